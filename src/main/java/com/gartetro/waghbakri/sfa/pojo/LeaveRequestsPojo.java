/*
 * Wraps a list of LeaveRequest entries together with a total record count, a CommonMessage, two
 * Boolean status flags and several Object-typed keys, all bound to JSON by Gson through
 * @SerializedName. The list and the count are separate fields, so recordsTotal need not equal the
 * list size if the JSON sends different values. Every method only reads or replaces one field.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class LeaveRequestsPojo {
    @Expose
    @SerializedName("Message")
    private CommonMessage message;
    @Expose
    @SerializedName("SecretKey")
    private Object secretKey;
    @Expose
    @SerializedName("Token")
    private Object token;
    @Expose
    @SerializedName("EnterprisesCode")
    private Object enterprisesCode;
    /**
     * The key is spelled ModeluSelection and must stay that way, because Gson matches key names
     * exactly.
     */
    @Expose
    @SerializedName("ModeluSelection")
    private Object modeluSelection;
    @Expose
    @SerializedName("CallFrom")
    private Object callFrom;
    /**
     * Both flags are Boolean, so an absent key yields null and getIsAllowedRequest() must be
     * null-checked before use in a condition.
     */
    @Expose
    @SerializedName("IsAllowedRequest")
    private Boolean isAllowedRequest;
    @Expose
    @SerializedName("IsInMaintenance")
    private Boolean isInMaintenance;
    /**
     * Only this key starts with a lower-case letter; since Gson's match is case-sensitive, a JSON
     * key RecordsTotal would leave the field null.
     */
    @Expose
    @SerializedName("recordsTotal")
    private Integer recordsTotal;
    /**
     * Starts as null; a response without LeaveRequests keeps it null, while an empty array gives
     * an empty list.
     */
    @Expose
    @SerializedName("LeaveRequests")
    private List<LeaveRequest> leaveRequests = null;

    public List<LeaveRequest> getLeaveRequests() {
        return leaveRequests;
    }

    public void setLeaveRequests(List<LeaveRequest> leaveRequests) {
        this.leaveRequests = leaveRequests;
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
