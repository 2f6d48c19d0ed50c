/*
 * Exercises the travel user's own month lists and the month calendar that they open: submitting a
 * pending month, opening the notes calendar, and checking which month statuses make entries
 * read-only. rowWithText and statusOfRow bind rows straight from the adapter instead of laying the
 * list out, so any position can be inspected. Several tests read or set the static
 * MyTravelPlanCalendarActivity.approvalStatus. editPlanInMonthOf writes it before starting the
 * plan screen, so each screen it opens sees the status chosen for it.
 */
package com.gartetro.waghbakri.travel_management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.travel_management.activities.MyTravelPlanCalendarActivity;
import com.gartetro.waghbakri.travel_management.activities.NewTravelPlanNoteActivity;
import com.gartetro.waghbakri.travel_management.fragments.MyTravelNotesFragment;
import com.gartetro.waghbakri.travel_management.fragments.MyTravelPlansFragment;
import com.gartetro.waghbakri.travel_management.pojo.Planed;

import org.junit.Test;

import java.util.Date;
import java.util.Map;

/**
 * The own month lists and calendar (submit a month), and the rule that a submitted,
 * completed or approved month shows its entries read-only.
 */
public class MyTravelPlansTest extends TravelTestBase {

    /** The position of the list row whose title holds the text. */
    static int rowWithText(RecyclerView list, String text) {
        // Each position is reached by creating and binding a fresh view holder, even rows that
        // would be off screen; AssertionError is thrown when no title holds the text.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(holder, i);
            if (((TextView) holder.itemView.findViewById(R.id.tvPlace)).getText().toString().contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row " + text);
    }

    static String statusOfRow(RecyclerView list, int position) {
        // The holder is created with view type 0 whatever the row's own type.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.tvStatus)).getText().toString();
    }

    @Test
    public void aPendingMonthShowsItsPlansOnTheCalendarAndIsSubmitted() throws Exception {
        LandingPageActivity landing = loginAs("tm.exec@example.com", "pass123");
        MyTravelPlansFragment plans = (MyTravelPlansFragment) openDrawerItem(landing, R.id.my_travel_plan);
        RecyclerView list = plans.getView().findViewById(R.id.listMyPlans);
        int november = rowWithText(list, "November 2026");

        tapRow(list, november);
        Intent startedWith = started(landing);
        MyTravelPlanCalendarActivity calendar = open(startedWith, MyTravelPlanCalendarActivity.class);
        // dayText takes the day, then the month counted from one, so this waits for 10 November to
        // show its plan, meaning the month has loaded.
        waitUntil(() -> "Pune - Kothrud".equals(dayText(calendar.findViewById(R.id.calendarView), 10, 11)));
        screenshot(calendar, "travel_my_plan_calendar");
        // The static status is 1 for this pending month, and the next arrow is hidden.
        assertEquals(1, MyTravelPlanCalendarActivity.approvalStatus);
        assertEquals(View.GONE, calendar.findViewById(R.id.tvNext).getVisibility());

        ((TextView) calendar.findViewById(R.id.edtRemarks)).setText("Plan for November");
        calendar.findViewById(R.id.tvSubmit).performClick();
        int before = server.requests.size();
        clickInDialog(R.id.tvSubmit);
        Map<String, String> submit = awaitRequest("api/Travel/UpdateTravelApprovedStatus", before);
        // The submit sends month 11, PlanType 0 and the typed remarks as Note.
        assertEquals("11", submit.get("TravelMonth"));
        assertEquals("0", submit.get("PlanType"));
        assertEquals("Plan for November", submit.get("Note"));

        returnResult(landing, startedWith, calendar);
        // The status is bound again on each check, so the wait sees the list refreshed after the
        // result is returned.
        waitUntil(() -> statusOfRow(list, rowWithText(list, "November 2026")).contains(landing.getString(R.string.lbl_submitted)));
    }

    @Test
    public void theNotesListOpensTheNotesCalendar() {
        LandingPageActivity landing = loginAs("tm.exec@example.com", "pass123");
        MyTravelNotesFragment notes = (MyTravelNotesFragment) openDrawerItem(landing, R.id.my_travel_note);
        RecyclerView list = notes.getView().findViewById(R.id.listMyPlans);
        tapRow(list, rowWithText(list, "October 2026"));
        MyTravelPlanCalendarActivity calendar = open(started(landing), MyTravelPlanCalendarActivity.class);
        // Waiting for the note on 12 October means the notes calendar has loaded.
        waitUntil(() -> "Nashik - Panchavati".equals(dayText(calendar.findViewById(R.id.calendarView), 12, 10)));
        assertEquals(calendar.getString(R.string.lbl_travel_note_calendar), ((TextView) calendar.findViewById(R.id.tvTitle)).getText().toString());
        // submitted: no submit, no remarks to change
        assertEquals(View.GONE, calendar.findViewById(R.id.tvSubmit).getVisibility());
        assertFalse(calendar.findViewById(R.id.edtRemarks).isEnabled());
    }

    @Test
    public void anApprovedMonthOpensItsDayReadOnly() {
        LandingPageActivity landing = loginAs("tm.exec@example.com", "pass123");
        MyTravelPlansFragment plans = (MyTravelPlansFragment) openDrawerItem(landing, R.id.my_travel_plan);
        RecyclerView list = plans.getView().findViewById(R.id.listMyPlans);
        tapRow(list, rowWithText(list, "October 2026"));
        MyTravelPlanCalendarActivity calendar = open(started(landing), MyTravelPlanCalendarActivity.class);
        waitUntil(() -> dayText(calendar.findViewById(R.id.calendarView), 5, 10) != null
                && !dayText(calendar.findViewById(R.id.calendarView), 5, 10).isEmpty());
        // Status 5 is the approved month here, and with it submit is hidden.
        assertEquals(5, MyTravelPlanCalendarActivity.approvalStatus);
        assertEquals(View.GONE, calendar.findViewById(R.id.tvSubmit).getVisibility());

        // Tapping 5 October opens that day's entry, which the assertions below expect to show as a
        // view, with the area disabled and submit hidden.
        tapDay(calendar.findViewById(R.id.calendarView), 2026, 10, 5);
        NewTravelPlanNoteActivity day = open(started(calendar), NewTravelPlanNoteActivity.class);
        assertEquals(day.getString(R.string.lbl_view_plan), day.tvTitle.getText().toString());
        assertFalse(day.findViewById(R.id.edtArea).isEnabled());
        assertEquals(View.GONE, day.findViewById(R.id.tvSubmit).getVisibility());
        assertEquals("Panchavati", ((TextView) day.findViewById(R.id.edtArea)).getText().toString());
    }

    /** The plan screen as the own calendar opens an entry for editing, in a month of that status. */
    private static NewTravelPlanNoteActivity editPlanInMonthOf(int status, int planType) {
        // The static status is written before the screen starts, so the new screen sees it.
        MyTravelPlanCalendarActivity.approvalStatus = status;
        // A Planed parsed with Gson carries the entry being edited; the planType is spliced into
        // the JSON, 0 for a plan and 1 for a note.
        Planed planed = new com.google.gson.Gson().fromJson("{\"TravelPlanID\":1,\"StateID\":27,\"StateName\":\"Maharashtra\",\"CityID\":1,"
                + "\"CityName\":\"Pune\",\"TravelAreaName\":\"Kothrud\",\"PlanType\":" + planType + ",\"ToWorkWith\":\"Self\"}", Planed.class);
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, NewTravelPlanNoteActivity.class);
        // The extras are keyed by string resources, so both keys and values are resolved from the
        // application context.
        intent.putExtra(app.getString(R.string.lbl_from), app.getString(R.string.lbl_edit_plan));
        intent.putExtra(app.getString(R.string.lbl_data), planed);
        intent.putExtra(app.getString(R.string.lbl_date), new Date());
        intent.putExtra(app.getString(R.string.lbl_plans_or_notes), planType);
        return open(intent, NewTravelPlanNoteActivity.class);
    }

    @Test
    public void entriesAreReadOnlyWhenTheMonthIsSubmittedCompletedOrApproved() {
        loginAs("tm.exec@example.com", "pass123");
        // Covers statuses 0 to 5 for both plan types, twelve screens in all.
        for (int status = 0; status <= 5; status++) {
            for (int planType = 0; planType <= 1; planType++) {
                NewTravelPlanNoteActivity day = editPlanInMonthOf(status, planType);
                // Only statuses 2, 3 and 5 lock the entry: for example, status 3 with planType 1
                // expects a disabled area and the view-note title, while status 4 expects an
                // editable area and the edit title.
                boolean locked = status == 2 || status == 3 || status == 5;
                assertEquals("status " + status + " type " + planType, !locked, day.findViewById(R.id.edtArea).isEnabled());
                assertEquals(locked ? day.getString(planType == 0 ? R.string.lbl_view_plan : R.string.lbl_view_note)
                        : day.getString(planType == 0 ? R.string.lbl_edit_plan : R.string.lbl_edit_note), day.tvTitle.getText().toString());
            }
        }
    }

    @Test
    public void anApprovedMonthReachedWithTheMonthArrowsIsReadOnly() {
        LandingPageActivity landing = loginAs("tm.exec@example.com", "pass123");
        MyTravelPlansFragment plans = (MyTravelPlansFragment) openDrawerItem(landing, R.id.my_travel_plan);
        plans.getView().findViewById(R.id.fabAddPlan).performClick();
        MyTravelPlanCalendarActivity calendar = open(started(landing), MyTravelPlanCalendarActivity.class);
        settle();
        java.util.Calendar now = java.util.Calendar.getInstance();
        // Months from now to October 2026, each counted as year × 12 + month from one: in March
        // 2026 this gives 24322 − 24315 = 7 taps of the next arrow.
        int steps = (2026 * 12 + 10) - (now.get(java.util.Calendar.YEAR) * 12 + now.get(java.util.Calendar.MONTH) + 1);
        for (int i = 0; i < Math.abs(steps); i++) {
            // A negative count walks back with the previous arrow and a positive one walks
            // forward; zero taps nothing.
            calendar.findViewById(steps < 0 ? R.id.tvPrevious : R.id.tvNext).performClick();
            settle();
        }
        View grid = calendar.findViewById(R.id.calendarView);
        waitUntil(() -> "Nashik - Panchavati".equals(dayText(grid, 5, 10)));
        assertEquals(View.GONE, calendar.findViewById(R.id.tvSubmit).getVisibility());
        assertFalse(calendar.findViewById(R.id.edtRemarks).isEnabled());

        // August has no plan submitted: editable again
        calendar.findViewById(R.id.tvPrevious).performClick();
        settle();
        calendar.findViewById(R.id.tvPrevious).performClick();
        settle();
        assertEquals(View.VISIBLE, calendar.findViewById(R.id.tvSubmit).getVisibility());
        assertTrue(calendar.findViewById(R.id.edtRemarks).isEnabled());
    }
}
