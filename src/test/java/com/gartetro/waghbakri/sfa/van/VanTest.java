/*
 * Drives the distributor executive's van screens and the company executive's unloading form with
 * Robolectric, checking both the screens and the requests that reach the recording server. Each
 * test reaches its screen through helpers: openVan logs in and opens the van dashboard, speedDial
 * starts a form, and products moves a form on to its product list and fills in the first product.
 * Every submit first notes server.requests.size(), so awaitRequest only matches requests sent
 * after that point. The offline tests share state through goOffline and goOnline and through the
 * documents kept in WBTea.mDBAdapter, which the pending lists later post. The company-executive
 * tests reach the unloading form by way of the pending documents screen and check which godown and
 * van stay chosen.
 */
package com.gartetro.waghbakri.sfa.van;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.service.DocumentPostingService;
import com.gartetro.waghbakri.sfa.activities.DistributorListActivity;
import com.gartetro.waghbakri.sfa.activities.LoadVanActivity;
import com.gartetro.waghbakri.sfa.activities.LoadedVanActivity;
import com.gartetro.waghbakri.sfa.activities.PendingDocumentListActivity;
import com.gartetro.waghbakri.sfa.activities.ProductListVanLoadActivity;
import com.gartetro.waghbakri.sfa.activities.UnLoadVanActivity;
import com.gartetro.waghbakri.sfa.activities.UnLoadedVanActivity;
import com.gartetro.waghbakri.sfa.activities.ViewVanDetailActivity;
import com.gartetro.waghbakri.sfa.pojo.PartyLocation;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import io.github.yavski.fabspeeddial.FabSpeedDial;

/**
 * The van screens of the distributor executive: the van dashboard and its speed dial, a loading
 * and an unloading saved online or kept offline and posted later, a document's detail with its
 * delivery challan, and the cash and quantity checks of a van document; the company executive's
 * distributor pick on the unloading form, and the pending list let go by the posting service.
 */
public class VanTest extends SfaVanTestBase {

    /**
     * Returns only after both the loaded and the unloaded card are visible, so callers can read
     * the first row of either list straight away.
     */
    private static LandingPageActivity openVan() {
        LandingPageActivity landing = loginDistributorExecutive();
        openDrawerItem(landing, R.id.van);
        waitFor(() -> landing.findViewById(R.id.cardLoadedVan).getVisibility() == View.VISIBLE
                && landing.findViewById(R.id.cardUnLoadedVan).getVisibility() == View.VISIBLE);
        return landing;
    }

    /**
     * The id must name a TextView inside the given row, or the cast fails.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The number the stand-in gave the van document saved last. */
    private static String savedNumber() {
        // Loadings and unloadings both land in this one collection, so the last entry is whichever
        // was saved most recently; an empty collection makes get(-1) throw.
        java.util.List<com.google.gson.JsonObject> documents = server.collection("sfaVanLoadings");
        return documents.get(documents.size() - 1).get("No").getAsString();
    }

    /** Picks a speed-dial item of the van dashboard. */
    private static void speedDial(LandingPageActivity landing, int title) {
        // The menu has to be opened first because clickText finds the item by its label text;
        // title is a string resource id, not the text itself.
        FabSpeedDial fab = landing.findViewById(R.id.fabVanLoadUnLoad);
        fab.openMenu();
        clickText(fab, landing.getString(title));
    }

    /** Fills the products of a van form that was started: the first product gets the quantity. */
    private static ProductListVanLoadActivity products(Activity form, int qty) {
        // Next starts the product list, and open picks up that started activity; the wait makes
        // sure rows exist before row 0 is touched.
        form.findViewById(R.id.btnNext).performClick();
        ProductListVanLoadActivity products = open(form, ProductListVanLoadActivity.class);
        RecyclerView list = products.findViewById(R.id.listData);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Each tap adds one to the first product, so qty 3 means three taps and a saved "Qty":3,
        // while qty 0 leaves every quantity empty.
        for (int i = 0; i < qty; i++) {
            row(list, 0).findViewById(R.id.ivKgQtyPlus).performClick();
        }
        return products;
    }

    /** The company executive's landing page, once its sync has kept the distributors and locations. */
    private static LandingPageActivity companyLanding() {
        // waitForCalls lets the landing page's requests finish, so the distributors and locations
        // are kept before any form reads them.
        LandingPageActivity landing = loginAs("sfa.exec@example.com", "pass123");
        waitForCalls();
        return landing;
    }

    /** The company executive's unloading form, opened from the pending van unloadings. */
    private static UnLoadVanActivity companyUnloadForm(LandingPageActivity landing) {
        // Goes settings, then pending documents, then van unloadings, then the unloaded list, then
        // its add button; one landing page can go through this path twice, as the last form test
        // does.
        openDrawerItem(landing, R.id.settings).getView().findViewById(R.id.relPendingDocuments).performClick();
        PendingDocumentListActivity pending = open(landing, PendingDocumentListActivity.class);
        pending.findViewById(R.id.layoutVanUnLoading).performClick();
        UnLoadedVanActivity list = open(pending, UnLoadedVanActivity.class);
        list.findViewById(R.id.fabAdd).performClick();
        return open(list, UnLoadVanActivity.class);
    }

    /** Taps the suggestion of the text field at the position, as its drop-down would. */
    private static void pickSuggestion(AutoCompleteTextView field, int position) {
        // The throwaway ListView shares the field's adapter, so the listener gets a parent whose
        // adapter resolves the position; the position is also passed as the row id. The field must
        // already have an item click listener.
        ListView dropDown = new ListView(field.getContext());
        dropDown.setAdapter(field.getAdapter());
        field.getOnItemClickListener().onItemClick(dropDown, null, position, position);
    }

    /**
     * With Ganesh Distributors picked, its one godown and one van stay chosen, and once its
     * salesman is picked Next opens the products for them.
     */
    private static void ganeshGodownAndVanGoOn(UnLoadVanActivity form) {
        // A short idle lets the selections made by the pick reach the spinners before they are
        // read.
        idle(100);
        assertEquals("Ganesh Godown", ((PartyLocation) ((Spinner) form.findViewById(R.id.spnLoadFromLocation)).getSelectedItem()).getLocationName());
        assertEquals("Van MH15 EF 9012", ((PartyLocation) ((Spinner) form.findViewById(R.id.spnVan)).getSelectedItem()).getLocationName());
        AutoCompleteTextView executive = form.findViewById(R.id.edtSalesExecutive);
        // each pick fetches the executives anew: the list of an earlier pick is not the one to use
        waitFor(() -> ReflectionHelpers.getField(form, "mDistributorExecutiveListBGProcessing") == null && executive.getAdapter() != null);
        pickSuggestion(executive, 0);
        form.findViewById(R.id.btnNext).performClick();
        // started reads the intent the form just launched; its extras must carry the ids of the
        // godown and van that stayed chosen.
        Intent next = started(form);
        assertEquals(1021, next.getIntExtra("selectedOtherLocationID", -1));
        assertEquals(1022, next.getIntExtra("selectedVanLocationID", -1));
    }

    @Test
    public void theVanDashboardShowsTheLatestLoadsAndUnloadsAndItsSpeedDialOpensTheForms() throws Exception {
        LandingPageActivity landing = openVan();
        View loaded = row(landing.findViewById(R.id.listLoadedVan), 0);
        // Only the prefix is checked for each list: VL for loadings and VU for unloadings.
        assertTrue(text(loaded, R.id.tvDocNo).startsWith("VL/26-27/"));
        assertEquals("Shree Traders Godown - Van MH12 AB 1234", text(loaded, R.id.tvAddress));
        assertTrue(text(row(landing.findViewById(R.id.listUnLoadedVan), 0), R.id.tvDocNo).startsWith("VU/26-27/"));
        screenshot(landing, "sfa_van_dashboard");

        // getNextStartedActivity takes the intent out of the queue, so the check after the second
        // tap sees only the unloading form's intent.
        speedDial(landing, R.string.lbl_load_van);
        assertEquals(LoadVanActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
        speedDial(landing, R.string.lbl_unload_van);
        assertEquals(UnLoadVanActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());

        // a row opens its document (the rows take a tap a second after the last one)
        idle(1500);
        tapRow(landing.findViewById(R.id.listUnLoadedVan), 0);
        Intent detail = shadowOf(landing).getNextStartedActivity();
        assertEquals(ViewVanDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The "type" extra carries the unload label string, which tells the detail screen which
        // kind of document it shows.
        assertEquals(landing.getString(R.string.lbl_unload), detail.getStringExtra("type"));

        // offline the cards are read from the documents kept on the device
        goOffline();
        // The request count is taken after going offline; leaving for home and coming back to van
        // rebuilds the dashboard.
        int before = server.requests.size();
        openDrawerItem(landing, R.id.home);
        openDrawerItem(landing, R.id.van);
        waitFor(() -> landing.findViewById(R.id.cardLoadedVan).getVisibility() == View.VISIBLE
                && landing.findViewById(R.id.cardUnLoadedVan).getVisibility() == View.VISIBLE);
        // An unchanged count means both cards filled without sending any request.
        assertEquals(before, server.requests.size());
    }

    @Test
    public void aVanIsLoadedFromTheGodownAndTheLoadedListShowsIt() throws Exception {
        LandingPageActivity landing = openVan();
        speedDial(landing, R.string.lbl_load_van);
        LoadVanActivity form = open(landing, LoadVanActivity.class);
        // The distributor field comes filled with the executive's own distributor, so no pick is
        // needed.
        assertEquals("Shree Traders", ((TextView) form.findViewById(R.id.edtDistributor)).getText().toString());
        screenshot(form, "sfa_van_load_form");
        ProductListVanLoadActivity products = products(form, 3);
        // Counting before the submit keeps awaitRequest from matching a request sent earlier.
        int before = server.requests.size();
        products.findViewById(R.id.btnSubmit).performClick();
        screenshot(products, "sfa_van_load_products");
        Map<String, String> saved = awaitRequest("api/VANLoading/Save", before);
        assertEquals("Load", saved.get("VANType"));
        // The test touches no spinner, so these are the godown and van the form picks by default.
        assertEquals("1011", saved.get("LocationId"));
        assertEquals("1012", saved.get("VehicleId"));
        // The products JSON is checked by substring, so key order and any other fields do not
        // matter.
        assertTrue(saved.get("VANLoadingProductsJson").contains("\"ProductId\":501") && saved.get("VANLoadingProductsJson").contains("\"Qty\":3"));
        // Hands the product list's result back to the form, which then has to end with RESULT_OK.
        returnResult(form, products);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        landing.findViewById(R.id.tvMoreLoadedVan).performClick();
        LoadedVanActivity list = open(landing, LoadedVanActivity.class);
        RecyclerView rows = list.findViewById(R.id.listData);
        // At least two rows: the document just saved plus those the dashboard already showed.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 2);
        rowWithText(rows, savedNumber());
    }

    @Test
    public void aLoadingSavedOfflineIsPostedFromThePendingLoadedVans() {
        LandingPageActivity landing = openVan();
        speedDial(landing, R.string.lbl_load_van);
        ProductListVanLoadActivity products = products(open(landing, LoadVanActivity.class), 2);
        // The network goes off only after the products are filled, so the submit alone runs
        // offline.
        goOffline();
        products.findViewById(R.id.btnSubmit).performClick();
        waitFor(products::isFinishing);
        // Exactly one unsubmitted loading must be kept on the device.
        DataHolder kept = WBTea.mDBAdapter.read("SELECT VANLoadingId FROM VanLodaingMaster WHERE IsSubmit ='false' AND VANType ='Load'");
        assertEquals(1, kept.getmRow().size());

        goOnline();
        androidx.fragment.app.Fragment settings = openDrawerItem(landing, R.id.settings);
        settings.getView().findViewById(R.id.relPendingDocuments).performClick();
        PendingDocumentListActivity pending = open(landing, PendingDocumentListActivity.class);
        pending.findViewById(R.id.layoutVanLoading).performClick();
        // The pending screen opens the list with pendingPost set, which lists only kept documents.
        Intent intent = started(pending);
        assertTrue(intent.getBooleanExtra("pendingPost", false));
        LoadedVanActivity list = open(pending, LoadedVanActivity.class);
        RecyclerView rows = list.findViewById(R.id.listData);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        row(rows, 0).findViewById(R.id.relMain).performClick();
        // Two dialogs take a submit tap in turn; counting between them means the wait matches only
        // the Save sent after the second tap.
        clickInDialog(R.id.tvSubmit);
        int before = server.requests.size();
        clickInDialog(R.id.tvSubmit);
        awaitRequest("api/VANLoading/Save", before);
        // This query has no type filter, so it waits until no unsubmitted van document of any kind
        // remains.
        waitFor(() -> WBTea.mDBAdapter.read("SELECT VANLoadingId FROM VanLodaingMaster WHERE IsSubmit ='false'").getmRow().size() == 0);
    }

    @Test
    public void anUnloadingSavedOfflineIsPostedAndLeavesThePendingUnloadedVans() {
        LandingPageActivity landing = openVan();
        speedDial(landing, R.string.lbl_unload_van);
        UnLoadVanActivity form = open(landing, UnLoadVanActivity.class);
        ((TextView) form.findViewById(R.id.edtTotalCash)).setText("1200");
        ProductListVanLoadActivity products = products(form, 1);
        goOffline();
        products.findViewById(R.id.btnSubmit).performClick();
        waitFor(products::isFinishing);

        goOnline();
        androidx.fragment.app.Fragment settings = openDrawerItem(landing, R.id.settings);
        settings.getView().findViewById(R.id.relPendingDocuments).performClick();
        PendingDocumentListActivity pending = open(landing, PendingDocumentListActivity.class);
        pending.findViewById(R.id.layoutVanUnLoading).performClick();
        UnLoadedVanActivity list = open(pending, UnLoadedVanActivity.class);
        RecyclerView rows = list.findViewById(R.id.listData);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        row(rows, 0).findViewById(R.id.relMain).performClick();
        clickInDialog(R.id.tvSubmit);
        int before = server.requests.size();
        clickInDialog(R.id.tvSubmit);
        awaitRequest("api/VANLoading/Save", before);
        // Once posted, the document leaves the pending list, so the list ends empty.
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aVanIsUnloadedWithItsCashAndTheUnloadedListShowsIt() {
        LandingPageActivity landing = openVan();
        speedDial(landing, R.string.lbl_unload_van);
        UnLoadVanActivity form = open(landing, UnLoadVanActivity.class);
        ((TextView) form.findViewById(R.id.edtTotalCash)).setText("1200");
        ProductListVanLoadActivity products = products(form, 1);
        int before = server.requests.size();
        products.findViewById(R.id.btnSubmit).performClick();
        Map<String, String> saved = awaitRequest("api/VANLoading/Save", before);
        assertEquals("Unload", saved.get("VANType"));
        // The cash is sent just as it was typed.
        assertEquals("1200", saved.get("TotalCashCollected"));
        returnResult(form, products);

        landing.findViewById(R.id.tvMoreUnLoadedVan).performClick();
        UnLoadedVanActivity list = open(landing, UnLoadedVanActivity.class);
        RecyclerView rows = list.findViewById(R.id.listData);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 2);
        rowWithText(rows, savedNumber());
    }

    @Test
    public void aVanDocumentShowsItsProductsAndDownloadsItsDeliveryChallan() throws Exception {
        LandingPageActivity landing = openVan();
        landing.findViewById(R.id.tvMoreLoadedVan).performClick();
        LoadedVanActivity list = open(landing, LoadedVanActivity.class);
        RecyclerView rows = list.findViewById(R.id.listData);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        // This existing document has two products, which the wait below expects.
        rowWithText(rows, "VL/26-27/0001").findViewById(R.id.relMain).performClick();
        ViewVanDetailActivity detail = open(list, ViewVanDetailActivity.class);
        RecyclerView products = detail.findViewById(R.id.listProducts);
        waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 2);
        assertEquals("Van MH12 AB 1234", ((TextView) detail.findViewById(R.id.tvVanValue)).getText().toString());
        screenshot(detail, "sfa_van_detail");

        printAndView(detail, detail.findViewById(R.id.btnPrintDeliveryChallan));
    }

    @Test
    public void aVanDocumentNeedsValidCashAQuantityAndNoMoreThanTheStock() {
        LandingPageActivity landing = openVan();
        speedDial(landing, R.string.lbl_unload_van);
        UnLoadVanActivity form = open(landing, UnLoadVanActivity.class);
        ((TextView) form.findViewById(R.id.edtTotalCash)).setText("12a");
        ProductListVanLoadActivity products = products(form, 1);
        View submit = products.findViewById(R.id.btnSubmit);
        submit.performClick();
        assertEquals(products.getString(R.string.lbl_please_enter_valid_cash_collected), lastToast());

        // The first form is finished before a second unloading form is opened from the dashboard.
        form.finish();
        speedDial(landing, R.string.lbl_unload_van);
        // With qty 0 no product has a quantity, so the submit has to be refused with the
        // select-an-item toast.
        products = products(open(landing, UnLoadVanActivity.class), 0);
        products.findViewById(R.id.btnSubmit).performClick();
        assertEquals(products.getString(R.string.please_select_atleast_one_item), lastToast());
        RecyclerView list = products.findViewById(R.id.listData);
        ((TextView) row(list, 0).findViewById(R.id.edtKgQty)).requestFocus();
        ((TextView) row(list, 0).findViewById(R.id.edtKgQty)).setText("41");
        // The idle gives the typed quantity time to be taken up before Submit is pressed.
        idle(1500);
        products.findViewById(R.id.btnSubmit).performClick();
        assertEquals(products.getString(R.string.lbl_qty_more_than_stock), lastToast());
    }

    /** Picks Ganesh Distributors on the search screen of the form. */
    private static void searchGanesh(UnLoadVanActivity form) {
        form.findViewById(R.id.ivSearchDistributor).performClick();
        DistributorListActivity picker = open(form, DistributorListActivity.class);
        RecyclerView rows = picker.findViewById(R.id.listData);
        // The search screen first lists two distributors; typing narrows the list to the single
        // match, which is tapped and sent back to the form.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        ((TextView) picker.findViewById(R.id.edtSearch)).setText("Ganesh");
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        tapRow(rows, 0);
        returnResult(form, picker);
    }

    /** Waits for Ganesh Distributors' locations, fetched the first time and kept on the phone. */
    private static void ganeshLocationsLoaded(UnLoadVanActivity form) {
        // A count of two means the picked distributor's locations have loaded into the spinner.
        waitFor(() -> ((Spinner) form.findViewById(R.id.spnLoadFromLocation)).getCount() == 2);
    }

    @Test
    public void aDistributorPickedAgainFromTheDropDownKeepsItsGodownAndVan() {
        UnLoadVanActivity form = companyUnloadForm(companyLanding());
        AutoCompleteTextView distributor = form.findViewById(R.id.edtDistributor);
        // Typing narrows the suggestions to one before it is picked.
        distributor.setText("Ganesh");
        waitFor(() -> distributor.getAdapter().getCount() == 1);
        pickSuggestion(distributor, 0);
        ganeshLocationsLoaded(form);
        // The same suggestion is picked a second time, after the locations have loaded; the godown
        // and van must still be chosen afterwards.
        pickSuggestion(distributor, 0);
        ganeshGodownAndVanGoOn(form);
    }

    @Test
    public void aDistributorPickedAgainOnTheSearchScreenKeepsItsGodownAndVan() {
        UnLoadVanActivity form = companyUnloadForm(companyLanding());
        searchGanesh(form);
        ganeshLocationsLoaded(form);
        // Searching again for the same distributor must not clear the godown and van it already
        // has.
        searchGanesh(form);
        ganeshGodownAndVanGoOn(form);
    }

    @Test
    public void theOnlyDistributorKeptOnThePhoneComesWithItsGodownAndVanOnTheSecondForm() {
        LandingPageActivity landing = companyLanding();
        // Deleting the other distributor leaves one kept on the phone.
        WBTea.mDBAdapter.delete("DistributorMaster", "PartyID =?", new String[]{"101"});
        // The first form fetches that distributor's locations and keeps them; the second form is
        // then opened from the same landing page.
        ganeshLocationsLoaded(companyUnloadForm(landing));
        UnLoadVanActivity form = companyUnloadForm(landing);
        // With one distributor kept, the second form fills it in without any pick.
        assertEquals("Ganesh Distributors", ((TextView) form.findViewById(R.id.edtDistributor)).getText().toString());
        ganeshGodownAndVanGoOn(form);
    }

    @Test
    public void thePendingUnloadedVansLetGoOfThePostingServiceOnceClosed() {
        LandingPageActivity landing = loginDistributorExecutive();
        // 24 * 60 * 60 * 1000 ms is one day, so the session cannot time out during the test.
        SessionManager.setTimeout(24 * 60 * 60 * 1000);
        // The service is created directly, so its postOrder exists before the list screen opens.
        ServiceController<DocumentPostingService> service = Robolectric.buildService(DocumentPostingService.class).create();
        try {
            openDrawerItem(landing, R.id.settings).getView().findViewById(R.id.relPendingDocuments).performClick();
            PendingDocumentListActivity pending = open(landing, PendingDocumentListActivity.class);
            pending.findViewById(R.id.layoutVanUnLoading).performClick();
            // The list is built from the intent the pending screen started and taken through
            // setup, so it can then go through a full teardown.
            ActivityController<UnLoadedVanActivity> list = Robolectric.buildActivity(UnLoadedVanActivity.class, started(pending)).setup();
            list.get().findViewById(R.id.ivBack).performClick();
            // After back and a full teardown, postOrder's callback field must no longer hold the
            // destroyed list.
            list.pause().stop().destroy();
            assertNotSame(list.get(), ReflectionHelpers.getField(service.get().postOrder, "callback"));
        } finally {
            // The service is destroyed even when the assertion fails, so it does not outlive the
            // test.
            service.destroy();
        }
    }
}
