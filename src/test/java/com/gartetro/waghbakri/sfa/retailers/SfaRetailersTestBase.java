/*
 * Shared helpers for Robolectric tests of the retailer screens. They drive the real login, drawer,
 * list rows and picker activities through views and touch events, and read back what the base
 * class's `server` recorded. A test usually calls loginDistributorExecutive first, then
 * openDrawerItem to get a fragment, then tapRow or pick on its lists. Both tapRow and pick call
 * layout first, so that RecyclerView rows have bounds before a touch is aimed at them. setOnline
 * swaps the ConnectivityManager's active network so that screens take their offline paths, and
 * lastRequest, requestsSince and record query the server's request log and collections.
 */
package com.gartetro.waghbakri.sfa.retailers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.AppTestBase;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Map;

/**
 * What the retailer, beat plan and check-in tests share: opening a drawer entry, tapping a list row
 * as a finger does, picking from a picker screen, going offline and back, and the stand-in's
 * requests and records.
 */
public abstract class SfaRetailersTestBase extends AppTestBase {

    /**
     * Logs the distributor executive in through the login screen, picking the first van in the
     * dialog (its row 0 is the prompt) that the login shows, and returns the landing page.
     */
    protected static LandingPageActivity loginDistributorExecutive() {
        // The default account for tests that do not care which distributor executive logs in.
        return loginDistributorExecutive("sfa.dist@example.com");
    }

    /** As loginDistributorExecutive(), as the given distributor executive. */
    protected static LandingPageActivity loginDistributorExecutive(String user) {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the fields are filled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtEmailOrMobile)).setText(user);
        ((EditText) login.findViewById(R.id.edtPassword)).setText("pass123");
        // The sign-in answers asynchronously, and the van dialog appears only after it, hence the
        // wait that follows.
        login.findViewById(R.id.btnSignIn).performClick();
        // The wait needs more than one entry because position 0 is the prompt, so a count of 1
        // means the vans have not loaded yet.
        waitUntil(() -> vanDialog() != null && ((Spinner) vanDialog().findViewById(R.id.spnCustomerLocation)).getCount() > 1);
        Dialog vanDialog = vanDialog();
        Spinner vans = vanDialog.findViewById(R.id.spnCustomerLocation);
        vans.setSelection(1);
        // The listener is called directly so the dialog records the van at once, rather than when
        // the spinner reports the selection on a later layout pass.
        vans.getOnItemSelectedListener().onItemSelected(vans, null, 1, 1);
        vanDialog.findViewById(R.id.tvSubmit).performClick();
        // peekNextStartedActivity leaves the intent in place, so startNext can still take it.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return startNext(login, LandingPageActivity.class);
    }

    /** The van choice dialog of the login, once shown. */
    private static Dialog vanDialog() {
        // Scans every dialog shown so far and keeps only one that is still showing and holds the
        // van spinner, so dismissed or unrelated dialogs are skipped. It returns null until that
        // dialog appears, which the waitUntil condition relies on.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.spnCustomerLocation) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** Opens the drawer entry as a tap on it does, and returns the fragment it shows. */
    protected static Fragment openDrawerItem(LandingPageActivity landing, int itemId) {
        NavigationView navigationView = landing.findViewById(R.id.navigationView);
        // performIdentifierAction runs the same menu callback a tap would, so the landing page's
        // own listener swaps the fragment.
        navigationView.getMenu().performIdentifierAction(itemId, 0);
        // The fragment transaction is committed asynchronously, and idling lets it run before
        // frameLayout is read; otherwise the previous fragment would come back.
        idle(100);
        return landing.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    /** Taps the screen's submit button, a second after any earlier tap (it ignores double taps). */
    protected static void submit(Activity activity) {
        // 1100 ms rather than exactly 1000 leaves a margin, so that a tap right at the boundary is
        // not dropped.
        idle(1100);
        activity.findViewById(R.id.btnSubmit).performClick();
    }

    /** Lays the screen out as a phone does, so that list rows have their places. */
    protected static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force a 1080×1920 window whatever the content asks for, so the
        // RecyclerView binds holders for the rows that fit and gives them real bounds; without
        // this, views stay zero-sized and no holder is found.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * Taps the row at the adapter position (it must be on screen), a moment after any earlier tap
     * so that the two are not taken for a double tap.
     */
    protected static void tapRow(Activity activity, RecyclerView list, int position) {
        idle(400);
        // Layout runs again on every tap because an earlier tap or scroll may have changed what
        // the list shows.
        layout(activity);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertTrue("row " + position + " is shown", holder != null);
        // Aims at the row's centre in the list's own coordinates, since getLeft and getTop are
        // relative to the parent RecyclerView; for example, a full-width row at top 200 with
        // height 100 is hit at (540, 250).
        float x = holder.itemView.getLeft() + holder.itemView.getWidth() / 2f;
        float y = holder.itemView.getTop() + holder.itemView.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A real DOWN and UP pair is dispatched instead of performClick, so handlers on the list's
        // touch stream see the tap as well as the row's click listener; the UP comes 50 ms later,
        // well inside a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the posted click and whatever it starts run before the caller checks the result.
        idle(100);
    }

    /**
     * Opens the picker that the screen started last, taps its row and hands its answer back to
     * the screen, as the system does when the picker finishes.
     */
    protected static <T extends Activity> T pick(Activity from, Class<T> pickerType, int row) {
        return pick(from, pickerType, row, null);
    }

    /** As pick, tapping the row whose name (tvName) is the given text. */
    protected static <T extends Activity> T pick(Activity from, Class<T> pickerType, String name) {
        return pick(from, pickerType, -1, name);
    }

    private static <T extends Activity> T pick(Activity from, Class<T> pickerType, int position, String name) {
        // getNextStartedActivity consumes the intent, so successive picks take the screen's starts
        // in order.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + pickerType.getSimpleName() + ", got " + started,
                started != null && pickerType.getName().equals(started.getComponent().getClassName()));
        // The picker is built from the very intent the screen sent, so its extras reach it.
        T picker = Robolectric.buildActivity(pickerType, started).setup().get();
        RecyclerView list = picker.findViewById(R.id.listData);
        // For a lookup by name the position is -1, and Math.max turns the wait into "at least one
        // row"; for position 3 it waits for at least 4 rows.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > Math.max(position, 0));
        int row = position;
        // The name search scrolls each position into view and lays the picker out so that a holder
        // exists, then compares tvName; the loop stops at the first match because row is no longer
        // negative.
        for (int i = 0; row < 0 && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            layout(picker);
            TextView text = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvName);
            if (name.equals(text.getText().toString())) {
                row = i;
            }
        }
        assertTrue("no row " + name, row >= 0);
        // The chosen row is scrolled on screen because tapRow asserts that a holder exists at that
        // position.
        list.scrollToPosition(row);
        tapRow(picker, list, row);
        assertTrue(picker.isFinishing());
        // receiveResult delivers the picker's code and intent to the screen's onActivityResult, as
        // the system does when an activity finishes.
        shadowOf(from).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle(100);
        return picker;
    }

    protected static void setOnline(boolean online) {
        // A null active network is how ConnectivityManager reports no connection, so connectivity
        // checks see the device as offline; online installs a connected Wi-Fi NetworkInfo.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The parameters of the last request to the path, or null. */
    protected static Map<String, String> lastRequest(String path) {
        Map<String, String> found = null;
        // found is overwritten while the log is walked in order, so the last matching entry wins.
        for (Map.Entry<String, Map<String, String>> request : server.requests) {
            if (request.getKey().equals(path)) {
                found = request.getValue();
            }
        }
        return found;
    }

    /** How many requests to the path the stand-in got from the given request on. */
    protected static long requestsSince(int from, String path) {
        // from is an index into server.requests, usually its size taken before an action; from 5
        // on a log of 8 counts only entries 5 to 7, and an index past the size throws from
        // subList.
        return server.requests.subList(from, server.requests.size()).stream().filter(r -> r.getKey().equals(path)).count();
    }

    /** The stand-in's record of the collection whose field has the value, or null. */
    protected static JsonObject record(String collection, String field, String value) {
        for (JsonObject r : server.collection(collection)) {
            // Values are compared as strings, so a numeric field matches its text form; the first
            // matching record is returned.
            if (r.has(field) && r.get(field).getAsString().equals(value)) {
                return r;
            }
        }
        return null;
    }
}
