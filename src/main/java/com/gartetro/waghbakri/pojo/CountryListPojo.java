/*
 * Decodes a JSON reply that lists Country entries, with recordsTotal and the shared Message,
 * SecretKey, Token and EnterprisesCode fields. The accessors only read or replace the fields Gson
 * set and return the same references, so changes made through a returned list show up here.
 */
package com.gartetro.waghbakri.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CountryListPojo {

    /**
     * Filled only from the lowercase key "country". A missing key leaves this null rather than an
     * empty list.
     */
    @SerializedName("country")
    @Expose
    private List<Country> country = null;
    /**
     * Declared Integer, so a JSON number such as 40 decodes to 40, while a fractional value such
     * as 40.5 makes Gson reject the whole parse. A missing key leaves null.
     */
    @SerializedName("recordsTotal")
    @Expose
    private Integer recordsTotal;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    @SerializedName("SecretKey")
    @Expose
    private Object secretKey;
    @SerializedName("Token")
    @Expose
    private Object token;
    @SerializedName("EnterprisesCode")
    @Expose
    private Object enterprisesCode;

    public List<Country> getCountry() {
        return country;
    }

    public void setCountry(List<Country> country) {
        this.country = country;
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
