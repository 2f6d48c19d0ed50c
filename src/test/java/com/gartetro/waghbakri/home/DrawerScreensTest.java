/*
 * Covers the drawer screens whose content depends on who is logged in. An SFA user's settings rows
 * must start their activities, and logout must end the session, tell the server and restart the
 * landing page on a cleared task. A promoter's settings hide the SFA-only rows. About us needs no
 * login. Notifications are listed directly for SFA users, while for promoters they sit inside a
 * child fragment.
 */
package com.gartetro.waghbakri.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.fragments.AboutUsFragment;
import com.gartetro.waghbakri.fragments.NotificationFragment;
import com.gartetro.waghbakri.promoter_tracking.fragments.NotificationListFragment;
import com.gartetro.waghbakri.sfa.activities.DBSettingActivity;
import com.gartetro.waghbakri.sfa.activities.DataSynchronizationActivity;
import com.gartetro.waghbakri.sfa.activities.PendingDocumentListActivity;

import org.junit.Test;

/**
 * The drawer's settings (with the screens it opens and logout), about us and
 * notifications.
 */
public class DrawerScreensTest extends HomeTestBase {

    @Test
    public void sfaSettingsOpenTheirScreensAndLogOut() {
        LandingPageActivity landing = loginAs("sfa.exec@example.com", "pass123");
        View settings = openDrawerItem(landing, R.id.settings).getView();
        // Drops intents started during login and drawer setup, so each nextStarted call below sees
        // only what its own click launched.
        shadowOf(landing).clearNextStartedActivities();
        settings.findViewById(R.id.relDataSynchronization).performClick();
        nextStarted(landing, DataSynchronizationActivity.class);
        settings.findViewById(R.id.relPendingDocuments).performClick();
        nextStarted(landing, PendingDocumentListActivity.class);
        settings.findViewById(R.id.relDBSetting).performClick();
        nextStarted(landing, DBSettingActivity.class);

        settings.findViewById(R.id.relLogout).performClick();
        // Logout finishes asynchronously, so the test waits for the activity to finish before
        // reading what it started.
        waitUntil(landing::isFinishing);
        Intent loggedOut = nextStarted(landing, LandingPageActivity.class);
        // The new landing page must clear the task, so no screen from the logged-in session stays
        // on the back stack.
        assertTrue((loggedOut.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(SessionManager.isLogin());
        assertTrue(server.requests.stream().anyMatch(r -> r.getKey().endsWith("User/SignOut")));
    }

    @Test
    public void promoterSettingsHideTheSfaRows() {
        LandingPageActivity landing = loginAs("home.promoter@example.com", "pass123");
        // Promoter settings are opened through a different menu id than the SFA user's.
        View settings = openDrawerItem(landing, R.id.settings_fragment).getView();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.relChangePassword).getVisibility());
        // The SFA-only rows are GONE rather than INVISIBLE, so they take up no space in the
        // layout.
        assertEquals(View.GONE, settings.findViewById(R.id.relDataSynchronization).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.relDBSetting).getVisibility());
    }

    @Test
    public void aboutUsShowsTheVersion() {
        LandingPageActivity landing = startLoggedOut();
        AboutUsFragment about = (AboutUsFragment) openDrawerItem(landing, R.id.about_us);
        assertEquals("Version 72.0", ((TextView) about.getView().findViewById(R.id.tvVersion)).getText().toString());
        // Showing the fragment also sets the activity's title field to the about-us label.
        assertEquals(landing.getString(R.string.lbl_about_us), landing.tvTitle.getText().toString());
    }

    @Test
    public void sfaNotificationsListTheUsersMessages() {
        LandingPageActivity landing = loginAs("sfa.exec@example.com", "pass123");
        NotificationFragment notifications = (NotificationFragment) openDrawerItem(landing, R.id.notifications);
        RecyclerView list = notifications.getView().findViewById(R.id.listData);
        // The adapter is set only after the notifications load, so the wait comes before the
        // count. The idle then lets rows be laid out before getChildAt reads one.
        waitUntil(() -> list.getAdapter() != null);
        idle(100);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Beat plan approved", ((TextView) list.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void promoterNotificationsComeFromThePromoterList() {
        LandingPageActivity landing = loginAs("home.promoter@example.com", "pass123");
        NotificationFragment notifications = (NotificationFragment) openDrawerItem(landing, R.id.notifications);
        // For a promoter the notification screen hosts a child fragment in its own frame, and the
        // list lives in that child's view, not in the outer one.
        NotificationListFragment child = (NotificationListFragment) notifications.getChildFragmentManager().findFragmentById(R.id.frameNotification);
        RecyclerView list = child.getView().findViewById(R.id.listData);
        waitUntil(() -> list.getAdapter() != null);
        idle(100);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
