/*
 * Maps a list response onto fields that Gson fills by key: the lowercase "recordsTotal" count, a
 * "Parties" array built as Party objects, the Message, and the four Object-typed keys. Its shape
 * matches MyBeatPlanningListPojo with Party in place of MyBeatPlanning. Getters return the stored
 * references, so callers share the list.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class PartyListPojo {

    /**
     * Gson stores this count apart from the list. It is not checked against parties.size() and is
     * null when the key is absent.
     */
    @SerializedName("recordsTotal")
    @Expose
    private Integer recordsTotal;
    /**
     * Stays null, not empty, when "Parties" is missing; a JSON null value also leaves it null.
     */
    @SerializedName("Parties")
    @Expose
    private List<Party> parties = null;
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


    public List<Party> getParties() {
        return parties;
    }

    public void setParties(List<Party> parties) {
        this.parties = parties;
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
