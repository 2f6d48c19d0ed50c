/*
 * Gson fills the three fields from the LocationId, StoreName and AreaName keys, and the setters
 * let rows be built or changed in code. The id stays null when its key is absent. Either name may
 * also be null, which a display that joins the two must allow for.
 */
package com.gartetro.waghbakri.promoter_tracking.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One store location of the "Locations" list in LocationListPojo; shown as "store - area".
 */
public class APILocation {

    @SerializedName("LocationId")
    @Expose
    private Integer locationId;
    @SerializedName("StoreName")
    @Expose
    private String storeName;
    @SerializedName("AreaName")
    @Expose
    private String areaName;

    public Integer getLocationId() {
        return locationId;
    }

    public void setLocationId(Integer locationId) {
        this.locationId = locationId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

}
