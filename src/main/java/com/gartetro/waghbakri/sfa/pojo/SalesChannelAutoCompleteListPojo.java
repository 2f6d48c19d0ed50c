/*
 * Wraps an autocomplete response whose "SalesChannelAutoCompletes" array is read into
 * DtSalesChannel entries, along with a total count and a CommonMessage.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class SalesChannelAutoCompleteListPojo {

    /**
     * The field name and accessors say salesChannels, but the element type is DtSalesChannel, not
     * SalesChannel; only the key string decides which JSON array fills it.
     */
    @SerializedName("SalesChannelAutoCompletes")
    @Expose
    private List<DtSalesChannel> salesChannels = null;
    /**
     * Reported separately by the server and may differ from the list's size.
     */
    @SerializedName("recordsTotal")
    @Expose
    private Integer recordsTotal;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;

    public List<DtSalesChannel> getSalesChannels() {
        return salesChannels;
    }

    public void setSalesChannels(List<DtSalesChannel> salesChannels) {
        this.salesChannels = salesChannels;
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
