/*
 * Describes one product batch available at a distributor location. It combines values that Gson
 * reads from JSON, such as product, pack, batch, pricing, sales channel and scheme discounts, with
 * client-side working state that has no JSON annotations. The working fields start at zero or
 * false and change only through their setters. Nothing inside the class computes quantities, stock
 * or flags, so keeping them consistent is up to the code that calls the setters. Pack breakdowns
 * arrive as a list of IntermediatePack under the BandhaDetails key.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DistributorLocationWiseProduct implements Serializable {

    @SerializedName("ProductId")
    @Expose
    private Integer productId;
    @SerializedName("ProductType")
    @Expose
    private Integer productType;
    @SerializedName("ProductDescription")
    @Expose
    private String productDescription;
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
     * The numeric pack size and its display name come separately from the server and are never
     * reconciled here.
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
    @SerializedName("BatchQty")
    @Expose
    private Double batchQty;
    @SerializedName("BatchNo")
    @Expose
    private String batchNo;
    /**
     * BatchId is a String, unlike the Integer ids elsewhere in the class, so batch matching has to
     * compare strings.
     */
    @SerializedName("BatchId")
    @Expose
    private String batchId;
    @SerializedName("BatchMRP")
    @Expose
    private Double batchMRP;
    /**
     * Both dates stay as the raw strings from JSON, and no parsing or format check happens in this
     * class, so comparing expiry dates needs parsing by the caller.
     */
    @SerializedName("ManufactureDate")
    @Expose
    private String manufactureDate;
    @SerializedName("ExpiryDate")
    @Expose
    private String expiryDate;
    @SerializedName("InvoiceRate")
    @Expose
    private Double invoiceRate;
    @SerializedName("Rate")
    @Expose
    private Double rate;
    @SerializedName("IsBatchRequired")
    @Expose
    private Boolean isBatchRequired;
    @SerializedName("PartyLocationId")
    @Expose
    private Integer partyLocationId;
    /**
     * The JSON key PartyLocationName feeds the field locationName, so the field and accessor names
     * do not match the key.
     */
    @SerializedName("PartyLocationName")
    @Expose
    private String locationName;
    @SerializedName("Last3MonthSales")
    @Expose
    private Double last3MonthSales;
    /**
     * Has no initializer, unlike the working fields that follow, so it is null when SortOrder is
     * missing from the JSON.
     */
    @SerializedName("SortOrder")
    @Expose
    private Integer sortOrder;
    @SerializedName("PID")
    @Expose
    private String pID;
    /**
     * Starts null and stays null when BandhaDetails is missing; the getter hands out the list
     * itself, so edits through it change this object.
     */
    @SerializedName("BandhaDetails")
    @Expose
    private List<IntermediatePack> intermediatePack = null;
    private Double loadedKG = 0.0;
    /**
     * Loaded packs are counted as an Integer while loaded weight is a Double, so fractional packs
     * cannot be stored.
     */
    private Integer loadedPack = 0;
    private Double stock = 0.0;
    private Boolean isSchemeApplied = false;
    private Boolean isAdded = false;
    private Boolean isInvalidStock = false;
    private Boolean isValidBatchQty = false;
    private Double QTY = 0.0;
    /**
     * The keys are spelled SalesChhanelId and SalesChhanel, and Gson needs that exact spelling to
     * fill salesChannelId and salesChannelName.
     */
    @SerializedName("SalesChhanelId")
    @Expose
    private Integer salesChannelId;
    @SerializedName("SalesChhanel")
    @Expose
    private String salesChannelName;
    /**
     * Discounts on MRP and on rate are kept as two independent values; this class applies neither
     * to batchMRP, rate or invoiceRate.
     */
    @SerializedName("SchemeDiscountOnMRP")
    @Expose
    private Double schemeDiscountOnMRP;
    @SerializedName("SchemeDiscountOnRate")
    @Expose
    private Double schemeDiscountOnRate;

    /**
     * PID is a String kept apart from the Integer productId; the two are stored and set
     * independently.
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

    public Double getBatchQty() {
        return batchQty;
    }

    public void setBatchQty(Double batchQty) {
        this.batchQty = batchQty;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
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

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public Double getInvoiceRate() {
        return invoiceRate;
    }

    public void setInvoiceRate(Double invoiceRate) {
        this.invoiceRate = invoiceRate;
    }

    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public Boolean getIsBatchRequired() {
        return isBatchRequired;
    }

    public void setIsBatchRequired(Boolean isBatchRequired) {
        this.isBatchRequired = isBatchRequired;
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
     * Boolean accessors drop the is prefix of their fields, for example getSchemeApplied for
     * isSchemeApplied, and the setters accept null, after which the getter returns null instead of
     * false.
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

    /**
     * QTY has no link to loadedKG or loadedPack; setting one never updates the others.
     */
    public void setQTY(Double QTY) {
        this.QTY = QTY;
    }

    public Boolean getAdded() {
        return isAdded;
    }

    public void setAdded(Boolean added) {
        isAdded = added;
    }

    public Double getLast3MonthSales() {
        return last3MonthSales;
    }

    public void setLast3MonthSales(Double last3MonthSales) {
        this.last3MonthSales = last3MonthSales;
    }

    public Double getStock() {
        return stock;
    }

    /**
     * Stock is working state that starts at 0.0 and is separate from BatchQty, which comes from
     * JSON; neither setter adjusts the other.
     */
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

    public Integer getPartyLocationId() {
        return partyLocationId;
    }

    public void setPartyLocationId(Integer partyLocationId) {
        this.partyLocationId = partyLocationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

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

    public void setSalesChannelName(String salesChannelName) {
        this.salesChannelName = salesChannelName;
    }

    public Double getSchemeDiscountOnMRP() {
        return schemeDiscountOnMRP;
    }

    public void setSchemeDiscountOnMRP(Double schemeDiscountOnMRP) {
        this.schemeDiscountOnMRP = schemeDiscountOnMRP;
    }

    public Double getSchemeDiscountOnRate() {
        return schemeDiscountOnRate;
    }

    /**
     * Like every setter here, no range check is applied, so negative or null discounts are stored
     * as given.
     */
    public void setSchemeDiscountOnRate(Double schemeDiscountOnRate) {
        this.schemeDiscountOnRate = schemeDiscountOnRate;
    }
}
