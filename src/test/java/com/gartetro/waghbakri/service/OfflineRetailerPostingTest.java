/*
 * Drives the retailer form and the background posting end to end, against the test server and the
 * local database. A retailer submitted offline is kept with IsSubmit false under a temporary
 * PartyID. A tick with the server stopped only raises its RetryCount. A tick with the server
 * running posts it, rekeys its beat and location rows to the server's PartyId, and disables the
 * retailer entry on a pending screen that is already open.
 */
package com.gartetro.waghbakri.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.activities.BeatListActivity;
import com.gartetro.waghbakri.sfa.activities.CityListActivity;
import com.gartetro.waghbakri.sfa.activities.CreateRetailerActivity;
import com.gartetro.waghbakri.sfa.activities.DistributorListActivity;
import com.gartetro.waghbakri.sfa.activities.PendingDocumentListActivity;
import com.gartetro.waghbakri.sfa.activities.SalesChannelListActivity;
import com.gartetro.waghbakri.sfa.retailers.SfaRetailersTestBase;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/**
 * Job: a retailer made without a connection waits on the phone under a temporary id; while the
 * server is down the background posting only counts a try, and once it answers the retailer is
 * posted, its local rows move to the server's id, and it leaves the pending documents screen.
 */
public class OfflineRetailerPostingTest extends SfaRetailersTestBase {

    /**
     * Stays null in the second test, which never starts the service, so stopPosting is handed null
     * there.
     */
    private ServiceController<DocumentPostingService> service;

    @After
    public void stopPosting() {
        Posting.stop(service);
    }

    @Test
    public void aRetailerKeptOfflineIsPostedUnderTheServersIdOnceTheServerAnswers() throws Exception {
        LandingPageActivity landing = loginAs("sfa.exec@example.com", "pass123");
        service = Posting.start(landing);
        Fragment fragment = openDrawerItem(landing, R.id.myRetailers);
        CreateRetailerActivity create = fillRetailerForm(landing, fragment, "Annapurna Tea Stall");
        setOnline(false);
        create.findViewById(R.id.btnSubmit).performClick();
        assertTrue(create.isFinishing());
        setOnline(true);
        // The temporary id is read from PartyMaster by the retailer's name, so the later checks
        // can tell it apart from the server's id.
        String tempId = column("PartyMaster", "PartyID", "PartyName", "Annapurna Tea Stall");
        PendingDocumentListActivity pending = Posting.openPendingDocuments(landing);
        // Enabled here means the screen counts the retailer as pending; this same screen object is
        // checked again after posting.
        assertTrue(pending.findViewById(R.id.layoutRetailer).isEnabled());

        // The server is restarted in finally, so a failed wait still leaves it running for the
        // rest of this test and for later tests.
        server.stop();
        try {
            Posting.tick();
            waitUntil(() -> "1".equals(column("PartyMaster", "RetryCount", "PartyID", tempId)));
        } finally {
            server.start(0);
        }
        assertEquals(1, Posting.pending());

        Posting.tick();
        waitUntil(() -> Posting.pending() == 0);
        // The posted retailer is found by name among the server's sfaRetailers records; its
        // PartyId is the server's id.
        JsonObject posted = record("sfaRetailers", "PartyName", "Annapurna Tea Stall");
        String partyId = posted.get("PartyId").getAsString();
        assertEquals("true", column("PartyMaster", "IsSubmit", "PartyID", partyId));
        assertEquals(partyId, column("BeatRetailerMaster", "PartyID", "PartyID", partyId));
        assertEquals("7001", column("PartyLocationMaster", "PartyLocationID", "PartyID", partyId));
        // No PartyMaster row is left under the temporary id, so the rows were rekeyed, not copied.
        assertEquals(null, column("PartyMaster", "PartyID", "PartyID", tempId));
        // The screen opened before posting updates itself; it is never reopened.
        assertFalse(pending.findViewById(R.id.layoutRetailer).isEnabled());
    }

    @Test
    public void twoRetailersSavedOfflineInTheSameSecondBothWait() {
        LandingPageActivity landing = loginAs("sfa.exec@example.com", "pass123");
        Fragment fragment = openDrawerItem(landing, R.id.myRetailers);
        CreateRetailerActivity first = fillRetailerForm(landing, fragment, "Sai Tea Corner");
        CreateRetailerActivity second = fillRetailerForm(landing, fragment, "Ganesh Kirana");
        setOnline(false);
        first.findViewById(R.id.btnSubmit).performClick();
        second.findViewById(R.id.btnSubmit).performClick();
        assertTrue(first.isFinishing() && second.isFinishing());
        setOnline(true);

        // No service runs in this test, so both retailers stay pending; a count of two and two
        // rows with IsSubmit false show that neither save replaced the other.
        assertEquals(2, Posting.pending());
        assertEquals("false", column("PartyMaster", "IsSubmit", "PartyName", "Sai Tea Corner"));
        assertEquals("false", column("PartyMaster", "IsSubmit", "PartyName", "Ganesh Kirana"));
    }

    /** Opens the new retailer form from the list and fills its name, address, mobile and pickers. */
    private static CreateRetailerActivity fillRetailerForm(LandingPageActivity landing, Fragment fragment, String name) {
        // The add button starts the form through the landing activity; the next started intent is
        // replayed into a built CreateRetailerActivity, so the form gets the same extras.
        fragment.getView().findViewById(R.id.fabAdd).performClick();
        Intent started = shadowOf(landing).getNextStartedActivity();
        CreateRetailerActivity create = Robolectric.buildActivity(CreateRetailerActivity.class, started).setup().get();
        ((EditText) create.findViewById(R.id.edtRetailerName)).setText(name);
        ((EditText) create.findViewById(R.id.edtAddress)).setText("7 Tilak Road, Pune");
        ((EditText) create.findViewById(R.id.edtMobileNo)).setText("9823000999");
        // Each picker is opened from its field, and its first row (index 0) is handed back to the
        // form.
        create.findViewById(R.id.tvDistributorValue).performClick();
        pick(create, DistributorListActivity.class, 0);
        create.findViewById(R.id.tvBeatValue).performClick();
        pick(create, BeatListActivity.class, 0);
        create.findViewById(R.id.tvCityValue).performClick();
        pick(create, CityListActivity.class, 0);
        create.findViewById(R.id.tvSalesChannelValue).performClick();
        pick(create, SalesChannelListActivity.class, 0);
        return create;
    }

    /**
     * Table and column names are spliced into the SQL and only the key is bound; returns null when
     * no row matches, else the first row's value.
     */
    private static String column(String table, String column, String keyColumn, String key) {
        java.util.List<java.util.LinkedHashMap<String, String>> rows = WBTea.mDBAdapter.read("SELECT " + column + " FROM " + table + " WHERE "
                + keyColumn + " = ?", new String[]{key}).getmRow();
        return rows.isEmpty() ? null : rows.get(0).get(column);
    }
}
