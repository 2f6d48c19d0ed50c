/*
 * Maps one reply holding a list of per-distributor product prices, a total count, a message
 * object, several Object-typed fields and two Boolean flags. Gson matches each field to its
 * @SerializedName key case-sensitively, so "recordsTotal" must arrive in that lower-case form
 * while the others start with a capital. The accessors pass values through unchanged and add no
 * defaults.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class DistributorWiseProductPricesPojo {
    /**
     * A missing key leaves null, while an empty JSON array gives an empty list, so a caller needs
     * a null check as well as isEmpty().
     */
    @SerializedName("DistributorWiseProductPrices")
    @Expose
    private List<DistributorWiseProductPrice> distributorWiseProductPrices = null;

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
     * The key "ModeluSelection" must match the JSON spelling exactly, because Gson does no loose
     * matching, and any other spelling here would leave the field null.
     */
    @SerializedName("ModeluSelection")
    @Expose
    private Object modeluSelection;

    @SerializedName("CallFrom")
    @Expose
    private Object callFrom;

    /**
     * Both flags are Boolean wrappers with a third state: null when the key is absent, which is
     * neither true nor false, and unboxing that null in an if throws NullPointerException, which
     * Boolean.TRUE.equals(...) does not.
     */
    @SerializedName("IsAllowedRequest")
    @Expose
    private Boolean isAllowedRequest;

    @SerializedName("IsInMaintenance")
    @Expose
    private Boolean isInMaintenance;

    /**
     * Returns the stored list reference, not a copy, so edits by the caller show up in this
     * object.
     */
    public List<DistributorWiseProductPrice> getDistributorWiseProductPrices() {
        return distributorWiseProductPrices;
    }

    public void setDistributorWiseProductPrices(List<DistributorWiseProductPrice> distributorWiseProductPrices) {
        this.distributorWiseProductPrices = distributorWiseProductPrices;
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
