/*
 * Runs the app once under Robolectric and prints each step. It prepares the device, launches the
 * manifest's launcher activity and waits for it to start another activity, then opens that intent
 * as MainActivity. It lists the channel tabs, then switches through five tabs and prints which
 * fragment each one shows.
 */
package com.valvorix.video;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.valvorix.video.api.ApiConfig;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the test suite): starts the API stand-in, launches the
 * app from its manifest's launcher in Robolectric, and prints what the screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("API stand-in at " + TestBackend.server().baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.prepareDevice(app);
        // Resolved from the manifest rather than named here, so the printout follows whatever
        // activity is the launcher.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> first = Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class);
        System.out.println("Launcher: " + first.getSimpleName());
        // setup() drives create, start and resume; the shadow records the activities this screen
        // starts without starting them.
        final ShadowActivity welcome = shadowOf(Robolectric.buildActivity(first, launcher).setup().get());
        TestBackend.waitFor("the next screen", () -> welcome.peekNextStartedActivity() != null);

        System.out.println("Device login done: user token "
                + UserRepository.getGlobalCachedUser(app).getUserToken() + ", hosts " + ApiConfig.BASE_URL_EPG);
        // Takes the intent peeked at above and builds MainActivity from it, whatever component the
        // intent names.
        Intent next = welcome.getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("Opened " + next.getComponent().getShortClassName());
        final TabLayout channels = (TabLayout) main.findViewById(R.id.tab_layout);
        TestBackend.waitFor("the channels", () -> channels.getTabCount() > 0);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < channels.getTabCount(); i++) {
            // Each tab's text comes from its custom view, which this cast requires to be a
            // TextView.
            names.append(i == 0 ? "" : ", ").append(((TextView) channels.getTabAt(i).getCustomView()).getText());
        }
        System.out.println("Home tab, channels: " + names);
        for (int i = 0; i < 5; i++) {
            main.getTabHost().setCurrentTab(i);
            TestBackend.waitFor("tab " + i, () -> true);
            // The fragment is found by the current tab's tag, so it must be attached under that
            // tag by now; a null result fails at getClass() below.
            Fragment tab = main.getSupportFragmentManager().findFragmentByTag(main.getTabHost().getCurrentTabTag());
            System.out.println("Tab " + i + " (" + main.getTabHost().getCurrentTabTag() + "): "
                    + tab.getClass().getSimpleName());
        }
    }
}
