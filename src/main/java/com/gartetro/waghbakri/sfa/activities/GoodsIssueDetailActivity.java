/*
 * Shows one goods issue, its header fields and product lines, reading it either from the server or
 * from the local database. receiveIntent picks the source: a blank id shows the no-data text, and
 * an issue still marked unsubmitted in InvoiceMaster is always read locally. Otherwise the server
 * is asked whenever a connection exists. goodsIssueDetailAPICall falls back to
 * viewGoodsIssueDetail on any outcome other than success or session end, and both paths end in
 * setGoodsIssueData, which fills the text views and sets a new GIProductListAdapter.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.pojo.GIProduct;
import com.gartetro.waghbakri.sfa.pojo.ViewGoodsIssuePojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One goods issue (extra GoodsIssueId, from the goods issue lists and the pending goods issues):
 * number, date, vendor and customer with their locations, sales executive and the issued products.
 * A posted issue is read from the server (goodsIssueDetail); offline, or while it waits to be
 * posted, it is read from InvoiceMaster and SalesInvoiceTrans.
 */
public class GoodsIssueDetailActivity extends AppCompatActivity implements Constants {

    /**
     * Context for dialogs, toasts, the layout manager and the connectivity check, also used from
     * inside the Retrofit callbacks.
     */
    private GoodsIssueDetailActivity mActivity;
    private Utils utils;

    private Toolbar toolbar;
    private ImageView ivBack;
    private ScrollView scrollView;
    private TextView tvNoDataFound, tvIssueNumberValue, tvIssueDateValue, tvVendorValue, tvVendorLocationValue, tvCustomerValue, tvCustomerLocationValue, tvSalesExecutiveValue;
    private RecyclerView listProducts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_goods_issue_detail);
        mActivity = GoodsIssueDetailActivity.this;
        utils = new Utils();
        findViews();
        setSupportActionBar(toolbar);
        receiveIntent();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_goods_issue));
        scrollView = findViewById(R.id.scrollView);
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(getString(R.string.lbl_no_goods_issue_found));
        tvIssueNumberValue = findViewById(R.id.tvIssueNumberValue);
        tvIssueDateValue = findViewById(R.id.tvIssueDateValue);
        tvVendorValue = findViewById(R.id.tvVendorValue);
        tvVendorLocationValue = findViewById(R.id.tvVendorLocationValue);
        tvCustomerValue = findViewById(R.id.tvCustomerValue);
        tvCustomerLocationValue = findViewById(R.id.tvCustomerLocationValue);
        tvSalesExecutiveValue = findViewById(R.id.tvSalesExecutiveValue);
        listProducts = findViewById(R.id.listProducts);
        // The layout manager is set once here, so setGoodsIssueData only has to swap adapters.
        listProducts.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    private void receiveIntent() {
        // A missing Intent, missing extras or a missing extra all give null, which is handled like
        // a blank id.
        String goodsIssueId = getIntent() != null && getIntent().getExtras() != null ? getIntent().getExtras().getString("GoodsIssueId") : null;
        if (goodsIssueId == null || goodsIssueId.trim().equalsIgnoreCase("")) {
            showNoData();
            return;
        }
        // An issue stored with IsSubmit 'false' has not been posted yet, so it is read locally
        // even when a connection exists.
        DataHolder pending = WBTea.mDBAdapter.read("SELECT InvoiceId FROM InvoiceMaster WHERE InvoiceId =? AND IsSubmit ='false'", new String[]{goodsIssueId});
        boolean isPending = pending != null && pending.getmRow() != null && pending.getmRow().size() > 0;
        if (utils.isConnectingToInternet(mActivity) && !isPending) {
            goodsIssueDetailAPICall(goodsIssueId);
        } else {
            viewGoodsIssueDetail(goodsIssueId);
        }
    }

    /**
     * Hides the whole detail scroll view, header and products alike, in favour of the no-data
     * text; used for a blank id and for an issue not found in InvoiceMaster.
     */
    private void showNoData() {
        scrollView.setVisibility(View.GONE);
        tvNoDataFound.setVisibility(View.VISIBLE);
    }

    private void goodsIssueDetailAPICall(final String goodsIssueId) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // Retrofit's enqueue runs the call off the main thread and delivers onResponse and
        // onFailure on it on Android, so the views can be set directly in the callbacks.
        RetrofitClient.getApiEndPoint().goodsIssueDetail(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                SessionManager.getSecretKey(), goodsIssueId, getString(R.string.lbl_mobile)).enqueue(new Callback<ViewGoodsIssuePojo>() {
            @Override
            public void onResponse(Call<ViewGoodsIssuePojo> call, Response<ViewGoodsIssuePojo> response) {
                // The loader is hidden first in both callbacks, before any of the display or
                // fallback paths run.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                ViewGoodsIssuePojo detail = response.body();
                // The body is null when the HTTP call failed or could not be parsed. That case,
                // and any response code other than 1 or -1, shows the stored copy instead, so the
                // issue still appears if InvoiceMaster has it.
                if (detail != null && detail.getMessage() != null && detail.getMessage().getResponseCode() != null) {
                    if (detail.getMessage().getResponseCode() == 1) {
                        // A missing product array becomes an empty list; the products are copied
                        // into an ArrayList because that is the type setGoodsIssueData takes.
                        setGoodsIssueData(detail.getIssueNumber(), detail.getIssueDate(), detail.getVendorName(), detail.getVendorPartyLocationName(),
                                detail.getCustomerName(), detail.getCustomerLocationName(), detail.getSalesExecutiveName(),
                                detail.getProducts() != null ? new ArrayList<>(detail.getProducts()) : new ArrayList<GIProduct>());
                    } else if (detail.getMessage().getResponseCode() == -1) {
                        Toast.showShortToast(mActivity, detail.getMessage().getResponseMessage());
                        // Response code -1 ends the session: it is cleared and LoginActivity
                        // starts as a new task with the old one cleared, so back does not return
                        // here.
                        utils.clearSession();
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        viewGoodsIssueDetail(goodsIssueId);
                    }
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                    viewGoodsIssueDetail(goodsIssueId);
                }
            }

            @Override
            public void onFailure(Call<ViewGoodsIssuePojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
                // A network failure shows its message and then falls back to the stored copy, just
                // as a bad answer does.
                viewGoodsIssueDetail(goodsIssueId);
            }
        });
    }

    /**
     * The stored issue: a posted one under its number, one waiting to be posted under its
     * provisional number.
     */
    private void viewGoodsIssueDetail(String goodsIssueId) {
        // The InvoiceType condition keeps the other invoice kinds stored in InvoiceMaster out, so
        // an id of another kind shows the no-data text.
        DataHolder holder = WBTea.mDBAdapter.read("SELECT * FROM InvoiceMaster WHERE InvoiceId =? AND InvoiceType =?", new String[]{goodsIssueId, getString(R.string.lbl_code_goods_issue_type)});
        if (holder == null || holder.getmRow() == null || holder.getmRow().size() == 0) {
            showNoData();
            return;
        }
        // Boolean.parseBoolean is true only for "true", in any letter case. A missing value
        // becomes the text null and counts as not submitted, so the provisional number is shown.
        boolean isSubmit = Boolean.parseBoolean(String.valueOf(holder.getmRow().get(0).get("IsSubmit")).trim());
        ArrayList<GIProduct> products = new ArrayList<>();
        // Lines are matched by InvoiceId alone, not by type; a missing or empty result leaves the
        // product list empty while the header is still shown.
        DataHolder productHolder = WBTea.mDBAdapter.read("SELECT * FROM SalesInvoiceTrans WHERE InvoiceId =? ORDER BY SrNo", new String[]{goodsIssueId});
        if (productHolder != null && productHolder.getmRow() != null) {
            for (int i = 0; i < productHolder.getmRow().size(); i++) {
                GIProduct product = new GIProduct();
                product.setProductDescription(productHolder.getmRow().get(i).get("ProductName"));
                product.setBatchNo(productHolder.getmRow().get(i).get("BatchNo"));
                try {
                    // A quantity that cannot be parsed becomes 0.0: "12.5" gives 12.5, while "" or
                    // a missing value, read as the text null, throws NumberFormatException and
                    // gives 0.0.
                    product.setIssueQty(Double.parseDouble(String.valueOf(productHolder.getmRow().get(i).get("InvoiceQty")).trim()));
                } catch (NumberFormatException e) {
                    product.setIssueQty(0d);
                }
                products.add(product);
            }
        }
        // Only row 0 supplies the header fields; any further matching rows are ignored.
        setGoodsIssueData(holder.getmRow().get(0).get(isSubmit ? "InvoiceNumber" : "ProvisionalInvoiceNo"), holder.getmRow().get(0).get("InvoiceDate"),
                holder.getmRow().get(0).get("VendorPartyName"), holder.getmRow().get(0).get("VendorPartyLocationName"),
                holder.getmRow().get(0).get("CustomerPartyName"), holder.getmRow().get(0).get("CustomerPartyLocationName"),
                holder.getmRow().get(0).get("SalesExecutiveName"), products);
    }

    private void setGoodsIssueData(String issueNumber, String issueDate, String vendor, String vendorLocation, String customer, String customerLocation, String salesExecutive, ArrayList<GIProduct> products) {
        scrollView.setVisibility(View.VISIBLE);
        tvNoDataFound.setVisibility(View.GONE);
        // Each null field is shown as empty text and the others are trimmed, so both sources can
        // pass missing values.
        tvIssueNumberValue.setText(issueNumber != null ? issueNumber.trim() : "");
        tvIssueDateValue.setText(issueDate != null ? issueDate.trim() : "");
        tvVendorValue.setText(vendor != null ? vendor.trim() : "");
        tvVendorLocationValue.setText(vendorLocation != null ? vendorLocation.trim() : "");
        tvCustomerValue.setText(customer != null ? customer.trim() : "");
        tvCustomerLocationValue.setText(customerLocation != null ? customerLocation.trim() : "");
        tvSalesExecutiveValue.setText(salesExecutive != null ? salesExecutive.trim() : "");
        // A new adapter per call replaces any earlier product list.
        listProducts.setAdapter(new GIProductListAdapter(products));
    }

    /**
     * One row an issued product: description, quantity and batch.
     */
    private class GIProductListAdapter extends RecyclerView.Adapter<GIProductListAdapter.MyViewHolder> {
        private ArrayList<GIProduct> products;

        GIProductListAdapter(ArrayList<GIProduct> products) {
            this.products = products;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvProductName, tvProductQTYandUnit, tvBatchNo;

            MyViewHolder(View view) {
                super(view);
                tvProductName = view.findViewById(R.id.tvProductName);
                tvProductQTYandUnit = view.findViewById(R.id.tvProductQTYandUnit);
                tvBatchNo = view.findViewById(R.id.tvBatchNo);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_van_product, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            GIProduct product = products.get(position);
            holder.tvProductName.setText(product.getProductDescription() != null ? product.getProductDescription().trim() : "");
            // The quantity is shown as Double text, so 12 appears as 12.0, and no unit is added.
            holder.tvProductQTYandUnit.setText(product.getIssueQty() != null ? String.valueOf(product.getIssueQty()) : "");
            // The batch line stays empty for a missing or blank batch; otherwise it reads Batch :
            // followed by the trimmed batch number.
            holder.tvBatchNo.setText(product.getBatchNo() != null && !product.getBatchNo().trim().equalsIgnoreCase("") ? "Batch : " + product.getBatchNo().trim() : "");
        }

        @Override
        public int getItemCount() {
            return products != null ? products.size() : 0;
        }
    }
}
