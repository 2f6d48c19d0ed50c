/*
 * Shows the product catalogue as a two-column grid that can be searched and refreshed by pulling
 * down. After the view is created, a short delayed task checks the local ProductMaster table. If
 * it holds rows, the full table is read on a background thread into productList. If it is empty,
 * the product list is fetched from the server, saved to the table, and then read back the same
 * way. productList always holds every loaded product, while filteredProductList holds what the
 * adapter shows; the search filter swaps the second list, and item clicks index into it.
 */
package com.gartetro.waghbakri.sfa.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.picasso.Picasso;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.custom.RecyclerTouchListener;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.activities.ProductDetailActivity;
import com.gartetro.waghbakri.sfa.pojo.Product;
import com.gartetro.waghbakri.sfa.pojo.ProductListPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosted only by LandingPageActivity, which it needs for starting activities, its drawer and
 * replaceHome; it also listens for swipe-refresh gestures.
 */
public class ProductCatalogFragment extends Fragment implements Constants, SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View viewSearch;
    private EditText edtSearch;
    private RecyclerView listProducts;
    private TextView tvNoDataFound;

    private LandingPageActivity mActivity;
    private Utils utils;

    private ProductsHolderProcessing mProductsHolderProcessing;
    private ProductsInsertProcessing mProductsInsertProcessing;

    /**
     * Every product read from ProductMaster; it is rebuilt on each database load and is the source
     * the search filter scans.
     */
    private ArrayList<Product> productList = null;
    /**
     * The list the adapter shows, either productList itself or a filtered copy; click positions
     * are looked up here so they match the visible grid.
     */
    private ArrayList<Product> filteredProductList = null;

    /**
     * Stays null until the first successful database load, so search input typed before then is
     * ignored.
     */
    private ProductListAdapter productListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses a shared list layout whose empty-state text and search hint are set for products in
        // findViews.
        View rootView = inflater.inflate(R.layout.fragment_common_list, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast throws ClassCastException if the fragment is placed in any other activity.
        mActivity = (LandingPageActivity) getActivity();
        utils = new Utils();

        findViews(view);

        // Starts the load path: after a 300 ms background wait, getProductListFromDatabase runs on
        // the main thread.
        new ProductListFragmentProcessing().execute();

        edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (productListAdapter != null) {
                    // Filtering runs asynchronously through the adapter's ProductFilter; an empty
                    // string restores the full list.
                    productListAdapter.getFilter().filter(s.toString());
                }
                // The right-hand icon becomes a delete icon while there is text, which the touch
                // listener below treats as the clear button.
                if (s.length() > 0) {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_delete, 0);
                } else {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Tapping the right-hand drawable clears the search text
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables is the right-hand drawable (the order is
                    // left, top, right, bottom).
                    if (edtSearch.getCompoundDrawables()[2] != null) {
                        // Checks whether the tap lands on the right drawable; for a 600 px wide
                        // field, a 48 px icon and 20 px left compound padding, taps at x >= 532
                        // clear the text.
                        if (event.getX() >= (edtSearch.getRight() - edtSearch.getLeft() - edtSearch.getCompoundDrawables()[2].getBounds().width() - edtSearch.getCompoundPaddingLeft())) {
                            edtSearch.setText("");
                        }
                    }
                }
                // Returning false lets the EditText still handle the touch, so the cursor and
                // keyboard behave normally.
                return false;
            }
        });

        listProducts.addOnItemTouchListener(new RecyclerTouchListener(mActivity, listProducts, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Guards against clicks on an empty list; the position refers to the currently
                // filtered list, not productList.
                if (filteredProductList != null && filteredProductList.size() > 0) {
                    Intent intent = new Intent(mActivity, ProductDetailActivity.class);
                    // ProductDetailActivity receives the product id, plus a "from" extra set to
                    // the view label.
                    intent.putExtra("productId", filteredProductList.get(position).getProductId());
                    intent.putExtra("from", WBTea.res.getString(R.string.lbl_view));
                    mActivity.startActivity(intent);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();

        // The root view must be focusable and focused to receive key events; this is redone on
        // each resume because focus can move away.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only ACTION_UP of the back key is consumed: it closes an open start drawer
                // first, otherwise it returns to the home screen. ACTION_DOWN returns false.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mActivity.drawerLayout.isDrawerOpen(Gravity.START)) {
                        mActivity.drawerLayout.closeDrawer(Gravity.START);
                        return true;
                    } else {
                        mActivity.replaceHome();
                        return true;
                    }
                } else {
                    return false;
                }
            }
        });
    }

    private void findViews(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.layoutSwipeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Sets the four colours the refresh spinner cycles through.
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red), getResources().getColor(R.color.blue), getResources().getColor(R.color.yellow), getResources().getColor(R.color.greenDark));

        viewSearch = (View) view.findViewById(R.id.viewSearch);
        edtSearch = (EditText) view.findViewById(R.id.edtSearch);
        edtSearch.setHint(WBTea.res.getString(R.string.lbl_product));

        listProducts = (RecyclerView) view.findViewById(R.id.listData);
        tvNoDataFound = (TextView) view.findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_products_found));
    }

    /**
     * Chooses the data source. A LIMIT 1 query serves as a cheap check for whether any product is
     * stored. Stored rows are loaded in the background; otherwise the server is called when
     * online, and when offline the empty-state text is shown and the search bar and grid are
     * hidden.
     */
    private void getProductListFromDatabase() {
        String strQuery = "SELECT * FROM ProductMaster LIMIT 1";
        DataHolder mHolder = WBTea.mDBAdapter.read(strQuery);
        if (mHolder != null && mHolder.getmRow() != null && mHolder.getmRow().size() > 0) {
            mProductsHolderProcessing = new ProductsHolderProcessing();
            mProductsHolderProcessing.execute();
        } else {
            if (utils.isConnectingToInternet(mActivity)) {
                productListAPICall();
            } else {
                Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
                tvNoDataFound.setVisibility(View.VISIBLE);
                edtSearch.setVisibility(View.GONE);
                viewSearch.setVisibility(View.GONE);
                listProducts.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRefresh() {
        if (utils.isConnectingToInternet(mActivity)) {
            pullRefreshProductListAPICall();
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
            getProductListFromDatabase();
        }
    }

    /**
     * First-load server fetch, used only when the local table is empty; a blocking loader dialog
     * is shown until a response or failure arrives.
     */
    private void productListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // Passes the enterprise code string, the session token and secret key, the literal 2, an
        // empty string and the mobile label, in that order.
        Call<ProductListPojo> callProductList = RetrofitClient.getApiEndPoint().productList(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), 2, "", WBTea.res.getString(R.string.lbl_mobile));
        callProductList.enqueue(new Callback<ProductListPojo>() {
            @Override
            public void onResponse(Call<ProductListPojo> call, Response<ProductListPojo> response) {
                // The dialog is hidden before any branch runs, so every response path, including
                // unexpected codes, removes it.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            // Response code 1 means success; a non-empty product list is handed to
                            // ProductsInsertProcessing, which saves it and then reloads the grid.
                            // An empty list changes nothing on screen.
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getProducts() != null && response.body().getProducts().size() > 0) {
                                    mProductsInsertProcessing = new ProductsInsertProcessing(response.body().getProducts());
                                    mProductsInsertProcessing.execute();
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            }
                        } else {
                            // A missing response code, message or body all produce the same
                            // generic no-response toast.
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<ProductListPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // Network or conversion failures show the throwable's message as is.
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Same request and response handling as productListAPICall, but progress is shown by the swipe
     * spinner instead of a dialog, so the grid stays usable.
     */
    private void pullRefreshProductListAPICall() {
        mSwipeRefreshLayout.setRefreshing(true);
        Call<ProductListPojo> callProductList = RetrofitClient.getApiEndPoint().productList(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), 2, "", WBTea.res.getString(R.string.lbl_mobile));
        callProductList.enqueue(new Callback<ProductListPojo>() {
            @Override
            public void onResponse(Call<ProductListPojo> call, Response<ProductListPojo> response) {
                // The spinner is stopped before branching so that it never stays on, whatever the
                // response holds.
                mSwipeRefreshLayout.setRefreshing(false);
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getProducts() != null && response.body().getProducts().size() > 0) {
                                    mProductsInsertProcessing = new ProductsInsertProcessing(response.body().getProducts());
                                    mProductsInsertProcessing.execute();
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            }
                        } else {
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<ProductListPojo> call, Throwable t) {
                mSwipeRefreshLayout.setRefreshing(false);
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Runs on the background thread of ProductsHolderProcessing. It replaces productList with a
     * new list built from every row, mapping each column by name onto a Product.
     */
    private void setProductListToArrayList(DataHolder mHolder) {
        productList = new ArrayList<>();
        for (int i = 0; i < mHolder.getmRow().size(); i++) {
            Product product = new Product();
            if (mHolder.getmRow().get(i).get("ProductID") != null) {
                // The column must hold a decimal integer string, otherwise Integer.parseInt throws
                // NumberFormatException; a missing column gives -1.
                product.setProductId(Integer.parseInt(mHolder.getmRow().get(i).get("ProductID")));
            } else {
                product.setProductId(-1);
            }
            if (mHolder.getmRow().get(i).get("PID") != null) {
                product.setPID(mHolder.getmRow().get(i).get("PID"));
            } else {
                // Missing text columns become empty strings, so later calls such as trim and
                // equalsIgnoreCase see a non-null value.
                product.setPID("");
            }
            if (mHolder.getmRow().get(i).get("FG_PRODUCT_GROUP") != null) {
                product.setFGPRODUCTGROUP(mHolder.getmRow().get(i).get("FG_PRODUCT_GROUP"));
            } else {
                product.setFGPRODUCTGROUP("");
            }
            if (mHolder.getmRow().get(i).get("FG_VARIETY") != null) {
                product.setFGVARIETY(mHolder.getmRow().get(i).get("FG_VARIETY"));
            } else {
                product.setFGVARIETY("");
            }
            if (mHolder.getmRow().get(i).get("FG_PSIZE") != null) {
                product.setFGPSIZE(mHolder.getmRow().get(i).get("FG_PSIZE"));
            } else {
                product.setFGPSIZE("");
            }
            if (mHolder.getmRow().get(i).get("FG_PUNIT") != null) {
                product.setFGPUNIT(mHolder.getmRow().get(i).get("FG_PUNIT"));
            } else {
                product.setFGPUNIT("");
            }
            if (mHolder.getmRow().get(i).get("PRODUCTCD") != null) {
                product.setPRODUCTCD(mHolder.getmRow().get(i).get("PRODUCTCD"));
            } else {
                product.setPRODUCTCD("");
            }
            if (mHolder.getmRow().get(i).get("PRODUCT_DESCRIPTION") != null) {
                product.setPRODUCTDESCRIPTION(mHolder.getmRow().get(i).get("PRODUCT_DESCRIPTION"));
            } else {
                product.setPRODUCTDESCRIPTION("");
            }
            if (mHolder.getmRow().get(i).get("HSNCode") != null) {
                product.setHSNCODE(mHolder.getmRow().get(i).get("HSNCode"));
            } else {
                product.setHSNCODE("");
            }
            if (mHolder.getmRow().get(i).get("ProductImage") != null) {
                product.setPhoto(mHolder.getmRow().get(i).get("ProductImage"));
            } else {
                product.setPhoto("");
            }
            if (mHolder.getmRow().get(i).get("ProductUnitID") != null) {
                // Same rule as ProductID: a missing unit id becomes -1.
                product.setUnitId(Integer.parseInt(mHolder.getmRow().get(i).get("ProductUnitID")));
            } else {
                product.setUnitId(-1);
            }
            productList.add(product);
        }
    }

    /**
     * Only delays the first load: it waits 300 ms off the main thread and then calls
     * getProductListFromDatabase on the main thread.
     */
    private class ProductListFragmentProcessing extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                Thread.currentThread();
                Thread.sleep(300);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns true even when the sleep is interrupted, so the load still happens.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            getProductListFromDatabase();
        }
    }

    /**
     * Reads the whole ProductMaster table off the main thread and then builds the grid. Both
     * callers start it only after a LIMIT 1 check found a row, which is what lets onPostExecute
     * use productList.
     */
    private class ProductsHolderProcessing extends AsyncTask<Void, Void, Boolean> {
        private CustomLoaderDialog mCustomLoaderDialog;

        @Override
        protected void onPreExecute() {
            // The dialog is created in onPreExecute because that runs on the main thread.
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            String strQuery = "SELECT * FROM ProductMaster";
            DataHolder mHolder = WBTea.mDBAdapter.read(strQuery);
            // When the read returns no rows, productList keeps its previous value.
            if (mHolder != null && mHolder.getmRow() != null && mHolder.getmRow().size() > 0) {
                setProductListToArrayList(mHolder);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Clears the outer reference once the task has finished.
            mProductsHolderProcessing = null;
            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.hide();
            }
            // The result is always true here; visibility follows from whether productList has any
            // entries.
            if (result) {
                if (productList.size() > 0) {
                    tvNoDataFound.setVisibility(View.GONE);
                    edtSearch.setVisibility(View.VISIBLE);
                    viewSearch.setVisibility(View.VISIBLE);
                    listProducts.setVisibility(View.VISIBLE);
                    // A new layout manager, animator and adapter are set on each load; the adapter
                    // constructor resets filteredProductList to the full productList.
                    GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);
                    listProducts.setLayoutManager(layoutManager);
                    listProducts.setItemAnimator(new DefaultItemAnimator());
                    productListAdapter = new ProductListAdapter(productList);
                    listProducts.setAdapter(productListAdapter);
                    productListAdapter.notifyDataSetChanged();
                } else {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    edtSearch.setVisibility(View.GONE);
                    viewSearch.setVisibility(View.GONE);
                    listProducts.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Saves a product list received from the server into the database off the main thread. It then
     * starts ProductsHolderProcessing so that the grid is rebuilt from the stored rows rather than
     * from the response objects.
     */
    private class ProductsInsertProcessing extends AsyncTask<Void, Void, Boolean> {

        private CustomLoaderDialog mCustomLoaderDialog;
        private List<Product> mProducts;

        private ProductsInsertProcessing(List<Product> products) {
            // The dialog is created in the constructor, which callers invoke on the main thread
            // from Retrofit callbacks.
            this.mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            this.mProducts = products;
        }

        @Override
        protected void onPreExecute() {
            // The show is skipped if the dialog is already visible.
            if (mCustomLoaderDialog != null && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (mProducts != null && mProducts.size() > 0) {
                // Insert work is delegated to Utils; callers already skip empty lists, and this
                // check repeats that guard.
                utils.insertProductsInDB(mProducts);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // Re-checks the table after the insert; if it is still empty, no reload starts and
                // the grid is left as it was.
                String strQuery = "SELECT * FROM ProductMaster LIMIT 1";
                DataHolder mHolder = WBTea.mDBAdapter.read(strQuery);
                if (mHolder != null && mHolder.getmRow() != null && mHolder.getmRow().size() > 0) {
                    mProductsHolderProcessing = new ProductsHolderProcessing();
                    mProductsHolderProcessing.execute();
                }
            }
        }
    }

    /**
     * Binds filteredProductList to grid cells and exposes ProductFilter for the search box. The
     * list it displays is the fragment's field, not a copy held by the adapter.
     */
    public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.MyViewHolder> implements Filterable {

        /**
         * One filter instance is reused for every search so that its results feed the same
         * adapter.
         */
        private ProductFilter mFilter = new ProductFilter();

        class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView ivProductImage;
            TextView tvProductName;

            MyViewHolder(View itemView) {
                super(itemView);
                ivProductImage = (ImageView) itemView.findViewById(R.id.ivProductImage);
                tvProductName = (TextView) itemView.findViewById(R.id.tvProductName);
            }
        }

        private ProductListAdapter(ArrayList<Product> stringArrayList) {
            // Points the shared filteredProductList at the given list; no copy is made here.
            filteredProductList = stringArrayList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_product, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder viewHolder, final int position) {
            // - get element from your dataset at this position
            // - replace the contents of the view with that element

            final Product product = filteredProductList.get(position);
            if (product != null) {

                if (product.getPRODUCTDESCRIPTION() != null && !product.getPRODUCTDESCRIPTION().trim().equalsIgnoreCase("")) {
                    viewHolder.tvProductName.setText(product.getPRODUCTDESCRIPTION().trim());
                }
                // The placeholder is set on every bind before any network load, so a recycled cell
                // does not keep an older product's picture while Picasso loads.
                viewHolder.ivProductImage.setImageResource(R.drawable.no_image);
                if (product.getPhoto() != null && !product.getPhoto().equalsIgnoreCase("")) {
                    // Spaces are percent-encoded before loading, so a photo path "tea pack.png" is
                    // requested as "tea%20pack.png".
                    String productImageUrl = product.getPhoto().replaceAll(" ", "%20");
                    Picasso.with(mActivity).load(productImageUrl).into(viewHolder.ivProductImage);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 both for a null list and for an empty one.
            if (filteredProductList != null && filteredProductList.size() > 0) {
                return filteredProductList.size();
            } else {
                return 0;
            }
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        @Override
        public long getItemId(int position) {
            // Ids are the positions, so an item's id changes whenever filtering changes its
            // position.
            return position;
        }

        /**
         * Filter subclass: performFiltering runs on a worker thread and publishResults on the main
         * thread, so only publishResults swaps the list and notifies the adapter.
         */
        private class ProductFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // A blank query returns null instead of results; publishResults checks the same
                // condition before reading the results.
                if (constraint == null || constraint.toString().trim().equalsIgnoreCase("")) {
                    return null;
                }

                FilterResults filterResults = new FilterResults();
                // Sized to productList so that a query matching every product needs no resizing.
                final List<Product> list = new ArrayList<>(productList.size());
                Product product;

                for (int i = 0; i < productList.size(); i++) {
                    product = productList.get(i);
                    // Case-insensitive substring match on the description only; the query is not
                    // trimmed, so "Gold" matches "Premium GOLD 250g" but " gold" needs a preceding
                    // space.
                    if (("" + product.getPRODUCTDESCRIPTION()).toLowerCase().contains(constraint.toString().toLowerCase())) {
                        list.add(productList.get(i));
                    }
                }

                filterResults.values = list;
                filterResults.count = list.size();

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                // Recomputes the blank check from the constraint, so the null results returned for
                // a blank query are never dereferenced.
                if (constraint == null || constraint.toString().trim().equalsIgnoreCase("")) {
                    // An empty search shows the full list again
                    filteredProductList = productList;
                    productListAdapter.notifyDataSetChanged();
                    return;
                }
                if (filterResults.values != null) {
                    // The cast holds because performFiltering always stores an ArrayList; an empty
                    // match list still replaces the grid contents and shows no cells.
                    filteredProductList = (ArrayList<Product>) filterResults.values;
                    productListAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
