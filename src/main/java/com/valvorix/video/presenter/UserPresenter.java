/*
 * Logs a device in through the user repository and reports the outcome to the view, including any
 * version info the server returned. When offline, it shows cached content instead and sends
 * nothing. When online, it shows progress and passes a callback that turns progress off on either
 * outcome.
 */
package com.valvorix.video.presenter;

import com.valvorix.video.api.Error;
import com.valvorix.video.api.response.LoginResponse;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.util.NetworkUtils;
import com.valvorix.video.view.contract.UserContract;
import com.valvorix.video.vo.Version;

import javax.inject.Inject;

public class UserPresenter implements UserContract.Presenter {

    private final UserContract.View mView;

    private final UserRepository mUserRepository;

    @Inject
    public UserPresenter(UserContract.View view, UserRepository userRepository) {
        this.mView = view;
        this.mUserRepository = userRepository;
    }

    @Override
    public void requestLogin(String userToken, String deviceId, String timeStamp, String signature, String lang,
                             String osVersion, String appVersion, String modelNumber, String appId) {
        // NetworkUtils.isOnLine is a shared static flag read at the moment of the call. The
        // offline branch sends no request, so no callback follows it.
        if (!NetworkUtils.isOnLine){
            mView.showOfflineCache();
            return;
        }
        mView.showError(null);
        mView.setProgressIndicator(true);

        TransactionCallback<LoginResponse> callback = new TransactionCallback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse statusEntity) {
                Version version = null;
                // version stays null when the response or its version is missing, so
                // showLoginSuccess must accept null.
                if (statusEntity != null && statusEntity.getVersion() != null) {
                    version = statusEntity.getVersion();
                }
                mView.setProgressIndicator(false);
                mView.showLoginSuccess(version);
            }

            @Override
            public void onFail(Error error) {
                mView.setProgressIndicator(false);
                mView.showError(error);
            }
        };
        // The argument order differs from this method's own: appId moves up to second place and
        // deviceId moves to last, to match the order loginDevice takes.
        mUserRepository.loginDevice(userToken, appId, timeStamp, signature, lang, osVersion, appVersion,
                modelNumber, deviceId, callback);
    }

}
