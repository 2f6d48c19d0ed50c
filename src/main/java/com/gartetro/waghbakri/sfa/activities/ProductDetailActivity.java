/*
 * Shows one product's details. onCreate reads a productId from the launching Intent and, when the
 * device is online, starts ProductDetailBGProcessing, which calls the product-detail endpoint off
 * the main thread. A response code of 1 passes the result to DatabaseProcessing. That task writes
 * it through utils.updateProductInDB, then reads the ProductMaster, ProductTaxes and ProductPrices
 * rows for productId back into the text views and into two three-column grids driven by TaxAdapter
 * and PriceAdapter. A response code of -1 clears the session and restarts at LoginActivity, and
 * every other outcome shows a toast. Both tasks read the shared productId field, so it must be set
 * before the first task starts.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.content.Intent;
import android.os.AsyncTask;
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.pojo.Price;
import com.gartetro.waghbakri.sfa.pojo.ProductDetailPojo;
import com.gartetro.waghbakri.sfa.pojo.Tax;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Keeps view references and the parsed tax and price lists as fields so that the nested task and
 * adapter classes, being inner classes, can reach them directly.
 */
public class ProductDetailActivity extends AppCompatActivity implements Constants {
    /**
     * Set to this in onCreate and used by the inner classes as the Context for loaders, toasts,
     * intents and Picasso.
     */
    private ProductDetailActivity mActivity;
    /**
     * Holds the fetch task while it runs; onPostExecute resets it to null after handling the
     * response.
     */
    private ProductDetailBGProcessing productDetailBGProcessing;
    /**
     * -1 means no id arrived in the Intent, and in that case no fetch is started.
     */
    private int productId = -1;
    private Utils utils;
    private TaxAdapter taxAdapter;
    private PriceAdapter priceAdapter;

    /**
     * Both lists stay null until DatabaseProcessing finds rows for the product, and an adapter is
     * attached only when its list is non-empty.
     */
    private ArrayList<Price> priceList = null;
    private ArrayList<Tax> taxList = null;

    private Toolbar toolbar;
    private ImageView ivBack;
    private ImageView ivProductImage;

    /**
     * These two views are toggled as a pair: the scroll view shows when a ProductMaster row
     * exists, and the label shows otherwise.
     */
    private ScrollView scrollView;
    private TextView tvNoDataFound;

    private TextView tvProductValue;
    private TextView tvWBERPCodeValue;
    private TextView tvHSNCodeValue;
    private TextView tvShortDescriptionValue;
    private TextView tvDescriptionValue;
    private TextView tvUnitValue;
    private TextView tvBrandValue;
    private TextView tvPackTypeValue;
    private TextView tvPackUnitValue;
    private TextView tvPackSizeValue;
    private TextView tvPackSizeNameValue;
    private TextView tvRemarksValue;
    private TextView tvTaxExemptValue;
    private TextView tvGroupValue;
    private TextView tvPackGroupValue;
    private TextView tvMarketSegmentValue;
    private TextView tvProductCategoryValue;
    private TextView tvProductRegionValue;
    private TextView tvProductBrandValue;
    private TextView tvVarietyValue;
    private TextView tvProductVariantValue;
    private TextView tvTaxEffectiveDateValue;
    private TextView tvPriceEffectiveDateValue;

    /**
     * Each grid is given its own GridLayoutManager once local data has been read.
     */
    private RecyclerView rvTax;
    private RecyclerView rvPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_product_detail);
        mActivity = this;
        utils = new Utils();

        // Must run before setSupportActionBar, because the toolbar field is null until findViews
        // assigns it.
        findViews();

        setSupportActionBar(toolbar);

        // The permission prompt is only triggered while the global WBTea flag says some permission
        // is still missing.
        if (!WBTea.allPermissionGranted) {
            utils.checkForPermission(mActivity);
        }

        // Runs after utils is created, because receiveIntent calls utils.isConnectingToInternet.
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
        ivProductImage = findViewById(R.id.ivProductImage);
        scrollView = findViewById(R.id.scrollView);
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        // The "no data" label gets its text here, so it is ready whenever DatabaseProcessing finds
        // no ProductMaster row.
        tvNoDataFound.setText(getString(R.string.lbl_no_product_detail_found));
        tvProductValue = findViewById(R.id.tvProductValue);
        tvWBERPCodeValue = findViewById(R.id.tvWBERPCodeValue);
        tvHSNCodeValue = findViewById(R.id.tvHSNCodeValue);
        tvShortDescriptionValue = findViewById(R.id.tvShortDescriptionValue);
        tvDescriptionValue = findViewById(R.id.tvDescriptionValue);
        tvUnitValue = findViewById(R.id.tvUnitValue);
        tvBrandValue = findViewById(R.id.tvBrandValue);
        tvPackTypeValue = findViewById(R.id.tvPackTypeValue);
        tvPackUnitValue = findViewById(R.id.tvPackUnitValue);
        tvPackSizeValue = findViewById(R.id.tvPackSizeValue);
        tvPackSizeNameValue = findViewById(R.id.tvPackSizeNameValue);
        tvRemarksValue = findViewById(R.id.tvRemarksValue);
        tvTaxExemptValue = findViewById(R.id.tvTaxExemptValue);
        tvGroupValue = findViewById(R.id.tvGroupValue);
        tvPackGroupValue = findViewById(R.id.tvPackGroupValue);
        tvMarketSegmentValue = findViewById(R.id.tvMarketSegmentValue);
        tvProductCategoryValue = findViewById(R.id.tvProductCategoryValue);
        tvProductRegionValue = findViewById(R.id.tvProductRegionValue);
        tvProductBrandValue = findViewById(R.id.tvProductBrandValue);
        tvVarietyValue = findViewById(R.id.tvVarietyValue);
        tvProductVariantValue = findViewById(R.id.tvProductVariantValue);
        tvTaxEffectiveDateValue = findViewById(R.id.tvTaxEffectiveDateValue);
        tvPriceEffectiveDateValue = findViewById(R.id.tvPriceEffectiveDateValue);
        rvTax = findViewById(R.id.rvTax);
        rvPrice = findViewById(R.id.rvPrice);
    }

    /**
     * With extras {"productId": 42} and a connection, a fetch for 42 starts. If the device is
     * offline, only a toast appears and nothing retries. If the key or the extras are missing,
     * productId becomes -1 and no request is made.
     */
    private void receiveIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("productId")) {
                productId = getIntent().getExtras().getInt("productId");

                if (utils.isConnectingToInternet(mActivity)) {
                    productDetailBGProcessing = new ProductDetailBGProcessing();
                    productDetailBGProcessing.execute();
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                }

            } else {
                productId = -1;
            }
        } else {
            productId = -1;
        }
    }

    /**
     * Binds each Tax to a grid_item_tax cell, showing the tax name and its percentage.
     */
    public class TaxAdapter extends RecyclerView.Adapter<TaxAdapter.MyViewHolder> {


        private ArrayList<Tax> taxes;

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;
            TextView tvValue;

            MyViewHolder(View view) {
                super(view);
                tvName = view.findViewById(R.id.tvName);
                tvValue = view.findViewById(R.id.tvValue);
            }
        }

        /**
         * Private, so only this activity builds the adapter, always from the taxList it has just
         * filled.
         */
        private TaxAdapter(ArrayList<Tax> taxes) {
            this.taxes = taxes;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.grid_item_tax, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            Tax tax = taxes.get(position);
            // A null name or percentage skips setText, so that cell keeps whatever text its holder
            // already had.
            if (tax != null) {
                if (tax.getTaxName() != null) {
                    holder.tvName.setText(tax.getTaxName());
                }
                if (tax.getTaxPercentage() != null) {
                    // Formats with two decimals and appends a percent sign: 18.0 becomes "18.00
                    // %". String.format uses the default locale, so the decimal separator follows
                    // the device setting.
                    holder.tvValue.setText(String.format("%.2f", tax.getTaxPercentage()) + " %");
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list reports zero items, so the grid renders empty instead of failing.
            if (taxes != null)
                return taxes.size();
            else
                return 0;
        }

        @Override
        public long getItemId(int position) {
            // Item ids are simply the adapter positions.
            return position;
        }
    }

    /**
     * Binds each Price to the same grid_item_tax cell layout that taxes use, showing the price
     * list name and the price.
     */
    public class PriceAdapter extends RecyclerView.Adapter<PriceAdapter.MyViewHolder> {


        private ArrayList<Price> prices;

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;
            TextView tvValue;

            MyViewHolder(View view) {
                super(view);
                tvName = view.findViewById(R.id.tvName);
                tvValue = view.findViewById(R.id.tvValue);
            }
        }

        private PriceAdapter(ArrayList<Price> prices) {
            this.prices = prices;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Reuses the tax cell layout, so price cells have the same tvName and tvValue views.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.grid_item_tax, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Reads the activity's priceList field rather than the prices field. The adapter is
            // constructed from priceList, so both refer to the same list as long as that field is
            // not reassigned.
            Price price = priceList.get(position);
            if (price != null) {
                if (price.getPriceListName() != null) {
                    holder.tvName.setText(price.getPriceListName());
                }
                if (price.getPrice() != null) {
                    // Two decimals without a unit: 125.5 becomes "125.50".
                    holder.tvValue.setText(String.format("%.2f", price.getPrice()));
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list yields zero items.
            if (prices != null)
                return prices.size();
            else
                return 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * onPreExecute runs on the UI thread, shows a non-cancelable loader and builds the Retrofit
     * call. doInBackground runs that call synchronously. onPostExecute branches on the server's
     * response code back on the UI thread.
     */
    private class ProductDetailBGProcessing extends AsyncTask<Void, Void, ProductDetailPojo> {
        Call<ProductDetailPojo> callProductDetail;
        private CustomLoaderDialog mCustomLoaderDialog;

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);

            // The call is built on the UI thread from the enterprise code resource, the stored
            // session token and secret key, productId and the mobile label. productId must already
            // be set by receiveIntent.
            callProductDetail = RetrofitClient.getApiEndPoint().productDetail(getString(R.string.lbl_enterprise_code_value)
                    , SessionManager.getToken()
                    , SessionManager.getSecretKey()
                    , productId
                    , getString(R.string.lbl_mobile));
        }

        @Override
        protected ProductDetailPojo doInBackground(Void... voids) {
            ProductDetailPojo productDetailPojo = null;
            try {
                // execute() blocks, which is acceptable because this runs on the background
                // thread. Retrofit's body() is null for a non-success HTTP status, and that null
                // falls through to the "no response" toast.
                Response<ProductDetailPojo> response = callProductDetail.execute();
                productDetailPojo = response.body();

            } catch (IOException e) {
                e.printStackTrace();
            }
            return productDetailPojo;
        }

        @Override
        protected void onPostExecute(ProductDetailPojo productDetailPojo) {
            // A missing body, a missing message or a missing response code each end in the same
            // "no response from server" toast.
            if (productDetailPojo != null) {
                if (productDetailPojo.getMessage() != null) {
                    if (productDetailPojo.getMessage().getResponseCode() != null) {
                        // The code is a boxed value already checked for null, so comparing it with
                        // an int unboxes it safely.
                        if (productDetailPojo.getMessage().getResponseCode() == 1) {
                            // Code 1: DatabaseProcessing shows its own loader, and this task's
                            // loader is hidden just below.
                            new DatabaseProcessing(productDetailPojo).execute();
                        } else if (productDetailPojo.getMessage().getResponseCode() == -1) {
                            // Code -1: the server's message is shown, the session is cleared, and
                            // LoginActivity starts with NEW_TASK and CLEAR_TASK so the existing
                            // back stack is dropped before this screen finishes.
                            Toast.showShortToast(mActivity, productDetailPojo.getMessage().getResponseMessage());
                            utils.clearSession();

                            Intent intent = new Intent(mActivity, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            mActivity.finish();
                        } else {
                            // Any other code only shows the server's message, and the screen keeps
                            // its layout defaults.
                            Toast.showShortToast(mActivity, productDetailPojo.getMessage().getResponseMessage());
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
            // Runs for every outcome, and the loader is hidden last whichever branch was taken.
            productDetailBGProcessing = null;
            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.hide();
            }
        }
    }

    // Stores the fetched product locally, then fills the screen from the local tables.
    private class DatabaseProcessing extends AsyncTask<Void, Void, ProductDetailPojo> {
        /**
         * The response to persist, handed over by ProductDetailBGProcessing.
         */
        ProductDetailPojo productDetailPojo;
        private CustomLoaderDialog mCustomLoaderDialog;

        private DatabaseProcessing(ProductDetailPojo productDetailPojo) {
            this.productDetailPojo = productDetailPojo;
        }

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
        }

        @Override
        protected ProductDetailPojo doInBackground(Void... voids) {
            // The database write happens off the UI thread; the task returns null because the
            // screen is refilled from the tables, not from the response object.
            utils.updateProductInDB(productDetailPojo);
            return null;
        }

        @Override
        protected void onPostExecute(ProductDetailPojo productDetailPojo) {
            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.hide();
            }

            DataHolder productMasterDataHolder;
            DataHolder productTaxDataHolder;
            DataHolder productPriceDataHolder;
            // The id is quoted into the query text: productId 42 gives WHERE ProductID = '42'.
            String query = "SELECT * FROM ProductMaster WHERE ProductID = '" + productId + "'";
            productMasterDataHolder = WBTea.mDBAdapter.read(query);

            query = "SELECT * FROM ProductTaxes WHERE ProductID = '" + productId + "'";
            productTaxDataHolder = WBTea.mDBAdapter.read(query);

            query = "SELECT * FROM ProductPrices WHERE ProductID = '" + productId + "'";
            productPriceDataHolder = WBTea.mDBAdapter.read(query);

            // Only the first ProductMaster row is used; further matches are ignored.
            if (productMasterDataHolder != null && productMasterDataHolder.getmRow().size() > 0) {
                scrollView.setVisibility(View.VISIBLE);
                tvNoDataFound.setVisibility(View.GONE);

                // PRODUCT_DESCRIPTION fills both the product field and the description field.
                tvProductValue.setText(productMasterDataHolder.getmRow().get(0).get("PRODUCT_DESCRIPTION"));
                tvWBERPCodeValue.setText(productMasterDataHolder.getmRow().get(0).get("PID"));
                tvHSNCodeValue.setText(productMasterDataHolder.getmRow().get(0).get("HSNCode"));
                tvShortDescriptionValue.setText(productMasterDataHolder.getmRow().get(0).get("ProductShortDescription"));
                tvDescriptionValue.setText(productMasterDataHolder.getmRow().get(0).get("PRODUCT_DESCRIPTION"));
                tvUnitValue.setText(productMasterDataHolder.getmRow().get(0).get("ProductUnitName"));
                tvBrandValue.setText(productMasterDataHolder.getmRow().get(0).get("ProductBrandName"));
                tvPackTypeValue.setText(productMasterDataHolder.getmRow().get(0).get("PackTypesName"));
                tvPackUnitValue.setText(productMasterDataHolder.getmRow().get(0).get("PackUnitName"));
                tvPackSizeValue.setText(productMasterDataHolder.getmRow().get(0).get("PackSize"));
                tvPackSizeNameValue.setText(productMasterDataHolder.getmRow().get(0).get("PackSizeName"));
                tvRemarksValue.setText(productMasterDataHolder.getmRow().get(0).get("Remarks"));

                // The match ignores case, so "TRUE" or "true" gives Yes, "false" gives No, and an
                // empty or any other value leaves the field blank.
                if (!productMasterDataHolder.getmRow().get(0).get("IsTaxExempt").equalsIgnoreCase("")) {
                    if (productMasterDataHolder.getmRow().get(0).get("IsTaxExempt").equalsIgnoreCase("true")) {
                        tvTaxExemptValue.setText("Yes");
                    } else if (productMasterDataHolder.getmRow().get(0).get("IsTaxExempt").equalsIgnoreCase("false")) {
                        tvTaxExemptValue.setText("No");
                    } else {
                        tvTaxExemptValue.setText("");
                    }
                } else {
                    tvTaxExemptValue.setText("");
                }

                tvGroupValue.setText(productMasterDataHolder.getmRow().get(0).get("ProductGroupName"));
                tvPackGroupValue.setText(productMasterDataHolder.getmRow().get(0).get("PackGroupName"));
                tvMarketSegmentValue.setText(productMasterDataHolder.getmRow().get(0).get("MarketSegmentsName"));
                tvProductCategoryValue.setText(productMasterDataHolder.getmRow().get(0).get("ProductCategoryName"));
                tvProductRegionValue.setText(productMasterDataHolder.getmRow().get(0).get("ProductRegionName"));
                tvProductBrandValue.setText(productMasterDataHolder.getmRow().get(0).get("ProductBrandName"));
                tvVarietyValue.setText(productMasterDataHolder.getmRow().get(0).get("ProductVarietyName"));
                tvProductVariantValue.setText(productMasterDataHolder.getmRow().get(0).get("ProductVariantName"));
                tvTaxEffectiveDateValue.setText(productMasterDataHolder.getmRow().get(0).get("TaxEffectiveDate"));
                tvPriceEffectiveDateValue.setText(productMasterDataHolder.getmRow().get(0).get("PriceListEffectiveDate"));

                // The image loads only when the column is non-blank. Spaces are encoded for the
                // URL, so "tea pack.png" becomes "tea%20pack.png", and Picasso fills the view
                // asynchronously.
                if (productMasterDataHolder.getmRow().get(0).get("ProductImage") != null &&
                        !productMasterDataHolder.getmRow().get(0).get("ProductImage").trim().equalsIgnoreCase("")) {
                    Picasso.with(mActivity).load(productMasterDataHolder.getmRow().get(0).get("ProductImage").replaceAll(" ", "%20")).into(ivProductImage);
                }

                // Each tax row becomes a Tax object. An empty numeric column falls back to -1 for
                // ids, 0.0 for amounts and percentages, and false for IsApplied. A non-empty value
                // that does not parse throws a NumberFormatException here on the UI thread.
                if (productTaxDataHolder != null && productTaxDataHolder.getmRow().size() > 0) {
                    taxList = new ArrayList<>();
                    Tax tax;
                    for (int i = 0; i < productTaxDataHolder.getmRow().size(); i++) {
                        tax = new Tax();

                        tax.setProductTaxId(productTaxDataHolder.getmRow().get(i).get("ProductTaxID"));
                        if (!productTaxDataHolder.getmRow().get(i).get("ProductID").equalsIgnoreCase("")) {
                            tax.setProductId(Integer.parseInt(productTaxDataHolder.getmRow().get(i).get("ProductID")));
                        } else {
                            tax.setProductId(-1);
                        }
                        if (!productTaxDataHolder.getmRow().get(i).get("TaxID").equalsIgnoreCase("")) {
                            tax.setTaxId(Integer.parseInt(productTaxDataHolder.getmRow().get(i).get("TaxID")));
                        } else {
                            tax.setTaxId(-1);
                        }
                        tax.setTaxName(productTaxDataHolder.getmRow().get(i).get("TaxName"));
                        if (!productTaxDataHolder.getmRow().get(i).get("TaxPercentage").equalsIgnoreCase("")) {
                            tax.setTaxPercentage(Double.parseDouble(productTaxDataHolder.getmRow().get(i).get("TaxPercentage")));
                        } else {
                            tax.setTaxPercentage(0.0);
                        }
                        if (!productTaxDataHolder.getmRow().get(i).get("TaxAmount").equalsIgnoreCase("")) {
                            tax.setTaxAmount(Double.parseDouble(productTaxDataHolder.getmRow().get(i).get("TaxAmount")));
                        } else {
                            tax.setTaxAmount(0.0);
                        }

                        if (!productTaxDataHolder.getmRow().get(i).get("IsApplied").equalsIgnoreCase("")) {
                            // Boolean.parseBoolean returns true only for "true", ignoring case;
                            // any other text gives false.
                            tax.setIsApplied(Boolean.parseBoolean(productTaxDataHolder.getmRow().get(i).get("IsApplied")));
                        } else {
                            tax.setIsApplied(false);
                        }
                        tax.setEffectiveDate(productTaxDataHolder.getmRow().get(i).get("TaxEffectiveDate"));

                        taxList.add(tax);
                    }
                }

                // Price rows follow the same pattern: an empty Price gives 0.0, an empty ProductID
                // gives -1, and the id and name columns are copied as strings.
                if (productPriceDataHolder != null && productPriceDataHolder.getmRow().size() > 0) {
                    priceList = new ArrayList<>();
                    Price price;
                    for (int i = 0; i < productPriceDataHolder.getmRow().size(); i++) {
                        price = new Price();

                        price.setProductPriceListId(productPriceDataHolder.getmRow().get(i).get("ProductPriceListID"));
                        price.setPriceListId(productPriceDataHolder.getmRow().get(i).get("PriceListID"));
                        price.setPriceListName(productPriceDataHolder.getmRow().get(i).get("PriceListName"));

                        if (!productPriceDataHolder.getmRow().get(i).get("Price").equalsIgnoreCase("")) {
                            price.setPrice(Double.parseDouble(productPriceDataHolder.getmRow().get(i).get("Price")));
                        } else {
                            price.setPrice(0.0);
                        }

                        if (!productPriceDataHolder.getmRow().get(i).get("ProductID").equalsIgnoreCase("")) {
                            price.setProductId(Integer.parseInt(productPriceDataHolder.getmRow().get(i).get("ProductID")));
                        } else {
                            price.setProductId(-1);
                        }

                        price.setEffectiveDate(productPriceDataHolder.getmRow().get(i).get("TaxEffectiveDate"));

                        priceList.add(price);
                    }
                }

                // Each RecyclerView needs its own LayoutManager instance, because one manager
                // cannot be attached to two views, so a second one is created for rvPrice.
                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(mActivity, 3);
                rvTax.setLayoutManager(mLayoutManager);
                rvTax.setItemAnimator(new DefaultItemAnimator());

                mLayoutManager = new GridLayoutManager(mActivity, 3);
                rvPrice.setLayoutManager(mLayoutManager);
                rvPrice.setItemAnimator(new DefaultItemAnimator());

                // A grid with no rows gets no adapter and stays empty.
                if (taxList != null && taxList.size() > 0) {
                    taxAdapter = new TaxAdapter(taxList);
                    rvTax.setAdapter(taxAdapter);
                }

                if (priceList != null && priceList.size() > 0) {
                    priceAdapter = new PriceAdapter(priceList);
                    rvPrice.setAdapter(priceAdapter);
                }
            } else {
                // With no ProductMaster row, for example when the write stored nothing for this
                // id, only the "no product detail" label is shown.
                scrollView.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);
            }
        }
    }
}
