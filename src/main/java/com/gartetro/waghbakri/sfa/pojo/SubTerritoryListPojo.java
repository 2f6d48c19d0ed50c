/*
 * Wraps a list of SubTerritory entries as Gson reads it: the list under SubTerritorys, a
 * recordsTotal count, a CommonMessage, and connection fields that are all typed Object.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class SubTerritoryListPojo {
    /**
     * The list is null, not empty, when SubTerritorys is absent, so check it before iterating.
     */
    @SerializedName("SubTerritorys")
    @Expose
    private List<SubTerritory> subTerritorys = null;
    /**
     * recordsTotal is read on its own and is not derived from the list, so it can differ from
     * getSubTerritorys().size(); nothing here keeps the two equal.
     */
    @SerializedName("recordsTotal")
    @Expose
    private Integer recordsTotal;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * SecretKey and EnterprisesCode are Object here, unlike the String fields in StockLedgerPojo,
     * so a JSON string arrives as String but a number arrives as Double.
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
    @SerializedName("CallFrom")
    @Expose
    private Object callFrom;

    public List<SubTerritory> getSubTerritorys() {
        return subTerritorys;
    }

    public void setSubTerritorys(List<SubTerritory> subTerritorys) {
        this.subTerritorys = subTerritorys;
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

    public Object getCallFrom() {
        return callFrom;
    }

    public void setCallFrom(Object callFrom) {
        this.callFrom = callFrom;
    }

}
