/*
 * Stand-in written for this project, not the Google Play services maps library: only the members
 * that the app calls, and their getters. Play services cannot run on these machines (see
 * stubs/README.md). The public constructor is the stand-in's own (GoogleMap.addMarker uses it).
 */
package com.google.android.gms.maps.model;

/**
 * A marker on a map. Nothing is drawn; the marker only keeps what it was given.
 */
public final class Marker {

    private final LatLng mPosition;
    private final String mTitle;
    private boolean mInfoWindowShown;

    public Marker(MarkerOptions options) {
        mPosition = options.getPosition();
        mTitle = options.getTitle();
    }

    public void showInfoWindow() {
        mInfoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return mInfoWindowShown;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public String getTitle() {
        return mTitle;
    }
}
