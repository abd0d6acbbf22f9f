/*
 * Runs the start-up screen: it checks Play services, asks for phone-state permission when needed,
 * then sends a signed login request through the user presenter. The presenter answers through the
 * UserContract.View methods. Login success and the offline cache both open MainActivity and finish
 * this screen, while an error shows a notice that retries the login when tapped. A version
 * returned on success becomes an update URL and a force flag in the MainActivity intent, along
 * with any extras this activity was launched with.
 */
package com.valvorix.video.view.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.tune.Tune;
import com.valvorix.video.R;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.di.component.DaggerUserViewComponent;
import com.valvorix.video.di.module.UserPresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.util.DeviceUtils;
import com.valvorix.video.util.EncryptUtil;
import com.valvorix.video.util.Md5Util;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.view.contract.UserContract;
import com.valvorix.video.view.widget.NoticeWidget;
import com.valvorix.video.vo.Member;
import com.valvorix.video.vo.Version;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WelcomeActivity extends BaseActivity implements UserContract.View {
    /**
     * Request code passed to the Play services error dialog.
     */
    private static final int REQUEST_GOOGLE_SERVICE_AVAILABILITY = 11;

    private Dialog mPSDialog;

    @BindView(R.id.progress_circular)
    ProgressBar mProgressBar;

    @BindView(R.id.notice_view)
    NoticeWidget mError;

    protected UserContract.Presenter mUserPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        // The presenter is given this activity as its UserContract.View, so its results arrive in
        // the callback methods below.
        mUserPresenter = DaggerUserViewComponent.builder()
                .applicationComponent(getAppComponent())
                .userPresenterModule(new UserPresenterModule(this))
                .build()
                .getUserPresenter();

        checkPSVersion();

        // A false return means no permission request is pending, so login starts now; otherwise
        // handlePermissionResult starts it once the user answers.
        if (!requestPermissionIfNeeded(REQUEST_PERMISSION_PHONE_STATE,
                Manifest.permission.READ_PHONE_STATE)) {
            requestLogin();
        }
    }

    private void checkPSVersion() {
        final GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int result = availability.isGooglePlayServicesAvailable(this);
        // getErrorDialog gives null for results the user cannot resolve, so a dialog is shown only
        // when one exists; login goes ahead either way.
        if (result != ConnectionResult.SUCCESS) {
            mPSDialog = availability.getErrorDialog(this, result, REQUEST_GOOGLE_SERVICE_AVAILABILITY);
            if (mPSDialog != null) {
                mPSDialog.show();
            }
        }
    }

    @Override
    protected void handlePermissionResult(int requestCode, boolean result) {
        // The device id is handed to Tune only when the permission was granted, but login runs
        // whether or not it was.
        if (requestCode == REQUEST_PERMISSION_PHONE_STATE) {
            if (result) {
                Tune.getInstance().setDeviceId(DeviceUtils.deviceId(this));
            }
            requestLogin();
        }
    }

    private void requestLogin() {
        Member user = UserRepository.getGlobalCachedUser(this);
        // Without a cached user, an empty Member stands in so the token can still be read and the
        // request sent.
        if (user == null) {
            user = new Member();
        }
        String userToken = user.getUserToken();
        // Millisecond timestamp, sent both as its own field and as part of the signature.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String deviceId = DeviceUtils.androidId(this);
        String appId = DeviceUtils.appId();

        mUserPresenter.requestLogin(userToken, deviceId, timeStamp, sortAndEncrypt(appId, timeStamp, deviceId),
                PreferenceUtils.localeCode(this), DeviceUtils.osVersion(), DeviceUtils.appVersion(),
                DeviceUtils.modelNumber(), appId);

    }

    // Signature: the values are sorted, concatenated and hashed with SHA-1
    private String sortAndEncrypt(String appId, String timeStamp, String deviceId) {
        final List<String> toSortSet = new ArrayList<>();
        toSortSet.add(appId);
        toSortSet.add(deviceId);
        // A hashed fixed salt is added to the three request values, so the signature depends on it
        // as well.
        toSortSet.add(Md5Util.md5("YOUR_USERAUTH_SALT"));
        toSortSet.add(timeStamp);
        // Sorted in natural String order, so the result does not depend on insertion order; for
        // example, values b, c and a are joined as abc before hashing.
        Collections.sort(toSortSet);
        StringBuilder builder = new StringBuilder();
        for (String value : toSortSet) {
            builder.append(value);
        }
        return EncryptUtil.SHA1(builder.toString());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity is destroyed so the dialog is not left attached to a
        // finished window.
        if (mPSDialog != null && mPSDialog.isShowing()) {
            mPSDialog.dismiss();
        }
        super.onDestroy();
    }


    @Override
    protected boolean shouldInsertFragment() {
        return false;
    }

    @Override
    protected Fragment onCreatePane() {
        return null;
    }

    @Override
    public void showLoginSuccess(Version version) {
        // Defaults used when the server sends no version: an empty URL and no forced update.
        String updateUrl = "";
        boolean force = false;
        if (version != null) {
            updateUrl = version.url;
            // Only force == 1 means a forced update; any other value, such as 0 or 2, gives false.
            force = version.force == 1 ? true : false;
        }
        navigateToMain(updateUrl, force);
    }

    private void navigateToMain(String updateUrl, boolean force) {
        final Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("com.valvorix.video.URL", updateUrl);
        intent.putExtra("com.valvorix.video.FORCE", force);
        // Launch extras are copied after the two update keys, so an extra with the same key
        // replaces them.
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // This screen finishes, so back from MainActivity does not return here.
        finish();
    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setProgressIndicator(boolean active) {
        if (active) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showOfflineCache() {
        // The offline path passes a null URL, unlike the empty string used on success without a
        // version.
        navigateToMain(null, false);
    }

    @Override
    public boolean isInactive() {
        return false;
    }

    @Override
    public void showError(com.valvorix.video.api.Error error) {
        if (error != null) {
            mError.setVisibility(View.VISIBLE);
            mError.setText(error.errorMessage(this));

            // Each error sets a new listener that replaces the old one, so one tap sends one new
            // login request.
            mError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestLogin();
                }
            });
        } else {
            // A null error hides the notice.
            mError.setVisibility(View.GONE);
        }
    }
}
