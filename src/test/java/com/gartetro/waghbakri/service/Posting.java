/*
 * Test helpers that run DocumentPostingService by hand and seed and count its work. start builds
 * the service from the intent the landing page queued, tick runs its postOrder task once on the
 * calling thread, and stop destroys it. The seeding methods write rows into the app database
 * through WBTea.mDBAdapter with IsSubmit 'false'. pending() counts such rows across four tables.
 * Call order in the tests: login, start, seed, openPendingDocuments, then tick as often as needed,
 * and stop in @After.
 */
package com.gartetro.waghbakri.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.activities.PendingDocumentListActivity;
import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The posting service of the tests: started from the intent the SFA landing page sends, its timer
 * left to wait (the tests tick the task themselves), and stopped again.
 */
final class Posting {

    private Posting() {
    }

    /**
     * Creates the DocumentPostingService that the landing page asked for, as the system does on
     * its startService.
     */
    static ServiceController<DocumentPostingService> start(Activity landing) {
        // 24 * 60 * 60 * 1000 is 86,400,000, a day counted in milliseconds. It is set before the
        // service is built.
        SessionManager.setTimeout(24 * 60 * 60 * 1000);
        // Drains the queue of started services: any intent for another service is taken off and
        // skipped.
        for (Intent intent = shadowOf(landing).getNextStartedService(); intent != null; intent = shadowOf(landing).getNextStartedService()) {
            if (DocumentPostingService.class.getName().equals(intent.getComponent().getClassName())) {
                // Builds the service with the landing page's own intent, then calls onStartCommand
                // with flags 0 and start id 1.
                return Robolectric.buildService(DocumentPostingService.class, intent).create().startCommand(0, 1);
            }
        }
        throw new AssertionError("the landing page did not start the posting service");
    }

    /** One tick of the timer: the task looks for a pending document and posts it. */
    static void tick() {
        // Runs the task directly instead of waiting for the service's timer, so each call is
        // exactly one posting attempt.
        DocumentPostingService.getServiceObject().postOrder.run();
    }

    static void stop(ServiceController<DocumentPostingService> service) {
        // Destroys the service only when the static service object is the one this controller
        // built, and never when start was not reached.
        if (service != null && DocumentPostingService.getServiceObject() == service.get()) {
            service.destroy();
        }
    }

    /**
     * Opens the pending documents screen as a user does: Settings in the drawer, then its Pending
     * documents row.
     */
    static PendingDocumentListActivity openPendingDocuments(LandingPageActivity landing) {
        NavigationView navigationView = landing.findViewById(R.id.navigationView);
        landing.selectDrawerItem(navigationView.getMenu().findItem(R.id.settings));
        // Lets the drawer's fragment transaction run, so the settings fragment is in frameLayout
        // before it is looked up.
        ShadowLooper.idleMainLooper();
        Fragment settings = landing.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        settings.getView().findViewById(R.id.relPendingDocuments).performClick();
        // Same draining as in start: intents for other activities are taken off and skipped.
        for (Intent intent = shadowOf(landing).getNextStartedActivity(); intent != null; intent = shadowOf(landing).getNextStartedActivity()) {
            if (PendingDocumentListActivity.class.getName().equals(intent.getComponent().getClassName())) {
                // setup() takes the activity through create, start and resume. The idle that
                // follows runs the work it posted to the main looper.
                PendingDocumentListActivity pending = Robolectric.buildActivity(PendingDocumentListActivity.class, intent).setup().get();
                ShadowLooper.idleMainLooper();
                return pending;
            }
        }
        throw new AssertionError("the settings did not open the pending documents");
    }

    /** The documents of every kind still waiting to be posted. */
    static int pending() {
        // One query per table. The InvoiceMaster query covers every invoice type (SO, SI, GI) at
        // once, and receipts count only with PaymentType '1', which receipt() always writes.
        String[] queries = {
                "SELECT PartyID FROM PartyMaster WHERE IsSubmit ='false'",
                "SELECT InvoiceId FROM InvoiceMaster WHERE IsSubmit ='false' AND IsDelete ='false' AND IsValid ='true'",
                "SELECT EntryNo FROM InvoicePaymentMaster WHERE IsSubmit ='false' AND IsDelete ='false' AND PaymentType ='1'",
                "SELECT VANLoadingId FROM VanLodaingMaster WHERE IsSubmit ='false' AND IsDelete ='false'"};
        int count = 0;
        for (String query : queries) {
            // Adds the number of rows each query returns, so the result is the total of documents
            // still waiting.
            count += WBTea.mDBAdapter.read(query).getmRow().size();
        }
        return count;
    }

    // The pending documents, as the create screens keep them offline (the masters' distributor
    // 101, its godown 1011 and van 1012, retailer 201 at its location 2011, executive 4).

    static void retailer(String partyId, int retryCount) {
        // Writes the retailer with the id given (the tests pass "-11") and a matching
        // PartyLocationMaster row with PartyLocationID "0".
        WBTea.mDBAdapter.insert("PartyMaster",
                new String[]{"PartyID", "PartyName", "Address", "MobileNo", "PartyTypeID", "ParentPartyID", "StateID", "CityID", "SalesChannelID",
                        "IsActive", "IsSubmit", "RetryCount"},
                new String[]{partyId, "Navratna Tea Corner", "7 Tilak Road, Pune", "9823000999", "5", "101", "27", "1", "1", "true", "false",
                        String.valueOf(retryCount)});
        WBTea.mDBAdapter.insert("PartyLocationMaster", new String[]{"PartyLocationID", "PartyID", "LocationType", "LocationName"},
                new String[]{"0", partyId, "Location", "Navratna Tea Corner"});
    }

    /**
     * The invoice number doubles as ProvisionalInvoiceNo and InvoiceId. Its one line in
     * SalesInvoiceTrans gets the id invoiceId + "-1", e.g. "SO-1-1". Taxable 100.00 plus tax gives
     * the TotalAmount of 105.00.
     */
    static void invoice(String type, String invoiceId, int retryCount) {
        WBTea.mDBAdapter.insert("InvoiceMaster",
                new String[]{"ProvisionalInvoiceNo", "InvoiceId", "InvoiceType", "InvoiceDate", "VendorPartyId", "VendorPartyName",
                        "VendorPartyLocationId", "VendorPartyLocationName", "CustomerPartyId", "CustomerPartyName", "CustomerPartyLocationId",
                        "CustomerPartyLocationName", "SalesExecutiveID", "SubTotalAmount", "TaxableAmount", "TotalAmount", "IsSubmit", "IsDelete",
                        "IsValid", "RetryCount"},
                new String[]{invoiceId, invoiceId, type, "14-12-2026", "101", "Shree Traders", "1012", "Van MH12 AB 1234", "201", "Mahalaxmi Stores", "2011",
                        "Mahalaxmi Stores - Main", "4", "100.00", "100.00", "105.00", "false", "false", "true", String.valueOf(retryCount)});
        WBTea.mDBAdapter.insert("SalesInvoiceTrans",
                new String[]{"Id", "InvoiceId", "SrNo", "ProductID", "ProductName", "InvoiceQty", "InvoiceQtyUnitID", "Rate", "Taxable", "TotalAmount"},
                new String[]{invoiceId + "-1", invoiceId, "1", "501", "Premium Tea 250 g", "1", "1", "100", "100", "105"});
    }

    /**
     * Written with PaymentType "1" and IsDelete "false", which are the filters pending() counts
     * receipts by.
     */
    static void receipt(String entryNo, int retryCount) {
        WBTea.mDBAdapter.insert("InvoicePaymentMaster",
                new String[]{"EntryNo", "ProvisionalReceiptNo", "EntryDate", "VendorPartyId", "CustomerPartyId", "SalesExecutiveID", "PaymentModeId",
                        "ReceivedAmount", "IsSubmit", "IsDelete", "IsValid", "PaymentType", "RetryCount"},
                new String[]{entryNo, entryNo, "14-12-2026", "101", "201", "4", "1", "500", "false", "false", "true", "1", String.valueOf(retryCount)});
    }

    static void vanLoading(String vanLoadingId, int retryCount) {
        WBTea.mDBAdapter.insert("VanLodaingMaster",
                new String[]{"VANLoadingId", "VANType", "EntryDate", "DistributorID", "SalesExecutiveID", "LocationID", "VehicleID", "IsSubmit",
                        "RetryCount"},
                new String[]{vanLoadingId, "Load", "14-12-2026", "101", "4", "1011", "1012", "false", String.valueOf(retryCount)});
        // One product line keyed vanLoadingId + "-1", e.g. "VL-1-1", for 2 units of product 501.
        WBTea.mDBAdapter.insert("VanLoadingProductTrans", new String[]{"Id", "VANLoadingId", "SrNo", "ProductID", "Qty", "UnitID"},
                new String[]{vanLoadingId + "-1", vanLoadingId, "1", "501", "2", "1"});
    }
}
