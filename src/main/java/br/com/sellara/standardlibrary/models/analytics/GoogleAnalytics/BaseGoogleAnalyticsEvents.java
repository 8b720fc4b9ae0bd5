/*
 * Rebuilds the standard events as GoogleAnalyticsEvent objects whose params are the action, label
 * and value that BaseGoogleAnalytics.sendEvent reads; that method does not send the plain params
 * of the base class, such as channel. It takes effect once it is passed to
 * Analytics.setBaseAnalyticsEvents.
 */
package br.com.sellara.standardlibrary.models.analytics.GoogleAnalytics;

import br.com.sellara.standardlibrary.models.analytics.BaseAnalyticsEvents;
import br.com.sellara.standardlibrary.models.analytics.Event;

public class BaseGoogleAnalyticsEvents extends BaseAnalyticsEvents {

    @Override
    public Event share_app_whatsapp() {
        return new GoogleAnalyticsEvent("share_app").setAction("whatsapp");
    }

    @Override
    public Event share_app_others() {
        return new GoogleAnalyticsEvent("share_app").setAction("others");
    }

    @Override
    public Event visit_facebook_page_direct() {
        return new GoogleAnalyticsEvent("visit_facebook_page");
    }

    @Override
    public Event visit_sellara_google_play_store() {
        return new GoogleAnalyticsEvent("visit_sellara_google_play_store");
    }

    @Override
    public Event encouraging_share_app(String choosedAppClass, boolean itsAccepted) {
        // The accepted flag becomes the numeric value 1 or 0; e.g. a declined share gives category
        // encouraging, action share_app_chooser, the chosen class as label and value 0.
        return new GoogleAnalyticsEvent("encouraging")
                .setAction("share_app_chooser")
                .setLabel(choosedAppClass)
                .setValue(itsAccepted ? 1L : 0L);
    }

    @Override
    public Event encouraging_rate(boolean itsAccepted) {
        return new GoogleAnalyticsEvent("encouraging")
                .setAction("rate")
                .setValue(itsAccepted ? 1L : 0L);
    }

    @Override
    public Event encouraging_friendly_app(String friendlyPackage, boolean itsAccepted) {
        return new GoogleAnalyticsEvent("encouraging")
                .setAction("friendly_app")
                .setLabel(friendlyPackage)
                .setValue(itsAccepted ? 1L : 0L);
    }

}
