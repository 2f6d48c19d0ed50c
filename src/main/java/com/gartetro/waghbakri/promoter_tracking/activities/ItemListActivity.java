/*
 * Shows a searchable three-column grid of products and, when opened for sales entry, collects
 * opening stock and sales figures for a tapped product and returns them to the caller as an
 * activity result. The grid is fed from the static product list held by LandingPageActivity. When
 * that list is empty, a network call fetches the products and replaces that shared list along with
 * the group and variety lists. The inner adapter keeps its displayed rows in the activity's
 * filteredItemList field, which the search filter replaces on each keystroke, and the click
 * handler indexes that same field. Pull-to-refresh repeats the fetch, showing the swipe spinner
 * instead of a loader dialog.
 */
package com.gartetro.waghbakri.promoter_tracking.activities;

import android.app.Dialog;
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
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.custom.RecyclerTouchListener;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.promoter_tracking.pojo.ProductListPojo;
import com.gartetro.waghbakri.promoter_tracking.rest.RetrofitClient;
import com.gartetro.waghbakri.sfa.pojo.Product;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ItemListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private Toolbar toolbar;
    private TextView tvNoDataFound;
    private EditText edtSearch;
    private RecyclerView rvList;
    private ImageView ivBack;
    private Utils utils;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The caller's "from" extra, compared case-insensitively to label strings: lbl_home hides the
     * search box at start, lbl_sales makes a tap open the stock dialog, and any other value opens
     * the detail screen.
     */
    private String from = "";
    private ItemListAdapter itemListAdapter;
    private ItemListActivity mActivity;
    /**
     * Rows the grid currently shows. The adapter constructor points it at the list it is given,
     * which is the same object as LandingPageActivity.allItemList and not a copy, and each filter
     * pass replaces it with a new list. The click listener reads it by position, so taps match the
     * visible rows.
     */
    private List<Product> filteredItemList = new ArrayList<>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android throws if content has
        // already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_list);

        mActivity = this;
        utils = new Utils();
        utils.hideKeyBoard(mActivity);
        // Runs before setSupportActionBar because toolbar stays null until findViews looks it up.
        findViews();
        setSupportActionBar(toolbar);
        // The search box is hidden only when "from" equals lbl_home. Missing extras, a missing
        // key, a null or empty value, or any other label all leave it visible.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("from")) {
                from = getIntent().getExtras().getString("from");
                if (from != null && !from.equalsIgnoreCase("")) {
                    if (from.equalsIgnoreCase(getString(R.string.lbl_home))) {
                        edtSearch.setVisibility(View.GONE);
                    } else {
                        edtSearch.setVisibility(View.VISIBLE);
                    }
                } else {
                    edtSearch.setVisibility(View.VISIBLE);
                }
            } else {
                edtSearch.setVisibility(View.VISIBLE);
            }
        } else {
            edtSearch.setVisibility(View.VISIBLE);
        }
        // Cached products are shown directly, with no network call. Making the search box visible
        // here overrides the lbl_home hiding above whenever the cache is non-empty.
        if (LandingPageActivity.allItemList != null && LandingPageActivity.allItemList.size() > 0) {
            rvList.setVisibility(View.VISIBLE);
            edtSearch.setVisibility(View.VISIBLE);
            tvNoDataFound.setVisibility(View.GONE);

            // Three columns per row, so for example 10 products lay out as 4 rows, with a single
            // item in the last row.
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(mActivity, 3);
            rvList.setLayoutManager(mLayoutManager);
            rvList.setItemAnimator(new DefaultItemAnimator());
            itemListAdapter = new ItemListAdapter(LandingPageActivity.allItemList);
            rvList.setAdapter(itemListAdapter);
            itemListAdapter.notifyDataSetChanged();
        } else {
            //Check Internet
            if (utils.isConnectingToInternet(mActivity)) {
                // The cache is empty, so products are fetched with a loader dialog. When offline,
                // only a toast is shown and the grid stays without an adapter until a
                // pull-to-refresh succeeds.
                productListListAPICall();
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }
        }

        edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
        edtSearch.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter is null until cached or fetched products exist, so typing before
                // then only swaps the icon. Filtering runs asynchronously and replaces
                // filteredItemList when it finishes.
                if (itemListAdapter != null) {
                    itemListAdapter.getFilter().filter(s.toString());
                }
                // The right-hand icon turns into a clear icon while there is text and back into a
                // search icon when the text is empty. The touch handler below relies on this icon
                // being present.
                if (s.length() > 0) {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_delete, 0);
                } else {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of the compound drawables is the right-hand icon. A release counts as a
                // tap on it when the touch x, measured from the field's left edge, is at least
                // width minus icon width minus left compound padding. For example, with width 600,
                // icon 48 and padding 20, any x of 532 or more clears the text.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (edtSearch.getCompoundDrawables()[2] != null) {
                        if (event.getX() >= (edtSearch.getRight() - edtSearch.getLeft()
                                - edtSearch.getCompoundDrawables()[2].getBounds().width()
                                - edtSearch.getCompoundPaddingLeft())) {
                            // Clearing the text fires the watcher with an empty string, which
                            // restores the full list and the search icon.
                            edtSearch.setText("");
                        }
                    }
                }
                // Returning false lets the EditText still handle the touch itself, for focus and
                // cursor placement.
                return false;
            }
        });

        //For click
        rvList.addOnItemTouchListener(
                new RecyclerTouchListener(mActivity, rvList, new ClickListener() {
                    @Override
                    public void onClick(View view, final int position) {
                        // In sales mode the tapped product opens the stock entry dialog. In every
                        // other mode the product id is sent to ItemDetailActivity, with "from" set
                        // to lbl_list.
                        if (from.equalsIgnoreCase(getString(R.string.lbl_sales))) {
                            if (filteredItemList != null && filteredItemList.size() > 0) {
                                openDialog(filteredItemList.get(position));
                            }
                        } else {
                            Intent intent = new Intent(mActivity, ItemDetailActivity.class);
                            intent.putExtra("id", filteredItemList.get(position).getProductId());
                            intent.putExtra("from", getString(R.string.lbl_list));
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Clearing the search first resets the filter through the text watcher, so the refreshed
        // adapter starts from the full list.
        edtSearch.setText("");
        //Check Internet
        if (utils.isConnectingToInternet(mActivity)) {
            productListPullRefreshAPICall();
        } else {
            // SwipeRefreshLayout keeps spinning after a pull gesture until setRefreshing(false) is
            // called, so the offline branch has to stop it here.
            swipeRefreshLayout.setRefreshing(false);
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
        }
    }

    @Override
    public void onBackPressed() {
        // Finishing without setResult sends RESULT_CANCELED back to a caller that started this
        // screen for a result.
        finish();
    }

    private void findViews() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.layoutSwipeRefresh);
        // This activity's onRefresh handles the pull gesture.
        swipeRefreshLayout.setOnRefreshListener(this);
        // The same color is passed four times, so the spinner shows a single color.
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimaryDark), getResources().getColor(R.color.colorPrimaryDark),
                getResources().getColor(R.color.colorPrimaryDark), getResources().getColor(R.color.colorPrimaryDark));
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_products));
        tvNoDataFound = (TextView) findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(getString(R.string.lbl_no_product_found));
        edtSearch = (EditText) findViewById(R.id.edtSearch);
        rvList = (RecyclerView) findViewById(R.id.listData);
    }

    /**
     * Method is used for showing the product listing from server
     */
    private void productListListAPICall() {
        // A new loader is created on each call and captured by both callbacks, which hide it
        // whether the call succeeds or fails.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        //Show progress
        mCustomLoaderDialog.show(false);
        // Sends the enterprise code and mobile label from resources together with the session
        // token and secret key. These are the same four arguments the pull-to-refresh call uses.
        Call<ProductListPojo> call = RetrofitClient.getApiEndPoint().getProductList(
                WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                WBTea.res.getString(R.string.lbl_mobile)
        );
        // Retrofit on Android delivers these callbacks on the main thread, which is why they can
        // update views directly.
        call.enqueue(new Callback<ProductListPojo>() {
            @Override
            public void onResponse(Call<ProductListPojo> call, Response<ProductListPojo> response) {
                try {
                    if (mCustomLoaderDialog.isShowing()) {
                        mCustomLoaderDialog.hide();
                    }
                    if (response.body() != null) {
                        if (response.body().getMessage() != null) {
                            // A response code of 1 means success. A code of -1 clears the session
                            // and sends the user to LoginActivity. Any other code, including a
                            // null one, shows the server message and the empty state.
                            if (response.body().getMessage().getResponseCode() != null
                                    && response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getProduct() != null && response.body().getProduct().size() > 0) {
                                    rvList.setVisibility(View.VISIBLE);
                                    edtSearch.setVisibility(View.VISIBLE);
                                    tvNoDataFound.setVisibility(View.GONE);
                                    // The static lists are emptied and then pointed at the
                                    // response's lists, so other screens reading
                                    // LandingPageActivity see the new data. clear() empties the
                                    // old list object for anything else still holding it, and the
                                    // adapter is rebuilt on the new list.
                                    LandingPageActivity.allItemList.clear();
                                    LandingPageActivity.allItemList = (ArrayList<Product>) response.body().getProduct();

                                    LandingPageActivity.allGroupList.clear();
                                    // These raw casts require the runtime lists to be ArrayList
                                    // instances. Otherwise a ClassCastException is thrown and
                                    // caught by the handler at the end of this callback.
                                    LandingPageActivity.allGroupList = (ArrayList) response.body().getGroup();

                                    LandingPageActivity.allVarietyList.clear();
                                    LandingPageActivity.allVarietyList = (ArrayList) response.body().getVarieties();

                                    RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(mActivity, 3);
                                    rvList.setLayoutManager(mLayoutManager);
                                    rvList.setItemAnimator(new DefaultItemAnimator());
                                    itemListAdapter = new ItemListAdapter(LandingPageActivity.allItemList);
                                    rvList.setAdapter(itemListAdapter);
                                    itemListAdapter.notifyDataSetChanged();
                                } else {
                                    // A successful response with no products shows the empty state
                                    // without a toast.
                                    rvList.setVisibility(View.GONE);
                                    edtSearch.setVisibility(View.GONE);
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                }
                            } else if (response.body().getMessage().getResponseCode() != null
                                    && response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                // A -1 code ends the session: it clears the stored session, opens
                                // the login screen and finishes this activity so back does not
                                // return here.
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                startActivity(intent);
                                mActivity.finish();
                            } else {
                                rvList.setVisibility(View.GONE);
                                edtSearch.setVisibility(View.GONE);
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            }
                        } else {
                            rvList.setVisibility(View.GONE);
                            edtSearch.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        rvList.setVisibility(View.GONE);
                        edtSearch.setVisibility(View.GONE);
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                    }
                } catch (Exception e) {
                    // Any exception stops the remaining view updates at the point where it was
                    // thrown; it is only printed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ProductListPojo> call, Throwable t) {
                try {
                    if (mCustomLoaderDialog.isShowing()) {
                        mCustomLoaderDialog.hide();
                    }
                    rvList.setVisibility(View.GONE);
                    edtSearch.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    Toast.showShortToast(mActivity, t.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Method is used for showing the product listing from server for Pull to refresh
     */
    private void productListPullRefreshAPICall() {
        // Turns the spinner on explicitly, so it also shows if this method runs without a swipe
        // gesture.
        swipeRefreshLayout.setRefreshing(true);

        Call<ProductListPojo> call = RetrofitClient.getApiEndPoint().getProductList(
                WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                WBTea.res.getString(R.string.lbl_mobile));
        call.enqueue(new Callback<ProductListPojo>() {
            @Override
            public void onResponse(Call<ProductListPojo> call, Response<ProductListPojo> response) {

                // The spinner is stopped before the body is examined, so every response outcome
                // ends the refresh. Unlike the first fetch, these callbacks do not catch
                // exceptions.
                swipeRefreshLayout.setRefreshing(false);

                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        // The response codes branch the same way as in productListListAPICall: 1
                        // replaces the shared lists and rebuilds the adapter, -1 returns to login,
                        // and anything else shows the empty state.
                        if (response.body().getMessage().getResponseCode() != null
                                && response.body().getMessage().getResponseCode() == 1) {
                            if (response.body().getProduct() != null && response.body().getProduct().size() > 0) {
                                rvList.setVisibility(View.VISIBLE);
                                edtSearch.setVisibility(View.VISIBLE);
                                tvNoDataFound.setVisibility(View.GONE);
                                LandingPageActivity.allItemList.clear();
                                LandingPageActivity.allItemList = (ArrayList<Product>) response.body().getProduct();

                                LandingPageActivity.allGroupList.clear();
                                LandingPageActivity.allGroupList = (ArrayList) response.body().getGroup();

                                LandingPageActivity.allVarietyList.clear();
                                LandingPageActivity.allVarietyList = (ArrayList) response.body().getVarieties();

                                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(mActivity, 3);
                                rvList.setLayoutManager(mLayoutManager);
                                rvList.setItemAnimator(new DefaultItemAnimator());
                                itemListAdapter = new ItemListAdapter(LandingPageActivity.allItemList);
                                rvList.setAdapter(itemListAdapter);
                                itemListAdapter.notifyDataSetChanged();
                            } else {
                                rvList.setVisibility(View.GONE);
                                edtSearch.setVisibility(View.GONE);
                                tvNoDataFound.setVisibility(View.VISIBLE);
                            }
                        } else if (response.body().getMessage().getResponseCode() != null
                                && response.body().getMessage().getResponseCode() == -1) {
                            Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            utils.clearSession();
                            Intent intent = new Intent(mActivity, LoginActivity.class);
                            startActivity(intent);
                            mActivity.finish();
                        } else {
                            rvList.setVisibility(View.GONE);
                            edtSearch.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                        }
                    } else {
                        rvList.setVisibility(View.GONE);
                        edtSearch.setVisibility(View.GONE);
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    rvList.setVisibility(View.GONE);
                    edtSearch.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<ProductListPojo> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                rvList.setVisibility(View.GONE);
                edtSearch.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Binds product rows in the grid and filters them by description. The filter always reads from
     * LandingPageActivity.allItemList and never from the current rows, so deleting characters
     * widens the results again.
     */
    public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.MyViewHolder> implements Filterable {
        /**
         * A single filter instance is reused. Android runs performFiltering on a worker thread and
         * publishResults on the main thread.
         */
        private ItemFilter mFilter = new ItemFilter();

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView ivItemImage;
            TextView tvItemName;

            MyViewHolder(View view) {
                super(view);
                ivItemImage = (ImageView) view.findViewById(R.id.ivProductImage);
                tvItemName = (TextView) view.findViewById(R.id.tvProductName);
            }
        }

        private ItemListAdapter(List<Product> itemList) {
            // The adapter stores its rows in the outer activity's field instead of its own, so the
            // click listener and the adapter always share one list.
            filteredItemList = itemList;
        }

        @Override
        public ItemListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.grid_item_product, parent, false);
            return new ItemListAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ItemListAdapter.MyViewHolder holder, final int position) {
            // Positions index filteredItemList, which after a search holds only the matching
            // products.
            final Product data = filteredItemList.get(position);
            if (data != null) {
                // A blank or null description leaves the name text as it is. Surrounding spaces
                // are trimmed before display.
                if (data.getPRODUCTDESCRIPTION() != null && !data.getPRODUCTDESCRIPTION().trim().equalsIgnoreCase("")) {
                    holder.tvItemName.setText(data.getPRODUCTDESCRIPTION().trim());
                }

                //Item Image
                holder.ivItemImage.setImageResource(android.R.color.transparent);
                // The cell is set to transparent just before this, so a recycled cell does not
                // keep showing the previous product's photo while Picasso loads the new one.
                // Products without a photo stay transparent.
                if (data.getPhoto() != null && !data.getPhoto().equalsIgnoreCase("")) {
                    // Only spaces are encoded, so a path such as "a b.jpg" becomes "a%20b.jpg". No
                    // other characters are escaped.
                    String URL = data.getPhoto().replaceAll(" ", "%20");
                    Picasso.with(mActivity).load(URL).into(holder.ivItemImage);
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null or empty list gives a count of zero.
            if (filteredItemList != null && filteredItemList.size() > 0) {
                return filteredItemList.size();
            }
            return 0;
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        private class ItemFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<Product> nlist = new ArrayList<>(LandingPageActivity.allItemList.size());
                for (int i = 0; i < LandingPageActivity.allItemList.size(); i++) {
                    // String concatenation turns a null description into the text "null", so
                    // products without a description can match searches like "nul".
                    String filterableString = "" + LandingPageActivity.allItemList.get(i).getPRODUCTDESCRIPTION();
                    // The match is a case-insensitive substring test, so "TEA" matches a
                    // description containing "green tea". An empty constraint matches every
                    // product, restoring the full list.
                    if (filterableString.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        nlist.add(LandingPageActivity.allItemList.get(i));
                    }
                }
                results.values = nlist;
                results.count = nlist.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the shown rows with the filter's new list. The outer itemListAdapter
                // field is used for the notify call, and it holds the adapter that owns this
                // filter.
                filteredItemList = (List<Product>) results.values;
                itemListAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public long getItemId(int position) {
            // Item ids equal positions, so the same product gets a different id once the filter
            // moves it.
            return position;
        }
    }

    /**
     * Opens a dialog titled with the product code that asks for opening stock and sales. On a
     * valid submit it returns both numbers as doubles, with the product under "item", through
     * RESULT_OK, and finishes this activity. Submit checks, in order: empty opening stock, empty
     * sales, non-numeric input, then opening stock below sales. Each failure shows a toast and
     * keeps the dialog open.
     */
    private void openDialog(Product mProduct) {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With cancelable set to false, back presses and outside touches do not close the dialog;
        // only Submit or Cancel does.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_promoter_item_detail);
        dialog.show();
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        tvTitle.setText(mProduct.getPRODUCTCD());
        final EditText edtOpeningStock = (EditText) dialog.findViewById(R.id.edtOpeningStock);
        final EditText edtSales = (EditText) dialog.findViewById(R.id.edtSales);
        TextView submitButton = (TextView) dialog.findViewById(R.id.tvSubmit);
        TextView cancelButton = (TextView) dialog.findViewById(R.id.tvCancel);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtOpeningStock.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_opening_stock));
                } else if (edtSales.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_sales));
                } else {
                    double openingStock;
                    double sales;
                    try {
                        openingStock = Double.parseDouble(edtOpeningStock.getText().toString().trim());
                        sales = Double.parseDouble(edtSales.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_valid_opening_stock_sales));
                        // Returning here leaves the dialog open so the user can correct the input.
                        return;
                    }
                    // Equal values are accepted, so opening 12 with sales 12 passes, while opening
                    // 10 with sales 12 is rejected.
                    if (openingStock < sales) {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_valid_opening_stock_sales));
                    } else {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        // The same trimmed strings that parsed successfully above are parsed
                        // again, so these values match the checked ones.
                        intent.putExtra("openingStock", Double.parseDouble(edtOpeningStock.getText().toString().trim()));
                        intent.putExtra("sales", Double.parseDouble(edtSales.getText().toString().trim()));
                        intent.putExtra("item", mProduct);
                        setResult(RESULT_OK, intent);
                        // Finishing returns the result to the caller right away. The dialog was
                        // dismissed just before, so it is not left attached to a finished
                        // activity.
                        finish();
                    }
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog, and the grid stays open for another choice.
                dialog.dismiss();
            }
        });
    }
}
