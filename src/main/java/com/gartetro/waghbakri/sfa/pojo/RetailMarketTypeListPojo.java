/*
 * Wraps a list of RetailerMarketType entries with a recordsTotal count, a CommonMessage, a
 * CallFrom value and the EnterprisesCode, SecretKey and Token keys, all filled or written by Gson.
 * The class name says RetailMarketType while the list key says RetailerMarketTypes; only the
 * @SerializedName strings matter to the JSON.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class RetailMarketTypeListPojo {
    @SerializedName("EnterprisesCode")
    @Expose
    private Object enterprisesCode;
    @SerializedName("SecretKey")
    @Expose
    private Object secretKey;
    @SerializedName("Token")
    @Expose
    private Object token;
    /**
     * Holds whatever count the JSON carried, or null. It is not computed from the list.
     */
    @SerializedName("recordsTotal")
    @Expose
    private Integer recordsTotal;
    /**
     * Null when RetailerMarketTypes is missing from the JSON, while an empty array yields an empty
     * list. A null check and an isEmpty check therefore cover different cases.
     */
    @SerializedName("RetailerMarketTypes")
    @Expose
    private List<RetailerMarketType> retailerMarketTypes = null;

    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * Typed Object, so a string, number or object under CallFrom is kept in the form Gson produces
     * for it.
     */
    @SerializedName("CallFrom")
    @Expose
    private Object callFrom;

    /**
     * Hands out the stored list, not a copy.
     */
    public List<RetailerMarketType> getRetailerMarketTypes() {
        return retailerMarketTypes;
    }

    public void setRetailerMarketTypes(List<RetailerMarketType> retailerMarketTypes) {
        this.retailerMarketTypes = retailerMarketTypes;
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
