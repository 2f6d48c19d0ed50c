/*
 * Holds one sales channel's id, name and short code, each mapped by Gson to its JSON key.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DtSalesChannel {
    /**
     * A primitive int, unlike the wrapper fields elsewhere in the package, so a missing or null
     * "SalesChannelId" leaves 0, and 0 cannot be told apart from an absent id.
     */
    @SerializedName("SalesChannelId")
    @Expose
    private int salesChannelId;

    @SerializedName("SalesChannelName")
    @Expose
    private String salesChannelName;

    @SerializedName("SalesChannelShortCode")
    @Expose
    private String salesChannelShortCode;

    public int getSalesChannelId() {
        return salesChannelId;
    }

    public void setSalesChannelId(int salesChannelId) {
        this.salesChannelId = salesChannelId;
    }

    public String getSalesChannelName() {
        return salesChannelName;
    }

    public void setSalesChannelName(String salesChannelName) {
        this.salesChannelName = salesChannelName;
    }

    public String getSalesChannelShortCode() {
        return salesChannelShortCode;
    }

    public void setSalesChannelShortCode(String salesChannelShortCode) {
        this.salesChannelShortCode = salesChannelShortCode;
    }
}
