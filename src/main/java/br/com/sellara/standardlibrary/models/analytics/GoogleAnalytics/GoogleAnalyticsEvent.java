/*
 * An Event whose params carry the Google Analytics action, label and value under fixed keys, with
 * setters that chain and getters that read them back.
 */
package br.com.sellara.standardlibrary.models.analytics.GoogleAnalytics;

import br.com.sellara.standardlibrary.models.analytics.Event;

public class GoogleAnalyticsEvent extends Event {

    public GoogleAnalyticsEvent(String description) {
        super(description);
    }

    public GoogleAnalyticsEvent setAction(String action) {
        addParam("action", action);
        return this;
    }
    public String getAction() {
        return (String) getParams().get("action");
    }

    public GoogleAnalyticsEvent setLabel(String label) {
        addParam("label", label);
        return this;
    }
    public String getLabel() {
        return (String) getParams().get("label");
    }

    /**
     * val must not be null; it is stored as its decimal text.
     */
    public GoogleAnalyticsEvent setValue(Long val) {
        addParam("value", val.toString());
        return this;
    }
    /**
     * Gives null when no value was set or when the stored text does not parse as a Long.
     */
    public Long getValue() {
        Long result = null;
        try {
            result = Long.valueOf((String) getParams().get("value"));
        } catch (Exception e) {}
        return result;
    }
}
