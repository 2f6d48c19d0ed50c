/*
 * Drives a payment receipt, a goods issue and a van loading through the background posting, each
 * submitted while the test server is stopped. submitWhileDown stops the server around one submit
 * and hands back the screen's shadow, so the local number can be read from its result intent. The
 * builder methods fill each form through the drawer, speed dial and pickers. After a tick with the
 * server down only the receipt's RetryCount moves; after that, each tick posts one document in the
 * order receipt, goods issue, van loading. Each post is checked against the server record, the
 * local rows and the pending screen.
 */
package com.gartetro.waghbakri.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.activities.CreateGoodsIssueActivity;
import com.gartetro.waghbakri.sfa.activities.CreatePaymentReceiptActivity;
import com.gartetro.waghbakri.sfa.activities.LoadVanActivity;
import com.gartetro.waghbakri.sfa.activities.PaymentModeListActivity;
import com.gartetro.waghbakri.sfa.activities.PendingDocumentListActivity;
import com.gartetro.waghbakri.sfa.activities.ProductListGoodsIssueActivity;
import com.gartetro.waghbakri.sfa.activities.ProductListVanLoadActivity;
import com.gartetro.waghbakri.sfa.activities.RetailerListActivity;
import com.gartetro.waghbakri.sfa.van.SfaVanTestBase;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

import io.github.yavski.fabspeeddial.FabSpeedDial;

/**
 * Job: a payment receipt, a goods issue and a van loading submitted while the server is down are
 * kept on the phone; the background posting tries them, and once the server answers posts them
 * in the order of kinds under the server's numbers, and they leave the pending documents screen.
 */
public class OfflineVanPostingTest extends SfaVanTestBase {

    /**
     * Set right after login; Posting.stop receives it after the test.
     */
    private ServiceController<DocumentPostingService> service;

    @After
    public void stopPosting() {
        Posting.stop(service);
    }

    @Test
    public void aReceiptAGoodsIssueAndAVanLoadingMadeWhileTheServerIsDownArePostedOnceItAnswers() throws Exception {
        LandingPageActivity landing = loginDistributorExecutive();
        service = Posting.start(landing);
        // The receipt and goods issue numbers come from their result intents; the van loading's
        // result is not read, so its id is looked up below.
        String receiptNo = submitWhileDown(newReceipt(landing)).getResultIntent().getStringExtra("ReceiptEntryNumber");
        String issueId = submitWhileDown(goodsIssueProducts(landing)).getResultIntent().getStringExtra("InvoiceEntryNumber");
        submitWhileDown(vanLoadingProducts(landing));
        // The van loading is found as the VanLodaingMaster row with IsSubmit false; if there were
        // more than one such row, this would take the first.
        String vanLoadingId = column("VanLodaingMaster", "VANLoadingId", "IsSubmit", "false");
        // All three kinds are pending before any tick.
        assertEquals(3, Posting.pending());

        server.stop();
        try {
            Posting.tick();
            // One tick with the server down leaves the receipt's RetryCount at 1; the server comes
            // back in finally even if the wait fails.
            waitFor(() -> "1".equals(column("InvoicePaymentMaster", "RetryCount", "EntryNo", receiptNo)));
        } finally {
            server.start(0);
        }
        // Opened after the server is back and before the posting ticks, so the same screen shows
        // each entry turn off.
        PendingDocumentListActivity pending = Posting.openPendingDocuments(landing);

        Posting.tick();
        // The first tick posts only the receipt, dropping the count from 3 to 2.
        waitFor(() -> Posting.pending() == 2);
        JsonObject receipt = last("sfaReceipts");
        assertEquals(receiptNo, receipt.get("ProvisionalReceiptNo").getAsString());
        // The local receipt is now keyed by the server's EntryNo and carries IsSubmit true and the
        // server's ReceiptNo.
        assertEquals("true", column("InvoicePaymentMaster", "IsSubmit", "EntryNo", receipt.get("EntryNo").getAsString()));
        assertEquals(receipt.get("ReceiptNo").getAsString(), column("InvoicePaymentMaster", "ReceiptNo", "EntryNo", receipt.get("EntryNo").getAsString()));
        assertFalse(pending.findViewById(R.id.layoutPaymentReceipt).isEnabled());

        Posting.tick();
        waitFor(() -> Posting.pending() == 1);
        JsonObject issue = last("sfaGoodsIssues");
        String issueServerId = issue.get("GoodsIssueId").getAsString();
        // The issue's InvoiceMaster row is found under the server's GoodsIssueId and carries its
        // IssueNumber.
        assertEquals(issue.get("IssueNumber").getAsString(), column("InvoiceMaster", "InvoiceNumber", "InvoiceId", issueServerId));
        // No SalesInvoiceTrans line is left under the local id, and one is found under the server
        // id.
        assertEquals(null, column("SalesInvoiceTrans", "InvoiceId", "InvoiceId", issueId));
        assertEquals(issueServerId, column("SalesInvoiceTrans", "InvoiceId", "InvoiceId", issueServerId));
        assertFalse(pending.findViewById(R.id.layoutGoodsIssue).isEnabled());

        // Still enabled after two posts, since the van loading waits for the third tick.
        assertTrue(pending.findViewById(R.id.layoutVanLoading).isEnabled());
        Posting.tick();
        waitFor(() -> Posting.pending() == 0);
        JsonObject loading = last("sfaVanLoadings");
        String loadingServerId = loading.get("VANLoadingId").getAsString();
        // VANLoadingNo on the local row matches the server's No.
        assertEquals(loading.get("No").getAsString(), column("VanLodaingMaster", "VANLoadingNo", "VANLoadingId", loadingServerId));
        assertEquals(loadingServerId, column("VanLoadingProductTrans", "VANLoadingId", "VANLoadingId", loadingServerId));
        assertEquals(null, column("VanLoadingProductTrans", "VANLoadingId", "VANLoadingId", vanLoadingId));
        assertFalse(pending.findViewById(R.id.layoutVanLoading).isEnabled());
    }

    /** Submits the filled screen while the server is down: the screen keeps the document. */
    private static org.robolectric.shadows.ShadowActivity submitWhileDown(Activity screen) throws Exception {
        // Same try/finally as the main test: the server is started again even if the screen never
        // finishes.
        server.stop();
        try {
            screen.findViewById(R.id.btnSubmit).performClick();
            // Finishing shows the screen accepted the submit and kept the document while the
            // server was down.
            waitFor(screen::isFinishing);
        } finally {
            server.start(0);
        }
        return org.robolectric.Shadows.shadowOf(screen);
    }

    /** A cash receipt of 500 from Mahalaxmi Stores, from the payment receipts' add button. */
    private static CreatePaymentReceiptActivity newReceipt(LandingPageActivity landing) {
        openDrawerItem(landing, R.id.paymentReceipts);
        landing.findViewById(R.id.fabAdd).performClick();
        CreatePaymentReceiptActivity form = open(landing, CreatePaymentReceiptActivity.class);
        form.findViewById(R.id.ivSearchRetailer).performClick();
        // The retailer and the cash mode are picked by the text their rows show, not by index.
        pick(form, RetailerListActivity.class, "Mahalaxmi Stores");
        form.findViewById(R.id.ivSearchPaymentMode).performClick();
        pick(form, PaymentModeListActivity.class, "Cash");
        ((TextView) form.findViewById(R.id.edtReceivedAmount)).setText("500");
        return form;
    }

    /** A goods issue from the van to Mahalaxmi Stores, two of the first product. */
    private static ProductListGoodsIssueActivity goodsIssueProducts(LandingPageActivity landing) {
        openDrawerItem(landing, R.id.sales);
        // Goods issue is one item of the sales speed dial, found by its label text once the menu
        // is open.
        FabSpeedDial fab = landing.findViewById(R.id.fabAddSales);
        fab.openMenu();
        clickText(fab, landing.getString(R.string.lbl_goods_issue));
        CreateGoodsIssueActivity form = open(landing, CreateGoodsIssueActivity.class);
        form.findViewById(R.id.ivSearchCustomer).performClick();
        pick(form, RetailerListActivity.class, "Mahalaxmi Stores");
        // the retailer's one location is taken; the state-wise GSTIN codes come with the sync
        Spinner locations = form.findViewById(R.id.spnCustomerLocation);
        waitFor(() -> locations.getSelectedItemPosition() == 1
                && WBTea.mDBAdapter.read("SELECT StateID FROM StateWiseGSTINCodeMaster").getmRow().size() > 0);
        form.findViewById(R.id.btnNext).performClick();
        return withQuantity(open(form, ProductListGoodsIssueActivity.class));
    }

    /** A loading of the van from the godown, two of the first product. */
    private static ProductListVanLoadActivity vanLoadingProducts(LandingPageActivity landing) {
        openDrawerItem(landing, R.id.van);
        // The load option of the van speed dial is likewise clicked by its label.
        FabSpeedDial fab = landing.findViewById(R.id.fabVanLoadUnLoad);
        fab.openMenu();
        clickText(fab, landing.getString(R.string.lbl_load_van));
        LoadVanActivity form = open(landing, LoadVanActivity.class);
        form.findViewById(R.id.btnNext).performClick();
        return withQuantity(open(form, ProductListVanLoadActivity.class));
    }

    private static <T extends Activity> T withQuantity(T products) {
        RecyclerView list = products.findViewById(R.id.listData);
        // Waits for at least one product row before tapping.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Two taps on the first row's plus make its quantity two.
        row(list, 0).findViewById(R.id.ivKgQtyPlus).performClick();
        row(list, 0).findViewById(R.id.ivKgQtyPlus).performClick();
        return products;
    }

    /** Picks the row of a picker list that shows the text, and hands it back to the form. */
    private static void pick(Activity form, Class<? extends Activity> picker, String text) {
        Activity screen = open(form, picker);
        RecyclerView rows = screen.findViewById(R.id.listData);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        // Rows are scanned from the top; the first row showing the text wins, and the picker's
        // result is handed back to the form.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            if (findText(row(rows, i), text) != null) {
                tapRow(rows, i);
                returnResult(form, screen);
                return;
            }
        }
        // Reached only when no row shows the text, so the test fails and names it.
        throw new AssertionError("no row shows " + text);
    }

    private static JsonObject last(String collection) {
        List<JsonObject> records = server.collection(collection);
        // The newest record is the list's last; an empty collection throws
        // IndexOutOfBoundsException.
        return records.get(records.size() - 1);
    }

    /**
     * Names go into the SQL text and only the key is bound; returns null when nothing matches,
     * else the first row's value.
     */
    private static String column(String table, String column, String keyColumn, String key) {
        List<java.util.LinkedHashMap<String, String>> rows = WBTea.mDBAdapter.read("SELECT " + column + " FROM " + table + " WHERE "
                + keyColumn + " = ?", new String[]{key}).getmRow();
        return rows.isEmpty() ? null : rows.get(0).get(column);
    }
}
