/*
 * Wraps a list of Planed entries with a record count, a nested message, Object-typed request
 * fields and two Boolean status flags. Gson fills the fields by reflection from their
 * @SerializedName keys. The two flag accessors use different bean names than the sibling classes,
 * but the JSON keys stay the same.
 */
package com.gartetro.waghbakri.travel_management.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class DateAndUserWiseTravelPlanPojo {
    /**
     * The key string Planed must match the JSON exactly. The list is null when the key is absent
     * and empty for an empty array.
     */
    @SerializedName("Planed")
    @Expose
    private List<Planed> planed = null;
    /**
     * Kept as received; it is not compared with the size of planed.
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
    @SerializedName("ModeluSelection")
    @Expose
    private Object modeluSelection;
    @SerializedName("CallFrom")
    @Expose
    private Object callFrom;
    @SerializedName("IsAllowedRequest")
    @Expose
    private Boolean isAllowedRequest;
    @SerializedName("IsInMaintenance")
    @Expose
    private Boolean isInMaintenance;

    public List<Planed> getPlaned() {
        return planed;
    }

    public void setPlaned(List<Planed> planed) {
        this.planed = planed;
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

    /**
     * Named getAllowedRequest rather than getIsAllowedRequest. Gson ignores accessors, so the JSON
     * key is still IsAllowedRequest, but callers written against the sibling classes must use this
     * name.
     */
    public Boolean getAllowedRequest() {
        return isAllowedRequest;
    }

    public void setAllowedRequest(Boolean allowedRequest) {
        isAllowedRequest = allowedRequest;
    }

    public Boolean getInMaintenance() {
        return isInMaintenance;
    }

    /**
     * Assigns the parameter to the field without a this prefix; the parameter name differs from
     * the field, so the field is updated.
     */
    public void setInMaintenance(Boolean inMaintenance) {
        isInMaintenance = inMaintenance;
    }
}
