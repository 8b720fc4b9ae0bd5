/*
 * Holds one analytics event: a description plus string params added by chained addParam calls,
 * which the senders read back.
 */
package br.com.sellara.standardlibrary.models.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * This class construct a simple event to call in analytics
 */
public class Event {

    private String description = null;
    /**
     * Raw map keyed by param name; adding the same name twice keeps only the last value.
     */
    private Map params = new HashMap();

    public Event(String description) {
        this.description = description;
    }

    public Event addParam(String paramName, String paramValue) {
        params.put(paramName, paramValue);
        return this;
    }

    public String getDescription() {
        return description;
    }

    public Map getParams() {
        return params;
    }

    public boolean hasParams() {
        return !params.isEmpty();
    }

    /**
     * Only the description is required, so an event with no params still passes.
     */
    public boolean hasRequirements() {
        return description != null;
    }

    @Override
    public String toString() {
        return "Event{" +
                "description='" + description + '\'' +
                ", params=" + params +
                '}';
    }
}
