/*
 * Wraps a response carrying a list of SRInvoiceNumber entries under "Invoices" and a
 * CommonMessage, with none of the count or request fields found in the other list wrappers.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class SRInvoiceNumberPojo {

    /**
     * Stays null if "Invoices" is absent from the response, so check for null before iterating.
     */
    @SerializedName("Invoices")
    @Expose
    private List<SRInvoiceNumber> invoices = null;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;

    public List<SRInvoiceNumber> getInvoices() {
        return invoices;
    }

    public void setInvoices(List<SRInvoiceNumber> invoices) {
        this.invoices = invoices;
    }

    public CommonMessage getMessage() {
        return message;
    }

    public void setMessage(CommonMessage message) {
        this.message = message;
    }

}
