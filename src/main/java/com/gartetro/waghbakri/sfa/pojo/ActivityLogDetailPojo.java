/*
 * Carries one activity record together with extra request and envelope fields in a single JSON
 * object handled by Gson. It repeats every activity key of ActivityDetail except LocationName. It
 * then adds twelve more keys, from GlobalSearch to CallFrom, among them a nested CommonMessage.
 * Each accessor only reads or replaces its own field, so which fields matter depends on the caller
 * that fills or reads the object. Unlike ActivityDetail, it does not implement Serializable.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

/**
 * When Gson serializes an instance with default settings, fields that are still null are left out
 * of the output, so the JSON carries only the keys that were set. Enabling serializeNulls on the
 * Gson builder would send them as JSON null instead.
 */
public class ActivityLogDetailPojo {

    /**
     * These keys and their Java types match the ones in ActivityDetail, so values copied field by
     * field between the two need no conversion. BeatId is a String here as well.
     */
    @SerializedName("UserActivityID")
    @Expose
    private Integer userActivityID;
    @SerializedName("ActivityID")
    @Expose
    private Integer activityID;
    @SerializedName("ActivityDetails")
    @Expose
    private String activityDetails;
    @SerializedName("ActivityDate")
    @Expose
    private String activityDate;
    /**
     * ActivityDate and ActivityTime are kept as separate raw strings; nothing here joins or parses
     * them.
     */
    @SerializedName("ActivityTime")
    @Expose
    private String activityTime;
    @SerializedName("DistributorId")
    @Expose
    private Integer distributorId;
    @SerializedName("DistributorName")
    @Expose
    private String distributorName;
    @SerializedName("RetailerId")
    @Expose
    private Integer retailerId;
    @SerializedName("RetailerName")
    @Expose
    private String retailerName;
    @SerializedName("BeatId")
    @Expose
    private String beatId;
    @SerializedName("BeatCode")
    @Expose
    private String beatCode;
    @SerializedName("DistributorSalesExecutiveId")
    @Expose
    private Integer distributorSalesExecutiveId;
    @SerializedName("DistributorSalesExecutiveName")
    @Expose
    private String distributorSalesExecutiveName;
    @SerializedName("CompanySalesExecutiveId")
    @Expose
    private Integer companySalesExecutiveId;
    @SerializedName("CompanySalesExecutiveName")
    @Expose
    private String companySalesExecutiveName;
    @SerializedName("ActivityNote")
    @Expose
    private String activityNote;
    @SerializedName("LocationID")
    @Expose
    private Integer locationID;
    @SerializedName("PhotoPath")
    @Expose
    private String photoPath;
    @SerializedName("Photo")
    @Expose
    private String photo;
    @SerializedName("Lat")
    @Expose
    private Double lat;
    @SerializedName("Lng")
    @Expose
    private Double lng;
    /**
     * No LocationName key is declared here, so Gson ignores such a value in incoming JSON rather
     * than storing it.
     */
    @SerializedName("GeoLocation")
    @Expose
    private String geoLocation;
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;
    /**
     * GlobalSearch, SortColumn and SortOrder are Object fields. On reading, Gson stores whatever
     * JSON shape arrives; on writing, it serializes the runtime type of the value that was set.
     */
    @SerializedName("GlobalSearch")
    @Expose
    private Object globalSearch;
    /**
     * FirstRec and LastRec are separate Integer values. Nothing here checks that they are set
     * together or that the first is not greater than the last.
     */
    @SerializedName("FirstRec")
    @Expose
    private Integer firstRec;
    @SerializedName("LastRec")
    @Expose
    private Integer lastRec;
    /**
     * The permitted values of RequestType are not defined here; any integer, or null, is accepted.
     */
    @SerializedName("RequestType")
    @Expose
    private Integer requestType;
    @SerializedName("SortColumn")
    @Expose
    private Object sortColumn;
    @SerializedName("SortOrder")
    @Expose
    private Object sortOrder;
    /**
     * This is a Boolean wrapper, so leaving it unset omits the key under default Gson settings
     * rather than sending false.
     */
    @SerializedName("AutoCompleteRequest")
    @Expose
    private Boolean autoCompleteRequest;
    /**
     * Gson builds a CommonMessage from the JSON object under Message, or leaves this field null
     * when the key is missing or null.
     */
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * SecretKey, EnterprisesCode and CallFrom are String here, while the list response classes
     * declare the same keys as Object. A value copied across between them needs a cast or a
     * toString call.
     */
    @SerializedName("SecretKey")
    @Expose
    private String secretKey;
    /**
     * Token is an Object here, as in the list classes, so this class does not fix its JSON shape.
     */
    @SerializedName("Token")
    @Expose
    private Object token;
    @SerializedName("EnterprisesCode")
    @Expose
    private String enterprisesCode;
    @SerializedName("CallFrom")
    @Expose
    private String callFrom;

    public Integer getUserActivityID() {
        return userActivityID;
    }

    public void setUserActivityID(Integer userActivityID) {
        this.userActivityID = userActivityID;
    }

    public Integer getActivityID() {
        return activityID;
    }

    public void setActivityID(Integer activityID) {
        this.activityID = activityID;
    }

    public String getActivityDetails() {
        return activityDetails;
    }

    public void setActivityDetails(String activityDetails) {
        this.activityDetails = activityDetails;
    }

    public String getActivityDate() {
        return activityDate;
    }

    public void setActivityDate(String activityDate) {
        this.activityDate = activityDate;
    }

    public String getActivityTime() {
        return activityTime;
    }

    public void setActivityTime(String activityTime) {
        this.activityTime = activityTime;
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

    public Integer getRetailerId() {
        return retailerId;
    }

    public void setRetailerId(Integer retailerId) {
        this.retailerId = retailerId;
    }

    public String getRetailerName() {
        return retailerName;
    }

    public void setRetailerName(String retailerName) {
        this.retailerName = retailerName;
    }

    public String getBeatId() {
        return beatId;
    }

    public void setBeatId(String beatId) {
        this.beatId = beatId;
    }

    public String getBeatCode() {
        return beatCode;
    }

    public void setBeatCode(String beatCode) {
        this.beatCode = beatCode;
    }

    public Integer getDistributorSalesExecutiveId() {
        return distributorSalesExecutiveId;
    }

    public void setDistributorSalesExecutiveId(Integer distributorSalesExecutiveId) {
        this.distributorSalesExecutiveId = distributorSalesExecutiveId;
    }

    public String getDistributorSalesExecutiveName() {
        return distributorSalesExecutiveName;
    }

    public void setDistributorSalesExecutiveName(String distributorSalesExecutiveName) {
        this.distributorSalesExecutiveName = distributorSalesExecutiveName;
    }

    public Integer getCompanySalesExecutiveId() {
        return companySalesExecutiveId;
    }

    public void setCompanySalesExecutiveId(Integer companySalesExecutiveId) {
        this.companySalesExecutiveId = companySalesExecutiveId;
    }

    public String getCompanySalesExecutiveName() {
        return companySalesExecutiveName;
    }

    public void setCompanySalesExecutiveName(String companySalesExecutiveName) {
        this.companySalesExecutiveName = companySalesExecutiveName;
    }

    public String getActivityNote() {
        return activityNote;
    }

    public void setActivityNote(String activityNote) {
        this.activityNote = activityNote;
    }

    public Integer getLocationID() {
        return locationID;
    }

    public void setLocationID(Integer locationID) {
        this.locationID = locationID;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * This returns the boxed value; assigning it to a double when the key was absent throws
     * NullPointerException.
     */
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

    public String getGeoLocation() {
        return geoLocation;
    }

    public void setGeoLocation(String geoLocation) {
        this.geoLocation = geoLocation;
    }

    /**
     * This returns null, not false, when IsActive was never set or came in as null.
     */
    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    /**
     * This returns the stored reference itself, so for the Object fields the caller receives the
     * Gson-built value and must check its runtime type.
     */
    public Object getGlobalSearch() {
        return globalSearch;
    }

    public void setGlobalSearch(Object globalSearch) {
        this.globalSearch = globalSearch;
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

    public Integer getRequestType() {
        return requestType;
    }

    public void setRequestType(Integer requestType) {
        this.requestType = requestType;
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

    public Boolean getAutoCompleteRequest() {
        return autoCompleteRequest;
    }

    public void setAutoCompleteRequest(Boolean autoCompleteRequest) {
        this.autoCompleteRequest = autoCompleteRequest;
    }

    /**
     * This returns the same CommonMessage instance held here, so changes made through it show up
     * in this object.
     */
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

    public String getCallFrom() {
        return callFrom;
    }

    public void setCallFrom(String callFrom) {
        this.callFrom = callFrom;
    }
}
