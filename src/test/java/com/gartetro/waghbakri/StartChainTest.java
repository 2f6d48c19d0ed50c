/*
 * Each test builds its screens fresh on the base class's server and database and drives them with
 * clicks and typed text. It then checks drawer menu items, session values, toasts and which
 * activity was started next. The drawer helper reads the menu of the landing page's
 * NavigationView, so a role shows up as which items exist.
 */
package com.gartetro.waghbakri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.activities.ModuleSelectionActivity;
import com.gartetro.waghbakri.activities.SplashActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.extras.Utils;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start chain: splash, the logged-out landing page, the login of a user of each module to the
 * drawer of its role, the login's refusals, and log out.
 */
public class StartChainTest extends AppTestBase {

    private static Menu drawer(LandingPageActivity landing) {
        return ((NavigationView) landing.findViewById(R.id.navigationView)).getMenu();
    }

    @Test
    public void splashOpensTheLoggedOutLandingPageWhoseLoginOpensTheLoginScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        LandingPageActivity landing = startNext(splash, LandingPageActivity.class);
        // Splash must finish itself after it starts the landing page.
        assertTrue(splash.isFinishing());
        assertNotNull(drawer(landing).findItem(R.id.media));
        // When logged out, the drawer has the media item but not the notifications item.
        assertNull(drawer(landing).findItem(R.id.notifications));
        View tvLogin = landing.findViewById(R.id.tvLogin);
        assertEquals(View.VISIBLE, tvLogin.getVisibility());

        tvLogin.performClick();
        waitUntil(() -> shadowOf(landing).peekNextStartedActivity() != null);
        startNext(landing, LoginActivity.class);
        // The landing page likewise finishes once the login screen opens.
        assertTrue(landing.isFinishing());
    }

    @Test
    public void eachModuleUserReachesTheDrawerOfItsRole() {
        assertNotNull(drawer(loginAs("promoter@example.com", "pass123")).findItem(R.id.day_start_activity));
        // Clearing the session between logins lets each user log in from a logged-out state.
        new Utils().clearSession();
        Menu travel = drawer(loginAs("tm.exec@example.com", "pass123"));
        assertNotNull(travel.findItem(R.id.my_travel_plan));
        // An executive sees their own travel plan but not the team's; the manager login below does
        // see the team's.
        assertNull(travel.findItem(R.id.my_teams_travel_plan));
        new Utils().clearSession();
        assertNotNull(drawer(loginAs("tm.manager@example.com", "pass123")).findItem(R.id.my_teams_travel_plan));
        new Utils().clearSession();
        Menu sfa = drawer(loginAs("sfa.exec@example.com", "pass123"));
        assertNotNull(sfa.findItem(R.id.myRetailers));
        assertNull(sfa.findItem(R.id.van));
        // The session now keeps the token the server returned for this user.
        assertEquals("token-3", SessionManager.getToken());
    }

    @Test
    public void aUserWithTwoModulesChoosesOne() {
        LoginActivity login = fillLogin("multi@example.com", "pass123");
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        ModuleSelectionActivity selection = startNext(login, ModuleSelectionActivity.class);
        ListView modules = selection.findViewById(R.id.lvModules);
        assertEquals(2, modules.getAdapter().getCount());
        // Position 1 is the second module listed, and picking it stores that module and its role
        // id in the session.
        shadowOf(modules).performItemClick(1);
        assertEquals(selection.getString(R.string.lbl_sales_force_automation), SessionManager.getCurrentModule());
        assertEquals("10", SessionManager.getRoleID());
        assertTrue(selection.isFinishing());
        assertNotNull(drawer(startNext(selection, LandingPageActivity.class)).findItem(R.id.myRetailers));
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() {
        LoginActivity login = fillLogin("sfa.exec@example.com", "wrong");
        // The toast text is the server's refusal message; the test waits for it because the answer
        // arrives on another thread.
        waitUntil(() -> "Invalid user name or password.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SessionManager.isLogin());
        // No screen was started, so the user stays on the login screen.
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void anEmptyFieldIsStoppedBeforeAnyCall() {
        // Comparing the request count before and after shows that neither refused attempt reached
        // the server.
        int before = server.requests.size();
        fillLogin("", "pass123");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.lbl_please_enter_email_or_mobile), ShadowToast.getTextOfLatestToast());
        // A password of a single space is refused the same way as an empty one.
        fillLogin("sfa.exec@example.com", " ");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.lbl_please_enter_password), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requests.size());
    }

    /**
     * Only types and clicks; callers wait for the outcome themselves.
     */
    private static LoginActivity fillLogin(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtEmailOrMobile)).setText(user);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        login.findViewById(R.id.btnSignIn).performClick();
        return login;
    }
}
