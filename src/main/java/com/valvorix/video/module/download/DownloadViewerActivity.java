/*
 * Activity that hosts DownloadsViewerFragment as its single pane.
 */
package com.valvorix.video.module.download;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.valvorix.video.framework.BaseActivity;

public class DownloadViewerActivity extends BaseActivity {

    /**
     * Starts this activity with an explicit intent that carries no extras.
     */
    public static void showDownloadViewer(Context context) {
        Intent intent = new Intent(context, DownloadViewerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected Fragment onCreatePane() {
        return DownloadsViewerFragment.newInstance();
    }
}
