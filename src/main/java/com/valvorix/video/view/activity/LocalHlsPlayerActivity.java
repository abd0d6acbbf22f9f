/*
 * Plays a Video passed in the launching intent through a LocalPlayerFragment. show packs the Video
 * as a parcelable extra, and onCreatePane turns the intent extras into the fragment's arguments.
 * After onCreate applies manageScreenUI, any system UI change that clears the fullscreen flag
 * schedules manageScreenUI again two seconds later on the decor view. onDestroy removes both the
 * listener and any pending run.
 */
package com.valvorix.video.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.view.fragment.LocalPlayerFragment;
import com.valvorix.video.vo.Video;

public class LocalHlsPlayerActivity extends BaseActivity {

    private View mDecorView;

    public static void show(Context context, Video video) {
        Intent intent = new Intent(context, LocalHlsPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.valvorix.video.DATA", video);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.manageScreenUI();
        mDecorView = getWindow().getDecorView();
        mDecorView.setOnSystemUiVisibilityChangeListener(mSystemUiVisibilityChangeListener);
    }

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected Fragment onCreatePane() {
        return LocalPlayerFragment.newInstance(intentToFragmentArguments(getIntent()));
    }

    private final Runnable mManageScreenUIRunnable = new Runnable() {
        @Override
        public void run() {
            manageScreenUI();
        }
    };

    private final View.OnSystemUiVisibilityChangeListener mSystemUiVisibilityChangeListener = new View.OnSystemUiVisibilityChangeListener() {
        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            // The fullscreen flag is clear, for example after the system bars are brought back, so
            // the screen setup is reapplied after 2000 ms.
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                mDecorView.postDelayed(mManageScreenUIRunnable, 2000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDecorView != null) {
            mDecorView.setOnSystemUiVisibilityChangeListener(null);
            // Drops a pending delayed run so that it cannot fire after the activity is gone.
            mDecorView.removeCallbacks(mManageScreenUIRunnable);
        }
    }
}
