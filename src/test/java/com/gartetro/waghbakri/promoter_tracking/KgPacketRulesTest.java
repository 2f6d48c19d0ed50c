/*
 * Checks the kg and packet steppers on the product list's rows, where each change to one field
 * rewrites the other from the product's pack size. The tests find rows by their visible text,
 * click the plus and minus icons, and read both fields back. Another test does the same under a
 * decimal-comma locale. A last test checks that a cancelled quantity dialog leaves the shared cart
 * empty.
 */
package com.gartetro.waghbakri.promoter_tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.promoter_tracking.activities.CreateDailySalesActivity;
import com.gartetro.waghbakri.promoter_tracking.activities.ProductListActivity;
import com.gartetro.waghbakri.sfa.pojo.Product;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

/**
 * The kg and packet steppers of the product screen convert by the product's pack unit and size:
 * grams (unit 1) by size / 1000 per packet, and a kg step of the whole packets that fit in 1 kg;
 * kilograms (unit 2) by the size itself.
 */
public class KgPacketRulesTest extends PromoterTestBase {

    @Test
    public void stepsConvertByPackUnitAndSize() {
        ProductListActivity products = Robolectric.buildActivity(ProductListActivity.class).setup().get();
        TabHost varieties = products.findViewById(R.id.tabHostMain);
        RecyclerView rows = rows(products);
        waitUntil(() -> listShows(products, rows, "Premium Leaf Tea 250 g"));

        View grams250 = row(rows, "Premium Leaf Tea 250 g");
        grams250.findViewById(R.id.ivKgQtyPlus).performClick();
        // A 250 g pack fits 4 whole packets in 1 kg, so one kg step gives 4 packets, shown as 4 ×
        // 0.25 = 1.0000.
        assertShows(grams250, "1.0000", "4");
        grams250.findViewById(R.id.ivPackQtyPlus).performClick();
        // One more packet makes 5 packets, and 5 × 0.25 = 1.2500.
        assertShows(grams250, "1.2500", "5");
        grams250.findViewById(R.id.ivKgQtyMinus).performClick();
        // The kg minus step takes away the same 4 packets, leaving 1 packet, 0.2500 kg.
        assertShows(grams250, "0.2500", "1");

        View kilo = row(rows, "Premium Leaf Tea 1 kg");
        kilo.findViewById(R.id.ivKgQtyPlus).performClick();
        // For a 1 kg pack the kg and packet counts are equal, so either stepper moves both by 1.
        assertShows(kilo, "1.0000", "1");
        kilo.findViewById(R.id.ivPackQtyPlus).performClick();
        assertShows(kilo, "2.0000", "2");

        // a typed kg reaches the product, as the steppers' values do
        ((TextView) kilo.findViewById(R.id.edtKgQty)).setText("2.5");
        // Product 102 is looked up in the landing page's static list; the typed value must land on
        // that shared object, not only in the text field.
        assertEquals(2.5, product(102).getLoadedKG(), 1e-9);

        // Tab 1 holds the other variety, whose rows sit in a list that has to be looked up again.
        varieties.setCurrentTab(1);
        RecyclerView classic = rows(products);
        waitUntil(() -> listShows(products, classic, "Classic Leaf Tea 300 g"));
        View grams300 = row(classic, "Classic Leaf Tea 300 g");
        grams300.findViewById(R.id.ivKgQtyPlus).performClick();
        // Only 3 whole 300 g packets fit in 1 kg, so the kg step is 3 × 0.3 = 0.9000 rather than
        // 1.0000.
        assertShows(grams300, "0.9000", "3");
        grams300.findViewById(R.id.ivPackQtyPlus).performClick();
        assertShows(grams300, "1.2000", "4");
    }

    @Test
    public void stepsWorkOnAPhoneWritingDecimalCommas() {
        Locale phone = Locale.getDefault();
        // A German default locale would write decimals with a comma, so the expected "1.0000"
        // shows that the fields are formatted independently of the phone's locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            ProductListActivity products = Robolectric.buildActivity(ProductListActivity.class).setup().get();
            RecyclerView rows = rows(products);
            waitUntil(() -> listShows(products, rows, "Premium Leaf Tea 250 g"));
            View grams250 = row(rows, "Premium Leaf Tea 250 g");
            grams250.findViewById(R.id.ivKgQtyPlus).performClick();
            assertShows(grams250, "1.0000", "4");
        } finally {
            // The default locale is process-wide, so it is restored in finally to keep it from
            // leaking into later tests even if an assertion fails.
            Locale.setDefault(phone);
        }
    }

    @Test
    public void aCancelledQuantityDialogAddsNothingToTheCart() {
        ProductListActivity products = Robolectric.buildActivity(ProductListActivity.class).setup().get();
        RecyclerView rows = rows(products);
        waitUntil(() -> listShows(products, rows, "Premium Leaf Tea 1 kg"));
        // Clicking the kg field opens a quantity dialog instead of editing in place.
        row(rows, "Premium Leaf Tea 1 kg").findViewById(R.id.edtKgQty).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ivKgQtyPlus).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();
        products.findViewById(R.id.btnAddToCart).performClick();
        // cartOrder is a static that clearCaches empties after each test, so an empty cart here
        // means nothing was added by this test.
        assertTrue(CreateDailySalesActivity.cartOrder.isEmpty());
    }

    private static void assertShows(View row, String kg, String packets) {
        assertEquals(kg, ((TextView) row.findViewById(R.id.edtKgQty)).getText().toString());
        assertEquals(packets, ((TextView) row.findViewById(R.id.edtPackQty)).getText().toString());
    }

    private static RecyclerView rows(ProductListActivity products) {
        // The idle lets the product fragment attach before its view is looked up.
        idle(100);
        // Called again after a tab switch, this looks the list up in whichever fragment the frame
        // holds at that moment.
        return products.getSupportFragmentManager().findFragmentById(R.id.frameProductList).getView().findViewById(R.id.lvProductOrder);
    }

    private static Product product(int id) {
        for (Product p : LandingPageActivity.allItemList) {
            if (p.getProductId() == id) {
                return p;
            }
        }
        // Fails the test instead of returning null when the list has no such id, for example if it
        // was read before the products loaded.
        throw new AssertionError("no product " + id);
    }
}
