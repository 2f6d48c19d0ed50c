/*
 * Describes one payment receipt: who paid whom, how it was paid, the amount and the invoices it
 * covers. The same class also holds paging, sorting and envelope fields. Gson fills or writes
 * every annotated field by its literal key, and the getters and setters only expose the stored
 * values and add no checks. invoiceNumbers starts as an empty ArrayList while paymentModeList
 * starts as null, so the two lists need different null handling.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.ArrayList;
import java.util.List;

public class PaymentReceiptDetailPojo {
    /**
     * The element type is Object, so Gson turns each JSON element into a String, Double, map or
     * list according to its shape. Callers must check the runtime type before casting.
     */
    @SerializedName("PaymentModeList")
    @Expose
    private List<Object> paymentModeList = null;
    /**
     * Starts empty rather than null, so a caller can add invoices straight away. If the JSON lacks
     * the key the list stays empty, but an explicit JSON null replaces it with null.
     */
    @SerializedName("InvoiceNumbers")
    @Expose
    private List<InvoiceNumber> invoiceNumbers = new ArrayList<>();
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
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
     * Vendor and Customer hold numeric ids while VendorName and CustomerName hold display text;
     * nothing here keeps an id and its name in step.
     */
    @SerializedName("Vendor")
    @Expose
    private Integer vendor;
    @SerializedName("VendorName")
    @Expose
    private String vendorName;
    @SerializedName("Customer")
    @Expose
    private Integer customer;
    @SerializedName("CustomerName")
    @Expose
    private String customerName;
    @SerializedName("SalesExecutive")
    @Expose
    private Integer salesExecutive;
    @SerializedName("SalesExecutiveName")
    @Expose
    private String salesExecutiveName;
    /**
     * Lat and Lng are boxed Doubles and are null when absent, so unboxing them for map or distance
     * math without a check throws.
     */
    @SerializedName("Lat")
    @Expose
    private Double lat;
    @SerializedName("Lng")
    @Expose
    private Double lng;
    @SerializedName("LocationOfCustomer")
    @Expose
    private String locationOfCustomer;
    /**
     * The cheque and e-payment fields are independent strings, and which group gets filled is left
     * to the caller. Dates are kept as raw text with no parsing or format check.
     */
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
     * Held as a double, so amounts carry binary rounding: 0.1 added to 0.2 gives
     * 0.30000000000000004, which matters when comparing totals for equality.
     */
    @SerializedName("ReceivedAmount")
    @Expose
    private Double receivedAmount;
    @SerializedName("Remarks")
    @Expose
    private String remarks;
    /**
     * This single Object is separate from both the InvoiceNumbers list and InvoiceNumbersjson;
     * nothing in this class copies values between the three.
     */
    @SerializedName("InvoiceNumber")
    @Expose
    private Object invoiceNumber;
    /**
     * Boxed Booleans: absent keys give null, so test them with Boolean.TRUE.equals(...) rather
     * than unboxing.
     */
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;
    @SerializedName("AutoCompleteRequest")
    @Expose
    private Boolean autoCompleteRequest;
    /**
     * FirstRec and LastRec are passed through as given; nothing here checks that they are set or
     * that the first is not above the last.
     */
    @SerializedName("FirstRec")
    @Expose
    private Integer firstRec;
    @SerializedName("LastRec")
    @Expose
    private Integer lastRec;
    /**
     * SortColumn and SortOrder take any JSON shape, as the other Object fields do.
     */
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
     * A plain string kept alongside the invoiceNumbers list; setting one does not update the
     * other, so a caller that needs both must set both.
     */
    @SerializedName("InvoiceNumbersjson")
    @Expose
    private String invoiceNumbersjson;
    @SerializedName("PaymentTypeName")
    @Expose
    private String paymentTypeName;
    @SerializedName("ModeOfPayment")
    @Expose
    private String modeOfPayment;
    /**
     * Typed String here, where the list classes use Object for the same key, so a JSON object or
     * array under this key makes Gson fail to parse the whole receipt.
     */
    @SerializedName("SecretKey")
    @Expose
    private String secretKey;
    @SerializedName("Token")
    @Expose
    private Object token;
    /**
     * Uses the same String typing as SecretKey, so the same parse rule applies.
     */
    @SerializedName("EnterprisesCode")
    @Expose
    private String enterprisesCode;
    @SerializedName("CallFrom")
    @Expose
    private Object callFrom;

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

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public Integer getCustomer() {
        return customer;
    }

    public void setCustomer(Integer customer) {
        this.customer = customer;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public Integer getSalesExecutive() {
        return salesExecutive;
    }

    public void setSalesExecutive(Integer salesExecutive) {
        this.salesExecutive = salesExecutive;
    }

    public String getSalesExecutiveName() {
        return salesExecutiveName;
    }

    public void setSalesExecutiveName(String salesExecutiveName) {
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

    public String getLocationOfCustomer() {
        return locationOfCustomer;
    }

    public void setLocationOfCustomer(String locationOfCustomer) {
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

    /**
     * Gson ignores this getter's capitalised name and maps the field through its
     * EPaymentRefrenceNo key, which must stay spelled as it is.
     */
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

    /**
     * Returns the live list, not a copy, so any change the caller makes shows up in this object
     * and in its JSON.
     */
    public List<InvoiceNumber> getInvoiceNumbers() {
        return invoiceNumbers;
    }

    public void setInvoiceNumbers(List<InvoiceNumber> invoiceNumbers) {
        this.invoiceNumbers = invoiceNumbers;
    }

    public String getInvoiceNumbersjson() {
        return invoiceNumbersjson;
    }

    public void setInvoiceNumbersjson(String invoiceNumbersjson) {
        this.invoiceNumbersjson = invoiceNumbersjson;
    }

    public String getPaymentTypeName() {
        return paymentTypeName;
    }

    public void setPaymentTypeName(String paymentTypeName) {
        this.paymentTypeName = paymentTypeName;
    }

    public String getModeOfPayment() {
        return modeOfPayment;
    }

    public void setModeOfPayment(String modeOfPayment) {
        this.modeOfPayment = modeOfPayment;
    }

    /**
     * Unlike getInvoiceNumbers, this may return null, because the list has no initial value.
     */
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
