/*
 * Builds the header of a sales invoice and its priced lines, then passes both to
 * SelectedProductListSIActivity. onCreate fills the date, a provisional number and, for
 * distributor roles, the session's vendor; pickers started for a result fill the rest of the
 * header through onActivityResult and the set…Data methods. Choosing the vendor location loads its
 * stock into productList. Tapping a product runs addProduct, which gets the product's details from
 * the server (or from local tables offline); buildLine and priceLine price it, and findSchemes and
 * offerSchemes add its schemes and free lines before it joins getLines(). The lines and the two
 * static scheme lists are shared with the next screens, so onCreate empties them, and subclasses
 * reshape the document through the protected hooks.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.baseclasses.BaseAppCompatActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.OnSingleClickListener;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.pojo.User;
import com.gartetro.waghbakri.sfa.adapters.RadioAdapter;
import com.gartetro.waghbakri.sfa.adapters.SalesProductListAdapter;
import com.gartetro.waghbakri.sfa.adapters.SchemeAdapter;
import com.gartetro.waghbakri.sfa.pojo.ApplicableScheme;
import com.gartetro.waghbakri.sfa.pojo.Batch;
import com.gartetro.waghbakri.sfa.pojo.Beat;
import com.gartetro.waghbakri.sfa.pojo.Discount;
import com.gartetro.waghbakri.sfa.pojo.DistributorLocationWiseProduct;
import com.gartetro.waghbakri.sfa.pojo.InvoiceSchemeTrans;
import com.gartetro.waghbakri.sfa.pojo.InvoiceType;
import com.gartetro.waghbakri.sfa.pojo.ItemDetailPojo;
import com.gartetro.waghbakri.sfa.pojo.Margin;
import com.gartetro.waghbakri.sfa.pojo.POnPSchemeTrans;
import com.gartetro.waghbakri.sfa.pojo.Party;
import com.gartetro.waghbakri.sfa.pojo.PartyLocation;
import com.gartetro.waghbakri.sfa.pojo.PartyLocationListPojo;
import com.gartetro.waghbakri.sfa.pojo.Retailer;
import com.gartetro.waghbakri.sfa.pojo.SalesInvoiceTrans;
import com.gartetro.waghbakri.sfa.pojo.SalesInvoiceTypePojo;
import com.gartetro.waghbakri.sfa.pojo.SalesProductListPojo;
import com.gartetro.waghbakri.sfa.pojo.SchemeDetailPojo;
import com.gartetro.waghbakri.sfa.pojo.SchemeProduct;
import com.gartetro.waghbakri.sfa.pojo.Tax;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description: Creates a sales invoice. The header: invoice date and type, the vendor and its
 * location (the session's party and chosen van for the distributor roles), the customer and its
 * location, the sales executive and the beat. Once the vendor location is known its products are
 * listed with their stock; a product added with a quantity becomes a priced line (taxes by the
 * two locations' states, trade and tax discounts, as SelectedProductListSIActivity prices them)
 * with the schemes that apply to it, in selectedProductList. Next opens
 * SelectedProductListSIActivity with the header; its OK result closes this screen with
 * resultCode 9 and the InvoiceEntryNumber.
 * <p>
 * CreateReplacementActivity extends this screen for replacements and sales returns.
 */
public class CreateSalesInvoiceActivity extends BaseAppCompatActivity implements Constants {

    /**
     * Product-on-product scheme rows of the invoice being made; SelectedProductListSIActivity
     * empties both on each refresh.
     */
    public static ArrayList<POnPSchemeTrans> ponPTrans = new ArrayList<>();
    /**
     * Kept beside ponPTrans and emptied with it in onCreate, so a new document never starts with
     * applied rows left from an earlier one.
     */
    public static ArrayList<POnPSchemeTrans> appliedPOnPTrans = new ArrayList<>();

    /**
     * Set to this in onCreate before any view or listener is made; the listeners, dialogs and
     * callbacks use it as their context, and subclasses see it as this type.
     */
    protected CreateSalesInvoiceActivity mActivity;
    /**
     * Made in onCreate before the permission check, which already needs it; every connection
     * check, rounding and session call on this screen goes through this one instance.
     */
    protected Utils utils;

    private Toolbar toolbar;
    private ImageView ivBack, ivSearchVendor, ivSearchVendorLocation, ivSearchCustomer, ivSearchCustomerLocation,
            ivSearchSalesExecutive, ivSearchBeat;
    protected TextView tvTitle, tvInvoiceDateValue, tvInvoiceNoValue, tvBillToBill, tvNoDataFound;
    /**
     * The pickers fill these fields, and their selected values live in the fields below. The views
     * only show text.
     */
    protected AutoCompleteTextView edtVendor, edtVendorLocation, edtCustomer, edtCustomerLocation, edtSalesExecutive, edtBeat;
    protected Spinner spnInvoiceType;
    /**
     * Subclasses reach these rows to show or hide parts of the header; this screen leaves them as
     * the layout has them.
     */
    protected RelativeLayout relInvoiceType, relVendor, relVendorLocation, relSalesExecutive, relBeat, relSalesOrderReferenceNo;
    protected LinearLayout layoutProducts;
    private EditText edtSearch, edtSalesOrderReferenceNo;
    private RecyclerView listData;
    protected Button btnNext;

    /**
     * Request codes of the pickers; onActivityResult tells the answers apart by them alone, so
     * each must stay distinct. They are protected fields, so subclasses read and compare the same
     * values.
     */
    protected int REQUEST_CODE_DISTRIBUTOR_LIST = 1;
    protected int REQUEST_CODE_CUSTOMER_LOCATION = 2;
    protected int REQUEST_CODE_RETAILER = 3;
    protected int REQUEST_CODE_SALES_EXECUTIVE = 5;
    protected int REQUEST_CODE_BEAT_LIST = 11;
    protected int REQUEST_CODE_VENDOR_LOCATION = 12;
    /**
     * Also sent back to the caller as the "resultCode" extra by finishCreated; isCreateRequest
     * compares request codes against it.
     */
    protected int REQUEST_CODE_CREATE_SALES_INVOICE = 9;

    /**
     * -1 for an id and "" for a text mean not chosen.
     */
    protected int selectedVendorID = -1;
    protected String selectedVendorName = "";
    protected PartyLocation selectedVendorLocation = null;
    protected int selectedRetailerID = -1;
    protected String selectedRetailerName = "";
    protected PartyLocation selectedCustomerLocation = null;
    protected int selectedSalesExecutiveID = -1;
    protected String selectedSalesExecutiveName = "";
    protected String selectedBeatID = "", selectedBeatCode = "", selectedBeatDescription = "";
    /**
     * Filled from the customer: picked, read from PartyMaster, or sent by the beat plan. Next
     * refuses while it is -1, and offline this id picks the margin row in itemDetailFromDatabase.
     */
    protected int retailerSalesChannelID = -1;
    protected String retailerSalesChannelName = "";
    /**
     * isTCSDeduct and tCSRate come from the customer and are only passed on in headerIntent;
     * nothing on this screen prices with them.
     */
    protected Boolean isTCSDeduct = false;
    protected Double tCSRate = 0.0;
    /**
     * Formatted with WBTea.sdf_date. The same text goes to the server calls and is parsed back in
     * schemesFromDatabase, so it must stay in that format.
     */
    protected String selectedDate = "";
    /**
     * "0" is the placeholder type, which SelectedProductListSIActivity refuses.
     */
    protected String selectedInvoiceTypeID = "0";
    protected String selectedInvoiceTypeName = "";
    /**
     * Index 0 holds the "Select" placeholder once setInvoiceTypes has run; spinner positions match
     * this list one to one.
     */
    protected ArrayList<InvoiceType> invoiceTypeList = new ArrayList<>();

    /**
     * calendarDate holds the chosen invoice date; calendarMinDate is one day before the opening
     * moment and bounds the picker from below.
     */
    protected Calendar calendarDate, calendarMinDate;
    /**
     * The next local number of this document type and the moment the screen opened; they make the
     * provisional number under which an offline document is kept.
     */
    protected String invoiceId = "1";
    /**
     * Set once in onCreate and never changed, so picking another invoice date later leaves the
     * provisional number as it was.
     */
    protected long currentTime;

    /**
     * loadProducts replaces this list rather than refilling it, so the adapter holding the old
     * list must be rebuilt through showProducts.
     */
    protected ArrayList<DistributorLocationWiseProduct> productList = new ArrayList<>();
    /**
     * Null until showProducts first runs; the search watcher and markAddedProducts both check for
     * that.
     */
    protected SalesProductListAdapter productListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature is requested before setContentView, since Android needs features set
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_create_sales_invoice);
        mActivity = this;
        utils = new Utils();
        // Asks for permissions only while the shared flag says some are still missing; the screen
        // goes on either way.
        if (!WBTea.allPermissionGranted) {
            utils.checkForPermission(mActivity);
        }
        // findViews must come first: setSessionParty, receiveIntent and loadProducts write into
        // the views it finds, and loadProducts checks the visibility it sets on layoutProducts.
        findViews();
        setSupportActionBar(toolbar);
        // A new document starts with no lines.
        getLines().clear();
        // All clearing happens before setSessionParty, because that can already load products and
        // mark them against the lines.
        ponPTrans.clear();
        appliedPOnPTrans.clear();

        calendarDate = Calendar.getInstance();
        calendarMinDate = Calendar.getInstance();
        // The picker allows yesterday at the earliest and the present moment at the latest: a
        // screen opened on the 10th accepts only the 9th and the 10th.
        calendarMinDate.add(Calendar.DATE, -1);
        selectedDate = WBTea.sdf_date.format(calendarDate.getTime());
        tvInvoiceDateValue.setText(selectedDate);
        currentTime = calendarDate.getTimeInMillis();
        // documentCode() is a hook, so replacements and returns number their own document type;
        // the number is read once here and not again.
        invoiceId = nextInvoiceNumber(documentCode());
        // No location is known yet, so the shown number has an empty location part, e.g.
        // "SI__1700000000000"; setVendorLocationData shows it again once a location is set.
        tvInvoiceNoValue.setText(provisionalNumber());

        // setSessionParty runs before loadInvoiceTypes, which sends selectedVendorID; at this
        // point only the session can have filled it.
        setSessionParty();
        // receiveIntent comes after setSessionParty, so the beat plan's customer is read once the
        // vendor is known.
        receiveIntent();
        loadInvoiceTypes();

        tvInvoiceDateValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the date already chosen, not on today.
                DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity, dateSetListener,
                        calendarDate.get(Calendar.YEAR), calendarDate.get(Calendar.MONTH), calendarDate.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.getDatePicker().setMinDate(calendarMinDate.getTimeInMillis());
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                datePickerDialog.show();
            }
        });

        // Hidden for the distributor roles, whose vendor comes from the session.
        ivSearchVendor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mActivity, DistributorListActivity.class), REQUEST_CODE_DISTRIBUTOR_LIST);
            }
        });
        ivSearchVendorLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A vendor's locations are listed per distributor, so a vendor must be chosen
                // first; the "type" extra is sent empty.
                if (selectedVendorID != -1) {
                    Intent intent = new Intent(mActivity, DistributorLocationListActivity2.class);
                    intent.putExtra("selectedDistributorID", selectedVendorID);
                    intent.putExtra("type", "");
                    startActivityForResult(intent, REQUEST_CODE_VENDOR_LOCATION);
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_distributor_first));
                }
            }
        });
        ivSearchCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mActivity, RetailerListActivity.class), REQUEST_CODE_RETAILER);
            }
        });
        ivSearchCustomerLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Customer locations are listed per customer, so a customer must be chosen first.
                if (selectedRetailerID != -1) {
                    Intent intent = new Intent(mActivity, RetailerLocationListActivity.class);
                    intent.putExtra("selectedRetailerID", selectedRetailerID);
                    startActivityForResult(intent, REQUEST_CODE_CUSTOMER_LOCATION);
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_customer));
                }
            }
        });
        ivSearchSalesExecutive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The executives are those of the chosen distributor, so the vendor comes first
                // here too.
                if (selectedVendorID != -1) {
                    Intent intent = new Intent(mActivity, DistributorExecutiveListActivity.class);
                    intent.putExtra("selectedDistributorID", selectedVendorID);
                    startActivityForResult(intent, REQUEST_CODE_SALES_EXECUTIVE);
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_distributor_first));
                }
            }
        });
        ivSearchBeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sent even while selectedVendorID is still -1; the beat list then receives that
                // -1.
                Intent intent = new Intent(mActivity, BeatListActivity.class);
                intent.putExtra("selectedDistributorID", selectedVendorID);
                startActivityForResult(intent, REQUEST_CODE_BEAT_LIST);
            }
        });

        spnInvoiceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions match invoiceTypeList because setInvoiceTypes builds the spinner's
                // names from it in order; the guard keeps any other position from indexing past
                // the list.
                if (position < invoiceTypeList.size()) {
                    selectedInvoiceTypeID = invoiceTypeList.get(position).getInvoiceTypeId();
                    selectedInvoiceTypeName = invoiceTypeList.get(position).getInvoiceTypeName();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing before the first product list is shown filters nothing, since no adapter
                // exists yet.
                if (productListAdapter != null) {
                    productListAdapter.getFilter().filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        btnNext.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The checks run in this order and the first failing one is told.
                if (!utils.validateFinancialYear()) {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_invalid_year_key));
                } else if (selectedVendorID == -1) {
                    // A vendor id without a location still fails the next check; a location
                    // without an id counts as not chosen.
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_vendor));
                } else if (selectedVendorLocation == null || selectedVendorLocation.getPartyLocationId() == null) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_vendor_location));
                } else if (selectedRetailerID == -1) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_customer));
                } else if (selectedCustomerLocation == null || selectedCustomerLocation.getPartyLocationId() == null) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_customer_location));
                } else if (selectedSalesExecutiveID == -1) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_sales_executive));
                } else if (retailerSalesChannelID == -1) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_sales_channel_not_found));
                } else if (selectedInvoiceTypeID == null || selectedInvoiceTypeID.equalsIgnoreCase("0")) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_invoice_type));
                } else if (checkOtherDetails()) {
                    openNextScreen();
                }
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button and the system back press both cancel, so the caller gets
                // RESULT_CANCELED and no entry number.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lines removed on the next screens free their products again.
        markAddedProducts();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that was cancelled or returned no data changes nothing. The create screen is
        // the exception: RESULT_OK without data still closes this screen as created, only without
        // an entry number.
        if (resultCode != RESULT_OK || data == null) {
            if (resultCode == RESULT_OK && isCreateRequest(requestCode)) {
                finishCreated(requestCode, null);
            }
            return;
        }
        // Each picker returns its choice as a Serializable extra under its own key; each setter
        // ignores a null or id-less value.
        if (requestCode == REQUEST_CODE_DISTRIBUTOR_LIST) {
            setDistributorData((Party) data.getSerializableExtra("selectedDistributor"));
        } else if (requestCode == REQUEST_CODE_VENDOR_LOCATION) {
            setVendorLocationData((PartyLocation) data.getSerializableExtra("selectedLocation"));
        } else if (requestCode == REQUEST_CODE_RETAILER) {
            setRetailerData((Retailer) data.getSerializableExtra("selectedRetailer"));
        } else if (requestCode == REQUEST_CODE_CUSTOMER_LOCATION) {
            setCustomerLocationData((PartyLocation) data.getSerializableExtra("selectedLocation"));
        } else if (requestCode == REQUEST_CODE_SALES_EXECUTIVE) {
            User user = (User) data.getSerializableExtra("selectedExecutive");
            // An executive without an id is ignored; the name falls back from the full name to the
            // user name, then to an empty text.
            if (user != null && user.getUserID() != null) {
                selectedSalesExecutiveID = user.getUserID();
                selectedSalesExecutiveName = user.getFullName() != null ? user.getFullName().trim() : (user.getUserName() != null ? user.getUserName().trim() : "");
                edtSalesExecutive.setText(selectedSalesExecutiveName);
            }
        } else if (requestCode == REQUEST_CODE_BEAT_LIST) {
            setBeatData((Beat) data.getSerializableExtra("selectedBeat"));
        } else if (isCreateRequest(requestCode)) {
            // The entry number is read only when extras exist; finishCreated drops it when it is
            // null or empty.
            finishCreated(requestCode, data.getExtras() != null ? data.getExtras().getString("InvoiceEntryNumber") : null);
        }
    }

    @Override
    public void onBackPressed() {
        // Sets the result explicitly before finishing, the same as the back icon.
        setResult(RESULT_CANCELED);
        finish();
    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        // Subclasses can set their own title after this, since findViews runs first in onCreate.
        tvTitle.setText(getString(R.string.lbl_create_sales_invoice));
        tvInvoiceDateValue = findViewById(R.id.tvInvoiceDateValue);
        tvInvoiceNoValue = findViewById(R.id.tvInvoiceNoValue);
        tvBillToBill = findViewById(R.id.tvBillToBill);
        // Hidden until setRetailerFromDatabase finds a bill-to-bill customer.
        tvBillToBill.setVisibility(View.GONE);
        relInvoiceType = findViewById(R.id.relInvoiceType);
        spnInvoiceType = findViewById(R.id.spnInvoiceType);
        relVendor = findViewById(R.id.relVendor);
        relVendorLocation = findViewById(R.id.relVendorLocation);
        relSalesExecutive = findViewById(R.id.relSalesExecutive);
        relBeat = findViewById(R.id.relBeat);
        relSalesOrderReferenceNo = findViewById(R.id.relSalesOrderReferenceNo);
        edtSalesOrderReferenceNo = findViewById(R.id.edtSalesOrderReferenceNo);
        edtVendor = findViewById(R.id.edtVendor);
        edtVendorLocation = findViewById(R.id.edtVendorLocation);
        edtCustomer = findViewById(R.id.edtCustomer);
        edtCustomerLocation = findViewById(R.id.edtCustomerLocation);
        edtSalesExecutive = findViewById(R.id.edtSalesExecutive);
        edtBeat = findViewById(R.id.edtBeat);
        ivSearchVendor = findViewById(R.id.ivSearchVendor);
        ivSearchVendorLocation = findViewById(R.id.ivSearchVendorLocation);
        ivSearchCustomer = findViewById(R.id.ivSearchCustomer);
        ivSearchCustomerLocation = findViewById(R.id.ivSearchCustomerLocation);
        ivSearchSalesExecutive = findViewById(R.id.ivSearchSalesExecutive);
        ivSearchBeat = findViewById(R.id.ivSearchBeat);
        // The pickers fill these fields; they are not typed in.
        for (AutoCompleteTextView field : new AutoCompleteTextView[]{edtVendor, edtVendorLocation, edtCustomer,
                edtCustomerLocation, edtSalesExecutive, edtBeat}) {
            // Without focus the keyboard never opens on them, so their text changes only through
            // the set…Data methods.
            field.setFocusable(false);
        }
        // The spinners of the goods issue header are not used here.
        findViewById(R.id.spnVendorLocation).setVisibility(View.GONE);
        findViewById(R.id.spnCustomerLocation).setVisibility(View.GONE);
        findViewById(R.id.spnSalesExecutive).setVisibility(View.GONE);
        // The payment receipt button of the shared layout has no use on this screen.
        findViewById(R.id.btnCreatePaymentReceipt).setVisibility(View.GONE);
        layoutProducts = findViewById(R.id.layoutProducts);
        // showsProducts() is called here, during onCreate, so an override must not depend on state
        // set later in onCreate; loadProducts reads this visibility to decide whether to load at
        // all.
        layoutProducts.setVisibility(showsProducts() ? View.VISIBLE : View.GONE);
        edtSearch = findViewById(R.id.edtSearch);
        // The hint names product and batch number, the two texts the product filter matches.
        edtSearch.setHint(getString(R.string.lbl_product_name_batch_no));
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(getString(R.string.lbl_no_products_found));
        listData = findViewById(R.id.listData);
        listData.setLayoutManager(new LinearLayoutManager(mActivity));
        listData.setItemAnimator(new DefaultItemAnimator());
        btnNext = findViewById(R.id.btnNext);
    }

    /**
     * @Description: The customer, its sales channel, location and beat that the beat plan sends.
     */
    private void receiveIntent() {
        // A screen opened without extras keeps only what the session gave the header.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        Bundle extras = getIntent().getExtras();
        if (extras.containsKey("selectedCustomerID")) {
            // The customer is read first, so the channel extras below override the channel from
            // PartyMaster; e.g. a row with channel 3 and an extra of 5 leaves 5.
            setRetailerFromDatabase(extras.getInt("selectedCustomerID"));
        }
        if (extras.containsKey("retailerSalesChannelID")) {
            retailerSalesChannelID = extras.getInt("retailerSalesChannelID");
        }
        if (extras.containsKey("retailerSalesChannelName") && extras.getString("retailerSalesChannelName") != null) {
            retailerSalesChannelName = extras.getString("retailerSalesChannelName");
        }
        // A beat set here is kept when a customer is picked later, since setRetailerData only
        // fills an empty beat.
        if (extras.containsKey("selectedBeatID") && extras.getString("selectedBeatID") != null) {
            selectedBeatID = extras.getString("selectedBeatID");
        }
        if (extras.containsKey("selectedBeatCode") && extras.getString("selectedBeatCode") != null) {
            selectedBeatCode = extras.getString("selectedBeatCode");
            // The field shows the beat code; the description is only filled by the beat picker.
            edtBeat.setText(selectedBeatCode);
        }
    }

    /**
     * @Description: For the distributor roles the vendor is the session's party and is not
     * picked; the distributor executive is also the sales executive, selling from the van chosen at
     * the start of the day.
     */
    private void setSessionParty() {
        String role = SessionManager.getRoleID();
        // The role is compared without case against the two role labels; any other role picks
        // vendor and executive on this screen.
        if (role.equalsIgnoreCase(getString(R.string.lbl_distributor_executive_role))
                || role.equalsIgnoreCase(getString(R.string.lbl_distributor_role))) {
            // The vendor is the session's parent party, and its picker is hidden so it cannot be
            // changed.
            selectedVendorID = SessionManager.getParentPartyID();
            selectedVendorName = SessionManager.getParentPartyName();
            edtVendor.setText(selectedVendorName);
            ivSearchVendor.setVisibility(View.GONE);
            // Only the distributor executive is also fixed as the sales executive; a distributor
            // still picks one.
            if (role.equalsIgnoreCase(getString(R.string.lbl_distributor_executive_role))) {
                selectedSalesExecutiveID = SessionManager.getUserId();
                selectedSalesExecutiveName = SessionManager.getFullName();
                edtSalesExecutive.setText(selectedSalesExecutiveName);
                ivSearchSalesExecutive.setVisibility(View.GONE);
                // -1 means no van was loaded for the day, and then the vendor location is left for
                // the picker.
                if (SessionManager.getLastLoadedVanID() != -1) {
                    // setVendorLocationData also loads the van's stock, so a distributor
                    // executive's product list can fill while onCreate is still running.
                    setVendorLocationData(getDistributorLocation(SessionManager.getLastLoadedVanID(), SessionManager.getLastLoadedVanName()));
                }
            }
        }
    }

    // region Header values

    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // Only the date parts change: calendarDate keeps its time of day, and the picker opens
            // on the new date next time.
            calendarDate.set(year, month, dayOfMonth);
            selectedDate = WBTea.sdf_date.format(calendarDate.getTime());
            tvInvoiceDateValue.setText(selectedDate);
        }
    };

    /**
     * @Description: One more than the highest local number of the document type, "1" for the
     * first.
     */
    protected static String nextInvoiceNumber(String documentCode) {
        // The number is cast to INTEGER so the maximum is numeric: with "9" and "10" stored, a
        // text maximum would be "9". With no rows MAX gives one row whose value is null, which
        // falls through to "1".
        DataHolder holder = WBTea.mDBAdapter.read("SELECT MAX(CAST(InvoiceNumber AS INTEGER)) AS InvoiceNumber FROM InvoiceMaster WHERE InvoiceType = ?",
                new String[]{documentCode});
        if (holder != null && holder.getmRow().size() > 0 && holder.getmRow().get(0).get("InvoiceNumber") != null
                && !holder.getmRow().get(0).get("InvoiceNumber").equalsIgnoreCase("")) {
            // e.g. a highest stored number of 41 gives "42".
            return String.valueOf(Integer.parseInt(holder.getmRow().get(0).get("InvoiceNumber")) + 1);
        }
        return "1";
    }

    /**
     * @Description: "SI_" (the document code), the vendor location's name and the time the screen
     * opened, e.g. "SI_Van 1_1700000000000".
     */
    protected String provisionalNumber() {
        // With no location yet, the name part is empty.
        String locationName = selectedVendorLocation != null && selectedVendorLocation.getLocationName() != null
                ? selectedVendorLocation.getLocationName().trim() : "";
        return documentCode() + "_" + locationName + "_" + currentTime;
    }

    private void setDistributorData(Party party) {
        // A party without an id is ignored and the earlier vendor stays.
        if (party != null && party.getPartyId() != null) {
            selectedVendorID = party.getPartyId();
            selectedVendorName = party.getPartyName() != null ? party.getPartyName().trim() : "";
            edtVendor.setText(selectedVendorName);
            // A new vendor makes the old location and its stock void, so both are cleared and the
            // empty list is shown before the vendor's locations are looked up.
            selectedVendorLocation = null;
            edtVendorLocation.setText("");
            productList.clear();
            showProducts();
            loadVendorLocations(party);
        }
    }

    /**
     * @Description: The picked distributor's locations, kept for the vendor location picker
     * (DistributorLocationListActivity2 reads them from the table); fetched when none are kept and
     * a connection exists, as CreateSalesOrderActivity does.
     */
    private void loadVendorLocations(final Party party) {
        // Any stored location of the vendor is enough to skip the call, so a vendor whose
        // locations are already kept is not fetched again here; offline there is nothing to fetch.
        DataHolder holder = WBTea.mDBAdapter.read("SELECT * FROM DistributorLocations WHERE PartyTypeID = ? AND PartyID = ?",
                new String[]{"4", String.valueOf(selectedVendorID)});
        if ((holder != null && holder.getmRow().size() > 0) || !utils.isConnectingToInternet(mActivity)) {
            return;
        }
        // The loader is hidden on both outcomes of the call.
        final CustomLoaderDialog loader = new CustomLoaderDialog(mActivity);
        loader.show(false);
        RetrofitClient.getApiEndPoint().partyLocationList(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                SessionManager.getSecretKey(), 2, 4, selectedVendorID, getString(R.string.lbl_mobile))
                .enqueue(new Callback<PartyLocationListPojo>() {
                    @Override
                    public void onResponse(Call<PartyLocationListPojo> call, Response<PartyLocationListPojo> response) {
                        loader.hide();
                        if (response.body() != null && response.body().getMessage() != null && response.body().getMessage().getResponseCode() != null) {
                            // Throughout this screen 1 means success and -1 an ended session; any
                            // other code shows the server's message.
                            if (response.body().getMessage().getResponseCode() == 1) {
                                // Stored with the party; nothing on screen changes, since the
                                // location picker reads the table when it opens.
                                utils.insertPartyLocationInDB(response.body().getPartyLocations(), party);
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                // An ended session leaves this screen for login.
                                endSession(response.body().getMessage().getResponseMessage());
                            } else {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            }
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                        }
                    }

                    @Override
                    public void onFailure(Call<PartyLocationListPojo> call, Throwable t) {
                        loader.hide();
                        // A failed call shows its message and stores nothing.
                        Toast.showShortToast(mActivity, t.getMessage());
                    }
                });
    }

    protected void setVendorLocationData(PartyLocation location) {
        // A location without an id is ignored, leaving any earlier choice.
        if (location != null && location.getPartyLocationId() != null) {
            selectedVendorLocation = location;
            edtVendorLocation.setText(location.getLocationName() != null ? location.getLocationName().trim() : "");
            // The provisional number includes the location name, so it is shown again; e.g. a van
            // named "Van 1" gives "SI_Van 1_" followed by the opening time.
            tvInvoiceNoValue.setText(provisionalNumber());
            // Loading the stock follows every new vendor location, whether picked or taken from
            // the session.
            loadProducts();
        }
    }

    protected void setRetailerData(Retailer retailer) {
        // A customer without an id changes nothing.
        if (retailer == null || retailer.getPartyId() == null) {
            return;
        }
        selectedRetailerID = retailer.getPartyId();
        selectedRetailerName = retailer.getPartyName() != null ? retailer.getPartyName().trim() : "";
        edtCustomer.setText(selectedRetailerName);
        // A customer with no channel sets -1, which stops Next with the sales channel message.
        retailerSalesChannelID = retailer.getSalesChannelId() != null ? retailer.getSalesChannelId() : -1;
        retailerSalesChannelName = retailer.getSalesChannelName() != null ? retailer.getSalesChannelName().trim() : "";
        // TCS is on only for a true flag; a null flag or rate gives false and 0.0.
        isTCSDeduct = retailer.getTCSDeduct() != null && retailer.getTCSDeduct();
        tCSRate = retailer.gettCSRate() != null ? retailer.gettCSRate() : 0.0;
        // The customer's own beat is used only while no beat is chosen, so a beat from the beat
        // plan, the beat picker or an earlier customer is kept.
        if (selectedBeatID.equalsIgnoreCase("") && retailer.getBeatId() != null) {
            selectedBeatID = String.valueOf(retailer.getBeatId());
            selectedBeatCode = retailer.getBeatCode() != null ? retailer.getBeatCode() : "";
            edtBeat.setText(selectedBeatCode);
        }
        // The earlier customer location is dropped here, even when the new customer has several
        // locations.
        selectCustomerLocation();
    }

    /**
     * @Description: The customer that the caller names, read from the local parties.
     */
    private void setRetailerFromDatabase(int retailerId) {
        // The id is kept even when PartyMaster has no row for it, so the customer counts as chosen
        // with an empty name.
        selectedRetailerID = retailerId;
        DataHolder holder = WBTea.mDBAdapter.read("SELECT * FROM PartyMaster WHERE PartyID = ?", new String[]{String.valueOf(retailerId)});
        if (holder != null && holder.getmRow().size() > 0) {
            LinkedHashMap<String, String> row = holder.getmRow().get(0);
            selectedRetailerName = row.get("PartyName") != null ? row.get("PartyName").trim() : "";
            // String.valueOf turns a missing value into the text "null", which parseBoolean reads
            // as false.
            isTCSDeduct = Boolean.parseBoolean(String.valueOf(row.get("IsTCSDeduct")));
            tCSRate = utils.isDouble(String.valueOf(row.get("TCSRate"))) ? Double.parseDouble(row.get("TCSRate")) : 0.0;
            if (row.get("SalesChannelID") != null && utils.isDouble(row.get("SalesChannelID"))) {
                // Parsed as a double and cut to int, so "3.0" and "3" both give 3; a missing or
                // non-numeric value leaves the channel as it was.
                retailerSalesChannelID = (int) Double.parseDouble(row.get("SalesChannelID"));
                retailerSalesChannelName = row.get("SalesChannelName") != null ? row.get("SalesChannelName") : "";
            }
            // Compared with "true" without case, so a missing value hides the label.
            tvBillToBill.setVisibility("true".equalsIgnoreCase(row.get("IsBillToBill")) ? View.VISIBLE : View.GONE);
        }
        edtCustomer.setText(selectedRetailerName);
        selectCustomerLocation();
    }

    /**
     * @Description: A customer with one location gets it at once; otherwise it is picked.
     */
    private void selectCustomerLocation() {
        // Cleared first so a previous customer's location never stays with the new customer.
        selectedCustomerLocation = null;
        edtCustomerLocation.setText("");
        DataHolder holder = WBTea.mDBAdapter.read("SELECT * FROM PartyLocationMaster WHERE PartyID = ?", new String[]{String.valueOf(selectedRetailerID)});
        // Exactly one stored location is taken at once; none or several leave the field empty for
        // the picker, and Next refuses until one is chosen.
        if (holder != null && holder.getmRow().size() == 1) {
            setCustomerLocationData(toPartyLocation(holder.getmRow().get(0)));
        }
    }

    protected void setCustomerLocationData(PartyLocation location) {
        if (location != null && location.getPartyLocationId() != null) {
            // The whole location is kept, since its state decides the taxes and its GSTIN goes to
            // the next screen.
            selectedCustomerLocation = location;
            edtCustomerLocation.setText(location.getLocationName() != null ? location.getLocationName().trim() : "");
        }
    }

    private void setBeatData(Beat beat) {
        // A null beat changes nothing; null parts become empty texts.
        if (beat != null) {
            selectedBeatID = beat.getBeatId() != null ? beat.getBeatId() : "";
            selectedBeatCode = beat.getBeatCode() != null ? beat.getBeatCode() : "";
            selectedBeatDescription = beat.getBeatDescription() != null ? beat.getBeatDescription() : "";
            edtBeat.setText(selectedBeatCode);
        }
    }

    /**
     * @Description: A location of the vendor from the local locations, or one with just its id and
     * name when it is not there.
     */
    private PartyLocation getDistributorLocation(int locationId, String locationName) {
        // The van is looked up among the stored distributor locations by its id.
        DataHolder holder = WBTea.mDBAdapter.read("SELECT * FROM DistributorLocations WHERE PartyLocationID = ?", new String[]{String.valueOf(locationId)});
        if (holder != null && holder.getmRow().size() > 0) {
            return toPartyLocation(holder.getmRow().get(0));
        }
        // A location made from the id and name alone has no state or GSTIN, so addLine takes its
        // state as -1 and headerIntent sends no vendor state or GSTIN.
        PartyLocation location = new PartyLocation();
        location.setPartyLocationId(locationId);
        location.setLocationName(locationName);
        return location;
    }

    private PartyLocation toPartyLocation(LinkedHashMap<String, String> row) {
        PartyLocation location = new PartyLocation();
        // Parsed as a double and cut to int, so "12.0" and "12" both give 12; a non-numeric id
        // gives null, which both location setters reject.
        location.setPartyLocationId(utils.isDouble(String.valueOf(row.get("PartyLocationID"))) ? (int) Double.parseDouble(row.get("PartyLocationID")) : null);
        location.setLocationName(row.get("LocationName") != null ? row.get("LocationName") : "");
        location.setLocationType(row.get("LocationType") != null ? row.get("LocationType") : "");
        location.setLocationAddress(row.get("LocationAddress") != null ? row.get("LocationAddress") : "");
        location.setGSTIN(row.get("GSTIN") != null ? row.get("GSTIN") : "");
        // -1 when the state is unknown; buildLine compares state ids, so two unknown states count
        // as one state.
        location.setLocationStateId(utils.isDouble(String.valueOf(row.get("LocationStateID"))) ? (int) Double.parseDouble(row.get("LocationStateID")) : -1);
        location.setLocationStateName(row.get("LocationStateName") != null ? row.get("LocationStateName") : "");
        return location;
    }

    /**
     * @Description: The invoice types of the document from the server, or from the local types
     * offline, with "Select" first. The last type used is chosen again.
     */
    private void loadInvoiceTypes() {
        // Online the types come from the server for this document code; offline from the stored
        // active types.
        if (utils.isConnectingToInternet(mActivity)) {
            // selectedVendorID and selectedDate are sent as they stand during onCreate; the types
            // are not loaded again when either changes later.
            RetrofitClient.getApiEndPoint().salesInvoiceTypesList(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                    SessionManager.getSecretKey(), documentCode(), selectedVendorID, selectedDate, getString(R.string.lbl_mobile))
                    .enqueue(new Callback<SalesInvoiceTypePojo>() {
                        @Override
                        public void onResponse(Call<SalesInvoiceTypePojo> call, Response<SalesInvoiceTypePojo> response) {
                            if (response.body() != null && response.body().getMessage() != null && response.body().getMessage().getResponseCode() != null) {
                                if (response.body().getMessage().getResponseCode() == 1) {
                                    setInvoiceTypes(response.body().getInvoiceType());
                                } else if (response.body().getMessage().getResponseCode() == -1) {
                                    endSession(response.body().getMessage().getResponseMessage());
                                } else {
                                    // Any other code, a missing body or a failed call leaves only
                                    // "Select", so Next cannot pass the invoice type check.
                                    setInvoiceTypes(null);
                                }
                            } else {
                                setInvoiceTypes(null);
                            }
                        }

                        @Override
                        public void onFailure(Call<SalesInvoiceTypePojo> call, Throwable t) {
                            setInvoiceTypes(null);
                        }
                    });
        } else {
            ArrayList<InvoiceType> types = new ArrayList<>();
            // IsActive is stored as the text "true".
            DataHolder holder = WBTea.mDBAdapter.read("SELECT * FROM InvoiceTypeMaster WHERE IsActive = ?", new String[]{"true"});
            if (holder != null) {
                for (LinkedHashMap<String, String> row : holder.getmRow()) {
                    InvoiceType type = new InvoiceType();
                    type.setInvoiceTypeId(row.get("InvoiceTypeId"));
                    type.setInvoiceTypeName(row.get("InvoiceTypeName"));
                    types.add(type);
                }
            }
            setInvoiceTypes(types);
        }
    }

    private void setInvoiceTypes(List<InvoiceType> types) {
        // A new list each time, with the "0" placeholder at index 0, so a reload never keeps old
        // types.
        invoiceTypeList = new ArrayList<>();
        InvoiceType select = new InvoiceType();
        select.setInvoiceTypeId("0");
        select.setInvoiceTypeName(getString(R.string.lbl_default_select));
        invoiceTypeList.add(select);
        if (types != null) {
            invoiceTypeList.addAll(types);
        }
        ArrayList<String> names = new ArrayList<>();
        // One real type is chosen by itself; with several, "Select" stays unless the last type
        // used matches. e.g. [Select, A, B] with B last used selects 2, and [Select, A] selects 1
        // even without a match.
        int selection = invoiceTypeList.size() == 2 ? 1 : 0;
        for (int i = 0; i < invoiceTypeList.size(); i++) {
            names.add(invoiceTypeList.get(i).getInvoiceTypeName());
            // i > 0 skips the placeholder, and when several entries match, the last one wins.
            if (i > 0 && invoiceTypeList.get(i).getInvoiceTypeId() != null
                    && invoiceTypeList.get(i).getInvoiceTypeId().equalsIgnoreCase(lastInvoiceTypeId())) {
                selection = i;
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnInvoiceType.setAdapter(adapter);
        spnInvoiceType.setSelection(selection);
        // Set here as well as by the spinner's listener, since the listener may fire later or not
        // at all when the position does not change.
        selectedInvoiceTypeID = invoiceTypeList.get(selection).getInvoiceTypeId();
        selectedInvoiceTypeName = invoiceTypeList.get(selection).getInvoiceTypeName();
    }

    protected void endSession(String message) {
        // Shows the server's message, clears the session and starts login as a new task over a
        // cleared one, so back cannot return to this screen.
        Toast.showShortToast(mActivity, message);
        utils.clearSession();
        Intent intent = new Intent(mActivity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    // endregion

    // region What the replacement and return screens change

    /**
     * @Description: The lines the products are added to.
     */
    protected ArrayList<SalesInvoiceTrans> getLines() {
        // The lines live in the shared selectedProductList, which SelectedProductListSIActivity
        // also edits; an override points the screen at another list.
        return selectedProductList;
    }

    protected String documentCode() {
        // This code keys the local numbering in InvoiceMaster, starts the provisional number and
        // is sent when loading invoice types.
        return WBTea.res.getString(R.string.lbl_code_sales_invoice_type);
    }

    protected String lastInvoiceTypeId() {
        // Read by setInvoiceTypes and written by openNextScreen; subclasses keep their own last
        // type.
        return SessionManager.getLastLoadedSalesInvoiceTypeID();
    }

    protected boolean appliesSchemes() {
        // When false, lines join at once without asking for schemes.
        return true;
    }

    /**
     * @Description: Whether the products of the vendor location are picked on this screen.
     */
    protected boolean showsProducts() {
        return true;
    }

    /**
     * @Description: Checks of the header that this screen does not have; true to go on.
     */
    protected boolean checkOtherDetails() {
        // At least one line is needed; free lines count as lines here.
        if (getLines().isEmpty()) {
            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.please_select_atleast_one_item));
            return false;
        }
        return true;
    }

    protected boolean isCreateRequest(int requestCode) {
        // Both onActivityResult branches depend on this, so a subclass with its own create screen
        // overrides it together with openNextScreen.
        return requestCode == REQUEST_CODE_CREATE_SALES_INVOICE;
    }

    protected void openNextScreen() {
        // The type is remembered before leaving, so setInvoiceTypes preselects it on the next
        // invoice even if this one is not saved.
        SessionManager.setLastLoadedSalesInvoiceTypeID(selectedInvoiceTypeID);
        // The OK result of this request comes back to onActivityResult and closes this screen
        // through finishCreated.
        startActivityForResult(headerIntent(SelectedProductListSIActivity.class), REQUEST_CODE_CREATE_SALES_INVOICE);
    }

    // endregion

    /**
     * @Description: The header as the next screens read it. The customer location's GSTIN and
     * state go under the "SalesExecutiveLocation" keys, as on the other create screens.
     */
    protected Intent headerIntent(Class<?> target) {
        // Only called after Next's checks, which make both locations non-null; they are read here
        // without further null checks.
        Intent intent = new Intent(mActivity, target);
        intent.putExtra("InvoiceDate", selectedDate);
        intent.putExtra("selectedInvoiceTypeID", selectedInvoiceTypeID);
        intent.putExtra("selectedInvoiceTypeName", selectedInvoiceTypeName);
        intent.putExtra("selectedDistributorID", selectedVendorID);
        intent.putExtra("selectedDistributorName", selectedVendorName.trim());
        intent.putExtra("selectedDistributorLocationID", selectedVendorLocation.getPartyLocationId());
        intent.putExtra("selectedDistributorLocationName", selectedVendorLocation.getLocationName() != null ? selectedVendorLocation.getLocationName().trim() : "");
        // GSTIN and state ids are put only when known; when an extra is missing, the reader falls
        // back to its own default.
        if (selectedVendorLocation.getGSTIN() != null && !selectedVendorLocation.getGSTIN().trim().equalsIgnoreCase("")) {
            intent.putExtra("selectedDistributorLocationGSTN", selectedVendorLocation.getGSTIN());
        }
        if (selectedVendorLocation.getLocationStateId() != null) {
            intent.putExtra("selectedDistributorLocationStateID", selectedVendorLocation.getLocationStateId());
        }
        intent.putExtra("selectedCustomerID", selectedRetailerID);
        intent.putExtra("selectedCustomerName", selectedRetailerName.trim());
        // The customer location's id and name go under the customer keys, while its GSTIN and
        // state go under the executive keys below.
        intent.putExtra("selectedCustomerLocationID", selectedCustomerLocation.getPartyLocationId());
        intent.putExtra("selectedCustomerLocationName", selectedCustomerLocation.getLocationName() != null ? selectedCustomerLocation.getLocationName().trim() : "");
        if (selectedCustomerLocation.getGSTIN() != null && !selectedCustomerLocation.getGSTIN().trim().equalsIgnoreCase("")) {
            intent.putExtra("selectedSalesExecutiveLocationGSTN", selectedCustomerLocation.getGSTIN());
        }
        if (selectedCustomerLocation.getLocationStateId() != null) {
            intent.putExtra("selectedSalesExecutiveLocationStateID", selectedCustomerLocation.getLocationStateId());
        }
        // The beat, reference number, channel and TCS values go as they stand, empty texts and -1
        // included.
        intent.putExtra("selectedSalesExecutiveID", selectedSalesExecutiveID);
        intent.putExtra("selectedSalesExecutiveName", selectedSalesExecutiveName.trim());
        intent.putExtra("selectedBeatID", selectedBeatID);
        intent.putExtra("selectedBeatCode", selectedBeatCode);
        intent.putExtra("selectedBeatDescription", selectedBeatDescription);
        intent.putExtra("salesOrderReferenceNo", edtSalesOrderReferenceNo.getText().toString().trim());
        intent.putExtra("retailerSalesChannelID", retailerSalesChannelID);
        intent.putExtra("retailerSalesChannelName", retailerSalesChannelName);
        intent.putExtra("isTCSDeduct", isTCSDeduct);
        intent.putExtra("tCSRate", tCSRate);
        // The local number and the provisional number shown on this screen go along under the temp
        // keys.
        intent.putExtra("tempInvoiceId", invoiceId);
        intent.putExtra("tempProvisionalNumber", provisionalNumber());
        return intent;
    }

    /**
     * @Description: Closes the screen for its caller: RESULT_OK with the request code as
     * "resultCode" and the entry number of the saved document when there is one.
     */
    protected void finishCreated(int requestCode, String invoiceEntryNumber) {
        Intent intent = new Intent();
        // The request code goes back as "resultCode", e.g. 9 for a sales invoice, so the caller
        // can tell which document was made.
        intent.putExtra("resultCode", requestCode);
        if (invoiceEntryNumber != null && !invoiceEntryNumber.equalsIgnoreCase("")) {
            intent.putExtra("InvoiceEntryNumber", invoiceEntryNumber);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    // region Products

    /**
     * @Description: The stock of the vendor location: from the server when online, otherwise from
     * the local product stock of that location.
     */
    protected void loadProducts() {
        // Subclasses that hide the product list never load stock; with no vendor location there is
        // nothing to load.
        if (layoutProducts.getVisibility() != View.VISIBLE || selectedVendorLocation == null) {
            return;
        }
        if (utils.isConnectingToInternet(mActivity)) {
            final CustomLoaderDialog loader = new CustomLoaderDialog(mActivity);
            loader.show(false);
            // The stock is asked for by vendor location and vendor.
            RetrofitClient.getApiEndPoint().salesProductList(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                    SessionManager.getSecretKey(), selectedVendorLocation.getPartyLocationId(), selectedVendorID, getString(R.string.lbl_mobile))
                    .enqueue(new Callback<SalesProductListPojo>() {
                        @Override
                        public void onResponse(Call<SalesProductListPojo> call, Response<SalesProductListPojo> response) {
                            loader.hide();
                            // A new list, so an error reply shows an empty list rather than the
                            // previous location's stock.
                            productList = new ArrayList<>();
                            if (response.body() != null && response.body().getMessage() != null && response.body().getMessage().getResponseCode() != null) {
                                if (response.body().getMessage().getResponseCode() == 1 && response.body().getProduct() != null) {
                                    productList.addAll(response.body().getProduct());
                                } else if (response.body().getMessage().getResponseCode() == -1) {
                                    endSession(response.body().getMessage().getResponseMessage());
                                    return;
                                }
                            } else {
                                // A missing body shows a message and then the empty list.
                                Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                            }
                            showProducts();
                        }

                        @Override
                        public void onFailure(Call<SalesProductListPojo> call, Throwable t) {
                            loader.hide();
                            Toast.showShortToast(mActivity, t.getMessage());
                            // Only a failed call falls back to the local stock; a reply that
                            // arrived with an error code does not.
                            productList = productsFromDatabase(selectedVendorLocation.getPartyLocationId());
                            showProducts();
                        }
                    });
        } else {
            productList = productsFromDatabase(selectedVendorLocation.getPartyLocationId());
            showProducts();
        }
    }

    /**
     * @Description: The batches in stock at a location, as the start-up sync keeps them.
     */
    static ArrayList<DistributorLocationWiseProduct> productsFromDatabase(int locationId) {
        // The rows come in SortOrder, the order the list shows.
        ArrayList<DistributorLocationWiseProduct> products = new ArrayList<>();
        DataHolder holder = WBTea.mDBAdapter.read("SELECT * FROM SalesProductMaster WHERE PartyLocationID = ? ORDER BY SortOrder",
                new String[]{String.valueOf(locationId)});
        // No holder gives an empty list, shown as "no products".
        if (holder == null) {
            return products;
        }
        for (LinkedHashMap<String, String> row : holder.getmRow()) {
            DistributorLocationWiseProduct product = new DistributorLocationWiseProduct();
            product.setPID(row.get("PID"));
            product.setProductId(Utils.toInteger(row.get("ProductID")));
            product.setProductType(Utils.toInteger(row.get("ProductType")));
            product.setProductDescription(row.get("ProductDescription"));
            product.setProductUnitId(Utils.toInteger(row.get("ProductUnitID")));
            product.setProductUnitName(row.get("ProductUnitName"));
            product.setPackSizeID(Utils.toInteger(row.get("PackSizeID")));
            product.setPackSizeName(row.get("PackSizeName"));
            product.setPackSize(Utils.toDouble(row.get("PackSize")));
            product.setPackUnitId(Utils.toInteger(row.get("PackUnitID")));
            product.setPackUnitName(row.get("PackUnitName"));
            product.setPackTypesID(Utils.toInteger(row.get("PackTypesID")));
            product.setPackTypesName(row.get("PackTypesName"));
            product.setBatchQty(Utils.toDouble(row.get("BatchQty")));
            product.setBatchNo(row.get("BatchNo"));
            product.setBatchId(row.get("BatchID"));
            product.setBatchMRP(Utils.toDouble(row.get("BatchMRP")));
            product.setManufactureDate(row.get("ManufactureDate"));
            product.setExpiryDate(row.get("ExpiryDate"));
            product.setInvoiceRate(Utils.toDouble(row.get("InvoiceRate")));
            product.setRate(Utils.toDouble(row.get("Rate")));
            // parseBoolean gives false for a missing value.
            product.setIsBatchRequired(Boolean.parseBoolean(row.get("BatchRequired")));
            product.setPartyLocationId(locationId);
            products.add(product);
        }
        return products;
    }

    protected void showProducts() {
        // Marks first, then builds a new adapter over the current productList, since loadProducts
        // may have replaced the list.
        markAddedProducts();
        productListAdapter = new SalesProductListAdapter(productList, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // RecyclerView gives -1 for a view no longer bound; the product is taken from the
                // adapter by position rather than from productList.
                if (position >= 0) {
                    addProduct(productListAdapter.getItem(position));
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        });
        listData.setAdapter(productListAdapter);
        // The empty message follows productList as a whole, not the filtered rows.
        tvNoDataFound.setVisibility(productList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * @Description: A product is added when one of the lines has its id and batch.
     */
    private void markAddedProducts() {
        // Runs whenever the lines may have changed: after a line joins, on resume, and before each
        // new adapter.
        for (DistributorLocationWiseProduct product : productList) {
            // Every product is set, so a product whose line was removed is freed again.
            product.setAdded(findLine(product) != null);
        }
        if (productListAdapter != null) {
            productListAdapter.notifyDataSetChanged();
        }
    }

    private SalesInvoiceTrans findLine(DistributorLocationWiseProduct product) {
        for (SalesInvoiceTrans line : getLines()) {
            // Free lines are skipped, so a scheme's free product never marks its product and batch
            // as added. Batch numbers are compared as text with String.valueOf, so two null batch
            // numbers match as "null".
            if ((line.getFree() == null || !line.getFree()) && line.getProductId() != null && line.getProductId().equals(product.getProductId())
                    && String.valueOf(line.getBatchNo()).equalsIgnoreCase(String.valueOf(product.getBatchNo()))) {
                return line;
            }
        }
        return null;
    }

    /**
     * @Description: Checks the quantity against the stock (kilograms for products sold by weight,
     * packets otherwise) and adds the product as a priced line, asking for its details first.
     */
    protected void addProduct(final DistributorLocationWiseProduct product) {
        // A missing or zero LoadedPack stops here, even for products sold by weight.
        if (product.getLoadedPack() == null || product.getLoadedPack() <= 0) {
            Toast.showShortToast(mActivity, getString(R.string.lbl_enter_qty));
            return;
        }
        // e.g. a unit-2 product with LoadedKG 2.5 and BatchQty 2.0 is out of stock; a packet
        // product with LoadedPack 5 and BatchQty 5 passes.
        double quantity = product.getProductUnitId() != null && product.getProductUnitId() == 2 ? product.getLoadedKG() : product.getLoadedPack();
        if (product.getBatchQty() == null || quantity > product.getBatchQty()) {
            Toast.showShortToast(mActivity, getString(R.string.lbl_out_of_stock));
            return;
        }
        // The same product and batch cannot be added twice; another batch of the same product can.
        if (findLine(product) != null) {
            Toast.showShortToast(mActivity, getString(R.string.lbl_item_already_exist));
            return;
        }
        if (utils.isConnectingToInternet(mActivity)) {
            final CustomLoaderDialog loader = new CustomLoaderDialog(mActivity);
            loader.show(false);
            // The details are asked for the product, vendor, customer and invoice date, so prices
            // and taxes follow that date.
            RetrofitClient.getApiEndPoint().productDetailSI(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                    SessionManager.getSecretKey(), product.getProductId(), selectedVendorID, selectedRetailerID, 0, selectedDate,
                    getString(R.string.lbl_mobile)).enqueue(new Callback<ItemDetailPojo>() {
                @Override
                public void onResponse(Call<ItemDetailPojo> call, Response<ItemDetailPojo> response) {
                    loader.hide();
                    if (response.body() != null && response.body().getMessage() != null && response.body().getMessage().getResponseCode() != null) {
                        if (response.body().getMessage().getResponseCode() == 1) {
                            // Only a success reply prices the line; every other outcome shows a
                            // message and adds nothing.
                            addLine(product, response.body());
                        } else if (response.body().getMessage().getResponseCode() == -1) {
                            endSession(response.body().getMessage().getResponseMessage());
                        } else {
                            Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                        }
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                    }
                }

                @Override
                public void onFailure(Call<ItemDetailPojo> call, Throwable t) {
                    loader.hide();
                    Toast.showShortToast(mActivity, t.getMessage());
                }
            });
        } else {
            // Offline the customer's sales channel picks the margin.
            ItemDetailPojo detail = itemDetailFromDatabase(product.getProductId(), retailerSalesChannelID);
            if (detail != null) {
                addLine(product, detail);
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_product_detail_found));
            }
        }
    }

    /**
     * @Description: The invoice details of a product as the start-up sync keeps them: its pack,
     * taxes and the margin of the customer's sales channel (or its first margin). Null when the
     * product is not there.
     */
    static ItemDetailPojo itemDetailFromDatabase(Integer productId, int salesChannelId) {
        // Only the first row of the product is used.
        DataHolder holder = WBTea.mDBAdapter.read("SELECT * FROM InvoiceInputProductTrans WHERE ProductID = ?", new String[]{String.valueOf(productId)});
        if (holder == null || holder.getmRow().isEmpty()) {
            return null;
        }
        LinkedHashMap<String, String> row = holder.getmRow().get(0);
        ItemDetailPojo detail = new ItemDetailPojo();
        detail.setProductId(productId);
        detail.setPID(row.get("PID"));
        detail.setUnitId(Utils.toInteger(row.get("UnitID")));
        detail.setProductType(Utils.toInteger(row.get("ProductType")));
        detail.setMRPPerKG(Utils.toDouble(row.get("MRPPerKG")));
        // The row's Id links its taxes and margins.
        String transId = row.get("Id");
        ArrayList<Tax> taxes = new ArrayList<>();
        DataHolder taxHolder = WBTea.mDBAdapter.read("SELECT * FROM InvoiceInputTaxTrans WHERE InvoiceProductTransId = ?", new String[]{String.valueOf(transId)});
        if (taxHolder != null) {
            for (LinkedHashMap<String, String> taxRow : taxHolder.getmRow()) {
                Tax tax = new Tax();
                tax.setProductTaxId(taxRow.get("ProductTaxID"));
                tax.setTaxId(Utils.toInteger(taxRow.get("TaxID")));
                tax.setTaxName(taxRow.get("TaxName"));
                tax.setProductId(productId);
                tax.setEffectiveDate(taxRow.get("EffectiveDate"));
                tax.setTaxPercentage(Utils.toDouble(taxRow.get("TaxPercentage")));
                tax.setIsApplied(Boolean.parseBoolean(taxRow.get("IsApplied")));
                // Amounts start at zero; priceLine fills them from the taxable value.
                tax.setTaxAmount(0.0);
                taxes.add(tax);
            }
        }
        detail.setTaxes(taxes);
        // SalesChannelID = ? is 1 for the channel's rows and 0 otherwise, so DESC puts the
        // customer's channel first; with no such row, the first other margin is used.
        DataHolder marginHolder = WBTea.mDBAdapter.read("SELECT * FROM InvoiceInputMarginTrans WHERE InvoiceProductTransId = ? ORDER BY SalesChannelID = ? DESC",
                new String[]{String.valueOf(transId), String.valueOf(salesChannelId)});
        // With no margin row, the detail has no margin and buildLine prices with a zero margin.
        if (marginHolder != null && marginHolder.getmRow().size() > 0) {
            LinkedHashMap<String, String> marginRow = marginHolder.getmRow().get(0);
            Margin margin = new Margin();
            margin.setMRPNRPBased(Utils.toDouble(marginRow.get("MRP_NRPBased")));
            margin.setRetailerPercentage(Utils.toDouble(marginRow.get("RetailerPercentage")));
            margin.setDealerPercentage(Utils.toDouble(marginRow.get("DealerPercentage")));
            margin.setSuperStockistPercentage(Utils.toDouble(marginRow.get("SuperStockistPercentage")));
            margin.setCNFPercentage(Utils.toDouble(marginRow.get("CNFPercentage")));
            margin.setGSTCompanyPercentage(Utils.toDouble(marginRow.get("GSTCompanyPercentage")));
            margin.setGSTRetailerPercentage(Utils.toDouble(marginRow.get("GSTRetailerPercentage")));
            detail.setMargin(margin);
        }
        return detail;
    }

    /**
     * @Description: Prices the product as a line and, where schemes apply, offers them before the
     * line joins the document.
     */
    private void addLine(DistributorLocationWiseProduct product, ItemDetailPojo detail) {
        // Either side's state is -1 when it is not known.
        int vendorStateId = selectedVendorLocation.getLocationStateId() != null ? selectedVendorLocation.getLocationStateId() : -1;
        int customerStateId = selectedCustomerLocation != null && selectedCustomerLocation.getLocationStateId() != null
                ? selectedCustomerLocation.getLocationStateId() : -1;
        // The serial number comes from the lines as they are now, before this line joins.
        SalesInvoiceTrans line = buildLine(product, detail, vendorStateId, customerStateId, nextSrNo(getLines()), utils);
        if (appliesSchemes()) {
            // Asynchronous: the line joins only after its schemes have been offered, or right away
            // when none apply.
            findSchemes(line);
        } else {
            joinLine(line);
        }
    }

    private void joinLine(SalesInvoiceTrans line) {
        // The line joins the shared list, and its product is marked at once so it cannot be added
        // again.
        getLines().add(line);
        markAddedProducts();
    }

    /**
     * @Description: One more than the highest serial number of the lines, 1 for the first.
     */
    static int nextSrNo(ArrayList<SalesInvoiceTrans> lines) {
        // e.g. lines numbered 1 and 3 give 4, so a gap left by a removed line is not reused; lines
        // without a number are skipped, and no lines give 1.
        int srNo = 0;
        for (SalesInvoiceTrans line : lines) {
            if (line.getSrNo() != null && line.getSrNo() > srNo) {
                srNo = line.getSrNo();
            }
        }
        return srNo + 1;
    }

    // endregion

    // region Schemes

    /**
     * @Description: The schemes that apply to the line: from the server when online, otherwise the
     * local schemes of its product.
     */
    private void findSchemes(final SalesInvoiceTrans line) {
        if (utils.isConnectingToInternet(mActivity)) {
            // Only this one line is sent, under the "Products" key of a JSON body built with Gson.
            ArrayList<SalesInvoiceTrans> products = new ArrayList<>();
            products.add(line);
            LinkedHashMap<String, Object> body = new LinkedHashMap<>();
            body.put("Products", products);
            final CustomLoaderDialog loader = new CustomLoaderDialog(mActivity);
            loader.show(false);
            RetrofitClient.getApiEndPoint().availableSchemes(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                    SessionManager.getSecretKey(), selectedDate, selectedVendorID, selectedVendorLocation.getPartyLocationId(), selectedRetailerID,
                    selectedCustomerLocation != null ? selectedCustomerLocation.getPartyLocationId() : -1, new Gson().toJson(body), 4,
                    retailerSalesChannelName, getString(R.string.lbl_mobile)).enqueue(new Callback<SchemeDetailPojo>() {
                @Override
                public void onResponse(Call<SchemeDetailPojo> call, Response<SchemeDetailPojo> response) {
                    loader.hide();
                    ArrayList<ApplicableScheme> schemes = new ArrayList<>();
                    // Any reply other than success with schemes counts as no schemes, and the line
                    // is added plainly; only a failed call falls back to the local schemes.
                    if (response.body() != null && response.body().getMessage() != null && response.body().getMessage().getResponseCode() != null
                            && response.body().getMessage().getResponseCode() == 1 && response.body().getApplicableScheme() != null) {
                        for (ApplicableScheme scheme : response.body().getApplicableScheme()) {
                            // Schemes with no product or with this line's product are kept; those
                            // for other products are dropped.
                            if (scheme.getProductId() == null || scheme.getProductId().equals(line.getProductId())) {
                                schemes.add(scheme);
                            }
                        }
                    }
                    offerSchemes(line, schemes);
                }

                @Override
                public void onFailure(Call<SchemeDetailPojo> call, Throwable t) {
                    loader.hide();
                    offerSchemes(line, schemesFromDatabase(line.getProductId(), selectedDate));
                }
            });
        } else {
            offerSchemes(line, schemesFromDatabase(line.getProductId(), selectedDate));
        }
    }

    /**
     * @Description: The active local schemes of a product whose dates hold the invoice date, with
     * their free products.
     */
    static ArrayList<ApplicableScheme> schemesFromDatabase(Integer productId, String invoiceDate) {
        ArrayList<ApplicableScheme> schemes = new ArrayList<>();
        // IsActive is stored as the text "true"; the date check below runs per row.
        DataHolder holder = WBTea.mDBAdapter.read("SELECT m.* FROM SchemeMaster m INNER JOIN SchemeProductMaster p ON p.SchemeId = m.SchemeId"
                + " WHERE p.ProductID = ? AND m.IsActive = ?", new String[]{String.valueOf(productId), "true"});
        if (holder == null) {
            return schemes;
        }
        for (LinkedHashMap<String, String> row : holder.getmRow()) {
            try {
                // Both dates are inclusive: an invoice on the end date passes and one a day later
                // is skipped. A missing date leaves that side open.
                Date date = WBTea.sdf_date.parse(invoiceDate);
                if ((row.get("StartDate") != null && date.before(WBTea.sdf_date.parse(row.get("StartDate"))))
                        || (row.get("EndDate") != null && date.after(WBTea.sdf_date.parse(row.get("EndDate"))))) {
                    continue;
                }
            } catch (Exception e) {
                // A date in another form does not keep the scheme out.
            }
            ApplicableScheme scheme = new ApplicableScheme();
            scheme.setSchemeId(row.get("SchemeId"));
            scheme.setSchemeName(row.get("SchemeName"));
            scheme.setSchemeCode(row.get("SchemeCode"));
            scheme.setERPSchemeCode(row.get("ERPSchemeCode"));
            scheme.setSchemeTypeNo(Utils.toInteger(row.get("SchemeNo")));
            // The product id comes from the argument, so every scheme here belongs to the line's
            // product.
            scheme.setProductId(productId);
            scheme.setDiscountAmount(Utils.toDouble(row.get("DiscountAmount")));
            scheme.setDiscountPercentage(Utils.toDouble(row.get("DiscountPercentage")));
            scheme.setFreeQty(Utils.toDouble(row.get("FreeQty")));
            scheme.setFreeQtyUnitId(Utils.toInteger(row.get("FreeProductUnitId")));
            scheme.setFreeQtyUnitName(row.get("FreeQtyUnitName"));
            // The free products a scheme can give; chooseFreeProduct picks among them.
            ArrayList<SchemeProduct> freeProducts = new ArrayList<>();
            DataHolder freeHolder = WBTea.mDBAdapter.read("SELECT * FROM SchemeFreeProductMaster WHERE SchemeId = ?", new String[]{row.get("SchemeId")});
            if (freeHolder != null) {
                for (LinkedHashMap<String, String> freeRow : freeHolder.getmRow()) {
                    SchemeProduct freeProduct = new SchemeProduct();
                    freeProduct.setProductId(Utils.toInteger(freeRow.get("FreeProductId")));
                    freeProduct.setProductName(freeRow.get("FreeProductName"));
                    freeProducts.add(freeProduct);
                }
            }
            scheme.setProducts(freeProducts);
            schemes.add(scheme);
        }
        return schemes;
    }

    /**
     * @Description: Shows the discounts the schemes give on the line; Apply takes them (and the
     * free products of free-quantity schemes), Cancel adds the line without them.
     */
    private void offerSchemes(final SalesInvoiceTrans line, final ArrayList<ApplicableScheme> schemes) {
        // No schemes means the line joins at once, with no dialog.
        if (schemes.isEmpty()) {
            joinLine(line);
            return;
        }
        // The dialog shows what each scheme would give on the line as priced now; nothing is
        // applied yet.
        ArrayList<InvoiceSchemeTrans> offered = new ArrayList<>();
        for (ApplicableScheme scheme : schemes) {
            offered.add(schemeTrans(line, scheme, utils));
        }
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the line is added only through Apply or Cancel.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_scheme_detail);
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(getString(R.string.lbl_scheme));
        ((TextView) dialog.findViewById(R.id.tvMsg)).setText(line.getProductName());
        dialog.findViewById(R.id.layoutExtra).setVisibility(View.GONE);
        RecyclerView rvSchemeDetail = dialog.findViewById(R.id.rvSchemeDetail);
        rvSchemeDetail.setLayoutManager(new LinearLayoutManager(mActivity));
        rvSchemeDetail.setAdapter(new SchemeAdapter(offered));
        TextView tvApply = dialog.findViewById(R.id.tvApply);
        tvApply.setText(getString(R.string.sales_lbl_apply));
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        tvCancel.setText(getString(R.string.lbl_cancel));
        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ArrayList<ApplicableScheme> freeSchemes = new ArrayList<>();
                // Apply takes every scheme offered, not a choice among them; each applyScheme
                // reprices the line with the total so far.
                for (ApplicableScheme scheme : schemes) {
                    if (scheme.getFreeQty() != null && scheme.getFreeQty() > 0 && scheme.getProducts() != null && !scheme.getProducts().isEmpty()) {
                        freeSchemes.add(scheme);
                    }
                    applyScheme(line, scheme, utils);
                }
                // The paid line joins before its free lines, so nextSrNo gives the free lines
                // higher numbers than their parent.
                joinLine(line);
                for (ApplicableScheme scheme : freeSchemes) {
                    // With several free schemes, their dialogs open one after another in the same
                    // pass, the last on top.
                    chooseFreeProduct(line, scheme);
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancel adds the line as built, with no scheme amount.
                joinLine(line);
            }
        });
        dialog.show();
    }

    /**
     * @Description: The free product of a scheme: the only one at once, otherwise the one chosen in
     * the list. Only products in stock at the vendor location can be given.
     */
    private void chooseFreeProduct(final SalesInvoiceTrans parent, final ApplicableScheme scheme) {
        // A single free product needs no choice.
        if (scheme.getProducts().size() == 1) {
            addFreeLine(parent, scheme, scheme.getProducts().get(0));
            return;
        }
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_scheme_product);
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(getString(R.string.lbl_scheme));
        ((TextView) dialog.findViewById(R.id.tvSchemeName)).setText(scheme.getSchemeName());
        ((TextView) dialog.findViewById(R.id.tvSchemeCode)).setText(scheme.getSchemeCode());
        RecyclerView listSchemeProducts = dialog.findViewById(R.id.listSchemeProducts);
        listSchemeProducts.setLayoutManager(new LinearLayoutManager(mActivity));
        // RadioAdapter keeps the chosen index in mSelectedItem; the override only writes each
        // row's product name and the scheme's free quantity.
        final RadioAdapter<SchemeProduct> adapter = new RadioAdapter<SchemeProduct>(mActivity, scheme.getProducts()) {
            @Override
            public void onBindViewHolder(RadioAdapter.ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                holder.tvProductName.setText(mItems.get(position).getProductName());
                holder.tvFreeQty.setText(String.valueOf(scheme.getFreeQty()));
            }
        };
        listSchemeProducts.setAdapter(adapter);
        TextView tvClose = dialog.findViewById(R.id.tvClose);
        // tvClose is labelled Apply; closing with nothing chosen gives no free line.
        tvClose.setText(getString(R.string.sales_lbl_apply));
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (adapter.mSelectedItem >= 0) {
                    addFreeLine(parent, scheme, adapter.mItems.get(adapter.mSelectedItem));
                }
            }
        });
        dialog.show();
    }

    private void addFreeLine(SalesInvoiceTrans parent, ApplicableScheme scheme, SchemeProduct freeProduct) {
        DistributorLocationWiseProduct stock = null;
        // The first product in productList with the free product's id and enough stock is taken,
        // whatever its batch: e.g. a free quantity of 2 skips a batch holding 1 and takes one
        // holding 3.
        for (DistributorLocationWiseProduct product : productList) {
            if (product.getProductId() != null && product.getProductId().equals(freeProduct.getProductId())
                    && product.getBatchQty() != null && product.getBatchQty() >= scheme.getFreeQty()) {
                stock = product;
                break;
            }
        }
        // Without stock the free line is not added, while the paid line keeps its schemes.
        if (stock == null) {
            Toast.showShortToast(mActivity, getString(R.string.lbl_out_of_stock));
            return;
        }
        // Free lines join without markAddedProducts, since findLine ignores them.
        getLines().add(freeLine(parent, scheme, stock, nextSrNo(getLines())));
    }

    // endregion

    // region Pricing

    /**
     * @Description: Kilograms of a number of packets: packet size in kilograms (pack unit 2), in
     * grams below 1000 (pack unit 1), otherwise one kilogram-unit a packet. 4 packets of 250 g give
     * 1.0.
     */
    public static double kgOfPacks(Integer packUnitId, Double packSize, int packs) {
        // e.g. 3 packets of 0.5 with pack unit 2 give 1.5.
        if (packSize != null && packUnitId != null && packUnitId == 2) {
            return packs * packSize;
        } else if (packSize != null && packUnitId != null && packUnitId == 1 && packSize < 1000) {
            // A size of 1000 or more falls through to the packet count: e.g. 3 packets of 1000
            // with pack unit 1 give 3.
            return packs * packSize / 1000.0;
        }
        // Unknown sizes or units count one per packet.
        return packs;
    }

    /**
     * @Description: A line of the product with its batch and quantity, the details' margin and the
     * taxes of the two states (CGST with SGST, or UTGST in a union territory, within one state;
     * IGST between states), priced by priceLine.
     */
    static SalesInvoiceTrans buildLine(DistributorLocationWiseProduct product, ItemDetailPojo detail, int vendorStateId,
                                       int customerStateId, int srNo, Utils utils) {
        SalesInvoiceTrans line = new SalesInvoiceTrans();
        line.setSrNo(srNo);
        line.setProductName(product.getProductDescription() != null ? product.getProductDescription().trim() : "");
        line.setpID(product.getPID());
        line.setProductId(product.getProductId());
        line.setProductType(detail.getProductType() != null ? detail.getProductType() : product.getProductType());
        // A paid line has no parent: parent product 0, an empty parent batch, no free quantity and
        // no schemes yet.
        line.setParentProductId(0);
        line.setParentBatchNo("");
        line.setFreeQty(0.0);
        line.setUnitIdOfFreeQty(0);
        line.setFree(false);
        line.setSchemeAmount(0.0);
        line.setSchemes(new ArrayList<InvoiceSchemeTrans>());
        line.setBatchRequired(product.getIsBatchRequired());
        line.setUnitId(product.getProductUnitId());
        line.setPackTypesID(product.getPackTypesID());
        line.setPackTypesName(product.getPackTypesName());
        line.setPackSizeID(product.getPackSizeID());
        line.setPackSize(product.getPackSize());
        line.setPackUnitId(product.getPackUnitId());
        line.setBatchNo(product.getBatchNo());
        line.setMRP(product.getBatchMRP());
        line.setRate(product.getRate());
        line.setmRPPerKG(detail.getMRPPerKG());
        line.setLoadedPack(product.getLoadedPack());
        line.setLoadedKG(product.getLoadedKG());
        // Stock is the batch quantity at the moment of adding; the line keeps it for later checks.
        line.setStock(product.getBatchQty());
        line.setInvalidStock(false);
        if (product.getProductUnitId() != null && product.getProductUnitId() == 2) {
            line.setInvoiceQty(product.getLoadedKG());
            line.setUnitIdOfInvoiceQty(2);
        } else {
            line.setInvoiceQty((double) product.getLoadedPack());
            // Every unit other than kilograms is invoiced in packets (unit 3).
            line.setUnitIdOfInvoiceQty(3);
        }
        // The line's batch quantity is its invoice quantity, in kilograms or packets.
        line.setBatchQty(line.getInvoiceQty());

        // A line always carries exactly one batch, the one tapped.
        Batch batch = new Batch();
        batch.setBatchId(product.getBatchId());
        batch.setPID(product.getPID());
        batch.setProductId(product.getProductId());
        batch.setBatchNo(product.getBatchNo());
        batch.setMRP(product.getBatchMRP());
        batch.setRate(product.getRate());
        batch.setInvoiceRate(product.getInvoiceRate());
        batch.setManufactureDate(product.getManufactureDate());
        batch.setExpiryDate(product.getExpiryDate());
        batch.setBatchQty(line.getInvoiceQty());
        batch.setLoadedPack(product.getLoadedPack());
        batch.setLoadedKG(product.getLoadedKG());
        ArrayList<Batch> batches = new ArrayList<>();
        batches.add(batch);
        line.setBatchs(batches);

        // Without a margin, the line is priced with no trade discount and not MRP based.
        if (detail.getMargin() != null) {
            line.setMargin(detail.getMargin());
        } else {
            Margin margin = new Margin();
            margin.setMRPNRPBased(0.0);
            margin.setRetailerPercentage(0.0);
            margin.setGSTRetailerPercentage(0.0);
            line.setMargin(margin);
        }

        ArrayList<Tax> taxes = new ArrayList<>();
        if (detail.getTaxes() != null) {
            for (Tax tax : detail.getTaxes()) {
                int taxId = tax.getTaxId() != null ? tax.getTaxId() : 0;
                // e.g. vendor and customer both in state 5 keep taxes 1 and 2 (or 1 and 4 in a
                // union territory); states 5 and 9 keep only 3. Two unknown states, both -1, count
                // as one state.
                if (vendorStateId == customerStateId) {
                    // 1 CGST, with 4 UTGST in a union territory or 2 SGST in a state.
                    if (taxId == 1 || taxId == (utils.isUnionTerritory(vendorStateId) ? 4 : 2)) {
                        taxes.add(tax);
                    }
                } else if (taxId == 3) {
                    // 3 IGST
                    taxes.add(tax);
                }
            }
        }
        line.setTaxes(taxes);
        // Pricing runs at once, so the line's amounts are set before schemes are shown.
        priceLine(line, utils);
        return line;
    }

    /**
     * @Description: Prices a line from its MRP (the batch rate for products sold by weight), its
     * quantity, its margin, its taxes and its scheme amount, as SelectedProductListSIActivity
     * reprices one. Example: MRP 100 x 10, margin 10 %, one 5 % tax (tax discount 4.76 %),
     * not MRP based: amount 1000, trade discount 100, tax discount 47.6, taxable 852.4, tax 42.62.
     */
    static void priceLine(SalesInvoiceTrans line, Utils utils) {
        // Unit 2 marks a product sold by weight, as in addProduct.
        boolean byWeight = line.getUnitId() != null && line.getUnitId() == 2;
        // Weight lines price by LoadedKG and others by LoadedPack; null counts as zero.
        double quantity = byWeight ? value(line.getLoadedKG()) : (line.getLoadedPack() != null ? line.getLoadedPack() : 0);
        double mrp = 0.0;
        if (line.getBatchs() != null && line.getBatchs().size() > 0) {
            // The first batch's rate is used for weight lines and its MRP otherwise; a line
            // without batches prices everything at zero.
            mrp = value(byWeight ? line.getBatchs().get(0).getRate() : line.getBatchs().get(0).getMRP());
        }
        double tradeMarginPercentage = 0.0;
        boolean isMRPBased = false;
        if (line.getMargin() != null) {
            // The trade margin is the retailer and GST retailer percentages together, e.g. 8 and 2
            // give 10.
            tradeMarginPercentage = value(line.getMargin().getRetailerPercentage()) + value(line.getMargin().getGSTRetailerPercentage());
            // Only a flag of exactly 1 makes the line MRP based.
            isMRPBased = line.getMargin().getMRPNRPBased() != null && line.getMargin().getMRPNRPBased() == 1;
        }
        double allTaxPercentage = 0.0;
        if (line.getTaxes() != null) {
            for (Tax tax : line.getTaxes()) {
                allTaxPercentage += value(tax.getTaxPercentage());
            }
        }
        // The total of the schemes applied so far; applyScheme raises it before each reprice.
        double schemeAmount = value(line.getSchemeAmount());
        double mrpAmount = mrp * quantity;
        // The promotional rate is a per-unit amount from SelectedProductListSIActivity, multiplied
        // by the quantity.
        double promotionalDiscountRate = SelectedProductListSIActivity.checkPromotionalScheme(line, 0);
        double promotionalDiscount = quantity * promotionalDiscountRate;
        double tradeDiscount = utils.roundDecimals((mrpAmount * tradeMarginPercentage) / 100);
        // The tax discount percentage comes from the total tax percentage through
        // utils.getAssessableAmount; the example above takes 4.76 for 5 %.
        double taxDiscountPercentage = utils.getAssessableAmount(allTaxPercentage, "true", allTaxPercentage);
        double taxDiscountAmount;
        double taxableAmount;
        // e.g. the example above, MRP based: 1000 less trade 100 leaves 900, tax discount 42.84,
        // taxable 857.16, tax 42.86.
        if (isMRPBased) {
            // The tax discount is taken on what is left after the trade and promotional discounts.
            double amountAfterPromotionalDiscount = mrpAmount - tradeDiscount - promotionalDiscount;
            taxDiscountAmount = utils.roundDecimals((amountAfterPromotionalDiscount * taxDiscountPercentage) / 100);
            taxableAmount = amountAfterPromotionalDiscount - taxDiscountAmount - schemeAmount;
        } else {
            taxDiscountAmount = utils.roundDecimals((mrpAmount * taxDiscountPercentage) / 100);
            // Not MRP based, the tax discount is taken on the full MRP amount, and every
            // deduction, scheme amount included, comes off that.
            taxableAmount = mrpAmount - tradeDiscount - schemeAmount - taxDiscountAmount - promotionalDiscount;
        }
        double totalTaxAmount = 0.0;
        if (line.getTaxes() != null) {
            for (Tax tax : line.getTaxes()) {
                // Each tax is rounded to two places before it is summed, so the total equals the
                // shown taxes.
                double taxAmount = Double.parseDouble(String.format("%.2f", (value(tax.getTaxPercentage()) * taxableAmount) / 100));
                tax.setTaxAmount(taxAmount);
                tax.setAssesableAmount(taxableAmount);
                totalTaxAmount += taxAmount;
            }
        }
        if (line.getMargin() != null) {
            // Both retailer amounts are worked on the MRP amount, before any discount.
            line.setRetailerPercentage(value(line.getMargin().getRetailerPercentage()));
            line.setRetailerAmount(utils.roundDecimals((mrpAmount * value(line.getMargin().getRetailerPercentage())) / 100));
            line.setGSTRetailerPercentage(value(line.getMargin().getGSTRetailerPercentage()));
            line.setGSTRetailerAmount(utils.roundDecimals((mrpAmount * value(line.getMargin().getGSTRetailerPercentage())) / 100));
        }
        line.setMRPNRPBased(isMRPBased ? 1 : 0);
        line.setProductAmount(mrpAmount);
        line.setTD(tradeDiscount);
        line.setPromotionalDiscountRate(promotionalDiscountRate);
        line.setPromotionalDiscount(promotionalDiscount);
        line.setTAXDisc(taxDiscountAmount);
        line.setTAXDiscPercentage(taxDiscountPercentage);
        // DiscAmt leaves out the scheme amount, which the line keeps apart in SchemeAmount.
        line.setDiscAmt(tradeDiscount + taxDiscountAmount + promotionalDiscount);
        line.setTaxable(taxableAmount);
        // e.g. 852.4 taxable plus 42.62 tax gives a total of 895.02.
        line.setTotalAmount(taxableAmount + totalTaxAmount);

        // Always two entries, tax discount first and trade discount second, with amounts rounded
        // to two places.
        ArrayList<Discount> discounts = new ArrayList<>();
        Discount taxDiscount = new Discount();
        taxDiscount.setParticulars(WBTea.res.getString(R.string.lbl_tax_discount));
        taxDiscount.setDiscountRate(0.0);
        taxDiscount.setDiscountPercentage(taxDiscountPercentage);
        taxDiscount.setAmount(Double.parseDouble(String.format("%.2f", taxDiscountAmount)));
        discounts.add(taxDiscount);
        Discount trade = new Discount();
        trade.setParticulars(WBTea.res.getString(R.string.lbl_trade_discount));
        trade.setDiscountRate(0.0);
        trade.setDiscountPercentage(tradeMarginPercentage);
        trade.setAmount(Double.parseDouble(String.format("%.2f", tradeDiscount)));
        discounts.add(trade);
        line.setDiscounts(discounts);
    }

    /**
     * @Description: What a scheme gives on a line: the amount the server worked out, else a rupee
     * amount a unit (scheme types 3, 6 and 7, or a scheme with only an amount), else a percentage
     * of the line's amount.
     */
    static InvoiceSchemeTrans schemeTrans(SalesInvoiceTrans line, ApplicableScheme scheme, Utils utils) {
        // The quantity follows the same weight or packet rule as priceLine.
        boolean byWeight = line.getUnitId() != null && line.getUnitId() == 2;
        double quantity = byWeight ? value(line.getLoadedKG()) : (line.getLoadedPack() != null ? line.getLoadedPack() : 0);
        int schemeType = scheme.getSchemeTypeNo() != null ? scheme.getSchemeTypeNo() : 0;
        // A scheme with an amount and no percentage counts as an amount scheme whatever its type.
        boolean amountScheme = schemeType == 3 || schemeType == 6 || schemeType == 7
                || (value(scheme.getDiscountAmount()) > 0 && value(scheme.getDiscountPercentage()) == 0);
        double eligible;
        // An amount the server worked out is taken as it is.
        if (value(scheme.getEligibleDiscountAmount()) > 0) {
            eligible = scheme.getEligibleDiscountAmount();
        } else if (amountScheme) {
            // e.g. 2 a unit on 10 packets gives 20.
            eligible = utils.roundDecimals(value(scheme.getDiscountAmount()) * quantity);
        } else {
            // e.g. 5 % of a ProductAmount of 1000 gives 50; ProductAmount is the MRP amount before
            // any discount, so earlier schemes do not shrink later ones.
            eligible = utils.roundDecimals(value(line.getProductAmount()) * value(scheme.getDiscountPercentage()) / 100);
        }
        InvoiceSchemeTrans trans = new InvoiceSchemeTrans();
        trans.setSchemeId(scheme.getSchemeId());
        trans.setSchemeName(scheme.getSchemeName());
        // An amount scheme of type 0 is recorded as type 3.
        trans.setSchemeType(amountScheme && schemeType == 0 ? 3 : schemeType);
        trans.setProductId(line.getProductId());
        trans.setProductName(line.getProductName());
        trans.seteRPSchemeCode(scheme.getERPSchemeCode());
        trans.setDiscountAmount(value(scheme.getDiscountAmount()));
        trans.setDiscountPercentage(value(scheme.getDiscountPercentage()));
        trans.setFreeQty(value(scheme.getFreeQty()));
        trans.setFreeProductEligibleQty(value(scheme.getFreeProductEligibleQty()));
        trans.setFreeQtyUnit(scheme.getFreeQtyUnitId());
        trans.setFreeQtyUnitName(scheme.getFreeQtyUnitName());
        // A free-quantity scheme gives no discount amount; what it gives is the free line.
        trans.setEligibleDiscountAmount(value(scheme.getFreeQty()) > 0 ? 0.0 : eligible);
        trans.setMasterScheme(false);
        return trans;
    }

    /**
     * @Description: Takes the scheme's discount into the line's scheme amount and prices it again:
     * the taxable value falls by the discount and the taxes follow it.
     */
    static void applyScheme(SalesInvoiceTrans line, ApplicableScheme scheme, Utils utils) {
        // The discount is worked out on the line as it stands before this scheme.
        InvoiceSchemeTrans trans = schemeTrans(line, scheme, utils);
        if (line.getSchemes() == null) {
            line.setSchemes(new ArrayList<InvoiceSchemeTrans>());
        }
        line.getSchemes().add(trans);
        // Amounts add up: schemes of 20 and 50 give a SchemeAmount of 70, and the reprice lowers
        // the taxable value by 70.
        line.setSchemeAmount(value(line.getSchemeAmount()) + trans.getEligibleDiscountAmount());
        line.setSchemeApplied(true);
        priceLine(line, utils);
    }

    /**
     * @Description: The free line of a scheme: the free quantity of the product from a batch in
     * stock, at no amount, tied to its parent line by the parent's product and batch.
     */
    static SalesInvoiceTrans freeLine(SalesInvoiceTrans parent, ApplicableScheme scheme, DistributorLocationWiseProduct stock, int srNo) {
        // Cut to whole packets: a free quantity of 1.5 gives 1.
        int freeQty = (int) value(scheme.getFreeQty());
        SalesInvoiceTrans line = new SalesInvoiceTrans();
        line.setSrNo(srNo);
        line.setFree(true);
        line.setProductId(stock.getProductId());
        line.setpID(stock.getPID());
        line.setProductName(stock.getProductDescription());
        line.setProductType(stock.getProductType());
        // The parent's product and batch are the link; findLine never matches a free line.
        line.setParentProductId(parent.getProductId());
        line.setParentBatchNo(parent.getBatchNo());
        line.setBatchNo(stock.getBatchNo());
        line.setUnitId(stock.getProductUnitId());
        line.setPackTypesID(stock.getPackTypesID());
        line.setPackTypesName(stock.getPackTypesName());
        line.setPackSizeID(stock.getPackSizeID());
        line.setPackSize(stock.getPackSize());
        line.setPackUnitId(stock.getPackUnitId());
        line.setFreeQty((double) freeQty);
        // Without a unit from the scheme, the free quantity is in unit 3 and named "PKTS".
        line.setFreeQtyUnitId(scheme.getFreeQtyUnitId() != null ? scheme.getFreeQtyUnitId() : 3);
        line.setUnitIdOfFreeQty(line.getFreeQtyUnitId());
        line.setFreeQtyUnitName(scheme.getFreeQtyUnitName() != null ? scheme.getFreeQtyUnitName() : "PKTS");
        // A free line has no invoice quantity and no amounts; its quantity is only in FreeQty and
        // LoadedPack.
        line.setInvoiceQty(0.0);
        line.setUnitIdOfInvoiceQty(3);
        line.setLoadedPack(freeQty);
        // The kilograms follow the free product's pack, e.g. 4 free packets of 250 give 1.0.
        line.setLoadedKG(kgOfPacks(stock.getPackUnitId(), stock.getPackSize(), freeQty));
        line.setMRP(stock.getBatchMRP());
        line.setRate(0.0);
        line.setProductAmount(0.0);
        line.setTD(0.0);
        line.setTAXDisc(0.0);
        line.setDiscAmt(0.0);
        line.setTaxable(0.0);
        line.setTotalAmount(0.0);
        line.setSchemeAmount(0.0);
        line.setMasterProduct(false);
        line.setInvalidStock(false);
        Batch batch = new Batch();
        batch.setBatchId(stock.getBatchId());
        batch.setProductId(stock.getProductId());
        batch.setBatchNo(stock.getBatchNo());
        batch.setMRP(stock.getBatchMRP());
        // The batch carries the free quantity, so the stock taken is the free packets.
        batch.setBatchQty((double) freeQty);
        batch.setLoadedPack(freeQty);
        batch.setLoadedKG(line.getLoadedKG());
        ArrayList<Batch> batches = new ArrayList<>();
        batches.add(batch);
        line.setBatchs(batches);
        return line;
    }

    /**
     * Null counts as zero in every amount worked out on this screen.
     */
    static double value(Double number) {
        return number != null ? number : 0.0;
    }

    // endregion
}
