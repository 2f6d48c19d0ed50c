/*
 * Covers the day-end screen against the test server. A started day is ended through the promoter
 * picker, the call counters' add buttons and a camera selfie, and the posted request and refreshed
 * list are checked. The second test builds the screen directly with from set to End on a training
 * day and picks the promoter from the dropdown. Both start from days posted by PromoterTestBase
 * helpers.
 */
package com.gartetro.waghbakri.promoter_tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.promoter_tracking.activities.CreateDayStartDayEndActivity;
import com.gartetro.waghbakri.promoter_tracking.activities.DayStartedListActivity;
import com.gartetro.waghbakri.promoter_tracking.fragments.DayEndFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** A supervisor ends a started day with its calls and a selfie, and the day ends show it. */
public class DayEndTest extends PromoterTestBase {

    @Test
    public void aStartedDayIsEndedWithItsCalls() throws Exception {
        // Promoter 12's started day is what the picker lists and what the PromoterID check
        // expects.
        dayStarted(12);
        LandingPageActivity landing = loginAs("promoter@example.com", "pass123");
        DayEndFragment list = open(landing, R.id.day_end_activity);
        list.getView().findViewById(R.id.fabAdd).performClick();
        Intent[] started = new Intent[1];
        CreateDayStartDayEndActivity end = startedForResult(landing, CreateDayStartDayEndActivity.class, started);

        end.findViewById(R.id.ibtnPromoter).performClick();
        pick(end, DayStartedListActivity.class, "Sneha Shah");
        // Each tap adds one to the total calls, so three taps give TotalCalls 3.
        for (int i = 0; i < 3; i++) {
            end.findViewById(R.id.ibtnAddTotalCalls).performClick();
        }
        // the productive calls count from their own empty field, not from the total's last value
        end.findViewById(R.id.ibtnAddProductiveCalls).performClick();
        end.findViewById(R.id.ibtnAddProductiveCalls).performClick();
        assertEquals("2", ((EditText) end.findViewById(R.id.edtProductiveCalls)).getText().toString());
        end.findViewById(R.id.ivSelfie).performClick();
        takePhoto(end);
        end.findViewById(R.id.tvSubmit).performClick();
        // The request is read only once the screen is finishing after its submit.
        waitUntil(end::isFinishing);

        Map<String, String> sent = lastRequest("api/DayEnd");
        assertEquals("12", sent.get("PromoterID"));
        assertEquals("3", sent.get("TotalCalls"));
        assertEquals("2", sent.get("ProductiveCalls"));
        // The location name comes from the geocoder shadow, which answers every position with the
        // one fixed address.
        assertEquals(ADDRESS, sent.get("LocationName"));
        // The selfie taken above is sent under a file name that begins with Selfie_.
        assertTrue(sent.get("Selfie").startsWith("Selfie_"));

        // Handing back the result refreshes the day-end list so the ended day's row can be found.
        answer(landing, started[0], end);
        RecyclerView rows = list.getView().findViewById(R.id.listData);
        waitUntil(() -> listShows(landing, rows, "Sneha Shah"));
    }

    @Test
    public void aDayStartedWithoutAStoreIsPickedFromTheDropdown() throws Exception {
        trainingDayStarted(13);
        loginAs("promoter@example.com", "pass123");
        // The from extra End is set on the intent the screen is built with, in place of the list's
        // own start.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateDayStartDayEndActivity.class).putExtra("from", "End");
        CreateDayStartDayEndActivity end = Robolectric.buildActivity(CreateDayStartDayEndActivity.class, intent).setup().get();
        loaded(end, R.id.edtPromoter);

        AutoCompleteTextView promoter = end.findViewById(R.id.edtPromoter);
        pickFirstSuggestion(end, promoter, "Kav");
        assertEquals("Kavya Joshi", promoter.getText().toString());
        // Picking the promoter also fills the agency from that promoter's training day.
        assertEquals("Harbor Agency", ((EditText) end.findViewById(R.id.edtAgency)).getText().toString());
    }
}
