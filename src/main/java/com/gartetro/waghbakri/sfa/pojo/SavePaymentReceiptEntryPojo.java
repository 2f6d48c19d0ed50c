/*
 * Holds one payment receipt entry as a plain data object that Gson maps to and from JSON, with
 * each field bound to a capitalised JSON key through @SerializedName. @Expose marks every field,
 * so all of them take part even when Gson is built to skip fields without that annotation. Gson
 * reads and writes the fields directly by reflection, so the getters and setters are only for
 * application code. They add no checks, defaults or copies: each one stores or returns the field
 * exactly as given, null included.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class SavePaymentReceiptEntryPojo {

    /**
     * Dates such as EntryDate, ChequeDate and EPaymentDate are kept as String, so Gson passes
     * their text through unchanged and never checks or parses its format.
     */
    @SerializedName("EntryNo")
    @Expose
    private String entryNo;
    @SerializedName("EntryDate")
    @Expose
    private String entryDate;
    @SerializedName("ReceiptNo")
    @Expose
    private String receiptNo;
    /**
     * Vendor, Customer and SalesExecutive are Integer, so a JSON value with a fraction such as
     * 12.5 makes Gson throw a JsonSyntaxException rather than round it.
     */
    @SerializedName("Vendor")
    @Expose
    private Integer vendor;
    /**
     * Object-typed fields take any JSON value: Gson turns a string into a String, a number into a
     * Double, true or false into a Boolean, an object into a LinkedTreeMap and an array into an
     * ArrayList. A JSON 7 therefore reads back as 7.0.
     */
    @SerializedName("VendorName")
    @Expose
    private Object vendorName;
    @SerializedName("Customer")
    @Expose
    private Integer customer;
    @SerializedName("CustomerName")
    @Expose
    private Object customerName;
    @SerializedName("SalesExecutive")
    @Expose
    private Integer salesExecutive;
    @SerializedName("SalesExecutiveName")
    @Expose
    private Object salesExecutiveName;
    /**
     * Lat and Lng are boxed and stay null when the key is missing, so unboxing them into a
     * primitive double throws a NullPointerException.
     */
    @SerializedName("Lat")
    @Expose
    private Double lat;
    @SerializedName("Lng")
    @Expose
    private Double lng;
    @SerializedName("LocationOfCustomer")
    @Expose
    private Object locationOfCustomer;
    @SerializedName("ChequeNo")
    @Expose
    private String chequeNo;
    @SerializedName("ChequeDate")
    @Expose
    private String chequeDate;
    @SerializedName("EPaymentRefrenceNo")
    @Expose
    private String ePaymentRefrenceNo;
    @SerializedName("EPaymentDate")
    @Expose
    private String ePaymentDate;
    @SerializedName("CustomerBankName")
    @Expose
    private String customerBankName;
    /**
     * A Double holds the amount in binary floating point, so a value such as 0.1 is not stored
     * exactly, and sums of several amounts can drift in the last digits.
     */
    @SerializedName("ReceivedAmount")
    @Expose
    private Double receivedAmount;
    @SerializedName("Remarks")
    @Expose
    private String remarks;
    @SerializedName("InvoiceNumber")
    @Expose
    private Object invoiceNumber;
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;
    /**
     * Boolean is boxed, so there are three states: true, false, and null when the key is absent.
     * Treating it as a boolean condition with a null value throws a NullPointerException.
     */
    @SerializedName("AutoCompleteRequest")
    @Expose
    private Boolean autoCompleteRequest;
    @SerializedName("FirstRec")
    @Expose
    private Integer firstRec;
    @SerializedName("LastRec")
    @Expose
    private Integer lastRec;
    @SerializedName("SortColumn")
    @Expose
    private Object sortColumn;
    @SerializedName("SortOrder")
    @Expose
    private Object sortOrder;
    @SerializedName("RequestType")
    @Expose
    private Integer requestType;
    /**
     * Starts as null rather than an empty list, so a missing key leaves it null. Gson's default
     * settings also leave null fields out of the JSON it writes.
     */
    @SerializedName("InvoiceNumbers")
    @Expose
    private List<Object> invoiceNumbers = null;
    /**
     * This String and the InvoiceNumbers list are separate fields. Setting one does not change the
     * other.
     */
    @SerializedName("InvoiceNumbersjson")
    @Expose
    private String invoiceNumbersjson;
    @SerializedName("PaymentTypeName")
    @Expose
    private Object paymentTypeName;
    @SerializedName("ModeOfPayment")
    @Expose
    private String modeOfPayment;
    /**
     * Each element follows the Object rule above, so the list can mix strings, Doubles, maps and
     * lists.
     */
    @SerializedName("PaymentModeList")
    @Expose
    private List<Object> paymentModeList = null;
    /**
     * The nested CommonMessage is built from the JSON object under "Message" using that class's
     * own field mapping.
     */
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * Unlike the other classes in this package, SecretKey is typed String here, so a non-string
     * JSON value under this key fails to parse.
     */
    @SerializedName("SecretKey")
    @Expose
    private String secretKey;
    @SerializedName("Token")
    @Expose
    private Object token;
    @SerializedName("EnterprisesCode")
    @Expose
    private String enterprisesCode;
    @SerializedName("CallFrom")
    @Expose
    private Object callFrom;

    /**
     * Returns whatever Gson or a setter stored last, or null if neither stored anything.
     */
    public String getEntryNo() {
        return entryNo;
    }

    public void setEntryNo(String entryNo) {
        this.entryNo = entryNo;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public Integer getVendor() {
        return vendor;
    }

    public void setVendor(Integer vendor) {
        this.vendor = vendor;
    }

    public Object getVendorName() {
        return vendorName;
    }

    public void setVendorName(Object vendorName) {
        this.vendorName = vendorName;
    }

    public Integer getCustomer() {
        return customer;
    }

    public void setCustomer(Integer customer) {
        this.customer = customer;
    }

    public Object getCustomerName() {
        return customerName;
    }

    public void setCustomerName(Object customerName) {
        this.customerName = customerName;
    }

    public Integer getSalesExecutive() {
        return salesExecutive;
    }

    public void setSalesExecutive(Integer salesExecutive) {
        this.salesExecutive = salesExecutive;
    }

    public Object getSalesExecutiveName() {
        return salesExecutiveName;
    }

    public void setSalesExecutiveName(Object salesExecutiveName) {
        this.salesExecutiveName = salesExecutiveName;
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

    public Object getLocationOfCustomer() {
        return locationOfCustomer;
    }

    public void setLocationOfCustomer(Object locationOfCustomer) {
        this.locationOfCustomer = locationOfCustomer;
    }

    public String getChequeNo() {
        return chequeNo;
    }

    public void setChequeNo(String chequeNo) {
        this.chequeNo = chequeNo;
    }

    public String getChequeDate() {
        return chequeDate;
    }

    public void setChequeDate(String chequeDate) {
        this.chequeDate = chequeDate;
    }

    public String getEPaymentRefrenceNo() {
        return ePaymentRefrenceNo;
    }

    public void setEPaymentRefrenceNo(String ePaymentRefrenceNo) {
        this.ePaymentRefrenceNo = ePaymentRefrenceNo;
    }

    public String getEPaymentDate() {
        return ePaymentDate;
    }

    public void setEPaymentDate(String ePaymentDate) {
        this.ePaymentDate = ePaymentDate;
    }

    public String getCustomerBankName() {
        return customerBankName;
    }

    public void setCustomerBankName(String customerBankName) {
        this.customerBankName = customerBankName;
    }

    public Double getReceivedAmount() {
        return receivedAmount;
    }

    public void setReceivedAmount(Double receivedAmount) {
        this.receivedAmount = receivedAmount;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Object getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(Object invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Boolean getAutoCompleteRequest() {
        return autoCompleteRequest;
    }

    public void setAutoCompleteRequest(Boolean autoCompleteRequest) {
        this.autoCompleteRequest = autoCompleteRequest;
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

    public Integer getRequestType() {
        return requestType;
    }

    public void setRequestType(Integer requestType) {
        this.requestType = requestType;
    }

    public List<Object> getInvoiceNumbers() {
        return invoiceNumbers;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show
     * through getInvoiceNumbers.
     */
    public void setInvoiceNumbers(List<Object> invoiceNumbers) {
        this.invoiceNumbers = invoiceNumbers;
    }

    public String getInvoiceNumbersjson() {
        return invoiceNumbersjson;
    }

    public void setInvoiceNumbersjson(String invoiceNumbersjson) {
        this.invoiceNumbersjson = invoiceNumbersjson;
    }

    public Object getPaymentTypeName() {
        return paymentTypeName;
    }

    public void setPaymentTypeName(Object paymentTypeName) {
        this.paymentTypeName = paymentTypeName;
    }

    public String getModeOfPayment() {
        return modeOfPayment;
    }

    public void setModeOfPayment(String modeOfPayment) {
        this.modeOfPayment = modeOfPayment;
    }

    public List<Object> getPaymentModeList() {
        return paymentModeList;
    }

    public void setPaymentModeList(List<Object> paymentModeList) {
        this.paymentModeList = paymentModeList;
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

    public Object getCallFrom() {
        return callFrom;
    }

    public void setCallFrom(Object callFrom) {
        this.callFrom = callFrom;
    }

}
