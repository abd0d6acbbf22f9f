package com.valvorix.video;

import android.os.Looper;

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
