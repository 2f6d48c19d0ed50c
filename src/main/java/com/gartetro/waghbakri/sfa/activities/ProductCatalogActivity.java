/*
 * Shows the products stored in the local ProductMaster table as a two-column grid, lets the user
 * narrow them by description, and returns the tapped product to the calling screen as an activity
 * result. After a 300 ms delay, loading checks whether the table has any row. If it does, a
 * background task reads every row into productList and builds the adapter. If the table is empty
 * and the device is online, the product list is fetched from the server, written to the table, and
 * then loaded the same way. productList holds everything loaded, while filteredProductList is what
 * the grid binds and what a tap indexes into.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.picasso.Picasso;
import com.gartetro.waghbakri.R;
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
import com.gartetro.waghbakri.sfa.pojo.Product;
import com.gartetro.waghbakri.sfa.pojo.ProductDropdown;
import com.gartetro.waghbakri.sfa.pojo.ProductListPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the swipe-refresh listener in findViews, so a pull-down gesture calls
 * onRefresh.
 */
public class ProductCatalogActivity extends AppCompatActivity implements Constants, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds this activity so that anonymous callbacks and inner tasks can use it as a Context
     * without qualifying this.
     */
    private ProductCatalogActivity mActivity;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private Toolbar toolbar;
    private ImageView ivBack;
    private EditText edtSearch;
    private View viewSearch;
    private RecyclerView listProducts;
    private TextView tvNoDataFound;

    private ProductListAdapter productListAdapter;
    /**
     * Full list built from ProductMaster rows. It stays null until the first database load
     * finishes, and the search filter always reads from it.
     */
    private ArrayList<Product> productList = null;
    /**
     * List the grid binds and that item taps index into. The adapter constructor and the filter's
     * publishResults both assign it, so it is either the same object as productList or a filtered
     * subset of it.
     */
    private ArrayList<Product> filteredProductList = null;

    // Async Tasks
    private ProductsHolderProcessing mProductsHolderProcessing;
    /**
     * Each holder task is created anew for every run, because an AsyncTask instance can execute
     * only once.
     */
    private ProductsInsertProcessing mProductsInsertProcessing;

    // Util object
    private Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView; the framework throws if it is
        // called after content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_list);

        mActivity = this;
        utils = new Utils();

        // Must run before the listener setup below, which dereferences edtSearch, listProducts and
        // ivBack.
        findViews();

        // Starts loading indirectly. This task waits briefly off the main thread and then calls
        // getProductListFromDatabase from onPostExecute on the main thread.
        new ProductListFragmentProcessing().execute();

        // The third argument is the right-hand drawable. The touch handler below reads that same
        // slot to detect taps on the icon.
        edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs asynchronously through the adapter's Filter. Until the first load
                // creates the adapter, a keystroke only swaps the icon.
                if (productListAdapter != null) {
                    productListAdapter.getFilter().filter(s.toString());
                }
                // Shows a delete icon while there is text and a search icon when the field is
                // empty, so the right-hand icon doubles as a clear button.
                if(s.length() > 0) {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_delete, 0);
                } else {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Tapping the right-hand drawable clears the search text
        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    if(edtSearch.getCompoundDrawables()[2] != null) {
                        // Width is getRight minus getLeft; subtracting the drawable's width and
                        // the left compound padding gives the x where the icon zone starts. For
                        // example, with width 600, drawable 48 and padding 20, the threshold is
                        // 532, so a release at x=540 clears the text.
                        if (event.getX() >= (edtSearch.getRight() - edtSearch.getLeft() - edtSearch.getCompoundDrawables()[2].getBounds().width() - edtSearch.getCompoundPaddingLeft())) {
                            edtSearch.setText("");
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the EditText still handles it
                // normally for focus and cursor placement.
                return false;
            }
        });

        listProducts.addOnItemTouchListener(new RecyclerTouchListener(mActivity, listProducts, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // The position comes from the grid, which shows filteredProductList, so it must be
                // looked up in that list rather than in productList.
                if(filteredProductList != null && filteredProductList.size() > 0) {
                    // Only the id and the trimmed description are copied into the result. A blank
                    // or null description is left unset.
                    ProductDropdown product = new ProductDropdown();
                    if(filteredProductList.get(position).getProductId() != null) {
                        product.setProductId(filteredProductList.get(position).getProductId());
                    }
                    if(filteredProductList.get(position).getPRODUCTDESCRIPTION() != null &&
                            !filteredProductList.get(position).getPRODUCTDESCRIPTION().trim().equalsIgnoreCase("")) {
                        product.setPRODUCTDESCRIPTION(filteredProductList.get(position).getPRODUCTDESCRIPTION().trim());
                    }

                    Intent resultIntent = new Intent();
                    // The caller receives the chosen product under the key "selectedProduct"
                    // together with RESULT_OK, and this screen closes.
                    resultIntent.putExtra("selectedProduct", product);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult makes the caller receive the default
                // RESULT_CANCELED.
                finish();
            }
        });
    }

    /**
     * Binds the views once, wires the pull-to-refresh listener and its spinner colours, and fills
     * in the title, search hint and empty-state text.
     */
    private void findViews() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.layoutSwipeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red),
                getResources().getColor(R.color.blue), getResources().getColor(R.color.yellow),
                getResources().getColor(R.color.greenDark));
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.lbl_product_catalog));
        viewSearch = (View) findViewById(R.id.viewSearch);
        edtSearch = (EditText) findViewById(R.id.edtSearch);
        edtSearch.setHint(getString(R.string.lbl_product));
        listProducts = (RecyclerView) findViewById(R.id.listData);
        tvNoDataFound = (TextView) findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(getString(R.string.lbl_no_products_found));
    }

    /**
     * The LIMIT 1 query only tests whether the table has any row, so this check stays cheap on the
     * main thread. The full read happens in ProductsHolderProcessing. When the table is empty and
     * there is no connection, the screen switches to the no-data state and hides search and the
     * grid.
     */
    private void getProductListFromDatabase() {
        DataHolder dataHolder = WBTea.mDBAdapter.read("SELECT * FROM ProductMaster LIMIT 1");
        if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
            mProductsHolderProcessing = new ProductsHolderProcessing();
            mProductsHolderProcessing.execute();
        } else {
            if (utils.isConnectingToInternet(mActivity)) {
                // Fetches from the server only when the local table is empty. Otherwise the local
                // copy is used as-is until the user pulls to refresh.
                productListAPICall();
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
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
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            getProductListFromDatabase();
        }
    }

    /**
     * Requests the product list with the enterprise code, the session token, the secret key, the
     * value 2, an empty string and the mobile label, behind a loader dialog. A response code of 1
     * with a non-empty product list starts the insert task. A code of -1 ends the session. Any
     * other code, or code 1 with no products, leaves the screen unchanged.
     */
    private void productListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        Call<ProductListPojo> productListPojoCall = RetrofitClient.getApiEndPoint().productList(
                getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                SessionManager.getSecretKey(), 2, "", getString(R.string.lbl_mobile));
        productListPojoCall.enqueue(new Callback<ProductListPojo>() {
            @Override
            public void onResponse(Call<ProductListPojo> call, Response<ProductListPojo> response) {
                // The dialog is hidden before any branch runs, so it is dismissed whatever the
                // response contains.
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode().intValue() == 1) {
                                if (response.body().getProducts() != null && response.body().getProducts().size() > 0) {
                                    mProductsInsertProcessing = new ProductsInsertProcessing(response.body().getProducts());
                                    mProductsInsertProcessing.execute();
                                }
                            } else if (response.body().getMessage().getResponseCode().intValue() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                // The server reported the session as invalid, so the stored
                                // session is cleared before the user is sent to login.
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                // NEW_TASK combined with CLEAR_TASK makes login the only activity
                                // in a fresh task, so Back cannot return to this screen.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                mActivity.finish();
                            }
                        } else {
                            // This message covers three cases: a missing body, a missing message
                            // object, or a missing response code.
                            Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<ProductListPojo> call, Throwable t) {
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // On network or parsing failure, only the throwable's message is shown. Nothing is
                // stored and nothing is reloaded.
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Sends the same request and handles the response the same way as productListAPICall, but
     * shows progress with the swipe spinner instead of a dialog. The spinner is stopped first in
     * both callbacks.
     */
    private void pullRefreshProductListAPICall() {
        mSwipeRefreshLayout.setRefreshing(true);
        Call<ProductListPojo> productListPojoCall = RetrofitClient.getApiEndPoint().productList(
                getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                SessionManager.getSecretKey(), 2, "", getString(R.string.lbl_mobile));
        productListPojoCall.enqueue(new Callback<ProductListPojo>() {
            @Override
            public void onResponse(Call<ProductListPojo> call, Response<ProductListPojo> response) {
                mSwipeRefreshLayout.setRefreshing(false);
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode().intValue() == 1) {
                                if (response.body().getProducts() != null && response.body().getProducts().size() > 0) {
                                    mProductsInsertProcessing = new ProductsInsertProcessing(response.body().getProducts());
                                    mProductsInsertProcessing.execute();
                                }
                            } else if (response.body().getMessage().getResponseCode().intValue() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                mActivity.finish();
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
            }

            @Override
            public void onFailure(Call<ProductListPojo> call, Throwable t) {
                mSwipeRefreshLayout.setRefreshing(false);
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Delays the first load until after onCreate has returned. It sleeps off the main thread and
     * then calls getProductListFromDatabase on the main thread. The result is always true.
     */
    private class ProductListFragmentProcessing extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // sleep is static and always pauses the calling worker thread. If the sleep is
                // interrupted, the exception is printed and loading still proceeds.
                Thread.currentThread().sleep(300);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            getProductListFromDatabase();
        }
    }

    /**
     * Reads every ProductMaster row off the main thread into productList. Back on the main thread,
     * it either builds a fresh grid and adapter or shows the empty state.
     */
    private class ProductsHolderProcessing extends AsyncTask<Void, Void, Boolean> {
        private CustomLoaderDialog mCustomLoaderDialog;

        @Override
        protected void onPreExecute() {
            // The dialog is created and shown here on the main thread, before doInBackground
            // starts.
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            DataHolder dataHolder = WBTea.mDBAdapter.read("SELECT * FROM ProductMaster");
            if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
                // setProductListToArrayList only replaces the productList field and touches no
                // views, which is why it is called from the background thread.
                setProductListToArrayList(dataHolder);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // Clears the reference, so the field is non-null only while a load is in flight.
            mProductsHolderProcessing = null;
            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.hide();
            }
            // doInBackground always returns true, so this branch is always taken.
            if (aBoolean == true) {
                if (productList.size() > 0) {
                    tvNoDataFound.setVisibility(View.GONE);
                    edtSearch.setVisibility(View.VISIBLE);
                    viewSearch.setVisibility(View.VISIBLE);
                    listProducts.setVisibility(View.VISIBLE);
                    // A new two-column layout manager and a new adapter are created on every
                    // completed load. The adapter constructor resets filteredProductList to the
                    // full new list, so any filter that was showing is dropped.
                    GridLayoutManager listGirdLayoutManager = new GridLayoutManager(mActivity, 2);
                    listProducts.setLayoutManager(listGirdLayoutManager);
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
     * Turns each row's column-name map into a Product. A null column becomes -1 for the two
     * numeric ids and an empty string for every text field. For example, the row ProductID "15",
     * PID null gives productId 15 and PID "". Non-numeric id text makes Integer.parseInt throw
     * NumberFormatException.
     */
    private void setProductListToArrayList(DataHolder dataHolder) {
        // A new list is built on every call, so a reload never appends to products from an earlier
        // load.
        productList = new ArrayList<>();
        for (int i = 0; i < dataHolder.getmRow().size(); i++) {
            Product product = new Product();
            if(dataHolder.getmRow().get(i).get("ProductID") != null) {
                product.setProductId(Integer.parseInt(dataHolder.getmRow().get(i).get("ProductID")));
            } else {
                product.setProductId(-1);
            }
            if (dataHolder.getmRow().get(i).get("PID") != null) {
                product.setPID(dataHolder.getmRow().get(i).get("PID"));
            } else {
                product.setPID("");
            }
            if (dataHolder.getmRow().get(i).get("FG_PRODUCT_GROUP") != null) {
                product.setFGPRODUCTGROUP(dataHolder.getmRow().get(i).get("FG_PRODUCT_GROUP"));
            } else {
                product.setFGPRODUCTGROUP("");
            }
            if (dataHolder.getmRow().get(i).get("FG_VARIETY") != null) {
                product.setFGVARIETY(dataHolder.getmRow().get(i).get("FG_VARIETY"));
            } else {
                product.setFGVARIETY("");
            }
            if (dataHolder.getmRow().get(i).get("FG_PSIZE") != null) {
                product.setFGPSIZE(dataHolder.getmRow().get(i).get("FG_PSIZE"));
            } else {
                product.setFGPSIZE("");
            }
            if (dataHolder.getmRow().get(i).get("FG_PUNIT") != null) {
                product.setFGPUNIT(dataHolder.getmRow().get(i).get("FG_PUNIT"));
            } else {
                product.setFGPUNIT("");
            }
            if (dataHolder.getmRow().get(i).get("PRODUCTCD") != null) {
                product.setPRODUCTCD(dataHolder.getmRow().get(i).get("PRODUCTCD"));
            } else {
                product.setPRODUCTCD("");
            }
            if (dataHolder.getmRow().get(i).get("PRODUCT_DESCRIPTION") != null) {
                product.setPRODUCTDESCRIPTION(dataHolder.getmRow().get(i).get("PRODUCT_DESCRIPTION"));
            } else {
                product.setPRODUCTDESCRIPTION("");
            }
            if (dataHolder.getmRow().get(i).get("HSNCode") != null) {
                product.setHSNCODE(dataHolder.getmRow().get(i).get("HSNCode"));
            } else {
                product.setHSNCODE("");
            }
            if (dataHolder.getmRow().get(i).get("ProductImage") != null) {
                product.setPhoto(dataHolder.getmRow().get(i).get("ProductImage"));
            } else {
                product.setPhoto("");
            }
            if(dataHolder.getmRow().get(i).get("ProductUnitID") != null) {
                product.setUnitId(Integer.parseInt(dataHolder.getmRow().get(i).get("ProductUnitID")));
            } else {
                product.setUnitId(-1);
            }
            productList.add(product);
        }
    }

    /**
     * Binds the activity's filteredProductList rather than keeping its own copy. Its filter reads
     * productList and swaps filteredProductList, so the grid and item taps always see the same
     * list.
     */
    public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.MyViewHolder> implements Filterable {
        private ProductFilter mFilter;

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView ivProductImage;
            TextView tvProductName;

            MyViewHolder(View view) {
                super(view);
                ivProductImage = (ImageView) view.findViewById(R.id.ivProductImage);
                tvProductName = (TextView) view.findViewById(R.id.tvProductName);
            }
        }

        /**
         * Stores the list in the outer activity field, not in the adapter. This is what makes the
         * click handler in onCreate index the same list the grid shows.
         */
        private ProductListAdapter(ArrayList<Product> filterProductList) {
            mFilter = new ProductFilter();
            filteredProductList = filterProductList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.grid_item_product, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // The text is set only when the trimmed description is non-blank; the trimmed form is
            // the same one returned to the caller.
            Product product = filteredProductList.get(position);
            if (product != null) {
                if (product.getPRODUCTDESCRIPTION() != null &&
                        !product.getPRODUCTDESCRIPTION().trim().equalsIgnoreCase("")) {
                    holder.tvProductName.setText(product.getPRODUCTDESCRIPTION().trim());
                }

                // The placeholder is set first, so a recycled cell does not keep the previous
                // product's image while Picasso loads the new one or when there is no photo.
                holder.ivProductImage.setImageResource(R.drawable.no_image);
                if (product.getPhoto() != null && !product.getPhoto().equalsIgnoreCase("")) {
                    // Spaces are percent-encoded so the path loads as a URL. For example, "Green
                    // Tea.jpg" becomes "Green%20Tea.jpg".
                    String imagePath = product.getPhoto().replaceAll(" ","%20");
                    // Picasso loads the image asynchronously and replaces the placeholder once it
                    // arrives.
                    Picasso.with(mActivity).load(imagePath).into(holder.ivProductImage);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 for both a null list and an empty list, so the grid draws nothing before
            // the first load.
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
            // The position is returned as the id; hasStableIds is not enabled in this adapter.
            return position;
        }

        /**
         * performFiltering runs on the Filter's worker thread and publishResults runs on the main
         * thread. Only publishResults changes the list the grid binds.
         */
        private class ProductFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence sequence) {
                // A blank query returns null results, and publishResults handles that case by
                // inspecting the constraint rather than the results.
                if (sequence == null || sequence.toString().trim().equalsIgnoreCase("")) {
                    return null;
                } else {
                    // case-insensitive match on the product description
                    FilterResults results = new FilterResults();
                    // Sized to productList because the matches can never outnumber the full list.
                    List<Product> newProductList = new ArrayList<>(productList.size());
                    for (int i = 0; i < productList.size(); i++) {
                        // String concatenation turns the description into a String even when it is
                        // null. For example, the query "gold" matches "Premium Gold 250g" because
                        // both sides are lowercased before contains is checked.
                        String fullText = "" + productList.get(i).getPRODUCTDESCRIPTION();
                        if (fullText.toLowerCase().contains(sequence.toString().toLowerCase())) {
                            newProductList.add(productList.get(i));
                        }
                    }
                    results.values = newProductList;
                    results.count = newProductList.size();
                    return results;
                }
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Blank queries are recognised from the constraint, because performFiltering
                // returned null for them.
                if (constraint == null || constraint.toString().trim().equalsIgnoreCase("")) {
                    // an empty query shows the whole list again
                    filteredProductList = productList;
                    productListAdapter.notifyDataSetChanged();
                }
                else {
                    if (results.values != null) {
                        // The cast holds because performFiltering always stores an ArrayList in
                        // results.values.
                        filteredProductList = (ArrayList<Product>) results.values;
                        // notify data changes to list adapter
                        productListAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Writes server products to the local database through utils.insertProductsInDB off the main
     * thread. It then re-checks the table and, if rows exist, reloads the grid through
     * ProductsHolderProcessing.
     */
    private class ProductsInsertProcessing extends AsyncTask<Void, Void, Boolean> {
        private List<Product> mProducts;
        private CustomLoaderDialog mCustomLoaderDialog;

        private ProductsInsertProcessing(List<Product> products) {
            // The dialog is created in the constructor, which runs on the main thread inside the
            // Retrofit callback, before execute is called.
            this.mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            this.mProducts = products;
        }

        @Override
        protected void onPreExecute() {
            // The isShowing check prevents showing the dialog a second time if it is already
            // visible.
            if (mCustomLoaderDialog != null && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // A null or empty product list skips the insert. Callers already pass only non-empty
            // lists.
            if (mProducts != null && mProducts.size() > 0) {
                utils.insertProductsInDB(mProducts);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // doInBackground always returns true, so this branch is always taken.
            if (aBoolean == true) {
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // This is the same cheap LIMIT 1 probe used in getProductListFromDatabase. If the
                // table is still empty after the insert, the screen is left as it was.
                DataHolder dataHolder = WBTea.mDBAdapter.read("SELECT * FROM ProductMaster LIMIT 1");
                if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
                    mProductsHolderProcessing = new ProductsHolderProcessing();
                    mProductsHolderProcessing.execute();
                }
            }
        }
    }
}
