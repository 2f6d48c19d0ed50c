/*
 * Holds one row of a travel-plan approval listing as Gson reads it from JSON keys such as
 * ApprovalStatus and NameOfMonth. MyTravelPlanListPojo carries a list of these rows under
 * EventsStatus. Each getter and setter only stores and returns its field, with no checks or
 * conversion.
 */
package com.gartetro.waghbakri.travel_management.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventsStatus {

    /**
     * Boxed Integer fields such as this one stay null when the key is missing or null in the JSON.
     * Unboxing one into an int, for example in a comparison with ==, then throws
     * NullPointerException.
     */
    @SerializedName("ApprovalStatus")
    @Expose
    private Integer approvalStatus;
    @SerializedName("CurrentStatus")
    @Expose
    private String currentStatus;
    @SerializedName("NameOfMonth")
    @Expose
    private String nameOfMonth;
    @SerializedName("SubmittedUser")
    @Expose
    private String submittedUser;
    @SerializedName("SubmittedUserId")
    @Expose
    private Integer submittedUserId;
    /**
     * Month and year arrive as separate numbers alongside the text month name. Nothing here checks
     * that they agree, or that the month lies in any range.
     */
    @SerializedName("TravelMonth")
    @Expose
    private Integer travelMonth;
    @SerializedName("TravelYear")
    @Expose
    private Integer travelYear;
    /**
     * Kept as a String rather than a number, so it is held exactly as the JSON gave it, with no
     * numeric parsing.
     */
    @SerializedName("PlanApprovalRequestID")
    @Expose
    private String planApprovalRequestID;
    @SerializedName("RowNum")
    @Expose
    private Integer rowNum;
    /**
     * Typed Object, so Gson stores whatever JSON value arrives, such as a string, a number, a
     * nested object or null. Callers must check its runtime type before casting.
     */
    @SerializedName("Remarks")
    @Expose
    private Object remarks;

    public String getPlanApprovalRequestID() {
        return planApprovalRequestID;
    }

    public void setPlanApprovalRequestID(String planApprovalRequestID) {
        this.planApprovalRequestID = planApprovalRequestID;
    }

    public String getNameOfMonth() {
        return nameOfMonth;
    }

    public void setNameOfMonth(String nameOfMonth) {
        this.nameOfMonth = nameOfMonth;
    }

    public Integer getTravelMonth() {
        return travelMonth;
    }

    public void setTravelMonth(Integer travelMonth) {
        this.travelMonth = travelMonth;
    }

    public Integer getTravelYear() {
        return travelYear;
    }

    public void setTravelYear(Integer travelYear) {
        this.travelYear = travelYear;
    }

    public Integer getSubmittedUserId() {
        return submittedUserId;
    }

    public void setSubmittedUserId(Integer submittedUserId) {
        this.submittedUserId = submittedUserId;
    }

    public Integer getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(Integer approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public Object getRemarks() {
        return remarks;
    }

    public void setRemarks(Object remarks) {
        this.remarks = remarks;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public String getSubmittedUser() {
        return submittedUser;
    }

    public void setSubmittedUser(String submittedUser) {
        this.submittedUser = submittedUser;
    }

    public Integer getRowNum() {
        return rowNum;
    }

    public void setRowNum(Integer rowNum) {
        this.rowNum = rowNum;
    }

}
