/*
 * Checks the rules of DocumentPostingService, which on each tick posts one pending document from
 * the local tables. Posting starts the service, inserts pending rows, triggers ticks and counts
 * what is left. The server's recorded requests show what was sent and in what order. Table reads
 * through mDBAdapter show how retry counts and ids change after each kind of answer.
 */
package com.gartetro.waghbakri.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gartetro.waghbakri.AppTestBase;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The rules the background posting rests on: one document a tick in the order of kinds, the
 * retry counts a document is tried at, and the answers that count as posted or put documents
 * back to the start. The pending rows are put in the local tables as the create screens keep them.
 */
public class DocumentPostingRulesTest extends AppTestBase {

    private static final String INVOICE = "api/Invoice/CreateInvoice";

    private LandingPageActivity landing;
    private ServiceController<DocumentPostingService> service;

    @Before
    public void startPosting() {
        // The rows are posted under this sales login.
        landing = loginAs("sfa.exec@example.com", "pass123");
        // The service is started once per test and stopped after it, so ticks happen only when the
        // test calls tick.
        service = Posting.start(landing);
        // The landing's sync is let finish first: it replaces some of the tables the rows go in.
        finishCalls();
    }

    @After
    public void stopPosting() {
        Posting.stop(service);
    }

    @Test
    public void eachTickPostsOneDocumentInTheOrderOfKinds() {
        Posting.vanLoading("VL-1", 0);
        Posting.invoice("SO", "SO-1", 0);
        Posting.invoice("GI", "GI-1", 0);
        Posting.receipt("RP-1", 0);
        Posting.invoice("SI", "SI-1", 1);
        Posting.retailer("-11", 0);

        List<String> posted = new ArrayList<>();
        // Six rows mean six ticks, and after each one exactly one fewer document is pending.
        for (int i = 6; i > 0; i--) {
            int before = server.requests.size();
            int left = i - 1;
            Posting.tick();
            waitUntil(() -> Posting.pending() == left);
            Map.Entry<String, Map<String, String>> request = lastPosting(before);
            // Every invoice type goes to the same path, so the InvoiceType stands for it in the
            // list; the other kinds are recorded by their path.
            posted.add(request.getKey().equals(INVOICE) ? request.getValue().get("InvoiceType") : request.getKey());
        }
        // The inserts ran van loading, SO, GI, receipt, SI, retailer, and the posting ran almost
        // exactly the other way: retailer, SI, receipt, goods issue, SO, then van loading.
        assertEquals(Arrays.asList("api/Retailer/Save", "SI", "api/ReceiptEntry/Save", "api/GoodsIssue/IssueProducts", "SO",
                "api/VANLoading/Save"), posted);
    }

    @Test
    public void aFailedPostRaisesTheRetryCountAndTheDocumentIsPostedOnceTheServerAnswers() throws Exception {
        Posting.receipt("RP-1", 0);
        // With the server stopped the post fails, and the only visible effect is the retry count
        // going from 0 to 1.
        server.stop();
        try {
            Posting.tick();
            waitUntil(() -> "1".equals(column("InvoicePaymentMaster", "RetryCount", "EntryNo", "RP-1")));
        } finally {
            // Restarted in finally, so a failure here cannot leave later tests without a server.
            server.start(0);
        }
        Posting.tick();
        waitUntil(() -> Posting.pending() == 0);
        // The second try raises the count to 2. Once posted, the row is no longer keyed by RP-1
        // but by the receipt number the server stored last.
        assertEquals("2", column("InvoicePaymentMaster", "RetryCount", "ReceiptNo", lastRecord("sfaReceipts", "ReceiptNo")));
    }

    @Test
    public void aDocumentTriedAHundredTimesWaitsUntilTheRetryCountsAreReset() throws Exception {
        Posting.invoice("SO", "SO-1", 100);
        int before = server.requests.size();
        Posting.tick();
        // The fixed sleep gives a tick the time it would need to post, so an empty lastPosting
        // shows the document was really skipped.
        Thread.sleep(500);
        idle(100);
        assertEquals(null, lastPosting(before));

        // Once the retry counts are reset, the same document is tried again on the next tick.
        new Utils().resetRetryCount(landing);
        Posting.tick();
        waitUntil(() -> Posting.pending() == 0);
        assertEquals("SO-1", lastPosting(before).getValue().get("ProvisionalInvoiceNo"));
    }

    @Test
    public void minusFiveCountsAsPostedAndAnyOtherRefusalOnlyRaisesTheRetryCount() {
        Posting.invoice("SI", "SI-1", 1);
        // route returns what it replaces, and finally restores it so the other tests get the usual
        // answers.
        JsonObject route = server.route(answer(-7));
        try {
            Posting.tick();
            // -7 counts as a failure: the count goes from 1 to 2 and the invoice stays pending.
            waitUntil(() -> "2".equals(column("InvoiceMaster", "RetryCount", "InvoiceId", "SI-1")));
            assertEquals(1, Posting.pending());

            server.route(answer(-5));
            Posting.tick();
            waitUntil(() -> Posting.pending() == 0);
        } finally {
            server.route(route);
        }
        // On -5 the invoice row and its lines are stored under the server's InvoiceEntryNumber
        // 9001 instead of SI-1.
        assertEquals("true", column("InvoiceMaster", "IsSubmit", "InvoiceId", "9001"));
        assertEquals(1, rows("SalesInvoiceTrans", "InvoiceId", "9001"));
    }

    @Test
    public void minusSixPutsThePendingInvoicesOfTheSameSchemeBackToTheStartWhereTheyArePicked() {
        Posting.invoice("SI", "SI-1", 1);
        Posting.invoice("SI", "SI-2", 5);
        // Both invoices are linked to scheme S9, the one through the posted consumption table and
        // the other through the pending one.
        WBTea.mDBAdapter.insert("ConsumptionDetailsOfPartyTrans",
                new String[]{"Id", "InvoiceId", "SchemeId", "SchemeNo", "PartyID", "CustomerPartyId", "ConsumedQuantity"},
                new String[]{"C1", "SI-1", "S9", "1", "101", "201", "12"});
        WBTea.mDBAdapter.insert("PendingConsumptionDetailsOfParty",
                new String[]{"Id", "InvoiceId", "SchemeId", "SchemeNo", "PartyID", "CustomerPartyId", "ConsumedQuantity"},
                new String[]{"P1", "SI-2", "S9", "1", "101", "201", "12"});
        JsonObject route = server.route(answer(-6));
        try {
            Posting.tick();
            // The -6 answer to SI-1 raises its count from 1 to 2 and sets SI-2's from 5 to 0.
            waitUntil(() -> "0".equals(column("InvoiceMaster", "RetryCount", "InvoiceId", "SI-2")));
            assertEquals("2", column("InvoiceMaster", "RetryCount", "InvoiceId", "SI-1"));
        } finally {
            server.route(route);
        }
        int before = server.requests.size();
        Posting.tick();
        // The next tick posts SI-2 and leaves only SI-1 pending.
        waitUntil(() -> Posting.pending() == 1);
        assertEquals("SI-2", lastPosting(before).getValue().get("ProvisionalInvoiceNo"));
    }

    /** The createInvoice route answering the code, with the server's numbers for code -5. */
    private static JsonObject answer(int code) {
        // InvoiceEntryNumber and InvoiceNumber are always in the answer; only the code and message
        // decide how the service treats it.
        return JsonParser.parseString("{\"path\": \"" + INVOICE + "\", \"type\": \"fixed\", \"response\": {\"InvoiceEntryNumber\": \"9001\","
                + " \"InvoiceNumber\": \"SI/9001\", \"Message\": {\"ResponseCode\": " + code + ", \"ResponseMessage\": \"Refused\"}}}").getAsJsonObject();
    }

    /** The last request on a posting path after the given count of requests, or null. */
    private static Map.Entry<String, Map<String, String>> lastPosting(int after) {
        List<String> paths = Arrays.asList("api/Retailer/Save", INVOICE, "api/ReceiptEntry/Save", "api/GoodsIssue/IssueProducts", "api/VANLoading/Save");
        Map.Entry<String, Map<String, String>> found = null;
        // Only requests after the given count are looked at, and the last one on a posting path
        // wins; requests on other paths in between are passed over.
        for (int i = after; i < server.requests.size(); i++) {
            if (paths.contains(server.requests.get(i).getKey())) {
                found = server.requests.get(i);
            }
        }
        return found;
    }

    private static String lastRecord(String collection, String field) {
        List<JsonObject> records = server.collection(collection);
        // An empty collection throws here instead of returning null.
        return records.get(records.size() - 1).get(field).getAsString();
    }

    private static String column(String table, String column, String keyColumn, String key) {
        // Table and column names are joined into the SQL; only the key goes in as a bound
        // parameter.
        List<java.util.LinkedHashMap<String, String>> found = WBTea.mDBAdapter.read("SELECT " + column + " FROM " + table + " WHERE " + keyColumn + " = ?",
                new String[]{key}).getmRow();
        // null stands for a missing row, and never equals the string the waits compare against.
        return found.isEmpty() ? null : found.get(0).get(column);
    }

    private static int rows(String table, String keyColumn, String key) {
        return WBTea.mDBAdapter.read("SELECT * FROM " + table + " WHERE " + keyColumn + " = ?", new String[]{key}).getmRow().size();
    }
}
