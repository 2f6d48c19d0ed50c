/*
 * Shows read-only details of one sales invoice line passed in the intent extras. onCreate binds
 * the views, asks for permissions through Utils while the WBTea flag says they are not all
 * granted, and then calls receiveIntent. That method reads an optional productID and a serialized
 * SalesInvoiceTrans, copies its names and amounts into text views, and formats money as a rupee
 * sign with two decimals. It fills two-column grids for taxes, schemes and batches through their
 * adapters, hiding any section whose list is null or empty together with its heading. The batches
 * also feed a spinner through the inner BatchSpinnerListAdapter.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.adapters.BatchAdapter;
import com.gartetro.waghbakri.sfa.adapters.SchemeAdapter;
import com.gartetro.waghbakri.sfa.adapters.TaxAdapter;
import com.gartetro.waghbakri.sfa.pojo.Batch;
import com.gartetro.waghbakri.sfa.pojo.SalesInvoiceTrans;

import java.util.ArrayList;

public class ViewProductDetailSIActivity extends AppCompatActivity implements Constants {
    private ViewProductDetailSIActivity mActivity;
    private Utils utils;
    private boolean taxInclusive = false;
    private Toolbar toolbar;
    private ImageView ivBack;
    private ScrollView scrollView;
    private TextView tvNoDataFound, tvProductValue, tvQty, tvPackTypeValue, tvPackSizeValue, tvMRPValue,
            tvAmountValue, tvTradeDiscountPercentageValue, tvTradeDiscountAmountValue, tvTaxDiscountValue,
            tvTaxableValue, tvBatchDetail, tvSchemeDetail, tvTaxDetail;
    private RecyclerView rvTax, rvScheme, rvBatch;
    private Spinner spnBatch;

    /**
     * Null when no product extra was passed; set only in receiveIntent.
     */
    private SalesInvoiceTrans mProduct;
    /**
     * -1 marks that no productID extra was present.
     */
    private int productID = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_view_product_detail_si);
        mActivity = this;
        utils = new Utils();

        findViews();
        setSupportActionBar(toolbar);
        // The permission request runs only while the shared WBTea flag is false.
        if (!WBTea.allPermissionGranted) {
            utils.checkForPermission(mActivity);
        }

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
        scrollView = findViewById(R.id.scrollView);

        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        // Replaces the layout's no-data text with a product-specific message.
        tvNoDataFound.setText(getString(R.string.lbl_no_product_detail_found));
        tvProductValue = findViewById(R.id.tvProductValue);
        spnBatch = findViewById(R.id.spnBatch);
        tvQty = findViewById(R.id.tvQty);
        tvPackTypeValue = findViewById(R.id.tvPackTypeValue);
        tvPackSizeValue = findViewById(R.id.tvPackSizeValue);
        tvMRPValue = findViewById(R.id.tvMRPValue);
        tvAmountValue = findViewById(R.id.tvAmountValue);
        tvTradeDiscountPercentageValue = findViewById(R.id.tvTradeDiscountPercentageValue);
        tvTradeDiscountAmountValue = findViewById(R.id.tvTradeDiscountAmountValue);
        tvTaxDiscountValue = findViewById(R.id.tvTaxDiscountValue);
        tvTaxableValue = findViewById(R.id.tvTaxableValue);
        rvTax = findViewById(R.id.rvTax);
        rvScheme = findViewById(R.id.rvScheme);
        rvBatch = findViewById(R.id.rvBatch);
        tvBatchDetail = findViewById(R.id.tvBatchDetail);
        tvTaxDetail = findViewById(R.id.tvTaxDetail);
        tvSchemeDetail = findViewById(R.id.tvSchemeDetail);
    }

    private void receiveIntent() {
        // Without an intent or extras, productID and mProduct are reset to their empty values and
        // no view is filled.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("productID")) {
                productID = getIntent().getExtras().getInt("productID");
            } else {
                productID = -1;
            }

            if (getIntent().getExtras().containsKey("product")) {
                // The extra must be a SalesInvoiceTrans; any other Serializable type throws
                // ClassCastException here.
                mProduct = (SalesInvoiceTrans) getIntent().getExtras().getSerializable("product");
                if (mProduct != null) {
                    // The emptiness check uses the untrimmed name, so a name of only spaces passes
                    // and is shown as empty text; a null or empty name keeps the layout text.
                    if (mProduct.getProductName() != null && !mProduct.getProductName().equalsIgnoreCase("")) {
                        tvProductValue.setText(mProduct.getProductName().trim());
                    }
                    if (mProduct.getPackTypesName() != null && !mProduct.getPackTypesName().equalsIgnoreCase("")) {
                        tvPackTypeValue.setText(mProduct.getPackTypesName().trim());
                    }
                    if (mProduct.getPackSize() != null) {
                        tvPackSizeValue.setText(String.valueOf(mProduct.getPackSize()));
                    }
                    if (mProduct.getMRP() != null) {
                        // Money is shown as the rupee sign plus two decimals, e.g. 45.5 becomes "₹
                        // 45.50"; String.format uses the default locale, so the decimal separator
                        // follows the device setting.
                        tvMRPValue.setText("\u20B9 " + String.format("%.2f", mProduct.getMRP()));
                    }
                    if (mProduct.getInvoiceQty() != null) {
                        // Quantity uses the same two-decimal format but without a currency sign.
                        tvQty.setText(String.valueOf(String.format("%.2f", mProduct.getInvoiceQty())));
                    }
                    if (mProduct.getProductAmount() != null) {
                        tvAmountValue.setText("\u20B9 " + String.format("%.2f", mProduct.getProductAmount()));
                    }
                    // getMargin() is read without a null check, so the product must carry a margin
                    // object or this line throws NullPointerException.
                    if (mProduct.getMargin().getRetailerPercentage() != null) {
                        // When the GST retailer percentage is present it is added to the retailer
                        // percentage, e.g. 10 and 2.5 give "12.50 %"; otherwise only the retailer
                        // percentage is shown.
                        if (mProduct.getMargin().getGSTRetailerPercentage() != null) {
                            tvTradeDiscountPercentageValue.setText(String.format("%.2f",
                                    (mProduct.getMargin().getRetailerPercentage()
                                            + mProduct.getMargin().getGSTRetailerPercentage()))
                                    + " %");
                        } else {
                            tvTradeDiscountPercentageValue.setText(String.format("%.2f",
                                    mProduct.getMargin().getRetailerPercentage()) + " %");
                        }
                    }
                    if (mProduct.getTD() != null) {
                        tvTradeDiscountAmountValue.setText("\u20B9 " + String.format("%.2f", mProduct.getTD()));
                    }
                    if (mProduct.getTAXDisc() != null) {
                        tvTaxDiscountValue.setText("\u20B9 " + String.format("%.2f", mProduct.getTAXDisc()));
                    }
                    if (mProduct.getTaxable() != null) {
                        tvTaxableValue.setText("\u20B9 " + String.format("%.2f", mProduct.getTaxable()));
                    }
                    // Each list section follows one pattern: a two-column grid with a fresh
                    // adapter when the list has items, otherwise both the heading and the grid are
                    // hidden.
                    if (mProduct.getTaxes() != null
                            && mProduct.getTaxes().size() > 0) {
                        rvTax.setLayoutManager(new GridLayoutManager(mActivity, 2));
                        rvTax.setItemAnimator(new DefaultItemAnimator());
                        // The raw ArrayList cast needs the list returned by getTaxes to be an
                        // ArrayList at runtime; the same holds for the scheme and batch lists
                        // below.
                        TaxAdapter mTaxAdapter = new TaxAdapter((ArrayList) mProduct.getTaxes());
                        rvTax.setAdapter(mTaxAdapter);
                        mTaxAdapter.notifyDataSetChanged();
                        tvTaxDetail.setVisibility(View.VISIBLE);
                        rvTax.setVisibility(View.VISIBLE);
                    } else {
                        tvTaxDetail.setVisibility(View.GONE);
                        rvTax.setVisibility(View.GONE);
                    }
                    if (mProduct.getSchemes() != null
                            && mProduct.getSchemes().size() > 0) {
                        rvScheme.setLayoutManager(new GridLayoutManager(mActivity, 2));
                        rvScheme.setItemAnimator(new DefaultItemAnimator());
                        SchemeAdapter mSchemeAdapter = new SchemeAdapter((ArrayList) mProduct.getSchemes());
                        rvScheme.setAdapter(mSchemeAdapter);
                        mSchemeAdapter.notifyDataSetChanged();
                        tvSchemeDetail.setVisibility(View.VISIBLE);
                        rvScheme.setVisibility(View.VISIBLE);
                    } else {
                        tvSchemeDetail.setVisibility(View.GONE);
                        rvScheme.setVisibility(View.GONE);
                    }
                    if (mProduct.getBatchs() != null
                            && mProduct.getBatchs().size() > 0) {
                        rvBatch.setLayoutManager(new GridLayoutManager(mActivity, 2));
                        rvBatch.setItemAnimator(new DefaultItemAnimator());
                        BatchAdapter mBatchAdapter = new BatchAdapter((ArrayList) mProduct.getBatchs());
                        rvBatch.setAdapter(mBatchAdapter);
                        mBatchAdapter.notifyDataSetChanged();
                        tvBatchDetail.setVisibility(View.VISIBLE);
                        rvBatch.setVisibility(View.VISIBLE);
                    } else {
                        tvBatchDetail.setVisibility(View.GONE);
                        rvBatch.setVisibility(View.GONE);
                    }

                    // Batches appear both in the grid above and in this spinner; the spinner is
                    // hidden only when there are no batches.
                    if (mProduct.getBatchs() != null
                            && mProduct.getBatchs().size() > 0) {
                        BatchSpinnerListAdapter batchSpinnerListAdapter = new BatchSpinnerListAdapter(mActivity,
                                (ArrayList) mProduct.getBatchs());
                        spnBatch.setAdapter(batchSpinnerListAdapter);
                        batchSpinnerListAdapter.notifyDataSetChanged();
                    } else {
                        spnBatch.setVisibility(View.GONE);
                    }
                }
            } else {
                // A missing product extra leaves every field with its layout text.
                mProduct = null;
            }
        } else {
            productID = -1;
            mProduct = null;
        }
    }

    /**
     * Spinner adapter showing one row per batch with its batch number; BaseAdapter implements the
     * SpinnerAdapter interface that Spinner needs.
     */
    private class BatchSpinnerListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ArrayList<Batch> mBatches;

        private BatchSpinnerListAdapter(Context context, ArrayList<Batch> mBatches) {
            this.mBatches = mBatches;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null or empty list yields zero rows, so the spinner requests no items.
            if (mBatches != null && mBatches.size() > 0) {
                return mBatches.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return mBatches.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just list positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyViewHolder mViewHolder;
            // A new row is inflated only when none is passed in for reuse, and its text view is
            // cached in a holder stored as the view's tag.
            if (convertView == null) {
                // Inflating with a null parent means layout parameters on the row's root element
                // are not applied.
                convertView = inflater.inflate(R.layout.batch_list_item, null);
                mViewHolder = new MyViewHolder();

                mViewHolder.tvName = convertView.findViewById(R.id.tvName);

                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (MyViewHolder) convertView.getTag();
            }

            if (mBatches != null && mBatches.get(position) != null) {
                // With a null or empty batch number the text is left unchanged, so a recycled row
                // keeps its earlier text.
                if (mBatches.get(position).getBatchNo() != null && !mBatches.get(position).getBatchNo().equalsIgnoreCase("")) {
                    mViewHolder.tvName.setText(mBatches.get(position).getBatchNo());
                }
            }

            return convertView;
        }

        /**
         * Holds the row's text view so reused rows skip findViewById.
         */
        private class MyViewHolder {
            TextView tvName;
        }
    }
}
