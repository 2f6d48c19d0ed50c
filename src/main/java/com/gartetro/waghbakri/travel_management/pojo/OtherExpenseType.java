/*
 * Holds one selectable other-expense type as Gson reads it, with an id, a display name and an
 * active flag. OtherExpenseTypePojo carries a list of these.
 */
package com.gartetro.waghbakri.travel_management.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OtherExpenseType implements Serializable {

    /**
     * The id is a String here, matching the String expenseTypeId in OtherExpense and
     * OtherExpenseTrans.
     */
    @SerializedName("OtherExpenseTypeId")
    @Expose
    private String otherExpenseTypeId;
    @SerializedName("OtherExpenseTypeName")
    @Expose
    private String otherExpenseTypeName;
    /**
     * A Boolean, so it is null when the JSON omits IsActive, and unboxing it in a condition then
     * throws NullPointerException.
     */
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;

    public String getOtherExpenseTypeId() {
        return otherExpenseTypeId;
    }

    public void setOtherExpenseTypeId(String otherExpenseTypeId) {
        this.otherExpenseTypeId = otherExpenseTypeId;
    }

    public String getOtherExpenseTypeName() {
        return otherExpenseTypeName;
    }

    public void setOtherExpenseTypeName(String otherExpenseTypeName) {
        this.otherExpenseTypeName = otherExpenseTypeName;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

}
