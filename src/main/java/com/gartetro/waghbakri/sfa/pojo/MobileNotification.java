/*
 * Read-only notification row filled only by Gson, holding a title, a description and the creation
 * date; missing keys leave nulls.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the "MobileNotifications" list of the notification list response.
 */
public class MobileNotification {

    @SerializedName("Title")
    @Expose
    private String title;
    /**
     * The creation date stays text as sent; this class never parses it.
     */
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    @SerializedName("Description")
    @Expose
    private String description;

    public String getTitle() {
        return title;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getDescription() {
        return description;
    }

}
