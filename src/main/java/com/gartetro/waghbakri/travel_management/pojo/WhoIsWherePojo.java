/*
 * Holds a who-is-where response as Gson maps it from JSON: the rows under the key Row as a list of
 * DtWhoIsWhere, a CommonMessage, and the request and status fields shared with the other responses
 * here. Each field's JSON key comes from its @SerializedName, and @Expose lets a Gson instance
 * that skips unmarked fields still include it. Accessors read or assign a single field and do
 * nothing else.
 */
package com.gartetro.waghbakri.travel_management.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class WhoIsWherePojo {
    /**
     * The key is Row, not WhoIsWheres, so the JSON must use that name. The field is null when the
     * key is absent.
     */
    @SerializedName("Row")
    @Expose
    private List<DtWhoIsWhere> whoIsWheres = null;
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
    @SerializedName("ModeluSelection")
    @Expose
    private Object modeluSelection;

    /**
     * Raw Object that Gson fills with a String, a Double, a List or a map, as the JSON dictates.
     */
    @SerializedName("CallFrom")
    @Expose
    private Object callFrom;
    @SerializedName("IsAllowedRequest")
    @Expose
    private Boolean isAllowedRequest;
    @SerializedName("IsInMaintenance")
    @Expose
    private Boolean isInMaintenance;

    public List<DtWhoIsWhere> getWhoIsWheres() {
        return whoIsWheres;
    }

    /**
     * Stores the given list itself, so later changes made through the caller's reference show
     * here.
     */
    public void setWhoIsWheres(List<DtWhoIsWhere> whoIsWheres) {
        this.whoIsWheres = whoIsWheres;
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

    /**
     * Null when the key is absent, and unboxing it into a boolean then throws.
     */
    public Boolean getIsInMaintenance() {
        return isInMaintenance;
    }

    public void setIsInMaintenance(Boolean isInMaintenance) {
        this.isInMaintenance = isInMaintenance;
    }
}
