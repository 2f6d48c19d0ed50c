/*
 * Gson target for a response carrying a list of SchemeProductForVanLoad entries along with a
 * record count, a CommonMessage and four untyped fields. The getters and setters only store and
 * return references.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class SchemeProductListPojo {

    /**
     * The element type is SchemeProductForVanLoad, not SchemeProduct. Because of the null default,
     * a response lacking "SchemeProducts" makes getSchemeProducts return null rather than an empty
     * list.
     */
    @SerializedName("SchemeProducts")
    @Expose
    private List<SchemeProductForVanLoad> schemeProducts = null;
    @SerializedName("recordsTotal")
    @Expose
    private Integer recordsTotal;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * Declared as Object, so Gson fills these with whatever JSON shape arrives: a string stays a
     * String, an object becomes a map, and a number becomes a Double, so 5 reads back as 5.0.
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

    public List<SchemeProductForVanLoad> getSchemeProducts() {
        return schemeProducts;
    }

    public void setSchemeProducts(List<SchemeProductForVanLoad> schemeProducts) {
        this.schemeProducts = schemeProducts;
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
