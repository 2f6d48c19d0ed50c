/*
 * Checks the arithmetic the sales screens use. `SalesRules.line` prices a line from its MRP,
 * quantity, retailer margin and the tax within the price; the apply methods and `freeLine` add
 * schemes; and `SalesRules.totals` returns an array whose slots 3 to 6 the tests read as total
 * tax, TCS, round-off and grand total. Two tests put lines into the shared static selections and
 * build the selected-lines screens with Robolectric to show that they display the same figures,
 * then clear the selections so later tests start empty. Other tests cover
 * `Utils.validateFinancialYear` on session values, `kgOfPacks`, and the return quantity dialog's
 * packet and stock checks.
 */
package com.gartetro.waghbakri.sfa.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.baseclasses.BaseAppCompatActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.sfa.activities.CreateSalesInvoiceActivity;
import com.gartetro.waghbakri.sfa.activities.ProductListSalesReturnActivity;
import com.gartetro.waghbakri.sfa.activities.SalesRules;
import com.gartetro.waghbakri.sfa.activities.SelectedProductListSIActivity;
import com.gartetro.waghbakri.sfa.activities.SelectedProductListSRActivity;
import com.gartetro.waghbakri.sfa.pojo.SalesInvoiceTrans;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


/**
 * The rules the sales jobs rest on: a line's price, taxes and scheme; the document's taxes, TCS
 * and round-off, as the selected-lines screen shows them; the financial-year check before a
 * create; packets and kilograms of a batch and its stock; the totals of a return's lines.
 */
public class SalesRulesTest extends SalesTestBase {

    /** 10 packets of Premium Tea 250 g at MRP 144, 10 % retailer margin on the MRP, 5 % GST. */
    private static SalesInvoiceTrans tea(int vendorState, int customerState) {
        // The last two arguments are the vendor's and the customer's state ids; equal ids give
        // CGST plus SGST, and different ids give IGST.
        return SalesRules.line(501, "Premium Tea 250 g", 144.0, 10, 0.25, vendorState, customerState);
    }

    @Test
    public void aLineIsPricedFromItsMrpLessMarginAndTheTaxWithin() {
        // Worked numbers: 10 × 144 = 1440, less the 10 % margin 144, gives 1296.
        SalesInvoiceTrans line = tea(27, 27);
        // 1440 less 10 % (144) is 1296; the 5 % tax within it is 1296 x 5 / 105 = 61.71.
        assertEquals(1440.0, line.getProductAmount(), 0.001);
        assertEquals(144.0, line.getTD(), 0.001);
        assertEquals(61.71, line.getTAXDisc(), 0.001);
        // 1296 less the 61.71 of tax within it gives a taxable value of 1234.29.
        assertEquals(1234.29, line.getTaxable(), 0.001);
        // Within the state CGST and SGST, 2.5 % each.
        assertEquals(2, line.getTaxes().size());
        assertEquals(Integer.valueOf(1), line.getTaxes().get(0).getTaxId());
        // Each half is 2.5 % of 1234.29, which is 30.857 and shows as 30.86.
        assertEquals(30.86, line.getTaxes().get(0).getTaxAmount(), 0.001);
        // 1234.29 + 30.86 + 30.86 gives 1296.01, one paisa over 1296 from rounding each tax
        // separately.
        assertEquals(1296.01, line.getTotalAmount(), 0.001);
        // 10 packets of 0.25 kg make 2.5 kg.
        assertEquals(2.5, line.getLoadedKG(), 0.0001);

        // Between states IGST alone, 5 %.
        SalesInvoiceTrans other = tea(27, 24);
        assertEquals(1, other.getTaxes().size());
        assertEquals(Integer.valueOf(3), other.getTaxes().get(0).getTaxId());
        // Between states, tax id 3 carries the whole 5 % of 1234.29, which is 61.71.
        assertEquals(61.71, other.getTaxes().get(0).getTaxAmount(), 0.001);
    }

    @Test
    public void aSchemeComesOffTheTaxableValueAndTheTaxesFollow() {
        SalesInvoiceTrans line = tea(27, 27);
        // A discount percentage (scheme number 4): 2 % of the line's amount 1440.
        SalesRules.applyPercentage(line, "8", 2.0);
        // The scheme's percentage applies to the line amount 1440, not to the taxable value: 2 %
        // gives 28.80.
        assertEquals(28.80, line.getSchemeAmount(), 0.001);
        assertEquals(1205.49, line.getTaxable(), 0.001);
        // The tax follows the reduced base: 2.5 % of 1205.49 is 30.137, shown as 30.14.
        assertEquals(30.14, line.getTaxes().get(0).getTaxAmount(), 0.001);
        assertEquals("8", line.getSchemes().get(0).getSchemeId());
        // A rupee amount a unit (scheme number 3): Rs 1.50 a packet of 10.
        SalesInvoiceTrans second = tea(27, 27);
        SalesRules.applyAmount(second, "9", 1.5);
        // The amount scheme is per packet, so 1.5 × 10 = 15.
        assertEquals(15.0, second.getSchemeAmount(), 0.001);
        // 1234.29 less 15 gives 1219.29.
        assertEquals(1219.29, second.getTaxable(), 0.001);
        // A free product: the free line costs nothing and carries its parent's product and batch.
        SalesInvoiceTrans free = SalesRules.freeLine(line, 503, 1.0);
        assertTrue(free.getFree());
        assertEquals(Integer.valueOf(501), free.getParentProductId());
        // A null total on the free line counts as zero.
        assertEquals(0.0, free.getTotalAmount() == null ? 0.0 : free.getTotalAmount(), 0.001);
    }

    @Test
    public void theSelectedLinesShowTaxesTcsAndRoundOff() {
        loginAs("sfa.exec@example.com", "pass123");
        // The shared selection is cleared first so lines left by earlier tests do not add to the
        // totals.
        BaseAppCompatActivity.selectedProductList.clear();
        BaseAppCompatActivity.selectedProductList.add(tea(27, 27));
        // Taxable 1234.29 + CGST 30.86 + SGST 30.86 = 1296.01; TCS 1 % of it 12.96; 1308.97 rounds
        // to 1309.00 with 0.03.
        double[] totals = SalesRules.totals(BaseAppCompatActivity.selectedProductList, true, 1.0);
        // Slot 3 is the total tax, 30.86 × 2 = 61.72.
        assertEquals(61.72, totals[3], 0.001);
        assertEquals(12.96, totals[4], 0.001);
        assertEquals(0.03, totals[5], 0.001);
        // Slot 6 is the rounded grand total, 1309.00.
        assertEquals(1309.00, totals[6], 0.001);

        // The screen reads TCS and the states from its intent extras, with TCS on at 1 % and both
        // states equal, matching the call to `totals` above.
        SelectedProductListSIActivity lines = Robolectric.buildActivity(SelectedProductListSIActivity.class,
                new Intent().putExtra("isTCSDeduct", true).putExtra("tCSRate", 1.0)
                        .putExtra("selectedDistributorLocationStateID", 27).putExtra("selectedSalesExecutiveLocationStateID", 27))
                .setup().get();
        idle(0);
        View screen = lines.getWindow().getDecorView();
        assertEquals("\u20b9 61.72", text(screen, R.id.tvTotalTax));
        assertEquals("\u20b9 12.96", text(screen, R.id.tvTCSAmount));
        assertEquals("\u20b9 0.03", text(screen, R.id.tvRoundOffAmount));
        assertEquals("\u20b9 1309.00", text(screen, R.id.tvTotalAmount));
        // The selection is cleared again so later tests start empty.
        BaseAppCompatActivity.selectedProductList.clear();
    }

    @Test
    public void noDocumentIsMadeOutsideTheFinancialYear() {
        Utils utils = new Utils();
        // The year must be active and the end date must not have passed; both conditions are shown
        // failing in turn.
        SessionManager.setYearKey("1");
        SessionManager.setFYActive(true);
        SessionManager.setFYStartDate("01-04-2026");
        SessionManager.setFYEndDate("31-03-2099");
        assertTrue(utils.validateFinancialYear());
        SessionManager.setFYEndDate("30-11-2026");
        // An end date already past fails the check.
        assertFalse(utils.validateFinancialYear());
        SessionManager.setFYEndDate("31-03-2099");
        SessionManager.setFYActive(false);
        // A valid date range still fails while the year is inactive.
        assertFalse(utils.validateFinancialYear());
    }

    @Test
    public void packetsAndKilogramsOfABatchAndItsStock() {
        // Pack unit 2: the pack size is in kilograms; pack unit 1: in grams.
        assertEquals(2.5, CreateSalesInvoiceActivity.kgOfPacks(2, 0.25, 10), 0.0001);
        // Pack unit 1: 250 g × 6 = 1500 g = 1.5 kg.
        assertEquals(1.5, CreateSalesInvoiceActivity.kgOfPacks(1, 250.0, 6), 0.0001);

        // The return's quantity dialog: kilograms make whole packets, checked against the packets
        // the customer was invoiced (10 of batch G501), and must be whole packets to be taken.
        loginAs("sfa.exec@example.com", "pass123");
        BaseAppCompatActivity.selectedSRProductList.clear();
        ProductListSalesReturnActivity batches = Robolectric.buildActivity(ProductListSalesReturnActivity.class, new Intent()
                .putExtra("selectedDistributorID", 101).putExtra("selectedCustomerID", 201).putExtra("selectedCustomerLocationID", 2011)
                .putExtra("retailerSalesChannelID", 1).putExtra("InvoiceEntryNumbers", "1001")).setup().get();
        RecyclerView rows = batches.findViewById(R.id.listData);
        // Invoice 1001 lists two batches; row 0 is the batch invoiced 10 packets.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        row(batches, rows, 0).findViewById(R.id.edtKgQty).performClick();
        waitForDialog(R.id.tvPackSize);
        EditText kilograms = dialogWith(R.id.tvPackSize).findViewById(R.id.edtKgQty);
        // 3 kg ÷ 0.25 kg gives 12 packets, which is more than the 10 invoiced.
        kilograms.setText("3");
        // 12 packets, more than the 10 invoiced.
        assertEquals(batches.getString(R.string.lbl_out_of_stock), ShadowToast.getTextOfLatestToast());
        // The rejected quantity is wiped from the field.
        assertEquals("", kilograms.getText().toString());
        kilograms.setText("0.3");
        // 0.3 ÷ 0.25 = 1.2, which the packet field shows as 1.
        assertEquals("1", text(dialogWith(R.id.tvPackSize).getWindow().getDecorView(), R.id.edtPackQty));
        clickInDialog(R.id.tvSubmit);
        // 0.3 kg is not a whole number of 250 g packets.
        assertEquals(batches.getString(R.string.lbl_valid_qty), ShadowToast.getTextOfLatestToast());
        kilograms.setText("2.5");
        // 2.5 ÷ 0.25 = 10 exactly, the full invoiced quantity, which is accepted.
        assertEquals("10", text(dialogWith(R.id.tvPackSize).getWindow().getDecorView(), R.id.edtPackQty));
        clickInDialog(R.id.tvSubmit);
        // The row shows kilograms to four decimals after the dialog closes.
        assertEquals("2.5000", text(row(batches, rows, 0), R.id.edtKgQty));
        assertEquals("10", text(row(batches, rows, 0), R.id.edtPackQty));
    }

    @Test
    public void aReturnsSelectedLinesAddUp() {
        loginAs("sfa.exec@example.com", "pass123");
        BaseAppCompatActivity.selectedSRProductList.clear();
        BaseAppCompatActivity.selectedSRProductList.add(tea(27, 27));
        // Two 1 kg packets at MRP 540 make 1080 of line amount.
        BaseAppCompatActivity.selectedSRProductList.add(SalesRules.line(502, "Premium Tea 1 kg", 540.0, 2, 1.0, 27, 27));
        // `totals` is called without TCS so its grand total can be compared with what the return
        // screen shows.
        double[] totals = SalesRules.totals(BaseAppCompatActivity.selectedSRProductList, false, 0.0);
        SelectedProductListSRActivity lines = Robolectric.buildActivity(SelectedProductListSRActivity.class,
                new Intent().putExtra("reason", "Sales Return")).setup().get();
        View screen = lines.getWindow().getDecorView();
        // 2.5 kg + 2 kg gives 4.500 kg, and 10 + 2 packets gives 12.
        assertEquals("4.500 Kgs - 12 Pkts", text(screen, R.id.tvTotalKGValue));
        // The subtotal is the line amounts before margin and tax: 1440 + 1080 = 2520.00.
        assertEquals("\u20b9 " + String.format("%.2f", 1440.0 + 1080.0), text(screen, R.id.tvSubTotal));
        assertEquals("\u20b9 " + String.format("%.2f", totals[6]), text(screen, R.id.tvTotalAmount));
        // The grand total is already rounded to whole rupees.
        assertEquals(0.0, totals[6] - Math.rint(totals[6]), 0.0001);
        RecyclerView rows = lines.findViewById(R.id.listData);
        assertEquals(2, rows.getAdapter().getItemCount());
        // The return selection is cleared for later tests.
        BaseAppCompatActivity.selectedSRProductList.clear();
    }
}
