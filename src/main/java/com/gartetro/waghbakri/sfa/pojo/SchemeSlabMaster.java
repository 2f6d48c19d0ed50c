/*
 * Gson mapping for one slab row of a scheme, carrying three pairs of lower and upper bounds
 * (quantity, threshold and kg) beside the Rs and Discount values and an AllowSchemeUpTo limit.
 * Values are stored and returned exactly as received. Nothing checks that a lower bound is below
 * its upper bound, or that either bound is set.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SchemeSlabMaster {
    @SerializedName("SchemeSlabDetailsId")
    @Expose
    private String schemeSlabDetailsId;
    @SerializedName("SchemeId")
    @Expose
    private String schemeId;
    /**
     * srNo is numeric while the two ids above are strings, so ids compare as text: "10" sorts
     * before "9".
     */
    @SerializedName("SrNo")
    @Expose
    private Integer srNo;
    /**
     * Each bound is a nullable Double; a range missing from the JSON reads back as null, and
     * unboxing it for a comparison throws NullPointerException.
     */
    @SerializedName("FromQty")
    @Expose
    private Double fromQty;
    @SerializedName("ToQty")
    @Expose
    private Double toQty;
    /**
     * Rs and Discount are separate fields; neither is derived from the other here.
     */
    @SerializedName("Rs")
    @Expose
    private Double rs;
    @SerializedName("ItemDescription")
    @Expose
    private String itemDescription;
    @SerializedName("ThresholdFrom")
    @Expose
    private Double thresholdFrom;
    @SerializedName("ThresholdTo")
    @Expose
    private Double thresholdTo;
    @SerializedName("Discount")
    @Expose
    private Double discount;
    @SerializedName("FromKg")
    @Expose
    private Double fromKg;
    @SerializedName("ToKg")
    @Expose
    private Double toKg;
    /**
     * Unlike the bounds this is an Integer, so Gson rejects a fractional value such as 2.5 with a
     * JsonSyntaxException instead of storing it.
     */
    @SerializedName("AllowSchemeUpTo")
    @Expose
    private Integer allowSchemeUpTo;

    public String getSchemeSlabDetailsId() {
        return schemeSlabDetailsId;
    }

    public void setSchemeSlabDetailsId(String schemeSlabDetailsId) {
        this.schemeSlabDetailsId = schemeSlabDetailsId;
    }

    public String getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }

    public Integer getSrNo() {
        return srNo;
    }

    public void setSrNo(Integer srNo) {
        this.srNo = srNo;
    }

    public Double getFromQty() {
        return fromQty;
    }

    public void setFromQty(Double fromQty) {
        this.fromQty = fromQty;
    }

    public Double getToQty() {
        return toQty;
    }

    public void setToQty(Double toQty) {
        this.toQty = toQty;
    }

    public Double getRs() {
        return rs;
    }

    public void setRs(Double rs) {
        this.rs = rs;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public Double getThresholdFrom() {
        return thresholdFrom;
    }

    public void setThresholdFrom(Double thresholdFrom) {
        this.thresholdFrom = thresholdFrom;
    }

    public Double getThresholdTo() {
        return thresholdTo;
    }

    public void setThresholdTo(Double thresholdTo) {
        this.thresholdTo = thresholdTo;
    }

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public Double getFromKg() {
        return fromKg;
    }

    public void setFromKg(Double fromKg) {
        this.fromKg = fromKg;
    }

    public Double getToKg() {
        return toKg;
    }

    public void setToKg(Double toKg) {
        this.toKg = toKg;
    }

    public Integer getAllowSchemeUpTo() {
        return allowSchemeUpTo;
    }

    public void setAllowSchemeUpTo(Integer allowSchemeUpTo) {
        this.allowSchemeUpTo = allowSchemeUpTo;
    }
}
