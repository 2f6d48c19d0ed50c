/*
 * Describes one beat code row, with its planning id, beat id and code, description, day,
 * distributor and sales executive, as mapped from JSON by Gson. The ids are mixed: the two beat
 * ids are strings while the day and sales executive ids are integers, so comparing across them
 * needs a conversion. Every method only returns or replaces one field.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyBeatCode {
    /**
     * Declared String, and Gson's string handling also accepts a JSON number here, so
     * BeatPlanningBeatCodeId 42 is read as the text "42"; compare it with equals, not ==.
     */
    @Expose
    @SerializedName("BeatPlanningBeatCodeId")
    private String beatPlanningBeatCodeId;
    @Expose
    @SerializedName("BeatId")
    private String beatId;
    @Expose
    @SerializedName("BeatCode")
    private String beatCode;
    /**
     * The field begins with an upper-case B and setBeatDescription's parameter has the same name,
     * so the setter relies on this. to reach the field.
     */
    @Expose
    @SerializedName("BeatDescription")
    private String BeatDescription;
    /**
     * Integer, so a missing DayId leaves null; it is stored apart from the Day text and nothing
     * here checks that the two agree.
     */
    @Expose
    @SerializedName("DayId")
    private Integer dayId;
    @Expose
    @SerializedName("Day")
    private String day;
    @Expose
    @SerializedName("DistributorName")
    private String distributorName;
    @Expose
    @SerializedName("SalesExecutiveName")
    private String salesExecutiveName;
    @Expose
    @SerializedName("SalesExecutiveId")
    private Integer salesExecutiveId;


    public Integer getDayId() {
        return dayId;
    }

    public void setDayId(Integer dayId) {
        this.dayId = dayId;
    }

    public String getBeatCode() {
        return beatCode;
    }

    public void setBeatCode(String BeatCode) {
        this.beatCode = BeatCode;
    }

    public String getBeatId() {
        return beatId;
    }

    public void setBeatId(String BeatId) {
        this.beatId = BeatId;
    }

    public String getBeatDescription() {
        return BeatDescription;
    }

    public void setBeatDescription(String BeatDescription) {
        this.BeatDescription = BeatDescription;
    }

    public String getBeatPlanningBeatCodeId() {
        return beatPlanningBeatCodeId;
    }

    public void setBeatPlanningBeatCodeId(String beatPlanningBeatCodeId) {
        this.beatPlanningBeatCodeId = beatPlanningBeatCodeId;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getDistributorName() {
        return distributorName;
    }

    public void setDistributorName(String distributorName) {
        this.distributorName = distributorName;
    }

    public String getSalesExecutiveName() {
        return salesExecutiveName;
    }

    public void setSalesExecutiveName(String salesExecutiveName) {
        this.salesExecutiveName = salesExecutiveName;
    }

    public Integer getSalesExecutiveId() {
        return salesExecutiveId;
    }

    public void setSalesExecutiveId(Integer salesExecutiveId) {
        this.salesExecutiveId = salesExecutiveId;
    }

}
