/*
 * Runs as a JUnit test so the Robolectric setup of its base applies. It walks from screen to
 * screen with next, which waits for whatever activity the last screen started and builds it. Login
 * can fork in two places, a van location dialog before the next screen and a module list after it,
 * and each is handled only if it appears.
 */
package com.gartetro.waghbakri;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command (not one of the tests): starts the REST server stand-in, launches
 * the launcher activity under Robolectric and goes on as a user would: splash, the logged-out
 * landing page, the login screen (a distributor executive picks the first van location offered),
 * and the landing page of the user's module (choosing the first
 * module where the user has more than one). A screenshot of each screen goes to target/screens.
 * User and password: -Dstart.user and -Dstart.password.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        // The defaults apply only when the system properties are absent.
        String user = System.getProperty("start.user", "sfa.exec@example.com");
        String password = System.getProperty("start.password", "pass123");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        screenshot(splash, "1-splash");
        LandingPageActivity landing = next(splash, LandingPageActivity.class);
        screenshot(landing, "2-landing-page");

        landing.findViewById(R.id.tvLogin).performClick();
        LoginActivity login = next(landing, LoginActivity.class);
        ((EditText) login.findViewById(R.id.edtEmailOrMobile)).setText(user);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        screenshot(login, "3-login");
        login.findViewById(R.id.btnSignIn).performClick();
        // Either outcome of signing in ends the wait: a started screen, or the van dialog showing
        // instead.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null || vanDialog() != null);
        if (shadowOf(login).peekNextStartedActivity() == null) {
            // A distributor executive picks a van location first: the first one offered.
            Dialog dialog = vanDialog();
            Spinner vans = dialog.findViewById(R.id.spnCustomerLocation);
            // Waiting for more than one entry ensures position 1 exists; position 0 is skipped.
            waitUntil(() -> vans.getCount() > 1);
            vans.setSelection(1);
            // The listener is called by hand so the choice takes effect now, rather than whenever
            // the spinner would report it.
            vans.getOnItemSelectedListener().onItemSelected(vans, null, 1, 1);
            dialog.findViewById(R.id.tvSubmit).performClick();
        }

        // Activity.class accepts any screen here, because which screen follows login depends on
        // the user.
        Activity after = next(login, Activity.class);
        if (!(after instanceof LandingPageActivity)) {
            screenshot(after, "4-" + after.getClass().getSimpleName());
            // A screen other than the landing page is the module list, and its first row is
            // picked.
            shadowOf((android.widget.ListView) after.findViewById(R.id.lvModules)).performItemClick(0);
            after = next(after, LandingPageActivity.class);
        }
        idle(1000);
        screenshot(after, "5-landing-page-logged-in");
        System.out.println("Started: logged in as " + user + "; screenshots in target/screens");
    }

    /** The login screen's van location dialog while it shows, or null. */
    private static Dialog vanDialog() {
        // The shown-dialogs list can still hold dialogs already dismissed, hence the isShowing
        // check; the van spinner's id tells this dialog apart from others.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.spnCustomerLocation) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** Waits for the next screen that the activity starts, and shows it. */
    private static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).peekNextStartedActivity();
        // The class is taken from the intent itself, so startNext's check always passes. type.cast
        // then throws ClassCastException if that class is not the expected type.
        Class<? extends Activity> started = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return type.cast(startNext(from, started));
    }
}
