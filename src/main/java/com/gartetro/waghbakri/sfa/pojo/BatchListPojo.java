/*
 * Wraps a response carrying a list of Batch records, a CommonMessage and four Object-typed values,
 * all bound by Gson through the annotation keys and exposed through plain accessors.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class BatchListPojo {

    /**
     * Starts as null rather than an empty list, so getBatchs returns null when the payload lacks
     * Batchs; check before iterating.
     */
    @SerializedName("Batchs")
    @Expose
    private List<Batch> batchs = null;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * These four are typed as Object and take any JSON value, so test the runtime type before
     * using one.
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

    public List<Batch> getBatchs(){
        return batchs;
    }

    public void setBatchs(List<Batch> batchs){
        this.batchs = batchs;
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
