/*
 * Carries one product record to and from JSON through Gson: each private field is tied to one JSON
 * key by @SerializedName, and Gson reads and writes the fields directly, so the getters and
 * setters matter only to Java callers. Every value is a boxed number or Boolean, a String, a List
 * or a plain Object, so any key missing from the JSON leaves its field null. The class has no
 * logic and no checks. Codes, names, flags, tax and price data and request fields such as Token
 * and CallFrom sit side by side, and nothing keeps related fields in step.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

/**
 * No constructor is declared, so Java supplies the public no-argument one; Gson can build
 * instances through it, which means the "= null" list initialisers run and a list key absent from
 * the JSON stays null rather than becoming empty.
 */
public class ProductDetailPojo {

    /**
     * Gson matches the annotation string exactly, case included, so "GroupId" here and "groupId"
     * in the JSON would not meet; renaming the Java field is harmless, but changing the annotation
     * string changes the JSON format.
     */
    @SerializedName("GroupId")
    @Expose
    private Integer groupId;
    /**
     * Elements are typed as Object, so Gson fills the list with its own generic values (maps for
     * JSON objects, lists, strings, numbers, booleans) and callers must cast; the explicit null is
     * the same as the default.
     */
    @SerializedName("GroupList")
    @Expose
    private List<Object> groupList = null;
    @SerializedName("PID")
    @Expose
    private String pID;
    /**
     * PType and the later RequestType are plain integers; no constants or checks here limit which
     * values they may hold.
     */
    @SerializedName("PType")
    @Expose
    private Integer pType;
    /**
     * SortOrders is a separate key from SortOrder below, and the two are mapped independently;
     * Gson rejects a class that binds the same key to two fields, so keep every annotation string
     * distinct when adding fields.
     */
    @SerializedName("SortOrders")
    @Expose
    private Integer sortOrders;
    @SerializedName("ProductId")
    @Expose
    private Integer productId;
    @SerializedName("FG_PRODUCT_GROUP")
    @Expose
    private String fGPRODUCTGROUP;
    @SerializedName("FG_VARIETY")
    @Expose
    private String fGVARIETY;
    /**
     * FG_PSIZE is an Integer while PackSize further down is a String, so for this key Gson needs a
     * whole number within int range and reports a syntax error for a fraction such as 2.5.
     */
    @SerializedName("FG_PSIZE")
    @Expose
    private Integer fGPSIZE;
    @SerializedName("FG_PUNIT")
    @Expose
    private String fGPUNIT;
    @SerializedName("PRODUCTCD")
    @Expose
    private String pRODUCTCD;
    @SerializedName("PRODUCT_DESCRIPTION")
    @Expose
    private String pRODUCTDESCRIPTION;
    @SerializedName("ShortDescription")
    @Expose
    private String shortDescription;
    @SerializedName("HSNCODE")
    @Expose
    private String hSNCODE;
    @SerializedName("Remarks")
    @Expose
    private String remarks;
    /**
     * Two pairs of keys carry similar flags in different types: IsBatchRequired and IsTaxExempte
     * as Booleans, BatchRequired and TaxExempted as Integers; each field is filled from its own
     * key only, so code that reads one form gets nothing from the other.
     */
    @SerializedName("IsBatchRequired")
    @Expose
    private Boolean isBatchRequired;
    @SerializedName("IsTaxExempte")
    @Expose
    private Boolean isTaxExempte;
    @SerializedName("TaxExempted")
    @Expose
    private Integer taxExempted;
    @SerializedName("BatchRequired")
    @Expose
    private Integer batchRequired;
    @SerializedName("Photo")
    @Expose
    private String photo;
    @SerializedName("ExternalLink")
    @Expose
    private String externalLink;
    /**
     * Both effective dates are typed Object, so Gson does not parse them as dates; whatever JSON
     * value arrives is kept as a string, number, map or list, and any date handling is left to the
     * caller.
     */
    @SerializedName("TaxEffectiveDate")
    @Expose
    private Object taxEffectiveDate;
    @SerializedName("PriceListEffectiveDate")
    @Expose
    private Object priceListEffectiveDate;
    @SerializedName("RequestType")
    @Expose
    private Integer requestType;
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;
    @SerializedName("HasImage")
    @Expose
    private Boolean hasImage;
    @SerializedName("AutoCompleteRequest")
    @Expose
    private Boolean autoCompleteRequest;
    /**
     * The tax and price tables arrive as untyped Object, separate from the typed Taxes and Prices
     * lists at the end of the class; nothing here converts one form into the other.
     */
    @SerializedName("ProductTaxTable")
    @Expose
    private Object productTaxTable;
    @SerializedName("ProductPriceListTable")
    @Expose
    private Object productPriceListTable;
    /**
     * This is the only key here in lower camel case, so the JSON must spell it exactly
     * "photoImage".
     */
    @SerializedName("photoImage")
    @Expose
    private Object photoImage;
    /**
     * ProductBrandId and ProductBrand, and the later BrandId and BrandName, are four separate
     * keys; setting one pair leaves the other unchanged.
     */
    @SerializedName("ProductBrandId")
    @Expose
    private Integer productBrandId;
    @SerializedName("ProductBrand")
    @Expose
    private String productBrand;
    /**
     * Unlike the Integer fields, this accepts fractional JSON numbers; it stays null when the key
     * is absent, and unboxing that null into a double throws NullPointerException.
     */
    @SerializedName("MRPPerKG")
    @Expose
    private Double mRPPerKG;
    /**
     * FirstRec and LastRec are independent integers; nothing here requires FirstRec to be at most
     * LastRec, or either to be non-negative.
     */
    @SerializedName("FirstRec")
    @Expose
    private Integer firstRec;
    @SerializedName("LastRec")
    @Expose
    private Integer lastRec;
    /**
     * SortColumn and SortOrder are typed Object, so on output Gson writes whatever value a caller
     * set, and with Gson's default settings a null value is left out of the JSON entirely.
     */
    @SerializedName("SortColumn")
    @Expose
    private Object sortColumn;
    @SerializedName("SortOrder")
    @Expose
    private Object sortOrder;
    @SerializedName("PackSize")
    @Expose
    private String packSize;

    /**
     * From here on the fields come in ID and name pairs for the same attribute; each half is bound
     * to its own key, and nothing checks that an ID and its name belong together.
     */
    @SerializedName("PackTypesID")
    @Expose
    private Integer packTypesID;
    @SerializedName("PackTypesName")
    @Expose
    private String packTypesName;
    @SerializedName("PackSizeID")
    @Expose
    private Integer packSizeID;
    @SerializedName("PackSizeName")
    @Expose
    private String packSizeName;

    @SerializedName("ProductTypeId")
    @Expose
    private Integer productTypeId;
    @SerializedName("ProductTypeName")
    @Expose
    private String productTypeName;

    @SerializedName("PackGroupId")
    @Expose
    private Integer packGroupId;
    @SerializedName("PackGroupName")
    @Expose
    private String packGroupName;

    @SerializedName("ProductCategoriesID")
    @Expose
    private Integer productCategoriesID;
    @SerializedName("ProductCategoriesName")
    @Expose
    private String productCategoriesName;

    @SerializedName("MarketSegmentsID")
    @Expose
    private Integer marketSegmentsID;
    @SerializedName("MarketSegmentsName")
    @Expose
    private String marketSegmentsName;

    @SerializedName("ProductRegionId")
    @Expose
    private Integer productRegionId;
    @SerializedName("ProductRegionName")
    @Expose
    private String productRegionName;

    @SerializedName("VarietyId")
    @Expose
    private Integer varietyId;
    @SerializedName("VarietyName")
    @Expose
    private String varietyName;

    @SerializedName("ProductVariantId")
    @Expose
    private Integer productVariantId;
    @SerializedName("ProductVariantName")
    @Expose
    private String productVariantName;

    @SerializedName("UnitId")
    @Expose
    private Integer unitId;
    @SerializedName("UnitName")
    @Expose
    private String unitName;

    @SerializedName("BrandId")
    @Expose
    private Integer brandId;
    @SerializedName("BrandName")
    @Expose
    private String brandName;

    /**
     * CommonMessage comes from another package and is read and written by Gson with that class's
     * own field mappings, nested under "Message".
     */
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * Typed String in this class, while the list response classes in this package declare the same
     * SecretKey key as Object.
     */
    @SerializedName("SecretKey")
    @Expose
    private String secretKey;
    /**
     * Token is an Object, so whatever JSON value arrives is kept in Gson's generic form rather
     * than as a typed value.
     */
    @SerializedName("Token")
    @Expose
    private Object token;
    @SerializedName("EnterprisesCode")
    @Expose
    private String enterprisesCode;
    @SerializedName("CallFrom")
    @Expose
    private String callFrom;

    /**
     * Gson builds each element as a Tax using that type's own annotations; a missing or null key
     * leaves the list null, so callers iterating it must check for null first.
     */
    @SerializedName("Taxes")
    @Expose
    private List<Tax> taxes = null;

    @SerializedName("PackUnitName")
    @Expose
    private String packUnitName;
    @SerializedName("PackUnitId")
    @Expose
    private Integer packUnitId;

    /**
     * Elements are built as Price objects the same way; the list stays null when the key is
     * absent.
     */
    @SerializedName("Prices")
    @Expose
    private List<Price> prices = null;

    /**
     * Accessors are named after the upper-case keys (getPID, getHSNCODE) rather than after the
     * fields; Gson ignores them, so renaming them affects only Java callers.
     */
    public String getPID() {
        return pID;
    }

    public void setPID(String pID) {
        this.pID = pID;
    }

    public Integer getPType() {
        return pType;
    }

    public void setPType(Integer pType) {
        this.pType = pType;
    }

    public Integer getSortOrders() {
        return sortOrders;
    }

    public void setSortOrders(Integer sortOrders) {
        this.sortOrders = sortOrders;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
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

    public Integer getFGPSIZE() {
        return fGPSIZE;
    }

    public void setFGPSIZE(Integer fGPSIZE) {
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

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getHSNCODE() {
        return hSNCODE;
    }

    public void setHSNCODE(String hSNCODE) {
        this.hSNCODE = hSNCODE;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Returns the boxed Boolean as stored, null when the key was absent; compare with Boolean.TRUE
     * or check for null before using it as a condition, since unboxing null throws
     * NullPointerException.
     */
    public Boolean getIsBatchRequired() {
        return isBatchRequired;
    }

    public void setIsBatchRequired(Boolean isBatchRequired) {
        this.isBatchRequired = isBatchRequired;
    }

    public Boolean getIsTaxExempte() {
        return isTaxExempte;
    }

    public void setIsTaxExempte(Boolean isTaxExempte) {
        this.isTaxExempte = isTaxExempte;
    }

    public Integer getTaxExempted() {
        return taxExempted;
    }

    public void setTaxExempted(Integer taxExempted) {
        this.taxExempted = taxExempted;
    }

    public Integer getBatchRequired() {
        return batchRequired;
    }

    public void setBatchRequired(Integer batchRequired) {
        this.batchRequired = batchRequired;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getExternalLink() {
        return externalLink;
    }

    public void setExternalLink(String externalLink) {
        this.externalLink = externalLink;
    }

    public Object getTaxEffectiveDate() {
        return taxEffectiveDate;
    }

    public void setTaxEffectiveDate(Object taxEffectiveDate) {
        this.taxEffectiveDate = taxEffectiveDate;
    }

    public Object getPriceListEffectiveDate() {
        return priceListEffectiveDate;
    }

    public void setPriceListEffectiveDate(Object priceListEffectiveDate) {
        this.priceListEffectiveDate = priceListEffectiveDate;
    }

    public Integer getRequestType() {
        return requestType;
    }

    public void setRequestType(Integer requestType) {
        this.requestType = requestType;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Boolean getHasImage() {
        return hasImage;
    }

    public void setHasImage(Boolean hasImage) {
        this.hasImage = hasImage;
    }

    public Boolean getAutoCompleteRequest() {
        return autoCompleteRequest;
    }

    public void setAutoCompleteRequest(Boolean autoCompleteRequest) {
        this.autoCompleteRequest = autoCompleteRequest;
    }

    public Object getProductTaxTable() {
        return productTaxTable;
    }

    public void setProductTaxTable(Object productTaxTable) {
        this.productTaxTable = productTaxTable;
    }

    public Object getProductPriceListTable() {
        return productPriceListTable;
    }

    public void setProductPriceListTable(Object productPriceListTable) {
        this.productPriceListTable = productPriceListTable;
    }

    public Object getPhotoImage() {
        return photoImage;
    }

    public void setPhotoImage(Object photoImage) {
        this.photoImage = photoImage;
    }

    public Integer getBrandId() {
        return brandId;
    }

    public void setBrandId(Integer brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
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

    public Integer getProductTypeId() {
        return productTypeId;
    }

    public void setProductTypeId(Integer productTypeId) {
        this.productTypeId = productTypeId;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public Integer getPackGroupId() {
        return packGroupId;
    }

    public void setPackGroupId(Integer packGroupId) {
        this.packGroupId = packGroupId;
    }

    public String getPackGroupName() {
        return packGroupName;
    }

    public void setPackGroupName(String packGroupName) {
        this.packGroupName = packGroupName;
    }

    public Integer getProductCategoriesID() {
        return productCategoriesID;
    }

    public void setProductCategoriesID(Integer productCategoriesID) {
        this.productCategoriesID = productCategoriesID;
    }

    public String getProductCategoriesName() {
        return productCategoriesName;
    }

    public void setProductCategoriesName(String productCategoriesName) {
        this.productCategoriesName = productCategoriesName;
    }

    public Integer getMarketSegmentsID() {
        return marketSegmentsID;
    }

    public void setMarketSegmentsID(Integer marketSegmentsID) {
        this.marketSegmentsID = marketSegmentsID;
    }

    public String getMarketSegmentsName() {
        return marketSegmentsName;
    }

    public void setMarketSegmentsName(String marketSegmentsName) {
        this.marketSegmentsName = marketSegmentsName;
    }

    public Integer getProductRegionId() {
        return productRegionId;
    }

    public void setProductRegionId(Integer productRegionId) {
        this.productRegionId = productRegionId;
    }

    public String getProductRegionName() {
        return productRegionName;
    }

    public void setProductRegionName(String productRegionName) {
        this.productRegionName = productRegionName;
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

    public Integer getProductVariantId() {
        return productVariantId;
    }

    public void setProductVariantId(Integer productVariantId) {
        this.productVariantId = productVariantId;
    }

    public String getProductVariantName() {
        return productVariantName;
    }

    public void setProductVariantName(String productVariantName) {
        this.productVariantName = productVariantName;
    }

    public Integer getProductBrandId() {
        return productBrandId;
    }

    public void setProductBrandId(Integer productBrandId) {
        this.productBrandId = productBrandId;
    }

    public String getProductBrand() {
        return productBrand;
    }

    public void setProductBrand(String productBrand) {
        this.productBrand = productBrand;
    }

    public String getPackSize() {
        return packSize;
    }

    public void setPackSize(String packSize) {
        this.packSize = packSize;
    }

    public String getPackUnitName() {
        return packUnitName;
    }

    public void setPackUnitName(String packUnitName) {
        this.packUnitName = packUnitName;
    }

    public Integer getPackUnitId() {
        return packUnitId;
    }

    public void setPackUnitId(Integer packUnitId) {
        this.packUnitId = packUnitId;
    }

    public Double getMRPPerKG() {
        return mRPPerKG;
    }

    public void setMRPPerKG(Double mRPPerKG) {
        this.mRPPerKG = mRPPerKG;
    }

    public Integer getFirstRec() {
        return firstRec;
    }

    public void setFirstRec(Integer firstRec) {
        this.firstRec = firstRec;
    }

    public Integer getLastRec() {
        return lastRec;
    }

    public void setLastRec(Integer lastRec) {
        this.lastRec = lastRec;
    }

    public Object getSortColumn() {
        return sortColumn;
    }

    public void setSortColumn(Object sortColumn) {
        this.sortColumn = sortColumn;
    }

    public Object getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Object sortOrder) {
        this.sortOrder = sortOrder;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes show up in this object
     * and in any later serialization.
     */
    public List<Object> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<Object> groupList) {
        this.groupList = groupList;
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

    public List<Tax> getTaxes() {
        return taxes;
    }

    public void setTaxes(List<Tax> taxes) {
        this.taxes = taxes;
    }

    public List<Price> getPrices() {
        return prices;
    }

    /**
     * Stores the given list by reference, so a caller that keeps the list and later changes it
     * changes this object too.
     */
    public void setPrices(List<Price> prices) {
        this.prices = prices;
    }

    public CommonMessage getMessage() {
        return message;
    }

    public void setMessage(CommonMessage message) {
        this.message = message;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public Object getToken() {
        return token;
    }

    public void setToken(Object token) {
        this.token = token;
    }

    public String getEnterprisesCode() {
        return enterprisesCode;
    }

    public void setEnterprisesCode(String enterprisesCode) {
        this.enterprisesCode = enterprisesCode;
    }

    public String getCallFrom() {
        return callFrom;
    }

    public void setCallFrom(String callFrom) {
        this.callFrom = callFrom;
    }
}
