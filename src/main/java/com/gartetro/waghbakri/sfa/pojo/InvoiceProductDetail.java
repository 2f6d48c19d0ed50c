/*
 * Carries the details the server sends for one product, as Gson binds JSON keys to fields. These
 * cover identifiers, unit and pack data, margin, tax, price and intermediate-pack lists, rates and
 * amounts, a CommonMessage, and four request fields typed Object. It shares several keys with
 * InvoiceProduct, namely PID, ProductId, UnitId, PackSize, PackUnitId, MRP, Rate and InvoiceRate,
 * though the tax list key and the ProductType type differ. No method computes or validates
 * anything, so each getter returns exactly what was last deserialized or set.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

/**
 * No field has an initializer other than null, so any key missing from the JSON makes its getter
 * return null, including the lists.
 */
public class InvoiceProductDetail {

    @SerializedName("PID")
    @Expose
    private String pID;

    @SerializedName("ProductId")
    @Expose
    private Integer productId;

    @SerializedName("UnitId")
    @Expose
    private Integer unitId;

    /**
     * Gson matches keys case-sensitively, so the mixed Id and ID endings in PackGroupId,
     * PackTypesID and PackSizeID must stay exactly as the JSON spells them.
     */
    @SerializedName("PackGroupId")
    @Expose
    private Integer packGroupId;

    @SerializedName("PackTypesID")
    @Expose
    private Integer packTypesID;

    @SerializedName("PackSizeID")
    @Expose
    private Integer packSizeID;

    @SerializedName("PackSize")
    @Expose
    private Double packSize;

    @SerializedName("PackUnitId")
    @Expose
    private Integer packUnitId;

    /**
     * BatchRequired is a Boolean that can be null, so unboxing it directly in a condition throws
     * NullPointerException when the key is absent.
     */
    @SerializedName("BatchRequired")
    @Expose
    private Boolean batchRequired;

    @SerializedName("MRPPerKG")
    @Expose
    private Double mRPPerKG;

    @SerializedName("UnitName")
    @Expose
    private String unitName;

    @SerializedName("PackUnitName")
    @Expose
    private String packUnitName;

    @SerializedName("PackGroupName")
    @Expose
    private String packGroupName;

    @SerializedName("PackSizeName")
    @Expose
    private String packSizeName;

    /**
     * Margin has no explicit initializer, but like Taxes and Prices it is null until Gson or
     * setMargin fills it.
     */
    @SerializedName("Margin")
    @Expose
    private List<Margin> margin;

    /**
     * The key is Taxes here but Taxs in InvoiceProduct, so a Tax list read from one payload does
     * not arrive under the other's key.
     */
    @SerializedName("Taxes")
    @Expose
    private List<Tax> taxes = null;

    @SerializedName("Prices")
    @Expose
    private List<Price> prices = null;

    /**
     * ProductType is an Integer here while InvoiceProduct keeps it as a String.
     */
    @SerializedName("ProductType")
    @Expose
    private Integer productType;

    @SerializedName("InvoiceRate")
    @Expose
    private Double invoiceRate;

    @SerializedName("Amount")
    @Expose
    private Double amount;

    @SerializedName("MRP")
    @Expose
    private Double mRP;

    @SerializedName("Rate")
    @Expose
    private Double rate;

    /**
     * DiscountFlag is a String, so compare it with equals rather than ==, and expect null when the
     * key is absent.
     */
    @SerializedName("DiscountFlag")
    @Expose
    private String discountFlag;

    /**
     * The JSON key BandhaDetails differs from the field and accessor name intermediatePack; the
     * annotation alone sets the wire name.
     */
    @SerializedName("BandhaDetails")
    @Expose
    private List<IntermediatePack> intermediatePack = null;

    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * This field and the three below are typed Object, so Gson fills each with whatever shape the
     * JSON holds: a string becomes a String, a number becomes a Double (for example 2 becomes
     * 2.0), an object becomes a map and an array becomes a list. Callers must check the runtime
     * type before casting.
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
    @SerializedName("CallFrom")
    @Expose
    private Object callFrom;

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public Integer getUnitId() {
        return unitId;
    }

    public void setUnitId(Integer unitId) {
        this.unitId = unitId;
    }

    public Integer getPackGroupId() {
        return packGroupId;
    }

    public void setPackGroupId(Integer packGroupId) {
        this.packGroupId = packGroupId;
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

    public Boolean getBatchRequired() {
        return batchRequired;
    }

    public void setBatchRequired(Boolean batchRequired) {
        this.batchRequired = batchRequired;
    }

    public Double getMRPPerKG() {
        return mRPPerKG;
    }

    public void setMRPPerKG(Double mRPPerKG) {
        this.mRPPerKG = mRPPerKG;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getPackUnitName() {
        return packUnitName;
    }

    public void setPackUnitName(String packUnitName) {
        this.packUnitName = packUnitName;
    }

    public String getPackGroupName() {
        return packGroupName;
    }

    public void setPackGroupName(String packGroupName) {
        this.packGroupName = packGroupName;
    }

    public String getPackSizeName() {
        return packSizeName;
    }

    public void setPackSizeName(String packSizeName) {
        this.packSizeName = packSizeName;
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

    public List<Tax> getTaxes() {
        return taxes;
    }

    public void setTaxes(List<Tax> taxes) {
        this.taxes = taxes;
    }

    public List<Price> getPrices() {
        return prices;
    }

    public void setPrices(List<Price> prices) {
        this.prices = prices;
    }

    public List<Margin> getMargin() {
        return margin;
    }

    public void setMargin(List<Margin> margin) {
        this.margin = margin;
    }

    public Double getInvoiceRate() {
        return invoiceRate;
    }

    public void setInvoiceRate(Double invoiceRate) {
        this.invoiceRate = invoiceRate;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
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

    public String getDiscountFlag() {
        return discountFlag;
    }

    public void setDiscountFlag(String discountFlag) {
        this.discountFlag = discountFlag;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<IntermediatePack> getIntermediatePack() {
        return intermediatePack;
    }

    public void setIntermediatePack(List<IntermediatePack> intermediatePack) {
        this.intermediatePack = intermediatePack;
    }

    public CommonMessage getMessage() {
        return message;
    }

    public void setMessage(CommonMessage message) {
        this.message = message;
    }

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

    public Object getCallFrom() {
        return callFrom;
    }

    /**
     * Stores any object; when serializing, Gson writes it according to its runtime type.
     */
    public void setCallFrom(Object callFrom) {
        this.callFrom = callFrom;
    }

}
