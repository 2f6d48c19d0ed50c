/*
 * Shows the products already picked for a sales invoice, recomputes the invoice totals from them
 * and hands the header details on to the preview screen. Header ids, names, TCS settings and
 * provisional invoice ids arrive as intent extras in receiveIntent and are sent on by
 * navigateInvoicePreview. The line items live in the shared selectedProductList, and every
 * onResume calls refreshLayout. That method strips master-flagged schemes and products, drops
 * zero-quantity paid lines, rebinds the list and recomputes subtotal, discounts, merged taxes,
 * TCS, round-off and grand total. SelectedItemAdapter renders each line with nested batch, scheme
 * and tax adapters, filters lines by name or batch number, and lets the user remove or open a
 * line, while an OK result from the preview closes this screen and passes back the invoice entry
 * number.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.baseclasses.BaseAppCompatActivity;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.extras.OnSingleClickListener;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.pojo.Batch;
import com.gartetro.waghbakri.sfa.pojo.InvoiceSchemeTrans;
import com.gartetro.waghbakri.sfa.pojo.SalesInvoiceTrans;
import com.gartetro.waghbakri.sfa.pojo.Tax;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * this class will be used to show the selected product list for sales invoice
 */
public class SelectedProductListSIActivity extends BaseAppCompatActivity {
    //region Private members

    private SelectedProductListSIActivity mActivity;

    /**
     * Tax summary list fed from masterTaxList in refreshLayout; it is given an adapter and a
     * computed height there, but both branches leave it GONE.
     */
    private ListView listTax;
    /**
     * relTotalKg carries the combined quantity line, made visible by refreshLayout whenever any
     * kilograms or packets are loaded or the line list is empty.
     */
    private RelativeLayout relTotalKg,relFooterTotal;
    private LinearLayout llTCSAmount;
    /**
     * tvPreview is the only action wired on this screen; tvCreateSI and tvProcessScheme are hidden
     * in findViews, and the amount views are filled at the end of every refreshLayout.
     */
    private TextView tvNoDataFound,tvPreview,tvCreateSI,tvProcessScheme,tvSubTotal,tvDiscountAmount,tvTotalTax,tvOtherAmount,tvRoundOffAmount,tvTotalAmount,tvTotalKGValue,tvTCSTotalAmount,tvTCSAmountTitle,tvTCSAmount;
    private EditText edtSearch;
    private Toolbar toolbar;
    private RecyclerView listData;
    private ImageView ivBack;

    /**
     * Recreated on every refreshLayout, so the search watcher always filters the adapter that is
     * currently bound to listData; it stays null until the first refresh.
     */
    private SelectedItemAdapter selectedItemAdapter;

    /**
     * Rows the adapter actually shows. The adapter's constructor points this field at the list it
     * receives (selectedProductList), and SearchFilter.publishResults replaces it with a filtered
     * subset while the full set stays in selectedProductList; binding, getItemCount and row clicks
     * all read this field.
     */
    private ArrayList<SalesInvoiceTrans> selectedItemList;

    /**
     * Integer ids use -1 as the value for an extra that was not supplied; the Preview click
     * refuses to continue while the distributor, its location, the customer, the customer
     * location, the sales executive or the sales channel id is still -1.
     */
    private int selectedDistributorID = -1;
    private int selectedDistributorLocationID = -1;
    private int selectedSalesExecutiveID = -1;
    private int selectedRetailerID = -1;
    private int selectedCustomerLocationID = -1;
    private int selectedDistributorLocationStateID = -1;
    private int selectedSalesExecutiveLocationStateID = -1;
    private int retailerSalesChannelID = -1;
    /**
     * String header values start as the empty string so that a missing extra still leaves
     * something the trim() calls in navigateInvoicePreview and the zero-margin message can work
     * on.
     */
    private String selectedDate = "";
    private String selectedInvoiceTypeID = "";
    private String selectedDistributorLocationGSTN = "";
    private String selectedSalesExecutiveLocationGSTN = "";
    private String selectedInvoiceTypeName = "";
    private String selectedDistributorName = "";
    private String selectedDistributorLocationName = "";
    private String selectedCustomerName = "";
    private String selectedCustomerLocationName = "";
    private String selectedSalesExecutiveName = "";
    private String selectedBeatID = "";
    private String selectedBeatCode = "";
    private String selectedBeatDescription = "";
    /**
     * Has no initializer, but receiveIntent assigns it in both of its branches, falling back to
     * the empty string.
     */
    private String salesOrderReferenceNo;
    /**
     * Read from the "tempInvoiceId" extra and, with the provisional number from
     * "tempProvisionalNumber", passed to the preview under the same keys.
     */
    private String invoiceId="";
    private String provisionalInvoiceNumber="";
    private String retailerSalesChannelName = "";

    /**
     * Request code for opening one line in ViewProductDetailSIActivity; onActivityResult takes no
     * action for it, and the list is instead refreshed by onResume when the detail screen closes.
     */
    private int REQUEST_CODE_VIEW_ITEM = 1;
    /**
     * Request code for the preview screen; only a RESULT_OK carrying this code makes
     * onActivityResult close this activity and pass the entry number back.
     */
    private int REQUEST_CODE_CREATE_SALES_INVOICE = 9;

    private Utils utils;

    /**
     * Running totals, all set back to zero at the start of each refreshLayout. subTotalAmount ends
     * as taxable plus tax, plus TCS when deducted, while displaySubTotalAmount sums the paid
     * lines' product amounts and is what tvSubTotal shows.
     */
    private Double subTotalAmount = 0.0;
    private Double displaySubTotalAmount = 0.0;
    private Double schemeAmount = 0.0;
    private Double totalAmount = 0.0;
    private Double taxableAmount = 0.0;
    private Double discountAmount = 0.0;
    /**
     * Difference between the value returned by Utils.roundOffConvert, cut to two decimals, and the
     * two-decimal amount it was given; shown as the round-off line and added into totalAmount.
     */
    private Double roundoffAmount = 0.0;
    /**
     * The three other* amounts are only ever assigned 0.0 in this class, so in the total formula
     * they add nothing and totalAmount comes down to subTotalAmount plus roundoffAmount.
     */
    private Double otherAdditionalAmount = 0.0;
    private Double otherDeductionAmount = 0.0;
    private Double otherChargesAmount = 0.0;
    private Double totalTaxAmount = 0.0;
    /**
     * tCSRate comes from the "tCSRate" extra and feeds the TCS title and Utils.tCSAmount;
     * tCSAmount is recomputed from zero on every refresh.
     */
    private Double tCSRate = 0.0;
    private Double tCSAmount = 0.0;

    /**
     * Boxed flag from the "isTCSDeduct" extra; refreshLayout checks it for null before testing it,
     * and only a true value shows the TCS block.
     */
    private Boolean isTCSDeduct = false;

    /**
     * One entry per distinct tax id across paid lines, with percentages, tax amounts and
     * assessable amounts summed; rebuilt on every refresh and the source of totalTaxAmount.
     */
    private ArrayList<Tax> masterTaxList;
    //endregion


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; Android refuses window features
        // once content has been added, so this order must be kept.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_selected_product_list);

        // Self-reference used as the Context for inner adapters, dialogs, toasts and intents,
        // where a plain this would name the inner class.
        mActivity = this;
        utils = new Utils();

        // findViews must run before setSupportActionBar because it assigns toolbar; receiveIntent
        // then fills the header fields the click handlers below read. Binding the list and
        // computing totals happen later, in refreshLayout, which onResume calls after onCreate.
        findViews();
        setSupportActionBar(toolbar);
        receiveIntent();

        tvPreview.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The checks below run in a fixed order and only the first failing one shows a
                // toast, so the user is told about one missing header field at a time; an empty
                // line list is reported before any of them.
                if (selectedProductList != null && selectedProductList.size() > 0) {
                    // An invoice type id of "0", compared case-insensitively, is treated as no
                    // invoice type chosen.
                    if (selectedInvoiceTypeID.equalsIgnoreCase("0")){
                        Toast.showShortToast(mActivity,getString(R.string.lbl_please_select_invoice_type));
                    } else if (selectedDistributorID==-1) {
                        Toast.showShortToast(mActivity,getString(R.string.lbl_please_select_vendor));
                    } else if (selectedDistributorLocationID==-1) {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_vendor_location));
                    } else if (selectedRetailerID==-1) {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_customer));
                    } else if (selectedCustomerLocationID==-1) {
                        Toast.showShortToast(mActivity,getString(R.string.lbl_please_select_customer_location));
                    } else if (selectedSalesExecutiveID==-1) {
                        Toast.showShortToast(mActivity,getString(R.string.lbl_please_select_sales_executive));
                    } else if (retailerSalesChannelID==-1) {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_sales_channel_not_found));
                    } else {
                        // A paid line counts as zero-margin when one of its discounts has
                        // particulars equal, after trimming and ignoring case, to the trade
                        // discount label and an amount equal to 0.0. Free lines and lines without
                        // discounts are skipped. The break only leaves the discount loop; later
                        // lines are still scanned, but nothing can clear the flag once it is set.
                        Boolean zeroMarginItem = false;
                        for(int i=0;i<selectedProductList.size();i++){
                            if(selectedProductList.get(i).getFree()!=null && !selectedProductList.get(i).getFree()){
                                if(selectedProductList.get(i).getDiscounts()!=null && selectedProductList.get(i).getDiscounts().size()>0){
                                    for(int j=0;j<selectedProductList.get(i).getDiscounts().size();j++){
                                        if(selectedProductList.get(i).getDiscounts().get(j).getParticulars()!=null && !selectedProductList.get(i).getDiscounts().get(j).getParticulars().trim().equalsIgnoreCase("")
                                                && selectedProductList.get(i).getDiscounts().get(j).getParticulars().trim().equalsIgnoreCase(getString(R.string.lbl_trade_discount))){
                                            // Double.equals is used, so only an exact 0.0 amount
                                            // matches; an amount such as 0.01 is not treated as
                                            // zero margin and the preview opens directly.
                                            if(selectedProductList.get(i).getDiscounts().get(j).getAmount()!=null && selectedProductList.get(i).getDiscounts().get(j).getAmount().equals(0.0)){
                                                zeroMarginItem = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        if (zeroMarginItem) {
                            // For a customer name " A Traders " the text begins "0 margin found
                            // for A Traders. " followed by the confirmation question;
                            // openZeroMarginDialog trims the whole message before showing it.
                            String msg = "0 margin found for "+selectedCustomerName.trim()+". " +
                                    "\n\nAre you sure you want to continue? \n";
                            openZeroMarginDialog(msg);
                        } else {
                            // No zero-margin line was found, so the preview opens without asking.
                            navigateInvoicePreview();
                        }
                    }
                } else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.please_select_atleast_one_item));
                }
            }
        });

        // The search icon is the initial right-hand drawable; the watcher swaps it for a delete
        // icon while text is present.
        edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
        // (Set) add text change listener to the search field
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
                if(selectedItemAdapter!=null) {
                    // Each keystroke filters again from the full selectedProductList rather than
                    // from the previous result, so deleting characters widens the match again; the
                    // null check covers typing before the first refresh has built an adapter.
                    selectedItemAdapter.getFilter().filter(text.toString());
                }
                // The right-hand drawable becomes a delete icon while text is present; the touch
                // listener below clears the field when that drawable area is tapped.
                if (text.length() > 0)
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_delete, 0);
                else
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //(code) To clear search string
        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getCompoundDrawables returns left, top, right, bottom, so index 2 is the
                // right-hand drawable.
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (edtSearch.getCompoundDrawables()[DRAWABLE_RIGHT] != null) {
                        // A tap clears the field when its x position, measured from the view's
                        // left edge, is at or beyond the width minus the icon width minus the left
                        // compound padding. With width 400, icon 48 and padding 10 that is x ≥
                        // 342. The search icon sits in the same slot, so tapping it on an empty
                        // field just sets empty text again.
                        if (event.getX() >= (edtSearch.getRight() - edtSearch.getLeft() - edtSearch.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width() - edtSearch.getCompoundPaddingLeft())) {
                            edtSearch.setText("");
                        }
                    }
                }
                // Returning false lets the EditText handle the touch as usual, so the cursor and
                // keyboard still respond after a clear.
                return false;
            }
        });


        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back icon ends with RESULT_CANCELED, matching the system back press,
                // so the caller never sees an invoice entry number from this path.
                setResult(RESULT_CANCELED);
                finish();
            }
        });

    }

    /**
     * On back press.
     */
    @Override
    public void onBackPressed() {
        // Back ends with RESULT_CANCELED so the caller does not treat leaving this list as a
        // created invoice.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK for the preview request closes this screen; every other result, including
        // anything from the product detail screen, is ignored here and left to onResume, which
        // reruns refreshLayout on return.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CREATE_SALES_INVOICE) {
                Intent mIntent = new Intent();
                if(data!=null && data.getExtras()!=null) {
                    // The entry number is passed on only when the key is present and its value is
                    // non-null and non-empty, so the caller gets RESULT_OK with either the number
                    // or an intent without extras.
                    if (data.getExtras().containsKey("InvoiceEntryNumber") && data.getExtras().getString("InvoiceEntryNumber") != null && !data.getExtras().getString("InvoiceEntryNumber").equalsIgnoreCase("")) {
                        mIntent.putExtra("InvoiceEntryNumber", data.getExtras().getString("InvoiceEntryNumber"));
                    }
                }
                // Closing with RESULT_OK passes the preview's success straight on to whoever
                // opened this list.
                setResult(RESULT_OK, mIntent);
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return from another screen, and is also called
        // directly after a removal, so changes to the shared line list are always shown and
        // totalled again.
        refreshLayout();
    }

    // (METHOD) FIND VIEW
    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        // The title and empty-state text are set in code, not in the layout, because the layout is
        // shared with other product lists.
        tvTitle.setText(getString(R.string.lbl_product_list));

        tvNoDataFound = (TextView) findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(getString(R.string.lbl_no_products_found));

        edtSearch = (EditText) findViewById(R.id.edtSearch);
        // The hint names both fields SearchFilter matches on: product name and batch number.
        edtSearch.setHint(getString(R.string.lbl_product_name_batch_no));

        listData = (RecyclerView) findViewById(R.id.listData);

        tvPreview = (TextView) findViewById(R.id.tvPreview);
        tvCreateSI = (TextView) findViewById(R.id.tvCreateSI);
        // Create and process-scheme buttons from the shared layout are hidden so Preview is the
        // only path forward from here.
        tvCreateSI.setVisibility(View.GONE);
        tvProcessScheme = (TextView) findViewById(R.id.tvProcessScheme);
        tvProcessScheme.setVisibility(View.GONE);

        relFooterTotal = (RelativeLayout) findViewById(R.id.relFooterTotal);
        listTax = (ListView) findViewById(R.id.listTax);
        relTotalKg = (RelativeLayout) findViewById(R.id.relTotalKg);
        tvTotalKGValue = (TextView) findViewById(R.id.tvTotalKGValue);
        tvSubTotal = (TextView) findViewById(R.id.tvSubTotal);
        tvDiscountAmount = (TextView) findViewById(R.id.tvDiscountAmount);
        tvTotalTax = (TextView) findViewById(R.id.tvTotalTax);
        tvOtherAmount = (TextView) findViewById(R.id.tvOtherAmount);
        tvRoundOffAmount = (TextView) findViewById(R.id.tvRoundOffAmount);
        tvTotalAmount = (TextView) findViewById(R.id.tvTotalAmount);
        llTCSAmount = (LinearLayout) findViewById(R.id.llTCSAmount);
        tvTCSTotalAmount = (TextView) findViewById(R.id.tvTCSTotalAmount);
        tvTCSAmountTitle = (TextView) findViewById(R.id.tvTCSAmountTitle);
        tvTCSAmount = (TextView) findViewById(R.id.tvTCSAmount);
    }

    // (METHOD) RECEIVE INTENT
    private void receiveIntent() {
        // Every extra is read with a fallback: missing integer ids become -1, missing strings
        // become empty, the TCS flag false and the rate 0.0. The keys match those that
        // navigateInvoicePreview and the row click write back out, so the screens downstream
        // receive the same contract.
        if (getIntent() != null && getIntent().getExtras() != null) {

            //region invoiceDate
            if (getIntent().getExtras().containsKey("InvoiceDate")) {
                selectedDate = getIntent().getExtras().getString("InvoiceDate");
            } else {
                selectedDate = "";
            }
            //endregion

            //region selectedInvoiceTypeID
            if (getIntent().getExtras().containsKey("selectedInvoiceTypeID")) {
                selectedInvoiceTypeID = getIntent().getExtras().getString("selectedInvoiceTypeID");
            } else {
                selectedInvoiceTypeID = "";
            }
            //endregion

            //region selectedDistributorID
            if (getIntent().getExtras().containsKey("selectedDistributorID")) {
                selectedDistributorID = getIntent().getExtras().getInt("selectedDistributorID");
            } else {
                selectedDistributorID = -1;
            }
            //endregion

            //region selectedDistributorLocationID
            if (getIntent().getExtras().containsKey("selectedDistributorLocationID")) {
                selectedDistributorLocationID = getIntent().getExtras().getInt("selectedDistributorLocationID");
            } else {
                selectedDistributorLocationID = -1;
            }
            //endregion

            //region selectedCustomerID
            if (getIntent().getExtras().containsKey("selectedCustomerID")) {
                // The customer id extra is stored as selectedRetailerID and sent on under
                // "selectedCustomerID" again.
                selectedRetailerID = getIntent().getExtras().getInt("selectedCustomerID");
            } else {
                selectedRetailerID = -1;
            }
            //endregion

            //region selectedBeatID
            if (getIntent().getExtras().containsKey("selectedBeatID")) {
                selectedBeatID = getIntent().getExtras().getString("selectedBeatID");
            } else {
                selectedBeatID = "";
            }
            //endregion

            //region selectedBeatCode
            if (getIntent().getExtras().containsKey("selectedBeatCode")) {
                selectedBeatCode = getIntent().getExtras().getString("selectedBeatCode");
            } else {
                selectedBeatCode = "";
            }
            //endregion

            //region selectedBeatDescription
            if (getIntent().getExtras().containsKey("selectedBeatDescription")) {
                selectedBeatDescription = getIntent().getExtras().getString("selectedBeatDescription");
            } else {
                selectedBeatDescription = "";
            }
            //endregion

            //region selectedCustomerLocationID
            if (getIntent().getExtras().containsKey("selectedCustomerLocationID")) {
                selectedCustomerLocationID = getIntent().getExtras().getInt("selectedCustomerLocationID");
            } else {
                selectedCustomerLocationID = -1;
            }
            //endregion

            //region selectedSalesExecutiveID
            if (getIntent().getExtras().containsKey("selectedSalesExecutiveID")) {
                selectedSalesExecutiveID = getIntent().getExtras().getInt("selectedSalesExecutiveID");
            } else {
                selectedSalesExecutiveID = -1;
            }
            //endregion

            //region selectedDistributorLocationGSTN
            if (getIntent().getExtras().containsKey("selectedDistributorLocationGSTN")) {
                selectedDistributorLocationGSTN = getIntent().getExtras().getString("selectedDistributorLocationGSTN");
            } else {
                selectedDistributorLocationGSTN = "";
            }
            //endregion

            //region selectedSalesExecutiveLocationGSTN
            if (getIntent().getExtras().containsKey("selectedSalesExecutiveLocationGSTN")) {
                selectedSalesExecutiveLocationGSTN = getIntent().getExtras().getString("selectedSalesExecutiveLocationGSTN");
            } else {
                selectedSalesExecutiveLocationGSTN = "";
            }
            //endregion

            //region selectedDistributorLocationStateID
            if (getIntent().getExtras().containsKey("selectedDistributorLocationStateID")) {
                selectedDistributorLocationStateID = getIntent().getExtras().getInt("selectedDistributorLocationStateID");
            } else {
                selectedDistributorLocationStateID = -1;
            }
            //endregion

            //region selectedSalesExecutiveLocationStateID
            if (getIntent().getExtras().containsKey("selectedSalesExecutiveLocationStateID")) {
                selectedSalesExecutiveLocationStateID = getIntent().getExtras().getInt("selectedSalesExecutiveLocationStateID");
            } else {
                selectedSalesExecutiveLocationStateID = -1;
            }
            //endregion

            //region selectedInvoiceTypeName
            if (getIntent().getExtras().containsKey("selectedInvoiceTypeName")) {
                selectedInvoiceTypeName = getIntent().getExtras().getString("selectedInvoiceTypeName");
            } else {
                selectedInvoiceTypeName = "";
            }
            //endregion

            //region selectedDistributorName
            if (getIntent().getExtras().containsKey("selectedDistributorName")) {
                selectedDistributorName = getIntent().getExtras().getString("selectedDistributorName");
            } else {
                selectedDistributorName = "";
            }
            //endregion

            //region selectedDistributorLocationName
            if (getIntent().getExtras().containsKey("selectedDistributorLocationName")) {
                selectedDistributorLocationName = getIntent().getExtras().getString("selectedDistributorLocationName");
            } else {
                selectedDistributorLocationName = "";
            }
            //endregion

            //region selectedCustomerName
            if (getIntent().getExtras().containsKey("selectedCustomerName")) {
                selectedCustomerName = getIntent().getExtras().getString("selectedCustomerName");
            } else {
                selectedCustomerName = "";
            }
            //endregion

            //region selectedCustomerLocationName
            if (getIntent().getExtras().containsKey("selectedCustomerLocationName")) {
                selectedCustomerLocationName = getIntent().getExtras().getString("selectedCustomerLocationName");
            } else {
                selectedCustomerLocationName = "";
            }
            //endregion

            //region selectedSalesExecutiveName
            if (getIntent().getExtras().containsKey("selectedSalesExecutiveName")) {
                selectedSalesExecutiveName = getIntent().getExtras().getString("selectedSalesExecutiveName");
            } else {
                selectedSalesExecutiveName = "";
            }
            //endregion

            //region salesOrderReferenceNo
            if (getIntent().getExtras().containsKey("salesOrderReferenceNo")) {
                salesOrderReferenceNo = getIntent().getExtras().getString("salesOrderReferenceNo");
            } else {
                salesOrderReferenceNo = "";
            }
            //endregion

            //region retailerSalesChannelID
            if (getIntent().getExtras().containsKey("retailerSalesChannelID")) {
                // A missing sales channel id leaves -1, which blocks Preview with the
                // sales-channel-not-found toast.
                retailerSalesChannelID = getIntent().getExtras().getInt("retailerSalesChannelID");
            } else {
                retailerSalesChannelID = -1;
            }
            //endregion

            //region retailerSalesChannelName
            if (getIntent().getExtras().containsKey("retailerSalesChannelName")) {
                retailerSalesChannelName = getIntent().getExtras().getString("retailerSalesChannelName");
            } else {
                retailerSalesChannelName = "";
            }
            //endregion

            //region isTCSDeduct
            if (getIntent().getExtras().containsKey("isTCSDeduct")) {
                // Bundle.getBoolean yields a primitive, so isTCSDeduct is never null after this
                // line even though refreshLayout checks for it.
                isTCSDeduct = getIntent().getExtras().getBoolean("isTCSDeduct");
            } else {
                isTCSDeduct = false;
            }
            //endregion

            //region tCSRate
            if (getIntent().getExtras().containsKey("tCSRate")) {
                // Read as a double; the default 0.0 applies when the extra is absent.
                tCSRate = getIntent().getExtras().getDouble("tCSRate");
            } else {
                tCSRate = 0.0;
            }
            //endregion

            //region invoiceId
            if (getIntent().getExtras().containsKey("tempInvoiceId")) {
                // The extra key is "tempInvoiceId" while the field is invoiceId; the preview
                // intent uses the same key again.
                invoiceId = getIntent().getExtras().getString("tempInvoiceId");
            } else {
                invoiceId = "";
            }
            //endregion

            //region provisionalInvoiceNumber
            if (getIntent().getExtras().containsKey("tempProvisionalNumber")) {
                provisionalInvoiceNumber = getIntent().getExtras().getString("tempProvisionalNumber");
            } else {
                provisionalInvoiceNumber = "";
            }
            //endregion

        } else {
            // Without extras only these ids and strings are reset; the beat fields, the state ids,
            // the sales channel, the TCS flag and the rate keep their field initializers, which
            // hold the same defaults of empty string, -1, false and 0.0.
            selectedDistributorID = -1;
            selectedDistributorLocationID = -1;
            selectedSalesExecutiveID = -1;
            selectedCustomerLocationID = -1;
            selectedRetailerID = -1;

            selectedInvoiceTypeID = "";
            selectedDate = "";
            selectedDistributorLocationGSTN = "";
            selectedSalesExecutiveLocationGSTN = "";
            selectedInvoiceTypeName = "";
            selectedDistributorName = "";
            selectedDistributorLocationName = "";

            selectedCustomerName = "";
            selectedCustomerLocationName = "";
            selectedSalesExecutiveName = "";

            salesOrderReferenceNo = "";
            invoiceId="";
            provisionalInvoiceNumber="";
        }
    }

    // (METHOD) REFRESH LAYOUT
    private void refreshLayout() {
        // The two static scheme transaction lists on CreateSalesInvoiceActivity, ponPTrans and
        // appliedPOnPTrans, are emptied before lines are recomputed, so entries from an earlier
        // pass do not carry into this refresh.
        if (CreateSalesInvoiceActivity.ponPTrans != null && CreateSalesInvoiceActivity.ponPTrans.size() > 0) {
            CreateSalesInvoiceActivity.ponPTrans.clear();
        }

        if (CreateSalesInvoiceActivity.appliedPOnPTrans != null && CreateSalesInvoiceActivity.appliedPOnPTrans.size() > 0) {
            CreateSalesInvoiceActivity.appliedPOnPTrans.clear();
        }

        // Every scheme flagged as master is stripped from its line by removeFlatDiscountedScheme,
        // which recalculates that line, writes it back and calls refreshLayout again, so this
        // whole method runs nested. The call also shrinks the very scheme list being scanned,
        // which is why both counters are reset afterwards before scanning goes on.
        for(int i=0;i<selectedProductList.size();i++){
            if(selectedProductList.get(i).getSchemes()!=null && selectedProductList.get(i).getSchemes().size()>0) {
                for (int j = 0; j < selectedProductList.get(i).getSchemes().size(); j++) {
                    if (selectedProductList.get(i).getSchemes().get(j).getMasterScheme()!=null && selectedProductList.get(i).getSchemes().get(j).getMasterScheme()) {
                        removeFlatDiscountedScheme(selectedProductList.get(i),i,selectedProductList.get(i).getSchemes().get(j));
                        i =0;
                        j = 0;
                    }
                }
            }
        }

        // Lines flagged as master products are dropped. Setting i to -1 makes the loop's i++
        // resume at index 0, so the scan restarts after each removal and two adjacent master lines
        // are both caught.
        for(int i=0;i<selectedProductList.size();i++){
            if(selectedProductList.get(i).getMasterProduct()!=null && selectedProductList.get(i).getMasterProduct()) {
                selectedProductList.remove(i);
                i = -1;
            }
        }

        // Totals are zeroed before summing so that repeated refreshes, including the nested ones,
        // never add onto an earlier result.
        subTotalAmount = 0.0;
        displaySubTotalAmount = 0.0;
        totalAmount = 0.0;
        taxableAmount = 0.0;
        discountAmount = 0.0;
        schemeAmount = 0.0;
        roundoffAmount = 0.0;
        otherAdditionalAmount = 0.0;
        otherDeductionAmount = 0.0;
        otherChargesAmount = 0.0;
        totalTaxAmount = 0.0;
        tCSAmount = 0.0;

        if(selectedProductList.size()>0){
            for(int i=0;i<selectedProductList.size();i++){
                // A paid line with both 0.0 kilograms and 0 packs loaded is removed; lines whose
                // free flag is true or null are kept whatever their quantity.
                if(selectedProductList.get(i).getFree()!=null && !selectedProductList.get(i).getFree() && selectedProductList.get(i).getLoadedKG()!=null && selectedProductList.get(i).getLoadedKG()==0.0 &&
                        selectedProductList.get(i).getLoadedPack()!=null && selectedProductList.get(i).getLoadedPack()==0) {
                    selectedProductList.remove(i);
                    i = 0;
                }
            }
        }

        // (CODE) BIND SELECTED PRODUCT LIST
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        // A new adapter over selectedProductList is built on each refresh, so all lines are listed
        // again even if search text is still in the field; the next keystroke filters again.
        listData.setLayoutManager(mLayoutManager);
        listData.setItemAnimator(new DefaultItemAnimator());
        selectedItemAdapter = new SelectedItemAdapter(selectedProductList);
        listData.setAdapter(selectedItemAdapter);
        selectedItemAdapter.notifyDataSetChanged();
        listData.setVisibility(View.VISIBLE);

        // (CODE) CALCULATE TOTAL AMOUNT OF SELECTED PRODUCTS
        if (selectedProductList != null && selectedProductList.size() > 0) {
            for (int i = 0; i < selectedProductList.size(); i++) {
                // Money sums cover paid lines only: taxable, product amount, scheme amount and
                // discount of free lines are ignored, and a null value skips just that one field.
                if (selectedProductList.get(i).getFree()!=null && !selectedProductList.get(i).getFree()) {
                    //CALCULATE TAXABLE AMOUNT
                    if (selectedProductList.get(i).getTaxable() != null) {
                        taxableAmount = taxableAmount + selectedProductList.get(i).getTaxable();
                    }

                    if(selectedProductList.get(i).getProductAmount()!=null){
                        displaySubTotalAmount = displaySubTotalAmount + selectedProductList.get(i).getProductAmount();
                    }

                    if(selectedProductList.get(i).getSchemeAmount()!=null){
                        schemeAmount = schemeAmount + selectedProductList.get(i).getSchemeAmount();
                    }

                    if(selectedProductList.get(i).getDiscAmt()!=null){
                        discountAmount = discountAmount + selectedProductList.get(i).getDiscAmt();
                    }
                }
            }
            // (CODE) GET TOTAL KGs
            Double totalKG = 0.0;
            Integer totalPacks = 0;
            for (int i = 0; i < selectedProductList.size(); i++) {
                totalKG = totalKG + selectedProductList.get(i).getLoadedKG();
                totalPacks = totalPacks + selectedProductList.get(i).getLoadedPack();
            }

            // (CODE) SET TOTAL KGs
            if (totalKG > 0) {
                relTotalKg.setVisibility(View.VISIBLE);
                tvTotalKGValue.setText(String.format("%.3f", totalKG) + " Kgs");
            }
            if (totalPacks > 0) {
                relTotalKg.setVisibility(View.VISIBLE);
                if (totalKG > 0) {
                    tvTotalKGValue.setText(tvTotalKGValue.getText().toString().trim() + " - " + totalPacks + " Pkts");
                } else {
                    tvTotalKGValue.setText(totalPacks + " Pkts");
                }
            }
        } else {
                // With no lines left the quantity row is still shown, reading "0 Kgs".
                relTotalKg.setVisibility(View.VISIBLE);
                tvTotalKGValue.setText("0 Kgs");
        }

        // (CODE) GET TAX LIST FROM SELECTED PRODUCTS
        masterTaxList = new ArrayList<>();
        if(selectedProductList!=null && selectedProductList.size()>0){
            for(int i=0;i<selectedProductList.size();i++){
                if(selectedProductList.get(i).getFree()!=null && !selectedProductList.get(i).getFree() && selectedProductList.get(i).getTaxes()!=null && selectedProductList.get(i).getTaxes().size()>0){
                    for(int j=0;j<selectedProductList.get(i).getTaxes().size();j++){
                        Boolean taxExists = false;
                        // Taxes are matched by tax id. On a match a new Tax replaces the entry,
                        // with percentage, tax amount and assessable amount summed and the first
                        // line's ids, name, date and applied flag kept; e.g. two lines each
                        // carrying tax id 7, at 2.5% with amounts 10.00 and 15.00, give one entry
                        // of 5.0% and 25.00. An id not yet present is copied in as a new entry.
                        for(int k=0;k<masterTaxList.size();k++){
                            if(masterTaxList.get(k).getTaxId().equals(selectedProductList.get(i).getTaxes().get(j).getTaxId())){
                                taxExists = true;
                                Tax tax = new Tax();
                                tax.setProductTaxId(masterTaxList.get(k).getProductTaxId());
                                tax.setTaxId(masterTaxList.get(k).getTaxId());
                                tax.setProductId(masterTaxList.get(k).getProductId());
                                tax.setTaxName(masterTaxList.get(k).getTaxName());
                                tax.setEffectiveDate(masterTaxList.get(k).getEffectiveDate());
                                tax.setTaxPercentage(masterTaxList.get(k).getTaxPercentage() + selectedProductList.get(i).getTaxes().get(j).getTaxPercentage());
                                tax.setIsApplied(masterTaxList.get(k).getIsApplied());
                                tax.setTaxAmount(masterTaxList.get(k).getTaxAmount() + selectedProductList.get(i).getTaxes().get(j).getTaxAmount());
                                tax.setAssesableAmount(masterTaxList.get(k).getAssesableAmount() + selectedProductList.get(i).getTaxes().get(j).getAssesableAmount());
                                masterTaxList.set(k,tax);
                                break;
                            }
                        }
                        if(!taxExists){
                            Tax tax = new Tax();
                            tax.setProductTaxId(selectedProductList.get(i).getTaxes().get(j).getProductTaxId());
                            tax.setTaxId(selectedProductList.get(i).getTaxes().get(j).getTaxId());
                            tax.setProductId(selectedProductList.get(i).getTaxes().get(j).getProductId());
                            tax.setTaxName(selectedProductList.get(i).getTaxes().get(j).getTaxName());
                            tax.setEffectiveDate(selectedProductList.get(i).getTaxes().get(j).getEffectiveDate());
                            tax.setTaxPercentage(selectedProductList.get(i).getTaxes().get(j).getTaxPercentage());
                            tax.setIsApplied(selectedProductList.get(i).getTaxes().get(j).getIsApplied());
                            tax.setTaxAmount(selectedProductList.get(i).getTaxes().get(j).getTaxAmount());
                            tax.setAssesableAmount(selectedProductList.get(i).getTaxes().get(j).getAssesableAmount());
                            masterTaxList.add(tax);
                        }
                    }
                }
            }
        } else {
            // With no lines every total is forced back to zero so the footer shows 0.00 amounts.
            subTotalAmount = 0.0;
            displaySubTotalAmount = 0.0;
            totalAmount = 0.0;
            taxableAmount = 0.0;
            discountAmount = 0.0;
            schemeAmount = 0.0;
            roundoffAmount = 0.0;
            otherAdditionalAmount = 0.0;
            otherDeductionAmount = 0.0;
            otherChargesAmount = 0.0;
            totalTaxAmount = 0.0;
            tCSAmount = 0.0;
        }

        // (CODE) GET TAX AMOUNT FROM TAX LIST TO ADD WITH TAXABLE AMOUNT - TO GET TOTAL AMOUNT
        if(masterTaxList!=null && masterTaxList.size()>0){
            // Utils sizes the list's height from the adapter's rows before the adapter is
            // attached, but the list is then set GONE, so the tax breakdown is not shown here.
            TaxAdapter taxAdapter = new TaxAdapter(mActivity,masterTaxList);
            utils.setViewHeightBasedOnItems(listTax, taxAdapter,"list");
            listTax.setAdapter(taxAdapter);
            taxAdapter.notifyDataSetChanged();
            listTax.setVisibility(View.GONE);
        } else {
            listTax.setVisibility(View.GONE);
        }

        // totalTaxAmount sums the merged entries, which equals the sum of every paid line's tax
        // amounts; subTotalAmount then becomes taxable plus tax, e.g. 800.00 + 40.00 = 840.00.
        if(masterTaxList!=null){
            for(int i=0;i<masterTaxList.size();i++) {
                if(masterTaxList.get(i).getTaxAmount()!=null) {
                    totalTaxAmount = totalTaxAmount+masterTaxList.get(i).getTaxAmount();
                }
            }
            subTotalAmount = taxableAmount+totalTaxAmount;
        }

        // withoutTCSAmount is the amount that gets rounded: the subtotal cut to two decimals by
        // formatting and parsing. When TCS is deducted it is reassigned below to the TCS-inclusive
        // subtotal, so rounding always applies to the last amount before round-off.
        Double withoutTCSAmount = Double.parseDouble(String.format("%.2f",subTotalAmount));
        tCSAmount = 0.0;
        if(isTCSDeduct!=null && isTCSDeduct){
            llTCSAmount.setVisibility(View.VISIBLE);
            if(tCSRate!=null){
                // Double's default text is used for the rate, so a rate of 1 shows as "TCS
                // (1.0%)".
                tvTCSAmountTitle.setText("TCS ("+tCSRate+"%)");
            }
            tvTCSTotalAmount.setText("₹ "+String.format("%.2f",subTotalAmount));
            // tvTCSTotalAmount shows the subtotal before TCS and tvTCSAmount the TCS computed by
            // Utils.tCSAmount from that subtotal and the rate; only then is TCS added into
            // subTotalAmount.
            tCSAmount = utils.tCSAmount(subTotalAmount,tCSRate);
            subTotalAmount = subTotalAmount+tCSAmount;
            withoutTCSAmount = Double.parseDouble(String.format("%.2f",subTotalAmount));
            tvTCSAmount.setText("₹ "+String.format("%.2f",tCSAmount));
        } else {
            llTCSAmount.setVisibility(View.GONE);
        }


        // (CODE) ROUND OFF AMOUNT
        Double convertedRoundOff = utils.roundOffConvert(withoutTCSAmount);
        convertedRoundOff = Double.parseDouble(String.format("%.2f",convertedRoundOff));
        roundoffAmount = convertedRoundOff - withoutTCSAmount;

        // (CODE) CALCULATE FINAL TOTAL AMOUNT TO DISPLAY
        totalAmount = subTotalAmount+otherAdditionalAmount-otherDeductionAmount+otherChargesAmount+roundoffAmount;
        // tvSubTotal shows the gross product amount, tvDiscountAmount the summed line discounts,
        // tvTotalTax the merged tax, and tvOtherAmount the taxable total; all use two decimals
        // with a rupee sign.
        tvSubTotal.setText("₹ "+String.format("%.2f",displaySubTotalAmount));
        tvDiscountAmount.setText("₹ "+String.format("%.2f",discountAmount));
        tvTotalTax.setText("₹ "+String.format("%.2f",totalTaxAmount));
        tvOtherAmount.setText("₹ "+String.format("%.2f",taxableAmount));
        tvRoundOffAmount.setText("₹ "+String.format("%.2f",roundoffAmount));
        tvTotalAmount.setText("₹ "+String.format("%.2f",totalAmount));

        // (CODE) create json string of selected items
        if(selectedProductList!=null && selectedProductList.size()>0) {
            JSONObject jsonObj = new JSONObject();
            JSONArray jsonArrayViewCart = new JSONArray();
            try {
                for (int i = 0; i < selectedProductList.size(); i++) {
                    Gson gson = new Gson();
                    String productJson = gson.toJson(selectedProductList.get(i));
                    JSONObject jsonObject = new JSONObject(productJson);
                    jsonArrayViewCart.put(jsonObject);
                }
                jsonObj.put("Products", jsonArrayViewCart);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    private void navigateInvoicePreview() {
        // Sends the header state read in receiveIntent to ViewSalesInvoiceActivity under the same
        // extra keys; the line items themselves are not placed in the intent.
        Intent mIntent = new Intent(mActivity, ViewSalesInvoiceActivity.class);

        mIntent.putExtra("InvoiceDate", selectedDate);
        mIntent.putExtra("selectedInvoiceTypeID", selectedInvoiceTypeID);
        mIntent.putExtra("selectedDistributorID", selectedDistributorID);
        mIntent.putExtra("selectedDistributorLocationID", selectedDistributorLocationID);
        mIntent.putExtra("selectedCustomerID", selectedRetailerID);
        mIntent.putExtra("selectedBeatID", selectedBeatID);
        mIntent.putExtra("selectedBeatCode", selectedBeatCode);
        mIntent.putExtra("selectedBeatDescription", selectedBeatDescription);
        mIntent.putExtra("selectedCustomerLocationID", selectedCustomerLocationID);
        mIntent.putExtra("selectedSalesExecutiveID", selectedSalesExecutiveID);
        // The GSTN extras are added only when non-blank, so the preview sees the key absent rather
        // than holding an empty value.
        if (selectedDistributorLocationGSTN != null && !selectedDistributorLocationGSTN.trim().equalsIgnoreCase("")) {
            mIntent.putExtra("selectedDistributorLocationGSTN", selectedDistributorLocationGSTN);
        }
        if (selectedSalesExecutiveLocationGSTN != null && !selectedSalesExecutiveLocationGSTN.trim().equalsIgnoreCase("")) {
            mIntent.putExtra("selectedSalesExecutiveLocationGSTN", selectedSalesExecutiveLocationGSTN);
        }
        mIntent.putExtra("selectedDistributorLocationStateID", selectedDistributorLocationStateID);
        mIntent.putExtra("selectedSalesExecutiveLocationStateID", selectedSalesExecutiveLocationStateID);

        // Names and the order reference are trimmed; receiveIntent defaults them to empty strings,
        // so a missing extra still trims cleanly.
        mIntent.putExtra("selectedInvoiceTypeName", selectedInvoiceTypeName.trim());
        mIntent.putExtra("selectedDistributorName", selectedDistributorName.trim());
        mIntent.putExtra("selectedDistributorLocationName", selectedDistributorLocationName.trim());

        mIntent.putExtra("selectedCustomerName", selectedCustomerName.trim());
        mIntent.putExtra("selectedCustomerLocationName", selectedCustomerLocationName.trim());
        mIntent.putExtra("selectedSalesExecutiveName", selectedSalesExecutiveName.trim());

        mIntent.putExtra("salesOrderReferenceNo", salesOrderReferenceNo.trim());

        mIntent.putExtra("retailerSalesChannelID", retailerSalesChannelID);
        mIntent.putExtra("retailerSalesChannelName", retailerSalesChannelName);
        mIntent.putExtra("isTCSDeduct",isTCSDeduct);
        mIntent.putExtra("tCSRate",tCSRate);

        mIntent.putExtra("tempInvoiceId", invoiceId);
        mIntent.putExtra("tempProvisionalNumber", provisionalInvoiceNumber);

        // Started with the create-invoice request code so that an OK result from the preview also
        // finishes this activity in onActivityResult.
        startActivityForResult(mIntent, REQUEST_CODE_CREATE_SALES_INVOICE);
    }

    /**
     * Binds each line with nested batch, scheme and tax lists and hides or shows detail blocks;
     * its data is the activity's selectedItemList, which SearchFilter replaces with a filtered
     * subset while selectedProductList stays complete.
     */
    private class SelectedItemAdapter extends RecyclerView.Adapter<SelectedItemAdapter.MyViewHolder> implements Filterable {

        /**
         * One filter instance per adapter; getFilter always hands back this same object.
         */
        private SelectedProductListSIActivity.SelectedItemAdapter.SearchFilter mFilter = new SelectedProductListSIActivity.SelectedItemAdapter.SearchFilter();

        SelectedItemAdapter(ArrayList<SalesInvoiceTrans> selectedItemList) {
            // Assigns the activity field rather than an adapter field, so the list passed in
            // (selectedProductList from refreshLayout) is what binding and counting read until the
            // filter swaps it.
            SelectedProductListSIActivity.this.selectedItemList = selectedItemList;
        }

        @Override
        public SelectedProductListSIActivity.SelectedItemAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_selected_product, parent, false);
            return new SelectedProductListSIActivity.SelectedItemAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(SelectedProductListSIActivity.SelectedItemAdapter.MyViewHolder holder, int position) {
            // The position indexes selectedItemList, which may be the filtered subset rather than
            // the full line list.
            final SalesInvoiceTrans mSalesInvoiceTrans = selectedItemList.get(position);
            if (null != mSalesInvoiceTrans) {

                /**
                 * set product name
                 * */
                if (mSalesInvoiceTrans.getProductName() != null && !mSalesInvoiceTrans.getProductName().equalsIgnoreCase("")) {
                    holder.tvName.setText(mSalesInvoiceTrans.getProductName());
                }

                // Free lines describe the free quantity: unit id 2 shows the kilogram figure and
                // other ids the pack count, each followed by the free unit name, and without a
                // unit name the pack count is followed by "PCK TYPE". Paid lines with a pack type
                // name read like "₹ 120.0 * 5 PKTS (2.5 Kgs)", otherwise only the kilograms.
                // Nothing is set when the pack count is null.
                if(mSalesInvoiceTrans.getFree()!=null && mSalesInvoiceTrans.getFree()){
                    if(mSalesInvoiceTrans.getLoadedPack()!=null) {
                        if (mSalesInvoiceTrans.getFreeQtyUnitName() != null && !mSalesInvoiceTrans.getFreeQtyUnitName().equalsIgnoreCase("")) {
                            if(mSalesInvoiceTrans.getFreeQtyUnitId()==2) {
                                holder.tvRemarks.setText(mSalesInvoiceTrans.getLoadedKG() + " " + mSalesInvoiceTrans.getFreeQtyUnitName());
                            } else {
                                holder.tvRemarks.setText(mSalesInvoiceTrans.getLoadedPack() + " " + mSalesInvoiceTrans.getFreeQtyUnitName());
                            }
                        } else {
                            holder.tvRemarks.setText(mSalesInvoiceTrans.getLoadedPack() + " PCK TYPE");
                        }
                    }
                } else {
                    if (mSalesInvoiceTrans.getLoadedPack()!=null) {
                        if (mSalesInvoiceTrans.getPackTypesName() != null && !mSalesInvoiceTrans.getPackTypesName().equalsIgnoreCase("")) {
                            holder.tvRemarks.setText("₹ " + mSalesInvoiceTrans.getMRP() + " * " + mSalesInvoiceTrans.getLoadedPack() + " PKTS "
                                    + "(" + mSalesInvoiceTrans.getLoadedKG() + " Kgs)");
                        } else {
                            holder.tvRemarks.setText(mSalesInvoiceTrans.getLoadedKG() + " Kgs");
                        }
                    }
                }

                /**
                 * show batches list
                 * */
                holder.rvBatch.setVisibility(View.GONE);
                // Free lines list their batches with each batch's own quantity; paid lines pass
                // the line's whole quantity instead, kilograms for unit id 2 and packs for any
                // other id, labelled "Kgs" or "PKTS". With no batches the nested list stays
                // hidden.
                if(mSalesInvoiceTrans.getBatchs()!=null && mSalesInvoiceTrans.getBatchs().size()>0){
                    if(mSalesInvoiceTrans.getFree()!=null && mSalesInvoiceTrans.getFree()) {
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
                        holder.rvBatch.setLayoutManager(mLayoutManager);
                        holder.rvBatch.setItemAnimator(new DefaultItemAnimator());
                        TransBatchAdapter transBatchAdapter = new TransBatchAdapter((ArrayList<Batch>) mSalesInvoiceTrans.getBatchs(),mSalesInvoiceTrans.getFreeQty(),mSalesInvoiceTrans.getFreeQtyUnitId(),mSalesInvoiceTrans.getFreeQtyUnitName(),mSalesInvoiceTrans.getFree());
                        holder.rvBatch.setAdapter(transBatchAdapter);
                        holder.rvBatch.setVisibility(View.VISIBLE);
                    } else {
                        if(mSalesInvoiceTrans.getUnitId()!=null && mSalesInvoiceTrans.getUnitId()==2){
                            if(mSalesInvoiceTrans.getLoadedKG()!=null) {
                                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
                                holder.rvBatch.setLayoutManager(mLayoutManager);
                                holder.rvBatch.setItemAnimator(new DefaultItemAnimator());
                                TransBatchAdapter transBatchAdapter = new TransBatchAdapter((ArrayList<Batch>) mSalesInvoiceTrans.getBatchs(), mSalesInvoiceTrans.getLoadedKG(),mSalesInvoiceTrans.getUnitId(),"Kgs",mSalesInvoiceTrans.getFree());
                                holder.rvBatch.setAdapter(transBatchAdapter);
                                holder.rvBatch.setVisibility(View.VISIBLE);
                            }
                        } else if(mSalesInvoiceTrans.getUnitId()!=null && mSalesInvoiceTrans.getUnitId()==3){
                            if(mSalesInvoiceTrans.getLoadedPack()!=null) {
                                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
                                holder.rvBatch.setLayoutManager(mLayoutManager);
                                holder.rvBatch.setItemAnimator(new DefaultItemAnimator());
                                // The integer pack count becomes a Double through its text form,
                                // e.g. 5 → "5" → 5.0, to fit the adapter's Double parameter.
                                TransBatchAdapter transBatchAdapter = new TransBatchAdapter((ArrayList<Batch>) mSalesInvoiceTrans.getBatchs(), Double.parseDouble(String.valueOf(mSalesInvoiceTrans.getLoadedPack())),mSalesInvoiceTrans.getUnitId(),"PKTS",mSalesInvoiceTrans.getFree());
                                holder.rvBatch.setAdapter(transBatchAdapter);
                                holder.rvBatch.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if(mSalesInvoiceTrans.getLoadedPack()!=null) {
                                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
                                holder.rvBatch.setLayoutManager(mLayoutManager);
                                holder.rvBatch.setItemAnimator(new DefaultItemAnimator());
                                TransBatchAdapter transBatchAdapter = new TransBatchAdapter((ArrayList<Batch>) mSalesInvoiceTrans.getBatchs(), Double.parseDouble(String.valueOf(mSalesInvoiceTrans.getLoadedPack())),mSalesInvoiceTrans.getUnitId(),"PKTS",mSalesInvoiceTrans.getFree());
                                holder.rvBatch.setAdapter(transBatchAdapter);
                                holder.rvBatch.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    holder.rvBatch.setVisibility(View.GONE);
                }

                // The trade discount, SFD and tax discount blocks start hidden on every bind and
                // stay hidden whichever branch runs; only the information icon shows them. Their
                // texts are filled here when the values exist.
                holder.layoutTradeDiscount.setVisibility(View.GONE);
                if(mSalesInvoiceTrans.getTD() !=null && mSalesInvoiceTrans.getMargin()!=null && (mSalesInvoiceTrans.getMargin().getRetailerPercentage()!=null || mSalesInvoiceTrans.getMargin().getGSTRetailerPercentage()!=null) && !mSalesInvoiceTrans.getFree()){
                    holder.layoutTradeDiscount.setVisibility(View.GONE);
                    if(mSalesInvoiceTrans.getMargin().getRetailerPercentage()!=null && mSalesInvoiceTrans.getMargin().getGSTRetailerPercentage()!=null){
                        // When both percentages exist the label shows their sum, e.g. 10.0 and 2.0
                        // give "Trade Discount (12.0%)"; otherwise only the retailer percentage is
                        // printed.
                        holder.tvTradeDiscountName.setText("Trade Discount ("+(mSalesInvoiceTrans.getMargin().getRetailerPercentage()+mSalesInvoiceTrans.getMargin().getGSTRetailerPercentage())+"%)");
                    } else {
                        holder.tvTradeDiscountName.setText("Trade Discount ("+mSalesInvoiceTrans.getMargin().getRetailerPercentage()+"%)");
                    }
                    holder.tvTradeDiscountValue.setText("₹ "+String.format("%.2f",mSalesInvoiceTrans.getTD()));
                } else {
                    holder.layoutTradeDiscount.setVisibility(View.GONE);
                }

                holder.layoutSFDiscount.setVisibility(View.GONE);
                // The SFD label and value are filled only for paid lines with a promotional
                // discount above 0.0, e.g. "SFD (2.0%)".
                if(mSalesInvoiceTrans.getPromotionalDiscount() !=null && mSalesInvoiceTrans.getPromotionalDiscount()>0.0 && !mSalesInvoiceTrans.getFree()){
                    holder.layoutSFDiscount.setVisibility(View.GONE);
                    holder.tvSFDiscountName.setText("SFD ("+mSalesInvoiceTrans.getPromotionalDiscountRate()+"%)");
                    holder.tvSFDiscountValue.setText("₹ "+String.format("%.2f",mSalesInvoiceTrans.getPromotionalDiscount()));
                } else {
                    holder.layoutSFDiscount.setVisibility(View.GONE);
                }

                holder.layoutTaxDiscount.setVisibility(View.GONE);
                // The tax discount label pairs the stored percentage with the discount amount to
                // two decimals; it is filled for any paid line whose tax discount is non-null.
                if(mSalesInvoiceTrans.getTAXDisc()!=null && !mSalesInvoiceTrans.getFree()){
                    holder.layoutTaxDiscount.setVisibility(View.GONE);
                    holder.tvTaxDiscountName.setText("Tax Discount ("+mSalesInvoiceTrans.getTAXDiscPercentage()+"%)");
                    holder.tvTaxDiscountValue.setText("₹ "+String.format("%.2f",mSalesInvoiceTrans.getTAXDisc()));
                } else {
                    holder.layoutTaxDiscount.setVisibility(View.GONE);
                }

                holder.tvAmount.setVisibility(View.GONE);
                // The amount is shown only for paid lines with a non-null, nonzero product amount,
                // so free lines never display a price.
                if(mSalesInvoiceTrans.getProductAmount()!=null && mSalesInvoiceTrans.getProductAmount()!=0.0 && !mSalesInvoiceTrans.getFree()){
                    holder.tvAmount.setVisibility(View.VISIBLE);
                    holder.tvAmount.setText("₹ "+String.format("%.2f",mSalesInvoiceTrans.getProductAmount()));
                } else {
                    holder.tvAmount.setVisibility(View.GONE);
                }

                /**
                 * show schemes list
                 * */
                holder.rvScheme.setVisibility(View.GONE);
                // The scheme list is bound now but kept hidden until the information icon is
                // tapped.
                if(mSalesInvoiceTrans.getSchemes()!=null && mSalesInvoiceTrans.getSchemes().size()>0){
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
                    holder.rvScheme.setLayoutManager(mLayoutManager);
                    holder.rvScheme.setItemAnimator(new DefaultItemAnimator());
                    TransSchemeAdapter transSchemeAdapter = new TransSchemeAdapter((ArrayList<InvoiceSchemeTrans>) mSalesInvoiceTrans.getSchemes());
                    holder.rvScheme.setAdapter(transSchemeAdapter);
                    holder.rvScheme.setVisibility(View.GONE);
                } else {
                    holder.rvScheme.setVisibility(View.GONE);
                }

                /**
                 * show taxes list
                 * */
                holder.rvTax.setVisibility(View.GONE);
                // The per-line tax list is likewise bound but hidden until the information icon is
                // tapped.
                if (mSalesInvoiceTrans.getTaxes()!=null && mSalesInvoiceTrans.getTaxes().size()>0) {

                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
                    holder.rvTax.setLayoutManager(mLayoutManager);
                    holder.rvTax.setItemAnimator(new DefaultItemAnimator());

                    TransTaxAdapter transTaxAdapter = new TransTaxAdapter((ArrayList<Tax>) mSalesInvoiceTrans.getTaxes());

                    holder.rvTax.setAdapter(transTaxAdapter);
                    holder.rvTax.setVisibility(View.GONE);
                } else {
                    holder.rvTax.setVisibility(View.GONE);
                }

                // Each tap flips the trade discount, tax discount, scheme and tax blocks between
                // shown and hidden; the SFD block flips only for paid lines with a positive
                // promotional discount and is forced hidden otherwise. Since bind resets
                // visibility, a recycled row always starts collapsed.
                holder.ivInformation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.layoutTradeDiscount.getVisibility() == View.GONE) {
                            holder.layoutTradeDiscount.setVisibility(View.VISIBLE);
                        } else {
                            holder.layoutTradeDiscount.setVisibility(View.GONE);
                        }

                        if (holder.layoutTaxDiscount.getVisibility() == View.GONE) {
                            holder.layoutTaxDiscount.setVisibility(View.VISIBLE);
                        } else {
                            holder.layoutTaxDiscount.setVisibility(View.GONE);
                        }

                        if(mSalesInvoiceTrans.getPromotionalDiscount() !=null && mSalesInvoiceTrans.getPromotionalDiscount()>0.0  && !mSalesInvoiceTrans.getFree()){
                            if (holder.layoutSFDiscount.getVisibility() == View.GONE) {
                                holder.layoutSFDiscount.setVisibility(View.VISIBLE);
                            } else {
                                holder.layoutSFDiscount.setVisibility(View.GONE);
                            }
                        } else {
                            holder.layoutSFDiscount.setVisibility(View.GONE);
                        }

                        if (holder.rvScheme.getVisibility() == View.GONE) {
                            holder.rvScheme.setVisibility(View.VISIBLE);
                        } else {
                            holder.rvScheme.setVisibility(View.GONE);
                        }

                        if (holder.rvTax.getVisibility() == View.GONE) {
                            holder.rvTax.setVisibility(View.VISIBLE);
                        } else {
                            holder.rvTax.setVisibility(View.GONE);
                        }
                    }
                });

                // Free lines get no remove button, and their info icon is INVISIBLE rather than
                // GONE so it still takes up its space in the row layout.
                holder.ivRemove.setVisibility(View.VISIBLE);
                holder.ivInformation.setVisibility(View.VISIBLE);
                if(mSalesInvoiceTrans.getFree()!=null && mSalesInvoiceTrans.getFree()){
                    holder.ivRemove.setVisibility(View.GONE);
                    holder.ivInformation.setVisibility(View.INVISIBLE);
                } else {
                    holder.ivRemove.setVisibility(View.VISIBLE);
                    holder.ivInformation.setVisibility(View.VISIBLE);
                }

                holder.ivRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row's position is passed along, but the dialog removes the line by
                        // object, not by index.
                        showRemoveItemDialog(mSalesInvoiceTrans,position);
                    }
                });

                // Free lines use colorBG1 and paid lines white; either kind turns
                // colorInsufficientStock when its invalid-stock flag is true.
                holder.relMain.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                if(mSalesInvoiceTrans.getFree()!=null && mSalesInvoiceTrans.getFree()){
                    holder.relMain.setBackgroundColor(getResources().getColor(R.color.colorBG1));
                    if(mSalesInvoiceTrans.getInvalidStock()!=null && mSalesInvoiceTrans.getInvalidStock()){
                        holder.relMain.setBackgroundColor(getResources().getColor(R.color.colorInsufficientStock));
                    } else {
                        holder.relMain.setBackgroundColor(getResources().getColor(R.color.colorBG1));
                    }
                } else {
                    holder.relMain.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    if(mSalesInvoiceTrans.getInvalidStock()!=null && mSalesInvoiceTrans.getInvalidStock()){
                        holder.relMain.setBackgroundColor(getResources().getColor(R.color.colorInsufficientStock));
                    } else {
                        holder.relMain.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    }
                }

                //set click listener on recycler view item
                holder.relMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only paid lines open the detail screen. The whole line goes in as a
                        // Serializable extra, so SalesInvoiceTrans must implement Serializable or
                        // the cast throws, together with the header ids and the create type label.
                        if((mSalesInvoiceTrans.getFree()!=null && !mSalesInvoiceTrans.getFree()) && (selectedItemList!=null && selectedItemList.size()>0)) {
                            Intent mIntent = new Intent(mActivity, ViewProductDetailSIActivity.class);


                            mIntent.putExtra("product", (Serializable) selectedItemList.get(position));
                            mIntent.putExtra("productID", selectedItemList.get(position).getProductId());

                            mIntent.putExtra("InvoiceDate", selectedDate);
                            mIntent.putExtra("selectedInvoiceTypeID", selectedInvoiceTypeID);
                            mIntent.putExtra("selectedDistributorID", selectedDistributorID);
                            mIntent.putExtra("selectedDistributorLocationID", selectedDistributorLocationID);
                            mIntent.putExtra("selectedCustomerID", selectedRetailerID);
                            mIntent.putExtra("selectedCustomerLocationID", selectedCustomerLocationID);
                            mIntent.putExtra("selectedSalesExecutiveID", selectedSalesExecutiveID);
                            mIntent.putExtra("selectedDistributorLocationStateID", selectedDistributorLocationStateID);
                            mIntent.putExtra("selectedSalesExecutiveLocationStateID", selectedSalesExecutiveLocationStateID);

                            mIntent.putExtra("type", getString(R.string.lbl_create));
                            // The detail screen's result comes back with REQUEST_CODE_VIEW_ITEM,
                            // which onActivityResult leaves alone; the onResume that follows
                            // refreshes the list.
                            startActivityForResult(mIntent, REQUEST_CODE_VIEW_ITEM);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Counts the currently shown list, filtered or full.
            return selectedItemList.size();
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids; the ids are not stable across filtering or refresh.
            return position;
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        // (CODE) MY VIEW HOLDER
        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tvAmount,tvTradeDiscountName, tvTradeDiscountValue, tvName, tvRemarks,tvBatchNoValue,tvTaxDiscountName,tvTaxDiscountValue,tvSFDiscountName,tvSFDiscountValue;
            ImageView ivImage,ivRemove,ivInformation;
            RecyclerView rvBatch,rvTax,rvScheme;
            RelativeLayout relMain,layoutTradeDiscount,layoutTaxDiscount,layoutSFDiscount;

            MyViewHolder(final View itemView) {
                super(itemView);

                tvAmount = (TextView) itemView.findViewById(R.id.tvAmount);
                tvName = (TextView) itemView.findViewById(R.id.tvName);
                tvRemarks = (TextView) itemView.findViewById(R.id.tvRemarks);
                tvTradeDiscountName = (TextView) itemView.findViewById(R.id.tvTradeDiscountName);
                tvTradeDiscountValue = (TextView) itemView.findViewById(R.id.tvTradeDiscountValue);
                tvBatchNoValue = (TextView) itemView.findViewById(R.id.tvBatchNoValue);
                tvTaxDiscountName = (TextView) itemView.findViewById(R.id.tvTaxDiscountName);
                tvTaxDiscountValue = (TextView) itemView.findViewById(R.id.tvTaxDiscountValue);
                ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
                ivRemove = (ImageView) itemView.findViewById(R.id.ivRemove);
                ivInformation = (ImageView) itemView.findViewById(R.id.ivInformation);
                rvBatch = (RecyclerView) itemView.findViewById(R.id.rvBatch);
                rvTax = (RecyclerView) itemView.findViewById(R.id.rvTax);
                rvScheme = (RecyclerView) itemView.findViewById(R.id.rvScheme);
                relMain = (RelativeLayout) itemView.findViewById(R.id.relMain);
                layoutTradeDiscount = (RelativeLayout) itemView.findViewById(R.id.layoutTradeDiscount);
                layoutTaxDiscount = (RelativeLayout) itemView.findViewById(R.id.layoutTaxDiscount);
                layoutSFDiscount = (RelativeLayout) itemView.findViewById(R.id.layoutSFDiscount);
                tvSFDiscountName = (TextView) itemView.findViewById(R.id.tvSFDiscountName);
                tvSFDiscountValue = (TextView) itemView.findViewById(R.id.tvSFDiscountValue);
            }
        }

        // (CODE) SEARCH FILTER
        private class SearchFilter extends Filter {

            /**
             * Android runs performFiltering on a worker thread and publishResults on the main
             * thread, so only the latter touches the adapter's data.
             */
            @Override
            protected FilterResults performFiltering(CharSequence searchText) {

                // (CODE) VARIABLES
                String getProductName, getBatchNo;
                FilterResults filterResults = new FilterResults();
                // Always filters the full selectedProductList, so successive searches never narrow
                // an earlier result. Concatenating with "" turns a null name or batch into the
                // text "null", which then takes part in matching. Matching is a case-insensitive
                // substring test on either field, and an empty search matches every line.
                final ArrayList<SalesInvoiceTrans> masterListData = selectedProductList;
                final ArrayList<SalesInvoiceTrans> lstFilteredData = new ArrayList<>(masterListData.size());

                // (CODE) FILTER DATA BASED ON THE SEARCH STRING
                for (int i = 0; i < masterListData.size(); i++) {
                    getProductName = "" + masterListData.get(i).getProductName();
                    getBatchNo = "" + masterListData.get(i).getBatchNo();

                    // (CODE) RETURN LIST OF THE ITEMS WITH THE MATCHED SEARCH STRING
                    if (getProductName.toLowerCase().contains(searchText.toString().toLowerCase()) || getBatchNo.toLowerCase().contains(searchText.toString().toLowerCase())) {
                        lstFilteredData.add(masterListData.get(i));
                    }
                }

                // (CODE) SET FILTER
                filterResults.values = lstFilteredData;
                filterResults.count = lstFilteredData.size();

                // (RETURN) RESULT
                return filterResults;
            }

            /**
             * Swaps the activity's selectedItemList for the filtered list and redraws; positions
             * used by later binds and row clicks then refer to this subset.
             */
            @Override
            protected void publishResults(CharSequence primary, FilterResults result) {

                // (CODE) SET ADAPTER DATA
                selectedItemList = (ArrayList<SalesInvoiceTrans>) result.values;
                selectedItemAdapter.notifyDataSetChanged();
            }
        }

        /**
         * remove selected item confirmation dialog*/
        private void showRemoveItemDialog(SalesInvoiceTrans salesInvoiceTrans,int position) {
            // The dialog cannot be cancelled by back or outside touch, so only Yes or No closes
            // it; it reuses the exit dialog layout with its texts replaced.
            final Dialog dialog_exit = new Dialog(SelectedProductListSIActivity.this.mActivity);
            dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_exit.setCancelable(false);
            dialog_exit.setContentView(R.layout.dialog_exit);
            dialog_exit.show();
            TextView tvTitle = (TextView) dialog_exit.findViewById(R.id.tvTitle);
            TextView tvMsg = (TextView) dialog_exit.findViewById(R.id.tvMsg);
            TextView tvExit = (TextView) dialog_exit.findViewById(R.id.tvSubmit);
            TextView tvCancel = (TextView) dialog_exit.findViewById(R.id.tvCancel);

            tvTitle.setText(WBTea.res.getString(R.string.lbl_remove_item));
            tvMsg.setText(WBTea.res.getString(R.string.lbl_remove_item_surity));
            tvCancel.setText(WBTea.res.getString(R.string.lbl_no));
            tvExit.setText(WBTea.res.getString(R.string.lbl_yes));

            tvExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A line whose parent product id is 0 is treated as a parent: every line whose
                    // parent product id equals its product id and whose parent batch number
                    // matches its batch number, ignoring case, is removed first. Setting i to -1
                    // restarts the scan from index 0 after each removal.
                    if(salesInvoiceTrans.getParentProductId()!=null && salesInvoiceTrans.getParentProductId()==0) {
                        for(int i=0;i<selectedProductList.size();i++) {
                            if (selectedProductList.get(i).getParentProductId()!=null && selectedProductList.get(i).getParentProductId().equals(salesInvoiceTrans.getProductId())
                            && selectedProductList.get(i).getParentBatchNo()!=null && selectedProductList.get(i).getParentBatchNo().equalsIgnoreCase(salesInvoiceTrans.getBatchNo())) {
                                selectedProductList.remove(i);
                                i=-1;
                            }
                        }
                    }
                    // List.remove(Object) drops the first element equal to the clicked line,
                    // whatever its position in the filtered view.
                    selectedProductList.remove(salesInvoiceTrans);
                    dialog_exit.dismiss();
                    // onResume is called directly to rerun refreshLayout, which binds a fresh
                    // adapter and recomputes every total after the removal.
                    onResume();
                }
            });

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_exit.dismiss();
                }
            });
        }
    }

    /**
     * ListView adapter for the merged tax rows, holding a reference to the masterTaxList it was
     * given and reusing row views through a tagged holder.
     */
    private class TaxAdapter extends BaseAdapter {

        // (CODE) VARIABLES
        private ArrayList<Tax> mTaxList;
        private LayoutInflater inflater;

        // (CODE) MY VIEW HOLDER
        private class ViewHolder {
            TextView tvItemName, tvItemAmount;
        }

        // (METHOD) CONSTRUCTOR
        private TaxAdapter(Context mContext, ArrayList<Tax> taxList) {
            mTaxList = taxList;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return mTaxList .size();
        }

        @Override
        public Object getItem(int position) {
            return mTaxList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // (CODE) VARIABLES
            ViewHolder holder;

            // (CODE)
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.list_item_tax, null);
                holder.tvItemName = (TextView) convertView.findViewById(R.id.tvItemName);
                holder.tvItemAmount = (TextView) convertView.findViewById(R.id.tvItemAmount);
                // The holder is stored as the view's tag so a recycled row skips the findViewById
                // lookups.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // (CODE) SET TAX
            if(mTaxList.get(position).getTaxName()!=null) {
                holder.tvItemName.setText(mTaxList.get(position).getTaxName());
            }

            // (CODE) SET COST
            if(mTaxList.get(position).getTaxAmount()!=null) {
                // The amount is printed with two decimals and no currency sign; name and amount
                // are each set only when non-null.
                holder.tvItemAmount.setText(String.format("%.2f",mTaxList.get(position).getTaxAmount()));
            }

            // (RETURN) CONVERT VIEW
            return convertView;
        }
    }

    /**
     * Lists one line's batches as "batch (quantity unit)": free lines show each batch's own
     * quantity, while paid lines repeat the quantity passed in for every batch.
     */
    public class TransBatchAdapter extends RecyclerView.Adapter<TransBatchAdapter.MyViewHolder> {

        // (CODE) VARIABLES
        private ArrayList<Batch> mBatches;
        /**
         * For paid lines this holds the loaded kilograms or packs passed by the row binder, and it
         * is printed beside every batch.
         */
        private Double freeQty;
        private Integer unitId;
        private String unitName;
        private Boolean isFree;

        // (METHOD) CONSTRUCTOR
        private TransBatchAdapter(ArrayList<Batch> mBatches,Double freeQty,Integer unitId,String unitName,Boolean isFree) {
            this.mBatches = mBatches;
            this.freeQty = freeQty;
            this.unitId = unitId;
            this.unitName = unitName;
            this.isFree = isFree;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // (CODE) RETURN VIEW
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_invoice_scheme, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(TransBatchAdapter.MyViewHolder holder, int position) {

            //region SET VALUES

            final Batch mBatch = mBatches.get(position);
            if (mBatch!=null && mBatch.getBatchNo() != null) {
                if(isFree) {
                    if(mBatch.getBatchQty()!=null) {
                        // A free batch "B1" with quantity 3.0 and unit "PKTS" shows "B1 (3.0
                        // PKTS)"; a null batch quantity leaves the text unset.
                        holder.tvName.setText(mBatch.getBatchNo().trim()+" ("+mBatch.getBatchQty()+ " "+unitName+")");
                    }
                    holder.relMain.setBackgroundColor(getResources().getColor(R.color.colorBG1));
                } else {
                    // A paid batch shows the line's quantity, e.g. "B1 (2.5 Kgs)", and gets a
                    // white background instead of colorBG1.
                    holder.tvName.setText(mBatch.getBatchNo().trim()+" ("+freeQty+ " "+unitName+")");
                    holder.relMain.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                }
            }

            //endregion

        }

        @Override
        public int getItemCount() {
            return mBatches == null ? 0 : mBatches.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tvName, tvValue;
            RelativeLayout relMain;

            MyViewHolder(final View itemView) {
                super(itemView);
                relMain = (RelativeLayout) itemView.findViewById(R.id.relMain);
                tvName = (TextView) itemView.findViewById(R.id.tvName);
                tvValue = (TextView) itemView.findViewById(R.id.tvValue);
                tvValue.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lists a line's schemes with either a rupee discount or a percentage, and the eligible
     * discount as the value column.
     */
    public class TransSchemeAdapter extends RecyclerView.Adapter<TransSchemeAdapter.MyViewHolder> {

        // (CODE) VARIABLES
        private ArrayList<InvoiceSchemeTrans> mInvoiceSchemeTrans;

        // (METHOD) CONSTRUCTOR
        private TransSchemeAdapter(ArrayList<InvoiceSchemeTrans> mInvoiceSchemeTrans) {
            this.mInvoiceSchemeTrans = mInvoiceSchemeTrans;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // (CODE) RETURN VIEW
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_invoice_scheme, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(TransSchemeAdapter.MyViewHolder holder, int position) {

            //region SET VALUES

            final InvoiceSchemeTrans mSchemes = mInvoiceSchemeTrans.get(position);
            if (mSchemes != null) {
                if (mSchemes.getSchemeName() != null && !mSchemes.getSchemeName().trim().equalsIgnoreCase("")) {
                    // Scheme types 3, 6 and 7 show the discount amount, e.g. "Festive (₹ 25.00)";
                    // every other type shows the percentage, e.g. "Festive (5.00%)". A blank name
                    // leaves the label unset.
                    if (mSchemes.getSchemeType() != null && (mSchemes.getSchemeType()==3 || mSchemes.getSchemeType()==6 || mSchemes.getSchemeType()==7)) {
                        if (mSchemes.getDiscountAmount() != null) {
                            holder.tvName.setText(mSchemes.getSchemeName() + " (₹ " + String.format("%.2f",mSchemes.getDiscountAmount()) + ")");
                        }
                    } else {
                        if (mSchemes.getDiscountPercentage() != null) {
                            holder.tvName.setText(mSchemes.getSchemeName() + " (" + String.format("%.2f",mSchemes.getDiscountPercentage()) + "%)");
                        }
                    }
                }

                // The value column shows the eligible discount amount to two decimals when
                // present.
                if(mSchemes.getEligibleDiscountAmount()!=null && mSchemes.getEligibleDiscountAmount()!=null) {
                    holder.tvValue.setText("₹ "+String.format("%.2f",mSchemes.getEligibleDiscountAmount()));
                }
            }

            //endregion

        }

        @Override
        public int getItemCount() {
            return mInvoiceSchemeTrans == null ? 0 : mInvoiceSchemeTrans.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tvName, tvValue;

            MyViewHolder(final View itemView) {
                super(itemView);

                tvName = (TextView) itemView.findViewById(R.id.tvName);
                tvValue = (TextView) itemView.findViewById(R.id.tvValue);
            }
        }
    }

    /**
     * Lists a line's own taxes as "name (percentage%)" beside the tax amount.
     */
    public class TransTaxAdapter extends RecyclerView.Adapter<TransTaxAdapter.MyViewHolder> {

        // (CODE) VARIABLES
        private ArrayList<Tax> taxes;

        // (METHOD) CONSTRUCTOR
        private TransTaxAdapter(ArrayList<Tax> taxes) {
            this.taxes = taxes;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // (CODE) RETURN VIEW
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_invoice_scheme, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(TransTaxAdapter.MyViewHolder holder, int position) {

            //region SET VALUES

            final Tax mTax = taxes.get(position);
            if (mTax != null) {
                if (mTax.getTaxName() != null && mTax.getTaxPercentage()!=null) {
                    // A tax of 2.5 named "X" shows "X (2.50%)"; the label is left unset when the
                    // name or percentage is null.
                    holder.tvName.setText(mTax.getTaxName() + " (" + String.format("%.2f",mTax.getTaxPercentage()) + "%)");
                }
                holder.tvValue.setText("₹ " + String.format("%.2f",mTax.getTaxAmount()));
            }

            //endregion

        }

        @Override
        public int getItemCount() {
            return taxes == null ? 0 : taxes.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tvName, tvValue;

            MyViewHolder(final View itemView) {
                super(itemView);

                tvName = (TextView) itemView.findViewById(R.id.tvName);
                tvValue = (TextView) itemView.findViewById(R.id.tvValue);
            }
        }
    }

    // (METHOD) READ PROMOTIONAL DISCOUNT RATE FROM THE BATCH NUMBER (PART AFTER "$")
    static Double checkPromotionalScheme(SalesInvoiceTrans salesInvoiceTrans,int position) {
        // Reads the promotional rate from the batch number's text after "$": "$" is replaced by
        // "#" and the string split on "#", taking the second piece. E.g. "AB12$2.5" → "AB12#2.5" →
        // ["AB12", "2.5"] → 2.5. No "$", a blank or null batch, or "AB12$" (the split drops the
        // trailing empty piece) gives 0.0; a non-numeric piece throws NumberFormatException. The
        // position argument is not read.
        Double promotionRate = 0.0;
        if(salesInvoiceTrans.getBatchNo()!=null && !salesInvoiceTrans.getBatchNo().trim().equalsIgnoreCase("")) {
            String[] batchNos;
            String invoiceBatchNo = salesInvoiceTrans.getBatchNo().trim();
            if (invoiceBatchNo.contains("$")) {
                invoiceBatchNo = invoiceBatchNo.replace("$", "#");
                batchNos = invoiceBatchNo.split("#");
                if (batchNos.length > 1) {
                    promotionRate = Double.parseDouble(batchNos[1]);
                }
            }
        }
        return promotionRate;
    }

    // (METHOD) REMOVE FLAT DISCOUNTED SCHEME FROM SALES INVOICE TRANS
    private void removeFlatDiscountedScheme(SalesInvoiceTrans salesInvoiceTrans, int position, InvoiceSchemeTrans invoiceSchemeTrans) {
        // Quantity and unit price depend on unit id: 2 uses the loaded kilograms and the first
        // batch's Rate, while 3 and every other id use the loaded packs and the first batch's MRP.
        // Only the first batch is consulted, and a missing value leaves 0.0, which zeroes every
        // amount derived below.
        double quantity = 0.0;
        double mrp = 0.0;
        if(salesInvoiceTrans.getUnitId()!=null && salesInvoiceTrans.getUnitId()==2) {
            if(salesInvoiceTrans.getLoadedKG()!=null){
                quantity = Double.parseDouble(String.valueOf(salesInvoiceTrans.getLoadedKG()));
            }

            if(salesInvoiceTrans.getBatchs()!=null && salesInvoiceTrans.getBatchs().size()>0){
                if(salesInvoiceTrans.getBatchs().get(0).getRate()!=null){
                    mrp = salesInvoiceTrans.getBatchs().get(0).getRate();
                }
            }
        } else if(salesInvoiceTrans.getUnitId()!=null && salesInvoiceTrans.getUnitId()==3) {
            if(salesInvoiceTrans.getLoadedPack()!=null){
                quantity = Double.parseDouble(String.valueOf(salesInvoiceTrans.getLoadedPack()));
            }

            if(salesInvoiceTrans.getBatchs()!=null && salesInvoiceTrans.getBatchs().size()>0){
                if(salesInvoiceTrans.getBatchs().get(0).getMRP()!=null){
                    mrp = salesInvoiceTrans.getBatchs().get(0).getMRP();
                }
            }
        } else {
            if(salesInvoiceTrans.getLoadedPack()!=null){
                quantity = Double.parseDouble(String.valueOf(salesInvoiceTrans.getLoadedPack()));
            }

            if(salesInvoiceTrans.getBatchs()!=null && salesInvoiceTrans.getBatchs().size()>0){
                if(salesInvoiceTrans.getBatchs().get(0).getMRP()!=null){
                    mrp = salesInvoiceTrans.getBatchs().get(0).getMRP();
                }
            }
        }

        double tradeDiscount = 0.0;
        double taxableAmount = 0.0;
        double allTaxPercentage;
        double taxDiscountAmount = 0.0;
        double tradeMarginPercentage = 0.0;
        double taxDiscountPercentage = 0.0;
        double totalDiscountAmount = 0.0;
        Double promotionalDiscount;
        Double promotionalDiscountRate;
        double amountAfterPromotionalDiscount;

        // tradeMarginPercentage is the retailer percentage plus the GST retailer percentage, each
        // counted only when present; e.g. 10 and 2 give 12.
        if (salesInvoiceTrans.getMargin() != null && salesInvoiceTrans.getMargin().getRetailerPercentage() != null) {
            tradeMarginPercentage = (double) salesInvoiceTrans.getMargin().getRetailerPercentage();
        }

        if (salesInvoiceTrans.getMargin() != null && salesInvoiceTrans.getMargin().getGSTRetailerPercentage() != null) {
            tradeMarginPercentage = tradeMarginPercentage+salesInvoiceTrans.getMargin().getGSTRetailerPercentage();
        }

        boolean isMRPBased = false;
        // The MRP-based path is chosen only when the margin's MRPNRPBased value is exactly 1.
        if (salesInvoiceTrans.getMargin() != null && salesInvoiceTrans.getMargin().getMRPNRPBased() != null && salesInvoiceTrans.getMargin().getMRPNRPBased()==1) {
            isMRPBased = true;
        }

        // The removed scheme's eligible discount is taken off the line's scheme amount before
        // taxable is recomputed, so the new taxable amount rises by that discount.
        if(invoiceSchemeTrans.getEligibleDiscountAmount()!=null){
            Double discountAmount = invoiceSchemeTrans.getEligibleDiscountAmount();
            salesInvoiceTrans.setSchemeAmount(salesInvoiceTrans.getSchemeAmount()-discountAmount);
        }

        // Discounts, taxable and tax amounts are recomputed only when the line has taxes; without
        // taxes only the scheme amount and the scheme list change.
        if(salesInvoiceTrans.getTaxes()!=null && salesInvoiceTrans.getTaxes().size()>0) {
            allTaxPercentage = 0.0;
            ArrayList<Tax> taxList = (ArrayList<Tax>) salesInvoiceTrans.getTaxes();
            // mrpAmount is unit price times quantity, e.g. 100.0 × 10 = 1000.0; all the trade and
            // tax discounts below are figured from it.
            double mrpAmount = mrp*quantity;
            for (int i = 0; i < taxList.size(); i++) {
                allTaxPercentage += taxList.get(i).getTaxPercentage();
            }
            if(isMRPBased) {
                // MRP-based path: with 1000.0, a 12% margin and a promotional rate of 2.0 over 10
                // units, trade discount is 120.0 before Utils.roundDecimals, promotional 20.0 and
                // after-promotion 860.0. The tax discount is 860.0 times the percentage from
                // Utils.getAssessableAmount over 100, and taxable is 860.0 minus that discount
                // minus the remaining scheme amount.
                tradeDiscount = utils.roundDecimals((mrpAmount * tradeMarginPercentage)/100);
                promotionalDiscountRate = checkPromotionalScheme(salesInvoiceTrans,position);
                promotionalDiscount = quantity * promotionalDiscountRate;
                amountAfterPromotionalDiscount = mrpAmount - tradeDiscount - promotionalDiscount;
                taxDiscountPercentage = utils.getAssessableAmount(allTaxPercentage,"true",allTaxPercentage);
                taxDiscountAmount = utils.roundDecimals((((amountAfterPromotionalDiscount)*taxDiscountPercentage)/100));
                // The total discount stored on the line is trade plus tax plus promotional
                // discount; the scheme amount is kept separately and not included.
                totalDiscountAmount = tradeDiscount+taxDiscountAmount+promotionalDiscount;
                taxableAmount = amountAfterPromotionalDiscount-taxDiscountAmount-salesInvoiceTrans.getSchemeAmount();
            } else {
                // Other path: the tax discount is taken on the full mrpAmount, and taxable
                // subtracts trade, scheme, tax and promotional discounts from it; in the example
                // above taxable is 1000.0 − 120.0 − 20.0 − scheme amount − the tax discount on
                // 1000.0.
                tradeDiscount = utils.roundDecimals((mrpAmount * tradeMarginPercentage)/100);
                taxDiscountPercentage = utils.getAssessableAmount(allTaxPercentage,"true",allTaxPercentage);
                taxDiscountAmount = utils.roundDecimals(((mrpAmount*taxDiscountPercentage)/100));
                promotionalDiscountRate = checkPromotionalScheme(salesInvoiceTrans,position);
                promotionalDiscount = quantity * promotionalDiscountRate;
                totalDiscountAmount = tradeDiscount+taxDiscountAmount+promotionalDiscount;
                taxableAmount = mrpAmount-tradeDiscount-salesInvoiceTrans.getSchemeAmount()-taxDiscountAmount-promotionalDiscount;
            }

            // Retailer and GST retailer amounts are each figured separately from mrpAmount and
            // rounded by Utils.roundDecimals, and MRPNRPBased is stored as 1 or 0 to match the
            // path taken above.
            if (salesInvoiceTrans.getMargin() != null) {
                if (salesInvoiceTrans.getMargin().getRetailerPercentage() != null) {
                    salesInvoiceTrans.setRetailerPercentage(salesInvoiceTrans.getMargin().getRetailerPercentage());
                    salesInvoiceTrans.setRetailerAmount(utils.roundDecimals((mrpAmount * salesInvoiceTrans.getMargin().getRetailerPercentage()) / 100));
                }
                if (salesInvoiceTrans.getMargin().getGSTRetailerPercentage() != null) {
                    salesInvoiceTrans.setGSTRetailerPercentage(salesInvoiceTrans.getMargin().getGSTRetailerPercentage());
                    salesInvoiceTrans.setGSTRetailerAmount(utils.roundDecimals((mrpAmount * salesInvoiceTrans.getMargin().getGSTRetailerPercentage()) / 100));
                }

                if (salesInvoiceTrans.getMargin().getMRPNRPBased() != null && salesInvoiceTrans.getMargin().getMRPNRPBased()==1) {
                    salesInvoiceTrans.setMRPNRPBased(1);
                } else {
                    salesInvoiceTrans.setMRPNRPBased(0);
                }
            }

            for (int i = 0; i < taxList.size(); i++) {
                // Each tax amount is its percentage of the new taxable amount, cut to two decimals
                // by formatting and parsing, e.g. 2.5% of 800.0 gives 20.00; every tax records
                // that same taxable figure as its assessable amount.
                double taxAmount = (taxList.get(i).getTaxPercentage() * taxableAmount) / 100;
                taxAmount = Double.valueOf(String.format("%.2f",taxAmount));
                taxList.get(i).setTaxAmount(taxAmount);
                taxList.get(i).setAssesableAmount(taxableAmount);
            }

            // The recomputed trade, promotional and tax discounts, the total discount, taxable and
            // taxes are written back on the line so refreshLayout's sums pick them up.
            salesInvoiceTrans.setTD(tradeDiscount);
            salesInvoiceTrans.setPromotionalDiscountRate(promotionalDiscountRate);
            salesInvoiceTrans.setPromotionalDiscount(promotionalDiscount);
            salesInvoiceTrans.setTAXDisc(taxDiscountAmount);
            salesInvoiceTrans.setTAXDiscPercentage(taxDiscountPercentage);
            salesInvoiceTrans.setDiscAmt(totalDiscountAmount);
            salesInvoiceTrans.setTaxable(taxableAmount);
            salesInvoiceTrans.setTaxes(taxList);
        }

        // Only the first scheme whose id matches the removed one, ignoring case, is dropped; this
        // is the same list object refreshLayout is scanning when it calls this method.
        ArrayList<InvoiceSchemeTrans> schemes = new ArrayList<>();
        if(salesInvoiceTrans.getSchemes()!=null && salesInvoiceTrans.getSchemes().size()>0){
            schemes = (ArrayList<InvoiceSchemeTrans>) salesInvoiceTrans.getSchemes();
        }
        for(int i=0;i<schemes.size();i++){
            if(schemes.get(i).getSchemeId().equalsIgnoreCase(invoiceSchemeTrans.getSchemeId())){
                schemes.remove(i);
                break;
            }
        }
        salesInvoiceTrans.setSchemes(schemes);
        // The line is written back at its index and refreshLayout runs again, recomputing totals
        // and stripping any further master schemes.
        selectedProductList.set(position,salesInvoiceTrans);
        refreshLayout();
    }

    /**
     * open zero margin dialog
     * */
    private void openZeroMarginDialog(String msg) {
        // Asks before previewing with zero-margin lines, reusing the scheme detail dialog with its
        // list hidden; it cannot be cancelled, Continue dismisses and opens the preview, and
        // Cancel only dismisses so the user stays on this list.
        final Dialog dialog_connection = new Dialog(mActivity);
        dialog_connection.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_connection.setCancelable(false);
        dialog_connection.setContentView(R.layout.dialog_scheme_detail);
        dialog_connection.show();

        RecyclerView rvSchemeDetail = (RecyclerView) dialog_connection.findViewById(R.id.rvSchemeDetail);
        rvSchemeDetail.setVisibility(View.GONE);
        TextView tvTitle = (TextView) dialog_connection.findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_zero_margin));
        TextView tvMsg = (TextView) dialog_connection.findViewById(R.id.tvMsg);
        TextView tvApply = (TextView) dialog_connection.findViewById(R.id.tvApply);
        tvApply.setText(getString(R.string.lbl_continue));
        TextView tvCancel = (TextView) dialog_connection.findViewById(R.id.tvCancel);
        tvCancel.setText(getString(R.string.lbl_cancel));

        // A null or empty message leaves whatever text the layout defines in place.
        if (msg != null && !msg.equalsIgnoreCase("")) {
            tvMsg.setText(msg.trim());
        }

        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_connection.dismiss();
                navigateInvoicePreview();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_connection.dismiss();
            }
        });
    }
}
