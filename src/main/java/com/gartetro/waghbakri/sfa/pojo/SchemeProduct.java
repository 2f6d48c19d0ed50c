/*
 * Holds one product as Gson reads it from or writes it to JSON: identifiers, pack and unit
 * details, discount values and eligibility flags, batch and tax lists and a margin, each field
 * bound to a JSON key by @SerializedName. Four fields carry no annotations and hold local state
 * with preset values. Access goes through plain getters and setters that store and return the
 * references given. clone() gives a shallow copy whose lists and margin are shared with the
 * original.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Object.clone throws CloneNotSupportedException unless the class implements Cloneable, so that
 * interface is what lets clone() below copy the object.
 */
public class SchemeProduct implements Serializable, Cloneable {


    /**
     * Ids and amounts are wrapper types, so a key missing from the JSON leaves them null, and
     * unboxing such a value into an int or double throws NullPointerException.
     */
    @SerializedName("ProductId")
    @Expose
    private Integer productId;
    @SerializedName("ProductName")
    @Expose
    private String productName;

    @SerializedName("PID")
    @Expose
    private String pID;

    @SerializedName("ProductTypeId")
    @Expose
    private Integer productTypeId;
    @SerializedName("PackSize")
    @Expose
    private Double packSize;
    @SerializedName("PackUnitId")
    @Expose
    private Integer packUnitId;
    @SerializedName("UnitId")
    @Expose
    private Integer unitId;
    /**
     * Gson builds the object through the implicit no-arg constructor, so when "Group" is absent
     * from the JSON the value stays 0 rather than null.
     */
    @SerializedName("Group")
    @Expose
    private Integer group=0;
    @SerializedName("Discount")
    @Expose
    private Double discount;
    @SerializedName("DiscountAmount")
    @Expose
    private Double discountAmount;
    @SerializedName("DiscountFlag")
    @Expose
    private String discountFlag;
    /**
     * No default is set for either flag, so each reads back as null when its key is missing.
     */
    @SerializedName("IsAdditionalDiscountEligible")
    @Expose
    private Boolean isAdditionalDiscountEligible;
    @SerializedName("IsPartyDiscountEligible")
    @Expose
    private Boolean isPartyDiscountEligible;
    @SerializedName("BatchNo")
    @Expose
    private String batchNo;
    /**
     * SrNo and Qty start with capitals, so the setter parameters srNo and qty do not shadow them
     * and the setters assign without this.
     */
    @SerializedName("SrNo")
    @Expose
    private Integer SrNo;
    @SerializedName("Qty")
    @Expose
    private Double Qty;
    @SerializedName("Logic")
    @Expose
    private String logic;
    /**
     * Preset to an empty list, so a response without the key gives an empty list from getBatches.
     * The key is spelled "Batchs", and Gson matches key names exactly.
     */
    @SerializedName("Batchs")
    @Expose
    private List<Batch> batches=new ArrayList<>();
    @SerializedName("PackUnitName")
    @Expose
    private String packUnitName;
    @SerializedName("UnitName")
    @Expose
    private String unitName;
    @SerializedName("PackTypesID")
    @Expose
    private Integer packTypesID;
    @SerializedName("PackTypesName")
    @Expose
    private String packTypesName;
    /**
     * Taxes starts as an empty list for the same reason.
     */
    @SerializedName("Taxes")
    @Expose
    private List<Tax> taxes=new ArrayList<>();
    /**
     * Margin starts as null, so any reader of getMargin must allow for it being absent.
     */
    @SerializedName("Margin")
    @Expose
    private Margin margin = null;


    @SerializedName("GSTCompositionProductQtyUnitId")
    @Expose
    private Integer mGSTCompositionProductQtyUnitId;

    @SerializedName("IsGSTCompositionProduct")
    @Expose
    private Boolean isGSTCompositionProduct;

    private String gate="";
    private Boolean isSelected=false;
    private Double loadedKG=0.0;
    private Integer loadedPack=0;

    @SerializedName("UpfrontPercentagePerUnit")
    @Expose
    private Double upfrontPercentagePerUnit;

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

    public String getPID() {
        return pID;
    }

    public void setPID(String pID) {
        this.pID = pID;
    }

    public Integer getProductTypeId() {
        return productTypeId;
    }

    public void setProductTypeId(Integer productTypeId) {
        this.productTypeId = productTypeId;
    }

    public Double getPackSize() {
        return packSize;
    }

    public void setPackSize(Double packSize) {
        this.packSize = packSize;
    }

    public Integer getPackUnitId() {
        return packUnitId;
    }

    public void setPackUnitId(Integer packUnitId) {
        this.packUnitId = packUnitId;
    }

    public Integer getUnitId() {
        return unitId;
    }

    public void setUnitId(Integer unitId) {
        this.unitId = unitId;
    }

    public Double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(Double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public Integer getSrNo() {
        return SrNo;
    }

    public void setSrNo(Integer srNo) {
        SrNo = srNo;
    }

    public Double getQty() {
        return Qty;
    }

    public void setQty(Double qty) {
        Qty = qty;
    }

    public String getLogic() {
        return logic;
    }

    public void setLogic(String logic) {
        this.logic = logic;
    }

    /**
     * Returns the live list, so adding or removing batches through it changes this object and any
     * clone that shares the list.
     */
    public List<Batch> getBatches() {
        return batches;
    }

    /**
     * Stores the caller's list as is; passing null replaces the empty default, and later
     * getBatches calls then return null.
     */
    public void setBatches(List<Batch> batches) {
        this.batches = batches;
    }

    public String getPackUnitName() {
        return packUnitName;
    }

    public void setPackUnitName(String packUnitName) {
        this.packUnitName = packUnitName;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public Integer getPackTypesID() {
        return packTypesID;
    }

    public void setPackTypesID(Integer packTypesID) {
        this.packTypesID = packTypesID;
    }

    public String getPackTypesName() {
        return packTypesName;
    }

    public void setPackTypesName(String packTypesName) {
        this.packTypesName = packTypesName;
    }

    public List<Tax> getTaxes() {
        return taxes;
    }

    public void setTaxes(List<Tax> taxes) {
        this.taxes = taxes;
    }

    public Margin getMargin() {
        return margin;
    }

    public void setMargin(Margin margin) {
        this.margin = margin;
    }

    /**
     * Backed by isSelected, which is false by default; setSelected(null) makes this return null.
     */
    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public Double getUpfrontPercentagePerUnit() {
        return upfrontPercentagePerUnit;
    }


    public Integer getGSTCompositionProductQtyUnitId() {
        return mGSTCompositionProductQtyUnitId;
    }

    public void setGSTCompositionProductQtyUnitId(Integer GSTCompositionProductQtyUnitId) {
        mGSTCompositionProductQtyUnitId = GSTCompositionProductQtyUnitId;
    }

    public Boolean getGSTCompositionProduct() {
        return isGSTCompositionProduct;
    }

    public void setGSTCompositionProduct(Boolean GSTCompositionProduct) {
        isGSTCompositionProduct = GSTCompositionProduct;
    }

    public void setUpfrontPercentagePerUnit(Double upfrontPercentagePerUnit) {
        this.upfrontPercentagePerUnit = upfrontPercentagePerUnit;
    }

    public Integer getGroup() {
        return group;
    }

    public void setGroup(Integer group) {
        this.group = group;
    }

    public String getGate() {
        return gate;
    }

    public void setGate(String gate) {
        this.gate = gate;
    }

    public String getDiscountFlag() {
        return discountFlag;
    }

    public void setDiscountFlag(String discountFlag) {
        this.discountFlag = discountFlag;
    }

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

    /**
     * Starts at 0.0 rather than null, so it can be unboxed before any setter runs.
     */
    public Double getLoadedKG() {
        return loadedKG;
    }

    public void setLoadedKG(Double loadedKG) {
        this.loadedKG = loadedKG;
    }

    public Integer getLoadedPack() {
        return loadedPack;
    }

    public void setLoadedPack(Integer loadedPack) {
        this.loadedPack = loadedPack;
    }

    /**
     * Object.clone copies each field value in one step. Strings and number or Boolean wrappers
     * cannot change, so sharing them has no effect, but batches, taxes and margin are the same
     * objects in both copies: adding a Batch to clone().getBatches() also adds it to the original.
     */
    @Override
    public SchemeProduct clone() {
        try {
            // call clone in Object.
            return (SchemeProduct)super.clone();
        } catch(CloneNotSupportedException e) {
            // Reached only if super.clone refuses, which Object.clone does just for classes not
            // implementing Cloneable. After the trace is printed, control falls through to the
            // throw below.
            e.printStackTrace();
        }
        // Placed after the catch so every path either returns a copy or throws; the
        // RuntimeException has no message.
        throw new RuntimeException();
    }
}
