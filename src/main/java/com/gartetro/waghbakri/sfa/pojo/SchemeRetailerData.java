/*
 * Gson maps the RetailerId and RetailerName keys onto two read-only fields. retailerId is a boxed
 * Integer, so a missing key leaves it null rather than 0.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One retailer a scheme is limited to (the "SchemeRetailerDetails" list of a scheme master); kept
 * in SchemeRetailerMaster (SchemeId, RetailerID, RetailerName).
 */
public class SchemeRetailerData {

    @SerializedName("RetailerId")
    @Expose
    private Integer retailerId;
    @SerializedName("RetailerName")
    @Expose
    private String retailerName;

    public Integer getRetailerId() {
        return retailerId;
    }

    public String getRetailerName() {
        return retailerName;
    }

}
