/*
 * Wraps a list of SchemeMaster entries together with two status flags and the common message and
 * request fields, as Gson maps them from JSON. Gson fills the fields by reflection through each
 * @SerializedName key, and the accessors read or replace the fields only. Every field is a
 * reference type and stays null when its key is missing, so callers check the flags and the list
 * for null before use.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class SchemeDetailsOfflinePojo {

    /**
     * The JSON key is "Schemes", but the accessors are named getSchemesMaster and
     * setSchemesMaster. The field stays null if the key is absent.
     */
    @SerializedName("Schemes")
    @Expose
    private List<SchemeMaster> schemes = null;
    /**
     * Both flags are Boolean, so a missing key gives null rather than false. Unboxing them
     * directly throws NullPointerException.
     */
    @SerializedName("IsAllowedRequest")
    @Expose
    private Boolean isAllowedRequest;
    @SerializedName("IsInMaintenance")
    @Expose
    private Boolean isInMaintenance;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * The Object fields receive Gson's default runtime types: String, Double, LinkedTreeMap or
     * ArrayList.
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
    @SerializedName("ModeluSelection")
    @Expose
    private Object modeluSelection;
    @SerializedName("CallFrom")
    @Expose
    private Object callFrom;

    /**
     * Returns the stored list itself, so changes made through it change this object.
     */
    public List<SchemeMaster> getSchemesMaster() {
        return schemes;
    }

    public void setSchemesMaster(List<SchemeMaster> schemes) {
        this.schemes = schemes;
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

    /**
     * Returns the Boolean as stored, which may be null.
     */
    public Boolean getIsAllowedRequest() {
        return isAllowedRequest;
    }

    public void setIsAllowedRequest(Boolean isAllowedRequest) {
        this.isAllowedRequest = isAllowedRequest;
    }

    /**
     * May be null when "IsInMaintenance" was missing from the JSON.
     */
    public Boolean getIsInMaintenance() {
        return isInMaintenance;
    }

    public void setIsInMaintenance(Boolean isInMaintenance) {
        this.isInMaintenance = isInMaintenance;
    }
}
