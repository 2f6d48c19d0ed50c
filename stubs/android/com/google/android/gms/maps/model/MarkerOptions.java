/*
 * Stand-in written for this project, not the Google Play services maps library: only the members
 * that the app and the other map stand-ins use. Play services cannot run on these machines (see
 * stubs/README.md).
 */
package com.google.android.gms.maps.model;

/**
 * What a marker is made from: its position and title.
 */
public final class MarkerOptions {

    private LatLng mPosition;
    private String mTitle;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions title(String title) {
        mTitle = title;
        return this;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public String getTitle() {
        return mTitle;
    }
}
