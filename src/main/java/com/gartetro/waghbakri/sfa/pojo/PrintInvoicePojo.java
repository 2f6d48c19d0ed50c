/*
 * Holds three path strings (invoice, annexure and a general file path) plus the shared Message and
 * identifying keys, bound to JSON by Gson through @SerializedName. No method combines or checks
 * the paths.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

public class PrintInvoicePojo {

    @SerializedName("InvoicePrintPath")
    @Expose
    private String invoicePrintPath;
    @SerializedName("AnnexurePrintPath")
    @Expose
    private String annexurePrintPath;
    @SerializedName("FilePath")
    @Expose
    private String filePath;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    /**
     * These Object-typed keys match the other payload classes and accept any JSON shape, unlike
     * the String paths above.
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

    public String getInvoicePrintPath() {
        return invoicePrintPath;
    }

    public void setInvoicePrintPath(String invoicePrintPath) {
        this.invoicePrintPath = invoicePrintPath;
    }

    public String getAnnexurePrintPath() {
        return annexurePrintPath;
    }

    public void setAnnexurePrintPath(String annexurePrintPath) {
        this.annexurePrintPath = annexurePrintPath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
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
