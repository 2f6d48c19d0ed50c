/*
 * Holds one other-expense entry with its type id and name, amount, attachment file string and an
 * in-memory Bitmap. Gson and Java serialization carry the first four fields, while the image
 * exists only on the live object.
 */
package com.gartetro.waghbakri.travel_management.pojo;

import android.graphics.Bitmap;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OtherExpenseTrans implements Serializable {

    @SerializedName("ExpenseTypeId")
    @Expose
    private String expenseTypeId;
    @SerializedName("ExpenseTypeName")
    @Expose
    private String expenseTypeName;
    /**
     * Starts at 0.0, and Gson leaves that value in place when the JSON has no ExpenseAmount key,
     * because it builds the object through the no-argument constructor.
     */
    @SerializedName("ExpenseAmount")
    @Expose
    private Double expenseAmount = 0.0;
    @SerializedName("AttachmentFile")
    @Expose
    private String attachmentFile;
    /**
     * transient keeps the Bitmap out of Java serialization and out of Gson under its default
     * settings. After either round trip it is null and must be set again.
     */
    private transient Bitmap image;

    public String getExpenseTypeId() {
        return expenseTypeId;
    }

    public void setExpenseTypeId(String expenseTypeId) {
        this.expenseTypeId = expenseTypeId;
    }

    public String getExpenseTypeName() {
        return expenseTypeName;
    }

    public void setExpenseTypeName(String expenseTypeName) {
        this.expenseTypeName = expenseTypeName;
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

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }
}
