/*
 * Helpers that the screen tests build on, all static and all working on Robolectric activities in
 * the test's own thread. When a screen starts another by intent, started() takes that intent from
 * the shadow and open() builds and sets up the new activity from it; pick() does the same for a
 * picker, taps a row and hands the picker's result back. Rows are found by laying the window out
 * at a phone size and scrolling, so that the adapter position has a view holder, and taps are real
 * down and up touch events at the row's centre. Network state, the GPS position and the recorded
 * request parameters are set or read through shadows and the server object from AppTestBase.
 */
package com.gartetro.waghbakri.sfa.dash;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.AppTestBase;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Map;

/**
 * What the dashboard, activity log, competitor, catalogue, attendance and leave tests share: the
 * distributor executive's login with its van location, drawer entries, rows tapped as a finger
 * taps them, started screens built, going offline, and the stand-in's requests.
 */
public abstract class SfaDashTestBase extends AppTestBase {

    /**
     * Logs in as the distributor executive, who first picks a van location (the first one offered)
     * in the login screen's dialog, and returns the landing page that follows.
     */
    protected static LandingPageActivity loginAsDistributorExecutive() {
        // Signing in as this user leads to a dialog for the van location before the landing page
        // appears.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtEmailOrMobile)).setText("sfa.dist@example.com");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("pass123");
        login.findViewById(R.id.btnSignIn).performClick();
        // The dialog may show before its spinner is filled, so the wait also asks for more than
        // one entry, which index 1 needs.
        waitUntil(() -> vanDialog() != null && ((Spinner) vanDialog().findViewById(R.id.spnCustomerLocation)).getCount() > 1);
        Dialog dialog = vanDialog();
        Spinner vans = dialog.findViewById(R.id.spnCustomerLocation);
        vans.setSelection(1);
        // The selection listener is also called by hand with position 1, so the dialog's handler
        // sees the choice before submit is tapped.
        vans.getOnItemSelectedListener().onItemSelected(vans, null, 1, 1);
        dialog.findViewById(R.id.tvSubmit).performClick();
        // Waiting on peek instead of getNextStartedActivity leaves the intent in place for
        // startNext to take. The wait ends only once the landing page is the next started screen.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null
                && LandingPageActivity.class.getName().equals(shadowOf(login).peekNextStartedActivity().getComponent().getClassName()));
        return startNext(login, LandingPageActivity.class);
    }

    /** The van location dialog while it shows, or null. */
    private static Dialog vanDialog() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The newest dialogs are checked first, and a dialog counts only if it is still showing
        // and holds the location spinner, so a dismissed dialog is passed over.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.spnCustomerLocation) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Picks the drawer entry as a tap on it does, and returns the fragment it shows. */
    protected static Fragment openDrawerItem(LandingPageActivity landing, int itemId) {
        NavigationView navigationView = landing.findViewById(R.id.navigationView);
        assertTrue("the drawer has the entry", navigationView.getMenu().findItem(itemId) != null);
        // performIdentifierAction runs the menu item's selection handling the way a tap does; the
        // idle lets the fragment change finish before the frame's fragment is read.
        navigationView.getMenu().performIdentifierAction(itemId, 0);
        idle(100);
        return landing.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    /** Lays the screen out as a phone does, so that list rows have their places. */
    protected static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Exact measure specs of 1080 by 1920 give the window a fixed phone size, so the
        // RecyclerView has room to lay out and place its rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Waits for the list to show at least the number of rows. */
    protected static void waitForRows(RecyclerView list, int rows) {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= rows);
    }

    /** Taps the row at the adapter position as a finger does (down, up). */
    protected static void tapRow(Activity activity, RecyclerView list, int position) {
        layout(activity);
        list.scrollToPosition(position);
        // The layout after scrolling places the row at that position, so that a bound view holder
        // is there when it is looked up.
        layout(activity);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertTrue("row " + position + " is shown", holder != null);
        // The centre of the row, in the list's own coordinates where the row's left and top are
        // measured, so the touch events land on that row.
        float x = holder.itemView.getLeft() + holder.itemView.getWidth() / 2f;
        float y = holder.itemView.getTop() + holder.itemView.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up share the down time and are 50 ms apart, which the list treats as a tap and
        // not a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
    }

    /** The view of the row at the adapter position, laid out. */
    protected static View row(Activity activity, RecyclerView list, int position) {
        layout(activity);
        list.scrollToPosition(position);
        layout(activity);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertTrue("row " + position + " is shown", holder != null);
        return holder.itemView;
    }

    /** The intent that the activity (or a fragment of it) started last, which must be of the type. */
    protected static Intent started(Activity from, Class<? extends Activity> type) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen can be taken only once, in the order it was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + type.getSimpleName() + ", got " + intent,
                intent != null && intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /** Builds and shows the screen that the activity started last. */
    protected static <T extends Activity> T open(Activity from, Class<T> type) {
        T next = Robolectric.buildActivity(type, started(from, type)).setup().get();
        idle(100);
        return next;
    }

    /**
     * Opens the picker that the screen started last, taps its row and hands its answer back to
     * the screen, as the system does when the picker finishes.
     */
    protected static void pick(Activity from, Class<? extends Activity> pickerType, int position) {
        Intent intent = started(from, pickerType);
        Activity picker = Robolectric.buildActivity(pickerType, intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.listData);
        // At least position + 1 rows must be loaded for a row at that position to exist.
        waitForRows(list, position + 1);
        tapRow(picker, list, position);
        // A picker that answers finishes itself; its result code and intent are then passed to the
        // caller's onActivityResult through receiveResult.
        assertTrue(pickerType.getSimpleName() + " answered", picker.isFinishing());
        shadowOf(from).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle(100);
    }

    /** Turns the GPS on and puts the device at the position. */
    protected static void setPosition(double latitude, double longitude) {
        // Enabling the GPS provider and setting its last known fix, stamped with the current time,
        // lets code that reads the last GPS location get this position.
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    protected static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how offline is shown; online means a connected Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The parameters of the last request to the path, or null. */
    protected static Map<String, String> lastRequest(String path) {
        // Every request is scanned and a later match replaces an earlier one, so the result is the
        // parameter map of the last request to the path.
        Map<String, String> found = null;
        for (Map.Entry<String, Map<String, String>> request : server.requests) {
            if (request.getKey().equals(path)) {
                found = request.getValue();
            }
        }
        return found;
    }
}
