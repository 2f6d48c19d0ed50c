/*
 * Wraps a server response that carries a list of RetailerMonthlySale entries together with a total
 * count, a CommonMessage and four loosely typed request fields. Gson fills each field from the
 * JSON key named in its @SerializedName, and a key missing from the response leaves its field
 * null, so the list must be null-checked before iterating. Unlike RetailerMonthlySale, the class
 * is not Serializable, so an instance cannot itself be written with Java serialization.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class RetailerSalesCategoryListPojo {

    /**
     * The field name is singular but the JSON key holds an array; the null initialiser is what
     * remains when the key is absent or null.
     */
    @SerializedName("RetailerMonthlySale")
    @Expose
    private List<RetailerMonthlySale> retailerMonthlySale = null;
    /**
     * recordsTotal comes separately from the server and is not derived from the list, so it need
     * not equal the list's size.
     */
    @SerializedName("recordsTotal")
    @Expose
    private Integer recordsTotal;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * These four fields are typed Object and take whatever JSON shape arrives: Gson gives a String
     * for text, a Double for numbers (7 becomes 7.0), a Boolean, a List or a Map, so callers must
     * check the type before casting.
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

    public List<RetailerMonthlySale> getRetailerMonthlySale() {
        return retailerMonthlySale;
    }

    public void setRetailerMonthlySale(List<RetailerMonthlySale> retailerMonthlySale) {
        this.retailerMonthlySale = retailerMonthlySale;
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

}
