/*
 * Checks that documents are printed after a create when default printing is on. The @Before pairs
 * one bonded device with Robolectric's Bluetooth adapter shadow and grants the permissions. The
 * @After closes and clears the static socket, device and adapter in WBTea and the saved printing
 * device, so nothing carries over to later tests. The test toggles settings through the real
 * settings fragment and feeds the landing page create results, either directly with created() or
 * by walking the invoice screens. printed() then reads what the app wrote from the shadow socket's
 * output sink, and column width is checked by requiring every line to be exactly 32 or 48
 * characters.
 */
package com.gartetro.waghbakri.sfa.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.fragments.SettingsFragment;
import com.gartetro.waghbakri.sfa.activities.CreateSalesInvoiceActivity;
import com.gartetro.waghbakri.sfa.activities.CreateSalesOrderActivity;
import com.gartetro.waghbakri.sfa.activities.PrinterListActivity;
import com.gartetro.waghbakri.sfa.activities.SelectedProductListSIActivity;
import com.gartetro.waghbakri.sfa.activities.ViewSalesInvoiceActivity;
import com.gartetro.waghbakri.sfa.fragments.SalesFragment;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.InputStream;
import java.util.Collections;

/**
 * After a create, with printing turned on in the settings, the document is printed: the
 * first time the printer is picked from the paired devices, then each document goes to it, 2" (32
 * columns) or 3" (48) as the settings' print format says. Robolectric's Bluetooth shadows stand in
 * for the printer.
 */
public class PrintingTest extends SalesTestBase {

    /**
     * The bonded device's address, expected both in the paired-devices row text and as the saved
     * printing device.
     */
    private static final String PRINTER = "00:11:22:33:44:55";

    @Before
    public void pairAPrinter() {
        // All three permissions are granted so that the app's permission checks do not stop the
        // print path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance(PRINTER);
        shadowOf(printer).setName("Receipt printer");
        // An enabled adapter with exactly one bonded device gives the printer list a single row at
        // position 0.
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        // Starts with no connection, which the first print relies on to ask for a printer.
        WBTea.mBluetoothSocket = null;
    }

    /**
     * The app keeps the printer's connection in statics (WBTea), which outlive the test: closed
     * and dropped, so that later tests start with no printer connected.
     */
    @After
    public void disconnectThePrinter() throws Exception {
        if (WBTea.mBluetoothSocket != null) {
            WBTea.mBluetoothSocket.close();
        }
        WBTea.mBluetoothSocket = null;
        WBTea.mBluetoothDevice = null;
        WBTea.mBluetoothAdapter = null;
        SessionManager.setPrintingDevice("");
    }

    /** Hands the dashboard a create screen's result, as that screen returns it. */
    private void created(LandingPageActivity landing, SalesFragment sales, int menuItem, Class<? extends Activity> screen, int resultCode, String entry) {
        // The speed dial's entries sit in its first child, so menuItem indexes that group; in the
        // test, 0 starts the invoice and 1 the order.
        io.github.yavski.fabspeeddial.FabSpeedDial fab = sales.getView().findViewById(R.id.fabAddSales);
        fab.openMenu();
        ((android.view.ViewGroup) fab.getChildAt(0)).getChildAt(menuItem).performClick();
        Intent create = shadowOf(landing).getNextStartedActivity();
        assertEquals(screen.getName(), create.getComponent().getClassName());
        // Rather than running the create screen, a RESULT_OK with resultCode and
        // InvoiceEntryNumber extras goes straight to the landing page, for example 9 and "1001"
        // for an invoice.
        shadowOf(landing).receiveResult(create, Activity.RESULT_OK,
                new Intent().putExtra("resultCode", resultCode).putExtra("InvoiceEntryNumber", entry));
        idle(0);
    }

    private static String printed(String ending) throws Exception {
        // Bytes the app writes to the socket's output stream come out of this sink.
        InputStream sink = shadowOf(WBTea.mBluetoothSocket).getOutputStreamSink();
        StringBuilder out = new StringBuilder();
        // The 20-second cap makes a missing ending fail the assertions instead of hanging the run.
        long end = System.currentTimeMillis() + 20000;
        long quiet = 0;
        // Runs the main looper and reads until the ending has come and nothing more comes for a second and a half (a
        // writer waiting on a full pipe looks again once a second).
        while ((!out.toString().contains(ending) || quiet < 1500) && System.currentTimeMillis() < end) {
            // available() sizes the read so that it never blocks; 200 waiting bytes are read in
            // one chunk and reset the quiet timer.
            int available = sink.available();
            if (available > 0) {
                byte[] bytes = new byte[available];
                int read = sink.read(bytes);
                out.append(new String(bytes, 0, read));
                quiet = 0;
            } else {
                // the document's detail answers on the main looper before the print is written
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                Thread.sleep(10);
                // Each empty pass adds 10 ms, so 150 empty passes in a row after the ending make
                // 1500 ms and end the loop.
                quiet += 10;
            }
        }
        return out.toString();
    }

    /** Taps the setting's box on the settings screen, opened from the drawer, which turns it on or off. */
    private static void setting(LandingPageActivity landing, int box, boolean on) {
        NavigationView navigationView = landing.findViewById(R.id.navigationView);
        // selectDrawerItem is given the settings menu item directly, which puts the
        // SettingsFragment into frameLayout.
        landing.selectDrawerItem(navigationView.getMenu().findItem(R.id.settings));
        idle(0);
        CheckBox setting = ((SettingsFragment) landing.getSupportFragmentManager().findFragmentById(R.id.frameLayout)).getView().findViewById(box);
        // performClick toggles the box, so "on" is the state expected afterwards; calling this for
        // a box that is already on turns it off and fails the assertion.
        setting.performClick();
        assertEquals(on, setting.isChecked());
    }

    @Test
    public void thePrinterIsPickedOnceThenEachDocumentIsPrintedToIt() throws Exception {
        LandingPageActivity landing = loginAs("sfa.exec@example.com", "pass123");
        setting(landing, R.id.chkDefaultPrinting, true);
        SalesFragment sales = openSales(landing);

        // No printer yet: the invoice's print asks for one among the paired devices.
        created(landing, sales, 0, CreateSalesInvoiceActivity.class, 9, "1001");
        // The print starts asynchronously after the result, so the test waits for the printer list
        // to be started.
        waitUntil(() -> shadowOf(landing).peekNextStartedActivity() != null);
        PrinterListActivity printers = next(landing, PrinterListActivity.class);
        Intent pick = started;
        ListView devices = printers.findViewById(R.id.listPairedDevices);
        // Each adapter row is the device name, a newline, then its address.
        assertEquals("Receipt printer\n" + PRINTER, devices.getAdapter().getItem(0));
        // Picking the row both sets the activity result and saves the device as the printing
        // device, as the next two assertions check.
        shadowOf(devices).performItemClick(0);
        assertEquals(PRINTER, shadowOf(printers).getResultIntent().getStringExtra("DeviceAddress"));
        assertEquals(PRINTER, SessionManager.getPrintingDevice());
        // Returning the picker's result lets the landing page connect, which the wait for a
        // connected socket observes.
        returnResult(landing, pick, printers);
        waitUntil(() -> WBTea.mBluetoothSocket != null && WBTea.mBluetoothSocket.isConnected());

        // 2": a new invoice, made on the invoice screens, printed from the detail of the document
        // the server kept, with its lines and tax, in 32 columns.
        setting(landing, R.id.chk2InchPrintFormat, true);
        // Turning the 2" box on selects the 32-column format for the prints that follow.
        CreateSalesInvoiceActivity create = newInvoice(landing);
        Intent createIntent = started;
        add(create, 3, 0, "10");
        waitForDialog(R.id.tvApply);
        clickInDialog(R.id.tvApply);
        create.findViewById(R.id.btnNext).performClick();
        SelectedProductListSIActivity lines = next(create, SelectedProductListSIActivity.class);
        Intent linesIntent = started;
        lines.findViewById(R.id.tvPreview).performClick();
        ViewSalesInvoiceActivity preview = next(lines, ViewSalesInvoiceActivity.class);
        Intent previewIntent = started;
        preview.findViewById(R.id.btnCreate).performClick();
        waitUntil(preview::isFinishing);
        // Results go back innermost first (preview to lines, lines to create, create to landing),
        // because each screen passes the created entry up in its own result.
        returnResult(lines, previewIntent, preview);
        returnResult(create, linesIntent, lines);
        returnResult(landing, createIntent, create);
        // SIGNATURE marks the end of a printout, so printed() reads until it appears and the
        // output goes quiet.
        String invoice = printed("SIGNATURE");
        assertTrue(invoice, invoice.contains(newest("SI")));
        assertTrue(invoice, invoice.contains("Premium Tea 250 g"));
        assertTrue(invoice, invoice.contains("Total Tax"));
        assertTrue(invoice, invoice.contains("Partic./HSN  Rate   Qty   Amount"));
        // Every line must be exactly 32 characters, so both truncation and padding are checked.
        for (String line : invoice.split("\n")) {
            assertEquals(32, line.length());
        }

        // 3": the sales order in 48 columns.
        setting(landing, R.id.chk2InchPrintFormat, false);
        // The sales fragment is fetched again because opening the settings screen replaced it in
        // frameLayout.
        sales = openSales(landing);
        created(landing, sales, 1, CreateSalesOrderActivity.class, 30, "2001");
        String order = printed("SIGNATURE");
        assertTrue(order.contains("SALES ORDER"));
        for (String line : order.split("\n")) {
            assertEquals(48, line.length());
        }
    }
}
