/*
 * Makes a sales return. The header screen, opened from speed-dial position 3, takes an invoice
 * type, a reason and the customer's invoices chosen from a dialog. Their entry numbers, without
 * the prefix, go to the batch screen, which lists only those invoices' lines. A quantity typed in
 * kilograms becomes whole packets, and the chosen batches go into the shared
 * `selectedSRProductList`. The selected-lines screen saves the return to the server, and results
 * travel back through the stacked screens to the dashboard's return card.
 */
package com.gartetro.waghbakri.sfa.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.baseclasses.BaseAppCompatActivity;
import com.gartetro.waghbakri.sfa.activities.CreateReplacementActivity;
import com.gartetro.waghbakri.sfa.activities.ProductListSalesReturnActivity;
import com.gartetro.waghbakri.sfa.activities.SelectedProductListSRActivity;
import com.gartetro.waghbakri.sfa.fragments.SalesFragment;
import com.gartetro.waghbakri.sfa.pojo.SalesInvoiceTrans;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * A sales return from the sales dashboard: its header with the reason and the
 * customer's invoice it refers to, the batches of that invoice only with their
 * quantities, the selected lines, saved; the entry number back to the dashboard, whose return card
 * shows it first.
 */
public class SalesReturnTest extends SalesTestBase {

    /** The shown list of choices (the landing page's loaders may come after it). */
    private static androidx.appcompat.app.AlertDialog choice() {
        // Scans every dialog shown so far and returns the first AppCompat alert that is still
        // showing, so an earlier loader dialog of another kind is skipped.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof androidx.appcompat.app.AlertDialog && dialog.isShowing()) {
                return (androidx.appcompat.app.AlertDialog) dialog;
            }
        }
        // Null means no list is showing yet; the wait on the reference-invoice dialog relies on
        // it.
        return null;
    }

    @Test
    public void aReturnOfAnInvoicedBatchIsSavedAndShownFirstOnItsCard() {
        LandingPageActivity landing = loginAs("sfa.exec@example.com", "pass123");
        CreateReplacementActivity header = fromSpeedDial(landing, 3, CreateReplacementActivity.class);
        Intent headerIntent = started;
        // The return screen is told it is a sales return through the "reason" extra, set to that
        // label.
        assertEquals(landing.getString(R.string.lbl_sales_return), started.getStringExtra("reason"));
        fillHeader(header);
        Spinner types = header.findViewById(R.id.spnInvoiceType);
        // Both spinners fill from loaded data, so each waits for its three entries before a
        // selection is set.
        waitUntil(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
        types.setSelection(1);
        Spinner reasons = header.findViewById(R.id.spnReason);
        waitUntil(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 3);
        reasons.setSelection(2);
        // Runs pending work so the spinner selections take effect before the next click.
        idle(0);

        // The customer's invoices, to choose the ones the return refers to: the second, WB/SI/1003.
        header.findViewById(R.id.ivSearchReferenceInvoice).performClick();
        waitUntil(() -> choice() != null);
        androidx.appcompat.app.AlertDialog invoices = choice();
        String second = invoices.getListView().getAdapter().getItem(1).toString();
        assertEquals("WB/SI/1003", second);
        // Item 1 is clicked by building its view through the adapter, then the positive button
        // confirms the choice; the field only updates after `idle(0)`.
        invoices.getListView().performItemClick(invoices.getListView().getAdapter().getView(1, null, invoices.getListView()), 1, 1);
        invoices.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(second, text(header.getWindow().getDecorView(), R.id.edtReferenceInvoice));

        header.findViewById(R.id.btnNext).performClick();
        // The batch screen is started for a result with request code 4.
        assertEquals(4, shadowOf(header).peekNextStartedActivityForResult().requestCode);
        ProductListSalesReturnActivity batches = next(header, ProductListSalesReturnActivity.class);
        Intent batchesIntent = started;
        String chosen = started.getStringExtra("InvoiceEntryNumbers");
        // The chosen invoice is passed as its bare number "1003", without the "WB/SI/" prefix
        // shown in the dialog.
        assertEquals("1003", chosen);

        // That invoice's one line, 4 packets of Masala Tea 500 g (G503), not the Premium Tea of 1001.
        RecyclerView rows = batches.findViewById(R.id.listData);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        // Only the one line of invoice 1003 is listed, so batches of other invoices are filtered
        // out.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Masala Tea 500 g", text(row(batches, rows, 0), R.id.tvProductName));
        assertEquals("Batch : G503", text(row(batches, rows, 0), R.id.tvBatchNoValue));
        // 1.5 kg typed in the quantity dialog is 3 packets.
        row(batches, rows, 0).findViewById(R.id.edtKgQty).performClick();
        waitForDialog(R.id.tvPackSize);
        EditText kilograms = dialogWith(R.id.tvPackSize).findViewById(R.id.edtKgQty);
        kilograms.setText("1.5");
        // 1.5 kg of 500 g packets makes 3 packets, which the dialog fills in as soon as the
        // kilograms are typed.
        assertEquals("3", text(dialogWith(R.id.tvPackSize).getWindow().getDecorView(), R.id.edtPackQty));
        clickInDialog(R.id.tvSubmit);
        row(batches, rows, 0).findViewById(R.id.tvAdd).performClick();
        // The add button puts the batch into the shared return selection asynchronously, hence the
        // wait.
        waitUntil(() -> BaseAppCompatActivity.selectedSRProductList.size() == 1);
        SalesInvoiceTrans line = BaseAppCompatActivity.selectedSRProductList.get(0);
        assertEquals(Integer.valueOf(3), line.getLoadedPack());
        assertEquals("G503", line.getBatchNo());

        batches.findViewById(R.id.btnSubmit).performClick();
        SelectedProductListSRActivity lines = next(batches, SelectedProductListSRActivity.class);
        Intent linesIntent = started;
        // The selected-lines screen sums kilograms to three decimals and packets as a whole
        // number.
        assertEquals("1.500 Kgs - 3 Pkts", text(lines.getWindow().getDecorView(), R.id.tvTotalKGValue));
        lines.findViewById(R.id.tvCreateSI).performClick();
        // Creating the return finishes the lines screen once the server save is done.
        waitUntil(lines::isFinishing);

        JsonObject saved = server.collection("invoices").get(server.collection("invoices").size() - 1);
        assertEquals("SR", saved.get("InvoiceType").getAsString());
        assertEquals("2", saved.get("SalesReturnReason").getAsString()); // Expired
        // Results go back innermost first: the lines to the batches, then the batches to the
        // header, and each screen finishes in turn.
        returnResult(batches, linesIntent, lines);
        assertTrue(batches.isFinishing());
        returnResult(header, batchesIntent, batches);
        assertTrue(header.isFinishing());
        Intent result = shadowOf(header).getResultIntent();
        // The header reports result code 4, the same number as its request code, with the server's
        // entry number.
        assertEquals(4, result.getIntExtra("resultCode", 0));
        assertEquals(saved.get("InvoiceEntryNumber").getAsString(), result.getStringExtra("InvoiceEntryNumber"));

        returnResult(landing, headerIntent, header);
        SalesFragment sales = (SalesFragment) landing.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        RecyclerView card = sales.getView().findViewById(R.id.listReturn);
        // The return card's first row must show the new return's invoice number, so the card lists
        // the newest first.
        waitUntil(() -> card.getAdapter() != null && card.getAdapter().getItemCount() > 0
                && saved.get("InvoiceNumber").getAsString().equals(text(row(landing, card, 0), R.id.tvDocNo)));
    }
}
