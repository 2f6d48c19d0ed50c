/*
 * Holds one scheme record bound by Gson from JSON with capitalised keys, together with its nested
 * product, free-product, slab, product-on-product and retailer lists as typed child objects. The
 * JSON key for each field is fixed by its @SerializedName string. Renaming a Java field therefore
 * leaves the wire format alone, but editing that string silently stops the key from being read.
 * The class does no validation or computation: getters return and setters store exactly what they
 * are handed. Every field is a boxed type or a reference, so a key missing from the payload leaves
 * null, and callers must null-check before unboxing or iterating.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson fills instances through the implicit no-argument constructor and sets the fields by
 * reflection, not through the setters. Any logic added to a setter therefore does not run while
 * JSON is being parsed.
 */
public class SchemeMaster {

    @SerializedName("SchemeId")
    @Expose
    private String schemeId;

    @SerializedName("SchemeName")
    @Expose
    private String schemeName;

    @SerializedName("SchemeCode")
    @Expose
    private String schemeCode;

    /**
     * schemeNo is numeric while schemeId and schemeCode are strings. Gson accepts 3 or 3.0 here as
     * 3, but a value such as 3.5 throws during parsing and fails the whole scheme rather than
     * storing part of it.
     */
    @SerializedName("SchemeNo")
    @Expose
    private Integer schemeNo;

    @SerializedName("ERPSchemeCode")
    @Expose
    private String eRPSchemeCode;

    @SerializedName("SchemeDescription")
    @Expose
    private String schemeDescription;

    @SerializedName("SchemeTypeId")
    @Expose
    private String schemeTypeId;

    @SerializedName("SchemeTypeName")
    @Expose
    private String schemeTypeName;

    /**
     * The flags from here down to isConsumerOrTradePromotion are Integer codes, not Boolean. The
     * JSON must send numbers, because a JSON true or false in these keys makes parsing fail. An
     * absent key gives null, so compare with equals or null-check before unboxing to int.
     */
    @SerializedName("IsUpfrontOrRebate")
    @Expose
    private Integer isUpfrontOrRebate;

    @SerializedName("IsApplicableToRetailer")
    @Expose
    private Integer isApplicableToRetailer;

    @SerializedName("IsApplicableToDistributor")
    @Expose
    private Integer isApplicableToDistributor;

    @SerializedName("IsApplicableToSuperStockist")
    @Expose
    private Integer isApplicableToSuperStockist;

    @SerializedName("IsApplicableToCandF")
    @Expose
    private Integer isApplicableToCandF;

    @SerializedName("IsConsumerOrTradePromotion")
    @Expose
    private Integer isConsumerOrTradePromotion;

    /**
     * Amounts and percentages are Double, so a value like 12.5 parses directly. They are stored as
     * sent with no rounding or range check; a percentage of 150, for example, is kept unchanged.
     */
    @SerializedName("UpfrontPercentagePerUnits")
    @Expose
    private Double upfrontPercentagePerUnits;

    /**
     * Start and end dates stay as the raw JSON strings with no parsing or format check. Comparing
     * them with the current date, or with each other, requires the caller to parse them first.
     */
    @SerializedName("StartDate")
    @Expose
    private String startDate;

    @SerializedName("EndDate")
    @Expose
    private String endDate;

    @SerializedName("SchemeSlabResetFrequency")
    @Expose
    private String schemeSlabResetFrequency;

    /**
     * productQty with productQtyUnitId and productQtyUnitName, and freeQty with freeProductUnitId
     * and freeQtyUnitName, each form a quantity-plus-unit group. Nothing here keeps a unit id in
     * step with its name, so each group is only as consistent as the JSON that filled it.
     */
    @SerializedName("ProductQty")
    @Expose
    private Double productQty;

    @SerializedName("ProductQtyUnitId")
    @Expose
    private Integer productQtyUnitId;

    @SerializedName("ProductQtyUnitName")
    @Expose
    private String productQtyUnitName;

    @SerializedName("FreeQty")
    @Expose
    private Double freeQty;

    @SerializedName("FreeProductUnitId")
    @Expose
    private Integer freeProductUnitId;

    @SerializedName("FreeQtyUnitName")
    @Expose
    private String freeQtyUnitName;

    @SerializedName("DiscountAmount")
    @Expose
    private Double discountAmount;

    @SerializedName("DiscountPercentage")
    @Expose
    private Double discountPercentage;

    @SerializedName("SlabUnitId")
    @Expose
    private Integer slabUnitId;

    @SerializedName("UpfrontRsPerUnits")
    @Expose
    private Double upfrontRsPerUnits;

    /**
     * isActive is a Boolean object and has three states: true, false, or null when the key is
     * missing. Boolean.TRUE.equals(getIsActive()) treats null as false without risking an unboxing
     * NullPointerException, and the same applies to isRepeatLastSlab below.
     */
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;

    @SerializedName("PassOnPercentage")
    @Expose
    private Double passOnPercentage;

    @SerializedName("IsRepeatLastSlab")
    @Expose
    private Boolean isRepeatLastSlab;

    /**
     * This is an Integer, so an absent key leaves null, which is distinct from 0. Code using this
     * limit has to decide for itself how a missing value is treated.
     */
    @SerializedName("AllowUserToApplySchemeUptoInvoiceNo")
    @Expose
    private Integer allowUserToApplySchemeUptoInvoiceNo;

    /**
     * The null initialisers run in the implicit constructor, and Gson leaves them in place when a
     * key is absent. A JSON null sets null as well. Each of the list fields is therefore null
     * rather than empty unless the payload supplies an array, so guard before iterating.
     */
    @SerializedName("SchemeProducts")
    @Expose
    private List<SchemeProductMaster> schemeProducts = null;

    @SerializedName("SchemeFreeProducts")
    @Expose
    private List<SchemeFreeProductMaster> schemeFreeProducts = null;

    @SerializedName("SchemeSlabs")
    @Expose
    private List<SchemeSlabMaster> schemeSlabs = null;

    @SerializedName("SchemeProdOnProdDetails")
    @Expose
    private List<SchemeProdOnProdDetail> schemeProdOnProdDetails = null;


    /**
     * salesChannelId and salesChannelName are stored independently. Setting one does not update
     * the other.
     */
    @SerializedName("SalesChannelId")
    @Expose
    private Integer salesChannelId;


    @SerializedName("SalesChannelName")
    @Expose
    private String salesChannelName;


    /**
     * The accessors for this field and for isDistributorScheme drop the "Is" prefix. Gson binds by
     * field rather than by method, so the JSON keys IsBatchSpecific and IsDistributorScheme are
     * unaffected by those method names.
     */
    @SerializedName("IsBatchSpecific")
    @Expose
    private Boolean isBatchSpecific;

    @SerializedName("IsDistributorScheme")
    @Expose
    private Boolean isDistributorScheme;

    /**
     * Like the other child lists, this stays null when SchemeRetailerDetails is missing from the
     * payload.
     */
    @SerializedName("SchemeRetailerDetails")
    @Expose
    private List<SchemeRetailerData> schemeRetailerDetails = null;


    public String getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public String getSchemeCode() {
        return schemeCode;
    }

    public void setSchemeCode(String schemeCode) {
        this.schemeCode = schemeCode;
    }

    public Integer getSchemeNo() {
        return schemeNo;
    }

    public void setSchemeNo(Integer schemeNo) {
        this.schemeNo = schemeNo;
    }

    public String getERPSchemeCode() {
        return eRPSchemeCode;
    }

    public void setERPSchemeCode(String eRPSchemeCode) {
        this.eRPSchemeCode = eRPSchemeCode;
    }

    public String getSchemeDescription() {
        return schemeDescription;
    }

    public void setSchemeDescription(String schemeDescription) {
        this.schemeDescription = schemeDescription;
    }

    public String getSchemeTypeId() {
        return schemeTypeId;
    }

    public void setSchemeTypeId(String schemeTypeId) {
        this.schemeTypeId = schemeTypeId;
    }

    public String getSchemeTypeName() {
        return schemeTypeName;
    }

    public void setSchemeTypeName(String schemeTypeName) {
        this.schemeTypeName = schemeTypeName;
    }

    public Integer getIsUpfrontOrRebate() {
        return isUpfrontOrRebate;
    }

    public void setIsUpfrontOrRebate(Integer isUpfrontOrRebate) {
        this.isUpfrontOrRebate = isUpfrontOrRebate;
    }

    public Integer getIsApplicableToRetailer() {
        return isApplicableToRetailer;
    }

    public void setIsApplicableToRetailer(Integer isApplicableToRetailer) {
        this.isApplicableToRetailer = isApplicableToRetailer;
    }

    public Integer getIsApplicableToDistributor() {
        return isApplicableToDistributor;
    }

    public void setIsApplicableToDistributor(Integer isApplicableToDistributor) {
        this.isApplicableToDistributor = isApplicableToDistributor;
    }

    public Integer getIsApplicableToSuperStockist() {
        return isApplicableToSuperStockist;
    }

    public void setIsApplicableToSuperStockist(Integer isApplicableToSuperStockist) {
        this.isApplicableToSuperStockist = isApplicableToSuperStockist;
    }

    public Integer getIsApplicableToCandF() {
        return isApplicableToCandF;
    }

    public void setIsApplicableToCandF(Integer isApplicableToCandF) {
        this.isApplicableToCandF = isApplicableToCandF;
    }

    public Integer getIsConsumerOrTradePromotion() {
        return isConsumerOrTradePromotion;
    }

    public void setIsConsumerOrTradePromotion(Integer isConsumerOrTradePromotion) {
        this.isConsumerOrTradePromotion = isConsumerOrTradePromotion;
    }

    public Double getUpfrontPercentagePerUnits() {
        return upfrontPercentagePerUnits;
    }

    public void setUpfrontPercentagePerUnits(Double upfrontPercentagePerUnits) {
        this.upfrontPercentagePerUnits = upfrontPercentagePerUnits;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getSchemeSlabResetFrequency() {
        return schemeSlabResetFrequency;
    }

    public void setSchemeSlabResetFrequency(String schemeSlabResetFrequency) {
        this.schemeSlabResetFrequency = schemeSlabResetFrequency;
    }

    public Double getProductQty() {
        return productQty;
    }

    public void setProductQty(Double productQty) {
        this.productQty = productQty;
    }

    public Integer getProductQtyUnitId() {
        return productQtyUnitId;
    }

    public void setProductQtyUnitId(Integer productQtyUnitId) {
        this.productQtyUnitId = productQtyUnitId;
    }

    public String getProductQtyUnitName() {
        return productQtyUnitName;
    }

    public void setProductQtyUnitName(String productQtyUnitName) {
        this.productQtyUnitName = productQtyUnitName;
    }

    public Double getFreeQty() {
        return freeQty;
    }

    public void setFreeQty(Double freeQty) {
        this.freeQty = freeQty;
    }

    public Integer getFreeProductUnitId() {
        return freeProductUnitId;
    }

    public void setFreeProductUnitId(Integer freeProductUnitId) {
        this.freeProductUnitId = freeProductUnitId;
    }

    public String getFreeQtyUnitName() {
        return freeQtyUnitName;
    }

    public void setFreeQtyUnitName(String freeQtyUnitName) {
        this.freeQtyUnitName = freeQtyUnitName;
    }

    public Double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(Double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public Double getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(Double discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public Integer getSlabUnitId() {
        return slabUnitId;
    }

    public void setSlabUnitId(Integer slabUnitId) {
        this.slabUnitId = slabUnitId;
    }

    public Double getUpfrontRsPerUnits() {
        return upfrontRsPerUnits;
    }

    public void setUpfrontRsPerUnits(Double upfrontRsPerUnits) {
        this.upfrontRsPerUnits = upfrontRsPerUnits;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Double getPassOnPercentage() {
        return passOnPercentage;
    }

    public void setPassOnPercentage(Double passOnPercentage) {
        this.passOnPercentage = passOnPercentage;
    }

    public Boolean getIsRepeatLastSlab() {
        return isRepeatLastSlab;
    }

    public void setIsRepeatLastSlab(Boolean isRepeatLastSlab) {
        this.isRepeatLastSlab = isRepeatLastSlab;
    }

    public Integer getAllowUserToApplySchemeUptoInvoiceNo() {
        return allowUserToApplySchemeUptoInvoiceNo;
    }

    public void setAllowUserToApplySchemeUptoInvoiceNo(Integer allowUserToApplySchemeUptoInvoiceNo) {
        this.allowUserToApplySchemeUptoInvoiceNo = allowUserToApplySchemeUptoInvoiceNo;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this scheme directly. The setter likewise keeps the caller's reference, and every list
     * accessor in this class behaves the same way.
     */
    public List<SchemeProductMaster> getSchemeProducts() {
        return schemeProducts;
    }

    public void setSchemeProducts(List<SchemeProductMaster> schemeProducts) {
        this.schemeProducts = schemeProducts;
    }

    public List<SchemeFreeProductMaster> getSchemeFreeProducts() {
        return schemeFreeProducts;
    }

    public void setSchemeFreeProducts(List<SchemeFreeProductMaster> schemeFreeProducts) {
        this.schemeFreeProducts = schemeFreeProducts;
    }

    public List<SchemeSlabMaster> getSchemeSlabs() {
        return schemeSlabs;
    }

    public void setSchemeSlabs(List<SchemeSlabMaster> schemeSlabs) {
        this.schemeSlabs = schemeSlabs;
    }

    public List<SchemeProdOnProdDetail> getSchemeProdOnProdDetails() {
        return schemeProdOnProdDetails;
    }

    public void setSchemeProdOnProdDetails(List<SchemeProdOnProdDetail> schemeProdOnProdDetails) {
        this.schemeProdOnProdDetails = schemeProdOnProdDetails;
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

    /**
     * Returns null when the key was absent, so writing if (getBatchSpecific()) throws a
     * NullPointerException on unboxing in that case. The same holds for getDistributorScheme.
     */
    public Boolean getBatchSpecific() {
        return isBatchSpecific;
    }

    public void setBatchSpecific(Boolean batchSpecific) {
        isBatchSpecific = batchSpecific;
    }

    public Boolean getDistributorScheme() {
        return isDistributorScheme;
    }

    public void setDistributorScheme(Boolean distributorScheme) {
        isDistributorScheme = distributorScheme;
    }

    public List<SchemeRetailerData> getSchemeRetailerDetails() {
        return schemeRetailerDetails;
    }

    public void setSchemeRetailerDetails(List<SchemeRetailerData> schemeRetailerDetails) {
        this.schemeRetailerDetails = schemeRetailerDetails;
    }
}
