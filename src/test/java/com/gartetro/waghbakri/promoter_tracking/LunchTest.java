/*
 * Records lunch times both ways the lunch screen allows, posting to api/Lunch. A supervisor picks
 * a promoter from those whose day has started and sets the two times through time-picker dialogs.
 * A promoter stamps start and end through confirm dialogs, which set and then clear the session's
 * lunch start. Each test first posts a day start so that the promoter has a started day.
 */
package com.gartetro.waghbakri.promoter_tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.promoter_tracking.activities.CreateLunchTimeActivity;
import com.gartetro.waghbakri.promoter_tracking.activities.DayStartedListActivity;
import com.gartetro.waghbakri.promoter_tracking.fragments.LunchFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Lunch, recorded by a supervisor with picked times, or by a promoter with start and end. */
public class LunchTest extends PromoterTestBase {

    @Test
    public void aSupervisorRecordsAPromotersLunchTimes() throws Exception {
        // Without a day start for promoter 11, the day-started picker would have no row for them.
        dayStarted(11);
        LandingPageActivity landing = loginAs("promoter@example.com", "pass123");
        LunchFragment list = open(landing, R.id.lunch_time_activity);
        list.getView().findViewById(R.id.fabAdd).performClick();
        Intent[] started = new Intent[1];
        CreateLunchTimeActivity lunch = startedForResult(landing, CreateLunchTimeActivity.class, started);

        lunch.findViewById(R.id.ibtnPromoter).performClick();
        pick(lunch, DayStartedListActivity.class, "Ravi Patel");
        // 13:05 is shown in 12-hour form as "01:05 PM", and that same text is what gets posted.
        setTime(lunch, R.id.edtStart, 13, 5);
        setTime(lunch, R.id.edtEnd, 13, 40);
        assertEquals("01:05 PM", ((TextView) lunch.findViewById(R.id.edtStart)).getText().toString());
        lunch.findViewById(R.id.relSubmit).performClick();
        waitUntil(lunch::isFinishing);

        Map<String, String> sent = lastRequest("api/Lunch");
        assertEquals("11", sent.get("PromoterID"));
        assertEquals("01:05 PM", sent.get("LunchTimeStart"));
        assertEquals("01:40 PM", sent.get("LunchTimeEnd"));
        answer(landing, started[0], lunch);
        RecyclerView rows = list.getView().findViewById(R.id.listData);
        // The list shows the new lunch only after the finished screen's result has been handed
        // back.
        waitUntil(() -> listShows(landing, rows, "Ravi Patel"));
    }

    @Test
    public void aPromoterStampsTheStartAndEndOfTheirOwnLunch() throws Exception {
        // The day start is for promoter 2, the id this login posts as its own.
        dayStarted(2);
        LandingPageActivity landing = loginAs("ptadmin@example.com", "pass123");
        LunchFragment list = open(landing, R.id.lunch_time_activity);
        list.getView().findViewById(R.id.fabAdd).performClick();
        CreateLunchTimeActivity lunch = startedForResult(landing, CreateLunchTimeActivity.class, new Intent[1]);
        waitUntil(() -> "Amit Admin".equals(((TextView) lunch.findViewById(R.id.edtPromoter)).getText().toString()));

        lunch.findViewById(R.id.btnStart).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSubmit).performClick();
        // Confirming the start writes the lunch start into the session; while it is set, a
        // day-start submit is refused.
        assertFalse(SessionManager.getStartLunchTime().isEmpty());
        lunch.findViewById(R.id.btnEnd).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSubmit).performClick();
        lunch.findViewById(R.id.relSubmit).performClick();
        waitUntil(lunch::isFinishing);

        assertEquals("2", lastRequest("api/Lunch").get("PromoterID"));
        // A completed lunch leaves the session's start empty again, which lifts that block.
        assertEquals("", SessionManager.getStartLunchTime());
    }

    private static void setTime(CreateLunchTimeActivity lunch, int field, int hour, int minute) {
        lunch.findViewById(field).performClick();
        // The field's click is expected to have opened a TimePickerDialog; any other dialog makes
        // the casts below fail.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TimePickerDialog) dialog).updateTime(hour, minute);
        ((TimePickerDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The idle lets the time set callback write the field before the caller reads it.
        idle(50);
    }
}
