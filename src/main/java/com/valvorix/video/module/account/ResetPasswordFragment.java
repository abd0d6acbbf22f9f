/*
 * Lets a user request a password-recovery email. onCreate builds the presenter through Dagger,
 * with this fragment as its view. onCreateView binds the layout and routes the submit and
 * pull-down buttons through one shared listener. Submit hands the cached user's token and the
 * typed email to the presenter. The presenter validates the address, shows progress, and calls
 * back through showNotice, showRequestSent or showError. The pull-down button closes the hosting
 * activity.
 */
package com.valvorix.video.module.account;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.di.component.DaggerResetPwsComponent;
import com.valvorix.video.di.module.ResetPwdPresenterModule;
import com.valvorix.video.framework.BaseFragment;

/**
 * To enable user to reset password.
 */
public class ResetPasswordFragment extends BaseFragment implements ResetPasswordContract.View {
    @BindView(R.id.pull_down)ImageView mPullDown;
    @BindView(R.id.submit)Button mSubmit;
    @BindView(R.id.email)AutoCompleteTextView mEmail;

    private Context mContext;
    private ResetPasswordContract.Presenter mPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so the cached user can be read when submit is tapped.
        mContext = context;
    }

    /**
     * Sets no arguments; the fragment reads nothing from a bundle.
     */
    public static ResetPasswordFragment newInstance() {
        return new ResetPasswordFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = DaggerResetPwsComponent.builder().
                applicationComponent(getAppComponent()).
                resetPwdPresenterModule(new ResetPwdPresenterModule(this)).build().
                getResetPasswordPresenter();
    }

    /**
     * One listener serves both buttons and picks the action by view id; any other id does nothing.
     */
    private View.OnClickListener mOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.submit) {
                // The token is read from the repository's cached member at click time, not when
                // the screen opens.
                mPresenter.sendRecoveryEmail(
                        UserRepository.getGlobalCachedUser(mContext).getUserToken(),
                        mEmail.getText().toString());
            } else if (v.getId() == R.id.pull_down){
                getActivity().finish();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_recover_email, container, false);
        ButterKnife.bind(this, v);
        // Listeners are attached after ButterKnife.bind, because the fields are null before it
        // runs.
        mPullDown.setOnClickListener(mOnclickListener);
        mSubmit.setOnClickListener(mOnclickListener);

        return v;
    }

    @Override
    public void showRequestSent() {
        // Skips the dialog once the fragment is detached, when there is no host to show it in.
        if (!isAdded()) {
            return;
        }
        AlertDialog builder = new AlertDialog.Builder(getContext()).create();
        builder.show();
        View view = View.inflate(getContext(),R.layout.dialog_send_email, null);
        // The dialog's window content is replaced with the dialog_send_email layout.
        builder.getWindow().setContentView(view);
        builder.show();
    }

    @Override
    public void showNotice(String notice) {
        Toast.makeText(getContext(), notice, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // While active, the button ignores taps and looks pressed, so no second request can start
        // until the presenter passes false. For example, true shows the prompting text, and false
        // restores the submit label and clickability.
        mSubmit.setClickable(!active);
        mSubmit.setPressed(active);
        mSubmit.setText(active? R.string.message_prompting_submit :
                R.string.text_button_submit);
    }

    @Override
    public boolean isInactive() {
        return !isAdded();
    }

    @Override
    public void showError(com.valvorix.video.api.Error error) {
        // The dialog and toasts are skipped once the fragment is no longer added.
        if(isAdded()) {
            // Only connection errors show the error's own message; every other code shows a
            // generic send-failed message.
            if (error.errorCode() == com.valvorix.video.api.Error.ERROR_UNCONNECTED) {
                Toast.makeText(getContext(),error.errorMessage(getContext()),
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), getString(R.string.message_failed_send_email),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
