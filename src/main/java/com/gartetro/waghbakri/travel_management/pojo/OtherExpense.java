/*
 * Holds one other-expense line as Gson reads it: its row number, expense type id and text, amount
 * and attachment file string. It is Serializable and every field has a Serializable type, so an
 * instance can also be written with Java serialization. The accessors only store and return
 * fields.
 */
package com.gartetro.waghbakri.travel_management.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OtherExpense implements Serializable{

    @SerializedName("SRNo")
    @Expose
    private Integer sRNo;
    @SerializedName("ExpenseTypeId")
    @Expose
    private String expenseTypeId;

    /**
     * A Double, so a missing amount is null rather than 0.0, and summing amounts by unboxing
     * throws NullPointerException on such an entry.
     */
    @SerializedName("ExpenseAmount")
    @Expose
    private Double expenseAmount;
    @SerializedName("AttachmentFile")
    @Expose
    private String attachmentFile;
    @SerializedName("ExpenseTypeText")
    @Expose
    private String expenseTypeText;

    public Integer getSRNo() {
        return sRNo;
    }

    public void setSRNo(Integer sRNo) {
        this.sRNo = sRNo;
    }

    public String getExpenseTypeId() {
        return expenseTypeId;
    }

    public void setExpenseTypeId(String expenseTypeId) {
        this.expenseTypeId = expenseTypeId;
    }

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

    public String getExpenseTypeText() {
        return expenseTypeText;
    }

    public void setExpenseTypeText(String expenseTypeText) {
        this.expenseTypeText = expenseTypeText;
    }
}
