/*
 * Holds one beat record that Gson maps from the keys in the annotations, exposed through getters
 * and setters that only read and write fields; Serializable lets instances go through Java
 * serialization.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Beat implements Serializable{

    @SerializedName("BeatId")
    @Expose
    private String beatId;
    /**
     * distributor holds an Integer id from the payload, while distributorName is a separate
     * String, and nothing here keeps the two in step.
     */
    @SerializedName("Distributor")
    @Expose
    private Integer distributor;
    @SerializedName("BeatCode")
    @Expose
    private String beatCode;
    @SerializedName("BeatDescription")
    @Expose
    private String beatDescription;
    @SerializedName("DistributorName")
    @Expose
    private String distributorName;
    /**
     * A boxed Boolean left null when the key is absent. Using it directly in a condition unboxes
     * it and throws NullPointerException, so Boolean.TRUE.equals(getIsActive()) treats null as
     * false.
     */
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;

    public String getBeatId() {
        return beatId;
    }

    public void setBeatId(String beatId) {
        this.beatId = beatId;
    }

    public Integer getDistributor(){
        return distributor;
    }

    public void setDistributor(Integer distributor){
        this.distributor = distributor;
    }

    public String getBeatCode(){
        return beatCode;
    }

    public void setBeatCode(String beatCode){
        this.beatCode = beatCode;
    }

    public String getBeatDescription(){
        return beatDescription;
    }

    public void setBeatDescription(String beatDescription){
        this.beatDescription =  beatDescription;
    }

    public String getDistributorName(){
        return distributorName;
    }

    public void setDistributorName(String distributorName){
        this.distributorName = distributorName;
    }

    public Boolean getIsActive(){
        return isActive;
    }

    public void setIsActive(Boolean isActive){
        this.isActive = isActive;
    }
}
