/*
 * Robolectric tests of the retailer screens: the drawer list with its search and status toggle,
 * the create form and its pickers, the view and edit screens, offline creation and later posting
 * from the pending list, and the form's field checks. Each test checks both the request posted to
 * the recorded server and the rows in the local database, read through WBTea.mDBAdapter. The
 * server collection is shared between tests, so tests that change a retailer put its server record
 * back at the end. rowOf and tapRowNamed find a row by scrolling and laying out each position in
 * turn, because a row's holder exists only once it is bound.
 */
package com.gartetro.waghbakri.sfa.retailers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.activities.BeatListActivity;
import com.gartetro.waghbakri.sfa.activities.CityListActivity;
import com.gartetro.waghbakri.sfa.activities.CreateRetailerActivity;
import com.gartetro.waghbakri.sfa.activities.DistributorListActivity;
import com.gartetro.waghbakri.sfa.activities.DistrictListActivity;
import com.gartetro.waghbakri.sfa.activities.PendingDocumentListActivity;
import com.gartetro.waghbakri.sfa.activities.PendingRetailersActivity;
import com.gartetro.waghbakri.sfa.activities.RetailSalesCategoryListActivity;
import com.gartetro.waghbakri.sfa.activities.RetailerMarketTypeListActivity;
import com.gartetro.waghbakri.sfa.activities.RetailerTypeListActivity;
import com.gartetro.waghbakri.sfa.activities.SalesChannelListActivity;
import com.gartetro.waghbakri.sfa.activities.SubTerritoryListActivity;
import com.gartetro.waghbakri.sfa.activities.ViewRetailerActivity;
import com.gartetro.waghbakri.sfa.fragments.MyRetailersFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * The retailers of the SFA drawer (list, search, status, view, edit), a new
 * retailer through the master pickers online and offline, and the retailers kept offline posted
 * from the pending list.
 */
public class MyRetailersTest extends SfaRetailersTestBase {

    /**
     * The request path that lastRequest and requestsSince match for both create and edit.
     */
    private static final String SAVE = "api/Retailer/Save";

    private static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.listData);
    }

    private static String rowName(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvName)).getText().toString();
    }

    /**
     * Scrolls to each position and lays it out so its holder exists, then compares the name. It
     * returns the first matching position, or -1 when none matches.
     */
    private static int rowOf(Activity activity, RecyclerView list, String name) {
        layout(activity);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            layout(activity);
            if (name.equals(rowName(list, i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Confirms the latest dialog through its submit view; the status toggle and the pending post
     * both ask before acting.
     */
    private static void submitLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvSubmit).performClick();
    }

    private static DataHolder rows(String sql, String... args) {
        return WBTea.mDBAdapter.read(sql, args);
    }

    /** Fills the form of a retailer of the distributor executive through its pickers. */
    private static void fillRetailer(CreateRetailerActivity create, String name) {
        ((EditText) create.findViewById(R.id.edtRetailerName)).setText(name);
        ((EditText) create.findViewById(R.id.edtAddress)).setText("7 Tilak Road, Pune");
        ((EditText) create.findViewById(R.id.edtMobileNo)).setText("9823000999");
        create.findViewById(R.id.tvBeatValue).performClick();
        // pick, from the base class, chooses either by position or by the shown name.
        pick(create, BeatListActivity.class, 0);
        create.findViewById(R.id.tvCityValue).performClick();
        pick(create, CityListActivity.class, "Pune");
        create.findViewById(R.id.tvSalesChannelValue).performClick();
        pick(create, SalesChannelListActivity.class, 0);
    }

    @Test
    public void theListIsSearchedAndARetailersStatusChanged() {
        LandingPageActivity landing = loginAs("sfa.exec@example.com", "pass123");
        Fragment fragment = openDrawerItem(landing, R.id.myRetailers);
        assertTrue(fragment instanceof MyRetailersFragment);
        // The list holds at least three retailers before the search.
        waitUntil(() -> list(fragment).getAdapter() != null && list(fragment).getAdapter().getItemCount() >= 3);

        ((EditText) fragment.getView().findViewById(R.id.edtSearch)).setText("mahalaxmi");
        // The search matches case-insensitively here: the lower-case text finds one retailer.
        waitUntil(() -> list(fragment).getAdapter().getItemCount() == 1);
        layout(landing);
        assertEquals("Mahalaxmi Stores", rowName(list(fragment), 0));

        // The status icon asks first, then the server switches the retailer off.
        list(fragment).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivStatus).performClick();
        submitLatestDialog();
        // The toggle call is asynchronous, so the test waits for its request before reading the
        // posted values.
        waitUntil(() -> lastRequest("api/Retailer/StatusToggle") != null);
        assertEquals("201", lastRequest("api/Retailer/StatusToggle").get("PartyId"));
        assertEquals("false", lastRequest("api/Retailer/StatusToggle").get("IsActive"));
        // After the server answers, the local PartyMaster row for party 201 is switched off as
        // well.
        waitUntil(() -> "false".equals(rows("SELECT IsActive FROM PartyMaster WHERE PartyID = ?", "201").getmRow().get(0).get("IsActive")));

        // and back on, for the other tests.
        setOnline(false);
        // Offline, the toggle writes the local row at once, which is why the next assertion needs
        // no wait.
        layout(landing);
        list(fragment).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivStatus).performClick();
        submitLatestDialog();
        setOnline(true);
        assertEquals("true", rows("SELECT IsActive FROM PartyMaster WHERE PartyID = ?", "201").getmRow().get(0).get("IsActive"));
        // The server's record is switched back too, because the collection is shared with later
        // tests.
        server.collection("sfaRetailers").stream().filter(r -> r.get("PartyId").getAsString().equals("201"))
                .forEach(r -> r.addProperty("IsActive", true));
    }

    @Test
    public void aNewRetailerIsPostedThroughThePickersThenViewedAndEdited() {
        LandingPageActivity landing = loginAs("sfa.exec@example.com", "pass123");
        Fragment fragment = openDrawerItem(landing, R.id.myRetailers);
        waitUntil(() -> list(fragment).getAdapter() != null);

        fragment.getView().findViewById(R.id.fabAdd).performClick();
        Intent started = shadowOf(landing).getNextStartedActivity();
        CreateRetailerActivity create = Robolectric.buildActivity(CreateRetailerActivity.class, started).setup().get();
        ((EditText) create.findViewById(R.id.edtRetailerName)).setText("Om Sai General Stores");
        ((EditText) create.findViewById(R.id.edtContactPersonName)).setText("Omkar Pawar");
        ((EditText) create.findViewById(R.id.edtAddress)).setText("21 Karve Road, Pune");
        ((EditText) create.findViewById(R.id.edtMobileNo)).setText("9823000777");
        ((EditText) create.findViewById(R.id.edtGSTIN)).setText("27AAGCO1234H1Z9");
        // A company executive has to pick the distributor; for a distributor executive it is
        // filled in already.
        create.findViewById(R.id.tvDistributorValue).performClick();
        pick(create, DistributorListActivity.class, 0);
        create.findViewById(R.id.tvBeatValue).performClick();
        pick(create, BeatListActivity.class, 0);
        create.findViewById(R.id.tvCityValue).performClick();
        pick(create, CityListActivity.class, "Pune");
        // Picking the city also fills its state.
        assertEquals("Maharashtra", ((TextView) create.findViewById(R.id.tvStateValue)).getText().toString());
        // The district list holds the districts of the stored cities.
        create.findViewById(R.id.tvDistrictValue).performClick();
        // The district list is built from the districts of the stored cities, and Pune is one of
        // them.
        pick(create, DistrictListActivity.class, "Pune");
        assertEquals("Pune", ((TextView) create.findViewById(R.id.tvDistrictValue)).getText().toString());
        create.findViewById(R.id.tvSalesChannelValue).performClick();
        pick(create, SalesChannelListActivity.class, 0);
        create.findViewById(R.id.tvSubTerritoryValue).performClick();
        pick(create, SubTerritoryListActivity.class, 0);
        create.findViewById(R.id.tvRetailTypeValue).performClick();
        pick(create, RetailerTypeListActivity.class, 0);
        create.findViewById(R.id.tvRetailerMarketTypeValue).performClick();
        pick(create, RetailerMarketTypeListActivity.class, 0);
        create.findViewById(R.id.tvRetailerSalesCategoryValue).performClick();
        pick(create, RetailSalesCategoryListActivity.class, 0);
        assertEquals("Pune", ((TextView) create.findViewById(R.id.tvCityValue)).getText().toString());

        submit(create);
        waitUntil(create::isFinishing);
        Map<String, String> posted = lastRequest(SAVE);
        // RequestType 1 posts a new retailer; the edit below posts 2.
        assertEquals("1", posted.get("RequestType"));
        assertEquals("Om Sai General Stores", posted.get("PartyName"));
        assertFalse(posted.get("BeatId").isEmpty());
        assertFalse(posted.get("CityId").isEmpty());
        assertFalse(posted.get("SalesChannelId").isEmpty());
        assertFalse(posted.get("RetailTypeId").isEmpty());
        assertEquals("3", posted.get("SalesExecutiveofCompanyId"));
        // The id comes from the server's stored record, because the local row is kept under the id
        // the server assigned.
        String partyId = record("sfaRetailers", "PartyName", "Om Sai General Stores").get("PartyId").getAsString();
        assertEquals("true", rows("SELECT IsSubmit FROM PartyMaster WHERE PartyID = ?", partyId).getmRow().get(0).get("IsSubmit"));
        // The local beat link is written under the new id and the posted beat.
        assertEquals(1, rows("SELECT * FROM BeatRetailerMaster WHERE PartyID = ? AND BeatID = ?", partyId, posted.get("BeatId")).getmRow().size());

        // Passing the create screen's result to the landing page makes the list reload with the
        // new retailer.
        shadowOf(landing).receiveResult(started, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        waitUntil(() -> rowOf(landing, list(fragment), "Om Sai General Stores") >= 0);

        // A tap on the row shows it read only.
        tapRowNamed(landing, fragment, "Om Sai General Stores");
        Intent viewIntent = shadowOf(landing).getNextStartedActivity();
        // A row tap opens the shared retailer screen with the view type: fields are disabled and
        // there is no submit button.
        assertEquals(create.getString(R.string.lbl_view), viewIntent.getStringExtra("type"));
        ViewRetailerActivity view = Robolectric.buildActivity(ViewRetailerActivity.class, viewIntent).setup().get();
        EditText mobile = view.findViewById(R.id.edtMobileNo);
        waitUntil(() -> "9823000777".equals(mobile.getText().toString()));
        assertFalse(mobile.isEnabled());
        assertEquals(View.GONE, view.findViewById(R.id.btnSubmit).getVisibility());

        // The edit icon opens it editable; the change is posted under its id.
        int row = rowOf(landing, list(fragment), "Om Sai General Stores");
        // The edit icon opens the same screen with the edit type, which keeps the fields enabled.
        list(fragment).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ivEdit).performClick();
        Intent editIntent = shadowOf(landing).getNextStartedActivity();
        assertEquals(create.getString(R.string.lbl_edit), editIntent.getStringExtra("type"));
        ViewRetailerActivity edit = Robolectric.buildActivity(ViewRetailerActivity.class, editIntent).setup().get();
        EditText editMobile = edit.findViewById(R.id.edtMobileNo);
        waitUntil(() -> "9823000777".equals(editMobile.getText().toString()));
        editMobile.setText("9823000778");
        submit(edit);
        waitUntil(edit::isFinishing);
        // The edit is posted with RequestType 2 under the same party id, and the local mobile
        // number follows.
        assertEquals("2", lastRequest(SAVE).get("RequestType"));
        assertEquals(partyId, lastRequest(SAVE).get("PartyId"));
        assertEquals("9823000778", rows("SELECT MobileNo FROM PartyMaster WHERE PartyID = ?", partyId).getmRow().get(0).get("MobileNo"));
    }

    /**
     * Finds the row by name and taps its inner layout. If no row has the name, rowOf returns -1
     * and the holder lookup fails with a null.
     */
    private static void tapRowNamed(LandingPageActivity landing, Fragment fragment, String name) {
        int row = rowOf(landing, list(fragment), name);
        list(fragment).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.relInnerMain).performClick();
    }

    @Test
    public void aRetailerKeptOfflineIsListedAsPendingAndPostedUnderTheServersId() {
        LandingPageActivity landing = loginDistributorExecutive();
        Intent intent = new Intent(landing, CreateRetailerActivity.class);
        CreateRetailerActivity create = Robolectric.buildActivity(CreateRetailerActivity.class, intent).setup().get();
        // For a distributor executive, the form starts with the executive's own distributor set.
        assertEquals("Shree Traders", ((TextView) create.findViewById(R.id.tvDistributorValue)).getText().toString());
        fillRetailer(create, "Navratna Tea Corner");

        setOnline(false);
        // Calls the landing page started while online may still be answered.
        waitForCalls();
        // Requests are counted after pending calls settle, so any later request would come from
        // this save.
        int before = server.requests.size();
        submit(create);
        // Offline, the save finishes at once and posts nothing.
        assertTrue(create.isFinishing());
        assertEquals(before, server.requests.size());
        DataHolder party = rows("SELECT * FROM PartyMaster WHERE PartyName = ?", "Navratna Tea Corner");
        String tempId = party.getmRow().get(0).get("PartyID");
        // A retailer kept offline gets a negative local id and IsSubmit false, so it shows as
        // pending.
        assertTrue(Integer.parseInt(tempId) < 0);
        assertEquals("false", party.getmRow().get(0).get("IsSubmit"));
        assertEquals("101", party.getmRow().get(0).get("ParentPartyID"));
        // Its beat link and location row are written under the same temporary id.
        assertEquals(1, rows("SELECT * FROM BeatRetailerMaster WHERE PartyID = ?", tempId).getmRow().size());
        assertEquals(1, rows("SELECT * FROM PartyLocationMaster WHERE PartyID = ?", tempId).getmRow().size());

        // Settings, pending documents, retailers: the pending list shows it; once online a tap posts it.
        setOnline(true);
        // The pending list is reached as a user would: settings, then pending documents, then
        // retailers.
        Fragment settings = openDrawerItem(landing, R.id.settings);
        settings.getView().findViewById(R.id.relPendingDocuments).performClick();
        PendingDocumentListActivity documents = startNext(landing, PendingDocumentListActivity.class);
        documents.findViewById(R.id.layoutRetailer).performClick();
        PendingRetailersActivity pending = startNext(documents, PendingRetailersActivity.class);
        RecyclerView pendingList = pending.findViewById(R.id.listData);
        waitUntil(() -> pendingList.getAdapter() != null && pendingList.getAdapter().getItemCount() == 1);
        layout(pending);
        pendingList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.relInnerMain).performClick();
        submitLatestDialog();
        // Posting is done once no local party is left unsubmitted.
        waitUntil(() -> rows("SELECT * FROM PartyMaster WHERE IsSubmit = ?", "false").getmRow().isEmpty());
        String partyId = record("sfaRetailers", "PartyName", "Navratna Tea Corner").get("PartyId").getAsString();
        // The temporary rows are replaced by rows under the server's id, including the location id
        // from the server's answer; the negative id is gone.
        assertEquals(1, rows("SELECT * FROM PartyMaster WHERE PartyID = ?", partyId).getmRow().size());
        assertEquals(1, rows("SELECT * FROM BeatRetailerMaster WHERE PartyID = ?", partyId).getmRow().size());
        assertEquals("7001", rows("SELECT PartyLocationID FROM PartyLocationMaster WHERE PartyID = ?", partyId).getmRow().get(0).get("PartyLocationID"));
        assertTrue(rows("SELECT * FROM PartyMaster WHERE PartyID = ?", tempId).getmRow().isEmpty());
        waitUntil(() -> pending.findViewById(R.id.tvNoDataFound).getVisibility() == View.VISIBLE);
        // The server record is removed so that other tests see the original retailer set.
        server.collection("sfaRetailers").removeIf(r -> r.get("PartyId").getAsString().equals(partyId));
    }

    @Test
    public void theCreateFormChecksEachFieldBeforeAnyCall() {
        loginAs("sfa.exec@example.com", "pass123");
        CreateRetailerActivity create = Robolectric.buildActivity(CreateRetailerActivity.class).setup().get();
        int before = server.requests.size();
        // Each step sets one field by its resource name, or none when null, then submits and
        // expects the named message. For example, the mobile "98230" is too short and still gives
        // the mobile message, while "9823000555" moves on to the distributor check. Email, GSTIN
        // and PAN are optional, but a bad value is reported before the distributor; an emptied
        // GSTIN goes back to the distributor message.
        String[][] steps = {
                {null, null, "lbl_please_enter_retailer_name"},
                {"edtRetailerName", "Mauli Stores", "lbl_please_enter_address"},
                {"edtAddress", "3 Laxmi Road, Pune", "lbl_enter_valid_mobile"},
                {"edtMobileNo", "98230", "lbl_enter_valid_mobile"},
                {"edtMobileNo", "9823000555", "lbl_please_select_distributor"},
                {"edtEmail", "mauli@", "lbl_enter_valid_email_id"},
                {"edtEmail", "mauli@example.com", "lbl_please_select_distributor"},
                {"edtGSTIN", "27AAB", "lbl_enter_valid_gstin"},
                {"edtGSTIN", "", "lbl_please_select_distributor"},
                {"edtPAN", "AAB12", "lbl_enter_valid_pan"},
        };
        for (String[] step : steps) {
            if (step[0] != null) {
                // getIdentifier resolves the field name at run time, and returns 0 for a name that
                // does not exist.
                int id = create.getResources().getIdentifier(step[0], "id", create.getPackageName());
                ((EditText) create.findViewById(id)).setText(step[1]);
            }
            submit(create);
            int message = create.getResources().getIdentifier(step[2], "string", create.getPackageName());
            // The failure message names the field and value of the step that failed.
            assertEquals(step[0] + "=" + step[1], create.getString(message), ShadowToast.getTextOfLatestToast());
        }
        // The landing page may still be syncing its masters: only the form's own call counts.
        assertEquals(0, requestsSince(before, SAVE));
        // No step passed every check, so the form stays open.
        assertFalse(create.isFinishing());
    }

    @Test
    public void aDistributorExecutiveMustPickBeatCityAndSalesChannel() {
        loginDistributorExecutive();
        CreateRetailerActivity create = Robolectric.buildActivity(CreateRetailerActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.edtRetailerName)).setText("Mauli Stores");
        ((EditText) create.findViewById(R.id.edtAddress)).setText("3 Laxmi Road, Pune");
        ((EditText) create.findViewById(R.id.edtMobileNo)).setText("9823000555");
        // The distributor is preset, so after name, address and mobile the first missing choice is
        // the beat, then the city, then the sales channel.
        submit(create);
        assertEquals(create.getString(R.string.lbl_please_select_beat), ShadowToast.getTextOfLatestToast());
        create.findViewById(R.id.tvBeatValue).performClick();
        pick(create, BeatListActivity.class, 0);
        submit(create);
        assertEquals(create.getString(R.string.lbl_please_select_city), ShadowToast.getTextOfLatestToast());
        create.findViewById(R.id.tvCityValue).performClick();
        pick(create, CityListActivity.class, "Pune");
        submit(create);
        assertEquals(create.getString(R.string.lbl_please_select_sales_channel), ShadowToast.getTextOfLatestToast());
        // No picker or other screen was started by the failing submits.
        assertNull(shadowOf(create).getNextStartedActivity());
        assertNotNull(create);
    }
}
