/*
 * Shows a searchable, pull-to-refresh list of store locations and returns the one the user taps to
 * the calling screen through setResult with the extras "id", "storeName" and "areaName". Data
 * comes from the static LandingPageActivity.mLocations cache when it is non-empty; otherwise it is
 * fetched with locationListFromAgency using the agencyId passed in the intent, and a successful
 * fetch replaces the cache. Search text goes through the adapter's ItemFilter, which always scans
 * the whole cache and stores the matches in filteredItemList. Both the adapter and the row click
 * handler read filteredItemList. A server response code of 1 shows the list, -1 ends the session
 * and opens login, and any other code shows the no-data view.
 */
package com.gartetro.waghbakri.promoter_tracking.activities;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.custom.RecyclerTouchListener;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.promoter_tracking.pojo.APILocation;
import com.gartetro.waghbakri.promoter_tracking.pojo.LocationListPojo;
import com.gartetro.waghbakri.promoter_tracking.rest.ApiInterface;
import com.gartetro.waghbakri.promoter_tracking.rest.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements SwipeRefreshLayout.OnRefreshListener so that findViews can register this activity,
 * and a swipe-down gesture calls onRefresh.
 */
public class LocationListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private LocationListActivity mActivity;
    private RecyclerView rvItemList;
    private LocationListAdapter mLocationListAdapter;
    /**
     * Rows currently shown, shared by the activity and the adapter. The adapter constructor points
     * it at the cache list itself, and publishResults replaces it with each filter result. Click
     * positions index into it, so it must match what the RecyclerView displays.
     */
    private List<APILocation> filteredItemList = new ArrayList<>();
    private Toolbar toolbar;
    private EditText edtSearchItem;
    private Utils utils;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView tvNoDataFound;
    private ImageView ivBack;
    /**
     * Stays -1 when the intent carries no "agencyId" extra, and is sent to the API as it is in
     * both fetch methods.
     */
    private int agencyId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or Android throws at
        // runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_list);
        mActivity = LocationListActivity.this;
        utils = new Utils();
        // Must run before setSupportActionBar and everything after it, because those steps use the
        // view fields it assigns.
        findViews();
        setSupportActionBar(toolbar);

        if (getIntent().hasExtra("agencyId")) {
            agencyId = getIntent().getIntExtra("agencyId", -1);
        }

        // Reuses the cached list and makes no network call. A fetch happens only when the cache is
        // null or empty.
        if (LandingPageActivity.mLocations != null && LandingPageActivity.mLocations.size() > 0) {

            rvItemList.setVisibility(View.VISIBLE);
            edtSearchItem.setVisibility(View.VISIBLE);
            tvNoDataFound.setVisibility(View.GONE);

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mActivity);
            rvItemList.setLayoutManager(layoutManager);
            rvItemList.setItemAnimator(new DefaultItemAnimator());
            // The constructor makes filteredItemList the same list object as the cache, so the
            // unfiltered view is the cache itself.
            mLocationListAdapter = new LocationListAdapter(LandingPageActivity.mLocations);
            rvItemList.setAdapter(mLocationListAdapter);
            mLocationListAdapter.notifyDataSetChanged();
        } else {
            // When offline with no cache, only a toast appears and the views keep their visibility
            // from the layout. A swipe refresh can retry later.
            if (utils.isConnectingToInternet(mActivity)) {
                locationListAPICall();
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }
        }


        edtSearchItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
        edtSearchItem.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The adapter is still null until data has been loaded, so typing before then
                // filters nothing. Filtering runs asynchronously, and the list updates later in
                // publishResults.
                if (mLocationListAdapter != null) {
                    mLocationListAdapter.getFilter().filter(s.toString());
                }
                // Swaps the right-hand icon to the delete icon while there is text, which marks
                // the tap area that the touch listener below treats as "clear".
                if (s.length() > 0) {
                    edtSearchItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_delete, 0);
                } else {
                    edtSearchItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
                }
            }
        });

        // Tapping the right-hand drawable clears the search text
        edtSearchItem.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables() is the right-hand drawable; the array order is
                // left, top, right, bottom.
                final int DRAWABLE_RIGHT = 2;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (edtSearchItem.getCompoundDrawables()[DRAWABLE_RIGHT] != null) {
                        // event.getX() is relative to the view, so the view width minus the icon
                        // width minus the left compound padding gives the start of the tap zone.
                        // For example, width 600, icon 48 and padding 20 give 532, so an ACTION_UP
                        // at x ≥ 532 clears the text. Clearing fires onTextChanged with "", which
                        // restores the full list and the search icon.
                        if (event.getX() >= (edtSearchItem.getRight() - edtSearchItem.getLeft() - edtSearchItem.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width() - edtSearchItem.getCompoundPaddingLeft())) {
                            edtSearchItem.setText("");
                        }
                    }
                }
                // Returning false lets the EditText still handle the touch itself, for cursor
                // placement and focus.
                return false;
            }
        });

        rvItemList.addOnItemTouchListener(new RecyclerTouchListener(mActivity, rvItemList, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The position refers to the filtered rows, so after a search the tapped row and
                // the returned item stay the same.
                if (filteredItemList != null && filteredItemList.size() > 0) {
                    APILocation item = filteredItemList.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("id", item.getLocationId());
                    intent.putExtra("storeName", item.getStoreName());
                    intent.putExtra("areaName", item.getAreaName());
                    // The result must be set before finish() so the caller receives these extras
                    // in its result callback.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void findViews() {
        mSwipeRefreshLayout = findViewById(R.id.layoutSwipeRefresh);
        // Registers this activity so that swipe gestures call onRefresh.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red), getResources().getColor(R.color.blue), getResources().getColor(R.color.yellow), getResources().getColor(R.color.green));
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvTitle.setText(getString(R.string.lbl_location));

        toolbar = findViewById(R.id.toolbar);
        edtSearchItem = findViewById(R.id.edtSearch);
        edtSearchItem.setHint(getString(R.string.lbl_enter_location));
        rvItemList = findViewById(R.id.listData);
        ivBack = findViewById(R.id.ivBack);
    }


    @Override
    public void onRefresh() {
        // Clearing the search first triggers the text watcher, so the filter is reset to an empty
        // query before the list reloads.
        edtSearchItem.setText("");
        if (utils.isConnectingToInternet(mActivity)) {
            locationListPullRefreshAPICall();
        } else {
            // No call will run to stop the spinner that the swipe gesture started, so it is
            // stopped here.
            mSwipeRefreshLayout.setRefreshing(false);
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
        }
    }

    /**
     * Holds no list of its own. It reads and writes the activity's filteredItemList, so that field
     * and this adapter must be kept in step.
     */
    public class LocationListAdapter extends RecyclerView.Adapter<LocationListAdapter.MyViewHolder> implements Filterable {
        private ItemFilter mFilter = new ItemFilter();

        LocationListAdapter(List<APILocation> list) {
            filteredItemList = list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_common, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            APILocation item = filteredItemList.get(position);
            // Text is set only when the store name is non-empty. The area is appended after " - "
            // when present, for example store "Store A" and area "Kothrud" give "Store A -
            // Kothrud".
            if (item != null && item.getStoreName() != null && !item.getStoreName().equalsIgnoreCase("")) {
                if (item.getAreaName() != null && !item.getAreaName().equalsIgnoreCase("")) {
                    holder.tvName.setText(item.getStoreName() + " - " + item.getAreaName());
                } else {
                    holder.tvName.setText(item.getStoreName());
                }
            }
        }

        @Override
        public long getItemId(int position) {
            // Uses the row position as the stable id, so ids shift whenever the filter changes the
            // list.
            return position;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, so the adapter can exist before any data arrives.
            if ((filteredItemList != null) && (filteredItemList.size() > 0)) {
                return filteredItemList.size();
            } else {
                return 0;
            }
        }

        public Filter getFilter() {
            return mFilter;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;

            MyViewHolder(View view) {
                super(view);
                tvName = view.findViewById(R.id.tvName);
            }
        }

        private class ItemFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();

                // Builds matches from the full cache, not from filteredItemList. Each keystroke
                // therefore searches every location, and deleting characters widens the results
                // again.
                final List<APILocation> list = new ArrayList<APILocation>(LandingPageActivity.mLocations.size());
                for (int i = 0; i < LandingPageActivity.mLocations.size(); i++) {
                    // Appending "" turns a null name into the text "null", so toLowerCase below
                    // never runs on null.
                    String storeName = LandingPageActivity.mLocations.get(i).getStoreName() + "";
                    String areaName = LandingPageActivity.mLocations.get(i).getAreaName() + "";

                    // Case-insensitive substring match on either the store name or the area name.
                    // An empty query matches every entry, because contains("") is true.
                    if ((storeName.toLowerCase().contains(constraint.toString().toLowerCase()))
                            || (areaName.toLowerCase().contains(constraint.toString().toLowerCase()))) {
                        list.add(LandingPageActivity.mLocations.get(i));
                    }
                }

                results.values = list;
                results.count = list.size();

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // publishResults runs on the UI thread. It swaps in the new list and then
                // refreshes through the activity's mLocationListAdapter field.
                filteredItemList = (List<APILocation>) results.values;
                mLocationListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Initial load, shown with a loader dialog. The response handling is the same as
     * locationListPullRefreshAPICall, except for the progress indicator and the try/catch
     * wrapping.
     */
    private void locationListAPICall() {
        CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface apiService = RetrofitClient.getApiEndPoint();
        Logg.e("ModuleId", SessionManager.getCurrentModuleID());
        // Arguments in order: enterprise code string, session token, secret key, 1, agencyId,
        // current module id and the mobile label string.
        apiService.locationListFromAgency(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), 1, agencyId, SessionManager.getCurrentModuleID(), WBTea.res.getString(R.string.lbl_mobile)).enqueue(new Callback<LocationListPojo>() {
            @Override
            public void onResponse(Call<LocationListPojo> call, Response<LocationListPojo> response) {
                try {
                    // The loader is hidden before any branch, so every response outcome closes it.
                    if (mCustomLoaderDialog.isShowing()) {
                        mCustomLoaderDialog.hide();
                    }
                    if (response.body() != null) {
                        if (response.body().getMessage() != null) {
                            // The null check is needed because the code is boxed, and the
                            // comparison with 1 would unbox it.
                            if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getLocations() != null && response.body().getLocations().size() > 0) {
                                    rvItemList.setVisibility(View.VISIBLE);
                                    edtSearchItem.setVisibility(View.VISIBLE);
                                    tvNoDataFound.setVisibility(View.GONE);
                                    // Empties the old cache, then points the static field at the
                                    // response list. The cast needs the list to be an ArrayList at
                                    // runtime; otherwise the exception is caught below.
                                    LandingPageActivity.mLocations.clear();
                                    LandingPageActivity.mLocations = (ArrayList<APILocation>) response.body().getLocations();
                                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mActivity);
                                    rvItemList.setLayoutManager(layoutManager);
                                    rvItemList.setItemAnimator(new DefaultItemAnimator());
                                    // A new adapter rebinds filteredItemList to the new cache, so
                                    // rows and clicks use the fresh data.
                                    mLocationListAdapter = new LocationListAdapter(LandingPageActivity.mLocations);
                                    rvItemList.setAdapter(mLocationListAdapter);
                                    mLocationListAdapter.notifyDataSetChanged();
                                } else {
                                    // A success code with no locations hides both the list and the
                                    // search box and shows the server's message.
                                    rvItemList.setVisibility(View.GONE);
                                    edtSearchItem.setVisibility(View.GONE);
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                }
                            } else if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                startActivity(intent);
                                mActivity.finish();
                            } else {
                                // Any other code, including a null code, is shown as an empty
                                // result with the server's message.
                                rvItemList.setVisibility(View.GONE);
                                edtSearchItem.setVisibility(View.GONE);
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            }

                        } else {
                            // A body without a message block is handled the same way as a missing
                            // body.
                            rvItemList.setVisibility(View.GONE);
                            edtSearchItem.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        rvItemList.setVisibility(View.GONE);
                        edtSearchItem.setVisibility(View.GONE);
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<LocationListPojo> call, Throwable t) {
                try {
                    // On a transport failure the loader closes, the no-data view appears and the
                    // throwable's message is shown as a toast.
                    if (mCustomLoaderDialog.isShowing()) {
                        mCustomLoaderDialog.hide();
                    }
                    rvItemList.setVisibility(View.GONE);
                    edtSearchItem.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    Toast.showShortToast(mActivity, t.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Refresh variant started from onRefresh. It shows the swipe spinner instead of the loader
     * dialog, and its callbacks are not wrapped in try/catch.
     */
    private void locationListPullRefreshAPICall() {
        mSwipeRefreshLayout.setRefreshing(true);
        ApiInterface apiService = RetrofitClient.getApiEndPoint();
        Logg.e("ModuleId", SessionManager.getCurrentModuleID());
        apiService.locationListFromAgency(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), 1, agencyId, SessionManager.getCurrentModuleID(), WBTea.res.getString(R.string.lbl_mobile)).enqueue(new Callback<LocationListPojo>() {
            @Override
            public void onResponse(Call<LocationListPojo> call, Response<LocationListPojo> response) {
                // The spinner is stopped first, so it ends no matter which branch follows.
                mSwipeRefreshLayout.setRefreshing(false);
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == 1) {
                            if (response.body().getLocations() != null && response.body().getLocations().size() > 0) {
                                rvItemList.setVisibility(View.VISIBLE);
                                edtSearchItem.setVisibility(View.VISIBLE);
                                tvNoDataFound.setVisibility(View.GONE);
                                // The same cache replacement as the initial load; the adapter
                                // below rebinds filteredItemList to the new list.
                                LandingPageActivity.mLocations.clear();
                                LandingPageActivity.mLocations = (ArrayList<APILocation>) response.body().getLocations();
                                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mActivity);
                                rvItemList.setLayoutManager(layoutManager);
                                rvItemList.setItemAnimator(new DefaultItemAnimator());
                                mLocationListAdapter = new LocationListAdapter(LandingPageActivity.mLocations);
                                rvItemList.setAdapter(mLocationListAdapter);
                                mLocationListAdapter.notifyDataSetChanged();
                            } else {
                                rvItemList.setVisibility(View.GONE);
                                edtSearchItem.setVisibility(View.GONE);
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            }
                        } else if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == -1) {
                            Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            utils.clearSession();
                            Intent intent = new Intent(mActivity, LoginActivity.class);
                            startActivity(intent);
                            mActivity.finish();
                        } else {
                            rvItemList.setVisibility(View.GONE);
                            edtSearchItem.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                        }

                    } else {
                        rvItemList.setVisibility(View.GONE);
                        edtSearchItem.setVisibility(View.GONE);
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    rvItemList.setVisibility(View.GONE);
                    edtSearchItem.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<LocationListPojo> call, Throwable t) {
                // On a transport failure the spinner is stopped as well, and the same no-data
                // state is shown.
                mSwipeRefreshLayout.setRefreshing(false);
                rvItemList.setVisibility(View.GONE);
                edtSearchItem.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }
}
