/*
 * Holds one retailer type (numeric id, name and active flag) as Gson reads it from a JSON object;
 * RetailerTypeListPojo collects these under "RetailerTypes".
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RetailerType implements Serializable {

    /**
     * Integer rather than int, so an absent id is null instead of 0 and must be checked before
     * unboxing.
     */
    @SerializedName("RetailerTypeID")
    @Expose
    private Integer retailerTypeID;
    @SerializedName("RetailerTypeName")
    @Expose
    private String retailerTypeName;
    /**
     * The getters are named getIsActive, but Gson reads and writes the field directly, so renaming
     * accessors leaves the JSON key unchanged.
     */
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;

    public Integer getRetailerTypeID() {
        return retailerTypeID;
    }

    public void setRetailerTypeID(Integer retailerTypeID) {
        this.retailerTypeID = retailerTypeID;
    }

    public String getRetailerTypeName() {
        return retailerTypeName;
    }

    public void setRetailerTypeName(String retailerTypeName) {
        this.retailerTypeName = retailerTypeName;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

}
