/*
 * Acts as a team lead for whom the start-up call found pending team claims. It opens one claim
 * from the team claims list, checks that a reject without remarks is refused, and approves the
 * claim with a lowered confirmed amount. The approval goes out as a ClaimApproveConfirmation
 * request, and handing the detail screen's result back makes the list reload without the claim.
 */
package com.gartetro.waghbakri.travel_management;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.travel_management.activities.ViewExpenseDetailActivity;
import com.gartetro.waghbakri.travel_management.fragments.MyTeamClaimRequestFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * The team's claims awaiting approval, offered once the start-up call found some; one is
 * approved with a confirmed amount and the list reloads without it.
 */
public class TeamClaimsTest extends TravelTestBase {

    @Test
    public void aPendingTeamClaimIsApprovedAndLeavesTheList() throws Exception {
        LandingPageActivity landing = loginAs("tm.lead@example.com", "pass123");
        // Waits for the start-up work, which decides whether the team claims item is offered.
        settle();
        Fragment shown = openDrawerItem(landing, R.id.my_teams_claim);
        RecyclerView list = ((MyTeamClaimRequestFragment) shown).getView().findViewById(R.id.listMyPlans);
        View row = MyClaimsTest.claimRow(list, "01-11-2026 - 15-11-2026");
        assertEquals("Tejas Travel Executive", ((TextView) row.findViewById(R.id.tvUserName)).getText().toString());

        row.findViewById(R.id.relMain).performClick();
        Intent startedWith = started(landing);
        ViewExpenseDetailActivity claim = open(startedWith, ViewExpenseDetailActivity.class);
        // Once the claim details load, the confirmed amount is filled in with two decimals.
        waitUntil(() -> "650.00".equals(((TextView) claim.findViewById(R.id.edtConfirmAmount)).getText().toString()));
        // Rejecting needs remarks, which are still empty here.
        claim.findViewById(R.id.tvReject).performClick();
        assertEquals(claim.getString(R.string.lbl_please_enter_remarks), ShadowToast.getTextOfLatestToast());

        ((TextView) claim.findViewById(R.id.edtConfirmAmount)).setText("600");
        ((TextView) claim.findViewById(R.id.edtRemarks)).setText("Fare cut to the bus fare");
        screenshot(claim, "travel_approve_claim");
        claim.findViewById(R.id.tvApprove).performClick();
        // The count is taken after tvApprove but before the dialog submit, because approve only
        // asks for confirmation and the request goes out once the dialog is accepted.
        int before = server.requests.size();
        clickInDialog(R.id.tvSubmit);
        Map<String, String> approve = awaitRequest("api/ClaimEntry/ClaimApproveConfirmation", before);
        assertEquals("1", approve.get("ClaimEntryId"));
        // The typed "600" is sent with two decimals, as "600.00".
        assertEquals("600.00", approve.get("ConfirmAmount"));
        assertEquals("1", approve.get("IsApprove"));
        assertEquals("1", approve.get("StageId"));

        returnResult(landing, startedWith, claim);
        // Either the list is hidden when no claims are left, or it remains without this claim's
        // row; both mean the claim has left.
        waitUntil(() -> list.getVisibility() == View.GONE || MyClaimsTest.claimRow(list, "01-11-2026 - 15-11-2026") == null);
    }
}
