/*
 * Wraps a list of User records together with a record count and a message, all read by Gson from
 * one JSON response.
 */
package com.gartetro.waghbakri.promoter_tracking.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;
import com.gartetro.waghbakri.pojo.User;

import java.util.List;

public class PromoterListPojo {

    /**
     * Null when the User key is absent. recordsTotal is sent separately and is not computed from
     * this list, so the two can differ.
     */
    @SerializedName("User")
    @Expose
    private List<User> users = null;
    @SerializedName("recordsTotal")
    @Expose
    private Integer recordsTotal;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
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
