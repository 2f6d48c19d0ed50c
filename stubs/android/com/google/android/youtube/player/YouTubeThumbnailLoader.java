/*
 * Stand-in written for this project, not the YouTube Android Player API, which is not served here
 * (see stubs/README.md): only the members that the app calls. In the library this type is an
 * interface; here it is a class that fetches nothing and reports each video as loaded.
 */
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;

/**
 * Puts a video's thumbnail into its {@link YouTubeThumbnailView}.
 */
public class YouTubeThumbnailLoader {

    /**
     * Why a thumbnail could not be loaded.
     */
    public enum ErrorReason {
        NETWORK_ERROR,
        UNKNOWN
    }

    /**
     * Told when a thumbnail has loaded or failed.
     */
    public interface OnThumbnailLoadedListener {

        void onThumbnailLoaded(YouTubeThumbnailView thumbnailView, String videoId);

        void onThumbnailError(YouTubeThumbnailView thumbnailView, ErrorReason reason);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final YouTubeThumbnailView mThumbnailView;
    private OnThumbnailLoadedListener mListener;

    YouTubeThumbnailLoader(YouTubeThumbnailView thumbnailView) {
        mThumbnailView = thumbnailView;
    }

    public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) {
        mListener = listener;
    }

    /**
     * The view keeps its placeholder; the listener is told on the main thread that the video's
     * thumbnail has loaded.
     */
    public void setVideo(final String videoId) {
        // No image is fetched and onThumbnailError is never called; the listener in place when the
        // post runs is the one that is told.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onThumbnailLoaded(mThumbnailView, videoId);
                }
            }
        });
    }
}
