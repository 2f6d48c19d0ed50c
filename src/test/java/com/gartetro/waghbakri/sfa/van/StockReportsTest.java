/*
 * Drives the distributor executive's stock screens and report forms under Robolectric, and checks
 * the requests each report makes and the rows it lists. report() opens the reports drawer, taps
 * one card and waits for the form to fill its party field. pickDates then sets both dates through
 * the real date dialogs, and the Generate report tap starts a list activity, which the tests build
 * with open(). Rows are asserted only after waitForCalls and a short idle, so the server's answers
 * have reached the adapters. Two tests change shared state, a server route or the AsyncTask
 * executor, and set it back before they end.
 */
package com.gartetro.waghbakri.sfa.van;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.activities.CustomerListActivity;
import com.gartetro.waghbakri.sfa.activities.DashboardObjectListActivity;
import com.gartetro.waghbakri.sfa.activities.InputStockSummaryActivity;
import com.gartetro.waghbakri.sfa.activities.LocationWiseStockActivity;
import com.gartetro.waghbakri.sfa.activities.ProductCatalogActivity;
import com.gartetro.waghbakri.sfa.activities.SalesRegisterListActivity;
import com.gartetro.waghbakri.sfa.activities.StockSummaryListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The stock of the distributor executive: a location's stock from the dashboard in its WB and CP
 * tabs, and the reports from the reports screen (sales register, stock summary, stock ledger and
 * customer ledger) with the checks of the report form.
 */
public class StockReportsTest extends SfaVanTestBase {

    /** The report form that the card opens. */
    private static InputStockSummaryActivity report(LandingPageActivity landing, int card) {
        // The drawer item has to be opened first so that the card exists in the landing page's
        // views. Waiting for "Shree Traders" in the party field means the form's default party has
        // loaded before a caller reads or changes it.
        openDrawerItem(landing, R.id.reports);
        landing.findViewById(card).performClick();
        InputStockSummaryActivity form = open(landing, InputStockSummaryActivity.class);
        waitFor(() -> "Shree Traders".equals(((TextView) form.findViewById(R.id.edtParty)).getText().toString()));
        return form;
    }

    /** Picks the report's dates, in December 2026, in the date dialogs as a user does. */
    private static void pickDates(InputStockSummaryActivity form, int fromDay, int toDay) {
        // The month passed is 11 because DatePicker counts months from 0, so 11 is December. For
        // example, pickDates(form, 1, 4) leads to a FromDate of "01-12-2026", as the sales
        // register test checks.
        int[] days = {fromDay, toDay};
        int[] fields = {R.id.tvFromDateValue, R.id.tvToDateValue};
        for (int i = 0; i < 2; i++) {
            form.findViewById(fields[i]).performClick();
            // The click is expected to have opened a DatePickerDialog as the latest dialog; if it
            // opened none or another kind, the cast fails.
            android.app.DatePickerDialog dialog = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            dialog.updateDate(2026, 11, days[i]);
            dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            // Idles after each confirmation so the dialog's callback has written the field before
            // the next field is clicked.
            idle(100);
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theSalesRegisterListsTheInvoicesInDetail() throws Exception {
        InputStockSummaryActivity form = report(loginDistributorExecutive(), R.id.cardSalesRegister);
        ((RadioButton) form.findViewById(R.id.rbDetail)).setChecked(true);
        pickDates(form, 1, 4);
        // Requests made before this point are skipped by awaitRequest, so an earlier report call
        // cannot satisfy it.
        int before = server.requests.size();
        form.findViewById(R.id.tvGenerateReport).performClick();
        SalesRegisterListActivity register = open(form, SalesRegisterListActivity.class);
        Map<String, String> asked = awaitRequest("api/rptSalesRegister/GetSalesRegisterReportData", before);
        assertEquals("Detail", asked.get("ReportType"));
        // The form sends the party as PartyId 101 and the executive as SalesExecutiveId 4, along
        // with the Detail report type picked above.
        assertEquals("101", asked.get("PartyId"));
        assertEquals("4", asked.get("SalesExecutiveId"));
        assertEquals("01-12-2026", asked.get("FromDate"));
        ListView rows = register.findViewById(R.id.lvSalesRegister);
        waitFor(() -> rows.getAdapter() != null);
        // the party's invoice of those dates: not its invoice of 05-12 nor another party's of 02-12
        waitForCalls();
        idle(100);
        // Exactly one row must be left, so the filter on party and dates dropped both other
        // invoices.
        assertEquals(1, rows.getAdapter().getCount());
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("SI/26-27/0101", text(first, R.id.tvInvoiceNo));
        assertEquals("95.24", text(first, R.id.tvTax1Amount));
        screenshot(register, "sfa_sales_register");
    }

    @Test
    public void theStockSummaryAndTheStockLedgerOfAProduct() {
        LandingPageActivity landing = loginDistributorExecutive();
        InputStockSummaryActivity form = report(landing, R.id.cardStockSummary);
        pickDates(form, 1, 5);
        form.findViewById(R.id.tvGenerateReport).performClick();
        StockSummaryListActivity summary = open(form, StockSummaryListActivity.class);
        RecyclerView rows = summary.findViewById(R.id.listData);
        waitFor(() -> rows.getAdapter() != null);
        // the party's stock of those dates: not its Masala Tea of 10-12 nor another party's rows
        waitForCalls();
        idle(100);
        // The summary for 1 to 5 December lists two products, and the first has a closing of 40.0.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Premium Tea 250 g - 0902 (KG)", text(row(rows, 0), R.id.tvName));
        assertEquals("40.0", text(row(rows, 0), R.id.tvClosing));
        assertEquals("Premium Tea 1 kg - 0902 (KG)", text(row(rows, 1), R.id.tvName));

        // The same landing page opens a fresh form, now for the ledger card, and its product
        // button returns the product from row 1 of the catalog.
        form = report(landing, R.id.cardStockLedger);
        form.findViewById(R.id.ibtnProduct).performClick();
        ProductCatalogActivity products = open(form, ProductCatalogActivity.class);
        RecyclerView catalog = products.findViewById(R.id.listData);
        waitFor(() -> catalog.getAdapter() != null && catalog.getAdapter().getItemCount() > 0);
        tapRow(catalog, 1);
        returnResult(form, products);
        // Waits 1.5 seconds before reading the product field that was filled from the returned
        // result.
        idle(1500);
        assertEquals("Premium Tea 1 kg", text(form.getWindow().getDecorView(), R.id.edtProduct));
        pickDates(form, 1, 10);
        form.findViewById(R.id.tvGenerateReport).performClick();
        StockSummaryListActivity ledger = open(form, StockSummaryListActivity.class);
        RecyclerView entries = ledger.findViewById(R.id.listData);
        waitFor(() -> entries.getAdapter() != null);
        // the party's entries of that product in those dates: not its sale of 12-12, nor the
        // entries of Premium Tea 250 g or another party's
        waitForCalls();
        idle(100);
        assertEquals(2, entries.getAdapter().getItemCount());
        // The closing goes from 30.0 to 25.0 at SI/26-27/0104, so that entry moves 5.0 out.
        assertEquals("30.0", text(row(entries, 0), R.id.tvClosing));
        assertEquals("SI/26-27/0104", text(row(entries, 1), R.id.tvDocNo));
        assertEquals("25.0", text(row(entries, 1), R.id.tvClosing));
    }

    @Test
    public void theCustomerLedgerOfAPickedCustomerRunsItsBalance() throws Exception {
        InputStockSummaryActivity form = report(loginDistributorExecutive(), R.id.cardCustomerLedger);
        // On the customer ledger form the product button and its field pick a customer instead:
        // row 1 of two gives "Sai Kirana".
        form.findViewById(R.id.ibtnProduct).performClick();
        CustomerListActivity customers = open(form, CustomerListActivity.class);
        RecyclerView rows = customers.findViewById(R.id.listData);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        tapRow(rows, 1);
        returnResult(form, customers);
        assertEquals("Sai Kirana", text(form.getWindow().getDecorView(), R.id.edtProduct));
        pickDates(form, 1, 10);
        form.findViewById(R.id.tvGenerateReport).performClick();
        StockSummaryListActivity ledger = open(form, StockSummaryListActivity.class);
        RecyclerView entries = ledger.findViewById(R.id.listData);
        waitFor(() -> entries.getAdapter() != null);
        // the customer's sale and receipt of those dates: not its sale of 12-12, nor the entries
        // of Mahalaxmi Stores or of another party's customer
        waitForCalls();
        idle(100);
        assertEquals(2, entries.getAdapter().getItemCount());
        assertEquals("SI/26-27/0104", text(row(entries, 0), R.id.tvDocNo));
        // The balance runs from 1500.00 Dr after the sale to 500.00 Dr after the receipt, so the
        // receipt took 1000.00 off the debit.
        assertEquals("1500.00 Dr", text(row(entries, 0), R.id.tvClosing));
        assertEquals("500.00 Dr", text(row(entries, 1), R.id.tvClosing));
        screenshot(ledger, "sfa_customer_ledger");
    }

    @Test
    public void aLocationsStockShowsItsWbAndCpProductsInTabsWithTheirTotal() {
        LandingPageActivity landing = loginDistributorExecutive();
        openDrawerItem(landing, R.id.dashboard).getView().findViewById(R.id.relStockInPKTS).performClick();
        DashboardObjectListActivity stock = open(landing, DashboardObjectListActivity.class);
        RecyclerView locations = stock.findViewById(R.id.listData);
        waitFor(() -> locations.getAdapter() != null && locations.getAdapter().getItemCount() >= 2);
        // Idles 1.5 seconds after the locations list loads and before its first row is tapped.
        idle(1500);
        tapRow(locations, 0);
        LocationWiseStockActivity godown = open(stock, LocationWiseStockActivity.class);
        RecyclerView products = godown.findViewById(R.id.listData);
        waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 2);
        // The total for the first tab is 322.000 PKTS across two products; the CP tab below shows
        // one product and 118.000 PKTS.
        assertEquals("322.000 (PKTS)", text(godown.getWindow().getDecorView(), R.id.tvTotal));

        ((TabLayout) godown.findViewById(R.id.tabContainer)).getTabAt(1).select();
        idle(100);
        // The list is looked up again after the tab switch, so the assertion reads whatever list
        // that tab now shows.
        RecyclerView cp = godown.findViewById(R.id.listData);
        assertEquals(1, cp.getAdapter().getItemCount());
        assertEquals("Masala Tea 500 g", text(row(cp, 0), R.id.tvProductName));
        assertEquals("118.000 (PKTS)", text(godown.getWindow().getDecorView(), R.id.tvTotal));
    }

    @Test
    public void theReportFormNeedsValidDatesAProductAndACustomer() {
        LandingPageActivity landing = loginDistributorExecutive();
        // Each check uses a fresh form from report(). The ledger form without a product and the
        // customer ledger without a customer each stop at a toast.
        InputStockSummaryActivity form = report(landing, R.id.cardStockLedger);
        form.findViewById(R.id.tvGenerateReport).performClick();
        assertEquals(form.getString(R.string.lbl_select_product_first), lastToast());

        form = report(landing, R.id.cardCustomerLedger);
        form.findViewById(R.id.tvGenerateReport).performClick();
        assertEquals(form.getString(R.string.lbl_select_customer), lastToast());

        form = report(landing, R.id.cardSalesRegister);
        ((TextView) form.findViewById(R.id.tvFromDateValue)).setText("15-12-2026");
        ((TextView) form.findViewById(R.id.tvToDateValue)).setText("01-12-2026");
        form.findViewById(R.id.tvGenerateReport).performClick();
        assertEquals(form.getString(R.string.lbl_please_select_valid_date), lastToast());
    }

    @Test
    public void offlineTheCompanyExecutivesStockSummaryTakesAPartyPickedFromTheStoredList() {
        LandingPageActivity landing = loginAs("sfa.exec@example.com", "pass123");
        // Waits until the stored distributor table holds two rows, so the party list exists
        // locally before the device goes offline.
        waitFor(() -> WBTea.mDBAdapter.read("SELECT * FROM DistributorMaster").getmRow().size() == 2);
        goOffline();
        openDrawerItem(landing, R.id.reports);
        landing.findViewById(R.id.cardStockSummary).performClick();
        InputStockSummaryActivity form = open(landing, InputStockSummaryActivity.class);
        pickFromDropdown(form, R.id.edtParty, "shree");
        form.findViewById(R.id.tvGenerateReport).performClick();
        // Even offline, the party picked from the stored list reaches the report as PartyId 101.
        assertEquals(101, open(form, StockSummaryListActivity.class).getIntent().getIntExtra("PartyId", -1));
        goOnline();
    }

    @Test
    public void aPartyWithoutLocationsDropsTheLocationChosenForTheFormerParty() {
        LandingPageActivity landing = loginAs("sfa.exec@example.com", "pass123");
        openDrawerItem(landing, R.id.reports);
        landing.findViewById(R.id.cardStockSummary).performClick();
        InputStockSummaryActivity form = open(landing, InputStockSummaryActivity.class);
        waitForCalls();
        pickFromDropdown(form, R.id.edtParty, "shree");
        waitForCalls();
        waitFor(() -> ((AutoCompleteTextView) form.findViewById(R.id.edtLocation)).getAdapter() != null);
        pickFromDropdown(form, R.id.edtLocation, "godown");
        // Routes PartyLocationList to an empty list. Whatever route returned is routed again in
        // the finally block, so the empty answer applies only while "ganesh" is picked.
        JsonObject route = server.route(JsonParser.parseString("{\"path\": \"api/Party/PartyLocationList\", \"type\": \"fixed\","
                + " \"response\": {\"PartyLocations\": []}}").getAsJsonObject());
        try {
            pickFromDropdown(form, R.id.edtParty, "ganesh");
            waitForCalls();
            idle(100);
        } finally {
            server.route(route);
        }
        // The location picked for the first party has to be cleared, and the report then gets
        // PartyId 102 with LocationId 0.
        assertEquals("", text(form.getWindow().getDecorView(), R.id.edtLocation));
        form.findViewById(R.id.tvGenerateReport).performClick();
        Intent report = open(form, StockSummaryListActivity.class).getIntent();
        assertEquals(102, report.getIntExtra("PartyId", -1));
        assertEquals(0, report.getIntExtra("LocationId", -1));
    }

    /** Types the text into the field and taps the one row its dropdown leaves. */
    private static void pickFromDropdown(InputStockSummaryActivity form, int field, String typed) {
        // Waits until the filter leaves exactly one row, so position 0 is that match. The item
        // click listener is then called directly with a null parent and a null view, so this only
        // works while the listener reads neither.
        AutoCompleteTextView view = form.findViewById(field);
        view.setText(typed);
        waitFor(() -> view.getAdapter().getCount() == 1);
        view.getOnItemClickListener().onItemClick(null, null, 0, 0);
        idle(100);
    }

    @Test
    public void leavingTheFormWhileItsLocationsLoadLoadsThemOnReturn() {
        LandingPageActivity landing = loginDistributorExecutive();
        openDrawerItem(landing, R.id.reports);
        landing.findViewById(R.id.cardStockSummary).performClick();
        // the device is slow: the locations are still loading when the user leaves
        List<Runnable> held = new ArrayList<>();
        // From here AsyncTask work is collected into held instead of running, so the form's
        // location load is still pending when it is paused and stopped.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ActivityController<InputStockSummaryActivity> controller =
                Robolectric.buildActivity(InputStockSummaryActivity.class, started(landing)).setup();
        controller.pause().stop();
        // The executor is reset first, then the held tasks run while the activity is stopped.
        // Restarting and resuming must then show all three locations, with no dialog the form
        // opened still on screen.
        ShadowPausedAsyncTask.overrideExecutor(null);
        for (Runnable task : held) {
            task.run();
        }
        controller.restart().resume();
        AutoCompleteTextView location = controller.get().findViewById(R.id.edtLocation);
        waitFor(() -> location.getAdapter() != null && location.getAdapter().getCount() == 3);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }
}
