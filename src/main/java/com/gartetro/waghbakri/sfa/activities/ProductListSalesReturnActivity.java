package com.gartetro.waghbakri.sfa.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.baseclasses.BaseAppCompatActivity;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.OnSingleClickListener;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.pojo.DistributorLocationWiseProduct;
import com.gartetro.waghbakri.sfa.pojo.PartyLocation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Product picker for a sales return. It forwards the selection and header details to
 * SelectedProductListSRActivity and passes that screen's OK result back to its own caller.
 */
public class ProductListSalesReturnActivity extends BaseAppCompatActivity implements Constants {

    private ProductListSalesReturnActivity mActivity;
    private Utils utils;

    private ImageView ivBack;
    private TextView tvNoDataFound;
    private EditText edtSearch;
    private Button btnSubmit;
    private RecyclerView listData;
    private Toolbar toolbar;
    private RelativeLayout relMain;

    /**
     * These IDs start at -1. Submit refuses to go on while retailerSalesChannelID is still -1.
     */
    private int selectedDistributorID = -1;
    private int selectedDistributorLocationID = -1;
    private int selectedSalesExecutiveID = -1;
    private int selectedRetailerID = -1;
    private int selectedCustomerLocationID = -1;
    private int selectedDistributorLocationStateID = -1;
    private int selectedSalesExecutiveLocationStateID = -1;
    private int replacementReasonId = -1;
    private int retailerSalesChannelID = -1;

    private String selectedDate = "";
    private String replacementReason = "";
    private String replacementRemarks = "";
    private String selectedInvoiceTypeID = "";
    private String selectedDistributorLocationGSTN = "";
    private String selectedSalesExecutiveLocationGSTN = "";
    private String selectedDistributorName = "";
    private String selectedDistributorLocationName = "";
    private String selectedCustomerName = "";
    private String selectedCustomerLocationName = "";
    private String selectedSalesExecutiveName = "";
    private String documentCode = "";
    private String selectedSalesReturnTypeName = "";
    private String retailerSalesChannelName = "";
    private String referenceInvoicesArrayString = "";
    private String invoiceEntryNumbersString = "";

    private PartyLocation partyLocation;

    private ArrayList<DistributorLocationWiseProduct> productList = null;
    private ArrayList<HashMap<String, String>> filledData;
    private ArrayList<DistributorLocationWiseProduct> filteredProductList = null;
    private DistributorLocationWiseProductListAdapter distributorLocationWiseProductListAdapter;

    private Double kgCount = 0.0;
    private Integer packCount = 0;

    /**
     * Request code that onActivityResult matches to tell the create-return result apart from other
     * results.
     */
    private int REQUEST_CODE_CREATE_SALES_RETURN = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws when the window
        // feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_list);
        mActivity = ProductListSalesReturnActivity.this;

        utils = new Utils();

        findViews();
        // Runs after findViews because toolbar is only assigned there.
        setSupportActionBar(toolbar);
        receiveIntent();

        edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (distributorLocationWiseProductListAdapter != null) {
                    distributorLocationWiseProductListAdapter.getFilter()
                            .filter(s.toString());
                }
                // The right drawable switches to a delete icon while there is text. The touch
                // listener below clears the field when that icon is tapped.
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
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // getCompoundDrawables returns left, top, right, bottom, so index 2 is the
                    // right-hand icon.
                    if (edtSearch.getCompoundDrawables()[2] != null) {
                        // The x value is relative to the view, so the hit zone is the view width
                        // minus the icon width and the left compound padding. For example, with
                        // width 600, icon 48 and padding 16, taps at x >= 536 clear the text.
                        if (event.getX() >= (edtSearch.getRight() - edtSearch.getLeft() - edtSearch.getCompoundDrawables()[2].getBounds().width() - edtSearch.getCompoundPaddingLeft())) {
                            edtSearch.setText("");
                        }
                    }
                }
                // Returning false lets the EditText still handle the touch for cursor placement
                // and the keyboard.
                return false;
            }
        });

        btnSubmit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Checks run in this order: financial year, unadded rows, sales channel, then a
                // non-empty selection. Only the first failing check shows a toast. When
                // filteredProductList is null or empty, the click does nothing.
                if (utils.validateFinancialYear()) {
                    if (filteredProductList != null && filteredProductList.size() > 0) {
                        Boolean isCheckedProductZero = false;
                        Boolean isUnadded = false;
                        for (int i = 0; i < filteredProductList.size(); i++) {
                            // A row counts as entered only when both kg and pack are above zero. A
                            // row with only one of them filled is ignored here.
                            if (filteredProductList.get(i)
                                    .getLoadedKG() != null
                                    && filteredProductList.get(i)
                                    .getLoadedKG() > 0
                                    && filteredProductList.get(i)
                                    .getLoadedPack() != null
                                    && filteredProductList.get(i)
                                    .getLoadedPack() > 0) {
                                isCheckedProductZero = true;
                                // Only an explicit false blocks the submit. A row whose added flag
                                // is null passes.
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
                                if (retailerSalesChannelID == -1) {
                                    Toast.showShortToast(mActivity, getString(R.string.lbl_sales_channel_not_found));
                                } else {
                                    // The final check uses selectedSRProductList, not the
                                    // on-screen rows. Entered rows alone are not enough if nothing
                                    // was actually added to the selection.
                                    if (selectedSRProductList != null && selectedSRProductList.size() > 0) {
                                        Intent intent = new Intent(mActivity, SelectedProductListSRActivity.class);
                                        intent.putExtra("InvoiceDate", selectedDate);
                                        intent.putExtra("selectedInvoiceTypeID", selectedInvoiceTypeID);
                                        intent.putExtra("selectedDistributorID", selectedDistributorID);
                                        intent.putExtra("selectedDistributorLocationID", selectedDistributorLocationID);
                                        intent.putExtra("selectedCustomerID", selectedRetailerID);
                                        intent.putExtra("retailerSalesChannelID", retailerSalesChannelID);
                                        // The reason and remarks keys are always put, with an
                                        // empty string when unset, and are trimmed when present.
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
                                        // Unlike most extras, the GSTN keys are put only when
                                        // non-blank, so the receiver finds no key at all when they
                                        // are blank.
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
                                        // The reference invoices and entry numbers are always
                                        // present as extras, using an empty string when blank.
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

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back, from the icon or the system key, always reports RESULT_CANCELED to the
                // caller.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the create-return screen finishes this one. Any other result
        // leaves the user here, and onResume then resyncs the rows.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CREATE_SALES_RETURN) {
            Intent intent = new Intent();
            if (data != null) {
                if (data.getExtras() != null) {
                    // The entry number is forwarded only when it is non-empty. Either way the
                    // caller gets RESULT_OK, possibly with no extras.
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
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the row state from selectedSRProductList each time the screen returns to the
        // front, so edits made on the next screen show up here.
        if (selectedSRProductList != null && selectedSRProductList.size() > 0) {
            if (filteredProductList != null && filteredProductList.size() > 0) {
                // Every row is first reset to not added with 0 kg and 0 pack. This keeps rows
                // dropped from the selection from staying marked.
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
                        // A row matches by product ID, with equals, and by batch number, ignoring
                        // case. Free entries never mark a row, even when the ID and batch match.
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

                            // Stock and batch quantity are copied over only when the entry is
                            // flagged invalid stock and both values are non-null. Otherwise the
                            // row keeps its own figures.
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
            // A null or empty selection clears every row.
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

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void findViews() {
        SwipeRefreshLayout mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.layoutSwipeRefresh);
        // Pull-to-refresh is turned off on this screen.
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
        // The button on the shared list layout is relabelled Next and forced visible here.
        btnSubmit.setText(getString(R.string.lbl_next));
        btnSubmit.setVisibility(View.VISIBLE);
    }

}
