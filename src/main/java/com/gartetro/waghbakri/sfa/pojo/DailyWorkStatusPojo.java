/*
 * Gson holder for one boxed IsUserDailyWorkStatus flag. It also carries the same Message,
 * SecretKey, Token, EnterprisesCode, ModeluSelection, CallFrom, IsAllowedRequest and
 * IsInMaintenance keys as DailySubUserWorkStatusPojo.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

public class DailyWorkStatusPojo {

    /**
     * This has three states: true, false, or null when the key is absent. A plain if on the getter
     * throws NullPointerException in the null case.
     */
    @SerializedName("IsUserDailyWorkStatus")
    @Expose
    private Boolean isUserDailyWorkStatus;

    @SerializedName("Message")
    @Expose
    private CommonMessage message;

    @SerializedName("SecretKey")
    @Expose
    private String secretKey;

    @SerializedName("Token")
    @Expose
    private Object token;

    /**
     * Typed as String, like SecretKey. A number under this key is read as its text, while a JSON
     * object or array makes Gson fail.
     */
    @SerializedName("EnterprisesCode")
    @Expose
    private String enterprisesCode;

    /**
     * With the Object type, Gson keeps a number as Double, text as String and an object as a map.
     */
    @SerializedName("ModeluSelection")
    @Expose
    private Object modeluSelection;

    @SerializedName("CallFrom")
    @Expose
    private Object callFrom;

    @SerializedName("IsAllowedRequest")
    @Expose
    private Boolean isAllowedRequest;

    @SerializedName("IsInMaintenance")
    @Expose
    private Boolean isInMaintenance;

    public Boolean getIsUserDailyWorkStatus() {
        return isUserDailyWorkStatus;
    }

    public void setIsUserDailyWorkStatus(Boolean isUserDailyWorkStatus) {
        this.isUserDailyWorkStatus = isUserDailyWorkStatus;
    }

    public CommonMessage getMessage() {
        return message;
    }

    public void setMessage(CommonMessage message) {
        this.message = message;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public Object getToken() {
        return token;
    }

    public void setToken(Object token) {
        this.token = token;
    }

    public String getEnterprisesCode() {
        return enterprisesCode;
    }

    public void setEnterprisesCode(String enterprisesCode) {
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

    /**
     * The parameter named inMaintenance differs from the field name, so the bare assignment still
     * targets the field.
     */
    public void setIsInMaintenance(Boolean inMaintenance) {
        isInMaintenance = inMaintenance;
    }
}
