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

public class MyBeatPlanFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Constants {

    private InvoiceDetailPojo mInvoiceDetail;
    private Utils utils;

    private String blankLine = "                                ";
    private String dashLine = "--------------------------------";
    private String greetings = "Thank You...                    ";

    private String type = "";

    /**
     * Builds the printable invoice text for a 3-inch printer, wrapped into 48-column lines.
     */
    private String printReplacement3Inch() {
        // These fields are overwritten with 48-column versions and keep them after this call, so
        // any later use of them in this fragment also gets 48 columns.
        blankLine = "                                                ";
        dashLine = "------------------------------------------------";
        greetings = "Thank You. Visit Again...                       ";

        String completePrint = "";
        // With no invoice detail the method returns an empty string and nothing is logged.
        if (mInvoiceDetail != null) {

            String headerInfo = "";

            // The title row is added only for these four labels; any other type gets no title row.
            if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_replacement))) {
                headerInfo = utils.leftTextTrimSpace("                  REPLACEMENT                   ", 48);
            } else if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_order))) {
                headerInfo = utils.leftTextTrimSpace("                  SALES ORDER                   ", 48);
            } else if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_return))) {
                headerInfo = utils.leftTextTrimSpace("                  SALES RETURN                  ", 48);
            } else if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {
                headerInfo = utils.leftTextTrimSpace("                  SALES INVOICE                 ", 48);
            }

            if (mInvoiceDetail.getVendorName() != null && !mInvoiceDetail.getVendorName().trim().equalsIgnoreCase("")) {
                headerInfo = headerInfo + utils.leftTextTrimSpace(mInvoiceDetail.getVendorName(), 48);
            }

            if (mInvoiceDetail.getVendorGSTN() != null && !mInvoiceDetail.getVendorGSTN().trim().equalsIgnoreCase("")) {
                // The label is 11 characters and the value 37, which makes one 48-column row. The
                // same 11 + 37 split is used for the customer row.
                headerInfo = headerInfo + "GSTIN    : " + utils.leftTextTrimSpace(mInvoiceDetail.getVendorGSTN(), 37);
            }
            headerInfo = headerInfo + dashLine;

            String custInfo = headerInfo;
            if (mInvoiceDetail.getInvoiceNo() != null && !mInvoiceDetail.getInvoiceNo().trim().equalsIgnoreCase("")) {
                // The invoice number and date share one row: 11 + 24 + 1 + 12 = 48.
                custInfo = custInfo + "Inv No   : " + utils.leftTextTrimSpace(mInvoiceDetail.getInvoiceNo(), 24);
            }

            if (mInvoiceDetail.getInvoiceDate() != null && !mInvoiceDetail.getInvoiceDate().trim().equalsIgnoreCase("")) {
                custInfo = custInfo + " " + utils.rightTextTrimSpace(mInvoiceDetail.getInvoiceDate(), 12);
            }

            if (mInvoiceDetail.getCustomerName() != null && !mInvoiceDetail.getCustomerName().trim().equalsIgnoreCase("")) {
                custInfo = custInfo + "Customer : " + utils.leftTextTrimSpace(mInvoiceDetail.getCustomerName(), 37);
            }

            custInfo = custInfo + dashLine;


            String productInfo = custInfo;
            if (type != null && !type.equalsIgnoreCase("") && (type.equalsIgnoreCase(getString(R.string.lbl_replacement))
                    || type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice)) || type.equalsIgnoreCase(getString(R.string.lbl_sales_return)))) {
                // The column headers are 24 + 10 + 14 = 48 wide, or 38 + 10 = 48 for a sales
                // order, which has no amount column.
                productInfo = productInfo + utils.leftTextTrimSpace("Particular", 24)
                        + utils.rightTextTrimSpace("Qty", 10) + utils.rightTextTrimSpace("Amount", 14);
            } else if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_order))) {
                productInfo = productInfo + utils.leftTextTrimSpace("Particular", 38) + utils.rightTextTrimSpace("Qty", 10);
            }
            productInfo = productInfo + dashLine;

            if (mInvoiceDetail.getProducts() != null && mInvoiceDetail.getProducts().getProducts() != null
                    && mInvoiceDetail.getProducts().getProducts().size() > 0) {
                // The product list must really be an ArrayList, or this cast throws
                // ClassCastException.
                productInfo = productInfo + getPrintItemPart3Inch((ArrayList<InvoiceProduct>) mInvoiceDetail.getProducts().getProducts());
            }

            String taxDetail = productInfo;
            InvoiceTax tax = mInvoiceDetail.getTax();
            // The tax block and its closing dash line are added only when at least one tax entry
            // exists.
            if (tax != null && mInvoiceDetail.getTax().getTax() != null && mInvoiceDetail.getTax().getTax().size() > 0) {
                for (int i = 0; i < mInvoiceDetail.getTax().getTax().size(); i++) {
                    taxDetail = taxDetail + utils.leftTextTrimSpace(((Tax) mInvoiceDetail.getTax().getTax().get(i)).getTaxName(), 24);
                    if (((Tax) mInvoiceDetail.getTax().getTax().get(i)).getTaxPercentage() != null && ((Tax) mInvoiceDetail.getTax().getTax().get(i)).getTaxPercentage() > 0) {
                        taxDetail = taxDetail + " "
                                + utils.rightTextTrimSpace(String.format("%.2f", ((Tax) mInvoiceDetail.getTax().getTax().get(i)).getTaxPercentage()) + "%", 4);
                        taxDetail = taxDetail + utils.rightTextTrimSpace(" " + String.format("%.2f", ((Tax) mInvoiceDetail.getTax().getTax().get(i)).getTaxAmount()), 14);
                    } else {
                        // Without a percentage, the name and amount split the row as 24 + 24 = 48.
                        taxDetail = taxDetail + utils.rightTextTrimSpace(" " + String.format("%.2f", ((Tax) mInvoiceDetail.getTax().getTax().get(i)).getTaxAmount()), 24);
                    }
                }
                taxDetail = taxDetail + dashLine;
            }

            Double totalWeight = 0D;
            int qty = 0;
            int qtyCount = 0;

            // qty counts product rows, while qtyCount sums loaded packs truncated to int. For
            // example, 3 rows weighing 1.5 kg in total with 10 packs print "3 Items - 1.500 KGS -
            // 10 PKTS".
            for (int i = 0; i < mInvoiceDetail.getProducts().getProducts().size(); i++) {
                totalWeight = totalWeight + ((InvoiceProduct) mInvoiceDetail.getProducts().getProducts().get(i)).getLoadedKG();
                qtyCount = qtyCount + ((InvoiceProduct) mInvoiceDetail.getProducts().getProducts().get(i)).getLoadedPack().intValue();
                qty++;
            }
            String weightStr = "";
            if (qty > 0) {
                weightStr = qty + " Items";
            }
            if (totalWeight > 0) {
                weightStr = weightStr + " - " + String.format("%.3f", totalWeight) + " KGS";
            }
            if (qtyCount > 0) {
                if (totalWeight > 0) {
                    weightStr = weightStr + " - " + qtyCount + " PKTS";
                } else {
                    weightStr = weightStr + " - " + qtyCount + " PKTS";
                }
            }
            // The label is 6 characters plus 42 for the value, which makes 48.
            taxDetail = taxDetail + "Weight" + utils.rightTextTrimSpace(weightStr, 42);


            if (type != null && !type.equalsIgnoreCase("") && (type.equalsIgnoreCase(getString(R.string.lbl_replacement)) || type.equalsIgnoreCase(getString(R.string.lbl_sales_return)))) {
                // The label is 5 characters plus 43 for the amount, which makes 48.
                taxDetail = taxDetail + "Total" + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getSubTotalAmount()), 43);
            } else if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {
                // Each summary pair takes 12 + 11 = 23 or 13 + 12 = 25 characters, so two pairs
                // fill one 48-column row.
                taxDetail = taxDetail + utils.leftTextTrimSpace("Sub Total : ", 12)
                        + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getSubTotalAmount()), 11);

            }

            if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {
                taxDetail = taxDetail + utils.leftTextTrimSpace("  Discount  : ", 13)
                        + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getDiscountAmount()), 12);
                taxDetail = taxDetail + utils.leftTextTrimSpace("Taxable   : ", 12)
                        + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getTaxableAmount()), 11);
                taxDetail = taxDetail + utils.leftTextTrimSpace("  Total Tax : ", 13)
                        + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getTaxAmount()), 12);
                taxDetail = taxDetail + utils.leftTextTrimSpace("RoundOff  : ", 12)
                        + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getRoundOffAmount()), 11);
                taxDetail = taxDetail + utils.leftTextTrimSpace("  Total     : ", 13)
                        + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getTotalAmount()), 12);
            }

            taxDetail = taxDetail + dashLine;
            taxDetail = taxDetail + utils.leftTextTrimSpace(greetings, 48);

            taxDetail = taxDetail + dashLine;
            taxDetail = taxDetail + utils.leftTextTrimSpace("SIGNATURE       : ", 48);
            // The three blank rows leave space under the signature label.
            taxDetail = taxDetail + blankLine;
            taxDetail = taxDetail + blankLine;
            taxDetail = taxDetail + blankLine;

            // Wrap the flat text into 48-character lines
            for (int i = 0; i < taxDetail.length(); i++) {
                if (i % 48 == 0 && i != 0) {
                    completePrint = completePrint + "\n";
                }

                completePrint = completePrint + taxDetail.charAt(i);
            }

            Logg.e("INVOICE PRINT", completePrint);
        }
        return completePrint;
    }
}
