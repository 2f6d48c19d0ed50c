/*
 * Checks the dashboard's arithmetic on rows built by hand, without logging in. Static helpers of
 * the dashboard fragment and of the object list are called directly, and the per-party screen is
 * built from an intent that carries the rows the way a tile sends them. The row and stock builders
 * fill only the fields these rules read, so every other figure stays null. The tests also check
 * that grouping leaves the rows it was given unchanged.
 */
package com.gartetro.waghbakri.sfa.dash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.pojo.DashboardData;
import com.gartetro.waghbakri.sfa.activities.DashboardObjectListActivity;
import com.gartetro.waghbakri.sfa.activities.SalesExecutiveWiseDashBoardActivity;
import com.gartetro.waghbakri.sfa.fragments.DashboardFragment;
import com.gartetro.waghbakri.sfa.pojo.DashboardDetailData;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The rules the dashboards rest on: tile totals, stock counted once a party, stock grouped by
 * location, and the per-party and per-executive grouping with its party filter and totals.
 */
public class DashboardRulesTest extends SfaDashTestBase {

    /**
     * Builds a dashboard row whose party and user names are made from the ids, so a null party id
     * gives a name ending in null.
     */
    private static DashboardData row(Integer party, Integer user, Double calls, Double amount, Double stockKg) {
        DashboardData data = new DashboardData();
        data.setPartyId(party);
        data.setPartyName("Party " + party);
        data.setUserId(user);
        data.setUserName("User " + user);
        data.setTotalCalls(calls);
        data.setSalesAmount(amount);
        data.setStockInKGS(stockKg);
        return data;
    }

    private static DashboardDetailData stock(int location, Double kg, Double packs) {
        DashboardDetailData data = new DashboardDetailData();
        data.setLocationId(location);
        data.setLocationName("Location " + location);
        data.setKgStock(kg);
        data.setPackStock(packs);
        return data;
    }

    @Test
    public void tilesSumTheRowsAndCountEachPartysStockOnce() {
        ArrayList<DashboardData> rows = new ArrayList<>(Arrays.asList(
                row(1, 10, 3.0, 100.0, 50.0), row(1, 11, null, 250.5, 50.0), row(2, 12, 4.0, null, 20.0), row(null, 13, 1.0, 1.0, 5.0)));
        // Calls are 3 + 4 + 1 = 8, with the null skipped. The amount is 100 + 250.5 + 1 = 351.5,
        // shown with two decimals behind the currency prefix. No row sets kg sales, so that tile
        // reads 0.000.
        assertEquals("8", DashboardFragment.formatTotal(rows, "TotalCalls"));
        assertEquals("\u20B9 351.50", DashboardFragment.formatTotal(rows, "SalesAmount"));
        assertEquals("0.000", DashboardFragment.formatTotal(rows, "SalesKg"));
        // Party 1 appears twice with 50 kg but is counted once, and the row without a party still
        // counts: 50 + 20 + 5 = 75. With the flag true, these rows total 0.0.
        assertEquals(75.0, DashboardFragment.stockTotal(rows, false), 0.0001);
        assertEquals(0.0, DashboardFragment.stockTotal(rows, true), 0.0001);
    }

    @Test
    public void stockIsGroupedByLocationInTheOrderTheLocationsCome() {
        DashboardDetailData first = stock(7, 10.0, 40.0);
        ArrayList<DashboardDetailData> rows = new ArrayList<>(Arrays.asList(first, stock(8, 1.5, null), stock(7, 2.5, 10.0), new DashboardDetailData()));
        // Location 7 gets 10 + 2.5 = 12.5 kg and 40 + 10 = 50 packs, and location 8's missing
        // packs count as 0.0. The blank row with no location is dropped, which leaves two groups
        // in the order their locations first appear.
        ArrayList<DashboardDetailData> locations = DashboardObjectListActivity.groupByLocation(rows, false);
        assertEquals(2, locations.size());
        assertEquals(Integer.valueOf(7), locations.get(0).getLocationId());
        assertEquals(12.5, locations.get(0).getKgStock(), 0.0001);
        assertEquals(50.0, locations.get(0).getPackStock(), 0.0001);
        assertEquals(0.0, locations.get(1).getPackStock(), 0.0001);
        // The first input row still holds 10 kg while its group holds 12.5, so the groups are
        // separate objects and the inputs are not summed in place.
        assertEquals(10.0, first.getKgStock(), 0.0001);
    }

    /**
     * Builds the per-party screen for the SalesAmount figure from intent extras; the tests pass
     * partyId -1 for the party level and a party id for the executives within that party.
     */
    private static SalesExecutiveWiseDashBoardActivity dashboard(String filterBy, int partyId, ArrayList<DashboardData> rows) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SalesExecutiveWiseDashBoardActivity.class);
        intent.putExtra("ObjectName", "SalesAmount");
        intent.putExtra("displayName", "Total sale");
        intent.putExtra("filterBy", filterBy);
        intent.putExtra("partyId", partyId);
        intent.putExtra("dataList", rows);
        return Robolectric.buildActivity(SalesExecutiveWiseDashBoardActivity.class, intent).setup().get();
    }

    @Test
    public void companyExecutiveRowsAreSummedPerPartyAndDistributorRowsPerExecutiveOfTheParty() {
        ArrayList<DashboardData> rows = new ArrayList<>(Arrays.asList(
                row(1, 10, 3.0, 100.0, 50.0), row(1, 11, 2.0, 250.0, 50.0), row(2, 12, 4.0, 40.0, 20.0), row(1, 10, 1.0, 10.0, 50.0)));

        // Party 1 gets 100 + 250 + 10 = 360 and party 2 gets 40, which makes two rows and a total
        // of 400.00.
        SalesExecutiveWiseDashBoardActivity parties = dashboard("10", -1, rows);
        RecyclerView partyList = parties.findViewById(R.id.listData);
        assertEquals(2, partyList.getAdapter().getItemCount());
        assertEquals("\u20B9 400.00", ((TextView) parties.findViewById(R.id.tvTotal)).getText().toString());

        // Within party 1, user 10 has 100 + 10 = 110 and user 11 has 250, which makes two rows
        // totalling 360.00; party 2's row is left out.
        SalesExecutiveWiseDashBoardActivity executives = dashboard("11", 1, rows);
        RecyclerView executiveList = executives.findViewById(R.id.listData);
        assertEquals(2, executiveList.getAdapter().getItemCount());
        assertEquals("\u20B9 360.00", ((TextView) executives.findViewById(R.id.tvTotal)).getText().toString());
        // The first row's amount is still 100, so adding up the groups did not write into the rows
        // that were passed in.
        assertEquals(100.0, rows.get(0).getSalesAmount(), 0.0001);
    }

    @Test
    public void aFigureMissingInTheFirstRowOfAGroupStaysMissing() {
        ArrayList<DashboardData> rows = new ArrayList<>(Arrays.asList(row(1, 10, 3.0, null, 50.0), row(1, 11, 2.0, 250.0, 50.0)));
        SalesExecutiveWiseDashBoardActivity parties = dashboard("10", -1, rows);
        // Because the first row's amount is null, the party's group shows no row at all, and that
        // row's amount is still null afterwards.
        assertEquals(0, ((RecyclerView) parties.findViewById(R.id.listData)).getAdapter().getItemCount());
        assertNull(rows.get(0).getSalesAmount());
    }
}
