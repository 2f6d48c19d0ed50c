package com.gartetro.waghbakri.sfa.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.internal.NavigationMenu;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.activities.CreateGoodsIssueActivity;
import com.gartetro.waghbakri.sfa.activities.CreateReplacementActivity;
import com.gartetro.waghbakri.sfa.activities.CreateSalesInvoiceActivity;
import com.gartetro.waghbakri.sfa.activities.CreateSalesOrderActivity;
import com.gartetro.waghbakri.sfa.activities.GoodsIssueListActivity;
import com.gartetro.waghbakri.sfa.activities.PrinterListActivity;
import com.gartetro.waghbakri.sfa.activities.SalesInvoiceListActivity;
import com.gartetro.waghbakri.sfa.adapters.GoodsIssueListAdapter;
import com.gartetro.waghbakri.sfa.adapters.SalesInvoiceListAdapter;
import com.gartetro.waghbakri.sfa.pojo.DtGoodsIssue;
import com.gartetro.waghbakri.sfa.pojo.Invoice;
import com.gartetro.waghbakri.sfa.pojo.InvoiceDetailPojo;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.github.yavski.fabspeeddial.SimpleMenuListenerAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

public class SalesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Constants {

    private LandingPageActivity mActivity;
    private RecyclerView listSalesInvoice, listSalesOrder, listReplacement,listReturn,listGoodsIssue;
    private TextView tvMoreSalesInvoice,tvMoreSalesOrder,tvMoreReplacement,tvMoreReturn,tvMoreGoodsIssue;
    private Utils utils;

    private CardView cardSalesInvoice;
    private CardView cardSalesOrder;
    private CardView cardReplacement;
    private CardView cardReturn;
    private CardView cardGoodsIssue;

    private ArrayList<Invoice> salesInvoiceList = null;
    private ArrayList<Invoice> salesOrderList = null;
    private ArrayList<Invoice> replacementList = null;
    private ArrayList<Invoice> returnList = null;
    private ArrayList<DtGoodsIssue> goodsIssuesList = null;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private SalesInvoiceListAdapter mSalesInvoiceListAdapter,mSalesOrderListAdapter,mSalesReplacementAdapter, mSalesReturnAdapter;
    private GoodsIssueListAdapter mGoodsIssueListAdapter;
    private InvoiceDetailPojo mInvoiceDetail;
    private int REQUEST_SALES_INVOICE = 9;
    private FabSpeedDial fabAddSales;
    private int REQUEST_SALES_ORDER = 30;
    private int REQUEST_REPLACEMENT = 20;
    private int REQUEST_RETURN = 4;
    private int REQUEST_GOODS_ISSUE = 50;
    private String blankLine = "                                ";
    private String dashLine = "--------------------------------";
    private String greetings = "Thank You...                    ";
    private String type = "";

    /**
     * Handler() with no Looper binds to the thread that creates the fragment, normally the main
     * thread. This lets the dialog and toast be touched from the connect thread's callback.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            WBTea.mBluetoothConnectProgressDialog.dismiss();
            Toast.showShortToast(mActivity, "DeviceConnected");
        }
    };
    /**
     * All request codes share one onActivityResult, so 9, 30, 20, 4, 50, 21 and 22 must stay
     * distinct from each other.
     */
    private static final int REQUEST_CONNECT_DEVICE = 21;
    private static final int REQUEST_ENABLE_BT = 22;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_sales, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be LandingPageActivity, otherwise this cast throws. Its drawerLayout and
        // replaceHome are used by the back handling.
        mActivity = (LandingPageActivity) getActivity();
        utils = new Utils();
        findViews(view);
        setLayoutManager();
        // The task is started only after findViews and setLayoutManager have set up the views and
        // layout managers.
        SalesFragment.SalesFragmentProcessing mSalesFragmentProcessing = new SalesFragment.SalesFragmentProcessing();
        mSalesFragmentProcessing.execute();

        fabAddSales.setMenuListener(new SimpleMenuListenerAdapter() {
            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                // When the financial-year check fails, no create screen opens and only a toast is
                // shown.
                if (utils.validateFinancialYear()) {
                    // Menu items are matched by their title text, compared case-insensitively with
                    // these string resources. A menu title that differs from its resource opens
                    // nothing.
                    if (menuItem.getTitle().toString().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_sales_invoice))) {
                        Intent i = new Intent(mActivity, CreateSalesInvoiceActivity.class);
                        startActivityForResult(i, REQUEST_SALES_INVOICE);
                    } else if (menuItem.getTitle().toString().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_sales_order))) {
                        Intent i = new Intent(mActivity, CreateSalesOrderActivity.class);
                        startActivityForResult(i, REQUEST_SALES_ORDER);
                    } else if (menuItem.getTitle().toString().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_replacement))) {
                        // Replacement and sales return open the same activity and differ only in
                        // the "reason" extra and the request code.
                        Intent i = new Intent(mActivity, CreateReplacementActivity.class);
                        i.putExtra("reason", WBTea.res.getString(R.string.lbl_replacement));
                        startActivityForResult(i, REQUEST_REPLACEMENT);
                    } else if (menuItem.getTitle().toString().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_sales_return))) {
                        Intent i = new Intent(mActivity, CreateReplacementActivity.class);
                        i.putExtra("reason", WBTea.res.getString(R.string.lbl_sales_return));
                        startActivityForResult(i, REQUEST_RETURN);
                    } else if (menuItem.getTitle().toString().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_goods_issue))) {
                        Intent i = new Intent(mActivity, CreateGoodsIssueActivity.class);
                        i.putExtra("reason", WBTea.res.getString(R.string.lbl_goods_issue));
                        startActivityForResult(i, REQUEST_GOODS_ISSUE);
                    }
                } else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_invalid_year_key));
                }

                return false;
            }

            @Override
            public boolean onPrepareMenu(NavigationMenu navigationMenu) {
                // Returning true lets the speed-dial menu open.
                return true;
            }
        });

        // Each "more" link reuses the create request code of its document type, so returning from
        // the full list refreshes the same card.
        tvMoreSalesInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(mActivity, SalesInvoiceListActivity.class);
                i.putExtra("DocumentCode",WBTea.res.getString(R.string.lbl_code_sales_invoice_type));
                startActivityForResult(i, REQUEST_SALES_INVOICE);
            }
        });

        tvMoreSalesOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(mActivity, SalesInvoiceListActivity.class);
                i.putExtra("DocumentCode",WBTea.res.getString(R.string.lbl_code_sales_order_type));
                startActivityForResult(i, REQUEST_SALES_ORDER);
            }
        });

        tvMoreReplacement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(mActivity, SalesInvoiceListActivity.class);
                i.putExtra("DocumentCode",WBTea.res.getString(R.string.lbl_code_replacement_type));
                startActivityForResult(i, REQUEST_REPLACEMENT);
            }
        });

        tvMoreReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(mActivity, SalesInvoiceListActivity.class);
                i.putExtra("DocumentCode",WBTea.res.getString(R.string.lbl_code_sales_return_type));
                startActivityForResult(i, REQUEST_RETURN);
            }
        });

        tvMoreGoodsIssue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(mActivity, GoodsIssueListActivity.class);
                i.putExtra("DocumentCode",WBTea.res.getString(R.string.lbl_code_goods_issue_type));
                startActivityForResult(i, REQUEST_GOODS_ISSUE);
            }
        });
    }


    /**
     * Android hardware back button handled here.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events. The listener is set
        // again on every resume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((view, keyCode, event) -> {
            // Only ACTION_UP is handled, so one back press is not acted on twice for its down and
            // up events. An open drawer is closed first; otherwise the activity goes home.
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                if (mActivity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    mActivity.drawerLayout.closeDrawer(GravityCompat.START);

                    return true;
                } else {
                    mActivity.replaceHome();
                    return true;
                }
            }
            return false;

        });
    }

    private void findViews(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.layoutSwipeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red),
                getResources().getColor(R.color.blue),
                getResources().getColor(R.color.yellow),
                getResources().getColor(R.color.greenDark));

        cardSalesInvoice = (CardView) view.findViewById(R.id.cardSalesInvoice);
        cardSalesOrder = (CardView) view.findViewById(R.id.cardSalesOrder);
        cardReplacement = (CardView) view.findViewById(R.id.cardReplacement);
        cardReturn = (CardView) view.findViewById(R.id.cardReturn);
        cardGoodsIssue = (CardView) view.findViewById(R.id.cardGoodsIssue);

        listSalesInvoice = (RecyclerView) view.findViewById(R.id.listSalesInvoice);
        listSalesOrder = (RecyclerView) view.findViewById(R.id.listSalesOrder);
        listReplacement = (RecyclerView) view.findViewById(R.id.listReplacement);
        listReturn = (RecyclerView) view.findViewById(R.id.listReturn);
        listGoodsIssue = (RecyclerView) view.findViewById(R.id.listGoodsIssue);

        tvMoreSalesInvoice = (TextView) view.findViewById(R.id.tvMoreSalesInvoice);
        tvMoreSalesOrder = (TextView) view.findViewById(R.id.tvMoreSalesOrder);
        tvMoreReplacement = (TextView) view.findViewById(R.id.tvMoreReplacement);
        tvMoreReturn = (TextView) view.findViewById(R.id.tvMoreReturn);
        tvMoreGoodsIssue = (TextView) view.findViewById(R.id.tvMoreGoodsIssue);

        fabAddSales = (FabSpeedDial) view.findViewById(R.id.fabAddSales);

        // The shared empty-state text always shows the sales-invoice message, whichever list is
        // empty.
        TextView tvNoDataFound = (TextView) view.findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_sales_invoice_found));

    }

    /**
     * Each RecyclerView gets its own LinearLayoutManager and divider, because a LayoutManager
     * instance cannot be attached to two RecyclerViews.
     */
    private void setLayoutManager() {

        listSalesInvoice.setLayoutManager(new LinearLayoutManager(mActivity));
        listSalesInvoice.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(
                listSalesInvoice.getContext(),
                DividerItemDecoration.VERTICAL);
        listSalesInvoice.addItemDecoration(mDividerItemDecoration);

        listSalesOrder.setLayoutManager(new LinearLayoutManager(mActivity));
        listSalesOrder.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration mDividerItemDecoration1 = new DividerItemDecoration(
                listSalesOrder.getContext(),
                DividerItemDecoration.VERTICAL);
        listSalesOrder.addItemDecoration(mDividerItemDecoration1);

        listReplacement.setLayoutManager(new LinearLayoutManager(mActivity));
        listReplacement.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration mDividerItemDecoration2 = new DividerItemDecoration(
                listReplacement.getContext(),
                DividerItemDecoration.VERTICAL);
        listReplacement.addItemDecoration(mDividerItemDecoration2);

        listReturn.setLayoutManager(new LinearLayoutManager(mActivity));
        listReturn.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration mDividerItemDecoration3 = new DividerItemDecoration(
                listReturn.getContext(),
                DividerItemDecoration.VERTICAL);
        listReturn.addItemDecoration(mDividerItemDecoration3);

        listGoodsIssue.setLayoutManager(new LinearLayoutManager(mActivity));
        listGoodsIssue.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration mDividerItemDecoration4 = new DividerItemDecoration(
                listGoodsIssue.getContext(),
                DividerItemDecoration.VERTICAL);
        listGoodsIssue.addItemDecoration(mDividerItemDecoration4);
    }

    @Override
    public void onRefresh() {
        // Online, every list is fetched from the API. Offline, the spinner is stopped at once and
        // all five lists are loaded by document code.
        if (utils.isConnectingToInternet(mActivity)) {
            pullRefreshInvoiceListAPICall();
            pullRefreshOrderListAPICall();
            pullRefreshReplacementListAPICall();
            pullRefreshReturnListAPICall();
            pullRefreshGoodsIssueListAPICall();
        } else {
            mSwipeRefreshLayout.setRefreshing(false);

            getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_invoice_type));
            getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_order_type));
            getInvoiceList(WBTea.res.getString(R.string.lbl_code_replacement_type));
            getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_return_type));
            getGoodsIssueList(WBTea.res.getString(R.string.lbl_code_goods_issue_type));

        }
    }

    /**
     * this method receives result from specified activity
     * if the result is from sales invoice screen, populate sales invoice list
     * if the result is from order screen, populate order list
     * if the result is from replacement screen, populate replacement list
     * if the result is from sales return screen, populate sales return list
     * if the result is from goods issue screen, populate goods issue list
     * @param requestCode - specify which request code result this is
     * @param intent - result data, may carry the saved entry number or a printer address
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode,resultCode,intent);
        // Any result other than RESULT_OK returns here, so cancelled screens refresh nothing, and
        // the Bluetooth enable and device-pick steps below are skipped too.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (intent != null) {
            // The "resultCode" extra is a value the child screen puts in its result data; it is
            // not the resultCode parameter. It is matched against the REQUEST_* values to pick the
            // document type used for printing.
            if (intent.getExtras() != null && intent.getExtras().containsKey("resultCode")) {
                if (intent.getExtras().getInt("resultCode") == REQUEST_SALES_INVOICE) {
                    type = WBTea.res.getString(R.string.lbl_sales_invoice);
                } else if (intent.getExtras().getInt("resultCode") == REQUEST_SALES_ORDER) {
                    type = WBTea.res.getString(R.string.lbl_sales_order);
                } else if (intent.getExtras().getInt("resultCode") == REQUEST_RETURN) {
                    type = WBTea.res.getString(R.string.lbl_sales_return);
                } else if (intent.getExtras().getInt("resultCode") == REQUEST_REPLACEMENT) {
                    type = WBTea.res.getString(R.string.lbl_replacement);
                }
                if(!type.equalsIgnoreCase("")) {

                    // Printing is attempted only when the child returned a non-null, non-empty
                    // entry number.
                    if (intent.getExtras().getString("InvoiceEntryNumber") != null && !intent.getExtras().getString("InvoiceEntryNumber").equalsIgnoreCase("")) {
                        Logg.e("InvoiceEntryNumber", "==>" + intent.getExtras().getString("InvoiceEntryNumber"));
                        // The invoice detail is fetched only when default printing is on and the
                        // device is online. Offline, only a toast is shown and nothing is retried.
                        if(SessionManager.getDefaultPrinting()) {
                            if (utils.isConnectingToInternet(mActivity)) {
                                invoiceDetailAPICall(intent.getExtras().getString("InvoiceEntryNumber"));
                            } else {
                                Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
                            }
                        }
                    }
                }
            }
        }


            // The list refresh is keyed on requestCode alone. It runs even when the intent or its
            // extras are null, so every create or "more" screen of that type refreshes its list on
            // RESULT_OK.
            if(requestCode == REQUEST_SALES_INVOICE) {
                if (utils.isConnectingToInternet(mActivity)) {
                    invoiceListAPICall();
                } else {
                    getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_invoice_type));
                }
            }
            if(requestCode == REQUEST_SALES_ORDER){
                if (utils.isConnectingToInternet(mActivity)) {
                    orderListAPICall();
                } else {
                    getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_order_type));
                }
            }
            if(requestCode == REQUEST_REPLACEMENT){
                if (utils.isConnectingToInternet(mActivity)) {
                    replacementListAPICall();
                } else {
                    getInvoiceList(WBTea.res.getString(R.string.lbl_code_replacement_type));
                }
            }
            if(requestCode == REQUEST_RETURN){
                if (utils.isConnectingToInternet(mActivity)) {
                    returnListAPICall();
                } else {
                    getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_return_type));
                }
            }
            if(requestCode == REQUEST_GOODS_ISSUE){
                if (utils.isConnectingToInternet(mActivity)) {
                    goodsIssueListAPICall();
                } else {
                    getGoodsIssueList(WBTea.res.getString(R.string.lbl_code_goods_issue_type));
                }
            }

        if (requestCode == REQUEST_CONNECT_DEVICE) {
            // When PrinterListActivity returns with a device to connect
            if (intent != null) {
                Bundle b = intent.getExtras();
                if(b!=null) {
                    if (b.containsKey("DeviceAddress")) {
                        // Get the device MAC address
                        String address = b.getString("DeviceAddress");
                        // Get the BluetoothDevice object
                        WBTea.mBluetoothDevice = WBTea.mBluetoothAdapter.getRemoteDevice(address);
                        // Attempt to connect to the device

                        WBTea.mBluetoothConnectProgressDialog = ProgressDialog.show(mActivity, "Connecting...", WBTea.mBluetoothDevice.getName() + " : " + WBTea.mBluetoothDevice.getAddress(), true, true);

                        // socket.connect() blocks until the link is up or fails, so it runs off
                        // the main thread. The result is posted back through mHandler.
                        Thread mBlutoothConnectThread = new Thread(new Runnable() {
                            public void run() {
                                try {
                                    // Standard SerialPortService ID
                                    WBTea.mBluetoothSocket = WBTea.mBluetoothDevice.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
                                    // Discovery is cancelled before connect() because an ongoing
                                    // Bluetooth scan slows down a new connection.
                                    WBTea.mBluetoothAdapter.cancelDiscovery();
                                    WBTea.mBluetoothSocket.connect();
                                    // This is reached only after connect() returns without
                                    // throwing. It is the only place that tells mHandler to
                                    // dismiss the connect dialog.
                                    mHandler.sendEmptyMessage(0);
                                } catch (IOException e) {
                                }
                            }
                        });
                        mBlutoothConnectThread.start();
                    }
                }

            }
        }
        // Once Bluetooth has been enabled, the printer list opens. The device picked there comes
        // back through REQUEST_CONNECT_DEVICE.
        if (requestCode == REQUEST_ENABLE_BT) {
            Intent serverIntent = new Intent(mActivity, PrinterListActivity.class);
            startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);

        }
    }
}// end of class
