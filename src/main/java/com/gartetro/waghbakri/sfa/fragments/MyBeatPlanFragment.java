/*
 * Shows the logged-in party's beat codes in a spinner and loads the retailers of the chosen beat.
 * The retailers come from the server when a connection is reported, otherwise from the local
 * BeatMaster, BeatRetailerMaster and PartyMaster tables, and appear in a filterable timeline
 * RecyclerView. Tapping a retailer opens a dialog that starts order, invoice, replacement, return,
 * check-in, receipt or no-activity screens. When one of them returns OK with an entry number and
 * default printing is on, the entry is fetched, laid out as fixed-width text and written to a
 * Bluetooth socket kept in WBTea's static fields. The type field, set in onActivityResult, picks
 * the layout; the builders resize the shared blankLine, dashLine and greetings fields.
 */
package com.gartetro.waghbakri.sfa.fragments;
import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.custom.RecyclerTouchListener;
import com.gartetro.waghbakri.custom.TimelineView;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.activities.CreateCheckInActivity;
import com.gartetro.waghbakri.sfa.activities.CreatePaymentReceiptActivity;
import com.gartetro.waghbakri.sfa.activities.CreateReplacementActivity;
import com.gartetro.waghbakri.sfa.activities.CreateSalesInvoiceActivity;
import com.gartetro.waghbakri.sfa.activities.CreateSalesOrderActivity;
import com.gartetro.waghbakri.sfa.activities.PrinterListActivity;
import com.gartetro.waghbakri.sfa.adapters.BeatPlanningListAdapter;
import com.gartetro.waghbakri.sfa.pojo.BeatRetailer;
import com.gartetro.waghbakri.sfa.pojo.BeatRetailerListPojo;
import com.gartetro.waghbakri.sfa.pojo.CustomGSTPrint;
import com.gartetro.waghbakri.sfa.pojo.CustomInvoicePrint;
import com.gartetro.waghbakri.sfa.pojo.Discount;
import com.gartetro.waghbakri.sfa.pojo.DtPaymentEntry;
import com.gartetro.waghbakri.sfa.pojo.InvoiceDetailPojo;
import com.gartetro.waghbakri.sfa.pojo.InvoiceProduct;
import com.gartetro.waghbakri.sfa.pojo.InvoiceTax;
import com.gartetro.waghbakri.sfa.pojo.MyBeatCode;
import com.gartetro.waghbakri.sfa.pojo.MyBeatOrderStatus;
import com.gartetro.waghbakri.sfa.pojo.MyBeatPlanningDetailPojo;
import com.gartetro.waghbakri.sfa.pojo.PaymentReceiptDetailPojo;
import com.gartetro.waghbakri.sfa.pojo.Tax;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Besides the shown print building, this fragment acts as its own swipe-to-refresh listener.
 *
 * This fragment lays out invoice data as fixed 32-column text for printing.
 *
 * Builds fixed-width receipt text. Rows carry no line breaks, so column alignment depends on each
 * row's widths adding up to 32 in the 2-inch methods or 48 in the 3-inch one.
 *
 * Text-building helpers that format invoice item lines, GST summary lines and the
 * payment receipt for printing.
 *
 * Fragment showing the user's beat codes in a spinner and loading the retailer list for the chosen
 * beat; it also builds text receipts for a 48-column printer.
 *
 * Fragment showing the beat codes and the retailers of the selected beat.
 *
 * Shows the distributor's beat codes in a spinner and the retailers of the chosen beat as a
 * searchable timeline list.
 */
public class MyBeatPlanFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Constants {

    /**
     * Cast from getActivity() in onViewCreated, so the fragment only works inside
     * LandingPageActivity. The back-key handler needs that activity's drawerLayout and
     * replaceHome(), and every dialog, toast and intent here uses it as the context.
     */
    private LandingPageActivity mActivity;
    // Class objects
    /** Refers to the Utils class(Utility class) object */
    private Utils utils;
    /**
     * Item taps on this list are resolved through timeLineModels by adapter position, so a
     * position always refers to the rows currently drawn, filtered or not.
     */
    private RecyclerView listData;
    private TextView tvNoDataFound;
    private LinearLayout layoutSpinner;
    /**
     * Every loader outcome sets this container visible and then toggles only the list, the search
     * box, its divider and the no-data label between visible and gone.
     */
    private RelativeLayout relMain;
    // Views
    private Spinner spnBeatCode;
    // Progress
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Rebuilt from myDistinctBeatCodes each time beat codes arrive, whether from the server call,
     * the pull-to-refresh call or the BeatMaster task.
     */
    private BeatPlanningListAdapter mBeatPlanningListAdapter;
    /**
     * Replaced on every retailer load. The search watcher filters through it and does nothing
     * while it is still null, that is, before the first retailer list arrives.
     */
    private BeatPlanningRetailerListAdapter mRetailerListAdapter;
    private EditText edtSearch;
    private View viewSearch;
    /**
     * Holds the running local retailer task; its onPostExecute sets the field back to null once
     * the list is shown.
     */
    private PartyListHolderProcessing mPartyListHolderProcessing;
    /**
     * Holds the running local beat task; its onPostExecute sets the field back to null before
     * touching the spinner.
     */
    private BeatListHolderProcessing mBeatListHolderProcessing;
    /**
     * The list the retailer adapter draws. It is the full retailer list right after a load and the
     * filter's result while a search is active. Item taps read it by position, so tapping a
     * filtered row opens the retailer shown in that row.
     */
    private ArrayList<BeatRetailer> timeLineModels;
    /**
     * Full retailer list of the selected beat, taken from the API response or built row by row
     * from the local tables. The adapter keeps its own reference to this list, and every search
     * starts from that reference rather than from the last filtered result.
     */
    private ArrayList<BeatRetailer> mBeatRetailers;
    /**
     * Beat codes of this user. For the distributor executive role only entries whose sales
     * executive id equals the logged-in user id are kept; for other roles the whole server list is
     * used.
     */
    private ArrayList<MyBeatCode> myAllBeatCodes;
    /**
     * What the spinner shows: the output of utils.removeDuplicatesBeatCode, rebuilt on every beat
     * load.
     */
    private ArrayList<MyBeatCode> myDistinctBeatCodes;
    /**
     * Spinner position applied whenever a new beat adapter is set. The spinner listener stores the
     * picked position here, and the loaders that choose a beat themselves reset it to 0 after use.
     */
    private int selectedSalesExecutivePos = 0;
    /**
     * Beat code handed to the retailer loaders. It is overwritten only with a non-empty code, so
     * choosing an entry with a blank code keeps the earlier beat.
     */
    private String selectedBeatCode = "";
    /**
     * Beat id of the current selection, overwritten under the same non-empty rule as
     * selectedBeatCode.
     */
    private String selectedBeatId = "";

    /**
     * Invoice fetched by invoiceDetailAPICall, with loadedKG and loadedPack filled in for each
     * product before printing starts. Every invoice, order, return and replacement builder reads
     * it and sums those two values for its weight row.
     */
    private InvoiceDetailPojo mInvoiceDetail;
    /**
     * Receipt fetched by paymentReceiptEntryDetails. startPrintingThread and both receipt builders
     * require its entry number to be non-null.
     */
    private PaymentReceiptDetailPojo mPaymentReceiptDetail;
    /**
     * These values (9, 5, 10, 20, 30, plus REQUEST_RETURN) start the screens in openDialog.
     * onActivityResult matches the same numbers against the int "resultCode" extra that the
     * finished screen returns, and that extra, not the request code, picks the print layout.
     */
    private static final int REQUEST_CODE_SALES_INVOICE = 9;
    private static final int REQUEST_CODE_NO_ACTIVITY = 5;
    private static final int REQUEST_CODE_RECEIPT = 10;
    private static final int REQUEST_CODE_REPLACEMENT = 20;
    private static final int REQUEST_CODE_SALES_ORDER = 30;
    /**
     * Request code for PrinterListActivity; its OK result must carry the chosen printer's address
     * in the "DeviceAddress" extra.
     */
    private static final int REQUEST_CONNECT_DEVICE = 21;
    /**
     * Request code for the system enable-Bluetooth prompt; an OK result opens the printer list
     * next.
     */
    private static final int REQUEST_ENABLE_BT = 22;
    /**
     * Printer lines are 32 characters wide. blankLine is 32 spaces, dashLine 32 dashes, and the
     * greeting is padded to the same width.
     *
     * These three strings are exactly 32 characters wide, one printed row each, so the 32-character
     * reflow in the print builders keeps them on their own lines.
     *
     * The defaults are 32 characters wide. printThirdVersionInvoice3Inch overwrites them with
     * 48-character versions.
     *
     * Each of these is exactly 32 characters, one printer line. The row arithmetic below depends
     * on that length.
     *
     * Both lines are exactly 32 characters, one full 2-inch printer line. The receipt is later cut
     * every 32 characters, so changing their length would shift every line after them.
     *
     * blankLine and dashLine start 32 characters wide. printReceipt3Inch widens them to 48 and
     * never restores them, so any later use of them gets 48.
     */
    private String blankLine = "                                ";
    private String dashLine = "--------------------------------";
    /**
     * Only printReplacement2Inch and printReplacement3Inch print this greeting; each builder first
     * assigns its own "Thank You. Visit Again..." version at its own width.
     */
    private String greetings = "Thank You...                    ";
    /**
     * This is compared against the replacement and sales invoice labels. Null or empty selects
     * neither.
     *
     * While this is empty, each item prints only its name row and the separator.
     */
    private String type = "";
    /**
     * Used as the request code for the sales return screen and also as the "resultCode" value that
     * onActivityResult maps to the sales return label.
     */
    private int REQUEST_RETURN = 4;

    // Dismisses the Bluetooth connect progress once the printer device is connected
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // The progress dialog is created at the connect step before the worker thread starts,
            // so it exists by the time the thread's success message arrives. This handler only
            // closes it and confirms; it does not start printing.
            WBTea.mBluetoothConnectProgressDialog.dismiss();
            Toast.showShortToast(mActivity, "DeviceConnected");
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_beat_plan_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every later call uses mActivity; a host other than LandingPageActivity throws
        // ClassCastException at this cast.
        mActivity = (LandingPageActivity) getActivity();
        utils = new Utils();
        // Must run before the listeners below, which attach to the views this call looks up.
        findViews(view);

        // Load the beat list after a short delay, online or offline
        new BeatPlanFragmentProcessing().execute();

        // Each selection stores the chosen beat and position, then loads that beat's retailers
        // from the server when a connection is reported, else from the local tables.
        spnBeatCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // getSelectedItem gives the adapter item at the current selection; the null check
                // covers an adapter with no items.
                MyBeatCode myBeatCode = (MyBeatCode) adapterView.getSelectedItem();
                if ((myBeatCode != null)) {
                    // A null or empty code keeps the previous selectedBeatCode, so picking such an
                    // entry reloads the beat chosen before.
                    if (myBeatCode.getBeatCode() != null && !myBeatCode.getBeatCode().equalsIgnoreCase(""))
                        selectedBeatCode = myBeatCode.getBeatCode();
                    if (myBeatCode.getBeatId() != null && !myBeatCode.getBeatId().equalsIgnoreCase(""))
                        selectedBeatId = myBeatCode.getBeatId();
                    selectedSalesExecutivePos = i;

                    // The connection check is repeated on every selection, so switching beats
                    // while offline falls back to the local tables without reloading the beat
                    // codes.
                    if (utils.isConnectingToInternet(mActivity)) {
                        getBeatRetailerListAPICall(selectedBeatCode);
                    } else {
                        getRetailerListOffline(selectedBeatCode);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
        // Every text change refilters through the retailer adapter and swaps the right-hand icon:
        // the delete icon while there is text, the search icon when the box is empty.
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Before the first retailer load there is no adapter, so text typed then filters
                // nothing; a later adapter starts unfiltered.
                if (mRetailerListAdapter != null) {
                    mRetailerListAdapter.getFilter().filter(s.toString());
                }
                if (s.length() > 0) {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_delete, 0);
                } else {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Turns the right-hand compound drawable into a clear button. Returning false in every
        // case lets the EditText still handle the touch itself, for focus and cursor placement.
        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables is the right-hand drawable; without one
                    // there is nothing to hit-test, so the touch is passed on unchanged.
                    if (edtSearch.getCompoundDrawables()[2] == null) {
                        return false;
                    }
                    // The hit area starts at the view width minus the icon width minus the left
                    // compound padding. Example: a 400 px field with a 48 px icon and 16 px
                    // padding clears on taps at x of 336 or more; clearing fires the watcher,
                    // which restores the search icon and shows the full list.
                    if (event.getX() >= (edtSearch.getRight() - edtSearch.getLeft() - edtSearch.getCompoundDrawables()[2].getBounds().width() - edtSearch.getCompoundPaddingLeft())) {
                        edtSearch.setText("");
                    }
                }
                return false;
            }
        });

        // RecyclerTouchListener reports taps by adapter position; long presses do nothing.
        listData.addOnItemTouchListener(new RecyclerTouchListener(mActivity, listData, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // A retailer opens only when utils.validateFinancialYear() passes; otherwise an
                // invalid-year message is shown and no dialog appears.
                if (utils.validateFinancialYear()) {
                    // timeLineModels is the list the adapter is drawing, so the tapped position
                    // maps to the visible row even after a search.
                    if (timeLineModels != null && timeLineModels.size() > 0) {
                        BeatRetailer timeLineModel = timeLineModels.get(position);
                        openDialog(timeLineModel);
                    }
                } else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_invalid_year_key));
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    private void findViews(View inflate) {
        // Registers this fragment as the refresh listener, so a pull gesture calls onRefresh.
        mSwipeRefreshLayout = inflate.findViewById(R.id.layoutSwipeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The refresh spinner cycles through these four colours while refreshing.
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red),
                getResources().getColor(R.color.blue), getResources().getColor(R.color.yellow),
                getResources().getColor(R.color.greenDark));

        spnBeatCode = inflate.findViewById(R.id.spnBeatCode);
        edtSearch = inflate.findViewById(R.id.edtSearch);
        edtSearch.setHint(getString(R.string.lbl_retailer));
        viewSearch = inflate.findViewById(R.id.viewSearch);
        tvNoDataFound = inflate.findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_retailer_found));
        listData = inflate.findViewById(R.id.listData);
        relMain = inflate.findViewById(R.id.relMain);
        layoutSpinner = inflate.findViewById(R.id.layoutSpinner);

    }

    @Override
    public void onResume() {
        super.onResume();

        /** Handle Back Button of Mobile */
        getView().setFocusableInTouchMode(true);
        // The root view must be focusable and focused to receive key events. This runs on every
        // resume because another view may have taken focus while the fragment was hidden.
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts on key up only, so the down event is not consumed. Back closes an open
                // navigation drawer first and otherwise returns to the home screen through the
                // activity; both cases consume the key, so the system default back action never
                // runs here.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mActivity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        mActivity.drawerLayout.closeDrawer(GravityCompat.START);
                        return true;
                    } else {
                        mActivity.replaceHome();
                        return true;
                    }
                } else {
                    return false;
                }
            }
        });
    }

    /* Pull To Refresh Data */
    @Override
    public void onRefresh() {
        // Online, the beat codes are fetched again with the refresh spinner shown until the
        // callback. Offline, the spinner stops at once and the beats are reloaded from BeatMaster
        // for the session's parent party.
        if (utils.isConnectingToInternet(mActivity)) {
            pullRefreshBeatCodeListAPICall();
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            getBeatListOffline(SessionManager.getParentPartyID());
        }
    }

    /**
     * Only waits about 300 ms off the main thread. The loading itself starts in onPostExecute,
     * which runs on the main thread, where views and the loader dialog may be touched.
     */
    private class BeatPlanFragmentProcessing extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            try {
                Thread.currentThread();
                // An interruption only prints a trace; onPostExecute still runs and loading
                // continues.
                Thread.sleep(300);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            super.onPostExecute(success);
            // The server path fills the spinner and picks a beat itself; the offline path goes
            // through getBeatListOffline, which can still fall back to the server.
            if (utils.isConnectingToInternet(mActivity)) {
                myBeatCodeListAPICall();
            } else {
                getBeatListOffline(SessionManager.getParentPartyID());
            }
        }
    }

    //handling activity result
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK does anything. A cancelled or other result leaves type, the fetched
        // details and the printer state as they were.
        switch (resultCode) {
            case Activity.RESULT_OK:
                // The finished screen reports what it created in the int extra "resultCode". An
                // unknown value leaves type at its previous value, so the kind chosen by an
                // earlier result can still be used by the checks below.
                if (data != null && data.getExtras() != null && data.getExtras().containsKey("resultCode")) {

                    if (data.getExtras().getInt("resultCode") == REQUEST_CODE_SALES_INVOICE) {
                        type = WBTea.res.getString(R.string.lbl_sales_invoice);
                    } else if (data.getExtras().getInt("resultCode") == REQUEST_CODE_SALES_ORDER) {
                        type = WBTea.res.getString(R.string.lbl_sales_order);
                    } else if (data.getExtras().getInt("resultCode") == REQUEST_CODE_REPLACEMENT) {
                        type = WBTea.res.getString(R.string.lbl_replacement);
                    } else if (data.getExtras().getInt("resultCode") == REQUEST_CODE_RECEIPT) {
                        type = WBTea.res.getString(R.string.lbl_payment_receipts);
                    } else if (data.getExtras().getInt("resultCode") == REQUEST_RETURN) {
                        type = WBTea.res.getString(R.string.lbl_sales_return);
                    }

                    // Invoices, orders, returns and replacements print from the
                    // "InvoiceEntryNumber" extra, payment receipts from "ReceiptEntryNumber". In
                    // both cases a fetch happens only when the entry number is non-empty, default
                    // printing is on in the session and a connection is reported; offline, a
                    // no-internet toast is shown instead.
                    if (!type.equalsIgnoreCase("")) {
                        if (type.trim().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_sales_invoice))
                                || type.trim().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_sales_order)) || type.trim().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_sales_return)) || type.trim().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_replacement))) {
                            if (data.getExtras().getString("InvoiceEntryNumber") != null && !data.getExtras().getString("InvoiceEntryNumber").equalsIgnoreCase("")) {
                                Logg.e("InvoiceEntryNumber", "==>" + data.getExtras().getString("InvoiceEntryNumber"));
                                // With default printing off nothing is fetched, so mInvoiceDetail
                                // keeps whatever an earlier print loaded.
                                if (SessionManager.getDefaultPrinting()) {
                                    if (utils.isConnectingToInternet(mActivity))
                                        invoiceDetailAPICall(data.getExtras().getString("InvoiceEntryNumber"));
                                    else
                                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
                                }
                            }
                        } else if (type.trim().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_payment_receipts))) {
                            if (data.getExtras().getString("ReceiptEntryNumber") != null && !data.getExtras().getString("ReceiptEntryNumber").equalsIgnoreCase("")) {
                                Logg.e("ReceiptEntryNumber", "==>" + data.getExtras().getString("ReceiptEntryNumber"));

                                if (SessionManager.getDefaultPrinting()) {
                                    if (utils.isConnectingToInternet(mActivity)) {
                                        paymentReceiptEntryDetails(data.getExtras().getString("ReceiptEntryNumber"));
                                    } else {
                                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
                                    }
                                }
                            }
                        }
                    }
                }

                // Connecting is handled inside the same OK branch, after the type checks; those
                // checks do nothing for the printer list result unless its extras also carry
                // "resultCode".
                if (requestCode == REQUEST_CONNECT_DEVICE && data != null && data.getExtras() != null
                        && data.getExtras().containsKey("DeviceAddress")) {
                    // The printer picked in PrinterListActivity is connected off the main thread;
                    // mHandler closes the progress once the socket is up.
                    WBTea.mBluetoothDevice = WBTea.mBluetoothAdapter.getRemoteDevice(data.getExtras().getString("DeviceAddress"));
                    // Shown indeterminate and cancelable before the thread starts, so both the
                    // success message and the failure runnable can dismiss it. Its text shows the
                    // device name and address.
                    WBTea.mBluetoothConnectProgressDialog = ProgressDialog.show(mActivity, "Connecting...", WBTea.mBluetoothDevice.getName() + " : " + WBTea.mBluetoothDevice.getAddress(), true, true);
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                // Opens an RFCOMM socket to a fixed service UUID. Discovery is
                                // cancelled before connect(), which blocks until the link is up or
                                // fails; all of this runs on this worker thread rather than the
                                // main thread.
                                WBTea.mBluetoothSocket = WBTea.mBluetoothDevice.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
                                WBTea.mBluetoothAdapter.cancelDiscovery();
                                WBTea.mBluetoothSocket.connect();
                                // Message 0 carries no data; mHandler only needs the signal that
                                // the socket connected.
                                mHandler.sendEmptyMessage(0);
                            } catch (IOException e) {
                                // On failure the half-made socket is closed, but
                                // WBTea.mBluetoothSocket still holds the closed object.
                                // startPrinting then finds a socket that is neither null nor
                                // connected, skips its reconnect step and shows the not-found
                                // toast and device prompt.
                                if (WBTea.mBluetoothSocket != null) {
                                    try {
                                        WBTea.mBluetoothSocket.close();
                                    } catch (IOException closeException) {
                                        closeException.printStackTrace();
                                    }
                                }
                                // Posted through mHandler so the dialog and toast run on the
                                // handler's thread, not on this worker thread.
                                mHandler.post(new Runnable() {
                                    public void run() {
                                        WBTea.mBluetoothConnectProgressDialog.dismiss();
                                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_msg_printing_device_not_found));
                                    }
                                });
                            }
                        }
                    }).start();
                }
                // Once Bluetooth is on, the printer list opens; its pick comes back as
                // REQUEST_CONNECT_DEVICE.
                if (requestCode == REQUEST_ENABLE_BT) {
                    // Reached only after the user agreed to turn Bluetooth on; the printer list
                    // result comes back as REQUEST_CONNECT_DEVICE and is connected above.
                    startActivityForResult(new Intent(mActivity, PrinterListActivity.class), REQUEST_CONNECT_DEVICE);
                }
                break;
            case Activity.RESULT_CANCELED:
                break;
            default:

                break;
        }
    }

  /**
   * Requests the invoice details, works out the loaded KG and pack count of each product,
   * then starts printing. A response code of -1 ends the session and returns to login.
   */
  private void invoiceDetailAPICall(final String invoiceEntryNumber) {
    // The loader blocks the screen until the reply; it is hidden on both response and failure.
    final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
    mCustomLoaderDialog.show(false);
    // The literal 1 is sent as the request type, and the same value is logged below with the
    // enterprise code and entry number.
    Call<InvoiceDetailPojo> call =
        RetrofitClient.getApiEndPoint()
            .invoiceDetail(
                WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                1,
                invoiceEntryNumber,
                WBTea.res.getString(R.string.lbl_mobile));
    Logg.e("EnterprisesCode", WBTea.res.getString(R.string.lbl_enterprise_code_value));
    Logg.e("RequestType", Integer.valueOf(1));
    Logg.e("InvoiceEntryNumber", invoiceEntryNumber);
    call.enqueue(
        new retrofit2.Callback<InvoiceDetailPojo>() {
          @Override
          public void onResponse(
              Call<InvoiceDetailPojo> call, Response<InvoiceDetailPojo> response) {
            if (mCustomLoaderDialog.isShowing()) {
              mCustomLoaderDialog.hide();
            }
            // A reply is used only when body, message and response code are all present and the
            // code is 1. Code -1 clears the session and returns to login; any other code shows the
            // server's message; a missing part shows a no-response toast.
            if (response.body() != null) {
              if (response.body().getMessage() != null) {
                if (response.body().getMessage().getResponseCode() != null) {
                  if (response.body().getMessage().getResponseCode() == 1) {
                    mInvoiceDetail = response.body();
                    if ((mInvoiceDetail != null)
                        && (mInvoiceDetail.getProducts() != null)
                        && (mInvoiceDetail.getProducts().getProducts() != null)
                        && (mInvoiceDetail.getProducts().getProducts().size() > 0)) {
                      Double totalQty = 0.0;
                      Integer totalPack = 0;
                      // Fills loadedKG and loadedPack on every product, the two values every print
                      // builder sums for its weight row. Free lines convert FreeQty with
                      // UnitIdOfFreeQty; charged lines convert InvoiceQty with UnitIdOfInvoiceQty;
                      // the arithmetic is the same in both halves.
                      for (int i = 0; i < mInvoiceDetail.getProducts().getProducts().size(); i++) {
                        // getIsFree is a Boolean; null counts as not free and goes to the charged
                        // branch.
                        if ((mInvoiceDetail.getProducts().getProducts().get(i).getIsFree()
                                != null)
                            && (mInvoiceDetail.getProducts().getProducts().get(i).getIsFree()
                                == true)) {
                          // Only products whose trimmed product type is "0" get a unit conversion.
                          // Any other type, or a null or blank one, takes the else branch near the
                          // end: loadedKG 0.0 and loadedPack the free quantity.
                          if ((mInvoiceDetail.getProducts().getProducts().get(i).getProductType()
                                  != null)
                              && (!mInvoiceDetail
                                  .getProducts()
                                  .getProducts()
                                  .get(i)
                                  .getProductType()
                                  .trim()
                                  .equalsIgnoreCase(""))
                              && (mInvoiceDetail
                                  .getProducts()
                                  .getProducts()
                                  .get(i)
                                  .getProductType()
                                  .trim()
                                  .equalsIgnoreCase("0"))) {
                            // Free quantity in unit 2, the unit the item builders label KGS. A
                            // quantity unit or pack unit other than 1, 2 or 3 sets neither value
                            // in this product type.
                            if ((mInvoiceDetail.getProducts().getProducts().get(i).getUnitIdOfFreeQty()
                                    != null)
                                && (mInvoiceDetail
                                        .getProducts()
                                        .getProducts()
                                        .get(i)
                                        .getUnitIdOfFreeQty()
                                        .intValue()
                                    == 2)) {
                              // Pack unit also 2: the quantity already counts KG, so it becomes
                              // loadedKG, and packs are quantity divided by pack size, truncated
                              // by intValue. Example: 20 with pack size 5 gives loadedKG 20 and
                              // loadedPack 4; pack size 3 would give 6.67, stored as 6.
                              if ((mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId()
                                      != null)
                                  && (mInvoiceDetail
                                          .getProducts()
                                          .getProducts()
                                          .get(i)
                                          .getPackUnitId()
                                          .intValue()
                                      == 2)) {
                                mInvoiceDetail
                                    .getProducts()
                                    .getProducts()
                                    .get(i)
                                    .setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty());
                                Double kg =
                                    mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty()
                                        / mInvoiceDetail.getProducts().getProducts().get(i).getPackSize();
                                mInvoiceDetail.getProducts().getProducts().get(i).setLoadedPack(kg.intValue());
                              } else if ((mInvoiceDetail
                                          .getProducts()
                                          .getProducts()
                                          .get(i)
                                          .getPackUnitId()
                                      != null)
                                  && ((mInvoiceDetail
                                              .getProducts()
                                              .getProducts()
                                              .get(i)
                                              .getPackUnitId()
                                              .intValue()
                                          == 1)
                                      || (mInvoiceDetail
                                              .getProducts()
                                              .getProducts()
                                              .get(i)
                                              .getPackUnitId()
                                              .intValue()
                                          == 3))) {
                                // Pack unit 1 or 3 with pack size under 1000: the quantity stays
                                // as loadedKG, and packs are quantity times 1000 divided by pack
                                // size. Example: quantity 2 with pack size 250 gives loadedKG 2
                                // and loadedPack 8.
                                if ((mInvoiceDetail.getProducts().getProducts().get(i).getPackSize()
                                        != null)
                                    && (mInvoiceDetail.getProducts().getProducts().get(i).getPackSize()
                                        < 1000)) {
                                  mInvoiceDetail
                                      .getProducts()
                                      .getProducts()
                                      .get(i)
                                      .setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty());
                                  Double kg =
                                      (mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty()
                                              * 1000)
                                          / mInvoiceDetail.getProducts().getProducts().get(i).getPackSize();
                                  mInvoiceDetail.getProducts().getProducts().get(i).setLoadedPack(kg.intValue());
                                } else {
                                  // Pack size 1000 or more, or null: both values are the quantity
                                  // itself, with loadedPack truncated, so 2.5 becomes loadedKG 2.5
                                  // and loadedPack 2.
                                  mInvoiceDetail
                                      .getProducts()
                                      .getProducts()
                                      .get(i)
                                      .setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty());
                                  mInvoiceDetail
                                      .getProducts()
                                      .getProducts()
                                      .get(i)
                                      .setLoadedPack(
                                          mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty().intValue());
                                }
                              }
                            } else if ((mInvoiceDetail
                                        .getProducts()
                                        .getProducts()
                                        .get(i)
                                        .getUnitIdOfFreeQty()
                                    != null)
                                && ((mInvoiceDetail
                                            .getProducts()
                                            .getProducts()
                                            .get(i)
                                            .getUnitIdOfFreeQty()
                                            .intValue()
                                        == 1)
                                    || (mInvoiceDetail
                                            .getProducts()
                                            .getProducts()
                                            .get(i)
                                            .getUnitIdOfFreeQty()
                                            .intValue()
                                        == 3))) {
                              // Free quantity in unit 1 or 3 (printed as PKTS) with pack unit 2:
                              // the quantity counts packs, and KG is packs times pack size.
                              // Example: 3 packs with pack size 5 give loadedPack 3 and loadedKG
                              // 15.
                              if ((mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId()
                                      != null)
                                  && (mInvoiceDetail
                                          .getProducts()
                                          .getProducts()
                                          .get(i)
                                          .getPackUnitId()
                                          .intValue()
                                      == 2)) {
                                mInvoiceDetail
                                    .getProducts()
                                    .getProducts()
                                    .get(i)
                                    .setLoadedPack(
                                        mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty().intValue());
                                Double kg =
                                    mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty()
                                        * mInvoiceDetail.getProducts().getProducts().get(i).getPackSize();
                                mInvoiceDetail.getProducts().getProducts().get(i).setLoadedKG(kg);
                              } else if ((mInvoiceDetail
                                          .getProducts()
                                          .getProducts()
                                          .get(i)
                                          .getPackUnitId()
                                      != null)
                                  && ((mInvoiceDetail
                                              .getProducts()
                                              .getProducts()
                                              .get(i)
                                              .getPackUnitId()
                                              .intValue()
                                          == 1)
                                      || (mInvoiceDetail
                                              .getProducts()
                                              .getProducts()
                                              .get(i)
                                              .getPackUnitId()
                                              .intValue()
                                          == 3))) {
                                // Pack unit 1 or 3 with pack size under 1000: KG is packs times
                                // pack size divided by 1000. Example: 10 packs with pack size 250
                                // give loadedPack 10 and loadedKG 2.5.
                                if ((mInvoiceDetail.getProducts().getProducts().get(i).getPackSize()
                                        != null)
                                    && (mInvoiceDetail.getProducts().getProducts().get(i).getPackSize()
                                        < 1000)) {
                                  Double kg =
                                      (mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty()
                                              * mInvoiceDetail.getProducts().getProducts().get(i).getPackSize())
                                          / 1000;
                                  mInvoiceDetail.getProducts().getProducts().get(i).setLoadedKG(kg);
                                  mInvoiceDetail
                                      .getProducts()
                                      .getProducts()
                                      .get(i)
                                      .setLoadedPack(
                                          mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty().intValue());
                                } else {
                                  // Pack size 1000 or more, or null: both values equal the
                                  // quantity, loadedPack truncated.
                                  mInvoiceDetail
                                      .getProducts()
                                      .getProducts()
                                      .get(i)
                                      .setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty());
                                  mInvoiceDetail
                                      .getProducts()
                                      .getProducts()
                                      .get(i)
                                      .setLoadedPack(
                                          mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty().intValue());
                                }
                              }
                            }
                          } else {
                            // Free lines of other product types add packs only, so they contribute
                            // nothing to the KGS total of the printed weight row.
                            mInvoiceDetail.getProducts().getProducts().get(i).setLoadedKG(0.0);
                            mInvoiceDetail
                                .getProducts()
                                .getProducts()
                                .get(i)
                                .setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty().intValue());
                          }
                        } else {
                          // Charged lines: the same product-type test and conversions as the free
                          // branch, reading InvoiceQty and UnitIdOfInvoiceQty.
                          if ((mInvoiceDetail.getProducts().getProducts().get(i).getProductType()
                                  != null)
                              && (!mInvoiceDetail
                                  .getProducts()
                                  .getProducts()
                                  .get(i)
                                  .getProductType()
                                  .trim()
                                  .equalsIgnoreCase(""))
                              && (mInvoiceDetail
                                  .getProducts()
                                  .getProducts()
                                  .get(i)
                                  .getProductType()
                                  .trim()
                                  .equalsIgnoreCase("0"))) {
                            // Invoice quantity in unit 2 (KGS): loadedKG is the quantity, and
                            // packs depend on the pack unit below.
                            if ((mInvoiceDetail.getProducts().getProducts().get(i).getUnitIdOfInvoiceQty()
                                    != null)
                                && (mInvoiceDetail
                                        .getProducts()
                                        .getProducts()
                                        .get(i)
                                        .getUnitIdOfInvoiceQty()
                                        .intValue()
                                    == 2)) {
                              // Pack unit 2: packs are quantity divided by pack size, truncated.
                              // Example: 12.5 with pack size 2.5 gives loadedKG 12.5 and
                              // loadedPack 5.
                              if ((mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId()
                                      != null)
                                  && (mInvoiceDetail
                                          .getProducts()
                                          .getProducts()
                                          .get(i)
                                          .getPackUnitId()
                                          .intValue()
                                      == 2)) {
                                mInvoiceDetail
                                    .getProducts()
                                    .getProducts()
                                    .get(i)
                                    .setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty());
                                Double kg =
                                    mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty()
                                        / mInvoiceDetail.getProducts().getProducts().get(i).getPackSize();
                                mInvoiceDetail.getProducts().getProducts().get(i).setLoadedPack(kg.intValue());
                              } else if ((mInvoiceDetail
                                          .getProducts()
                                          .getProducts()
                                          .get(i)
                                          .getPackUnitId()
                                      != null)
                                  && ((mInvoiceDetail
                                              .getProducts()
                                              .getProducts()
                                              .get(i)
                                              .getPackUnitId()
                                              .intValue()
                                          == 1)
                                      || (mInvoiceDetail
                                              .getProducts()
                                              .getProducts()
                                              .get(i)
                                              .getPackUnitId()
                                              .intValue()
                                          == 3))) {
                                // Pack unit 1 or 3 with pack size under 1000: packs are quantity
                                // times 1000 divided by pack size. Example: quantity 1.5 with pack
                                // size 500 gives loadedKG 1.5 and loadedPack 3.
                                if ((mInvoiceDetail.getProducts().getProducts().get(i).getPackSize()
                                        != null)
                                    && (mInvoiceDetail.getProducts().getProducts().get(i).getPackSize()
                                        < 1000)) {
                                  mInvoiceDetail
                                      .getProducts()
                                      .getProducts()
                                      .get(i)
                                      .setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty());
                                  Double kg =
                                      (mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty()
                                              * 1000)
                                          / mInvoiceDetail.getProducts().getProducts().get(i).getPackSize();
                                  mInvoiceDetail.getProducts().getProducts().get(i).setLoadedPack(kg.intValue());
                                } else {
                                  mInvoiceDetail
                                      .getProducts()
                                      .getProducts()
                                      .get(i)
                                      .setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty());
                                  mInvoiceDetail
                                      .getProducts()
                                      .getProducts()
                                      .get(i)
                                      .setLoadedPack(
                                          mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty().intValue());
                                }
                              }
                            } else if ((mInvoiceDetail
                                        .getProducts()
                                        .getProducts()
                                        .get(i)
                                        .getUnitIdOfInvoiceQty()
                                    != null)
                                && ((mInvoiceDetail
                                            .getProducts()
                                            .getProducts()
                                            .get(i)
                                            .getUnitIdOfInvoiceQty()
                                            .intValue()
                                        == 1)
                                    || (mInvoiceDetail
                                            .getProducts()
                                            .getProducts()
                                            .get(i)
                                            .getUnitIdOfInvoiceQty()
                                            .intValue()
                                        == 3))) {
                              // Invoice quantity in unit 1 or 3 with pack unit 2: quantity is the
                              // pack count and KG is packs times pack size. Example: 4 packs of
                              // size 2.5 give loadedPack 4 and loadedKG 10.
                              if ((mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId()
                                      != null)
                                  && (mInvoiceDetail
                                          .getProducts()
                                          .getProducts()
                                          .get(i)
                                          .getPackUnitId()
                                          .intValue()
                                      == 2)) {
                                mInvoiceDetail
                                    .getProducts()
                                    .getProducts()
                                    .get(i)
                                    .setLoadedPack(
                                        mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty().intValue());
                                Double kg =
                                    mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty()
                                        * mInvoiceDetail.getProducts().getProducts().get(i).getPackSize();
                                mInvoiceDetail.getProducts().getProducts().get(i).setLoadedKG(kg);
                              } else if ((mInvoiceDetail
                                          .getProducts()
                                          .getProducts()
                                          .get(i)
                                          .getPackUnitId()
                                      != null)
                                  && ((mInvoiceDetail
                                              .getProducts()
                                              .getProducts()
                                              .get(i)
                                              .getPackUnitId()
                                              .intValue()
                                          == 1)
                                      || (mInvoiceDetail
                                              .getProducts()
                                              .getProducts()
                                              .get(i)
                                              .getPackUnitId()
                                              .intValue()
                                          == 3))) {
                                // Pack unit 1 or 3 with pack size under 1000: KG is packs times
                                // pack size divided by 1000. Example: 6 packs with pack size 200
                                // give loadedPack 6 and loadedKG 1.2.
                                if ((mInvoiceDetail.getProducts().getProducts().get(i).getPackSize()
                                        != null)
                                    && (mInvoiceDetail.getProducts().getProducts().get(i).getPackSize()
                                        < 1000)) {
                                  Double kg =
                                      (mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty()
                                              * mInvoiceDetail.getProducts().getProducts().get(i).getPackSize())
                                          / 1000;
                                  mInvoiceDetail.getProducts().getProducts().get(i).setLoadedKG(kg);
                                  mInvoiceDetail
                                      .getProducts()
                                      .getProducts()
                                      .get(i)
                                      .setLoadedPack(
                                          mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty().intValue());
                                } else {
                                  mInvoiceDetail
                                      .getProducts()
                                      .getProducts()
                                      .get(i)
                                      .setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty());
                                  mInvoiceDetail
                                      .getProducts()
                                      .getProducts()
                                      .get(i)
                                      .setLoadedPack(
                                          mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty().intValue());
                                }
                              }
                            }
                          } else {
                            // Other product types: no KG, and packs equal the truncated invoice
                            // quantity, so 4.0 gives 4 and 4.9 also gives 4.
                            mInvoiceDetail.getProducts().getProducts().get(i).setLoadedKG(0.0);
                            mInvoiceDetail
                                .getProducts()
                                .getProducts()
                                .get(i)
                                .setLoadedPack(
                                    mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty().intValue());
                          }
                        }
                        totalQty += mInvoiceDetail.getProducts().getProducts().get(i).getLoadedKG();
                        totalPack +=
                            mInvoiceDetail.getProducts().getProducts().get(i).getLoadedPack();
                      }
                      // Called once, after every product has its loaded values, and only when the
                      // invoice has at least one product; an empty product list prints nothing and
                      // shows no message.
                      startPrinting();
                    }
                  } else if (response.body().getMessage().getResponseCode() == -1) {
                    // The task-clearing flags leave LoginActivity as the only screen, and finish()
                    // also closes the landing activity.
                    Toast.showShortToast(
                        mActivity, response.body().getMessage().getResponseMessage());
                    utils.clearSession();
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    intent.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mActivity.startActivity(intent);
                    mActivity.finish();
                  } else {
                    Toast.showShortToast(
                        mActivity, response.body().getMessage().getResponseMessage());
                  }
                } else {
                  Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
              } else {
                Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
              }
            } else {
              Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
            }
          }

          // Network and conversion failures only hide the loader and show the throwable's message;
          // nothing is printed.
          @Override
          public void onFailure(Call<InvoiceDetailPojo> call, Throwable t) {
            if (mCustomLoaderDialog.isShowing()) {
              mCustomLoaderDialog.hide();
            }
            Toast.showShortToast(mActivity, t.getMessage());
          }
        });
  }

  /**
   * Fetches one payment receipt by entry number. On response code 1 it keeps the reply in
   * mPaymentReceiptDetail and starts printing; the code checks, the -1 logout and the toasts
   * follow invoiceDetailAPICall.
   */
  private void paymentReceiptEntryDetails(String entryNo) {
    final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
    mCustomLoaderDialog.show(false);

    // Reads the same enterprise-code and mobile labels with getString rather than WBTea.res; both
    // look them up in the app's resources.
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

            if (mCustomLoaderDialog.isShowing()) {
              mCustomLoaderDialog.hide();
            }

            if (response.body() != null) {
              if (response.body().getMessage() != null) {
                if (response.body().getMessage().getResponseCode() != null) {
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
                    // Uses the fragment's startActivity here, whereas the other -1 paths call
                    // mActivity.startActivity; both start LoginActivity with the same
                    // task-clearing flags.
                    startActivity(intent);
                    mActivity.finish();
                  } else {
                    Toast.showShortToast(
                        mActivity, response.body().getMessage().getResponseMessage());
                  }
                } else {
                  Toast.showShortToast(
                      mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
              } else {
                Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
              }
            } else {
              Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
            }
          }

          @Override
          public void onFailure(
              retrofit2.Call<PaymentReceiptDetailPojo> call, Throwable throwable) {
            if (mCustomLoaderDialog.isShowing()) {
              mCustomLoaderDialog.hide();
            }
            Toast.showShortToast(mActivity, throwable.getMessage());
          }
        });
  }

  /**
   * Decides how to reach a printer before any text is built. A connected socket prints at once.
   * With no printer address saved in the session, the user is sent to enable Bluetooth or pick a
   * printer, and nothing prints in this call. With a saved address and no socket, the connection
   * is made here, then printing starts if it succeeded.
   */
  private void startPrinting() {
    // Both checks start the system request for a missing permission and return false. Because &&
    // stops at the first false, the admin permission is asked for only on a later call, once
    // BLUETOOTH is granted. Codes 501 and 502 go to the activity's permission callback.
    if (checkBlueToothPermission(mActivity, 501)
        && checkBlueToothAdminPermission(mActivity, 502)) {
      if (WBTea.mBluetoothSocket != null && WBTea.mBluetoothSocket.isConnected()) {
        startPrintingThread();
      } else if (SessionManager.getPrintingDevice().trim().equalsIgnoreCase("")) {
        WBTea.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (WBTea.mBluetoothAdapter != null) {
          // Disabled Bluetooth is switched on first through REQUEST_ENABLE_BT, after which
          // onActivityResult opens the printer list. A device without a Bluetooth adapter gets no
          // message.
          if (!WBTea.mBluetoothAdapter.isEnabled()) {
            Intent enableBluetooth =
                new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBluetooth, REQUEST_ENABLE_BT);
          } else {
            Intent intent = new Intent(mActivity, PrinterListActivity.class);
            startActivityForResult(intent, REQUEST_CONNECT_DEVICE);
          }
        }
      } else {

        // Only a missing socket is reconnected here. A socket object that exists but is closed
        // skips this block and reaches the not-found branch below.
        if (WBTea.mBluetoothSocket == null) {
          WBTea.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
          WBTea.mBluetoothDevice =
              WBTea.mBluetoothAdapter.getRemoteDevice(
                  SessionManager.getPrintingDevice().trim());

          try {
            // connect() blocks the calling thread until it links or fails; from the Retrofit
            // callbacks that thread is the main thread. Exceptions are only printed, and the
            // isConnected check below decides what happens next.
            WBTea.mBluetoothSocket =
                WBTea.mBluetoothDevice.createRfcommSocketToServiceRecord(
                    UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
            WBTea.mBluetoothAdapter.cancelDiscovery();
            WBTea.mBluetoothSocket.connect();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

        // Printing starts only on a connected socket; otherwise the user is told the printer was
        // not found and is offered the enable-or-pick flow.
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
              startActivityForResult(enableBluetooth, REQUEST_ENABLE_BT);
            } else {
              Intent intent = new Intent(mActivity, PrinterListActivity.class);
              startActivityForResult(intent, REQUEST_CONNECT_DEVICE);
            }
          }
        }
      }
    }
  }

  /**
   * Returns true only when BLUETOOTH is already granted; otherwise it starts the system request
   * and returns false, so the caller prints nothing this time.
   */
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

  /**
   * Same as the check above for BLUETOOTH_ADMIN, with its own request code.
   */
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
   * Picks a builder from type and the session's 2-inch flag, then writes the whole text in one
   * call on a new thread, so the socket write never runs on the main thread. Nothing happens when
   * type is empty or the matching details were never fetched.
   */
  private void startPrintingThread() {
    if (!type.equalsIgnoreCase("")) {
      if (type.trim().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_sales_invoice))
          || type.trim().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_sales_order))
          || type.trim().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_replacement))
          || type.equalsIgnoreCase(getString(R.string.lbl_sales_return))) {
        // The invoice group needs mInvoiceDetail with a products container; the receipt group
        // below needs mPaymentReceiptDetail with an entry number.
        if (mInvoiceDetail != null && mInvoiceDetail.getProducts() != null) {
          new Thread() {
            public void run() {
              try {
                // Uses the socket kept in WBTea, which startPrinting found connected before
                // starting this thread; a drop in between ends in the catch below.
                OutputStream os = WBTea.mBluetoothSocket.getOutputStream();
                String BILL = "";
                // 2-inch layouts are 32 columns wide, the others 48. Sales invoices use the
                // challan-style builders; orders, returns and replacements use the replacement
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

                // getBytes() encodes the text with the platform default charset, and the whole
                // encoded text is written in one call.
                os.write(BILL.getBytes(), 0, BILL.getBytes().length);
              } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including a socket closed by the printer, discards the kept socket
                // so the next print connects again.
                closePrinterSocket();
              }
            }
          }.start();
        }
      } else if (type.trim().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_payment_receipts))) {
        // Receipt text comes from one of two builders, chosen only by the 2-inch flag.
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
                closePrinterSocket();
              }
            }
          }.start();
        }
      }
    }
  }

  /**
   * After a failed write, closes and clears the kept socket, so the next print connects again,
   * and tells the user.
   */
  private void closePrinterSocket() {
    try {
      WBTea.mBluetoothSocket.close();
    } catch (IOException closeException) {
      closeException.printStackTrace();
    }
    WBTea.mBluetoothSocket = null;
    // This runs on the printing thread, so the toast is posted to the UI thread.
    mActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_msg_printing_device_not_found));
      }
    });
  }

  /**
   * Returns the lowest byte of value: ByteBuffer writes big-endian by default, so index 3 holds
   * the least significant 8 bits. Example: 300 is 0x0000012C, which gives 0x2C, that is 44.
   */
  private static byte intToByteArray(int value) {
    byte[] b = ByteBuffer.allocate(4).putInt(value).array();

    return b[3];
  }

  //...................2 inch...Replacement/Sales Order/Sales Return/Sales Invoice......Start...................
  private String printReplacement2Inch() {
    // Builds the 32-column text for replacements, sales orders, returns and sales invoices from
    // mInvoiceDetail. Rows are appended with no line breaks and cut every 32 characters at the
    // end, so each field must fill whole rows. The shared width fields are reset first because a
    // 3-inch builder may have widened them.
    blankLine = "                                ";
    dashLine = "--------------------------------";
    greetings = "Thank You. Visit Again...       ";
    String BILL = "";
    // With no invoice the empty string is returned, so the caller writes zero bytes.
    if (mInvoiceDetail != null) {
      if (type != null
          && !type.equalsIgnoreCase("")
          && type.equalsIgnoreCase(getString(R.string.lbl_replacement))) {
        // Each header string is exactly 32 characters, centred by hand with spaces.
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

      // An 11-character label plus a 21-wide value fills one 32-column row; the invoice number,
      // date and customer rows below use the same split.
      if (mInvoiceDetail.getVendorGSTN() != null
          && !mInvoiceDetail.getVendorGSTN().trim().equalsIgnoreCase("")) {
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
        // Column heads 16 + 6 + 10 = 32 match the item rows of getPrintItemPart2Inch; sales orders
        // have no amount column, so their heads are 22 + 10.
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
        // The cast assumes the products list is an ArrayList; any other List type throws
        // ClassCastException here.
        BILL =
            BILL + getPrintItemPart2Inch((ArrayList<InvoiceProduct>) mInvoiceDetail.getProducts().getProducts());
      }

      // Tax information
      if (mInvoiceDetail.getTax() != null
          && mInvoiceDetail.getTax().getTax() != null
          && mInvoiceDetail.getTax().getTax().size() > 0) {
        // One row per invoice-level tax: name 16, a space, percentage 5 and amount 10, 32 in all.
        // With no positive percentage, the amount takes all 16 columns after the name.
        for (int i = 0; i < mInvoiceDetail.getTax().getTax().size(); i++) {
          BILL =
              BILL
                  + utils.leftTextTrimSpace(
                      mInvoiceDetail.getTax().getTax().get(i).getTaxName(), 16);

          if (mInvoiceDetail.getTax().getTax().get(i).getTaxPercentage() != null
              && mInvoiceDetail.getTax().getTax().get(i).getTaxPercentage() > 0) {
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
            BILL =
                BILL
                    + utils.rightTextTrimSpace(
                    " " + String.format("%.2f", mInvoiceDetail.getTax().getTax().get(i).getTaxAmount()),
                    16);
          }
        }
        BILL = BILL + dashLine;
      }

      // Calting KG and Pack
      Double totalKG = 0.0;
      Integer totalPack = 0;
      // Sums the loadedKG and loadedPack values that invoiceDetailAPICall set, so this builder
      // depends on that call having run on the same mInvoiceDetail.
      for (int i = 0; i < mInvoiceDetail.getProducts().getProducts().size(); i++) {
        totalKG = totalKG + mInvoiceDetail.getProducts().getProducts().get(i).getLoadedKG();
        totalPack = totalPack + mInvoiceDetail.getProducts().getProducts().get(i).getLoadedPack();
      }

      // Example: 2.5 KG and 10 packs print as "2.500 KGS - 10 PKTS", packs alone as "10 PKTS", and
      // with both zero the value column stays blank.
      String qtyAndWeight = "";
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

      // Label 9 plus value 23 make 32; every total row below uses the same split.
      BILL = BILL + utils.leftTextTrimSpace("Weight", 9);
      BILL = BILL + utils.rightTextTrimSpace(qtyAndWeight, 23);

      // totals
      if (type != null
          && !type.equalsIgnoreCase("")
          && (type.equalsIgnoreCase(getString(R.string.lbl_replacement))
              || type.equalsIgnoreCase(getString(R.string.lbl_sales_return)))) {
        // Replacements and returns show only the sub-total, labelled Total; sales orders show no
        // money rows at all.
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
        // Sales invoices list discount, taxable amount, total tax, round-off and final total, each
        // on its own 32-column row.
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
      // The signature label and three blank rows leave empty space at the foot of the slip.
      BILL = BILL + utils.leftTextTrimSpace("SIGNATURE       : ", 32);
      BILL = BILL + blankLine;
      BILL = BILL + blankLine;
      BILL = BILL + blankLine;

      // Inserts a newline before every 32nd character. Example: a 70-character BILL becomes rows
      // of 32, 32 and 6, with newlines before index 32 and 64 and none at the end.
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

    /**
     * Builds the printable invoice text for a 3-inch printer, wrapped into 48-column lines.
     */
    private String printReplacement3Inch() {
        // Widens the shared fields to 48 columns; they keep that width until a 2-inch builder
        // resets them.
        blankLine = "                                                ";
        dashLine = "------------------------------------------------";
        greetings = "Thank You. Visit Again...                       ";

        String completePrint = "";
        if (mInvoiceDetail != null) {

            // Built in stages, each string starting from the previous one: header, then customer,
            // then products, then taxes and totals in taxDetail.
            String headerInfo = "";

            if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_replacement))) {
                headerInfo = utils.leftTextTrimSpace("                  REPLACEMENT                   ", 48);
            } else if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_order))) {
                headerInfo = utils.leftTextTrimSpace("                  SALES ORDER                   ", 48);
            } else if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_return))) {
                headerInfo = utils.leftTextTrimSpace("                  SALES RETURN                  ", 48);
            } else if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {
                headerInfo = utils.leftTextTrimSpace("                  SALES INVOICE                 ", 48);
            }

            if (mInvoiceDetail.getVendorName() != null && !mInvoiceDetail.getVendorName().trim().equalsIgnoreCase("")) {
                headerInfo = headerInfo + utils.leftTextTrimSpace(mInvoiceDetail.getVendorName(), 48);
            }

            if (mInvoiceDetail.getVendorGSTN() != null && !mInvoiceDetail.getVendorGSTN().trim().equalsIgnoreCase("")) {
                headerInfo = headerInfo + "GSTIN    : " + utils.leftTextTrimSpace(mInvoiceDetail.getVendorGSTN(), 37);
            }
            headerInfo = headerInfo + dashLine;

            String custInfo = headerInfo;
            // Invoice number (11 + 24) and date (1 + 12) share one 48-column row.
            if (mInvoiceDetail.getInvoiceNo() != null && !mInvoiceDetail.getInvoiceNo().trim().equalsIgnoreCase("")) {
                custInfo = custInfo + "Inv No   : " + utils.leftTextTrimSpace(mInvoiceDetail.getInvoiceNo(), 24);
            }

            if (mInvoiceDetail.getInvoiceDate() != null && !mInvoiceDetail.getInvoiceDate().trim().equalsIgnoreCase("")) {
                custInfo = custInfo + " " + utils.rightTextTrimSpace(mInvoiceDetail.getInvoiceDate(), 12);
            }

            if (mInvoiceDetail.getCustomerName() != null && !mInvoiceDetail.getCustomerName().trim().equalsIgnoreCase("")) {
                custInfo = custInfo + "Customer : " + utils.leftTextTrimSpace(mInvoiceDetail.getCustomerName(), 37);
            }

            custInfo = custInfo + dashLine;


            String productInfo = custInfo;
            if (type != null && !type.equalsIgnoreCase("") && (type.equalsIgnoreCase(getString(R.string.lbl_replacement))
                    || type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice)) || type.equalsIgnoreCase(getString(R.string.lbl_sales_return)))) {
                // Column heads 24 + 10 + 14 = 48 match getPrintItemPart3Inch; sales orders use 38
                // + 10.
                productInfo = productInfo + utils.leftTextTrimSpace("Particular", 24)
                        + utils.rightTextTrimSpace("Qty", 10) + utils.rightTextTrimSpace("Amount", 14);
            } else if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_order))) {
                productInfo = productInfo + utils.leftTextTrimSpace("Particular", 38) + utils.rightTextTrimSpace("Qty", 10);
            }
            productInfo = productInfo + dashLine;

            if (mInvoiceDetail.getProducts() != null && mInvoiceDetail.getProducts().getProducts() != null
                    && mInvoiceDetail.getProducts().getProducts().size() > 0) {
                productInfo = productInfo + getPrintItemPart3Inch((ArrayList<InvoiceProduct>) mInvoiceDetail.getProducts().getProducts());
            }

            String taxDetail = productInfo;
            // Invoice-level taxes print only when a tax container and a non-empty list exist; the
            // dashed row follows only in that case.
            InvoiceTax tax = mInvoiceDetail.getTax();
            if (tax != null && mInvoiceDetail.getTax().getTax() != null && mInvoiceDetail.getTax().getTax().size() > 0) {
                for (int i = 0; i < mInvoiceDetail.getTax().getTax().size(); i++) {
                    taxDetail = taxDetail + utils.leftTextTrimSpace(((Tax) mInvoiceDetail.getTax().getTax().get(i)).getTaxName(), 24);
                    if (((Tax) mInvoiceDetail.getTax().getTax().get(i)).getTaxPercentage() != null && ((Tax) mInvoiceDetail.getTax().getTax().get(i)).getTaxPercentage() > 0) {
                        // 24 + 1 + 5 + 18 = 48 columns, as the 2" row is 16 + 1 + 5 + 10 = 32.
                        taxDetail = taxDetail + " "
                                + utils.rightTextTrimSpace(String.format("%.2f", ((Tax) mInvoiceDetail.getTax().getTax().get(i)).getTaxPercentage()) + "%", 5);
                        taxDetail = taxDetail + utils.rightTextTrimSpace(" " + String.format("%.2f", ((Tax) mInvoiceDetail.getTax().getTax().get(i)).getTaxAmount()), 18);
                    } else {
                        taxDetail = taxDetail + utils.rightTextTrimSpace(" " + String.format("%.2f", ((Tax) mInvoiceDetail.getTax().getTax().get(i)).getTaxAmount()), 24);
                    }
                }
                taxDetail = taxDetail + dashLine;
            }

            // Counts product lines and sums their loaded values. Example: 3 lines with 2.5 KG and
            // 10 packs in total give "3 Items - 2.500 KGS - 10 PKTS"; with no KG, "3 Items - 10
            // PKTS".
            Double totalWeight = 0D;
            int qty = 0;
            int qtyCount = 0;

            for (int i = 0; i < mInvoiceDetail.getProducts().getProducts().size(); i++) {
                totalWeight = totalWeight + mInvoiceDetail.getProducts().getProducts().get(i).getLoadedKG();
                qtyCount = qtyCount + mInvoiceDetail.getProducts().getProducts().get(i).getLoadedPack().intValue();
                qty++;
            }
            String weightStr = "";
            if (qty > 0) {
                weightStr = qty + " Items";
            }
            if (totalWeight > 0) {
                weightStr = weightStr + " - " + String.format("%.3f", totalWeight) + " KGS";
            }
            if (qtyCount > 0) {
                if (totalWeight > 0) {
                    weightStr = weightStr + " - " + qtyCount + " PKTS";
                } else {
                    weightStr = weightStr + " - " + qtyCount + " PKTS";
                }
            }
            // The 6-character label plus a 42-wide value fill one row.
            taxDetail = taxDetail + "Weight" + utils.rightTextTrimSpace(weightStr, 42);


            if (type != null && !type.equalsIgnoreCase("") && (type.equalsIgnoreCase(getString(R.string.lbl_replacement)) || type.equalsIgnoreCase(getString(R.string.lbl_sales_return)))) {
                // Replacements and returns show only a Total row, 5 + 43 characters.
                taxDetail = taxDetail + "Total" + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getSubTotalAmount()), 43);
            } else if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {
                // Sales invoice figures go two to a row: a 23-wide left half (12 + 11) followed by
                // a 25-wide right half (13 + 12). The six figures fill three rows, so adding or
                // removing one moves every later half into the other column.
                taxDetail = taxDetail + utils.leftTextTrimSpace("Sub Total : ", 12)
                        + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getSubTotalAmount()), 11);

            }

            if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {
                taxDetail = taxDetail + utils.leftTextTrimSpace("  Discount  : ", 13)
                        + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getDiscountAmount()), 12);
                taxDetail = taxDetail + utils.leftTextTrimSpace("Taxable   : ", 12)
                        + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getTaxableAmount()), 11);
                taxDetail = taxDetail + utils.leftTextTrimSpace("  Total Tax : ", 13)
                        + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getTaxAmount()), 12);
                taxDetail = taxDetail + utils.leftTextTrimSpace("RoundOff  : ", 12)
                        + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getRoundOffAmount()), 11);
                taxDetail = taxDetail + utils.leftTextTrimSpace("  Total     : ", 13)
                        + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getTotalAmount()), 12);
            }

            taxDetail = taxDetail + dashLine;
            // The greeting is padded to 48 so the dashed row after it starts on a new printer
            // line.
            taxDetail = taxDetail + utils.leftTextTrimSpace(greetings, 48);

            taxDetail = taxDetail + dashLine;
            taxDetail = taxDetail + utils.leftTextTrimSpace("SIGNATURE       : ", 48);
            taxDetail = taxDetail + blankLine;
            taxDetail = taxDetail + blankLine;
            taxDetail = taxDetail + blankLine;

            // Wrap the flat text into 48-character lines
            for (int i = 0; i < taxDetail.length(); i++) {
                if (i % 48 == 0 && i != 0) {
                    completePrint = completePrint + "\n";
                }

                completePrint = completePrint + taxDetail.charAt(i);
            }

            Logg.e("INVOICE PRINT", completePrint);
        }
        return completePrint;
    }

    /**
     * Builds the 48-column delivery challan, or a replacement slip when type says so. Products are
     * first grouped by tax percentage, then follow the grouped item rows, a weight total, a scheme
     * note, a GST summary per group, money totals for sales invoices, payment entries and a
     * signature block. The text is cut into 48-character rows at the end.
     */
    private String printThirdVersionInvoice3Inch() {

        blankLine = "                                                ";
        dashLine = "------------------------------------------------";
        greetings = "Thank You. Visit Again...                       ";
        // Stays empty unless the invoice has products to print
        String mByteFormateData = "";
        if (mInvoiceDetail != null) {
            String mBillData;
            if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_replacement))) {
                mBillData = "                   REPLACEMENT                  ";
            } else {
                mBillData = "                DELIVERY CHALLAN                ";
            }
            // Vendor name and address are joined with " - " and laid out over as many full
            // 48-character rows as they need. Example: 60 characters become a 48-character chunk
            // and a 12-character chunk padded with 36 spaces, 96 characters in all.
            if (mInvoiceDetail.getVendorName() != null) {
                String mCompanyName = "";
                if (mInvoiceDetail.getVendorName() != null && !mInvoiceDetail.getVendorName().trim().equalsIgnoreCase("")) {
                    mCompanyName = mInvoiceDetail.getVendorName().trim();
                }
                if (mInvoiceDetail.getVendorAddress() != null && !mInvoiceDetail.getVendorAddress().trim().equalsIgnoreCase("")) {
                    mCompanyName = mCompanyName + " - " + mInvoiceDetail.getVendorAddress().trim();
                }

                String mCompanyNameTemp = "";
                // Long text is cut by utils.splitString at 48; blank chunks are dropped, and only
                // chunks shorter than 48 get padding.
                if (mCompanyName.length() > 48) {
                    String[] mCompanyNameArray = utils.splitString(mCompanyName, 48);
                    for (String mCompanyNameDataTemp : mCompanyNameArray) {
                        if (mCompanyNameDataTemp != null && !mCompanyNameDataTemp.trim().equalsIgnoreCase("")) {
                            if (mCompanyNameDataTemp.length() < 48) {
                                String mEqualTerminator = "";
                                for (int i = 0; i < 48 - mCompanyNameDataTemp.length(); i++) {
                                    mEqualTerminator = mEqualTerminator + " ";
                                }
                                mCompanyNameTemp = mCompanyNameTemp + mCompanyNameDataTemp + mEqualTerminator;
                            } else {
                                mCompanyNameTemp = mCompanyNameTemp + mCompanyNameDataTemp;
                            }
                        }
                    }
                } else {
                    // Short text is padded to exactly 48 so the next field starts on a new row;
                    // text of exactly 48 needs no padding.
                    String mEqualTerminator = "";
                    for (int i = 0; i < 48 - mCompanyName.length(); i++) {
                        mEqualTerminator = mEqualTerminator + " ";
                    }
                    mCompanyNameTemp = mCompanyName + mEqualTerminator;
                }
                mBillData = mBillData + mCompanyNameTemp;
            }
            if (mInvoiceDetail.getVendorGSTN() != null && !mInvoiceDetail.getVendorGSTN().trim().equalsIgnoreCase("")) {
                mBillData = mBillData + "GSTIN    : " + utils.leftTextTrimSpace(mInvoiceDetail.getVendorGSTN(), 37);
            }

            // The FSSAI row prints only when the number is present: label 11 plus value 37.
            if (mInvoiceDetail.getFSSAINumber() != null && !mInvoiceDetail.getFSSAINumber().trim().equalsIgnoreCase("")) {
                mBillData = mBillData + "FSSAI No.: " + utils.leftTextTrimSpace(mInvoiceDetail.getFSSAINumber(), 37);
            }

            mBillData = mBillData + dashLine;
            if (mInvoiceDetail.getInvoiceNo() != null && !mInvoiceDetail.getInvoiceNo().trim().equalsIgnoreCase("")) {
                mBillData = mBillData + "DC No    : " + utils.leftTextTrimSpace(mInvoiceDetail.getInvoiceNo(), 37);
            }

            if (mInvoiceDetail.getInvoiceDate() != null && !mInvoiceDetail.getInvoiceDate().trim().equalsIgnoreCase("")) {
                mBillData = mBillData + "DC Date  : " + utils.leftTextTrimSpace(mInvoiceDetail.getInvoiceDate(), 37);
            }
            // Customer name and address use the vendor's chunk-and-pad layout, with the label
            // inside the text, so a long address continues on the next row without the label.
            if (mInvoiceDetail.getCustomerName() != null) {

                String mCustomerName = "";
                if (mInvoiceDetail.getCustomerName() != null && !mInvoiceDetail.getCustomerName().trim().equalsIgnoreCase("")) {
                    mCustomerName = "Customer : " + mInvoiceDetail.getCustomerName().trim();
                }
                if (mInvoiceDetail.getCustomerAddress() != null && !mInvoiceDetail.getCustomerAddress().trim().equalsIgnoreCase("")) {
                    mCustomerName = mCustomerName + " - " + mInvoiceDetail.getCustomerAddress().trim();
                }

                String mCustomerNameTemp = "";
                if (mCustomerName.length() > 48) {
                    String[] mCustomerNameArray = utils.splitString(mCustomerName, 48);
                    for (String mCustomerNameDataTemp : mCustomerNameArray) {
                        if (mCustomerNameDataTemp != null && !mCustomerNameDataTemp.trim().equalsIgnoreCase("")) {
                            if (mCustomerNameDataTemp.length() < 48) {
                                String mEqualTerminator = "";
                                for (int i = 0; i < 48 - mCustomerNameDataTemp.length(); i++) {
                                    mEqualTerminator = mEqualTerminator + " ";
                                }
                                mCustomerNameTemp = mCustomerNameTemp + mCustomerNameDataTemp + mEqualTerminator;
                            } else {
                                mCustomerNameTemp = mCustomerNameTemp + mCustomerNameDataTemp;
                            }
                        }
                    }
                } else {
                    String mEqualTerminator = "";
                    for (int i = 0; i < 48 - mCustomerName.length(); i++) {
                        mEqualTerminator = mEqualTerminator + " ";
                    }
                    mCustomerNameTemp = mCustomerName + mEqualTerminator;
                }
                mBillData = mBillData + mCustomerNameTemp;
            }
            // GSTIN of the customer's location, in the same 11 + 37 layout as the vendor's.
            if (mInvoiceDetail.getCustomerLocationGSTN() != null && !mInvoiceDetail.getCustomerLocationGSTN().trim().equalsIgnoreCase("")) {
                mBillData = mBillData + "GSTIN    : " + utils.leftTextTrimSpace(mInvoiceDetail.getCustomerLocationGSTN(), 37);
            }

            mBillData = mBillData + dashLine;
            // Column heads 18 + 10 + 10 + 10 match the product rows built by
            // getPrintThirdVersionItemPart3Inch.
            mBillData = mBillData + utils.leftTextTrimSpace("Particular/HSN", 18) + utils.rightTextTrimSpace("Rate", 10) + utils.rightTextTrimSpace("Qty", 10) + utils.rightTextTrimSpace("Amount", 10);
            mBillData = mBillData + dashLine;

            // Groups of products keyed by tax percentage. CustomInvoicePrint.getProducts() must
            // return a list, because the steps below add to it even while it is empty.
            ArrayList<CustomInvoicePrint> mCustomInvoicePrintArrayList = new ArrayList<>();
            if (mInvoiceDetail.getProducts() != null && mInvoiceDetail.getProducts().getProducts() != null && mInvoiceDetail.getProducts().getProducts().size() > 0) {
                // One group per distinct tax percentage
                for (int index = 0; index < mInvoiceDetail.getProducts().getProducts().size(); index++) {

                    if (mInvoiceDetail.getProducts().getProducts().get(index).getTaxs() != null && mInvoiceDetail.getProducts().getProducts().get(index).getTaxs().size() > 0) {
                        // mIsTaxPercPresent is set once per product, not once per tax. After one
                        // of a product's taxes matches a group, its later taxes add none. Example:
                        // taxes 9 and 9 make one 9 group; a later product with taxes 9 and 2.5
                        // adds no 2.5 group, while one with 2.5 then 9 does.
                        boolean mIsTaxPercPresent = false;
                        for (int indext = 0; indext < mInvoiceDetail.getProducts().getProducts().get(index).getTaxs().size(); indext++) {
                            if (mInvoiceDetail.getProducts().getProducts().get(index).getTaxs().get(indext).getTaxPercentage() != null) {
                                for (int indextt = 0; indextt < mCustomInvoicePrintArrayList.size(); indextt++) {
                                    if (mCustomInvoicePrintArrayList.get(indextt).getTaxPercentage() != null && mCustomInvoicePrintArrayList.get(indextt).getTaxPercentage().equals(mInvoiceDetail.getProducts().getProducts().get(index).getTaxs().get(indext).getTaxPercentage())) {
                                        mIsTaxPercPresent = true;
                                        break;
                                    }
                                }
                                if (!mIsTaxPercPresent) {
                                    CustomInvoicePrint mCustomInvoicePrint = new CustomInvoicePrint();
                                    mCustomInvoicePrint.setTaxPercentage(mInvoiceDetail.getProducts().getProducts().get(index).getTaxs().get(indext).getTaxPercentage());
                                    // The new group takes the product's whole tax list, whose
                                    // names later label the group in the item heading and the GST
                                    // summary.
                                    mCustomInvoicePrint.setTax(mInvoiceDetail.getProducts().getProducts().get(index).getTaxs());
                                    mCustomInvoicePrintArrayList.add(mCustomInvoicePrint);
                                }
                            }
                        }
                    }
                }

                // A 0.0 group is added when at least one product has no taxes, unless a group with
                // percentage 0.0 already came from a product's zero-rated tax.
                boolean mIsTaxZeroPresent = false;
                for (int index = 0; index < mInvoiceDetail.getProducts().getProducts().size(); index++) {
                    if (mInvoiceDetail.getProducts().getProducts().get(index).getTaxs() == null || mInvoiceDetail.getProducts().getProducts().get(index).getTaxs().size() <= 0) {
                        mIsTaxZeroPresent = true;
                        break;
                    }
                }
                if (mIsTaxZeroPresent) {
                    CustomInvoicePrint mCustomInvoicePrint = new CustomInvoicePrint();
                    mCustomInvoicePrint.setTaxPercentage(0.0);
                    mCustomInvoicePrint.setTax(new ArrayList<Tax>());

                    boolean mIsTaxZero = false;
                    if (mCustomInvoicePrintArrayList.size() > 0) {
                        for (int index = 0; index < mCustomInvoicePrintArrayList.size(); index++) {
                            if (mCustomInvoicePrintArrayList.get(index).getTaxPercentage() != null && mCustomInvoicePrintArrayList.get(index).getTaxPercentage() == 0.0) {
                                mIsTaxZero = true;
                                break;
                            }
                        }
                    }
                    if (!mIsTaxZero) {
                        mCustomInvoicePrintArrayList.add(mCustomInvoicePrint);
                    }
                }

                // Taxed products join the group whose percentage equals their first tax's
                // percentage. An entry already in the group blocks a second copy only when it has
                // a non-empty batch and matches both product id and batch number, ignoring case;
                // products with no batch are always added.
                for (int index = 0; index < mInvoiceDetail.getProducts().getProducts().size(); index++) {
                    for (int indexT = 0; indexT < mCustomInvoicePrintArrayList.size(); indexT++) {
                        if (mInvoiceDetail.getProducts().getProducts().get(index).getTaxs() != null && mInvoiceDetail.getProducts().getProducts().get(index).getTaxs().size() > 0) {
                            if (mInvoiceDetail.getProducts().getProducts().get(index).getTaxs().get(0).getTaxPercentage().equals(mCustomInvoicePrintArrayList.get(indexT).getTaxPercentage())) {
                                if (mCustomInvoicePrintArrayList.get(indexT).getProducts() != null && mCustomInvoicePrintArrayList.get(indexT).getProducts().size() != 0) {
                                    boolean mIsProductPresent = false;
                                    for (int indexProdTax = 0; indexProdTax < mCustomInvoicePrintArrayList.get(indexT).getProducts().size(); indexProdTax++) {
                                        if (mCustomInvoicePrintArrayList.get(indexT).getProducts().get(indexProdTax).getProductId() != null && mCustomInvoicePrintArrayList.get(indexT).getProducts().get(indexProdTax).getBatchNo() != null && !mCustomInvoicePrintArrayList.get(indexT).getProducts().get(indexProdTax).getBatchNo().trim().equalsIgnoreCase("")) {
                                            if (mCustomInvoicePrintArrayList.get(indexT).getProducts().get(indexProdTax).getProductId().equals(mInvoiceDetail.getProducts().getProducts().get(index).getProductId())
                                                    && mCustomInvoicePrintArrayList.get(indexT).getProducts().get(indexProdTax).getBatchNo().equalsIgnoreCase(mInvoiceDetail.getProducts().getProducts().get(index).getBatchNo())) {
                                                mIsProductPresent = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (!mIsProductPresent) {
                                        mCustomInvoicePrintArrayList.get(indexT).getProducts().add(mInvoiceDetail.getProducts().getProducts().get(index));
                                    }
                                } else {
                                    mCustomInvoicePrintArrayList.get(indexT).getProducts().add(mInvoiceDetail.getProducts().getProducts().get(index));
                                }
                            }
                        }
                    }
                }

                // Untaxed products join the 0.0 group. An existing entry blocks a copy only when
                // id, trimmed batch and the non-empty first discount particulars all match. The
                // first product added to an empty group ends the scan of groups.
                for (int index = 0; index < mInvoiceDetail.getProducts().getProducts().size(); index++) {
                    if (mInvoiceDetail.getProducts().getProducts().get(index).getTaxs() == null || mInvoiceDetail.getProducts().getProducts().get(index).getTaxs().size() == 0) {
                        for (int indexT = 0; indexT < mCustomInvoicePrintArrayList.size(); indexT++) {
                            if (mCustomInvoicePrintArrayList.get(indexT).getTaxPercentage() != null && mCustomInvoicePrintArrayList.get(indexT).getTaxPercentage() == 0.0) {
                                if (mCustomInvoicePrintArrayList.get(indexT).getTaxPercentage() != null && mCustomInvoicePrintArrayList.get(indexT).getTaxPercentage() == 0.0) {

                                    if (mCustomInvoicePrintArrayList.get(indexT).getProducts() != null && mCustomInvoicePrintArrayList.get(indexT).getProducts().size() > 0) {
                                        boolean mIsProductPresent = false;
                                        for (int indexProdTax = 0; indexProdTax < mCustomInvoicePrintArrayList.get(indexT).getProducts().size(); indexProdTax++) {
                                            if (mCustomInvoicePrintArrayList.get(indexT).getProducts().get(indexProdTax).getProductId().equals(mInvoiceDetail.getProducts().getProducts().get(index).getProductId())
                                                    && mCustomInvoicePrintArrayList.get(indexT).getProducts().get(indexProdTax).getBatchNo().trim().equalsIgnoreCase(mInvoiceDetail.getProducts().getProducts().get(index).getBatchNo().trim())
                                                    && mCustomInvoicePrintArrayList.get(indexT).getProducts().get(indexProdTax).getDiscounts() != null && mCustomInvoicePrintArrayList.get(indexT).getProducts().get(indexProdTax).getDiscounts().size() > 0
                                                    && mCustomInvoicePrintArrayList.get(indexT).getProducts().get(indexProdTax).getDiscounts().get(0).getParticulars() != null && !mCustomInvoicePrintArrayList.get(indexT).getProducts().get(indexProdTax).getDiscounts().get(0).getParticulars().trim().equalsIgnoreCase("")
                                                    && mInvoiceDetail.getProducts().getProducts().get(index).getDiscounts() != null && mInvoiceDetail.getProducts().getProducts().get(index).getDiscounts().size() > 0
                                                    && mInvoiceDetail.getProducts().getProducts().get(index).getDiscounts().get(0).getParticulars() != null && !mInvoiceDetail.getProducts().getProducts().get(index).getDiscounts().get(0).getParticulars().trim().equalsIgnoreCase("")) {
                                                if (mCustomInvoicePrintArrayList.get(indexT).getProducts().get(indexProdTax).getDiscounts().get(0).getParticulars().trim().equalsIgnoreCase(mInvoiceDetail.getProducts().getProducts().get(index).getDiscounts().get(0).getParticulars().trim())) {
                                                    mIsProductPresent = true;
                                                    break;
                                                }
                                            }
                                        }
                                        if (!mIsProductPresent) {
                                            mCustomInvoicePrintArrayList.get(indexT).getProducts().add(mInvoiceDetail.getProducts().getProducts().get(index));
                                        }
                                    } else {
                                        mCustomInvoicePrintArrayList.get(indexT).getProducts().add(mInvoiceDetail.getProducts().getProducts().get(index));
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                // Each group prints its tax heading and its product rows; the money rows below use
                // invoice totals rather than group sums.
                mBillData = mBillData + getPrintThirdVersionItemPart3Inch(mCustomInvoicePrintArrayList);
                int mItem = 0;
                Double mQuantity = 0.0;
                int mPartitan = 0;

                // mItem counts every product line, free ones included; mQuantity and mPartitan sum
                // loaded KG and loaded packs.
                for (int index = 0; index < mInvoiceDetail.getProducts().getProducts().size(); index++) {
                    mQuantity = (mQuantity + mInvoiceDetail.getProducts().getProducts().get(index).getLoadedKG());
                    mPartitan = (mPartitan + mInvoiceDetail.getProducts().getProducts().get(index).getLoadedPack().intValue());
                    mItem++;
                }

                Double mTaxTradeDisc = 0.0;
                Double mTradeDisc = 0.0;
                Double mSchemeDisc = 0.0;
                String mTotal = "";

                // Example: 3 lines, 2.5 KG and 10 packs give "3 Items - 2.500 KGS - 10 PKTS"; with
                // no KG, "3 Items - 10 PKTS".
                if (mItem > 0) {
                    mTotal = mItem + " Items - ";
                }

                if (mQuantity > 0) {
                    mTotal = mTotal + String.format("%.3f", mQuantity) + " KGS";
                }

                if (mPartitan > 0) {
                    if (mQuantity > 0) {
                        mTotal = mTotal + " - " + mPartitan + " PKTS";
                    } else {
                        mTotal = mTotal + mPartitan + " PKTS";
                    }
                }

                mBillData = mBillData + dashLine;
                // 5 + 32 + 1 + 10 = 48: the label, the count and weight, a space and the
                // sub-total.
                mBillData = mBillData + "Total" + utils.rightTextTrimSpace(mTotal, 32) + " " + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getSubTotalAmount()), 10);

                mBillData = mBillData + dashLine;

                if (mCustomInvoicePrintArrayList.size() > 0) {
                    ArrayList<CustomGSTPrint> mCustomGSTPrints = new ArrayList<>();

                    // One summary per group percentage; since the groups already have distinct
                    // percentages, this makes one summary per group.
                    for (int index = 0; index < mCustomInvoicePrintArrayList.size(); index++) {
                        boolean mIsTaxPercPresent = false;
                        for (int indexT = 0; indexT < mCustomGSTPrints.size(); indexT++) {
                            if (mCustomGSTPrints.get(indexT).getTaxPercentage().equals(mCustomInvoicePrintArrayList.get(index).getTaxPercentage())) {
                                mIsTaxPercPresent = true;
                                break;
                            }
                        }
                        if (!mIsTaxPercPresent) {
                            CustomGSTPrint mCustomGSTPrint = new CustomGSTPrint();
                            Double mTaxPercentageValue = 0.0;
                            mCustomGSTPrint.setTaxPercentage(mCustomInvoicePrintArrayList.get(index).getTaxPercentage());

                            if (mCustomInvoicePrintArrayList.get(index).getTax() != null && mCustomInvoicePrintArrayList.get(index).getTax().size() > 0) {
                                // Sorting by tax id fixes the order of the names joined below; a
                                // null id on either side counts as equal.
                                Collections.sort(mCustomInvoicePrintArrayList.get(index).getTax(), new Comparator<Tax>() {
                                    @Override
                                    public int compare(Tax o1, Tax o2) {
                                        if (o1.getTaxId() != null && o2.getTaxId() != null) {
                                            return o1.getTaxId() - o2.getTaxId();
                                        }
                                        return 0;
                                    }
                                });

                                String mTaxName = "";
                                for (int indexTax = 0; indexTax < mCustomInvoicePrintArrayList.get(index).getTax().size(); indexTax++) {
                                    mCustomGSTPrint.setTaxId(mCustomInvoicePrintArrayList.get(index).getTax().get(indexTax).getTaxId());
                                    mTaxName = mTaxName + mCustomInvoicePrintArrayList.get(index).getTax().get(indexTax).getTaxName() + "@" + mCustomInvoicePrintArrayList.get(index).getTaxPercentage() + " ";
                                    mTaxPercentageValue = mTaxPercentageValue + mCustomInvoicePrintArrayList.get(index).getTax().get(indexTax).getTaxPercentage();
                                }
                                mCustomGSTPrint.setTaxName(mTaxName.trim());
                            }

                            // Taxable is the sum of the group's products' taxable amounts, tax the
                            // sum of all their non-null tax amounts, and the total is taxable plus
                            // tax. Example: taxable 100 and 50, each with two 9% lines (9 + 9 and
                            // 4.5 + 4.5), give taxable 150, tax 27 and total 177.
                            if (mCustomInvoicePrintArrayList.get(index).getProducts() != null && mCustomInvoicePrintArrayList.get(index).getProducts().size() > 0) {
                                double mProductAmount = 0.0;
                                double mProductTaxableAmount = 0.0;
                                double mProductTax = 0.0;
                                for (int indexT = 0; indexT < mCustomInvoicePrintArrayList.get(index).getProducts().size(); indexT++) {
                                    mProductTaxableAmount = (mProductTaxableAmount + mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getTaxable());
                                    mProductAmount = mProductAmount + mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getProductAmount();

                                    if (mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getTaxs() != null && mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getTaxs().size() > 0) {
                                        for (int indextt = 0; indextt < mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getTaxs().size(); indextt++) {
                                            if (mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getTaxs().get(indextt).getTaxAmount() != null) {
                                                mProductTax = mProductTax + mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getTaxs().get(indextt).getTaxAmount();
                                            }
                                        }
                                    }
                                }

                                mCustomGSTPrint.setTaxable(mProductTaxableAmount);
                                mCustomGSTPrint.setProductAmount(mProductTaxableAmount + mProductTax);
                                mCustomGSTPrint.setTaxAmount(mProductTax);

                            }

                            mCustomGSTPrints.add(mCustomGSTPrint);
                        }
                    }

                    if (mCustomInvoicePrintArrayList.size() > 0) {
                        String mSchemeNote = "";
                        for (int index = 0; index < mCustomInvoicePrintArrayList.size(); index++) {
                            if (mCustomInvoicePrintArrayList.get(index).getProducts() != null && mCustomInvoicePrintArrayList.get(index).getProducts().size() > 0) {
                                for (int indexT = 0; indexT < mCustomInvoicePrintArrayList.get(index).getProducts().size(); indexT++) {

                                    // Only sales invoices collect scheme and discount figures, and
                                    // their discount lists are read without a null check, so the
                                    // server must supply them.
                                    if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {
                                        for (int indexTT = 0; indexTT < mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getDiscounts().size(); indexTT++) {
                                            // A discount with a non-empty scheme id adds its
                                            // particulars to the scheme note and its positive
                                            // amount to the scheme discount, for free and charged
                                            // lines alike.
                                            if (mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getDiscounts().get(indexTT).getSchemeId() != null && !mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getDiscounts().get(indexTT).getSchemeId().trim().equalsIgnoreCase("")) {
                                                if (mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getDiscounts().get(indexTT).getParticulars() != null && !mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getDiscounts().get(indexTT).getParticulars().trim().equalsIgnoreCase("")) {
                                                    if (mSchemeNote.equalsIgnoreCase("")) {
                                                        mSchemeNote = mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getDiscounts().get(indexTT).getParticulars().trim();
                                                    } else if (!mSchemeNote.contains(mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getDiscounts().get(indexTT).getParticulars().trim())) {
                                                        mSchemeNote = mSchemeNote + " - " + mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getDiscounts().get(indexTT).getParticulars().trim();
                                                    }
                                                }

                                                if (mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getDiscounts().get(indexTT).getAmount() != null && mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getDiscounts().get(indexTT).getAmount() > 0) {
                                                    mSchemeDisc = mSchemeDisc + mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getDiscounts().get(indexTT).getAmount();
                                                }
                                            }
                                        }
                                    }

                                    // For charged lines, discounts whose trimmed particulars equal
                                    // the tax-discount or trade-discount labels, ignoring case,
                                    // add to those totals; one discount can count both here and as
                                    // a scheme discount above.
                                    if (mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getIsFree() != null && !mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getIsFree()) {
                                        if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {
                                            for (int indexTT = 0; indexTT < mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getDiscounts().size(); indexTT++) {
                                                if (mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getDiscounts().get(indexTT).getParticulars() != null && !mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getDiscounts().get(indexTT).getParticulars().trim().equalsIgnoreCase("")) {
                                                    if (mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getDiscounts().get(indexTT).getParticulars().trim().equalsIgnoreCase(getString(R.string.lbl_tax_discount))) {
                                                        mTaxTradeDisc = mTaxTradeDisc + mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getDiscounts().get(indexTT).getAmount();
                                                    }
                                                    if (mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getDiscounts().get(indexTT).getParticulars().trim().equalsIgnoreCase(getString(R.string.lbl_trade_discount))) {
                                                        mTradeDisc = mTradeDisc + mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getDiscounts().get(indexTT).getAmount();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // The note prints under a "Scheme Applied" row, cut and padded to full
                        // 48-character rows like the vendor block.
                        if (mSchemeNote != null && !mSchemeNote.trim().equalsIgnoreCase("")) {
                            mBillData = mBillData + utils.leftTextTrimSpace("Scheme Applied", 48);
                            String mSchemeNoteArrayTemp = "";
                            if (mSchemeNote.length() > 48) {
                                String[] mSchemeNoteArray = utils.splitString(mSchemeNote, 48);
                                for (String mSchemeNoteDataTemp : mSchemeNoteArray) {
                                    if (mSchemeNoteDataTemp != null && !mSchemeNoteDataTemp.trim().equalsIgnoreCase("")) {
                                        if (mSchemeNoteDataTemp.length() < 48) {
                                            String mEqualTerminator = "";
                                            for (int i = 0; i < 48 - mSchemeNoteDataTemp.length(); i++) {
                                                mEqualTerminator = mEqualTerminator + " ";
                                            }
                                            mSchemeNoteArrayTemp = mSchemeNoteArrayTemp + mSchemeNoteDataTemp + mEqualTerminator;
                                        } else {
                                            mSchemeNoteArrayTemp = mSchemeNoteArrayTemp + mSchemeNoteDataTemp;
                                        }
                                    }
                                }
                            } else {
                                String mEqualTerminator = "";
                                for (int i = 0; i < 48 - mSchemeNote.length(); i++) {
                                    mEqualTerminator = mEqualTerminator + " ";
                                }
                                mSchemeNoteArrayTemp = mSchemeNote + mEqualTerminator;
                            }

                            mBillData = mBillData + mSchemeNoteArrayTemp;
                            mBillData = mBillData + dashLine;

                        }
                    }

                    // The heading 4 + 18 + 9 + 7 + 10 prints whenever a summary exists, though
                    // getPrintGSTPart3Inch writes rows only for groups with a positive percentage.
                    if (mCustomGSTPrints.size() > 0) {
                        mBillData = mBillData + utils.leftTextTrimSpace("GST Details", 48);
                        mBillData = mBillData + utils.leftTextTrimSpace("Sr. ", 4) + utils.leftTextTrimSpace("Particular", 18) + utils.rightTextTrimSpace("Taxable", 9) + utils.rightTextTrimSpace("Tax", 7) + utils.rightTextTrimSpace("Total", 10);
                        mBillData = mBillData + getPrintGSTPart3Inch(mCustomGSTPrints);
                        mBillData = mBillData + dashLine;
                    }
                }

                // From here figures go two to a row, as 23-wide then 25-wide halves (12 + 11, 13 +
                // 12). Which halves appear depends on nulls and on type, and each absent half
                // moves the later ones across columns.
                if (mItem > 0) {
                    mBillData = mBillData + utils.leftTextTrimSpace("Total Item: ", 12) + utils.rightTextTrimSpace(String.valueOf(mItem), 11);
                }
                if (mInvoiceDetail.getSubTotalAmount() != null) {
                    mBillData = mBillData + utils.leftTextTrimSpace("  Sub Total : ", 13) + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getSubTotalAmount()), 12);
                }

                if (type != null && !type.equalsIgnoreCase("")
                        && type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {

                    mBillData = mBillData + utils.leftTextTrimSpace("Tax Disc  : ", 12) + utils.rightTextTrimSpace(String.format("%.2f", mTaxTradeDisc), 11);
                    mBillData = mBillData + utils.leftTextTrimSpace("  Trade Disc: ", 13) + utils.rightTextTrimSpace(String.format("%.2f", mTradeDisc), 12);
                    mBillData = mBillData + utils.leftTextTrimSpace("Schm Disc : ", 12) + utils.rightTextTrimSpace(String.format("%.2f", mSchemeDisc), 11);

                    if (mInvoiceDetail.getDiscountAmount() != null) {
                        mBillData = mBillData + utils.leftTextTrimSpace("  Total Disc: ", 13) + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getDiscountAmount()), 12);
                    }

                    if (mInvoiceDetail.getTaxableAmount() != null) {
                        mBillData = mBillData + utils.leftTextTrimSpace("Taxable   : ", 12) + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getTaxableAmount()), 11);
                    }

                    if (mInvoiceDetail.getTaxAmount() != null) {
                        mBillData = mBillData + utils.leftTextTrimSpace("  Total Tax : ", 13) + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getTaxAmount()), 12);
                    }

                    // With TCS, a Total half of taxable plus tax comes first when both are
                    // positive, then the TCS rate and amount half. Example: taxable 1000 and tax
                    // 180 give Total 1180.00.
                    if (mInvoiceDetail.gettCSRate() != null && mInvoiceDetail.gettCSRate() > 0.0 && mInvoiceDetail.gettCSAmount() != null && mInvoiceDetail.gettCSAmount() > 0.0) {
                        if (mInvoiceDetail.getTaxableAmount() != null &&
                                mInvoiceDetail.getTaxableAmount() > 0.0 && mInvoiceDetail.getTaxAmount() != null && mInvoiceDetail.getTaxAmount() > 0.0) {
                            mBillData = mBillData + utils.leftTextTrimSpace("Total : ", 12) + utils.rightTextTrimSpace(String.format("%.2f", (mInvoiceDetail.getTaxableAmount() + mInvoiceDetail.getTaxAmount())), 11);
                        }
                        mBillData = mBillData + utils.leftTextTrimSpace("  TCS(" + String.format("%.2f", mInvoiceDetail.gettCSRate()) + "%):", 13) + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.gettCSAmount()), 12);

                    }

                    if (mInvoiceDetail.getRoundOffAmount() != null) {
                        mBillData = mBillData + utils.leftTextTrimSpace("RoundOff  : ", 12) + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getRoundOffAmount()), 11);
                    }

                    if (mInvoiceDetail.getTotalAmount() != null) {
                        mBillData = mBillData + utils.leftTextTrimSpace("  Final     : ", 13) + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getTotalAmount()), 12);
                    }
                }

                mBillData = mBillData + dashLine;

                // Payment details print only for sales invoices that have payment entries.
                if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {
                    if (mInvoiceDetail.getPaymentEntries() != null && mInvoiceDetail.getPaymentEntries().size() > 0) {
                        if (mInvoiceDetail.getModeOfPayment() != null && !mInvoiceDetail.getModeOfPayment().trim().equalsIgnoreCase("")) {
                            // 15 + 33 = 48: the title and the mode of payment, right-aligned.
                            mBillData = mBillData + "Payment Details" + utils.rightTextTrimSpace(mInvoiceDetail.getModeOfPayment().trim(), 33);
                        }

                        for (int index = 0; index < mInvoiceDetail.getPaymentEntries().size(); index++) {

                            DtPaymentEntry mPaymentEntry = mInvoiceDetail.getPaymentEntries().get(index);
                            if (mPaymentEntry != null && mPaymentEntry.getPaymentTypeName() != null && !mPaymentEntry.getPaymentTypeName().equalsIgnoreCase("")) {
                                String mModeOfPayment = mPaymentEntry.getPaymentTypeName().trim();
                                if (!mModeOfPayment.equalsIgnoreCase("")) {
                                    // Payment type name 37, a space and the received amount 10
                                    // fill one row.
                                    mBillData = mBillData + utils.leftTextTrimSpace(mModeOfPayment, 37);
                                    if (mPaymentEntry.getReceivedAmount() != null) {
                                        mBillData = mBillData + " " + utils.rightTextTrimSpace(String.format("%.2f", mPaymentEntry.getReceivedAmount()), 10);
                                    }

                                }
                                // Cash shows only the receipt number (10 + 38). Cheque and
                                // e-payment show receipt number and bank on one row (10 + 12 + 1 +
                                // 25), then the cheque or reference number with its date (10 + 25
                                // + 1 + 12).
                                if (mPaymentEntry.getPaymentTypeName().trim().equalsIgnoreCase(getString(R.string.lbl_cash))) {
                                    if (mPaymentEntry.getReceiptNo() != null && !mPaymentEntry.getReceiptNo().trim().equalsIgnoreCase("")) {
                                        mBillData = mBillData + "Rcpt No : " + utils.leftTextTrimSpace(mPaymentEntry.getReceiptNo().trim(), 38);
                                    }
                                } else if (mPaymentEntry.getPaymentTypeName().equalsIgnoreCase(getString(R.string.lbl_cheque))) {
                                    if (mPaymentEntry.getReceiptNo() != null && !mPaymentEntry.getReceiptNo().trim().equalsIgnoreCase("")) {
                                        mBillData = mBillData + "Rcpt No : " + utils.leftTextTrimSpace(mPaymentEntry.getReceiptNo().trim(), 12);
                                    }
                                    if (mPaymentEntry.getCustomerBankName() != null && !mPaymentEntry.getCustomerBankName().trim().equalsIgnoreCase("")) {
                                        mBillData = mBillData + " " + utils.rightTextTrimSpace("Bank : " + mPaymentEntry.getCustomerBankName().trim(), 25);
                                    }
                                    if (mPaymentEntry.getChequeNo() != null && !mPaymentEntry.getChequeNo().trim().equalsIgnoreCase("")) {
                                        mBillData = mBillData + "Chq No  : " + utils.leftTextTrimSpace(mPaymentEntry.getChequeNo().trim(), 25);
                                    }
                                    if (mPaymentEntry.getChequeDate() != null && !mPaymentEntry.getChequeDate().trim().equalsIgnoreCase("")) {
                                        mBillData = mBillData + " " + utils.rightTextTrimSpace(mPaymentEntry.getChequeDate().trim(), 12);
                                    }

                                } else if (mPaymentEntry.getPaymentTypeName().trim().equalsIgnoreCase(getString(R.string.lbl_ePayment))) {

                                    if (mPaymentEntry.getReceiptNo() != null && !mPaymentEntry.getReceiptNo().trim().equalsIgnoreCase("")) {
                                        mBillData = mBillData + "Rcpt No : " + utils.leftTextTrimSpace(mPaymentEntry.getReceiptNo().trim(), 12);
                                    }
                                    if (mPaymentEntry.getCustomerBankName() != null && !mPaymentEntry.getCustomerBankName().trim().equalsIgnoreCase("")) {
                                        mBillData = mBillData + " " + utils.rightTextTrimSpace("Bank : " + mPaymentEntry.getCustomerBankName().trim(), 25);
                                    }
                                    if (mPaymentEntry.getEPaymentRefrenceNo() != null && !mPaymentEntry.getEPaymentRefrenceNo().trim().equalsIgnoreCase("")) {
                                        mBillData = mBillData + "Ref No  : " + utils.leftTextTrimSpace(mPaymentEntry.getEPaymentRefrenceNo().trim(), 25);
                                    }
                                    if (mPaymentEntry.getEPaymentDate() != null && !mPaymentEntry.getEPaymentDate().trim().equalsIgnoreCase("")) {
                                        mBillData = mBillData + " " + utils.rightTextTrimSpace(mPaymentEntry.getEPaymentDate().trim(), 12);
                                    }
                                }
                            }
                            // A dashed row follows every entry, including entries skipped for
                            // having no type name.
                            mBillData = mBillData + dashLine;
                        }
                    }
                }
                // Signature and blank rows belong to the product block, so they are absent when
                // the method returns empty.
                mBillData = mBillData + utils.leftTextTrimSpace("SIGNATURE       : ", 48);
                mBillData = mBillData + blankLine;
                mBillData = mBillData + blankLine;
                mBillData = mBillData + blankLine;

                // Break the flat text into 48-character printer lines
                for (int index = 0; index < mBillData.length(); index++) {
                    if (index % 48 == 0 && index != 0) {
                        mByteFormateData = mByteFormateData + "\n";
                    }
                    mByteFormateData = mByteFormateData + mBillData.charAt(index);
                }
                Logg.e("INVOICE PRINT", mByteFormateData);
            }
        }

        return mByteFormateData;
    }

    // Builds the 32-column text of a delivery challan (or replacement) for a two-inch printer.
    // Returns an empty string when there is no invoice or it has no products.
    private String printThirdVersionInvoice2Inch() {
        String formattedString = "";
        // Resets the shared fields to 32 columns, undoing any widening by a 3-inch builder.
        blankLine = "                                ";
        dashLine = "--------------------------------";
        greetings = "Thank You. Visit Again...       ";

        if (mInvoiceDetail != null) {
            // The header is DELIVERY CHALLAN for every type except replacement.
            String header = "        DELIVERY CHALLAN        ";
            if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_replacement))) {
                header = "          REPLACEMENT           ";
            }

            if (mInvoiceDetail.getVendorName() != null) {

                String address = "";
                if (mInvoiceDetail.getVendorName() != null && !mInvoiceDetail.getVendorName().trim().equalsIgnoreCase("")) {
                    address = mInvoiceDetail.getVendorName().trim();
                }
                if (mInvoiceDetail.getVendorAddress() != null && !mInvoiceDetail.getVendorAddress().trim().equalsIgnoreCase("")) {
                    address = address + " - " + mInvoiceDetail.getVendorAddress().trim();
                }
                // Vendor name and address over full 32-character rows. Example: a 40-character
                // text becomes 32 plus 8 padded with 24 spaces; text of 32 or less is padded to
                // one row.
                if (address.length() > 32) {
                    String[] addArray = utils.splitString(address, 32);
                    address = "";
                    for (String add : addArray) {
                        if (add != null && !add.trim().equalsIgnoreCase("")) {
                            if (add.length() < 32) {
                                String space = "";
                                for (int s = 0; s < 32 - add.length(); s++) {
                                    space = space + " ";
                                }
                                address = address + add + space;
                            } else {
                                address = address + add;
                            }
                        }
                    }
                } else {
                    String space = "";
                    for (int s = 0; s < 32 - address.length(); s++) {
                        space = space + " ";
                    }
                    address = address + space;
                }
                header = header + address;
            }
            if (mInvoiceDetail.getVendorGSTN() != null && !mInvoiceDetail.getVendorGSTN().trim().equalsIgnoreCase("")) {
                header = header + "GSTIN    : " + utils.leftTextTrimSpace(mInvoiceDetail.getVendorGSTN(), 21);
            }
            if (mInvoiceDetail.getFSSAINumber() != null && !mInvoiceDetail.getFSSAINumber().trim().equalsIgnoreCase("")) {
                header = header + "FSSAI No.: " + utils.leftTextTrimSpace(mInvoiceDetail.getFSSAINumber(), 21);
            }
            header = header + dashLine;

            // Unlike the 3-inch builder, number and date print whenever they are non-null, even
            // when blank. Label 10 plus value 22 make 32.
            if (mInvoiceDetail.getInvoiceNo() != null) {
                header = header + "DC No   : " + utils.leftTextTrimSpace(mInvoiceDetail.getInvoiceNo(), 22);
            }

            if (mInvoiceDetail.getInvoiceDate() != null) {
                header = header + "DC Date : " + utils.leftTextTrimSpace(mInvoiceDetail.getInvoiceDate(), 22);
            }

            // The customer block uses the same chunk-and-pad layout at 32, with the label inside
            // the text.
            if (mInvoiceDetail.getCustomerName() != null) {

                String customer = "";
                if (mInvoiceDetail.getCustomerName() != null && !mInvoiceDetail.getCustomerName().trim().equalsIgnoreCase("")) {
                    customer = "Customer: " + mInvoiceDetail.getCustomerName().trim();
                }
                if (mInvoiceDetail.getCustomerAddress() != null && !mInvoiceDetail.getCustomerAddress().trim().equalsIgnoreCase("")) {
                    customer = customer + " - " + mInvoiceDetail.getCustomerAddress().trim();
                }
                if (customer.length() > 32) {
                    String[] addArray = utils.splitString(customer, 32);
                    customer = "";
                    for (String add : addArray) {
                        if (add != null && !add.trim().equalsIgnoreCase("")) {
                            if (add.length() < 32) {
                                String space = "";
                                for (int s = 0; s < 32 - add.length(); s++) {
                                    space = space + " ";
                                }
                                customer = customer + add + space;
                            } else {
                                customer = customer + add;
                            }
                        }
                    }
                } else {
                    String space = "";
                    for (int s = 0; s < 32 - customer.length(); s++) {
                        space = space + " ";
                    }
                    customer = customer + space;
                }
                header = header + customer;

            }
            if (mInvoiceDetail.getCustomerLocationGSTN() != null && !mInvoiceDetail.getCustomerLocationGSTN().trim().equalsIgnoreCase("")) {
                header = header + "GSTIN    : " + utils.leftTextTrimSpace(mInvoiceDetail.getCustomerLocationGSTN(), 21);
            }
            header = header + dashLine;

            // Column heads 11 + 6 + 6 + 9 = 32 match the product rows built by
            // getPrintThirdVersionItemPart2Inch.
            header = header + utils.leftTextTrimSpace("Partic./HSN", 11) + utils.rightTextTrimSpace("Rate", 6) +
                    utils.rightTextTrimSpace("Qty", 6) + utils.rightTextTrimSpace("Amount", 9);

            header = header + dashLine;

            if (mInvoiceDetail.getProducts() != null && mInvoiceDetail.getProducts().getProducts() != null && mInvoiceDetail.getProducts().getProducts().size() > 0) {

                ArrayList<CustomInvoicePrint> customInvoicePrints = new ArrayList<>();
                // Builds the same tax-percentage groups as the 3-inch builder: a product's tax
                // creates a group only while none of that product's taxes has yet matched one.
                for (int p = 0; p < mInvoiceDetail.getProducts().getProducts().size(); p++) {

                    if (mInvoiceDetail.getProducts().getProducts().get(p).getTaxs() != null && mInvoiceDetail.getProducts().getProducts().get(p).getTaxs().size() > 0) {

                        // Set once per product: after a match, the product's later taxes are not added
                        boolean isTaxAvail = false;

                        for (int t = 0; t < mInvoiceDetail.getProducts().getProducts().get(p).getTaxs().size(); t++) {

                            if (mInvoiceDetail.getProducts().getProducts().get(p).getTaxs().get(t).getTaxPercentage() != null) {

                                for (int ti = 0; ti < customInvoicePrints.size(); ti++) {

                                    if (customInvoicePrints.get(ti).getTaxPercentage() != null && customInvoicePrints.get(ti).getTaxPercentage().equals(mInvoiceDetail.getProducts().getProducts().get(p).getTaxs().get(t).getTaxPercentage())) {
                                        isTaxAvail = true;
                                        break;
                                    }
                                }
                                if (!isTaxAvail) {
                                    CustomInvoicePrint invoicePrint = new CustomInvoicePrint();

                                    invoicePrint.setTaxPercentage(mInvoiceDetail.getProducts().getProducts().get(p).getTaxs().get(t).getTaxPercentage());

                                    List<Tax> taxList = mInvoiceDetail.getProducts().getProducts().get(p).getTaxs();
                                    invoicePrint.setTax(taxList);

                                    customInvoicePrints.add(invoicePrint);
                                }
                            }
                        }
                    }
                }
                // hasFree is true when some product has no taxes; such products then get a 0.0
                // group unless one already exists.
                boolean hasFree = false;
                for (int b = 0; b < mInvoiceDetail.getProducts().getProducts().size(); b++) {
                    if (mInvoiceDetail.getProducts().getProducts().get(b).getTaxs() == null || mInvoiceDetail.getProducts().getProducts().get(b).getTaxs().size() <= 0) {
                        hasFree = true;
                        break;
                    }
                }
                if (hasFree) {
                    CustomInvoicePrint invoicePrint = new CustomInvoicePrint();
                    invoicePrint.setTaxPercentage(0.0);

                    ArrayList<Tax> taxList = new ArrayList<>();
                    invoicePrint.setTax(taxList);

                    boolean isTaxAvails = false;
                    if (customInvoicePrints.size() > 0) {
                        for (int ti = 0; ti < customInvoicePrints.size(); ti++) {
                            if (customInvoicePrints.get(ti).getTaxPercentage() != null && customInvoicePrints.get(ti).getTaxPercentage() == 0.0) {
                                isTaxAvails = true;
                                break;
                            }
                        }
                    }
                    if (!isTaxAvails) {
                        customInvoicePrints.add(invoicePrint);
                    }
                }


                // Shared flag, reset before each duplicate scan. Taxed products join the group
                // equal to their first tax's percentage, unless an entry with the same id and the
                // same non-empty batch is already there.
                boolean isProductAvail = false;

                for (int p = 0; p < mInvoiceDetail.getProducts().getProducts().size(); p++) {
                    for (int ti = 0; ti < customInvoicePrints.size(); ti++) {

                        if (mInvoiceDetail.getProducts().getProducts().get(p).getTaxs() != null && mInvoiceDetail.getProducts().getProducts().get(p).getTaxs().size() > 0 && mInvoiceDetail.getProducts().getProducts().get(p).getTaxs().get(0).getTaxPercentage().equals(customInvoicePrints.get(ti).getTaxPercentage())) {

                            if (customInvoicePrints.get(ti).getProducts() != null && customInvoicePrints.get(ti).getProducts().size() != 0) {

                                isProductAvail = false;
                                for (int pi = 0; pi < customInvoicePrints.get(ti).getProducts().size(); pi++) {

                                    if (customInvoicePrints.get(ti).getProducts().get(pi).getProductId() != null && customInvoicePrints.get(ti).getProducts().get(pi).getBatchNo() != null && !customInvoicePrints.get(ti).getProducts().get(pi).getBatchNo().trim().equalsIgnoreCase("") && customInvoicePrints.get(ti).getProducts().get(pi).getProductId().equals(mInvoiceDetail.getProducts().getProducts().get(p).getProductId()) && customInvoicePrints.get(ti).getProducts().get(pi).getBatchNo().equalsIgnoreCase(mInvoiceDetail.getProducts().getProducts().get(p).getBatchNo())) {

                                        isProductAvail = true;
                                        break;
                                    }
                                }
                                if (!isProductAvail) {
                                    customInvoicePrints.get(ti).getProducts().add(mInvoiceDetail.getProducts().getProducts().get(p));
                                }
                            } else {
                                customInvoicePrints.get(ti).getProducts().add(mInvoiceDetail.getProducts().getProducts().get(p));
                            }
                        }
                    }
                }

                // Untaxed products join the 0.0 group, blocked only by an entry with matching id,
                // trimmed batch and non-empty first discount particulars; adding to an empty group
                // ends the scan.
                for (int p = 0; p < mInvoiceDetail.getProducts().getProducts().size(); p++) {

                    if (mInvoiceDetail.getProducts().getProducts().get(p).getTaxs() == null || mInvoiceDetail.getProducts().getProducts().get(p).getTaxs().size() == 0) {
                        for (int ti = 0; ti < customInvoicePrints.size(); ti++) {

                            if (customInvoicePrints.get(ti).getTaxPercentage() != null && customInvoicePrints.get(ti).getTaxPercentage() == 0.0) {
                                if (customInvoicePrints.get(ti).getTaxPercentage() != null && customInvoicePrints.get(ti).getTaxPercentage() == 0.0) {

                                    if (customInvoicePrints.get(ti).getProducts() != null && customInvoicePrints.get(ti).getProducts().size() > 0) {

                                        isProductAvail = false;
                                        for (int pi = 0; pi < customInvoicePrints.get(ti).getProducts().size(); pi++) {

                                            if (customInvoicePrints.get(ti).getProducts().get(pi).getProductId().equals(mInvoiceDetail.getProducts().getProducts().get(p).getProductId()) && customInvoicePrints.get(ti).getProducts().get(pi).getBatchNo().trim().equalsIgnoreCase(mInvoiceDetail.getProducts().getProducts().get(p).getBatchNo().trim()) && customInvoicePrints.get(ti).getProducts().get(pi).getDiscounts() != null && customInvoicePrints.get(ti).getProducts().get(pi).getDiscounts().size() > 0 && customInvoicePrints.get(ti).getProducts().get(pi).getDiscounts().get(0).getParticulars() != null && !customInvoicePrints.get(ti).getProducts().get(pi).getDiscounts().get(0).getParticulars().trim().equalsIgnoreCase("") && mInvoiceDetail.getProducts().getProducts().get(p).getDiscounts() != null && mInvoiceDetail.getProducts().getProducts().get(p).getDiscounts().size() > 0 && mInvoiceDetail.getProducts().getProducts().get(p).getDiscounts().get(0).getParticulars() != null && !mInvoiceDetail.getProducts().getProducts().get(p).getDiscounts().get(0).getParticulars().trim().equalsIgnoreCase("") && customInvoicePrints.get(ti).getProducts().get(pi).getDiscounts().get(0).getParticulars().trim().equalsIgnoreCase(mInvoiceDetail.getProducts().getProducts().get(p).getDiscounts().get(0).getParticulars().trim())) {

                                                isProductAvail = true;
                                                break;
                                            }
                                        }
                                        if (!isProductAvail) {
                                            customInvoicePrints.get(ti).getProducts().add(mInvoiceDetail.getProducts().getProducts().get(p));
                                        }
                                    } else {
                                        customInvoicePrints.get(ti).getProducts().add(mInvoiceDetail.getProducts().getProducts().get(p));
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                header = header + getPrintThirdVersionItemPart2Inch(customInvoicePrints);
                header = header + dashLine;

                // freeQty sums the loadedKG of every product and totalPacketQty their packs;
                // totalItem counts lines.
                Double freeQty = 0.0, taxDiscount = 0.0, tradeDiscount = 0.0, schemeDiscount = 0.0;
                Integer totalPacketQty = 0, totalItem = 0;

                String weight = "";

                for (int n = 0; n < mInvoiceDetail.getProducts().getProducts().size(); n++) {
                    freeQty = freeQty + mInvoiceDetail.getProducts().getProducts().get(n).getLoadedKG();
                    totalPacketQty = totalPacketQty + mInvoiceDetail.getProducts().getProducts().get(n).getLoadedPack().intValue();
                    totalItem++;
                }
                // Example: 2.5 KG and 10 packs give "2.500 KGS - 10 PKTS", no KG gives "10 PKTS",
                // and neither leaves weight empty, so its row is skipped.
                if (freeQty > 0) {
                    weight = String.format("%.3f", freeQty) + " KGS";
                }
                if (totalPacketQty > 0) {
                    if (freeQty > 0) {
                        weight = weight + " - " + totalPacketQty + " PKTS";
                    } else {
                        weight = totalPacketQty + " PKTS";
                    }
                }

                if (customInvoicePrints.size() > 0) {
                    ArrayList<CustomGSTPrint> customGSTPrints = new ArrayList<>();
                    // One GST summary per group percentage, built as in the 3-inch builder: names
                    // joined in tax-id order, taxable and tax summed over the group's products,
                    // and total as their sum.
                    for (int b = 0; b < customInvoicePrints.size(); b++) {
                        boolean isTaxAvails = false;
                        for (int ti = 0; ti < customGSTPrints.size(); ti++) {
                            if (customGSTPrints.get(ti).getTaxPercentage().equals(customInvoicePrints.get(b).getTaxPercentage())) {
                                isTaxAvails = true;
                                break;
                            }
                        }
                        if (!isTaxAvails) {
                            CustomGSTPrint gstPrint = new CustomGSTPrint();

                            Double tax = 0.00;
                            gstPrint.setTaxPercentage(customInvoicePrints.get(b).getTaxPercentage());
                            if (customInvoicePrints.get(b).getTax() != null && customInvoicePrints.get(b).getTax().size() > 0) {

                                Collections.sort(customInvoicePrints.get(b).getTax(), new Comparator<Tax>() {
                                    @Override
                                    public int compare(Tax tax1, Tax tax2) {
                                        if (tax1.getTaxId() != null && tax2.getTaxId() != null) {
                                            return tax1.getTaxId() - tax2.getTaxId();
                                        } else {
                                            return 0;
                                        }
                                    }
                                });

                                String taxNames = "";
                                for (int c = 0; c < customInvoicePrints.get(b).getTax().size(); c++) {
                                    gstPrint.setTaxId(customInvoicePrints.get(b).getTax().get(c).getTaxId());

                                    taxNames = taxNames + customInvoicePrints.get(b).getTax().get(c).getTaxName() + "@" + customInvoicePrints.get(b).getTaxPercentage() + " ";
                                    tax = tax + customInvoicePrints.get(b).getTax().get(c).getTaxPercentage();
                                }
                                taxNames = taxNames.trim();
                                gstPrint.setTaxName(taxNames);

                            }
                            if (customInvoicePrints.get(b).getProducts() != null && customInvoicePrints.get(b).getProducts().size() > 0) {

                                Double productTaxable = 0.00, productAmount = 0.00, productTax = 0.00;
                                for (int c = 0; c < customInvoicePrints.get(b).getProducts().size(); c++) {
                                    productTaxable = productTaxable + customInvoicePrints.get(b).getProducts().get(c).getTaxable();
                                    productAmount = productAmount + customInvoicePrints.get(b).getProducts().get(c).getProductAmount();
                                    if (customInvoicePrints.get(b).getProducts().get(c).getTaxs() != null && customInvoicePrints.get(b).getProducts().get(c).getTaxs().size() > 0) {
                                        for (int t = 0; t < customInvoicePrints.get(b).getProducts().get(c).getTaxs().size(); t++) {
                                            if (customInvoicePrints.get(b).getProducts().get(c).getTaxs().get(t).getTaxAmount() != null) {
                                                productTax = productTax + customInvoicePrints.get(b).getProducts().get(c).getTaxs().get(t).getTaxAmount();
                                            }
                                        }
                                    }
                                }
                                gstPrint.setTaxable(productTaxable);
                                gstPrint.setProductAmount(productTaxable + productTax);
                                gstPrint.setTaxAmount(productTax);
                            }

                            customGSTPrints.add(gstPrint);
                        }
                    }
                    // Scheme, tax and trade discount totals for sales invoices, collected as in
                    // the 3-inch builder; the discount lists must be present.
                    if (customInvoicePrints.size() > 0) {
                        String schemes = "";
                        for (int c = 0; c < customInvoicePrints.size(); c++) {
                            if (customInvoicePrints.get(c).getProducts() != null && customInvoicePrints.get(c).getProducts().size() > 0) {
                                for (int p = 0; p < customInvoicePrints.get(c).getProducts().size(); p++) {

                                    if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {

                                        for (int t = 0; t < customInvoicePrints.get(c).getProducts().get(p).getDiscounts().size(); t++) {
                                            if (customInvoicePrints.get(c).getProducts().get(p).getDiscounts().get(t).getSchemeId() != null && !customInvoicePrints.get(c).getProducts().get(p).getDiscounts().get(t).getSchemeId().trim().equalsIgnoreCase("")) {
                                                if (customInvoicePrints.get(c).getProducts().get(p).getDiscounts().get(t).getParticulars() != null && !customInvoicePrints.get(c).getProducts().get(p).getDiscounts().get(t).getParticulars().trim().equalsIgnoreCase("")) {
                                                    if (schemes.equalsIgnoreCase("")) {
                                                        schemes = customInvoicePrints.get(c).getProducts().get(p).getDiscounts().get(t).getParticulars().trim();
                                                    } else if (!schemes.contains(customInvoicePrints.get(c).getProducts().get(p).getDiscounts().get(t).getParticulars().trim())) {
                                                        schemes = schemes + " - " + customInvoicePrints.get(c).getProducts().get(p).getDiscounts().get(t).getParticulars().trim();
                                                    }
                                                }
                                                if (customInvoicePrints.get(c).getProducts().get(p).getDiscounts().get(t).getAmount() != null && customInvoicePrints.get(c).getProducts().get(p).getDiscounts().get(t).getAmount() > 0) {
                                                    schemeDiscount = schemeDiscount + customInvoicePrints.get(c).getProducts().get(p).getDiscounts().get(t).getAmount();
                                                }
                                            }
                                        }

                                    }
                                    if (customInvoicePrints.get(c).getProducts().get(p).getIsFree() != null && !customInvoicePrints.get(c).getProducts().get(p).getIsFree()) {

                                        if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {

                                            for (int t = 0; t < customInvoicePrints.get(c).getProducts().get(p).getDiscounts().size(); t++) {

                                                if (customInvoicePrints.get(c).getProducts().get(p).getDiscounts().get(t).getParticulars() != null && !customInvoicePrints.get(c).getProducts().get(p).getDiscounts().get(t).getParticulars().trim().equalsIgnoreCase("")) {

                                                    if (customInvoicePrints.get(c).getProducts().get(p).getDiscounts().get(t).getParticulars().trim().equalsIgnoreCase(getString(R.string.lbl_tax_discount))) {
                                                        taxDiscount = taxDiscount + customInvoicePrints.get(c).getProducts().get(p).getDiscounts().get(t).getAmount();
                                                    }
                                                    if (customInvoicePrints.get(c).getProducts().get(p).getDiscounts().get(t).getParticulars().trim().equalsIgnoreCase(getString(R.string.lbl_trade_discount))) {
                                                        tradeDiscount = tradeDiscount + customInvoicePrints.get(c).getProducts().get(p).getDiscounts().get(t).getAmount();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The scheme note goes under a 32-wide title, cut and padded to full rows.
                        if (schemes != null && !schemes.trim().equalsIgnoreCase("")) {
                            String space;
                            String schemeTitle = "Scheme Applied";
                            header = header + utils.leftTextTrimSpace(schemeTitle, 32);

                            if (schemes.length() > 32) {
                                String[] schArray = utils.splitString(schemes, 32);
                                schemes = "";
                                for (String add : schArray) {
                                    if (add != null && !add.trim().equalsIgnoreCase("")) {
                                        if (add.length() < 32) {
                                            space = "";
                                            for (int s = 0; s < 32 - add.length(); s++) {
                                                space = space + " ";
                                            }
                                            schemes = schemes + add + space;
                                        } else {
                                            schemes = schemes + add;
                                        }
                                    }
                                }
                            } else {
                                space = "";
                                for (int s = 0; s < 32 - schemes.length(); s++) {
                                    space = space + " ";
                                }
                                schemes = schemes + space;
                            }
                            header = header + schemes;
                            header = header + dashLine;
                        }
                    }
                    // Heading 15 + 8 + 9 = 32; each group then takes two rows in
                    // getPrintGSTPart2Inch.
                    if (customGSTPrints.size() > 0) {
                        header = header + utils.leftTextTrimSpace("GST Details", 32);
                        header = header + utils.leftTextTrimSpace("Partic./Taxable", 15) + utils.rightTextTrimSpace("Tax", 8) +
                                utils.rightTextTrimSpace("Total", 9);
                        header = header + getPrintGSTPart2Inch(customGSTPrints);
                        header = header + dashLine;
                    }
                }

                // From here each figure is one 10 + 22 row. Weight prints only when it is
                // non-empty.
                if (!weight.equalsIgnoreCase("")) {
                    header = header + utils.leftTextTrimSpace("Weight", 10) + utils.rightTextTrimSpace(weight, 22);
                }
                if (totalItem > 0) {
                    // The line count is printed with two decimals, so 3 lines show as "3.00".
                    header = header + utils.leftTextTrimSpace("Total Item", 10) + utils.rightTextTrimSpace(String.format("%.2f", Double.parseDouble(String.valueOf(totalItem))), 22);
                }

                if (mInvoiceDetail.getSubTotalAmount() != null) {
                    header = header + utils.leftTextTrimSpace("Sub Total", 10) + utils.rightTextTrimSpace(String.valueOf(String.format("%.2f", mInvoiceDetail.getSubTotalAmount())), 22);
                }
                if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {
                    // Discount rows print only when positive, while round-off prints whenever
                    // present, even as 0.00.
                    if (taxDiscount > 0) {
                        header = header + utils.leftTextTrimSpace("Tax Disc", 10) + utils.rightTextTrimSpace(String.format("%.2f", taxDiscount), 22);
                    }
                    if (tradeDiscount > 0) {
                        header = header + utils.leftTextTrimSpace("Trade Disc", 10) + utils.rightTextTrimSpace(String.format("%.2f", tradeDiscount), 22);
                    }
                    if (schemeDiscount > 0) {
                        header = header + utils.leftTextTrimSpace("Schm Disc", 10) + utils.rightTextTrimSpace(String.format("%.2f", schemeDiscount), 22);
                    }
                    if (mInvoiceDetail.getDiscountAmount() != null && mInvoiceDetail.getDiscountAmount() > 0) {
                        header = header + utils.leftTextTrimSpace("Total Disc", 10) + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getDiscountAmount()), 22);
                    }
                    if (mInvoiceDetail.getTaxableAmount() != null && mInvoiceDetail.getTaxableAmount() > 0) {
                        header = header + utils.leftTextTrimSpace("Taxable", 10) + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getTaxableAmount()), 22);
                    }
                    if (mInvoiceDetail.getTaxAmount() != null && mInvoiceDetail.getTaxAmount() > 0) {
                        header = header + utils.leftTextTrimSpace("Total Tax", 10) + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getTaxAmount()), 22);
                    }
                    // With TCS, a Total row of taxable plus tax comes before the TCS row, as in
                    // the 3-inch builder.
                    if (mInvoiceDetail.gettCSRate() != null && mInvoiceDetail.gettCSRate() > 0 && mInvoiceDetail.gettCSAmount() != null && mInvoiceDetail.gettCSAmount() > 0) {
                        if (mInvoiceDetail.getTaxableAmount() != null && mInvoiceDetail.getTaxableAmount() > 0 && mInvoiceDetail.getTaxAmount() != null && mInvoiceDetail.getTaxAmount() > 0) {
                            header = header + utils.leftTextTrimSpace("Total", 10) + utils.rightTextTrimSpace(String.format("%.2f", (mInvoiceDetail.getTaxableAmount() + mInvoiceDetail.getTaxAmount())), 22);
                        }
                        header = header + utils.leftTextTrimSpace("TCS(" + String.format("%.2f", mInvoiceDetail.gettCSRate()) + "%)", 10) + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.gettCSAmount()), 22);
                    }
                    if (mInvoiceDetail.getRoundOffAmount() != null) {
                        header = header + utils.leftTextTrimSpace("RoundOff", 10) + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getRoundOffAmount()), 22);
                    }
                    if (mInvoiceDetail.getTotalAmount() != null && mInvoiceDetail.getTotalAmount() > 0) {
                        header = header + utils.leftTextTrimSpace("Final", 10) + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getTotalAmount()), 22);
                    }
                }

                header = header + dashLine;

                if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {
                    if (mInvoiceDetail.getPaymentEntries() != null && mInvoiceDetail.getPaymentEntries().size() > 0) {
                        if (mInvoiceDetail.getModeOfPayment() != null && !mInvoiceDetail.getModeOfPayment().trim().equalsIgnoreCase("")) {
                            // 15 + 17 = 32: the title and the mode of payment.
                            header = header + "Payment Detail " + utils.rightTextTrimSpace(mInvoiceDetail.getModeOfPayment().trim(), 17);
                        }
                        for (int p = 0; p < mInvoiceDetail.getPaymentEntries().size(); p++) {
                            DtPaymentEntry dtPaymentEntry = mInvoiceDetail.getPaymentEntries().get(p);
                            if (dtPaymentEntry != null && dtPaymentEntry.getPaymentTypeName() != null && !dtPaymentEntry.getPaymentTypeName().equalsIgnoreCase("")) {

                                String title = dtPaymentEntry.getPaymentTypeName().trim();

                                if (!title.equalsIgnoreCase("")) {
                                    // Type name 22, a space and amount 9 make one row; each
                                    // further detail is a 10 + 22 row.
                                    header = header + utils.leftTextTrimSpace(title, 22);
                                    if (dtPaymentEntry.getReceivedAmount() != null) {
                                        header = header + " " + utils.rightTextTrimSpace(String.format("%.2f", dtPaymentEntry.getReceivedAmount()), 9);
                                    }
                                }

                                // Cash prints only its receipt number; cheque and e-payment add
                                // bank, number and date rows.
                                if (dtPaymentEntry.getPaymentTypeName().trim().equalsIgnoreCase(getString(R.string.lbl_cash))) {
                                    if (dtPaymentEntry.getReceiptNo() != null && !dtPaymentEntry.getReceiptNo().trim().equalsIgnoreCase("")) {
                                        header = header + "Rcpt No : " + utils.rightTextTrimSpace(dtPaymentEntry.getReceiptNo().trim(), 22);
                                    }
                                } else if (dtPaymentEntry.getPaymentTypeName().equalsIgnoreCase(getString(R.string.lbl_cheque))) {
                                    if (dtPaymentEntry.getReceiptNo() != null && !dtPaymentEntry.getReceiptNo().trim().equalsIgnoreCase("")) {
                                        header = header + "Rcpt No : " + utils.rightTextTrimSpace(dtPaymentEntry.getReceiptNo().trim(), 22);
                                    }
                                    if (dtPaymentEntry.getCustomerBankName() != null && !dtPaymentEntry.getCustomerBankName().trim().equalsIgnoreCase("")) {
                                        header = header + "Cus Bank: " + utils.rightTextTrimSpace(dtPaymentEntry.getCustomerBankName().trim(), 22);
                                    }
                                    if (dtPaymentEntry.getChequeNo() != null && !dtPaymentEntry.getChequeNo().trim().equalsIgnoreCase("")) {
                                        header = header + "Chq No  : " + utils.rightTextTrimSpace(dtPaymentEntry.getChequeNo().trim(), 22);
                                    }
                                    if (dtPaymentEntry.getChequeDate() != null && !dtPaymentEntry.getChequeDate().trim().equalsIgnoreCase("")) {
                                        header = header + "Chq Date: " + utils.rightTextTrimSpace(dtPaymentEntry.getChequeDate().trim(), 22);
                                    }
                                } else if (dtPaymentEntry.getPaymentTypeName().trim().equalsIgnoreCase(getString(R.string.lbl_ePayment))) {
                                    if (dtPaymentEntry.getReceiptNo() != null && !dtPaymentEntry.getReceiptNo().trim().equalsIgnoreCase("")) {
                                        header = header + "Rcpt No : " + utils.rightTextTrimSpace(dtPaymentEntry.getReceiptNo().trim(), 22);
                                    }
                                    if (dtPaymentEntry.getCustomerBankName() != null && !dtPaymentEntry.getCustomerBankName().trim().equalsIgnoreCase("")) {
                                        header = header + "Cus Bank: " + utils.rightTextTrimSpace(dtPaymentEntry.getCustomerBankName().trim(), 22);
                                    }
                                    if (dtPaymentEntry.getEPaymentRefrenceNo() != null && !dtPaymentEntry.getEPaymentRefrenceNo().trim().equalsIgnoreCase("")) {
                                        header = header + "Ref No  : " + utils.rightTextTrimSpace(dtPaymentEntry.getEPaymentRefrenceNo().trim(), 22);
                                    }
                                    if (dtPaymentEntry.getEPaymentDate() != null && !dtPaymentEntry.getEPaymentDate().trim().equalsIgnoreCase("")) {
                                        header = header + "Chq Date: " + utils.rightTextTrimSpace(dtPaymentEntry.getEPaymentDate().trim(), 22);
                                    }
                                }
                            }
                            header = header + dashLine;
                        }
                    }
                }

                header = header + utils.leftTextTrimSpace("SIGNATURE       : ", 32);
                header = header + blankLine;
                header = header + blankLine;
                header = header + blankLine;

                // Break the text into 32-character printer lines
                for (int i = 0; i < header.length(); i++) {

                    if (i % 32 == 0) {
                        if (i != 0) {
                            formattedString = formattedString + "\n";
                        }
                    }
                    formattedString = formattedString + header.charAt(i);
                }
                Logg.e("INVOICE PRINT", formattedString);
            }
        }
        return formattedString;
    }

    /**
     * Formats each product of an invoice in 32-column rows for printReplacement2Inch. Each product
     * gets a name row tagged with its unit, a row of HSN, quantity and amount (HSN and quantity
     * for sales orders), one row per discount on charged lines of a sales invoice, and a dashed
     * row.
     */
    private String getPrintItemPart2Inch(ArrayList<InvoiceProduct> listCustomInvoicePrint) {
        String productDescription = "";
        if (listCustomInvoicePrint != null && listCustomInvoicePrint.size() > 0) {
            for (int i = 0; i < listCustomInvoicePrint.size(); i++) {
                // Units 1 and 3 are tagged (PKTS) and unit 2 (KGS); any other unit id gets no name
                // row. Free lines shorten the name to 22 and append the 10-character " FREE ITEM".
                if (listCustomInvoicePrint.get(i).getUnitIdOfInvoiceQty() != null && listCustomInvoicePrint.get(i).getUnitIdOfInvoiceQty() == 1) {
                    if (listCustomInvoicePrint.get(i).getIsFree() != null && listCustomInvoicePrint.get(i).getIsFree()) {
                        productDescription += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getProductDescription().trim() + " (PKTS)", 22) + " FREE ITEM";
                    } else {
                        productDescription += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getProductDescription().trim() + " (PKTS)", 32);
                    }
                } else if (listCustomInvoicePrint.get(i).getUnitIdOfInvoiceQty() != null && listCustomInvoicePrint.get(i).getUnitIdOfInvoiceQty() == 2) {
                    if (listCustomInvoicePrint.get(i).getIsFree() != null && listCustomInvoicePrint.get(i).getIsFree()) {
                        productDescription += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getProductDescription().trim() + " (KGS)", 22) + " FREE ITEM";
                    } else {
                        productDescription += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getProductDescription().trim() + " (KGS)", 32);
                    }
                } else if (listCustomInvoicePrint.get(i).getUnitIdOfInvoiceQty() != null && listCustomInvoicePrint.get(i).getUnitIdOfInvoiceQty() == 3) {
                    if (listCustomInvoicePrint.get(i).getIsFree() != null && listCustomInvoicePrint.get(i).getIsFree()) {
                        productDescription += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getProductDescription().trim() + " (PKTS)", 22) + " FREE ITEM";
                    } else {
                        productDescription += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getProductDescription().trim() + " (PKTS)", 32);
                    }
                }
                // 16 + 1 + 5 + 10 = 32. Free lines show the free quantity and a 0.00 amount;
                // charged lines show the invoice quantity and product amount.
                if (type != null && !type.equalsIgnoreCase("") && (type.equalsIgnoreCase(getString(R.string.lbl_replacement)) || type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice)) || type.equalsIgnoreCase(getString(R.string.lbl_sales_return)))) {
                    if (listCustomInvoicePrint.get(i).getHSNCode() != null && !listCustomInvoicePrint.get(i).getHSNCode().equalsIgnoreCase("")) {
                        productDescription += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getHSNCode().trim(), 16);
                    }
                    if (listCustomInvoicePrint.get(i).getIsFree() != null && listCustomInvoicePrint.get(i).getIsFree()) {
                        productDescription += " " + utils.rightTextTrimSpace("" + String.format("%.2f", listCustomInvoicePrint.get(i).getFreeQty()), 5);
                    } else {
                        productDescription += " " + utils.rightTextTrimSpace("" + String.format("%.2f", listCustomInvoicePrint.get(i).getInvoiceQty()), 5);
                    }
                    if (listCustomInvoicePrint.get(i).getIsFree() != null && listCustomInvoicePrint.get(i).getIsFree()) {
                        productDescription += utils.rightTextTrimSpace(" 0.00", 10);
                    } else {
                        productDescription += utils.rightTextTrimSpace(" " + String.format("%.2f", listCustomInvoicePrint.get(i).getProductAmount()), 10);
                    }
                } else if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_order))) {
                    if (listCustomInvoicePrint.get(i).getHSNCode() != null && !listCustomInvoicePrint.get(i).getHSNCode().equalsIgnoreCase("")) {
                        productDescription += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getHSNCode().trim(), 22);
                    }
                    if (listCustomInvoicePrint.get(i).getIsFree() != null && listCustomInvoicePrint.get(i).getIsFree()) {
                        productDescription += " " + utils.rightTextTrimSpace("" + String.format("%.2f", listCustomInvoicePrint.get(i).getFreeQty()), 9);
                    } else {
                        productDescription += " " + utils.rightTextTrimSpace("" + String.format("%.2f", listCustomInvoicePrint.get(i).getInvoiceQty()), 9);
                    }
                }
                // Discount rows only for charged lines of a sales invoice; a null isFree prints
                // none.
                if (listCustomInvoicePrint.get(i).getIsFree() != null && !listCustomInvoicePrint.get(i).getIsFree()) {
                    if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {
                        for (int j = 0; j < listCustomInvoicePrint.get(i).getDiscounts().size(); j++) {
                            if (listCustomInvoicePrint.get(i).getDiscounts().get(j).getParticulars() != null && !listCustomInvoicePrint.get(i).getDiscounts().get(j).getParticulars().trim().equalsIgnoreCase("")) {
                                productDescription += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getDiscounts().get(j).getParticulars(), 16);
                            }
                            // Each discount row: particulars 16, then a space and either the rate
                            // in 5, or the percentage in 4 plus "%", or 5 blanks, then the amount
                            // in 10. The rate is printed when both are positive.
                            if (listCustomInvoicePrint.get(i).getDiscounts().get(j).getDiscountRate() != null && listCustomInvoicePrint.get(i).getDiscounts().get(j).getDiscountRate() > 0) {
                                productDescription += " " + utils.rightTextTrimSpace("" + String.format("%.2f", listCustomInvoicePrint.get(i).getDiscounts().get(j).getDiscountRate()), 5);
                            } else if (listCustomInvoicePrint.get(i).getDiscounts().get(j).getDiscountPercentage() != null && listCustomInvoicePrint.get(i).getDiscounts().get(j).getDiscountPercentage() > 0) {
                                productDescription += " " + utils.rightTextTrimSpace("" + String.format("%.2f", listCustomInvoicePrint.get(i).getDiscounts().get(j).getDiscountPercentage()), 4) + "%";
                            } else {
                                productDescription += " " + utils.rightTextTrimSpace("", 5);
                            }


                            if (listCustomInvoicePrint.get(i).getDiscounts().get(j).getAmount() != null) {
                                productDescription += utils.rightTextTrimSpace(" " + String.format("%.2f", listCustomInvoicePrint.get(i).getDiscounts().get(j).getAmount()), 10);
                            }
                        }
                    }
                }
                productDescription += dashLine;
            }
        }
        return productDescription;
    }

    /**
     * The same rows as getPrintItemPart2Inch widened to 48 columns for printReplacement3Inch: name
     * 48, or 38 plus " FREE ITEM"; HSN 24 + 1 + quantity 9 + amount 14; sales order HSN 38 + 1 +
     * 9; discount rows 24 + 1 + 9 + 14.
     */
    private String getPrintItemPart3Inch(ArrayList<InvoiceProduct> listCustomInvoicePrint) {
        String productDescription = "";
        if (listCustomInvoicePrint != null && listCustomInvoicePrint.size() > 0) {
            for (int i = 0; i < listCustomInvoicePrint.size(); i++) {
                if (listCustomInvoicePrint.get(i).getUnitIdOfInvoiceQty() != null && listCustomInvoicePrint.get(i).getUnitIdOfInvoiceQty() == 1) {
                    if (listCustomInvoicePrint.get(i).getIsFree() != null && listCustomInvoicePrint.get(i).getIsFree()) {
                        productDescription += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getProductDescription().trim() + " (PKTS)", 38) + " FREE ITEM";
                    } else {
                        productDescription += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getProductDescription().trim() + " (PKTS)", 48);
                    }
                } else if (listCustomInvoicePrint.get(i).getUnitIdOfInvoiceQty() != null && listCustomInvoicePrint.get(i).getUnitIdOfInvoiceQty() == 2) {
                    if (listCustomInvoicePrint.get(i).getIsFree() != null && listCustomInvoicePrint.get(i).getIsFree()) {
                        productDescription += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getProductDescription().trim() + " (KGS)", 38) + " FREE ITEM";
                    } else {
                        productDescription += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getProductDescription().trim() + " (KGS)", 48);
                    }
                } else if (listCustomInvoicePrint.get(i).getUnitIdOfInvoiceQty() != null && listCustomInvoicePrint.get(i).getUnitIdOfInvoiceQty() == 3) {
                    if (listCustomInvoicePrint.get(i).getIsFree() != null && listCustomInvoicePrint.get(i).getIsFree()) {
                        productDescription += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getProductDescription().trim() + " (PKTS)", 38) + " FREE ITEM";
                    } else {
                        productDescription += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getProductDescription().trim() + " (PKTS)", 48);
                    }
                }
                if (type != null && !type.equalsIgnoreCase("") && (type.equalsIgnoreCase(getString(R.string.lbl_replacement)) || type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice)) || type.equalsIgnoreCase(getString(R.string.lbl_sales_return)))) {
                    if (listCustomInvoicePrint.get(i).getHSNCode() != null && !listCustomInvoicePrint.get(i).getHSNCode().equalsIgnoreCase("")) {
                        productDescription += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getHSNCode().trim(), 24);
                    }
                    if (listCustomInvoicePrint.get(i).getIsFree() != null && listCustomInvoicePrint.get(i).getIsFree()) {
                        productDescription += " " + utils.rightTextTrimSpace("" + String.format("%.2f", listCustomInvoicePrint.get(i).getFreeQty()), 9);
                    } else {
                        productDescription += " " + utils.rightTextTrimSpace("" + String.format("%.2f", listCustomInvoicePrint.get(i).getInvoiceQty()), 9);
                    }
                    if (listCustomInvoicePrint.get(i).getIsFree() != null && listCustomInvoicePrint.get(i).getIsFree()) {
                        productDescription += utils.rightTextTrimSpace(" 0.00", 14);
                    } else {
                        productDescription += utils.rightTextTrimSpace(" " + String.format("%.2f", listCustomInvoicePrint.get(i).getProductAmount()), 14);
                    }
                } else if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_order))) {
                    if (listCustomInvoicePrint.get(i).getHSNCode() != null && !listCustomInvoicePrint.get(i).getHSNCode().equalsIgnoreCase("")) {
                        productDescription += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getHSNCode().trim(), 38);
                    }
                    if (listCustomInvoicePrint.get(i).getIsFree() != null && listCustomInvoicePrint.get(i).getIsFree()) {
                        productDescription += " " + utils.rightTextTrimSpace("" + String.format("%.2f", listCustomInvoicePrint.get(i).getFreeQty()), 9);
                    } else {
                        productDescription += " " + utils.rightTextTrimSpace("" + String.format("%.2f", listCustomInvoicePrint.get(i).getInvoiceQty()), 9);
                    }
                }
                if (listCustomInvoicePrint.get(i).getIsFree() != null && !listCustomInvoicePrint.get(i).getIsFree()) {
                    if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {
                        for (int j = 0; j < listCustomInvoicePrint.get(i).getDiscounts().size(); j++) {
                            if (listCustomInvoicePrint.get(i).getDiscounts().get(j).getParticulars() != null && !listCustomInvoicePrint.get(i).getDiscounts().get(j).getParticulars().trim().equalsIgnoreCase("")) {
                                productDescription += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getDiscounts().get(j).getParticulars(), 24);
                            }
                            if (listCustomInvoicePrint.get(i).getDiscounts().get(j).getDiscountRate() != null && listCustomInvoicePrint.get(i).getDiscounts().get(j).getDiscountRate() > 0) {
                                productDescription += " " + utils.rightTextTrimSpace("" + String.format("%.2f", listCustomInvoicePrint.get(i).getDiscounts().get(j).getDiscountRate()), 9);
                            } else if (listCustomInvoicePrint.get(i).getDiscounts().get(j).getDiscountPercentage() != null && listCustomInvoicePrint.get(i).getDiscounts().get(j).getDiscountPercentage() > 0) {
                                // 8 digits plus "%" take the same 9 columns as a rate.
                                productDescription += " " + utils.rightTextTrimSpace("" + String.format("%.2f", listCustomInvoicePrint.get(i).getDiscounts().get(j).getDiscountPercentage()), 8) + "%";
                            } else {
                                productDescription += " " + utils.rightTextTrimSpace("", 9);
                            }

                            if (listCustomInvoicePrint.get(i).getDiscounts().get(j).getAmount() != null) {
                                productDescription += utils.rightTextTrimSpace(" " + String.format("%.2f", listCustomInvoicePrint.get(i).getDiscounts().get(j).getAmount()), 14);
                            }
                        }
                    }
                }
                productDescription += dashLine;
            }
        }
        return productDescription;
    }


    private String getPrintThirdVersionItemPart2Inch(ArrayList<CustomInvoicePrint> listCustomInvoicePrint) {
        String itemP2 = "";
        if (listCustomInvoicePrint != null && listCustomInvoicePrint.size() > 0) {
            for (int i = 0; i < listCustomInvoicePrint.size(); i++) {
                if (listCustomInvoicePrint.get(i).getTaxPercentage() != null && listCustomInvoicePrint.get(i).getTaxPercentage() > 0) {
                    // Sorting by id fixes the order of the names in the heading; it sorts the tax
                    // list the group holds.
                    Collections.sort(listCustomInvoicePrint.get(i).getTax(), new Comparator<Tax>() {
                        @Override
                        public int compare(Tax lhs, Tax rhs) {
                            if (lhs.getTaxId() != null && rhs.getTaxId() != null) {
                                return lhs.getTaxId().intValue() - rhs.getTaxId().intValue();
                            }
                            return 0;
                        }
                    });

                    String taxLine = (i + 1) + ". ";
                    for (int j = 0; j < listCustomInvoicePrint.get(i).getTax().size(); j++) {
                        if (listCustomInvoicePrint.get(i).getTax().get(j).getTaxName() != null && !listCustomInvoicePrint.get(i).getTax().get(j).getTaxName().trim().equalsIgnoreCase("")) {
                            taxLine += listCustomInvoicePrint.get(i).getTax().get(j).getTaxName().trim() + "@" + listCustomInvoicePrint.get(i).getTaxPercentage() + " ";
                        }
                    }
                    itemP2 += utils.leftTextTrimSpace(taxLine.trim(), 32);
                }

                if (listCustomInvoicePrint.get(i).getProducts() != null && listCustomInvoicePrint.get(i).getProducts().size() > 0) {
                    for (int k = 0; k < listCustomInvoicePrint.get(i).getProducts().size(); k++) {
                        if (listCustomInvoicePrint.get(i).getProducts().get(k).getUnitIdOfInvoiceQty() != null && listCustomInvoicePrint.get(i).getProducts().get(k).getUnitIdOfInvoiceQty() == 1) {
                            if (listCustomInvoicePrint.get(i).getProducts().get(k).getIsFree() != null && listCustomInvoicePrint.get(i).getProducts().get(k).getIsFree()) {
                                itemP2 += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getProducts().get(k).getProductDescription().trim() + " (" + "PKTS" + ")", 22) + " FREE ITEM";
                            } else {
                                itemP2 += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getProducts().get(k).getProductDescription().trim() + " (" + "PKTS" + ")", 32);
                            }

                        } else if (listCustomInvoicePrint.get(i).getProducts().get(k).getUnitIdOfInvoiceQty() != null && listCustomInvoicePrint.get(i).getProducts().get(k).getUnitIdOfInvoiceQty() == 2) {
                            if (listCustomInvoicePrint.get(i).getProducts().get(k).getIsFree() != null && listCustomInvoicePrint.get(i).getProducts().get(k).getIsFree()) {
                                itemP2 += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getProducts().get(k).getProductDescription().trim() + " (" + "KGS" + ")", 22) + " FREE ITEM";
                            } else {
                                itemP2 += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getProducts().get(k).getProductDescription().trim() + " (" + "KGS" + ")", 32);
                            }

                        } else if (listCustomInvoicePrint.get(i).getProducts().get(k).getUnitIdOfInvoiceQty() != null && listCustomInvoicePrint.get(i).getProducts().get(k).getUnitIdOfInvoiceQty() == 3) {
                            if (listCustomInvoicePrint.get(i).getProducts().get(k).getIsFree() != null && listCustomInvoicePrint.get(i).getProducts().get(k).getIsFree()) {
                                itemP2 += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getProducts().get(k).getProductDescription().trim() + " (" + "PKTS" + ")", 22) + " FREE ITEM";
                            } else {
                                itemP2 += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getProducts().get(k).getProductDescription().trim() + " (" + "PKTS" + ")", 32);
                            }

                        }
                        // A missing HSN still takes 11 blank columns, so the number columns stay
                        // aligned.
                        if (listCustomInvoicePrint.get(i).getProducts().get(k).getHSNCode() != null && !listCustomInvoicePrint.get(i).getProducts().get(k).getHSNCode().equalsIgnoreCase("")) {
                            itemP2 += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getProducts().get(k).getHSNCode().trim(), 11);
                        } else {
                            itemP2 += utils.leftTextTrimSpace("", 11);
                        }
                        // Free lines print rate 0.00; their quantity is loaded KG with three
                        // decimals when the free unit is 2, else loaded packs.
                        if (listCustomInvoicePrint.get(i).getProducts().get(k).getIsFree() != null && listCustomInvoicePrint.get(i).getProducts().get(k).getIsFree()) {
                            if (listCustomInvoicePrint.get(i).getProducts().get(k).getLoadedPack() != null) {
                                if (listCustomInvoicePrint.get(i).getProducts().get(k).getUnitIdOfFreeQty() != null) {
                                    if (listCustomInvoicePrint.get(i).getProducts().get(k).getUnitIdOfFreeQty() == 2) {
                                        itemP2 += " " + utils.rightTextTrimSpace(String.format("%.2f", 0.00), 5);
                                        itemP2 += " " + utils.rightTextTrimSpace(String.format("%.3f", listCustomInvoicePrint.get(i).getProducts().get(k).getLoadedKG()), 5);
                                    } else {
                                        itemP2 += " " + utils.rightTextTrimSpace(String.format("%.2f", 0.00), 5);
                                        itemP2 += " " + utils.rightTextTrimSpace(String.format("%.2f", Double.parseDouble(String.valueOf(listCustomInvoicePrint.get(i).getProducts().get(k).getLoadedPack()))), 5);
                                    }
                                } else {
                                    itemP2 += " " + utils.rightTextTrimSpace(String.format("%.2f", 0.00), 5);
                                    itemP2 += " " + utils.rightTextTrimSpace(String.format("%.2f", Double.parseDouble(String.valueOf(listCustomInvoicePrint.get(i).getProducts().get(k).getLoadedPack()))), 6);
                                }
                            }
                        } else if (listCustomInvoicePrint.get(i).getProducts().get(k).getUnitIdOfInvoiceQty() != null) {
                            if (listCustomInvoicePrint.get(i).getProducts().get(k).getUnitIdOfInvoiceQty() == 1 || listCustomInvoicePrint.get(i).getProducts().get(k).getUnitIdOfInvoiceQty() == 3) {
                                itemP2 += " " + utils.rightTextTrimSpace(String.format("%.2f", listCustomInvoicePrint.get(i).getProducts().get(k).getMRP()), 5);
                                // Double.parseDouble(String.valueOf(...)) turns the integer pack
                                // count into a double for %.2f, so 10 prints as "10.00".
                                itemP2 += " " + utils.rightTextTrimSpace(String.format("%.2f", Double.parseDouble(String.valueOf(listCustomInvoicePrint.get(i).getProducts().get(k).getLoadedPack()))), 5);

                            } else if (listCustomInvoicePrint.get(i).getProducts().get(k).getUnitIdOfInvoiceQty() == 2) {
                                itemP2 += " " + utils.rightTextTrimSpace(String.format("%.2f", listCustomInvoicePrint.get(i).getProducts().get(k).getRate()), 5);
                                itemP2 += " " + utils.rightTextTrimSpace(String.format("%.3f", listCustomInvoicePrint.get(i).getProducts().get(k).getLoadedKG()), 5);
                            } else {
                                itemP2 += " " + utils.rightTextTrimSpace(String.format("%.2f", listCustomInvoicePrint.get(i).getProducts().get(k).getMRP()), 5);
                                itemP2 += " " + utils.rightTextTrimSpace(String.format("%.2f", Double.parseDouble(String.valueOf(listCustomInvoicePrint.get(i).getProducts().get(k).getLoadedPack()))), 5);
                            }
                        } else {
                            itemP2 += " " + utils.rightTextTrimSpace(String.format("%.3f", listCustomInvoicePrint.get(i).getProducts().get(k).getLoadedKG()), 11);
                        }
                        // Amount 9 wide; free lines always print 0.00.
                        if (listCustomInvoicePrint.get(i).getProducts().get(k).getIsFree() != null && listCustomInvoicePrint.get(i).getProducts().get(k).getIsFree()) {
                            itemP2 += utils.rightTextTrimSpace(" 0.00", 9);
                        } else {
                            itemP2 += utils.rightTextTrimSpace(" " + String.format("%.2f", listCustomInvoicePrint.get(i).getProducts().get(k).getProductAmount()), 9);
                        }
                    }
                }
            }
        }
        return itemP2;
    }

    /** GET Invoice Printable String 3 inch */
    private String getPrintThirdVersionItemPart3Inch(ArrayList<CustomInvoicePrint> groupData) {
        // The 48-column version of the group rows: heading 48, name 48 or 38 plus " FREE ITEM",
        // then HSN 18, rate 1 + 9, quantity 1 + 9 and amount 10. Lines with no unit show loaded KG
        // across 1 + 19 in place of rate and quantity.
        String printPart = "";
        if (groupData != null && groupData.size() > 0) {
            for (int i = 0; i < groupData.size(); i++) {
                if (groupData.get(i).getTaxPercentage() != null && groupData.get(i).getTaxPercentage() > 0) {
                    // Order taxes by id so the tax names always print in the same sequence
                    Collections.sort(groupData.get(i).getTax(), new Comparator<Tax>() {
                        @Override
                        public int compare(Tax tax1, Tax tax2) {
                            if (tax1.getTaxId() != null && tax2.getTaxId() != null) {
                                return tax1.getTaxId().intValue() - tax2.getTaxId().intValue();
                            }
                            return 0;
                        }
                    });
                    String financeTaxName = (i + 1) + ". ";
                    for (int u = 0; u < groupData.get(i).getTax().size(); u++) {
                        if (groupData.get(i).getTax().get(u).getTaxName() != null && !groupData.get(i).getTax().get(u).getTaxName().trim().equalsIgnoreCase("")) {
                            financeTaxName = financeTaxName + groupData.get(i).getTax().get(u).getTaxName().trim() + "@" + groupData.get(i).getTaxPercentage() + " ";
                        }
                    }
                    printPart = printPart + utils.leftTextTrimSpace(financeTaxName.trim(), 48);
                }
                if (groupData.get(i).getProducts() != null && groupData.get(i).getProducts().size() > 0) {
                    for (int j = 0; j < groupData.get(i).getProducts().size(); j++) {
                        if (groupData.get(i).getProducts().get(j).getUnitIdOfInvoiceQty() != null &&
                                groupData.get(i).getProducts().get(j).getUnitIdOfInvoiceQty() == 1) {
                            if (groupData.get(i).getProducts().get(j).getIsFree() != null &&
                                    groupData.get(i).getProducts().get(j).getIsFree()) {
                                printPart = printPart + utils.leftTextTrimSpace(groupData.get(i).getProducts().get(j).getProductDescription().trim() + " (PKTS)", 38)+
                                        " FREE ITEM";
                            } else {
                                printPart = printPart + utils.leftTextTrimSpace(groupData.get(i).getProducts().get(j).getProductDescription().trim() + " (PKTS)", 48);
                            }
                        } else if (groupData.get(i).getProducts().get(j).getUnitIdOfInvoiceQty() != null &&
                                groupData.get(i).getProducts().get(j).getUnitIdOfInvoiceQty() == 2) {
                            if (groupData.get(i).getProducts().get(j).getIsFree() != null &&
                                    groupData.get(i).getProducts().get(j).getIsFree()) {
                                printPart = printPart + utils.leftTextTrimSpace(groupData.get(i).getProducts().get(j).getProductDescription().trim() + " (KGS)", 38)+
                                        " FREE ITEM";
                            } else {
                                printPart = printPart + utils.leftTextTrimSpace(groupData.get(i).getProducts().get(j).getProductDescription().trim() + " (KGS)", 48);
                            }
                        } else if (groupData.get(i).getProducts().get(j).getUnitIdOfInvoiceQty() != null &&
                                groupData.get(i).getProducts().get(j).getUnitIdOfInvoiceQty() == 3) {
                            if (groupData.get(i).getProducts().get(j).getIsFree() != null &&
                                    groupData.get(i).getProducts().get(j).getIsFree()) {
                                printPart = printPart + utils.leftTextTrimSpace(groupData.get(i).getProducts().get(j).getProductDescription().trim() + " (PKTS)", 38)+
                                        " FREE ITEM";
                            } else {
                                printPart = printPart + utils.leftTextTrimSpace(groupData.get(i).getProducts().get(j).getProductDescription().trim() + " (PKTS)", 48);
                            }
                        }

                        // HSN code
                        if (groupData.get(i).getProducts().get(j).getHSNCode() != null && !groupData.get(i).getProducts().get(j).getHSNCode().equalsIgnoreCase("")) {
                            // A missing HSN still takes 18 blank columns, keeping the numbers
                            // under their heads.
                            printPart = printPart + utils.leftTextTrimSpace(groupData.get(i).getProducts().get(j).getHSNCode().trim(), 18);
                        }else {
                            printPart = printPart + utils.leftTextTrimSpace("", 18);
                        }

                        // Rate, Qty
                        if (groupData.get(i).getProducts().get(j).getIsFree() != null &&
                                groupData.get(i).getProducts().get(j).getIsFree()) {
                            // Free lines with no loaded pack value print neither rate nor
                            // quantity.
                            if (groupData.get(i).getProducts().get(j).getLoadedPack() != null) {
                                if (groupData.get(i).getProducts().get(j).getUnitIdOfFreeQty() != null) {
                                    if (groupData.get(i).getProducts().get(j).getUnitIdOfFreeQty() == 2) {
                                        printPart = printPart + " " + utils.rightTextTrimSpace(String.format("%.2f", 0.0), 9);
                                        printPart = printPart + " " + utils.rightTextTrimSpace(String.format("%.3f", groupData.get(i).getProducts().get(j).getLoadedKG()), 9);
                                    } else {
                                        printPart = printPart + " " + utils.rightTextTrimSpace(String.format("%.2f",0.0), 9);
                                        printPart = printPart + " " + utils.rightTextTrimSpace(String.format("%.2f",Double.parseDouble(String.valueOf(groupData.get(i).getProducts().get(j).getLoadedPack()))), 9);
                                    }
                                } else {
                                    printPart = printPart + " " + utils.rightTextTrimSpace(String.format("%.2f", 0.0), 9);
                                    printPart = printPart + " " + utils.rightTextTrimSpace(String.format("%.2f",Double.parseDouble(String.valueOf(groupData.get(i).getProducts().get(j).getLoadedPack()))), 9);
                                }
                            }
                        } else {
                            // Unit 1 or 3 prints MRP with packs, unit 2 rate with KG; any other
                            // unit falls back to MRP with packs.
                            if (groupData.get(i).getProducts().get(j).getUnitIdOfInvoiceQty() != null) {
                                if (groupData.get(i).getProducts().get(j).getUnitIdOfInvoiceQty() == 1 ||
                                        groupData.get(i).getProducts().get(j).getUnitIdOfInvoiceQty() == 3) {
                                    printPart = printPart + " " + utils.rightTextTrimSpace(String.format("%.2f", groupData.get(i).getProducts().get(j).getMRP()), 9);
                                    printPart = printPart + " " + utils.rightTextTrimSpace(String.format("%.2f",Double.parseDouble(String.valueOf(groupData.get(i).getProducts().get(j).getLoadedPack()))), 9);
                                } else if (groupData.get(i).getProducts().get(j).getUnitIdOfInvoiceQty() == 2) {
                                    printPart = printPart + " " + utils.rightTextTrimSpace(String.format("%.2f", groupData.get(i).getProducts().get(j).getRate()), 9);
                                    printPart = printPart + " " + utils.rightTextTrimSpace(String.format("%.3f", groupData.get(i).getProducts().get(j).getLoadedKG()), 9);
                                } else {
                                    printPart = printPart + " " + utils.rightTextTrimSpace(String.format("%.2f", groupData.get(i).getProducts().get(j).getMRP()), 9);
                                    printPart = printPart + " " + utils.rightTextTrimSpace(String.format("%.2f",Double.parseDouble(String.valueOf(groupData.get(i).getProducts().get(j).getLoadedPack()))), 9);
                                }
                            } else {
                                printPart = printPart + " " + utils.rightTextTrimSpace(String.format("%.3f", groupData.get(i).getProducts().get(j).getLoadedKG()), 19);
                            }
                        }
                        if (groupData.get(i).getProducts().get(j).getIsFree() != null &&
                                groupData.get(i).getProducts().get(j).getIsFree()) {
                            printPart = printPart + utils.rightTextTrimSpace(" 0.00", 10);
                        } else {
                            printPart = printPart + utils.rightTextTrimSpace(" " + String.format("%.2f", groupData.get(i).getProducts().get(j).getProductAmount()), 10);
                        }
                    }
                }
            }
        }
        return printPart;
    }

    /** GET GST Printable String 2 inch */
    private String getPrintGSTPart2Inch(ArrayList<CustomGSTPrint> groupData) {
        // Two rows per group above zero percent: "n. name" padded to 32, then taxable 15, tax 1 +
        // 7 and total 1 + 8. Numbers are formatted by utils.roundDecimals.
        String printPart = "";
        if (groupData != null && groupData.size() > 0) {
            for (int i = 0; i < groupData.size(); i++) {
                if (groupData.get(i).getTaxPercentage() != null &&
                        groupData.get(i).getTaxPercentage() > 0) {
                    printPart = printPart + utils.leftTextTrimSpace((i + 1) + ". " + groupData.get(i).getTaxName().trim(), 32);
                    printPart = printPart + utils.rightTextTrimSpace(String.valueOf(utils.roundDecimals(groupData.get(i).getTaxable())), 15);
                    printPart = printPart + " " + utils.rightTextTrimSpace(String.valueOf(utils.roundDecimals(groupData.get(i).getTaxAmount())), 7);
                    printPart = printPart + " " + utils.rightTextTrimSpace(String.valueOf(utils.roundDecimals(groupData.get(i).getProductAmount())), 8);
                }
            }
        }
        return printPart;
    }

    /** GET GST Printable String 3 inch */
    private String getPrintGSTPart3Inch(ArrayList<CustomGSTPrint> groupData) {
        // One 48-column row per group above zero percent: number 4, name 18, taxable 9, tax 7 and
        // total 10, matching the heading in printThirdVersionInvoice3Inch.
        String printPart = "";
        if (groupData != null && groupData.size() > 0) {
            for (int i = 0; i < groupData.size(); i++) {
                if (groupData.get(i).getTaxPercentage() != null &&
                        groupData.get(i).getTaxPercentage() > 0) {
                    printPart = printPart + utils.leftTextTrimSpace((i + 1) + ". ", 4);
                    printPart = printPart + utils.leftTextTrimSpace(groupData.get(i).getTaxName().trim(), 18);
                    printPart = printPart + utils.rightTextTrimSpace(String.valueOf(utils.roundDecimals(groupData.get(i).getTaxable())), 9);
                    printPart = printPart + utils.rightTextTrimSpace(String.valueOf(utils.roundDecimals(groupData.get(i).getTaxAmount())), 7);
                    printPart = printPart + utils.rightTextTrimSpace(String.valueOf(utils.roundDecimals(groupData.get(i).getProductAmount())), 10);
                }
            }
        }
        return printPart;
    }

    /** Print Receipt Information 2 inch */
    private String printReceipt2Inch() {
        // Returns an empty string unless a receipt with an entry number was fetched; each field
        // row is a 13-character label plus a 19-wide value, and blank rows frame the vendor block.
        String str = "";
        if (mPaymentReceiptDetail != null && mPaymentReceiptDetail.getEntryNo() != null) {
            String dataReceipt = "";
            dataReceipt = dataReceipt + utils.leftTextTrimSpace("PAYMENT RECEIPT", 32);
            dataReceipt = dataReceipt + blankLine;
            if (mPaymentReceiptDetail.getVendorName() != null) {
                dataReceipt = dataReceipt + utils.leftTextTrimSpace(mPaymentReceiptDetail.getVendorName().trim(), 32);
            }
            dataReceipt = dataReceipt + blankLine;
            dataReceipt = dataReceipt + dashLine;
            dataReceipt = dataReceipt + blankLine;
            if (mPaymentReceiptDetail.getEntryDate() != null) {
                // 13 + 19 = 32 for every field row; date, number, customer, amount and mode print
                // when non-null, cheque and e-payment fields only when non-blank.
                dataReceipt = dataReceipt + "DATE       : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getEntryDate().trim(), 19);
            }
            if (mPaymentReceiptDetail.getReceiptNo() != null) {
                dataReceipt = dataReceipt + "RCPT NO    : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getReceiptNo().trim(), 19);
            }
            if (mPaymentReceiptDetail.getCustomerName() != null) {
                dataReceipt = dataReceipt + "CUST       : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getCustomerName().trim(), 19);
            }
            if (mPaymentReceiptDetail.getReceivedAmount() != null) {
                dataReceipt = dataReceipt + "RCV AMT    : " + utils.leftTextTrimSpace(String.valueOf(String.format("%.2f", mPaymentReceiptDetail.getReceivedAmount())), 19);
            }
            if (mPaymentReceiptDetail.getPaymentTypeName() != null) {
                dataReceipt = dataReceipt + "PMT MODE   : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getPaymentTypeName().trim(), 19);
            }
            if (mPaymentReceiptDetail.getChequeDate() != null && !mPaymentReceiptDetail.getChequeDate().trim().equalsIgnoreCase("")) {
                dataReceipt = dataReceipt + "CHQ DATE   : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getChequeDate().trim(), 19);
            }
            if (mPaymentReceiptDetail.getChequeNo() != null && !mPaymentReceiptDetail.getChequeNo().trim().equalsIgnoreCase("")) {
                dataReceipt = dataReceipt + "CHQ NO.    : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getChequeNo().trim(), 19);
            }
            if (mPaymentReceiptDetail.getEPaymentDate() != null && !mPaymentReceiptDetail.getEPaymentDate().trim().equalsIgnoreCase("")) {
                dataReceipt = dataReceipt + "E-PMT DATE : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getEPaymentDate().trim(), 19);
            }
            if (mPaymentReceiptDetail.getEPaymentRefrenceNo() != null && !mPaymentReceiptDetail.getEPaymentRefrenceNo().trim().equalsIgnoreCase("")) {
                dataReceipt = dataReceipt + "REF NO.    : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getEPaymentRefrenceNo().trim(), 19);
            }
            if (mPaymentReceiptDetail.getCustomerBankName() != null && !mPaymentReceiptDetail.getCustomerBankName().trim().equalsIgnoreCase("")) {
                dataReceipt = dataReceipt + "BANK       : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getCustomerBankName().trim(), 19);
            }
            if (mPaymentReceiptDetail.getSalesExecutiveName() != null && !mPaymentReceiptDetail.getSalesExecutiveName().trim().equalsIgnoreCase("")) {
                dataReceipt = dataReceipt + "RCV BY     : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getSalesExecutiveName().trim(), 19);
            }
            dataReceipt = dataReceipt + blankLine;
            dataReceipt = dataReceipt + dashLine;
            dataReceipt = dataReceipt + utils.leftTextTrimSpace("SIGN       : ", 32);
            dataReceipt = dataReceipt + blankLine;
            // Cheque receipts add the "Credit Subject to realization" row.
            if (mPaymentReceiptDetail.getPaymentTypeName() != null && !mPaymentReceiptDetail.getPaymentTypeName().equalsIgnoreCase("")) {
                if (mPaymentReceiptDetail.getPaymentTypeName().equalsIgnoreCase(getString(R.string.lbl_cheque))) {
                    dataReceipt = dataReceipt + utils.leftTextTrimSpace("Credit Subject to realization", 32);
                }
            }
            dataReceipt = dataReceipt + blankLine;
            dataReceipt = dataReceipt + blankLine;
            dataReceipt = dataReceipt + blankLine;
            // Break the receipt into 32-character printer lines
            for(int i = 0;i < dataReceipt.length();i++) {
                if(i % 32 == 0  && i != 0) {
                    str = str + "\n";
                }
                str += dataReceipt.charAt(i);

            }
            Logg.e("Receipt ==> ", str);
        }
        return str;
    }

    /**
     * Loads beat codes from the server, fills the spinner, chooses a beat and loads its retailers.
     * For the distributor executive role it prefers the logged-in user's beat planned for today;
     * otherwise it takes the first distinct beat.
     */
    private void myBeatCodeListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        Call<MyBeatPlanningDetailPojo> call = RetrofitClient.getApiEndPoint().myBeatCodeListDetails(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(),
                SessionManager.getParentPartyID(), WBTea.res.getString(R.string.lbl_mobile));
        Logg.e("DistributorId", SessionManager.getParentPartyID());
        Logg.e("SalesExecutiveId", SessionManager.getUserId());
        call.enqueue(new Callback<MyBeatPlanningDetailPojo>() {
            @Override
            public void onResponse(Call<MyBeatPlanningDetailPojo> call, Response<MyBeatPlanningDetailPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            int ResponseCode = response.body().getMessage().getResponseCode();
                            if (ResponseCode == 1) {
                                if (response.body().getBeatCodesGrid() != null) {
                                    if (response.body().getBeatCodesGrid().getBeatcodes() != null && response.body().getBeatCodesGrid().getBeatcodes().size() > 0) {
                                        myAllBeatCodes = new ArrayList<>();
                                        // myAllBeatCodes is filtered by role here, while the
                                        // spinner list below is made from the full response, not
                                        // from myAllBeatCodes.
                                        if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
                                            for (int k = 0; k < response.body().getBeatCodesGrid().getBeatcodes().size(); k++) {
                                                if (response.body().getBeatCodesGrid().getBeatcodes().get(k).getSalesExecutiveId() != null && response.body().getBeatCodesGrid().getBeatcodes().get(k).getSalesExecutiveId().equals(SessionManager.getUserId())) {
                                                    myAllBeatCodes.add(response.body().getBeatCodesGrid().getBeatcodes().get(k));
                                                }
                                            }
                                        } else {
                                            myAllBeatCodes = (ArrayList<MyBeatCode>) response.body().getBeatCodesGrid().getBeatcodes();
                                        }
                                        myDistinctBeatCodes = new ArrayList<>();
                                        myDistinctBeatCodes = utils.removeDuplicatesBeatCode((ArrayList<MyBeatCode>) response.body().getBeatCodesGrid().getBeatcodes());
                                        if (myDistinctBeatCodes != null && myDistinctBeatCodes.size() > 0) {
                                            mBeatPlanningListAdapter = new BeatPlanningListAdapter(mActivity, myDistinctBeatCodes);
                                            spnBeatCode.setAdapter(mBeatPlanningListAdapter);
                                            // Applies the last position stored by the spinner
                                            // listener, or 0.
                                            spnBeatCode.setSelection(selectedSalesExecutivePos);
                                            layoutSpinner.setVisibility(View.VISIBLE);

                                            MyBeatCode selectedBeatCodeDetail = null;
                                            if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
                                                if (response.body().getTodayBeatPlanningList() != null && response.body().getTodayBeatPlanningList().getBeatcodes() != null && response.body().getTodayBeatPlanningList().getBeatcodes().size() > 0) {
                                                    // Prefer today's planned beat of this sales executive, else the first beat
                                                    boolean isBeatPlanned = false;
                                                    for (int i = 0; i < response.body().getTodayBeatPlanningList().getBeatcodes().size(); i++) {
                                                        if (response.body().getTodayBeatPlanningList().getBeatcodes().get(i).getSalesExecutiveId() != null
                                                                && response.body().getTodayBeatPlanningList().getBeatcodes().get(i).getSalesExecutiveId().equals(SessionManager.getUserId())) {
                                                            selectedBeatCodeDetail = response.body().getTodayBeatPlanningList().getBeatcodes().get(i);
                                                            for (int c = 0; c < myDistinctBeatCodes.size(); c++) {
                                                                // Today's beat is matched to a spinner row by
                                                                // trimmed code, ignoring case. Without a match the
                                                                // spinner keeps its earlier position while the
                                                                // planned beat is still the one whose retailers
                                                                // load.
                                                                if (myDistinctBeatCodes.get(c).getBeatCode().trim().equalsIgnoreCase(selectedBeatCodeDetail.getBeatCode().trim())) {
                                                                    selectedSalesExecutivePos = c;
                                                                    spnBeatCode.setSelection(selectedSalesExecutivePos);
                                                                    break;
                                                                }
                                                            }
                                                            isBeatPlanned = true;
                                                            break;
                                                        }
                                                    }
                                                    if (!isBeatPlanned) {
                                                        selectedBeatCodeDetail = myDistinctBeatCodes.get(0);
                                                    }
                                                } else {
                                                    selectedBeatCodeDetail = myDistinctBeatCodes.get(0);
                                                }
                                            } else {
                                                selectedBeatCodeDetail = myDistinctBeatCodes.get(0);
                                            }
                                            if (selectedBeatCodeDetail != null) {
                                                if (selectedBeatCodeDetail.getBeatCode() != null && !selectedBeatCodeDetail.getBeatCode().equalsIgnoreCase("")) {
                                                    selectedBeatCode = selectedBeatCodeDetail.getBeatCode();
                                                }
                                                if (selectedBeatCodeDetail.getBeatId() != null && !selectedBeatCodeDetail.getBeatId().equalsIgnoreCase("")) {
                                                    selectedBeatId = selectedBeatCodeDetail.getBeatId();
                                                }
                                                // Reset after the selection was applied; the spinner
                                                // listener sets it again when a row is picked.
                                                selectedSalesExecutivePos = 0;
                                                if (utils.isConnectingToInternet(mActivity)) {
                                                    getBeatRetailerListAPICall(selectedBeatCode);
                                                } else {
                                                    getRetailerListOffline(selectedBeatCode);
                                                }
                                            }

                                        } else {
                                            // Every failure path shows the no-data label and hides
                                            // the list and search box; the spinner row keeps
                                            // whatever visibility it had.
                                            relMain.setVisibility(View.VISIBLE);
                                            listData.setVisibility(View.GONE);
                                            edtSearch.setVisibility(View.GONE);
                                            viewSearch.setVisibility(View.GONE);
                                            tvNoDataFound.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        relMain.setVisibility(View.VISIBLE);
                                        listData.setVisibility(View.GONE);
                                        edtSearch.setVisibility(View.GONE);
                                        viewSearch.setVisibility(View.GONE);
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    relMain.setVisibility(View.VISIBLE);
                                    listData.setVisibility(View.GONE);
                                    edtSearch.setVisibility(View.GONE);
                                    viewSearch.setVisibility(View.GONE);
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                // Code -1 ends the session: the message is shown, the session
                                // cleared and LoginActivity started as the only screen.
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intentSignIn = new Intent(mActivity, LoginActivity.class);
                                intentSignIn.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(intentSignIn);
                                mActivity.finish();
                            } else {
                                relMain.setVisibility(View.VISIBLE);
                                listData.setVisibility(View.GONE);
                                edtSearch.setVisibility(View.GONE);
                                viewSearch.setVisibility(View.GONE);
                                tvNoDataFound.setVisibility(View.VISIBLE);
                            }
                        } else {
                            relMain.setVisibility(View.VISIBLE);
                            listData.setVisibility(View.GONE);
                            edtSearch.setVisibility(View.GONE);
                            viewSearch.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        relMain.setVisibility(View.VISIBLE);
                        listData.setVisibility(View.GONE);
                        edtSearch.setVisibility(View.GONE);
                        viewSearch.setVisibility(View.GONE);
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    relMain.setVisibility(View.VISIBLE);
                    listData.setVisibility(View.GONE);
                    edtSearch.setVisibility(View.GONE);
                    viewSearch.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<MyBeatPlanningDetailPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
                relMain.setVisibility(View.VISIBLE);
                listData.setVisibility(View.GONE);
                edtSearch.setVisibility(View.GONE);
                viewSearch.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * The 48-column version of printReceipt2Inch: 13-character labels with 35-wide values.
     */
    private String printReceipt3Inch() {
        blankLine = "                                                ";
        dashLine = "------------------------------------------------";
        String receipt = "";
        if (mPaymentReceiptDetail != null && mPaymentReceiptDetail.getEntryNo() != null) {
            String enterReceipt = "";
            enterReceipt = enterReceipt + utils.leftTextTrimSpace("PAYMENT RECEIPT", 48);
            enterReceipt = enterReceipt + blankLine;

            if (mPaymentReceiptDetail.getVendorName() != null) {
                enterReceipt = enterReceipt + utils.leftTextTrimSpace(mPaymentReceiptDetail.getVendorName().trim(), 48);
            }
            enterReceipt = enterReceipt + blankLine;
            enterReceipt = enterReceipt + dashLine;
            enterReceipt = enterReceipt + blankLine;

            if (mPaymentReceiptDetail.getEntryDate() != null) {
                enterReceipt = enterReceipt + "DATE       : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getEntryDate().trim(), 35);
            }
            if (mPaymentReceiptDetail.getReceiptNo() != null) {
                enterReceipt = enterReceipt + "RCPT NO    : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getReceiptNo().trim(), 35);
            }
            if (mPaymentReceiptDetail.getCustomerName() != null) {
                enterReceipt = enterReceipt + "CUST       : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getCustomerName().trim(), 35);
            }
            if (mPaymentReceiptDetail.getReceivedAmount() != null) {
                enterReceipt = enterReceipt + "RCV AMT    : " + utils.leftTextTrimSpace(String.valueOf(String.format("%.2f", mPaymentReceiptDetail.getReceivedAmount())), 35);
            }
            if (mPaymentReceiptDetail.getPaymentTypeName() != null) {
                enterReceipt = enterReceipt + "PMT MODE   : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getPaymentTypeName().trim(), 35);
            }
            if (mPaymentReceiptDetail.getChequeDate() != null && !mPaymentReceiptDetail.getChequeDate().trim().equalsIgnoreCase("")) {
                enterReceipt = enterReceipt + "CHQ DATE   : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getChequeDate().trim(), 35);
            }
            if (mPaymentReceiptDetail.getChequeNo() != null && !mPaymentReceiptDetail.getChequeNo().trim().equalsIgnoreCase("")) {
                enterReceipt = enterReceipt + "CHQ NO.    : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getChequeNo().trim(), 35);
            }
            if (mPaymentReceiptDetail.getEPaymentDate() != null && !mPaymentReceiptDetail.getEPaymentDate().trim().equalsIgnoreCase("")) {
                enterReceipt = enterReceipt + "E-PMT DATE : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getEPaymentDate().trim(), 35);
            }
            if (mPaymentReceiptDetail.getEPaymentRefrenceNo() != null && !mPaymentReceiptDetail.getEPaymentRefrenceNo().trim().equalsIgnoreCase("")) {
                enterReceipt = enterReceipt + "REF NO.    : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getEPaymentRefrenceNo().trim(), 35);
            }
            if (mPaymentReceiptDetail.getCustomerBankName() != null && !mPaymentReceiptDetail.getCustomerBankName().trim().equalsIgnoreCase("")) {
                enterReceipt = enterReceipt + "BANK       : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getCustomerBankName().trim(), 35);
            }
            if (mPaymentReceiptDetail.getSalesExecutiveName() != null && !mPaymentReceiptDetail.getSalesExecutiveName().trim().equalsIgnoreCase("")) {
                enterReceipt = enterReceipt + "RCV BY     : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getSalesExecutiveName().trim(), 35);
            }
            enterReceipt = enterReceipt + blankLine;
            enterReceipt = enterReceipt + dashLine;
            enterReceipt = enterReceipt + utils.leftTextTrimSpace("SIGN       : ", 48);
            enterReceipt = enterReceipt + blankLine;
            if (mPaymentReceiptDetail.getPaymentTypeName() != null && !mPaymentReceiptDetail.getPaymentTypeName().equalsIgnoreCase("") && mPaymentReceiptDetail.getPaymentTypeName().equalsIgnoreCase(getString(R.string.lbl_cheque))) {
                enterReceipt = enterReceipt + utils.leftTextTrimSpace("Credit Subject to realization", 48);
            }
            enterReceipt = enterReceipt + blankLine;
            enterReceipt = enterReceipt + blankLine;
            enterReceipt = enterReceipt + blankLine;

            // Break the receipt into 48-character printer lines
            for (int i = 0; i < enterReceipt.length(); i++) {
                if (i % 48 == 0 && i != 0) {
                    receipt = receipt + "\n";
                }
                receipt = receipt + enterReceipt.charAt(i);
            }
            Logg.e("Receipt ==> ", receipt);
        }

        return receipt;
    }

    /**
     * Rest API call to get the list of retailers of the given beat code.
     */
    private void getBeatRetailerListAPICall(String beatCode) {


        // Loads one beat's retailers for the session's distributor id, with a blocking loader
        // until the reply.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        Call<BeatRetailerListPojo> call = RetrofitClient.getApiEndPoint().getBeatRetailerList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), SessionManager.getParentPartyID(), beatCode, WBTea.res.getString(R.string.lbl_mobile));

        Logg.e("DistributorId", SessionManager.getParentPartyID());
        Logg.e("beatCode", beatCode);

        call.enqueue(new Callback<BeatRetailerListPojo>() {

            /** This method is invoked when getting response */
            @Override
            public void onResponse(Call<BeatRetailerListPojo> call, Response<BeatRetailerListPojo> response) {

                // The loader is hidden before any outcome is shown, on both response and failure.
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();

                if (response.body() != null) {

                    if (response.body().getMessage() != null) {

                        if (response.body().getMessage().getResponseCode() != null) {

                            if (response.body().getMessage().getResponseCode() == 1) {

                                if (response.body().getBeatRetailers() != null && response.body().getBeatRetailers().size() > 0) {

                                    // The cast assumes the response holds an ArrayList.
                                    mBeatRetailers = new ArrayList<>();
                                    mBeatRetailers = (ArrayList<BeatRetailer>) response.body().getBeatRetailers();

                                    if (mBeatRetailers != null && mBeatRetailers.size() > 0) {

                                        // A new adapter on each load also resets timeLineModels to
                                        // the full list through its constructor, so any earlier
                                        // filter result is dropped.
                                        listData.setLayoutManager(new LinearLayoutManager(mActivity));
                                        listData.setItemAnimator(new DefaultItemAnimator());
                                        mRetailerListAdapter = new BeatPlanningRetailerListAdapter(mActivity, mBeatRetailers);
                                        listData.setAdapter(mRetailerListAdapter);
                                        mRetailerListAdapter.notifyDataSetChanged();

                                        relMain.setVisibility(View.VISIBLE);
                                        listData.setVisibility(View.VISIBLE);
                                        edtSearch.setVisibility(View.VISIBLE);
                                        viewSearch.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setVisibility(View.GONE);

                                    } else {

                                        relMain.setVisibility(View.VISIBLE);
                                        listData.setVisibility(View.GONE);
                                        edtSearch.setVisibility(View.GONE);
                                        viewSearch.setVisibility(View.GONE);
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                    }

                                } else {

                                    relMain.setVisibility(View.VISIBLE);
                                    listData.setVisibility(View.GONE);
                                    edtSearch.setVisibility(View.GONE);
                                    viewSearch.setVisibility(View.GONE);
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                }

                            } else if (response.body().getMessage().getResponseCode() == -1) {

                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                // Start again login activity,
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();

                            } else {

                                relMain.setVisibility(View.VISIBLE);
                                listData.setVisibility(View.GONE);
                                edtSearch.setVisibility(View.GONE);
                                viewSearch.setVisibility(View.GONE);
                                tvNoDataFound.setVisibility(View.VISIBLE);
                            }

                        } else {

                            relMain.setVisibility(View.VISIBLE);
                            listData.setVisibility(View.GONE);
                            edtSearch.setVisibility(View.GONE);
                            viewSearch.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }

                    } else {

                        relMain.setVisibility(View.VISIBLE);
                        listData.setVisibility(View.GONE);
                        edtSearch.setVisibility(View.GONE);
                        viewSearch.setVisibility(View.GONE);
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }

                } else {

                    relMain.setVisibility(View.VISIBLE);
                    listData.setVisibility(View.GONE);
                    edtSearch.setVisibility(View.GONE);
                    viewSearch.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<BeatRetailerListPojo> call, Throwable t) {

                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();

                Toast.showShortToast(mActivity, t.getMessage());

                relMain.setVisibility(View.VISIBLE);
                listData.setVisibility(View.GONE);
                edtSearch.setVisibility(View.GONE);
                viewSearch.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Rest API call to get list of myAllBeatCodes.
     */
    private void pullRefreshBeatCodeListAPICall() {
        // Showing Swipe Refresh animation while loading
        mSwipeRefreshLayout.setRefreshing(true);

        // Same request and role filtering as myBeatCodeListAPICall, but it only refreshes the
        // spinner; it picks no beat and loads no retailers itself.
        Call<MyBeatPlanningDetailPojo> call = RetrofitClient.getApiEndPoint().myBeatCodeListDetails(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), SessionManager.getParentPartyID(), WBTea.res.getString(R.string.lbl_mobile));

        Logg.e("DistributorId", SessionManager.getParentPartyID());
        Logg.e("SalesExecutiveId", SessionManager.getUserId());

        call.enqueue(new Callback<MyBeatPlanningDetailPojo>() {
            /** This method is invoked when getting response */
            @Override
            public void onResponse(Call<MyBeatPlanningDetailPojo> call, Response<MyBeatPlanningDetailPojo> response) {

                //Remove swiperefresh spinner
                mSwipeRefreshLayout.setRefreshing(false);

                if (response.body() != null) {

                    if (response.body().getMessage() != null) {

                        if (response.body().getMessage().getResponseCode() != null) {

                            if (response.body().getMessage().getResponseCode() == 1) {

                                if (response.body().getBeatCodesGrid() != null) {

                                    if (response.body().getBeatCodesGrid().getBeatcodes() != null
                                            && response.body().getBeatCodesGrid().getBeatcodes().size() > 0) {

                                        // For the distributor executive role only the entries
                                        // assigned to the logged-in user are kept in
                                        // myAllBeatCodes.
                                        myAllBeatCodes = new ArrayList<>();
                                        // A distributor executive only keeps the beat codes assigned to them
                                        if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {

                                            for (int i = 0; i < response.body().getBeatCodesGrid().getBeatcodes().size(); i++) {

                                                if (response.body().getBeatCodesGrid().getBeatcodes().get(i).getSalesExecutiveId() != null
                                                        && response.body().getBeatCodesGrid().getBeatcodes().get(i).getSalesExecutiveId().equals(SessionManager.getUserId())) {

                                                    myAllBeatCodes.add(response.body().getBeatCodesGrid().getBeatcodes().get(i));
                                                }
                                            }

                                        } else {

                                            myAllBeatCodes = (ArrayList<MyBeatCode>) response.body().getBeatCodesGrid().getBeatcodes();
                                        }

                                        myDistinctBeatCodes = new ArrayList<>();
                                        // As in the first load, the spinner list comes from the
                                        // full response.
                                        myDistinctBeatCodes = utils.removeDuplicatesBeatCode((ArrayList<MyBeatCode>) response.body().getBeatCodesGrid().getBeatcodes());

                                        if (myDistinctBeatCodes != null && myDistinctBeatCodes.size() > 0) {

                                            mBeatPlanningListAdapter = new BeatPlanningListAdapter(mActivity, myDistinctBeatCodes);
                                            spnBeatCode.setAdapter(mBeatPlanningListAdapter);
                                            spnBeatCode.setSelection(selectedSalesExecutivePos);
                                            layoutSpinner.setVisibility(View.VISIBLE);

                                        } else {

                                            relMain.setVisibility(View.VISIBLE);
                                            listData.setVisibility(View.GONE);
                                            edtSearch.setVisibility(View.GONE);
                                            viewSearch.setVisibility(View.GONE);
                                            tvNoDataFound.setVisibility(View.VISIBLE);
                                        }

                                    } else {

                                        relMain.setVisibility(View.VISIBLE);
                                        listData.setVisibility(View.GONE);
                                        edtSearch.setVisibility(View.GONE);
                                        viewSearch.setVisibility(View.GONE);
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                    }

                                } else {

                                    relMain.setVisibility(View.VISIBLE);
                                    listData.setVisibility(View.GONE);
                                    edtSearch.setVisibility(View.GONE);
                                    viewSearch.setVisibility(View.GONE);
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                }


                            } else if (response.body().getMessage().getResponseCode() == -1) {

                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                // Start again login activity,
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();

                            } else {

                                relMain.setVisibility(View.VISIBLE);
                                listData.setVisibility(View.GONE);
                                edtSearch.setVisibility(View.GONE);
                                viewSearch.setVisibility(View.GONE);
                                tvNoDataFound.setVisibility(View.VISIBLE);
                            }

                        } else {

                            relMain.setVisibility(View.VISIBLE);
                            listData.setVisibility(View.GONE);
                            edtSearch.setVisibility(View.GONE);
                            viewSearch.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }

                    } else {

                        relMain.setVisibility(View.VISIBLE);
                        listData.setVisibility(View.GONE);
                        edtSearch.setVisibility(View.GONE);
                        viewSearch.setVisibility(View.GONE);
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }

                } else {

                    relMain.setVisibility(View.VISIBLE);
                    listData.setVisibility(View.GONE);
                    edtSearch.setVisibility(View.GONE);
                    viewSearch.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<MyBeatPlanningDetailPojo> call, Throwable t) {
                //Remove swiperefresh spinner
                mSwipeRefreshLayout.setRefreshing(false);

                Toast.showShortToast(mActivity, t.getMessage());

                relMain.setVisibility(View.VISIBLE);
                listData.setVisibility(View.GONE);
                edtSearch.setVisibility(View.GONE);
                viewSearch.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shows the action dialog for one retailer and wires each option to start its screen for a
     * result, passing the retailer's ids as extras. Each option dismisses the dialog after
     * starting; options missing from the layout are skipped by the null checks.
     */
    private void openDialog(final BeatRetailer bMaster)
    {
        AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(mActivity);
        LayoutInflater mLayoutInflater = mActivity.getLayoutInflater();
        mAlertDialog.setView(mLayoutInflater.inflate(R.layout.dialog_beat_options,null));
        final AlertDialog mDailog = mAlertDialog.create();
        // requestWindowFeature has to come before show(), and the option views are looked up after
        // show(), once the dialog content exists.
        mDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDailog.show();

        RelativeLayout relSalesOrder = mDailog.findViewById(R.id.relSalesOrder);
        RelativeLayout relSalesInvoice = mDailog.findViewById(R.id.relSalesInvoice);
        RelativeLayout relSalesReplacement = mDailog.findViewById(R.id.relSalesReplacement);
        RelativeLayout relSalesReturn = mDailog.findViewById(R.id.relSalesReturn);
        RelativeLayout relCheckIns = mDailog.findViewById(R.id.relCheckIns);
        RelativeLayout relPaymentReceipt = mDailog.findViewById(R.id.relPaymentReceipt);
        RelativeLayout relNoActivity = mDailog.findViewById(R.id.relNoActivity);

        if(relSalesOrder != null)
        {
            relSalesOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(mActivity, CreateSalesOrderActivity.class);
                    // Extras are added only when present, so the started screen has to handle
                    // their absence.
                    if(bMaster.getRetailerId() !=null)
                        in.putExtra("selectedCustomerID",bMaster.getRetailerId());

                    if(bMaster.getSalesChannelId() !=null)
                        in.putExtra("retailerSalesChannelID",bMaster.getSalesChannelId());

                    if(bMaster.getSalesChannelName() != null && !bMaster.getSalesChannelName().trim().equalsIgnoreCase("") )
                        in.putExtra("retailerSalesChannelName",bMaster.getSalesChannelName().trim());

                    if (bMaster.getBeatId() != null && !bMaster.getBeatId().trim().equalsIgnoreCase(""))
                        in.putExtra("selectedBeatID",bMaster.getBeatId().trim());

                    if (bMaster.getBeatCode() != null && !bMaster.getBeatCode().trim().equalsIgnoreCase(""))
                        in.putExtra("selectedBeatCode",bMaster.getBeatCode().trim());

                    // The returned "resultCode" extra, not this request code, picks the print
                    // layout in onActivityResult.
                    startActivityForResult(in,REQUEST_CODE_SALES_ORDER);//req code for den fetch activity data when activity ends
                    mDailog.dismiss();

                }
            });
        }

        if(relSalesInvoice != null)
        {
            relSalesInvoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(mActivity, CreateSalesInvoiceActivity.class);

                    if(bMaster.getRetailerId() !=null)
                        in.putExtra("selectedCustomerID",bMaster.getRetailerId());

                    if(bMaster.getSalesChannelId() !=null)
                        in.putExtra("retailerSalesChannelID",bMaster.getSalesChannelId());

                    if(bMaster.getSalesChannelName() != null && !bMaster.getSalesChannelName().trim().equalsIgnoreCase("") )
                        in.putExtra("retailerSalesChannelName",bMaster.getSalesChannelName().trim());

                    if (bMaster.getBeatId() != null && !bMaster.getBeatId().trim().equalsIgnoreCase(""))
                        in.putExtra("selectedBeatID",bMaster.getBeatId().trim());

                    if (bMaster.getBeatCode() != null && !bMaster.getBeatCode().trim().equalsIgnoreCase(""))
                        in.putExtra("selectedBeatCode",bMaster.getBeatCode().trim());

                    startActivityForResult(in,REQUEST_CODE_SALES_INVOICE);//req code for den fetch activity data when activity ends
                    mDailog.dismiss();

                }
            });
        }

        if(relSalesReplacement != null)
        {
            relSalesReplacement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(mActivity, CreateReplacementActivity.class);

                    if(bMaster.getRetailerId() !=null)
                        in.putExtra("selectedCustomerID",bMaster.getRetailerId());

                    if (bMaster.getBeatId() != null && !bMaster.getBeatId().trim().equalsIgnoreCase(""))
                        in.putExtra("selectedBeatID",bMaster.getBeatId().trim());

                    if (bMaster.getBeatCode() != null && !bMaster.getBeatCode().trim().equalsIgnoreCase(""))
                        in.putExtra("selectedBeatCode",bMaster.getBeatCode().trim());

                    if(bMaster.getSalesChannelId() !=null)
                        in.putExtra("retailerSalesChannelID",bMaster.getSalesChannelId());

                    if(bMaster.getSalesChannelName() != null && !bMaster.getSalesChannelName().trim().equalsIgnoreCase("") )
                        in.putExtra("retailerSalesChannelName",bMaster.getSalesChannelName().trim());

                    // Replacement and sales return start the same activity; the "reason" extra
                    // tells them apart.
                    in.putExtra("reason", WBTea.res.getString(R.string.lbl_replacement));
                    startActivityForResult(in,REQUEST_CODE_REPLACEMENT);//req code for den fetch activity data when activity ends
                    mDailog.dismiss();

                }
            });
        }

        if(relSalesReturn != null)
        {
            relSalesReturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(mActivity, CreateReplacementActivity.class);

                    if(bMaster.getRetailerId() !=null)
                        in.putExtra("selectedCustomerID",bMaster.getRetailerId());

                    if (bMaster.getBeatId() != null && !bMaster.getBeatId().trim().equalsIgnoreCase(""))
                        in.putExtra("selectedBeatID",bMaster.getBeatId().trim());

                    if (bMaster.getBeatCode() != null && !bMaster.getBeatCode().trim().equalsIgnoreCase(""))
                        in.putExtra("selectedBeatCode",bMaster.getBeatCode().trim());

                    if(bMaster.getSalesChannelId() !=null)
                        in.putExtra("retailerSalesChannelID",bMaster.getSalesChannelId());

                    if(bMaster.getSalesChannelName() != null && !bMaster.getSalesChannelName().trim().equalsIgnoreCase("") )
                        in.putExtra("retailerSalesChannelName",bMaster.getSalesChannelName().trim());

                    // Sales return uses REQUEST_RETURN, the value onActivityResult maps to the
                    // sales return label.
                    in.putExtra("reason", WBTea.res.getString(R.string.lbl_sales_return));
                    startActivityForResult(in,REQUEST_RETURN);//req code for den fetch activity data when activity ends
                    mDailog.dismiss();

                }
            });
        }

        if(relCheckIns != null)
        {
            relCheckIns.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(mActivity, CreateCheckInActivity.class);
                    // Check-in and no-activity pass the retailer id without a null check and
                    // differ only in IsCheckIn.
                    in.putExtra("selectedCustomerID",bMaster.getRetailerId());
                    in.putExtra("IsCheckIn",true);
                    // Uses the literal request code 20; the result is handled by the same
                    // onActivityResult.
                    startActivityForResult(in,20);//req code for den fetch activity data when activity ends
                    mDailog.dismiss();
                }
            });
        }

        if(relPaymentReceipt != null)
        {
            relPaymentReceipt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(mActivity, CreatePaymentReceiptActivity.class);
                    // Payment receipts pass only the retailer id; a returned "ReceiptEntryNumber"
                    // leads to receipt printing.
                    in.putExtra("selectedCustomerID",bMaster.getRetailerId());
                    startActivityForResult(in,REQUEST_CODE_RECEIPT);//req code for den fetch activity data when activity ends
                    mDailog.dismiss();
                }
            });
        }

        if(relNoActivity != null)
        {
            relNoActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(mActivity, CreateCheckInActivity.class);
                    in.putExtra("selectedCustomerID",bMaster.getRetailerId());
                    in.putExtra("IsCheckIn",false);
                    startActivityForResult(in,REQUEST_CODE_NO_ACTIVITY);//req code for den fetch activity data when activity ends
                    mDailog.dismiss();
                }
            });
        }
    }

    /**
     * Uses the local BeatMaster table when it holds at least one beat for this distributor,
     * loading them in BeatListHolderProcessing; otherwise it asks the server, or shows a
     * no-internet message.
     */
    private void getBeatListOffline(int distId) {
        // distId is an int, so the quoted value contains only digits and a minus sign.
        String selQry = "SELECT BeatID FROM BeatMaster WHERE DistributorID = '" + distId + "' " +
                "LIMIT 1";
        DataHolder mDataHolderBeatList = WBTea.mDBAdapter.read(selQry);
        if (mDataHolderBeatList != null && mDataHolderBeatList.getmRow() != null && mDataHolderBeatList.getmRow().size() > 0) {
            (mBeatListHolderProcessing = new BeatListHolderProcessing()).execute(new String[]{String.valueOf(distId)});
        } else {
            if (utils.isConnectingToInternet(mActivity)) {
                myBeatCodeListAPICall();
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }
        }
    }

    /**
     * Uses the local tables only when the beat has a BeatRetailerMaster row whose party is active
     * in PartyMaster; otherwise it asks the server for selectedBeatCode, which every shown caller
     * passes in, or shows a no-internet message.
     */
    private void getRetailerListOffline(String beatCode) {
        // DatabaseUtils.sqlEscapeString wraps the code in single quotes and doubles any quotes
        // inside it.
        String selQry = "SELECT * FROM BeatRetailerMaster WHERE BeatCode =" + DatabaseUtils.sqlEscapeString(String.valueOf(beatCode)) + " " +
                "LIMIT 1";
        DataHolder mDataHolderBeatRetailerList = WBTea.mDBAdapter.read(selQry);
        if (mDataHolderBeatRetailerList != null && mDataHolderBeatRetailerList.getmRow() != null &&  mDataHolderBeatRetailerList.getmRow().size() > 0) {
            // Only the first retailer row's party is checked here; the task then reads every row
            // of the beat.
            String selQry1 ="SELECT PartyID FROM PartyMaster WHERE PartyID =" + DatabaseUtils.sqlEscapeString(String.valueOf(mDataHolderBeatRetailerList.getmRow().get(0).get("PartyID"))) + " AND IsActive ='true' LIMIT 1";
            DataHolder mDataHolderPartyList = WBTea.mDBAdapter.read(selQry1);
            if (mDataHolderPartyList != null && mDataHolderPartyList.getmRow() != null &&  mDataHolderPartyList.getmRow().size() > 0) {
                (mPartyListHolderProcessing = new PartyListHolderProcessing()).execute(new String[]{beatCode});
            } else {
                if (utils.isConnectingToInternet(mActivity)) {
                    getBeatRetailerListAPICall(selectedBeatCode);
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                }
            }
        } else {
            if (utils.isConnectingToInternet(mActivity)) {
                getBeatRetailerListAPICall(selectedBeatCode);
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }
        }
    }

    /**
     * Builds mBeatRetailers from the local tables on a worker thread and shows them on the main
     * thread. Each BeatRetailerMaster row of the beat, in SortOrder, is joined to its active
     * PartyMaster rows, one query per row.
     */
    private class PartyListHolderProcessing extends AsyncTask<String, Void, Boolean> {

        private CustomLoaderDialog mCustomLoaderDialog;

        private String beatCode;

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
        }

        @Override
        protected Boolean doInBackground(String... strings) {

            beatCode = strings[0];
            // A null or empty code skips loading and leaves mBeatRetailers as it was.
            if (beatCode != null && !beatCode.equalsIgnoreCase("")) {
                String selQry = "SELECT * FROM BeatRetailerMaster WHERE BeatCode =" + DatabaseUtils.sqlEscapeString(beatCode) + " ORDER BY SortOrder";
                DataHolder mDataHolderPartyList = WBTea.mDBAdapter.read(selQry);
                // When the beat has no rows, mBeatRetailers is not replaced, so onPostExecute
                // shows the previous list if there was one.
                if (mDataHolderPartyList != null && mDataHolderPartyList.getmRow() != null && mDataHolderPartyList.getmRow().size() > 0) {
                    mBeatRetailers = new ArrayList<>();
                    for (int i = 0; i < mDataHolderPartyList.getmRow().size(); i++) {
                        // One query per retailer row; inactive parties produce no entry.
                        String selQry1 ="SELECT * FROM PartyMaster WHERE PartyID =" + DatabaseUtils.sqlEscapeString(String.valueOf(mDataHolderPartyList.getmRow().get(i).get("PartyID"))) + " AND IsActive ='true'";
                        DataHolder mDataHolderPartyList1 = WBTea.mDBAdapter.read(selQry1);
                        if (mDataHolderPartyList1 != null && mDataHolderPartyList1.getmRow() != null && mDataHolderPartyList1.getmRow().size() > 0) {
                            for (int j = 0; j < mDataHolderPartyList1.getmRow().size(); j++) {

                                    BeatRetailer iBeatRetailer = new BeatRetailer();

                                    // Beat id and code come from the first beat row, which every
                                    // row shares because all were selected by this beat code.
                                    if (mDataHolderPartyList.getmRow().get(0).get("BeatID") != null && !mDataHolderPartyList.getmRow().get(0).get("BeatID").equalsIgnoreCase("")) {
                                        iBeatRetailer.setBeatId(String.valueOf(mDataHolderPartyList.getmRow().get(0).get("BeatID")).trim());
                                    } else {
                                        iBeatRetailer.setBeatId("");
                                    }

                                    if (mDataHolderPartyList.getmRow().get(0).get("BeatCode") != null && !mDataHolderPartyList.getmRow().get(0).get("BeatCode").equalsIgnoreCase("")) {
                                        iBeatRetailer.setBeatCode(String.valueOf(mDataHolderPartyList.getmRow().get(0).get("BeatCode")).trim());
                                    } else {
                                        iBeatRetailer.setBeatCode("");
                                    }

                                    if (mDataHolderPartyList1.getmRow().get(j).get("PartyID") != null && !String.valueOf(mDataHolderPartyList1.getmRow().get(j).get("PartyID")).trim().equalsIgnoreCase("")) {
                                        // Missing ids become -1 and a missing sales channel 0;
                                        // text fields become empty strings and a missing
                                        // outstanding amount 0.0. Numbers are parsed with
                                        // Integer.parseInt and Double.parseDouble from trimmed
                                        // text.
                                        iBeatRetailer.setRetailerId(Integer.parseInt(String.valueOf(mDataHolderPartyList1.getmRow().get(j).get("PartyID")).trim()));
                                    } else {
                                        iBeatRetailer.setRetailerId(-1);
                                    }

                                    if (mDataHolderPartyList1.getmRow().get(j).get("PartyName") != null && !String.valueOf(mDataHolderPartyList1.getmRow().get(j).get("PartyName")).trim().equalsIgnoreCase("")) {
                                        iBeatRetailer.setRetailerName(String.valueOf(mDataHolderPartyList1.getmRow().get(j).get("PartyName")).trim());
                                    } else {
                                        iBeatRetailer.setRetailerName("");
                                    }

                                    if (mDataHolderPartyList1.getmRow().get(j).get("Address") != null && !String.valueOf(mDataHolderPartyList1.getmRow().get(j).get("Address")).trim().equalsIgnoreCase("")) {
                                        iBeatRetailer.setRetailerAddress(String.valueOf(mDataHolderPartyList1.getmRow().get(j).get("Address")).trim());
                                    } else {
                                        iBeatRetailer.setRetailerAddress("");
                                    }

                                    if (mDataHolderPartyList1.getmRow().get(j).get("ParentPartyID") != null && !String.valueOf(mDataHolderPartyList1.getmRow().get(j).get("ParentPartyID")).trim().equalsIgnoreCase("")) {
                                        iBeatRetailer.setDistributorId(Integer.parseInt(String.valueOf(mDataHolderPartyList1.getmRow().get(j).get("ParentPartyID")).trim()));
                                    } else {
                                        iBeatRetailer.setDistributorId(-1);
                                    }

                                    if (mDataHolderPartyList1.getmRow().get(j).get("ParentPartyName") != null && !String.valueOf(mDataHolderPartyList1.getmRow().get(j).get("ParentPartyName")).trim().equalsIgnoreCase("")) {
                                        iBeatRetailer.setDistributorName(String.valueOf(mDataHolderPartyList1.getmRow().get(j).get("ParentPartyName")).trim());
                                    } else {
                                        iBeatRetailer.setDistributorName("");
                                    }

                                    if (mDataHolderPartyList1.getmRow().get(j).get("NetOutstandingAmount") != null && !String.valueOf(mDataHolderPartyList1.getmRow().get(j).get("NetOutstandingAmount")).trim().equalsIgnoreCase("")) {
                                        iBeatRetailer.setNetOutstandingAmount(Double.parseDouble(String.valueOf(mDataHolderPartyList1.getmRow().get(j).get("NetOutstandingAmount")).trim()));
                                    } else {
                                        iBeatRetailer.setNetOutstandingAmount(0.0);
                                    }

                                    if (mDataHolderPartyList1.getmRow().get(j).get("GSTIN") != null && !String.valueOf(mDataHolderPartyList1.getmRow().get(j).get("GSTIN")).trim().equalsIgnoreCase("")) {
                                        iBeatRetailer.setGSTIN(String.valueOf(mDataHolderPartyList1.getmRow().get(j).get("GSTIN")).trim());
                                    } else {
                                        iBeatRetailer.setGSTIN("");
                                    }

                                    if (mDataHolderPartyList1.getmRow().get(j).get("SalesChannelID") != null && !String.valueOf(mDataHolderPartyList1.getmRow().get(j).get("SalesChannelID")).trim().equalsIgnoreCase("")) {
                                        iBeatRetailer.setSalesChannelId(Integer.parseInt(String.valueOf(mDataHolderPartyList1.getmRow().get(j).get("SalesChannelID")).trim()));
                                    } else {
                                        iBeatRetailer.setSalesChannelId(0);
                                    }

                                    if (mDataHolderPartyList1.getmRow().get(j).get("SalesChannelName") != null && !String.valueOf(mDataHolderPartyList1.getmRow().get(j).get("SalesChannelName")).trim().equalsIgnoreCase("")) {
                                        iBeatRetailer.setSalesChannelName(String.valueOf(mDataHolderPartyList1.getmRow().get(j).get("SalesChannelName")).trim());
                                    } else {
                                        iBeatRetailer.setSalesChannelName("");
                                    }
                                    mBeatRetailers.add(iBeatRetailer);
                            }
                        }
                    }
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // doInBackground always returns true, so this branch always runs.
            if (success) {
                mPartyListHolderProcessing = null;
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();

                // With retailers a new adapter is set, which resets timeLineModels; otherwise the
                // no-data label is shown.
                if (mBeatRetailers != null && mBeatRetailers.size() > 0) {
                    listData.setLayoutManager(new LinearLayoutManager(mActivity));
                    listData.setItemAnimator(new DefaultItemAnimator());
                    mRetailerListAdapter = new BeatPlanningRetailerListAdapter(mActivity, mBeatRetailers);
                    listData.setAdapter(mRetailerListAdapter);
                    mRetailerListAdapter.notifyDataSetChanged();

                    relMain.setVisibility(View.VISIBLE);
                    listData.setVisibility(View.VISIBLE);
                    edtSearch.setVisibility(View.VISIBLE);
                    viewSearch.setVisibility(View.VISIBLE);
                    tvNoDataFound.setVisibility(View.GONE);
                } else {
                    relMain.setVisibility(View.VISIBLE);
                    listData.setVisibility(View.GONE);
                    edtSearch.setVisibility(View.GONE);
                    viewSearch.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Shows retailers in timeline rows and filters them by name or address. The fragment's
     * timeLineModels is the list it draws and the list item taps read, while its own
     * mBeatRetailers stays the full list the filter starts from.
     */
    public class BeatPlanningRetailerListAdapter extends RecyclerView.Adapter<BeatPlanningRetailerListAdapter.MyViewHolder> implements MyBeatOrderStatus, Filterable {

        private AppCompatActivity mActivity;
        private ArrayList<BeatRetailer> mBeatRetailers;
        private RetailerFilter mFilter;

        public BeatPlanningRetailerListAdapter(AppCompatActivity mActivity, ArrayList<BeatRetailer> mBeatRetailers) {
            this.mFilter = new RetailerFilter();
            this.mBeatRetailers = mBeatRetailers;
            // Writes the fragment's field, so creating an adapter resets the visible list to all
            // retailers.
            timeLineModels = mBeatRetailers;
            this.mActivity = mActivity;
        }

        @Override
        public int getItemViewType(int position) {
            // TimelineView picks the view type from the position and the current row count.
            return TimelineView.getTimeLineViewType(position, timeLineModels.size());
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater mLayoutInflater = LayoutInflater.from(parent.getContext());
            View view = mLayoutInflater.inflate(R.layout.list_item_my_beat, parent, false);
            return new MyViewHolder(view, 0);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Rows come from timeLineModels, so after filtering the positions refer to the
            // filtered list.
            final BeatRetailer mBeatRetailer = timeLineModels.get(position);
            if (mBeatRetailer != null) {
                holder.timeline.setMarker(mActivity.getResources().getDrawable(R.drawable.beat_icon));
                holder.tvRetailerName.setText("");
                if (mBeatRetailer.getRetailerName() != null && !mBeatRetailer.getRetailerName().trim().equalsIgnoreCase("")) {
                    holder.tvRetailerName.setText(mBeatRetailer.getRetailerName().trim());
                } else {
                    holder.tvRetailerName.setText("");
                }
                holder.tvLocation.setText("");
                if (mBeatRetailer.getRetailerAddress() != null && !mBeatRetailer.getRetailerAddress().trim().equalsIgnoreCase("")) {
                    holder.tvLocation.setText(mBeatRetailer.getRetailerAddress().trim());
                } else {
                    holder.tvLocation.setText("");
                }
                holder.tvDay.setVisibility(View.GONE);

                // Red is the default colour; a positive outstanding amount turns green, negative
                // or zero stays red. Example: 1250.5 shows the currency sign and "1250.50" in
                // green.
                holder.tvOutstandingAmount.setTextColor(mActivity.getResources().getColor(R.color.red));
                if (mBeatRetailer.getNetOutstandingAmount() != null) {
                    if (mBeatRetailer.getNetOutstandingAmount() > 0.00) {
                        holder.tvOutstandingAmount.setText("\u20b9 " + String.format("%.2f", mBeatRetailer.getNetOutstandingAmount()));
                        holder.tvOutstandingAmount.setTextColor(mActivity.getResources().getColor(R.color.green));
                    } else if (mBeatRetailer.getNetOutstandingAmount() < 0.00) {
                        holder.tvOutstandingAmount.setText("\u20b9 " + String.format("%.2f", mBeatRetailer.getNetOutstandingAmount()));
                        holder.tvOutstandingAmount.setTextColor(mActivity.getResources().getColor(R.color.red));
                    } else {
                        holder.tvOutstandingAmount.setText("\u20b9 0.00");
                        holder.tvOutstandingAmount.setTextColor(mActivity.getResources().getColor(R.color.red));
                    }
                }

                // The GSTIN row shows only for a non-empty value and is hidden otherwise, so
                // recycled rows do not keep it.
                holder.tvGSTIN.setVisibility(View.GONE);
                if (mBeatRetailer.getGSTIN() != null && !mBeatRetailer.getGSTIN().equalsIgnoreCase("")) {
                    holder.tvGSTIN.setVisibility(View.VISIBLE);
                    holder.tvGSTIN.setText(mBeatRetailer.getGSTIN().trim());
                } else {
                    holder.tvGSTIN.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return (timeLineModels != null) ? timeLineModels.size() : 0;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TimelineView timeline;
            AppCompatTextView tvLocation;
            AppCompatTextView tvRetailerName;
            AppCompatTextView tvDay;
            AppCompatTextView tvOutstandingAmount;
            AppCompatTextView tvGSTIN;

            MyViewHolder(View itemView, int viewType) {
                super(itemView);
                timeline = itemView.findViewById(R.id.timeline);
                tvLocation = itemView.findViewById(R.id.tvLocation);
                tvRetailerName = itemView.findViewById(R.id.tvRetailerName);
                tvDay = itemView.findViewById(R.id.tvDay);
                tvOutstandingAmount = itemView.findViewById(R.id.tvOutstandingAmount);
                tvOutstandingAmount.setVisibility(View.VISIBLE);
                tvGSTIN = itemView.findViewById(R.id.tvGSTIN);

                // Line and marker styles are set once per holder; binding only changes the marker
                // drawable and the texts.
                timeline.initLine(viewType);
                timeline.setMarkerSize(Utils.dpToPx(30, mActivity));
                timeline.setMarkerColor(mActivity.getResources().getColor(android.R.color.transparent));
                timeline.setMarkerInCenter(true);

                timeline.setLinePadding(Utils.dpToPx(2, mActivity));
                timeline.setLineWidth(Utils.dpToPx(2, mActivity));
                timeline.setStartLineColor(mActivity.getResources().getColor(R.color.colorBeatLine), viewType);
                timeline.setEndLineColor(mActivity.getResources().getColor(R.color.colorBeatLine), viewType);
                // dashed line style
                timeline.setLineStyle(1);
                timeline.setLineStyleDashLength(Utils.dpToPx(2, mActivity));
                timeline.setLineStyleDashGap(Utils.dpToPx(1, mActivity));
            }

        }

        /**
         * Filter runs performFiltering on a worker thread and publishResults on the main thread.
         */
        private class RetailerFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                // Always filters the adapter's full list, so each keystroke starts over instead of
                // narrowing the last result.
                ArrayList<BeatRetailer> orig = mBeatRetailers;
                final ArrayList<BeatRetailer> nlist = new ArrayList<BeatRetailer>(orig.size());
                String query = "";
                String location = "";
                for (int i = 0; i < orig.size(); i++) {
                    query = "";
                    location = "";
                    query = (orig.get(i).getRetailerName() != null && !orig.get(i).getRetailerName().trim().equalsIgnoreCase("")) ? orig.get(i).getRetailerName().trim() : "";
                    location = (orig.get(i).getRetailerAddress() != null && !orig.get(i).getRetailerAddress().trim().equalsIgnoreCase("")) ? orig.get(i).getRetailerAddress().trim() : "";
                    // Case-insensitive substring match on trimmed name or address; an empty query
                    // matches every retailer and restores the full list. Example: "abc" matches a
                    // retailer named "ABC Traders".
                    if (query.toLowerCase().contains(constraint.toString().toLowerCase()) ||
                            location.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        nlist.add(orig.get(i));
                    }
                }
                results.values = nlist;
                results.count = nlist.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replacing timeLineModels also changes which retailer an item tap in the fragment
                // opens.
                timeLineModels = (ArrayList<BeatRetailer>) results.values;
                notifyDataSetChanged();
            }
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }
    }

    /**
     * Reads the distributor's beats from BeatMaster, ordered by code, on a worker thread, then
     * fills the spinner on the main thread.
     */
    private class BeatListHolderProcessing extends AsyncTask<String, Void, Boolean> {

        private String distributorId = "";
        private CustomLoaderDialog mCustomLoaderDialog;

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            distributorId = params[0];
            if (distributorId != null && !distributorId.equalsIgnoreCase("")) {

                // Single quotes in the id are doubled before it goes inside the quoted literal.
                String query = "SELECT * FROM BeatMaster WHERE DistributorID = '" + distributorId.replace("'", "''") + "' ORDER BY BeatCode";
                DataHolder mDHBeatMaster = WBTea.mDBAdapter.read(query);
                if (mDHBeatMaster != null && mDHBeatMaster.getmRow() != null &&
                        mDHBeatMaster.getmRow().size() > 0) {
                    // myAllBeatCodes is replaced only when rows exist; missing columns become
                    // empty strings.
                    myAllBeatCodes = new ArrayList<>();
                    for (int n = 0; n < mDHBeatMaster.getmRow().size(); n++) {
                        MyBeatCode objMyBeatCode = new MyBeatCode();
                        if (mDHBeatMaster.getmRow().get(n).get("BeatID") != null) {
                            objMyBeatCode.setBeatId(mDHBeatMaster.getmRow().get(n).get("BeatID"));
                        } else {
                            objMyBeatCode.setBeatId("");
                        }
                        if (mDHBeatMaster.getmRow().get(n).get("BeatCode") != null) {
                            objMyBeatCode.setBeatCode(mDHBeatMaster.getmRow().get(n).get("BeatCode"));
                        } else {
                            objMyBeatCode.setBeatCode("");
                        }
                        if (mDHBeatMaster.getmRow().get(n).get("BeatDescription") != null) {
                            objMyBeatCode.setBeatDescription(mDHBeatMaster.getmRow().get(n).get("BeatDescription"));
                        } else {
                            objMyBeatCode.setBeatDescription("");
                        }
                        if (mDHBeatMaster.getmRow().get(n).get("DistributorName") != null) {
                            objMyBeatCode.setDistributorName(mDHBeatMaster.getmRow().get(n).get("DistributorName"));
                        } else {
                            objMyBeatCode.setDistributorName("");
                        }
                        myAllBeatCodes.add(objMyBeatCode);
                    }
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            mBeatListHolderProcessing = null;
            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.hide();
            }
            if (result) {
                if (myAllBeatCodes != null && myAllBeatCodes.size() > 0) {
                    // The spinner list is deduplicated from the local beats by
                    // utils.removeDuplicatesBeatCode.
                    myDistinctBeatCodes = utils.removeDuplicatesBeatCode(myAllBeatCodes);
                    if (myDistinctBeatCodes != null && myDistinctBeatCodes.size() > 0) {
                        mBeatPlanningListAdapter = new BeatPlanningListAdapter(mActivity, myDistinctBeatCodes);
                        spnBeatCode.setAdapter(mBeatPlanningListAdapter);
                        spnBeatCode.setSelection(selectedSalesExecutivePos);
                        layoutSpinner.setVisibility(View.VISIBLE);
                        MyBeatCode objMyBeatCode = null;
                        // For the distributor executive role the row matching
                        // SessionManager.getTodayBeatCode() is selected, but objMyBeatCode stays
                        // null, so this method loads no retailers for that role; loading is left
                        // to the spinner's onItemSelected handler. Other roles load the first
                        // distinct beat at once.
                        if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
                            for (int b = 0; b < myDistinctBeatCodes.size(); b++) {
                                if (myDistinctBeatCodes.get(b).getBeatCode().trim().equalsIgnoreCase(SessionManager.getTodayBeatCode().trim())) {
                                    selectedSalesExecutivePos = b;
                                    spnBeatCode.setSelection(selectedSalesExecutivePos);
                                    break;
                                }
                            }
                        }
                        else {
                            objMyBeatCode = myDistinctBeatCodes.get(0);
                        }
                        if (objMyBeatCode != null) {
                            if (objMyBeatCode.getBeatCode() != null && !objMyBeatCode.getBeatCode().equalsIgnoreCase("")) {
                                selectedBeatCode = objMyBeatCode.getBeatCode();
                            }
                            if (objMyBeatCode.getBeatId() != null && !objMyBeatCode.getBeatId().equalsIgnoreCase("")) {
                                selectedBeatId = objMyBeatCode.getBeatId();
                            }
                            // Reset after use, as in myBeatCodeListAPICall; the spinner listener
                            // sets it again on a pick.
                            selectedSalesExecutivePos = 0;
                            if (utils.isConnectingToInternet(mActivity)) {
                                getBeatRetailerListAPICall(selectedBeatCode);
                            } else {
                                getRetailerListOffline(selectedBeatCode);
                            }
                        }
                    } else {
                        relMain.setVisibility(View.VISIBLE);
                        listData.setVisibility(View.GONE);
                        edtSearch.setVisibility(View.GONE);
                        viewSearch.setVisibility(View.GONE);
                        tvNoDataFound.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
