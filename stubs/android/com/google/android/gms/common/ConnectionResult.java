/*
 * Stand-in written for this project, not the Google Play services library: only the members that
 * the app calls. Play services cannot run on these machines (see stubs/README.md); the stand-in
 * client never fails to connect, so nothing builds one of these except a test.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

/**
 * The outcome of a failed connection: an error code and, optionally, a screen that can resolve it.
 */
public final class ConnectionResult {

    private final int mErrorCode;
    private final PendingIntent mResolution;

    public ConnectionResult(int errorCode) {
        this(errorCode, null);
    }

    public ConnectionResult(int errorCode, PendingIntent resolution) {
        mErrorCode = errorCode;
        mResolution = resolution;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public boolean hasResolution() {
        return mResolution != null;
    }

    /**
     * Starts the resolution screen for a result; does nothing when there is none.
     */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (hasResolution()) {
            activity.startIntentSenderForResult(mResolution.getIntentSender(), requestCode, null, 0, 0, 0);
        }
    }

    @Override
    public String toString() {
        return "ConnectionResult{errorCode=" + mErrorCode + ", resolution=" + mResolution + "}";
    }
}
