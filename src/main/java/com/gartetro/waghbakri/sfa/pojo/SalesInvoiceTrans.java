/*
 * Models one product line of a sales invoice as a Gson-mapped bean. The JSON-keyed fields carry
 * quantities, rates, pack details, discount, tax and margin-chain amounts, along with nested tax,
 * batch, scheme and discount lists. A trailing group of un-annotated fields holds working values
 * such as stock, loaded weight and scheme flags. Every method is a plain getter or setter with no
 * arithmetic, so changing rate, quantities or discounts never updates taxable or total amounts.
 * Lists and nested objects are returned and stored by reference, so edits made through a getter
 * change this instance.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization of an instance needs every non-null nested object and list element (Margin,
 * Tax, Batch and the rest) to be Serializable as well, or writing throws NotSerializableException.
 */
public class SalesInvoiceTrans implements Serializable {


    @SerializedName("MRP")
    @Expose
    private Double MRP;
    @SerializedName("SrNo")
    @Expose
    private Integer SrNo;
    @SerializedName("TAXDisc")
    @Expose
    private Double TAXDisc;
    @SerializedName("TD")
    @Expose
    private Double TD;
    /**
     * UOMId, UnitId, PackUnitId, UnitIdOfInvoiceQty and UnitIdOfFreeQty are separate Integer
     * fields that all start null. None is derived from another, so each must be set on its own.
     */
    @SerializedName("UOMId")
    @Expose
    private Integer UOMId;
    @SerializedName("BatchNo")
    @Expose
    private String batchNo;
    @SerializedName("BatchQty")
    @Expose
    private Double batchQty;
    /**
     * batchRequired and isFree have no default, so they are null when their keys are absent.
     * Unboxing getBatchRequired() or getFree() in a condition then throws NullPointerException.
     */
    @SerializedName("BatchRequired")
    @Expose
    private Boolean batchRequired;
    @SerializedName("DiscAmt")
    @Expose
    private Double discAmt;
    @SerializedName("FreeQty")
    @Expose
    private Double freeQty;
    @SerializedName("InvoiceProductDetailsId")
    @Expose
    private String invoiceProductDetailsId;
    @SerializedName("InvoiceQty")
    @Expose
    private Double invoiceQty;
    @SerializedName("IsFree")
    @Expose
    private Boolean isFree;
    /**
     * Accessors keep the lower-case prefix: getmRPPerKG and setmRPPerKG, mapped to the JSON key
     * "MRPPerKG".
     */
    @SerializedName("MRPPerKG")
    @Expose
    private Double mRPPerKG;
    /**
     * Margin and PendingPOnPScheme are nested objects that stay null when their keys are absent,
     * unlike the lists further down, which start empty.
     */
    @SerializedName("Margin")
    @Expose
    private Margin margin;
    /**
     * This is held as a String and reached through getpID and setpID, while ProductId and
     * ParentProductId are Integers. For example, {"PID":"A1"} makes getpID() return "A1".
     */
    @SerializedName("PID")
    @Expose
    private String pID;
    @SerializedName("PackSize")
    @Expose
    private Double packSize;
    @SerializedName("PackSizeID")
    @Expose
    private Integer packSizeID;
    @SerializedName("PackTypesID")
    @Expose
    private Integer packTypesID;
    @SerializedName("PackTypesName")
    @Expose
    private String packTypesName;

    @SerializedName("PackUnitId")
    @Expose
    private Integer packUnitId;

    @SerializedName("ParentBatchNo")
    @Expose
    private String parentBatchNo;
    @SerializedName("ParentProductId")
    @Expose
    private Integer parentProductId;

    @SerializedName("PendingPOnPScheme")
    @Expose
    private PendingPOnPScheme pendingPOnPScheme;

    @SerializedName("ProductAmount")
    @Expose
    private Double productAmount;
    @SerializedName("ProductId")
    @Expose
    private Integer productId;
    @SerializedName("ProductName")
    @Expose
    private String productName;
    @SerializedName("ProductType")
    @Expose
    private Integer productType;
    @SerializedName("PromotionalDiscount")
    @Expose
    private Double promotionalDiscount;
    @SerializedName("PromotionalDiscountRate")
    @Expose
    private Double promotionalDiscountRate;
    @SerializedName("Rate")
    @Expose
    private Double rate;
    @SerializedName("RebateAmount")
    @Expose
    private Double rebateAmount;
    @SerializedName("RebateQuantity")
    @Expose
    private Double rebateQuantity;
    @SerializedName("RebateRate")
    @Expose
    private Double rebateRate;
    @SerializedName("Taxable")
    @Expose
    private Double taxable;
    @SerializedName("TotalAmount")
    @Expose
    private Double totalAmount;
    @SerializedName("UnitId")
    @Expose
    private Integer unitId;
    @SerializedName("UnitIdOfFreeQty")
    @Expose
    private Integer unitIdOfFreeQty;
    @SerializedName("UnitIdOfInvoiceQty")
    @Expose
    private Integer unitIdOfInvoiceQty;
    /**
     * Unlike TAXDisc and TD, which start null, this starts at 0.0. Gson keeps the 0.0 when the key
     * is missing because the public no-arg constructor runs the initializers, but an explicit JSON
     * null replaces it with null.
     */
    @SerializedName("TAXDiscPercentage")
    @Expose
    private Double TAXDiscPercentage = 0.0;

    /**
     * The lists start empty so callers can add to them without a null check. When the key is
     * present, Gson builds a new list from the JSON array and assigns it, and a JSON null sets the
     * field to null.
     */
    @SerializedName("Taxs")
    @Expose
    private List<Tax> taxes = new ArrayList<>();

    /**
     * The spelling "Batchs" is both the JSON key and the accessor name (getBatchs, setBatchs).
     */
    @SerializedName("Batchs")
    @Expose
    private List<Batch> batchs = new ArrayList<>();

    @SerializedName("Schemes")
    @Expose
    private List<InvoiceSchemeTrans> schemes = new ArrayList<>();

    @SerializedName("Discounts")
    @Expose
    private List<Discount> discounts = new ArrayList<>();

    /**
     * Reached through getMRPNRPBased and setMRPNRPBased, with the JSON key "MRP_NRPBased". It
     * defaults to 0.
     */
    @SerializedName("MRP_NRPBased")
    @Expose
    private Integer mRPNRPBased = 0;

    /**
     * Each percentage and amount pair defaults to 0.0 and is independent. For example,
     * setRetailerPercentage(10.0) leaves getRetailerAmount() at 0.0 until that amount is set too.
     */
    @SerializedName("RetailerPercentage")
    @Expose
    private Double retailerPercentage = 0.0;

    @SerializedName("RetailerAmount")
    @Expose
    private Double retailerAmount = 0.0;

    @SerializedName("DealerPercentage")
    @Expose
    private Double dealerPercentage = 0.0;

    @SerializedName("DealerAmount")
    @Expose
    private Double dealerAmount = 0.0;

    @SerializedName("SuperStockistPercentage")
    @Expose
    private Double superStockistPercentage = 0.0;

    @SerializedName("SuperStockistAmount")
    @Expose
    private Double superStockistAmount = 0.0;

    @SerializedName("CNFPercentage")
    @Expose
    private Double cNFPercentage = 0.0;

    @SerializedName("CNFAmount")
    @Expose
    private Double cNFAmount = 0.0;

    /**
     * The GST fields keep upper-case Java names, and their accessors (getGSTCompanyPercentage and
     * so on) match them.
     */
    @SerializedName("GSTCompanyPercentage")
    @Expose
    private Double GSTCompanyPercentage = 0.0;

    @SerializedName("GSTCompanyAmount")
    @Expose
    private Double GSTCompanyAmount = 0.0;

    @SerializedName("GSTRetailerPercentage")
    @Expose
    private Double GSTRetailerPercentage = 0.0;

    @SerializedName("GSTRetailerAmount")
    @Expose
    private Double GSTRetailerAmount = 0.0;

    private Double stock = 0.0;

    private Double loadedKG = 0.0;
    private Integer loadedPack = 0;
    /**
     * isSchemeApplied and isInvalidStock are reached as getSchemeApplied/setSchemeApplied and
     * getInvalidStock/setInvalidStock, and both start false.
     */
    private Boolean isSchemeApplied = false;
    private Boolean masterProduct = false;
    private Boolean isInvalidStock = false;

    /**
     * This is separate from the Schemes list. Nothing in this class sums scheme entries into it.
     */
    private Double schemeAmount=0.0;

    /**
     * These are independent of unitIdOfFreeQty (JSON "UnitIdOfFreeQty"). For example,
     * setFreeQtyUnitId(3) leaves getUnitIdOfFreeQty() null, and freeQtyUnitName starts as an empty
     * string rather than null.
     */
    private Integer freeQtyUnitId = 0;
    private String freeQtyUnitName = "";

/**
 * A no-arg construction applies every initializer: empty lists, zero amounts and false flags,
 * while the remaining JSON-mapped fields stay null.
 */
public SalesInvoiceTrans(){

}



    public String getpID() {
        return pID;
    }

    public void setpID(String pID) {
        this.pID = pID;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public Integer getParentProductId() {
        return parentProductId;
    }

    public void setParentProductId(Integer parentProductId) {
        this.parentProductId = parentProductId;
    }

    public Double getFreeQty() {
        return freeQty;
    }

    public void setFreeQty(Double freeQty) {
        this.freeQty = freeQty;
    }

    public Double getInvoiceQty() {
        return invoiceQty;
    }

    public void setInvoiceQty(Double invoiceQty) {
        this.invoiceQty = invoiceQty;
    }

    public Integer getUnitIdOfFreeQty() {
        return unitIdOfFreeQty;
    }

    public void setUnitIdOfFreeQty(Integer unitIdOfFreeQty) {
        this.unitIdOfFreeQty = unitIdOfFreeQty;
    }

    public Integer getUnitIdOfInvoiceQty() {
        return unitIdOfInvoiceQty;
    }

    public void setUnitIdOfInvoiceQty(Integer unitIdOfInvoiceQty) {
        this.unitIdOfInvoiceQty = unitIdOfInvoiceQty;
    }

    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public Double getProductAmount() {
        return productAmount;
    }

    public void setProductAmount(Double productAmount) {
        this.productAmount = productAmount;
    }

    public Integer getProductType() {
        return productType;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Double getTD() {
        return TD;
    }

    public void setTD(Double TD) {
        this.TD = TD;
    }

    public Double getTAXDisc() {
        return TAXDisc;
    }

    public void setTAXDisc(Double TAXDisc) {
        this.TAXDisc = TAXDisc;
    }

    public Double getPromotionalDiscountRate() {
        return promotionalDiscountRate;
    }

    public void setPromotionalDiscountRate(Double promotionalDiscountRate) {
        this.promotionalDiscountRate = promotionalDiscountRate;
    }

    public Double getPromotionalDiscount() {
        return promotionalDiscount;
    }

    public void setPromotionalDiscount(Double promotionalDiscount) {
        this.promotionalDiscount = promotionalDiscount;
    }

    public Double getTAXDiscPercentage() {
        return TAXDiscPercentage;
    }

    public void setTAXDiscPercentage(Double TAXDiscPercentage) {
        this.TAXDiscPercentage = TAXDiscPercentage;
    }

    public Double getDiscAmt() {
        return discAmt;
    }

    public void setDiscAmt(Double discAmt) {
        this.discAmt = discAmt;
    }

    public Double getTaxable() {
        return taxable;
    }

    public void setTaxable(Double taxable) {
        this.taxable = taxable;
    }

    public Boolean getBatchRequired() {
        return batchRequired;
    }

    public void setBatchRequired(Boolean batchRequired) {
        this.batchRequired = batchRequired;
    }

    public Integer getSrNo() {
        return SrNo;
    }

    /**
     * The field is assigned without "this" because the parameter srNo differs from the field SrNo
     * in case.
     */
    public void setSrNo(Integer srNo) {
        SrNo = srNo;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public Double getBatchQty() {
        return batchQty;
    }

    public void setBatchQty(Double batchQty) {
        this.batchQty = batchQty;
    }

    public String getParentBatchNo() {
        return parentBatchNo;
    }

    public void setParentBatchNo(String parentBatchNo) {
        this.parentBatchNo = parentBatchNo;
    }

    public Double getmRPPerKG() {
        return mRPPerKG;
    }

    public void setmRPPerKG(Double mRPPerKG) {
        this.mRPPerKG = mRPPerKG;
    }



    public Integer getUnitId() {
        return unitId;
    }

    public void setUnitId(Integer unitId) {
        this.unitId = unitId;
    }

    public Integer getPackTypesID() {
        return packTypesID;
    }

    public void setPackTypesID(Integer packTypesID) {
        this.packTypesID = packTypesID;
    }

    public Integer getPackSizeID() {
        return packSizeID;
    }

    public void setPackSizeID(Integer packSizeID) {
        this.packSizeID = packSizeID;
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

    /**
     * Returns the live list, not a copy, so adding to it changes this line item.
     */
    public List<Tax> getTaxes() {
        return taxes;
    }

    /**
     * Stores the given list itself. Passing null replaces the empty default, so a later getTaxes()
     * returns null.
     */
    public void setTaxes(List<Tax> taxes) {
        this.taxes = taxes;
    }

    /**
     * Like the tax list, this is returned and stored by reference.
     */
    public List<Batch> getBatchs() {
        return batchs;
    }

    public void setBatchs(List<Batch> batchs) {
        this.batchs = batchs;
    }

    public Margin getMargin() {
        return margin;
    }

    public void setMargin(Margin margin) {
        this.margin = margin;
    }

    /**
     * Scheme entries are returned by reference; adding one does not change schemeAmount or
     * isSchemeApplied.
     */
    public List<InvoiceSchemeTrans> getSchemes() {
        return schemes;
    }

    public void setSchemes(List<InvoiceSchemeTrans> schemes) {
        this.schemes = schemes;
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
     * Returns false by default, but returns null after setSchemeApplied(null), which callers that
     * unbox must expect.
     */
    public Boolean getSchemeApplied() {
        return isSchemeApplied;
    }

    public void setSchemeApplied(Boolean schemeApplied) {
        isSchemeApplied = schemeApplied;
    }

    public String getPackTypesName() {
        return packTypesName;
    }

    public void setPackTypesName(String packTypesName) {
        this.packTypesName = packTypesName;
    }

    public Double getSchemeAmount() {
        return schemeAmount;
    }

    public void setSchemeAmount(Double schemeAmount) {
        this.schemeAmount = schemeAmount;
    }

    /**
     * Named getFree and setFree rather than isFree, and mapped to the JSON key "IsFree".
     */
    public Boolean getFree() {
        return isFree;
    }

    public void setFree(Boolean free) {
        isFree = free;
    }

    public Double getMRP() {
        return MRP;
    }

    public void setMRP(Double MRP) {
        this.MRP = MRP;
    }

    public Double getRebateQuantity() {
        return rebateQuantity;
    }

    public void setRebateQuantity(Double rebateQuantity) {
        this.rebateQuantity = rebateQuantity;
    }

    public Double getRebateRate() {
        return rebateRate;
    }

    public void setRebateRate(Double rebateRate) {
        this.rebateRate = rebateRate;
    }

    public Double getRebateAmount() {
        return rebateAmount;
    }

    public void setRebateAmount(Double rebateAmount) {
        this.rebateAmount = rebateAmount;
    }

    public Integer getUOMId() {
        return UOMId;
    }

    public void setUOMId(Integer UOMId) {
        this.UOMId = UOMId;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getInvoiceProductDetailsId() {
        return invoiceProductDetailsId;
    }

    public void setInvoiceProductDetailsId(String invoiceProductDetailsId) {
        this.invoiceProductDetailsId = invoiceProductDetailsId;
    }

    /**
     * Discount entries are returned by reference, and editing them leaves discAmt and
     * promotionalDiscount unchanged.
     */
    public List<Discount> getDiscounts() {
        return discounts;
    }

    public void setDiscounts(List<Discount> discounts) {
        this.discounts = discounts;
    }

    public Boolean getMasterProduct() {
        return masterProduct;
    }

    public void setMasterProduct(Boolean masterProduct) {
        this.masterProduct = masterProduct;
    }

    public Integer getFreeQtyUnitId() {
        return freeQtyUnitId;
    }

    public void setFreeQtyUnitId(Integer freeQtyUnitId) {
        this.freeQtyUnitId = freeQtyUnitId;
    }

    public String getFreeQtyUnitName() {
        return freeQtyUnitName;
    }

    public void setFreeQtyUnitName(String freeQtyUnitName) {
        this.freeQtyUnitName = freeQtyUnitName;
    }

    public Double getStock() {
        return stock;
    }

    public void setStock(Double stock) {
        this.stock = stock;
    }

    /**
     * Starts false and only changes through setInvalidStock; nothing here compares stock against
     * quantities.
     */
    public Boolean getInvalidStock() {
        return isInvalidStock;
    }

    public void setInvalidStock(Boolean invalidStock) {
        isInvalidStock = invalidStock;
    }

    /**
     * Returns null unless the JSON carried "PendingPOnPScheme" or the setter ran.
     */
    public PendingPOnPScheme getPendingPOnPScheme() {
        return pendingPOnPScheme;
    }

    public void setPendingPOnPScheme(PendingPOnPScheme pendingPOnPScheme) {
        this.pendingPOnPScheme = pendingPOnPScheme;
    }

    /**
     * Matches the JSON key "MRP_NRPBased", and returns 0 unless the key or the setter supplied
     * another value.
     */
    public Integer getMRPNRPBased() {
        return mRPNRPBased;
    }

    public void setMRPNRPBased(Integer mRPNRPBased) {
        this.mRPNRPBased = mRPNRPBased;
    }

    public Double getRetailerPercentage() {
        return retailerPercentage;
    }

    public void setRetailerPercentage(Double retailerPercentage) {
        this.retailerPercentage = retailerPercentage;
    }

    public Double getRetailerAmount() {
        return retailerAmount;
    }

    public void setRetailerAmount(Double retailerAmount) {
        this.retailerAmount = retailerAmount;
    }

    public Double getDealerPercentage() {
        return dealerPercentage;
    }

    public void setDealerPercentage(Double dealerPercentage) {
        this.dealerPercentage = dealerPercentage;
    }

    public Double getDealerAmount() {
        return dealerAmount;
    }

    public void setDealerAmount(Double dealerAmount) {
        this.dealerAmount = dealerAmount;
    }

    public Double getSuperStockistPercentage() {
        return superStockistPercentage;
    }

    public void setSuperStockistPercentage(Double superStockistPercentage) {
        this.superStockistPercentage = superStockistPercentage;
    }

    public Double getSuperStockistAmount() {
        return superStockistAmount;
    }

    public void setSuperStockistAmount(Double superStockistAmount) {
        this.superStockistAmount = superStockistAmount;
    }

    public Double getCNFPercentage() {
        return cNFPercentage;
    }

    public void setCNFPercentage(Double cNFPercentage) {
        this.cNFPercentage = cNFPercentage;
    }

    public Double getCNFAmount() {
        return cNFAmount;
    }

    public void setCNFAmount(Double cNFAmount) {
        this.cNFAmount = cNFAmount;
    }

    public Double getGSTCompanyPercentage() {
        return GSTCompanyPercentage;
    }

    public void setGSTCompanyPercentage(Double GSTCompanyPercentage) {
        this.GSTCompanyPercentage = GSTCompanyPercentage;
    }

    public Double getGSTCompanyAmount() {
        return GSTCompanyAmount;
    }

    public void setGSTCompanyAmount(Double GSTCompanyAmount) {
        this.GSTCompanyAmount = GSTCompanyAmount;
    }

    public Double getGSTRetailerPercentage() {
        return GSTRetailerPercentage;
    }

    public void setGSTRetailerPercentage(Double GSTRetailerPercentage) {
        this.GSTRetailerPercentage = GSTRetailerPercentage;
    }

    /**
     * Like every amount here, this is a plain stored value. Setting GSTRetailerPercentage does not
     * change it.
     */
    public Double getGSTRetailerAmount() {
        return GSTRetailerAmount;
    }

    public void setGSTRetailerAmount(Double GSTRetailerAmount) {
        this.GSTRetailerAmount = GSTRetailerAmount;
    }
}
