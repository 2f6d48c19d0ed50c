/*
 * Holds a month id and name with plain accessors. The Gson annotations map them to MonthId and
 * MonthName when read or written as JSON, and both stay null until set.
 */
package com.gartetro.waghbakri.travel_management.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A month for the month spinners, built in code with ids 1 to 12 in calendar order.
 */
public class Month {

    @SerializedName("MonthId")
    @Expose
    private Integer monthId;
    @SerializedName("MonthName")
    @Expose
    private String monthName;

    public Integer getMonthId() {
        return monthId;
    }

    public void setMonthId(Integer monthId) {
        this.monthId = monthId;
    }

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

}
