/*
 * Every touch passes through dispatchTouchEvent. It switches the parents' right to intercept on or
 * off, then hands the event to MapView unchanged and returns MapView's own answer.
 */
package com.gartetro.waghbakri.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.google.android.gms.maps.MapView;

/**
 * @Description: A MapView that keeps the touches it gets: while a finger is on the map, a parent
 * ScrollView may not take the gesture over, so the map pans instead of the page scrolling.
 */
public class CustomMapView extends MapView {

    public CustomMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        if (parent != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // The request travels up the whole parent chain, so every scrolling ancestor
                    // is held back, not only the direct parent.
                    parent.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // CANCEL releases the parents too, so a gesture taken away by the system does
                    // not leave them blocked.
                    parent.requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
