package com.gartetro.waghbakri.service;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.pojo.SavePaymentReceiptEntryPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A timer task that sends a locally stored payment receipt, together with its invoice allocations,
 * to the server. It records the outcome in InvoicePaymentMaster and InvoicePaymentTrans.
 */
public class PendingDocumentTimerTask extends TimerTask implements Constants {
    /**
     * May be null. It is only used to refresh the UI after a receipt is accepted.
     */
    private CallBack callback;

    /**
     * This method sends the payment receipt details data to the server
     *
     * @param paymentReceiptEntryHolder payment receipt details to be
     *                                  sent to the server
     */
    private void postPaymentReceiptToServer(final DataHolder paymentReceiptEntryHolder) {
        //check if there are any payment receipt data to be sent to the server
        if (paymentReceiptEntryHolder != null &&
                paymentReceiptEntryHolder.getmRow() != null &&
                paymentReceiptEntryHolder.getmRow().size() > 0) {

            // These request values are read once, before the asynchronous call, so the request
            // uses the session token and key that were current when it was built.
            final String enterpriseCode = WBTea.res.getString(R.string.lbl_enterprise_code_value);
            final String token = SessionManager.getToken();
            final String secKey = SessionManager.getSecretKey();
            final String systemType = WBTea.res.getString(R.string.lbl_mobile);
            // Holds the local entry number. The same number is kept in finalEntryNo so the
            // callbacks can find the rows to update.
            final String entrynNo;
            // Only the first row of the holder is read. Any further rows are not sent by this
            // call.
            final ArrayList<LinkedHashMap<String, String>> mRow = paymentReceiptEntryHolder.getmRow();
            String provisionalReceiptNumber, entryNo = "", receiptNo = "", entryDate = "";
            // Blank or missing ids are sent as 0. A value that is not an integer throws
            // NumberFormatException before any request is made.
            Integer vendorPartyId = 0, customerPartyId = 0, salesExecutiveId = 0;
            String paymentModeId = "", chequeNo = "", chequeDate = "", ePaymentRef =
                    "", ePaymentDate = "", customerBankName = "", remarks = "";
            // A blank amount is sent as 0.0. A value that does not parse as a double throws before
            // any request is made.
            Double receivedAmount = 0d;

            //reading values if exists else setting them to blank
            //Provisional Receipt No
            provisionalReceiptNumber =
                    mRow.get(0).get("ProvisionalReceiptNo") != null &&
                            !String.valueOf(
                                    paymentReceiptEntryHolder.getmRow().get(0).get(
                                            "ProvisionalReceiptNo")).trim().equalsIgnoreCase("") ?
                            String.valueOf(
                                    paymentReceiptEntryHolder.getmRow().get(0).get(
                                            "ProvisionalReceiptNo")).trim() : "";
            //Temporary Payment Receipt Entry Number
            entrynNo =
                    paymentReceiptEntryHolder.getmRow().get(0).get("EntryNo") != null &&
                            !String.valueOf(paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "EntryNo")).trim().equalsIgnoreCase("") ? String.valueOf(
                            paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "EntryNo")).trim() : "";
            //Payment Receipt Entry Number
            entryNo = entrynNo;
            //Payment Receipt Date
            entryDate =
                    paymentReceiptEntryHolder.getmRow().get(0).get("EntryDate") != null &&
                            !String.valueOf(paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "EntryDate")).trim().equalsIgnoreCase("") ? String.valueOf(
                            paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "EntryDate")).trim() : "";
            //Payment Receipt No
            receiptNo =
                    paymentReceiptEntryHolder.getmRow().get(0).get("ReceiptNo") != null &&
                            !String.valueOf(paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "ReceiptNo")).trim().equalsIgnoreCase("") ? String.valueOf(
                            paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "ReceiptNo")).trim() : "";
            //Vendor Party Id
            vendorPartyId =
                    paymentReceiptEntryHolder.getmRow().get(0).get("VendorPartyId") != null &&
                            !String.valueOf(paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "VendorPartyId")).trim().equalsIgnoreCase("") ? Integer
                            .parseInt(String.valueOf(paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "VendorPartyId")).trim()) : 0;
            //Customer Party Id
            customerPartyId =
                    paymentReceiptEntryHolder.getmRow().get(0).get("CustomerPartyId") != null &&
                            !String.valueOf(paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "CustomerPartyId")).trim().equalsIgnoreCase("") ? Integer
                            .parseInt(String.valueOf(paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "CustomerPartyId")).trim()) : 0;
            //Sales Executive Id
            salesExecutiveId =
                    paymentReceiptEntryHolder.getmRow().get(0).get("SalesExecutiveID") != null &&
                            !String.valueOf(paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "SalesExecutiveID")).trim().equalsIgnoreCase("") ? Integer
                            .parseInt(String.valueOf(
                                    paymentReceiptEntryHolder.getmRow().get(0).get(
                                            "SalesExecutiveID")).trim()) : 0;
            //Payment Mode Id
            paymentModeId =
                    paymentReceiptEntryHolder.getmRow().get(0).get("PaymentModeId") != null &&
                            !String.valueOf(paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "PaymentModeId")).trim().equalsIgnoreCase("") ? String.valueOf(
                            paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "PaymentModeId")).trim() : "";
            //Cheque No
            chequeNo =
                    paymentReceiptEntryHolder.getmRow().get(0).get("ChequeNo") != null &&
                            !String.valueOf(paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "ChequeNo")).trim().equalsIgnoreCase("") ? String.valueOf(
                            paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "ChequeNo")).trim() : "";
            //Cheque Date
            chequeDate =
                    paymentReceiptEntryHolder.getmRow().get(0).get("ChequeDate") != null &&
                            !String.valueOf(paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "ChequeDate")).trim().equalsIgnoreCase("") ? String.valueOf(
                            paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "ChequeDate")).trim() : "";
            //E Payment Reference No
            ePaymentRef =
                    paymentReceiptEntryHolder.getmRow().get(0).get("EPaymentReferenceNo") != null &&
                            !String.valueOf(
                                    paymentReceiptEntryHolder.getmRow().get(0).get(
                                            "EPaymentReferenceNo")).trim().equalsIgnoreCase("") ?
                            String.valueOf(paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "EPaymentReferenceNo")).trim() : "";
            //E Payment Date
            ePaymentDate =
                    paymentReceiptEntryHolder.getmRow().get(0).get("EPaymentDate") != null &&
                            !String.valueOf(paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "EPaymentDate")).trim().equalsIgnoreCase("") ? String.valueOf(
                            paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "EPaymentDate")).trim() : "";
            //Customer Bank Name
            customerBankName =
                    paymentReceiptEntryHolder.getmRow().get(0).get("CustomerBankName") != null &&
                            !String.valueOf(
                                    paymentReceiptEntryHolder.getmRow().get(0).get(
                                            "CustomerBankName")).trim().equalsIgnoreCase("") ?
                            String.valueOf(paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "CustomerBankName")).trim() : "";
            //Remarks
            remarks =
                    paymentReceiptEntryHolder.getmRow().get(0).get("Remarks") != null &&
                            !String.valueOf(paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "Remarks")).trim().equalsIgnoreCase("") ? String.valueOf(
                            paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "Remarks")).trim() : "";
            //Amount Received
            receivedAmount =
                    paymentReceiptEntryHolder.getmRow().get(0).get("ReceivedAmount") != null &&
                            !String.valueOf(paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "ReceivedAmount")).trim().equalsIgnoreCase("") ? Double.parseDouble(
                            String.valueOf(paymentReceiptEntryHolder.getmRow().get(0).get(
                                    "ReceivedAmount")).trim()) : 0d;

            // Invoice rows are tied to the receipt through ReceiptEntryNo. Single quotes are
            // doubled so the entry number stays inside the SQL string literal.
            DataHolder paymentReceiptTransDataHolder = null;
            paymentReceiptTransDataHolder = WBTea.mDBAdapter.read(
                    "SELECT * FROM InvoicePaymentTrans WHERE ReceiptEntryNo ='" +
                            entrynNo.replace("'", "''") + "'");

            JSONObject obj = new JSONObject();
            JSONArray array = new JSONArray();
            // Stays empty unless at least one InvoicePaymentTrans row exists for this entry.
            String invoiceNumbers = "";
            if (paymentReceiptTransDataHolder != null &&
                    paymentReceiptTransDataHolder.getmRow() != null &&
                    paymentReceiptTransDataHolder.getmRow().size() > 0) {
                //iterating over each entry to convert into JSON format
                for (int counter = 0; counter < paymentReceiptTransDataHolder.getmRow().size();
                     counter++) {
                    //checking if exists or not
                    JSONObject innerObj = new JSONObject();
                    // A value in this row that fails to parse as a double jumps to the catch
                    // before array.put, so that invoice is left out of the request while later
                    // rows are still added.
                    try {
                        if (paymentReceiptTransDataHolder.getmRow().get(counter).get(
                                "InvoiceId") != null && !String.valueOf(
                                paymentReceiptTransDataHolder.getmRow().get(counter).get(
                                        "InvoiceId")).trim().equalsIgnoreCase("")) {
                            // The local InvoiceId column is sent under the key InvoiceEntryNumber.
                            innerObj.put("InvoiceEntryNumber", String.valueOf(
                                    paymentReceiptTransDataHolder.getmRow().get(counter).get(
                                            "InvoiceId")).trim());
                        } else {
                            // Blank values are sent as "" or 0.0 rather than left out, so each
                            // invoice object always carries all three keys.
                            innerObj.put("InvoiceEntryNumber", "");
                        }
                        if (paymentReceiptTransDataHolder.getmRow().get(counter).get(
                                "OutstandingAmount") != null && !String.valueOf(
                                paymentReceiptTransDataHolder.getmRow().get(counter).get(
                                        "OutstandingAmount")).trim().equalsIgnoreCase("")) {
                            innerObj.put("OutstandingAmount", Double.parseDouble(String.valueOf(
                                    paymentReceiptTransDataHolder.getmRow().get(counter).get(
                                            "OutstandingAmount")).trim()));
                        } else {
                            innerObj.put("OutstandingAmount", 0d);
                        }
                        if (paymentReceiptTransDataHolder.getmRow().get(counter).get(
                                "ReceivedAmount") != null && !String.valueOf(
                                paymentReceiptTransDataHolder.getmRow().get(counter).get(
                                        "ReceivedAmount")).trim().equalsIgnoreCase("")) {
                            // The stored ReceivedAmount of each invoice row is sent under the key
                            // PaidAmount.
                            innerObj.put("PaidAmount", Double.parseDouble(String.valueOf(
                                    paymentReceiptTransDataHolder.getmRow().get(counter).get(
                                            "ReceivedAmount")).trim()));
                        } else {
                            innerObj.put("PaidAmount", 0d);
                        }
                        array.put(innerObj);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    try {
                        // This put runs on every pass and replaces the same key with the same
                        // growing array, so after the last row obj holds every invoice that
                        // parsed, e.g.
                        // {"InvoiceNumbers":[{"InvoiceEntryNumber":"7","OutstandingAmount":500.0,"PaidAmount":200.0}]}.
                        obj.put("InvoiceNumbers", array);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    // Reassigned on each pass; only the value after the last row is sent. With no
                    // transaction rows it stays "" and the request carries an empty string, not an
                    // empty array.
                    invoiceNumbers = obj.toString();
                }
            }

            //call the API to send the payment receipt data to the server
            final String finalEntryNo = entryNo;
            // The amount goes as String.valueOf(Double), so a stored "1500" is sent as "1500.0".
            // The literal 1 and the empty strings are sent the same way on every call.
            Call<SavePaymentReceiptEntryPojo> call = RetrofitClient.getApiEndPoint()
                    .savePaymentReceipt(enterpriseCode, token, secKey, 1, "", entryDate,
                            vendorPartyId,
                            customerPartyId, salesExecutiveId, paymentModeId, chequeNo, chequeDate,
                            ePaymentRef, ePaymentDate, customerBankName, String.valueOf(receivedAmount),
                            remarks, "", "", invoiceNumbers, provisionalReceiptNumber, WBTea.res.getString(R.string.lbl_offline_android), WBTea.res.getString(R.string.lbl_mobile));

            // The call is asynchronous. This method returns before any outcome is written, so the
            // database updates below happen later, in the callback.
            call.enqueue(new Callback<SavePaymentReceiptEntryPojo>() {
                @Override
                public void onResponse(final Call<SavePaymentReceiptEntryPojo> call,
                                       final Response<SavePaymentReceiptEntryPojo> response) {
                    try {
                        if (response.body() != null) {
                            if (response.body().getMessage() != null) {
                                // Codes 1 and -5 are handled the same way: the row takes the
                                // server's numbers and is marked submitted. Any other code only
                                // raises RetryCount.
                                if (response.body().getMessage().getResponseCode() == 1) {

                                    try {
                                        // The count also goes up on a successful save. It stays 0
                                        // if the master row is missing or its RetryCount is null,
                                        // e.g. a stored "2" is written back as "3", but a null is
                                        // written as "0".
                                        int retryCount = 0;
                                        // The same quote doubling as the transaction query keeps
                                        // the entry number inside the literal.
                                        DataHolder retryCountHolder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoicePaymentMaster WHERE EntryNo ='" + finalEntryNo.replace("'", "''") + "'");
                                        if (retryCountHolder != null && retryCountHolder.getmRow().size() > 0) {
                                            if (retryCountHolder.getmRow().get(0).get("RetryCount") != null) {
                                                retryCount = Integer.parseInt(retryCountHolder.getmRow().get(0).get("RetryCount"));
                                                retryCount = retryCount + 1;

                                            }
                                        }

                                        // Shadows the outer entryNo. This one holds the number
                                        // returned by the server, while finalEntryNo still holds
                                        // the local number used to find the rows.
                                        String entryNo = "";
                                        if (response.body().getEntryNo()
                                                != null && !response.body()
                                                .getEntryNo().trim().equalsIgnoreCase("")) {
                                            entryNo = response.body().getEntryNo().trim();
                                            Logg.e("ENTRY_NO", "==>" + entryNo);
                                        }
                                        String receiptNo = "";
                                        if (response.body().getReceiptNo() !=
                                                null && !response.body()
                                                .getReceiptNo().trim().equalsIgnoreCase("")) {
                                            receiptNo = response.body().getReceiptNo().trim();
                                            Logg.e("RECEIPT_NO", "==>" + receiptNo);
                                        }

                                        // The where clause uses the local entry number because
                                        // this same update overwrites EntryNo with the server's
                                        // number. After this, the row can only be found by the new
                                        // number.
                                        WBTea.mDBAdapter.update(
                                                "InvoicePaymentMaster",
                                                new String[]{"EntryNo", "ReceiptNo", "IsSubmit", "RetryCount"},
                                                new String[]{entryNo, receiptNo, "true", String.valueOf(retryCount)},
                                                "EntryNo=?",
                                                new String[]{finalEntryNo});

                                        // Moves the invoice links from the local entry number to
                                        // the server's, so they stay matched to the master row
                                        // renamed just above. If the response had no entry number,
                                        // both tables get an empty EntryNo and ReceiptEntryNo.
                                        WBTea.mDBAdapter.update(
                                                "InvoicePaymentTrans",
                                                new String[]{"ReceiptEntryNo"}, new String[]{entryNo},
                                                "ReceiptEntryNo=?", new String[]{finalEntryNo});

                                        // The UI is refreshed only after both updates have
                                        // finished without an exception.
                                        if (callback != null) {
                                            callback.updateUI("InvoicePaymentMaster", "", "");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();

                                        // If the master update above already renamed the row, this
                                        // lookup and update by the old entry number match nothing,
                                        // so no retry count is written. IsSubmit is not set here,
                                        // so an entry whose master update never ran stays
                                        // unsubmitted.
                                        int retryCount = 0;
                                        DataHolder retryCountHolder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoicePaymentMaster WHERE EntryNo ='" + finalEntryNo.replace("'", "''") + "'");
                                        if (retryCountHolder != null && retryCountHolder.getmRow().size() > 0) {
                                            if (retryCountHolder.getmRow().get(0).get("RetryCount") != null) {
                                                retryCount = Integer.parseInt(retryCountHolder.getmRow().get(0).get("RetryCount"));
                                                retryCount = retryCount + 1;

                                            }
                                        }
                                        WBTea.mDBAdapter.update(
                                                "InvoicePaymentMaster",
                                                new String[]{"RetryCount"},
                                                new String[]{String.valueOf(retryCount)},
                                                "EntryNo=?",
                                                new String[]{finalEntryNo});
                                    }
                                } else if (response.body().getMessage().getResponseCode() == -5) {
                                    try {
                                        int retryCount = 0;
                                        DataHolder retryCountHolder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoicePaymentMaster WHERE EntryNo ='" + finalEntryNo.replace("'", "''") + "'");
                                        if (retryCountHolder != null && retryCountHolder.getmRow().size() > 0) {
                                            if (retryCountHolder.getmRow().get(0).get("RetryCount") != null) {
                                                retryCount = Integer.parseInt(retryCountHolder.getmRow().get(0).get("RetryCount"));
                                                retryCount = retryCount + 1;

                                            }
                                        }

                                        // Same handling as code 1: take the server's entry and
                                        // receipt numbers, mark the row submitted, and raise
                                        // RetryCount.
                                        String entryNo = "";
                                        if (response.body().getEntryNo()
                                                != null && !response.body()
                                                .getEntryNo().trim().equalsIgnoreCase("")) {
                                            entryNo = response.body().getEntryNo().trim();
                                            Logg.e("ENTRY_NO", "==>" + entryNo);
                                        }
                                        String receiptNo = "";
                                        if (response.body().getReceiptNo() !=
                                                null && !response.body()
                                                .getReceiptNo().trim().equalsIgnoreCase("")) {
                                            receiptNo = response.body().getReceiptNo().trim();
                                            Logg.e("RECEIPT_NO", "==>" + receiptNo);
                                        }

                                        WBTea.mDBAdapter.update(
                                                "InvoicePaymentMaster",
                                                new String[]{"EntryNo", "ReceiptNo", "IsSubmit", "RetryCount"},
                                                new String[]{entryNo, receiptNo, "true", String.valueOf(retryCount)},
                                                "EntryNo=?",
                                                new String[]{finalEntryNo});

                                        WBTea.mDBAdapter.update(
                                                "InvoicePaymentTrans",
                                                new String[]{"ReceiptEntryNo"}, new String[]{entryNo},
                                                "ReceiptEntryNo=?", new String[]{finalEntryNo});

                                        if (callback != null) {
                                            callback.updateUI("InvoicePaymentMaster", "", "");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();

                                        int retryCount = 0;
                                        DataHolder retryCountHolder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoicePaymentMaster WHERE EntryNo ='" + finalEntryNo.replace("'", "''") + "'");
                                        if (retryCountHolder != null && retryCountHolder.getmRow().size() > 0) {
                                            if (retryCountHolder.getmRow().get(0).get("RetryCount") != null) {
                                                retryCount = Integer.parseInt(retryCountHolder.getmRow().get(0).get("RetryCount"));
                                                retryCount = retryCount + 1;

                                            }
                                        }
                                        WBTea.mDBAdapter.update(
                                                "InvoicePaymentMaster",
                                                new String[]{"RetryCount"},
                                                new String[]{String.valueOf(retryCount)},
                                                "EntryNo=?",
                                                new String[]{finalEntryNo});
                                    }
                                } else {
                                    // An unrecognised response code leaves IsSubmit unchanged, so
                                    // the entry stays pending and only its retry count grows.
                                    int retryCount = 0;
                                    DataHolder retryCountHolder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoicePaymentMaster WHERE EntryNo ='" + finalEntryNo.replace("'", "''") + "'");
                                    if (retryCountHolder != null && retryCountHolder.getmRow().size() > 0) {
                                        if (retryCountHolder.getmRow().get(0).get("RetryCount") != null) {
                                            retryCount = Integer.parseInt(retryCountHolder.getmRow().get(0).get("RetryCount"));
                                            retryCount = retryCount + 1;

                                        }
                                    }
                                    WBTea.mDBAdapter.update(
                                            "InvoicePaymentMaster",
                                            new String[]{"RetryCount"},
                                            new String[]{String.valueOf(retryCount)},
                                            "EntryNo=?",
                                            new String[]{finalEntryNo});
                                }
                            } else {
                                // A response body with no message is treated as a failed attempt.
                                int retryCount = 0;
                                DataHolder retryCountHolder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoicePaymentMaster WHERE EntryNo ='" + finalEntryNo.replace("'", "''") + "'");
                                if (retryCountHolder != null && retryCountHolder.getmRow().size() > 0) {
                                    if (retryCountHolder.getmRow().get(0).get("RetryCount") != null) {
                                        retryCount = Integer.parseInt(retryCountHolder.getmRow().get(0).get("RetryCount"));
                                        retryCount = retryCount + 1;

                                    }
                                }
                                WBTea.mDBAdapter.update(
                                        "InvoicePaymentMaster",
                                        new String[]{"RetryCount"},
                                        new String[]{String.valueOf(retryCount)},
                                        "EntryNo=?",
                                        new String[]{finalEntryNo});
                            }
                        } else {
                            // Retrofit gives a null body for non-2xx responses, so HTTP errors
                            // only raise the retry count.
                            int retryCount = 0;
                            DataHolder retryCountHolder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoicePaymentMaster WHERE EntryNo ='" + finalEntryNo.replace("'", "''") + "'");
                            if (retryCountHolder != null && retryCountHolder.getmRow().size() > 0) {
                                if (retryCountHolder.getmRow().get(0).get("RetryCount") != null) {
                                    retryCount = Integer.parseInt(retryCountHolder.getmRow().get(0).get("RetryCount"));
                                    retryCount = retryCount + 1;

                                }
                            }
                            WBTea.mDBAdapter.update(
                                    "InvoicePaymentMaster",
                                    new String[]{"RetryCount"},
                                    new String[]{String.valueOf(retryCount)},
                                    "EntryNo=?",
                                    new String[]{finalEntryNo});
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        int retryCount = 0;
                        DataHolder retryCountHolder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoicePaymentMaster WHERE EntryNo ='" + finalEntryNo.replace("'", "''") + "'");
                        if (retryCountHolder != null && retryCountHolder.getmRow().size() > 0) {
                            if (retryCountHolder.getmRow().get(0).get("RetryCount") != null) {
                                retryCount = Integer.parseInt(retryCountHolder.getmRow().get(0).get("RetryCount"));
                                retryCount = retryCount + 1;

                            }
                        }
                        WBTea.mDBAdapter.update(
                                "InvoicePaymentMaster",
                                new String[]{"RetryCount"},
                                new String[]{String.valueOf(retryCount)},
                                "EntryNo=?",
                                new String[]{finalEntryNo});
                    }
                }

                @Override
                public void onFailure(Call<SavePaymentReceiptEntryPojo> call, Throwable t) {
                    // Transport or conversion failures leave the entry unsubmitted and raise its
                    // retry count.
                    Logg.e("VAN LOAD FAIL", t.getMessage());

                    int retryCount = 0;
                    DataHolder retryCountHolder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoicePaymentMaster WHERE EntryNo ='" + finalEntryNo.replace("'", "''") + "'");
                    if (retryCountHolder != null && retryCountHolder.getmRow().size() > 0) {
                        if (retryCountHolder.getmRow().get(0).get("RetryCount") != null) {
                            retryCount = Integer.parseInt(retryCountHolder.getmRow().get(0).get("RetryCount"));
                            retryCount = retryCount + 1;
                        }
                    }
                    WBTea.mDBAdapter.update(
                            "InvoicePaymentMaster",
                            new String[]{"RetryCount"},
                            new String[]{String.valueOf(retryCount)},
                            "EntryNo=?",
                            new String[]{finalEntryNo});
                }
            });
        }
    }
}
