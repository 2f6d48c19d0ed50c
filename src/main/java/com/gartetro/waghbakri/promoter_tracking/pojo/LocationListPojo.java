/*
 * Holds one Gson-decoded response made of a record count, a message object and the APILocation
 * entries under the Locations key, exposed through getter and setter pairs.
 */
package com.gartetro.waghbakri.promoter_tracking.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class LocationListPojo {

    @SerializedName("recordsTotal")
    @Expose
    private Integer recordsTotal;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * Gson keys are case-sensitive, so only a capitalised Locations key fills this; otherwise it
     * stays null rather than empty.
     */
    @SerializedName("Locations")
    @Expose
    private List<APILocation> locations = null;

    public List<APILocation> getLocations() {
        return locations;
    }

    public void setLocations(List<APILocation> locations) {
        this.locations = locations;
    }

    public Integer getRecordsTotal() {
        return recordsTotal;
    }

    public void setRecordsTotal(Integer recordsTotal) {
        this.recordsTotal = recordsTotal;
    }

    public CommonMessage getMessage() {
        return message;
    }

    public void setMessage(CommonMessage message) {
        this.message = message;
    }

}
