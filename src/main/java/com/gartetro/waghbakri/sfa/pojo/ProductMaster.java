/*
 * Holds one product row as read from or written to JSON by Gson: each private field is bound to a
 * JSON key through @SerializedName, and the getters and setters only read and replace those
 * fields, with no checks or conversions. Every field is a reference type, so a key missing from
 * the JSON leaves its field null rather than zero or false. Ids such as ProductGroupId, UnitId and
 * VarietyId sit beside their display names, so one object carries both the id and its label
 * without a second lookup.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductMaster {
    /**
     * The JSON key, not the Java field name, decides the mapping: Gson reads "PID" into pID and
     * writes pID back as "PID". Matching is case-sensitive, so a payload sending "pid" would leave
     * this null. PID is a String while ProductId is an Integer, so the two are held and compared
     * separately.
     */
    @SerializedName("PID")
    @Expose
    private String pID;
    @SerializedName("ProductId")
    @Expose
    private Integer productId;
    @SerializedName("ProductCD")
    @Expose
    private String productCD;
    @SerializedName("ProductName")
    @Expose
    private String productName;
    /**
     * The field is named hSNCODE but binds to the key "HSNCODE". Renaming the field leaves the
     * JSON unchanged, while editing the annotation string breaks the binding.
     */
    @SerializedName("HSNCODE")
    @Expose
    private String hSNCODE;
    /**
     * Held as a Double, so JSON values such as 0.5 or 250 both fit. It stays null when the key is
     * absent, and unboxing it into a double at that point throws NullPointerException.
     */
    @SerializedName("PackSize")
    @Expose
    private Double packSize;
    @SerializedName("ProductTypeId")
    @Expose
    private Integer productTypeId;
    @SerializedName("UnitId")
    @Expose
    private Integer unitId;
    @SerializedName("UnitName")
    @Expose
    private String unitName;
    @SerializedName("ProductGroupId")
    @Expose
    private Integer productGroupId;
    @SerializedName("ProductGroupName")
    @Expose
    private String productGroupName;
    @SerializedName("VarietyId")
    @Expose
    private Integer varietyId;
    @SerializedName("VarietyName")
    @Expose
    private String varietyName;
    @SerializedName("Photo")
    @Expose
    private String photo;
    /**
     * Kept as text, so sorting products on this value compares characters: "10" sorts before "9"
     * unless a caller parses it to a number first.
     */
    @SerializedName("SortOrders")
    @Expose
    private String sortOrders;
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
     * A Boolean rather than a boolean, so it can be true, false or null for an absent key. A check
     * written as if (p.getIsActive()) throws NullPointerException on null, while
     * Boolean.TRUE.equals(p.getIsActive()) treats null as false.
     */
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;
    /**
     * A String rather than a Boolean, so whatever text the JSON holds is stored as is and no value
     * is checked here.
     */
    @SerializedName("DiscountFlag")
    @Expose
    private String discountFlag;

    /**
     * Accessor names such as getPID and getHSNCODE play no part in the JSON mapping, because Gson
     * reads and writes the fields directly.
     */
    public String getPID() {
        return pID;
    }

    public void setPID(String pID) {
        this.pID = pID;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public String getProductCD() {
        return productCD;
    }

    public void setProductCD(String productCD) {
        this.productCD = productCD;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getHSNCODE() {
        return hSNCODE;
    }

    public void setHSNCODE(String hSNCODE) {
        this.hSNCODE = hSNCODE;
    }

    public Double getPackSize() {
        return packSize;
    }

    public void setPackSize(Double packSize) {
        this.packSize = packSize;
    }

    public Integer getProductTypeId() {
        return productTypeId;
    }

    public void setProductTypeId(Integer productTypeId) {
        this.productTypeId = productTypeId;
    }

    public Integer getUnitId() {
        return unitId;
    }

    public void setUnitId(Integer unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public Integer getProductGroupId() {
        return productGroupId;
    }

    public void setProductGroupId(Integer productGroupId) {
        this.productGroupId = productGroupId;
    }

    public String getProductGroupName() {
        return productGroupName;
    }

    public void setProductGroupName(String productGroupName) {
        this.productGroupName = productGroupName;
    }

    public Integer getVarietyId() {
        return varietyId;
    }

    public void setVarietyId(Integer varietyId) {
        this.varietyId = varietyId;
    }

    public String getVarietyName() {
        return varietyName;
    }

    public void setVarietyName(String varietyName) {
        this.varietyName = varietyName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSortOrders() {
        return sortOrders;
    }

    public void setSortOrders(String sortOrders) {
        this.sortOrders = sortOrders;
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

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public String getDiscountFlag() {
        return discountFlag;
    }

    public void setDiscountFlag(String discountFlag) {
        this.discountFlag = discountFlag;
    }
}
