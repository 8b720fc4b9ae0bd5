/*
 * Stand-in for Google Play services (not rebuilt here): the builder of a timing hit; b(category),
 * a(variable), c(label), a(value), a(index, value) a custom dimension, a() gives the hit's fields.
 */
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class n {
    private final Map<String, String> hit = new LinkedHashMap<String, String>();

    public n() {
        hit.put("type", "timing");
    }

    public n a(int index, String dimension) {
        hit.put("dimension" + index, dimension);
        return this;
    }

    public n b(String category) {
        hit.put("category", category);
        return this;
    }

    public n a(String variable) {
        hit.put("variable", variable);
        return this;
    }

    public n c(String label) {
        hit.put("label", label);
        return this;
    }

    public n a(long value) {
        hit.put("value", Long.toString(value));
        return this;
    }

    public Map<String, String> a() {
        return new LinkedHashMap<String, String>(hit);
    }
}
