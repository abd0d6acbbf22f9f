package com.valvorix.video;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.valvorix.video.api.HostSelectionInterceptor;
import com.valvorix.video.di.component.ApplicationComponent;
import com.valvorix.video.di.component.DaggerApplicationComponent;
import com.valvorix.video.di.module.ApplicationModule;
import com.valvorix.video.framework.UncaughtExceptionHandler;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.util.NetworkUtils;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.view.activity.WelcomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the application component before any screen asks for it, and keeps the live activities
 * so that a language change or a forced sign-in can restart the app from WelcomeActivity.
 */
public class ValvoRixApplication extends Application {

    /**
     * Every repository result is posted through this handler, so it runs on the main thread.
     */
    public static final Handler M_CALLBACK = new Handler(Looper.getMainLooper());

    private final List<Activity> mActivities = new ArrayList<>();
    private ApplicationComponent mApplicationComponent;
    private boolean mExceptionTrackerEnabled;

    @Override
    public void onCreate() {
        super.onCreate();
        mApplicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this, new HostSelectionInterceptor()))
                .build();

        // NetworkReceiver only hears changes; the state at start is read here.
        NetworkUtils.checkNetworkConnectivity(this);
        LocaleHelper.onCreate(this);

        // The first open starts the window in which SimplePlayStats counts the app as active.
        String openDateKey = getString(R.string.pref_key_open_date);
        if (TextUtils.isEmpty(PreferenceUtils.getString(this, openDateKey))) {
            PreferenceUtils.saveString(this, openDateKey, String.valueOf(System.currentTimeMillis()));
        }

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mActivities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public ApplicationComponent getApplicationComponent() {
        return mApplicationComponent;
    }

    /**
     * Called from every screen's onCreate; the handler is installed once.
     */
    public void enableExceptionTracker() {
        if (!mExceptionTrackerEnabled) {
            Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandler());
            mExceptionTrackerEnabled = true;
        }
    }

    /**
     * Finishes every live screen and starts the app again from WelcomeActivity.
     */
    public void clearActivityStack(Activity from) {
        Intent intent = new Intent(from, WelcomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        from.startActivity(intent);
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
    }
}
