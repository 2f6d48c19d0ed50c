/*
 * Holds the JSON for a list of competitor details. It carries a total count, the list of
 * CompetitorDetailslst rows and a CommonMessage, along with the SecretKey, Token, EnterprisesCode
 * and CallFrom values. Gson fills each field from its @SerializedName key, and the class does no
 * checking of its own.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class CompetitorListPojo {


    /**
     * The key recordsTotal is lower camel case while the other keys here are upper camel case, and
     * Gson matches keys exactly. The count is read separately from the list, so nothing makes it
     * equal the list's size.
     */
    @SerializedName("recordsTotal")
    @Expose
    private Integer recordsTotal;
    /**
     * The list is null rather than empty when the key is missing, so check it before iterating.
     */
    @SerializedName("CompetitorDetailslst")
    @Expose
    private List<CompetitorDetailslst> competitorDetailslst = null;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * These fields are typed Object, although CompetitorDetailPojo types SecretKey and
     * EnterprisesCode as String. A JSON string therefore arrives as a String and a JSON number as
     * a Double.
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

    public List<CompetitorDetailslst> getCompetitorDetailslst() {
        return competitorDetailslst;
    }

    public void setCompetitorDetailslst(List<CompetitorDetailslst> competitorDetailslst) {
        this.competitorDetailslst = competitorDetailslst;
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
