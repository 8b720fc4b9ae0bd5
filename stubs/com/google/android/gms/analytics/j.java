/*
 * Stand-in for Google Play services (not rebuilt here): the builder of an event hit; a(category),
 * b(action), c(label), a(value), a(index, value) a custom dimension, a() gives the hit's fields.
 */
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class j {
    private final Map<String, String> hit = new LinkedHashMap<String, String>();

    public j() {
        hit.put("type", "event");
    }

    public j a(int index, String dimension) {
        hit.put("dimension" + index, dimension);
        return this;
    }

    public j a(String category) {
        hit.put("category", category);
        return this;
    }

    public j b(String action) {
        hit.put("action", action);
        return this;
    }

    public j c(String label) {
        hit.put("label", label);
        return this;
    }

    public j a(long value) {
        hit.put("value", Long.toString(value));
        return this;
    }

    public Map<String, String> a() {
        return new LinkedHashMap<String, String>(hit);
    }
}
