/*
 * Holds one product line of an invoice in the shape Gson reads and writes. Each annotated field is
 * bound to the JSON key in its @SerializedName, and two local counters sit outside that mapping.
 * Nested tax, batch and discount lists sit beside quantity, unit, rate and amount fields. No
 * method computes, checks or links any value, so every total is whatever the JSON or a caller last
 * put there, and getters and setters may be called in any order.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Only the implicit no-arg constructor exists, so Gson runs the field initializers before filling
 * fields. A key missing from the JSON therefore leaves its field at the initial value: null for
 * the lists and wrapped numbers, 0.0 and 0 for the two loaded counters.
 */
public class InvoiceProduct {

    /**
     * The three lists start as null rather than empty, so a loop over getTaxs, getBatchs or
     * getDiscounts needs a null check when the JSON left the key out. The key here is Taxs while
     * InvoiceProductDetail reads its tax list from Taxes, so the two payloads do not share this
     * key.
     */
    @SerializedName("Taxs")
    @Expose
    private List<Tax> taxs = null;

    @SerializedName("Batchs")
    @Expose
    private List<Batch> batchs = null;

    @SerializedName("Discounts")
    @Expose
    private List<Discount> discounts = null;

    /**
     * SrNo is an Integer while InvoiceSrNo further down is a String, so comparing the two needs a
     * conversion.
     */
    @SerializedName("SrNo")
    @Expose
    private Integer srNo;

    @SerializedName("InvoiceProductDetailsId")
    @Expose
    private String invoiceProductDetailsId;

    /**
     * The product arrives under two keys, PID as a String and ProductId as an Integer; nothing
     * here keeps them consistent.
     */
    @SerializedName("PID")
    @Expose
    private String pID;

    @SerializedName("ProductId")
    @Expose
    private Integer productId;

    @SerializedName("ProductName")
    @Expose
    private String productName;

    @SerializedName("ProductDescription")
    @Expose
    private String productDescription;

    @SerializedName("HSNCode")
    @Expose
    private String HSNCode;

    /**
     * ProductType is a String here but an Integer in InvoiceProductDetail, so copying it between
     * the two classes needs a conversion.
     */
    @SerializedName("ProductType")
    @Expose
    private String productType;

    /**
     * Every number is a wrapper type, so a missing key yields null and unboxing it, for example in
     * getRate() * getInvoiceQty(), throws NullPointerException.
     */
    @SerializedName("UnitId")
    @Expose
    private Integer unitId;

    @SerializedName("PackSize")
    @Expose
    private Double packSize;

    @SerializedName("PackUnitId")
    @Expose
    private Integer packUnitId;

    @SerializedName("KGPrice")
    @Expose
    private Double KGPrice;

    @SerializedName("PKTSPrice")
    @Expose
    private Double PKTSPrice;

    @SerializedName("InvoiceSrNo")
    @Expose
    private String invoiceSrNo;

    /**
     * FreeQty and InvoiceQty each have their own unit id field below, UnitIdOfFreeQty and
     * UnitIdOfInvoiceQty, and nothing here makes the two units match.
     */
    @SerializedName("FreeQty")
    @Expose
    private Double freeQty;

    @SerializedName("InvoiceQty")
    @Expose
    private Double invoiceQty;

    @SerializedName("UnitIdOfInvoiceQty")
    @Expose
    private Integer unitIdOfInvoiceQty;

    @SerializedName("UnitIdOfFreeQty")
    @Expose
    private Integer unitIdOfFreeQty;

    @SerializedName("UOMId")
    @Expose
    private Integer uOMId;

    /**
     * Rate, MRP, InvoiceRate, DiscAmt, Taxable, TotalAmount and ProductAmount are stored exactly
     * as given. No method derives one from another, so a caller that changes a rate or quantity
     * must also set any amounts it keeps in step.
     */
    @SerializedName("Rate")
    @Expose
    private Double rate;

    @SerializedName("MRP")
    @Expose
    private Double mRP;

    @SerializedName("InvoiceRate")
    @Expose
    private Double invoiceRate;

    @SerializedName("DiscAmt")
    @Expose
    private Double discAmt;

    @SerializedName("Taxable")
    @Expose
    private Double taxable;

    @SerializedName("TotalAmount")
    @Expose
    private Double totalAmount;

    @SerializedName("ProductAmount")
    @Expose
    private Double productAmount;

    @SerializedName("ParentSrNo")
    @Expose
    private Integer parentSrNo;

    @SerializedName("TD")
    @Expose
    private Double tD;

    @SerializedName("TAXDisc")
    @Expose
    private Double tAXDisc;

    /**
     * getIsFree can return null, so a test such as if (p.getIsFree()) throws NullPointerException
     * when the key was absent, while Boolean.TRUE.equals(p.getIsFree()) treats null as false.
     */
    @SerializedName("IsFree")
    @Expose
    private Boolean isFree;

    @SerializedName("BatchNo")
    @Expose
    private String batchNo;

    /**
     * The field name starts with a capital letter, which is why setScheme assigns it without this:
     * the parameter scheme differs from it only in case.
     */
    @SerializedName("Scheme")
    @Expose
    private String Scheme;

    private Double loadedKG = 0.0;
    /**
     * This counter is a whole-number Integer starting at 0, unlike loadedKG, and it has the same
     * unannotated standing toward Gson.
     */
    private Integer loadedPack = 0;

    /**
     * Returns the stored list itself rather than a copy, so adding to or removing from it changes
     * this line's taxes.
     */
    public List<Tax> getTaxs() {
        return taxs;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show up through getTaxs.
     */
    public void setTaxs(List<Tax> taxs) {
        this.taxs = taxs;
    }

    public List<Batch> getBatchs() {
        return batchs;
    }

    public void setBatchs(List<Batch> batchs) {
        this.batchs = batchs;
    }

    public List<Discount> getDiscounts() {
        return discounts;
    }

    public void setDiscounts(List<Discount> discounts) {
        this.discounts = discounts;
    }

    public Integer getSrNo() {
        return srNo;
    }

    public void setSrNo(Integer srNo) {
        this.srNo = srNo;
    }

    public String getInvoiceProductDetailsId() {
        return invoiceProductDetailsId;
    }

    public void setInvoiceProductDetailsId(String invoiceProductDetailsId) {
        this.invoiceProductDetailsId = invoiceProductDetailsId;
    }

    public String getPID() {
        return pID;
    }

    public void setPID(String pID) {
        this.pID = pID;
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

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public String getHSNCode() {
        return HSNCode;
    }

    public void setHSNCode(String hSNCode) {
        this.HSNCode = hSNCode;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getInvoiceSrNo() {
        return invoiceSrNo;
    }

    public void setInvoiceSrNo(String invoiceSrNo) {
        this.invoiceSrNo = invoiceSrNo;
    }

    public Double getFreeQty() {
        return freeQty;
    }

    public void setFreeQty(Double freeQty) {
        this.freeQty = freeQty;
    }

    public Double getInvoiceQty() {
        return invoiceQty;
    }

    public void setInvoiceQty(Double invoiceQty) {
        this.invoiceQty = invoiceQty;
    }

    public Integer getUnitIdOfInvoiceQty() {
        return unitIdOfInvoiceQty;
    }

    public void setUnitIdOfInvoiceQty(Integer unitIdOfInvoiceQty) {
        this.unitIdOfInvoiceQty = unitIdOfInvoiceQty;
    }

    public Integer getUnitIdOfFreeQty() {
        return unitIdOfFreeQty;
    }

    public void setUnitIdOfFreeQty(Integer unitIdOfFreeQty) {
        this.unitIdOfFreeQty = unitIdOfFreeQty;
    }

    public Integer getUOMId() {
        return uOMId;
    }

    public void setUOMId(Integer uOMId) {
        this.uOMId = uOMId;
    }

    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public Double getMRP() {
        return mRP;
    }

    public void setMRP(Double mRP) {
        this.mRP = mRP;
    }

    public Double getInvoiceRate() {
        return invoiceRate;
    }

    public void setInvoiceRate(Double invoiceRate) {
        this.invoiceRate = invoiceRate;
    }

    public Double getDiscAmt() {
        return discAmt;
    }

    public void setDiscAmt(Double discAmt) {
        this.discAmt = discAmt;
    }

    public Double getTaxable() {
        return taxable;
    }

    public void setTaxable(Double taxable) {
        this.taxable = taxable;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Double getProductAmount() {
        return productAmount;
    }

    public void setProductAmount(Double productAmount) {
        this.productAmount = productAmount;
    }

    public Integer getParentSrNo() {
        return parentSrNo;
    }

    public void setParentSrNo(Integer parentSrNo) {
        this.parentSrNo = parentSrNo;
    }

    public Double getTD() {
        return tD;
    }

    public void setTD(Double tD) {
        this.tD = tD;
    }

    public Double getTAXDisc() {
        return tAXDisc;
    }

    public void setTAXDisc(Double tAXDisc) {
        this.tAXDisc = tAXDisc;
    }

    public Boolean getIsFree() {
        return isFree;
    }

    public void setIsFree(Boolean isFree) {
        this.isFree = isFree;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public Double getLoadedKG() {
        return loadedKG;
    }

    /**
     * Accepts any value, including null or a negative number; no check ties it to InvoiceQty or
     * PackSize.
     */
    public void setLoadedKG(Double loadedKG) {
        this.loadedKG = loadedKG;
    }

    public Integer getLoadedPack() {
        return loadedPack;
    }

    public void setLoadedPack(Integer loadedPack) {
        this.loadedPack = loadedPack;
    }

    public Integer getUnitId() {
        return unitId;
    }

    public void setUnitId(Integer unitId) {
        this.unitId = unitId;
    }

    public Double getPackSize() {
        return packSize;
    }

    public void setPackSize(Double packSize) {
        this.packSize = packSize;
    }

    public Integer getPackUnitId() {
        return packUnitId;
    }

    public void setPackUnitId(Integer packUnitId) {
        this.packUnitId = packUnitId;
    }

    public Double getKGPrice() {
        return KGPrice;
    }

    public void setKGPrice(Double KGPrice) {
        this.KGPrice = KGPrice;
    }

    public Double getPKTSPrice() {
        return PKTSPrice;
    }

    public void setPKTSPrice(Double PKTSPrice) {
        this.PKTSPrice = PKTSPrice;
    }

    public String getScheme() {
        return Scheme;
    }

    /**
     * Writes the capitalized Scheme field read by getScheme and serialized under the Scheme key.
     */
    public void setScheme(String scheme) {
        Scheme = scheme;
    }

}
