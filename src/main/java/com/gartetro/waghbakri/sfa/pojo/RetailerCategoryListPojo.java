/*
 * Wraps a list of RetailerCategory entries with a recordsTotal count, a CallFrom value, a
 * CommonMessage and the EnterprisesCode, SecretKey and Token keys. Gson fills or writes each field
 * from its @SerializedName key, and the accessors add nothing.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class RetailerCategoryListPojo {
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
     * Can differ from the list's size, since nothing here computes or checks it. It holds whatever
     * the JSON carried, or null.
     */
    @SerializedName("recordsTotal")
    @Expose
    private Integer recordsTotal;
    /**
     * Null when the RetailerCategories key is absent. The getter returns this same list, so edits
     * made through it change this object.
     */
    @SerializedName("RetailerCategories")
    @Expose
    private List<RetailerCategory> retailerCategories = null;

    /**
     * Typed Object, so a JSON number under CallFrom comes back as a Double and a string as a
     * String.
     */
    @SerializedName("CallFrom")
    @Expose
    private Object callFrom;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;

    public List<RetailerCategory> getRetailerCategories() {
        return retailerCategories;
    }

    public void setRetailerCategories(List<RetailerCategory> retailerCategories) {
        this.retailerCategories = retailerCategories;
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
