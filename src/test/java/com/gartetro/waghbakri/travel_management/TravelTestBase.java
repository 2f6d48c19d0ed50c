/*
 * Holds the steps the travel tests share when running the app under Robolectric. settle ties every
 * test to the OkHttp client behind RetrofitClient: it waits until the client's dispatcher is empty
 * and the main looper has run the answers. Most other helpers idle the main looper after acting,
 * so posted work is done before the test reads the screen. Screens are followed through the
 * intents Robolectric records: started takes the next one, open builds its activity, and
 * returnResult feeds a child's result back to its parent. lastRequest and awaitRequest read the
 * request log the server keeps, with the newest request last.
 */
package com.gartetro.waghbakri.travel_management;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.AppTestBase;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.travel_management.rest.RetrofitClient;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 * What the travel tests share: the drawer, taps on list rows, calendar days and dialog buttons,
 * and handing a finished screen's result back to the screen that started it.
 */
public abstract class TravelTestBase extends AppTestBase {

    @After
    public void logOut() {
        // Settles first, so that no answer still on its way is handled after the session is
        // cleared.
        settle();
        new Utils().clearSession();
    }

    /** Waits until no call to the stand-in is under way and the answers have been handled. */
    protected static void settle() {
        // The basic client's call factory is the OkHttpClient, whose dispatcher counts its calls;
        // calls made through any other client are not waited for.
        okhttp3.OkHttpClient client = (okhttp3.OkHttpClient) RetrofitClient.getBasicClient().callFactory();
        // Handling an answer can start a further request, so a second pass waits for that one as
        // well; a third link in such a chain would not be waited for.
        for (int i = 0; i < 2; i++) {
            waitUntil(() -> client.dispatcher().runningCallsCount() == 0 && client.dispatcher().queuedCallsCount() == 0);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Picks a drawer entry as a tap would and returns the fragment it shows. */
    protected static Fragment openDrawerItem(LandingPageActivity landing, int itemId) {
        NavigationView navigationView = landing.findViewById(R.id.navigationView);
        // Runs the item's action as a tap on the drawer entry would, then idles so that the
        // fragment transaction it starts has committed before the frame is read. The result is
        // null if the frame holds no fragment.
        navigationView.getMenu().performIdentifierAction(itemId, 0);
        ShadowLooper.idleMainLooper();
        return landing.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    /** Taps the row at the position, through the list's touch listener. */
    protected static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // A fixed 1080 by 1920 pass gives the list a size and lays out its rows; without it,
        // findViewByPosition would find no row. The row must fall inside those 1920 pixels after
        // the scroll.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getLayoutManager().findViewByPosition(position);
        // This is the row's centre in the list's own coordinates, which touch events dispatched to
        // the list use; a row that runs from 0 to 1080 gives an x of 540.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make the tap that the list's touch
        // listener sees.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Taps the day of the month calendar inside the view. */
    protected static void tapDay(View calendar, int year, int month, int day) {
        // The grid's items are Dates, and cells can belong to the months on either side, so year,
        // month and day are all compared. The month is reduced by one because Calendar counts
        // months from zero.
        GridView grid = find(calendar, GridView.class);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Calendar cell = Calendar.getInstance();
            cell.setTime((Date) grid.getAdapter().getItem(i));
            if (cell.get(Calendar.YEAR) == year && cell.get(Calendar.MONTH) == month - 1 && cell.get(Calendar.DAY_OF_MONTH) == day) {
                // The item listener is handed a null view, with i as both the position and the id.
                grid.performItemClick(null, i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no cell " + day + "-" + month + "-" + year);
    }

    /** The text of the calendar cell of that day. */
    protected static String dayText(View calendar, int day, int month) {
        GridView grid = find(calendar, GridView.class);
        // Returns null while the calendar has no adapter yet, and also when no cell matches.
        if (grid.getAdapter() == null) {
            return null;
        }
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Calendar cell = Calendar.getInstance();
            cell.setTime((Date) grid.getAdapter().getItem(i));
            // Only month and day are compared, so the first cell with that day and month wins,
            // whatever its year.
            if (cell.get(Calendar.MONTH) == month - 1 && cell.get(Calendar.DAY_OF_MONTH) == day) {
                // Builds the cell anew from the adapter with no view to reuse, then reads its
                // tvPlace1.
                View view = grid.getAdapter().getView(i, null, grid);
                return ((android.widget.TextView) view.findViewById(R.id.tvPlace1)).getText().toString();
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view of the confirmation dialog shown last (not the loader). */
    protected static void clickInDialog(int viewId) {
        // Searches from the newest dialog back, skipping dismissed ones and any that lack the
        // view, such as a loader.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog dialog = ShadowDialog.getShownDialogs().get(i);
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                dialog.findViewById(viewId).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // The message gives the raw resource id.
        throw new AssertionError("no dialog shows " + viewId);
    }

    /** The intent of the next activity started (by the given one). */
    protected static Intent started(Activity from) {
        // The start can come from posted work or a server answer, so it is awaited first. get then
        // consumes the intent, so the next call looks for the following one.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Builds the activity that was started with the intent. */
    protected static <T extends Activity> T open(Intent intent, Class<T> type) {
        // An intent without a component makes this throw NullPointerException.
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + intent);
        }
        // setup takes the activity through create, start and resume, with this intent as its own.
        T next = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return next;
    }

    /** Hands the finished child's result to the activity that started it with the intent. */
    protected static void returnResult(Activity parent, Intent startedWith, Activity child) {
        // The result is only final once the child is finishing. receiveResult then delivers its
        // code and data to the parent, matched to the intent it was started with.
        waitUntil(child::isFinishing);
        shadowOf(parent).receiveResult(startedWith, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** The parameters of the last request the stand-in received on the path. */
    protected static Map<String, String> lastRequest(String path) {
        // Searches newest first, so the latest request on the path wins; returns null if none
        // arrived.
        for (int i = server.requests.size() - 1; i >= 0; i--) {
            if (server.requests.get(i).getKey().equals(path)) {
                return server.requests.get(i).getValue();
            }
        }
        return null;
    }

    /** Waits for a request on the path after the given count of requests. */
    protected static Map<String, String> awaitRequest(String path, int after) {
        // Only requests at index after or later count, so a caller passes the log's size, taken
        // before acting, to wait for a new one.
        waitUntil(() -> {
            for (int i = after; i < server.requests.size(); i++) {
                if (server.requests.get(i).getKey().equals(path)) {
                    return true;
                }
            }
            return false;
        });
        // Returns the newest request on the path, which may be later than the first one that ended
        // the wait.
        return lastRequest(path);
    }
}
