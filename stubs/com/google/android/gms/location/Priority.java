/*
 * Stand-in for Google Play services' Priority (com.google.android.gms:play-services-location):
 * the accuracy a location request asks for.
 */
package com.google.android.gms.location;

public final class Priority {
    /** The most accurate fix: the stand-in's provider client takes it from GPS. */
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private Priority() {
    }
}
