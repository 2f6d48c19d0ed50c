/*
 * Helpers every SFA data test inherits on top of AppTestBase. The login fills LoginActivity with
 * fixed credentials, chooseVan answers the van dialog, and startNext moves on to the landing page.
 * waitForSync and rows read the local database through WBTea.mDBAdapter, so polling them sees the
 * start-up sync's writes. dialogWith scans the dialogs Robolectric has shown, newest first, so
 * right after a tap it finds the dialog that tap opened.
 */
package com.gartetro.waghbakri.sfa.data;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.AppTestBase;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.WBTea;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Steps shared by the SFA data tests: the distributor executive's login with its van choice, row
 * counts, and a tap on a list row.
 */
abstract class SfaDataTestBase extends AppTestBase {

    /**
     * Shared by every test login, including the loginAs calls in SfaSessionStartTest.
     */
    static final String PASSWORD = "pass123";

    /** Rows the query returns, its ? bound to the arguments. */
    static int rows(String sql, String... args) {
        DataHolder holder = WBTea.mDBAdapter.read(sql, args);
        // A null result counts as 0 rows. This lets waitUntil keep polling a table that is not yet
        // filled instead of throwing.
        return holder == null ? 0 : holder.getmRow().size();
    }

    /** The last shown dialog that holds the view, or null. */
    static Dialog dialogWith(int viewId) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The loop runs newest first and skips dialogs no longer showing, so a dismissed dialog
        // with the same view is never returned.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Waits for the van dialog's spinner to fill, picks the van at the position and submits. */
    static void chooseVan(int position) {
        // Waits for both the dialog and a spinner with more than position entries; for example,
        // position 2 needs three vans loaded.
        waitUntil(() -> dialogWith(R.id.spnCustomerLocation) != null
                && ((Spinner) dialogWith(R.id.spnCustomerLocation).findViewById(R.id.spnCustomerLocation)).getCount() > position);
        Dialog dialog = dialogWith(R.id.spnCustomerLocation);
        Spinner vans = dialog.findViewById(R.id.spnCustomerLocation);
        vans.setSelection(position);
        // Calls the listener itself, with a null view and the position as both position and id, so
        // the dialog has the van recorded before submit is tapped.
        vans.getOnItemSelectedListener().onItemSelected(vans, null, position, position);
        dialog.findViewById(R.id.tvSubmit).performClick();
    }

    /**
     * Logs the distributor executive in through the login screen, chooses the van at the position
     * in the dialog that follows, and returns the landing page.
     */
    static LandingPageActivity loginDistributorExecutive(int vanPosition) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtEmailOrMobile)).setText("sfa.dist@example.com");
        ((EditText) login.findViewById(R.id.edtPassword)).setText(PASSWORD);
        login.findViewById(R.id.btnSignIn).performClick();
        chooseVan(vanPosition);
        // Waits until the login has queued its next activity, which happens only after the van is
        // submitted.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return startNext(login, LandingPageActivity.class);
    }

    /** Waits until the start-up sync has stamped the module (a label of SyncMaster). */
    static void waitForSync(int moduleLabel) {
        // A module counts as synced once SyncMaster holds a stamp row under its label.
        waitUntil(() -> rows("SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName = ?",
                WBTea.res.getString(moduleLabel)) > 0);
    }

    /** Lays the screen out and taps the list row at the position, as a finger would. */
    static void tapRow(Activity activity, RecyclerView list, int position) {
        View root = activity.getWindow().getDecorView();
        // Lays the window out at an exact 1080 by 1920. Without a layout the rows have no bounds,
        // and findViewByPosition would return null.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View row = list.getLayoutManager().findViewByPosition(position);
        // The row's left and top are relative to the list, which is the same frame the list's
        // touch events use, so this is the row's centre.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The release comes 50 ms after the press, so the touch reads as a short tap and not a
        // long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Shown rows of a list, after laying the screen out. */
    static int shown(RecyclerView list) {
        // Counts the adapter's items, not the views on screen. It returns 0 while no adapter is
        // set.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
