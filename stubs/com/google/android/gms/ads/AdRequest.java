/*
 * Stand-in for Google Play services (not rebuilt here): an ad request, built by AdRequest.Builder,
 * holding the test device ids it was given.
 */
package com.google.android.gms.ads;

import java.util.LinkedHashSet;
import java.util.Set;

public class AdRequest {
    private final Set<String> testDevices;

    AdRequest(Set<String> testDevices) {
        this.testDevices = testDevices;
    }

    /** addTestDevice(deviceId) adds a test device, build() builds the request. */
    public static class Builder {
        private final Set<String> testDevices = new LinkedHashSet<String>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new LinkedHashSet<String>(testDevices));
        }
    }
}
