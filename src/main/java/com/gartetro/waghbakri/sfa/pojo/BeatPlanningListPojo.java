/*
 * Wraps a beat planning response: a total count, a list of BeatPlanningBeatCode records, one
 * MyPlanningBeatCodesGrid value, a CommonMessage and four Object-typed values, each bound by Gson
 * through its annotation key.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class BeatPlanningListPojo {

    /**
     * Read as sent under the lower-case key recordsTotal; it is not computed from the list.
     */
    @SerializedName("recordsTotal")
    @Expose
    private Integer recordsTotal;
    /**
     * Null, not empty, when the payload lacks the key, so check before iterating.
     */
    @SerializedName("BeatPlanningBeatCodes")
    @Expose
    private List<BeatPlanningBeatCode> beatPlanningBeatCodes = null;
    /**
     * The key spelling differs from the field name; Gson matches the annotation string alone, so
     * it must stay exactly as the payload sends it, while the field and accessors can keep their
     * own spelling.
     */
    @SerializedName("TodayBeatPlaninngList")
    @Expose
    private MyPlanningBeatCodesGrid todayBeatPlanningList;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * Typed as Object, these four take any JSON value and need a runtime type check before use.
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

    public List<BeatPlanningBeatCode> getBeatPlanningBeatCodes(){
        return beatPlanningBeatCodes;
    }

    public void setBeatPlanningBeatCodes(List<BeatPlanningBeatCode> beatPlanningBeatCodes){
        this.beatPlanningBeatCodes = beatPlanningBeatCodes;
    }

    public MyPlanningBeatCodesGrid getTodayBeatPlanningList(){
        return todayBeatPlanningList;
    }

    public void setTodayBeatPlanningList(MyPlanningBeatCodesGrid todayBeatPlanningList){
        this.todayBeatPlanningList = todayBeatPlanningList;
    }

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
