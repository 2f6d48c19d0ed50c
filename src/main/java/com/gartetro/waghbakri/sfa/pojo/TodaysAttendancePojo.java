/*
 * Describes for Gson the JSON envelope of a day-attendance response: a list of UserDayStart
 * records under the key ExecutiveDayStarts, a total count, a CommonMessage and several loosely
 * typed fields. Gson fills the private fields by reflection from the keys in their SerializedName
 * annotations, so the setters play no part in parsing.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class TodaysAttendancePojo {

    /**
     * Starts as null and stays null when the key is missing, so callers must null-check before
     * iterating; an empty JSON array gives an empty list instead.
     */
    @SerializedName("ExecutiveDayStarts")
    @Expose
    private List<UserDayStart> userDayStarts = null;
    /**
     * Boxed, so a missing count reads as null and unboxing it to int would throw
     * NullPointerException.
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

    public List<UserDayStart> getUserDayStarts() {
        return userDayStarts;
    }

    public void setUserDayStarts(List<UserDayStart> userDayStarts) {
        this.userDayStarts = userDayStarts;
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
