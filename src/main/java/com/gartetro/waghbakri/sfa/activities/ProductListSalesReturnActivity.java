/*
 * Lets a user pick a distributor's stock rows for a sales return, set each row's quantity in
 * kilograms and packets, and collect priced line items before moving on. receiveIntent reads the
 * header values from the launching intent and, for a sales return, starts
 * productListWithBatchSalesReturnAPICall; its response builds the adapter, whose constructor
 * derives each row's stock and points filteredProductList at the fetched list. Row steppers and
 * showQtyDialog write loaded quantities into the shared product objects. The row steppers and the
 * dialog's Submit also drop any matching selection, so Add has to be pressed again. Add runs
 * productDetailAPICall, which prices the row and appends a line to selectedSRProductList. Submit
 * checks the rows and that list, hands the header values to SelectedProductListSRActivity, and
 * onResume lines the rows up with the list whenever the screen returns.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.baseclasses.BaseAppCompatActivity;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.OnSingleClickListener;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.pojo.Batch;
import com.gartetro.waghbakri.sfa.pojo.Discount;
import com.gartetro.waghbakri.sfa.pojo.DistributorLocationWiseProduct;
import com.gartetro.waghbakri.sfa.pojo.DistributorLocationWiseProductListPojo;
import com.gartetro.waghbakri.sfa.pojo.ItemDetailPojo;
import com.gartetro.waghbakri.sfa.pojo.Margin;
import com.gartetro.waghbakri.sfa.pojo.PartyLocation;
import com.gartetro.waghbakri.sfa.pojo.SalesInvoiceTrans;
import com.gartetro.waghbakri.sfa.pojo.Tax;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Product picker for a sales return. It forwards the selection and header details to
 * SelectedProductListSRActivity and passes that screen's OK result back to its own caller.
 *
 * Screen that lists a distributor's products with batch details for a sales return. It is driven
 * by the extras of the launching intent and fills the list from a single API call.
 *
 * Product list for a sales return. Quantities for each product are entered in kg and packets
 * through showQtyDialog.
 *
 * Product list screen for sales returns: its stored product data, the filtered list, and the
 * recycler adapter that sets stock figures, marks already selected items, and builds the row data.
 *
 * Lists distributor location stock for a sales return. Each row lets the user set a quantity in kg
 * or in packs and add it to selectedSRProductList.
 *
 * Screen listing distributor products for a sales return, where the user types a pack count per
 * row.
 *
 * Shows a distributor's location-wise products for a sales return, with a text search and per-row
 * KG and pack quantity entry.
 */
public class ProductListSalesReturnActivity extends BaseAppCompatActivity implements Constants {

    /**
     * The same object as this, kept in a field so the anonymous listeners and Retrofit callbacks
     * can pass the activity as a context without qualifying this.
     */
    private ProductListSalesReturnActivity mActivity;
    /**
     * Helper used for the financial-year check, the connectivity checks, clearing the session,
     * number validation in the dialog, rounding, and the assessable-amount step of the tax
     * calculation in productDetailAPICall.
     */
    private Utils utils;

    private ImageView ivBack;
    /**
     * The list container relMain and this empty-state label are toggled against each other after a
     * product response. One is made visible and the other gone on each path except the session
     * sign-out path.
     */
    private TextView tvNoDataFound;
    /**
     * Every text change runs the adapter's filter against the full product list. The trailing
     * drawable switches between a search icon and a delete icon, and tapping it clears the text.
     */
    private EditText edtSearch;
    /**
     * Labelled Next in findViews. Its click validates the shown rows and the priced list, then
     * opens SelectedProductListSRActivity for a result.
     */
    private Button btnSubmit;
    /**
     * Gets its layout manager, animator and adapter only when a response with at least one product
     * arrives. Until then nothing is bound to it.
     */
    private RecyclerView listData;
    private Toolbar toolbar;
    /**
     * Made visible together with hiding tvNoDataFound when products load. Every failure path of
     * the product call hides it again.
     */
    private RelativeLayout relMain;

    /**
     * These IDs start at -1. Submit refuses to go on while retailerSalesChannelID is still -1.
     *
     * -1 marks an id that was not passed in; receiveIntent resets to the same value when an extra
     * is missing.
     *
     * -1 marks an ID that has not been chosen yet.
     */
    private int selectedDistributorID = -1;
    private int selectedDistributorLocationID = -1;
    private int selectedSalesExecutiveID = -1;
    private int selectedRetailerID = -1;
    private int selectedCustomerLocationID = -1;
    /**
     * State IDs of the distributor location and the sales executive location. productDetailAPICall
     * compares them to choose the same-state or different-state tax set, so two values that are
     * both still -1 count as the same state.
     */
    private int selectedDistributorLocationStateID = -1;
    private int selectedSalesExecutiveLocationStateID = -1;
    /**
     * Read from the intent and forwarded unchanged to the next screen. This screen does not use
     * the value itself.
     */
    private int replacementReasonId = -1;
    private int retailerSalesChannelID = -1;

    /**
     * Invoice date from the InvoiceDate extra. It is forwarded under the same key and also sent as
     * the date argument of productDetailSI when a row is added.
     */
    private String selectedDate = "";
    private String replacementReason = "";
    private String replacementRemarks = "";
    /**
     * Filled from selectedReturnTypeID only when the reason extra matches the sales return label.
     * Otherwise it stays empty and is forwarded as selectedInvoiceTypeID in that state.
     */
    private String selectedInvoiceTypeID = "";
    /**
     * The two GSTN strings are put into the outgoing intent only when they are non-blank. For a
     * blank value the next screen finds the key absent rather than holding an empty string.
     */
    private String selectedDistributorLocationGSTN = "";
    private String selectedSalesExecutiveLocationGSTN = "";
    private String selectedDistributorName = "";
    private String selectedDistributorLocationName = "";
    private String selectedCustomerName = "";
    private String selectedCustomerLocationName = "";
    private String selectedSalesExecutiveName = "";
    /**
     * Set in receiveIntent from the reason extra. The product list is fetched only when it equals
     * the sales-return type code resource; an empty value means no fetch.
     */
    private String documentCode = "";
    private String selectedSalesReturnTypeName = "";
    private String retailerSalesChannelName = "";
    /**
     * Both strings are forwarded as they came, with null or blank values sent as empty strings.
     * invoiceEntryNumbersString is also a parameter of the product list request.
     */
    private String referenceInvoicesArrayString = "";
    private String invoiceEntryNumbersString = "";

    /**
     * Filled by getVendorLocationDataFromDatabase from the first matching local row. It stays null
     * when that lookup finds nothing or is not run.
     */
    private PartyLocation partyLocation;

    /**
     * Stays null until a response with at least one product arrives; each such response replaces
     * it with a new list.
     *
     * The unfiltered source. Every search runs against this list.
     */
    private ArrayList<DistributorLocationWiseProduct> productList = null;
    /**
     * One string map per row, kept index-aligned with filteredProductList so both can be read with
     * the same position.
     *
     * One map of string values per shown row, holding that row's entered quantities and product
     * fields.
     */
    private ArrayList<HashMap<String, String>> filledData;
    /**
     * These are the rows the adapter binds. The stepper handlers write loaded kg, loaded pack and
     * added state straight into these objects.
     *
     * Starts null, so it must be assigned before the adapter is asked for its count or the pack
     * watcher fires.
     *
     * The list the adapter shows. Filtering replaces it with a new list each time.
     */
    private ArrayList<DistributorLocationWiseProduct> filteredProductList = null;
    /**
     * Created anew for each successful product response and null before the first one. That is why
     * the search watcher, onResume and the submit and row handlers check it before calling
     * notifyDataSetChanged.
     */
    private DistributorLocationWiseProductListAdapter distributorLocationWiseProductListAdapter;

    /**
     * Fallbacks for an empty field in the +/- handlers. They belong to the activity, so a value
     * left by one dialog is used by the next dialog opened.
     *
     * Inside the adapter these are hidden by its own kgCount and packCount, and the button
     * handlers read and write the adapter's copies.
     */
    private Double kgCount = 0.0;
    private Integer packCount = 0;

    /**
     * Ties onActivityResult to the SelectedProductListSRActivity launch. Only RESULT_OK under this
     * code makes this screen finish.
     */
    private int REQUEST_CODE_CREATE_SALES_RETURN = 4;

    /**
     * Builds a full-screen, untitled window, finds the views, reads the intent and wires search,
     * submit and back. findViews has to run before receiveIntent, because receiveIntent can start
     * the product call whose callback writes to tvNoDataFound, relMain and listData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is called right after;
        // requesting them later throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_list);
        mActivity = ProductListSalesReturnActivity.this;

        utils = new Utils();

        findViews();
        setSupportActionBar(toolbar);
        // Must come after findViews and the Utils creation, since it may show toasts, check
        // connectivity through utils and start the network call.
        receiveIntent();

        // The search field starts with the search icon. onTextChanged swaps it for the delete icon
        // while any text is present.
        edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Each change filters the full productList with the whole query, so the result does
            // not depend on earlier keystrokes. Before the first successful response the adapter
            // is null, so typing only changes the icon.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (distributorLocationWiseProductListAdapter != null) {
                    distributorLocationWiseProductListAdapter.getFilter()
                            .filter(s.toString());
                }
                if (s.length() > 0) {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_delete, 0);
                } else {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
                }
            }

            public void afterTextChanged(Editable s) {

            }
        });

        // Tapping the trailing drawable clears the search text
        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger-up event is tested. The method returns false so the EditText
                // still receives the touch for focus and cursor placement.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (edtSearch.getCompoundDrawables()[2] != null) {
                        // The hit test uses x relative to the view: width, minus the drawable
                        // width, minus the left compound padding, gives the start of the tap zone.
                        // With a width of 600, a drawable 48 wide and padding 16, taps at x of 536
                        // or more clear the field.
                        if (event.getX() >= (edtSearch.getRight() - edtSearch.getLeft() - edtSearch.getCompoundDrawables()[2].getBounds().width() - edtSearch.getCompoundPaddingLeft())) {
                            // Clearing fires onTextChanged with an empty query. Every product
                            // contains the empty string, so all rows come back and the search icon
                            // returns.
                            edtSearch.setText("");
                        }
                    }
                }
                return false;
            }
        });

        btnSubmit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The checks run in a fixed order: financial year, then rows with quantities, then
                // rows left unadded, then the sales channel, then the priced list. The first
                // failure shows its toast and stops the click.
                if (utils.validateFinancialYear()) {
                    // With a null or empty filteredProductList the click does nothing and shows no
                    // toast. Only rows in the current search result are examined, because this
                    // reads filteredProductList and not productList.
                    if (filteredProductList != null && filteredProductList.size() > 0) {
                        Boolean isCheckedProductZero = false;
                        Boolean isUnadded = false;
                        for (int i = 0; i < filteredProductList.size(); i++) {
                            // A row counts only when both loaded KG and loaded packs are non-null
                            // and positive. A row whose kilograms are below one packet has 0 packs
                            // and is ignored here.
                            if (filteredProductList.get(i)
                                    .getLoadedKG() != null
                                    && filteredProductList.get(i)
                                    .getLoadedKG() > 0
                                    && filteredProductList.get(i)
                                    .getLoadedPack() != null
                                    && filteredProductList.get(i)
                                    .getLoadedPack() > 0) {
                                isCheckedProductZero = true;
                                // A counted row whose added flag is false has had its quantities
                                // changed after Add, because the row steppers and the dialog's
                                // Submit reset the flag. A null flag is not treated as unadded.
                                if (filteredProductList.get(i)
                                        .getAdded() != null && !filteredProductList.get(i)
                                        .getAdded()) {
                                    isUnadded = true;
                                }
                            }
                        }
                        if (isCheckedProductZero) {
                            if (isUnadded) {
                                Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_forgot_to_press_add));
                            } else {
                                // The channel is checked only after the row checks pass, so a
                                // missing channel is reported once the quantities are in order.
                                if (retailerSalesChannelID == -1) {
                                    Toast.showShortToast(mActivity, getString(R.string.lbl_sales_channel_not_found));
                                } else {
                                    // The last gate is the priced list filled by
                                    // productDetailAPICall, not the rows. A row can only appear
                                    // here after its detail call succeeded.
                                    if (selectedSRProductList != null && selectedSRProductList.size() > 0) {
                                        // The extras carry the header read in receiveIntent. Most
                                        // strings are trimmed or replaced by empty strings, while
                                        // the two GSTN keys are left out when blank.
                                        Intent intent = new Intent(mActivity, SelectedProductListSRActivity.class);
                                        intent.putExtra("InvoiceDate", selectedDate);
                                        intent.putExtra("selectedInvoiceTypeID", selectedInvoiceTypeID);
                                        intent.putExtra("selectedDistributorID", selectedDistributorID);
                                        intent.putExtra("selectedDistributorLocationID", selectedDistributorLocationID);
                                        intent.putExtra("selectedCustomerID", selectedRetailerID);
                                        intent.putExtra("retailerSalesChannelID", retailerSalesChannelID);
                                        // The reason is trimmed when present. A null or empty
                                        // value is sent as an empty string, so the key always
                                        // holds a non-null value.
                                        if (replacementReason != null && !replacementReason.equalsIgnoreCase("")) {
                                            intent.putExtra("replacementReason", replacementReason.trim());
                                        } else {
                                            intent.putExtra("replacementReason", "");
                                        }
                                        intent.putExtra("replacementReasonId", replacementReasonId);
                                        if (replacementRemarks != null && !replacementRemarks.equalsIgnoreCase("")) {
                                            intent.putExtra("replacementRemarks", replacementRemarks.trim());
                                        } else {
                                            intent.putExtra("replacementRemarks", "");
                                        }
                                        intent.putExtra("selectedCustomerLocationID", selectedCustomerLocationID);
                                        intent.putExtra("selectedSalesExecutiveID", selectedSalesExecutiveID);
                                        if (selectedDistributorLocationGSTN != null && !selectedDistributorLocationGSTN.trim()
                                                .equalsIgnoreCase("")) {
                                            intent.putExtra("selectedDistributorLocationGSTN", selectedDistributorLocationGSTN);
                                        }
                                        if (selectedSalesExecutiveLocationGSTN != null && !selectedSalesExecutiveLocationGSTN.trim()
                                                .equalsIgnoreCase("")) {
                                            intent.putExtra("selectedSalesExecutiveLocationGSTN", selectedSalesExecutiveLocationGSTN);
                                        }
                                        intent.putExtra("selectedDistributorLocationStateID", selectedDistributorLocationStateID);
                                        intent.putExtra("selectedSalesExecutiveLocationStateID", selectedSalesExecutiveLocationStateID);
                                        intent.putExtra("selectedInvoiceTypeName", selectedSalesReturnTypeName);
                                        intent.putExtra("selectedDistributorName", selectedDistributorName.trim());
                                        intent.putExtra("selectedDistributorLocationName", selectedDistributorLocationName.trim());
                                        intent.putExtra("selectedCustomerName", selectedCustomerName.trim());
                                        intent.putExtra("selectedCustomerLocationName", selectedCustomerLocationName.trim());
                                        intent.putExtra("selectedSalesExecutiveName", selectedSalesExecutiveName.trim());
                                        intent.putExtra("retailerSalesChannelID", retailerSalesChannelID);
                                        intent.putExtra("retailerSalesChannelName", retailerSalesChannelName);
                                        if (referenceInvoicesArrayString != null && !referenceInvoicesArrayString.trim()
                                                .equalsIgnoreCase("")) {
                                            intent.putExtra("ReferenceInvoicesArray", referenceInvoicesArrayString);
                                        } else {
                                            intent.putExtra("ReferenceInvoicesArray", "");
                                        }
                                        if (invoiceEntryNumbersString != null && !invoiceEntryNumbersString.trim()
                                                .equalsIgnoreCase("")) {
                                            intent.putExtra("InvoiceEntryNumbers", invoiceEntryNumbersString);
                                        } else {
                                            intent.putExtra("InvoiceEntryNumbers", "");
                                        }
                                        // The outcome comes back through onActivityResult under
                                        // REQUEST_CODE_CREATE_SALES_RETURN.
                                        startActivityForResult(intent, REQUEST_CODE_CREATE_SALES_RETURN);
                                    } else {
                                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.please_select_atleast_one_item));
                                    }
                                }
                            }
                        } else {
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.please_select_atleast_one_item));
                        }
                    }
                } else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_invalid_year_key));
                }
            }
        });

        // The toolbar back icon and onBackPressed both report RESULT_CANCELED and finish, with no
        // confirmation step.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * Ignores any result other than RESULT_OK for its own request code, so backing out of the next
     * screen leaves this list open for more edits. On success it finishes with RESULT_OK and
     * passes InvoiceEntryNumber upward only when the child returned a non-empty one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CREATE_SALES_RETURN) {
            Intent intent = new Intent();
            if (data != null) {
                if (data.getExtras() != null) {
                    if (data.getExtras().containsKey("InvoiceEntryNumber")) {
                        if (data.getExtras()
                                .getString("InvoiceEntryNumber") != null && !data.getExtras()
                                .getString("InvoiceEntryNumber")
                                .equalsIgnoreCase("")) {
                            intent.putExtra("InvoiceEntryNumber", data.getExtras()
                                    .getString("InvoiceEntryNumber"));
                        }
                    }
                }
            }
            // The result intent is created even when no entry number came back, so the caller
            // receives a non-null data intent with RESULT_OK.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Lines the rows up with selectedSRProductList each time the screen comes to the front,
     * including on return from SelectedProductListSRActivity. Every row is cleared first. Then
     * each row that matches a non-free selected line by product ID and batch number takes back
     * that line's loaded quantities and its added flag.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (selectedSRProductList != null && selectedSRProductList.size() > 0) {
            if (filteredProductList != null && filteredProductList.size() > 0) {
                // Clearing first makes a row whose line has left the list show zero and un-added,
                // instead of keeping the quantities from before.
                for (int i = 0; i < filteredProductList.size(); i++) {
                    filteredProductList.get(i)
                            .setAdded(false);
                    filteredProductList.get(i)
                            .setLoadedKG(0.0);
                    filteredProductList.get(i)
                            .setLoadedPack(0);
                }
                for (int i = 0; i < selectedSRProductList.size(); i++) {
                    for (int j = 0; j < filteredProductList.size(); j++) {
                        // Product IDs are compared with equals and batch numbers ignore case. Free
                        // lines are skipped, so a free line of the same batch does not mark the
                        // paid row as added.
                        if (filteredProductList.get(j)
                                .getProductId()
                                .equals(selectedSRProductList.get(i)
                                        .getProductId()) && filteredProductList.get(j)
                                .getBatchNo()
                                .equalsIgnoreCase(selectedSRProductList.get(i)
                                        .getBatchNo()) && !selectedSRProductList.get(i)
                                .getFree()) {
                            filteredProductList.get(j)
                                    .setAdded(true);
                            filteredProductList.get(j)
                                    .setLoadedKG(selectedSRProductList.get(i)
                                            .getLoadedKG());
                            filteredProductList.get(j)
                                    .setLoadedPack(selectedSRProductList.get(i)
                                            .getLoadedPack());

                            // When the selected line is flagged as invalid stock and carries both
                            // figures, its stock and batch quantity replace the row's own. Later
                            // stock checks on that row use them.
                            if (selectedSRProductList.get(i)
                                    .getInvalidStock() && selectedSRProductList.get(i)
                                    .getBatchQty() != null && selectedSRProductList.get(i)
                                    .getStock() != null) {
                                filteredProductList.get(j)
                                        .setStock(selectedSRProductList.get(i)
                                                .getStock());
                                filteredProductList.get(j)
                                        .setBatchQty(selectedSRProductList.get(i)
                                                .getBatchQty());
                            }
                        }
                    }
                }
            }
            if (distributorLocationWiseProductListAdapter != null) {
                distributorLocationWiseProductListAdapter.notifyDataSetChanged();
            }
        } else {
            // With nothing selected, every row is reset. Quantities that were typed but never
            // added are therefore lost when the screen resumes.
            if (filteredProductList != null && filteredProductList.size() > 0) {
                for (int i = 0; i < filteredProductList.size(); i++) {
                    filteredProductList.get(i)
                            .setAdded(false);
                    filteredProductList.get(i)
                            .setLoadedKG(0.0);
                    filteredProductList.get(i)
                            .setLoadedPack(0);
                }
            }
            if (distributorLocationWiseProductListAdapter != null) {
                distributorLocationWiseProductListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same as the toolbar back icon: report cancellation and finish.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Looks up the views of the shared activity_common_list layout and adapts them to this screen.
     * Pull-to-refresh is switched off, so the list is loaded only by the single call from
     * receiveIntent. The title, empty-state text, search hint and Next label are set here.
     */
    private void findViews() {
        SwipeRefreshLayout mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.layoutSwipeRefresh);
        mSwipeRefreshLayout.setEnabled(false);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        TextView tvHeader = (TextView) findViewById(R.id.tvTitle);
        tvHeader.setText(getString(R.string.lbl_product_list));

        tvNoDataFound = (TextView) findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(getString(R.string.lbl_no_products_found));

        edtSearch = (EditText) findViewById(R.id.edtSearch);
        edtSearch.setHint(getString(R.string.lbl_product_name_batch_no));

        listData = (RecyclerView) findViewById(R.id.listData);

        relMain = (RelativeLayout) findViewById(R.id.relMain);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSubmit.setText(getString(R.string.lbl_next));
        btnSubmit.setVisibility(View.VISIBLE);
    }



    /**
     * Receive intent
     * method for getting data from previous screen
     */
    private void receiveIntent() {
        // Each extra is read only when its key is present; otherwise the field is reset to -1 or
        // an empty string. With no intent or no extras the header fields are reset and no product
        // call starts, so the list stays blank.
        if (this.getIntent() != null && this.getIntent().getExtras() != null) {
            if (this.getIntent().getExtras().containsKey("InvoiceDate")) {
                this.selectedDate = this.getIntent().getExtras().getString("InvoiceDate");
            } else {
                this.selectedDate = "";
            }

            if (this.getIntent().getExtras().containsKey("replacementReason")) {
                this.replacementReason = this.getIntent().getExtras().getString("replacementReason");
            } else {
                this.replacementReason = "";
            }

            if (this.getIntent().getExtras().containsKey("replacementReasonId")) {
                this.replacementReasonId = this.getIntent().getExtras().getInt("replacementReasonId");
            } else {
                this.replacementReasonId = -1;
            }

            if (this.getIntent().getExtras().containsKey("replacementRemarks")) {
                this.replacementRemarks = this.getIntent().getExtras().getString("replacementRemarks");
            } else {
                this.replacementRemarks = "";
            }

            if (this.getIntent().getExtras().containsKey("selectedDistributorID")) {
                this.selectedDistributorID = this.getIntent().getExtras().getInt("selectedDistributorID");
            } else {
                this.selectedDistributorID = -1;
            }

            if (this.getIntent().getExtras().containsKey("selectedDistributorLocationID")) {
                this.selectedDistributorLocationID = this.getIntent().getExtras().getInt("selectedDistributorLocationID");
            } else {
                this.selectedDistributorLocationID = -1;
            }

            // The caller's customer ID lands in selectedRetailerID. It goes back out under
            // selectedCustomerID and is the customer party in both API calls.
            if (this.getIntent().getExtras().containsKey("selectedCustomerID")) {
                this.selectedRetailerID = this.getIntent().getExtras().getInt("selectedCustomerID");
            } else {
                this.selectedRetailerID = -1;
            }

            if (this.getIntent().getExtras().containsKey("retailerSalesChannelID")) {
                this.retailerSalesChannelID = this.getIntent().getExtras().getInt("retailerSalesChannelID");
            } else {
                this.retailerSalesChannelID = -1;
            }

            if (this.getIntent().getExtras().containsKey("retailerSalesChannelName")) {
                this.retailerSalesChannelName = this.getIntent().getExtras().getString("retailerSalesChannelName");
            } else {
                this.retailerSalesChannelName = "";
            }

            if (this.getIntent().getExtras().containsKey("selectedCustomerLocationID")) {
                this.selectedCustomerLocationID = this.getIntent().getExtras().getInt("selectedCustomerLocationID");
            } else {
                this.selectedCustomerLocationID = -1;
            }

            if (this.getIntent().getExtras().containsKey("selectedSalesExecutiveID")) {
                this.selectedSalesExecutiveID = this.getIntent().getExtras().getInt("selectedSalesExecutiveID");
            } else {
                this.selectedSalesExecutiveID = -1;
            }

            if (this.getIntent().getExtras().containsKey("selectedDistributorLocationGSTN")) {
                this.selectedDistributorLocationGSTN = this.getIntent().getExtras().getString("selectedDistributorLocationGSTN");
            } else {
                this.selectedDistributorLocationGSTN = "";
            }

            if (this.getIntent().getExtras().containsKey("selectedSalesExecutiveLocationGSTN")) {
                this.selectedSalesExecutiveLocationGSTN = this.getIntent().getExtras().getString("selectedSalesExecutiveLocationGSTN");
            } else {
                this.selectedSalesExecutiveLocationGSTN = "";
            }

            if (this.getIntent().getExtras().containsKey("selectedDistributorLocationStateID")) {
                this.selectedDistributorLocationStateID = this.getIntent().getExtras().getInt("selectedDistributorLocationStateID");
            } else {
                this.selectedDistributorLocationStateID = -1;
            }

            if (this.getIntent().getExtras().containsKey("selectedSalesExecutiveLocationStateID")) {
                this.selectedSalesExecutiveLocationStateID = this.getIntent().getExtras().getInt("selectedSalesExecutiveLocationStateID");
            } else {
                this.selectedSalesExecutiveLocationStateID = -1;
            }

            if (this.getIntent().getExtras().containsKey("selectedDistributorName")) {
                this.selectedDistributorName = this.getIntent().getExtras().getString("selectedDistributorName");
            } else {
                this.selectedDistributorName = "";
            }

            if (this.getIntent().getExtras().containsKey("selectedDistributorLocationName")) {
                this.selectedDistributorLocationName = this.getIntent().getExtras().getString("selectedDistributorLocationName");
            } else {
                this.selectedDistributorLocationName = "";
            }

            if (this.getIntent().getExtras().containsKey("selectedCustomerName")) {
                this.selectedCustomerName = this.getIntent().getExtras().getString("selectedCustomerName");
            } else {
                this.selectedCustomerName = "";
            }

            if (this.getIntent().getExtras().containsKey("selectedCustomerLocationName")) {
                this.selectedCustomerLocationName = this.getIntent().getExtras().getString("selectedCustomerLocationName");
            } else {
                this.selectedCustomerLocationName = "";
            }

            if (this.getIntent().getExtras().containsKey("selectedSalesExecutiveName")) {
                this.selectedSalesExecutiveName = this.getIntent().getExtras().getString("selectedSalesExecutiveName");
            } else {
                this.selectedSalesExecutiveName = "";
            }

            if (this.getIntent().getExtras().containsKey("ReferenceInvoicesArray")) {
                this.referenceInvoicesArrayString = this.getIntent().getExtras().getString("ReferenceInvoicesArray");
            } else {
                this.referenceInvoicesArrayString = "";
            }

            // Sent as the InvoiceEntryNumbers parameter of the product list request and forwarded
            // unchanged to the next screen.
            if (this.getIntent().getExtras().containsKey("InvoiceEntryNumbers")) {
                this.invoiceEntryNumbersString = this.getIntent().getExtras().getString("InvoiceEntryNumbers");
            } else {
                this.invoiceEntryNumbersString = "";
            }

            // The reason extra decides the document type. If it is present and equals the sales
            // return label, documentCode is set, the return type is read and the distributor
            // location is loaded. If it is present but blank or different, documentCode stays
            // empty and nothing is fetched. If it is absent, documentCode is set but the return
            // type is not read, so selectedInvoiceTypeID stays empty.
            if (this.getIntent().getExtras().containsKey("reason")) {
                String reason = this.getIntent().getExtras().getString("reason");
                if (reason != null && !reason.trim().equalsIgnoreCase("")) {
                    // The comparison is case-insensitive against a string resource, so the
                    // launching screen has to pass that same resource text for the sales return
                    // branch to run.
                    if (reason.equalsIgnoreCase(getString(R.string.lbl_sales_return))) {
                        this.documentCode = getString(R.string.lbl_code_sales_return_type);

                        if (this.getIntent().getExtras().containsKey("selectedReturnTypeID")) {
                            this.selectedInvoiceTypeID = this.getIntent().getExtras().getString("selectedReturnTypeID");
                        } else {
                            this.selectedInvoiceTypeID = "";
                        }

                        if (this.getIntent().getExtras().containsKey("selectedReturnTypeName")) {
                            this.selectedSalesReturnTypeName = this.getIntent().getExtras().getString("selectedReturnTypeName");
                        } else {
                            this.selectedSalesReturnTypeName = "";
                        }

                        // This local database read runs on the calling thread and finishes before
                        // the API call below starts.
                        getVendorLocationDataFromDatabase(selectedDistributorID);
                    }
                }
            } else {
                this.documentCode = getString(R.string.lbl_code_sales_return_type);
            }

            // Only the sales-return code starts the fetch; no other document code has a handler
            // here.
            if (this.documentCode != null &&
                    !this.documentCode.equalsIgnoreCase("")) {
                if (this.documentCode.equalsIgnoreCase(getString(R.string.lbl_code_sales_return_type))) {
                    // Offline, only a toast is shown. The list keeps its initial state and nothing
                    // retries the call.
                    if (utils.isConnectingToInternet(mActivity)) {
                        productListWithBatchSalesReturnAPICall(this.documentCode);
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                    }
                }
            }
        } else {
            // Reset path for a missing intent or missing extras. No API call is made here, so the
            // screen shows no rows.
            this.selectedDistributorID = -1;
            this.selectedDistributorLocationID = -1;
            this.selectedSalesExecutiveID = -1;
            this.selectedCustomerLocationID = -1;
            this.selectedRetailerID = -1;
            this.retailerSalesChannelID = -1;
            this.selectedInvoiceTypeID = "";
            this.selectedDate = "";
            this.selectedDistributorLocationGSTN = "";
            this.selectedSalesExecutiveLocationGSTN = "";
            this.selectedDistributorLocationStateID = -1;
            this.selectedSalesExecutiveLocationStateID = -1;
            this.selectedDistributorName = "";
            this.selectedDistributorLocationName = "";
            this.selectedCustomerName = "";
            this.selectedCustomerLocationName = "";
            this.selectedSalesExecutiveName = "";
            this.replacementReason = "";
            this.replacementRemarks = "";
            this.replacementReasonId = -1;
            this.retailerSalesChannelName = "";
        }
    }



    /**
     * Product list with batch sales return api call
     * method for call api for getting product list with batch number for sales return
     *
     * @param purposeCode purpose Code
     */
    private void productListWithBatchSalesReturnAPICall(String purposeCode) {
        // The loader is hidden in both onResponse and onFailure before any view is changed.
        CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        // The request carries the enterprise code, the session token and secret key, the
        // distributor, customer and customer location IDs, the invoice entry numbers and the
        // mobile caller tag.
        Call<DistributorLocationWiseProductListPojo> productDetailsForSalesReturnWithBatchCall = RetrofitClient.getApiEndPoint().productDetailsForSalesReturnWithBatch(
                getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                this.selectedDistributorID,
                this.selectedRetailerID,
                this.selectedCustomerLocationID,
                this.invoiceEntryNumbersString,
                getString(R.string.lbl_mobile)
        );

        Logg.e("EnterprisesCode", getString(R.string.lbl_enterprise_code_value));
        Logg.e("PartyId", this.selectedDistributorID);
        Logg.e("CustomerPartyId", this.selectedRetailerID);
        Logg.e("InvoiceEntryNumbers", this.invoiceEntryNumbersString);
        Logg.e("CallFrom", getString(R.string.lbl_mobile));

        productDetailsForSalesReturnWithBatchCall.enqueue(new Callback<DistributorLocationWiseProductListPojo>() {
            @Override
            public void onResponse(Call<DistributorLocationWiseProductListPojo> call, Response<DistributorLocationWiseProductListPojo> response) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();

                // Nested checks: a missing body, message or response code shows the empty state
                // with a no-response toast. Code 1 builds the list, code -1 signs the user out,
                // and any other code shows the empty state without a toast.
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {

                                if (response.body().getProduct() != null && response.body().getProduct().size() > 0) {
                                    // A fresh copy of the server list becomes productList. The
                                    // adapter below points filteredProductList at this same
                                    // object, so until a search runs both fields refer to one
                                    // list.
                                    productList = new ArrayList<>();
                                    productList.addAll(response.body().getProduct());

                                    if (productList.size() > 0) {
                                        tvNoDataFound.setVisibility(View.GONE);
                                        relMain.setVisibility(View.VISIBLE);

                                        // The layout manager and animator are set again on each
                                        // successful response. The new adapter replaces any
                                        // earlier one, and its constructor recomputes stock and
                                        // rebuilds filledData.
                                        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
                                        listData.setLayoutManager(manager);
                                        listData.setItemAnimator(new DefaultItemAnimator());
                                        distributorLocationWiseProductListAdapter = new DistributorLocationWiseProductListAdapter(productList);
                                        listData.setAdapter(distributorLocationWiseProductListAdapter);
                                        distributorLocationWiseProductListAdapter.notifyDataSetChanged();
                                    } else {
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        relMain.setVisibility(View.GONE);
                                    }
                                } else {
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    relMain.setVisibility(View.GONE);
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                // Code -1 signs the user out: the server message is shown, the
                                // session is cleared, and LoginActivity starts with NEW_TASK and
                                // CLEAR_TASK. CLEAR_TASK removes this activity and the screens
                                // below it from the task.
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();

                                Intent mIntent = new Intent(mActivity, LoginActivity.class);
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(mIntent);
                                finish();
                            } else {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                relMain.setVisibility(View.GONE);
                            }
                        } else {
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            relMain.setVisibility(View.GONE);
                            Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        relMain.setVisibility(View.GONE);
                        Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    relMain.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<DistributorLocationWiseProductListPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                // A network or parsing failure shows the empty state and the throwable's message
                // as a toast.
                tvNoDataFound.setVisibility(View.VISIBLE);
                relMain.setVisibility(View.GONE);
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Opens a dialog to set one row's quantity in kilograms and packets, with plus and minus
     * steppers and a kilogram field that works out packets while typing. The steppers write
     * straight into mProduct. Submit checks that the kilograms are a whole multiple of the pack
     * size, stores both values on the row at position, removes its non-free selection and clears
     * its added flag. The activity parameter hides the field of the same name, and position has to
     * index filteredProductList, since stock is read from there.
     */
    public void showQtyDialog(final AppCompatActivity mActivity, String positiveText, String negativeText, final int position
            , final DistributorLocationWiseProduct mProduct) {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable by back or by touching outside, so the dialog closes only through Cancel
        // or a Submit that passes its checks.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_enter_qty);
        dialog.show();

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvMsg = (TextView) dialog.findViewById(R.id.tvMsg);
        TextView tvSubmit = (TextView) dialog.findViewById(R.id.tvSubmit);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);
        TextView tvPackSize = (TextView) dialog.findViewById(R.id.tvPackSize);
        TextView tvStock = (TextView) dialog.findViewById(R.id.tvStock);
        TextView tvBaseUnitName = (TextView) dialog.findViewById(R.id.tvBaseUnitName);
        TextView tvPackSizeName = (TextView) dialog.findViewById(R.id.tvPackSizeName);

        ImageView ivKgQtyMinus = (ImageView) dialog.findViewById(R.id.ivKgQtyMinus);
        ImageView ivKgQtyPlus = (ImageView) dialog.findViewById(R.id.ivKgQtyPlus);

        ImageView ivPackQtyMinus = (ImageView) dialog.findViewById(R.id.ivPackQtyMinus);
        ImageView ivPackQtyPlus = (ImageView) dialog.findViewById(R.id.ivPackQtyPlus);

        EditText edtKgQtyView = (EditText) dialog.findViewById(R.id.edtKgQty);
        TextView edtPackQty = (TextView) dialog.findViewById(R.id.edtPackQty);

        if (mProduct.getProductDescription() != null && !mProduct.getProductDescription().trim().equalsIgnoreCase("")) {
            tvTitle.setText(mProduct.getProductDescription().trim());
        }

        if (mProduct.getPackSize() != null && mProduct.getPackUnitName() != null) {
            tvPackSize.setText(mProduct.getPackSize() + " " + mProduct.getPackUnitName().trim());
        }

        // The unit captions are fixed text and are not taken from the product.
        tvBaseUnitName.setText("Kgs");
        tvPackSizeName.setText("Pkts");

        if (mProduct.getStock() != null && mProduct.getProductUnitName() != null) {
            // Stock is read from the row at position and not from mProduct. When the dialog is
            // opened from the adapter these are the same object.
            tvStock.setText(String.format("%.3f", filteredProductList.get(position).getStock())
                    + " " + mProduct.getProductUnitName().trim());
        }

        // Existing quantities pre-fill the fields, so reopening continues from the row's values. A
        // null or zero quantity leaves that field empty.
        if (mProduct.getLoadedKG() != null && mProduct.getLoadedKG() > 0.0) {
            edtKgQtyView.setText(String.format("%.4f", mProduct.getLoadedKG()));
        }

        if (mProduct.getLoadedPack() != null && mProduct.getLoadedPack() > 0) {
            edtPackQty.setText(String.valueOf(mProduct.getLoadedPack()));
        }

        // The message shows pack size, pack unit and batch, which is the multiple that Submit
        // checks the kilograms against.
        tvMsg.setText("Please enter quantity multiply by " + mProduct.getPackSize() + "  " + mProduct.getPackUnitName().trim() + " - " + mProduct.getBatchNo());
        tvCancel.setText(negativeText);
        tvSubmit.setText(positiveText);

        // Final alias so the anonymous watcher and the click handlers can refer to the kilogram
        // field.
        final EditText edtKgQty = edtKgQtyView;
        edtKgQty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Blank text, a lone dot, and zero written with up to four decimals all count as
                // no quantity and clear the packet field.
                if(editable.toString().trim().equalsIgnoreCase(".")
                        || editable.toString().trim().equalsIgnoreCase("")
                        || editable.toString().trim().equalsIgnoreCase("0")
                        || editable.toString().trim().equalsIgnoreCase("0.0")
                        || editable.toString().trim().equalsIgnoreCase("0.00")
                        || editable.toString().trim().equalsIgnoreCase("0.000")
                        || editable.toString().trim().equalsIgnoreCase("0.0000")){
                    edtPackQty.setText("");
                }else{
                    // Packets are derived, then truncated with intValue. For pack unit 2,
                    // kilograms are divided by the pack size. For pack unit 1 with a size under
                    // 1000, kilograms times 1000 are divided by the size. Otherwise the kilogram
                    // value itself is used. With pack unit 1 and size 250, 1.1 kg gives 1100 / 250
                    // = 4.4, shown as 4.
                    if(utils.isDouble(editable.toString().trim())) {
                        Double mPack = 0.0;
                        if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 2){

                            mPack = Double.parseDouble(edtKgQty.getText().toString().trim()) / mProduct.getPackSize();
                            edtPackQty.setText(String.valueOf(mPack.intValue()));

                        }else if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 1){

                            if(mProduct.getPackSize() != null && mProduct.getPackSize() < 1000) {

                                mPack = (float) (Double.parseDouble(edtKgQty.getText().toString().trim()) * 1000) / mProduct.getPackSize();
                                edtPackQty.setText(String.valueOf(mPack.intValue()));

                            }else{

                                mPack = Double.parseDouble(edtKgQty.getText().toString().trim());
                                edtPackQty.setText(String.valueOf(mPack.intValue()));

                            }

                        }else{

                            mPack = Double.parseDouble(edtKgQty.getText().toString().trim());
                            edtPackQty.setText(String.valueOf(mPack.intValue()));

                        }


                        // After packets are derived, the entry is checked by product type. Type 0
                        // compares kilograms with the row's stock. Type 1 compares packets with
                        // batch quantity for product units 3 and 1, or kilograms with stock for
                        // unit 2. Any other type or unit skips the check.
                        if(mProduct.getProductType() != null && mProduct.getProductType() == 0){

                            if (Double.parseDouble(edtKgQty.getText().toString().trim()) > filteredProductList.get(position).getStock()) {
                                // Clearing the kilogram text runs this watcher again with an empty
                                // value, which only blanks the packet field once more.
                                edtPackQty.setText("");
                                edtKgQty.setText("");
                                Toast.showShortToast(mActivity, getString(R.string.lbl_out_of_stock));
                            }

                        }else if(mProduct.getProductType() != null && mProduct.getProductType() == 1){

                            if(mProduct.getProductUnitId() != null && (mProduct.getProductUnitId() == 3 || mProduct.getProductUnitId() == 1)){

                                if (!edtPackQty.getText().toString().trim().equalsIgnoreCase("") && Double.parseDouble(edtPackQty.getText().toString().trim()) > filteredProductList.get(position).getBatchQty()) {
                                    edtPackQty.setText("");
                                    edtKgQty.setText("");
                                    Toast.showShortToast(mActivity, getString(R.string.lbl_out_of_stock));
                                }

                            }else if(mProduct.getProductUnitId() != null && (mProduct.getProductUnitId() == 2)){

                                if (Double.parseDouble(edtKgQty.getText().toString().trim()) > filteredProductList.get(position).getStock()) {
                                    edtPackQty.setText("");
                                    edtKgQty.setText("");
                                    Toast.showShortToast(mActivity, getString(R.string.lbl_out_of_stock));
                                }else{
                                    // Within stock, the packet field shows the count derived
                                    // above.
                                    edtPackQty.setText(String.valueOf(mPack.intValue()));
                                }

                            }

                        }
                    }else{
                        // Text that utils.isDouble rejects blanks the packet field instead of
                        // being parsed.
                        edtPackQty.setText("");
                    }
                }

            }
        });

        // Raises kilograms by one selling step. The step is the first intermediate pack's bandha
        // size cut to whole packs when a positive one exists. Otherwise it is one pack size for
        // pack unit 2, whole packs within 1 kg for pack unit 1 under 1000, or else 1. The step is
        // worked out twice, once as nextQty for the stock check and again into kgCount, so both
        // branch trees have to be changed together.
        ivKgQtyPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty field becomes 0.0 so the parse below always has a number. Setting it
                // also runs the kilogram watcher once.
                if (edtKgQty.getText().toString().equalsIgnoreCase("")) {
                    edtKgQty.setText(String.valueOf(0.0));
                }

                Double qty;
                if (!edtKgQty.getText().toString().equalsIgnoreCase("")) {
                    qty = Double.parseDouble(edtKgQty.getText().toString());

                } else {
                    qty = kgCount;
                }

                Double nextQty = 0.0;

                // At 99999 the value is held and not increased.
                if(qty == Double.parseDouble("99999")){
                    nextQty = qty;
                }else if(mProduct.getIntermediatePack() != null && mProduct.getIntermediatePack().size() > 0
                        && mProduct.getIntermediatePack().get(0).getBandhaSize() != null
                        && mProduct.getIntermediatePack().get(0).getBandhaSize() > 0){

                    if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 1) {

                        if (mProduct.getPackSize() != null && mProduct.getPackSize() < 1000) {

                            // Bandha step for pack unit 1 under 1000: bandha × 1000 is cut down to
                            // a whole number of packs, then divided by 1000. With bandha 5 and
                            // pack size 300, 5000 % 300 = 200, so the step is 4800 / 1000 = 4.8,
                            // or 16 packs.
                            if ((mProduct.getIntermediatePack().get(0).getBandhaSize() * 1000) % mProduct.getPackSize() != 0) {

                                Double remainingQty = ((mProduct.getIntermediatePack().get(0).getBandhaSize() * 1000) - ((mProduct.getIntermediatePack().get(0).getBandhaSize() * 1000) % mProduct.getPackSize())) / 1000;

                                nextQty = qty + remainingQty;

                            } else {
                                nextQty = qty + mProduct.getIntermediatePack().get(0).getBandhaSize();
                            }

                        } else {

                            nextQty = qty + mProduct.getIntermediatePack().get(0).getBandhaSize();

                        }

                    }else{

                        // Other pack units compare the bandha with the pack size directly: bandha
                        // 5 and pack size 2 give 5 % 2 = 1, so the step is 4.
                        if( mProduct.getIntermediatePack().get(0).getBandhaSize() % mProduct.getPackSize() != 0){


                            Double remainingQty =  (mProduct.getIntermediatePack().get(0).getBandhaSize() - (mProduct.getIntermediatePack().get(0).getBandhaSize() % mProduct.getPackSize()));

                            nextQty = qty + remainingQty;

                        }else{

                            nextQty = qty + mProduct.getIntermediatePack().get(0).getBandhaSize();

                        }

                    }

                }else if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 2){

                    // Pack unit 2 steps by one pack size, so 1.0 with size 0.5 becomes 1.5.
                    nextQty = qty + mProduct.getPackSize();

                }else if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 1){

                    if(mProduct.getPackSize() != null && mProduct.getPackSize() < 1000) {

                        // Without a bandha, pack unit 1 under 1000 steps by the whole packs that
                        // fit in 1000. Size 300 gives (1000 - 100) / 1000 = 0.9, while size 250
                        // divides 1000 evenly, so its step is 1.
                        if ((1000 % mProduct.getPackSize()) != 0) {

                            Double remainingQty =  (1000 - (1000 % mProduct.getPackSize()))/1000;

                            nextQty = qty + remainingQty;

                        } else {
                            nextQty = qty + 1;
                        }

                    }else{
                        nextQty = qty + 1;
                    }

                }else{
                    nextQty = qty + 1;
                }

                // The increase is applied only if it stays within the product's stock; otherwise
                // the field keeps its value and a toast is shown. Stock here is the figure the
                // adapter constructor derived from batch quantity.
                if (nextQty <= mProduct.getStock()) {
                    if(qty == Double.parseDouble("99999")){
                        // The same branch tree as above, now writing into the activity's kgCount.
                        // That kgCount is the fallback for an empty field in the next dialog too.
                        kgCount = qty;
                    }else if(mProduct.getIntermediatePack() != null && mProduct.getIntermediatePack().size() > 0
                            && mProduct.getIntermediatePack().get(0).getBandhaSize() != null
                            && mProduct.getIntermediatePack().get(0).getBandhaSize() > 0){

                        if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 1) {

                            if(mProduct.getPackSize() != null && mProduct.getPackSize() < 1000){

                                if((mProduct.getIntermediatePack().get(0).getBandhaSize() * 1000) % mProduct.getPackSize() != 0) {

                                    kgCount = ((mProduct.getIntermediatePack().get(0).getBandhaSize() * 1000) - ((mProduct.getIntermediatePack().get(0).getBandhaSize() * 1000) % mProduct.getPackSize())) / 1000;
                                    kgCount = qty + kgCount;

                                }else{

                                    kgCount = qty + mProduct.getIntermediatePack().get(0).getBandhaSize();

                                }

                            }else{
                                kgCount = qty + mProduct.getIntermediatePack().get(0).getBandhaSize();
                            }

                        }else{

                            if((mProduct.getIntermediatePack().get(0).getBandhaSize() % mProduct.getPackSize()) != 0) {

                                kgCount = mProduct.getIntermediatePack().get(0).getBandhaSize() - (mProduct.getIntermediatePack().get(0).getBandhaSize() % mProduct.getPackSize());
                                kgCount = qty + kgCount;

                            }else{

                                kgCount = qty + mProduct.getIntermediatePack().get(0).getBandhaSize();

                            }

                        }

                    }else if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 2){

                        kgCount = qty + mProduct.getPackSize();

                    }else if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 1) {

                        if(mProduct.getPackSize() != null && mProduct.getPackSize() < 1000){

                            if ((1000 % mProduct.getPackSize()) != 0) {

                                kgCount = (1000 - (1000 % mProduct.getPackSize()))/1000;
                                kgCount = qty + kgCount;

                            } else {
                                kgCount = qty + 1;
                            }

                        }else{
                            kgCount = qty + 1;
                        }

                    }else{
                        kgCount = qty + 1;
                    }


                    // The value is formatted to four decimals and parsed back, so loaded KG
                    // carries the rounded value that is shown. setText also fires the kilogram
                    // watcher, which can blank both fields when its stock check fails; the empty
                    // check below then stores 0.0.
                    edtKgQty.setText(String.format("%.4f", kgCount));

                    if (!edtKgQty.getText().toString().trim().equalsIgnoreCase("")) {
                        mProduct.setLoadedKG(Double.parseDouble(edtKgQty.getText().toString().trim()));
                    } else {
                        mProduct.setLoadedKG(0.0);
                    }
                    // Packets are recomputed from the stored kilograms with the same truncating
                    // rules as the watcher, then read back from the field into loaded pack.
                    if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 2){

                        Double pack = mProduct.getLoadedKG() / mProduct.getPackSize();

                        edtPackQty.setText(String.valueOf(pack.intValue()));

                    }else if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 1){

                        if(mProduct.getPackSize() != null && mProduct.getPackSize() < 1000) {

                            Double pack = (float) (mProduct.getLoadedKG() * 1000) / mProduct.getPackSize();
                            edtPackQty.setText(String.valueOf(pack.intValue()));

                        }else{
                            edtPackQty.setText(String.valueOf(mProduct.getLoadedKG().intValue()));
                        }

                    }else{
                        edtPackQty.setText(String.valueOf(mProduct.getLoadedKG().intValue()));
                    }
                    if (!edtPackQty.getText().toString().trim().equalsIgnoreCase("")) {
                        mProduct.setLoadedPack(Integer.parseInt(edtPackQty.getText().toString().trim()));
                    } else {
                        mProduct.setLoadedPack(0);
                    }

                    // Puts the cursor at the end of the new text and keeps focus on the kilogram
                    // field.
                    edtKgQty.setSelection(edtKgQty.getText().length());
                    edtKgQty.requestFocus();

                    // A successful increase re-enables the minus button, which the minus handler
                    // disables at zero.
                    ivKgQtyMinus.setEnabled(true);

                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_out_of_stock));
                }
            }
        });


        // Lowers kilograms by the same step the plus button adds, with no stock check. When the
        // value is not above the floor (the bandha size, or 1 without a bandha), it drops straight
        // to 0. With pack unit 1, size 300 and 2.7, the step is 0.9 and the result is 1.8; 0.9
        // goes to 0.
        ivKgQtyMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Double qty;
                if (!edtKgQty.getText().toString().equalsIgnoreCase("")) {
                    qty = Double.parseDouble(edtKgQty.getText().toString());
                } else {
                    // An empty field falls back to the activity's kgCount from the last stepper
                    // use. Unlike the plus handler, the field is not set to 0.0 first.
                    qty = kgCount;
                }

                if(mProduct.getIntermediatePack() != null && mProduct.getIntermediatePack().size() > 0
                        && mProduct.getIntermediatePack().get(0).getBandhaSize() != null
                        && mProduct.getIntermediatePack().get(0).getBandhaSize() > 0){

                    if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 1) {

                        // With a bandha, subtraction happens only above one bandha: with bandha 5,
                        // 9.6 goes to 4.8 and 4.8 goes to 0.
                        if (qty > mProduct.getIntermediatePack().get(0).getBandhaSize()) {

                            if ((mProduct.getIntermediatePack().get(0).getBandhaSize() * 1000) % mProduct.getPackSize() != 0) {

                                kgCount = ((mProduct.getIntermediatePack().get(0).getBandhaSize() * 1000) - ((mProduct.getIntermediatePack().get(0).getBandhaSize() * 1000) % mProduct.getPackSize())) / 1000;
                                kgCount = qty - kgCount;

                            } else {

                                kgCount = qty - mProduct.getIntermediatePack().get(0).getBandhaSize();

                            }

                        }else {

                            kgCount = 0.0;

                        }

                    }else{

                        if (qty > mProduct.getIntermediatePack().get(0).getBandhaSize()) {

                            if (mProduct.getIntermediatePack().get(0).getBandhaSize() % mProduct.getPackSize() != 0) {

                                kgCount = mProduct.getIntermediatePack().get(0).getBandhaSize() - (mProduct.getIntermediatePack().get(0).getBandhaSize() % mProduct.getPackSize());
                                kgCount = qty - kgCount;

                            } else {

                                kgCount = qty - mProduct.getIntermediatePack().get(0).getBandhaSize();

                            }

                        }else{

                            kgCount = 0.0;

                        }

                    }

                }else if(qty > 1){

                    if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 2){

                        kgCount = qty - mProduct.getPackSize();

                    }else if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 1) {

                        if(mProduct.getPackSize() != null && mProduct.getPackSize() < 1000){

                            if ((1000 % mProduct.getPackSize()) != 0) {

                                kgCount = (1000 - (1000 % mProduct.getPackSize()))/1000;
                                kgCount = qty - kgCount;

                            } else {
                                kgCount = qty - 1;
                            }

                        }else{
                            kgCount = qty - 1;
                        }

                    }else{
                        kgCount = qty - 1;
                    }

                }else{
                    kgCount = 0.0;
                }

                // Same write-back as the plus handler: four-decimal text, kilograms parsed from
                // it, packets derived, and loaded pack parsed from the packet field.
                edtKgQty.setText(String.format("%.4f", kgCount));

                if (!edtKgQty.getText().toString().trim().equalsIgnoreCase("")) {
                    mProduct.setLoadedKG(Double.parseDouble(edtKgQty.getText().toString().trim()));
                } else {
                    mProduct.setLoadedKG(0.0);
                }
                if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 2){

                    Double pack = mProduct.getLoadedKG() / mProduct.getPackSize();

                    edtPackQty.setText(String.valueOf(pack.intValue()));

                }else if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 1){

                    if(mProduct.getPackSize() != null && mProduct.getPackSize() < 1000) {

                        Double pack = (float) (mProduct.getLoadedKG() * 1000) / mProduct.getPackSize();
                        edtPackQty.setText(String.valueOf(pack.intValue()));

                    }else{
                        edtPackQty.setText(String.valueOf(mProduct.getLoadedKG().intValue()));
                    }

                }else{
                    edtPackQty.setText(String.valueOf(mProduct.getLoadedKG().intValue()));
                }
                if (!edtPackQty.getText().toString().trim().equalsIgnoreCase("")) {
                    mProduct.setLoadedPack(Integer.parseInt(edtPackQty.getText().toString().trim()));
                } else {
                    mProduct.setLoadedPack(0);
                }

                edtKgQty.setSelection(edtKgQty.getText().length());
                edtKgQty.requestFocus();

                // The minus button is disabled at zero and is enabled again by the plus handler.
                if (kgCount > 0) {
                    ivKgQtyMinus.setEnabled(true);
                } else {
                    ivKgQtyMinus.setEnabled(false);
                }

            }
        });

        // Adds one packet, converts the new count to kilograms, and accepts it only if it fits the
        // stock rule for the product type. On acceptance both fields and both loaded values are
        // rewritten. A product type other than 0 or 1, or type 1 with another product unit, makes
        // the click do nothing.
        ivPackQtyPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (edtPackQty.getText().toString().equalsIgnoreCase("")) {
                    edtPackQty.setText(String.valueOf(0));
                }

                Integer qty;
                if (!edtPackQty.getText().toString().equalsIgnoreCase("")) {
                    qty = Integer.parseInt(edtPackQty.getText().toString());
                } else {
                    qty = packCount;
                }

                Integer nextQty = 0;

                // 99999 is held as the top value.
                if(qty == 99999){
                    nextQty = qty;
                }else{
                    nextQty = qty + 1;
                }

                Double nextKg = 0.0;
                // Kilograms for the new count: pack unit 2 multiplies by the pack size, pack unit
                // 1 under 1000 multiplies by the size and divides by 1000, and anything else
                // counts one packet as 1. Size 250 with 4 packets gives 1.0.
                if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 2){

                    nextKg = (mProduct.getPackSize() * Double.parseDouble(String.valueOf(nextQty)));

                }else if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 1) {

                    if(mProduct.getPackSize() != null && mProduct.getPackSize() < 1000) {

                        nextKg = Double.parseDouble(String.valueOf(nextQty * mProduct.getPackSize() / 1000));

                    }else{
                        nextKg = Double.parseDouble(String.valueOf(nextQty));
                    }

                }else{
                    nextKg = Double.parseDouble(String.valueOf(nextQty));
                }


                // Type 0 compares kilograms with stock.
                if(mProduct.getProductType() != null && mProduct.getProductType() == 0){

                    if (nextKg <= mProduct.getStock()) {
                        if(qty == 99999){
                            packCount = qty;
                        }else{
                            packCount = qty + 1;
                        }
                        edtPackQty.setText(String.valueOf(packCount));

                        if (!edtPackQty.getText().toString().trim().equalsIgnoreCase("")) {
                            mProduct.setLoadedPack(Integer.parseInt(edtPackQty.getText().toString().trim()));
                        } else {
                            mProduct.setLoadedPack(0);
                        }
                        // Kilograms are rebuilt from the stored packet count with the same
                        // pack-unit rules used for nextKg.
                        if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 2) {

                            Double kg = mProduct.getPackSize() * mProduct.getLoadedPack();
                            // Setting the kilogram text runs the kilogram watcher, which
                            // re-derives the packet field and can clear both fields on a stock
                            // failure. Loaded KG is read from the field afterwards.
                            edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(kg))));

                        }else if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 1) {

                            if(mProduct.getPackSize() != null && mProduct.getPackSize() < 1000) {

                                Double kg = mProduct.getLoadedPack() * mProduct.getPackSize() / 1000;

                                edtKgQty.setText(String.format("%.4f", kg));


                            }else{

                                Integer pack = mProduct.getLoadedPack();

                                edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(pack))));

                            }

                        }else{

                            Integer pack = mProduct.getLoadedPack();

                            edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(pack))));

                        }

                        if (!edtKgQty.getText().toString().trim().equalsIgnoreCase("")) {
                            mProduct.setLoadedKG(Double.parseDouble(edtKgQty.getText().toString().trim()));
                        } else {
                            mProduct.setLoadedKG(0.0);
                        }

                        ivPackQtyMinus.setEnabled(true);

                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_out_of_stock));
                    }

                }else if(mProduct.getProductType() != null && mProduct.getProductType() == 1){

                    // Type 1 with product unit 3 or 1 limits the packet count itself by batch
                    // quantity, not kilograms by stock.
                    if(mProduct.getProductUnitId() != null && (mProduct.getProductUnitId() == 3 || mProduct.getProductUnitId() == 1)){

                        if (nextQty <= mProduct.getBatchQty()) {
                            if(qty == 99999){
                                packCount = qty;
                            }else{
                                packCount = qty + 1;
                            }
                            edtPackQty.setText(String.valueOf(packCount));

                            if (!edtPackQty.getText().toString().trim().equalsIgnoreCase("")) {
                                mProduct.setLoadedPack(Integer.parseInt(edtPackQty.getText().toString().trim()));
                            } else {
                                mProduct.setLoadedPack(0);
                            }
                            if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 2) {

                                Double kg = mProduct.getPackSize() * mProduct.getLoadedPack();
                                edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(kg))));

                            }else if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 1) {

                                if(mProduct.getPackSize() != null && mProduct.getPackSize() < 1000) {

                                    Double kg = mProduct.getLoadedPack() * mProduct.getPackSize() / 1000;

                                    edtKgQty.setText(String.format("%.4f", kg));


                                }else{

                                    Integer pack = mProduct.getLoadedPack();

                                    edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(pack))));

                                }

                            }else{

                                Integer pack = mProduct.getLoadedPack();

                                edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(pack))));

                            }

                            if (!edtKgQty.getText().toString().trim().equalsIgnoreCase("")) {
                                mProduct.setLoadedKG(Double.parseDouble(edtKgQty.getText().toString().trim()));
                            } else {
                                mProduct.setLoadedKG(0.0);
                            }

                            ivPackQtyMinus.setEnabled(true);

                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_out_of_stock));
                        }

                    }else if(mProduct.getProductUnitId() != null && (mProduct.getProductUnitId() == 2)){

                        // Type 1 with product unit 2 uses the same kilogram-against-stock check as
                        // type 0.
                        if (nextKg <= mProduct.getStock()) {
                            if(qty == 99999){
                                packCount = qty;
                            }else{
                                packCount = qty + 1;
                            }
                            edtPackQty.setText(String.valueOf(packCount));

                            if (!edtPackQty.getText().toString().trim().equalsIgnoreCase("")) {
                                mProduct.setLoadedPack(Integer.parseInt(edtPackQty.getText().toString().trim()));
                            } else {
                                mProduct.setLoadedPack(0);
                            }
                            if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 2) {

                                Double kg = mProduct.getPackSize() * mProduct.getLoadedPack();
                                edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(kg))));

                            }else if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 1) {

                                if(mProduct.getPackSize() != null && mProduct.getPackSize() < 1000) {

                                    Double kg = mProduct.getLoadedPack() * mProduct.getPackSize() / 1000;

                                    edtKgQty.setText(String.format("%.4f", kg));


                                }else{

                                    Integer pack = mProduct.getLoadedPack();

                                    edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(pack))));

                                }

                            }else{

                                Integer pack = mProduct.getLoadedPack();

                                edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(pack))));

                            }

                            if (!edtKgQty.getText().toString().trim().equalsIgnoreCase("")) {
                                mProduct.setLoadedKG(Double.parseDouble(edtKgQty.getText().toString().trim()));
                            } else {
                                mProduct.setLoadedKG(0.0);
                            }

                            ivPackQtyMinus.setEnabled(true);

                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_out_of_stock));
                        }

                    }

                }

            }
        });

        // Takes off one packet, with 0 as the lowest value and no stock check. The kilogram field
        // and loaded KG follow from the new count by the pack-unit rules; 4 packets of 250 under
        // pack unit 1 become 3 and 0.7500.
        ivPackQtyMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Integer qty;
                if (!edtPackQty.getText().toString().equalsIgnoreCase("")) {
                    qty = Integer.parseInt(edtPackQty.getText().toString());
                } else {
                    // An empty field falls back to the activity's packCount left by earlier
                    // stepper use.
                    qty = packCount;
                }

                if (qty > 1) {
                    packCount = qty - 1;
                } else {
                    packCount = 0;
                }
                edtPackQty.setText(String.valueOf(packCount));

                if (!edtPackQty.getText().toString().trim().equalsIgnoreCase("")) {
                    mProduct.setLoadedPack(Integer.parseInt(edtPackQty.getText().toString().trim()));
                } else {
                    mProduct.setLoadedPack(0);
                }
                if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 2) {

                    Double kg = mProduct.getPackSize() * mProduct.getLoadedPack();
                    edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(kg))));

                }else if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 1) {

                    if(mProduct.getPackSize() != null && mProduct.getPackSize() < 1000) {

                        Double kg = mProduct.getLoadedPack() * mProduct.getPackSize() / 1000;

                        edtKgQty.setText(String.format("%.4f", kg));


                    }else{

                        Integer pack = mProduct.getLoadedPack();

                        edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(pack))));

                    }

                }else{

                    Integer pack = mProduct.getLoadedPack();

                    edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(pack))));

                }

                if (!edtKgQty.getText().toString().trim().equalsIgnoreCase("")) {
                    mProduct.setLoadedKG(Double.parseDouble(edtKgQty.getText().toString().trim()));
                } else {
                    mProduct.setLoadedKG(0.0);
                }

                if (packCount > 0) {
                    ivPackQtyMinus.setEnabled(true);
                } else {
                    ivPackQtyMinus.setEnabled(false);
                }

            }
        });

        // Final alias for the dialog, used by the Submit and Cancel handlers.
        final Dialog dialog_exit = dialog;

        // Positive click listener
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // If position is past the end of filteredProductList, Submit does nothing and the
                // dialog stays open.
                if (filteredProductList != null && filteredProductList.size() > position) {

                    // Kilograms must be present and not one of the zero spellings, and packets
                    // must be non-empty. The toasts differ: missing kilograms asks for a quantity,
                    // while missing packets asks for a valid quantity.
                    if (!edtKgQty.getText().toString().trim().equalsIgnoreCase("") && !edtKgQty.getText().toString().trim().equalsIgnoreCase(".")
                            && !edtKgQty.getText().toString().trim().equalsIgnoreCase("0")
                            && !edtKgQty.getText().toString().trim().equalsIgnoreCase("0.0")
                            && !edtKgQty.getText().toString().trim().equalsIgnoreCase("0.00")
                            && !edtKgQty.getText().toString().trim().equalsIgnoreCase("0.000")
                            && !edtKgQty.getText().toString().trim().equalsIgnoreCase("0.0000")) {
                        if (!edtPackQty.getText().toString().trim().equalsIgnoreCase("")) {

                            if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 2) {

                                // Pack unit 2 uses a BigDecimal remainder so decimal kilograms
                                // divide exactly. 1.5 by 0.5 leaves 0 and passes; 1.2 by 0.5
                                // leaves 0.2 and is rejected.
                                if( BigDecimal.valueOf(Double.parseDouble(edtKgQty.getText().toString().trim())).remainder(BigDecimal.valueOf(mProduct.getPackSize())).compareTo(BigDecimal.ZERO) == 0) {

                                    filteredProductList.get(position).setLoadedPack(Integer.parseInt(edtPackQty.getText().toString().trim()));
                                    filteredProductList.get(position).setLoadedKG(Double.parseDouble(edtKgQty.getText().toString().trim()));

                                    // Stops at the first entry with this product and batch, and
                                    // removes that entry only if it is not free.
                                    for (int i = 0; i < selectedSRProductList.size(); i++) {
                                        if (selectedSRProductList.get(i).getProductId().equals(filteredProductList.get(position).getProductId())
                                                && selectedSRProductList.get(i).getBatchNo().equalsIgnoreCase(filteredProductList.get(position).getBatchNo())) {

                                            if (!selectedSRProductList.get(i).getFree()) {
                                                selectedSRProductList.remove(i);
                                            }

                                            break;
                                        }
                                    }

                                    // Each passing Submit un-adds the row, so Add must be pressed
                                    // again to price the new quantity. Submit on the main screen
                                    // reports rows left in this state.
                                    filteredProductList.get(position).setAdded(false);

                                    if (distributorLocationWiseProductListAdapter != null) {
                                        distributorLocationWiseProductListAdapter.notifyDataSetChanged();
                                    }

                                    dialog_exit.dismiss();

                                }else{
                                    Toast.showShortToast(mActivity, getString(R.string.lbl_valid_qty));
                                }

                            }else if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 1) {

                                // For pack unit 1, kilograms × 1000 are formatted to four decimals
                                // before the modulo, so binary error such as 1100.0000000000002
                                // does not fail the test. 1.5 with size 250 gives 1500 % 250 = 0
                                // and passes; 1.1 gives 100 and is rejected.
                                if( Double.parseDouble(String.format("%.4f", Double.parseDouble(edtKgQty.getText().toString().trim()) * 1000)) % mProduct.getPackSize() == 0) {

                                    filteredProductList.get(position).setLoadedPack(Integer.parseInt(edtPackQty.getText().toString().trim()));
                                    filteredProductList.get(position).setLoadedKG(Double.parseDouble(edtKgQty.getText().toString().trim()));

                                    for (int i = 0; i < selectedSRProductList.size(); i++) {
                                        if (selectedSRProductList.get(i).getProductId().equals(filteredProductList.get(position).getProductId())
                                                && selectedSRProductList.get(i).getBatchNo().equalsIgnoreCase(filteredProductList.get(position).getBatchNo())) {

                                            if (!selectedSRProductList.get(i).getFree()) {
                                                selectedSRProductList.remove(i);
                                            }

                                            break;
                                        }
                                    }

                                    filteredProductList.get(position).setAdded(false);

                                    if (distributorLocationWiseProductListAdapter != null) {
                                        distributorLocationWiseProductListAdapter.notifyDataSetChanged();
                                    }

                                    dialog_exit.dismiss();

                                }else{
                                    Toast.showShortToast(mActivity, getString(R.string.lbl_valid_qty));
                                }

                            }else{
                                // Other pack units use a plain double modulo on the kilograms.
                                // Here the failure toast asks for a quantity rather than a valid
                                // one.
                                if( Double.parseDouble(edtKgQty.getText().toString().trim()) % mProduct.getPackSize() == 0) {
                                    filteredProductList.get(position).setLoadedPack(Integer.parseInt(edtPackQty.getText().toString().trim()));
                                    filteredProductList.get(position).setLoadedKG(Double.parseDouble(edtKgQty.getText().toString().trim()));

                                    for (int i = 0; i < selectedSRProductList.size(); i++) {
                                        if (selectedSRProductList.get(i).getProductId().equals(filteredProductList.get(position).getProductId())
                                                && selectedSRProductList.get(i).getBatchNo().equalsIgnoreCase(filteredProductList.get(position).getBatchNo())) {

                                            if (!selectedSRProductList.get(i).getFree()) {
                                                selectedSRProductList.remove(i);
                                            }

                                            break;
                                        }
                                    }

                                    filteredProductList.get(position).setAdded(false);

                                    if (distributorLocationWiseProductListAdapter != null) {
                                        distributorLocationWiseProductListAdapter.notifyDataSetChanged();
                                    }

                                    dialog_exit.dismiss();
                                }else{
                                    Toast.showShortToast(mActivity, getString(R.string.lbl_enter_qty));
                                }
                            }
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_valid_qty));
                        }
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_enter_qty));
                    }

                }

            }
        });

        // Cancel only closes the dialog. Values changed with the dialog steppers stay on the row,
        // because they were written into mProduct directly.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_exit.dismiss();
            }
        });

    }


    /**
     * Fetches pricing data for one row and, on success, turns the row into a priced
     * SalesInvoiceTrans: quantity, rate, margin, a single batch, state-dependent taxes, discounts
     * and pack fields. The new line gets the next serial number and is appended to
     * selectedSRProductList, and the row is marked added. It is called from the row's Add button
     * after that button has checked for a duplicate and for connectivity.
     */
    private void productDetailAPICall(DistributorLocationWiseProduct distributorLocationWiseProduct, int pos) {
        final CustomLoaderDialog mCustomDialog = new CustomLoaderDialog(mActivity);
        mCustomDialog.show(false);

        // The request sends the product ID, the distributor and customer IDs, 0, the invoice date
        // and the mobile caller tag.
        RetrofitClient.getApiEndPoint().productDetailSI(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), distributorLocationWiseProduct.getProductId(), selectedDistributorID, selectedRetailerID, 0, selectedDate, getString(R.string.lbl_mobile)).enqueue(new Callback<ItemDetailPojo>() {
            @Override
            public void onResponse(Call<ItemDetailPojo> call, Response<ItemDetailPojo> response) {
                if (mCustomDialog.isShowing()) {
                    mCustomDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                // A new line item. Fields are copied only from non-null, non-empty
                                // row values, so absent values are left unset.
                                SalesInvoiceTrans salesInvoiceTrans = new SalesInvoiceTrans();

                                if (distributorLocationWiseProduct.getProductDescription() != null && !distributorLocationWiseProduct.getProductDescription().equalsIgnoreCase(""))
                                    salesInvoiceTrans.setProductName(distributorLocationWiseProduct.getProductDescription().trim());

                                if (distributorLocationWiseProduct.getPID() != null && !distributorLocationWiseProduct.getPID().equalsIgnoreCase(""))
                                    salesInvoiceTrans.setpID(distributorLocationWiseProduct.getPID().trim());

                                if (distributorLocationWiseProduct.getProductId() != null)
                                    salesInvoiceTrans.setProductId(distributorLocationWiseProduct.getProductId());

                                // Lines built here have no parent product, no free quantity and no
                                // free-quantity unit.
                                salesInvoiceTrans.setParentProductId(0);
                                salesInvoiceTrans.setFreeQty(0.0);
                                salesInvoiceTrans.setUnitIdOfFreeQty(0);

                                double productAmount, rate = 0, qty = 0;
                                double margin = 0, totalTaxPercentage = 0, taxDiscountPercentage = 0, taxableAmount = 0, taxDiscount = 0, discountAmount = 0, tradeDiscount = 0, totalTaxAmount = 0;
                                int mrpNrpFlag = 0;

                                // Quantity and rate follow the product unit. Unit 2 bills loaded
                                // kilograms at the row rate. Unit 3 bills loaded packets at the
                                // batch MRP. Any other unit bills loaded packets at the batch MRP
                                // under invoice unit 3. A null loaded value leaves qty at 0 and
                                // the invoice quantity unset.
                                if (distributorLocationWiseProduct.getProductUnitId() != null && distributorLocationWiseProduct.getProductUnitId() == 2) {
                                    if (distributorLocationWiseProduct.getLoadedKG() != null) {
                                        qty = Double.parseDouble(String.valueOf(distributorLocationWiseProduct.getLoadedKG()));
                                        salesInvoiceTrans.setInvoiceQty(qty);
                                    }
                                    salesInvoiceTrans.setUnitIdOfInvoiceQty(distributorLocationWiseProduct.getProductUnitId());
                                    rate = distributorLocationWiseProduct.getRate();
                                } else if (distributorLocationWiseProduct.getProductUnitId() != null && distributorLocationWiseProduct.getProductUnitId() == 3) {
                                    if (distributorLocationWiseProduct.getLoadedPack() != null) {
                                        qty = Double.parseDouble(String.valueOf(distributorLocationWiseProduct.getLoadedPack()));
                                        salesInvoiceTrans.setInvoiceQty(qty);
                                    }
                                    salesInvoiceTrans.setUnitIdOfInvoiceQty(distributorLocationWiseProduct.getProductUnitId());
                                    rate = distributorLocationWiseProduct.getBatchMRP();

                                } else {
                                    if (distributorLocationWiseProduct.getLoadedPack() != null) {
                                        qty = Double.parseDouble(String.valueOf(distributorLocationWiseProduct.getLoadedPack()));
                                        salesInvoiceTrans.setInvoiceQty(qty);
                                    }
                                    salesInvoiceTrans.setUnitIdOfInvoiceQty(3);
                                    rate = distributorLocationWiseProduct.getBatchMRP();
                                }
                                // The product type is taken from the detail response, not from the
                                // row.
                                if (response.body().getProductType() != null)
                                    salesInvoiceTrans.setProductType(response.body().getProductType());

                                if (distributorLocationWiseProduct.getIsBatchRequired() != null)
                                    salesInvoiceTrans.setBatchRequired(distributorLocationWiseProduct.getIsBatchRequired());

                                // Margin is the retailer percentage plus the GST retailer
                                // percentage, each skipped when null. MRPNRPBased equal to 1
                                // selects the discount formula that works on the amount after
                                // trade discount. Without a margin object, a zeroed one is
                                // attached and margin stays 0.
                                if (response.body().getMargin() != null) {
                                    salesInvoiceTrans.setMargin(response.body().getMargin());
                                    if (response.body().getMargin().getRetailerPercentage() != null)
                                        margin = response.body().getMargin().getRetailerPercentage();

                                    if (response.body().getMargin().getGSTRetailerPercentage() != null)
                                        margin += response.body().getMargin().getGSTRetailerPercentage();

                                    if (response.body().getMargin().getMRPNRPBased() != null && response.body().getMargin().getMRPNRPBased() == 1)
                                        mrpNrpFlag = 1;
                                } else {
                                    Margin objectMargin = new Margin();
                                    objectMargin.setMRPNRPBased(0.0);
                                    objectMargin.setRetailerPercentage(0.0);
                                    objectMargin.setDealerPercentage(0.0);
                                    objectMargin.setSuperStockistPercentage(0.0);
                                    objectMargin.setCNFPercentage(0.0);
                                    objectMargin.setGSTCompanyPercentage(0.0);
                                    objectMargin.setGSTRetailerPercentage(0.0);
                                    salesInvoiceTrans.setMargin(objectMargin);
                                }
                                // A single batch copies the row's batch fields and takes the
                                // invoice quantity as its batch quantity.
                                ArrayList<Batch> batchs = new ArrayList<>();
                                Batch objectBatch = new Batch();

                                if (distributorLocationWiseProduct.getBatchId() != null)
                                    objectBatch.setBatchId(distributorLocationWiseProduct.getBatchId());

                                if (distributorLocationWiseProduct.getPID() != null)
                                    objectBatch.setPID(distributorLocationWiseProduct.getPID());

                                if (distributorLocationWiseProduct.getProductId() != null)
                                    objectBatch.setProductId(distributorLocationWiseProduct.getProductId());

                                if (distributorLocationWiseProduct.getBatchNo() != null)
                                    objectBatch.setBatchNo(distributorLocationWiseProduct.getBatchNo());

                                if (distributorLocationWiseProduct.getBatchMRP() != null)
                                    objectBatch.setMRP(distributorLocationWiseProduct.getBatchMRP());

                                if (distributorLocationWiseProduct.getManufactureDate() != null)
                                    objectBatch.setManufactureDate(distributorLocationWiseProduct.getManufactureDate());

                                if (distributorLocationWiseProduct.getExpiryDate() != null)
                                    objectBatch.setExpiryDate(distributorLocationWiseProduct.getExpiryDate());

                                if (salesInvoiceTrans.getInvoiceQty() != null)
                                    objectBatch.setBatchQty(salesInvoiceTrans.getInvoiceQty());

                                if (distributorLocationWiseProduct.getRate() != null)
                                    objectBatch.setRate(distributorLocationWiseProduct.getRate());

                                if (distributorLocationWiseProduct.getInvoiceRate() != null)
                                    objectBatch.setInvoiceRate(distributorLocationWiseProduct.getInvoiceRate());

                                batchs.add(objectBatch);
                                salesInvoiceTrans.setBatchs(batchs);

                                if (distributorLocationWiseProduct.getRate() != null)
                                    salesInvoiceTrans.setRate(distributorLocationWiseProduct.getRate());

                                if (distributorLocationWiseProduct.getBatchMRP() != null)
                                    salesInvoiceTrans.setMRP(distributorLocationWiseProduct.getBatchMRP());

                                // The whole amount calculation runs only when taxes come back.
                                // Without them the line gets no product amount, taxable value,
                                // totals or taxes, while the discount list below is still built
                                // with zero discount amounts.
                                if (response.body().getTaxes() != null && response.body().getTaxes().size() > 0) {

                                    ArrayList<Tax> taxs = new ArrayList<>();

                                    // Taxes are picked by comparing the distributor location state
                                    // with the sales executive location state. The same state
                                    // keeps IDs 1 and 4 for a union territory, or 1 and 2
                                    // otherwise; different states keep ID 3 only.
                                    if (selectedDistributorLocationStateID == selectedSalesExecutiveLocationStateID) {
                                        if (utils.isUnionTerritory(selectedDistributorLocationStateID)) {
                                            for (int i = 0; i < response.body().getTaxes().size(); i++) {
                                                if (response.body().getTaxes().get(i).getTaxId() == 1 || response.body().getTaxes().get(i).getTaxId() == 4)//1-CGST For Invoice, 4-UTGST
                                                    taxs.add(response.body().getTaxes().get(i));
                                            }
                                        } else {
                                            for (int i = 0; i < response.body().getTaxes().size(); i++) {
                                                if (response.body().getTaxes().get(i).getTaxId() == 1 || response.body().getTaxes().get(i).getTaxId() == 2)//1-CGST For Invoice, 2-SGST For Invoice
                                                    taxs.add(response.body().getTaxes().get(i));
                                            }
                                        }
                                    } else {
                                        for (int i = 0; i < response.body().getTaxes().size(); i++) {
                                            if (response.body().getTaxes().get(i).getTaxId() == 3)//3-IGST For Invoice
                                                taxs.add(response.body().getTaxes().get(i));
                                        }
                                    }

                                    // Worked example: rate 100 and qty 10 give 1000, and a margin
                                    // of 10 gives a trade discount of 100. With a tax discount
                                    // percentage of 5, the MRP-based path takes 5% of 900 = 45 and
                                    // leaves 855 taxable. The other path takes 5% of 1000 = 50 and
                                    // leaves 850.
                                    productAmount = rate * qty;
                                    salesInvoiceTrans.setProductAmount(productAmount);

                                    for (int i = 0; i < taxs.size(); i++) {
                                        totalTaxPercentage += taxs.get(i).getTaxPercentage();
                                    }

                                    // The summed tax percentage goes through
                                    // utils.getAssessableAmount and is rounded with roundDecimals
                                    // to give the tax discount percentage.
                                    taxDiscountPercentage = utils.roundDecimals(utils.getAssessableAmount(totalTaxPercentage, "true", totalTaxPercentage));

                                    if (mrpNrpFlag != 0) {
                                        // MRP/NRP based: tax discount is taken on the amount left after trade discount
                                        tradeDiscount = ((productAmount * margin) / 100);
                                        tradeDiscount = utils.roundDecimals(tradeDiscount);

                                        double amountAfterTradeDiscount = productAmount - tradeDiscount;

                                        taxDiscount = ((amountAfterTradeDiscount * taxDiscountPercentage) / 100);
                                        taxDiscount = utils.roundDecimals(taxDiscount);

                                        discountAmount = tradeDiscount + taxDiscount;
                                        taxableAmount = amountAfterTradeDiscount - taxDiscount;

                                    } else {
                                        tradeDiscount = ((productAmount * margin) / 100);
                                        tradeDiscount = utils.roundDecimals(tradeDiscount);

                                        taxDiscount = ((productAmount * taxDiscountPercentage) / 100);
                                        taxDiscount = utils.roundDecimals(taxDiscount);

                                        discountAmount = tradeDiscount + taxDiscount;
                                        taxableAmount = productAmount - tradeDiscount - taxDiscount;
                                    }

                                    for (int i = 0; i < taxs.size(); i++) {
                                        // Each tax is its percentage of the taxable amount,
                                        // rounded to two decimals through String.format; 9% of 855
                                        // is 76.95. Every selected tax records the same taxable
                                        // amount as its assessable amount.
                                        double taxRate = taxs.get(i).getTaxPercentage() * taxableAmount;
                                        taxRate = taxRate / 100;

                                        double taxAmount = Double.valueOf(String.format("%.2f", taxRate));

                                        taxs.get(i).setTaxAmount(taxAmount);
                                        taxs.get(i).setAssesableAmount(taxableAmount);
                                        totalTaxAmount += taxAmount;
                                    }
                                    // The line total is the taxable amount plus the rounded taxes
                                    // summed above, so the total matches the per-tax figures.
                                    salesInvoiceTrans.setTotalAmount(taxableAmount + totalTaxAmount);
                                    salesInvoiceTrans.setTD(tradeDiscount);
                                    salesInvoiceTrans.setTAXDisc(taxDiscount);
                                    salesInvoiceTrans.setTAXDiscPercentage(taxDiscountPercentage);
                                    salesInvoiceTrans.setDiscAmt(discountAmount);
                                    salesInvoiceTrans.setTaxable(taxableAmount);

                                    salesInvoiceTrans.setTaxes(taxs);
                                }

                                // The tax discount is listed first and the trade discount second,
                                // each with rate 0 and its amount rounded to two decimals. The
                                // trade discount reports the combined margin as its percentage.
                                ArrayList<Discount> discountArrayList = new ArrayList<>();
                                Discount taxdiscount = new Discount();
                                taxdiscount.setParticulars(getString(R.string.lbl_tax_discount));
                                taxdiscount.setDiscountRate(0.0);
                                taxdiscount.setDiscountPercentage(taxDiscountPercentage);
                                taxdiscount.setAmount(Double.parseDouble(String.format("%.2f", taxDiscount)));
                                discountArrayList.add(taxdiscount);

                                Discount tradeDiscountobject = new Discount();
                                tradeDiscountobject.setParticulars(getString(R.string.lbl_trade_discount));
                                tradeDiscountobject.setDiscountRate(0.0);
                                tradeDiscountobject.setDiscountPercentage(margin);
                                tradeDiscountobject.setAmount(Double.parseDouble(String.format("%.2f", tradeDiscount)));
                                discountArrayList.add(tradeDiscountobject);

                                salesInvoiceTrans.setDiscounts(discountArrayList);

                                if (response.body().getMRPPerKG() != null)
                                    salesInvoiceTrans.setmRPPerKG(response.body().getMRPPerKG());

                                if (distributorLocationWiseProduct.getProductUnitId() != null)
                                    salesInvoiceTrans.setUnitId(distributorLocationWiseProduct.getProductUnitId());

                                if (distributorLocationWiseProduct.getPackTypesID() != null)
                                    salesInvoiceTrans.setPackTypesID(distributorLocationWiseProduct.getPackTypesID());

                                if (distributorLocationWiseProduct.getPackSizeID() != null)
                                    salesInvoiceTrans.setPackSizeID(distributorLocationWiseProduct.getPackSizeID());

                                if (distributorLocationWiseProduct.getPackSize() != null)
                                    salesInvoiceTrans.setPackSize(distributorLocationWiseProduct.getPackSize());

                                if (distributorLocationWiseProduct.getPackUnitId() != null)
                                    salesInvoiceTrans.setPackUnitId(distributorLocationWiseProduct.getPackUnitId());

                                if (distributorLocationWiseProduct.getBatchNo() != null)
                                    salesInvoiceTrans.setBatchNo(distributorLocationWiseProduct.getBatchNo());

                                salesInvoiceTrans.setParentBatchNo("");

                                if (distributorLocationWiseProduct.getPackTypesName() != null)
                                    salesInvoiceTrans.setPackTypesName(distributorLocationWiseProduct.getPackTypesName());

                                if (distributorLocationWiseProduct.getLoadedPack() != null)
                                    salesInvoiceTrans.setLoadedPack(distributorLocationWiseProduct.getLoadedPack());

                                if (distributorLocationWiseProduct.getLoadedKG() != null)
                                    salesInvoiceTrans.setLoadedKG(distributorLocationWiseProduct.getLoadedKG());

                                // Loaded quantities are copied onto batch 0 as well as onto the
                                // line.
                                if (salesInvoiceTrans.getBatchs() != null && salesInvoiceTrans.getBatchs().size() > 0) {
                                    if (salesInvoiceTrans.getLoadedPack() != null)
                                        salesInvoiceTrans.getBatchs().get(0).setLoadedPack(salesInvoiceTrans.getLoadedPack());

                                    if (salesInvoiceTrans.getLoadedKG() != null)
                                        salesInvoiceTrans.getBatchs().get(0).setLoadedKG(salesInvoiceTrans.getLoadedKG());
                                }

                                salesInvoiceTrans.setFree(false);
                                // The serial number is one more than the highest non-null SrNo in
                                // the list: with 1 and 3 present, the new line gets 4. An empty
                                // list gives 1, and a non-empty list with no numbers also gives 1.
                                Integer srNo = 0;
                                if (selectedSRProductList != null && selectedSRProductList.size() > 0) {
                                    for (int i = 0; i < selectedSRProductList.size(); i++) {
                                        if (selectedSRProductList.get(i).getSrNo() != null && selectedSRProductList.get(i).getSrNo() > srNo) {
                                            srNo = selectedSRProductList.get(i).getSrNo();
                                        }
                                    }
                                    srNo++;
                                } else {
                                    srNo = 1;
                                }
                                salesInvoiceTrans.setSrNo(srNo);
                                // The added flag set here is what Submit and onResume read. The
                                // refresh turns this row's Add button green.
                                distributorLocationWiseProduct.setAdded(true);
                                if (distributorLocationWiseProductListAdapter != null)
                                    distributorLocationWiseProductListAdapter.notifyDataSetChanged();

                                selectedSRProductList.add(salesInvoiceTrans);
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();

                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            } else {
                                // Any other response code shows the server message and leaves the
                                // row un-added.
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            }
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<ItemDetailPojo> call, Throwable t) {
                if (mCustomDialog.isShowing()) {
                    mCustomDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Loads the first location of the given distributor from the local DistributorLocations table,
     * where the party type is 4 and the location type is not VAN, into partyLocation. Missing
     * numeric columns become -1 and missing text columns empty strings. When no row matches,
     * partyLocation is left as it was.
     */
    private void getVendorLocationDataFromDatabase(int selectedVendorId) {
        String query = "SELECT * FROM DistributorLocations WHERE PartyTypeID = '4' AND PartyID = '" + selectedVendorId + "' AND LocationType != 'VAN'";
        DataHolder dpmDataHolder = WBTea.mDBAdapter.read(query);
        if (dpmDataHolder != null && dpmDataHolder.getmRow() != null && dpmDataHolder.getmRow().size() > 0) {
            partyLocation = new PartyLocation();

            if (dpmDataHolder.getmRow().get(0).get("PartyLocationID") != null)
                partyLocation.setPartyLocationId(Integer.parseInt(String.valueOf(dpmDataHolder.getmRow().get(0).get("PartyLocationID"))));
            else
                partyLocation.setPartyLocationId(-1);

            if (dpmDataHolder.getmRow().get(0).get("LocationType") != null)
                partyLocation.setLocationType(dpmDataHolder.getmRow().get(0).get("LocationType"));
            else
                partyLocation.setLocationType("");

            if (dpmDataHolder.getmRow().get(0).get("LocationName") != null)
                partyLocation.setLocationName(dpmDataHolder.getmRow().get(0).get("LocationName"));
            else
                partyLocation.setLocationName("");

            if (dpmDataHolder.getmRow().get(0).get("LocationAddress") != null)
                partyLocation.setLocationAddress(dpmDataHolder.getmRow().get(0).get("LocationAddress"));
            else
                partyLocation.setLocationAddress("");

            if (dpmDataHolder.getmRow().get(0).get("GSTIN") != null)
                partyLocation.setGSTIN(dpmDataHolder.getmRow().get(0).get("GSTIN"));
            else
                partyLocation.setGSTIN("");

            if (dpmDataHolder.getmRow().get(0).get("LocationStateID") != null)
                partyLocation.setLocationStateId(Integer.parseInt(String.valueOf(dpmDataHolder.getmRow().get(0).get("LocationStateID"))));
            else
                partyLocation.setLocationStateId(-1);

            if (dpmDataHolder.getmRow().get(0).get("LocationStateName") != null)
                partyLocation.setLocationStateName(dpmDataHolder.getmRow().get(0).get("LocationStateName"));
            else
                partyLocation.setLocationStateName("");
        }
    }

    /**
     * The adapter keeps its own filter, click listener and running counts. The KG count starts at
     * 0.0 and the pack count at 0.
     *
     * Binds the rows of filteredProductList. Each row's kg and pack steppers keep the two
     * quantities in line, and its Add button appends the row once product details are fetched.
     *
     * Rows come from filteredProductList, so the count and positions always refer to the filtered
     * list, not the full product set.
     *
     * Adapter over filteredProductList. Row clicks go to clicklistener, and search goes through
     * LocationFilter.
     */
    public class DistributorLocationWiseProductListAdapter extends RecyclerView.Adapter<DistributorLocationWiseProductListAdapter.MyViewHolder> implements Filterable {

        /**
         * A single filter instance serves every search. Its results replace the activity's
         * filteredProductList.
         */
        private LocationFilter mFilter = new LocationFilter();
        private ClickListener clicklistener = null;
        /**
         * Shared by every row. The steppers store their last result here and fall back on it when
         * a field is empty.
         */
        private Double kgCount = 0.0;
        private Integer packCount = 0;

        /**
         * Takes the fetched list as the displayed list and prepares it in three passes. It derives
         * each row's stock, restores loaded quantities and the added flag from
         * selectedSRProductList, and builds one string map per row in filledData. Because this
         * runs in the constructor, stock is recomputed each time a response creates a new adapter.
         */
        DistributorLocationWiseProductListAdapter(
                ArrayList<DistributorLocationWiseProduct> distributorStockList) {
            filteredProductList = distributorStockList;
            // Derive the stock figure from the batch quantity according to product and pack units
            for (int i = 0; i < filteredProductList.size(); i++) {
                // Stock is put on the scale the kilogram steppers compare with. Product unit 2
                // takes batch quantity as it is; units 3 and 1 multiply by pack size, divided by
                // 1000.0 for pack unit 1. So 12 packets of 250 give 3.0, and 6 of size 0.5 under
                // pack unit 2 give 3.0. A null or non-positive batch quantity leaves the server's
                // stock value.
                if (filteredProductList.get(i).getBatchQty() != null && filteredProductList.get(i).getBatchQty() > 0
                        && filteredProductList.get(i).getProductUnitId() != null && filteredProductList.get(i).getProductUnitId() == 2) {
                    filteredProductList.get(i).setStock(filteredProductList.get(i).getBatchQty());
                } else if (filteredProductList.get(i).getBatchQty() != null && filteredProductList.get(i).getBatchQty() > 0
                        && filteredProductList.get(i).getProductUnitId() != null && (filteredProductList.get(i).getProductUnitId() == 3 || filteredProductList.get(i).getProductUnitId() == 1)) {
                    if (filteredProductList.get(i).getPackUnitId() != null && filteredProductList.get(i).getPackUnitId() == 2) {
                        filteredProductList.get(i).setStock(filteredProductList.get(i).getBatchQty() * filteredProductList.get(i).getPackSize());
                    } else if (filteredProductList.get(i).getPackUnitId() != null && filteredProductList.get(i).getPackUnitId() == 1) {
                        filteredProductList.get(i).setStock(filteredProductList.get(i).getBatchQty() * filteredProductList.get(i).getPackSize() / 1000.0);
                    } else {
                        filteredProductList.get(i).setStock(filteredProductList.get(i).getBatchQty());
                    }
                }
            }

            // Mark products already chosen for the return and carry over their loaded quantities
            for (int i = 0; i < selectedSRProductList.size(); i++) {
                for (int j = 0; j < filteredProductList.size(); j++) {
                    // Same matching rule as onResume: same product ID, same batch number ignoring
                    // case, and a selected line that is not free.
                    if (filteredProductList.get(j).getProductId().equals(selectedSRProductList.get(i).getProductId()) &&
                            filteredProductList.get(j).getBatchNo().equalsIgnoreCase(selectedSRProductList.get(i).getBatchNo()) &&
                            !selectedSRProductList.get(i).getFree()
                    ) {
                        filteredProductList.get(j).setAdded(true);
                        filteredProductList.get(j).setLoadedKG(selectedSRProductList.get(i).getLoadedKG());
                        filteredProductList.get(j).setLoadedPack(selectedSRProductList.get(i).getLoadedPack());
                    }
                }
            }
            // Built from the fetched list in its order. LoadedKG and LoadedPack go through
            // String.valueOf, so a null quantity is stored as the text null rather than an empty
            // string.
            filledData = new ArrayList<>();
            for (int i = 0; i < distributorStockList.size(); i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                if (distributorStockList.get(i).getPID() != null)
                    map.put("PID", distributorStockList.get(i).getPID());
                else
                    map.put("PID", "");
                if (distributorStockList.get(i).getProductId() != null)
                    map.put("ProductId", String.valueOf(distributorStockList.get(i).getProductId()));
                else
                    map.put("ProductId", "");
                if (distributorStockList.get(i).getProductType() != null)
                    map.put("ProductType", String.valueOf(distributorStockList.get(i).getProductType()));
                else
                    map.put("ProductType", "");
                if (distributorStockList.get(i).getProductDescription() != null)
                    map.put("ProductDescription", distributorStockList.get(i).getProductDescription());
                else
                    map.put("ProductDescription", "");
                if (distributorStockList.get(i).getProductUnitId() != null)
                    map.put("ProductUnitId", String.valueOf(distributorStockList.get(i).getProductUnitId()));
                else
                    map.put("ProductUnitId", "");
                if (distributorStockList.get(i).getProductUnitName() != null)
                    map.put("ProductUnitName", distributorStockList.get(i).getProductUnitName());
                else
                    map.put("ProductUnitName", "");
                if (distributorStockList.get(i).getPackSizeID() != null)
                    map.put("PackSizeID", String.valueOf(distributorStockList.get(i).getPackSizeID()));
                else
                    map.put("PackSizeID", "");
                if (distributorStockList.get(i).getPackSizeName() != null)
                    map.put("PackSizeName", distributorStockList.get(i).getPackSizeName());
                else
                    map.put("PackSizeName", "");
                if (distributorStockList.get(i).getPackUnitId() != null)
                    map.put("PackUnitId", String.valueOf(distributorStockList.get(i).getPackUnitId()));
                else
                    map.put("PackUnitId", "");
                if (distributorStockList.get(i).getPackUnitName() != null)
                    map.put("PackUnitName", distributorStockList.get(i).getPackUnitName());
                else
                    map.put("PackUnitName", "");
                if (distributorStockList.get(i).getPackTypesID() != null)
                    map.put("PackTypesID", String.valueOf(distributorStockList.get(i).getPackTypesID()));
                else
                    map.put("PackTypesID", "");
                if (distributorStockList.get(i).getPackTypesName() != null)
                    map.put("PackTypesName", distributorStockList.get(i).getPackTypesName());
                else
                    map.put("PackTypesName", "");
                if (distributorStockList.get(i).getBatchQty() != null)
                    map.put("BatchQty", String.valueOf(distributorStockList.get(i).getBatchQty()));
                else
                    map.put("BatchQty", "");
                if (distributorStockList.get(i).getBatchNo() != null)
                    map.put("BatchNo", distributorStockList.get(i).getBatchNo());
                else
                    map.put("BatchNo", "");
                if (distributorStockList.get(i).getIsBatchRequired() != null)
                    map.put("IsBatchRequired", String.valueOf(distributorStockList.get(i).getIsBatchRequired()));
                else
                    map.put("IsBatchRequired", "");
                if (distributorStockList.get(i).getSchemeApplied() != null)
                    map.put("IsSchemeApplied", String.valueOf(distributorStockList.get(i).getSchemeApplied()));
                else
                    map.put("IsSchemeApplied", "");
                if (distributorStockList.get(i).getAdded() != null)
                    map.put("IsAdded", String.valueOf(distributorStockList.get(i).getAdded()));
                else
                    map.put("IsAdded", "");
                map.put("LoadedKG", String.valueOf(distributorStockList.get(i).getLoadedKG()));
                map.put("LoadedPack", String.valueOf(distributorStockList.get(i).getLoadedPack()));
                filledData.add(map);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
            // Each holder gets its own pair of watcher objects, which onBindViewHolder points at
            // the holder's current position.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.list_item_product_list_van, container, false);
            return new MyViewHolder(view, new KGListener(), new PackListener());
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(DistributorLocationWiseProductListAdapter.MyViewHolder holder, final int position) {

            if (filteredProductList.get(position).getProductDescription() != null && !filteredProductList.get(position).getProductDescription().trim().equalsIgnoreCase("")) {
                holder.tvProductName.setText(filteredProductList.get(position).getProductDescription());
            }

            if (filteredProductList.get(position).getBatchNo() != null && !filteredProductList.get(position).getBatchNo().trim().equalsIgnoreCase("")) {
                holder.tvBatchNoValue.setText("Batch : " + filteredProductList.get(position).getBatchNo());
            }

            // Expiry is hidden first and shown only for a non-blank date, so a recycled holder
            // does not keep an earlier date visible.
            holder.tvExpiryDateValue.setVisibility(View.GONE);
            if (filteredProductList.get(position).getExpiryDate() != null && !filteredProductList.get(position).getExpiryDate().trim().equalsIgnoreCase("")) {
                holder.tvExpiryDateValue.setVisibility(View.VISIBLE);
                holder.tvExpiryDateValue.setText("Exp : " + filteredProductList.get(position).getExpiryDate());
            } else {
                holder.tvExpiryDateValue.setVisibility(View.GONE);
            }

            if (filteredProductList.get(position).getStock() != null && filteredProductList.get(position).getProductUnitName() != null) {
                // Stock shows three decimals followed by the product unit name, so 3.0 is shown as
                // 3.000.
                holder.tvBatchQtyValue.setText("Stock : " + String.format("%.3f", filteredProductList.get(position).getStock()) + " " + filteredProductList.get(position).getProductUnitName());
            }

            if (filteredProductList.get(position).getLast3MonthSales() != null && filteredProductList.get(position).getProductUnitName() != null) {
                holder.tvLast3MonthSalesValue.setVisibility(View.VISIBLE);
                holder.tvLast3MonthSalesValue.setText("L3M : " + filteredProductList.get(position).getLast3MonthSales() + " " + filteredProductList.get(position).getProductUnitName());
            }

            holder.tvPackSizeName.setText("Pkts");
            holder.tvBaseUnitName.setText("Kgs");

            String kgQty;

            // Loaded quantities are turned into strings and parsed again for formatting: kilograms
            // with four decimals and packets as a whole number.
            if (filteredProductList.get(position).getLoadedKG() == 0) {
                kgQty = "0.0";
            } else {
                kgQty = String.valueOf(filteredProductList.get(position).getLoadedKG());
            }

            String packQty;
            if (filteredProductList.get(position).getLoadedPack() == 0) {
                packQty = "0";
            } else {
                packQty = String.valueOf(filteredProductList.get(position).getLoadedPack());
            }

            // Default colours are set first, then green with white text when the row is added, so
            // a recycled holder does not keep another row's colours.
            holder.tvAdd.setBackground(getResources().getDrawable(R.drawable.btn_bg));
            holder.tvAdd.setTextColor(getResources().getColor(R.color.colorText3));

            if (filteredProductList.get(position).getAdded()) {
                holder.tvAdd.setBackground(getResources().getDrawable(R.drawable.btn_bg_green));
                holder.tvAdd.setTextColor(getResources().getColor(R.color.colorWhite));
            } else {
                holder.tvAdd.setBackground(getResources().getDrawable(R.drawable.btn_bg));
                holder.tvAdd.setTextColor(getResources().getColor(R.color.colorText3));
            }

            // The watchers take the holder's adapter position, while the click handlers below use
            // the position captured at bind time.
            holder.kgListener.updatePosition(holder.getAdapterPosition());
            holder.packListener.updatePosition(holder.getAdapterPosition());

            holder.edtKgQty.setText(String.format("%.4f", Double.parseDouble(kgQty)));
            holder.edtPackQty.setText(String.valueOf(Integer.parseInt(packQty)));

            // Add requires loaded KG above zero and no non-free selection with the same product
            // and batch. Entries with a null product or blank batch are skipped in that search. If
            // online, productDetailAPICall then prices and appends the row.
            holder.tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (filteredProductList.get(position) != null && filteredProductList.get(position).getLoadedKG() > 0) {

                        boolean isItemAlreadyExist = false;

                        for (int i = 0; i < selectedSRProductList.size(); i++) {
                            if (selectedSRProductList.get(i).getProductId() != null &&
                                    selectedSRProductList.get(i).getBatchNo() != null &&
                                    !selectedSRProductList.get(i).getBatchNo().trim().equalsIgnoreCase("")) {
                                if (selectedSRProductList.get(i).getProductId().equals(filteredProductList.get(position).getProductId()) &&
                                        selectedSRProductList.get(i).getBatchNo().equalsIgnoreCase(filteredProductList.get(position).getBatchNo())) {
                                    if (!selectedSRProductList.get(i).getFree()) {
                                        isItemAlreadyExist = true;
                                        break;
                                    }
                                }
                            }
                        }

                        if (!isItemAlreadyExist) {
                            if (utils.isConnectingToInternet(mActivity)) {
                                productDetailAPICall(filteredProductList.get(position), position);
                            } else {
                                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                            }
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_item_already_exist));
                        }
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_enter_qty));
                    }
                }
            });

            //Increase kgCount
            holder.ivKgQtyPlus.setOnClickListener(new View.OnClickListener() {
                // Uses the same step rules as the dialog's kilogram plus, with fractions divided
                // by 1000.0, and checks the result against this row's stock. On success kilograms
                // and packets are rewritten, matching non-free selections are dropped and the row
                // is un-added, so Add has to be pressed again.
                @Override
                public void onClick(View view) {
                    if (holder.edtKgQty.getText().toString().equalsIgnoreCase("")) {
                        holder.edtKgQty.setText(String.valueOf(0.0));
                    }
                    Double currentKg = holder.edtKgQty.getText().toString().equalsIgnoreCase("") ? kgCount : Double.parseDouble(holder.edtKgQty.getText().toString());
                    Double newKg;

                    if (currentKg == 99999) {
                        newKg = currentKg;
                    } else if ((filteredProductList.get(position).getIntermediatePack() != null && filteredProductList.get(position).getIntermediatePack().size() > 0) && (filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() != null && filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() > 0)) {

                        if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 1) {
                            if (filteredProductList.get(position).getPackSize() != null && filteredProductList.get(position).getPackSize() < 1000) {
                                // Same trimming as the dialog: bandha 5 with size 300 steps by
                                // 4.8.
                                if (((filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() * 1000) % filteredProductList.get(position).getPackSize()) != 0) {
                                    Double bandhaAvg = ((filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() * 1000) - ((filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() * 1000) % filteredProductList.get(position).getPackSize())) / 1000.0;
                                    newKg = currentKg + bandhaAvg;
                                } else {
                                    newKg = currentKg + filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize();
                                }
                            } else {
                                newKg = currentKg + filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize();
                            }
                        } else {
                            if (filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() % filteredProductList.get(position).getPackSize() != 0) {
                                Double bandhaAvg = filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() - (filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() % filteredProductList.get(position).getPackSize());
                                newKg = currentKg + bandhaAvg;
                            } else {
                                newKg = currentKg + filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize();
                            }
                        }
                    } else {
                        if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 2) {
                            newKg = currentKg + filteredProductList.get(position).getPackSize();
                        } else {

                            if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 1) {
                                if (filteredProductList.get(position).getPackSize() != null && filteredProductList.get(position).getPackSize() < 1000) {
                                    // Whole-pack steps within 1000: size 300 steps by 0.9, size
                                    // 250 by 1.0.
                                    if (1000 % filteredProductList.get(position).getPackSize() != 0) {
                                        Double oneKgInGm = (1000 - (1000 % filteredProductList.get(position).getPackSize())) / 1000.0;
                                        newKg = currentKg + oneKgInGm;
                                    } else {
                                        newKg = currentKg + 1.0;
                                    }
                                } else {
                                    newKg = currentKg + 1.0;
                                }
                            } else {
                                newKg = currentKg + 1.0;
                            }
                        }
                    }

                    // The step is recomputed into the adapter's kgCount only after this check
                    // passes. On failure only the toast is shown.
                    if (newKg <= filteredProductList.get(position).getStock()) {

                        if (currentKg == 99999) {
                            kgCount = currentKg;
                        } else if ((filteredProductList.get(position).getIntermediatePack() != null && filteredProductList.get(position).getIntermediatePack().size() > 0) && (filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() != null && filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() > 0)) {

                            if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 1) {
                                if (filteredProductList.get(position).getPackSize() != null && filteredProductList.get(position).getPackSize() < 1000) {
                                    if (((filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() * 1000) % filteredProductList.get(position).getPackSize()) != 0) {
                                        Double bandhaAvg = ((filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() * 1000) - ((filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() * 1000) % filteredProductList.get(position).getPackSize())) / 1000.0;
                                        kgCount = currentKg + bandhaAvg;
                                    } else {
                                        kgCount = currentKg + filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize();
                                    }
                                } else {
                                    kgCount = currentKg + filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize();
                                }
                            } else {
                                if (filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() % filteredProductList.get(position).getPackSize() != 0) {
                                    Double bandhaAvg = filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() - (filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() % filteredProductList.get(position).getPackSize());
                                    kgCount = currentKg + bandhaAvg;
                                } else {
                                    kgCount = currentKg + filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize();
                                }
                            }
                        } else {
                            if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 2) {
                                kgCount = currentKg + filteredProductList.get(position).getPackSize();
                            } else if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 1) {
                                if (filteredProductList.get(position).getPackSize() != null && filteredProductList.get(position).getPackSize() < 1000) {
                                    if (1000 % filteredProductList.get(position).getPackSize() != 0) {
                                        Double oneKgInGm = (1000 - (1000 % filteredProductList.get(position).getPackSize())) / 1000.0;
                                        kgCount = currentKg + oneKgInGm;
                                    } else {
                                        kgCount = currentKg + 1.0;
                                    }
                                } else {
                                    kgCount = currentKg + 1.0;
                                }
                            } else {
                                kgCount = currentKg + 1.0;
                            }
                        }

                        holder.edtKgQty.setText(String.format("%.4f", kgCount));
                        // Loaded KG is parsed from the four-decimal text, so the stored value
                        // equals what is shown.
                        filteredProductList.get(position).setLoadedKG(Double.parseDouble(holder.edtKgQty.getText().toString().trim()));

                        // Packets are derived by truncation, as in the dialog's watcher.
                        if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 2) {
                            Double packCountInDouble = (filteredProductList.get(position).getLoadedKG() / filteredProductList.get(position).getPackSize());
                            holder.edtPackQty.setText(String.valueOf(packCountInDouble.intValue()));
                        } else {

                            if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 1) {
                                if (filteredProductList.get(position).getPackSize() != null && filteredProductList.get(position).getPackSize() < 1000) {
                                    Double packCountInDouble = (filteredProductList.get(position).getLoadedKG() * 1000 / filteredProductList.get(position).getPackSize());
                                    holder.edtPackQty.setText(String.valueOf(packCountInDouble.intValue()));
                                } else {
                                    Double packCountInDouble = filteredProductList.get(position).getLoadedKG();
                                    holder.edtPackQty.setText(String.valueOf(packCountInDouble.intValue()));
                                }
                            } else {
                                Double packCountInDouble = filteredProductList.get(position).getLoadedKG();
                                holder.edtPackQty.setText(String.valueOf(packCountInDouble.intValue()));
                            }
                        }

                        filteredProductList.get(position).setLoadedPack(Integer.parseInt(holder.edtPackQty.getText().toString().trim()));
                        holder.edtKgQty.requestFocus();

                        holder.ivKgQtyMinus.setEnabled(true);
                        // Drops matching non-free selections. After a removal the index is set to
                        // 0 and then incremented, so scanning resumes from index 1.
                        for (int i = 0; i < selectedSRProductList.size(); i++) {
                            if (selectedSRProductList.get(i).getProductId().equals(filteredProductList.get(position).getProductId()) &&
                                    selectedSRProductList.get(i).getBatchNo().equalsIgnoreCase(filteredProductList.get(position).getBatchNo())) {
                                if (!selectedSRProductList.get(i).getFree()) {
                                    selectedSRProductList.remove(i);
                                    i = 0;
                                }
                            }
                        }

                        // Un-adding turns the row grey again. While the row holds both quantities,
                        // Submit reports it as not yet added until Add is pressed.
                        filteredProductList.get(position).setAdded(false);

                        // notifyDataSetChanged rebinds every row, which attaches these handlers
                        // again with fresh bind-time positions.
                        if (distributorLocationWiseProductListAdapter != null) {//Notify adapter
                            distributorLocationWiseProductListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_out_of_stock));
                    }
                }
            });

            //Decrease kgCount
            holder.ivKgQtyMinus.setOnClickListener(new View.OnClickListener() {
                // Reads the field into the adapter's kgCount and steps down with the dialog's
                // minus rules: at or below the bandha size, or 1 without a bandha, the value drops
                // to 0. Stock is not checked. It then writes back, drops matching selections and
                // un-adds the row like the plus handler.
                @Override
                public void onClick(View view) {
                    kgCount = holder.edtKgQty.getText().toString().equalsIgnoreCase("") ? kgCount : Double.parseDouble(holder.edtKgQty.getText().toString());

                    if ((filteredProductList.get(position).getIntermediatePack() != null && filteredProductList.get(position).getIntermediatePack().size() > 0) && (filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() != null && filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() > 0)) {

                        if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 1) {

                            if (kgCount > filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize()) {
                                if ((filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() * 1000 % filteredProductList.get(position).getPackSize()) != 0) {
                                    Double bandhaAvg = ((filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() * 1000) - ((filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() * 1000) % filteredProductList.get(position).getPackSize())) / 1000.0;
                                    kgCount = kgCount - bandhaAvg;
                                } else {
                                    kgCount = kgCount - filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize();
                                }
                            } else {
                                kgCount = 0.0;
                            }
                        } else {
                            if (kgCount > filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize()) {
                                if (filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() % filteredProductList.get(position).getPackSize() != 0) {
                                    Double bandhaAvg = filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() - (filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() % filteredProductList.get(position).getPackSize());
                                    kgCount = kgCount - bandhaAvg;
                                } else {
                                    kgCount = kgCount - filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize();
                                }
                            } else {
                                kgCount = 0.0;
                            }
                        }
                    } else {
                        if (kgCount > 1) {
                            if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 2) {
                                kgCount = kgCount - filteredProductList.get(position).getPackSize();
                            } else {

                                if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 1) {
                                    if (filteredProductList.get(position).getPackSize() != null && filteredProductList.get(position).getPackSize() < 1000) {
                                        if (1000 % filteredProductList.get(position).getPackSize() != 0) {
                                            Double oneKgInGm = (1000 - (1000 % filteredProductList.get(position).getPackSize())) / 1000.0;
                                            kgCount = kgCount - oneKgInGm;
                                        } else {
                                            kgCount = kgCount - 1.0;
                                        }
                                    } else {
                                        kgCount = kgCount - 1.0;
                                    }
                                } else {
                                    kgCount = kgCount - 1.0;
                                }
                            }

                        } else {
                            kgCount = 0.0;
                        }
                    }

                    // Four-decimal text again becomes the source of loaded KG, and packets follow
                    // by truncation.
                    holder.edtKgQty.setText(String.format("%.4f", kgCount));
                    filteredProductList.get(position).setLoadedKG(Double.parseDouble(holder.edtKgQty.getText().toString().trim()));

                    if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 2) {
                        Double packCountInDouble = (filteredProductList.get(position).getLoadedKG() / filteredProductList.get(position).getPackSize());
                        holder.edtPackQty.setText(String.valueOf(packCountInDouble.intValue()));
                    } else {

                        if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 1) {
                            if (filteredProductList.get(position).getPackSize() != null && filteredProductList.get(position).getPackSize() < 1000) {
                                Double packCountInDouble = (filteredProductList.get(position).getLoadedKG() * 1000 / filteredProductList.get(position).getPackSize());
                                holder.edtPackQty.setText(String.valueOf(packCountInDouble.intValue()));
                            } else {
                                Double packCountInDouble = filteredProductList.get(position).getLoadedKG();
                                holder.edtPackQty.setText(String.valueOf(packCountInDouble.intValue()));
                            }
                        } else {
                            Double packCountInDouble = filteredProductList.get(position).getLoadedKG();
                            holder.edtPackQty.setText(String.valueOf(packCountInDouble.intValue()));
                        }
                    }

                    filteredProductList.get(position).setLoadedPack(Integer.parseInt(holder.edtPackQty.getText().toString().trim()));
                    holder.edtKgQty.requestFocus();

                    if (kgCount > 0) {
                        holder.ivKgQtyMinus.setEnabled(true);
                    } else {
                        holder.ivKgQtyMinus.setEnabled(false);
                    }

                    for (int i = 0; i < selectedSRProductList.size(); i++) {
                        if (selectedSRProductList.get(i).getProductId().equals(filteredProductList.get(position).getProductId()) &&
                                selectedSRProductList.get(i).getBatchNo().equalsIgnoreCase(filteredProductList.get(position).getBatchNo())) {
                            if (!selectedSRProductList.get(i).getFree()) {
                                selectedSRProductList.remove(i);
                                i = 0;
                            }
                        }
                    }

                    filteredProductList.get(position).setAdded(false);
                    if (distributorLocationWiseProductListAdapter != null) {//Notify adapter
                        distributorLocationWiseProductListAdapter.notifyDataSetChanged();
                    }
                }
            });

            //Increase packCount
            holder.ivPackQtyPlus.setOnClickListener(new View.OnClickListener() {
                // Adds one packet and converts it with the pack size. Type 0, and type 1 with
                // product unit 2, compare kilograms with stock; type 1 with product unit 1 or 3
                // compares packets with batch quantity. Success rewrites both fields, drops
                // matching selections and un-adds the row; other types do nothing.
                @Override
                public void onClick(View view) {

                    if (holder.edtPackQty.getText().toString().equalsIgnoreCase("")) {
                        holder.edtPackQty.setText(String.valueOf(0));
                    }

                    Integer currentPack = holder.edtPackQty.getText().toString().equalsIgnoreCase("") ? packCount : Integer.parseInt(holder.edtPackQty.getText().toString());

                    Integer newPack;
                    if (currentPack == 99999) {
                        newPack = currentPack;
                    } else {
                        newPack = currentPack + 1;
                    }

                    Double generatedKg;
                    if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 2) {
                        generatedKg = filteredProductList.get(position).getPackSize() * Double.parseDouble(String.valueOf(newPack));
                    } else {

                        if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 1) {
                            if (filteredProductList.get(position).getPackSize() != null && filteredProductList.get(position).getPackSize() < 1000) {
                                // Divides by 1000.0, so 3 packets of 250 give 0.75.
                                generatedKg = Double.parseDouble(String.valueOf((newPack * filteredProductList.get(position).getPackSize()) / 1000.0));
                            } else {
                                generatedKg = Double.parseDouble(String.valueOf(newPack));
                            }
                        } else {
                            generatedKg = Double.parseDouble(String.valueOf(newPack));
                        }
                    }

                    if (filteredProductList.get(position).getProductType() != null && filteredProductList.get(position).getProductType() == 0) {

                        if (generatedKg <= filteredProductList.get(position).getStock()) {

                            if (currentPack == 99999) {
                                packCount = currentPack;
                            } else {
                                packCount = currentPack + 1;
                            }
                            holder.edtPackQty.setText(String.valueOf(packCount));
                            // Loaded pack is read back from the field that was just set.
                            filteredProductList.get(position).setLoadedPack(Integer.parseInt(holder.edtPackQty.getText().toString().trim()));

                            if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 2) {
                                Double generateKg = filteredProductList.get(position).getPackSize() * filteredProductList.get(position).getLoadedPack();
                                holder.edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(generateKg))));
                            } else {

                                if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 1) {
                                    if (filteredProductList.get(position).getPackSize() != null && filteredProductList.get(position).getPackSize() < 1000) {
                                        Double generateKg = filteredProductList.get(position).getLoadedPack() * filteredProductList.get(position).getPackSize() / 1000.0;
                                        holder.edtKgQty.setText(String.format("%.4f", generateKg));
                                    } else {
                                        Double generateKg = Double.parseDouble(String.valueOf(filteredProductList.get(position).getLoadedPack()));
                                        holder.edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(generateKg))));
                                    }
                                } else {
                                    Double generateKg = Double.parseDouble(String.valueOf(filteredProductList.get(position).getLoadedPack()));
                                    holder.edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(generateKg))));
                                }
                            }

                            filteredProductList.get(position).setLoadedKG(Double.parseDouble(holder.edtKgQty.getText().toString().trim()));
                            holder.edtPackQty.requestFocus();
                            holder.ivPackQtyMinus.setEnabled(true);

                            for (int i = 0; i < selectedSRProductList.size(); i++) {
                                if (selectedSRProductList.get(i).getProductId().equals(filteredProductList.get(position).getProductId()) &&
                                        selectedSRProductList.get(i).getBatchNo().equalsIgnoreCase(filteredProductList.get(position).getBatchNo())) {
                                    if (!selectedSRProductList.get(i).getFree()) {
                                        selectedSRProductList.remove(i);
                                        i = 0;
                                    }
                                }
                            }

                            filteredProductList.get(position).setAdded(false);

                            if (distributorLocationWiseProductListAdapter != null) {//Notify adapter
                                distributorLocationWiseProductListAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_out_of_stock));
                        }

                    } else if (filteredProductList.get(position).getProductType() != null && filteredProductList.get(position).getProductType() == 1) {

                        if ((filteredProductList.get(position).getProductUnitId() != null && filteredProductList.get(position).getProductUnitId() == 1) || (filteredProductList.get(position).getProductUnitId() == 3)) {
                            if (newPack <= filteredProductList.get(position).getBatchQty()) {

                                if (currentPack == 99999) {
                                    packCount = currentPack;
                                } else {
                                    packCount = currentPack + 1;
                                }

                                holder.edtPackQty.setText(String.valueOf(packCount));
                                filteredProductList.get(position).setLoadedPack(Integer.parseInt(holder.edtPackQty.getText().toString().trim()));

                                if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 2) {
                                    Double generateKg = filteredProductList.get(position).getPackSize() * filteredProductList.get(position).getLoadedPack();
                                    holder.edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(generateKg))));
                                } else {

                                    if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 1) {
                                        if (filteredProductList.get(position).getPackSize() != null && filteredProductList.get(position).getPackSize() < 1000) {
                                            Double generateKg = filteredProductList.get(position).getLoadedPack() * filteredProductList.get(position).getPackSize() / 1000.0;
                                            holder.edtKgQty.setText(String.format("%.4f", generateKg));
                                        } else {
                                            Double generateKg = Double.parseDouble(String.valueOf(filteredProductList.get(position).getLoadedPack()));
                                            holder.edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(generateKg))));
                                        }
                                    } else {
                                        Double generateKg = Double.parseDouble(String.valueOf(filteredProductList.get(position).getLoadedPack()));
                                        holder.edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(generateKg))));
                                    }
                                }

                                filteredProductList.get(position).setLoadedKG(Double.parseDouble(holder.edtKgQty.getText().toString().trim()));
                                holder.edtPackQty.requestFocus();
                                holder.ivPackQtyMinus.setEnabled(true);

                                for (int i = 0; i < selectedSRProductList.size(); i++) {
                                    if (selectedSRProductList.get(i).getProductId().equals(filteredProductList.get(position).getProductId()) &&
                                            selectedSRProductList.get(i).getBatchNo().equalsIgnoreCase(filteredProductList.get(position).getBatchNo())) {
                                        if (!selectedSRProductList.get(i).getFree()) {
                                            selectedSRProductList.remove(i);
                                            i = 0;
                                        }
                                    }
                                }

                                filteredProductList.get(position).setAdded(false);

                                if (distributorLocationWiseProductListAdapter != null) {//Notify adapter
                                    distributorLocationWiseProductListAdapter.notifyDataSetChanged();
                                }

                            } else {
                                Toast.showShortToast(mActivity, getString(R.string.lbl_out_of_stock));
                            }

                        } else if (filteredProductList.get(position).getProductUnitId() != null && filteredProductList.get(position).getProductUnitId() == 2) {

                            if (generatedKg <= filteredProductList.get(position).getStock()) {

                                if (currentPack == 99999) {
                                    packCount = currentPack;
                                } else {
                                    packCount = currentPack + 1;
                                }

                                holder.edtPackQty.setText(String.valueOf(packCount));
                                filteredProductList.get(position).setLoadedPack(Integer.parseInt(holder.edtPackQty.getText().toString().trim()));

                                if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 2) {
                                    Double generateKg = filteredProductList.get(position).getPackSize() * filteredProductList.get(position).getLoadedPack();
                                    holder.edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(generateKg))));
                                } else {

                                    if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 1) {
                                        if (filteredProductList.get(position).getPackSize() != null && filteredProductList.get(position).getPackSize() < 1000) {
                                            Double generateKg = filteredProductList.get(position).getLoadedPack() * filteredProductList.get(position).getPackSize() / 1000.0;
                                            holder.edtKgQty.setText(String.format("%.4f", generateKg));
                                        } else {
                                            Double generateKg = Double.parseDouble(String.valueOf(filteredProductList.get(position).getLoadedPack()));
                                            holder.edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(generateKg))));
                                        }
                                    } else {
                                        Double generateKg = Double.parseDouble(String.valueOf(filteredProductList.get(position).getLoadedPack()));
                                        holder.edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(generateKg))));
                                    }
                                }

                                filteredProductList.get(position).setLoadedKG(Double.parseDouble(holder.edtKgQty.getText().toString().trim()));
                                holder.edtPackQty.requestFocus();
                                holder.ivPackQtyMinus.setEnabled(true);

                                for (int i = 0; i < selectedSRProductList.size(); i++) {
                                    if (selectedSRProductList.get(i).getProductId().equals(filteredProductList.get(position).getProductId()) &&
                                            selectedSRProductList.get(i).getBatchNo().equalsIgnoreCase(filteredProductList.get(position).getBatchNo())) {
                                        if (!selectedSRProductList.get(i).getFree()) {
                                            selectedSRProductList.remove(i);
                                            i = 0;
                                        }
                                    }
                                }

                                filteredProductList.get(position).setAdded(false);

                                if (distributorLocationWiseProductListAdapter != null) {//Notify adapter
                                    distributorLocationWiseProductListAdapter.notifyDataSetChanged();
                                }

                            } else {
                                Toast.showShortToast(mActivity, getString(R.string.lbl_out_of_stock));
                            }
                        }
                    }
                }
            });

            //Decrease packCount
            holder.ivPackQtyMinus.setOnClickListener(new View.OnClickListener() {
                // Lowers packets by one, with 0 as the lowest value and no stock check, rebuilds
                // kilograms from the new count, drops matching selections and un-adds the row. An
                // empty field falls back to the adapter's packCount.
                @Override
                public void onClick(View view) {
                    packCount = holder.edtPackQty.getText().toString().equalsIgnoreCase("") ? packCount : Integer.parseInt(holder.edtPackQty.getText().toString());

                    if (packCount > 1) {
                        packCount = packCount - 1;
                    } else {
                        packCount = 0;
                    }

                    holder.edtPackQty.setText(String.valueOf(packCount));
                    filteredProductList.get(position).setLoadedPack(Integer.parseInt(holder.edtPackQty.getText().toString().trim()));

                    if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 2) {
                        Double generateKg = filteredProductList.get(position).getPackSize() * filteredProductList.get(position).getLoadedPack();
                        holder.edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(generateKg))));
                    } else {

                        if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 1) {
                            if (filteredProductList.get(position).getPackSize() != null && filteredProductList.get(position).getPackSize() < 1000) {
                                Double generateKg = filteredProductList.get(position).getLoadedPack() * filteredProductList.get(position).getPackSize() / 1000.0;
                                holder.edtKgQty.setText(String.format("%.4f", generateKg));
                            } else {
                                Double generateKg = Double.parseDouble(String.valueOf(filteredProductList.get(position).getLoadedPack()));
                                holder.edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(generateKg))));
                            }
                        } else {
                            Double generateKg = Double.parseDouble(String.valueOf(filteredProductList.get(position).getLoadedPack()));
                            holder.edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(generateKg))));
                        }
                    }

                    filteredProductList.get(position).setLoadedKG(Double.parseDouble(holder.edtKgQty.getText().toString().trim()));
                    holder.edtPackQty.requestFocus();

                    if (packCount > 0) {
                        holder.ivPackQtyMinus.setEnabled(true);
                    } else {
                        holder.ivPackQtyMinus.setEnabled(false);
                    }

                    for (int i = 0; i < selectedSRProductList.size(); i++) {
                        if (selectedSRProductList.get(i).getProductId().equals(filteredProductList.get(position).getProductId()) &&
                                selectedSRProductList.get(i).getBatchNo().equalsIgnoreCase(filteredProductList.get(position).getBatchNo())) {
                            if (!selectedSRProductList.get(i).getFree()) {
                                selectedSRProductList.remove(i);
                                i = 0;
                            }
                        }
                    }

                    filteredProductList.get(position).setAdded(false);

                    if (distributorLocationWiseProductListAdapter != null) {//Notify adapter
                        distributorLocationWiseProductListAdapter.notifyDataSetChanged();
                    }
                }
            });

            // Tapping either quantity field opens showQtyDialog for this row with the bind-time
            // position, so typed entry happens in the dialog.
            holder.edtKgQty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showQtyDialog(mActivity, getString(R.string.lbl_submit), getString(R.string.lbl_cancel), position, filteredProductList.get(position));
                }
            });

            holder.edtPackQty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showQtyDialog(mActivity, getString(R.string.lbl_submit), getString(R.string.lbl_cancel), position, filteredProductList.get(position));
                }
            });

            holder.ivInformation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The scheme code derived below is sent with the product ID to
                    // ProductInformationActivity.
                    if (filteredProductList != null && filteredProductList.size() > 0 && filteredProductList.get(position) != null) {

                        // The scheme code is the part after ':' in the batch number, or the whole batch number
                        String schemeCode = "";
                        if (filteredProductList.get(position).getBatchNo() != null && !filteredProductList.get(position).getBatchNo().trim().equalsIgnoreCase("")) {
                            // Examples: B12:SC7 gives SC7 and B12 gives B12. B12: splits into one
                            // part and gives an empty code.
                            if (filteredProductList.get(position).getBatchNo().contains(":")) {
                                String[] separated = filteredProductList.get(position).getBatchNo().trim().split(":");
                                if (separated.length > 1) {
                                    schemeCode = separated[1];
                                }
                            } else {
                                schemeCode = filteredProductList.get(position).getBatchNo();
                            }
                        }

                        Intent intent = new Intent(mActivity, ProductInformationActivity.class);
                        intent.putExtra("productID", filteredProductList.get(position).getProductId());
                        intent.putExtra("ERPSchemeCode", schemeCode);
                        startActivity(intent);
                    }
                }
            });


        }

        @Override
        public int getItemCount() {
            // Counts the filtered rows. filteredProductList is set by the constructor before the
            // adapter is attached.
            return filteredProductList.size();
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item ID.
            return position;
        }

        /**
         * Text watcher that records a packet count for the row at its stored position. On each
         * change it puts the count on the row and replaces that row's filledData map with a
         * rebuilt copy.
         */
        private class PackListener implements TextWatcher {
            private int position;

            private void updatePosition(int position) {
                this.position = position;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank and zero spellings store 0; other text is parsed as an integer. The map is
                // rebuilt key by key with LoadedKG carried over from the old map, and keys the
                // constructor never stored, such as ProductBrandId and PackGroupId, come out as
                // empty strings.
                HashMap<String, String> data = new HashMap<String, String>();

                if (s.toString().trim().equalsIgnoreCase("") || s.toString().trim().equalsIgnoreCase("0")
                        || s.toString().trim().equalsIgnoreCase("0.0")) {
                    filteredProductList.get(position).setLoadedPack(0);

                    data.put("LoadedPack", String.valueOf(filteredProductList.get(position).getLoadedPack()));
                    data.put("LoadedKG", String.valueOf(filledData.get(position).get("LoadedKG")));

                    if(filledData.get(position).get("PID") != null) {
                        data.put("PID", filledData.get(position).get("PID"));
                    } else {
                        data.put("PID", "");
                    }

                    if(filledData.get(position).get("ProductId") != null) {
                        data.put("ProductId", String.valueOf(filledData.get(position).get("ProductId")));
                    } else {
                        data.put("ProductId", "");
                    }

                    if(filledData.get(position).get("ProductType") != null) {
                        data.put("ProductType", String.valueOf(filledData.get(position).get("ProductType")));
                    } else {
                        data.put("ProductType", "");
                    }

                    if(filledData.get(position).get("ProductDescription") != null) {
                        data.put("ProductDescription", filledData.get(position).get("ProductDescription"));
                    } else {
                        data.put("ProductDescription", "");
                    }

                    if(filledData.get(position).get("ProductUnitId") != null) {
                        data.put("ProductUnitId", String.valueOf(filledData.get(position).get("ProductUnitId")));
                    } else {
                        data.put("ProductUnitId", "");
                    }

                    if(filledData.get(position).get("PID") != null) {
                        data.put("ProductUnitName", filledData.get(position).get("PID"));
                    } else {
                        data.put("ProductUnitName", "");
                    }

                    if(filledData.get(position).get("ProductBrandId") != null) {
                        data.put("ProductBrandId", String.valueOf(filledData.get(position).get("ProductBrandId")));
                    } else {
                        data.put("ProductBrandId", "");
                    }

                    if(filledData.get(position).get("ProductBrandName") != null) {
                        data.put("ProductBrandName", filledData.get(position).get("ProductBrandName"));
                    } else {
                        data.put("ProductBrandName", "");
                    }

                    if(filledData.get(position).get("PackGroupId") != null) {
                        data.put("PackGroupId", String.valueOf(filledData.get(position).get("PackGroupId")));
                    } else {
                        data.put("PackGroupId", "");
                    }

                    if(filledData.get(position).get("PackGroupName") != null) {
                        data.put("PackGroupName", filledData.get(position).get("PackGroupName"));
                    } else {
                        data.put("PackGroupName", "");
                    }

                    if(filledData.get(position).get("PackSizeID") != null) {
                        data.put("PackSizeID", String.valueOf(filledData.get(position).get("PackSizeID")));
                    } else {
                        data.put("PackSizeID", "");
                    }

                    if(filledData.get(position).get("PackSizeName") != null) {
                        data.put("PackSizeName", filledData.get(position).get("PackSizeName"));
                    } else {
                        data.put("PackSizeName", "");
                    }

                    if(filledData.get(position).get("PackUnitId") != null) {
                        data.put("PackUnitId", String.valueOf(filledData.get(position).get("PackUnitId")));
                    } else {
                        data.put("PackUnitId", "");
                    }

                    if(filledData.get(position).get("PackUnitName") != null) {
                        data.put("PackUnitName", filledData.get(position).get("PackUnitName"));
                    } else {
                        data.put("PackUnitName", "");
                    }

                    if(filledData.get(position).get("PackTypesID") != null) {
                        data.put("PackTypesID", String.valueOf(filledData.get(position).get("PackTypesID")));
                    } else {
                        data.put("PackTypesID", "");
                    }

                    if(filledData.get(position).get("PackTypesName") != null) {
                        data.put("PackTypesName", filledData.get(position).get("PackTypesName"));
                    } else {
                        data.put("PackTypesName", "");
                    }

                    if(filledData.get(position).get("BatchQty") != null) {
                        data.put("BatchQty", String.valueOf(filledData.get(position).get("BatchQty")));
                    } else {
                        data.put("BatchQty", "");
                    }

                    if(filledData.get(position).get("BatchNo") != null) {
                        data.put("BatchNo", filledData.get(position).get("BatchNo"));
                    } else {
                        data.put("BatchNo", "");
                    }

                    if(filledData.get(position).get("IsBatchRequired") != null) {
                        data.put("IsBatchRequired", String.valueOf(filledData.get(position).get("IsBatchRequired")));
                    } else {
                        data.put("IsBatchRequired", "");
                    }

                    if(filledData.get(position).get("IsSchemeApplied") != null) {
                        data.put("IsSchemeApplied", String.valueOf(filledData.get(position).get("IsSchemeApplied")));
                    } else {
                        data.put("IsSchemeApplied", "");
                    }

                    if(filledData.get(position).get("IsAdded") != null) {
                        data.put("IsAdded", String.valueOf(filledData.get(position).get("IsAdded")));
                    } else {
                        data.put("IsAdded", "");
                    }

                    filledData.set(position, data);
                } else {
                    filteredProductList.get(position).setLoadedPack(Integer.parseInt(s.toString()));

                    data.put("LoadedPack", String.valueOf(filteredProductList.get(position).getLoadedPack()));
                    data.put("LoadedKG", String.valueOf(filledData.get(position).get("LoadedKG")));

                    if(filledData.get(position).get("PID") != null) {
                        data.put("PID", filledData.get(position).get("PID"));
                    } else {
                        data.put("PID", "");
                    }

                    if(filledData.get(position).get("ProductId") != null) {
                        data.put("ProductId", String.valueOf(filledData.get(position).get("ProductId")));
                    } else {
                        data.put("ProductId", "");
                    }

                    if(filledData.get(position).get("ProductType") != null) {
                        data.put("ProductType", String.valueOf(filledData.get(position).get("ProductType")));
                    } else {
                        data.put("ProductType", "");
                    }

                    if(filledData.get(position).get("ProductDescription") != null) {
                        data.put("ProductDescription", filledData.get(position).get("ProductDescription"));
                    } else {
                        data.put("ProductDescription", "");
                    }

                    if(filledData.get(position).get("ProductUnitId") != null) {
                        data.put("ProductUnitId", String.valueOf(filledData.get(position).get("ProductUnitId")));
                    } else {
                        data.put("ProductUnitId", "");
                    }

                    if(filledData.get(position).get("PID") != null) {
                        data.put("ProductUnitName", filledData.get(position).get("PID"));
                    } else {
                        data.put("ProductUnitName", "");
                    }

                    if(filledData.get(position).get("ProductBrandId") != null) {
                        data.put("ProductBrandId", String.valueOf(filledData.get(position).get("ProductBrandId")));
                    } else {
                        data.put("ProductBrandId", "");
                    }

                    if(filledData.get(position).get("ProductBrandName") != null) {
                        data.put("ProductBrandName", filledData.get(position).get("ProductBrandName"));
                    } else {
                        data.put("ProductBrandName", "");
                    }

                    if(filledData.get(position).get("PackGroupId") != null) {
                        data.put("PackGroupId", String.valueOf(filledData.get(position).get("PackGroupId")));
                    } else {
                        data.put("PackGroupId", "");
                    }

                    if(filledData.get(position).get("PackGroupName") != null) {
                        data.put("PackGroupName", filledData.get(position).get("PackGroupName"));
                    } else {
                        data.put("PackGroupName", "");
                    }

                    if(filledData.get(position).get("PackSizeID") != null) {
                        data.put("PackSizeID", String.valueOf(filledData.get(position).get("PackSizeID")));
                    } else {
                        data.put("PackSizeID", "");
                    }

                    if(filledData.get(position).get("PackSizeName") != null) {
                        data.put("PackSizeName", filledData.get(position).get("PackSizeName"));
                    } else {
                        data.put("PackSizeName", "");
                    }

                    if(filledData.get(position).get("PackUnitId") != null) {
                        data.put("PackUnitId", String.valueOf(filledData.get(position).get("PackUnitId")));
                    } else {
                        data.put("PackUnitId", "");
                    }

                    if(filledData.get(position).get("PackUnitName") != null) {
                        data.put("PackUnitName", filledData.get(position).get("PackUnitName"));
                    } else {
                        data.put("PackUnitName", "");
                    }

                    if(filledData.get(position).get("PackTypesID") != null) {
                        data.put("PackTypesID", String.valueOf(filledData.get(position).get("PackTypesID")));
                    } else {
                        data.put("PackTypesID", "");
                    }

                    if(filledData.get(position).get("PackTypesName") != null) {
                        data.put("PackTypesName", filledData.get(position).get("PackTypesName"));
                    } else {
                        data.put("PackTypesName", "");
                    }

                    if(filledData.get(position).get("BatchQty") != null) {
                        data.put("BatchQty", String.valueOf(filledData.get(position).get("BatchQty")));
                    } else {
                        data.put("BatchQty", "");
                    }

                    if(filledData.get(position).get("BatchNo") != null) {
                        data.put("BatchNo", filledData.get(position).get("BatchNo"));
                    } else {
                        data.put("BatchNo", "");
                    }

                    if(filledData.get(position).get("IsBatchRequired") != null) {
                        data.put("IsBatchRequired", String.valueOf(filledData.get(position).get("IsBatchRequired")));
                    } else {
                        data.put("IsBatchRequired", "");
                    }

                    if(filledData.get(position).get("IsSchemeApplied") != null) {
                        data.put("IsSchemeApplied", String.valueOf(filledData.get(position).get("IsSchemeApplied")));
                    } else {
                        data.put("IsSchemeApplied", "");
                    }

                    if(filledData.get(position).get("IsAdded") != null) {
                        data.put("IsAdded", String.valueOf(filledData.get(position).get("IsAdded")));
                    } else {
                        data.put("IsAdded", "");
                    }

                    filledData.set(position, data);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        }

        /**
         * Holds one row's views and its two watchers. A click on the whole row passes the adapter
         * position to clicklistener when one is set.
         */
        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView tvProductName;

            TextView tvBatchNoValue;
            TextView tvExpiryDateValue;
            TextView tvBatchQtyValue;
            TextView tvBaseUnitName;
            TextView tvPackSizeName;
            TextView tvLast3MonthSalesValue;

            TextView tvAdd;
            ImageView ivKgQtyMinus;
            ImageView ivKgQtyPlus;
            ImageView ivPackQtyMinus;
            ImageView ivPackQtyPlus;
            ImageView ivInformation;
            TextView edtKgQty;
            TextView edtPackQty;
            PackListener packListener;
            KGListener kgListener;

            MyViewHolder(View view, KGListener kgListener, PackListener packListener) {
                super(view);
                view.setOnClickListener(this);
                tvProductName = view.findViewById(R.id.tvProductName);

                tvBatchNoValue = view.findViewById(R.id.tvBatchNoValue);
                tvExpiryDateValue = view.findViewById(R.id.tvExpiryDateValue);
                tvBatchQtyValue = view.findViewById(R.id.tvBatchQtyValue);
                tvBaseUnitName = view.findViewById(R.id.tvBaseUnitName);
                tvPackSizeName= view.findViewById(R.id.tvPackSizeName);
                tvLast3MonthSalesValue= view.findViewById(R.id.tvLast3MonthSalesValue);
                tvAdd = view.findViewById(R.id.tvAdd);
                tvAdd.setVisibility(View.VISIBLE);
                ivKgQtyMinus = view.findViewById(R.id.ivKgQtyMinus);
                ivKgQtyPlus = view.findViewById(R.id.ivKgQtyPlus);
                ivPackQtyMinus = view.findViewById(R.id.ivPackQtyMinus);
                ivPackQtyPlus = view.findViewById(R.id.ivPackQtyPlus);
                ivInformation = view.findViewById(R.id.ivInformation);
                edtKgQty = view.findViewById(R.id.edtKgQty);
                edtPackQty = view.findViewById(R.id.edtPackQty);
                ivInformation = view.findViewById(R.id.ivInformation);

                this.kgListener = kgListener;
                this.packListener = packListener;
            }

            @Override
            public void onClick(View v)
            {
                if(clicklistener != null)
                    clicklistener.onClick(v, getAdapterPosition());
            }
        }


        /**
         * Searches productList, the full list, so clearing the query brings back every row.
         * Results are new lists holding the same product objects, so quantities entered under one
         * search stay on the rows under the next.
         */
        private class LocationFilter extends Filter {
            // Matches products whose description or batch number contains the query, case-insensitively
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();

                ArrayList<DistributorLocationWiseProduct> originalArrayList = productList;

                ArrayList<DistributorLocationWiseProduct> filteredArrayList = new ArrayList<>(originalArrayList.size());

                for (int i = 0; i < originalArrayList.size(); i++) {
                    // Concatenating with an empty string turns a null description or batch into
                    // the text null instead of throwing. An empty query matches every row, since
                    // any string contains the empty string.
                    String productDescription = "" + originalArrayList.get(i).getProductDescription();
                    String batchNO = "" + originalArrayList.get(i).getBatchNo();
                    if ((productDescription.toLowerCase().contains(charSequence.toString().toLowerCase()))|| batchNO.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        filteredArrayList.add(originalArrayList.get(i));
                    }
                }
                filterResults.values = filteredArrayList;
                filterResults.count = filteredArrayList.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Filter delivers publishResults on the main thread. The displayed list is swapped
                // before the refresh, and positions captured by open handlers refer to the list as
                // it was at bind time.
                filteredProductList = (ArrayList<DistributorLocationWiseProduct>) filterResults.values;
                distributorLocationWiseProductListAdapter.notifyDataSetChanged();
            }

        }


        /**
         * Kilogram counterpart of PackListener, with the same position handling.
         */
        private class KGListener implements TextWatcher {
            private int position;

            private void updatePosition(int position) {
                this.position = position;
            }


            // Stores the entered KG quantity and rebuilds the row's entry in filledData
            @Override
            public void onTextChanged(CharSequence value, int start, int before, int count) {

                HashMap<String,String> hashMap=new HashMap<>();

                // Blank, 0 and 0.0 store 0.0; other text is parsed as a double. LoadedPack is
                // carried over from the old map, and keys the constructor never stored come out as
                // empty strings.
                if (!value.toString().trim().equalsIgnoreCase("") && !value.toString().trim().equalsIgnoreCase("0") && !value.toString().trim().equalsIgnoreCase("0.0"))
                {
                    filteredProductList.get(position).setLoadedKG(Double.parseDouble(value.toString()));
                    hashMap.put("LoadedKG",String.valueOf(filteredProductList.get(position).getLoadedKG()));
                    hashMap.put("LoadedPack",String.valueOf((filledData.get(position).get("LoadedPack"))));
                    if(filledData.get(position).get("PID")!=null) {
                        hashMap.put("PID", filledData.get(position).get("PID"));
                    }
                    else{
                        hashMap.put("PID","");
                    }
                    if(filledData.get(position).get("ProductId")!=null) {
                        hashMap.put("ProductId", String.valueOf(filledData.get(position).get("ProductId")));
                    }
                    else{
                        hashMap.put("ProductId","");
                    }
                    if(filledData.get(position).get("ProductType")!=null) {
                        hashMap.put("ProductType", String.valueOf(filledData.get(position).get("ProductType")));
                    }
                    else{
                        hashMap.put("ProductType","");
                    }
                    if(filledData.get(position).get("ProductDescription")!=null) {
                        hashMap.put("ProductDescription", (filledData.get(position).get("ProductDescription")));
                    }
                    else{
                        hashMap.put("ProductDescription","");
                    }
                    if(filledData.get(position).get("ProductUnitId")!=null) {
                        hashMap.put("ProductUnitId", String.valueOf(filledData.get(position).get("ProductUnitId")));
                    }
                    else{
                        hashMap.put("ProductUnitId","");
                    }
                    if(filledData.get(position).get("PID")!=null) {
                        hashMap.put("ProductUnitName", (filledData.get(position).get("PID")));
                    }
                    else{
                        hashMap.put("ProductUnitName","");
                    }
                    if(filledData.get(position).get("ProductBrandId")!=null) {
                        hashMap.put("ProductBrandId", String.valueOf(filledData.get(position).get("ProductBrandId")));
                    }
                    else{
                        hashMap.put("ProductBrandId","");
                    }
                    if(filledData.get(position).get("ProductBrandName")!=null) {
                        hashMap.put("ProductBrandName", (filledData.get(position).get("ProductBrandName")));
                    }
                    else{
                        hashMap.put("ProductBrandName","");
                    }
                    if(filledData.get(position).get("PackGroupId")!=null) {
                        hashMap.put("PackGroupId", String.valueOf(filledData.get(position).get("PackGroupId")));
                    }
                    else{
                        hashMap.put("PackGroupId","");
                    }
                    if(filledData.get(position).get("PackGroupName")!=null) {
                        hashMap.put("PackGroupName", (filledData.get(position).get("PackGroupName")));
                    }
                    else{
                        hashMap.put("PackGroupName","");
                    }
                    if(filledData.get(position).get("PackSizeID")!=null) {
                        hashMap.put("PackSizeID", String.valueOf(filledData.get(position).get("PackSizeID")));
                    }
                    else{
                        hashMap.put("PackSizeID","");
                    }
                    if(filledData.get(position).get("PackSizeName")!=null) {
                        hashMap.put("PackSizeName", (filledData.get(position).get("PackSizeName")));
                    }
                    else{
                        hashMap.put("PackSizeName","");
                    }
                    if(filledData.get(position).get("PackUnitId")!=null) {
                        hashMap.put("PackUnitId", String.valueOf(filledData.get(position).get("PackUnitId")));
                    }
                    else{
                        hashMap.put("PackUnitId","");
                    }
                    if(filledData.get(position).get("PackUnitName")!=null) {
                        hashMap.put("PackUnitName", (filledData.get(position).get("PackUnitName")));
                    }
                    else{
                        hashMap.put("PackUnitName","");
                    }
                    if(filledData.get(position).get("PackTypesID")!=null) {
                        hashMap.put("PackTypesID", String.valueOf(filledData.get(position).get("PackTypesID")));
                    }
                    else{
                        hashMap.put("PackTypesID","");
                    }
                    if(filledData.get(position).get("PackTypesName")!=null) {
                        hashMap.put("PackTypesName", (filledData.get(position).get("PackTypesName")));
                    }
                    else{
                        hashMap.put("PackTypesName","");
                    }
                    if(filledData.get(position).get("BatchQty")!=null) {
                        hashMap.put("BatchQty", String.valueOf(filledData.get(position).get("BatchQty")));
                    }
                    else{
                        hashMap.put("BatchQty","");
                    }
                    if(filledData.get(position).get("BatchNo")!=null) {
                        hashMap.put("BatchNo", (filledData.get(position).get("BatchNo")));
                    }
                    else{
                        hashMap.put("BatchNo","");
                    }
                    if(filledData.get(position).get("IsBatchRequired")!=null) {
                        hashMap.put("IsBatchRequired", String.valueOf(filledData.get(position).get("IsBatchRequired")));
                    }
                    else{
                        hashMap.put("IsBatchRequired","");
                    }
                    if(filledData.get(position).get("IsSchemeApplied")!=null) {
                        hashMap.put("IsSchemeApplied", String.valueOf(filledData.get(position).get("IsSchemeApplied")));
                    }
                    else{
                        hashMap.put("IsSchemeApplied","");
                    }
                    if(filledData.get(position).get("IsAdded")!=null) {
                        hashMap.put("IsAdded", String.valueOf(filledData.get(position).get("IsAdded")));
                    }
                    else{
                        hashMap.put("IsAdded","");
                    }
                    filledData.set(position,hashMap);
                } else {
                    filteredProductList.get(position).setLoadedKG(0.0);
                    hashMap.put("LoadedKG",String.valueOf(filteredProductList.get(position).getLoadedKG()));
                    hashMap.put("LoadedPack",String.valueOf((filledData.get(position).get("LoadedPack"))));
                    if(filledData.get(position).get("PID")!=null) {
                        hashMap.put("PID", filledData.get(position).get("PID"));
                    }
                    else{
                        hashMap.put("PID","");
                    }
                    if(filledData.get(position).get("ProductId")!=null) {
                        hashMap.put("ProductId", String.valueOf(filledData.get(position).get("ProductId")));
                    }
                    else{
                        hashMap.put("ProductId","");
                    }
                    if(filledData.get(position).get("ProductType")!=null) {
                        hashMap.put("ProductType", String.valueOf(filledData.get(position).get("ProductType")));
                    }
                    else{
                        hashMap.put("ProductType","");
                    }
                    if(filledData.get(position).get("ProductDescription")!=null) {
                        hashMap.put("ProductDescription", (filledData.get(position).get("ProductDescription")));
                    }
                    else{
                        hashMap.put("ProductDescription","");
                    }
                    if(filledData.get(position).get("ProductUnitId")!=null) {
                        hashMap.put("ProductUnitId", String.valueOf(filledData.get(position).get("ProductUnitId")));
                    }
                    else{
                        hashMap.put("ProductUnitId","");
                    }
                    if(filledData.get(position).get("PID")!=null) {
                        hashMap.put("ProductUnitName", (filledData.get(position).get("PID")));
                    }
                    else{
                        hashMap.put("ProductUnitName","");
                    }
                    if(filledData.get(position).get("ProductBrandId")!=null) {
                        hashMap.put("ProductBrandId", String.valueOf(filledData.get(position).get("ProductBrandId")));
                    }
                    else{
                        hashMap.put("ProductBrandId","");
                    }
                    if(filledData.get(position).get("ProductBrandName")!=null) {
                        hashMap.put("ProductBrandName", (filledData.get(position).get("ProductBrandName")));
                    }
                    else{
                        hashMap.put("ProductBrandName","");
                    }
                    if(filledData.get(position).get("PackGroupId")!=null) {
                        hashMap.put("PackGroupId", String.valueOf(filledData.get(position).get("PackGroupId")));
                    }
                    else{
                        hashMap.put("PackGroupId","");
                    }
                    if(filledData.get(position).get("PackGroupName")!=null) {
                        hashMap.put("PackGroupName", (filledData.get(position).get("PackGroupName")));
                    }
                    else{
                        hashMap.put("PackGroupName","");
                    }
                    if(filledData.get(position).get("PackSizeID")!=null) {
                        hashMap.put("PackSizeID", String.valueOf(filledData.get(position).get("PackSizeID")));
                    }
                    else{
                        hashMap.put("PackSizeID","");
                    }
                    if(filledData.get(position).get("PackSizeName")!=null) {
                        hashMap.put("PackSizeName", (filledData.get(position).get("PackSizeName")));
                    }
                    else{
                        hashMap.put("PackSizeName","");
                    }
                    if(filledData.get(position).get("PackUnitId")!=null) {
                        hashMap.put("PackUnitId", String.valueOf(filledData.get(position).get("PackUnitId")));
                    }
                    else{
                        hashMap.put("PackUnitId","");
                    }
                    if(filledData.get(position).get("PackUnitName")!=null) {
                        hashMap.put("PackUnitName", (filledData.get(position).get("PackUnitName")));
                    }
                    else{
                        hashMap.put("PackUnitName","");
                    }
                    if(filledData.get(position).get("PackTypesID")!=null) {
                        hashMap.put("PackTypesID", String.valueOf(filledData.get(position).get("PackTypesID")));
                    }
                    else{
                        hashMap.put("PackTypesID","");
                    }
                    if(filledData.get(position).get("PackTypesName")!=null) {
                        hashMap.put("PackTypesName", (filledData.get(position).get("PackTypesName")));
                    }
                    else{
                        hashMap.put("PackTypesName","");
                    }
                    if(filledData.get(position).get("BatchQty")!=null) {
                        hashMap.put("BatchQty", String.valueOf(filledData.get(position).get("BatchQty")));
                    }
                    else{
                        hashMap.put("BatchQty","");
                    }
                    if(filledData.get(position).get("BatchNo")!=null) {
                        hashMap.put("BatchNo", (filledData.get(position).get("BatchNo")));
                    }
                    else{
                        hashMap.put("BatchNo","");
                    }
                    if(filledData.get(position).get("IsBatchRequired")!=null) {
                        hashMap.put("IsBatchRequired", String.valueOf(filledData.get(position).get("IsBatchRequired")));
                    }
                    else{
                        hashMap.put("IsBatchRequired","");
                    }
                    if(filledData.get(position).get("IsSchemeApplied")!=null) {
                        hashMap.put("IsSchemeApplied", String.valueOf(filledData.get(position).get("IsSchemeApplied")));
                    }
                    else{
                        hashMap.put("IsSchemeApplied","");
                    }
                    if(filledData.get(position).get("IsAdded")!=null) {
                        hashMap.put("IsAdded", String.valueOf(filledData.get(position).get("IsAdded")));
                    }
                    else{
                        hashMap.put("IsAdded","");
                    }

                    filledData.set(position,hashMap);
                }
            }

            @Override
            public void afterTextChanged(Editable value) {


            }

            @Override
            public void beforeTextChanged(CharSequence value, int start, int count, int after) {


            }
        }
    }

}
