/*
 * Models one promoter activity record as Gson reads it. Each field is filled from the JSON key
 * named in its @SerializedName and reached through a matching getter and setter pair. Besides the
 * record data (agency, store, promoter, location, photo, coordinates and dates), it carries
 * paging, sorting and search fields that get the same treatment. The class is Serializable, so an
 * instance can be written with Java serialization and rebuilt whole.
 */
package com.gartetro.waghbakri.promoter_tracking.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping a field changes it, and copies serialized earlier then fail to read back with
 * InvalidClassException.
 */
public class UserActivity implements Serializable {

    @SerializedName("ActivityDetails")
    @Expose
    private String activityDetails;
    /**
     * Every numeric id is a boxed Integer, so a key missing from the JSON leaves null rather than
     * 0. Unboxing it, for example by passing it to an int parameter of ApiInterface, throws
     * NullPointerException.
     */
    @SerializedName("ActivityID")
    @Expose
    private Integer activityID;
    @SerializedName("AgencyID")
    @Expose
    private Integer agencyID;
    /**
     * Held as a raw number with no mapping to meanings in this class.
     */
    @SerializedName("Gender")
    @Expose
    private Integer gender;
    @SerializedName("AgencyName")
    @Expose
    private String agencyName;
    @SerializedName("StoreName")
    @Expose
    private String storeName;
    @SerializedName("Promoter")
    @Expose
    private String promoter;
    @SerializedName("PromoterID")
    @Expose
    private Integer promoterID;
    @SerializedName("PhoneNo")
    @Expose
    private String phoneNo;
    @SerializedName("Remarks")
    @Expose
    private String remarks;
    @SerializedName("LocationID")
    @Expose
    private Integer locationID;
    @SerializedName("LocationName")
    @Expose
    private String locationName;
    /**
     * Typed as Object while UserActivityDate is a String. Gson stores a JSON string here as a
     * String, a number as a Double and an object as a map, so callers must check the type before
     * casting.
     */
    @SerializedName("ActivityDate")
    @Expose
    private Object activityDate;
    @SerializedName("PhotoPath")
    @Expose
    private String photoPath;
    @SerializedName("Photo")
    @Expose
    private String photo;
    /**
     * Coordinates are boxed Double, so a missing key stays null rather than 0.0, which would be a
     * real point on the map. Check both before use.
     */
    @SerializedName("Lat")
    @Expose
    private Double lat;
    @SerializedName("Lng")
    @Expose
    private Double lng;
    @SerializedName("UserActivityDate")
    @Expose
    private String userActivityDate;
    @SerializedName("ActivityTime")
    @Expose
    private String activityTime;
    /**
     * Null when the key is absent, so test with Boolean.TRUE.equals(getIsActive()) rather than
     * unboxing.
     */
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;
    @SerializedName("Time")
    @Expose
    private Object time;
    @SerializedName("GlobalSearch")
    @Expose
    private Object globalSearch;
    /**
     * FirstRec and LastRec are boxed like the other numbers. Nothing here checks that FirstRec
     * does not exceed LastRec.
     */
    @SerializedName("FirstRec")
    @Expose
    private Integer firstRec;
    @SerializedName("LastRec")
    @Expose
    private Integer lastRec;
    @SerializedName("RequestType")
    @Expose
    private Integer requestType;
    /**
     * SortColumn and SortOrder are Object fields, so whatever JSON type arrives is kept in Gson's
     * generic form.
     */
    @SerializedName("SortColumn")
    @Expose
    private Object sortColumn;
    @SerializedName("SortOrder")
    @Expose
    private Object sortOrder;
    /**
     * Like IsActive, a null here means the key was absent; Gson never turns a missing value into
     * false.
     */
    @SerializedName("AutoCompleteRequest")
    @Expose
    private Boolean autoCompleteRequest;
    @SerializedName("AreaId")
    @Expose
    private Integer areaId;
    @SerializedName("AreaName")
    @Expose
    private String areaName;

    /**
     * Declared after the other fields, but Gson matches by key, not by position, so field order
     * has no effect on parsing.
     */
    @SerializedName("UserActivityID")
    @Expose
    private Integer userActivityID;

    public Integer getUserActivityID() {
        return userActivityID;
    }

    public void setUserActivityID(Integer userActivityID) {
        this.userActivityID = userActivityID;
    }

    public String getActivityDetails() {
        return activityDetails;
    }

    public void setActivityDetails(String activityDetails) {
        this.activityDetails = activityDetails;
    }

    public Integer getActivityID() {
        return activityID;
    }

    public void setActivityID(Integer activityID) {
        this.activityID = activityID;
    }

    public Integer getAgencyID() {
        return agencyID;
    }

    public void setAgencyID(Integer agencyID) {
        this.agencyID = agencyID;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getPromoter() {
        return promoter;
    }

    public void setPromoter(String promoter) {
        this.promoter = promoter;
    }

    public Integer getPromoterID() {
        return promoterID;
    }

    public void setPromoterID(Integer promoterID) {
        this.promoterID = promoterID;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Integer getLocationID() {
        return locationID;
    }

    public void setLocationID(Integer locationID) {
        this.locationID = locationID;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public Object getActivityDate() {
        return activityDate;
    }

    public void setActivityDate(Object activityDate) {
        this.activityDate = activityDate;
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

    public String getUserActivityDate() {
        return userActivityDate;
    }

    public void setUserActivityDate(String userActivityDate) {
        this.userActivityDate = userActivityDate;
    }

    public String getActivityTime() {
        return activityTime;
    }

    public void setActivityTime(String activityTime) {
        this.activityTime = activityTime;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Object getTime() {
        return time;
    }

    public void setTime(Object time) {
        this.time = time;
    }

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

    public Integer getAreaId() {
        return areaId;
    }

    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
