/*
 * Holds one Gson-decoded attendance response: a record count, a message object and the
 * DailyAttendance rows read from the DailyAttendance key, all exposed through getter and setter
 * pairs that store and return references as they are.
 */
package com.gartetro.waghbakri.promoter_tracking.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class AttendanceListPojo {

    /**
     * An Integer rather than an int, so a missing count is null, and unboxing it into an int
     * throws NullPointerException.
     */
    @SerializedName("recordsTotal")
    @Expose
    private Integer recordsTotal;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * Left null when the key is missing or null, so callers must check before looping over the
     * rows.
     */
    @SerializedName("DailyAttendance")
    @Expose
    private List<DailyAttendance> dailyAttendance = null;

    public List<DailyAttendance> getDailyAttendance() {
        return dailyAttendance;
    }

    public void setDailyAttendance(List<DailyAttendance> dailyAttendance) {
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
