/*
 * Hosts the player fragment and the web-based details fragment for one video. It creates them on
 * first launch and finds them again by tag after recreation. The video id comes from a link's
 * target_url, the intent data URI or a video_id extra, and is passed to both fragments in a
 * bundle. Rotation toggles the details pane. Callbacks from the details page lead to the player,
 * sharing, downloads, reports and analytics, while a new intent or a recommendation reloads both
 * fragments with another id.
 */
package com.valvorix.video.module.videodetails;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.module.download.DownloadPrefActivity;
import com.valvorix.video.module.player.PlayerFragment;
import com.valvorix.video.util.AnalyticsUtil;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.util.ShareUtils;
import com.valvorix.video.view.fragment.ReportWindowFragment;

import java.util.Arrays;
import java.util.List;

import okhttp3.HttpUrl;

/**
 * Acting as container of all fragments in VideoDetails page
 * in order to service both orientations.
 *
 */
public class VideoDetailsActivity extends BaseActivity implements VideoDetailsFragment.OnDetailsCommunicateListener {

    /**
     * Tag under which the details fragment is added and later looked up; PLAYER_FRAGMENT tags the
     * player fragment.
     */
    private static final String VIDEO_PLAYER_FRAGMENT = "video_player_fragment";
    private static final String PLAYER_FRAGMENT = "player_fragment";

    /**
     * Kept so onDestroy can detach the visibility listener and cancel any delayed runnable posted
     * on this view.
     */
    private View mDecorView;

    /**
     * Filled by ButterKnife.bind in onCreate; not private, so the view binder can assign and clear
     * them directly.
     */
    @BindView(R.id.player_container) View mPlayerContainer;
    @BindView(R.id.video_details_container) View mDetailsContainer;

    private VideoDetailsFragment mVideoDetailsFragment;
    private PlayerFragment mPlayerFragment;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as the application
     * context, start this screen.
     */
    public static void showDetailsUI(Context context, String videoId) {
        Intent intent = new Intent(context, VideoDetailsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle b = composeBundleForIntent(videoId);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    /**
     * The video_id key matches the last branch of getVideoIdFromIntent and the argument key
     * VideoDetailsFragment reads.
     */
    @NonNull
    private static Bundle composeBundleForIntent(String videoId) {
        Bundle b = new Bundle();
        b.putString("video_id", videoId);
        return b;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDecorView = getWindow().getDecorView();
        mDecorView.setOnSystemUiVisibilityChangeListener(mSystemUiVisibilityChangeListener);

        // Must run before responseConfigurationChange, which uses mDetailsContainer.
        ButterKnife.bind(this);

        FragmentManager fm = getSupportFragmentManager();

        // Both fragment fields must be set before responseConfigurationChange, which calls into
        // each of them.
        firstAddFragments(savedInstanceState, fm);

        responseConfigurationChange(); // 旋转屏
    }

    /**
     * After a recreation the fragment manager has already restored both fragments, so adding new
     * ones would stack duplicates; they are found by tag instead.
     */
    private void firstAddFragments(@Nullable Bundle savedInstanceState, FragmentManager fm) {
        if (savedInstanceState != null) {
            mVideoDetailsFragment = (VideoDetailsFragment) getSupportFragmentManager()
                    .findFragmentByTag(VIDEO_PLAYER_FRAGMENT);

            mPlayerFragment = (PlayerFragment) getSupportFragmentManager()
                    .findFragmentByTag(PLAYER_FRAGMENT);
        } else {
            // Get video id from intent
            String videoCode = getVideoIdFromIntent();

            // The rebuilt bundle holds only the resolved id under video_id, whichever source it
            // came from.
            Bundle b = composeBundleForIntent(videoCode);

            mVideoDetailsFragment = VideoDetailsFragment.newInstance(b);
            fm.beginTransaction()
                    .replace(R.id.video_details_container, mVideoDetailsFragment, VIDEO_PLAYER_FRAGMENT)
                    .commit();

            mPlayerFragment = PlayerFragment.newInstance(b);
            fm.beginTransaction()
                    .replace(R.id.player_container, mPlayerFragment, PLAYER_FRAGMENT)
                    .commit();
        }
    }

    /**
     * Sources are tried in order: a non-empty target_url extra, then the intent data URI, then the
     * video_id extra. The first branch returns "" when the URL cannot be parsed or has no path
     * segments. The last returns null when the extra is absent.
     */
    private String getVideoIdFromIntent() {
        String videoId = "";
        Bundle b = getIntent().getExtras();
        String targetUrl = null;
        if (b != null) {
            targetUrl = b.getString("target_url");
        }

        if (!TextUtils.isEmpty(targetUrl)) {
            LogUtils.LOGI(getClass().getSimpleName(),
                    "facebook target url is "+targetUrl);
            // HttpUrl.parse returns null for a string that is not a valid http or https URL,
            // leaving the id empty.
            HttpUrl httpUrl = HttpUrl.parse(targetUrl);
            List<String> segments = httpUrl != null ? httpUrl.pathSegments() : null;
            if (segments != null && !segments.isEmpty()) {
                // The last one is the one we want.
                videoId = segments.get(segments.size() - 1);
            }
        } else if (getIntent().getData() != null) {
            String[] slices = getIntent().getData().toString().split("/");
            LogUtils.LOGI(getClass().getSimpleName(),
                    " slices is "+Arrays.toString(slices)+", lenght is "+slices.length);
            videoId = slices[(slices.length - 2)];
        } else {
            videoId = getIntent().getStringExtra("video_id");
        }
        return videoId;
    }

    /**
     * Runs for configuration changes the activity handles itself, relaying out the panes before
     * reapplying the screen UI.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        responseConfigurationChange();
        manageScreenUI();
    }

    @Override
    protected boolean shouldInsertFragment() {
        // Not used in this activity
        return false;
    }

    @Override
    protected int getContentViewResId() {
        // This layout must contain player_container and video_details_container, since the binder
        // requires both.
        return R.layout.activity_video_details;
    }

    @Override
    protected Fragment onCreatePane() {
        // Not used in this activity
        return null;
    }

    /**
     * Forwards the current configuration to the player. Landscape hides the details container and
     * fragment, and portrait shows them again. The isHidden checks keep repeated calls from
     * committing again; the container is hidden in landscape even when the fragment comes back
     * hidden, as after a recreation. Other orientation values leave the layout unchanged.
     */
    private void responseConfigurationChange() {
        FragmentManager fm = getSupportFragmentManager();
        mPlayerFragment.onConfigurationChanged(getResources().getConfiguration());
        if (isLandscape()) {
            mDetailsContainer.setVisibility(View.GONE);
            if (!mVideoDetailsFragment.isHidden()) {
                fm.beginTransaction().hide(mVideoDetailsFragment).commitAllowingStateLoss();
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mVideoDetailsFragment.isHidden()) {
                fm.beginTransaction().show(mVideoDetailsFragment).commitAllowingStateLoss();
                mDetailsContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Gson maps the JSON keys code and shareLink onto ShareVodJson. The link is shared, and the
     * code becomes the event label with value 1.
     */
    @Override
    public void onShareVod(String jsonStr) {
        Gson gson = new Gson();
        ShareVodJson shareVodJson = gson.fromJson(jsonStr, ShareVodJson.class);
        ShareUtils.shareLink(this, shareVodJson.shareLink);

        AnalyticsUtil.trackEvent(
                this, R.string.track_category_share,
                R.string.track_action_share, shareVodJson.code, 1);
    }

    @Override
    public void onDownLoadVod(String videoId) {
        DownloadPrefActivity.show(this, videoId);
    }

    /**
     * Bridge calls arrive on a WebView background thread, so work that touches the player fragment
     * is posted to the UI thread.
     */
    @Override
    public void onEpisodeClicked(final String videoCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                streamVideo(videoCode);
            }
        });
    }

    /**
     * Only the player is switched; the details page keeps showing the previous video.
     */
    public void streamVideo(String videoCode) {
        mPlayerFragment.requestVideoDetails(videoCode);
    }

    /**
     * Expects "id+action". For example, "V42+add" splits on the literal plus into ["V42", "add"]
     * and logs a collect event labelled V42. Any other action, such as "V42+remove", logs a cancel
     * event. Input without a plus throws on result[1], and the event value must parse as a long
     * from the string resource.
     */
    @Override
    public void onCollectVideo(String formattedString) {
        String[] result = formattedString.split("\\+");
        if (TextUtils.equals("add", result[1])) {
            AnalyticsUtil.trackEvent(this,
                    R.string.track_category_collection, R.string.track_action_collect, result[0],
                    Long.parseLong(getString(R.string.track_value_collection)));
        } else {
            AnalyticsUtil.trackEvent(this,
                    R.string.track_category_collection, R.string.track_action_cancel_collect, result[0],
                    Long.parseLong(getString(R.string.track_value_collection)));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getVideoIdFromIntent reads getIntent(), which keeps the first intent until replaced.
        setIntent(intent);
        String videoId = getVideoIdFromIntent();
        // A null or empty id leaves both fragments as they are.
        if (!TextUtils.isEmpty(videoId)) {
            refreshFullPageById(videoId);
        }
    }

    /**
     * Player first, then details; the details fragment skips its reload if the id is unchanged and
     * no watched preference changed.
     */
    private void refreshFullPageById(String videoId) {
        streamVideo(videoId);

        refreshVideoDetails(videoId);
    }

    public void refreshVideoDetails(String videoId) {
        mVideoDetailsFragment.requestVideoDetails(videoId);
    }

    /**
     * Same UI-thread posting as onEpisodeClicked, because this also arrives from the page's
     * JavaScript bridge.
     */
    @Override
    public void onRecommendationClicked(final String videoId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshFullPageById(videoId);
            }
        });
    }

    @Override
    public void onReportVideo(String videoId) {
        ReportWindowFragment fragment = ReportWindowFragment.newInstance(videoId);
        fragment.show(getSupportFragmentManager(), "report_fragment");
    }

    /**
     * super.onBackPressed is not called, so leaving this screen depends on the player fragment.
     */
    @Override
    public void onBackPressed() {
        // Let the player fragment manage back events
        mPlayerFragment.onBackOrUpPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackStartSessionWithTMC();
    }

    /**
     * The result is forwarded to a fragment tagged share_fragment when one is attached; otherwise
     * only super handles it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("share_fragment");
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Field names must match the JSON keys, since Gson binds them by name.
     */
    private static class ShareVodJson {
        public String code;
        public String shareLink;
    }

    /**
     * A single instance, so removeCallbacks in onDestroy cancels exactly the runnable that was
     * posted.
     */
    private final Runnable mManageScreenUIRunnable = new Runnable() {
        @Override
        public void run() {
            manageScreenUI();
        }
    };

    private final View.OnSystemUiVisibilityChangeListener mSystemUiVisibilityChangeListener =
            new View.OnSystemUiVisibilityChangeListener() {
        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            // Re-apply screen UI shortly after the status bar becomes visible
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                // Each event that shows the status bar posts another run, so several quick events
                // can queue several delayed runs.
                mDecorView.postDelayed(mManageScreenUIRunnable, 2000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mDecorView != null) {
            // Detached, and a pending re-apply removed, so the decor view no longer calls back into
            // a destroyed activity.
            mDecorView.setOnSystemUiVisibilityChangeListener(null);
            mDecorView.removeCallbacks(mManageScreenUIRunnable);
        }
    }
}
