/*
 * Shows the sign-up form and forwards its actions to a SignUpPresenter. onAttach keeps the context
 * used when the sign-up button is clicked. onCreate builds the presenter through a Dagger
 * component that receives this fragment as the view. onCreateView inflates the layout and binds
 * the fields, which must happen before any field is touched. On a successful sign-up, the fragment
 * replaces itself with a SignInFragment prefilled from the form.
 */
package com.valvorix.video.module.account;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvorix.video.R;
import com.valvorix.video.api.Error;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.di.component.DaggerSignUpViewComponent;
import com.valvorix.video.di.module.SignUpPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.presenter.SignUpPresenter;
import com.valvorix.video.util.SignatureUtils;
import com.valvorix.video.view.contract.SignUpContract;
import com.valvorix.video.view.fragment.LoadingFragment;

public class SignUpFragment extends BaseFragment implements SignUpContract.View {

    @BindView(R.id.username)
    AutoCompleteTextView mUsername;

    @BindView(R.id.email)
    AutoCompleteTextView mEmail;

    @BindView(R.id.password)
    EditText mPassword;

    @BindView(R.id.sign_up)
    Button mLoginUp;

    @BindView(R.id.sign_in)
    TextView mLoginIn;

    private Context mContext;

    /**
     * Created on first use and reused afterwards, so showing and dismissing always act on the same
     * dialog instance.
     */
    private LoadingFragment mLoadingFragment;

    private SignUpPresenter mPresenter;

    public static SignUpFragment newInstance() {
        return new SignUpFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The component gets this fragment as the view, so the presenter calls back into the
        // methods below.
        mPresenter = DaggerSignUpViewComponent.builder()
                .applicationComponent(getAppComponent())
                .signUpPresenterModule(new SignUpPresenterModule(this))
                .build()
                .getSignUpPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_up, container, false);
        // Binding has to come before the next lines, which use mPassword.
        ButterKnife.bind(this, view);

        setupToolbar(view, true).setHomeAsUpIndicator(R.drawable.ic_container_expand_more_accent);
        // Masks the password characters as they are typed.
        mPassword.setTransformationMethod(new PasswordTransformationMethod());

        return view;
    }

    @OnClick({R.id.sign_up, R.id.sign_in})
    public void onButtonClicked(View view) {
        switch (view.getId()) {
            case R.id.sign_up:
                String email = mEmail.getText().toString();
                String passwd = mPassword.getText().toString();
                String usrname = mUsername.getText().toString();
                // The same timestamp string is passed both as a field and into the signature, so
                // the two always agree.
                String timeStamp = String.valueOf(System.currentTimeMillis());
                // The token comes from the globally cached user, which is looked up through the
                // context saved in onAttach.
                mPresenter.requestLoginUp(
                        UserRepository.getGlobalCachedUser(mContext).getUserToken(),
                        email,
                        passwd,
                        timeStamp,
                        1,
                        SignatureUtils.sortAndEncrypt(email, timeStamp, passwd),
                        1,
                        usrname);
                break;
            case R.id.sign_in:
                mPresenter.openSignIn();
                break;
        }
    }

    @Override
    public void showLoadingProgress(boolean isShow) {
        // Lazily creates the dialog; both show and dismiss then operate on this one instance.
        if (mLoadingFragment == null) {
            mLoadingFragment = new LoadingFragment();
        }

        if (isShow) {
            mLoadingFragment.show(getFragmentManager(), "loading_fragment");
        } else {
            mLoadingFragment.dismiss();
        }
    }

    @Override
    public void loginUpSuccessfully() {
        // Reads the fields' text at the moment of success and passes it to
        // SignInFragment.newInstance, then replaces the current pane in root_container under the
        // "single_pane" tag.
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.bottom_sheet_slide_in, R.anim.alph_fill_out)
                .replace(R.id.root_container,
                        SignInFragment.newInstance(mEmail.getText().toString(),
                                mPassword.getText().toString()),
                        "single_pane")
                .commit();
    }

    @Override
    public void openLoginIn() {
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.bottom_sheet_slide_in, R.anim.alph_fill_out)
                .replace(R.id.root_container, SignInFragment.newInstance(null, null),
                        "single_pane")
                .commit();
    }

    @Override
    public void showNotice(String notice) {
        Toast.makeText(getContext(), notice, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean isInactive() {
        // Always reports the view as active, so presenter guards on isInactive never return early
        // for this screen.
        return false;
    }

    @Override
    public void showError(Error error) {
        // Nothing is toasted when the error yields no message text.
        String errorMsg = error.errorMessage(getContext());
        if (errorMsg != null) {
            Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    }
}
