/*
 * Holds the shown month in travelYear and travelMonth, loads its entries with
 * monthlyTravelPlanAPICall and draws them through a new CalendarGridAdapter on each answer. A day
 * tap first asks the server for that day's entries in dayPlanNoteAPICall, then openPlanNote picks
 * what to open. A result back from that screen reloads the month. The static approvalStatus comes
 * from the intent, the monthly answer or a submit, and drives isReadOnly, which hides submit,
 * locks the remarks and blocks new entries. Every answer treats code 1 as success and -1 as an
 * ended session sent to returnToLogin.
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
import com.gartetro.waghbakri.travel_management.pojo.DateAndUserWiseTravelPlanPojo;
import com.gartetro.waghbakri.travel_management.pojo.MyMonthlyTravelPlanPojo;
import com.gartetro.waghbakri.travel_management.pojo.Planed;
import com.gartetro.waghbakri.travel_management.pojo.TravelEvent;
import com.gartetro.waghbakri.travel_management.rest.RetrofitClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's own monthly travel plan or note calendar. A day of the month opens that day's entry
 * in NewTravelPlanNoteActivity (edit, or view when the month is locked), or a new one; the month is
 * then submitted for approval. Opened from a list row the month is fixed; opened to add, the
 * previous and next buttons move between months. The caller gets RESULT_OK when anything changed.
 */
public class MyTravelPlanCalendarActivity extends AppCompatActivity {

    /**
     * Approval status of the month shown (1 pending, 2 submitted, 3 completed, 4 sent back,
     * 5 approved, 0 none yet). The plan and note screens read it: 2, 3 and 5 lock their entries.
     */
    public static int approvalStatus = 0;

    private Toolbar toolbar;
    private ImageView ivBack;
    private TextView tvTitle, tvPrevious, tvNext, tvSubmit;
    private CalendarViewTeams calendarView;
    private EditText edtRemarks;

    private MyTravelPlanCalendarActivity mActivity;
    private Utils utils;
    /**
     * planOrNotes: 0 = plans, 1 = notes. travelMonth is 1-based.
     */
    private int planOrNotes, travelYear, travelMonth;
    /**
     * Entries of the shown month, replaced with a new list on every monthly answer. An empty list
     * is what blocks submit.
     */
    private ArrayList<TravelEvent> travelEvents = new ArrayList<>();
    /**
     * Null until the first monthly answer, so day taps are ignored until then.
     */
    private CalendarGridAdapter calendarGridAdapter;
    /**
     * Set once an entry was saved or deleted, so that leaving passes RESULT_OK on.
     */
    private boolean flagSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_my_travel_plan_calendar);

        mActivity = this;
        utils = new Utils();

        findViews();
        setSupportActionBar(toolbar);
        // Must follow findViews, since it writes to the title, the remarks and the month buttons,
        // and it also starts the first load.
        receiveIntent();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through onBackPressed so that the toolbar arrow passes RESULT_OK on in the
                // same way.
                onBackPressed();
            }
        });

        tvPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These buttons stay visible only when the intent gave no month.
                changeMonth(-1);
            }
        });

        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeMonth(1);
            }
        });

        calendarView.setDayOnClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Days of the neighbouring months shown in the grid are not part of this month.
                if (calendarGridAdapter != null) {
                    Date date = calendarGridAdapter.getItem(i);
                    Calendar day = Calendar.getInstance();
                    day.setTime(date);
                    // Calendar.MONTH is 0-based and travelMonth is 1-based. In a December grid the
                    // extra days fall in November (10) and January (0), neither equal to 11, so
                    // comparing months alone is enough.
                    if (day.get(Calendar.MONTH) == travelMonth - 1) {
                        if (utils.isConnectingToInternet(mActivity)) {
                            dayPlanNoteAPICall(date);
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                        }
                    }
                }
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // travelEvents is also empty after a failed load, so a month that did not load
                // can't be submitted.
                if (travelEvents == null || travelEvents.size() == 0) {
                    Toast.showShortToast(mActivity, getString(planOrNotes == 0 ? R.string.lbl_no_plan_found : R.string.lbl_no_note_found));
                } else {
                    openSubmitConfirmationDialog();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (flagSuccess) {
            // Set only when a child screen reported a change. Otherwise the caller gets the
            // default cancelled result.
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An entry was added, changed or deleted: the month is loaded again.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // Remembered for onBackPressed even if the reload that follows fails.
            flagSuccess = true;
            if (utils.isConnectingToInternet(mActivity)) {
                monthlyTravelPlanAPICall();
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }
        }
    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvPrevious = findViewById(R.id.tvPrevious);
        tvNext = findViewById(R.id.tvNext);
        calendarView = findViewById(R.id.calendarView);
        edtRemarks = findViewById(R.id.edtRemarks);
        tvSubmit = findViewById(R.id.tvSubmit);
    }

    /**
     * Reads plans or notes, and from a list row the month, its remarks and its approval status.
     * Without a month the current month is shown and the month buttons are offered.
     */
    private void receiveIntent() {
        // Defaults that hold without extras: plans and the current month, which Calendar numbers
        // from 0, hence the +1.
        planOrNotes = 0;
        // approvalStatus is static and keeps the last screen's value, so it is reset first.
        approvalStatus = 0;
        Calendar today = Calendar.getInstance();
        travelYear = today.get(Calendar.YEAR);
        travelMonth = today.get(Calendar.MONTH) + 1;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Any value other than the plans label, compared ignoring case, means notes. A missing
            // key keeps plans.
            if (extras.containsKey(getString(R.string.lbl_plans_or_notes))
                    && !getString(R.string.lbl_plans).equalsIgnoreCase(extras.getString(getString(R.string.lbl_plans_or_notes)))) {
                planOrNotes = 1;
            }
            // Year and month must both be non-empty to fix the month; one alone is ignored. Both
            // must be numeric text, as parseInt throws otherwise.
            if (extras.getString(getString(R.string.lbl_travel_year)) != null && !extras.getString(getString(R.string.lbl_travel_year)).equalsIgnoreCase("")
                    && extras.getString(getString(R.string.lbl_travel_month)) != null && !extras.getString(getString(R.string.lbl_travel_month)).equalsIgnoreCase("")) {
                travelYear = Integer.parseInt(extras.getString(getString(R.string.lbl_travel_year)));
                travelMonth = Integer.parseInt(extras.getString(getString(R.string.lbl_travel_month)));
                tvPrevious.setVisibility(View.GONE);
                tvNext.setVisibility(View.GONE);
            }
            if (extras.getString(getString(R.string.lbl_remarks)) != null) {
                edtRemarks.setText(extras.getString(getString(R.string.lbl_remarks)).trim());
            }
            // Read as a Serializable and cast, so the sender must put an Integer.
            if (extras.getSerializable(getString(R.string.lbl_approval_status)) != null) {
                approvalStatus = (Integer) extras.getSerializable(getString(R.string.lbl_approval_status));
            }
        }

        if (planOrNotes == 0) {
            tvTitle.setText(getString(R.string.lbl_travel_plan_calendar));
        } else {
            tvTitle.setText(getString(R.string.lbl_travel_note_calendar));
        }
        // Applies the list's status before the load, which may replace it.
        setupActions();

        if (utils.isConnectingToInternet(mActivity)) {
            monthlyTravelPlanAPICall();
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
        }
    }

    /**
     * Moves to the previous (-1) or next (1) month; its status comes with its entries.
     */
    private void changeMonth(int step) {
        Calendar month = Calendar.getInstance();
        // Calendar.add carries across years. travelMonth 12 of year Y with step 1 becomes month 1
        // of Y+1, and month 1 with step -1 becomes month 12 of Y-1.
        month.set(travelYear, travelMonth - 1, 1);
        month.add(Calendar.MONTH, step);
        travelYear = month.get(Calendar.YEAR);
        travelMonth = month.get(Calendar.MONTH) + 1;
        // The old month's status and remarks don't belong to the new month. Status 0 unlocks the
        // screen until the answer brings the real one.
        approvalStatus = 0;
        edtRemarks.setText("");
        setupActions();
        if (utils.isConnectingToInternet(mActivity)) {
            monthlyTravelPlanAPICall();
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
        }
    }

    /**
     * The month's entries can't be added, changed or submitted: statuses 2, 3 and 5, except a
     * non-sales user's plans before approval (the rule the plan and note screens apply).
     */
    private boolean isReadOnly() {
        // Example: status 2 for a non-sales user's plans gives true && (false || false || false),
        // so the month stays editable. The same with status 5 gives true.
        return (approvalStatus == 2 || approvalStatus == 3 || approvalStatus == 5)
                && (!SessionManager.isNonSales() || planOrNotes != 0 || approvalStatus == 5);
    }

    /**
     * Remarks and submit follow the month's status.
     */
    private void setupActions() {
        // isReadOnly is read live, so this must run again whenever approvalStatus changes.
        edtRemarks.setEnabled(!isReadOnly());
        tvSubmit.setVisibility(isReadOnly() ? View.GONE : View.VISIBLE);
    }

    /**
     * Loads the month's plans or notes and draws them on the calendar. The month's status, when
     * the answer carries it, replaces the one given by the list.
     */
    private void monthlyTravelPlanAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // The view's date is moved to the first of the shown month before the new adapter is set
        // on it.
        calendarView.currentDate.set(travelYear, travelMonth - 1, 1);
        Call<MyMonthlyTravelPlanPojo> call = RetrofitClient.getApiEndPoint().getMyMonthlyTravelPlan(getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), planOrNotes, travelMonth, travelYear, getString(R.string.lbl_mobile));
        call.enqueue(new Callback<MyMonthlyTravelPlanPojo>() {
            @Override
            public void onResponse(@NonNull Call<MyMonthlyTravelPlanPojo> call, @NonNull Response<MyMonthlyTravelPlanPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // Reset before any check, so an error answer draws an empty month rather than the
                // previous one.
                travelEvents = new ArrayList<>();
                if (response.body() != null && response.body().getMessage() != null && response.body().getMessage().getResponseCode() != null) {
                    if (response.body().getMessage().getResponseCode() == 1) {
                        if (response.body().getTravelEvents() != null) {
                            travelEvents.addAll(response.body().getTravelEvents());
                        }
                        // Only a status present in the answer replaces the current one. A null
                        // keeps the status that came from the list.
                        if (response.body().getIsApprovalStatus() != null) {
                            approvalStatus = response.body().getIsApprovalStatus();
                            setupActions();
                        }
                    } else if (response.body().getMessage().getResponseCode() == -1) {
                        returnToLogin(response.body().getMessage().getResponseMessage());
                        // Returns before the grid is rebuilt, because the screen is finishing.
                        return;
                    } else {
                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                    }
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
                // Built on every path except -1, so the grid always reflects travelEvents.
                calendarGridAdapter = new CalendarGridAdapter(mActivity, R.layout.grid_calendar_day, travelEvents, new ArrayList<TravelEvent>());
                calendarView.setTeamsGridAdapter(calendarGridAdapter);
            }

            @Override
            public void onFailure(@NonNull Call<MyMonthlyTravelPlanPojo> call, @NonNull Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
                // A failure also draws an empty month, keeping travelEvents and the grid in step.
                travelEvents = new ArrayList<>();
                calendarGridAdapter = new CalendarGridAdapter(mActivity, R.layout.grid_calendar_day, travelEvents, new ArrayList<TravelEvent>());
                calendarView.setTeamsGridAdapter(calendarGridAdapter);
            }
        });
    }

    /**
     * Loads the user's entries of the tapped day (for notes also the day's plan, which a new note
     * starts from), then opens the day's entry or a new one.
     */
    private void dayPlanNoteAPICall(final Date date) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // PlanType 2 asks for plans and notes together.
        Call<DateAndUserWiseTravelPlanPojo> call = RetrofitClient.getApiEndPoint().getDateWiseTravelPlansByUserId(getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), planOrNotes == 0 ? 0 : 2, SessionManager.getUserId(),
                WBTea.dateFormat.format(date), "", getString(R.string.lbl_mobile));
        // Asks for the signed-in user's own entries of that date, formatted with WBTea.dateFormat.
        // The plan calendar asks for type 0 only.
        call.enqueue(new Callback<DateAndUserWiseTravelPlanPojo>() {
            @Override
            public void onResponse(@NonNull Call<DateAndUserWiseTravelPlanPojo> call, @NonNull Response<DateAndUserWiseTravelPlanPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null && response.body().getMessage() != null && response.body().getMessage().getResponseCode() != null) {
                    if (response.body().getMessage().getResponseCode() == 1) {
                        // getPlaned may be null, in which case openPlanNote treats the day as
                        // having no entries.
                        openPlanNote(date, response.body().getPlaned());
                    } else if (response.body().getMessage().getResponseCode() == -1) {
                        returnToLogin(response.body().getMessage().getResponseMessage());
                    } else {
                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                    }
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(@NonNull Call<DateAndUserWiseTravelPlanPojo> call, @NonNull Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * The day's entry of this calendar's type opens for editing (locked months show it read-only);
     * without one a new entry opens, a note starting from the day's plan. A locked month takes no
     * new entries.
     */
    private void openPlanNote(Date date, List<Planed> dayEntries) {
        Planed entry = null, dayPlan = null;
        if (dayEntries != null) {
            for (Planed planed : dayEntries) {
                if (planed != null && planed.getPlanType() != null) {
                    // The first entry of this calendar's type wins. Later ones of the same type
                    // are ignored.
                    if (entry == null && planed.getPlanType() == planOrNotes) {
                        entry = planed;
                    } else if (dayPlan == null && planed.getPlanType() == 0) {
                        dayPlan = planed;
                    }
                }
            }
        }

        Intent intent = new Intent(mActivity, NewTravelPlanNoteActivity.class);
        // The Date goes as a Serializable extra and planOrNotes as an int.
        intent.putExtra(getString(R.string.lbl_date), date);
        intent.putExtra(getString(R.string.lbl_plans_or_notes), planOrNotes);
        if (entry != null) {
            intent.putExtra(getString(R.string.lbl_from), getString(R.string.lbl_edit_plan));
            // Planed must be Serializable or Parcelable to go through putExtra.
            intent.putExtra(getString(R.string.lbl_data), entry);
        } else if (isReadOnly()) {
            // Locked and empty: there is nothing to show, so no screen opens.
            Toast.showShortToast(mActivity, getString(planOrNotes == 0 ? R.string.lbl_no_plan_found : R.string.lbl_no_note_found));
            return;
        } else {
            intent.putExtra(getString(R.string.lbl_from), getString(R.string.lbl_add_plan));
            if (dayPlan != null) {
                // For the plan calendar this is always null here, since any type-0 entry would
                // already have become entry.
                intent.putExtra(getString(R.string.lbl_plan), dayPlan);
            }
        }
        // Request code 1 is what onActivityResult checks before it reloads.
        startActivityForResult(intent, 1);
    }

    /**
     * Asks before the month goes for approval.
     */
    private void openSubmitConfirmationDialog() {
        final Dialog dialog_exit = new Dialog(mActivity);
        dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so only the two buttons close it.
        dialog_exit.setCancelable(false);
        dialog_exit.setContentView(R.layout.dialog_exit);
        dialog_exit.show();
        TextView dialogTitle = dialog_exit.findViewById(R.id.tvTitle);
        TextView dialogMsg = dialog_exit.findViewById(R.id.tvMsg);
        TextView dialogSubmit = dialog_exit.findViewById(R.id.tvSubmit);
        TextView dialogCancel = dialog_exit.findViewById(R.id.tvCancel);

        // The dialog_exit layout is reused with its texts replaced.
        dialogTitle.setText(getString(R.string.lbl_submit));
        dialogMsg.setText(getString(planOrNotes == 0 ? R.string.lbl_submit_plan_confirmation_msg : R.string.lbl_submit_note_confirmation_msg));
        dialogSubmit.setText(getString(R.string.lbl_submit));
        dialogCancel.setText(getString(R.string.lbl_cancel));

        dialogSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before the call, so after a failed submit the calendar stays open to
                // try again.
                dialog_exit.dismiss();
                if (utils.isConnectingToInternet(mActivity)) {
                    submitTravelPlanAPICall();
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
     * Submits the month shown, with the remarks as its note. Success locks the month and closes
     * with RESULT_OK.
     */
    private void submitTravelPlanAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // The remarks are trimmed and may be empty. Year comes before month here, the other way
        // round from the monthly load.
        Call<CommonResponsePojo> call = RetrofitClient.getApiEndPoint().submitTravelPlan(getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), planOrNotes, edtRemarks.getText().toString().trim(),
                travelYear, travelMonth, "");
        call.enqueue(new Callback<CommonResponsePojo>() {
            @Override
            public void onResponse(@NonNull Call<CommonResponsePojo> call, @NonNull Response<CommonResponsePojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null && response.body().getMessage() != null && response.body().getMessage().getResponseCode() != null) {
                    if (response.body().getMessage().getResponseCode() == 1) {
                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                        // Set on the static field so screens opened later see the month as
                        // submitted. Status 2 locks everything except a non-sales user's plans.
                        approvalStatus = 2;
                        // RESULT_OK is set whatever flagSuccess holds, since a submit is itself a
                        // change.
                        setResult(RESULT_OK);
                        finish();
                    } else if (response.body().getMessage().getResponseCode() == -1) {
                        returnToLogin(response.body().getMessage().getResponseMessage());
                    } else {
                        // On any other code the screen stays open with its entries.
                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                    }
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(@NonNull Call<CommonResponsePojo> call, @NonNull Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * The session has ended: it is cleared and login opens in a new task.
     */
    private void returnToLogin(String message) {
        Toast.showShortToast(mActivity, message);
        utils.clearSession();
        Intent intent = new Intent(mActivity, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK drops every activity of the task, so back can't reach screens
        // of the ended session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // Also finishes this screen, which is why the monthly load returns at once after calling
        // it.
        finish();
    }
}
