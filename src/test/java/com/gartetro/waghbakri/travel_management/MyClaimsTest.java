package com.gartetro.waghbakri.travel_management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.travel_management.activities.ViewExpenseDetailActivity;
import com.gartetro.waghbakri.travel_management.fragments.MyClaimRequestFragment;

import org.junit.Test;

import java.util.Map;

/**
 * Job 5: the own claims: the list, a claim viewed, one deleted, and a new claim made up to a date.
 */
public class MyClaimsTest extends TravelTestBase {

    /** The row of the claim list whose period is the text; its clickable part is relMain. */
    static View claimRow(RecyclerView list, String period) {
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
        return null;
    }

    @Test
    public void claimsAreListedViewedDeletedAndCreated() throws Exception {
        LandingPageActivity landing = loginAs("tm.exec@example.com", "pass123");
        MyClaimRequestFragment claims = (MyClaimRequestFragment) openDrawerItem(landing, R.id.my_claim);
        RecyclerView list = claims.getView().findViewById(R.id.listMyPlans);
        View october = claimRow(list, "01-10-2026 - 31-10-2026");
        assertEquals(View.GONE, october.findViewById(R.id.ivRemove).getVisibility());

        // view
        october.findViewById(R.id.relMain).performClick();
        ViewExpenseDetailActivity view = open(started(landing), ViewExpenseDetailActivity.class);
        RecyclerView da = view.findViewById(R.id.listDAExpense);
        waitUntil(() -> da.getAdapter() != null && da.getAdapter().getItemCount() == 2);
        assertEquals(1, ((RecyclerView) view.findViewById(R.id.listOtherExpense)).getAdapter().getItemCount());
        assertFalse(view.findViewById(R.id.edtRemarks).isEnabled());
        assertEquals(View.GONE, view.findViewById(R.id.tvApprove).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.tvSubmit).getVisibility());
        screenshot(view, "travel_view_claim");
        view.onBackPressed();
        landing.getIntent();

        // delete a sent-back claim
        View sentBack = claimRow(list, "16-11-2026 - 30-11-2026");
        sentBack.findViewById(R.id.ivRemove).performClick();
        int before = server.requests.size();
        clickInDialog(R.id.tvSubmit);
        assertEquals("4", awaitRequest("api/ClaimEntry/Delete", before).get("ClaimEntryId"));
        waitUntil(() -> claimRow(list, "16-11-2026 - 30-11-2026") == null);

        // create up to a date
        claims.getView().findViewById(R.id.fabAddPlan).performClick();
        clickInDialog(R.id.tvSubmit);
        Intent startedWith = started(landing);
        ViewExpenseDetailActivity create = open(startedWith, ViewExpenseDetailActivity.class);
        assertEquals("create", startedWith.getStringExtra("reason"));
        RecyclerView rows = create.findViewById(R.id.listDAExpense);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        ((TextView) create.findViewById(R.id.edtRemarks)).setText("November claim");
        create.findViewById(R.id.tvSubmit).performClick();
        before = server.requests.size();
        clickInDialog(R.id.tvSubmit);
        Map<String, String> save = awaitRequest("api/ClaimEntry/Save", before);
        assertEquals("1", save.get("RequestType"));
        assertEquals("6", save.get("UserId"));
        assertEquals("01-11-2026", save.get("FromDate"));
        assertEquals(startedWith.getStringExtra("selectedToDate"), save.get("ToDate"));
        assertTrue(save.get("DAAmountJson").contains("\"DATypeName\":\"HQ\""));
        assertTrue(save.get("ExpenseAmountJson").contains("\"ExpenseTypeName\":\"Food\""));
        returnResult(landing, startedWith, create);
        waitUntil(() -> claimRow(list, "01-11-2026 - " + startedWith.getStringExtra("selectedToDate")) != null);
    }
}
