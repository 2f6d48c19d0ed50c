/*
 * Shows the signed-in user's activity log entries for a date range taken from the launching
 * intent, fetched from a remote service through Retrofit. onCreate wires the views, reads the
 * dates and makes the first request behind a loader dialog. A swipe-down gesture repeats the same
 * request with the refresh spinner instead. Both paths branch the same way: code 1 with entries
 * rebuilds the list, code 1 with none or a missing body shows the empty message, and code -1
 * clears the session and opens the login screen. Tapping a row opens a detail screen that receives
 * that row's entry.
 */
package com.gartetro.waghbakri.promoter_tracking.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.custom.RecyclerTouchListener;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.promoter_tracking.adapters.UserActivityListAdapter;
import com.gartetro.waghbakri.promoter_tracking.pojo.UserActivity;
import com.gartetro.waghbakri.promoter_tracking.pojo.UserActivityListPojo;
import com.gartetro.waghbakri.promoter_tracking.rest.RetrofitClient;

import java.io.Serializable;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnRefreshListener so findViews can register this activity as the swipe layout's
 * listener, which routes a pull gesture to onRefresh.
 */
public class ActivityLogReportActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView rvActivityLog;
    private TextView tvNoDataFound;
    private ActivityLogReportActivity mActivity;
    private Utils utils;
    /**
     * Entries currently shown. The row-tap listener indexes into it by position, so it must match
     * what the adapter displays. Each successful load clears the old list and then points this
     * field at the list from the response.
     */
    private ArrayList<UserActivity> activitylist = new ArrayList<>();
    private FloatingActionButton fabAddActivityPojoLog;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private Toolbar toolbar;
    private ImageView ivBack;
    /**
     * Both dates start empty and are sent unchanged when the intent lacks the matching key.
     */
    private String fromDate = "";
    private String toDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, which is why both calls come first
        // in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_list);

        // Kept so the anonymous listeners and callbacks below can pass the activity as a context.
        this.mActivity = this;
        utils = new Utils();
        findViews();
        // findViews must run first, because it assigns the toolbar used here.
        setSupportActionBar(toolbar);

        // Reads the dates and queues the first request. Retrofit delivers callbacks on the main
        // thread, so they run only after onCreate has finished attaching the listeners below.
        receiveIntentData();

        fabAddActivityPojoLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the creation screen with request code 1. findViews sets this button to
                // GONE, so the listener fires only if the button is made visible again.
                Intent mIntent = new Intent(mActivity, CreateActivityLogActivity.class);
                startActivityForResult(mIntent, 1);
            }
        });

        rvActivityLog.addOnItemTouchListener(new RecyclerTouchListener(mActivity, rvActivityLog, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Guards against taps before any data has loaded. The position comes from the
                // touch listener and is used directly as an index into activitylist.
                if (activitylist != null && activitylist.size() > 0) {
                    Intent mIntent = new Intent(mActivity, ViewActivityLogActivity.class);
                    Bundle mBundle = new Bundle();
                    // The cast needs the runtime entry type to implement Serializable, otherwise
                    // it throws ClassCastException.
                    mBundle.putSerializable("data", (Serializable) activitylist.get(position));
                    mIntent.putExtras(mBundle);
                    startActivity(mIntent);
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

    /**
     * Looks up every view used elsewhere, so it must run before any listener or request touches
     * these fields.
     */
    private void findViews() {
        mSwipeRefreshLayout = findViewById(R.id.layoutSwipeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The spinner cycles through these four colours while a refresh is in progress.
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red), getResources().getColor(R.color.blue), getResources().getColor(R.color.yellow), getResources().getColor(R.color.green));
        fabAddActivityPojoLog = findViewById(R.id.fabAdd);
        // Hides the add button on this report screen, so the listener set in onCreate stays idle.
        fabAddActivityPojoLog.setVisibility(View.GONE);
        rvActivityLog = findViewById(R.id.listData);
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(WBTea.res.getString(R.string.lbl_activity_log_report));
        toolbar = findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
        ivBack = findViewById(R.id.ivBack);
    }

    private void receiveIntentData() {
        // Each key is checked on its own. An intent that carries only fromDate sends that date
        // with an empty toDate.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("fromDate")) {
            fromDate = getIntent().getExtras().getString("fromDate");
        }

        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("toDate")) {
            toDate = getIntent().getExtras().getString("toDate");
        }

        // Only the first load checks connectivity here. When offline, the screen shows a toast and
        // stays empty until the user pulls to refresh.
        if (utils.isConnectingToInternet(mActivity)) {
            activityListAPICall(fromDate, toDate);
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
        }
    }

    @Override
    public void onRefresh() {
        // Repeats the first load's request with the same stored dates, so a refresh never changes
        // the range.
        if (utils.isConnectingToInternet(mActivity)) {
            activityListPullRefreshAPICall(fromDate, toDate);
        } else {
            // No request will run to clear the spinner that the gesture started, so it is stopped
            // here.
            mSwipeRefreshLayout.setRefreshing(false);
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
        }
    }

    /**
     * First-load request. The loader dialog shown here is hidden at the start of both callbacks
     * before anything else happens.
     */
    private void activityListAPICall(String fromDate, String toDate) {
        CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        // The enterprise code and platform label come from string resources and the token and
        // secret key from the session. They are sent with the two dates.
        RetrofitClient.getApiEndPoint().listUserActivity(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                SessionManager.getSecretKey(), fromDate, toDate, WBTea.res.getString(R.string.lbl_mobile))
                .enqueue(new Callback<UserActivityListPojo>() {
                    @Override
                    public void onResponse(Call<UserActivityListPojo> call, Response<UserActivityListPojo> response) {
                        // Any exception in handling, for example from the list cast, is caught and
                        // printed. The dialog has already been hidden by then.
                        try {
                            if (mCustomLoaderDialog.isShowing()) {
                                mCustomLoaderDialog.hide();
                            }

                            if (response.body() != null) {
                                if (response.body().getMessage() != null) {
                                    // The response code is checked for null before comparing, so
                                    // an absent code cannot cause an unboxing
                                    // NullPointerException. For example, code 1 with three entries
                                    // shows three rows, and code 1 with an empty list shows the
                                    // no-data message.
                                    if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == 1) {
                                        if (response.body().getUserActivity() != null && response.body().getUserActivity().size() > 0) {
                                            rvActivityLog.setVisibility(View.VISIBLE);
                                            tvNoDataFound.setVisibility(View.GONE);
                                            activitylist.clear();
                                            // The cast needs the returned list to be an ArrayList
                                            // at runtime.
                                            activitylist = (ArrayList<UserActivity>) response.body().getUserActivity();
                                            // A new layout manager and adapter are built on every
                                            // successful load rather than reusing the current
                                            // ones.
                                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
                                            rvActivityLog.setLayoutManager(linearLayoutManager);
                                            rvActivityLog.setItemAnimator(new DefaultItemAnimator());
                                            UserActivityListAdapter userActivityListAdapter = new UserActivityListAdapter(mActivity, activitylist);
                                            rvActivityLog.setAdapter(userActivityListAdapter);
                                            userActivityListAdapter.notifyDataSetChanged();
                                        } else {
                                            rvActivityLog.setVisibility(View.GONE);
                                            tvNoDataFound.setVisibility(View.VISIBLE);
                                            tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_activity_log_found));
                                        }
                                    } else if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == -1) {
                                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                        utils.clearSession();
                                        Intent mIntent = new Intent(mActivity, LoginActivity.class);
                                        startActivity(mIntent);
                                        mActivity.finish();
                                    }
                                } else {
                                    // A body without a message object is handled the same way as a
                                    // missing body below.
                                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                                    rvActivityLog.setVisibility(View.GONE);
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_activity_log_found));
                                }
                            } else {
                                // A null body, as Retrofit returns for non-2xx HTTP statuses,
                                // shows the server-error toast and the empty message.
                                Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                                rvActivityLog.setVisibility(View.GONE);
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_activity_log_found));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<UserActivityListPojo> call, Throwable e) {
                        try {
                            if (mCustomLoaderDialog.isShowing()) {
                                mCustomLoaderDialog.hide();
                            }
                            rvActivityLog.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_activity_log_found));
                            Toast.showShortToast(mActivity, e.getMessage());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Pull-to-refresh variant of the same request. It shows the swipe spinner instead of a dialog,
     * and its callbacks have no try/catch, so an exception thrown here is not caught by this code.
     */
    private void activityListPullRefreshAPICall(String fromDate, String toDate) {
        mSwipeRefreshLayout.setRefreshing(true);

        RetrofitClient.getApiEndPoint().listUserActivity(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                SessionManager.getSecretKey(), fromDate, toDate, WBTea.res.getString(R.string.lbl_mobile))
                .enqueue(new Callback<UserActivityListPojo>() {
                    @Override
                    public void onResponse(Call<UserActivityListPojo> call, Response<UserActivityListPojo> response) {
                        // The spinner is stopped first, so it stops on every branch below.
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (response.body() != null) {
                            if (response.body().getMessage() != null) {
                                if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == 1) {
                                    if (response.body().getUserActivity() != null && response.body().getUserActivity().size() > 0) {
                                        rvActivityLog.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setVisibility(View.GONE);
                                        // Same replacement as in the first load, so taps after a
                                        // refresh index into the new list.
                                        activitylist.clear();
                                        activitylist = (ArrayList<UserActivity>) response.body().getUserActivity();
                                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
                                        rvActivityLog.setLayoutManager(linearLayoutManager);
                                        rvActivityLog.setItemAnimator(new DefaultItemAnimator());
                                        UserActivityListAdapter productInventoryListAdapter = new UserActivityListAdapter(mActivity, activitylist);
                                        rvActivityLog.setAdapter(productInventoryListAdapter);
                                        productInventoryListAdapter.notifyDataSetChanged();
                                    } else {
                                        rvActivityLog.setVisibility(View.GONE);
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_activity_log_found));
                                    }
                                } else if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == -1) {
                                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                    utils.clearSession();
                                    Intent mIntent = new Intent(mActivity, LoginActivity.class);
                                    startActivity(mIntent);
                                    mActivity.finish();
                                }
                            } else {
                                Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                                rvActivityLog.setVisibility(View.GONE);
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_activity_log_found));
                            }
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                            rvActivityLog.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_activity_log_found));
                        }
                    }

                    @Override
                    public void onFailure(Call<UserActivityListPojo> call, Throwable e) {
                        // The spinner is stopped before the error toast and empty message,
                        // matching the success path.
                        mSwipeRefreshLayout.setRefreshing(false);
                        Toast.showShortToast(mActivity, e.getMessage());
                        rvActivityLog.setVisibility(View.GONE);
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_activity_log_found));
                    }
                });
    }
}
