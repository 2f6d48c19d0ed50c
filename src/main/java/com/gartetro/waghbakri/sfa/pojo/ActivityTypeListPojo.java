/*
 * Wraps a Gson-read response shaped like ActivityLogListPojo but with its list under a different
 * key. It holds ActivityType entries under the Activity key, a recordsTotal count, a CommonMessage
 * and four Object-typed keys.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class ActivityTypeListPojo {

    /**
     * This is null when the Activity key is missing or null in the JSON, because the initializer
     * sets null and Gson only overwrites it when the key arrives.
     */
    @SerializedName("Activity")
    @Expose
    private List<ActivityType> activity = null;
    @SerializedName("recordsTotal")
    @Expose
    private Integer recordsTotal;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * This is declared as Object, so a JSON string comes back as a String, while any other JSON
     * shape yields a different runtime type.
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

    /**
     * This returns the stored list itself, not a copy.
     */
    public List<ActivityType> getActivity() {
        return activity;
    }

    public void setActivity(List<ActivityType> activity) {
        this.activity = activity;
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
