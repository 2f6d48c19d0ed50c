/*
 * Shows a RecyclerView of YouTube videos, each with a title, a thumbnail from the YouTube
 * thumbnail API and a logo image that opens the player screen. Each holder keeps its state as tags
 * on its YouTubeThumbnailView: the video id to show, an init state (UNINITIALIZED, INITIALIZING or
 * INITIALIZED) and the thumbnail loader once one exists. Initialization starts when the holder is
 * built and finishes asynchronously. While it is pending, a bind only stores the id, and the
 * success callback loads it later. After a failure, the next bind starts initialization again.
 */
package com.gartetro.waghbakri.adapters;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.YoutubePlayerActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.travel_management.pojo.YoutubePojo;

import java.io.Serializable;
import java.util.ArrayList;

public class ThumbnailAdapter extends RecyclerView.Adapter {

    private AppCompatActivity appCompatActivity;
    /**
     * These init states are stored under R.id.initialize. onBindViewHolder compares against them
     * to decide whether to retry, load directly or wait.
     */
    private final int UNINITIALIZED = 1;
    private final int INITIALIZING = 2;
    private final int INITIALIZED = 3;
    private int blackColor = Color.parseColor("#FF000000");
    private int transparentColor = Color.parseColor("#00000000");
    private ArrayList<YoutubePojo> mYoutubePojos = new ArrayList<>();

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private YouTubeThumbnailView youtubeThumbnailView = null;
        private ImageView ivYoutubeLogo = null;
        public TextView tvTitle = null;

        private VideoViewHolder(View itemView) {
            super(itemView);
            youtubeThumbnailView = itemView.findViewById(R.id.youtubeThumbnail);
            ivYoutubeLogo = itemView.findViewById(R.id.ivYoutubeLogo);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            // Starts as an empty string so the id comparison in onThumbnailLoaded has a string to
            // compare. Set here and not in initialize(), so a retry keeps the id that its bind stored.
            youtubeThumbnailView.setTag(R.id.videoid, "");
            initialize();
        }

        private void initialize() {
            ivYoutubeLogo.setBackgroundColor(blackColor);
            youtubeThumbnailView.setTag(R.id.initialize, INITIALIZING);
            youtubeThumbnailView.setTag(R.id.thumbnailloader, null);
            // With a blank key no initialization starts and the state stays INITIALIZING, so no
            // bind ever loads a thumbnail for this holder.
            if (!SessionManager.getGCPAPIKey().trim().equalsIgnoreCase("")) {
                youtubeThumbnailView.initialize(SessionManager.getGCPAPIKey(), new YouTubeThumbnailView.OnInitializedListener() {
                    @Override
                    public void onInitializationSuccess(YouTubeThumbnailView thumbnailView, YouTubeThumbnailLoader thumbnailLoader) {
                        youtubeThumbnailView.setTag(R.id.initialize, INITIALIZED);
                        // The loader is kept on the view so later binds can call setVideo on it
                        // without initializing again.
                        youtubeThumbnailView.setTag(R.id.thumbnailloader, thumbnailLoader);
                        thumbnailLoader.setOnThumbnailLoadedListener(new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
                            @Override
                            public void onThumbnailLoaded(YouTubeThumbnailView thumbnailView, String videoId) {
                                // The loaded id is checked against the id bound now, because a
                                // recycled holder may receive the result for its earlier video.
                                // Only a match makes the logo background transparent.
                                if (((String) youtubeThumbnailView.getTag(R.id.videoid)).equals(videoId)) {
                                    ivYoutubeLogo.setBackgroundColor(transparentColor);
                                } else {
                                    ivYoutubeLogo.setBackgroundColor(blackColor);
                                }
                            }

                            @Override
                            public void onThumbnailError(YouTubeThumbnailView thumbnailView, YouTubeThumbnailLoader.ErrorReason reason) {
                                ivYoutubeLogo.setBackgroundColor(blackColor);
                            }
                        });
                        // Loads an id that a bind stored while initialization was still pending.
                        // The empty string set in the constructor means no bind has happened yet.
                        String videoId = (String) youtubeThumbnailView.getTag(R.id.videoid);

                        if (videoId != null && !videoId.isEmpty()) {
                            thumbnailLoader.setVideo(videoId);
                        }
                    }

                    @Override
                    public void onInitializationFailure(YouTubeThumbnailView thumbnailView, YouTubeInitializationResult result) {
                        // Marks the holder for retry: the next onBindViewHolder sees UNINITIALIZED
                        // and calls initialize again.
                        youtubeThumbnailView.setTag(R.id.initialize, UNINITIALIZED);
                        ivYoutubeLogo.setBackgroundColor(blackColor);
                    }
                });
            }
        }
    }

    public ThumbnailAdapter(AppCompatActivity appCompatActivity, ArrayList<YoutubePojo> youtubePojos) {
        this.appCompatActivity = appCompatActivity;
        this.mYoutubePojos = youtubePojos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = appCompatActivity.getLayoutInflater().inflate(R.layout.row_video_item, parent, false);
        return new VideoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final VideoViewHolder videoHolder = (VideoViewHolder) holder;
        YoutubePojo youtubePojo = mYoutubePojos.get(position);
        if (youtubePojo != null) {
            videoHolder.tvTitle.setText(youtubePojo.getTitle());
            videoHolder.ivYoutubeLogo.setVisibility(View.VISIBLE);
            // The id is stored before the state check, so if initialization is still running, its
            // success callback finds this id and loads it.
            videoHolder.youtubeThumbnailView.setTag(R.id.videoid, youtubePojo.getVideoId());
            videoHolder.youtubeThumbnailView.setTag(R.id.videoid);
            // The background stays black until onThumbnailLoaded confirms the thumbnail for this
            // new id.
            videoHolder.ivYoutubeLogo.setBackgroundColor(blackColor);
            // An INITIALIZING state matches neither branch and does nothing here; the pending
            // success callback does the loading.
            final int tag = (Integer) videoHolder.youtubeThumbnailView.getTag(R.id.initialize);
            if (tag == UNINITIALIZED) {
                videoHolder.initialize();
            } else if (tag == INITIALIZED) {
                YouTubeThumbnailLoader loader = (YouTubeThumbnailLoader) videoHolder.youtubeThumbnailView.getTag(R.id.thumbnailloader);
                loader.setVideo(youtubePojo.getVideoId());
            }

            videoHolder.ivYoutubeLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(appCompatActivity, YoutubePlayerActivity.class);
                    Bundle bundle = new Bundle();
                    // The item is passed under the key "data", and the cast needs YoutubePojo to
                    // be Serializable. The position used is the one captured at bind time.
                    bundle.putSerializable("data", (Serializable) mYoutubePojos.get(position));
                    in.putExtras(bundle);
                    appCompatActivity.startActivity(in);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (mYoutubePojos != null && mYoutubePojos.size() > 0) {
            return mYoutubePojos.size();
        } else {
            return 0;
        }
    }

    /**
     * Swaps the fragment in R.id.frameLayout for a new instance of the given class, created
     * through its no-argument constructor. Any failure, such as a class that is not a Fragment, is
     * printed and otherwise ignored.
     */
    public void replaceFragment(Class fragmentClass) {
        try {
            Fragment mFragment = (Fragment) fragmentClass.newInstance();
            FragmentManager fragmentManager = appCompatActivity.getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.frameLayout, mFragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
