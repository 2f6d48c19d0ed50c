/*
 * Carries one stock ledger exchange as a bean that Gson maps to and from JSON. Its fields are
 * query values (role, date range, party, product), three result tables under the JSON keys dt1,
 * dt2 and dt3, two display flags, a CommonMessage, and connection fields such as SecretKey, Token
 * and EnterprisesCode. Every field is a wrapper or reference type, so any key absent from the JSON
 * stays null after parsing rather than becoming zero or false. The accessors only read and write
 * fields; nothing is validated, copied or converted here.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class StockLedgerPojo {
    /**
     * Each SerializedName string is the exact, case-sensitive JSON key; the Java field can be
     * renamed freely, but changing the string breaks the match with the JSON.
     */
    @SerializedName("RoleId")
    @Expose
    private Integer roleId;
    /**
     * Dates are kept as raw strings; no format is parsed or checked, so FromDate and ToDate go
     * into the JSON exactly as they were set.
     */
    @SerializedName("FromDate")
    @Expose
    private String fromDate;
    @SerializedName("ToDate")
    @Expose
    private String toDate;
    @SerializedName("PartyId")
    @Expose
    private Integer partyId;
    /**
     * Declared as Object, so Gson fills it with whatever JSON type arrives: a string becomes
     * String, a number Double, an object a map. Callers must check the type before casting.
     */
    @SerializedName("PartyName")
    @Expose
    private Object partyName;
    @SerializedName("ProductId")
    @Expose
    private Integer productId;
    @SerializedName("ProductDescription")
    @Expose
    private Object productDescription;
    /**
     * The list is null, not empty, when dt1 is missing or null in the JSON, so callers must
     * null-check before iterating.
     */
    @SerializedName("dt1")
    @Expose
    private List<DtStockLedger> stockLedger = null;
    /**
     * dt2 and dt3 follow the same rule as dt1: each list stays null if its key is absent,
     * independently of the other two.
     */
    @SerializedName("dt2")
    @Expose
    private List<DtLedgerClosing> ledgerClosing = null;
    @SerializedName("dt3")
    @Expose
    private List<DtLedgerUnit> ledgerUnit = null;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * This is a Boolean wrapper, so it is null when the flag is absent. Unboxing it in an if test
     * then throws NullPointerException, while Boolean.TRUE.equals treats null as false.
     */
    @SerializedName("IsShowRateAmt")
    @Expose
    private Boolean isShowRateAmt;
    @SerializedName("IsShowCostRateInSD")
    @Expose
    private Boolean isShowCostRateInSD;
    /**
     * SecretKey and EnterprisesCode are typed String here while Token is Object, so a JSON object
     * or array under either of these two keys makes parsing fail instead of being stored.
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
    @SerializedName("ModeluSelection")
    @Expose
    private Object modeluSelection;
    @SerializedName("CallFrom")
    @Expose
    private Object callFrom;
    /**
     * IsAllowedRequest and IsInMaintenance are only carried; nothing in this class acts on them.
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

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public Object getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(Object productDescription) {
        this.productDescription = productDescription;
    }

    public Boolean getIsShowRateAmt() {
        return isShowRateAmt;
    }

    public void setIsShowRateAmt(Boolean isShowRateAmt) {
        this.isShowRateAmt = isShowRateAmt;
    }

    public Boolean getIsShowCostRateInSD() {
        return isShowCostRateInSD;
    }

    public void setIsShowCostRateInSD(Boolean isShowCostRateInSD) {
        this.isShowCostRateInSD = isShowCostRateInSD;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list show
     * up in this object.
     */
    public List<DtStockLedger> getStockLedger() {
        return stockLedger;
    }

    /**
     * Stores the given reference as is; passing null clears the table.
     */
    public void setStockLedger(List<DtStockLedger> stockLedger) {
        this.stockLedger = stockLedger;
    }

    public List<DtLedgerClosing> getLedgerClosing() {
        return ledgerClosing;
    }

    public void setLedgerClosing(List<DtLedgerClosing> ledgerClosing) {
        this.ledgerClosing = ledgerClosing;
    }

    public List<DtLedgerUnit> getLedgerUnit() {
        return ledgerUnit;
    }

    public void setLedgerUnit(List<DtLedgerUnit> ledgerUnit) {
        this.ledgerUnit = ledgerUnit;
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

    public void setIsInMaintenance(Boolean isInMaintenance) {
        this.isInMaintenance = isInMaintenance;
    }

}
