/*
 * Holds one reply made of a product list, a total count, a message object, four loosely typed
 * fields and two expiry-alert values, each mapped by Gson to the JSON key in its @SerializedName.
 * The getters and setters only store and return fields, with no checks or conversions, so any key
 * missing from the JSON leaves its field null.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class DistributorLocationWiseProductListPojo {
    /**
     * Starts as null and stays null when the "Product" key is absent, while an empty JSON array
     * gives an empty list, so callers must handle both before iterating.
     */
    @SerializedName("Product")
    @Expose
    private List<DistributorLocationWiseProduct> product = null;

    @SerializedName("recordsTotal")
    @Expose
    private Integer recordsTotal;

    @SerializedName("Message")
    @Expose
    private CommonMessage message;

    /**
     * These four fields are typed Object, so Gson keeps whatever JSON shape arrives: a String for
     * text, a Double for any number and a map for a nested object.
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

    @SerializedName("CallFrom")
    @Expose
    private Object callFrom;

    /**
     * Integer rather than int, so an absent key reads back as null, not 0, and unboxing it in
     * arithmetic would then throw NullPointerException.
     */
    @SerializedName("MaterialExpiryAlertInNextDays")
    @Expose
    private Integer materialExpiryAlertInNextDays;

    @SerializedName("MaterialExpiryAlertInNextDaysMessage")
    @Expose
    private String materialExpiryAlertInNextDaysMessage;

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it change this
     * object too.
     */
    public List<DistributorLocationWiseProduct> getProduct() {
        return product;
    }

    public void setProduct(List<DistributorLocationWiseProduct> product) {
        this.product = product;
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

    public Object getCallFrom() {
        return callFrom;
    }

    public void setCallFrom(Object callFrom) {
        this.callFrom = callFrom;
    }

    public Integer getMaterialExpiryAlertInNextDays() {
        return materialExpiryAlertInNextDays;
    }

    public void setMaterialExpiryAlertInNextDays(Integer materialExpiryAlertInNextDays) {
        this.materialExpiryAlertInNextDays = materialExpiryAlertInNextDays;
    }

    public String getMaterialExpiryAlertInNextDaysMessage() {
        return materialExpiryAlertInNextDaysMessage;
    }

    public void setMaterialExpiryAlertInNextDaysMessage(String materialExpiryAlertInNextDaysMessage) {
        this.materialExpiryAlertInNextDaysMessage = materialExpiryAlertInNextDaysMessage;
    }
}
