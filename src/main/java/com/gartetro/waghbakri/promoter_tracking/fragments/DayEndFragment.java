/*
 * Lists the signed-in user's completed attendance entries for the date held in calendar, fetched
 * with one Retrofit attendanceList request. The first load runs in onViewCreated behind a loader
 * dialog, a swipe runs the same request behind the refresh spinner, and an OK result from the
 * create screen opened by the button runs the first load again. Both response handlers keep only
 * entries that have a date, an in time and an out time, and they refill the shared
 * mDailyAttendances list. The row tap listener reads that same list by position. A response code
 * of -1 clears the session and moves to the login screen.
 */
package com.gartetro.waghbakri.promoter_tracking.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.gartetro.waghbakri.promoter_tracking.activities.CreateDayStartDayEndActivity;
import com.gartetro.waghbakri.promoter_tracking.activities.ViewDayDetailsActivity;
import com.gartetro.waghbakri.promoter_tracking.adapters.DayEndListAdapter;
import com.gartetro.waghbakri.promoter_tracking.pojo.AttendanceListPojo;
import com.gartetro.waghbakri.promoter_tracking.pojo.DailyAttendance;
import com.gartetro.waghbakri.promoter_tracking.rest.RetrofitClient;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DayEndFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set in onViewCreated by casting the host activity. The back-key handler depends on that
     * activity's drawerLayout and openHomeFragment, so any other host fails the cast with a
     * ClassCastException.
     */
    private LandingPageActivity mActivity;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView rvMain;
    private TextView tvNoDataFound;
    /**
     * Shared by both response handlers and the row tap listener. It is cleared and refilled in
     * place, and each new adapter receives this same instance, so a tapped position indexes the
     * rows shown.
     */
    private ArrayList<DailyAttendance> mDailyAttendances = new ArrayList<>();
    /**
     * Its time, formatted by WBTea.dateFormat, is the date sent with every request. onViewCreated
     * resets it to the current moment, and nothing in this class moves it afterwards.
     */
    private Calendar calendar = Calendar.getInstance();
    private FloatingActionButton fabAll;
    /**
     * Request code for the create screen. onActivityResult reloads the list only when this code
     * comes back with RESULT_OK.
     */
    private final int CREATE_DAY_END_REQUEST = 1;
    private Utils utils;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public DayEndFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_common_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mActivity = (LandingPageActivity) getActivity();
        utils = new Utils();
        // Reassigned here so that a recreated view queries the date of its own creation, not the
        // date when the instance was constructed.
        calendar = Calendar.getInstance();

        // This must run before the load and the listeners below, because they use rvMain, fabAll
        // and mSwipeRefreshLayout.
        findViews(view);

        // When offline, only a toast appears and the list keeps the layout's initial state until a
        // refresh or a return from the create screen.
        if (utils.isConnectingToInternet(mActivity)) {
            attendanceListAPICall();
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
        }

        fabAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, CreateDayStartDayEndActivity.class);
                // The "End" extra is passed to the create screen. Starting it for a result lets
                // onActivityResult reload the list after a save.
                intent.putExtra("from", "End");
                startActivityForResult(intent, CREATE_DAY_END_REQUEST);
            }
        });

        rvMain.addOnItemTouchListener(new RecyclerTouchListener(mActivity, rvMain, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Taps before any entries are loaded, or after a load that kept none, do nothing.
                if (mDailyAttendances != null && mDailyAttendances.size() > 0) {
                    Intent intent = new Intent(mActivity, ViewDayDetailsActivity.class);
                    intent.putExtra("id", mDailyAttendances.get(position).getAttendanceID());
                    // This passes the tapped entry's attendance ID to the detail screen. The
                    // detail screen is started without a request code, so returning from it does
                    // not reload the list.
                    intent.putExtra("from", "end");
                    mActivity.startActivity(intent);
                }
            }

            // Long presses are ignored.
            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and hold focus to receive key events through its
        // OnKeyListener. This is repeated on each resume because focus may have moved while the
        // fragment was away.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // back key closes the drawer if open, otherwise returns to the home fragment
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Acting only on ACTION_UP handles each press once. Returning true consumes the
                // back key so the activity does not also handle it, while any other key returns
                // false and passes through.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mActivity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        mActivity.drawerLayout.closeDrawer(GravityCompat.START);
                        return true;
                    }
                    mActivity.openHomeFragment();
                    return true;
                }
                return false;
            }
        });
    }

    private void findViews(View view) {
        // Swipe gestures call onRefresh on this fragment. The four colors cycle in the refresh
        // spinner.
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.layoutSwipeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.red),
                getResources().getColor(R.color.blue),
                getResources().getColor(R.color.yellow),
                getResources().getColor(R.color.green));
        rvMain = (RecyclerView) view.findViewById(R.id.listData);
        tvNoDataFound = (TextView) view.findViewById(R.id.tvNoDataFound);
        fabAll = (FloatingActionButton) view.findViewById(R.id.fabAdd);
        // The layout's add button is shown here and opens the create screen.
        fabAll.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // Offline, the spinner that the swipe gesture started is stopped by hand, because no
        // callback will arrive to stop it.
        if (utils.isConnectingToInternet(mActivity)) {
            attendancePullRefreshListAPICall();
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
        }
    }

    private void attendanceListAPICall() {
        // A new loader dialog is created for each call and captured by the callbacks, which hide
        // it on both success and failure.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        // api call to get attendance list
        RetrofitClient.getApiEndPoint().attendanceList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), WBTea.dateFormat.format(calendar.getTime()),
                1, SessionManager.getUserId(), WBTea.res.getString(R.string.lbl_mobile)).enqueue(new Callback<AttendanceListPojo>() {
            @Override
            public void onResponse(@NonNull Call<AttendanceListPojo> call, @NonNull Response<AttendanceListPojo> response) {

                // The dialog is hidden before any branch, so every outcome below leaves it closed.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                // Retrofit returns a null body for unsuccessful HTTP responses. In that case only
                // a toast appears and the list is left unchanged.
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {

                        // The response code is a boxed Integer, so the null check must come first
                        // to avoid an unboxing NullPointerException.
                        if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == 1) {
                            // With code 1 and a null list, nothing is changed: the rows and
                            // visibility from the last load stay on screen.
                            if (response.body().getDailyAttendance() != null) {
                                // The list is cleared before refilling so that the rows from an
                                // earlier load do not repeat.
                                mDailyAttendances.clear();
                                // keep only entries with a date, an in time and an out time
                                for (int i = 0; i < response.body().getDailyAttendance().size(); i++) {
                                    if (response.body().getDailyAttendance().get(i).getAttendanceDate() != null && !response.body().getDailyAttendance().get(i).getAttendanceDate().equalsIgnoreCase("") &&
                                            response.body().getDailyAttendance().get(i).getInTime() != null && !response.body().getDailyAttendance().get(i).getInTime().equalsIgnoreCase("") &&
                                            response.body().getDailyAttendance().get(i).getOutTime() != null && !response.body().getDailyAttendance().get(i).getOutTime().equalsIgnoreCase("")) {
                                        // For example, if the server returns three entries and one
                                        // has an empty out time, two rows are kept and shown.
                                        mDailyAttendances.add(response.body().getDailyAttendance().get(i));
                                    }
                                }

                                // Each load builds a new layout manager and adapter, so the scroll
                                // position returns to the top.
                                if (mDailyAttendances != null && mDailyAttendances.size() > 0) {
                                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
                                    rvMain.setLayoutManager(mLayoutManager);
                                    rvMain.setItemAnimator(new DefaultItemAnimator());
                                    DayEndListAdapter mDayEndListAdapter = new DayEndListAdapter(mActivity, mDailyAttendances);
                                    rvMain.setAdapter(mDayEndListAdapter);
                                    mDayEndListAdapter.notifyDataSetChanged();

                                    rvMain.setVisibility(View.VISIBLE);
                                    tvNoDataFound.setVisibility(View.GONE);
                                } else {
                                    rvMain.setVisibility(View.GONE);
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_day_end_activity));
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
                            tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_day_end_activity));
                        }
                    } else {
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(@NonNull Call<AttendanceListPojo> call, @NonNull Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Sends the same request as attendanceListAPICall and handles the response in the same way,
     * but shows the swipe spinner instead of a dialog. Any change to the response handling has to
     * be made in both methods to keep them consistent.
     */
    private void attendancePullRefreshListAPICall() {
        // api call to get attendance list
        mSwipeRefreshLayout.setRefreshing(true);
        RetrofitClient.getApiEndPoint().attendanceList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), WBTea.dateFormat.format(calendar.getTime()),
                1, SessionManager.getUserId(), WBTea.res.getString(R.string.lbl_mobile)).enqueue(new Callback<AttendanceListPojo>() {
            @Override
            public void onResponse(@NonNull Call<AttendanceListPojo> call, @NonNull Response<AttendanceListPojo> response) {

                // The spinner is stopped first, so every branch below leaves it stopped.
                mSwipeRefreshLayout.setRefreshing(false);


                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == 1) {
                            if (response.body().getDailyAttendance() != null) {
                                // The list is cleared before refilling, for the same reason as in
                                // the first load.
                                mDailyAttendances.clear();
                                // keep only entries with a date, an in time and an out time
                                for (int i = 0; i < response.body().getDailyAttendance().size(); i++) {
                                    if (response.body().getDailyAttendance().get(i).getAttendanceDate() != null && !response.body().getDailyAttendance().get(i).getAttendanceDate().equalsIgnoreCase("") &&
                                            response.body().getDailyAttendance().get(i).getInTime() != null && !response.body().getDailyAttendance().get(i).getInTime().equalsIgnoreCase("") &&
                                            response.body().getDailyAttendance().get(i).getOutTime() != null && !response.body().getDailyAttendance().get(i).getOutTime().equalsIgnoreCase("")) {
                                        mDailyAttendances.add(response.body().getDailyAttendance().get(i));
                                    }
                                }

                                // As in the first load, a new adapter is built over the shared
                                // list, and an empty result shows the no-activity message.
                                if (mDailyAttendances != null && mDailyAttendances.size() > 0) {
                                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
                                    rvMain.setLayoutManager(mLayoutManager);
                                    rvMain.setItemAnimator(new DefaultItemAnimator());
                                    DayEndListAdapter mDayEndListAdapter = new DayEndListAdapter(mActivity, mDailyAttendances);
                                    rvMain.setAdapter(mDayEndListAdapter);
                                    mDayEndListAdapter.notifyDataSetChanged();

                                    rvMain.setVisibility(View.VISIBLE);
                                    tvNoDataFound.setVisibility(View.GONE);
                                } else {
                                    rvMain.setVisibility(View.GONE);
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_day_end_activity));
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
                            tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_day_end_activity));
                        }
                    } else {
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(@NonNull Call<AttendanceListPojo> call, @NonNull Throwable t) {
                // The spinner must be stopped on failure too, or it would keep spinning.
                mSwipeRefreshLayout.setRefreshing(false);
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed create screen leaves the list as it is. Only a RESULT_OK for this
        // request code reloads it, behind the loader dialog.
        if(resultCode == mActivity.RESULT_OK && requestCode == CREATE_DAY_END_REQUEST){
            if (utils.isConnectingToInternet(mActivity)) {
                attendanceListAPICall();
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }
        }
    }
}
