/*
 * Holds one sales register row as Gson-mapped fields: amounts, tax parts, quantities and invoice
 * identifiers, each read from and written to the exact JSON key in its annotation. The class
 * implements Serializable, so a row can also go through Java serialization, and every field is a
 * String or Double, both of which serialize themselves. The getters and setters pass values
 * straight through with no computation, so nothing here ties the amounts to each other or checks
 * that they add up.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes that value, and rows serialized before the change then fail to read
 * back.
 */
public class SalesRegisterData implements Serializable {
    /**
     * The three GST fields keep upper-case names equal to their JSON keys. The setters take
     * lower-case parameters and assign through this, so renaming a field changes only Java access,
     * not the key Gson uses.
     */
    @SerializedName("IGST")
    @Expose
    private Double IGST;
    @SerializedName("SGST")
    @Expose
    private Double SGST;
    @SerializedName("CGST")
    @Expose
    private Double CGST;
    /**
     * Dates stay as the raw strings the JSON carries. No parsing happens here, so any format check
     * or date comparison falls to the caller.
     */
    @SerializedName("InvoiceDate")
    @Expose
    private String invoiceDate;
    @SerializedName("InvoiceType")
    @Expose
    private String invoiceType;
    @SerializedName("InvoiceNumber")
    @Expose
    private String invoiceNumber;
    @SerializedName("Particulars")
    @Expose
    private String particulars;
    @SerializedName("Store")
    @Expose
    private String store;
    /**
     * All amounts are boxed Double, so a key missing from the JSON leaves the field null. Unboxing
     * it, as in getTotalAmount() + 1, then throws NullPointerException.
     */
    @SerializedName("BasicAmount")
    @Expose
    private Double basicAmount;
    @SerializedName("DiscountAmount")
    @Expose
    private Double discountAmount;
    @SerializedName("TaxableAmount")
    @Expose
    private Double taxableAmount;
    @SerializedName("RoundOffAmount")
    @Expose
    private Double roundOffAmount;
    @SerializedName("TaxAmount")
    @Expose
    private Double taxAmount;
    @SerializedName("TotalAmount")
    @Expose
    private Double totalAmount;
    /**
     * Quantities are also Double, so a JSON value of 12 reads back as 12.0 and fractional
     * quantities are kept.
     */
    @SerializedName("InvoiceQty")
    @Expose
    private Double invoiceQty;
    @SerializedName("FreeQty")
    @Expose
    private Double freeQty;
    @SerializedName("Unit")
    @Expose
    private String unit;
    @SerializedName("Rate")
    @Expose
    private Double rate;
    /**
     * The key Qtydecimal differs in case from the field name. Gson matches keys exactly, so only
     * the annotation string decides what is read.
     */
    @SerializedName("Qtydecimal")
    @Expose
    private Double qtyDecimal;
    /**
     * Serial numbers and sort orders are Double too, so an incoming 7 is stored as 7.0; use
     * intValue() where an int is needed, which gives 7.
     */
    @SerializedName("srno")
    @Expose
    private Double srNo;
    @SerializedName("InvoiceEntryNumber")
    @Expose
    private String invoiceEntryNumber;
    /**
     * The key entrydate is all lower case, unlike InvoiceDate above, so keep each annotation
     * string unchanged when renaming fields.
     */
    @SerializedName("entrydate")
    @Expose
    private String entryDate;
    @SerializedName("invoicesrno")
    @Expose
    private Double invoiceSrNo;
    @SerializedName("SortOrders")
    @Expose
    private Double sortOrders;

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public String getParticulars() {
        return particulars;
    }

    public void setParticulars(String particulars) {
        this.particulars = particulars;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public Double getBasicAmount() {
        return basicAmount;
    }

    public void setBasicAmount(Double basicAmount) {
        this.basicAmount = basicAmount;
    }

    public Double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(Double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public Double getTaxableAmount() {
        return taxableAmount;
    }

    public void setTaxableAmount(Double taxableAmount) {
        this.taxableAmount = taxableAmount;
    }

    public Double getRoundOffAmount() {
        return roundOffAmount;
    }

    public void setRoundOffAmount(Double roundOffAmount) {
        this.roundOffAmount = roundOffAmount;
    }

    public Double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(Double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Double getInvoiceQty() {
        return invoiceQty;
    }

    public void setInvoiceQty(Double invoiceQty) {
        this.invoiceQty = invoiceQty;
    }

    public Double getFreeQty() {
        return freeQty;
    }

    public void setFreeQty(Double freeQty) {
        this.freeQty = freeQty;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public Double getCGST() {
        return CGST;
    }

    public void setCGST(Double cgst) {
        this.CGST = cgst;
    }

    public Double getIGST() {
        return IGST;
    }

    public void setIGST(Double igst) {
        this.IGST = igst;
    }

    public Double getSGST() {
        return SGST;
    }

    public void setSGST(Double sgst) {
        this.SGST = sgst;
    }

    public Double getQtyDecimal() {
        return qtyDecimal;
    }

    public void setQtyDecimal(Double qtyDecimal) {
        this.qtyDecimal = qtyDecimal;
    }

    public Double getSrNo() {
        return srNo;
    }

    public void setSrNo(Double srNo) {
        this.srNo = srNo;
    }

    public String getInvoiceEntryNumber() {
        return invoiceEntryNumber;
    }

    public void setInvoiceEntryNumber(String invoiceEntryNumber) {
        this.invoiceEntryNumber = invoiceEntryNumber;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public Double getInvoiceSrNo() {
        return invoiceSrNo;
    }

    public void setInvoiceSrNo(Double invoiceSrNo) {
        this.invoiceSrNo = invoiceSrNo;
    }

    public Double getSortOrders() {
        return sortOrders;
    }

    public void setSortOrders(Double sortOrders) {
        this.sortOrders = sortOrders;
    }
}
