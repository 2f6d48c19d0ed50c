/*
 * Holds one retailer monthly sales entry (id, name and active flag) read by Gson from a JSON
 * object; RetailerSalesCategoryListPojo carries a list of these under the "RetailerMonthlySale"
 * key.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RetailerMonthlySale implements Serializable {

    /**
     * Gson reads this with an int parser, so a value such as 3000000000, outside the int range,
     * fails the whole parse with JsonSyntaxException, while a missing key leaves null.
     */
    @SerializedName("RetailerMonthlySalesID")
    @Expose
    private Integer retailerMonthlySalesID;
    @SerializedName("RetailerMonthlySalesName")
    @Expose
    private String retailerMonthlySalesName;
    /**
     * Gson's Boolean adapter also takes a quoted string through Boolean.parseBoolean, so "true"
     * gives true and any other text gives false.
     */
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;

    public Integer getRetailerMonthlySalesID() {
        return retailerMonthlySalesID;
    }

    public void setRetailerMonthlySalesID(Integer retailerMonthlySalesID) {
        this.retailerMonthlySalesID = retailerMonthlySalesID;
    }

    public String getRetailerMonthlySalesName() {
        return retailerMonthlySalesName;
    }

    public void setRetailerMonthlySalesName(String retailerMonthlySalesName) {
        this.retailerMonthlySalesName = retailerMonthlySalesName;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

}
