/*
 * Carries a VanLoadingId and a FilePath alongside the Message, SecretKey, Token, EnterprisesCode
 * and CallFrom keys that the other payload classes here also use, all bound by Gson through
 * @SerializedName.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

public class PrintDeliveryChallanPojo {
    @SerializedName("VanLoadingId")
    @Expose
    private Object VanLoadingId;
    @SerializedName("FilePath")
    @Expose
    private Object FilePath;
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
    @SerializedName("CallFrom")
    @Expose
    private Object callFrom;


    public Object getVanLoadingId() {
        return VanLoadingId;
    }

    public void setVanLoadingId(Object vanLoadingId) {
        VanLoadingId = vanLoadingId;
    }

    public Object getFilePath() {
        return FilePath;
    }

    public void setFilePath(Object filePath) {
        FilePath = filePath;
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
