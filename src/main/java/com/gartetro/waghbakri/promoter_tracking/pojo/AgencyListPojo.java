/*
 * Holds one Gson-decoded response made of a record count, a message object and a list of Agency
 * entries, each reached through a plain getter and setter pair that stores or returns the
 * reference as it is.
 */
package com.gartetro.waghbakri.promoter_tracking.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class AgencyListPojo {

    @SerializedName("recordsTotal")
    @Expose
    private Integer recordsTotal;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * Gson matches keys case-sensitively, so only a capitalised Agency key fills this; when it is
     * absent or null the list stays null rather than empty, so check it before iterating.
     */
    @SerializedName("Agency")
    @Expose
    private List<Agency> agency = null;

    public List<Agency> getAgency() {
        return agency;
    }

    public void setAgency(List<Agency> agency) {
        this.agency = agency;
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
