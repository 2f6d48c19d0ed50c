/*
 * Read-only result of Gson parsing: only getters exist, so the header values and the nested
 * ProductPrice list come straight from the JSON keys and stay null when a key is absent.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One price list of a distributor for a retailer: the "DistributorWiseProductPrices" list of the
 * distributor-wise product price response. The header goes to DistributorWiseProductPriceMaster,
 * its product prices to DistributorWiseProductPriceTrans.
 */
public class DistributorWiseProductPrice {

    @SerializedName("DistributorWiseProductPriceId")
    @Expose
    private String distributorWiseProductPriceId;
    @SerializedName("DistributorId")
    @Expose
    private Integer distributorId;
    @SerializedName("DistributorName")
    @Expose
    private String distributorName;
    @SerializedName("RetailerId")
    @Expose
    private Integer retailerId;
    @SerializedName("RetailerName")
    @Expose
    private String retailerName;
    @SerializedName("EffectiveDate")
    @Expose
    private String effectiveDate;
    /**
     * Boolean, not boolean: a missing IsActive leaves null, which is neither true nor false, so an
     * unchecked unboxing throws.
     */
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;
    /**
     * Null when ProductPrices is absent but an empty list when it is []; callers iterating it must
     * tell the two apart.
     */
    @SerializedName("ProductPrices")
    @Expose
    private List<ProductPrice> productPrices;

    public String getDistributorWiseProductPriceId() {
        return distributorWiseProductPriceId;
    }

    public Integer getDistributorId() {
        return distributorId;
    }

    public String getDistributorName() {
        return distributorName;
    }

    public Integer getRetailerId() {
        return retailerId;
    }

    public String getRetailerName() {
        return retailerName;
    }

    /**
     * The date is returned as the server formats it; nothing here parses it.
     */
    public String getEffectiveDate() {
        return effectiveDate;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public List<ProductPrice> getProductPrices() {
        return productPrices;
    }

}
