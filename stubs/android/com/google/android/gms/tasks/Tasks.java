/*
 * Stand-in written for this project, not the Google Play services Tasks library: only the member
 * that the other stand-ins call. Play services cannot run on these machines (see stubs/README.md).
 */
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Builds tasks.
 */
public final class Tasks {

    private Tasks() {
    }

    /**
     * A task that has already succeeded with the given result. Its listeners are called on the main
     * thread, after the current message, as with a real task that completes later.
     */
    public static <TResult> Task<TResult> forResult(final TResult result) {
        return new Task<TResult>() {
            @Override
            public Task<TResult> addOnSuccessListener(final Activity activity, final OnSuccessListener<? super TResult> listener) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Only a destroyed activity drops the call here, where the library removes
                        // an activity-scoped listener as soon as the activity stops.
                        if (activity == null || !activity.isDestroyed()) {
                            listener.onSuccess(result);
                        }
                    }
                });
                return this;
            }
        };
    }
}
