/*
 * Gson target for a response listing StateWiseGSTINCode entries under the key "GSTNCodes",
 * together with a record count, a CommonMessage, five untyped Object fields and two Boolean flags.
 * Getters and setters store and return references unchanged, and nothing here checks the flags or
 * the list.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class StateWiseGSTINCodePojo {

    /**
     * Default null, so a response without "GSTNCodes" yields null from getGSTNCodes, not an empty
     * list.
     */
    @SerializedName("GSTNCodes")
    @Expose
    private List<StateWiseGSTINCode> gSTNCodes = null;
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
     * Kept under the key spelling "ModeluSelection". Like the other Object fields, it receives
     * whatever JSON value arrives, with numbers as Double.
     */
    @SerializedName("ModeluSelection")
    @Expose
    private Object modeluSelection;
    @SerializedName("CallFrom")
    @Expose
    private Object callFrom;
    /**
     * Boolean wrappers with no default, so a missing key gives null. Using the getter result
     * directly in an if statement unboxes it and throws NullPointerException, while
     * Boolean.TRUE.equals(...) treats null as false.
     */
    @SerializedName("IsAllowedRequest")
    @Expose
    private Boolean isAllowedRequest;
    @SerializedName("IsInMaintenance")
    @Expose
    private Boolean isInMaintenance;


    /**
     * Returns the live list, so changes made through it show up in this object.
     */
    public List<StateWiseGSTINCode> getGSTNCodes() {
        return gSTNCodes;
    }

    public void setGSTNCodes(List<StateWiseGSTINCode> gSTNCodes) {
        this.gSTNCodes = gSTNCodes;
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
