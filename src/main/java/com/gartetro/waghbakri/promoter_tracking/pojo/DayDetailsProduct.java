/*
 * Carries one product entry decoded by Gson from the keys named in each @SerializedName, plus two
 * counters, loadedKG and loadedPack, that carry no annotation and start at zero. Getters and
 * setters only read or write the fields. The class is Serializable, so an entry, counters
 * included, can be passed on through Java serialization.
 */
package com.gartetro.waghbakri.promoter_tracking.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DayDetailsProduct implements Serializable {

    @SerializedName("ProductID")
    @Expose
    private Integer productID;
    /**
     * Sales is a nullable Double; a missing value stays null, and unboxing it for arithmetic
     * throws NullPointerException.
     */
    @SerializedName("Sales")
    @Expose
    private Double sales;
    @SerializedName("ProductType")
    @Expose
    private Integer productType;
    /**
     * Each product-unit, pack-size, pack-unit and pack-type attribute comes as an Integer ID
     * paired with a String name; nothing here checks that an ID and its name agree.
     */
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
    /**
     * PackSize holds the numeric size as a nullable Double, kept apart from the PackSizeName text.
     */
    @SerializedName("PackSize")
    @Expose
    private Double packSize;
    @SerializedName("PackUnitId")
    @Expose
    private Integer packUnitId;
    @SerializedName("PackUnitName")
    @Expose
    private String packUnitName;
    @SerializedName("PackTypesID")
    @Expose
    private Integer packTypesID;
    @SerializedName("PackTypesName")
    @Expose
    private String packTypesName;
    /**
     * Fields such as pID, fGPSIZE and hSNCode start with a lower-case letter in Java while their
     * keys PID, FG_PSIZE and HSNCode keep the server's spelling; the accessors use the upper-case
     * form, for example getPID and getHSNCode.
     */
    @SerializedName("PID")
    @Expose
    private Integer pID;
    @SerializedName("ProductGroupName")
    @Expose
    private String productGroupName;
    @SerializedName("VarietyName")
    @Expose
    private String varietyName;
    @SerializedName("FG_PSIZE")
    @Expose
    private String fGPSIZE;
    @SerializedName("UnitName")
    @Expose
    private String unitName;
    @SerializedName("ProductCD")
    @Expose
    private String productCD;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("HSNCode")
    @Expose
    private String hSNCode;
    @SerializedName("Photo")
    @Expose
    private String photo;

    private Double loadedKG=0.0;
    /**
     * Treated the same way as loadedKG; it starts at 0 packs until the setter changes it.
     */
    private Integer loadedPack=0;

    public Integer getProductID() {
        return productID;
    }

    public void setProductID(Integer productID) {
        this.productID = productID;
    }

    public Double getSales() {
        return sales;
    }

    public void setSales(Double sales) {
        this.sales = sales;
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

    public Integer getPID() {
        return pID;
    }

    public void setPID(Integer pID) {
        this.pID = pID;
    }

    public String getProductGroupName() {
        return productGroupName;
    }

    public void setProductGroupName(String productGroupName) {
        this.productGroupName = productGroupName;
    }

    public String getVarietyName() {
        return varietyName;
    }

    public void setVarietyName(String varietyName) {
        this.varietyName = varietyName;
    }

    public String getFGPSIZE() {
        return fGPSIZE;
    }

    public void setFGPSIZE(String fGPSIZE) {
        this.fGPSIZE = fGPSIZE;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getProductCD() {
        return productCD;
    }

    public void setProductCD(String productCD) {
        this.productCD = productCD;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHSNCode() {
        return hSNCode;
    }

    public void setHSNCode(String hSNCode) {
        this.hSNCode = hSNCode;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public Double getLoadedKG() {
        return loadedKG;
    }

    /**
     * Accepts any Double, null included, so after a null is set, a later unboxing of getLoadedKG
     * throws NullPointerException instead of reading zero.
     */
    public void setLoadedKG(Double loadedKG) {
        this.loadedKG = loadedKG;
    }

    public Integer getLoadedPack() {
        return loadedPack;
    }

    /**
     * Likewise stores null as given, replacing the 0 default.
     */
    public void setLoadedPack(Integer loadedPack) {
        this.loadedPack = loadedPack;
    }

}
