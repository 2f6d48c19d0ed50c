/*
 * Carries one discount line parsed by Gson from JSON: a description, a rate, a percentage, an
 * amount and the identifiers of the scheme it comes from. Each field is stored independently.
 * Nothing here derives the amount from the rate or percentage or checks that they agree, and boxed
 * fields read null when their key is missing.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Discount implements Serializable {
    @SerializedName("Particulars")
    @Expose
    private String particulars;
    @SerializedName("DiscountRate")
    @Expose
    private Double discountRate;
    @SerializedName("DiscountPercentage")
    @Expose
    private Double discountPercentage;
    @SerializedName("Amount")
    @Expose
    private Double amount;
    /**
     * The scheme id is kept as a String while its type is an Integer, so comparisons on the id
     * must use equals rather than numeric checks.
     */
    @SerializedName("SchemeId")
    @Expose
    private String schemeId;
    @SerializedName("SchemeType")
    @Expose
    private Integer schemeType;
    @SerializedName("ERPSchemeCode")
    @Expose
    private String eRPSchemeCode;

    public String getParticulars() {
        return particulars;
    }

    public void setParticulars(String particulars) {
        this.particulars = particulars;
    }

    public Double getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(Double discountRate) {
        this.discountRate = discountRate;
    }

    public Double getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(Double discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getSchemeId() {
        return schemeId;
    }

    public Integer getSchemeType() {
        return schemeType;
    }

    public void setSchemeType(Integer schemeType) {
        this.schemeType = schemeType;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }

    /**
     * Accessor names keep the lowercase e of the field, so they read geteRPSchemeCode and
     * seteRPSchemeCode.
     */
    public String geteRPSchemeCode() {
        return eRPSchemeCode;
    }

    public void seteRPSchemeCode(String eRPSchemeCode) {
        this.eRPSchemeCode = eRPSchemeCode;
    }
}
