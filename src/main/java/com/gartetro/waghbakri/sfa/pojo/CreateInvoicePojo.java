/*
 * Gson-mapped invoice record: each field is bound to a JSON key through @SerializedName, so
 * renaming a Java field is harmless but changing a key string breaks the mapping on both reading
 * and writing. Fields typed Object take whatever shape the JSON has, while String, Boolean,
 * Integer and the typed nested Grid, Taxs and PaymentEntries fields are converted by Gson. The
 * class has no logic, and its getters and setters only store and return references, so any list
 * handed in is shared with the caller. Besides invoice data it carries the Message, SecretKey,
 * Token, EnterprisesCode and CallFrom keys that also appear in the other holders here.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class CreateInvoicePojo {

    /**
     * Typed as Object, so Gson stores a JSON number as Double, a string as String and a nested
     * object as a map. A document code sent as 7 comes back as 7.0, and callers must check the
     * runtime type before casting.
     */
    @SerializedName("DocumentCode")
    @Expose
    private Object documentCode;

    /**
     * Dates here are plain strings: Gson copies the text as sent and does no date parsing or
     * format checking.
     */
    @SerializedName("EntryDate")
    @Expose
    private String entryDate;

    @SerializedName("InvoiceEntryNumber")
    @Expose
    private String invoiceEntryNumber;

    @SerializedName("InvoiceNumber")
    @Expose
    private String invoiceNumber;


    /**
     * Follows the same Object rule as DocumentCode: an id of 15 is read back as the Double 15.0,
     * so comparing it with an Integer through equals gives false.
     */
    @SerializedName("VendorPartyId")
    @Expose
    private Object vendorPartyId;

    @SerializedName("CustomerPartyId")
    @Expose
    private Object customerPartyId;

    @SerializedName("InvoiceDate")
    @Expose
    private String invoiceDate;

    @SerializedName("Vendor")
    @Expose
    private Object vendor;

    @SerializedName("PackingSlipNo")
    @Expose
    private Object packingSlipNo;

    @SerializedName("PackingSlipDate")
    @Expose
    private Object packingSlipDate;

    @SerializedName("TransportMode")
    @Expose
    private Object transportMode;

    @SerializedName("VehicleNumber")
    @Expose
    private Object vehicleNumber;

    @SerializedName("PaymentDueDate")
   @Expose
    private Object paymentDueDate;

    @SerializedName("Customer")
    @Expose
    private Object customer;

    @SerializedName("CustomerLocation")
    @Expose
    private Object customerLocation;

    @SerializedName("VendorInvoiceNo")
    @Expose
    private Object vendorInvoiceNo;

    @SerializedName("VendorInvoiceDate")
    @Expose
    private Object vendorInvoiceDate;

    /**
     * Amounts are Object too. A value of 150.5 arrives as a Double but "150.50" arrives as a
     * String, so arithmetic needs a type check or a parse first.
     */
    @SerializedName("SubTotalAmount")
    @Expose
    private Object subTotalAmount;

    @SerializedName("DiscountAmount")
    @Expose
    private Object discountAmount;

    @SerializedName("TaxableAmount")
    @Expose
    private Object taxableAmount;

    @SerializedName("InvoiceSrNo")
    @Expose
    private Object invoiceSrNo;

    /**
     * Holds a JSON string value. If the server sends an object or array under GridJson instead of
     * a quoted string, Gson fails with a syntax error rather than filling this field.
     */
    @SerializedName("GridJson")
    @Expose
    private String gridJson;

    /**
     * The Java name differs from the key: this field reads and writes the "Grid" key, which is
     * separate from GridJson above.
     */
    @SerializedName("Grid")
    @Expose
    private GridInvoiceDetail gridInvoiceDetail;

    /**
     * The explicit null matches the default, so an absent Taxs key leaves the list null, not
     * empty. Iterate only after a null check.
     */
    @SerializedName("Taxs")
    @Expose
    private List<Tax> taxs = null;

    /**
     * This is a boxed Boolean that is null when the key is absent, so unboxing it directly in a
     * condition throws NullPointerException.
     */
    @SerializedName("HasFile")
    @Expose
    private Boolean hasFile;

    /**
     * Gson reads this as a whole number. A value such as 2.5 cannot fit, and Gson throws instead
     * of truncating it.
     */
    @SerializedName("RequestType")
    @Expose
    private Integer requestType;

    /**
     * Like Taxs, this stays null unless the key is present, in which case Gson builds a new list
     * of ReceiptEntry from the JSON array.
     */
    @SerializedName("PaymentEntries")
    @Expose
    private List<ReceiptEntry> paymentEntries = null;

    @SerializedName("Message")
    @Expose
    private CommonMessage message;

    /**
     * When Gson writes this object with default settings, null fields such as an unset SecretKey
     * or Token are left out of the JSON instead of being written as null.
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

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object.
     */
    public List<Tax> getTaxs() {
        return taxs;
    }

    public void setTaxs(List<Tax> taxs) {
        this.taxs = taxs;
    }

    public Object getDocumentCode() {
        return documentCode;
    }

    public void setDocumentCode(Object documentCode) {
        this.documentCode = documentCode;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public String getInvoiceEntryNumber() {
        return invoiceEntryNumber;
    }

    public void setInvoiceEntryNumber(String invoiceEntryNumber) {
        this.invoiceEntryNumber = invoiceEntryNumber;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public Object getVendorPartyId() {
        return vendorPartyId;
    }

    public void setVendorPartyId(Object vendorPartyId) {
        this.vendorPartyId = vendorPartyId;
    }

    public Object getCustomerPartyId() {
        return customerPartyId;
    }

    public void setCustomerPartyId(Object customerPartyId) {
        this.customerPartyId = customerPartyId;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public Object getVendor() {
        return vendor;
    }

    public void setVendor(Object vendor) {
        this.vendor = vendor;
    }

    public Object getPackingSlipNo() {
        return packingSlipNo;
    }

    public void setPackingSlipNo(Object packingSlipNo) {
        this.packingSlipNo = packingSlipNo;
    }

    public Object getPackingSlipDate() {
        return packingSlipDate;
    }

    public void setPackingSlipDate(Object packingSlipDate) {
        this.packingSlipDate = packingSlipDate;
    }

    public Object getTransportMode() {
        return transportMode;
    }

    public void setTransportMode(Object transportMode) {
        this.transportMode = transportMode;
    }

    public Object getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(Object vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public Object getPaymentDueDate() {
        return paymentDueDate;
    }

    public void setPaymentDueDate(Object paymentDueDate) {
        this.paymentDueDate = paymentDueDate;
    }

    public Object getCustomer() {
        return customer;
    }

    public void setCustomer(Object customer) {
        this.customer = customer;
    }

    public Object getCustomerLocation() {
        return customerLocation;
    }

    public void setCustomerLocation(Object customerLocation) {
        this.customerLocation = customerLocation;
    }

    public Object getVendorInvoiceNo() {
        return vendorInvoiceNo;
    }

    public void setVendorInvoiceNo(Object vendorInvoiceNo) {
        this.vendorInvoiceNo = vendorInvoiceNo;
    }

    public Object getVendorInvoiceDate() {
        return vendorInvoiceDate;
    }

    public void setVendorInvoiceDate(Object vendorInvoiceDate) {
        this.vendorInvoiceDate = vendorInvoiceDate;
    }

    public Object getSubTotalAmount() {
        return subTotalAmount;
    }

    public void setSubTotalAmount(Object subTotalAmount) {
        this.subTotalAmount = subTotalAmount;
    }

    public Object getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(Object discountAmount) {
        this.discountAmount = discountAmount;
    }

    public Object getTaxableAmount() {
        return taxableAmount;
    }

    public void setTaxableAmount(Object taxableAmount) {
        this.taxableAmount = taxableAmount;
    }

    public Object getInvoiceSrNo() {
        return invoiceSrNo;
    }

    public void setInvoiceSrNo(Object invoiceSrNo) {
        this.invoiceSrNo = invoiceSrNo;
    }

    public String getGridJson() {
        return gridJson;
    }

    public void setGridJson(String gridJson) {
        this.gridJson = gridJson;
    }

    public GridInvoiceDetail getGridInvoiceDetail() {
        return gridInvoiceDetail;
    }

    public void setGridInvoiceDetail(GridInvoiceDetail gridInvoiceDetail) {
        this.gridInvoiceDetail = gridInvoiceDetail;
    }

    public Boolean getHasFile() {
        return hasFile;
    }

    public void setHasFile(Boolean hasFile) {
        this.hasFile = hasFile;
    }

    public Integer getRequestType() {
        return requestType;
    }

    public void setRequestType(Integer requestType) {
        this.requestType = requestType;
    }

    public List<ReceiptEntry> getPaymentEntries() {
        return paymentEntries;
    }

    /**
     * Stores the caller's list by reference, so later edits to that list change what is
     * serialized.
     */
    public void setPaymentEntries(List<ReceiptEntry> paymentEntries) {
        this.paymentEntries = paymentEntries;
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

    public void setCallFrom(Object callFrom) {
        this.callFrom = callFrom;
    }
}
