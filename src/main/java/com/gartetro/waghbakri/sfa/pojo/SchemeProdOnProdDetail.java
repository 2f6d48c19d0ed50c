/*
 * Holds one product-on-product detail row as Gson maps it from JSON. Each row ties a scheme and
 * slab, referenced both by id and by slab number, to a product with its quantity, unit, logic
 * string and discount flags. SchemeMaster carries these rows in its schemeProdOnProdDetails list.
 * As there, every field is a boxed or reference type, so absent keys leave null and nothing is
 * validated.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SchemeProdOnProdDetail {

    @SerializedName("SchemeProdOnProdQtyDetailId")
    @Expose
    private String schemeProdOnProdQtyDetailId;


    /**
     * schemeId and schemeSlabId are plain strings with no object link to a SchemeMaster or slab.
     * Matching a row to its parent is done by comparing these ids.
     */
    @SerializedName("SchemeId")
    @Expose
    private String schemeId;

    @SerializedName("SchemeSlabId")
    @Expose
    private String schemeSlabId;

    @SerializedName("SlabNo")
    @Expose
    private Integer slabNo;

    @SerializedName("SrNo")
    @Expose
    private Integer srNo;

    /**
     * Qty is a String here, unlike the Double quantities in SchemeMaster. Gson accepts either a
     * JSON number or a string for it, but any arithmetic needs the caller to parse it and to
     * handle null or non-numeric text at that point.
     */
    @SerializedName("Qty")
    @Expose
    private String qty;

    @SerializedName("Unit")
    @Expose
    private String unit;

    @SerializedName("Logic")
    @Expose
    private String logic;

    @SerializedName("SchemeProdOnProdProductDetailId")
    @Expose
    private String schemeProdOnProdProductDetailId;

    @SerializedName("ProductId")
    @Expose
    private Integer productId;

    @SerializedName("ProductDescription")
    @Expose
    private String productDescription;

    /**
     * discountFlag is kept as the raw string sent by the server and is not interpreted here.
     */
    @SerializedName("DiscountFlag")
    @Expose
    private String discountFlag;

    /**
     * These two eligibility values are Boolean objects. Their accessors below drop the "is"
     * prefix, but Gson binds by field, so the keys stay IsAdditionalDiscountEligible and
     * IsPartyDiscountEligible.
     */
    @SerializedName("IsAdditionalDiscountEligible")
    @Expose
    private Boolean isAdditionalDiscountEligible;

    @SerializedName("IsPartyDiscountEligible")
    @Expose
    private Boolean isPartyDiscountEligible;

    public String getSchemeProdOnProdQtyDetailId() {
        return schemeProdOnProdQtyDetailId;
    }

    public void setSchemeProdOnProdQtyDetailId(String schemeProdOnProdQtyDetailId) {
        this.schemeProdOnProdQtyDetailId = schemeProdOnProdQtyDetailId;
    }

    public String getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }

    public String getSchemeSlabId() {
        return schemeSlabId;
    }

    public void setSchemeSlabId(String schemeSlabId) {
        this.schemeSlabId = schemeSlabId;
    }

    public Integer getSlabNo() {
        return slabNo;
    }

    public void setSlabNo(Integer slabNo) {
        this.slabNo = slabNo;
    }

    public Integer getSrNo() {
        return srNo;
    }

    public void setSrNo(Integer srNo) {
        this.srNo = srNo;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getLogic() {
        return logic;
    }

    public void setLogic(String logic) {
        this.logic = logic;
    }

    public String getSchemeProdOnProdProductDetailId() {
        return schemeProdOnProdProductDetailId;
    }

    public void setSchemeProdOnProdProductDetailId(String schemeProdOnProdProductDetailId) {
        this.schemeProdOnProdProductDetailId = schemeProdOnProdProductDetailId;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public String getDiscountFlag() {
        return discountFlag;
    }

    public void setDiscountFlag(String discountFlag) {
        this.discountFlag = discountFlag;
    }

    /**
     * May return null when the key was absent. Use Boolean.TRUE.equals on the result to test it
     * without an unboxing exception, and do the same with getPartyDiscountEligible.
     */
    public Boolean getAdditionalDiscountEligible() {
        return isAdditionalDiscountEligible;
    }

    public void setAdditionalDiscountEligible(Boolean additionalDiscountEligible) {
        isAdditionalDiscountEligible = additionalDiscountEligible;
    }

    public Boolean getPartyDiscountEligible() {
        return isPartyDiscountEligible;
    }

    public void setPartyDiscountEligible(Boolean partyDiscountEligible) {
        isPartyDiscountEligible = partyDiscountEligible;
    }
}
