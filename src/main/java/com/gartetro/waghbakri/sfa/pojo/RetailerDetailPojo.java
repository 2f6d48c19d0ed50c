package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.gartetro.waghbakri.pojo.CommonMessage;

/**
 * Response of the retailer detail call. No screen in the tree reads it yet.
 */
public class RetailerDetailPojo {

    @SerializedName("Message")
    @Expose
    private CommonMessage message;

    public CommonMessage getMessage() {
        return message;
    }

}
