/*
 * Drives the check-in screens of the SFA drawer under Robolectric as a logged-in executive. Each
 * test opens a fragment from the landing page, takes the intent that a tap starts and builds that
 * activity from it, then checks both what the screens show and the form fields of the requests
 * that the base class records. Lists, spinners and detail texts fill after setup returns, so the
 * tests poll with waitUntil before they read them. setPosition must run before the create form
 * starts, so that the form finds a GPS fix when it looks for its position.
 */
package com.gartetro.waghbakri.sfa.retailers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.custom.CustomMapView;
import com.gartetro.waghbakri.sfa.activities.CreateCheckInActivity;
import com.gartetro.waghbakri.sfa.activities.ViewCheckInDetailActivity;
import com.gartetro.waghbakri.sfa.activities.ViewMapActivity;
import com.gartetro.waghbakri.sfa.fragments.MyCheckInsFragment;
import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The check-in and no-activity lists of the SFA drawer, a new check-in with its type,
 * remarks and position, and one check-in's detail with its place on the map.
 */
public class MyCheckInsTest extends SfaRetailersTestBase {

    /**
     * Path of the save call. lastRequest and requestsSince look up requests by this path.
     */
    private static final String SAVE = "api/CheckIn/Save";

    /**
     * Uses the fragment's view, so it can only be called once the fragment has created its view;
     * before that getView() is null and this throws.
     */
    private static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.listData);
    }

    /**
     * Turns on the GPS provider of the shadow location manager and stores a last-known fix there,
     * so any later getLastKnownLocation(GPS_PROVIDER) returns these coordinates. The time is set
     * so the fix carries the current clock rather than zero.
     */
    private static void setPosition(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    @Test
    public void aNewCheckInIsPostedWithItsTypeRemarksAndPositionAndListed() {
        // The fix is stored before login and before the form is built; the validation test sets
        // none and gets the location-not-found toast instead.
        setPosition(18.52, 73.85);
        LandingPageActivity landing = loginAs("sfa.exec@example.com", "pass123");
        Fragment fragment = openDrawerItem(landing, R.id.myCheckIns);
        assertTrue(fragment instanceof MyCheckInsFragment);
        // At least two rows means the first load has finished, so the count read later is a
        // settled value.
        waitUntil(() -> list(fragment).getAdapter() != null && list(fragment).getAdapter().getItemCount() >= 2);

        fragment.getView().findViewById(R.id.fabAdd).performClick();
        // The shadow only records the start, so the create activity is built by hand from this
        // same intent; its IsCheckIn extra must be true here.
        Intent started = shadowOf(landing).getNextStartedActivity();
        assertTrue(started.getBooleanExtra("IsCheckIn", false));
        CreateCheckInActivity create = Robolectric.buildActivity(CreateCheckInActivity.class, started).setup().get();
        Spinner types = create.findViewById(R.id.spnCheckInType);
        // Both waits are needed: the four types load asynchronously, and an empty location text
        // means the form has not yet read the fix.
        waitUntil(() -> types.getAdapter() != null && types.getAdapter().getCount() == 4);
        waitUntil(() -> !((TextView) create.findViewById(R.id.tvLocationValue)).getText().toString().isEmpty());

        // Position 2 has to come out as type id "2" named "Market survey" in the posted fields
        // below.
        types.setSelection(2, false);
        ((EditText) create.findViewById(R.id.edtRemarks)).setText("Surveyed the tea shelf");
        submit(create);
        waitUntil(create::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        // Every posted value is a string; Lat and Lang are parsed and compared within 0.0001
        // instead of as text, so 18.52 passes however many digits the request carries.
        Map<String, String> posted = lastRequest(SAVE);
        assertEquals("2", posted.get("CheckInTypeId"));
        assertEquals("Market survey", posted.get("CheckInTypeName"));
        assertEquals("Surveyed the tea shelf", posted.get("Remarks"));
        assertEquals("true", posted.get("IsCheckIn"));
        assertEquals(18.52, Double.parseDouble(posted.get("Lat")), 0.0001);
        assertEquals(73.85, Double.parseDouble(posted.get("Lang")), 0.0001);

        // The count is taken before the result comes back, so the wait below needs exactly one new
        // row, for example 3 rows becoming 4.
        int before = list(fragment).getAdapter().getItemCount();
        shadowOf(landing).receiveResult(started, Activity.RESULT_OK, null);
        waitUntil(() -> list(fragment).getAdapter().getItemCount() == before + 1);

        // The new entry, made without a retailer, opens with its detail.
        ((EditText) fragment.getView().findViewById(R.id.edtSearch)).setText("survey");
        // Typing "survey" leaves two rows, and row 1 is taken to be the entry that was just saved.
        waitUntil(() -> list(fragment).getAdapter().getItemCount() == 2);
        tapRow(landing, list(fragment), 1);
        Intent detailIntent = shadowOf(landing).getNextStartedActivity();
        ViewCheckInDetailActivity detail = Robolectric.buildActivity(ViewCheckInDetailActivity.class, detailIntent).setup().get();
        TextView remarks = detail.findViewById(R.id.tvRemarksValue);
        // The detail loads after setup, so its remarks are compared only once they are no longer
        // empty.
        waitUntil(() -> !remarks.getText().toString().isEmpty());
        assertEquals("Surveyed the tea shelf", remarks.getText().toString());
    }

    @Test
    public void theCreateFormAsksForTypeRemarksAndPositionInTurn() {
        // IsCheckIn is false and no GPS fix is stored, so the third submit can only fail on the
        // position.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateCheckInActivity.class).putExtra("IsCheckIn", false);
        loginAs("sfa.exec@example.com", "pass123");
        CreateCheckInActivity create = Robolectric.buildActivity(CreateCheckInActivity.class, intent).setup().get();
        Spinner types = create.findViewById(R.id.spnCheckInType);
        waitUntil(() -> types.getAdapter() != null);
        // Counted after the types load, so the assertion at the end counts only save calls made by
        // the submits below.
        int before = server.requests.size();

        // Each submit corrects one more field, which shows the order of the checks: type first,
        // then remarks, then position. The type selection the form starts with counts as no type.
        submit(create);
        assertEquals(create.getString(R.string.lbl_please_select_check_in_type), ShadowToast.getTextOfLatestToast());
        types.setSelection(3, false);
        submit(create);
        assertEquals(create.getString(R.string.lbl_please_enter_remarks), ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.edtRemarks)).setText("Shop shut for a wedding");
        submit(create);
        assertEquals(create.getString(R.string.lbl_location_not_found), ShadowToast.getTextOfLatestToast());
        // The landing page may still be syncing its masters: only the form's own call counts.
        assertEquals(0, requestsSince(before, SAVE));
    }

    @Test
    public void theNoActivityEntryListsNoActivityAndACheckInOpensItsDetailAndMap() {
        LandingPageActivity landing = loginAs("sfa.exec@example.com", "pass123");
        Fragment noActivity = openDrawerItem(landing, R.id.noActivity);
        waitUntil(() -> list(noActivity).getAdapter() != null);
        // The no-activity list asks the list call with IsCheckIn "false", and its first row is
        // typed "Shop closed".
        assertEquals("false", lastRequest("api/CheckIn/List").get("IsCheckIn"));
        TextView type = list(noActivity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvCheckInType);
        assertEquals("Shop closed", type.getText().toString());

        Fragment checkIns = openDrawerItem(landing, R.id.myCheckIns);
        waitUntil(() -> list(checkIns).getAdapter() != null && list(checkIns).getAdapter().getItemCount() >= 2);
        ((EditText) checkIns.getView().findViewById(R.id.edtSearch)).setText("visit");
        // A range rather than an exact count: the filter on "visit" may leave one row or two, as
        // long as it leaves fewer than three.
        waitUntil(() -> list(checkIns).getAdapter().getItemCount() >= 1 && list(checkIns).getAdapter().getItemCount() < 3);
        tapRow(landing, list(checkIns), 0);
        Intent detailIntent = shadowOf(landing).getNextStartedActivity();
        assertEquals(ViewCheckInDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        // The detail activity needs the string extra checkInDetailId to load its entry.
        assertNotNull(detailIntent.getStringExtra("checkInDetailId"));

        ViewCheckInDetailActivity detail = Robolectric.buildActivity(ViewCheckInDetailActivity.class, detailIntent).setup().get();
        TextView remarks = detail.findViewById(R.id.tvRemarksValue);
        waitUntil(() -> !remarks.getText().toString().isEmpty());
        // The detail shows the address as its location, and the map screen receives the
        // coordinates as a double extra (18.5236 for latitude) along with the same address.
        assertEquals("3 FC Road, Pune", ((TextView) detail.findViewById(R.id.tvLocationValue)).getText().toString());
        detail.findViewById(R.id.tvViewOnMap).performClick();
        ViewMapActivity map = startNext(detail, ViewMapActivity.class);
        assertEquals(18.5236, map.getIntent().getDoubleExtra("latitude", 0), 0.0001);
        assertEquals("3 FC Road, Pune", ((TextView) map.findViewById(R.id.tvLocationValue)).getText().toString());
    }

    @Test
    public void backWithinASecondOfTheMapLeavesItsMapAlone() {
        LandingPageActivity landing = loginAs("sfa.exec@example.com", "pass123");
        Fragment checkIns = openDrawerItem(landing, R.id.myCheckIns);
        waitUntil(() -> list(checkIns).getAdapter() != null && list(checkIns).getAdapter().getItemCount() >= 1);
        tapRow(landing, list(checkIns), 0);
        ViewCheckInDetailActivity detail = Robolectric.buildActivity(ViewCheckInDetailActivity.class,
                shadowOf(landing).getNextStartedActivity()).setup().get();
        waitUntil(() -> !((TextView) detail.findViewById(R.id.tvRemarksValue)).getText().toString().isEmpty());
        detail.findViewById(R.id.tvViewOnMap).performClick();
        ActivityController<ViewMapActivity> controller = Robolectric.buildActivity(ViewMapActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup();
        // ivBack is tapped first, then the controller runs pause, stop and destroy as the system
        // would after the activity finishes.
        controller.get().findViewById(R.id.ivBack).performClick();
        controller.pause().stop().destroy();

        // Lets 1.1 seconds pass, more than the one second that the test's name speaks of, so any
        // work the map screen delayed by that long has had time to run.
        idle(1100);
        // A task queued after any map task runs after it: then that task's marker has been posted.
        AtomicBoolean queued = new AtomicBoolean();
        AsyncTask.execute(() -> queued.set(true));
        waitUntil(queued::get);
        // The map is fetched from the destroyed activity's own view, and it must hold no marker.
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        ((CustomMapView) controller.get().findViewById(R.id.mapLocation)).getMapAsync(map::set);
        waitUntil(() -> map.get() != null);
        assertEquals(0, map.get().getMarkers().size());
    }
}
