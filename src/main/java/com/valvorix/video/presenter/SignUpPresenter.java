/*
 * Validates sign-up input and, if it passes, registers the user through the repository while the
 * view shows progress. requestLoginUp is the entry point. It checks the view state and, when
 * online, runs judgeInputInfo, which shows at most one notice and returns true to stop the
 * request. The Context taken from the view at construction is used only to read the notice
 * strings.
 */
package com.valvorix.video.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.valvorix.video.R;
import com.valvorix.video.api.Error;
import com.valvorix.video.api.response.MemberResponse;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.data.contract.LoginDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.util.NetworkUtils;
import com.valvorix.video.util.StringUtils;
import com.valvorix.video.view.contract.SignUpContract;

import javax.inject.Inject;

public class SignUpPresenter implements SignUpContract.Presenter {

    private SignUpContract.View mView;
    private final Context mContext;
    private UserRepository mRepository;

    @Inject
    public SignUpPresenter(SignUpContract.View view, UserRepository repository) {
        mView = view;
        // Read once from the view in the constructor, so the view must already be able to supply a
        // Context when this presenter is built.
        this.mContext = mView.getContext();
        mRepository = repository;
    }

    /**
     * Shows a notice for the first invalid field.
     *
     * @return true if the input is invalid
     */
    private boolean judgeInputInfo(String username, String email, String password) {
        // The checks run in a fixed order: username empty, too short, then containing a forbidden
        // character; email empty, then malformed; password empty, then too short. Only the first
        // failing check produces a notice.
        Resources res = mContext.getResources();

        if(TextUtils.isEmpty(username))
            mView.showNotice(res.getString(R.string.message_input_username));
        else if (username.length() < LoginDataSource.USERNAME_LENGTH_STANDARD)
            mView.showNotice(res.getString(R.string.message_error_short_username));
        else if (StringUtils.verifyRegular(".*[\\~\\!\\@\\#\\$\\%\\^\\&\\*\\ \\.\\(\\)\\_\\+].*",
                username))
            mView.showNotice(res.getString(R.string.message_error_invalid_username));
        else if(TextUtils.isEmpty(email))
            mView.showNotice(res.getString(R.string.message_input_email));
        else if(!StringUtils.verifyRegular("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", email))
            mView.showNotice(res.getString(R.string.message_error_invalid_email));
        else if (TextUtils.isEmpty(password))
            mView.showNotice(res.getString(R.string.message_illegal_password));
        else if (password.length() < LoginDataSource.PASSWORD_LENGTH_STANDARD)
            mView.showNotice(res.getString(R.string.message_input_password_length));
        else return false;
        // Reached only when one of the branches above has shown a notice.
        return true;
    }

    @Override
    public void openSignIn() {
        mView.openLoginIn();
    }

    @Override
    public void requestLoginUp(String userToken, String email, String password, String timestamp,
                               int type, String signature, int agree, final String nickname) {
        // When offline, the input checks are skipped and the request goes straight to the
        // repository. An inactive view stops the request in every case. The nickname argument is
        // the value validated as the username.
        if (mView.isInactive() || (NetworkUtils.isOnLine && judgeInputInfo(nickname, email, password)))
            return;
        mView.showLoadingProgress(true);
        // userToken, timestamp, signature, type and agree are passed through without any checks
        // here.
        mRepository.signUpUser(userToken, email, password, timestamp, type, signature, agree, nickname,
                new TransactionCallback<MemberResponse>() {
                    @Override
                    public void onSuccess(MemberResponse statusRespone) {
                        mView.showLoadingProgress(false);
                        // The MemberResponse is not read, so any success callback counts as a
                        // completed sign-up.
                        mView.loginUpSuccessfully();
                    }

                    @Override
                    public void onFail(Error error) {
                        mView.showLoadingProgress(false);
                        mView.showError(error);
                    }
                });
    }
}
