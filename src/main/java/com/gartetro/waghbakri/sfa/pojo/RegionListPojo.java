/*
 * Wraps a list of Region rows with a recordsTotal count, a CommonMessage and the EnterprisesCode,
 * SecretKey and Token keys, all bound by Gson with no logic between them.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class RegionListPojo {
    @SerializedName("EnterprisesCode")
    @Expose
    private Object enterprisesCode;
    @SerializedName("SecretKey")
    @Expose
    private Object secretKey;
    @SerializedName("Token")
    @Expose
    private Object token;
    /**
     * Its key, "recordsTotal", is in lower camel case while the other keys start with a capital.
     * Gson matches keys exactly, so the spelling here must follow the JSON. Nothing ties this
     * count to region.size().
     */
    @SerializedName("recordsTotal")
    @Expose
    private Integer recordsTotal;
    /**
     * Bound to the singular key "Region" even though it holds a list. It is null when that key is
     * absent.
     */
    @SerializedName("Region")
    @Expose
    private List<Region> region = null;

    @SerializedName("Message")
    @Expose
    private CommonMessage message;

    public List<Region> getRegion() {
        return region;
    }

    public void setRegion(List<Region> region) {
        this.region = region;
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
