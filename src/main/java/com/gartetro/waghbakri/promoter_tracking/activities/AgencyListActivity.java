/*
 * Lets the user pick an agency from a searchable list and hands its id and name back to the
 * calling screen as the activity result. The list comes from the static
 * LandingPageActivity.mAgencies cache when that holds entries; otherwise it is fetched from the
 * server behind a loader dialog. Pull-to-refresh fetches it again with the swipe spinner. The
 * fetch handlers store the server list back into that cache and rebuild the adapter.
 * filteredItemList is shared state: the adapter constructor and ItemFilter replace it, the adapter
 * draws from it, and the row click handler reads the chosen agency from it.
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
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.custom.RecyclerTouchListener;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.promoter_tracking.pojo.Agency;
import com.gartetro.waghbakri.promoter_tracking.pojo.AgencyListPojo;
import com.gartetro.waghbakri.promoter_tracking.rest.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the swipe-refresh listener itself, so findViews registers this activity and a pull
 * gesture lands in onRefresh.
 */
public class AgencyListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    // views, services
    private AgencyListActivity mActivity;
    private EditText edtSearchItem;
    private TextView tvNoDataFound;
    private RecyclerView rvItemList;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    // adapter
    private List<Agency> filteredItemList = new ArrayList<>();
    /**
     * Stays null until agencies are available, which is why the search watcher checks it before
     * filtering.
     */
    private AgencyListAdapter mAgencyListAdapter;

    // toolbar
    private ImageView ivBack;
    private Toolbar toolbar;

    // utils
    private Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature and fullscreen flags are set before setContentView; Android
        // requires window features to be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_list);
        mActivity = AgencyListActivity.this;
        utils = new Utils();
        findViews();
        // Must come after findViews, because the toolbar field is only assigned there.
        setSupportActionBar(toolbar);

        // A non-empty cache skips the network call entirely.
        if (LandingPageActivity.mAgencies != null && LandingPageActivity.mAgencies.size() > 0) {
            rvItemList.setVisibility(View.VISIBLE);
            edtSearchItem.setVisibility(View.VISIBLE);
            tvNoDataFound.setVisibility(View.GONE);

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
            rvItemList.setLayoutManager(mLayoutManager);
            rvItemList.setItemAnimator(new DefaultItemAnimator());
            mAgencyListAdapter = new AgencyListAdapter(LandingPageActivity.mAgencies);
            rvItemList.setAdapter(mAgencyListAdapter);
            mAgencyListAdapter.notifyDataSetChanged();
        } else {
            // Reached only when the cache is null or empty; with no connection the screen just
            // shows a toast and builds no adapter.
            if (utils.isConnectingToInternet(mActivity))
                agencyListAPICall();
            else
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
        }

        // The search icon sits in the right-hand compound drawable slot (index 2), the slot the
        // touch listener below inspects.
        edtSearchItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
        edtSearchItem.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Android's Filter runs performFiltering on a worker thread and then
                // publishResults on the UI thread, so the list updates slightly after each
                // keystroke.
                if (mAgencyListAdapter != null)
                    mAgencyListAdapter.getFilter().filter(s.toString());
                // Any typed text swaps the right icon to a delete icon; clearing the text restores
                // the search icon.
                if (s.length() > 0) {
                    edtSearchItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_delete, 0);
                } else {
                    edtSearchItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtSearchItem.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts on finger release only and returns false, so the EditText still handles the
                // touch for focus and cursor placement.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (edtSearchItem.getCompoundDrawables()[2] != null) {
                        // The tap counts as hitting the right icon when its x reaches the view
                        // width minus the icon width minus the left compound padding; for example,
                        // with width 600, icon 48 and padding 20, any x of 532 or more clears the
                        // text. Clearing fires onTextChanged, which filters with an empty string
                        // (matching every agency) and puts the search icon back.
                        if (event.getX() >= (edtSearchItem.getRight() - edtSearchItem.getLeft() - edtSearchItem.getCompoundDrawables()[2].getBounds().width() - edtSearchItem.getCompoundPaddingLeft())) {
                            edtSearchItem.setText("");
                        }
                    }
                }
                return false;
            }
        });

        rvItemList.addOnItemTouchListener(new RecyclerTouchListener(mActivity, rvItemList, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The position indexes filteredItemList because that is the list the adapter
                // draws. The chosen agency's id and name go back under the "id" and "name" extras
                // with RESULT_OK.
                if (filteredItemList != null && filteredItemList.size() > 0) {
                    Agency mAgency = filteredItemList.get(position);
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("id", mAgency.getAgencyID());
                    returnIntent.putExtra("name", mAgency.getAgencyName());
                    setResult(RESULT_OK, returnIntent);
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
                // Finishes without calling setResult, so the caller receives Android's default
                // RESULT_CANCELED.
                finish();
            }
        });
    }

    /**
     * Binds the shared layout's views and applies this screen's title and search hint. It also
     * hooks up the swipe layout with four spinner colors.
     */
    private void findViews() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.layoutSwipeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red), getResources().getColor(R.color.blue), getResources().getColor(R.color.yellow), getResources().getColor(R.color.green));
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvNoDataFound = (TextView) findViewById(R.id.tvNoDataFound);
        tvTitle.setText(getString(R.string.lbl_agency));
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        edtSearchItem = (EditText) findViewById(R.id.edtSearch);
        edtSearchItem.setHint(getString(R.string.lbl_enter_agency));
        rvItemList = (RecyclerView) findViewById(R.id.listData);
        ivBack = (ImageView) findViewById(R.id.ivBack);
    }

    /**
     * Case-insensitive substring match on agency names. It always scans the whole cache, not the
     * previous result, so deleting characters widens the list again.
     */
    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Lowercasing the query once here means the loop only has to lowercase each name.
            constraint = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            // Sized to the cache, since at most every agency can match.
            final List<Agency> list = new ArrayList<>(LandingPageActivity.mAgencies.size());

            for (int i = 0; i < LandingPageActivity.mAgencies.size(); i++) {
                String filterableString = LandingPageActivity.mAgencies.get(i).getAgencyName();
                // For example, the query "Sai" becomes "sai", and a name "Shree Sai Agency"
                // lowercased contains it, so that agency is kept. A null name is concatenated into
                // the text "null" and matched as that word.
                if (("" + filterableString).toLowerCase().contains(constraint.toString().toLowerCase())) {
                    list.add(LandingPageActivity.mAgencies.get(i));
                }
            }

            results.values = list;
            results.count = list.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the shared list the adapter and the click handler read, then redraws every
            // row.
            filteredItemList = (List<Agency>) results.values;
            mAgencyListAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Draws the activity's filteredItemList rather than a list of its own, so a filter result or a
     * new constructor call changes what every holder shows.
     */
    public class AgencyListAdapter extends RecyclerView.Adapter<AgencyListAdapter.MyViewHolder> implements Filterable {

        /**
         * One filter instance per adapter; rebuilding the adapter after a fetch also creates a new
         * filter.
         */
        private ItemFilter mFilter = new ItemFilter();

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;

            MyViewHolder(View view) {
                super(view);
                tvName = (TextView) view.findViewById(R.id.tvName);
            }
        }

        AgencyListAdapter(List<Agency> mAgencyList) {
            // Assigns the outer activity's field, so the passed list becomes the shared list.
            filteredItemList = mAgencyList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row inflates the common list item layout, whose tvName shows the agency name.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_common, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            Agency mAgency = filteredItemList.get(position);

            if (mAgency != null) {
                // A null or empty name skips setText, so the row keeps whatever text its view
                // already holds.
                if (mAgency.getAgencyName() != null && !mAgency.getAgencyName().equalsIgnoreCase("")) {
                    holder.tvName.setText(mAgency.getAgencyName());
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null or empty list reports zero rows, so the RecyclerView draws nothing.
            if (filteredItemList != null && filteredItemList.size() > 0) {
                return filteredItemList.size();
            } else {
                return 0;
            }
        }

        @Override
        public long getItemId(int position) {
            // Uses the row position itself as the item id.
            return position;
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }
    }

    /**
     * Clearing the search first resets the filter, so after the refresh the full list is shown.
     * Without a connection the spinner is stopped here, because no callback will stop it.
     */
    @Override
    public void onRefresh() {
        edtSearchItem.setText("");
        if (utils.isConnectingToInternet(mActivity))
            agencyListPullRefreshAPICall();
        else {
            mSwipeRefreshLayout.setRefreshing(false);
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
        }
    }

    // *********************************************** Rest API implementation **********************************************/

    private void agencyListAPICall() {
        // A fresh loader dialog is created for each call; both callbacks hide it before touching
        // the views.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        // Sends the enterprise code string resource and the session's token and secret key. It
        // also sends two zeros, six empty strings and the mobile label resource; the response is
        // parsed as AgencyListPojo.
        Call<AgencyListPojo> mCall = RetrofitClient.getApiEndPoint().agencyList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                0,
                0,
                "",
                "",
                "",
                "",
                "",
                "",
                WBTea.res.getString(R.string.lbl_mobile));

        // On Android, Retrofit delivers enqueue callbacks on the main thread, so the handlers can
        // update views directly. Any exception inside them is caught and only printed.
        mCall.enqueue(new Callback<AgencyListPojo>() {
            @Override
            public void onResponse(Call<AgencyListPojo> call, Response<AgencyListPojo> response) {
                try {
                    if (mCustomLoaderDialog.isShowing()) {
                        mCustomLoaderDialog.hide();
                    }

                    if (response.body() != null) {
                        if (response.body().getMessage() != null) {
                            // Response code 1 with a non-empty agency list shows the list. Code 1
                            // with no agencies, and any other code besides -1, shows the no-data
                            // text and the server's message.
                            if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getAgency() != null && response.body().getAgency().size() > 0) {
                                    rvItemList.setVisibility(View.VISIBLE);
                                    edtSearchItem.setVisibility(View.VISIBLE);
                                    tvNoDataFound.setVisibility(View.GONE);

                                    // Stores the server list as the static cache, so later
                                    // openings of this screen skip the network call. A new adapter
                                    // is built over it.
                                    LandingPageActivity.mAgencies.clear();
                                    LandingPageActivity.mAgencies = (ArrayList<Agency>) response.body().getAgency();

                                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
                                    rvItemList.setLayoutManager(mLayoutManager);
                                    rvItemList.setItemAnimator(new DefaultItemAnimator());
                                    mAgencyListAdapter = new AgencyListAdapter(LandingPageActivity.mAgencies);
                                    rvItemList.setAdapter(mAgencyListAdapter);
                                    mAgencyListAdapter.notifyDataSetChanged();
                                } else {
                                    // The search box is hidden together with the list, since there
                                    // is nothing to filter.
                                    rvItemList.setVisibility(View.GONE);
                                    edtSearchItem.setVisibility(View.GONE);
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                }
                            } else if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();

                                // redirect user to login page
                                Intent mIntent = new Intent(mActivity, LoginActivity.class);
                                startActivity(mIntent);
                                mActivity.finish();
                            } else {
                                rvItemList.setVisibility(View.GONE);
                                edtSearchItem.setVisibility(View.GONE);
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            }
                        } else {
                            // A body without a message object is treated like a missing body and
                            // shows the generic no-response toast.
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
            public void onFailure(Call<AgencyListPojo> call, Throwable t) {
                try {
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
     * Sends the same request as agencyListAPICall and handles the response codes the same way.
     * Progress shows on the swipe spinner instead of a dialog.
     */
    private void agencyListPullRefreshAPICall() {
        // Turns the spinner on explicitly, since this call does not come only from a user's pull.
        mSwipeRefreshLayout.setRefreshing(true);

        Call<AgencyListPojo> mCall = RetrofitClient.getApiEndPoint().agencyList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                0,
                0,
                "",
                "",
                "",
                "",
                "",
                "",
                WBTea.res.getString(R.string.lbl_mobile));

        mCall.enqueue(new Callback<AgencyListPojo>() {
            @Override
            public void onResponse(Call<AgencyListPojo> call, Response<AgencyListPojo> response) {
                // Stopped before branching, so the spinner ends on every response path.
                mSwipeRefreshLayout.setRefreshing(false);

                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == 1) {
                            if (response.body().getAgency() != null && response.body().getAgency().size() > 0) {
                                rvItemList.setVisibility(View.VISIBLE);
                                edtSearchItem.setVisibility(View.VISIBLE);
                                tvNoDataFound.setVisibility(View.GONE);

                                // Replaces the cache and rebuilds the adapter, so the refreshed
                                // list takes effect here and on later openings of the screen.
                                LandingPageActivity.mAgencies.clear();
                                LandingPageActivity.mAgencies = (ArrayList<Agency>) response.body().getAgency();

                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
                                rvItemList.setLayoutManager(mLayoutManager);
                                rvItemList.setItemAnimator(new DefaultItemAnimator());
                                mAgencyListAdapter = new AgencyListAdapter(LandingPageActivity.mAgencies);
                                rvItemList.setAdapter(mAgencyListAdapter);
                                mAgencyListAdapter.notifyDataSetChanged();
                            } else {
                                rvItemList.setVisibility(View.GONE);
                                edtSearchItem.setVisibility(View.GONE);
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            }
                        } else if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == -1) {
                            Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            utils.clearSession();

                            // redirect user to login page
                            Intent mIntent = new Intent(mActivity, LoginActivity.class);
                            startActivity(mIntent);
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
            public void onFailure(Call<AgencyListPojo> call, Throwable t) {
                // Stops the spinner before switching the screen to its no-data state.
                mSwipeRefreshLayout.setRefreshing(false);
                rvItemList.setVisibility(View.GONE);
                edtSearchItem.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

}
