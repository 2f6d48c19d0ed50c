/*
 * Walks a replacement from the sales dashboard's speed dial through CreateReplacementActivity and
 * SelectedProductListSRActivity. The static BaseAppCompatActivity.selectedSRProductList carries
 * the chosen lines between the two screens. Results are handed back with returnResult, first from
 * the lines screen to the create screen and then from the create screen to the landing page,
 * because each result feeds the next. The saved document is taken from the server's invoices
 * collection and compared with the create screen's result and with the first row of the
 * dashboard's replacement card.
 */
package com.gartetro.waghbakri.sfa.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.baseclasses.BaseAppCompatActivity;
import com.gartetro.waghbakri.sfa.activities.CreateReplacementActivity;
import com.gartetro.waghbakri.sfa.activities.SelectedProductListSRActivity;
import com.gartetro.waghbakri.sfa.fragments.SalesFragment;
import com.google.gson.JsonObject;

import org.junit.Test;

/**
 * A replacement from the sales dashboard: its header with the reason, the
 * godown's products, the selected lines, saved; the entry number back to the dashboard, whose
 * replacement card shows it first.
 */
public class ReplacementTest extends SalesTestBase {

    @Test
    public void aReplacementIsSavedAndShownFirstOnItsCard() {
        LandingPageActivity landing = loginAs("sfa.exec@example.com", "pass123");
        CreateReplacementActivity replacement = fromSpeedDial(landing, 2, CreateReplacementActivity.class);
        // Kept so that the replacement's own result can later be returned to the landing page that
        // started it.
        Intent replacementIntent = started;
        assertEquals(landing.getString(R.string.lbl_replacement), started.getStringExtra("reason"));
        fillHeader(replacement);
        Spinner types = replacement.findViewById(R.id.spnInvoiceType);
        // Both spinners load their entries asynchronously, so the test waits for the three entries
        // before selecting position 1.
        waitUntil(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
        types.setSelection(1);
        Spinner reasons = replacement.findViewById(R.id.spnReason);
        waitUntil(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 3);
        reasons.setSelection(1);
        // Lets the selection listeners run before the remarks and products are used.
        idle(0);
        ((EditText) replacement.findViewById(R.id.edtRemarks)).setText("Torn pouches");

        // 4 packets of Premium Tea 250 g from the godown, without schemes.
        RecyclerView products = replacement.findViewById(R.id.listData);
        waitUntil(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 3);
        ((EditText) row(replacement, products, 0).findViewById(R.id.edtPackQty)).setText("4");
        row(replacement, products, 0).findViewById(R.id.tvAdd).performClick();
        // tvAdd puts the line into the static list; 4 packets of the 250 g product come to 4 ×
        // 0.25 = 1.0 kg, and no scheme amount applies.
        waitUntil(() -> BaseAppCompatActivity.selectedSRProductList.size() == 1);
        assertEquals(1.0, BaseAppCompatActivity.selectedSRProductList.get(0).getLoadedKG(), 0.0001);
        assertEquals(0.0, BaseAppCompatActivity.selectedSRProductList.get(0).getSchemeAmount(), 0.0001);

        replacement.findViewById(R.id.btnNext).performClick();
        // Request code 20 is the value that comes back as the resultCode extra once the
        // replacement finishes.
        assertEquals(20, shadowOf(replacement).peekNextStartedActivityForResult().requestCode);
        SelectedProductListSRActivity lines = next(replacement, SelectedProductListSRActivity.class);
        Intent linesIntent = started;
        assertEquals("1.000 Kgs - 4 Pkts", text(lines.getWindow().getDecorView(), R.id.tvTotalKGValue));
        // tvCreateSI saves the replacement, and the lines screen finishes once the save has gone
        // through.
        lines.findViewById(R.id.tvCreateSI).performClick();
        waitUntil(lines::isFinishing);

        JsonObject saved = server.collection("invoices").get(server.collection("invoices").size() - 1);
        assertEquals("RP", saved.get("InvoiceType").getAsString());
        assertEquals("1", saved.get("SalesReturnReason").getAsString()); // Damaged
        assertEquals("Torn pouches", saved.get("SalesReturnReasonRemarks").getAsString());
        // Relaying the lines screen's result makes the create screen finish with its own result.
        returnResult(replacement, linesIntent, lines);
        assertTrue(replacement.isFinishing());
        Intent result = shadowOf(replacement).getResultIntent();
        assertEquals(20, result.getIntExtra("resultCode", 0));
        assertEquals(saved.get("InvoiceEntryNumber").getAsString(), result.getStringExtra("InvoiceEntryNumber"));

        returnResult(landing, replacementIntent, replacement);
        SalesFragment sales = (SalesFragment) landing.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        RecyclerView card = sales.getView().findViewById(R.id.listReplacement);
        // Polls until the card's first row shows the saved InvoiceNumber, which checks both the
        // card's refresh and that the newest replacement comes first.
        waitUntil(() -> card.getAdapter() != null && card.getAdapter().getItemCount() > 0
                && saved.get("InvoiceNumber").getAsString().equals(text(row(landing, card, 0), R.id.tvDocNo)));
    }
}
