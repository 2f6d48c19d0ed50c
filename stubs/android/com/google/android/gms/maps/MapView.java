/*
 * Stand-in written for this project, not the Google Play services maps library: only the members
 * that the app calls. Play services cannot run on these machines (see stubs/README.md), so the map
 * is not drawn: this is a plain FrameLayout with a flat background whose GoogleMap keeps the
 * markers and camera it is given.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A view holding one {@link GoogleMap}.
 */
public class MapView extends FrameLayout {

    private final GoogleMap mMap = new GoogleMap();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.rgb(229, 227, 223));
    }

    /**
     * Empty, as is onResume: the library's map depends on these lifecycle calls being forwarded,
     * but getMapAsync here delivers the map whether or not they come.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    /**
     * Hands this view's map to the callback on the main thread, after the current message. Every
     * call gets the same map.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(mMap);
            }
        });
    }
}
