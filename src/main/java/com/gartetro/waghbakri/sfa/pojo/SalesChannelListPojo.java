/*
 * Wraps a server response listing SalesChannel rows with a total count, a CommonMessage and four
 * loosely typed fields: SecretKey, Token, EnterprisesCode and CallFrom. Gson maps each JSON key
 * named by @SerializedName onto its field and leaves any absent key as null. It has the same shape
 * as RetailerTypeListPojo, with a different list key and element type. Like that class, it is not
 * Serializable itself, although its elements are.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class SalesChannelListPojo {

    /**
     * Shares the field name salesChannels with SalesChannelAutoCompleteListPojo, but reads a
     * different key, "SalesChannels", and holds SalesChannel rather than DtSalesChannel.
     */
    @SerializedName("SalesChannels")
    @Expose
    private List<SalesChannel> salesChannels = null;
    /**
     * Not computed from the list, so use the list's own size for iteration bounds.
     */
    @SerializedName("recordsTotal")
    @Expose
    private Integer recordsTotal;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * An Object field: a JSON string arrives as a String and a number such as 10 as Double 10.0,
     * so check the runtime type before comparing or casting.
     */
    @SerializedName("SecretKey")
    @Expose
    private Object secretKey;
    @SerializedName("Token")
    @Expose
    private Object token;
    @SerializedName("EnterprisesCode")
    @Expose
    private Object enterprisesCode;
    @SerializedName("CallFrom")
    @Expose
    private Object callFrom;

    public List<SalesChannel> getSalesChannels() {
        return salesChannels;
    }

    public void setSalesChannels(List<SalesChannel> salesChannels) {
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

    public Object getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(Object secretKey) {
        this.secretKey = secretKey;
    }

    public Object getToken() {
        return token;
    }

    public void setToken(Object token) {
        this.token = token;
    }

    public Object getEnterprisesCode() {
        return enterprisesCode;
    }

    public void setEnterprisesCode(Object enterprisesCode) {
        this.enterprisesCode = enterprisesCode;
    }

    public Object getCallFrom() {
        return callFrom;
    }

    public void setCallFrom(Object callFrom) {
        this.callFrom = callFrom;
    }

}
