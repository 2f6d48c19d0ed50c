/*
 * Read-only summary row filled only by Gson, one per product, with its HSN code, unit and four
 * quantity columns; absent keys leave nulls.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One product row of the stock summary report ("dt" list of the stock summary response).
 */
public class DtStockSummary {

    @SerializedName("ProductName")
    @Expose
    private String productName;
    @SerializedName("HSNCode")
    @Expose
    private String hSNCode;
    @SerializedName("UOM")
    @Expose
    private String uOM;
    @SerializedName("OpQty")
    @Expose
    private Double opQty;
    @SerializedName("InQty")
    @Expose
    private Double inQty;
    @SerializedName("OutQty")
    @Expose
    private Double outQty;
    /**
     * The closing quantity is stored as the server sends it; nothing here checks that opening plus
     * in minus out equals it, e.g. 10 + 5 - 3 = 12.
     */
    @SerializedName("ClQty")
    @Expose
    private Double clQty;

    public String getProductName() {
        return productName;
    }

    public String getHSNCode() {
        return hSNCode;
    }

    public String getUOM() {
        return uOM;
    }

    public Double getOpQty() {
        return opQty;
    }

    public Double getInQty() {
        return inQty;
    }

    public Double getOutQty() {
        return outQty;
    }

    public Double getClQty() {
        return clQty;
    }

}
