/*
 * Maps the TeamID and TeamName JSON keys through Gson. The id is a boxed Integer and is null when
 * the key is absent, so read it with that in mind before unboxing.
 */
package com.gartetro.waghbakri.travel_management.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One team of the "Teams" list in TeamPojo. The spinners also add a default entry with id 0.
 */
public class Team {

    @SerializedName("TeamID")
    @Expose
    private Integer teamID;
    @SerializedName("TeamName")
    @Expose
    private String teamName;

    public Integer getTeamID() {
        return teamID;
    }

    public void setTeamID(Integer teamID) {
        this.teamID = teamID;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

}
