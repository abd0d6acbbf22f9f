/*
 * Drives the sign-in screen, which has three routes: email login, Facebook login and Twitter
 * login. Email login checks the email and password locally, then sends a login message through a
 * SignInHandler. The Facebook and Twitter logins call the repository directly. Each route returns
 * early when the view reports itself inactive. Each route that starts work shows the view's
 * loading progress first and hides it on both success and failure. Email-login results come back
 * through mHandleResultCallback, which the constructor registers on the handler; the social logins
 * use inline TransactionCallbacks instead.
 */
package com.valvorix.video.module.account;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.valvorix.video.R;
import com.valvorix.video.api.Error;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.data.contract.LoginDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.util.StringUtils;
import com.valvorix.video.vo.Member;

import javax.inject.Inject;

public class SignInPresenter implements SignInContract.Presenter {

    private SignInContract.View mView;

    private UserRepository mRepository;

    private final Context mContext;

    /**
     * This presenter owns the handler; the constructor builds it from the same context and
     * repository the presenter uses.
     */
    private SignInHandler mSignInHandler;

    @Inject
    public SignInPresenter(SignInContract.View view,
                           UserRepository userRepository) {
        mView = view;
        mRepository = userRepository;
        mContext = view.getContext();
        mSignInHandler = new SignInHandler(mContext, mRepository);
        // Instance field initializers run before the constructor body, so mHandleResultCallback is
        // already assigned here even though it is declared further down.
        mSignInHandler.setResultCallbackHandler(mHandleResultCallback);
    }

    private final SignInHandler.HandleResultCallback mHandleResultCallback =
            new SignInHandler.HandleResultCallback() {
                @Override
                public void onResult(int message, Member data) {
                    mView.showLoadingProgress(false);
                    // Progress is hidden for every message code, but only MSG_TYPE_SIGNIN_USER
                    // leads on to the success screen; any other code just ends the loading state.
                    switch (message) {
                        case SignInHandler.MSG_TYPE_SIGNIN_USER:
                            mView.showSuccessfullySignIn();
                            break;
                    }
                }

                @Override
                public void onError(Error error) {
                    // The error is shown before progress is hidden, the same order every failure
                    // path in this class uses.
                    mView.showError(error);
                    mView.showLoadingProgress(false);
                }
            };

    @Override
    public void requestSignIn(String deviceToken, String email, String password, String timestamp,
                              String sig) {
        if (mView.isInactive()) {
            return;
        }

        // illegalCheck returns true when the input is rejected, and it has already shown a notice
        // by then, so this just stops.
        if (illegalCheck(email, password)) {
            return;
        }

        // The login message, and with it the progress, is only sent while no user is signed in.
        if (!UserRepository.isUserSignIn(mContext)) {
            mView.showLoadingProgress(true);
            mSignInHandler.sendMessage(
                    SignInHandler.buildUserLoginMsg(deviceToken, email, password, timestamp, sig));
        }
    }

    private boolean illegalCheck(String email, String password) {
        boolean checkResult = true;
        Resources res = mContext.getResources();
        // The pattern needs letter-or-digit runs with optional single separators before the last
        // local character, then '@', then dot-ended domain labels, then a final label of two or
        // more letters.
        if (!TextUtils.isEmpty(email)
                && StringUtils.verifyRegular(
                "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$",
                email)) {
            if (!TextUtils.isEmpty(password)) {
                // Both bounds are inclusive: the length must be at least PASSWORD_LENGTH_STANDARD
                // and at most 16.
                if (password.length() >= LoginDataSource.PASSWORD_LENGTH_STANDARD
                        && password.length() <= 16) {
                    checkResult = false;
                } else {
                    mView.showNotice(res.getString(R.string.message_error_illegal_password));
                }
            } else {
                mView.showNotice(res.getString(R.string.message_error_illegal_password));
            }
        } else {
            mView.showNotice(res.getString(R.string.message_error_illegal_email));
        }
        return checkResult;
    }

    @Override
    public void openSignUpView() {
        mView.showSignUp();
    }

    @Override
    public void signInByFacebook(String deviceToken, String facebookid, String fbToken,
                                 String timestamp) {
        if (mView.isInactive()) {
            return;
        }

        mView.showLoadingProgress(true);
        // This route skips illegalCheck and the signed-in check; it only guards on the view being
        // inactive.
        mRepository.loginWithFacebook(deviceToken, facebookid, fbToken, timestamp,
                new TransactionCallback<Member>() {
                    @Override
                    public void onSuccess(Member data) {
                        mView.showLoadingProgress(false);
                        mView.showSuccessfullySignIn();
                    }

                    @Override
                    public void onFail(Error error) {
                        mView.showError(error);
                        mView.showLoadingProgress(false);
                    }
                });
    }

    @Override
    public void signInByTwitter(String deviceToken, String twid, String oauthToken, String oauthSecret, String timestamp) {
        if (mView.isInactive()) {
            return;
        }

        mView.showLoadingProgress(true);
        // Same flow as the Facebook login: progress on, repository call, and progress off in both
        // callbacks.
        mRepository.loginWithTwitter(deviceToken, twid, oauthToken, oauthSecret, timestamp,
                new TransactionCallback<Member>() {
                    @Override
                    public void onSuccess(Member data) {
                        mView.showLoadingProgress(false);
                        mView.showSuccessfullySignIn();
                    }

                    @Override
                    public void onFail(Error error) {
                        mView.showError(error);
                        mView.showLoadingProgress(false);
                    }
                });
    }

    @Override
    public void openFindPasswordView() {
        mView.showResetPassword();
    }
}
