package com.valvorix.video.framework;

import com.google.firebase.crash.FirebaseCrash;

public class UncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public void uncaughtException(Thread thread, final Throwable ex) {
        // The trace is printed and restoreApp runs before the report to Firebase Crash.
        ex.printStackTrace();
        restoreApp();
        FirebaseCrash.report(ex);
    }

    private void restoreApp() {
    }
}
