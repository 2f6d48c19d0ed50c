/*
 * Holds a Gson-mapped response listing invoice types, together with a status message, a total
 * record count and four Object-typed echo fields. Every member is a bare field with a getter and
 * setter.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class SalesInvoiceTypePojo {

    /**
     * These are declared as Object, so Gson picks the runtime type from the JSON value: a String,
     * a Double for every number, a Boolean, a map for an object, a list for an array, or null.
     */
    @SerializedName("CallFrom")
    @Expose
    private Object callFrom;
    @SerializedName("EnterprisesCode")
    @Expose
    private Object enterprisesCode;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    @SerializedName("recordsTotal")
    @Expose
    private Integer recordsTotal;
    @SerializedName("SecretKey")
    @Expose
    private Object secretKey;
    @SerializedName("Token")
    @Expose
    private Object token;
    /**
     * The Java name is singular but the "InvoiceTypes" key holds a list. The field is null when
     * the key is absent, so getInvoiceType() needs a null check.
     */
    @SerializedName("InvoiceTypes")
    @Expose
    private List<InvoiceType> invoiceType = null;

    public List<InvoiceType> getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(List<InvoiceType> invoiceType) {
        this.invoiceType = invoiceType;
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
