/*
 * Loads the current user's notifications from a remote endpoint and shows them in a
 * swipe-to-refresh list inside the landing page activity. The first load runs once the view exists
 * and covers the screen with a loader dialog. A pull gesture sends the same request but shows the
 * swipe spinner instead. Both callbacks apply the same decision tree to the response: code 1 with
 * items fills the list, code -1 clears the session and opens login, and any other code shows an
 * empty-state message. The hardware Back key is intercepted so it either closes the drawer or
 * returns to the home fragment.
 */
package com.gartetro.waghbakri.promoter_tracking.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.promoter_tracking.adapters.NotificationListAdapter;
import com.gartetro.waghbakri.promoter_tracking.pojo.NotificationPojo;
import com.gartetro.waghbakri.promoter_tracking.pojo.Notifications;
import com.gartetro.waghbakri.promoter_tracking.rest.RetrofitClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnRefreshListener so the swipe layout bound in findViews can call onRefresh on this
 * fragment directly.
 */
public class NotificationListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView listNotifications;
    private TextView tvNoDataFound;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Holds the rows given to the adapter. After a successful response it refers to the list taken
     * from the response body, not to this initial empty list.
     */
    private ArrayList<Notifications> mNotifications = new ArrayList<>();

    /**
     * Set from getActivity in onViewCreated, so it is null before then. The cast means this
     * fragment only works when hosted by LandingPageActivity, whose drawer and home navigation it
     * uses.
     */
    private LandingPageActivity mActivity;
    private Utils utils;

    /**
     * Inflates the shared list layout. All view lookups wait until onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_common_list, container, false);
    }

    /**
     * Order matters here: the activity and utils must be set and the views bound before the
     * network check, because the request callbacks use all three. Without a connection only a
     * toast is shown, and neither the list nor the empty message is set.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mActivity = (LandingPageActivity) getActivity();
        utils = new Utils();

        findViews(view);

        if (utils.isConnectingToInternet(mActivity)) {
            notificationListAPICall();
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
        }
    }

    /**
     * Back handling is attached again on every resume, because the root view must hold focus to
     * receive key events and focus may be lost while the fragment is paused.
     */
    @Override
    public void onResume() {
        super.onResume();

        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only to the key-up of Back, so one press does not act twice on both down
                // and up.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mActivity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        mActivity.drawerLayout.closeDrawer(GravityCompat.START);
                    } else {
                        mActivity.openHomeFragment();
                    }
                    // Returning true consumes Back, so the activity's own back handling does not
                    // also run. Other keys fall through with false.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Binds the swipe layout, the list and the empty-state label from the common layout, and hides
     * the add button, which this screen does not use.
     */
    private void findViews(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.layoutSwipeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The four colors cycle in the refresh spinner.
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red),
                getResources().getColor(R.color.blue), getResources().getColor(R.color.yellow),
                getResources().getColor(R.color.green));

        FloatingActionButton fabAdd = view.findViewById(R.id.fabAdd);
        fabAdd.setVisibility(View.GONE);

        //Initialize Views
        tvNoDataFound = view.findViewById(R.id.tvNoDataFound);
        listNotifications = view.findViewById(R.id.listData);
    }

    /**
     * Called by the swipe layout after a pull, when the layout is already showing its spinner. The
     * offline branch must stop the spinner, or it would keep spinning.
     */
    @Override
    public void onRefresh() {
        if (utils.isConnectingToInternet(mActivity)) {
            notificationListPullRefreshAPICall();
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
        }
    }

    /**
     * Initial load. Both callbacks capture the loader dialog created here and hide it before
     * anything else, so it closes on success and on failure alike.
     */
    private void notificationListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        // The request sends an enterprise code and a mobile label from string resources, plus the
        // token, secret key and user id from SessionManager. The user id is passed as its string
        // value.
        RetrofitClient.getApiEndPoint().
                getNotificationList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                        SessionManager.getToken(), SessionManager.getSecretKey(),
                        String.valueOf(SessionManager.getUserId()), WBTea.res.getString(R.string.lbl_mobile))
                .enqueue(new Callback<NotificationPojo>() {
                    @Override
                    public void onResponse(Call<NotificationPojo> call, Response<NotificationPojo> response) {
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                        // A null body or a null message shows a no-response toast and leaves the
                        // list and the empty label as they were.
                        if (response.body() != null) {
                            if (response.body().getMessage() != null) {
                                // The null check comes before the comparison, because comparing a
                                // null Integer with 1 would unbox it and throw.
                                if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == 1) {

                                    // A null or empty notification list is treated as no data, the
                                    // same as any response code other than 1 or -1.
                                    if (response.body().getNotification() != null && response.body().getNotification().size() > 0) {
                                        // Clearing empties the previous list before the field is
                                        // pointed at the response's list. The cast keeps the
                                        // response's own list object rather than copying it.
                                        mNotifications.clear();
                                        mNotifications = (ArrayList<Notifications>) response.body().getNotification();

                                        if (mNotifications != null && mNotifications.size() > 0) {
                                            // A new layout manager and adapter are built on each
                                            // success, so the adapter wraps the list object that
                                            // the field currently holds.
                                            LinearLayoutManager llm = new LinearLayoutManager(mActivity);
                                            listNotifications.setLayoutManager(llm);
                                            listNotifications.setItemAnimator(new DefaultItemAnimator());
                                            NotificationListAdapter bookListAdapter = new NotificationListAdapter(mActivity, mNotifications);
                                            listNotifications.setAdapter(bookListAdapter);
                                            bookListAdapter.notifyDataSetChanged();
                                            listNotifications.setVisibility(View.VISIBLE);
                                        } else {
                                            listNotifications.setVisibility(View.GONE);
                                            tvNoDataFound.setVisibility(View.VISIBLE);
                                            tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_notification_history_found));
                                        }
                                    } else {
                                        listNotifications.setVisibility(View.GONE);
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_notification_history_found));
                                    }

                                } else if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == -1) {
                                    // For code -1, the server's message is shown, then the session
                                    // is cleared and the login screen is started. Finishing the
                                    // landing activity removes it, so Back cannot return to it.
                                    com.gartetro.waghbakri.common.Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                    utils.clearSession();

                                    Intent intent = new Intent(mActivity, LoginActivity.class);
                                    mActivity.startActivity(intent);
                                    mActivity.finish();
                                } else {
                                    listNotifications.setVisibility(View.GONE);
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_notification_history_found));
                                }
                            } else {
                                com.gartetro.waghbakri.common.Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                            }
                        } else {
                            com.gartetro.waghbakri.common.Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    }

                    @Override
                    public void onFailure(Call<NotificationPojo> call, Throwable t) {
                        // On failure, the dialog is hidden, the throwable's message is shown as a
                        // toast and the empty state is displayed.
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                        com.gartetro.waghbakri.common.Toast.showShortToast(mActivity, t.getMessage());
                        listNotifications.setVisibility(View.GONE);
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_notification_history_found));
                    }
                });
    }

    /**
     * Pull-to-refresh variant: it sends the same request and takes the same branches, but shows
     * progress with the swipe spinner instead of the loader dialog.
     */
    private void notificationListPullRefreshAPICall() {
        // Setting refreshing here keeps the spinner visible even when this method is reached
        // without a gesture.
        mSwipeRefreshLayout.setRefreshing(true);

        RetrofitClient.getApiEndPoint().getNotificationList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), String.valueOf(SessionManager.getUserId()),
                WBTea.res.getString(R.string.lbl_mobile)).enqueue(new Callback<NotificationPojo>() {
            @Override
            public void onResponse(Call<NotificationPojo> call, Response<NotificationPojo> response) {
                // Every outcome stops the spinner first, including the no-response toasts below.
                mSwipeRefreshLayout.setRefreshing(false);

                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == 1) {

                            if (response.body().getNotification() != null && response.body().getNotification().size() > 0) {
                                mNotifications.clear();
                                mNotifications = (ArrayList<Notifications>) response.body().getNotification();

                                if (mNotifications != null && mNotifications.size() > 0) {
                                    LinearLayoutManager llm = new LinearLayoutManager(mActivity);
                                    listNotifications.setLayoutManager(llm);
                                    listNotifications.setItemAnimator(new DefaultItemAnimator());
                                    NotificationListAdapter bookListAdapter = new NotificationListAdapter(mActivity, mNotifications);
                                    listNotifications.setAdapter(bookListAdapter);
                                    bookListAdapter.notifyDataSetChanged();
                                    listNotifications.setVisibility(View.VISIBLE);
                                    // A successful refresh also hides the empty-state label, so a
                                    // screen that earlier showed the no-data message switches back
                                    // to the list.
                                    tvNoDataFound.setVisibility(View.GONE);
                                } else {
                                    listNotifications.setVisibility(View.GONE);
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_notification_history_found));
                                }
                            } else {
                                listNotifications.setVisibility(View.GONE);
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_notification_history_found));
                            }

                        } else if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == -1) {
                            // Same session path as the first load: the message is shown, the
                            // session is cleared, login is started and the landing activity is
                            // finished.
                            com.gartetro.waghbakri.common.Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            utils.clearSession();

                            Intent intent = new Intent(mActivity, LoginActivity.class);
                            mActivity.startActivity(intent);
                            mActivity.finish();
                        } else {
                            listNotifications.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_notification_history_found));
                        }
                    } else {
                        com.gartetro.waghbakri.common.Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    com.gartetro.waghbakri.common.Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<NotificationPojo> call, Throwable t) {
                // On failure, the spinner is stopped, the throwable's message is shown as a toast
                // and the screen falls back to the empty state.
                mSwipeRefreshLayout.setRefreshing(false);
                com.gartetro.waghbakri.common.Toast.showShortToast(mActivity, t.getMessage());
                listNotifications.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);
                tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_notification_history_found));
            }
        });
    }
}
