/*
 * Drives the sales dashboard reached after a login: `openSales` opens the sales screen, its
 * invoice and return cards fill from the server, and the "more" link and the speed-dial items
 * start other screens that the tests read from the landing page's started-activity queue. The
 * `choose` helper is shared by both tests and works on the speed dial's own child views. The
 * second test sets the session's financial-year end and shows that a create item then starts
 * nothing. Both tests rely on the session and server state that `loginAs` leaves behind.
 */
package com.gartetro.waghbakri.sfa.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.sfa.activities.CreateReplacementActivity;
import com.gartetro.waghbakri.sfa.activities.CreateSalesInvoiceActivity;
import com.gartetro.waghbakri.sfa.activities.SalesInvoiceListActivity;
import com.gartetro.waghbakri.sfa.fragments.SalesFragment;

import io.github.yavski.fabspeeddial.FabSpeedDial;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The sales dashboard from the drawer, its cards, "more", and the speed dial; and the
 * financial-year check before a create.
 */
public class SalesDashboardTest extends SalesTestBase {

    /**
     * Finds a speed-dial item by its visible label rather than by position, so reordering the menu
     * does not break callers. The menu must be opened first, because the item views are only
     * looked up after `openMenu`.
     */
    private static void choose(SalesFragment sales, String title) {
        FabSpeedDial fab = sales.getView().findViewById(R.id.fabAddSales);
        fab.openMenu();
        // The speed dial's first child is taken as the container of the item views, and each of
        // those children is cast to a TextView to read its label.
        ViewGroup items = (ViewGroup) fab.getChildAt(0);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((TextView) items.getChildAt(i)).getText().toString().equals(title)) {
                items.getChildAt(i).performClick();
                return;
            }
        }
        // Reaching the end without a match fails the test and names the missing title, instead of
        // silently starting nothing.
        throw new AssertionError("no item " + title);
    }

    @Test
    public void theCardsShowTheLatestDocumentsAndLeadToTheListsAndCreateScreens() {
        LandingPageActivity landing = loginAs("sfa.exec@example.com", "pass123");
        SalesFragment sales = openSales(landing);
        RecyclerView invoices = sales.getView().findViewById(R.id.listSalesInvoice);
        RecyclerView returns = sales.getView().findViewById(R.id.listReturn);
        // Both adapters can still be null while the fragment loads, so each is null-checked before
        // its count; the card is expected to hold two invoices and one return.
        waitUntil(() -> invoices.getAdapter() != null && invoices.getAdapter().getItemCount() == 2
                && returns.getAdapter() != null && returns.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, sales.getView().findViewById(R.id.cardSalesInvoice).getVisibility());
        // Row 0 of the invoice card must carry the newest SI document number, so the card is
        // sorted newest first.
        assertEquals(newest("SI"), text(row(landing, invoices, 0), R.id.tvDocNo));

        sales.getView().findViewById(R.id.tvMoreSalesInvoice).performClick();
        Intent more = shadowOf(landing).getNextStartedActivity();
        assertEquals(SalesInvoiceListActivity.class.getName(), more.getComponent().getClassName());
        // The list screen is told which kind of document to show through the "DocumentCode" extra;
        // "SI" selects sales invoices.
        assertEquals("SI", more.getStringExtra("DocumentCode"));

        choose(sales, landing.getString(R.string.lbl_sales_invoice));
        assertEquals(CreateSalesInvoiceActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
        // The sales-return item opens the same replacement screen used for other returns and tells
        // it apart by passing its own label as the "reason" extra.
        choose(sales, landing.getString(R.string.lbl_sales_return));
        Intent ret = shadowOf(landing).getNextStartedActivity();
        assertEquals(CreateReplacementActivity.class.getName(), ret.getComponent().getClassName());
        assertEquals(landing.getString(R.string.lbl_sales_return), ret.getStringExtra("reason"));
    }

    @Test
    public void noCreateScreenOpensOutsideTheFinancialYear() {
        LandingPageActivity landing = loginAs("sfa.exec@example.com", "pass123");
        SalesFragment sales = openSales(landing);
        // Earlier launches from the login are cleared so that the null check below sees only what
        // the sales-order item started.
        shadowOf(landing).clearNextStartedActivities();
        // An end date earlier than the session's current date makes the financial-year check fail,
        // as SalesRulesTest shows with the same value.
        SessionManager.setFYEndDate("30-11-2026");
        choose(sales, landing.getString(R.string.lbl_sales_order));
        // No activity is started; the user gets the invalid-year toast instead.
        assertNull(shadowOf(landing).getNextStartedActivity());
        assertEquals(landing.getString(R.string.lbl_invalid_year_key), ShadowToast.getTextOfLatestToast());
    }
}
