/*
 * Single-value holder that Gson fills for each pack entry.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One intermediate pack (bandha) of a product: the "BandhaDetails" list of the product responses.
 */
public class IntermediatePack {

    /**
     * Pack size in the product unit (kg). Null or 0 means the product has no intermediate pack.
     */
    @SerializedName("BandhaSize")
    @Expose
    private Double bandhaSize;

    /**
     * Returns the boxed value, so check it for null before comparing it with 0.
     */
    public Double getBandhaSize() {
        return bandhaSize;
    }

}
