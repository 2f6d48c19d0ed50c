/*
 * Carries one product's sales target and actual sales for an agency, each in kilograms and in
 * packets, mapped from JSON by Gson. It does no arithmetic between target and actual.
 */
package com.gartetro.waghbakri.promoter_tracking.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PromoterSalesTarget {

    @SerializedName("AgencyId")
    @Expose
    private Integer agencyId;
    @SerializedName("ProductId")
    @Expose
    private Integer productId;
    @SerializedName("ProductName")
    @Expose
    private String productName;
    /**
     * Kilogram figures are Double and packet figures are Integer. A JSON value of 12 in a kilogram
     * field reads as 12.0, while a packet value such as 12.5, or one beyond the int range, makes
     * deserialization fail.
     */
    @SerializedName("SalesTargetInKGS")
    @Expose
    private Double salesTargetInKGS;
    /**
     * The capitalised field name does not affect the JSON, which is bound through the annotation
     * key. The setter can assign it without "this." because the parameter name differs in case.
     */
    @SerializedName("SalesTargetInPKTS")
    @Expose
    private Integer SalesTargetInPKTS;
    @SerializedName("ActualSalesInKGS")
    @Expose
    private Double actualSalesInKGS;
    @SerializedName("ActualSalesInPKTS")
    @Expose
    private Integer actualSalesInPKTS;

    public Integer getAgencyId() {
        return agencyId;
    }

    public void setAgencyId(Integer agencyId) {
        this.agencyId = agencyId;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Double getSalesTargetInKGS() {
        return salesTargetInKGS;
    }

    public void setSalesTargetInKGS(Double salesTargetInKGS) {
        this.salesTargetInKGS = salesTargetInKGS;
    }

    public Integer getSalesTargetInPKTS() {
        return SalesTargetInPKTS;
    }

    public void setSalesTargetInPKTS(Integer salesTargetInPKTS) {
        SalesTargetInPKTS = salesTargetInPKTS;
    }

    public Double getActualSalesInKGS() {
        return actualSalesInKGS;
    }

    public void setActualSalesInKGS(Double actualSalesInKGS) {
        this.actualSalesInKGS = actualSalesInKGS;
    }

    public Integer getActualSalesInPKTS() {
        return actualSalesInPKTS;
    }

    public void setActualSalesInPKTS(Integer actualSalesInPKTS) {
        this.actualSalesInPKTS = actualSalesInPKTS;
    }

}
