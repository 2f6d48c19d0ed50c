/*
 * Describes one user's row in a travelling summary as Gson maps it from JSON: a serial number, a
 * user name and the per-city breakdown, where each TravelSummaryCity in turn holds its
 * TravelSummaryMonth list. It also repeats the CommonMessage and the request and status fields
 * found on the other responses of this package, so this level can carry them too. Accessors only
 * read or assign a field, and setters keep the given list itself rather than a copy.
 */
package com.gartetro.waghbakri.travel_management.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class TravellingSummary {

    /**
     * Boxed Integer that stays null when the JSON omits SrNo, and unboxing it then throws
     * NullPointerException.
     */
    @SerializedName("SrNo")
    @Expose
    private Integer srNo;
    @SerializedName("UserName")
    @Expose
    private String userName;
    /**
     * Null rather than an empty list when the JSON has no Cities key.
     */
    @SerializedName("Cities")
    @Expose
    private List<TravelSummaryCity> cities = null;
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
     * Kept as a raw Object, so its Java type follows the JSON value: Gson supplies a String, a
     * Double, a List or a map.
     */
    @SerializedName("ModeluSelection")
    @Expose
    private Object modeluSelection;

    @SerializedName("CallFrom")
    @Expose
    private Object callFrom;
    /**
     * Null when absent, so test it with Boolean.TRUE.equals rather than unboxing it.
     */
    @SerializedName("IsAllowedRequest")
    @Expose
    private Boolean isAllowedRequest;
    @SerializedName("IsInMaintenance")
    @Expose
    private Boolean isInMaintenance;

    public Integer getSrNo() {
        return srNo;
    }

    public void setSrNo(Integer srNo) {
        this.srNo = srNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<TravelSummaryCity> getCities() {
        return cities;
    }

    public void setCities(List<TravelSummaryCity> cities) {
        this.cities = cities;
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
