/*
 * Carries a response listing payment modes, with a total record count, a shared message and two
 * request flags, all mapped by Gson from the JSON keys named in the annotations. Getters hand back
 * the stored references as they are, so a caller that changes the returned list changes this
 * object. Nothing here ties recordsTotal to the size of the list.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class PaymentModePojo {
    /**
     * The key must stay spelled exactly as PaymentGetways, since Gson matches it literally;
     * renaming only the Java field is harmless.
     */
    @SerializedName("PaymentGetways")
    @Expose
    private List<PaymentMode> paymentGetways = null;
    @SerializedName("recordsTotal")
    @Expose
    private Integer recordsTotal;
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
     * Like the other Object fields, this takes whatever JSON shape arrives, and its key
     * ModeluSelection must match the JSON literally.
     */
    @SerializedName("ModeluSelection")
    @Expose
    private Object modeluSelection;
    @SerializedName("CallFrom")
    @Expose
    private Object callFrom;
    /**
     * Boxed Boolean: when the key is absent the getter returns null, so unboxing it directly, as
     * in if (getIsAllowedRequest()), throws a NullPointerException.
     */
    @SerializedName("IsAllowedRequest")
    @Expose
    private Boolean isAllowedRequest;
    /**
     * The same null rule as isAllowedRequest applies here.
     */
    @SerializedName("IsInMaintenance")
    @Expose
    private Boolean isInMaintenance;
    public List<PaymentMode> getPaymentGetways() {
        return paymentGetways;
    }

    public void setPaymentGetways(List<PaymentMode> paymentGetways) {
        this.paymentGetways = paymentGetways;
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
