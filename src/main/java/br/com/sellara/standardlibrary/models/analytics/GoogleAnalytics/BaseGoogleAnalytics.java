package br.com.sellara.standardlibrary.models.analytics.GoogleAnalytics;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import br.com.sellara.standardlibrary.models.analytics.Analytics;
import br.com.sellara.standardlibrary.models.analytics.Event;

import com.google.android.gms.analytics.e;
import com.google.android.gms.analytics.f;
import com.google.android.gms.analytics.j;
import com.google.android.gms.analytics.k;
import com.google.android.gms.analytics.m;
import com.google.android.gms.analytics.n;
import com.google.android.gms.analytics.q;

/**
 * The tracker is static, so every instance shares the one created by the first instance built with
 * auto activity tracking. Later instances reuse it and never reconfigure it.
 */
public class BaseGoogleAnalytics extends Analytics {

    private static q tracker = null;
    private int dimensionIndex = 0;
    private String dimensionValue = null;

    public BaseGoogleAnalytics(Application application, String GAPropertyIdTracking, boolean enableAutoActivityTracking, boolean enableDebugMode) {
        super(application, GAPropertyIdTracking, enableDebugMode);
        // Without auto activity tracking no tracker is created here and tracking is switched off.
        // The send methods then return early, and still do if tracking is enabled later.
        if(enableAutoActivityTracking) {
            if (tracker == null) {
                tracker = f.a(application).a(GAPropertyIdTracking); // Get Google Analytics tracker.
                tracker.a(enableAutoActivityTracking);
                tracker.a(300L);
                // This runs before enableTracking, so the exception handler is installed only when
                // the constructor was not given debug mode.
                setAutoExceptionTracking(application);
                if(enableDebugMode) {
                    f.a(application).a(enableDebugMode);
                }
                enableTracking();
            }
        } else {
            disableTracking();
        }
    }

    @Override
    public void sendPageView(Context context) {
        // A page view is named after the context's class, so each Activity reports as its own
        // screen.
        if (tracker == null || !isTrackingEnable())
            return;

        tracker.a(context.getClass().getName());
        m googleAnalyticsTC = new m();
        // The custom dimension is attached only after setDimension was called with a non-null
        // value.
        if(dimensionValue != null) {
            googleAnalyticsTC = googleAnalyticsTC.a(dimensionIndex, dimensionValue);
        }
        tracker.a(googleAnalyticsTC.a()); //send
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
        // Events without a description are dropped and only logged.
        if(!event.hasRequirements()) {
            Log.d(LOG_TAG, "Os campos obrigatórios não foram preenchidos!");
            return;
        }

        j googleAnalyticsEB = new j();
        if(dimensionValue != null) {
            googleAnalyticsEB = googleAnalyticsEB.a(dimensionIndex, dimensionValue);
        }

        if(event.getDescription() != null) {
            googleAnalyticsEB = googleAnalyticsEB.a(event.getDescription());
        }

        // Action, label and value are read only when a GoogleAnalyticsEvent has params; a plain
        // Event sends its description alone. Each one that is absent is skipped, and a value that
        // cannot be parsed comes back as null.
        if(gaEvent != null && event.hasParams()) {
            if(gaEvent.getAction() != null) {
                googleAnalyticsEB = googleAnalyticsEB.b(gaEvent.getAction());
            }

            if(gaEvent.getLabel() != null) {
                googleAnalyticsEB = googleAnalyticsEB.c(gaEvent.getLabel());
            }

            if(gaEvent.getValue() != null) {
                googleAnalyticsEB = googleAnalyticsEB.a(gaEvent.getValue());
            }
        }

        tracker.a(googleAnalyticsEB.a()); //send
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

        // Same flow as sendEvent, but the description and action go into different builder slots.
        n googleAnalyticsTB = new n();
        if(dimensionValue != null) {
            googleAnalyticsTB = googleAnalyticsTB.a(dimensionIndex, dimensionValue);
        }

        if(event.getDescription() != null) {
            googleAnalyticsTB = googleAnalyticsTB.b(event.getDescription());
        }

        if(gaEvent != null && event.hasParams()) {
            if (gaEvent.getAction() != null) {
                googleAnalyticsTB = googleAnalyticsTB.a(gaEvent.getAction());
            }

            if (gaEvent.getLabel() != null) {
                googleAnalyticsTB = googleAnalyticsTB.c(gaEvent.getLabel());

            }

            if (gaEvent.getValue() != null) {
                googleAnalyticsTB = googleAnalyticsTB.a(gaEvent.getValue());
            }
        }

        tracker.a(googleAnalyticsTB.a()); //send
    }

    /**
     * Send Google Analytics Exception
     * @param description
     * @param t
     */
    @Override
    public void sendException(String description, Throwable t) {
        // Every exception sent here is reported as non-fatal, whatever the throwable.
        if (tracker == null || !isTrackingEnable())
            return;

        k googleAnalyticsEB = new k();
        googleAnalyticsEB = googleAnalyticsEB.a(description).a(false); //exception description and if it is or not fatal
        if(dimensionValue !=null) {
            googleAnalyticsEB.a(dimensionIndex, dimensionValue);
        }
        tracker.a(googleAnalyticsEB.a()); //send
    }

    /**
     * Only one dimension is kept. A later call replaces both the index and the value, and a null
     * value stops the dimension from being attached.
     */
    public void setDimension(int pos, String val) {
        dimensionIndex = pos;
        dimensionValue = val;
    }

    /**
     * The current default handler is wrapped rather than replaced, so it still receives uncaught
     * exceptions.
     */
    private void setAutoExceptionTracking(Application application) {
        if(isTrackingEnable()) {
            e myHandler = new e(tracker, Thread.getDefaultUncaughtExceptionHandler(), application);
            Thread.setDefaultUncaughtExceptionHandler(myHandler);
        }
    }
}
