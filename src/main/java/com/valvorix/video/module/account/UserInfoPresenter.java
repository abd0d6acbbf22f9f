/*
 * Loads a user's info from the repository and pushes it to the view. A result reaches the view
 * only when it is non-null and the view is still active. Failures are shown as errors.
 */
package com.valvorix.video.module.account;

import com.valvorix.video.api.Error;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.vo.Member;

import javax.inject.Inject;

public class UserInfoPresenter implements UserContract.UpdatePresenter {

    private final UserContract.UpdateView mView;

    private final UserRepository mRepository;

    @Inject
    public UserInfoPresenter(UserContract.UpdateView view, UserRepository repository) {
        mView = view;
        mRepository = repository;
    }

    @Override
    public void requestUserInfo(String serial, String token) {
        mRepository.loadUserInfo(serial, token, new TransactionCallback<Member>() {
            @Override
            public void onSuccess(Member data) {
                // A null result or an inactive view drops the result silently.
                if (data != null && !mView.isInactive()) {
                    mView.updateInfo(data);
                }
            }

            @Override
            public void onFail(Error error) {
                // The error path does not check isInactive, so an inactive view still receives it.
                mView.showError(error);
            }
        });
    }
}
