/*
 * Carries one product batch record that Gson maps from the keys named in each @SerializedName,
 * read and written through accessors that do nothing else. Most fields come from the payload,
 * while loadedKG and loadedPack have no annotations, begin at zero and are changed through their
 * setters. Implementing Serializable lets instances go through Java serialization.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization also requires the stored field values to be serializable: the strings and
 * boxed numbers are, while the two Object fields depend on what they hold at run time. With no
 * serialVersionUID declared, Java computes one from the class shape, so adding or removing members
 * changes it and older serialized forms no longer read back.
 */
public class Batch implements Serializable{

    /**
     * The fields pID and mRP differ in case from the keys PID and MRP; Gson takes the key from the
     * annotation, so only that string must match the payload.
     */
    @SerializedName("PID")
    @Expose
    private String pID;
    @SerializedName("ProductId")
    @Expose
    private Integer productId;
    @SerializedName("ProductType")
    @Expose
    private Integer productType;
    @SerializedName("BatchNo")
    @Expose
    private String batchNo;
    @SerializedName("MRP")
    @Expose
    private Double mRP;
    @SerializedName("Rate")
    @Expose
    private Double rate;
    @SerializedName("InvoiceRate")
    @Expose
    private Double invoiceRate;
    /**
     * Dates stay as the raw strings from the JSON, and nothing here parses or checks their format.
     */
    @SerializedName("ManufactureDate")
    @Expose
    private String manufactureDate;
    @SerializedName("ExpiryDate")
    @Expose
    private String expiryDate;
    @SerializedName("BatchQty")
    @Expose
    private Double batchQty;
    @SerializedName("KgStock")
    @Expose
    private Double kgStock;
    @SerializedName("PacketStock")
    @Expose
    private Double packetStock;
    private Double loadedKG=0.0;
    private Integer loadedPack=0;
    /**
     * Both this and yearKey are typed as Object, so any JSON value fits; Gson by default turns a
     * number into a Double, so check the runtime type before casting.
     */
    @SerializedName("InvoiceNumber")
    @Expose
    private Object invoiceNumber;
    @SerializedName("YearKey")
    @Expose
    private Object yearKey;
    @SerializedName("InvoiceSrNo")
    @Expose
    private Integer invoiceSrNo;
    @SerializedName("SchemeDiscountOnMRP")
    @Expose
    private Double schemeDiscountOnMRP;
    @SerializedName("SchemeDiscountOnRate")
    @Expose
    private Double schemeDiscountOnRate;
    @SerializedName("BatchId")
    @Expose
    private String batchId;

    public Object getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(Object invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public Object getYearKey() {
        return yearKey;
    }

    public void setYearKey(Object yearKey) {
        this.yearKey = yearKey;
    }

    public Integer getInvoiceSrNo() {
        return invoiceSrNo;
    }

    public void setInvoiceSrNo(Integer invoiceSrNo) {
        this.invoiceSrNo = invoiceSrNo;
    }

    public String getBatchId(){
        return batchId;
    }

    public void setBatchId(String batchId){
        this.batchId = batchId;
    }

    public String getPID(){
        return pID;
    }

    public void setPID(String pID){
        this.pID = pID;
    }

    public Integer getProductId(){
        return productId;
    }

    public void setProductId(Integer productId){
        this.productId = productId;
    }

    public Integer getProductType(){
        return productType;
    }
    public void setProductType(Integer productType){
        this.productType = productType;
    }

    public String getBatchNo(){
        return batchNo;
    }

    public void setBatchNo(String batchNo){
        this.batchNo =  batchNo;
    }

    public Double getMRP(){
        return mRP;
    }

    public void setMRP(Double mRP){
        this.mRP = mRP;
    }

    public Double getRate(){
        return rate;
    }

    public void setRate(Double rate){
        this.rate = rate;
    }

    public Double getInvoiceRate() {
        return invoiceRate;
    }

    public void setInvoiceRate(Double invoiceRate) {
        this.invoiceRate = invoiceRate;
    }

    public String getManufactureDate(){
        return manufactureDate;
    }

    public void setManufactureDate(String manufactureDate){
        this.manufactureDate = manufactureDate;
    }

    public String getExpiryDate(){
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate){
        this.expiryDate = expiryDate;
    }

    public Double getBatchQty(){
        return batchQty;
    }

    public void setBatchQty(Double batchQty){
        this.batchQty = batchQty;
    }

    public Double getKgStock(){
        return kgStock;
    }

    public void setKgStock(Double kgStock){
        this.kgStock = kgStock;
    }

    public Double getPacketStock(){
        return packetStock;
    }

    public void setPacketStock(Double packetStock){
        this.packetStock = packetStock;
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

    public Double getSchemeDiscountOnMRP() {
        return schemeDiscountOnMRP;
    }

    public void setSchemeDiscountOnMRP(Double schemeDiscountOnMRP) {
        this.schemeDiscountOnMRP = schemeDiscountOnMRP;
    }

    public Double getSchemeDiscountOnRate() {
        return schemeDiscountOnRate;
    }

    public void setSchemeDiscountOnRate(Double schemeDiscountOnRate) {
        this.schemeDiscountOnRate = schemeDiscountOnRate;
    }
}
