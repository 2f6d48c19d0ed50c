/*
 * Holds a travel plan versus actual comparison response as Gson reads it from, or writes it to,
 * JSON. Each field is bound to a capitalised JSON key through @SerializedName, and @Expose keeps
 * it when Gson is built to skip unmarked fields. The comparison rows arrive as a list of
 * TravelPlanVsActualComparision, alongside a CommonMessage and the request and status fields that
 * the other responses in this package also carry. Every method only reads or assigns one field.
 */
package com.gartetro.waghbakri.travel_management.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class TravelPlanVsActualComparisionPojo {

    /**
     * Left null when the JSON has no TravelPlanVsActualComparisions key, so callers must check for
     * null before iterating.
     */
    @SerializedName("TravelPlanVsActualComparisions")
    @Expose
    private List<TravelPlanVsActualComparision> travelPlanVsActualComparisions = null;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * Declared as Object, so Gson fills it with whatever the JSON holds: a String, a Double for
     * any number, a List or a map. Callers must check the type before casting.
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
     * Boxed Boolean that is null when the key is absent, and unboxing it into a boolean then
     * throws NullPointerException.
     */
    @SerializedName("IsAllowedRequest")
    @Expose
    private Boolean isAllowedRequest;
    @SerializedName("IsInMaintenance")
    @Expose
    private Boolean isInMaintenance;

    public List<TravelPlanVsActualComparision> getTravelPlanVsActualComparisions() {
        return travelPlanVsActualComparisions;
    }

    public void setTravelPlanVsActualComparisions(List<TravelPlanVsActualComparision> travelPlanVsActualComparisions) {
        this.travelPlanVsActualComparisions = travelPlanVsActualComparisions;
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
