/*
 * Holds one entry of a plan's status history as Gson reads it: the status text, remarks and change
 * time. MyMonthlyTravelPlanPojo carries a list of these.
 */
package com.gartetro.waghbakri.travel_management.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class History {

    @SerializedName("ApprovalStatusText")
    @Expose
    private String approvalStatusText;
    @SerializedName("Remarks")
    @Expose
    private Object remarks;
    /**
     * The change time stays a raw String, with no date parsing here, so its format is whatever the
     * JSON held.
     */
    @SerializedName("StatusChangeOn")
    @Expose
    private String statusChangeOn;

    public Object getRemarks() {
        return remarks;
    }

    public void setRemarks(Object remarks) {
        this.remarks = remarks;
    }

    public String getStatusChangeOn() {
        return statusChangeOn;
    }

    public void setStatusChangeOn(String statusChangeOn) {
        this.statusChangeOn = statusChangeOn;
    }

    public String getApprovalStatusText() {
        return approvalStatusText;
    }

    public void setApprovalStatusText(String approvalStatusText) {
        this.approvalStatusText = approvalStatusText;
    }

}
