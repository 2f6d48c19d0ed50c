/*
 * Each listener instance keeps its own last accepted time, so the one-second guard covers only the
 * views that share that instance. elapsedRealtime counts from boot and does not jump when the user
 * changes the clock.
 */
package com.gartetro.waghbakri.extras;

import android.os.SystemClock;
import android.view.View;

/**
 * @Description: A click listener that ignores repeat taps: a tap within 1000 ms of the last
 * accepted one is dropped, so a double tap on a save button acts once. Subclasses handle the
 * accepted taps in onSingleClick.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 1000;

    /** Elapsed time of the last accepted tap; set so that the first tap is always accepted. */
    private long mLastClickTime = -MIN_CLICK_INTERVAL;

    public abstract void onSingleClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Example: a tap accepted at 5000 ms means a tap at 5800 is dropped and one at 6000 is
        // accepted. Dropped taps do not move the reference time.
        if (now - mLastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        mLastClickTime = now;
        onSingleClick(v);
    }
}
