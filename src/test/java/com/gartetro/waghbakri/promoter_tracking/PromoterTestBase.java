package com.gartetro.waghbakri.promoter_tracking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.AppTestBase;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.promoter_tracking.activities.CreateDailySalesActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * What the promoter tracking tests share: a position for the location stand-in, an address for
 * the geocoder, the drawer, row taps, the pickers and the camera, and records posted straight to
 * the server stand-in for the days a test starts from.
 */
@Config(shadows = PromoterTestBase.AddressGeocoder.class)
public abstract class PromoterTestBase extends AppTestBase {

    static final double LAT = 23.0301, LNG = 72.5801;
    static final String ADDRESS = "14 Ashram Road, Ahmedabad";

    /** The geocoder finds one address for every position. */
    @Implements(Geocoder.class)
    public static class AddressGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.ENGLISH);
            address.setAddressLine(0, ADDRESS);
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            return Collections.singletonList(address);
        }
    }

    @Before
    public void setUpPosition() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(LAT);
        location.setLongitude(LNG);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    @After
    public void clearCaches() {
        // the app keeps its master lists in statics of the landing page for the whole process
        LandingPageActivity.mAgencies.clear();
        LandingPageActivity.mLocations.clear();
        LandingPageActivity.mPromoters.clear();
        LandingPageActivity.mDayTypes.clear();
        LandingPageActivity.allItemList.clear();
        LandingPageActivity.allGroupList.clear();
        LandingPageActivity.allVarietyList.clear();
        LandingPageActivity.mSelectedProducts.clear();
        CreateDailySalesActivity.cartOrder.clear();
        SessionManager.setStartLunchTime("");
        SessionManager.setEndLunchTime("");
        new Utils().clearSession();
        // a training day would be its promoter's first row in the day lists of later tests
        server.collection("attendance").removeIf(day -> day.has("DayTypeId") && "2".equals(day.get("DayTypeId").getAsString()));
    }

    static String today() {
        return WBTea.dateFormat.format(Calendar.getInstance().getTime());
    }

    /**
     * Waits until the screen's autocompletes have their lists: a picker opened before the screen's
     * own load has answered would share (and see emptied) the landing page's cached list.
     */
    static void loaded(Activity screen, int... autocompletes) {
        for (int id : autocompletes) {
            AutoCompleteTextView field = screen.findViewById(id);
            waitUntil(() -> field.getAdapter() != null);
        }
    }

    /** Taps a drawer entry and returns the fragment it shows. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T open(LandingPageActivity landing, int item) {
        ((NavigationView) landing.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(item, 0);
        idle(100);
        return (T) landing.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    /** Types into the autocomplete and taps the first row of its drop-down, as a finger would. */
    static void pickFirstSuggestion(Activity screen, AutoCompleteTextView field, String typed) {
        field.setText(typed);
        waitUntil(() -> field.getAdapter().getCount() > 0);
        layout(screen);
        field.showDropDown();
        idle(100);
        ListView rows = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        rows.performItemClick(rows.getChildAt(0), 0, 0);
    }

    /** Lays the activity's window out at a phone's size, so that rows have their places. */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        idle(50);
    }

    /** Waits for the list to show a row with a text holding rowText, and taps it as a finger would. */
    static void tapRow(Activity activity, RecyclerView list, String rowText) {
        waitUntil(() -> listShows(activity, list, rowText));
        View row = row(list, rowText);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x, y, 0));
        idle(50);
    }

    static View row(RecyclerView list, String rowText) {
        for (int i = 0; i < list.getChildCount(); i++) {
            for (String t : texts(list.getChildAt(i))) {
                if (t.contains(rowText)) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** The texts a view shows, its children's included. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Whether some row of the list shows the text, scrolling the list down to it. */
    static boolean listShows(Activity activity, RecyclerView list, String text) {
        layout(activity);
        for (int i = 0; row(list, text) == null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            layout(activity);
        }
        return row(list, text) != null;
    }

    /**
     * Opens the picker that the activity started for a result, taps the row holding the text, and
     * hands the picker's answer back, as Android does.
     */
    static <T extends Activity> T pick(Activity from, Class<T> picker, String rowText) {
        ShadowActivity.IntentForResult started = nextForResult(from, picker.getName());
        T screen = Robolectric.buildActivity(picker, started.intent).setup().get();
        tapRow(screen, screen.findViewById(R.id.listData), rowText);
        waitUntil(screen::isFinishing);
        shadowOf(from).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle(100);
        return screen;
    }

    /**
     * The next screen started for a result whose class (or action) is the given one; the screens
     * started before it (plain starts are listed too) are passed over.
     */
    static ShadowActivity.IntentForResult nextForResult(Activity from, String classOrAction) {
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(from).getNextStartedActivityForResult()) != null) {
            String name = next.intent.getComponent() != null ? next.intent.getComponent().getClassName() : next.intent.getAction();
            if (classOrAction.equals(name)) {
                return next;
            }
        }
        throw new AssertionError("expected " + classOrAction + " to be started");
    }

    /** Builds the activity that the given one started for a result; keeps the intent to answer it. */
    static <T extends Activity> T startedForResult(Activity from, Class<T> type, Intent[] started) {
        ShadowActivity.IntentForResult next = nextForResult(from, type.getName());
        started[0] = next.intent;
        T screen = Robolectric.buildActivity(type, next.intent).setup().get();
        idle(100);
        return screen;
    }

    /** Hands the finished screen's answer back to the activity that started it. */
    static void answer(Activity from, Intent started, Activity screen) {
        shadowOf(from).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle(100);
    }

    /** Answers the camera that the activity opened with a small photo. */
    static void takePhoto(Activity from) {
        ShadowActivity.IntentForResult started = nextForResult(from, android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        Intent data = new Intent();
        data.putExtra("data", Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        shadowOf(from).receiveResult(started.intent, Activity.RESULT_OK, data);
        idle(100);
    }

    /** Posts a form to the server stand-in, as the app would (for the records a test starts from). */
    static void post(String path, String... fields) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            body.append(body.length() > 0 ? "&" : "").append(URLEncoder.encode(fields[i], "UTF-8"))
                    .append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (c.getResponseCode() != 200) {
            throw new AssertionError(path + " answered " + c.getResponseCode());
        }
        c.getInputStream().close();
    }

    /** A promoter's day started today at one of agency 1's stores, as the day-start screen posts it. */
    static void dayStarted(int promoterId) throws Exception {
        post("api/DayStart", "AgencyID", "1", "PromoterID", String.valueOf(promoterId), "LocationID", "1",
                "AttendanceDate", today(), "Time", "09:00 AM", "MorningCode", "", "Remarks", "",
                "Lat", String.valueOf(LAT), "Lng", String.valueOf(LNG), "LocationName", ADDRESS, "DayTypeId", "1");
    }

    /** A day started without a store (a training day), so its row has no location or area name. */
    static void trainingDayStarted(int promoterId) throws Exception {
        post("api/DayStart", "AgencyID", "2", "PromoterID", String.valueOf(promoterId), "LocationID", "-1",
                "AttendanceDate", today(), "Time", "09:00 AM", "MorningCode", "", "Remarks", "",
                "Lat", String.valueOf(LAT), "Lng", String.valueOf(LNG), "LocationName", ADDRESS, "DayTypeId", "2");
    }

    /** The parameters of the last request the server stand-in received on the path. */
    static Map<String, String> lastRequest(String path) {
        for (int i = server.requests.size() - 1; i >= 0; i--) {
            if (server.requests.get(i).getKey().equals(path)) {
                return server.requests.get(i).getValue();
            }
        }
        throw new AssertionError("no request on " + path);
    }

    static int requestCount(String path) {
        int n = 0;
        for (Map.Entry<String, Map<String, String>> r : server.requests) {
            n += r.getKey().equals(path) ? 1 : 0;
        }
        return n;
    }
}
