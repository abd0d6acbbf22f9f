/*
 * Hosts a VideosFragment for one user under a centered toolbar title. show puts the user id into
 * the intent. Because shouldInsertFragment returns true, the screen's pane comes from
 * onCreatePane, which builds the fragment from mUserId.
 */
package com.valvorix.video.module.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.util.LogUtils;

public class VideosActivity extends BaseActivity {

    private static final String EXTRA_USER_ID = "user_id";

    private String mUserId;

    public static void show(Context context, String userId) {
        Intent intent = new Intent(context, VideosActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The id is read before super.onCreate so that mUserId is already set if the base class
        // asks for the pane during its own setup.
        mUserId = getIntent().getStringExtra(EXTRA_USER_ID);
        super.onCreate(savedInstanceState);
        LogUtils.LOGD(getClass().getSimpleName(), "userid " + mUserId);
        setUpToolbarAndHomeAsUp(true);
        setToolbarTitle(getString(R.string.text_description_my_videos), Gravity.CENTER);
    }

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected Fragment onCreatePane() {
        LogUtils.LOGD(getClass().getSimpleName(), "user id " + mUserId);
        // A null mUserId, which happens when the intent lacks the extra, is passed through
        // unchanged.
        return VideosFragment.newInstance(mUserId);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_my_videos;
    }
}
