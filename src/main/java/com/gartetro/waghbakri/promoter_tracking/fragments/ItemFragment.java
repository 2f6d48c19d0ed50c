/*
 * Shows a searchable three-column grid of products, taken from LandingPageActivity's static
 * product list or fetched from the server when that list is null or empty. A successful fetch
 * replaces the activity's static product, group and variety lists, so other code reading those
 * statics sees the new data. Typing in the search box runs ItemFilter over the full static list,
 * and the adapter then binds only the matches held in filteredItemList. The row click handler
 * reads that same list to pick the product id for the detail screen. Pull-to-refresh clears the
 * search and repeats the request, showing the swipe spinner instead of a loader dialog.
 */
package com.gartetro.waghbakri.promoter_tracking.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import androidx.core.view.GravityCompat;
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
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.promoter_tracking.activities.ItemDetailActivity;
import com.gartetro.waghbakri.promoter_tracking.pojo.ProductListPojo;
import com.gartetro.waghbakri.promoter_tracking.rest.RetrofitClient;
import com.gartetro.waghbakri.sfa.pojo.Product;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ItemFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * Host activity, cast in onViewCreated; the cast throws if the fragment is attached anywhere
     * else, and the drawer and home navigation in onResume depend on it.
     */
    private LandingPageActivity mActivity;
    private Utils utils;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView rvList;
    private TextView tvNoDataFound;
    private EditText edtSearch;
    private ItemListAdapter itemListAdapter;
    /**
     * Entries currently shown in the grid, shared by the adapter and the click listener so a
     * tapped position maps to the bound product. The adapter constructor points it at the static
     * list itself, and the filter later swaps in its own result lists.
     */
    private List<Product> filteredItemList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates a shared list layout; findViews looks up its children once the view exists.
        return inflater.inflate(R.layout.fragment_common_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mActivity = (LandingPageActivity) getActivity();
        utils = new Utils();
        // A fresh Utils is created per view; onRefresh and the response callbacks reuse it for
        // connectivity checks and session clearing.
        utils.hideKeyBoard(mActivity);

        findViews(view);

        // Cached path: a non-empty static list is shown at once with no request. A null or empty
        // list falls through to the network, or to a toast when offline.
        if (LandingPageActivity.allItemList != null && LandingPageActivity.allItemList.size() > 0) {
            rvList.setVisibility(View.VISIBLE);
            edtSearch.setVisibility(View.VISIBLE);
            tvNoDataFound.setVisibility(View.GONE);
            // Three products per row.
            GridLayoutManager grid = new GridLayoutManager(mActivity, 3);
            rvList.setLayoutManager(grid);
            rvList.setItemAnimator(new DefaultItemAnimator());
            itemListAdapter = new ItemListAdapter(LandingPageActivity.allItemList);
            rvList.setAdapter(itemListAdapter);
            itemListAdapter.notifyDataSetChanged();
        } else {
            if (utils.isConnectingToInternet(mActivity)) {
                productListListAPICall();
            } else {
                // Offline with nothing cached, only a toast is shown and the views keep the
                // visibility set by the layout.
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }
        }

        // The right drawable starts as the search icon; onTextChanged swaps it to the delete icon
        // while text is present, and the touch listener below treats a tap on it as clear.
        edtSearch.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.ic_search,0);
        edtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // No adapter exists until data has been shown, so typing before then filters
                // nothing.
                if (itemListAdapter != null) {
                    // Filter runs performFiltering off the UI thread and then publishResults on
                    // it, so the grid updates after this call returns.
                    itemListAdapter.getFilter().filter(s.toString());
                }
                if(s.length() > 0)
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.ic_delete,0);
                else
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.ic_search,0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {

            }
        });

        // A tap on the right-hand drawable clears the search text
        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hit test on finger release: x is relative to the view, so with width 600, a
                // 48-pixel drawable and 20 pixels of left compound padding, taps at x of 532 or
                // more clear the text. Returning false lets the EditText still handle the touch
                // for cursor and keyboard.
                if(event.getAction() == MotionEvent.ACTION_UP){
                    // Index 2 of getCompoundDrawables is the right-hand drawable.
                    if(edtSearch.getCompoundDrawables()[2] != null){
                        if (event.getX() >= (edtSearch.getRight() - edtSearch.getLeft() - edtSearch.getCompoundDrawables()[2].getBounds().width() - edtSearch.getCompoundPaddingLeft())) {
                            // Setting empty text fires onTextChanged, which refilters with an
                            // empty query so every product returns, and restores the search icon.
                            edtSearch.setText("");
                        }
                    }
                }
                return false;
            }
        });

        rvList.addOnItemTouchListener(new RecyclerTouchListener(mActivity, rvList, new ClickListener() {
            @Override
            public void onClick(final View view, int position){
                // Position indexes filteredItemList, which matches the rows bound after any
                // filtering; the guard skips the lookup when the list is empty.
                if (filteredItemList != null && filteredItemList.size() > 0) {
                    Intent intent = new Intent(mActivity, ItemDetailActivity.class);
                    // The detail screen receives the product id plus a "from" label marking that
                    // it was opened from this list.
                    intent.putExtra("id",filteredItemList.get(position).getProductId());
                    intent.putExtra("from",getString(R.string.lbl_list));
                    mActivity.startActivity(intent);
                }
            }
            @Override
            public void onLongClick(View view, int position){
            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events; this is redone on
        // every resume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener(){
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ){
                // Only the key release is handled, and back is always consumed: it closes an open
                // drawer first, otherwise it returns to the home fragment. Any other key returns
                // false.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ){
                    if (mActivity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        mActivity.drawerLayout.closeDrawer(GravityCompat.START);
                        return true;
                    } else {
                        mActivity.openHomeFragment();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onRefresh() {
        // Clearing the search first resets any filter, because the reload rebuilds the adapter
        // without reapplying the query.
        edtSearch.setText("");
        if (utils.isConnectingToInternet(mActivity)){
            productListPullRefreshAPICall();
        } else {
            // Offline, no callback will stop the spinner, so it is stopped here.
            swipeRefreshLayout.setRefreshing(false);
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
        }
    }

    private void findViews(View view){
        swipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.layoutSwipeRefresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The refresh spinner cycles through these four colours.
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red)
                , getResources().getColor(R.color.blue), getResources().getColor(R.color.yellow), getResources().getColor(R.color.greenDark));

        rvList = (RecyclerView)view.findViewById(R.id.listData);
        tvNoDataFound = (TextView) view.findViewById(R.id.tvNoDataFound);
        edtSearch = (EditText)view.findViewById(R.id.edtSearch);
        edtSearch.setHint(getString(R.string.lbl_item_name));
    }

    /**
     * First-load request, shown behind a loader dialog. It sends the enterprise code, session
     * token, secret key and a mobile label string. Outcomes: code 1 with products refreshes the
     * grid; code 1 with none shows the no-data view silently; code -1 logs out; any other code, a
     * missing message or a missing body shows the no-data view with a toast.
     */
    private void productListListAPICall(){
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        Call<ProductListPojo> getProductList = RetrofitClient.getApiEndPoint().getProductList(WBTea.res.getString(R.string.lbl_enterprise_code_value),SessionManager.getToken(),SessionManager.getSecretKey(),WBTea.res.getString(R.string.lbl_mobile));
        getProductList.enqueue(new Callback<ProductListPojo>() {
            @Override
            public void onResponse(Call<ProductListPojo> call, Response<ProductListPojo> response) {
                // The dialog is hidden before branching, so every outcome leaves it closed.
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == 1) {
                            if (response.body().getProduct() != null && response.body().getProduct().size()>0) {
                                rvList.setVisibility(View.VISIBLE);
                                edtSearch.setVisibility(View.VISIBLE);
                                tvNoDataFound.setVisibility(View.GONE);

                                // clear empties the old list object, so any holder of the previous
                                // reference sees it empty; each field then points at the server's
                                // list. The casts require getProduct, getGroup and getVarieties to
                                // return ArrayList instances at runtime.
                                LandingPageActivity.allItemList.clear();
                                LandingPageActivity.allItemList = (ArrayList<Product>) response.body().getProduct();

                                LandingPageActivity.allGroupList.clear();
                                LandingPageActivity.allGroupList = (ArrayList) response.body().getGroup();

                                LandingPageActivity.allVarietyList.clear();
                                LandingPageActivity.allVarietyList = (ArrayList) response.body().getVarieties();

                                GridLayoutManager grid = new GridLayoutManager(mActivity, 3);
                                rvList.setLayoutManager(grid);
                                rvList.setItemAnimator(new DefaultItemAnimator());
                                // A new adapter re-points filteredItemList at the fresh product
                                // list.
                                itemListAdapter = new ItemListAdapter(LandingPageActivity.allItemList);
                                rvList.setAdapter(itemListAdapter);
                                itemListAdapter.notifyDataSetChanged();
                            } else {
                                rvList.setVisibility(View.GONE);
                                edtSearch.setVisibility(View.GONE);
                                tvNoDataFound.setVisibility(View.VISIBLE);
                            }
                        } else if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == -1) {
                            Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            utils.clearSession();
                            Intent ii = new Intent(mActivity, LoginActivity.class);
                            mActivity.startActivity(ii);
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
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    rvList.setVisibility(View.GONE);
                    edtSearch.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<ProductListPojo> call, Throwable t) {
                // Retrofit calls onFailure when no usable response arrives, such as a network
                // error; the dialog is hidden and the no-data view shown with the throwable's
                // message.
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                rvList.setVisibility(View.GONE);
                edtSearch.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Same request and the same response branches as productListListAPICall, but progress is shown
     * by the swipe spinner, which is turned on here in case the refresh was not started by a
     * swipe.
     */
    private void productListPullRefreshAPICall(){
        swipeRefreshLayout.setRefreshing(true);
        Call<ProductListPojo> getProductList = RetrofitClient.getApiEndPoint().getProductList(WBTea.res.getString(R.string.lbl_enterprise_code_value),SessionManager.getToken(),SessionManager.getSecretKey(),WBTea.res.getString(R.string.lbl_mobile));
        getProductList.enqueue(new Callback<ProductListPojo>() {
            @Override
            public void onResponse(Call<ProductListPojo> call, Response<ProductListPojo> response) {
                // The spinner is stopped before branching so no outcome leaves it running.
                swipeRefreshLayout.setRefreshing(false);
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == 1) {
                            if (response.body().getProduct() != null && response.body().getProduct().size()>0) {
                                rvList.setVisibility(View.VISIBLE);
                                edtSearch.setVisibility(View.VISIBLE);
                                tvNoDataFound.setVisibility(View.GONE);
                                // Replaces the static lists exactly as in the first-load path,
                                // including clearing the old list objects first.
                                LandingPageActivity.allItemList.clear();
                                LandingPageActivity.allItemList = (ArrayList<Product>) response.body().getProduct();

                                LandingPageActivity.allGroupList.clear();
                                LandingPageActivity.allGroupList = (ArrayList) response.body().getGroup();

                                LandingPageActivity.allVarietyList.clear();
                                LandingPageActivity.allVarietyList = (ArrayList) response.body().getVarieties();

                                GridLayoutManager grid = new GridLayoutManager(mActivity, 3);
                                rvList.setLayoutManager(grid);
                                rvList.setItemAnimator(new DefaultItemAnimator());
                                itemListAdapter = new ItemListAdapter(LandingPageActivity.allItemList);
                                rvList.setAdapter(itemListAdapter);
                                itemListAdapter.notifyDataSetChanged();
                            } else {
                                rvList.setVisibility(View.GONE);
                                edtSearch.setVisibility(View.GONE);
                                tvNoDataFound.setVisibility(View.VISIBLE);
                            }
                        } else if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == -1) {
                            Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            utils.clearSession();
                            Intent ii = new Intent(mActivity, LoginActivity.class);
                            mActivity.startActivity(ii);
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
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    rvList.setVisibility(View.GONE);
                    edtSearch.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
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
     * Binds product names and photos into grid cells. It keeps no list of its own: it reads and
     * replaces the fragment's filteredItemList, which the click listener also uses.
     */
    public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.MyViewHolder> implements Filterable {

        private ItemFilter mFilter = new ItemFilter();

        class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView ivItemImage;
            public TextView tvItemName;

            MyViewHolder(View view) {
                super(view);
                ivItemImage = (ImageView)view.findViewById(R.id.ivProductImage);
                tvItemName = (TextView)view.findViewById(R.id.tvProductName);
            }
        }

        /**
         * Stores the given list in the fragment's filteredItemList rather than in the adapter.
         */
        private ItemListAdapter(List<Product> filteredData) {
            filteredItemList = filteredData;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_product, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int pos) {
            Product model = filteredItemList.get(pos);
            if (model != null) {
               // A null or blank description leaves the TextView's existing text unchanged.
               if (model.getPRODUCTDESCRIPTION() != null && !model.getPRODUCTDESCRIPTION().trim().equalsIgnoreCase(""))
                    holder.tvItemName.setText(model.getPRODUCTDESCRIPTION().trim());
                // The image is reset before any load, so a recycled cell shows no picture while
                // Picasso loads, or when the product has no photo.
                holder.ivItemImage.setImageResource(android.R.color.transparent);
                if (model.getPhoto() != null && !model.getPhoto().equalsIgnoreCase("")) {
                    // Only spaces are escaped, for example "tea pack.jpg" becomes
                    // "tea%20pack.jpg"; other characters pass through unchanged.
                    String imageURL = model.getPhoto().replaceAll(" ", "%20");
                    Picasso.with(mActivity).load(imageURL).into(holder.ivItemImage);
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null or empty list yields zero rows.
            if (filteredItemList!=null && filteredItemList.size()>0)
                return filteredItemList.size();
            else
                return 0;
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the item id.
            return position;
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        private class ItemFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults result = new FilterResults();
                // Every keystroke filters the full static list, not the previous result. The match
                // is a case-insensitive substring test, so "TEA" matches "Premium Tea", and an
                // empty query matches every product. Concatenating with "" turns a null
                // description into the text "null" instead of throwing.
                List<Product> filteredList =new ArrayList<>(LandingPageActivity.allItemList.size());
                for (int i = 0; i < LandingPageActivity.allItemList.size(); i++) {
                    if (("" + LandingPageActivity.allItemList.get(i).getPRODUCTDESCRIPTION()).toLowerCase().contains(constraint.toString().toLowerCase())) {
                        filteredList.add(LandingPageActivity.allItemList.get(i));
                    }
                }
                result.values = filteredList;
                result.count = filteredList.size();
                return result;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces filteredItemList with the new result list and refreshes through the
                // fragment's current adapter field.
                filteredItemList = (List<Product>)results.values;
                itemListAdapter.notifyDataSetChanged();
            }
        }
    }
}
