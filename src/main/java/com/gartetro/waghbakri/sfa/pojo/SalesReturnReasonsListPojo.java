/*
 * Maps a JSON object holding a list of SalesReturnReasons, together with a record total, a
 * CommonMessage and four Object-typed fields, all through Gson key annotations. The getters and
 * setters only pass references, so the list handed out is the stored one.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class SalesReturnReasonsListPojo {
    /**
     * The key is matched exactly as written, SalesReturnReasonss with a double s, so neither the
     * field name nor the getter decides what Gson reads. An absent key leaves the list null.
     */
    @SerializedName("SalesReturnReasonss")
    @Expose
    private List<SalesReturnReasons> salesReturnReasons = null;
    /**
     * recordsTotal arrives separately from the list, so nothing here keeps it equal to the list
     * size.
     */
    @SerializedName("recordsTotal")
    @Expose
    private Integer recordsTotal;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * These four fields are typed Object, so a JSON string arrives as a String and a number as a
     * Double; callers must check the runtime type before casting.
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

    public List<SalesReturnReasons> getSalesReturnReasons() {
        return salesReturnReasons;
    }

    public void setSalesReturnReasons(List<SalesReturnReasons> salesReturnReasons) {
        this.salesReturnReasons = salesReturnReasons;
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
