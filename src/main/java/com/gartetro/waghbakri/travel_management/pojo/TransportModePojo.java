/*
 * Wraps a transport mode listing: the TransportMode entries, a reported record total, and the
 * common message with envelope values. Gson binds each field by its annotated key. The list is
 * declared below its own accessors, which does not change how it maps.
 */
package com.gartetro.waghbakri.travel_management.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class TransportModePojo {
    /**
     * Set only from the recordsTotal key or by setRecordsTotal. It is not computed from the list,
     * so it can disagree with getTransportModes().size().
     */
    @SerializedName("recordsTotal")
    @Expose
    private Integer recordsTotal;

    public List<TransportMode> getTransportModes() {
        return transportModes;
    }

    public void setTransportModes(List<TransportMode> transportModes) {
        this.transportModes = transportModes;
    }

    /**
     * Null when TransportModes is absent or JSON null, while an empty array gives an empty list,
     * so callers must handle both cases.
     */
    @SerializedName("TransportModes")
    @Expose
    private List<TransportMode> transportModes = null;

    public Integer getRecordsTotal() {
        return recordsTotal;
    }

    public void setRecordsTotal(Integer recordsTotal) {
        this.recordsTotal = recordsTotal;
    }

    /**
     * Typed as CommonMessage, so Gson builds it from the nested Message object and leaves it null
     * when the key is absent.
     */
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * Object-typed envelope values keep whatever JSON type arrives: String, Double, List or map.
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
     * Unboxing these Boolean flags when the key was missing throws NullPointerException.
     */
    @SerializedName("IsAllowedRequest")
    @Expose
    private Boolean isAllowedRequest;
    @SerializedName("IsInMaintenance")
    @Expose
    private Boolean isInMaintenance;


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
