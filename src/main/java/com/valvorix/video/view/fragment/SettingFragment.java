/*
 * Runs the app's settings screen: it reflects stored preferences and sign-in state in its views
 * and turns taps into navigation, preference writes or sign-in/out requests. onCreate builds the
 * sign-out presenter through Dagger with this fragment as its view, and then onCreateView binds
 * the views so that clicks reach onSettingItemClicked and switch toggles reach onCheckChanged. The
 * presenter answers through the SignOutContract.View methods at the end, which finish the host
 * activity or start sign-in. The context saved in onAttach is used for strings, toasts and
 * launching screens.
 */
package com.valvorix.video.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.valvorix.video.R;
import com.valvorix.video.ValvoRixApplication;
import com.valvorix.video.api.ApiConfig;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.di.component.DaggerSignOutComponent;
import com.valvorix.video.di.module.SignOutPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.module.account.SignInActivity;
import com.valvorix.video.module.account.SignOutContract;
import com.valvorix.video.util.DeviceUtils;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.util.NoticeUtils;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.view.activity.LanguageActivity;
import com.valvorix.video.view.activity.WebViewActivity;

import java.util.Locale;

public class SettingFragment extends BaseFragment implements SignOutContract.View {

    /**
     * Set in onAttach; read by the click handlers and by updateShowingLanguage.
     */
    private Context mContext;

    @BindView(R.id.language)
    TextView mLanguageTV;
    @BindView(R.id.version_tv)
    TextView mVersionTV;
    @BindView(R.id.download_wifi_only)
    Switch mDownloadWifiOnly;
    @BindView(R.id.play_wifi_only)
    Switch mPlayWifiOnly;
    @BindView(R.id.sign_in_out)
    Button mSignInOutBtn;

    /**
     * Counts taps on the version row; it goes back to zero each time it reaches 10.
     */
    private int mDeviceIdCountDown;

    private View mView;
    private SignOutContract.Presenter mPresenter;

    /**
     * Use this factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment {@link SettingFragment}.
     */
    public static Fragment newInstance() {
        Fragment fragment = new SettingFragment();
        return fragment;
    }

    public SettingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Handing this fragment to SignOutPresenterModule makes it the presenter's
        // SignOutContract.View, so results come back through showSignOut, showSignIn, showError
        // and isInactive.
        mPresenter = DaggerSignOutComponent.builder()
                .applicationComponent(getAppComponent())
                .signOutPresenterModule(new SignOutPresenterModule(this))
                .build()
                .getSignOutPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_setting, container, false);
        // Must run before the views below are touched, since it fills mVersionTV, the two switches
        // and the other bound fields.
        ButterKnife.bind(this, mView);
        setupToolbar(mView, true);
        setToolbarTitle(getString(R.string.text_title_setting), Gravity.CENTER);

        // Set App version
        mVersionTV.setText("1.0.0");

        // Set feature data
        mDownloadWifiOnly.setChecked(PreferenceUtils.isDownloadWifiOnly(getContext()));
        // bind has already attached the check listeners, so setChecked here calls onCheckChanged
        // whenever the stored value differs from the switch's current state, writing that same
        // value back.
        mPlayWifiOnly.setChecked(PreferenceUtils.isPlayWifiOnly(getContext()));

        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so a language chosen in LanguageActivity is shown on return.
        updateShowingLanguage();

        // The button exists only for signed-in users, labelled as sign out; for everyone else it
        // is hidden.
        if (UserRepository.isUserSignIn(getContext())) {
            mSignInOutBtn.setVisibility(View.VISIBLE);
            mSignInOutBtn.setText(R.string.text_button_sign_out);
        } else {
            mSignInOutBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * chinese is a bit special, so we handle it separately. Others use default way of getting
     * {@link Locale}'s name.
     */
    private void updateShowingLanguage() {
        // getDisplayName(l) gives the language name in that language itself, for example
        // "français" for a French locale; the Chinese variants are instead matched by country (CN
        // for PRC, TW for traditional) so the app's own strings are shown.
        Locale l = LocaleHelper.getLocale(PreferenceUtils.localeCode(getContext()));

        if (TextUtils.equals(l.getCountry(), Locale.PRC.getCountry())) {
            mLanguageTV.setText(mContext.getString(R.string.text_language_spl_chinese));
        } else if (TextUtils.equals(l.getCountry(), Locale.TRADITIONAL_CHINESE.getCountry())) {
            mLanguageTV.setText(mContext.getString(R.string.text_language_traditional_chinese));
        } else {
            mLanguageTV.setText(l.getDisplayName(l));
        }
    }

    @OnClick({R.id.language, R.id.feedback_tv, R.id.version_tr, R.id.terms,
            R.id.copyright, R.id.sign_in_out})
    public void onSettingItemClicked(View view) {
        // Dispatches on the view id; each of the six ids in @OnClick has its own case.
        switch (view.getId()) {
            case R.id.language:
                jumpToLanguage();
                break;
            case R.id.feedback_tv:
                sendEmail();
                break;
            case R.id.terms:
                WebViewActivity.show(mContext, ApiConfig.BASE_URL_EPG + mContext.getString(R.string.terms_url));
                break;
            case R.id.copyright:
                WebViewActivity.show(mContext, ApiConfig.BASE_URL_EPG + mContext.getString(R.string.copyright_url));
                break;
            case R.id.version_tr:
                countDownShowingDeviceId();
                break;
            case R.id.sign_in_out:
                // The outcome arrives through showSignOut, showSignIn or showError below.
                mPresenter.requestSignOutOrIn();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on a successful result with request code 1 whose "activity_for_result" extra
        // is true; a missing extra counts as false, and the host activity then stays open.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {

                boolean hasRegisted = data.getBooleanExtra("activity_for_result", false);
                if (hasRegisted) {
                    getActivity().finish();
                }
            }
        }
    }

    private void jumpToLanguage() {
        Intent intent = new Intent(getActivity(), LanguageActivity.class);
        startActivity(intent);
    }

    private void countDownShowingDeviceId() {
        // Each tap on the version row counts up, and the tenth shows the device's Android ID in a
        // long toast before the count restarts, so taps 10, 20, 30 and so on show it.
        mDeviceIdCountDown++;
        if (mDeviceIdCountDown == 10) {
            String deviceId = String.format(mContext.getString(R.string.formatter_deviceid),
                    DeviceUtils.androidId(mContext));
            NoticeUtils.toastLong(mContext, deviceId);
            mDeviceIdCountDown = 0;
        }
    }

    private void sendEmail() {
        // ACTION_SENDTO with a bare mailto: URI limits matches to email apps; the recipient,
        // subject and body all come from string resources.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.setData(Uri.parse("mailto:"));
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { getString(R.string.feedback_email) });
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject));
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.feedback_predefined_content));

        // When no app resolves the intent, a toast explains this instead of opening the chooser.
        if (sendIntent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivity(Intent.createChooser(
                    sendIntent, getString(R.string.text_title_sending_email)));
        } else {
            NoticeUtils.toastLong(getContext(), R.string.message_error_no_email_client);
        }
    }

    @OnCheckedChanged({R.id.download_wifi_only, R.id.play_wifi_only})
    public void onCheckChanged(CompoundButton view, boolean isChecked) {
        // Each switch writes its own preference, and the new state is saved at once on every
        // toggle.
        switch (view.getId()) {
            case R.id.play_wifi_only:
                PreferenceUtils.savePlayPref(getContext(), isChecked);
                break;
            case R.id.download_wifi_only:
                PreferenceUtils.saveDownloadPref(getContext(), isChecked);
                break;
        }
    }

    @Override
    public void showSignOut() {
        // Relabels the button, then finishes the host activity only while the fragment is still
        // attached to one.
        mSignInOutBtn.setText(R.string.text_button_sign_in);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void showSignIn() {
        // Opens sign-in and finishes the current activity, so going back does not return to
        // settings.
        startActivity(new Intent(mContext, SignInActivity.class));
        getActivity().finish();
    }

    @Override
    public boolean isInactive() {
        // True once the fragment is no longer added to an activity.
        return !isAdded();
    }

    @Override
    public void showError(com.valvorix.video.api.Error error) {
        // Only errors that call for a new login are handled here: the application clears its
        // activity stack, starting from this fragment's activity; any other error is ignored.
        if (error.shouldUserRelogin()) {
            Activity activity = getActivity();
            ((ValvoRixApplication) activity.getApplication()).clearActivityStack(activity);
        }
    }
}
