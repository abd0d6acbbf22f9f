/*
 * Activity that hosts a new DownloadingViewerFragment as its pane.
 */
package com.valvorix.video.module.download;

import android.support.v4.app.Fragment;

import com.valvorix.video.framework.BaseActivity;

public class DownloadingViewerActivity extends BaseActivity {

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected Fragment onCreatePane() {
        return new DownloadingViewerFragment();
    }
}
