package com.gartetro.waghbakri.sfa.fragments;
import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.activities.PrinterListActivity;
import com.gartetro.waghbakri.sfa.pojo.InvoiceDetailPojo;
import com.gartetro.waghbakri.sfa.pojo.InvoiceProduct;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Prints the loaded invoice over a Bluetooth printer socket, using a 32-column layout for the
 * 2-inch format.
 */
public class SalesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Constants {

    private LandingPageActivity mActivity;
    private InvoiceDetailPojo mInvoiceDetail;
    private Utils utils;
    /**
     * Each layout string is exactly 32 characters, one full printed row.
     */
    private String blankLine = "                                ";
    private String dashLine = "--------------------------------";
    private String greetings = "Thank You...                    ";
    private String type = "";

    /**
     * Prints over an existing connection if there is one. Otherwise it reconnects to the saved
     * printer, or asks the user to enable Bluetooth or choose a printer.
     */
    private void startPrinting() {
        // Short-circuit evaluation means BLUETOOTH_ADMIN is requested only after BLUETOOTH is
        // granted. Each check returns false once it has asked, so printing stops and has to be
        // started again after the user answers.
        if (!checkBlueToothPermission(mActivity, 501)
                || !checkBlueToothAdminPermission(mActivity, 502))
            return;
        // The socket lives in a static field of WBTea, so a connection opened earlier is reused
        // without reconnecting.
        if (WBTea.mBluetoothSocket != null && WBTea.mBluetoothSocket.isConnected()) {
            startPrintingThread();
        } else {
            // With no saved printer address, Bluetooth is enabled first (request 22) or a printer
            // is picked (request 21).
            if (SessionManager.getPrintingDevice().trim().equalsIgnoreCase("")) {
                WBTea.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (WBTea.mBluetoothAdapter != null) {
                    if (!WBTea.mBluetoothAdapter.isEnabled()) {
                        Intent enableBT = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBT, 22);
                    } else {
                        Intent enableBT = new Intent(mActivity, PrinterListActivity.class);
                        startActivityForResult(enableBT, 21);
                    }

                }
            } else {

                if (WBTea.mBluetoothSocket == null) {
                    WBTea.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    WBTea.mBluetoothDevice = WBTea.mBluetoothAdapter.getRemoteDevice(SessionManager.getPrintingDevice().trim());
                    try {
                        // Uses the standard Serial Port Profile UUID for an RFCOMM connection to
                        // the printer.
                        WBTea.mBluetoothSocket = WBTea.mBluetoothDevice.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
                        // Discovery is cancelled before connecting because an active scan slows
                        // down or disrupts the connection.
                        WBTea.mBluetoothAdapter.cancelDiscovery();
                        // connect() blocks until it connects or throws. On failure the socket
                        // stays assigned but unconnected, so the check below falls through to the
                        // printer picker, and later calls skip this block because the socket is no
                        // longer null.
                        WBTea.mBluetoothSocket.connect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (WBTea.mBluetoothSocket != null && WBTea.mBluetoothSocket.isConnected()) {
                    startPrintingThread();
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_msg_printing_device_not_found));
                    WBTea.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (WBTea.mBluetoothAdapter != null) {
                        if (!WBTea.mBluetoothAdapter.isEnabled()) {
                            Intent enableBT = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBT, 22);
                        } else {
                            Intent enableBT = new Intent(mActivity, PrinterListActivity.class);
                            startActivityForResult(enableBT, 21);
                        }

                    }
                }
            }
        }
    }

    /**
     * Checks bluetooth permission
     */
    public boolean checkBlueToothPermission(AppCompatActivity activity, int REQUEST_CODE) {
        if (ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.BLUETOOTH},
                    REQUEST_CODE);
            return false;
        }

        return true;
    }

    /**
     * Checks blue tooth admin permission
     */
    public boolean checkBlueToothAdminPermission(AppCompatActivity activity, int REQUEST_CODE) {
        if (ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.BLUETOOTH_ADMIN},
                    REQUEST_CODE);
            return false;
        }
        return true;
    }


    /**
     * Does nothing when the invoice or its product list is missing.
     */
    private void startPrintingThread() {

        if (mInvoiceDetail != null && mInvoiceDetail.getProducts() != null) {
            // The socket write may block, so it runs off the calling thread. Exceptions are only
            // printed, so a failed print is silent to the user.
            Thread t = new Thread() {
                public void run() {
                    try {
                        OutputStream os = WBTea.mBluetoothSocket.getOutputStream();
                        String BILL = "";

                        // If the type matches none of the labels, BILL stays empty and zero bytes
                        // are written.
                        if (SessionManager.get2InchPrintFormat()) {
                            if (type.equalsIgnoreCase(getString(R.string.lbl_replacement))
                                    || type.equalsIgnoreCase(getString(R.string.lbl_sales_order))
                                    || type.equalsIgnoreCase(getString(R.string.lbl_sales_return)))
                                BILL = printReplacement2Inch();
                            else if (type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice)))
                                BILL = printThirdVersionInvoice2Inch();
                        } else {
                            if (type.equalsIgnoreCase(getString(R.string.lbl_replacement))
                                    || type.equalsIgnoreCase(getString(R.string.lbl_sales_order))
                                    || type.equalsIgnoreCase(getString(R.string.lbl_sales_return)))
                                BILL = printReplacement3Inch();
                            else if (type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice)))
                                BILL = printThirdVersionInvoice3Inch();
                        }
                        // getBytes() uses the platform default charset.
                        os.write(BILL.getBytes(), 0, BILL.getBytes().length);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            t.start();
        }
    }

    /**
     * Builds the 2 inch print text for the current document type, wrapped every 32 characters
     */
    private String printReplacement2Inch() {

        String BILL = "";
        // Reassigns the shared fields on every call. The longer greeting set here stays in the
        // field for any later print, and each string is 32 characters to fill one row.
        blankLine = "                                ";
        dashLine = "--------------------------------";
        greetings = "Thank You. Visit Again...       ";

        if (mInvoiceDetail != null) {
            // A type that matches no label prints no title row.
            if (type != null && !type.equalsIgnoreCase("")
                    && type.equalsIgnoreCase(getString(R.string.lbl_replacement)))
                BILL = BILL + utils.leftTextTrimSpace("          REPLACEMENT           ", 32);
            else if (type != null && !type.equalsIgnoreCase("")
                    && type.equalsIgnoreCase(getString(R.string.lbl_sales_order)))
                BILL = BILL + utils.leftTextTrimSpace("          SALES ORDER           ", 32);
            else if (type != null && !type.equalsIgnoreCase("")
                    && type.equalsIgnoreCase(getString(R.string.lbl_sales_return)))
                BILL = BILL + utils.leftTextTrimSpace("          SALES RETURN          ", 32);
            else if (type != null && !type.equalsIgnoreCase("")
                    && type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice)))
                BILL = BILL + utils.leftTextTrimSpace("         SALES INVOICE          ", 32);
            if (mInvoiceDetail.getVendorName()!=null && !mInvoiceDetail.getVendorName().trim().equalsIgnoreCase(""))
                BILL = BILL + utils.leftTextTrimSpace(mInvoiceDetail.getVendorName(), 32);

            if (mInvoiceDetail.getVendorGSTN()!=null && !mInvoiceDetail.getVendorGSTN().trim().equalsIgnoreCase(""))
                BILL = BILL + "GSTIN    : " + utils.leftTextTrimSpace(mInvoiceDetail.getVendorGSTN(), 21);

            // Every row below is built to 32 columns: 11-character labels plus 21, 16+6+10 for
            // item headings, 22+10 for sales orders, and 9+23 for totals.
            BILL = BILL + dashLine;

            if (mInvoiceDetail.getInvoiceNo()!=null && !mInvoiceDetail.getInvoiceNo().trim().equalsIgnoreCase(""))
                BILL = BILL + "Inv No   : " + utils.leftTextTrimSpace(mInvoiceDetail.getInvoiceNo(), 21);

            if (mInvoiceDetail.getInvoiceDate()!=null && !mInvoiceDetail.getInvoiceDate().trim().equalsIgnoreCase(""))
                BILL = BILL + "Date     : " + utils.leftTextTrimSpace(mInvoiceDetail.getInvoiceDate(), 21);

            if (mInvoiceDetail.getCustomerName()!=null && !mInvoiceDetail.getCustomerName().trim().equalsIgnoreCase(""))
                BILL = BILL + "Customer : " + utils.leftTextTrimSpace(mInvoiceDetail.getCustomerName(), 21);

            BILL = BILL + dashLine;

            // Sales orders have no Amount column, so Qty widens to fill the row.
            if (type != null && !type.equalsIgnoreCase("")
                    && (type.equalsIgnoreCase(getString(R.string.lbl_replacement))
                    || type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))
                    || type.equalsIgnoreCase(getString(R.string.lbl_sales_return))))
                BILL = BILL + utils.leftTextTrimSpace("Particular", 16) + utils.rightTextTrimSpace("Qty", 6)
                        + utils.rightTextTrimSpace("Amount", 10);
            else if (type != null && !type.equalsIgnoreCase("")
                    && type.equalsIgnoreCase(getString(R.string.lbl_sales_order)))
                BILL = BILL + utils.leftTextTrimSpace("Particular", 22) + utils.rightTextTrimSpace("Qty", 10);

            BILL = BILL + dashLine;

            if (mInvoiceDetail.getProducts()!=null && mInvoiceDetail.getProducts().getProducts()!=null && mInvoiceDetail.getProducts().getProducts().size() > 0)
                BILL = BILL + getPrintItemPart2Inch((ArrayList<InvoiceProduct>) mInvoiceDetail.getProducts().getProducts());

            if (mInvoiceDetail.getTax() != null && mInvoiceDetail.getTax().getTax() != null
                    && mInvoiceDetail.getTax().getTax().size() > 0) {
                for (int index = 0; index < mInvoiceDetail.getTax().getTax().size(); index++) {
                    BILL = BILL + utils.leftTextTrimSpace(mInvoiceDetail.getTax().getTax().get(index).getTaxName(), 16);
                    // The percentage column appears only when the percentage is positive. The row
                    // is 16 + 1 + 5 + 10 = 32 either way, and without a percentage the amount
                    // takes the other 16.
                    if (mInvoiceDetail.getTax().getTax().get(index).getTaxPercentage()!=null &&  mInvoiceDetail.getTax().getTax().get(index).getTaxPercentage()>0) {
                        BILL = BILL + " " + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getTax().getTax().get(index).getTaxPercentage()) + "%", 5);
                        BILL = BILL + utils.rightTextTrimSpace(" " +String.format("%.2f", mInvoiceDetail.getTax().getTax().get(index).getTaxAmount()), 10);
                    } else {
                        BILL = BILL + utils.rightTextTrimSpace(" " +String.format("%.2f", mInvoiceDetail.getTax().getTax().get(index).getTaxAmount()), 16);
                    }
                }

                BILL = BILL + dashLine;
            }
            // Sums loaded weight and packs across products. For example, 1.5 kg and 0.25 kg with 3
            // packs gives "1.750 KGS - 3 PKTS". If both totals are zero, the weight value is
            // blank.
            Double kg = 0.0;
            Integer pack = 0;

            for (int index = 0; index < mInvoiceDetail.getProducts().getProducts().size(); index++) {
                kg = kg + mInvoiceDetail.getProducts().getProducts().get(index).getLoadedKG();
                pack = pack + mInvoiceDetail.getProducts().getProducts().get(index).getLoadedPack();
            }
            String weightString = "";
            if (kg>0){
                weightString = String.format("%.3f", kg) + " KGS";
            }
            if (pack>0){
                if (kg>0)
                    weightString = weightString + " - ";

                weightString = weightString + pack + " PKTS";
            }
            BILL = BILL + utils.leftTextTrimSpace("Weight", 9) + utils.rightTextTrimSpace(weightString, 23);

            // Replacement and sales return print only the subtotal as their total. A sales order
            // prints no amount rows.
            if (type != null && !type.equalsIgnoreCase("")
                    && (type.equalsIgnoreCase(getString(R.string.lbl_replacement)) || type.equalsIgnoreCase(getString(R.string.lbl_sales_return))))
                BILL = BILL + utils.leftTextTrimSpace("Total", 9) + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getSubTotalAmount()), 23);
            else if (type != null && !type.equalsIgnoreCase("")
                    && type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))){
                BILL = BILL + utils.leftTextTrimSpace("Sub Total", 9) + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getSubTotalAmount()), 23);
            }

            if (type != null && !type.equalsIgnoreCase("")
                    && type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {
                BILL = BILL + utils.leftTextTrimSpace("Discount", 9) + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getDiscountAmount()), 23);
                BILL = BILL + utils.leftTextTrimSpace("Taxable", 9) + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getTaxableAmount()), 23);
                BILL = BILL + utils.leftTextTrimSpace("Total Tax", 9) + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getTaxAmount()), 23);
                BILL = BILL + utils.leftTextTrimSpace("RoundOff", 9) + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getRoundOffAmount()), 23);
                BILL = BILL + utils.leftTextTrimSpace("Total", 9) + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getTotalAmount()), 23);
            }
            BILL = BILL + dashLine;
            BILL = BILL + utils.leftTextTrimSpace(greetings, 32);
            BILL = BILL + dashLine;
            BILL = BILL + utils.leftTextTrimSpace("SIGNATURE       : ", 32);
            // Three blank 32-character rows leave space below the signature line.
            BILL = BILL + blankLine;
            BILL = BILL + blankLine;
            BILL = BILL + blankLine;

            String receipt = "";
            for (int index = 0; index < BILL.length(); index++) {
                // Inserts a newline before every 32nd character, so the layout only holds if each
                // appended segment spans exactly the widths given. A 96-character BILL becomes
                // three rows, with breaks before index 32 and 64 and no trailing newline.
                if (index % 32 == 0 && index != 0)
                    receipt = receipt + "\n";
                receipt = receipt + BILL.charAt(index);
            }
            Logg.e("INVOICE PRINT", receipt);
            return receipt;
        }
        // Returns an empty string, which prints nothing, when there is no invoice detail.
        return "";
    }

}
