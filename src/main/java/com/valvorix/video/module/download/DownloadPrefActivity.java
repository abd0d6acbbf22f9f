/*
 * Screen that hosts DownloadPrefFragment as its single pane. Callers open it through show, which
 * puts the video id into the launch intent's extras.
 */
package com.valvorix.video.module.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valvorix.video.framework.BaseActivity;

public class DownloadPrefActivity extends BaseActivity {

    public static void show(Context context, String videoId) {
        Intent intent = new Intent(context, DownloadPrefActivity.class);

        Bundle args = new Bundle();
        // Anything reading this id from the extras must use the same video_id key.
        args.putString("video_id", videoId);
        intent.putExtras(args);

        context.startActivity(intent);
    }

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected Fragment onCreatePane() {
        return new DownloadPrefFragment();
    }
}
