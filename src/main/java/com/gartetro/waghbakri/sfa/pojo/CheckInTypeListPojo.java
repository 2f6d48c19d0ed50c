/*
 * Wraps a list of CheckInType entries from "CheckInTypes" together with a record total, a
 * CommonMessage and four Object fields. Gson binds each field to its @SerializedName key.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class CheckInTypeListPojo {
    @Expose
    @SerializedName("CheckInTypes")
    private List<CheckInType> checkInTypes = null;
    @Expose
    @SerializedName("recordsTotal")
    private Integer recordsTotal;
    @Expose
    @SerializedName("Message")
    private CommonMessage message;
    /**
     * Declared as Object, these keep the raw JSON shape: a string stays a String, a number becomes
     * a Double and an object becomes a map. Cast them only after an instanceof check.
     */
    @Expose
    @SerializedName("SecretKey")
    private Object secretKey;
    @Expose
    @SerializedName("Token")
    private Object token;
    @Expose
    @SerializedName("EnterprisesCode")
    private Object enterprisesCode;
    @Expose
    @SerializedName("CallFrom")
    private Object callFrom;

    public List<CheckInType> getCheckInTypes() {
        return checkInTypes;
    }

    public void setCheckInTypes(List<CheckInType> checkInTypes) {
        this.checkInTypes = checkInTypes;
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
