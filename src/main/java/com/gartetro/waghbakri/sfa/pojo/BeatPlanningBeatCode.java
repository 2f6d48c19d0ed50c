/*
 * Holds one record pairing beat identifiers with a day, a distributor and a sales executive,
 * mapped by Gson from the annotation keys and reached through accessors that only read and write
 * fields; Serializable lets instances go through Java serialization.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BeatPlanningBeatCode implements Serializable {

    /**
     * The record and beat ids are Strings while the day, distributor and sales executive ids are
     * Integers; a non-numeric JSON value for an Integer field makes Gson throw
     * JsonSyntaxException.
     */
    @SerializedName("BeatPlanningBeatCodeId")
    @Expose
    private String beatPlanningBeatCodeId;
    @SerializedName("BeatId")
    @Expose
    private String beatId;
    @SerializedName("BeatCode")
    @Expose
    private String beatCode;
    @SerializedName("DayId")
    @Expose
    private Integer dayId;
    @SerializedName("Day")
    @Expose
    private String day;
    @SerializedName("DistributorId")
    @Expose
    private Integer distributorId;
    @SerializedName("DistributorName")
    @Expose
    private String distributorName;
    @SerializedName("SalesExecutiveId")
    @Expose
    private Integer salesExecutiveId;
    @SerializedName("SalesExecutiveName")
    @Expose
    private String salesExecutiveName;
    /**
     * This field alone starts with a capital letter; Gson takes the key from the annotation, so
     * the field name has no effect on binding.
     */
    @SerializedName("BeatDescription")
    @Expose
    private String BeatDescription;

    public String getBeatId(){
        return beatId;
    }

    public void setBeatId(String beatId){
        this.beatId = beatId;
    }

    public String getBeatCode(){
        return beatCode;
    }

    public void setBeatCode(String beatCode){
        this.beatCode = beatCode;
    }

    public String getBeatPlanningBeatCodeId(){
        return beatPlanningBeatCodeId;
    }

    public void setBeatPlanningBeatCodeId(String beatPlanningBeatCodeId){
        this.beatPlanningBeatCodeId = beatPlanningBeatCodeId;
    }

    public Integer getDayId(){
        return dayId;
    }

    public void setDayId(Integer dayId){
        this.dayId =  dayId;
    }

    public String getDay(){
        return day;
    }

    public void setDay(String day){
        this.day = day;
    }

    public Integer getDistributorId(){
        return distributorId;
    }

    public void setDistributorId(Integer distributorId){
        this.distributorId = distributorId;
    }

    public String getDistributorName(){
        return distributorName;
    }

    public void setDistributorName(String distributorName){
        this.distributorName = distributorName;
    }

    public String getSalesExecutiveName(){
        return salesExecutiveName;
    }

    public void setSalesExecutiveName(String salesExecutiveName){
        this.salesExecutiveName = salesExecutiveName;
    }

    public Integer getSalesExecutiveId(){
        return salesExecutiveId;
    }

    public void setSalesExecutiveId(Integer salesExecutiveId){
        this.salesExecutiveId = salesExecutiveId;
    }

    public String getBeatDescription() {
        return BeatDescription;
    }

    /**
     * Java names are case-sensitive, so BeatDescription is the field and beatDescription the
     * parameter, and the assignment reaches the field without a this prefix.
     */
    public void setBeatDescription(String beatDescription) {
        BeatDescription = beatDescription;
    }
}
