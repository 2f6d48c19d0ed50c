/*
 * Wraps a response holding a total count, a list of Beat records, a CommonMessage and four
 * Object-typed values, each bound by Gson through its annotation key.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class BeatListPojo {

    /**
     * This key starts lower-case, unlike the rest, and must stay exactly as written for Gson to
     * bind it.
     */
    @SerializedName("recordsTotal")
    @Expose
    private Integer recordsTotal;
    /**
     * Null rather than empty when the payload lacks Beats, and getBeats passes that null on.
     */
    @SerializedName("Beats")
    @Expose
    private List<Beat> beats = null;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * Typed as Object, these four accept any JSON value; check the runtime type before use.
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

    public List<Beat> getBeats(){
        return beats;
    }

    public void setBeats(List<Beat> beats){
        this.beats = beats;
    }

    /**
     * Returns the count as sent; nothing here ties it to the size of the beats list, so the two
     * can differ.
     */
    public Integer getRecordsTotal(){
        return recordsTotal;
    }

    public void setRecordsTotal(Integer recordsTotal){
        this.recordsTotal = recordsTotal;
    }

    public CommonMessage getMessage(){
        return message;
    }

    public void setMessage(CommonMessage message){
        this.message = message;
    }

    public Object getSecretKey(){
        return secretKey;
    }

    public void setSecretKey(Object secretKey){
        this.secretKey = secretKey;
    }

    public Object getToken(){
        return token;
    }

    public void setToken(Object token){
        this.token = token;
    }

    public Object getEnterprisesCode(){
        return enterprisesCode;
    }

    public void setEnterprisesCode(Object enterprisesCode){
        this.enterprisesCode = enterprisesCode;
    }

    public Object getCallFrom(){
        return callFrom;
    }

    public void setCallFrom(Object callFrom){
        this.callFrom = callFrom;
    }

}
