/*
 * Holds one tax line for a product: its ids, tax name, effective date as a raw string, percentage,
 * applied flag and amount, all mapped to JSON keys by Gson, plus assesableAmount, which has no
 * annotations. It implements Serializable, and each of its field types is serializable too.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Tax implements Serializable {

    /**
     * ProductTaxId is a String while TaxId and ProductId are Integer. A JSON number under
     * ProductTaxId is still accepted, because Gson reads a number into a String field as its text.
     */
    @SerializedName("ProductTaxId")
    @Expose
    private String productTaxId;
    @SerializedName("TaxId")
    @Expose
    private Integer taxId;
    @SerializedName("ProductId")
    @Expose
    private Integer productId;
    @SerializedName("TaxName")
    @Expose
    private String taxName;
    @SerializedName("EffectiveDate")
    @Expose
    private String effectiveDate;
    /**
     * TaxPercentage and TaxAmount are independent Double fields. Nothing here computes one from
     * the other or rounds them, so both are kept exactly as received or set.
     */
    @SerializedName("TaxPercentage")
    @Expose
    private Double taxPercentage;
    /**
     * IsApplied is a Boolean wrapper, so it is null when the key is absent, and unboxing that null
     * throws NullPointerException.
     */
    @SerializedName("IsApplied")
    @Expose
    private Boolean isApplied;
    @SerializedName("TaxAmount")
    @Expose
    private Double taxAmount;
    /**
     * This field has no SerializedName or Expose. A Gson built with
     * excludeFieldsWithoutExposeAnnotation neither reads nor writes it, while a plain Gson uses
     * the key assesableAmount.
     */
    private Double assesableAmount;

    public String getProductTaxId() {
        return productTaxId;
    }

    public void setProductTaxId(String productTaxId) {
        this.productTaxId = productTaxId;
    }

    public Integer getTaxId() {
        return taxId;
    }

    public void setTaxId(Integer taxId) {
        this.taxId = taxId;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public String getTaxName() {
        return taxName;
    }

    public void setTaxName(String taxName) {
        this.taxName = taxName;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public Double getTaxPercentage() {
        return taxPercentage;
    }

    public void setTaxPercentage(Double taxPercentage) {
        this.taxPercentage = taxPercentage;
    }

    public Boolean getIsApplied() {
        return isApplied;
    }

    public void setIsApplied(Boolean isApplied) {
        this.isApplied = isApplied;
    }

    public Double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(Double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public Double getAssesableAmount() {
        return assesableAmount;
    }

    public void setAssesableAmount(Double assesableAmount) {
        this.assesableAmount = assesableAmount;
    }
}
