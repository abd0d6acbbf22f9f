/*
 * Toggles the account state from one entry point. If a user is signed in, it asks the repository
 * to sign them out using the cached user's token. If no user is signed in, it sends the view to
 * the sign-in screen.
 */
package com.valvorix.video.module.account;

import android.content.Context;

import com.valvorix.video.api.Error;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.vo.Member;

import javax.inject.Inject;

public class SignOutPresenter implements SignOutContract.Presenter {

    private final SignOutContract.View mView;

    private final UserRepository mRepository;

    private final Context mContext;

    @Inject
    public SignOutPresenter(SignOutContract.View view, UserRepository userRepository) {
        mView = view;
        mRepository = userRepository;
        mContext = mView.getContext();
    }

    @Override
    public void requestSignOutOrIn() {
        if (UserRepository.isUserSignIn(mContext)) {
            // The token comes from the globally cached user, which is read only after isUserSignIn
            // reports a signed-in user.
            mRepository.requestSignOutUser(
                    UserRepository.getGlobalCachedUser(mContext).getUserToken(),
                    new TransactionCallback<Member>() {
                        @Override
                        public void onSuccess(Member data) {
                            mView.showSignOut();
                        }

                        @Override
                        public void onFail(Error error) {
                            // On failure only the error is shown; the view gets neither
                            // showSignOut nor showSignIn.
                            mView.showError(error);
                        }
                    });
        } else {
            mView.showSignIn();
        }
    }
}
