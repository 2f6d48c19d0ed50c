/*
 * Holds a parsed response that pairs a list of BeatRetailer entries, read from the
 * "RetailerDetails" key, with a CommonMessage read from "Message". Gson fills both fields by those
 * keys, not by the field names.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class BeatRetailerListPojo {
    @Expose
    @SerializedName("RetailerDetails")
    private List<BeatRetailer> beatRetailers = null;
    @Expose
    @SerializedName("Message")
    private CommonMessage message;

    public List<BeatRetailer> getBeatRetailers() {
        return beatRetailers;
    }

    public void setBeatRetailers(List<BeatRetailer> beatRetailers) {
        this.beatRetailers = beatRetailers;
    }

    public CommonMessage getMessage() {
        return message;
    }

    public void setMessage(CommonMessage message) {
        this.message = message;
    }
}
