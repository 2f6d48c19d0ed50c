/*
 * Wraps an autocomplete response listing SalesExecutiveCompanyAutoComplete entries, with a count,
 * a CommonMessage, five loosely typed request fields and the two Boolean fields IsAllowedRequest
 * and IsInMaintenance. Gson fills each field from the key in its @SerializedName and leaves
 * missing keys null, including both Boolean fields, which have no default here. Its field set
 * matches SFADashboardPojo apart from the list and recordsTotal, and matches RunningSchemesPojo
 * apart from the list type and key. The class performs no checks, so callers decide what a null
 * list, a null flag or a count that differs from the list size means.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class SalesExecutiveCompanyPojo {

    /**
     * Null when the key is missing and an empty list when the server sends an empty array, so
     * callers must handle both.
     */
    @SerializedName("SalesExecutiveCompanyAutoCompletes")
    @Expose
    private List<SalesExecutiveCompanyAutoComplete> salesExecutiveCompanyAutoCompletes = null;
    /**
     * No code here ties this count to the list's size.
     */
    @SerializedName("recordsTotal")
    @Expose
    private Integer recordsTotal;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    @SerializedName("SecretKey")
    @Expose
    private Object secretKey;
    @SerializedName("Token")
    @Expose
    private Object token;
    @SerializedName("EnterprisesCode")
    @Expose
    private Object enterprisesCode;
    /**
     * Like the other Object fields, takes any JSON value: Gson turns a number such as 2 into
     * Double 2.0 and an object into a Map.
     */
    @SerializedName("ModeluSelection")
    @Expose
    private Object modeluSelection;
    @SerializedName("CallFrom")
    @Expose
    private Object callFrom;
    /**
     * Declared last, but Gson matches by key, so moving these fields changes nothing in parsing. A
     * missing key leaves null, which throws NullPointerException on unboxing.
     */
    @SerializedName("IsAllowedRequest")
    @Expose
    private Boolean isAllowedRequest;
    @SerializedName("IsInMaintenance")
    @Expose
    private Boolean isInMaintenance;

    public List<SalesExecutiveCompanyAutoComplete> getSalesExecutiveCompanyAutoCompletes() {
        return salesExecutiveCompanyAutoCompletes;
    }

    public void setSalesExecutiveCompanyAutoCompletes(List<SalesExecutiveCompanyAutoComplete> salesExecutiveCompanyAutoCompletes) {
        this.salesExecutiveCompanyAutoCompletes = salesExecutiveCompanyAutoCompletes;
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

    public Object getModeluSelection() {
        return modeluSelection;
    }

    public void setModeluSelection(Object modeluSelection) {
        this.modeluSelection = modeluSelection;
    }

    public Object getCallFrom() {
        return callFrom;
    }

    public void setCallFrom(Object callFrom) {
        this.callFrom = callFrom;
    }

    public Boolean getIsAllowedRequest() {
        return isAllowedRequest;
    }

    public void setIsAllowedRequest(Boolean isAllowedRequest) {
        this.isAllowedRequest = isAllowedRequest;
    }

    public Boolean getIsInMaintenance() {
        return isInMaintenance;
    }

    public void setIsInMaintenance(Boolean isInMaintenance) {
        this.isInMaintenance = isInMaintenance;
    }

}
