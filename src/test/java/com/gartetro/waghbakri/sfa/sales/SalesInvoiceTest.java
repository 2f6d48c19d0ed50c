/*
 * Walks a sales invoice through its screens, from the create screen through the selected lines and
 * a line's detail to the preview. Online, the preview sends the invoice to the server; offline, as
 * a distributor executive, it is stored in local tables instead. Products and schemes chosen on
 * the create screen are kept in the shared static `BaseAppCompatActivity.selectedProductList`,
 * which the later screens read and a successful save empties. Each screen's launch intent is kept
 * as soon as it starts, so `returnResult` can later hand each finished screen's result back to its
 * launcher, innermost first.
 */
package com.gartetro.waghbakri.sfa.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.baseclasses.BaseAppCompatActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.activities.CreateSalesInvoiceActivity;
import com.gartetro.waghbakri.sfa.activities.DistributorExecutiveListActivity;
import com.gartetro.waghbakri.sfa.activities.DistributorListActivity;
import com.gartetro.waghbakri.sfa.activities.DistributorLocationListActivity2;
import com.gartetro.waghbakri.sfa.activities.RetailerListActivity;
import com.gartetro.waghbakri.sfa.activities.RetailerLocationListActivity;
import com.gartetro.waghbakri.sfa.activities.SelectedProductListSIActivity;
import com.gartetro.waghbakri.sfa.activities.ViewSalesInvoiceActivity;
import com.gartetro.waghbakri.sfa.activities.ViewProductDetailSIActivity;
import com.gartetro.waghbakri.sfa.fragments.SalesFragment;
import com.gartetro.waghbakri.sfa.pojo.SalesInvoiceTrans;
import com.google.gson.JsonObject;

import io.github.yavski.fabspeeddial.FabSpeedDial;

import org.junit.Test;

/**
 * A sales invoice made from the sales dashboard: header, products with their schemes,
 * the selected lines, the preview, saved online; and kept on the phone for posting offline.
 */
public class SalesInvoiceTest extends SalesTestBase {

    @Test
    public void anInvoiceIsMadeWithItsSchemesPreviewedAndSaved() {
        LandingPageActivity landing = loginAs("sfa.exec@example.com", "pass123");
        CreateSalesInvoiceActivity invoice = newInvoice(landing);
        // `started` holds the intent of the most recent launch, so it is copied here before the
        // next screen's launch replaces it.
        android.content.Intent invoiceIntent = started;

        // From the godown: 10 packets of Premium Tea 250 g at MRP 144 with scheme 8 (2 %); a
        // Premium Tea 1 kg with scheme 7's free Masala Tea 500 g.
        add(invoice, 3, 0, "10");
        // Each add opens a scheme dialog whose Apply button must be pressed before the line is
        // kept.
        waitForDialog(R.id.tvApply);
        clickInDialog(R.id.tvApply);
        add(invoice, 3, 1, "1");
        waitForDialog(R.id.tvApply);
        clickInDialog(R.id.tvApply);
        // Two products were added, but the kg product's free scheme adds its own free line, which
        // makes three.
        assertEquals(3, BaseAppCompatActivity.selectedProductList.size());
        SalesInvoiceTrans tea = BaseAppCompatActivity.selectedProductList.get(0);
        // 1440 less the 10 % retailer margin, less the 5 % tax within, less the scheme's 2 % of 1440.
        assertEquals(28.80, tea.getSchemeAmount(), 0.001);
        assertEquals(1205.49, tea.getTaxable(), 0.001);
        assertTrue(BaseAppCompatActivity.selectedProductList.get(2).getFree());
        // The free line is last in the list and carries product 503.
        assertEquals(Integer.valueOf(503), BaseAppCompatActivity.selectedProductList.get(2).getProductId());

        invoice.findViewById(R.id.btnNext).performClick();
        SelectedProductListSIActivity lines = next(invoice, SelectedProductListSIActivity.class);
        android.content.Intent linesIntent = started;
        // A line's detail: its amounts and taxes.
        RecyclerView selected = lines.findViewById(R.id.listData);
        waitUntil(() -> selected.getAdapter() != null && selected.getAdapter().getItemCount() == 3);
        // Lets a second pass so the row's tap guard, as in the list test, does not swallow the
        // click.
        idle(1000);
        row(lines, selected, 0).findViewById(R.id.relMain).performClick();
        ViewProductDetailSIActivity detail = next(lines, ViewProductDetailSIActivity.class);
        assertEquals("Premium Tea 250 g", text(detail.getWindow().getDecorView(), R.id.tvProductValue));
        assertEquals("\u20b9 1205.49", text(detail.getWindow().getDecorView(), R.id.tvTaxableValue));
        lines.findViewById(R.id.tvPreview).performClick();
        ViewSalesInvoiceActivity preview = next(lines, ViewSalesInvoiceActivity.class);
        android.content.Intent previewIntent = started;
        // The preview must show the same total as the selected-lines screen it came from.
        assertEquals(text(lines.getWindow().getDecorView(), R.id.tvTotalAmount), text(preview.getWindow().getDecorView(), R.id.tvTotalAmount));
        preview.findViewById(R.id.btnCreate).performClick();
        // Saving online finishes the preview asynchronously, so the test waits on it.
        waitUntil(preview::isFinishing);

        // Results are handed back innermost first, in the order the screens were stacked; the
        // create screen only finishes once the lines screen's result reaches it.
        returnResult(lines, previewIntent, preview);
        returnResult(invoice, linesIntent, lines);
        assertTrue(invoice.isFinishing());
        android.content.Intent result = org.robolectric.Shadows.shadowOf(invoice).getResultIntent();
        // The create screen reports result code 9 together with the entry number the server saved.
        assertEquals(9, result.getIntExtra("resultCode", 0));
        // The saved invoice is the last one in the server's "invoices" collection.
        JsonObject saved = server.collection("invoices").get(server.collection("invoices").size() - 1);
        assertEquals(saved.get("InvoiceEntryNumber").getAsString(), result.getStringExtra("InvoiceEntryNumber"));
        assertEquals("SI", saved.get("InvoiceType").getAsString());
        assertEquals("201", saved.get("CustomerPartyId").getAsString());
        // The product lines sent to the server keep the 2 % scheme's id.
        assertTrue(saved.get("Products").toString().contains("\"SchemeId\":\"8\""));
        // Saving empties the shared selection, so the next invoice starts with no lines.
        assertEquals(0, BaseAppCompatActivity.selectedProductList.size());

        // Back on the dashboard, the card shows the new invoice first.
        returnResult(landing, invoiceIntent, invoice);
        SalesFragment sales = (SalesFragment) landing.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        RecyclerView invoices = sales.getView().findViewById(R.id.listSalesInvoice);
        // The card row's amount uses the same rupee prefix and two decimals as the saved total.
        String total = "\u20b9 " + String.format("%.2f", saved.get("TotalAmount").getAsDouble());
        waitUntil(() -> invoices.getAdapter() != null && invoices.getAdapter().getItemCount() > 0
                && total.equals(text(row(landing, invoices, 0), R.id.tvAmount)));
    }

    @Test
    public void offlineTheDistributorExecutivesInvoiceIsKeptForPosting() {
        LandingPageActivity landing = loginDistributorExecutive("sfa.dist@example.com");
        offline();
        // The request count is taken once the device is offline, so any request made while saving
        // would show up in the last assertion.
        int requests = server.requests.size();

        // The van's stock and the scheme kept on the phone (601, 5 % on Premium Tea 250 g).
        CreateSalesInvoiceActivity invoice = newInvoice(landing);
        // For this user the vendor location comes pre-filled with the van, not picked from a
        // godown list.
        assertEquals("Van MH12 AB 1234", text(invoice.getWindow().getDecorView(), R.id.edtVendorLocation));
        add(invoice, 2, 0, "10");
        waitForDialog(R.id.tvApply);
        clickInDialog(R.id.tvApply);
        assertEquals(1, BaseAppCompatActivity.selectedProductList.size());
        // The locally kept scheme gives 5 % of 1440, which is 72.
        assertEquals(72.0, BaseAppCompatActivity.selectedProductList.get(0).getSchemeAmount(), 0.001);
        invoice.findViewById(R.id.btnNext).performClick();
        SelectedProductListSIActivity lines = next(invoice, SelectedProductListSIActivity.class);
        lines.findViewById(R.id.tvPreview).performClick();
        ViewSalesInvoiceActivity preview = next(lines, ViewSalesInvoiceActivity.class);
        String total = text(preview.getWindow().getDecorView(), R.id.tvTotalAmount);
        preview.findViewById(R.id.btnCreate).performClick();
        // Offline, the save runs without a network round trip, so the preview is already finishing
        // without a wait.
        assertTrue(preview.isFinishing());

        String entry = org.robolectric.Shadows.shadowOf(preview).getResultIntent().getStringExtra("InvoiceEntryNumber");
        // The local entry number starts with "SI_", the vendor location's name and an underscore.
        assertTrue(entry, entry.startsWith("SI_Van MH12 AB 1234_"));
        DataHolder master = WBTea.mDBAdapter.read("SELECT * FROM InvoiceMaster WHERE InvoiceId = ?", new String[]{entry});
        // The row is stored unsubmitted but valid, with RetryCount "1" and sales executive 4, so
        // it can be posted later.
        assertEquals("false", master.getmRow().get(0).get("IsSubmit"));
        assertEquals("true", master.getmRow().get(0).get("IsValid"));
        assertEquals("1", master.getmRow().get(0).get("RetryCount"));
        assertEquals("4", master.getmRow().get(0).get("SalesExecutiveID"));
        // The stored total has no rupee prefix, so it is checked as a substring of the shown
        // total.
        assertTrue(total, total.contains(master.getmRow().get(0).get("TotalAmount")));
        // The one line is stored with two tax rows.
        assertEquals(2, WBTea.mDBAdapter.read("SELECT * FROM InvoiceProductTaxTrans WHERE InvoiceId = ?", new String[]{entry}).getmRow().size());
        // No request reached the server while offline.
        assertEquals(requests, server.requests.size());
    }
}
