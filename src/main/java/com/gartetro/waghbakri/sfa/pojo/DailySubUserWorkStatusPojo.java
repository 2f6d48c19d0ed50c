/*
 * Gson holder for a list of SubUserWorkStatusDetail rows. It also carries the Message, SecretKey,
 * Token, EnterprisesCode, ModeluSelection and CallFrom keys and the IsAllowedRequest and
 * IsInMaintenance flags that CustomerLedgerPojo also has. Values pass through unchanged, and no
 * field is computed or checked.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class DailySubUserWorkStatusPojo {

    /**
     * Left null, not empty, when the key is absent. The getter returns the stored list itself, so
     * edits made through it change this object.
     */
    @SerializedName("SubUserWorkStatusDetails")
    @Expose
    private List<SubUserWorkStatusDetail> subUserWorkStatusDetails = null;

    @SerializedName("Message")
    @Expose
    private CommonMessage message;

    /**
     * Typed as String here, while CreateInvoicePojo types the same key as Object. A JSON number
     * under it is read as its text, but a JSON object or array makes Gson fail.
     */
    @SerializedName("SecretKey")
    @Expose
    private String secretKey;

    /**
     * The Object type accepts any JSON shape. Under default Gson serialization, a null token is
     * left out of the output.
     */
    @SerializedName("Token")
    @Expose
    private Object token;

    @SerializedName("EnterprisesCode")
    @Expose
    private String enterprisesCode;

    @SerializedName("ModeluSelection")
    @Expose
    private Object modeluSelection;

    @SerializedName("CallFrom")
    @Expose
    private Object callFrom;

    /**
     * Boxed flags are null when absent, so check them with Boolean.TRUE.equals instead of
     * unboxing.
     */
    @SerializedName("IsAllowedRequest")
    @Expose
    private Boolean isAllowedRequest;

    @SerializedName("IsInMaintenance")
    @Expose
    private Boolean isInMaintenance;

    public List<SubUserWorkStatusDetail> getSubUserWorkStatusDetails() {
        return subUserWorkStatusDetails;
    }

    public void setSubUserWorkStatusDetails(List<SubUserWorkStatusDetail> subUserWorkStatusDetails) {
        this.subUserWorkStatusDetails = subUserWorkStatusDetails;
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

    public void setIsInMaintenance(Boolean inMaintenance) {
        isInMaintenance = inMaintenance;
    }
}
