/*
 * Holds one retailer category, made up of an id, a name and an active flag, bound to JSON keys by
 * Gson. As a Serializable made of Integer, String and Boolean fields, it can also pass through
 * Java serialization.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RetailerCategory implements Serializable {
    @SerializedName("RetailerCategoryID")
    @Expose
    private Integer retailerCategoryID;
    @SerializedName("RetailerCategoryName")
    @Expose
    private String retailerCategoryName;

    /**
     * Null when IsActive is absent, so unboxing it in a condition throws NullPointerException.
     */
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;

    public Integer getRetailerCategoryID() {
        return retailerCategoryID;
    }

    public void setRetailerCategoryID(Integer retailerCategoryID) {
        this.retailerCategoryID = retailerCategoryID;
    }

    public String getRetailerCategoryName() {
        return retailerCategoryName;
    }

    public void setRetailerCategoryName(String retailerCategoryName) {
        this.retailerCategoryName = retailerCategoryName;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }
}
