/*
 * Builds the app's analytics events. Each method makes a Google Analytics event with a fixed event
 * name, fills the action and, where given, the label from its arguments, and returns it to the
 * caller.
 */
package com.sellara.sonswhatsapp.analytics;

import br.com.sellara.standardlibrary.models.analytics.Event;
import br.com.sellara.standardlibrary.models.analytics.GoogleAnalytics.BaseGoogleAnalyticsEvents;
import br.com.sellara.standardlibrary.models.analytics.GoogleAnalytics.GoogleAnalyticsEvent;

public class SoundAnalyticsEvents extends BaseGoogleAnalyticsEvents {

    public Event pickRequestEvent(String soundId) {
        return new GoogleAnalyticsEvent("pick_start")
                .setAction(soundId);
    }

    public Event categorySelectedEvent(String category) {
        return new GoogleAnalyticsEvent("choose_category")
                .setAction(category);
    }

    /**
     * The sound id is the action and the sharing app is the label.
     */
    public Event shareEvent(String shareApp, String soundId) {
        return new GoogleAnalyticsEvent("sound_share")
                .setAction(soundId)
                .setLabel(shareApp);
    }

    /**
     * Here the chosen option is the action and the sound id the label, the reverse of shareEvent.
     */
    public Event optionEvent(String optionSelected, String soundId) {
        return new GoogleAnalyticsEvent("sound_options")
                .setAction(optionSelected)
                .setLabel(soundId);
    }

    /**
     * Both search events share the name sound_search and differ only by action: start when search
     * opens, and apply when a query is submitted, with the query going in the label.
     */
    public Event searchOpenedEvent() {
        return new GoogleAnalyticsEvent("sound_search")
                .setAction("start");
    }

    public Event searchSubmittedEvent(String query) {
        return new GoogleAnalyticsEvent("sound_search")
                .setAction("apply")
                .setLabel(query);
    }

    public Event voiceRecordEvent(String option) {
        return new GoogleAnalyticsEvent("sound_recorder")
                .setAction(option);
    }

}
