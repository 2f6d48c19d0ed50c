/*
 * Shows the user's activity log as a list that can be searched by retailer name, loaded from a
 * Retrofit endpoint, and lets the user open an entry or create a new one. After the view is
 * created, a short background delay triggers the first load, which runs behind a loader dialog.
 * Swipe-to-refresh and a successful return from the create screen run the same request again.
 * Every successful load writes the full server list into activityLogList, and the adapter's filter
 * derives filteredActivityLogList from it; both the rows and the row-click handler index into that
 * filtered list. A response code of -1 clears the session and sends the user to login, while other
 * failures show the no-data message and hide the search box and list.
 */
package com.gartetro.waghbakri.sfa.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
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
import com.gartetro.waghbakri.sfa.activities.CreateActivityLogActivity;
import com.gartetro.waghbakri.sfa.activities.ViewActivityLogActivity;
import com.gartetro.waghbakri.sfa.pojo.ActivityDetail;
import com.gartetro.waghbakri.sfa.pojo.ActivityLogListPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own refresh listener, so pulling the SwipeRefreshLayout calls onRefresh below.
 */
public class MyActivityLogFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * Set by casting the host in onViewCreated, so this fragment must sit in a LandingPageActivity
     * or that cast throws ClassCastException; the back-key handler also relies on its drawerLayout
     * and replaceHome.
     */
    private LandingPageActivity mActivity;
    private Utils mUtils;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private FloatingActionButton fabAdd;
    private View viewSearch;
    private EditText edtSearch;
    private RecyclerView listData;
    private TextView tvNoDataFound;

    /**
     * Full list from the latest successful load, replaced by a new list on each one. It stays null
     * until the first such load, and the filter always reads from it.
     */
    private ArrayList<ActivityDetail> activityLogList = null;
    /**
     * Rows currently shown. The adapter constructor sets it to the same list object as
     * activityLogList, and each filter run then replaces it. Row clicks index into this list, so
     * positions match what is on screen.
     */
    private ArrayList<ActivityDetail> filteredActivityLogList = null;
    /**
     * Null until the first non-empty load, so the search watcher and the refresh path test it
     * before use.
     */
    private ActivityLogListAdapter activityLogListAdapter;

    /**
     * Inflates the shared list layout without attaching it, because the fragment framework adds
     * the returned view to the container itself.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_common_list, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = (LandingPageActivity) getActivity();
        mUtils = new Utils();

        // The views must be looked up first, because every listener set below reads these fields.
        findViews(view);

        // The first load is deferred through a short background delay; the request itself starts
        // from onPostExecute on the main thread.
        ActivityLogListProcessing task = new ActivityLogListProcessing();
        task.execute();

        // Starts with the search icon at the right end; the text watcher swaps it as text comes
        // and goes.
        edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter exists only after a non-empty load, so typing before then changes
                // only the icon.
                if(activityLogListAdapter != null) {
                    activityLogListAdapter.getFilter().filter(s.toString());
                }

                // A non-empty query shows the delete icon in the right-hand slot, and a tap on
                // that slot clears the text through the touch listener below.
                if (s.length() > 0) {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.mipmap.ic_delete, 0);
                } else {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.mipmap.ic_search, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Clears the search text when the right-hand drawable is tapped
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables is the right-hand drawable; a null there
                    // means there is no icon to hit.
                    if (edtSearch.getCompoundDrawables()[2] != null) {
                        // getX is relative to the field, so the hit zone starts at the field width
                        // minus the icon width and left padding. For a 600 px field, a 48 px icon
                        // and 20 px padding, taps at x 532 or more clear the text. Clearing fires
                        // the watcher, which resets the filter to all rows and restores the search
                        // icon.
                        if (event.getX() >= (edtSearch.getRight() - edtSearch.getLeft() -
                                edtSearch.getCompoundDrawables()[2].getBounds().width() -
                                edtSearch.getCompoundPaddingLeft())) {
                            edtSearch.setText("");
                        }
                    }
                }

                // Returning false lets the EditText also handle the same touch normally, for
                // example placing the cursor.
                return false;
            }
        });

        // RecyclerTouchListener supplies the tapped position. The adapter's own holder click hook
        // plays no part in this.
        listData.addOnItemTouchListener(new RecyclerTouchListener(mActivity, listData, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(mActivity, ViewActivityLogActivity.class);
                // The position refers to the filtered list, so it matches the row on screen. The
                // entry's ID is passed to the view screen under the key selectedActivityLogID.
                intent.putExtra("selectedActivityLogID", filteredActivityLogList.get(position).getUserActivityID());
                mActivity.startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, CreateActivityLogActivity.class);
                // Request code 1 is matched in onActivityResult, which reloads the list after a
                // successful create.
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and hold focus for its key listener to receive the back
        // key. This is redone on every resume because another view, such as the search field, may
        // have taken focus.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on key release, so one press fires once. The back key is consumed in
                // both branches, so the activity's own back handling does not run while this
                // fragment has focus.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mActivity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        mActivity.drawerLayout.closeDrawer(GravityCompat.START);
                        return true;
                    } else {
                        // With the drawer closed, back hands navigation to the host's replaceHome.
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
        mSwipeRefreshLayout = view.findViewById(R.id.layoutSwipeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // The refresh spinner cycles through these four colours while a pull-to-refresh request is
        // running.
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red),
                getResources().getColor(R.color.blue),
                getResources().getColor(R.color.yellow),
                getResources().getColor(R.color.greenDark));

        viewSearch = view.findViewById(R.id.viewSearch);

        edtSearch = view.findViewById(R.id.edtSearch);
        // The hint names the retailer because the filter matches only on the retailer name.
        edtSearch.setHint(WBTea.res.getString(R.string.lbl_retailer_name));
        listData = view.findViewById(R.id.listData);

        fabAdd = view.findViewById(R.id.fabAdd);
        // The shared layout's add button is made visible here; its click handler opens the create
        // screen.
        fabAdd.setVisibility(View.VISIBLE);

        tvNoDataFound = view.findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_activity_log_found));
    }

    @Override
    public void onRefresh() {
        // When offline, the spinner is stopped at once and the empty state is shown, because no
        // request will run to stop it.
        if(mUtils.isConnectingToInternet(mActivity)) {
            pullRefreshActivityLogAPICall();
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
            tvNoDataFound.setVisibility(View.VISIBLE);
            edtSearch.setVisibility(View.GONE);
            viewSearch.setVisibility(View.GONE);
            listData.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the create screen (request code 1) reloads the list; any
        // other result leaves it unchanged.
        if (resultCode == Activity.RESULT_OK){
            if(requestCode == 1){
                if(mUtils.isConnectingToInternet(mActivity)) {
                    // Reloads with the blocking loader dialog, which builds a fresh adapter on
                    // success.
                    myActivityLogAPICall();
                } else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    edtSearch.setVisibility(View.GONE);
                    viewSearch.setVisibility(View.GONE);
                    listData.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Full-screen load used for the first load and after an entry is created. It shows a loader
     * dialog, sends the request asynchronously, and on a non-empty reply builds the RecyclerView
     * setup and a new adapter. Retrofit on Android delivers these callbacks on the main thread, so
     * they update views directly.
     */
    private void myActivityLogAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        // The arguments are the enterprise code and platform label from resources, the session
        // token and secret key, the fixed value 2 and three empty strings. The pull-to-refresh
        // call sends exactly the same arguments.
        RetrofitClient.getApiEndPoint().activityLog(
                WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                2,
                "",
                "",
                "",
                WBTea.res.getString(R.string.lbl_mobile))
        .enqueue(new Callback<ActivityLogListPojo>() {
            @Override
            public void onResponse(Call<ActivityLogListPojo> call, Response<ActivityLogListPojo> response) {
                // The dialog is dismissed first, so every branch below runs with it closed.
                if(mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                // body() is null for a non-2xx HTTP status, which lands in the outer else branch
                // and shows the no-response message.
                ActivityLogListPojo activityLogListPojoAPIResponse = response.body();

                if (null != activityLogListPojoAPIResponse) {
                    if (null != activityLogListPojoAPIResponse.getMessage()) {
                        if (null != activityLogListPojoAPIResponse.getMessage().getResponseCode()) {
                            // Code 1 means success and -1 ends the session. Any other code shows
                            // the empty state without a toast.
                            if (activityLogListPojoAPIResponse.getMessage().getResponseCode() == 1) {
                                if (null != activityLogListPojoAPIResponse.getActivityDetails() &&
                                        activityLogListPojoAPIResponse.getActivityDetails().size() > 0) {
                                    // A new list replaces the old one instead of refilling it, and
                                    // the adapter created below also takes it as the filtered
                                    // list.
                                    activityLogList = new ArrayList<ActivityDetail>();
                                    activityLogList.addAll(activityLogListPojoAPIResponse.getActivityDetails());

                                    if(activityLogList.size() > 0) {
                                        edtSearch.setVisibility(View.VISIBLE);
                                        viewSearch.setVisibility(View.VISIBLE);
                                        listData.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setVisibility(View.GONE);

                                        listData.setLayoutManager(new LinearLayoutManager(mActivity));
                                        listData.setItemAnimator(new DefaultItemAnimator());
                                        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(listData.getContext(), DividerItemDecoration.VERTICAL);
                                        listData.addItemDecoration(dividerItemDecoration);

                                        // The constructor points filteredActivityLogList at this
                                        // full list, so every row shows, whatever text is already
                                        // in the search box, until the query next changes.
                                        activityLogListAdapter = new ActivityLogListAdapter(activityLogList);
                                        listData.setAdapter(activityLogListAdapter);
                                        activityLogListAdapter.notifyDataSetChanged();
                                    } else {
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        edtSearch.setVisibility(View.GONE);
                                        viewSearch.setVisibility(View.GONE);
                                        listData.setVisibility(View.GONE);
                                    }
                                } else {
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    edtSearch.setVisibility(View.GONE);
                                    viewSearch.setVisibility(View.GONE);
                                    listData.setVisibility(View.GONE);
                                }
                            } else if (activityLogListPojoAPIResponse.getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, activityLogListPojoAPIResponse.getMessage().getResponseMessage());
                                mUtils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                // NEW_TASK with CLEAR_TASK drops the whole back stack, so back
                                // from the login screen cannot return here. finish also ends the
                                // host activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            } else {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                edtSearch.setVisibility(View.GONE);
                                viewSearch.setVisibility(View.GONE);
                                listData.setVisibility(View.GONE);
                            }
                        } else {
                            // A message with no response code is treated as an unusable reply.
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            edtSearch.setVisibility(View.GONE);
                            viewSearch.setVisibility(View.GONE);
                            listData.setVisibility(View.GONE);

                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        edtSearch.setVisibility(View.GONE);
                        viewSearch.setVisibility(View.GONE);
                        listData.setVisibility(View.GONE);

                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    edtSearch.setVisibility(View.GONE);
                    viewSearch.setVisibility(View.GONE);
                    listData.setVisibility(View.GONE);

                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<ActivityLogListPojo> call, Throwable t) {
                if(mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // Network and parsing failures show the throwable's message, then the empty state.
                Toast.showShortToast(mActivity, t.getMessage());
                tvNoDataFound.setVisibility(View.VISIBLE);
                edtSearch.setVisibility(View.GONE);
                viewSearch.setVisibility(View.GONE);
                listData.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sends the same request as myActivityLogAPICall but is driven by the swipe spinner instead of
     * a dialog. It reuses the existing adapter when there is one, so a refresh keeps the current
     * search applied.
     */
    private void pullRefreshActivityLogAPICall() {
        // Start showing refresh animation
        mSwipeRefreshLayout.setRefreshing(true);

        RetrofitClient.getApiEndPoint().activityLog(
                WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                2,
                "",
                "",
                "",
                WBTea.res.getString(R.string.lbl_mobile))
                .enqueue(new Callback<ActivityLogListPojo>() {
                    @Override
                    public void onResponse(Call<ActivityLogListPojo> call, Response<ActivityLogListPojo> response) {
                        // Stopping the spinner first covers every branch below, including session
                        // end.
                        mSwipeRefreshLayout.setRefreshing(false);

                        ActivityLogListPojo activityLogListPojoAPIResponse = response.body();

                        if (null != activityLogListPojoAPIResponse) {
                            if (null != activityLogListPojoAPIResponse.getMessage()) {
                                if (null != activityLogListPojoAPIResponse.getMessage().getResponseCode()) {
                                    if (activityLogListPojoAPIResponse.getMessage().getResponseCode() == 1) {
                                        if (null != activityLogListPojoAPIResponse.getActivityDetails() &&
                                                activityLogListPojoAPIResponse.getActivityDetails().size() > 0) {
                                            activityLogList = new ArrayList<ActivityDetail>();
                                            activityLogList.addAll(activityLogListPojoAPIResponse.getActivityDetails());

                                            if(activityLogList.size() > 0) {
                                                edtSearch.setVisibility(View.VISIBLE);
                                                viewSearch.setVisibility(View.VISIBLE);
                                                listData.setVisibility(View.VISIBLE);
                                                tvNoDataFound.setVisibility(View.GONE);

                                                if(activityLogListAdapter != null) {
                                                    // Re-apply the current search so the adapter shows the refreshed list
                                                    activityLogListAdapter.getFilter().filter(edtSearch.getText().toString());
                                                    // The filter runs on a worker thread, so this
                                                    // immediate notify redraws the previous filtered
                                                    // rows. publishResults later swaps in the refreshed,
                                                    // filtered list and notifies again.
                                                    activityLogListAdapter.notifyDataSetChanged();
                                                } else {
                                                    // No adapter exists yet, for example when the first
                                                    // load came back empty, so the RecyclerView is set
                                                    // up the same way as in the full load.
                                                    listData.setLayoutManager(new LinearLayoutManager(mActivity));
                                                    listData.setItemAnimator(new DefaultItemAnimator());
                                                    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(listData.getContext(), DividerItemDecoration.VERTICAL);
                                                    listData.addItemDecoration(dividerItemDecoration);

                                                    activityLogListAdapter = new ActivityLogListAdapter(activityLogList);
                                                    listData.setAdapter(activityLogListAdapter);
                                                    activityLogListAdapter.notifyDataSetChanged();
                                                }
                                            } else {
                                                tvNoDataFound.setVisibility(View.VISIBLE);
                                                edtSearch.setVisibility(View.GONE);
                                                viewSearch.setVisibility(View.GONE);
                                                listData.setVisibility(View.GONE);
                                            }
                                        } else {
                                            tvNoDataFound.setVisibility(View.VISIBLE);
                                            edtSearch.setVisibility(View.GONE);
                                            viewSearch.setVisibility(View.GONE);
                                            listData.setVisibility(View.GONE);
                                        }
                                    } else if (activityLogListPojoAPIResponse.getMessage().getResponseCode() == -1) {
                                        // Same session-end handling as the full load: toast the
                                        // server message, clear the session and restart at login.
                                        Toast.showShortToast(mActivity, activityLogListPojoAPIResponse.getMessage().getResponseMessage());
                                        mUtils.clearSession();
                                        Intent intent = new Intent(mActivity, LoginActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        mActivity.startActivity(intent);
                                        mActivity.finish();
                                    } else {
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        edtSearch.setVisibility(View.GONE);
                                        viewSearch.setVisibility(View.GONE);
                                        listData.setVisibility(View.GONE);
                                    }
                                } else {
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    edtSearch.setVisibility(View.GONE);
                                    viewSearch.setVisibility(View.GONE);
                                    listData.setVisibility(View.GONE);

                                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                                }
                            } else {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                edtSearch.setVisibility(View.GONE);
                                viewSearch.setVisibility(View.GONE);
                                listData.setVisibility(View.GONE);

                                Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                            }
                        } else {
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            edtSearch.setVisibility(View.GONE);
                            viewSearch.setVisibility(View.GONE);
                            listData.setVisibility(View.GONE);

                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    }

                    @Override
                    public void onFailure(Call<ActivityLogListPojo> call, Throwable t) {
                        // A failure stops the spinner before showing the message and the empty
                        // state.
                        mSwipeRefreshLayout.setRefreshing(false);
                        Toast.showShortToast(mActivity, t.getMessage());
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        edtSearch.setVisibility(View.GONE);
                        viewSearch.setVisibility(View.GONE);
                        listData.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Adapter to display activityLogList
     */
    public class ActivityLogListAdapter extends RecyclerView.Adapter<ActivityLogListAdapter.MyViewHolder> implements Filterable {

        /**
         * One filter instance serves every query. Filter cancels pending requests that have not
         * yet run when a new one arrives, so only the latest query is published.
         */
        private ActivityLogFilter mFilter = new ActivityLogFilter();
        private ClickListener clicklistener = null;

        /**
         * Stores the given list in the fragment's field, not in the adapter. Every adapter method
         * reads the fragment's lists, so the adapter holds no rows of its own.
         */
        ActivityLogListAdapter(ArrayList<ActivityDetail> filteredActivityLogList) {
            MyActivityLogFragment.this.filteredActivityLogList = filteredActivityLogList;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
            // Rows are inflated from list_item_activity_log without being attached; RecyclerView
            // adds them itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_activity_log, parent, false);
            MyViewHolder viewHolder = new MyViewHolder(itemView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            ActivityDetail activityLog = filteredActivityLogList.get(position);

            // The name is set only when it is non-blank after trimming. Otherwise the TextView is
            // left untouched and keeps whatever text it already had, which for a recycled holder
            // is an earlier row's.
            if (null != activityLog.getRetailerName() && !activityLog.getRetailerName().trim().equalsIgnoreCase("")) {
                holder.tvName.setText(activityLog.getRetailerName());
            }

            // The date is checked without trimming, so a date made only of spaces is still shown,
            // whereas a name made only of spaces is skipped.
            if (null != activityLog.getActivityDate() && !activityLog.getActivityDate().equalsIgnoreCase("")) {
                holder.tvDate.setText(activityLog.getActivityDate());
            }
        }

        @Override
        public int getItemCount() {
            // A null list, as before any load, counts as zero rows.
            if (null != filteredActivityLogList && filteredActivityLogList.size() > 0) {
                return filteredActivityLogList.size();
            } else {
                return 0;
            }
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        /**
         * Holds one row's views and registers itself as that row's click handler.
         */
        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView tvName;
            TextView tvDate;
            TextView tvTime;
            ImageView ivImage;

            MyViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);

                tvName = itemView.findViewById(R.id.tvName);
                tvDate = itemView.findViewById(R.id.tvDate);
                tvTime = itemView.findViewById(R.id.tvTime);
                ivImage = itemView.findViewById(R.id.ivImage);
            }

            @Override
            public void onClick(View v) {
                // Forwards the tap only when a listener has been set. Row taps in this fragment
                // are handled by RecyclerTouchListener instead.
                if (clicklistener != null) {
                    clicklistener.onClick(v, getAdapterPosition());
                }
            }
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the ID, so an item's ID changes when filtering changes its
            // place in the list.
            return position;
        }

        private class ActivityLogFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Reads the full list, which is non-null here because the adapter, and with it
                // this filter, exists only after a load has filled the list.
                ArrayList<ActivityDetail> filtered_items = activityLogList;

                // Pre-sized to the full list's size, which is the most rows a match can return.
                ArrayList<ActivityDetail> m_items = new ArrayList<ActivityDetail>(filtered_items.size());
                for (int i = 0; i < filtered_items.size(); i++) {
                    // Concatenating with the empty string turns a null name into text instead of
                    // throwing.
                    if (("" + filtered_items.get(i).getRetailerName()).toLowerCase().contains(constraint.toString().toLowerCase())) {
                        m_items.add(filtered_items.get(i));
                    }
                }
                results.values = m_items;
                results.count = m_items.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                filteredActivityLogList = (ArrayList<ActivityDetail>) results.values;
                activityLogListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Waits about 300 ms off the main thread, then starts the first load from onPostExecute on the
     * main thread. doInBackground returns true in every path.
     */
    private class ActivityLogListProcessing extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // sleep is static, so this pauses the worker thread running doInBackground. An
                // interruption is printed, and the load still goes ahead.
                Thread.currentThread().sleep(300);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Connectivity is checked only at this point, after the delay; when offline, the empty
            // state is shown with a toast and no request is sent.
            if (mUtils.isConnectingToInternet(mActivity)) {
                myActivityLogAPICall();
            } else {
                Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
                tvNoDataFound.setVisibility(View.VISIBLE);
                edtSearch.setVisibility(View.GONE);
                viewSearch.setVisibility(View.GONE);
                listData.setVisibility(View.GONE);
            }
        }
    }
}
