/*
 * Builds the library's standard analytics Event objects, with one factory method per user action,
 * each returning a new Event that has a description and string params.
 * Analytics.getAnalyticsEvents hands out an instance of this class unless another one was set, and
 * subclasses override the methods to build events in their own shape.
 */
package br.com.sellara.standardlibrary.models.analytics;

/**
 * This class has basic necessary analytics events,
 */
public class BaseAnalyticsEvents {

    public Event share_app_whatsapp() {
        return new Event("share_app")
                .addParam("channel", "whatsapp");
    }

    public Event share_app_others() {
        return new Event("share_app")
                .addParam("channel", "others");
    }

    public Event visit_facebook_page_direct() {
        return new Event("visit_facebook_page");
    }

    public Event visit_sellara_google_play_store() {
        return new Event("visit_sellara_google_play_store");
    }

    /**
     * The boolean becomes the text "true" or "false" under its_accepted, because Event params hold
     * only strings.
     */
    public Event encouraging_share_app(String choosedAppClass, boolean itsAccepted) {
        return new Event("encouraging")
                .addParam("type", "share_app_chooser")
                .addParam("channel_package", choosedAppClass)
                .addParam("its_accepted", Boolean.toString(itsAccepted));
    }

    public Event encouraging_rate(boolean itsAccepted) {
        return new Event("encouraging")
                .addParam("type", "rate")
                .addParam("its_accepted", Boolean.toString(itsAccepted));
    }

    public Event encouraging_friendly_app(String friendlyPackage, boolean itsAccepted) {
        return new Event("encouraging")
                .addParam("type", "friendly_app")
                .addParam("app_package", friendlyPackage)
                .addParam("its_accepted", Boolean.toString(itsAccepted));
    }
}
