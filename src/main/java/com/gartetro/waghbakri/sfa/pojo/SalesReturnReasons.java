/*
 * Holds one sales return reason, made up of an id, a name and an active flag, as Gson-mapped
 * fields with pass-through getters and setters.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SalesReturnReasons {
    @SerializedName("SalesReturnReasonId")
    @Expose
    private Integer salesReturnReasonId;
    @SerializedName("SalesReturnReasonName")
    @Expose
    private String salesReturnReasonName;
    /**
     * This is a Boolean wrapper, so an absent IsActive key leaves it null.
     * Boolean.TRUE.equals(getIsActive()) treats null as inactive without unboxing.
     */
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;

    public Integer getSalesReturnReasonId() {
        return salesReturnReasonId;
    }

    public void setSalesReturnReasonId(Integer salesReturnReasonId) {
        this.salesReturnReasonId = salesReturnReasonId;
    }

    public String getSalesReturnReasonName() {
        return salesReturnReasonName;
    }

    public void setSalesReturnReasonName(String salesReturnReasonName) {
        this.salesReturnReasonName = salesReturnReasonName;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

}
