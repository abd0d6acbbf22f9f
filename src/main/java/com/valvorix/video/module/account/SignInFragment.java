/*
 * A sign-in screen that offers email and password login plus Facebook and Twitter login, and hands
 * each attempt to a presenter built in onCreate. The presenter answers through the
 * SignInContract.View methods below. onCreate reads an optional email and password from the
 * arguments. onCreateView binds the views, sets up both social SDKs and prefills the form, and
 * onResume signs in automatically when both values were supplied. Every sign-in path sends the
 * cached user's token and a millisecond timestamp. Social login results reach the SDKs through
 * onActivityResult. Error styling set by showError is cleared again by typing or by pausing.
 */
package com.valvorix.video.module.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.valvorix.video.R;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.di.component.DaggerSignInViewComponent;
import com.valvorix.video.di.module.SignInPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.util.NoticeUtils;
import com.valvorix.video.util.SignatureUtils;

import io.fabric.sdk.android.Fabric;

public class SignInFragment extends BaseFragment implements SignInContract.View {
    public final static String TAG = "login_in_fragment";
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    public static final String EMAIL = "email";
    public static final String PASSWORD = "password";
    public static final String RESULT = "activity_for_result";

    @BindView(R.id.error)
    TextView mError;
    @BindView(R.id.email)
    AutoCompleteTextView mEmail;
    @BindView(R.id.password)
    EditText mPassword;
    @BindView(R.id.sign_in)
    Button mSignInBtn;
    @BindView(R.id.progress_small)
    ProgressBar mProgressBar;
    @BindView(R.id.fb_login)
    LoginButton mFBLoginBtn;
    @BindView(R.id.twitter_login)
    TwitterLoginButton mTwitterLoginBtn;

    /**
     * Created in initTwitterLogin and needed by onActivityResult to finish a Twitter login.
     */
    TwitterAuthClient mTwitterClient;
    private SignInContract.Presenter mPresenter;
    private Context mContext;
    /**
     * Null when the arguments carried no value for the key, which disables both the prefill and
     * the automatic sign-in.
     */
    private String mEmailWord;
    private String mPasswordWord;
    private CallbackManager mFbCallbackManager;

    public SignInFragment() {
    }

    /**
     * The values go into the arguments bundle rather than fields so they survive the framework
     * recreating the fragment; either may be null.
     */
    public static SignInFragment newInstance(String emailWrite, String passwordWrite) {
        SignInFragment fragment = new SignInFragment();
        Bundle b = new Bundle();
        b.putString(EMAIL, emailWrite);
        b.putString(PASSWORD, passwordWrite);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Sends the cached user's token, the app's Facebook id and the Facebook access token, stamped
     * with the current time in milliseconds.
     */
    private void signInByFacebook(AccessToken accessToken) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        mPresenter.signInByFacebook(
                UserRepository.getGlobalCachedUser(mContext).getUserToken(),
                getString(R.string.facebook_app_id),
                accessToken.getToken(), timestamp);
    }

    @OnClick({R.id.forget_password, R.id.sign_up, R.id.sign_in, R.id.facebook_login_proxy,
            R.id.twitter_login_proxy})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.sign_up:
                mPresenter.openSignUpView();
                break;
            case R.id.forget_password:
                mPresenter.openFindPasswordView();
                break;
            case R.id.sign_in:
                requestSignIn();
                break;
            // The proxy views only forward a click to the SDK login button, so the SDK's own login
            // flow runs; the null check skips the forward when that field is not bound.
            case R.id.facebook_login_proxy:
                if (mFBLoginBtn != null) {
                    mFBLoginBtn.performClick();
                }
                break;
            case R.id.twitter_login_proxy:
                if (mTwitterLoginBtn != null) {
                    mTwitterLoginBtn.performClick();
                }
                break;
        }
    }

    /**
     * Registered on the Facebook button in initFBLoginButton; results reach it only after
     * onActivityResult hands them to mFbCallbackManager.
     */
    private FacebookCallback<LoginResult> mFbCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            AccessToken accessToken = loginResult.getAccessToken();
            signInByFacebook(accessToken);
        }

        @Override
        public void onCancel() {
            // On cancel the SDK login state is cleared before the user is told the login was
            // cancelled.
            LoginManager.getInstance().logOut();
            Toast.makeText(getContext(), R.string.message_cancel_login,
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(FacebookException exception) {
            Log.i("TAG", "exception  " + exception.toString());
            Toast.makeText(getContext(), R.string.message_error_login, Toast.LENGTH_SHORT)
                    .show();
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, because initFBLoginButton can call signInByFacebook, and
        // so use mPresenter, during view creation.
        mPresenter = DaggerSignInViewComponent.builder()
                .applicationComponent(getAppComponent())
                .signInPresenterModule(new SignInPresenterModule(this))
                .build()
                .getSignInPresenter();

        // Requires creation through newInstance, since getArguments is null otherwise and the next
        // line would throw.
        Bundle b = getArguments();
        mEmailWord = b.getString(EMAIL);
        mPasswordWord = b.getString(PASSWORD);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_in, container, false);
        // Binding comes first because both init methods and the prefill below use the bound views.
        ButterKnife.bind(this, view);
        initFBLoginButton();
        initTwitterLogin();
        setupToolbar(view, true)
                .setHomeAsUpIndicator(R.drawable.ic_container_expand_more_accent);

        // The form is filled only when both values are present; one value alone is ignored.
        if (mEmailWord != null && mPasswordWord != null) {
            mEmail.setText(mEmailWord);
            mPassword.setText(mPasswordWord);
        }

        // The watchers are added after the prefill, so setting that text does not reach them.
        mEmail.addTextChangedListener(mTextWatcher);
        mPassword.addTextChangedListener(mTextWatcher);
        mPassword.setTransformationMethod(new PasswordTransformationMethod());

        return view;
    }

    /**
     * Registers the Twitter kit with Fabric using the app's key and secret strings, then attaches
     * the login button's result callback.
     */
    private void initTwitterLogin() {
        TwitterAuthConfig authConfig =
                new TwitterAuthConfig(getString(R.string.twitter_key),
                        getString(R.string.twitter_secret));
        Fabric.with(getContext(), new TwitterCore(authConfig));
        // Created after the kit is registered, which the client needs, so that onActivityResult
        // can hand it the Twitter authorization result.
        mTwitterClient = new TwitterAuthClient();

        mTwitterLoginBtn.setCallback(new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                TwitterSession session = result.data;
                TwitterAuthToken authToken = session.getAuthToken();
                String timestamp = String.valueOf(System.currentTimeMillis());
                // The Twitter user id is sent as a decimal string, together with the OAuth token
                // and secret from the session.
                mPresenter.signInByTwitter(
                        UserRepository.getGlobalCachedUser(mContext).getUserToken(),
                        String.valueOf(session.getId()),
                        authToken.token, authToken.secret, timestamp);
            }

            @Override
            public void failure(TwitterException e) {
                Toast.makeText(getContext(), R.string.message_error_login, Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    private void initFBLoginButton() {
        // The SDK is initialized before the button is configured or the current token is read.
        FacebookSdk.sdkInitialize(getContext().getApplicationContext());
        // Asks only for the email read permission; the widget is tied to this fragment so the
        // login activity's result comes back through this fragment's onActivityResult.
        mFBLoginBtn.setReadPermissions("email");
        mFBLoginBtn.setFragment(this);

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        mFbCallbackManager = CallbackManager.Factory.create();

        // A cached token that is unexpired and non-empty signs in right away, without showing the
        // login dialog. mFbCallback is registered either way, so the button still signs in when
        // that attempt fails.
        if (accessToken != null && !accessToken.isExpired()
                && !TextUtils.isEmpty(accessToken.getToken())) {
            signInByFacebook(accessToken);
        }
        mFBLoginBtn.registerCallback(mFbCallbackManager, mFbCallback);
    }

    /**
     * This runs on every resume, not just the first, because mEmailWord and mPasswordWord are
     * never cleared, so returning to the screen repeats the request.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mEmailWord != null && mPasswordWord != null) {
            requestSignIn();
        }
    }

    /**
     * Signs in with the email and password currently entered in the form.
     */
    private void requestSignIn() {
        // Reads the current field text rather than the arguments, so edits made before sign-in are
        // what gets sent.
        String emailWord = mEmail.getText().toString();
        String passwordWord = mPassword.getText().toString();
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The signature is computed from the email, the same timestamp sent with the request, and
        // the password; changing any of them after this line would make them disagree.
        String signature = SignatureUtils.sortAndEncrypt(emailWord, timestamp, passwordWord);

        mPresenter.requestSignIn(
                UserRepository.getGlobalCachedUser(mContext).getUserToken(),
                emailWord, passwordWord, timestamp, signature);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each SDK object is given every result; both are created in onCreateView, so a result
        // before the view exists would hit null here.
        mFbCallbackManager.onActivityResult(requestCode, resultCode, data);
        mTwitterClient.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The isAdded guard covers presenter callbacks that arrive after the fragment has left its
     * activity. While loading, the button is disabled and its label emptied, leaving the spinner
     * as the visible state.
     */
    @Override
    public void showLoadingProgress(boolean active) {
        if (!isAdded()) {
            return;
        }
        mProgressBar.setVisibility(active ? View.VISIBLE : View.GONE);
        mSignInBtn.setEnabled(!active);
        mSignInBtn.setText(active ? "" : getString(R.string.text_button_sign_in));
    }

    @Override
    public void showSuccessfullySignIn() {
        if (!isAdded()) {
            return;
        }
        NoticeUtils.toastShort(mContext, R.string.message_success_login);
        // Success closes the hosting activity instead of moving to another fragment.
        getActivity().finish();
    }

    @Override
    public void showSignUp() {
        // Sign-up replaces this fragment without a back stack entry, so Back does not return here.
        // Reset password below is added to the back stack, so Back does return.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.bottom_sheet_slide_in, R.anim.alph_fill_out)
                .replace(R.id.root_container, SignUpFragment.newInstance())
                .commit();
    }

    @Override
    public void showResetPassword() {
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.horizontal_right_slide_in,
                        R.anim.horizontal_left_slide_out)
                .addToBackStack(null)
                .replace(R.id.root_container, ResetPasswordFragment.newInstance())
                .commit();
    }

    @Override
    public void showNotice(String notice) {
        Toast.makeText(getContext(), notice, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean isInactive() {
        return !isAdded();
    }

    /**
     * A wrong username or password outlines both fields in red and shows mError. Connection and
     * unknown-user errors show a toast, and any other code changes nothing.
     */
    @Override
    public void showError(com.valvorix.video.api.Error error) {
        if (!isAdded()) {
            return;
        }
        String errorMsg = error.errorMessage(getContext());
        switch (error.errorCode()) {
            case com.valvorix.video.api.Error.ERROR_USERNAME_PASSWORD:
                mEmail.setBackgroundResource(R.drawable.shape_radius_red_frame);
                mError.setVisibility(View.VISIBLE);
                mPassword.setBackgroundResource(R.drawable.shape_radius_red_frame);
                break;
            case com.valvorix.video.api.Error.ERROR_UNCONNECTED:
            case com.valvorix.video.api.Error.ERROR_USER_NOT_EXIST:
                Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * After an error is shown, the first edit to either field restores the normal styling; while
     * no error is visible, edits do nothing.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mError.getVisibility() == View.VISIBLE) {
                restoreEditTextStatus();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Resetting on pause keeps red outlines from still showing when the user comes back.
     */
    @Override
    public void onPause() {
        super.onPause();
        restoreEditTextStatus();
    }

    private void restoreEditTextStatus() {
        // INVISIBLE rather than GONE keeps the error text's space, so the form does not shift when
        // it toggles.
        mError.setVisibility(View.INVISIBLE);
        mEmail.setBackgroundResource(R.drawable.shape_radius_gray_light_bg);
        mPassword.setBackgroundResource(R.drawable.shape_radius_gray_light_bg);
    }

}
