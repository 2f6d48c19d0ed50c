/*
 * Gson fills all five fields from the JSON keys. Only the id and the user name have setters, so a
 * row built by hand from the local table has a null full name and agency.
 */
package com.gartetro.waghbakri.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One user row: the "User" list of the sales-executive and promoter responses and the "Users" list
 * of the team-member response. Also built from the CompanySalesExecutive table. Serializable
 * because a picked user is returned in an Intent.
 */
public class User implements Serializable {

    /**
     * Boxed, so it can be null; unboxing a missing id to int throws a NullPointerException.
     */
    @SerializedName("UserID")
    @Expose
    private Integer userID;
    @SerializedName("UserName")
    @Expose
    private String userName;
    @SerializedName("FullName")
    @Expose
    private String fullName;
    /**
     * Uses the same AgencyID key as Agency, and is null when the key is missing.
     */
    @SerializedName("AgencyID")
    @Expose
    private Integer agencyID;
    @SerializedName("AgencyName")
    @Expose
    private String agencyName;

    public Integer getUserID() {
        return userID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFullName() {
        return fullName;
    }

    public Integer getAgencyID() {
        return agencyID;
    }

    public String getAgencyName() {
        return agencyName;
    }

}
