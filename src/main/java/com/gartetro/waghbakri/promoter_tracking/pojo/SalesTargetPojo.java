/*
 * Holds the JSON reply of the promoter sales target call. Gson fills each field from the key named
 * in its @SerializedName, and callers read the values through plain getters. The list of targets
 * sits beside a shared CommonMessage and several flag and key values.
 */
package com.gartetro.waghbakri.promoter_tracking.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class SalesTargetPojo {

    /**
     * Stays null, not empty, when the reply has no PromoterSalesTargets key or sends null for it,
     * so callers must check it before iterating.
     */
    @SerializedName("PromoterSalesTargets")
    @Expose
    private List<PromoterSalesTarget> promoterSalesTargets = null;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    @SerializedName("SecretKey")
    @Expose
    private String secretKey;
    /**
     * Typed as Object, so Gson keeps whatever JSON shape arrives: a string stays a String, a
     * number becomes a Double and an object becomes a map. Callers must check the runtime type
     * before casting.
     */
    @SerializedName("Token")
    @Expose
    private Object token;
    @SerializedName("EnterprisesCode")
    @Expose
    private String enterprisesCode;
    /**
     * Gson matches the key exactly, including case and spelling. Renaming the Java field is
     * harmless, but editing the string breaks the mapping.
     */
    @SerializedName("ModeluSelection")
    @Expose
    private Object modeluSelection;
    @SerializedName("CallFrom")
    @Expose
    private Object callFrom;
    /**
     * Boxed Boolean: an absent key leaves null, and unboxing it in an if or a boolean assignment
     * throws NullPointerException. Compare with Boolean.TRUE instead.
     */
    @SerializedName("IsAllowedRequest")
    @Expose
    private Boolean isAllowedRequest;
    @SerializedName("IsInMaintenance")
    @Expose
    private Boolean isInMaintenance;

    public List<PromoterSalesTarget> getPromoterSalesTargets() {
        return promoterSalesTargets;
    }

    public void setPromoterSalesTargets(List<PromoterSalesTarget> promoterSalesTargets) {
        this.promoterSalesTargets = promoterSalesTargets;
    }

    public CommonMessage getMessage() {
        return message;
    }

    public void setMessage(CommonMessage message) {
        this.message = message;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public Object getToken() {
        return token;
    }

    public void setToken(Object token) {
        this.token = token;
    }

    public String getEnterprisesCode() {
        return enterprisesCode;
    }

    public void setEnterprisesCode(String enterprisesCode) {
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
