/*
 * Walks a manager through the team calendar report. The reports card opens a form whose team,
 * member, month and year spinners must be set, and the form refuses to generate until a team and
 * then a member are chosen. The generated grid shows the member's entries for the month, and
 * tapping a day opens that day's entries, fetched by user id and date.
 */
package com.gartetro.waghbakri.travel_management;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.sfa.fragments.ReportsFragment;
import com.gartetro.waghbakri.travel_management.activities.InputTeamCalendarActivity;
import com.gartetro.waghbakri.travel_management.activities.TeamCalendarPlanNoteActivity;
import com.gartetro.waghbakri.travel_management.activities.TeamsDateWisePlanningNoteActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The team calendar report from the reports cards: its form and its checks, the month of
 * the team's plans and notes, and a day's entries.
 */
public class TeamCalendarReportTest extends TravelTestBase {

    /**
     * The spinner's selection callback arrives through the main looper, so idling it lets the
     * screen react, for example by loading the members for a team, before the next check.
     */
    static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theTeamCalendarShowsAMembersMonthAndADaysEntries() throws Exception {
        LandingPageActivity landing = loginAs("tm.manager@example.com", "pass123");
        ReportsFragment reports = (ReportsFragment) openDrawerItem(landing, R.id.reports);
        assertEquals(View.VISIBLE, reports.getView().findViewById(R.id.layoutTravelReports).getVisibility());
        reports.getView().findViewById(R.id.cardTeamCalendar).performClick();
        InputTeamCalendarActivity form = open(started(landing), InputTeamCalendarActivity.class);

        Spinner team = form.findViewById(R.id.spnTeam);
        Spinner member = form.findViewById(R.id.spnMember);
        // The team spinner must hold its two entries before the first generate attempt.
        waitUntil(() -> team.getAdapter().getCount() == 2);
        form.findViewById(R.id.tvGenerateReport).performClick();
        // With no team chosen, generating shows the select-team toast; with a team but no member,
        // the member toast follows, so the team check runs first.
        assertEquals(form.getString(R.string.lbl_select_team), ShadowToast.getTextOfLatestToast());
        select(team, 1);
        // Choosing a team loads its members, three entries once loaded.
        waitUntil(() -> member.getAdapter().getCount() == 3);
        form.findViewById(R.id.tvGenerateReport).performClick();
        assertEquals(form.getString(R.string.lbl_select_team_member_designation), ShadowToast.getTextOfLatestToast());
        select(member, 1);
        // Month position 10 together with year 2026 gives the November 2026 grid checked below.
        select(form.findViewById(R.id.spnMonth), 10);
        Spinner year = form.findViewById(R.id.spnYear);
        // Scans the year spinner for the "2026" entry; if none matches, the year selection is left
        // as it was.
        for (int i = 0; i < year.getAdapter().getCount(); i++) {
            if ("2026".equals(year.getAdapter().getItem(i))) {
                select(year, i);
            }
        }
        screenshot(form, "travel_team_calendar_form");
        form.findViewById(R.id.tvGenerateReport).performClick();

        TeamCalendarPlanNoteActivity calendar = open(started(form), TeamCalendarPlanNoteActivity.class);
        View grid = calendar.findViewById(R.id.calendarViewTeams);
        waitUntil(() -> "Pune".equals(dayText(grid, 10, 11)));
        screenshot(calendar, "travel_team_calendar");
        tapDay(grid, 2026, 11, 10);
        TeamsDateWisePlanningNoteActivity day = open(started(calendar), TeamsDateWisePlanningNoteActivity.class);
        RecyclerView entries = day.findViewById(R.id.listDateWisePlanning);
        // The adapter is set only once the day's data arrives, and that day holds two entries.
        waitUntil(() -> entries.getAdapter() != null && entries.getAdapter().getItemCount() == 2);
        // The day's request asks with PlanType "2" for the member whose UsersID is "6".
        assertEquals("2", lastRequest("api/Travel/GetTravelPlansByUserIdAndTravelDate").get("PlanType"));
        assertEquals("6", lastRequest("api/Travel/GetTravelPlansByUserIdAndTravelDate").get("UsersID"));
    }
}
