/*
 * Enters a promoter's sales through the create screen and its product picker, then checks the
 * submitted products and the day's list. After the promoter is picked, the second tab of the
 * create screen leads to the product list. There the first variety's first group shows two
 * products, whose packet and kg steppers are worked and cross-checked before the first add to
 * cart. The second variety and second grid group supply a third product, so the cart holds three
 * lines when the picker submits. A second test clears the stored sales and expects the empty-list
 * message.
 */
package com.gartetro.waghbakri.promoter_tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.promoter_tracking.activities.CreateDailySalesActivity;
import com.gartetro.waghbakri.promoter_tracking.activities.DayStartedListActivity;
import com.gartetro.waghbakri.promoter_tracking.activities.ProductListActivity;
import com.gartetro.waghbakri.promoter_tracking.fragments.PromoterSalesFragment;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.junit.Test;

/**
 * A supervisor enters a promoter's sales through the variety tabs, the group grid, the kg
 * and packet steppers and the cart, submits them, and the day's sales list shows them.
 */
public class DailySalesTest extends PromoterTestBase {

    @Test
    public void salesEnteredThroughTheProductScreensAreSubmitted() throws Exception {
        dayStarted(11);
        LandingPageActivity landing = loginAs("promoter@example.com", "pass123");
        PromoterSalesFragment list = open(landing, R.id.daily_sales_activity);
        list.getView().findViewById(R.id.fabAdd).performClick();
        Intent[] started = new Intent[1];
        CreateDailySalesActivity sales = startedForResult(landing, CreateDailySalesActivity.class, started);

        sales.findViewById(R.id.ibtnPromoter).performClick();
        pick(sales, DayStartedListActivity.class, "Ravi Patel");
        ((TabLayout) sales.findViewById(R.id.tabContainer)).getTabAt(1).select();
        idle(100);
        sales.findViewById(R.id.iBtnSearchItem).performClick();
        Intent[] productsStarted = new Intent[1];
        ProductListActivity products = startedForResult(sales, ProductListActivity.class, productsStarted);
        TabHost varieties = products.findViewById(R.id.tabHostMain);

        // first variety (Premium), first group (Leaf Tea): its two products
        RecyclerView rows = productRows(products);
        waitUntil(() -> listShows(products, rows, "Premium Leaf Tea 1 kg"));
        View pack250 = row(rows, "Premium Leaf Tea 250 g");
        // Four packet steps on the 250 g pack come to 1 kg, which the kg field shows to four
        // decimals.
        for (int i = 0; i < 4; i++) {
            pack250.findViewById(R.id.ivPackQtyPlus).performClick();
        }
        assertEquals("1.0000", ((TextView) pack250.findViewById(R.id.edtKgQty)).getText().toString());
        View kilo = row(rows, "Premium Leaf Tea 1 kg");
        // Two kg steps on the 1 kg pack come to two packets, so the pack field reads 2.
        kilo.findViewById(R.id.ivKgQtyPlus).performClick();
        kilo.findViewById(R.id.ivKgQtyPlus).performClick();
        assertEquals("2", ((TextView) kilo.findViewById(R.id.edtPackQty)).getText().toString());
        products.findViewById(R.id.btnAddToCart).performClick();

        // second group of the grid (Dust Tea) under the second variety tab (Classic)
        varieties.setCurrentTab(1);
        GridView groups = products.findViewById(R.id.gridSubCategoryOrder);
        groups.performItemClick(null, 1, 1);
        idle(100);
        RecyclerView dust = productRows(products);
        waitUntil(() -> listShows(products, dust, "Classic Dust Tea 100 g"));
        View pack100 = row(dust, "Classic Dust Tea 100 g");
        // One kg step on the 100 g pack comes to ten packets.
        pack100.findViewById(R.id.ivKgQtyPlus).performClick();
        assertEquals("10", ((TextView) pack100.findViewById(R.id.edtPackQty)).getText().toString());
        products.findViewById(R.id.btnAddToCart).performClick();
        // cartOrder is a static list on CreateDailySalesActivity, so the product screen's adds
        // land in it: two lines from the first add and one from the second.
        assertEquals(3, CreateDailySalesActivity.cartOrder.size());
        products.findViewById(R.id.btnSubmit).performClick();
        // The picker's result is handed to the create screen before that screen is polled for the
        // selected products.
        answer(sales, productsStarted[0], products);

        RecyclerView selected = sales.findViewById(R.id.rvMain);
        waitUntil(() -> listShows(sales, selected, "Classic Dust Tea 100 g"));
        sales.findViewById(R.id.tvSubmit).performClick();
        waitUntil(sales::isFinishing);

        JSONArray sent = new JSONArray(lastRequest("api/PromoterSales").get("Products"));
        assertEquals(3, sent.length());
        assertEquals("11", lastRequest("api/PromoterSales").get("PromoterID"));
        // Sales counts packets here, not kilograms: 4.0 matches only the four packet steps made on
        // the 250 g row.
        assertEquals(4.0, sent.getJSONObject(0).getDouble("Sales"), 0);
        assertEquals(3, sent.getJSONObject(0).getInt("ProductUnitId"));
        answer(landing, started[0], sales);
        RecyclerView salesRows = list.getView().findViewById(R.id.listData);
        // 4 x 250 g + 2 x 1 kg + 10 x 100 g = 4 kg in 16 packets
        waitUntil(() -> listShows(landing, salesRows, "4.0000"));
        assertTrue(texts(row(salesRows, "4.0000")).contains("Ravi Patel"));
        assertTrue(texts(row(salesRows, "4.0000")).contains("16"));
    }

    @Test
    public void aDayWithoutSalesSaysSo() {
        // no sales entered yet, by this test or one before it
        server.collection("promoterSales").clear();
        LandingPageActivity landing = loginAs("promoter@example.com", "pass123");
        PromoterSalesFragment list = open(landing, R.id.daily_sales_activity);
        TextView noData = list.getView().findViewById(R.id.tvNoDataFound);
        // The no-data label is polled rather than checked at once, because the list is filled only
        // after the fragment opens.
        waitUntil(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals("No sales data", noData.getText().toString());
    }

    private static RecyclerView productRows(ProductListActivity products) {
        // The product list sits in the fragment inside frameProductList, so its RecyclerView is
        // looked up again after each group change.
        return products.getSupportFragmentManager().findFragmentById(R.id.frameProductList).getView().findViewById(R.id.lvProductOrder);
    }
}
