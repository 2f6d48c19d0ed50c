/*
 * Holds one sales channel (numeric id, name and active flag) as Gson reads it from JSON;
 * SalesChannelListPojo carries a list of these under "SalesChannels".
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SalesChannel implements Serializable {

    /**
     * Boxed Integer, so a missing id is null rather than 0.
     */
    @SerializedName("SalesChannelId")
    @Expose
    private Integer salesChannelId;
    @SerializedName("SalesChannelName")
    @Expose
    private String salesChannelName;
    /**
     * Gson reads a quoted "true" as true, while any other string, such as "1", becomes false.
     */
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;

    public Integer getSalesChannelId() {
        return salesChannelId;
    }

    public void setSalesChannelId(Integer salesChannelId) {
        this.salesChannelId = salesChannelId;
    }

    public String getSalesChannelName() {
        return salesChannelName;
    }

    public void setSalesChannelName(String salesChannelName) {
        this.salesChannelName = salesChannelName;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

}
