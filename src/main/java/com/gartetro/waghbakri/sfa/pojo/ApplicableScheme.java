/*
 * Holds one scheme record that Gson reads from or writes to JSON under the keys given in each
 * @SerializedName. Its getters and setters only read and write fields, with no checks and no
 * derived values. Product, batch, quantity, free-goods, discount and upfront figures come straight
 * from the payload, while the applied and consumed counters start at zero and can be changed
 * through their setters. clone makes a shallow copy, so a clone and its source share one products
 * list and the same SchemeProduct objects.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ApplicableScheme implements Cloneable {

    @SerializedName("ProductId")
    @Expose
    private Integer productId;
    @SerializedName("BatchNo")
    @Expose
    private String batchNo;
    @SerializedName("SchemeId")
    @Expose
    private String schemeId;
    @SerializedName("SchemeCode")
    @Expose
    private String schemeCode;
    @SerializedName("SchemeName")
    @Expose
    private String schemeName;
    @SerializedName("SchemeDescription")
    @Expose
    private String schemeDescription;
    /**
     * Boxed numbers like this one stay null when the payload leaves the key out, so unboxing them
     * in arithmetic throws NullPointerException; check for null first.
     */
    @SerializedName("ProductQty")
    @Expose
    private Double productQty;
    @SerializedName("ERPSchemeCode")
    @Expose
    private String eRPSchemeCode;
    /**
     * Typed as Object, so Gson stores whatever JSON type arrives; by default a number becomes a
     * Double and a string a String, so test the runtime type before casting.
     */
    @SerializedName("SchemeTypeId")
    @Expose
    private Object schemeTypeId;
    @SerializedName("SchemeTypeNo")
    @Expose
    private Integer schemeTypeNo;
    @SerializedName("ProductQtyUnit")
    @Expose
    private Boolean productQtyUnit;
    @SerializedName("FreeQty")
    @Expose
    private Double freeQty;
    @SerializedName("FreeProductEligibleQty")
    @Expose
    private Double freeProductEligibleQty;
    @SerializedName("FreeQtyUnit")
    @Expose
    private Boolean freeQtyUnit;
    @SerializedName("FreeQtyUnitId")
    @Expose
    private Integer freeQtyUnitId;
    @SerializedName("FreeQtyUnitName")
    @Expose
    private String freeQtyUnitName;
    @SerializedName("DiscountAmount")
    @Expose
    private Double discountAmount;
    @SerializedName("DiscountPercentage")
    @Expose
    private Double discountPercentage;
    @SerializedName("PassOnPercentage")
    @Expose
    private Double passOnPercentage;
    @SerializedName("EligibleDiscountAmount")
    @Expose
    private Double eligibleDiscountAmount;
    /**
     * These four counters start at zero, unlike the other numbers. Gson creates the object through
     * the implicit no-argument constructor, so the initializers run and the zeros remain whenever
     * the payload omits the key, though an explicit JSON null still overwrites them.
     */
    @SerializedName("AppliedQuantity")
    @Expose
    private Double appliedQuantity = 0.0;
    @SerializedName("ConsumedQuantity")
    @Expose
    private Double consumedQuantity = 0.0;
    @SerializedName("ConsumedUnit")
    @Expose
    private Integer consumedUnit = 0;
    @SerializedName("ConsumptionCounter")
    @Expose
    private Integer consumptionCounter = 0;
    @SerializedName("UpfrontPercentagePerUnits")
    @Expose
    private Double upfrontPercentagePerUnits;
    @SerializedName("UpfrontRsPerUnits")
    @Expose
    private Double upfrontRsPerUnits;
    @SerializedName("AllowUserToApplySchemeUptoInvoiceNo")
    @Expose
    private Integer allowUserToApplySchemeUptoInvoiceNo;
    /**
     * Starts as an empty list so getProducts does not return null when the payload has no Products
     * key; setProducts can still store null.
     */
    @SerializedName("Products")
    @Expose
    private ArrayList<SchemeProduct> products = new ArrayList<>();

    /**
     * Returns the stored list itself, not a copy, so edits through the result change this scheme
     * and every clone that shares the list.
     */
    public ArrayList<SchemeProduct> getProducts() {
        return products;
    }

    /**
     * Keeps the caller's reference, so later changes to that list show up here.
     */
    public void setProducts(ArrayList<SchemeProduct> products) {
        this.products = products;
    }

    public String getSchemeId(){
        return schemeId;
    }

    public void setSchemeId(String schemeId){
        this.schemeId = schemeId;
    }

    public String getSchemeCode(){
        return schemeCode;
    }

    public void setSchemeCode(String schemeCode){
        this.schemeCode = schemeCode;
    }

    public String getERPSchemeCode(){
        return eRPSchemeCode;
    }

    public void setERPSchemeCode(String eRPSchemeCode){
        this.eRPSchemeCode = eRPSchemeCode;
    }

    public Integer getProductId() { return productId; }

    public void setProductId(Integer productId) { this.productId = productId; }

    public String getBatchNo(){
        return batchNo;
    }

    public void setBatchNo(String batchNo){
        this.batchNo = batchNo;
    }

    public String getSchemeName(){
        return schemeName;
    }

    public void setSchemeName(String schemeName){
        this.schemeName =  schemeName;
    }

    public String getSchemeDescription(){
        return schemeDescription;
    }

    public void setSchemeDescription(String schemeDescription){
        this.schemeDescription = schemeDescription;
    }

    public Double getProductQty(){
        return productQty;
    }

    public void setProductQty(Double poductQty){
        this.productQty = poductQty;
    }

    public Object getSchemeTypeId(){
        return schemeTypeId;
    }

    public void setSchemeTypeId(Object schemeTypeId){
        this.schemeTypeId = schemeTypeId;
    }

    public Integer getSchemeTypeNo(){
        return schemeTypeNo;
    }

    public void setSchemeTypeNo(Integer schemeTypeNo){
        this.schemeTypeNo = schemeTypeNo;
    }

    public Boolean getProductQtyUnit(){
        return productQtyUnit;
    }

    public void setProductQtyUnit(Boolean productQtyUnit){
        this.productQtyUnit = productQtyUnit;
    }

    public Double getFreeQty(){
        return freeQty;
    }

    public void setFreeQty(Double freeQty){
        this.freeQty = freeQty;
    }

    public Double getFreeProductEligibleQty() {
        return freeProductEligibleQty;
    }

    public void setFreeProductEligibleQty(Double freeProductEligibleQty) {
        this.freeProductEligibleQty = freeProductEligibleQty;
    }

    public Boolean getFreeQtyUnit(){
        return freeQtyUnit;
    }

    public void setFreeQtyUnit(Boolean freeQtyUnit){
        this.freeQtyUnit = freeQtyUnit;
    }

    public Integer getFreeQtyUnitId(){
        return freeQtyUnitId;
    }

    public void setFreeQtyUnitId(Integer freeQtyUnitId){
        this.freeQtyUnitId = freeQtyUnitId;
    }

    public String getFreeQtyUnitName(){
        return freeQtyUnitName;
    }

    public void setFreeQtyUnitName(String freeQtyUnitName){
        this.freeQtyUnitName = freeQtyUnitName;
    }

    public Double getDiscountAmount(){
        return discountAmount;
    }

    public void setDiscountAmount(Double discountAmount){
        this.discountAmount = discountAmount;
    }

    public Double getDiscountPercentage(){
        return discountPercentage;
    }

    public void setDiscountPercentage(Double discountPercentage){
        this.discountPercentage = discountPercentage;
    }

    public Double getPassOnPercentage(){
        return passOnPercentage;
    }

    public void setPassOnPercentage(Double passOnPercentage){
        this.passOnPercentage = passOnPercentage;
    }

    public Double getEligibleDiscountAmount(){
        return eligibleDiscountAmount;
    }

    public void setEligibleDiscountAmount(Double eligibleDiscountAmount){
        this.eligibleDiscountAmount = eligibleDiscountAmount;
    }

    public Double getAppliedQuantity(){
        return appliedQuantity;
    }

    public void setAppliedQuantity(Double appliedQuantity){
        this.appliedQuantity = appliedQuantity;
    }

    public Double getConsumedQuantity(){
        return consumedQuantity;
    }

    public void setConsumedQuantity(Double consumedQuantity){
        this.consumedQuantity = consumedQuantity;
    }

    public Integer getConsumedUnit(){
        return consumedUnit;
    }

    public void setConsumedUnit(Integer consumedUnit){
        this.consumedUnit = consumedUnit;
    }

    public Integer getAllowUserToApplySchemeUptoInvoiceNo(){
        return allowUserToApplySchemeUptoInvoiceNo;
    }

    public void setAllowUserToApplySchemeUptoInvoiceNo(Integer allowUserToApplySchemeUptoInvoiceNo){
        this.allowUserToApplySchemeUptoInvoiceNo = allowUserToApplySchemeUptoInvoiceNo;
    }

    public Integer getConsumptionCounter(){
        return consumptionCounter;
    }

    public void setConsumptionCounter(Integer consumptionCounter){
        this.consumptionCounter = consumptionCounter;
    }

    public Double getUpfrontPercentagePerUnits() {
        return upfrontPercentagePerUnits;
    }

    public void setUpfrontPercentagePerUnits(Double upfrontPercentagePerUnits) {
        this.upfrontPercentagePerUnits = upfrontPercentagePerUnits;
    }

    public Double getUpfrontRsPerUnits() {
        return upfrontRsPerUnits;
    }

    public void setUpfrontRsPerUnits(Double upfrontRsPerUnits) {
        this.upfrontRsPerUnits = upfrontRsPerUnits;
    }

    /**
     * Object.clone copies each field value one for one. The strings and boxed numbers cannot
     * change, so sharing them is harmless, but the products list is the same instance, so give the
     * clone a new list through setProducts before editing its products apart from the source.
     */
    public ApplicableScheme clone(){
        try {
            // This succeeds because the class implements Cloneable, and the covariant return type
            // spares callers a cast.
            return (ApplicableScheme)super.clone();
        } catch (CloneNotSupportedException e) {
            // The catch exists because Object.clone declares a checked exception that this
            // override does not; it prints the trace and rethrows as an unchecked exception with
            // no message.
            e.printStackTrace();
            throw new RuntimeException();
        }
    }
}
