/*
 * Carries one leave request entry, with its id, the user's id and name, and the request date kept
 * as the raw JSON string, and implements Serializable so instances, whose fields are all Integer
 * or String, can go through Java serialisation.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LeaveRequest implements Serializable {
    @Expose
    @SerializedName("UserLeaveRequestId")
    private Integer userLeaveRequestId;
    @Expose
    @SerializedName("UserId")
    private Integer userId;
    @Expose
    @SerializedName("UserName")
    private String userName;
    /**
     * Kept as text exactly as sent; nothing here parses the date, so any format check is up to the
     * caller.
     */
    @Expose
    @SerializedName("LeaveRequestDate")
    private String leaveRequestDate;

    public Integer getUserLeaveRequestId() {
        return userLeaveRequestId;
    }

    /**
     * The parameter name differs from the field, but it assigns userLeaveRequestId, the value
     * bound to the UserLeaveRequestId key.
     */
    public void setUserLeaveRequestId(Integer objectId) {
        this.userLeaveRequestId = objectId;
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

    public String getLeaveRequestDate() {
        return leaveRequestDate;
    }

    public void setLeaveRequestDate(String leaveRequestDate) {
        this.leaveRequestDate = leaveRequestDate;
    }
}
