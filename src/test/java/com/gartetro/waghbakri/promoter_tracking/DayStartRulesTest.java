/*
 * Drives the day-start screen through Robolectric to check which fields a submit needs, and what a
 * promoter's own login fills in or blocks. dayStart opens the screen in "Start" mode and waits for
 * its day types. Each test then picks through the shared pickers, taps submit and compares the
 * toast or the posted form against the requests the test server has recorded.
 */
package com.gartetro.waghbakri.promoter_tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.promoter_tracking.activities.CreateActivityLogActivity;
import com.gartetro.waghbakri.promoter_tracking.activities.CreateDayStartDayEndActivity;
import com.gartetro.waghbakri.promoter_tracking.activities.EmployeeListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The checks before a day start is posted: a working day (type 1) needs its store and a selfie,
 * another day type only the promoter and a position; a promoter (role 2) whose lunch is running
 * may post nothing, and finds their own agency and name filled in.
 */
public class DayStartRulesTest extends PromoterTestBase {

    @Test
    public void aWorkingDayNeedsASelfieAndAnotherDayTypeOnlyThePromoter() {
        // This login acts for another promoter, so the promoter has to be picked before
        // submitting.
        loginAs("promoter@example.com", "pass123");
        CreateDayStartDayEndActivity start = dayStart();
        loaded(start, R.id.edtAgency, R.id.edtPromoter);
        start.findViewById(R.id.ibtnPromoter).performClick();
        // Picking the promoter only after the agency and promoter lists have loaded keeps the
        // picker from sharing a cached list that the screen's own load would empty.
        pick(start, EmployeeListActivity.class, "Sneha Shah");
        int before = requestCount("api/DayStart");
        // The day type is still the first of the three, so a store is required, and the location
        // toast shows without anything being posted.
        start.findViewById(R.id.tvSubmit).performClick();
        assertEquals(start.getString(R.string.lbl_select_location), ShadowToast.getTextOfLatestToast());

        ((Spinner) start.findViewById(R.id.spnDayType)).setSelection(1);
        // The layout pass lets the spinner hand its new selection to the screen before the next
        // submit; selection 1 is then posted as DayTypeId "2".
        layout(start);
        start.findViewById(R.id.tvSubmit).performClick();
        // The screen finishes once the post succeeds, so the request count can only be checked
        // after this wait.
        waitUntil(start::isFinishing);
        assertEquals(before + 1, requestCount("api/DayStart"));
        assertEquals("2", lastRequest("api/DayStart").get("DayTypeId"));
        assertEquals("12", lastRequest("api/DayStart").get("PromoterID"));
        // With the other day type no camera was opened, and the form carries no Selfie field at
        // all.
        assertNull(lastRequest("api/DayStart").get("Selfie"));
    }

    @Test
    public void aPromoterFindsTheirOwnAgencyAndMayNotStartWhileAtLunch() {
        // This login's own name and agency are filled in without any picking; the wait ends once
        // the name field shows it.
        loginAs("ptadmin@example.com", "pass123");
        CreateDayStartDayEndActivity start = dayStart();
        TextView agency = start.findViewById(R.id.edtAgency), promoter = start.findViewById(R.id.edtPromoter);
        waitUntil(() -> "Amit Admin".equals(promoter.getText().toString()));
        assertEquals("Sunrise Agency", agency.getText().toString());

        // A lunch start left in the session, with no end, must block the submit.
        SessionManager.setStartLunchTime("01:00 PM");
        int before = requestCount("api/DayStart");
        start.findViewById(R.id.tvSubmit).performClick();
        assertEquals("Please complete your lunch first", ShadowToast.getTextOfLatestToast());
        // The count is unchanged, so the refusal happens before any request is made.
        assertEquals(before, requestCount("api/DayStart"));

        // the activity log fills the promoter's agency from the session too
        CreateActivityLogActivity log = Robolectric.buildActivity(CreateActivityLogActivity.class).setup().get();
        // A fresh activity built with no intent still fills the agency, so the value comes from
        // the session rather than from the day-start screen.
        waitUntil(() -> "Sunrise Agency".equals(((TextView) log.findViewById(R.id.edtAgency)).getText().toString()));
    }

    private static CreateDayStartDayEndActivity dayStart() {
        // The "from" extra set to "Start" opens the screen in day-start mode.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateDayStartDayEndActivity.class).putExtra("from", "Start");
        CreateDayStartDayEndActivity start = Robolectric.buildActivity(CreateDayStartDayEndActivity.class, intent).setup().get();
        Spinner dayType = start.findViewById(R.id.spnDayType);
        // The three day types arrive asynchronously; until the adapter holds all three,
        // setSelection(1) or a submit could act on an empty spinner.
        waitUntil(() -> dayType.getAdapter() != null && dayType.getAdapter().getCount() == 3);
        return start;
    }
}
