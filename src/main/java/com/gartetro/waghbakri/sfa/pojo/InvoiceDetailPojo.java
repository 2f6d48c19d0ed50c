/*
 * Holds one invoice record as Gson maps it to and from JSON. Each field's @SerializedName gives
 * its exact JSON key, and Gson reads and writes the fields directly, so the getters and setters
 * serve only Java callers and renaming one changes no JSON. Nested keys such as Charges, Tax,
 * Products, InvoiceNos and PaymentEntries are decoded into their own types in the same pass.
 * Nothing is computed here: every field is a reference type kept exactly as received or set, a key
 * missing from the JSON leaves its field null, and a default Gson instance leaves null fields out
 * when it writes.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.ArrayList;

public class InvoiceDetailPojo {

    @SerializedName("TCSRateonBill")
    @Expose
    private Double tCSRate;
    @SerializedName("TCSonBill")
    @Expose
    private Double tCSAmount;
    @SerializedName("CustomerLocationGSTN")
    @Expose
    private String customerLocationGSTN;
    @SerializedName("VendorGSTN")
    @Expose
    private String vendorGSTN;
    @SerializedName("CustomerAddress")
    @Expose
    private String customerAddress;
    @SerializedName("CustomerCityName")
    @Expose
    private String customerCityName;
    /**
     * Lat and Lng arrive as boxed Doubles; when the JSON lacks them they stay null, so unboxing
     * either into a double throws NullPointerException.
     */
    @SerializedName("Lat")
    @Expose
    private Double lat;
    @SerializedName("Lng")
    @Expose
    private Double lng;
    /**
     * TaxAmount is a single figure kept apart from the Tax object further down; nothing in this
     * class keeps the two in step.
     */
    @SerializedName("TaxAmount")
    @Expose
    private Double taxAmount;
    @SerializedName("InvoiceType")
    @Expose
    private String invoiceType;
    /**
     * InvoiceTypeId is a String while VendorId, CustomerId and the other ids are Integer. Gson
     * reads a bare JSON number such as 5 into a String as "5", but a non-numeric text such as "A"
     * sent to an Integer field fails the whole decode with JsonSyntaxException.
     */
    @SerializedName("InvoiceTypeId")
    @Expose
    private String invoiceTypeId;
    @SerializedName("InvoiceTypeName")
    @Expose
    private String invoiceTypeName;
    @SerializedName("FSSAINumber")
    @Expose
    private String fSSAINumber;
    /**
     * Charges, Tax and Products each map one JSON object onto a nested type; a JSON null or a
     * missing key leaves the reference null rather than an empty object, so callers check before
     * reaching into it.
     */
    @SerializedName("Charges")
    @Expose
    private InvoiceCharges charges;
    /**
     * InvoiceNos and PaymentEntries decode a JSON array into an ArrayList whose element type Gson
     * takes from the field's declared generic type. A missing key gives null, not an empty list,
     * so callers must check for null before iterating.
     */
    @SerializedName("InvoiceNos")
    @Expose
    private ArrayList<SRInvoiceNumber> invoiceNos;
    @SerializedName("PaymentEntries")
    @Expose
    private ArrayList<DtPaymentEntry> paymentEntries;
    @SerializedName("Tax")
    @Expose
    private InvoiceTax tax;
    @SerializedName("Products")
    @Expose
    private InvoiceProducts products;
    @SerializedName("InvoiceNo")
    @Expose
    private String invoiceNo;
    /**
     * DocTypeId, SalesOrderNo, Remarks and the fields from SecretKey to CallFrom are typed Object,
     * so Gson picks the Java type from the JSON value itself: a string becomes String, a boolean
     * Boolean, an object a map, an array a list, and a number a Double by default, so a DocTypeId
     * of 3 comes back as 3.0.
     */
    @SerializedName("DocTypeId")
    @Expose
    private Object docTypeId;
    /**
     * InvoiceDate and the other date fields are plain Strings; Gson does no date parsing for them,
     * so whatever text the JSON holds is stored and returned unchanged, and any parsing is left to
     * callers.
     */
    @SerializedName("InvoiceDate")
    @Expose
    private String invoiceDate;
    @SerializedName("EntryDate")
    @Expose
    private String entryDate;
    @SerializedName("EntryNumber")
    @Expose
    private String entryNumber;
    @SerializedName("SalesOrderNo")
    @Expose
    private Object salesOrderNo;
    @SerializedName("SalesOrderRefNo")
    @Expose
    private String salesOrderRefNo;
    @SerializedName("SalesReturnReason")
    @Expose
    private String salesReturnReason;
    @SerializedName("SalesReturnReasonRemarks")
    @Expose
    private String salesReturnReasonRemarks;
    @SerializedName("PackingSlipNo")
    @Expose
    private String packingSlipNo;
    @SerializedName("PackingSlipDate")
    @Expose
    private String packingSlipDate;
    @SerializedName("VehicleNumber")
    @Expose
    private String vehicleNumber;
    @SerializedName("PaymentDueDate")
    @Expose
    private String paymentDueDate;
    @SerializedName("VendorId")
    @Expose
    private Integer vendorId;
    @SerializedName("VendorName")
    @Expose
    private String vendorName;
    @SerializedName("VendorLocation")
    @Expose
    private String vendorLocation;
    @SerializedName("TransportModeId")
    @Expose
    private Integer transportModeId;
    @SerializedName("TransportModeName")
    @Expose
    private String transportModeName;
    @SerializedName("CustomerId")
    @Expose
    private Integer customerId;
    @SerializedName("CustomerName")
    @Expose
    private String customerName;
    @SerializedName("CustomerLocation")
    @Expose
    private String customerLocation;
    @SerializedName("Remarks")
    @Expose
    private Object remarks;
    @SerializedName("ModeOfPayment")
    @Expose
    private String modeOfPayment;
    @SerializedName("SalesExecutiveId")
    @Expose
    private Integer salesExecutiveId;
    @SerializedName("SalesExecutiveName")
    @Expose
    private String salesExecutiveName;
    /**
     * The amounts from SubTotalAmount to TotalAmount are stored independently. No method here
     * derives one from another, so a caller that changes one must update the others itself. Being
     * binary doubles, sums of them carry rounding error, for example 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    @SerializedName("SubTotalAmount")
    @Expose
    private Double subTotalAmount;
    @SerializedName("DiscountAmount")
    @Expose
    private Double discountAmount;
    @SerializedName("TaxableAmount")
    @Expose
    private Double taxableAmount;
    @SerializedName("RoundOffAmount")
    @Expose
    private Double roundOffAmount;
    @SerializedName("TotalAmount")
    @Expose
    private Double totalAmount;
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    /**
     * The JSON key IsCancelled fills the field isCancelled, which is read and written through
     * getCancelled and setCancelled. The Boolean is null when the key is absent, so a test such as
     * if (getCancelled()) throws NullPointerException in that case.
     */
    @SerializedName("IsCancelled")
    @Expose
    private Boolean isCancelled;
    @SerializedName("RequestType")
    @Expose
    private Integer requestType;
    /**
     * Message is decoded into the CommonMessage type from the imported package, in the same pass
     * as the rest of the record.
     */
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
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

    /**
     * VendorLocationId and CustomerLocationId are Integer ids held beside the VendorLocation and
     * CustomerLocation strings; nothing here checks that an id and its text agree.
     */
    @SerializedName("VendorLocationId")
    @Expose
    private Integer vendorLocationId;
    @SerializedName("CustomerLocationId")
    @Expose
    private Integer customerLocationId;

    @SerializedName("VendorAddress")
    @Expose
    private String vendorAddress;
    @SerializedName("VendorCityName")
    @Expose
    private String vendorCityName;

    @SerializedName("BeatId")
    @Expose
    private String BeatId;
    @SerializedName("BeatCode")
    @Expose
    private String BeatCode;
    @SerializedName("BeatDescription")
    @Expose
    private String BeatDescription;

    @SerializedName("SalesChannelId")
    @Expose
    private Integer salesChannelId;
    @SerializedName("SalesChannelName")
    @Expose
    private String salesChannelName;


    /**
     * Getters here return the stored reference itself, not a copy, so a change made through a
     * returned nested object also changes this invoice.
     */
    public InvoiceProducts getProducts() {
        return products;
    }

    public void setProducts(InvoiceProducts products) {
        this.products = products;
    }

    public InvoiceTax getTax() {
        return tax;
    }

    public void setTax(InvoiceTax tax) {
        this.tax = tax;
    }
    /**
     * The list returned is the one held in the field, so adding or removing elements through it
     * changes this invoice's InvoiceNos directly.
     */
    public ArrayList<SRInvoiceNumber> getInvoiceNos() {
        return invoiceNos;
    }

    public void setInvoiceNos(ArrayList<SRInvoiceNumber> invoiceNos) {
        this.invoiceNos = invoiceNos;
    }
    /**
     * Same as getInvoiceNos: the returned PaymentEntries list is the live field, and it is null if
     * the JSON had no PaymentEntries key.
     */
    public ArrayList<DtPaymentEntry> getPaymentEntries() {
        return paymentEntries;
    }

    public void setPaymentEntries(ArrayList<DtPaymentEntry> paymentEntries) {
        this.paymentEntries = paymentEntries;
    }

    public InvoiceCharges getCharges() {
        return charges;
    }

    public void setCharges(InvoiceCharges charges) {
        this.charges = charges;
    }

    public String getInvoiceTypeId() {
        return invoiceTypeId;
    }

    public void setInvoiceTypeId(String invoiceTypeId) {
        this.invoiceTypeId = invoiceTypeId;
    }

    public String getInvoiceTypeName() {
        return invoiceTypeName;
    }

    public void setInvoiceTypeName(String invoiceTypeName) {
        this.invoiceTypeName = invoiceTypeName;
    }

    public String getFSSAINumber() {
        return fSSAINumber;
    }

    public void setFSSAINumber(String fSSAINumber) {
        this.fSSAINumber = fSSAINumber;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public Double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(Double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public Object getDocTypeId() {
        return docTypeId;
    }

    public void setDocTypeId(Object docTypeId) {
        this.docTypeId = docTypeId;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public String getEntryNumber() {
        return entryNumber;
    }

    public void setEntryNumber(String entryNumber) {
        this.entryNumber = entryNumber;
    }

    public Object getSalesOrderNo() {
        return salesOrderNo;
    }

    public void setSalesOrderNo(Object salesOrderNo) {
        this.salesOrderNo = salesOrderNo;
    }

    public String getSalesOrderRefNo() {
        return salesOrderRefNo;
    }

    public void setSalesOrderRefNo(String salesOrderRefNo) {
        this.salesOrderRefNo = salesOrderRefNo;
    }

    public String getSalesReturnReason() {
        return salesReturnReason;
    }

    public void setSalesReturnReason(String salesReturnReason) {
        this.salesReturnReason = salesReturnReason;
    }

    public String getSalesReturnReasonRemarks() {
        return salesReturnReasonRemarks;
    }

    public void setSalesReturnReasonRemarks(String salesReturnReasonRemarks) {
        this.salesReturnReasonRemarks = salesReturnReasonRemarks;
    }

    public String getPackingSlipNo() {
        return packingSlipNo;
    }

    public void setPackingSlipNo(String packingSlipNo) {
        this.packingSlipNo = packingSlipNo;
    }

    public String getPackingSlipDate() {
        return packingSlipDate;
    }

    public void setPackingSlipDate(String packingSlipDate) {
        this.packingSlipDate = packingSlipDate;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public String getPaymentDueDate() {
        return paymentDueDate;
    }

    public void setPaymentDueDate(String paymentDueDate) {
        this.paymentDueDate = paymentDueDate;
    }

    public Integer getVendorId() {
        return vendorId;
    }

    public void setVendorId(Integer vendorId) {
        this.vendorId = vendorId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getVendorLocation() {
        return vendorLocation;
    }

    public void setVendorLocation(String vendorLocation) {
        this.vendorLocation = vendorLocation;
    }

    public Integer getTransportModeId() {
        return transportModeId;
    }

    public void setTransportModeId(Integer transportModeId) {
        this.transportModeId = transportModeId;
    }

    public String getTransportModeName() {
        return transportModeName;
    }

    public void setTransportModeName(String transportModeName) {
        this.transportModeName = transportModeName;
    }

    public Integer getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerLocation() {
        return customerLocation;
    }

    public void setCustomerLocation(String customerLocation) {
        this.customerLocation = customerLocation;
    }

    public String getCustomerLocationGSTN() {
        return customerLocationGSTN;
    }

    public void setCustomerLocationGSTN(String customerLocationGSTN) {
        this.customerLocationGSTN = customerLocationGSTN;
    }

    public String getVendorGSTN() {
        return vendorGSTN;
    }

    public void setVendorGSTN(String vendorGSTN) {
        this.vendorGSTN = vendorGSTN;
    }

    public Object getRemarks() {
        return remarks;
    }

    public void setRemarks(Object remarks) {
        this.remarks = remarks;
    }

    public String getModeOfPayment() {
        return modeOfPayment;
    }

    public void setModeOfPayment(String modeOfPayment) {
        this.modeOfPayment = modeOfPayment;
    }

    public Integer getSalesExecutiveId() {
        return salesExecutiveId;
    }

    public void setSalesExecutiveId(Integer salesExecutiveId) {
        this.salesExecutiveId = salesExecutiveId;
    }

    public String getSalesExecutiveName() {
        return salesExecutiveName;
    }

    public void setSalesExecutiveName(String salesExecutiveName) {
        this.salesExecutiveName = salesExecutiveName;
    }

    public Double getSubTotalAmount() {
        return subTotalAmount;
    }

    public void setSubTotalAmount(Double subTotalAmount) {
        this.subTotalAmount = subTotalAmount;
    }

    public Double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(Double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public Double getTaxableAmount() {
        return taxableAmount;
    }

    public void setTaxableAmount(Double taxableAmount) {
        this.taxableAmount = taxableAmount;
    }

    public Double getRoundOffAmount() {
        return roundOffAmount;
    }

    public void setRoundOffAmount(Double roundOffAmount) {
        this.roundOffAmount = roundOffAmount;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * These accessors keep the lowercase t of the field name, as gettCSRate and settCSRate; the
     * JSON keys TCSRateonBill and TCSonBill are unaffected, since Gson reads the fields, not the
     * accessors.
     */
    public Double gettCSRate() {
        return tCSRate;
    }

    public void settCSRate(Double tCSRate) {
        this.tCSRate = tCSRate;
    }

    public Double gettCSAmount() {
        return tCSAmount;
    }

    public void settCSAmount(Double tCSAmount) {
        this.tCSAmount = tCSAmount;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    /**
     * Returns the boxed value as stored, so a record decoded without IsCancelled yields null here,
     * not false.
     */
    public Boolean getCancelled() {
        return isCancelled;
    }

    /**
     * Writes the field without this. because the parameter name cancelled differs from the field
     * name isCancelled.
     */
    public void setCancelled(Boolean cancelled) {
        isCancelled = cancelled;
    }

    public Integer getRequestType() {
        return requestType;
    }

    public void setRequestType(Integer requestType) {
        this.requestType = requestType;
    }

    public CommonMessage getMessage() {
        return message;
    }

    public void setMessage(CommonMessage message) {
        this.message = message;
    }

    /**
     * Returns whatever Java type Gson chose for the SecretKey value, so callers need an instanceof
     * check before casting it.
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

    public Object getCallFrom() {
        return callFrom;
    }

    public void setCallFrom(Object callFrom) {
        this.callFrom = callFrom;
    }

    public Integer getVendorLocationId() {
        return vendorLocationId;
    }

    public void setVendorLocationId(Integer vendorLocationId) {
        this.vendorLocationId = vendorLocationId;
    }

    public Integer getCustomerLocationId() {
        return customerLocationId;
    }

    public void setCustomerLocationId(Integer customerLocationId) {
        this.customerLocationId = customerLocationId;
    }

    public String getVendorAddress() {
        return vendorAddress;
    }

    public void setVendorAddress(String vendorAddress) {
        this.vendorAddress = vendorAddress;
    }

    public String getVendorCityName() {
        return vendorCityName;
    }

    public void setVendorCityName(String vendorCityName) {
        this.vendorCityName = vendorCityName;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public String getCustomerCityName() {
        return customerCityName;
    }

    public void setCustomerCityName(String customerCityName) {
        this.customerCityName = customerCityName;
    }

    public String getBeatId() {
        return BeatId;
    }

    /**
     * The parameter beatId differs from the field BeatId only by case, which is why no this. is
     * needed; the same holds for the BeatCode and BeatDescription setters below.
     */
    public void setBeatId(String beatId) {
        BeatId = beatId;
    }

    public String getBeatCode() {
        return BeatCode;
    }

    public void setBeatCode(String beatCode) {
        BeatCode = beatCode;
    }

    public String getBeatDescription() {
        return BeatDescription;
    }

    public void setBeatDescription(String beatDescription) {
        BeatDescription = beatDescription;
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


}
