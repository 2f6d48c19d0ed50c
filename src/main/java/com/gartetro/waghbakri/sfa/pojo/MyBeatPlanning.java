/*
 * Holds one record that Gson reads from or writes to JSON. Each private field is bound to a
 * PascalCase key such as "DayId" or "Monday" through @SerializedName, and is reached by a plain
 * getter and setter pair. No method validates, copies or derives anything: a setter stores the
 * reference it is given and the matching getter returns that same reference. Any field whose key
 * is missing from the JSON keeps its initial null. Instances appear as the elements of
 * MyBeatPlanningListPojo's list.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

/**
 * Gson can build this class because it has the implicit public no-argument constructor, which runs
 * the field initializers before the keys are filled.
 */
public class MyBeatPlanning {

    @SerializedName("DayId")
    @Expose
    private Integer dayId;

    @SerializedName("BeatPlanningId")
    @Expose
    private String beatPlanningId;

    @SerializedName("DistributorId")
    @Expose
    private Integer distributorId;

    @SerializedName("DistributorName")
    @Expose
    private String distributorName;

    @SerializedName("SalesExecutiveId")
    @Expose
    private Integer salesExecutiveId;

    @SerializedName("SalesExecutiveName")
    @Expose
    private String salesExecutiveName;

    /**
     * Typed as Object, so Gson accepts any JSON shape here: a string stays a String, a number such
     * as 7 arrives as the Double 7.0, and an object becomes a Map. Callers must check the runtime
     * type before casting.
     */
    @SerializedName("BeatCode")
    @Expose
    private Object beatCode;

    @SerializedName("hdnBeat")
    @Expose
    private Object hdnBeat;

    /**
     * Each day list holds untyped elements, so with Gson's default handling an element like
     * {"Id":3} becomes a Map holding 3.0, not an Integer. The explicit null stays when the key is
     * absent, so callers must null-check before iterating.
     */
    @SerializedName("Monday")
    @Expose
    private List<Object> monday = null;

    @SerializedName("Tuesday")
    @Expose
    private List<Object> tuesday = null;

    @SerializedName("Wednesday")
    @Expose
    private List<Object> wednesday = null;

    @SerializedName("Thursday")
    @Expose
    private List<Object> thursday = null;

    @SerializedName("Friday")
    @Expose
    private List<Object> friday = null;

    @SerializedName("Saturday")
    @Expose
    private List<Object> saturday = null;

    @SerializedName("Sunday")
    @Expose
    private List<Object> sunday = null;

    @SerializedName("BeatPlanningWeekJSON")
    @Expose
    private Object beatPlanningWeekJSON;

    /**
     * Boxed Boolean gives three states: true, false, or null when the key was absent. Unboxing a
     * null result of getIsActive() into a boolean throws NullPointerException.
     */
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;

    @SerializedName("RequestType")
    @Expose
    private Integer requestType;

    /**
     * Gson builds this nested object through its own annotated fields; it stays null when the JSON
     * has no Message key.
     */
    @SerializedName("Message")
    @Expose
    private CommonMessage message;

    /**
     * This key and the three after it recur on several other classes in this package. As Object
     * fields they keep whatever JSON form the payload gives them.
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


    public Integer getDayId() {
        return dayId;
    }

    public void setDayId(Integer dayId) {
        this.dayId = dayId;
    }

    public String getBeatPlanningId() {
        return beatPlanningId;
    }

    public void setBeatPlanningId(String beatPlanningId) {
        this.beatPlanningId = beatPlanningId;
    }

    public Integer getDistributorId() {
        return distributorId;
    }

    public void setDistributorId(Integer distributorId) {
        this.distributorId = distributorId;
    }

    public String getDistributorName() {
        return distributorName;
    }

    public void setDistributorName(String distributorName) {
        this.distributorName = distributorName;
    }

    public Integer getSalesExecutiveId() {
        return salesExecutiveId;
    }

    public void setSalesExecutiveId(Integer salesExecutiveId) {
        this.salesExecutiveId = salesExecutiveId;
    }

    public String getSalesExecutiveName() {
        return salesExecutiveName;
    }

    public void setSalesExecutiveName(String salesExecutiveName) {
        this.salesExecutiveName = salesExecutiveName;
    }

    public Object getBeatCode() {
        return beatCode;
    }

    public void setBeatCode(Object beatCode) {
        this.beatCode = beatCode;
    }

    public Object getHdnBeat() {
        return hdnBeat;
    }

    public void setHdnBeat(Object hdnBeat) {
        this.hdnBeat = hdnBeat;
    }

    /**
     * Returns the stored list itself, so adding to it changes what Gson would write for "Monday";
     * the other day getters behave the same way.
     */
    public List<Object> getMonday() {
        return monday;
    }

    public void setMonday(List<Object> monday) {
        this.monday = monday;
    }

    public List<Object> getTuesday() {
        return tuesday;
    }

    public void setTuesday(List<Object> tuesday) {
        this.tuesday = tuesday;
    }

    public List<Object> getWednesday() {
        return wednesday;
    }

    public void setWednesday(List<Object> wednesday) {
        this.wednesday = wednesday;
    }

    public List<Object> getThursday() {
        return thursday;
    }

    public void setThursday(List<Object> thursday) {
        this.thursday = thursday;
    }

    public List<Object> getFriday() {
        return friday;
    }

    public void setFriday(List<Object> friday) {
        this.friday = friday;
    }

    public List<Object> getSaturday() {
        return saturday;
    }

    public void setSaturday(List<Object> saturday) {
        this.saturday = saturday;
    }

    public List<Object> getSunday() {
        return sunday;
    }

    public void setSunday(List<Object> sunday) {
        this.sunday = sunday;
    }

    public Object getBeatPlanningWeekJSON() {
        return beatPlanningWeekJSON;
    }

    public void setBeatPlanningWeekJSON(Object beatPlanningWeekJSON) {
        this.beatPlanningWeekJSON = beatPlanningWeekJSON;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Integer getRequestType() {
        return requestType;
    }

    public void setRequestType(Integer requestType) {
        this.requestType = requestType;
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
