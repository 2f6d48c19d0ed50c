/*
 * Stand-in written for this project, not the YouTube Android Player API, which is not served here
 * (see stubs/README.md): only the members that the app calls. The view shows a plain grey
 * placeholder; initialising always succeeds.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view for a video's thumbnail.
 */
public class YouTubeThumbnailView extends ImageView {

    /**
     * Told when initialising the view's loader has succeeded or failed.
     */
    public interface OnInitializedListener {

        void onInitializationSuccess(YouTubeThumbnailView thumbnailView, YouTubeThumbnailLoader thumbnailLoader);

        void onInitializationFailure(YouTubeThumbnailView thumbnailView, YouTubeInitializationResult result);
    }

    public YouTubeThumbnailView(Context context) {
        this(context, null);
    }

    public YouTubeThumbnailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouTubeThumbnailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setImageDrawable(new ColorDrawable(Color.DKGRAY));
        // A colour has no size of its own: 90 dp keeps the placeholder visible in wrap_content.
        setMinimumHeight((int) (90 * getResources().getDisplayMetrics().density));
    }

    /**
     * Calls the listener back on the main thread with a new loader for this view.
     */
    public void initialize(String developerKey, final OnInitializedListener listener) {
        // The developer key is ignored and initialising always succeeds, where the library can
        // report failures such as DEVELOPER_KEY_INVALID; each call hands out a new loader.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubeThumbnailView.this, new YouTubeThumbnailLoader(YouTubeThumbnailView.this));
            }
        });
    }
}
