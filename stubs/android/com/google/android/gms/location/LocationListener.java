/*
 * Stand-in written for this project, not the Google Play services library: only the member that
 * the app implements. Play services cannot run on these machines (see stubs/README.md).
 */
package com.google.android.gms.location;

import android.location.Location;

/**
 * Receives new locations.
 */
public interface LocationListener {

    void onLocationChanged(Location location);
}
