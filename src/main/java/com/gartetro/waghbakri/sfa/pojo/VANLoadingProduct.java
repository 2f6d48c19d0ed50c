/*
 * Models one product line of a VAN loading as exchanged with the server through Gson, plus two
 * unannotated numeric fields, loadedKG and loadedPack. Server values such as Qty, PackSize and
 * BatchQty come in through their @SerializedName keys. The two local fields start at zero rather
 * than null. Each getter and setter only reads or assigns its field, so no quantity is derived
 * here.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VANLoadingProduct {

    @SerializedName("VANLoadingDetailId")
    @Expose
    private String vANLoadingDetailId;
    @SerializedName("ProductId")
    @Expose
    private Integer productId;
    @SerializedName("ProductName")
    @Expose
    private String productName;
    @SerializedName("BatchNo")
    @Expose
    private String batchNo;
    /**
     * A boxed Double that may be fractional, and null when the JSON omits Qty.
     */
    @SerializedName("Qty")
    @Expose
    private Double qty;
    @SerializedName("UnitId")
    @Expose
    private Integer unitId;
    @SerializedName("UnitName")
    @Expose
    private String unitName;
    @SerializedName("PackSizeID")
    @Expose
    private Integer packSizeID;
    @SerializedName("PackSizeName")
    @Expose
    private String packSizeName;
    /**
     * Starts at 0.0 and keeps that value when the JSON has no PackSize key, so dividing by it
     * gives Infinity or NaN instead of throwing; for example, 12.0 / 0.0 yields Infinity.
     */
    @SerializedName("PackSize")
    @Expose
    private Double packSize = 0.0;
    @SerializedName("PackUnitId")
    @Expose
    private Integer packUnitId;
    @SerializedName("PackTypesID")
    @Expose
    private Integer packTypesID;
    /**
     * Defaults to an empty string, so a missing PackTypesName still yields non-null text for
     * string operations.
     */
    @SerializedName("PackTypesName")
    @Expose
    private String packTypesName = "";
    @SerializedName("Last3MonthSales")
    @Expose
    private Double last3MonthSales;
    @SerializedName("BatchUnitId")
    @Expose
    private Integer batchUnitId;
    @SerializedName("ProductTypeId")
    @Expose
    private Integer productTypeId;


    /**
     * Unannotated, like loadedPack, so whether Gson handles it depends on
     * excludeFieldsWithoutExposeAnnotation; with that filter off, it is read and written under the
     * name loadedKG.
     */
    private Double loadedKG = 0.0;
    /**
     * Holds a whole-pack count as an Integer starting at 0; it is not kept in step with loadedKG,
     * so setting one leaves the other unchanged.
     */
    private Integer loadedPack = 0;
    /**
     * Holds the server's BatchQty apart from qty, and neither value is checked against the other
     * here.
     */
    @SerializedName("BatchQty")
    @Expose
    private Double batchQty;

    /**
     * The explicit no-arg constructor lets Gson create instances through it, so the field defaults
     * above (0.0, an empty string and 0) apply to every decoded object.
     */
    public VANLoadingProduct() {
    }


    public String getVANLoadingDetailId() {
        return vANLoadingDetailId;
    }

    public void setVANLoadingDetailId(String vANLoadingDetailId) {
        this.vANLoadingDetailId = vANLoadingDetailId;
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

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public Double getQty() {
        return qty;
    }

    public void setQty(Double qty) {
        this.qty = qty;
    }

    public Integer getUnitId() {
        return unitId;
    }

    public void setUnitId(Integer unitId) {
        this.unitId = unitId;
    }

    public Object getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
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

    public Double getLast3MonthSales() {
        return last3MonthSales;
    }

    public void setLast3MonthSales(Double last3MonthSales) {
        this.last3MonthSales = last3MonthSales;
    }

    public Integer getBatchUnitId() {
        return batchUnitId;
    }

    public void setBatchUnitId(Integer batchUnitId) {
        this.batchUnitId = batchUnitId;
    }


    public Integer getProductTypeId() {
        return productTypeId;
    }

    public void setProductTypeId(Integer productTypeId) {
        this.productTypeId = productTypeId;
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


    public Double getBatchQty() {
        return batchQty;
    }

    public void setBatchQty(Double batchQty) {
        this.batchQty = batchQty;
    }
}
