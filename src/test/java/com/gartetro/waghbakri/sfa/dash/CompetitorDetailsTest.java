/*
 * Drives the competitor details screens as a logged-in user would: the drawer entry lists the
 * saved entries, the add button starts the entry form, and the form is filled through its pickers
 * and then submitted. Each picker is built from the intent the form started, and its result is
 * handed back with receiveResult, so the form gets it through the same onActivityResult path as on
 * a device. A save is checked twice: by the parameters recorded for the save path, and by the list
 * gaining one row once the landing page gets RESULT_OK for the form's intent.
 */
package com.gartetro.waghbakri.sfa.dash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.sfa.activities.BeatPlanningListActivity;
import com.gartetro.waghbakri.sfa.activities.BrandListActivity;
import com.gartetro.waghbakri.sfa.activities.CreateCompetitorDetailActivity;
import com.gartetro.waghbakri.sfa.activities.DistributorExecutiveListActivity;
import com.gartetro.waghbakri.sfa.activities.DistributorListActivity;
import com.gartetro.waghbakri.sfa.activities.RetailerListActivity;
import com.gartetro.waghbakri.sfa.fragments.CompetitorDetailsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * The competitor details the user entered, and a new entry.
 */
public class CompetitorDetailsTest extends SfaDashTestBase {

    @Test
    public void theDrawerListsTheEntriesAndTheAddButtonOpensTheForm() throws Exception {
        LandingPageActivity landing = loginAs("sfa.exec@example.com", "pass123");
        CompetitorDetailsFragment details = (CompetitorDetailsFragment) openDrawerItem(landing, R.id.competitorDetails);
        RecyclerView list = details.getView().findViewById(R.id.listData);
        // The list fills only after its data arrives, so the test waits for two rows before
        // reading the name and entry number of row 0.
        waitForRows(list, 2);
        assertEquals("Mahalaxmi Stores", ((TextView) row(landing, list, 0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("CD/26-27/0001", ((TextView) row(landing, list, 0).findViewById(R.id.tvEntryNo)).getText().toString());
        screenshot(landing, "sfa_competitor_details");

        // The add button must start the form; started() takes that intent off the queue and fails
        // if any other screen was started.
        details.getView().findViewById(R.id.fabAdd).performClick();
        started(landing, CreateCompetitorDetailActivity.class);
    }

    /** Submits the form and returns the toast it shows (a second tap within a second is ignored). */
    private static String submit(CreateCompetitorDetailActivity form) {
        // Clearing the toasts first means the value returned is the toast from this tap alone, or
        // null if the tap showed none.
        ShadowToast.reset();
        idle(1000);
        form.findViewById(R.id.btnSubmit).performClick();
        // The short idle lets the click's toast be posted before it is read.
        idle(100);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void anEntryWithItsBrandsIsSavedAndTheListReloads() {
        LandingPageActivity landing = loginAs("sfa.exec@example.com", "pass123");
        CompetitorDetailsFragment details = (CompetitorDetailsFragment) openDrawerItem(landing, R.id.competitorDetails);
        RecyclerView list = details.getView().findViewById(R.id.listData);
        waitForRows(list, 2);
        // Row count before the save; the reload at the end must add exactly one to it.
        int before = list.getAdapter().getItemCount();

        details.getView().findViewById(R.id.fabAdd).performClick();
        Intent create = started(landing, CreateCompetitorDetailActivity.class);
        // The form is built from the very intent the landing page started, so the result handed
        // back at the end can be matched to that intent.
        CreateCompetitorDetailActivity form = Robolectric.buildActivity(CreateCompetitorDetailActivity.class, create).setup().get();
        idle(100);

        // The form's checks, in their order; the company executive is the user.
        assertEquals(form.getString(R.string.lbl_please_select_distributor), submit(form));
        // Each pick fills one field, and the next submit then names the following missing one, in
        // this order: distributor, sales executive, beat, retailer, then competitor brand; every
        // picker takes its row 0.
        form.findViewById(R.id.ivSearchDistributor).performClick();
        pick(form, DistributorListActivity.class, 0);
        assertEquals(form.getString(R.string.lbl_please_select_sales_executive), submit(form));
        form.findViewById(R.id.ivSearchSalesExecutive).performClick();
        pick(form, DistributorExecutiveListActivity.class, 0);
        assertEquals(form.getString(R.string.lbl_please_select_beat), submit(form));
        form.findViewById(R.id.ivSearchBeat).performClick();
        pick(form, BeatPlanningListActivity.class, 0);
        assertEquals(form.getString(R.string.lbl_select_retailer), submit(form));
        form.findViewById(R.id.ivSearchRetailer).performClick();
        pick(form, RetailerListActivity.class, 0);
        assertEquals(form.getString(R.string.lbl_select_competitor_brand), submit(form));

        // Several brands can be ticked here, and the brand picker answers only when its own submit
        // button is tapped, so it is driven step by step instead of through pick().
        form.findViewById(R.id.ivSearchCompetitorBrand).performClick();
        Intent brandIntent = started(form, BrandListActivity.class);
        BrandListActivity brands = Robolectric.buildActivity(BrandListActivity.class, brandIntent).setup().get();
        RecyclerView brandList = brands.findViewById(R.id.listData);
        waitForRows(brandList, 3);
        ((CheckBox) row(brands, brandList, 1).findViewById(R.id.cbSelected)).setChecked(true);
        brands.findViewById(R.id.btnSubmit).performClick();
        // Finishing is what makes the picker's result code and intent ready to hand back to the
        // form.
        assertTrue(brands.isFinishing());
        shadowOf(form).receiveResult(brandIntent, shadowOf(brands).getResultCode(), shadowOf(brands).getResultIntent());
        idle(100);
        ((EditText) form.findViewById(R.id.edtRemarks)).setText("Scheme of 5 % on Hill Valley");

        // A successful save finishes the form instead of showing a toast, so the tap is made here
        // directly and not through submit(); the idle keeps it a second clear of the previous tap.
        idle(1000);
        form.findViewById(R.id.btnSubmit).performClick();
        waitUntil(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The save request carries the picked distributor id 101, sales executive id 3, and the
        // brands as JSON; the brand ticked in row 1 must appear by name in that JSON.
        Map<String, String> sent = lastRequest("api/CompetitorDetails/Save");
        assertEquals("101", sent.get("DistributorId"));
        assertEquals("3", sent.get("SalesExecutiveId"));
        assertTrue(sent.get("CompetitorDetailsBrandJson").contains("Hill Valley"));

        // Handing RESULT_OK for the form's intent back to the landing page is what makes the list
        // reload.
        shadowOf(landing).receiveResult(create, Activity.RESULT_OK, null);
        waitUntil(() -> list.getAdapter().getItemCount() == before + 1);
    }

    @Test
    public void brandsTickedBeforeASearchStayChosenWhenAdded() {
        LandingPageActivity landing = loginAs("sfa.exec@example.com", "pass123");
        CompetitorDetailsFragment details = (CompetitorDetailsFragment) openDrawerItem(landing, R.id.competitorDetails);
        details.getView().findViewById(R.id.fabAdd).performClick();
        CreateCompetitorDetailActivity form = Robolectric.buildActivity(CreateCompetitorDetailActivity.class,
                started(landing, CreateCompetitorDetailActivity.class)).setup().get();
        idle(100);
        form.findViewById(R.id.ivSearchCompetitorBrand).performClick();
        BrandListActivity brands = Robolectric.buildActivity(BrandListActivity.class, started(form, BrandListActivity.class)).setup().get();
        RecyclerView brandList = brands.findViewById(R.id.listData);
        waitForRows(brandList, 3);
        ((CheckBox) row(brands, brandList, 0).findViewById(R.id.cbSelected)).setChecked(true);
        ((CheckBox) row(brands, brandList, 1).findViewById(R.id.cbSelected)).setChecked(true);
        ((EditText) brands.findViewById(R.id.edtSearch)).setText("Hill");
        // The search for Hill leaves one row shown, yet submit must still deliver both brands
        // ticked before the search to the form's static selectedCompetitorBrandList.
        waitUntil(() -> brandList.getAdapter().getItemCount() == 1);
        brands.findViewById(R.id.btnSubmit).performClick();
        assertEquals(2, CreateCompetitorDetailActivity.selectedCompetitorBrandList.size());
    }
}
