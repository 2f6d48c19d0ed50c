/*
 * Stand-in written for this project, not the YouTube Android Player API, which is not served here
 * (see stubs/README.md): only the members that the app calls, plus the stand-in's own getPlayer.
 * It is an AndroidX fragment showing a black placeholder; initialising always succeeds.
 */
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A fragment holding one {@link YouTubePlayer}.
 */
public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private YouTubePlayer mPlayer;
    private YouTubePlayer.OnInitializedListener mPendingListener;

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    /**
     * Calls the listener back on the main thread with this fragment's player (never restored), once
     * the fragment has its view.
     */
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // The developer key is ignored and success always follows, where the library reports
        // DEVELOPER_KEY_INVALID for a bad key; before the view exists only the latest listener is
        // kept.
        mPendingListener = listener;
        if (getView() != null) {
            deliver();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout placeholder = new FrameLayout(inflater.getContext());
        placeholder.setBackgroundColor(Color.BLACK);
        return placeholder;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mPendingListener != null) {
            deliver();
        }
    }

    /**
     * The stand-in's own: the player handed out, or null before initialising.
     */
    public YouTubePlayer getPlayer() {
        return mPlayer;
    }

    private void deliver() {
        final YouTubePlayer.OnInitializedListener listener = mPendingListener;
        mPendingListener = null;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The player is made once and handed to every later listener.
                if (mPlayer == null) {
                    mPlayer = new YouTubePlayer();
                }
                listener.onInitializationSuccess(YouTubePlayerSupportFragment.this, mPlayer, false);
            }
        });
    }
}
