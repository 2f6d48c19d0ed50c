/*
 * Holds one grid row that pairs a product category with two sales figures, read from "CMSales" and
 * "LMSales", and a serial number. All of the numeric fields are boxed and are null when their key
 * is missing.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CLMLGrid {
    @Expose
    @SerializedName("SrNo")
    private Integer SrNo;
    @Expose
    @SerializedName("CMSales")
    private Double CMSales;
    @Expose
    @SerializedName("LMSales")
    private Double LMSales;
    @Expose
    @SerializedName("ProductCategory")
    private String productCategory;

    public Integer getSrNo() {
        return SrNo;
    }

    /**
     * The parameter differs from the field SrNo only in case, so a plain assignment works.
     * Renaming the parameter to SrNo would make it assign to itself and leave the field unchanged.
     */
    public void setSrNo(Integer srNo) {
        SrNo = srNo;
    }

    public Double getCMSales() {
        return CMSales;
    }

    public void setCMSales(Double CMSales) {
        this.CMSales = CMSales;
    }

    public Double getLMSales() {
        return LMSales;
    }

    public void setLMSales(Double LMSales) {
        this.LMSales = LMSales;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }
}
