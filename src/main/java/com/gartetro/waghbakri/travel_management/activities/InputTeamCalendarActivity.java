/*
 * Builds the report filters on three spinners whose lists always start with a placeholder row, so
 * a spinner position is also an index into mTeams, mTeamMembers or mDesignations. The team and
 * designation lists load from the server when the screen opens. Choosing a team empties the member
 * list and loads that team's members. Selection listeners copy the chosen ids into the selected*
 * fields, which Generate Report checks and sends as extras. Every server answer goes through
 * isSuccess, which also ends the session on code -1.
 */
package com.gartetro.waghbakri.travel_management.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Filter screen of the team calendar report: a month, a team and a member of it or a designation.
 * Generate Report opens TeamCalendarPlanNoteActivity, which shows the team's plans and notes of
 * that month.
 */
public class InputTeamCalendarActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private ImageView ivBack;
    private TextView tvClear, tvGenerateReport;
    private Spinner spnMonth, spnYear, spnTeam, spnMember, spnDesignation;

    /**
     * Kept as the context and host for toasts, dialogs and adapters inside the anonymous
     * listeners.
     */
    private InputTeamCalendarActivity mActivity;
    private Utils utils;

    /**
     * Year labels shown by spnYear. setCurrentMonth looks the current year up here, so the list
     * must be filled before that call.
     */
    private ArrayList<String> mYear = new ArrayList<>();
    /**
     * Each list holds a placeholder (id 0, or no user id) at position 0.
     */
    private ArrayList<Team> mTeams = new ArrayList<>();
    private ArrayList<User> mTeamMembers = new ArrayList<>();
    private ArrayList<Designation> mDesignations = new ArrayList<>();
    /**
     * 0 and the empty string mean that nothing is chosen. They are what the placeholders yield and
     * what Generate Report tests.
     */
    private int selectedTeamId = 0, selectedDesignationId = 0;
    private String selectedTeamMemberId = "", selectedDesignationName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_input_team_calendar);

        mActivity = this;
        utils = new Utils();

        // Views must be found before anything below sets adapters or listeners on them.
        findViews();
        setSupportActionBar(toolbar);

        setMonthYearData();
        // Empty lists still give each spinner its placeholder, so the listeners have a row 0 to
        // read before the server answers.
        setTeamData(new ArrayList<Team>());
        setTeamMemberData(new ArrayList<User>());
        setDesignationData(new ArrayList<Designation>());
        // Runs after setMonthYearData because it selects positions in those adapters.
        setCurrentMonth();

        // Without a connection the spinners keep only their placeholders, so Generate Report stops
        // at the team check.
        if (utils.isConnectingToInternet(mActivity)) {
            teamListAPICall();
            designationListAPICall();
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        spnTeam.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A team with a null id counts as the placeholder.
                int teamId = mTeams.get(i).getTeamID() != null ? mTeams.get(i).getTeamID() : 0;
                // A new team brings its own members; the placeholder has none.
                if (teamId != selectedTeamId) {
                    selectedTeamId = teamId;
                    // Cleared here as well as by the member spinner, so an id from the previous
                    // team can't pass the Generate Report check while the new list loads.
                    selectedTeamMemberId = "";
                    setTeamMemberData(new ArrayList<User>());
                    // Choosing the placeholder leaves the member list empty and makes no call.
                    // Example: picking team 7 and then the placeholder sets selectedTeamId back to
                    // 0 and shows only the placeholder member.
                    if (selectedTeamId != 0 && utils.isConnectingToInternet(mActivity)) {
                        teamMemberListAPICall(selectedTeamId);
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
                // The placeholder user has no id, so choosing it yields the empty string, which
                // Generate Report reads as no member.
                selectedTeamMemberId = mTeamMembers.get(i).getUserID() != null ? String.valueOf(mTeamMembers.get(i).getUserID()) : "";
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spnDesignation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Designation designation = mDesignations.get(i);
                selectedDesignationId = designation.getDesignationId() != null ? designation.getDesignationId() : 0;
                // The placeholder's name is the select label, so it is blanked rather than sent.
                selectedDesignationName = selectedDesignationId != 0 ? designation.getDesignationName() : "";
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position 0 is always the placeholder. When a selection actually changes, the
                // listeners reset the matching ids, and a team reset also empties the member list.
                spnTeam.setSelection(0);
                spnMember.setSelection(0);
                spnDesignation.setSelection(0);
                setCurrentMonth();
            }
        });

        tvGenerateReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A team is required, then a member or a designation.
                if (selectedTeamId == 0) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_select_team));
                } else if (selectedTeamMemberId.equalsIgnoreCase("") && selectedDesignationId == 0) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_select_team_member_designation));
                } else {
                    Intent intent = new Intent(mActivity, TeamCalendarPlanNoteActivity.class);
                    // Month (1-based) and year as Strings, the team id as an Integer and the
                    // member id as a String, as TeamCalendarPlanNoteActivity reads them.
                    intent.putExtra(WBTea.res.getString(R.string.lbl_travel_month), String.valueOf(spnMonth.getSelectedItemPosition() + 1));
                    // The year label itself is sent, since spnYear holds year Strings.
                    intent.putExtra(WBTea.res.getString(R.string.lbl_travel_year), (String) spnYear.getSelectedItem());
                    intent.putExtra(WBTea.res.getString(R.string.lbl_team_id), Integer.valueOf(selectedTeamId));
                    intent.putExtra(WBTea.res.getString(R.string.lbl_user_id), selectedTeamMemberId);
                    // The designation id goes as a primitive int, unlike the boxed team id above.
                    intent.putExtra(WBTea.res.getString(R.string.lbl_designation_id), selectedDesignationId);
                    // Empty when no designation is chosen, as the designation listener sets it.
                    intent.putExtra(WBTea.res.getString(R.string.lbl_designation), selectedDesignationName);
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Closes without setting a result.
        finish();
    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        tvClear = findViewById(R.id.tvClear);
        tvGenerateReport = findViewById(R.id.tvGenerateReport);
        spnMonth = findViewById(R.id.spnMonth);
        spnYear = findViewById(R.id.spnYear);
        spnTeam = findViewById(R.id.spnTeam);
        spnMember = findViewById(R.id.spnMember);
        spnDesignation = findViewById(R.id.spnDesignation);
    }

    /**
     * Twelve month names, January first, and the years from 2009 to next year.
     */
    private void setMonthYearData() {
        ArrayList<String> months = new ArrayList<>();
        // Locale.ENGLISH fixes the names whatever the device language is. getMonths returns
        // thirteen entries, the last for calendars with a thirteenth month, so the loop stops at
        // 12.
        String[] names = new DateFormatSymbols(Locale.ENGLISH).getMonths();
        for (int i = 0; i < 12; i++) {
            months.add(names[i]);
        }
        // Position i is month i+1, which Generate Report sends.
        spnMonth.setAdapter(new ArrayAdapter<>(mActivity, R.layout.spn_list_item, R.id.tvName, months));

        mYear = new ArrayList<>();
        // The bound ends at next year, so the current year is among the labels that
        // setCurrentMonth looks for.
        for (int year = 2009; year <= Calendar.getInstance().get(Calendar.YEAR) + 1; year++) {
            mYear.add(String.valueOf(year));
        }
        spnYear.setAdapter(new ArrayAdapter<>(mActivity, R.layout.spn_list_item, R.id.tvName, mYear));
    }

    private void setCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is 0-based, matching the adapter position. March, for example, gives 2.
        spnMonth.setSelection(calendar.get(Calendar.MONTH));
        // Found by its label, because the position depends on the first year listed.
        spnYear.setSelection(mYear.indexOf(String.valueOf(calendar.get(Calendar.YEAR))));
    }

    /**
     * The placeholder (id 0) followed by the teams.
     */
    private void setTeamData(ArrayList<Team> teams) {
        // A new list on each call, so the list and the spinner's adapter are replaced together and
        // positions keep matching.
        mTeams = new ArrayList<>();
        Team team = new Team();
        team.setTeamID(0);
        team.setTeamName(getString(R.string.lbl_default_select));
        mTeams.add(team);
        // Server rows follow the placeholder, so server team i sits at position i+1.
        mTeams.addAll(teams);
        ArrayList<String> names = new ArrayList<>();
        for (Team t : mTeams) {
            // A null name becomes an empty label rather than being skipped, which keeps every
            // label at the same index as its row.
            names.add(t.getTeamName() != null ? t.getTeamName().trim() : "");
        }
        // A new adapter puts the spinner back on position 0, the placeholder.
        spnTeam.setAdapter(new ArrayAdapter<>(mActivity, R.layout.spn_list_item, R.id.tvName, names));
    }

    /**
     * The placeholder (no user id) followed by the members.
     */
    private void setTeamMemberData(ArrayList<User> users) {
        mTeamMembers = new ArrayList<>();
        User user = new User();
        // No user id is set, which is how the member listener recognises the placeholder.
        user.setUserName(getString(R.string.lbl_default_select));
        mTeamMembers.add(user);
        mTeamMembers.addAll(users);
        ArrayList<String> names = new ArrayList<>();
        for (User u : mTeamMembers) {
            names.add(u.getUserName() != null ? u.getUserName().trim() : "");
        }
        spnMember.setAdapter(new ArrayAdapter<>(mActivity, R.layout.spn_list_item, R.id.tvName, names));
    }

    /**
     * The placeholder (id 0) followed by the designations.
     */
    private void setDesignationData(ArrayList<Designation> designations) {
        mDesignations = new ArrayList<>();
        Designation designation = new Designation();
        // Id 0 marks the placeholder for the designation listener and the report check.
        designation.setDesignationId(0);
        designation.setDesignationName(getString(R.string.lbl_default_select));
        mDesignations.add(designation);
        mDesignations.addAll(designations);
        ArrayList<String> names = new ArrayList<>();
        for (Designation d : mDesignations) {
            names.add(d.getDesignationName() != null ? d.getDesignationName().trim() : "");
        }
        spnDesignation.setAdapter(new ArrayAdapter<>(mActivity, R.layout.spn_list_item, R.id.tvName, names));
    }

    private void teamListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // The token and secret key come from the session. A code of -1 in the answer ends the
        // session through isSuccess.
        Call<TeamPojo> call = RetrofitClient.getApiEndPoint().getTeamList(getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), getString(R.string.lbl_mobile));
        call.enqueue(new Callback<TeamPojo>() {
            @Override
            public void onResponse(Call<TeamPojo> call, Response<TeamPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    // Hidden in both callbacks, so the loader never outlives the call.
                    mCustomLoaderDialog.hide();
                }
                // A null body is turned into a null message first, so isSuccess fails and the &&
                // stops before getTeams is called on a null body.
                if (isSuccess(response.body() != null ? response.body().getMessage() : null) && response.body().getTeams() != null) {
                    // A successful answer without a team list leaves the spinner with only its
                    // placeholder.
                    setTeamData(new ArrayList<>(response.body().getTeams()));
                }
            }

            @Override
            public void onFailure(Call<TeamPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // Failures only toast. The lists keep what they already had.
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Called only with a real team id, from the team listener.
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
                if (isSuccess(response.body() != null ? response.body().getMessage() : null) && response.body().getUsers() != null) {
                    // Replaces only the member list. The team selection stays as it is.
                    setTeamMemberData(new ArrayList<>(response.body().getUsers()));
                }
            }

            @Override
            public void onFailure(Call<TeamMemberPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Runs alongside the team call, each with its own loader dialog.
     */
    private void designationListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        Call<DesignationPojo> call = RetrofitClient.getApiEndPoint().designationList(getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), "2", getString(R.string.lbl_mobile));
        call.enqueue(new Callback<DesignationPojo>() {
            @Override
            public void onResponse(Call<DesignationPojo> call, Response<DesignationPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (isSuccess(response.body() != null ? response.body().getMessage() : null) && response.body().getDesignations() != null) {
                    setDesignationData(new ArrayList<>(response.body().getDesignations()));
                }
            }

            @Override
            public void onFailure(Call<DesignationPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Response code 1 is success; -1 ends the session and opens login; any other code shows the
     * server's message.
     */
    private boolean isSuccess(com.gartetro.waghbakri.pojo.CommonMessage message) {
        // This also covers a missing body, since every caller passes null for one.
        if (message == null || message.getResponseCode() == null) {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
            return false;
        }
        if (message.getResponseCode() == -1) {
            Toast.showShortToast(mActivity, message.getResponseMessage());
            // Clears the session, then starts login in a fresh task, so back does not return here.
            utils.clearSession();
            Intent intent = new Intent(mActivity, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            // This screen finishes too, and false keeps the caller from reading the body.
            finish();
            return false;
        }
        // Any code other than 1 and -1 shows the server's own text. Example: code 0 toasts its
        // message and returns false.
        if (message.getResponseCode() != 1) {
            Toast.showShortToast(mActivity, message.getResponseMessage());
            return false;
        }
        return true;
    }
}
