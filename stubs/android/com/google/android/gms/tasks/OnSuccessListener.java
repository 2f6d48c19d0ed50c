/*
 * Stand-in written for this project, not the Google Play services Tasks library: only the member
 * that the app calls. Play services cannot run on these machines (see stubs/README.md).
 */
package com.google.android.gms.tasks;

/**
 * Receives the result of a {@link Task} that has succeeded.
 */
public interface OnSuccessListener<TResult> {

    void onSuccess(TResult result);
}
