/*
 * Hosts a ClassifiedVideosFragment as this activity's single pane inside the
 * activity_classified_videos layout, and sets up the toolbar with an up arrow while BaseActivity
 * checks whether a fragment should be inserted.
 */
package com.valvorix.video.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.module.home.ClassifiedVideosFragment;

public class ClassifiedVideosActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean shouldInsertFragment() {
        // The toolbar is set up as a side effect of this check, so it happens whenever
        // BaseActivity asks; returning true lets the pane from onCreatePane be added.
        setUpToolbarAndHomeAsUp(true);
        return true;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_classified_videos;
    }

    @Override
    protected Fragment onCreatePane() {
        Fragment fragment = new ClassifiedVideosFragment();
        // The page loads only once shown; here no ViewPager tells it so.
        fragment.setUserVisibleHint(true);
        return fragment;
    }
}
