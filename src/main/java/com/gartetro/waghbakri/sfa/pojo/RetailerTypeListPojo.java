/*
 * Wraps a server response listing RetailerType rows, with a total count, a CommonMessage and the
 * loosely typed SecretKey, Token, EnterprisesCode and CallFrom fields. Gson maps each JSON key
 * named by @SerializedName onto its field. The class only stores what it receives and checks
 * nothing, so any getter may return null when the response lacks that key. Its layout matches
 * RetailerSalesCategoryListPojo except for the list key and element type.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class RetailerTypeListPojo {

    /**
     * Left null rather than an empty list when "RetailerTypes" is missing, so callers must test
     * for null as well as for emptiness.
     */
    @SerializedName("RetailerTypes")
    @Expose
    private List<RetailerType> retailerTypes = null;
    /**
     * Server-reported total, independent of how many entries the list holds.
     */
    @SerializedName("recordsTotal")
    @Expose
    private Integer recordsTotal;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * A JSON number here arrives as Double, so a value of 42 reads back as 42.0 and a cast to
     * Integer fails.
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

    public List<RetailerType> getRetailerTypes() {
        return retailerTypes;
    }

    public void setRetailerTypes(List<RetailerType> retailerTypes) {
        this.retailerTypes = retailerTypes;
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
