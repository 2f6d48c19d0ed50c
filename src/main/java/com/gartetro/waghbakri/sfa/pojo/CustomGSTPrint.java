/*
 * Serializable Gson holder for one tax line with an id, a rate, a name and three amounts. The name
 * starts as "" and the three amounts as 0d, so a JSON object that omits those keys still yields
 * non-null values, while TaxId and TaxPercentage stay null.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomGSTPrint implements Serializable {

    @SerializedName("TaxId")
    @Expose
    private Integer taxId;
    /**
     * Unlike the amounts below, this has no default. Read it with a null check, since unboxing an
     * absent rate throws NullPointerException.
     */
    @SerializedName("TaxPercentage")
    @Expose
    private Double taxPercentage;
    @SerializedName("TaxName")
    @Expose
    private String taxName = "";
    /**
     * The 0d starting value lets sums over several lines run without null checks, unless null is
     * later stored here.
     */
    @SerializedName("Taxable")
    @Expose
    private Double taxable = 0d;
    @SerializedName("ProductAmount")
    @Expose
    private Double productAmount = 0d;
    @SerializedName("TaxAmount")
    @Expose
    private Double taxAmount  = 0d;

    public Integer getTaxId() {
        return taxId;
    }

    public void setTaxId(Integer taxId) {
        this.taxId = taxId;
    }

    public Double getTaxPercentage() {
        return taxPercentage;
    }

    public void setTaxPercentage(Double taxPercentage) {
        this.taxPercentage = taxPercentage;
    }

    public String getTaxName() {
        return taxName;
    }

    public void setTaxName(String taxName) {
        this.taxName = taxName;
    }

    public Double getTaxable() {
        return taxable;
    }

    public void setTaxable(Double taxable) {
        this.taxable = taxable;
    }

    public Double getProductAmount() {
        return productAmount;
    }

    public void setProductAmount(Double productAmount) {
        this.productAmount = productAmount;
    }

    public Double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(Double taxAmount) {
        this.taxAmount = taxAmount;
    }
}
