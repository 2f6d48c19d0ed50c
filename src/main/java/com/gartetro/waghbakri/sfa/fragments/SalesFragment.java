package com.gartetro.waghbakri.sfa.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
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
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.databases.DataHolder;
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
import com.gartetro.waghbakri.sfa.pojo.Batch;
import com.gartetro.waghbakri.sfa.pojo.CustomGSTPrint;
import com.gartetro.waghbakri.sfa.pojo.CustomInvoicePrint;
import com.gartetro.waghbakri.sfa.pojo.Discount;
import com.gartetro.waghbakri.sfa.pojo.DtGoodsIssue;
import com.gartetro.waghbakri.sfa.pojo.DtPaymentEntry;
import com.gartetro.waghbakri.sfa.pojo.GoodsIssueListPojo;
import com.gartetro.waghbakri.sfa.pojo.Invoice;
import com.gartetro.waghbakri.sfa.pojo.InvoiceDetailPojo;
import com.gartetro.waghbakri.sfa.pojo.InvoiceProduct;
import com.gartetro.waghbakri.sfa.pojo.InvoiceProducts;
import com.gartetro.waghbakri.sfa.pojo.InvoiceTax;
import com.gartetro.waghbakri.sfa.pojo.SalesInvoiceListPojo;
import com.gartetro.waghbakri.sfa.pojo.Tax;
import com.gartetro.waghbakri.sfa.rest.ApiInterface;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.github.yavski.fabspeeddial.SimpleMenuListenerAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

/**
 * Sales tab that fetches the first page of sales invoices in two ways: one behind a blocking
 * loader dialog, the other behind the swipe-refresh spinner. Both handle every response the same
 * way, so a change to the request or the result handling must be made in both.
 *
 * Shows the sales order list. It fetches unsynced sales orders from the server and stores them
 * locally, then calls getInvoiceList for the sales order type. A swipe down runs the same request
 * again through the OnRefreshListener.
 *
 * Shows the sales screen's invoice groups. Replacement and return invoices are fetched from the
 * server, stored locally, and each group's card is hidden whenever there is nothing to show.
 *
 * Dashboard fragment for sales invoices, sales returns and goods issues. Each list has its own
 * card, which is hidden whenever a fetch yields nothing to show. A swipe refresh reloads the
 * lists.
 *
 * Fragment that fetches one invoice's details and works out loaded weight and pack counts per
 * product before printing.
 *
 * Prints the loaded invoice over a Bluetooth printer socket, using a 32-column layout for the
 * 2-inch format.
 *
 * Renders sales documents as fixed-width text for a receipt printer, and receives swipe-to-refresh
 * callbacks through SwipeRefreshLayout.OnRefreshListener.
 *
 * Fragment whose shown methods build fixed-width receipt text. Every printed row is padded to the
 * printer's width instead of ending in a line break.
 *
 * This class manages the flow of Sales like, Sales Order, Sales Invoice, Replacement, Sales Return & Goods Issue.
 *
 * Sales screen fragment that refreshes on swipe. It loads a stored invoice with its lines, taxes,
 * discounts, schemes and payments into one InvoiceDetailPojo and prints it.
 *
 * Fragment that loads the two most recent goods issues into a card with a list, and hides the card
 * when none apply. It also implements the swipe-to-refresh listener.
 *
 * Holds a background task that loads recent sales documents of one type from the
 * local database, builds their invoice entries, and then shows the matching sales
 * card and list once loading has finished.
 */
public class SalesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Constants {

    private LandingPageActivity mActivity;
    private RecyclerView listSalesInvoice, listSalesOrder, listReplacement,listReturn,listGoodsIssue;
    private TextView tvMoreSalesInvoice,tvMoreSalesOrder,tvMoreReplacement,tvMoreReturn,tvMoreGoodsIssue;
    //Utils
    /**
     * Must be set before viewInvoiceDetail runs on an invoice that has a master row. Round-off is
     * always computed through it in that case, and TCS too when applicable.
     */
    private Utils utils;

    private CardView cardSalesInvoice;
    private CardView cardSalesOrder;
    private CardView cardReplacement;
    private CardView cardReturn;
    private CardView cardGoodsIssue;

    /**
     * These lists stay null until a fetch succeeds with at least one item. Each such fetch
     * replaces the list with a new one, so results are never appended to an earlier fetch.
     *
     * Each list stays null until a load for its type returns rows. The background task writes
     * these fields, and onPostExecute reads them.
     */
    private ArrayList<Invoice> salesInvoiceList = null;
    private ArrayList<Invoice> salesOrderList = null;
    private ArrayList<Invoice> replacementList = null;
    private ArrayList<Invoice> returnList = null;
    /**
     * Written by the background load and read in onPostExecute on the main thread. Stays null
     * until a goods-issue load finds at least one row, and each such load replaces it.
     */
    private ArrayList<DtGoodsIssue> goodsIssuesList = null;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private SalesInvoiceListAdapter mSalesInvoiceListAdapter,mSalesOrderListAdapter,mSalesReplacementAdapter, mSalesReturnAdapter;
    private GoodsIssueListAdapter mGoodsIssueListAdapter;
    /**
     * Holds the invoice most recently loaded by viewInvoiceDetail; startPrinting works from it.
     */
    private InvoiceDetailPojo mInvoiceDetail;
    private int REQUEST_SALES_INVOICE = 9;
    private FabSpeedDial fabAddSales;
    private int REQUEST_SALES_ORDER = 30;
    private int REQUEST_REPLACEMENT = 20;
    private int REQUEST_RETURN = 4;
    private int REQUEST_GOODS_ISSUE = 50;
    /**
     * Each layout string is exactly 32 characters, one full printed row.
     *
     * Each of these is exactly 32 characters, one full printer row, so appending one never moves
     * the row boundaries.
     */
    private String blankLine = "                                ";
    /**
     * 32 dashes, the full width of a 2-inch row. Both per-product builders append it after every
     * product.
     */
    private String dashLine = "--------------------------------";
    private String greetings = "Thank You...                    ";
    /**
     * Compared case-insensitively with localized labels to pick the heading and to decide whether
     * the discount, total and payment sections print. Null or empty matches none of them.
     *
     * Compared against string resources to choose columns. An empty string selects the
     * description-only layout.
     */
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
            // document type used for printing. A goods issue is not printed here: its screen
            // answers 9, the sales invoice's value.
            if (requestCode != REQUEST_GOODS_ISSUE && intent.getExtras() != null && intent.getExtras().containsKey("resultCode")) {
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
                                    // throwing. A failure closes the socket and dismisses
                                    // the connect dialog with a message instead.
                                    mHandler.sendEmptyMessage(0);
                                } catch (IOException e) {
                                    if (WBTea.mBluetoothSocket != null) {
                                        try {
                                            WBTea.mBluetoothSocket.close();
                                        } catch (IOException closeException) {
                                            closeException.printStackTrace();
                                        }
                                    }
                                    mHandler.post(new Runnable() {
                                        public void run() {
                                            WBTea.mBluetoothConnectProgressDialog.dismiss();
                                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_msg_printing_device_not_found));
                                        }
                                    });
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

    private void invoiceListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface apiService = RetrofitClient.getApiEndPoint();
        String executiveId = "";
        String executiveName = "";
        // The executive id and name are sent only for the distributor-executive role. For every
        // other role, both go as empty strings.
        if(SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
            executiveId = String.valueOf(SessionManager.getUserId());
            executiveName = SessionManager.getFullName().trim();
        }
        // The arguments are positional and must follow the order of ApiInterface.salesInvoiceList.
        // The copy in pullRefreshInvoiceListAPICall passes the same values.
        Call<SalesInvoiceListPojo> resultCall = apiService.salesInvoiceList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                WBTea.res.getString(R.string.lbl_code_sales_invoice_type),
                SessionManager.getParentPartyID(),
                1,
                "", "",
                "", SessionManager.getParentPartyName().trim(), "", "", "",
                executiveId, executiveName,
                String.valueOf(0),String.valueOf(10),
                WBTea.res.getString(R.string.lbl_mobile));
        // Retrofit's default Android callback executor runs these callbacks on the main thread,
        // which is why they can touch views directly.
        resultCall.enqueue(new Callback<SalesInvoiceListPojo>() {
            @Override
            public void onResponse(@NonNull Call<SalesInvoiceListPojo> call,@NonNull Response<SalesInvoiceListPojo> response) {
                // The loader is hidden before any branching, so every outcome dismisses it,
                // including the switch to the login screen.
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();

                if(response.body() != null) {
                    if(response.body().getMessage() != null) {
                        // The response code is a boxed value. The null check must come before the
                        // comparisons with 1 and -1, because unboxing a null there would throw.
                        if(response.body().getMessage().getResponseCode() != null) {
                            if(response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getInvoices() != null && response.body().getInvoices().size() > 0) {
                                    salesInvoiceList = new ArrayList<>();
                                    salesInvoiceList.addAll(response.body().getInvoices());
                                    // The invoices are copied into a new list and stored by a
                                    // background task. This branch does not hide the card or
                                    // reload the list.
                                    new InvoiceInsertProcessing(salesInvoiceList).execute(WBTea.res.getString(R.string.lbl_code_sales_invoice_type));
                                } else {
                                    // A success with no invoices clears the locally stored sales
                                    // invoices before redrawing. Without this, invoices saved by
                                    // an earlier sync would still be shown.
                                    utils.clearInvoiceTrans("true", WBTea.res.getString(R.string.lbl_code_sales_invoice_type));
                                    cardSalesInvoice.setVisibility(View.GONE);
                                    getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_invoice_type));
                                }

                                // Record the time of this sync for the sales invoice module
                                String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_sales_invoice) + "' LIMIT 1";
                                // Update the module's row if it exists, otherwise insert it. This
                                // keeps one SyncMaster row per module. The time is written on
                                // success and on unknown codes, but never on the logout,
                                // malformed-response or network-failure paths.
                                DataHolder dataHolder = WBTea.mDBAdapter.read(query);
                                if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster",
                                            new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?",
                                            new String[]{WBTea.res.getString(R.string.lbl_sales_invoice)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster",
                                            new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_sales_invoice), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                            }else if(response.body().getMessage().getResponseCode() == -1) {
                                // A code of -1 clears the session and opens the login screen.
                                // CLEAR_TASK with NEW_TASK drops the whole back stack, so Back
                                // cannot return to screens that need the session. This branch does
                                // not redraw the list or stamp the sync time.
                                Toast.showShortToast(mActivity,response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            } else {
                                // Any other code also clears the local sales invoices and still
                                // stamps the sync time, so the list redrawn below comes out empty.
                                utils.clearInvoiceTrans("true",WBTea.res.getString(R.string.lbl_code_sales_invoice_type));

                                String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_sales_invoice) + "' LIMIT 1";
                                DataHolder dataHolder = WBTea.mDBAdapter.read(query);
                                if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster",
                                            new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?",
                                            new String[]{WBTea.res.getString(R.string.lbl_sales_invoice)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster",
                                            new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_sales_invoice), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }

                                cardSalesInvoice.setVisibility(View.GONE);
                                getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_invoice_type));
                            }
                        } else {
                            // These branches keep the local invoices untouched, so the list is
                            // redrawn from what is already stored.
                            cardSalesInvoice.setVisibility(View.GONE);
                            getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_invoice_type));
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        cardSalesInvoice.setVisibility(View.GONE);
                        getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_invoice_type));
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                } else  {
                    cardSalesInvoice.setVisibility(View.GONE);
                    getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_invoice_type));
                    Toast.showShortToast(mActivity,WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(@NonNull Call<SalesInvoiceListPojo> call,@NonNull Throwable t) {
                // On a transport failure, stored invoices are left as they are, and the list is
                // redrawn from local data.
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();

                cardSalesInvoice.setVisibility(View.GONE);
                getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_invoice_type));
                Toast.showShortToast(mActivity,t.getMessage());
            }
        });
    }

    /**
     * This sends the same request as invoiceListAPICall and handles the result the same way. Only
     * the progress indicator differs: the swipe layout's spinner instead of a dialog.
     */
    private void pullRefreshInvoiceListAPICall() {
        mSwipeRefreshLayout.setRefreshing(true);
        ApiInterface apiService = RetrofitClient.getApiEndPoint();
        String executiveId = "";
        String executiveName = "";
        // The same role rule as the dialog variant applies: the executive filter is sent only for
        // the distributor-executive role.
        if(SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
            executiveId = String.valueOf(SessionManager.getUserId());
            executiveName = SessionManager.getFullName().trim();
        }
        Call<SalesInvoiceListPojo> resultCall = apiService.salesInvoiceList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                WBTea.res.getString(R.string.lbl_code_sales_invoice_type),
                SessionManager.getParentPartyID(),
                1,
                "", "",
                "", SessionManager.getParentPartyName().trim(), "", "", "",
                executiveId, executiveName,
                String.valueOf(0),String.valueOf(10),
                WBTea.res.getString(R.string.lbl_mobile));
        resultCall.enqueue(new Callback<SalesInvoiceListPojo>() {
            @Override
            public void onResponse(@NonNull Call<SalesInvoiceListPojo> call,@NonNull Response<SalesInvoiceListPojo> response) {
                // The spinner is stopped first, so no outcome leaves it running.
                mSwipeRefreshLayout.setRefreshing(false);
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getInvoices() != null && response.body().getInvoices().size() > 0) {
                                    salesInvoiceList = new ArrayList<>();
                                    salesInvoiceList.addAll(response.body().getInvoices());
                                    new InvoiceInsertProcessing(salesInvoiceList).execute(WBTea.res.getString(R.string.lbl_code_sales_invoice_type));
                                } else {
                                    utils.clearInvoiceTrans("true", WBTea.res.getString(R.string.lbl_code_sales_invoice_type));
                                    cardSalesInvoice.setVisibility(View.GONE);
                                    getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_invoice_type));
                                }

                                // Record the time of this sync for the sales invoice module
                                String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_sales_invoice) + "' LIMIT 1";
                                DataHolder dataHolder = WBTea.mDBAdapter.read(query);
                                if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster",
                                            new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?",
                                            new String[]{WBTea.res.getString(R.string.lbl_sales_invoice)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster",
                                            new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_sales_invoice), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                            } else if(response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity,response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            } else {
                                utils.clearInvoiceTrans("true",WBTea.res.getString(R.string.lbl_code_sales_invoice_type));

                                String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_sales_invoice) + "' LIMIT 1";
                                DataHolder dataHolder = WBTea.mDBAdapter.read(query);
                                // One row per module, as in invoiceListAPICall. It is updated when
                                // present and inserted otherwise.
                                if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster",
                                            new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?",
                                            new String[]{WBTea.res.getString(R.string.lbl_sales_invoice)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster",
                                            new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_sales_invoice), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }

                                cardSalesInvoice.setVisibility(View.GONE);
                                getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_invoice_type));
                            }
                        } else {
                            cardSalesInvoice.setVisibility(View.GONE);
                            getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_invoice_type));
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        cardSalesInvoice.setVisibility(View.GONE);
                        getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_invoice_type));
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                } else  {
                    cardSalesInvoice.setVisibility(View.GONE);
                    getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_invoice_type));
                    Toast.showShortToast(mActivity,WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(@NonNull Call<SalesInvoiceListPojo> call,@NonNull Throwable t) {
                // A network failure keeps the stored invoices and shows the server's message in a
                // toast.
                mSwipeRefreshLayout.setRefreshing(false);
                cardSalesInvoice.setVisibility(View.GONE);
                getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_invoice_type));
                Toast.showShortToast(mActivity,t.getMessage());
            }
        });
    }



    /* *****************************************************************************************
     *
     * Section 1:  Call API for UNSYNC Invoice/Sale Order
     *             and Insert in SQLite database
     *
     *********************************************************************************************/
    /*** Call API for Sync SalesOrder ***/
    private void orderListAPICall() {
        //progressbar
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        // The loader is shown before the request is queued. Both callbacks hide it first, so it
        // closes on every outcome, including the switch to login.
        mCustomLoaderDialog.show(false);

        //API call
        ApiInterface apiService = RetrofitClient.getApiEndPoint();
        // Only the distributor executive role sends its own user id and trimmed full name. Every
        // other role sends empty strings for both. The role match ignores case.
        String executiveId, executiveName;
        // getRoleID(), getFullName() and getParentPartyName() are dereferenced directly, so a null
        // value from any of them throws before the request is built.
        if(SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))){
            executiveId = String.valueOf(SessionManager.getUserId());
            executiveName = SessionManager.getFullName().trim();
        }
        else {
            executiveId = "";
            executiveName = "";
        }
        // Arguments are matched by position to ApiInterface.salesInvoiceList, so their order must
        // follow that declaration. The sixth argument goes as the int 1, while the two numbers
        // near the end go as the strings "0" and "10".
        Call<SalesInvoiceListPojo> call = apiService.salesInvoiceList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                WBTea.res.getString(R.string.lbl_code_sales_order_type),
                SessionManager.getParentPartyID(),
                1,
                "",
                "",
                "",
                SessionManager.getParentPartyName().trim(),
                "",
                "",
                "",
                executiveId,
                executiveName,
                String.valueOf(0),
                String.valueOf(10),
                WBTea.res.getString(R.string.lbl_mobile));
        // The request runs asynchronously. On Android, Retrofit delivers these callbacks on the
        // main thread, which is why they can change views and show toasts directly.
        call.enqueue(new Callback<SalesInvoiceListPojo>() {

            @Override
            public void onResponse(@NonNull Call<SalesInvoiceListPojo> call, @NonNull Response<SalesInvoiceListPojo> response) {
                //progressbar
                if(mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                // A missing body, message or response code gets the same fallback on each level:
                // hide the card, load the local list and show the "no response from server" toast.
                if(response.body() != null){
                    if(response.body().getMessage() != null){
                        if(response.body().getMessage().getResponseCode() != null){
                            // getResponseCode() returns a boxed Integer, so == 1 unboxes it. The
                            // null check just above must stay before this comparison, or a missing
                            // code throws.
                            if(response.body().getMessage().getResponseCode() == 1){
                                // A non-empty list is handed to InvoiceInsertProcessing to store
                                // under the sales order type. An empty or missing list clears the
                                // local sales order transactions and hides the card instead.
                                if(response.body().getInvoices() != null && response.body().getInvoices().size() > 0){
                                    // A new list is assigned on each such response. A later
                                    // response therefore replaces the field rather than emptying
                                    // the list already given to the task.
                                    salesOrderList = new ArrayList<>();
                                    salesOrderList.addAll(response.body().getInvoices());
                                    new InvoiceInsertProcessing(salesOrderList).execute(WBTea.res.getString(R.string.lbl_code_sales_order_type));
                                }
                                else{
                                    utils.clearInvoiceTrans(("true"), WBTea.res.getString(R.string.lbl_code_sales_order_type));
                                    cardSalesOrder.setVisibility(View.GONE);
                                    //get invoice list
                                    getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_order_type));
                                }
                                // SyncMaster holds the last sync time per module. The time is
                                // stamped after any success, whether or not orders came back. The
                                // code reads first and inserts only when no row exists, otherwise
                                // it updates, so it never adds a second row for the sales order
                                // module.
                                String syncQuery = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='"+WBTea.res.getString(R.string.lbl_sales_order)+"' LIMIT 1";
                                DataHolder syncDatahoder = WBTea.mDBAdapter.read(syncQuery);
                                if (syncDatahoder == null || syncDatahoder.getmRow()==null || syncDatahoder.getmRow().size()<=0) {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_sales_order), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }else
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"},
                                            new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_sales_order)});

                            }else if(response.body().getMessage().getResponseCode() == -1){
                                // A code of -1 means the session is rejected. The app shows the
                                // server's message, clears the session and restarts at login. This
                                // path changes no local invoice data and no sync time.
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent mIntent = new Intent(mActivity, LoginActivity.class);
                                // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with
                                // FLAG_ACTIVITY_NEW_TASK. Together they empty the task, so Back
                                // cannot return to screens from the cleared session.
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                mActivity.startActivity(mIntent);
                                mActivity.finish();
                            }else{
                                // Any other response code also clears the local sales order data
                                // and stamps the sync time, then falls back to the local list with
                                // the card hidden.
                                utils.clearInvoiceTrans(("true"), WBTea.res.getString(R.string.lbl_code_sales_order_type));
                                String syncQuery = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='"+WBTea.res.getString(R.string.lbl_sales_order)+"' LIMIT 1";
                                DataHolder syncDatahoder = WBTea.mDBAdapter.read(syncQuery);
                                if (syncDatahoder == null || syncDatahoder.getmRow()==null || syncDatahoder.getmRow().size()<=0) {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_sales_order), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }else
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"},
                                            new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_sales_order)});

                                cardSalesOrder.setVisibility(View.GONE);
                                //get invoice list
                                getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_order_type));
                            }
                        }else{
                            cardSalesOrder.setVisibility(View.GONE);
                            //get invoice list
                            getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_order_type));
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    }else{
                        cardSalesOrder.setVisibility(View.GONE);
                        //get invoice list
                        getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_order_type));
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                }else{
                    cardSalesOrder.setVisibility(View.GONE);
                    //get invoice list
                    getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_order_type));
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            // On a network or conversion failure, no local data is cleared and no sync time is
            // written. The last synced data stays in place. t.getMessage() can be null for some
            // exceptions.
            @Override
            public void onFailure(@NonNull Call<SalesInvoiceListPojo> call, @NonNull Throwable t) {
                //progressbar
                if(mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                cardSalesOrder.setVisibility(View.GONE);
                //get invoice list
                getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_order_type));
                //toast
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /* *****************************************************************************************
     *
     * Section 2:  On Refresh Api Calls
     *
     *********************************************************************************************/
    private void pullRefreshOrderListAPICall() {
        // The refresh path shows the swipe spinner instead of the loader dialog. Both callbacks
        // turn the spinner off, because it keeps running until setRefreshing(false) is called.
        mSwipeRefreshLayout.setRefreshing(true);
        //API call
        ApiInterface apiService = RetrofitClient.getApiEndPoint();
        // The executive id and name follow the same role rule as in orderListAPICall. Both
        // requests must stay in step so that a refresh returns the same set of orders.
        String executiveId, executiveName;
        if(SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))){
            executiveId = String.valueOf(SessionManager.getUserId());
            executiveName = SessionManager.getFullName().trim();
        }
        else {
            executiveId = "";
            executiveName = "";
        }
        Call<SalesInvoiceListPojo> call = apiService.salesInvoiceList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                WBTea.res.getString(R.string.lbl_code_sales_order_type),
                SessionManager.getParentPartyID(),
                1,
                "",
                "",
                "",
                SessionManager.getParentPartyName().trim(),
                "",
                "",
                "",
                executiveId,
                executiveName,
                String.valueOf(0),
                String.valueOf(10),
                WBTea.res.getString(R.string.lbl_mobile));
        // Handles responses the same way as orderListAPICall, with one difference: when orders
        // arrive, the sales order card is made visible.
        call.enqueue(new Callback<SalesInvoiceListPojo>() {

            @Override
            public void onResponse(@NonNull Call<SalesInvoiceListPojo> call, @NonNull Response<SalesInvoiceListPojo> response) {
                // The spinner is stopped before any branch runs, so it also ends on the logout
                // path that finishes the activity.
                mSwipeRefreshLayout.setRefreshing(false);
                if(response.body() != null){
                    if(response.body().getMessage() != null){
                        if(response.body().getMessage().getResponseCode() != null){
                            if(response.body().getMessage().getResponseCode() == 1){
                                if(response.body().getInvoices() != null && response.body().getInvoices().size() > 0){
                                    salesOrderList = new ArrayList<>();
                                    salesOrderList.addAll(response.body().getInvoices());
                                    if(salesOrderList.size() > 0){
                                        new InvoiceInsertProcessing(salesOrderList).execute(WBTea.res.getString(R.string.lbl_code_sales_order_type));
                                        // Only the refresh path shows the card on success. The
                                        // first load in orderListAPICall leaves the card's
                                        // visibility as it was.
                                        cardSalesOrder.setVisibility(View.VISIBLE);
                                    }else{
                                        cardSalesOrder.setVisibility(View.GONE);
                                        //get invoice list
                                        getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_order_type));
                                    }
                                }
                                else{
                                    utils.clearInvoiceTrans(("true"), WBTea.res.getString(R.string.lbl_code_sales_order_type));
                                    cardSalesOrder.setVisibility(View.GONE);
                                    //get invoice list
                                    getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_order_type));
                                }
                                String syncQuery = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='"+WBTea.res.getString(R.string.lbl_sales_order)+"' LIMIT 1";
                                DataHolder syncDatahoder = WBTea.mDBAdapter.read(syncQuery);
                                if (syncDatahoder == null || syncDatahoder.getmRow()==null || syncDatahoder.getmRow().size()<=0) {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_sales_order), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }else
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"},
                                            new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_sales_order)});

                            }else if(response.body().getMessage().getResponseCode() == -1){
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent mIntent = new Intent(mActivity, LoginActivity.class);
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                mActivity.startActivity(mIntent);
                                mActivity.finish();
                            }else{
                                utils.clearInvoiceTrans(("true"), WBTea.res.getString(R.string.lbl_code_sales_order_type));
                                String syncQuery = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='"+WBTea.res.getString(R.string.lbl_sales_order)+"' LIMIT 1";
                                DataHolder syncDatahoder = WBTea.mDBAdapter.read(syncQuery);
                                if (syncDatahoder == null || syncDatahoder.getmRow()==null || syncDatahoder.getmRow().size()<=0) {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_sales_order), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }else
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"},
                                            new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_sales_order)});

                                cardSalesOrder.setVisibility(View.GONE);
                                //get invoice list
                                getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_order_type));
                            }
                        }else{
                            cardSalesOrder.setVisibility(View.GONE);
                            //get invoice list
                            getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_order_type));
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    }else{
                        cardSalesOrder.setVisibility(View.GONE);
                        //get invoice list
                        getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_order_type));
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                }else{
                    cardSalesOrder.setVisibility(View.GONE);
                    //get invoice list
                    getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_order_type));
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(@NonNull Call<SalesInvoiceListPojo> call, @NonNull Throwable t) {
                mSwipeRefreshLayout.setRefreshing(false);
                cardSalesOrder.setVisibility(View.GONE);
                //get invoice list
                getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_order_type));
                //toast
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }


    /**
     * Fetches replacement invoices for the parent party behind a blocking loader dialog. The call
     * arguments must stay in step with the pull-to-refresh variant below, which sends the same
     * request.
     */
    private void replacementListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface apiService = RetrofitClient.getApiEndPoint();
        String createdUserID = "";
        String createdUserName = "";
        // Only the distributor executive role sends its own user ID and trimmed full name as
        // creator fields; every other role sends both as empty strings. SessionManager.getRoleID()
        // and getFullName() must not return null here.
        if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
            createdUserID = String.valueOf(SessionManager.getUserId());
            createdUserName = SessionManager.getFullName().trim();
        }
        Call<SalesInvoiceListPojo> call = apiService.salesInvoiceList
                (WBTea.res.getString(R.string.lbl_enterprise_code_value),
                        SessionManager.getToken(),
                        SessionManager.getSecretKey(),
                        WBTea.res.getString(R.string.lbl_code_replacement_type),
                        SessionManager.getParentPartyID(),
                        1,
                        "",
                        "",
                        "",
                        SessionManager.getParentPartyName().trim(),
                        "",
                        "",
                        "",
                        createdUserID,
                        createdUserName,
                        String.valueOf(0),
                        String.valueOf(10),
                        WBTea.res.getString(R.string.lbl_mobile)
                );
        call.enqueue(new Callback<SalesInvoiceListPojo>() {
            @Override
            public void onResponse(Call<SalesInvoiceListPojo> call, Response<SalesInvoiceListPojo> response) {
                // The loader is closed before any branch runs, so it disappears on every server
                // outcome.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getInvoices() != null && response.body().getInvoices().size() > 0) {
                                    // A new list is built on each successful response, so invoices
                                    // from an earlier call are never merged with these.
                                    replacementList = new ArrayList<Invoice>();
                                    replacementList.addAll(response.body().getInvoices());
                                    // The replacement type code passed to execute tells the
                                    // processor which invoice group this list belongs to.
                                    new InvoiceInsertProcessing(replacementList).execute(WBTea.res.getString(R.string.lbl_code_replacement_type));
                                } else {
                                    // An empty or missing invoice list counts as "nothing
                                    // pending". Stored replacement invoices are cleared, the card
                                    // is hidden, and the local list is reloaded.
                                    utils.clearInvoiceTrans("true", WBTea.res.getString(R.string.lbl_code_replacement_type));
                                    cardReplacement.setVisibility(View.GONE);
                                    getInvoiceList(WBTea.res.getString(R.string.lbl_code_replacement_type));
                                }
                                // The sync time is stamped on every response code 1, including an
                                // empty result. This records when the server was last asked, not
                                // whether it returned data.
                                String strSQL = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_replacement) + "' LIMIT 1";
                                DataHolder userData = WBTea.mDBAdapter.read(strSQL);
                                // SyncMaster keeps one row per module name: an existing row gets
                                // its timestamp updated, otherwise a row is inserted.
                                if (userData != null && userData.getmRow() != null && userData.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster",
                                            new String[]{"UpdatedDateTime"},
                                            new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?",
                                            new String[]{WBTea.res.getString(R.string.lbl_replacement)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster",
                                            new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_replacement), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent mIntent = new Intent(mActivity, LoginActivity.class);
                                // CLEAR_TASK together with NEW_TASK drops the whole back stack, so
                                // Back cannot return to screens from the old session.
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                mActivity.startActivity(mIntent);
                                mActivity.finish();
                            } else {
                                utils.clearInvoiceTrans("true", WBTea.res.getString(R.string.lbl_code_replacement_type));
                                String strSQL = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_replacement) + "' LIMIT 1";
                                DataHolder userData = WBTea.mDBAdapter.read(strSQL);
                                if (userData != null && userData.getmRow() != null && userData.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster",
                                            new String[]{"UpdatedDateTime"},
                                            new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?",
                                            new String[]{WBTea.res.getString(R.string.lbl_replacement)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster",
                                            new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_replacement), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                                cardReplacement.setVisibility(View.GONE);
                                getInvoiceList(WBTea.res.getString(R.string.lbl_code_replacement_type));
                            }
                        } else {
                            cardReplacement.setVisibility(View.GONE);
                            getInvoiceList(WBTea.res.getString(R.string.lbl_code_replacement_type));
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        cardReplacement.setVisibility(View.GONE);
                        getInvoiceList(WBTea.res.getString(R.string.lbl_code_replacement_type));
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    cardReplacement.setVisibility(View.GONE);
                    getInvoiceList(WBTea.res.getString(R.string.lbl_code_replacement_type));
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<SalesInvoiceListPojo> call, Throwable t) {
                // A network or parse failure behaves like an unusable response. The loader is
                // closed, the card is hidden, cached invoices are shown, and the throwable's
                // message is toasted.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                cardReplacement.setVisibility(View.GONE);
                getInvoiceList(WBTea.res.getString(R.string.lbl_code_replacement_type));
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * The swipe-refresh version of the replacement fetch. The refresh spinner stands in for the
     * loader dialog, and the card is shown again when invoices arrive.
     */
    private void pullRefreshReplacementListAPICall() {
        // The spinner is started here because the call is not always triggered by the user's swipe
        // gesture.
        mSwipeRefreshLayout.setRefreshing(true);
        ApiInterface apiService = RetrofitClient.getApiEndPoint();
        String createdUserID = "";
        String createdUserName = "";
        if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
            createdUserID = String.valueOf(SessionManager.getUserId());
            createdUserName = SessionManager.getFullName().trim();
        }
        Call<SalesInvoiceListPojo> call = apiService.salesInvoiceList
                (WBTea.res.getString(R.string.lbl_enterprise_code_value),
                        SessionManager.getToken(),
                        SessionManager.getSecretKey(),
                        WBTea.res.getString(R.string.lbl_code_replacement_type),
                        SessionManager.getParentPartyID(),
                        1,
                        "",
                        "",
                        "",
                        SessionManager.getParentPartyName().trim(),
                        "",
                        "",
                        "",
                        createdUserID,
                        createdUserName,
                        String.valueOf(0),
                        String.valueOf(10),
                        WBTea.res.getString(R.string.lbl_mobile)
                );
        call.enqueue(new Callback<SalesInvoiceListPojo>() {
            @Override
            public void onResponse(Call<SalesInvoiceListPojo> call, Response<SalesInvoiceListPojo> response) {
                // The spinner is stopped first, so it stops on every response path.
                mSwipeRefreshLayout.setRefreshing(false);
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getInvoices() != null && response.body().getInvoices().size() > 0) {
                                    replacementList = new ArrayList<Invoice>();
                                    replacementList.addAll(response.body().getInvoices());
                                    new InvoiceInsertProcessing(replacementList).execute(WBTea.res.getString(R.string.lbl_code_replacement_type));
                                    // Unlike the initial fetch, this path makes the card visible
                                    // right away. A card hidden by an earlier empty result comes
                                    // back after a refresh that returns data.
                                    cardReplacement.setVisibility(View.VISIBLE);
                                } else {
                                    // Same empty-result rule as the initial fetch: clear stored
                                    // replacement invoices, hide the card, and reload from local
                                    // data.
                                    utils.clearInvoiceTrans("true", WBTea.res.getString(R.string.lbl_code_replacement_type));
                                    cardReplacement.setVisibility(View.GONE);
                                    getInvoiceList(WBTea.res.getString(R.string.lbl_code_replacement_type));
                                }
                                // Stamps the sync time for the replacement module. This follows
                                // the same one-row-per-module rule as the initial fetch.
                                String strSQL = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_replacement) + "' LIMIT 1";
                                DataHolder userData = WBTea.mDBAdapter.read(strSQL);
                                if (userData != null && userData.getmRow() != null && userData.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster",
                                            new String[]{"UpdatedDateTime"},
                                            new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?",
                                            new String[]{WBTea.res.getString(R.string.lbl_replacement)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster",
                                            new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_replacement), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent mIntent = new Intent(mActivity, LoginActivity.class);
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                mActivity.startActivity(mIntent);
                                mActivity.finish();
                            } else {
                                utils.clearInvoiceTrans("true", WBTea.res.getString(R.string.lbl_code_replacement_type));
                                String strSQL = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_replacement) + "' LIMIT 1";
                                DataHolder userData = WBTea.mDBAdapter.read(strSQL);
                                if (userData != null && userData.getmRow() != null && userData.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster",
                                            new String[]{"UpdatedDateTime"},
                                            new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?",
                                            new String[]{WBTea.res.getString(R.string.lbl_replacement)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster",
                                            new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_replacement), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                                cardReplacement.setVisibility(View.GONE);
                                getInvoiceList(WBTea.res.getString(R.string.lbl_code_replacement_type));
                            }
                        } else {
                            cardReplacement.setVisibility(View.GONE);
                            getInvoiceList(WBTea.res.getString(R.string.lbl_code_replacement_type));
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        cardReplacement.setVisibility(View.GONE);
                        getInvoiceList(WBTea.res.getString(R.string.lbl_code_replacement_type));
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    cardReplacement.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<SalesInvoiceListPojo> call, Throwable t) {
                // The spinner is stopped before the card is hidden and cached invoices are loaded,
                // so a failed refresh never leaves it running.
                mSwipeRefreshLayout.setRefreshing(false);
                cardReplacement.setVisibility(View.GONE);
                getInvoiceList(WBTea.res.getString(R.string.lbl_code_replacement_type));
                Toast.showShortToast(mActivity, t.getMessage());

            }
        });
    }

    /**
     * Fetches sales return invoices with the same request shape as the replacement fetch; only the
     * type code differs. Results are stored under the sales return type, and the sync time is kept
     * under the sales return module name.
     */
    private void returnListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface apiService = RetrofitClient.getApiEndPoint();
        String createdUserID = "";
        String createdUserName = "";
        // The creator fields follow the same role rule as the replacement fetch.
        if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
            createdUserID = String.valueOf(SessionManager.getUserId());
            createdUserName = SessionManager.getFullName().trim();
        }
        Call<SalesInvoiceListPojo> call = apiService.salesInvoiceList
                (WBTea.res.getString(R.string.lbl_enterprise_code_value),
                        SessionManager.getToken(),
                        SessionManager.getSecretKey(),
                        WBTea.res.getString(R.string.lbl_code_sales_return_type),
                        SessionManager.getParentPartyID(),
                        1,
                        "",
                        "",
                        "",
                        SessionManager.getParentPartyName().trim(),
                        "",
                        "",
                        "",
                        createdUserID,
                        createdUserName,
                        String.valueOf(0),
                        String.valueOf(10),
                        WBTea.res.getString(R.string.lbl_mobile)
                );
        call.enqueue(new Callback<SalesInvoiceListPojo>() {
            @Override
            public void onResponse(Call<SalesInvoiceListPojo> call, Response<SalesInvoiceListPojo> response) {
                // The loader is hidden before branching, so it closes whatever the outcome.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getInvoices() != null && response.body().getInvoices().size() > 0) {
                                    // A fresh list per response keeps return invoices from earlier
                                    // calls out of this batch.
                                    returnList = new ArrayList<Invoice>();
                                    returnList.addAll(response.body().getInvoices());
                                    // The sales return type code routes these invoices to the
                                    // return group in local storage.
                                    new InvoiceInsertProcessing(returnList).execute(WBTea.res.getString(R.string.lbl_code_sales_return_type));
                                } else {
                                    // An empty result clears stored return invoices, hides the
                                    // return card, and reloads the local return list.
                                    utils.clearInvoiceTrans("true", WBTea.res.getString(R.string.lbl_code_sales_return_type));
                                    cardReturn.setVisibility(View.GONE);
                                    getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_return_type));
                                }
                                // The sales return module name keys this timestamp, so it is
                                // separate from the replacement module's row.
                                String strSQL = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_sales_return) + "' LIMIT 1";
                                DataHolder userData = WBTea.mDBAdapter.read(strSQL);
                                if (userData != null && userData.getmRow() != null && userData.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster",
                                            new String[]{"UpdatedDateTime"},
                                            new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?",
                                            new String[]{WBTea.res.getString(R.string.lbl_sales_return)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster",
                                            new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_sales_return), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent mIntent = new Intent(mActivity, LoginActivity.class);
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                mActivity.startActivity(mIntent);
                                mActivity.finish();
                            } else {
                                utils.clearInvoiceTrans("true", WBTea.res.getString(R.string.lbl_code_sales_return_type));
                                String strSQL = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_sales_return) + "' LIMIT 1";
                                DataHolder userData = WBTea.mDBAdapter.read(strSQL);
                                if (userData != null && userData.getmRow() != null && userData.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster",
                                            new String[]{"UpdatedDateTime"},
                                            new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?",
                                            new String[]{WBTea.res.getString(R.string.lbl_sales_return)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster",
                                            new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_sales_return), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                                cardReturn.setVisibility(View.GONE);
                                getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_return_type));
                            }
                        } else {
                            cardReturn.setVisibility(View.GONE);
                            getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_return_type));
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        cardReturn.setVisibility(View.GONE);
                        getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_return_type));
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    cardReturn.setVisibility(View.GONE);
                    getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_return_type));
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<SalesInvoiceListPojo> call, Throwable t) {
                // On failure the loader closes first, then cached return invoices are shown and
                // the card is hidden.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                cardReturn.setVisibility(View.GONE);
                getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_return_type));
                Toast.showShortToast(mActivity, t.getMessage());

            }
        });
    }

    /**
     * Fetches sales return invoices for the session's parent party and shows the return card only
     * when the server sends items. Code 1 with no items, and any other code except -1, clear the
     * stored return transactions and fall back to getInvoiceList. Code -1 ends the session.
     */
    private void pullRefreshReturnListAPICall() {
        // The spinner is turned on before the request. It is turned off first thing in both
        // onResponse and onFailure, so every outcome clears it.
        mSwipeRefreshLayout.setRefreshing(true);
        ApiInterface mApiInterface = RetrofitClient.getApiEndPoint();
        // The executive filter is filled only for the distributor executive role. For any other
        // role both values are sent as empty strings.
        String executiveID = "", executiveName = "";
        if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
            executiveID = String.valueOf(SessionManager.getUserId());
            executiveName = SessionManager.getFullName().trim();
        }
        // The last paging-style arguments go out as the strings "0" and "10", not as numbers.
        Call<SalesInvoiceListPojo> mCall = mApiInterface.salesInvoiceList(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), WBTea.res.getString(R.string.lbl_code_sales_return_type), SessionManager.getParentPartyID(), 1, "", "", "", SessionManager.getParentPartyName().trim(), "", "", "", executiveID, executiveName, String.valueOf(0), String.valueOf(10), WBTea.res.getString(R.string.lbl_mobile));
        mCall.enqueue(new Callback<SalesInvoiceListPojo>() {
            @Override
            public void onResponse(@NonNull Call<SalesInvoiceListPojo> call, @NonNull Response<SalesInvoiceListPojo> response) {
                mSwipeRefreshLayout.setRefreshing(false);
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            // Response code 1 is the only success path. -1 logs the user out, and
                            // every other non-null code is handled like an empty result.
                            if (response.body().getMessage().getResponseCode().intValue() == 1) {
                                if (response.body().getInvoices() != null && response.body().getInvoices().size() > 0) {
                                    returnList = new ArrayList<>();
                                    returnList.addAll(response.body().getInvoices());
                                    // The stored list and the return type code are handed to the
                                    // background insert task.
                                    new InvoiceInsertProcessing(returnList).execute(WBTea.res.getString(R.string.lbl_code_sales_return_type));
                                    cardReturn.setVisibility(View.VISIBLE);
                                } else {
                                    // A successful reply with no invoices clears the stored return
                                    // transactions before the card is hidden and the list is
                                    // rebuilt, so stale returns are not shown.
                                    utils.clearInvoiceTrans("true", WBTea.res.getString(R.string.lbl_code_sales_return_type));
                                    cardReturn.setVisibility(View.GONE);
                                    getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_return_type));
                                }
                                // The SyncMaster row for sales returns is stamped with the current
                                // time even when the reply held no invoices. Reading first and
                                // then choosing update or insert keeps at most one row per
                                // ModuleName.
                                String sql = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_sales_return) + "' LIMIT 1";
                                DataHolder mDataHolder = WBTea.mDBAdapter.read(sql);
                                if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
                                    // The update matches on ModuleName, the same key the read
                                    // above used, with the time formatted by WBTea.sdf_date_time.
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_sales_return)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{WBTea.res.getString(R.string.lbl_sales_return), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                            } else if (response.body().getMessage().getResponseCode().intValue() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                // The session is cleared before the login screen starts, so the
                                // next screen sees no stale token.
                                utils.clearSession();
                                Intent mIntent = new Intent(mActivity, LoginActivity.class);
                                // NEW_TASK together with CLEAR_TASK empties the back stack, so
                                // Back cannot return to this fragment after logout. finish() also
                                // closes the hosting activity.
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(mIntent);
                                mActivity.finish();
                            } else {
                                // Any code other than 1 or -1 clears the stored returns and still
                                // records a sync time, the same as an empty success.
                                utils.clearInvoiceTrans("true", WBTea.res.getString(R.string.lbl_code_sales_return_type));
                                String sql = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_sales_return) + "' LIMIT 1";
                                DataHolder mDataHolder = WBTea.mDBAdapter.read(sql);
                                if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_sales_return)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{WBTea.res.getString(R.string.lbl_sales_return), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                                cardReturn.setVisibility(View.GONE);
                                getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_return_type));
                            }
                        } else {
                            // A null response code leaves the stored returns in place and does not
                            // touch SyncMaster. It only hides the card, reloads from
                            // getInvoiceList and reports no response.
                            cardReturn.setVisibility(View.GONE);
                            getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_return_type));
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        cardReturn.setVisibility(View.GONE);
                        getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_return_type));
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    // With no body at all, the card is hidden and the toast shown. Nothing is
                    // cleared, reloaded or stamped in SyncMaster.
                    cardReturn.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(@NonNull Call<SalesInvoiceListPojo> call, @NonNull Throwable t) {
                // A failed request leaves the stored returns and SyncMaster untouched. The card is
                // hidden and getInvoiceList is still called.
                mSwipeRefreshLayout.setRefreshing(false);
                cardReturn.setVisibility(View.GONE);
                getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_return_type));
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Fetches goods issues behind a loader dialog instead of the swipe spinner. Apart from that
     * indicator, this flow matches pullRefreshGoodsIssueListAPICall, so a change to one needs the
     * same change in the other.
     */
    private void goodsIssueListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface mApiInterface = RetrofitClient.getApiEndPoint();
        String executiveID = "", executiveName = "";
        // The executive filter is sent only for the distributor executive role. Otherwise both
        // values stay empty.
        if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
            executiveID = String.valueOf(SessionManager.getUserId());
            executiveName = SessionManager.getFullName().trim();
        }
        // Unlike the return request, this call passes no parent party ID.
        Call<GoodsIssueListPojo> mCall = mApiInterface.goodsIssueList(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), WBTea.res.getString(R.string.lbl_gi_controller_name), "", 1, "", "", executiveID, executiveName, String.valueOf(0), String.valueOf(10), WBTea.res.getString(R.string.lbl_mobile));
        mCall.enqueue(new Callback<GoodsIssueListPojo>() {
            @Override
            public void onResponse(@NonNull Call<GoodsIssueListPojo> call, @NonNull Response<GoodsIssueListPojo> response) {
                // The dialog is hidden only if it is still showing. Both callbacks do this before
                // anything else.
                if (mCustomLoaderDialog.isShowing()) mCustomLoaderDialog.hide();
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode().intValue() == 1) {
                                // Items are handed to the background insert task. The card's
                                // visibility is not changed on this path.
                                if (response.body().getGoodsIssues() != null && response.body().getGoodsIssues().size() > 0) {
                                    goodsIssuesList = new ArrayList<>();
                                    goodsIssuesList.addAll(response.body().getGoodsIssues());
                                    new GoodsIssueInsertProcessing(goodsIssuesList).execute(WBTea.res.getString(R.string.lbl_code_goods_issue_type));
                                } else {
                                    // An empty successful reply clears the stored goods issue
                                    // transactions, hides the card and rebuilds from
                                    // getGoodsIssueList.
                                    utils.clearInvoiceTrans("true", WBTea.res.getString(R.string.lbl_code_goods_issue_type));
                                    cardGoodsIssue.setVisibility(View.GONE);
                                    getGoodsIssueList(WBTea.res.getString(R.string.lbl_code_goods_issue_type));
                                }
                                // The goods issue sync time is recorded even when no items came
                                // back. There is one SyncMaster row per ModuleName, updated if
                                // present and inserted otherwise.
                                String sql = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_goods_issue) + "' LIMIT 1";
                                DataHolder mDataHolder = WBTea.mDBAdapter.read(sql);
                                if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_goods_issue)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{WBTea.res.getString(R.string.lbl_goods_issue), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                            } else if (response.body().getMessage().getResponseCode().intValue() == -1) {
                                // Code -1 shows the server's message, clears the session and
                                // restarts at login with an empty back stack.
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent mIntent = new Intent(mActivity, LoginActivity.class);
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(mIntent);
                                mActivity.finish();
                            } else {
                                // Codes other than 1 and -1 clear the stored goods issues and
                                // still stamp the sync time before falling back to
                                // getGoodsIssueList.
                                utils.clearInvoiceTrans("true", WBTea.res.getString(R.string.lbl_code_goods_issue_type));
                                String sql = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_goods_issue) + "' LIMIT 1";
                                DataHolder mDataHolder = WBTea.mDBAdapter.read(sql);
                                if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_goods_issue)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{WBTea.res.getString(R.string.lbl_goods_issue), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                                cardGoodsIssue.setVisibility(View.GONE);
                                getGoodsIssueList(WBTea.res.getString(R.string.lbl_code_goods_issue_type));
                            }
                        } else {
                            // A missing response code, missing message or missing body keeps the
                            // stored goods issues. Each hides the card, rebuilds from
                            // getGoodsIssueList and shows the no-response toast.
                            cardGoodsIssue.setVisibility(View.GONE);
                            getGoodsIssueList(WBTea.res.getString(R.string.lbl_code_goods_issue_type));
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        cardGoodsIssue.setVisibility(View.GONE);
                        getGoodsIssueList(WBTea.res.getString(R.string.lbl_code_goods_issue_type));
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    cardGoodsIssue.setVisibility(View.GONE);
                    getGoodsIssueList(WBTea.res.getString(R.string.lbl_code_goods_issue_type));
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(@NonNull Call<GoodsIssueListPojo> call, @NonNull Throwable t) {
                // On failure nothing is cleared and SyncMaster is not stamped. The card is hidden
                // and the local list is rebuilt.
                if (mCustomLoaderDialog.isShowing()) mCustomLoaderDialog.hide();
                cardGoodsIssue.setVisibility(View.GONE);
                getGoodsIssueList(WBTea.res.getString(R.string.lbl_code_goods_issue_type));
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Swipe-refresh version of goodsIssueListAPICall. It uses the same request and the same branch
     * handling, but drives the SwipeRefreshLayout spinner instead of a loader dialog.
     */
    private void pullRefreshGoodsIssueListAPICall() {
        mSwipeRefreshLayout.setRefreshing(true);
        ApiInterface mApiInterface = RetrofitClient.getApiEndPoint();
        String executiveID = "", executiveName = "";
        if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
            executiveID = String.valueOf(SessionManager.getUserId());
            executiveName = SessionManager.getFullName().trim();
        }
        Call<GoodsIssueListPojo> mCall = mApiInterface.goodsIssueList(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), WBTea.res.getString(R.string.lbl_gi_controller_name), "", 1, "", "", executiveID, executiveName, String.valueOf(0), String.valueOf(10), WBTea.res.getString(R.string.lbl_mobile));
        mCall.enqueue(new Callback<GoodsIssueListPojo>() {
            @Override
            public void onResponse(@NonNull Call<GoodsIssueListPojo> call, @NonNull Response<GoodsIssueListPojo> response) {
                // The spinner is cleared before the body is examined, so a logout or an error
                // reply still stops it.
                mSwipeRefreshLayout.setRefreshing(false);
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode().intValue() == 1) {
                                if (response.body().getGoodsIssues() != null && response.body().getGoodsIssues().size() > 0) {
                                    goodsIssuesList = new ArrayList<>();
                                    goodsIssuesList.addAll(response.body().getGoodsIssues());
                                    new GoodsIssueInsertProcessing(goodsIssuesList).execute(WBTea.res.getString(R.string.lbl_code_goods_issue_type));
                                } else {
                                    utils.clearInvoiceTrans("true", WBTea.res.getString(R.string.lbl_code_goods_issue_type));
                                    cardGoodsIssue.setVisibility(View.GONE);
                                    getGoodsIssueList(WBTea.res.getString(R.string.lbl_code_goods_issue_type));
                                }
                                // The sync time is stamped here the same way as in
                                // goodsIssueListAPICall, so both entry points leave SyncMaster in
                                // the same state.
                                String sql = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_goods_issue) + "' LIMIT 1";
                                DataHolder mDataHolder = WBTea.mDBAdapter.read(sql);
                                if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_goods_issue)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{WBTea.res.getString(R.string.lbl_goods_issue), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                            } else if (response.body().getMessage().getResponseCode().intValue() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent mIntent = new Intent(mActivity, LoginActivity.class);
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(mIntent);
                                mActivity.finish();
                            } else {
                                utils.clearInvoiceTrans("true", WBTea.res.getString(R.string.lbl_code_goods_issue_type));
                                String sql = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_goods_issue) + "' LIMIT 1";
                                DataHolder mDataHolder = WBTea.mDBAdapter.read(sql);
                                if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_goods_issue)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{WBTea.res.getString(R.string.lbl_goods_issue), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                                cardGoodsIssue.setVisibility(View.GONE);
                                getGoodsIssueList(WBTea.res.getString(R.string.lbl_code_goods_issue_type));
                            }
                        } else {
                            cardGoodsIssue.setVisibility(View.GONE);
                            getGoodsIssueList(WBTea.res.getString(R.string.lbl_code_goods_issue_type));
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        cardGoodsIssue.setVisibility(View.GONE);
                        getGoodsIssueList(WBTea.res.getString(R.string.lbl_code_goods_issue_type));
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    cardGoodsIssue.setVisibility(View.GONE);
                    getGoodsIssueList(WBTea.res.getString(R.string.lbl_code_goods_issue_type));
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(@NonNull Call<GoodsIssueListPojo> call, @NonNull Throwable t) {
                mSwipeRefreshLayout.setRefreshing(false);
                cardGoodsIssue.setVisibility(View.GONE);
                getGoodsIssueList(WBTea.res.getString(R.string.lbl_code_goods_issue_type));
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Fetches the invoice detail for the given entry number and, on success, converts every
     * product's quantity and then prints. A loader stays up until either callback runs.
     */
    private void invoiceDetailAPICall(String invoiceEntryNumber) {
        CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        Call<InvoiceDetailPojo> call = RetrofitClient.getApiEndPoint().invoiceDetail(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), 1, invoiceEntryNumber, WBTea.res.getString(R.string.lbl_mobile));
        Logg.e("EnterprisesCode", WBTea.res.getString(R.string.lbl_enterprise_code_value));
        Logg.e("RequestType", 1);
        Logg.e("InvoiceEntryNumber", invoiceEntryNumber);
        // The request runs asynchronously, and Retrofit on Android delivers these callbacks on the
        // main thread, so UI calls here are allowed.
        call.enqueue(new Callback<InvoiceDetailPojo>() {
            @Override
            public void onResponse(Call<InvoiceDetailPojo> call, Response<InvoiceDetailPojo> response) {
                // The loader is hidden before any branch, so every outcome, including error
                // toasts, runs with it gone.
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                // Retrofit leaves body() null for non-2xx responses. That case, and a missing
                // message or code, all show the generic no-response toast.
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                mInvoiceDetail = response.body();
                                if (mInvoiceDetail != null && mInvoiceDetail.getProducts() != null &&
                                        mInvoiceDetail.getProducts().getProducts() != null && mInvoiceDetail.getProducts().getProducts().size() > 0) {
                                    Double totalKGSum = 0.0;
                                    Integer totalPackSum = 0;
                                    // Converts each product's free or invoiced quantity into loaded kilograms and packs
                                    for (int i = 0; i < mInvoiceDetail.getProducts().getProducts().size(); i++) {
                                        // A null isFree counts as not free, so the product is
                                        // converted from its invoiced quantity instead.
                                        if (mInvoiceDetail.getProducts().getProducts().get(i).getIsFree() != null && mInvoiceDetail.getProducts().getProducts().get(i).getIsFree()) {
                                            // Only a product type that trims to "0" takes the unit
                                            // conversion. A null, blank or any other value goes to
                                            // the else branch.
                                            if (mInvoiceDetail.getProducts().getProducts().get(i).getProductType() != null && !mInvoiceDetail.getProducts().getProducts().get(i).getProductType().trim().equalsIgnoreCase("") && mInvoiceDetail.getProducts().getProducts().get(i).getProductType().trim().equalsIgnoreCase("0")) {
                                                // If the free-qty unit id is null or not 1, 2 or 3,
                                                // or the pack unit id is not 1, 2 or 3, no loaded
                                                // value is set for this product here.
                                                if (mInvoiceDetail.getProducts().getProducts().get(i).getUnitIdOfFreeQty() != null && mInvoiceDetail.getProducts().getProducts().get(i).getUnitIdOfFreeQty() == 2) {
                                                    if (mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId() != null && mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId() == 2) {
                                                        mInvoiceDetail.getProducts().getProducts().get(i).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty());
                                                        // Pack and free quantity share unit id 2, so the
                                                        // pack count is qty / packSize, truncated by
                                                        // intValue. For example, 2.0 / 0.3 = 6.67 gives 6
                                                        // packs.
                                                        Double unit = mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty() / mInvoiceDetail.getProducts().getProducts().get(i).getPackSize();
                                                        mInvoiceDetail.getProducts().getProducts().get(i).setLoadedPack(unit.intValue());
                                                    } else if (mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId() != null && (mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId() == 1 || mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId() == 3)) {
                                                        if (mInvoiceDetail.getProducts().getProducts().get(i).getPackSize() != null && mInvoiceDetail.getProducts().getProducts().get(i).getPackSize() < 1000) {
                                                            mInvoiceDetail.getProducts().getProducts().get(i).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty());
                                                            // When the pack size is under 1000, the free
                                                            // quantity is scaled by 1000 before dividing by the
                                                            // pack size. For example, free qty 2.0 with pack
                                                            // size 250 gives 2.0 * 1000 / 250 = 8 packs.
                                                            // LoadedKG keeps the raw free qty.
                                                            Double unit = mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty() * 1000 / mInvoiceDetail.getProducts().getProducts().get(i).getPackSize();
                                                            mInvoiceDetail.getProducts().getProducts().get(i).setLoadedPack(unit.intValue());
                                                        } else {
                                                            mInvoiceDetail.getProducts().getProducts().get(i).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty());
                                                            mInvoiceDetail.getProducts().getProducts().get(i).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty().intValue());
                                                        }
                                                    }
                                                } else if (mInvoiceDetail.getProducts().getProducts().get(i).getUnitIdOfFreeQty() != null && (mInvoiceDetail.getProducts().getProducts().get(i).getUnitIdOfFreeQty() == 1 || mInvoiceDetail.getProducts().getProducts().get(i).getUnitIdOfFreeQty() == 3)) {
                                                    if (mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId() != null && mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId() == 2) {
                                                        mInvoiceDetail.getProducts().getProducts().get(i).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty().intValue());
                                                        // Here the quantity is counted in packs, so loaded
                                                        // KG is qty * packSize. For example, 4 packs of 0.5
                                                        // give 2.0.
                                                        Double unit = mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty() * mInvoiceDetail.getProducts().getProducts().get(i).getPackSize();
                                                        mInvoiceDetail.getProducts().getProducts().get(i).setLoadedKG(unit);
                                                    } else if (mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId() != null && (mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId() == 1 || mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId() == 3)) {
                                                        if (mInvoiceDetail.getProducts().getProducts().get(i).getPackSize() != null && mInvoiceDetail.getProducts().getProducts().get(i).getPackSize() < 1000) {
                                                            Double unit = mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty() * mInvoiceDetail.getProducts().getProducts().get(i).getPackSize() / 1000;
                                                            mInvoiceDetail.getProducts().getProducts().get(i).setLoadedKG(unit);
                                                            mInvoiceDetail.getProducts().getProducts().get(i).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty().intValue());
                                                        } else {
                                                            mInvoiceDetail.getProducts().getProducts().get(i).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty());
                                                            mInvoiceDetail.getProducts().getProducts().get(i).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty().intValue());
                                                        }
                                                    }
                                                }
                                            } else {
                                                // Products outside type "0" add no weight: loaded KG
                                                // is 0.0 and the pack count is the free qty
                                                // truncated to an int.
                                                mInvoiceDetail.getProducts().getProducts().get(i).setLoadedKG(0.0);
                                                mInvoiceDetail.getProducts().getProducts().get(i).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty().intValue());
                                            }
                                        } else {
                                            if (mInvoiceDetail.getProducts().getProducts().get(i).getProductType() != null && !mInvoiceDetail.getProducts().getProducts().get(i).getProductType().trim().equalsIgnoreCase("") && mInvoiceDetail.getProducts().getProducts().get(i).getProductType().trim().equalsIgnoreCase("0")) {
                                                if (mInvoiceDetail.getProducts().getProducts().get(i).getUnitIdOfInvoiceQty() != null && mInvoiceDetail.getProducts().getProducts().get(i).getUnitIdOfInvoiceQty() == 2) {
                                                    if (mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId() != null && mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId() == 2) {
                                                        mInvoiceDetail.getProducts().getProducts().get(i).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty());
                                                        Double unit = mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty() / mInvoiceDetail.getProducts().getProducts().get(i).getPackSize();
                                                        mInvoiceDetail.getProducts().getProducts().get(i).setLoadedPack(unit.intValue());
                                                    } else if (mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId() != null && (mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId() == 1 || mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId() == 3)) {
                                                        if (mInvoiceDetail.getProducts().getProducts().get(i).getPackSize() != null && mInvoiceDetail.getProducts().getProducts().get(i).getPackSize() < 1000) {
                                                            mInvoiceDetail.getProducts().getProducts().get(i).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty());
                                                            Double unit = mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty() * 1000 / mInvoiceDetail.getProducts().getProducts().get(i).getPackSize();
                                                            mInvoiceDetail.getProducts().getProducts().get(i).setLoadedPack(unit.intValue());
                                                        } else {
                                                            mInvoiceDetail.getProducts().getProducts().get(i).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty());
                                                            mInvoiceDetail.getProducts().getProducts().get(i).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty().intValue());
                                                        }
                                                    }
                                                } else if (mInvoiceDetail.getProducts().getProducts().get(i).getUnitIdOfInvoiceQty() != null && (mInvoiceDetail.getProducts().getProducts().get(i).getUnitIdOfInvoiceQty() == 1 || mInvoiceDetail.getProducts().getProducts().get(i).getUnitIdOfInvoiceQty() == 3)) {
                                                    if (mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId() != null && mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId() == 2) {
                                                        mInvoiceDetail.getProducts().getProducts().get(i).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty().intValue());
                                                        Double unit = mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty() * mInvoiceDetail.getProducts().getProducts().get(i).getPackSize();
                                                        mInvoiceDetail.getProducts().getProducts().get(i).setLoadedKG(unit);
                                                    } else if (mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId() != null && (mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId() == 1 || mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId() == 3)) {
                                                        if (mInvoiceDetail.getProducts().getProducts().get(i).getPackSize() != null && mInvoiceDetail.getProducts().getProducts().get(i).getPackSize() < 1000) {
                                                            Double unit = mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty() * mInvoiceDetail.getProducts().getProducts().get(i).getPackSize() / 1000;
                                                            mInvoiceDetail.getProducts().getProducts().get(i).setLoadedKG(unit);
                                                            mInvoiceDetail.getProducts().getProducts().get(i).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty().intValue());
                                                        } else {
                                                            mInvoiceDetail.getProducts().getProducts().get(i).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty());
                                                            mInvoiceDetail.getProducts().getProducts().get(i).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty().intValue());
                                                        }
                                                    }
                                                }
                                            } else {
                                                mInvoiceDetail.getProducts().getProducts().get(i).setLoadedKG(0.0);
                                                mInvoiceDetail.getProducts().getProducts().get(i).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty().intValue());
                                            }
                                        }
                                        // The totals are taken after each product's loaded values
                                        // are set, so the branches above must all finish before
                                        // this point.
                                        totalKGSum += mInvoiceDetail.getProducts().getProducts().get(i).getLoadedKG();
                                        totalPackSum += mInvoiceDetail.getProducts().getProducts().get(i).getLoadedPack();
                                    }
                                    // Printing starts only when the response code is 1 and the
                                    // product list is non-empty. An empty list shows no message
                                    // and prints nothing.
                                    startPrinting();
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                // CLEAR_TASK with NEW_TASK empties the back stack, so Back cannot
                                // return to screens of the cleared session.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            } else {
                                // Any other code shows the server's own message, and nothing is
                                // printed.
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            }
                        } else
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    } else
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                } else
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
            }

            @Override
            public void onFailure(Call<InvoiceDetailPojo> call, Throwable t) {
                // On network or parsing failure the loader is hidden and the throwable's message
                // is shown. No retry is made.
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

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
                        startActivityForResult(enableBT, REQUEST_ENABLE_BT);
                    } else {
                        Intent enableBT = new Intent(mActivity, PrinterListActivity.class);
                        startActivityForResult(enableBT, REQUEST_CONNECT_DEVICE);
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
                            startActivityForResult(enableBT, REQUEST_ENABLE_BT);
                        } else {
                            Intent enableBT = new Intent(mActivity, PrinterListActivity.class);
                            startActivityForResult(enableBT, REQUEST_CONNECT_DEVICE);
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
            // The socket write may block, so it runs off the calling thread.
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
                        // A failed write closes and clears the kept socket, so the next print
                        // connects again, and the user is told.
                        try {
                            WBTea.mBluetoothSocket.close();
                        } catch (IOException closeException) {
                            closeException.printStackTrace();
                        }
                        WBTea.mBluetoothSocket = null;
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_msg_printing_device_not_found));
                            }
                        });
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

    /**
     * Builds the text of a 3-inch (48 columns) receipt for the current invoice, with headers,
     * item lines, taxes, totals and a footer, and logs the result.
     */
    private String printReplacement3Inch() {
        // These overwrite the field defaults of 32 columns with 48-column versions, and the fields
        // keep the wider values after this method returns.
        blankLine = "                                                ";
        dashLine = "------------------------------------------------";
        greetings = "Thank You. Visit Again...                       ";
        String data = "";
        if (mInvoiceDetail != null) {
            // If type is null, empty or matches none of the labels, no title row is printed.
            if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_replacement))) {
                data = data + utils.leftTextTrimSpace("                  REPLACEMENT                   ", 48);
            } else if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_order))) {
                data = data + utils.leftTextTrimSpace("                  SALES ORDER                   ", 48);
            } else if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_return))) {
                data = data + utils.leftTextTrimSpace("                  SALES RETURN                  ", 48);
            } else if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {
                data = data + utils.leftTextTrimSpace("                  SALES INVOICE                 ", 48);
            }
            if (mInvoiceDetail.getVendorName() != null && !mInvoiceDetail.getVendorName().trim().equalsIgnoreCase("")) {
                data = data + utils.leftTextTrimSpace(mInvoiceDetail.getVendorName(), 48);
            }
            if (mInvoiceDetail.getVendorGSTN() != null && !mInvoiceDetail.getVendorGSTN().trim().equalsIgnoreCase("")) {
                data = data + "GSTIN    : " + utils.leftTextTrimSpace(mInvoiceDetail.getVendorGSTN(), 37);
            }
            data = data + dashLine;
            // Invoice number (11 + 24) and date (1 + 12) share a single 48-column row.
            if (mInvoiceDetail.getInvoiceNo() != null && !mInvoiceDetail.getInvoiceNo().trim().equalsIgnoreCase("")) {
                data = data + "Inv No   : " + utils.leftTextTrimSpace(mInvoiceDetail.getInvoiceNo(), 24);
            }
            if (mInvoiceDetail.getInvoiceDate() != null && !mInvoiceDetail.getInvoiceDate().trim().equalsIgnoreCase("")) {
                data = data + " " + utils.rightTextTrimSpace(mInvoiceDetail.getInvoiceDate(), 12);
            }
            if (mInvoiceDetail.getCustomerName() != null && !mInvoiceDetail.getCustomerName().trim().equalsIgnoreCase("")) {
                data = data + "Customer : " + utils.leftTextTrimSpace(mInvoiceDetail.getCustomerName(), 37);
            }
            data = data + dashLine;
            // A sales order has no Amount column, so its Particular column widens to 38 to keep
            // the header at 48.
            if (type != null && !type.equalsIgnoreCase("") &&
                    (type.equalsIgnoreCase(getString(R.string.lbl_replacement)) ||
                            type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice)) ||
                            type.equalsIgnoreCase(getString(R.string.lbl_sales_return)))) {
                data = data + utils.leftTextTrimSpace("Particular", 24);
                data = data + utils.rightTextTrimSpace("Qty", 10);
                data = data + utils.rightTextTrimSpace("Amount", 14);
            } else if (type != null && !type.equalsIgnoreCase("") &&
                    type.equalsIgnoreCase(getString(R.string.lbl_sales_order))) {
                data = data + utils.leftTextTrimSpace("Particular", 38);
                data = data + utils.rightTextTrimSpace("Qty", 10);
            }
            data = data + dashLine;
            if (mInvoiceDetail.getProducts() != null &&
                    mInvoiceDetail.getProducts().getProducts() != null &&
                    mInvoiceDetail.getProducts().getProducts().size() > 0) {
                // The product list is cast to ArrayList, so any other List implementation throws
                // ClassCastException here.
                data = data + getPrintItemPart3Inch((ArrayList<InvoiceProduct>) mInvoiceDetail.getProducts().getProducts());
            }
            InvoiceTax tax = mInvoiceDetail.getTax();
            if (tax != null &&
                    mInvoiceDetail.getTax().getTax() != null &&
                    mInvoiceDetail.getTax().getTax().size() > 0) {
                for (int i = 0; i < mInvoiceDetail.getTax().getTax().size(); i++) {
                    Tax taxItem = mInvoiceDetail.getTax().getTax().get(i);
                    data = data + utils.leftTextTrimSpace(taxItem.getTaxName(), 24);
                    if (taxItem.getTaxPercentage() != null &&
                            taxItem.getTaxPercentage() > 0) {
                        // 24 + 1 + 5 + 18 = 48 columns, as the 2" row is 16 + 1 + 5 + 10 = 32.
                        data = data + " " + utils.rightTextTrimSpace(String.format("%.2f", taxItem.getTaxPercentage()) + "%", 5);
                        data = data + utils.rightTextTrimSpace(" " + String.format("%.2f", taxItem.getTaxAmount()), 18);
                    } else {
                        data = data + utils.rightTextTrimSpace(" " + String.format("%.2f", taxItem.getTaxAmount()), 24);
                    }
                }
                data = data + dashLine;
            }
            // The item count includes every product, while kg and pack only add each product's
            // loaded values. For example, 3 products with 2.5 kg and 4 packs in total print "3
            // Items - 2.500 KGS - 4 PKTS".
            Double kg = 0.0;
            int pack = 0;
            int nos = 0;
            if (mInvoiceDetail.getProducts() != null && mInvoiceDetail.getProducts().getProducts() != null) {
                for (int i = 0; i < mInvoiceDetail.getProducts().getProducts().size(); i++) {
                    kg = kg + mInvoiceDetail.getProducts().getProducts().get(i).getLoadedKG();
                    pack = pack + mInvoiceDetail.getProducts().getProducts().get(i).getLoadedPack().intValue();
                    nos++;
                }
            }
            String weight = "";
            if (nos > 0) {
                weight = weight + nos + " Items";
            }
            if (kg > 0) {
                weight = weight + " - " + String.format("%.3f", kg) + " KGS";
            }
            if (pack > 0) {
                if (kg > 0) {
                    weight = weight + " - " + pack + " PKTS";
                } else {
                    weight = weight + " - " + pack + " PKTS";
                }
            }
            // "Weight" takes 6 columns and the value is right-aligned in the remaining 42.
            data = data + "Weight" + utils.rightTextTrimSpace(weight, 42);
            if (type != null && !type.equalsIgnoreCase("") &&
                    (type.equalsIgnoreCase(getString(R.string.lbl_replacement)) ||
                            type.equalsIgnoreCase(getString(R.string.lbl_sales_return)))) {
                // Replacement and sales return print only the subtotal under the label "Total" (5
                // + 43 columns). Sales order prints no amount row at all.
                data = data + "Total" + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getSubTotalAmount()), 43);
            } else if (type != null && !type.equalsIgnoreCase("") &&
                    type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {
                // Sub Total (12 + 11) and Discount (13 + 12) fill one row of 23 + 25 = 48 columns.
                // The Taxable/Total Tax and RoundOff/Total pairs below follow the same split.
                data = data + utils.leftTextTrimSpace("Sub Total : ", 12);
                data = data + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getSubTotalAmount()), 11);
            }
            if (type != null && !type.equalsIgnoreCase("") &&
                    type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {
                data = data + utils.leftTextTrimSpace("  Discount  : ", 13);
                data = data + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getDiscountAmount()), 12);
                data = data + utils.leftTextTrimSpace("Taxable   : ", 12);
                data = data + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getTaxableAmount()), 11);
                data = data + utils.leftTextTrimSpace("  Total Tax : ", 13);
                data = data + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getTaxAmount()), 12);
                data = data + utils.leftTextTrimSpace("RoundOff  : ", 12);
                data = data + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getRoundOffAmount()), 11);
                data = data + utils.leftTextTrimSpace("  Total     : ", 13);
                data = data + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getTotalAmount()), 12);
            }
            data = data + dashLine;
            data = data + utils.leftTextTrimSpace(greetings, 48);
            data = data + dashLine;
            data = data + utils.leftTextTrimSpace("SIGNATURE       : ", 48);
            data = data + blankLine;
            data = data + blankLine;
            data = data + blankLine;

            // Break the text into lines of 48 characters
            String str = "";
            // The receipt is built as one unbroken string and cut here into rows of 48 characters,
            // so every field pair appended above must add up to exactly 48 columns. A shorter or
            // longer pair shifts every later row, for example "GSTIN    : " (11) plus 37 gives 48.
            for (int i = 0; i < data.length(); i++) {
                // Skipping index 0 avoids a leading newline. No newline follows the last row.
                if (i % 48 == 0 && i != 0) {
                    str = str + "\n";
                }
                str = str + data.charAt(i);
            }
            Logg.e("INVOICE PRINT", str);
            return str;
        } else {
            // A null invoice yields an empty string, and nothing is logged.
            return "";
        }
    }

    /**
     * Builds the 48-column (3-inch) receipt text from mInvoiceDetail: a delivery challan or
     * replacement heading, party details, items grouped by tax rate, the GST summary, discounts,
     * totals and payments. It returns an empty string when there is no invoice detail or no
     * products.
     */
    private String printThirdVersionInvoice3Inch() {
        String ret = "";
        // These fields are reassigned to their 48-column versions for the 3-inch layout, and they
        // keep those values after this method returns.
        blankLine = "                                                ";
        dashLine = "------------------------------------------------";
        greetings = "Thank You. Visit Again...                       ";
        if (mInvoiceDetail != null) {
            String head;
            // getString reads a string resource, so the fragment must be attached to a context
            // here. type must match the label text, ignoring case.
            if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_replacement))) {
                head = "                   REPLACEMENT                  ";
            } else {
                head = "                DELIVERY CHALLAN                ";
            }
            if (mInvoiceDetail.getVendorName() != null) {
                String vendorData = "";
                if (mInvoiceDetail.getVendorName() != null && !mInvoiceDetail.getVendorName().trim().equalsIgnoreCase("")) {
                    vendorData = mInvoiceDetail.getVendorName().trim();
                }
                if (mInvoiceDetail.getVendorAddress() != null && !mInvoiceDetail.getVendorAddress().trim().equalsIgnoreCase("")) {
                    vendorData += " - " + mInvoiceDetail.getVendorAddress().trim();
                }
                String tmpText = "";
                // Text longer than a line is cut into 48-character chunks; each chunk is padded to
                // a full line, and blank chunks are dropped. Shorter text is padded to one line,
                // so an empty name and address still produce one blank 48-character line.
                if (vendorData.length() > 48) {
                    String[] venAddArr = utils.splitString(vendorData, 48);
                    for (String s : venAddArr) {
                        if (s != null && !s.trim().equalsIgnoreCase("")) {
                            if (s.length() < 48) {
                                String blank = "";
                                for (int j = 0; j < 48 - (s.length()); j++) {
                                    blank += " ";
                                }
                                tmpText += s + blank;
                            } else {
                                tmpText += s;
                            }
                        }
                    }
                } else {
                    String blank = "";
                    for (int j = 0; j < 48 - (vendorData.length()); j++) {
                        blank += " ";
                    }
                    tmpText = vendorData + blank;
                }
                head += tmpText;
            }
            if (mInvoiceDetail.getVendorGSTN() != null && !mInvoiceDetail.getVendorGSTN().trim().equalsIgnoreCase("")) {
                // The 11-character label plus a 37-wide field make one 48-character line.
                head += "GSTIN    : " + utils.leftTextTrimSpace(mInvoiceDetail.getVendorGSTN(), 37);
            }
            if (mInvoiceDetail.getFSSAINumber() != null && !mInvoiceDetail.getFSSAINumber().trim().equalsIgnoreCase("")) {
                head += "FSSAI No.: " + utils.leftTextTrimSpace(mInvoiceDetail.getFSSAINumber(), 37);
            }
            head += dashLine;
            if (mInvoiceDetail.getInvoiceNo() != null && !mInvoiceDetail.getInvoiceNo().trim().equalsIgnoreCase("")) {
                head += "DC No    : " + utils.leftTextTrimSpace(mInvoiceDetail.getInvoiceNo(), 37);
            }
            if (mInvoiceDetail.getInvoiceDate() != null && !mInvoiceDetail.getInvoiceDate().trim().equalsIgnoreCase("")) {
                head += "DC Date  : " + utils.leftTextTrimSpace(mInvoiceDetail.getInvoiceDate(), 37);
            }

            if (mInvoiceDetail.getCustomerName() != null) {
                String cusData = "";
                // With a blank customer name but an address present, the line starts with " - "
                // and has no "Customer : " label.
                if (mInvoiceDetail.getCustomerName() != null && !mInvoiceDetail.getCustomerName().trim().equalsIgnoreCase("")) {
                    cusData = "Customer : " + mInvoiceDetail.getCustomerName().trim();
                }
                if (mInvoiceDetail.getCustomerAddress() != null && !mInvoiceDetail.getCustomerAddress().trim().equalsIgnoreCase("")) {
                    cusData += " - " + mInvoiceDetail.getCustomerAddress().trim();
                }
                String tmpText = "";
                if (cusData.length() > 48) {
                    String[] cusAddArr = utils.splitString(cusData, 48);
                    for (String s : cusAddArr) {
                        if (s != null && !s.trim().equalsIgnoreCase("")) {
                            if (s.length() < 48) {
                                String blank = "";
                                for (int j = 0; j < 48 - (s.length()); j++) {
                                    blank += " ";
                                }
                                tmpText += s + blank;
                            } else {
                                tmpText += s;
                            }
                        }
                    }
                } else {
                    String blank = "";
                    for (int j = 0; j < 48 - (cusData.length()); j++) {
                        blank += " ";
                    }
                    tmpText = cusData + blank;
                }
                head += tmpText;
            }
            if (mInvoiceDetail.getCustomerLocationGSTN() != null && !mInvoiceDetail.getCustomerLocationGSTN().trim().equalsIgnoreCase("")) {
                head += "GSTIN    : " + utils.leftTextTrimSpace(mInvoiceDetail.getCustomerLocationGSTN(), 37);
            }
            head += dashLine;
            // Column widths 18 + 10 + 10 + 10 = 48 make the table header exactly one line.
            head += utils.leftTextTrimSpace("Particular/HSN", 18)
                    + utils.rightTextTrimSpace("Rate", 10)
                    + utils.rightTextTrimSpace("Qty", 10)
                    + utils.rightTextTrimSpace("Amount", 10);
            head += dashLine;
            // The receipt is returned only when there is at least one product. Otherwise the
            // header built above is discarded and the method returns an empty string.
            if (mInvoiceDetail.getProducts() != null && mInvoiceDetail.getProducts().getProducts() != null && mInvoiceDetail.getProducts().getProducts().size() > 0) {
                ArrayList<CustomInvoicePrint> taxinvoiceprint = new ArrayList<>();
                for (int i = 0; i < mInvoiceDetail.getProducts().getProducts().size(); i++) {
                    // This builds one group per distinct tax percentage found in any product's tax
                    // entries. Each group keeps the tax list of the first product that brought in
                    // that percentage, and that list later supplies the tax names printed for the
                    // whole group.
                    if (mInvoiceDetail.getProducts().getProducts().get(i).getTaxs() != null && mInvoiceDetail.getProducts().getProducts().get(i).getTaxs().size() > 0) {
                        boolean itemFound = false;
                        for (int j = 0; j < mInvoiceDetail.getProducts().getProducts().get(i).getTaxs().size(); j++) {
                            if (mInvoiceDetail.getProducts().getProducts().get(i).getTaxs().get(j).getTaxPercentage() != null) {
                                for (int k = 0; k < taxinvoiceprint.size(); k++) {
                                    if (taxinvoiceprint.get(k).getTaxPercentage() != null && taxinvoiceprint.get(k).getTaxPercentage().equals(mInvoiceDetail.getProducts().getProducts().get(i).getTaxs().get(j).getTaxPercentage())) {
                                        itemFound = true;
                                        break;
                                    }
                                }
                                if (!itemFound) {
                                    CustomInvoicePrint customInvoicePrint = new CustomInvoicePrint();
                                    customInvoicePrint.setTaxPercentage(mInvoiceDetail.getProducts().getProducts().get(i).getTaxs().get(j).getTaxPercentage());
                                    customInvoicePrint.setTax(mInvoiceDetail.getProducts().getProducts().get(i).getTaxs());
                                    taxinvoiceprint.add(customInvoicePrint);
                                }
                            }
                        }
                    }
                }
                boolean isAllItemTax = true;
                for (int i = 0; i < mInvoiceDetail.getProducts().getProducts().size(); i++) {
                    if (mInvoiceDetail.getProducts().getProducts().get(i).getTaxs() == null || mInvoiceDetail.getProducts().getProducts().get(i).getTaxs().size() <= 0) {
                        isAllItemTax = false;
                        break;
                    }
                }
                // Products with no tax entries need a 0% group to be listed under. It is added
                // only when no 0% group already came from the tax entries.
                if (!isAllItemTax) {
                    CustomInvoicePrint customInvoicePrint = new CustomInvoicePrint();
                    customInvoicePrint.setTaxPercentage(0.00);
                    customInvoicePrint.setTax(new ArrayList<Tax>());
                    boolean taxalreadyFound = false;
                    if (taxinvoiceprint.size() > 0) {
                        for (int i = 0; i < taxinvoiceprint.size(); i++) {
                            // The Double is unboxed for the comparison, so only an exact zero
                            // matches 0.00.
                            if (taxinvoiceprint.get(i).getTaxPercentage() != null && taxinvoiceprint.get(i).getTaxPercentage() == 0.00) {
                                taxalreadyFound = true;
                                break;
                            }
                        }
                    }
                    if (!taxalreadyFound) {
                        taxinvoiceprint.add(customInvoicePrint);
                    }
                }
                for (int i = 0; i < mInvoiceDetail.getProducts().getProducts().size(); i++) {
                    for (int j = 0; j < taxinvoiceprint.size(); j++) {
                        // A product joins the group whose percentage equals the percentage of its
                        // first tax entry. A product carrying two 9% components therefore lands in
                        // the single 9.0 group.
                        if (mInvoiceDetail.getProducts().getProducts().get(i).getTaxs() != null && mInvoiceDetail.getProducts().getProducts().get(i).getTaxs().size() > 0 && mInvoiceDetail.getProducts().getProducts().get(i).getTaxs().get(0).getTaxPercentage().equals(taxinvoiceprint.get(j).getTaxPercentage())) {
                            if (taxinvoiceprint.get(j).getProducts() != null && taxinvoiceprint.get(j).getProducts().size() != 0) {
                                boolean productfound = false;
                                for (int k = 0; k < taxinvoiceprint.get(j).getProducts().size(); k++) {
                                    // Within a group a product is skipped only when its product id
                                    // and a non-blank batch number match an entry already there,
                                    // with the batch compared ignoring case. Entries with a blank
                                    // batch are always added.
                                    if (taxinvoiceprint.get(j).getProducts().get(k).getProductId() != null && taxinvoiceprint.get(j).getProducts().get(k).getBatchNo() != null && !taxinvoiceprint.get(j).getProducts().get(k).getBatchNo().trim().equalsIgnoreCase("") && taxinvoiceprint.get(j).getProducts().get(k).getProductId().equals(mInvoiceDetail.getProducts().getProducts().get(i).getProductId()) && taxinvoiceprint.get(j).getProducts().get(k).getBatchNo().equalsIgnoreCase(mInvoiceDetail.getProducts().getProducts().get(i).getBatchNo())) {
                                        productfound = true;
                                        break;
                                    }
                                }
                                if (!productfound) {
                                    taxinvoiceprint.get(j).getProducts().add(mInvoiceDetail.getProducts().getProducts().get(i));
                                    continue;
                                }
                            } else {
                                taxinvoiceprint.get(j).getProducts().add(mInvoiceDetail.getProducts().getProducts().get(i));
                            }
                        }
                    }
                }
                // Untaxed products are placed in the 0% group. A repeat of the same product id and
                // batch is skipped only when both carry the same non-blank first discount
                // particular. An empty 0% group takes the product and ends the group scan for it.
                for (int i = 0; i < mInvoiceDetail.getProducts().getProducts().size(); i++) {
                    if (mInvoiceDetail.getProducts().getProducts().get(i).getTaxs() == null || mInvoiceDetail.getProducts().getProducts().get(i).getTaxs().size() == 0) {
                        for (int j = 0; j < taxinvoiceprint.size(); j++) {
                            if (taxinvoiceprint.get(j).getTaxPercentage() != null && taxinvoiceprint.get(j).getTaxPercentage() == 0.00 && taxinvoiceprint.get(j).getTaxPercentage() != null && taxinvoiceprint.get(j).getTaxPercentage() == 0.00) {
                                if (taxinvoiceprint.get(j).getProducts() != null && taxinvoiceprint.get(j).getProducts().size() > 0) {
                                    boolean productfound = false;
                                    for (int k = 0; k < taxinvoiceprint.get(j).getProducts().size(); k++) {
                                        if (taxinvoiceprint.get(j).getProducts().get(k).getProductId().equals(mInvoiceDetail.getProducts().getProducts().get(i).getProductId()) && taxinvoiceprint.get(j).getProducts().get(k).getBatchNo().trim().equalsIgnoreCase(mInvoiceDetail.getProducts().getProducts().get(i).getBatchNo().trim()) && (taxinvoiceprint.get(j).getProducts().get(k).getDiscounts() != null && taxinvoiceprint.get(j).getProducts().get(k).getDiscounts().size() > 0) && (taxinvoiceprint.get(j).getProducts().get(k).getDiscounts().get(0).getParticulars() != null && !taxinvoiceprint.get(j).getProducts().get(k).getDiscounts().get(0).getParticulars().trim().equalsIgnoreCase(""))
                                                && (mInvoiceDetail.getProducts().getProducts().get(i).getDiscounts() != null && mInvoiceDetail.getProducts().getProducts().get(i).getDiscounts().size() > 0) && (mInvoiceDetail.getProducts().getProducts().get(i).getDiscounts().get(0).getParticulars() != null && !mInvoiceDetail.getProducts().getProducts().get(i).getDiscounts().get(0).getParticulars().trim().equalsIgnoreCase(""))
                                                && taxinvoiceprint.get(j).getProducts().get(k).getDiscounts().get(0).getParticulars().trim().equalsIgnoreCase(mInvoiceDetail.getProducts().getProducts().get(i).getDiscounts().get(0).getParticulars().trim())) {
                                            productfound = true;
                                            break;
                                        }
                                    }
                                    if (!productfound) {
                                        taxinvoiceprint.get(j).getProducts().add(mInvoiceDetail.getProducts().getProducts().get(i));
                                    }
                                } else {
                                    taxinvoiceprint.get(j).getProducts().add(mInvoiceDetail.getProducts().getProducts().get(i));
                                    break;
                                }
                            }
                        }
                    }
                }
                head += getPrintThirdVersionItemPart3Inch(taxinvoiceprint);
                Double totalKG = 0.00;
                int totalProduct = 0, totalPack = 0;
                for (int i = 0; i < mInvoiceDetail.getProducts().getProducts().size(); i++) {
                    // Weight and packs are summed over every product line, including lines that
                    // were skipped as duplicates inside a tax group. Each line counts as one item.
                    totalKG += mInvoiceDetail.getProducts().getProducts().get(i).getLoadedKG();
                    totalPack += mInvoiceDetail.getProducts().getProducts().get(i).getLoadedPack().intValue();
                    totalProduct++;
                }
                Double taxDisc = 0.00, tradDisc = 0.00, schmDisc = 0.00;
                String itemInfo = "";
                // For example, 3 items, 2.5 kg and 10 packs give "3 Items - 2.500 KGS - 10 PKTS".
                // With no weight the text becomes "3 Items - 10 PKTS".
                if (totalProduct > 0) {
                    itemInfo = totalProduct + " Items - ";
                }
                if (totalKG > 0.00) {
                    itemInfo += String.format("%.3f", totalKG) + " KGS";
                }
                if (totalPack > 0) {
                    if (totalKG > 0.00) {
                        itemInfo += " - " + String.valueOf(totalPack) + " PKTS";
                    } else {
                        itemInfo += String.valueOf(totalPack) + " PKTS";
                    }
                }
                head += dashLine;
                // "Total" (5 characters), a 32-wide field, one space and a 10-wide amount add up
                // to 48 characters.
                head += "Total" + utils.rightTextTrimSpace(itemInfo, 32) + " " + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getSubTotalAmount()), 10);
                head += dashLine;
                if (taxinvoiceprint.size() > 0) {
                    ArrayList<CustomGSTPrint> customGSTPrintArrayList = new ArrayList<>();
                    for (int i = 0; i < taxinvoiceprint.size(); i++) {
                        boolean itemFound = false;
                        for (int k = 0; k < customGSTPrintArrayList.size(); k++) {
                            if (customGSTPrintArrayList.get(k).getTaxPercentage().equals(taxinvoiceprint.get(i).getTaxPercentage())) {
                                itemFound = true;
                                break;
                            }
                        }
                        if (!itemFound) {
                            CustomGSTPrint customGSTPrint = new CustomGSTPrint();
                            Double taxPercentage = 0.00;
                            customGSTPrint.setTaxPercentage(taxinvoiceprint.get(i).getTaxPercentage());
                            //SET TAX NAME DETAIL
                            if (taxinvoiceprint.get(i).getTax() != null && taxinvoiceprint.get(i).getTax().size() > 0) {
                                // Components are ordered by ascending tax id. When either id is
                                // null the pair counts as equal and keeps its relative order,
                                // since Collections.sort is stable. The group's tax list is sorted
                                // in place.
                                Collections.sort(taxinvoiceprint.get(i).getTax(), new Comparator<Tax>() {
                                    @Override
                                    public int compare(com.gartetro.waghbakri.sfa.pojo.Tax lhs, com.gartetro.waghbakri.sfa.pojo.Tax rhs) {
                                        if (lhs.getTaxId() != null && rhs.getTaxId() != null) {
                                            return lhs.getTaxId() - rhs.getTaxId();
                                        } else {
                                            return 0;
                                        }
                                    }
                                });
                                String tax = "";
                                for (int j = 0; j < taxinvoiceprint.get(i).getTax().size(); j++) {
                                    customGSTPrint.setTaxId(taxinvoiceprint.get(i).getTax().get(j).getTaxId());
                                    tax += taxinvoiceprint.get(i).getTax().get(j).getTaxName() + "@" + taxinvoiceprint.get(i).getTaxPercentage() + " ";
                                    taxPercentage += taxinvoiceprint.get(i).getTax().get(j).getTaxPercentage();
                                }
                                customGSTPrint.setTaxName(tax.trim());
                            }
                            //SET TAXABLE AND TOTAL DETAIL
                            if (taxinvoiceprint.get(i).getProducts() != null && taxinvoiceprint.get(i).getProducts().size() > 0) {
                                // The summary total is taxable plus tax, not the summed product
                                // amounts. For example, taxable 100 and 50 with taxes 18 and 9
                                // give taxable 150, tax 27 and total 177. Tax entries with a null
                                // amount add nothing.
                                double taxable = 0, product = 0, tax = 0;
                                for (int j = 0; j < taxinvoiceprint.get(i).getProducts().size(); j++) {
                                    taxable += taxinvoiceprint.get(i).getProducts().get(j).getTaxable();
                                    product += taxinvoiceprint.get(i).getProducts().get(j).getProductAmount();
                                    if (taxinvoiceprint.get(i).getProducts().get(j).getTaxs() != null && taxinvoiceprint.get(i).getProducts().get(j).getTaxs().size() > 0) {
                                        for (int k = 0; k < taxinvoiceprint.get(i).getProducts().get(j).getTaxs().size(); k++) {
                                            if (taxinvoiceprint.get(i).getProducts().get(j).getTaxs().get(k).getTaxAmount() != null) {
                                                tax += taxinvoiceprint.get(i).getProducts().get(j).getTaxs().get(k).getTaxAmount();
                                            }
                                        }
                                    }
                                }
                                customGSTPrint.setTaxable(taxable);
                                customGSTPrint.setProductAmount(taxable+tax);
                                customGSTPrint.setTaxAmount(tax);
                            }
                            customGSTPrintArrayList.add(customGSTPrint);
                        }
                    }
                    //GET ITEM DISCOUNTS DETAIL
                    if (taxinvoiceprint.size() > 0) {
                        String schemeParticular = "";
                        for (int i = 0; i < taxinvoiceprint.size(); i++) {
                            if (taxinvoiceprint.get(i).getProducts() != null && taxinvoiceprint.get(i).getProducts().size() > 0) {
                                for (int j = 0; j < taxinvoiceprint.get(i).getProducts().size(); j++) {
                                    // Discounts are gathered only for the sales invoice type.
                                    // Other types leave taxDisc, tradDisc and schmDisc at zero and
                                    // print neither the scheme block nor the discount rows.
                                    if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {
                                        for (int k = 0; k < taxinvoiceprint.get(i).getProducts().get(j).getDiscounts().size(); k++) {
                                            // Only discounts with a non-blank scheme id count as
                                            // scheme discounts. Their particulars are joined with
                                            // " - ", skipping any text already contained in the
                                            // joined string (a case-sensitive substring check).
                                            // Only positive amounts are added to schmDisc.
                                            if (taxinvoiceprint.get(i).getProducts().get(j).getDiscounts().get(k).getSchemeId() != null && !taxinvoiceprint.get(i).getProducts().get(j).getDiscounts().get(k).getSchemeId().trim().equalsIgnoreCase("")) {
                                                if (taxinvoiceprint.get(i).getProducts().get(j).getDiscounts().get(k).getParticulars() != null && !taxinvoiceprint.get(i).getProducts().get(j).getDiscounts().get(k).getParticulars().trim().equalsIgnoreCase("")) {
                                                    if (!schemeParticular.equalsIgnoreCase("") && !schemeParticular.contains(taxinvoiceprint.get(i).getProducts().get(j).getDiscounts().get(k).getParticulars().trim())) {
                                                        schemeParticular += " - " + taxinvoiceprint.get(i).getProducts().get(j).getDiscounts().get(k).getParticulars().trim();
                                                    } else if (schemeParticular.equalsIgnoreCase("")) {
                                                        schemeParticular = taxinvoiceprint.get(i).getProducts().get(j).getDiscounts().get(k).getParticulars().trim();
                                                    }
                                                }
                                                if (taxinvoiceprint.get(i).getProducts().get(j).getDiscounts().get(k).getAmount() != null && taxinvoiceprint.get(i).getProducts().get(j).getDiscounts().get(k).getAmount() > 0.00) {
                                                    schmDisc += taxinvoiceprint.get(i).getProducts().get(j).getDiscounts().get(k).getAmount();
                                                }
                                            }
                                        }
                                    }
                                    // Tax and trade discounts are summed only for products whose
                                    // free flag is present and false, so a null flag leaves the
                                    // product out. The discount kind is recognised by its
                                    // particulars matching the label strings, ignoring case.
                                    if (taxinvoiceprint.get(i).getProducts().get(j).getIsFree() != null && !taxinvoiceprint.get(i).getProducts().get(j).getIsFree()) {
                                        if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {
                                            for (int k = 0; k < taxinvoiceprint.get(i).getProducts().get(j).getDiscounts().size(); k++) {
                                                if (taxinvoiceprint.get(i).getProducts().get(j).getDiscounts().get(k).getParticulars() != null && !taxinvoiceprint.get(i).getProducts().get(j).getDiscounts().get(k).getParticulars().trim().equalsIgnoreCase("")) {
                                                    if (taxinvoiceprint.get(i).getProducts().get(j).getDiscounts().get(k).getParticulars().trim().equalsIgnoreCase(getString(R.string.lbl_tax_discount))) {
                                                        taxDisc += taxinvoiceprint.get(i).getProducts().get(j).getDiscounts().get(k).getAmount();
                                                    }
                                                    if (taxinvoiceprint.get(i).getProducts().get(j).getDiscounts().get(k).getParticulars().trim().equalsIgnoreCase(getString(R.string.lbl_trade_discount))) {
                                                        tradDisc += taxinvoiceprint.get(i).getProducts().get(j).getDiscounts().get(k).getAmount();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        //SET DISCOUNT
                        if (schemeParticular != null && !schemeParticular.trim().equalsIgnoreCase("")) {
                            // The scheme names are wrapped the same way as the address blocks, one
                            // padded 48-character line per chunk under a full-width title.
                            head += utils.leftTextTrimSpace("Scheme Applied", 48);
                            String tmpText = "";
                            if (schemeParticular.length() > 48) {
                                String[] venAddArr = utils.splitString(schemeParticular, 48);
                                for (String s : venAddArr) {
                                    if (s != null && !s.trim().equalsIgnoreCase("")) {
                                        if (s.length() < 48) {
                                            String blank = "";
                                            for (int k = 0; k < 48 - (s.length()); k++) {
                                                blank += " ";
                                            }
                                            tmpText += s + blank;
                                        } else {
                                            tmpText += s;
                                        }
                                    }
                                }
                            } else {
                                String blank = "";
                                for (int k = 0; k < 48 - (schemeParticular.length()); k++) {
                                    blank += " ";
                                }
                                tmpText = schemeParticular + blank;
                            }
                            head += tmpText;
                            head += dashLine;
                        }
                    }
                    if (customGSTPrintArrayList.size() > 0) {
                        head += utils.leftTextTrimSpace("GST Details", 48);
                        // Widths 4 + 18 + 9 + 7 + 10 = 48 make the GST header exactly one line.
                        head += utils.leftTextTrimSpace("Sr. ", 4) + utils.leftTextTrimSpace("Particular", 18)
                                + utils.rightTextTrimSpace("Taxable", 9)
                                + utils.rightTextTrimSpace("Tax", 7)
                                + utils.rightTextTrimSpace("Total", 10);
                        head += getPrintGSTPart3Inch(customGSTPrintArrayList);
                        head += dashLine;
                    }
                }
                // The summary fields come in pairs of 23 and 25 characters (12 + 11 and 13 + 12),
                // so each pair fills exactly one 48-character line.
                if (totalProduct > 0) {
                    head += utils.leftTextTrimSpace("Total Item: ", 12);
                    head += utils.rightTextTrimSpace(String.valueOf(totalProduct), 11);
                }
                if (mInvoiceDetail.getSubTotalAmount() != null) {
                    head += utils.leftTextTrimSpace("  Sub Total : ", 13);
                    head += utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getSubTotalAmount()), 12);
                }
                if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {
                    head += utils.leftTextTrimSpace("Tax Disc  : ", 12);
                    head += utils.rightTextTrimSpace(String.format("%.2f", taxDisc), 11);
                    head += utils.leftTextTrimSpace("  Trade Disc: ", 13);
                    head += utils.rightTextTrimSpace(String.format("%.2f", tradDisc), 12);
                    head += utils.leftTextTrimSpace("Schm Disc : ", 12);
                    head += utils.rightTextTrimSpace(String.format("%.2f", schmDisc), 11);
                    if (mInvoiceDetail.getDiscountAmount() != null) {
                        head += utils.leftTextTrimSpace("  Total Disc: ", 13);
                        head += utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getDiscountAmount()), 12);
                    }
                    if (mInvoiceDetail.getTaxableAmount() != null) {
                        head += utils.leftTextTrimSpace("Taxable   : ", 12);
                        head += utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getTaxableAmount()), 11);
                    }
                    if (mInvoiceDetail.getTaxAmount() != null) {
                        head += utils.leftTextTrimSpace("  Total Tax : ", 13);
                        head += utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getTaxAmount()), 12);
                    }
                    // The TCS rows appear only when both the rate and the amount are positive. The
                    // pre-TCS total appears only when taxable and tax are both positive; for
                    // example, 1000.00 and 180.00 print 1180.00.
                    if (mInvoiceDetail.gettCSRate() != null && mInvoiceDetail.gettCSRate() > 0.00 && mInvoiceDetail.gettCSAmount() != null && mInvoiceDetail.gettCSAmount() > 0.00) {
                        if (mInvoiceDetail.getTaxableAmount() != null && mInvoiceDetail.getTaxableAmount() > 0.00 && mInvoiceDetail.getTaxAmount() != null && mInvoiceDetail.getTaxAmount() > 0.00) {
                            head += utils.leftTextTrimSpace("Total : ", 12);
                            head += utils.rightTextTrimSpace(String.format("%.2f", (mInvoiceDetail.getTaxableAmount() + mInvoiceDetail.getTaxAmount())), 11);
                        }
                        head += utils.leftTextTrimSpace("  TCS(" + String.format("%.2f", mInvoiceDetail.gettCSRate()) + "%):", 13);
                        head += utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.gettCSAmount()), 12);
                    }
                    if (mInvoiceDetail.getRoundOffAmount() != null) {
                        head += utils.leftTextTrimSpace("RoundOff  : ", 12);
                        head += utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getRoundOffAmount()), 11);
                    }
                    if (mInvoiceDetail.getTotalAmount() != null) {
                        head += utils.leftTextTrimSpace("  Final     : ", 13);
                        head += utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getTotalAmount()), 12);
                    }
                }
                head += dashLine;
                // Payment details print only for the sales invoice type with at least one entry. A
                // dash line follows every entry, including one without a type name.
                if ((type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) && (mInvoiceDetail.getPaymentEntries() != null && mInvoiceDetail.getPaymentEntries().size() > 0)) {
                    if (mInvoiceDetail.getModeOfPayment() != null && !mInvoiceDetail.getModeOfPayment().trim().equalsIgnoreCase("")) {
                        head += "Payment Details";
                        head += utils.rightTextTrimSpace(mInvoiceDetail.getModeOfPayment().trim(), 33);
                    }
                    for (int i = 0; i < mInvoiceDetail.getPaymentEntries().size(); i++) {
                        DtPaymentEntry mDtPaymentEntry = mInvoiceDetail.getPaymentEntries().get(i);
                        if (mDtPaymentEntry != null && mDtPaymentEntry.getPaymentTypeName() != null && !mDtPaymentEntry.getPaymentTypeName().equalsIgnoreCase("")) {
                            if (!mDtPaymentEntry.getPaymentTypeName().trim().equalsIgnoreCase("")) {
                                // 37 characters, one space and 10 characters make one 48-character
                                // payment line.
                                head += utils.leftTextTrimSpace(mDtPaymentEntry.getPaymentTypeName().trim(), 37) + (mDtPaymentEntry.getReceivedAmount() != null ? " " + utils.rightTextTrimSpace(String.format("%.2f", mDtPaymentEntry.getReceivedAmount()), 10) : "");
                            }
                            // Cash shows only a receipt number, on one full line. Cheque and
                            // e-payment pair a 22-character receipt field with a 26-character bank
                            // field, then a 35-character number field with a 13-character date
                            // field.
                            if (mDtPaymentEntry.getPaymentTypeName().trim().equalsIgnoreCase(getString(R.string.lbl_cash))) {
                                if (mDtPaymentEntry.getReceiptNo() != null && !mDtPaymentEntry.getReceiptNo().trim().equalsIgnoreCase("")) {
                                    head += "Rcpt No : " + utils.leftTextTrimSpace(mDtPaymentEntry.getReceiptNo().trim(), 38);
                                }
                            } else {
                                if (mDtPaymentEntry.getPaymentTypeName().equalsIgnoreCase(getString(R.string.lbl_cheque))) {
                                    if (mDtPaymentEntry.getReceiptNo() != null && !mDtPaymentEntry.getReceiptNo().trim().equalsIgnoreCase("")) {
                                        head += "Rcpt No : " + utils.leftTextTrimSpace(mDtPaymentEntry.getReceiptNo().trim(), 12);
                                    }
                                    if (mDtPaymentEntry.getCustomerBankName() != null && !mDtPaymentEntry.getCustomerBankName().trim().equalsIgnoreCase("")) {
                                        head += " " + utils.rightTextTrimSpace("Bank : " + mDtPaymentEntry.getCustomerBankName().trim(), 25);
                                    }
                                    if (mDtPaymentEntry.getChequeNo() != null && !mDtPaymentEntry.getChequeNo().trim().equalsIgnoreCase("")) {
                                        head += "Chq No  : " + utils.leftTextTrimSpace(mDtPaymentEntry.getChequeNo().trim(), 25);
                                    }
                                    if (mDtPaymentEntry.getChequeDate() != null && !mDtPaymentEntry.getChequeDate().trim().equalsIgnoreCase("")) {
                                        head += " " + utils.rightTextTrimSpace(mDtPaymentEntry.getChequeDate().trim(), 12);
                                    }
                                } else if (mDtPaymentEntry.getPaymentTypeName().trim().equalsIgnoreCase(getString(R.string.lbl_ePayment))) {
                                    if (mDtPaymentEntry.getReceiptNo() != null && !mDtPaymentEntry.getReceiptNo().trim().equalsIgnoreCase("")) {
                                        head += "Rcpt No : " + utils.leftTextTrimSpace(mDtPaymentEntry.getReceiptNo().trim(), 12);
                                    }
                                    if (mDtPaymentEntry.getCustomerBankName() != null && !mDtPaymentEntry.getCustomerBankName().trim().equalsIgnoreCase("")) {
                                        head += " " + utils.rightTextTrimSpace("Bank : " + mDtPaymentEntry.getCustomerBankName().trim(), 25);
                                    }
                                    if (mDtPaymentEntry.getEPaymentRefrenceNo() != null && !mDtPaymentEntry.getEPaymentRefrenceNo().trim().equalsIgnoreCase("")) {
                                        head += "Ref No  : " + utils.leftTextTrimSpace(mDtPaymentEntry.getEPaymentRefrenceNo().trim(), 25);
                                    }
                                    if (mDtPaymentEntry.getEPaymentDate() != null && !mDtPaymentEntry.getEPaymentDate().trim().equalsIgnoreCase("")) {
                                        head += " " + utils.rightTextTrimSpace(mDtPaymentEntry.getEPaymentDate().trim(), 12);
                                    }
                                }
                            }
                        }
                        head += dashLine;
                    }
                }
                // The three blank lines leave printed space below the signature label.
                head += utils.leftTextTrimSpace("SIGNATURE       : ", 48);
                head += blankLine;
                head += blankLine;
                head += blankLine;
                // break the text into 48-character printer lines
                String printable = "";
                // Every piece appended to head is padded to 48 characters or a multiple of 48, so
                // cutting the string every 48 characters yields the printer lines. A piece of any
                // other length shifts every line after it. For a 96-character head a newline goes
                // in before index 48 only, giving two lines and no trailing newline.
                for (int i = 0; i < head.length(); i++) {
                    if (i % 48 == 0 && i != 0) {
                        printable += "\n";
                    }
                    printable += head.charAt(i);
                }
                head = printable;
                Logg.e("INVOICE PRINT", head);
                ret = head;
            }
        }
        return ret;
    }

    // Builds the 32-column text of a delivery challan / replacement receipt for a 2 inch printer.
    private String printThirdVersionInvoice2Inch(){
        // Every piece appended to header must be a multiple of 32 characters, because the final
        // loop breaks lines purely by position. A 31-character piece would shift every following
        // row by one column. The shared fields are reset here so this layout always starts from
        // these 32-column values.
        blankLine = "                                ";
        greetings = "Thank You. Visit Again...       ";
        dashLine = "--------------------------------";

        String header = "";
        // Stays empty unless the product block runs, so a null detail or an empty product list
        // yields "".
        String x = "";

        if (mInvoiceDetail != null) {

            //Heading
            if (type != null && !type.equalsIgnoreCase("")&& type.equalsIgnoreCase(getString(R.string.lbl_replacement))){
                // 10 + 11 + 11 = 32 columns, so the word sits centred on one row.
                header = header + "          " + "REPLACEMENT" + "           ";
            }else {
                // 8 + 16 + 8 = 32 columns.
                header = header + "        " + "DELIVERY CHALLAN" + "        ";
            }


        // The vendor rows print only when a name exists. The address is joined after " - " and the
        // result is wrapped to 32-column rows.
        if (mInvoiceDetail.getVendorName() != null) {
            String text = "";
            if (mInvoiceDetail.getVendorName() != null && !mInvoiceDetail.getVendorName().trim().equalsIgnoreCase("")) {
                text = mInvoiceDetail.getVendorName().trim();
            }
            if (mInvoiceDetail.getVendorAddress() != null && !mInvoiceDetail.getVendorAddress().trim().equalsIgnoreCase("")) {
                text = text + " - " + mInvoiceDetail.getVendorAddress().trim();
            }
            String first = "";
            // Longer text is cut into 32-character chunks, and only the last chunk needs padding.
            // For example, 40 characters become a full row plus 8 characters and 24 spaces, 64 in
            // total. Blank chunks are skipped so they add no empty row.
            if (text.length() > 32) {
                String textLines[] = utils.splitString(text, 32);
                for (String str : textLines) {
                    if (str != null && !str.trim().equalsIgnoreCase("")) {
                        if (str.length() < 32) {
                            String space = "";
                            for (int i = 0; i < 32 - str.length(); i++) {
                                space = space + " ";
                            }
                            first = first + str + space;
                        } else {
                            first = first + "" + str;
                        }
                    }
                }
            } else {
                // Text of exactly 32 characters gets no padding. An empty name with no address
                // still yields one row of 32 spaces.
                String space = "";
                for (int i = 0; i < 32 - text.length(); i++) {
                    space = space + " ";
                }
                first = text + space;
            }

            header = header + first;
        }

        if (mInvoiceDetail.getVendorGSTN() != null && !mInvoiceDetail.getVendorGSTN().trim().equalsIgnoreCase("")) {
            // An 11-character label plus a 21-column value fills one row.
            header = header + "GSTIN    : " + utils.leftTextTrimSpace(mInvoiceDetail.getVendorGSTN(), 21);
        }
        if (mInvoiceDetail.getFSSAINumber() != null && !mInvoiceDetail.getFSSAINumber().trim().equalsIgnoreCase("")) {
            header = header + "FSSAI No.: " + utils.leftTextTrimSpace(mInvoiceDetail.getFSSAINumber(), 21);//fssai
        }
        header = header + dashLine;
        if (mInvoiceDetail.getInvoiceNo() != null) {
            // A 10-character label plus a 22-column value fills one row.
            header = header + "DC No   : " + utils.leftTextTrimSpace(mInvoiceDetail.getInvoiceNo(), 22);
        }
        if (mInvoiceDetail.getInvoiceDate()!= null){
            header = header + "DC Date : "+utils.leftTextTrimSpace(mInvoiceDetail.getInvoiceDate(), 22);
        }
        // Same wrapping as the vendor block. The "Customer: " prefix counts toward the columns of
        // the first row.
        if (mInvoiceDetail.getCustomerName() != null) {
            String custname = "";
            if (mInvoiceDetail.getCustomerName() != null && !mInvoiceDetail.getCustomerName().trim().equalsIgnoreCase("")) {
                custname = custname + "Customer: " + mInvoiceDetail.getCustomerName().trim();
            }
            if (mInvoiceDetail.getCustomerAddress() != null && !mInvoiceDetail.getCustomerAddress().trim().equalsIgnoreCase("")) {
                custname = custname + " - " + mInvoiceDetail.getCustomerAddress().trim();
            }
            String cname = "";
            if (custname.length() > 32) {
                String customersplit[] = utils.splitString(custname, 32);
                for (String str : customersplit) {
                    if (str != null && !str.trim().equalsIgnoreCase("")) {
                        if (str.length() < 32) {
                            String space = "";
                            for (int i = 0; i < 32 - str.length(); i++) {
                                space = space + " ";
                            }
                            cname = cname + str + space;
                        } else {
                            cname = cname + "" + str;
                        }
                    }
                }
            } else {
                String space = "";
                for (int i = 0; i < 32 - custname.length(); i++) {
                    space = space + " ";
                }
                cname = custname + space;
            }

            header = header + cname;
        }

        if (mInvoiceDetail.getCustomerLocationGSTN() != null && !mInvoiceDetail.getCustomerLocationGSTN().trim().equalsIgnoreCase("")) {
            header = header + "GSTIN    : " + utils.leftTextTrimSpace(mInvoiceDetail.getCustomerLocationGSTN(), 21);
        }

        header = header + dashLine;

        // Column widths 11 + 6 + 6 + 9 add up to 32.
        header = header + utils.leftTextTrimSpace("Partic./HSN", 11)
                + utils.rightTextTrimSpace("Rate", 6)
                + utils.rightTextTrimSpace("Qty", 6)
                + utils.rightTextTrimSpace("Amount", 9);
        header = header + dashLine;
        // Everything below, including the line breaking, runs only when there is at least one
        // product. Without products the method returns an empty string.
        if (mInvoiceDetail.getProducts() != null && mInvoiceDetail.getProducts().getProducts() != null &&
                mInvoiceDetail.getProducts().getProducts().size() > 0) {

            // One group per distinct tax percentage. Each group keeps the tax list of the first
            // product that introduced that percentage, and later collects the products taxed at
            // it.
            ArrayList<CustomInvoicePrint> mListPrint = new ArrayList<>();

            for (int i = 0; i < mInvoiceDetail.getProducts().getProducts().size(); i++) {
                if (mInvoiceDetail.getProducts().getProducts().get(i).getTaxs() != null &&
                        mInvoiceDetail.getProducts().getProducts().get(i).getTaxs().size() > 0) {

                    boolean isAvailable = false;
                    for (int j = 0; j < mInvoiceDetail.getProducts().getProducts().get(i).getTaxs().size(); j++) {

                        if (mInvoiceDetail.getProducts().getProducts().get(i).getTaxs().get(j).getTaxPercentage() != null) {

                            // A percentage already present in the list, compared with
                            // Double.equals, does not create a second group.
                            for (int k = 0; k < mListPrint.size(); k++) {

                                if (mListPrint.get(k).getTaxPercentage() != null && mListPrint.get(k).getTaxPercentage()
                                        .equals(mInvoiceDetail.getProducts().getProducts().get(i).getTaxs().get(j).getTaxPercentage())) {
                                    isAvailable = true;
                                    break;
                                }
                            }

                            if (!isAvailable) {

                                CustomInvoicePrint mCustomInvoicePrint = new CustomInvoicePrint();
                                mCustomInvoicePrint.setTaxPercentage(mInvoiceDetail.getProducts().getProducts().get(i).getTaxs().get(j).getTaxPercentage());
                                mCustomInvoicePrint.setTax(mInvoiceDetail.getProducts().getProducts().get(i).getTaxs());
                                mListPrint.add(mCustomInvoicePrint);
                            }
                        }
                    }
                }
            }

            // Any product with no tax entries needs a 0% group to land in.
            boolean isNonTax = false;
            for (int i = 0; i < mInvoiceDetail.getProducts().getProducts().size(); i++) {

                if (mInvoiceDetail.getProducts().getProducts().get(i).getTaxs() == null || mInvoiceDetail.getProducts().getProducts().get(i).getTaxs().size() <= 0) {
                    isNonTax = true;
                    break;
                }
            }

            if (isNonTax) {
                //add NoTax Object in mListPrint
                CustomInvoicePrint mCustomInvoicePrint = new CustomInvoicePrint();
                mCustomInvoicePrint.setTaxPercentage(0d);
                mCustomInvoicePrint.setTax(new ArrayList<Tax>());

                boolean isZeroTaxAdded = false;

                // A 0% group may already exist when some product carries a 0% tax entry, and it is
                // not added twice.
                if (mListPrint.size() > 0) {

                    for (int i = 0; i < mListPrint.size(); i++) {

                        if (mListPrint.get(i).getTaxPercentage() != null && mListPrint
                                .get(i).getTaxPercentage().doubleValue() == 0) {
                            isZeroTaxAdded = true;
                            break;
                        }
                    }

                    if (!isZeroTaxAdded) {
                        mListPrint.add(mCustomInvoicePrint);
                    }
                } else {
                    mListPrint.add(mCustomInvoicePrint);
                }
            }

            // A product is placed by the percentage of its first tax only, so its other tax
            // entries do not affect grouping.
            for (int i = 0; i < mInvoiceDetail.getProducts().getProducts().size(); i++) {

                for (int j = 0; j < mListPrint.size(); j++) {

                    if (mInvoiceDetail.getProducts().getProducts().get(i).getTaxs() != null &&
                            mInvoiceDetail.getProducts().getProducts().get(i).getTaxs().size() > 0 &&
                            mInvoiceDetail.getProducts().getProducts().get(i).getTaxs().get(0)
                                    .getTaxPercentage().equals(mListPrint.get(j).getTaxPercentage())) {

                        if (mListPrint.get(j).getProducts() == null || mListPrint.get(j).getProducts().size() == 0) {

                            mListPrint.get(j).getProducts().add(mInvoiceDetail.getProducts().getProducts().get(i));
                        } else {

                            boolean isAdded = false;

                            for (int k = 0; k < mListPrint.get(j).getProducts().size(); k++) {

                                // The same product id and batch number, compared
                                // case-insensitively, is listed once per group. Entries with an
                                // empty batch number never count as a match, so such products can
                                // appear again.
                                if (mListPrint.get(j).getProducts().get(k).getProductId() != null &&
                                        mListPrint.get(j).getProducts().get(k).getBatchNo() != null && !mListPrint.get(j).getProducts().get(k).getBatchNo().trim().equalsIgnoreCase("") && mListPrint.get(j).getProducts().get(k).getProductId()
                                        .equals(mInvoiceDetail.getProducts().getProducts().get(i).getProductId())
                                        && mListPrint.get(j).getProducts().get(k).getBatchNo()
                                        .equalsIgnoreCase(mInvoiceDetail.getProducts().getProducts().get(i).getBatchNo())) {

                                    isAdded = true;
                                    break;
                                }
                            }

                            if (!isAdded) {
                                mListPrint.get(j).getProducts()
                                        .add(mInvoiceDetail.getProducts().getProducts().get(i));
                            }
                        }
                    }
                }
            }

            // products without tax go into the zero-tax group
            for (int i = 0; i < mInvoiceDetail.getProducts().getProducts().size(); i++) {

                if (mInvoiceDetail.getProducts().getProducts().get(i).getTaxs() == null ||
                        mInvoiceDetail.getProducts().getProducts().get(i).getTaxs().size() == 0) {

                    for (int j = 0; j < mListPrint.size(); j++) {

                        if (mListPrint.get(j).getTaxPercentage() != null && mListPrint.get(j).getTaxPercentage().doubleValue() == 0) {

                            if (mListPrint.get(j).getProducts() != null && mListPrint.get(j).getProducts().size() > 0) {

                                InvoiceProduct product = mInvoiceDetail.getProducts().getProducts().get(i);
                                // An untaxed product counts as already listed only when id, batch
                                // and the particulars of the first discount all match.
                                boolean isAdded = false;

                                for (int k = 0; k < mListPrint.get(j).getProducts().size(); k++) {

                                    InvoiceProduct added = mListPrint.get(j).getProducts().get(k);
                                    if (added.getProductId().equals(product.getProductId())
                                            && added.getBatchNo().trim().equalsIgnoreCase(product.getBatchNo().trim())
                                            && added.getDiscounts() != null && added.getDiscounts().size() > 0
                                            && added.getDiscounts().get(0).getParticulars() != null
                                            && !added.getDiscounts().get(0).getParticulars().trim().equalsIgnoreCase("")
                                            && product.getDiscounts() != null && product.getDiscounts().size() > 0
                                            && product.getDiscounts().get(0).getParticulars() != null
                                            && !product.getDiscounts().get(0).getParticulars().trim().equalsIgnoreCase("")
                                            && added.getDiscounts().get(0).getParticulars().trim()
                                            .equalsIgnoreCase(product.getDiscounts().get(0).getParticulars().trim())) {

                                        isAdded = true;
                                        break;
                                    }
                                }

                                if (!isAdded) {
                                    mListPrint.get(j).getProducts().add(product);
                                }
                            } else {
                                // The first untaxed product fills an empty 0% group, and the
                                // search stops there.
                                mListPrint.get(j).getProducts()
                                        .add(mInvoiceDetail.getProducts().getProducts().get(i));
                                break;
                            }
                        }
                    }
                }
            }

            // The helper's output is appended as is, so its length must also be a multiple of 32
            // for the rows below to stay aligned.
            header = header + getPrintThirdVersionItemPart2Inch(mListPrint);
            header = header + dashLine;

            // These totals run over every product row, whatever its group. tItems counts rows, not
            // quantities.
            Double tKG = 0d;
            Double taxDiscount = 0d;
            Double tradeDiscount = 0d;
            Double schemeDiscount = 0d;
            int tPack = 0;
            int tItems = 0;

            for(int i=0; i<mInvoiceDetail.getProducts().getProducts().size(); i++){
                tKG = tKG + mInvoiceDetail.getProducts().getProducts().get(i).getLoadedKG();
                tPack = tPack + mInvoiceDetail.getProducts().getProducts().get(i).getLoadedPack().intValue();
                tItems = tItems + 1;
            }
            String tWeight = "";
            // For example, 2.5 kg and 10 packs give "2.500 KGS - 10 PKTS", and packs alone give
            // "10 PKTS". When both are zero, the weight row is left out.
            if(tKG > 0){
                tWeight = String.format("%.3f", tKG) + " KGS";
            }
            if(tPack > 0){
                if(tKG > 0){
                    tWeight = tWeight + " - " + tPack + " PKTS";
                }
                else {
                    tWeight = tPack + " PKTS";
                }
            }

            if (mListPrint.size() > 0) {

                // One GST summary entry per distinct percentage, built from the groups above.
                ArrayList<CustomGSTPrint> printGST = new ArrayList<>();

                for (int j = 0; j < mListPrint.size(); j++) {

                    boolean isAvailable = false;
                    for (int i = 0; i < printGST.size(); i++) {

                        if (printGST.get(i).getTaxPercentage().equals(mListPrint.get(j).getTaxPercentage())) {
                            isAvailable = true;
                            break;
                        }
                    }

                    if (!isAvailable) {

                        CustomGSTPrint customGSTPrint = new CustomGSTPrint();
                        double taxRate = 0.0d;
                        customGSTPrint.setTaxPercentage(mListPrint.get(j).getTaxPercentage());

                        if (mListPrint.get(j).getTax() != null && mListPrint.get(j).getTax().size() > 0) {

                            // order the taxes by tax id
                            Collections.sort(mListPrint.get(j).getTax(), new Comparator<Tax>() {

                                @Override
                                public int compare(Tax s1, Tax s2) {
                                    if (s1.getTaxId() == null || s2.getTaxId() == null) {
                                        return 0;
                                    }
                                    return s1.getTaxId() - s2.getTaxId();
                                }
                            });

                            // Each component is labelled with the group's percentage, not its own.
                            // For example, a 5% group with two taxes reads "<name>@5.0
                            // <name>@5.0". After the loop the tax id is that of the last tax in
                            // sorted order.
                            String taxName = "";
                            for (int tax = 0; tax < mListPrint.get(j).getTax().size(); tax++) {

                                customGSTPrint.setTaxId(mListPrint.get(j).getTax().get(tax).getTaxId());
                                taxName = taxName + mListPrint.get(j).getTax().get(tax).getTaxName() + "@" + mListPrint.get(j).getTaxPercentage() + " ";
                                taxRate = taxRate + mListPrint.get(j).getTax().get(tax).getTaxPercentage();
                            }
                            customGSTPrint.setTaxName(taxName.trim());
                        }

                        if (mListPrint.get(j).getProducts() != null && mListPrint.get(j).getProducts().size() > 0) {

                            // Worked total: taxable 100.00 with taxes 2.50 + 2.50 gives tax 5.00
                            // and total 105.00. Tax entries with a null amount are ignored.
                            double taxableAmount = 0.0d;
                            double taxAmount = 0.0d;

                            for (int h = 0; h < mListPrint.get(j).getProducts().size(); h++) {

                                taxableAmount = taxableAmount + mListPrint.get(j).getProducts().get(h).getTaxable();
                                double productAmt = mListPrint.get(j).getProducts().get(h).getProductAmount();
                                if (mListPrint.get(j).getProducts().get(h).getTaxs() != null && mListPrint.get(j).getProducts().get(h).getTaxs().size() > 0) {

                                    for (int k = 0; k < mListPrint.get(j).getProducts().get(h).getTaxs().size(); k++) {

                                        if (mListPrint.get(j).getProducts().get(h).getTaxs().get(k).getTaxAmount() != null) {

                                            taxAmount = taxAmount + mListPrint.get(j).getProducts().get(h).getTaxs().get(k).getTaxAmount();

                                        }
                                    }
                                }
                            }

                            customGSTPrint.setTaxable(taxableAmount);
                            customGSTPrint.setProductAmount(taxableAmount + taxAmount);                            customGSTPrint.setTaxAmount(taxAmount);
                        }

                        printGST.add(customGSTPrint);
                    }
                }

                if (mListPrint.size() > 0) {

                    // This collects the particulars of scheme discounts, joined with " - ", for
                    // the "Scheme Applied" rows.
                    String taxName = "";
                    for (int j = 0; j < mListPrint.size(); j++) {

                        if (mListPrint.get(j).getProducts() != null && mListPrint
                                .get(j).getProducts().size() > 0) {

                            for (int i = 0; i < mListPrint.get(j).getProducts().size(); i++) {

                                // Only for sales invoices, discounts with a non-empty scheme id
                                // add their particulars to the scheme text and their positive
                                // amounts to the scheme discount total.
                                if (type != null && !type.equalsIgnoreCase("")&& type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))){

                                    for (int m = 0; m < mListPrint.get(j).getProducts().get(i).getDiscounts().size(); m++) {
                                        if (mListPrint.get(j).getProducts().get(i).getDiscounts().get(m).getSchemeId() != null
                                                && !mListPrint.get(j).getProducts().get(i).getDiscounts().get(m).getSchemeId().trim().equalsIgnoreCase("")) {

                                            if (mListPrint.get(j).getProducts().get(i).getDiscounts().get(m).getParticulars() != null &&
                                                    !mListPrint.get(j).getProducts().get(i).getDiscounts().get(m).getParticulars().trim().equalsIgnoreCase("")) {

                                                if (!taxName.equalsIgnoreCase("") && !taxName.contains(mListPrint.get(j).getProducts().get(i).getDiscounts().get(m).getParticulars().trim())) {
                                                    taxName = taxName + " - " + mListPrint.get(j).getProducts().get(i).getDiscounts().get(m).getParticulars().trim();
                                                } else {
                                                    taxName = mListPrint.get(j).getProducts().get(i).getDiscounts().get(m).getParticulars().trim();
                                                }
                                            }

                                            if (mListPrint.get(j).getProducts().get(i).getDiscounts().get(m).getAmount() != null &&
                                                    mListPrint.get(j).getProducts().get(i).getDiscounts().get(m).getAmount() > 0) {

                                                schemeDiscount = schemeDiscount + mListPrint.get(j).getProducts().get(i).getDiscounts().get(m).getAmount();
                                            }
                                        }
                                    }
                                }

                                // Tax and trade discounts count only for products explicitly
                                // marked not free, so a null free flag leaves them out. They are
                                // recognised by matching particulars against localized labels.
                                if (mListPrint.get(j).getProducts().get(i).getIsFree() != null &&
                                        !mListPrint.get(j).getProducts().get(i).getIsFree()) {

                                    if (type != null && !type.equalsIgnoreCase("")&& type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))){
                                        for (int m = 0; m < mListPrint.get(j).getProducts().get(i).getDiscounts().size(); m++) {

                                            if (mListPrint.get(j).getProducts().get(i).getDiscounts().get(m).getParticulars() != null &&
                                                    !mListPrint.get(j).getProducts().get(i).getDiscounts().get(m).getParticulars().trim().equalsIgnoreCase("")) {

                                                if (mListPrint.get(j).getProducts().get(i).getDiscounts().get(m).getParticulars().trim().equalsIgnoreCase(getString(R.string.lbl_tax_discount))) {

                                                    taxDiscount = taxDiscount + mListPrint.get(j).getProducts().get(i).getDiscounts().get(m).getAmount();
                                                }
                                                if (mListPrint.get(j).getProducts().get(i).getDiscounts().get(m).getParticulars().trim().equalsIgnoreCase(getString(R.string.lbl_trade_discount))) {

                                                    tradeDiscount = tradeDiscount + mListPrint.get(j).getProducts().get(i).getDiscounts().get(m).getAmount();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The scheme text is wrapped to 32-column rows the same way as the addresses.
                    if (taxName != null && !taxName.trim().equalsIgnoreCase("")) {

                        header = header + utils.leftTextTrimSpace("Scheme Applied",32);

                        String first = "";
                        if (taxName.length() > 32) {
                            String textLines[] = utils.splitString(taxName, 32);
                            for (String str : textLines) {
                                if (str != null && !str.trim().equalsIgnoreCase("")) {
                                    if (str.length() < 32) {
                                        String space = "";
                                        for (int i = 0; i < 32 - str.length(); i++) {
                                            space = space + " ";
                                        }
                                        first = first + str + space;
                                    } else {
                                        first = first + "" + str;
                                    }
                                }
                            }
                        } else {
                            String space = "";
                            for (int i = 0; i < 32 - taxName.length(); i++) {
                                space = space + " ";
                            }
                            first = taxName + space;
                        }

                        header = header + first;
                        header = header + dashLine;
                    }
                }

                if (printGST.size() > 0) {

                    header = header + utils.leftTextTrimSpace("GST Details",32);
                    // Widths 15 + 8 + 9 add up to 32.
                    header = header + utils.leftTextTrimSpace("Partic./Taxable",15);
                    header = header + utils.rightTextTrimSpace("Tax",8);
                     header = header + utils.rightTextTrimSpace("Total",9);

                    header = header + getPrintGSTPart2Inch(printGST);
                    header = header + dashLine;
                }


            }

            //Weight
            if(tWeight != null && !tWeight.equalsIgnoreCase("")){
                header = header + utils.leftTextTrimSpace("Weight",10);
                header = header + utils.rightTextTrimSpace(tWeight,22);
            }

            //Total Item    Total number of rows of product list
            if(tItems > 0){
                header = header + utils.leftTextTrimSpace("Total Item",10);
                // The row count is printed with two decimals, so 3 products print as "3.00".
                header = header + utils.rightTextTrimSpace(String.format("%.2f", Double.parseDouble(String.valueOf(tItems))), 22);
            }

            if (mInvoiceDetail.getSubTotalAmount() != null) {
                header = header + utils.leftTextTrimSpace("Sub Total",10);
                header = header + utils.rightTextTrimSpace(String.valueOf(String.format("%.2f", mInvoiceDetail.getSubTotalAmount())),22);
            }
            // The money rows print only for sales invoices. Other types go straight to the closing
            // dash line.
            if (type != null && !type.equalsIgnoreCase("")&& type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))){

                if (taxDiscount > 0) {
                    header = header + utils.leftTextTrimSpace("Tax Disc",10);
                    header = header + utils.rightTextTrimSpace(String.format("%.2f", taxDiscount),22);
                }
                if (tradeDiscount > 0) {
                    header = header + utils.leftTextTrimSpace("Trade Disc",10);
                    header = header + utils.rightTextTrimSpace(String.format("%.2f", tradeDiscount),22);
                }
                if (schemeDiscount > 0) {
                    header = header + utils.leftTextTrimSpace("Schm Disc",10);
                    header = header + utils.rightTextTrimSpace(String.format("%.2f", schemeDiscount),22);
                }

                if (mInvoiceDetail.getDiscountAmount() != null && mInvoiceDetail.getDiscountAmount() > 0) {
                    header = header + utils.leftTextTrimSpace("Total Disc",10);
                    header = header + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getDiscountAmount()),22);
                }

                if (mInvoiceDetail.getTaxableAmount() != null && mInvoiceDetail.getTaxableAmount() > 0) {
                    header = header + utils.leftTextTrimSpace("Taxable",10);
                    header = header + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getTaxableAmount()),22);
                }
                if (mInvoiceDetail.getTaxAmount() != null && mInvoiceDetail.getTaxAmount() > 0) {
                    header = header + utils.leftTextTrimSpace("Total Tax",10);
                    header = header + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getTaxAmount()),22);
                }
                // TCS rows appear only when both rate and amount are positive. The pre-TCS total
                // appears only when taxable and tax amounts are both positive; for example,
                // 1000.00 + 50.00 prints 1050.00.
                if (mInvoiceDetail.gettCSRate() != null && mInvoiceDetail.gettCSRate() > 0
                        && mInvoiceDetail.gettCSAmount() != null && mInvoiceDetail.gettCSAmount() > 0) {

                    if (mInvoiceDetail.getTaxableAmount() != null && mInvoiceDetail.getTaxableAmount() > 0 &&
                            mInvoiceDetail.getTaxAmount() != null && mInvoiceDetail.getTaxAmount() > 0) {

                        header = header + utils.leftTextTrimSpace("Total",10);
                        header = header + utils.rightTextTrimSpace(String.format("%.2f",(mInvoiceDetail.getTaxableAmount() + mInvoiceDetail.getTaxAmount())),22);
                    }

                    // "TCS(1.00%)" is exactly 10 characters, the width of the label column.
                    header = header + utils.leftTextTrimSpace("TCS("+String.format("%.2f",mInvoiceDetail.gettCSRate())+"%)",10);
                    header = header + utils.rightTextTrimSpace(String.format("%.2f",mInvoiceDetail.gettCSAmount()),22);

                }

                // Printed whenever present, including 0.00 or negative values.
                if (mInvoiceDetail.getRoundOffAmount() != null) {
                    header = header + utils.leftTextTrimSpace("RoundOff",10);
                    header = header + utils.rightTextTrimSpace(String.format("%.2f",mInvoiceDetail.getRoundOffAmount()),22);
                }
                // Printed only when the total is positive.
                if (mInvoiceDetail.getTotalAmount() != null && mInvoiceDetail.getTotalAmount() > 0) {

                    header = header + utils.leftTextTrimSpace("Final",10);
                    header = header + utils.rightTextTrimSpace(String.format("%.2f",mInvoiceDetail.getTotalAmount()),22);
                }
            }
            header = header + dashLine;

            // Payment rows appear only for sales invoices with at least one payment entry.
            if (type != null && !type.equalsIgnoreCase("")&& type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))
                    && mInvoiceDetail.getPaymentEntries() != null && mInvoiceDetail.getPaymentEntries().size() > 0) {
                if (mInvoiceDetail.getModeOfPayment() != null && !mInvoiceDetail.getModeOfPayment().trim().equalsIgnoreCase("")) {

                    // A 15-character label plus a 17-column value fills one row.
                    header = header + "Payment Detail " +utils.rightTextTrimSpace(mInvoiceDetail.getModeOfPayment().trim(),17);
                }

                for (int i = 0; i < mInvoiceDetail.getPaymentEntries().size(); i++) {
                    DtPaymentEntry mPaymentEntry = mInvoiceDetail.getPaymentEntries().get(i);
                    if (mPaymentEntry != null && mPaymentEntry.getPaymentTypeName() != null && !mPaymentEntry.getPaymentTypeName().equalsIgnoreCase("")) {

                        String payHeading = "";
                        if (mPaymentEntry.getPaymentTypeName() != null && !mPaymentEntry.getPaymentTypeName().equalsIgnoreCase("")) {
                            payHeading = mPaymentEntry.getPaymentTypeName().trim();
                        }
                        if (payHeading != null && !payHeading.equalsIgnoreCase("")) {
                            // 22 + 1 + 9 = 32 columns when a received amount is present.
                            header = header + utils.leftTextTrimSpace(payHeading, 22);

                            if (mPaymentEntry.getReceivedAmount() != null) {
                                header = header + " " + utils.rightTextTrimSpace(String.format("%.2f", mPaymentEntry.getReceivedAmount()), 9);
                            }
                        }
                        // Which detail rows follow depends on the type name matching the localized
                        // cash, cheque or e-payment label. Any other type prints only its heading
                        // row.
                        if (mPaymentEntry.getPaymentTypeName().trim().equalsIgnoreCase(getString(R.string.lbl_cash))) {

                            if (mPaymentEntry.getReceiptNo() != null && !mPaymentEntry.getReceiptNo().trim().equalsIgnoreCase("")) {

                                header = header +"Rcpt No : " + utils.rightTextTrimSpace(mPaymentEntry.getReceiptNo().trim(),22);
                            }

                        } else if (mPaymentEntry.getPaymentTypeName().equalsIgnoreCase(getString(R.string.lbl_cheque))) {

                            if (mPaymentEntry.getReceiptNo() != null && !mPaymentEntry.getReceiptNo().trim().equalsIgnoreCase("")) {

                                header = header +"Rcpt No : " + utils.rightTextTrimSpace(mPaymentEntry.getReceiptNo().trim(),22);
                            }

                            if (mPaymentEntry.getCustomerBankName() != null && !mPaymentEntry.getCustomerBankName().trim().equalsIgnoreCase("")) {

                                header = header +"Cus Bank: " + utils.rightTextTrimSpace(mPaymentEntry.getCustomerBankName().trim(),22);
                            }
                            if (mPaymentEntry.getChequeNo() != null && !mPaymentEntry.getChequeNo().trim().equalsIgnoreCase("")) {

                                header = header +"Chq No  : " + utils.rightTextTrimSpace(mPaymentEntry.getChequeNo().trim(),22);
                            }
                            if (mPaymentEntry.getChequeDate() != null && !mPaymentEntry.getChequeDate().trim().equalsIgnoreCase("")) {

                                header = header +"Chq Date: " +utils.rightTextTrimSpace(mPaymentEntry.getChequeDate().trim(),22);
                            }

                        } else if (mPaymentEntry.getPaymentTypeName().trim().equalsIgnoreCase(getString(R.string.lbl_ePayment))) {

                            if (mPaymentEntry.getReceiptNo() != null && !mPaymentEntry.getReceiptNo().trim().equalsIgnoreCase("")) {

                                header = header +"Rcpt No : " + utils.rightTextTrimSpace(mPaymentEntry.getReceiptNo().trim(),22);
                            }
                            if (mPaymentEntry.getCustomerBankName() != null && !mPaymentEntry.getCustomerBankName().trim().equalsIgnoreCase("")) {

                                header = header +"Cus Bank: " + utils.rightTextTrimSpace(mPaymentEntry.getCustomerBankName().trim(),22);
                            }
                            if (mPaymentEntry.getEPaymentRefrenceNo() != null && !mPaymentEntry.getEPaymentRefrenceNo().trim().equalsIgnoreCase("")) {

                                header = header +"Ref No  : " + utils.rightTextTrimSpace(mPaymentEntry.getEPaymentRefrenceNo().trim(),22);
                            }
                            if (mPaymentEntry.getEPaymentDate() != null && !mPaymentEntry.getEPaymentDate().trim().equalsIgnoreCase("")) {

                                // The e-payment date uses the same "Chq Date" label as cheques.
                                header = header +"Chq Date: " + utils.rightTextTrimSpace(mPaymentEntry.getEPaymentDate().trim(),22);
                            }
                        }
                    }
                    // A dash row follows every entry, including entries skipped for lacking a type
                    // name.
                    header = header + dashLine;
                }
            }

            // The label is padded to a full row and followed by three empty rows.
            header = header + utils.leftTextTrimSpace("SIGNATURE       : ",32);
            header = header + blankLine;
            header = header + blankLine;
            header = header + blankLine;

            //converting string to multiline
            for (int j = 0; j < header.length(); j++) {
                // A newline goes before every 32nd character except the first, and none is added
                // at the end. For example, 64 characters become two printed lines of 32.
                if (j % 32 == 0 && j != 0) {
                    x = x + "\n";
                }
                x = x + header.charAt(j);
            }

            // Logs the complete receipt text at error level.
            Logg.e("INVOICE PRINT", x);

            return x;
        }
        }

        return x;
    }

    // Builds the item lines of a 2-inch receipt, columns depend on the document type
    private String getPrintItemPart2Inch(ArrayList<InvoiceProduct> prodList) {
        String print = "";
        // A null or empty list gives an empty string, not a blank receipt section.
        if (prodList != null && prodList.size() > 0) {
            for (int i = 0; i < prodList.size(); i++) {
                if (prodList.get(i).getUnitIdOfInvoiceQty() != null) {
                    // Units 1 and 3 are both labelled PKTS and unit 2 KGS. A null or other unit id
                    // prints no description at all.
                    if (prodList.get(i).getUnitIdOfInvoiceQty() == 1) {
                        if (prodList.get(i).getIsFree() != null && prodList.get(i).getIsFree()) {
                            // The 22 columns plus the 10 characters of " FREE ITEM" give the same
                            // 32 as a paid line.
                            print += utils.leftTextTrimSpace(prodList.get(i).getProductDescription().trim() + " (PKTS)", 22) + " FREE ITEM";
                        } else {
                            print += utils.leftTextTrimSpace(prodList.get(i).getProductDescription().trim() + " (PKTS)", 32);
                        }
                    } else if (prodList.get(i).getUnitIdOfInvoiceQty() == 2) {
                        if (prodList.get(i).getIsFree() != null && prodList.get(i).getIsFree()) {
                            print += utils.leftTextTrimSpace(prodList.get(i).getProductDescription().trim() + " (KGS)", 22) + " FREE ITEM";
                        } else {
                            print += utils.leftTextTrimSpace(prodList.get(i).getProductDescription().trim() + " (KGS)", 32);
                        }
                    } else if (prodList.get(i).getUnitIdOfInvoiceQty() == 3) {
                        if (prodList.get(i).getIsFree() != null && prodList.get(i).getIsFree()) {
                            print += utils.leftTextTrimSpace(prodList.get(i).getProductDescription().trim() + " (PKTS)", 22) + " FREE ITEM";
                        } else {
                            print += utils.leftTextTrimSpace(prodList.get(i).getProductDescription().trim() + " (PKTS)", 32);
                        }
                    }
                }
                // Which columns appear depends on type, matched case-insensitively against string
                // resources. With an empty type only the description and dashLine are printed,
                // because discounts also need the sales-invoice type. getString needs the fragment
                // to be attached to a context, otherwise it throws IllegalStateException.
                if (type != null && !type.equalsIgnoreCase("")) {
                    if (type.equalsIgnoreCase(getString(R.string.lbl_replacement)) ||
                            type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice)) ||
                            type.equalsIgnoreCase(getString(R.string.lbl_sales_return))) {
                        // A missing HSN code adds no padding, so the quantity starts the row. With
                        // a code the widths are 16 + 1 + 5 + 10 = 32.
                        if (prodList.get(i).getHSNCode() != null && !prodList.get(i).getHSNCode().equalsIgnoreCase("")) {
                            print += utils.leftTextTrimSpace(prodList.get(i).getHSNCode().trim(), 16);
                        }
                        if (prodList.get(i).getIsFree() != null && prodList.get(i).getIsFree()) {
                            print += " " + utils.rightTextTrimSpace("" + String.format("%.2f", prodList.get(i).getFreeQty()), 5);
                        } else {
                            print += " " + utils.rightTextTrimSpace("" + String.format("%.2f", prodList.get(i).getInvoiceQty()), 5);
                        }
                        if (prodList.get(i).getIsFree() != null && prodList.get(i).getIsFree()) {
                            print += utils.rightTextTrimSpace(" 0.00", 10);
                        } else {
                            print += utils.rightTextTrimSpace(" " + String.format("%.2f", prodList.get(i).getProductAmount()), 10);
                        }
                    } else if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_order))) {
                        if (prodList.get(i).getHSNCode() != null && !prodList.get(i).getHSNCode().equalsIgnoreCase("")) {
                            print += utils.leftTextTrimSpace(prodList.get(i).getHSNCode().trim(), 22);
                        }
                        if (prodList.get(i).getIsFree() != null && prodList.get(i).getIsFree()) {
                            print += " " + utils.rightTextTrimSpace("" + String.format("%.2f", prodList.get(i).getFreeQty()), 9);
                        } else {
                            print += " " + utils.rightTextTrimSpace("" + String.format("%.2f", prodList.get(i).getInvoiceQty()), 9);
                        }
                    }
                }
                // The flag must be non-null and false here. A null flag prints as a paid item
                // above but gets no discount lines.
                if (prodList.get(i).getIsFree() != null && !prodList.get(i).getIsFree()) {
                    if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {
                        for (int j = 0; j < prodList.get(i).getDiscounts().size(); j++) {
                            if (prodList.get(i).getDiscounts().get(j).getParticulars() != null && !prodList.get(i).getDiscounts().get(j).getParticulars().trim().equalsIgnoreCase("")) {
                                print += utils.leftTextTrimSpace(prodList.get(i).getDiscounts().get(j).getParticulars(), 16);
                            }
                            // A positive flat rate takes precedence over a percentage. With
                            // neither, the value column is left blank so the amount stays in
                            // place. The percentage form uses 4 columns plus "%" so it still fills
                            // 5.
                            if (prodList.get(i).getDiscounts().get(j).getDiscountRate() != null && prodList.get(i).getDiscounts().get(j).getDiscountRate() > 0) {
                                print += " " + utils.rightTextTrimSpace("" + String.format("%.2f", prodList.get(i).getDiscounts().get(j).getDiscountRate()), 5);
                            } else if (prodList.get(i).getDiscounts().get(j).getDiscountPercentage() != null && prodList.get(i).getDiscounts().get(j).getDiscountPercentage() > 0) {
                                print += " " + utils.rightTextTrimSpace("" + String.format("%.2f", prodList.get(i).getDiscounts().get(j).getDiscountPercentage()), 4) + "%";
                            } else {
                                print += " " + utils.rightTextTrimSpace("", 5);
                            }
                            // A null amount adds nothing, so that discount row ends after the
                            // value column.
                            if (prodList.get(i).getDiscounts().get(j).getAmount() != null) {
                                print += utils.rightTextTrimSpace(" " + String.format("%.2f", prodList.get(i).getDiscounts().get(j).getAmount()), 10);
                            }
                        }
                    }
                }
                print += dashLine;
            }
        }
        return print;
    }

    // Builds the item lines of a 3-inch receipt, columns depend on the document type
    private String getPrintItemPart3Inch(ArrayList<InvoiceProduct> prodList) {
        String print = "";
        if (prodList != null && prodList.size() > 0) {
            for (int i = 0; i < prodList.size(); i++) {
                if (prodList.get(i).getUnitIdOfInvoiceQty() != null) {
                    if (prodList.get(i).getUnitIdOfInvoiceQty() == 1) {
                        if (prodList.get(i).getIsFree() != null && prodList.get(i).getIsFree()) {
                            // The 38 columns plus the 10 of " FREE ITEM" give the 48 of a paid
                            // line.
                            print += utils.leftTextTrimSpace(prodList.get(i).getProductDescription().trim() + " (PKTS)", 38) + " FREE ITEM";
                        } else {
                            print += utils.leftTextTrimSpace(prodList.get(i).getProductDescription().trim() + " (PKTS)", 48);
                        }
                    } else if (prodList.get(i).getUnitIdOfInvoiceQty() == 2) {
                        if (prodList.get(i).getIsFree() != null && prodList.get(i).getIsFree()) {
                            print += utils.leftTextTrimSpace(prodList.get(i).getProductDescription().trim() + " (KGS)", 38) + " FREE ITEM";
                        } else {
                            print += utils.leftTextTrimSpace(prodList.get(i).getProductDescription().trim() + " (KGS)", 48);
                        }
                    } else if (prodList.get(i).getUnitIdOfInvoiceQty() == 3) {
                        if (prodList.get(i).getIsFree() != null && prodList.get(i).getIsFree()) {
                            print += utils.leftTextTrimSpace(prodList.get(i).getProductDescription().trim() + " (PKTS)", 38) + " FREE ITEM";
                        } else {
                            print += utils.leftTextTrimSpace(prodList.get(i).getProductDescription().trim() + " (PKTS)", 48);
                        }
                    }
                }
                if (type != null && !type.equalsIgnoreCase("")) {
                    if (type.equalsIgnoreCase(getString(R.string.lbl_replacement)) ||
                            type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice)) ||
                            type.equalsIgnoreCase(getString(R.string.lbl_sales_return))) {
                        // The widths are 24 + 1 + 9 + 14 = 48. A missing HSN code adds no padding.
                        if (prodList.get(i).getHSNCode() != null && !prodList.get(i).getHSNCode().equalsIgnoreCase("")) {
                            print += utils.leftTextTrimSpace(prodList.get(i).getHSNCode().trim(), 24);
                        }
                        if (prodList.get(i).getIsFree() != null && prodList.get(i).getIsFree()) {
                            print += " " + utils.rightTextTrimSpace("" + String.format("%.2f", prodList.get(i).getFreeQty()), 9);
                        } else {
                            print += " " + utils.rightTextTrimSpace("" + String.format("%.2f", prodList.get(i).getInvoiceQty()), 9);
                        }
                        if (prodList.get(i).getIsFree() != null && prodList.get(i).getIsFree()) {
                            print += utils.rightTextTrimSpace(" 0.00", 14);
                        } else {
                            print += utils.rightTextTrimSpace(" " + String.format("%.2f", prodList.get(i).getProductAmount()), 14);
                        }
                    } else if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_order))) {
                        // Sales orders carry no amount column: 38 + 1 + 9 = 48.
                        if (prodList.get(i).getHSNCode() != null && !prodList.get(i).getHSNCode().equalsIgnoreCase("")) {
                            print += utils.leftTextTrimSpace(prodList.get(i).getHSNCode().trim(), 38);
                        }
                        if (prodList.get(i).getIsFree() != null && prodList.get(i).getIsFree()) {
                            print += " " + utils.rightTextTrimSpace("" + String.format("%.2f", prodList.get(i).getFreeQty()), 9);
                        } else {
                            print += " " + utils.rightTextTrimSpace("" + String.format("%.2f", prodList.get(i).getInvoiceQty()), 9);
                        }
                    }
                }
                if (prodList.get(i).getIsFree() != null && !prodList.get(i).getIsFree()) {
                    if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {
                        for (int j = 0; j < prodList.get(i).getDiscounts().size(); j++) {
                            if (prodList.get(i).getDiscounts().get(j).getParticulars() != null && !prodList.get(i).getDiscounts().get(j).getParticulars().trim().equalsIgnoreCase("")) {
                                print += utils.leftTextTrimSpace(prodList.get(i).getDiscounts().get(j).getParticulars(), 24);
                            }
                            // Rate first, then percentage, then a blank column, as in the 2-inch
                            // builder. The percentage takes 8 columns plus "%" to fill 9.
                            if (prodList.get(i).getDiscounts().get(j).getDiscountRate() != null && prodList.get(i).getDiscounts().get(j).getDiscountRate() > 0) {
                                print += " " + utils.rightTextTrimSpace("" + String.format("%.2f", prodList.get(i).getDiscounts().get(j).getDiscountRate()), 9);
                            } else if (prodList.get(i).getDiscounts().get(j).getDiscountPercentage() != null && prodList.get(i).getDiscounts().get(j).getDiscountPercentage() > 0) {
                                print += " " + utils.rightTextTrimSpace("" + String.format("%.2f", prodList.get(i).getDiscounts().get(j).getDiscountPercentage()), 8) + "%";
                            } else {
                                print += " " + utils.rightTextTrimSpace("", 9);
                            }
                            if (prodList.get(i).getDiscounts().get(j).getAmount() != null) {
                                print += utils.rightTextTrimSpace(" " + String.format("%.2f", prodList.get(i).getDiscounts().get(j).getAmount()), 14);
                            }
                        }
                    }
                }
                print += dashLine;
            }
        }
        return print;
    }

    // Builds the 2-inch item lines grouped by tax slab
    private String getPrintThirdVersionItemPart2Inch(ArrayList<CustomInvoicePrint> customIPList) {
        String print = "";
        // A null or empty list gives an empty string. Products in this layout are not separated by
        // dashLine.
        if (customIPList != null && customIPList.size() > 0) {
            for (int i = 0; i < customIPList.size(); i++) {
                if (customIPList.get(i).getTaxPercentage() != null) {
                    if (customIPList.get(i).getTaxPercentage() > 0) {
                        // Sorts the group's own tax list in place by ascending tax id, so the
                        // header lists taxes in id order and the list stays reordered for later
                        // readers. A pair where either id is null counts as equal.
                        Collections.sort(customIPList.get(i).getTax(), new Comparator<Tax>() {
                            @Override
                            public int compare(Tax tax, Tax t1) {
                                if (tax.getTaxId() != null && t1.getTaxId() != null) {
                                    return tax.getTaxId().intValue() - t1.getTaxId().intValue();
                                }
                                return 0;
                            }
                        });
                        // Group numbers start at one, so the first group (i = 0) begins "1. ".
                        // Each named tax then adds "name@percentage " using the group's single
                        // percentage. The trim below drops the last space. Only groups with a
                        // positive percentage get a header; the others print their products with
                        // no header.
                        String taxName = (i + 1) + ". ";
                        for (int j = 0; j < customIPList.get(i).getTax().size(); j++) {
                            if (customIPList.get(i).getTax().get(j).getTaxName() != null && !customIPList.get(i).getTax().get(j).getTaxName().trim().equalsIgnoreCase("")) {
                                taxName += customIPList.get(i).getTax().get(j).getTaxName().trim() + "@" + customIPList.get(i).getTaxPercentage() + " ";
                            }
                        }
                        print += utils.leftTextTrimSpace(taxName.trim(), 32);
                    }
                }
                if (customIPList.get(i).getProducts() != null && customIPList.get(i).getProducts().size() > 0) {
                    for (int j = 0; j < customIPList.get(i).getProducts().size(); j++) {
                        if (customIPList.get(i).getProducts().get(j).getUnitIdOfInvoiceQty() != null) {
                            if (customIPList.get(i).getProducts().get(j).getUnitIdOfInvoiceQty() == 1) {
                                if (customIPList.get(i).getProducts().get(j).getIsFree() != null && customIPList.get(i).getProducts().get(j).getIsFree()) {
                                    print += utils.leftTextTrimSpace(customIPList.get(i).getProducts().get(j).getProductDescription().trim() + " (PKTS)", 22) + " FREE ITEM";
                                } else {
                                    print += utils.leftTextTrimSpace(customIPList.get(i).getProducts().get(j).getProductDescription().trim() + " (PKTS)", 32);
                                }
                            } else if (customIPList.get(i).getProducts().get(j).getUnitIdOfInvoiceQty() == 2) {
                                if (customIPList.get(i).getProducts().get(j).getIsFree() != null && customIPList.get(i).getProducts().get(j).getIsFree()) {
                                    print += utils.leftTextTrimSpace(customIPList.get(i).getProducts().get(j).getProductDescription().trim() + " (KGS)", 22) + " FREE ITEM";
                                } else {
                                    print += utils.leftTextTrimSpace(customIPList.get(i).getProducts().get(j).getProductDescription().trim() + " (KGS)", 32);
                                }
                            } else if (customIPList.get(i).getProducts().get(j).getUnitIdOfInvoiceQty() == 3) {
                                if (customIPList.get(i).getProducts().get(j).getIsFree() != null && customIPList.get(i).getProducts().get(j).getIsFree()) {
                                    print += utils.leftTextTrimSpace(customIPList.get(i).getProducts().get(j).getProductDescription().trim() + " (PKTS)", 22) + " FREE ITEM";
                                } else {
                                    print += utils.leftTextTrimSpace(customIPList.get(i).getProducts().get(j).getProductDescription().trim() + " (PKTS)", 32);
                                }
                            }
                        }
                        // A missing HSN code still takes 11 blank columns here, so the number
                        // columns stay aligned. The row widths add up to 11 + (1 + 5) + (1 + 5) +
                        // 9 = 32.
                        if (customIPList.get(i).getProducts().get(j).getHSNCode() != null && !customIPList.get(i).getProducts().get(j).getHSNCode().equalsIgnoreCase("")) {
                            print += utils.leftTextTrimSpace(customIPList.get(i).getProducts().get(j).getHSNCode().trim(), 11);
                        } else {
                            print += utils.leftTextTrimSpace("", 11);
                        }
                        if (customIPList.get(i).getProducts().get(j).getIsFree() != null && customIPList.get(i).getProducts().get(j).getIsFree()) {
                            if (customIPList.get(i).getProducts().get(j).getLoadedPack() != null) {
                                if (customIPList.get(i).getProducts().get(j).getUnitIdOfFreeQty() != null) {
                                    // Free goods in kilograms (unit 2) print 0.00 as the rate and
                                    // the weight to three decimals. Other units print 0.00 and the
                                    // pack count. When loadedPack is null nothing is added here,
                                    // even for kilograms.
                                    if (customIPList.get(i).getProducts().get(j).getUnitIdOfFreeQty() == 2) {
                                        print += " " + utils.rightTextTrimSpace(String.format("%.2f", 0.00), 5);
                                        print += " " + utils.rightTextTrimSpace(String.format("%.3f", customIPList.get(i).getProducts().get(j).getLoadedKG()), 5);
                                    } else {
                                        print += " " + utils.rightTextTrimSpace(String.format("%.2f", 0.00), 5);
                                        // String.valueOf followed by parseDouble turns the pack
                                        // count into a double whatever its numeric type. The null
                                        // check above keeps "null" from reaching the parser on
                                        // this path.
                                        print += " " + utils.rightTextTrimSpace(String.format("%.2f", Double.parseDouble(String.valueOf(customIPList.get(i).getProducts().get(j).getLoadedPack()))), 5);
                                    }
                                } else {
                                    print += " " + utils.rightTextTrimSpace(String.format("%.2f", 0.00), 5);
                                    print += " " + utils.rightTextTrimSpace(String.format("%.2f", Double.parseDouble(String.valueOf(customIPList.get(i).getProducts().get(j).getLoadedPack()))), 6);
                                }
                            }
                        } else {
                            if (customIPList.get(i).getProducts().get(j).getUnitIdOfInvoiceQty() != null) {
                                // Units 1 and 3 show MRP with the pack count. Unit 2 shows the
                                // rate with the weight to three decimals. Any other id falls back
                                // to MRP and packs.
                                if (customIPList.get(i).getProducts().get(j).getUnitIdOfInvoiceQty() == 1 || customIPList.get(i).getProducts().get(j).getUnitIdOfInvoiceQty() == 3) {
                                    print += " " + utils.rightTextTrimSpace(String.format("%.2f", customIPList.get(i).getProducts().get(j).getMRP()), 5);
                                    print += " " + utils.rightTextTrimSpace(String.format("%.2f", Double.parseDouble(String.valueOf(customIPList.get(i).getProducts().get(j).getLoadedPack()))), 5);
                                } else if (customIPList.get(i).getProducts().get(j).getUnitIdOfInvoiceQty() == 2) {
                                    print += " " + utils.rightTextTrimSpace(String.format("%.2f", customIPList.get(i).getProducts().get(j).getRate()), 5);
                                    print += " " + utils.rightTextTrimSpace(String.format("%.3f", customIPList.get(i).getProducts().get(j).getLoadedKG()), 5);
                                } else {
                                    print += " " + utils.rightTextTrimSpace(String.format("%.2f", customIPList.get(i).getProducts().get(j).getMRP()), 5);
                                    print += " " + utils.rightTextTrimSpace(String.format("%.2f", Double.parseDouble(String.valueOf(customIPList.get(i).getProducts().get(j).getLoadedPack()))), 5);
                                }
                            } else {
                                // With no unit id the rate column is dropped and the weight spans
                                // both columns: 1 + 11 = 12, the same as 1 + 5 + 1 + 5.
                                print += " " + utils.rightTextTrimSpace(String.format("%.3f", customIPList.get(i).getProducts().get(j).getLoadedKG()), 11);
                            }
                        }
                        // Free items always print a literal 0.00 amount, whatever their product
                        // amount is.
                        if (customIPList.get(i).getProducts().get(j).getIsFree() != null && customIPList.get(i).getProducts().get(j).getIsFree()) {
                            print += utils.rightTextTrimSpace(" 0.00", 9);
                        } else {
                            print += utils.rightTextTrimSpace(" " + String.format("%.2f", customIPList.get(i).getProducts().get(j).getProductAmount()), 9);
                        }
                    }
                }
            }
        }
        return print;
    }

    /**
     * Builds the item block of the 3-inch invoice print. Each tax group with a positive percentage
     * gets a heading, and every group gets one row per product. Nothing inserts line breaks, so
     * the column widths must add up to whole 48-character lines: 48 + 18 + (1+9) + (1+9) + 10 =
     * 96, which is two lines per product.
     */
    private String getPrintThirdVersionItemPart3Inch(ArrayList<CustomInvoicePrint> mPrintInvoiceArrayList) {
        String branchHeader1 = "";

        if (mPrintInvoiceArrayList != null && mPrintInvoiceArrayList.size() > 0) {
            for (int i = 0; i < mPrintInvoiceArrayList.size(); i++) {
                if (mPrintInvoiceArrayList.get(i).getTaxPercentage() != null && mPrintInvoiceArrayList.get(i).getTaxPercentage() > 0) {
                    // Sorts the group's tax list in place by tax id, so the caller's list is
                    // reordered too. Entries with a null id compare as equal.
                    Collections.sort(mPrintInvoiceArrayList.get(i).getTax(), new Comparator<Tax>() {
                        public int compare(Tax s1, Tax s2) {

                            if (s1.getTaxId() != null && s2.getTaxId() != null)
                                return s1.getTaxId().intValue() - s2.getTaxId().intValue();
                            return 0;
                        }
                    });

                    // The number comes from the position in the list, so groups skipped for a zero
                    // or null percentage still use up a number. If entry 0 is skipped, the first
                    // heading starts with "2. ".
                    String partName = (i + 1) + ". ";

                    for (int j = 0; j < mPrintInvoiceArrayList.get(i).getTax().size(); j++) {
                        // Blank tax names are left out. Every name gets the same group percentage
                        // after "@".
                        if (mPrintInvoiceArrayList.get(i).getTax().get(j).getTaxName() != null && !mPrintInvoiceArrayList.get(i).getTax().get(j).getTaxName().trim().equalsIgnoreCase(""))
                            partName = partName + mPrintInvoiceArrayList.get(i).getTax().get(j).getTaxName().trim() + "@" + mPrintInvoiceArrayList.get(i).getTaxPercentage() + " ";
                    }

                    branchHeader1 = branchHeader1 + utils.leftTextTrimSpace(partName.trim(), 48);
                }

                // Product rows print even when the group heading was skipped for a zero or null
                // percentage.
                if (mPrintInvoiceArrayList.get(i).getProducts() != null && mPrintInvoiceArrayList.get(i).getProducts().size() > 0) {
                    for (int k = 0; k < mPrintInvoiceArrayList.get(i).getProducts().size(); k++) {
                        // Unit ids 1 and 3 are labelled (PKTS) and unit id 2 (KGS). Any other id,
                        // or null, prints no description column. Free items get 38 characters plus
                        // " FREE ITEM" (10 characters), which fills the same 48 as a normal
                        // description.
                        if (mPrintInvoiceArrayList.get(i).getProducts().get(k).getUnitIdOfInvoiceQty() != null && mPrintInvoiceArrayList.get(i).getProducts().get(k).getUnitIdOfInvoiceQty() == 1) {
                            if (mPrintInvoiceArrayList.get(i).getProducts().get(k).getIsFree() != null && mPrintInvoiceArrayList.get(i).getProducts().get(k).getIsFree())
                                branchHeader1 = branchHeader1 + utils.leftTextTrimSpace(mPrintInvoiceArrayList.get(i).getProducts().get(k).getProductDescription().trim() + " (PKTS)", 38) + " FREE ITEM";
                            else
                                branchHeader1 = branchHeader1 + utils.leftTextTrimSpace(mPrintInvoiceArrayList.get(i).getProducts().get(k).getProductDescription().trim() + " (PKTS)", 48);
                        } else if (mPrintInvoiceArrayList.get(i).getProducts().get(k).getUnitIdOfInvoiceQty() != null && mPrintInvoiceArrayList.get(i).getProducts().get(k).getUnitIdOfInvoiceQty() == 2) {
                            if (mPrintInvoiceArrayList.get(i).getProducts().get(k).getIsFree() != null && mPrintInvoiceArrayList.get(i).getProducts().get(k).getIsFree())
                                branchHeader1 = branchHeader1 + utils.leftTextTrimSpace(mPrintInvoiceArrayList.get(i).getProducts().get(k).getProductDescription().trim() + " (KGS)", 38) + " FREE ITEM";
                            else
                                branchHeader1 = branchHeader1 + utils.leftTextTrimSpace(mPrintInvoiceArrayList.get(i).getProducts().get(k).getProductDescription().trim() + " (KGS)", 48);
                        } else if (mPrintInvoiceArrayList.get(i).getProducts().get(k).getUnitIdOfInvoiceQty() != null && mPrintInvoiceArrayList.get(i).getProducts().get(k).getUnitIdOfInvoiceQty() == 3) {
                            if (mPrintInvoiceArrayList.get(i).getProducts().get(k).getIsFree() != null && mPrintInvoiceArrayList.get(i).getProducts().get(k).getIsFree())
                                branchHeader1 = branchHeader1 + utils.leftTextTrimSpace(mPrintInvoiceArrayList.get(i).getProducts().get(k).getProductDescription().trim() + " (PKTS)", 38) + " FREE ITEM";
                            else
                                branchHeader1 = branchHeader1 + utils.leftTextTrimSpace(mPrintInvoiceArrayList.get(i).getProducts().get(k).getProductDescription().trim() + " (PKTS)", 48);
                        }

                        // A missing HSN code still takes up 18 blank characters so the columns
                        // after it stay aligned.
                        if (mPrintInvoiceArrayList.get(i).getProducts().get(k).getHSNCode() != null && !mPrintInvoiceArrayList.get(i).getProducts().get(k).getHSNCode().equalsIgnoreCase(""))
                            branchHeader1 = branchHeader1 + utils.leftTextTrimSpace(mPrintInvoiceArrayList.get(i).getProducts().get(k).getHSNCode().trim(), 18);
                        else
                            branchHeader1 = branchHeader1 + utils.leftTextTrimSpace("", 18);

                        // Free items always show 0.00 as the rate. The quantity is shown in kg
                        // with 3 decimals when the free unit id is 2, and as a pack count with 2
                        // decimals otherwise.
                        if (mPrintInvoiceArrayList.get(i).getProducts().get(k).getIsFree() != null && mPrintInvoiceArrayList.get(i).getProducts().get(k).getIsFree()) {
                            if (mPrintInvoiceArrayList.get(i).getProducts().get(k).getLoadedPack() != null) {
                                if (mPrintInvoiceArrayList.get(i).getProducts().get(k).getUnitIdOfFreeQty() != null && mPrintInvoiceArrayList.get(i).getProducts().get(k).getUnitIdOfFreeQty() == 2) {
                                    branchHeader1 = branchHeader1 + " " + utils.rightTextTrimSpace(String.format("%.2f", 0.00), 9); // Rate
                                    branchHeader1 = branchHeader1 + " " + utils.rightTextTrimSpace(String.format("%.3f", mPrintInvoiceArrayList.get(i).getProducts().get(k).getLoadedKG()), 9);
                                } else {
                                    branchHeader1 = branchHeader1 + " " + utils.rightTextTrimSpace(String.format("%.2f", 0.00), 9); // Rate
                                    // LoadedPack goes through String.valueOf and parseDouble so
                                    // that %.2f accepts it whatever its numeric type. It must be
                                    // non-null on every path that reaches this conversion, or
                                    // parseDouble fails on the text "null".
                                    branchHeader1 = branchHeader1 + " " + utils.rightTextTrimSpace(String.format("%.2f", Double.parseDouble(String.valueOf(mPrintInvoiceArrayList.get(i).getProducts().get(k).getLoadedPack()))), 9);
                                }
                            }
                        } else {
                            if (mPrintInvoiceArrayList.get(i).getProducts().get(k).getUnitIdOfInvoiceQty() != null) {
                                // Unit ids 1 and 3 use MRP and pack counts. Unit id 2 uses Rate
                                // and kg with 3 decimals. Any other id falls back to MRP and
                                // packs.
                                if (mPrintInvoiceArrayList.get(i).getProducts().get(k).getUnitIdOfInvoiceQty() == 1 ||
                                        mPrintInvoiceArrayList.get(i).getProducts().get(k).getUnitIdOfInvoiceQty() == 3) {
                                    branchHeader1 = branchHeader1 + " " + utils.rightTextTrimSpace(String.format("%.2f", mPrintInvoiceArrayList.get(i).getProducts().get(k).getMRP()), 9); // Rate
                                    branchHeader1 = branchHeader1 + " " + utils.rightTextTrimSpace(String.format("%.2f", Double.parseDouble(String.valueOf(mPrintInvoiceArrayList.get(i).getProducts().get(k).getLoadedPack()))), 9);
                                } else if (mPrintInvoiceArrayList.get(i).getProducts().get(k).getUnitIdOfInvoiceQty() == 2) {
                                    branchHeader1 = branchHeader1 + " " + utils.rightTextTrimSpace(String.format("%.2f", mPrintInvoiceArrayList.get(i).getProducts().get(k).getRate()), 9); // Rate
                                    branchHeader1 = branchHeader1 + " " + utils.rightTextTrimSpace(String.format("%.3f", mPrintInvoiceArrayList.get(i).getProducts().get(k).getLoadedKG()), 9);
                                } else {
                                    branchHeader1 = branchHeader1 + " " + utils.rightTextTrimSpace(String.format("%.2f", mPrintInvoiceArrayList.get(i).getProducts().get(k).getMRP()), 9); // Rate
                                    branchHeader1 = branchHeader1 + " " + utils.rightTextTrimSpace(String.format("%.2f", Double.parseDouble(String.valueOf(mPrintInvoiceArrayList.get(i).getProducts().get(k).getLoadedPack()))), 9);
                                }
                            } else {
                                // With no unit id there is no rate column. The leading space plus
                                // a width of 19 takes the same 20 characters as rate plus quantity
                                // (1+9+1+9).
                                branchHeader1 = branchHeader1 + " " + utils.rightTextTrimSpace(String.format("%.3f", mPrintInvoiceArrayList.get(i).getProducts().get(k).getLoadedKG()), 19);
                            }
                        }

                        // The amount column is 10 wide. Free items always print 0.00, whatever
                        // ProductAmount holds.
                        if (mPrintInvoiceArrayList.get(i).getProducts().get(k).getIsFree() != null && mPrintInvoiceArrayList.get(i).getProducts().get(k).getIsFree())
                            branchHeader1 = branchHeader1 + utils.rightTextTrimSpace(" 0.00", 10);
                        else
                            branchHeader1 = branchHeader1 + utils.rightTextTrimSpace(" " + String.format("%.2f", mPrintInvoiceArrayList.get(i).getProducts().get(k).getProductAmount()), 10);
                    }
                }
            }
        }

        return branchHeader1;
    }

    /**
     * Builds the GST summary for the 2-inch print, one row per entry with a positive percentage.
     * The widths 32 + 15 + (1+7) + (1+8) = 64 make each row exactly two 32-character lines.
     */
    private String getPrintGSTPart2Inch(ArrayList<CustomGSTPrint> mGSTArrayList) {
        String branchHeader1 = "";

        if (mGSTArrayList != null && mGSTArrayList.size() > 0) {
            for (int i = 0; i < mGSTArrayList.size(); i++) {
                if (mGSTArrayList.get(i).getTaxPercentage() != null && mGSTArrayList.get(i).getTaxPercentage() > 0) {
                    // Numbering follows the list position, so skipped entries leave gaps. The tax
                    // name, taxable value, tax amount and product amount must all be non-null for
                    // the entries that print.
                    branchHeader1 = branchHeader1 + utils.leftTextTrimSpace((i + 1) + ". " + mGSTArrayList.get(i).getTaxName().trim(), 32);
                    branchHeader1 = branchHeader1 + utils.rightTextTrimSpace(String.valueOf(utils.roundDecimals(mGSTArrayList.get(i).getTaxable().doubleValue())), 15);
                    branchHeader1 = branchHeader1 + " " + utils.rightTextTrimSpace(String.valueOf(utils.roundDecimals(mGSTArrayList.get(i).getTaxAmount().doubleValue())), 7);
                    branchHeader1 = branchHeader1 + " " + utils.rightTextTrimSpace(String.valueOf(utils.roundDecimals(mGSTArrayList.get(i).getProductAmount().doubleValue())), 8);
                }
            }
        }

        return branchHeader1;
    }

    /**
     * This is the 3-inch version of the GST summary. The widths 4 + 18 + 9 + 7 + 10 = 48 fit one
     * line per entry.
     */
    private String getPrintGSTPart3Inch(ArrayList<CustomGSTPrint> mGSTArrayList) {
        String branchHeader1 = "";

        if (mGSTArrayList != null && mGSTArrayList.size() > 0) {
            for (int i = 0; i < mGSTArrayList.size(); i++) {
                if (mGSTArrayList.get(i).getTaxPercentage() != null && mGSTArrayList.get(i).getTaxPercentage() > 0) {
                    branchHeader1 = branchHeader1 + utils.leftTextTrimSpace((i + 1) + ". ", 4);
                    branchHeader1 = branchHeader1 + utils.leftTextTrimSpace(mGSTArrayList.get(i).getTaxName().trim(), 18);
                    branchHeader1 = branchHeader1 + utils.rightTextTrimSpace(String.valueOf(utils.roundDecimals(mGSTArrayList.get(i).getTaxable().doubleValue())), 9);
                    branchHeader1 = branchHeader1 + utils.rightTextTrimSpace(String.valueOf(utils.roundDecimals(mGSTArrayList.get(i).getTaxAmount().doubleValue())), 7);
                    branchHeader1 = branchHeader1 + utils.rightTextTrimSpace(String.valueOf(utils.roundDecimals(mGSTArrayList.get(i).getProductAmount().doubleValue())), 10);
                }
            }
        }

        return branchHeader1;
    }

    /**
     * Returns the lowest-order byte of an integer.
     *
     * @param a = Integer value.
     * @return : Lowest byte of the big-endian representation.
     */

    private static byte intToByteArray(final int a) {
        // ByteBuffer writes big-endian by default, so index 3 holds the lowest-order byte. For
        // example, 300 (0x12C) gives 44 (0x2C). Java bytes are signed, so 200 comes back as -56.
        final byte[] bytes = ByteBuffer.allocate(4).putInt(a).array();
        return bytes[3];
    }

    /**
     * The query only checks whether at least one invoice of this type exists, hence LIMIT 1. If
     * one exists, the type is passed to InvoiceHolderProcessing. Otherwise the matching card is
     * hidden. The type is compared case-insensitively with the resource codes, and a type matching
     * none of them hides all four sales cards.
     */
    private void getInvoiceList(String invoiceType) {
        String getQuery = "SELECT InvoiceId" +
                " FROM InvoiceMaster" +
                " WHERE InvoiceType ='" + invoiceType + "'" +
                "  LIMIT 1";

        DataHolder mData = WBTea.mDBAdapter.read(getQuery);
        if (mData != null && mData.getmRow() != null && mData.getmRow().size() > 0) {
            new InvoiceHolderProcessing().execute(invoiceType);
        } else {
            if (invoiceType.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_sales_order_type))) {
                cardSalesOrder.setVisibility(View.GONE);
            } else if (invoiceType.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_sales_invoice_type))) {
                cardSalesInvoice.setVisibility(View.GONE);
            } else if (invoiceType.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_replacement_type))) {
                cardReplacement.setVisibility(View.GONE);
            } else if (invoiceType.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_sales_return_type))) {
                cardReturn.setVisibility(View.GONE);
            } else {
                cardSalesOrder.setVisibility(View.GONE);
                cardSalesInvoice.setVisibility(View.GONE);
                cardReplacement.setVisibility(View.GONE);
                cardReturn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This follows the same check as getInvoiceList for goods issues. When no row exists the goods
     * issue card is hidden, whatever the type.
     */
    private void getGoodsIssueList(String invoiceType) {
        String getQuery = "SELECT InvoiceId" +
                " FROM InvoiceMaster" +
                " WHERE InvoiceType ='" + invoiceType + "'" +
                "  LIMIT 1";

        DataHolder mData = WBTea.mDBAdapter.read(getQuery);
        if (mData != null && mData.getmRow() != null && mData.getmRow().size() > 0) {
            new GoodsIssueHolderProcessing().execute(invoiceType);
        } else {
            if (invoiceType.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_goods_issue_type))) {
                cardGoodsIssue.setVisibility(View.GONE);
            } else {
                cardGoodsIssue.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads one invoice from the local database into mInvoiceDetail, then calls startPrinting. It
     * reads the InvoiceMaster row first, then the invoice's child rows: invoice taxes, payments,
     * product lines, and for each line its batches, taxes, discounts and schemes. After that it
     * computes loaded weight and pack counts per line and the round-off amount. If no master row
     * matches, mInvoiceDetail stays a fresh, empty InvoiceDetailPojo and nothing is printed.
     */
    private void viewInvoiceDetail(String invoiceId) {
        // Single quotes are doubled so the id cannot break out of the SQL string literal
        String escapedInvoiceId = invoiceId == null ? null : invoiceId.replace("'", "''");
        // Single-row lookup by exact InvoiceId text. The same escaped id is reused by every child
        // query below, so all child rows are matched against identical text. A null id is
        // concatenated as the text null.
        String query = "SELECT * FROM InvoiceMaster WHERE InvoiceId ='" + escapedInvoiceId + "'";
        DataHolder dataHolder = WBTea.mDBAdapter.read(query);
        // Replaced before the result is checked, so details from an earlier invoice are dropped
        // even when this id finds no row.
        mInvoiceDetail = new InvoiceDetailPojo();
        // Only the first matching master row is read; any further rows with the same InvoiceId are
        // ignored.
        if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
            // Starts false and is set only by the TCS check below.
            Boolean isTCSApplicable = false;

            String mEntryNo = "";
            // Pattern for every column below: a null or whitespace-only value keeps the default,
            // and any other value is trimmed before it is stored. Text columns default to "", ids
            // to -1 or 0, amounts to 0.0 and flags to false.
            if (dataHolder.getmRow().get(0).get("InvoiceId") != null && !String.valueOf(dataHolder.getmRow().get(0).get("InvoiceId")).trim().equalsIgnoreCase(""))
                mEntryNo = String.valueOf(dataHolder.getmRow().get(0).get("InvoiceId")).trim();
            // mEntryNo is also used later as the key for the scheme lookup.
            mInvoiceDetail.setEntryNumber(mEntryNo);

            String mTransactionType = "";
            if (dataHolder.getmRow().get(0).get("InvoiceType") != null && !String.valueOf(dataHolder.getmRow().get(0).get("InvoiceType")).trim().equalsIgnoreCase(""))
                mTransactionType = String.valueOf(dataHolder.getmRow().get(0).get("InvoiceType")).trim();
            mInvoiceDetail.setInvoiceTypeName(mTransactionType);

            String mTransactionTypeId = "";
            if (dataHolder.getmRow().get(0).get("InvoiceTypeId") != null && !String.valueOf(dataHolder.getmRow().get(0).get("InvoiceTypeId")).trim().equalsIgnoreCase(""))
                mTransactionTypeId = String.valueOf(dataHolder.getmRow().get(0).get("InvoiceTypeId")).trim();
            mInvoiceDetail.setInvoiceTypeId(mTransactionTypeId);

            String mEntryDate = "";
            if (dataHolder.getmRow().get(0).get("EntryDate") != null && !String.valueOf(dataHolder.getmRow().get(0).get("EntryDate")).trim().equalsIgnoreCase(""))
                mEntryDate = String.valueOf(dataHolder.getmRow().get(0).get("EntryDate")).trim();
            mInvoiceDetail.setEntryDate(mEntryDate);

            String mInvoiceNo = "";
            // Submitted invoices show the final InvoiceNumber. Unsubmitted ones, and rows whose
            // IsSubmit is null or blank, show ProvisionalInvoiceNo. Boolean.parseBoolean accepts
            // only "true" in any letter case, so an IsSubmit of "1" counts as not submitted and
            // takes the provisional number. A submitted row with a blank InvoiceNumber gets an
            // empty invoice number; it does not fall back to the provisional one.
            if (dataHolder.getmRow().get(0).get("IsSubmit") != null && !String.valueOf(dataHolder.getmRow().get(0).get("IsSubmit")).trim().equalsIgnoreCase("")) {
                if (Boolean.parseBoolean(String.valueOf(dataHolder.getmRow().get(0).get("IsSubmit")).trim())) {
                    if (dataHolder.getmRow().get(0).get("InvoiceNumber") != null && !String.valueOf(dataHolder.getmRow().get(0).get("InvoiceNumber")).trim().equalsIgnoreCase(""))
                        mInvoiceNo = String.valueOf(dataHolder.getmRow().get(0).get("InvoiceNumber")).trim();
                } else {
                    if (dataHolder.getmRow().get(0).get("ProvisionalInvoiceNo") != null && !String.valueOf(dataHolder.getmRow().get(0).get("ProvisionalInvoiceNo")).trim().equalsIgnoreCase(""))
                        mInvoiceNo = String.valueOf(dataHolder.getmRow().get(0).get("ProvisionalInvoiceNo")).trim();
                }
            } else {
                if (dataHolder.getmRow().get(0).get("ProvisionalInvoiceNo") != null && !String.valueOf(dataHolder.getmRow().get(0).get("ProvisionalInvoiceNo")).trim().equalsIgnoreCase(""))
                    mInvoiceNo = String.valueOf(dataHolder.getmRow().get(0).get("ProvisionalInvoiceNo")).trim();
            }
            mInvoiceDetail.setInvoiceNo(mInvoiceNo);

            String mInvoiceDate = "";
            if (dataHolder.getmRow().get(0).get("InvoiceDate") != null && !String.valueOf(dataHolder.getmRow().get(0).get("InvoiceDate")).trim().equalsIgnoreCase(""))
                mInvoiceDate = String.valueOf(dataHolder.getmRow().get(0).get("InvoiceDate")).trim();
            mInvoiceDetail.setInvoiceDate(mInvoiceDate);

            // -1 marks a missing vendor. Integer.parseInt throws NumberFormatException on text
            // such as "12.0", and nothing in this method catches it.
            int mVendorId = -1;
            if (dataHolder.getmRow().get(0).get("VendorPartyId") != null && !String.valueOf(dataHolder.getmRow().get(0).get("VendorPartyId")).trim().equalsIgnoreCase(""))
                mVendorId = Integer.parseInt(String.valueOf(dataHolder.getmRow().get(0).get("VendorPartyId")).trim());
            mInvoiceDetail.setVendorId(mVendorId);

            String mVendorName = "";
            if (dataHolder.getmRow().get(0).get("VendorPartyName") != null && !String.valueOf(dataHolder.getmRow().get(0).get("VendorPartyName")).trim().equalsIgnoreCase(""))
                mVendorName = String.valueOf(dataHolder.getmRow().get(0).get("VendorPartyName")).trim();
            mInvoiceDetail.setVendorName(mVendorName);

            int mVendorLocationId = -1;
            if (dataHolder.getmRow().get(0).get("VendorPartyLocationId") != null && !String.valueOf(dataHolder.getmRow().get(0).get("VendorPartyLocationId")).trim().equalsIgnoreCase(""))
                mVendorLocationId = Integer.parseInt(String.valueOf(dataHolder.getmRow().get(0).get("VendorPartyLocationId")).trim());
            mInvoiceDetail.setVendorLocationId(mVendorLocationId);

            String mVendorLocationName = "";
            if (dataHolder.getmRow().get(0).get("VendorPartyLocationName") != null && !String.valueOf(dataHolder.getmRow().get(0).get("VendorPartyLocationName")).trim().equalsIgnoreCase(""))
                mVendorLocationName = String.valueOf(dataHolder.getmRow().get(0).get("VendorPartyLocationName")).trim();
            mInvoiceDetail.setVendorLocation(mVendorLocationName);

            String mModeOfPaymentId = "";
            if (dataHolder.getmRow().get(0).get("PaymentModeId") != null && !String.valueOf(dataHolder.getmRow().get(0).get("PaymentModeId")).trim().equalsIgnoreCase(""))
                mModeOfPaymentId = String.valueOf(dataHolder.getmRow().get(0).get("PaymentModeId")).trim();

            String mModeOfPaymentName = "";
            if (dataHolder.getmRow().get(0).get("PaymentModeName") != null && !String.valueOf(dataHolder.getmRow().get(0).get("PaymentModeName")).trim().equalsIgnoreCase(""))
                mModeOfPaymentName = String.valueOf(dataHolder.getmRow().get(0).get("PaymentModeName")).trim();
            mInvoiceDetail.setModeOfPayment(mModeOfPaymentName);

            String mPackingSlipNo = "";
            if (dataHolder.getmRow().get(0).get("PackingSlipNo") != null && !String.valueOf(dataHolder.getmRow().get(0).get("PackingSlipNo")).trim().equalsIgnoreCase(""))
                mPackingSlipNo = String.valueOf(dataHolder.getmRow().get(0).get("PackingSlipNo")).trim();
            mInvoiceDetail.setPackingSlipNo(mPackingSlipNo);

            String mPackingSlipDate = "";
            if (dataHolder.getmRow().get(0).get("PackingSlipDate") != null && !String.valueOf(dataHolder.getmRow().get(0).get("PackingSlipDate")).trim().equalsIgnoreCase(""))
                mPackingSlipDate = String.valueOf(dataHolder.getmRow().get(0).get("PackingSlipDate")).trim();
            mInvoiceDetail.setPackingSlipDate(mPackingSlipDate);

            // Unlike the party and executive ids, a missing transport mode defaults to 0, not -1.
            int mTransportModeId = 0;
            if (dataHolder.getmRow().get(0).get("TransportModeId") != null && !String.valueOf(dataHolder.getmRow().get(0).get("TransportModeId")).trim().equalsIgnoreCase(""))
                mTransportModeId = Integer.parseInt(String.valueOf(dataHolder.getmRow().get(0).get("TransportModeId")).trim());
            mInvoiceDetail.setTransportModeId(mTransportModeId);

            String mTransportModeName = "";
            if (dataHolder.getmRow().get(0).get("TransportModeName") != null && !String.valueOf(dataHolder.getmRow().get(0).get("TransportModeName")).trim().equalsIgnoreCase(""))
                mTransportModeName = String.valueOf(dataHolder.getmRow().get(0).get("TransportModeName")).trim();
            mInvoiceDetail.setTransportModeName(mTransportModeName);

            String mPaymentDueDate = "";
            if (dataHolder.getmRow().get(0).get("PaymentDueDate") != null && !String.valueOf(dataHolder.getmRow().get(0).get("PaymentDueDate")).trim().equalsIgnoreCase(""))
                mPaymentDueDate = String.valueOf(dataHolder.getmRow().get(0).get("PaymentDueDate")).trim();
            mInvoiceDetail.setPaymentDueDate(mPaymentDueDate);

            int mCustomerId = -1;
            if (dataHolder.getmRow().get(0).get("CustomerPartyId") != null && !String.valueOf(dataHolder.getmRow().get(0).get("CustomerPartyId")).trim().equalsIgnoreCase(""))
                mCustomerId = Integer.parseInt(String.valueOf(dataHolder.getmRow().get(0).get("CustomerPartyId")).trim());
            mInvoiceDetail.setCustomerId(mCustomerId);

            String mCustomerName = "";
            if (dataHolder.getmRow().get(0).get("CustomerPartyName") != null && !String.valueOf(dataHolder.getmRow().get(0).get("CustomerPartyName")).trim().equalsIgnoreCase(""))
                mCustomerName = String.valueOf(dataHolder.getmRow().get(0).get("CustomerPartyName")).trim();
            mInvoiceDetail.setCustomerName(mCustomerName);

            String mCustomerLocation = "";
            if (dataHolder.getmRow().get(0).get("CustomerPartyLocationName") != null && !String.valueOf(dataHolder.getmRow().get(0).get("CustomerPartyLocationName")).trim().equalsIgnoreCase(""))
                mCustomerLocation = String.valueOf(dataHolder.getmRow().get(0).get("CustomerPartyLocationName")).trim();
            mInvoiceDetail.setCustomerLocation(mCustomerLocation);

            int mSalesExecutiveId = -1;
            if (dataHolder.getmRow().get(0).get("SalesExecutiveID") != null && !String.valueOf(dataHolder.getmRow().get(0).get("SalesExecutiveID")).trim().equalsIgnoreCase(""))
                mSalesExecutiveId = Integer.parseInt(String.valueOf(dataHolder.getmRow().get(0).get("SalesExecutiveID")).trim());
            mInvoiceDetail.setSalesExecutiveId(mSalesExecutiveId);

            String mSalesExecutiveName = "";
            if (dataHolder.getmRow().get(0).get("SalesExecutiveName") != null && !String.valueOf(dataHolder.getmRow().get(0).get("SalesExecutiveName")).trim().equalsIgnoreCase(""))
                mSalesExecutiveName = String.valueOf(dataHolder.getmRow().get(0).get("SalesExecutiveName")).trim();
            mInvoiceDetail.setSalesExecutiveName(mSalesExecutiveName);

            String mSalesOrderRefNo = "";
            if (dataHolder.getmRow().get(0).get("SalesOrderRefNo") != null && !String.valueOf(dataHolder.getmRow().get(0).get("SalesOrderRefNo")).trim().equalsIgnoreCase(""))
                mSalesOrderRefNo = String.valueOf(dataHolder.getmRow().get(0).get("SalesOrderRefNo")).trim();
            mInvoiceDetail.setSalesOrderRefNo(mSalesOrderRefNo);

            String mReturnReason = "";
            if (dataHolder.getmRow().get(0).get("SalesReturnReason") != null && !String.valueOf(dataHolder.getmRow().get(0).get("SalesReturnReason")).trim().equalsIgnoreCase(""))
                mReturnReason = String.valueOf(dataHolder.getmRow().get(0).get("SalesReturnReason")).trim();
            mInvoiceDetail.setSalesReturnReason(mReturnReason);

            String mReturnReasonId = "";
            if (dataHolder.getmRow().get(0).get("SalesReturnReasonId") != null && !String.valueOf(dataHolder.getmRow().get(0).get("SalesReturnReasonId")).trim().equalsIgnoreCase(""))
                mReturnReasonId = String.valueOf(dataHolder.getmRow().get(0).get("SalesReturnReasonId")).trim();

            String mReturnReasonRemarks = "";
            if (dataHolder.getmRow().get(0).get("SalesReturnReasonRemarks") != null && !String.valueOf(dataHolder.getmRow().get(0).get("SalesReturnReasonRemarks")).trim().equalsIgnoreCase(""))
                mReturnReasonRemarks = String.valueOf(dataHolder.getmRow().get(0).get("SalesReturnReasonRemarks")).trim();
            mInvoiceDetail.setSalesReturnReasonRemarks(mReturnReasonRemarks);

            String mVendorGSTN = "";
            if (dataHolder.getmRow().get(0).get("VendorGSTN") != null && !String.valueOf(dataHolder.getmRow().get(0).get("VendorGSTN")).trim().equalsIgnoreCase(""))
                mVendorGSTN = String.valueOf(dataHolder.getmRow().get(0).get("VendorGSTN")).trim();
            mInvoiceDetail.setVendorGSTN(mVendorGSTN);

            String mVendorFssaiNumber = "";
            if (dataHolder.getmRow().get(0).get("FSSAINumber") != null && !String.valueOf(dataHolder.getmRow().get(0).get("FSSAINumber")).trim().equalsIgnoreCase(""))
                mVendorFssaiNumber = String.valueOf(dataHolder.getmRow().get(0).get("FSSAINumber")).trim();
            mInvoiceDetail.setFSSAINumber(mVendorFssaiNumber);

            // Missing amounts read as 0.0. Double.parseDouble throws on non-numeric text, and the
            // exception is not caught here.
            Double mSubtotalAmount = 0.0;
            if (dataHolder.getmRow().get(0).get("SubTotalAmount") != null && !String.valueOf(dataHolder.getmRow().get(0).get("SubTotalAmount")).trim().equalsIgnoreCase(""))
                mSubtotalAmount = Double.parseDouble(String.valueOf(dataHolder.getmRow().get(0).get("SubTotalAmount")).trim());
            mInvoiceDetail.setSubTotalAmount(mSubtotalAmount);

            Double mTotalAmount = 0.0;
            if (dataHolder.getmRow().get(0).get("TotalAmount") != null && !String.valueOf(dataHolder.getmRow().get(0).get("TotalAmount")).trim().equalsIgnoreCase(""))
                mTotalAmount = Double.parseDouble(String.valueOf(dataHolder.getmRow().get(0).get("TotalAmount")).trim());
            mInvoiceDetail.setTotalAmount(mTotalAmount);

            Double mDiscountAmount = 0.0;
            if (dataHolder.getmRow().get(0).get("DiscountAmount") != null && !String.valueOf(dataHolder.getmRow().get(0).get("DiscountAmount")).trim().equalsIgnoreCase(""))
                mDiscountAmount = Double.parseDouble(String.valueOf(dataHolder.getmRow().get(0).get("DiscountAmount")).trim());
            mInvoiceDetail.setDiscountAmount(mDiscountAmount);

            Double mTaxableAmount = 0.0;
            if (dataHolder.getmRow().get(0).get("TaxableAmount") != null && !String.valueOf(dataHolder.getmRow().get(0).get("TaxableAmount")).trim().equalsIgnoreCase(""))
                mTaxableAmount = Double.parseDouble(String.valueOf(dataHolder.getmRow().get(0).get("TaxableAmount")).trim());
            mInvoiceDetail.setTaxableAmount(mTaxableAmount);

            // TCSRate and TCSAmount are kept in locals because the round-off step below uses them.
            Double mTcsRate = 0.0;
            if (dataHolder.getmRow().get(0).get("TCSRate") != null && !String.valueOf(dataHolder.getmRow().get(0).get("TCSRate")).trim().equalsIgnoreCase(""))
                mTcsRate = Double.parseDouble(String.valueOf(dataHolder.getmRow().get(0).get("TCSRate")).trim());
            mInvoiceDetail.settCSRate(mTcsRate);

            Double mTcsAmount = 0.0;
            if (dataHolder.getmRow().get(0).get("TCSAmount") != null && !String.valueOf(dataHolder.getmRow().get(0).get("TCSAmount")).trim().equalsIgnoreCase(""))
                mTcsAmount = Double.parseDouble(String.valueOf(dataHolder.getmRow().get(0).get("TCSAmount")).trim());
            mInvoiceDetail.settCSAmount(mTcsAmount);

            // A null or blank IsCancelled counts as not cancelled. Any text other than "true" in
            // some letter case also counts as not cancelled.
            if (dataHolder.getmRow().get(0).get("IsCancelled") != null && !String.valueOf(dataHolder.getmRow().get(0).get("IsCancelled")).trim().equalsIgnoreCase(""))
                mInvoiceDetail.setCancelled(Boolean.parseBoolean(String.valueOf(dataHolder.getmRow().get(0).get("IsCancelled")).trim()));
            else
                mInvoiceDetail.setCancelled(false);

            // These are invoice-level taxes. Their amounts are summed into the bill total below,
            // separately from the per-line taxes.
            String queryTax = "SELECT * FROM InvoiceTaxTrans WHERE InvoiceId ='" + escapedInvoiceId + "'";
            DataHolder dataHolderTax = WBTea.mDBAdapter.read(queryTax);
            ArrayList<Tax> mTaxs = new ArrayList<>();
            if (dataHolderTax != null && dataHolderTax.getmRow() != null && dataHolderTax.getmRow().size() > 0) {
                for (int iT = 0; iT < dataHolderTax.getmRow().size(); iT++) {
                    Tax mTax = new Tax();

                    if (dataHolderTax.getmRow().get(iT).get("TaxID") != null && !String.valueOf(dataHolderTax.getmRow().get(iT).get("TaxID")).trim().equalsIgnoreCase(""))
                        mTax.setTaxId(Integer.parseInt(String.valueOf(dataHolderTax.getmRow().get(iT).get("TaxID")).trim()));
                    else
                        mTax.setTaxId(0);

                    if (dataHolderTax.getmRow().get(iT).get("TaxName") != null && !String.valueOf(dataHolderTax.getmRow().get(iT).get("TaxName")).trim().equalsIgnoreCase(""))
                        mTax.setTaxName(String.valueOf(dataHolderTax.getmRow().get(iT).get("TaxName")).trim());
                    else
                        mTax.setTaxName("");

                    if (dataHolderTax.getmRow().get(iT).get("TaxAmount") != null && !String.valueOf(dataHolderTax.getmRow().get(iT).get("TaxAmount")).trim().equalsIgnoreCase(""))
                        mTax.setTaxAmount(Double.parseDouble(String.valueOf(dataHolderTax.getmRow().get(iT).get("TaxAmount")).trim()));
                    else
                        mTax.setTaxAmount(0.0);

                    if (dataHolderTax.getmRow().get(iT).get("TaxPercentage") != null && !String.valueOf(dataHolderTax.getmRow().get(iT).get("TaxPercentage")).trim().equalsIgnoreCase(""))
                        mTax.setTaxPercentage(Double.parseDouble(String.valueOf(dataHolderTax.getmRow().get(iT).get("TaxPercentage")).trim()));
                    else
                        mTax.setTaxPercentage(0.0);

                    mTaxs.add(mTax);
                }
            }

            // A payment list is always set on the detail, even when empty.
            ArrayList<DtPaymentEntry> paymentEntries = new ArrayList<>();

            String queryPayment = "SELECT * FROM InvoicePaymentTrans WHERE InvoiceId ='" + escapedInvoiceId + "'";
            DataHolder dataHolderPayment = WBTea.mDBAdapter.read(queryPayment);
            if (dataHolderPayment != null && dataHolderPayment.getmRow() != null && dataHolderPayment.getmRow().size() > 0) {
                for (int iT = 0; iT < dataHolderPayment.getmRow().size(); iT++) {
                    DtPaymentEntry mPayment = new DtPaymentEntry();

                    // The payment mode id is stored as the mode of payment, and its name as the
                    // payment type name.
                    if (dataHolderPayment.getmRow().get(iT).get("PaymentModeId") != null && !String.valueOf(dataHolderPayment.getmRow().get(iT).get("PaymentModeId")).trim().equalsIgnoreCase(""))
                        mPayment.setModeOfPayment(String.valueOf(dataHolderPayment.getmRow().get(iT).get("PaymentModeId")).trim());
                    else
                        mPayment.setModeOfPayment("");

                    if (dataHolderPayment.getmRow().get(iT).get("PaymentModeName") != null && !String.valueOf(dataHolderPayment.getmRow().get(iT).get("PaymentModeName")).trim().equalsIgnoreCase(""))
                        mPayment.setPaymentTypeName(String.valueOf(dataHolderPayment.getmRow().get(iT).get("PaymentModeName")).trim());
                    else
                        mPayment.setPaymentTypeName("");

                    if (dataHolderPayment.getmRow().get(iT).get("ChequeNo") != null && !String.valueOf(dataHolderPayment.getmRow().get(iT).get("ChequeNo")).trim().equalsIgnoreCase(""))
                        mPayment.setChequeNo(String.valueOf(dataHolderPayment.getmRow().get(iT).get("ChequeNo")).trim());
                    else
                        mPayment.setChequeNo("");

                    if (dataHolderPayment.getmRow().get(iT).get("ChequeDate") != null && !String.valueOf(dataHolderPayment.getmRow().get(iT).get("ChequeDate")).trim().equalsIgnoreCase(""))
                        mPayment.setChequeDate(String.valueOf(dataHolderPayment.getmRow().get(iT).get("ChequeDate")).trim());
                    else
                        mPayment.setChequeDate("");

                    if (dataHolderPayment.getmRow().get(iT).get("EPaymentDate") != null && !String.valueOf(dataHolderPayment.getmRow().get(iT).get("EPaymentDate")).trim().equalsIgnoreCase(""))
                        mPayment.setEPaymentDate(String.valueOf(dataHolderPayment.getmRow().get(iT).get("EPaymentDate")).trim());
                    else
                        mPayment.setEPaymentDate("");

                    if (dataHolderPayment.getmRow().get(iT).get("EPaymentReferenceNo") != null && !String.valueOf(dataHolderPayment.getmRow().get(iT).get("EPaymentReferenceNo")).trim().equalsIgnoreCase(""))
                        mPayment.setEPaymentRefrenceNo(String.valueOf(dataHolderPayment.getmRow().get(iT).get("EPaymentReferenceNo")).trim());
                    else
                        mPayment.setEPaymentRefrenceNo("");

                    if (dataHolderPayment.getmRow().get(iT).get("CustomerBankName") != null && !String.valueOf(dataHolderPayment.getmRow().get(iT).get("CustomerBankName")).trim().equalsIgnoreCase(""))
                        mPayment.setCustomerBankName(String.valueOf(dataHolderPayment.getmRow().get(iT).get("CustomerBankName")).trim());
                    else
                        mPayment.setCustomerBankName("");

                    if (dataHolderPayment.getmRow().get(iT).get("ReceivedAmount") != null && !String.valueOf(dataHolderPayment.getmRow().get(iT).get("ReceivedAmount")).trim().equalsIgnoreCase(""))
                        mPayment.setReceivedAmount(Double.parseDouble(String.valueOf(dataHolderPayment.getmRow().get(iT).get("ReceivedAmount")).trim()));
                    else
                        mPayment.setReceivedAmount(0.0);

                    if (dataHolderPayment.getmRow().get(iT).get("Remarks") != null && !String.valueOf(dataHolderPayment.getmRow().get(iT).get("Remarks")).trim().equalsIgnoreCase(""))
                        mPayment.setRemarks(String.valueOf(dataHolderPayment.getmRow().get(iT).get("Remarks")).trim());
                    else
                        mPayment.setRemarks("");

                    // A null or blank IsActive makes the payment inactive.
                    if (dataHolderPayment.getmRow().get(iT).get("IsActive") != null && !String.valueOf(dataHolderPayment.getmRow().get(iT).get("IsActive")).trim().equalsIgnoreCase(""))
                        mPayment.setIsActive(Boolean.parseBoolean(String.valueOf(dataHolderPayment.getmRow().get(iT).get("IsActive")).trim()));
                    else
                        mPayment.setIsActive(false);

                    // ReceiptDate becomes the payment's entry date.
                    if (dataHolderPayment.getmRow().get(iT).get("ReceiptDate") != null && !String.valueOf(dataHolderPayment.getmRow().get(iT).get("ReceiptDate")).trim().equalsIgnoreCase(""))
                        mPayment.setEntryDate(String.valueOf(dataHolderPayment.getmRow().get(iT).get("ReceiptDate")).trim());
                    else
                        mPayment.setEntryDate("");

                    // OutstandingAmount is taken from each payment row as stored.
                    if (dataHolderPayment.getmRow().get(iT).get("OutstandingAmount") != null && !String.valueOf(dataHolderPayment.getmRow().get(iT).get("OutstandingAmount")).trim().equalsIgnoreCase(""))
                        mPayment.setOutstandingAmount(Double.parseDouble(String.valueOf(dataHolderPayment.getmRow().get(iT).get("OutstandingAmount")).trim()));
                    else
                        mPayment.setOutstandingAmount(0.0);

                    paymentEntries.add(mPayment);
                }
            }
            mInvoiceDetail.setPaymentEntries(paymentEntries);


            ArrayList<InvoiceProduct> invoiceProducts = new ArrayList<>();

            String queryProduct = "SELECT * FROM SalesInvoiceTrans WHERE InvoiceId ='" + escapedInvoiceId + "'";
            DataHolder dataHolderProduct = WBTea.mDBAdapter.read(queryProduct);
            if (dataHolderProduct != null && dataHolderProduct.getmRow() != null && dataHolderProduct.getmRow().size() > 0) {
                for (int iProduct = 0; iProduct < dataHolderProduct.getmRow().size(); iProduct++) {
                    InvoiceProduct invoiceProduct = new InvoiceProduct();

                    if (dataHolderProduct.getmRow().get(iProduct).get("SrNo") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("SrNo")).trim().equalsIgnoreCase(""))
                        invoiceProduct.setInvoiceSrNo(String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("SrNo")).trim());
                    else
                        invoiceProduct.setInvoiceSrNo("");

                    if (dataHolderProduct.getmRow().get(iProduct).get("ProductID") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("ProductID")).trim().equalsIgnoreCase(""))
                        invoiceProduct.setProductId(Integer.parseInt(String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("ProductID")).trim()));
                    else
                        invoiceProduct.setProductId(0);

                    // A missing ProductType defaults to "0". Later, the loaded-weight steps
                    // convert quantities only for type "0", so a line with no type still goes
                    // through the unit conversion.
                    if (dataHolderProduct.getmRow().get(iProduct).get("ProductType") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("ProductType")).trim().equalsIgnoreCase(""))
                        invoiceProduct.setProductType(String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("ProductType")).trim());
                    else
                        invoiceProduct.setProductType("0");

                    // FreeQty and its unit drive the loaded weight of free lines.
                    if (dataHolderProduct.getmRow().get(iProduct).get("FreeQty") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("FreeQty")).trim().equalsIgnoreCase(""))
                        invoiceProduct.setFreeQty(Double.parseDouble(String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("FreeQty")).trim()));
                    else
                        invoiceProduct.setFreeQty(0.0);

                    if (dataHolderProduct.getmRow().get(iProduct).get("FreeQtyUnitID") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("FreeQtyUnitID")).trim().equalsIgnoreCase(""))
                        invoiceProduct.setUnitIdOfFreeQty(Integer.parseInt(String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("FreeQtyUnitID")).trim()));
                    else
                        invoiceProduct.setUnitIdOfFreeQty(0);

                    // InvoiceQty and its unit drive the loaded weight of lines that are not free.
                    if (dataHolderProduct.getmRow().get(iProduct).get("InvoiceQty") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("InvoiceQty")).trim().equalsIgnoreCase(""))
                        invoiceProduct.setInvoiceQty(Double.parseDouble(String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("InvoiceQty")).trim()));
                    else
                        invoiceProduct.setInvoiceQty(0.0);

                    if (dataHolderProduct.getmRow().get(iProduct).get("InvoiceQtyUnitID") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("InvoiceQtyUnitID")).trim().equalsIgnoreCase(""))
                        invoiceProduct.setUnitIdOfInvoiceQty(Integer.parseInt(String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("InvoiceQtyUnitID")).trim()));
                    else
                        invoiceProduct.setUnitIdOfInvoiceQty(0);

                    if (dataHolderProduct.getmRow().get(iProduct).get("Rate") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("Rate")).trim().equalsIgnoreCase(""))
                        invoiceProduct.setRate(Double.parseDouble(String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("Rate")).trim()));
                    else
                        invoiceProduct.setRate(0.0);

                    if (dataHolderProduct.getmRow().get(iProduct).get("MRP") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("MRP")).trim().equalsIgnoreCase(""))
                        invoiceProduct.setMRP(Double.parseDouble(String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("MRP")).trim()));
                    else
                        invoiceProduct.setMRP(0.0);

                    if (dataHolderProduct.getmRow().get(iProduct).get("DiscountAmount") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("DiscountAmount")).trim().equalsIgnoreCase(""))
                        invoiceProduct.setDiscAmt(Double.parseDouble(String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("DiscountAmount")).trim()));
                    else
                        invoiceProduct.setDiscAmt(0.0);

                    if (dataHolderProduct.getmRow().get(iProduct).get("Taxable") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("Taxable")).trim().equalsIgnoreCase(""))
                        invoiceProduct.setTaxable(Double.parseDouble(String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("Taxable")).trim()));
                    else
                        invoiceProduct.setTaxable(0.0);

                    if (dataHolderProduct.getmRow().get(iProduct).get("TotalAmount") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("TotalAmount")).trim().equalsIgnoreCase(""))
                        invoiceProduct.setTotalAmount(Double.parseDouble(String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("TotalAmount")).trim()));
                    else
                        invoiceProduct.setTotalAmount(0.0);

                    if (dataHolderProduct.getmRow().get(iProduct).get("ProductAmount") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("ProductAmount")).trim().equalsIgnoreCase(""))
                        invoiceProduct.setProductAmount(Double.parseDouble(String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("ProductAmount")).trim()));
                    else
                        invoiceProduct.setProductAmount(0.0);

                    // Every line read here is a top-level line with parent serial number 0.
                    invoiceProduct.setParentSrNo(0);

                    if (dataHolderProduct.getmRow().get(iProduct).get("TD") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("TD")).trim().equalsIgnoreCase(""))
                        invoiceProduct.setTD(Double.parseDouble(String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("TD")).trim()));
                    else
                        invoiceProduct.setTD(0.0);

                    if (dataHolderProduct.getmRow().get(iProduct).get("TAXDiscount") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("TAXDiscount")).trim().equalsIgnoreCase(""))
                        invoiceProduct.setTAXDisc(Double.parseDouble(String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("TAXDiscount")).trim()));
                    else
                        invoiceProduct.setTAXDisc(0.0);

                    if (dataHolderProduct.getmRow().get(iProduct).get("UnitID") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("UnitID")).trim().equalsIgnoreCase(""))
                        invoiceProduct.setUnitId(Integer.parseInt(String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("UnitID")).trim()));
                    else
                        invoiceProduct.setUnitId(0);

                    // A missing IsFree makes the line a billed line, so the conversion below uses
                    // InvoiceQty.
                    if (dataHolderProduct.getmRow().get(iProduct).get("IsFree") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("IsFree")).trim().equalsIgnoreCase(""))
                        invoiceProduct.setIsFree(Boolean.parseBoolean(String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("IsFree")).trim()));
                    else
                        invoiceProduct.setIsFree(false);

                    // ProductName fills both the description and the name.
                    if (dataHolderProduct.getmRow().get(iProduct).get("ProductName") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("ProductName")).trim().equalsIgnoreCase("")) {
                        invoiceProduct.setProductDescription(String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("ProductName")).trim());
                        invoiceProduct.setProductName(String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("ProductName")).trim());
                    } else {
                        invoiceProduct.setProductDescription("");
                        invoiceProduct.setProductName("");
                    }


                    // The else belongs to the inner if. So the HSN code is cleared only when a
                    // ProductMasterOffline row exists with a null or blank HSNCODE. With no
                    // matching row, setHSNCode is not called and the line keeps whatever HSN code
                    // InvoiceProduct starts with.
                    String queryOfHSNCode = "SELECT HSNCODE FROM ProductMasterOffline WHERE ProductID ='" + invoiceProduct.getProductId() + "'";
                    DataHolder dataHolderOfHSNCode = WBTea.mDBAdapter.read(queryOfHSNCode);
                    if (dataHolderOfHSNCode != null && dataHolderOfHSNCode.getmRow() != null && dataHolderOfHSNCode.getmRow().size() > 0)
                        if (dataHolderOfHSNCode.getmRow().get(0).get("HSNCODE") != null && !String.valueOf(dataHolderOfHSNCode.getmRow().get(0).get("HSNCODE")).trim().equalsIgnoreCase(""))
                            invoiceProduct.setHSNCode(String.valueOf(dataHolderOfHSNCode.getmRow().get(0).get("HSNCODE")).trim());
                        else
                            invoiceProduct.setHSNCode("");

                    if (dataHolderProduct.getmRow().get(iProduct).get("PID") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("PID")).trim().equalsIgnoreCase(""))
                        invoiceProduct.setPID(String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("PID")).trim());
                    else
                        invoiceProduct.setPID("");

                    if (dataHolderProduct.getmRow().get(iProduct).get("PackUnitID") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("PackUnitID")).trim().equalsIgnoreCase(""))
                        invoiceProduct.setPackUnitId(Integer.parseInt(String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("PackUnitID")).trim()));
                    else
                        invoiceProduct.setPackUnitId(0);

                    // PackSize divides or multiplies the quantity in the loaded-weight steps, and
                    // 1000 is the threshold that picks between them.
                    if (dataHolderProduct.getmRow().get(iProduct).get("PackSize") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("PackSize")).trim().equalsIgnoreCase(""))
                        invoiceProduct.setPackSize(Double.parseDouble(String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("PackSize")).trim()));
                    else
                        invoiceProduct.setPackSize(0.0);

                    ArrayList<Batch> mBatches = new ArrayList<>();

                    // Batch, tax, discount and scheme lookups all key on the line's Id. A line
                    // with a null or blank Id gets empty lists for all four.
                    if (dataHolderProduct.getmRow().get(iProduct).get("Id") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("Id")).trim().equalsIgnoreCase("")) {
                        // Batches are matched on invoice, product and the line's own Id. As a
                        // result, the same product appearing on two lines keeps its batches apart.
                        String queryBatch = "SELECT * FROM InvoiceProductBatchTrans WHERE InvoiceId ='" + escapedInvoiceId
                                + "' AND ProductID ='" + invoiceProduct.getProductId() + "' AND InvoiceProductTransId ='"
                                + dataHolderProduct.getmRow().get(iProduct).get("Id") + "'";
                        DataHolder dataHolderBatch = WBTea.mDBAdapter.read(queryBatch);
                        if (dataHolderBatch != null && dataHolderBatch.getmRow() != null && dataHolderBatch.getmRow().size() > 0) {
                            for (int iB = 0; iB < dataHolderBatch.getmRow().size(); iB++) {
                                Batch mBatch = new Batch();

                                if (dataHolderBatch.getmRow().get(iB).get("InvoiceSrNo") != null && !String.valueOf(dataHolderBatch.getmRow().get(iB).get("InvoiceSrNo")).trim().equalsIgnoreCase(""))
                                    mBatch.setInvoiceSrNo(Integer.parseInt(String.valueOf(dataHolderBatch.getmRow().get(iB).get("InvoiceSrNo")).trim()));
                                else
                                    mBatch.setInvoiceSrNo(0);

                                if (dataHolderBatch.getmRow().get(iB).get("BatchID") != null && !String.valueOf(dataHolderBatch.getmRow().get(iB).get("BatchID")).trim().equalsIgnoreCase(""))
                                    mBatch.setBatchId(String.valueOf(dataHolderBatch.getmRow().get(iB).get("BatchID")).trim());
                                else
                                    mBatch.setBatchId("");

                                if (dataHolderBatch.getmRow().get(iB).get("PID") != null && !String.valueOf(dataHolderBatch.getmRow().get(iB).get("PID")).trim().equalsIgnoreCase(""))
                                    mBatch.setPID(String.valueOf(dataHolderBatch.getmRow().get(iB).get("PID")).trim());
                                else
                                    mBatch.setPID("");

                                if (dataHolderBatch.getmRow().get(iB).get("ProductID") != null && !String.valueOf(dataHolderBatch.getmRow().get(iB).get("ProductID")).trim().equalsIgnoreCase(""))
                                    mBatch.setProductId(Integer.parseInt(String.valueOf(dataHolderBatch.getmRow().get(iB).get("ProductID")).trim()));
                                else
                                    mBatch.setProductId(0);

                                if (dataHolderBatch.getmRow().get(iB).get("BatchNo") != null && !String.valueOf(dataHolderBatch.getmRow().get(iB).get("BatchNo")).trim().equalsIgnoreCase(""))
                                    mBatch.setBatchNo(String.valueOf(dataHolderBatch.getmRow().get(iB).get("BatchNo")).trim());
                                else
                                    mBatch.setBatchNo("");

                                if (dataHolderBatch.getmRow().get(iB).get("MRP") != null && !String.valueOf(dataHolderBatch.getmRow().get(iB).get("MRP")).trim().equalsIgnoreCase(""))
                                    mBatch.setMRP(Double.parseDouble(String.valueOf(dataHolderBatch.getmRow().get(iB).get("MRP")).trim()));
                                else
                                    mBatch.setMRP(0.0);

                                if (dataHolderBatch.getmRow().get(iB).get("Rate") != null && !String.valueOf(dataHolderBatch.getmRow().get(iB).get("Rate")).trim().equalsIgnoreCase(""))
                                    mBatch.setRate(Double.parseDouble(String.valueOf(dataHolderBatch.getmRow().get(iB).get("Rate")).trim()));
                                else
                                    mBatch.setRate(0.0);

                                if (dataHolderBatch.getmRow().get(iB).get("InvoiceRate") != null && !String.valueOf(dataHolderBatch.getmRow().get(iB).get("InvoiceRate")).trim().equalsIgnoreCase(""))
                                    mBatch.setInvoiceRate(Double.parseDouble(String.valueOf(dataHolderBatch.getmRow().get(iB).get("InvoiceRate")).trim()));
                                else
                                    mBatch.setInvoiceRate(0.0);

                                if (dataHolderBatch.getmRow().get(iB).get("BatchQty") != null && !String.valueOf(dataHolderBatch.getmRow().get(iB).get("BatchQty")).trim().equalsIgnoreCase(""))
                                    mBatch.setBatchQty(Double.parseDouble(String.valueOf(dataHolderBatch.getmRow().get(iB).get("BatchQty")).trim()));
                                else
                                    mBatch.setBatchQty(0.0);

                                if (dataHolderBatch.getmRow().get(iB).get("ManufactureDate") != null && !String.valueOf(dataHolderBatch.getmRow().get(iB).get("ManufactureDate")).trim().equalsIgnoreCase(""))
                                    mBatch.setManufactureDate(String.valueOf(dataHolderBatch.getmRow().get(iB).get("ManufactureDate")).trim());
                                else
                                    mBatch.setManufactureDate("");

                                if (dataHolderBatch.getmRow().get(iB).get("ExpiryDate") != null && !String.valueOf(dataHolderBatch.getmRow().get(iB).get("ExpiryDate")).trim().equalsIgnoreCase(""))
                                    mBatch.setExpiryDate(String.valueOf(dataHolderBatch.getmRow().get(iB).get("ExpiryDate")).trim());
                                else
                                    mBatch.setExpiryDate("");

                                mBatches.add(mBatch);
                            }
                        }
                    }
                    invoiceProduct.setBatchs(mBatches);

                    ArrayList<Tax> mCustomTaxs = new ArrayList<>();
                    if (dataHolderProduct.getmRow().get(iProduct).get("Id") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("Id")).trim().equalsIgnoreCase("")) {

                        // Per-line taxes are matched by invoice and line Id only, not by product.
                        String queryTax2 = "SELECT * FROM InvoiceProductTaxTrans WHERE InvoiceId ='" + escapedInvoiceId
                                + "' AND InvoiceProductTransId ='" + dataHolderProduct.getmRow().get(iProduct).get("Id") + "'";
                        DataHolder dataHolderCustomTax = WBTea.mDBAdapter.read(queryTax2);
                        if (dataHolderCustomTax != null && dataHolderCustomTax.getmRow() != null && dataHolderCustomTax.getmRow().size() > 0) {
                            for (int iT = 0; iT < dataHolderCustomTax.getmRow().size(); iT++) {

                                Tax mTax = new Tax();
                                if (dataHolderCustomTax.getmRow().get(iT).get("TaxID") != null && !String.valueOf(dataHolderCustomTax.getmRow().get(iT).get("TaxID")).trim().equalsIgnoreCase(""))
                                    mTax.setTaxId(Integer.parseInt(String.valueOf(dataHolderCustomTax.getmRow().get(iT).get("TaxID")).trim()));
                                else
                                    mTax.setTaxId(0);

                                if (dataHolderCustomTax.getmRow().get(iT).get("TaxName") != null && !String.valueOf(dataHolderCustomTax.getmRow().get(iT).get("TaxName")).trim().equalsIgnoreCase(""))
                                    mTax.setTaxName(String.valueOf(dataHolderCustomTax.getmRow().get(iT).get("TaxName")).trim());
                                else
                                    mTax.setTaxName("");

                                if (dataHolderCustomTax.getmRow().get(iT).get("TaxPercentage") != null && !String.valueOf(dataHolderCustomTax.getmRow().get(iT).get("TaxPercentage")).trim().equalsIgnoreCase(""))
                                    mTax.setTaxPercentage(Double.parseDouble(String.valueOf(dataHolderCustomTax.getmRow().get(iT).get("TaxPercentage")).trim()));
                                else
                                    mTax.setTaxPercentage(0.0);

                                if (dataHolderCustomTax.getmRow().get(iT).get("TaxAmount") != null && !String.valueOf(dataHolderCustomTax.getmRow().get(iT).get("TaxAmount")).trim().equalsIgnoreCase(""))
                                    mTax.setTaxAmount(Double.parseDouble(String.valueOf(dataHolderCustomTax.getmRow().get(iT).get("TaxAmount")).trim()));
                                else
                                    mTax.setTaxAmount(0.0);

                                mCustomTaxs.add(mTax);
                            }
                        }
                    }
                    invoiceProduct.setTaxs(mCustomTaxs);

                    ArrayList<Discount> mCustomDiscounts = new ArrayList<>();
                    if (dataHolderProduct.getmRow().get(iProduct).get("Id") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("Id")).trim().equalsIgnoreCase("")) {

                        // Per-line discounts are matched by invoice and line Id. DiscountName
                        // becomes the particulars, so discounts and schemes share the Discount
                        // shape.
                        String q2 = "SELECT * FROM InvoiceProductDiscountTrans WHERE InvoiceId ='" + escapedInvoiceId
                                + "' AND InvoiceProductTransId ='" + dataHolderProduct.getmRow().get(iProduct).get("Id") + "'";
                        DataHolder dataHolderCustomDiscount = WBTea.mDBAdapter.read(q2);
                        if (dataHolderCustomDiscount != null && dataHolderCustomDiscount.getmRow() != null && dataHolderCustomDiscount.getmRow().size() > 0) {
                            for (int dD = 0; dD < dataHolderCustomDiscount.getmRow().size(); dD++) {
                                Discount mDiscount = new Discount();

                                if (dataHolderCustomDiscount.getmRow().get(dD).get("DiscountName") != null && !String.valueOf(dataHolderCustomDiscount.getmRow().get(dD).get("DiscountName")).trim().equalsIgnoreCase(""))
                                    mDiscount.setParticulars(String.valueOf(dataHolderCustomDiscount.getmRow().get(dD).get("DiscountName")).trim());
                                else
                                    mDiscount.setParticulars("");

                                if (dataHolderCustomDiscount.getmRow().get(dD).get("DiscountRate") != null && !String.valueOf(dataHolderCustomDiscount.getmRow().get(dD).get("DiscountRate")).trim().equalsIgnoreCase(""))
                                    mDiscount.setDiscountRate(Double.parseDouble(String.valueOf(dataHolderCustomDiscount.getmRow().get(dD).get("DiscountRate")).trim()));
                                else
                                    mDiscount.setDiscountRate(0.0);

                                if (dataHolderCustomDiscount.getmRow().get(dD).get("DiscountPercentage") != null && !String.valueOf(dataHolderCustomDiscount.getmRow().get(dD).get("DiscountPercentage")).trim().equalsIgnoreCase(""))
                                    mDiscount.setDiscountPercentage(Double.parseDouble(String.valueOf(dataHolderCustomDiscount.getmRow().get(dD).get("DiscountPercentage")).trim()));
                                else
                                    mDiscount.setDiscountPercentage(0.0);

                                if (dataHolderCustomDiscount.getmRow().get(dD).get("Amount") != null && !String.valueOf(dataHolderCustomDiscount.getmRow().get(dD).get("Amount")).trim().equalsIgnoreCase(""))
                                    mDiscount.setAmount(Double.parseDouble(String.valueOf(dataHolderCustomDiscount.getmRow().get(dD).get("Amount")).trim()));
                                else
                                    mDiscount.setAmount(0.0);

                                if (dataHolderCustomDiscount.getmRow().get(dD).get("SchemeType") != null && !String.valueOf(dataHolderCustomDiscount.getmRow().get(dD).get("SchemeType")).trim().equalsIgnoreCase(""))
                                    mDiscount.setSchemeType(Integer.parseInt(String.valueOf(dataHolderCustomDiscount.getmRow().get(dD).get("SchemeType")).trim()));
                                else
                                    mDiscount.setSchemeType(0);

                                if (dataHolderCustomDiscount.getmRow().get(dD).get("SchemeId") != null && !String.valueOf(dataHolderCustomDiscount.getmRow().get(dD).get("SchemeId")).trim().equalsIgnoreCase(""))
                                    mDiscount.setSchemeId(String.valueOf(dataHolderCustomDiscount.getmRow().get(dD).get("SchemeId")).trim());
                                else
                                    mDiscount.setSchemeId("");

                                if (dataHolderCustomDiscount.getmRow().get(dD).get("ERPSchemeCode") != null && !String.valueOf(dataHolderCustomDiscount.getmRow().get(dD).get("ERPSchemeCode")).trim().equalsIgnoreCase(""))
                                    mDiscount.seteRPSchemeCode(String.valueOf(dataHolderCustomDiscount.getmRow().get(dD).get("ERPSchemeCode")).trim());
                                else
                                    mDiscount.seteRPSchemeCode("");

                                mCustomDiscounts.add(mDiscount);
                            }
                        }
                    }
                    invoiceProduct.setDiscounts(mCustomDiscounts);

                    ArrayList<Discount> mSchemeDiscounts = new ArrayList<>();
                    if (dataHolderProduct.getmRow().get(iProduct).get("Id") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("Id")).trim().equalsIgnoreCase("")) {

                        // Schemes are looked up by the InvoiceId stored on the master row
                        String q3 = "SELECT * FROM InvoiceProductSchemeTrans WHERE InvoiceId ='" + mEntryNo.replace("'", "''")
                                + "' AND InvoiceProductTransId ='" + dataHolderProduct.getmRow().get(iProduct).get("Id") + "'";
                        DataHolder dataHolderCustomScheme = WBTea.mDBAdapter.read(q3);
                        if (dataHolderCustomScheme != null && dataHolderCustomScheme.getmRow() != null && dataHolderCustomScheme.getmRow().size() > 0) {
                            for (int dD = 0; dD < dataHolderCustomScheme.getmRow().size(); dD++) {
                                Discount mScheme = new Discount();

                                if (dataHolderCustomScheme.getmRow().get(dD).get("SchemeId") != null && !String.valueOf(dataHolderCustomScheme.getmRow().get(dD).get("SchemeId")).trim().equalsIgnoreCase(""))
                                    mScheme.setSchemeId(String.valueOf(dataHolderCustomScheme.getmRow().get(dD).get("SchemeId")).trim());
                                else
                                    mScheme.setSchemeId("");

                                // SchemeName fills particulars, the same field that DiscountName
                                // fills for plain discounts.
                                if (dataHolderCustomScheme.getmRow().get(dD).get("SchemeName") != null && !String.valueOf(dataHolderCustomScheme.getmRow().get(dD).get("SchemeName")).trim().equalsIgnoreCase(""))
                                    mScheme.setParticulars(String.valueOf(dataHolderCustomScheme.getmRow().get(dD).get("SchemeName")).trim());
                                else
                                    mScheme.setParticulars("");

                                if (dataHolderCustomScheme.getmRow().get(dD).get("SchemeType") != null && !String.valueOf(dataHolderCustomScheme.getmRow().get(dD).get("SchemeType")).trim().equalsIgnoreCase(""))
                                    mScheme.setSchemeType(Integer.parseInt(String.valueOf(dataHolderCustomScheme.getmRow().get(dD).get("SchemeType")).trim()));
                                else
                                    mScheme.setSchemeType(0);

                                if (dataHolderCustomScheme.getmRow().get(dD).get("ERPSchemeCode") != null && !String.valueOf(dataHolderCustomScheme.getmRow().get(dD).get("ERPSchemeCode")).trim().equalsIgnoreCase(""))
                                    mScheme.seteRPSchemeCode(String.valueOf(dataHolderCustomScheme.getmRow().get(dD).get("ERPSchemeCode")).trim());
                                else
                                    mScheme.seteRPSchemeCode("");

                                // EligibleDiscountAmount, not DiscountAmount, becomes the scheme's
                                // amount.
                                if (dataHolderCustomScheme.getmRow().get(dD).get("EligibleDiscountAmount") != null && !String.valueOf(dataHolderCustomScheme.getmRow().get(dD).get("EligibleDiscountAmount")).trim().equalsIgnoreCase(""))
                                    mScheme.setAmount(Double.parseDouble(String.valueOf(dataHolderCustomScheme.getmRow().get(dD).get("EligibleDiscountAmount")).trim()));
                                else
                                    mScheme.setAmount(0.0);

                                // For scheme types 6 and 7, the DiscountAmount column goes into
                                // the discount percentage field. Every other type, including a
                                // missing type defaulted to 0, takes the DiscountPercentage
                                // column. Code that reads getDiscountPercentage on a scheme has to
                                // check the scheme type to know which column it holds.
                                if (mScheme.getSchemeType() != null && (mScheme.getSchemeType().intValue() == 6 || mScheme.getSchemeType().intValue() == 7)) {
                                    if (dataHolderCustomScheme.getmRow().get(dD).get("DiscountAmount") != null && !String.valueOf(dataHolderCustomScheme.getmRow().get(dD).get("DiscountAmount")).trim().equalsIgnoreCase(""))
                                        mScheme.setDiscountPercentage(Double.parseDouble(String.valueOf(dataHolderCustomScheme.getmRow().get(dD).get("DiscountAmount")).trim()));
                                    else
                                        mScheme.setDiscountPercentage(0.0);

                                } else {
                                    if (dataHolderCustomScheme.getmRow().get(dD).get("DiscountPercentage") != null && !String.valueOf(dataHolderCustomScheme.getmRow().get(dD).get("DiscountPercentage")).trim().equalsIgnoreCase(""))
                                        mScheme.setDiscountPercentage(Double.parseDouble(String.valueOf(dataHolderCustomScheme.getmRow().get(dD).get("DiscountPercentage")).trim()));
                                    else
                                        mScheme.setDiscountPercentage(0.0);
                                }

                                mSchemeDiscounts.add(mScheme);
                            }
                        }
                    }

                    // Scheme discounts are appended after the line's own discounts, so the final
                    // list has custom discounts first and then schemes in row order. With no
                    // custom discounts, the scheme list alone is used, which may be empty.
                    if (invoiceProduct.getDiscounts() != null && invoiceProduct.getDiscounts().size() > 0) {
                        List<Discount> mMainDiscounts = invoiceProduct.getDiscounts();
                        mMainDiscounts.addAll(mSchemeDiscounts);

                        invoiceProduct.setDiscounts(mMainDiscounts);
                    } else
                        invoiceProduct.setDiscounts(mSchemeDiscounts);

                    invoiceProducts.add(invoiceProduct);
                }

                // Products are attached only when product rows exist. Without them, setProducts is
                // not called at all.
                InvoiceProducts mProducts = new InvoiceProducts();
                mProducts.setProducts(invoiceProducts);
                mInvoiceDetail.setProducts(mProducts);

                if (mInvoiceDetail.getProducts().getProducts() != null && mInvoiceDetail.getProducts().getProducts().size() > 0) {

                    Double loadedKG = 0.0;
                    Integer loadedPack = 0;

                    for (int invoiceProduct = 0; invoiceProduct < mInvoiceDetail.getProducts().getProducts().size(); invoiceProduct++) {

                        // Free lines are measured by FreeQty and FreeQtyUnitID. All other lines,
                        // including those whose IsFree was missing and defaulted to false, use
                        // InvoiceQty and InvoiceQtyUnitID.
                        if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getIsFree() != null && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getIsFree()) {
                            if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getProductType() != null && !mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getProductType().equalsIgnoreCase("") && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getProductType().equalsIgnoreCase("0")) {

                                // Free lines convert FreeQty in its own unit. With FreeQtyUnitID 2
                                // and PackUnitID 2, the quantity becomes LoadedKG unchanged and
                                // packs are quantity divided by PackSize, truncated. Example:
                                // FreeQty 10 and PackSize 2.5 give LoadedKG 10 and 4 packs.
                                if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getUnitIdOfFreeQty() != null && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getUnitIdOfFreeQty().intValue() == 2) {
                                    if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId() != null && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 2) {
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty());
                                        // intValue truncates toward zero. FreeQty 10 over PackSize
                                        // 3 is 3.33, which gives 3 packs, not 4.
                                        Double newLoadedPack = mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty() / mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize();
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(newLoadedPack.intValue());
                                    } else if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId() != null && (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 1 || mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 3)) {
                                        // With pack unit 1 or 3 and PackSize under 1000, packs are
                                        // quantity times 1000 divided by PackSize. Example:
                                        // FreeQty 5 and PackSize 250 give 20 packs and LoadedKG 5.
                                        // At a PackSize of 1000 or more, packs are the quantity
                                        // truncated.
                                        if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize() != null && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize() < 1000.0) {
                                            mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty());
                                            Double newLoadedPack = (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty() * 1000.0) / mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize();
                                            mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(newLoadedPack.intValue());

                                        } else {
                                            mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty());
                                            mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty().intValue());
                                        }
                                    }

                                } else if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getUnitIdOfFreeQty() != null && (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getUnitIdOfFreeQty().intValue() == 1 || mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getUnitIdOfFreeQty().intValue() == 3)) {

                                    // With FreeQtyUnitID 1 or 3 and PackUnitID 2, the quantity is
                                    // the pack count and LoadedKG is quantity times PackSize.
                                    // Example: FreeQty 4 and PackSize 2.5 give 4 packs and
                                    // LoadedKG 10.
                                    if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId() != null && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 2) {
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty().intValue());
                                        Double newLoadedKG = mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty() * mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize();
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(newLoadedKG);
                                    } else if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId() != null && (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 1 || mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 3)) {
                                        // With pack unit 1 or 3 and PackSize under 1000, LoadedKG
                                        // is quantity times PackSize divided by 1000. Example:
                                        // FreeQty 20 and PackSize 250 give LoadedKG 5 and 20
                                        // packs. Otherwise LoadedKG and packs both equal the
                                        // quantity.
                                        if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize() != null && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize() < 1000.0) {

                                            Double newLoadedKG = (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty() * mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize()) / 1000.0;
                                            mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(newLoadedKG);
                                            mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty().intValue());

                                        } else {
                                            mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty());
                                            mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty().intValue());
                                        }
                                    }

                                }
                            } else {

                                // Lines whose ProductType is not "0" carry no weight; their pack
                                // count is the free quantity truncated. Example: FreeQty 3.7 gives
                                // 3 packs and LoadedKG 0.0.
                                mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(0.0);
                                mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty().intValue());

                            }

                        } else {
                            // Same conversion rules as the free branch, applied to InvoiceQty and
                            // InvoiceQtyUnitID.
                            if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getProductType() != null && !mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getProductType().equalsIgnoreCase("") && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getProductType().equalsIgnoreCase("0")) {

                                // Unit 2 on both quantity and pack: LoadedKG is InvoiceQty and
                                // packs are InvoiceQty over PackSize, truncated. Example: 12 and
                                // 2.5 give LoadedKG 12 and 4 packs.
                                if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getUnitIdOfInvoiceQty() != null && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getUnitIdOfInvoiceQty().intValue() == 2) {
                                    if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId() != null && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 2) {
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty());
                                        Double newLoadedPack = mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty() / mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize();
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(newLoadedPack.intValue());
                                    } else if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId() != null && (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 1 || mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 3)) {
                                        if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize() != null && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize() < 1000.0) {
                                            mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty());
                                            Double newLoadedPack = (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty() * 1000.0) / mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize();
                                            mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(newLoadedPack.intValue());
                                        } else {
                                            mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty());
                                            mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty().intValue());
                                        }
                                    }
                                } else if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getUnitIdOfInvoiceQty() != null && (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getUnitIdOfInvoiceQty().intValue() == 1 || mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getUnitIdOfInvoiceQty().intValue() == 3)) {

                                    // Quantity unit 1 or 3 with pack unit 2: packs are InvoiceQty
                                    // truncated and LoadedKG is InvoiceQty times PackSize.
                                    // Example: 6 and 2.5 give 6 packs and LoadedKG 15.
                                    if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId() != null && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 2) {
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty().intValue());
                                        Double newLoadedKG = mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty() * mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize();
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(newLoadedKG);
                                    } else if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId() != null && (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 1 || mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 3)) {
                                        if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize() != null && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize() < 1000.0) {
                                            Double newLoadedKG = (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty() * mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize()) / 1000.0;
                                            mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(newLoadedKG);
                                            mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty().intValue());
                                        } else {
                                            mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty());
                                            mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty().intValue());
                                        }
                                    }
                                }
                            } else {

                                // Lines whose ProductType is not "0" get LoadedKG 0.0 and packs
                                // equal to InvoiceQty truncated.
                                mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(0.0);
                                mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty().intValue());

                            }
                        }
                        // LoadedKG and LoadedPack are unboxed here, so both must have been set for
                        // every line by the branches above.
                        loadedKG += mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getLoadedKG();
                        loadedPack += mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getLoadedPack();
                    }
                }

            }

            // The bill total before round-off is the master TaxableAmount plus the invoice-level
            // taxes from InvoiceTaxTrans. Per-line taxes and the master TotalAmount take no part.
            // Example: TaxableAmount 1000.0 with two taxes of 25.0 each gives 1050.0.
            Double taxableBill = mTaxableAmount;
            Double totalTaxOfBill = 0.0;
            for (int iT = 0; iT < mTaxs.size(); iT++)
                if (mTaxs.get(iT).getTaxAmount() != null)
                    totalTaxOfBill += mTaxs.get(iT).getTaxAmount();

            Double beforeRoundOff = taxableBill + totalTaxOfBill;
            // TaxAmount holds only the invoice-level tax total, without TCS.
            mInvoiceDetail.setTaxAmount(totalTaxOfBill);

            // TCS is added only when the master row has both a positive TCSRate and a positive
            // TCSAmount. The stored TCSAmount acts only as a gate here. The amount actually added
            // is recomputed by utils.tCSAmount from the pre-TCS total and the rate.
            if (mTcsRate > 0 && mTcsAmount > 0)
                isTCSApplicable = true;

            if (isTCSApplicable != null && isTCSApplicable) {
                Double myTCSBillAmount = utils.tCSAmount(beforeRoundOff, mTcsRate);
                beforeRoundOff = beforeRoundOff + myTCSBillAmount;
            }
            // The round-off is stored as a difference, rounded total minus unrounded total, not as
            // the rounded total itself. A positive value means rounding raised the bill. Example:
            // if roundOffConvert turns 1050.40 into 1050.0, the stored round-off is -0.40.
            Double mRoundOff = utils.roundOffConvert(beforeRoundOff) - beforeRoundOff;
            if (mInvoiceDetail != null)
                mInvoiceDetail.setRoundOffAmount(mRoundOff);

            // Loaded weight and packs are computed again for every line here, overwriting the
            // values set in the earlier pass. This pass trims ProductType before comparing; the
            // value was already trimmed when read, so the same lines match. The block, and so
            // startPrinting, runs only when the product list is non-empty. setProducts is called
            // only when SalesInvoiceTrans rows were read for this id.
            if (mInvoiceDetail != null && mInvoiceDetail.getProducts() != null && mInvoiceDetail.getProducts().getProducts() != null && mInvoiceDetail.getProducts().getProducts().size() > 0) {

                Double loadedKG = 0.0;
                Integer loadedPack = 0;

                for (int invoiceProduct = 0; invoiceProduct < mInvoiceDetail.getProducts().getProducts().size(); invoiceProduct++) {

                    if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getIsFree() != null && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getIsFree()) {
                        if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getProductType() != null && !mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getProductType().trim().equalsIgnoreCase("") && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getProductType().trim().equalsIgnoreCase("0")) {

                            // Free-line conversion, with the same unit rules and numbers as the
                            // first pass.
                            if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getUnitIdOfFreeQty() != null && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getUnitIdOfFreeQty().intValue() == 2) {
                                if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId() != null && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 2) {
                                    mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty());
                                    Double newLoadedPack = mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty() / mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize();
                                    mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(newLoadedPack.intValue());
                                } else if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId() != null && (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 1 || mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 3)) {
                                    if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize() != null && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize() < 1000.0) {
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty());
                                        Double newLoadedPack = (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty() * 1000.0) / mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize();
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(newLoadedPack.intValue());

                                    } else {
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty());
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty().intValue());
                                    }
                                }
                            } else if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getUnitIdOfFreeQty() != null && (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getUnitIdOfFreeQty().intValue() == 1 || mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getUnitIdOfFreeQty().intValue() == 3)) {

                                if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId() != null && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 2) {
                                    mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty().intValue());
                                    Double newLoadedKG = mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty() * mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize();
                                    mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(newLoadedKG);
                                } else if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId() != null && (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 1 || mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 3)) {
                                    if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize() != null && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize() < 1000.0) {

                                        Double newLoadedKG = (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty() * mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize()) / 1000.0;
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(newLoadedKG);
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty().intValue());

                                    } else {
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty());
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty().intValue());
                                    }
                                }

                            }
                        } else {

                            mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(0.0);
                            mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty().intValue());

                        }

                    } else {
                        // Invoiced-line conversion, with the same unit rules and numbers as the
                        // first pass.
                        if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getProductType() != null && !mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getProductType().trim().equalsIgnoreCase("") && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getProductType().trim().equalsIgnoreCase("0")) {

                            if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getUnitIdOfInvoiceQty() != null && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getUnitIdOfInvoiceQty().intValue() == 2) {
                                if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId() != null && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 2) {
                                    mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty());
                                    Double newLoadedPack = mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty() / mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize();
                                    mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(newLoadedPack.intValue());
                                } else if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId() != null && (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 1 || mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 3)) {
                                    if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize() != null && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize() < 1000.0) {
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty());
                                        Double newLoadedPack = (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty() * 1000.0) / mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize();
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(newLoadedPack.intValue());
                                    } else {
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty());
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty().intValue());
                                    }
                                }
                            } else if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getUnitIdOfInvoiceQty() != null && (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getUnitIdOfInvoiceQty().intValue() == 1 || mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getUnitIdOfInvoiceQty().intValue() == 3)) {

                                if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId() != null && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 2) {
                                    mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty().intValue());
                                    Double newLoadedKG = mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty() * mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize();
                                    mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(newLoadedKG);
                                } else if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId() != null && (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 1 || mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 3)) {
                                    if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize() != null && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize() < 1000.0) {
                                        Double newLoadedKG = (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty() * mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize()) / 1000.0;
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(newLoadedKG);
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty().intValue());
                                    } else {
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty());
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty().intValue());
                                    }
                                }
                            }
                        } else {

                            mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(0.0);
                            mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty().intValue());

                        }
                    }
                    // Totals across lines, summed after each line's values are set.
                    loadedKG += mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getLoadedKG();
                    loadedPack += mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getLoadedPack();
                }


                // Runs last, after loaded values, taxes and round-off are all on mInvoiceDetail.
                startPrinting();
            }

        }
    }

    // Start All AsyncTask Code
    // Start GoodsIssueHolderProcessing Code
    private class GoodsIssueHolderProcessing extends
            AsyncTask<String, Void, Boolean> {
        private CustomLoaderDialog mCustomLoaderDialog;

        /**
         * Kept in a field so onPostExecute can branch on the same code doInBackground used.
         */
        private String docCode = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The loader is created and shown on the main thread before the query starts, and
            // onPostExecute hides it.
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Stays false unless the query returns at least one row.
            boolean result = false;

            // The first argument is required and selects the InvoiceType to load.
            docCode = params[0];

            // Fetches at most two rows of the given InvoiceType that are not marked deleted,
            // newest CreatedDate first. IsDelete is compared as the text 'false'. docCode is
            // placed directly into the SQL text.
            String query = "SELECT * FROM InvoiceMaster"
                    + " WHERE InvoiceType ='" + docCode
                    + "' AND IsDelete ='false'"
                    + " ORDER BY CreatedDate DESC"
                    + " LIMIT 2";

            DataHolder dataholder_record = WBTea.mDBAdapter.read(query);
            if (dataholder_record != null && dataholder_record.getmRow() != null) {
                if (dataholder_record != null
                        && (dataholder_record.getmRow().size() > 0)) {
                    int i = 0;

                    // Only the goods-issue code gets a new list, so earlier results do not
                    // accumulate. For other codes the rows are parsed and then dropped.
                    if (docCode.equalsIgnoreCase(WBTea.res
                            .getString(R.string.lbl_code_goods_issue_type))) {
                        goodsIssuesList = new ArrayList<>();
                    }

                    for (; i < dataholder_record.getmRow().size(); i++) {
                        DtGoodsIssue dtGoodsIssue = new DtGoodsIssue();

                        // Start get GoodsIssueId
                        if (dataholder_record.getmRow().get(i).get(
                                "InvoiceId") != null
                                && !String
                                .valueOf(
                                        dataholder_record.getmRow().get(
                                                i).get(
                                                "InvoiceId"))
                                .trim().equalsIgnoreCase("")) {
                            // The column must hold integer text once trimmed. A null or blank
                            // value gives 0.
                            dtGoodsIssue.setGoodsIssueId(Integer.parseInt(String
                                    .valueOf(
                                            dataholder_record.getmRow().get(
                                                    i).get(
                                                    "InvoiceId"))
                                    .trim()));
                        } else {
                            dtGoodsIssue.setGoodsIssueId(0);
                        }
                        // End get GoodsIssueId

                        // Start get GoodsIssue Number
                        if (dataholder_record.getmRow().get(i)
                                .get("IsSubmit") != null
                                && !String
                                .valueOf(
                                        dataholder_record.getmRow().get(
                                                i).get(
                                                "IsSubmit"))
                                .trim().equalsIgnoreCase("")) {
                            // A row counts as submitted only if IsSubmit reads "true" in any case,
                            // since any other text parses as false. Submitted rows show
                            // InvoiceNumber. Unsubmitted rows, and rows with no IsSubmit, show
                            // ProvisionalInvoiceNo. If the chosen column is blank, the number is
                            // empty.
                            if (Boolean.parseBoolean(String.valueOf(
                                    dataholder_record.getmRow().get(i).get(
                                            "IsSubmit")).trim())) {
                                if (dataholder_record.getmRow().get(i).get(
                                        "InvoiceNumber") != null
                                        && !String
                                        .valueOf(
                                                dataholder_record
                                                        .getmRow()
                                                        .get(i)
                                                        .get(
                                                                "InvoiceNumber"))
                                        .trim().equalsIgnoreCase("")) {
                                    dtGoodsIssue.setIssueNumber(String.valueOf(
                                            dataholder_record.getmRow().get(i)
                                                    .get(
                                                            "InvoiceNumber"))
                                            .trim());
                                } else {
                                    dtGoodsIssue.setIssueNumber("");
                                }
                            } else {
                                if (dataholder_record
                                        .getmRow()
                                        .get(i)
                                        .get("ProvisionalInvoiceNo") != null
                                        && !String
                                        .valueOf(
                                                dataholder_record
                                                        .getmRow()
                                                        .get(i)
                                                        .get(
                                                                "ProvisionalInvoiceNo"))
                                        .trim().equalsIgnoreCase("")) {
                                    dtGoodsIssue
                                            .setIssueNumber(String
                                                    .valueOf(
                                                            dataholder_record
                                                                    .getmRow()
                                                                    .get(
                                                                            i)
                                                                    .get(
                                                                            "ProvisionalInvoiceNo"))
                                                    .trim());
                                } else {
                                    dtGoodsIssue.setIssueNumber("");
                                }
                            }

                        } else {
                            if (dataholder_record
                                    .getmRow()
                                    .get(i)
                                    .get(
                                            "ProvisionalInvoiceNo") != null
                                    && !String
                                    .valueOf(
                                            dataholder_record
                                                    .getmRow()
                                                    .get(i)
                                                    .get(
                                                            "ProvisionalInvoiceNo"))
                                    .trim().equalsIgnoreCase("")) {
                                dtGoodsIssue
                                        .setIssueNumber(String
                                                .valueOf(
                                                        dataholder_record
                                                                .getmRow()
                                                                .get(i)
                                                                .get(
                                                                        "ProvisionalInvoiceNo"))
                                                .trim());
                            } else {
                                dtGoodsIssue.setIssueNumber("");
                            }
                        }

                        // End get GoodsIssue Number

                        // Start get GoodsIssue Date
                        if (dataholder_record.getmRow().get(i).get(
                                "EntryDate") != null
                                && !String
                                .valueOf(
                                        dataholder_record.getmRow().get(
                                                i).get(
                                                "EntryDate"))
                                .trim().equalsIgnoreCase("")) {
                            dtGoodsIssue.setIssueDate(
                                    String.valueOf(
                                            dataholder_record.getmRow().get(
                                                    i).get(
                                                    "EntryDate")));
                        } else {
                            dtGoodsIssue.setIssueDate("");
                        }
                        // End get GoodsIssue Date

                        // Start get Sorting Date
                        if (dataholder_record.getmRow().get(i).get(
                                "CreatedDate") != null
                                && !String
                                .valueOf(
                                        dataholder_record.getmRow().get(
                                                i).get(
                                                "CreatedDate"))
                                .trim().equalsIgnoreCase("")) {
                            // If CreatedDate does not parse, the exception is only printed and the
                            // sorting date is never set. Such a row then reaches the comparator
                            // with its default date, and null dates there always return -1.
                            try {
                                dtGoodsIssue.setSortingDate(WBTea.sdf_date_time.parse(String.valueOf(
                                        dataholder_record.getmRow().get(i).get(
                                                "CreatedDate"))
                                        .trim()));

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // With no CreatedDate, the current time is used, so this row sorts as
                            // the newest.
                            dtGoodsIssue
                                    .setSortingDate(Calendar.getInstance().getTime());
                        }
                        // End get Sorting Date

                        // Start get Vendor Party Id
                        if (dataholder_record.getmRow().get(i).get(
                                "VendorPartyId") != null
                                && !String
                                .valueOf(
                                        dataholder_record.getmRow().get(
                                                i).get(
                                                "VendorPartyId"))
                                .trim().equalsIgnoreCase("")) {
                            dtGoodsIssue.setVendorPartyId(Integer
                                    .parseInt(String.valueOf(
                                            dataholder_record.getmRow().get(
                                                    i).get(
                                                    "VendorPartyId"))
                                            .trim()));
                        } else {
                            // A missing vendor gives -1, unlike the 0 used for a missing InvoiceId
                            // or SalesExecutiveID.
                            dtGoodsIssue.setVendorPartyId(-1);
                        }
                        // End get Vendor Party Id

                        // Start get Vendor Party Name
                        if (dataholder_record.getmRow().get(i).get(
                                "VendorPartyName") != null
                                && !String
                                .valueOf(
                                        dataholder_record.getmRow().get(
                                                i).get(
                                                "VendorPartyName"))
                                .trim().equalsIgnoreCase("")) {
                            dtGoodsIssue.setVendorName(String.valueOf(
                                    dataholder_record.getmRow().get(i).get(
                                            "VendorPartyName"))
                                    .trim());
                        } else {
                            dtGoodsIssue.setVendorName("");
                        }
                        // End get Vendor Party Name

                        // Start get CustomerPartyId
                        if (dataholder_record.getmRow().get(i).get(
                                "CustomerPartyId") != null
                                && !String
                                .valueOf(
                                        dataholder_record.getmRow().get(
                                                i).get(
                                                "CustomerPartyId"))
                                .trim().equalsIgnoreCase("")) {
                            dtGoodsIssue.setCustomerPartyId(Integer
                                    .parseInt(String.valueOf(
                                            dataholder_record.getmRow().get(
                                                    i).get(
                                                    "CustomerPartyId"))
                                            .trim()));
                        } else {
                            // A missing customer gives -1, the same as a missing vendor.
                            dtGoodsIssue.setCustomerPartyId(-1);
                        }
                        // End get CustomerPartyId

                        // Start get CustomerPartyName
                        if (dataholder_record.getmRow().get(i).get(
                                "CustomerPartyName") != null
                                && !String
                                .valueOf(
                                        dataholder_record.getmRow().get(
                                                i).get(
                                                "CustomerPartyName"))
                                .trim().equalsIgnoreCase("")) {
                            dtGoodsIssue.setCustomerName(String.valueOf(
                                    dataholder_record.getmRow().get(i).get(
                                            "CustomerPartyName"))
                                    .trim());
                        } else {
                            dtGoodsIssue.setCustomerName("");
                        }
                        // End get CustomerPartyName

                        // Start get CustomerPartyLocationId
                        if (dataholder_record.getmRow().get(i).get(
                                "CustomerPartyLocationId") != null
                                && !String
                                .valueOf(
                                        dataholder_record.getmRow().get(
                                                i).get(
                                                "CustomerPartyLocationId"))
                                .trim().equalsIgnoreCase("")) {
                            dtGoodsIssue.setCustomerLocation(String.valueOf(
                                    dataholder_record.getmRow().get(i).get(
                                            "CustomerPartyLocationId"))
                                    .trim());
                        } else {
                            dtGoodsIssue.setCustomerLocation("");
                        }
                        // End get CustomerPartyLocationId

                        // Start get SalesExecutiveId
                        if (dataholder_record.getmRow().get(i).get(
                                "SalesExecutiveID") != null
                                && !String
                                .valueOf(
                                        dataholder_record.getmRow().get(
                                                i).get(
                                                "SalesExecutiveID"))
                                .trim().equalsIgnoreCase("")) {
                            dtGoodsIssue.setSalesExecutiveId(Integer
                                    .parseInt(String.valueOf(
                                            dataholder_record.getmRow().get(
                                                    i).get(
                                                    "SalesExecutiveID"))
                                            .trim()));
                        } else {
                            dtGoodsIssue.setSalesExecutiveId(0);
                        }
                        // End get SalesExecutiveId

                        // Start get SalesExecutiveName
                        if (dataholder_record.getmRow().get(i).get(
                                "SalesExecutiveName") != null
                                && !String
                                .valueOf(
                                        dataholder_record.getmRow().get(
                                                i).get(
                                                "SalesExecutiveName"))
                                .trim().equalsIgnoreCase("")) {
                            dtGoodsIssue.setSalesExecutiveName(String.valueOf(
                                    dataholder_record.getmRow().get(i).get(
                                            "SalesExecutiveName"))
                                    .trim());
                        } else {
                            dtGoodsIssue.setSalesExecutiveName("");
                        }
                        // End get SalesExecutiveName

                        // Start IsCancelled
                        if (dataholder_record.getmRow().get(i).get(
                                "IsCancelled") != null
                                && !String
                                .valueOf(
                                        dataholder_record.getmRow().get(
                                                i).get(
                                                "IsCancelled"))
                                .trim().equalsIgnoreCase("")) {

                            // Only "true" in any case marks the row cancelled. A blank or missing
                            // value leaves it not cancelled.
                            dtGoodsIssue.setIsCancelled(Boolean.parseBoolean(String.valueOf(
                                    dataholder_record.getmRow().get(i).get(
                                            "IsCancelled")).trim()));
                        } else {
                            dtGoodsIssue.setIsCancelled(false);
                        }
                        // End IsCancelled

                        if (docCode.equalsIgnoreCase(WBTea.res
                                .getString(R.string.lbl_code_goods_issue_type))) {
                            // Added only for the goods-issue code, matching the list created
                            // before the loop.
                            goodsIssuesList.add(dtGoodsIssue);
                        }
                    }
                    result = true;
                }
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The loader is hidden before any result handling, so it closes on both success and
            // failure.
            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.hide();
            }

            // Any code other than the goods-issue code hides the card, whatever the result.
            if (docCode.equalsIgnoreCase(WBTea.res
                    .getString(R.string.lbl_code_goods_issue_type))) {
                // When the load returns false (null result or no rows), the card keeps whatever
                // visibility it had before.
                if (result) {
                    if ((goodsIssuesList != null) && (goodsIssuesList.size() > 0)) {
                        // Newest sorting date first
                        Collections.sort(goodsIssuesList, new Comparator<DtGoodsIssue>() {
                            @Override
                            public int compare(DtGoodsIssue feedBack1,
                                               DtGoodsIssue feedBack2) {
                                return feedBack1.getSortingDate() == null ? (feedBack2.getSortingDate() == null ? 0 : 1) : feedBack2.getSortingDate() == null ? -1 : feedBack2.getSortingDate().compareTo(feedBack1.getSortingDate());
                            }
                        });

                        // The list and card are only updated once the list is sorted and has at
                        // least one entry. An empty result hides the card.
                        mGoodsIssueListAdapter = new GoodsIssueListAdapter(
                                mActivity, "dashboard", goodsIssuesList,
                                WBTea.res.getString(R.string.lbl_goods_issue));
                        listGoodsIssue.setAdapter(mGoodsIssueListAdapter);
                        mGoodsIssueListAdapter.notifyDataSetChanged();
                        cardGoodsIssue.setVisibility(View.VISIBLE);
                    } else {
                        cardGoodsIssue.setVisibility(View.GONE);
                    }
                }
            } else {
                // Card View Gone Code Here
                cardGoodsIssue.setVisibility(View.GONE);
            }
        }
    }

    // End GoodsIssueHolderProcessing Code

    // InvoiceHolderProcessing
    /**
     * Takes one document type code as its only parameter. It fills the matching list field off the
     * main thread, and then binds that list to its card on the main thread.
     */
    private class InvoiceHolderProcessing extends
            AsyncTask<String, Void, Boolean> {
        private CustomLoaderDialog mCustomLoaderDialog;

        /**
         * Starts as "" and is replaced by the first parameter in doInBackground. onPostExecute
         * reads this field to choose which card to update.
         */
        private String docCode = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {

            Boolean isResultOk = false;

            // Only the first parameter is read. Calling with no parameters throws
            // ArrayIndexOutOfBoundsException.
            docCode = params[0];

            // Takes at most the two newest rows of this type by CreatedDate, skipping rows whose
            // IsDelete column holds the text 'false'... rather, keeping only those rows, since the
            // comparison is against that text.
            String mSelectedInvoiceQry = "SELECT * FROM InvoiceMaster WHERE InvoiceType ='" + docCode + "' AND IsDelete ='false' ORDER BY CreatedDate DESC LIMIT 2";

            DataHolder mSelectedInvoices = WBTea.mDBAdapter.read(mSelectedInvoiceQry);

            if(mSelectedInvoices != null && mSelectedInvoices.getmRow() != null && mSelectedInvoices.getmRow().size() > 0){
                // A list is replaced only when rows exist. With zero rows the previous list for
                // this type stays in the field untouched.
                if(docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_sales_order_type))){
                    salesOrderList = new ArrayList<Invoice>();
                }else if(docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_sales_invoice_type))){
                    salesInvoiceList = new ArrayList<Invoice>();
                }else if(docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_replacement_type))){
                    replacementList = new ArrayList<Invoice>();
                } else if(docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_sales_return_type))){
                    returnList = new ArrayList<Invoice>();
                }

                for(int i=0; i<mSelectedInvoices.getmRow().size();i++){

                    Invoice mInvoice = new Invoice();

                    if(mSelectedInvoices.getmRow().get(i).get("InvoiceId") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("InvoiceId")).trim().equalsIgnoreCase("")){
                        mInvoice.setInvoiceEntryNumber(String.valueOf(mSelectedInvoices.getmRow().get(i).get("InvoiceId")).trim());
                    }else{
                        mInvoice.setInvoiceEntryNumber("");
                    }

                    if(mSelectedInvoices.getmRow().get(i).get("InvoiceType") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("InvoiceType")).trim().equalsIgnoreCase("")){
                        mInvoice.setInvoiceType(String.valueOf(mSelectedInvoices.getmRow().get(i).get("InvoiceType")).trim());
                    }else{
                        mInvoice.setInvoiceType("");
                    }

                    if(mSelectedInvoices.getmRow().get(i).get("EntryDate") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("EntryDate")).trim().equalsIgnoreCase("")){
                        // Unlike the other fields this value is cast rather than converted and is
                        // not trimmed. A non-String value throws ClassCastException.
                        mInvoice.setEntryDate(mSelectedInvoices.getmRow().get(i).get("EntryDate"));
                    }else{
                        mInvoice.setEntryDate("");
                    }

                    // A submitted entry shows its InvoiceNumber. An unsubmitted one, or one with
                    // no IsSubmit value, shows its ProvisionalInvoiceNo. Boolean.parseBoolean
                    // treats anything but "true" (any case) as false.
                    if(mSelectedInvoices.getmRow().get(i).get("IsSubmit") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("IsSubmit")).trim().equalsIgnoreCase("")){
                        if(Boolean.parseBoolean(String.valueOf(mSelectedInvoices.getmRow().get(i).get("IsSubmit")).trim())){
                            if(mSelectedInvoices.getmRow().get(i).get("InvoiceNumber") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("InvoiceNumber")).trim().equalsIgnoreCase("")){
                                mInvoice.setInvoiceNumber(String.valueOf(mSelectedInvoices.getmRow().get(i).get("InvoiceNumber")).trim());
                            }else{
                                mInvoice.setInvoiceNumber("");
                            }
                        }else{
                            if(mSelectedInvoices.getmRow().get(i).get("ProvisionalInvoiceNo") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("ProvisionalInvoiceNo")).trim().equalsIgnoreCase("")){
                                mInvoice.setInvoiceNumber(String.valueOf(mSelectedInvoices.getmRow().get(i).get("ProvisionalInvoiceNo")).trim());
                            }else{
                                mInvoice.setInvoiceNumber("");
                            }
                        }
                    }else{
                        if(mSelectedInvoices.getmRow().get(i).get("ProvisionalInvoiceNo") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("ProvisionalInvoiceNo")).trim().equalsIgnoreCase("")){
                            mInvoice.setInvoiceNumber(String.valueOf(mSelectedInvoices.getmRow().get(i).get("ProvisionalInvoiceNo")).trim());
                        }else{
                            mInvoice.setInvoiceNumber("");
                        }
                    }

                    if(mSelectedInvoices.getmRow().get(i).get("InvoiceDate") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("InvoiceDate")).trim().equalsIgnoreCase("")){
                        mInvoice.setInvoiceDate(String.valueOf(mSelectedInvoices.getmRow().get(i).get("InvoiceDate")).trim());
                    }else{
                        mInvoice.setInvoiceDate("");
                    }

                    if(mSelectedInvoices.getmRow().get(i).get("CreatedDate") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("CreatedDate")).trim().equalsIgnoreCase("")){
                        mInvoice.setCreatedDate(String.valueOf(mSelectedInvoices.getmRow().get(i).get("CreatedDate")).trim());
                        // On a ParseException only the stack trace is printed, so the sorting date
                        // is not set here and the entry keeps whatever the Invoice holds.
                        try {
                            mInvoice.setSortingDate(WBTea.sdf_date_time.parse(mInvoice.getCreatedDate().trim()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }else{
                        mInvoice.setCreatedDate("");
                        // With no CreatedDate the current time is used, so such an entry sorts as
                        // the newest.
                        mInvoice.setSortingDate(Calendar.getInstance().getTime());
                    }

                    if(mSelectedInvoices.getmRow().get(i).get("VendorPartyId") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("VendorPartyId")).trim().equalsIgnoreCase("")){
                        // Integer.parseInt throws NumberFormatException on a non-numeric value,
                        // and nothing here catches it. A missing value becomes -1.
                        mInvoice.setVendorPartyId(Integer.parseInt(String.valueOf(mSelectedInvoices.getmRow().get(i).get("VendorPartyId")).trim()));
                    }else{
                        mInvoice.setVendorPartyId(-1);
                    }

                    if(mSelectedInvoices.getmRow().get(i).get("VendorPartyName") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("VendorPartyName")).trim().equalsIgnoreCase("")){
                        mInvoice.setVendorName(String.valueOf(mSelectedInvoices.getmRow().get(i).get("VendorPartyName")).trim());
                    }else{
                        mInvoice.setVendorName("");
                    }

                    if(mSelectedInvoices.getmRow().get(i).get("PackingSlipNo") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("PackingSlipNo")).trim().equalsIgnoreCase("")){
                        mInvoice.setPackingSlipNo(String.valueOf(mSelectedInvoices.getmRow().get(i).get("PackingSlipNo")).trim());
                    }else{
                        mInvoice.setPackingSlipNo("");
                    }

                    if(mSelectedInvoices.getmRow().get(i).get("PackingSlipDate") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("PackingSlipDate")).trim().equalsIgnoreCase("")){
                        mInvoice.setPackingSlipDate(String.valueOf(mSelectedInvoices.getmRow().get(i).get("PackingSlipDate")).trim());
                    }else{
                        mInvoice.setPackingSlipDate("");
                    }

                    if(mSelectedInvoices.getmRow().get(i).get("TransportModeId") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("TransportModeId")).trim().equalsIgnoreCase("")){
                        mInvoice.setTransportMode(String.valueOf(mSelectedInvoices.getmRow().get(i).get("TransportModeId")).trim());
                    }else{
                        // A missing transport mode is stored as the text "0", not as an empty
                        // string.
                        mInvoice.setTransportMode(String.valueOf(0));
                    }

                    if(mSelectedInvoices.getmRow().get(i).get("PaymentDueDate") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("PaymentDueDate")).trim().equalsIgnoreCase("")){
                        mInvoice.setPaymentDueDate(String.valueOf(mSelectedInvoices.getmRow().get(i).get("PaymentDueDate")).trim());
                    }else{
                        mInvoice.setPaymentDueDate("");
                    }

                    if(mSelectedInvoices.getmRow().get(i).get("CustomerPartyId") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("CustomerPartyId")).trim().equalsIgnoreCase("")){
                        // Same parsing rule as VendorPartyId: a missing value gives -1, and a
                        // non-numeric one throws.
                        mInvoice.setCustomerPartyId(Integer.parseInt(String.valueOf(mSelectedInvoices.getmRow().get(i).get("CustomerPartyId")).trim()));
                    }else{
                        mInvoice.setCustomerPartyId(-1);
                    }

                    if(mSelectedInvoices.getmRow().get(i).get("CustomerPartyName") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("CustomerPartyName")).trim().equalsIgnoreCase("")){
                        mInvoice.setCustomerName(String.valueOf(mSelectedInvoices.getmRow().get(i).get("CustomerPartyName")).trim());
                    }else{
                        mInvoice.setCustomerName("");
                    }

                    if(mSelectedInvoices.getmRow().get(i).get("CustomerPartyLocationId") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("CustomerPartyLocationId")).trim().equalsIgnoreCase("")){
                        mInvoice.setCustomerLocation(String.valueOf(mSelectedInvoices.getmRow().get(i).get("CustomerPartyLocationId")).trim());
                    }else{
                        mInvoice.setCustomerLocation("");
                    }

                    if(mSelectedInvoices.getmRow().get(i).get("SubTotalAmount") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("SubTotalAmount")).trim().equalsIgnoreCase("")){
                        // Double.parseDouble throws on non-numeric text. Missing amounts here and
                        // below default to 0.0.
                        mInvoice.setSubTotalAmount(Double.parseDouble(String.valueOf(mSelectedInvoices.getmRow().get(i).get("SubTotalAmount")).trim()));
                    }else{
                        mInvoice.setSubTotalAmount(0.0);
                    }

                    if(mSelectedInvoices.getmRow().get(i).get("TotalAmount") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("TotalAmount")).trim().equalsIgnoreCase("")){
                        mInvoice.setTotalAmount(Double.parseDouble(String.valueOf(mSelectedInvoices.getmRow().get(i).get("TotalAmount")).trim()));
                    }else{
                        mInvoice.setTotalAmount(0.0);
                    }

                    if(mSelectedInvoices.getmRow().get(i).get("DiscountAmount") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("DiscountAmount")).trim().equalsIgnoreCase("")){
                        mInvoice.setDiscountAmount(Double.parseDouble(String.valueOf(mSelectedInvoices.getmRow().get(i).get("DiscountAmount")).trim()));
                    }else{
                        mInvoice.setDiscountAmount(0.0);
                    }

                    if(mSelectedInvoices.getmRow().get(i).get("TaxableAmount") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("TaxableAmount")).trim().equalsIgnoreCase("")){
                        mInvoice.setTaxableAmount(Double.parseDouble(String.valueOf(mSelectedInvoices.getmRow().get(i).get("TaxableAmount")).trim()));
                    }else{
                        mInvoice.setTaxableAmount(0.0);
                    }

                    if(mSelectedInvoices.getmRow().get(i).get("IsCancelled") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("IsCancelled")).trim().equalsIgnoreCase("")){
                        mInvoice.setCancelled(Boolean.parseBoolean(String.valueOf(mSelectedInvoices.getmRow().get(i).get("IsCancelled")).trim()));
                    }else{
                        // isResultOk is still false at this point, so a missing IsCancelled value
                        // becomes false.
                        mInvoice.setCancelled(isResultOk);
                    }

                    if(mSelectedInvoices.getmRow().get(i).get("IsOrderConverted") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("IsOrderConverted")).trim().equalsIgnoreCase("")){
                        mInvoice.setOrderConverted(Boolean.parseBoolean(String.valueOf(mSelectedInvoices.getmRow().get(i).get("IsOrderConverted")).trim()));
                    }else{
                        // Same default as above: a missing IsOrderConverted value becomes false.
                        mInvoice.setOrderConverted(isResultOk);
                    }

                    // Uses the same type checks as the list creation above, so an entry is added
                    // only to the list that was just replaced.
                    if(docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_sales_order_type))){
                        salesOrderList.add(mInvoice);
                    }else if(docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_sales_invoice_type))){
                        salesInvoiceList.add(mInvoice);
                    }else if(docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_replacement_type))){
                        replacementList.add(mInvoice);
                    } else if(docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_sales_return_type))){
                        returnList.add(mInvoice);
                    }
                }

                // Set only after at least one row was read, so an empty result returns false and
                // onPostExecute leaves every card's visibility as it was.
                isResultOk = true;
            }

            return isResultOk;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            // The dialog is hidden only if it exists and is showing, so a task started without one
            // still updates the cards.
            if(mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()){
                mCustomLoaderDialog.hide();
            }
            // Every branch compares docCode with the same resource strings used in doInBackground.
            // A type added there needs a matching branch here.
            if(docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_sales_order_type))){
                // When isSuccess is false, the card keeps its current visibility.
                if(isSuccess){
                    if(salesOrderList != null && salesOrderList.size() > 0){
                        // Orders entries by sorting date, newest first.
                        Collections.sort(salesOrderList, new Comparator<Invoice>() {
                            @Override
                            public int compare(Invoice o1, Invoice o2) {
                                return o1.getSortingDate() == null ? (o2.getSortingDate() == null ? 0 : 1) : o2.getSortingDate() == null ? -1 : o2.getSortingDate().compareTo(o1.getSortingDate());
                            }
                        });
                        // A new adapter is created on every run instead of updating the previous
                        // one, so the view always shows the list just built.
                        mSalesOrderListAdapter = new SalesInvoiceListAdapter(mActivity, "dashboard", salesOrderList, WBTea.res.getString(R.string.lbl_sales_order));
                        listSalesOrder.setAdapter(mSalesOrderListAdapter);
                        mSalesOrderListAdapter.notifyDataSetChanged();
                        cardSalesOrder.setVisibility(View.VISIBLE);
                    }else{
                        // Reached only when isSuccess is true but the list is null or empty.
                        cardSalesOrder.setVisibility(View.GONE);
                    }
                }
            }else if(docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_sales_invoice_type))){
                if(isSuccess){
                    if(salesInvoiceList != null && salesInvoiceList.size() > 0){
                        Collections.sort(salesInvoiceList, new Comparator<Invoice>() {
                            @Override
                            public int compare(Invoice o1, Invoice o2) {
                                return o1.getSortingDate() == null ? (o2.getSortingDate() == null ? 0 : 1) : o2.getSortingDate() == null ? -1 : o2.getSortingDate().compareTo(o1.getSortingDate());
                            }
                        });
                        mSalesInvoiceListAdapter = new SalesInvoiceListAdapter(mActivity, "dashboard", salesInvoiceList, WBTea.res.getString(R.string.lbl_sales_invoice));
                        listSalesInvoice.setAdapter(mSalesInvoiceListAdapter);
                        mSalesInvoiceListAdapter.notifyDataSetChanged();
                        cardSalesInvoice.setVisibility(View.VISIBLE);
                    }else{
                        cardSalesInvoice.setVisibility(View.GONE);
                    }
                }
            }else if(docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_replacement_type))){
                if(isSuccess){
                    if(replacementList != null && replacementList.size() > 0){
                        Collections.sort(replacementList, new Comparator<Invoice>() {
                            @Override
                            public int compare(Invoice o1, Invoice o2) {
                                return o1.getSortingDate() == null ? (o2.getSortingDate() == null ? 0 : 1) : o2.getSortingDate() == null ? -1 : o2.getSortingDate().compareTo(o1.getSortingDate());
                            }
                        });
                        mSalesReplacementAdapter = new SalesInvoiceListAdapter(mActivity, "dashboard", replacementList, WBTea.res.getString(R.string.lbl_replacement));
                        listReplacement.setAdapter(mSalesReplacementAdapter);
                        mSalesReplacementAdapter.notifyDataSetChanged();
                        cardReplacement.setVisibility(View.VISIBLE);
                    }else{
                        cardReplacement.setVisibility(View.GONE);
                    }
                }
            }else if(docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_sales_return_type))){
                if(isSuccess){
                    if(returnList != null && returnList.size() > 0){
                        Collections.sort(returnList, new Comparator<Invoice>() {
                            @Override
                            public int compare(Invoice o1, Invoice o2) {
                                return o1.getSortingDate() == null ? (o2.getSortingDate() == null ? 0 : 1) : o2.getSortingDate() == null ? -1 : o2.getSortingDate().compareTo(o1.getSortingDate());
                            }
                        });
                        mSalesReturnAdapter = new SalesInvoiceListAdapter(mActivity, "dashboard", returnList, WBTea.res.getString(R.string.lbl_sales_return));
                        listReturn.setAdapter(mSalesReturnAdapter);
                        mSalesReturnAdapter.notifyDataSetChanged();
                        cardReturn.setVisibility(View.VISIBLE);
                    }else{
                        cardReturn.setVisibility(View.GONE);
                    }
                }
            }else{
                // A docCode matching none of the four types hides all four cards, not just one.
                cardSalesInvoice.setVisibility(View.GONE);
                cardSalesOrder.setVisibility(View.GONE);
                cardReplacement.setVisibility(View.GONE);
                cardReturn.setVisibility(View.GONE);
            }
        }

    }

    private class GoodsIssueInsertProcessing extends
            AsyncTask<String, Void, Boolean> {

        private CustomLoaderDialog mCustomLoaderDialog;

        private List<DtGoodsIssue> mGoodsIssues;

        private String docCode = "";

        /**
         * The dialog is built when the task is constructed. onPreExecute only shows it if it is
         * not already showing.
         */
        private GoodsIssueInsertProcessing(List<DtGoodsIssue> goodsIssues) {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mGoodsIssues = goodsIssues;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (mCustomLoaderDialog != null && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(String... parms) {

            // execute must be given at least one argument. The first one is the document code.
            docCode = parms[0];

            // A null or empty code, or any code other than the goods-issue code, skips the insert.
            if (docCode != null && !docCode.equalsIgnoreCase("")) {
                if (docCode
                        .equalsIgnoreCase(WBTea.res
                                .getString(R.string.lbl_code_goods_issue_type))) {

                    // An empty or null list skips the insert, but the task still reports true.
                    if (mGoodsIssues != null && mGoodsIssues.size() > 0) {

                        utils.insertGoodsIssue(mGoodsIssues, WBTea.res
                                        .getString(R.string.lbl_code_goods_issue_type),
                                false);
                    }
                }
            }

            // Always returns true, even when nothing was inserted, so onPostExecute always runs
            // the reload check.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            if (result) {
                // The loader is hidden only here, when result is true.
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                // Reload the list only if any invoice is stored
                String qry = "SELECT InvoiceId FROM InvoiceMaster LIMIT 1";

                DataHolder dataholder_record = WBTea.mDBAdapter.read(qry);
                if (dataholder_record != null && dataholder_record.getmRow() != null &&
                        dataholder_record.getmRow().size() > 0) {

                    // A fresh task is built on every reload because an AsyncTask instance runs
                    // only once. docCode is passed on so the reload queries the same invoice type
                    // that was inserted.
                    new GoodsIssueHolderProcessing().execute(docCode);
                }
            }
        }
    }


    /**
     * Waits briefly, then either calls the server list APIs when online or
     * loads the cached lists from the local database when offline.
     */
    private class SalesFragmentProcessing extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                Thread.currentThread();
                // The 300 ms sleep only delays the branch; an interrupt is printed and ignored.
                Thread.sleep(300);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            super.onPostExecute(b);
            // onPostExecute runs on the UI thread, so the online or offline choice is made only
            // after the 300 ms wait. Online, all five lists are requested from the server;
            // offline, the same five types are read from the local database.
            if (utils.isConnectingToInternet(mActivity)) {
                invoiceListAPICall();
                orderListAPICall();
                replacementListAPICall();
                returnListAPICall();
                goodsIssueListAPICall();
            } else {
                getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_invoice_type));
                getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_order_type));
                getInvoiceList(WBTea.res.getString(R.string.lbl_code_replacement_type));
                getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_return_type));
                // Goods issues use their own loader, while the other four types share
                // getInvoiceList.
                getGoodsIssueList(WBTea.res.getString(R.string.lbl_code_goods_issue_type));
            }
        }
    }

    /**
     * Inserts the given sales documents into the local database in the background,
     * using the document type code passed to execute().
     */
    private class InvoiceInsertProcessing extends AsyncTask<String, Void, Boolean> {

        private CustomLoaderDialog mCustomLoaderDialog;
        private List<Invoice> mInvoices;
        private String docCode = "";


        private InvoiceInsertProcessing(List<Invoice> mInvoices) {
            this.mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            this.mInvoices = mInvoices;
        }

        @Override
        protected void onPreExecute() {
            if (mCustomLoaderDialog != null) {
                if (!mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.show(false);
                }
            }
        }

        @Override
        protected Boolean doInBackground(String... params) {

            // The type code must be passed to execute(); calling it with no argument throws here.
            docCode = params[0];

            // The code is matched without regard to case. A null, empty or unmatched code (such as
            // goods issue) inserts nothing, but the task still finishes as a success.
            if (docCode != null && !docCode.equalsIgnoreCase("")) {
                if (docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_sales_order_type))) {
                    // A null or empty list is skipped so no empty insert is attempted.
                    if (mInvoices != null && mInvoices.size() > 0)
                        utils.insertSalesInvoice(mInvoices, WBTea.res.getString(R.string.lbl_code_sales_order_type), false);
                } else if (docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_sales_invoice_type))) {
                    if (mInvoices != null && mInvoices.size() > 0)
                        utils.insertSalesInvoice(mInvoices, WBTea.res.getString(R.string.lbl_code_sales_invoice_type), false);
                } else if (docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_replacement_type))) {
                    if (mInvoices != null && mInvoices.size() > 0)
                        utils.insertSalesInvoice(mInvoices, WBTea.res.getString(R.string.lbl_code_replacement_type), false);
                } else if (docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_sales_return_type))) {
                    if (mInvoices != null && mInvoices.size() > 0)
                        utils.insertSalesInvoice(mInvoices, WBTea.res.getString(R.string.lbl_code_sales_return_type), false);
                }
            }

            // This always returns true, so onPostExecute always hides the loader.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            if (b) {
                if (mCustomLoaderDialog != null) {
                    if (mCustomLoaderDialog.isShowing()) {
                        mCustomLoaderDialog.hide();
                    }
                }
                // The list is reloaded for the same type code only when InvoiceMaster holds at
                // least one row.
                DataHolder infoHolder = WBTea.mDBAdapter.read("SELECT InvoiceId FROM InvoiceMaster LIMIT 1");
                if (infoHolder != null && infoHolder.getmRow() != null && infoHolder.getmRow().size() > 0) {
                    new InvoiceHolderProcessing().execute(docCode);
                }

            }
        }
    }
}// end of class
