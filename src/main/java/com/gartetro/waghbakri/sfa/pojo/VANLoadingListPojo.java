/*
 * Wraps a list response of VANLoading records with a record count, a CommonMessage and four fields
 * typed as Object. It uses the same JSON keys as VANLoadedProductListPojo but a different element
 * type, so Gson decodes each VANLoadings entry into a VANLoading.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class VANLoadingListPojo {

    /**
     * Null when the response lacks VANLoadings, which is different from the empty list Gson builds
     * for an empty JSON array. The getter returns this very list object.
     */
    @SerializedName("VANLoadings")
    @Expose
    private List<VANLoading> vANLoadings = null;
    /**
     * Boxed, so null when the key is absent; this is the count the server reports, and nothing
     * here checks it against the size of the list.
     */
    @SerializedName("recordsTotal")
    @Expose
    private Integer recordsTotal;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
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

    public List<VANLoading> getVANLoadings() {
        return vANLoadings;
    }

    public void setVANLoadings(List<VANLoading> vANLoadings) {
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
