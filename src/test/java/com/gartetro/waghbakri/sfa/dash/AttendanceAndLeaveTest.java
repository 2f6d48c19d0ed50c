/*
 * Robolectric tests of My attendance and My leave requests. The attendance test goes through day
 * start, break start, break end and day end. After each action, act waits for the request and the
 * reload to be recorded and for the next button to show. A second test checks
 * MyAttendanceFragment.attendanceStep without any UI, mapping which times are set to a step. The
 * leave test picks a date three days ahead in the date picker and checks the date sent and listed.
 */
package com.gartetro.waghbakri.sfa.dash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.fragments.MyAttendanceFragment;
import com.gartetro.waghbakri.sfa.fragments.MyLeaveRequestFragment;
import com.gartetro.waghbakri.sfa.pojo.UserDayStart;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Map;

/**
 * My attendance (day start, break, day end at the current position) and my leave requests.
 */
public class AttendanceAndLeaveTest extends SfaDashTestBase {

    private static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps the action button and waits until the attendance has reloaded with the given button shown. */
    private static void act(View root, int button, String path, int nextButton) {
        // The count is taken before the tap, so only requests caused by this action are counted.
        int before = server.requests.size();
        root.findViewById(button).performClick();
        // More than one new request is needed: the action itself and the attendance reload that
        // follows it.
        waitUntil(() -> server.requests.size() > before + 1 && shown(root, nextButton));
        assertTrue(path + " was sent", lastRequest(path) != null);
    }

    @Test
    public void companyExecutiveStartsTakesABreakAndEndsTheDay() {
        setPosition(18.5204, 73.8567);
        LandingPageActivity landing = loginAs("sfa.exec@example.com", "pass123");
        MyAttendanceFragment attendance = (MyAttendanceFragment) openDrawerItem(landing, R.id.myAttendance);
        View root = attendance.getView();
        // Before any action only day start is offered, and the empty-state text shows.
        waitUntil(() -> shown(root, R.id.btnDayStart));
        assertTrue(shown(root, R.id.tvNoDataFound));

        ((EditText) root.findViewById(R.id.edtRemarks)).setText("Market visit");
        act(root, R.id.btnDayStart, "api/ExecutiveAttendance/ExecutivePunchIn", R.id.btnBreakStart);
        Map<String, String> dayStart = lastRequest("api/ExecutiveAttendance/ExecutivePunchIn");
        assertEquals("18.5204", dayStart.get("Lat"));
        assertEquals("Market visit", dayStart.get("Remarks"));
        assertEquals("3", dayStart.get("UserID"));
        assertTrue(shown(root, R.id.btnDayEnd));
        // The displayed start time is the one the reloaded attendance returns, not the device
        // clock.
        assertEquals("09:30 AM", ((TextView) root.findViewById(R.id.tvDayStartValue)).getText().toString());

        act(root, R.id.btnBreakStart, "api/ExecutiveAttendance/ExecutiveLunchStart", R.id.btnBreakEnd);
        act(root, R.id.btnBreakEnd, "api/ExecutiveAttendance/ExecutiveLunchEnd", R.id.btnDayEnd);
        assertEquals("01:30 PM - 02:00 PM", ((TextView) root.findViewById(R.id.tvBreakValue)).getText().toString());
        // Day end is not driven through act, because no next button appears afterwards. The test
        // waits for the day end time instead.
        root.findViewById(R.id.btnDayEnd).performClick();
        waitUntil(() -> !((TextView) root.findViewById(R.id.tvDayEndValue)).getText().toString().isEmpty());
        assertEquals(View.GONE, root.findViewById(R.id.btnDayEnd).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.btnDayStart).getVisibility());
    }

    @Test
    public void attendanceStepsFollowTheTimesOfTheDay() {
        UserDayStart day = new UserDayStart();
        assertEquals(MyAttendanceFragment.STEP_DAY_START, MyAttendanceFragment.attendanceStep(null));
        // A day with no times set yields day start, the same as no day at all.
        assertEquals(MyAttendanceFragment.STEP_DAY_START, MyAttendanceFragment.attendanceStep(day));
        day.setDayStartTime("09:30 AM");
        assertEquals(MyAttendanceFragment.STEP_WORKING, MyAttendanceFragment.attendanceStep(day));
        day.setLunchTimeStart("01:30 PM");
        assertEquals(MyAttendanceFragment.STEP_ON_BREAK, MyAttendanceFragment.attendanceStep(day));
        // A lunch end of only a space still counts as unset, so the step stays on break.
        day.setLunchTimeEnd(" ");
        assertEquals(MyAttendanceFragment.STEP_ON_BREAK, MyAttendanceFragment.attendanceStep(day));
        day.setLunchTimeEnd("02:00 PM");
        assertEquals(MyAttendanceFragment.STEP_AFTER_BREAK, MyAttendanceFragment.attendanceStep(day));
        day.setDayEndTime("06:30 PM");
        assertEquals(MyAttendanceFragment.STEP_DAY_ENDED, MyAttendanceFragment.attendanceStep(day));
        day.setLunchTimeEnd(null);
        // Once a day end time is set the day counts as ended, even with the lunch end cleared.
        assertEquals(MyAttendanceFragment.STEP_DAY_ENDED, MyAttendanceFragment.attendanceStep(day));
    }

    @Test
    public void leaveRequestForADateIsSentAndListed() {
        LandingPageActivity landing = loginAs("sfa.exec@example.com", "pass123");
        MyLeaveRequestFragment leaves = (MyLeaveRequestFragment) openDrawerItem(landing, R.id.myLeaves);
        RecyclerView list = leaves.getView().findViewById(R.id.listData);
        waitForRows(list, 1);
        int before = list.getAdapter().getItemCount();

        leaves.getView().findViewById(R.id.fabAdd).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar leaveDay = Calendar.getInstance();
        leaveDay.add(Calendar.DAY_OF_MONTH, 3);
        // Calendar's month is zero-based, as DatePickerDialog.updateDate also expects, so it is
        // passed through unchanged.
        dialog.updateDate(leaveDay.get(Calendar.YEAR), leaveDay.get(Calendar.MONTH), leaveDay.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The adapter is checked for null first, because the list may be rebuilt while the save is
        // in flight.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == before + 1);

        // Formats the chosen day with the app's WBTea.sdf_date. The same text must appear both in
        // the request field and in the new row.
        String sent = WBTea.sdf_date.format(leaveDay.getTime());
        assertEquals(sent, lastRequest("api/LeaveRequest/Save").get("LeaveRequestDate"));
        assertEquals(sent, ((TextView) row(landing, list, before).findViewById(R.id.tvLeaveDateValue)).getText().toString());
    }
}
