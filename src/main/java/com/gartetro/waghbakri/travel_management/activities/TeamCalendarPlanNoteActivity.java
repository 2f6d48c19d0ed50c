/*
 * An Android screen that shows one month of a team's travel plans and notes on a calendar grid,
 * filtered by team member and by a Plan, Note or All selector. On creation it binds the views and
 * reads the month, year, team, user and designation from the launching intent. It then starts two
 * Retrofit calls: one loads the member spinner and one loads the calendar. The plan/note spinner
 * is filled locally. Changing either spinner refetches the calendar with the shared selection
 * fields. Tapping a day that has a plan opens a date-wise detail screen. A server response code of
 * -1 clears the session and returns to login.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.gartetro.waghbakri.travel_management.calendar.TeamCalendarGridAdapter;
import com.gartetro.waghbakri.travel_management.calendar.TeamCalendarView;
import com.gartetro.waghbakri.travel_management.pojo.Plan;
import com.gartetro.waghbakri.travel_management.pojo.PlanNote;
import com.gartetro.waghbakri.travel_management.pojo.TeamCalendarPojo;
import com.gartetro.waghbakri.travel_management.pojo.TeamMemberPojo;
import com.gartetro.waghbakri.travel_management.rest.ApiInterface;
import com.gartetro.waghbakri.travel_management.rest.RetrofitClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamCalendarPlanNoteActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private ImageView ivBack;
    private TeamCalendarView calendarViewTeams;
    private RelativeLayout relRemarks;
    private EditText edtRemarks;
    private TextView tvSendBack, tvApprove;
    private Spinner spnMember, spnPlanNote;
    private TextView tvTitle;
    private TeamCalendarPlanNoteActivity mActivity;
    /**
     * Zero means no designation filter; the calendar request then sends an empty designation
     * string instead of the number.
     */
    private int selectedDesignationId = 0;
    private String selectedDesignationName = "";
    private Utils utils;
    private TeamCalendarGridAdapter calendarGridAdapter;
    /**
     * Stays null until a calendar response with code 1 carries at least one plan; day taps are
     * ignored while it is null.
     */
    private ArrayList<Plan> travelPlans = null;
    private TeamMemberListAdapter mTeamMemberListAdapter;
    /**
     * setTeamMemberData replaces this list, and the member adapter holds a reference to the same
     * list, so items added here show in the spinner after notifyDataSetChanged.
     */
    private ArrayList<User> mTeamMembers = new ArrayList<>();
    private User selectedTeamMember;
    /**
     * Left at 0 when the intent carries no team id; that 0 is still passed to the calendar
     * request.
     */
    private int teamId;
    private String selectedTeamMemberName = "", selectedTeamMemberId = "";
    private PlanNoteListAdapter mPlanNoteListAdapter;
    private ArrayList<com.gartetro.waghbakri.travel_management.pojo.PlanNote> mPlanNotes = new ArrayList<>();
    /**
     * The id is kept as a string code matching the PlanNote ids built in setPlanNoteData: "0" is
     * Plan, "1" is Note and "2" is All. "2" is also the fallback for any missing or unknown value.
     */
    private String selectedPlanNoteName = "", selectedPlanNoteId = "2";
    private PlanNote selectedPlanNote;
    private LinearLayout layoutColor;
    /**
     * travelMonth is one-based, as sent to the server; the calendar view gets travelMonth - 1
     * because java.util.Calendar months start at 0.
     */
    private int travelMonth, travelYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or Android throws; the flags
        // make the screen full-screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_teams_travel_plan_note_calendar);
        mActivity = this;
        utils = new Utils();
        // findViews must run before receiveIntent, which writes tvTitle and the calendar's date.
        // setPlanNoteData runs after receiveIntent so its preselection uses the id decoded from
        // the intent.
        findViews();
        setSupportActionBar(toolbar);
        receiveIntent();
        setPlanNoteData();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A tap maps the grid position to a Date, then looks for a plan on the same day of the
        // month.
        calendarViewTeams.setDayOnClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both the adapter and travelPlans exist only after a calendar response has
                // arrived, so taps before that do nothing.
                if (calendarGridAdapter != null && travelPlans != null) {
                    Date date = calendarGridAdapter.getItem(position);
                    if (date != null) {
                        for (int i = 0; i < travelPlans.size(); i++) {
                            // Date.getDate returns the day of month, 1 to 31, which is compared
                            // with the plan's travel day. For example, tapping 14 March stops at
                            // the first plan whose travel day is 14.
                            if (date.getDate() == travelPlans.get(i).getTravelDay()) {
                                Plan plan = travelPlans.get(i);
                                // The break runs whether or not the plan qualifies, so only the
                                // first plan for that day is ever checked. A plan missing a user
                                // id or plan type makes the tap do nothing.
                                if (plan.getUserID() != null && plan.getPlanType() != null) {
                                    Intent intent = new Intent(mActivity, TeamsDateWisePlanningNoteActivity.class);
                                    intent.putExtra(WBTea.res.getString(R.string.lbl_date), date);
                                    intent.putExtra(getString(R.string.lbl_submitted_user_id), selectedTeamMemberId);
                                    intent.putExtra(WBTea.res.getString(R.string.lbl_plans_or_notes), selectedPlanNoteId);
                                    // The detail screen gets the tapped date, the current member
                                    // filter and the plan/note code, so it shows the same filtered
                                    // view for one day.
                                    startActivityForResult(intent, 1);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        });
        // A Spinner reports a selection once it is laid out with a non-empty adapter, and again
        // after setSelection, so this can run without a user tap and start another calendar fetch.
        spnMember.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Guards the empty state that setTeamMemberData leaves after a failed or empty
                // member response.
                if (mTeamMembers != null && mTeamMembers.size() > 0) {
                    selectedTeamMember = (User) parent.getSelectedItem();
                    if (selectedTeamMember != null) {
                        if (selectedTeamMember.getUserID() != null) {
                            // A member with no user id yields an empty id string, which the
                            // calendar request then sends as the user filter.
                            selectedTeamMemberId = String.valueOf(selectedTeamMember.getUserID());
                        } else {
                            selectedTeamMemberId = "";
                        }
                        if (selectedTeamMember.getUserName() != null && !selectedTeamMember.getUserName().equalsIgnoreCase("")) {
                            selectedTeamMemberName = selectedTeamMember.getUserName().trim();
                        } else {
                            selectedTeamMemberName = "";
                        }
                        if (utils.isConnectingToInternet(mActivity)) {
                            // The request reuses the current month, year, team and plan/note code,
                            // so only the member filter changes between fetches.
                            getTeamsTravelPlanNoteCalendarAPICall(String.valueOf(selectedPlanNoteId), travelYear, travelMonth, teamId, selectedTeamMemberId);
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Picking Plan, Note or All changes the code sent to the server and refetches the month
        // for the current member.
        spnPlanNote.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (mPlanNotes != null && mPlanNotes.size() > 0) {
                    selectedPlanNote = (PlanNote) parent.getSelectedItem();
                    if (selectedPlanNote != null) {
                        if (selectedPlanNote.getID() != null) {
                            selectedPlanNoteId = String.valueOf(selectedPlanNote.getID());
                        } else {
                            // A PlanNote without an id falls back to "2", the All code.
                            selectedPlanNoteId = "2";
                        }
                        if (selectedPlanNote.getName() != null && !selectedPlanNote.getName().equalsIgnoreCase("")) {
                            selectedPlanNoteName = selectedPlanNote.getName().trim();
                        } else {
                            selectedPlanNoteName = "";
                        }
                        if (utils.isConnectingToInternet(mActivity)) {
                            getTeamsTravelPlanNoteCalendarAPICall(String.valueOf(selectedPlanNoteId), travelYear, travelMonth, teamId, selectedTeamMemberId);
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * The shared layout also holds remarks, send-back and approve controls; this screen hides all
     * three and shows layoutColor instead.
     */
    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        calendarViewTeams = (TeamCalendarView) findViewById(R.id.calendarViewTeams);
        relRemarks = (RelativeLayout) findViewById(R.id.relRemarks);
        relRemarks.setVisibility(View.GONE);
        edtRemarks = (EditText) findViewById(R.id.edtRemarks);
        tvSendBack = (TextView) findViewById(R.id.tvSendBack);
        tvSendBack.setVisibility(View.GONE);
        tvApprove = (TextView) findViewById(R.id.tvApprove);
        tvApprove.setVisibility(View.GONE);
        spnMember = (Spinner) findViewById(R.id.spnMember);
        spnPlanNote = (Spinner) findViewById(R.id.spnPlanNote);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        layoutColor = (LinearLayout) findViewById(R.id.layoutColor);
        layoutColor.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the launch extras in a fixed order. First the plan/note code is set, then the month
     * and year are parsed, then the team members are requested. After that the user, designation
     * and title are set, the calendar is positioned and its data is requested.
     */
    private void receiveIntent() {
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                // The value under this key must be a non-null String, because equalsIgnoreCase is
                // called on it directly. "Plan" maps to "0", "Note" to "1", and any other text to
                // "2".
                if (getIntent().getExtras().containsKey(getString(R.string.lbl_plans_or_notes))) {
                    if (getIntent().getExtras().getString(getString(R.string.lbl_plans_or_notes)).equalsIgnoreCase("Plan")) {
                        selectedPlanNoteId = String.valueOf(0);
                    } else if (getIntent().getExtras().getString(getString(R.string.lbl_plans_or_notes)).equalsIgnoreCase("Note")) {
                        selectedPlanNoteId = String.valueOf(1);
                    } else {
                        selectedPlanNoteId = "2";
                    }
                } else {
                    selectedPlanNoteId = "2";
                }
                // All four keys must be present, and month and year must be non-empty. Otherwise
                // nothing is fetched and the screen keeps only its title.
                if (getIntent().getExtras().containsKey(getString(R.string.lbl_travel_month)) &&
                        getIntent().getExtras().containsKey(getString(R.string.lbl_travel_year)) &&
                        getIntent().getExtras().containsKey(getString(R.string.lbl_team_id)) &&
                        getIntent().getExtras().containsKey(getString(R.string.lbl_user_id))) {
                    if (!getIntent().getExtras().getString(getString(R.string.lbl_travel_month)).equalsIgnoreCase("") &&
                            !getIntent().getExtras().getString(getString(R.string.lbl_travel_year)).equalsIgnoreCase("")) {
                        String tmpMonth = getIntent().getExtras().getString(getString(R.string.lbl_travel_month));
                        String tmpYear = getIntent().getExtras().getString(getString(R.string.lbl_travel_year));
                        // Integer.parseInt throws NumberFormatException for non-numeric text, so
                        // the month and year extras must be plain digits, such as "3" and "2024".
                        travelYear = Integer.parseInt(tmpYear);
                        travelMonth = Integer.parseInt(tmpMonth);
                        if (getIntent().getExtras().getSerializable(getString(R.string.lbl_team_id)) != null) {
                            // The team id extra must be a serialized Integer, or this cast throws
                            // ClassCastException; the member list is requested only when it is
                            // present.
                            teamId = (Integer) getIntent().getExtras().getSerializable(getString(R.string.lbl_team_id));
                            if (utils.isConnectingToInternet(mActivity)) {
                                // The member request is enqueued before selectedTeamMemberId is
                                // read below. Its callback runs later on the main thread, so by
                                // then the member id is set and can be preselected.
                                teamMemberListAPICall(teamId);
                            } else {
                                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                            }
                        }
                        if (getIntent().getExtras().getSerializable(getString(R.string.lbl_user_id)) != null) {
                            // The user id extra must be a String; it becomes the initial member
                            // filter for the calendar request below.
                            selectedTeamMemberId = (String) getIntent().getExtras().getSerializable(getString(R.string.lbl_user_id));
                        }
                        if (getIntent().getExtras().containsKey(WBTea.res.getString(R.string.lbl_designation_id))) {
                            // getInt is used here, so the extra must be stored as an int. Absence
                            // resets the value to 0, meaning no designation filter.
                            selectedDesignationId = getIntent().getExtras().getInt(WBTea.res.getString(R.string.lbl_designation_id));
                        } else {
                            selectedDesignationId = 0;
                        }
                        if (getIntent().getExtras().containsKey(WBTea.res.getString(R.string.lbl_designation))) {
                            selectedDesignationName = getIntent().getExtras().getString(WBTea.res.getString(R.string.lbl_designation));
                        } else {
                            selectedDesignationName = "";
                        }
                        if (selectedPlanNoteId.equalsIgnoreCase("0")) {
                            tvTitle.setText(getString(R.string.lbl_travel_plan_calendar));
                        } else if (selectedPlanNoteId.equalsIgnoreCase("1")) {
                            tvTitle.setText(getString(R.string.lbl_travel_note_calendar));
                        } else {
                            tvTitle.setText(getString(R.string.lbl_team_calendar));
                        }
                        if (calendarViewTeams != null) {
                            // Moves the calendar to the requested month before data arrives. For
                            // example, travelMonth 3 sets Calendar.MONTH to 2, which is March.
                            calendarViewTeams.currentDate.set(Calendar.YEAR, travelYear);
                            calendarViewTeams.currentDate.set(Calendar.MONTH, travelMonth - 1);
                        }
                        if (utils.isConnectingToInternet(mActivity)) {
                            // This first calendar fetch runs alongside the member fetch, and each
                            // shows its own loader dialog.
                            getTeamsTravelPlanNoteCalendarAPICall(selectedPlanNoteId, travelYear, travelMonth, teamId, selectedTeamMemberId);
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                        }
                    }
                }
            } else {
                selectedPlanNoteId = "2";
            }
        } else {
            selectedPlanNoteId = "2";
        }
        // This runs on every path, including missing or empty extras, so the title always reflects
        // the final plan/note code.
        if (selectedPlanNoteId.equalsIgnoreCase("0")) {
            tvTitle.setText(getString(R.string.lbl_travel_plan_calendar));
        } else if (selectedPlanNoteId.equalsIgnoreCase("1")) {
            tvTitle.setText(getString(R.string.lbl_travel_note_calendar));
        } else {
            tvTitle.setText(getString(R.string.lbl_team_calendar));
        }
    }

    /**
     * Builds the fixed selector entries in spinner order. Position 0 is All (id 2), position 1 is
     * Plan (id 0) and position 2 is Note (id 1).
     */
    private void setPlanNoteData() {
        mPlanNotes = new ArrayList<>();
        PlanNote planNote = new PlanNote();
        planNote.setID(2);
        planNote.setName(WBTea.res.getString(R.string.lbl_all));
        mPlanNotes.add(planNote);
        planNote = new PlanNote();
        planNote.setID(0);
        planNote.setName("Plan");
        mPlanNotes.add(planNote);
        planNote = new PlanNote();
        planNote.setID(1);
        planNote.setName("Note");
        mPlanNotes.add(planNote);
        if (mPlanNotes != null && mPlanNotes.size() > 0) {
            mPlanNoteListAdapter = new PlanNoteListAdapter(mActivity, mPlanNotes);
            spnPlanNote.setAdapter(mPlanNoteListAdapter);
            mPlanNoteListAdapter.notifyDataSetChanged();
            // The stored code is matched against String.valueOf of each id. For example, "1"
            // selects position 2 (Note); a code with no match leaves position 0 (All).
            if (!selectedPlanNoteId.equalsIgnoreCase("")) {
                for (int i = 0; i < mPlanNotes.size(); i++) {
                    if (String.valueOf(mPlanNotes.get(i).getID()).equalsIgnoreCase(selectedPlanNoteId)) {
                        spnPlanNote.setSelection(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Adapter for the plan/note spinner; it renders each entry's trimmed name into spn_list_item.
     */
    private class PlanNoteListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ArrayList<com.gartetro.waghbakri.travel_management.pojo.PlanNote> mPlanNotes;

        /**
         * Keeps the caller's list reference rather than a copy, so changes to that list appear
         * after notifyDataSetChanged.
         */
        private PlanNoteListAdapter(Context context, ArrayList<com.gartetro.waghbakri.travel_management.pojo.PlanNote> mPlanNotes) {
            this.mPlanNotes = mPlanNotes;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null or empty list reports zero rows, so the spinner shows nothing instead of
            // failing.
            if (mPlanNotes != null && mPlanNotes.size() > 0) {
                return mPlanNotes.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return mPlanNotes.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows are identified by position because the list order is fixed and the ids are not
            // unique row keys.
            return position;
        }

        /**
         * BaseAdapter's default getDropDownView calls this method, so the same row layout is used
         * for the closed spinner and its drop-down.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PlanNoteListAdapter.MyViewHolder holder;
            // A new row is inflated only when no recycled view is given; the holder stored in the
            // tag avoids repeated findViewById calls on reused rows.
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.spn_list_item, null);
                holder = new PlanNoteListAdapter.MyViewHolder();
                holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                convertView.setTag(holder);
            } else {
                holder = (PlanNoteListAdapter.MyViewHolder) convertView.getTag();
            }
            if (mPlanNotes != null && mPlanNotes.get(position) != null && mPlanNotes.get(position).getName() != null
                    && !mPlanNotes.get(position).getName().equalsIgnoreCase("")) {
                holder.tvName.setText(mPlanNotes.get(position).getName().trim());
            }
            return convertView;
        }

        private class MyViewHolder {
            TextView tvName;
        }
    }

    /**
     * Shows a loader and fetches one month of plans for the team, year, month, plan/note code,
     * user and optional designation. The grid adapter is then rebuilt from the result. The
     * planNoteId and userId arguments are sent as given, while the designation always comes from
     * the activity field.
     */
    private void getTeamsTravelPlanNoteCalendarAPICall(String planNoteId, int yyyy, int mm, int teamId, String userId) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface apiEndPoint = RetrofitClient.getApiEndPoint();
        String desIds = "";
        // A designation id of 0 is sent as an empty string, which the request treats as no
        // designation filter.
        if (selectedDesignationId != 0) {
            desIds = String.valueOf(selectedDesignationId);
        }
        // Each request carries the enterprise code resource, the session token and secret key, and
        // a mobile marker alongside the filters.
        Call<TeamCalendarPojo> call = apiEndPoint.getTeamMembersPlanList(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), teamId, yyyy, mm, planNoteId, userId, desIds, getString(R.string.lbl_mobile));
        call.enqueue(new Callback<TeamCalendarPojo>() {
            @Override
            public void onResponse(Call<TeamCalendarPojo> call, Response<TeamCalendarPojo> response) {
                // The loader is hidden before the body is inspected, so every outcome below runs
                // with the dialog already gone.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            // Code 1 means success. Code -1 ends the session. Any other code shows
                            // the server message and draws an empty month.
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getPlan() != null && response.body().getPlan().size() > 0) {
                                    // A new list replaces the previous plans, so day taps
                                    // afterwards match only this response's plans.
                                    travelPlans = new ArrayList<>();
                                    travelPlans.addAll(response.body().getPlan());
                                    if (travelPlans != null && travelPlans.size() > 0) {
                                        // A new grid adapter is built for each response and handed
                                        // to the calendar view, which redraws the month from this
                                        // plan list.
                                        calendarGridAdapter = new TeamCalendarGridAdapter(mActivity, R.layout.grid_calendar_day, travelPlans);
                                        calendarViewTeams.setTeamGridAdapter(calendarGridAdapter);
                                    } else {
                                        calendarGridAdapter = new TeamCalendarGridAdapter(mActivity, R.layout.grid_calendar_day, new ArrayList<Plan>());
                                        calendarViewTeams.setTeamGridAdapter(calendarGridAdapter);
                                    }
                                } else {
                                    // A successful response with no plans still installs an
                                    // adapter over an empty list, so the grid redraws without
                                    // entries from an earlier fetch.
                                    calendarGridAdapter = new TeamCalendarGridAdapter(mActivity, R.layout.grid_calendar_day, new ArrayList<Plan>());
                                    calendarViewTeams.setTeamGridAdapter(calendarGridAdapter);
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                // The session is cleared before login opens. NEW_TASK with
                                // CLEAR_TASK removes this and every other activity in the task, so
                                // back cannot return here.
                                utils.clearSession();
                                Intent intentLogout = new Intent(mActivity, LoginActivity.class);
                                intentLogout.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intentLogout);
                                mActivity.finish();
                            } else {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                // On every failure branch an empty adapter is installed, so the
                                // calendar shows a blank month rather than data from an earlier
                                // selection.
                                calendarGridAdapter = new TeamCalendarGridAdapter(mActivity, R.layout.grid_calendar_day, new ArrayList<Plan>());
                                calendarViewTeams.setTeamGridAdapter(calendarGridAdapter);
                            }
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                            calendarGridAdapter = new TeamCalendarGridAdapter(mActivity, R.layout.grid_calendar_day, new ArrayList<Plan>());
                            calendarViewTeams.setTeamGridAdapter(calendarGridAdapter);
                        }
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                        calendarGridAdapter = new TeamCalendarGridAdapter(mActivity, R.layout.grid_calendar_day, new ArrayList<Plan>());
                        calendarViewTeams.setTeamGridAdapter(calendarGridAdapter);
                    }
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                    calendarGridAdapter = new TeamCalendarGridAdapter(mActivity, R.layout.grid_calendar_day, new ArrayList<Plan>());
                    calendarViewTeams.setTeamGridAdapter(calendarGridAdapter);
                }
            }

            @Override
            public void onFailure(Call<TeamCalendarPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // Network or parsing errors show the throwable's message and fall back to an empty
                // grid, as the server-error branches do.
                Toast.showShortToast(mActivity, t.getMessage());
                calendarGridAdapter = new TeamCalendarGridAdapter(mActivity, R.layout.grid_calendar_day, new ArrayList<Plan>());
                calendarViewTeams.setTeamGridAdapter(calendarGridAdapter);
            }
        });
    }

    /**
     * Fetches the team's members and fills the member spinner. Every outcome except code -1
     * rebuilds the spinner, and each non-success outcome leaves it empty.
     */
    private void teamMemberListAPICall(int teamId) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface apiEndPoint = RetrofitClient.getApiEndPoint();
        Call<TeamMemberPojo> call = apiEndPoint.getTeamMemberList(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), teamId, getString(R.string.lbl_mobile));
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
                                    // setTeamMemberData must come before addAll because it
                                    // replaces mTeamMembers. Adding first would put the users into
                                    // a list the new adapter never sees.
                                    setTeamMemberData();
                                    mTeamMembers.addAll(response.body().getUsers());
                                    if (mTeamMembers != null && mTeamMembers.size() > 0) {
                                        if (mTeamMemberListAdapter != null) {
                                            mTeamMemberListAdapter.notifyDataSetChanged();
                                        }
                                        // Preselects the member whose id string equals the one
                                        // from the intent. For example, "57" selects the user
                                        // whose getUserID gives 57. With no match the spinner
                                        // stays on position 0, and that first member's selection
                                        // becomes the filter.
                                        for (int i = 0; i < mTeamMembers.size(); i++) {
                                            if (String.valueOf(mTeamMembers.get(i).getUserID()).equalsIgnoreCase(selectedTeamMemberId)) {
                                                spnMember.setSelection(i);
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    // A success code with no users leaves an empty spinner and
                                    // shows the server's message.
                                    setTeamMemberData();
                                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intentLogout = new Intent(mActivity, LoginActivity.class);
                                intentLogout.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intentLogout);
                                mActivity.finish();
                            } else {
                                // Other response codes only empty the spinner, without showing a
                                // message.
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
     * Each call discards earlier members and binds a new adapter to a new empty list. Callers then
     * add users to mTeamMembers or leave the spinner empty.
     */
    private void setTeamMemberData() {
        mTeamMembers = new ArrayList<>();
        mTeamMemberListAdapter = new TeamMemberListAdapter(mActivity, mTeamMembers);
        spnMember.setAdapter(mTeamMemberListAdapter);
        mTeamMemberListAdapter.notifyDataSetChanged();
    }

    /**
     * Adapter for the member spinner; it shows each user's trimmed name. Spinner selection code
     * reads the selected User through getItem.
     */
    private class TeamMemberListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ArrayList<User> mUsers;

        /**
         * Holds the same list instance as mTeamMembers, which is why addAll followed by
         * notifyDataSetChanged in the member callback fills the spinner.
         */
        private TeamMemberListAdapter(Context context, ArrayList<User> mUsers) {
            this.mUsers = mUsers;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // An empty member list reports zero rows, and the selection listener then ignores the
            // spinner.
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

        /**
         * This view is also used for the drop-down rows through BaseAdapter's default
         * getDropDownView. Recycled rows reuse the ViewHolder kept in the view's tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TeamMemberListAdapter.MyViewHolder holder;
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.spn_list_item, null);
                holder = new TeamMemberListAdapter.MyViewHolder();
                holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                convertView.setTag(holder);
            } else {
                holder = (TeamMemberListAdapter.MyViewHolder) convertView.getTag();
            }
            // Only a non-empty name is written, trimmed of surrounding spaces; a blank or null
            // name leaves the row's text as it already was.
            if (mUsers != null && mUsers.get(position) != null && mUsers.get(position).getUserName() != null
                    && !mUsers.get(position).getUserName().equalsIgnoreCase("")) {
                holder.tvName.setText(mUsers.get(position).getUserName().trim());
            }
            return convertView;
        }

        private class MyViewHolder {
            TextView tvName;
        }
    }
}
