/*
 * Maps a JSON response with a "recordsTotal" count, a "MobileNotifications" array of
 * MobileNotification and a Message onto fields that Gson fills by key. Unlike the other list
 * wrappers here it has no token or enterprise fields, so Gson ignores such keys on read.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class NotificationListPojo {

    @SerializedName("recordsTotal")
    @Expose
    private Integer recordsTotal;
    @SerializedName("MobileNotifications")
    @Expose
    private List<MobileNotification> mobileNotifications = null;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;

    public List<MobileNotification> getMobileNotifications() {
        return mobileNotifications;
    }

    public void setMobileNotifications(List<MobileNotification> mobileNotifications) {
        this.mobileNotifications = mobileNotifications;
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
