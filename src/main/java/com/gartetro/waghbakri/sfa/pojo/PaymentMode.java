/*
 * Two-field holder filled by Gson from the named keys, or through the setters from a stored row.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One payment mode: the "PaymentGetways" list of the payment mode response, or a PaymentModeMaster
 * row (PaymentModeId, PaymentModeName). Serializable because a picked mode is returned in an
 * Intent.
 */
public class PaymentMode implements Serializable {

    /**
     * The id is text, so a stored numeric id must be set as a string; a JSON number such as 3
     * still parses to "3".
     */
    @SerializedName("PaymentId")
    @Expose
    private String paymentId;
    @SerializedName("ModeOfPayment")
    @Expose
    private String modeOfPayment;

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getModeOfPayment() {
        return modeOfPayment;
    }

    public void setModeOfPayment(String modeOfPayment) {
        this.modeOfPayment = modeOfPayment;
    }

}
