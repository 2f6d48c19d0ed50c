/*
 * Describes one product row for van loading. Gson maps it to JSON, and it is marked Serializable
 * so Java object streams can write it. Most fields carry @SerializedName and @Expose and mirror
 * JSON keys. A block of fields in the middle has neither annotation; these start at zero or false
 * and hold values the app sets itself. Getters and setters only read or replace fields, and those
 * for Boolean fields drop the "is" prefix.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Van Product POJO Class
 */
public class VanProductDetail implements Serializable{
    @SerializedName("ProductId")
    @Expose
    private Integer productId;
    @SerializedName("PID")
    @Expose
    private String pID;
    @SerializedName("ProductType")
    @Expose
    private Integer productType;
    @SerializedName("ProductDescription")
    @Expose
    private String productDescription;
    @SerializedName("ProductUnitName")
    @Expose
    private String productUnitName;
    @SerializedName("ProductUnitId")
    @Expose
    private Integer productUnitId;
    @SerializedName("BatchNo")
    @Expose
    private String batchNo;
    /**
     * ExpiryDate and ManufactureDate are kept as raw strings, and this class never parses or
     * compares dates.
     */
    @SerializedName("ExpiryDate")
    @Expose
    private String expiryDate;
    /**
     * MRP, Rate, BatchMRP and InvoiceRate are separate boxed Doubles. None is derived from another
     * here, so each must be set and read on its own.
     */
    @SerializedName("MRP")
    @Expose
    private Double mRP;
    @SerializedName("Rate")
    @Expose
    private Double rate;
    /**
     * BatchQty, PackSize and Last3MonthSales stay null when their keys are missing, so check for
     * null before using them in arithmetic.
     */
    @SerializedName("BatchQty")
    @Expose
    private Double batchQty;
    @SerializedName("PackSize")
    @Expose
    private Double packSize;
    @SerializedName("PackUnitId")
    @Expose
    private Integer packUnitId;
    @SerializedName("PackUnitName")
    @Expose
    private String packUnitName;
    @SerializedName("Last3MonthSales")
    @Expose
    private Double last3MonthSales;
    /**
     * From here down to QTY the fields have no Gson annotations. Under
     * excludeFieldsWithoutExposeAnnotation they are never read or written; a default Gson would
     * key them by their field names. Their initializers run in the implicit no-arg constructor, so
     * a new instance, whether built directly or by Gson, starts with 0 or false instead of null.
     */
    private Double loadedKG=0d;
    private Integer loadedPack=0;
    private Double stock = 0d;
    private Boolean isSchemeApplied = false;
    private Boolean isAdded = false;
    private Boolean isInvalidStock = false;
    private Boolean isValidBatchQty = false;
    /**
     * QTY is a Double and loadedPack is an Integer. Setting either one does not change the other,
     * stock or loadedKG.
     */
    private Double QTY = 0d;

    @SerializedName("PackSizeID")
    @Expose
    private Integer packSizeID;
    @SerializedName("PackSizeName")
    @Expose
    private String packSizeName;
    @SerializedName("PackTypesID")
    @Expose
    private Integer packTypesID;
    @SerializedName("PackTypesName")
    @Expose
    private String packTypesName;

    @SerializedName("BatchId")
    @Expose
    private String batchId;
    @SerializedName("BatchMRP")
    @Expose
    private Double batchMRP;
    @SerializedName("ManufactureDate")
    @Expose
    private String manufactureDate;
    @SerializedName("InvoiceRate")
    @Expose
    private Double invoiceRate;
    /**
     * IsBatchRequired has no default, unlike the flags above, so it is null when its key is
     * missing. Using it directly in an if condition unboxes it and throws NullPointerException.
     */
    @SerializedName("IsBatchRequired")
    @Expose
    private Boolean isBatchRequired;
    @SerializedName("SortOrder")
    @Expose
    private Integer sortOrder;

    /**
     * The JSON key "BandhaDetails" fills the field intermediatePack, which stays null if the key
     * is missing. For Java serialization of this object to succeed, the list and its elements must
     * also be Serializable; otherwise writeObject throws NotSerializableException.
     */
    @SerializedName("BandhaDetails")
    @Expose
    private List<IntermediatePack> intermediatePack = null;

    @SerializedName("SalesChannelId")
    @Expose
    private Integer salesChannelId;

    /**
     * The key "SalesChannel" is read into salesChannelName, so the JSON name differs from the
     * field and accessor names.
     */
    @SerializedName("SalesChannel")
    @Expose
    private String salesChannelName;
    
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

    public Integer getProductType() {
        return productType;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public String getProductUnitName() {
        return productUnitName;
    }

    public void setProductUnitName(String productUnitName) {
        this.productUnitName = productUnitName;
    }

    public Integer getProductUnitId() {
        return productUnitId;
    }

    public void setProductUnitId(Integer productUnitId) {
        this.productUnitId = productUnitId;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public Double getMRP() {
        return mRP;
    }

    public void setMRP(Double mRP) {
        this.mRP = mRP;
    }

    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public Double getBatchQty() {
        return batchQty;
    }

    public void setBatchQty(Double batchQty) {
        this.batchQty = batchQty;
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

    public Double getLast3MonthSales() {
        return last3MonthSales;
    }

    public void setLast3MonthSales(Double last3MonthSales) {
        this.last3MonthSales = last3MonthSales;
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

    /**
     * Gson reads and writes the field isSchemeApplied, not these accessors, so dropping the "is"
     * prefix does not affect the JSON. The setter accepts null, after which unboxing the getter's
     * result throws.
     */
    public Boolean getSchemeApplied() {
        return isSchemeApplied;
    }

    public void setSchemeApplied(Boolean schemeApplied) {
        isSchemeApplied = schemeApplied;
    }

    public Double getQTY() {
        return QTY;
    }

    public void setQTY(Double QTY) {
        this.QTY = QTY;
    }

    public Boolean getAdded() {
        return isAdded;
    }

    public void setAdded(Boolean added) {
        isAdded = added;
    }

    public Double getStock() {
        return stock;
    }

    public void setStock(Double stock) {
        this.stock = stock;
    }

    public Boolean getInvalidStock() {
        return isInvalidStock;
    }

    public void setInvalidStock(Boolean invalidStock) {
        isInvalidStock = invalidStock;
    }

    public Boolean getValidBatchQty() {
        return isValidBatchQty;
    }

    public void setValidBatchQty(Boolean validBatchQty) {
        isValidBatchQty = validBatchQty;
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

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public Double getBatchMRP() {
        return batchMRP;
    }

    public void setBatchMRP(Double batchMRP) {
        this.batchMRP = batchMRP;
    }

    public String getManufactureDate() {
        return manufactureDate;
    }

    public void setManufactureDate(String manufactureDate) {
        this.manufactureDate = manufactureDate;
    }

    public Double getInvoiceRate() {
        return invoiceRate;
    }

    public void setInvoiceRate(Double invoiceRate) {
        this.invoiceRate = invoiceRate;
    }

    public Boolean getBatchRequired() {
        return isBatchRequired;
    }

    /**
     * Passing null puts the field back into the same state as a missing key.
     */
    public void setBatchRequired(Boolean batchRequired) {
        isBatchRequired = batchRequired;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * The getter returns the stored list itself, so changes callers make to it are visible in this
     * object.
     */
    public List<IntermediatePack> getIntermediatePack() {
        return intermediatePack;
    }

    public void setIntermediatePack(List<IntermediatePack> intermediatePack) {
        this.intermediatePack = intermediatePack;
    }

    public Integer getSalesChannelId() {
        return salesChannelId;
    }

    public void setSalesChannelId(Integer salesChannelId) {
        this.salesChannelId = salesChannelId;
    }

    public String getSalesChannelName() {
        return salesChannelName;
    }

    /**
     * Any string, including null or an empty string, is stored as is.
     */
    public void setSalesChannelName(String salesChannelName) {
        this.salesChannelName = salesChannelName;
    }
}
