/*
 * Maps a response holding a list of GeneralSetting entries under "GeneralSettings", together with
 * the same count, CommonMessage and four Object-typed values as the party list response. Gson
 * fills the fields by key, so renaming a Java field leaves parsing intact, while changing a
 * @SerializedName value changes which JSON key is read.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class GeneralSettingsPojo {
    /**
     * Null, not empty, when the key is missing from the JSON.
     */
    @SerializedName("GeneralSettings")
    @Expose
    private List<GeneralSetting> generalSettings = null;

    /**
     * A boxed Integer, so a missing count can be told apart from zero.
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
    /**
     * Object-typed like SecretKey, Token and CallFrom, so each holds whatever JSON value type the
     * payload carries.
     */
    @SerializedName("EnterprisesCode")
    @Expose
    private Object enterprisesCode;
    @SerializedName("CallFrom")
    @Expose
    private Object callFrom;

    public List<GeneralSetting> getGeneralSettings() {
        return generalSettings;
    }

    public void setGeneralSettings(List<GeneralSetting> generalSettings) {
        this.generalSettings = generalSettings;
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
