/*
 * Walks the dashboards end to end for three kinds of user. A company executive goes from a tile to
 * the per-party list, then one party's executives, then one executive's documents. A distributor
 * executive goes from the tiles to the calls list and the stock by location, then one location's
 * products and a product's schemes. A sales manager goes through two team lists to one executive's
 * dashboard. Each step starts the next screen, which open() builds from the started intent, and
 * the requests recorded for a path show which user or scheme a screen asked about.
 */
package com.gartetro.waghbakri.sfa.dash;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.fragments.HomeFragment;
import com.gartetro.waghbakri.sfa.activities.DashboardObjectListActivity;
import com.gartetro.waghbakri.sfa.activities.DashboardSalesManagerReportsToUserListActivity;
import com.gartetro.waghbakri.sfa.activities.LocationWiseStockActivity;
import com.gartetro.waghbakri.sfa.activities.ProductInformationActivity;
import com.gartetro.waghbakri.sfa.activities.SalesExecutiveWiseDashBoardActivity;
import com.gartetro.waghbakri.sfa.fragments.DashboardFragment;

import org.junit.Test;

/**
 * The drawer's dashboard and the home tiles, the per-party and per-executive dashboards,
 * a sales manager's team, and the documents and stock behind a figure.
 */
public class DashboardTest extends SfaDashTestBase {

    /**
     * Text of the TextView with the id under the root; this fails if the id is missing or the view
     * is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void companyExecutiveGoesFromTheTileToPartiesExecutivesAndDocuments() throws Exception {
        LandingPageActivity landing = loginAs("sfa.exec@example.com", "pass123");
        DashboardFragment dashboard = (DashboardFragment) openDrawerItem(landing, R.id.dashboard);
        View tiles = dashboard.getView();
        // The tiles fill in after the data loads, so a non-empty amount tile marks them as ready.
        waitUntil(() -> !text(tiles, R.id.tvSalesAmountValue).isEmpty());
        assertEquals("13", text(tiles, R.id.tvTotalCallsValue));
        assertEquals("30.000", text(tiles, R.id.tvSalesInKgValue));
        assertEquals("\u20B9 12700.00", text(tiles, R.id.tvSalesAmountValue));
        assertEquals("200.500", text(tiles, R.id.tvStockInKGValue));
        screenshot(landing, "sfa_dashboard_company_executive");

        tiles.findViewById(R.id.relSalesAmount).performClick();
        // The amount tile starts the per-party screen, whose total matches the tile at 12700.00.
        SalesExecutiveWiseDashBoardActivity parties = open(landing, SalesExecutiveWiseDashBoardActivity.class);
        RecyclerView partyList = parties.findViewById(R.id.listData);
        assertEquals(2, partyList.getAdapter().getItemCount());
        assertEquals("Shree Traders", text(row(parties, partyList, 0), R.id.tvName));
        assertEquals("\u20B9 12700.00", text(parties.getWindow().getDecorView(), R.id.tvTotal));

        // The first party's executives make up 7500.00 of that total, which leaves 5200.00 for the
        // other party.
        tapRow(parties, partyList, 0);
        SalesExecutiveWiseDashBoardActivity executives = open(parties, SalesExecutiveWiseDashBoardActivity.class);
        RecyclerView executiveList = executives.findViewById(R.id.listData);
        assertEquals(2, executiveList.getAdapter().getItemCount());
        assertEquals("\u20B9 7500.00", text(executives.getWindow().getDecorView(), R.id.tvTotal));
        assertEquals("Ravi Salesman", text(row(executives, executiveList, 1), R.id.tvName));

        // Tapping the second executive asks for that user's documents with UserId 11 in the
        // details request. The header joins the party name and the executive name with a colon.
        tapRow(executives, executiveList, 1);
        DashboardObjectListActivity documents = open(executives, DashboardObjectListActivity.class);
        assertEquals("11", lastRequest("api/Dashboard/GetSFADashboardDetails").get("UserId"));
        RecyclerView documentList = documents.findViewById(R.id.listData);
        waitForRows(documentList, 1);
        assertEquals("Shree Traders : Ravi Salesman", text(documents.getWindow().getDecorView(), R.id.tvHeader));
        assertEquals("\u20B9 3000.00", text(documents.getWindow().getDecorView(), R.id.tvTotal));
        screenshot(documents, "sfa_dashboard_documents");
    }

    @Test
    public void homeTileSendsTheRowsTheDashboardGroups() {
        LandingPageActivity landing = loginAs("sfa.exec@example.com", "pass123");
        HomeFragment home = (HomeFragment) landing.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        // The home fragment sits in the same frame that drawer entries use and loads its own
        // tiles; waiting until the calls tile reads 13 makes sure its rows are in place before the
        // tap.
        waitUntil(() -> text(home.getView(), R.id.tvTotalCallsValue).equals("13"));
        home.getView().findViewById(R.id.relTotalCalls).performClick();
        Intent tile = started(landing, SalesExecutiveWiseDashBoardActivity.class);
        // The tile sends its three rows as a serializable list under dataList, and the screen
        // groups them into two parties. The calls total is a plain number with one decimal, not a
        // currency amount.
        assertEquals(3, ((java.util.ArrayList<?>) tile.getSerializableExtra("dataList")).size());
        SalesExecutiveWiseDashBoardActivity parties = org.robolectric.Robolectric.buildActivity(SalesExecutiveWiseDashBoardActivity.class, tile).setup().get();
        assertEquals(2, ((RecyclerView) parties.findViewById(R.id.listData)).getAdapter().getItemCount());
        assertEquals("13.0", text(parties.getWindow().getDecorView(), R.id.tvTotal));
    }

    @Test
    public void distributorExecutiveSeesTheStockOfALocationAndASchemeOfAProduct() throws Exception {
        LandingPageActivity landing = loginAsDistributorExecutive();
        DashboardFragment dashboard = (DashboardFragment) openDrawerItem(landing, R.id.dashboard);
        waitUntil(() -> text(dashboard.getView(), R.id.tvTotalCallsValue).equals("3"));

        // For this user the calls tile opens the document list directly, with three rows, instead
        // of the per-party screen.
        dashboard.getView().findViewById(R.id.relTotalCalls).performClick();
        DashboardObjectListActivity calls = open(landing, DashboardObjectListActivity.class);
        waitForRows(calls.findViewById(R.id.listData), 3);
        assertEquals("3", text(calls.getWindow().getDecorView(), R.id.tvTotal));

        // The stock tile opens the same list screen grouped by location. The first location holds
        // 100.500 kg of the 120.500 total, so the second holds 20.000.
        dashboard.getView().findViewById(R.id.relStockInKG).performClick();
        DashboardObjectListActivity stock = open(landing, DashboardObjectListActivity.class);
        RecyclerView locations = stock.findViewById(R.id.listData);
        waitForRows(locations, 2);
        assertEquals("Shree Traders Godown", text(row(stock, locations, 0), R.id.tvName));
        assertEquals("100.500", text(row(stock, locations, 0), R.id.tvAmount));
        assertEquals("120.500", text(stock.getWindow().getDecorView(), R.id.tvTotal));

        tapRow(stock, locations, 0);
        LocationWiseStockActivity godown = open(stock, LocationWiseStockActivity.class);
        // The location screen keeps two product lists, with two entries in mWBProduct and one in
        // mCPProduct, and the list on screen shows two rows.
        assertEquals(2, godown.mWBProduct.size());
        assertEquals(1, godown.mCPProduct.size());
        RecyclerView products = godown.findViewById(R.id.listData);
        waitForRows(products, 2);
        screenshot(godown, "sfa_dashboard_location_stock");
        // The information button on the first product row opens its schemes, which are requested
        // with ERPSchemeCode 7.
        row(godown, products, 0).findViewById(R.id.ivInformation).performClick();
        ProductInformationActivity information = open(godown, ProductInformationActivity.class);
        RecyclerView schemes = information.findViewById(R.id.listData);
        waitForRows(schemes, 1);
        assertEquals("7", lastRequest("api/Scheme/GetSchemeDetailForProduct").get("ERPSchemeCode"));
        assertEquals("Premium Tea 250 g", text(information.getWindow().getDecorView(), R.id.tvProductValue));
    }

    @Test
    public void salesManagerGoesThroughTheTeamToAnExecutivesDashboard() {
        LandingPageActivity landing = loginAs("sfa.manager@example.com", "pass123");
        DashboardFragment dashboard = (DashboardFragment) openDrawerItem(landing, R.id.dashboard);
        waitUntil(() -> !text(dashboard.getView(), R.id.tvSalesAmountValue).isEmpty());
        // For a sales manager the amount tile opens the team list instead of the per-party screen.
        dashboard.getView().findViewById(R.id.relSalesAmount).performClick();

        DashboardSalesManagerReportsToUserListActivity team = open(landing, DashboardSalesManagerReportsToUserListActivity.class);
        RecyclerView members = team.findViewById(R.id.listData);
        waitForRows(members, 1);
        assertEquals("Chirag Company Executive", text(row(team, members, 0), R.id.tvName));

        tapRow(team, members, 0);
        // The next team list is started some time after the tap rather than at once, so the test
        // waits until a started screen is queued before opening it.
        waitUntil(() -> org.robolectric.Shadows.shadowOf(team).peekNextStartedActivity() != null);
        DashboardSalesManagerReportsToUserListActivity subTeam = open(team, DashboardSalesManagerReportsToUserListActivity.class);
        RecyclerView subMembers = subTeam.findViewById(R.id.listData);
        waitForRows(subMembers, 3);

        tapRow(subTeam, subMembers, 0);
        waitUntil(() -> org.robolectric.Shadows.shadowOf(subTeam).peekNextStartedActivity() != null);
        // Picking the first member of the sub-team opens the per-party screen for that user. It
        // requests dashboard data with UserId 4 and shows one row totalling 4500.00.
        SalesExecutiveWiseDashBoardActivity executive = open(subTeam, SalesExecutiveWiseDashBoardActivity.class);
        RecyclerView rows = executive.findViewById(R.id.listData);
        waitUntil(() -> rows.getAdapter() != null);
        assertEquals("4", lastRequest("api/Dashboard/GetSFADashboardData").get("UserId"));
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("\u20B9 4500.00", text(executive.getWindow().getDecorView(), R.id.tvTotal));
    }
}
