/*
 * Stand-in written for this project, not the Google Play services library: only the members that
 * the app calls (and removeLocationUpdates, its pair). Play services cannot run on these machines
 * (see stubs/README.md), so this client hands the work on to Android's LocationManager: a position
 * given to that service (on a device, or through Robolectric's ShadowLocationManager) is what this
 * client reports.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gives the last known location and streams location updates, from every provider of the
 * platform's LocationManager except the passive one.
 */
public class FusedLocationProviderClient {

    private final LocationManager mLocationManager;
    private final Map<LocationCallback, List<android.location.LocationListener>> mListeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        mLocationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The newest last known location of any provider, or null when none has one. The result is
     * delivered to the task's listeners on the main thread.
     */
    public Task<Location> getLastLocation() {
        Location newest = null;
        for (String provider : mLocationManager.getAllProviders()) {
            Location location = mLocationManager.getLastKnownLocation(provider);
            // Compares every provider, the passive one included, by fix time, where the library
            // returns its own fused location.
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return Tasks.forResult(newest);
    }

    /**
     * Sends every new location to the callback on the given looper (the main looper when null).
     * A callback that is already registered is registered anew.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        removeListeners(callback);
        List<android.location.LocationListener> listeners = new ArrayList<>();
        for (String provider : providers()) {
            android.location.LocationListener listener = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
                }
            };
            // The request is ignored: each provider but the passive one reports every change, with
            // no minimum time or distance, while the library follows the request's interval and
            // priority.
            mLocationManager.requestLocationUpdates(provider, 0L, 0f, listener,
                    looper != null ? looper : Looper.getMainLooper());
            listeners.add(listener);
        }
        mListeners.put(callback, listeners);
        return Tasks.forResult(null);
    }

    /**
     * Stops the updates sent to the callback.
     */
    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        removeListeners(callback);
        return Tasks.forResult(null);
    }

    private void removeListeners(LocationCallback callback) {
        List<android.location.LocationListener> listeners = mListeners.remove(callback);
        if (listeners != null) {
            for (android.location.LocationListener listener : listeners) {
                mLocationManager.removeUpdates(listener);
            }
        }
    }

    private List<String> providers() {
        List<String> providers = new ArrayList<>(mLocationManager.getAllProviders());
        providers.remove(LocationManager.PASSIVE_PROVIDER);
        return providers;
    }
}
