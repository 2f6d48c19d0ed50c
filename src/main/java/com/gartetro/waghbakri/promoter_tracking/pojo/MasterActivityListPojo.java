/*
 * Holds one Gson-decoded response made of a record count, a message object and the DtActivity
 * entries listed under the Activity key, each behind a getter and setter.
 */
package com.gartetro.waghbakri.promoter_tracking.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class MasterActivityListPojo {

    @SerializedName("recordsTotal")
    @Expose
    private Integer recordsTotal;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    @SerializedName("Activity")
    @Expose
    private List<DtActivity> activity = null;

    /**
     * Named getActivityList while the setter is setActivity; Gson binds to the field, not to these
     * accessors, so the names do not affect decoding. Returns null when the key was missing.
     */
    public List<DtActivity> getActivityList() {
        return activity;
    }

    public void setActivity(List<DtActivity> activity) {
        this.activity = activity;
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
