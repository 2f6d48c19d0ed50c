package com.gartetro.waghbakri.sfa.fragments;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.sfa.pojo.InvoiceDetailPojo;
import com.gartetro.waghbakri.sfa.pojo.InvoiceProduct;
import com.gartetro.waghbakri.sfa.pojo.InvoiceTax;
import com.gartetro.waghbakri.sfa.pojo.Tax;
import java.util.ArrayList;

public class SalesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Constants {

    private Utils utils;

    private InvoiceDetailPojo mInvoiceDetail;
    private String type = "";

    private String blankLine = "                                ";
    private String dashLine = "--------------------------------";
    private String greetings = "Thank You...                    ";

    /**
     * Builds the text of a 3-inch (48 columns) receipt for the current invoice, with headers,
     * item lines, taxes, totals and a footer, and logs the result.
     */
    private String printReplacement3Inch() {
        // These overwrite the field defaults of 32 columns with 48-column versions, and the fields
        // keep the wider values after this method returns.
        blankLine = "                                                ";
        dashLine = "------------------------------------------------";
        greetings = "Thank You. Visit Again...                       ";
        String data = "";
        if (mInvoiceDetail != null) {
            // If type is null, empty or matches none of the labels, no title row is printed.
            if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_replacement))) {
                data = data + utils.leftTextTrimSpace("                  REPLACEMENT                   ", 48);
            } else if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_order))) {
                data = data + utils.leftTextTrimSpace("                  SALES ORDER                   ", 48);
            } else if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_return))) {
                data = data + utils.leftTextTrimSpace("                  SALES RETURN                  ", 48);
            } else if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {
                data = data + utils.leftTextTrimSpace("                  SALES INVOICE                 ", 48);
            }
            if (mInvoiceDetail.getVendorName() != null && !mInvoiceDetail.getVendorName().trim().equalsIgnoreCase("")) {
                data = data + utils.leftTextTrimSpace(mInvoiceDetail.getVendorName(), 48);
            }
            if (mInvoiceDetail.getVendorGSTN() != null && !mInvoiceDetail.getVendorGSTN().trim().equalsIgnoreCase("")) {
                data = data + "GSTIN    : " + utils.leftTextTrimSpace(mInvoiceDetail.getVendorGSTN(), 37);
            }
            data = data + dashLine;
            // Invoice number (11 + 24) and date (1 + 12) share a single 48-column row.
            if (mInvoiceDetail.getInvoiceNo() != null && !mInvoiceDetail.getInvoiceNo().trim().equalsIgnoreCase("")) {
                data = data + "Inv No   : " + utils.leftTextTrimSpace(mInvoiceDetail.getInvoiceNo(), 24);
            }
            if (mInvoiceDetail.getInvoiceDate() != null && !mInvoiceDetail.getInvoiceDate().trim().equalsIgnoreCase("")) {
                data = data + " " + utils.rightTextTrimSpace(mInvoiceDetail.getInvoiceDate(), 12);
            }
            if (mInvoiceDetail.getCustomerName() != null && !mInvoiceDetail.getCustomerName().trim().equalsIgnoreCase("")) {
                data = data + "Customer : " + utils.leftTextTrimSpace(mInvoiceDetail.getCustomerName(), 37);
            }
            data = data + dashLine;
            // A sales order has no Amount column, so its Particular column widens to 38 to keep
            // the header at 48.
            if (type != null && !type.equalsIgnoreCase("") &&
                    (type.equalsIgnoreCase(getString(R.string.lbl_replacement)) ||
                            type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice)) ||
                            type.equalsIgnoreCase(getString(R.string.lbl_sales_return)))) {
                data = data + utils.leftTextTrimSpace("Particular", 24);
                data = data + utils.rightTextTrimSpace("Qty", 10);
                data = data + utils.rightTextTrimSpace("Amount", 14);
            } else if (type != null && !type.equalsIgnoreCase("") &&
                    type.equalsIgnoreCase(getString(R.string.lbl_sales_order))) {
                data = data + utils.leftTextTrimSpace("Particular", 38);
                data = data + utils.rightTextTrimSpace("Qty", 10);
            }
            data = data + dashLine;
            if (mInvoiceDetail.getProducts() != null &&
                    mInvoiceDetail.getProducts().getProducts() != null &&
                    mInvoiceDetail.getProducts().getProducts().size() > 0) {
                // The product list is cast to ArrayList, so any other List implementation throws
                // ClassCastException here.
                data = data + getPrintItemPart3Inch((ArrayList<InvoiceProduct>) mInvoiceDetail.getProducts().getProducts());
            }
            InvoiceTax tax = mInvoiceDetail.getTax();
            if (tax != null &&
                    mInvoiceDetail.getTax().getTax() != null &&
                    mInvoiceDetail.getTax().getTax().size() > 0) {
                for (int i = 0; i < mInvoiceDetail.getTax().getTax().size(); i++) {
                    Tax taxItem = mInvoiceDetail.getTax().getTax().get(i);
                    data = data + utils.leftTextTrimSpace(taxItem.getTaxName(), 24);
                    if (taxItem.getTaxPercentage() != null &&
                            taxItem.getTaxPercentage() > 0) {
                        data = data + " " + utils.rightTextTrimSpace(String.format("%.2f", taxItem.getTaxPercentage()) + "%", 4);
                        data = data + utils.rightTextTrimSpace(" " + String.format("%.2f", taxItem.getTaxAmount()), 14);
                    } else {
                        data = data + utils.rightTextTrimSpace(" " + String.format("%.2f", taxItem.getTaxAmount()), 24);
                    }
                }
                data = data + dashLine;
            }
            // The item count includes every product, while kg and pack only add each product's
            // loaded values. For example, 3 products with 2.5 kg and 4 packs in total print "3
            // Items - 2.500 KGS - 4 PKTS".
            Double kg = 0.0;
            int pack = 0;
            int nos = 0;
            if (mInvoiceDetail.getProducts() != null && mInvoiceDetail.getProducts().getProducts() != null) {
                for (int i = 0; i < mInvoiceDetail.getProducts().getProducts().size(); i++) {
                    kg = kg + mInvoiceDetail.getProducts().getProducts().get(i).getLoadedKG();
                    pack = pack + mInvoiceDetail.getProducts().getProducts().get(i).getLoadedPack().intValue();
                    nos++;
                }
            }
            String weight = "";
            if (nos > 0) {
                weight = weight + nos + " Items";
            }
            if (kg > 0) {
                weight = weight + " - " + String.format("%.3f", kg) + " KGS";
            }
            if (pack > 0) {
                if (kg > 0) {
                    weight = weight + " - " + pack + " PKTS";
                } else {
                    weight = weight + " - " + pack + " PKTS";
                }
            }
            // "Weight" takes 6 columns and the value is right-aligned in the remaining 42.
            data = data + "Weight" + utils.rightTextTrimSpace(weight, 42);
            if (type != null && !type.equalsIgnoreCase("") &&
                    (type.equalsIgnoreCase(getString(R.string.lbl_replacement)) ||
                            type.equalsIgnoreCase(getString(R.string.lbl_sales_return)))) {
                // Replacement and sales return print only the subtotal under the label "Total" (5
                // + 43 columns). Sales order prints no amount row at all.
                data = data + "Total" + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getSubTotalAmount()), 43);
            } else if (type != null && !type.equalsIgnoreCase("") &&
                    type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {
                // Sub Total (12 + 11) and Discount (13 + 12) fill one row of 23 + 25 = 48 columns.
                // The Taxable/Total Tax and RoundOff/Total pairs below follow the same split.
                data = data + utils.leftTextTrimSpace("Sub Total : ", 12);
                data = data + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getSubTotalAmount()), 11);
            }
            if (type != null && !type.equalsIgnoreCase("") &&
                    type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {
                data = data + utils.leftTextTrimSpace("  Discount  : ", 13);
                data = data + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getDiscountAmount()), 12);
                data = data + utils.leftTextTrimSpace("Taxable   : ", 12);
                data = data + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getTaxableAmount()), 11);
                data = data + utils.leftTextTrimSpace("  Total Tax : ", 13);
                data = data + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getTaxAmount()), 12);
                data = data + utils.leftTextTrimSpace("RoundOff  : ", 12);
                data = data + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getRoundOffAmount()), 11);
                data = data + utils.leftTextTrimSpace("  Total     : ", 13);
                data = data + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getTotalAmount()), 12);
            }
            data = data + dashLine;
            data = data + utils.leftTextTrimSpace(greetings, 48);
            data = data + dashLine;
            data = data + utils.leftTextTrimSpace("SIGNATURE       : ", 48);
            data = data + blankLine;
            data = data + blankLine;
            data = data + blankLine;

            // Break the text into lines of 48 characters
            String str = "";
            // The receipt is built as one unbroken string and cut here into rows of 48 characters,
            // so every field pair appended above must add up to exactly 48 columns. A shorter or
            // longer pair shifts every later row, for example "GSTIN    : " (11) plus 37 gives 48.
            for (int i = 0; i < data.length(); i++) {
                // Skipping index 0 avoids a leading newline. No newline follows the last row.
                if (i % 48 == 0 && i != 0) {
                    str = str + "\n";
                }
                str = str + data.charAt(i);
            }
            Logg.e("INVOICE PRINT", str);
            return str;
        } else {
            // A null invoice yields an empty string, and nothing is logged.
            return "";
        }
    }

}
