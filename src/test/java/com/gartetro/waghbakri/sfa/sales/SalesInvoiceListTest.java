/*
 * Follows the sales-invoice list from the dashboard's "more" link through paging, search, a
 * document's detail, and its printed PDF. The list fetches pages of 10 from the "api/Invoice/List"
 * endpoint, and the next page is asked for with a "start" of 10 once the list is laid out to its
 * end. The test's search narrows the list to one document, opens it, and checks its lines and
 * total. The print button writes a PDF under the app's files directory and starts a viewer for it.
 */
package com.gartetro.waghbakri.sfa.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.sfa.activities.SalesInvoiceDetailActivity;
import com.gartetro.waghbakri.sfa.activities.SalesInvoiceListActivity;
import com.gartetro.waghbakri.sfa.fragments.SalesFragment;

import org.junit.Test;

import java.io.File;

/**
 * The sales invoice list from the dashboard, a page at a time and searched; a document's
 * detail and its print.
 */
public class SalesInvoiceListTest extends SalesTestBase {

    @Test
    public void theListPagesSearchesAndOpensADocumentWhosePrintOpens() {
        LandingPageActivity landing = loginAs("sfa.exec@example.com", "pass123");
        SalesFragment sales = openSales(landing);
        sales.getView().findViewById(R.id.tvMoreSalesInvoice).performClick();
        SalesInvoiceListActivity list = next(landing, SalesInvoiceListActivity.class);
        RecyclerView rows = list.findViewById(R.id.listData);
        // The first page holds the 10 newest invoices (12 at the start, and those the tests before
        // made); the next page comes as the list ends.
        int invoices = documents("SI").size();
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 10);
        assertEquals(newest("SI"), text(row(list, rows, 0), R.id.tvDocNo));
        waitUntil(() -> {
            // Each poll lays the list out again, so the scroll-end check that asks for the next
            // page can run; without it the second request might never be sent.
            layout(list);
            // The server's recorded requests are searched for the list endpoint with "start" equal
            // to "10", which is the second page.
            return server.requests.stream().anyMatch(r -> r.getKey().equals("api/Invoice/List") && "10".equals(r.getValue().get("start")));
        });
        waitUntil(() -> rows.getAdapter().getItemCount() == Math.min(invoices, 20));

        ((EditText) list.findViewById(R.id.edtSearch)).setText("WB/SI/1001");
        // Runs the looper's pending work so the text change reaches the search before the count is
        // polled.
        idle(0);
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        idle(1500); // the rows ignore a tap within a second of the clock's start
        row(list, rows, 0).findViewById(R.id.relMainInner).performClick();
        SalesInvoiceDetailActivity detail = next(list, SalesInvoiceDetailActivity.class);
        waitUntil(() -> "WB/SI/1001".equals(text(detail.getWindow().getDecorView(), R.id.tvInvoiceNoValue)));
        RecyclerView lines = detail.findViewById(R.id.listData);
        // The searched invoice 1001 carries three product lines.
        assertEquals(3, lines.getAdapter().getItemCount());
        // The total is shown with the rupee sign and a space before the amount.
        assertTrue(text(detail.getWindow().getDecorView(), R.id.tvTotalAmount).startsWith("\u20b9 "));

        detail.findViewById(R.id.btnPrint).performClick();
        // The print is not immediate, so the test waits until a viewer activity has been started
        // before taking it.
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The PDF is named after the invoice number without its prefix, under "Reports" in the
        // files directory, and must not be empty.
        assertTrue(new File(detail.getFilesDir(), "Reports/1001.pdf").length() > 0);
    }
}
