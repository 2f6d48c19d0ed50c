/*
 * Checks that tapping a scheme in the home screen's list opens its detail screen with the right
 * content. open waits for the home fragment's list to hold exactly two schemes, taps the row at
 * the given position and builds the detail screen that was started. The test reads the SchemeId
 * extra from the shared started intent, which next overwrites on each open, and the fields of each
 * detail screen.
 */
package com.gartetro.waghbakri.sfa.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.sfa.activities.ViewSchemeDetailActivity;

import org.junit.Test;

/**
 * A running scheme of the home screen opens its detail: the free-product scheme 7 with its
 * eligible and free products, and the 2 % scheme 8 with its discount in place of a free quantity.
 * (The schemes an invoice's lines take are in SalesInvoiceTest and SalesRulesTest.)
 */
public class SchemeDetailTest extends SalesTestBase {

    private ViewSchemeDetailActivity open(LandingPageActivity landing, int position) {
        // After login the home fragment fills frameLayout, and its listData holds the running
        // schemes.
        Fragment home = landing.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        RecyclerView schemes = home.getView().findViewById(R.id.listData);
        waitUntil(() -> schemes.getAdapter() != null && schemes.getAdapter().getItemCount() == 2);
        idle(1000);
        tap(landing, schemes, position);
        // next sets started to this detail's intent, which the test reads for SchemeId.
        ViewSchemeDetailActivity detail = next(landing, ViewSchemeDetailActivity.class);
        // Fields are read only after relMain turns visible.
        waitUntil(() -> detail.findViewById(R.id.relMain).getVisibility() == View.VISIBLE);
        return detail;
    }

    @Test
    public void aRunningSchemeOpensItsDetail() throws Exception {
        LandingPageActivity landing = loginAs("sfa.exec@example.com", "pass123");
        ViewSchemeDetailActivity free = open(landing, 0);
        // started was overwritten by the open above, so it holds the first scheme's intent.
        assertEquals("7", started.getStringExtra("SchemeId"));
        View screen = free.getWindow().getDecorView();
        assertEquals("Monsoon chai offer", text(screen, R.id.tvSchemeNameValue));
        assertEquals("SCH-007", text(screen, R.id.tvSchemeCodeValue));
        assertEquals("01-06-2026", text(screen, R.id.tvStartDateValue));
        RecyclerView eligible = free.findViewById(R.id.rvEligibleProduct);
        assertEquals("Premium Tea 1 kg", text(row(free, eligible, 0), R.id.tvName));
        RecyclerView freeProducts = free.findViewById(R.id.rvFreeProduct);
        assertEquals("Masala Tea 500 g", text(row(free, freeProducts, 0), R.id.tvName));
        assertEquals("1.0", text(screen, R.id.tvFreeProductQtyValue));
        assertTrue(((android.widget.RadioButton) free.findViewById(R.id.rbtnUpfront)).isChecked());
        assertTrue(((android.widget.RadioButton) free.findViewById(R.id.rbtnTradePromotion)).isChecked());
        screenshot(free, "sfa_scheme_detail");

        ViewSchemeDetailActivity discount = open(landing, 1);
        assertEquals("8", started.getStringExtra("SchemeId"));
        View second = discount.getWindow().getDecorView();
        assertEquals("Premium leaf upfront", text(second, R.id.tvSchemeNameValue));
        // For the discount scheme the free-quantity label shows the discount percentage caption
        // and the value 2.0, and the free-product block is GONE.
        assertEquals(discount.getString(R.string.lbl_discount_percentage), text(second, R.id.tvFreeProductQty));
        assertEquals("2.0", text(second, R.id.tvFreeProductQtyValue));
        assertEquals(View.GONE, discount.findViewById(R.id.relFreeProduct).getVisibility());
    }
}
