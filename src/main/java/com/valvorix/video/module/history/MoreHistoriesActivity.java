/*
 * Screen that hosts a new MoreHistoriesFragment, which onCreatePane hands out, and it answers true
 * to shouldInsertFragment.
 */
package com.valvorix.video.module.history;

import android.support.v4.app.Fragment;

import com.valvorix.video.framework.BaseActivity;

public class MoreHistoriesActivity extends BaseActivity {
    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected Fragment onCreatePane() {
        return MoreHistoriesFragment.newInstance();
    }
}
