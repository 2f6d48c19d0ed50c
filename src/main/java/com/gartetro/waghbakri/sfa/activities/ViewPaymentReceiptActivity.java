/*
 * Shows one payment receipt in a read-only form and prints it on a Bluetooth printer. onCreate
 * fills the distributor and sales executive from the session, then receiveIntent chooses the
 * source: the server for submitted receipts or entries with no local row, and the local
 * InvoicePaymentMaster and InvoicePaymentTrans tables when offline or unsubmitted. Either loader
 * fills the views, builds the invoice grid and stores the receipt in mPaymentReceiptDetail, which
 * the 2-inch and 3-inch text builders read. The print button works through the Bluetooth adapter,
 * device and socket kept in static WBTea fields, connecting or asking for a printer first when
 * needed. The picker results and autocomplete adapter write into the same selected-item fields.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.custom.RecyclerTouchListener;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.pojo.InvoiceNumber;
import com.gartetro.waghbakri.sfa.pojo.Party;
import com.gartetro.waghbakri.sfa.pojo.PartyListPojo;
import com.gartetro.waghbakri.sfa.pojo.PaymentMode;
import com.gartetro.waghbakri.sfa.pojo.PaymentReceiptDetailPojo;
import com.gartetro.waghbakri.sfa.pojo.Retailer;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Response;

public class ViewPaymentReceiptActivity extends AppCompatActivity implements Constants{
    /**
     * Request code for the printer list screen. Its result carries the chosen device address under
     * the DeviceAddress extra, and onActivityResult connects to that address on a separate thread.
     */
    private static final int REQUEST_CONNECT_DEVICE = 21;
    /**
     * Request code for the system prompt that turns Bluetooth on. When that prompt returns,
     * onActivityResult opens the printer list screen.
     */
    private static final int REQUEST_ENABLE_BT = 22;
    /**
     * Set to this in onCreate. Inner classes, listeners and worker threads use it as their
     * context, so it is null until onCreate has run.
     */
    private ViewPaymentReceiptActivity mActivity;
    private Utils utils;
    private ImageView ivBack;
    private RecyclerView listData;
    private Button btnSubmit;
    private Button btnPrint;
    private RelativeLayout layoutMain;
    private RelativeLayout layoutContent;
    private LinearLayout llDateTime;
    private RelativeLayout relEntryTime;
    private RelativeLayout relReceiptNo;
    private RelativeLayout relCustomerBank;

    private RelativeLayout relInvoiceNumber;
    private View viewReceiptNo;
    private TextView tvEntryDateValue;
    private TextView tvEntryTimeValue;
    private TextView tvReceiptNoValue;
    private TextView tvDate;
    private TextView tvDateTitle;
    private TextView tvCheckNo;
    private Calendar calendarDate;
    private LinearLayout layoutCheckRefNo;
    private TextView tvTitle;
    private ImageView ivSearchDistributor;
    private ImageView ivSearchRetailer;
    private ImageView ivSearchPaymentMode;
    private ImageView ivSearchInvoiceNumber;
    private ImageView ivSearchSalesExecutive;
    private AutoCompleteTextView edtDistributor;
    private AutoCompleteTextView edtRetailer;
    private AutoCompleteTextView edtSalesExecutive;
    private EditText edtReceivedAmount;
    private EditText edtRemarks;
    private EditText edtCheckNo;
    private EditText edtCustomerBank;
    private AutoCompleteTextView edtPaymentMode;
    private AutoCompleteTextView edtInvoiceNumber;
    private LinearLayout layoutSelectedInvoiceNumber;
    /**
     * Full distributor list built from DistributorMaster rows. The name filter always searches
     * this list, so it must be set before the adapter starts filtering.
     */
    private ArrayList<Party> distributorList = null;
    /**
     * Current filter result. The adapter's count, items and views and the autocomplete item-click
     * handler all index into this list, so a drop-down position refers to it and not to
     * distributorList.
     */
    private ArrayList<Party> filteredDistributorList = null;
    /**
     * Request code for DistributorListActivity. The result's selectedDistributor extra goes
     * through setDistributorData.
     */
    private int REQUEST_CODE_DISTRIBUTOR_LIST = 1;
    private Party selectedDistributor = null;
    /**
     * -1 means no distributor is chosen. onCreate replaces it with the session's parent party id
     * before any receipt loads.
     */
    private int selectedDistributorID = -1;
    private int selectedCompanySalesExecutiveID = -1;
    private RelativeLayout relInnerDistributor;
    private ArrayList<Retailer> retailerList = null;
    private ArrayList<Retailer> filteredRetailerList = null;
    private int REQUEST_CODE_RETAILER = 2;
    private Retailer selectedRetailer = null;
    private int selectedRetailerID = -1;
    private ArrayList<PaymentMode> paymentModeList = null;
    private ArrayList<PaymentMode> filteredPaymentModeList = null;
    private int REQUEST_CODE_PAYMENT_MODE = 4;
    private PaymentMode selectedPaymentMode = null;
    private String selectedPaymentModeID = "";
    private Spinner spnPaymentMode;
    private int REQUEST_CODE_SALES_INVOICE_LIST = 3;
    /**
     * Invoices of the loaded receipt that are shown in listData. Both loaders replace it with the
     * receipt's own list, and the grid's click handler reads the tapped position from it.
     */
    private ArrayList<InvoiceNumber> selectedInvoiceList = new ArrayList<>();
    private DistributorBGProcessing mDistributorProcessing;
    /**
     * Text of calendarDate formatted with WBTea.sdf_date. It is kept in step with tvDate by
     * onCreate and the date-set listener.
     */
    private String selectedDate = "";
    private String ChequeNo = "";
    private String ChequeDate = "";
    private String EPaymentRefrenceNo = "";
    private String EPaymentDate = "";
    private String CustomerBankName = "";
    private Toolbar toolbar;
    private TextView tvNoDataFound;

    /**
     * Thirty-two spaces, one empty line at the 2-inch width. printReceipt3Inch assigns
     * 48-character values to this field and to dashLine, and those values stay on the instance
     * after that call returns.
     */
    private String blankLine = "                                ";

    private String dashLine = "--------------------------------";

    /**
     * Receipt on screen, set by either loader. startPrintingThread and both text builders do
     * nothing unless this object and its entry number are non-null.
     */
    private PaymentReceiptDetailPojo mPaymentReceiptDetail;

    /**
     * This handler is created together with the activity on the main thread, so its messages run
     * there. After a successful connect, the connect thread sends message 0. Any message received
     * here closes the progress dialog and shows the connected notice.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            WBTea.mBluetoothConnectProgressDialog.dismiss();
            Toast.showShortToast(mActivity, "DeviceConnected");
        }
    };

    /**
     * Order matters here. findViews must run before any view is used and before
     * setSupportActionBar reads toolbar. prepareScreenForView locks the form before values go in.
     * receiveIntent runs last, so the loaded receipt's names replace the session defaults set just
     * above it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Reuses the entry layout for adding receipts. The view-mode setup below hides its entry
        // controls and disables them.
        setContentView(R.layout.activity_add_payment_receipt_entry);
        mActivity = this;
        utils = new Utils();
        selectedInvoiceList.clear();
        findViews();
        setSupportActionBar(toolbar);
        // Asks for permissions through Utils only while the app-wide flag says that not all of
        // them are granted.
        if (!WBTea.allPermissionGranted)
            utils.checkForPermission(mActivity);
        prepareScreenForView();
        // The distributor field is locked with its search icon hidden, and it starts as the
        // logged-in user's parent party. The sales executive starts as the user.
        edtDistributor.dismissDropDown();
        utils.disable(false, relInnerDistributor);
        ivSearchDistributor.setVisibility(View.GONE);
        edtDistributor.setText(SessionManager.getParentPartyName());
        selectedDistributorID = SessionManager.getParentPartyID();
        edtSalesExecutive.setText(SessionManager.getFullName());
        selectedCompanySalesExecutiveID = SessionManager.getUserId();
        // Today's date is the picker's starting point and tvDate's first text. A loaded cheque or
        // e-payment date later replaces that text.
        calendarDate = Calendar.getInstance();
        selectedDate = WBTea.sdf_date.format(calendarDate.getTime());
        tvDate.setText(selectedDate);
        receiveIntent();
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker();
            }
        });
        ivSearchDistributor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent distributorListIntent = new Intent(mActivity, DistributorListActivity.class);
                startActivityForResult(distributorListIntent, REQUEST_CODE_DISTRIBUTOR_LIST);
            }
        });

        // Indexes filteredDistributorList because the adapter shows that list. The size check
        // guards an empty list, and a null entry is skipped.
        edtDistributor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (filteredDistributorList != null && filteredDistributorList.size() > 0) {
                    if (filteredDistributorList.get(position) != null) {
                        Party party = filteredDistributorList.get(position);
                        setDistributorData(party);
                        edtRetailer.requestFocus();
                    }
                }
            }
        });

        ivSearchRetailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent retailerListIntent = new Intent(mActivity, RetailerListActivity.class);
                startActivityForResult(retailerListIntent, REQUEST_CODE_RETAILER);
            }
        });

        // Same pattern as the distributor field, reading filteredRetailerList. Focus then moves to
        // the payment mode field.
        edtRetailer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (filteredRetailerList != null && filteredRetailerList.size() > 0) {
                    if (filteredRetailerList.get(position) != null) {
                        Retailer retailer = filteredRetailerList.get(position);
                        setRetailerData(retailer);
                        edtPaymentMode.requestFocus();
                    }
                }
            }
        });

        ivSearchPaymentMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent paymentModeListIntent = new Intent(mActivity, PaymentModeListActivity.class);
                paymentModeListIntent.putExtra("type", getString(R.string.lbl_payment_receipt));
                startActivityForResult(paymentModeListIntent, REQUEST_CODE_PAYMENT_MODE);
            }
        });

        // Reads filteredPaymentModeList. setPaymentModeData also switches the cheque and e-payment
        // fields, and focus then moves to the number field.
        edtPaymentMode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (filteredPaymentModeList != null && filteredPaymentModeList.size() > 0) {
                    if (filteredPaymentModeList.get(position) != null) {
                        PaymentMode paymentMode = filteredPaymentModeList.get(position);
                        setPaymentModeData(paymentMode);
                        edtCheckNo.requestFocus();
                    }
                }
            }
        });


        edtInvoiceNumber.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedInvoiceList != null && selectedInvoiceList.size() > 0) {
                    selectedInvoiceList.get(position);
                }
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Print flow, in order: the financial-year check, then the two Bluetooth permission
        // checks. Those checks request a missing permission and return false, so the user presses
        // again after granting it. After that the shared socket decides the path: a connected
        // socket prints at once; a missing saved printer leads to enabling Bluetooth or picking a
        // printer; a null socket is connected to the saved address here; any other socket shows a
        // message and asks for a printer again.
        btnPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils.validateFinancialYear()) {
                    if (checkBlueToothPermission(mActivity, 501)) {
                        if (checkBlueToothAdminPermission(mActivity, 502)) {
                            if (WBTea.mBluetoothSocket != null && WBTea.mBluetoothSocket.isConnected()) {
                                startPrintingThread();
                            } else if (SessionManager.getPrintingDevice().trim().equalsIgnoreCase("")) {
                                // An empty saved printer address means none was chosen. If the
                                // device has no Bluetooth adapter, nothing happens.
                                WBTea.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                                if (WBTea.mBluetoothAdapter != null) {
                                    if (!WBTea.mBluetoothAdapter.isEnabled()) {
                                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                                    } else {
                                        Intent listPairedDevicesActivity = new Intent(mActivity, PrinterListActivity.class);
                                        startActivityForResult(listPairedDevicesActivity, REQUEST_CONNECT_DEVICE);
                                    }
                                }
                            } else if (WBTea.mBluetoothSocket == null) {
                                // Builds an RFCOMM socket to the saved address and connects on
                                // this thread. connect() blocks until it links or throws. A
                                // failure is only logged, and the isConnected check below decides
                                // what happens next.
                                WBTea.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                                WBTea.mBluetoothDevice = WBTea.mBluetoothAdapter.getRemoteDevice(SessionManager.getPrintingDevice().trim());
                                try {
                                    WBTea.mBluetoothSocket = WBTea.mBluetoothDevice.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
                                    // Discovery is cancelled before connect, because an active
                                    // scan slows a connection.
                                    WBTea.mBluetoothAdapter.cancelDiscovery();
                                    WBTea.mBluetoothSocket.connect();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (WBTea.mBluetoothSocket != null && WBTea.mBluetoothSocket.isConnected()) {
                                    startPrintingThread();
                                } else {
                                    // Connecting to the saved printer failed. After the message,
                                    // the same enable-or-pick flow as for a missing address runs,
                                    // and the new choice comes back through
                                    // REQUEST_CONNECT_DEVICE.
                                    Toast.showShortToast(mActivity, getString(R.string.lbl_msg_printing_device_not_found));
                                    WBTea.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                                    if (WBTea.mBluetoothAdapter != null) {
                                        if (!WBTea.mBluetoothAdapter.isEnabled()) {
                                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                                        } else {
                                            Intent listPairedDevicesActivity = new Intent(mActivity, PrinterListActivity.class);
                                            startActivityForResult(listPairedDevicesActivity, REQUEST_CONNECT_DEVICE);
                                        }
                                    }
                                }
                            } else if (WBTea.mBluetoothSocket.isConnected()) {
                                // A socket from an earlier connection that is still open is reused
                                // without reconnecting.
                                startPrintingThread();
                            } else {
                                // The socket exists but is closed. The message shows, and the user
                                // is asked to enable Bluetooth or pick a printer. onActivityResult
                                // then replaces the shared socket.
                                Toast.showShortToast(mActivity, getString(R.string.lbl_msg_printing_device_not_found));
                                WBTea.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                                if (WBTea.mBluetoothAdapter != null) {
                                    if (!WBTea.mBluetoothAdapter.isEnabled()) {
                                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                                    } else {
                                        Intent listPairedDevicesActivity = new Intent(mActivity, PrinterListActivity.class);
                                        startActivityForResult(listPairedDevicesActivity, REQUEST_CONNECT_DEVICE);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_invalid_year_key));
                }
            }
        });

        // Tapping an invoice opens its sales-invoice detail, keyed by the invoice entry number the
        // loader stored. Positions match selectedInvoiceList because the grid adapter was built
        // from that same list.
        listData.addOnItemTouchListener(new RecyclerTouchListener(mActivity, listData, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (selectedInvoiceList != null && selectedInvoiceList.size() > 0) {
                    Intent intent = new Intent(mActivity, SalesInvoiceDetailActivity.class);
                    intent.putExtra("SalesInvoiceId", selectedInvoiceList.get(position).getInvoiceEntryNumber());
                    intent.putExtra("type", mActivity.getString(R.string.lbl_sales_invoice));
                    startActivityForResult(intent, 1);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Does nothing unless a receipt is loaded. Building and writing the text run on a new thread,
     * so the blocking socket write stays off the main thread. SessionManager's 2-inch flag chooses
     * the layout, and the text is encoded with the platform default charset.
     */
    private void startPrintingThread() {
        if (mPaymentReceiptDetail != null && mPaymentReceiptDetail.getEntryNo() != null) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        // Uses the shared WBTea socket, which the print button found connected
                        // just before calling this method.
                        OutputStream out = WBTea.mBluetoothSocket.getOutputStream();
                        String printingString = "";
                        if (SessionManager.get2InchPrintFormat()) {
                            printingString = printReceipt2Inch();
                        } else {
                            printingString = printReceipt3Inch();
                        }
                        out.write(printingString.getBytes(), 0, printingString.getBytes().length);
                        // The screen closes only after a successful write. An exception skips this
                        // line; the socket is closed and cleared, a message is shown and the
                        // screen stays open.
                        mActivity.finish();
                    } catch (Exception e) {
                        // On a failure the shared socket is closed and cleared. When a printer
                        // address is saved, the next print press takes the null-socket branch and
                        // reconnects to it.
                        e.printStackTrace();
                        closeSocket(WBTea.mBluetoothSocket);
                        WBTea.mBluetoothSocket = null;
                        // Messages must be shown on the main thread, so the failure notice goes
                        // through runOnUiThread.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.showShortToast(mActivity, getString(R.string.lbl_msg_printing_device_not_found));
                            }
                        });
                    }
                }
            }.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // A back press reports RESULT_CANCELED to the screen that opened this one.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Each block matches one request code. The picker blocks ignore resultCode and act only
        // when an intent comes back, so a cancel that returns no intent changes nothing.
        if (requestCode == REQUEST_CODE_DISTRIBUTOR_LIST) {
            if (intent != null) {
                // Pickers return whole objects as Serializable extras under fixed keys:
                // selectedDistributor, selectedRetailer and selectedPaymentType.
                Party party = (Party) intent.getSerializableExtra("selectedDistributor");
                setDistributorData(party);
                edtRetailer.requestFocus();
            }
        }
        if (requestCode == REQUEST_CODE_RETAILER) {
            if (intent != null) {
                Retailer retailer = (Retailer) intent.getSerializableExtra("selectedRetailer");
                setRetailerData(retailer);
                edtPaymentMode.requestFocus();
            }
        }
        if (requestCode == REQUEST_CODE_PAYMENT_MODE) {
            if (intent != null) {
                PaymentMode paymentMode = (PaymentMode) intent.getSerializableExtra("selectedPaymentType");
                setPaymentModeData(paymentMode);
                edtCheckNo.requestFocus();
            }
        }
        // Back from the printer list with a chosen address. The connect runs on its own thread
        // because it blocks. The progress dialog is cancelable. On IOException the socket is
        // closed and the dialog dismissed with a message.
        if (requestCode == REQUEST_CONNECT_DEVICE) {
            if (intent != null) {
                Bundle extras = intent.getExtras();
                if (extras != null && extras.containsKey("DeviceAddress")) {
                    String deviceAddress = extras.getString("DeviceAddress");
                    // Uses WBTea.mBluetoothAdapter, which the print button set before it opened
                    // the printer list.
                    WBTea.mBluetoothDevice = WBTea.mBluetoothAdapter.getRemoteDevice(deviceAddress);
                    // The dialog shows the device name and address and can be cancelled. Otherwise
                    // it stays up until mHandler or the failure runnable dismisses it.
                    WBTea.mBluetoothConnectProgressDialog = ProgressDialog.show(this, "Connecting...", WBTea.mBluetoothDevice.getName() + " : " + WBTea.mBluetoothDevice.getAddress(), true, true);
                    Thread mBluetoothConnectThread = new Thread(new Runnable() {
                        public void run() {
                            try {
                                WBTea.mBluetoothSocket = WBTea.mBluetoothDevice.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
                                WBTea.mBluetoothAdapter.cancelDiscovery();
                                WBTea.mBluetoothSocket.connect();
                                // Success is reported through the main-thread handler, because
                                // this runnable runs on the connect thread.
                                mHandler.sendEmptyMessage(0);
                            } catch (IOException eConnectException) {
                                closeSocket(WBTea.mBluetoothSocket);
                                // The dismissal and the message are posted to mHandler because
                                // dialogs and messages have to be touched on the main thread.
                                mHandler.post(new Runnable() {
                                    public void run() {
                                        WBTea.mBluetoothConnectProgressDialog.dismiss();
                                        Toast.showShortToast(mActivity, getString(R.string.lbl_msg_printing_device_not_found));
                                    }
                                });
                            }
                        }
                    });
                    mBluetoothConnectThread.start();
                }
            }
        }
        // Opens the printer list once the enable prompt returns, whatever its result code.
        if (requestCode == REQUEST_ENABLE_BT) {
            Intent listPairedDevicesActivity = new Intent(mActivity, PrinterListActivity.class);
            startActivityForResult(listPairedDevicesActivity, REQUEST_CONNECT_DEVICE);
        }
    }

    /**
     * Binds every view field and sets the view-mode defaults. The text payment-mode field replaces
     * the spinner, and the print button is shown. The date-time row starts hidden until
     * prepareScreenForView shows it.
     */
    private void findViews() {
        layoutMain = findViewById(R.id.layoutMain);
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        // Sets the empty-state text for this screen. The loaders show it whenever a receipt can't
        // be loaded.
        tvNoDataFound.setText(getString(R.string.lbl_payment_receipt_detail_not_found));
        tvTitle = findViewById(R.id.tvTitle);
        ivBack = findViewById(R.id.ivBack);
        ivSearchDistributor = findViewById(R.id.ivSearchDistributor);
        ivSearchRetailer = findViewById(R.id.ivSearchRetailer);
        ivSearchPaymentMode = findViewById(R.id.ivSearchPaymentMode);
        ivSearchInvoiceNumber = findViewById(R.id.ivSearchInvoiceNumber);
        ivSearchSalesExecutive = findViewById(R.id.ivSearchSalesExecutive);
        edtDistributor = findViewById(R.id.edtDistributor);
        edtRetailer = findViewById(R.id.edtRetailer);
        edtSalesExecutive = findViewById(R.id.edtSalesExecutive);
        edtPaymentMode = findViewById(R.id.edtPaymentMode);
        edtPaymentMode.setVisibility(View.VISIBLE);
        spnPaymentMode = findViewById(R.id.spnPaymentMode);
        spnPaymentMode.setVisibility(View.GONE);
        edtInvoiceNumber = findViewById(R.id.edtInvoiceNumber);
        edtReceivedAmount = findViewById(R.id.edtReceivedAmount);
        edtRemarks = findViewById(R.id.edtRemarks);
        edtCheckNo = findViewById(R.id.edtCheckNo);
        edtCustomerBank = findViewById(R.id.edtCustomerBank);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnPrint = findViewById(R.id.btnPrint);
        btnPrint.setVisibility(View.VISIBLE);
        layoutSelectedInvoiceNumber = findViewById(R.id.layoutSelectedInvoiceNumber);
        listData = findViewById(R.id.listData);
        relInnerDistributor = findViewById(R.id.relInnerDistributor);
        toolbar = findViewById(R.id.toolbar);
        relEntryTime = findViewById(R.id.relEntryTime);
        llDateTime = findViewById(R.id.llDateTime);
        llDateTime.setVisibility(View.GONE);
        relInvoiceNumber = findViewById(R.id.relInvoiceNumber);

        layoutContent = findViewById(R.id.layoutContent);
        layoutCheckRefNo = findViewById(R.id.llCheckRefNo);
        relCustomerBank = findViewById(R.id.relCustomerBank);
        tvCheckNo = findViewById(R.id.tvCheckNo);
        tvDate = findViewById(R.id.tvDate);
        tvDateTitle = findViewById(R.id.tvDateTitle);

        tvEntryDateValue = findViewById(R.id.tvEntryDateValue);
        tvEntryTimeValue = findViewById(R.id.tvEntryTimeValue);
        relReceiptNo = findViewById(R.id.relReceiptNo);
        tvReceiptNoValue = findViewById(R.id.tvReceiptNoValue);
        viewReceiptNo = findViewById(R.id.viewReceiptNo);
    }

    /**
     * Puts the shared entry layout into read-only mode. Utils disables the content area, and
     * submit, every search icon and the invoice-number entry field are hidden. The date row is
     * shown without its time row.
     */
    private void prepareScreenForView() {
        tvTitle.setText(getString(R.string.lbl_payment_receipts));
        utils.disableView(false, layoutContent);
        btnSubmit.setVisibility(View.GONE);
        llDateTime.setVisibility(View.VISIBLE);
        relEntryTime.setVisibility(View.GONE);
        ivSearchDistributor.setVisibility(View.GONE);
        ivSearchSalesExecutive.setVisibility(View.GONE);
        ivSearchRetailer.setVisibility(View.GONE);
        ivSearchPaymentMode.setVisibility(View.GONE);
        ivSearchInvoiceNumber.setVisibility(View.GONE);
        edtInvoiceNumber.setVisibility(View.GONE);
        View viewInvoiceNumber = findViewById(R.id.viewInvoiceNumber);
        viewInvoiceNumber.setVisibility(View.GONE);
    }

    /**
     * Needs a non-empty EntryNo extra. Without one nothing loads, and the form keeps the session
     * defaults.
     */
    private void receiveIntent() {
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey("EntryNo")) {
                    String entryNo = getIntent().getExtras().getString("EntryNo");
                    if (entryNo != null && !entryNo.equalsIgnoreCase("")) {
                        if (utils.isConnectingToInternet(mActivity)) {
                            // Single quotes in the entry number are doubled so the value stays
                            // inside the SQL string literal. For example, A'1 becomes 'A''1'.
                            String selectionQuery = "SELECT IsSubmit FROM InvoicePaymentMaster WHERE EntryNo ='" + entryNo.replace("'", "''") + "'";
                            DataHolder selectionHolder = WBTea.mDBAdapter.read(selectionQuery);
                            if (selectionHolder != null && selectionHolder.getmRow() != null && selectionHolder.getmRow().size() > 0) {
                                boolean isSubmit = false;
                                // IsSubmit is read as text. Boolean.parseBoolean gives true only
                                // for "true", in any letter case, so another stored value such as
                                // 1 counts as not submitted.
                                if (selectionHolder.getmRow().get(0).get("IsSubmit") != null && !String.valueOf(selectionHolder.getmRow().get(0).get("IsSubmit")).trim().equalsIgnoreCase("")) {
                                    isSubmit = Boolean.parseBoolean(String.valueOf(selectionHolder.getmRow().get(0).get("IsSubmit")).trim());
                                }
                                // Submitted receipts are loaded from the server, unsubmitted ones from the local database
                                if (isSubmit) {
                                    getPaymentReceiptEntryDetails(entryNo);
                                } else {
                                    viewPaymentReceiptDetails(entryNo);
                                }
                            } else {
                                // No local row for this entry, so the receipt is fetched from the
                                // server.
                                getPaymentReceiptEntryDetails(entryNo);
                            }
                        } else {
                            // Offline, the local copy is used whatever its submit state.
                            viewPaymentReceiptDetails(entryNo);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a 32-column receipt as one string of fixed-width segments and then cuts it into
     * lines. Each field line is a 13-character caption such as "DATE       : " followed by a value
     * passed to utils.leftTextTrimSpace with width 19. 13 plus 19 gives the 32 columns. Fields
     * that are null are left out, and the cheque, e-payment, bank and received-by lines are also
     * left out when blank. Returns an empty string when no receipt is loaded.
     */
    private String printReceipt2Inch() {
        String printingString = "";
        if (mPaymentReceiptDetail != null && mPaymentReceiptDetail.getEntryNo() != null) {
            String label = "";

            // The title, the vendor and the signature caption are each given the full 32-column
            // width.
            label = label + utils.leftTextTrimSpace("PAYMENT RECEIPT", 32);
            label = label + blankLine;

            if (mPaymentReceiptDetail.getVendorName() != null) {
                label = label + utils.leftTextTrimSpace(mPaymentReceiptDetail.getVendorName().trim(), 32);
            }

            label = label + blankLine;
            label = label + dashLine;
            label = label + blankLine;

            if (mPaymentReceiptDetail.getEntryDate() != null) {
                label = label + "DATE       : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getEntryDate().trim(), 19);
            }

            if (mPaymentReceiptDetail.getReceiptNo() != null) {
                label = label + "RCPT NO    : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getReceiptNo().trim(), 19);
            }

            if (mPaymentReceiptDetail.getCustomerName() != null) {
                label = label + "CUST       : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getCustomerName().trim(), 19);
            }

            // The amount is formatted to two decimals in the default locale, so 1500.0 prints as
            // 1500.00 and 99.999 prints as 100.00.
            if (mPaymentReceiptDetail.getReceivedAmount() != null) {
                label = label + "RCV AMT    : " + utils.leftTextTrimSpace(String.valueOf(String.format("%.2f", mPaymentReceiptDetail.getReceivedAmount())), 19);
            }

            if (mPaymentReceiptDetail.getPaymentTypeName() != null) {
                label = label + "PMT MODE   : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getPaymentTypeName().trim(), 19);
            }

            if (mPaymentReceiptDetail.getChequeDate() != null && !mPaymentReceiptDetail.getChequeDate().trim().equalsIgnoreCase("")) {
                label = label + "CHQ DATE   : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getChequeDate().trim(), 19);
            }

            if (mPaymentReceiptDetail.getChequeNo() != null && !mPaymentReceiptDetail.getChequeNo().trim().equalsIgnoreCase("")) {
                label = label + "CHQ NO.    : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getChequeNo().trim(), 19);
            }

            if (mPaymentReceiptDetail.getEPaymentDate() != null && !mPaymentReceiptDetail.getEPaymentDate().trim().equalsIgnoreCase("")) {
                label = label + "E-PMT DATE : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getEPaymentDate().trim(), 19);
            }

            if (mPaymentReceiptDetail.getEPaymentRefrenceNo() != null && !mPaymentReceiptDetail.getEPaymentRefrenceNo().trim().equalsIgnoreCase("")) {
                label = label + "REF NO.    : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getEPaymentRefrenceNo().trim(), 19);
            }

            if (mPaymentReceiptDetail.getCustomerBankName() != null && !mPaymentReceiptDetail.getCustomerBankName().trim().equalsIgnoreCase("")) {
                label = label + "BANK       : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getCustomerBankName().trim(), 19);
            }

            if (mPaymentReceiptDetail.getSalesExecutiveName() != null && !mPaymentReceiptDetail.getSalesExecutiveName().trim().equalsIgnoreCase("")) {
                label = label + "RCV BY     : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getSalesExecutiveName().trim(), 19);
            }
            label = label + blankLine;
            label = label + dashLine;

            label = label + utils.leftTextTrimSpace("SIGN       : ", 32);
            label = label + blankLine;
            // The realization note prints only when the payment mode name equals the cheque label,
            // ignoring case.
            if (mPaymentReceiptDetail.getPaymentTypeName() != null && !mPaymentReceiptDetail.getPaymentTypeName().equalsIgnoreCase("") &&
                    mPaymentReceiptDetail.getPaymentTypeName().equalsIgnoreCase(getString(R.string.lbl_cheque))) {
                label = label + utils.leftTextTrimSpace("Credit Subject to realization", 32);
            }

            // Three empty 32-column lines end the receipt text.
            label = label + blankLine;
            label = label + blankLine;
            label = label + blankLine;

            // Break the receipt into printer-width lines
            for (int i = 0; i < label.length(); i++) {
                // A newline goes before every index that is a multiple of 32, except 0. A
                // 96-character label becomes three 32-character lines joined by two newlines, 98
                // characters in all. A segment that is not exactly 32 wide moves every later line
                // off its row.
                if (i % 32 == 0 && i != 0) {
                    printingString = printingString + "\n";
                }
                printingString = printingString + label.charAt(i);
            }
            // Logs the full receipt text at error level through Logg.
            Logg.e("Receipt ==> ", printingString);
        }
        return printingString;
    }

    /**
     * Same layout as printReceipt2Inch at 48 columns. The captions stay 13 characters and values
     * get width 35, so each field line is 13 plus 35 = 48.
     */
    private String printReceipt3Inch() {
        String printingString = "";
        // Widens the shared blank and dash fields to 48 characters. These are field assignments,
        // so they stay in place after this method returns.
        blankLine = "                                                ";
        dashLine = "------------------------------------------------";
        if (mPaymentReceiptDetail != null && mPaymentReceiptDetail.getEntryNo() != null) {
            String label = "";

            // Title, vendor and signature segments use the full 48-column width here.
            label = label + utils.leftTextTrimSpace("PAYMENT RECEIPT", 48);
            label = label + blankLine;

            if (mPaymentReceiptDetail.getVendorName() != null) {
                label = label + utils.leftTextTrimSpace(mPaymentReceiptDetail.getVendorName().trim(), 48);
            }

            label = label + blankLine;
            label = label + dashLine;
            label = label + blankLine;

            if (mPaymentReceiptDetail.getEntryDate() != null) {
                label = label + "DATE       : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getEntryDate().trim(), 35);
            }

            if (mPaymentReceiptDetail.getReceiptNo() != null) {
                label = label + "RCPT NO    : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getReceiptNo().trim(), 35);
            }

            if (mPaymentReceiptDetail.getCustomerName() != null) {
                label = label + "CUST       : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getCustomerName().trim(), 35);
            }

            if (mPaymentReceiptDetail.getReceivedAmount() != null) {
                label = label + "RCV AMT    : " + utils.leftTextTrimSpace(String.valueOf(String.format("%.2f", mPaymentReceiptDetail.getReceivedAmount())), 35);
            }

            if (mPaymentReceiptDetail.getPaymentTypeName() != null) {
                label = label + "PMT MODE   : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getPaymentTypeName().trim(), 35);
            }

            if (mPaymentReceiptDetail.getChequeDate() != null && !mPaymentReceiptDetail.getChequeDate().trim().equalsIgnoreCase("")) {
                label = label + "CHQ DATE   : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getChequeDate().trim(), 35);
            }

            if (mPaymentReceiptDetail.getChequeNo() != null && !mPaymentReceiptDetail.getChequeNo().trim().equalsIgnoreCase("")) {
                label = label + "CHQ NO.    : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getChequeNo().trim(), 35);
            }

            if (mPaymentReceiptDetail.getEPaymentDate() != null && !mPaymentReceiptDetail.getEPaymentDate().trim().equalsIgnoreCase("")) {
                label = label + "E-PMT DATE : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getEPaymentDate().trim(), 35);
            }

            if (mPaymentReceiptDetail.getEPaymentRefrenceNo() != null && !mPaymentReceiptDetail.getEPaymentRefrenceNo().trim().equalsIgnoreCase("")) {
                label = label + "REF NO.    : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getEPaymentRefrenceNo().trim(), 35);
            }

            if (mPaymentReceiptDetail.getCustomerBankName() != null && !mPaymentReceiptDetail.getCustomerBankName().trim().equalsIgnoreCase("")) {
                label = label + "BANK       : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getCustomerBankName().trim(), 35);
            }

            if (mPaymentReceiptDetail.getSalesExecutiveName() != null && !mPaymentReceiptDetail.getSalesExecutiveName().trim().equalsIgnoreCase("")) {
                label = label + "RCV BY     : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getSalesExecutiveName().trim(), 35);
            }
            label = label + blankLine;
            label = label + dashLine;

            label = label + utils.leftTextTrimSpace("SIGN       : ", 48);
            label = label + blankLine;
            // Same cheque-only realization note as the 2-inch version, padded to 48 columns.
            if (mPaymentReceiptDetail.getPaymentTypeName() != null && !mPaymentReceiptDetail.getPaymentTypeName().equalsIgnoreCase("") &&
                    mPaymentReceiptDetail.getPaymentTypeName().equalsIgnoreCase(getString(R.string.lbl_cheque))) {
                label = label + utils.leftTextTrimSpace("Credit Subject to realization", 48);
            }

            label = label + blankLine;
            label = label + blankLine;
            label = label + blankLine;

            // Break the receipt into printer-width lines
            for (int i = 0; i < label.length(); i++) {
                // Same cut as the 2-inch builder, at every 48th character. A 144-character label
                // becomes three lines joined by two newlines.
                if (i % 48 == 0 && i != 0) {
                    printingString = printingString + "\n";
                }
                printingString = printingString + label.charAt(i);
            }
            Logg.e("Receipt ==> ", printingString);
        }
        return printingString;
    }

    /**
     * Closes the given socket if there is one. A close failure is only logged, so callers carry on
     * either way.
     */
    private void closeSocket(BluetoothSocket nOpenSocket) {
        if (nOpenSocket != null) {
            try {
                nOpenSocket.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Returns the lowest byte of value. ByteBuffer writes big-endian, so index 3 holds the low 8
     * bits. For 300 (0x0000012C) it returns 0x2C, which is 44. For 255 the byte 0xFF reads as -1
     * in Java's signed byte.
     */
    public static byte intToByteArray(int value) {
        byte[] b = ByteBuffer.allocate(4).putInt(value).array();
        return b[3];
    }

    /**
     * Returns true when BLUETOOTH is granted. Otherwise it starts the system request with the
     * given code and returns false at once, without waiting for the user's answer.
     */
    public boolean checkBlueToothPermission(AppCompatActivity activity, int requestCode) {
        boolean betsPermissionGranted = true;

        int storagePermissionPermissionGranted = ActivityCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH);
        if (storagePermissionPermissionGranted != PackageManager.PERMISSION_GRANTED) {
            betsPermissionGranted = false;
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.BLUETOOTH}, requestCode);
        }
        return betsPermissionGranted;
    }

    /**
     * Same as checkBlueToothPermission, for BLUETOOTH_ADMIN. The print button calls it only after
     * the first check has passed.
     */
    public boolean checkBlueToothAdminPermission(AppCompatActivity activity, int requestCode) {
        boolean betsPermissionGranted = true;

        int storagePermissionPermissionGranted = ActivityCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_ADMIN);
        if (storagePermissionPermissionGranted != PackageManager.PERMISSION_GRANTED) {
            betsPermissionGranted = false;
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.BLUETOOTH_ADMIN}, requestCode);
        }
        return betsPermissionGranted;
    }

    /**
     * Opens the picker on the date held in calendarDate. Calendar.MONTH is zero-based, as the
     * dialog expects, so no offset is needed.
     */
    private void openDatePicker() {
        int day = calendarDate.get(Calendar.DAY_OF_MONTH);
        int month = calendarDate.get(Calendar.MONTH);
        int year = calendarDate.get(Calendar.YEAR);
        new DatePickerDialog(mActivity, dateSetListener, year, month, day).show();
    }

    /**
     * Writes the picked date back into calendarDate, keeping its time fields, and shows it
     * formatted with WBTea.sdf_date. The month arrives zero-based and goes into Calendar.MONTH
     * unchanged, so picking March stores 2.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            calendarDate.set(Calendar.YEAR, year);
            calendarDate.set(Calendar.MONTH, month);
            calendarDate.set(Calendar.DATE, dayOfMonth);
            selectedDate = WBTea.sdf_date.format(calendarDate.getTime());
            tvDate.setText(selectedDate);
        }
    };

    /**
     * Fills the distributor autocomplete from DistributorMaster. The list is downloaded only when
     * the table is empty; offline, a message is shown instead.
     */
    private void getDistributorListFromDatabase() {
        String distributorListQuery = "SELECT * FROM DistributorMaster";
        DataHolder mDatabaseHandler = WBTea.mDBAdapter.read(distributorListQuery);
        if ((mDatabaseHandler != null && mDatabaseHandler.getmRow() != null && mDatabaseHandler.getmRow().size() > 0)) {
            setDistributorListToArrayList(mDatabaseHandler);
        } else {
            if (utils.isConnectingToInternet(mActivity)) {
                mDistributorProcessing = new DistributorBGProcessing();
                mDistributorProcessing.execute();
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }
        }
    }

    /**
     * Downloads the party list with AsyncTask. onPreExecute shows the loader and builds the call
     * on the main thread. doInBackground runs the call synchronously. onPostExecute handles the
     * reply on the main thread and then reloads the autocomplete from the table.
     */
    private class DistributorBGProcessing extends AsyncTask<Void, Void, PartyListPojo> {
        Call<PartyListPojo> callDistributorList;
        private CustomLoaderDialog mCustomLoaderDialog;

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
            // Builds the party-list request with the enterprise code, the session token and secret
            // key, and the mobile label. The other arguments are fixed constants here.
            callDistributorList = RetrofitClient.getApiEndPoint().partyList(getString(R.string.lbl_enterprise_code_value),
                    SessionManager.getToken(), SessionManager.getSecretKey(), 2, "", "", "", "", "", "", "", "",
                    4, "", getString(R.string.lbl_mobile));
        }

        @Override
        protected PartyListPojo doInBackground(Void... arg0) {
            PartyListPojo response = null;
            try {
                // Retrofit gives a null body for a non-success HTTP reply. Here that is treated
                // the same as a network IOException: a null result and the no-response message.
                response = callDistributorList.execute().body();
            } catch (IOException e) {
                e.printStackTrace();
                response = null;
            }
            return response;
        }

        @Override
        protected void onPostExecute(PartyListPojo responsePojo) {
            if (responsePojo != null) {
                if (responsePojo.getMessage() != null) {
                    if (responsePojo.getMessage().getResponseCode() != null) {
                        // Code 1 stores the parties, or empties the table when the list is empty,
                        // and then stamps the party sync time.
                        if (responsePojo.getMessage().getResponseCode().intValue() == 1) {
                            if (responsePojo.getParties() != null && responsePojo.getParties().size() > 0) {
                                utils.insertDistributorsInDB(responsePojo.getParties());
                            } else {
                                WBTea.mDBAdapter.delete("DistributorMaster", null, null);
                                Toast.showShortToast(mActivity, responsePojo.getMessage().getResponseMessage());
                            }
                            // SyncMaster keeps the party timestamp in one row. It is updated when
                            // present and inserted otherwise, so this code never adds a second
                            // party row.
                            String strDistributorSyncSelection = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='"
                                    + WBTea.res.getString(R.string.lbl_party) + "' LIMIT 1";
                            DataHolder distributorSyncSelection = WBTea.mDBAdapter.read(strDistributorSyncSelection);
                            if (distributorSyncSelection != null && distributorSyncSelection.getmRow() != null
                                    && distributorSyncSelection.getmRow().size() > 0) {
                                WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"},
                                        new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                        "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_party)});
                            } else {
                                WBTea.mDBAdapter.insert("SyncMaster",
                                        new String[]{"ModuleName", "UpdatedDateTime"},
                                        new String[]{WBTea.res.getString(R.string.lbl_party),
                                                WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                            }
                        } else if (responsePojo.getMessage().getResponseCode().intValue() == -1) {
                            // Code -1 ends the session. The session is cleared, login opens as a
                            // new task that clears the back stack, and this screen closes.
                            Toast.showShortToast(mActivity, responsePojo.getMessage().getResponseMessage());
                            utils.clearSession();
                            Intent in = new Intent(mActivity, LoginActivity.class);
                            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(in);
                            finish();
                        } else {
                            // Any other code empties the distributor table, stamps the sync time
                            // and shows the server's message.
                            WBTea.mDBAdapter.delete("DistributorMaster", null, null);
                            String strDistributorSyncSelection = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='"
                                    + WBTea.res.getString(R.string.lbl_party) + "' LIMIT 1";
                            DataHolder distributorSyncSelection = WBTea.mDBAdapter.read(strDistributorSyncSelection);
                            if (distributorSyncSelection != null && distributorSyncSelection.getmRow() != null && distributorSyncSelection.getmRow().size() > 0) {
                                WBTea.mDBAdapter.update("SyncMaster",
                                        new String[]{"UpdatedDateTime"},
                                        new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?",
                                        new String[]{WBTea.res.getString(R.string.lbl_party)});
                            } else {
                                WBTea.mDBAdapter.insert("SyncMaster",
                                        new String[]{"ModuleName", "UpdatedDateTime"},
                                        new String[]{WBTea.res.getString(R.string.lbl_party),
                                                WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                            }
                            Toast.showShortToast(mActivity, responsePojo.getMessage().getResponseMessage());
                        }
                    } else {
                        Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                }
            } else {
                Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
            }
            // Cleared so that a later call can start a new task. The loader then hides, and the
            // list reloads from the table whatever the outcome.
            mDistributorProcessing = null;
            if (mCustomLoaderDialog != null) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
            String distributorListQuery = "SELECT * FROM DistributorMaster";
            DataHolder mDatabaseHandler = WBTea.mDBAdapter.read(distributorListQuery);
            if ((mDatabaseHandler != null && mDatabaseHandler.getmRow() != null && mDatabaseHandler.getmRow().size() > 0)) {
                setDistributorListToArrayList(mDatabaseHandler);
            }
        }

    }

    /**
     * Maps each DistributorMaster row to a Party, using -1 and empty strings for missing columns.
     * PartyID goes through Integer.parseInt, so a non-numeric value throws. The adapter is
     * attached only when at least one row exists. Threshold 1 makes suggestions appear after one
     * typed character.
     */
    private void setDistributorListToArrayList(DataHolder mDatabaseHandler) {
        distributorList = new ArrayList<>();
        for (int i = 0; i < mDatabaseHandler.getmRow().size(); i++) {
            Party distributors = new Party();
            if (mDatabaseHandler.getmRow().get(i).get("PartyID") != null) {
                distributors.setPartyId(Integer.parseInt(mDatabaseHandler.getmRow().get(i).get("PartyID")));
            } else {
                distributors.setPartyId(-1);
            }
            if (mDatabaseHandler.getmRow().get(i).get("PartyName") != null) {
                distributors.setPartyName(mDatabaseHandler.getmRow().get(i).get("PartyName"));
            } else {
                distributors.setPartyName("");
            }
            if (mDatabaseHandler.getmRow().get(i).get("PartyCode") != null) {
                distributors.setPartyCode(mDatabaseHandler.getmRow().get(i).get("PartyCode"));
            } else {
                distributors.setPartyCode("");
            }
            distributorList.add(distributors);
        }
        if (distributorList.size() > 0) {
            DistributorListAdapter2 distributorAdapter = new DistributorListAdapter2(mActivity, R.layout.spn_list_item, distributorList);
            edtDistributor.setThreshold(1);
            edtDistributor.setAdapter(distributorAdapter);
        }
    }

    /**
     * Autocomplete adapter that shows filteredDistributorList instead of the list passed to the
     * superclass. The constructor seeds that field with every item, and each filter pass replaces
     * it.
     */
    private class DistributorListAdapter2 extends ArrayAdapter<Party> {

        DistributorListAdapter2(Context context, int spnLayoutResId, ArrayList<Party> list) {
            super(context, spnLayoutResId, spnLayoutResId, list);
            // Overwrites the activity's shared filtered list, so building a new adapter resets any
            // earlier filter result.
            filteredDistributorList = new ArrayList<>();
            filteredDistributorList.addAll(list);
        }

        @Override
        public int getCount() {
            if (filteredDistributorList != null)
                return filteredDistributorList.size();
            else
                return 0;
        }

        @Override
        public Party getItem(int position) {
            return filteredDistributorList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when one is given; otherwise it inflates a new one from
            // spn_list_item.
            View v = convertView;
            if (v == null) {
                LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater != null)
                    v = inflater.inflate(R.layout.spn_list_item, parent, false);
            }
            Party distributor = filteredDistributorList.get(position);
            if (distributor != null) {
                TextView tvItemName = (TextView) v.findViewById(R.id.tvName);
                tvItemName.setText(distributor.getPartyName());
            }
            return v;
        }

        @Override
        public Filter getFilter() {
            return nameFilter;
        }

        /**
         * Case-insensitive substring match on the party name, over the full distributorList.
         * Typing "tea" keeps "Green Tea Traders". A null constraint becomes an empty string, which
         * matches every party. convertResultToString puts the chosen party's name into the text
         * box.
         */
        Filter nameFilter = new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return ((Party) resultValue).getPartyName();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String partialText = constraint != null ? constraint.toString().toLowerCase() : "";
                FilterResults results = new FilterResults();
                List<Party> listOfFullObj = distributorList;
                int size = listOfFullObj.size();
                List<Party> dummyList = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    // Prefixing with an empty string turns a null name into the text "null"
                    // instead of throwing.
                    String distributorName = "" + listOfFullObj.get(i).getPartyName();
                    if (distributorName.toLowerCase().contains(partialText)) {
                        dummyList.add(listOfFullObj.get(i));
                    }
                }
                results.values = dummyList;
                results.count = dummyList.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread. Swapping the field and notifying makes the drop-down
                // show the new matches and makes item positions refer to them.
                filteredDistributorList = (ArrayList<Party>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Ignores null. Otherwise it records the party, shows its name (or clears the box when the
     * name is empty), and stores its id, or -1 when there is none.
     */
    private void setDistributorData(Party distributors) {
        if (distributors != null) {
            selectedDistributor = distributors;
            if (distributors.getPartyName() != null && !distributors.getPartyName().equalsIgnoreCase("")) {
                edtDistributor.setText(distributors.getPartyName());
            } else {
                edtDistributor.setText("");
            }
            if (distributors.getPartyId() != null) {
                selectedDistributorID = distributors.getPartyId();
            } else {
                selectedDistributorID = -1;
            }
        }
    }

    /**
     * Like setDistributorData, but it trims the retailer name before the empty check and before
     * showing it, so a name of only spaces clears the box.
     */
    private void setRetailerData(Retailer retailer) {
        if (retailer != null) {
            selectedRetailer = retailer;
            if (retailer.getPartyName() != null && !retailer.getPartyName().trim().equalsIgnoreCase("")) {
                edtRetailer.setText(retailer.getPartyName().trim());
            } else {
                edtRetailer.setText("");
            }
            if (retailer.getPartyId() != null) {
                selectedRetailerID = retailer.getPartyId();
            } else {
                selectedRetailerID = -1;
            }
        }
    }

    /**
     * Fetches one receipt from the server asynchronously, with a loader shown until the reply.
     * Response code 1 fills the form and keeps the body in mPaymentReceiptDetail for printing.
     * Code -1 logs out. Any other code, a missing body, message or code, or a failed call shows
     * the empty-state view instead of the form.
     */
    private void getPaymentReceiptEntryDetails(final String entryNo) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        RetrofitClient.getApiEndPoint().paymentReceiptEntryDetails(getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), entryNo, getString(R.string.lbl_mobile)).enqueue
                (new retrofit2.Callback<PaymentReceiptDetailPojo>() {
                    @Override
                    public void onResponse(Call<PaymentReceiptDetailPojo> call, Response<PaymentReceiptDetailPojo> response) {
                        // Callbacks arrive on the main thread, so the loader and views are updated
                        // here directly.
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                        if (response.body() != null) {
                            if (response.body().getMessage() != null) {
                                if (response.body().getMessage().getResponseCode() != null) {
                                    if (response.body().getMessage().getResponseCode() == 1) {
                                        // Stored before the views are filled, so the printout uses
                                        // exactly what the server sent, including fields the form
                                        // doesn't show.
                                        mPaymentReceiptDetail = response.body();
                                        layoutMain.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setVisibility(View.GONE);
                                        if (response.body().getEntryDate() != null && !response.body().getEntryDate().equalsIgnoreCase("")) {
                                            tvEntryDateValue.setText(response.body().getEntryDate().trim());
                                        }
                                        // The receipt-number row is shown only when the server
                                        // sent a number.
                                        if (response.body().getReceiptNo() != null && !response.body().getReceiptNo().equalsIgnoreCase("")) {
                                            relReceiptNo.setVisibility(View.VISIBLE);
                                            viewReceiptNo.setVisibility(View.VISIBLE);
                                            tvReceiptNoValue.setText(response.body().getReceiptNo().trim());
                                        }
                                        if (response.body().getVendorName() != null && !response.body().getVendorName().equalsIgnoreCase("")) {
                                            edtDistributor.setText(response.body().getVendorName().trim());
                                        }
                                        if (response.body().getCustomerName() != null && !response.body().getCustomerName().equalsIgnoreCase("")) {
                                            edtRetailer.setText(response.body().getCustomerName().trim());
                                        }
                                        if (response.body().getSalesExecutiveName() != null && !response.body().getSalesExecutiveName().equalsIgnoreCase("")) {
                                            edtSalesExecutive.setText(response.body().getSalesExecutiveName().trim());
                                        }
                                        if (response.body().getPaymentTypeName() != null && !response.body().getPaymentTypeName().equalsIgnoreCase("")) {
                                            edtPaymentMode.setText(response.body().getPaymentTypeName().trim());
                                        }
                                        // The shown mode text, compared case-insensitively with
                                        // the e-payment, cheque and cash labels, chooses which
                                        // extra fields appear. It also relabels the shared number
                                        // and date views: e-payment uses them for its reference
                                        // number and date, cheque for the cheque number and date.
                                        // A mode matching no label leaves those views as they
                                        // were.
                                        if(edtPaymentMode.getText().toString().trim().equalsIgnoreCase(getString(R.string.lbl_ePayment))) {
                                            relCustomerBank.setVisibility(View.VISIBLE);
                                            layoutCheckRefNo.setVisibility(View.VISIBLE);
                                            tvCheckNo.setText(getString(R.string.lbl_epayment_ref_no));
                                            tvDateTitle.setText(getString(R.string.lbl_epayment_date));
                                            if (response.body().getCustomerBankName() != null && !response.body().getCustomerBankName().equalsIgnoreCase("")) {
                                                edtCustomerBank.setText(response.body().getCustomerBankName().trim());
                                            }
                                            if (response.body().getEPaymentRefrenceNo() != null && !response.body().getEPaymentRefrenceNo().equalsIgnoreCase("")) {
                                                edtCheckNo.setText(response.body().getEPaymentRefrenceNo().trim());
                                            }
                                            if (response.body().getEPaymentDate() != null && !response.body().getEPaymentDate().equalsIgnoreCase("")) {
                                                tvDate.setText(response.body().getEPaymentDate().trim());
                                            }
                                        }
                                        else if(edtPaymentMode.getText().toString().trim().equalsIgnoreCase(getString(R.string.lbl_cheque))) {
                                            relCustomerBank.setVisibility(View.VISIBLE);
                                            layoutCheckRefNo.setVisibility(View.VISIBLE);
                                            tvCheckNo.setText(getString(R.string.lbl_cheque_no));
                                            tvDateTitle.setText(getString(R.string.lbl_cheque_date));
                                            if (response.body().getCustomerBankName() != null && !response.body().getCustomerBankName().equalsIgnoreCase("")) {
                                                edtCustomerBank.setText(response.body().getCustomerBankName().trim());
                                            }
                                            if (response.body().getChequeNo() != null && !response.body().getChequeNo().equalsIgnoreCase("")) {
                                                edtCheckNo.setText(response.body().getChequeNo().trim());
                                            }
                                            if (response.body().getChequeDate() != null && !response.body().getChequeDate().equalsIgnoreCase("")) {
                                                tvDate.setText(response.body().getChequeDate().trim());
                                            }
                                        }
                                        else if(edtPaymentMode.getText().toString().trim().equalsIgnoreCase(getString(R.string.lbl_cash))){
                                            relCustomerBank.setVisibility(View.GONE);
                                            layoutCheckRefNo.setVisibility(View.GONE);
                                        }
                                        if (response.body().getReceivedAmount() != null) {
                                            edtReceivedAmount.setText(String.valueOf(response.body().getReceivedAmount()).trim());
                                        }
                                        if (response.body().getRemarks() != null && !response.body().getRemarks().equalsIgnoreCase("")) {
                                            edtRemarks.setText(response.body().getRemarks().trim());
                                        }

                                        // Builds a two-column grid of invoice cells. The body's
                                        // list becomes selectedInvoiceList, so grid taps map to
                                        // the same items.
                                        if (response.body().getInvoiceNumbers() != null && response.body().getInvoiceNumbers().size() > 0) {
                                            selectedInvoiceList = new ArrayList<>();
                                            selectedInvoiceList = (ArrayList<InvoiceNumber>) response.body().getInvoiceNumbers();
                                            GridLayoutManager mLayoutManager = new GridLayoutManager(mActivity, 2);
                                            listData.setLayoutManager(mLayoutManager);
                                            listData.setItemAnimator(new DefaultItemAnimator());
                                            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(listData.getContext(), DividerItemDecoration.HORIZONTAL);
                                            listData.addItemDecoration(dividerItemDecoration);
                                            InvoiceListAdapter mInvoiceNumberListAdapter = new InvoiceListAdapter(selectedInvoiceList);
                                            listData.setAdapter(mInvoiceNumberListAdapter);
                                            mInvoiceNumberListAdapter.notifyDataSetChanged();
                                            listData.setVisibility(View.VISIBLE);
                                            relInvoiceNumber.setVisibility(View.VISIBLE);
                                        } else {
                                            relInvoiceNumber.setVisibility(View.GONE);
                                        }
                                    } else if (response.body().getMessage().getResponseCode() == -1) {
                                        // Code -1 ends the session. The session is cleared, login
                                        // opens in a new task that clears the back stack, and this
                                        // screen closes.
                                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                        utils.clearSession();
                                        Intent in = new Intent(mActivity, LoginActivity.class);
                                        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(in);
                                        mActivity.finish();
                                    } else {
                                        // Any other code hides the form and shows the empty-state
                                        // text, with no message.
                                        layoutMain.setVisibility(View.GONE);
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    layoutMain.setVisibility(View.GONE);
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                                }
                            } else {
                                layoutMain.setVisibility(View.GONE);
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                            }
                        } else {
                            layoutMain.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                        }
                    }

                    // The call failed before a reply came back. The loader hides, the empty-state
                    // view shows, and the throwable's message is displayed.
                    @Override
                    public void onFailure(Call<PaymentReceiptDetailPojo> call, Throwable t) {
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                        layoutMain.setVisibility(View.GONE);
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        Toast.showShortToast(mActivity, t.getMessage());
                    }
                });
    }

    /**
     * Rebuilds the receipt from the local tables. It reads one InvoicePaymentMaster row by
     * EntryNo, then the matching InvoicePaymentTrans rows, looking up each invoice number in
     * InvoiceMaster. Every value goes both into the form and into a new mPaymentReceiptDetail, so
     * the printout matches the screen. Missing text columns become empty strings and missing ids
     * 0.
     */
    private void viewPaymentReceiptDetails(String EntryNo) {
        String paymentReceiptDetailQuery = "SELECT * FROM InvoicePaymentMaster WHERE EntryNo ='" + EntryNo.replace("'", "''") + "'";
        DataHolder paymentReceiptDetailHolder = WBTea.mDBAdapter.read(paymentReceiptDetailQuery);
        // Replaced on every call, before the row check. When no master row matches, the object
        // stays empty and the views keep their current state.
        mPaymentReceiptDetail = new PaymentReceiptDetailPojo();
        if (paymentReceiptDetailHolder != null && paymentReceiptDetailHolder.getmRow() != null && paymentReceiptDetailHolder.getmRow().size() > 0) {
            layoutMain.setVisibility(View.VISIBLE);
            tvNoDataFound.setVisibility(View.GONE);
            String entryNo = "";
            if (paymentReceiptDetailHolder.getmRow().get(0).get("EntryNo") != null
                    && !String.valueOf(paymentReceiptDetailHolder.getmRow().get(0).get("EntryNo")).trim().equalsIgnoreCase("")) {
                entryNo = String.valueOf(paymentReceiptDetailHolder.getmRow().get(0).get("EntryNo")).trim();
            }
            mPaymentReceiptDetail.setEntryNo(entryNo);

            String entryDate = "";
            if (paymentReceiptDetailHolder.getmRow().get(0).get("EntryDate") != null
                    && !String.valueOf(paymentReceiptDetailHolder.getmRow().get(0).get("EntryDate")).trim().equalsIgnoreCase("")) {
                entryDate = String.valueOf(paymentReceiptDetailHolder.getmRow().get(0).get("EntryDate")).trim();
                tvEntryDateValue.setText(entryDate);
            }
            mPaymentReceiptDetail.setEntryDate(entryDate);
            String receiptNo = "";
            // A submitted row shows the final ReceiptNo. An unsubmitted row, or one with a blank
            // IsSubmit, shows ProvisionalReceiptNo. Either way, the printout uses the number that
            // is shown.
            if (paymentReceiptDetailHolder.getmRow().get(0).get("IsSubmit") != null
                    && !String.valueOf(paymentReceiptDetailHolder.getmRow().get(0).get("IsSubmit")).trim().equalsIgnoreCase("")) {
                if (Boolean.parseBoolean(String.valueOf(paymentReceiptDetailHolder.getmRow().get(0).get("IsSubmit")).trim())) {
                    if (paymentReceiptDetailHolder.getmRow().get(0).get("ReceiptNo") != null
                            && !String.valueOf(paymentReceiptDetailHolder.getmRow().get(0).get("ReceiptNo")).trim().equalsIgnoreCase("")) {
                        receiptNo = String.valueOf(paymentReceiptDetailHolder.getmRow().get(0).get("ReceiptNo")).trim();
                        relReceiptNo.setVisibility(View.VISIBLE);
                        viewReceiptNo.setVisibility(View.VISIBLE);
                        tvReceiptNoValue.setText(receiptNo);
                    }
                } else {
                    if (paymentReceiptDetailHolder.getmRow().get(0).get("ProvisionalReceiptNo") != null
                            && !String.valueOf(paymentReceiptDetailHolder.getmRow().get(0).get("ProvisionalReceiptNo")).trim().equalsIgnoreCase("")) {
                        receiptNo = String.valueOf(paymentReceiptDetailHolder.getmRow().get(0).get("ProvisionalReceiptNo")).trim();
                        relReceiptNo.setVisibility(View.VISIBLE);
                        viewReceiptNo.setVisibility(View.VISIBLE);
                        tvReceiptNoValue.setText(receiptNo);
                    }
                }
            } else {
                if (paymentReceiptDetailHolder.getmRow().get(0).get("ProvisionalReceiptNo") != null
                        && !String.valueOf(paymentReceiptDetailHolder.getmRow().get(0).get("ProvisionalReceiptNo")).trim().equalsIgnoreCase("")) {
                    receiptNo = String.valueOf(paymentReceiptDetailHolder.getmRow().get(0).get("ProvisionalReceiptNo")).trim();
                    relReceiptNo.setVisibility(View.VISIBLE);
                    viewReceiptNo.setVisibility(View.VISIBLE);
                    tvReceiptNoValue.setText(receiptNo);
                }
            }
            mPaymentReceiptDetail.setReceiptNo(receiptNo);

            Integer vendorId = 0;
            if (paymentReceiptDetailHolder.getmRow().get(0).get("VendorPartyId") != null
                    && !String.valueOf(paymentReceiptDetailHolder.getmRow().get(0).get("VendorPartyId")).trim().equalsIgnoreCase("")) {
                // Integer.parseInt throws on a non-numeric id. The customer and sales executive
                // ids below are parsed the same way.
                vendorId = Integer.parseInt(String.valueOf(paymentReceiptDetailHolder.getmRow().get(0).get("VendorPartyId")).trim());
            }
            mPaymentReceiptDetail.setVendor(vendorId);
            String vendorName = "";
            if (paymentReceiptDetailHolder.getmRow().get(0).get("VendorPartyName") != null
                    && !String.valueOf(paymentReceiptDetailHolder.getmRow().get(0).get("VendorPartyName")).trim().equalsIgnoreCase("")) {
                vendorName = String.valueOf(paymentReceiptDetailHolder.getmRow().get(0).get("VendorPartyName")).trim();
                edtDistributor.setText(vendorName);
            }
            mPaymentReceiptDetail.setVendorName(vendorName);

            Integer customerId = 0;
            if (paymentReceiptDetailHolder.getmRow().get(0).get("CustomerPartyId") != null
                    && !String.valueOf(paymentReceiptDetailHolder.getmRow().get(0).get("CustomerPartyId")).trim().equalsIgnoreCase("")) {
                customerId = Integer.parseInt(String.valueOf(paymentReceiptDetailHolder.getmRow().get(0).get("CustomerPartyId")).trim());
            }
            mPaymentReceiptDetail.setCustomer(customerId);
            String customerName = "";
            if (paymentReceiptDetailHolder.getmRow().get(0).get("CustomerPartyName") != null
                    && !String.valueOf(paymentReceiptDetailHolder.getmRow().get(0).get("CustomerPartyName")).trim().equalsIgnoreCase("")) {
                customerName = String.valueOf(paymentReceiptDetailHolder.getmRow().get(0).get("CustomerPartyName")).trim();
                edtRetailer.setText(customerName);
            }
            mPaymentReceiptDetail.setCustomerName(customerName);

            Integer salesExecutiveId = 0;
            if (paymentReceiptDetailHolder.getmRow().get(0).get("SalesExecutiveID") != null
                    && !String.valueOf(paymentReceiptDetailHolder.getmRow().get(0).get("SalesExecutiveID")).trim().equalsIgnoreCase("")) {
                salesExecutiveId = Integer.parseInt(String.valueOf(paymentReceiptDetailHolder.getmRow().get(0).get("SalesExecutiveID")).trim());
            }
            mPaymentReceiptDetail.setSalesExecutive(salesExecutiveId);
            String salesExecutiveName = "";
            if (paymentReceiptDetailHolder.getmRow().get(0).get("SalesExecutiveName") != null
                    && !String.valueOf(paymentReceiptDetailHolder.getmRow().get(0).get("SalesExecutiveName")).trim().equalsIgnoreCase("")) {
                salesExecutiveName = String.valueOf(paymentReceiptDetailHolder.getmRow().get(0).get("SalesExecutiveName")).trim();
                edtSalesExecutive.setText(salesExecutiveName);
            }
            mPaymentReceiptDetail.setSalesExecutiveName(salesExecutiveName);

            String paymentTypeId = "";
            if (paymentReceiptDetailHolder.getmRow().get(0).get("PaymentModeId") != null
                    && !String.valueOf(paymentReceiptDetailHolder.getmRow().get(0).get("PaymentModeId")).trim().equalsIgnoreCase("")) {
                paymentTypeId = String.valueOf(paymentReceiptDetailHolder.getmRow().get(0).get("PaymentModeId")).trim();
            }
            mPaymentReceiptDetail.setModeOfPayment(paymentTypeId);
            String paymentTypeName = "";
            if (paymentReceiptDetailHolder.getmRow().get(0).get("PaymentModeName") != null
                    && !String.valueOf(paymentReceiptDetailHolder.getmRow().get(0).get("PaymentModeName")).trim().equalsIgnoreCase("")) {
                paymentTypeName = String.valueOf(paymentReceiptDetailHolder.getmRow().get(0).get("PaymentModeName")).trim();
                edtPaymentMode.setText(paymentTypeName);
            }
            mPaymentReceiptDetail.setPaymentTypeName(paymentTypeName);
            // Only the branch matching the shown mode fills its fields in the detail object. The
            // cheque fields are not set for an e-payment receipt, nor the e-payment fields for a
            // cheque, so the print builders leave those lines out.
            if (edtPaymentMode.getText().toString().trim().equalsIgnoreCase(getString(R.string.lbl_ePayment))) {
                relCustomerBank.setVisibility(View.VISIBLE);
                layoutCheckRefNo.setVisibility(View.VISIBLE);
                tvCheckNo.setText(getString(R.string.lbl_epayment_ref_no));
                tvDateTitle.setText(getString(R.string.lbl_epayment_date));
                String customerBankName = "";
                if (paymentReceiptDetailHolder.getmRow().get(0).get("CustomerBankName") != null
                        && !String.valueOf(paymentReceiptDetailHolder.getmRow().get(0).get("CustomerBankName")).trim().equalsIgnoreCase("")) {
                    customerBankName = String.valueOf(paymentReceiptDetailHolder.getmRow().get(0).get("CustomerBankName")).trim();
                    edtCustomerBank.setText(customerBankName);
                }
                mPaymentReceiptDetail.setCustomerBankName(customerBankName);
                String ePaymentRefrenceNo = "";
                if (paymentReceiptDetailHolder.getmRow().get(0).get("EPaymentReferenceNo") != null
                        && !String.valueOf(paymentReceiptDetailHolder.getmRow().get(0).get("EPaymentReferenceNo")).trim().equalsIgnoreCase("")) {
                    ePaymentRefrenceNo = String.valueOf(paymentReceiptDetailHolder.getmRow().get(0).get("EPaymentReferenceNo")).trim();
                    edtCheckNo.setText(ePaymentRefrenceNo);
                }
                mPaymentReceiptDetail.setEPaymentRefrenceNo(ePaymentRefrenceNo);
                String ePaymentDate = "";
                if (paymentReceiptDetailHolder.getmRow().get(0).get("EPaymentDate") != null
                        && !String.valueOf(paymentReceiptDetailHolder.getmRow().get(0).get("EPaymentDate")).trim().equalsIgnoreCase("")) {
                    ePaymentDate = String.valueOf(paymentReceiptDetailHolder.getmRow().get(0).get("EPaymentDate")).trim();
                    tvDate.setText(ePaymentDate);
                }
                mPaymentReceiptDetail.setEPaymentDate(ePaymentDate);
            }
            else if (edtPaymentMode.getText().toString().trim().equalsIgnoreCase(getString(R.string.lbl_cheque))) {
                relCustomerBank.setVisibility(View.VISIBLE);
                layoutCheckRefNo.setVisibility(View.VISIBLE);
                tvCheckNo.setText(getString(R.string.lbl_cheque_no));
                tvDateTitle.setText(getString(R.string.lbl_cheque_date));
                String customerBankName = "";
                if (paymentReceiptDetailHolder.getmRow().get(0).get("CustomerBankName") != null
                        && !String.valueOf(paymentReceiptDetailHolder.getmRow().get(0).get("CustomerBankName")).trim().equalsIgnoreCase("")) {
                    customerBankName = String.valueOf(paymentReceiptDetailHolder.getmRow().get(0).get("CustomerBankName")).trim();
                    edtCustomerBank.setText(customerBankName);
                }
                mPaymentReceiptDetail.setCustomerBankName(customerBankName);
                String chequeNo = "";
                if (paymentReceiptDetailHolder.getmRow().get(0).get("ChequeNo") != null
                        && !String.valueOf(paymentReceiptDetailHolder.getmRow().get(0).get("ChequeNo")).trim().equalsIgnoreCase("")) {
                    chequeNo = String.valueOf(paymentReceiptDetailHolder.getmRow().get(0).get("ChequeNo")).trim();
                    edtCheckNo.setText(chequeNo);
                }
                mPaymentReceiptDetail.setChequeNo(chequeNo);
                String chequeDate = "";
                if (paymentReceiptDetailHolder.getmRow().get(0).get("ChequeDate") != null
                        && !String.valueOf(paymentReceiptDetailHolder.getmRow().get(0).get("ChequeDate")).trim().equalsIgnoreCase("")) {
                    chequeDate = String.valueOf(paymentReceiptDetailHolder.getmRow().get(0).get("ChequeDate")).trim();
                    tvDate.setText(chequeDate);
                }
                mPaymentReceiptDetail.setChequeDate(chequeDate);
            }
            else if (edtPaymentMode.getText().toString().trim().equalsIgnoreCase(getString(R.string.lbl_cash))) {
                relCustomerBank.setVisibility(View.GONE);
                layoutCheckRefNo.setVisibility(View.GONE);
            }
            Double receivedAmount = 0D;
            if (paymentReceiptDetailHolder.getmRow().get(0).get("ReceivedAmount") != null
                    && !String.valueOf(paymentReceiptDetailHolder.getmRow().get(0).get("ReceivedAmount")).trim().equalsIgnoreCase("")) {
                receivedAmount = Double.parseDouble(String.valueOf(paymentReceiptDetailHolder.getmRow().get(0).get("ReceivedAmount")).trim());
            }
            mPaymentReceiptDetail.setReceivedAmount(receivedAmount);
            // Parsed as a double and shown with String.valueOf, so 1500 appears as 1500.0 here but
            // prints as 1500.00. A blank column gives 0.0.
            edtReceivedAmount.setText(String.valueOf(receivedAmount));
            String remarks = "";
            if (paymentReceiptDetailHolder.getmRow().get(0).get("Remarks") != null
                    && !String.valueOf(paymentReceiptDetailHolder.getmRow().get(0).get("Remarks")).trim().equalsIgnoreCase("")) {
                remarks = String.valueOf(paymentReceiptDetailHolder.getmRow().get(0).get("Remarks")).trim();
            }
            mPaymentReceiptDetail.setRemarks(remarks);
            edtRemarks.setText(remarks);

            // Invoice lines are matched on both the receipt entry number and the receipt's
            // payment-mode id read above.
            String invoiceNumberQuery = "SELECT * FROM InvoicePaymentTrans WHERE ReceiptEntryNo ='" + EntryNo.replace("'", "''") + "' AND " +
                    "PaymentModeId ='" + mPaymentReceiptDetail.getModeOfPayment() + "'";
            DataHolder invoiceNumberHolder = WBTea.mDBAdapter.read(invoiceNumberQuery);
            if (invoiceNumberHolder != null && invoiceNumberHolder.getmRow() != null && invoiceNumberHolder.getmRow().size() > 0) {
                for (int i = 0; i < invoiceNumberHolder.getmRow().size(); i++) {
                    InvoiceNumber invoiceNumber = new InvoiceNumber();
                    if (invoiceNumberHolder.getmRow().get(i).get("InvoiceId") != null
                            && !String.valueOf((invoiceNumberHolder.getmRow().get(i).get("InvoiceId"))).trim().equalsIgnoreCase("")) {
                        // A second query per line fetches the invoice number. With no
                        // InvoiceMaster row, the line is still added with its amounts but without
                        // an entry number or invoice number, and the grid leaves that cell's text
                        // unset.
                        String invoiceNumberQuery2 = "SELECT InvoiceNumber FROM InvoiceMaster WHERE InvoiceId ='" + (invoiceNumberHolder.getmRow().get(i).get("InvoiceId")) + "'";
                        DataHolder invoiceNumberHolder2 = WBTea.mDBAdapter.read(invoiceNumberQuery2);
                        if (invoiceNumberHolder2 != null && invoiceNumberHolder2.getmRow() != null && invoiceNumberHolder2.getmRow().size() > 0) {
                            invoiceNumber.setInvoiceEntryNumber(invoiceNumberHolder.getmRow().get(i).get("InvoiceId"));
                            if (invoiceNumberHolder2.getmRow().get(0).get("InvoiceNumber") != null
                                    && !String.valueOf(invoiceNumberHolder2.getmRow().get(0).get("InvoiceNumber")).trim().equalsIgnoreCase("")) {
                                invoiceNumber.setInvoiceNumber(String.valueOf(invoiceNumberHolder2.getmRow().get(0).get("InvoiceNumber")).trim());
                            } else {
                                invoiceNumber.setInvoiceNumber("");
                            }
                        }
                        // Blank or missing amounts become 0, and Double.parseDouble throws on
                        // other non-numeric text.
                        if (invoiceNumberHolder.getmRow().get(i).get("ReceivedAmount") != null && !String.valueOf(invoiceNumberHolder.getmRow().get(i).get("ReceivedAmount")).trim().equalsIgnoreCase("")) {
                            invoiceNumber.setPaidAmount(Double.parseDouble(String.valueOf(invoiceNumberHolder.getmRow().get(i).get("ReceivedAmount")).trim()));
                        } else {
                            invoiceNumber.setPaidAmount(0d);
                        }
                        if (invoiceNumberHolder.getmRow().get(i).get("OutstandingAmount") != null && !String.valueOf(invoiceNumberHolder.getmRow().get(i).get("OutstandingAmount")).trim().equalsIgnoreCase("")) {
                            invoiceNumber.setOutstandingAmount(Double.parseDouble(String.valueOf(invoiceNumberHolder.getmRow().get(i).get("OutstandingAmount")).trim()));
                        } else {
                            invoiceNumber.setOutstandingAmount(0d);
                        }
                        mPaymentReceiptDetail.getInvoiceNumbers().add(invoiceNumber);
                    }
                }
            }
            // Same grid setup as the server path, fed from the invoice list built above.
            if (mPaymentReceiptDetail.getInvoiceNumbers() != null && mPaymentReceiptDetail.getInvoiceNumbers().size() > 0) {
                selectedInvoiceList = new ArrayList<>();
                selectedInvoiceList = (ArrayList<InvoiceNumber>) mPaymentReceiptDetail.getInvoiceNumbers();
                GridLayoutManager mLayoutManager = new GridLayoutManager(mActivity, 2);
                listData.setLayoutManager(mLayoutManager);
                listData.setItemAnimator(new DefaultItemAnimator());
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(listData.getContext(), DividerItemDecoration.HORIZONTAL);
                listData.addItemDecoration(dividerItemDecoration);
                InvoiceListAdapter mInvoiceNumberListAdapter = new InvoiceListAdapter(selectedInvoiceList);
                listData.setAdapter(mInvoiceNumberListAdapter);
                mInvoiceNumberListAdapter.notifyDataSetChanged();
                listData.setVisibility(View.VISIBLE);
                relInvoiceNumber.setVisibility(View.VISIBLE);
            } else {
                relInvoiceNumber.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Grid adapter over the list it is given, with no copy made. Each cell shows the invoice
     * number and, when known, the paid amount, for example "INV-17 (₹ 2500.00)".
     */
    public class InvoiceListAdapter extends RecyclerView.Adapter<InvoiceListAdapter.MyViewHolder> {
        ArrayList<InvoiceNumber> filteredInvoiceList;

        InvoiceListAdapter(ArrayList<InvoiceNumber> filteredInvoiceList) {
            this.filteredInvoiceList = filteredInvoiceList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.spn_list_item, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            InvoiceNumber invoiceNumber = filteredInvoiceList.get(position);
            // A cell whose invoice number is null gets no text from this bind.
            if (invoiceNumber != null && invoiceNumber.getInvoiceNumber() != null) {
                if (invoiceNumber.getPaidAmount() != null) {
                    // The paid amount is formatted to two decimals in the default locale, so
                    // 1250.5 shows as 1250.50.
                    holder.tvName.setText(invoiceNumber.getInvoiceNumber().trim() + " (₹ " + String.format("%.2f", invoiceNumber.getPaidAmount()) + ")");
                } else {
                    holder.tvName.setText(invoiceNumber.getInvoiceNumber().trim());
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null or empty list gives zero cells.
            if (filteredInvoiceList != null && filteredInvoiceList.size() > 0) {
                return filteredInvoiceList.size();
            } else {
                return 0;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Holds the single text view of spn_list_item, centred to suit the grid cells.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;

            MyViewHolder(View view) {
                super(view);
                tvName = view.findViewById(R.id.tvName);
                tvName.setGravity(Gravity.CENTER);
            }
        }
    }

    /**
     * Ignores null. Otherwise it records the picked mode, shows its name, and stores its id, or an
     * empty string when there is none. It then sets the visibility and captions of the extra
     * fields from the shown text, the same way the loaders do. An empty name clears the field and
     * so matches none of the branches.
     */
    private void setPaymentModeData(PaymentMode paymentMode) {
        if (paymentMode != null) {
            selectedPaymentMode = paymentMode;
            if (paymentMode.getModeOfPayment() != null && !paymentMode.getModeOfPayment().trim().equalsIgnoreCase("")) {
                edtPaymentMode.setText(paymentMode.getModeOfPayment().trim());
            } else {
                edtPaymentMode.setText("");
            }
            if (paymentMode.getPaymentId() != null) {
                selectedPaymentModeID = paymentMode.getPaymentId();
            } else {
                selectedPaymentModeID = "";
            }
            if(edtPaymentMode.getText().toString().trim().equalsIgnoreCase(getString(R.string.lbl_ePayment))) {
                relCustomerBank.setVisibility(View.VISIBLE);
                layoutCheckRefNo.setVisibility(View.VISIBLE);
                tvCheckNo.setText(getString(R.string.lbl_epayment_ref_no));
                tvDateTitle.setText(getString(R.string.lbl_epayment_date));
            }
            else if(edtPaymentMode.getText().toString().trim().equalsIgnoreCase(getString(R.string.lbl_cheque))) {
                relCustomerBank.setVisibility(View.VISIBLE);
                layoutCheckRefNo.setVisibility(View.VISIBLE);
                tvCheckNo.setText(getString(R.string.lbl_cheque_no));
                tvDateTitle.setText(getString(R.string.lbl_cheque_date));
            }
            else if(edtPaymentMode.getText().toString().trim().equalsIgnoreCase(getString(R.string.lbl_cash))){
                relCustomerBank.setVisibility(View.GONE);
                layoutCheckRefNo.setVisibility(View.GONE);
            }
        }
    }
}
