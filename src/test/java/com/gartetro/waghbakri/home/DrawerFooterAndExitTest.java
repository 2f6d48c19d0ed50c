/*
 * Checks, from a logged-out start, the drawer's footer rows and the back key on the home screen.
 * Each footer row must start a view intent whose data is its URL string resource. Back must show a
 * confirmation dialog whose submit button finishes the landing page.
 */
package com.gartetro.waghbakri.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The drawer's footer links and the exit dialog of the back key.
 */
public class DrawerFooterAndExitTest extends HomeTestBase {

    @Test
    public void footerLinksOpenTheirPages() {
        LandingPageActivity landing = startLoggedOut();
        // The two arrays are index-aligned: the link at position i is checked against the URL at
        // i, so a new link needs an entry in both.
        int[] links = {R.id.relFacebook, R.id.relInstagram, R.id.relTwitter, R.id.relYoutube, R.id.relBuyTea};
        int[] urls = {R.string.lbl_facebook_url, R.string.lbl_instagram_url, R.string.lbl_twitter_url, R.string.lbl_youtube_url, R.string.lbl_buytea_url};
        for (int i = 0; i < links.length; i++) {
            landing.findViewById(links[i]).performClick();
            // Each click is expected to start exactly one activity; taking the next intent
            // consumes it, so the loop reads them in click order.
            Intent page = shadowOf(landing).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(landing.getString(urls[i]), page.getDataString());
        }
    }

    @Test
    public void backOnHomeAsksBeforeLeaving() {
        LandingPageActivity landing = startLoggedOut();
        // A full key press, down then up, goes through dispatchKeyEvent as a hardware key would.
        landing.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        landing.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(100);
        // The most recently shown dialog is taken as the exit confirmation, so any dialog shown
        // later than the key press would be read instead.
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals(landing.getString(R.string.lbl_exit_application_confirmation), ((TextView) exit.findViewById(R.id.tvMsg)).getText().toString());
        exit.findViewById(R.id.tvSubmit).performClick();
        idle(100);
        assertTrue(landing.isFinishing());
    }
}
