/*
 * Holds one list of receipt entries with a total record count, a shared message and envelope
 * values, all filled by Gson from the annotated keys. The entries list is null until it is set or
 * parsed, and nothing here relates recordsTotal to the size of that list.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class PaymentReceiptEntryListPojo {
    /**
     * The JSON key is ReceiptEntrieas, not the field name. Gson matches only the annotated string,
     * so renaming the field is harmless, but editing the key stops the entries from loading.
     */
    @SerializedName("ReceiptEntrieas")
    @Expose
    private List<ReceiptEntry> receiptEntries = null;
    @SerializedName("recordsTotal")
    @Expose
    private Integer recordsTotal;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * The envelope values are typed Object, so any JSON shape is accepted without a parse error.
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

    public List<ReceiptEntry> getReceiptEntries() {
        return receiptEntries;
    }

    public void setReceiptEntries(List<ReceiptEntry> receiptEntries) {
        this.receiptEntries = receiptEntries;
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
