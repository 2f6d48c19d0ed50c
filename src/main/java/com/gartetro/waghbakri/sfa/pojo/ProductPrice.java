/*
 * Carries one price row bound to JSON keys by Gson: an id, the product it belongs to, two Double
 * prices and an effective date. It implements Serializable, and because its fields are only
 * String, Integer and Double, an instance can pass through Java serialization whole.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductPrice implements Serializable {
    @SerializedName("DistributorWiseProductPriceId")
    @Expose
    private String distributorWiseProductPriceId;
    @SerializedName("ProductId")
    @Expose
    private Integer productId;
    @SerializedName("ProductName")
    @Expose
    private String productName;
    /**
     * The two prices are independent Doubles with no rule linking them here. Either one may be
     * null when its key is absent.
     */
    @SerializedName("KGPrice")
    @Expose
    private Double kGPrice;
    @SerializedName("PKTSPrice")
    @Expose
    private Double pKTSPrice;
    /**
     * Left as raw text because Gson does no date parsing here. Any format the JSON sends is stored
     * unchanged, so comparing dates needs parsing first.
     */
    @SerializedName("EffectiveDate")
    @Expose
    private String effectiveDate;

    public String getDistributorWiseProductPriceId() {
        return distributorWiseProductPriceId;
    }

    public void setDistributorWiseProductPriceId(String distributorWiseProductPriceId) {
        this.distributorWiseProductPriceId = distributorWiseProductPriceId;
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

    public Double getKGPrice() {
        return kGPrice;
    }

    public void setKGPrice(Double kGPrice) {
        this.kGPrice = kGPrice;
    }

    public Double getPKTSPrice() {
        return pKTSPrice;
    }

    public void setPKTSPrice(Double pKTSPrice) {
        this.pKTSPrice = pKTSPrice;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }
}
