/*
 * Developer screen whose switches write boolean preferences, with the app restarted at its welcome
 * screen after a preference change. onAttach caches the context and the default shared
 * preferences. onCreateView binds the views and sets the test-server and Google-release switches
 * from their stored values; the official-release switch is left as the layout defines it. Each
 * switch change goes through onVersionManaged to PreferenceUtils. While the fragment is started it
 * listens to the default shared preferences, and any change there relaunches WelcomeActivity in a
 * cleared task.
 */
package com.valvorix.video.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.view.activity.WelcomeActivity;

/**
 * Developer interface for controlling release version and target server.
 */

public class VersionManagerFragment extends BaseFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    @BindView(R.id.switch_test_server) Switch mSwitchServer;
    @BindView(R.id.switch_google_release) Switch mSwitchRelease;

    private Context mContext;
    private SharedPreferences mSharedPreferences;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The preferences are fetched here so they exist before onStart registers the change
        // listener and onStop removes it.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(
                R.layout.fragment_version_manager, container, false);
        ButterKnife.bind(this, rootView);
        // The whole screen starts visible.
        rootView.setVisibility(View.VISIBLE);

        // ButterKnife.bind has already attached the check listeners, so a switch whose stored
        // value is true fires onVersionManaged and saves that same value back. The preference
        // listener is only registered in onStart, so this seeding does not cause a restart.
        mSwitchServer.setChecked(PreferenceUtils.getBoolean(mContext,
                getString(R.string.pref_key_test_server)));
        mSwitchRelease.setChecked(PreferenceUtils.getBoolean(mContext,
                getString(R.string.pref_key_google_release)));

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means a preference change restarts
        // the app only while this screen is started.
        mSharedPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mSharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @OnCheckedChanged({R.id.switch_google_release, R.id.switch_official_release,
            R.id.switch_test_server})
    public void onVersionManaged(CompoundButton buttonView, boolean isChecked) {
        String prefKey = "";
        // The switch id selects the preference key; for example, turning switch_test_server on
        // saves true under pref_key_test_server.
        switch (buttonView.getId()) {
            case R.id.switch_google_release:
                prefKey = getString(R.string.pref_key_google_release);
                break;
            case R.id.switch_official_release:
                prefKey = getString(R.string.pref_key_official_release);
                break;
            case R.id.switch_test_server:
                prefKey = getString(R.string.pref_key_test_server);
                break;
        }
        PreferenceUtils.saveBooleanConfig(mContext, prefKey, isChecked);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Any changed key, not only the three switch keys, restarts the app. CLEAR_TASK takes
        // effect only together with NEW_TASK, and the pair replaces the current task so it starts
        // again from WelcomeActivity under the new settings.
        Intent intent = new Intent(mContext, WelcomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
    }
}
