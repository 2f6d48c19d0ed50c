/*
 * Collects filters for the report named by the "from" extra (stock summary, stock ledger, customer
 * ledger or sales register) and opens a list screen with them. receiveIntent adapts the rows and
 * starts the server loads. onCreate's role check then either fills the party dropdown from the
 * DistributorMaster table or fixes the party to the session's parent party. Each party choice
 * reloads that party's locations from the DistributorLocations table; if the table has none, it
 * fetches them from the server and stores them before reading them back. edtProduct holds a
 * product, or a customer in customer ledger mode. Generate Report matches the typed text against
 * the loaded lists, then validateGenerateReport checks the dates and sends the stored selection.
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
import android.widget.DatePicker;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.baseclasses.BaseAppCompatActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.pojo.CustomerListPojo;
import com.gartetro.waghbakri.sfa.pojo.Distributor;
import com.gartetro.waghbakri.sfa.pojo.FilteredPartyListPojo;
import com.gartetro.waghbakri.sfa.pojo.Party;
import com.gartetro.waghbakri.sfa.pojo.PartyLocation;
import com.gartetro.waghbakri.sfa.pojo.PartyLocationListPojo;
import com.gartetro.waghbakri.sfa.pojo.ProductDropdown;
import com.gartetro.waghbakri.sfa.pojo.ProductListDropdownPojo;
import com.gartetro.waghbakri.sfa.rest.ApiInterface;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Selection state lives in fields that the listeners, adapters, Retrofit callbacks and background
 * tasks all share. selectedDistributorID uses -1 for no party, while the location, product and
 * customer IDs use 0. validateGenerateReport sends whatever these fields hold, so a report opened
 * with nothing picked receives those defaults. Each adapter shows one of the filtered* lists,
 * which its constructor and its filter replace, and item clicks index into that same list by
 * position.
 */
public class InputStockSummaryActivity extends BaseAppCompatActivity implements View.OnClickListener {


    private TextView tvFromDateValue, tvToDateValue, tvClear, tvGenerateReport, tvTitle, tvProductTitle, tvParty;
    /**
     * Both hold dates formatted by WBTea.sdf_date. validateGenerateReport reads both back from the
     * date text views before use, so the text on screen is what the report receives.
     */
    private String selectedFromDate = "", selectedToDate = "";
    private ImageView ivBack;
    private Utils utils;
    private InputStockSummaryActivity mActivity;

    /**
     * These hold the date last chosen in each picker and seed that picker when it opens again.
     * onCreate and resetDefaultData set both to the current time.
     */
    private Calendar cal_from;
    private Calendar cal_to;
    private Toolbar toolbar;
    private RadioGroup radioGroup;
    private RadioButton rbSummary, rbDetail;

    private Party selectedDistributor = null;
    /**
     * The full party list. The dropdown filter searches it, and Generate Report matches the typed
     * party text against it. It starts empty rather than null. The cached table replaces it, and
     * so does each server response that returns at least one party.
     */
    private ArrayList<Party> distributorList = new ArrayList<>();
    /**
     * The rows the party dropdown currently shows. The adapter's constructor copies the full list
     * into it, and its filter swaps in the matches. The item click listener reads it by position,
     * so it has to stay in step with what the adapter displays.
     */
    private ArrayList<Party> filteredDistributorList = null;
    /**
     * Request codes that route picker results in onActivityResult. validateGenerateReport also
     * starts the report screens with request code 1, so a RESULT_OK they return reaches the party
     * branch of onActivityResult.
     */
    private int REQUEST_CODE_DISTRIBUTOR = 1;
    /**
     * -1 means no party. ibtnLocation refuses to open the location picker while it holds -1, and
     * setDistributorData stores -1 for a party whose ID is null.
     */
    private int selectedDistributorID = -1;
    /**
     * The trimmed party name without the city. It is sent as partyName to the sales register, and
     * the location insert task uses it for the company executive and sales manager roles.
     */
    private String selectedPartyName = "";
    private AutoCompleteTextView edtParty;
    private ImageButton ibtnParty;

    /**
     * Locations of the current party. The holder task fills it on a background thread, the
     * location filter searches it, and Generate Report matches the typed location text against it.
     * setDistributorData resets it to an empty list on each party change.
     */
    private ArrayList<PartyLocation> partyLocationList = null;
    private ArrayList<PartyLocation> filteredPartyLocationList = null;
    private int REQUEST_CODE_DISTRIBUTOR_LOCATION = 2;
    /**
     * 0 means no location, and that is what the report receives when none is picked.
     */
    private int selectedDistributorLocationID = 0;
    private AutoCompleteTextView edtLocation;
    private ImageButton ibtnLocation;

    /**
     * Product dropdown data, null until productListDropdownAPICall succeeds with at least one
     * product. Stock ledger validation does nothing while it is null or empty.
     */
    private ArrayList<ProductDropdown> mProductDropdown = null;
    private ArrayList<ProductDropdown> filteredProductDropdownList = null;
    private AutoCompleteTextView edtProduct;
    private ImageButton ibtnProduct;
    /**
     * 0 and an empty name mean no product. setProductData stores the trimmed description shown in
     * edtProduct.
     */
    private int selectedProductId = 0;
    private String selectedProductName = "";
    private int REQUEST_CODE_PRODUCT_MASTER = 3;
    /**
     * Row containers that receiveIntent hides per report. For distributor roles, onCreate passes
     * relParty to utils.disable.
     */
    private RelativeLayout relParty,relParentProduct, relParentLocation;

    /**
     * Handles of the pending location tasks, non-null only between the start of a task and its
     * end. onStop and onDestroy cancel through them, and each task clears its own handle in
     * onPostExecute.
     */
    private PartyLocationInsertProcessing mPartyLocationInsertProcessing;
    private PartyLocationHolderProcessing mPartyLocationHolderProcessing;
    /**
     * Set by onStop when it cancels a pending location task, so that onStart runs the location
     * load again for the current party.
     */
    private boolean reloadLocationsOnStart = false;

    /**
     * Customers of the chosen party for customer ledger mode. customerListAPICall loads them and
     * they are shown in edtProduct. It stays null until the first non-empty response.
     */
    private ArrayList<Distributor> customerList = null;
    private ArrayList<Distributor> filteredCustomerList = null;
    /**
     * 0 and an empty name mean no customer. setDistributorData(Distributor) fills both.
     */
    private int selectedCustomerID = 0;
    private String selectedCustomerName = "";
    private int REQUEST_CODE_CUSTOMER_MASTER = 4;


    /**
     * The report name from the intent, compared ignoring case against string resources to pick the
     * mode. It is empty when the extra is absent, and then every mode check fails.
     */
    private String from = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView adds content, which is why the
        // window is set up first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_input_stock_summary);
        // mActivity is the context passed to dialogs, adapters and toasts throughout, including
        // from the network callbacks and the task callbacks.
        mActivity = InputStockSummaryActivity.this;
        utils = new Utils();
        utils.hideKeyBoard(mActivity);
        // findViews runs before setSupportActionBar and receiveIntent, because both use the views
        // it looks up.
        findViews();
        setSupportActionBar(toolbar);
        // receiveIntent starts the report's server calls here. They are enqueued, so their
        // callbacks run on the main thread only after onCreate returns, and they see the state
        // that onCreate leaves.
        receiveIntent();
        cal_from = Calendar.getInstance();
        cal_to = Calendar.getInstance();
        // Both date fields start at the current date in WBTea.sdf_date format, which is the same
        // form the pickers write later.
        selectedFromDate = WBTea.sdf_date.format(Calendar.getInstance().getTime());
        tvFromDateValue.setText(selectedFromDate);


        selectedToDate = WBTea.sdf_date.format(Calendar.getInstance().getTime());
        tvToDateValue.setText(selectedFromDate);
        setListeners();

        // Company executives get the cached party list first; the party call started in
        // receiveIntent replaces it if it returns parties. Distributor roles get their session
        // parent as a fixed party with the picker hidden. Other roles rely only on the call from
        // receiveIntent.
        if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_company_executive_role))) {
            getDistributorListFromDatabase();
        } else if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_executive_role)) ||
                SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_role))) {
            edtParty.setText(SessionManager.getParentPartyName());
            selectedDistributorID = SessionManager.getParentPartyID();
            selectedDistributor = null;
            edtParty.dismissDropDown();
            utils.disable(false, relParty);
            ibtnParty.setVisibility(View.GONE);
            getDistributorLocationListFromDatabase(selectedDistributorID);

            // A Party built from session values lets setDistributorData fill the field,
            // selectedDistributorID and selectedPartyName the same way a picked party would. No
            // city is set on it.
            selectedDistributor = new Party();
            selectedDistributor.setPartyId(SessionManager.getParentPartyID());
            selectedDistributor.setPartyName(SessionManager.getParentPartyName());
            selectedDistributor.setPartyCode("");
            selectedDistributor.setPartyTypeId(SessionManager.getParentPartyTypeID());
            selectedDistributor.setPartyTypeName(SessionManager.getParentPartyTypeName());

            setDistributorData(selectedDistributor);
        }

        // AutoCompleteTextView writes the filter's text into the field before it calls this
        // listener, and setDistributorData then writes the same "name - city" form. In stock
        // summary mode, a server location request also starts here, in addition to the load that
        // setDistributorData begins.
        edtParty.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (filteredDistributorList != null && filteredDistributorList.size() > 0) {
                    if (filteredDistributorList.get(position) != null) {
                        Party distributor = filteredDistributorList.get(position);
                        setDistributorData(distributor);
                        edtLocation.requestFocus();
                        if (from != null &&
                                !from.equalsIgnoreCase("") &&
                                from.equalsIgnoreCase(getString(R.string.lbl_stock_summary))) {
                            tvTitle.setText(getString(R.string.lbl_stock_summary));
                            if (utils.isConnectingToInternet(mActivity)) {
                                partyLocationListAPICall();
                            } else {
                                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                            }
                        }
                    }
                }
            }
        });


        // position indexes filteredPartyLocationList, the list the location adapter currently
        // shows.
        edtLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (filteredPartyLocationList != null && filteredPartyLocationList.size() > 0) {
                    if (filteredPartyLocationList.get(position) != null) {
                        PartyLocation distributorLocation = filteredPartyLocationList.get(position);
                        setDistributorLocationData(distributorLocation);
                        edtLocation.clearFocus();
                    }
                }
            }
        });

        // edtProduct is shared. In stock summary and stock ledger it picks a product from
        // filteredProductDropdownList; in customer ledger it picks a customer from
        // filteredCustomerList. Sales register hides the row, so neither branch runs there.
        edtProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (from != null &&
                        !from.equalsIgnoreCase("") &&
                        (from.equalsIgnoreCase(getString(R.string.lbl_stock_summary)) ||
                                from.equalsIgnoreCase(getString(R.string.lbl_stock_ledger)))) {
                    if (filteredProductDropdownList != null && filteredProductDropdownList.size() > 0) {
                        if (filteredProductDropdownList.get(position) != null) {
                            ProductDropdown product = filteredProductDropdownList.get(position);
                            setProductData(product);
                            edtProduct.clearFocus();
                        }
                    }
                } else if (from != null &&
                        !from.equalsIgnoreCase("") &&
                        from.equalsIgnoreCase(getString(R.string.lbl_customer_ledger))) {
                    if (filteredCustomerList != null && filteredCustomerList.size() > 0) {
                        if (filteredCustomerList.get(position) != null) {
                            // The variable is declared as Distributor, so Java picks the
                            // setDistributorData(Distributor) overload, which fills the customer
                            // fields and leaves the chosen party as it was.
                            Distributor distributor = filteredCustomerList.get(position);
                            setDistributorData(distributor);
                            edtProduct.clearFocus();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Every view used later is looked up here. The listeners, receiveIntent and the role check in
     * onCreate all assume these fields are set.
     */
    private void findViews() {
        tvTitle = findViewById(R.id.tvTitle);
        toolbar = findViewById(R.id.toolbar);
        tvFromDateValue = findViewById(R.id.tvFromDateValue);
        tvToDateValue = findViewById(R.id.tvToDateValue);
        tvParty = findViewById(R.id.tvParty);
        edtParty = findViewById(R.id.edtParty);
        ibtnParty = findViewById(R.id.ibtnParty);
        relParty = findViewById(R.id.relParty);
        edtProduct = findViewById(R.id.edtProduct);
        ibtnProduct = findViewById(R.id.ibtnProduct);
        relParentProduct = findViewById(R.id.relParentProduct);
        relParentLocation = findViewById(R.id.relParentLocation);
        edtLocation = findViewById(R.id.edtLocation);
        ibtnLocation = findViewById(R.id.ibtnLocation);
        tvClear = findViewById(R.id.tvClear);
        tvGenerateReport = findViewById(R.id.tvGenerateReport);
        ivBack = findViewById(R.id.ivBack);
        tvProductTitle = findViewById(R.id.tvProductTitle);
        radioGroup = findViewById(R.id.radioGroup);
        rbSummary = findViewById(R.id.rbSummary);
        rbDetail = findViewById(R.id.rbDetail);
    }

    /**
     * Plain clicks go through onClick. Dropdown item clicks are wired separately in onCreate.
     */
    private void setListeners() {
        tvFromDateValue.setOnClickListener(this);
        tvToDateValue.setOnClickListener(this);
        ibtnParty.setOnClickListener(this);
        ibtnLocation.setOnClickListener(this);
        ibtnProduct.setOnClickListener(this);
        tvGenerateReport.setOnClickListener(this);
        tvClear.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    /**
     * Chooses the report mode from the "from" extra. It sets the title, hides the rows that mode
     * does not use, and starts the mode's server loads when online. It runs before the role check
     * in onCreate, so the stock summary location request made here uses selectedDistributorID as
     * it stands then, which is -1.
     */
    private void receiveIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("from")) {
                from = (String) getIntent().getExtras().get("from");
                if (from != null &&
                        !from.equalsIgnoreCase("") &&
                        from.equalsIgnoreCase(getString(R.string.lbl_stock_summary))) {
                    tvTitle.setText(getString(R.string.lbl_stock_summary));
                    if (utils.isConnectingToInternet(mActivity)) {
                        partyListAPICall();
                        partyLocationListAPICall();
                        productListDropdownAPICall();
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                    }
                } else if (from != null &&
                        !from.equalsIgnoreCase("") &&
                        from.equalsIgnoreCase(getString(R.string.lbl_stock_ledger))) {
                    tvTitle.setText(getString(R.string.lbl_stock_ledger));
                    if (utils.isConnectingToInternet(mActivity)) {
                        partyListAPICall();
                        productListDropdownAPICall();
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                    }
                    // Stock ledger has no location row. The mandatory marker on the product title
                    // matches the rule that Generate Report requires a product in this mode.
                    relParentLocation.setVisibility(View.GONE);
                    tvProductTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mandatory, 0);
                    tvTitle.setText(getString(R.string.lbl_stock_ledger));
                } else if (from != null &&
                        !from.equalsIgnoreCase("") &&
                        from.equalsIgnoreCase(getString(R.string.lbl_customer_ledger))) {
                    tvTitle.setText(getString(R.string.lbl_customer_ledger));
                    if (utils.isConnectingToInternet(mActivity)) {
                        partyListAPICall();
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                    }
                    // Customer ledger reuses the party row as the vendor and the product row as
                    // the customer. Its customer list loads only once a party is set, through
                    // setDistributorData.
                    relParentLocation.setVisibility(View.GONE);
                    tvProductTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mandatory, 0);
                    tvParty.setText(getString(R.string.lbl_vendor));
                    tvProductTitle.setText(getString(R.string.lbl_customer));
                    tvTitle.setText(getString(R.string.lbl_customer_ledger));
                } else if (from != null &&
                        !from.equalsIgnoreCase("") &&
                        from.equalsIgnoreCase(getString(R.string.lbl_sales_register))) {
                    tvTitle.setText(getString(R.string.lbl_sales_register));
                    if (utils.isConnectingToInternet(mActivity)) {
                        partyListAPICall();
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                    }
                    // Sales register uses only the party, the two dates and the summary or detail
                    // radio choice.
                    relParentProduct.setVisibility(View.GONE);
                    relParentLocation.setVisibility(View.GONE);
                    radioGroup.setVisibility(View.VISIBLE);
                    tvProductTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mandatory, 0);
                    tvTitle.setText(getString(R.string.lbl_sales_register));
                }
            } else {
                from = "";
            }
        } else {
            from = "";
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each date field opens a picker seeded from its own Calendar.
            case R.id.tvFromDateValue:
                openDatePicker("from");
                break;
            case R.id.tvToDateValue:
                openDatePicker("to");
                break;
            case R.id.ibtnParty:
                // The result returns to onActivityResult under REQUEST_CODE_DISTRIBUTOR as a
                // serialized Party.
                Intent intentParty = new Intent(mActivity, FilteredDistributorListActivity.class);
                startActivityForResult(intentParty, REQUEST_CODE_DISTRIBUTOR);
                break;
            case R.id.ibtnLocation:
                // Locations belong to a party, so the picker opens only once selectedDistributorID
                // is set. "report" is passed as the picker's from extra.
                if (selectedDistributorID != -1) {
                    Intent intentDistributorLocation = new Intent(mActivity, DistributorLocationListActivity.class);
                    intentDistributorLocation.putExtra("selectedDistributorID", selectedDistributorID);
                    intentDistributorLocation.putExtra("from", "report");
                    startActivityForResult(intentDistributorLocation, REQUEST_CODE_DISTRIBUTOR_LOCATION);
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_distributor_first));
                }
                break;
            case R.id.ibtnProduct:
                // Stock summary and stock ledger open the product catalogue. Customer ledger opens
                // the customer list for the chosen vendor. Sales register has no branch, because
                // its product row is hidden.
                if (from != null &&
                        !from.equalsIgnoreCase("") &&
                        (from.equalsIgnoreCase(getString(R.string.lbl_stock_summary)) ||
                                from.equalsIgnoreCase(getString(R.string.lbl_stock_ledger)))) {
                    Intent intentActivity = new Intent(mActivity, ProductCatalogActivity.class);
                    intentActivity.putExtra("selectedDistributorID", selectedDistributorID);
                    intentActivity.putExtra("from", "report");
                    startActivityForResult(intentActivity, REQUEST_CODE_PRODUCT_MASTER);
                } else if (from != null &&
                        !from.equalsIgnoreCase("") &&
                        from.equalsIgnoreCase(getString(R.string.lbl_customer_ledger))) {
                    // Company executives need a picked vendor; other roles fall back to the
                    // session parent ID. Only this check reads myselectedDistributorID, while the
                    // extra below carries selectedDistributorID.
                    int myselectedDistributorID = -1;
                    if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_company_executive_role))) {
                        myselectedDistributorID = selectedDistributorID;
                    } else {
                        myselectedDistributorID = SessionManager.getParentPartyID();
                    }
                    if (myselectedDistributorID != -1) {

                        Intent intentActivity = new Intent(mActivity, CustomerListActivity.class);
                        intentActivity.putExtra("selectedDistributorID", selectedDistributorID);
                        intentActivity.putExtra("from", "report");
                        startActivityForResult(intentActivity, REQUEST_CODE_CUSTOMER_MASTER);
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_vendor));
                    }


                }
                break;
            case R.id.tvClear:
                resetDefaultData();
                break;
            case R.id.tvGenerateReport:
                // Every mode first needs non-blank party text. The checks below then depend on the
                // mode and the role.
                if (edtParty.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_select_parent_party));
                } else {
                    if (from != null &&
                            !from.equalsIgnoreCase("") &&
                            from.equalsIgnoreCase(getString(R.string.lbl_stock_summary))) {

                        // Distributor roles have a fixed party, so only the location is checked. A
                        // location is optional, but typed text must equal a loaded location name.
                        // If text is typed while the location list is null or empty, nothing
                        // happens and no message shows.
                        if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_executive_role)) ||
                                SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_role))) {
                            if (!edtLocation.getText().toString().trim().equalsIgnoreCase("")) {
                                if (partyLocationList != null && partyLocationList.size() > 0) {
                                    boolean isValid = false;
                                    for (int i = 0; i < partyLocationList.size(); i++) {
                                        // The typed text is trimmed but the stored name is not,
                                        // and case is ignored. So "main " matches a stored "Main",
                                        // while a stored " Main" matches nothing that can be
                                        // typed.
                                        if (edtLocation.getText().toString().trim().equalsIgnoreCase(partyLocationList.get(i).getLocationName())) {
                                            isValid = true;
                                            break;
                                        }
                                    }
                                    if (isValid) {
                                        validateGenerateReport();
                                    } else {
                                        Toast.showShortToast(mActivity, getString(R.string.lbl_select_valid_parent_party_location));
                                    }
                                }
                            } else {
                                validateGenerateReport();
                            }
                        } else {
                            // Other roles must name a loaded party first. The location rule that
                            // follows is the same as for distributor roles.
                            if (distributorList != null && distributorList.size() > 0) {
                                boolean isPartyFOund = false;
                                for (int i = 0; i < distributorList.size(); i++) {
                                    // The typed party must equal "name - city" of a loaded party,
                                    // or the name alone for a party without a city, after
                                    // trimming, ignoring case. This is the same text that
                                    // setDistributorData and the filter write into the field. When
                                    // distributorList is empty, nothing happens and no message is
                                    // shown.
                                    if (edtParty.getText().toString().trim().equalsIgnoreCase(distributorList.get(i).getPartyName().trim() + (distributorList.get(i).getCityName() != null && !distributorList.get(i).getCityName().equalsIgnoreCase("") ? " - " + distributorList.get(i).getCityName().trim() : ""))) {
                                        isPartyFOund = true;
                                        break;
                                    }
                                }

                                // These checks only prove that the text names a loaded entry. The
                                // IDs sent come from the last selection, not from the entry that
                                // matched.
                                if (isPartyFOund) {
                                    if (!edtLocation.getText().toString().trim().equalsIgnoreCase("")) {
                                        if (partyLocationList != null && partyLocationList.size() > 0) {
                                            boolean isValid = false;
                                            for (int i = 0; i < partyLocationList.size(); i++) {
                                                if (edtLocation.getText().toString().trim().equalsIgnoreCase(partyLocationList.get(i).getLocationName())) {
                                                    isValid = true;
                                                    break;
                                                }
                                            }
                                            if (isValid) {
                                                validateGenerateReport();
                                            } else {
                                                Toast.showShortToast(mActivity, getString(R.string.lbl_select_valid_parent_party_location));
                                            }
                                        }
                                    } else {
                                        validateGenerateReport();
                                    }
                                } else {
                                    Toast.showShortToast(mActivity, getString(R.string.lbl_select_valid_parent_party));
                                }
                            }
                        }
                    } else if (from != null &&
                            !from.equalsIgnoreCase("") &&
                            from.equalsIgnoreCase(getString(R.string.lbl_stock_ledger))) {

                        // Stock ledger requires a product whose description equals the trimmed
                        // typed text, ignoring case. While mProductDropdown is null or empty, a
                        // typed product produces neither a report nor a message.
                        if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_executive_role)) ||
                                SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_role))) {
                            if (!edtProduct.getText().toString().trim().equalsIgnoreCase("")) {
                                if (mProductDropdown != null && mProductDropdown.size() > 0) {
                                    boolean isValid = false;
                                    for (int i = 0; i < mProductDropdown.size(); i++) {
                                        if (edtProduct.getText().toString().trim().equalsIgnoreCase(mProductDropdown.get(i).getPRODUCTDESCRIPTION())) {
                                            isValid = true;
                                            break;
                                        }
                                    }
                                    if (isValid) {
                                        validateGenerateReport();
                                    } else {
                                        Toast.showShortToast(mActivity, getString(R.string.lbl_select_valid_product));
                                    }
                                }
                            } else {
                                Toast.showShortToast(mActivity, getString(R.string.lbl_select_product_first));
                            }
                        } else {
                            // Non-distributor roles must match a loaded party, then pass the same
                            // product check as distributor roles.
                            if (distributorList != null && distributorList.size() > 0) {
                                boolean isPartyFOund = false;
                                for (int i = 0; i < distributorList.size(); i++) {
                                    if (edtParty.getText().toString().trim().equalsIgnoreCase(distributorList.get(i).getPartyName().trim() + (distributorList.get(i).getCityName() != null && !distributorList.get(i).getCityName().equalsIgnoreCase("") ? " - " + distributorList.get(i).getCityName().trim() : ""))) {
                                        isPartyFOund = true;
                                        break;
                                    }
                                }
                                if (isPartyFOund) {
                                    if (!edtProduct.getText().toString().trim().equalsIgnoreCase("")) {
                                        if (mProductDropdown != null && mProductDropdown.size() > 0) {
                                            boolean isValid = false;
                                            for (int i = 0; i < mProductDropdown.size(); i++) {
                                                if (edtProduct.getText().toString().trim().equalsIgnoreCase(mProductDropdown.get(i).getPRODUCTDESCRIPTION())) {
                                                    isValid = true;
                                                    break;
                                                }
                                            }
                                            if (isValid) {
                                                validateGenerateReport();
                                            } else {
                                                Toast.showShortToast(mActivity, getString(R.string.lbl_select_valid_product));
                                            }
                                        }

                                    } else {
                                        Toast.showShortToast(mActivity, getString(R.string.lbl_select_product_first));
                                    }
                                } else {
                                    Toast.showShortToast(mActivity, getString(R.string.lbl_select_valid_parent_party));
                                }
                            }
                        }

                    } else if (from != null &&
                            !from.equalsIgnoreCase("") &&
                            from.equalsIgnoreCase(getString(R.string.lbl_customer_ledger))) {

                        // Customer ledger requires a customer whose trimmed name equals the
                        // trimmed typed text, ignoring case. If text is typed while no customers
                        // are loaded, nothing happens.
                        if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_executive_role)) ||
                                SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_role))) {
                            if (!edtProduct.getText().toString().trim().equalsIgnoreCase("")) {
                                if (customerList != null && customerList.size() > 0) {
                                    boolean isValid = false;
                                    for (int i = 0; i < customerList.size(); i++) {
                                        if (edtProduct.getText().toString().trim().equalsIgnoreCase(customerList.get(i).getPartyName().trim())) {
                                            isValid = true;
                                            break;
                                        }
                                    }
                                    if (isValid) {
                                        validateGenerateReport();
                                    } else {
                                        Toast.showShortToast(mActivity, getString(R.string.lbl_select_valid_customer));
                                    }
                                }
                            } else {
                                Toast.showShortToast(mActivity, getString(R.string.lbl_select_customer));
                            }
                        } else {
                            // Same as the distributor branch above, except that a loaded party
                            // must match first.
                            if (distributorList != null && distributorList.size() > 0) {
                                boolean isPartyFOund = false;
                                for (int i = 0; i < distributorList.size(); i++) {
                                    if (edtParty.getText().toString().trim().equalsIgnoreCase(distributorList.get(i).getPartyName().trim() + (distributorList.get(i).getCityName() != null && !distributorList.get(i).getCityName().equalsIgnoreCase("") ? " - " + distributorList.get(i).getCityName().trim() : ""))) {
                                        isPartyFOund = true;
                                        break;
                                    }
                                }
                                if (isPartyFOund) {
                                    if (!edtProduct.getText().toString().trim().equalsIgnoreCase("")) {
                                        if (customerList != null && customerList.size() > 0) {
                                            boolean isValid = false;
                                            for (int i = 0; i < customerList.size(); i++) {
                                                if (edtProduct.getText().toString().trim().equalsIgnoreCase(customerList.get(i).getPartyName().trim())) {
                                                    isValid = true;
                                                    break;
                                                }
                                            }
                                            if (isValid) {
                                                validateGenerateReport();
                                            } else {
                                                Toast.showShortToast(mActivity, getString(R.string.lbl_select_valid_customer));
                                            }
                                        }

                                    } else {
                                        Toast.showShortToast(mActivity, getString(R.string.lbl_select_customer));
                                    }
                                } else {
                                    Toast.showShortToast(mActivity, getString(R.string.lbl_select_valid_parent_party));
                                }
                            }
                        }

                    } else if (from != null &&
                            !from.equalsIgnoreCase("") &&
                            from.equalsIgnoreCase(getString(R.string.lbl_sales_register))) {
                        // Sales register goes straight to the date checks. Its party text only has
                        // to be non-blank.
                        validateGenerateReport();

                    }
                }
                break;
            case R.id.ivBack:
                finish();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // cancel(true) interrupts a running background load, and AsyncTask then runs
        // onCancelled instead of onPostExecute. Leaving the screen, including opening a picker
        // that covers it, drops pending location loads, and onStart loads the locations again.
        if (mPartyLocationInsertProcessing != null) {
            mPartyLocationInsertProcessing.cancel(true);
            mPartyLocationInsertProcessing = null;
            reloadLocationsOnStart = true;
        }
        if (mPartyLocationHolderProcessing != null) {
            mPartyLocationHolderProcessing.cancel(true);
            mPartyLocationHolderProcessing = null;
            reloadLocationsOnStart = true;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (reloadLocationsOnStart) {
            reloadLocationsOnStart = false;
            getDistributorLocationListFromDatabase(selectedDistributorID);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending tasks without setting reloadLocationsOnStart, since a destroyed activity
        // is not started again.
        if (mPartyLocationInsertProcessing != null) {
            mPartyLocationInsertProcessing.cancel(true);
            mPartyLocationInsertProcessing = null;
        }
        if (mPartyLocationHolderProcessing != null) {
            mPartyLocationHolderProcessing.cancel(true);
            mPartyLocationHolderProcessing = null;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers change nothing; only RESULT_OK results are read.
        if (resultCode != RESULT_OK)
            return;
        // The four request codes are checked independently, each expecting its own extra. A null
        // Intent is skipped.
        if (requestCode == REQUEST_CODE_DISTRIBUTOR) {
            if (data != null) {
                // getSerializableExtra gives null for a missing extra, and setDistributorData
                // ignores null.
                Party distributor = (Party) data.getSerializableExtra("selectedDistributor");
                setDistributorData(distributor);
                edtLocation.requestFocus();
            }
        }

        if (requestCode == REQUEST_CODE_DISTRIBUTOR_LOCATION) {
            if (data != null) {
                PartyLocation distributorLocation = (PartyLocation) data.getSerializableExtra("selectedLocation");
                setDistributorLocationData(distributorLocation);
                edtLocation.clearFocus();
            }
        }

        if (requestCode == REQUEST_CODE_PRODUCT_MASTER) {
            if (data != null) {
                ProductDropdown product = (ProductDropdown) data.getSerializableExtra("selectedProduct");
                setProductData(product);
                edtProduct.clearFocus();
            }
        }

        if (requestCode == REQUEST_CODE_CUSTOMER_MASTER) {
            if (data != null) {
                // The customer list returns under the same "selectedDistributor" key as the party
                // picker. Here it is cast to Distributor, so the customer overload of
                // setDistributorData handles it.
                Distributor customer = (Distributor) data.getSerializableExtra("selectedDistributor");
                setDistributorData(customer);
                edtLocation.requestFocus();
            }
        }
    }


    /**
     * Returns every choice to onCreate's defaults: Summary report type, no location, today for
     * both dates, no product and no customer. The loaded lists and adapters stay, so the dropdowns
     * still offer the same entries.
     */
    private void resetDefaultData() {
        // Distributor roles keep their fixed parent party
        if (!SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_executive_role)) &&
                !SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_role))) {
            selectedDistributor = null;
            selectedDistributorID = -1;
            edtParty.setText("");
            edtParty.clearFocus();
        }
        // Summary is the default report type for the sales register.
        rbSummary.setChecked(true);
        rbDetail.setChecked(false);
        selectedDistributorLocationID = 0;
        edtLocation.setText("");
        edtLocation.clearFocus();


        // New Calendar instances reset the pickers' starting dates to now, as well as the text.
        cal_from = Calendar.getInstance();
        cal_to = Calendar.getInstance();
        selectedFromDate = WBTea.sdf_date.format(Calendar.getInstance().getTime());
        tvFromDateValue.setText(selectedFromDate);

        selectedToDate = WBTea.sdf_date.format(Calendar.getInstance().getTime());
        tvToDateValue.setText(selectedFromDate);

        selectedProductId = 0;
        selectedProductName = "";
        // edtProduct also holds the customer in customer ledger mode, so clearing it removes
        // whichever is shown.
        edtProduct.setText("");
        edtProduct.clearFocus();


        selectedCustomerID = 0;
        selectedCustomerName = "";


    }


    /**
     * A fromWhere value other than "from" or "to" opens nothing. Calendar months are zero-based,
     * which is the range DatePickerDialog takes, so they pass straight through.
     */
    private void openDatePicker(String fromWhere) {

        if (fromWhere.equalsIgnoreCase("from")) {
            int mDay = cal_from.get(Calendar.DAY_OF_MONTH);
            int mMonth = cal_from.get(Calendar.MONTH);
            int mYear = cal_from.get(Calendar.YEAR);
            DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity, dateSetListenerFromDate, mYear, mMonth, mDay);
            datePickerDialog.show();
        } else if (fromWhere.equalsIgnoreCase("to")) {
            int mDay = cal_to.get(Calendar.DAY_OF_MONTH);
            int mMonth = cal_to.get(Calendar.MONTH);
            int mYear = cal_to.get(Calendar.YEAR);
            DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity, dateSetListenerToDate, mYear, mMonth, mDay);
            datePickerDialog.show();
        }
    }

    DatePickerDialog.OnDateSetListener dateSetListenerFromDate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            // Writing back into cal_from makes the next open start at this date. month arrives
            // zero-based, so March comes in as 2, and Calendar.MONTH uses the same numbering.
            cal_from.set(Calendar.YEAR, year);
            cal_from.set(Calendar.MONTH, month);
            cal_from.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            selectedFromDate = WBTea.sdf_date.format(cal_from.getTime());
            tvFromDateValue.setText(selectedFromDate);
        }
    };

    DatePickerDialog.OnDateSetListener dateSetListenerToDate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            // Same as the from listener, for cal_to and the to date field.
            cal_to.set(Calendar.YEAR, year);
            cal_to.set(Calendar.MONTH, month);
            cal_to.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            selectedToDate = WBTea.sdf_date.format(cal_to.getTime());
            tvToDateValue.setText(selectedToDate);
        }
    };

    /**
     * Reads both dates back from their text views. It checks that neither is blank and that
     * utils.checkDates accepts the pair, then opens the report screen with the stored IDs and
     * names. Each failed check shows one toast and stops.
     */
    private void validateGenerateReport() {
        selectedFromDate = tvFromDateValue.getText().toString().trim();
        selectedToDate = tvToDateValue.getText().toString().trim();
        // The blank checks come first, so utils.checkDates only ever sees two non-empty strings.
        if (selectedFromDate.equalsIgnoreCase("")) {
            Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_from_date));
        } else if (selectedToDate.equalsIgnoreCase("")) {
            Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_to_date));
        } else if (!utils.checkDates(selectedFromDate, selectedToDate)) {
            Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_valid_date));
        } else {

            if (from != null &&
                    !from.equalsIgnoreCase("") &&
                    from.equalsIgnoreCase(getString(R.string.lbl_sales_register))) {
                // Falls back to "Summary" when neither radio button is checked.
                String reportType = "Summary";

                if (rbSummary.isChecked()) {
                    reportType = "Summary";
                } else if (rbDetail.isChecked()) {
                    reportType = "Detail";
                }
                // Sales register receives the same extras as the other reports, plus partyName and
                // reportType.
                Intent intentActivity = new Intent(InputStockSummaryActivity.this, SalesRegisterListActivity.class);
                intentActivity.putExtra("FromDate", selectedFromDate);
                intentActivity.putExtra("ToDate", selectedToDate);
                intentActivity.putExtra("PartyId", selectedDistributorID);
                intentActivity.putExtra("LocationId", selectedDistributorLocationID);
                intentActivity.putExtra("ProductId", selectedProductId);
                intentActivity.putExtra("ProductName", selectedProductName);
                intentActivity.putExtra("CustomerId", selectedCustomerID);
                intentActivity.putExtra("CustomerName", selectedCustomerName);
                intentActivity.putExtra("partyName", selectedPartyName);
                intentActivity.putExtra("reportType", reportType);
                intentActivity.putExtra("from", from);
                startActivityForResult(intentActivity, 1);
            } else {
                // Stock summary, stock ledger and customer ledger share StockSummaryListActivity,
                // which also receives the from value.
                Intent intentActivity = new Intent(InputStockSummaryActivity.this, StockSummaryListActivity.class);
                intentActivity.putExtra("FromDate", selectedFromDate);
                intentActivity.putExtra("ToDate", selectedToDate);
                intentActivity.putExtra("PartyId", selectedDistributorID);
                intentActivity.putExtra("LocationId", selectedDistributorLocationID);
                intentActivity.putExtra("ProductId", selectedProductId);
                intentActivity.putExtra("ProductName", selectedProductName);
                intentActivity.putExtra("CustomerId", selectedCustomerID);
                intentActivity.putExtra("CustomerName", selectedCustomerName);
                intentActivity.putExtra("from", from);
                startActivityForResult(intentActivity, 1);

            }
        }
    }

    /**
     * Fetches the party list for this session. The result feeds both the dropdown and the static
     * LandingPageActivity.filteredDistributorList. A loader shows until one of the callbacks,
     * which Retrofit runs on the main thread on Android, hides it.
     */
    public void partyListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        ApiInterface apiInterface = RetrofitClient.getApiEndPoint();
        Call<FilteredPartyListPojo> call = apiInterface.filteredPartyList(getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), getString(R.string.lbl_mobile));
        call.enqueue(new Callback<FilteredPartyListPojo>() {
            @Override
            public void onResponse(Call<FilteredPartyListPojo> call, Response<FilteredPartyListPojo> response) {
                // The loader is hidden first, on every response path.
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getParties() != null && response.body().getParties().size() > 0) {
                                    // Every outcome except a -1 code replaces
                                    // LandingPageActivity.filteredDistributorList, either with the
                                    // parties or with an empty list. A toast is shown only when
                                    // the body, message or code is missing, or when the call
                                    // fails.
                                    LandingPageActivity.filteredDistributorList = new ArrayList<>();
                                    LandingPageActivity.filteredDistributorList.addAll(response.body().getParties());
                                    distributorList = new ArrayList<>();
                                    distributorList.addAll(response.body().getParties());
                                    if (distributorList.size() > 0) {
                                        DistributorListAdapter dispatchListAdapter = new DistributorListAdapter(mActivity,
                                                R.layout.spn_list_item, distributorList);
                                        edtParty.setThreshold(1);
                                        edtParty.setAdapter(dispatchListAdapter);
                                    }
                                    // A single party is selected at once, which also starts its
                                    // location load through setDistributorData.
                                    if (distributorList.size() == 1) {
                                        Party distributor = distributorList.get(0);
                                        setDistributorData(distributor);
                                        // setSelection(0) puts the cursor at the start of the text
                                        // that setDistributorData just wrote.
                                        edtParty.setSelection(0);
                                    }
                                } else {
                                    LandingPageActivity.filteredDistributorList = new ArrayList<>();
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                // A -1 code shows the server's message and clears the session. It
                                // then starts LoginActivity with NEW_TASK and CLEAR_TASK, which
                                // removes this task's activities, and finishes this screen.
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            } else {
                                LandingPageActivity.filteredDistributorList = new ArrayList<>();
                            }
                        } else {
                            LandingPageActivity.filteredDistributorList = new ArrayList<>();
                            Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        LandingPageActivity.filteredDistributorList = new ArrayList<>();
                        Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    LandingPageActivity.filteredDistributorList = new ArrayList<>();
                    Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<FilteredPartyListPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                LandingPageActivity.filteredDistributorList = new ArrayList<>();
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }


    /**
     * Shows the party as "name - city", or the name alone when there is no city: name "Alpha "
     * with city " Pune" gives "Alpha - Pune". selectedPartyName changes only when the name is
     * non-empty, so a nameless party clears the field but keeps the previous name. A null party is
     * ignored.
     */
    private void setDistributorData(Party distributor) {
        if (distributor != null) {
            this.selectedDistributor = distributor;
            if (distributor.getPartyName() != null && !distributor.getPartyName().equalsIgnoreCase("")) {
                if (distributor.getCityName() != null && !distributor.getCityName().equalsIgnoreCase("")) {
                    edtParty.setText(distributor.getPartyName().trim() + " - " + distributor.getCityName().trim());
                } else {
                    edtParty.setText(distributor.getPartyName().trim());
                }
                selectedPartyName = distributor.getPartyName().trim();
            } else {
                edtParty.setText("");
            }
            if (distributor.getPartyId() != null) {
                selectedDistributorID = distributor.getPartyId();
            } else {
                selectedDistributorID = -1;
            }
            // Every party change reloads its locations, from the local table if any rows exist,
            // otherwise from the server. The previous party's location is dropped first, so that
            // a party without locations does not keep it.
            partyLocationList = new ArrayList<>();
            edtLocation.setText("");
            selectedDistributorLocationID = 0;
            getDistributorLocationListFromDatabase(selectedDistributorID);


            // Customer ledger needs the new party's customers for edtProduct, so they are fetched
            // now when online.
            if (from != null &&
                    !from.equalsIgnoreCase("") &&
                    from.equalsIgnoreCase(getString(R.string.lbl_customer_ledger))) {
                if (utils.isConnectingToInternet(mActivity)) {
                  customerListAPICall();
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                }

            }


        }
    }

    /**
     * Passes the full list to ArrayAdapter, but overrides getView, getCount and getItem to read
     * filteredDistributorList instead. The rows shown are therefore whatever the constructor or
     * the filter last put there. setThreshold(1) at each use lets filtering start from one typed
     * character.
     */
    private class DistributorListAdapter extends ArrayAdapter<Party> {
        public DistributorListAdapter(Context context, int resource, ArrayList<Party> items) {
            super(context, resource, resource, items);
            filteredDistributorList = new ArrayList<>();
            filteredDistributorList.addAll(items);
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
            // position comes from getCount, which counts filteredDistributorList, so both use the
            // same range.
            Party distributor = filteredDistributorList.get(position);
            if (distributor != null) {
                TextView textview = (TextView) view.findViewById(R.id.tvName);
                if (distributor.getPartyName() != null && !distributor.getPartyName().equalsIgnoreCase("")) {
                    if (distributor.getCityName() != null && !distributor.getCityName().equalsIgnoreCase("")) {
                        textview.setText(distributor.getPartyName().trim() + " - " + distributor.getCityName().trim());
                    } else {
                        textview.setText(distributor.getPartyName().trim());
                    }
                }
            }

            return view;
        }

        @Override
        public int getCount() {
            if (filteredDistributorList != null) {
                return filteredDistributorList.size();
            } else {
                return 0;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Party getItem(int position) {
            return filteredDistributorList.get(position);
        }

        @NonNull
        @Override
        public Filter getFilter() {
            return nameFilter;
        }

        /**
         * convertResultToString gives the text that AutoCompleteTextView places in the field when
         * a row is chosen. A party with no name yields an empty string.
         */
        Filter nameFilter = new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                Party distributor = ((Party) resultValue);
                if (distributor.getPartyName() != null && !distributor.getPartyName().equalsIgnoreCase("")) {
                    if (distributor.getCityName() != null && !distributor.getCityName().equalsIgnoreCase("")) {
                        return distributor.getPartyName().trim() + " - " + distributor.getCityName().trim();
                    } else {
                        return distributor.getPartyName().trim();
                    }
                } else {
                    return "";
                }
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                if (constraint != null && !constraint.toString().trim().equalsIgnoreCase("")) {
                    constraint = constraint.toString().toLowerCase();
                    FilterResults filterResults = new FilterResults();
                    List<Party> distributorList1 = distributorList;
                    int count = distributorList1.size();
                    final List<Party> nlist = new ArrayList<>(count);
                    String city;
                    String filterableString1;
                    for (int i = 0; i < count; i++) {
                        if (distributorList1.get(i).getPartyName() != null && !distributorList1.get(i).getPartyName().equalsIgnoreCase("")) {
                            filterableString1 = distributorList1.get(i).getPartyName().trim();
                        } else {
                            filterableString1 = "";
                        }
                        if (distributorList1.get(i).getCityName() != null && !distributorList1.get(i).getCityName().equalsIgnoreCase("")) {
                            city = distributorList1.get(i).getCityName().trim();
                        } else {
                            city = "";
                        }
                        if (filterableString1.toLowerCase().contains(constraint) || city.toLowerCase().contains(constraint)) {
                            nlist.add(distributorList1.get(i));
                        }
                    }
                    filterResults.values = nlist;
                    filterResults.count = nlist.size();
                    return filterResults;
                } else {
                    return null;
                }
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (constraint != null && !constraint.toString().trim().equalsIgnoreCase("")) {
                    if (results.values != null) {
                        filteredDistributorList = (ArrayList<Party>) results.values;
                        notifyDataSetChanged();
                    }
                }
            }
        };
    }

    /**
     * Probes the table with LIMIT 1 only to learn whether the party has any cached location. If
     * rows exist, PartyLocationHolderProcessing reads them all. If there are none, it falls back
     * to the server when online and shows a toast otherwise. With no party selected, the probe
     * runs for ID -1.
     */
    private void getDistributorLocationListFromDatabase(int selectedDistributorID1) {
        // PartyID is compared as quoted text. PartyTypeID is fixed at '4', the type value the
        // insert task sets on the owner party for company executives and sales managers.
        String querys = "SELECT PartyLocationID FROM DistributorLocations WHERE PartyTypeID = '4' AND PartyID = '" + selectedDistributorID1 + "' LIMIT 1";
        DataHolder locationHolder = WBTea.mDBAdapter.read(querys);
        if (locationHolder != null && locationHolder.getmRow() != null && locationHolder.getmRow().size() > 0) {
            mPartyLocationHolderProcessing = new PartyLocationHolderProcessing();
            mPartyLocationHolderProcessing.execute();
        } else {
            if (utils.isConnectingToInternet(mActivity)) {
                partyLocationListAPICall();
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }
        }
    }


    /**
     * Requests the locations of selectedDistributorID as it is when this is called; the other
     * numeric arguments are passed unchanged. Only a success with at least one location leads
     * anywhere: the rows go to PartyLocationInsertProcessing. A success with none leaves
     * partyLocationList as it was, and other codes do nothing.
     */
    public void partyLocationListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface apiInterface = RetrofitClient.getApiEndPoint();
        Call<PartyLocationListPojo> call = apiInterface.partyLocationList(getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                2,
                4,
                selectedDistributorID,
                getString(R.string.lbl_mobile));
        call.enqueue(new Callback<PartyLocationListPojo>() {
            @Override
            public void onResponse(Call<PartyLocationListPojo> call, Response<PartyLocationListPojo> response) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();

                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getPartyLocations() != null && response.body().getPartyLocations().size() > 0) {

                                    // The handle lets onStop cancel the insert and mark the
                                    // locations for reload. Nothing is written locally until the
                                    // task runs.
                                    mPartyLocationInsertProcessing = new PartyLocationInsertProcessing(response.body().getPartyLocations());
                                    mPartyLocationInsertProcessing.execute();

                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                // Same session handling as in partyListAPICall.
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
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
            public void onFailure(Call<PartyLocationListPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Writes server locations into the local table off the main thread. Afterwards, if the table
     * now has rows for the party, it starts PartyLocationHolderProcessing to load them into the
     * dropdown. The loader is created in the constructor and shown in onPreExecute.
     */
    private class PartyLocationInsertProcessing extends AsyncTask<Void, Void, Boolean> {
        private CustomLoaderDialog mCustomLoaderDialog;
        private List<PartyLocation> mParties;

        private PartyLocationInsertProcessing(List<PartyLocation> mParties) {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            this.mParties = mParties;
        }

        @Override
        protected void onPreExecute() {
            // Shows the loader only if it is not already showing.
            if (mCustomLoaderDialog != null && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(Void... args) {
            if (mParties != null && mParties.size() > 0) {
                // Builds the owner party for the stored rows by role. Company executives and sales
                // managers use the selected party with type 4; distributor roles use the session
                // parent and its type. Any other role leaves the ID, name and type unset.
                Party party = new Party();

                if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_company_executive_role))) {
                    party.setPartyId(selectedDistributorID);
                    party.setPartyName(selectedPartyName);
                } else if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_executive_role)) ||
                        SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_role))) {
                    party.setPartyId(SessionManager.getParentPartyID());
                    party.setPartyName(SessionManager.getParentPartyName());

                } else if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_sales_manager_role))) {
                    party.setPartyId(selectedDistributorID);
                    party.setPartyName(selectedPartyName);
                }


                party.setPartyCode("");

                if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_company_executive_role))) {
                    party.setPartyTypeId(4);
                    party.setPartyTypeName("");
                } else if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_executive_role)) ||
                        SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_role))) {
                    party.setPartyTypeId(SessionManager.getParentPartyTypeID());
                    party.setPartyTypeName(SessionManager.getParentPartyTypeName());
                } else if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_sales_manager_role))) {
                    party.setPartyTypeId(4);
                    party.setPartyTypeName("");
                }

                utils.insertPartyLocationInDB(mParties, party);
            }
            // Returns true even when nothing was written, so onPostExecute, whenever it runs,
            // always probes the table.
            return true;
        }

        @Override
        protected void onCancelled(Boolean result) {
            // A cancelled task only hides its loader. The handle and the reload flag are managed
            // by onStop.
            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.hide();
            }
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // As in PartyLocationHolderProcessing, onStop then neither cancels nor reloads a
            // finished insert. Hides the loader before possibly starting the next task, which
            // shows its own loader.
            mPartyLocationInsertProcessing = null;
            if (success) {
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // The probe uses selectedDistributorID as it is when the task ends. If it finds no
                // rows, partyLocationList keeps its current value and no adapter is set.
                String querys = "SELECT PartyLocationID FROM DistributorLocations WHERE PartyTypeID = '4' AND PartyID = '" + selectedDistributorID + "' LIMIT 1";
                DataHolder locationHolder = WBTea.mDBAdapter.read(querys);
                if (locationHolder != null &&
                        locationHolder.getmRow() != null &&
                        locationHolder.getmRow().size() > 0) {
                    mPartyLocationHolderProcessing = new PartyLocationHolderProcessing();
                    mPartyLocationHolderProcessing.execute();
                }
            }
        }
    }

    /**
     * Loads every cached location of selectedDistributorID into a new partyLocationList on a
     * background thread, then binds that list to the location field on the main thread.
     */
    private class PartyLocationHolderProcessing extends AsyncTask<Void, Void, Boolean> {
        private CustomLoaderDialog mCustomLoaderDialog;

        @Override
        protected void onPreExecute() {
            // A new loader is made in each onPreExecute, since an AsyncTask instance runs only
            // once.
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);

        }

        @Override
        protected Boolean doInBackground(Void... args) {
            String querys = "SELECT * FROM DistributorLocations WHERE PartyTypeID = '4' AND PartyID = '" + selectedDistributorID + "'";
            DataHolder locationHolder = WBTea.mDBAdapter.read(querys);
            // partyLocationList is replaced only when rows exist. With no rows it keeps its
            // current contents.
            if (locationHolder != null && locationHolder.getmRow() != null && locationHolder.getmRow().size() > 0) {
                partyLocationList = new ArrayList<>();
                for (int i = 0; i < locationHolder.getmRow().size(); i++) {
                    PartyLocation partyLocation = new PartyLocation();
                    // Missing numeric columns become -1 and missing text columns become empty
                    // strings. IDs that are present are parsed from their stored text.
                    if (locationHolder.getmRow().get(i).get("PartyLocationID") != null) {
                        partyLocation.setPartyLocationId(Integer.parseInt(locationHolder.getmRow().get(i).get("PartyLocationID")));
                    } else {
                        partyLocation.setPartyLocationId(-1);
                    }
                    if (locationHolder.getmRow().get(i).get("LocationType") != null) {
                        partyLocation.setLocationType(locationHolder.getmRow().get(i).get("LocationType"));
                    } else {
                        partyLocation.setLocationType("");
                    }
                    if (locationHolder.getmRow().get(i).get("LocationName") != null) {
                        partyLocation.setLocationName(locationHolder.getmRow().get(i).get("LocationName"));
                    } else {
                        partyLocation.setLocationName("");
                    }
                    if (locationHolder.getmRow().get(i).get("LocationAddress") != null) {
                        partyLocation.setLocationAddress(locationHolder.getmRow().get(i).get("LocationAddress"));
                    } else {
                        partyLocation.setLocationAddress("");
                    }
                    if (locationHolder.getmRow().get(i).get("GSTIN") != null) {
                        partyLocation.setGSTIN(locationHolder.getmRow().get(i).get("GSTIN"));
                    } else {
                        partyLocation.setGSTIN("");
                    }
                    if (locationHolder.getmRow().get(i).get("LocationStateID") != null) {
                        partyLocation.setLocationStateId(Integer.parseInt(locationHolder.getmRow().get(i).get("LocationStateID")));
                    } else {
                        partyLocation.setLocationStateId(-1);
                    }
                    if (locationHolder.getmRow().get(i).get("LocationStateName") != null) {
                        partyLocation.setLocationStateName(locationHolder.getmRow().get(i).get("LocationStateName"));
                    } else {
                        partyLocation.setLocationStateName("");
                    }
                    partyLocationList.add(partyLocation);
                }
            }
            return true;
        }

        @Override
        protected void onCancelled(Boolean result) {
            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.hide();
            }
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // Clearing the handle first means a later onStop neither cancels this finished task
            // nor asks for a reload.
            mPartyLocationHolderProcessing = null;
            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.hide();
            }
            if (success) {
                // A single location is selected at once. With several, any earlier location text
                // and ID are cleared so that the user picks one.
                if (partyLocationList != null && partyLocationList.size() > 0) {
                    PartyLocationListAdapter dispatchListAdapter = new PartyLocationListAdapter(mActivity,
                            R.layout.spn_list_item, partyLocationList);
                    edtLocation.setThreshold(1);
                    edtLocation.setAdapter(dispatchListAdapter);
                    if (partyLocationList.size() == 1) {
                        edtLocation.clearFocus();
                        PartyLocation distributorLocation = partyLocationList.get(0);
                        setDistributorLocationData(distributorLocation);
                    } else {
                        edtLocation.setText("");
                        selectedDistributorLocationID = 0;
                    }
                }
            }
        }
    }

    /**
     * Copies the location's name into the field and its ID into selectedDistributorLocationID,
     * using 0 when the ID is null. A null location changes nothing.
     */
    private void setDistributorLocationData(PartyLocation distributorLocation) {
        if (distributorLocation != null) {
            if (distributorLocation.getLocationName() != null && !distributorLocation.getLocationName().equalsIgnoreCase("")) {
                edtLocation.setText(distributorLocation.getLocationName());
            } else {
                edtLocation.setText("");
            }
            if (distributorLocation.getPartyLocationId() != null) {
                selectedDistributorLocationID = distributorLocation.getPartyLocationId();
            } else {
                selectedDistributorLocationID = 0;
            }
        }
    }

    /**
     * Same structure as DistributorListAdapter, over filteredPartyLocationList. Its filter never
     * returns null, and a null or empty constraint keeps every location.
     */
    private class PartyLocationListAdapter extends ArrayAdapter<PartyLocation> {
        public PartyLocationListAdapter(Context context, int resource, ArrayList<PartyLocation> items) {
            super(context, resource, resource, items);
            filteredPartyLocationList = new ArrayList<>();
            filteredPartyLocationList.addAll(items);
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
            PartyLocation distributorLocation = filteredPartyLocationList.get(position);
            if (distributorLocation != null) {
                TextView textview = (TextView) view.findViewById(R.id.tvName);
                if (distributorLocation.getLocationName() != null && !distributorLocation.getLocationName().trim().equalsIgnoreCase("")) {
                    textview.setText(distributorLocation.getLocationName().trim());
                }
            }

            return view;
        }

        @Override
        public int getCount() {
            if (filteredPartyLocationList != null) {
                return filteredPartyLocationList.size();
            } else {
                return 0;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public PartyLocation getItem(int position) {
            return filteredPartyLocationList.get(position);
        }

        @NonNull
        @Override
        public Filter getFilter() {
            return nameFilter;
        }

        Filter nameFilter = new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // Returns the stored name untrimmed, which is the form the Generate Report
                // location check compares with.
                return ((PartyLocation) resultValue).getLocationName();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null constraint becomes "", which every name contains.
                if (constraint != null) {
                    constraint = constraint.toString().toLowerCase();
                } else {
                    constraint = "";
                }
                FilterResults filterResults = new FilterResults();
                List<PartyLocation> locationList1 = partyLocationList;
                int count = locationList1.size();
                final List<PartyLocation> nlist = new ArrayList<>(count);

                String filterableString;
                for (int i = 0; i < count; i++) {
                    filterableString = "" + (locationList1.get(i)).getLocationName();
                    if (filterableString.toLowerCase().contains(constraint)) {
                        nlist.add(locationList1.get(i));
                    }
                }
                filterResults.values = nlist;
                filterResults.count = nlist.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Always replaces the shown list, including with an empty match list.
                filteredPartyLocationList = (ArrayList<PartyLocation>) results.values;
                notifyDataSetChanged();
            }
        };
    }


    /**
     * Fetches the product dropdown list. The request carries no party, so the list does not change
     * with the chosen party. A -1 code is handled as in partyListAPICall; other codes leave
     * mProductDropdown as it was, and missing fields or failures show a toast.
     */
    public void productListDropdownAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        ApiInterface apiInterface = RetrofitClient.getApiEndPoint();
        Call<ProductListDropdownPojo> call = apiInterface.getProductAutoCompleteList(getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), getString(R.string.lbl_mobile));
        call.enqueue(new Callback<ProductListDropdownPojo>() {
            @Override
            public void onResponse(Call<ProductListDropdownPojo> call, Response<ProductListDropdownPojo> response) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getProduct() != null && response.body().getProduct().size() > 0) {
                                    mProductDropdown = new ArrayList<>();
                                    // The response list is cast to ArrayList, so it must be one at
                                    // runtime for this line to succeed.
                                    mProductDropdown = (ArrayList<ProductDropdown>) response.body().getProduct();
                                    if (mProductDropdown != null && mProductDropdown.size() > 0) {
                                        ProductListAdapter productListAdapter = new ProductListAdapter(mActivity,
                                                R.layout.spn_list_item, mProductDropdown);
                                        edtProduct.setThreshold(1);
                                        edtProduct.setAdapter(productListAdapter);
                                    }
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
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
            public void onFailure(Call<ProductListDropdownPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Same pattern as DistributorListAdapter, over filteredProductDropdownList. A blank constraint
     * returns null, so the dropdown keeps its last rows.
     */
    private class ProductListAdapter extends ArrayAdapter<ProductDropdown> {
        public ProductListAdapter(Context context, int resource, ArrayList<ProductDropdown> items) {
            super(context, resource, resource, items);
            filteredProductDropdownList = new ArrayList<>();
            filteredProductDropdownList.addAll(items);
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
            ProductDropdown product = filteredProductDropdownList.get(position);
            if (product != null) {
                TextView textview = (TextView) view.findViewById(R.id.tvName);
                if (product.getPRODUCTDESCRIPTION() != null && !product.getPRODUCTDESCRIPTION().trim().equalsIgnoreCase("")) {
                    textview.setText(product.getPRODUCTDESCRIPTION().trim());
                }
            }

            return view;
        }

        @Override
        public int getCount() {
            if (filteredProductDropdownList != null) {
                return filteredProductDropdownList.size();
            } else {
                return 0;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public ProductDropdown getItem(int position) {
            return filteredProductDropdownList.get(position);
        }

        @NonNull
        @Override
        public Filter getFilter() {
            return nameFilter;
        }

        Filter nameFilter = new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // Puts the untrimmed description in the field. The edtProduct click listener then
                // rewrites it trimmed through setProductData.
                return ((ProductDropdown) resultValue).getPRODUCTDESCRIPTION();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                if (constraint != null && !constraint.toString().trim().equalsIgnoreCase("")) {
                    constraint = constraint.toString().toLowerCase();
                    FilterResults filterResults = new FilterResults();
                    List<ProductDropdown> productList1 = mProductDropdown;
                    int count = productList1.size();
                    final List<ProductDropdown> nlist = new ArrayList<>(count);

                    String filterableString;
                    for (int i = 0; i < count; i++) {
                        // Matches the lowercased constraint anywhere in the lowercased
                        // description, so "gr" keeps any description that contains "Gr" or "gr".
                        filterableString = "" + (productList1.get(i)).getPRODUCTDESCRIPTION();
                        if (filterableString.toLowerCase().contains(constraint)) {
                            nlist.add(productList1.get(i));
                        }
                    }
                    filterResults.values = nlist;
                    filterResults.count = nlist.size();
                    return filterResults;
                } else {
                    return null;
                }
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (constraint != null && !constraint.toString().trim().equalsIgnoreCase("")) {
                    if (results.values != null) {
                        filteredProductDropdownList = (ArrayList<ProductDropdown>) results.values;
                        notifyDataSetChanged();
                    }
                }
            }
        };
    }

    /**
     * Fills edtProduct and selectedProductName with the trimmed description, and selectedProductId
     * with the ID, or 0 when it is null. An empty description clears the field but keeps the
     * previous name. A null product changes nothing.
     */
    private void setProductData(ProductDropdown product) {
        if (product != null) {
            if (product.getPRODUCTDESCRIPTION() != null && !product.getPRODUCTDESCRIPTION().equalsIgnoreCase("")) {
                edtProduct.setText(product.getPRODUCTDESCRIPTION().trim());
                selectedProductName = product.getPRODUCTDESCRIPTION().trim();
            } else {
                edtProduct.setText("");
            }
            if (product.getProductId() != null) {
                selectedProductId = product.getProductId();
            } else {
                selectedProductId = 0;
            }
        }
    }


    /**
     * Fetches the customers of a party for customer ledger mode. Company executives and sales
     * managers use selectedDistributorID; other roles use their session parent. The other numeric
     * argument is passed unchanged. A success with customers rebinds edtProduct, while a success
     * with none leaves customerList and the adapter as they were.
     */
    public void customerListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface apiInterface = RetrofitClient.getApiEndPoint();

        int myselectedDistributorID = -1;
        if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_company_executive_role))) {
            myselectedDistributorID = selectedDistributorID;
        } else if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_sales_manager_role))) {
            myselectedDistributorID = selectedDistributorID;
        } else {
            myselectedDistributorID = SessionManager.getParentPartyID();
        }
        Call<CustomerListPojo> call = apiInterface.customerList(getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                1,
                myselectedDistributorID,
                getString(R.string.lbl_mobile));
        call.enqueue(new Callback<CustomerListPojo>() {
            @Override
            public void onResponse(Call<CustomerListPojo> call, Response<CustomerListPojo> response) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getDistributors() != null && response.body().getDistributors().size() > 0) {
                                    customerList = new ArrayList<>();
                                    customerList.addAll(response.body().getDistributors());
                                    if (customerList != null && customerList.size() > 0) {
                                        CustomerListAdapter productListAdapter = new CustomerListAdapter(mActivity,
                                                R.layout.spn_list_item, customerList);
                                        // The customer adapter replaces whatever adapter
                                        // edtProduct had, so typing in that field then searches
                                        // customers.
                                        edtProduct.setThreshold(1);
                                        edtProduct.setAdapter(productListAdapter);
                                        // One customer is selected at once. With several, the
                                        // field and the customer ID and name are cleared, so no
                                        // earlier customer stays selected.
                                        if (customerList.size() == 1) {
                                            edtProduct.clearFocus();
                                            Distributor distributor = customerList.get(0);
                                            setDistributorData(distributor);
                                        } else {
                                            edtProduct.setText("");
                                            selectedCustomerID = 0;
                                            selectedCustomerName = "";
                                        }
                                    }
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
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
            public void onFailure(Call<CustomerListPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }


    /**
     * Same pattern over filteredCustomerList. Like the location filter, it never returns null, and
     * a null or empty constraint keeps every customer.
     */
    private class CustomerListAdapter extends ArrayAdapter<Distributor> {
        public CustomerListAdapter(Context context, int resource, ArrayList<Distributor> items) {
            super(context, resource, resource, items);
            filteredCustomerList = new ArrayList<>();
            filteredCustomerList.addAll(items);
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
            Distributor customer = filteredCustomerList.get(position);
            if (customer != null) {
                TextView textview = (TextView) view.findViewById(R.id.tvName);
                if (customer.getPartyName() != null && !customer.getPartyName().trim().equalsIgnoreCase("")) {
                    textview.setText(customer.getPartyName().trim());
                }
            }

            return view;
        }

        @Override
        public int getCount() {
            if (filteredCustomerList != null) {
                return filteredCustomerList.size();
            } else {
                return 0;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Distributor getItem(int position) {
            return filteredCustomerList.get(position);
        }

        @NonNull
        @Override
        public Filter getFilter() {
            return nameFilter;
        }

        Filter nameFilter = new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // Puts the trimmed name in the field, which matches what
                // setDistributorData(Distributor) writes afterwards.
                return ((Distributor) resultValue).getPartyName().trim();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                if (constraint != null) {
                    constraint = constraint.toString().toLowerCase();
                } else {
                    constraint = "";
                }
                FilterResults filterResults = new FilterResults();
                List<Distributor> customerList1 = customerList;
                int count = customerList1.size();
                final List<Distributor> nlist = new ArrayList<>(count);

                String filterableString = "";
                for (int i = 0; i < count; i++) {
                    if (customerList1.get(i).getPartyName() != null && !customerList1.get(i).getPartyName().trim().equalsIgnoreCase("")) {
                        filterableString = customerList1.get(i).getPartyName().trim();
                    }
                    if (filterableString.toLowerCase().contains(constraint)) {
                        nlist.add(customerList1.get(i));
                    }
                }
                filterResults.values = nlist;
                filterResults.count = nlist.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Always replaces the shown list, including with an empty match list.
                filteredCustomerList = (ArrayList<Distributor>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Reads the whole DistributorMaster table; onCreate calls this only for company executives.
     * Rows fill distributorList and the dropdown without a server call from here. An empty table
     * falls back to the server when online.
     */
    private void getDistributorListFromDatabase() {
        DataHolder holder = WBTea.mDBAdapter.read("SELECT * FROM DistributorMaster");
        if (holder != null && holder.getmRow() != null && holder.getmRow().size() > 0) {
            setDistributorListToArrayList(holder);
        } else {
            if (utils.isConnectingToInternet(mActivity)) {
                partyListAPICall();
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }
        }
    }

    /**
     * Builds Party objects from cached rows. PartyID is parsed from a string and falls back to -1.
     * A party cached without a city shows only its name.
     */
    private void setDistributorListToArrayList(DataHolder holder) {
        // Replaces distributorList outright, so a second call does not append to the old list.
        distributorList = new ArrayList<>();
        for (int i = 0; i < holder.getmRow().size(); i++) {
            Party distributor = new Party();
            if (holder.getmRow().get(i).get("PartyID") != null) {
                distributor.setPartyId(Integer.parseInt(holder.getmRow().get(i).get("PartyID")));
            } else {
                distributor.setPartyId(-1);
            }
            if (holder.getmRow().get(i).get("PartyName") != null) {
                distributor.setPartyName(holder.getmRow().get(i).get("PartyName"));
            } else {
                distributor.setPartyName("");
            }
            if (holder.getmRow().get(i).get("PartyCode") != null) {
                distributor.setPartyCode(holder.getmRow().get(i).get("PartyCode"));
            } else {
                distributor.setPartyCode("");
            }
            // CityName is copied as stored, null included. The display, filter and match code
            // treat a null city the same as an empty one.
            distributor.setCityName(holder.getmRow().get(i).get("CityName"));
            distributorList.add(distributor);
        }
        // The adapter copies the list into filteredDistributorList, so typing in the party field
        // searches these cached parties.
        if (distributorList.size() > 0) {
            DistributorListAdapter dispatchListAdapter = new DistributorListAdapter(mActivity,
                    R.layout.spn_list_item, distributorList);
            edtParty.setThreshold(1);
            edtParty.setAdapter(dispatchListAdapter);
        }
    }

    /**
     * Fills edtProduct, selectedCustomerName and selectedCustomerID, and leaves the party as it
     * was. An empty name clears the field but keeps the previous customer name. A null ID becomes
     * 0, and a null customer changes nothing.
     */
    private void setDistributorData(Distributor customer) {
        if (customer != null) {
            if (customer.getPartyName() != null && !customer.getPartyName().trim().equalsIgnoreCase("")) {
                edtProduct.setText(customer.getPartyName().trim());
                selectedCustomerName = customer.getPartyName().trim();
            } else {
                edtProduct.setText("");
            }
            if (customer.getPartyId() != null) {
                selectedCustomerID = customer.getPartyId();
            } else {
                selectedCustomerID = 0;
            }
        }
    }
}
