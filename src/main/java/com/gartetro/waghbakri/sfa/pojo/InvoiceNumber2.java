/*
 * Carries one invoice summary decoded by Gson from JSON, plus a local isSelected flag that callers
 * set to mark the entry as chosen. The annotated fields follow their @SerializedName keys.
 * isSelected has no annotations, so a default Gson writes and reads it under the key isSelected,
 * while a Gson built with excludeFieldsWithoutExposeAnnotation skips it entirely.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InvoiceNumber2 {

    @SerializedName("InvoiceEntryNumber")
    @Expose
    private String invoiceEntryNumber;
    @SerializedName("InvoiceNumber")
    @Expose
    private String invoiceNumber;
    @SerializedName("InvoiceDate")
    @Expose
    private String invoiceDate;
    @SerializedName("TotalAmount")
    @Expose
    private Double totalAmount;
    @SerializedName("OutstandingAmount")
    @Expose
    private Double outstandingAmount;

    /**
     * VendorPartyId and CustomerPartyId are Integer, so a JSON value that is not a number fails
     * the decode with JsonSyntaxException, and an absent key leaves null.
     */
    @SerializedName("VendorPartyId")
    @Expose
    private Integer vendorPartyId;
    @SerializedName("CustomerPartyId")
    @Expose
    private Integer customerPartyId;
    /**
     * DocumentCode is typed Object, so Gson keeps whatever JSON type arrives, turning numbers into
     * Double by default, so 7 becomes 7.0.
     */
    @SerializedName("DocumentCode")
    @Expose
    private Object documentCode;

    /**
     * As a primitive, isSelected is false both for a new object and for one decoded from JSON
     * without that key; setSelected and isSelected only write and read it, and no other method
     * here depends on it.
     */
    private boolean isSelected=false;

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

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Double getOutstandingAmount() {
        return outstandingAmount;
    }

    public void setOutstandingAmount(Double outstandingAmount) {
        this.outstandingAmount = outstandingAmount;
    }

    public Integer getVendorPartyId() {
        return vendorPartyId;
    }

    public void setVendorPartyId(Integer vendorPartyId) {
        this.vendorPartyId = vendorPartyId;
    }

    public Integer getCustomerPartyId() {
        return customerPartyId;
    }

    public void setCustomerPartyId(Integer customerPartyId) {
        this.customerPartyId = customerPartyId;
    }

    public Object getDocumentCode() {
        return documentCode;
    }

    public void setDocumentCode(Object documentCode) {
        this.documentCode = documentCode;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
