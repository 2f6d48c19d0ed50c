/*
 * Stand-in written for this project, not the Google Play services maps library: only the members
 * that the app calls, and their getters. Play services cannot run on these machines (see
 * stubs/README.md).
 */
package com.google.android.gms.maps;

/**
 * The controls a map shows. The stand-in draws none and only keeps the settings.
 */
public final class UiSettings {

    private boolean mZoomControlsEnabled;
    private boolean mMapToolbarEnabled = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        mZoomControlsEnabled = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mMapToolbarEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return mZoomControlsEnabled;
    }

    public boolean isMapToolbarEnabled() {
        return mMapToolbarEnabled;
    }
}
