/*
 * Collects the header of a goods issue (issue date, vendor and its van location, customer and its
 * location, sales executive) and passes the chosen IDs, names, GSTINs and state IDs to
 * ProductListGoodsIssueActivity. It then forwards that screen's result to its own caller. Picker
 * lists are read from local tables through WBTea.mDBAdapter; when a table is empty and the device
 * is online, a server call downloads the data, rewrites the table, stamps SyncMaster and reads the
 * table again. Selections live in activity fields where -1 and "" mean nothing chosen, and the
 * session role decides which fields start prefilled.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.OnSingleClickListener;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.pojo.User;
import com.gartetro.waghbakri.sfa.pojo.Party;
import com.gartetro.waghbakri.sfa.pojo.PartyListPojo;
import com.gartetro.waghbakri.sfa.pojo.PartyLocation;
import com.gartetro.waghbakri.sfa.pojo.PartyLocationListPojo;
import com.gartetro.waghbakri.sfa.pojo.Retailer;
import com.gartetro.waghbakri.sfa.pojo.RetailerListPojo;
import com.gartetro.waghbakri.sfa.pojo.SalesExecutiveListPojo;
import com.gartetro.waghbakri.sfa.pojo.StateWiseGSTINCode;
import com.gartetro.waghbakri.sfa.pojo.StateWiseGSTINCodePojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements Constants, so any constants declared there can be used here without qualification.
 * Every piece of selection state is an instance field shared by the listeners, the Retrofit
 * callbacks and the inner AsyncTask classes. All of these run their result code on the main
 * thread, so the fields are read and written there, except where a task's doInBackground assigns a
 * list field directly.
 */
public class CreateGoodsIssueActivity extends AppCompatActivity implements Constants {

    // region Variable
    private CreateGoodsIssueActivity mActivity;
    private Utils utils;
    private Toolbar toolbar;
    private ImageView ivBack, ivSearchVendor, ivSearchVendorLocation, ivSearchCustomer, ivSearchCustomerLocation, ivSearchSalesExecutive;
    private TextView tvInvoiceDateValue, tvInvoiceNoValue, tvBillToBill;
    private RelativeLayout relCustomer, relVendor, relVendorLocation, relInvoiceDate, relSalesExecutive, relBeat;
    private AutoCompleteTextView edtVendor, edtVendorLocation, edtCustomer, edtCustomerLocation, edtSalesExecutive;
    private Spinner spnVendorLocation, spnCustomerLocation, spnSalesExecutive;
    private Button btnNext;
    /**
     * distributorList holds every row read from DistributorMaster. filteredDistributorList is what
     * the autocomplete adapter shows: its constructor fills it with a copy, and the name filter
     * replaces it with the current matches. The edtVendor item listener therefore has to index
     * filteredDistributorList, because the position it gets refers to the filtered list, not the
     * full one.
     */
    private ArrayList<Party> distributorList = null, filteredDistributorList = null;
    /**
     * The request codes identify which picker screen a result belongs to in onActivityResult.
     * selectedVendorID stays -1 until a vendor is applied, and the Next button refuses to continue
     * while it is -1.
     */
    private int REQUEST_CODE_DISTRIBUTOR_LIST = 1, selectedVendorID = -1;
    private Party selectedVendor = null;
    private DistributorBGProcessing mDistributorProcessing;
    /**
     * vendorLocationList is rebuilt on each load with a "select" placeholder at index 0 whose ID
     * is -1. filteredVendorLocationList is the copy made by PartyLocationListAdapter, and the
     * spinner and autocomplete listeners index it by position.
     */
    private ArrayList<PartyLocation> vendorLocationList = null, filteredVendorLocationList = null;
    private int REQUEST_CODE_VENDOR_LOCATION = 12;
    private PartyLocation selectedVendorLocation = null;
    private int selectedVendorLocationID = -1;
    /**
     * Starts empty and is only set from a non-blank location name. Next needs both this and
     * selectedVendorLocationID to be filled, so a location with an ID but no name still blocks it.
     */
    private String selectedVendorLocationName = "";
    private DistributorLocationBGProcessing mDistributorLocationBGProcessing;
    private PartyLocationListAdapter partyLocationListAdapter;
    /**
     * Same layout as the vendor location lists: a placeholder at index 0 followed by the
     * customer's locations. The filtered copy is refilled by every new
     * CustomerLocationListAdapter, and the spinner listener reads positions against it.
     */
    private ArrayList<PartyLocation> customerLocationList = null, filteredCustomerLocationList = null;
    private int REQUEST_CODE_CUSTOMER_LOCATION = 2;
    private PartyLocation selectedCustomerLocation = null;
    private int selectedCustomerLocationID = -1;
    private String selectedCustomerLocationName = "";
    /**
     * retailerList is filled by PartyListHolderProcessing from PartyMaster. filteredRetailerList
     * is the adapter's current view of it and is what the edtCustomer item listener indexes.
     */
    private ArrayList<Retailer> retailerList = null, filteredRetailerList = null;
    private int REQUEST_CODE_RETAILER = 3;
    private Retailer selectedRetailer = null;
    private int selectedRetailerID = -1;
    /**
     * Set from the chosen retailer, or from the launching intent. Next shows the "sales channel
     * not found" toast while this is -1. Retailers read from the local table get 0 rather than -1
     * when their channel column is empty, so those retailers pass that check.
     */
    private int retailerSalesChannelID = -1;
    private DistributorExecutiveListBGProcessing mDistributorExecutiveListBGProcessing;
    /**
     * Executive lists are built only from the server response, with a placeholder user whose ID is
     * -1 at index 0. The filtered copy is the list both the spinner and the autocomplete listener
     * index into.
     */
    private ArrayList<User> distributorSalesExecutiveList = null, filteredDistributorSalesExecutiveList = null;
    private int REQUEST_CODE_SALES_EXECUTIVE = 5, selectedSalesExecutiveID = -1;
    private String selectedSalesExecutiveName = "";
    private int REQUEST_CODE_CREATE_SALES_INVOICE = 9;
    private int REQUEST_CODE_CREATE_PAYMENT_RECEIPT = 10;
    /**
     * calendarDate holds the issue date being edited and seeds the date picker. calendarMinDate is
     * fixed to one day before screen creation and is the lowest date the picker allows.
     */
    private Calendar calendarDate, calendarMinDate;
    private String selectedDate = "";
    private PartyListHolderProcessing mPartyListHolderProcessing;
    private PartyLocationListHolderProcessing mPartyLocationListHolderProcessing;
    private RetailersInsertProcessing mRetailersInsertProcessing;
    private CustomerLocationListAdapter customerLocationListAdapter;
    /**
     * Captured once in onCreate, so repeated Next taps on the same screen build the same
     * provisional number.
     */
    private long currentTime;
    /**
     * The next goods-issue number, computed in onCreate from the highest number already stored
     * locally. It is passed on as tempInvoiceId.
     */
    private String invoiceId = "", retailerSalesChannelName = "";
    //endregion

    // region Life cycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, otherwise Android rejects the
        // feature request. The layout is the shared sales-invoice screen, and findViews relabels
        // and hides parts of it for goods issue.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_create_sales_invoice);
        //--------------------------------------------------------------------------------------------------------------------
        mActivity = this;
        // utils and the views must exist before receiveIntent runs, because receiveIntent can
        // start a location fetch whose callback writes to spnCustomerLocation and calls utils.
        utils = new Utils();
        findViews();
        receiveIntent();
        //--------------------------------------------------------------------------------------------------------------------
        setSupportActionBar(toolbar);
        // The permission prompt is skipped once the application-wide flag says all permissions
        // were granted.
        if (!WBTea.allPermissionGranted) {
            utils.checkForPermission(mActivity);
        }
        //--------------------------------------------------------------------------------------------------------------------
        calendarDate = Calendar.getInstance();
        calendarMinDate = Calendar.getInstance();
        selectedDate = WBTea.sdf_date.format(calendarDate.getTime());
        tvInvoiceDateValue.setText(selectedDate);
        calendarMinDate.add(Calendar.DATE, -1);
        //--------------------------------------------------------------------------------------------------------------------
        String query = "SELECT MAX(CAST(InvoiceNumber AS INTEGER)) AS InvoiceNumber FROM InvoiceMaster WHERE InvoiceType='" + getString(R.string.lbl_code_goods_issue_type) + "'";
        DataHolder mDataHolder;
        mDataHolder = WBTea.mDBAdapter.read(query);
        // An aggregate query on an empty table still returns one row whose value is null. The
        // inner null-or-empty check therefore handles the first goods issue and sets "1"; the
        // outer else covers a read that returns no row at all.
        if (mDataHolder.getmRow().size() > 0) {
            if (mDataHolder.getmRow().get(0).get("InvoiceNumber") != null && !mDataHolder.getmRow().get(0).get("InvoiceNumber").equalsIgnoreCase("")) {
                // Example: a stored maximum of "41" parses to 41, becomes 42, and invoiceId is
                // "42". A non-numeric value here would make parseInt throw.
                int data = Integer.parseInt(String.valueOf(mDataHolder.getmRow().get(0).get("InvoiceNumber")));
                data = data + 1;
                invoiceId = String.valueOf(data);
            } else {
                invoiceId = "1";
            }
        } else {
            invoiceId = "1";
        }
        // This timestamp, in milliseconds, becomes the suffix of the provisional number built when
        // Next is pressed.
        currentTime = Calendar.getInstance().getTimeInMillis();
        tvInvoiceDateValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDatePicker();
            }
        });
        // Starts the retailer load, from the local table or from the server.
        // checkStateWiseGSTINCode is called for its side effect: if the GSTIN code table is empty
        // and the device is online, the download starts now, so the data is more likely present by
        // the time Next checks it again.
        getRetailerListOffline();
        checkStateWiseGSTINCode();
        //--------------------------------------------------------------------------------------------------------------------
        if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_company_executive_role))) {
            edtVendor.requestFocus();
            getDistributorListFromDatabase();
            edtSalesExecutive.setVisibility(View.GONE);
            ivSearchSalesExecutive.setVisibility(View.GONE);
            spnSalesExecutive.setVisibility(View.VISIBLE);
        } else if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_executive_role))) {
            edtVendor.setText(SessionManager.getParentPartyName());
            selectedVendorID = SessionManager.getParentPartyID();
            edtVendor.dismissDropDown();
            utils.disable(false, relVendor);
            ivSearchVendor.setVisibility(View.GONE);
            edtSalesExecutive.setText(SessionManager.getFullName().trim());
            selectedSalesExecutiveName = edtSalesExecutive.getText().toString().trim();
            selectedSalesExecutiveID = SessionManager.getUserId();
            edtSalesExecutive.dismissDropDown();
            utils.disable(false, relSalesExecutive);
            edtSalesExecutive.setVisibility(View.VISIBLE);
            ivSearchSalesExecutive.setVisibility(View.GONE);
            spnSalesExecutive.setVisibility(View.GONE);
            //--------------------------------------------------------------------------------------------------------------------
            selectedVendor = new Party();
            selectedVendor.setPartyId(SessionManager.getParentPartyID());
            selectedVendor.setPartyName(SessionManager.getParentPartyName());
            selectedVendor.setPartyCode("");
            selectedVendor.setPartyTypeId(SessionManager.getParentPartyTypeID());
            selectedVendor.setPartyTypeName(SessionManager.getParentPartyTypeName());
            getVendorLocationDataFromDatabase(selectedVendorID);
        } else if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_role))) {
            edtVendor.setText(SessionManager.getParentPartyName());
            selectedVendorID = SessionManager.getParentPartyID();
            edtVendor.dismissDropDown();
            utils.disable(false, relVendor);
            ivSearchVendor.setVisibility(View.GONE);
            edtSalesExecutive.setVisibility(View.GONE);
            ivSearchSalesExecutive.setVisibility(View.GONE);
            spnSalesExecutive.setVisibility(View.VISIBLE);
            //--------------------------------------------------------------------------------------------------------------------
            selectedVendor = new Party();
            selectedVendor.setPartyId(SessionManager.getParentPartyID());
            selectedVendor.setPartyName(SessionManager.getParentPartyName());
            selectedVendor.setPartyCode("");
            selectedVendor.setPartyTypeId(SessionManager.getParentPartyTypeID());
            selectedVendor.setPartyTypeName(SessionManager.getParentPartyTypeName());
            getVendorLocationDataFromDatabase(selectedVendorID);
            // setDistributorData reassigns the same party, resets the vendor location selection
            // and calls getVendorLocationDataFromDatabase a second time, which redoes any
            // auto-selection. It then fetches the executive list for the spinner.
            setDistributorData(selectedVendor);
        }
        //--------------------------------------------------------------------------------------------------------------------
        ivSearchVendor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, DistributorListActivity.class);
                startActivityForResult(intent, REQUEST_CODE_DISTRIBUTOR_LIST);
            }
        });
        //--------------------------------------------------------------------------------------------------------------------
        edtVendor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (filteredDistributorList != null && filteredDistributorList.size() > 0) {
                    if (filteredDistributorList.get(i) != null) {
                        Party mParty = filteredDistributorList.get(i);
                        setDistributorData(mParty);
                    }
                }
            }
        });
        //--------------------------------------------------------------------------------------------------------------------
        ivSearchVendorLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, DistributorLocationListActivity2.class);
                intent.putExtra("selectedDistributorID", SessionManager.getParentPartyID());
                intent.putExtra("type", "VAN");
                startActivityForResult(intent, REQUEST_CODE_VENDOR_LOCATION);
            }
        });
        //--------------------------------------------------------------------------------------------------------------------
        spnVendorLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (filteredVendorLocationList != null && filteredVendorLocationList.size() > 0) {
                    if (filteredVendorLocationList.get(i) != null) {
                        // Takes the item from the spinner itself rather than from the list index.
                        // Both refer to the same position, because the attached adapter serves
                        // filteredVendorLocationList.
                        selectedVendorLocation = (PartyLocation) adapterView.getSelectedItem();
                        if (selectedVendorLocation != null) {
                            if (selectedVendorLocation.getPartyLocationId() != null) {
                                selectedVendorLocationID = selectedVendorLocation.getPartyLocationId();
                            }
                            if (selectedVendorLocation.getLocationName() != null && !selectedVendorLocation.getLocationName().equalsIgnoreCase("")) {
                                selectedVendorLocationName = selectedVendorLocation.getLocationName().trim();
                            }
                            // Moves focus on to the customer field once a van is chosen, following
                            // the form's order.
                            edtCustomer.requestFocus();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        //--------------------------------------------------------------------------------------------------------------------
        edtVendorLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (filteredVendorLocationList != null && filteredVendorLocationList.size() > 0) {
                    if (filteredVendorLocationList.get(position) != null) {
                        PartyLocation location = filteredVendorLocationList.get(position);
                        setVendorLocationData(location);
                        edtCustomer.requestFocus();
                    }
                }
            }
        });
        //--------------------------------------------------------------------------------------------------------------------
        ivSearchCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, RetailerListActivity.class);
                startActivityForResult(intent, REQUEST_CODE_RETAILER);
            }
        });
        //--------------------------------------------------------------------------------------------------------------------
        edtCustomer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (filteredRetailerList != null && filteredRetailerList.size() > 0) {
                    if (filteredRetailerList.get(i) != null) {
                        Retailer mRetailer = filteredRetailerList.get(i);
                        setRetailerData(mRetailer);
                        if (utils.isConnectingToInternet(mActivity)) {
                            getCustomerLocationList(selectedRetailerID);
                        } else {
                            getCustomerLocationListOffline(selectedRetailerID);
                        }
                    }
                }
            }
        });
        //--------------------------------------------------------------------------------------------------------------------
        ivSearchCustomerLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedRetailerID != -1) {
                    Intent intent = new Intent(mActivity, RetailerLocationListActivity.class);
                    intent.putExtra("selectedRetailerID", selectedRetailerID);
                    startActivityForResult(intent, REQUEST_CODE_CUSTOMER_LOCATION);
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_customer));
                }
            }
        });
        //--------------------------------------------------------------------------------------------------------------------
        spnCustomerLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (filteredCustomerLocationList != null && filteredCustomerLocationList.size() > 0) {
                    if (filteredCustomerLocationList.get(i) != null) {
                        selectedCustomerLocation = (PartyLocation) adapterView.getSelectedItem();
                        if (selectedCustomerLocation != null) {
                            if (selectedCustomerLocation.getPartyLocationId() != null) {
                                selectedCustomerLocationID = selectedCustomerLocation.getPartyLocationId();
                            }
                            if (selectedCustomerLocation.getLocationName() != null && !selectedCustomerLocation.getLocationName().equalsIgnoreCase("")) {
                                selectedCustomerLocationName = selectedCustomerLocation.getLocationName().trim();
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        //--------------------------------------------------------------------------------------------------------------------
        edtCustomerLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (filteredCustomerLocationList != null && filteredCustomerLocationList.size() > 0) {
                    if (filteredCustomerLocationList.get(position) != null) {
                        PartyLocation location = filteredCustomerLocationList.get(position);
                        setCustomerLocationData(location);
                    }
                }
            }
        });
        //--------------------------------------------------------------------------------------------------------------------
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        //--------------------------------------------------------------------------------------------------------------------
        ivSearchSalesExecutive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!edtVendor.getText().toString().trim().equalsIgnoreCase("")) {
                    Intent intent = new Intent(mActivity, DistributorExecutiveListActivity.class);
                    intent.putExtra("selectedDistributorID", selectedVendorID);
                    startActivityForResult(intent, REQUEST_CODE_SALES_EXECUTIVE);
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_distributor_first));
                }
            }
        });
        //---------------------------------------------------------------------------------------------------------------------
        edtSalesExecutive.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (filteredDistributorSalesExecutiveList != null && filteredDistributorSalesExecutiveList.size() > 0) {
                    if (filteredDistributorSalesExecutiveList.get(i) != null) {
                        User mUser = filteredDistributorSalesExecutiveList.get(i);
                        setDistributorExecutiveData(mUser);
                    }
                }
            }
        });
        //---------------------------------------------------------------------------------------------------------------------
        spnSalesExecutive.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (filteredDistributorSalesExecutiveList != null && filteredDistributorSalesExecutiveList.size() > 0) {
                    if (filteredDistributorSalesExecutiveList.get(i) != null) {
                        User mUser = filteredDistributorSalesExecutiveList.get(i);
                        setDistributorExecutiveData(mUser);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        //---------------------------------------------------------------------------------------------------------------------
        btnNext.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The checks run in form order, and only the first failing one shows its toast:
                // financial year, vendor, vendor location, customer, customer location, executive,
                // sales channel, then the local GSTIN code table.
                if (utils.validateFinancialYear()) {
                    if (selectedVendorID != -1 && !edtVendor.getText().toString().trim().equalsIgnoreCase("")) {
                        if (selectedVendorLocationID != -1 && !selectedVendorLocationName.trim().equalsIgnoreCase("")) {
                            if (selectedRetailerID != -1 && !edtCustomer.getText().toString().trim().equalsIgnoreCase("")) {
                                if (selectedCustomerLocationID != -1 && !selectedCustomerLocationName.trim().equalsIgnoreCase("")) {
                                    if (selectedSalesExecutiveID != -1 && !selectedSalesExecutiveName.trim().equalsIgnoreCase("")) {
                                        if (retailerSalesChannelID == -1) {
                                            Toast.showShortToast(mActivity, getString(R.string.lbl_sales_channel_not_found));
                                        } else {
                                            // Returns false when the GSTIN code table is empty. In
                                            // that case a download may already have started, and
                                            // the dialog tells the user to tap Next again once it
                                            // has finished.
                                            boolean isStateWiseGSTINCodeFound = checkStateWiseGSTINCode();
                                            if (isStateWiseGSTINCodeFound) {
                                                Intent intent = new Intent(mActivity, ProductListGoodsIssueActivity.class);
                                                intent.putExtra("InvoiceDate", selectedDate);
                                                intent.putExtra("selectedDistributorID", selectedVendorID);
                                                intent.putExtra("selectedDistributorLocationID", selectedVendorLocationID);
                                                intent.putExtra("selectedCustomerID", selectedRetailerID);
                                                intent.putExtra("selectedCustomerLocationID", selectedCustomerLocationID);
                                                intent.putExtra("selectedSalesExecutiveID", selectedSalesExecutiveID);
                                                // Optional extras are added only when present: each
                                                // GSTIN only when non-blank, each state ID only when
                                                // non-null. The receiving screen has to cope with
                                                // these keys being absent.
                                                if (selectedVendorLocation != null && selectedVendorLocation.getGSTIN() != null && !selectedVendorLocation.getGSTIN().trim().equalsIgnoreCase("")) {
                                                    intent.putExtra("selectedDistributorLocationGSTN", selectedVendorLocation.getGSTIN());
                                                }
                                                if (selectedVendorLocation != null && selectedVendorLocation.getLocationStateId() != null) {
                                                    intent.putExtra("selectedDistributorLocationStateID", selectedVendorLocation.getLocationStateId());
                                                }
                                                // The customer location's GSTIN and state ID are
                                                // sent under keys that begin with
                                                // "selectedSalesExecutiveLocation". The receiver
                                                // reads them under those exact names.
                                                if (selectedCustomerLocation != null && selectedCustomerLocation.getGSTIN() != null && !selectedCustomerLocation.getGSTIN().trim().equalsIgnoreCase("")) {
                                                    intent.putExtra("selectedSalesExecutiveLocationGSTN", selectedCustomerLocation.getGSTIN());
                                                }
                                                if (selectedCustomerLocation != null && selectedCustomerLocation.getLocationStateId() != null) {
                                                    intent.putExtra("selectedSalesExecutiveLocationStateID", selectedCustomerLocation.getLocationStateId());
                                                }
                                                intent.putExtra("selectedDistributorName", edtVendor.getText().toString().trim());
                                                intent.putExtra("selectedDistributorLocationName", selectedVendorLocationName.trim());
                                                intent.putExtra("selectedCustomerName", edtCustomer.getText().toString().trim());
                                                intent.putExtra("selectedCustomerLocationName", selectedCustomerLocationName.trim());
                                                intent.putExtra("selectedSalesExecutiveName", selectedSalesExecutiveName.trim());
                                                intent.putExtra("retailerSalesChannelID", retailerSalesChannelID);
                                                intent.putExtra("retailerSalesChannelName", retailerSalesChannelName);
                                                // Example: van "VAN1" with currentTime 123456 gives
                                                // "GI_VAN1_123456". The location name is trimmed,
                                                // but any spaces inside it are kept.
                                                String provisionalNumber = "GI_" + selectedVendorLocationName.trim() + "_" + currentTime;
                                                intent.putExtra("tempInvoiceId", invoiceId);
                                                intent.putExtra("tempProvisionalNumber", provisionalNumber);
                                                // When the product screen finishes, onActivityResult
                                                // handles REQUEST_CODE_CREATE_SALES_INVOICE and
                                                // closes this screen as well.
                                                startActivityForResult(intent, REQUEST_CODE_CREATE_SALES_INVOICE);
                                            } else {
                                                openStateWiseGSTINCodeDialog("State wise GSTIN code not found. \n\nPlease try again. \n");
                                            }
                                        }
                                    } else {
                                        Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_sales_executive));
                                    }
                                } else {
                                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_customer_location));
                                }
                            } else {
                                Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_customer));
                            }
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_vendor_location));
                        }
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_vendor));
                    }
                } else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_invalid_year_key));
                }
            }
        });
        //---------------------------------------------------------------------------------------------------------------------
        customerLocationList = new ArrayList<>();
        PartyLocation data = new PartyLocation();
        data.setLocationName(getString(R.string.lbl_default_select));
        data.setPartyLocationId(-1);
        customerLocationList.add(data);
        if (customerLocationList.size() > 0) {
            customerLocationListAdapter = new CustomerLocationListAdapter(mActivity, R.layout.spn_list_item, customerLocationList);
            spnCustomerLocation.setAdapter(customerLocationListAdapter);
            customerLocationListAdapter.notifyDataSetChanged();
        }
        utils.disable(false, relVendorLocation);
    }

    // endregion

    // region Request and Result
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; a cancelled picker leaves the current selection
        // untouched. A null intent is skipped for the picker results, because their values come
        // from its extras.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The distributor picker returns a serialized Party. setDistributorData then resets
            // the van location and reloads both the locations and the executives for the new
            // vendor.
            if (requestCode == REQUEST_CODE_DISTRIBUTOR_LIST) {
                if (data != null) {
                    Party mParty = (Party) data.getSerializableExtra("selectedDistributor");
                    setDistributorData(mParty);
                }
            }
            //---------------------------------------------------------------------------------------------------------------------
            if (requestCode == REQUEST_CODE_VENDOR_LOCATION) {
                if (data != null) {
                    PartyLocation location = (PartyLocation) data.getSerializableExtra("selectedLocation");
                    setVendorLocationData(location);
                    edtCustomer.requestFocus();
                }
            }
            //---------------------------------------------------------------------------------------------------------------------
            if (requestCode == REQUEST_CODE_RETAILER) {
                if (data != null) {
                    Retailer mRetailer = (Retailer) data.getSerializableExtra("selectedRetailer");
                    setRetailerData(mRetailer);
                    if (utils.isConnectingToInternet(mActivity)) {
                        getCustomerLocationList(selectedRetailerID);
                    } else {
                        getCustomerLocationListOffline(selectedRetailerID);
                    }
                }
            }
            //---------------------------------------------------------------------------------------------------------------------
            if (requestCode == REQUEST_CODE_CUSTOMER_LOCATION) {
                if (data != null) {
                    PartyLocation location = (PartyLocation) data.getSerializableExtra("selectedLocation");
                    setCustomerLocationData(location);
                }
            }
            //---------------------------------------------------------------------------------------------------------------------
            if (requestCode == REQUEST_CODE_CREATE_SALES_INVOICE) {
                Intent intent = new Intent();
                intent.putExtra("resultCode", REQUEST_CODE_CREATE_SALES_INVOICE);
                if (data != null) {
                    if (data.getExtras() != null && data.getExtras().containsKey("InvoiceEntryNumber") && data.getExtras().getString("InvoiceEntryNumber") != null && !data.getExtras().getString("InvoiceEntryNumber").equalsIgnoreCase("")) {
                        intent.putExtra("InvoiceEntryNumber", data.getExtras().getString("InvoiceEntryNumber"));
                    }
                }
                setResult(RESULT_OK, intent);
                finish();
            }
            //---------------------------------------------------------------------------------------------------------------------
            if (requestCode == REQUEST_CODE_CREATE_PAYMENT_RECEIPT) {
                getRetailerListOffline();
            }

            // The executive picker returns a serialized User under "selectedExecutive".
            if (requestCode == REQUEST_CODE_SALES_EXECUTIVE) {
                if (data != null) {
                    User user = (User) data.getSerializableExtra("selectedExecutive");
                    setDistributorExecutiveData(user);
                }
            }
        }
    }

    // endregion

    // region Initialization
    private void findViews() {
        // The shared sales-invoice layout is adapted here: the title and date label are replaced,
        // and the invoice type, bill-to-bill, sales order reference, beat and payment receipt
        // views are hidden because a goods issue does not use them.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        spnVendorLocation = (Spinner) findViewById(R.id.spnVendorLocation);
        spnCustomerLocation = (Spinner) findViewById(R.id.spnCustomerLocation);
        RelativeLayout relInvoiceType = (RelativeLayout) findViewById(R.id.relInvoiceType);
        relInvoiceType.setVisibility(View.GONE);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_create_goods_issue));
        TextView tvInvoiceDateLabel = (TextView) findViewById(R.id.tvInvoiceDate);
        tvInvoiceDateLabel.setText(getString(R.string.lbl_issue_date));
        tvInvoiceDateValue = (TextView) findViewById(R.id.tvInvoiceDateValue);
        tvInvoiceNoValue = (TextView) findViewById(R.id.tvInvoiceNoValue);
        tvBillToBill = (TextView) findViewById(R.id.tvBillToBill);
        tvBillToBill.setVisibility(View.GONE);
        ivSearchVendor = (ImageView) findViewById(R.id.ivSearchVendor);
        ivSearchVendorLocation = (ImageView) findViewById(R.id.ivSearchVendorLocation);
        ivSearchCustomer = (ImageView) findViewById(R.id.ivSearchCustomer);
        ivSearchCustomerLocation = (ImageView) findViewById(R.id.ivSearchCustomerLocation);
        ivSearchSalesExecutive = (ImageView) findViewById(R.id.ivSearchSalesExecutive);
        RelativeLayout relSalesOrderReferenceNo = (RelativeLayout) findViewById(R.id.relSalesOrderReferenceNo);
        relSalesOrderReferenceNo.setVisibility(View.GONE);
        edtVendor = (AutoCompleteTextView) findViewById(R.id.edtVendor);
        edtVendorLocation = (AutoCompleteTextView) findViewById(R.id.edtVendorLocation);
        edtCustomer = (AutoCompleteTextView) findViewById(R.id.edtCustomer);
        edtCustomerLocation = (AutoCompleteTextView) findViewById(R.id.edtCustomerLocation);
        edtSalesExecutive = (AutoCompleteTextView) findViewById(R.id.edtSalesExecutive);
        spnSalesExecutive = (Spinner) findViewById(R.id.spnSalesExecutive);
        relVendor = (RelativeLayout) findViewById(R.id.relVendor);
        relCustomer = (RelativeLayout) findViewById(R.id.relCustomer);
        relSalesExecutive = (RelativeLayout) findViewById(R.id.relSalesExecutive);
        relVendorLocation = (RelativeLayout) findViewById(R.id.relVendorLocation);
        relInvoiceDate = (RelativeLayout) findViewById(R.id.relInvoiceDate);
        relBeat = (RelativeLayout) findViewById(R.id.relBeat);
        relBeat.setVisibility(View.GONE);
        btnNext = (Button) findViewById(R.id.btnNext);
        Button btnCreatePaymentReceipt = (Button) findViewById(R.id.btnCreatePaymentReceipt);
        btnCreatePaymentReceipt.setVisibility(View.GONE);
    }

    //Receive Intent
    private void receiveIntent() {
        // Reads an optional preselected customer, its sales channel and its location from the
        // launching intent. Each missing key resets its field to -1 or "". Without extras, every
        // customer field is reset.
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Customer ID
            if (getIntent().getExtras().containsKey("selectedCustomerID")) {
                selectedRetailerID = getIntent().getExtras().getInt("selectedCustomerID");
            } else {
                selectedRetailerID = -1;
                retailerSalesChannelID = -1;
                retailerSalesChannelName = "";
            }
            // Retailer Sales Channel ID
            if (getIntent().getExtras().containsKey("retailerSalesChannelID")) {
                // Overwrites the -1 set above when no customer is passed, so the channel comes
                // only from this key.
                retailerSalesChannelID = getIntent().getExtras().getInt("retailerSalesChannelID");
            } else {
                retailerSalesChannelID = -1;
            }
            // Retailer Sales Channel Name
            if (getIntent().getExtras().containsKey("retailerSalesChannelName")) {
                retailerSalesChannelName = getIntent().getExtras().getString("retailerSalesChannelName");
            } else {
                retailerSalesChannelName = "";
            }
            // Customer Location ID
            if (getIntent().getExtras().containsKey("selectedCustomerLocationID")) {
                // With a preselected location, the location list is fetched for the preselected
                // retailer. Online, the two-argument call looks the stored ID up in the reply.
                // Offline, the one-argument path reloads the list and clears the selection unless
                // exactly one location exists.
                selectedCustomerLocationID = getIntent().getExtras().getInt("selectedCustomerLocationID");
                if (utils.isConnectingToInternet(mActivity)) {
                    getCustomerLocationList(selectedRetailerID, selectedCustomerLocationID);
                } else {
                    getCustomerLocationListOffline(selectedRetailerID);
                }
            } else {
                selectedCustomerLocationID = -1;
                selectedCustomerLocationName = "";
            }
        } else {
            selectedCustomerLocationID = -1;
            selectedCustomerLocationName = "";
            selectedRetailerID = -1;
            retailerSalesChannelID = -1;
            retailerSalesChannelName = "";
        }
    }

    // endregion

    @Override
    protected void onResume() {
        super.onResume();
    }

    // DatePickerDialog.OnDateSetListener for set Invoice Date
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            calendarDate.set(Calendar.YEAR, year);
            calendarDate.set(Calendar.MONTH, monthOfYear);
            calendarDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            selectedDate = WBTea.sdf_date.format(calendarDate.getTime());
            tvInvoiceDateValue.setText(selectedDate);
            //------------------------------------------------------------------------------------------------------------------------------------------------------------
            if (!utils.lastInvoiceCreatedDate(getString(R.string.lbl_code_sales_invoice_type)).trim().equalsIgnoreCase("")) {
                String lastInvoiceDat = utils.lastInvoiceCreatedDate(getString(R.string.lbl_code_sales_invoice_type)).trim();
                try {
                    // The stored date includes a time and is reduced to the date-only format so
                    // the two strings can be compared. If parsing fails, the full date-time string
                    // is passed to checkDates unchanged.
                    lastInvoiceDat = WBTea.sdf_date.format(WBTea.sdf_date_time.parse(lastInvoiceDat));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // When utils.checkDates rejects the pair (last invoice date, chosen date), a
                // dialog about an outdated system date is shown. The chosen date stays set either
                // way.
                if (!utils.checkDates(lastInvoiceDat, selectedDate)) {
                    utils.systemDateOutdatedDialog(mActivity);
                }
            }
        }
    };

    /**
     * Opens the picker at the date currently held. Choices are limited to the range from one day
     * before screen creation up to now; the upper bound is recomputed each time the picker opens.
     */
    private void openDatePicker() {
        int mDay = calendarDate.get(Calendar.DAY_OF_MONTH);
        int mMonth = calendarDate.get(Calendar.MONTH);
        int mYear = calendarDate.get(Calendar.YEAR);
        DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity, dateSetListener, mYear, mMonth, mDay);
        datePickerDialog.getDatePicker().setMinDate(calendarMinDate.getTime().getTime());
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        datePickerDialog.show();
    }

    /**
     * Reads only the given party's rows with PartyTypeID '4' and LocationType 'VAN'. When none are
     * found and the device is online, DistributorLocationBGProcessing downloads and re-queries.
     * Offline, the list and the selection are left as they were and a toast is shown.
     */
    private void getVendorLocationDataFromDatabase(int selectedVendorId) {
        String query = "SELECT * FROM DistributorLocations WHERE PartyTypeID = '4' AND PartyID = '" + selectedVendorId + "' AND LocationType = 'VAN'";
        DataHolder mDataHolder = WBTea.mDBAdapter.read(query);
        if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
            setDistributorLocationListToArrayList(mDataHolder);
        } else {
            if (utils.isConnectingToInternet(mActivity)) {
                mDistributorLocationBGProcessing = new DistributorLocationBGProcessing();
                mDistributorLocationBGProcessing.execute();
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }
        }
    }

    /**
     * Rebuilds the van list with the placeholder first. Null columns fall back to "" or -1, while
     * a non-numeric ID or state ID makes parseInt throw. The new adapter replaces
     * filteredVendorLocationList.
     */
    private void setDistributorLocationListToArrayList(DataHolder mDataHolder) {
        vendorLocationList = new ArrayList<>();
        PartyLocation data = new PartyLocation();
        data.setLocationName(getString(R.string.lbl_default_select));
        data.setPartyLocationId(-1);
        vendorLocationList.add(data);
        for (int i = 0; i < mDataHolder.getmRow().size(); i++) {
            PartyLocation distributorLocation = new PartyLocation();
            if (mDataHolder.getmRow().get(i).get("PartyLocationID") != null) {
                distributorLocation.setPartyLocationId(Integer.parseInt(mDataHolder.getmRow().get(i).get("PartyLocationID")));
            } else {
                distributorLocation.setPartyLocationId(-1);
            }
            if (mDataHolder.getmRow().get(i).get("LocationType") != null) {
                distributorLocation.setLocationType(mDataHolder.getmRow().get(i).get("LocationType"));
            } else {
                distributorLocation.setLocationType("");
            }
            if (mDataHolder.getmRow().get(i).get("LocationName") != null) {
                distributorLocation.setLocationName(mDataHolder.getmRow().get(i).get("LocationName"));
            } else {
                distributorLocation.setLocationName("");
            }
            if (mDataHolder.getmRow().get(i).get("LocationAddress") != null) {
                distributorLocation.setLocationAddress(mDataHolder.getmRow().get(i).get("LocationAddress"));
            } else {
                distributorLocation.setLocationAddress("");
            }
            if (mDataHolder.getmRow().get(i).get("GSTIN") != null) {
                distributorLocation.setGSTIN(mDataHolder.getmRow().get(i).get("GSTIN"));
            } else {
                distributorLocation.setGSTIN("");
            }
            if (mDataHolder.getmRow().get(i).get("LocationStateID") != null) {
                distributorLocation.setLocationStateId(Integer.parseInt(mDataHolder.getmRow().get(i).get("LocationStateID")));
            } else {
                distributorLocation.setLocationStateId(-1);
            }
            if (mDataHolder.getmRow().get(i).get("LocationStateName") != null) {
                distributorLocation.setLocationStateName(mDataHolder.getmRow().get(i).get("LocationStateName"));
            } else {
                distributorLocation.setLocationStateName("");
            }
            vendorLocationList.add(distributorLocation);
        }
        if (vendorLocationList.size() > 0) {
            partyLocationListAdapter = new PartyLocationListAdapter(mActivity, R.layout.spn_list_item, vendorLocationList);
            spnVendorLocation.setAdapter(partyLocationListAdapter);
            // Auto-selection rules. Exactly one real van (list size 2) is selected at index 1.
            // Otherwise, if the session remembers a last loaded van, the entry with that ID is
            // selected. Example: rows for vans 11 and 12 with remembered ID 12 give the list
            // [select, 11, 12], and index 2 is selected.
            if (vendorLocationList.size() == 2) {
                PartyLocation cItem = vendorLocationList.get(1);
                setVendorLocationData(cItem);
                spnVendorLocation.setSelection(1);
            } else {
                if (SessionManager.getLastLoadedVanID() != -1) {
                    for (int j = 0; j < vendorLocationList.size(); j++) {
                        // The Integer ID is unboxed for the comparison. The placeholder's -1
                        // cannot match, because this loop only runs when the remembered ID is not
                        // -1. If nothing matches, the previous selection fields are kept.
                        if (SessionManager.getLastLoadedVanID() == vendorLocationList.get(j).getPartyLocationId()) {
                            PartyLocation cItem = vendorLocationList.get(j);
                            setVendorLocationData(cItem);
                            spnVendorLocation.setSelection(j);
                            break;
                        }
                    }
                } else {
                    // There is no remembered van, so the selection is cleared and the spinner is
                    // set to the placeholder, leaving Next blocked until the user picks.
                    selectedVendorLocation = null;
                    selectedVendorLocationID = -1;
                    selectedVendorLocationName = "";
                    if (partyLocationListAdapter != null) {
                        spnVendorLocation.setSelection(0);
                    }
                }
            }
        }
    }

    /**
     * A null location is ignored and the previous selection kept. A blank name is stored as "" and
     * a null ID as -1, and either of these keeps Next blocked. The spinner position is not changed
     * here.
     */
    private void setVendorLocationData(PartyLocation location) {
        if (location != null) {
            selectedVendorLocation = location;
            if (location.getLocationName() != null && !location.getLocationName().trim().equalsIgnoreCase("")) {
                selectedVendorLocationName = location.getLocationName().trim();
            } else {
                selectedVendorLocationName = "";
            }
            if (location.getPartyLocationId() != null) {
                selectedVendorLocationID = location.getPartyLocationId();
            } else {
                selectedVendorLocationID = -1;
            }

        }
    }

    /**
     * The same rules as for the vendor location, applied to the customer location fields.
     */
    private void setCustomerLocationData(PartyLocation location) {
        if (location != null) {
            selectedCustomerLocation = location;
            if (location.getLocationName() != null && !location.getLocationName().trim().equalsIgnoreCase("")) {
                selectedCustomerLocationName = location.getLocationName().trim();
            } else {
                selectedCustomerLocationName = "";
            }
            if (location.getPartyLocationId() != null) {
                selectedCustomerLocationID = location.getPartyLocationId();
            } else {
                selectedCustomerLocationID = -1;
            }
        }
    }

    /**
     * Asks the server for the customer's locations. The callbacks run on the main thread, so they
     * can change views and fields directly. Code 1 with locations rebuilds the list; code -1 ends
     * the session; any other outcome clears the location selection.
     */
    private void getCustomerLocationList(int customerId) {
        CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        Call<PartyLocationListPojo> call = RetrofitClient.getApiEndPoint().partyLocationList(getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(),
                2, 5, customerId, getString(R.string.lbl_mobile));
        Logg.e("EnterprisesCode", "" + getString(R.string.lbl_enterprise_code_value));
        Logg.e("RequestType", "" + 2);
        Logg.e("Type", "" + 5);
        Logg.e("CustomerId", customerId);
        Logg.e("CallFrom", getString(R.string.lbl_mobile));
        call.enqueue(new Callback<PartyLocationListPojo>() {
            @Override
            public void onResponse(Call<PartyLocationListPojo> call, Response<PartyLocationListPojo> response) {
                // The loader is hidden first, so every later branch, including the logout branch,
                // runs without it.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getPartyLocations() != null && response.body().getPartyLocations().size() > 0) {
                                    customerLocationList = new ArrayList<>();
                                    PartyLocation data = new PartyLocation();
                                    data.setLocationName(getString(R.string.lbl_default_select));
                                    data.setPartyLocationId(-1);
                                    customerLocationList.add(data);
                                    // The server items follow the placeholder. The spinner
                                    // listener relies on index 0 being the entry with ID -1.
                                    customerLocationList.addAll(response.body().getPartyLocations());
                                    if (customerLocationList.size() > 0) {
                                        customerLocationListAdapter = new CustomerLocationListAdapter(mActivity, R.layout.spn_list_item, customerLocationList);
                                        spnCustomerLocation.setAdapter(customerLocationListAdapter);
                                        customerLocationListAdapter.notifyDataSetChanged();
                                        // Example: one returned location gives a list of size 2,
                                        // so index 1 is applied and selected. With two or more
                                        // locations the selection is cleared and the user must
                                        // choose.
                                        if (customerLocationList.size() == 2) {
                                            PartyLocation cItem = customerLocationList.get(1);
                                            setCustomerLocationData(cItem);
                                            spnCustomerLocation.setSelection(1);
                                        } else {
                                            selectedCustomerLocation = null;
                                            selectedCustomerLocationID = -1;
                                            selectedCustomerLocationName = "";
                                            if (customerLocationListAdapter != null) {
                                                spnCustomerLocation.setSelection(0);
                                            }
                                        }
                                    } else {
                                        selectedCustomerLocation = null;
                                        selectedCustomerLocationID = -1;
                                        selectedCustomerLocationName = "";
                                        if (customerLocationListAdapter != null) {
                                            spnCustomerLocation.setSelection(0);
                                        }
                                    }
                                } else {
                                    selectedCustomerLocation = null;
                                    selectedCustomerLocationID = -1;
                                    selectedCustomerLocationName = "";
                                    if (customerLocationListAdapter != null) {
                                        spnCustomerLocation.setSelection(0);
                                    }
                                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                mActivity.finish();
                            } else {
                                selectedCustomerLocation = null;
                                selectedCustomerLocationID = -1;
                                selectedCustomerLocationName = "";
                                if (customerLocationListAdapter != null) {
                                    spnCustomerLocation.setSelection(0);
                                }
                            }
                        } else {
                            selectedCustomerLocation = null;
                            selectedCustomerLocationID = -1;
                            selectedCustomerLocationName = "";
                            if (customerLocationListAdapter != null) {
                                spnCustomerLocation.setSelection(0);
                            }
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        selectedCustomerLocation = null;
                        selectedCustomerLocationID = -1;
                        selectedCustomerLocationName = "";
                        if (customerLocationListAdapter != null) {
                            spnCustomerLocation.setSelection(0);
                        }
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    selectedCustomerLocation = null;
                    selectedCustomerLocationID = -1;
                    selectedCustomerLocationName = "";
                    if (customerLocationListAdapter != null) {
                        spnCustomerLocation.setSelection(0);
                    }
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            // Network or parsing failure: the selection is cleared and the exception message is
            // shown as the toast.
            @Override
            public void onFailure(Call<PartyLocationListPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                selectedCustomerLocation = null;
                selectedCustomerLocationID = -1;
                selectedCustomerLocationName = "";
                if (customerLocationListAdapter != null) {
                    spnCustomerLocation.setSelection(0);
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Same request as the one-argument version. On success it searches the new list for the
     * location ID kept from the launching intent and applies the match through
     * setCustomerLocationData. Only the fields change; the spinner's position is not set in this
     * method.
     */
    private void getCustomerLocationList(int customerId, int customerLocationId) {
        CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        Call<PartyLocationListPojo> call = RetrofitClient.getApiEndPoint().partyLocationList(getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(),
                2, 5, customerId, getString(R.string.lbl_mobile));
        Logg.e("EnterprisesCode", "" + getString(R.string.lbl_enterprise_code_value));
        Logg.e("RequestType", "" + 2);
        Logg.e("Type", "" + 5);
        Logg.e("CustomerId", customerId);
        Logg.e("CallFrom", getString(R.string.lbl_mobile));
        call.enqueue(new Callback<PartyLocationListPojo>() {
            @Override
            public void onResponse(Call<PartyLocationListPojo> call, Response<PartyLocationListPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getPartyLocations() != null && response.body().getPartyLocations().size() > 0) {
                                    customerLocationList = new ArrayList<>();
                                    PartyLocation data = new PartyLocation();
                                    data.setLocationName(getString(R.string.lbl_default_select));
                                    data.setPartyLocationId(-1);
                                    customerLocationList.add(data);
                                    customerLocationList.addAll(response.body().getPartyLocations());
                                    if (customerLocationList.size() > 0) {
                                        CustomerLocationListAdapter mCustomerLocationListAdapter = new CustomerLocationListAdapter(mActivity, R.layout.spn_list_item, customerLocationList);
                                        spnCustomerLocation.setAdapter(mCustomerLocationListAdapter);
                                        mCustomerLocationListAdapter.notifyDataSetChanged();
                                        // filteredCustomerLocationList was refilled by the adapter
                                        // constructor just above, so this search covers the fresh
                                        // server list. The placeholder's -1 ID is compared too.
                                        for (int j = 0; j < filteredCustomerLocationList.size(); j++) {
                                            if (filteredCustomerLocationList.get(j).getPartyLocationId().equals(selectedCustomerLocationID)) {
                                                PartyLocation cItem = filteredCustomerLocationList.get(j);
                                                setCustomerLocationData(cItem);
                                                break;
                                            }
                                        }
                                    } else {
                                        selectedCustomerLocation = null;
                                        selectedCustomerLocationID = -1;
                                        selectedCustomerLocationName = "";
                                        if (customerLocationListAdapter != null) {
                                            spnCustomerLocation.setSelection(0);
                                        }
                                    }
                                } else {
                                    selectedCustomerLocation = null;
                                    selectedCustomerLocationID = -1;
                                    selectedCustomerLocationName = "";
                                    if (customerLocationListAdapter != null) {
                                        spnCustomerLocation.setSelection(0);
                                    }
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                mActivity.finish();
                            } else {
                                selectedCustomerLocation = null;
                                selectedCustomerLocationID = -1;
                                selectedCustomerLocationName = "";
                                if (customerLocationListAdapter != null) {
                                    spnCustomerLocation.setSelection(0);
                                }
                            }
                        } else {
                            selectedCustomerLocation = null;
                            selectedCustomerLocationID = -1;
                            selectedCustomerLocationName = "";
                            if (customerLocationListAdapter != null) {
                                spnCustomerLocation.setSelection(0);
                            }
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        selectedCustomerLocation = null;
                        selectedCustomerLocationID = -1;
                        selectedCustomerLocationName = "";
                        if (customerLocationListAdapter != null) {
                            spnCustomerLocation.setSelection(0);
                        }
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    selectedCustomerLocation = null;
                    selectedCustomerLocationID = -1;
                    selectedCustomerLocationName = "";
                    if (customerLocationListAdapter != null) {
                        spnCustomerLocation.setSelection(0);
                    }
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<PartyLocationListPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                selectedCustomerLocation = null;
                selectedCustomerLocationID = -1;
                selectedCustomerLocationName = "";
                if (customerLocationListAdapter != null) {
                    spnCustomerLocation.setSelection(0);
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Applies a retailer. The field shows "name - address" when an address exists, for example
     * "Store A - Road 1", otherwise just the name. The ID and sales channel fall back to -1 when
     * null, and the channel name to "".
     */
    private void setRetailerData(Retailer mRetailer) {
        if (mRetailer != null) {
            selectedRetailer = mRetailer;
            if (mRetailer.getPartyName() != null && !mRetailer.getPartyName().trim().equalsIgnoreCase("")) {
                if (mRetailer.getAddress() != null && !mRetailer.getAddress().trim().equalsIgnoreCase("")) {
                    edtCustomer.setText(mRetailer.getPartyName().trim() + " - " + mRetailer.getAddress().trim());
                } else {
                    edtCustomer.setText(mRetailer.getPartyName().trim());
                }
            } else {
                edtCustomer.setText("");
            }
            if (mRetailer.getPartyId() != null) {
                selectedRetailerID = mRetailer.getPartyId();
            } else {
                selectedRetailerID = -1;
            }

            if (mRetailer.getSalesChannelId() != null) {
                retailerSalesChannelID = mRetailer.getSalesChannelId();
            } else {
                retailerSalesChannelID = -1;
            }

            if (mRetailer.getSalesChannelName() != null && !mRetailer.getSalesChannelName().equalsIgnoreCase("")) {
                retailerSalesChannelName = mRetailer.getSalesChannelName().trim();
            } else {
                retailerSalesChannelName = "";
            }
        }
    }

    /**
     * A null party is ignored. Any van selected for the previous vendor no longer applies, so the
     * location selection is cleared before the new vendor's vans and executives are loaded.
     */
    private void setDistributorData(Party mParty) {
        if (mParty != null) {
            selectedVendor = mParty;
            if (mParty.getPartyName() != null && !mParty.getPartyName().equalsIgnoreCase("")) {
                edtVendor.setText(mParty.getPartyName());
            } else {
                edtVendor.setText("");
            }
            if (mParty.getPartyId() != null) {
                selectedVendorID = mParty.getPartyId();
            } else {
                selectedVendorID = -1;
            }
            selectedVendorLocation = null;
            selectedVendorLocationID = -1;
            selectedVendorLocationName = "";
            if (partyLocationListAdapter != null) {
                spnVendorLocation.setSelection(0);
            }
            getVendorLocationDataFromDatabase(selectedVendorID);
            getDistributorSalesExecutive();
        }
    }

    /**
     * Executives are not kept in a local table, so this list needs a connection every time a
     * vendor is applied.
     */
    private void getDistributorSalesExecutive() {
        if (utils.isConnectingToInternet(mActivity)) {
            mDistributorExecutiveListBGProcessing = new DistributorExecutiveListBGProcessing();
            mDistributorExecutiveListBGProcessing.execute();
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
        }
    }

    /**
     * A null user is ignored. A blank user name clears the field's text but leaves
     * selectedSalesExecutiveName as it was. A null user ID stores -1, which blocks Next.
     */
    private void setDistributorExecutiveData(User mUser) {
        if (mUser != null) {
            if (mUser.getUserName() != null && !mUser.getUserName().equalsIgnoreCase("")) {
                edtSalesExecutive.setText(mUser.getUserName().trim());
                selectedSalesExecutiveName = mUser.getUserName().trim();
            } else {
                edtSalesExecutive.setText("");
            }
            if (mUser.getUserID() != null) {
                selectedSalesExecutiveID = mUser.getUserID();
            } else {
                selectedSalesExecutiveID = -1;
            }
        }
    }

    /**
     * Reads every DistributorMaster row. If there are none and the device is online,
     * DistributorBGProcessing downloads them and calls setDistributorListToArrayList itself.
     */
    private void getDistributorListFromDatabase() {
        DataHolder mDataHolder;
        String query = "SELECT * FROM DistributorMaster";
        mDataHolder = WBTea.mDBAdapter.read(query);
        if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
            setDistributorListToArrayList(mDataHolder);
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
     * Unlike the spinner lists, this autocomplete list has no placeholder. Null columns become ""
     * or -1. If there are no rows, no adapter is attached.
     */
    private void setDistributorListToArrayList(DataHolder mDataHolder) {
        distributorList = new ArrayList<>();
        for (int i = 0; i < mDataHolder.getmRow().size(); i++) {
            Party party = new Party();
            if (mDataHolder.getmRow().get(i).get("PartyID") != null) {
                party.setPartyId(Integer.parseInt(mDataHolder.getmRow().get(i).get("PartyID")));
            } else {
                party.setPartyId(-1);
            }
            if (mDataHolder.getmRow().get(i).get("PartyName") != null) {
                party.setPartyName(mDataHolder.getmRow().get(i).get("PartyName"));
            } else {
                party.setPartyName("");
            }
            if (mDataHolder.getmRow().get(i).get("PartyCode") != null) {
                party.setPartyCode(mDataHolder.getmRow().get(i).get("PartyCode"));
            } else {
                party.setPartyCode("");
            }
            distributorList.add(party);
        }
        if (distributorList.size() > 0) {
            DistributorListAdapter adapter = new DistributorListAdapter(mActivity, R.layout.spn_list_item, distributorList);
            // A threshold of 1 shows suggestions after the first typed character.
            edtVendor.setThreshold(1);
            edtVendor.setAdapter(adapter);
        }
    }

    /**
     * Returns true only when the local table holds at least one row. Otherwise it starts a
     * download when online and returns false at once, without waiting for the download. A caller
     * must check again later to see the data.
     */
    private boolean checkStateWiseGSTINCode() {
        String queryStateWiseGSTINCode = "SELECT StateID FROM StateWiseGSTINCodeMaster LIMIT 1";
        DataHolder mStateWiseGSTINCodeHolder = WBTea.mDBAdapter.read(queryStateWiseGSTINCode);
        if (mStateWiseGSTINCodeHolder != null && mStateWiseGSTINCodeHolder.getmRow().size() != 0) {
            return true;
        } else {
            if (utils.isConnectingToInternet(mActivity)) {
                stateWiseGSTINCodeListAPICall();
            }
            return false;
        }
    }

    /**
     * Downloads the state-wise GSTIN codes. Code 1 with codes hands them to
     * StateWiseGSTINCodeInsertProcessing; code 1 with none, or any code other than 1 and -1,
     * empties the table. Both of those cases stamp SyncMaster immediately, even while the insert
     * is still running in the background.
     */
    public void stateWiseGSTINCodeListAPICall() {
        CustomLoaderDialog mCustomLoaderDialog;
        mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        RetrofitClient.getApiEndPoint().getStateWiseGSTINCode(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                        SessionManager.getSecretKey(), "", WBTea.res.getString(R.string.lbl_mobile))
                .enqueue(new Callback<StateWiseGSTINCodePojo>() {
                    @Override
                    public void onResponse(Call<StateWiseGSTINCodePojo> call, Response<StateWiseGSTINCodePojo> response) {
                        if (mCustomLoaderDialog.isShowing())
                            mCustomLoaderDialog.hide();
                        if (response.body() != null) {
                            if (response.body().getMessage() != null) {
                                if (response.body().getMessage().getResponseCode() != null) {
                                    if (response.body().getMessage().getResponseCode() == 1) {
                                        if (response.body().getGSTNCodes() != null && response.body().getGSTNCodes().size() > 0) {
                                            //Insert
                                            StateWiseGSTINCodeInsertProcessing mStateWiseGSTINCodeInsertProcessing = new StateWiseGSTINCodeInsertProcessing(mCustomLoaderDialog, response.body().getGSTNCodes());
                                            mStateWiseGSTINCodeInsertProcessing.execute();
                                        } else {
                                            WBTea.mDBAdapter.delete("StateWiseGSTINCodeMaster", null, null);
                                        }
                                        //Update SyncMaster table
                                        String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_state_wise_gstn_code) + "' LIMIT 1";
                                        DataHolder syncMasterDataHolder = WBTea.mDBAdapter.read(query);
                                        if (syncMasterDataHolder != null && syncMasterDataHolder.getmRow() != null && syncMasterDataHolder.getmRow().size() > 0) {
                                            WBTea.mDBAdapter.update("SyncMaster",
                                                    new String[]{"UpdatedDateTime"},
                                                    new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                                    "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_state_wise_gstn_code)});
                                        } else {
                                            WBTea.mDBAdapter.insert("SyncMaster",
                                                    new String[]{"ModuleName", "UpdatedDateTime"},
                                                    new String[]{WBTea.res.getString(R.string.lbl_state_wise_gstn_code), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                        }
                                    } else if (response.body().getMessage().getResponseCode() == -1) {
                                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                        utils.clearSession();
                                        Intent intent = new Intent(mActivity, LoginActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        mActivity.startActivity(intent);
                                        mActivity.finish();
                                    } else {
                                        WBTea.mDBAdapter.delete("StateWiseGSTINCodeMaster", null, null);
                                        //Update SyncMaster table
                                        String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_state_wise_gstn_code) + "' LIMIT 1";
                                        DataHolder syncMasterDataHolder = WBTea.mDBAdapter.read(query);
                                        if (syncMasterDataHolder != null && syncMasterDataHolder.getmRow() != null && syncMasterDataHolder.getmRow().size() > 0) {
                                            WBTea.mDBAdapter.update("SyncMaster",
                                                    new String[]{"UpdatedDateTime"},
                                                    new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                                    "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_state_wise_gstn_code)});
                                        } else {
                                            WBTea.mDBAdapter.insert("SyncMaster",
                                                    new String[]{"ModuleName", "UpdatedDateTime"},
                                                    new String[]{WBTea.res.getString(R.string.lbl_state_wise_gstn_code), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                        }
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
                    }

                    @Override
                    public void onFailure(Call<StateWiseGSTINCodePojo> call, Throwable t) {
                        if (mCustomLoaderDialog.isShowing())
                            mCustomLoaderDialog.hide();
                        Toast.showShortToast(mActivity, t.getMessage());
                    }
                });
    }

    /**
     * Downloads the distributor list with a synchronous call on the background thread.
     * onPreExecute builds the call and shows the loader on the main thread. An IOException leaves
     * the result null, which reaches the "no response" toast.
     */
    private class DistributorBGProcessing extends AsyncTask<Void, Void, PartyListPojo> {

        Call<PartyListPojo> callDistributorList;
        private CustomLoaderDialog mCustomLoaderDialog;

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
            callDistributorList = RetrofitClient.getApiEndPoint().partyList(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(),
                    2, "", "", "", "", "", "", "", "", 4, "", getString(R.string.lbl_mobile));
        }

        @Override
        protected PartyListPojo doInBackground(Void... voids) {
            PartyListPojo mPartyListPojo = null;
            try {
                mPartyListPojo = callDistributorList.execute().body();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return mPartyListPojo;
        }

        /**
         * Code 1 writes the parties, or empties DistributorMaster when there are none, and stamps
         * SyncMaster. Code -1 logs out. Other codes empty the table, stamp and toast. In every
         * case the task then clears its reference, hides the loader and re-reads the table to fill
         * the autocomplete.
         */
        @Override
        protected void onPostExecute(PartyListPojo mPartyListPojo) {
            if (mPartyListPojo != null) {
                if (mPartyListPojo.getMessage() != null) {
                    if (mPartyListPojo.getMessage().getResponseCode() != null) {
                        if (mPartyListPojo.getMessage().getResponseCode() == 1) {
                            if (mPartyListPojo.getParties() != null && mPartyListPojo.getParties().size() > 0) {
                                utils.insertDistributorsInDB(mPartyListPojo.getParties());
                            } else {
                                WBTea.mDBAdapter.delete("DistributorMaster", null, null);
                                Toast.showShortToast(mActivity, mPartyListPojo.getMessage().getResponseMessage());
                            }
                            //Update SyncMaster table
                            String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_party) + "' LIMIT 1";
                            DataHolder syncMasterDataHolder = WBTea.mDBAdapter.read(query);
                            if (syncMasterDataHolder != null && syncMasterDataHolder.getmRow() != null && syncMasterDataHolder.getmRow().size() > 0) {
                                WBTea.mDBAdapter.update("SyncMaster",
                                        new String[]{"UpdatedDateTime"},
                                        new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                        "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_party)});
                            } else {
                                WBTea.mDBAdapter.insert("SyncMaster",
                                        new String[]{"ModuleName", "UpdatedDateTime"},
                                        new String[]{WBTea.res.getString(R.string.lbl_party), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                            }
                        } else if (mPartyListPojo.getMessage().getResponseCode() == -1) {
                            Toast.showShortToast(mActivity, mPartyListPojo.getMessage().getResponseMessage());
                            utils.clearSession();
                            Intent intent = new Intent(mActivity, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            WBTea.mDBAdapter.delete("DistributorMaster", null, null);
                            //Update SyncMaster table
                            String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_party) + "' LIMIT 1";
                            DataHolder syncMasterDataHolder = WBTea.mDBAdapter.read(query);
                            if (syncMasterDataHolder != null && syncMasterDataHolder.getmRow() != null && syncMasterDataHolder.getmRow().size() > 0) {
                                WBTea.mDBAdapter.update("SyncMaster",
                                        new String[]{"UpdatedDateTime"},
                                        new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                        "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_party)});
                            } else {
                                WBTea.mDBAdapter.insert("SyncMaster",
                                        new String[]{"ModuleName", "UpdatedDateTime"},
                                        new String[]{WBTea.res.getString(R.string.lbl_party), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                            }
                            Toast.showShortToast(mActivity, mPartyListPojo.getMessage().getResponseMessage());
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
            mDistributorProcessing = null;
            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.hide();
            }
            DataHolder mDataHolder;
            String query = "SELECT * FROM DistributorMaster";
            mDataHolder = WBTea.mDBAdapter.read(query);
            if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
                setDistributorListToArrayList(mDataHolder);
            }
        }
    }

    /**
     * An ArrayAdapter whose count, items and views all come from filteredDistributorList rather
     * than from the superclass's own storage. The constructor resets that shared field to a copy
     * of the given list.
     */
    private class DistributorListAdapter extends ArrayAdapter<Party> {

        DistributorListAdapter(Context context, int id, ArrayList<Party> list) {
            // The layout ID is passed as both the resource and the text view ID. getView is
            // overridden, so the superclass never creates views from them.
            super(context, id, id, list);
            filteredDistributorList = new ArrayList<>();
            filteredDistributorList.addAll(list);
        }

        @Override
        public int getCount() {
            if (filteredDistributorList != null) {
                return filteredDistributorList.size();
            }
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

        /**
         * Reuses the recycled row when one is given and inflates spn_list_item otherwise, then
         * shows the party name in tvName.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater != null) {
                    view = inflater.inflate(R.layout.spn_list_item, parent, false);
                }
            }
            Party mParty = filteredDistributorList.get(position);
            if (mParty != null) {
                TextView tvName = (TextView) view.findViewById(R.id.tvName);
                tvName.setText(mParty.getPartyName());
            }
            return view;
        }

        @Override
        public Filter getFilter() {
            return nameFilter;
        }

        /**
         * Matching is a case-insensitive substring search over the full distributorList, so each
         * keystroke searches all parties again. A null constraint becomes "", which every name
         * contains, so it returns the whole list.
         */
        Filter nameFilter = new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return ((Party) resultValue).getPartyName();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String filterText = constraint == null ? "" : constraint.toString().toLowerCase();
                FilterResults oReturn = new FilterResults();
                List<Party> results = distributorList;
                final int count = results.size();
                final List<Party> newlist = new ArrayList<>(count);
                String data;
                for (int i = 0; i < count; i++) {
                    Party val = results.get(i);
                    // The concatenation turns a null party name into the text "null" instead of
                    // throwing.
                    data = "" + val.getPartyName();
                    if (data.toLowerCase().contains(filterText)) {
                        newlist.add(results.get(i));
                    }
                }
                oReturn.values = newlist;
                oReturn.count = newlist.size();
                return oReturn;
            }

            // Replaces the shared filtered list and redraws. The edtVendor item listener then
            // indexes the new matches.
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                filteredDistributorList = (ArrayList<Party>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Downloads the vendor's locations for the vendor ID held when the task starts. The insert
     * receives selectedVendor, which must be set. A reply that is empty or has a code other than 1
     * and -1 deletes every DistributorLocations row, for all vendors, before the table is read
     * again.
     */
    private class DistributorLocationBGProcessing extends AsyncTask<Void, Void, PartyLocationListPojo> {

        Call<PartyLocationListPojo> callPartyLocationList;
        private CustomLoaderDialog mCustomLoaderDialog;

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
            callPartyLocationList = RetrofitClient.getApiEndPoint().partyLocationList(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                    SessionManager.getSecretKey(), 2, 4, selectedVendorID, getString(R.string.lbl_mobile));
        }

        @Override
        protected PartyLocationListPojo doInBackground(Void... voids) {
            PartyLocationListPojo mPartyLocationListPojo = null;
            try {
                mPartyLocationListPojo = callPartyLocationList.execute().body();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return mPartyLocationListPojo;
        }

        @Override
        protected void onPostExecute(PartyLocationListPojo mPartyLocationListPojo) {
            if (mPartyLocationListPojo != null) {
                if (mPartyLocationListPojo.getMessage() != null) {
                    if (mPartyLocationListPojo.getMessage().getResponseCode() != null) {
                        if (mPartyLocationListPojo.getMessage().getResponseCode() == 1) {
                            if (mPartyLocationListPojo.getPartyLocations() != null && mPartyLocationListPojo.getPartyLocations().size() > 0) {
                                utils.insertPartyLocationInDB(mPartyLocationListPojo.getPartyLocations(), selectedVendor);
                            } else {
                                WBTea.mDBAdapter.delete("DistributorLocations", null, null);
                                Toast.showShortToast(mActivity, mPartyLocationListPojo.getMessage().getResponseMessage());
                            }
                            //Update SyncMaster table
                            String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_party_location) + "' LIMIT 1";
                            DataHolder syncMasterDataHolder = WBTea.mDBAdapter.read(query);
                            if (syncMasterDataHolder != null && syncMasterDataHolder.getmRow() != null && syncMasterDataHolder.getmRow().size() > 0) {
                                WBTea.mDBAdapter.update("SyncMaster",
                                        new String[]{"UpdatedDateTime"},
                                        new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                        "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_party_location)});
                            } else {
                                WBTea.mDBAdapter.insert("SyncMaster",
                                        new String[]{"ModuleName", "UpdatedDateTime"},
                                        new String[]{WBTea.res.getString(R.string.lbl_party_location), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                            }
                        } else if (mPartyLocationListPojo.getMessage().getResponseCode() == -1) {
                            Toast.showShortToast(mActivity, mPartyLocationListPojo.getMessage().getResponseMessage());
                            utils.clearSession();
                            Intent intent = new Intent(mActivity, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            WBTea.mDBAdapter.delete("DistributorLocations", null, null);
                            //Update SyncMaster table
                            String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_party_location) + "' LIMIT 1";
                            DataHolder syncMasterDataHolder = WBTea.mDBAdapter.read(query);
                            if (syncMasterDataHolder != null && syncMasterDataHolder.getmRow() != null && syncMasterDataHolder.getmRow().size() > 0) {
                                WBTea.mDBAdapter.update("SyncMaster",
                                        new String[]{"UpdatedDateTime"},
                                        new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                        "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_party_location)});
                            } else {
                                WBTea.mDBAdapter.insert("SyncMaster",
                                        new String[]{"ModuleName", "UpdatedDateTime"},
                                        new String[]{WBTea.res.getString(R.string.lbl_party_location), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                            }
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
            mDistributorLocationBGProcessing = null;
            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.hide();
            }
            // The re-query uses the same party, type and van filters as
            // getVendorLocationDataFromDatabase. If the download brought no matching rows, the
            // spinner is left unchanged.
            String query = "SELECT * FROM DistributorLocations WHERE PartyTypeID = '4' AND PartyID = '" + selectedVendorID + "' AND LocationType = 'VAN'";
            DataHolder mDataHolder = WBTea.mDBAdapter.read(query);
            if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
                setDistributorLocationListToArrayList(mDataHolder);
            }
        }
    }

    /**
     * A spinner adapter backed by filteredVendorLocationList. The constructor ignores its context
     * and ID arguments and only refills that shared list. BaseAdapter's dropdown view falls back
     * to getView, so the open list and the closed spinner use the same row.
     */
    private class PartyLocationListAdapter extends BaseAdapter {

        PartyLocationListAdapter(Context context, int id, ArrayList<PartyLocation> list) {
            filteredVendorLocationList = new ArrayList<>();
            filteredVendorLocationList.addAll(list);
        }

        @Override
        public int getCount() {
            if (filteredVendorLocationList != null) {
                return filteredVendorLocationList.size();
            }
            return 0;
        }

        @Override
        public PartyLocation getItem(int position) {
            return filteredVendorLocationList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater != null) {
                    view = inflater.inflate(R.layout.spn_list_item, parent, false);
                }
            }
            PartyLocation mPartyLocation = filteredVendorLocationList.get(position);
            if (mPartyLocation != null) {
                // Items with a blank name do not set the text, so a recycled row keeps whatever it
                // showed before.
                if (mPartyLocation.getLocationName() != null && !mPartyLocation.getLocationName().trim().equalsIgnoreCase("")) {
                    TextView tvName = (TextView) view.findViewById(R.id.tvName);
                    tvName.setText(mPartyLocation.getLocationName().trim());
                }
            }
            return view;
        }
    }

    /**
     * The same design as PartyLocationListAdapter, backed by filteredCustomerLocationList, which
     * the customer location listeners index.
     */
    private class CustomerLocationListAdapter extends BaseAdapter {

        CustomerLocationListAdapter(Context context, int id, ArrayList<PartyLocation> list) {
            filteredCustomerLocationList = new ArrayList<>();
            filteredCustomerLocationList.addAll(list);
        }

        @Override
        public int getCount() {
            if (filteredCustomerLocationList != null) {
                return filteredCustomerLocationList.size();
            }
            return 0;
        }

        @Override
        public PartyLocation getItem(int position) {
            return filteredCustomerLocationList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater != null) {
                    view = inflater.inflate(R.layout.spn_list_item, parent, false);
                }
            }
            PartyLocation mPartyLocation = filteredCustomerLocationList.get(position);
            if (mPartyLocation != null) {
                if (mPartyLocation.getLocationName() != null && !mPartyLocation.getLocationName().trim().equalsIgnoreCase("")) {
                    TextView tvName = (TextView) view.findViewById(R.id.tvName);
                    tvName.setText(mPartyLocation.getLocationName().trim());
                }
            }
            return view;
        }
    }

    /**
     * Fetches the executives of the vendor held when the task starts, also sending the session
     * user name. The list starts with a placeholder user whose ID is -1.
     */
    private class DistributorExecutiveListBGProcessing extends AsyncTask<Void, Void, SalesExecutiveListPojo> {

        Call<SalesExecutiveListPojo> callDistributorSalesExecutiveList;
        private CustomLoaderDialog mCustomLoaderDialog;

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
            callDistributorSalesExecutiveList = RetrofitClient.getApiEndPoint().distributorSalesExecutiveList(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                    SessionManager.getSecretKey(), 2, SessionManager.getUserName(), selectedVendorID, getString(R.string.lbl_mobile));
        }

        @Override
        protected SalesExecutiveListPojo doInBackground(Void... voids) {
            SalesExecutiveListPojo mSalesExecutiveListPojo = null;
            try {
                mSalesExecutiveListPojo = callDistributorSalesExecutiveList.execute().body();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return mSalesExecutiveListPojo;
        }

        @Override
        protected void onPostExecute(SalesExecutiveListPojo mSalesExecutiveListPojo) {
            if (mSalesExecutiveListPojo != null) {
                if (mSalesExecutiveListPojo.getMessage() != null) {
                    if (mSalesExecutiveListPojo.getMessage().getResponseCode() != null) {
                        if (mSalesExecutiveListPojo.getMessage().getResponseCode() == 1) {
                            if (mSalesExecutiveListPojo.getUser() != null && mSalesExecutiveListPojo.getUser().size() > 0) {
                                distributorSalesExecutiveList = new ArrayList<>();
                                User data = new User();
                                data.setUserName(getString(R.string.lbl_default_select));
                                data.setUserID(-1);
                                distributorSalesExecutiveList.add(data);
                                distributorSalesExecutiveList.addAll(mSalesExecutiveListPojo.getUser());
                                if (distributorSalesExecutiveList.size() > 0) {
                                    DistributorExecutiveListAdapter adapter = new DistributorExecutiveListAdapter(mActivity, R.layout.spn_list_item, distributorSalesExecutiveList);
                                    spnSalesExecutive.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                    // Auto-selection: a single executive (list size 2) is
                                    // selected. Otherwise the executive remembered in the session
                                    // is selected if present. Example: list [select, 21, 35] with
                                    // remembered ID 35 selects index 2.
                                    if (distributorSalesExecutiveList.size() == 2) {
                                        User user = distributorSalesExecutiveList.get(1);
                                        setDistributorExecutiveData(user);
                                        spnSalesExecutive.setSelection(1);
                                    } else {
                                        if (SessionManager.getLastLoadedSalesExecutive() != -1) {
                                            for (int j = 0; j < distributorSalesExecutiveList.size(); j++) {
                                                // Unboxes the Integer user ID. The placeholder's -1
                                                // cannot match, because the loop only runs when the
                                                // remembered ID is not -1. No match keeps the
                                                // current executive fields.
                                                if (SessionManager.getLastLoadedSalesExecutive() == distributorSalesExecutiveList.get(j).getUserID()) {
                                                    User user = distributorSalesExecutiveList.get(j);
                                                    setDistributorExecutiveData(user);
                                                    spnSalesExecutive.setSelection(j);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                Toast.showShortToast(mActivity, mSalesExecutiveListPojo.getMessage().getResponseMessage());
                            }
                        } else if (mSalesExecutiveListPojo.getMessage().getResponseCode() == -1) {
                            Toast.showShortToast(mActivity, mSalesExecutiveListPojo.getMessage().getResponseMessage());
                            utils.clearSession();
                            Intent intent = new Intent(mActivity, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.showShortToast(mActivity, mSalesExecutiveListPojo.getMessage().getResponseMessage());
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
            mDistributorExecutiveListBGProcessing = null;
            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.hide();
            }
        }
    }

    /**
     * A spinner adapter backed by filteredDistributorSalesExecutiveList. Its constructor only
     * refills that shared list. Each row shows the user name.
     */
    private class DistributorExecutiveListAdapter extends BaseAdapter {

        DistributorExecutiveListAdapter(Context context, int id, ArrayList<User> list) {
            filteredDistributorSalesExecutiveList = new ArrayList<>();
            filteredDistributorSalesExecutiveList.addAll(list);
        }

        @Override
        public int getCount() {
            if (filteredDistributorSalesExecutiveList != null) {
                return filteredDistributorSalesExecutiveList.size();
            }
            return 0;
        }

        @Override
        public User getItem(int position) {
            return filteredDistributorSalesExecutiveList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater != null) {
                    view = inflater.inflate(R.layout.spn_list_item, parent, false);
                }
            }
            User mUser = filteredDistributorSalesExecutiveList.get(position);
            if (mUser != null) {
                TextView tvName = (TextView) view.findViewById(R.id.tvName);
                tvName.setText(mUser.getUserName());
            }
            return view;
        }
    }

    /**
     * Reads active retailers from PartyMaster on a background thread and assigns retailerList from
     * there. The result is always true; the adapter work happens in onPostExecute on the main
     * thread.
     */
    private class PartyListHolderProcessing extends AsyncTask<Void, Void, Boolean> {
        private CustomLoaderDialog mCustomLoaderDialog;

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            DataHolder mDataHolder;
            // IsActive is stored as text, so only rows holding exactly 'true' are loaded.
            String query = "SELECT * FROM PartyMaster WHERE IsActive ='true'";
            mDataHolder = WBTea.mDBAdapter.read(query);
            if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
                retailerList = new ArrayList<>();
                for (int i = 0; i < mDataHolder.getmRow().size(); i++) {
                    Retailer retailer = new Retailer();
                    if (mDataHolder.getmRow().get(i).get("PartyID") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("PartyID")).trim().equalsIgnoreCase("")) {
                        retailer.setPartyId(Integer.parseInt(String.valueOf(mDataHolder.getmRow().get(i).get("PartyID")).trim()));
                    } else {
                        retailer.setPartyId(-1);
                    }
                    if (mDataHolder.getmRow().get(i).get("PartyCode") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("PartyCode")).trim().equalsIgnoreCase("")) {
                        retailer.setPartyCode(String.valueOf(mDataHolder.getmRow().get(i).get("PartyCode")).trim());
                    } else {
                        retailer.setPartyCode("");
                    }
                    if (mDataHolder.getmRow().get(i).get("PartyName") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("PartyName")).trim().equalsIgnoreCase("")) {
                        retailer.setPartyName(String.valueOf(mDataHolder.getmRow().get(i).get("PartyName")).trim());
                    } else {
                        retailer.setPartyName("");
                    }
                    if (mDataHolder.getmRow().get(i).get("Address") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("Address")).trim().equalsIgnoreCase("")) {
                        retailer.setAddress(String.valueOf(mDataHolder.getmRow().get(i).get("Address")).trim());
                    } else {
                        retailer.setAddress("");
                    }
                    if (mDataHolder.getmRow().get(i).get("PartyTypeID") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("PartyTypeID")).trim().equalsIgnoreCase("")) {
                        retailer.setPartyTypeId(Integer.parseInt(String.valueOf(mDataHolder.getmRow().get(i).get("PartyTypeID")).trim()));
                    } else {
                        retailer.setPartyTypeId(-1);
                    }
                    if (mDataHolder.getmRow().get(i).get("PartyTypeName") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("PartyTypeName")).trim().equalsIgnoreCase("")) {
                        retailer.setPartyTypeName(String.valueOf(mDataHolder.getmRow().get(i).get("PartyTypeName")).trim());
                    } else {
                        retailer.setPartyTypeName("");
                    }
                    if (mDataHolder.getmRow().get(i).get("ParentPartyID") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("ParentPartyID")).trim().equalsIgnoreCase("")) {
                        retailer.setParentPartyId(Integer.parseInt(String.valueOf(mDataHolder.getmRow().get(i).get("ParentPartyID")).trim()));
                    } else {
                        retailer.setParentPartyId(-1);
                    }
                    if (mDataHolder.getmRow().get(i).get("ParentPartyName") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("ParentPartyName")).trim().equalsIgnoreCase("")) {
                        retailer.setParentPartyName(String.valueOf(mDataHolder.getmRow().get(i).get("ParentPartyName")).trim());
                    } else {
                        retailer.setParentPartyName("");
                    }
                    if (mDataHolder.getmRow().get(i).get("Photo") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("Photo")).trim().equalsIgnoreCase("")) {
                        retailer.setPhoto(String.valueOf(mDataHolder.getmRow().get(i).get("Photo")).trim());
                    } else {
                        retailer.setPhoto("");
                    }
                    if (mDataHolder.getmRow().get(i).get("NetOutstandingAmount") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("NetOutstandingAmount")).trim().equalsIgnoreCase("")) {
                        retailer.setNetOutstandingAmount(Double.parseDouble(String.valueOf(mDataHolder.getmRow().get(i).get("NetOutstandingAmount")).trim()));
                    } else {
                        retailer.setNetOutstandingAmount(0.0);
                    }
                    if (mDataHolder.getmRow().get(i).get("GSTIN") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("GSTIN")).trim().equalsIgnoreCase("")) {
                        retailer.setGSTIN(String.valueOf(mDataHolder.getmRow().get(i).get("GSTIN")).trim());
                    } else {
                        retailer.setGSTIN("");
                    }
                    if (mDataHolder.getmRow().get(i).get("IsActive") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("IsActive")).trim().equalsIgnoreCase("")) {
                        // Boolean.parseBoolean returns true only for "true" in any letter case;
                        // any other text, such as "1", reads as false.
                        retailer.setActive(Boolean.parseBoolean(String.valueOf(mDataHolder.getmRow().get(i).get("IsActive")).trim()));
                    } else {
                        retailer.setActive(false);
                    }
                    if (mDataHolder.getmRow().get(i).get("SalesChannelID") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("SalesChannelID")).trim().equalsIgnoreCase("")) {
                        // An empty SalesChannelID becomes 0, not -1, so such a retailer passes the
                        // sales-channel check on Next. Numeric columns go through parseInt or
                        // parseDouble and throw on malformed text.
                        retailer.setSalesChannelId(Integer.parseInt(String.valueOf(mDataHolder.getmRow().get(i).get("SalesChannelID")).trim()));
                    } else {
                        retailer.setSalesChannelId(0);
                    }
                    if (mDataHolder.getmRow().get(i).get("SalesChannelName") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("SalesChannelName")).trim().equalsIgnoreCase("")) {
                        retailer.setSalesChannelName(String.valueOf(mDataHolder.getmRow().get(i).get("SalesChannelName")).trim());
                    } else {
                        retailer.setSalesChannelName("");
                    }
                    if (mDataHolder.getmRow().get(i).get("IsTCSDeduct") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("IsTCSDeduct")).trim().equalsIgnoreCase("")) {
                        retailer.setTCSDeduct(Boolean.parseBoolean(String.valueOf(mDataHolder.getmRow().get(i).get("IsTCSDeduct")).trim()));
                    } else {
                        retailer.setTCSDeduct(false);
                    }
                    if (mDataHolder.getmRow().get(i).get("TCSRate") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("TCSRate")).trim().equalsIgnoreCase("")) {
                        retailer.settCSRate(Double.parseDouble(String.valueOf(mDataHolder.getmRow().get(i).get("TCSRate")).trim()));
                    } else {
                        retailer.settCSRate(0.0);
                    }
                    // Runs one extra query per retailer and uses only the first matching beat row.
                    // Retailers without a beat row keep whatever beat values Retailer starts with.
                    String beatQuery = "SELECT * FROM BeatRetailerMaster WHERE PartyID ='" + retailer.getPartyId() + "'";
                    DataHolder beatDataHolder = WBTea.mDBAdapter.read(beatQuery);
                    if (beatDataHolder != null && beatDataHolder.getmRow() != null && beatDataHolder.getmRow().size() > 0) {
                        if (beatDataHolder.getmRow().get(0).get("BeatCode") != null && !String.valueOf(beatDataHolder.getmRow().get(0).get("BeatCode")).trim().equalsIgnoreCase("")) {
                            retailer.setBeatCode(String.valueOf(beatDataHolder.getmRow().get(0).get("BeatCode")).trim());
                        } else {
                            retailer.setBeatCode("");
                        }
                        if (beatDataHolder.getmRow().get(0).get("BeatID") != null && !String.valueOf(beatDataHolder.getmRow().get(0).get("BeatID")).equalsIgnoreCase("")) {
                            retailer.setBeatId(String.valueOf(beatDataHolder.getmRow().get(0).get("BeatID")).trim());
                        } else {
                            retailer.setBeatId("");
                        }
                    }
                    retailerList.add(retailer);
                }
            }
            return true;
        }

        /**
         * After attaching the adapter, a retailer ID preselected by the intent is looked up in
         * filteredRetailerList, which the constructor has just filled. A match is applied and its
         * locations loaded. If no rows were read, a "no retailer" toast is shown.
         */
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                mPartyListHolderProcessing = null;
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (retailerList != null && retailerList.size() > 0) {
                    RetailerListAdapter adapter = new RetailerListAdapter(mActivity, R.layout.spn_list_item, retailerList);
                    edtCustomer.setThreshold(1);
                    edtCustomer.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    if (selectedRetailerID != -1) {
                        for (int i = 0; i < filteredRetailerList.size(); i++) {
                            if (filteredRetailerList.get(i).getPartyId().equals(selectedRetailerID)) {
                                setRetailerData(filteredRetailerList.get(i));
                                if (utils.isConnectingToInternet(mActivity)) {
                                    getCustomerLocationList(selectedRetailerID);
                                } else {
                                    getCustomerLocationListOffline(selectedRetailerID);
                                }
                                break;
                            }
                        }
                    }
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_retailer_found));
                }
            }
        }
    }

    /**
     * An ArrayAdapter serving filteredRetailerList. The constructor copies the retailerList field
     * rather than its list argument; at the one call site these are the same list.
     */
    private class RetailerListAdapter extends ArrayAdapter<Retailer> {
        RetailerListAdapter(Context context, int id, ArrayList<Retailer> list) {
            super(context, id, id, list);
            filteredRetailerList = new ArrayList<>();
            filteredRetailerList.addAll(retailerList);
        }

        @Override
        public int getCount() {
            if (filteredRetailerList != null) {
                return filteredRetailerList.size();
            }
            return 0;
        }

        @Override
        public Retailer getItem(int position) {
            return filteredRetailerList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater != null) {
                    view = inflater.inflate(R.layout.spn_retailer_list_item, parent, false);
                }
            }
            Retailer mRetailer = filteredRetailerList.get(position);
            if (mRetailer != null) {
                TextView tvName = (TextView) view.findViewById(R.id.tvName);
                TextView tvOutstandingAmount = (TextView) view.findViewById(R.id.tvOutstandingAmount);
                TextView tvGSTIN = (TextView) view.findViewById(R.id.tvGSTIN);
                TextView tvAddress = (TextView) view.findViewById(R.id.tvAddress);
                if (mRetailer.getPartyName() != null && !mRetailer.getPartyName().equalsIgnoreCase("")) {
                    tvName.setText(mRetailer.getPartyName());
                }
                // Colour rules: a positive amount is green and a negative one red, both formatted
                // to two decimals after the rupee sign, for example 1250.5 shows "₹ 1250.50". Zero
                // shows "₹ 0.00" in red. String.format uses the device's default locale for the
                // decimal separator.
                tvOutstandingAmount.setTextColor(getResources().getColor(R.color.red));
                if (mRetailer.getNetOutstandingAmount() != null) {
                    if (mRetailer.getNetOutstandingAmount() > 0) {
                        tvOutstandingAmount.setText("\u20B9 " + String.format("%.2f", (mRetailer.getNetOutstandingAmount())));
                        tvOutstandingAmount.setTextColor(getResources().getColor(R.color.green));
                    } else if (mRetailer.getNetOutstandingAmount() < 0) {
                        tvOutstandingAmount.setText("\u20B9 " + String.format("%.2f", (mRetailer.getNetOutstandingAmount())));
                        tvOutstandingAmount.setTextColor(getResources().getColor(R.color.red));
                    } else {
                        tvOutstandingAmount.setText("\u20B9 0.00");
                        tvOutstandingAmount.setTextColor(getResources().getColor(R.color.red));
                    }
                }
                // GSTIN and address rows are hidden first and shown only when non-empty, so a
                // recycled row never keeps another retailer's values.
                tvGSTIN.setVisibility(View.GONE);
                if (mRetailer.getGSTIN() != null && !mRetailer.getGSTIN().equalsIgnoreCase("")) {
                    tvGSTIN.setVisibility(View.VISIBLE);
                    tvGSTIN.setText(mRetailer.getGSTIN().trim());
                } else {
                    tvGSTIN.setVisibility(View.GONE);
                }
                tvAddress.setVisibility(View.GONE);
                if (mRetailer.getAddress() != null && !mRetailer.getAddress().equalsIgnoreCase("")) {
                    tvAddress.setVisibility(View.VISIBLE);
                    tvAddress.setText(mRetailer.getAddress().trim());
                } else {
                    tvAddress.setVisibility(View.GONE);
                }
            }
            return view;
        }

        @Override
        public Filter getFilter() {
            return nameFilter;
        }

        Filter nameFilter = new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return ((Retailer) resultValue).getPartyName();
            }

            // A blank constraint returns null, and publishResults then keeps the last matches. A
            // non-blank one matches case-insensitively against name, GSTIN or address; for example
            // "road" finds any retailer whose address contains "Road".
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                if (constraint != null && !constraint.toString().trim().equalsIgnoreCase("")) {
                    String filterText = constraint.toString().toLowerCase();
                    FilterResults oReturn = new FilterResults();
                    List<Retailer> results = retailerList;
                    final int count = results.size();
                    final List<Retailer> newlist = new ArrayList<>(count);
                    String data, gstin, address;
                    for (int i = 0; i < count; i++) {
                        data = "";
                        gstin = "";
                        address = "";
                        data = data + results.get(i).getPartyName();
                        if (results.get(i).getGSTIN() != null && !results.get(i).getGSTIN().equalsIgnoreCase("")) {
                            gstin = gstin + results.get(i).getGSTIN().trim();
                        }
                        if (results.get(i).getAddress() != null && !results.get(i).getAddress().equalsIgnoreCase("")) {
                            address = address + results.get(i).getAddress().trim();
                        }
                        if (data.toLowerCase().contains(filterText) || gstin.toLowerCase().contains(filterText) || address.toLowerCase().contains(filterText)) {
                            newlist.add(results.get(i));
                        }
                    }
                    oReturn.values = newlist;
                    oReturn.count = newlist.size();
                    return oReturn;
                }
                return null;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (constraint != null && !constraint.toString().trim().equalsIgnoreCase("")) {
                    if (results.values != null) {
                        filteredRetailerList = (ArrayList<Retailer>) results.values;
                        notifyDataSetChanged();
                    }
                }
            }
        };
    }

    /**
     * Loads the customer locations from PartyLocationMaster for selectedRetailerID, read when the
     * background work runs, not for any ID passed to the caller. Null or blank columns become ""
     * or -1; malformed numbers throw.
     */
    private class PartyLocationListHolderProcessing extends AsyncTask<Void, Void, Boolean> {
        private CustomLoaderDialog mCustomLoaderDialog;

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            String query = "SELECT * FROM PartyLocationMaster WHERE PartyID ='" + selectedRetailerID + "'";
            DataHolder mDataHolder = WBTea.mDBAdapter.read(query);
            customerLocationList = new ArrayList<>();
            PartyLocation data = new PartyLocation();
            data.setLocationName(getString(R.string.lbl_default_select));
            data.setPartyLocationId(-1);
            customerLocationList.add(data);
            if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
                for (int i = 0; i < mDataHolder.getmRow().size(); i++) {
                    PartyLocation distributorLocation = new PartyLocation();
                    if (mDataHolder.getmRow().get(i).get("PartyLocationID") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("PartyLocationID")).trim().equalsIgnoreCase("")) {
                        distributorLocation.setPartyLocationId(Integer.parseInt(String.valueOf(mDataHolder.getmRow().get(i).get("PartyLocationID")).trim()));
                    } else {
                        distributorLocation.setPartyLocationId(-1);
                    }
                    if (mDataHolder.getmRow().get(i).get("LocationType") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("LocationType")).trim().equalsIgnoreCase("")) {
                        distributorLocation.setLocationType(String.valueOf(mDataHolder.getmRow().get(i).get("LocationType")).trim());
                    } else {
                        distributorLocation.setLocationType("");
                    }
                    if (mDataHolder.getmRow().get(i).get("LocationName") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("LocationName")).trim().equalsIgnoreCase("")) {
                        distributorLocation.setLocationName(String.valueOf(mDataHolder.getmRow().get(i).get("LocationName")).trim());
                    } else {
                        distributorLocation.setLocationName("");
                    }
                    if (mDataHolder.getmRow().get(i).get("LocationAddress") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("LocationAddress")).trim().equalsIgnoreCase("")) {
                        distributorLocation.setLocationAddress(String.valueOf(mDataHolder.getmRow().get(i).get("LocationAddress")).trim());
                    } else {
                        distributorLocation.setLocationAddress("");
                    }
                    if (mDataHolder.getmRow().get(i).get("GSTIN") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("GSTIN")).trim().equalsIgnoreCase("")) {
                        distributorLocation.setGSTIN(String.valueOf(mDataHolder.getmRow().get(i).get("GSTIN")).trim());
                    } else {
                        distributorLocation.setGSTIN("");
                    }
                    if (mDataHolder.getmRow().get(i).get("LocationStateID") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("LocationStateID")).trim().equalsIgnoreCase("")) {
                        distributorLocation.setLocationStateId(Integer.parseInt(String.valueOf(mDataHolder.getmRow().get(i).get("LocationStateID")).trim()));
                    } else {
                        distributorLocation.setLocationStateId(-1);
                    }
                    if (mDataHolder.getmRow().get(i).get("LocationStateName") != null && !String.valueOf(mDataHolder.getmRow().get(i).get("LocationStateName")).trim().equalsIgnoreCase("")) {
                        distributorLocation.setLocationStateName(String.valueOf(mDataHolder.getmRow().get(i).get("LocationStateName")).trim());
                    } else {
                        distributorLocation.setLocationStateName("");
                    }
                    customerLocationList.add(distributorLocation);
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                mPartyLocationListHolderProcessing = null;
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // The list always holds the placeholder, so this size check passes. As with the
                // server path, only a single real location (size 2) is auto-selected; otherwise
                // the selection is cleared.
                if (customerLocationList.size() > 0) {
                    customerLocationListAdapter = new CustomerLocationListAdapter(mActivity, R.layout.spn_list_item, customerLocationList);
                    spnCustomerLocation.setAdapter(customerLocationListAdapter);
                    customerLocationListAdapter.notifyDataSetChanged();
                    if (customerLocationList.size() == 2) {
                        PartyLocation cItem = customerLocationList.get(1);
                        setCustomerLocationData(cItem);
                        spnCustomerLocation.setSelection(1);
                    } else {
                        selectedCustomerLocation = null;
                        selectedCustomerLocationID = -1;
                        selectedCustomerLocationName = "";
                        if (customerLocationListAdapter != null) {
                            spnCustomerLocation.setSelection(0);
                        }
                    }
                } else {
                    selectedCustomerLocation = null;
                    selectedCustomerLocationID = -1;
                    selectedCustomerLocationName = "";
                    if (customerLocationListAdapter != null) {
                        spnCustomerLocation.setSelection(0);
                    }
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_location_found));
                }
            }
        }
    }

    /**
     * Writes the downloaded GSTIN codes in the background. It shares the caller's loader, showing
     * it again if it was hidden and hiding it once the insert returns.
     */
    private class StateWiseGSTINCodeInsertProcessing extends AsyncTask<Void, Void, Boolean> {

        private CustomLoaderDialog mCustomLoaderDialog;
        private List<StateWiseGSTINCode> mStateWiseGSTINCodes;

        private StateWiseGSTINCodeInsertProcessing(CustomLoaderDialog mCustomLoaderDialog, List<StateWiseGSTINCode> list) {
            this.mCustomLoaderDialog = mCustomLoaderDialog;
            this.mStateWiseGSTINCodes = list;
        }

        @Override
        protected void onPreExecute() {
            if (mCustomLoaderDialog != null && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            if (mStateWiseGSTINCodes != null && mStateWiseGSTINCodes.size() > 0) {
                utils.insertStateWiseGSTINCodeInDB(mStateWiseGSTINCodes);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        }
    }

    /**
     * Reuses the scheme-detail dialog layout: the list and cancel button are hidden, and OK is the
     * only way to close it, since the dialog is not cancelable. The message is trimmed, so its
     * trailing newline is dropped.
     */
    private void openStateWiseGSTINCodeDialog(String message) {
        final Dialog dialog_connection = new Dialog(mActivity);
        dialog_connection.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_connection.setCancelable(false);
        dialog_connection.setContentView(R.layout.dialog_scheme_detail);
        dialog_connection.show();
        RecyclerView rvSchemeDetail = (RecyclerView) dialog_connection.findViewById(R.id.rvSchemeDetail);
        rvSchemeDetail.setVisibility(View.GONE);
        TextView tvTitle = (TextView) dialog_connection.findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_state_wise_gstn_code));
        TextView tvMsg = (TextView) dialog_connection.findViewById(R.id.tvMsg);
        TextView tvApply = (TextView) dialog_connection.findViewById(R.id.tvApply);
        tvApply.setText(getString(R.string.lbl_ok));
        TextView tvCancel = (TextView) dialog_connection.findViewById(R.id.tvCancel);
        tvCancel.setVisibility(View.GONE);
        if (message != null && !message.equalsIgnoreCase("")) {
            tvMsg.setText(message.trim());
        }
        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_connection.dismiss();
            }
        });
    }

    /**
     * Writes downloaded retailers in the background through utils.insertParties with "1". The
     * constructor's cast requires the list passed in to be an ArrayList, or it throws
     * ClassCastException.
     */
    private class RetailersInsertProcessing extends AsyncTask<Void, Void, Boolean> {

        private CustomLoaderDialog mCustomLoaderDialog;
        private ArrayList<Retailer> mRetailers;

        private RetailersInsertProcessing(CustomLoaderDialog mCustomLoaderDialog, List<Retailer> list) {
            this.mCustomLoaderDialog = mCustomLoaderDialog;
            this.mRetailers = (ArrayList<Retailer>) list;
        }

        @Override
        protected void onPreExecute() {
            if (mCustomLoaderDialog != null && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }

        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            if (mRetailers != null && mRetailers.size() > 0) {
                utils.insertParties(mRetailers, "1");
            }
            return true;
        }

        /**
         * The reload of retailers from PartyMaster sits inside the dialog-showing check, so it
         * runs only when the shared loader is still visible at this point.
         */
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                    DataHolder mDataHolder;
                    String retailerQuery = "SELECT PartyID FROM PartyMaster LIMIT 1";
                    mDataHolder = WBTea.mDBAdapter.read(retailerQuery);
                    if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
                        mPartyListHolderProcessing = new PartyListHolderProcessing();
                        mPartyListHolderProcessing.execute();
                    }
                }
            }
        }
    }

    /**
     * Local first: any PartyMaster row means the local load runs. Only an empty table triggers the
     * server download, which inserts rows and then reloads through RetailersInsertProcessing.
     */
    private void getRetailerListOffline() {
        DataHolder mDataHolder;
        String retailerQuery = "SELECT PartyID FROM PartyMaster LIMIT 1";
        mDataHolder = WBTea.mDBAdapter.read(retailerQuery);
        if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
            mPartyListHolderProcessing = new PartyListHolderProcessing();
            mPartyListHolderProcessing.execute();
        } else {
            if (utils.isConnectingToInternet(mActivity)) {
                retailerListAPICall(mActivity);
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }
        }
    }

    /**
     * Checks whether at least one local location exists for the customer. If so, the local task
     * loads them; if not, the server is asked when online. The local task reads
     * selectedRetailerID, which equals customerId at every call shown.
     */
    private void getCustomerLocationListOffline(int customerId) {
        DataHolder mDataHolder;
        String query = "SELECT PartyLocationID FROM PartyLocationMaster WHERE PartyID ='" + customerId + "'LIMIT 1";
        mDataHolder = WBTea.mDBAdapter.read(query);
        if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
            mPartyLocationListHolderProcessing = new PartyLocationListHolderProcessing();
            mPartyLocationListHolderProcessing.execute();
        } else {
            if (utils.isConnectingToInternet(mActivity)) {
                getCustomerLocationList(customerId);
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }
        }
    }

    /**
     * The parameter shadows the mActivity field. Every downloaded retailer is marked as submitted
     * before the background insert. SyncMaster is stamped right after the insert task starts, not
     * after it finishes.
     */
    public void retailerListAPICall(AppCompatActivity mActivity) {
        CustomLoaderDialog mCustomLoaderDialog;
        mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        RetrofitClient.getApiEndPoint().retailerMasterList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), 2, "", "", "", "", "", "", "", 5, WBTea.res.getString(R.string.lbl_mobile)).enqueue(new Callback<RetailerListPojo>() {
            @Override
            public void onResponse(Call<RetailerListPojo> call, Response<RetailerListPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getRetailers() != null && response.body().getRetailers().size() > 0) {
                                    for (int i = 0; i < response.body().getRetailers().size(); i++) {
                                        response.body().getRetailers().get(i).setSubmit(true);
                                    }

                                    mRetailersInsertProcessing = new RetailersInsertProcessing(mCustomLoaderDialog, response.body().getRetailers());
                                    mRetailersInsertProcessing.execute();

                                } else {
                                    // An empty reply or other code removes only PartyMaster rows
                                    // whose IsSubmit is 'true'. Parties are deleted first, so the
                                    // NOT IN subqueries then remove location and beat rows whose
                                    // PartyID no longer exists in PartyMaster.
                                    WBTea.mDBAdapter.delete("PartyMaster", "IsSubmit =? ", new String[]{"true"});
                                    WBTea.mDBAdapter.deleteNotIn("PartyLocationMaster", "PartyID", "SELECT PartyID FROM PartyMaster");
                                    WBTea.mDBAdapter.deleteNotIn("BeatRetailerMaster", "PartyID", "SELECT PartyID FROM PartyMaster");
                                }
                                String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_retailer) + "' LIMIT 1";
                                DataHolder syncMasterDataHolder = WBTea.mDBAdapter.read(query);
                                if (syncMasterDataHolder != null && syncMasterDataHolder.getmRow() != null && syncMasterDataHolder.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster",
                                            new String[]{"UpdatedDateTime"},
                                            new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_retailer)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster",
                                            new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_retailer), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            } else {
                                WBTea.mDBAdapter.delete("PartyMaster", "IsSubmit =? ", new String[]{"true"});
                                WBTea.mDBAdapter.deleteNotIn("PartyLocationMaster", "PartyID", "SELECT PartyID FROM PartyMaster");
                                WBTea.mDBAdapter.deleteNotIn("BeatRetailerMaster", "PartyID", "SELECT PartyID FROM PartyMaster");
                                String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_retailer) + "' LIMIT 1";
                                DataHolder syncMasterDataHolder = WBTea.mDBAdapter.read(query);
                                if (syncMasterDataHolder != null && syncMasterDataHolder.getmRow() != null && syncMasterDataHolder.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster",
                                            new String[]{"UpdatedDateTime"},
                                            new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_retailer)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster",
                                            new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_retailer), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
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
            }

            @Override
            public void onFailure(Call<RetailerListPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }
}
