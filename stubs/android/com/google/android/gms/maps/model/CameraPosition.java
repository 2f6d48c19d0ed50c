/*
 * Stand-in written for this project, not the Google Play services maps library: only what
 * GoogleMap.getCameraPosition gives back. Play services cannot run on these machines (see
 * stubs/README.md).
 */
package com.google.android.gms.maps.model;

/**
 * Where a map's camera points and how far it is zoomed.
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    /**
     * Takes the values as given, where the library's constructor rejects a null target and a tilt
     * outside 0 to 90.
     */
    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    @Override
    public String toString() {
        return "CameraPosition{target=" + target + ", zoom=" + zoom + ", tilt=" + tilt + ", bearing=" + bearing + "}";
    }
}
