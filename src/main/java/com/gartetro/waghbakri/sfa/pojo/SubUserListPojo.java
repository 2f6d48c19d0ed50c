/*
 * Holds a list of SubUserDetail entries under the JSON key SubUserDetails, a CommonMessage, and
 * the connection and status fields SecretKey, Token, EnterprisesCode, ModeluSelection, CallFrom,
 * IsAllowedRequest and IsInMaintenance, all mapped by Gson. Every field is a reference type, so
 * anything missing from the JSON reads back as null.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class SubUserListPojo {
    /**
     * The list is null when SubUserDetails is missing from the JSON, so check it before looping.
     */
    @SerializedName("SubUserDetails")
    @Expose
    private List<SubUserDetail> subUserDetails = null;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * This is typed String while Token is Object, so a JSON object or array under SecretKey or
     * EnterprisesCode makes parsing fail rather than being stored.
     */
    @SerializedName("SecretKey")
    @Expose
    private String secretKey;
    @SerializedName("Token")
    @Expose
    private Object token;
    @SerializedName("EnterprisesCode")
    @Expose
    private String enterprisesCode;
    /**
     * ModeluSelection and CallFrom are Object, so their runtime type follows the JSON: String,
     * Double, Boolean, a map or a list.
     */
    @SerializedName("ModeluSelection")
    @Expose
    private Object modeluSelection;
    @SerializedName("CallFrom")
    @Expose
    private Object callFrom;
    /**
     * Both flags are Boolean wrappers, so a missing key gives null, and unboxing it throws
     * NullPointerException.
     */
    @SerializedName("IsAllowedRequest")
    @Expose
    private Boolean isAllowedRequest;
    @SerializedName("IsInMaintenance")
    @Expose
    private Boolean isInMaintenance;

    /**
     * Returns the stored list reference, not a copy.
     */
    public List<SubUserDetail> getSubUserDetails() {
        return subUserDetails;
    }

    public void setSubUserDetails(List<SubUserDetail> subUserDetails) {
        this.subUserDetails = subUserDetails;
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

    public void setIsInMaintenance(Boolean isInMaintenance) {
        this.isInMaintenance = isInMaintenance;
    }

}
