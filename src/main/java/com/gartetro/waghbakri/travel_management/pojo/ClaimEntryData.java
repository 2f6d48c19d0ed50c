/*
 * Holds one claim entry as mapped by Gson, with each field bound to its JSON key through
 * @SerializedName. @Expose only has an effect when the Gson instance excludes fields without that
 * annotation. Every field uses a boxed type, so a key missing from the JSON stays null instead of
 * becoming 0. Callers must therefore null-check before unboxing. The setters assign without
 * validation, so instances can also be built or changed by hand. ClaimEntryPojo carries a list of
 * these.
 */
package com.gartetro.waghbakri.travel_management.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Suppresses warnings for accessors that no code calls directly, since Gson fills the fields by
 * reflection.
 */
@SuppressWarnings("unused")
public class ClaimEntryData {

    @SerializedName("RequestType")
    @Expose
    private Integer requestType;
    /**
     * The entry id is a String while UserId is an Integer, so the two id kinds cannot be compared
     * or swapped without conversion.
     */
    @SerializedName("ClaimEntryId")
    @Expose
    private String claimEntryId;
    @SerializedName("UserId")
    @Expose
    private Integer userId;
    @SerializedName("UserName")
    @Expose
    private String userName;
    /**
     * FromDate and ToDate stay the strings the server sent; this class neither parses nor checks
     * their format or order.
     */
    @SerializedName("FromDate")
    @Expose
    private String fromDate;
    @SerializedName("ToDate")
    @Expose
    private String toDate;
    /**
     * The amounts are Double and are copied as given; nothing here relates the two totals, or
     * RequestedAmount to ConfirmAmount.
     */
    @SerializedName("TotalDAAmount")
    @Expose
    private Double totalDAAmount;
    @SerializedName("TotalExpenseAmount")
    @Expose
    private Double totalExpenseAmount;
    @SerializedName("Remarks")
    @Expose
    private String remarks;
    /**
     * Both the numeric status id and its text are carried, and nothing in this class keeps them
     * consistent with each other.
     */
    @SerializedName("ApprovalStatusId")
    @Expose
    private Integer approvalStatusId;
    @SerializedName("ApprovalStatus")
    @Expose
    private String approvalStatus;
    @SerializedName("StageId")
    @Expose
    private Integer stageId;
    @SerializedName("RequestedAmount")
    @Expose
    private Double requestedAmount;
    @SerializedName("ConfirmAmount")
    @Expose
    private Double confirmAmount;

    public Integer getRequestType() {
        return requestType;
    }

    public void setRequestType(Integer requestType) {
        this.requestType = requestType;
    }

    public String getClaimEntryId() {
        return claimEntryId;
    }

    public void setClaimEntryId(String claimEntryId) {
        this.claimEntryId = claimEntryId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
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

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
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

    public Integer getStageId() {
        return stageId;
    }

    public void setStageId(Integer stageId) {
        this.stageId = stageId;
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
}
