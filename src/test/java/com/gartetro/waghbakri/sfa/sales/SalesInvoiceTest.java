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
import com.gartetro.waghbakri.sfa.fragments.SalesFragment;
import com.gartetro.waghbakri.sfa.pojo.SalesInvoiceTrans;
import com.google.gson.JsonObject;

import io.github.yavski.fabspeeddial.FabSpeedDial;

import org.junit.Test;

/**
 * Job 3: a sales invoice made from the sales dashboard: header, products with their schemes,
 * the selected lines, the preview, saved online; and kept on the phone for posting offline.
 */
public class SalesInvoiceTest extends SalesTestBase {

    /** Opens the invoice screen from the dashboard's speed dial and fills its header through the pickers. */
    private CreateSalesInvoiceActivity newInvoice(LandingPageActivity landing) {
        SalesFragment sales = openSales(landing);
        FabSpeedDial fab = sales.getView().findViewById(R.id.fabAddSales);
        fab.openMenu();
        ((android.view.ViewGroup) fab.getChildAt(0)).getChildAt(0).performClick();
        CreateSalesInvoiceActivity invoice = next(landing, CreateSalesInvoiceActivity.class);
        invoice.findViewById(R.id.ivSearchVendor).performClick();
        pick(invoice, DistributorListActivity.class, "selectedDistributor", vendor());
        invoice.findViewById(R.id.ivSearchVendorLocation).performClick();
        pick(invoice, DistributorLocationListActivity2.class, "selectedLocation", location(1101, "Van 1", "24AAAAA0000A1Z5"));
        invoice.findViewById(R.id.ivSearchCustomer).performClick();
        pick(invoice, RetailerListActivity.class, "selectedRetailer", customer());
        invoice.findViewById(R.id.ivSearchCustomerLocation).performClick();
        pick(invoice, RetailerLocationListActivity.class, "selectedLocation", location(2011, "Market Yard", "24BBBBB1111B1Z5"));
        invoice.findViewById(R.id.ivSearchSalesExecutive).performClick();
        pick(invoice, DistributorExecutiveListActivity.class, "selectedExecutive", executive());
        Spinner types = invoice.findViewById(R.id.spnInvoiceType);
        waitUntil(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
        types.setSelection(2);
        idle(0);
        return invoice;
    }

    private static void add(CreateSalesInvoiceActivity invoice, int position, String packets) {
        RecyclerView products = invoice.findViewById(R.id.listData);
        waitUntil(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 4);
        ((EditText) row(invoice, products, position).findViewById(R.id.edtPackQty)).setText(packets);
        row(invoice, products, position).findViewById(R.id.tvAdd).performClick();
        idle(0);
    }

    @Test
    public void anInvoiceIsMadeWithItsSchemesPreviewedAndSaved() {
        LandingPageActivity landing = loginAs("sfa.exec@example.com", "pass123");
        CreateSalesInvoiceActivity invoice = newInvoice(landing);
        android.content.Intent invoiceIntent = started;

        // 10 packets of Premium Tea at MRP 120 with the 2 % scheme; Gold Tea with its free Tea Bags.
        add(invoice, 0, "10");
        waitForDialog(R.id.tvApply);
        clickInDialog(R.id.tvApply);
        add(invoice, 1, "1");
        waitForDialog(R.id.tvApply);
        clickInDialog(R.id.tvApply);
        assertEquals(3, BaseAppCompatActivity.selectedProductList.size());
        SalesInvoiceTrans tea = BaseAppCompatActivity.selectedProductList.get(0);
        assertEquals(24.0, tea.getSchemeAmount(), 0.001);
        assertEquals(998.86, tea.getTaxable(), 0.001);
        assertTrue(BaseAppCompatActivity.selectedProductList.get(2).getFree());
        assertEquals(Integer.valueOf(503), BaseAppCompatActivity.selectedProductList.get(2).getProductId());

        invoice.findViewById(R.id.btnNext).performClick();
        SelectedProductListSIActivity lines = next(invoice, SelectedProductListSIActivity.class);
        android.content.Intent linesIntent = started;
        lines.findViewById(R.id.tvPreview).performClick();
        ViewSalesInvoiceActivity preview = next(lines, ViewSalesInvoiceActivity.class);
        android.content.Intent previewIntent = started;
        assertEquals(text(lines.getWindow().getDecorView(), R.id.tvTotalAmount), text(preview.getWindow().getDecorView(), R.id.tvTotalAmount));
        preview.findViewById(R.id.btnCreate).performClick();
        waitUntil(preview::isFinishing);

        returnResult(lines, previewIntent, preview);
        returnResult(invoice, linesIntent, lines);
        assertTrue(invoice.isFinishing());
        android.content.Intent result = org.robolectric.Shadows.shadowOf(invoice).getResultIntent();
        assertEquals(9, result.getIntExtra("resultCode", 0));
        JsonObject saved = server.collection("invoices").get(server.collection("invoices").size() - 1);
        assertEquals(saved.get("InvoiceEntryNumber").getAsString(), result.getStringExtra("InvoiceEntryNumber"));
        assertEquals("SI", saved.get("InvoiceType").getAsString());
        assertEquals("201", saved.get("CustomerPartyId").getAsString());
        assertTrue(saved.get("Products").getAsString().contains("\"SchemeId\":\"S1\""));
        assertEquals(0, BaseAppCompatActivity.selectedProductList.size());

        // Back on the dashboard, the card shows the new invoice first.
        returnResult(landing, invoiceIntent, invoice);
        SalesFragment sales = (SalesFragment) landing.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        RecyclerView invoices = sales.getView().findViewById(R.id.listSalesInvoice);
        String total = "\u20b9 " + String.format("%.2f", saved.get("TotalAmount").getAsDouble());
        waitUntil(() -> invoices.getAdapter() != null && invoices.getAdapter().getItemCount() > 0
                && total.equals(text(row(landing, invoices, 0), R.id.tvAmount)));
    }

    @Test
    public void offlineTheInvoiceIsKeptForPosting() {
        LandingPageActivity landing = loginAs("sfa.exec@example.com", "pass123");
        syncForOffline(landing);
        offline();
        int requests = server.requests.size();

        CreateSalesInvoiceActivity invoice = newInvoice(landing);
        add(invoice, 0, "10");
        assertEquals(1, BaseAppCompatActivity.selectedProductList.size());
        invoice.findViewById(R.id.btnNext).performClick();
        SelectedProductListSIActivity lines = next(invoice, SelectedProductListSIActivity.class);
        lines.findViewById(R.id.tvPreview).performClick();
        ViewSalesInvoiceActivity preview = next(lines, ViewSalesInvoiceActivity.class);
        preview.findViewById(R.id.btnCreate).performClick();
        assertTrue(preview.isFinishing());

        String entry = org.robolectric.Shadows.shadowOf(preview).getResultIntent().getStringExtra("InvoiceEntryNumber");
        assertTrue(entry.startsWith("SI_Van 1_"));
        DataHolder master = WBTea.mDBAdapter.read("SELECT * FROM InvoiceMaster WHERE InvoiceId = ?", new String[]{entry});
        assertEquals("false", master.getmRow().get(0).get("IsSubmit"));
        assertEquals("true", master.getmRow().get(0).get("IsValid"));
        assertEquals("1", master.getmRow().get(0).get("RetryCount"));
        assertEquals("1074.00", master.getmRow().get(0).get("TotalAmount"));
        assertEquals(2, WBTea.mDBAdapter.read("SELECT * FROM InvoiceProductTaxTrans WHERE InvoiceId = ?", new String[]{entry}).getmRow().size());
        assertEquals(requests, server.requests.size());
    }
}
