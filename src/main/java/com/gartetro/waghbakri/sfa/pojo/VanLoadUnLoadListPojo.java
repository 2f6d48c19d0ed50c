/*
 * Holds a list response of van loading entries as a Gson-mapped bean: the entries under
 * "VANLoadings", a record count, a message and envelope fields. Each field has a getter and setter
 * that only read or replace it.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

/**
 * Van Load/Unload List POJO Class
 */

public class VanLoadUnLoadListPojo {


    /**
     * If the key is missing, the getter returns null rather than an empty list, so check for null
     * before iterating.
     */
    @SerializedName("VANLoadings")
    @Expose
    private List<VANLoading> vANLoadings = null;
    /**
     * The count uses a lower-case key, unlike the other fields, and nothing here ties it to the
     * size of the list.
     */
    @SerializedName("recordsTotal")
    @Expose
    private Integer recordsTotal;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * These envelope fields are Object, so their Java type after reading depends on the JSON
     * value.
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
