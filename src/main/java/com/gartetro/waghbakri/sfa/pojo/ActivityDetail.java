/*
 * Holds one activity record as Gson reads it from JSON. Each field is bound to a JSON key through
 * @SerializedName, and each getter or setter only reads or replaces that one field, with no checks
 * or conversion. It is the element type of the list inside ActivityLogListPojo. Because it is
 * Serializable, an instance can also pass through Java object serialization as a whole.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Every field is a boxed type, so a JSON key that is missing or null leaves its field null.
 * Unboxing such a getter result into an int, double or boolean throws NullPointerException.
 */
public class ActivityDetail implements Serializable {

    @SerializedName("UserActivityID")
    @Expose
    private Integer userActivityID;
    @SerializedName("ActivityID")
    @Expose
    private Integer activityID;
    @SerializedName("ActivityDetails")
    @Expose
    private String activityDetails;
    /**
     * The date and time stay as the raw strings from the payload. Nothing here parses or validates
     * them, so their format is whatever the JSON carries.
     */
    @SerializedName("ActivityDate")
    @Expose
    private String activityDate;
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
    /**
     * Unlike the other ids, this one is a String, so comparing it with an Integer id needs an
     * explicit conversion.
     */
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
    /**
     * PhotoPath and Photo are separate keys, both kept as plain text, and nothing here ties one to
     * the other.
     */
    @SerializedName("PhotoPath")
    @Expose
    private String photoPath;
    @SerializedName("Photo")
    @Expose
    private String photo;
    /**
     * Lat and Lng are independent Double fields, so either may be null while the other is set.
     * Check both before using them together.
     */
    @SerializedName("Lat")
    @Expose
    private Double lat;
    @SerializedName("Lng")
    @Expose
    private Double lng;
    /**
     * This field is typed as Object, so Gson fills it with whatever shape the JSON value has: a
     * String for text, a Double for a number, a list for an array or a map for an object. Callers
     * must check the runtime type before casting.
     */
    @SerializedName("LocationName")
    @Expose
    private Object locationName;
    @SerializedName("GeoLocation")
    @Expose
    private String geoLocation;
    /**
     * This flag has three states: true, false, or null when the key is absent.
     */
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;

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

    public Object getLocationName() {
        return locationName;
    }

    public void setLocationName(Object locationName) {
        this.locationName = locationName;
    }

    public String getGeoLocation() {
        return geoLocation;
    }

    public void setGeoLocation(String geoLocation) {
        this.geoLocation = geoLocation;
    }

    /**
     * The getter is named getIsActive rather than isActive. Gson reads and writes the field
     * directly, so renaming these accessors does not change the JSON.
     */
    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }
}
