/*
 * Maps a JSON object onto plain fields through Gson, with each @SerializedName giving the exact
 * key that is read and written. The getters and setters only pass references through, with no
 * checks or copies. The product list sits beside a record total, a CommonMessage and four loosely
 * typed Object fields.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class SalesProductListPojo {
    /**
     * Setting this to null explicitly changes nothing, since a reference field starts null anyway.
     * When the Product key is absent or JSON null, Gson leaves the field null, so callers must
     * check for null before iterating instead of expecting an empty list.
     */
    @SerializedName("Product")
    @Expose
    private List<DistributorLocationWiseProduct> product = null;
    /**
     * recordsTotal is a boxed Integer and is filled separately from the list, so nothing here
     * keeps it equal to the list size.
     */
    @SerializedName("recordsTotal")
    @Expose
    private Integer recordsTotal;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * SecretKey, Token, EnterprisesCode and CallFrom are all typed Object, so Gson picks the
     * runtime type from the JSON value: a string becomes a String, a number a Double and an object
     * a map. A CallFrom of 3 therefore reads back as 3.0.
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

}
