/*
 * Shows one team member's travel plans or notes for a month on a calendar and lets the viewer
 * approve them or send them back. receiveIntent reads the mode, year, month, user id, name and
 * approval status from the launch extras, sets the title and which action controls appear, and
 * starts monthlyTeamsTravelPlanAPICall, whose response binds a new CalendarGridAdapter to the
 * calendar. Tapping a day opens TeamsDateWisePlanningNoteActivity with request code 1. When that
 * screen returns RESULT_OK, the month is fetched again and flagSuccess is set, so leaving this
 * screen reports RESULT_OK. Approve and Send Back go through a confirmation dialog to
 * approveTravelPlanAPICall. A response code of -1 from either request clears the session and opens
 * the login screen.
 */
package com.gartetro.waghbakri.travel_management.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.pojo.CommonResponsePojo;
import com.gartetro.waghbakri.travel_management.calendar.CalendarGridAdapter;
import com.gartetro.waghbakri.travel_management.calendar.CalendarViewTeams;
import com.gartetro.waghbakri.travel_management.pojo.MyMonthlyTravelPlanPojo;
import com.gartetro.waghbakri.travel_management.pojo.TravelEvent;
import com.gartetro.waghbakri.travel_management.rest.ApiInterface;
import com.gartetro.waghbakri.travel_management.rest.RetrofitClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyTeamsTravelPlanCalendarActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private ImageView ivBack;
    private CalendarViewTeams calendarViewTeams;
    private RelativeLayout relRemarks;
    private EditText edtRemarks;
    private TextView tvSendBack;
    private TextView tvApprove;
    private TextView tvTitle;

    private MyTeamsTravelPlanCalendarActivity mActivity;
    /**
     * Set by receiveIntent and overwritten by onActivityResult. travelMonth is 1-based, as it
     * arrives in the extras. planOrNotes is 0 for plans and 1 for notes. The fetch and the
     * approval request both read these fields, so an approval always targets the month and user
     * that were loaded last.
     */
    private int travelYear, travelMonth, userId, planOrNotes;
    /**
     * Filled only when a successful response carries at least one event. Every other outcome
     * builds the adapter from a fresh empty list and leaves this field as it was.
     */
    private ArrayList<TravelEvent> travelEvents = null;
    /**
     * Stays null until the first fetch answers. The day-click listener checks it, so taps made
     * before any data has loaded are ignored.
     */
    private CalendarGridAdapter calendarGridAdapter;
    /**
     * Becomes true only after the day screen returns RESULT_OK. Both the back arrow and the system
     * back button then pass RESULT_OK to the caller before finishing.
     */
    private boolean flagSuccess = false;
    private Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView. Calling it later
        // throws at runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_my_teams_travel_plan_calendar);

        mActivity = this;
        utils = new Utils();

        // findViews must run before receiveIntent, because receiveIntent writes to tvTitle, the
        // remarks views, the buttons and calendarViewTeams.
        findViews();
        setSupportActionBar(toolbar);
        receiveIntent();

        // back buttton click event
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flagSuccess) {
                    setResult(RESULT_OK);
                }
                finish();
            }
        });

        calendarViewTeams.setDayOnClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(calendarGridAdapter != null) {
                    // The clicked cell's Date is passed as a Serializable extra. The user id and
                    // the mode are sent as Strings, and the day screen hands the mode back as
                    // "planType". Request code 1 is the only code onActivityResult acts on.
                    Date date = calendarGridAdapter.getItem(i);
                    Intent intent = new Intent(mActivity, TeamsDateWisePlanningNoteActivity.class);
                    intent.putExtra(WBTea.res.getString(R.string.lbl_date), date);
                    intent.putExtra(getString(R.string.lbl_submitted_user_id), String.valueOf(userId));
                    intent.putExtra(WBTea.res.getString(R.string.lbl_plans_or_notes), String.valueOf(planOrNotes));
                    startActivityForResult(intent, 1);
                }
            }
        });

        //Approve button click event
        tvApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Approving needs no remarks, but whatever is typed is still sent with the
                // request.
                openConfirmationDialog(planOrNotes, getString(R.string.lbl_approve));
            }
        });

        //Send Back button click event
        tvSendBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Remarks are trimmed before the check, so a field holding only spaces counts as
                // empty and blocks Send Back.
                if (!(edtRemarks.getText().toString().trim().equalsIgnoreCase(""))) {
                    openConfirmationDialog(planOrNotes, getString(R.string.lbl_send_back));
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_remarks));
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Matches the back arrow, so the caller gets the same result however the user leaves.
        if (flagSuccess)
            setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other request codes and cancelled results are ignored, and flagSuccess
        // stays unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            flagSuccess = true;
            if (data != null) {
                // These extras use literal keys rather than string resources. The day screen
                // returns "planType" as the String it was given.
                Date date = (Date) data.getSerializableExtra("date");
                // "planType" must be a numeric String. It replaces planOrNotes, so the refetch
                // uses the mode the day screen returned.
                planOrNotes = Integer.parseInt(data.getStringExtra("planType"));

                if (date != null) {
                    // Both formatted strings are parsed as integers, so the formatters must yield
                    // digits only. The returned date picks the month that is fetched again.
                    travelYear = Integer.parseInt(WBTea.dateFormat5.format(date));
                    travelMonth = Integer.parseInt(WBTea.dateFormat6.format(date));
                    if (utils.isConnectingToInternet(mActivity)) {
                        monthlyTeamsTravelPlanAPICall(planOrNotes, travelYear, travelMonth, userId);
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                    }
                }
            }
        }
    }

    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        calendarViewTeams = (CalendarViewTeams) findViewById(R.id.calendarViewTeams);
        relRemarks = (RelativeLayout) findViewById(R.id.relRemarks);
        edtRemarks = (EditText) findViewById(R.id.edtRemarks);
        tvSendBack = (TextView) findViewById(R.id.tvSendBack);
        tvApprove = (TextView) findViewById(R.id.tvApprove);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
    }

    /**
     * Works out the mode first, because the title fallback depends on it. A fetch starts only when
     * all required extras are present. Otherwise the action controls keep their layout defaults
     * and no request is made.
     */
    private void receiveIntent() {
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                //planOrNotes: 0 = plans, 1 = notes
                if (getIntent().getExtras().containsKey(getString(R.string.lbl_plans_or_notes))) {
                    // The comparison ignores case. Any value other than the plans label, including
                    // a notes label or unexpected text, selects notes mode (1).
                    if (getIntent().getExtras().getString(getString(R.string.lbl_plans_or_notes)).equalsIgnoreCase(getString(R.string.lbl_plans))) {
                        planOrNotes = 0;
                    } else {
                        planOrNotes = 1;
                    }
                } else {
                    // A missing mode extra defaults to plans.
                    planOrNotes = 0;
                }

                // All four keys must be present and month and year must be non-empty. The name may
                // still be empty; it only affects the title.
                if (getIntent().getExtras().containsKey(getString(R.string.lbl_travel_month)) &&
                        getIntent().getExtras().containsKey(getString(R.string.lbl_travel_year)) &&
                        getIntent().getExtras().containsKey(getString(R.string.lbl_submitted_user_id)) &&
                        getIntent().getExtras().containsKey(getString(R.string.lbl_submitted_user_name)) &&
                        !(getIntent().getExtras().getString(getString(R.string.lbl_travel_month)).equalsIgnoreCase("")) &&
                        !(getIntent().getExtras().getString(getString(R.string.lbl_travel_year)).equalsIgnoreCase(""))) {

                    // travel year, month
                    travelYear = Integer.parseInt(getIntent().getExtras().getString(getString(R.string.lbl_travel_year)));
                    // Example: month extra "3" gives travelMonth 3, and the calendar stores it as
                    // 2 further below.
                    travelMonth = Integer.parseInt(getIntent().getExtras().getString(getString(R.string.lbl_travel_month)));

                    // travelling user id
                    userId = (Integer) getIntent().getExtras().getSerializable(getString(R.string.lbl_submitted_user_id));

                    // submitted by user name
                    String name = getIntent().getExtras().getString(getString(R.string.lbl_submitted_user_name));
                    if (name != null && !(name.equalsIgnoreCase(""))) {
                        tvTitle.setText(name);
                    } else {
                        if (planOrNotes == 0) {
                            tvTitle.setText(getString(R.string.lbl_travel_plan_calendar));
                        } else {
                            tvTitle.setText(getString(R.string.lbl_travel_note_calendar));
                        }
                    }

                    if (calendarViewTeams != null) {
                        // Calendar.MONTH counts from zero, so travelMonth 3 (March) is stored as
                        // 2. This moves the view to the requested month before its adapter
                        // arrives.
                        calendarViewTeams.currentDate.set(Calendar.YEAR, travelYear);
                        calendarViewTeams.currentDate.set(Calendar.MONTH, travelMonth - 1);
                    }

                    // The view is updated only from the fetch callback. Offline, only a toast
                    // appears and calendarGridAdapter stays null, so day taps do nothing.
                    if (utils.isConnectingToInternet(mActivity)) {
                        monthlyTeamsTravelPlanAPICall(planOrNotes, travelYear, travelMonth, userId);
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                    }

                    if (getIntent().getExtras().containsKey(getString(R.string.lbl_approval_status))) {
                        int approvalStatus = (Integer) getIntent().getExtras().getSerializable(getString(R.string.lbl_approval_status));
                        // Statuses 5 and 3 hide the remarks and both buttons. Status 4 shows the
                        // remarks read-only with no buttons. Any other value shows everything and
                        // leaves it editable. Per the comment in approveTravelPlanAPICall, 5 and 4
                        // are the values this screen sends for approve and send back.
                        if (approvalStatus == 5 || approvalStatus == 3) {
                            relRemarks.setVisibility(View.GONE);
                            tvApprove.setVisibility(View.GONE);
                            tvSendBack.setVisibility(View.GONE);
                            relRemarks.setEnabled(false);
                            edtRemarks.setEnabled(false);
                        } else if (approvalStatus == 4) {
                            tvApprove.setVisibility(View.GONE);
                            tvSendBack.setVisibility(View.GONE);
                            relRemarks.setVisibility(View.VISIBLE);
                            relRemarks.setEnabled(false);
                            edtRemarks.setEnabled(false);
                        } else {
                            relRemarks.setVisibility(View.VISIBLE);
                            tvApprove.setVisibility(View.VISIBLE);
                            tvSendBack.setVisibility(View.VISIBLE);
                            relRemarks.setEnabled(true);
                            edtRemarks.setEnabled(true);
                        }
                    } else {
                        // Without an approval status extra, the screen is view-only, the same as
                        // statuses 3 and 5.
                        relRemarks.setVisibility(View.GONE);
                        tvApprove.setVisibility(View.GONE);
                        tvSendBack.setVisibility(View.GONE);
                        relRemarks.setEnabled(false);
                        edtRemarks.setEnabled(false);
                    }
                }
            } else {
                planOrNotes = 0;
            }
        } else {
            planOrNotes = 0;
        }

        // set title text, unless the member's name was set above
        if (tvTitle.getText().length() == 0 && planOrNotes == 0) {
            tvTitle.setText(getString(R.string.lbl_travel_plan_calendar));
        } else if (tvTitle.getText().length() == 0) {
            tvTitle.setText(getString(R.string.lbl_travel_note_calendar));
        }
    }

    /**
     * Every outcome except response code -1 binds a new adapter. Success with events gets those
     * events. Success without events, server errors, null bodies, null messages and network
     * failures get an empty event list. So the grid is always rebound after a fetch, and day taps
     * work afterwards.
     */
    private void monthlyTeamsTravelPlanAPICall(int planOrNotes, int year, int month, int userId) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface apiService = RetrofitClient.getApiEndPoint();
        // The enterprise code, session token and secret key go with every request. The month is
        // passed before the year here.
        Call<MyMonthlyTravelPlanPojo> call = apiService.getMyTeamsMonthlyTravelPlan(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), planOrNotes, month, year, userId, getString(R.string.lbl_mobile));
        call.enqueue(new Callback<MyMonthlyTravelPlanPojo>() {
            @Override
            public void onResponse(@NonNull Call<MyMonthlyTravelPlanPojo> call, @NonNull Response<MyMonthlyTravelPlanPojo> response) {
                // Both callbacks hide the loader before doing anything else, so it never outlives
                // the request.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            //Success
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getTravelEvents() != null && response.body().getTravelEvents().size() > 0) {
                                    travelEvents = new ArrayList<>();
                                    travelEvents.addAll(response.body().getTravelEvents());
                                    if (travelEvents != null && travelEvents.size() > 0) {
                                        calendarGridAdapter = new CalendarGridAdapter(mActivity, R.layout.grid_calendar_day, travelEvents, new ArrayList<>());
                                        calendarViewTeams.setTeamsGridAdapter(calendarGridAdapter);
                                    } else {
                                        calendarGridAdapter = new CalendarGridAdapter(mActivity, R.layout.grid_calendar_day, new ArrayList<TravelEvent>(), new ArrayList<>());
                                        calendarViewTeams.setTeamsGridAdapter(calendarGridAdapter);
                                    }
                                } else {
                                    calendarGridAdapter = new CalendarGridAdapter(mActivity, R.layout.grid_calendar_day, new ArrayList<TravelEvent>(), new ArrayList<>());
                                    calendarViewTeams.setTeamsGridAdapter(calendarGridAdapter);
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                //Return To Login
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                // Clearing the session before starting the login screen, together
                                // with NEW_TASK plus CLEAR_TASK, removes this screen and the rest
                                // of the task, so back cannot return to a logged-out screen.
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                mActivity.finish();
                            } else {
                                //Failure from server
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                // The server's message is shown, and the calendar is still
                                // rebound, empty.
                                calendarGridAdapter = new CalendarGridAdapter(mActivity, R.layout.grid_calendar_day, new ArrayList<TravelEvent>(), new ArrayList<>());
                                calendarViewTeams.setTeamsGridAdapter(calendarGridAdapter);
                            }
                        } else {
                            //Response failed
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                            calendarGridAdapter = new CalendarGridAdapter(mActivity, R.layout.grid_calendar_day, new ArrayList<TravelEvent>(), new ArrayList<>());
                            calendarViewTeams.setTeamsGridAdapter(calendarGridAdapter);
                        }
                    } else {
                        //Response failed
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                        calendarGridAdapter = new CalendarGridAdapter(mActivity, R.layout.grid_calendar_day, new ArrayList<TravelEvent>(), new ArrayList<>());
                        calendarViewTeams.setTeamsGridAdapter(calendarGridAdapter);
                    }
                } else {
                    //Response failed
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                    calendarGridAdapter = new CalendarGridAdapter(mActivity, R.layout.grid_calendar_day, new ArrayList<TravelEvent>(), new ArrayList<>());
                    calendarViewTeams.setTeamsGridAdapter(calendarGridAdapter);
                }
            }

            @Override
            public void onFailure(@NonNull Call<MyMonthlyTravelPlanPojo> call, @NonNull Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // On a network or parsing failure, the throwable's message is shown as is, and the
                // calendar is cleared.
                Toast.showShortToast(mActivity, t.getMessage());
                calendarGridAdapter = new CalendarGridAdapter(mActivity, R.layout.grid_calendar_day, new ArrayList<TravelEvent>(), new ArrayList<>());
                calendarViewTeams.setTeamsGridAdapter(calendarGridAdapter);
            }
        });
    }

    /**
     * The dialog cannot be cancelled by tapping outside it or by pressing back, so only its two
     * buttons close it. The dialog_exit layout is reused, with its text replaced here. Any action
     * other than the approve label is treated as send back. planOrNotes is captured when the
     * dialog opens, not when Submit is pressed.
     */
    private void openConfirmationDialog(final int planOrNotes, final String action) {
        final Dialog dialog_exit = new Dialog(mActivity);
        dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_exit.setCancelable(false);
        dialog_exit.setContentView(R.layout.dialog_exit);
        dialog_exit.show();
        final TextView dialogTitle = (TextView) dialog_exit.findViewById(R.id.tvTitle);
        final TextView dialogMsg = (TextView) dialog_exit.findViewById(R.id.tvMsg);
        final TextView dialogSubmit = (TextView) dialog_exit.findViewById(R.id.tvSubmit);
        final TextView dialogCancel = (TextView) dialog_exit.findViewById(R.id.tvCancel);

        dialogTitle.setText(getString(R.string.lbl_approval_status));
        dialogCancel.setText(getString(R.string.lbl_cancel));

        if (action.equalsIgnoreCase(getString(R.string.lbl_approve))) {
            dialogMsg.setText(getString(R.string.lbl_approval_confirmation_message));
            dialogSubmit.setText(getString(R.string.lbl_approve));
        } else {
            dialogMsg.setText(getString(R.string.lbl_send_back_confirmation_message));
            dialogSubmit.setText(getString(R.string.lbl_send_back));
        }

        dialogSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the connectivity check, so going offline means a
                // toast and another confirmation to retry.
                dialog_exit.dismiss();
                if (utils.isConnectingToInternet(mActivity)) {
                    approveTravelPlanAPICall(planOrNotes, action);
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                }
            }
        });

        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_exit.dismiss();
            }
        });
    }

    /**
     * Sends status 4 for send back and 5 otherwise, together with the trimmed remarks, which may
     * be empty on approve. Year, month and user id come from the fields, not from parameters.
     */
    private void approveTravelPlanAPICall(int planOrNotes, String action) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface apiService = RetrofitClient.getApiEndPoint();
        Call<CommonResponsePojo> call;
        // status 4 = sent back, 5 = approved
        if (action.equalsIgnoreCase(getString(R.string.lbl_send_back))) {
            call = apiService.approvalOfTravelPlan(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), planOrNotes, travelYear, travelMonth, userId, 4, edtRemarks.getText().toString().trim(), "");
        } else {
            call = apiService.approvalOfTravelPlan(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), planOrNotes, travelYear, travelMonth, userId, 5, edtRemarks.getText().toString().trim(), "");
        }
        call.enqueue(new Callback<CommonResponsePojo>() {
            @Override
            public void onResponse(@NonNull Call<CommonResponsePojo> call, @NonNull Response<CommonResponsePojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            //Success
                            if (response.body().getMessage().getResponseCode() == 1) {
                                // On success, the screen returns RESULT_OK and closes whether or
                                // not flagSuccess was set.
                                setResult(RESULT_OK);
                                finish();
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                //Return To Login
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                mActivity.finish();
                            } else {
                                //Failure from server
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            }
                        } else {
                            //Response failed
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        //Response failed
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    //Response failed
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(@NonNull Call<CommonResponsePojo> call, @NonNull Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // A network failure leaves the screen and the remarks untouched, so the action can
                // be retried.
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }
}
