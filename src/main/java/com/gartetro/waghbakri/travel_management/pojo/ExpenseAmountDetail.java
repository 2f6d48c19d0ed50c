/*
 * A Gson-mapped holder with getters and setters and no other logic. Each field takes the JSON key
 * named in its @SerializedName, and any key the server omits leaves its field null.
 */
package com.gartetro.waghbakri.travel_management.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One expense line of the "ExpenseAmountDetails" list in CreateClaimExpenseDetailPojo.
 * ExpenseAmount is boxed and may be null; AttachmentFile is the file name under the image base URL.
 */
public class ExpenseAmountDetail {

    /**
     * TravelDate stays a string; this class does no parsing.
     */
    @SerializedName("TravelDate")
    @Expose
    private String travelDate;
    @SerializedName("ExpenseTypeName")
    @Expose
    private String expenseTypeName;
    @SerializedName("ExpenseAmount")
    @Expose
    private Double expenseAmount;
    @SerializedName("AttachmentFile")
    @Expose
    private String attachmentFile;

    public String getTravelDate() {
        return travelDate;
    }

    public void setTravelDate(String travelDate) {
        this.travelDate = travelDate;
    }

    public String getExpenseTypeName() {
        return expenseTypeName;
    }

    public void setExpenseTypeName(String expenseTypeName) {
        this.expenseTypeName = expenseTypeName;
    }

    /**
     * Returns the boxed value as stored, so unboxing it to a double while it is null throws a
     * NullPointerException.
     */
    public Double getExpenseAmount() {
        return expenseAmount;
    }

    public void setExpenseAmount(Double expenseAmount) {
        this.expenseAmount = expenseAmount;
    }

    public String getAttachmentFile() {
        return attachmentFile;
    }

    public void setAttachmentFile(String attachmentFile) {
        this.attachmentFile = attachmentFile;
    }

}
