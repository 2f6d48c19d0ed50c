/*
 * Checks that tapping the navigation drawer's header opens the profile screen for a logged-in user
 * and starts nothing for a guest. In the logged-in case the profile fields are compared with the
 * test user's name, email, contact number and module label, and the parent party block is expected
 * hidden. The two private helpers find the header's clickable layout and read a TextView's text.
 */
package com.gartetro.waghbakri.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.promoter_tracking.activities.ProfileActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;

/**
 * The drawer header opens the profile of the logged-in user, and nothing for a guest.
 */
public class ProfileTest extends HomeTestBase {

    @Test
    public void headerOpensTheSessionUsersProfile() throws Exception {
        LandingPageActivity landing = loginAs("home.promoter@example.com", "pass123");
        header(landing).performClick();
        ProfileActivity profile = startNext(landing, ProfileActivity.class);
        assertEquals("Hema Home Promoter", text(profile, R.id.tvName));
        assertEquals("home.promoter@example.com", text(profile, R.id.tvEmailValue));
        assertEquals("9825000040", text(profile, R.id.tvContactValue));
        assertEquals(profile.getString(R.string.lbl_promoter_tracking), text(profile, R.id.tvModuleValue));
        // The parent party section must be hidden for this user.
        assertEquals(View.GONE, profile.findViewById(R.id.layoutParentParty).getVisibility());
        screenshot(profile, "profile");
    }

    @Test
    public void headerOpensNothingForAGuest() {
        LandingPageActivity landing = startLoggedOut();
        header(landing).performClick();
        // A null next intent means the header click started no activity at all.
        assertNull(shadowOf(landing).getNextStartedActivity());
    }

    private static View header(LandingPageActivity landing) {
        // The header is the NavigationView's first header view, and the click target is relHeader
        // inside it rather than the header root.
        return ((NavigationView) landing.findViewById(R.id.navigationView)).getHeaderView(0).findViewById(R.id.relHeader);
    }

    private static String text(ProfileActivity profile, int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }
}
