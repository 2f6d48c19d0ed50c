/*
 * Holds one decoded response that carries a list of VANLoadedProduct entries, a record count, a
 * CommonMessage and four fields typed as Object. Gson fills each field from the JSON key named in
 * its @SerializedName, and callers read the values back through the plain getters and setters.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class VANLoadedProductListPojo {
    /**
     * Starts null and stays null when the JSON has no VANLoadings key, so callers must check it
     * before iterating. The getter returns this same list object rather than a copy.
     */
    @SerializedName("VANLoadings")
    @Expose
    private List<VANLoadedProduct> vANLoadings = null;
    @SerializedName("recordsTotal")
    @Expose
    private Integer recordsTotal;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * Declared as Object, so Gson builds whatever the JSON holds: a String for a string, a Double
     * for a number, and a map or list for an object or array.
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

    public List<VANLoadedProduct> getVANLoadings() {
        return vANLoadings;
    }

    public void setVANLoadings(List<VANLoadedProduct> vANLoadings) {
        this.vANLoadings = vANLoadings;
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
