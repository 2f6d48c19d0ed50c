/*
 * Stand-in written for this project, not the Google Play services library: only the member that
 * the app overrides. Play services cannot run on these machines (see stubs/README.md).
 */
package com.google.android.gms.location;

/**
 * Receives the locations requested through
 * {@link FusedLocationProviderClient#requestLocationUpdates}.
 */
public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
