/*
 * Shows the settings screen by letting BaseActivity insert a SettingFragment as this activity's
 * single pane.
 */
package com.valvorix.video.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.view.fragment.SettingFragment;

public class SettingActivity extends BaseActivity {

    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean shouldInsertFragment() {
        // Returning true makes BaseActivity add the fragment from onCreatePane.
        return true;
    }

    @Override
    protected Fragment onCreatePane() {
        return SettingFragment.newInstance();
    }
}
