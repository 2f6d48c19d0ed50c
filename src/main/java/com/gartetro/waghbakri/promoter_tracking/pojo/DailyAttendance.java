/*
 * Carries one attendance row as Gson decodes it from the JSON keys named in each @SerializedName,
 * with matching getters and setters that only read or write the field. Identifiers, call counts
 * and coordinates use wrapper types, and dates and times stay as text. The class is Serializable,
 * so a decoded row can be passed on whole through Java serialization.
 */
package com.gartetro.waghbakri.promoter_tracking.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable lets the whole row be written with Java serialization; whatever is stored in
 * morningCode must itself be serializable, or writing the row fails with NotSerializableException.
 */
public class DailyAttendance implements Serializable {

    /**
     * Integer rather than int, so a missing or null AttendanceID leaves null here, and
     * auto-unboxing it into an int throws NullPointerException.
     */
    @SerializedName("AttendanceID")
    @Expose
    private Integer attendanceID;
    @SerializedName("AgencyID")
    @Expose
    private Integer agencyID;
    @SerializedName("PromoterID")
    @Expose
    private Integer promoterID;
    /**
     * Promoter, agency and store names are kept exactly as received; nothing here trims or
     * validates them.
     */
    @SerializedName("PromoterName")
    @Expose
    private String promoterName;
    @SerializedName("AgencyName")
    @Expose
    private String agencyName;
    @SerializedName("StoreName")
    @Expose
    private String storeName;
    /**
     * Selfie and Picture hold the raw text of those keys; no decoding or loading happens in this
     * class.
     */
    @SerializedName("Selfie")
    @Expose
    private String selfie;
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
     * The date and every time field below are plain Strings, so their format is whatever the
     * server sends, and any parsing or comparison has to happen in the caller.
     */
    @SerializedName("AttendanceDate")
    @Expose
    private String attendanceDate;
    @SerializedName("Time")
    @Expose
    private String time;
    @SerializedName("InTime")
    @Expose
    private String inTime;
    /**
     * LunchMinute and TotalWorking are text too, so arithmetic on them needs a numeric parse
     * first, which throws NumberFormatException if the text is not a number.
     */
    @SerializedName("LunchMinute")
    @Expose
    private String lunchMinute;
    @SerializedName("Lunch")
    @Expose
    private String lunch;
    @SerializedName("TotalWorking")
    @Expose
    private String totalWorking;
    @SerializedName("LunchTimeStart")
    @Expose
    private String lunchTimeStart;
    @SerializedName("LunchTimeEnd")
    @Expose
    private String lunchTimeEnd;
    @SerializedName("OutTime")
    @Expose
    private String outTime;
    /**
     * Typed as Object, so Gson fills it with whatever JSON value arrives: null, a String, a Double
     * for any number, a Boolean, or a map or list for nested JSON. Callers must check its type
     * before casting.
     */
    @SerializedName("MorningCode")
    @Expose
    private Object morningCode;
    @SerializedName("Picture")
    @Expose
    private String picture;
    /**
     * Call counts are nullable Integers; nothing in this class checks that productive calls stay
     * within total calls.
     */
    @SerializedName("TotalCalls")
    @Expose
    private Integer totalCalls;
    @SerializedName("ProductiveCalls")
    @Expose
    private Integer productiveCalls;
    /**
     * Latitude and longitude are nullable Doubles; a row without coordinates gives null, so guard
     * before unboxing into a double.
     */
    @SerializedName("Lat")
    @Expose
    private Double lat;
    @SerializedName("Lng")
    @Expose
    private Double lng;
    /**
     * Products arrives as one String, not a list, so any structure inside it is left for the
     * caller to parse.
     */
    @SerializedName("Products")
    @Expose
    private String products;

    public Integer getAttendanceID() {
        return attendanceID;
    }

    public void setAttendanceID(Integer attendanceID) {
        this.attendanceID = attendanceID;
    }

    public Integer getAgencyID() {
        return agencyID;
    }

    public void setAgencyID(Integer agencyID) {
        this.agencyID = agencyID;
    }

    public Integer getPromoterID() {
        return promoterID;
    }

    public void setPromoterID(Integer promoterID) {
        this.promoterID = promoterID;
    }

    public String getPromoterName() {
        return promoterName;
    }

    public void setPromoterName(String promoterName) {
        this.promoterName = promoterName;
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

    public String getSelfie() {
        return selfie;
    }

    public void setSelfie(String selfie) {
        this.selfie = selfie;
    }

    public Object getRemarks() {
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

    public Object getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getAttendanceDate() {
        return attendanceDate;
    }

    public void setAttendanceDate(String attendanceDate) {
        this.attendanceDate = attendanceDate;
    }

    public Object getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getInTime() {
        return inTime;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public String getLunchMinute() {
        return lunchMinute;
    }

    public void setLunchMinute(String lunchMinute) {
        this.lunchMinute = lunchMinute;
    }

    public String getLunch() {
        return lunch;
    }

    public void setLunch(String lunch) {
        this.lunch = lunch;
    }

    public String getTotalWorking() {
        return totalWorking;
    }

    public void setTotalWorking(String totalWorking) {
        this.totalWorking = totalWorking;
    }

    public String getLunchTimeStart() {
        return lunchTimeStart;
    }

    public void setLunchTimeStart(String lunchTimeStart) {
        this.lunchTimeStart = lunchTimeStart;
    }

    public String getLunchTimeEnd() {
        return lunchTimeEnd;
    }

    public void setLunchTimeEnd(String lunchTimeEnd) {
        this.lunchTimeEnd = lunchTimeEnd;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public Object getMorningCode() {
        return morningCode;
    }

    public void setMorningCode(Object morningCode) {
        this.morningCode = morningCode;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public Integer getTotalCalls() {
        return totalCalls;
    }

    public void setTotalCalls(Integer totalCalls) {
        this.totalCalls = totalCalls;
    }

    public Integer getProductiveCalls() {
        return productiveCalls;
    }

    public void setProductiveCalls(Integer productiveCalls) {
        this.productiveCalls = productiveCalls;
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

    public Object getProducts() {
        return products;
    }

    public void setProducts(String products) {
        this.products = products;
    }

}
