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
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.activities.PrinterListActivity;
import com.gartetro.waghbakri.sfa.pojo.InvoiceDetailPojo;
import com.gartetro.waghbakri.sfa.pojo.InvoiceProduct;
import com.gartetro.waghbakri.sfa.pojo.PaymentReceiptDetailPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.UUID;

public class MyBeatPlanFragment extends Fragment
    implements SwipeRefreshLayout.OnRefreshListener, Constants {

  private LandingPageActivity mActivity;

  private Utils utils;
  /**
   * These three strings are exactly 32 characters wide, one printed row each, so the 32-character
   * reflow in the print builders keeps them on their own lines.
   */
  private String blankLine = "                                ";
  private String dashLine = "--------------------------------";
  private String greetings = "Thank You...                    ";
  private InvoiceDetailPojo mInvoiceDetail;
  private PaymentReceiptDetailPojo mPaymentReceiptDetail;
  private String type = "";

  /**
   * Fetches a receipt by entry number and prints it once the server confirms success. The loader
   * is shown until either callback fires.
   */
  private void paymentReceiptEntryDetails(String entryNo) {
    final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
    mCustomLoaderDialog.show(false);

    retrofit2.Call<PaymentReceiptDetailPojo> call =
        RetrofitClient.getApiEndPoint()
            .paymentReceiptEntryDetails(
                getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                entryNo,
                getString(R.string.lbl_mobile));
    call.enqueue(
        new retrofit2.Callback<PaymentReceiptDetailPojo>() {
          @Override
          public void onResponse(
              retrofit2.Call<PaymentReceiptDetailPojo> call,
              retrofit2.Response<PaymentReceiptDetailPojo> response) {

            // The loader is hidden before any branch, so it closes whether the outcome is
            // printing, logout or an error message.
            if (mCustomLoaderDialog.isShowing()) {
              mCustomLoaderDialog.hide();
            }

            if (response.body() != null) {
              if (response.body().getMessage() != null) {
                if (response.body().getMessage().getResponseCode() != null) {
                  // Response code 1 means success, and the stored receipt is what
                  // startPrintingThread reads later.
                  if (response.body().getMessage().getResponseCode() == 1) {
                    mPaymentReceiptDetail = response.body();
                    if (mPaymentReceiptDetail != null) {
                      startPrinting();
                    }
                  } else if (response.body().getMessage().getResponseCode() == -1) {
                    Toast.showShortToast(
                        mActivity, response.body().getMessage().getResponseMessage());

                    utils.clearSession();
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    intent.setFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    mActivity.finish();
                  } else {
                    Toast.showShortToast(
                        mActivity, response.body().getMessage().getResponseMessage());
                  }
                } else {
                  Toast.showShortToast(
                      mActivity, getString(R.string.lbl_no_response_from_server));
                }
              } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
              }
            } else {
              Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
            }
          }

          @Override
          public void onFailure(
              retrofit2.Call<PaymentReceiptDetailPojo> call, Throwable throwable) {
            if (mCustomLoaderDialog.isShowing()) {
              mCustomLoaderDialog.hide();
            }
            // Network failures show the throwable's own message.
            Toast.showShortToast(mActivity, throwable.getMessage());
          }
        });
  }

  private void startPrinting() {
    // A missing permission is requested and false is returned, so nothing prints on this call.
    // Because of &&, BLUETOOTH_ADMIN is only checked once BLUETOOTH is granted.
    if (checkBlueToothPermission(mActivity, 501)
        && checkBlueToothAdminPermission(mActivity, 502)) {
      // The socket is held statically in WBTea and reused across prints, so an already connected
      // printer skips all setup.
      if (WBTea.mBluetoothSocket != null && WBTea.mBluetoothSocket.isConnected()) {
        startPrintingThread();
      } else if (SessionManager.getPrintingDevice().trim().equalsIgnoreCase("")) {
        WBTea.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (WBTea.mBluetoothAdapter != null) {
          if (!WBTea.mBluetoothAdapter.isEnabled()) {
            Intent enableBluetooth =
                new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBluetooth, 22);
          } else {
            Intent intent = new Intent(mActivity, PrinterListActivity.class);
            startActivityForResult(intent, 21);
          }
        }
      } else {

        // A new socket is opened only when none exists yet, using the saved device address.
        if (WBTea.mBluetoothSocket == null) {
          WBTea.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
          WBTea.mBluetoothDevice =
              WBTea.mBluetoothAdapter.getRemoteDevice(
                  SessionManager.getPrintingDevice().trim());

          // Any failure here is only logged. The connected check below then reports the device as
          // not found and offers to enable Bluetooth or choose a printer again.
          try {
            WBTea.mBluetoothSocket =
                WBTea.mBluetoothDevice.createRfcommSocketToServiceRecord(
                    UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
            // Discovery is cancelled before connecting, because an ongoing scan slows down or
            // disrupts the RFCOMM connection.
            WBTea.mBluetoothAdapter.cancelDiscovery();
            WBTea.mBluetoothSocket.connect();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

        if (WBTea.mBluetoothSocket != null && WBTea.mBluetoothSocket.isConnected()) {
          startPrintingThread();
        } else {
          Toast.showShortToast(
              mActivity, getString(R.string.lbl_msg_printing_device_not_found));

          WBTea.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
          if (WBTea.mBluetoothAdapter != null) {
            if (!WBTea.mBluetoothAdapter.isEnabled()) {
              Intent enableBluetooth =
                  new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
              startActivityForResult(enableBluetooth, 22);
            } else {
              Intent intent = new Intent(mActivity, PrinterListActivity.class);
              startActivityForResult(intent, 21);
            }
          }
        }
      }
    }
  }

  public boolean checkBlueToothPermission(AppCompatActivity activity, int requestCode) {
    int permissionState =
        ActivityCompat.checkSelfPermission(
            activity, Manifest.permission.BLUETOOTH);
    if (permissionState != PackageManager.PERMISSION_GRANTED) {
      ActivityCompat.requestPermissions(
          activity, new String[] {Manifest.permission.BLUETOOTH}, requestCode);
      return false;
    } else {
      return true;
    }
  }

  public boolean checkBlueToothAdminPermission(AppCompatActivity activity, int requestCode) {
    int permissionState =
        ActivityCompat.checkSelfPermission(
            activity, Manifest.permission.BLUETOOTH_ADMIN);
    if (permissionState != PackageManager.PERMISSION_GRANTED) {
      ActivityCompat.requestPermissions(
          activity, new String[] {Manifest.permission.BLUETOOTH_ADMIN}, requestCode);
      return false;
    } else {
      return true;
    }
  }

  /**
   * An empty type prints nothing. Sales invoice, order, replacement and return print from
   * mInvoiceDetail, and payment receipts print from mPaymentReceiptDetail.
   */
  private void startPrintingThread() {
    if (!type.equalsIgnoreCase("")) {
      if (type.trim().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_sales_invoice))
          || type.trim().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_sales_order))
          || type.trim().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_replacement))
          || type.equalsIgnoreCase(getString(R.string.lbl_sales_return))) {
        if (mInvoiceDetail != null && mInvoiceDetail.getProducts() != null) {
          // Writing to the Bluetooth stream blocks, so each bill is built and sent on its own
          // thread.
          new Thread() {
            public void run() {
              try {
                OutputStream os = WBTea.mBluetoothSocket.getOutputStream();
                String BILL = "";
                // The saved paper-width setting chooses between the 2-inch builders and the 3-inch
                // builders.
                if (SessionManager.get2InchPrintFormat()) {
                  if (type.equalsIgnoreCase(getString(R.string.lbl_replacement))
                      || type.equalsIgnoreCase(getString(R.string.lbl_sales_order))
                      || type.equalsIgnoreCase(getString(R.string.lbl_sales_return))) {
                    BILL = printReplacement2Inch();
                  } else if (type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {
                    BILL = printThirdVersionInvoice2Inch();
                  }
                } else {
                  if (type.equalsIgnoreCase(getString(R.string.lbl_replacement))
                      || type.equalsIgnoreCase(getString(R.string.lbl_sales_order))
                      || type.equalsIgnoreCase(getString(R.string.lbl_sales_return))) {
                    BILL = printReplacement3Inch();
                  } else if (type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {
                    BILL = printThirdVersionInvoice3Inch();
                  }
                }

                // The bytes come from the platform default charset. If no layout branch matched,
                // BILL is empty and zero bytes are written.
                os.write(BILL.getBytes(), 0, BILL.getBytes().length);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          }.start();
        }
      } else if (type.trim().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_payment_receipts))) {
        if (mPaymentReceiptDetail != null && mPaymentReceiptDetail.getEntryNo() != null) {
          new Thread() {
            public void run() {
              try {
                OutputStream os = WBTea.mBluetoothSocket.getOutputStream();
                String BILL = "";
                if (SessionManager.get2InchPrintFormat()) {
                  BILL = printReceipt2Inch();
                } else {
                  BILL = printReceipt3Inch();
                }

                os.write(BILL.getBytes(), 0, BILL.getBytes().length);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          }.start();
        }
      }
    }
  }

  /**
   * Keeps only the lowest-order byte of the big-endian int. For example, 300 (0x012C) gives 0x2C,
   * which is 44.
   */
  private static byte intToByteArray(int value) {
    byte[] b = ByteBuffer.allocate(4).putInt(value).array();

    return b[3];
  }

  //...................2 inch...Replacement/Sales Order/Sales Return/Sales Invoice......Start...................
  private String printReplacement2Inch() {
    blankLine = "                                ";
    dashLine = "--------------------------------";
    // The greeting is reset to a 32-character text for this layout, so it fills exactly one row.
    greetings = "Thank You. Visit Again...       ";
    String BILL = "";
    // With no invoice loaded, an empty string is returned and nothing is printed.
    if (mInvoiceDetail != null) {
      if (type != null
          && !type.equalsIgnoreCase("")
          && type.equalsIgnoreCase(getString(R.string.lbl_replacement))) {
        // Each header is a pre-centred, 32-character string.
        String header = "          REPLACEMENT           ";
        BILL = BILL + utils.leftTextTrimSpace(header, 32);
      } else if (type != null
          && !type.equalsIgnoreCase("")
          && type.equalsIgnoreCase(getString(R.string.lbl_sales_order))) {
        String header = "          SALES ORDER           ";
        BILL = BILL + utils.leftTextTrimSpace(header, 32);
      } else if (type != null
          && !type.equalsIgnoreCase("")
          && type.equalsIgnoreCase(getString(R.string.lbl_sales_return))) {
        String header = "          SALES RETURN          ";
        BILL = BILL + utils.leftTextTrimSpace(header, 32);
      } else if (type != null
          && !type.equalsIgnoreCase("")
          && type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {
        String header = "         SALES INVOICE          ";
        BILL = BILL + utils.leftTextTrimSpace(header, 32);
      }

      // Vendor information
      if (mInvoiceDetail.getVendorName() != null
          && !mInvoiceDetail.getVendorName().trim().equalsIgnoreCase("")) {
        BILL = BILL + utils.leftTextTrimSpace(mInvoiceDetail.getVendorName(), 32);
      }

      if (mInvoiceDetail.getVendorGSTN() != null
          && !mInvoiceDetail.getVendorGSTN().trim().equalsIgnoreCase("")) {
        // "GSTIN    : " is 11 characters, so the value gets 21 to fill the 32-character row. The
        // Inv No, Date and Customer rows follow the same 11 + 21 split.
        BILL =
            BILL
                + "GSTIN    : "
                + utils.leftTextTrimSpace(mInvoiceDetail.getVendorGSTN(), 21);
      }
      BILL = BILL + dashLine;

      // Invoice information
      if (mInvoiceDetail.getInvoiceNo() != null
          && !mInvoiceDetail.getInvoiceNo().trim().equalsIgnoreCase("")) {
        BILL =
            BILL
                + "Inv No   : "
                + utils.leftTextTrimSpace(mInvoiceDetail.getInvoiceNo(), 21);
      }
      if (mInvoiceDetail.getInvoiceDate() != null
          && !mInvoiceDetail.getInvoiceDate().trim().equalsIgnoreCase("")) {
        BILL =
            BILL
                + "Date     : "
                + utils.leftTextTrimSpace(mInvoiceDetail.getInvoiceDate(), 21);
      }

      // Customer information
      if (mInvoiceDetail.getCustomerName() != null
          && !mInvoiceDetail.getCustomerName().trim().equalsIgnoreCase("")) {
        BILL =
            BILL
                + "Customer : "
                + utils.leftTextTrimSpace(mInvoiceDetail.getCustomerName(), 21);
      }
      BILL = BILL + dashLine;

      // Products header
      if (type != null
          && !type.equalsIgnoreCase("")
          && (type.equalsIgnoreCase(getString(R.string.lbl_replacement))
              || type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))
              || type.equalsIgnoreCase(getString(R.string.lbl_sales_return)))) {
        // Widths are 16 + 6 + 10 = 32. The sales-order header below uses 22 + 10, because that
        // layout has no Amount column.
        BILL = BILL + utils.leftTextTrimSpace("Particular", 16);
        BILL = BILL + utils.rightTextTrimSpace("Qty", 6);
        BILL = BILL + utils.rightTextTrimSpace("Amount", 10);
      } else if (type != null
          && !type.equalsIgnoreCase("")
          && type.equalsIgnoreCase(getString(R.string.lbl_sales_order))) {
        BILL = BILL + utils.leftTextTrimSpace("Particular", 22);
        BILL = BILL + utils.rightTextTrimSpace("Qty", 10);
      }

      BILL = BILL + dashLine;

      // Product list
      if (mInvoiceDetail.getProducts() != null
          && mInvoiceDetail.getProducts().getProducts() != null
          && mInvoiceDetail.getProducts().getProducts().size() > 0) {
        BILL =
            BILL + getPrintItemPart2Inch((ArrayList<InvoiceProduct>) mInvoiceDetail.getProducts().getProducts());
      }

      // Tax information
      if (mInvoiceDetail.getTax() != null
          && mInvoiceDetail.getTax().getTax() != null
          && mInvoiceDetail.getTax().getTax().size() > 0) {
        for (int i = 0; i < mInvoiceDetail.getTax().getTax().size(); i++) {
          BILL =
              BILL
                  + utils.leftTextTrimSpace(
                      mInvoiceDetail.getTax().getTax().get(i).getTaxName(), 16);

          if (mInvoiceDetail.getTax().getTax().get(i).getTaxPercentage() != null
              && mInvoiceDetail.getTax().getTax().get(i).getTaxPercentage() > 0) {
            // Separator, percentage and amount take 1 + 5 + 10, which with the 16-character name
            // fills 32. A rate of 9 renders as "9.00%", exactly the 5 characters allowed.
            BILL =
                BILL
                    + " "
                    + utils.rightTextTrimSpace(
                    String.format(
                        "%.2f", mInvoiceDetail.getTax().getTax().get(i).getTaxPercentage())
                        + "%",
                    5);
            BILL =
                BILL
                    + utils.rightTextTrimSpace(
                    " " + String.format("%.2f", mInvoiceDetail.getTax().getTax().get(i).getTaxAmount()),
                    10);
          } else {
            // With no positive percentage, the amount takes the 16 characters the percentage and
            // amount would have shared, keeping the row at 32.
            BILL =
                BILL
                    + utils.rightTextTrimSpace(
                    " " + String.format("%.2f", mInvoiceDetail.getTax().getTax().get(i).getTaxAmount()),
                    16);
          }
        }
        // The closing dash row is only added when at least one tax line was printed.
        BILL = BILL + dashLine;
      }

      // Calting KG and Pack
      Double totalKG = 0.0;
      Integer totalPack = 0;
      for (int i = 0; i < mInvoiceDetail.getProducts().getProducts().size(); i++) {
        totalKG = totalKG + mInvoiceDetail.getProducts().getProducts().get(i).getLoadedKG();
        totalPack = totalPack + mInvoiceDetail.getProducts().getProducts().get(i).getLoadedPack();
      }

      String qtyAndWeight = "";
      // For example, 2.5 kg and 3 packs give "2.500 KGS - 3 PKTS", and packs alone give "3 PKTS".
      // When both totals are zero the text stays empty, so the Weight row prints only its label
      // and padding.
      if (totalKG > 0) {
        qtyAndWeight = String.format("%.3f", totalKG) + " KGS";
      }
      if (totalPack > 0) {
        if (totalKG > 0) {
          qtyAndWeight = qtyAndWeight + " - " + totalPack + " PKTS";
        } else {
          qtyAndWeight = totalPack + " PKTS";
        }
      }

      // The label gets 9 and the value 23, so the row is 32. All total rows below use the same 9 +
      // 23 split.
      BILL = BILL + utils.leftTextTrimSpace("Weight", 9);
      BILL = BILL + utils.rightTextTrimSpace(qtyAndWeight, 23);

      // totals
      if (type != null
          && !type.equalsIgnoreCase("")
          && (type.equalsIgnoreCase(getString(R.string.lbl_replacement))
              || type.equalsIgnoreCase(getString(R.string.lbl_sales_return)))) {
        BILL = BILL + utils.leftTextTrimSpace("Total", 9);
        BILL =
            BILL
                + utils.rightTextTrimSpace(
                String.format("%.2f", mInvoiceDetail.getSubTotalAmount()), 23);
      } else if (type != null
          && !type.equalsIgnoreCase("")
          && type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {
        BILL = BILL + utils.leftTextTrimSpace("Sub Total", 9);
        BILL =
            BILL
                + utils.rightTextTrimSpace(
                String.format("%.2f", mInvoiceDetail.getSubTotalAmount()), 23);
      }

      // Invoice totals
      if (type != null
          && !type.equalsIgnoreCase("")
          && type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {
        BILL = BILL + utils.leftTextTrimSpace("Discount", 9);
        BILL =
            BILL
                + utils.rightTextTrimSpace(
                String.format("%.2f", mInvoiceDetail.getDiscountAmount()), 23);

        BILL = BILL + utils.leftTextTrimSpace("Taxable", 9);
        BILL =
            BILL
                + utils.rightTextTrimSpace(
                String.format("%.2f", mInvoiceDetail.getTaxableAmount()), 23);

        BILL = BILL + utils.leftTextTrimSpace("Total Tax", 9);
        BILL =
            BILL
                + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getTaxAmount()), 23);

        BILL = BILL + utils.leftTextTrimSpace("RoundOff", 9);
        BILL =
            BILL
                + utils.rightTextTrimSpace(
                String.format("%.2f", mInvoiceDetail.getRoundOffAmount()), 23);

        BILL = BILL + utils.leftTextTrimSpace("Total", 9);
        BILL =
            BILL + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getTotalAmount()), 23);
      }

      BILL = BILL + dashLine;
      BILL = BILL + utils.leftTextTrimSpace(greetings, 32);
      BILL = BILL + dashLine;
      // The three blank rows after the signature label leave empty printed space below it.
      BILL = BILL + utils.leftTextTrimSpace("SIGNATURE       : ", 32);
      BILL = BILL + blankLine;
      BILL = BILL + blankLine;
      BILL = BILL + blankLine;

      // Rows are never newline-terminated. This loop cuts the flat BILL string every 32
      // characters, so each row's padded widths must add up to exactly 32. For example, an
      // 11-character label plus 21 makes 32, and 16 + 6 + 10 makes 32. A row that comes out
      // shorter or longer shifts every row after it.
      String finalBILL = "";
      for (int i = 0; i < BILL.length(); i++) {
        if (i % 32 == 0) {
          if (i != 0) {
            finalBILL = finalBILL + "\n";
          }
        }
        finalBILL = finalBILL + BILL.charAt(i);
      }
      Logg.e("INVOICE PRINT", finalBILL);

      return finalBILL;
    } else {
      return BILL;
    }
  }

}
