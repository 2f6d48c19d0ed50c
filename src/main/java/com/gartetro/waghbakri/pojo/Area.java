/*
 * Holds one area name that Gson fills from the AreaName key; with no setter, only deserialization
 * sets it.
 */
package com.gartetro.waghbakri.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One row of the "areas" list of the area list response. Serializable because the list is passed
 * in an Intent.
 */
public class Area implements Serializable {

    @SerializedName("AreaName")
    @Expose
    private String areaName;

    public String getAreaName() {
        return areaName;
    }

}
