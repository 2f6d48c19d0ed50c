/*
 * Top level of the travelling summary response: a list of TravellingSummary rows, one per user,
 * plus the requested month labels, a CommonMessage and the shared request and status fields. Gson
 * binds each field to the JSON key in its @SerializedName, and the nesting continues down through
 * TravelSummaryCity to TravelSummaryMonth.
 */
package com.gartetro.waghbakri.travel_management.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class TravellingSummaryPojo {

    /**
     * The JSON key is Users, but the accessors below are named get/setTravellingSummary, so
     * searching for getUsers finds nothing. Renaming the field does not change the key.
     */
    @SerializedName("Users")
    @Expose
    private List<TravellingSummary> users = null;
    /**
     * Month labels are kept as plain strings, and nothing here checks that they match the
     * MonthName values inside each city.
     */
    @SerializedName("RequestedMonths")
    @Expose
    private List<String> requestedMonths = null;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * Raw Object, so its Java type depends on the JSON value Gson finds.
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
    @SerializedName("IsInMaintenance")
    @Expose
    private Boolean isInMaintenance;

    /**
     * Returns the stored list itself, so changes the caller makes show in this object and in
     * anything serialised from it later.
     */
    public List<TravellingSummary> getTravellingSummary() {
        return users;
    }

    public void setTravellingSummary(List<TravellingSummary> users) {
        this.users = users;
    }

    public List<String> getRequestedMonths() {
        return requestedMonths;
    }

    public void setRequestedMonths(List<String> requestedMonths) {
        this.requestedMonths = requestedMonths;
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
