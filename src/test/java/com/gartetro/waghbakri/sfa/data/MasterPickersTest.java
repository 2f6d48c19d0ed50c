/*
 * Exercises the master picker activities after a distributor executive logs in. The @Before waits
 * until the party, beat, party-location and retailer syncs have filled the local tables. Each test
 * then opens a picker with the extras its callers pass, checks the listed count, narrows it with a
 * search text, taps the first row left and reads the object the picker returns under its extra.
 * Two tests instead cover the beat list: a refresh answered with no beats, and leaving the screen
 * while beats are still being stored. Counts, search results and returned ids all follow the data
 * the test server holds.
 */
package com.gartetro.waghbakri.sfa.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.pojo.User;
import com.gartetro.waghbakri.sfa.activities.BeatListActivity;
import com.gartetro.waghbakri.sfa.activities.BeatPlanningListActivity;
import com.gartetro.waghbakri.sfa.activities.DistributorExecutiveListActivity;
import com.gartetro.waghbakri.sfa.activities.DistributorListActivity;
import com.gartetro.waghbakri.sfa.activities.DistributorLocationListActivity;
import com.gartetro.waghbakri.sfa.activities.DistributorLocationListActivity2;
import com.gartetro.waghbakri.sfa.activities.FilteredDistributorListActivity;
import com.gartetro.waghbakri.sfa.activities.ProductCatalogActivity;
import com.gartetro.waghbakri.sfa.activities.RetailerListActivity;
import com.gartetro.waghbakri.sfa.activities.RetailerLocationListActivity;
import com.gartetro.waghbakri.sfa.activities.SalesExecutiveCompanyListActivity;
import com.gartetro.waghbakri.sfa.pojo.Beat;
import com.gartetro.waghbakri.sfa.pojo.BeatPlanningBeatCode;
import com.gartetro.waghbakri.sfa.pojo.Party;
import com.gartetro.waghbakri.sfa.pojo.PartyLocation;
import com.gartetro.waghbakri.sfa.pojo.ProductDropdown;
import com.gartetro.waghbakri.sfa.pojo.Retailer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Each master picker after the distributor executive's start: it lists its master, narrows the
 * list to the search text, and returns the tapped row under the extra its callers read.
 */
public class MasterPickersTest extends SfaDataTestBase {

    @Before
    public void startSession() {
        loginDistributorExecutive(1);
        waitForSync(R.string.lbl_party);
        waitForSync(R.string.lbl_beat);
        waitForSync(R.string.lbl_party_location);
        waitForSync(R.string.lbl_retailer);
        // Besides the sync labels, the table counts are polled, so every picker below reads fully
        // stored data: two beats, two distributors and three distributor locations.
        waitUntil(() -> rows("SELECT * FROM PartyMaster") > 0 && rows("SELECT * FROM BeatMaster") == 2
                && rows("SELECT * FROM DistributorMaster") == 2 && rows("SELECT * FROM DistributorLocations") == 3);
    }

    /** Opens the picker as its callers do, with the given extras (name, value pairs). */
    private static <T extends Activity> T open(Class<T> picker, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), picker);
        // Integer values are unboxed and put as int extras, any other value as a String extra; a
        // value of another type fails the cast. Example: the pair selectedDistributorID, 101
        // becomes an int extra of 101.
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (int) (Integer) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        // setup takes the picker through create, start and resume, so its list starts loading
        // before the caller waits on it.
        return Robolectric.buildActivity(picker, intent).setup().get();
    }

    /**
     * Waits for the list to show the rows (all < 0: some), searches, and taps the first row left;
     * returns the extra the picker hands back.
     */
    private static Serializable pick(Activity picker, int all, String search, int found, String extra) {
        RecyclerView list = picker.findViewById(R.id.listData);
        // With all below zero any non-empty list is accepted; otherwise the exact count must show
        // before the search text is typed.
        waitUntil(() -> all < 0 ? shown(list) > 0 : shown(list) == all);
        ((EditText) picker.findViewById(R.id.edtSearch)).setText(search);
        // The search filters as the text changes, so the test waits for exactly found rows rather
        // than reading at once.
        waitUntil(() -> shown(list) == found);
        // Position 0 is the first row the search left, which must match the id each test checks.
        tapRow(picker, list, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // A picker that has not set RESULT_OK fails here before its extra is read.
        return shadowOf(picker).getResultIntent().getSerializableExtra(extra);
    }

    @Test
    public void distributors() {
        // Two distributors are listed and the search keeps only party 102.
        Party party = (Party) pick(open(DistributorListActivity.class), 2, "nash", 1, "selectedDistributor");
        assertEquals(102, (int) party.getPartyId());
    }

    @Test
    public void filteredDistributors() {
        Party first = new Party();
        first.setPartyId(101);
        first.setPartyName("Shree Traders");
        Party second = new Party();
        second.setPartyId(102);
        second.setPartyName("Ganesh Distributors");
        // The picker lists the landing page's static filteredDistributorList, so the test sets it
        // to two parties and the search keeps 101.
        LandingPageActivity.filteredDistributorList = new ArrayList<>();
        LandingPageActivity.filteredDistributorList.add(first);
        LandingPageActivity.filteredDistributorList.add(second);
        Party party = (Party) pick(open(FilteredDistributorListActivity.class), 2, "shree", 1, "selectedDistributor");
        assertEquals(101, (int) party.getPartyId());
    }

    @Test
    public void distributorLocations() {
        PartyLocation location = (PartyLocation) pick(open(DistributorLocationListActivity.class,
                "selectedDistributorID", 101, "from", "x"), 3, "godown", 1, "selectedLocation");
        assertEquals(1011, (int) location.getPartyLocationId());
    }

    @Test
    public void vanLocations() {
        PartyLocation location = (PartyLocation) pick(open(DistributorLocationListActivity2.class,
                "selectedDistributorID", 101, "type", "VAN"), 2, "cd", 1, "selectedLocation");
        assertEquals(1013, (int) location.getPartyLocationId());
    }

    @Test
    public void beats() {
        Beat beat = (Beat) pick(open(BeatListActivity.class, "selectedDistributorID", 101), 2, "east", 1, "selectedBeat");
        assertEquals("302", beat.getBeatId());
    }

    @Test
    public void aRefreshThatFindsNoBeatsDropsOnlyTheBeatsOfItsDistributor() {
        BeatListActivity beats = open(BeatListActivity.class, "selectedDistributorID", 102);
        waitUntil(() -> shown(beats.findViewById(R.id.listData)) == 1);
        // The beat list route is swapped for a fixed reply with ResponseCode 0; route returns the
        // previous one, which the finally block puts back even if the refresh throws.
        JsonObject route = server.route(JsonParser.parseString("{\"path\": \"api/Beat/List\", \"type\": \"fixed\","
                + " \"response\": {\"Message\": {\"ResponseCode\": 0, \"ResponseMessage\": \"No beats\"}}}").getAsJsonObject());
        try {
            beats.onRefresh();
            waitForCalls();
            idle(100);
        } finally {
            server.route(route);
        }
        // Distributor 101's two beats remain; only 102's are deleted, and the emptied list is
        // hidden.
        assertEquals(2, rows("SELECT * FROM BeatMaster WHERE DistributorID = ?", "101"));
        assertEquals(0, rows("SELECT * FROM BeatMaster WHERE DistributorID = ?", "102"));
        assertEquals(View.GONE, beats.findViewById(R.id.listData).getVisibility());
    }

    @Test
    public void leavingTheBeatsWhileTheyAreStoredLoadsThemOnReturn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeatListActivity.class);
        intent.putExtra("selectedDistributorID", 102);
        // the device is slow: the beats are still being stored when the user leaves
        List<Runnable> held = new ArrayList<>();
        // Handing each AsyncTask to a list instead of running it keeps the beats' store pending
        // when the screen stops.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ActivityController<BeatListActivity> controller = Robolectric.buildActivity(BeatListActivity.class, intent).setup();
        waitForCalls();
        waitUntil(() -> !held.isEmpty());
        controller.pause().stop();
        // The default executor is restored before the restart, so only the work started on return
        // runs; the held tasks never do.
        ShadowPausedAsyncTask.overrideExecutor(null);
        controller.restart().resume();
        waitUntil(() -> shown(controller.get().findViewById(R.id.listData)) == 1);
        // No dialog the screen showed may be left open after the reload.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void beatPlans() {
        BeatPlanningBeatCode plan = (BeatPlanningBeatCode) pick(open(BeatPlanningListActivity.class,
                "selectedDistributorID", 101, "selectedSalesExecutiveID", 4), 7, "pun-01", 3, "selectedBeat");
        assertEquals("401", plan.getBeatPlanningBeatCodeId());
    }

    @Test
    public void retailers() {
        // Other parts' tests add retailers to the stand-in, so their number is not fixed.
        Retailer retailer = (Retailer) pick(open(RetailerListActivity.class), -1, "sai kirana", 1, "selectedRetailer");
        assertEquals(202, (int) retailer.getPartyId());
    }

    @Test
    public void companySalesExecutives() {
        // Two company sales executives are listed and the search keeps user 13.
        User user = (User) pick(open(SalesExecutiveCompanyListActivity.class), 2, "meera", 1, "selectedSalesExecutiveCompany");
        assertEquals(13, (int) user.getUserID());
    }

    @Test
    public void products() {
        // Three products are listed and the search keeps product 503.
        ProductDropdown product = (ProductDropdown) pick(open(ProductCatalogActivity.class), 3, "masala", 1, "selectedProduct");
        assertEquals(503, (int) product.getProductId());
    }

    @Test
    public void distributorExecutives() {
        // Distributor 101 has two executives and the search keeps user 11.
        User user = (User) pick(open(DistributorExecutiveListActivity.class, "selectedDistributorID", 101), 2, "ravi", 1, "selectedExecutive");
        assertEquals(11, (int) user.getUserID());
    }

    @Test
    public void retailerLocations() {
        // Retailer 202 has two locations and the search keeps location 2022.
        PartyLocation location = (PartyLocation) pick(open(RetailerLocationListActivity.class, "selectedRetailerID", 202),
                2, "baner", 1, "selectedLocation");
        assertEquals(2022, (int) location.getPartyLocationId());
    }
}
