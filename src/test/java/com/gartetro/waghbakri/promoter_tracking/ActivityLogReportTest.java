/*
 * Exercises the activity log report from its input fragment to the report screen. A log entry
 * dated yesterday is posted to the fake server first, so a range starting yesterday has a row to
 * list. Picking tomorrow as the from date must be refused with a toast and start nothing. Picking
 * yesterday must start the report, list the posted entry and send yesterday as FromDate. A second
 * test checks that a refresh with no network shows the no-connection toast and turns the spinner
 * off.
 */
package com.gartetro.waghbakri.promoter_tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.promoter_tracking.activities.ActivityLogReportActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The activity log report between two dates, a start after the end being refused. */
public class ActivityLogReportTest extends PromoterTestBase {

    @Test
    public void theReportListsTheActivitiesBetweenTwoCheckedDates() throws Exception {
        Calendar yesterday = Calendar.getInstance();
        // The same yesterday Calendar is reused later as the valid from date, so the posted entry
        // falls inside the accepted range.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // The date is formatted with WBTea.dateFormat, the same formatter the FromDate assertion
        // below uses, so the two strings compare equal.
        post("api/PromoterActivity/Add", "UserActivityDate", WBTea.dateFormat.format(yesterday.getTime()),
                "ActivityID", "3", "AgencyId", "2", "PromoterId", "12", "LocationID", "3", "LocationName", ADDRESS,
                "Remarks", "", "Lat", "23.0", "Lng", "72.5", "Time", "04:10 PM");
        LandingPageActivity landing = loginAs("promoter@example.com", "pass123");
        Fragment input = open(landing, R.id.report_fragment);
        View form = input.getView();

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // A from date of tomorrow lies after the end of the range and is expected to be refused.
        pickDate(form.findViewById(R.id.tvFromDateValue), tomorrow);
        form.findViewById(R.id.tvGenerateReport).performClick();
        assertEquals(landing.getString(R.string.lbl_please_select_valid_date), ShadowToast.getTextOfLatestToast());
        // No report screen may be queued after the refusal.
        assertNull(shadowOf(landing).peekNextStartedActivity());

        pickDate(form.findViewById(R.id.tvFromDateValue), yesterday);
        form.findViewById(R.id.tvGenerateReport).performClick();
        ActivityLogReportActivity report = startNext(landing, ActivityLogReportActivity.class);
        RecyclerView rows = report.findViewById(R.id.listData);
        waitUntil(() -> listShows(report, rows, "Sneha Shah"));
        // Only the last request to the list endpoint is read, so it reflects the accepted generate
        // click rather than any earlier one.
        assertEquals(WBTea.dateFormat.format(yesterday.getTime()), lastRequest("api/PromoterActivity/UserActivitiesList").get("FromDate"));
    }

    @Test
    public void aRefreshWithoutConnectionStopsTheSpinner() {
        LandingPageActivity landing = loginAs("promoter@example.com", "pass123");
        open(landing, R.id.report_fragment).getView().findViewById(R.id.tvGenerateReport).performClick();
        ActivityLogReportActivity report = startNext(landing, ActivityLogReportActivity.class);
        // Clearing the active network makes the connectivity check fail for the refresh call
        // below.
        shadowOf((ConnectivityManager) report.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SwipeRefreshLayout swipe = report.findViewById(R.id.layoutSwipeRefresh);
        // The spinner is turned on by hand so the final assertion can show that the refresh
        // handler turned it off.
        swipe.setRefreshing(true);
        report.onRefresh();
        assertEquals(report.getString(R.string.lbl_no_internet_connection), ShadowToast.getTextOfLatestToast());
        assertFalse(swipe.isRefreshing());
    }

    private static void pickDate(View field, Calendar date) {
        field.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, which matches what DatePickerDialog.updateDate expects, so
        // no adjustment is needed.
        dialog.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        // Pressing the positive button delivers the date to the field's listener, and the short
        // idle lets it apply before the next click.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
    }
}
