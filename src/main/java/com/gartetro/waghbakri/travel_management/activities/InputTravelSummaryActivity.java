/*
 * Collects a report filter (a from and to month and year, a team, and a team member or
 * designation) and opens TravelSummaryActivity with those choices as intent extras. Month and year
 * lists are built locally. Teams, designations and the members of the chosen team come from
 * Retrofit calls whose callbacks refill the backing lists and notify the spinner adapters. Each
 * spinner's selection listener copies the chosen item's id and name into the selected* fields,
 * which are the only state the report button reads. Each server-backed list starts with a
 * placeholder entry, so a team or designation id of 0 or an empty member id means nothing was
 * chosen.
 */
package com.gartetro.waghbakri.travel_management.activities;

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
import com.gartetro.waghbakri.travel_management.pojo.Month;
import com.gartetro.waghbakri.travel_management.pojo.Team;
import com.gartetro.waghbakri.travel_management.pojo.TeamMemberPojo;
import com.gartetro.waghbakri.travel_management.pojo.TeamPojo;
import com.gartetro.waghbakri.travel_management.rest.RetrofitClient;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InputTravelSummaryActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private ImageView ivBack;
    private TextView tvTitle, tvClear, tvGenerateReport;
    private Spinner spnFromMonth, spnFromYear, spnToMonth, spnToYear, spnTeam, spnMember, spnDesignation;

    /**
     * Holds this activity so the anonymous listeners and Retrofit callbacks can use it as a
     * Context and call finish on it without qualifying this.
     */
    private InputTravelSummaryActivity mActivity;
    private Utils utils;
    private MonthListAdapter monthListAdapter;
    private YearListAdapter mYearListAdapter;
    private TeamListAdapter mTeamListAdapter;
    private TeamMemberListAdapter mTeamMemberListAdapter;
    private DesignationListAdapter mDesignationListAdapter;

    /**
     * Backing lists for the spinners. The set*Data methods replace each field with a fresh list
     * and wrap it in a new adapter, so any reference to an older list stops reaching the spinner
     * after a reset.
     */
    private ArrayList<Month> mMonth = new ArrayList<>();
    private Month selectedFromMonth, selectedToMonth;
    /**
     * Month ids run from 1 to 12 as built in setMonthData; the initial 0 only lasts until a month
     * spinner reports its first selection.
     */
    private int selectedFromMonthId = 0, selectedToMonthId = 0;
    private String selectedFromMonthName = "", selectedToMonthName = "";
    private ArrayList<String> mYear = new ArrayList<>();
    /**
     * Years stay as the spinner's strings and are parsed with Integer.parseInt only when the
     * report button validates the range.
     */
    private String selectedFromYear = "", selectedToYear = "";
    private ArrayList<Team> mTeams = new ArrayList<>();
    private Team selectedTeam;
    private String selectedTeamName = "";
    /**
     * A team id of 0 matches the placeholder team and is the value the report button rejects
     * first.
     */
    private int selectedTeamId = 0;
    private ArrayList<User> mTeamMembers = new ArrayList<>();
    private User selectedTeamMember;
    /**
     * The member id is kept as a string and sent as a string extra; empty means no member is
     * chosen.
     */
    private String selectedTeamMemberName = "", selectedTeamMemberId = "";
    private ArrayList<Designation> mDesignations = new ArrayList<>();
    private Designation selectedDesignation;
    private String selectedDesignationName = "";
    /**
     * A designation id of 0 matches the placeholder designation, which counts as no designation
     * when the report is validated.
     */
    private int selectedDesignationId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, so the title removal and
        // fullscreen flags are applied before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_input_travell_summary);

        mActivity = InputTravelSummaryActivity.this;
        utils = new Utils();

        // Views are bound first because setSupportActionBar, the click handlers, the adapters and
        // setCurrentDate all use these fields.
        findViews();
        setSupportActionBar(toolbar);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Both requests are enqueued asynchronously, and Retrofit on Android delivers their
        // callbacks on the main thread after onCreate returns, by which time the placeholder
        // adapters set up below are already attached. Without a connection the team and
        // designation spinners keep only their placeholder.
        if (utils.isConnectingToInternet(mActivity)) {
            teamListAPICall();
            designationListAPICall();
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
        }

        // setMonthData and setYearData must run before setCurrentDate, which searches mMonth and
        // mYear to find the current month and year and moves both from and to spinners onto them.
        setMonthData();
        setYearData();
        setTeamData();
        setTeamMemberData();
        setDesignationData();
        setCurrentDate();

        // The listeners are attached after the initial selections are made; a Spinner reports its
        // selected item to its listener once it is laid out, so the selected fields still pick up
        // the preselected month and year.
        spnFromMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The list check keeps the listener from casting before setMonthData has filled
                // mMonth; the chosen item is read from the spinner rather than indexed by
                // position.
                if (mMonth != null && mMonth.size() > 0) {
                    selectedFromMonth = (Month) adapterView.getSelectedItem();
                    if (selectedFromMonth != null) {
                        // A null month id falls back to 0 and an empty or null name to an empty
                        // string, so the fields never hold null.
                        if (selectedFromMonth.getMonthId() != null) {
                            selectedFromMonthId = selectedFromMonth.getMonthId();
                        } else {
                            selectedFromMonthId = 0;
                        }
                        if (selectedFromMonth.getMonthName() != null && !selectedFromMonth.getMonthName().equalsIgnoreCase("")) {
                            selectedFromMonthName = selectedFromMonth.getMonthName().trim();
                        } else {
                            selectedFromMonthName = "";
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spnToMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (mMonth != null && mMonth.size() > 0) {
                    // Mirrors the from-month listener for the end of the range; both month
                    // spinners share one adapter but keep separate selections.
                    selectedToMonth = (Month) adapterView.getSelectedItem();
                    if (selectedToMonth != null) {
                        if (selectedToMonth.getMonthId() != null) {
                            selectedToMonthId = selectedToMonth.getMonthId();
                        } else {
                            selectedToMonthId = 0;
                        }
                        if (selectedToMonth.getMonthName() != null && !selectedToMonth.getMonthName().equalsIgnoreCase("")) {
                            selectedToMonthName = selectedToMonth.getMonthName().trim();
                        } else {
                            selectedToMonthName = "";
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The year string is stored unchanged; it is parsed only when the report button compares
        // the from and to years.
        spnFromYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (mYear != null && mYear.size() > 0) {
                    selectedFromYear = (String) adapterView.getSelectedItem();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spnToYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (mYear != null && mYear.size() > 0) {
                    selectedToYear = (String) adapterView.getSelectedItem();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Every team selection, including the placeholder with id 0, starts a member request for
        // that team. Because the member request rebuilds the member list before filling it,
        // members of a previously chosen team are dropped from the spinner.
        spnTeam.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (mTeams != null && mTeams.size() > 0) {
                    selectedTeam = (Team) adapterView.getSelectedItem();
                    if (selectedTeam != null) {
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
                        // The member request needs a connection; without one only a toast is
                        // shown, and the member spinner keeps whatever list it held before.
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
        spnMember.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The member placeholder is built without an id, so choosing it leaves the member
                // id empty whenever getUserID returns null, which the report check treats as no
                // member chosen.
                if (mTeamMembers != null && mTeamMembers.size() > 0) {
                    selectedTeamMember = (User) adapterView.getSelectedItem();
                    if (selectedTeamMember != null) {
                        if (selectedTeamMember.getUserID() != null) {
                            // The numeric user id is turned into a string here because the report
                            // intent carries the member as a string extra.
                            selectedTeamMemberId = String.valueOf(selectedTeamMember.getUserID());
                        } else {
                            selectedTeamMemberId = "";
                        }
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

        spnDesignation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (mDesignations != null && mDesignations.size() > 0) {
                    // Selecting the placeholder designation sets the id to 0 and the name to the
                    // placeholder label, which the report button later maps back to an empty
                    // designation.
                    selectedDesignation = (Designation) adapterView.getSelectedItem();
                    if (selectedDesignation != null) {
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

        // Clearing returns the team, member and designation spinners to their placeholders and the
        // date spinners to the current month and year.
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetDefaultData();
            }
        });

        tvGenerateReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in a fixed order and stop at the first failure: team, then member or
                // designation (either one is enough), then year order, then month order only when
                // both years are equal. For example, March 2024 to February 2024 passes the year
                // check because 2024 is not greater than 2024, then fails the month check because
                // 3 is greater than 2; January 2025 to December 2024 fails at the year check.
                if (selectedTeamId == 0) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_select_team));
                } else if (selectedTeamMemberId.equalsIgnoreCase("") && selectedDesignationId == 0) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_select_team_member_designation));
                } else if (Integer.parseInt(selectedFromYear) > Integer.parseInt(selectedToYear)) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_select_valid_year));
                } else if (Integer.parseInt(selectedFromYear) == Integer.parseInt(selectedToYear)
                        && selectedFromMonthId > selectedToMonthId) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_select_valid_month));
                } else {
                    // Months are sent as strings of their ids, years as the spinner strings, team
                    // and designation ids as ints, and the member id as a string that may be empty
                    // when only a designation was chosen.
                    Intent intent = new Intent(mActivity, TravelSummaryActivity.class);
                    intent.putExtra(WBTea.res.getString(R.string.lbl_key_from_month), String.valueOf(selectedFromMonthId));
                    intent.putExtra(WBTea.res.getString(R.string.lbl_key_from_year), selectedFromYear);
                    intent.putExtra(WBTea.res.getString(R.string.lbl_key_to_month), String.valueOf(selectedToMonthId));
                    intent.putExtra(WBTea.res.getString(R.string.lbl_key_to_year), selectedToYear);
                    intent.putExtra(WBTea.res.getString(R.string.lbl_team_id), selectedTeamId);
                    intent.putExtra(WBTea.res.getString(R.string.lbl_user_id), selectedTeamMemberId);
                    intent.putExtra(WBTea.res.getString(R.string.lbl_designation_id), selectedDesignationId);
                    // An empty name or the placeholder label, matched case-insensitively against
                    // lbl_default_select, both send an empty designation, so the next screen never
                    // receives the placeholder text.
                    if (selectedDesignationName == null || selectedDesignationName.equalsIgnoreCase("")) {
                        intent.putExtra(WBTea.res.getString(R.string.lbl_designation), "");
                    } else if (selectedDesignationName.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_default_select))) {
                        intent.putExtra(WBTea.res.getString(R.string.lbl_designation), "");
                    } else {
                        intent.putExtra(WBTea.res.getString(R.string.lbl_designation), selectedDesignationName);
                    }
                    // The report screen is started with request code 1.
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    /**
     * Back simply finishes this screen; the selections are not kept anywhere else.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Looks up every view this activity uses; it must run after setContentView or each lookup
     * returns null.
     */
    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvClear = findViewById(R.id.tvClear);
        tvGenerateReport = findViewById(R.id.tvGenerateReport);
        spnFromMonth = findViewById(R.id.spnFromMonth);
        spnFromYear = findViewById(R.id.spnFromYear);
        spnToMonth = findViewById(R.id.spnToMonth);
        spnToYear = findViewById(R.id.spnToYear);
        spnTeam = findViewById(R.id.spnTeam);
        spnMember = findViewById(R.id.spnMember);
        spnDesignation = findViewById(R.id.spnDesignation);
    }

    /**
     * The ids are reset directly as well as through setSelection(0) because a Spinner calls its
     * listener only when the position actually changes, so a spinner already on its placeholder
     * would not clear the field. setCurrentDate then moves the month and year spinners back to
     * today.
     */
    private void resetDefaultData() {
        selectedTeamId = 0;
        spnTeam.setSelection(0);
        selectedTeamMemberId = "";
        selectedTeamMemberName = "";
        spnMember.setSelection(0);
        selectedDesignationId = 0;
        spnDesignation.setSelection(0);
        setCurrentDate();
    }

    /**
     * Shows a loader, then requests the team list with the enterprise code, the session token and
     * secret key, and the mobile label. The callback resets the team spinner to its placeholder on
     * every outcome except success with teams and the logout case.
     */
    private void teamListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        Call<TeamPojo> call = RetrofitClient.getApiEndPoint().getTeamList(getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), getString(R.string.lbl_mobile));
        call.enqueue(new Callback<TeamPojo>() {
            @Override
            public void onResponse(Call<TeamPojo> call, Response<TeamPojo> response) {
                // The loader is hidden first so that every branch below, including logout, runs
                // with it dismissed.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            // Response code 1 means success. The list is still rebuilt even when
                            // teams arrive, so a repeated call never duplicates entries.
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getTeams() != null && response.body().getTeams().size() > 0) {
                                    // setTeamData must come before addAll: it installs a new list
                                    // holding only the placeholder and a new adapter wrapping that
                                    // same list, so the server teams are appended after the
                                    // placeholder and notifyDataSetChanged makes them show in the
                                    // spinner.
                                    setTeamData();
                                    mTeams.addAll(response.body().getTeams());
                                    if (mTeams != null && mTeams.size() > 0 && mTeamListAdapter != null) {
                                        mTeamListAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // Success with no teams shows the server's message and leaves
                                    // just the placeholder, so the report button keeps rejecting
                                    // with the select-team toast.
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
                            // A missing response code, a missing message or an empty body all fall
                            // back to the generic no-response toast and the placeholder list.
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

            @Override
            public void onFailure(Call<TeamPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // On a network or parsing failure the throwable's message is shown and the team
                // spinner is reset to the placeholder.
                Toast.showShortToast(mActivity, t.getMessage());
                setTeamData();
            }
        });
    }

    /**
     * Same flow as the team request, with the chosen team id sent along; it is called from the
     * team listener on every selection, including team id 0 for the placeholder. The result
     * replaces the member spinner's list each time.
     */
    private void teamMemberListAPICall(int teamId) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        Call<TeamMemberPojo> call = RetrofitClient.getApiEndPoint().getTeamMemberList(getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), teamId, getString(R.string.lbl_mobile));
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
                                if (response.body().getUsers() != null && response.body().getUsers().size() > 0) {
                                    // The member list is rebuilt around the placeholder before the
                                    // users are appended, so the adapter created inside
                                    // setTeamMemberData sees the new entries once it is notified.
                                    setTeamMemberData();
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
     * Same flow as the team request for the designation list; the fixed "2" string is sent with
     * the request as its fourth argument. Failures and non-success codes leave only the
     * placeholder designation.
     */
    private void designationListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        Call<DesignationPojo> call = RetrofitClient.getApiEndPoint().designationList(getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(),
                "2", getString(R.string.lbl_mobile));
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
                                    // Rebuilding first places the placeholder at index 0, ahead of
                                    // the server designations, which keeps position 0 as the
                                    // no-designation choice that resetDefaultData selects.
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
                                // Logout on -1 mirrors the other two requests.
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
     * Builds the twelve months with ids 1 to 12 in calendar order and attaches one adapter to both
     * month spinners. Because the adapter is shared, both spinners always list the same months,
     * while each keeps its own selection.
     */
    private void setMonthData() {
        mMonth = new ArrayList<>();
        Month month;

        month = new Month();
        month.setMonthId(1);
        month.setMonthName("January");
        mMonth.add(month);

        month = new Month();
        month.setMonthId(2);
        month.setMonthName("February");
        mMonth.add(month);

        month = new Month();
        month.setMonthId(3);
        month.setMonthName("March");
        mMonth.add(month);

        month = new Month();
        month.setMonthId(4);
        month.setMonthName("April");
        mMonth.add(month);

        month = new Month();
        month.setMonthId(5);
        month.setMonthName("May");
        mMonth.add(month);

        month = new Month();
        month.setMonthId(6);
        month.setMonthName("June");
        mMonth.add(month);

        month = new Month();
        month.setMonthId(7);
        month.setMonthName("July");
        mMonth.add(month);

        month = new Month();
        month.setMonthId(8);
        month.setMonthName("August");
        mMonth.add(month);

        month = new Month();
        month.setMonthId(9);
        month.setMonthName("September");
        mMonth.add(month);

        month = new Month();
        month.setMonthId(10);
        month.setMonthName("October");
        mMonth.add(month);

        month = new Month();
        month.setMonthId(11);
        month.setMonthName("November");
        mMonth.add(month);

        month = new Month();
        month.setMonthId(12);
        month.setMonthName("December");
        mMonth.add(month);

        // The size check always passes here since twelve entries were just added; the adapter
        // wraps this exact list instance.
        if (mMonth != null && mMonth.size() > 0) {
            monthListAdapter = new MonthListAdapter(mActivity, mMonth);
            spnFromMonth.setAdapter(monthListAdapter);
            spnToMonth.setAdapter(monthListAdapter);
            monthListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adapter for the month spinners; each row shows the month name, and getItem returns the Month
     * object that the listeners cast and read.
     */
    private class MonthListAdapter extends BaseAdapter {
        private ArrayList<Month> mMonth;
        private LayoutInflater inflater;

        private MonthListAdapter(Context mContext, ArrayList<Month> mMonth) {
            this.mMonth = mMonth;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // A null or empty list reports zero rows instead of throwing.
            if (mMonth != null && mMonth.size() > 0) {
                return mMonth.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int i) {
            return mMonth.get(i);
        }

        /**
         * The position doubles as the row id; the listeners read getSelectedItem instead of this
         * id.
         */
        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Inflates a row only when there is no recycled view to reuse, and caches its TextView in
         * the view's tag so later calls skip findViewById.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            MyViewHolder myViewHolder;
            if (view == null) {
                view = inflater.inflate(R.layout.spn_list_item, null);
                myViewHolder = new MyViewHolder();
                myViewHolder.tvName = view.findViewById(R.id.tvName);
                view.setTag(myViewHolder);
            } else {
                myViewHolder = (MyViewHolder) view.getTag();
            }
            // The name is written only when it is not empty; otherwise the row's text view is left
            // as it was.
            if (mMonth != null && mMonth.get(i) != null) {
                if (!mMonth.get(i).getMonthName().equalsIgnoreCase("")) {
                    myViewHolder.tvName.setText(mMonth.get(i).getMonthName().trim());
                }
            }
            return view;
        }

        private class MyViewHolder {
            TextView tvName;
        }
    }

    /**
     * Fills the year list with the twenty-two years from 2009 to 2030 as strings and attaches one
     * adapter to both year spinners. When the current year falls outside this range,
     * setCurrentDate finds no match and the year spinners stay on whatever position they already
     * hold.
     */
    private void setYearData() {
        mYear = new ArrayList<>();

        mYear.add("2009");
        mYear.add("2010");
        mYear.add("2011");
        mYear.add("2012");
        mYear.add("2013");
        mYear.add("2014");
        mYear.add("2015");
        mYear.add("2016");
        mYear.add("2017");
        mYear.add("2018");
        mYear.add("2019");
        mYear.add("2020");
        mYear.add("2021");
        mYear.add("2022");
        mYear.add("2023");
        mYear.add("2024");
        mYear.add("2025");
        mYear.add("2026");
        mYear.add("2027");
        mYear.add("2028");
        mYear.add("2029");
        mYear.add("2030");

        // Like the month adapter, the year adapter wraps this exact list and is shared by the from
        // and to year spinners.
        if (mYear != null && mYear.size() > 0) {
            mYearListAdapter = new YearListAdapter(mActivity, mYear);
            spnFromYear.setAdapter(mYearListAdapter);
            spnToYear.setAdapter(mYearListAdapter);
            mYearListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adapter for the year spinners; rows show the year string, and getItem returns that string,
     * which the year listeners cast directly.
     */
    private class YearListAdapter extends BaseAdapter {
        private ArrayList<String> mYear;
        private LayoutInflater inflater;

        private YearListAdapter(Context mContext, ArrayList<String> mYear) {
            this.mYear = mYear;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            if (mYear != null && mYear.size() > 0) {
                return mYear.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int i) {
            return mYear.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            MyViewHolder myViewHolder;
            if (view == null) {
                view = inflater.inflate(R.layout.spn_list_item, null);
                myViewHolder = new MyViewHolder();
                myViewHolder.tvName = view.findViewById(R.id.tvName);
                view.setTag(myViewHolder);
            } else {
                myViewHolder = (MyViewHolder) view.getTag();
            }
            // Only non-empty year strings are written; each is trimmed before display.
            if (mYear != null && mYear.get(i) != null) {
                if (!mYear.get(i).equalsIgnoreCase("")) {
                    myViewHolder.tvName.setText(mYear.get(i).trim());
                }
            }
            return view;
        }

        private class MyViewHolder {
            TextView tvName;
        }
    }

    /**
     * Replaces the team list with one holding only the placeholder team, id 0 and the
     * lbl_default_select label, and binds a new adapter to it. Any teams loaded earlier are
     * discarded, which is why the callbacks call this before appending server data.
     */
    private void setTeamData() {
        mTeams = new ArrayList<>();
        Team team = new Team();
        team.setTeamID(0);
        team.setTeamName(WBTea.res.getString(R.string.lbl_default_select));
        mTeams.add(team);

        if (mTeams != null && mTeams.size() > 0) {
            mTeamListAdapter = new TeamListAdapter(mActivity, mTeams);
            spnTeam.setAdapter(mTeamListAdapter);
            mTeamListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adapter for the team spinner; getItem returns the Team object whose id and name the team
     * listener copies.
     */
    private class TeamListAdapter extends BaseAdapter {
        private ArrayList<Team> mTeams;
        private LayoutInflater inflater;

        private TeamListAdapter(Context mContext, ArrayList<Team> mTeams) {
            this.mTeams = mTeams;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            if (mTeams != null && mTeams.size() > 0) {
                return mTeams.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int i) {
            return mTeams.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            MyViewHolder myViewHolder;
            if (view == null) {
                view = inflater.inflate(R.layout.spn_list_item, null);
                myViewHolder = new MyViewHolder();
                myViewHolder.tvName = view.findViewById(R.id.tvName);
                view.setTag(myViewHolder);
            } else {
                myViewHolder = (MyViewHolder) view.getTag();
            }
            // A team with a null or empty name keeps whatever text the row already shows.
            if (mTeams != null && mTeams.get(i) != null) {
                if (mTeams.get(i).getTeamName() != null && !mTeams.get(i).getTeamName().equalsIgnoreCase("")) {
                    myViewHolder.tvName.setText(mTeams.get(i).getTeamName().trim());
                }
            }
            return view;
        }

        private class MyViewHolder {
            TextView tvName;
        }
    }

    /**
     * The member placeholder gets only a name from lbl_default_select and no id, so it is
     * identified by its id being absent rather than by a 0.
     */
    private void setTeamMemberData() {
        mTeamMembers = new ArrayList<>();
        User user = new User();
        user.setUserName(WBTea.res.getString(R.string.lbl_default_select));
        mTeamMembers.add(user);

        if (mTeamMembers != null && mTeamMembers.size() > 0) {
            mTeamMemberListAdapter = new TeamMemberListAdapter(mActivity, mTeamMembers);
            spnMember.setAdapter(mTeamMemberListAdapter);
            mTeamMemberListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adapter for the member spinner; getItem returns the User object whose id the member listener
     * converts to a string.
     */
    private class TeamMemberListAdapter extends BaseAdapter {
        private ArrayList<User> mUsers;
        private LayoutInflater inflater;

        private TeamMemberListAdapter(Context mContext, ArrayList<User> mUsers) {
            this.mUsers = mUsers;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            if (mUsers != null && mUsers.size() > 0) {
                return mUsers.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int i) {
            return mUsers.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            MyViewHolder myViewHolder;
            if (view == null) {
                view = inflater.inflate(R.layout.spn_list_item, null);
                myViewHolder = new MyViewHolder();
                myViewHolder.tvName = view.findViewById(R.id.tvName);
                view.setTag(myViewHolder);
            } else {
                myViewHolder = (MyViewHolder) view.getTag();
            }
            // A user with a null or empty name keeps whatever text the row already shows.
            if (mUsers != null && mUsers.get(i) != null) {
                if (mUsers.get(i).getUserName() != null && !mUsers.get(i).getUserName().equalsIgnoreCase("")) {
                    myViewHolder.tvName.setText(mUsers.get(i).getUserName().trim());
                }
            }
            return view;
        }

        private class MyViewHolder {
            TextView tvName;
        }
    }

    /**
     * Calendar.MONTH is zero-based while the month ids start at 1, hence the +1: January gives 0,
     * which becomes 1 and matches index 0. Both loops stop at the first match, and both the from
     * and to spinners are moved to the same entry, so the default range is the current month only.
     */
    private void setCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < mMonth.size(); i++) {
            if ((calendar.get(Calendar.MONTH) + 1) == mMonth.get(i).getMonthId()) {
                spnFromMonth.setSelection(i);
                spnToMonth.setSelection(i);
                break;
            }
        }
        for (int i = 0; i < mYear.size(); i++) {
            // Each year string is parsed and compared with the current year; for 2024 the match is
            // index 15, since 2009 sits at index 0.
            if (calendar.get(Calendar.YEAR) == (Integer.parseInt(mYear.get(i)))) {
                spnFromYear.setSelection(i);
                spnToYear.setSelection(i);
                break;
            }
        }
    }

    /**
     * Replaces the designation list with one holding only the placeholder, id 0 and the
     * lbl_default_select label, and binds a new adapter to it. The designation callback calls this
     * before appending server entries, so the placeholder always stays at position 0.
     */
    private void setDesignationData() {
        mDesignations = new ArrayList<>();
        Designation designation = new Designation();
        designation.setDesignationId(0);
        designation.setDesignationName(WBTea.res.getString(R.string.lbl_default_select));
        mDesignations.add(designation);

        if (mDesignations != null && mDesignations.size() > 0) {
            mDesignationListAdapter = new DesignationListAdapter(mActivity, mDesignations);
            spnDesignation.setAdapter(mDesignationListAdapter);
            mDesignationListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adapter for the designation spinner; getItem returns the Designation object whose id and
     * name the designation listener copies.
     */
    private class DesignationListAdapter extends BaseAdapter {
        private ArrayList<Designation> mDesignations;
        private LayoutInflater inflater;

        private DesignationListAdapter(Context mContext, ArrayList<Designation> mDesignations) {
            this.mDesignations = mDesignations;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            if (mDesignations != null && mDesignations.size() > 0) {
                return mDesignations.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int i) {
            return mDesignations.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            MyViewHolder myViewHolder;
            if (view == null) {
                view = inflater.inflate(R.layout.spn_list_item, null);
                myViewHolder = new MyViewHolder();
                myViewHolder.tvName = view.findViewById(R.id.tvName);
                view.setTag(myViewHolder);
            } else {
                myViewHolder = (MyViewHolder) view.getTag();
            }
            // A designation with a null or empty name keeps whatever text the row already shows.
            if (mDesignations != null && mDesignations.get(i) != null) {
                if (mDesignations.get(i).getDesignationName() != null && !mDesignations.get(i).getDesignationName().equalsIgnoreCase("")) {
                    myViewHolder.tvName.setText(mDesignations.get(i).getDesignationName().trim());
                }
            }
            return view;
        }

        private class MyViewHolder {
            TextView tvName;
        }
    }
}
