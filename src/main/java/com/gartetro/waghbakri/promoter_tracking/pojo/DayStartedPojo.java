/*
 * Holds one Gson-decoded response made of a record count, a message object and a list of
 * DtDayStarted entries, with getter and setter pairs over each field.
 */
package com.gartetro.waghbakri.promoter_tracking.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class DayStartedPojo {

    @SerializedName("recordsTotal")
    @Expose
    private Integer recordsTotal;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * The DailyAttendance key is the same one AttendanceListPojo reads into DailyAttendance rows;
     * here it becomes DtDayStarted, so the element type depends on which class the JSON is parsed
     * into. It stays null when the key is absent.
     */
    @SerializedName("DailyAttendance")
    @Expose
    private List<DtDayStarted> dailyAttendance = null;

    public List<DtDayStarted> getDailyAttendance() {
        return dailyAttendance;
    }

    public void setDailyAttendance(List<DtDayStarted> dailyAttendance) {
        this.dailyAttendance = dailyAttendance;
    }

    public Integer getRecordsTotal() {
        return recordsTotal;
    }

    public void setRecordsTotal(Integer recordsTotal) {
        this.recordsTotal = recordsTotal;
    }

    public CommonMessage getMessage() {
        return message;
    }

    public void setMessage(CommonMessage message) {
        this.message = message;
    }
}
