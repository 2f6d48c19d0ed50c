/*
 * Gson fills the id and the name from the StateID and StateName keys, and getters alone expose
 * them. A key missing from the JSON leaves its field null.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One row of the "state" list of the state list response. Serializable because the list and a
 * picked state are passed in Intents.
 */
public class State implements Serializable {

    @SerializedName("StateID")
    @Expose
    private Integer stateID;
    @SerializedName("StateName")
    @Expose
    private String stateName;

    public Integer getStateID() {
        return stateID;
    }

    public String getStateName() {
        return stateName;
    }

}
