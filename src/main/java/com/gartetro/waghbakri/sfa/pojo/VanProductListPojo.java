/*
 * Wraps a response listing van loading products for Gson: the VanProductDetail list under
 * "VanLoadingProductDetails", a message, envelope fields and two status flags. Each field has a
 * getter and setter that only read or replace it.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

/**
 * Van Product List POJO Class
 */

public class VanProductListPojo {

    /**
     * The accessors are named getVanProductDetails and setVanProductDetails, while the field and
     * key say VanLoadingProductDetails. A missing key leaves null rather than an empty list, so
     * check before iterating.
     */
    @SerializedName("VanLoadingProductDetails")
    @Expose
    private List<VanProductDetail> vanLoadingProductDetails = null;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * SecretKey, Token, EnterprisesCode, ModeluSelection and CallFrom are Object. After reading,
     * each holds whatever Java type Gson picks for the JSON value, such as a String, a Double or a
     * map.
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
     * Both flags are boxed Booleans that are null when their keys are missing. Testing one
     * directly in an if statement unboxes it and throws NullPointerException, so compare with
     * Boolean.TRUE or check for null first.
     */
    @SerializedName("IsAllowedRequest")
    @Expose
    private Boolean isAllowedRequest;
    @SerializedName("IsInMaintenance")
    @Expose
    private Boolean isInMaintenance;

    public List<VanProductDetail> getVanProductDetails() {
        return vanLoadingProductDetails;
    }

    public void setVanProductDetails(List<VanProductDetail> vanLoadingProductDetails) {
        this.vanLoadingProductDetails = vanLoadingProductDetails;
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
