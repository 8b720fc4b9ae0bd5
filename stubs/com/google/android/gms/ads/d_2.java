/*
 * Stand-in for Google Play services (not rebuilt here): an ad request, built by f, holding the
 * test device ids it was given.
 */
package com.google.android.gms.ads;

import java.util.Set;

public class d_2 {
    private final Set<String> testDevices;

    d_2(Set<String> testDevices) {
        this.testDevices = testDevices;
    }
}
