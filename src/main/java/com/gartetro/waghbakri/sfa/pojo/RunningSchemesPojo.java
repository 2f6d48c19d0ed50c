/*
 * Wraps a server response listing Scheme entries under the "Schemess" key, plus a count, a
 * CommonMessage, loosely typed request fields and two Boolean fields. Gson fills fields by their
 * @SerializedName keys, not by their Java names, so the field order here does not matter to
 * parsing. IsAllowedRequest and IsInMaintenance are boxed and get no defaults here, so a response
 * without them leaves null, and any caller that tests them in an if must check for null first. The
 * class performs no validation and only holds values between Gson and its callers.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class RunningSchemesPojo {

    /**
     * Declared before the list, though its accessors sit at the end of the class; declaration
     * order has no effect on Gson, which matches by key.
     */
    @SerializedName("IsAllowedRequest")
    @Expose
    private Boolean isAllowedRequest;
    @SerializedName("IsInMaintenance")
    @Expose
    private Boolean isInMaintenance;
    /**
     * Gson matches this key exactly, case included, so changing "Schemess" would leave the list
     * null.
     */
    @SerializedName("Schemess")
    @Expose
    private List<Scheme> schemess = null;
    /**
     * Reported by the server, not computed from schemess.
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
    /**
     * ModeluSelection appears here but not in the retailer list responses. Like the other Object
     * fields, it may hold a String, Double, Boolean, List or Map.
     */
    @SerializedName("ModeluSelection")
    @Expose
    private Object modeluSelection;
    @SerializedName("CallFrom")
    @Expose
    private Object callFrom;

    public List<Scheme> getSchemess() {
        return schemess;
    }

    public void setSchemess(List<Scheme> schemess) {
        this.schemess = schemess;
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

    public Object getModeluSelection() {
        return modeluSelection;
    }

    public void setModeluSelection(Object modeluSelection) {
        this.modeluSelection = modeluSelection;
    }

    public Object getCallFrom() {
        return callFrom;
    }

    public void setCallFrom(Object callFrom) {
        this.callFrom = callFrom;
    }

    public Boolean getIsAllowedRequest() {
        return isAllowedRequest;
    }

    public void setIsAllowedRequest(Boolean isAllowedRequest) {
        this.isAllowedRequest = isAllowedRequest;
    }

    public Boolean getIsInMaintenance() {
        return isInMaintenance;
    }

    public void setIsInMaintenance(Boolean isInMaintenance) {
        this.isInMaintenance = isInMaintenance;
    }

}
