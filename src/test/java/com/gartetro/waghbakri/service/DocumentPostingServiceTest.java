/*
 * Drives the posting service through Robolectric. It is started from a logged-in landing page and
 * must keep one timer task across repeated start commands. A tick of that task must reach a
 * pending list that is already open, and destroying the service must clear its static instance.
 * The service controller sits in a field so the @After hook can stop it.
 */
package com.gartetro.waghbakri.service;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.AppTestBase;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.sfa.activities.PendingInvoicesActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/**
 * Job: the posting service, started by the SFA landing page, keeps one task on its timer and
 * hands it to the pending lists that register for its news.
 */
public class DocumentPostingServiceTest extends AppTestBase {

    /**
     * Read by stopPosting after the test; JUnit makes a new instance for each test, so the
     * controller never carries over between tests.
     */
    private ServiceController<DocumentPostingService> service;

    @After
    public void stopPosting() {
        Posting.stop(service);
    }

    @Test
    public void theLandingStartsTheServiceWhoseOneTaskTellsThePendingListsWhatItPosted() {
        LandingPageActivity landing = loginAs("sfa.exec@example.com", "pass123");
        service = Posting.start(landing);
        finishCalls();
        PendingDocumentTimerTask task = DocumentPostingService.getServiceObject().postOrder;
        // Every SFA landing starts the service again: the task on the timer stays the same.
        service.startCommand(0, 2);
        assertSame(task, DocumentPostingService.getServiceObject().postOrder);

        Posting.invoice("SO", "SO-1", 0);
        PendingInvoicesActivity orders = Robolectric.buildActivity(PendingInvoicesActivity.class,
                new Intent().putExtra("DocumentCode", "SO")).setup().get();
        RecyclerView rows = orders.findViewById(R.id.listData);
        // The list must show exactly one SO row before the tick, otherwise its going GONE
        // afterwards would prove nothing.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        Posting.tick();
        waitUntil(() -> rows.getVisibility() == View.GONE);

        // The task was on the timer (cancel says so), and goes with the service.
        assertTrue(task.cancel());
        service.destroy();
        // Checked after destroy: the static instance is cleared, so a later lookup gets null.
        assertNull(DocumentPostingService.getServiceObject());
    }
}
