/*
 * Shows the signed-in user's completed lunch breaks as a list, fetched from the attendance list
 * endpoint for the instant held in calendar. Three paths send the same request: onViewCreated
 * shows a loader dialog, a pull-to-refresh uses the swipe spinner, and a successful return from
 * the create screen reuses the dialog loader. Each response handler keeps only entries with a date
 * and both lunch times, rebuilds the adapter, and switches between the list and the empty-state
 * text. A response code of -1 ends the session and opens login. The pending calls are kept in
 * fields so onDestroyView can cancel them.
 */
package com.gartetro.waghbakri.promoter_tracking.fragments;

import android.app.Activity;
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
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.custom.RecyclerTouchListener;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.promoter_tracking.activities.CreateLunchTimeActivity;
import com.gartetro.waghbakri.promoter_tracking.activities.ViewDayDetailsActivity;
import com.gartetro.waghbakri.promoter_tracking.adapters.LunchListAdapter;
import com.gartetro.waghbakri.promoter_tracking.pojo.AttendanceListPojo;
import com.gartetro.waghbakri.promoter_tracking.pojo.DailyAttendance;
import com.gartetro.waghbakri.promoter_tracking.rest.RetrofitClient;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LunchFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Host activity cast to LandingPageActivity in onViewCreated, so hosting this fragment
     * anywhere else throws ClassCastException. The back-key handler relies on its drawerLayout and
     * openHomeFragment.
     */
    private LandingPageActivity mActivity;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private FloatingActionButton fabAll;
    private RecyclerView rvMain;
    private TextView tvNoDataFound;
    /**
     * Filtered rows currently on screen. Cleared and refilled in place on each successful load,
     * and read by index when a row is tapped.
     */
    private ArrayList<DailyAttendance> mDailyAttendances = new ArrayList<>();
    private Utils utils;
    /**
     * Replaced in onViewCreated and never moved afterwards, so every request, refreshes included,
     * formats the same instant: the time the view was created.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult to
     * trigger a reload.
     */
    private final int CREATE_LUNTCH_REQUEST = 1;
    /**
     * Most recent initial or post-create load. A newer call overwrites the reference, so only the
     * latest one can be cancelled.
     */
    private Call<AttendanceListPojo> mListCall;
    /**
     * Most recent pull-to-refresh call, cancelled in onDestroyView just like mListCall.
     */
    private Call<AttendanceListPojo> mRefreshCall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_common_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mActivity and utils must be set before the first network check and API call below, since
        // both use them.
        mActivity = (LandingPageActivity) getActivity();

        utils = new Utils();
        calendar = Calendar.getInstance();

        findViews(view);

        if (utils.isConnectingToInternet(mActivity)) {
            attendanceListAPICall();
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
        }

        fabAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, CreateLunchTimeActivity.class);
                // Started from the fragment rather than the activity, so the result comes back to
                // this fragment's onActivityResult.
                startActivityForResult(intent,CREATE_LUNTCH_REQUEST);
            }
        });

        // Position is an index into mDailyAttendances, which matches the adapter's list. The size
        // check stops a tap from reading an empty list.
        rvMain.addOnItemTouchListener(new RecyclerTouchListener(mActivity, rvMain, new ClickListener() {
            public void onClick(View view, final int position) {
                if (mDailyAttendances != null && mDailyAttendances.size() > 0) {
                    Intent intent = new Intent(mActivity, ViewDayDetailsActivity.class);
                    // Only the attendance ID of the tapped row and the literal tag "lunch" are
                    // handed to the details screen.
                    intent.putExtra("id", mDailyAttendances.get(position).getAttendanceID());
                    intent.putExtra("from", "lunch");
                    mActivity.startActivity(intent);
                }
            }

            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Must run before any load, because both response handlers write to rvMain and tvNoDataFound
     * and onRefresh uses mSwipeRefreshLayout.
     */
    private void findViews(View view) {
        mSwipeRefreshLayout = view.findViewById(R.id.layoutSwipeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The swipe spinner cycles through these four colours while a refresh is in progress.
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red), getResources().getColor(R.color.blue),
                getResources().getColor(R.color.yellow), getResources().getColor(R.color.green));

        fabAll = view.findViewById(R.id.fabAdd);
        fabAll.setVisibility(View.VISIBLE);
        rvMain = view.findViewById(R.id.listData);
        tvNoDataFound = view.findViewById(R.id.tvNoDataFound);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A view gets key events only when it is focusable in touch mode and holds focus. This is
        // redone on every resume, because focus can move while the fragment is paused.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Acts only on the release of the back key. Both branches return true, so the
                // activity never handles back from this screen: the first press closes an open
                // drawer, and the next one switches to the home fragment. Other keys return false
                // and pass through.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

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
    public void onDestroyView() {
        // In Retrofit, cancelling a call sends its callback to onFailure. Both onFailure handlers
        // check isCanceled and return before showing a toast, so a destroyed view gets no message.
        if (mListCall != null) {
            mListCall.cancel();
        }
        if (mRefreshCall != null) {
            mRefreshCall.cancel();
        }
        super.onDestroyView();
    }

    /**
     * When the user swipes, the spinner is already running, so the offline branch has to stop it
     * explicitly. Otherwise it would spin forever.
     */
    @Override
    public void onRefresh() {
        if (utils.isConnectingToInternet(mActivity)) {
            attendancePullRefreshListAPICall();
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
        }
    }

    /**
     * Initial and post-create load. A CustomLoaderDialog stays up until onResponse or onFailure
     * hides it.
     */
    private void attendanceListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        // The chained assignment stores the call in mListCall for cancellation and keeps a local
        // reference to enqueue.
        Call<AttendanceListPojo> call = mListCall = RetrofitClient.getApiEndPoint().attendanceList(
                WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                WBTea.dateFormat.format(calendar.getTime()),
                1,
                SessionManager.getUserId(), WBTea.res.getString(R.string.lbl_mobile));

        call.enqueue(new Callback<AttendanceListPojo>() {
            @Override
            public void onResponse(Call<AttendanceListPojo> call, Response<AttendanceListPojo> response) {

                // The dialog is hidden on every response before any branching, so no outcome
                // leaves it up.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                if (response.body() != null) {

                    if (response.body().getMessage() != null) {

                        // The null check has to come first: getResponseCode returns a boxed value,
                        // and comparing a null one with == 1 would unbox it and throw
                        // NullPointerException.
                        if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == 1) {

                            // A missing list in a successful response changes nothing. The rows
                            // and visibility already on screen stay as they were.
                            if (response.body().getDailyAttendance() != null) {

                                // The list is cleared before refilling, so rows from an earlier
                                // load never pile up with new ones.
                                mDailyAttendances.clear();
                                // keep only entries with a date and a complete lunch break
                                for (int i = 0; i < response.body().getDailyAttendance().size(); i++) {
                                    if (response.body().getDailyAttendance().get(i).getAttendanceDate() != null && !response.body().getDailyAttendance().get(i).getAttendanceDate().equalsIgnoreCase("")) {

                                        if (response.body().getDailyAttendance().get(i).getLunchTimeStart() != null && !response.body().getDailyAttendance().get(i).getLunchTimeStart().equalsIgnoreCase("")) {

                                            // Example: a row with date and start "13:00" but an
                                            // empty end time fails this check and is dropped. A
                                            // row with all three set is kept.
                                            if (response.body().getDailyAttendance().get(i).getLunchTimeEnd() != null && !response.body().getDailyAttendance().get(i).getLunchTimeEnd().equalsIgnoreCase("")) {
                                                mDailyAttendances.add(response.body().getDailyAttendance().get(i));
                                            }
                                        }
                                    }
                                }

                                // The layout manager, animator and adapter are built fresh on each
                                // load. If the filter leaves nothing, for example when every row
                                // lacks an end time, the list is hidden and the no-lunch text is
                                // shown.
                                if (mDailyAttendances != null && mDailyAttendances.size() > 0) {
                                    LinearLayoutManager manager = new LinearLayoutManager(mActivity);
                                    rvMain.setLayoutManager(manager);
                                    rvMain.setItemAnimator(new DefaultItemAnimator());
                                    LunchListAdapter adapter = new LunchListAdapter(mActivity, mDailyAttendances);
                                    rvMain.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                    rvMain.setVisibility(View.VISIBLE);
                                    tvNoDataFound.setVisibility(View.GONE);
                                } else {
                                    rvMain.setVisibility(View.GONE);
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_lunch_time_activity));
                                }
                            }
                        } else if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == -1) {
                            // Code -1 ends the session. The server message is toasted, the saved
                            // session is cleared, login opens, and the host activity finishes
                            // last, so nothing returns to this screen.
                            Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            utils.clearSession();
                            Intent intent = new Intent(mActivity, LoginActivity.class);
                            mActivity.startActivity(intent);
                            mActivity.finish();
                        } else {
                            // Any code other than 1 or -1, including null, is treated as having no
                            // data. An earlier list on screen is hidden.
                            rvMain.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_lunch_time_activity));
                        }
                    } else {
                        // A body without a message object is treated like an empty body.
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<AttendanceListPojo> call, Throwable t) {

                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // Return without a toast after a cancel from onDestroyView. The dialog is hidden
                // first either way.
                if (call.isCanceled()) {
                    return;
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Same request and response handling as attendanceListAPICall, but progress shows on the swipe
     * spinner instead of a dialog. The call is stored in mRefreshCall.
     */
    private void attendancePullRefreshListAPICall() {

        // Turning the spinner on here covers calls that do not come from the gesture itself. If
        // the gesture already started it, this changes nothing.
        mSwipeRefreshLayout.setRefreshing(true);

        Call<AttendanceListPojo> call = mRefreshCall = RetrofitClient.getApiEndPoint().attendanceList(
                WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                WBTea.dateFormat.format(calendar.getTime()),
                1,
                SessionManager.getUserId(), WBTea.res.getString(R.string.lbl_mobile));

        call.enqueue(new Callback<AttendanceListPojo>() {
            @Override
            public void onResponse(Call<AttendanceListPojo> call, Response<AttendanceListPojo> response) {
                // The spinner stops on every response before branching, mirroring the dialog hide
                // in the initial load.
                mSwipeRefreshLayout.setRefreshing(false);
                if (response.body() != null) {

                    if (response.body().getMessage() != null) {

                        if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == 1) {

                            // As in the initial load, a successful response with no list leaves
                            // the current rows and visibility as they are.
                            if (response.body().getDailyAttendance() != null) {
                                mDailyAttendances.clear();
                                // keep only entries with a date and a complete lunch break
                                for (int i = 0; i < response.body().getDailyAttendance().size(); i++) {
                                    if (response.body().getDailyAttendance().get(i).getAttendanceDate() != null && !response.body().getDailyAttendance().get(i).getAttendanceDate().equalsIgnoreCase("")) {

                                        if (response.body().getDailyAttendance().get(i).getLunchTimeStart() != null && !response.body().getDailyAttendance().get(i).getLunchTimeStart().equalsIgnoreCase("")) {

                                            if (response.body().getDailyAttendance().get(i).getLunchTimeEnd() != null && !response.body().getDailyAttendance().get(i).getLunchTimeEnd().equalsIgnoreCase("")) {
                                                mDailyAttendances.add(response.body().getDailyAttendance().get(i));
                                            }
                                        }
                                    }
                                }

                                if (mDailyAttendances != null && mDailyAttendances.size() > 0) {
                                    LinearLayoutManager manager = new LinearLayoutManager(mActivity);
                                    rvMain.setLayoutManager(manager);
                                    rvMain.setItemAnimator(new DefaultItemAnimator());
                                    LunchListAdapter adapter = new LunchListAdapter(mActivity, mDailyAttendances);
                                    rvMain.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                    rvMain.setVisibility(View.VISIBLE);
                                    tvNoDataFound.setVisibility(View.GONE);
                                } else {
                                    rvMain.setVisibility(View.GONE);
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_lunch_time_activity));
                                }
                            }
                        } else if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == -1) {
                            Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            utils.clearSession();
                            Intent intent = new Intent(mActivity, LoginActivity.class);
                            mActivity.startActivity(intent);
                            mActivity.finish();
                        } else {
                            rvMain.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_lunch_time_activity));
                        }
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<AttendanceListPojo> call, Throwable t) {
                // The spinner stops even for a cancelled call, and only then does the cancel check
                // return.
                mSwipeRefreshLayout.setRefreshing(false);
                if (call.isCanceled()) {
                    return;
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads only when the create screen returns RESULT_OK for this request code. A
        // back-out or another request code leaves the list unchanged.
        if(resultCode == Activity.RESULT_OK && requestCode == CREATE_LUNTCH_REQUEST){
            if (utils.isConnectingToInternet(mActivity)) {
                // The reload uses the dialog loader, not the swipe spinner, and replaces the list
                // with the server's current data.
                attendanceListAPICall();
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }
        }
    }
}
