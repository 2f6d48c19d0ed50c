/*
 * Plays one YouTube video, described by a YoutubePojo passed in the intent, inside a player
 * fragment added to the frameYoutube container. onCreate binds the toolbar views and then calls
 * receiveIntentData, which sets the title, adds the fragment and initializes it with the key from
 * SessionManager. The video loads only after initialization succeeds.
 */
package com.gartetro.waghbakri.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.travel_management.pojo.YoutubePojo;

public class YoutubePlayerActivity extends AppCompatActivity {

    //General
    private YoutubePlayerActivity mActivity;

    //Headers
    private TextView tvTitle;
    private Toolbar toolbar;
    private ImageView ivBack;

    private Utils utils;
    //classes
    private YoutubePojo mYoutubePojo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_youtube_player);
        mActivity = YoutubePlayerActivity.this;
        utils = new Utils();
        utils.hideKeyBoard(mActivity);

        // Must come before setSupportActionBar and receiveIntentData, which use the toolbar and
        // tvTitle that it assigns.
        findViews();
        setSupportActionBar(toolbar);

        receiveIntentData();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity, the same as the ivBack button.
        finish();
    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
    }

    /**
     * Does nothing when there are no extras or no "data" entry, which leaves a screen with the
     * layout's default title and no player.
     */
    private void receiveIntentData() {

        if (getIntent() != null && getIntent().getExtras() != null) {

            if (getIntent().getExtras() != null && getIntent().getExtras() != null) {
                mYoutubePojo = (YoutubePojo) getIntent().getExtras().getSerializable("data");

                if (mYoutubePojo != null) {

                    // A blank or all-space title leaves the layout's own title in place; a
                    // non-blank one is shown untrimmed.
                    if (mYoutubePojo.getTitle() != null && !mYoutubePojo.getTitle().trim().equalsIgnoreCase(""))
                        tvTitle.setText(mYoutubePojo.getTitle());

                    YouTubePlayerSupportFragment youTubePlayerSupportFragment =
                            YouTubePlayerSupportFragment.newInstance();
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    // The fragment is added before the key check, so the player area appears even
                    // when initialization is skipped below.
                    transaction.add(R.id.frameYoutube, youTubePlayerSupportFragment).commit();
                    // Initialization is skipped entirely when the stored key is empty after
                    // trimming, so in that case no error toast appears either.
                    if (!SessionManager.getGCPAPIKey().trim().equalsIgnoreCase("")) {
                        youTubePlayerSupportFragment.initialize(SessionManager.getGCPAPIKey(), new YouTubePlayer.OnInitializedListener() {


                            @Override
                            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {

                                // b is the library's wasRestored flag; the video is loaded and
                                // started only for a fresh player, not for one restored from saved
                                // state.
                                if (!b) {
                                    youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                                    youTubePlayer.loadVideo(mYoutubePojo.getVideoId());
                                    youTubePlayer.setFullscreen(false);
                                    youTubePlayer.play();
                                }

                            }

                            @Override
                            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                                // Reports the failure reason both as a long toast and in the debug
                                // log.
                                String errorMessage = youTubeInitializationResult.toString();
                                Toast.makeText(YoutubePlayerActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                                Log.d("errorMessage:", errorMessage);
                            }
                        });
                    }
                }
            }
        }
    }

}
