/*
 * Holds the full detail of one attendance day as Gson maps it from JSON. It covers who the
 * promoter is and the in, lunch and out check points, each with a time, remarks, place text,
 * coordinates and map text. It also carries the day's working and call summaries, the products
 * list, the day type and a message. Values are stored as sent with no conversion, so every time,
 * coordinate and call count is a String that callers must parse themselves.
 */
package com.gartetro.waghbakri.promoter_tracking.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class SalesDetailPojo {

    /**
     * AttendanceID, CreatedByID and DayTypeId are the only Integer fields. Each is null when
     * missing, and a JSON value outside the int range fails the whole parse.
     */
    @SerializedName("AttendanceID")
    @Expose
    private Integer attendanceID;
    /**
     * Photo and the two image paths are kept as the raw strings the server sends; nothing here
     * builds a full address from them or checks that they resolve.
     */
    @SerializedName("Photo")
    @Expose
    private String photo;
    @SerializedName("AgencyName")
    @Expose
    private String agencyName;
    @SerializedName("PromoterName")
    @Expose
    private String promoterName;
    @SerializedName("EmployeeCode")
    @Expose
    private String employeeCode;
    @SerializedName("StoreName")
    @Expose
    private String storeName;
    @SerializedName("AreaName")
    @Expose
    private String areaName;
    @SerializedName("MobileNo")
    @Expose
    private String mobileNo;
    /**
     * Gender is free text here, and no set of allowed values is enforced on read or write.
     */
    @SerializedName("Gender")
    @Expose
    private String gender;
    /**
     * Date and time fields are Strings in whatever format the JSON uses, so comparing or
     * subtracting them requires the caller to parse them first.
     */
    @SerializedName("AttendanceDate")
    @Expose
    private String attendanceDate;
    @SerializedName("InTime")
    @Expose
    private String inTime;
    @SerializedName("InTimeLocation")
    @Expose
    private String inTimeLocation;
    @SerializedName("InTimeImagePath")
    @Expose
    private String inTimeImagePath;
    @SerializedName("InTimeRemarks")
    @Expose
    private String inTimeRemarks;
    /**
     * Each check point sends latitude and longitude as two separate Strings. Either can be null
     * when its key is missing or null in the JSON, so any numeric parse of them must be guarded.
     */
    @SerializedName("InTimeLat")
    @Expose
    private String inTimeLat;
    @SerializedName("InTimeLng")
    @Expose
    private String inTimeLng;
    /**
     * This map text is a separate string from InTimeLocation and the coordinates. Nothing here
     * derives one from the others, so the three can disagree.
     */
    @SerializedName("InTimeLocationonMap")
    @Expose
    private String inTimeLocationonMap;
    /**
     * Lunch has a start, an end and a LunchMinute value. The minute figure is taken as sent, not
     * computed from the two times, so a caller that needs them to agree must check it.
     */
    @SerializedName("LunchTimeStart")
    @Expose
    private String lunchTimeStart;
    @SerializedName("LunchTimeEnd")
    @Expose
    private String lunchTimeEnd;
    @SerializedName("LunchTimeRemarks")
    @Expose
    private String lunchTimeRemarks;
    @SerializedName("LunchTimeLocation")
    @Expose
    private String lunchTimeLocation;
    /**
     * Held as a String even though it names minutes. Gson's String handling also accepts a JSON
     * number and keeps its text, so 45 arrives as "45".
     */
    @SerializedName("LunchMinute")
    @Expose
    private String lunchMinute;
    @SerializedName("LunchTimeLat")
    @Expose
    private String lunchTimeLat;
    @SerializedName("LunchTimeLng")
    @Expose
    private String lunchTimeLng;
    @SerializedName("LunchTimeLocationonMap")
    @Expose
    private String lunchTimeLocationonMap;
    /**
     * The out block has the same set of fields as the in block. Any of them is null when its key
     * is missing or null in the JSON.
     */
    @SerializedName("OutTime")
    @Expose
    private String outTime;
    @SerializedName("OutTimeRemarks")
    @Expose
    private String outTimeRemarks;
    @SerializedName("OutTimeLocation")
    @Expose
    private String outTimeLocation;
    @SerializedName("OutTimeImagePath")
    @Expose
    private String outTimeImagePath;
    @SerializedName("OutTimeLat")
    @Expose
    private String outTimeLat;
    @SerializedName("OutTimeLng")
    @Expose
    private String outTimeLng;
    @SerializedName("OutTimeLocationonMap")
    @Expose
    private String outTimeLocationonMap;
    /**
     * TotalWorking is taken as sent, not computed from InTime, OutTime or the lunch values.
     */
    @SerializedName("TotalWorking")
    @Expose
    private String totalWorking;
    @SerializedName("MorningCode")
    @Expose
    private String morningCode;
    /**
     * TotalCalls and ProductiveCalls are Strings, so compared as text "10" sorts before "9"; parse
     * both with Integer.parseInt before any numeric comparison.
     */
    @SerializedName("TotalCalls")
    @Expose
    private String totalCalls;
    @SerializedName("ProductiveCalls")
    @Expose
    private String productiveCalls;
    @SerializedName("CreatedByID")
    @Expose
    private Integer createdByID;
    /**
     * Holds DayDetailsProduct elements and is null when the key is absent. The getter hands back
     * this same list reference, so a caller's edits change this object.
     */
    @SerializedName("Products")
    @Expose
    private List<DayDetailsProduct> products = null;
    /**
     * DayTypeId and DayTypeName arrive independently; nothing here checks that the name belongs to
     * the id.
     */
    @SerializedName("DayTypeId")
    @Expose
    private Integer dayTypeId;
    @SerializedName("DayTypeName")
    @Expose
    private String dayTypeName;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;

    /**
     * Gson fills the fields by reflection without calling these accessors, so logic added to a
     * setter would not run during deserialization.
     */
    public Integer getAttendanceID() {
        return attendanceID;
    }

    public void setAttendanceID(Integer attendanceID) {
        this.attendanceID = attendanceID;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public String getPromoterName() {
        return promoterName;
    }

    public void setPromoterName(String promoterName) {
        this.promoterName = promoterName;
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAttendanceDate() {
        return attendanceDate;
    }

    public void setAttendanceDate(String attendanceDate) {
        this.attendanceDate = attendanceDate;
    }

    public String getInTime() {
        return inTime;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public String getInTimeLocation() {
        return inTimeLocation;
    }

    public void setInTimeLocation(String inTimeLocation) {
        this.inTimeLocation = inTimeLocation;
    }

    public String getInTimeImagePath() {
        return inTimeImagePath;
    }

    public void setInTimeImagePath(String inTimeImagePath) {
        this.inTimeImagePath = inTimeImagePath;
    }

    public String getInTimeRemarks() {
        return inTimeRemarks;
    }

    public void setInTimeRemarks(String inTimeRemarks) {
        this.inTimeRemarks = inTimeRemarks;
    }

    /**
     * Returns the raw text. Double.parseDouble on it throws NumberFormatException for blank text
     * and NullPointerException when the value is null.
     */
    public String getInTimeLat() {
        return inTimeLat;
    }

    public void setInTimeLat(String inTimeLat) {
        this.inTimeLat = inTimeLat;
    }

    public String getInTimeLng() {
        return inTimeLng;
    }

    public void setInTimeLng(String inTimeLng) {
        this.inTimeLng = inTimeLng;
    }

    public String getInTimeLocationonMap() {
        return inTimeLocationonMap;
    }

    public void setInTimeLocationonMap(String inTimeLocationonMap) {
        this.inTimeLocationonMap = inTimeLocationonMap;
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

    public String getLunchTimeRemarks() {
        return lunchTimeRemarks;
    }

    public void setLunchTimeRemarks(String lunchTimeRemarks) {
        this.lunchTimeRemarks = lunchTimeRemarks;
    }

    public String getLunchTimeLocation() {
        return lunchTimeLocation;
    }

    public void setLunchTimeLocation(String lunchTimeLocation) {
        this.lunchTimeLocation = lunchTimeLocation;
    }

    public String getLunchMinute() {
        return lunchMinute;
    }

    public void setLunchMinute(String lunchMinute) {
        this.lunchMinute = lunchMinute;
    }

    public String getLunchTimeLat() {
        return lunchTimeLat;
    }

    public void setLunchTimeLat(String lunchTimeLat) {
        this.lunchTimeLat = lunchTimeLat;
    }

    public String getLunchTimeLng() {
        return lunchTimeLng;
    }

    public void setLunchTimeLng(String lunchTimeLng) {
        this.lunchTimeLng = lunchTimeLng;
    }

    public String getLunchTimeLocationonMap() {
        return lunchTimeLocationonMap;
    }

    public void setLunchTimeLocationonMap(String lunchTimeLocationonMap) {
        this.lunchTimeLocationonMap = lunchTimeLocationonMap;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public String getOutTimeRemarks() {
        return outTimeRemarks;
    }

    public void setOutTimeRemarks(String outTimeRemarks) {
        this.outTimeRemarks = outTimeRemarks;
    }

    public String getOutTimeLocation() {
        return outTimeLocation;
    }

    public void setOutTimeLocation(String outTimeLocation) {
        this.outTimeLocation = outTimeLocation;
    }

    public String getOutTimeImagePath() {
        return outTimeImagePath;
    }

    public void setOutTimeImagePath(String outTimeImagePath) {
        this.outTimeImagePath = outTimeImagePath;
    }

    public String getOutTimeLat() {
        return outTimeLat;
    }

    public void setOutTimeLat(String outTimeLat) {
        this.outTimeLat = outTimeLat;
    }

    public String getOutTimeLng() {
        return outTimeLng;
    }

    public void setOutTimeLng(String outTimeLng) {
        this.outTimeLng = outTimeLng;
    }

    public String getOutTimeLocationonMap() {
        return outTimeLocationonMap;
    }

    public void setOutTimeLocationonMap(String outTimeLocationonMap) {
        this.outTimeLocationonMap = outTimeLocationonMap;
    }

    public String getTotalWorking() {
        return totalWorking;
    }

    public void setTotalWorking(String totalWorking) {
        this.totalWorking = totalWorking;
    }

    public String getMorningCode() {
        return morningCode;
    }

    public void setMorningCode(String morningCode) {
        this.morningCode = morningCode;
    }

    public String getTotalCalls() {
        return totalCalls;
    }

    public void setTotalCalls(String totalCalls) {
        this.totalCalls = totalCalls;
    }

    public String getProductiveCalls() {
        return productiveCalls;
    }

    public void setProductiveCalls(String productiveCalls) {
        this.productiveCalls = productiveCalls;
    }

    public Integer getCreatedByID() {
        return createdByID;
    }

    public void setCreatedByID(Integer createdByID) {
        this.createdByID = createdByID;
    }

    public List<DayDetailsProduct> getProducts() {
        return products;
    }

    public void setProducts(List<DayDetailsProduct> products) {
        this.products = products;
    }

    public Integer getDayTypeId() {
        return dayTypeId;
    }

    public void setDayTypeId(Integer dayTypeId) {
        this.dayTypeId = dayTypeId;
    }

    public String getDayTypeName() {
        return dayTypeName;
    }

    public void setDayTypeName(String dayTypeName) {
        this.dayTypeName = dayTypeName;
    }

    public CommonMessage getMessage() {
        return message;
    }

    /**
     * Replaces the reference outright, so whatever Gson filled in from the Message key is dropped.
     */
    public void setMessage(CommonMessage message) {
        this.message = message;
    }

}
