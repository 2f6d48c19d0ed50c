/*
 * Drives the travel plan and note screens end to end under Robolectric as an executive who opens a
 * calendar day, fills the plan or note form and checks the fields of the SubmitTravelPlan request
 * that the submit sends. Each pick list is started by the day screen. A row is tapped in it, and
 * `pick` hands the result back to the day screen. The note tests open the saved note of 10
 * November 2026 and switch to the second tab, where the expense fragment lives; `openNoteExpenses`
 * prepares that state for the two tests on removing and editing other expenses. The request count
 * is read before each submit so that only requests sent after it are awaited.
 */
package com.gartetro.waghbakri.travel_management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.promoter_tracking.activities.StateListActivity;
import com.gartetro.waghbakri.travel_management.activities.CityListActivity;
import com.gartetro.waghbakri.travel_management.activities.DATypeListActivity;
import com.gartetro.waghbakri.travel_management.activities.ExpenseTypeListActivity;
import com.gartetro.waghbakri.travel_management.activities.MyTravelPlanCalendarActivity;
import com.gartetro.waghbakri.travel_management.activities.NewTravelPlanNoteActivity;
import com.gartetro.waghbakri.travel_management.fragments.MyTravelNotesFragment;
import com.gartetro.waghbakri.travel_management.fragments.MyTravelPlansFragment;
import com.gartetro.waghbakri.travel_management.fragments.PlanNoteExpenseDetailsFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Map;

/**
 * A day's plan added, edited and deleted from the own calendar with the state and city
 * pickers; a day's note with its expense tab (DA type, fare, kilometres, attachment, other
 * expense); and the DA type rule on the kilometres.
 */
public class PlanNoteTest extends TravelTestBase {

    /** Picks the row of a pick list started by the fragment and hands the pick back. */
    private static void pick(Activity host, Class<? extends Activity> listType, int row) {
        // The intent that the day screen last started is the request the pick list must answer, so
        // it is kept and the result is returned against that same intent.
        Intent startedWith = started(host);
        Activity list = open(startedWith, listType);
        // The rows come from the listData view of the started list, and `row` is zero-based, so
        // row 1 is the second entry.
        tapRow(list.findViewById(R.id.listData), row);
        // Handing the list's result back to `host` is how the form learns the pick; without it the
        // state, city or type field stays empty.
        returnResult(host, startedWith, list);
    }

    /**
     * Returns whichever fragment currently fills fragment_container, so a tab switch can be
     * checked by the fragment's type.
     */
    private static Fragment shown(NewTravelPlanNoteActivity day) {
        return day.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Opens the saved note of 10 November 2026 on its expense tab, its one other expense listed. */
    private NewTravelPlanNoteActivity openNoteExpenses() {
        // Logs in, finds the November 2026 row among the notes months and opens that month's
        // calendar.
        LandingPageActivity landing = loginAs("tm.exec@example.com", "pass123");
        MyTravelNotesFragment notes = (MyTravelNotesFragment) openDrawerItem(landing, R.id.my_travel_note);
        RecyclerView list = notes.getView().findViewById(R.id.listMyPlans);
        tapRow(list, MyTravelPlansTest.rowWithText(list, "November 2026"));
        MyTravelPlanCalendarActivity calendar = open(started(landing), MyTravelPlanCalendarActivity.class);
        // The grid fills asynchronously; the 10 November cell showing its entry means the month's
        // notes have loaded before the day is tapped.
        waitUntil(() -> "Pune - Kothrud".equals(dayText(calendar.findViewById(R.id.calendarView), 10, 11)));
        tapDay(calendar.findViewById(R.id.calendarView), 2026, 11, 10);
        NewTravelPlanNoteActivity day = open(started(calendar), NewTravelPlanNoteActivity.class);
        // One other expense is already saved with this note, so a count of 1 means the note's data
        // has arrived.
        waitUntil(() -> day.expenseTrans.size() == 1);
        ((TabLayout) day.findViewById(R.id.tabContainer)).getTabAt(1).select();
        // Selecting a tab swaps fragments through the main looper, and idling it runs the pending
        // transaction so the expense views exist.
        ShadowLooper.idleMainLooper();
        RecyclerView expenses = day.findViewById(R.id.listOtherExpense);
        // A RecyclerView creates its row views only during layout, and nothing lays it out here,
        // so it is measured and laid out at 1080 by 1920. Without this, the callers' lookups of
        // ivDelete or ivEdit inside the list find no row.
        expenses.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        expenses.layout(0, 0, 1080, 1920);
        return day;
    }

    @Test
    public void aDaysPlanIsAddedEditedAndDeleted() throws Exception {
        LandingPageActivity landing = loginAs("tm.exec@example.com", "pass123");
        MyTravelPlansFragment plans = (MyTravelPlansFragment) openDrawerItem(landing, R.id.my_travel_plan);
        plans.getView().findViewById(R.id.fabAddPlan).performClick();
        MyTravelPlanCalendarActivity calendar = open(started(landing), MyTravelPlanCalendarActivity.class);
        calendar.findViewById(R.id.tvNext).performClick();
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, 1);
        // Calendar.MONTH is zero-based, hence the +1. Adding one month also rolls the year, so in
        // December y becomes the next year and m becomes 1, matching the month that tvNext moved
        // to.
        int y = month.get(Calendar.YEAR), m = month.get(Calendar.MONTH) + 1;
        View grid = calendar.findViewById(R.id.calendarView);
        // Waits until day 12 of that month has loaded and is empty, so tapping it opens the add
        // path rather than edit.
        waitUntil(() -> "".equals(dayText(grid, 12, m)));

        // add
        tapDay(grid, y, m, 12);
        Intent startedWith = started(calendar);
        NewTravelPlanNoteActivity day = open(startedWith, NewTravelPlanNoteActivity.class);
        // The title shows the mode the day screen chose: an empty day opens as add plan.
        assertEquals(day.getString(R.string.lbl_add_plan), day.tvTitle.getText().toString());
        // The state picker can only offer rows once the state list has loaded.
        waitUntil(() -> day.stateList.size() > 0);
        ((TextView) day.findViewById(R.id.edtWorkWith)).setText("Self");
        day.findViewById(R.id.ivSearchState).performClick();
        // State row 0 comes back as Maharashtra, and the city list loads only after a state is
        // chosen, hence the wait below.
        pick(day, StateListActivity.class, 0);
        assertEquals("Maharashtra", ((TextView) day.findViewById(R.id.edtState)).getText().toString());
        waitUntil(() -> day.cityList != null && day.cityList.size() > 0);
        day.findViewById(R.id.ivSearchCity).performClick();
        // City row 1 is Nashik, which is sent below as CityID "2".
        pick(day, CityListActivity.class, 1);
        assertEquals("Nashik", day.selectedCityName);
        ((TextView) day.findViewById(R.id.edtArea)).setText("Panchavati");
        ((TextView) day.findViewById(R.id.edtRemarks)).setText("Market visit");
        screenshot(day, "travel_add_plan");
        // Counting the requests before the submit lets awaitRequest skip anything sent earlier.
        int before = server.requests.size();
        day.findViewById(R.id.tvSubmit).performClick();
        Map<String, String> add = awaitRequest("api/Travel/SubmitTravelPlan", before);
        assertEquals("1", add.get("RequestType"));
        // TravelDate is day-month-year with a two-digit month; for m = 3 and y = 2027 it is
        // "12-03-2027".
        assertEquals(String.format("12-%02d-%d", m, y), add.get("TravelDate"));
        assertEquals("2", add.get("CityID"));
        // Returning the day screen's result to the calendar makes the grid reload, and the new
        // area then shows in day 12's cell.
        returnResult(calendar, startedWith, day);
        waitUntil(() -> "Panchavati".equals(dayText(grid, 12, m)));

        // edit
        tapDay(grid, y, m, 12);
        startedWith = started(calendar);
        NewTravelPlanNoteActivity edit = open(startedWith, NewTravelPlanNoteActivity.class);
        // The same day now opens as edit plan, with the saved city loaded back into edtCity.
        assertEquals(edit.getString(R.string.lbl_edit_plan), edit.tvTitle.getText().toString());
        waitUntil(() -> "Nashik".equals(((TextView) edit.findViewById(R.id.edtCity)).getText().toString()));
        ((TextView) edit.findViewById(R.id.edtArea)).setText("Gangapur");
        before = server.requests.size();
        edit.findViewById(R.id.tvSubmit).performClick();
        Map<String, String> change = awaitRequest("api/Travel/SubmitTravelPlan", before);
        // The three steps send RequestType "1" for the add, "2" for the edit and "3" for the
        // delete.
        assertEquals("2", change.get("RequestType"));
        // The add request carried an empty TravelPlanID, while the edit names a numeric id above
        // 6, so the edit refers to an existing plan by id.
        assertEquals("", add.get("TravelPlanID"));
        assertTrue(Integer.parseInt(change.get("TravelPlanID")) > 6);
        returnResult(calendar, startedWith, edit);
        waitUntil(() -> "Gangapur".equals(dayText(grid, 12, m)));

        // delete
        tapDay(grid, y, m, 12);
        startedWith = started(calendar);
        NewTravelPlanNoteActivity delete = open(startedWith, NewTravelPlanNoteActivity.class);
        delete.findViewById(R.id.tvDelete).performClick();
        // Delete asks for confirmation first, and the request goes out only after tvSubmit in that
        // dialog, which is why the count is taken between the two clicks.
        before = server.requests.size();
        clickInDialog(R.id.tvSubmit);
        assertEquals("3", awaitRequest("api/Travel/SubmitTravelPlan", before).get("RequestType"));
        returnResult(calendar, startedWith, delete);
        // After the delete, day 12's cell is empty again.
        waitUntil(() -> "".equals(dayText(grid, 12, m)));
    }

    @Test
    public void aDaysNoteIsSavedWithItsExpenses() throws Exception {
        LandingPageActivity landing = loginAs("tm.exec@example.com", "pass123");
        MyTravelNotesFragment notes = (MyTravelNotesFragment) openDrawerItem(landing, R.id.my_travel_note);
        RecyclerView list = notes.getView().findViewById(R.id.listMyPlans);
        // The notes months list is searched by its text for the November 2026 row.
        tapRow(list, MyTravelPlansTest.rowWithText(list, "November 2026"));
        MyTravelPlanCalendarActivity calendar = open(started(landing), MyTravelPlanCalendarActivity.class);
        waitUntil(() -> "Pune - Kothrud".equals(dayText(calendar.findViewById(R.id.calendarView), 10, 11)));
        tapDay(calendar.findViewById(R.id.calendarView), 2026, 11, 10);
        Intent startedWith = started(calendar);
        NewTravelPlanNoteActivity day = open(startedWith, NewTravelPlanNoteActivity.class);
        // A day with a saved note opens as edit note, with its saved transport mode filled in.
        assertEquals(day.getString(R.string.lbl_edit_note), day.tvTitle.getText().toString());
        assertEquals("Road", ((TextView) day.findViewById(R.id.edtTransportMode)).getText().toString());

        ((TabLayout) day.findViewById(R.id.tabContainer)).getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        // The second tab holds the expense details fragment.
        assertTrue(shown(day) instanceof PlanNoteExpenseDetailsFragment);
        // The DA amount is not typed but shown from the saved DA type, and 250.0 shows once the DA
        // types have loaded.
        waitUntil(() -> day.daTypes.size() > 0 && "250.0".equals(((TextView) day.findViewById(R.id.tvDAAmountValue)).getText().toString()));
        ((TextView) day.findViewById(R.id.edtFareAmountValue)).setText("180");
        ((TextView) day.findViewById(R.id.edtTotalKMValue)).setText("42");
        // Half day is sent below as IsFullDay "false".
        day.findViewById(R.id.radioHalfDay).performClick();

        // DA and fare attachment, from the camera
        day.findViewById(R.id.ivDAAttachment).performClick();
        // The attachment icon shows a list dialog of sources, and item 0 starts the camera, as the
        // action check below confirms.
        ListView choices = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(null, 0, 0);
        Intent camera = started(day);
        Intent photo = new Intent();
        // A small bitmap under the "data" extra is returned as the camera's OK result, the form in
        // which ACTION_IMAGE_CAPTURE returns a thumbnail.
        photo.putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        shadowOf(day).receiveResult(camera, Activity.RESULT_OK, photo);
        // The photo is uploaded, and its name on the server, da_fare_1.jpg, is kept in
        // uploadedImages and later sent as TADaFiles.
        waitUntil(() -> day.uploadedImages.contains("da_fare_1.jpg"));
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        // another expense, its type from the pick list
        day.findViewById(R.id.fabAddExpense).performClick();
        // The latest dialog is the add-expense form, and its type picker can only list rows once
        // the expense types have loaded.
        Dialog expense = ShadowDialog.getLatestDialog();
        waitUntil(() -> day.otherExpenseTypes.size() > 0);
        expense.findViewById(R.id.ivSearchExpenseType).performClick();
        // Expense type row 1 is Lodging. It is sent as ExpenseTypeId "2" and read back by name
        // when the note is reopened.
        pick(day, ExpenseTypeListActivity.class, 1);
        ((TextView) expense.findViewById(R.id.edtAmountValue)).setText("300");
        expense.findViewById(R.id.tvSubmit).performClick();
        // The list now holds the saved expense plus the new one.
        assertEquals(2, day.expenseTrans.size());
        screenshot(day, "travel_note_expenses");

        int before = server.requests.size();
        day.findViewById(R.id.tvSubmit).performClick();
        Map<String, String> save = awaitRequest("api/Travel/SubmitTravelPlan", before);
        assertEquals("2", save.get("RequestType"));
        assertEquals("1", save.get("PlanType"));
        assertEquals("4", save.get("TravelPlanID"));
        // The typed "180" and "42" are sent as doubles, "180.0" and "42.0".
        assertEquals("180.0", save.get("FareAmount"));
        assertEquals("42.0", save.get("TotalKM"));
        assertEquals("false", save.get("IsFullDay"));
        assertEquals("250.0", save.get("DAAmount"));
        assertEquals("da_fare_1.jpg", save.get("TADaFiles"));
        assertTrue(save.get("OtherExpensesJSON").contains("\"ExpenseTypeId\":\"2\""));
        returnResult(calendar, startedWith, day);
        // A successful save leaves RESULT_OK on the day screen.
        assertEquals(Activity.RESULT_OK, shadowOf(day).getResultCode());

        // opened again, the note shows both other expenses as saved
        settle();
        // Pending work is settled first, so the reopened day screen reads the note as it was just
        // saved.
        tapDay(calendar.findViewById(R.id.calendarView), 2026, 11, 10);
        NewTravelPlanNoteActivity again = open(started(calendar), NewTravelPlanNoteActivity.class);
        // Both other expenses come back from the server, the new one second.
        waitUntil(() -> again.expenseTrans.size() == 2);
        assertEquals("Lodging", again.expenseTrans.get(1).getExpenseTypeName());
        assertEquals(300.0, again.expenseTrans.get(1).getExpenseAmount(), 0.001);
        ((TabLayout) again.findViewById(R.id.tabContainer)).getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        // The expense tab's list adapter shows the same two rows, and the fare field reloads as
        // saved.
        waitUntil(() -> ((RecyclerView) again.findViewById(R.id.listOtherExpense)).getAdapter().getItemCount() == 2);
        assertEquals("180.0", ((TextView) again.findViewById(R.id.edtFareAmountValue)).getText().toString());
    }

    @Test
    public void theKilometresAreAskedForOnlyForADaTypeOtherThanHQ() {
        LandingPageActivity landing = loginAs("tm.exec@example.com", "pass123");
        MyTravelNotesFragment notes = (MyTravelNotesFragment) openDrawerItem(landing, R.id.my_travel_note);
        // The add button on the notes fragment opens the calendar for a new note.
        notes.getView().findViewById(R.id.fabAddPlan).performClick();
        MyTravelPlanCalendarActivity calendar = open(started(landing), MyTravelPlanCalendarActivity.class);
        calendar.findViewById(R.id.tvNext).performClick();
        calendar.findViewById(R.id.tvNext).performClick();
        Calendar month = Calendar.getInstance();
        // Two months ahead matches the two tvNext clicks; for example, from November this gives
        // January of the next year, with month 0 reported as 1.
        month.add(Calendar.MONTH, 2);
        View grid = calendar.findViewById(R.id.calendarView);
        // Day 3 of that month must be empty, so the screen opens as add note.
        waitUntil(() -> "".equals(dayText(grid, 3, month.get(Calendar.MONTH) + 1)));
        tapDay(grid, month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1, 3);
        NewTravelPlanNoteActivity day = open(started(calendar), NewTravelPlanNoteActivity.class);
        assertEquals(day.getString(R.string.lbl_add_note), day.tvTitle.getText().toString());
        waitUntil(() -> day.stateList.size() > 0);
        ((TextView) day.findViewById(R.id.edtWorkWith)).setText("Self");
        day.findViewById(R.id.ivSearchState).performClick();
        pick(day, StateListActivity.class, 0);
        waitUntil(() -> day.cityList != null && day.cityList.size() > 0);
        day.findViewById(R.id.ivSearchCity).performClick();
        pick(day, CityListActivity.class, 0);
        ((TextView) day.findViewById(R.id.edtArea)).setText("Kothrud");

        ((TabLayout) day.findViewById(R.id.tabContainer)).getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        // Exactly two DA types are offered, and the test picks each of them in turn.
        waitUntil(() -> day.daTypes.size() == 2);
        View km = day.findViewById(R.id.layoutTotalKM);

        day.findViewById(R.id.ivSearchDAType).performClick();
        // DA type row 1, Out station, shows the kilometres row and a DA amount of 250.0.
        pick(day, DATypeListActivity.class, 1);
        assertEquals("Out station", ((TextView) day.findViewById(R.id.edtDAType)).getText().toString());
        assertEquals(View.VISIBLE, km.getVisibility());
        TextView daAmount = day.findViewById(R.id.tvDAAmountValue);
        waitUntil(() -> "250.0".equals(daAmount.getText().toString()));
        // The count is taken before the blocked submit, so any request that submit had sent would
        // be the one examined below and would fail its DA type check.
        int before = server.requests.size();
        day.findViewById(R.id.tvSubmit).performClick();
        // With the kilometres row shown and left empty, the submit is refused with a toast.
        assertEquals(day.getString(R.string.lbl_please_enter_total_km), ShadowToast.getTextOfLatestToast());

        day.findViewById(R.id.ivSearchDAType).performClick();
        // DA type row 0 hides the kilometres row and sets the DA amount to 150.0.
        pick(day, DATypeListActivity.class, 0);
        assertEquals(View.GONE, km.getVisibility());
        waitUntil(() -> "150.0".equals(daAmount.getText().toString()));
        day.findViewById(R.id.tvSubmit).performClick();
        Map<String, String> save = awaitRequest("api/Travel/SubmitTravelPlan", before);
        assertEquals("1", save.get("RequestType"));
        assertEquals("1", save.get("DATypeId"));
        assertEquals("150.0", save.get("DAAmount"));
        // With the kilometres row hidden, TotalKM is sent as 0.0.
        assertEquals("0.0", save.get("TotalKM"));
    }

    @Test
    public void removingAnExpenseKeepsTheFareTypedBefore() {
        NewTravelPlanNoteActivity day = openNoteExpenses();
        ((TextView) day.findViewById(R.id.edtFareAmountValue)).setText("180");
        // The laid-out list has one row, and its delete icon asks for confirmation, which the next
        // line accepts.
        day.findViewById(R.id.listOtherExpense).findViewById(R.id.ivDelete).performClick();
        clickInDialog(R.id.tvSubmit);
        assertEquals(0, day.expenseTrans.size());
        // The fare field comes back as 180.0 after the list changes, so the value typed before the
        // removal is carried into the rebuilt form rather than lost.
        assertEquals("180.0", ((TextView) day.findViewById(R.id.edtFareAmountValue)).getText().toString());
    }

    @Test
    public void anEditLeftUnsavedLendsNothingToTheNextExpense() {
        NewTravelPlanNoteActivity day = openNoteExpenses();
        day.findViewById(R.id.listOtherExpense).findViewById(R.id.ivEdit).performClick();
        // The first dialog is accepted and the next is cancelled, so the edit of the saved expense
        // ends without saving.
        clickInDialog(R.id.tvSubmit);
        clickInDialog(R.id.tvCancel);
        ((TextView) day.findViewById(R.id.edtAmountValue)).setText("50");
        // Only an amount is typed into the inline add fields before tapping add; no expense type
        // has been chosen in them.
        day.findViewById(R.id.tvAddOtherExpense).performClick();
        // The add is refused for want of a type, so the cancelled edit's type was not carried
        // over, and the list still holds only the saved expense.
        assertEquals("Please select expense type", ShadowToast.getTextOfLatestToast());
        assertEquals(1, day.expenseTrans.size());
    }
}
