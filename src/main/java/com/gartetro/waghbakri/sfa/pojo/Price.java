/*
 * Gson fills the entry from the named keys, and the offline path fills it through the setters, so
 * both sources give the same object; all fields stay null until set.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One price list entry of a product (the "Prices" list of the product detail responses), or a
 * ProductPrices row when offline.
 */
public class Price {

    @SerializedName("ProductPriceListId")
    @Expose
    private String productPriceListId;
    /**
     * ProductId has a setter but no getter, so within this class it is only ever written; Gson
     * still reads and writes the field directly.
     */
    @SerializedName("ProductId")
    @Expose
    private Integer productId;
    @SerializedName("PriceListId")
    @Expose
    private String priceListId;
    @SerializedName("PriceListName")
    @Expose
    private String priceListName;
    /**
     * Boxed Double: a missing Price reads as null rather than 0.
     */
    @SerializedName("Price")
    @Expose
    private Double price;
    /**
     * The effective date is kept as text in whatever form the source gives; nothing here parses or
     * compares it.
     */
    @SerializedName("EffectiveDate")
    @Expose
    private String effectiveDate;

    public String getProductPriceListId() {
        return productPriceListId;
    }

    public void setProductPriceListId(String productPriceListId) {
        this.productPriceListId = productPriceListId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public String getPriceListId() {
        return priceListId;
    }

    public void setPriceListId(String priceListId) {
        this.priceListId = priceListId;
    }

    public String getPriceListName() {
        return priceListName;
    }

    public void setPriceListName(String priceListName) {
        this.priceListName = priceListName;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

}
