/*
 * Wraps one JSON key, "RetailerLocation", as a list of RetailerLocation items; being Serializable,
 * it can go through Java serialization, which needs those items to be serializable as well.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Grid implements Serializable {
    @SerializedName("RetailerLocation")
    @Expose
    private List<RetailerLocation> retailerLocation = null;

    public List<RetailerLocation> getRetailerLocation() {
        return retailerLocation;
    }

    public void setRetailerLocation(List<RetailerLocation> retailerLocation) {
        this.retailerLocation = retailerLocation;
    }

}
