/*
 * Stand-in for Google Play services (not rebuilt here): the builder of an ad request d_2;
 * b(deviceId) adds a test device, a() builds the request.
 */
package com.google.android.gms.ads;

import java.util.LinkedHashSet;
import java.util.Set;

public class f {
    private final Set<String> testDevices = new LinkedHashSet<String>();

    public f b(String deviceId) {
        testDevices.add(deviceId);
        return this;
    }

    public d_2 a() {
        return new d_2(new LinkedHashSet<String>(testDevices));
    }
}
