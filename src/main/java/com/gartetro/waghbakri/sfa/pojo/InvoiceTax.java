/*
 * Read-only wrapper filled only by Gson; getTax returns null when the Tax key is absent and the
 * parsed list otherwise.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "Tax" object of the invoice detail response: the invoice's tax lines.
 */
public class InvoiceTax {

    @SerializedName("Tax")
    @Expose
    private List<Tax> tax;

    public List<Tax> getTax() {
        return tax;
    }

}
