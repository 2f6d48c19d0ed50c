/*
 * Gson holder that pairs selection fields (role, party, customer, and from and to dates) with the
 * ledger rows returned under the short key dt. It also carries the Message, SecretKey, Token,
 * EnterprisesCode, ModeluSelection and CallFrom keys and two status flags. The same instance can
 * be filled by setters and serialized, or built by Gson from a reply, and nothing here validates
 * or links the fields.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class CustomerLedgerPojo {

    /**
     * Mapped from the key "dt", not "CustomerLedger", so changing that key string would leave the
     * list null after reading.
     */
    @SerializedName("dt")
    @Expose
    private List<CustomerLedger> customerLedger = null;
    /**
     * Integer ids are boxed and null when absent. Gson rejects a fractional number such as 3.5
     * here with an exception.
     */
    @SerializedName("RoleId")
    @Expose
    private Integer roleId;
    @SerializedName("PartyId")
    @Expose
    private Integer partyId;
    /**
     * Object-typed names keep whatever JSON type arrives: a String for quoted text, or a map for
     * an object.
     */
    @SerializedName("PartyName")
    @Expose
    private Object partyName;
    @SerializedName("CustomerName")
    @Expose
    private Object customerName;
    @SerializedName("CustomerId")
    @Expose
    private Integer customerId;
    /**
     * Range limits are plain text. Nothing here checks their format or that FromDate comes before
     * ToDate.
     */
    @SerializedName("FromDate")
    @Expose
    private String fromDate;
    @SerializedName("ToDate")
    @Expose
    private String toDate;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    @SerializedName("SecretKey")
    @Expose
    private String secretKey;
    @SerializedName("Token")
    @Expose
    private Object token;
    @SerializedName("EnterprisesCode")
    @Expose
    private String enterprisesCode;
    /**
     * The key spelling must match the JSON exactly for Gson to map it.
     */
    @SerializedName("ModeluSelection")
    @Expose
    private Object modeluSelection;
    @SerializedName("CallFrom")
    @Expose
    private Object callFrom;

    /**
     * Boxed flags are null when the reply omits them, so test them with Boolean.TRUE.equals rather
     * than unboxing.
     */
    @SerializedName("IsAllowedRequest")
    @Expose
    private Boolean isAllowedRequest;

    @SerializedName("IsInMaintenance")
    @Expose
    private Boolean isInMaintenance;

    public Integer getRoleId() {
        return roleId;
    }

    public void setRoleId(Integer roleId) {
        this.roleId = roleId;
    }

    public Integer getPartyId() {
        return partyId;
    }

    public void setPartyId(Integer partyId) {
        this.partyId = partyId;
    }

    public Object getPartyName() {
        return partyName;
    }

    public void setPartyName(Object partyName) {
        this.partyName = partyName;
    }

    public Object getCustomerName() {
        return customerName;
    }

    public void setCustomerName(Object customerName) {
        this.customerName = customerName;
    }

    public Integer getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public List<CustomerLedger> getCustomerLedger() {
        return customerLedger;
    }

    public void setCustomerLedger(List<CustomerLedger> customerLedger) {
        this.customerLedger = customerLedger;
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

    public Object getModeluSelection() {
        return modeluSelection;
    }

    public void setModeluSelection(Object modeluSelection) {
        this.modeluSelection = modeluSelection;
    }

    public Object getCallFrom() {
        return callFrom;
    }

    public void setCallFrom(Object callFrom) {
        this.callFrom = callFrom;
    }

    public Boolean getIsAllowedRequest() {
        return isAllowedRequest;
    }

    public void setIsAllowedRequest(Boolean isAllowedRequest) {
        this.isAllowedRequest = isAllowedRequest;
    }

    public Boolean getIsInMaintenance() {
        return isInMaintenance;
    }

    /**
     * The parameter name differs from the field name, so the assignment needs no this qualifier.
     */
    public void setIsInMaintenance(Boolean inMaintenance) {
        isInMaintenance = inMaintenance;
    }
}
