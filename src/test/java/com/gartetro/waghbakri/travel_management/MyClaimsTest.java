/*
 * Checks the travel user's own claims end to end: the list opened from the drawer, a read-only
 * view of a claim, deleting a sent-back claim, and creating a claim up to a picked date, then
 * reading it back. claimRow finds a laid-out list row by its period text, and assertShows compares
 * a claim screen's period with its DA and expense totals. The request count is taken just before
 * each confirming dialog tap, so awaitRequest finds the delete or save that this tap caused.
 */
package com.gartetro.waghbakri.travel_management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.travel_management.activities.ViewExpenseDetailActivity;
import com.gartetro.waghbakri.travel_management.fragments.MyClaimRequestFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

/**
 * The own claims: the list, a claim viewed, one deleted, and a new claim made up to a date from
 * the own notes up to it.
 */
public class MyClaimsTest extends TravelTestBase {

    /** The row of the claim list whose period is the text; its clickable part is relMain. */
    static View claimRow(RecyclerView list, String period) {
        // A forced 1080 by 1920 measure and layout makes the list create its child rows; only rows
        // that fit in that size are searched.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tvDate)).getText().toString().equals(period)) {
                return row;
            }
        }
        // Null means that no laid-out row has this period, which the delete check waits for.
        return null;
    }

    /** The claim screen's period and totals. */
    private static void assertShows(ViewExpenseDetailActivity claim, String period, String da, String expense) {
        assertEquals(period, ((TextView) claim.findViewById(R.id.tvClaimDate)).getText().toString());
        assertEquals(da, ((TextView) claim.findViewById(R.id.tvTotalDAAmount)).getText().toString());
        assertEquals(expense, ((TextView) claim.findViewById(R.id.tvTotalExpenseAmount)).getText().toString());
    }

    @Test
    public void claimsAreListedViewedDeletedAndCreated() throws Exception {
        LandingPageActivity landing = loginAs("tm.exec@example.com", "pass123");
        MyClaimRequestFragment claims = (MyClaimRequestFragment) openDrawerItem(landing, R.id.my_claim);
        RecyclerView list = claims.getView().findViewById(R.id.listMyPlans);
        View october = claimRow(list, "01-10-2026 - 31-10-2026");
        // The remove icon is hidden on the October claim, while the sent-back claim below has one
        // to tap.
        assertEquals(View.GONE, october.findViewById(R.id.ivRemove).getVisibility());

        // view
        october.findViewById(R.id.relMain).performClick();
        ViewExpenseDetailActivity view = open(started(landing), ViewExpenseDetailActivity.class);
        RecyclerView da = view.findViewById(R.id.listDAExpense);
        waitUntil(() -> da.getAdapter() != null && da.getAdapter().getItemCount() == 2);
        assertEquals(1, ((RecyclerView) view.findViewById(R.id.listOtherExpense)).getAdapter().getItemCount());
        // An existing claim opens with remarks disabled and with approve and submit hidden.
        assertFalse(view.findViewById(R.id.edtRemarks).isEnabled());
        assertEquals(View.GONE, view.findViewById(R.id.tvApprove).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.tvSubmit).getVisibility());
        screenshot(view, "travel_view_claim");
        // Going back returns to the landing page, whose list is searched again below.
        view.onBackPressed();
        landing.getIntent();

        // delete a sent-back claim
        View sentBack = claimRow(list, "16-11-2026 - 30-11-2026");
        sentBack.findViewById(R.id.ivRemove).performClick();
        int before = server.requests.size();
        clickInDialog(R.id.tvSubmit);
        // The delete posts the claim's id, 4 here, and the row must then leave the list.
        assertEquals("4", awaitRequest("api/ClaimEntry/Delete", before).get("ClaimEntryId"));
        waitUntil(() -> claimRow(list, "16-11-2026 - 30-11-2026") == null);

        // create up to 01-11-2026: the own note of 12-10, not the own one of 10-11 nor the team lead's of 20-10
        claims.getView().findViewById(R.id.fabAddPlan).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvLeaveDateValue).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 10 is November and the picked date is
        // 01-11-2026.
        date.updateDate(2026, 10, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the chosen date reach the dialog before its submit is
        // tapped.
        ShadowLooper.idleMainLooper();
        clickInDialog(R.id.tvSubmit);
        Intent startedWith = started(landing);
        ViewExpenseDetailActivity create = open(startedWith, ViewExpenseDetailActivity.class);
        assertEquals("create", startedWith.getStringExtra("reason"));
        RecyclerView rows = create.findViewById(R.id.listDAExpense);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // The period runs from the earliest included note, 12-10, to the picked date, with one DA
        // line: 250.00 DA and 80.00 expense.
        assertShows(create, "12-10-2026 - 01-11-2026", "DA : ₹ 250.00", "Expense : ₹ 80.00");
        ((TextView) create.findViewById(R.id.edtRemarks)).setText("October claim");
        // Submit opens a confirmation; the count is taken after it, so only the confirming tap's
        // save is awaited.
        create.findViewById(R.id.tvSubmit).performClick();
        before = server.requests.size();
        clickInDialog(R.id.tvSubmit);
        Map<String, String> save = awaitRequest("api/ClaimEntry/Save", before);
        assertEquals("1", save.get("RequestType"));
        assertEquals("6", save.get("UserId"));
        assertEquals("01-11-2026", save.get("ToDate"));
        // The lines travel as JSON strings, so the travel date and expense type are checked by
        // substring.
        assertTrue(save.get("DAAmountJson").contains("\"TravelDate\":\"12-10-2026\""));
        assertTrue(save.get("ExpenseAmountJson").contains("\"ExpenseTypeName\":\"Food\""));
        // returnResult delivers the create screen's result to the landing page, after which the
        // new period is expected in the list.
        returnResult(landing, startedWith, create);

        // the saved claim shows the same lines and totals
        waitUntil(() -> claimRow(list, "12-10-2026 - 01-11-2026") != null);
        // Reopening the saved claim must give the same single DA line, the same single other
        // expense and the same totals as at creation.
        claimRow(list, "12-10-2026 - 01-11-2026").findViewById(R.id.relMain).performClick();
        ViewExpenseDetailActivity saved = open(started(landing), ViewExpenseDetailActivity.class);
        RecyclerView savedRows = saved.findViewById(R.id.listDAExpense);
        waitUntil(() -> savedRows.getAdapter() != null && savedRows.getAdapter().getItemCount() == 1);
        assertEquals(1, ((RecyclerView) saved.findViewById(R.id.listOtherExpense)).getAdapter().getItemCount());
        assertShows(saved, "12-10-2026 - 01-11-2026", "DA : ₹ 250.00", "Expense : ₹ 80.00");
    }
}
