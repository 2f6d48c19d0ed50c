/*
 * Wraps a response carrying a list of pending consumption rows, a shared message, envelope values
 * and two request flags, all filled by Gson from the annotated keys. The list starts null and
 * stays null when its key is missing, so callers must check it before iterating. The getters
 * return the stored references, not copies.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class PendingConsumptionDetailsPojo {
    /**
     * Gson parses each element into a PendingConsumptionDetail using that class's own annotated
     * keys.
     */
    @SerializedName("PendingConsumptionDetails")
    @Expose
    private List<PendingConsumptionDetail> pendingConsumptionDetails = null;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * The envelope fields are Object, so a string comes back as a String, a number as a Double and
     * a JSON object as a map.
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
    /**
     * The key must be exactly ModeluSelection, because Gson will not map a key spelled any other
     * way.
     */
    @SerializedName("ModeluSelection")
    @Expose
    private Object modeluSelection;
    @SerializedName("CallFrom")
    @Expose
    private Object callFrom;
    /**
     * Boxed flags: a missing key gives null, and an unchecked if (getIsInMaintenance()) then
     * throws a NullPointerException; Boolean.TRUE.equals(...) avoids that.
     */
    @SerializedName("IsAllowedRequest")
    @Expose
    private Boolean isAllowedRequest;
    @SerializedName("IsInMaintenance")
    @Expose
    private Boolean isInMaintenance;

    public List<PendingConsumptionDetail> getPendingConsumptionDetails() {
        return pendingConsumptionDetails;
    }

    public void setPendingConsumptionDetails(List<PendingConsumptionDetail> pendingConsumptionDetails) {
        this.pendingConsumptionDetails = pendingConsumptionDetails;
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
