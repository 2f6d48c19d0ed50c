/*
 * Stand-in written for this project, not the Google Play services maps library. Play services
 * cannot run on these machines (see stubs/README.md).
 */
package com.google.android.gms.maps;

/**
 * Receives the map of a {@link MapView} once it is ready.
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
