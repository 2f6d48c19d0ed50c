/*
 * Holds one expense claim as Gson reads it from JSON and writes it back. Each field carries the
 * JSON key named in its @SerializedName and a plain getter and setter. Per-day DA rows and expense
 * rows sit in two lists, and the period, totals, approval state and the shared message and request
 * fields sit beside them. Gson fills the private fields by reflection, so the accessors are only
 * for Java callers. Every field has @Expose, so a Gson built to skip unexposed fields still reads
 * and writes all of them.
 */
package com.gartetro.waghbakri.travel_management.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class CreateClaimExpenseDetailPojo {

    /**
     * Declared as Object, so Gson picks the Java type from the JSON value. A number such as 12
     * arrives as Double 12.0 and a string stays a String, so callers must check the type before
     * casting.
     */
    @SerializedName("ClaimEntryId")
    @Expose
    private Object claimEntryId;
    @SerializedName("UserId")
    @Expose
    private Integer userId;
    @SerializedName("UserName")
    @Expose
    private Object userName;

    /**
     * Stays null when the JSON has no DaAmountDetails key. An empty JSON array gives an empty
     * list, so callers need to handle both null and empty.
     */
    @SerializedName("DaAmountDetails")
    @Expose
    private List<DaAmountDetail> daAmountDetails = null;
    @SerializedName("ExpenseAmountDetails")
    @Expose
    private List<ExpenseAmountDetail> expenseAmountDetails = null;

    /**
     * Kept as raw text: nothing here parses or checks the date or its order against toDate.
     */
    @SerializedName("FromDate")
    @Expose
    private String fromDate;
    @SerializedName("ToDate")
    @Expose
    private String toDate;
    @SerializedName("RequestType")
    @Expose
    private Integer requestType;
    /**
     * Holds the total as set or as received; no method in this class sums it from daAmountDetails,
     * so a change to the list does not update it.
     */
    @SerializedName("TotalDAAmount")
    @Expose
    private Double totalDAAmount;
    @SerializedName("TotalExpenseAmount")
    @Expose
    private Double totalExpenseAmount;
    @SerializedName("RequestedAmount")
    @Expose
    private Double requestedAmount;
    @SerializedName("ConfirmAmount")
    @Expose
    private Double confirmAmount;
    @SerializedName("Remarks")
    @Expose
    private String remarks;
    /**
     * Nested object read from the Message key; it is null when the response has no such key.
     */
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * Typed String here but Object in the sibling response classes. A numeric JSON value is read
     * as its text, so 5 becomes "5".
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
    /**
     * The key string must match the JSON exactly as written, because Gson matches names literally
     * and a changed spelling leaves the field null.
     */
    @SerializedName("ModeluSelection")
    @Expose
    private Object modeluSelection;
    @SerializedName("CallFrom")
    @Expose
    private Object callFrom;
    /**
     * Boxed Boolean: it is null when the key is absent, and unboxing it in an if test then throws
     * NullPointerException.
     */
    @SerializedName("IsAllowedRequest")
    @Expose
    private Boolean isAllowedRequest;
    @SerializedName("IsInMaintenance")
    @Expose
    private Boolean isInMaintenance;

    /**
     * Typed Integer, so Gson expects a JSON number here. A JSON true or false in this key makes
     * parsing fail with an exception instead of yielding a value.
     */
    @SerializedName("IsApprove")
    @Expose
    private Integer isApprove;
    @SerializedName("ApprovalStatusId")
    @Expose
    private Integer approvalStatusId;
    @SerializedName("ApprovalStatus")
    @Expose
    private String approvalStatus;
    @SerializedName("ClaimApproveRemarks")
    @Expose
    private String claimApproveRemarks;

    /**
     * Returns the stored list itself, so changes made through it change this object.
     */
    public List<DaAmountDetail> getDaAmountDetails() {
        return daAmountDetails;
    }

    /**
     * Keeps the caller's list reference without copying, so later edits by the caller show up here
     * and in any JSON written afterward.
     */
    public void setDaAmountDetails(List<DaAmountDetail> daAmountDetails) {
        this.daAmountDetails = daAmountDetails;
    }

    public List<ExpenseAmountDetail> getExpenseAmountDetails() {
        return expenseAmountDetails;
    }

    public void setExpenseAmountDetails(List<ExpenseAmountDetail> expenseAmountDetails) {
        this.expenseAmountDetails = expenseAmountDetails;
    }

    public Object getClaimEntryId() {
        return claimEntryId;
    }

    public void setClaimEntryId(Object claimEntryId) {
        this.claimEntryId = claimEntryId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Object getUserName() {
        return userName;
    }

    public void setUserName(Object userName) {
        this.userName = userName;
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

    public Integer getRequestType() {
        return requestType;
    }

    public void setRequestType(Integer requestType) {
        this.requestType = requestType;
    }

    public Double getTotalDAAmount() {
        return totalDAAmount;
    }

    public void setTotalDAAmount(Double totalDAAmount) {
        this.totalDAAmount = totalDAAmount;
    }

    public Double getTotalExpenseAmount() {
        return totalExpenseAmount;
    }

    public void setTotalExpenseAmount(Double totalExpenseAmount) {
        this.totalExpenseAmount = totalExpenseAmount;
    }

    public Double getRequestedAmount() {
        return requestedAmount;
    }

    public void setRequestedAmount(Double requestedAmount) {
        this.requestedAmount = requestedAmount;
    }

    public Double getConfirmAmount() {
        return confirmAmount;
    }

    public void setConfirmAmount(Double confirmAmount) {
        this.confirmAmount = confirmAmount;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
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

    /**
     * Returns the boxed value as stored, which may be null.
     */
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

    public Integer getIsApprove() {
        return isApprove;
    }

    public void setIsApprove(Integer isApprove) {
        this.isApprove = isApprove;
    }

    public Integer getApprovalStatusId() {
        return approvalStatusId;
    }

    public void setApprovalStatusId(Integer approvalStatusId) {
        this.approvalStatusId = approvalStatusId;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(String approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public String getClaimApproveRemarks() {
        return claimApproveRemarks;
    }

    public void setClaimApproveRemarks(String claimApproveRemarks) {
        this.claimApproveRemarks = claimApproveRemarks;
    }
}
