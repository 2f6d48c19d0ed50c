/*
 * Drives the payment receipt screens end to end on Robolectric against the test server. Helpers
 * open the receipts list from the drawer, fill the create form through its retailer and payment
 * mode pickers, and tap invoice suggestions. Each test then checks the request the app saves, the
 * result the form hands back, and what the list, view, pending and print screens show. Online and
 * offline runs share the device database, read here through WBTea.mDBAdapter, and the server's
 * requests and sfaReceipts collection. Every screen is built from the intent its parent started,
 * so each step must follow the one that opened it.
 */
package com.gartetro.waghbakri.sfa.van;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.activities.CreatePaymentReceiptActivity;
import com.gartetro.waghbakri.sfa.activities.PaymentModeListActivity;
import com.gartetro.waghbakri.sfa.activities.PendingDocumentListActivity;
import com.gartetro.waghbakri.sfa.activities.PendingPaymentReceiptActivity;
import com.gartetro.waghbakri.sfa.activities.PrinterListActivity;
import com.gartetro.waghbakri.sfa.activities.RetailerListActivity;
import com.gartetro.waghbakri.sfa.activities.ViewPaymentReceiptActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/**
 * Payment receipts: the list kept on the device, a receipt created against the retailer's
 * invoices, one kept offline from the beat plan and posted from the pending receipts, a receipt's
 * view and print, and the checks of the amount and of the mode's own fields.
 */
public class PaymentReceiptTest extends SfaVanTestBase {

    /**
     * Opens the payment receipts entry anew on each call, so a second call after goOffline reloads
     * the list under the new network state. It waits until at least one row is bound and times out
     * on an empty list.
     */
    private static RecyclerView receipts(LandingPageActivity landing) {
        Fragment fragment = openDrawerItem(landing, R.id.paymentReceipts);
        RecyclerView list = fragment.getView().findViewById(R.id.listData);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Picks the row of a picker list that shows the text. */
    private static void pick(Activity form, Class<? extends Activity> picker, String text) {
        // The form must already have started the picker: open takes that intent off the form's
        // started list and throws if it names another activity.
        Activity screen = open(form, picker);
        RecyclerView rows = screen.findViewById(R.id.listData);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        // Rows are matched in order and the first that shows the exact text wins. Its result goes
        // back to the form before the method returns, so the form's fields are filled when pick
        // ends.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            if (findText(row(rows, i), text) != null) {
                tapRow(rows, i);
                returnResult(form, screen);
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Taps the suggestion of the text field at the position, as its drop-down would. */
    private static void pickSuggestion(AutoCompleteTextView field, int position) {
        // The listener is called directly, with a throwaway ListView backed by the field's own
        // adapter as its parent. A listener that reads the item from its parent therefore gets the
        // suggestion at that position. The row view is null and the id equals the position.
        ListView dropDown = new ListView(field.getContext());
        dropDown.setAdapter(field.getAdapter());
        field.getOnItemClickListener().onItemClick(dropDown, null, position, position);
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** A receipt of the distributor executive for Mahalaxmi Stores, in the mode of the picker. */
    private static CreatePaymentReceiptActivity newReceipt(LandingPageActivity landing, String mode) {
        // The add button is found on the landing page, so the receipts fragment must be shown
        // first.
        receipts(landing);
        landing.findViewById(R.id.fabAdd).performClick();
        CreatePaymentReceiptActivity form = open(landing, CreatePaymentReceiptActivity.class);
        form.findViewById(R.id.ivSearchRetailer).performClick();
        pick(form, RetailerListActivity.class, "Mahalaxmi Stores");
        // Picking the retailer loads its invoices as suggestions. Waiting for exactly two keeps
        // suggestion positions 0 and 1 meaningful in the tests below.
        waitFor(() -> ((AutoCompleteTextView) form.findViewById(R.id.edtInvoiceNumber)).getAdapter().getCount() == 2);
        form.findViewById(R.id.ivSearchPaymentMode).performClick();
        pick(form, PaymentModeListActivity.class, mode);
        return form;
    }

    private static String lastReceiptNumber() {
        // Taken as the newest receipt on the server; the cheque test checks the last entry's
        // EntryNo against the number the form returns.
        List<com.google.gson.JsonObject> receipts = server.collection("sfaReceipts");
        return receipts.get(receipts.size() - 1).get("ReceiptNo").getAsString();
    }

    @Test
    public void theReceiptsComeFromTheServerAreKeptAndReadOfflineAndARowOpensItsReceipt() {
        LandingPageActivity landing = loginAs("sfa.exec@example.com", "pass123");
        RecyclerView list = receipts(landing);
        // Reading the row online makes the app fetch the list. The database wait then shows the
        // fetched receipt stored locally with EntryNo 1, which the offline pass below reads back.
        rowWithText(list, "RP/26-27/0001");
        waitFor(() -> WBTea.mDBAdapter.read("SELECT EntryNo FROM InvoicePaymentMaster WHERE EntryNo ='1'").getmRow().size() == 1);

        goOffline();
        // With no active network the list can only come from the stored row, so a matching
        // customer name shows that the local copy holds it.
        RecyclerView offline = receipts(landing);
        View row = rowWithText(offline, "RP/26-27/0001");
        assertEquals("Mahalaxmi Stores", ((TextView) row.findViewById(R.id.tvCustomerName)).getText().toString());
        row.findViewById(R.id.relMain).performClick();
        // started leaves the intent in place, so only its target and extra are checked and the
        // view screen is never built.
        Intent view = started(landing);
        assertEquals(ViewPaymentReceiptActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("1", view.getStringExtra("EntryNo"));
    }

    @Test
    public void aChequeIsReceivedAgainstTheRetailersInvoicesOldestPickedFirst() throws Exception {
        LandingPageActivity landing = loginDistributorExecutive();
        CreatePaymentReceiptActivity form = newReceipt(landing, "Cheque");
        AutoCompleteTextView invoices = form.findViewById(R.id.edtInvoiceNumber);
        // Position 0 then 1 sets both invoices against the receipt, and the 2000 received is
        // spread in that order. The first invoice's 1500 outstanding is cleared, and the 500 left
        // goes to the second, whose outstanding is 800, as the InvoiceNumbersjson check expects.
        pickSuggestion(invoices, 0);
        pickSuggestion(invoices, 1);
        type(form, R.id.edtCheckNo, "004600");
        type(form, R.id.edtCustomerBank, "State Bank");
        type(form, R.id.edtReceivedAmount, "2000");
        screenshot(form, "sfa_payment_receipt_create");
        // Requests are counted before the tap, so awaitRequest only matches a save sent by this
        // submit.
        int before = server.requests.size();
        form.findViewById(R.id.btnSubmit).performClick();
        Map<String, String> saved = awaitRequest("api/ReceiptEntry/Save", before);
        assertEquals("2", saved.get("ModeOfPayment"));
        assertEquals("004600", saved.get("ChequeNo"));
        assertEquals("201", saved.get("Customer"));
        assertTrue(saved.get("InvoiceNumbersjson"), saved.get("InvoiceNumbersjson").contains("\"InvoiceEntryNumber\":\"7001\",\"OutstandingAmount\":1500,\"PaidAmount\":1500")
                && saved.get("InvoiceNumbersjson").contains("\"InvoiceEntryNumber\":\"7002\",\"OutstandingAmount\":800,\"PaidAmount\":500"));
        waitFor(form::isFinishing);
        // The result intent carries a result code extra and the saved receipt's entry number,
        // which must equal the EntryNo of the server's newest receipt.
        assertEquals(10, shadowOf(form).getResultIntent().getIntExtra("resultCode", 0));
        assertEquals(server.collection("sfaReceipts").get(server.collection("sfaReceipts").size() - 1).get("EntryNo").getAsString(),
                shadowOf(form).getResultIntent().getStringExtra("ReceiptEntryNumber"));

        returnResult(landing, form);
        // The receipts fragment is still in the frame, so the list is read from it directly; the
        // wait for at least two rows lets the new receipt appear among them.
        RecyclerView list = landing.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getView().findViewById(R.id.listData);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        rowWithText(list, lastReceiptNumber()).findViewById(R.id.relMain).performClick();

        // its view lists the invoices it was set against
        ViewPaymentReceiptActivity receipt = open(landing, ViewPaymentReceiptActivity.class);
        RecyclerView paid = receipt.findViewById(R.id.listData);
        waitFor(() -> paid.getAdapter() != null && paid.getAdapter().getItemCount() == 2);
        // The view lists each invoice with the amount set against it, 1500.00 and 500.00, matching
        // the split sent in the save.
        assertEquals("SI/26-27/0101 (₹ 1500.00)", ((TextView) row(paid, 0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("SI/26-27/0108 (₹ 500.00)", ((TextView) row(paid, 1).findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void fromTheBeatPlanAReceiptKeptOfflineReturnsItsNumberAndIsPostedFromThePendingReceipts() {
        LandingPageActivity landing = loginDistributorExecutive();
        Fragment plan = openDrawerItem(landing, R.id.myBeatPlans);
        RecyclerView retailers = plan.getView().findViewById(R.id.listData);
        waitFor(() -> retailers.getAdapter() != null && retailers.getAdapter().getItemCount() > 0);
        // Lets the beat plan's delayed work finish before the row is read and tapped.
        idle(1500);
        String retailer = ((TextView) row(retailers, 0).findViewById(R.id.tvRetailerName)).getText().toString();
        tapRow(retailers, 0);
        // Tapping a retailer shows a dialog of actions, and its payment receipt entry starts the
        // form. The retailer's id is read from that intent before open removes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.relPaymentReceipt).performClick();
        String customerId = String.valueOf(started(landing).getIntExtra("selectedCustomerID", -1));
        CreatePaymentReceiptActivity form = open(landing, CreatePaymentReceiptActivity.class);
        assertEquals(retailer, ((TextView) form.findViewById(R.id.edtRetailer)).getText().toString());
        // The form is opened online and the network is dropped only before submit, so the retailer
        // and modes load but the receipt is kept on the device.
        goOffline();
        form.findViewById(R.id.ivSearchPaymentMode).performClick();
        pick(form, PaymentModeListActivity.class, "Cash");
        type(form, R.id.edtReceivedAmount, "500");
        form.findViewById(R.id.btnSubmit).performClick();
        waitFor(form::isFinishing);
        String entryNo = shadowOf(form).getResultIntent().getStringExtra("ReceiptEntryNumber");
        // An entry number starting RP_4_ marks the receipt kept offline, unlike the server's
        // RP/26-27 numbers; it is later sent as ProvisionalReceiptNo.
        assertTrue(entryNo.startsWith("RP_4_"));
        assertEquals(10, shadowOf(form).getResultIntent().getIntExtra("resultCode", 0));
        returnResult(landing, form);

        goOnline();
        Fragment settings = openDrawerItem(landing, R.id.settings);
        settings.getView().findViewById(R.id.relPendingDocuments).performClick();
        PendingDocumentListActivity pending = open(landing, PendingDocumentListActivity.class);
        pending.findViewById(R.id.layoutPaymentReceipt).performClick();
        PendingPaymentReceiptActivity unposted = open(pending, PendingPaymentReceiptActivity.class);
        RecyclerView rows = unposted.findViewById(R.id.listData);
        // Only the receipt kept above is pending, so exactly one row is expected.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        idle(1500);
        tapRow(rows, 0);
        clickInDialog(R.id.tvSubmit);
        // The count is taken between the two taps on tvSubmit, each made in the dialog shown last,
        // so only a save sent from the second tap on is matched.
        int before = server.requests.size();
        clickInDialog(R.id.tvSubmit);
        Map<String, String> posted = awaitRequest("api/ReceiptEntry/Save", before);
        assertEquals(entryNo, posted.get("ProvisionalReceiptNo"));
        assertEquals(customerId, posted.get("Customer"));
        // The test ends only once no InvoicePaymentMaster row is left with IsSubmit 'false', so
        // the posted receipt is no longer pending locally.
        waitFor(() -> WBTea.mDBAdapter.read("SELECT EntryNo FROM InvoicePaymentMaster WHERE IsSubmit ='false'").getmRow().size() == 0);
    }

    @Test
    public void aReceiptShowsItsInvoicesAndPrintsOnAPickedPrinter() throws Exception {
        // no printer connected yet on this device (the app keeps the connection in statics)
        WBTea.mBluetoothSocket = null;
        WBTea.mBluetoothAdapter = null;
        LandingPageActivity landing = loginAs("sfa.exec@example.com", "pass123");
        rowWithText(receipts(landing), "RP/26-27/0001").findViewById(R.id.relMain).performClick();
        ViewPaymentReceiptActivity receipt = open(landing, ViewPaymentReceiptActivity.class);
        RecyclerView invoices = receipt.findViewById(R.id.listData);
        waitFor(() -> invoices.getAdapter() != null && invoices.getAdapter().getItemCount() == 1);
        assertEquals("SI/26-27/0101 (₹ 2500.00)", ((TextView) row(invoices, 0).findViewById(R.id.tvName)).getText().toString());
        // The view shows the cheque number stored with the receipt.
        assertEquals("004512", ((TextView) receipt.findViewById(R.id.edtCheckNo)).getText().toString());
        screenshot(receipt, "sfa_payment_receipt_view");

        receipt.findViewById(R.id.btnPrint).performClick();
        // Without the Bluetooth permissions, the first print tap only asks for them.
        // getNextStartedActivity takes each intent off the list, so the next check sees the
        // following one.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(receipt).getNextStartedActivity().getAction());
        shadowOf(receipt.getApplication()).grantPermissions(android.Manifest.permission.BLUETOOTH, android.Manifest.permission.BLUETOOTH_ADMIN);
        receipt.findViewById(R.id.btnPrint).performClick();
        // With the permissions granted, the second tap asks to turn Bluetooth on. Feeding
        // RESULT_OK back to the receipt makes it go on to the printer list.
        Intent enable = shadowOf(receipt).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        shadowOf(receipt).receiveResult(enable, Activity.RESULT_OK, null);
        assertEquals(PrinterListActivity.class.getName(), shadowOf(receipt).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAmountMustBeAboveZeroWithinTheCashLimitAndTheInvoicesAndTheModesFieldsFilled() {
        LandingPageActivity landing = loginDistributorExecutive();
        CreatePaymentReceiptActivity form = newReceipt(landing, "Cheque");
        View submit = form.findViewById(R.id.btnSubmit);
        // Each submit shows only the first rule that fails, as a toast, so the fields are fixed
        // one at a time: a zero amount, then the cheque number, then the bank, then the amount
        // against the invoice.
        type(form, R.id.edtReceivedAmount, "0");
        submit.performClick();
        assertEquals(form.getString(R.string.lbl_please_enter_valid_received_amount), lastToast());
        type(form, R.id.edtReceivedAmount, "900");
        // The looper clock is moved on 1100 ms before every later tap in this test.
        idle(1100);
        submit.performClick();
        assertEquals(form.getString(R.string.lbl_please_enter_cheque_no), lastToast());
        type(form, R.id.edtCheckNo, "004601");
        idle(1100);
        submit.performClick();
        assertEquals(form.getString(R.string.lbl_please_enter_customer_bank_name), lastToast());
        type(form, R.id.edtCustomerBank, "State Bank");
        // Only the invoice at position 1 is set against the receipt, and the received 900 is more
        // than it has outstanding, so the outstanding rule is the one that fails.
        pickSuggestion(form.findViewById(R.id.edtInvoiceNumber), 1);
        idle(1100);
        submit.performClick();
        assertEquals(form.getString(R.string.lbl_amount_more_than_outstanding), lastToast());

        form.findViewById(R.id.ivSearchPaymentMode).performClick();
        pick(form, PaymentModeListActivity.class, "E-Payment");
        // After switching to E-Payment with the number field emptied, the toast asks for this
        // mode's own reference number.
        type(form, R.id.edtCheckNo, "");
        idle(1100);
        submit.performClick();
        assertEquals(form.getString(R.string.lbl_please_enter_epayment_ref_no), lastToast());

        form.findViewById(R.id.ivSearchPaymentMode).performClick();
        pick(form, PaymentModeListActivity.class, "Cash");
        // In cash mode the limit applies: 250000 is above the 200000.00 that the toast names.
        type(form, R.id.edtReceivedAmount, "250000");
        idle(1100);
        submit.performClick();
        assertEquals(form.getString(R.string.lbl_cash_limit_exceeded, "200000.00"), lastToast());
    }
}
