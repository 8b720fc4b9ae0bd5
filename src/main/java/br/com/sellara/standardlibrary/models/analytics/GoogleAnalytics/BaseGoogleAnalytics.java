/*
 * Sends the library's page views, events, timings and exceptions to Google Analytics through one
 * Tracker shared by every instance. The constructor builds that tracker once, sets session
 * timeout, exception reporting and dry run, and turns tracking on. Each send method returns early
 * while the tracker is null or tracking is off. Events become category/action/label/value hits:
 * the description is the category, and for a GoogleAnalyticsEvent its params fill the rest. A
 * dimension stored by setDimension is attached to every later hit.
 */
package br.com.sellara.standardlibrary.models.analytics.GoogleAnalytics;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import br.com.sellara.standardlibrary.models.analytics.Analytics;
import br.com.sellara.standardlibrary.models.analytics.Event;

import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class BaseGoogleAnalytics extends Analytics {

    /**
     * Static, so it outlives instances; the first instance built with auto activity tracking
     * creates it and later instances reuse it.
     */
    private static Tracker tracker = null;
    private int dimensionIndex = 0;
    /**
     * Null means no custom dimension is added, and while it is null the index is ignored.
     */
    private String dimensionValue = null;

    public BaseGoogleAnalytics(Application application, String GAPropertyIdTracking, boolean enableAutoActivityTracking, boolean enableDebugMode) {
        super(application, GAPropertyIdTracking, enableDebugMode);
        // Without auto activity tracking no tracker is created here and tracking is switched off.
        // The send methods then return early, and still do if tracking is enabled later.
        if(enableAutoActivityTracking) {
            // When the tracker already exists, setup is skipped, including enableTracking(), so
            // this instance keeps the state the Analytics constructor gave it, which is off in
            // debug mode.
            if (tracker == null) {
                tracker = GoogleAnalytics.getInstance(application).newTracker(GAPropertyIdTracking); // Get Google Analytics tracker.
                tracker.enableAutoActivityTracking(enableAutoActivityTracking);
                // Session timeout is in seconds, so 300 is five minutes.
                tracker.setSessionTimeout(300L);
                // Runs before enableTracking(), so its isTrackingEnable() check still sees
                // !enableDebugMode; in debug mode no exception reporter is installed.
                setAutoExceptionTracking(application);
                if(enableDebugMode) {
                    // Dry run keeps hits from reaching the Google Analytics servers, so debug
                    // builds still run the whole send path.
                    GoogleAnalytics.getInstance(application).setDryRun(enableDebugMode);
                }
                enableTracking();
            }
        } else {
            disableTracking();
        }
    }

    @Override
    public void sendPageView(Context context) {
        if (tracker == null || !isTrackingEnable())
            return;

        // The screen name is the context's class name, e.g. the fully qualified name of the
        // calling Activity.
        tracker.setScreenName(context.getClass().getName());
        HitBuilders.ScreenViewBuilder googleAnalyticsTC = new HitBuilders.ScreenViewBuilder();
        if(dimensionValue != null) {
            googleAnalyticsTC = googleAnalyticsTC.setCustomDimension(dimensionIndex, dimensionValue);
        }
        tracker.send(googleAnalyticsTC.build()); //send
    }

    /**
     * Send Google Analytics Event
     * @param event
     */
    @Override
    public void sendEvent(Event event) {
        GoogleAnalyticsEvent gaEvent = event instanceof GoogleAnalyticsEvent ? (GoogleAnalyticsEvent) event : null;
        if (tracker == null || !isTrackingEnable())
            return;
        // A null description drops the hit with only a debug log, so nothing is sent.
        if(!event.hasRequirements()) {
            Log.d(LOG_TAG, "Os campos obrigatórios não foram preenchidos!");
            return;
        }

        HitBuilders.EventBuilder googleAnalyticsEB = new HitBuilders.EventBuilder();
        if(dimensionValue != null) {
            googleAnalyticsEB = googleAnalyticsEB.setCustomDimension(dimensionIndex, dimensionValue);
        }

        if(event.getDescription() != null) {
            googleAnalyticsEB = googleAnalyticsEB.setCategory(event.getDescription());
        }

        // Action, label and value are read only when a GoogleAnalyticsEvent has params; a plain
        // Event sends its description alone. Each one that is absent is skipped, and a value that
        // cannot be parsed comes back as null.
        if(gaEvent != null && event.hasParams()) {
            if(gaEvent.getAction() != null) {
                googleAnalyticsEB = googleAnalyticsEB.setAction(gaEvent.getAction());
            }

            if(gaEvent.getLabel() != null) {
                googleAnalyticsEB = googleAnalyticsEB.setLabel(gaEvent.getLabel());
            }

            if(gaEvent.getValue() != null) {
                googleAnalyticsEB = googleAnalyticsEB.setValue(gaEvent.getValue());
            }
        }

        tracker.send(googleAnalyticsEB.build()); //send
    }


    @Override
    public void sendTimer(Event event) {
        GoogleAnalyticsEvent gaEvent = event instanceof GoogleAnalyticsEvent ? (GoogleAnalyticsEvent) event : null;
        if (tracker == null || !isTrackingEnable())
            return;
        if(!event.hasRequirements()) {
            Log.d(LOG_TAG, "Os campos obrigatórios não foram preenchidos!");
            return;
        }

        // Timing hits map the same fields differently: the description is the category, the action
        // becomes the timing variable, the label stays the label and the value is the timing
        // value.
        HitBuilders.TimingBuilder googleAnalyticsTB = new HitBuilders.TimingBuilder();
        if(dimensionValue != null) {
            googleAnalyticsTB = googleAnalyticsTB.setCustomDimension(dimensionIndex, dimensionValue);
        }

        if(event.getDescription() != null) {
            googleAnalyticsTB = googleAnalyticsTB.setCategory(event.getDescription());
        }

        // As in sendEvent, these fields are read only for a GoogleAnalyticsEvent with params; e.g.
        // encouraging_rate(true) gives variable "rate" and value 1.
        if(gaEvent != null && event.hasParams()) {
            if (gaEvent.getAction() != null) {
                googleAnalyticsTB = googleAnalyticsTB.setVariable(gaEvent.getAction());
            }

            if (gaEvent.getLabel() != null) {
                googleAnalyticsTB = googleAnalyticsTB.setLabel(gaEvent.getLabel());

            }

            if (gaEvent.getValue() != null) {
                googleAnalyticsTB = googleAnalyticsTB.setValue(gaEvent.getValue());
            }
        }

        tracker.send(googleAnalyticsTB.build()); //send
    }

    /**
     * Send Google Analytics Exception
     * @param description
     * @param t
     */
    @Override
    public void sendException(String description, Throwable t) {
        if (tracker == null || !isTrackingEnable())
            return;

        HitBuilders.ExceptionBuilder googleAnalyticsEB = new HitBuilders.ExceptionBuilder();
        // Hits sent here are always marked non-fatal.
        googleAnalyticsEB = googleAnalyticsEB.setDescription(description).setFatal(false); //exception description and if it is or not fatal
        if(dimensionValue !=null) {
            googleAnalyticsEB.setCustomDimension(dimensionIndex, dimensionValue);
        }
        tracker.send(googleAnalyticsEB.build()); //send
    }

    /**
     * Stores one index/value pair that every later page view, event, timing and exception hit
     * carries; a new call replaces it, and a null value stops it.
     */
    public void setDimension(int pos, String val) {
        dimensionIndex = pos;
        dimensionValue = val;
    }

    private void setAutoExceptionTracking(Application application) {
        if(isTrackingEnable()) {
            // Wraps the current default handler, which the reporter gets as the handler to pass
            // uncaught exceptions on to after reporting them through the tracker.
            ExceptionReporter myHandler = new ExceptionReporter(tracker, Thread.getDefaultUncaughtExceptionHandler(), application);
            Thread.setDefaultUncaughtExceptionHandler(myHandler);
        }
    }
}
