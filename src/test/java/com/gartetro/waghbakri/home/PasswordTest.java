/*
 * Walks the two password flows through their screens and checks both the validation toasts and
 * what reaches the fake server. Forgot password is reached from the landing page's login link
 * through the login screen. An empty submit there must be refused with a toast, and a filled one
 * must finish the screen and post the email to User/ForgotPassword. Change password is reached
 * from the settings drawer item after logging in. Each empty field is refused in turn, in the
 * order old, new, confirm, and a mismatch keeps the screen open until the confirmation matches.
 */
package com.gartetro.waghbakri.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.ChangePasswordActivity;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.sfa.activities.ForgotPasswordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Forgot password from the login screen, change password from the settings.
 */
public class PasswordTest extends HomeTestBase {

    @Test
    public void forgotPasswordFromTheLoginScreenSendsTheEmail() {
        LandingPageActivity landing = startLoggedOut();
        landing.findViewById(R.id.tvLogin).performClick();
        // The login screen is not queued at once by the click, so the test polls with peek before
        // startNext takes the intent.
        waitUntil(() -> shadowOf(landing).peekNextStartedActivity() != null);
        LoginActivity login = startNext(landing, LoginActivity.class);
        login.findViewById(R.id.tvForgotPassword).performClick();
        ForgotPasswordActivity forgot = startNext(login, ForgotPasswordActivity.class);

        // The first submit is made with the email empty, to reach the required-field toast.
        forgot.findViewById(R.id.btnSubmit).performClick();
        assertEquals(forgot.getString(R.string.lbl_please_enter_your_registered_email), latestToast());
        ((EditText) forgot.findViewById(R.id.edtEmail)).setText("home.promoter@example.com");
        forgot.findViewById(R.id.btnSubmit).performClick();
        waitUntil(forgot::isFinishing);
        assertEquals("The password has been sent to your registered email.", latestToast());
        // Requests are matched by URL suffix and by the EmailAddress form value, so other requests
        // recorded earlier in the run do not disturb the check.
        assertTrue(server.requests.stream().anyMatch(r -> r.getKey().endsWith("User/ForgotPassword")
                && "home.promoter@example.com".equals(r.getValue().get("EmailAddress"))));
    }

    @Test
    public void changePasswordFromTheSettingsChecksThenSends() {
        LandingPageActivity landing = loginAs("home.promoter@example.com", "pass123");
        View settings = openDrawerItem(landing, R.id.settings_fragment).getView();
        settings.findViewById(R.id.relChangePassword).performClick();
        // The change screen is built from the intent the settings row queued, and setup() runs it
        // through its lifecycle to resumed.
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class,
                nextStarted(landing, ChangePasswordActivity.class)).setup().get();
        View submit = change.findViewById(R.id.btnSubmit);

        // Each click is made with one more field filled than the last, so the order of these steps
        // follows the order in which the screen validates.
        submit.performClick();
        assertEquals(change.getString(R.string.lbl_please_enter_old_password), latestToast());
        ((EditText) change.findViewById(R.id.edtOldPassword)).setText("pass123");
        submit.performClick();
        assertEquals(change.getString(R.string.lbl_please_enter_new_password), latestToast());
        ((EditText) change.findViewById(R.id.edtNewPassword)).setText("Chai@2026");
        submit.performClick();
        assertEquals(change.getString(R.string.lbl_please_enter_confirm_password), latestToast());
        ((EditText) change.findViewById(R.id.edtConfirmPassword)).setText("chai@2026");
        submit.performClick();
        assertEquals(change.getString(R.string.lbl_new_password_and_confirm_password_does_not_match), latestToast());
        // A refused submit must leave the screen open.
        assertFalse(change.isFinishing());

        ((EditText) change.findViewById(R.id.edtConfirmPassword)).setText("Chai@2026");
        submit.performClick();
        waitUntil(change::isFinishing);
        assertEquals("Password changed successfully.", latestToast());
        // The request must carry the old password under OldPassword and the new one under
        // Password.
        assertTrue(server.requests.stream().anyMatch(r -> r.getKey().endsWith("User/Changepassword")
                && "pass123".equals(r.getValue().get("OldPassword")) && "Chai@2026".equals(r.getValue().get("Password"))));
    }
}
