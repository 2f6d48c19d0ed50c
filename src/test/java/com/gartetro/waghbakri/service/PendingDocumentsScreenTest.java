/*
 * Checks the pending-documents screen against a running posting service. Each test logs in, starts
 * the service through Posting, queues documents of given kinds and opens the screen. The first
 * test checks that every kind with a waiting document is enabled, that each row starts its pending
 * list with the right DocumentCode, and that each tick posts one document and turns its row
 * disabled with a status. The others check the Post retailer icon offline and online, and that a
 * closed retailers screen is no longer told of posts. The service is stopped after each test.
 */
package com.gartetro.waghbakri.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.gartetro.waghbakri.AppTestBase;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.sfa.activities.LoadedVanActivity;
import com.gartetro.waghbakri.sfa.activities.PendingDocumentListActivity;
import com.gartetro.waghbakri.sfa.activities.PendingInvoicesActivity;
import com.gartetro.waghbakri.sfa.activities.PendingPaymentReceiptActivity;
import com.gartetro.waghbakri.sfa.activities.PendingRetailersActivity;
import com.gartetro.waghbakri.sfa.activities.UnLoadedVanActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job: the pending documents screen, reached from Settings: each kind's status, its rows opening
 * the pending lists, the statuses told as the background posting sends the documents, and its
 * Post retailer icon.
 */
public class PendingDocumentsScreenTest extends AppTestBase {

    private ServiceController<DocumentPostingService> service;

    @After
    public void stopPosting() {
        Posting.stop(service);
    }

    @Test
    public void eachKindShowsItsStatusOpensItsPendingListAndIsToldWhenPosted() throws Exception {
        LandingPageActivity landing = loginAs("sfa.exec@example.com", "pass123");
        service = Posting.start(landing);
        finishCalls();
        Posting.retailer("-11", 0);
        Posting.invoice("SO", "SO-1", 0);
        Posting.invoice("SI", "SI-1", 1);
        Posting.receipt("RP-1", 0);
        Posting.invoice("GI", "GI-1", 0);
        Posting.vanLoading("VL-1", 0);
        PendingDocumentListActivity pending = Posting.openPendingDocuments(landing);
        screenshot(pending, "pending_documents");

        // Each pair is a row's layout and its status text, listed in the order the service posts
        // the kinds, which the ticking loop below relies on.
        int[][] rows = {
                {R.id.layoutRetailer, R.id.tvRetailerStatus}, {R.id.layoutSalesInvoice, R.id.tvSalesInvoiceStatus},
                {R.id.layoutPaymentReceipt, R.id.tvPaymentReceiptStatus}, {R.id.layoutGoodsIssue, R.id.tvGoodsIssueStatus},
                {R.id.layoutSalesOrder, R.id.tvSalesOrderStatus}, {R.id.layoutVanLoading, R.id.tvVanLoadingStatus}};
        // A kind with a document waiting is enabled; its status tells when one was last posted,
        // or that none was yet.
        for (int[] row : rows) {
            assertTrue(pending.findViewById(row[0]).isEnabled());
        }
        assertEquals(pending.getString(R.string.lbl_pending), ((TextView) pending.findViewById(R.id.tvVanLoadingStatus)).getText().toString());
        // Van unloading has nothing queued, so its row is disabled and reads Updated.
        assertFalse(pending.findViewById(R.id.layoutVanUnLoading).isEnabled());
        assertEquals(pending.getString(R.string.lbl_updated), ((TextView) pending.findViewById(R.id.tvVanUnLoadingStatus)).getText().toString());

        // Each row opens the list of its kind.
        Object[][] lists = {
                {R.id.layoutRetailer, PendingRetailersActivity.class, null}, {R.id.layoutSalesOrder, PendingInvoicesActivity.class, "SO"},
                {R.id.layoutSalesInvoice, PendingInvoicesActivity.class, "SI"}, {R.id.layoutPaymentReceipt, PendingPaymentReceiptActivity.class, null},
                {R.id.layoutGoodsIssue, PendingInvoicesActivity.class, "GI"}, {R.id.layoutVanLoading, LoadedVanActivity.class, null},
                {R.id.layoutVanUnLoading, UnLoadedVanActivity.class, null}};
        // Each click's intent is read off with getNextStartedActivity; the order, sales invoice
        // and goods issue rows share one activity and differ only by DocumentCode, while the
        // others carry none.
        for (Object[] list : lists) {
            pending.findViewById((Integer) list[0]).performClick();
            Intent intent = shadowOf(pending).getNextStartedActivity();
            assertEquals(((Class<?>) list[1]).getName(), intent.getComponent().getClassName());
            assertEquals(list[2], intent.getStringExtra("DocumentCode"));
        }

        // As the posting sends each document (in the order of kinds), the screen is told and its
        // row turns posted.
        for (int[] row : rows) {
            // left is the count after one post; the test expects each tick to send one document,
            // the one of the row checked next.
            int left = Posting.pending() - 1;
            Posting.tick();
            waitUntil(() -> Posting.pending() == left);
            assertFalse(pending.findViewById(row[0]).isEnabled());
            // A posted row shows a non-empty status rather than being blank.
            assertTrue(((TextView) pending.findViewById(row[1])).getText().toString().length() > 0);
        }
        screenshot(pending, "pending_documents_posted");
    }

    @Test
    public void postRetailerSendsAPendingRetailerAtOnceWhenOnline() {
        LandingPageActivity landing = loginAs("sfa.exec@example.com", "pass123");
        service = Posting.start(landing);
        finishCalls();
        Posting.retailer("-11", 0);
        PendingDocumentListActivity pending = Posting.openPendingDocuments(landing);
        // The active network is kept so it can be restored after the offline half.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = manager.getActiveNetworkInfo();

        shadowOf(manager).setActiveNetworkInfo(null);
        pending.findViewById(R.id.ivUpdateRetailer).performClick();
        // The icon asks for confirmation in a dialog, whose submit button starts the post.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSubmit).performClick();
        // Offline, the post is refused with the no-internet toast and the retailer stays queued.
        assertEquals(pending.getString(R.string.lbl_no_internet_connection), ShadowToast.getTextOfLatestToast());
        assertEquals(1, Posting.pending());

        shadowOf(manager).setActiveNetworkInfo(network);
        pending.findViewById(R.id.ivUpdateRetailer).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSubmit).performClick();
        // Online, the retailer is sent at once without a tick, and its row turns disabled.
        waitUntil(() -> Posting.pending() == 0);
        assertFalse(pending.findViewById(R.id.layoutRetailer).isEnabled());
    }

    @Test
    public void aClosedPendingRetailersScreenIsNoLongerToldOfPosts() {
        LandingPageActivity landing = loginAs("sfa.exec@example.com", "pass123");
        service = Posting.start(landing);
        finishCalls();
        Posting.retailer("-11", 0);
        PendingDocumentListActivity pending = Posting.openPendingDocuments(landing);
        pending.findViewById(R.id.layoutRetailer).performClick();
        // The retailers screen is built from the intent the row click started, through a
        // controller so its lifecycle can be ended.
        ActivityController<PendingRetailersActivity> controller = Robolectric.buildActivity(PendingRetailersActivity.class,
                shadowOf(pending).getNextStartedActivity()).setup();
        PendingRetailersActivity retailers = controller.get();
        waitUntil(() -> retailers.findViewById(R.id.listData).getVisibility() == View.VISIBLE);

        retailers.findViewById(R.id.ivBack).performClick();
        // The screen is taken through to destroyed before the tick, so the post happens after it
        // is gone.
        controller.pause().stop().destroy();
        Posting.tick();
        waitUntil(() -> Posting.pending() == 0);
        idle(1000);
        // The no-data text stays GONE, showing the closed screen did not redraw its emptied list
        // after the post.
        assertEquals(View.GONE, retailers.findViewById(R.id.tvNoDataFound).getVisibility());
    }
}
