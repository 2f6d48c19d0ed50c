/*
 * Builds a sales order from the header that CreateSalesOrderActivity passes and the products of
 * its vendor location. receiveIntent copies the extras into header and adds the invoice date,
 * temporary id and provisional number. loadProducts then fills productList from the server, or
 * from productsFromDatabase when offline or when the call fails. Tapping a product with a quantity
 * fetches its price details and, through CreateSalesInvoiceActivity.buildLine, appends a line to
 * orderLines. Only orderLines is what Submit posts with ViewSalesInvoiceActivity.createInvoiceCall
 * or saves with saveInvoiceOffline. A session the server refuses ends in endSession.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.baseclasses.BaseAppCompatActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.OnSingleClickListener;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.adapters.SalesProductListAdapter;
import com.gartetro.waghbakri.sfa.pojo.CreateInvoicePojo;
import com.gartetro.waghbakri.sfa.pojo.DistributorLocationWiseProduct;
import com.gartetro.waghbakri.sfa.pojo.ItemDetailPojo;
import com.gartetro.waghbakri.sfa.pojo.SalesInvoiceTrans;
import com.gartetro.waghbakri.sfa.pojo.SalesProductListPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description: Products of a sales order. Lists the products of the vendor location that
 * CreateSalesOrderActivity chose (from the server, or the local stock offline); a product added
 * with a quantity becomes a priced line as on a sales invoice, without a stock limit. Submit posts
 * the order, or keeps it on the phone for posting when offline, and returns RESULT_OK with its
 * InvoiceEntryNumber.
 */
public class ProductListSalesOrderActivity extends BaseAppCompatActivity implements Constants {

    private ProductListSalesOrderActivity mActivity;
    private Utils utils;
    private Toolbar toolbar;
    private ImageView ivBack;
    private TextView tvNoDataFound, tvTotal;
    private EditText edtSearch;
    private RecyclerView listData;
    private Button btnSubmit;

    /**
     * The header of the order as CreateSalesOrderActivity sends it, with the order date as the
     * invoice date and the order's provisional number; it is the header of the saved order.
     */
    private Bundle header = new Bundle();
    /**
     * The products shown; changing this list does not change the order, which lives in orderLines.
     */
    private ArrayList<DistributorLocationWiseProduct> productList = new ArrayList<>();
    private SalesProductListAdapter productListAdapter;
    /**
     * The priced lines of the order in the order they were added; Submit sends, and showTotal
     * sums, only these.
     */
    private ArrayList<SalesInvoiceTrans> orderLines = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_list);
        mActivity = this;
        utils = new Utils();
        findViews();
        setSupportActionBar(toolbar);
        receiveIntent();
        // Called after receiveIntent, because it reads the location and distributor ids from
        // header.
        loadProducts();

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Null until showProducts builds the adapter, so typing before the list arrives is
                // ignored.
                if (productListAdapter != null) {
                    productListAdapter.getFilter().filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        btnSubmit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Checks run in order: the financial year, at least one line, then the connection.
                // Offline, the order is saved on the phone with the sales order type, and the
                // returned id goes back as the result.
                if (!utils.validateFinancialYear()) {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_invalid_year_key));
                } else if (orderLines.isEmpty()) {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.please_select_atleast_one_item));
                } else if (utils.isConnectingToInternet(mActivity)) {
                    createOrder();
                } else {
                    String invoiceId = ViewSalesInvoiceActivity.saveInvoiceOffline(header, orderLines, getString(R.string.lbl_code_sales_order_type), 0, utils);
                    Toast.showShortToast(mActivity, getString(R.string.lbl_invoice_saved_offline));
                    finishSaved(invoiceId);
                }
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * The system back returns the same cancelled result as the toolbar back.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void findViews() {
        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.layoutSwipeRefresh);
        swipeRefreshLayout.setEnabled(false);
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_product_list));
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(getString(R.string.lbl_no_products_found));
        edtSearch = findViewById(R.id.edtSearch);
        edtSearch.setHint(getString(R.string.lbl_product_name_batch_no));
        listData = findViewById(R.id.listData);
        listData.setLayoutManager(new LinearLayoutManager(mActivity));
        listData.setItemAnimator(new DefaultItemAnimator());
        // The total row and Submit are shown from the start, even before any line exists.
        findViewById(R.id.layoutTotal).setVisibility(View.VISIBLE);
        tvTotal = findViewById(R.id.tvTotal);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setText(getString(R.string.lbl_submit));
        btnSubmit.setVisibility(View.VISIBLE);
    }

    private void receiveIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // A copy of the extras, so the values put below go into header and not back into the
            // intent.
            header = new Bundle(getIntent().getExtras());
        }
        // OrderDate becomes the invoice date; without it, today's date in WBTea.sdf_date's format
        // is used.
        header.putString("InvoiceDate", header.getString("OrderDate", WBTea.sdf_date.format(Calendar.getInstance().getTime())));
        // Made once per opening of the screen, before any line exists, and kept in header, which
        // both submit paths receive.
        header.putString("tempInvoiceId", CreateSalesInvoiceActivity.nextInvoiceNumber(getString(R.string.lbl_code_sales_order_type)));
        // For example, with a type code of T, a location named Van 1 and 123456 milliseconds, the
        // number is "T_Van 1_123456". A missing location name gives "T__123456".
        header.putString("tempProvisionalNumber", getString(R.string.lbl_code_sales_order_type) + "_"
                + header.getString("selectedDistributorLocationName", "") + "_" + Calendar.getInstance().getTimeInMillis());
        // Before any product is added, this shows a count of 0 with the total of no lines.
        showTotal();
    }

    private void loadProducts() {
        // -1 when the extra is missing; declared final so the callbacks can use it.
        final int locationId = header.getInt("selectedDistributorLocationID", -1);
        if (utils.isConnectingToInternet(mActivity)) {
            final CustomLoaderDialog loader = new CustomLoaderDialog(mActivity);
            loader.show(false);
            RetrofitClient.getApiEndPoint().salesProductList(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                    SessionManager.getSecretKey(), locationId, header.getInt("selectedDistributorID", -1), getString(R.string.lbl_mobile))
                    .enqueue(new Callback<SalesProductListPojo>() {
                        @Override
                        public void onResponse(Call<SalesProductListPojo> call, Response<SalesProductListPojo> response) {
                            loader.hide();
                            // Cleared before the checks, so any reply other than success with
                            // products leaves the list empty and shows the no-products text.
                            productList = new ArrayList<>();
                            if (response.body() != null && response.body().getMessage() != null && response.body().getMessage().getResponseCode() != null) {
                                if (response.body().getMessage().getResponseCode() == 1 && response.body().getProduct() != null) {
                                    productList.addAll(response.body().getProduct());
                                } else if (response.body().getMessage().getResponseCode() == -1) {
                                    endSession(response.body().getMessage().getResponseMessage());
                                    return;
                                }
                            } else {
                                Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                            }
                            showProducts();
                        }

                        @Override
                        public void onFailure(Call<SalesProductListPojo> call, Throwable t) {
                            loader.hide();
                            Toast.showShortToast(mActivity, t.getMessage());
                            // A failed call falls back to the phone's stock, just as when offline.
                            productList = productsFromDatabase(locationId);
                            showProducts();
                        }
                    });
        } else {
            productList = productsFromDatabase(locationId);
            showProducts();
        }
    }

    /**
     * @Description: Offline, the stock kept for the location; an order takes nothing out of
     * stock, and the start-up sync keeps only the van's, so for another location (the godown the
     * distributor executive orders from) the products kept for invoicing are offered, with their
     * MRP and rate and no batch.
     */
    static ArrayList<DistributorLocationWiseProduct> productsFromDatabase(int locationId) {
        // Returns the invoice stock list itself when it holds anything; otherwise the rows below
        // are added to that same empty list.
        ArrayList<DistributorLocationWiseProduct> products = CreateSalesInvoiceActivity.productsFromDatabase(locationId);
        if (!products.isEmpty()) {
            return products;
        }
        // The LEFT JOIN keeps products missing from ProductMasterOffline. Their ProductName is
        // then null, and the pack size name stands in as the description.
        DataHolder holder = WBTea.mDBAdapter.read("SELECT p.*, m.ProductName FROM InvoiceInputProductTrans p"
                + " LEFT JOIN ProductMasterOffline m ON m.ProductID = p.ProductID ORDER BY p.ProductID");
        // With no data holder the empty list goes back, and the screen shows the no-products text.
        if (holder == null) {
            return products;
        }
        for (LinkedHashMap<String, String> row : holder.getmRow()) {
            DistributorLocationWiseProduct product = new DistributorLocationWiseProduct();
            product.setPID(row.get("PID"));
            product.setProductId(Utils.toInteger(row.get("ProductID")));
            product.setProductType(Utils.toInteger(row.get("ProductType")));
            product.setProductDescription(row.get("ProductName") != null ? row.get("ProductName") : row.get("PackSizeName"));
            product.setProductUnitId(Utils.toInteger(row.get("UnitID")));
            product.setProductUnitName(row.get("UnitName"));
            product.setPackSizeID(Utils.toInteger(row.get("PackSizeID")));
            product.setPackSizeName(row.get("PackSizeName"));
            product.setPackSize(Utils.toDouble(row.get("PackSize")));
            product.setPackUnitId(Utils.toInteger(row.get("PackUnitID")));
            product.setPackUnitName(row.get("PackUnitName"));
            product.setPackTypesID(Utils.toInteger(row.get("PackTypesID")));
            product.setBatchNo("");
            product.setBatchMRP(Utils.toDouble(row.get("MRP")));
            product.setInvoiceRate(Utils.toDouble(row.get("InvoiceRate")));
            product.setRate(Utils.toDouble(row.get("Rate")));
            // These rows have no batch, so the batch is "" and not required; each product is
            // tagged with the requested location.
            product.setIsBatchRequired(false);
            product.setPartyLocationId(locationId);
            products.add(product);
        }
        return products;
    }

    private void showProducts() {
        // Rebuilt on each load. The clicked product is taken from the adapter's getItem rather
        // than from productList by index, and a position below 0 is ignored.
        productListAdapter = new SalesProductListAdapter(productList, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (position >= 0) {
                    addProduct(productListAdapter.getItem(position));
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        });
        listData.setAdapter(productListAdapter);
        tvNoDataFound.setVisibility(productList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * @Description: An ordered product needs a quantity and is added once a batch; its details
     * come from the server, or from the local product details offline.
     */
    private void addProduct(final DistributorLocationWiseProduct product) {
        // getLoadedPack is the quantity typed in the row; null, 0 or less stops here before any
        // call is made.
        if (product.getLoadedPack() == null || product.getLoadedPack() <= 0) {
            Toast.showShortToast(mActivity, getString(R.string.lbl_enter_qty));
            return;
        }
        // getAdded is set only by addLine, so a second tap on an added product is refused; nothing
        // here clears it.
        if (product.getAdded() != null && product.getAdded()) {
            Toast.showShortToast(mActivity, getString(R.string.lbl_item_already_exist));
            return;
        }
        // Online, details come only from productDetailSI. A failed call shows its message and adds
        // nothing, with no database fallback.
        if (utils.isConnectingToInternet(mActivity)) {
            final CustomLoaderDialog loader = new CustomLoaderDialog(mActivity);
            loader.show(false);
            RetrofitClient.getApiEndPoint().productDetailSI(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                    SessionManager.getSecretKey(), product.getProductId(), header.getInt("selectedDistributorID", -1),
                    header.getInt("selectedCustomerID", -1), 0, header.getString("InvoiceDate", ""), getString(R.string.lbl_mobile))
                    .enqueue(new Callback<ItemDetailPojo>() {
                        @Override
                        public void onResponse(Call<ItemDetailPojo> call, Response<ItemDetailPojo> response) {
                            loader.hide();
                            if (response.body() != null && response.body().getMessage() != null && response.body().getMessage().getResponseCode() != null) {
                                if (response.body().getMessage().getResponseCode() == 1) {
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
            // Offline, details come from the local data, looked up by product and by the sales
            // channel id from the header; with no details the product is not added.
            ItemDetailPojo detail = CreateSalesInvoiceActivity.itemDetailFromDatabase(product.getProductId(), header.getInt("retailerSalesChannelID", -1));
            if (detail != null) {
                addLine(product, detail);
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_product_detail_found));
            }
        }
    }

    /**
     * The line is priced with the vendor location's and the sales executive location's state ids
     * from header, and takes the next serial number from the existing lines. Only after the line
     * is added is the product marked added, the list redrawn and the total updated.
     */
    private void addLine(DistributorLocationWiseProduct product, ItemDetailPojo detail) {
        orderLines.add(CreateSalesInvoiceActivity.buildLine(product, detail, header.getInt("selectedDistributorLocationStateID", -1),
                header.getInt("selectedSalesExecutiveLocationStateID", -1), CreateSalesInvoiceActivity.nextSrNo(orderLines), utils));
        product.setAdded(true);
        productListAdapter.notifyDataSetChanged();
        showTotal();
    }

    private void showTotal() {
        // The totals come back as an array indexed by ViewSalesInvoiceActivity constants, and only
        // TOTAL is shown, with two decimals. For example, 3 lines totalling 1234.5 read "3 ", then
        // the products label, then "   ₹ 1234.50".
        double[] totals = ViewSalesInvoiceActivity.getTotals(orderLines, false, 0.0, utils);
        tvTotal.setText(orderLines.size() + " " + getString(R.string.lbl_products) + "   \u20b9 "
                + String.format("%.2f", totals[ViewSalesInvoiceActivity.TOTAL]));
    }

    /**
     * Posts header and orderLines as a sales order. A failed call or a refused reply keeps the
     * screen and its lines so Submit can be pressed again; nothing is saved offline from here.
     */
    private void createOrder() {
        final CustomLoaderDialog loader = new CustomLoaderDialog(mActivity);
        loader.show(false);
        ViewSalesInvoiceActivity.createInvoiceCall(header, orderLines, getString(R.string.lbl_code_sales_order_type), utils)
                .enqueue(new Callback<CreateInvoicePojo>() {
                    @Override
                    public void onResponse(Call<CreateInvoicePojo> call, Response<CreateInvoicePojo> response) {
                        loader.hide();
                        if (response.body() != null && response.body().getMessage() != null && response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                finishSaved(response.body().getInvoiceEntryNumber());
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
                    public void onFailure(Call<CreateInvoicePojo> call, Throwable t) {
                        loader.hide();
                        Toast.showShortToast(mActivity, t.getMessage());
                    }
                });
    }

    private void finishSaved(String invoiceEntryNumber) {
        Intent intent = new Intent();
        // A null or blank number leaves the extra out, so the caller gets RESULT_OK without
        // InvoiceEntryNumber; otherwise the number is trimmed.
        if (invoiceEntryNumber != null && !invoiceEntryNumber.trim().equalsIgnoreCase("")) {
            intent.putExtra("InvoiceEntryNumber", invoiceEntryNumber.trim());
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Clears the session and opens login as a new task with the old task cleared, so there is no
     * screen behind it to return to.
     */
    private void endSession(String message) {
        Toast.showShortToast(mActivity, message);
        utils.clearSession();
        Intent intent = new Intent(mActivity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
