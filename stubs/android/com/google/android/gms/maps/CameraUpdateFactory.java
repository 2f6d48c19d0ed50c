/*
 * Stand-in written for this project, not the Google Play services maps library: only the member
 * that the app calls. Play services cannot run on these machines (see stubs/README.md).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Builds camera moves.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /**
     * Centres the camera on a point at a zoom level.
     */
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        // Works uninitialised; the library throws until maps are initialised.
        return new CameraUpdate(latLng, zoom);
    }
}
