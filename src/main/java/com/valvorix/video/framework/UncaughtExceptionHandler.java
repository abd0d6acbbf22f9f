/*
 * Prints each uncaught exception and reports it to Firebase Crash, then passes it to the handler
 * that was default when this object was built, or kills the process when there was none.
 */
package com.valvorix.video.framework;

import com.google.firebase.crash.FirebaseCrash;

public class UncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread thread, final Throwable ex) {
        ex.printStackTrace();
        restoreApp();
        FirebaseCrash.report(ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    private void restoreApp() {
    }
}
