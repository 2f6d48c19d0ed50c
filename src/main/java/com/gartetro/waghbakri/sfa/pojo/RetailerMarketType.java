/*
 * Holds one retailer market type as Gson reads it from a JSON object, with each key matched by its
 * @SerializedName value. Because it is Serializable, a whole row can be written with Java object
 * serialization.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RetailerMarketType implements Serializable {

    /**
     * The id is a String, unlike the Integer ids in the sibling classes. Gson's String adapter
     * also accepts a JSON number, so 12 is stored as "12".
     */
    @SerializedName("RetailerMarketTypeId")
    @Expose
    private String retailerMarketTypeId;
    @SerializedName("RetailerMarketTypeName")
    @Expose
    private String retailerMarketTypeName;
    /**
     * Boxed Boolean stays null when the key is absent, so unboxing it in a condition throws
     * NullPointerException.
     */
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;

    public String getRetailerMarketTypeId() {
        return retailerMarketTypeId;
    }

    public void setRetailerMarketTypeId(String retailerMarketTypeId) {
        this.retailerMarketTypeId = retailerMarketTypeId;
    }

    public String getRetailerMarketTypeName() {
        return retailerMarketTypeName;
    }

    public void setRetailerMarketTypeName(String retailerMarketTypeName) {
        this.retailerMarketTypeName = retailerMarketTypeName;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

}
