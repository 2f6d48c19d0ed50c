package com.gartetro.waghbakri.sfa.fragments;
import android.app.Activity;
import android.content.Intent;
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.custom.RecyclerTouchListener;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.adapters.BeatPlanningListAdapter;
import com.gartetro.waghbakri.sfa.pojo.BeatRetailer;
import com.gartetro.waghbakri.sfa.pojo.InvoiceDetailPojo;
import com.gartetro.waghbakri.sfa.pojo.MyBeatCode;
import com.gartetro.waghbakri.sfa.pojo.PaymentReceiptDetailPojo;
import java.util.ArrayList;

public class MyBeatPlanFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Constants {

    private LandingPageActivity mActivity;
    private Utils utils;
    private RecyclerView listData;
    private TextView tvNoDataFound;
    private LinearLayout layoutSpinner;
    private RelativeLayout relMain;
    private Spinner spnBeatCode;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private BeatPlanningListAdapter mBeatPlanningListAdapter;
    private BeatPlanningRetailerListAdapter mRetailerListAdapter;
    private EditText edtSearch;
    private View viewSearch;
    private PartyListHolderProcessing mPartyListHolderProcessing;
    private BeatListHolderProcessing mBeatListHolderProcessing;
    private ArrayList<BeatRetailer> timeLineModels;
    private ArrayList<BeatRetailer> mBeatRetailers;
    private ArrayList<MyBeatCode> myAllBeatCodes;
    private ArrayList<MyBeatCode> myDistinctBeatCodes;
    private int selectedSalesExecutivePos = 0;
    private String selectedBeatCode = "";
    private String selectedBeatId = "";

    private InvoiceDetailPojo mInvoiceDetail;
    private PaymentReceiptDetailPojo mPaymentReceiptDetail;
    /**
     * These codes are compared with the "resultCode" extra in onActivityResult, not with the
     * request code.
     */
    private static final int REQUEST_CODE_SALES_INVOICE = 9;
    private static final int REQUEST_CODE_NO_ACTIVITY = 5;
    private static final int REQUEST_CODE_RECEIPT = 10;
    private static final int REQUEST_CODE_REPLACEMENT = 20;
    private static final int REQUEST_CODE_SALES_ORDER = 30;
    private static final int REQUEST_CONNECT_DEVICE = 21;
    private static final int REQUEST_ENABLE_BT = 22;
    /**
     * Printer lines are 32 characters wide. blankLine is 32 spaces, dashLine 32 dashes, and the
     * greeting is padded to the same width.
     */
    private String blankLine = "                                ";
    private String dashLine = "--------------------------------";
    private String greetings = "Thank You...                    ";
    private String type = "";
    private int REQUEST_RETURN = 4;

    // Dismisses the Bluetooth connect progress once the printer device is connected
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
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
        // Assumes the host is always LandingPageActivity. The back handling below uses its drawer
        // and replaceHome.
        mActivity = (LandingPageActivity) getActivity();
        utils = new Utils();
        findViews(view);

        // Load the beat list after a short delay, online or offline
        new BeatPlanFragmentProcessing().execute();

        spnBeatCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                MyBeatCode myBeatCode = (MyBeatCode) adapterView.getSelectedItem();
                if ((myBeatCode != null)) {
                    // Only a non-blank code or id overwrites the current selection. A blank item
                    // keeps the previous beat, or "" if none was picked yet.
                    if (myBeatCode.getBeatCode() != null && !myBeatCode.getBeatCode().equalsIgnoreCase(""))
                        selectedBeatCode = myBeatCode.getBeatCode();
                    if (myBeatCode.getBeatId() != null && !myBeatCode.getBeatId().equalsIgnoreCase(""))
                        selectedBeatId = myBeatCode.getBeatId();
                    // Keeps the spinner index of the last selection that was not null.
                    selectedSalesExecutivePos = i;

                    // The retailer list comes from the API when online, otherwise from local
                    // storage.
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
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter is null until a retailer list has loaded, so typing before then only
                // changes the icon.
                if (mRetailerListAdapter != null) {
                    mRetailerListAdapter.getFilter().filter(s.toString());
                }
                // Shows a delete icon while text is present and a search icon when empty. Tapping
                // either icon clears the text.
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
        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 is the right-hand compound drawable. With none set there is nothing
                    // to tap, and getBounds() would fail on null.
                    if (edtSearch.getCompoundDrawables()[2] == null) {
                        return false;
                    }
                    // Touch X is relative to the field, so this is the start of the right
                    // drawable. For example, width 400, drawable 48 and left padding 16 give 336;
                    // a release at 336 or beyond clears the text.
                    if (event.getX() >= (edtSearch.getRight() - edtSearch.getLeft() - edtSearch.getCompoundDrawables()[2].getBounds().width() - edtSearch.getCompoundPaddingLeft())) {
                        edtSearch.setText("");
                    }
                }
                // Always returns false so the EditText still gets the touch for focus and cursor
                // placement, even after clearing.
                return false;
            }
        });

        listData.addOnItemTouchListener(new RecyclerTouchListener(mActivity, listData, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Retailer actions are blocked outside a valid financial year.
                if (utils.validateFinancialYear()) {
                    // The tapped position indexes timeLineModels directly, so that list must stay
                    // in the same order as the rows shown. An empty or null list ignores the tap.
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
        mSwipeRefreshLayout = inflate.findViewById(R.id.layoutSwipeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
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
        // The view needs focus in touch mode, otherwise the key listener below never receives the
        // back key.
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_UP is handled, so one back press acts once rather than on both down
                // and up.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back first closes an open drawer and only then returns home. Both paths
                    // consume the event.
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
        // Pull-to-refresh reloads beat codes, from the API when online or from the parent party's
        // offline data otherwise.
        if (utils.isConnectingToInternet(mActivity)) {
            pullRefreshBeatCodeListAPICall();
        } else {
            // Offline there is no network call to end the refresh, so the spinner is stopped here.
            mSwipeRefreshLayout.setRefreshing(false);
            getBeatListOffline(SessionManager.getParentPartyID());
        }
    }

    private class BeatPlanFragmentProcessing extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            try {
                Thread.currentThread();
                // Waits 300 ms before loading. onPostExecute then runs on the UI thread, so the
                // API call or offline read starts from there.
                Thread.sleep(300);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            super.onPostExecute(success);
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
        // This switches on the Activity result. The extra named "resultCode" below says which
        // screen returned.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (data != null && data.getExtras() != null && data.getExtras().containsKey("resultCode")) {

                    // type is a field and is not reset here, so an unmatched code leaves the value
                    // from an earlier result in place.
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

                    if (!type.equalsIgnoreCase("")) {
                        // Invoice, order, return and replacement results carry
                        // "InvoiceEntryNumber". Payment receipts carry "ReceiptEntryNumber"
                        // instead.
                        if (type.trim().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_sales_invoice))
                                || type.trim().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_sales_order)) || type.trim().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_sales_return)) || type.trim().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_replacement))) {
                            if (data.getExtras().getString("InvoiceEntryNumber") != null && !data.getExtras().getString("InvoiceEntryNumber").equalsIgnoreCase("")) {
                                Logg.e("InvoiceEntryNumber", "==>" + data.getExtras().getString("InvoiceEntryNumber"));
                                // Details for printing are fetched only when default printing is
                                // on. Without internet the user just gets a toast.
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

                break;
            case Activity.RESULT_CANCELED:
                break;
            default:

                break;
        }
    }
}
