/*
 * Describes one catalogue product read from JSON by Gson, plus three client-side fields (loadedKG,
 * loadedPack, isAdded) that have no JSON key and start at zero or false. Because the class is
 * Serializable, Java serialization writes a whole instance, including those client-side values.
 * clone returns a field-for-field copy whose setters leave the source untouched. Getters and
 * setters only store and return values; no method computes weights or checks ranges.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Product implements Serializable, Cloneable {

    @SerializedName("ProductId")
    @Expose
    private Integer productId;    // Unique Integer Id of Product
    @SerializedName("GroupId")
    @Expose
    private Integer groupId;    // Integer Id of Group
    @SerializedName("VarietyId")
    @Expose
    private Integer varietyId;    // Integer Id of Variety
    @SerializedName("PackUnitId")
    @Expose
    private Integer packUnitId; // Integer Id Pack Unit e.g Bag,Box
    @SerializedName("PackUnitName")
    @Expose
    private String packUnitName;
    @SerializedName("PackTypesID")
    @Expose
    private Integer packTypesID;
    @SerializedName("PackTypesName")
    @Expose
    private String packTypesName;
    @SerializedName("ProductType")
    @Expose
    private Integer productType;
    @SerializedName("ProductUnitId")
    @Expose
    private Integer productUnitId;
    @SerializedName("ProductUnitName")
    @Expose
    private String productUnitName;
    @SerializedName("PackSizeID")
    @Expose
    private Integer packSizeID;
    @SerializedName("PackSizeName")
    @Expose
    private String packSizeName;
    @SerializedName("PackSize")
    @Expose
    private Double packSize;  // Double Value Of Product per Unit

    @SerializedName("PID")
    @Expose
    private String pID;  // Display Product Code
    @SerializedName("FG_PRODUCT_GROUP")
    @Expose
    private String fGPRODUCTGROUP;  // Display Product Group Name
    @SerializedName("FG_VARIETY")
    @Expose
    private String fGVARIETY;
    @SerializedName("FG_PSIZE")
    @Expose
    private String fGPSIZE;
    @SerializedName("FG_PUNIT")
    @Expose
    private String fGPUNIT;
    @SerializedName("PRODUCTCD")
    @Expose
    private String pRODUCTCD;
    @SerializedName("PRODUCT_DESCRIPTION")
    @Expose
    private String pRODUCTDESCRIPTION; //Final Display as Product Name

    private Double loadedKG = 0.0;
    private Integer loadedPack = 0;
    /**
     * This is reached through getAdded and setAdded, not isAdded, because the field is a boxed
     * Boolean.
     */
    private Boolean isAdded = false;

    @SerializedName("HSNCODE")
    @Expose
    private String hSNCODE; // HSN Code of Product

    @SerializedName("IsActive")
    @Expose
    private Boolean isActive; // Active Status of Products

    @SerializedName("Photo")
    @Expose
    private String photo; // Photograph Path of Product

    @SerializedName("UnitId")
    @Expose
    private Integer unitId;

    @SerializedName("SortOrder")
    @Expose
    private Integer sortOrder;  // Sort Order of Product

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public String getPID() {
        return pID;
    }

    public void setPID(String pID) {
        this.pID = pID;
    }

    public Integer getVarietyId() {
        return varietyId;
    }

    public void setVarietyId(Integer varietyId) {
        this.varietyId = varietyId;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public String getFGPRODUCTGROUP() {
        return fGPRODUCTGROUP;
    }

    public void setFGPRODUCTGROUP(String fGPRODUCTGROUP) {
        this.fGPRODUCTGROUP = fGPRODUCTGROUP;
    }

    public String getFGVARIETY() {
        return fGVARIETY;
    }

    public void setFGVARIETY(String fGVARIETY) {
        this.fGVARIETY = fGVARIETY;
    }

    public String getFGPSIZE() {
        return fGPSIZE;
    }

    public void setFGPSIZE(String fGPSIZE) {
        this.fGPSIZE = fGPSIZE;
    }

    public String getFGPUNIT() {
        return fGPUNIT;
    }

    public void setFGPUNIT(String fGPUNIT) {
        this.fGPUNIT = fGPUNIT;
    }

    public String getPRODUCTCD() {
        return pRODUCTCD;
    }

    public void setPRODUCTCD(String pRODUCTCD) {
        this.pRODUCTCD = pRODUCTCD;
    }

    public String getPRODUCTDESCRIPTION() {
        return pRODUCTDESCRIPTION;
    }

    public void setPRODUCTDESCRIPTION(String pRODUCTDESCRIPTION) {
        this.pRODUCTDESCRIPTION = pRODUCTDESCRIPTION;
    }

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

    public Boolean getAdded() {
        return isAdded;
    }

    public void setAdded(Boolean added) {
        isAdded = added;
    }

    public String getHSNCODE() {
        return hSNCODE;
    }

    public void setHSNCODE(String hSNCODE) {
        this.hSNCODE = hSNCODE;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public Integer getUnitId() {
        return unitId;
    }

    public void setUnitId(Integer unitId) {
        this.unitId = unitId;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public Integer getProductType() {
        return productType;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }

    public Integer getProductUnitId() {
        return productUnitId;
    }

    public void setProductUnitId(Integer productUnitId) {
        this.productUnitId = productUnitId;
    }

    public String getProductUnitName() {
        return productUnitName;
    }

    public void setProductUnitName(String productUnitName) {
        this.productUnitName = productUnitName;
    }

    public Integer getPackSizeID() {
        return packSizeID;
    }

    public void setPackSizeID(Integer packSizeID) {
        this.packSizeID = packSizeID;
    }

    public String getPackSizeName() {
        return packSizeName;
    }

    public void setPackSizeName(String packSizeName) {
        this.packSizeName = packSizeName;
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

    public String getPackUnitName() {
        return packUnitName;
    }

    public void setPackUnitName(String packUnitName) {
        this.packUnitName = packUnitName;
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


    /**
     * Object.clone copies every field by reference. Each field is an immutable Integer, Double,
     * Boolean or String, so setters called on the copy only replace the copy's own references and
     * leave this product unchanged. The override narrows the return type to Product, so callers
     * need no cast.
     */
    @Override
    public Product clone() {
        try {
            // This cannot throw, because the class implements Cloneable; the catch is there only
            // because CloneNotSupportedException is a checked exception, and it rethrows unchecked
            // so clone declares no throws clause.
            return (Product) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            throw new RuntimeException();
        }
    }
}
