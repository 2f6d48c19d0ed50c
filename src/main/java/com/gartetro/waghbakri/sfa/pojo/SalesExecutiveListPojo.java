/*
 * Holds a Gson-mapped response made of a status message, a total record count and a list of users,
 * each exposed through plain getters and setters with no logic.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;
import com.gartetro.waghbakri.pojo.User;

import java.util.List;

public class SalesExecutiveListPojo {

    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    @SerializedName("recordsTotal")
    @Expose
    private Integer recordsTotal;
    /**
     * This stays null when the JSON has no "User" key, so callers must check before iterating. The
     * explicit null initializer changes nothing.
     */
    @SerializedName("User")
    @Expose
    private List<User> user = null;

    public List<User> getUser() {
        return user;
    }

    public void setUser(List<User> user) {
        this.user = user;
    }

    public Integer getRecordsTotal() {
        return recordsTotal;
    }

    public void setRecordsTotal(Integer recordsTotal) {
        this.recordsTotal = recordsTotal;
    }

    public CommonMessage getMessage() {
        return message;
    }

    public void setMessage(CommonMessage message) {
        this.message = message;
    }

}
