/*
 * Chooses its layout and behaviour from the current module, read from SessionManager separately in
 * onCreateView, onViewCreated and onResume, so those checks must agree. In the promoter tracking
 * module it only hosts a child fragment. Otherwise it loads the list once when the view is
 * created, if online, and again on each pull. Both paths go through notificationListAPICall, which
 * hides whichever progress indicator it showed and then shows the list or the empty message, or
 * ends the session. The view fields are set only outside promoter tracking, so the refresh and
 * list code must not run there.
 */
package com.gartetro.waghbakri.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.promoter_tracking.fragments.NotificationListFragment;
import com.gartetro.waghbakri.sfa.adapters.NotificationListAdapter;
import com.gartetro.waghbakri.sfa.pojo.NotificationListPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description: The drawer's notifications. In the promoter tracking module it holds that module's
 * NotificationListFragment; in the other modules it lists the user's mobile notifications from
 * the sales force automation server, with pull-to-refresh.
 */
public class NotificationFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Cast from getActivity; the back key handler and the move to login both rely on it being
     * LandingPageActivity.
     */
    private LandingPageActivity mActivity;
    private Utils utils;
    /**
     * Found only outside the promoter tracking module and null inside it.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView listNotifications;
    private TextView tvNoDataFound;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The two layouts carry different ids: the promoter tracking one has the child's
        // container, and the common list one has the swipe layout, list, empty text and add button
        // looked up below.
        if (isPromoterTracking()) {
            return inflater.inflate(R.layout.fragment_notification, container, false);
        }
        return inflater.inflate(R.layout.fragment_common_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = (LandingPageActivity) getActivity();
        utils = new Utils();
        if (isPromoterTracking()) {
            // The child handles its own list, refresh and back key.
            if (savedInstanceState == null) {
                getChildFragmentManager().beginTransaction().replace(R.id.frameNotification, new NotificationListFragment()).commit();
            }
            return;
        }
        mSwipeRefreshLayout = view.findViewById(R.id.layoutSwipeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        listNotifications = view.findViewById(R.id.listData);
        listNotifications.setLayoutManager(new LinearLayoutManager(mActivity));
        listNotifications.setItemAnimator(new DefaultItemAnimator());
        tvNoDataFound = view.findViewById(R.id.tvNoDataFound);
        // The shared list layout has an add button that this screen does not use.
        view.findViewById(R.id.fabAdd).setVisibility(View.GONE);

        // Offline, no request is made and nothing is loaded; a pull tries again.
        if (utils.isConnectingToInternet(mActivity)) {
            notificationListAPICall(false);
        } else {
            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
        }
    }

    /**
     * Compared case-insensitively with the promoter tracking label; getCurrentModule must not
     * return null, because its result is used without a check.
     */
    private boolean isPromoterTracking() {
        return SessionManager.getCurrentModule().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_promoter_tracking));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The child fragment handles back itself, so no listener is set on this view.
        if (isPromoterTracking()) {
            return;
        }
        // Back closes an open drawer, otherwise it opens the home fragment, as on the other
        // drawer screens.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mActivity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        mActivity.drawerLayout.closeDrawer(GravityCompat.START);
                    } else {
                        mActivity.openHomeFragment();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh is already spinning when this is called, so the offline path must stop
        // the spinner or it keeps turning.
        if (utils.isConnectingToInternet(mActivity)) {
            notificationListAPICall(true);
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
        }
    }

    /*
     * @Description: Lists the logged-in user's notifications (request type 2, the list request of
     * the other list calls, with no title or description filter). Code 1 shows them, -1 ends the
     * session, anything else shows the empty message. A pull shows the spinner instead of the
     * loader.
     */
    private void notificationListAPICall(final boolean isPullRefresh) {
        // A new dialog for each call; the callbacks capture this instance, so each request hides
        // only its own loader.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        // For example, the first load passes false and shows the loader, while a pull passes true
        // and shows the spinner instead.
        if (isPullRefresh) {
            mSwipeRefreshLayout.setRefreshing(true);
        } else {
            mCustomLoaderDialog.show(false);
        }
        RetrofitClient.getApiEndPoint().mobileNotificationList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), 2, "", "", SessionManager.getUserId(),
                WBTea.res.getString(R.string.lbl_mobile)).enqueue(new Callback<NotificationListPojo>() {
            @Override
            public void onResponse(Call<NotificationListPojo> call, Response<NotificationListPojo> response) {
                // Checked because on a pull refresh the loader was never shown.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // Stopped on every outcome, including when the loader was used and the spinner was
                // not running.
                mSwipeRefreshLayout.setRefreshing(false);
                // A missing body, message or code is treated as no response: a toast is shown and
                // the list and empty message stay as they were.
                if (response.body() != null && response.body().getMessage() != null && response.body().getMessage().getResponseCode() != null) {
                    int responseCode = response.body().getMessage().getResponseCode();
                    // Code 1 with a null or empty list falls through to the empty message, as does
                    // any code other than 1 and -1.
                    if (responseCode == 1 && response.body().getMobileNotifications() != null && response.body().getMobileNotifications().size() > 0) {
                        // A new adapter replaces any earlier one, so a refresh shows only the
                        // latest list.
                        listNotifications.setAdapter(new NotificationListAdapter(mActivity, response.body().getMobileNotifications()));
                        listNotifications.setVisibility(View.VISIBLE);
                        tvNoDataFound.setVisibility(View.GONE);
                    } else if (responseCode == -1) {
                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                        // On code -1 the server's message is shown and the stored session is
                        // cleared. Login then opens as the only activity of a new task, so back
                        // cannot return here.
                        utils.clearSession();
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        mActivity.startActivity(intent);
                        mActivity.finish();
                    } else {
                        showNoData();
                    }
                } else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<NotificationListPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                mSwipeRefreshLayout.setRefreshing(false);
                // The throwable's message is shown as it is. The list is then hidden in favour of
                // the empty message, even if an earlier load had filled it.
                Toast.showShortToast(mActivity, t.getMessage());
                showNoData();
            }
        });
    }

    /**
     * Used both for an empty result and for a failed call, so the two look the same to the user.
     */
    private void showNoData() {
        listNotifications.setVisibility(View.GONE);
        tvNoDataFound.setVisibility(View.VISIBLE);
        tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_notification_history_found));
    }
}
