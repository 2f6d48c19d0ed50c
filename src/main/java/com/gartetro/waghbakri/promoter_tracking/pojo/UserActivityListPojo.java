/*
 * Wraps the reply of the user activity list call. Gson fills the record list, the total count and
 * the shared CommonMessage from the JSON keys named on each field.
 */
package com.gartetro.waghbakri.promoter_tracking.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class UserActivityListPojo {

    /**
     * The key is lowercase "recordsTotal", unlike the capitalised keys beside it. Gson matches
     * case exactly, so a reply using "RecordsTotal" would leave this null.
     */
    @SerializedName("recordsTotal")
    @Expose
    private Integer recordsTotal;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    @SerializedName("UserActivity")
    @Expose
    private List<UserActivity> userActivity = null;

    public List<UserActivity> getUserActivity() {
        return userActivity;
    }

    public void setUserActivity(List<UserActivity> userActivity) {
        this.userActivity = userActivity;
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
