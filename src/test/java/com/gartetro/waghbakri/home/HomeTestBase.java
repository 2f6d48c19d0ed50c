/*
 * Helpers shared by the home tests, built on AppTestBase's waiting, idling and activity-starting
 * helpers. A test starts from the splash screen or a login, gets a LandingPageActivity, and drives
 * it through the drawer menu as a user would. It then reads the fragment left in the main frame,
 * taps list rows with real touch events, and checks started intents one at a time in launch order.
 * Toasts and started intents are read from Robolectric's shadows, which hold state across calls,
 * so order matters.
 */
package com.gartetro.waghbakri.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.AppTestBase;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.activities.SplashActivity;
import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * What the home and common screens' tests share: the app started from its launcher, drawer
 * entries picked as a user picks them, rows tapped through the list's own touch handling.
 */
abstract class HomeTestBase extends AppTestBase {

    /** The launcher (splash) run until it opens the landing page, logged out. */
    protected static LandingPageActivity startLoggedOut() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash moves on asynchronously; only once its next intent is recorded can startNext
        // build the landing page from it.
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return startNext(splash, LandingPageActivity.class);
    }

    /** Picks a drawer entry and returns the fragment it puts in the frame. */
    protected static Fragment openDrawerItem(LandingPageActivity landing, int itemId) {
        NavigationView navigationView = landing.findViewById(R.id.navigationView);
        // Runs the item through the menu, so the activity's own selection handling swaps the
        // fragment, not the test.
        navigationView.getMenu().performIdentifierAction(itemId, 0);
        // Gives the fragment change time to run before the frame is read.
        idle(100);
        return currentFragment(landing);
    }

    protected static Fragment currentFragment(LandingPageActivity landing) {
        // Every drawer screen and the home screen go into this frame, so the result is whatever
        // screen is showing, or null if none is.
        return landing.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    /** A tap (down, up) on the row of the adapter position, as a finger gives it. */
    protected static void tapRow(RecyclerView list, int position) {
        // Scrolls first because findViewByPosition returns null for a position that has no
        // laid-out view.
        list.scrollToPosition(position);
        idle(100);
        View row = list.getLayoutManager().findViewByPosition(position);
        if (row == null) {
            throw new AssertionError("no row at " + position);
        }
        // The centre in the list's coordinates: a row with left 0, width 720, top 200 and height
        // 100 is tapped at (360, 250).
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, well under a long press, so the list treats it as a
        // tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The activity that the given one started last, which must be of the given class. */
    protected static Intent nextStarted(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Each call consumes one started intent, so calls must follow launch order; a missing
        // intent, an intent with no component or one for another class fails and shows what was
        // found.
        if (intent == null || intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        return intent;
    }
}
