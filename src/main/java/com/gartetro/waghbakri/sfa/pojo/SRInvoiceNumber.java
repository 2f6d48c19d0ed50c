/*
 * Gson maps the two JSON keys onto private fields read through getters alone. Both are kept as
 * Strings, so the entry number goes back out as the exact text the server sent, with no parsing.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One invoice a sales return refers to: the "InvoiceNos" list of the invoice detail response and the
 * "Invoices" list of the sales-return invoice number response. The return screen shows its number
 * and sends its entry number.
 */
public class SRInvoiceNumber {

    /**
     * Null when the key is absent, since Gson leaves unmatched fields at their default.
     */
    @SerializedName("InvoiceEntryNumber")
    @Expose
    private String invoiceEntryNumber;

    @SerializedName("InvoiceNumber")
    @Expose
    private String invoiceNumber;

    public String getInvoiceEntryNumber() {
        return invoiceEntryNumber;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }
}
