/*
 * Stand-in written for this project, not the Google Play services maps library: only the members
 * that the app calls, plus getCameraPosition and the stand-in's own getMarkers, so that a test can
 * read what a screen put on its map. Play services cannot run on these machines (see
 * stubs/README.md). Nothing is rendered.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map of a {@link MapView}: keeps the markers added to it and the camera it was moved to.
 */
public final class GoogleMap {

    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private CameraPosition mCameraPosition = new CameraPosition(new LatLng(0, 0), 2.0f, 0f, 0f);

    GoogleMap() {
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        mMarkers.add(marker);
        return marker;
    }

    /**
     * Moves the camera at once; there is no animation to wait for.
     */
    public void animateCamera(CameraUpdate update) {
        mCameraPosition = new CameraPosition(update.mTarget, update.mZoom, mCameraPosition.tilt, mCameraPosition.bearing);
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    /**
     * The stand-in's own: the markers added so far, oldest first.
     */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(mMarkers);
    }
}
