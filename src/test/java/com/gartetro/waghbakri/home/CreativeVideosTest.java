/*
 * Logs in as two different users, opens the creative entry of the drawer and taps a video row's
 * logo. Robolectric only records the intent the landing page starts, so each test builds the
 * player activity from that intent by hand. It then reads the player's fragment for the video id
 * and for playback. The first test also pins the list size and the first title that this login's
 * data yields.
 */
package com.gartetro.waghbakri.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.activities.YoutubePlayerActivity;
import com.gartetro.waghbakri.fragments.CommonFragment;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Creative videos: the video list, a thumbnail tap, and the player playing that video with
 * the key that the login gave.
 */
public class CreativeVideosTest extends HomeTestBase {

    @Test
    public void thumbnailTapPlaysThatVideo() {
        LandingPageActivity landing = loginAs("home.promoter@example.com", "pass123");
        CommonFragment creative = (CommonFragment) openDrawerItem(landing, R.id.creative);
        RecyclerView videos = creative.getView().findViewById(R.id.listData);
        // Both the count and the first title come from the server's data for this promoter, so
        // changing that data changes these expectations.
        assertEquals(23, videos.getAdapter().getItemCount());
        View first = videos.getChildAt(0);
        assertEquals("Rishton ka Hi Fever", ((TextView) first.findViewById(R.id.tvTitle)).getText().toString());

        first.findViewById(R.id.ivYoutubeLogo).performClick();
        Intent intent = nextStarted(landing, YoutubePlayerActivity.class);
        YoutubePlayerActivity player = Robolectric.buildActivity(YoutubePlayerActivity.class, intent).setup().get();
        // Lets work the player queued during setup run before its title and fragment are read.
        idle(100);
        assertEquals("Rishton ka Hi Fever", ((TextView) player.findViewById(R.id.tvTitle)).getText().toString());
        YouTubePlayerSupportFragment fragment = (YouTubePlayerSupportFragment) player.getSupportFragmentManager().findFragmentById(R.id.frameYoutube);
        // The id must match the tapped row's video; isPlaying only holds once the fragment's
        // player has been given that video.
        assertEquals("wbH8ubp8vqk", fragment.getPlayer().getVideoId());
        assertTrue(fragment.getPlayer().isPlaying());
    }

    @Test
    public void aTravelUsersTapPlaysTheVideoToo() {
        // A second kind of login reaches the same list; the second row is tapped, which shows the
        // tap does not depend on position 0. Only playback is checked.
        LandingPageActivity landing = loginAs("tm.exec@example.com", "pass123");
        CommonFragment creative = (CommonFragment) openDrawerItem(landing, R.id.creative);
        RecyclerView videos = creative.getView().findViewById(R.id.listData);
        videos.getChildAt(1).findViewById(R.id.ivYoutubeLogo).performClick();
        YoutubePlayerActivity player = Robolectric.buildActivity(YoutubePlayerActivity.class,
                nextStarted(landing, YoutubePlayerActivity.class)).setup().get();
        idle(100);
        YouTubePlayerSupportFragment fragment = (YouTubePlayerSupportFragment) player.getSupportFragmentManager().findFragmentById(R.id.frameYoutube);
        assertTrue(fragment.getPlayer().isPlaying());
    }
}
