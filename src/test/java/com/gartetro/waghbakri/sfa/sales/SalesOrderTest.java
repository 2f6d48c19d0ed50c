/*
 * Creates sales orders from the dashboard. `newOrder` fills the header, choosing a distributor
 * before its location. `orderProducts` reaches the product screen, whose submit button saves the
 * order. Online, the order lands in the server's "invoices" collection with type "SO", and its
 * entry number travels back through the finished screens to the dashboard and the order list.
 * Offline, it is written to the local InvoiceMaster and SalesInvoiceTrans tables. The last test
 * shows that customer locations fetched online are still offered by the picker after going
 * offline.
 */
package com.gartetro.waghbakri.sfa.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.activities.CreateSalesOrderActivity;
import com.gartetro.waghbakri.sfa.activities.DistributorExecutiveListActivity;
import com.gartetro.waghbakri.sfa.activities.DistributorListActivity;
import com.gartetro.waghbakri.sfa.activities.DistributorLocationListActivity2;
import com.gartetro.waghbakri.sfa.activities.ProductListSalesOrderActivity;
import com.gartetro.waghbakri.sfa.activities.RetailerListActivity;
import com.gartetro.waghbakri.sfa.activities.RetailerLocationListActivity;
import com.gartetro.waghbakri.sfa.activities.SalesInvoiceListActivity;
import com.gartetro.waghbakri.sfa.fragments.SalesFragment;
import com.google.gson.JsonObject;

import io.github.yavski.fabspeeddial.FabSpeedDial;

import org.junit.Test;

/**
 * A sales order from the dashboard: its header, its products, saved; the entry number back
 * to the dashboard and the order in the list; offline, kept on the phone.
 */
public class SalesOrderTest extends SalesTestBase {

    @Test
    public void anOrderIsSavedAndItsEntryNumberReachesTheDashboardAndTheList() {
        LandingPageActivity landing = loginAs("sfa.exec@example.com", "pass123");
        CreateSalesOrderActivity order = newOrder(landing);
        Intent orderIntent = started;
        // The godown is picked among the locations of the distributor picked before it.
        assertEquals(101, pickers.get(com.gartetro.waghbakri.sfa.activities.DistributorLocationListActivity2.class.getName())
                .getIntExtra("selectedDistributorID", 0));
        ProductListSalesOrderActivity products = orderProducts(order, 3);
        // The product screen's intent is copied from `started` right away, for handing its result
        // back later.
        Intent productsIntent = started;
        products.findViewById(R.id.btnSubmit).performClick();
        // Submitting online finishes the product screen only after the save, so the test waits.
        waitUntil(products::isFinishing);

        JsonObject saved = server.collection("invoices").get(server.collection("invoices").size() - 1);
        assertEquals("SO", saved.get("InvoiceType").getAsString());
        // 1011 is the vendor location chosen in the header, carried into the saved order.
        assertEquals("1011", saved.get("VendorPartyLocationId").getAsString());
        returnResult(order, productsIntent, products);
        assertTrue(order.isFinishing());
        Intent result = shadowOf(order).getResultIntent();
        // The order screen reports result code 30 and the server's entry number.
        assertEquals(30, result.getIntExtra("resultCode", 0));
        assertEquals(saved.get("InvoiceEntryNumber").getAsString(), result.getStringExtra("InvoiceEntryNumber"));

        returnResult(landing, orderIntent, order);
        SalesFragment sales = (SalesFragment) landing.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        sales.getView().findViewById(R.id.tvMoreSalesOrder).performClick();
        SalesInvoiceListActivity list = next(landing, SalesInvoiceListActivity.class);
        RecyclerView rows = list.findViewById(R.id.listData);
        // The newest order first, under the stand-in's number, with its customer's name.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 3);
        // The list shows the entry number with the "WB/SO/" prefix, and the customer name and date
        // exactly as saved.
        assertEquals("WB/SO/" + saved.get("InvoiceEntryNumber").getAsString(), text(row(list, rows, 0), R.id.tvDocNo));
        assertEquals("Mahalaxmi Stores", text(row(list, rows, 0), R.id.tvRetailerName));
        assertEquals(saved.get("InvoiceDate").getAsString(), text(row(list, rows, 0), R.id.tvDate));
    }

    @Test
    public void offlineTheDistributorExecutivesOrderIsKeptForPosting() {
        LandingPageActivity landing = loginDistributorExecutive("sfa.dist@example.com");
        offline();
        CreateSalesOrderActivity order = newOrder(landing);
        ProductListSalesOrderActivity products = orderProducts(order, 3);
        products.findViewById(R.id.btnSubmit).performClick();
        // Offline, the save is local, so the product screen has already finished.
        assertTrue(products.isFinishing());
        String entry = shadowOf(products).getResultIntent().getStringExtra("InvoiceEntryNumber");
        DataHolder master = WBTea.mDBAdapter.read("SELECT * FROM InvoiceMaster WHERE InvoiceId = ?", new String[]{entry});
        assertEquals("SO", master.getmRow().get(0).get("InvoiceType"));
        // Unlike the offline invoice, the offline order is stored with RetryCount "0".
        assertEquals("0", master.getmRow().get(0).get("RetryCount"));
        assertEquals("1011", master.getmRow().get(0).get("VendorPartyLocationId"));
        // The one product chosen by `orderProducts` becomes one SalesInvoiceTrans row.
        assertEquals(1, WBTea.mDBAdapter.read("SELECT * FROM SalesInvoiceTrans WHERE InvoiceId = ?", new String[]{entry}).getmRow().size());
    }

    @Test
    public void offlineTheCustomerLocationPickerListsTheLocationsFetchedOnline() {
        LandingPageActivity landing = loginDistributorExecutive("sfa.dist@example.com");
        // Online, an invoice's customer location picker gets Mahalaxmi Stores' locations.
        com.gartetro.waghbakri.sfa.activities.CreateSalesInvoiceActivity invoice =
                fromSpeedDial(landing, 0, com.gartetro.waghbakri.sfa.activities.CreateSalesInvoiceActivity.class);
        invoice.findViewById(R.id.ivSearchCustomer).performClick();
        // Picking the customer first is required, because the location picker lists that
        // customer's locations.
        pick(invoice, RetailerListActivity.class, "selectedRetailer", customer());
        invoice.findViewById(R.id.ivSearchCustomerLocation).performClick();
        choose(invoice, RetailerLocationListActivity.class, 0);
        // The location field shows the customer name, a dash and the location name.
        assertEquals("Mahalaxmi Stores - Main", text(invoice.getWindow().getDecorView(), R.id.edtCustomerLocation));

        // Offline, an order's picker lists them, and the order goes on to its products.
        offline();
        CreateSalesOrderActivity order = fromSpeedDial(landing, 1, CreateSalesOrderActivity.class);
        order.findViewById(R.id.ivSearchCustomer).performClick();
        pick(order, RetailerListActivity.class, "selectedRetailer", customer());
        order.findViewById(R.id.ivSearchCustomerLocation).performClick();
        choose(order, RetailerLocationListActivity.class, 0);
        // Reaching the product screen is the pass condition; nothing else is asserted.
        orderProducts(order, 3);
    }
}
