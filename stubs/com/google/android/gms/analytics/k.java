/*
 * Stand-in for Google Play services (not rebuilt here): the builder of an exception hit;
 * a(description), a(fatal), a(index, value) a custom dimension, a() gives the hit's fields.
 */
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class k {
    private final Map<String, String> hit = new LinkedHashMap<String, String>();

    public k() {
        hit.put("type", "exception");
    }

    public k a(int index, String dimension) {
        hit.put("dimension" + index, dimension);
        return this;
    }

    public k a(String description) {
        hit.put("description", description);
        return this;
    }

    public k a(boolean fatal) {
        hit.put("fatal", Boolean.toString(fatal));
        return this;
    }

    public Map<String, String> a() {
        return new LinkedHashMap<String, String>(hit);
    }
}
