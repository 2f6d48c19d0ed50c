/*
 * Gson maps the DistrictName key onto the single field. The setter lets code build a row by hand,
 * and a row whose key was missing keeps a null name.
 */
package com.gartetro.waghbakri.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One row of the "District" list of the district list response. Serializable because the list is
 * passed in an Intent.
 */
public class District implements Serializable {

    @SerializedName("DistrictName")
    @Expose
    private String districtName;

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

}
