/*
 * Gson fills both fields from the keys in their SerializedName annotations, and the class offers
 * getters alone, so it is read-only once parsed.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.gartetro.waghbakri.pojo.CommonMessage;

/**
 * Response of the retailer detail call: the retailer that ViewRetailerActivity shows.
 */
public class RetailerDetailPojo {

    @SerializedName("RetailerDetail")
    @Expose
    private RetailerDetail retailerDetail;

    /**
     * Either field stays null when its key is missing from the JSON, so callers check before use.
     */
    @SerializedName("Message")
    @Expose
    private CommonMessage message;

    public RetailerDetail getRetailerDetail() {
        return retailerDetail;
    }

    public CommonMessage getMessage() {
        return message;
    }

}
