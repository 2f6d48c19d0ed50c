/*
 * Collects a team, a team member or a designation, and a from/to date range, then opens
 * WhoIsWhereActivity with these as extras. At start it fetches teams and designations over the
 * REST endpoint, and choosing a team fetches that team's members. Each spinner shows a list whose
 * first row is a "select" placeholder with id 0 or no user id, rebuilt by the set...Data methods
 * before server rows are appended. Spinner listeners copy the chosen row's id and name into the
 * selected... fields, which the Generate Report button validates. An API reply with response code
 * -1 clears the session and restarts at the login screen.
 */
package com.gartetro.waghbakri.travel_management.activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.pojo.User;
import com.gartetro.waghbakri.travel_management.pojo.Designation;
import com.gartetro.waghbakri.travel_management.pojo.DesignationPojo;
import com.gartetro.waghbakri.travel_management.pojo.Team;
import com.gartetro.waghbakri.travel_management.pojo.TeamMemberPojo;
import com.gartetro.waghbakri.travel_management.pojo.TeamPojo;
import com.gartetro.waghbakri.travel_management.rest.RetrofitClient;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Form state lives in fields shared by the spinner listeners, the date listeners and the Retrofit
 * callbacks; on Android, Retrofit posts enqueue callbacks to the main thread, so none of these
 * handlers run at the same time.
 */
public class InputWhoIsWhereActivity extends AppCompatActivity {

    /**
     * Used as the Context for dialogs, adapters and intents, including inside anonymous listeners
     * where "this" would be the listener object.
     */
    private InputWhoIsWhereActivity mActivity;
    private Utils utils;

    private Toolbar toolbar;
    private ImageView ivBack;
    private TextView tvTitle;

    private TextView tvClear,tvGenerateReport,tvFromDateValue,tvToDateValue;
    private Spinner spnTeam,spnMember,spnDesignation;

    /**
     * Reassigned by setTeamData rather than cleared, and the adapter built there wraps this same
     * list object, so rows appended to the field show up in the spinner; an older reference to the
     * list would not see later rows.
     */
    private ArrayList<Team> mTeams = new ArrayList<>();
    private TeamListAdapter mTeamListAdapter;
    private String selectedTeamName = "";
    /**
     * 0 means no team is chosen; Generate Report stops with a toast while it is 0.
     */
    private int selectedTeamId = 0;
    private Team selectedTeam;

    private ArrayList<User> mTeamMembers = new ArrayList<>();
    private TeamMemberListAdapter mTeamMemberListAdapter;
    private User selectedTeamMember;
    private String selectedTeamMemberName = "";
    /**
     * Held as text; an empty string means no member is chosen, and the value is passed on to the
     * next screen as a string extra.
     */
    private String selectedTeamMemberId = "";

    private ArrayList<Designation> mDesignations = new ArrayList<>();
    private DesignationListAdapter mDesignationListAdapter;
    private Designation selectedDesignation;
    private String selectedDesignationName = "";
    /**
     * 0 means no designation; the report needs a member or a designation, not necessarily both.
     */
    private int selectedDesignationId = 0;

    /**
     * Keep the last picked dates so each date picker reopens on the day chosen before;
     * resetDefaultData replaces both with the current date.
     */
    private Calendar cal_from,cal_to;
    private String selectedFromDate = "";
    private String selectedToDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView, or Android throws when the feature
        // is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_input_who_is_where);

        mActivity = InputWhoIsWhereActivity.this;
        utils = new Utils();

        // Must run before any listener or setText below, since the view fields are null until
        // findViews assigns them.
        findViews();

        setSupportActionBar(toolbar);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Both list requests are enqueued only when online; offline, the spinners keep just the
        // placeholder rows installed below.
        if(utils.isConnectingToInternet(mActivity)){
            teamListAPICall();
            designationListAPICall();
        }else {
            Toast.showShortToast(mActivity,getString(R.string.lbl_no_internet_connection));
        }

        cal_from = Calendar.getInstance();
        cal_to = Calendar.getInstance();

        // Both dates start as today, formatted with the same WBTea.sdf_date formatter the picker
        // listeners use.
        selectedFromDate = WBTea.sdf_date.format(Calendar.getInstance().getTime());
        tvFromDateValue.setText(selectedFromDate);

        selectedToDate = WBTea.sdf_date.format(Calendar.getInstance().getTime());
        tvToDateValue.setText(selectedFromDate);

        // The requests above were enqueued first, but their callbacks are posted to the main
        // thread and cannot run before onCreate returns, so these placeholder lists are in place
        // before any server rows are appended.
        setTeamData();
        setTeamMemberData();
        setDesignationData();

        // Also runs when the placeholder row is selected, in which case selectedTeamId becomes 0
        // and members are requested with team id 0.
        spnTeam.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if(mTeams != null && mTeams.size() > 0){
                    // getSelectedItem returns the adapter's getItem for the current position,
                    // which is the Team object held in the list.
                    selectedTeam = (Team) adapterView.getSelectedItem();

                    if(selectedTeam != null) {

                        // getTeamID returns a boxed value; the null check avoids an unboxing
                        // NullPointerException and maps a missing id to 0, the "no team" value.
                        if(selectedTeam.getTeamID() != null) {
                            selectedTeamId = selectedTeam.getTeamID();
                        }else {
                            selectedTeamId = 0;
                        }

                        if(selectedTeam.getTeamName() != null && !selectedTeam.getTeamName().equalsIgnoreCase("")) {
                            selectedTeamName = selectedTeam.getTeamName().trim();
                        }else {
                            selectedTeamName = "";
                        }

                        // Each team change refetches members; the callback rebuilds the member
                        // spinner, replacing the previous team's members.
                        if(utils.isConnectingToInternet(mActivity)){
                            teamMemberListAPICall(selectedTeamId);
                        }else {
                            Toast.showShortToast(mActivity,getString(R.string.lbl_no_internet_connection));
                        }

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spnMember.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if(mTeamMembers != null && mTeamMembers.size() > 0){
                    // The placeholder User built in setTeamMemberData has only a name set, so
                    // choosing it is meant to leave the id empty.
                    selectedTeamMember = (User) adapterView.getSelectedItem();

                    if(selectedTeamMember != null) {

                        if(selectedTeamMember.getUserID() != null) {
                            // Converted to text because the id travels as a string extra and an
                            // empty string marks "no member".
                            selectedTeamMemberId = String.valueOf(selectedTeamMember.getUserID());
                        }else {
                            selectedTeamMemberId = "";
                        }

                        if(selectedTeamMember.getUserName() != null && !selectedTeamMember.getUserName().equalsIgnoreCase("")) {
                            selectedTeamMemberName = selectedTeamMember.getUserName().trim();
                        }else {
                            selectedTeamMemberName = "";
                        }

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spnDesignation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if(mDesignations != null && mDesignations.size() > 0){
                    // Same pattern as the team listener; the placeholder Designation carries id 0,
                    // so choosing it clears the designation.
                    selectedDesignation = (Designation) adapterView.getSelectedItem();

                    if(selectedDesignation != null) {

                        if(selectedDesignation.getDesignationId() != null) {
                            selectedDesignationId = selectedDesignation.getDesignationId();
                        }else {
                            selectedDesignationId = 0;
                        }

                        if(selectedDesignation.getDesignationName() != null && !selectedDesignation.getDesignationName().equalsIgnoreCase("")) {
                            selectedDesignationName = selectedDesignation.getDesignationName().trim();
                        }else {
                            selectedDesignationName = "";
                        }

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Each date field opens a picker seeded from its own Calendar.
        tvFromDateValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDatePicker("from");
            }
        });

        tvToDateValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDatePicker("to");
            }
        });

        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetDefaultData();
            }
        });

        tvGenerateReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Dates are read back from the TextViews, so the text on screen is what gets
                // validated and sent.
                selectedFromDate = tvFromDateValue.getText().toString().trim();
                selectedToDate = tvToDateValue.getText().toString().trim();

                // Checks run in order and only the first failure is toasted. Example: team 4,
                // member "" and designation 0 stops at the second check; team 4, member "17" and
                // designation 0 passes it and goes on to the dates.
                if(selectedTeamId == 0){
                    Toast.showShortToast(mActivity,getString(R.string.lbl_select_team));
                }else if(selectedTeamMemberId.equalsIgnoreCase("") && selectedDesignationId == 0){
                    Toast.showShortToast(mActivity,getString(R.string.lbl_select_team_member_designation));
                }else if(selectedFromDate.equalsIgnoreCase("")){
                    Toast.showShortToast(mActivity,getString(R.string.lbl_please_select_from_date));
                }else if(selectedToDate.equalsIgnoreCase("")){
                    Toast.showShortToast(mActivity,getString(R.string.lbl_please_select_to_date));
                }else if(!utils.checkDates(selectedFromDate,selectedToDate)){
                    Toast.showShortToast(mActivity,getString(R.string.lbl_please_select_valid_date));
                }else {
                    Intent intent = new Intent(mActivity,WhoIsWhereActivity.class);
                    // Extra keys come from string resources read through WBTea.res, so the
                    // receiving activity must read them with the same resource keys.
                    intent.putExtra(WBTea.res.getString(R.string.lbl_key_from_date),String.valueOf(selectedFromDate));
                    intent.putExtra(WBTea.res.getString(R.string.lbl_key_to_date),String.valueOf(selectedToDate));
                    intent.putExtra(WBTea.res.getString(R.string.lbl_team_id),selectedTeamId);
                    intent.putExtra(WBTea.res.getString(R.string.lbl_user_id),selectedTeamMemberId);
                    // When the placeholder row was chosen its label is the stored name, so that
                    // label and blank names are both sent as an empty string.
                    if(selectedTeamMemberName == null || selectedTeamMemberName.equalsIgnoreCase("") || selectedTeamMemberName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_default_select))) {
                        intent.putExtra(WBTea.res.getString(R.string.lbl_user_name), "");
                    }else {
                        intent.putExtra(WBTea.res.getString(R.string.lbl_user_name), selectedTeamMemberName);
                    }
                    // The designation id is sent even when a member was chosen; 0 means none was
                    // picked.
                    intent.putExtra(WBTea.res.getString(R.string.lbl_designation_id),selectedDesignationId);
                    if(selectedDesignationName == null || selectedDesignationName.equalsIgnoreCase("") || selectedDesignationName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_default_select))) {
                        intent.putExtra(WBTea.res.getString(R.string.lbl_designation), "");
                    }else {
                        intent.putExtra(WBTea.res.getString(R.string.lbl_designation), selectedDesignationName);
                    }
                    startActivityForResult(intent,1);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Only looks up views; no listener or text is set here.
     */
    private void findViews() {

        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvClear = findViewById(R.id.tvClear);
        tvGenerateReport = findViewById(R.id.tvGenerateReport);
        tvFromDateValue = findViewById(R.id.tvFromDateValue);
        tvToDateValue = findViewById(R.id.tvToDateValue);

        spnTeam = findViewById(R.id.spnTeam);
        spnMember = findViewById(R.id.spnMember);
        spnDesignation = findViewById(R.id.spnDesignation);

    }

    /**
     * Moves each spinner back to its placeholder row but keeps the loaded lists, so teams and
     * designations already fetched stay selectable without another request.
     */
    private void resetDefaultData() {

        selectedTeamId = 0;
        // setSelection(0) can fire the team listener, which then requests members for team id 0 as
        // when the placeholder is picked by hand.
        spnTeam.setSelection(0);

        selectedTeamMemberId = "";
        selectedTeamMemberName = "";
        spnMember.setSelection(0);

        selectedDesignationId = 0;
        spnDesignation.setSelection(0);

        // Fresh Calendars make the pickers reopen on today instead of the last chosen dates.
        cal_from = Calendar.getInstance();
        cal_to = Calendar.getInstance();

        selectedFromDate = WBTea.sdf_date.format(Calendar.getInstance().getTime());
        tvFromDateValue.setText(selectedFromDate);

        selectedToDate = WBTea.sdf_date.format(Calendar.getInstance().getTime());
        tvToDateValue.setText(selectedFromDate);

    }

    /**
     * The argument is matched case-insensitively against "from" and "to"; any other string opens
     * nothing.
     */
    private void openDatePicker(String str_from_to) {
        if(str_from_to.equalsIgnoreCase("from")) {
            int mDay = cal_from.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH and DatePickerDialog both count months from zero, so the value passes
            // through unchanged; for example 15 March gives month 2.
            int mMonth = cal_from.get(Calendar.MONTH);
            int mYear = cal_from.get(Calendar.YEAR);
            new DatePickerDialog(mActivity, dateSetListenerFromDate, mYear, mMonth, mDay).show();
        }else if(str_from_to.equalsIgnoreCase("to")){
            int mDay = cal_to.get(Calendar.DAY_OF_MONTH);
            int mMonth = cal_to.get(Calendar.MONTH);
            int mYear = cal_to.get(Calendar.YEAR);
            new DatePickerDialog(mActivity, dateSetListenerToDate, mYear, mMonth, mDay).show();
        }
    }

    /**
     * Writes the picked day into cal_from so the next opening starts there, then formats it into
     * selectedFromDate and the from-date view.
     */
    DatePickerDialog.OnDateSetListener dateSetListenerFromDate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {

            // monthOfYear from the dialog is zero-based like Calendar.MONTH, so it is set without
            // adjustment.
            cal_from.set(Calendar.YEAR, year);
            cal_from.set(Calendar.MONTH, monthOfYear);
            cal_from.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            selectedFromDate = WBTea.sdf_date.format(cal_from.getTime());
            tvFromDateValue.setText(selectedFromDate);

        }

    };

    /**
     * Mirrors the from-date listener for cal_to, selectedToDate and the to-date view.
     */
    DatePickerDialog.OnDateSetListener dateSetListenerToDate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {

            cal_to.set(Calendar.YEAR, year);
            cal_to.set(Calendar.MONTH, monthOfYear);
            cal_to.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            selectedToDate = WBTea.sdf_date.format(cal_to.getTime());
            tvToDateValue.setText(selectedToDate);

        }

    };


    /**
     * Shows a loader, sends the enterprise code, the session token and secret key, and a platform
     * label, then handles the reply through a ladder of null and response-code checks that leaves
     * the team spinner showing at least the placeholder in every outcome except code -1.
     */
    private void teamListAPICall() {

        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        Call<TeamPojo> userCall = RetrofitClient.getApiEndPoint().getTeamList(getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), getString(R.string.lbl_mobile));

        userCall.enqueue(new Callback<TeamPojo>() {
            @Override
            public void onResponse(Call<TeamPojo> call, Response<TeamPojo> response) {
                // The loader is hidden first on every path, before any branch can start another
                // screen.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {

                    TeamPojo mTeamPojo = response.body();

                    if (mTeamPojo.getMessage() != null) {
                        if (mTeamPojo.getMessage().getResponseCode() != null) {
                            if (mTeamPojo.getMessage().getResponseCode() == 1) {

                                // Success with rows: setTeamData first rebuilds a placeholder-only
                                // list and a new adapter over it, then the rows are appended to
                                // that same list. Example: three teams returned gives four spinner
                                // rows, with the placeholder at position 0.
                                if (mTeamPojo.getTeams() != null && mTeamPojo.getTeams().size() > 0) {

                                    setTeamData();

                                    mTeams.addAll(mTeamPojo.getTeams());
                                    if (mTeams != null && mTeams.size() > 0 && mTeamListAdapter != null) {
                                        mTeamListAdapter.notifyDataSetChanged();
                                    }
                                }else {
                                    // Success with no rows leaves only the placeholder and shows
                                    // the server's message.
                                    setTeamData();
                                    Toast.showShortToast(mActivity,mTeamPojo.getMessage().getResponseMessage());
                                }
                            } else if(mTeamPojo.getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity,mTeamPojo.getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                mActivity.finish();
                            }else {
                                // Any other response code resets to the placeholder without a
                                // toast.
                                setTeamData();
                            }
                        }else {
                            // A missing response code, message or body each fall back to the
                            // placeholder with a generic no-response toast.
                            setTeamData();
                            Toast.showShortToast(mActivity,getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        setTeamData();
                        Toast.showShortToast(mActivity,getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    setTeamData();
                    Toast.showShortToast(mActivity,getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<TeamPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity,t.getMessage());
                setTeamData();
            }

        });
    }

    /**
     * Same reply ladder as the team call, with the team id added to the request. Every outcome
     * except code -1 calls setTeamMemberData, so members of a previously chosen team never remain
     * in the spinner.
     */
    private void teamMemberListAPICall(int teamId) {

        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        Call<TeamMemberPojo> userCall = RetrofitClient.getApiEndPoint().getTeamMemberList(getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), teamId, getString(R.string.lbl_mobile));

        userCall.enqueue(new Callback<TeamMemberPojo>() {
            @Override
            public void onResponse(Call<TeamMemberPojo> call, Response<TeamMemberPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {

                    TeamMemberPojo mTeamPojo = response.body();

                    if (mTeamPojo.getMessage() != null) {
                        if (mTeamPojo.getMessage().getResponseCode() != null) {
                            if (mTeamPojo.getMessage().getResponseCode() == 1) {

                                if (mTeamPojo.getUsers() != null && mTeamPojo.getUsers().size() > 0) {

                                    // Rebuilding before appending leaves the placeholder at
                                    // position 0 above this team's members.
                                    setTeamMemberData();

                                    mTeamMembers.addAll(mTeamPojo.getUsers());
                                    if (mTeamMembers != null && mTeamMembers.size() > 0 && mTeamMemberListAdapter != null) {
                                        mTeamMemberListAdapter.notifyDataSetChanged();
                                    }
                                }else {
                                    setTeamMemberData();
                                    Toast.showShortToast(mActivity,mTeamPojo.getMessage().getResponseMessage());
                                }
                            } else if(mTeamPojo.getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity,mTeamPojo.getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                mActivity.finish();
                            }else {
                                setTeamMemberData();
                            }
                        }else {
                            setTeamMemberData();
                            Toast.showShortToast(mActivity,getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        setTeamMemberData();
                        Toast.showShortToast(mActivity,getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    setTeamMemberData();
                    Toast.showShortToast(mActivity,getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<TeamMemberPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity,t.getMessage());
                setTeamMemberData();
            }

        });
    }

    /**
     * Same reply ladder as the team call, filling the designation spinner; it runs once from
     * onCreate and is not repeated when the team changes.
     */
    private void designationListAPICall() {

        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        Call<DesignationPojo> userCall = RetrofitClient.getApiEndPoint().designationList(getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), "2", getString(R.string.lbl_mobile));

        userCall.enqueue(new Callback<DesignationPojo>() {
            @Override
            public void onResponse(Call<DesignationPojo> call, Response<DesignationPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {

                    DesignationPojo mDesignationPojo = response.body();

                    if (mDesignationPojo.getMessage() != null) {
                        if (mDesignationPojo.getMessage().getResponseCode() != null) {
                            if (mDesignationPojo.getMessage().getResponseCode() == 1) {

                                if (mDesignationPojo.getDesignations() != null && mDesignationPojo.getDesignations().size() > 0) {

                                    // As with teams, the new adapter wraps the list that the rows
                                    // are then appended to, so notifyDataSetChanged shows
                                    // placeholder plus server rows.
                                    setDesignationData();

                                    mDesignations.addAll(mDesignationPojo.getDesignations());
                                    if (mDesignations != null && mDesignations.size() > 0 && mDesignationListAdapter != null) {
                                        mDesignationListAdapter.notifyDataSetChanged();
                                    }
                                }else {
                                    setDesignationData();
                                    Toast.showShortToast(mActivity,mDesignationPojo.getMessage().getResponseMessage());
                                }
                            } else if(mDesignationPojo.getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity,mDesignationPojo.getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                mActivity.finish();
                            }else {
                                setDesignationData();
                            }
                        }else {
                            setDesignationData();
                            Toast.showShortToast(mActivity,getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        setDesignationData();
                        Toast.showShortToast(mActivity,getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    setDesignationData();
                    Toast.showShortToast(mActivity,getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<DesignationPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity,t.getMessage());
                setDesignationData();
            }

        });
    }

    /**
     * Creates a new list instead of clearing the old one, so adapters built on earlier lists keep
     * their rows; the id 0 on the placeholder matches the "no team" value the report checks.
     * Setting a new adapter also puts the spinner back at position 0.
     */
    private void setTeamData() {
        mTeams = new ArrayList<>();
        Team mTeam = new Team();
        mTeam.setTeamID(0);
        mTeam.setTeamName(WBTea.res.getString(R.string.lbl_default_select));
        mTeams.add(mTeam);

        if(mTeams != null && mTeams.size() > 0){
            mTeamListAdapter = new TeamListAdapter(mActivity,mTeams);
            spnTeam.setAdapter(mTeamListAdapter);
            mTeamListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The placeholder User gets only a name, so its id reads as unset when the member listener
     * handles it.
     */
    private void setTeamMemberData() {
        mTeamMembers = new ArrayList<>();
        User mTeamMember = new User();
        mTeamMember.setUserName(WBTea.res.getString(R.string.lbl_default_select));
        mTeamMembers.add(mTeamMember);

        if(mTeamMembers != null && mTeamMembers.size() > 0){
            mTeamMemberListAdapter = new TeamMemberListAdapter(mActivity,mTeamMembers);
            spnMember.setAdapter(mTeamMemberListAdapter);
            mTeamMemberListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The placeholder carries id 0, the value the report treats as "no designation".
     */
    private void setDesignationData() {
        mDesignations = new ArrayList<>();
        Designation mDesignation = new Designation();
        mDesignation.setDesignationId(0);
        mDesignation.setDesignationName(WBTea.res.getString(R.string.lbl_default_select));
        mDesignations.add(mDesignation);

        if (mDesignations != null && mDesignations.size() > 0) {
            mDesignationListAdapter = new DesignationListAdapter(mActivity, mDesignations);
            spnDesignation.setAdapter(mDesignationListAdapter);
            mDesignationListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Spinner adapter over the list passed in; it stores that reference, so rows appended to the
     * same list later appear after notifyDataSetChanged.
     */
    private class TeamListAdapter extends BaseAdapter {

        private ArrayList<Team> mTeams;
        private LayoutInflater inflater;

        private TeamListAdapter(Context context, ArrayList<Team> mTeams) {
            this.mTeams = mTeams;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list yields a count of 0 instead of throwing.
            if (mTeams != null && mTeams.size() > 0) {
                return mTeams.size();
            }else {
                return 0;
            }
        }

        @Override
        public Object getItem(int i) {
            // Backs getSelectedItem in the team listener, which casts the result to Team.
            return mTeams.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Row positions double as ids, since the spinner only needs a stable index.
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            TeamListAdapter.MyViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.spn_list_item, null);
                holder = new TeamListAdapter.MyViewHolder();

                holder.tvName = view.findViewById(R.id.tvName);

                view.setTag(holder);
            } else {
                holder = (TeamListAdapter.MyViewHolder) view.getTag();
            }

            if (mTeams != null && mTeams.get(position) != null) {

                if (mTeams.get(position).getTeamName() != null && !mTeams.get(position).getTeamName().equalsIgnoreCase("")) {
                    holder.tvName.setText(mTeams.get(position).getTeamName().trim());
                }
            }



            return view;
        }

        /**
         * Holds the looked-up TextView so recycled rows skip findViewById.
         */
        private class MyViewHolder {
            TextView tvName;
        }

    }

    /**
     * Same adapter pattern as TeamListAdapter, over User rows and showing the user name.
     */
    private class TeamMemberListAdapter extends BaseAdapter {

        private ArrayList<User> mUsers;
        private LayoutInflater inflater;

        private TeamMemberListAdapter(Context context, ArrayList<User> mUsers) {
            this.mUsers = mUsers;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list yields a count of 0 instead of throwing.
            if (mUsers != null && mUsers.size() > 0) {
                return mUsers.size();
            }else {
                return 0;
            }
        }

        @Override
        public Object getItem(int i) {
            // Backs getSelectedItem in the member listener, which casts the result to User.
            return mUsers.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses a recycled row through its holder tag; text is set only when the user name is not
         * blank.
         */
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            TeamMemberListAdapter.MyViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.spn_list_item, null);
                holder = new TeamMemberListAdapter.MyViewHolder();

                holder.tvName = view.findViewById(R.id.tvName);

                view.setTag(holder);
            } else {
                holder = (TeamMemberListAdapter.MyViewHolder) view.getTag();
            }

            if (mUsers != null && mUsers.get(position) != null) {

                if (mUsers.get(position).getUserName() != null && !mUsers.get(position).getUserName().equalsIgnoreCase("")) {
                    holder.tvName.setText(mUsers.get(position).getUserName().trim());
                }
            }



            return view;
        }

        private class MyViewHolder {
            TextView tvName;
        }

    }

    /**
     * Same adapter pattern as TeamListAdapter, over Designation rows and showing the designation
     * name.
     */
    private class DesignationListAdapter extends BaseAdapter {

        private ArrayList<Designation> mDesignations;
        private LayoutInflater inflater;

        private DesignationListAdapter(Context context, ArrayList<Designation> mDesignations) {
            this.mDesignations = mDesignations;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list yields a count of 0 instead of throwing.
            if (mDesignations != null && mDesignations.size() > 0) {
                return mDesignations.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int i) {
            // Backs getSelectedItem in the designation listener, which casts the result to
            // Designation.
            return mDesignations.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses a recycled row through its holder tag; text is set only when the designation name
         * is not blank.
         */
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            MyViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.spn_list_item, null);
                holder = new MyViewHolder();

                holder.tvName = view.findViewById(R.id.tvName);

                view.setTag(holder);
            } else {
                holder = (MyViewHolder) view.getTag();
            }

            if (mDesignations != null && mDesignations.get(position) != null) {

                if (mDesignations.get(position).getDesignationName() != null && !mDesignations.get(position).getDesignationName().equalsIgnoreCase("")) {
                    holder.tvName.setText(mDesignations.get(position).getDesignationName().trim());
                }
            }


            return view;
        }

        private class MyViewHolder {
            TextView tvName;
        }

    }

}
