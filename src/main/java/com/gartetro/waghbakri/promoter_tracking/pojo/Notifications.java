/*
 * Holds one notification as decoded by Gson: title, details, date and a read flag, each behind a
 * getter and setter that only read or write the field.
 */
package com.gartetro.waghbakri.promoter_tracking.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Notifications {

    @SerializedName("NotificationsTitle")
    @Expose
    private String notificationsTitle;
    @SerializedName("NotificationsDetails")
    @Expose
    private String notificationsDetails;
    /**
     * The date stays the server's text, so any sorting or formatting needs a parse in the caller.
     */
    @SerializedName("NotificationsDate")
    @Expose
    private String notificationsDate;
    /**
     * Nullable Boolean, so a missing IsRead is null; setIsRead only writes this field on this
     * object.
     */
    @SerializedName("IsRead")
    @Expose
    private Boolean isRead;

    public String getNotificationsTitle() {
        return notificationsTitle;
    }

    public void setNotificationsTitle(String notificationsTitle) {
        this.notificationsTitle = notificationsTitle;
    }

    public String getNotificationsDetails() {
        return notificationsDetails;
    }

    public void setNotificationsDetails(String notificationsDetails) {
        this.notificationsDetails = notificationsDetails;
    }

    public String getNotificationsDate() {
        return notificationsDate;
    }

    public void setNotificationsDate(String notificationsDate) {
        this.notificationsDate = notificationsDate;
    }

    public Boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }

}
