/*
 * Wraps a list of SalesTerritory entries under the JSON key SalesTerritorys, a recordsTotal count,
 * a CommonMessage, and SecretKey, Token and EnterprisesCode, all three typed Object.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class TerritoryListPojo {
    /**
     * The list stays null when SalesTerritorys is absent from the JSON, so null-check it before
     * iterating.
     */
    @SerializedName("SalesTerritorys")
    @Expose
    private List<SalesTerritory> salesTerritorys = null;
    /**
     * The count is taken from the JSON as is and is not computed from the list, so the two can
     * disagree.
     */
    @SerializedName("recordsTotal")
    @Expose
    private Integer recordsTotal;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * Typed Object, so whatever JSON value arrives is kept in Gson's default form for that type.
     */
    @SerializedName("SecretKey")
    @Expose
    private Object secretKey;
    @SerializedName("Token")
    @Expose
    private Object token;
    @SerializedName("EnterprisesCode")
    @Expose
    private Object enterprisesCode;


    /**
     * Returns the stored reference without copying it.
     */
    public List<SalesTerritory> getSalesTerritorys() {
        return salesTerritorys;
    }

    public void setSalesTerritorys(List<SalesTerritory> salesTerritorys) {
        this.salesTerritorys = salesTerritorys;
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

    public Object getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(Object secretKey) {
        this.secretKey = secretKey;
    }

    public Object getToken() {
        return token;
    }

    public void setToken(Object token) {
        this.token = token;
    }

    public Object getEnterprisesCode() {
        return enterprisesCode;
    }

    public void setEnterprisesCode(Object enterprisesCode) {
        this.enterprisesCode = enterprisesCode;
    }

}
