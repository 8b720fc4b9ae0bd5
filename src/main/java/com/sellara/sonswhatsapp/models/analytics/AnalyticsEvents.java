/*
 * Declares the fixed analytics events the app reports. Each is an Event built from an event name
 * and, in most cases, a second value that tells variants apart, such as where a sound was shared
 * or which sound option was picked. As static final constants, they give every caller the same
 * Event instances.
 */
package com.sellara.sonswhatsapp.models.analytics;

import br.com.sellara.standardlibrary.models.analytics.Event;

public class AnalyticsEvents {

    public static final Event pick_start_whatsapp = new Event("pick_start", "whatsapp");
    public static final Event pick_start_others = new Event("pick_start", "others");
    /**
     * The only event built from a name alone, with no variant value.
     */
    public static final Event choose_category = new Event("choose_category");
    public static final Event sound_share_whatsapp = new Event("sound_share", "whatsapp");
    public static final Event sound_share_others = new Event("sound_share", "others");
    public static final Event sound_share_whatsapp_pick = new Event("sound_share", "whatsapp_pick");
    public static final Event sound_share_others_pick = new Event("sound_share", "others_pick");
    public static final Event sound_options_favorite = new Event("sound_options", "favorite");
    public static final Event sound_options_notification = new Event("sound_options", "notification");
    public static final Event sound_options_alarm = new Event("sound_options", "alarm");
    public static final Event sound_search_start = new Event("sound_search", "start");
    public static final Event sound_search_apply = new Event("sound_search", "apply");
    public static final Event sound_recorder_initialized = new Event("sound_recorder", "initialize");
    public static final Event sound_recorder_user_sound_saved = new Event("sound_recorder", "user_sound_saved");
}
