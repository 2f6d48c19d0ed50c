/*
 * Takes a goods issue header from intent extras, shows the promotional products in stock at the
 * vendor location, and lets the user set a quantity for each. Products come from
 * promotionalProductList when online; offline, or when that call fails, they come from
 * SalesProductMaster. Both paths end in setProductList, which builds the adapter over productList.
 * The adapter writes quantities straight into the product objects of productList, and
 * isValidGoodsIssue, getProductsJson and saveGoodsIssueOffline all read those same objects, so
 * they must stay the list the adapter shows. Submit checks the financial year, then the
 * quantities, then posts or saves offline; both paths end in finishWithResult.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.OnSingleClickListener;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.pojo.CreateGoodsIssuePojo;
import com.gartetro.waghbakri.sfa.pojo.DistributorLocationWiseProduct;
import com.gartetro.waghbakri.sfa.pojo.DistributorLocationWiseProductListPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Products of a goods issue (from CreateGoodsIssueActivity): the promotional products in stock at
 * the vendor location, each with its issue quantity. Submit posts the issue (createGoodsIssue), or,
 * offline, keeps it in InvoiceMaster and SalesInvoiceTrans as a goods issue document with IsSubmit
 * 'false', which the pending goods issue list posts later. The result carries the document's id as
 * InvoiceEntryNumber.
 */
public class ProductListGoodsIssueActivity extends AppCompatActivity implements Constants {

    /**
     * The activity itself, used as the context for toasts, loaders and the adapter.
     */
    private ProductListGoodsIssueActivity mActivity;
    /**
     * Used across the screen for the connection check, the financial year check, number parsing
     * and clearing the session.
     */
    private Utils utils;

    private Toolbar toolbar;
    private ImageView ivBack;
    private TextView tvTitle, tvNoDataFound;
    private RecyclerView listData;
    private Button btnSubmit;

    /**
     * Replaced as a whole by each load, so setProductList builds a new adapter rather than
     * notifying the old one.
     */
    private ArrayList<DistributorLocationWiseProduct> productList = new ArrayList<>();
    private GoodsIssueProductListAdapter mGoodsIssueProductListAdapter;

    /**
     * Each header value stays at -1 or the empty string when the intent has no such extra. These
     * values are posted and saved unchanged, so a missing extra goes into the document as that
     * default.
     */
    private String selectedDate = "";
    private int selectedDistributorID = -1, selectedDistributorLocationID = -1, selectedCustomerID = -1, selectedCustomerLocationID = -1, selectedSalesExecutiveID = -1, retailerSalesChannelID = -1;
    private String selectedDistributorName = "", selectedDistributorLocationName = "", selectedCustomerName = "", selectedCustomerLocationName = "", selectedSalesExecutiveName = "", retailerSalesChannelName = "";
    /**
     * Both come from the caller. The offline save keys the document and its lines on
     * tempInvoiceId, and the online post sends tempProvisionalNumber.
     */
    private String tempInvoiceId = "", tempProvisionalNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_list);
        mActivity = ProductListGoodsIssueActivity.this;
        utils = new Utils();
        findViews();
        setSupportActionBar(toolbar);
        receiveIntent();

        // The source is chosen once, at opening; a failed online call also falls back to the
        // database.
        if (utils.isConnectingToInternet(mActivity)) {
            promotionalProductListAPICall();
        } else {
            getProductListFromDatabase();
        }

        btnSubmit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Checks run in order: the financial year first, then the quantities. Only a valid
                // issue reaches the connection check, and without a connection it is saved offline
                // instead of posted.
                if (utils.validateFinancialYear()) {
                    if (isValidGoodsIssue()) {
                        if (utils.isConnectingToInternet(mActivity)) {
                            createGoodsIssueAPICall();
                        } else {
                            saveGoodsIssueOffline();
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
                // The toolbar back returns RESULT_CANCELED, so the caller gets no
                // InvoiceEntryNumber.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * The shared list layout is reused with pull to refresh, search and the add button switched
     * off, since the list is loaded only once in onCreate.
     */
    private void findViews() {
        SwipeRefreshLayout mSwipeRefreshLayout = findViewById(R.id.layoutSwipeRefresh);
        mSwipeRefreshLayout.setEnabled(false);
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_goods_issue));
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(getString(R.string.lbl_no_product_found));
        EditText edtSearch = findViewById(R.id.edtSearch);
        edtSearch.setVisibility(View.GONE);
        FloatingActionButton fabAdd = findViewById(R.id.fabAdd);
        fabAdd.setVisibility(View.GONE);
        listData = findViewById(R.id.listData);
        listData.setLayoutManager(new LinearLayoutManager(mActivity));
        listData.setItemAnimator(new DefaultItemAnimator());
        btnSubmit = findViewById(R.id.btnSubmit);
    }

    /**
     * Each key falls back to its own default, so an intent with only some extras still keeps the
     * ones it has.
     */
    private void receiveIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            selectedDate = extras.getString("InvoiceDate", "");
            selectedDistributorID = extras.getInt("selectedDistributorID", -1);
            selectedDistributorName = extras.getString("selectedDistributorName", "");
            selectedDistributorLocationID = extras.getInt("selectedDistributorLocationID", -1);
            selectedDistributorLocationName = extras.getString("selectedDistributorLocationName", "");
            selectedCustomerID = extras.getInt("selectedCustomerID", -1);
            selectedCustomerName = extras.getString("selectedCustomerName", "");
            selectedCustomerLocationID = extras.getInt("selectedCustomerLocationID", -1);
            selectedCustomerLocationName = extras.getString("selectedCustomerLocationName", "");
            selectedSalesExecutiveID = extras.getInt("selectedSalesExecutiveID", -1);
            selectedSalesExecutiveName = extras.getString("selectedSalesExecutiveName", "");
            retailerSalesChannelID = extras.getInt("retailerSalesChannelID", -1);
            retailerSalesChannelName = extras.getString("retailerSalesChannelName", "");
            tempInvoiceId = extras.getString("tempInvoiceId", "");
            tempProvisionalNumber = extras.getString("tempProvisionalNumber", "");
        }
    }

    /**
     * Asks the server for the promotional products of the goods issue type at the selected vendor
     * and location. Every outcome except an ended session finishes in setProductList or in the
     * database fallback.
     */
    private void promotionalProductListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        RetrofitClient.getApiEndPoint().promotionalProductList(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                SessionManager.getSecretKey(), "", getString(R.string.lbl_code_goods_issue_type), selectedDistributorID,
                selectedDistributorLocationID, "", getString(R.string.lbl_mobile))
                .enqueue(new Callback<DistributorLocationWiseProductListPojo>() {
                    @Override
                    public void onResponse(Call<DistributorLocationWiseProductListPojo> call, Response<DistributorLocationWiseProductListPojo> response) {
                        // The loader is hidden first on every path.
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                        // A missing body, message or response code counts as no reply. The toast
                        // shows and setProductList runs over the list as it stands, which is still
                        // the empty initial list.
                        if (response.body() != null && response.body().getMessage() != null && response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                // A fresh list on success, so products are never doubled; a null
                                // product array leaves it empty and the no-product text shows.
                                productList = new ArrayList<>();
                                if (response.body().getProduct() != null) {
                                    productList.addAll(response.body().getProduct());
                                }
                                setProductList();
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            } else {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                setProductList();
                            }
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                            setProductList();
                        }
                    }

                    @Override
                    public void onFailure(Call<DistributorLocationWiseProductListPojo> call, Throwable t) {
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                        Toast.showShortToast(mActivity, t.getMessage());
                        getProductListFromDatabase();
                    }
                });
    }

    /**
     * The vendor location's stock as last synchronised (SalesProductMaster).
     */
    private void getProductListFromDatabase() {
        productList = new ArrayList<>();
        // The location id is passed as a string argument, so only rows of the selected vendor
        // location are read.
        DataHolder holder = WBTea.mDBAdapter.read("SELECT * FROM SalesProductMaster WHERE PartyLocationID =?", new String[]{String.valueOf(selectedDistributorLocationID)});
        if (holder != null && holder.getmRow() != null) {
            for (int i = 0; i < holder.getmRow().size(); i++) {
                DistributorLocationWiseProduct product = new DistributorLocationWiseProduct();
                product.setProductId(Utils.toInteger(holder.getmRow().get(i).get("ProductID")));
                product.setPID(holder.getmRow().get(i).get("PID"));
                product.setProductType(Utils.toInteger(holder.getmRow().get(i).get("ProductType")));
                product.setProductDescription(holder.getmRow().get(i).get("ProductDescription"));
                product.setProductUnitId(Utils.toInteger(holder.getmRow().get(i).get("ProductUnitID")));
                product.setProductUnitName(holder.getmRow().get(i).get("ProductUnitName"));
                product.setBatchNo(holder.getmRow().get(i).get("BatchNo"));
                product.setExpiryDate(holder.getmRow().get(i).get("ExpiryDate"));
                product.setBatchQty(Utils.toDouble(holder.getmRow().get(i).get("BatchQty")));
                product.setLast3MonthSales(Utils.toDouble(holder.getmRow().get(i).get("Last3MonthSales")));
                productList.add(product);
            }
        }
        setProductList();
    }

    /**
     * Submit is hidden along with the list when there is nothing to issue, so the button never
     * runs isValidGoodsIssue on an empty list.
     */
    private void setProductList() {
        if (productList != null && productList.size() > 0) {
            tvNoDataFound.setVisibility(View.GONE);
            listData.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.VISIBLE);
            // A new adapter each time; it reads productList directly, so it always shows the
            // current list.
            mGoodsIssueProductListAdapter = new GoodsIssueProductListAdapter();
            listData.setAdapter(mGoodsIssueProductListAdapter);
        } else {
            tvNoDataFound.setVisibility(View.VISIBLE);
            listData.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.GONE);
        }
    }

    /**
     * At least one product needs an issue quantity above zero, and none may be more than the
     * vendor location's stock (BatchQty). Rows over stock are marked.
     */
    private boolean isValidGoodsIssue() {
        boolean isQtyEntered = false;
        boolean isOverStock = false;
        for (DistributorLocationWiseProduct product : productList) {
            // A missing quantity or stock counts as 0. For example, quantity 5 against stock 3
            // marks the row and sets isOverStock, while quantity 0 against stock 0 passes but does
            // not count as entered.
            double qty = product.getQTY() != null ? product.getQTY() : 0d;
            double stock = product.getBatchQty() != null ? product.getBatchQty() : 0d;
            // The flag is set on every row on each try, so a row corrected since the last try
            // loses its mark.
            product.setInvalidStock(qty > stock);
            if (qty > 0) {
                isQtyEntered = true;
            }
            if (qty > stock) {
                isOverStock = true;
            }
        }
        // Repaints every row so the marks show even when validation fails.
        if (mGoodsIssueProductListAdapter != null) {
            mGoodsIssueProductListAdapter.notifyDataSetChanged();
        }
        // When nothing is entered, this message is shown and the over-stock message is not.
        if (!isQtyEntered) {
            Toast.showShortToast(mActivity, getString(R.string.please_select_atleast_one_item));
            return false;
        }
        if (isOverStock) {
            Toast.showShortToast(mActivity, getString(R.string.lbl_qty_more_than_stock));
            return false;
        }
        return true;
    }

    /**
     * The issued products in the form the server and the pending goods issue list send.
     */
    private String getProductsJson() {
        JSONObject salesItems = new JSONObject();
        JSONArray productsArray = new JSONArray();
        try {
            // Only rows with a quantity above 0 are sent, numbered from 1 in list order.
            // Quantities 0, 2 and 3 give SrNo 1 and 2 to the second and third products.
            // ProductName and ProductDescription both carry the description, and null texts become
            // "".
            int srNo = 0;
            for (DistributorLocationWiseProduct product : productList) {
                if (product.getQTY() != null && product.getQTY() > 0) {
                    srNo++;
                    JSONObject productDetails = new JSONObject();
                    productDetails.put("SrNo", srNo);
                    productDetails.put("ProductId", product.getProductId());
                    productDetails.put("ProductName", product.getProductDescription() != null ? product.getProductDescription() : "");
                    productDetails.put("ProductDescription", product.getProductDescription() != null ? product.getProductDescription() : "");
                    productDetails.put("BatchNo", product.getBatchNo() != null ? product.getBatchNo() : "");
                    productDetails.put("IssueQty", product.getQTY());
                    productsArray.put(productDetails);
                }
            }
            // The result has the shape {"Products":[...]}; with no issued rows the array is empty.
            salesItems.put("Products", productsArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return salesItems.toString();
    }

    /**
     * Posts the header taken from the intent, together with the products JSON and the caller's
     * provisional number; the id the server returns becomes the result.
     */
    private void createGoodsIssueAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        RetrofitClient.getApiEndPoint().createGoodsIssue(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                SessionManager.getSecretKey(), selectedDate, "", "", getProductsJson(), selectedDistributorID, selectedDistributorLocationID, 4,
                selectedCustomerID, selectedCustomerLocationID, selectedCustomerLocationID, String.valueOf(selectedSalesExecutiveID),
                SessionManager.getYearKey(), null, null, "", retailerSalesChannelID, retailerSalesChannelName, tempProvisionalNumber,
                getString(R.string.lbl_invoice_source), getString(R.string.lbl_mobile))
                .enqueue(new Callback<CreateGoodsIssuePojo>() {
                    @Override
                    public void onResponse(Call<CreateGoodsIssuePojo> call, Response<CreateGoodsIssuePojo> response) {
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                        // The server's message is shown for every coded reply, whether it
                        // succeeded or not.
                        if (response.body() != null && response.body().getMessage() != null && response.body().getMessage().getResponseCode() != null) {
                            Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            // On success the server's goods issue id is returned, not
                            // tempInvoiceId.
                            if (response.body().getMessage().getResponseCode() == 1) {
                                finishWithResult(response.body().getGoodsIssueId());
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            // Without a readable reply the screen stays open with its quantities,
                            // as it also does for a code other than 1 or -1, so Submit can be
                            // tried again.
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                        }
                    }

                    @Override
                    public void onFailure(Call<CreateGoodsIssuePojo> call, Throwable t) {
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                        // The server was not reached: the issue is kept for posting later.
                        saveGoodsIssueOffline();
                    }
                });
    }

    /**
     * Keeps the issue as an unposted goods issue document under the temporary id and provisional
     * number that CreateGoodsIssueActivity made.
     */
    private void saveGoodsIssueOffline() {
        // One timestamp, in WBTea.sdf_date_time's format, fills both CreatedDate and
        // UpdatedDateTime.
        String now = WBTea.sdf_date_time.format(Calendar.getInstance().getTime());
        // The header row keeps both the names and the ids, with EntryDate and InvoiceDate both set
        // to the chosen date. IsSubmit "false" and RetryCount "0" mark it as not yet posted, and
        // all flags are written as the strings "true" and "false".
        WBTea.mDBAdapter.insert("InvoiceMaster",
                new String[]{"InvoiceId", "ProvisionalInvoiceNo", "InvoiceType", "YearKey", "EntryDate", "InvoiceDate", "VendorPartyId",
                        "VendorPartyName", "VendorPartyLocationId", "VendorPartyLocationName", "CustomerPartyId", "CustomerPartyName",
                        "CustomerPartyLocationId", "CustomerPartyLocationName", "SalesExecutiveID", "SalesExecutiveName", "SalesChannelID",
                        "SalesChannelName", "IsCancelled", "IsSubmit", "IsDelete", "IsValid", "RetryCount", "CreatedDate", "UpdatedDateTime"},
                new String[]{tempInvoiceId, tempProvisionalNumber, getString(R.string.lbl_code_goods_issue_type), SessionManager.getYearKey(),
                        selectedDate, selectedDate, String.valueOf(selectedDistributorID), selectedDistributorName,
                        String.valueOf(selectedDistributorLocationID), selectedDistributorLocationName, String.valueOf(selectedCustomerID),
                        selectedCustomerName, String.valueOf(selectedCustomerLocationID), selectedCustomerLocationName,
                        String.valueOf(selectedSalesExecutiveID), selectedSalesExecutiveName, String.valueOf(retailerSalesChannelID),
                        retailerSalesChannelName, "false", "false", "false", "true", "0", now, now});
        // Uses the same filter and numbering as getProductsJson, so the saved lines match what an
        // online post would send. Each issued product becomes one line with a random UUID as its
        // Id and tempInvoiceId linking it to the header. InvoiceQty holds the issue quantity and
        // BatchQty the stock at that moment.
        int srNo = 0;
        for (DistributorLocationWiseProduct product : productList) {
            if (product.getQTY() != null && product.getQTY() > 0) {
                srNo++;
                WBTea.mDBAdapter.insert("SalesInvoiceTrans",
                        new String[]{"Id", "InvoiceId", "SrNo", "PID", "ProductID", "ProductName", "ProductType", "InvoiceQty", "InvoiceQtyUnitID",
                                "InvoiceQtyUnitName", "BatchNo", "BatchQty"},
                        new String[]{UUID.randomUUID().toString(), tempInvoiceId, String.valueOf(srNo), product.getPID(),
                                String.valueOf(product.getProductId()), product.getProductDescription(), String.valueOf(product.getProductType()),
                                String.valueOf(product.getQTY()), String.valueOf(product.getProductUnitId()), product.getProductUnitName(),
                                product.getBatchNo(), String.valueOf(product.getBatchQty())});
            }
        }
        // The result carries tempInvoiceId, since no server id exists yet.
        Toast.showShortToast(mActivity, getString(R.string.lbl_van_document_saved_offline));
        finishWithResult(tempInvoiceId);
    }

    /**
     * The online and offline paths both end here; the caller reads InvoiceEntryNumber from the
     * RESULT_OK data.
     */
    private void finishWithResult(String invoiceEntryNumber) {
        Intent intent = new Intent();
        intent.putExtra("InvoiceEntryNumber", invoiceEntryNumber);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * One row a product with its stock and the issue quantity (minus, typed, plus).
     */
    private class GoodsIssueProductListAdapter extends RecyclerView.Adapter<GoodsIssueProductListAdapter.MyViewHolder> {

        /**
         * The row layout also has pack quantity, add and information views. They are hidden, so
         * only the kg quantity field and its minus and plus buttons are used here.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvProductName, tvBatchNoValue, tvExpiryDateValue, tvBatchQtyValue, tvBaseUnitName, tvLast3MonthSalesValue;
            EditText edtKgQty;

            MyViewHolder(View view) {
                super(view);
                tvProductName = view.findViewById(R.id.tvProductName);
                tvBatchNoValue = view.findViewById(R.id.tvBatchNoValue);
                tvExpiryDateValue = view.findViewById(R.id.tvExpiryDateValue);
                tvBatchQtyValue = view.findViewById(R.id.tvBatchQtyValue);
                tvBaseUnitName = view.findViewById(R.id.tvBaseUnitName);
                tvLast3MonthSalesValue = view.findViewById(R.id.tvLast3MonthSalesValue);
                edtKgQty = view.findViewById(R.id.edtKgQty);
                view.findViewById(R.id.tvAdd).setVisibility(View.GONE);
                view.findViewById(R.id.ivInformation).setVisibility(View.GONE);
                view.findViewById(R.id.tvPackSizeName).setVisibility(View.GONE);
                view.findViewById(R.id.ivPackQtyMinus).setVisibility(View.GONE);
                view.findViewById(R.id.edtPackQty).setVisibility(View.GONE);
                view.findViewById(R.id.ivPackQtyPlus).setVisibility(View.GONE);

                // setText in onBindViewHolder also fires this watcher. The focus check keeps those
                // programmatic changes out, so only the user's typing writes a quantity.
                edtKgQty.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // NO_POSITION while the holder is not bound to a row.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION && edtKgQty.hasFocus()) {
                            // Text that utils.isDouble rejects sets the quantity to 0; "2.5" gives
                            // 2.5.
                            productList.get(position).setQTY(utils.isDouble(s.toString().trim()) ? Double.parseDouble(s.toString().trim()) : 0d);
                        }
                    }
                });
                view.findViewById(R.id.ivKgQtyMinus).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, so a recycled holder always changes
                        // the product it currently shows.
                        changeQty(getAdapterPosition(), -1);
                    }
                });
                view.findViewById(R.id.ivKgQtyPlus).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeQty(getAdapterPosition(), 1);
                    }
                });
            }
        }

        /**
         * Steps by whole units and never goes below 0: 2.5 plus one gives 3.5, and 0.4 minus one
         * gives -0.6, which is stored as 0. notifyItemChanged then rebinds the row to show the new
         * value.
         */
        private void changeQty(int position, int step) {
            if (position != RecyclerView.NO_POSITION) {
                DistributorLocationWiseProduct product = productList.get(position);
                double qty = (product.getQTY() != null ? product.getQTY() : 0d) + step;
                product.setQTY(qty < 0 ? 0d : qty);
                notifyItemChanged(position);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_product_list_van, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Everything is bound from the product each time, because holders are recycled between
            // rows.
            DistributorLocationWiseProduct product = productList.get(position);
            holder.tvProductName.setText(product.getProductDescription() != null ? product.getProductDescription().trim() : "");
            holder.tvBatchNoValue.setText(product.getBatchNo() != null ? "Batch : " + product.getBatchNo().trim() : "");
            holder.tvExpiryDateValue.setText(product.getExpiryDate() != null ? product.getExpiryDate().trim() : "");
            // Stock and Last3MonthSales show three decimals; a missing stock shows 0.000, while
            // missing sales show nothing.
            holder.tvBatchQtyValue.setText("Stock : " + String.format("%.3f", product.getBatchQty() != null ? product.getBatchQty() : 0d));
            holder.tvBaseUnitName.setText(product.getProductUnitName() != null ? product.getProductUnitName().trim() : "");
            holder.tvLast3MonthSalesValue.setText(product.getLast3MonthSales() != null ? String.format("%.3f", product.getLast3MonthSales()) : "");
            double qty = product.getQTY() != null ? product.getQTY() : 0d;
            // A quantity of 0 shows an empty field rather than "0.0"; 3.0 shows as "3.0".
            holder.edtKgQty.setText(qty > 0 ? String.valueOf(qty) : "");
            // The row colour follows the invalidStock flag that isValidGoodsIssue last set.
            holder.itemView.setBackgroundColor(getResources().getColor(product.getInvalidStock() != null && product.getInvalidStock() ? R.color.colorInsufficientStock : R.color.colorWhite));
        }

        @Override
        public int getItemCount() {
            // Guards against a null list.
            return productList != null ? productList.size() : 0;
        }
    }
}
