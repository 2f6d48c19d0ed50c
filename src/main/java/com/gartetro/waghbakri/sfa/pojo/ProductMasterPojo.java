/*
 * Wraps a list of ProductMaster rows together with the request and status keys that travel in the
 * same JSON body, so Gson can fill the whole envelope in one call. The Products array becomes a
 * List<ProductMaster>, Message is bound to CommonMessage, and the remaining keys are plain fields
 * with no logic between them.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class ProductMasterPojo {

    /**
     * Declared as Object, so Gson keeps whatever JSON shape arrives: a string stays a String, a
     * number becomes a Double and a nested object becomes a map. Callers must cast or inspect the
     * value before use.
     */
    @SerializedName("EnterprisesCode")
    @Expose
    private Object enterprisesCode;
    @SerializedName("SecretKey")
    @Expose
    private Object secretKey;
    @SerializedName("Token")
    @Expose
    private Object token;
    /**
     * Stays null when the response carries no Products key, so callers need a null check before
     * iterating. An empty JSON array gives an empty list instead.
     */
    @SerializedName("Products")
    @Expose
    private List<ProductMaster> products = null;

    @SerializedName("Message")
    @Expose
    private CommonMessage message;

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
     * Returns the stored list itself, so adding or removing items through the result changes this
     * object too.
     */
    public List<ProductMaster> getProducts() {
        return products;
    }

    public void setProducts(List<ProductMaster> products) {
        this.products = products;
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
