/*
 * Holds the response listing a user's monthly travel plans as Gson reads it: a list of
 * EventsStatus rows, a record count, a CommonMessage and request flags. The accessors store and
 * return fields without checks, so no list or count is derived here.
 */
package com.gartetro.waghbakri.travel_management.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class MyTravelPlanListPojo {

    /**
     * Stays null, not empty, when the JSON omits EventsStatus, so iterate it only after a null
     * check.
     */
    @SerializedName("EventsStatus")
    @Expose
    private List<EventsStatus> eventsStatus = null;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    @SerializedName("recordsTotal")
    @Expose
    private Integer recordsTotal;
    /**
     * Typed Object, so each of these fields holds whatever JSON value arrives, such as a string, a
     * number, a map or null.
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
    /**
     * Boolean rather than boolean, so an absent key leaves it null, and using it directly in an if
     * statement throws NullPointerException.
     */
    @SerializedName("IsAllowedRequest")
    @Expose
    private Boolean isAllowedRequest;
    @SerializedName("IsInMaintenance")
    @Expose
    private Boolean isInMaintenance;

    public List<EventsStatus> getEventsStatus() {
        return eventsStatus;
    }

    public void setEventsStatus(List<EventsStatus> eventsStatus) {
        this.eventsStatus = eventsStatus;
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
     * Named getIsAllowedRequest here, while MyMonthlyTravelPlanPojo uses getAllowedRequest for the
     * same key. Both read through the field, so the JSON is unaffected by the names.
     */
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
