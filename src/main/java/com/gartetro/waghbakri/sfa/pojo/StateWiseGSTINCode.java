/*
 * Gson maps the four keys onto private fields that are read through getters only. The state code
 * and type are kept as Strings, so they are stored exactly as sent, with no numeric parsing.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One state with its GSTIN state code: the "GSTNCodes" list of the state-wise GSTIN code response,
 * kept in StateWiseGSTINCodeMaster (StateID, StateName, StateCode, StateType).
 */
public class StateWiseGSTINCode {

    /**
     * Boxed, so it is null when the key is absent rather than 0.
     */
    @SerializedName("StateID")
    @Expose
    private Integer stateID;
    @SerializedName("StateName")
    @Expose
    private String stateName;
    @SerializedName("StateCode")
    @Expose
    private String stateCode;
    @SerializedName("StateType")
    @Expose
    private String stateType;

    public Integer getStateID() {
        return stateID;
    }

    public String getStateName() {
        return stateName;
    }

    public String getStateCode() {
        return stateCode;
    }

    public String getStateType() {
        return stateType;
    }

}
