/*
 * Tests the pending invoices screen with documents saved while the app was offline. Each test logs
 * in and creates a document between offline() and online(), so that it is stored only in the
 * phone's InvoiceMaster tables. It then opens PendingInvoicesActivity for DocumentCode SO or SI
 * and acts on the single row through its dialogs. Assertions compare three sides: what the create
 * screens showed, what the local database holds, and what the server's invoices collection
 * received. This includes that posting re-keys the local rows under the server's
 * InvoiceEntryNumber.
 */
package com.gartetro.waghbakri.sfa.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.activities.PendingInvoicesActivity;
import com.gartetro.waghbakri.sfa.activities.ProductListSalesOrderActivity;
import com.gartetro.waghbakri.sfa.activities.SalesInvoiceDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The orders kept offline, in the pending invoices screen: viewed, posted (the local rows
 * take the server's number) and, for the user the code offers it to, deleted.
 */
public class PendingInvoicesTest extends SalesTestBase {

    /** The total the products screen showed for the order kept last. */
    private double shownTotal;

    /**
     * Switching offline before the order makes its submit save locally; switching back online
     * before returning lets the pending screen post later.
     */
    private String keepOrderOffline(LandingPageActivity landing) {
        offline();
        ProductListSalesOrderActivity products = orderProducts(newOrder(landing), 3);
        shownTotal = shownTotal(products);
        // The submit while offline stores the order, and the screen's result carries the local
        // entry number that the kept rows are keyed by.
        products.findViewById(R.id.btnSubmit).performClick();
        online();
        return shadowOf(products).getResultIntent().getStringExtra("InvoiceEntryNumber");
    }

    private static PendingInvoicesActivity pendingOrders() {
        return pending("SO");
    }

    private static PendingInvoicesActivity pending(String documentCode) {
        // DocumentCode picks which kept documents are listed: SO for orders here, SI for invoices
        // in the third test.
        return Robolectric.buildActivity(PendingInvoicesActivity.class,
                new Intent().putExtra("DocumentCode", documentCode)).setup().get();
    }

    /** The van's invoice of 10 packets of Premium Tea 250 g with its scheme, kept offline. */
    private String keepInvoiceOffline(LandingPageActivity landing) {
        offline();
        com.gartetro.waghbakri.sfa.activities.CreateSalesInvoiceActivity invoice = newInvoice(landing);
        add(invoice, 2, 0, "10");
        // tvApply confirms the dialog that follows the add, so the scheme goes onto the invoice;
        // the third test expects SchemeId 601 among the posted products.
        clickInDialog(R.id.tvApply);
        invoice.findViewById(R.id.btnNext).performClick();
        com.gartetro.waghbakri.sfa.activities.SelectedProductListSIActivity lines =
                next(invoice, com.gartetro.waghbakri.sfa.activities.SelectedProductListSIActivity.class);
        lines.findViewById(R.id.tvPreview).performClick();
        com.gartetro.waghbakri.sfa.activities.ViewSalesInvoiceActivity preview =
                next(lines, com.gartetro.waghbakri.sfa.activities.ViewSalesInvoiceActivity.class);
        // Create on the preview, still offline, stores the invoice locally, and the preview's
        // result holds its local entry number.
        preview.findViewById(R.id.btnCreate).performClick();
        online();
        return shadowOf(preview).getResultIntent().getStringExtra("InvoiceEntryNumber");
    }

    @Test
    public void aKeptOrderIsViewedAndPostedUnderTheServersNumber() {
        LandingPageActivity landing = loginDistributorExecutive("sfa.dist@example.com");
        String localId = keepOrderOffline(landing);

        PendingInvoicesActivity pending = pendingOrders();
        RecyclerView rows = pending.findViewById(R.id.listData);
        // Exactly one row is expected, because only one document was kept since this login.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // The customer's name as the order screen took it from the retailers kept on the phone.
        String customer = WBTea.mDBAdapter.read("SELECT CustomerPartyName FROM InvoiceMaster WHERE InvoiceId = ?",
                new String[]{localId}).getmRow().get(0).get("CustomerPartyName");
        // The name is compared with the database value rather than a literal, so the test does not
        // depend on which retailer newOrder picked.
        assertEquals(customer, text(row(pending, rows, 0), R.id.tvRetailerName));

        tap(pending, rows, 0);
        clickInDialog(R.id.tvView);
        SalesInvoiceDetailActivity detail = next(pending, SalesInvoiceDetailActivity.class);
        // The detail is opened with the local provisional id, because nothing has been posted yet.
        assertEquals(localId, started.getStringExtra("SalesInvoiceId"));
        assertEquals(customer, text(detail.getWindow().getDecorView(), R.id.tvCustomerValue));
        // Print stays hidden for a document that exists only on the phone.
        assertEquals(View.GONE, detail.findViewById(R.id.btnPrint).getVisibility());

        idle(1000); // a second tap, apart from the first
        tap(pending, rows, 0);
        // Submit is confirmed in two successive dialogs before the post starts.
        clickInDialog(R.id.tvSubmit);
        clickInDialog(R.id.tvSubmit);
        // The list hides once no pending rows remain, which signals that the post and the local
        // update have finished.
        waitUntil(() -> rows.getVisibility() == View.GONE);
        // The posted record is the last one appended to the invoices collection.
        JsonObject posted = server.collection("invoices").get(server.collection("invoices").size() - 1);
        assertEquals(localId, posted.get("ProvisionalInvoiceNo").getAsString());
        // The master row is looked up by the server's InvoiceEntryNumber, not by localId, because
        // posting re-keys the local rows; finding it proves the renumbering, and IsSubmit is
        // stored as the text "true".
        DataHolder master = WBTea.mDBAdapter.read("SELECT * FROM InvoiceMaster WHERE InvoiceId = ?",
                new String[]{posted.get("InvoiceEntryNumber").getAsString()});
        assertEquals("true", master.getmRow().get(0).get("IsSubmit"));
        // Exactly one SalesInvoiceTrans line moved to the new id along with its master.
        assertEquals(1, WBTea.mDBAdapter.read("SELECT * FROM SalesInvoiceTrans WHERE InvoiceId = ?",
                new String[]{posted.get("InvoiceEntryNumber").getAsString()}).getmRow().size());
        // The totals the order was made and kept with.
        assertEquals(shownTotal, posted.get("TotalAmount").getAsDouble(), 0.001);
        // Taxable and discount amounts are parsed from the text columns kept locally, and compared
        // within 0.001 to absorb floating-point rounding.
        assertEquals(Double.parseDouble(master.getmRow().get(0).get("TaxableAmount")), posted.get("TaxableAmount").getAsDouble(), 0.001);
        assertEquals(Double.parseDouble(master.getmRow().get(0).get("DiscountAmount")), posted.get("DiscountAmount").getAsDouble(), 0.001);
    }

    @Test
    public void theUserOfferedDeleteDeletesAKeptOrder() {
        // This account is the one offered delete; the flow is a row tap, then tvDelete, then a
        // confirmation.
        LandingPageActivity landing = loginDistributorExecutive("sfa.admin@example.com");
        String localId = keepOrderOffline(landing);
        PendingInvoicesActivity pending = pendingOrders();
        RecyclerView rows = pending.findViewById(R.id.listData);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        tap(pending, rows, 0);
        clickInDialog(R.id.tvDelete);
        clickInDialog(R.id.tvSubmit);
        waitUntil(() -> rows.getVisibility() == View.GONE);
        // Delete keeps the row and marks IsDelete "true" under the local id; nothing reaches the
        // server carrying that provisional number.
        assertEquals("true", WBTea.mDBAdapter.read("SELECT IsDelete FROM InvoiceMaster WHERE InvoiceId = ?", new String[]{localId})
                .getmRow().get(0).get("IsDelete"));
        assertTrue(server.collection("invoices").stream().noneMatch(i -> i.has("ProvisionalInvoiceNo")
                && localId.equals(i.get("ProvisionalInvoiceNo").getAsString())));
    }

    @Test
    public void aKeptInvoiceIsPostedWithItsLinesTaxesAndScheme() {
        LandingPageActivity landing = loginDistributorExecutive("sfa.dist@example.com");
        String localId = keepInvoiceOffline(landing);
        // The stored total is read before posting so that it can be compared with the posted one.
        String kept = WBTea.mDBAdapter.read("SELECT TotalAmount FROM InvoiceMaster WHERE InvoiceId = ?", new String[]{localId})
                .getmRow().get(0).get("TotalAmount");

        PendingInvoicesActivity pending = pending("SI");
        RecyclerView rows = pending.findViewById(R.id.listData);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        tap(pending, rows, 0);
        clickInDialog(R.id.tvSubmit);
        clickInDialog(R.id.tvSubmit);
        waitUntil(() -> rows.getVisibility() == View.GONE);
        JsonObject posted = server.collection("invoices").get(server.collection("invoices").size() - 1);
        assertEquals("SI", posted.get("InvoiceType").getAsString());
        assertEquals(localId, posted.get("ProvisionalInvoiceNo").getAsString());
        assertEquals(Double.parseDouble(kept), posted.get("TotalAmount").getAsDouble(), 0.001);
        // Contains checks on the JSON text find SchemeId and CGST without depending on how the
        // products and invoice parts are nested.
        assertTrue(posted.get("Products").toString().contains("\"SchemeId\":\"601\""));
        assertTrue(posted.get("Invoice").toString().contains("CGST"));
        assertEquals("true", WBTea.mDBAdapter.read("SELECT IsSubmit FROM InvoiceMaster WHERE InvoiceId = ?",
                new String[]{posted.get("InvoiceEntryNumber").getAsString()}).getmRow().get(0).get("IsSubmit"));
    }
}
