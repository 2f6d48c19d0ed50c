/*
 * Wraps a list response that Gson reads from JSON: a total count under the lowercase key
 * "recordsTotal", MyBeatPlanning entries under "BeatPlannings", the Message, and the four
 * Object-typed keys. Getters hand back the stored references, and each field stays null when its
 * key is absent.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class MyBeatPlanningListPojo {

    /**
     * This key starts lowercase, unlike the others, and Gson would ignore a "RecordsTotal" key.
     * Nothing ties this count to beatPlannings.size().
     */
    @SerializedName("recordsTotal")
    @Expose
    private Integer recordsTotal;

    /**
     * Gson builds each element as a MyBeatPlanning from its annotations. A missing key leaves this
     * null rather than empty, so check for null before looping.
     */
    @SerializedName("BeatPlannings")
    @Expose
    private List<MyBeatPlanning> beatPlannings = null;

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


    public List<MyBeatPlanning> getBeatPlannings() {
        return beatPlannings;
    }

    public void setBeatPlannings(List<MyBeatPlanning> beatPlannings) {
        this.beatPlannings = beatPlannings;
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
