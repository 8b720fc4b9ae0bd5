/*
 * Stand-in for Google Play services (not rebuilt here): an uncaught-exception handler that reports
 * the exception to the tracker as a fatal exception hit, then hands it on to the previous handler.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class e implements Thread.UncaughtExceptionHandler {
    private final q tracker;
    private final Thread.UncaughtExceptionHandler previousHandler;

    public e(q tracker, Thread.UncaughtExceptionHandler previousHandler, Context context) {
        this.tracker = tracker;
        this.previousHandler = previousHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        tracker.a(new k().a("Thread " + thread.getName() + ": " + throwable).a(true).a());
        if (previousHandler != null)
            previousHandler.uncaughtException(thread, throwable);
    }
}
