/*
 * Binds one record plus sort and position options to JSON through Gson, with each PascalCase key
 * mapped to a private field by @SerializedName. It shares its identity fields with MyBeatPlanning
 * and adds two nested MyBeatCodesGrid values, coordinates and sort settings, all reached only
 * through direct getter and setter pairs. Setters store the given reference and getters return it
 * unchanged, so nested objects are shared with the caller. Any key missing from the JSON leaves
 * its field null.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

public class MyBeatPlanningDetailPojo {

    /**
     * BeatPlanningId is a String, while DistributorId and SalesExecutiveId are Integers. Gson's
     * String adapter still accepts a JSON number here, turning 12 into "12". A non-numeric string
     * sent for an Integer key makes parsing fail with JsonSyntaxException.
     */
    @SerializedName("BeatPlanningId")
    @Expose
    private String beatPlanningId;

    @SerializedName("DistributorId")
    @Expose
    private Integer distributorId;

    @SerializedName("SalesExecutiveId")
    @Expose
    private Integer salesExecutiveId;

    @SerializedName("BeatCode")
    @Expose
    private Object beatCode;

    @SerializedName("BeatId")
    @Expose
    private Object beatId;

    @SerializedName("SalesExecutiveName")
    @Expose
    private String salesExecutiveName;

    @SerializedName("DistributorName")
    @Expose
    private String distributorName;

    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;

    /**
     * Boxed Boolean: null means the key was absent, which differs from false. Unboxing null throws
     * NullPointerException.
     */
    @SerializedName("AutoCompleteRequest")
    @Expose
    private Boolean autoCompleteRequest;

    /**
     * FirstRec and LastRec are independent boxed Integers. Nothing here checks that one is below
     * the other or that either is non-negative.
     */
    @SerializedName("FirstRec")
    @Expose
    private Integer firstRec;

    @SerializedName("LastRec")
    @Expose
    private Integer lastRec;

    /**
     * Object-typed, so any JSON form is accepted: a string arrives as a String, and a number
     * arrives as a Double, for example 2 as 2.0.
     */
    @SerializedName("SortColumn")
    @Expose
    private Object sortColumn;

    @SerializedName("SortOrder")
    @Expose
    private Object sortOrder;

    @SerializedName("RequestType")
    @Expose
    private Integer requestType;

    /**
     * Lat and Lng are Doubles, so a value like 18.52 keeps its fraction. Under Gson's default
     * settings they are left out of the output when null.
     */
    @SerializedName("Lat")
    @Expose
    private Double lat;

    @SerializedName("Lng")
    @Expose
    private Double lng;

    @SerializedName("BeatPlanningGridJson")
    @Expose
    private Object beatPlanningGridJson;

    /**
     * Both nested grids are MyBeatCodesGrid instances that Gson builds from that class's
     * annotations. The second is matched by the exact key "TodayBeatPlaninngList", so that string
     * must stay as the payload spells it even though the field name differs.
     */
    @SerializedName("BeatCodesGrid")
    @Expose
    private MyBeatCodesGrid beatCodesGrid;

    @SerializedName("TodayBeatPlaninngList")
    @Expose
    private MyBeatCodesGrid todayBeatPlanningList;

    /**
     * The Message key and the four Object keys after it repeat the keys used by MyBeatPlanning, so
     * the same payload fragment fills either class.
     */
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

    public Integer getSalesExecutiveId() {
        return salesExecutiveId;
    }

    public void setSalesExecutiveId(Integer salesExecutiveId) {
        this.salesExecutiveId = salesExecutiveId;
    }

    public Object getBeatCode() {
        return beatCode;
    }

    public void setBeatCode(Object beatCode) {
        this.beatCode = beatCode;
    }

    public Object getBeatId() {
        return beatId;
    }

    public void setBeatId(Object beatId) {
        this.beatId = beatId;
    }

    public String getSalesExecutiveName() {
        return salesExecutiveName;
    }

    public void setSalesExecutiveName(String salesExecutiveName) {
        this.salesExecutiveName = salesExecutiveName;
    }

    public String getDistributorName() {
        return distributorName;
    }

    public void setDistributorName(String distributorName) {
        this.distributorName = distributorName;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Boolean getAutoCompleteRequest() {
        return autoCompleteRequest;
    }

    public void setAutoCompleteRequest(Boolean autoCompleteRequest) {
        this.autoCompleteRequest = autoCompleteRequest;
    }

    public Integer getFirstRec() {
        return firstRec;
    }

    public void setFirstRec(Integer firstRec) {
        this.firstRec = firstRec;
    }

    public Integer getLastRec() {
        return lastRec;
    }

    public void setLastRec(Integer lastRec) {
        this.lastRec = lastRec;
    }

    public Object getSortColumn() {
        return sortColumn;
    }

    public void setSortColumn(Object sortColumn) {
        this.sortColumn = sortColumn;
    }

    public Object getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Object sortOrder) {
        this.sortOrder = sortOrder;
    }

    public Integer getRequestType() {
        return requestType;
    }

    public void setRequestType(Integer requestType) {
        this.requestType = requestType;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public Object getBeatPlanningGridJson() {
        return beatPlanningGridJson;
    }

    public void setBeatPlanningGridJson(Object beatPlanningGridJson) {
        this.beatPlanningGridJson = beatPlanningGridJson;
    }

    /**
     * Returns the nested object itself, so changes made through it show up in this instance and in
     * any later serialization.
     */
    public MyBeatCodesGrid getBeatCodesGrid() {
        return beatCodesGrid;
    }

    public void setBeatCodesGrid(MyBeatCodesGrid beatCodesGrid) {
        this.beatCodesGrid = beatCodesGrid;
    }

    public MyBeatCodesGrid getTodayBeatPlanningList() {
        return todayBeatPlanningList;
    }

    public void setTodayBeatPlanningList(MyBeatCodesGrid todayBeatPlanningList) {
        this.todayBeatPlanningList = todayBeatPlanningList;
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
