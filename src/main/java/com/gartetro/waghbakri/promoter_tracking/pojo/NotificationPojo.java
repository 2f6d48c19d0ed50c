/*
 * Holds one Gson-decoded response made of a record count, a message object and the Notifications
 * entries listed under the singular Notification key, each behind a getter and setter.
 */
package com.gartetro.waghbakri.promoter_tracking.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class NotificationPojo {

    @SerializedName("recordsTotal")
    @Expose
    private Integer recordsTotal;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * Null when the Notification key is missing or null; the getter returns this same list, so
     * changes made through it change the response object.
     */
    @SerializedName("Notification")
    @Expose
    private List<Notifications> notification = null;

    public List<Notifications> getNotification() {
        return notification;
    }

    public void setNotification(List<Notifications> notification) {
        this.notification = notification;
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
