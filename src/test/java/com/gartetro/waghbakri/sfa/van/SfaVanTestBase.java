/*
 * Gives the van, goods issue, stock report and payment receipt tests the steps they share, on top
 * of AppTestBase's server and clock. These are logins that end on a built landing page, taps on
 * drawer entries, list rows, texts and dialogs, and hand-offs between activities. Screens are
 * reached through started and open, which peek at and then take the intent a parent started. A
 * child's result goes back through returnResult, so a test must open a screen before it returns
 * that screen's result. waitFor runs the main looper until a condition holds, most helpers rely on
 * it, and goOffline and goOnline share one saved network.
 */
package com.gartetro.waghbakri.sfa.van;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.AppTestBase;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.sfa.data.DbSettingsTest;
import com.gartetro.waghbakri.sfa.pojo.PartyLocation;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * What the van, goods issue, stock report and payment receipt tests share: the two SFA users'
 * logins, the drawer, taps on rows and texts, the network switched off, and a finished screen's
 * result handed back.
 */
public abstract class SfaVanTestBase extends AppTestBase {

    /**
     * Runs after every test, so the next one logs in from a cleared session.
     */
    @After
    public void logOut() {
        new Utils().clearSession();
    }

    /**
     * The distributor executive's login: after sign-in the app asks for the van, which is picked
     * before the landing page opens.
     */
    protected static LandingPageActivity loginDistributorExecutive() {
        // setup takes the login screen through its lifecycle to resumed before the fields are
        // filled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtEmailOrMobile)).setText("sfa.dist@example.com");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("pass123");
        login.findViewById(R.id.btnSignIn).performClick();
        // The wait needs the dialog and more than one spinner entry, which shows that its van
        // locations have loaded.
        waitFor(() -> vanDialog() != null && ((Spinner) vanDialog().findViewById(R.id.spnCustomerLocation)).getCount() > 1);
        Spinner spinner = vanDialog().findViewById(R.id.spnCustomerLocation);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Integer.valueOf(...).equals copes with a location whose id is null, without unboxing
            // it. The loop does not stop at a match, so the last location with that id is
            // selected.
            if (Integer.valueOf(1012).equals(((PartyLocation) spinner.getItemAtPosition(i)).getPartyLocationId())) {
                spinner.setSelection(i);
            }
        }
        // Runs the spinner's selection handling before submit reads it.
        ShadowLooper.idleMainLooper();
        vanDialog().findViewById(R.id.tvSubmit).performClick();
        // Peeks, so the landing intent stays on the list for startNext.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null
                && LandingPageActivity.class.getName().equals(shadowOf(login).peekNextStartedActivity().getComponent().getClassName()));
        return startNext(login, LandingPageActivity.class);
    }

    private static Dialog vanDialog() {
        // Only a dialog that is still showing and holds the location spinner counts. The method
        // returns null while none does, which the login wait treats as not ready yet.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.spnCustomerLocation) != null) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Runs the main looper, its clock going on as time passes, until the condition holds: the
     * screens also post delayed work (the loader, the lists' first load).
     */
    protected static void waitFor(BooleanSupplier condition) {
        // The limit is 20 s of real time, not of the looper clock, so work that never completes
        // fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Each round moves the looper on 50 ms and sleeps 10 ms of real time, so threads
            // outside the main looper get to finish and post back.
            idle(50);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more round runs after the condition holds, so work posted by whatever made it true
        // also runs.
        idle(50);
    }

    /** Picks a drawer entry as a tap would and returns the fragment it shows. */
    protected static Fragment openDrawerItem(LandingPageActivity landing, int itemId) {
        NavigationView navigationView = landing.findViewById(R.id.navigationView);
        // Acts on the menu item as the drawer would, then idles so the fragment transaction has
        // committed before the frame is read.
        navigationView.getMenu().performIdentifierAction(itemId, 0);
        ShadowLooper.idleMainLooper();
        return landing.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    /** Taps the row at the position, through the list's touch listener. */
    protected static void tapRow(RecyclerView list, int position) {
        // Scrolling, measuring and laying out at a fixed 1080 by 1920 attaches the row. Without a
        // layout, findViewByPosition returns null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getLayoutManager().findViewByPosition(position);
        // A down and an up at the row's centre, 50 ms apart, reach the list's touch listener as a
        // short tap.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** The row view at the position of a list, laid out. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Returns null if the position is still not laid out after the scroll.
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The laid-out row of a list that shows the text. */
    protected static View rowWithText(RecyclerView list, String text) {
        // Walks every position, laying out each row, and returns the first row that shows the
        // exact text; it throws instead of returning null.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (row != null && findText(row, text) != null) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Clicks the first view under root that shows the text. */
    protected static void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static View findText(View root, String text) {
        // Searches depth first: the root is checked before its children, and the first match in
        // child order wins. contentEquals compares the whole text with the view's CharSequence, so
        // a view showing only part of the text never matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view of the dialog shown last that has it (not the loader). */
    protected static void clickInDialog(int viewId) {
        // Works back from the latest dialog, skipping any that are dismissed or lack the view, so
        // a loader shown on top does not block the click.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog dialog = ShadowDialog.getShownDialogs().get(i);
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                dialog.findViewById(viewId).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no dialog shows " + viewId);
    }

    /**
     * Taps a print button with the device's media store in place and checks that the viewer is
     * started on the file saved there, which holds the PDF the stand-in served.
     */
    protected static void printAndView(Activity from, View print) throws IOException {
        // Registers DbSettingsTest.MediaStoreStandIn under the media store authority before the
        // tap, so the PDF the app saves goes there and can be read back.
        Robolectric.setupContentProvider(DbSettingsTest.MediaStoreStandIn.class, MediaStore.AUTHORITY);
        print.performClick();
        Intent view = started(from);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertNotNull(view.getData());
        // The bytes read back from the saved uri must equal the sample PDF file byte for byte.
        try (InputStream saved = from.getContentResolver().openInputStream(view.getData())) {
            assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/files/sample.pdf").toPath()), saved.readAllBytes());
        }
    }

    /** The intent that the activity started last, left in place for open. */
    protected static Intent started(Activity from) {
        // Waits until the activity has started something; peeking leaves the intent in place so
        // open can still take it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).peekNextStartedActivity();
    }

    /** Builds the activity that was started with the intent and takes the intent off the list. */
    protected static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = started(from);
        // A wrong target fails here instead of building the wrong screen.
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + intent);
        }
        // The intent is taken off only after the check, so the next started or open on this parent
        // sees the following intent.
        shadowOf(from).getNextStartedActivity();
        // The activity is built from that same intent, so its extras reach the new screen, and it
        // is set up through to resumed.
        T next = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return next;
    }

    /** Hands the finished child's result to the activity that started it. */
    protected static void returnResult(Activity parent, Activity child) {
        waitFor(child::isFinishing);
        // The child's own starting intent is passed as the request, which Robolectric matches
        // against the intents the parent started for result to find the request code.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /**
     * Static, so it lives across tests. It is null until goOffline runs, so calling goOnline
     * before any goOffline leaves no active network.
     */
    private static NetworkInfo network;

    /** Takes the device's network away (each test starts online). */
    protected static void goOffline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved before it is cleared, so goOnline can restore the same network info.
        network = connectivityManager.getActiveNetworkInfo();
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
    }

    /** Gives the network back. */
    protected static void goOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivityManager).setActiveNetworkInfo(network);
    }

    /** The text of the toast shown last. */
    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a request on the path after the given count of requests, and returns it. */
    protected static Map<String, String> awaitRequest(String path, int after) {
        waitFor(() -> {
            // Only requests from index after onward count, so a request sent before the caller
            // took its count cannot satisfy the wait.
            for (int i = after; i < server.requests.size(); i++) {
                if (server.requests.get(i).getKey().equals(path)) {
                    return true;
                }
            }
            return false;
        });
        // Returns the latest request on the path, which is the newest one if several arrived
        // during the wait.
        for (int i = server.requests.size() - 1; i >= 0; i--) {
            if (server.requests.get(i).getKey().equals(path)) {
                return server.requests.get(i).getValue();
            }
        }
        return null;
    }
}
