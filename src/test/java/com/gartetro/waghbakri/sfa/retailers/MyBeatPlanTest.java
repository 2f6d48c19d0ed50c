/*
 * Robolectric tests that log in as different executives, open the beat plan screen from the drawer
 * and check the beats its spinner offers, the beat it preselects, the retailers it lists and what
 * each action of a retailer's option dialog starts, online, offline and through to the print step.
 * Helpers such as openDrawerItem, waitUntil, layout, tapRow, lastRequest, setOnline and the
 * recorded server requests come from the shared base class. A system property set before each test
 * and cleared after it makes spinners report selections only when laid out, so openBeatPlan lays
 * the activity out repeatedly until the loader is gone and the list holds the expected rows. The
 * expected beat, its id, its retailer count and its first retailer are fixed at class load from
 * today's weekday.
 */
package com.gartetro.waghbakri.sfa.retailers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.sfa.activities.CreateCheckInActivity;
import com.gartetro.waghbakri.sfa.activities.CreatePaymentReceiptActivity;
import com.gartetro.waghbakri.sfa.activities.CreateReplacementActivity;
import com.gartetro.waghbakri.sfa.activities.CreateSalesInvoiceActivity;
import com.gartetro.waghbakri.sfa.activities.CreateSalesOrderActivity;
import com.gartetro.waghbakri.sfa.activities.PrinterListActivity;
import com.gartetro.waghbakri.sfa.fragments.MyBeatPlanFragment;
import com.gartetro.waghbakri.sfa.pojo.MyBeatCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/**
 * The beat plan of the SFA drawer: the beats, the retailers of the picked beat as a
 * searchable timeline online and offline, a retailer's actions and the print after a create.
 */
public class MyBeatPlanTest extends SfaRetailersTestBase {

    private static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.listData);
    }

    private static Spinner beats(Fragment fragment) {
        return fragment.getView().findViewById(R.id.spnBeatCode);
    }

    private static String selectedBeat(Fragment fragment) {
        return ((MyBeatCode) beats(fragment).getSelectedItem()).getBeatCode();
    }

    private static String retailerName(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out, so
        // callers lay the activity out before reading a name.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvRetailerName)).getText().toString();
    }

    /** No loader (or other dialog) is showing: no load is under way. */
    private static boolean idleScreen() {
        // getShownDialogs can still hold dialogs that were shown earlier and since dismissed, so
        // only one whose isShowing is true counts as a load under way.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Today's beat of the distributor executive (Dinesh, of Shree Traders) in the stand-in's beat
     * plans: PUN-01 (301: Mahalaxmi Stores, Sai Kirana) on Monday, Wednesday and Friday, PUN-02
     * (302: Om General Store) on the other days.
     */
    private static final boolean PUN_01_TODAY = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) % 2 == 0;
    /**
     * Calendar numbers Sunday as 1 through Saturday as 7, so Monday (2), Wednesday (4) and Friday
     * (6) are even and pick PUN-01. Tuesday (3) is odd and gives PUN-02, beat id 302, one retailer
     * and first retailer id 203. The choice is made once, when the class loads.
     */
    private static final String TODAYS_BEAT = PUN_01_TODAY ? "PUN-01" : "PUN-02";
    private static final String TODAYS_BEAT_ID = PUN_01_TODAY ? "301" : "302";
    private static final int TODAYS_RETAILERS = PUN_01_TODAY ? 2 : 1;
    private static final String FIRST_RETAILER = PUN_01_TODAY ? "Mahalaxmi Stores" : "Om General Store";
    private static final int FIRST_RETAILER_ID = PUN_01_TODAY ? 201 : 203;

    /**
     * Robolectric reads this system property to decide how spinners report a selection.
     */
    private static final String REAL_SPINNER_SELECTION = "robolectric.useRealSpinnerSelection";

    /**
     * Spinners report a selection when they are laid out, as on a phone. Robolectric's own spinner
     * reports every setSelection at once: the screen's setSelection(0) and then setSelection of
     * today's beat would load two beats, and the list would show whichever answer came last.
     */
    @Before
    public void spinnersReportSelectionsAsOnAPhone() {
        System.setProperty(REAL_SPINNER_SELECTION, "true");
    }

    @After
    public void spinnersBackToRobolectrics() {
        // Clearing the property hands other test classes Robolectric's usual spinner again.
        System.clearProperty(REAL_SPINNER_SELECTION);
    }

    /**
     * Returns only after the list shows exactly the given number of retailers and no loader is
     * open, with the rows laid out so their view holders can be read.
     */
    private static Fragment openBeatPlan(LandingPageActivity landing, int retailers) {
        Fragment fragment = openDrawerItem(landing, R.id.myBeatPlans);
        assertTrue(fragment instanceof MyBeatPlanFragment);
        // Laid out as each frame does, the spinner reports its selection and the beat's retailers load.
        waitUntil(() -> {
            // Each poll lays the screen out, as a frame would, because with real spinner selection
            // the beat is only reported, and its retailers only requested, during layout.
            layout(landing);
            return idleScreen() && list(fragment).getAdapter() != null && list(fragment).getAdapter().getItemCount() == retailers;
        });
        // A first match can come from the screen's own setSelection(0) before the selection of
        // today's beat lands, so the test idles once more and waits again until the count holds
        // with no loader showing.
        layout(landing);
        idle(100);
        waitUntil(() -> idleScreen() && list(fragment).getAdapter().getItemCount() == retailers);
        layout(landing);
        // A last layout binds the rows so retailerName can find their holders.
        return fragment;
    }

    /** Taps the retailer row and then the action of the options dialog; returns what it started. */
    private static Intent action(LandingPageActivity landing, Fragment fragment, int row, int actionId) {
        // The tap opens an options dialog, taken here as the latest dialog shown.
        tapRow(landing, list(fragment), row);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(actionId).performClick();
        // The option must close its dialog, so the next call's latest dialog is a new one.
        assertFalse(dialog.isShowing());
        // getNextStartedActivity also removes the intent from the queue, so each call reads only
        // the activity its own action started.
        return shadowOf(landing).getNextStartedActivity();
    }

    @Test
    public void theDistributorExecutiveSeesHisDistributorsBeatsWithTodaysWeekdaysBeatAndItsRetailersActionsCarryTheRetailer() {
        LandingPageActivity landing = loginDistributorExecutive();
        Fragment fragment = openBeatPlan(landing, TODAYS_RETAILERS);
        // This executive's distributor has two beats, and the weekday decides which of them is
        // selected.
        assertEquals(2, beats(fragment).getCount());
        assertEquals(TODAYS_BEAT, selectedBeat(fragment));
        assertEquals(FIRST_RETAILER, retailerName(list(fragment), 0));

        Intent order = action(landing, fragment, 0, R.id.relSalesOrder);
        assertEquals(CreateSalesOrderActivity.class.getName(), order.getComponent().getClassName());
        // A default of -1 makes a missing extra fail rather than match.
        assertEquals(FIRST_RETAILER_ID, order.getIntExtra("selectedCustomerID", -1));
        assertEquals(1, order.getIntExtra("retailerSalesChannelID", -1));
        assertEquals("General Trade", order.getStringExtra("retailerSalesChannelName"));
        assertEquals(TODAYS_BEAT_ID, order.getStringExtra("selectedBeatID"));
        assertEquals(TODAYS_BEAT, order.getStringExtra("selectedBeatCode"));

        // Invoice, replacement and return all need the same row tapped again, because each action
        // closes the dialog.
        assertEquals(CreateSalesInvoiceActivity.class.getName(), action(landing, fragment, 0, R.id.relSalesInvoice).getComponent().getClassName());
        Intent replacement = action(landing, fragment, 0, R.id.relSalesReplacement);
        assertEquals(CreateReplacementActivity.class.getName(), replacement.getComponent().getClassName());
        assertEquals(landing.getString(R.string.lbl_replacement), replacement.getStringExtra("reason"));
        // Sales return carries its own reason string, distinct from the replacement's.
        assertEquals(landing.getString(R.string.lbl_sales_return), action(landing, fragment, 0, R.id.relSalesReturn).getStringExtra("reason"));
        Intent receipt = action(landing, fragment, 0, R.id.relPaymentReceipt);
        assertEquals(CreatePaymentReceiptActivity.class.getName(), receipt.getComponent().getClassName());
        assertEquals(FIRST_RETAILER_ID, receipt.getIntExtra("selectedCustomerID", -1));
        Intent checkIn = action(landing, fragment, 0, R.id.relCheckIns);
        assertEquals(CreateCheckInActivity.class.getName(), checkIn.getComponent().getClassName());
        // Check-in and no-activity both send IsCheckIn, true and false; each default is the
        // opposite value, so a missing extra fails.
        assertTrue(checkIn.getBooleanExtra("IsCheckIn", false));
        assertEquals(FIRST_RETAILER_ID, checkIn.getIntExtra("selectedCustomerID", -1));
        assertFalse(action(landing, fragment, 0, R.id.relNoActivity).getBooleanExtra("IsCheckIn", true));
    }

    @Test
    public void anotherDistributorsExecutiveSeesThatDistributorsBeat() {
        LandingPageActivity landing = loginDistributorExecutive("sfa.dist2@example.com");
        // An executive of the other distributor sees only that distributor's single beat, with one
        // retailer.
        Fragment fragment = openBeatPlan(landing, 1);
        assertEquals(1, beats(fragment).getCount());
        assertEquals("NSK-01", selectedBeat(fragment));
        assertEquals("Nashik Tea House", retailerName(list(fragment), 0));
    }

    @Test
    public void theCompanyExecutiveStartsOnTheFirstBeatAndSearchesItsRetailers() {
        LandingPageActivity landing = loginAs("sfa.exec@example.com", "pass123");
        // The company executive gets no weekday beat: the first beat is selected, and its two
        // retailers are listed.
        Fragment fragment = openBeatPlan(landing, 2);
        assertEquals("PUN-01", selectedBeat(fragment));
        ((EditText) fragment.getView().findViewById(R.id.edtSearch)).setText("karve");
        // The search text filters the loaded rows, here down to one.
        waitUntil(() -> list(fragment).getAdapter().getItemCount() == 1);
        layout(landing);
        assertEquals("Sai Kirana", retailerName(list(fragment), 0));

        // With real spinner selection, the new choice is only reported at the following layout.
        beats(fragment).setSelection(1);
        layout(landing);
        // The list can still show the old beat's rows, so the test first waits for a request
        // carrying PUN-02.
        waitUntil(() -> "PUN-02".equals(lastRequest("api/AutoComplete/BeatCodeAndDistributorOnRetailerList").get("BeatCode")));
        waitUntil(() -> list(fragment).getAdapter().getItemCount() == 1);
        layout(landing);
        assertEquals("Om General Store", retailerName(list(fragment), 0));
    }

    @Test
    public void offlineTheBeatAndItsRetailersComeFromTheDeviceWithTheirOwnIdAndCode() {
        LandingPageActivity landing = loginDistributorExecutive();
        // The session has to hold today's beat code before the device goes offline, since the
        // offline screen is expected to select that same beat.
        waitUntil(() -> !SessionManager.getTodayBeatCode().isEmpty());
        setOnline(false);
        // Calls the landing page started while online may still be answered.
        waitForCalls();
        // Counting requests only after pending calls settle means any later request comes from the
        // beat plan itself.
        int before = server.requests.size();
        Fragment fragment = openBeatPlan(landing, TODAYS_RETAILERS);
        assertEquals(TODAYS_BEAT, selectedBeat(fragment));
        assertEquals(FIRST_RETAILER, retailerName(list(fragment), 0));

        Intent invoice = action(landing, fragment, 0, R.id.relSalesInvoice);
        assertEquals(TODAYS_BEAT_ID, invoice.getStringExtra("selectedBeatID"));
        assertEquals(TODAYS_BEAT, invoice.getStringExtra("selectedBeatCode"));
        // The beat, the retailers and the invoice extras all came from the device: no request was
        // made.
        assertEquals(before, server.requests.size());
        // Going back online restores the state the other tests expect.
        setOnline(true);
    }

    @Test
    public void anInvoiceCreatedFromTheBeatIsPrintedAfterBluetoothIsOnAndAPrinterPicked() {
        LandingPageActivity landing = loginDistributorExecutive();
        // With default printing on, an invoice result leads into the print flow.
        SessionManager.setDefaultPrinting(true);
        // The Bluetooth permissions are granted up front, so the flow reaches the request to
        // enable Bluetooth.
        shadowOf(landing.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        Fragment fragment = openBeatPlan(landing, TODAYS_RETAILERS);
        Intent invoice = action(landing, fragment, 0, R.id.relSalesInvoice);

        // These are the extras the landing page reads from a create result; the invoice entry
        // number identifies the document to print.
        Intent created = new Intent().putExtra("resultCode", 9).putExtra("InvoiceEntryNumber", "1001");
        shadowOf(landing).receiveResult(invoice, Activity.RESULT_OK, created);
        // The enable request may be started asynchronously, so the test waits for it before
        // reading it.
        waitUntil(() -> shadowOf(landing).peekNextStartedActivity() != null);
        Intent enable = shadowOf(landing).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());

        // Once Bluetooth is reported enabled, the printer list opens at once.
        shadowOf(landing).receiveResult(enable, Activity.RESULT_OK, null);
        Intent printers = shadowOf(landing).getNextStartedActivity();
        assertEquals(PrinterListActivity.class.getName(), printers.getComponent().getClassName());
    }
}
