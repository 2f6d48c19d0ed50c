/*
 * Drives the activity-log screens end to end against the test server. A promoter's day is posted
 * first, the log screen is opened from the landing page's drawer, and each master field is filled
 * through its picker. Two camera photos are attached, then the submitted request, the refreshed
 * list and the view screen are checked. Every picker, camera and result hand-off goes through
 * PromoterTestBase helpers that wait for each screen's own asynchronous loads before the next tap.
 * The other tests cover a viewed log left before its delayed map request runs, and the promoter
 * dropdown on a training day.
 */
package com.gartetro.waghbakri.promoter_tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.custom.CustomMapView;
import com.gartetro.waghbakri.promoter_tracking.activities.AgencyListActivity;
import com.gartetro.waghbakri.promoter_tracking.activities.CreateActivityLogActivity;
import com.gartetro.waghbakri.promoter_tracking.activities.DayStartedListActivity;
import com.gartetro.waghbakri.promoter_tracking.activities.LocationListActivity;
import com.gartetro.waghbakri.promoter_tracking.activities.ViewActivityLogActivity;
import com.gartetro.waghbakri.promoter_tracking.fragments.ActivityLogFragment;
import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Map;

/** A field activity is logged with two photos, listed today, and viewed with its photos and map. */
public class ActivityLogTest extends PromoterTestBase {

    @Test
    public void anActivityIsLoggedWithPhotosAndViewed() throws Exception {
        // Promoter 11 gets a day started today at agency 1's location 1, which is what the
        // AgencyId, PromoterId and LocationID checks below expect.
        dayStarted(11);
        LandingPageActivity landing = loginAs("promoter@example.com", "pass123");
        ActivityLogFragment list = open(landing, R.id.activitylog);
        list.getView().findViewById(R.id.fabAdd).performClick();
        Intent[] started = new Intent[1];
        // The one-element array carries out the intent the log screen was started with, so
        // answer() can later hand its result back to the landing page.
        CreateActivityLogActivity log = startedForResult(landing, CreateActivityLogActivity.class, started);

        Spinner activity = log.findViewById(R.id.spnActivity);
        // The spinner fills asynchronously, so selecting waits for all four entries; position 2 is
        // what is later sent as ActivityID 2 and shown as Shelf Display.
        waitUntil(() -> activity.getAdapter() != null && activity.getAdapter().getCount() == 4);
        activity.setSelection(2);
        layout(log);
        // A picker opened before these autocompletes have their adapters would share, and could
        // empty, the landing page's cached list.
        loaded(log, R.id.edtAgency, R.id.edtPromoter);
        log.findViewById(R.id.ibtnAgency).performClick();
        pick(log, AgencyListActivity.class, "Sunrise Agency");
        // The location autocomplete is awaited only once an agency has been chosen, before its
        // picker is opened.
        loaded(log, R.id.edtLocation);
        log.findViewById(R.id.ibtnPromoter).performClick();
        pick(log, DayStartedListActivity.class, "Ravi Patel");
        log.findViewById(R.id.ibtnLocation).performClick();
        pick(log, LocationListActivity.class, "City Mart");
        ((EditText) log.findViewById(R.id.edtRemarks)).setText("Shelf set up near the billing counter");
        // Each pass opens the add-image chooser, takes its first choice and answers the camera
        // intent with a 64 by 64 bitmap; two passes give the two photos checked in the request and
        // the viewer.
        for (int i = 0; i < 2; i++) {
            log.findViewById(R.id.ibtnAddImage).performClick();
            ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            choices.performItemClick(null, 0, 0);
            takePhoto(log);
        }
        log.findViewById(R.id.tvSubmit).performClick();
        // The screen finishes only after its submit, so the request is read once it is finishing.
        waitUntil(log::isFinishing);

        // lastRequest scans the server's requests from the newest back, so this is the Add just
        // submitted.
        Map<String, String> sent = lastRequest("api/PromoterActivity/Add");
        assertEquals("2", sent.get("ActivityID"));
        assertEquals("1", sent.get("AgencyId"));
        assertEquals("11", sent.get("PromoterId"));
        assertEquals("1", sent.get("LocationID"));
        assertEquals(2, sent.get("").split(",").length);
        // Handing the finished screen's result back to the landing page is what makes the list
        // reload and show the new row.
        answer(landing, started[0], log);
        RecyclerView rows = list.getView().findViewById(R.id.listData);
        waitUntil(() -> listShows(landing, rows, "Ravi Patel"));

        // The row is tapped with real down and up touch events at its centre, so the list's own
        // touch handling opens the view screen.
        tapRow(landing, rows, "Ravi Patel");
        ViewActivityLogActivity view = startNext(landing, ViewActivityLogActivity.class);
        assertEquals("Shelf Display", ((TextView) view.findViewById(R.id.tvActivityValue)).getText().toString());
        RecyclerView photos = view.findViewById(R.id.rvPhoto);
        assertEquals(2, photos.getAdapter().getItemCount());
        // Layout gives the photo rows their positions; tapping the second one opens the viewer
        // with the whole list of two photos and from set to view.
        layout(view);
        photos.getChildAt(1).findViewById(R.id.layoutContent).performClick();
        Intent viewer = shadowOf(view).getNextStartedActivity();
        assertEquals("com.gartetro.waghbakri.activities.ViewPhotoActivity", viewer.getComponent().getClassName());
        assertEquals(2, ((ArrayList<?>) viewer.getSerializableExtra("photo")).size());
        assertEquals("view", viewer.getStringExtra("from"));

        // The view screen asks for its map after a delay, so the clock is advanced 1.5 s before
        // the map is fetched and its single marker checked at the logged longitude.
        idle(1500);
        GoogleMap[] map = new GoogleMap[1];
        ((CustomMapView) view.findViewById(R.id.mapActivityLog)).getMapAsync(m -> map[0] = m);
        waitUntil(() -> map[0] != null && map[0].getMarkers().size() == 1);
        assertTrue(map[0].getMarkers().get(0).getPosition().longitude == LNG);
    }

    @Test
    public void aLogLeftAtOnceGetsNoMapAfterwards() throws Exception {
        // The log is posted straight to the server for promoter 13, so the list shows its row
        // without going through the create screen.
        post("api/PromoterActivity/Add", "UserActivityDate", today(), "ActivityID", "3", "AgencyId", "2",
                "PromoterId", "13", "LocationID", "3", "LocationName", ADDRESS, "Remarks", "",
                "Lat", String.valueOf(LAT), "Lng", String.valueOf(LNG), "Time", "04:10 PM");
        LandingPageActivity landing = loginAs("promoter@example.com", "pass123");
        ActivityLogFragment list = open(landing, R.id.activitylog);
        tapRow(landing, list.getView().findViewById(R.id.listData), "Kavya Joshi");
        ViewActivityLogActivity view = startNext(landing, ViewActivityLogActivity.class);
        // Backing out at once leaves the screen finishing before its delayed map request runs.
        view.findViewById(R.id.ivBack).performClick();

        // the delayed map request of the screen left finds it finishing and adds no marker
        idle(1500);
        GoogleMap[] map = new GoogleMap[1];
        ((CustomMapView) view.findViewById(R.id.mapActivityLog)).getMapAsync(m -> map[0] = m);
        waitUntil(() -> map[0] != null);
        // The sleep and extra idle give a late marker callback time to run, so a count of zero
        // means none was added rather than none yet.
        Thread.sleep(300);
        idle(100);
        assertEquals(0, map[0].getMarkers().size());
    }

    @Test
    public void aPromoterOnATrainingDayIsPickedFromTheDropdown() throws Exception {
        // The training day is posted with location -1, so the promoter offered in the dropdown has
        // no store.
        trainingDayStarted(13);
        loginAs("promoter@example.com", "pass123");
        // The log screen is built directly rather than from the list, since only its promoter
        // dropdown is exercised.
        CreateActivityLogActivity log = Robolectric.buildActivity(CreateActivityLogActivity.class).setup().get();
        loaded(log, R.id.edtPromoter);

        AutoCompleteTextView promoter = log.findViewById(R.id.edtPromoter);
        // The typed prefix filters the suggestions; picking the first row also fills the agency
        // field from that promoter's day.
        pickFirstSuggestion(log, promoter, "Kav");
        assertEquals("Kavya Joshi", promoter.getText().toString());
        assertEquals("Harbor Agency", ((TextView) log.findViewById(R.id.edtAgency)).getText().toString());
    }
}
