package com.gartetro.waghbakri.service;

import android.content.Context;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import java.util.TimerTask;

/**
 * Timer task that looks for unsubmitted documents in the local database and posts
 * one of them to the server when a connection is available.
 */
public class PendingDocumentTimerTask extends TimerTask implements Constants {
    private CallBack callback;
    private Utils utils = new Utils();
    private Context context;

    /**
     * The context is kept for the connectivity check made before each post.
     */
    PendingDocumentTimerTask(Context context) {
        this.context = context;
    }

    public void registerCallback(CallBack callback) {
        this.callback = callback;
    }

    /**
     * Posts at most one document per tick. The priority order is retailers, then sales invoices,
     * then payment receipts, then goods issues, then sales orders.
     */
    @Override
    public void run() {

        // The database reads and the network post run on a new thread, so a slow post does not
        // hold up the Timer thread that schedules later ticks.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // This query only checks whether any retailer is pending. The loop below then
                // picks which one to post.
                DataHolder dataHolder = WBTea.mDBAdapter.read("SELECT * FROM PartyMaster WHERE IsSubmit ='false' LIMIT 1");
                if (dataHolder != null && dataHolder.getmRow().size() > 0) {
                    // Rows are tried in order of their retry count, lowest first, so documents
                    // that have failed less often go ahead of ones that have failed more. Rows
                    // whose RetryCount matches none of the looped values are never picked here.
                    for (int i = 0; i < DOCUMENT_POSTING_COUNT; i++) {
                        DataHolder holderOfParty = WBTea.mDBAdapter.read("SELECT * FROM PartyMaster WHERE IsSubmit ='false' AND RetryCount ='" + i + "' LIMIT 1");

                        if (holderOfParty != null && holderOfParty.getmRow().size() > 0) {
                            if (utils.isConnectingToInternet(context)) {
                                postRetailerToServer(holderOfParty);
                            }
                            // Returning even when offline means nothing else is checked on this
                            // tick. The same row is found again on the next run.
                            return;
                        }
                    }
                } else {
                    // Because of the else chain, a table is queried only when every table above it
                    // has no pending row.
                    DataHolder holderForInvoiceMaster = WBTea.mDBAdapter.read("SELECT * FROM InvoiceMaster WHERE IsSubmit ='false' AND InvoiceType ='" + WBTea.res.getString(R.string.lbl_code_sales_invoice_type) + "' AND IsDelete ='false' AND IsValid ='true' LIMIT 1");
                    if (holderForInvoiceMaster != null && holderForInvoiceMaster.getmRow().size() > 0) {
                        for (int i = 0; i < DOCUMENT_POSTING_COUNT; i++) {
                            holderForInvoiceMaster = WBTea.mDBAdapter.read("SELECT * FROM InvoiceMaster WHERE IsSubmit ='false' AND InvoiceType ='" + WBTea.res.getString(R.string.lbl_code_sales_invoice_type) + "' AND RetryCount ='" + (i + 1) + "' AND IsDelete ='false' AND IsValid ='true' LIMIT 1");

                            if (holderForInvoiceMaster != null && holderForInvoiceMaster.getmRow().size() > 0) {
                                if (utils.isConnectingToInternet(context)) {
                                    postSalesInvoiceToServer(holderForInvoiceMaster);
                                }
                                return;
                            }
                        }
                    } else {
                        // Only payment receipts with PaymentType '1' are picked.
                        holderForInvoiceMaster = WBTea.mDBAdapter.read("SELECT * FROM InvoicePaymentMaster WHERE IsSubmit ='false' AND PaymentType ='1' AND IsDelete ='false' AND IsValid ='true' LIMIT 1");
                        if (holderForInvoiceMaster != null && holderForInvoiceMaster.getmRow().size() > 0) {
                            for (int i = 0; i < DOCUMENT_POSTING_COUNT; i++) {
                                holderForInvoiceMaster = WBTea.mDBAdapter.read("SELECT * FROM InvoicePaymentMaster WHERE IsSubmit ='false' AND PaymentType ='1' AND RetryCount ='" + (i + 1) + "' AND IsDelete ='false' AND IsValid ='true' LIMIT 1");

                                if (holderForInvoiceMaster != null && holderForInvoiceMaster.getmRow().size() > 0) {
                                    if (utils.isConnectingToInternet(context)) {
                                        postPaymentReceiptToServer(holderForInvoiceMaster);
                                    }
                                    return;
                                }
                            }
                        } else {
                            // Goods issues share InvoiceMaster with sales invoices and sales
                            // orders. They are told apart only by the InvoiceType code read from
                            // resources.
                            holderForInvoiceMaster = WBTea.mDBAdapter.read("SELECT * FROM InvoiceMaster WHERE IsSubmit ='false' AND InvoiceType ='" + WBTea.res.getString(R.string.lbl_code_goods_issue_type) + "' AND IsDelete ='false' AND IsValid ='true' LIMIT 1");
                            if (holderForInvoiceMaster != null && holderForInvoiceMaster.getmRow().size() > 0) {
                                for (int i = 0; i < DOCUMENT_POSTING_COUNT; i++) {
                                    holderForInvoiceMaster = WBTea.mDBAdapter.read("SELECT * FROM InvoiceMaster WHERE IsSubmit ='false' AND InvoiceType ='" + WBTea.res.getString(R.string.lbl_code_goods_issue_type) + "' AND RetryCount ='" + i + "' AND IsDelete ='false' AND IsValid ='true' LIMIT 1");

                                    if (holderForInvoiceMaster != null && holderForInvoiceMaster.getmRow().size() > 0) {
                                        if (utils.isConnectingToInternet(context)) {
                                            postGoodsIssueToServer(holderForInvoiceMaster);
                                        }
                                        return;
                                    }
                                }
                            } else {
                                holderForInvoiceMaster = WBTea.mDBAdapter.read("SELECT * FROM InvoiceMaster WHERE IsSubmit ='false' AND InvoiceType ='" + WBTea.res.getString(R.string.lbl_code_sales_order_type) + "' AND IsDelete ='false' AND IsValid ='true' LIMIT 1");
                                if (holderForInvoiceMaster != null && holderForInvoiceMaster.getmRow().size() > 0) {
                                    for (int i = 0; i < DOCUMENT_POSTING_COUNT; i++) {
                                        holderForInvoiceMaster = WBTea.mDBAdapter.read("SELECT * FROM InvoiceMaster WHERE IsSubmit ='false' AND InvoiceType ='" + WBTea.res.getString(R.string.lbl_code_sales_order_type) + "' AND RetryCount ='" + i + "' AND IsDelete ='false' AND IsValid ='true' LIMIT 1");

                                        if (holderForInvoiceMaster != null && holderForInvoiceMaster.getmRow().size() > 0) {
                                            if (utils.isConnectingToInternet(context)) {
                                                postSalesOrderToServer(holderForInvoiceMaster);
                                            }
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }).start();
    }

    /**
     * Does the same retailer lookup and post as the first branch of run(), on the calling thread.
     */
    private void postPendingRetailers() {
        DataHolder dataHolder = WBTea.mDBAdapter.read("SELECT * FROM PartyMaster WHERE IsSubmit ='false' LIMIT 1");
        if (dataHolder != null && dataHolder.getmRow().size() > 0) {
            for (int i = 0; i < DOCUMENT_POSTING_COUNT; i++) {
                DataHolder holderOfParty = WBTea.mDBAdapter.read("SELECT * FROM PartyMaster WHERE IsSubmit ='false' AND RetryCount ='" + i + "' LIMIT 1");

                if (holderOfParty != null && holderOfParty.getmRow().size() > 0) {
                    if (utils.isConnectingToInternet(context)) {
                        postRetailerToServer(holderOfParty);
                    }
                    return;
                }
            }
        }
    }

}
