/*
 * Holds one scheme record as Gson reads it from or writes it to JSON. Each field's @SerializedName
 * binds it to a PascalCase key, and Gson reaches the fields by reflection, so the getters and
 * setters are for the app's own code only. Beyond the scalar header values, the record carries
 * four nested lists (products, free products, slabs and prod-on-prod details) plus a trailing
 * block of message and request fields that SchemeDetailsOfflinePojo repeats. Every field is a
 * boxed or reference type, so any key missing from the JSON leaves its field null. The accessors
 * just read or replace fields, with no checks and no copying.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class SchemeDetails {

    @SerializedName("SchemeId")
    @Expose
    private String schemeId;
    @SerializedName("SchemeName")
    @Expose
    private String schemeName;
    @SerializedName("SchemeCode")
    @Expose
    private String schemeCode;
    @SerializedName("SchemeNo")
    @Expose
    private Integer schemeNo;
    /**
     * The field name starts with a lower-case e, but its accessors are getERPSchemeCode and
     * setERPSchemeCode. JSON binding goes only through the "ERPSchemeCode" key, so renaming the
     * field or its accessors does not change the wire format.
     */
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
    @SerializedName("SchemeTypeSortName")
    @Expose
    private String schemeTypeSortName;
    /**
     * These Is… values are Integers, not Booleans, so callers compare numbers. An absent key
     * leaves the field null, and unboxing it, as in getIsApplicableToRetailer() == 1, throws
     * NullPointerException.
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
     * The amount, percentage and quantity fields are Doubles, so JSON numbers with or without
     * decimals both parse. Sums of them carry binary floating-point rounding.
     */
    @SerializedName("UpfrontPercentagePerUnits")
    @Expose
    private Double upfrontPercentagePerUnits;
    /**
     * Start and end dates stay as raw strings exactly as they arrive; nothing here parses or
     * checks them. Comparing them as dates needs parsing in the caller's code.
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
     * The paired quantity, unit id and unit name fields are independent values. Nothing here keeps
     * a quantity consistent with its unit.
     */
    @SerializedName("ProductQty")
    @Expose
    private Double productQty;
    @SerializedName("ProductUnitId")
    @Expose
    private Integer productUnitId;
    @SerializedName("ProductUnitName")
    @Expose
    private String productUnitName;
    @SerializedName("FreeQty")
    @Expose
    private Double freeQty;
    @SerializedName("FreeProductUnitId")
    @Expose
    private Integer freeProductUnitId;
    @SerializedName("FreeProductUnitName")
    @Expose
    private String freeProductUnitName;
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
     * This is a Boolean, unlike the Integer Is… fields above. A null value means the key was
     * absent, which is not the same as false, and if (getIsActive()) throws on null.
     */
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;
    @SerializedName("PassOnPercentage")
    @Expose
    private Double passOnPercentage;
    /**
     * A Boolean, null when "IsRepeatLastSlab" is missing from the JSON.
     */
    @SerializedName("IsRepeatLastSlab")
    @Expose
    private Boolean isRepeatLastSlab;
    /**
     * An Integer, null when the key is absent.
     */
    @SerializedName("AllowUserToApplySchemeUptoInvoiceNo")
    @Expose
    private Integer allowUserToApplySchemeUptoInvoiceNo;
    /**
     * The null initializer is what remains when the key is missing. When the key is present, Gson
     * replaces it with a new list built from the array, so an empty JSON array gives an empty list
     * rather than null.
     */
    @SerializedName("Products")
    @Expose
    private List<SchemeProductMaster> schemeProducts = null;
    @SerializedName("FreeProducts")
    @Expose
    private List<SchemeFreeProductMaster> schemeFreeProducts = null;
    @SerializedName("SchemeSlabs")
    @Expose
    private List<SchemeSlabMaster> schemeSlabs = null;
    @SerializedName("SchemeProdOnProdDetails")
    @Expose
    private List<SchemeProdOnProdDetail> schemeProdOnProdDetails = null;


    /**
     * This sales channel and batch group is separated from the lists but follows the same mapping
     * rules. Each field is null when its key is absent.
     */
    @SerializedName("SalesChannelId")
    @Expose
    private Integer salesChannelId;
    @SerializedName("SalesChannelName")
    @Expose
    private String salesChannelName;
    /**
     * The accessors for this field are getBatchSpecific and setBatchSpecific, without the Is
     * prefix the other flag accessors use.
     */
    @SerializedName("IsBatchSpecific")
    @Expose
    private Boolean isBatchSpecific;


    /**
     * The fields from here down mirror the ones in SchemeDetailsOfflinePojo, so both types read
     * the same message and request keys.
     */
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * These fields are typed Object, so Gson picks the runtime type from the JSON value: strings
     * become String, numbers become Double, objects become LinkedTreeMap and arrays become
     * ArrayList. Callers must check or cast before use.
     */
    @SerializedName("SecretKey")
    @Expose
    private Object secretKey;
    @SerializedName("Token")
    @Expose
    private Object token;
    @SerializedName("EnterprisesCode")
    @Expose
    private Object enterprisesCode;
    @SerializedName("ModeluSelection")
    @Expose
    private Object modeluSelection;
    @SerializedName("CallFrom")
    @Expose
    private Object callFrom;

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

    public String getSchemeTypeSortName() {
        return schemeTypeSortName;
    }

    public void setSchemeTypeSortName(String schemeTypeSortName) {
        this.schemeTypeSortName = schemeTypeSortName;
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

    public String getFreeProductUnitName() {
        return freeProductUnitName;
    }

    public void setFreeProductUnitName(String freeProductUnitName) {
        this.freeProductUnitName = freeProductUnitName;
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
     * Returns the stored list itself, so adding or removing elements through it changes this
     * record. The result is null if the JSON had no "Products" key.
     */
    public List<SchemeProductMaster> getSchemeProducts() {
        return schemeProducts;
    }

    /**
     * Stores the given reference as is, null included. Later changes to the caller's list show up
     * here too.
     */
    public void setSchemeProducts(List<SchemeProductMaster> schemeProducts) {
        this.schemeProducts = schemeProducts;
    }

    public List<SchemeFreeProductMaster> getSchemeFreeProducts() {
        return schemeFreeProducts;
    }

    public void setSchemeFreeProducts(List<SchemeFreeProductMaster> schemeFreeProducts) {
        this.schemeFreeProducts = schemeFreeProducts;
    }

    /**
     * The same live-reference and null rules hold for the slab list.
     */
    public List<SchemeSlabMaster> getSchemeSlabs() {
        return schemeSlabs;
    }

    public void setSchemeSlabs(List<SchemeSlabMaster> schemeSlabs) {
        this.schemeSlabs = schemeSlabs;
    }

    /**
     * The same live-reference and null rules hold for the prod-on-prod list.
     */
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
     * Returns the Boolean as stored, which may be null, so callers that test it directly need a
     * null check first.
     */
    public Boolean getBatchSpecific() {
        return isBatchSpecific;
    }

    public void setBatchSpecific(Boolean batchSpecific) {
        isBatchSpecific = batchSpecific;
    }

    public CommonMessage getMessage() {
        return message;
    }

    public void setMessage(CommonMessage message) {
        this.message = message;
    }

    /**
     * Returns whatever runtime type Gson gave the "SecretKey" value, or null when it was absent.
     */
    public Object getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(Object secretKey) {
        this.secretKey = secretKey;
    }

    public Object getToken() {
        return token;
    }

    public void setToken(Object token) {
        this.token = token;
    }

    public Object getEnterprisesCode() {
        return enterprisesCode;
    }

    public void setEnterprisesCode(Object enterprisesCode) {
        this.enterprisesCode = enterprisesCode;
    }

    public Object getModeluSelection() {
        return modeluSelection;
    }

    public void setModeluSelection(Object modeluSelection) {
        this.modeluSelection = modeluSelection;
    }

    /**
     * Like the other Object accessors, this passes the stored value through untouched.
     */
    public Object getCallFrom() {
        return callFrom;
    }

    public void setCallFrom(Object callFrom) {
        this.callFrom = callFrom;
    }
}
