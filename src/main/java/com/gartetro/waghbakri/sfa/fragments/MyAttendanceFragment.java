/*
 * Shows the signed-in user's attendance for today and lets them move it on by one step. The screen
 * loads today's entries from the server and picks the user's own. attendanceStep turns that entry
 * into one of the STEP_ values, which decides which fields and which action buttons show. Every
 * action needs a connection and a known position, kept in currentLatitude and currentLongitude by
 * location updates that start in onResume and stop in onPause. Actions go through sendAction,
 * which on success clears the remarks and reloads, so the buttons follow the server's state. A
 * response code of -1 on any call clears the session and opens the login screen.
 */
package com.gartetro.waghbakri.sfa.fragments;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.extras.OnSingleClickListener;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.pojo.CommonResponsePojo;
import com.gartetro.waghbakri.sfa.pojo.TodaysAttendancePojo;
import com.gartetro.waghbakri.sfa.pojo.UserDayStart;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description: Today's attendance of the user: day start, break and day end with their times and
 * places, and the one action that comes next (start the day; start a break or end the day; end
 * the break; end the day), each sent with the remarks and the current position.
 */
public class MyAttendanceFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The steps of a day: nothing yet, working (a break may start or the day end), on a break,
     * back from the break (only the day can end), ended.
     */
    public static final int STEP_DAY_START = 0, STEP_WORKING = 1, STEP_ON_BREAK = 2, STEP_AFTER_BREAK = 3, STEP_DAY_ENDED = 4;

    /**
     * Taken from getActivity() in onViewCreated; its drawerLayout and replaceHome serve the back
     * key, and it hosts the loaders, toasts and location success listener.
     */
    private LandingPageActivity mActivity;
    private Utils utils;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView tvNoDataFound, tvAttendanceDateValue, tvDayStartValue, tvBreakValue, tvDayEndValue, tvTotalBreakTimeValue, tvTotalWorkingTimeValue;
    private LinearLayout layoutAttendance;
    private EditText edtRemarks;
    private Button btnDayStart, btnBreakStart, btnBreakEnd, btnDayEnd;

    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Kept in a field because updates are requested with it on each resume and removed with the
     * same instance on each pause.
     */
    private LocationCallback mLocationCallback;
    /**
     * The last position known; 0, 0 until one arrives, and no action is sent before.
     */
    private double currentLatitude = 0, currentLongitude = 0;

    public MyAttendanceFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_attendance, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = (LandingPageActivity) getActivity();
        utils = new Utils();
        findViews(view);

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mActivity);
        // The callback only stores the newest fix; a null location leaves the old position in
        // place, as setLocation ignores it.
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                setLocation(locationResult.getLastLocation());
            }
        };

        // The first load uses the loader dialog rather than the pull spinner.
        loadAttendance(false);

        btnDayStart.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // A click checks the connection and position first; at 0, 0 it shows a waiting
                // message and asks for updates again instead of sending.
                if (hasLocation()) {
                    dayStartAPICall();
                }
            }
        });
        btnBreakStart.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (hasLocation()) {
                    breakAPICall(true);
                }
            }
        });
        btnBreakEnd.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (hasLocation()) {
                    breakAPICall(false);
                }
            }
        });
        btnDayEnd.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (hasLocation()) {
                    dayEndAPICall();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with removeLocationUpdates in onPause, so fixes arrive only while this screen is
        // resumed.
        startLocationUpdates();
        // Back closes an open drawer, else goes home.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release is handled, so one press acts once; returning true consumes
                // the event.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mActivity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        mActivity.drawerLayout.closeDrawer(GravityCompat.START);
                    } else {
                        mActivity.replaceHome();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
    }

    private void findViews(View view) {
        mSwipeRefreshLayout = view.findViewById(R.id.layoutSwipeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red), getResources().getColor(R.color.blue), getResources().getColor(R.color.yellow), getResources().getColor(R.color.greenDark));
        tvNoDataFound = view.findViewById(R.id.tvNoDataFound);
        layoutAttendance = view.findViewById(R.id.layoutAttendance);
        tvAttendanceDateValue = view.findViewById(R.id.tvAttendanceDateValue);
        tvDayStartValue = view.findViewById(R.id.tvDayStartValue);
        tvBreakValue = view.findViewById(R.id.tvBreakValue);
        tvDayEndValue = view.findViewById(R.id.tvDayEndValue);
        tvTotalBreakTimeValue = view.findViewById(R.id.tvTotalBreakTimeValue);
        tvTotalWorkingTimeValue = view.findViewById(R.id.tvTotalWorkingTimeValue);
        edtRemarks = view.findViewById(R.id.edtRemarks);
        btnDayStart = view.findViewById(R.id.btnDayStart);
        btnBreakStart = view.findViewById(R.id.btnBreakStart);
        btnBreakEnd = view.findViewById(R.id.btnBreakEnd);
        btnDayEnd = view.findViewById(R.id.btnDayEnd);
    }

    /**
     * The last known position at once, then every new fix while the screen shows.
     */
    private void startLocationUpdates() {
        try {
            mFusedLocationClient.getLastLocation().addOnSuccessListener(mActivity, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    setLocation(location);
                }
            });
            // High accuracy, a fix about every 10 s and no faster than every 1 s.
            // Looper.myLooper() is the main looper here, since this runs from onResume or a click,
            // so setLocation runs on the UI thread.
            LocationRequest request = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(10000).setFastestInterval(1000);
            mFusedLocationClient.requestLocationUpdates(request, mLocationCallback, Looper.myLooper());
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    private void setLocation(Location location) {
        // A null fix, which getLastLocation can give when no position is cached, is ignored rather
        // than resetting the position to 0, 0.
        if (location != null) {
            currentLatitude = location.getLatitude();
            currentLongitude = location.getLongitude();
        }
    }

    /**
     * Whether an action may be sent: online, with a position.
     */
    private boolean hasLocation() {
        if (!utils.isConnectingToInternet(mActivity)) {
            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
            return false;
        }
        // Both values zero is read as no fix yet, since that is the fields' starting value.
        if (currentLatitude == 0 && currentLongitude == 0) {
            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_waiting_for_location));
            // Asking again gives another chance after a lost fix or a permission granted later;
            // the user must tap again once a fix has arrived.
            startLocationUpdates();
            return false;
        }
        return true;
    }

    @Override
    public void onRefresh() {
        loadAttendance(true);
    }

    private void loadAttendance(boolean pullRefresh) {
        if (utils.isConnectingToInternet(mActivity)) {
            todayAttendanceAPICall(pullRefresh);
        } else {
            // Offline, no call will stop the pull spinner, so it is stopped here; the screen keeps
            // what it last showed.
            mSwipeRefreshLayout.setRefreshing(false);
            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
        }
    }

    /**
     * The step a day's attendance is at: started when it has a start time, on a break while the
     * break has a start and no end, ended when it has an end time.
     */
    public static int attendanceStep(UserDayStart attendance) {
        // The checks run from the end of the day back to its start, so an end time wins over
        // everything. Start 09:00, break 13:00 to blank, end 18:00 gives STEP_DAY_ENDED; without
        // the end it gives STEP_ON_BREAK. Blank or whitespace-only strings count as missing.
        if (attendance == null || isEmpty(attendance.getDayStartTime())) {
            return STEP_DAY_START;
        } else if (!isEmpty(attendance.getDayEndTime())) {
            return STEP_DAY_ENDED;
        } else if (isEmpty(attendance.getLunchTimeStart())) {
            return STEP_WORKING;
        } else if (isEmpty(attendance.getLunchTimeEnd())) {
            return STEP_ON_BREAK;
        }
        return STEP_AFTER_BREAK;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().equalsIgnoreCase("");
    }

    private static String textOf(String value) {
        // Null becomes an empty string, so callers can concatenate without checks.
        return value != null ? value.trim() : "";
    }

    /**
     * Fetches today's attendance and shows the user's own entry with the next action.
     */
    private void todayAttendanceAPICall(final boolean pullRefresh) {
        // A new loader for each call. A pull to refresh uses the layout's spinner instead, and
        // both are stopped in either callback.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        if (pullRefresh) {
            mSwipeRefreshLayout.setRefreshing(true);
        } else {
            mCustomLoaderDialog.show(false);
        }
        Call<TodaysAttendancePojo> call = RetrofitClient.getApiEndPoint().todayExecutiveAttendance(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), WBTea.res.getString(R.string.lbl_mobile));
        call.enqueue(new Callback<TodaysAttendancePojo>() {
            @Override
            public void onResponse(Call<TodaysAttendancePojo> call, Response<TodaysAttendancePojo> response) {
                mSwipeRefreshLayout.setRefreshing(false);
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // A body without a message or response code counts as no response and leaves the
                // screen as it was.
                if (response.body() != null && response.body().getMessage() != null && response.body().getMessage().getResponseCode() != null) {
                    if (response.body().getMessage().getResponseCode() == -1) {
                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                        utils.clearSession();
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        mActivity.startActivity(intent);
                        mActivity.finish();
                        return;
                    }
                    UserDayStart attendance = null;
                    // Any code other than 1 or -1 leaves attendance null, which shows the no-data
                    // text and the day start button.
                    if (response.body().getMessage().getResponseCode() == 1 && response.body().getUserDayStarts() != null) {
                        for (UserDayStart userDayStart : response.body().getUserDayStarts()) {
                            // The last matching entry wins, and an entry with no user id also
                            // matches. For entries of users 5, 7 and 7 and session user 7, the
                            // third entry is shown.
                            if (userDayStart.getUserID() == null || userDayStart.getUserID().equals(SessionManager.getUserId())) {
                                attendance = userDayStart;
                            }
                        }
                    }
                    showAttendance(attendance);
                } else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<TodaysAttendancePojo> call, Throwable t) {
                mSwipeRefreshLayout.setRefreshing(false);
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // On failure the screen keeps what it last showed, with the throwable's own
                // message in the toast.
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    private void showAttendance(UserDayStart attendance) {
        // attendance is read only in the else branch, where attendanceStep has already ruled out
        // null.
        int step = attendanceStep(attendance);
        if (step == STEP_DAY_START) {
            layoutAttendance.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.VISIBLE);
        } else {
            tvNoDataFound.setVisibility(View.GONE);
            layoutAttendance.setVisibility(View.VISIBLE);
            tvAttendanceDateValue.setText(textOf(attendance.getAttendanceDate()));
            tvDayStartValue.setText(joined(attendance.getDayStartTime(), attendance.getInTimeLocation()));
            // The break line appears once a break has started. An open break reads "13:00 - "
            // because textOf turns the missing end into an empty string.
            tvBreakValue.setText(isEmpty(attendance.getLunchTimeStart()) ? "" : textOf(attendance.getLunchTimeStart()) + " - " + textOf(attendance.getLunchTimeEnd()));
            tvDayEndValue.setText(joined(attendance.getDayEndTime(), attendance.getOutTimeLocation()));
            tvTotalBreakTimeValue.setText(textOf(attendance.getTotalBreakTime()));
            tvTotalWorkingTimeValue.setText(textOf(attendance.getTotalWorkingTime()));
        }
        // STEP_WORKING shows break start and day end, STEP_AFTER_BREAK only day end, and
        // STEP_DAY_ENDED no button and no remarks field.
        btnDayStart.setVisibility(step == STEP_DAY_START ? View.VISIBLE : View.GONE);
        btnBreakStart.setVisibility(step == STEP_WORKING ? View.VISIBLE : View.GONE);
        btnBreakEnd.setVisibility(step == STEP_ON_BREAK ? View.VISIBLE : View.GONE);
        btnDayEnd.setVisibility(step == STEP_WORKING || step == STEP_AFTER_BREAK ? View.VISIBLE : View.GONE);
        edtRemarks.setVisibility(step == STEP_DAY_ENDED ? View.GONE : View.VISIBLE);
    }

    /**
     * A time and its place on one line each.
     */
    private static String joined(String time, String place) {
        // With no place, the time stands alone without a trailing line break.
        if (isEmpty(place)) {
            return textOf(time);
        }
        return textOf(time) + "\n" + textOf(place);
    }

    /**
     * The street address of the current position, empty when it cannot be looked up.
     */
    private String currentAddress() {
        try {
            // Runs on the calling thread, the UI thread for the button clicks. On an IOException
            // the address goes empty while the coordinates are still sent.
            return utils.getAddressFromLatLng(mActivity, currentLatitude, currentLongitude);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    private RequestBody part(String value) {
        // Wraps a value as a text/plain multipart part for the day start and day end calls.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * Starts the day for the user's distributor and today's beat, at the current position.
     */
    private void dayStartAPICall() {
        // Numbers go as their decimal strings, so a latitude of 18.52 becomes the part "18.52";
        // the remarks are trimmed first.
        Call<CommonResponsePojo> call = RetrofitClient.getApiEndPoint().dayStartExecutive(part(WBTea.res.getString(R.string.lbl_enterprise_code_value)),
                part(SessionManager.getToken()), part(SessionManager.getSecretKey()), part(String.valueOf(SessionManager.getParentPartyID())),
                part(String.valueOf(SessionManager.getUserId())), part(SessionManager.getTodayBeatId()), part(edtRemarks.getText().toString().trim()),
                part(String.valueOf(currentLatitude)), part(String.valueOf(currentLongitude)), part(currentAddress()),
                part(String.valueOf(SessionManager.getUserId())), part(WBTea.res.getString(R.string.lbl_mobile)));
        sendAction(call);
    }

    /**
     * Starts or ends the break at the current position.
     */
    private void breakAPICall(boolean start) {
        Call<CommonResponsePojo> call;
        if (start) {
            // Unlike day start and day end, the break calls pass plain values rather than
            // multipart parts, with the coordinates as doubles.
            call = RetrofitClient.getApiEndPoint().breakStartExecutive(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(),
                    edtRemarks.getText().toString().trim(), currentLatitude, currentLongitude, currentAddress(), SessionManager.getUserId(), WBTea.res.getString(R.string.lbl_mobile));
        } else {
            call = RetrofitClient.getApiEndPoint().breakEndExecutive(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(),
                    edtRemarks.getText().toString().trim(), currentLatitude, currentLongitude, currentAddress(), SessionManager.getUserId(), WBTea.res.getString(R.string.lbl_mobile));
        }
        sendAction(call);
    }

    /**
     * Ends the day at the current position.
     */
    private void dayEndAPICall() {
        Call<CommonResponsePojo> call = RetrofitClient.getApiEndPoint().dayEndExecutive(part(WBTea.res.getString(R.string.lbl_enterprise_code_value)),
                part(SessionManager.getToken()), part(SessionManager.getSecretKey()), part(edtRemarks.getText().toString().trim()),
                part(String.valueOf(currentLatitude)), part(String.valueOf(currentLongitude)), part(currentAddress()),
                part(String.valueOf(SessionManager.getUserId())), part(WBTea.res.getString(R.string.lbl_mobile)));
        sendAction(call);
    }

    /**
     * Sends an action; the server's message shows, and on success the remarks clear and the
     * attendance reloads.
     */
    private void sendAction(Call<CommonResponsePojo> call) {
        // A new loader for each action, hidden in both callbacks.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        call.enqueue(new Callback<CommonResponsePojo>() {
            @Override
            public void onResponse(Call<CommonResponsePojo> call, Response<CommonResponsePojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null && response.body().getMessage() != null && response.body().getMessage().getResponseCode() != null) {
                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                    // Only code 1 clears the remarks and reloads, which moves the buttons to the
                    // next step. Other codes only show the server's message and keep the remarks
                    // for another try.
                    if (response.body().getMessage().getResponseCode() == 1) {
                        edtRemarks.setText("");
                        loadAttendance(false);
                    } else if (response.body().getMessage().getResponseCode() == -1) {
                        // The session is cleared and the login screen starts in a new task that
                        // clears this one, so back cannot return here.
                        utils.clearSession();
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        mActivity.startActivity(intent);
                        mActivity.finish();
                    }
                } else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<CommonResponsePojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // The attendance is not reloaded on failure, so the same button stays for another
                // try.
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }
}
