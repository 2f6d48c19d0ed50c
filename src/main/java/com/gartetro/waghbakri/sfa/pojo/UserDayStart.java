/*
 * Holds one user's attendance day as Gson maps it from JSON. It covers the user, distributor,
 * sales executive and beat, and, for each of four check points (day in, lunch start, lunch end,
 * day out), a latitude, a longitude, a location text and a remark, plus start, end and total
 * times. Every time is kept as the raw string from the response, so any parsing or arithmetic
 * happens in callers. All fields are boxed or String and have no initializers, so any key absent
 * from the JSON leaves its field null.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserDayStart {

    /**
     * Gson matches JSON keys exactly, including case, so a key spelled UserId would not bind this
     * field.
     */
    @SerializedName("UserID")
    @Expose
    private Integer userID;
    @SerializedName("UserName")
    @Expose
    private String userName;
    @SerializedName("AttendanceID")
    @Expose
    private Integer attendanceID;
    /**
     * The date arrives as a plain string with no format enforced here; comparing two dates as
     * strings orders them correctly only if the server's format puts year before month before day.
     */
    @SerializedName("AttendanceDate")
    @Expose
    private String attendanceDate;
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
     * BeatId is a String while the other ids are Integer, so Gson takes its value as text; a JSON
     * number under this key is read in its text form.
     */
    @SerializedName("BeatId")
    @Expose
    private String beatId;
    @SerializedName("BeatCode")
    @Expose
    private String beatCode;
    /**
     * Coordinates are Double, so a missing value reads as null rather than 0.0; only this null
     * tells a check point that was never recorded apart from one at latitude 0.
     */
    @SerializedName("InTimeLat")
    @Expose
    private Double inTimeLat;
    @SerializedName("InTimeLng")
    @Expose
    private Double inTimeLng;
    /**
     * Each check point keeps its location text separately from its coordinates, so the text is
     * whatever the response carried and is not derived here from the latitude and longitude.
     */
    @SerializedName("InTimeLocation")
    @Expose
    private String inTimeLocation;
    /**
     * LunchTimeStart and LunchTimeEnd sit alongside the separate lunch check-point coordinates
     * below; nothing in this class ties the two sets together or checks that the end follows the
     * start.
     */
    @SerializedName("LunchTimeStart")
    @Expose
    private String lunchTimeStart;
    @SerializedName("LunchTimeEnd")
    @Expose
    private String lunchTimeEnd;
    @SerializedName("LunchStartTimeLat")
    @Expose
    private Double lunchStartTimeLat;
    @SerializedName("LunchStartTimeLng")
    @Expose
    private Double lunchStartTimeLng;
    @SerializedName("LunchStartTimeLocation")
    @Expose
    private String lunchStartTimeLocation;
    @SerializedName("LunchEndTimeLat")
    @Expose
    private Double lunchEndTimeLat;
    @SerializedName("LunchEndTimeLng")
    @Expose
    private Double lunchEndTimeLng;
    @SerializedName("LunchEndTimeLocation")
    @Expose
    private String lunchEndTimeLocation;
    /**
     * The out-time values follow the same rules as the in-time ones: Double coordinates and a
     * free-text location, each null when its key is absent.
     */
    @SerializedName("OutTimeLat")
    @Expose
    private Double outTimeLat;
    @SerializedName("OutTimeLng")
    @Expose
    private Double outTimeLng;
    @SerializedName("OutTimeLocation")
    @Expose
    private String outTimeLocation;
    /**
     * Remarks are stored per check point rather than once per day, so the four strings may be null
     * or filled independently of one another.
     */
    @SerializedName("InTimeRemarks")
    @Expose
    private String inTimeRemarks;
    @SerializedName("LunchStartTimeRemarks")
    @Expose
    private String lunchStartTimeRemarks;
    @SerializedName("LunchEndTimeRemarks")
    @Expose
    private String lunchEndTimeRemarks;
    @SerializedName("OutTimeRemarks")
    @Expose
    private String outTimeRemarks;
    /**
     * DayStartTime and DayEndTime are kept apart from the in and out check points; this class sets
     * none of these values from the others.
     */
    @SerializedName("DayStartTime")
    @Expose
    private String dayStartTime;
    @SerializedName("DayEndTime")
    @Expose
    private String dayEndTime;
    /**
     * TotalBreakTime and TotalWorkingTime arrive precomputed as strings; nothing here derives them
     * from the start, end or lunch times, so they change only when set or reparsed.
     */
    @SerializedName("TotalBreakTime")
    @Expose
    private String totalBreakTime;
    @SerializedName("TotalWorkingTime")
    @Expose
    private String totalWorkingTime;
    /**
     * Boolean, so an absent IsActive is null; test it with Boolean.TRUE.equals(getIsActive())
     * rather than by unboxing.
     */
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;

    /**
     * Gson writes fields directly by reflection and never calls these accessors while parsing, so
     * logic added to a setter would not run on deserialized objects.
     */
    public Integer getUserID() {
        return userID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Integer getAttendanceID() {
        return attendanceID;
    }

    public void setAttendanceID(Integer attendanceID) {
        this.attendanceID = attendanceID;
    }

    public String getAttendanceDate() {
        return attendanceDate;
    }

    public void setAttendanceDate(String attendanceDate) {
        this.attendanceDate = attendanceDate;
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

    public Double getInTimeLat() {
        return inTimeLat;
    }

    public void setInTimeLat(Double inTimeLat) {
        this.inTimeLat = inTimeLat;
    }

    public Double getInTimeLng() {
        return inTimeLng;
    }

    public void setInTimeLng(Double inTimeLng) {
        this.inTimeLng = inTimeLng;
    }

    public String getInTimeLocation() {
        return inTimeLocation;
    }

    public void setInTimeLocation(String inTimeLocation) {
        this.inTimeLocation = inTimeLocation;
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

    public Double getLunchStartTimeLat() {
        return lunchStartTimeLat;
    }

    public void setLunchStartTimeLat(Double lunchStartTimeLat) {
        this.lunchStartTimeLat = lunchStartTimeLat;
    }

    public Double getLunchStartTimeLng() {
        return lunchStartTimeLng;
    }

    public void setLunchStartTimeLng(Double lunchStartTimeLng) {
        this.lunchStartTimeLng = lunchStartTimeLng;
    }

    public String getLunchStartTimeLocation() {
        return lunchStartTimeLocation;
    }

    public void setLunchStartTimeLocation(String lunchStartTimeLocation) {
        this.lunchStartTimeLocation = lunchStartTimeLocation;
    }

    public Double getLunchEndTimeLat() {
        return lunchEndTimeLat;
    }

    public void setLunchEndTimeLat(Double lunchEndTimeLat) {
        this.lunchEndTimeLat = lunchEndTimeLat;
    }

    public Double getLunchEndTimeLng() {
        return lunchEndTimeLng;
    }

    public void setLunchEndTimeLng(Double lunchEndTimeLng) {
        this.lunchEndTimeLng = lunchEndTimeLng;
    }

    public String getLunchEndTimeLocation() {
        return lunchEndTimeLocation;
    }

    public void setLunchEndTimeLocation(String lunchEndTimeLocation) {
        this.lunchEndTimeLocation = lunchEndTimeLocation;
    }

    public Double getOutTimeLat() {
        return outTimeLat;
    }

    public void setOutTimeLat(Double outTimeLat) {
        this.outTimeLat = outTimeLat;
    }

    public Double getOutTimeLng() {
        return outTimeLng;
    }

    public void setOutTimeLng(Double outTimeLng) {
        this.outTimeLng = outTimeLng;
    }

    public String getOutTimeLocation() {
        return outTimeLocation;
    }

    public void setOutTimeLocation(String outTimeLocation) {
        this.outTimeLocation = outTimeLocation;
    }

    public String getInTimeRemarks() {
        return inTimeRemarks;
    }

    public void setInTimeRemarks(String inTimeRemarks) {
        this.inTimeRemarks = inTimeRemarks;
    }

    public String getLunchStartTimeRemarks() {
        return lunchStartTimeRemarks;
    }

    public void setLunchStartTimeRemarks(String lunchStartTimeRemarks) {
        this.lunchStartTimeRemarks = lunchStartTimeRemarks;
    }

    public String getLunchEndTimeRemarks() {
        return lunchEndTimeRemarks;
    }

    public void setLunchEndTimeRemarks(String lunchEndTimeRemarks) {
        this.lunchEndTimeRemarks = lunchEndTimeRemarks;
    }

    public String getOutTimeRemarks() {
        return outTimeRemarks;
    }

    public void setOutTimeRemarks(String outTimeRemarks) {
        this.outTimeRemarks = outTimeRemarks;
    }

    public String getDayStartTime() {
        return dayStartTime;
    }

    public void setDayStartTime(String dayStartTime) {
        this.dayStartTime = dayStartTime;
    }

    public String getDayEndTime() {
        return dayEndTime;
    }

    public void setDayEndTime(String dayEndTime) {
        this.dayEndTime = dayEndTime;
    }

    public String getTotalBreakTime() {
        return totalBreakTime;
    }

    public void setTotalBreakTime(String totalBreakTime) {
        this.totalBreakTime = totalBreakTime;
    }

    public String getTotalWorkingTime() {
        return totalWorkingTime;
    }

    public void setTotalWorkingTime(String totalWorkingTime) {
        this.totalWorkingTime = totalWorkingTime;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

}
