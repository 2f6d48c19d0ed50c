/*
 * Gson fills the user's id, full name and designation from the three keys, and the class exposes
 * them read-only. userID is boxed, so a missing key leaves it null rather than 0.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One user reporting to the signed-in user ("SubUserDetails" list of the sub-user response).
 */
public class SubUserDetail {

    @SerializedName("UserID")
    @Expose
    private Integer userID;
    @SerializedName("FullName")
    @Expose
    private String fullName;
    @SerializedName("DesignationName")
    @Expose
    private String designationName;

    public Integer getUserID() {
        return userID;
    }

    public String getFullName() {
        return fullName;
    }

    public String getDesignationName() {
        return designationName;
    }

}
