/*
 * Adds the creation time to the inherited payment row: Gson fills CreatedDate as text, the list
 * screens parse it into sortingDate, and the sort needs that Date set before it runs.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * One payment receipt entry: the "ReceiptEntrieas" list of the payment receipt list response and
 * the "PaymentEntries" of a created invoice, or an InvoicePaymentMaster row. It is the same
 * payment row as DtPaymentEntry, plus the creation time the lists sort by.
 */
public class ReceiptEntry extends DtPaymentEntry {

    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    /**
     * Not part of the server row: CreatedDate parsed, set by the list screens for sorting.
     */
    private Date sortingDate;

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    /**
     * Null until setSortingDate is called; nothing here derives it from createdDate.
     */
    public Date getSortingDate() {
        return sortingDate;
    }

    public void setSortingDate(Date sortingDate) {
        this.sortingDate = sortingDate;
    }

    /**
     * Takes a primitive, so callers may also pass a whole number such as 0.
     */
    public void setReceivedAmount(double receivedAmount) {
        // Hands the value to the DtPaymentEntry setter; this class keeps no amount field of its
        // own.
        super.setReceivedAmount(receivedAmount);
    }

}
