/*
 * Drives the contact form opened from the drawer of a logged-out landing page. One test fills the
 * fields one at a time and, after each submit tap, checks that the toast names the next field to
 * fix, while no contact request reaches the server. The other fills every field, submits, waits
 * for the home screen, and checks the server's thank-you toast and a recorded request carrying the
 * typed name and message. Both use HomeTestBase to start the app, open drawer entries and read
 * toasts.
 */
package com.gartetro.waghbakri.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.fragments.ContactUsFragment;
import com.gartetro.waghbakri.fragments.HomeFragment;

import org.junit.Test;

/**
 * Contact us: the form's own checks, in their order, and a form that passes them sent, with
 * the server's answer shown.
 */
public class ContactUsTest extends HomeTestBase {

    @Test
    public void formIsCheckedFieldByFieldInOrder() {
        LandingPageActivity landing = startLoggedOut();
        View form = openDrawerItem(landing, R.id.contact_us).getView();
        View submit = form.findViewById(R.id.relSubmit);
        // Counted before the first tap, so the last assert can prove that none of the rejected
        // submits sent anything, whatever requests were already recorded.
        long sent = contactRequests();

        submit.performClick();
        assertEquals(landing.getString(R.string.lbl_enter_name), latestToast());
        ((EditText) form.findViewById(R.id.edtName)).setText("Kiran Shah");
        submit.performClick();
        assertEquals(landing.getString(R.string.lbl_enter_mobile), latestToast());
        ((EditText) form.findViewById(R.id.edtPhone)).setText("98250");
        submit.performClick();
        // A five-digit number gets a different message from the empty field, so the presence check
        // runs before the validity check.
        assertEquals(landing.getString(R.string.lbl_enter_valid_mobile), latestToast());
        ((EditText) form.findViewById(R.id.edtPhone)).setText("9825012345");
        submit.performClick();
        assertEquals(landing.getString(R.string.lbl_enter_email_id), latestToast());
        ((EditText) form.findViewById(R.id.edtEmail)).setText("kiran.example.com");
        submit.performClick();
        // An address without the at sign is rejected, so the form stops here and never reaches the
        // company and inquiry fields in this test.
        assertEquals(landing.getString(R.string.lbl_enter_valid_email_id), latestToast());
        assertEquals(sent, contactRequests());
    }

    /**
     * Counts recorded requests whose key ends with the contact path; a count rather than a yes or
     * no, so values taken before and after can be compared.
     */
    private static long contactRequests() {
        return server.requests.stream().filter(r -> r.getKey().endsWith("User/ContactUs")).count();
    }

    @Test
    public void filledFormIsSentAndTheAnswerShown() {
        LandingPageActivity landing = startLoggedOut();
        ContactUsFragment contactUs = (ContactUsFragment) openDrawerItem(landing, R.id.contact_us);
        View form = contactUs.getView();
        ((EditText) form.findViewById(R.id.edtName)).setText("Kiran Shah");
        ((EditText) form.findViewById(R.id.edtCompanyName)).setText("Shah Traders");
        ((EditText) form.findViewById(R.id.edtPhone)).setText("9825012345");
        ((EditText) form.findViewById(R.id.edtEmail)).setText("kiran@example.com");
        ((EditText) form.findViewById(R.id.edtInquiry)).setText("Dealership in Surat");
        form.findViewById(R.id.relSubmit).performClick();

        // The answer comes back asynchronously; the form is replaced by the home fragment only
        // then, so waiting on that ensures the latest toast is the server's.
        waitUntil(() -> currentFragment(landing) instanceof HomeFragment);
        assertEquals("Thank you for contacting us. We will get back to you soon.", latestToast());
        // Looks fields up by the request's own names, so this holds only if the typed name and
        // inquiry reach the body under VisiterName and VisiterMessage.
        assertTrue(server.requests.stream().anyMatch(r -> r.getKey().endsWith("User/ContactUs")
                && "Kiran Shah".equals(r.getValue().get("VisiterName"))
                && "Dealership in Surat".equals(r.getValue().get("VisiterMessage"))));
    }
}
