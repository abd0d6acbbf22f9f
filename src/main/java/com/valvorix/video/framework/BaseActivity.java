/*
 * Base activity that hosts a single content fragment and supplies shared toolbar, full-screen and
 * permission helpers. In onCreate it runs the locale step, enables the application's exception
 * tracker and inflates the layout from getContentViewResId. When the subclass asks, it then adds
 * the pane from onCreatePane into root_container, with the launching intent turned into the pane's
 * arguments. The toolbar field is shared with BaseFragment, which can hand in its own toolbar
 * before setUpToolbarAndHomeAsUp and setToolbarTitle use it. Permission results are narrowed to
 * one granted flag and passed to handlePermissionResult.
 */
package com.valvorix.video.framework;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tune.Tune;
import com.valvorix.video.R;
import com.valvorix.video.ValvoRixApplication;
import com.valvorix.video.di.component.ApplicationComponent;
import com.valvorix.video.util.CompatUtils;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.util.LogUtils;

public abstract class BaseActivity extends AppCompatActivity {

    static {
        // Runs once when the class is loaded, so every subclass can use vector drawables
        // referenced from resources through the compat widgets.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Request codes passed to requestPermissionIfNeeded and handed back to handlePermissionResult,
     * so a subclass can tell which request was answered.
     */
    public static final int REQUEST_PERMISSION_PHONE_STATE = 500;
    public static final int REQUEST_PERMISSION_WRITE_EXTERNAL = 501;
    public static final int REQUEST_PERMISSION_CAMERA_GROUP = 502;

    /**
     * Either injected by a fragment through setToolbar or looked up lazily from R.id.toolbar; the
     * title helpers do nothing until it is set.
     */
    private Toolbar mToolbar;
    /**
     * Title view added to the toolbar by setToolbarTitle, kept so the next call can remove it or
     * clear its text.
     */
    private TextView mTitleView;
    /**
     * Last colour from setToolbarTitleColor; mTitleColorSet tells a real colour apart from the
     * default 0, so a title view created later still picks it up.
     */
    private int mTitleColor;
    private boolean mTitleColorSet;
    /**
     * The single pane, either newly created or found again by its tag after recreation.
     */
    private Fragment mFragment;

    /**
     * Packs the intent's data URI under "_uri" plus all of its extras into a new Bundle. A null
     * intent gives an empty bundle. Extras are copied after the URI, so an extra named "_uri"
     * would replace it.
     */
    public Bundle intentToFragmentArguments(Intent intent) {
        Bundle arguments = new Bundle();
        if (intent == null) {
            return arguments;
        }

        final Uri data = intent.getData();
        if (data != null) {
            arguments.putParcelable("_uri", data);
        }

        final Bundle extras = intent.getExtras();
        if (extras != null) {
            arguments.putAll(intent.getExtras());
        }

        return arguments;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        strictMode();

        super.onCreate(savedInstanceState);

        // Done before setContentView, so the layout is inflated only after the language step has
        // run.
        LocaleHelper.onCreate(getApplicationContext());

        // Enable the exception tracker after setting the default language
        ((ValvoRixApplication) getApplication()).enableExceptionTracker();

        // The layout must contain R.id.root_container when shouldInsertFragment returns true,
        // because insertFragment adds the pane there.
        setContentView(getContentViewResId());
        if (shouldInsertFragment()) {
            insertFragment(savedInstanceState);
        }
    }

    private void strictMode() {
    }

    /**
     * Builds the pane; called only on a fresh start, not after recreation, and must not return
     * null when shouldInsertFragment is true.
     */
    protected abstract Fragment onCreatePane();

    /**
     * Return false for activities that build their own content instead of one pane.
     */
    protected abstract boolean shouldInsertFragment();

    /**
     * Hands this activity to the Tune SDK as the referral source and then records a session;
     * subclasses call it where a session should count.
     */
    protected void trackStartSessionWithTMC() {
        Tune.getInstance().setReferralSources(this);
        Tune.getInstance().measureSession();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Landscape switches to full screen; portrait sets SYSTEM_UI_FLAG_VISIBLE, which clears the
     * other flags so the bars show again.
     */
    protected void manageScreenUI() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        if (isLandscape()) {
            setFullScreenMode(window, decorView);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void setFullScreenMode(Window window, View decorView) {
        // Three tiers by platform level: immersive sticky mode on the newest, where bars return
        // only briefly after a swipe; hidden bars plus low profile on the middle tier; and on the
        // oldest, the window FULLSCREEN flag with dimmed navigation. The LAYOUT_* flags lay
        // content out as if the bars were gone, so it does not jump when they show.
        if (CompatUtils.IS_ANDROID_19_LATER) {
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            if (CompatUtils.IS_ANDROID_J_LATER) {
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LOW_PROFILE
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager
                        .LayoutParams.FLAG_FULLSCREEN);
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }
        }
    }

    protected boolean isLandscape() {
        int orientation = getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }


    //**********Permission Utilities***********
    public boolean requestPermissionIfNeeded(int requestId, @NonNull String... permission) {
        // Returns true when a request was sent, so the answer arrives later through
        // handlePermissionResult with requestId; false means every permission is already held and
        // the caller can go on at once.
        boolean requested = !hasPermissions(this, permission);
        if (requested) {
            ActivityCompat.requestPermissions(this, permission, requestId);
        }

        return requested;
    }

    public boolean hasPermissions(Context context, String... permissions) {
        // Below API 23 permissions are granted at install, so this returns true; a null context or
        // array also returns true. Otherwise it stops at the first permission not granted.
        if (android.os.Build.VERSION.SDK_INT >= 23 && context != null && permissions != null) {
            LogUtils.LOGD(getClass().getSimpleName(), " request permission " + permissions.length);
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Final so subclasses react through handlePermissionResult instead. Only the first grant
     * result is read, so a multi-permission request reports the first permission's outcome; an
     * empty result array, as when the request is cancelled, triggers no callback.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (grantResults.length > 0) {
            boolean result = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            handlePermissionResult(requestCode, result);
        }
    }

    /**
     * No-op by default; override to act on requests made through requestPermissionIfNeeded.
     */
    protected void handlePermissionResult(int requestCode, boolean resultOk) {

    }

    protected void onStop() {
        super.onStop();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves the same as the back button.
        onBackPressed();
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    //**********Toolbar utility methods************
    //Set the external toolbar from sub-class, such as Fragment
    public void setToolbar(Toolbar toolbar) {
        // Must be called before setUpToolbarAndHomeAsUp for this toolbar to take the place of the
        // activity's own R.id.toolbar.
        mToolbar = toolbar;
    }

    public ActionBar setUpToolbarAndHomeAsUp(boolean homeAsUp) {

        // Falls back to the activity layout's R.id.toolbar; one of the two must exist or the calls
        // below fail.
        if (mToolbar == null) {
            mToolbar = (Toolbar) findViewById(R.id.toolbar);
        }

        mToolbar.setNavigationIcon(R.drawable.ic_up);

        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
        // The built-in title is turned off because setToolbarTitle draws its own TextView.
        actionBar.setDisplayShowTitleEnabled(false);

        return actionBar;
    }

    public void setToolbarTitleColor(int color) {
        // The colour is stored even when no title view exists yet, so the next one built by
        // setToolbarTitle uses it.
        mTitleColor = color;
        mTitleColorSet = true;
        if (mTitleView != null) {
            mTitleView.setTextColor(color);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void setToolbarTitle(CharSequence title, int gravity) {

        if (mToolbar == null) {
            return;
        }

        // An empty title only clears an existing view; with no view yet it falls through and adds
        // an empty one.
        if (TextUtils.isEmpty(title) && mTitleView != null) {
            // with empty text, we only clear title text
            mTitleView.setText("");
            return;
        }

        // Remove previous title view
        if (mTitleView != null) {
            mToolbar.removeView(mTitleView);
        }

        // A fresh TextView is built on each call so the new gravity takes effect; it stays on one
        // line and is cut with an ellipsis at the end.
        mTitleView = new TextView(this);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        CompatUtils.setTextApperance(mTitleView, R.style.TextAppearance_App_Title);
        if (mTitleColorSet) {
            mTitleView.setTextColor(mTitleColor);
        }

        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = gravity;
        mToolbar.addView(mTitleView, layoutParams);

        mTitleView.setText(title);
    }

    //Set the single pane for all activities to reuse them
    protected int getContentViewResId() {
        // Override to use another layout; it must still hold R.id.root_container when a pane is
        // inserted.
        return R.layout.activity_singlepane_empty;
    }

    //***********Fragment Utility methods**********
    private void insertFragment(@Nullable Bundle savedInstanceState) {
        // The title from EXTRA_TITLE is centred, and it only shows if a toolbar has been assigned
        // by this point.
        if (getIntent().hasExtra(Intent.EXTRA_TITLE)) {
            setToolbarTitle(getIntent().getStringExtra(Intent.EXTRA_TITLE), Gravity.CENTER);
        }

        // After recreation the fragment manager restores the pane itself, so adding it again would
        // stack a duplicate; it is only looked up by the "single_pane" tag.
        if (savedInstanceState == null) {
            mFragment = onCreatePane();
            mFragment.setArguments(intentToFragmentArguments(getIntent()));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.root_container, mFragment, "single_pane")
                    .commit();
        } else {
            mFragment = getSupportFragmentManager().findFragmentByTag("single_pane");
        }
    }

    public Fragment getFragment() {
        // Null before onCreate has run or when no pane was inserted.
        return mFragment;
    }

    public ApplicationComponent getAppComponent() {
        // Assumes the application object is ValvoRixApplication; the cast fails otherwise.
        return ((ValvoRixApplication) getApplication()).getApplicationComponent();
    }
}
