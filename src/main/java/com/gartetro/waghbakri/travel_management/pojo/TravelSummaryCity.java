/*
 * Carries one city's block of a travel summary: its name, a list of TravelSummaryMonth entries and
 * a grand total, each bound to a JSON key by Gson annotations.
 */
package com.gartetro.waghbakri.travel_management.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TravelSummaryCity {

    @SerializedName("CityName")
    @Expose
    private String cityName;
    @SerializedName("Months")
    @Expose
    private List<TravelSummaryMonth> months = null;
    /**
     * Taken as sent in the JSON. Nothing here sums the months' TotalTravel values into it, so the
     * two can disagree.
     */
    @SerializedName("GrandTotal")
    @Expose
    private Double grandTotal;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public List<TravelSummaryMonth> getMonths() {
        return months;
    }

    public void setMonths(List<TravelSummaryMonth> months) {
        this.months = months;
    }

    public Double getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(Double grandTotal) {
        this.grandTotal = grandTotal;
    }

}
