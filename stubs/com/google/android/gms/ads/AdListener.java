/*
 * Stand-in for Google Play services (not rebuilt here): the ad listener the app extends; it is an
 * a_2 with all events empty.
 */
package com.google.android.gms.ads;

public class AdListener extends a_2 {
}
