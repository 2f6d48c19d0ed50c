/*
 * Stand-in written for this project, not the Google Play services library: only the members that
 * the app calls. Play services cannot run on these machines (see stubs/README.md). This client
 * talks to nothing: connecting always succeeds, and the location stand-ins go to Android's
 * LocationManager directly.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * A connection to Play services. {@link #connect()} reports onConnected on the main thread, after
 * the current message, as the real client does once its service is bound.
 */
public abstract class GoogleApiClient {

    /**
     * Told when the client connects or its connection is suspended.
     */
    public interface ConnectionCallbacks {

        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    /**
     * Told when connecting fails.
     */
    public interface OnConnectionFailedListener {

        void onConnectionFailed(ConnectionResult result);
    }

    public abstract void connect();

    public abstract void disconnect();

    public abstract boolean isConnected();

    /**
     * Collects the callbacks and APIs of a client.
     */
    public static final class Builder {

        private final List<ConnectionCallbacks> mConnectionCallbacks = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            mConnectionCallbacks.add(listener);
            return this;
        }

        /**
         * The listener is dropped, so nothing is ever told of a failure, unlike the library, which
         * keeps it for failed connections.
         */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        /**
         * The API is ignored and build accepts none, while the library's build throws
         * IllegalArgumentException when no API was added.
         */
        public Builder addApi(Api<? extends Api.ApiOptions> api) {
            return this;
        }

        public GoogleApiClient build() {
            return new Client(new ArrayList<>(mConnectionCallbacks));
        }
    }

    private static final class Client extends GoogleApiClient {

        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private final List<ConnectionCallbacks> mConnectionCallbacks;
        private boolean mConnecting;
        private boolean mConnected;

        private final Runnable mConnectTask = new Runnable() {
            @Override
            public void run() {
                mConnecting = false;
                mConnected = true;
                for (ConnectionCallbacks callbacks : mConnectionCallbacks) {
                    callbacks.onConnected(null);
                }
            }
        };

        Client(List<ConnectionCallbacks> connectionCallbacks) {
            mConnectionCallbacks = connectionCallbacks;
        }

        /**
         * Does nothing while connecting or connected.
         */
        @Override
        public void connect() {
            if (!mConnecting && !mConnected) {
                mConnecting = true;
                mHandler.post(mConnectTask);
            }
        }

        @Override
        public void disconnect() {
            mHandler.removeCallbacks(mConnectTask);
            mConnecting = false;
            mConnected = false;
        }

        @Override
        public boolean isConnected() {
            return mConnected;
        }
    }
}
