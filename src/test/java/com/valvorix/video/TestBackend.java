package com.valvorix.video;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.valvorix.video.view.activity.WelcomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.net.URI;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The API stand-in, started once for the test run on the port that the build reserved and handed
 * to the app in the "valvorix.api.url" setting, and a bounded wait for the app's callbacks, which
 * come back on the paused main looper.
 */
public final class TestBackend {
    private static ApiServer sServer;

    private TestBackend() {
    }

    public static synchronized ApiServer server() throws Exception {
        if (sServer == null) {
            sServer = new ApiServer();
            restart();
        }
        return sServer;
    }

    /**
     * Listens again after a test stopped the server to see the app's error path.
     */
    public static synchronized void restart() throws Exception {
        sServer.start(URI.create(System.getProperty("valvorix.api.url")).getPort());
    }

    /**
     * What a device gives the app before it starts: an Android ID, and the phone-state permission
     * that WelcomeActivity asks for.
     */
    public static void prepareDevice(Application app) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2c9a61d04e7b38");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Starts the app as its launcher does, on a prepared device: WelcomeActivity logs the device
     * in; returns the intent of the screen it opens next (MainActivity).
     */
    public static Intent login() throws Exception {
        server();
        Application app = RuntimeEnvironment.getApplication();
        prepareDevice(app);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        final ShadowActivity welcome = shadowOf(
                Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get());
        waitFor("the device login", () -> welcome.peekNextStartedActivity() != null);
        return welcome.getNextStartedActivity();
    }

    /**
     * Runs the main looper until no callback has come for half a second, so that no answer of a
     * call still under way reaches the next test's looper.
     */
    public static void settle() throws Exception {
        for (int quiet = 0; quiet < 10; quiet++) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                quiet = 0;
            }
            Thread.sleep(50);
        }
    }

    /**
     * Runs the main looper until the condition holds, for ten seconds at most.
     */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(10);
        }
    }
}
