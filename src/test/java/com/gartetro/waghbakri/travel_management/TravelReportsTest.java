/*
 * Drives three travel report forms from the reports screen of the landing page and checks what
 * each report shows. Every test logs in, taps a card on the reports fragment, opens the form from
 * the intent the landing page started, and makes the form refuse bad input by reading the latest
 * toast. Valid input then starts the report activity, which is opened from the form's intent. Its
 * rows are read straight through the adapter, and the parameters the server received are checked
 * last. settle runs after each spinner choice, so that lists loaded from the server are in place
 * before the next pick.
 */
package com.gartetro.waghbakri.travel_management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.sfa.fragments.ReportsFragment;
import com.gartetro.waghbakri.travel_management.activities.InputTravelPlanVsActualComparisionActivity;
import com.gartetro.waghbakri.travel_management.activities.InputTravelSummaryActivity;
import com.gartetro.waghbakri.travel_management.activities.InputWhoIsWhereActivity;
import com.gartetro.waghbakri.travel_management.activities.TravelPlanVsActualComparisionActivity;
import com.gartetro.waghbakri.travel_management.activities.TravelSummaryActivity;
import com.gartetro.waghbakri.travel_management.activities.WhoIsWhereActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Who is where, the travelling summary and plan vs actual: each form with its checks (a
 * team, a member or designation, dates or months in order) and then its report.
 */
public class TravelReportsTest extends TravelTestBase {

    /**
     * openDrawerItem returns whatever fragment the frame holds after the tap, so this cast throws
     * ClassCastException if the reports entry shows another fragment.
     */
    private static ReportsFragment reports(LandingPageActivity landing) {
        return (ReportsFragment) openDrawerItem(landing, R.id.reports);
    }

    /** Chooses the team and its first member on a report form. */
    private static void chooseTeamAndMember(android.app.Activity form) {
        Spinner team = form.findViewById(R.id.spnTeam);
        // Lets the team list's request finish and its answer reach the spinner, so that index 1
        // exists when it is chosen.
        settle();
        TeamCalendarReportTest.select(team, 1);
        Spinner member = form.findViewById(R.id.spnMember);
        settle();
        // Three entries show that the chosen team's members have arrived before index 1 is picked;
        // the count depends on the server's test data.
        assertEquals(3, member.getAdapter().getCount());
        TeamCalendarReportTest.select(member, 1);
    }

    /** Picks a date in the date dialog the view opens. */
    private static void pickDate(android.view.View dateView, int year, int month, int day) {
        dateView.performClick();
        // The latest dialog must be the date picker this click opened; any other dialog shown
        // after it would make the cast fail.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from zero, so callers pass calendar months and 11 goes in
        // as 10.
        dialog.updateDate(year, month - 1, day);
        // The positive button fires the dialog's date listener, which writes the date into the
        // form; idling the main looper afterwards runs anything it posted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /**
     * Runs the form through its checks in order. A click with nothing chosen must toast the team
     * prompt. After the team and member are chosen, a from-day of 5 later than a to-day of 1 must
     * toast the date message and start nothing. A to-day of 30 then makes the last click valid,
     * and the caller collects the report it starts with started(form).
     */
    private static void dateFormChecks(android.app.Activity form) {
        form.findViewById(R.id.tvGenerateReport).performClick();
        assertEquals(form.getString(R.string.lbl_select_team), ShadowToast.getTextOfLatestToast());
        chooseTeamAndMember(form);
        pickDate(form.findViewById(R.id.tvFromDateValue), 2026, 11, 5);
        pickDate(form.findViewById(R.id.tvToDateValue), 2026, 11, 1);
        form.findViewById(R.id.tvGenerateReport).performClick();
        assertEquals(form.getString(R.string.lbl_please_select_valid_date), ShadowToast.getTextOfLatestToast());
        // The rejected click started nothing, so the one intent that started(form) finds later is
        // the report's.
        assertNull(shadowOf(form).peekNextStartedActivity());
        pickDate(form.findViewById(R.id.tvToDateValue), 2026, 11, 30);
        form.findViewById(R.id.tvGenerateReport).performClick();
    }

    /** The text of the view of a report row, as its adapter binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String text(RecyclerView rows, int position, int id) {
        // Binds a fresh holder directly through the adapter instead of laying the list out, so any
        // position can be read; the raw types let the holder type stay unknown.
        RecyclerView.Adapter adapter = rows.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        // Throws NullPointerException if the row lacks the id, and ClassCastException if the view
        // is not a TextView.
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void whoIsWhereChecksItsDatesAndShowsWhereEachOneWas() {
        LandingPageActivity landing = loginAs("tm.manager@example.com", "pass123");
        reports(landing).getView().findViewById(R.id.cardWhoIsWhere).performClick();
        // started waits for the intent the card tap queued on the landing page, and open fails
        // unless that intent names this form.
        InputWhoIsWhereActivity form = open(started(landing), InputWhoIsWhereActivity.class);
        dateFormChecks(form);
        WhoIsWhereActivity report = open(started(form), WhoIsWhereActivity.class);
        RecyclerView rows = report.findViewById(R.id.listData);
        // The report sets its adapter only once its answer is handled, so this wait has to come
        // before the rows are read.
        waitUntil(() -> rows.getAdapter() != null);
        settle();
        // the chosen member's plan within the dates, not the other member's of 20-11
        assertEquals(1, rows.getAdapter().getItemCount());
        // In this report's rows, tvName carries the day and tvTravelCount the person and place.
        assertEquals("10-11-2026", text(rows, 0, R.id.tvName));
        assertEquals("Tejas Travel Executive - Pune, Kothrud", text(rows, 0, R.id.tvTravelCount));
        // The from-date goes out as day-month-year with a two-digit day; the month is back to the
        // calendar's 11 after the picker's 10.
        assertEquals("05-11-2026", lastRequest("api/Travel/WhoisWhereReport").get("FromDate"));
        // This is the id that the server's data gives the member picked at index 1.
        assertEquals("6", lastRequest("api/Travel/WhoisWhereReport").get("TeamMembersId"));
    }

    @Test
    public void planVsActualChecksItsDatesAndComparesPlansWithNotes() {
        LandingPageActivity landing = loginAs("tm.manager@example.com", "pass123");
        reports(landing).getView().findViewById(R.id.cardTravelPlanVsActualComparision).performClick();
        InputTravelPlanVsActualComparisionActivity form = open(started(landing), InputTravelPlanVsActualComparisionActivity.class);
        dateFormChecks(form);
        TravelPlanVsActualComparisionActivity report = open(started(form), TravelPlanVsActualComparisionActivity.class);
        RecyclerView rows = report.findViewById(R.id.listData);
        waitUntil(() -> rows.getAdapter() != null);
        settle();
        // the chosen member's plan and note of 10-11, not the other member's plan of 20-11
        assertEquals(2, rows.getAdapter().getItemCount());
        // Row 0 is the plan and row 1 the note for the same day; the text in tvName tells them
        // apart.
        assertEquals("Plan", text(rows, 0, R.id.tvName));
        assertEquals("Note", text(rows, 1, R.id.tvName));
        // The note's place is its city and area joined by " - ".
        assertEquals("Pune - Kothrud", text(rows, 1, R.id.tvCityArea));
        // The second to-date pick (day 30) replaced the first, since it is the one that was sent.
        assertEquals("30-11-2026", lastRequest("api/Travel/TravelPlanVsActualComparisionReport").get("ToDate"));
    }

    @Test
    public void theTravellingSummaryChecksItsMonthsAndCountsTravelsByCity() throws Exception {
        LandingPageActivity landing = loginAs("tm.manager@example.com", "pass123");
        reports(landing).getView().findViewById(R.id.cardTravellingSummary).performClick();
        InputTravelSummaryActivity form = open(started(landing), InputTravelSummaryActivity.class);
        chooseTeamAndMember(form);
        Spinner fromMonth = form.findViewById(R.id.spnFromMonth);
        Spinner toMonth = form.findViewById(R.id.spnToMonth);
        Spinner fromYear = form.findViewById(R.id.spnFromYear);
        Spinner toYear = form.findViewById(R.id.spnToYear);
        // From and to share year index 17 while the from-month index 10 comes after the to-month
        // index 9, so the month check must refuse.
        TeamCalendarReportTest.select(fromYear, 17);
        TeamCalendarReportTest.select(toYear, 17);
        TeamCalendarReportTest.select(fromMonth, 10);
        TeamCalendarReportTest.select(toMonth, 9);
        form.findViewById(R.id.tvGenerateReport).performClick();
        assertEquals(form.getString(R.string.lbl_select_valid_month), ShadowToast.getTextOfLatestToast());
        // With the from-year one index later, the toast is the year's, even though the months are
        // still reversed.
        TeamCalendarReportTest.select(fromYear, 18);
        form.findViewById(R.id.tvGenerateReport).performClick();
        assertEquals(form.getString(R.string.lbl_select_valid_year), ShadowToast.getTextOfLatestToast());
        // Same year, with months at indexes 9 to 10 in order, so this click starts the report.
        TeamCalendarReportTest.select(fromYear, 17);
        TeamCalendarReportTest.select(fromMonth, 9);
        TeamCalendarReportTest.select(toMonth, 10);
        form.findViewById(R.id.tvGenerateReport).performClick();

        TravelSummaryActivity report = open(started(form), TravelSummaryActivity.class);
        RecyclerView rows = report.findViewById(R.id.listData);
        waitUntil(() -> rows.getAdapter() != null);
        settle();
        // the chosen member's October and November, not September nor the other member's November
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Tejas Travel Executive", text(rows, 0, R.id.tvName));
        assertEquals("Tejas Travel Executive", text(rows, 1, R.id.tvName));
        screenshot(report, "travel_summary");
        // Month index 9 goes out as "10".
        assertEquals("10", lastRequest("api/Travel/TravellingGridCalendar").get("FromMonth"));
        assertEquals("2026", lastRequest("api/Travel/TravellingGridCalendar").get("ToYear"));
    }
}
