/*
 * Holds one month's entry under a TravelSummaryCity: the month's name and its travel count, each
 * read from the JSON key named in its annotation.
 */
package com.gartetro.waghbakri.travel_management.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TravelSummaryMonth {

    @SerializedName("MonthName")
    @Expose
    private String monthName;
    /**
     * Null if the key is missing, and unboxing it to int then throws.
     */
    @SerializedName("TotalTravel")
    @Expose
    private Integer totalTravel;

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public Integer getTotalTravel() {
        return totalTravel;
    }

    public void setTotalTravel(Integer totalTravel) {
        this.totalTravel = totalTravel;
    }

}
