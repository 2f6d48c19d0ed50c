/*
 * Collects the header of a new sales order (order and execution dates, distributor and its
 * location, customer and its location, sales executive and beat) and passes the chosen values to
 * ProductListSalesOrderActivity as Intent extras. Locations, retailers and beats are read from the
 * local database when it already holds rows and fetched from the REST API otherwise; sales
 * executives are always fetched from the API. A fetch stores rows through a Utils helper, an
 * AsyncTask reads them back into a list field, and an adapter shows that list in a spinner or an
 * AutoCompleteTextView. The chosen IDs live in activity fields where -1, or an empty string for
 * names and beats, means nothing chosen, and Next stops until the distributor, both locations, the
 * customer and the executive are set. Choosing a distributor clears its location and executive and
 * reloads locations, executives and beats; choosing a customer reloads its locations and the
 * beats, and child screens return picks through onActivityResult.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.app.DatePickerDialog;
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
import com.gartetro.waghbakri.sfa.pojo.Beat;
import com.gartetro.waghbakri.sfa.pojo.BeatListPojo;
import com.gartetro.waghbakri.sfa.pojo.Party;
import com.gartetro.waghbakri.sfa.pojo.PartyLocation;
import com.gartetro.waghbakri.sfa.pojo.PartyLocationListPojo;
import com.gartetro.waghbakri.sfa.pojo.Retailer;
import com.gartetro.waghbakri.sfa.pojo.RetailerListPojo;
import com.gartetro.waghbakri.sfa.pojo.SalesExecutiveListPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateSalesOrderActivity extends AppCompatActivity implements Constants {
    /**
     * This activity as a typed reference; the inner tasks, adapters and listeners use it as their
     * Context, to start screens and to finish on session end.
     */
    private CreateSalesOrderActivity mActivity;
    /**
     * Single helper instance used for every utils call on this screen: connectivity checks, the
     * Next-button date and financial-year checks, the database inserts, session clearing and the
     * utils.disable calls on preset rows.
     */
    private Utils utils;
    private Toolbar toolbar;
    private ImageView ivBack;
    /**
     * Row containers found in findViews; relVendor, relSalesExecutive and relBeat are passed to
     * utils.disable when their value is preset and must not be changed.
     */
    private RelativeLayout relOrderDate, relOrderExecutionDate, relVendor, relVendorLocation, relCustomer,
            relCustomerLocation, relSalesExecutive, relBeat;
    /**
     * Type-ahead fields. Each one's item-click listener reads a position in its matching filtered
     * list, so the adapter attached to the field must be the one that fills that list.
     */
    private AutoCompleteTextView edtVendor, edtVendorLocation, edtCustomer, edtCustomerLocation,
            edtSalesExecutive, edtBeat;
    private TextView tvOrderDateValue, tvOrderExecutionDateValue;
    private ImageView ivSearchVendor, ivSearchVendorLocation, ivSearchCustomer, ivSearchCustomerLocation, ivSearchSalesExecutive, ivSearchBeat;
    /**
     * Location spinners. Every list given to their adapters starts with a placeholder entry whose
     * ID is -1, so position 0 means no location chosen.
     */
    private Spinner spnVendorLocation, spnCustomerLocation;
    private Button btnNext;

    /**
     * References to running background tasks; each is replaced when a task starts and set back to
     * null in that task's onPostExecute.
     */
    private DistributorLocationBGProcessing mDistributorLocationBGProcessing;
    private DistributorExecutiveListBGProcessing mDistributorExecutiveListBGProcessing;

    /**
     * ID of the chosen distributor, -1 until the session or a pick sets it. The location,
     * executive and beat requests and queries all read this field, so they must run after it is
     * set.
     */
    private int selectedVendorID = -1;
    /**
     * Distributor object handed to utils.insertPartyLocationInDB when its locations are stored;
     * for the two preset roles it is built from session values in onCreate.
     */
    private Party selectedVendor = null;

    /**
     * Full vendor location list, placeholder first, as last built by
     * setDistributorLocationListToArrayList.
     */
    private ArrayList<PartyLocation> vendorLocationList = null;
    /**
     * Adapter of spnVendorLocation; creating one overwrites filteredVendorLocationList with a copy
     * of its list.
     */
    private PartyLocationListAdapter partyLocationListAdapter;
    /**
     * Copy made by PartyLocationListAdapter's constructor; the vendor spinner and
     * edtVendorLocation listeners index into it by position.
     */
    private ArrayList<PartyLocation> filteredVendorLocationList = null;
    /**
     * The request codes 1, 2, 3, 4, 5, 11 and 30 must stay distinct, because onActivityResult tells
     * the child screens apart only by these values.
     */
    private int REQUEST_CODE_VENDOR_LOCATION = 1;
    /**
     * The distributor picker returns its choice as a Party under the extra selectedDistributor.
     */
    private int REQUEST_CODE_DISTRIBUTOR_LIST = 4;
    /**
     * Vendor location read by Next: the ID must not be -1 and the name must not be blank, and the
     * object supplies the GSTIN and state ID extras when they are present.
     */
    private PartyLocation selectedVendorLocation = null;
    private int selectedVendorLocationID = -1;
    private String selectedVendorLocationName = "";

    /**
     * Customer locations with the placeholder first, rebuilt by the API callback and by
     * PartyLocationListHolderProcessing for the current retailer.
     */
    private ArrayList<PartyLocation> customerLocationList = null;
    /**
     * Adapter of spnCustomerLocation; its constructor resets filteredCustomerLocationList to a
     * copy of the list it is given.
     */
    private CustomerLocationListAdapter customerLocationListAdapter;
    /**
     * Copy that the customer spinner and edtCustomerLocation listeners index by position.
     */
    private ArrayList<PartyLocation> filteredCustomerLocationList = null;
    private int REQUEST_CODE_CUSTOMER_LOCATION = 2;
    /**
     * Customer location state written by setCustomerLocationData and the spinner listener; both
     * loaders reset it to null, -1 and an empty name whenever the list does not hold exactly one
     * real location.
     */
    private PartyLocation selectedCustomerLocation = null;
    private int selectedCustomerLocationID = -1;
    private String selectedCustomerLocationName = "";

    /**
     * Tasks that turn stored PartyMaster and PartyLocationMaster rows into the retailer and
     * customer-location lists, and the task that stores retailers fetched from the API.
     */
    private PartyListHolderProcessing mPartyListHolderProcessing;
    private PartyLocationListHolderProcessing mPartyLocationListHolderProcessing;
    private RetailersInsertProcessing mRetailersInsertProcessing;

    /**
     * Active retailers read from PartyMaster; the retailer filter always searches this full list,
     * not the earlier matches.
     */
    private ArrayList<Retailer> retailerList = null;
    /**
     * Retailers matching the typed text; replaced by the filter's publishResults and indexed by
     * edtCustomer's item-click listener.
     */
    private ArrayList<Retailer> filteredRetailerList = null;
    private int REQUEST_CODE_RETAILER = 3;
    private Retailer selectedRetailer = null;
    /**
     * Chosen customer ID, -1 when none. It may arrive from the starting Intent as
     * selectedCustomerID and then preselects the retailer once PartyListHolderProcessing has built
     * the list.
     */
    private int selectedRetailerID = -1;
    /**
     * Sales channel of the chosen retailer; Next refuses while it is -1. Rows read from
     * PartyMaster with a blank SalesChannelID get 0, which passes that check.
     */
    private int retailerSalesChannelID = -1;

    /**
     * Executives returned by the API for the current distributor; the executive filter searches
     * this list, and filteredDistributorSalesExecutiveList holds its matches.
     */
    private ArrayList<User> distributorSalesExecutiveList = null;
    private ArrayList<User> filteredDistributorSalesExecutiveList = null;
    private int REQUEST_CODE_SALES_EXECUTIVE = 5;
    /**
     * Chosen executive's user ID, -1 when none; preset from the session for the
     * distributor-executive role and reset to -1 by setDistributorData.
     */
    private int selectedSalesExecutiveID = -1;

    /**
     * Beats of the current distributor read from BeatMaster in BeatCode order, with the filtered
     * matches alongside.
     */
    private ArrayList<Beat> beatList = null;
    private ArrayList<Beat> filteredBeatList = null;
    private int REQUEST_CODE_BEAT_LIST = 11;
    private BeatListHolderProcessing mBeatListHolderProcessing;
    private BeatInsertProcessing mBeatInsertProcessing;
    /**
     * Beat values sent to the product screen; empty strings mean no beat, and the beat is the only
     * choice Next does not require. A selectedBeatID from the Intent or from the retailer's
     * BeatRetailerMaster row selects and locks the matching beat when the beat list loads.
     */
    private String selectedBeatID = "", selectedBeatCode = "", selectedBeatDescription = "",
            retailerSalesChannelName = "";
    /**
     * Beat object last passed to setBeatData.
     */
    private Beat selectedBeat = null;

    /**
     * Request code of the product screen; its RESULT_OK closes this screen too.
     */
    private int REQUEST_CODE_CREATE_SALES_ORDER = 30;

    /**
     * Calendars behind the two date labels. Each picker opens on its calendar's day and writes the
     * pick back, and the matching selected* string holds the same date formatted with
     * WBTea.sdf_date.
     */
    private Calendar calendarDate;
    private String selectedDate = "";
    private Calendar calendarExecutionDate;
    private String selectedExecutionDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title-bar request comes before setContentView, because requestWindowFeature throws
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_create_sales_order);

        mActivity = CreateSalesOrderActivity.this;

        utils = new Utils();
        // Permissions are requested only while the WBTea.allPermissionGranted flag is false.
        if (!WBTea.allPermissionGranted) {
            utils.checkForPermission(mActivity);
        }
        // Views must be bound before setSupportActionBar and receiveIntent, since receiveIntent
        // can start a location load whose result writes to the customer spinner.
        findViews();
        setSupportActionBar(toolbar);
        // Incoming extras are read before the retailer list loads, so selectedRetailerID and
        // selectedBeatID are already set when the loaders try to preselect from them.
        receiveIntent();

        // Both dates start as today. The pickers change them independently, and only
        // utils.checkDates at Next compares them.
        calendarDate = Calendar.getInstance();
        selectedDate = WBTea.sdf_date.format(calendarDate.getTime());
        tvOrderDateValue.setText(selectedDate);
        // Tapping the order date label opens a picker seeded from calendarDate.
        tvOrderDateValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOrderDatePicker();
            }
        });

        // The execution date has its own calendar, so changing one date never moves the other.
        calendarExecutionDate = Calendar.getInstance();
        selectedExecutionDate = WBTea.sdf_date.format(calendarExecutionDate.getTime());
        tvOrderExecutionDateValue.setText(selectedExecutionDate);
        tvOrderExecutionDateValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOrderExecutionDatePicker();
            }
        });

        // Loads edtCustomer's retailer list; it comes from the database whenever PartyMaster has
        // any row, so the API is used only when that table is empty.
        getRetailerListOffline();

        // The role is compared, ignoring case, with the lbl_distributor_executive_role string. For
        // that role the distributor is the session's parent party and the executive is the user:
        // both fields are filled, their rows passed to utils.disable and their search icons
        // hidden.
        if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_executive_role))) {
            edtVendor.setText(SessionManager.getParentPartyName());
            selectedVendorID = SessionManager.getParentPartyID();
            edtVendor.dismissDropDown();
            utils.disable(false, relVendor);
            ivSearchVendor.setVisibility(View.GONE);

            edtSalesExecutive.setText(SessionManager.getFullName());
            selectedSalesExecutiveID = SessionManager.getUserId();
            edtSalesExecutive.dismissDropDown();
            utils.disable(false, relSalesExecutive);
            ivSearchSalesExecutive.setVisibility(View.GONE);

            // A Party is built from session values because DistributorLocationBGProcessing stores
            // fetched locations together with selectedVendor; the party code is left empty.
            selectedVendor = new Party();
            selectedVendor.setPartyId(SessionManager.getParentPartyID());
            selectedVendor.setPartyName(SessionManager.getParentPartyName());
            selectedVendor.setPartyCode("");
            selectedVendor.setPartyTypeId(SessionManager.getParentPartyTypeID());
            selectedVendor.setPartyTypeName(SessionManager.getParentPartyTypeName());

            // Only locations load here; this role's executive is fixed, and beats load later when
            // a customer is chosen.
            getVendorLocationDataFromDatabase(selectedVendorID);
        } else {
            // The distributor role fixes only the distributor, leaving the executive open to
            // choose.
            if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_role))) {
                edtVendor.setText(SessionManager.getParentPartyName());
                selectedVendorID = SessionManager.getParentPartyID();
                edtVendor.dismissDropDown();
                utils.disable(false, relVendor);
                ivSearchVendor.setVisibility(View.GONE);

                selectedVendor = new Party();
                selectedVendor.setPartyId(SessionManager.getParentPartyID());
                selectedVendor.setPartyName(SessionManager.getParentPartyName());
                selectedVendor.setPartyCode("");
                selectedVendor.setPartyTypeId(SessionManager.getParentPartyTypeID());
                selectedVendor.setPartyTypeName(SessionManager.getParentPartyTypeName());

                getVendorLocationDataFromDatabase(selectedVendorID);

                // setDistributorData repeats the location lookup, empties the executive field and
                // then loads this distributor's executives and beats, which the executive-role
                // branch does not do.
                setDistributorData(selectedVendor);
            }
        }

        // The other roles pick the distributor.
        ivSearchVendor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen distributor comes back to onActivityResult.
                startActivityForResult(new Intent(mActivity, DistributorListActivity.class), REQUEST_CODE_DISTRIBUTOR_LIST);
            }
        });

        ivSearchVendorLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The location screen receives the chosen distributor's ID: for the two roles
                // handled above it is the session's parent party, for the others the distributor
                // picked (the session's parent party is -1 for a company executive).
                Intent vendorLocationListIntent = new Intent(mActivity,
                        DistributorLocationListActivity2.class);
                vendorLocationListIntent.putExtra("selectedDistributorID",
                        selectedVendorID);
                vendorLocationListIntent.putExtra("type",
                        "other");
                startActivityForResult(vendorLocationListIntent, REQUEST_CODE_VENDOR_LOCATION);
            }
        });

        // Fires on user picks and on each setSelection call made by the loaders. Position 0 is the
        // placeholder, whose ID is -1 and whose name is the placeholder label, so choosing it sets
        // the ID to -1 and Next refuses; choosing an entry with ID 57 sets
        // selectedVendorLocationID to 57.
        spnVendorLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (filteredVendorLocationList != null && filteredVendorLocationList.size() > 0) {
                    if (filteredVendorLocationList.get(position) != null) {
                        // The item is read through the spinner's getSelectedItem, which returns
                        // the same adapter entry as the position check above.
                        selectedVendorLocation = (PartyLocation) parent.getSelectedItem();
                        if (selectedVendorLocation != null) {
                            if (selectedVendorLocation.getPartyLocationId() != null) {
                                selectedVendorLocationID = selectedVendorLocation.getPartyLocationId();
                            }
                            // A null or blank name leaves the previous name in place, while a null
                            // ID leaves the previous ID.
                            if (selectedVendorLocation.getLocationName() != null
                                    && !selectedVendorLocation.getLocationName().equalsIgnoreCase("")) {
                                selectedVendorLocationName = selectedVendorLocation.getLocationName().trim();
                            }

                            // After a location is chosen, focus moves on to the customer field.
                            edtCustomer.requestFocus();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Dropdown picks on the vendor location text field go through setVendorLocationData, which
        // also writes the name into the field.
        edtVendorLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (filteredVendorLocationList != null && filteredVendorLocationList.size() > 0) {
                    if (filteredVendorLocationList.get(position) != null) {
                        PartyLocation vendorLocation = filteredVendorLocationList.get(position);
                        setVendorLocationData(vendorLocation);
                        edtCustomer.requestFocus();
                    }
                }
            }
        });

        // The retailer screen returns its choice as a Retailer under the extra selectedRetailer.
        ivSearchCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent customerListIntent = new Intent(mActivity,
                        RetailerListActivity.class);
                startActivityForResult(customerListIntent, REQUEST_CODE_RETAILER);
            }
        });

        // position indexes filteredRetailerList, the current filter matches, so the same index in
        // retailerList can be a different retailer.
        edtCustomer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (filteredRetailerList != null && filteredRetailerList.size() > 0) {
                    if (filteredRetailerList.get(position) != null) {
                        Retailer selectedRetailer = filteredRetailerList.get(position);
                        // setRetailerData must run first: it sets selectedRetailerID, which the
                        // location load below reads, and it starts the beat reload.
                        setRetailerData(selectedRetailer);

                        // Online, customer locations always come from the API; offline,
                        // getCustomerLocationListOffline reads stored rows and turns to the API
                        // only when none exist and a connection is present.
                        if (utils.isConnectingToInternet(mActivity)) {
                            getCustomerLocationList(selectedRetailerID);
                        } else {
                            getCustomerLocationListOffline(selectedRetailerID);
                        }

                    }
                }
            }
        });

        ivSearchCustomerLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The location screen needs a retailer ID, and -1 means no customer yet, so a
                // toast is shown instead.
                if (selectedRetailerID != -1) {
                    Intent customerLocationListIntent = new Intent(mActivity,
                            RetailerLocationListActivity.class);
                    customerLocationListIntent.putExtra("selectedRetailerID",
                            selectedRetailerID);
                    startActivityForResult(customerLocationListIntent, REQUEST_CODE_CUSTOMER_LOCATION);
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_customer));
                }
            }
        });

        // Same rules as the vendor spinner: position 0 is the placeholder with ID -1, and a blank
        // name leaves the previous name; no focus change follows.
        spnCustomerLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (filteredCustomerLocationList != null && filteredCustomerLocationList.size() > 0) {
                    if (filteredCustomerLocationList.get(position) != null) {
                        selectedCustomerLocation = (PartyLocation) parent.getSelectedItem();
                        if (selectedCustomerLocation != null) {
                            if (selectedCustomerLocation.getPartyLocationId() != null) {
                                selectedCustomerLocationID = selectedCustomerLocation.getPartyLocationId();
                            }
                            if (selectedCustomerLocation.getLocationName() != null
                                    && !selectedCustomerLocation.getLocationName().equalsIgnoreCase("")) {
                                selectedCustomerLocationName = selectedCustomerLocation.getLocationName().trim();
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Picks from the customer location text field go through setCustomerLocationData using
        // filteredCustomerLocationList.
        edtCustomerLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (filteredCustomerLocationList != null && filteredCustomerLocationList.size() > 0) {
                    if (filteredCustomerLocationList.get(position) != null) {
                        PartyLocation customerLocation = filteredCustomerLocationList.get(position);
                        setCustomerLocationData(customerLocation);
                    }
                }
            }
        });

        ivSearchSalesExecutive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The executive list is fetched for selectedVendorID, so a distributor must be
                // present first; the check looks at the field text, not at the ID.
                String vendorName = edtVendor.getText().toString().trim();
                if (!vendorName.equalsIgnoreCase("")) {
                    Intent salesExecutiveListIntent = new Intent(mActivity,
                            DistributorExecutiveListActivity.class);
                    salesExecutiveListIntent.putExtra("selectedDistributorID",
                            selectedVendorID);
                    startActivityForResult(salesExecutiveListIntent, REQUEST_CODE_SALES_EXECUTIVE);
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_distributor_first));
                }
            }
        });

        // The index points into filteredDistributorSalesExecutiveList, the current filter matches.
        edtSalesExecutive.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (filteredDistributorSalesExecutiveList != null && filteredDistributorSalesExecutiveList.size() > 0) {
                    if (filteredDistributorSalesExecutiveList.get(position) != null) {
                        User selectedUser = filteredDistributorSalesExecutiveList.get(position);
                        setDistributorExecutiveData(selectedUser);
                    }
                }
            }
        });

        // Opens the beat list for selectedVendorID without checking it, so -1 is sent when no
        // distributor is chosen; the beat returns under the extra selectedBeat.
        ivSearchBeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent beatListIntent = new Intent(mActivity,
                        BeatListActivity.class);
                beatListIntent.putExtra("selectedDistributorID",
                        selectedVendorID);
                startActivityForResult(beatListIntent, REQUEST_CODE_BEAT_LIST);
            }
        });

        edtBeat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (filteredBeatList != null && filteredBeatList.size() > 0) {
                    if (filteredBeatList.get(position) != null) {
                        Beat beat = filteredBeatList.get(position);
                        setBeatData(beat);
                    }
                }
            }
        });

        // Checks run in a fixed order and stop at the first failure with a toast: financial year,
        // dates, distributor, distributor location, customer, customer location, executive, then
        // sales channel. For example, with a distributor and its location set but no customer, the
        // customer toast shows and nothing starts; the beat is never checked.
        btnNext.setOnClickListener(new OnSingleClickListener() {
                                       @Override
                                       public void onSingleClick(View view) {

                                           if (utils.validateFinancialYear()) {
                                               // Compares the two label texts; the extras below use
                                               // the selected* strings, which the picker listeners
                                               // always set together with those labels.
                                               if (!utils.checkDates(tvOrderDateValue.getText().toString().trim(),
                                                       tvOrderExecutionDateValue.getText().toString().trim())) {
                                                   Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_valid_date));
                                               } else {
                                                   // Distributor, customer and executive are checked by
                                                   // ID and by field text, so a field emptied by hand
                                                   // fails even when its ID is still set; the two
                                                   // locations are checked by ID and stored name.
                                                   if (selectedVendorID != -1
                                                           && !edtVendor.getText().toString().trim().equalsIgnoreCase("")) {
                                                       if (selectedVendorLocationID != -1
                                                               && !selectedVendorLocationName.trim().equalsIgnoreCase("")) {
                                                           if (selectedRetailerID != -1
                                                                   && !edtCustomer.getText().toString().trim().equalsIgnoreCase("")) {
                                                               if (selectedCustomerLocationID != -1
                                                                       && !selectedCustomerLocationName.trim().equalsIgnoreCase("")) {
                                                                   if (selectedSalesExecutiveID != -1
                                                                           && !edtSalesExecutive.getText().toString().trim().equalsIgnoreCase("")) {

                                                                       // A retailer without a sales channel stops here;
                                                                       // setRetailerData sets -1 when the retailer has no
                                                                       // channel ID.
                                                                       if (retailerSalesChannelID == -1) {
                                                                           Toast.showShortToast(mActivity, getString(R.string.lbl_sales_channel_not_found));
                                                                       } else {
                                                                           // Every chosen value is sent as an extra; the
                                                                           // product screen's result comes back under
                                                                           // REQUEST_CODE_CREATE_SALES_ORDER.
                                                                           Intent addSalesIntent = new Intent(mActivity,
                                                                                   ProductListSalesOrderActivity.class);
                                                                           addSalesIntent.putExtra("OrderDate",
                                                                                   selectedDate);
                                                                           addSalesIntent.putExtra("OrderExecutionDate",
                                                                                   selectedExecutionDate);
                                                                           addSalesIntent.putExtra("selectedDistributorID",
                                                                                   selectedVendorID);
                                                                           addSalesIntent.putExtra("selectedDistributorLocationID",
                                                                                   selectedVendorLocationID);
                                                                           addSalesIntent.putExtra("selectedCustomerID",
                                                                                   selectedRetailerID);
                                                                           addSalesIntent.putExtra("selectedCustomerLocationID",
                                                                                   selectedCustomerLocationID);
                                                                           addSalesIntent.putExtra("selectedSalesExecutiveID",
                                                                                   selectedSalesExecutiveID);
                                                                           addSalesIntent.putExtra("selectedBeatID",
                                                                                   selectedBeatID);
                                                                           addSalesIntent.putExtra("selectedBeatCode",
                                                                                   selectedBeatCode);
                                                                           addSalesIntent.putExtra("selectedBeatDescription",
                                                                                   selectedBeatDescription);

                                                                           // The GSTIN and state ID extras are added only when
                                                                           // present, so the product screen may receive either,
                                                                           // both or neither.
                                                                           if (selectedVendorLocation != null) {
                                                                               if (selectedVendorLocation.getGSTIN() != null
                                                                                       && !selectedVendorLocation.getGSTIN().trim().equalsIgnoreCase("")) {
                                                                                   addSalesIntent.putExtra("selectedDistributorLocationGSTN",
                                                                                           selectedVendorLocation.getGSTIN());
                                                                               }
                                                                           }

                                                                           if (selectedVendorLocation != null) {
                                                                               if (selectedVendorLocation.getLocationStateId() != null) {
                                                                                   addSalesIntent.putExtra("selectedDistributorLocationStateID",
                                                                                           selectedVendorLocation.getLocationStateId());
                                                                               }
                                                                           }

                                                                           // The customer location's GSTIN and state ID are
                                                                           // sent under the keys
                                                                           // selectedSalesExecutiveLocationGSTN and
                                                                           // selectedSalesExecutiveLocationStateID.
                                                                           if (selectedCustomerLocation != null) {
                                                                               if (selectedCustomerLocation.getGSTIN() != null
                                                                                       && !selectedCustomerLocation.getGSTIN().trim().equalsIgnoreCase("")) {
                                                                                   addSalesIntent.putExtra("selectedSalesExecutiveLocationGSTN",
                                                                                           selectedCustomerLocation.getGSTIN());
                                                                               }
                                                                           }

                                                                           if (selectedCustomerLocation != null) {
                                                                               if (selectedCustomerLocation.getLocationStateId() != null) {
                                                                                   addSalesIntent.putExtra("selectedSalesExecutiveLocationStateID",
                                                                                           selectedCustomerLocation.getLocationStateId());
                                                                               }
                                                                           }

                                                                           // Display names are sent trimmed next to the IDs.
                                                                           addSalesIntent.putExtra("selectedDistributorName",
                                                                                   edtVendor.getText().toString().trim());
                                                                           addSalesIntent.putExtra("selectedDistributorLocationName",
                                                                                   selectedVendorLocationName.trim());
                                                                           addSalesIntent.putExtra("selectedCustomerName",
                                                                                   edtCustomer.getText().toString().trim());
                                                                           addSalesIntent.putExtra("selectedCustomerLocationName",
                                                                                   selectedCustomerLocationName.trim());
                                                                           addSalesIntent.putExtra("selectedSalesExecutiveName",
                                                                                   edtSalesExecutive.getText().toString().trim());
                                                                           addSalesIntent.putExtra("retailerSalesChannelID",
                                                                                   retailerSalesChannelID);
                                                                           addSalesIntent.putExtra("retailerSalesChannelName",
                                                                                   retailerSalesChannelName);
                                                                           // The result returns to onActivityResult, where
                                                                           // RESULT_OK closes this screen as well.
                                                                           startActivityForResult(addSalesIntent, REQUEST_CODE_CREATE_SALES_ORDER);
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
                                               }
                                           } else {
                                               // Shown when utils.validateFinancialYear returns
                                               // false; the text is read through WBTea.res.
                                               Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_invalid_year_key));
                                           }
                                       }
                                   }
        );

        // Back ends the screen with RESULT_CANCELED, so the caller receives no order.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        // Seeds the customer spinner with only the placeholder so it shows the default label
        // before a customer is chosen. Any location load started by receiveIntent delivers its
        // result on the main thread after onCreate returns, so that result replaces this adapter
        // and not the other way round.
        customerLocationList = new ArrayList<>();
        PartyLocation customerLocation = new PartyLocation();
        customerLocation.setLocationName(getString(R.string.lbl_default_select));
        customerLocation.setPartyLocationId(-1);
        customerLocationList.add(customerLocation);
        if (customerLocationList.size() > 0) {
            customerLocationListAdapter = new CustomerLocationListAdapter(mActivity,
                    R.layout.spn_list_item, customerLocationList);
            spnCustomerLocation.setAdapter(customerLocationListAdapter);
            customerLocationListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled child screen leaves every field as it was. The
        // request codes are tested one after another, and every branch but the sales order one
        // ignores a null data Intent.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_VENDOR_LOCATION) {
                if (data != null) {
                    // getSerializableExtra returns null for a missing extra, and
                    // setVendorLocationData ignores null.
                    PartyLocation selectedLocation = (PartyLocation) data.getSerializableExtra("selectedLocation");
                    setVendorLocationData(selectedLocation);
                    edtCustomer.requestFocus();
                }
            }

            // A new distributor clears its location and executive and reloads their lists and the
            // beats; a missing extra gives null, which changes nothing.
            if (requestCode == REQUEST_CODE_DISTRIBUTOR_LIST && data != null) {
                setDistributorData((Party) data.getSerializableExtra("selectedDistributor"));
            }

            if (requestCode == REQUEST_CODE_RETAILER) {
                if (data != null) {
                    // After the retailer is stored, its locations load from the API when online or
                    // from stored rows otherwise, using the ID just set.
                    Retailer selectedRetailer = (Retailer) data.getSerializableExtra("selectedRetailer");
                    setRetailerData(selectedRetailer);
                    if (utils.isConnectingToInternet(mActivity)) {
                        getCustomerLocationList(selectedRetailerID);
                    } else {
                        getCustomerLocationListOffline(selectedRetailerID);
                    }
                }
            }

            // The returned location is stored but the spinner position is not moved to it.
            if (requestCode == REQUEST_CODE_CUSTOMER_LOCATION) {
                if (data != null) {
                    PartyLocation selectedLocation = (PartyLocation) data.getSerializableExtra("selectedLocation");
                    setCustomerLocationData(selectedLocation);
                }
            }

            // The product screen finished an order: this screen closes too and returns RESULT_OK
            // with extra resultCode set to 30, adding InvoiceEntryNumber only when the child sent
            // a non-empty one.
            if (requestCode == REQUEST_CODE_CREATE_SALES_ORDER) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("resultCode", REQUEST_CODE_CREATE_SALES_ORDER);
                if (data != null && data.getExtras() != null
                        && data.getExtras().containsKey("InvoiceEntryNumber") &&
                        data.getExtras().getString("InvoiceEntryNumber") != null
                        && !data.getExtras().getString("InvoiceEntryNumber").equalsIgnoreCase("")) {
                    resultIntent.putExtra("InvoiceEntryNumber", data.getExtras().getString("InvoiceEntryNumber"));
                }
                setResult(RESULT_OK, resultIntent);
                finish();
            }

            if (requestCode == REQUEST_CODE_SALES_EXECUTIVE) {
                if (data != null) {
                    // The executive returns as a User under selectedExecutive.
                    User selectedUser = (User) data.getSerializableExtra("selectedExecutive");
                    setDistributorExecutiveData(selectedUser);
                }
            }

            if (requestCode == REQUEST_CODE_BEAT_LIST) {
                if (data != null) {
                    // A beat picked here is stored but its row stays editable; only a beat matched
                    // from selectedBeatID in BeatListHolderProcessing locks the row.
                    Beat selectedBeat = (Beat) data.getSerializableExtra("selectedBeat");
                    setBeatData(selectedBeat);
                }
            }
        }
    }

    /*
    ================================================================================================
    Method: findViews()
    Purpose: To identify views & viewgroups.
    ================================================================================================
    */
    private void findViews() {
        // Binds every view the activity uses; onCreate calls this before any listener or loader
        // touches a view.
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        tvOrderDateValue = findViewById(R.id.tvOrderDateValue);
        tvOrderExecutionDateValue = findViewById(R.id.tvOrderExecutionDateValue);
        spnVendorLocation = findViewById(R.id.spnVendorLocation);
        spnCustomerLocation = findViewById(R.id.spnCustomerLocation);
        ivSearchVendor = findViewById(R.id.ivSearchVendor);
        ivSearchVendorLocation = findViewById(R.id.ivSearchVendorLocation);
        ivSearchCustomer = findViewById(R.id.ivSearchCustomer);
        ivSearchCustomerLocation = findViewById(R.id.ivSearchCustomerLocation);
        ivSearchSalesExecutive = findViewById(R.id.ivSearchSalesExecutive);
        ivSearchBeat = findViewById(R.id.ivSearchBeat);
        edtVendor = findViewById(R.id.edtVendor);
        edtVendorLocation = findViewById(R.id.edtVendorLocation);
        edtCustomer = findViewById(R.id.edtCustomer);
        edtCustomerLocation = findViewById(R.id.edtCustomerLocation);
        edtSalesExecutive = findViewById(R.id.edtSalesExecutive);
        edtBeat = findViewById(R.id.edtBeat);
        btnNext = findViewById(R.id.btnNext);

        relOrderDate = findViewById(R.id.relOrderDate);
        relOrderExecutionDate = findViewById(R.id.relOrderExecutionDate);
        relVendor = findViewById(R.id.relVendor);
        relVendorLocation = findViewById(R.id.relVendorLocation);
        relCustomer = findViewById(R.id.relCustomer);
        relCustomerLocation = findViewById(R.id.relCustomerLocation);
        relSalesExecutive = findViewById(R.id.relSalesExecutive);
        relBeat = findViewById(R.id.relBeat);
    }

    /*
    ================================================================================================
    Method: receiveIntent()
    Purpose: To receive intent.
    ================================================================================================
    */
    private void receiveIntent() {
        // Seeds the selection from the starting Intent; each missing key falls back to -1 or an
        // empty string. With no extras at all, the beat strings keep their empty initial values.
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The customer ID is only stored here; the retailer itself is set when
            // PartyListHolderProcessing finds that ID in the loaded list, and setRetailerData then
            // overwrites the sales channel and beat values read below.
            if (getIntent().getExtras().containsKey("selectedCustomerID")) {
                selectedRetailerID = getIntent().getExtras().getInt("selectedCustomerID");
            } else {
                selectedRetailerID = -1;
            }
            if (getIntent().getExtras().containsKey("retailerSalesChannelID")) {
                retailerSalesChannelID = getIntent().getExtras().getInt("retailerSalesChannelID");
            } else {
                retailerSalesChannelID = -1;
            }
            if (getIntent().getExtras().containsKey("retailerSalesChannelName")) {
                retailerSalesChannelName = getIntent().getExtras().getString("retailerSalesChannelName");
            } else {
                retailerSalesChannelName = "";
            }

            // A beat ID passed in is matched when the beat list loads, which selects that beat and
            // locks its row.
            if (getIntent().getExtras().containsKey("selectedBeatID")) {
                selectedBeatID = getIntent().getExtras().getString("selectedBeatID");
            } else {
                selectedBeatID = "";
            }
            if (getIntent().getExtras().containsKey("selectedBeatCode")) {
                selectedBeatCode = getIntent().getExtras().getString("selectedBeatCode");
            } else {
                selectedBeatCode = "";
            }
            if (getIntent().getExtras().containsKey("selectedBeatDescription")) {
                selectedBeatDescription = getIntent().getExtras().getString("selectedBeatDescription");
            } else {
                selectedBeatDescription = "";
            }

            // When a location ID arrives, the customer's locations load at once. The passed ID is
            // not kept as such: with exactly one real location that location is chosen, and every
            // other outcome resets the ID to -1.
            if (getIntent().getExtras().containsKey("selectedCustomerLocationID")) {
                selectedCustomerLocationID = getIntent().getExtras().getInt("selectedCustomerLocationID");
                if (utils.isConnectingToInternet(mActivity)) {
                    getCustomerLocationList(selectedRetailerID);
                } else {
                    getCustomerLocationListOffline(selectedRetailerID);
                }
            } else {
                selectedCustomerLocationID = -1;
                selectedCustomerLocationName = "";
            }
        } else {
            // Without extras the customer and sales channel values start from their -1 or empty
            // defaults.
            selectedCustomerLocationID = -1;
            selectedCustomerLocationName = "";
            selectedRetailerID = -1;
            retailerSalesChannelID = -1;
            retailerSalesChannelName = "";
        }
    }

    /*
    ================================================================================================
    Method: openOrderDatePicker()
    Purpose: To open date picker
    ================================================================================================
    */
    private void openOrderDatePicker() {
        // Opens on the day held in calendarDate. Calendar.MONTH is zero-based, as DatePickerDialog
        // expects, so no adjustment is made.
        int day = calendarDate.get(Calendar.DAY_OF_MONTH);
        int month = calendarDate.get(Calendar.MONTH);
        int year = calendarDate.get(Calendar.YEAR);

        DatePickerDialog datePicker = new DatePickerDialog(mActivity, dateSetListener, year, month, day);
        datePicker.show();
    }

    /* To listen date selected from datepicker */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            // Writes the pick back into calendarDate so the next open starts there, then sets
            // selectedDate and the label together. Picking 5 March passes monthOfYear 2, which
            // Calendar.MONTH stores as March.
            calendarDate.set(Calendar.YEAR, year);
            calendarDate.set(Calendar.MONTH, monthOfYear);
            calendarDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            selectedDate = WBTea.sdf_date.format(calendarDate.getTime());
            tvOrderDateValue.setText(selectedDate);
        }
    };

    /*
    ================================================================================================
    Method: openOrderExecutionDatePicker()
    Purpose: To open date picker
    ================================================================================================
    */
    private void openOrderExecutionDatePicker() {
        // Same as the order date picker, but seeded from calendarExecutionDate.
        int day = calendarExecutionDate.get(Calendar.DAY_OF_MONTH);
        int month = calendarExecutionDate.get(Calendar.MONTH);
        int year = calendarExecutionDate.get(Calendar.YEAR);

        DatePickerDialog datePicker = new DatePickerDialog(mActivity, executionDateSetListener, year, month, day);
        datePicker.show();
    }

    /* To listen date selected from datepicker */
    DatePickerDialog.OnDateSetListener executionDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            // Writes the execution date back to its own calendar, string and label, leaving the
            // order date untouched.
            calendarExecutionDate.set(Calendar.YEAR, year);
            calendarExecutionDate.set(Calendar.MONTH, monthOfYear);
            calendarExecutionDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            selectedExecutionDate = WBTea.sdf_date.format(calendarExecutionDate.getTime());
            tvOrderExecutionDateValue.setText(selectedExecutionDate);
        }
    };

    /**
     * Fetches a customer's locations from the API and rebuilds the customer spinner. Retrofit's
     * enqueue runs the request off the main thread and delivers onResponse or onFailure on the
     * main thread, where the loader dialog is hidden first.
     */
    private void getCustomerLocationList(final int customerId) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // Sends the enterprise code string, the session token and secret key, the literal values 2
        // and 5, the customer ID and the mobile label.
        Call<PartyLocationListPojo> call = RetrofitClient.getApiEndPoint().partyLocationList(getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                2,
                5,
                customerId,
                getString(R.string.lbl_mobile));

        // Logs the request parameters through Logg.e.
        Logg.e("EnterprisesCode", "" + getString(R.string.lbl_enterprise_code_value));
        Logg.e("RequestType", "2");
        Logg.e("Type", "5");
        Logg.e("CustomerId", customerId);
        Logg.e("CallFrom", getString(R.string.lbl_mobile));


        // Every branch below either rebuilds the list or resets the selection, so the spinner
        // never keeps a location of the previous customer as chosen.
        call.enqueue(new Callback<PartyLocationListPojo>() {
            @Override
            public void onResponse(Call<PartyLocationListPojo> call, Response<PartyLocationListPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // A null body, message or response code ends in the no-response toast and the
                // selection reset.
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            // Code 1 is success and -1 ends the session; any other code resets the
                            // selection and shows the server's message.
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getPartyLocations() != null && response.body().getPartyLocations().size() > 0) {
                                    // Locations are stored through
                                    // utils.insertRetailerLocationInDB with this customer ID
                                    // before the list is shown.
                                    utils.insertRetailerLocationInDB(response.body().getPartyLocations(), customerId);
                                    // The list is rebuilt with the placeholder at index 0 followed
                                    // by the server's locations in the order received.
                                    customerLocationList = new ArrayList<>();
                                    PartyLocation customerLocation = new PartyLocation();
                                    customerLocation.setLocationName(getString(R.string.lbl_default_select));
                                    customerLocation.setPartyLocationId(-1);
                                    customerLocationList.add(customerLocation);
                                    customerLocationList.addAll(response.body().getPartyLocations());

                                    if (customerLocationList.size() > 0) {
                                        customerLocationListAdapter = new CustomerLocationListAdapter(mActivity,
                                                R.layout.spn_list_item, customerLocationList);
                                        spnCustomerLocation.setAdapter(customerLocationListAdapter);
                                        customerLocationListAdapter.notifyDataSetChanged();

                                        // Exactly one real location (list size 2) is chosen
                                        // automatically. One returned location sits at index 1 and
                                        // is selected; three returned give size 4, and the spinner
                                        // returns to the placeholder with the selection cleared.
                                        if (customerLocationList.size() == 2) {
                                            PartyLocation selectedLocation = customerLocationList.get(1);
                                            setCustomerLocationData(selectedLocation);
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
                                Intent loginIntent = new Intent(mActivity, LoginActivity.class);
                                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(loginIntent);
                                mActivity.finish();
                            } else {
                                selectedCustomerLocation = null;
                                selectedCustomerLocationID = -1;
                                selectedCustomerLocationName = "";
                                if (customerLocationListAdapter != null) {
                                    spnCustomerLocation.setSelection(0);
                                }
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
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

            // Network or conversion failure: the dialog is hidden, the selection reset and the
            // throwable's message shown.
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

    /*
   ===========================================================================
   Method: setCustomerLocationData(PartyLocation selectedLocation)
   Purpose: To set customer location data
   ===========================================================================
   */
    private void setCustomerLocationData(PartyLocation selectedLocation) {
        // A null location changes nothing. A blank name becomes "" and a null ID becomes -1, and
        // either one makes Next refuse; no text field is written here, the spinner shows the
        // choice.
        if (selectedLocation != null) {
            selectedCustomerLocation = selectedLocation;
            if (selectedLocation.getLocationName() != null && !selectedLocation.getLocationName().trim().equalsIgnoreCase("")) {
                selectedCustomerLocationName = selectedLocation.getLocationName().trim();
            } else {
                selectedCustomerLocationName = "";
            }

            if (selectedLocation.getPartyLocationId() != null) {
                selectedCustomerLocationID = selectedLocation.getPartyLocationId();
            } else {
                selectedCustomerLocationID = -1;
            }
        }
    }

    /**
     * Downloads the retailer master and refreshes the PartyMaster rows; on success
     * RetailersInsertProcessing saves them and then rebuilds the retailer list. The mActivity
     * parameter hides the field of the same name, so the callback's toasts and login start use the
     * activity passed in.
     */
    public void retailerListAPICall(final AppCompatActivity mActivity) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        // Sends the literal 2, seven empty strings and 5, along with the enterprise code, session
        // token, secret key and mobile label.
        Call<RetailerListPojo> call = RetrofitClient.getApiEndPoint().retailerMasterList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                2, "", "", "", "", "", "", "", 5,
                WBTea.res.getString(R.string.lbl_mobile));
        call.enqueue(new Callback<RetailerListPojo>() {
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
                                    // Each fetched retailer is marked with setSubmit(true) before
                                    // it is stored.
                                    for (int i = 0; i < response.body().getRetailers().size(); i++) {
                                        response.body().getRetailers().get(i).setSubmit(true);
                                    }
                                    // The loader dialog was hidden at the top of onResponse; the
                                    // insert task's onPreExecute shows it again while the rows are
                                    // written.
                                    mRetailersInsertProcessing = new RetailersInsertProcessing(mCustomLoaderDialog, response.body().getRetailers());
                                    mRetailersInsertProcessing.execute();
                                } else {
                                    // An empty list deletes PartyMaster rows whose IsSubmit is
                                    // 'true', then calls deleteNotIn on PartyLocationMaster and
                                    // BeatRetailerMaster with a subquery of the PartyIDs left in
                                    // PartyMaster.
                                    WBTea.mDBAdapter.delete("PartyMaster", "IsSubmit =? ", new String[]{"true"});
                                    WBTea.mDBAdapter.deleteNotIn("PartyLocationMaster", "PartyID", "SELECT PartyID FROM PartyMaster");
                                    WBTea.mDBAdapter.deleteNotIn("BeatRetailerMaster", "PartyID", "SELECT PartyID FROM PartyMaster");
                                }
                                // Records the retailer module's sync time in SyncMaster: inserts a
                                // row when none exists for that module name, otherwise updates its
                                // UpdatedDateTime. This runs straight away, while the insert task
                                // may still be writing.
                                final String selectSyncMasterQuery = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_retailer) + "' LIMIT 1";
                                DataHolder localSync = WBTea.mDBAdapter.read(selectSyncMasterQuery);
                                if (localSync == null || localSync.getmRow() == null || localSync.getmRow().size() <= 0) {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{
                                            "ModuleName",
                                            "UpdatedDateTime"
                                    }, new String[]{
                                            WBTea.res.getString(R.string.lbl_retailer),
                                            WBTea.sdf_date_time.format(Calendar.getInstance().getTime())
                                    });
                                } else {
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{
                                                    "UpdatedDateTime"
                                            },
                                            new String[]{
                                                    WBTea.sdf_date_time.format(Calendar.getInstance().getTime())
                                            }, "ModuleName=?",
                                            new String[]{
                                                    WBTea.res.getString(R.string.lbl_retailer)
                                            });
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                // Session end: same handling as the other calls, using the
                                // activity passed in.
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent loginIntent = new Intent(mActivity, LoginActivity.class);
                                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(loginIntent);
                                mActivity.finish();
                            } else {
                                // Any other code clears the stored retailers the same way as an
                                // empty list and still records the sync time, without a toast.
                                WBTea.mDBAdapter.delete("PartyMaster", "IsSubmit =? ", new String[]{"true"});
                                WBTea.mDBAdapter.deleteNotIn("PartyLocationMaster", "PartyID", "SELECT PartyID FROM PartyMaster");
                                WBTea.mDBAdapter.deleteNotIn("BeatRetailerMaster", "PartyID", "SELECT PartyID FROM PartyMaster");

                                final String selectSyncMasterQuery = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_retailer) + "' LIMIT 1";
                                DataHolder localSync = WBTea.mDBAdapter.read(selectSyncMasterQuery);
                                if (localSync == null || localSync.getmRow() == null || localSync.getmRow().size() <= 0) {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{
                                            "ModuleName",
                                            "UpdatedDateTime"
                                    }, new String[]{
                                            WBTea.res.getString(R.string.lbl_retailer),
                                            WBTea.sdf_date_time.format(Calendar.getInstance().getTime())
                                    });
                                } else {
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{
                                                    "UpdatedDateTime"
                                            },
                                            new String[]{
                                                    WBTea.sdf_date_time.format(Calendar.getInstance().getTime())
                                            }, "ModuleName=?",
                                            new String[]{
                                                    WBTea.res.getString(R.string.lbl_retailer)
                                            });
                                }
                            }
                        } else {
                            // A null response code, message or body each give the no-response
                            // toast and leave the stored retailers unchanged.
                            Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                }
            }

            // Failure hides the dialog and shows the throwable's message; the stored rows are not
            // touched.
            @Override
            public void onFailure(Call<RetailerListPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Writes fetched retailers to the database on a background thread, then starts
     * PartyListHolderProcessing to rebuild the retailer dropdown from the stored rows.
     */
    private class RetailersInsertProcessing extends AsyncTask<Void, Void, Boolean> {
        private ArrayList<Retailer> mRetailers;
        private CustomLoaderDialog mCustomLoaderDialog;

        private RetailersInsertProcessing(CustomLoaderDialog customLoaderDialog, List<Retailer> mRetailers) {
            mCustomLoaderDialog = customLoaderDialog;
            // The cast needs the list to be an ArrayList at runtime; any other List type throws
            // ClassCastException here.
            this.mRetailers = (ArrayList<Retailer>) mRetailers;
        }

        @Override
        protected void onPreExecute() {
            // Shows the shared dialog again only when it is not already showing.
            if (mCustomLoaderDialog != null && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            if (mRetailers != null && mRetailers.size() > 0) {
                // utils.insertParties receives the string "1" with the list; a null or empty list
                // skips the write.
                utils.insertParties(mRetailers, "1");
            }
            // Always returns true, so onPostExecute's result check always passes.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                // The follow-up read runs only while the dialog is still showing, and the rebuild
                // starts only when PartyMaster has at least one row.
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();

                    final String selectQuery = "SELECT PartyID FROM PartyMaster LIMIT 1";
                    DataHolder holder = WBTea.mDBAdapter.read(selectQuery);
                    if (holder != null && holder.getmRow() != null && holder.getmRow().size() > 0) {
                        mPartyListHolderProcessing = new PartyListHolderProcessing();
                        mPartyListHolderProcessing.execute();
                    }
                }
            }
        }
    }

    /**
     * Reads every active PartyMaster row into retailerList on a background thread, then attaches a
     * RetailerListAdapter to edtCustomer. When selectedRetailerID was set earlier, the matching
     * retailer is selected and its locations loaded.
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
            // Only rows whose IsActive text is 'true' are read; other parties never appear in the
            // dropdown.
            final String selectPartyMasterQuery = "SELECT * FROM PartyMaster WHERE IsActive ='true'";
            DataHolder localPartyMaster = WBTea.mDBAdapter.read(selectPartyMasterQuery);
            if (localPartyMaster != null && localPartyMaster.getmRow() != null && localPartyMaster.getmRow().size() > 0) {
                // retailerList is replaced only when rows exist; with none it keeps its earlier
                // value, and onPostExecute shows the no-retailer toast when that value is null or
                // empty.
                retailerList = new ArrayList<>();
                for (int i = 0; i < localPartyMaster.getmRow().size(); i++) {
                    Retailer retailer = new Retailer();
                    // Every column follows one rule: null or blank gives a default (-1 for IDs, ""
                    // for text, 0 for amounts, false for flags), otherwise the value is trimmed
                    // and parsed. A non-numeric ID or amount throws NumberFormatException inside
                    // doInBackground.
                    if (localPartyMaster.getmRow().get(i).get("PartyID") != null
                            && !String.valueOf(localPartyMaster.getmRow().get(i).get("PartyID")).trim().equalsIgnoreCase("")) {
                        retailer.setPartyId(Integer.parseInt(String.valueOf(localPartyMaster.getmRow().get(i).get("PartyID")).trim()));
                    } else {
                        retailer.setPartyId(-1);
                    }
                    if (localPartyMaster.getmRow().get(i).get("PartyCode") != null
                            && !String.valueOf(localPartyMaster.getmRow().get(i).get("PartyCode")).trim().equalsIgnoreCase("")) {
                        retailer.setPartyCode(String.valueOf(localPartyMaster.getmRow().get(i).get("PartyCode")).trim());
                    } else {
                        retailer.setPartyCode("");
                    }
                    if (localPartyMaster.getmRow().get(i).get("PartyName") != null
                            && !String.valueOf(localPartyMaster.getmRow().get(i).get("PartyName")).trim().equalsIgnoreCase("")) {
                        retailer.setPartyName(String.valueOf(localPartyMaster.getmRow().get(i).get("PartyName")).trim());
                    } else {
                        retailer.setPartyName("");
                    }
                    if (localPartyMaster.getmRow().get(i).get("Address") != null
                            && !String.valueOf(localPartyMaster.getmRow().get(i).get("Address")).trim().equalsIgnoreCase("")) {
                        retailer.setAddress(String.valueOf(localPartyMaster.getmRow().get(i).get("Address")).trim());
                    } else {
                        retailer.setAddress("");
                    }
                    if (localPartyMaster.getmRow().get(i).get("PartyTypeID") != null
                            && !String.valueOf(localPartyMaster.getmRow().get(i).get("PartyTypeID")).trim().equalsIgnoreCase("")) {
                        retailer.setPartyTypeId(Integer.parseInt(String.valueOf(localPartyMaster.getmRow().get(i).get("PartyTypeID")).trim()));
                    } else {
                        retailer.setPartyTypeId(-1);
                    }
                    if (localPartyMaster.getmRow().get(i).get("PartyTypeName") != null
                            && !String.valueOf(localPartyMaster.getmRow().get(i).get("PartyTypeName")).trim().equalsIgnoreCase("")) {
                        retailer.setPartyTypeName(String.valueOf(localPartyMaster.getmRow().get(i).get("PartyTypeName")).trim());
                    } else {
                        retailer.setPartyTypeName("");
                    }
                    if (localPartyMaster.getmRow().get(i).get("ParentPartyID") != null
                            && !String.valueOf(localPartyMaster.getmRow().get(i).get("ParentPartyID")).trim().equalsIgnoreCase("")) {
                        retailer.setParentPartyId(Integer.parseInt(String.valueOf(localPartyMaster.getmRow().get(i).get("ParentPartyID")).trim()));
                    } else {
                        retailer.setParentPartyId(-1);
                    }
                    if (localPartyMaster.getmRow().get(i).get("ParentPartyName") != null
                            && !String.valueOf(localPartyMaster.getmRow().get(i).get("ParentPartyName")).trim().equalsIgnoreCase("")) {
                        retailer.setParentPartyName(String.valueOf(localPartyMaster.getmRow().get(i).get("ParentPartyName")).trim());
                    } else {
                        retailer.setParentPartyName("");
                    }
                    if (localPartyMaster.getmRow().get(i).get("Photo") != null
                            && !String.valueOf(localPartyMaster.getmRow().get(i).get("Photo")).trim().equalsIgnoreCase("")) {
                        retailer.setPhoto(String.valueOf(localPartyMaster.getmRow().get(i).get("Photo")).trim());
                    } else {
                        retailer.setPhoto("");
                    }
                    if (localPartyMaster.getmRow().get(i).get("NetOutstandingAmount") != null
                            && !String.valueOf(localPartyMaster.getmRow().get(i).get("NetOutstandingAmount")).trim().equalsIgnoreCase("")) {
                        // Amounts go through Double.parseDouble, so "1250.50" becomes 1250.5.
                        retailer.setNetOutstandingAmount(Double.parseDouble(String.valueOf(localPartyMaster.getmRow().get(i).get("NetOutstandingAmount")).trim()));
                    } else {
                        retailer.setNetOutstandingAmount(0d);
                    }
                    if (localPartyMaster.getmRow().get(i).get("GSTIN") != null
                            && !String.valueOf(localPartyMaster.getmRow().get(i).get("GSTIN")).trim().equalsIgnoreCase("")) {
                        retailer.setGSTIN(String.valueOf(localPartyMaster.getmRow().get(i).get("GSTIN")).trim());
                    } else {
                        retailer.setGSTIN("");
                    }
                    if (localPartyMaster.getmRow().get(i).get("IsActive") != null
                            && !String.valueOf(localPartyMaster.getmRow().get(i).get("IsActive")).trim().equalsIgnoreCase("")) {
                        retailer.setActive(Boolean.parseBoolean(String.valueOf(localPartyMaster.getmRow().get(i).get("IsActive")).trim()));
                    } else {
                        retailer.setActive(false);
                    }
                    // A missing sales channel becomes 0 rather than -1, so Next's sales channel
                    // check accepts such a retailer.
                    if (localPartyMaster.getmRow().get(i).get("SalesChannelID") != null
                            && !String.valueOf(localPartyMaster.getmRow().get(i).get("SalesChannelID")).trim().equalsIgnoreCase("")) {
                        retailer.setSalesChannelId(Integer.parseInt(String.valueOf(localPartyMaster.getmRow().get(i).get("SalesChannelID")).trim()));
                    } else {
                        retailer.setSalesChannelId(0);
                    }
                    if (localPartyMaster.getmRow().get(i).get("SalesChannelName") != null
                            && !String.valueOf(localPartyMaster.getmRow().get(i).get("SalesChannelName")).trim().equalsIgnoreCase("")) {
                        retailer.setSalesChannelName(String.valueOf(localPartyMaster.getmRow().get(i).get("SalesChannelName")).trim());
                    } else {
                        retailer.setSalesChannelName("");
                    }
                    if (localPartyMaster.getmRow().get(i).get("IsTCSDeduct") != null
                            && !String.valueOf(localPartyMaster.getmRow().get(i).get("IsTCSDeduct")).trim().equalsIgnoreCase("")) {
                        retailer.setTCSDeduct(Boolean.parseBoolean(String.valueOf(localPartyMaster.getmRow().get(i).get("IsTCSDeduct")).trim()));
                    } else {
                        retailer.setTCSDeduct(false);
                    }
                    if (localPartyMaster.getmRow().get(i).get("TCSRate") != null
                            && !String.valueOf(localPartyMaster.getmRow().get(i).get("TCSRate")).trim().equalsIgnoreCase("")) {
                        retailer.settCSRate(Double.parseDouble(String.valueOf(localPartyMaster.getmRow().get(i).get("TCSRate")).trim()));
                    } else {
                        retailer.settCSRate(0d);
                    }

                    // Looks up the retailer's beat in BeatRetailerMaster. Only the first row is
                    // used, and with no row the beat code and ID are not set here.
                    final String beatQuery = "SELECT * FROM BeatRetailerMaster WHERE PartyID ='" + retailer.getPartyId() + "'";
                    DataHolder beat = WBTea.mDBAdapter.read(beatQuery);
                    if (beat != null && beat.getmRow() != null && beat.getmRow().size() > 0) {
                        if (beat.getmRow().get(0).get("BeatCode") != null
                                && !String.valueOf(beat.getmRow().get(0).get("BeatCode")).trim().equalsIgnoreCase("")) {
                            retailer.setBeatCode(String.valueOf(beat.getmRow().get(0).get("BeatCode")).trim());
                        } else {
                            retailer.setBeatCode("");
                        }
                        if (beat.getmRow().get(0).get("BeatID") != null
                                && !String.valueOf(beat.getmRow().get(0).get("BeatID")).equalsIgnoreCase("")) {
                            retailer.setBeatId(String.valueOf(beat.getmRow().get(0).get("BeatID")).trim());
                        } else {
                            retailer.setBeatId("");
                        }
                    }

                    retailerList.add(retailer);
                }
            }

            // Always true; parse errors surface as exceptions, not as a false result.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                // Clears the task reference before the UI is updated.
                mPartyListHolderProcessing = null;
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                // A null or empty retailerList shows the no-retailer toast and leaves
                // edtCustomer's adapter unchanged.
                if (retailerList != null && retailerList.size() > 0) {
                    RetailerListAdapter adapter = new RetailerListAdapter(mActivity, R.layout.spn_list_item, retailerList);
                    // Threshold 1 opens suggestions after one typed character.
                    edtCustomer.setThreshold(1);
                    edtCustomer.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                    // Preselects a customer passed in through the Intent. filteredRetailerList is
                    // complete here because the adapter constructor has just copied retailerList
                    // into it, and on a match the retailer is set and its locations loaded before
                    // the loop stops.
                    if (selectedRetailerID != -1) {
                        for (int i = 0; i < filteredRetailerList.size(); i++) {
                            // getPartyId returns an Integer, so equals compares it with the boxed
                            // selectedRetailerID.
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
     * Dropdown adapter for edtCustomer that keeps its rows in the activity's filteredRetailerList
     * rather than in the list given to ArrayAdapter; getCount, getItem and getView all read that
     * field, and its constructor resets it to a full copy of retailerList.
     */
    private class RetailerListAdapter extends ArrayAdapter<Retailer> {
        RetailerListAdapter(Context context, int textViewResourceId,
                            ArrayList<Retailer> list) {
            // getView is overridden below, so rows are built from spn_list_item by that method.
            super(context, textViewResourceId, textViewResourceId, list);
            filteredRetailerList = new ArrayList<>();
            filteredRetailerList.addAll(retailerList);
        }

        @Override
        public int getCount() {
            // Counts the current matches, so the dropdown shrinks as the filter narrows them.
            if (filteredRetailerList != null)
                return filteredRetailerList.size();
            else
                return 0;
        }

        @Override
        public Retailer getItem(int position) {
            return filteredRetailerList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position stands in as the item ID.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Reuses a recycled row view when one is given and inflates spn_list_item otherwise.
            if (view == null) {
                LayoutInflater layoutInflator = (LayoutInflater) mActivity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (layoutInflator != null) {
                    view = layoutInflator.inflate(R.layout.spn_list_item, parent, false);
                }
            }

            Retailer item = filteredRetailerList.get(position);
            if (item != null) {
                TextView tvName = view.findViewById(R.id.tvName);
                if (item.getPartyName() != null && !item.getPartyName().trim().equalsIgnoreCase("")) {
                    tvName.setText(item.getPartyName().trim());
                }
            }

            return view;
        }

        @Override
        public Filter getFilter() {
            return nameFilter;
        }

        /**
         * Filter used by edtCustomer as the user types. Android runs performFiltering on a worker
         * thread and publishResults on the main thread, which swaps filteredRetailerList and
         * refreshes the dropdown.
         */
        @SuppressWarnings("ConstantConditions")
        Filter nameFilter = new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // The party name becomes the field text when a suggestion is chosen; the
                // item-click listener then runs setRetailerData, which sets the trimmed name.
                return ((Retailer) (resultValue)).getPartyName();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null constraint stays an empty string, which every name contains, so it
                // matches every retailer.
                String partialValue = "";
                if (constraint != null) {
                    partialValue = constraint.toString().toLowerCase();
                }

                FilterResults results = new FilterResults();
                // Always searches the full retailerList rather than the previous matches, so
                // deleting characters widens the results again.
                List<Retailer> tempList = retailerList;
                final int count = tempList.size();
                final List<Retailer> newList = new ArrayList<>(count);
                Retailer filterableString;
                for (int i = 0; i < count; i++) {
                    filterableString = tempList.get(i);
                    // Case-insensitive substring test on the trimmed name: typing "tea" matches
                    // "Green Tea Depot".
                    if ((filterableString.getPartyName().trim())
                            .toLowerCase().contains(partialValue)) {
                        newList.add(tempList.get(i));
                    }
                }

                results.values = newList;
                results.count = newList.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Replaces the shared list reference; the item-click listener then indexes into
                // these matches.
                filteredRetailerList = (ArrayList<Retailer>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Spinner adapter for customer locations that copies its list into
     * filteredCustomerLocationList. It has no filter, so the copy matches the list until another
     * adapter replaces it, and BaseAdapter's getDropDownView calls getView, so the open spinner
     * uses the same rows.
     */
    private class CustomerLocationListAdapter extends BaseAdapter {
        CustomerLocationListAdapter(Context context, int textViewResourceId,
                                    ArrayList<PartyLocation> list) {
            // Writes the shared field at construction, so building an adapter changes what the
            // spinner listeners read even before setAdapter.
            filteredCustomerLocationList = new ArrayList<>();
            filteredCustomerLocationList.addAll(list);
        }

        @Override
        public int getCount() {
            if (filteredCustomerLocationList != null) {
                return filteredCustomerLocationList.size();
            } else {
                return 0;
            }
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
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                LayoutInflater layoutInflator = (LayoutInflater) mActivity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (layoutInflator != null) {
                    view = layoutInflator.inflate(R.layout.spn_list_item, parent, false);
                }
            }

            PartyLocation item = filteredCustomerLocationList.get(position);
            // The placeholder row shows its default label like any other row, since its name is
            // not blank.
            if (item != null && item.getLocationName() != null && !item.getLocationName().trim().equalsIgnoreCase("")) {
                TextView tvName = view.findViewById(R.id.tvName);
                tvName.setText(item.getLocationName().trim());
            }

            return view;
        }
    }

    /**
     * Stores a retailer pick and copies its name, ID, sales channel, beat ID and beat code into
     * the fields Next reads, with null or blank values becoming -1 or empty strings. A null
     * retailer changes nothing, and the beat description is left as it was until setBeatData runs.
     */
    private void setRetailerData(Retailer selectedRetailer) {
        if (selectedRetailer != null) {
            this.selectedRetailer = selectedRetailer;
            if (selectedRetailer.getPartyName() != null && !selectedRetailer.getPartyName().trim().equalsIgnoreCase("")) {
                edtCustomer.setText(selectedRetailer.getPartyName().trim());
            } else {
                edtCustomer.setText("");
            }
            if (selectedRetailer.getPartyId() != null) {
                selectedRetailerID = selectedRetailer.getPartyId();
            } else {
                selectedRetailerID = -1;
            }
            // The sales channel ID and name travel to the product screen as retailerSalesChannelID
            // and retailerSalesChannelName.
            if (selectedRetailer.getSalesChannelId() != null) {
                retailerSalesChannelID = selectedRetailer.getSalesChannelId();
            } else {
                retailerSalesChannelID = -1;
            }

            if (selectedRetailer.getSalesChannelName() != null && !selectedRetailer.getSalesChannelName().trim().equalsIgnoreCase("")) {
                retailerSalesChannelName = selectedRetailer.getSalesChannelName().trim();
            } else {
                retailerSalesChannelName = "";
            }

            // The retailer's beat ID becomes selectedBeatID, which the beat reload below uses to
            // select and lock that beat.
            if (selectedRetailer.getBeatId() != null && !selectedRetailer.getBeatId().trim().equalsIgnoreCase("")) {
                selectedBeatID = selectedRetailer.getBeatId().trim();
            } else {
                selectedBeatID = "";
            }
            if (selectedRetailer.getBeatCode() != null && !selectedRetailer.getBeatCode().trim().equalsIgnoreCase("")) {
                selectedBeatCode = selectedRetailer.getBeatCode().trim();
            } else {
                selectedBeatCode = "";
            }

            // Reloads the beats of the current distributor, not of the retailer: online the API is
            // always called, offline the stored BeatMaster rows are used.
            if (utils.isConnectingToInternet(mActivity)) {
                beatListAPICall();
            } else {
                getBeatListOffline(selectedVendorID);
            }

            // Takes focus off the customer field once it holds the pick.
            edtCustomer.clearFocus();
        }
    }

    /**
     * Shows the distributor's locations from the DistributorLocations table when it has rows;
     * otherwise fetches them with DistributorLocationBGProcessing when online, or shows the
     * no-connection toast.
     */
    private void getVendorLocationDataFromDatabase(int vendorID) {
        // Lists only rows with PartyTypeID 4 for this party whose LocationType is not VAN. The
        // background task reads selectedVendorID instead of vendorID, and every caller passes that
        // same field.
        final String selectQuery = "SELECT * FROM DistributorLocations WHERE PartyTypeID = '" + 4 + "' AND PartyID = '" + vendorID + "' AND LocationType != 'VAN'";
        DataHolder holder = WBTea.mDBAdapter.read(selectQuery);
        if (holder != null && holder.getmRow() != null && holder.getmRow().size() > 0) {
            setDistributorLocationListToArrayList(holder);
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
     * Spinner adapter for vendor locations that copies its list into filteredVendorLocationList;
     * with no filter the copy matches the list, and getDropDownView falls back to getView.
     */
    private class PartyLocationListAdapter extends BaseAdapter {
        PartyLocationListAdapter(Context context, int textViewResourceId,
                                 ArrayList<PartyLocation> list) {
            // Writes the shared field at construction, so the vendor spinner listeners read this
            // copy from then on.
            filteredVendorLocationList = new ArrayList<>();
            filteredVendorLocationList.addAll(list);
        }

        @Override
        public int getCount() {
            if (filteredVendorLocationList != null) {
                return filteredVendorLocationList.size();
            } else {
                return 0;
            }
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
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                LayoutInflater layoutInflator = (LayoutInflater) mActivity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (layoutInflator != null) {
                    view = layoutInflator.inflate(R.layout.spn_list_item, parent, false);
                }
            }

            PartyLocation item = filteredVendorLocationList.get(position);
            if (item != null && item.getLocationName() != null && !item.getLocationName().trim().equalsIgnoreCase("")) {
                TextView tvName = view.findViewById(R.id.tvName);
                tvName.setText(item.getLocationName().trim());
            }

            return view;
        }
    }

    /**
     * Turns DistributorLocations rows into the vendor spinner's list, placeholder first, and picks
     * a default: the only real location, else the one whose ID equals
     * SessionManager.getLastLoadedVanID(), else the placeholder.
     */
    private void setDistributorLocationListToArrayList(DataHolder locationList) {
        vendorLocationList = new ArrayList<>();
        // The placeholder uses the default-select label and ID -1, so choosing it never satisfies
        // Next.
        PartyLocation fakeLocation = new PartyLocation();
        fakeLocation.setLocationName(getString(R.string.lbl_default_select));
        fakeLocation.setPartyLocationId(-1);
        vendorLocationList.add(fakeLocation);

        for (int i = 0; i < locationList.getmRow().size(); i++) {
            PartyLocation partyLocation = new PartyLocation();
            // Values are copied untrimmed; null becomes -1 or an empty string, and a non-numeric
            // PartyLocationID or LocationStateID throws NumberFormatException.
            if (locationList.getmRow().get(i).get("PartyLocationID") != null) {
                partyLocation.setPartyLocationId(Integer.parseInt(locationList.getmRow().get(i).get("PartyLocationID")));
            } else {
                partyLocation.setPartyLocationId(-1);
            }

            if (locationList.getmRow().get(i).get("LocationType") != null) {
                partyLocation.setLocationType(locationList.getmRow().get(i).get("LocationType"));
            } else {
                partyLocation.setLocationType("");
            }

            if (locationList.getmRow().get(i).get("LocationName") != null) {
                partyLocation.setLocationName(locationList.getmRow().get(i).get("LocationName"));
            } else {
                partyLocation.setLocationName("");
            }

            if (locationList.getmRow().get(i).get("LocationAddress") != null) {
                partyLocation.setLocationAddress(locationList.getmRow().get(i).get("LocationAddress"));
            } else {
                partyLocation.setLocationAddress("");
            }

            if (locationList.getmRow().get(i).get("GSTIN") != null) {
                partyLocation.setGSTIN(locationList.getmRow().get(i).get("GSTIN"));
            } else {
                partyLocation.setGSTIN("");
            }

            if (locationList.getmRow().get(i).get("LocationStateID") != null) {
                partyLocation.setLocationStateId(Integer.parseInt(locationList.getmRow().get(i).get("LocationStateID")));
            } else {
                partyLocation.setLocationStateId(-1);
            }

            if (locationList.getmRow().get(i).get("LocationStateName") != null) {
                partyLocation.setLocationStateName(locationList.getmRow().get(i).get("LocationStateName"));
            } else {
                partyLocation.setLocationStateName("");
            }

            vendorLocationList.add(partyLocation);
        }

        if (vendorLocationList.size() > 0) {
            partyLocationListAdapter = new PartyLocationListAdapter(mActivity, R.layout.spn_list_item, vendorLocationList);
            spnVendorLocation.setAdapter(partyLocationListAdapter);
            // One real location (list size 2) is selected outright.
            if (vendorLocationList.size() == 2) {
                PartyLocation selectedLocation = vendorLocationList.get(1);
                setVendorLocationData(selectedLocation);
                spnVendorLocation.setSelection(1);
            } else {
                // With several locations, a stored last-loaded van ID other than -1 selects the
                // location with that ID; a stored 12 found at index 3 selects index 3. When no
                // location matches, nothing is chosen here.
                if (SessionManager.getLastLoadedVanID() != -1) {
                    int positionOfVendorLocation = -1;
                    for (int i = 0; i < vendorLocationList.size(); i++) {
                        if (SessionManager.getLastLoadedVanID() == vendorLocationList.get(i).getPartyLocationId()) {
                            positionOfVendorLocation = i;
                            break;
                        }
                    }

                    if (positionOfVendorLocation != -1) {
                        setVendorLocationData(vendorLocationList.get(positionOfVendorLocation));
                        spnVendorLocation.setSelection(positionOfVendorLocation);
                    }
                } else {
                    // With no stored van ID the selection is cleared and the placeholder shown.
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

    /*
  ===========================================================================
  Method: setVendorLocationData(PartyLocation selectedLocation)
  Purpose: To set distributor location data
  ===========================================================================
  */
    private void setVendorLocationData(PartyLocation selectedLocation) {
        // Stores and shows the location with its ID and trimmed name. A blank name becomes "" and a null ID
        // becomes -1, and either one makes Next refuse. A null location changes nothing.
        if (selectedLocation != null) {
            selectedVendorLocation = selectedLocation;
            if (selectedLocation.getLocationName() != null && !selectedLocation.getLocationName().trim().equalsIgnoreCase("")) {
                selectedVendorLocationName = selectedLocation.getLocationName().trim();
            } else {
                selectedVendorLocationName = "";
            }
            // The name is also written into edtVendorLocation; the spinner position is not changed
            // by this method.
            edtVendorLocation.setText(selectedVendorLocationName);

            if (selectedLocation.getPartyLocationId() != null) {
                selectedVendorLocationID = selectedLocation.getPartyLocationId();
            } else {
                selectedVendorLocationID = -1;
            }
        }
    }

    /**
     * Applies a distributor pick: stores it, fills the field, clears the previous distributor's
     * location and executive, then reloads locations, executives and beats for the new ID. A null
     * party changes nothing, and the customer and beat choices are kept.
     */
    private void setDistributorData(Party selectedVendor) {
        if (selectedVendor != null) {
            this.selectedVendor = selectedVendor;
            if (selectedVendor.getPartyName() != null && !selectedVendor.getPartyName().equalsIgnoreCase("")) {
                edtVendor.setText(selectedVendor.getPartyName());
            } else {
                edtVendor.setText("");
            }

            // A party without an ID leaves selectedVendorID at -1, and the lookups below then run
            // for -1.
            if (selectedVendor.getPartyId() != null) {
                selectedVendorID = selectedVendor.getPartyId();
            } else {
                selectedVendorID = -1;
            }

            // The old location and executive belong to the previous distributor, so they are reset
            // before the new lists arrive.
            selectedVendorLocation = null;
            selectedVendorLocationID = -1;
            selectedVendorLocationName = "";
            edtVendorLocation.setText("");
            // setAdapter(null) empties the spinner and the executive dropdown, so no old entry can
            // be chosen while the new lists load.
            spnVendorLocation.setAdapter(null);
            selectedSalesExecutiveID = -1;
            edtSalesExecutive.setText("");
            edtSalesExecutive.setAdapter(null);

            // All three lookups read selectedVendorID, which is why they follow the assignment
            // above.
            getVendorLocationDataFromDatabase(selectedVendorID);
            getDistributorSalesExecutive();
            if (utils.isConnectingToInternet(mActivity)) {
                beatListAPICall();
            } else {
                getBeatListOffline(selectedVendorID);
            }
        }
    }

    /**
     * Executives are never stored locally; without a connection the list is not loaded and a toast
     * is shown.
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
     * Fetches the distributor's executives with a synchronous Retrofit call on a background thread
     * and attaches a filtering adapter to edtSalesExecutive.
     */
    private class DistributorExecutiveListBGProcessing extends AsyncTask<Void, Void, SalesExecutiveListPojo> {
        Call<SalesExecutiveListPojo> callDistributorSalesExecutiveList;
        private CustomLoaderDialog mCustomLoaderDialog;

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);

            // The call is built on the main thread in onPreExecute with the session user name and
            // selectedVendorID as they are then; a later distributor change does not alter a
            // request already built.
            callDistributorSalesExecutiveList = RetrofitClient.getApiEndPoint()
                    .distributorSalesExecutiveList(getString(R.string.lbl_enterprise_code_value),
                            SessionManager.getToken(),
                            SessionManager.getSecretKey(), 2,
                            SessionManager.getUserName(),
                            selectedVendorID,
                            getString(R.string.lbl_mobile));
        }

        @Override
        protected SalesExecutiveListPojo doInBackground(Void... voids) {
            SalesExecutiveListPojo mPojo = null;
            try {
                // execute() blocks this worker thread; an IOException is printed and yields null,
                // which onPostExecute reports as no response.
                mPojo = callDistributorSalesExecutiveList.execute().body();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return mPojo;
        }

        @Override
        protected void onPostExecute(SalesExecutiveListPojo result) {
            if (result != null) {
                if (result.getMessage() != null) {
                    if (result.getMessage().getResponseCode() != null) {
                        if (result.getMessage().getResponseCode() == 1) {
                            if (result.getUser() != null && result.getUser().size() > 0) {
                                // The list is replaced only when users arrive; an empty result
                                // shows the server's message and leaves the earlier list.
                                distributorSalesExecutiveList = new ArrayList<>();
                                distributorSalesExecutiveList.addAll(result.getUser());

                                if (distributorSalesExecutiveList.size() > 0) {
                                    DistributorExecutiveListAdapter adapter = new DistributorExecutiveListAdapter(mActivity,
                                            R.layout.spn_list_item, distributorSalesExecutiveList);
                                    edtSalesExecutive.setThreshold(1);
                                    edtSalesExecutive.setAdapter(adapter);
                                }
                            } else {
                                Toast.showShortToast(mActivity, result.getMessage().getResponseMessage());
                            }
                        } else if (result.getMessage().getResponseCode() == -1) {
                            // Session end: same handling as the other calls.
                            Toast.showShortToast(mActivity, result.getMessage().getResponseMessage());
                            utils.clearSession();
                            Intent loginIntent = new Intent(mActivity, LoginActivity.class);
                            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(loginIntent);
                            finish();
                        } else {
                            Toast.showShortToast(mActivity, result.getMessage().getResponseMessage());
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
            // Cleanup runs after every branch, including the session-end one.
            mDistributorExecutiveListBGProcessing = null;
            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.hide();
            }
        }
    }

    /*
       ===========================================================================
       Class: DistributorExecutiveListAdapter extends ArrayAdapter<User>
       Purpose: To show filtered list of distributor executives in autocomplete text view
       ===========================================================================
       */
    private class DistributorExecutiveListAdapter extends ArrayAdapter<User> {
        DistributorExecutiveListAdapter(Context context, int textViewResourceId,
                                        ArrayList<User> list) {
            // Copies the given list into filteredDistributorSalesExecutiveList, which getCount,
            // getItem, getView and the item-click listener all read.
            super(context, textViewResourceId, textViewResourceId, list);
            filteredDistributorSalesExecutiveList = new ArrayList<>();
            filteredDistributorSalesExecutiveList.addAll(list);
        }

        @Override
        public int getCount() {
            if (filteredDistributorSalesExecutiveList != null)
                return filteredDistributorSalesExecutiveList.size();
            else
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
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                LayoutInflater layoutInflator = (LayoutInflater) mActivity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (layoutInflator != null) {
                    view = layoutInflator.inflate(R.layout.spn_list_item, parent, false);
                }
            }

            User item = filteredDistributorSalesExecutiveList.get(position);
            if (item != null) {
                TextView tvName = view.findViewById(R.id.tvName);
                if (item.getUserName() != null && !item.getUserName().trim().equalsIgnoreCase("")) {
                    tvName.setText(item.getUserName().trim());
                }
            }

            return view;
        }

        @Override
        public Filter getFilter() {
            return nameFilter;
        }

        @SuppressWarnings("ConstantConditions")
        Filter nameFilter = new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // The trimmed user name becomes the field text when a suggestion is chosen;
                // setDistributorExecutiveData then writes the name as stored.
                return ((User) (resultValue)).getUserName().trim();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String partialValue = "";
                if (constraint != null) {
                    partialValue = constraint.toString().toLowerCase();
                }

                FilterResults results = new FilterResults();
                // Searches the full executive list with a case-insensitive substring test on the
                // trimmed user name, so typing "sun" matches "Sunil".
                List<User> tempList = distributorSalesExecutiveList;
                final int count = tempList.size();
                final List<User> newList = new ArrayList<>(count);
                User filterableString;
                for (int i = 0; i < count; i++) {
                    filterableString = tempList.get(i);
                    if ((filterableString.getUserName().trim())
                            .toLowerCase().contains(partialValue)) {
                        newList.add(tempList.get(i));
                    }
                }

                results.values = newList;
                results.count = newList.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                filteredDistributorSalesExecutiveList = (ArrayList<User>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /*
    ===========================================================================
    Method: setDistributorExecutiveData(User selectedExecutive)
    Purpose: To set distributor executive data
    ===========================================================================
    */
    private void setDistributorExecutiveData(User selectedExecutive) {
        // Stores an executive pick: only the name and user ID are kept, a blank name clears the
        // field, and a missing ID leaves -1, which Next rejects.
        if (selectedExecutive != null) {
            if (selectedExecutive.getUserName() != null && !selectedExecutive.getUserName().equalsIgnoreCase("")) {
                edtSalesExecutive.setText(selectedExecutive.getUserName());
            } else {
                edtSalesExecutive.setText("");
            }

            if (selectedExecutive.getUserID() != null) {
                selectedSalesExecutiveID = selectedExecutive.getUserID();
            } else {
                selectedSalesExecutiveID = -1;
            }
        }
    }

    /**
     * Fetches the distributor's locations from the API when none are stored, stores them and
     * records the sync time, then rebuilds the vendor spinner from DistributorLocations whatever
     * the server answered.
     */
    private class DistributorLocationBGProcessing extends AsyncTask<Void, Void, PartyLocationListPojo> {
        Call<PartyLocationListPojo> callPartyLocationList;
        private CustomLoaderDialog mCustomLoaderDialog;

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);

            // Sends the literal values 2 and 4 with selectedVendorID; the 4 is the same value as
            // the PartyTypeID filter used when the rows are read back.
            callPartyLocationList = RetrofitClient.getApiEndPoint()
                    .partyLocationList(getString(R.string.lbl_enterprise_code_value),
                            SessionManager.getToken(),
                            SessionManager.getSecretKey(), 2,
                            4,
                            selectedVendorID,
                            getString(R.string.lbl_mobile));
        }

        @Override
        protected PartyLocationListPojo doInBackground(Void... voids) {
            PartyLocationListPojo mPojo = null;
            try {
                mPojo = callPartyLocationList.execute().body();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return mPojo;
        }

        @Override
        protected void onPostExecute(PartyLocationListPojo result) {
            if (result != null) {
                if (result.getMessage() != null) {
                    if (result.getMessage().getResponseCode() != null) {
                        if (result.getMessage().getResponseCode() == 1) {
                            if (result.getPartyLocations() != null && result.getPartyLocations().size() > 0) {
                                // Locations are stored together with the selectedVendor object, so
                                // that field should describe the distributor in selectedVendorID.
                                utils.insertPartyLocationInDB(result.getPartyLocations(), selectedVendor);
                            } else {
                                // An empty result calls delete on DistributorLocations with null
                                // selection and arguments, then shows the server's message.
                                WBTea.mDBAdapter.delete("DistributorLocations", null, null);
                                Toast.showShortToast(mActivity, result.getMessage().getResponseMessage());
                            }

                            // Records the party location module's sync time in SyncMaster,
                            // inserting a row when none exists and updating it otherwise.
                            final String selectSyncMasterQuery = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_party_location) + "' LIMIT 1";
                            DataHolder localSync = WBTea.mDBAdapter.read(selectSyncMasterQuery);
                            if (localSync == null || localSync.getmRow() == null || localSync.getmRow().size() <= 0) {
                                WBTea.mDBAdapter.insert("SyncMaster", new String[]{
                                        "ModuleName",
                                        "UpdatedDateTime"
                                }, new String[]{
                                        WBTea.res.getString(R.string.lbl_party_location),
                                        WBTea.sdf_date_time.format(Calendar.getInstance().getTime())
                                });
                            } else {
                                WBTea.mDBAdapter.update("SyncMaster", new String[]{
                                                "UpdatedDateTime"
                                        },
                                        new String[]{
                                                WBTea.sdf_date_time.format(Calendar.getInstance().getTime())
                                        }, "ModuleName=?",
                                        new String[]{
                                                WBTea.res.getString(R.string.lbl_party_location)
                                        });
                            }
                        } else if (result.getMessage().getResponseCode() == -1) {
                            Toast.showShortToast(mActivity, result.getMessage().getResponseMessage());
                            utils.clearSession();
                            Intent loginIntent = new Intent(mActivity, LoginActivity.class);
                            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(loginIntent);
                            finish();
                        } else {
                            // Other codes call the same delete, record the sync time and show the
                            // server's message.
                            WBTea.mDBAdapter.delete("DistributorLocations", null, null);

                            final String selectSyncMasterQuery = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_party_location) + "' LIMIT 1";
                            DataHolder localSync = WBTea.mDBAdapter.read(selectSyncMasterQuery);
                            if (localSync == null || localSync.getmRow() == null || localSync.getmRow().size() <= 0) {
                                WBTea.mDBAdapter.insert("SyncMaster", new String[]{
                                        "ModuleName",
                                        "UpdatedDateTime"
                                }, new String[]{
                                        WBTea.res.getString(R.string.lbl_party_location),
                                        WBTea.sdf_date_time.format(Calendar.getInstance().getTime())
                                });
                            } else {
                                WBTea.mDBAdapter.update("SyncMaster", new String[]{
                                                "UpdatedDateTime"
                                        },
                                        new String[]{
                                                WBTea.sdf_date_time.format(Calendar.getInstance().getTime())
                                        }, "ModuleName=?",
                                        new String[]{
                                                WBTea.res.getString(R.string.lbl_party_location)
                                        });
                            }

                            Toast.showShortToast(mActivity, result.getMessage().getResponseMessage());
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
            // Clears the task reference and hides the dialog before the rows are read back.
            mDistributorLocationBGProcessing = null;
            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.hide();
            }

            // Re-reads the stored locations for selectedVendorID after every outcome; when rows
            // exist the spinner is rebuilt, otherwise it stays as it was.
            final String selectQuery = "SELECT * FROM DistributorLocations WHERE PartyTypeID = '" + 4 + "' AND PartyID = '" + selectedVendorID + "' AND LocationType != 'VAN'";
            DataHolder holder = WBTea.mDBAdapter.read(selectQuery);
            if (holder != null && holder.getmRow() != null && holder.getmRow().size() > 0) {
                setDistributorLocationListToArrayList(holder);
            }
        }
    }

    /**
     * Uses the PartyMaster rows whenever at least one exists, without checking their age; only an
     * empty table leads to retailerListAPICall, and only when online.
     */
    private void getRetailerListOffline() {
        final String selectPartyMasterQuery = "SELECT PartyID FROM PartyMaster LIMIT 1";
        DataHolder localPartyMaster = WBTea.mDBAdapter.read(selectPartyMasterQuery);
        if (localPartyMaster != null && localPartyMaster.getmRow() != null && localPartyMaster.getmRow().size() > 0) {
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
     * Reads stored locations for the retailer when any exist; otherwise calls the API when a
     * connection is present, else shows the no-connection toast.
     */
    private void getCustomerLocationListOffline(final int retailerId) {
        String selectQuery = "SELECT PartyLocationID FROM PartyLocationMaster WHERE PartyID ='" + retailerId + "'LIMIT 1";

        DataHolder holder = WBTea.mDBAdapter.read(selectQuery);
        if (holder != null && holder.getmRow() != null && holder.getmRow().size() > 0) {
            // The task queries selectedRetailerID rather than retailerId; every caller passes
            // selectedRetailerID, so the two agree.
            mPartyLocationListHolderProcessing = new PartyLocationListHolderProcessing();
            mPartyLocationListHolderProcessing.execute();
        } else {
            if (utils.isConnectingToInternet(mActivity)) {
                getCustomerLocationList(retailerId);
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }
        }
    }

    /**
     * Builds the customer location list from PartyLocationMaster on a background thread and
     * rebuilds the spinner, choosing automatically when exactly one location exists.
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
            String selectPartyLocationMaster = "SELECT * FROM PartyLocationMaster WHERE PartyID ='" + selectedRetailerID + "'";
            DataHolder localPartyLocationMaster = WBTea.mDBAdapter.read(selectPartyLocationMaster);

            // The list always gets the placeholder first, even when no rows are found, so it holds
            // at least one entry.
            customerLocationList = new ArrayList<>();
            PartyLocation customerLocation = new PartyLocation();
            customerLocation.setLocationName(getString(R.string.lbl_default_select));
            customerLocation.setPartyLocationId(-1);
            customerLocationList.add(customerLocation);

            if (localPartyLocationMaster != null && localPartyLocationMaster.getmRow() != null && localPartyLocationMaster.getmRow().size() > 0) {
                for (int i = 0; i < localPartyLocationMaster.getmRow().size(); i++) {
                    PartyLocation custionerLocation = new PartyLocation();
                    // Same column rules as the retailer rows: null or blank gives -1 or an empty
                    // string, values are trimmed, and a non-numeric ID throws
                    // NumberFormatException.
                    if (localPartyLocationMaster.getmRow().get(i).get("PartyLocationID") != null
                            && !String.valueOf(localPartyLocationMaster.getmRow().get(i).get("PartyLocationID")).trim().equalsIgnoreCase("")) {
                        custionerLocation.setPartyLocationId(Integer.parseInt(String.valueOf(localPartyLocationMaster.getmRow().get(i).get("PartyLocationID")).trim()));
                    } else {
                        custionerLocation.setPartyLocationId(-1);
                    }
                    if (localPartyLocationMaster.getmRow().get(i).get("LocationType") != null
                            && !String.valueOf(localPartyLocationMaster.getmRow().get(i).get("LocationType")).trim().equalsIgnoreCase("")) {
                        custionerLocation.setLocationType(String.valueOf(localPartyLocationMaster.getmRow().get(i).get("LocationType")).trim());
                    } else {
                        custionerLocation.setLocationType("");
                    }
                    if (localPartyLocationMaster.getmRow().get(i).get("LocationName") != null
                            && !String.valueOf(localPartyLocationMaster.getmRow().get(i).get("LocationName")).trim().equalsIgnoreCase("")) {
                        custionerLocation.setLocationName(String.valueOf(localPartyLocationMaster.getmRow().get(i).get("LocationName")).trim());
                    } else {
                        custionerLocation.setLocationName("");
                    }
                    if (localPartyLocationMaster.getmRow().get(i).get("LocationAddress") != null
                            && !String.valueOf(localPartyLocationMaster.getmRow().get(i).get("LocationAddress")).trim().equalsIgnoreCase("")) {
                        custionerLocation.setLocationAddress(String.valueOf(localPartyLocationMaster.getmRow().get(i).get("LocationAddress")).trim());
                    } else {
                        custionerLocation.setLocationAddress("");
                    }
                    if (localPartyLocationMaster.getmRow().get(i).get("GSTIN") != null
                            && !String.valueOf(localPartyLocationMaster.getmRow().get(i).get("GSTIN")).trim().equalsIgnoreCase("")) {
                        custionerLocation.setGSTIN(String.valueOf(localPartyLocationMaster.getmRow().get(i).get("GSTIN")).trim());
                    } else {
                        custionerLocation.setGSTIN("");
                    }
                    if (localPartyLocationMaster.getmRow().get(i).get("LocationStateID") != null
                            && !String.valueOf(localPartyLocationMaster.getmRow().get(i).get("LocationStateID")).trim().equalsIgnoreCase("")) {
                        custionerLocation.setLocationStateId(Integer.parseInt(String.valueOf(localPartyLocationMaster.getmRow().get(i).get("LocationStateID")).trim()));
                    } else {
                        custionerLocation.setLocationStateId(-1);
                    }
                    if (localPartyLocationMaster.getmRow().get(i).get("LocationStateName") != null
                            && !String.valueOf(localPartyLocationMaster.getmRow().get(i).get("LocationStateName")).trim().equalsIgnoreCase("")) {
                        custionerLocation.setLocationStateName(String.valueOf(localPartyLocationMaster.getmRow().get(i).get("LocationStateName")).trim());
                    } else {
                        custionerLocation.setLocationStateName("");
                    }
                    customerLocationList.add(custionerLocation);
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                mPartyLocationListHolderProcessing = null;
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                if (customerLocationList.size() > 0) {
                    customerLocationListAdapter = new CustomerLocationListAdapter(mActivity,
                            R.layout.spn_list_item, customerLocationList);
                    spnCustomerLocation.setAdapter(customerLocationListAdapter);
                    customerLocationListAdapter.notifyDataSetChanged();

                    // Same rule as the API path: list size 2 chooses the single location, and any
                    // other size clears the selection and shows the placeholder; three stored rows
                    // give size 4 and reset to the placeholder.
                    if (customerLocationList.size() == 2) {
                        PartyLocation selectedLocation = customerLocationList.get(1);
                        setCustomerLocationData(selectedLocation);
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
     * Uses stored beats when BeatMaster has any for the distributor; otherwise calls the API when
     * online, or shows the no-connection toast.
     */
    private void getBeatListOffline(int distributorId) {
        String selectQuery = "SELECT BeatID FROM BeatMaster WHERE DistributorID = '" + distributorId + "' LIMIT 1";

        DataHolder holder = WBTea.mDBAdapter.read(selectQuery);
        if (holder != null && holder.getmRow() != null && holder.getmRow().size() > 0) {
            mBeatListHolderProcessing = new BeatListHolderProcessing();
            mBeatListHolderProcessing.execute();
        } else {
            if (utils.isConnectingToInternet(mActivity)) {
                beatListAPICall();
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }
        }
    }

    /**
     * Fetches the current distributor's beats and stores them through BeatInsertProcessing, which
     * then rebuilds the beat dropdown from BeatMaster.
     */
    public void beatListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        // Sends the literal 2, an empty string and selectedVendorID, which is -1 when no
        // distributor is chosen.
        Call<BeatListPojo> call = RetrofitClient.getApiEndPoint().beatList(getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                2,
                "",
                selectedVendorID,
                getString(R.string.lbl_mobile));

        call.enqueue(new Callback<BeatListPojo>() {
            @Override
            public void onResponse(Call<BeatListPojo> call, Response<BeatListPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                // Beats are written to the database first; the dropdown is built
                                // only after the insert task reads them back.
                                if (response.body().getBeats() != null && response.body().getBeats().size() > 0) {
                                    mBeatInsertProcessing = new BeatInsertProcessing(response.body().getBeats());
                                    mBeatInsertProcessing.execute();
                                } else {
                                    // An empty list calls delete on BeatMaster with null selection
                                    // and arguments, and the beat field keeps whatever adapter it
                                    // had.
                                    WBTea.mDBAdapter.delete("BeatMaster", null, null);
                                }

                                // Records the beat module's sync time in SyncMaster, inserting a
                                // row when none exists and updating it otherwise.
                                final String selectSyncMasterQuery = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_beat) + "' LIMIT 1";
                                DataHolder localSync = WBTea.mDBAdapter.read(selectSyncMasterQuery);
                                if (localSync == null || localSync.getmRow() == null || localSync.getmRow().size() <= 0) {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{
                                            "ModuleName",
                                            "UpdatedDateTime"
                                    }, new String[]{
                                            WBTea.res.getString(R.string.lbl_beat),
                                            WBTea.sdf_date_time.format(Calendar.getInstance().getTime())
                                    });
                                } else {
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{
                                                    "UpdatedDateTime"
                                            },
                                            new String[]{
                                                    WBTea.sdf_date_time.format(Calendar.getInstance().getTime())
                                            }, "ModuleName=?",
                                            new String[]{
                                                    WBTea.res.getString(R.string.lbl_beat)
                                            });
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent loginIntent = new Intent(mActivity, LoginActivity.class);
                                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(loginIntent);
                                finish();
                            } else {
                                // Any other code calls the same delete and records the sync time
                                // without a toast.
                                WBTea.mDBAdapter.delete("BeatMaster", null, null);

                                final String selectSyncMasterQuery = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_beat) + "' LIMIT 1";
                                DataHolder localSync = WBTea.mDBAdapter.read(selectSyncMasterQuery);
                                if (localSync == null || localSync.getmRow() == null || localSync.getmRow().size() <= 0) {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{
                                            "ModuleName",
                                            "UpdatedDateTime"
                                    }, new String[]{
                                            WBTea.res.getString(R.string.lbl_beat),
                                            WBTea.sdf_date_time.format(Calendar.getInstance().getTime())
                                    });
                                } else {
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{
                                                    "UpdatedDateTime"
                                            },
                                            new String[]{
                                                    WBTea.sdf_date_time.format(Calendar.getInstance().getTime())
                                            }, "ModuleName=?",
                                            new String[]{
                                                    WBTea.res.getString(R.string.lbl_beat)
                                            });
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
            public void onFailure(Call<BeatListPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Reads the distributor's beats from BeatMaster in BeatCode order and attaches the beat
     * adapter; when selectedBeatID matches a beat, that beat is chosen and its row locked.
     */
    private class BeatListHolderProcessing extends AsyncTask<Void, Void, Boolean> {
        private CustomLoaderDialog mCustomLoaderDialog;

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Uses selectedVendorID as it is when the task runs.
            final String selectBeatMasterQuery = "SELECT * FROM BeatMaster WHERE DistributorID = '" + selectedVendorID + "' ORDER BY BeatCode";
            DataHolder localBeatMaster = WBTea.mDBAdapter.read(selectBeatMasterQuery);
            if (localBeatMaster != null && localBeatMaster.getmRow() != null && localBeatMaster.getmRow().size() > 0) {
                // beatList is replaced only when rows exist; otherwise the previous list and
                // adapter stay.
                beatList = new ArrayList<>();
                for (int i = 0; i < localBeatMaster.getmRow().size(); i++) {
                    Beat beat = new Beat();
                    if (localBeatMaster.getmRow().get(i).get("BeatID") != null) {
                        beat.setBeatId((localBeatMaster.getmRow().get(i).get("BeatID")));
                    } else {
                        beat.setBeatId("");
                    }
                    if (localBeatMaster.getmRow().get(i).get("BeatCode") != null) {
                        beat.setBeatCode((localBeatMaster.getmRow().get(i).get("BeatCode")));
                    } else {
                        beat.setBeatCode("");
                    }
                    if (localBeatMaster.getmRow().get(i).get("BeatDescription") != null) {
                        beat.setBeatDescription((localBeatMaster.getmRow().get(i).get("BeatDescription")));
                    } else {
                        beat.setBeatDescription("");
                    }
                    if (localBeatMaster.getmRow().get(i).get("DistributorID") != null) {
                        beat.setDistributor(Integer.parseInt(localBeatMaster.getmRow().get(i).get("DistributorID")));
                    } else {
                        beat.setDistributor(-1);
                    }
                    if (localBeatMaster.getmRow().get(i).get("DistributorName") != null) {
                        beat.setDistributorName((localBeatMaster.getmRow().get(i).get("DistributorName")));
                    } else {
                        beat.setDistributorName("");
                    }
                    // IsActive is true only for the text "true" in any letter case; null or blank
                    // gives false, and inactive beats are still listed.
                    if (localBeatMaster.getmRow().get(i).get("IsActive") != null
                            && !localBeatMaster.getmRow().get(i).get("IsActive").equalsIgnoreCase("")) {
                        beat.setIsActive(localBeatMaster.getmRow().get(i).get("IsActive")
                                .equalsIgnoreCase("true"));
                    } else {
                        beat.setIsActive(false);
                    }
                    beatList.add(beat);
                }
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Here the reference is cleared and the dialog hidden before the result is checked.
            mBeatListHolderProcessing = null;
            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.hide();
            }

            if (result) {
                if (beatList != null && beatList.size() > 0) {
                    BeatListAdapter adapter = new BeatListAdapter(mActivity, R.layout.spn_list_item, beatList);
                    edtBeat.setThreshold(1);
                    edtBeat.setAdapter(adapter);

                    // The ID comparison trims both sides and ignores case, so " b12 " matches
                    // "B12".
                    if (selectedBeatID != null && !selectedBeatID.trim().equalsIgnoreCase("")) {
                        for (int i = 0; i < beatList.size(); i++) {
                            if (beatList.get(i).getBeatId() != null && !beatList.get(i).getBeatId().trim().equalsIgnoreCase("")
                                    && selectedBeatID.trim().equalsIgnoreCase(beatList.get(i).getBeatId().trim())) {
                                Beat selItem = beatList.get(i);
                                // A matched beat is shown, its dropdown closed, its row passed to
                                // utils.disable and its search icon hidden, the same treatment as
                                // the preset distributor and executive.
                                setBeatData(selItem);
                                edtBeat.dismissDropDown();
                                utils.disable(false, relBeat);
                                ivSearchBeat.setVisibility(View.GONE);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Beat dropdown adapter that keeps its rows in filteredBeatList; its constructor copies the
     * given list there, and the filter later replaces it with matches.
     */
    private class BeatListAdapter extends ArrayAdapter<Beat> {
        BeatListAdapter(Context context, int textViewResourceId,
                        ArrayList<Beat> list) {
            super(context, textViewResourceId, textViewResourceId, list);
            filteredBeatList = new ArrayList<>();
            filteredBeatList.addAll(list);
        }

        @Override
        public int getCount() {
            if (filteredBeatList != null)
                return filteredBeatList.size();
            else
                return 0;
        }

        @Override
        public Beat getItem(int position) {
            return filteredBeatList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                LayoutInflater layoutInflator = (LayoutInflater) mActivity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (layoutInflator != null) {
                    view = layoutInflator.inflate(R.layout.spn_list_item, parent, false);
                }
            }

            Beat item = filteredBeatList.get(position);
            if (item != null) {
                TextView tvName = view.findViewById(R.id.tvName);
                // Each row shows the code, or "code - description" when a description exists; a
                // beat without a code writes nothing.
                if (item.getBeatCode() != null && !item.getBeatCode().trim().equalsIgnoreCase("")) {
                    if (item.getBeatDescription() != null && !item.getBeatDescription().trim().equalsIgnoreCase("")) {
                        tvName.setText(item.getBeatCode().trim() + " - " + item.getBeatDescription().trim());
                    } else {
                        tvName.setText(item.getBeatCode().trim());
                    }
                }
            }

            return view;
        }

        @Override
        public Filter getFilter() {
            return nameFilter;
        }

        @SuppressWarnings("ConstantConditions")
        Filter nameFilter = new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // A chosen suggestion first puts the raw beat code into the field; setBeatData,
                // run by the item-click listener, then replaces it with the code and description
                // text.
                return ((Beat) (resultValue)).getBeatCode();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A beat matches when the lowercased typed text is part of its trimmed code or
                // trimmed description; null values count as empty strings. Typing "north" matches
                // a beat described as "North Market".
                String partialValue = "";
                if (constraint != null) {
                    partialValue = constraint.toString().toLowerCase();
                }

                FilterResults results = new FilterResults();
                List<Beat> tempList = beatList;
                final int count = tempList.size();
                final List<Beat> newList = new ArrayList<>(count);
                String code = "";
                String desc = "";
                for (int i = 0; i < count; i++) {
                    code = "";
                    desc = "";
                    if (tempList.get(i).getBeatCode() != null && !tempList.get(i).getBeatCode().trim().equalsIgnoreCase("")) {
                        code = tempList.get(i).getBeatCode().trim();
                    }
                    if (tempList.get(i).getBeatDescription() != null && !tempList.get(i).getBeatDescription().trim().equalsIgnoreCase("")) {
                        desc = tempList.get(i).getBeatDescription().trim();
                    }

                    if (code.toLowerCase().contains(partialValue) || desc.toLowerCase().contains(partialValue)) {
                        newList.add(tempList.get(i));
                    }
                }

                results.values = newList;
                results.count = newList.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Swaps filteredBeatList, which edtBeat's item-click listener indexes.
                filteredBeatList = (ArrayList<Beat>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Stores a beat pick and sets the three beat strings Next sends; blank ID, code or description
     * become empty strings. The stored ID, code and description keep their spacing, and only the
     * shown text is trimmed.
     */
    private void setBeatData(Beat selectedBBeat) {
        if (selectedBBeat != null) {
            this.selectedBeat = selectedBBeat;
            if (selectedBBeat.getBeatCode() != null && !selectedBBeat.getBeatCode().equalsIgnoreCase("")) {
                if (selectedBBeat.getBeatDescription() != null && !selectedBBeat.getBeatDescription().trim().equalsIgnoreCase("")) {
                    edtBeat.setText(selectedBBeat.getBeatCode().trim() + " - " + selectedBBeat.getBeatDescription().trim());
                } else {
                    edtBeat.setText(selectedBBeat.getBeatCode().trim());
                }
            } else {
                edtBeat.setText("");
            }
            if (selectedBBeat.getBeatId() != null && !selectedBBeat.getBeatId().trim().equalsIgnoreCase("")) {
                selectedBeatID = selectedBBeat.getBeatId();
            } else {
                selectedBeatID = "";
            }

            if (selectedBBeat.getBeatCode() != null && !selectedBBeat.getBeatCode().trim().equalsIgnoreCase("")) {
                selectedBeatCode = selectedBBeat.getBeatCode();
            } else {
                selectedBeatCode = "";
            }

            if (selectedBBeat.getBeatDescription() != null && !selectedBBeat.getBeatDescription().trim().equalsIgnoreCase("")) {
                selectedBeatDescription = selectedBBeat.getBeatDescription();
            } else {
                selectedBeatDescription = "";
            }
        }
    }

    /**
     * Writes fetched beats to the database on a background thread, then starts
     * BeatListHolderProcessing when BeatMaster holds any beat for selectedVendorID.
     */
    private class BeatInsertProcessing extends AsyncTask<Void, Void, Boolean> {
        /**
         * The dialog is created when the task is constructed, which happens inside
         * beatListAPICall's onResponse.
         */
        private CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        private List<Beat> mBeats;

        private BeatInsertProcessing(List<Beat> mBeats) {
            this.mBeats = mBeats;
        }

        @Override
        protected void onPreExecute() {
            if (mCustomLoaderDialog != null && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            if (mBeats != null && mBeats.size() > 0) {
                // utils.insertBeatsInDB does the write; a null or empty list skips it.
                utils.insertBeatsInDB(mBeats);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                // Reads back one beat for the distributor before rebuilding; when none belongs to
                // it the dropdown is left as it was.
                final String selectQuery = "SELECT BeatID FROM BeatMaster WHERE DistributorID = '" + selectedVendorID + "' LIMIT 1";
                DataHolder holder = WBTea.mDBAdapter.read(selectQuery);
                if (holder != null && holder.getmRow() != null && holder.getmRow().size() > 0) {
                    mBeatListHolderProcessing = new BeatListHolderProcessing();
                    mBeatListHolderProcessing.execute();
                }
            }
        }
    }
}
