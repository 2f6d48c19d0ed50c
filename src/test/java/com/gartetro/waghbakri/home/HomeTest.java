/*
 * Checks the home fragment that login puts in the landing page's frame, for each kind of user. A
 * promoter sees turning banners and sales-target rows. An SFA executive's scheme rows and KPI
 * tiles start activities with the extras those screens read. The work status tile opens a dialog
 * per level, each new one stacked over the last. A sales manager gets the report layout, and a
 * distributor executive, logged in through the van dialog, gets object-list tiles and an inert
 * status tile. Dialogs are found by scanning Robolectric's shown dialogs for the view each kind
 * holds.
 */
package com.gartetro.waghbakri.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.fragments.HomeFragment;
import com.gartetro.waghbakri.sfa.activities.DashboardObjectListActivity;
import com.gartetro.waghbakri.sfa.activities.SalesExecutiveWiseDashBoardActivity;
import com.gartetro.waghbakri.sfa.activities.ViewSchemeDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: banners turning by themselves, the promoter's sales targets, the SFA
 * running schemes, the work status tile with its drill-down and the KPI tiles.
 */
public class HomeTest extends HomeTestBase {

    @Test
    public void promoterHomeTurnsItsBannersAndListsTheSalesTargets() throws Exception {
        LandingPageActivity landing = loginAs("home.promoter@example.com", "pass123");
        HomeFragment home = (HomeFragment) currentFragment(landing);
        View root = home.getView();
        ViewPager pager = root.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        ImageView firstBanner = pager.getChildAt(0).findViewById(R.id.ivImage);
        // The banner is identified by the resource its drawable was created from, read through
        // Robolectric's shadow.
        assertEquals(2131230811, shadowOf(firstBanner.getDrawable()).getCreatedFromResId());

        RecyclerView targets = root.findViewById(R.id.listData);
        // Targets arrive after a server call, so the test waits for the adapter to exist and hold
        // both rows.
        waitUntil(() -> targets.getAdapter() != null && targets.getAdapter().getItemCount() == 2);
        assertEquals(landing.getString(R.string.lbl_sales_target), ((TextView) root.findViewById(R.id.tvRunningScheme)).getText().toString());
        // Lets the rows be laid out so getChildAt returns a row view.
        idle(100);
        TextView target = targets.getChildAt(0).findViewById(R.id.tvSchemeName);
        // The row joins the target weight and packet count into one text, keeping the decimal
        // places as shown.
        assertEquals("Target - Kg : 120.5000 Pkts : 480", target.getText().toString());

        // The timer's first tick shows page 0 again; the next, five seconds on, turns to page 1.
        waitUntil(() -> pager.getCurrentItem() == 1);
        // Taken only after the pager has turned, so the image shows a settled screen.
        screenshot(landing, "home_promoter");
    }

    @Test
    public void schemeRowOpensItsDetailAndKpiTileOpensTheExecutiveDashboard() {
        LandingPageActivity landing = loginAs("sfa.exec@example.com", "pass123");
        View root = currentFragment(landing).getView();
        RecyclerView schemes = root.findViewById(R.id.listData);
        waitUntil(() -> schemes.getAdapter() != null && schemes.getAdapter().getItemCount() == 2);
        // Clears intents from login so the next two reads see only the row tap and the tile click.
        shadowOf(landing).clearNextStartedActivities();

        // A real touch through tapRow, so the list's own touch handling decides which row was hit.
        tapRow(schemes, 0);
        Intent scheme = nextStarted(landing, ViewSchemeDetailActivity.class);
        // The scheme id travels as a string extra.
        assertEquals("7", scheme.getStringExtra("SchemeId"));

        root.findViewById(R.id.relTotalCalls).performClick();
        // KPI tiles start their screen for a result, so the intent is read from the for-result
        // queue, not from getNextStartedActivity.
        Intent tile = shadowOf(landing).getNextStartedActivityForResult().intent;
        assertEquals(SalesExecutiveWiseDashBoardActivity.class.getName(), tile.getComponent().getClassName());
        assertEquals(landing.getString(R.string.key_total_calls), tile.getStringExtra("ObjectName"));
        assertEquals("10", tile.getStringExtra("filterBy"));
        // The party goes under the name that the dashboard reads.
        assertTrue(tile.getExtras().containsKey("partyId"));
        // The expected -1 differs from the default of 0 passed here, so this passes only if the
        // tile really put an int under partyId.
        assertEquals(-1, tile.getIntExtra("partyId", 0));
    }

    @Test
    public void workStatusTileDrillsDownLevelByLevel() {
        LandingPageActivity landing = loginAs("sfa.exec@example.com", "pass123");
        View root = currentFragment(landing).getView();
        TextView status = root.findViewById(R.id.tvWorkStatusValue);
        // The status text is filled asynchronously, so waiting for it shows the home screen's data
        // has loaded before the tile is tapped.
        waitUntil(() -> "Started".equals(status.getText().toString()));
        assertEquals(View.VISIBLE, root.findViewById(R.id.relWorkStatus).getVisibility());

        root.findViewById(R.id.relWorkStatus).performClick();
        // The user list is fetched before the dialog shows, so the test waits on the dialog count
        // rather than idling a fixed time.
        waitUntil(() -> workStatusDialogs().size() == 1);
        Dialog first = workStatusDialogs().get(0);
        assertEquals(landing.getString(R.string.lbl_work_status), ((TextView) first.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView users = first.findViewById(R.id.listSchemeProducts);
        idle(100);
        assertEquals(2, users.getAdapter().getItemCount());
        // Row 1 is a user whose work has not begun, shown with that status text.
        assertEquals("Not Started", ((TextView) users.getChildAt(1).findViewById(R.id.tvStatus)).getText().toString());

        // A company executive's rows drill down: the next level opens over the first.
        users.getChildAt(0).performClick();
        // The first dialog stays open, so workStatusDialogs then returns both, oldest first, and
        // index 1 is the new level.
        waitUntil(() -> workStatusDialogs().size() == 2);
        Dialog second = workStatusDialogs().get(1);
        // Each deeper level's title is the work status label, a dash and the tapped user's name.
        assertEquals(landing.getString(R.string.lbl_work_status) + " - Dinesh Distributor",
                ((TextView) second.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView subUsers = second.findViewById(R.id.listSchemeProducts);
        idle(100);
        assertEquals(1, subUsers.getAdapter().getItemCount());

        // A user with no one under them opens no further level.
        subUsers.getChildAt(0).performClick();
        // The sub-user request is still sent for this user. Waiting on it, then idling, gives any
        // new dialog time to appear before the count is checked.
        waitUntil(() -> server.requests.stream().anyMatch(r -> r.getKey().endsWith("GetSubUserWorkStatus")
                && "311".equals(r.getValue().get("UserId"))));
        idle(500);
        // Still two, so an answer with nobody under user 311 opened no third level.
        assertEquals(2, workStatusDialogs().size());
    }

    @Test
    public void salesManagerGetsTheReportLayoutAndDrillsDownToo() {
        LandingPageActivity landing = loginAs("sfa.manager@example.com", "pass123");
        View root = currentFragment(landing).getView();
        TextView status = root.findViewById(R.id.tvWorkStatusValue);
        waitUntil(() -> "Started".equals(status.getText().toString()));
        // For a manager the report layout replaces the dashboard; both are checked so that a
        // screen showing both would fail.
        assertEquals(View.VISIBLE, root.findViewById(R.id.layoutReport).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.layoutDashboard).getVisibility());

        root.findViewById(R.id.relWorkStatus).performClick();
        waitUntil(() -> workStatusDialogs().size() == 1);
        RecyclerView users = workStatusDialogs().get(0).findViewById(R.id.listSchemeProducts);
        idle(100);
        assertNotNull(users.getAdapter());
        // The first row is read by name to show the manager's list holds the users under the
        // manager.
        assertEquals("Mahesh Area Executive", ((TextView) users.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void distributorExecutivesTilesOpenTheirObjectListsAndTheirWorkStatusStaysPut() {
        LandingPageActivity landing = loginDistributorExecutive();
        View root = currentFragment(landing).getView();
        TextView status = root.findViewById(R.id.tvWorkStatusValue);
        waitUntil(() -> "Started".equals(status.getText().toString()));
        // Drops intents from the van and login steps so the tile's intent is the next one read.
        shadowOf(landing).clearNextStartedActivities();

        root.findViewById(R.id.relCashCollected).performClick();
        // Also started for a result, so it is read from the for-result queue.
        Intent tile = shadowOf(landing).getNextStartedActivityForResult().intent;
        assertEquals(DashboardObjectListActivity.class.getName(), tile.getComponent().getClassName());
        assertEquals(landing.getString(R.string.key_cash_collected), tile.getStringExtra("ObjectName"));
        // The tile passes both the object key and a separate display label.
        assertEquals(landing.getString(R.string.lbl_cash_collected), tile.getStringExtra("displayName"));

        // A distributor executive has no one under them: the work status tile does nothing.
        root.findViewById(R.id.relWorkStatus).performClick();
        // Idles long enough for any asynchronous dialog to show, so a count of zero means the tap
        // opened none.
        idle(500);
        assertEquals(0, workStatusDialogs().size());
    }

    /** Logs the distributor executive in, taking the first van that the login asks for. */
    private static LandingPageActivity loginDistributorExecutive() {
        // This login stops at a van choice before the landing page opens, so it runs through the
        // login screen rather than loginAs.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtEmailOrMobile)).setText("sfa.dist@example.com");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("pass123");
        login.findViewById(R.id.btnSignIn).performClick();
        // Waits until the dialog shows and its spinner holds more than one entry, so that position
        // 1, the van taken, exists.
        waitUntil(() -> vanDialog() != null && ((Spinner) vanDialog().findViewById(R.id.spnCustomerLocation)).getCount() > 1);
        Spinner vans = vanDialog().findViewById(R.id.spnCustomerLocation);
        vans.setSelection(1);
        // The listener is called directly, so the choice is recorded before submit rather than on
        // a later layout pass.
        vans.getOnItemSelectedListener().onItemSelected(vans, null, 1, 1);
        vanDialog().findViewById(R.id.tvSubmit).performClick();
        // The landing page is started only after the van submit is handled, so the test waits for
        // the intent before building it.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return startNext(login, LandingPageActivity.class);
    }

    /**
     * Returns the first showing dialog that holds the van spinner, or null while none is shown;
     * each wait check calls it again, since the dialog appears later.
     */
    private static Dialog vanDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.spnCustomerLocation) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** The work status dialogs shown so far (the loader's dialogs left out), oldest first. */
    private static List<Dialog> workStatusDialogs() {
        // Collected afresh on each call, so a dismissed level stops counting at once.
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Keeping only showing dialogs that hold this list leaves out loaders and the van
            // dialog; order follows getShownDialogs.
            if (dialog.isShowing() && dialog.findViewById(R.id.listSchemeProducts) != null) {
                dialogs.add(dialog);
            }
        }
        return dialogs;
    }
}
