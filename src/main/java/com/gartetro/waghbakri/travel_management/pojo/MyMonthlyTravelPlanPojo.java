/*
 * Holds the response for one month's travel plan as Gson reads it: a list of TravelEvent items, a
 * list of History entries, an approval value, a record count, a CommonMessage and request flags.
 * The accessors only store and return fields. Nothing here filters, counts or validates the lists.
 */
package com.gartetro.waghbakri.travel_management.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class MyMonthlyTravelPlanPojo {

    /**
     * Initialised to null and left null by Gson when the key is missing, so callers must check for
     * null before iterating. recordsTotal is a separate number and is not tied to this list's size
     * here.
     */
    @SerializedName("History")
    @Expose
    private List<History> history = null;
    /**
     * Despite its name this is an Integer, not a Boolean, so it carries whatever number the JSON
     * sends, and it is null when the key is absent.
     */
    @SerializedName("IsApprovalStatus")
    @Expose
    private Integer isApprovalStatus;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    @SerializedName("recordsTotal")
    @Expose
    private Integer recordsTotal;
    /**
     * These Object-typed fields take whatever JSON value arrives, such as a string, a number, a
     * map or null, so callers must check the runtime type before casting.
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
    @SerializedName("ModeluSelection")
    @Expose
    private Object modeluSelection;
    @SerializedName("CallFrom")
    @Expose
    private Object callFrom;
    @SerializedName("IsAllowedRequest")
    @Expose
    private Boolean isAllowedRequest;
    @SerializedName("TravelEvents")
    @Expose
    private List<TravelEvent> travelEvents = null;
    @SerializedName("IsInMaintenance")
    @Expose
    private Boolean isInMaintenance;

    public List<TravelEvent> getTravelEvents() {
        return travelEvents;
    }

    public void setTravelEvents(List<TravelEvent> travelEvents) {
        this.travelEvents = travelEvents;
    }

    public List<History> getHistory() {
        return history;
    }

    public void setHistory(List<History> history) {
        this.history = history;
    }

    public Integer getRecordsTotal() {
        return recordsTotal;
    }

    public void setRecordsTotal(Integer recordsTotal) {
        this.recordsTotal = recordsTotal;
    }

    public Integer getIsApprovalStatus() {
        return isApprovalStatus;
    }

    public void setIsApprovalStatus(Integer isApprovalStatus) {
        this.isApprovalStatus = isApprovalStatus;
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

    public Boolean getAllowedRequest() {
        return isAllowedRequest;
    }

    public void setAllowedRequest(Boolean allowedRequest) {
        isAllowedRequest = allowedRequest;
    }

    public Boolean getInMaintenance() {
        return isInMaintenance;
    }

    public void setInMaintenance(Boolean inMaintenance) {
        isInMaintenance = inMaintenance;
    }
}
