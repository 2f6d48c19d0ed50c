/*
 * Wraps a list response of party locations together with a shared message object and four envelope
 * values, all filled by Gson from matching JSON keys. The list starts as null and stays null when
 * the JSON has no PartyLocations key, so callers must check getPartyLocations() before iterating.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class PartyLocationListPojo {
    @SerializedName("PartyLocations")
    @Expose
    private List<PartyLocation> partyLocations = null;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * Typed Object so Gson accepts any JSON shape here: a string stays a String, a number becomes
     * a Double and a JSON object becomes a map.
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

    public List<PartyLocation> getPartyLocations() {
        return partyLocations;
    }

    public void setPartyLocations(List<PartyLocation> partyLocations) {
        this.partyLocations = partyLocations;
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
