/*
 * Validates an email address and asks the user repository to send a recovery message to it. It
 * first checks whether the view is inactive, then tests the address against a regex. Only an
 * address that passes turns on the view's progress state and starts the request. The callback
 * turns progress off on both success and failure before it reports the outcome.
 */
package com.valvorix.video.module.account;

import com.valvorix.video.R;
import com.valvorix.video.api.response.MemberResponse;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.util.StringUtils;

import javax.inject.Inject;

public class ResetPasswordPresenter implements ResetPasswordContract.Presenter{
    private ResetPasswordContract.View mView;
    private UserRepository mRepository;
    @Inject
    public ResetPasswordPresenter(ResetPasswordContract.View view,
                                  UserRepository repository) {
        mView = view;
        mRepository = repository;
    }

    @Override
    public void sendRecoveryEmail(String userToken, String email) {
        // No work starts for a detached view.
        if (mView.isInactive()) {
            return;
        }

        if(!StringUtils.verifyRegular(
                "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$",
                email)){
            String notice = mView.getContext().getResources().
                    getString(R.string.message_error_invalid_email);
            mView.showNotice(notice);
            return;
        }

        // Progress starts only after validation passes, so invalid input never locks the submit
        // button.
        mView.setProgressIndicator(true);
        mRepository.requestPasswordReset(userToken, email,
                new TransactionCallback<MemberResponse>() {
                    @Override
                    public void onSuccess(MemberResponse result) {
                        // Progress is cleared before reporting, so the button is usable again
                        // whichever callback runs.
                        mView.setProgressIndicator(false);
                        mView.showRequestSent();
                    }

                    @Override
                    public void onFail(com.valvorix.video.api.Error error) {
                        mView.setProgressIndicator(false);
                        mView.showError(error);
                    }
                });
    }
}
