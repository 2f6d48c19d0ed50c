/*
 * Records one scheme entry for an invoice as Gson maps it from JSON. It holds the scheme's
 * identity and type, the product it concerns, free-quantity data with its unit id and unit name,
 * and discount amount and percentage fields. Every field is a String, Integer, Double or Boolean,
 * all of which are Serializable, so the whole object can pass through Java serialization. The
 * masterScheme field carries no annotations and stays outside the JSON when Gson requires @Expose.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape.
 * Adding, removing or retyping a field therefore makes objects serialized before the change
 * unreadable.
 */
public class InvoiceSchemeTrans implements Serializable {

    @SerializedName("SchemeId")
    @Expose
    private String schemeId;
    @SerializedName("SchemeName")
    @Expose
    private String schemeName;
    /**
     * SchemeType is stored as a raw Integer; nothing here interprets or limits its values.
     */
    @SerializedName("SchemeType")
    @Expose
    private Integer schemeType;
    @SerializedName("ProductId")
    @Expose
    private Integer productId;
    @SerializedName("ProductName")
    @Expose
    private String productName;
    /**
     * FreeQty and FreeProductEligibleQty are independent Doubles; no rule here keeps one at or
     * below the other.
     */
    @SerializedName("FreeQty")
    @Expose
    private Double freeQty;
    @SerializedName("FreeProductEligibleQty")
    @Expose
    private Double freeProductEligibleQty;
    /**
     * The unit appears both as this Integer id and as FreeQtyUnitName at the end, and nothing
     * keeps the two in step.
     */
    @SerializedName("FreeQtyUnit")
    @Expose
    private Integer freeQtyUnit;

    /**
     * Gson reads and writes the field directly, so the accessor names geteRPSchemeCode and
     * seteRPSchemeCode have no effect on the ERPSchemeCode key.
     */
    @SerializedName("ERPSchemeCode")
    @Expose
    private String eRPSchemeCode;
    /**
     * EligibleDiscountAmount, DiscountAmount and DiscountPercentage are stored as given; no method
     * derives the amount from the percentage or caps it at the eligible amount.
     */
    @SerializedName("EligibleDiscountAmount")
    @Expose
    private Double eligibleDiscountAmount;

    @SerializedName("DiscountAmount")
    @Expose
    private Double discountAmount;

    @SerializedName("DiscountPercentage")
    @Expose
    private Double discountPercentage;

    private Boolean masterScheme = false;

    @SerializedName("FreeQtyUnitName")
    @Expose
    private String freeQtyUnitName;

    public String getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public Integer getSchemeType() {
        return schemeType;
    }

    public void setSchemeType(Integer schemeType) {
        this.schemeType = schemeType;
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

    public Double getFreeQty() {
        return freeQty;
    }

    public void setFreeQty(Double freeQty) {
        this.freeQty = freeQty;
    }

    public Double getFreeProductEligibleQty() {
        return freeProductEligibleQty;
    }

    public void setFreeProductEligibleQty(Double freeProductEligibleQty) {
        this.freeProductEligibleQty = freeProductEligibleQty;
    }

    public Integer getFreeQtyUnit() {
        return freeQtyUnit;
    }

    public void setFreeQtyUnit(Integer freeQtyUnit) {
        this.freeQtyUnit = freeQtyUnit;
    }

    public String geteRPSchemeCode() {
        return eRPSchemeCode;
    }

    public void seteRPSchemeCode(String eRPSchemeCode) {
        this.eRPSchemeCode = eRPSchemeCode;
    }

    public Double getEligibleDiscountAmount() {
        return eligibleDiscountAmount;
    }

    public void setEligibleDiscountAmount(Double eligibleDiscountAmount) {
        this.eligibleDiscountAmount = eligibleDiscountAmount;
    }

    public Double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(Double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public Double getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(Double discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public Boolean getMasterScheme() {
        return masterScheme;
    }

    /**
     * Accepts null, after which getMasterScheme no longer returns the false default.
     */
    public void setMasterScheme(Boolean masterScheme) {
        this.masterScheme = masterScheme;
    }

    public String getFreeQtyUnitName() {
        return freeQtyUnitName;
    }

    public void setFreeQtyUnitName(String freeQtyUnitName) {
        this.freeQtyUnitName = freeQtyUnitName;
    }

}
