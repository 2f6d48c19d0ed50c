/*
 * Holds one row of dashboard detail data as Gson parses it from a JSON object, with each field
 * bound to the key named in its @SerializedName and reached through a plain getter and setter
 * pair. A row mixes party, invoice, product, batch, stock and location values. Nothing in the
 * class computes one value from another or validates it, so every field is exactly what the JSON
 * or a later setter supplied. Rows arrive inside the Grid list of DashboardDetailPojo, and clone()
 * lets a caller copy a row and change the copy without touching the original.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Cloneable so that Object.clone in clone() copies the fields instead of throwing, and
 * Serializable so a row can go through Java object serialization.
 */
public class DashboardDetailData implements Serializable, Cloneable {

    /**
     * Every boxed field without an initializer stays null when its key is missing from the JSON,
     * so a caller that unboxes a Double or Integer getter, for example totalAmount or productId,
     * must check for null first.
     */
    @SerializedName("PartyCode")
    @Expose
    private String partyCode;
    @SerializedName("PartyName")
    @Expose
    private String partyName;
    /**
     * This field and Activity keep capitalised names that differ from their setter parameters only
     * by case, which is why those setters assign without this.
     */
    @SerializedName("PartyAddress")
    @Expose
    private String PartyAddress;
    @SerializedName("Activity")
    @Expose
    private String Activity;
    @SerializedName("InvoiceEntryNumber")
    @Expose
    private String invoiceEntryNumber;
    @SerializedName("InvoiceNumber")
    @Expose
    private String invoiceNumber;
    @SerializedName("CustomerName")
    @Expose
    private String customerName;
    @SerializedName("QtyKG")
    @Expose
    private Double qtyKG;
    @SerializedName("VendorPartyId")
    @Expose
    private Integer vendorPartyId;
    @SerializedName("VendorName")
    @Expose
    private String vendorName;
    @SerializedName("CustomerPartyId")
    @Expose
    private Integer customerPartyId;
    @SerializedName("ProductId")
    @Expose
    private Integer productId;
    @SerializedName("ProductName")
    @Expose
    private String productName;
    @SerializedName("BatchNo")
    @Expose
    private String batchNo;
    @SerializedName("UnitID")
    @Expose
    private Integer unitID;
    @SerializedName("TotalAmount")
    @Expose
    private Double totalAmount;
    @SerializedName("ReceiptNo")
    @Expose
    private String receiptNo;
    @SerializedName("EntryNo")
    @Expose
    private String entryNo;
    @SerializedName("CustomerPartyCode")
    @Expose
    private String customerPartyCode;
    @SerializedName("VendorPartyCode")
    @Expose
    private String vendorPartyCode;
    @SerializedName("SalesExecutive")
    @Expose
    private Integer salesExecutive;
    /**
     * Unlike the other keys this one starts in lowercase; Gson matches keys by exact case, so a
     * payload sending LocationId would leave the field null.
     */
    @SerializedName("locationId")
    @Expose
    private Integer locationId;
    @SerializedName("LocationName")
    @Expose
    private String locationName;
    @SerializedName("KGStock")
    @Expose
    private Double kgStock;
    @SerializedName("PackStock")
    @Expose
    private Double packStock;
    @SerializedName("ProductType")
    @Expose
    private Integer productType;
    @SerializedName("QtyPack")
    @Expose
    private Double qtyPack;
    /**
     * Defaults to 0 so a row whose JSON lacks SortOrders still has a usable sort key; Gson builds
     * this class through its implicit no-arg constructor, so the initializer runs before parsing.
     * The key is the plural SortOrders, unlike SortOrder in DistributorLocationWiseProduct.
     */
    @SerializedName("SortOrders")
    @Expose
    private Integer sortOrder=0;

    public String getCustomerPartyCode() {
        return customerPartyCode;
    }

    public void setCustomerPartyCode(String customerPartyCode) {
        this.customerPartyCode = customerPartyCode;
    }

    public String getPartyCode() {
        return partyCode;
    }

    public void setPartyCode(String partyCode) {
        this.partyCode = partyCode;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getPartyAddress() {
        return PartyAddress;
    }

    public void setPartyAddress(String partyAddress) {
        PartyAddress = partyAddress;
    }

    public String getActivity() {
        return Activity;
    }

    public void setActivity(String activity) {
        Activity = activity;
    }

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

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public Double getQtyKG() {
        return qtyKG;
    }

    public void setQtyKG(Double qtyKG) {
        this.qtyKG = qtyKG;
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

    public Integer getCustomerPartyId() {
        return customerPartyId;
    }

    public void setCustomerPartyId(Integer customerPartyId) {
        this.customerPartyId = customerPartyId;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public Integer getUnitID() {
        return unitID;
    }

    public void setUnitID(Integer unitID) {
        this.unitID = unitID;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public String getEntryNo() {
        return entryNo;
    }

    public void setEntryNo(String entryNo) {
        this.entryNo = entryNo;
    }

    public String getVendorPartyCode() {
        return vendorPartyCode;
    }

    public void setVendorPartyCode(String vendorPartyCode) {
        this.vendorPartyCode = vendorPartyCode;
    }

    public Integer getSalesExecutive() {
        return salesExecutive;
    }

    public void setSalesExecutive(Integer salesExecutive) {
        this.salesExecutive = salesExecutive;
    }

    public Integer getLocationId() {
        return locationId;
    }

    public void setLocationId(Integer locationId) {
        this.locationId = locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public Double getKgStock() {
        return kgStock;
    }

    public void setKgStock(Double kgStock) {
        this.kgStock = kgStock;
    }

    public Double getPackStock() {
        return packStock;
    }

    public void setPackStock(Double packStock) {
        this.packStock = packStock;
    }

    public Integer getProductType() {
        return productType;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }

    public Double getQtyPack() {
        return qtyPack;
    }

    public void setQtyPack(Double qtyPack) {
        this.qtyPack = qtyPack;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    /**
     * Accepts null, which replaces the default of 0, so a later unboxing of getSortOrder would
     * then fail.
     */
    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * Returns a shallow field-by-field copy typed as DashboardDetailData, so callers need no cast.
     * Every field is a String, Integer or Double, all immutable, so calling a setter on the copy
     * never changes the original and the reverse holds too.
     */
    @Override
    public DashboardDetailData clone() {
        try {
            return (DashboardDetailData) super.clone();
        } catch (CloneNotSupportedException e) {
            // Because the class implements Cloneable, Object.clone does not throw here; the
            // checked exception only has to be caught, and rethrowing it unchecked means the
            // method never returns null.
            e.printStackTrace();
            throw new RuntimeException(); // should not happen
        }
    }

}
