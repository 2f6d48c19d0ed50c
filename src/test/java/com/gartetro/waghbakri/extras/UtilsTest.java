/*
 * The tests call Utils directly, using the session, database and server of the base class. Every
 * expected number must match exactly, because each double assertion uses a delta of 0.
 */
package com.gartetro.waghbakri.extras;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.gartetro.waghbakri.AppTestBase;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.sfa.pojo.Invoice;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;
import java.util.Collections;

/**
 * The shared helper: the receipt and rounding rules, the session and financial-year checks, a
 * downloaded document list stored and cleared again, and a setting read from the server.
 */
public class UtilsTest extends AppTestBase {

    private final Utils utils = new Utils();

    @Test
    public void receiptColumnsAndBillRoundingFollowTheirRules() {
        // Text shorter than the width is padded with spaces: on the right for left columns, on the
        // left for right ones. Longer text is cut to the width.
        assertEquals("Tea  ", utils.leftTextTrimSpace("Tea", 5));
        assertEquals("  9.50", utils.rightTextTrimSpace("9.50", 6));
        assertEquals("Assam", utils.leftTextTrimSpace("Assam Tea", 5));
        // Six characters split into chunks of four leave a last chunk of two.
        assertArrayEquals(new String[]{"abcd", "ef"}, utils.splitString("abcdef", 4));
        // 150.75 goes up to 151, and 1050.40 goes down to 1050.
        assertEquals(151.0, utils.roundOffConvert(150.75), 0);
        assertEquals(1050.0, utils.roundOffConvert(1050.40), 0);
        // 101.0 − 100.60 comes out slightly above 0.4 as a double, so round must bring it to
        // exactly 0.4.
        assertEquals(0.4, utils.round(101.0 - 100.60), 0);
        // The expected 4.76 equals 5 / 1.05 rounded to two places.
        assertEquals(4.76, utils.roundDecimals(utils.getAssessableAmount(5, "true", 5)), 0);
        // 2.5 is 1 % of 250.
        assertEquals(2.5, utils.tCSAmount(250.0, 1.0), 0);
        assertTrue(utils.checkDates("01-04-2026", "01-04-2026"));
        assertFalse(utils.checkDates("02-04-2026", "01-04-2026"));
    }

    @Test
    public void clearSessionLogsOutAndTheFinancialYearNeedsTodayInsideIt() {
        Calendar today = Calendar.getInstance();
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        SessionManager.setLogin(true);
        SessionManager.setYearKey("2026-27");
        SessionManager.setFYActive(true);
        // The year runs from today to a year ahead, so today falls inside it.
        SessionManager.setFYStartDate(WBTea.sdf_date.format(today.getTime()));
        SessionManager.setFYEndDate(WBTea.sdf_date.format(nextYear.getTime()));
        assertTrue(utils.validateFinancialYear());

        // An end date in the past puts today outside the year.
        SessionManager.setFYEndDate("01-01-2000");
        assertFalse(utils.validateFinancialYear());

        utils.clearSession();
        assertFalse(SessionManager.isLogin());
        assertEquals("", SessionManager.getYearKey());
        // After clearSession, the financial-year check fails as well.
        assertFalse(utils.validateFinancialYear());
    }

    @Test
    public void downloadedInvoicesAreStoredAsPostedAndClearedAgain() {
        String siCode = WBTea.res.getString(R.string.lbl_code_sales_invoice_type);
        Invoice invoice = new Invoice();
        invoice.setInvoiceEntryNumber("SI-7");
        invoice.setInvoiceNumber("7");
        invoice.setCustomerName("Shree Stores");
        invoice.setCreatedDate("2026-04-02T10:15:00");
        // The row is stored with IsSubmit "true", so the pending check below does not count it.
        utils.insertSalesInvoice(Collections.singletonList(invoice), siCode, false);

        DataHolder stored = WBTea.mDBAdapter.read("SELECT * FROM InvoiceMaster WHERE InvoiceType ='" + siCode + "'");
        assertEquals(1, stored.getmRow().size());
        assertEquals("true", stored.getmRow().get(0).get("IsSubmit"));
        assertEquals("Shree Stores", stored.getmRow().get(0).get("CustomerPartyName"));
        // The stored creation time comes back with a space in place of the T.
        assertEquals("2026-04-02 10:15:00", utils.lastInvoiceCreatedDate(siCode));
        assertFalse(utils.isPendingPostSalesInvoice());

        utils.clearInvoiceTrans("true", siCode);
        assertEquals("", utils.lastInvoiceCreatedDate(siCode));
    }

    @Test
    public void theCashLimitIsReadFromTheServerSettings() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Zeroing the limit first means the wait passes only once the server's value has been
        // stored.
        SessionManager.setMaxCashLimit(0f);
        utils.setGeneralSettings(activity, WBTea.res.getString(R.string.lbl_cash_receipt_transaction_limit));
        waitUntil(() -> SessionManager.getMaxCashLimit() == 200000f);
    }
}
