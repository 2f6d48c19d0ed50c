/*
 * Holds the response listing other-expense types as Gson reads it: a list of OtherExpenseType
 * items, a record count, a CommonMessage and request flags. The accessors only store and return
 * fields, and no filtering on the active flag happens here.
 */
package com.gartetro.waghbakri.travel_management.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class OtherExpenseTypePojo {

    /**
     * Holds whatever CommonMessage Gson builds from the Message key, or null when the key is
     * missing.
     */
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * Comes from the lowercase recordsTotal key and is stored apart from otherExpenseTypes, so
     * nothing here keeps it equal to the list size.
     */
    @SerializedName("recordsTotal")
    @Expose
    private Integer recordsTotal;
    /**
     * Object-typed, so Gson stores whatever JSON value arrives, such as a string, a number, a map
     * or null.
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
    /**
     * Stays null when the key is absent, so check for null before iterating.
     */
    @SerializedName("OtherExpenseTypes")
    @Expose
    private List<OtherExpenseType> otherExpenseTypes = null;
    /**
     * A Boolean, so it is null when absent, and unboxing it in a condition throws
     * NullPointerException.
     */
    @SerializedName("IsInMaintenance")
    @Expose
    private Boolean isInMaintenance;

    public List<OtherExpenseType> getOtherExpenseTypes() {
        return otherExpenseTypes;
    }

    public void setOtherExpenseTypes(List<OtherExpenseType> otherExpenseTypes) {
        this.otherExpenseTypes = otherExpenseTypes;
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
     * Gson maps through the fields, so these accessor names have no effect on the JSON keys.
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
