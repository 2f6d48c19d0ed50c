/*
 * A two-field Gson row with a getter and a setter for each. The name is kept as the server sent it
 * and may be null, so a caller must check the boxed id for null before unboxing it.
 */
package com.gartetro.waghbakri.promoter_tracking.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One agency of the "Agency" list in AgencyListPojo. AgencyID is boxed, so it is null when
 * the key is missing.
 */
public class Agency {

    @SerializedName("AgencyID")
    @Expose
    private Integer agencyID;
    @SerializedName("AgencyName")
    @Expose
    private String agencyName;

    public Integer getAgencyID() {
        return agencyID;
    }

    public void setAgencyID(Integer agencyID) {
        this.agencyID = agencyID;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

}
