/*
 * Carries one invoice reference with its paid and outstanding amounts, mapped to and from JSON by
 * Gson through each field's @SerializedName key. The accessors only read and write the fields, and
 * neither amount is derived from the other. Every field is a reference type, so a key missing from
 * the JSON leaves that field null.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InvoiceNumber {

    @SerializedName("InvoiceEntryNumber")
    @Expose
    private String invoiceEntryNumber;
    @SerializedName("InvoiceNumber")
    @Expose
    private String invoiceNumber;
    @SerializedName("PaidAmount")
    @Expose
    private Double paidAmount;
    @SerializedName("OutstandingAmount")
    @Expose
    private Double outstandingAmount;
    /**
     * ReceiptEntryInvoiceId is kept as a String, so Gson reads a bare JSON number such as 12 as
     * the text "12".
     */
    @SerializedName("ReceiptEntryInvoiceId")
    @Expose
    private String receiptEntryInvoiceId;

    @SerializedName("EntryNo")
    @Expose
    private String entryNo;


    public String getInvoiceEntryNumber() {
        return invoiceEntryNumber;
    }

    public void setInvoiceEntryNumber(String invoiceEntryNumber) {
        this.invoiceEntryNumber = invoiceEntryNumber;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public Double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(Double paidAmount) {
        this.paidAmount = paidAmount;
    }

    public Double getOutstandingAmount() {
        return outstandingAmount;
    }

    public void setOutstandingAmount(Double outstandingAmount) {
        this.outstandingAmount = outstandingAmount;
    }

    public String getReceiptEntryInvoiceId() {
        return receiptEntryInvoiceId;
    }

    public void setReceiptEntryInvoiceId(String receiptEntryInvoiceId) {
        this.receiptEntryInvoiceId = receiptEntryInvoiceId;
    }


    public String getEntryNo() {
        return entryNo;
    }

    public void setEntryNo(String entryNo) {
        this.entryNo = entryNo;
    }
}
