package br.com.sellara.standardlibrary.models.analytics;

import android.app.Application;
import android.content.Context;

/**
 * Base analytics facade whose send methods do nothing. Subclasses override them to reach a real
 * backend. Tracking starts off in debug builds and on otherwise.
 */
public class Analytics {

    protected String analyticsApiKey;
    protected Application application = null;
    public static final String LOG_TAG = "Analytics";
    private boolean trackingEnable = true;
    private BaseAnalyticsEvents baseAnalyticsEvents = null;

    public Analytics(Application application, String analyticsApiKey, boolean isDebug) {
        this.trackingEnable = !isDebug;
        this.analyticsApiKey = analyticsApiKey;
        this.application = application;
    }

    /**
     * Lazily creates the default event set unless one was already supplied through
     * setBaseAnalyticsEvents.
     */
    public BaseAnalyticsEvents getAnalyticsEvents() {
        if(baseAnalyticsEvents == null) {
            baseAnalyticsEvents = new BaseAnalyticsEvents();
        }
        return baseAnalyticsEvents;
    }

    /**
     * For example, see the class BaseGoogleAnalyticsEvents that inherits from BaseAnalyticsEvents.
     * These events are returned by getAnalyticsEvents().
     *
     * You can set your custom events here, or construct the events manually
     * when using the method sendEvent(Event ev);
     */
    public void setBaseAnalyticsEvents(BaseAnalyticsEvents baseAnalyticsEvents) {
        this.baseAnalyticsEvents = baseAnalyticsEvents;
    }

    public void enableTracking() {
        this.trackingEnable = true;
    }

    public void disableTracking() {
        this.trackingEnable = false;
    }

    public boolean isTrackingEnable() {
        return trackingEnable;
    }

    /**
     * The four send methods are deliberate no-ops here, so calling them on the base class is
     * harmless.
     */
    public void sendPageView(Context context) {}

    public void sendEvent(Event ev) {}

    public void sendTimer(Event ev) {}

    public void sendException(String description, Throwable t) {}
}
