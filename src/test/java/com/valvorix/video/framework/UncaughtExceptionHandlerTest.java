/*
 * Starts WelcomeActivity as the launcher would and checks that it installs the app's
 * UncaughtExceptionHandler as the JVM default. It then crashes a worker thread and expects the
 * exception to be logged under "FirebaseCrash" at error level and passed on to the handler that
 * was in place before. The previous default handler is restored at the end so the rest of the run
 * is unaffected.
 */
package com.valvorix.video.framework;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.valvorix.video.TestBackend;
import com.valvorix.video.view.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Crash tracking: the first screen installs the app's handler for uncaught exceptions,
 * and an exception thrown on a background thread is reported to Firebase Crash.
 */
@RunWith(RobolectricTestRunner.class)
public class UncaughtExceptionHandlerTest {

    @Test
    public void theFirstScreenInstallsTheHandlerWhichReportsABackgroundCrash() throws Exception {
        // The JVM default is global to the whole test run, so it is saved here and put back in
        // finally.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The system's handler, which ends the process; the app's handler passes the crash on.
        Throwable[] passedOn = new Throwable[1];
        // The lambda records the throwable, which the test later checks to be the same crash.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn[0] = e);
        try {
            TestBackend.server();
            Application app = RuntimeEnvironment.getApplication();
            TestBackend.prepareDevice(app);
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Robolectric.buildActivity(WelcomeActivity.class, launcher).setup();
            // The exact class is compared, so a wrapper or subclass would not pass.
            assertEquals(UncaughtExceptionHandler.class, Thread.getDefaultUncaughtExceptionHandler().getClass());

            IllegalStateException crash = new IllegalStateException("background crash");
            Thread worker = new Thread(() -> {
                throw crash;
            });
            worker.start();
            // A thread's uncaught-exception handler runs on that thread before it terminates, so
            // once join returns the report and the pass-on have both happened.
            worker.join();
            // ShadowLog keeps the log calls made under Robolectric, so the report can be read back
            // by its tag.
            ShadowLog.LogItem report = ShadowLog.getLogsForTag("FirebaseCrash").get(0);
            assertEquals(Log.ERROR, report.type);
            assertSame(crash, report.throwable);
            assertSame(crash, passedOn[0]);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
