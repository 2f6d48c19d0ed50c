/*
 * Gson fills the fields from the named JSON keys, and the offline path fills them through the
 * setters, so both sources produce the same object. Every field is a boxed type and stays null
 * when its key is absent or its setter is never called, so readers must check before unboxing
 * amounts or ids.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One retailer of a beat: the "RetailerDetails" list of the beat retailer response, or built from
 * BeatRetailerMaster and PartyMaster when offline.
 */
public class BeatRetailer {

    @SerializedName("RetailerId")
    @Expose
    private Integer retailerId;
    @SerializedName("RetailerName")
    @Expose
    private String retailerName;
    @SerializedName("RetailerAddress")
    @Expose
    private String retailerAddress;
    /**
     * DistributorId and DistributorName have setters but no getters; Gson reads and writes the
     * fields directly, so they still travel with the JSON.
     */
    @SerializedName("DistributorId")
    @Expose
    private Integer distributorId;
    @SerializedName("DistributorName")
    @Expose
    private String distributorName;
    /**
     * Null, not 0, when the response omits the amount; unboxing it without a check throws
     * NullPointerException.
     */
    @SerializedName("NetOutstandingAmount")
    @Expose
    private Double netOutstandingAmount;
    @SerializedName("GSTIN")
    @Expose
    private String gSTIN;
    @SerializedName("SalesChannelId")
    @Expose
    private Integer salesChannelId;
    @SerializedName("SalesChannelName")
    @Expose
    private String salesChannelName;
    /**
     * BeatId is text although RetailerId is a number; Gson's String reading also accepts a numeric
     * token, so a BeatId of 7 arrives as "7".
     */
    @SerializedName("BeatId")
    @Expose
    private String beatId;
    @SerializedName("BeatCode")
    @Expose
    private String beatCode;

    public Integer getRetailerId() {
        return retailerId;
    }

    public void setRetailerId(Integer retailerId) {
        this.retailerId = retailerId;
    }

    public String getRetailerName() {
        return retailerName;
    }

    public void setRetailerName(String retailerName) {
        this.retailerName = retailerName;
    }

    public String getRetailerAddress() {
        return retailerAddress;
    }

    public void setRetailerAddress(String retailerAddress) {
        this.retailerAddress = retailerAddress;
    }

    public void setDistributorId(Integer distributorId) {
        this.distributorId = distributorId;
    }

    public void setDistributorName(String distributorName) {
        this.distributorName = distributorName;
    }

    public Double getNetOutstandingAmount() {
        return netOutstandingAmount;
    }

    public void setNetOutstandingAmount(Double netOutstandingAmount) {
        this.netOutstandingAmount = netOutstandingAmount;
    }

    public String getGSTIN() {
        return gSTIN;
    }

    public void setGSTIN(String gSTIN) {
        this.gSTIN = gSTIN;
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

    public String getBeatId() {
        return beatId;
    }

    public void setBeatId(String beatId) {
        this.beatId = beatId;
    }

    public String getBeatCode() {
        return beatCode;
    }

    public void setBeatCode(String beatCode) {
        this.beatCode = beatCode;
    }

}
