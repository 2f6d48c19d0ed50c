/*
 * A team lead reviews team members' months. A submitted plans month opens as a calendar, a day
 * opens its entries, and an entry opens read-only in the plan screen; the month is then sent back
 * with remarks. A notes month is approved. Both actions go out as TravelPlanApproveSendBack
 * requests told apart by RequestType, and returning the month screen's result to the landing
 * screen reloads the list, so the row's status shows the action.
 */
package com.gartetro.waghbakri.travel_management;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.travel_management.activities.MyTeamsTravelPlanCalendarActivity;
import com.gartetro.waghbakri.travel_management.activities.NewTravelPlanNoteActivity;
import com.gartetro.waghbakri.travel_management.activities.TeamsDateWisePlanningNoteActivity;
import com.gartetro.waghbakri.travel_management.fragments.MyTeamsTravelNotesFragment;
import com.gartetro.waghbakri.travel_management.fragments.MyTeamsTravelPlansFragment;

import org.junit.Test;

import java.util.Map;

/**
 * The team's months, a member's month with its day's entries, sent back with remarks or
 * approved.
 */
public class TeamTravelPlansTest extends TravelTestBase {

    @Test
    public void aMembersSubmittedMonthIsReviewedDayByDayAndSentBack() throws Exception {
        LandingPageActivity landing = loginAs("tm.lead@example.com", "pass123");
        MyTeamsTravelPlansFragment team = (MyTeamsTravelPlansFragment) openDrawerItem(landing, R.id.my_teams_travel_plan);
        RecyclerView list = team.getView().findViewById(R.id.listMyPlans);
        tapRow(list, MyTravelPlansTest.rowWithText(list, "Tejas Travel Executive - September 2026"));
        Intent startedWith = started(landing);
        MyTeamsTravelPlanCalendarActivity month = open(startedWith, MyTeamsTravelPlanCalendarActivity.class);
        View calendar = month.findViewById(R.id.calendarViewTeams);
        // The team grid shows city and area joined by " - ", here on 15 September once the
        // member's month has loaded.
        waitUntil(() -> "Pune - Hinjewadi".equals(dayText(calendar, 15, 9)));
        assertEquals("Tejas Travel Executive", ((TextView) month.findViewById(R.id.tvTitle)).getText().toString());
        // Approve is offered for a submitted month.
        assertEquals(View.VISIBLE, month.findViewById(R.id.tvApprove).getVisibility());
        screenshot(month, "travel_team_month");

        tapDay(calendar, 2026, 9, 15);
        TeamsDateWisePlanningNoteActivity day = open(started(month), TeamsDateWisePlanningNoteActivity.class);
        RecyclerView entries = day.findViewById(R.id.listDateWisePlanning);
        waitUntil(() -> entries.getAdapter() != null && entries.getAdapter().getItemCount() == 1);
        tapRow(entries, 0);
        NewTravelPlanNoteActivity entry = open(started(day), NewTravelPlanNoteActivity.class);
        // An entry opened from the team's day list comes up as view plan, with its saved area.
        assertEquals(entry.getString(R.string.lbl_view_plan), entry.tvTitle.getText().toString());
        assertEquals("Hinjewadi", ((TextView) entry.findViewById(R.id.edtArea)).getText().toString());
        day.onBackPressed();

        month.findViewById(R.id.tvSendBack).performClick();
        // Send back without remarks is refused with a toast; after remarks are typed, the second
        // tap opens the confirmation dialog.
        assertEquals(month.getString(R.string.lbl_please_enter_remarks), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((TextView) month.findViewById(R.id.edtRemarks)).setText("Add the Pune visit");
        month.findViewById(R.id.tvSendBack).performClick();
        // The request goes only after the dialog's submit, so the count is taken just before it.
        int before = server.requests.size();
        clickInDialog(R.id.tvSubmit);
        Map<String, String> sendBack = awaitRequest("api/Travel/TravelPlanApproveSendBack", before);
        // Send back uses RequestType "4" and approve uses "5" below; TravelMonth is the month
        // number, 9 for September.
        assertEquals("4", sendBack.get("RequestType"));
        assertEquals("6", sendBack.get("UsersID"));
        assertEquals("9", sendBack.get("TravelMonth"));
        assertEquals("Add the Pune visit", sendBack.get("Remarks"));

        returnResult(landing, startedWith, month);
        // After the reload, the September row's status includes the sent-back label.
        waitUntil(() -> MyTravelPlansTest.statusOfRow(list, MyTravelPlansTest.rowWithText(list, "September 2026"))
                .contains(landing.getString(R.string.lbl_sent_back)));
    }

    @Test
    public void aMembersNotesMonthIsApproved() {
        LandingPageActivity landing = loginAs("tm.lead@example.com", "pass123");
        MyTeamsTravelNotesFragment team = (MyTeamsTravelNotesFragment) openDrawerItem(landing, R.id.my_teams_travel_note);
        RecyclerView list = team.getView().findViewById(R.id.listMyPlans);
        tapRow(list, MyTravelPlansTest.rowWithText(list, "October 2026"));
        Intent startedWith = started(landing);
        MyTeamsTravelPlanCalendarActivity month = open(startedWith, MyTeamsTravelPlanCalendarActivity.class);
        // Day 12 of October showing its city and area means the member's notes month has loaded.
        waitUntil(() -> "Nashik - Panchavati".equals(dayText(month.findViewById(R.id.calendarViewTeams), 12, 10)));
        month.findViewById(R.id.tvApprove).performClick();
        int before = server.requests.size();
        clickInDialog(R.id.tvSubmit);
        Map<String, String> approve = awaitRequest("api/Travel/TravelPlanApproveSendBack", before);
        // Approving the notes month sends RequestType "5" with PlanType "1", the same PlanType
        // that the note save sends.
        assertEquals("5", approve.get("RequestType"));
        assertEquals("1", approve.get("PlanType"));
        returnResult(landing, startedWith, month);
        // After the reload, the October row's status includes the approved label.
        waitUntil(() -> MyTravelPlansTest.statusOfRow(list, MyTravelPlansTest.rowWithText(list, "October 2026"))
                .contains(landing.getString(R.string.lbl_approved)));
    }
}
