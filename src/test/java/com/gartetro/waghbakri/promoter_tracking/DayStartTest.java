/*
 * Walks the full day start that one promoter records for another, from the day-start list to the
 * posted form and back. The list fragment's add button starts the create screen for a result. The
 * shared helpers then build that screen, answer the agency, promoter, store and camera pickers,
 * and hand the result back so that the list reloads and shows the new row.
 */
package com.gartetro.waghbakri.promoter_tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.promoter_tracking.activities.AgencyListActivity;
import com.gartetro.waghbakri.promoter_tracking.activities.CreateDayStartDayEndActivity;
import com.gartetro.waghbakri.promoter_tracking.activities.EmployeeListActivity;
import com.gartetro.waghbakri.promoter_tracking.activities.LocationListActivity;
import com.gartetro.waghbakri.promoter_tracking.fragments.DayStartFragment;

import org.junit.Test;

import java.util.Map;

/** A supervisor starts a promoter's working day, and today's day starts show it. */
public class DayStartTest extends PromoterTestBase {

    @Test
    public void aSupervisorStartsAPromotersDayWithSelfiePositionAndAddress() throws Exception {
        LandingPageActivity landing = loginAs("promoter@example.com", "pass123");
        DayStartFragment list = open(landing, R.id.day_start_activity);
        list.getView().findViewById(R.id.fabAdd).performClick();
        Intent[] started = new Intent[1];
        // started keeps the intent the list used, so that answer can return the screen's result
        // against it.
        CreateDayStartDayEndActivity start = startedForResult(landing, CreateDayStartDayEndActivity.class, started);
        Spinner dayType = start.findViewById(R.id.spnDayType);
        waitUntil(() -> dayType.getAdapter() != null && dayType.getAdapter().getCount() == 3);

        loaded(start, R.id.edtAgency, R.id.edtPromoter);
        // The agency is picked first because the store list only loads once an agency is chosen;
        // the wait on edtLocation covers that load.
        start.findViewById(R.id.ibtnAgency).performClick();
        pick(start, AgencyListActivity.class, "Sunrise Agency");
        loaded(start, R.id.edtLocation);
        start.findViewById(R.id.ibtnPromoter).performClick();
        pick(start, EmployeeListActivity.class, "Ravi Patel");
        start.findViewById(R.id.ibtnLocation).performClick();
        pick(start, LocationListActivity.class, "Fresh Bazaar");
        start.findViewById(R.id.ivSelfie).performClick();
        // Without the photo answer, the default working day would refuse the submit for lack of a
        // selfie.
        takePhoto(start);
        start.findViewById(R.id.tvSubmit).performClick();
        waitUntil(start::isFinishing);

        Map<String, String> sent = lastRequest("api/DayStart");
        assertEquals("1", sent.get("AgencyID"));
        assertEquals("11", sent.get("PromoterID"));
        assertEquals("2", sent.get("LocationID"));
        assertEquals("1", sent.get("DayTypeId"));
        // today() formats with the app's own date format, so the date matches only if the screen
        // used that format too.
        assertEquals(today(), sent.get("AttendanceDate"));
        assertEquals(String.valueOf(LAT), sent.get("Lat"));
        // Lat and LocationName come from the position and geocoder address that PromoterTestBase
        // installs, which shows the screen geocoded the GPS fix.
        assertEquals(ADDRESS, sent.get("LocationName"));
        // The assertion message is the selfie value itself, so a failure shows the name that was
        // actually sent.
        assertTrue(sent.get("Selfie"), sent.get("Selfie").startsWith("Selfie_"));

        // The list only reloads once the finished screen's result reaches it.
        answer(landing, started[0], start);
        RecyclerView rows = list.getView().findViewById(R.id.listData);
        waitUntil(() -> listShows(landing, rows, "Ravi Patel"));
        screenshot(landing, "promoter_day_start_list");
    }
}
