/*
 * Wraps a list of Retailer entries with a recordsTotal count, a CallFrom value, a CommonMessage
 * and the EnterprisesCode, SecretKey and Token keys, all mapped by Gson from the names in
 * @SerializedName. It has the same fields and accessors as RetailerCategoryListPojo, with a
 * Retailers array in place of RetailerCategories.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class RetailerListPojo {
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
     * Not derived from the list. It keeps whatever count the JSON sent, or null when the key is
     * missing.
     */
    @SerializedName("recordsTotal")
    @Expose
    private Integer recordsTotal;
    /**
     * Null when the Retailers key is missing from the JSON, and an empty list for an empty array.
     */
    @SerializedName("Retailers")
    @Expose
    private List<Retailer> retailers = null;

    /**
     * Typed Object, so a JSON number such as 1 comes back as the Double 1.0. Calling equals
     * against the Integer 1 on it returns false.
     */
    @SerializedName("CallFrom")
    @Expose
    private Object callFrom;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;

    public List<Retailer> getRetailers() {
        return retailers;
    }

    public void setRetailers(List<Retailer> retailers) {
        this.retailers = retailers;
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
