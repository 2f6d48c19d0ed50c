/*
 * Shows a searchable list of promoters (User records) so the user can pick one, then returns that
 * user's id and full name to the calling activity as a RESULT_OK result. On create it reuses the
 * static LandingPageActivity.mPromoters list if it is non-empty; otherwise it fetches the list
 * from the server. Either way, getPromotorsListFromAgency narrows the list by the optional
 * agencyId extra and builds the adapter. Pull-to-refresh fetches again and replaces the shared
 * list. mLocalPromoters holds the unfiltered source that the search filter reads, while
 * filteredItemList holds the rows actually shown, which clicks index into. A server response code
 * of -1 clears the session and sends the user to LoginActivity.
 */
package com.gartetro.waghbakri.promoter_tracking.activities;

import android.app.Activity;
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
import com.gartetro.waghbakri.pojo.User;
import com.gartetro.waghbakri.promoter_tracking.pojo.PromoterListPojo;
import com.gartetro.waghbakri.promoter_tracking.rest.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnRefreshListener so that findViews can register this activity, and a swipe-down
 * gesture calls onRefresh.
 */
public class EmployeeListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    private EmployeeListActivity mActivity;
    private Toolbar toolbar;
    private EditText edtSearchItem;
    private RecyclerView rvItemList;
    private Utils utils;
    private TextView tvNoDataFound;
    private PromoterListAdapter promoterListAdapter;
    /**
     * Rows shown and click targets. The adapter constructor and publishResults replace it
     * wholesale, so it can be the very same object as mLocalPromoters, or as the shared static
     * list when agencyId is -1.
     */
    private List<User> filteredItemList = new ArrayList<>();
    /**
     * Unfiltered source that ItemFilter searches. Each call to getPromotorsListFromAgency rebuilds
     * it before a new adapter is created.
     */
    private List<User> mLocalPromoters = new ArrayList<>();
    private ImageView ivBack;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * -1 means no agency filter, so every promoter in the shared list is shown.
     */
    private int agencyId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_list);
        // Kept as a field so the anonymous listeners and Retrofit callbacks below can reach the
        // activity as a Context.
        mActivity = EmployeeListActivity.this;

        utils = new Utils();

        findViews();
        setSupportActionBar(toolbar);

        // The -1 default is kept when the extra is absent, which selects the unfiltered branch in
        // getPromotorsListFromAgency.
        if (getIntent().hasExtra("agencyId")) {
            agencyId = getIntent().getIntExtra("agencyId", -1);
        }

        // A non-empty cached list skips the network entirely. The agency filter can still produce
        // an empty result, in which case the no-data view is shown.
        if (LandingPageActivity.mPromoters != null && LandingPageActivity.mPromoters.size() > 0) {
            getPromotorsListFromAgency(agencyId);
        } else {
            // Without a connection only a toast appears; no adapter is set, so the list stays
            // empty until a refresh succeeds.
            if (utils.isConnectingToInternet(mActivity)) {
                promoterListAPICall();
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }
        }

        // Starts with the search icon. onTextChanged swaps it for a delete icon while there is
        // text.
        edtSearchItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
        edtSearchItem.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The adapter exists only after getPromotorsListFromAgency has built it, so text
                // typed earlier is not applied as a filter.
                if (promoterListAdapter != null) {
                    promoterListAdapter.getFilter().filter(s.toString());
                }
                // The right-hand drawable acts as a clear button while text is present. The touch
                // listener below clears text on any tap over that drawable, whichever icon is
                // showing.
                if (s.length() > 0) {
                    edtSearchItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_delete, 0);
                } else {
                    edtSearchItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Tapping the right-hand drawable clears the search text.
        edtSearchItem.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getCompoundDrawables returns the drawables in the order left, top, right,
                // bottom, so index 2 is the right one.
                final int DRAWABLE_RIGHT = 2;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (edtSearchItem.getCompoundDrawables()[DRAWABLE_RIGHT] != null) {
                        // The tap's x (in view coordinates) is compared with the view width minus
                        // the drawable width minus the left compound padding. For example, width
                        // 600, drawable 48 and padding 16 give 536, so taps at x >= 536 clear the
                        // text. Clearing fires onTextChanged, which resets the filter and the
                        // icon.
                        if (event.getX() >= (edtSearchItem.getRight() - edtSearchItem.getLeft() - edtSearchItem.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width() - edtSearchItem.getCompoundPaddingLeft())) {
                            edtSearchItem.setText("");
                        }
                    }
                }
                // Returning false lets the EditText still handle the touch itself, for focus and
                // cursor placement.
                return false;
            }
        });

        rvItemList.addOnItemTouchListener(new RecyclerTouchListener(mActivity, rvItemList, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // position is an index into the filtered rows, so it matches the row the user
                // actually sees after a search.
                if (filteredItemList != null && filteredItemList.size() > 0) {
                    User user = filteredItemList.get(position);
                    Intent intent = new Intent();
                    // The caller reads the result extras "id" and "name" in onActivityResult.
                    intent.putExtra("id", user.getUserID());
                    intent.putExtra("name", user.getFullName());
                    setResult(Activity.RESULT_OK, intent);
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

    // Initialize the views.
    private void findViews() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.layoutSwipeRefresh);
        // Registers this activity so that a swipe calls onRefresh.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red),
                getResources().getColor(R.color.blue), getResources().getColor(R.color.yellow),
                getResources().getColor(R.color.green));

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvNoDataFound = (TextView) findViewById(R.id.tvNoDataFound);
        tvTitle.setText(getString(R.string.lbl_promoter));

        toolbar = findViewById(R.id.toolbar);

        edtSearchItem = (EditText) findViewById(R.id.edtSearch);
        edtSearchItem.setHint(getString(R.string.lbl_enter_promoters));
        rvItemList = findViewById(R.id.listData);
        ivBack = (ImageView) findViewById(R.id.ivBack);
    }

    @Override
    public void onRefresh() {
        // Clearing the search first runs the filter with an empty query, so no stale query remains
        // after the new data arrives.
        edtSearchItem.setText("");
        if (utils.isConnectingToInternet(mActivity)) {
            employeeListPullRefreshAPICall();
        } else {
            // No call is made here, so the spinner that the swipe started has to be stopped by
            // hand.
            mSwipeRefreshLayout.setRefreshing(false);
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
        }
    }

    private void promoterListAPICall() {
        // The loader stays up until onResponse or onFailure hides it.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        // Sends the same request as employeeListPullRefreshAPICall, built from session credentials
        // and string resources.
        Call<PromoterListPojo> call = RetrofitClient.getApiEndPoint().promoterList(
                WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                1,
                WBTea.res.getString(R.string.lbl_mobile)
        );

        // Retrofit runs enqueue asynchronously and delivers these callbacks on the Android main
        // thread, so views can be touched directly.
        call.enqueue(new Callback<PromoterListPojo>() {
            @Override
            public void onResponse(Call<PromoterListPojo> call, Response<PromoterListPojo> response) {
                try {
                    // The loader is hidden before any branch runs, so every outcome dismisses it.
                    if (mCustomLoaderDialog.isShowing()) {
                        mCustomLoaderDialog.hide();
                    }

                    if (response.body() != null) {
                        if (response.body().getMessage() != null) {
                            // getResponseCode is null-checked before the == comparison, because
                            // comparing a null boxed Integer with 1 would unbox it and throw a
                            // NullPointerException.
                            if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getUsers() != null && response.body().getUsers().size() > 0) {
                                    // clear empties the old list object, which the current adapter
                                    // may still reference. The variable is then pointed at the new
                                    // list, and the cast requires getUsers to return an ArrayList
                                    // at runtime.
                                    LandingPageActivity.mPromoters.clear();
                                    LandingPageActivity.mPromoters = (ArrayList<User>) response.body().getUsers();
                                    getPromotorsListFromAgency(agencyId);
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
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<PromoterListPojo> call, Throwable t) {
                try {
                    if (mCustomLoaderDialog.isShowing()) {
                        mCustomLoaderDialog.hide();
                    }
                    rvItemList.setVisibility(View.GONE);
                    edtSearchItem.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    // Network or conversion errors show the throwable's message as a toast.
                    Toast.showShortToast(mActivity, t.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Makes the same request and handles the response the same way as promoterListAPICall, but
     * shows progress with the swipe spinner instead of a loader dialog and has no try/catch.
     */
    private void employeeListPullRefreshAPICall() {
        mSwipeRefreshLayout.setRefreshing(true);
        Call<PromoterListPojo> call2 = RetrofitClient.getApiEndPoint().promoterList(
                WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                1,
                WBTea.res.getString(R.string.lbl_mobile)
        );

        call2.enqueue(new Callback<PromoterListPojo>() {
            @Override
            public void onResponse(Call<PromoterListPojo> call, Response<PromoterListPojo> response) {
                // The spinner is stopped first so it never stays on, whatever the branch.
                mSwipeRefreshLayout.setRefreshing(false);
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == 1) {
                            if (response.body().getUsers() != null && response.body().getUsers().size() > 0) {
                                // Replaces the shared cache in the same way as
                                // promoterListAPICall, so the landing page and later openings of
                                // this screen see the refreshed list.
                                LandingPageActivity.mPromoters.clear();
                                LandingPageActivity.mPromoters = (ArrayList<User>) response.body().getUsers();
                                getPromotorsListFromAgency(agencyId);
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
            public void onFailure(Call<PromoterListPojo> call, Throwable t) {
                // On failure the list is hidden even if earlier data was showing.
                mSwipeRefreshLayout.setRefreshing(false);
                rvItemList.setVisibility(View.GONE);
                edtSearchItem.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Builds mLocalPromoters from the shared list and installs a new adapter, or shows the no-data
     * view when nothing qualifies. Both fetch paths and the cached path in onCreate end here.
     */
    private void getPromotorsListFromAgency(int agencyId) {
        // Starts from an empty list for the agency branch to fill. The -1 branch replaces it with
        // the shared list instead.
        mLocalPromoters = new ArrayList<>();
        if (agencyId == -1) {
            if (LandingPageActivity.mPromoters != null && LandingPageActivity.mPromoters.size() > 0) {
                // Plain reference assignment, so mLocalPromoters and the static list are one
                // object; a later clear on the static list empties this one too.
                mLocalPromoters = LandingPageActivity.mPromoters;
                rvItemList.setVisibility(View.VISIBLE);
                edtSearchItem.setVisibility(View.VISIBLE);
                tvNoDataFound.setVisibility(View.GONE);

                // A new layout manager and adapter are created on each call, so any earlier filter
                // result is discarded and the full list is shown.
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mActivity);
                rvItemList.setLayoutManager(layoutManager);
                rvItemList.setItemAnimator(new DefaultItemAnimator());
                // The constructor points filteredItemList at mLocalPromoters, so the unfiltered
                // list is displayed first.
                promoterListAdapter = new PromoterListAdapter(mLocalPromoters);
                rvItemList.setAdapter(promoterListAdapter);
                promoterListAdapter.notifyDataSetChanged();

            } else {
                rvItemList.setVisibility(View.GONE);
                edtSearchItem.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);
            }
        } else {
            if (LandingPageActivity.mPromoters != null && LandingPageActivity.mPromoters.size() > 0) {
                // Keeps users whose agency id equals agencyId and whose user id is not -1. For
                // example, with agencyId 5, users (agency 5, id 10), (5, -1) and (7, 12) yield
                // only the first.
                for (int i = 0; i < LandingPageActivity.mPromoters.size(); i++) {
                    // getAgencyID is null-checked before the == comparison, which would otherwise
                    // unbox null and throw a NullPointerException.
                    if (LandingPageActivity.mPromoters.get(i).getAgencyID() != null && agencyId == LandingPageActivity.mPromoters.get(i).getAgencyID() && LandingPageActivity.mPromoters.get(i).getUserID() != -1) {
                        mLocalPromoters.add(LandingPageActivity.mPromoters.get(i));
                    }
                }

                if (mLocalPromoters != null && mLocalPromoters.size() > 0) {
                    rvItemList.setVisibility(View.VISIBLE);
                    edtSearchItem.setVisibility(View.VISIBLE);
                    tvNoDataFound.setVisibility(View.GONE);

                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mActivity);
                    rvItemList.setLayoutManager(layoutManager);
                    rvItemList.setItemAnimator(new DefaultItemAnimator());
                    promoterListAdapter = new PromoterListAdapter(mLocalPromoters);
                    rvItemList.setAdapter(promoterListAdapter);
                    promoterListAdapter.notifyDataSetChanged();
                } else {
                    rvItemList.setVisibility(View.GONE);
                    edtSearchItem.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                }
            } else {
                rvItemList.setVisibility(View.GONE);
                edtSearchItem.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reads and writes the outer activity's filteredItemList rather than holding its own list, so
     * onClick and the adapter always agree on which rows are shown.
     */
    public class PromoterListAdapter extends RecyclerView.Adapter<PromoterListAdapter.MyViewHolder> implements Filterable {

        /**
         * offersList becomes the displayed list directly, without a copy.
         */
        PromoterListAdapter(List<User> offersList) {
            filteredItemList = offersList;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;

            MyViewHolder(View view) {
                super(view);
                tvName = view.findViewById(R.id.tvName);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_common, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // position is an index into the currently filtered list.
            User user = filteredItemList.get(position);

            if (user != null) {
                // A null or empty name leaves the TextView's text unchanged.
                if (user.getFullName() != null && !user.getFullName().equalsIgnoreCase("")) {
                    holder.tvName.setText(user.getFullName());
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
            if (filteredItemList != null && filteredItemList.size() > 0) {
                return filteredItemList.size();
            } else {
                return 0;
            }
        }


        /*
        Search Functionality.
         */
        @Override
        public Filter getFilter() {
            // Returns one shared ItemFilter, created with the adapter, for every query.
            return mFilter;
        }

        private ItemFilter mFilter = new ItemFilter();

        private class ItemFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();

                // Always searches mLocalPromoters, not the previous result, so deleting characters
                // widens the result again. An empty query matches every user, because contains("")
                // is true.
                final List<User> list = new ArrayList<>(mLocalPromoters.size());

                for (int i = 0; i < mLocalPromoters.size(); i++) {
                    // Concatenating onto "" turns a null name into the text "null", so a query
                    // such as "nul" matches users with no name.
                    final String text = "" + mLocalPromoters.get(i).getFullName();
                    // A case-insensitive substring match. For example, the query "an" matches both
                    // "Anand" and "Diana".
                    if (text.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        list.add(mLocalPromoters.get(i));
                    }
                }

                results.values = list;
                results.count = list.size();

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // Filter runs performFiltering on a worker thread and publishResults on the main
                // thread, so swapping the list and notifying the adapter here happens on the UI
                // thread.
                filteredItemList = (List<User>) results.values;
                promoterListAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public long getItemId(int position) {

            // The position serves as the id, so a row's id changes whenever the filter reorders or
            // removes rows.
            return position;
        }
    }
}
