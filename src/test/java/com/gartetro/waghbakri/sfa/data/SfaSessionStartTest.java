/*
 * Logs in each SFA role and checks what the landing page sets up. The distributor executive goes
 * through loginDistributorExecutive, whose van choice sets SessionManager's last loaded van and
 * adds a van item to the drawer. The company executive and the sales manager use loginAs and land
 * without a van. Table counts are read only after waitForSync and waitUntil, because the masters
 * arrive from the start-up sync after the landing page has opened. One test seeds invoices and
 * rebuilds the landing page to see which rows its start removes.
 */
package com.gartetro.waghbakri.sfa.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.Menu;
import android.widget.TextView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.extras.WBTea;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;

/**
 * The SFA session start: the van choice of the distributor roles, the drawer of each role, the
 * masters that the start-up sync puts in the tables, and today's beat.
 */
public class SfaSessionStartTest extends SfaDataTestBase {

    private static Menu drawer(LandingPageActivity landing) {
        return ((NavigationView) landing.findViewById(R.id.navigationView)).getMenu();
    }

    @Test
    public void theDistributorExecutiveChoosesAVanAndLandsWithTheMastersOfHisParty() throws Exception {
        LandingPageActivity landing = loginDistributorExecutive(1);

        // Van position 1 in the dialog gives location 1012 for this login; position 2 gives 1013
        // in the next test.
        assertEquals(1012, SessionManager.getLastLoadedVanID());
        assertNotNull(drawer(landing).findItem(R.id.van));
        assertEquals("Shree Traders", ((TextView) ((NavigationView) landing.findViewById(R.id.navigationView))
                .getHeaderView(0).findViewById(R.id.tvParentParty)).getText().toString());

        waitForSync(R.string.lbl_party);
        waitForSync(R.string.lbl_beat);
        waitForSync(R.string.lbl_retailer);
        waitForSync(R.string.lbl_distributor_wise_product_price);
        waitUntil(() -> rows("SELECT * FROM PartyMaster") > 0 && rows("SELECT * FROM ProductMasterOffline") == 3
                && rows("SELECT * FROM DistributorWiseProductPriceMaster") == 1);
        assertEquals(2, rows("SELECT * FROM DistributorMaster"));
        // Party 101 has three locations of type '4'.
        assertEquals(3, rows("SELECT * FROM DistributorLocations WHERE PartyTypeID = '4' AND PartyID = ?", "101"));
        assertEquals(2, rows("SELECT * FROM SalesProductMaster WHERE PartyLocationID = ?", "1012"));
        assertEquals(2, rows("SELECT * FROM BeatMaster WHERE DistributorID = ?", "101"));
        assertEquals(7, rows("SELECT * FROM BeatPlanningTrans"));
        assertEquals(3, rows("SELECT * FROM InvoiceInputProductTrans"));
        assertEquals(2, rows("SELECT * FROM InvoiceTypeMaster"));
        assertEquals(3, rows("SELECT * FROM PaymentModeMaster"));
        assertEquals(3, rows("SELECT * FROM StateWiseGSTINCodeMaster"));
        assertEquals(1, rows("SELECT * FROM SchemeMaster"));
        // his beat plan: PUN-01 (301) on Monday, Wednesday and Friday, PUN-02 (302) on the other days
        boolean pun01 = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) % 2 == 0;
        waitUntil(() -> (pun01 ? "PUN-01" : "PUN-02").equals(SessionManager.getTodayBeatCode()));
        assertEquals(pun01 ? "301" : "302", SessionManager.getTodayBeatId());
        screenshot(landing, "sfa_landing_distributor_executive");
    }

    @Test
    public void theLandingPageAsksADistributorExecutiveWithoutAVanForOne() {
        loginDistributorExecutive(1);
        // Clearing the van to -1 makes the next landing page behave as if none had been chosen.
        SessionManager.setLastLoadedVanID(-1);

        LandingPageActivity landing = Robolectric.buildActivity(LandingPageActivity.class).setup().get();
        // With no van, the drawer has no van item and the location dialog opens at once.
        assertNull(drawer(landing).findItem(R.id.van));
        assertEquals(landing.getString(R.string.lbl_choose_location),
                ((TextView) dialogWith(R.id.spnCustomerLocation).findViewById(R.id.tvTitle)).getText().toString());
        // Position 2 gives van 1013, and the van item then appears in the drawer of the same
        // landing page.
        chooseVan(2);

        assertEquals(1013, SessionManager.getLastLoadedVanID());
        assertNotNull(drawer(landing).findItem(R.id.van));
    }

    @Test
    public void aDistributorExecutivesLandingDropsTheDocumentsOthersPosted() {
        loginDistributorExecutive(1);
        // The seeded rows are: 9001, submitted by executive 99 for vendor 555; 9002, submitted by
        // executive 4 for party 101; and 9003, unsubmitted, by executive 99 for vendor 555. Only
        // 9001 and its line are expected to go. 9003 stays because it is unsubmitted, and the
        // submitted van loading of executive 99 goes.
        String[] columns = {"InvoiceId", "IsSubmit", "SalesExecutiveID", "VendorPartyId"};
        WBTea.mDBAdapter.insert("InvoiceMaster", columns, new String[]{"9001", "true", "99", "555"});
        WBTea.mDBAdapter.insert("InvoiceMaster", columns, new String[]{"9002", "true", "4", "101"});
        WBTea.mDBAdapter.insert("InvoiceMaster", columns, new String[]{"9003", "false", "99", "555"});
        WBTea.mDBAdapter.insert("SalesInvoiceTrans", new String[]{"Id", "InvoiceId"}, new String[]{"11", "9001"});
        WBTea.mDBAdapter.insert("VanLodaingMaster", new String[]{"VANLoadingId", "IsSubmit", "SalesExecutiveID", "DistributorID"},
                new String[]{"7", "true", "99", "555"});

        // Building a new landing page runs its start again, and that is where the removal is
        // expected to happen.
        Robolectric.buildActivity(LandingPageActivity.class).setup();

        assertEquals(0, rows("SELECT * FROM InvoiceMaster WHERE InvoiceId = ?", "9001"));
        assertEquals(0, rows("SELECT * FROM SalesInvoiceTrans WHERE InvoiceId = ?", "9001"));
        assertEquals(2, rows("SELECT * FROM InvoiceMaster WHERE InvoiceId IN (?, ?)", "9002", "9003"));
        assertEquals(0, rows("SELECT * FROM VanLodaingMaster"));
    }

    @Test
    public void theCompanyExecutiveLandsWithoutAVanAndWithTheMasters() {
        LandingPageActivity landing = loginAs("sfa.exec@example.com", PASSWORD);

        assertNotNull(drawer(landing).findItem(R.id.myRetailers));
        assertNull(drawer(landing).findItem(R.id.van));
        // -1 is the value the test above uses to mean no van.
        assertEquals(-1, SessionManager.getLastLoadedVanID());
        waitForSync(R.string.lbl_party);
        waitForSync(R.string.lbl_retailer);
        waitForSync(R.string.lbl_product_catalog);
        waitUntil(() -> rows("SELECT * FROM DistributorMaster") == 2 && rows("SELECT * FROM PartyMaster") > 0
                && rows("SELECT * FROM ProductMasterOffline") == 3);
    }

    @Test
    public void theSalesManagerLandsOnHisDrawerWithTheMasters() {
        LandingPageActivity landing = loginAs("sfa.manager@example.com", PASSWORD);

        assertNotNull(drawer(landing).findItem(R.id.dashboard));
        // The manager's drawer has a dashboard item but no sales item.
        assertNull(drawer(landing).findItem(R.id.sales));
        waitForSync(R.string.lbl_payment_mode);
        waitUntil(() -> rows("SELECT * FROM PaymentModeMaster") == 3);
        // The landing page marks the sales force automation module as the current one.
        assertEquals(WBTea.res.getString(R.string.lbl_sales_force_automation), SessionManager.getCurrentModule());
    }
}
