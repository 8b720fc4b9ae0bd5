/*
 * Stand-in for Google Play services (not rebuilt here): the builder of a screen-view hit;
 * a(index, value) sets a custom dimension, a() gives the hit's fields.
 */
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class m {
    private final Map<String, String> hit = new LinkedHashMap<String, String>();

    public m() {
        hit.put("type", "screenview");
    }

    public m a(int index, String dimension) {
        hit.put("dimension" + index, dimension);
        return this;
    }

    public Map<String, String> a() {
        return new LinkedHashMap<String, String>(hit);
    }
}
