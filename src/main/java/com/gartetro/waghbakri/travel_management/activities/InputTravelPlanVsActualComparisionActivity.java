/*
 * Collects the filters for a travel plan vs actual comparison report and opens the report screen
 * with them: a team, a team member or a designation, and a from/to date range. On start it loads
 * teams and designations from the server through Retrofit. Choosing a team then loads that team's
 * members. Each list is rebuilt so that its first entry is a "select" placeholder, and is shown
 * through its own BaseAdapter in a Spinner. The spinner listeners copy the chosen entry's ID and
 * name into fields, and the generate-report button validates those fields before passing them on
 * as Intent extras.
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
 * Keeps the current filter state in fields shared by the spinner listeners, the date listeners,
 * the reset action and the generate-report button. The three list fields are replaced, not
 * cleared, whenever a list is rebuilt.
 */
public class InputTravelPlanVsActualComparisionActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView tvTitle, tvClear, tvGenerateReport, tvFromDateValue, tvToDateValue;
    private ImageView ivBack;
    private Spinner spnTeam, spnMember, spnDesignation;
    /**
     * Holds this activity so that anonymous listeners and Retrofit callbacks can use it as a
     * Context without qualifying the outer this.
     */
    private InputTravelPlanVsActualComparisionActivity mActivity;
    private Utils utils;
    /**
     * Backs the team spinner. Position 0 is always the placeholder added by setTeamData, and
     * server teams follow it.
     */
    private ArrayList<Team> mTeams = new ArrayList<>();
    private TeamListAdapter mTeamListAdapter;
    private Team selectedTeam;
    private String selectedTeamName = "";
    /**
     * Zero means no team. Both the placeholder and a team with a null ID map to 0, and
     * generate-report rejects 0.
     */
    private int selectedTeamId = 0;

    /**
     * Rebuilt by setTeamMemberData each time a team's members are loaded, so it only ever holds
     * the placeholder plus the members of the most recently loaded team.
     */
    private ArrayList<User> mTeamMembers = new ArrayList<>();
    private TeamMemberListAdapter mTeamMemberListAdapter;
    private User selectedTeamMember;
    /**
     * The member ID is kept as a String, and an empty string means none chosen. It is passed to
     * the report screen as a String extra.
     */
    private String selectedTeamMemberName = "", selectedTeamMemberId = "";

    private ArrayList<Designation> mDesignations = new ArrayList<>();
    private DesignationListAdapter mDesignationListAdapter;
    private Designation selectedDesignation;
    private String selectedDesignationName = "";
    /**
     * Zero means no designation. The placeholder is given ID 0, so choosing it counts as no
     * designation.
     */
    private int selectedDesignationId = 0;

    /**
     * Keep the last picked dates so that reopening a date picker starts on the previous choice
     * instead of today.
     */
    private Calendar cal_from, cal_to;
    /**
     * Dates as text in the WBTea.sdf_date format. These are the strings that are validated and
     * sent as extras.
     */
    private String selectedFromDate = "", selectedToDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the window feature and the fullscreen flag are set before setContentView, because a
        // window feature must be requested before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_input_who_is_where);

        mActivity = this;
        utils = new Utils();
        // findViews must run before setSupportActionBar and before any listener is attached,
        // because both use the view fields it fills.
        findViews();
        setSupportActionBar(toolbar);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The member list is not requested here, because it depends on a team and is fetched from
        // the team spinner listener. Without a connection only a toast is shown, and the spinners
        // keep just their placeholders.
        if (utils.isConnectingToInternet(mActivity)) {
            teamListAPICall();
            designationListAPICall();
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
        }

        // Both dates start as today, formatted with the same formatter that the date listeners
        // use, so a default value and a picked value share the same text form.
        cal_from = Calendar.getInstance();
        cal_to = Calendar.getInstance();
        selectedFromDate = WBTea.sdf_date.format(Calendar.getInstance().getTime());
        tvFromDateValue.setText(selectedFromDate);
        selectedToDate = WBTea.sdf_date.format(Calendar.getInstance().getTime());
        tvToDateValue.setText(selectedFromDate);

        // These set up placeholder-only adapters straight away, so the spinners are usable before
        // the asynchronous API responses arrive. The callbacks then rebuild the lists and
        // adapters.
        setTeamData();
        setTeamMemberData();
        setDesignationData();

        // On each team choice, the team's ID and name are copied and its members are fetched.
        spnTeam.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the list through the field, which always points at the list currently held
                // by the adapter, because setTeamData replaces both together.
                if (mTeams != null && mTeams.size() > 0) {
                    selectedTeam = (Team) adapterView.getSelectedItem();
                    if (selectedTeam != null) {
                        // getTeamID can return null, so it is checked before unboxing. Without the
                        // check, auto-unboxing would throw a NullPointerException.
                        if (selectedTeam.getTeamID() != null) {
                            selectedTeamId = selectedTeam.getTeamID();
                        } else {
                            selectedTeamId = 0;
                        }
                        if (selectedTeam.getTeamName() != null && !selectedTeam.getTeamName().equalsIgnoreCase("")) {
                            selectedTeamName = selectedTeam.getTeamName().trim();
                        } else {
                            selectedTeamName = "";
                        }
                        // This runs for the placeholder too, in which case team ID 0 is sent to
                        // the member endpoint. Each call replaces the member spinner's adapter
                        // when its response arrives.
                        if (utils.isConnectingToInternet(mActivity)) {
                            teamMemberListAPICall(selectedTeamId);
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Copies the chosen member's ID, as a String, and trimmed name. The placeholder only has
        // its name set, so its ID comes from whatever User holds by default.
        spnMember.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (mTeamMembers != null && mTeamMembers.size() > 0) {
                    selectedTeamMember = (User) adapterView.getSelectedItem();
                    if (selectedTeamMember != null) {
                        // String.valueOf is applied to a value already known to be non-null, so
                        // the result is the ID's digits, never the text "null".
                        if (selectedTeamMember.getUserID() != null) {
                            selectedTeamMemberId = String.valueOf(selectedTeamMember.getUserID());
                        } else {
                            selectedTeamMemberId = "";
                        }
                        // equalsIgnoreCase("") is simply an emptiness test here. A blank name
                        // leaves the stored name empty.
                        if (selectedTeamMember.getUserName() != null && !selectedTeamMember.getUserName().equalsIgnoreCase("")) {
                            selectedTeamMemberName = selectedTeamMember.getUserName().trim();
                        } else {
                            selectedTeamMemberName = "";
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Same pattern as the team listener, but it makes no network call, because designations do
        // not depend on the team.
        spnDesignation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (mDesignations != null && mDesignations.size() > 0) {
                    selectedDesignation = (Designation) adapterView.getSelectedItem();
                    if (selectedDesignation != null) {
                        // The ID is checked for null before unboxing into the int field. The
                        // placeholder carries an explicit 0 and so is treated as no designation.
                        if (selectedDesignation.getDesignationId() != null) {
                            selectedDesignationId = selectedDesignation.getDesignationId();
                        } else {
                            selectedDesignationId = 0;
                        }
                        if (selectedDesignation.getDesignationName() != null && !selectedDesignation.getDesignationName().equalsIgnoreCase("")) {
                            selectedDesignationName = selectedDesignation.getDesignationName().trim();
                        } else {
                            selectedDesignationName = "";
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Each date field opens a picker tied to its own Calendar and listener, selected by the
        // flag string passed to openDatePicker.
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

        // Clear returns every spinner to its placeholder and both dates to today.
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetDefaultData();
            }
        });

        // Validates the filters in a fixed order, shows only the first failing rule, and opens the
        // report otherwise.
        tvGenerateReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dates are read back from the text views rather than trusted from the fields,
                // so the values checked are exactly the ones shown on screen.
                selectedFromDate = tvFromDateValue.getText().toString().trim();
                selectedToDate = tvToDateValue.getText().toString().trim();
                // A team is required. Then at least one of member or designation is required, so
                // either one alone is enough. For example, team 5 with member "" and designation 3
                // passes this step.
                if (selectedTeamId == 0) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_select_team));
                } else if (selectedTeamMemberId.equalsIgnoreCase("") && selectedDesignationId == 0) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_select_team_member_designation));
                } else if (selectedFromDate.equalsIgnoreCase("")) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_from_date));
                } else if (selectedToDate.equalsIgnoreCase("")) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_to_date));
                } else if (!utils.checkDates(selectedFromDate, selectedToDate)) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_valid_date));
                } else {
                    // The extra keys come from string resources through WBTea.res, so the report
                    // screen must read them back with the same resource strings.
                    Intent intent = new Intent(mActivity, TravelPlanVsActualComparisionActivity.class);
                    intent.putExtra(WBTea.res.getString(R.string.lbl_key_from_date), String.valueOf(selectedFromDate));
                    intent.putExtra(WBTea.res.getString(R.string.lbl_key_to_date), String.valueOf(selectedToDate));
                    intent.putExtra(WBTea.res.getString(R.string.lbl_team_id), selectedTeamId);
                    intent.putExtra(WBTea.res.getString(R.string.lbl_user_id), selectedTeamMemberId);
                    // The placeholder's "select" label is filtered out, so the report screen
                    // receives an empty name instead of the label. The designation name below is
                    // handled the same way.
                    if (selectedTeamMemberName != null && !selectedTeamMemberName.equalsIgnoreCase("") && !selectedTeamMemberName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_default_select))) {
                        intent.putExtra(WBTea.res.getString(R.string.lbl_user_name), selectedTeamMemberName);
                    } else {
                        intent.putExtra(WBTea.res.getString(R.string.lbl_user_name), "");
                    }
                    intent.putExtra(WBTea.res.getString(R.string.lbl_designation_id), selectedDesignationId);
                    if (selectedDesignationName != null && !selectedDesignationName.equalsIgnoreCase("") && !selectedDesignationName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_default_select))) {
                        intent.putExtra(WBTea.res.getString(R.string.lbl_designation), selectedDesignationName);
                    } else {
                        intent.putExtra(WBTea.res.getString(R.string.lbl_designation), "");
                    }
                    // Opened with request code 1.
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Binds every view field from the shared layout and sets this screen's title text. All later
     * code relies on these fields being non-null.
     */
    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_travel_plan_vs_actual_Comparison));
        tvClear = findViewById(R.id.tvClear);
        tvGenerateReport = findViewById(R.id.tvGenerateReport);
        tvFromDateValue = findViewById(R.id.tvFromDateValue);
        tvToDateValue = findViewById(R.id.tvToDateValue);

        spnTeam = findViewById(R.id.spnTeam);
        spnMember = findViewById(R.id.spnMember);
        spnDesignation = findViewById(R.id.spnDesignation);
    }

    /**
     * Resets the selection fields as well as the spinners, so the generate-report checks see the
     * reset values even if no selection callback fires.
     */
    private void resetDefaultData() {
        selectedTeamId = 0;
        // Position 0 is always the placeholder, because each set*Data method adds it first.
        spnTeam.setSelection(0);
        selectedTeamMemberId = "";
        selectedTeamMemberName = "";
        spnMember.setSelection(0);
        selectedDesignationId = 0;
        spnDesignation.setSelection(0);

        // New Calendar instances make the next picker open on today's date rather than on the
        // previously picked one.
        cal_from = Calendar.getInstance();
        cal_to = Calendar.getInstance();
        selectedFromDate = WBTea.sdf_date.format(Calendar.getInstance().getTime());
        tvFromDateValue.setText(selectedFromDate);
        selectedToDate = WBTea.sdf_date.format(Calendar.getInstance().getTime());
        tvToDateValue.setText(selectedFromDate);
    }

    /**
     * The flag must be "from" or "to", compared ignoring case. Any other value opens nothing.
     */
    private void openDatePicker(String flag) {
        if (flag.equalsIgnoreCase("from")) {
            int day = cal_from.get(Calendar.DAY_OF_MONTH);
            int month = cal_from.get(Calendar.MONTH);
            int year = cal_from.get(Calendar.YEAR);
            // Calendar and DatePickerDialog both use zero-based months, so the month is passed
            // through unchanged. For example, 5 March gives month 2 both ways.
            DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity, dateSetListenerFromDate, year, month, day);
            datePickerDialog.show();
        } else if (flag.equalsIgnoreCase("to")) {
            int day = cal_to.get(Calendar.DAY_OF_MONTH);
            int month = cal_to.get(Calendar.MONTH);
            int year = cal_to.get(Calendar.YEAR);
            DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity, dateSetListenerToDate, year, month, day);
            datePickerDialog.show();
        }
    }

    /**
     * Writes the picked date into cal_from, which keeps it for the next opening, then formats it
     * into the field and the visible text.
     */
    DatePickerDialog.OnDateSetListener dateSetListenerFromDate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            cal_from.set(Calendar.YEAR, year);
            cal_from.set(Calendar.MONTH, month);
            cal_from.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            selectedFromDate = WBTea.sdf_date.format(cal_from.getTime());
            tvFromDateValue.setText(selectedFromDate);
        }
    };

    /**
     * Same as the from listener, but it updates cal_to and the to-date text.
     */
    DatePickerDialog.OnDateSetListener dateSetListenerToDate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            cal_to.set(Calendar.YEAR, year);
            cal_to.set(Calendar.MONTH, month);
            cal_to.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            selectedToDate = WBTea.sdf_date.format(cal_to.getTime());
            tvToDateValue.setText(selectedToDate);
        }
    };

    /**
     * Fetches the team list and rebuilds the team spinner from the response. Every path except a
     * response code of -1 leaves the spinner with at least its placeholder.
     */
    private void teamListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        // Each API call creates its own loader dialog and hides it first thing in both callbacks,
        // so the loaders of parallel calls do not interfere with each other.
        mCustomLoaderDialog.show(false);
        // Authenticates with the enterprise code string resource, the session token and secret key
        // from SessionManager, and the mobile label, and runs asynchronously through enqueue.
        Call<TeamPojo> call = RetrofitClient.getApiEndPoint().getTeamList(getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), getString(R.string.lbl_mobile));
        call.enqueue(new Callback<TeamPojo>() {
            @Override
            public void onResponse(Call<TeamPojo> call, Response<TeamPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // Nested null checks cover the body, the message and the response code, so a
                // malformed reply falls through to the no-response toast instead of throwing.
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            // Code 1 is success. Code -1 ends the session and returns to login.
                            // Any other code only resets the spinner to its placeholder.
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getTeams() != null && response.body().getTeams().size() > 0) {
                                    // setTeamData must run before addAll. It creates a new list
                                    // holding the placeholder and an adapter bound to that same
                                    // list, so the server teams are appended after position 0 and
                                    // appear once notifyDataSetChanged is called.
                                    setTeamData();
                                    mTeams.addAll(response.body().getTeams());
                                    if (mTeams != null && mTeams.size() > 0 && mTeamListAdapter != null) {
                                        mTeamListAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    setTeamData();
                                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                mActivity.finish();
                            } else {
                                setTeamData();
                            }
                        } else {
                            setTeamData();
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        setTeamData();
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    setTeamData();
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            // A network or parsing failure shows the throwable's message and leaves the spinner
            // with only its placeholder.
            @Override
            public void onFailure(Call<TeamPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
                setTeamData();
            }
        });
    }

    /**
     * Same flow as teamListAPICall, for the members of team_id. Each response replaces the member
     * spinner's list and adapter, so the last response to arrive decides what the spinner shows.
     */
    private void teamMemberListAPICall(int team_id) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        Call<TeamMemberPojo> call = RetrofitClient.getApiEndPoint().getTeamMemberList(getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), team_id, getString(R.string.lbl_mobile));
        call.enqueue(new Callback<TeamMemberPojo>() {
            @Override
            public void onResponse(Call<TeamMemberPojo> call, Response<TeamMemberPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                // A success code with no users shows the server's message and
                                // leaves only the placeholder, so a team with no members cannot
                                // supply a member ID.
                                if (response.body().getUsers() != null && response.body().getUsers().size() > 0) {
                                    setTeamMemberData();
                                    // setTeamMemberData ran just before, so the adapter now shows
                                    // the placeholder followed by these users.
                                    mTeamMembers.addAll(response.body().getUsers());
                                    if (mTeamMembers != null && mTeamMembers.size() > 0 && mTeamMemberListAdapter != null) {
                                        mTeamMemberListAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    setTeamMemberData();
                                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                mActivity.finish();
                            } else {
                                setTeamMemberData();
                            }
                        } else {
                            setTeamMemberData();
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        setTeamMemberData();
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    setTeamMemberData();
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<TeamMemberPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
                setTeamMemberData();
            }
        });
    }

    /**
     * Same flow as teamListAPICall, for the designation list. It runs once at start and does not
     * depend on the team.
     */
    private void designationListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // Passes the fixed string "2" as an extra argument to the designation endpoint, alongside
        // the same credentials as the other calls.
        Call<DesignationPojo> call = RetrofitClient.getApiEndPoint().designationList(getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), "2", getString(R.string.lbl_mobile));
        call.enqueue(new Callback<DesignationPojo>() {
            @Override
            public void onResponse(Call<DesignationPojo> call, Response<DesignationPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getDesignations() != null && response.body().getDesignations().size() > 0) {
                                    setDesignationData();
                                    mDesignations.addAll(response.body().getDesignations());
                                    if (mDesignations != null && mDesignations.size() > 0 && mDesignationListAdapter != null) {
                                        mDesignationListAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    setDesignationData();
                                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                mActivity.finish();
                            } else {
                                setDesignationData();
                            }
                        } else {
                            setDesignationData();
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        setDesignationData();
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    setDesignationData();
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<DesignationPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
                setDesignationData();
            }
        });
    }

    /**
     * Replaces mTeams with a new list holding only a placeholder with ID 0 and the "select" label,
     * and binds a new adapter to it. Callers then append server data to that same list.
     */
    private void setTeamData() {
        mTeams = new ArrayList<>();
        Team mTeamDefault = new Team();
        mTeamDefault.setTeamID(0);
        mTeamDefault.setTeamName(WBTea.res.getString(R.string.lbl_default_select));
        mTeams.add(mTeamDefault);
        // The new list always holds the placeholder at this point, so the adapter is always
        // rebuilt and set on the spinner.
        if (mTeams != null && mTeams.size() > 0) {
            mTeamListAdapter = new TeamListAdapter(mActivity, mTeams);
            spnTeam.setAdapter(mTeamListAdapter);
            mTeamListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Resets the member spinner to a single placeholder that has only its name set, and binds a
     * new adapter to that list.
     */
    private void setTeamMemberData() {
        mTeamMembers = new ArrayList<>();
        User mUserDefault = new User();
        mUserDefault.setUserName(WBTea.res.getString(R.string.lbl_default_select));
        mTeamMembers.add(mUserDefault);
        if (mTeamMembers != null && mTeamMembers.size() > 0) {
            mTeamMemberListAdapter = new TeamMemberListAdapter(mActivity, mTeamMembers);
            spnMember.setAdapter(mTeamMemberListAdapter);
            mTeamMemberListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Resets the designation spinner to a single placeholder with ID 0, and binds a new adapter
     * sharing that list, so later addAll calls show through it.
     */
    private void setDesignationData() {
        mDesignations = new ArrayList<>();
        Designation mDesignationDefault = new Designation();
        mDesignationDefault.setDesignationId(0);
        mDesignationDefault.setDesignationName(WBTea.res.getString(R.string.lbl_default_select));
        mDesignations.add(mDesignationDefault);
        if (mDesignations != null && mDesignations.size() > 0) {
            mDesignationListAdapter = new DesignationListAdapter(mActivity, mDesignations);
            spnDesignation.setAdapter(mDesignationListAdapter);
            mDesignationListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds a reference to the caller's list rather than a copy, which is why items appended after
     * construction appear once notifyDataSetChanged is called.
     */
    private class TeamListAdapter extends BaseAdapter {
        private ArrayList<Team> mTeams;
        private LayoutInflater inflater;

        private TeamListAdapter(Context context, ArrayList<Team> list) {
            this.mTeams = list;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null or empty list gives zero rows instead of an exception.
            if (mTeams != null && mTeams.size() > 0) {
                return mTeams.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            // Returns the Team object itself, which the spinner listener casts back from
            // getSelectedItem.
            return mTeams.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates one spinner row layout and reuses recycled rows through a holder stored in the
         * view's tag, so findViewById runs only once per row.
         */
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            final MyViewHolder mViewHolder;
            if (view == null) {
                view = inflater.inflate(R.layout.spn_list_item, null);
                mViewHolder = new MyViewHolder();
                mViewHolder.tvName = view.findViewById(R.id.tvName);
                view.setTag(mViewHolder);
            } else {
                mViewHolder = (MyViewHolder) view.getTag();
            }
            // The text is set only when the name is non-null and non-empty, and it is trimmed for
            // display.
            if (mTeams != null && mTeams.get(position) != null && mTeams.get(position).getTeamName() != null && !mTeams.get(position).getTeamName().equalsIgnoreCase("")) {
                mViewHolder.tvName.setText(mTeams.get(position).getTeamName().trim());
            }
            return view;
        }

        /**
         * Caches the row's name TextView, keyed to the row view through setTag.
         */
        private class MyViewHolder {
            TextView tvName;
        }
    }

    /**
     * Same reuse pattern as TeamListAdapter, but it displays User names for the member spinner.
     */
    private class TeamMemberListAdapter extends BaseAdapter {
        private ArrayList<User> mUsers;
        private LayoutInflater inflater;

        private TeamMemberListAdapter(Context context, ArrayList<User> list) {
            this.mUsers = list;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            if (mUsers != null && mUsers.size() > 0) {
                return mUsers.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return mUsers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            final MyViewHolder mViewHolder;
            if (view == null) {
                view = inflater.inflate(R.layout.spn_list_item, null);
                mViewHolder = new MyViewHolder();
                mViewHolder.tvName = view.findViewById(R.id.tvName);
                view.setTag(mViewHolder);
            } else {
                mViewHolder = (MyViewHolder) view.getTag();
            }
            // The name is shown trimmed, and only when it is present.
            if (mUsers != null && mUsers.get(position) != null && mUsers.get(position).getUserName() != null && !mUsers.get(position).getUserName().equalsIgnoreCase("")) {
                mViewHolder.tvName.setText(mUsers.get(position).getUserName().trim());
            }
            return view;
        }

        private class MyViewHolder {
            TextView tvName;
        }
    }

    /**
     * Same reuse pattern as TeamListAdapter, but it displays designation names for the designation
     * spinner.
     */
    private class DesignationListAdapter extends BaseAdapter {
        private ArrayList<Designation> mDesignations;
        private LayoutInflater inflater;

        private DesignationListAdapter(Context context, ArrayList<Designation> list) {
            this.mDesignations = list;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            if (mDesignations != null && mDesignations.size() > 0) {
                return mDesignations.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return mDesignations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            final MyViewHolder mViewHolder;
            if (view == null) {
                view = inflater.inflate(R.layout.spn_list_item, null);
                mViewHolder = new MyViewHolder();
                mViewHolder.tvName = view.findViewById(R.id.tvName);
                view.setTag(mViewHolder);
            } else {
                mViewHolder = (MyViewHolder) view.getTag();
            }
            // Applies the same null and empty checks to the designation name before it is shown.
            if (mDesignations != null && mDesignations.get(position) != null && mDesignations.get(position).getDesignationName() != null && !mDesignations.get(position).getDesignationName().equalsIgnoreCase("")) {
                mViewHolder.tvName.setText(mDesignations.get(position).getDesignationName().trim());
            }
            return view;
        }

        private class MyViewHolder {
            TextView tvName;
        }
    }
}
