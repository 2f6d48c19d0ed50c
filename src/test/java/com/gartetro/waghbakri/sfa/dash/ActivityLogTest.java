/*
 * Robolectric tests of My activity log, opened through the drawer. The first test taps the first
 * entry and checks the detail screen's request, fields, photo count and map marker. The second
 * test submits the create form again and again, checking each validation toast in order, attaches
 * a camera photo and checks the fields sent. It then hands the form's result back to the landing
 * page so the list reloads, and opens the new entry. SfaDashTestBase helpers do the driving and
 * expose the recorded requests.
 */
package com.gartetro.waghbakri.sfa.dash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.custom.CustomMapView;
import com.gartetro.waghbakri.sfa.activities.BeatListActivity;
import com.gartetro.waghbakri.sfa.activities.CreateActivityLogActivity;
import com.gartetro.waghbakri.sfa.activities.DistributorExecutiveListActivity;
import com.gartetro.waghbakri.sfa.activities.DistributorListActivity;
import com.gartetro.waghbakri.sfa.activities.RetailerListActivity;
import com.gartetro.waghbakri.sfa.activities.ViewActivityLogActivity;
import com.gartetro.waghbakri.sfa.fragments.MyActivityLogFragment;
import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * My activity log, its entries and one entry's detail.
 */
public class ActivityLogTest extends SfaDashTestBase {

    /**
     * Reads the text of a TextView found by id under the given root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void anEntryOfTheListOpensWithItsPlaceAndPhotos() throws Exception {
        LandingPageActivity landing = loginAs("sfa.exec@example.com", "pass123");
        MyActivityLogFragment log = (MyActivityLogFragment) openDrawerItem(landing, R.id.myActivityLog);
        RecyclerView list = log.getView().findViewById(R.id.listData);
        // The list loads asynchronously, so the test waits for two rows before it reads the first.
        waitForRows(list, 2);
        assertEquals("Mahalaxmi Stores", text(row(landing, list, 0), R.id.tvName));
        screenshot(landing, "sfa_activity_log");

        tapRow(landing, list, 0);
        ViewActivityLogActivity entry = open(landing, ViewActivityLogActivity.class);
        View root = entry.getWindow().getDecorView();
        // The scroll view becomes visible once the entry's details have loaded, so fields are read
        // only after that.
        waitUntil(() -> root.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        // The detail request must carry the id of the entry tapped, "1".
        assertEquals("1", lastRequest("api/Activity/UserActivityGetDetails").get("UserActivityID"));
        assertEquals("Product Sampling", text(root, R.id.tvActivityValue));
        assertEquals("Mahalaxmi Stores", text(root, R.id.tvRetailerValue));
        assertEquals("PUN-01", text(root, R.id.tvBeatValue));
        assertEquals(2, ((RecyclerView) root.findViewById(R.id.rvPhoto)).getAdapter().getItemCount());

        AtomicReference<GoogleMap> map = new AtomicReference<>();
        ((CustomMapView) root.findViewById(R.id.mapActivityLog)).getMapAsync(map::set);
        waitUntil(() -> map.get() != null);
        assertEquals(1, map.get().getMarkers().size());
        // Only the marker's latitude is checked, against a lower bound of 18.5.
        assertTrue(map.get().getMarkers().get(0).getPosition().latitude > 18.5);
        screenshot(entry, "sfa_activity_log_entry");
    }

    /** Submits the form and returns the toast it shows (a second tap within a second is ignored). */
    private static String submit(CreateActivityLogActivity form) {
        // Clears earlier toasts, so a submit that shows none is not credited with an older
        // message.
        ShadowToast.reset();
        // Waits past the one-second guard, so this tap is not dropped as a repeat of the previous
        // submit.
        idle(1000);
        form.findViewById(R.id.btnSubmit).performClick();
        idle(100);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void anActivityIsLoggedWithItsPlaceAndPhotoAndViewedFromTheList() {
        // Set before login, so the position reaches the form and is sent as Lat "18.5204".
        setPosition(18.5204, 73.8567);
        LandingPageActivity landing = loginAs("sfa.exec@example.com", "pass123");
        MyActivityLogFragment log = (MyActivityLogFragment) openDrawerItem(landing, R.id.myActivityLog);
        RecyclerView list = log.getView().findViewById(R.id.listData);
        waitForRows(list, 2);
        int before = list.getAdapter().getItemCount();

        log.getView().findViewById(R.id.fabAdd).performClick();
        // Keeps the create intent, because the landing page needs it again to receive the form's
        // result.
        Intent create = started(landing, CreateActivityLogActivity.class);
        CreateActivityLogActivity form = Robolectric.buildActivity(CreateActivityLogActivity.class, create).setup().get();
        Spinner type = form.findViewById(R.id.spnActivityType);
        // Waits until the activity types have loaded: more than one entry must be present before
        // index 1 can be selected.
        waitUntil(() -> type.getAdapter() != null && type.getAdapter().getCount() > 1);

        // The form's checks, in their order: each names the first thing missing.
        assertEquals(form.getString(R.string.lbl_please_select_activity_type), submit(form));
        type.setSelection(1);
        // Layout and a short idle let the spinner's selection reach the form before the next
        // submit.
        layout(form);
        idle(100);
        assertEquals(form.getString(R.string.lbl_please_select_distributor), submit(form));
        form.findViewById(R.id.ivSearchDistributor).performClick();
        pick(form, DistributorListActivity.class, 0);
        assertEquals(form.getString(R.string.lbl_please_select_distributor_sales_executive), submit(form));
        form.findViewById(R.id.ivSearchDistributorSalesExecutive).performClick();
        pick(form, DistributorExecutiveListActivity.class, 0);
        assertEquals(form.getString(R.string.lbl_please_select_beat), submit(form));
        form.findViewById(R.id.ivSearchBeat).performClick();
        pick(form, BeatListActivity.class, 0);
        assertEquals(form.getString(R.string.lbl_please_select_retailer), submit(form));
        form.findViewById(R.id.ivSearchRetailer).performClick();
        pick(form, RetailerListActivity.class, 0);
        ((EditText) form.findViewById(R.id.edtRemarks)).setText("New pack placed at the counter");

        // A photo from the camera, shown in the form's strip.
        form.findViewById(R.id.ivActivityLogImages).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(form).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Answers the camera intent with a 64x64 bitmap in the "data" extra, as a thumbnail result
        // would come back.
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)));
        idle(100);
        layout(form);
        // The strip is laid out again first, so its child count reflects the new photo.
        assertEquals(1, ((RecyclerView) form.findViewById(R.id.listImages)).getChildCount());

        // The last failed submit was less than a second ago, so the test waits past the repeat
        // guard before the final tap.
        idle(1000);
        form.findViewById(R.id.btnSubmit).performClick();
        // The form finishes itself after a successful save, and its result code must be RESULT_OK.
        waitUntil(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        Map<String, String> sent = lastRequest("api/Activity/Add");
        assertEquals("1", sent.get("ActivityID"));
        assertEquals("101", sent.get("DistributorId"));
        assertEquals("18.5204", sent.get("Lat"));
        assertEquals(form.getString(R.string.lbl_mobile), sent.get("CallFrom"));
        assertEquals("true", sent.get("HasImage"));
        // The field with the empty key holds the photo's file name, in the form IMG_, eight
        // digits, _, six digits, .jpg. The value is also the failure message, so a mismatch shows
        // it.
        assertTrue(sent.get(""), sent.get("").matches("IMG_\\d{8}_\\d{6}\\.jpg"));

        // Delivers the form's result as the system would, and the landing page reloads the list,
        // which must then have one more row.
        shadowOf(landing).receiveResult(create, Activity.RESULT_OK, null);
        waitUntil(() -> list.getAdapter().getItemCount() == before + 1);

        // The new entry's view shows its photo.
        tapRow(landing, list, before);
        ViewActivityLogActivity entry = open(landing, ViewActivityLogActivity.class);
        View root = entry.getWindow().getDecorView();
        waitUntil(() -> root.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        assertEquals("New pack placed at the counter", text(root, R.id.tvActivityLogRemarksValue));
        assertEquals(1, ((RecyclerView) root.findViewById(R.id.rvPhoto)).getAdapter().getItemCount());
    }
}
