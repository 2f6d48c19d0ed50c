/*
 * Holds one invoice record as exchanged in JSON: entry and invoice numbers, dates kept as raw
 * strings, vendor and customer ids and names, amounts, status flags, a tax list and two
 * Object-typed values. Gson fills the annotated fields by key, while isSelected and sortingDate
 * carry neither annotation, so a Gson instance built to require @Expose leaves them untouched in
 * both directions. The class is Serializable, so an instance can be written by Java serialization,
 * and its taxes list then has to hold serializable Tax objects.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Invoice implements Serializable {

    @SerializedName("InvoiceEntryNumber")
    @Expose
    private String invoiceEntryNumber;
    @SerializedName("InvoiceType")
    @Expose
    private String invoiceType;
    /**
     * Dates such as EntryDate, InvoiceDate, PackingSlipDate and PaymentDueDate arrive as unparsed
     * strings; this class never converts or compares them.
     */
    @SerializedName("EntryDate")
    @Expose
    private String entryDate;
    @SerializedName("InvoiceNumber")
    @Expose
    private String invoiceNumber;
    @SerializedName("InvoiceDate")
    @Expose
    private String invoiceDate;
    /**
     * Boxed Integer ids stay null when their keys are absent; unboxing them into an int throws
     * NullPointerException.
     */
    @SerializedName("VendorPartyId")
    @Expose
    private Integer vendorPartyId;
    @SerializedName("VendorName")
    @Expose
    private String vendorName;
    @SerializedName("PackingSlipNo")
    @Expose
    private String packingSlipNo;
    @SerializedName("PackingSlipDate")
    @Expose
    private String packingSlipDate;
    @SerializedName("TransportMode")
    @Expose
    private String transportMode;
    @SerializedName("VehicleNumber")
    @Expose
    private String vehicleNumber;
    @SerializedName("PaymentDueDate")
    @Expose
    private String paymentDueDate;
    @SerializedName("CustomerPartyId")
    @Expose
    private Integer customerPartyId;
    @SerializedName("CustomerName")
    @Expose
    private String customerName;
    @SerializedName("CustomerLocation")
    @Expose
    private String customerLocation;
    /**
     * The JSON key is "SalesExecutiveId", yet the field and its accessors are named
     * salesExecutive; only the annotation links them, so the getter returns the id number.
     */
    @SerializedName("SalesExecutiveId")
    @Expose
    private Integer salesExecutive;
    @SerializedName("SalesExecutiveName")
    @Expose
    private String salesExecutiveName;
    /**
     * Amounts are Double and carry binary floating-point rounding, e.g. 0.1 + 0.2 gives
     * 0.30000000000000004; nothing here recomputes a total from subtotal, discount or taxes.
     */
    @SerializedName("SubTotalAmount")
    @Expose
    private Double subTotalAmount;
    @SerializedName("DiscountAmount")
    @Expose
    private Double discountAmount;
    @SerializedName("TaxableAmount")
    @Expose
    private Double taxableAmount;
    /**
     * The field names start with "is" while the accessors are getCancelled and setCancelled; Gson
     * reaches the field through the "IsCancelled" key, so renaming the accessors does not affect
     * parsing.
     */
    @SerializedName("IsCancelled")
    @Expose
    private Boolean isCancelled;
    @SerializedName("IsOrderConverted")
    @Expose
    private Boolean isOrderConverted;
    @SerializedName("RequestThru")
    @Expose
    private Integer requestThru;
    @SerializedName("FirstRec")
    @Expose
    private Integer firstRec;
    @SerializedName("LastRec")
    @Expose
    private Integer lastRec;
    /**
     * SortColumn and SortOrder are Object-typed, so Gson stores whatever value type the JSON
     * holds, and a null stays null.
     */
    @SerializedName("SortColumn")
    @Expose
    private Object sortColumn;
    @SerializedName("SortOrder")
    @Expose
    private Object sortOrder;
    private boolean isSelected=false;
    /**
     * Also unannotated; a java.util.Date held alongside the string dates, and none of those
     * strings is converted into it here.
     */
    private Date sortingDate;

    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    /**
     * The JSON key is "Taxs" while the Java name is taxes; the key must stay as written for Gson
     * to fill the list, which remains null when the key is absent.
     */
    @SerializedName("Taxs")
    @Expose
    private List<Tax> taxes = null;

    /**
     * These accessors sit above the field they use; Java resolves fields regardless of declaration
     * order, so moving them changes nothing.
     */
    public String getProvisionalInvoiceNo() {
        return provisionalInvoiceNo;
    }

    public void setProvisionalInvoiceNo(String provisionalInvoiceNo) {
        this.provisionalInvoiceNo = provisionalInvoiceNo;
    }

    @SerializedName("ProvisionalInvoiceNo")
    @Expose
    private String provisionalInvoiceNo;

    /**
     * Parsed independently; no relation to subTotalAmount, discountAmount or taxableAmount is
     * checked.
     */
    @SerializedName("TotalAmount")
    @Expose
    private Double totalAmount;


    public String getInvoiceEntryNumber() {
        return invoiceEntryNumber;
    }

    public void setInvoiceEntryNumber(String invoiceEntryNumber) {
        this.invoiceEntryNumber = invoiceEntryNumber;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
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

    public Integer getVendorPartyId() {
        return vendorPartyId;
    }

    public void setVendorPartyId(Integer vendorPartyId) {
        this.vendorPartyId = vendorPartyId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getPackingSlipNo() {
        return packingSlipNo;
    }

    public void setPackingSlipNo(String packingSlipNo) {
        this.packingSlipNo = packingSlipNo;
    }

    public String getPackingSlipDate() {
        return packingSlipDate;
    }

    public void setPackingSlipDate(String packingSlipDate) {
        this.packingSlipDate = packingSlipDate;
    }

    public String getTransportMode() {
        return transportMode;
    }

    public void setTransportMode(String transportMode) {
        this.transportMode = transportMode;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public String getPaymentDueDate() {
        return paymentDueDate;
    }

    public void setPaymentDueDate(String paymentDueDate) {
        this.paymentDueDate = paymentDueDate;
    }

    public Integer getCustomerPartyId() {
        return customerPartyId;
    }

    public void setCustomerPartyId(Integer customerPartyId) {
        this.customerPartyId = customerPartyId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerLocation() {
        return customerLocation;
    }

    public void setCustomerLocation(String customerLocation) {
        this.customerLocation = customerLocation;
    }

    public Integer getSalesExecutive() {
        return salesExecutive;
    }

    public void setSalesExecutive(Integer salesExecutive) {
        this.salesExecutive = salesExecutive;
    }

    public String getSalesExecutiveName() {
        return salesExecutiveName;
    }

    public void setSalesExecutiveName(String salesExecutiveName) {
        this.salesExecutiveName = salesExecutiveName;
    }

    public Double getSubTotalAmount() {
        return subTotalAmount;
    }

    public void setSubTotalAmount(Double subTotalAmount) {
        this.subTotalAmount = subTotalAmount;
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

    public Boolean getCancelled() {
        return isCancelled;
    }

    public void setCancelled(Boolean cancelled) {
        isCancelled = cancelled;
    }

    public Boolean getOrderConverted() {
        return isOrderConverted;
    }

    public void setOrderConverted(Boolean orderConverted) {
        isOrderConverted = orderConverted;
    }

    public Integer getRequestThru() {
        return requestThru;
    }

    public void setRequestThru(Integer requestThru) {
        this.requestThru = requestThru;
    }

    public Integer getFirstRec() {
        return firstRec;
    }

    public void setFirstRec(Integer firstRec) {
        this.firstRec = firstRec;
    }

    public Integer getLastRec() {
        return lastRec;
    }

    public void setLastRec(Integer lastRec) {
        this.lastRec = lastRec;
    }

    public Object getSortColumn() {
        return sortColumn;
    }

    public void setSortColumn(Object sortColumn) {
        this.sortColumn = sortColumn;
    }

    public Object getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Object sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * A bean-style "is" getter for the primitive flag, unlike getCancelled and getOrderConverted,
     * which return boxed values that may be null.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<Tax> getTaxes() {
        return taxes;
    }

    public void setTaxes(List<Tax> taxes) {
        this.taxes = taxes;
    }

    /**
     * Returns the stored Date reference itself, so a caller that mutates it changes this invoice's
     * value too.
     */
    public Date getSortingDate() {
        return sortingDate;
    }

    public void setSortingDate(Date sortingDate) {
        this.sortingDate = sortingDate;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

}
