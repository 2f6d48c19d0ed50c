/*
 * Gson fills six fields from matching keys, and there are only getters, so the values are fixed
 * once parsed. DistributorId and IsActive are boxed and can be null, and the dates stay as the
 * server's text.
 */
package com.gartetro.waghbakri.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "FinancialYear" object of the login response. Its values are copied into the session at
 * sign-in.
 */
public class FinancialYear {

    @SerializedName("FinancialYearId")
    @Expose
    private String financialYearId;
    @SerializedName("FinanceYear")
    @Expose
    private String financeYear;
    @SerializedName("DistributorId")
    @Expose
    private Integer distributorId;
    @SerializedName("StartDate")
    @Expose
    private String startDate;
    @SerializedName("EndDate")
    @Expose
    private String endDate;
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;

    public String getFinancialYearId() {
        return financialYearId;
    }

    public String getFinanceYear() {
        return financeYear;
    }

    public Integer getDistributorId() {
        return distributorId;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    /**
     * The result is a Boolean, so using it directly in an if throws a NullPointerException when
     * IsActive was absent.
     */
    public Boolean getIsActive() {
        return isActive;
    }

}
