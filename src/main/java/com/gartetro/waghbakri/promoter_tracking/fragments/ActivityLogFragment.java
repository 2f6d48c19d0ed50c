/*
 * Loads and shows the signed-in user's activity log entries for one day, fetched through a
 * Retrofit endpoint into a RecyclerView inside a swipe-to-refresh layout. A fetch runs in three
 * cases, each after a connectivity check: when the view is created, when the user pulls down, and
 * when the create screen returns OK. The first and third cases show a loader dialog, while a pull
 * shows the swipe spinner. Both fetch methods replace the shared activitylist, which the item tap
 * handler reads by position to open the detail screen. A response code of -1 clears the session
 * and moves to the login screen.
 */
package com.gartetro.waghbakri.promoter_tracking.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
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
import com.gartetro.waghbakri.promoter_tracking.activities.CreateActivityLogActivity;
import com.gartetro.waghbakri.promoter_tracking.activities.ViewActivityLogActivity;
import com.gartetro.waghbakri.promoter_tracking.adapters.UserActivityListAdapter;
import com.gartetro.waghbakri.promoter_tracking.pojo.UserActivity;
import com.gartetro.waghbakri.promoter_tracking.pojo.UserActivityListPojo;
import com.gartetro.waghbakri.promoter_tracking.rest.RetrofitClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the refresh listener in findViews, so onRefresh is called when the user
 * pulls the list down.
 */
public class ActivityLogFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Cast from getActivity() in onViewCreated, so the host must be a LandingPageActivity or that
     * cast throws ClassCastException.
     */
    private LandingPageActivity mActivity;
    /**
     * Points at the server's list after each successful non-empty fetch; the same object is passed
     * to the adapter, so tap positions index the rows on screen.
     */
    private ArrayList<UserActivity> activitylist = new ArrayList<>();
    /**
     * Captured once when the fragment is constructed and never advanced here, so every request
     * asks for that same date.
     */
    private Calendar calendar = Calendar.getInstance();

    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Created in onViewCreated; onRefresh and onActivityResult use it and so depend on
     * onViewCreated having run first.
     */
    private Utils utils;

    private FloatingActionButton fabAddActivityPojoLog;
    private RecyclerView rvActivityLog;
    private TextView tvNoDataFound;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mActivity = (LandingPageActivity) getActivity();
        // Must run before the listeners and the first fetch below, because those read the view
        // fields it assigns.
        findViews(view);

        utils = new Utils();
        // When offline, no request is made; the list keeps its inflated state and only a toast is
        // shown.
        if (utils.isConnectingToInternet(mActivity)) {
            activityListAPICall();
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
        }

        fabAddActivityPojoLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, CreateActivityLogActivity.class);
                // Request code 1 is the value onActivityResult checks before reloading the list.
                startActivityForResult(intent, 1);
            }
        });

        rvActivityLog.addOnItemTouchListener(new RecyclerTouchListener(mActivity, rvActivityLog, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Taps are ignored while the list is empty; otherwise the touch listener's
                // position selects the matching entry.
                if (activitylist != null && activitylist.size() > 0) {
                    Intent intent = new Intent(mActivity, ViewActivityLogActivity.class);
                    Bundle args = new Bundle();
                    // The cast requires UserActivity to implement Serializable, or it throws
                    // ClassCastException; the detail screen receives the entry under the key
                    // "data".
                    args.putSerializable("data", (Serializable) activitylist.get(position));
                    intent.putExtras(args);
                    mActivity.startActivity(intent);
                }
            }

            // Long presses are ignored.
            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    private void findViews(View view) {
        // All four views come from the shared fragment_common_list layout, looked up by id.
        mSwipeRefreshLayout = view.findViewById(R.id.layoutSwipeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The refresh spinner cycles through these four colors while it is showing.
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red),
                getResources().getColor(R.color.blue), getResources().getColor(R.color.yellow), getResources().getColor(R.color.green));

        fabAddActivityPojoLog = view.findViewById(R.id.fabAdd);
        fabAddActivityPojoLog.setVisibility(View.VISIBLE);

        rvActivityLog = view.findViewById(R.id.listData);
        tvNoDataFound = view.findViewById(R.id.tvNoDataFound);
    }

    @Override
    public void onRefresh() {
        // When offline, the spinner is stopped at once; when online, it stays visible until one of
        // the callbacks stops it.
        if (utils.isConnectingToInternet(mActivity)) {
            activityListPullRefreshAPICall();
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the create screen returns RESULT_OK for request code 1; a cancelled
        // create leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                if (utils.isConnectingToInternet(mActivity)) {
                    activityListAPICall();
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                }
            }
        }
    }

    /**
     * Shows a loader dialog, then queues the list request asynchronously; Retrofit calls back on
     * the main thread, so the callbacks can update views directly. The request sends the
     * enterprise code, the session token and secret key, a from date, a to date, and the mobile
     * label.
     */
    private void activityListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        // The from and to arguments are formatted from the same instant, so the range covers a
        // single day, the one on which this fragment was constructed.
        Call<UserActivityListPojo> call = RetrofitClient.getApiEndPoint().listUserActivity(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), WBTea.dateFormat.format(calendar.getTime()), WBTea.dateFormat.format(calendar.getTime()),
                WBTea.res.getString(R.string.lbl_mobile));

        Logg.e("FromDate", WBTea.dateFormat.format(calendar.getTime()));
        Logg.e("ToDate", WBTea.dateFormat.format(calendar.getTime()));

        call.enqueue(new Callback<UserActivityListPojo>() {
            @Override
            public void onResponse(Call<UserActivityListPojo> call, Response<UserActivityListPojo> response) {
                // The loader is hidden first in both callbacks, so it never stays up, whatever the
                // outcome.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                if (response.body() != null) {
                    if (response.body().getMessage() != null) {

                        // A response code of 1 means success; the list or the empty-state text is
                        // then chosen by whether any entries came back.
                        if (response.body().getMessage().getResponseCode() != null &&
                                response.body().getMessage().getResponseCode() == 1) {

                            if (response.body().getUserActivity() != null && response.body().getUserActivity().size() > 0) {
                                rvActivityLog.setVisibility(View.VISIBLE);
                                tvNoDataFound.setVisibility(View.GONE);
                                // clear() empties the previous list object before the field is
                                // pointed at the server's list; the raw cast requires the returned
                                // list to be an ArrayList.
                                activitylist.clear();
                                activitylist = (ArrayList) response.body().getUserActivity();
                                // A new layout manager, animator and adapter are built on every
                                // successful fetch rather than updating the existing adapter.
                                LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
                                rvActivityLog.setLayoutManager(layoutManager);
                                rvActivityLog.setItemAnimator(new DefaultItemAnimator());

                                UserActivityListAdapter adapter = new UserActivityListAdapter(mActivity, activitylist);
                                rvActivityLog.setAdapter(adapter);
                                adapter.notifyDataSetChanged();

                            } else {
                                // Success with a null or empty list shows the no-activity text in
                                // place of the list.
                                rvActivityLog.setVisibility(View.GONE);
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_activity_log_found));
                            }

                        } else if (response.body().getMessage().getResponseCode() != null &&
                                response.body().getMessage().getResponseCode() == -1) {
                            // Code -1: shows the server's message, clears the stored session,
                            // opens the login screen and finishes the host, removing it from the
                            // back stack. Any code other than 1 or -1 changes nothing on screen
                            // beyond hiding the loader.
                            Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            utils.clearSession();
                            Intent intent = new Intent(mActivity, LoginActivity.class);
                            mActivity.startActivity(intent);
                            mActivity.finish();
                        }

                    } else {
                        // A body without a message block is treated the same as no response.
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));

                        rvActivityLog.setVisibility(View.GONE);
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_activity_log_found));
                    }

                } else {
                    // Retrofit leaves the body null for non-2xx HTTP statuses, so an error status
                    // also ends here.
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));

                    rvActivityLog.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_activity_log_found));
                }
            }

            @Override
            public void onFailure(Call<UserActivityListPojo> call, Throwable e) {
                // Reached on network or conversion errors; the list is hidden and the throwable's
                // message is shown.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                rvActivityLog.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);
                tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_activity_log_found));
                Toast.showShortToast(mActivity, e.getMessage());
            }
        });
    }

    /**
     * Sends the same request and handles it the same way as activityListAPICall, but shows
     * progress with the swipe spinner instead of a loader dialog.
     */
    private void activityListPullRefreshAPICall() {
        mSwipeRefreshLayout.setRefreshing(true);
        Call<UserActivityListPojo> call = RetrofitClient.getApiEndPoint().listUserActivity(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), WBTea.dateFormat.format(calendar.getTime()), WBTea.dateFormat.format(calendar.getTime()),
                WBTea.res.getString(R.string.lbl_mobile));

        Logg.e("FromDate", WBTea.dateFormat.format(calendar.getTime()));
        Logg.e("ToDate", WBTea.dateFormat.format(calendar.getTime()));

        call.enqueue(new Callback<UserActivityListPojo>() {
            @Override
            public void onResponse(Call<UserActivityListPojo> call, Response<UserActivityListPojo> response) {
                // The spinner is stopped before any branch so it never stays visible after a
                // reply.
                mSwipeRefreshLayout.setRefreshing(false);

                // Merges the body and message null checks into one condition, so either missing
                // part leads to the no-response branch below.
                if (response.body() != null && response.body().getMessage() != null) {
                    if (response.body().getMessage().getResponseCode() != null &&
                            response.body().getMessage().getResponseCode() == 1) {

                        // A non-empty list is shown by rebuilding the adapter, as in the initial
                        // load; an empty or null list shows the no-activity text.
                        if (response.body().getUserActivity() != null && response.body().getUserActivity().size() > 0) {
                            rvActivityLog.setVisibility(View.VISIBLE);
                            tvNoDataFound.setVisibility(View.GONE);
                            activitylist.clear();
                            activitylist = (ArrayList) response.body().getUserActivity();
                            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
                            rvActivityLog.setLayoutManager(layoutManager);
                            rvActivityLog.setItemAnimator(new DefaultItemAnimator());

                            UserActivityListAdapter adapter = new UserActivityListAdapter(mActivity, activitylist);
                            rvActivityLog.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else {
                            rvActivityLog.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_activity_log_found));
                        }

                    } else if (response.body().getMessage().getResponseCode() != null &&
                            response.body().getMessage().getResponseCode() == -1) {
                        // Code -1 is handled as in the initial load: the session is cleared and
                        // the user is sent to login.
                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                        utils.clearSession();
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        mActivity.startActivity(intent);
                        mActivity.finish();
                    }

                } else {
                    // No body or no message block: the no-response toast is shown and the empty
                    // state is displayed.
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));

                    rvActivityLog.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_activity_log_found));
                }
            }

            @Override
            public void onFailure(Call<UserActivityListPojo> call, Throwable e) {
                // The spinner is stopped first, then the error message and the empty state are
                // shown.
                mSwipeRefreshLayout.setRefreshing(false);
                Toast.showShortToast(mActivity, e.getMessage());
                rvActivityLog.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);
                tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_activity_log_found));
            }
        });
    }
}
