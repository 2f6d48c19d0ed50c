package com.gartetro.waghbakri.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.extras.WBTea;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/**
 * The posting service of the tests: started from the intent the SFA landing page sends, its timer
 * left to wait (the tests tick the task themselves), and stopped again.
 */
final class Posting {

    private Posting() {
    }

    /**
     * Creates the DocumentPostingService that the landing page asked for, as the system does on
     * its startService.
     */
    static ServiceController<DocumentPostingService> start(Activity landing) {
        SessionManager.setTimeout(24 * 60 * 60 * 1000);
        for (Intent intent = shadowOf(landing).getNextStartedService(); intent != null; intent = shadowOf(landing).getNextStartedService()) {
            if (DocumentPostingService.class.getName().equals(intent.getComponent().getClassName())) {
                return Robolectric.buildService(DocumentPostingService.class, intent).create().startCommand(0, 1);
            }
        }
        throw new AssertionError("the landing page did not start the posting service");
    }

    /** One tick of the timer: the task looks for a pending document and posts it. */
    static void tick() {
        DocumentPostingService.getServiceObject().postOrder.run();
    }

    static void stop(ServiceController<DocumentPostingService> service) {
        if (service != null && DocumentPostingService.getServiceObject() == service.get()) {
            service.destroy();
        }
    }

    /** The documents of every kind still waiting to be posted. */
    static int pending() {
        String[] queries = {
                "SELECT PartyID FROM PartyMaster WHERE IsSubmit ='false'",
                "SELECT InvoiceId FROM InvoiceMaster WHERE IsSubmit ='false' AND IsDelete ='false' AND IsValid ='true'",
                "SELECT EntryNo FROM InvoicePaymentMaster WHERE IsSubmit ='false' AND IsDelete ='false' AND PaymentType ='1'",
                "SELECT VANLoadingId FROM VanLodaingMaster WHERE IsSubmit ='false' AND IsDelete ='false'"};
        int count = 0;
        for (String query : queries) {
            count += WBTea.mDBAdapter.read(query).getmRow().size();
        }
        return count;
    }
}
