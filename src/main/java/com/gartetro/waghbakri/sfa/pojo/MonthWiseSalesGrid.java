/*
 * Holds one month-wise sales summary read from JSON: the names of the last and current months,
 * sales totals and daily averages, and a set of counts. Every numeric value, counts included, is a
 * Double, and the class computes nothing, so averages arrive ready-made rather than being derived
 * from the totals here. Each method only returns or replaces one field.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MonthWiseSalesGrid {
    /**
     * Month names are kept as plain strings exactly as sent; nothing here parses or orders them.
     */
    @Expose
    @SerializedName("LastMonthName")
    private String lastMonthName;
    @Expose
    @SerializedName("CurrentMonthName")
    private String currentMonthName;
    @Expose
    @SerializedName("SalesOfCurrentMonth")
    private Double salesOfCurrentMonth;
    /**
     * A bill count is held as a Double, so a JSON value of 25 reads back as 25.0; after a null
     * check, use intValue() or a format without decimals to show it as a whole number.
     */
    @Expose
    @SerializedName("TotalNoOfBills")
    private Double totalNoOfBills;
    @Expose
    @SerializedName("TotalSales")
    private Double totalSales;
    /**
     * Taken from the JSON as is, not worked out from totalSales; if TotalSales is 3000 and
     * AverageSalesDay is 100, both come back unchanged with no check that they agree.
     */
    @Expose
    @SerializedName("AverageSalesDay")
    private Double averageSalesDay;
    @Expose
    @SerializedName("AverageBillsDay")
    private Double averageBillsDay;
    /**
     * Each count key maps to a Double that stays null when the key is absent, so summing these
     * counts needs null checks to avoid NullPointerException on unboxing.
     */
    @Expose
    @SerializedName("BeatCount")
    private Double beatCount;
    @Expose
    @SerializedName("SICount")
    private Double sICount;
    @Expose
    @SerializedName("PICount")
    private Double pICount;
    @Expose
    @SerializedName("VANCount")
    private Double vANCount;
    @Expose
    @SerializedName("BeatPlanningCount")
    private Double beatPlanningCount;
    @Expose
    @SerializedName("ReceiptCount")
    private Double receiptCount;
    @Expose
    @SerializedName("NumberRangeCount")
    private Double numberRangeCount;

    public Double getTotalSales() {
        return totalSales;
    }

    public void setTotalSales(Double totalSales) {
        this.totalSales = totalSales;
    }

    public Double getSalesOfCurrentMonth() {
        return salesOfCurrentMonth;
    }

    public void setSalesOfCurrentMonth(Double salesOfCurrentMonth) {
        this.salesOfCurrentMonth = salesOfCurrentMonth;
    }

    public Double getTotalNoOfBills() {
        return totalNoOfBills;
    }

    public void setTotalNoOfBills(Double totalNoOfBills) {
        this.totalNoOfBills = totalNoOfBills;
    }

    public Double getAverageSalesDay() {
        return averageSalesDay;
    }

    public void setAverageSalesDay(Double averageSalesDay) {
        this.averageSalesDay = averageSalesDay;
    }

    public Double getAverageBillsDay() {
        return averageBillsDay;
    }

    public void setAverageBillsDay(Double averageBillsDay) {
        this.averageBillsDay = averageBillsDay;
    }

    /**
     * The accessors keep the upper-case SI of the key while the field is sICount; only the
     * annotation string matters to Gson.
     */
    public Double getSICount() {
        return sICount;
    }

    public void setSICount(Double sICount) {
        this.sICount = sICount;
    }

    public Double getPICount() {
        return pICount;
    }

    public void setPICount(Double pICount) {
        this.pICount = pICount;
    }

    public Double getVANCount() {
        return vANCount;
    }

    public void setVANCount(Double vANCount) {
        this.vANCount = vANCount;
    }

    public Double getBeatCount() {
        return beatCount;
    }

    public void setBeatCount(Double beatCount) {
        this.beatCount = beatCount;
    }

    public Double getBeatPlanningCount() {
        return beatPlanningCount;
    }

    public void setBeatPlanningCount(Double beatPlanningCount) {
        this.beatPlanningCount = beatPlanningCount;
    }

    public Double getReceiptCount() {
        return receiptCount;
    }

    public void setReceiptCount(Double receiptCount) {
        this.receiptCount = receiptCount;
    }

    public Double getNumberRangeCount() {
        return numberRangeCount;
    }

    public void setNumberRangeCount(Double numberRangeCount) {
        this.numberRangeCount = numberRangeCount;
    }

    public String getLastMonthName() {
        return lastMonthName;
    }

    public void setLastMonthName(String lastMonthName) {
        this.lastMonthName = lastMonthName;
    }

    public String getCurrentMonthName() {
        return currentMonthName;
    }

    public void setCurrentMonthName(String currentMonthName) {
        this.currentMonthName = currentMonthName;
    }
}
