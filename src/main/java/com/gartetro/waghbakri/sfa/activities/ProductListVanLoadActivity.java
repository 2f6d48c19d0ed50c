/*
 * Shows the stock of one location as a list of products with an editable quantity on each row,
 * then posts the chosen quantities as a van document or stores them on the device. onCreate reads
 * the form's extras, then loads the stock from the server or the local table, and
 * setVanProductList builds the adapter over vanProductList. The adapter's rows write quantities
 * straight into the same vanProductList objects, which Submit later validates and serialises.
 * Posting falls back to the offline save when the server cannot be reached, and both success paths
 * finish with RESULT_OK.
 */
package com.gartetro.waghbakri.sfa.activities;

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
import com.gartetro.waghbakri.sfa.pojo.VanDetailPojo;
import com.gartetro.waghbakri.sfa.pojo.VanProductDetail;
import com.gartetro.waghbakri.sfa.pojo.VanProductListPojo;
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
 * Products of a van loading or unloading (type lbl_load / lbl_unload, from LoadVanActivity and
 * UnLoadVanActivity). It lists the stock of the location the goods leave: the chosen location for
 * a load, the van for an unload. The quantity of each product is entered in its base unit; Submit
 * checks the cash and the quantities, then posts the document (loadVan), or, offline, keeps it in
 * VanLodaingMaster and VanLoadingProductTrans with IsSubmit 'false' for the pending van lists.
 */
public class ProductListVanLoadActivity extends AppCompatActivity implements Constants {

    /**
     * The activity itself, used as the context for dialogs, toasts and intents inside the
     * callbacks.
     */
    private ProductListVanLoadActivity mActivity;
    private Utils utils;

    private Toolbar toolbar;
    private ImageView ivBack;
    private TextView tvTitle, tvNoDataFound;
    private RecyclerView listData;
    private Button btnSubmit;

    /**
     * The one list shared by the adapter, the validation and both save paths; loading replaces it
     * with a new list rather than clearing it, so quantities typed before a reload are dropped.
     */
    private ArrayList<VanProductDetail> vanProductList = new ArrayList<>();
    /**
     * Null until a non-empty list is shown, which is why isValidVanLoading checks it before
     * notifying.
     */
    private VanProductListAdapter mVanProductListAdapter;

    /**
     * -1 marks an ID the form did not pass; getSourceLocationID chooses between the other-location
     * ID and the van ID.
     */
    private int selectedDistributorID = -1, selectedOtherLocationID = -1, selectedSalesExecutiveID = -1, selectedVanLocationID = -1;
    private String selectedDistributorName = "", selectedOtherLocationName = "", selectedSalesExecutiveName = "", selectedVanLocationName = "";
    private String selectedBeatID = "", selectedBeatCode = "";
    /**
     * lbl_load or lbl_unload, as the form sent it.
     */
    private String type = "";
    /**
     * Both are taken as typed on the form; an empty cash string is allowed, and any other value
     * must parse as a non-negative number.
     */
    private String totalCash = "", remarks = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_list);
        mActivity = ProductListVanLoadActivity.this;
        utils = new Utils();
        // findViews must run before receiveIntent, which writes the title, and receiveIntent
        // before the stock load, because getSourceLocationID reads type and the IDs it sets.
        findViews();
        setSupportActionBar(toolbar);
        receiveIntent();

        // Online the stock comes from the server; offline from the stock last synchronised for the
        // location (SalesProductMaster).
        if (utils.isConnectingToInternet(mActivity)) {
            vanProductListAPICall();
        } else {
            getVanProductListFromDatabase();
        }

        btnSubmit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The connection is checked again at tap time, so a list loaded online can still
                // be saved offline and the other way round.
                if (utils.validateFinancialYear()) {
                    if (isValidVanLoading()) {
                        if (utils.isConnectingToInternet(mActivity)) {
                            loadVanAPICall();
                        } else {
                            saveVanLoadingOffline();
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
                // Only the two save paths set RESULT_OK, so the caller can tell a back press from
                // a saved document.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    private void findViews() {
        SwipeRefreshLayout mSwipeRefreshLayout = findViewById(R.id.layoutSwipeRefresh);
        // The list is loaded once in onCreate, so pull-to-refresh of the shared layout is turned
        // off.
        mSwipeRefreshLayout.setEnabled(false);
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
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
        // Submit starts visible, but setVanProductList hides it again when no product is found.
        btnSubmit.setVisibility(View.VISIBLE);
    }

    private void receiveIntent() {
        // Without extras the defaults stay, so type is empty and the screen acts as a load from
        // location -1.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            selectedDistributorID = extras.getInt("selectedDistributorID", -1);
            selectedDistributorName = extras.getString("selectedDistributorName", "");
            selectedOtherLocationID = extras.getInt("selectedOtherLocationID", -1);
            selectedOtherLocationName = extras.getString("selectedOtherLocationName", "");
            selectedSalesExecutiveID = extras.getInt("selectedSalesExecutiveID", -1);
            selectedSalesExecutiveName = extras.getString("selectedSalesExecutiveName", "");
            selectedBeatID = extras.getString("selectedBeatID", "");
            selectedBeatCode = extras.getString("selectedBeatCode", "");
            selectedVanLocationID = extras.getInt("selectedVanLocationID", -1);
            selectedVanLocationName = extras.getString("selectedVanLocationName", "");
            type = extras.getString("type", "");
            totalCash = extras.getString("totalCash", "");
            remarks = extras.getString("remarks", "");
        }
        // Any type other than lbl_unload, including an empty one, is shown and handled as a load.
        if (type.equalsIgnoreCase(getString(R.string.lbl_unload))) {
            tvTitle.setText(getString(R.string.lbl_unload_van));
        } else {
            tvTitle.setText(getString(R.string.lbl_load_van));
        }
    }

    /**
     * The location whose stock is moved: the van when unloading, the chosen location when loading.
     */
    private int getSourceLocationID() {
        // For example, with type lbl_unload, van 12 and other location 5, this returns 12; with
        // lbl_load it returns 5.
        return type.equalsIgnoreCase(getString(R.string.lbl_unload)) ? selectedVanLocationID : selectedOtherLocationID;
    }

    private void vanProductListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // The distributor and the source location select the stock; the remaining arguments are
        // sent as literals.
        RetrofitClient.getApiEndPoint().vanProductList(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                SessionManager.getSecretKey(), selectedDistributorID, getSourceLocationID(), "", "", getString(R.string.lbl_mobile))
                .enqueue(new Callback<VanProductListPojo>() {
                    @Override
                    public void onResponse(Call<VanProductListPojo> call, Response<VanProductListPojo> response) {
                        // The dialog is hidden first in both callbacks, so it never stays up
                        // whichever branch runs.
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                        // Response code 1 is success, -1 ends the session, and any other code only
                        // shows the server's message; a missing body or message falls to the
                        // no-response branch.
                        if (response.body() != null && response.body().getMessage() != null && response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                // A null product list from the server leaves this list empty, so
                                // the no-data view is shown.
                                vanProductList = new ArrayList<>();
                                if (response.body().getVanProductDetails() != null) {
                                    vanProductList.addAll(response.body().getVanProductDetails());
                                }
                                setVanProductList();
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                // On -1 the session is cleared and the login screen opens with
                                // NEW_TASK and CLEAR_TASK, which removes this screen and its
                                // callers from the back stack.
                                utils.clearSession();
                                android.content.Intent intent = new android.content.Intent(mActivity, LoginActivity.class);
                                intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            } else {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                // The list still holds what it held before, the empty start list
                                // on the first load, so the no-data view usually appears.
                                setVanProductList();
                            }
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                            setVanProductList();
                        }
                    }

                    @Override
                    public void onFailure(Call<VanProductListPojo> call, Throwable t) {
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                        Toast.showShortToast(mActivity, t.getMessage());
                        // A failed request falls back to the locally synchronised stock so the
                        // user can still work.
                        getVanProductListFromDatabase();
                    }
                });
    }

    /**
     * Stock of the source location as last synchronised (SalesProductMaster).
     */
    private void getVanProductListFromDatabase() {
        vanProductList = new ArrayList<>();
        // The location ID is bound as a string; with -1 only rows stored under PartyLocationID -1
        // match.
        DataHolder holder = WBTea.mDBAdapter.read("SELECT * FROM SalesProductMaster WHERE PartyLocationID =?", new String[]{String.valueOf(getSourceLocationID())});
        if (holder != null && holder.getmRow() != null) {
            for (int i = 0; i < holder.getmRow().size(); i++) {
                VanProductDetail product = new VanProductDetail();
                // QTY is never read from the table, so every product starts with a null quantity,
                // which the rest of the code treats as 0.
                product.setProductId(Utils.toInteger(holder.getmRow().get(i).get("ProductID")));
                product.setPID(holder.getmRow().get(i).get("PID"));
                product.setProductType(Utils.toInteger(holder.getmRow().get(i).get("ProductType")));
                product.setProductDescription(holder.getmRow().get(i).get("ProductDescription"));
                product.setProductUnitId(Utils.toInteger(holder.getmRow().get(i).get("ProductUnitID")));
                product.setProductUnitName(holder.getmRow().get(i).get("ProductUnitName"));
                product.setPackSizeName(holder.getmRow().get(i).get("PackSizeName"));
                product.setBatchNo(holder.getmRow().get(i).get("BatchNo"));
                product.setExpiryDate(holder.getmRow().get(i).get("ExpiryDate"));
                product.setBatchQty(Utils.toDouble(holder.getmRow().get(i).get("BatchQty")));
                product.setLast3MonthSales(Utils.toDouble(holder.getmRow().get(i).get("Last3MonthSales")));
                vanProductList.add(product);
            }
        }
        setVanProductList();
    }

    private void setVanProductList() {
        // Submit is hidden for an empty list, so validation never runs without products on screen.
        if (vanProductList != null && vanProductList.size() > 0) {
            tvNoDataFound.setVisibility(View.GONE);
            listData.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.VISIBLE);
            // A new adapter each time makes the rows rebind from the current list object.
            mVanProductListAdapter = new VanProductListAdapter();
            listData.setAdapter(mVanProductListAdapter);
        } else {
            tvNoDataFound.setVisibility(View.VISIBLE);
            listData.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.GONE);
        }
    }

    /**
     * The checks of a van document, in this order: the cash, when given, must be an amount of zero
     * or more; at least one product needs a quantity above zero; no quantity may be more than the
     * stock (BatchQty) of the location the goods leave. Rows over stock are marked.
     */
    private boolean isValidVanLoading() {
        // isDouble is checked before parseDouble, so text that is not a number never reaches the
        // parse; for example "" passes, "12.5" passes, "-5" and "abc" fail.
        if (!totalCash.trim().equalsIgnoreCase("") && (!utils.isDouble(totalCash.trim()) || Double.parseDouble(totalCash.trim()) < 0)) {
            Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_valid_cash_collected));
            return false;
        }
        boolean isQtyEntered = false;
        boolean isOverStock = false;
        for (VanProductDetail product : vanProductList) {
            // A null quantity counts as 0 and a null stock as 0, so any positive quantity on a
            // product without a stock fails; for example stock 10 with qty 12 is flagged, while
            // qty 10 passes.
            double qty = product.getQTY() != null ? product.getQTY() : 0d;
            double stock = product.getBatchQty() != null ? product.getBatchQty() : 0d;
            // The flag is set again on every check, so a row corrected since the last submit loses
            // its mark.
            product.setInvalidStock(qty > stock);
            if (qty > 0) {
                isQtyEntered = true;
            }
            if (qty > stock) {
                isOverStock = true;
            }
        }
        // Rows are redrawn before any return, so the over-stock marks show even when the check
        // fails.
        if (mVanProductListAdapter != null) {
            mVanProductListAdapter.notifyDataSetChanged();
        }
        // When both problems exist, the missing-quantity message wins because it is checked first.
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
     * The products with a quantity, in the form the server and the pending van lists read.
     */
    private String getVanLoadingProductsJson() {
        // For example one product with id 7, batch B1, qty 2.0 and unit 3 gives
        // {"VANLoadingProducts":[{"ProductId":7,"BatchNo":"B1","VANLoadingDetailId":"","Qty":2.0,"UnitId":3}]};
        // rows with a null or zero quantity are left out, and a null id or unit is sent as 0.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            for (VanProductDetail product : vanProductList) {
                if (product.getQTY() != null && product.getQTY() > 0) {
                    JSONObject jsonProduct = new JSONObject();
                    jsonProduct.put("ProductId", product.getProductId() != null ? product.getProductId() : 0);
                    jsonProduct.put("BatchNo", product.getBatchNo() != null ? product.getBatchNo() : "");
                    jsonProduct.put("VANLoadingDetailId", "");
                    jsonProduct.put("Qty", product.getQTY());
                    jsonProduct.put("UnitId", product.getProductUnitId() != null ? product.getProductUnitId() : 0);
                    jsonArray.put(jsonProduct);
                }
            }
            jsonObject.put("VANLoadingProducts", jsonArray);
        } catch (Exception e) {
            // A failure while building only prints the trace; whatever had been built so far is
            // still returned.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    private void loadVanAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // The entry date is today in WBTea.sdf_date format, and the product JSON is built at call
        // time from the current quantities.
        RetrofitClient.getApiEndPoint().loadVan(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                SessionManager.getSecretKey(), 1, type, "", "", WBTea.sdf_date.format(Calendar.getInstance().getTime()),
                selectedDistributorID, selectedSalesExecutiveID, selectedBeatID, selectedOtherLocationID, remarks,
                selectedVanLocationID, selectedVanLocationName, getVanLoadingProductsJson(), totalCash, "Road", 1, "", "",
                null, null, "", getString(R.string.lbl_invoice_source), getString(R.string.lbl_mobile))
                .enqueue(new Callback<VanDetailPojo>() {
                    @Override
                    public void onResponse(Call<VanDetailPojo> call, Response<VanDetailPojo> response) {
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                        if (response.body() != null && response.body().getMessage() != null && response.body().getMessage().getResponseCode() != null) {
                            // The server's message is shown for every code, but only code 1 closes
                            // the screen; other codes keep the entered quantities so the user can
                            // submit again.
                            Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            if (response.body().getMessage().getResponseCode() == 1) {
                                setResult(RESULT_OK);
                                finish();
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                utils.clearSession();
                                android.content.Intent intent = new android.content.Intent(mActivity, LoginActivity.class);
                                intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            // The screen stays open and nothing is stored when the body or its
                            // message is missing.
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                        }
                    }

                    @Override
                    public void onFailure(Call<VanDetailPojo> call, Throwable t) {
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                        // The server was not reached: the document is kept for posting later.
                        saveVanLoadingOffline();
                    }
                });
    }

    /**
     * Keeps the document on the device under a local id, to be posted from the pending van lists.
     */
    private void saveVanLoadingOffline() {
        // One random id links the master row to its product rows, and each product row gets its
        // own random id as well.
        String vanLoadingId = UUID.randomUUID().toString();
        // CreatedDate and UpdatedDateTime share one timestamp, while EntryDate is stored with the
        // date-only format.
        String now = WBTea.sdf_date_time.format(Calendar.getInstance().getTime());
        // Every value is stored as text: IDs via String.valueOf, so an ID never passed is saved as
        // "-1", and the flags as "true", "false" and "0".
        WBTea.mDBAdapter.insert("VanLodaingMaster",
                new String[]{"VANLoadingId", "VANLoadingNo", "VANType", "EntryDate", "DistributorID", "DistributorName", "SalesExecutiveID",
                        "SalesExecutiveName", "BeatID", "BeatCode", "LocationID", "LocationName", "Remarks", "VehicleID", "VehicleName",
                        "IsActive", "TotalCashCollected", "IsSubmit", "CreatedDate", "UpdatedDateTime", "RetryCount"},
                new String[]{vanLoadingId, "", type, WBTea.sdf_date.format(Calendar.getInstance().getTime()), String.valueOf(selectedDistributorID),
                        selectedDistributorName, String.valueOf(selectedSalesExecutiveID), selectedSalesExecutiveName, selectedBeatID, selectedBeatCode,
                        String.valueOf(selectedOtherLocationID), selectedOtherLocationName, remarks, String.valueOf(selectedVanLocationID),
                        selectedVanLocationName, "true", totalCash, "false", now, now, "0"});
        // SrNo counts only the stored rows, starting at 1; for example quantities 0, 2, 0, 5 give
        // rows numbered 1 and 2.
        int srNo = 0;
        for (VanProductDetail product : vanProductList) {
            if (product.getQTY() != null && product.getQTY() > 0) {
                srNo++;
                WBTea.mDBAdapter.insert("VanLoadingProductTrans",
                        new String[]{"Id", "VANLoadingId", "SrNo", "ProductID", "ProductName", "BatchNo", "BatchQty", "Qty", "UnitID", "UnitName", "ProductType"},
                        new String[]{UUID.randomUUID().toString(), vanLoadingId, String.valueOf(srNo), String.valueOf(product.getProductId()),
                                product.getProductDescription(), product.getBatchNo(), String.valueOf(product.getBatchQty()),
                                String.valueOf(product.getQTY()), String.valueOf(product.getProductUnitId()), product.getProductUnitName(),
                                String.valueOf(product.getProductType())});
            }
        }
        // Finishing with RESULT_OK here as on online success makes the caller treat a locally kept
        // document like a posted one.
        Toast.showShortToast(mActivity, getString(R.string.lbl_van_document_saved_offline));
        setResult(RESULT_OK);
        finish();
    }

    /**
     * One row a product: name, batch, stock, last three months' sales and the quantity with minus
     * and plus. The pack editor and the add button of the shared row are not used here.
     */
    private class VanProductListAdapter extends RecyclerView.Adapter<VanProductListAdapter.MyViewHolder> {

        /**
         * Listeners are attached once per holder and look up the row's position when they fire,
         * because a recycled holder shows different products over time.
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

                // One watcher a row: it writes the typed quantity to the product the row shows now.
                edtKgQty.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        int position = getAdapterPosition();
                        // The focus check skips the text set by onBindViewHolder, so only typing
                        // in the focused field writes back; text that is not a number, including
                        // an empty field, stores 0, while "2.5" stores 2.5.
                        if (position != RecyclerView.NO_POSITION && edtKgQty.hasFocus()) {
                            vanProductList.get(position).setQTY(utils.isDouble(s.toString().trim()) ? Double.parseDouble(s.toString().trim()) : 0d);
                        }
                    }
                });
                view.findViewById(R.id.ivKgQtyMinus).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition can be NO_POSITION while the list is laid out;
                        // changeQty then does nothing.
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
         * Steps the quantity by one unit, never below zero.
         */
        private void changeQty(int position, int step) {
            if (position != RecyclerView.NO_POSITION) {
                VanProductDetail product = vanProductList.get(position);
                // For example a null quantity with step -1 gives -1, stored as 0, and 2.5 with
                // step +1 gives 3.5.
                double qty = (product.getQTY() != null ? product.getQTY() : 0d) + step;
                product.setQTY(qty < 0 ? 0d : qty);
                // Rebinding the row shows the new value in the field; the watcher ignores it
                // because that text is set while binding.
                notifyItemChanged(position);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row layout is shared with other product lists, which is why the holder hides the
            // pack and add controls.
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_product_list_van, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            VanProductDetail product = vanProductList.get(position);
            holder.tvProductName.setText(product.getProductDescription() != null ? product.getProductDescription().trim() : "");
            holder.tvBatchNoValue.setText(product.getBatchNo() != null ? "Batch : " + product.getBatchNo().trim() : "");
            holder.tvExpiryDateValue.setText(product.getExpiryDate() != null ? product.getExpiryDate().trim() : "");
            // The stock is shown with three decimals in the default locale, for example 12.5 as
            // "Stock : 12.500", and a null stock as 0.000.
            holder.tvBatchQtyValue.setText("Stock : " + String.format("%.3f", product.getBatchQty() != null ? product.getBatchQty() : 0d));
            holder.tvBaseUnitName.setText(product.getProductUnitName() != null ? product.getProductUnitName().trim() : "");
            holder.tvLast3MonthSalesValue.setText(product.getLast3MonthSales() != null ? String.format("%.3f", product.getLast3MonthSales()) : "");
            double qty = product.getQTY() != null ? product.getQTY() : 0d;
            // A zero or missing quantity leaves the field empty, while 3 shows as "3.0".
            holder.edtKgQty.setText(qty > 0 ? String.valueOf(qty) : "");
            // The colour follows the flag from the last validation, so rows stay white until
            // Submit has been pressed.
            holder.itemView.setBackgroundColor(getResources().getColor(product.getInvalidStock() != null && product.getInvalidStock() ? R.color.colorInsufficientStock : R.color.colorWhite));
        }

        @Override
        public int getItemCount() {
            // The null guard gives an empty list instead of an exception.
            return vanProductList != null ? vanProductList.size() : 0;
        }
    }
}
