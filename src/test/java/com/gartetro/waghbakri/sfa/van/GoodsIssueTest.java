/*
 * Drives the distributor executive's goods issue through the UI against the test server. One test
 * issues products from the van to a retailer and checks the IssueProducts request, the list row
 * and the detail quantities; another opens an existing issue's detail and its printout; another
 * submits offline and finds the provisional number stored in InvoiceMaster; the last shows Next
 * holding back until state-wise GSTIN codes are stored. Each test logs in first, because
 * newGoodsIssue and products rely on what the login sync stores, and products must follow
 * newGoodsIssue on the same form.
 */
package com.gartetro.waghbakri.sfa.van;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.activities.CreateGoodsIssueActivity;
import com.gartetro.waghbakri.sfa.activities.GoodsIssueDetailActivity;
import com.gartetro.waghbakri.sfa.activities.GoodsIssueListActivity;
import com.gartetro.waghbakri.sfa.activities.ProductListGoodsIssueActivity;
import com.gartetro.waghbakri.sfa.activities.RetailerListActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import io.github.yavski.fabspeeddial.FabSpeedDial;

/**
 * Goods issue of the distributor executive: issued from the van to a retailer online or kept
 * offline, listed with its detail and printout; the state-wise GSTIN check before the products.
 */
public class GoodsIssueTest extends SfaVanTestBase {

    /** The goods issue form, opened from the sales dashboard's speed dial, for Mahalaxmi Stores. */
    private static CreateGoodsIssueActivity newGoodsIssue(LandingPageActivity landing) {
        openDrawerItem(landing, R.id.sales);
        FabSpeedDial fab = landing.findViewById(R.id.fabAddSales);
        fab.openMenu();
        // Clicks the speed dial item whose text is the goods issue label.
        clickText(fab, landing.getString(R.string.lbl_goods_issue));
        CreateGoodsIssueActivity form = open(landing, CreateGoodsIssueActivity.class);
        form.findViewById(R.id.ivSearchCustomer).performClick();
        RetailerListActivity retailers = open(form, RetailerListActivity.class);
        RecyclerView rows = retailers.findViewById(R.id.listData);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        // Taps the first retailer row showing the customer's name; if no row shows it, nothing is
        // tapped.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            if (findText(row(rows, i), "Mahalaxmi Stores") != null) {
                tapRow(rows, i);
                break;
            }
        }
        // The picker's result goes back to the form, which then loads the retailer's locations.
        returnResult(form, retailers);
        // the retailer's only location is chosen once the server has listed it
        waitFor(() -> ((Spinner) form.findViewById(R.id.spnCustomerLocation)).getSelectedItemPosition() > 0);
        return form;
    }

    /** Next on the form, then the products of the van with the first one's quantity. */
    private static ProductListGoodsIssueActivity products(Activity form, int qty) {
        // the state-wise GSTIN codes come with the sync that follows the login
        waitFor(() -> WBTea.mDBAdapter.read("SELECT StateID FROM StateWiseGSTINCodeMaster").getmRow().size() > 0);
        form.findViewById(R.id.btnNext).performClick();
        ProductListGoodsIssueActivity products = open(form, ProductListGoodsIssueActivity.class);
        RecyclerView list = products.findViewById(R.id.listData);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Each plus click adds one to the first product's quantity, so qty 3 issues 3 of it.
        for (int i = 0; i < qty; i++) {
            row(list, 0).findViewById(R.id.ivKgQtyPlus).performClick();
        }
        return products;
    }

    private static String lastIssueNumber() {
        // The server's newest goods issue; with none, get(-1) throws IndexOutOfBoundsException.
        List<com.google.gson.JsonObject> issues = server.collection("sfaGoodsIssues");
        return issues.get(issues.size() - 1).get("IssueNumber").getAsString();
    }

    @Test
    public void aGoodsIssueIsIssuedFromTheVanAndTheListShowsIt() {
        LandingPageActivity landing = loginDistributorExecutive();
        CreateGoodsIssueActivity form = newGoodsIssue(landing);
        ProductListGoodsIssueActivity products = products(form, 3);
        RecyclerView lines = products.findViewById(R.id.listData);
        // Four clicks on row 1 give the second product a quantity of 4.
        for (int i = 0; i < 4; i++) {
            row(lines, 1).findViewById(R.id.ivKgQtyPlus).performClick();
        }
        // Counting requests before the submit makes awaitRequest look only at requests sent after
        // it.
        int before = server.requests.size();
        products.findViewById(R.id.btnSubmit).performClick();
        Map<String, String> issued = awaitRequest("api/GoodsIssue/IssueProducts", before);
        assertEquals("1012", issued.get("VendorPartyLocationId"));
        assertEquals("201", issued.get("CustomerPartyId"));
        // The Products field is JSON text, so the check looks for product 303 and quantity 3
        // inside it.
        assertTrue(issued.get("Products").contains("\"ProductId\":303") && issued.get("Products").contains("\"IssueQty\":3"));
        returnResult(form, products);
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(form).getResultCode());

        landing.findViewById(R.id.tvMoreGoodsIssue).performClick();
        GoodsIssueListActivity list = open(landing, GoodsIssueListActivity.class);
        RecyclerView rows = list.findViewById(R.id.listData);
        // At least two rows are awaited: the issue just made and one already on the server.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 2);
        // The row is found by the number the server gave the newest issue.
        View issue = rowWithText(rows, lastIssueNumber());
        assertEquals("Mahalaxmi Stores", ((TextView) issue.findViewById(R.id.tvRetailerName)).getText().toString());

        // its detail lists the products and quantities issued
        idle(1500);
        issue.findViewById(R.id.relMainInner).performClick();
        GoodsIssueDetailActivity detail = open(list, GoodsIssueDetailActivity.class);
        RecyclerView issuedLines = detail.findViewById(R.id.listProducts);
        waitFor(() -> issuedLines.getAdapter() != null && issuedLines.getAdapter().getItemCount() == 2);
        // The quantities 3.0 and 4.0 match the plus clicks on the two products.
        assertEquals("3.0", ((TextView) rowWithText(issuedLines, "Tea Poster").findViewById(R.id.tvProductQTYandUnit)).getText().toString());
        assertEquals("4.0", ((TextView) rowWithText(issuedLines, "Sample Pouch").findViewById(R.id.tvProductQTYandUnit)).getText().toString());
    }

    @Test
    public void aGoodsIssueOpensItsDetailAndDownloadsItsPrintout() throws Exception {
        LandingPageActivity landing = loginDistributorExecutive();
        openDrawerItem(landing, R.id.sales);
        landing.findViewById(R.id.tvMoreGoodsIssue).performClick();
        GoodsIssueListActivity list = open(landing, GoodsIssueListActivity.class);
        RecyclerView rows = list.findViewById(R.id.listData);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        View issue = rowWithText(rows, "GI/26-27/0001");
        // The row's text column keeps its width beside the eye icon when the annexure icon is gone.
        assertTrue(issue.findViewById(R.id.tvDocNo).getWidth() > 0);
        idle(1500);
        issue.findViewById(R.id.relMainInner).performClick();
        GoodsIssueDetailActivity detail = open(list, GoodsIssueDetailActivity.class);
        RecyclerView products = detail.findViewById(R.id.listProducts);
        // The existing issue's detail lists exactly one product.
        waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 1);
        assertEquals("Van MH12 AB 1234", ((TextView) detail.findViewById(R.id.tvVendorLocationValue)).getText().toString());
        screenshot(detail, "sfa_goods_issue_detail");

        printAndView(list, rowWithText(rows, "GI/26-27/0001").findViewById(R.id.ivViewInvoice));
    }

    @Test
    public void offlineTheIssueIsKeptAndListedUnderItsProvisionalNumber() {
        LandingPageActivity landing = loginDistributorExecutive();
        CreateGoodsIssueActivity form = newGoodsIssue(landing);
        // Going offline after the form is filled makes the submit keep the issue locally.
        goOffline();
        ProductListGoodsIssueActivity products = products(form, 1);
        products.findViewById(R.id.btnSubmit).performClick();
        returnResult(form, products);
        // The kept issue is the GI row of InvoiceMaster with IsSubmit 'false'; its provisional
        // number starts with "GI_", the van's name and an underscore.
        String provisional = WBTea.mDBAdapter.read("SELECT ProvisionalInvoiceNo FROM InvoiceMaster WHERE InvoiceType ='GI' AND IsSubmit ='false'").getmRow().get(0).get("ProvisionalInvoiceNo");
        assertTrue(provisional.startsWith("GI_Van MH12 AB 1234_"));

        landing.findViewById(R.id.tvMoreGoodsIssue).performClick();
        GoodsIssueListActivity list = open(landing, GoodsIssueListActivity.class);
        RecyclerView rows = list.findViewById(R.id.listData);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        rowWithText(rows, provisional);
    }

    @Test
    public void theProductsWaitForTheStateWiseGstinCodes() {
        LandingPageActivity landing = loginDistributorExecutive();
        CreateGoodsIssueActivity form = newGoodsIssue(landing);
        // Removing the codes stored at login makes Next fetch them again.
        WBTea.mDBAdapter.delete("StateWiseGSTINCodeMaster", null, null);
        int before = server.requests.size();
        form.findViewById(R.id.btnNext).performClick();
        awaitRequest("api/AutoComplete/GSTNCodeListStateWise", before);
        // No screen is started while the codes are missing.
        assertEquals(null, org.robolectric.Shadows.shadowOf(form).peekNextStartedActivity());
        waitFor(() -> WBTea.mDBAdapter.read("SELECT StateID FROM StateWiseGSTINCodeMaster").getmRow().size() > 0);
        idle(1500);
        // tvApply in the dialog that follows is clicked before Next is tried again.
        clickInDialog(R.id.tvApply);
        form.findViewById(R.id.btnNext).performClick();
        // With the codes stored, the second Next starts the product list.
        assertEquals(ProductListGoodsIssueActivity.class.getName(), started(form).getComponent().getClassName());
    }
}
