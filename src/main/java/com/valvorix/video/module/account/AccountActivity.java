/*
 * Hosts an AccountFragment as its single pane and keeps a reference so permission results reach
 * that fragment after the base class handles them.
 */
package com.valvorix.video.module.account;

import android.support.v4.app.Fragment;

import com.valvorix.video.framework.BaseActivity;

public class AccountActivity extends BaseActivity {
    private AccountFragment mFragment;

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected Fragment onCreatePane() {
        mFragment = AccountFragment.newInstance();
        return mFragment;
    }

    @Override
    protected void handlePermissionResult(int requestCode, boolean result) {
        super.handlePermissionResult(requestCode, result);
        // mFragment exists only after onCreatePane runs, so an earlier result reaches only the
        // base class.
        if (mFragment != null)
            mFragment.handlePermissionResult(requestCode, result);
    }
}
