/*
 * Holds margin figures for one sales channel, namely its id and name, an MRP_NRPBased value and a
 * set of percentages, mapped to JSON keys by Gson and Serializable so it can go through Java
 * serialisation. No percentage is computed or checked here; values are kept as they arrive, and
 * any missing key leaves its field null.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Margin implements Serializable {
    @Expose
    @SerializedName("SalesChannelId")
    private Integer salesChannelId;
    @Expose
    @SerializedName("SalesChannelName")
    private String salesChannelName;
    /**
     * The key contains an underscore that the field and accessors drop; the JSON name comes only
     * from this annotation.
     */
    @Expose
    @SerializedName("MRP_NRPBased")
    private Double mRPNRPBased;
    @Expose
    @SerializedName("RetailerPercentage")
    private Double retailerPercentage;
    @Expose
    @SerializedName("DealerPercentage")
    private Double dealerPercentage;
    @Expose
    @SerializedName("SuperStockistPercentage")
    private Double superStockistPercentage;
    @Expose
    @SerializedName("CNFPercentage")
    private Double cNFPercentage;
    /**
     * Both GST fields begin with an upper-case letter, unlike the others; Java field names play no
     * part in the JSON, so only the annotation strings must stay as they are.
     */
    @Expose
    @SerializedName("GSTCompanyPercentage")
    private Double GSTCompanyPercentage;
    @Expose
    @SerializedName("GSTRetailerPercentage")
    private Double GSTRetailerPercentage;

    public Double getMRPNRPBased() {
        return mRPNRPBased;
    }

    public void setMRPNRPBased(Double mRPNRPBased) {
        this.mRPNRPBased = mRPNRPBased;
    }

    /**
     * Returned as stored, with no range check, and null if RetailerPercentage was absent.
     */
    public Double getRetailerPercentage() {
        return retailerPercentage;
    }

    public void setRetailerPercentage(Double retailerPercentage) {
        this.retailerPercentage = retailerPercentage;
    }

    public Double getDealerPercentage() {
        return dealerPercentage;
    }

    public void setDealerPercentage(Double dealerPercentage) {
        this.dealerPercentage = dealerPercentage;
    }

    public Double getSuperStockistPercentage() {
        return superStockistPercentage;
    }

    public void setSuperStockistPercentage(Double superStockistPercentage) {
        this.superStockistPercentage = superStockistPercentage;
    }

    public Double getCNFPercentage() {
        return cNFPercentage;
    }

    public void setCNFPercentage(Double cNFPercentage) {
        this.cNFPercentage = cNFPercentage;
    }

    public Double getGSTCompanyPercentage() {
        return GSTCompanyPercentage;
    }

    public void setGSTCompanyPercentage(Double gSTCompanyPercentage) {
        this.GSTCompanyPercentage = gSTCompanyPercentage;
    }

    public Double getGSTRetailerPercentage() {
        return GSTRetailerPercentage;
    }

    public void setGSTRetailerPercentage(Double gSTRetailerPercentage) {
        this.GSTRetailerPercentage = gSTRetailerPercentage;
    }

    public Integer getSalesChannelId() {
        return salesChannelId;
    }

    public void setSalesChannelId(Integer salesChannelId) {
        this.salesChannelId = salesChannelId;
    }

    public String getSalesChannelName() {
        return salesChannelName;
    }

    public void setSalesChannelName(String salesChannelName) {
        this.salesChannelName = salesChannelName;
    }

}
