/*
 * Wraps a list of SITax entries under the JSON key Taxes, together with a recordsTotal count, a
 * CommonMessage and Object-typed connection fields, all mapped by Gson.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class TaxListForSIPojo {
    /**
     * The element type is SITax, not Tax, so entries are parsed into that class. The list is null
     * when Taxes is missing.
     */
    @SerializedName("Taxes")
    @Expose
    private List<SITax> taxes = null;
    /**
     * The count is read independently of the list; nothing keeps it equal to getTaxes().size().
     */
    @SerializedName("recordsTotal")
    @Expose
    private Integer recordsTotal;;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * Typed Object, so a JSON string arrives as String and a number as Double; check the type
     * before casting.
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
     * Returns the stored list itself, so edits through it change this bean.
     */
    public List<SITax> getTaxes() {
        return taxes;
    }

    public void setTaxes(List<SITax> taxes) {
        this.taxes = taxes;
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
