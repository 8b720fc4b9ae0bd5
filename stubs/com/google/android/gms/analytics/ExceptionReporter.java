/*
 * Stand-in for Google Play services (not rebuilt here): an uncaught-exception handler that reports
 * the exception to the tracker as a fatal exception hit, then hands it on to the previous handler.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class ExceptionReporter implements Thread.UncaughtExceptionHandler {
    private final Tracker tracker;
    private final Thread.UncaughtExceptionHandler previousHandler;

    public ExceptionReporter(Tracker tracker, Thread.UncaughtExceptionHandler previousHandler, Context context) {
        this.tracker = tracker;
        this.previousHandler = previousHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        tracker.send(new HitBuilders.ExceptionBuilder()
                .setDescription("Thread " + thread.getName() + ": " + throwable).setFatal(true).build());
        if (previousHandler != null)
            previousHandler.uncaughtException(thread, throwable);
    }
}
