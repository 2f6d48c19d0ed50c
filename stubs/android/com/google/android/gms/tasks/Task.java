/*
 * Stand-in written for this project, not the Google Play services Tasks library: only the members
 * that the app and the other stand-ins call. Play services cannot run on these machines (see
 * stubs/README.md).
 */
package com.google.android.gms.tasks;

import android.app.Activity;

/**
 * The result of an asynchronous call. The stand-in only ever holds a finished, successful result.
 */
public abstract class Task<TResult> {

    /**
     * Adds a listener that is called on the main thread with the result, unless the activity has
     * been destroyed by then.
     */
    public abstract Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener);
}
