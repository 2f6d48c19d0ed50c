/*
 * Drives sales documents made offline through the background posting, against the test server.
 * Each test keeps an invoice, an order, or a retailer plus an order on the device with the network
 * off. It then ticks the posting, one document per tick. For each document it checks that the
 * server received the local number as its provisional number and that the local InvoiceMaster and
 * SalesInvoiceTrans rows now sit under the server's InvoiceEntryNumber. keepInvoice walks the
 * invoice screens from the speed dial to the preview; assertPosted and column read the newest
 * server record and the local tables.
 */
package com.gartetro.waghbakri.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.activities.BeatListActivity;
import com.gartetro.waghbakri.sfa.activities.CityListActivity;
import com.gartetro.waghbakri.sfa.activities.CreateRetailerActivity;
import com.gartetro.waghbakri.sfa.activities.CreateSalesInvoiceActivity;
import com.gartetro.waghbakri.sfa.activities.CreateSalesOrderActivity;
import com.gartetro.waghbakri.sfa.activities.PendingDocumentListActivity;
import com.gartetro.waghbakri.sfa.activities.ProductListSalesOrderActivity;
import com.gartetro.waghbakri.sfa.activities.RetailerListActivity;
import com.gartetro.waghbakri.sfa.activities.RetailerLocationListActivity;
import com.gartetro.waghbakri.sfa.activities.SalesChannelListActivity;
import com.gartetro.waghbakri.sfa.activities.SelectedProductListSIActivity;
import com.gartetro.waghbakri.sfa.activities.ViewSalesInvoiceActivity;
import com.gartetro.waghbakri.sfa.sales.SalesTestBase;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ServiceController;

/**
 * Job: a sales invoice and a sales order made without a connection wait on the phone; while the
 * server is down the background posting only counts a try, and once it answers each is posted
 * (the invoice first) under the server's number and leaves the pending documents screen.
 */
public class OfflineSalesPostingTest extends SalesTestBase {

    /**
     * Set by every test here, and handed to Posting.stop after each one.
     */
    private ServiceController<DocumentPostingService> service;

    @After
    public void stopPosting() {
        Posting.stop(service);
    }

    @Test
    public void anInvoiceAndAnOrderKeptOfflineArePostedOnceTheServerAnswers() throws Exception {
        LandingPageActivity landing = loginDistributorExecutive("sfa.dist@example.com");
        // The landing page's sync writes the server's documents: it ends before any is kept here.
        waitForCalls();
        service = Posting.start(landing);
        // Offline only while the documents are kept; the network is back before the pending screen
        // opens, so the posting can reach the server.
        offline();
        ProductListSalesOrderActivity products = orderProducts(newOrder(landing), 3);
        // The total is read from the product screen before submit, to compare with what the server
        // receives.
        double shown = shownTotal(products);
        products.findViewById(R.id.btnSubmit).performClick();
        // The result intent carries the order's local entry number, which is later matched against
        // the posted ProvisionalInvoiceNo.
        String orderId = shadowOf(products).getResultIntent().getStringExtra("InvoiceEntryNumber");
        String invoiceId = keepInvoice(landing);
        online();

        PendingDocumentListActivity pending = Posting.openPendingDocuments(landing);
        // Both entries are enabled while their documents wait; each is checked disabled on this
        // same screen once it is posted.
        assertTrue(pending.findViewById(R.id.layoutSalesInvoice).isEnabled());
        assertTrue(pending.findViewById(R.id.layoutSalesOrder).isEnabled());

        // Restarted in finally, so a failed wait cannot leave the server down for later steps or
        // tests.
        server.stop();
        try {
            Posting.tick();
            // With the server down, one tick is expected to leave the invoice's RetryCount at 2,
            // with both documents still pending.
            waitUntil(() -> "2".equals(column("RetryCount", invoiceId)));
        } finally {
            server.start(0);
        }
        assertEquals(2, Posting.pending());

        Posting.tick();
        // Each tick posts one document: the count drops from 2 to 1, and the invoice, not the
        // order, is the one posted.
        waitUntil(() -> Posting.pending() == 1);
        assertPosted(invoiceId, "SI");
        assertFalse(pending.findViewById(R.id.layoutSalesInvoice).isEnabled());
        assertTrue(pending.findViewById(R.id.layoutSalesOrder).isEnabled());

        Posting.tick();
        waitUntil(() -> Posting.pending() == 0);
        assertPosted(orderId, "SO");
        // The order's total as its screen showed it.
        assertEquals(shown, server.collection("invoices").get(server.collection("invoices").size() - 1).get("TotalAmount").getAsDouble(), 0.001);
        assertFalse(pending.findViewById(R.id.layoutSalesOrder).isEnabled());
    }

    /**
     * The first retailer saved offline on the device is picked for an order as any customer (its
     * temporary id is not the screens' -1 of "no customer"); online, both post.
     */
    @Test
    public void theFirstRetailerSavedOfflineGetsAnOrderPostedUnderItsServerId() {
        LandingPageActivity landing = loginDistributorExecutive("sfa.dist@example.com");
        waitForCalls();
        service = Posting.start(landing);
        NavigationView navigationView = landing.findViewById(R.id.navigationView);
        landing.selectDrawerItem(navigationView.getMenu().findItem(R.id.myRetailers));
        idle(0);
        landing.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getView().findViewById(R.id.fabAdd).performClick();
        CreateRetailerActivity retailer = next(landing, CreateRetailerActivity.class);
        ((EditText) retailer.findViewById(R.id.edtRetailerName)).setText("Annapurna Tea Stall");
        ((EditText) retailer.findViewById(R.id.edtAddress)).setText("7 Tilak Road, Pune");
        ((EditText) retailer.findViewById(R.id.edtMobileNo)).setText("9823000999");
        retailer.findViewById(R.id.tvBeatValue).performClick();
        choose(retailer, BeatListActivity.class, 0);
        retailer.findViewById(R.id.tvCityValue).performClick();
        choose(retailer, CityListActivity.class, 0);
        retailer.findViewById(R.id.tvSalesChannelValue).performClick();
        choose(retailer, SalesChannelListActivity.class, 0);
        offline();
        // Submitted offline, so the retailer is kept under a temporary id and not posted.
        retailer.findViewById(R.id.btnSubmit).performClick();
        assertTrue(retailer.isFinishing());

        // The order's customer is the new retailer, the last row of the picker, and its location is picked.
        CreateSalesOrderActivity order = fromSpeedDial(landing, 1, CreateSalesOrderActivity.class);
        order.findViewById(R.id.ivSearchCustomer).performClick();
        // The index is the count of active PartyMaster rows minus one, which is the last row; with
        // four active rows it picks index 3.
        choose(order, RetailerListActivity.class, rows("SELECT * FROM PartyMaster WHERE IsActive ='true'") - 1);
        assertEquals("Annapurna Tea Stall", text(order.getWindow().getDecorView(), R.id.edtCustomer));
        order.findViewById(R.id.ivSearchCustomerLocation).performClick();
        choose(order, RetailerLocationListActivity.class, 0);
        ProductListSalesOrderActivity products = orderProducts(order, 3);
        products.findViewById(R.id.btnSubmit).performClick();
        String orderId = shadowOf(products).getResultIntent().getStringExtra("InvoiceEntryNumber");
        online();

        // The retailer posts first, then the order under the retailer's server id.
        Posting.tick();
        // The first tick posts only the retailer and leaves the order pending; the newest
        // sfaRetailers record gives the server's PartyId.
        waitUntil(() -> Posting.pending() == 1);
        java.util.List<JsonObject> retailers = server.collection("sfaRetailers");
        String partyId = retailers.get(retailers.size() - 1).get("PartyId").getAsString();
        Posting.tick();
        waitUntil(() -> Posting.pending() == 0);
        assertPosted(orderId, "SO");
        JsonObject posted = server.collection("invoices").get(server.collection("invoices").size() - 1);
        // The posted order names the server's PartyId, not the temporary id it was made with, so
        // the order's customer was rekeyed before posting.
        assertEquals(partyId, posted.get("CustomerPartyId").getAsString());
        assertEquals("7001", posted.get("CustomerPartyLocationId").getAsString());
    }

    @Test
    public void aPostedInvoiceLineCarriesItsProductName() {
        LandingPageActivity landing = loginDistributorExecutive("sfa.dist@example.com");
        waitForCalls();
        service = Posting.start(landing);
        offline();
        keepInvoice(landing);
        online();
        Posting.tick();
        waitUntil(() -> Posting.pending() == 0);
        JsonObject posted = server.collection("invoices").get(server.collection("invoices").size() - 1);
        // The line sits at Products.Products[0] of the posted invoice, and its ProductName must be
        // filled.
        JsonObject line = posted.getAsJsonObject("Products").getAsJsonArray("Products").get(0).getAsJsonObject();
        assertEquals("Premium Tea 250 g", line.get("ProductName").getAsString());
    }

    /** The document is the stand-in's last invoice, and its local rows carry the server's number. */
    private static void assertPosted(String localId, String type) {
        // Always reads the newest invoices record, so it must be called right after the tick that
        // posted the document.
        JsonObject posted = server.collection("invoices").get(server.collection("invoices").size() - 1);
        assertEquals(localId, posted.get("ProvisionalInvoiceNo").getAsString());
        assertEquals(type, posted.get("InvoiceType").getAsString());
        // The server's InvoiceEntryNumber is the key under which the local rows are now expected.
        String serverId = posted.get("InvoiceEntryNumber").getAsString();
        assertEquals("true", column("IsSubmit", serverId));
        assertEquals(posted.get("InvoiceNumber").getAsString(), column("InvoiceNumber", serverId));
        // Exactly one SalesInvoiceTrans row sits under the server id and none under the local id,
        // so the lines moved with their header.
        assertEquals(1, WBTea.mDBAdapter.read("SELECT * FROM SalesInvoiceTrans WHERE InvoiceId = ?", new String[]{serverId}).getmRow().size());
        assertEquals(0, WBTea.mDBAdapter.read("SELECT * FROM SalesInvoiceTrans WHERE InvoiceId = ?", new String[]{localId}).getmRow().size());
    }

    /**
     * Looks up one InvoiceMaster column by InvoiceId; the column name is spliced into the SQL and
     * only the id is bound; null when no row matches.
     */
    private static String column(String column, String invoiceId) {
        java.util.List<java.util.LinkedHashMap<String, String>> rows = WBTea.mDBAdapter.read("SELECT " + column + " FROM InvoiceMaster WHERE InvoiceId = ?",
                new String[]{invoiceId}).getmRow();
        return rows.isEmpty() ? null : rows.get(0).get(column);
    }

    /** A tax invoice of 10 packets from the van, from the dashboard's speed dial, created offline from its preview. */
    private String keepInvoice(LandingPageActivity landing) {
        // Index 0 of the speed dial opens the invoice screen; the order test uses index 1.
        CreateSalesInvoiceActivity invoice = fromSpeedDial(landing, 0, CreateSalesInvoiceActivity.class);
        fillHeader(invoice);
        Spinner types = invoice.findViewById(R.id.spnInvoiceType);
        // Selecting waits until the spinner holds its three types; index 1 is then chosen.
        waitUntil(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
        types.setSelection(1);
        idle(0);
        RecyclerView list = invoice.findViewById(R.id.listData);
        // The product list must show both rows before the first row's quantity is set.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        ((EditText) row(invoice, list, 0).findViewById(R.id.edtPackQty)).setText("10");
        row(invoice, list, 0).findViewById(R.id.tvAdd).performClick();
        // The product's scheme is offered first, and applied.
        waitForDialog(R.id.tvApply);
        clickInDialog(R.id.tvApply);
        invoice.findViewById(R.id.btnNext).performClick();
        SelectedProductListSIActivity lines = next(invoice, SelectedProductListSIActivity.class);
        lines.findViewById(R.id.tvPreview).performClick();
        ViewSalesInvoiceActivity preview = next(lines, ViewSalesInvoiceActivity.class);
        preview.findViewById(R.id.btnCreate).performClick();
        // The preview's result intent carries the invoice's local entry number, returned for
        // assertPosted and the retry checks.
        return shadowOf(preview).getResultIntent().getStringExtra("InvoiceEntryNumber");
    }
}
