package com.gartetro.waghbakri.sfa.fragments;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.sfa.pojo.CustomGSTPrint;
import com.gartetro.waghbakri.sfa.pojo.CustomInvoicePrint;
import com.gartetro.waghbakri.sfa.pojo.DtPaymentEntry;
import com.gartetro.waghbakri.sfa.pojo.InvoiceDetailPojo;
import com.gartetro.waghbakri.sfa.pojo.InvoiceProduct;
import com.gartetro.waghbakri.sfa.pojo.Tax;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Renders sales documents as fixed-width text for a receipt printer, and receives swipe-to-refresh
 * callbacks through SwipeRefreshLayout.OnRefreshListener.
 */
public class SalesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Constants {

    private InvoiceDetailPojo mInvoiceDetail;

    private Utils utils;

    /**
     * Compared case-insensitively with localized labels to pick the heading and to decide whether
     * the discount, total and payment sections print. Null or empty matches none of them.
     */
    private String type = "";
    /**
     * Each of these is exactly 32 characters, one full printer row, so appending one never moves
     * the row boundaries.
     */
    private String blankLine = "                                ";
    private String greetings = "Thank You...                    ";
    private String dashLine = "--------------------------------";

    // Builds the 32-column text of a delivery challan / replacement receipt for a 2 inch printer.
    private String printThirdVersionInvoice2Inch(){
        // Every piece appended to header must be a multiple of 32 characters, because the final
        // loop breaks lines purely by position. A 31-character piece would shift every following
        // row by one column. The shared fields are reset here so this layout always starts from
        // these 32-column values.
        blankLine = "                                ";
        greetings = "Thank You. Visit Again...       ";
        dashLine = "--------------------------------";

        String header = "";
        // Stays empty unless the product block runs, so a null detail or an empty product list
        // yields "".
        String x = "";

        if (mInvoiceDetail != null) {

            //Heading
            if (type != null && !type.equalsIgnoreCase("")&& type.equalsIgnoreCase(getString(R.string.lbl_replacement))){
                // 10 + 11 + 11 = 32 columns, so the word sits centred on one row.
                header = header + "          " + "REPLACEMENT" + "           ";
            }else {
                // 8 + 16 + 8 = 32 columns.
                header = header + "        " + "DELIVERY CHALLAN" + "        ";
            }


        // The vendor rows print only when a name exists. The address is joined after " - " and the
        // result is wrapped to 32-column rows.
        if (mInvoiceDetail.getVendorName() != null) {
            String text = "";
            if (mInvoiceDetail.getVendorName() != null && !mInvoiceDetail.getVendorName().trim().equalsIgnoreCase("")) {
                text = mInvoiceDetail.getVendorName().trim();
            }
            if (mInvoiceDetail.getVendorAddress() != null && !mInvoiceDetail.getVendorAddress().trim().equalsIgnoreCase("")) {
                text = text + " - " + mInvoiceDetail.getVendorAddress().trim();
            }
            String first = "";
            // Longer text is cut into 32-character chunks, and only the last chunk needs padding.
            // For example, 40 characters become a full row plus 8 characters and 24 spaces, 64 in
            // total. Blank chunks are skipped so they add no empty row.
            if (text.length() > 32) {
                String textLines[] = utils.splitString(text, 32);
                for (String str : textLines) {
                    if (str != null && !str.trim().equalsIgnoreCase("")) {
                        if (str.length() < 32) {
                            String space = "";
                            for (int i = 0; i < 32 - str.length(); i++) {
                                space = space + " ";
                            }
                            first = first + str + space;
                        } else {
                            first = first + "" + str;
                        }
                    }
                }
            } else {
                // Text of exactly 32 characters gets no padding. An empty name with no address
                // still yields one row of 32 spaces.
                String space = "";
                for (int i = 0; i < 32 - text.length(); i++) {
                    space = space + " ";
                }
                first = text + space;
            }

            header = header + first;
        }

        if (mInvoiceDetail.getVendorGSTN() != null && !mInvoiceDetail.getVendorGSTN().trim().equalsIgnoreCase("")) {
            // An 11-character label plus a 21-column value fills one row.
            header = header + "GSTIN    : " + utils.leftTextTrimSpace(mInvoiceDetail.getVendorGSTN(), 21);
        }
        if (mInvoiceDetail.getFSSAINumber() != null && !mInvoiceDetail.getFSSAINumber().trim().equalsIgnoreCase("")) {
            header = header + "FSSAI No.: " + utils.leftTextTrimSpace(mInvoiceDetail.getFSSAINumber(), 21);//fssai
        }
        header = header + dashLine;
        if (mInvoiceDetail.getInvoiceNo() != null) {
            // A 10-character label plus a 22-column value fills one row.
            header = header + "DC No   : " + utils.leftTextTrimSpace(mInvoiceDetail.getInvoiceNo(), 22);
        }
        if (mInvoiceDetail.getInvoiceDate()!= null){
            header = header + "DC Date : "+utils.leftTextTrimSpace(mInvoiceDetail.getInvoiceDate(), 22);
        }
        // Same wrapping as the vendor block. The "Customer: " prefix counts toward the columns of
        // the first row.
        if (mInvoiceDetail.getCustomerName() != null) {
            String custname = "";
            if (mInvoiceDetail.getCustomerName() != null && !mInvoiceDetail.getCustomerName().trim().equalsIgnoreCase("")) {
                custname = custname + "Customer: " + mInvoiceDetail.getCustomerName().trim();
            }
            if (mInvoiceDetail.getCustomerAddress() != null && !mInvoiceDetail.getCustomerAddress().trim().equalsIgnoreCase("")) {
                custname = custname + " - " + mInvoiceDetail.getCustomerAddress().trim();
            }
            String cname = "";
            if (custname.length() > 32) {
                String customersplit[] = utils.splitString(custname, 32);
                for (String str : customersplit) {
                    if (str != null && !str.trim().equalsIgnoreCase("")) {
                        if (str.length() < 32) {
                            String space = "";
                            for (int i = 0; i < 32 - str.length(); i++) {
                                space = space + " ";
                            }
                            cname = cname + str + space;
                        } else {
                            cname = cname + "" + str;
                        }
                    }
                }
            } else {
                String space = "";
                for (int i = 0; i < 32 - custname.length(); i++) {
                    space = space + " ";
                }
                cname = custname + space;
            }

            header = header + cname;
        }

        if (mInvoiceDetail.getCustomerLocationGSTN() != null && !mInvoiceDetail.getCustomerLocationGSTN().trim().equalsIgnoreCase("")) {
            header = header + "GSTIN    : " + utils.leftTextTrimSpace(mInvoiceDetail.getCustomerLocationGSTN(), 21);
        }

        header = header + dashLine;

        // Column widths 11 + 6 + 6 + 9 add up to 32.
        header = header + utils.leftTextTrimSpace("Partic./HSN", 11)
                + utils.rightTextTrimSpace("Rate", 6)
                + utils.rightTextTrimSpace("Qty", 6)
                + utils.rightTextTrimSpace("Amount", 9);
        header = header + dashLine;
        // Everything below, including the line breaking, runs only when there is at least one
        // product. Without products the method returns an empty string.
        if (mInvoiceDetail.getProducts() != null && mInvoiceDetail.getProducts().getProducts() != null &&
                mInvoiceDetail.getProducts().getProducts().size() > 0) {

            // One group per distinct tax percentage. Each group keeps the tax list of the first
            // product that introduced that percentage, and later collects the products taxed at
            // it.
            ArrayList<CustomInvoicePrint> mListPrint = new ArrayList<>();

            for (int i = 0; i < mInvoiceDetail.getProducts().getProducts().size(); i++) {
                if (mInvoiceDetail.getProducts().getProducts().get(i).getTaxs() != null &&
                        mInvoiceDetail.getProducts().getProducts().get(i).getTaxs().size() > 0) {

                    boolean isAvailable = false;
                    for (int j = 0; j < mInvoiceDetail.getProducts().getProducts().get(i).getTaxs().size(); j++) {

                        if (mInvoiceDetail.getProducts().getProducts().get(i).getTaxs().get(j).getTaxPercentage() != null) {

                            // A percentage already present in the list, compared with
                            // Double.equals, does not create a second group.
                            for (int k = 0; k < mListPrint.size(); k++) {

                                if (mListPrint.get(k).getTaxPercentage() != null && mListPrint.get(k).getTaxPercentage()
                                        .equals(mInvoiceDetail.getProducts().getProducts().get(i).getTaxs().get(j).getTaxPercentage())) {
                                    isAvailable = true;
                                    break;
                                }
                            }

                            if (!isAvailable) {

                                CustomInvoicePrint mCustomInvoicePrint = new CustomInvoicePrint();
                                mCustomInvoicePrint.setTaxPercentage(mInvoiceDetail.getProducts().getProducts().get(i).getTaxs().get(j).getTaxPercentage());
                                mCustomInvoicePrint.setTax(mInvoiceDetail.getProducts().getProducts().get(i).getTaxs());
                                mListPrint.add(mCustomInvoicePrint);
                            }
                        }
                    }
                }
            }

            // Any product with no tax entries needs a 0% group to land in.
            boolean isNonTax = false;
            for (int i = 0; i < mInvoiceDetail.getProducts().getProducts().size(); i++) {

                if (mInvoiceDetail.getProducts().getProducts().get(i).getTaxs() == null || mInvoiceDetail.getProducts().getProducts().get(i).getTaxs().size() <= 0) {
                    isNonTax = true;
                    break;
                }
            }

            if (isNonTax) {
                //add NoTax Object in mListPrint
                CustomInvoicePrint mCustomInvoicePrint = new CustomInvoicePrint();
                mCustomInvoicePrint.setTaxPercentage(0d);
                mCustomInvoicePrint.setTax(new ArrayList<Tax>());

                boolean isZeroTaxAdded = false;

                // A 0% group may already exist when some product carries a 0% tax entry, and it is
                // not added twice.
                if (mListPrint.size() > 0) {

                    for (int i = 0; i < mListPrint.size(); i++) {

                        if (mListPrint.get(i).getTaxPercentage() != null && mListPrint
                                .get(i).getTaxPercentage().doubleValue() == 0) {
                            isZeroTaxAdded = true;
                            break;
                        }
                    }

                    if (!isZeroTaxAdded) {
                        mListPrint.add(mCustomInvoicePrint);
                    }
                } else {
                    mListPrint.add(mCustomInvoicePrint);
                }
            }

            // A product is placed by the percentage of its first tax only, so its other tax
            // entries do not affect grouping.
            for (int i = 0; i < mInvoiceDetail.getProducts().getProducts().size(); i++) {

                for (int j = 0; j < mListPrint.size(); j++) {

                    if (mInvoiceDetail.getProducts().getProducts().get(i).getTaxs() != null &&
                            mInvoiceDetail.getProducts().getProducts().get(i).getTaxs().size() > 0 &&
                            mInvoiceDetail.getProducts().getProducts().get(i).getTaxs().get(0)
                                    .getTaxPercentage().equals(mListPrint.get(j).getTaxPercentage())) {

                        if (mListPrint.get(j).getProducts() == null || mListPrint.get(j).getProducts().size() == 0) {

                            mListPrint.get(j).getProducts().add(mInvoiceDetail.getProducts().getProducts().get(i));
                        } else {

                            boolean isAdded = false;

                            for (int k = 0; k < mListPrint.get(j).getProducts().size(); k++) {

                                // The same product id and batch number, compared
                                // case-insensitively, is listed once per group. Entries with an
                                // empty batch number never count as a match, so such products can
                                // appear again.
                                if (mListPrint.get(j).getProducts().get(k).getProductId() != null &&
                                        mListPrint.get(j).getProducts().get(k).getBatchNo() != null && !mListPrint.get(j).getProducts().get(k).getBatchNo().trim().equalsIgnoreCase("") && mListPrint.get(j).getProducts().get(k).getProductId()
                                        .equals(mInvoiceDetail.getProducts().getProducts().get(i).getProductId())
                                        && mListPrint.get(j).getProducts().get(k).getBatchNo()
                                        .equalsIgnoreCase(mInvoiceDetail.getProducts().getProducts().get(i).getBatchNo())) {

                                    isAdded = true;
                                    break;
                                }
                            }

                            if (!isAdded) {
                                mListPrint.get(j).getProducts()
                                        .add(mInvoiceDetail.getProducts().getProducts().get(i));
                            }
                        }
                    }
                }
            }

            // products without tax go into the zero-tax group
            for (int i = 0; i < mInvoiceDetail.getProducts().getProducts().size(); i++) {

                if (mInvoiceDetail.getProducts().getProducts().get(i).getTaxs() == null ||
                        mInvoiceDetail.getProducts().getProducts().get(i).getTaxs().size() == 0) {

                    for (int j = 0; j < mListPrint.size(); j++) {

                        if (mListPrint.get(j).getTaxPercentage() != null && mListPrint.get(j).getTaxPercentage().doubleValue() == 0) {

                            if (mListPrint.get(j).getProducts() != null && mListPrint.get(j).getProducts().size() > 0) {

                                InvoiceProduct product = mInvoiceDetail.getProducts().getProducts().get(i);
                                // An untaxed product counts as already listed only when id, batch
                                // and the particulars of the first discount all match.
                                boolean isAdded = false;

                                for (int k = 0; k < mListPrint.get(j).getProducts().size(); k++) {

                                    InvoiceProduct added = mListPrint.get(j).getProducts().get(k);
                                    if (added.getProductId().equals(product.getProductId())
                                            && added.getBatchNo().trim().equalsIgnoreCase(product.getBatchNo().trim())
                                            && added.getDiscounts() != null && added.getDiscounts().size() > 0
                                            && added.getDiscounts().get(0).getParticulars() != null
                                            && !added.getDiscounts().get(0).getParticulars().trim().equalsIgnoreCase("")
                                            && product.getDiscounts() != null && product.getDiscounts().size() > 0
                                            && product.getDiscounts().get(0).getParticulars() != null
                                            && !product.getDiscounts().get(0).getParticulars().trim().equalsIgnoreCase("")
                                            && added.getDiscounts().get(0).getParticulars().trim()
                                            .equalsIgnoreCase(product.getDiscounts().get(0).getParticulars().trim())) {

                                        isAdded = true;
                                        break;
                                    }
                                }

                                if (!isAdded) {
                                    mListPrint.get(j).getProducts().add(product);
                                }
                            } else {
                                // The first untaxed product fills an empty 0% group, and the
                                // search stops there.
                                mListPrint.get(j).getProducts()
                                        .add(mInvoiceDetail.getProducts().getProducts().get(i));
                                break;
                            }
                        }
                    }
                }
            }

            // The helper's output is appended as is, so its length must also be a multiple of 32
            // for the rows below to stay aligned.
            header = header + getPrintThirdVersionItemPart2Inch(mListPrint);
            header = header + dashLine;

            // These totals run over every product row, whatever its group. tItems counts rows, not
            // quantities.
            Double tKG = 0d;
            Double taxDiscount = 0d;
            Double tradeDiscount = 0d;
            Double schemeDiscount = 0d;
            int tPack = 0;
            int tItems = 0;

            for(int i=0; i<mInvoiceDetail.getProducts().getProducts().size(); i++){
                tKG = tKG + mInvoiceDetail.getProducts().getProducts().get(i).getLoadedKG();
                tPack = tPack + mInvoiceDetail.getProducts().getProducts().get(i).getLoadedPack().intValue();
                tItems = tItems + 1;
            }
            String tWeight = "";
            // For example, 2.5 kg and 10 packs give "2.500 KGS - 10 PKTS", and packs alone give
            // "10 PKTS". When both are zero, the weight row is left out.
            if(tKG > 0){
                tWeight = String.format("%.3f", tKG) + " KGS";
            }
            if(tPack > 0){
                if(tKG > 0){
                    tWeight = tWeight + " - " + tPack + " PKTS";
                }
                else {
                    tWeight = tPack + " PKTS";
                }
            }

            if (mListPrint.size() > 0) {

                // One GST summary entry per distinct percentage, built from the groups above.
                ArrayList<CustomGSTPrint> printGST = new ArrayList<>();

                for (int j = 0; j < mListPrint.size(); j++) {

                    boolean isAvailable = false;
                    for (int i = 0; i < printGST.size(); i++) {

                        if (printGST.get(i).getTaxPercentage().equals(mListPrint.get(j).getTaxPercentage())) {
                            isAvailable = true;
                            break;
                        }
                    }

                    if (!isAvailable) {

                        CustomGSTPrint customGSTPrint = new CustomGSTPrint();
                        double taxRate = 0.0d;
                        customGSTPrint.setTaxPercentage(mListPrint.get(j).getTaxPercentage());

                        if (mListPrint.get(j).getTax() != null && mListPrint.get(j).getTax().size() > 0) {

                            // order the taxes by tax id
                            Collections.sort(mListPrint.get(j).getTax(), new Comparator<Tax>() {

                                @Override
                                public int compare(Tax s1, Tax s2) {
                                    if (s1.getTaxId() == null || s2.getTaxId() == null) {
                                        return 0;
                                    }
                                    return s1.getTaxId() - s2.getTaxId();
                                }
                            });

                            // Each component is labelled with the group's percentage, not its own.
                            // For example, a 5% group with two taxes reads "<name>@5.0
                            // <name>@5.0". After the loop the tax id is that of the last tax in
                            // sorted order.
                            String taxName = "";
                            for (int tax = 0; tax < mListPrint.get(j).getTax().size(); tax++) {

                                customGSTPrint.setTaxId(mListPrint.get(j).getTax().get(tax).getTaxId());
                                taxName = taxName + mListPrint.get(j).getTax().get(tax).getTaxName() + "@" + mListPrint.get(j).getTaxPercentage() + " ";
                                taxRate = taxRate + mListPrint.get(j).getTax().get(tax).getTaxPercentage();
                            }
                            customGSTPrint.setTaxName(taxName.trim());
                        }

                        if (mListPrint.get(j).getProducts() != null && mListPrint.get(j).getProducts().size() > 0) {

                            // Worked total: taxable 100.00 with taxes 2.50 + 2.50 gives tax 5.00
                            // and total 105.00. Tax entries with a null amount are ignored.
                            double taxableAmount = 0.0d;
                            double taxAmount = 0.0d;

                            for (int h = 0; h < mListPrint.get(j).getProducts().size(); h++) {

                                taxableAmount = taxableAmount + mListPrint.get(j).getProducts().get(h).getTaxable();
                                double productAmt = mListPrint.get(j).getProducts().get(h).getProductAmount();
                                if (mListPrint.get(j).getProducts().get(h).getTaxs() != null && mListPrint.get(j).getProducts().get(h).getTaxs().size() > 0) {

                                    for (int k = 0; k < mListPrint.get(j).getProducts().get(h).getTaxs().size(); k++) {

                                        if (mListPrint.get(j).getProducts().get(h).getTaxs().get(k).getTaxAmount() != null) {

                                            taxAmount = taxAmount + mListPrint.get(j).getProducts().get(h).getTaxs().get(k).getTaxAmount();

                                        }
                                    }
                                }
                            }

                            customGSTPrint.setTaxable(taxableAmount);
                            customGSTPrint.setProductAmount(taxableAmount + taxAmount);                            customGSTPrint.setTaxAmount(taxAmount);
                        }

                        printGST.add(customGSTPrint);
                    }
                }

                if (mListPrint.size() > 0) {

                    // This collects the particulars of scheme discounts, joined with " - ", for
                    // the "Scheme Applied" rows.
                    String taxName = "";
                    for (int j = 0; j < mListPrint.size(); j++) {

                        if (mListPrint.get(j).getProducts() != null && mListPrint
                                .get(j).getProducts().size() > 0) {

                            for (int i = 0; i < mListPrint.get(j).getProducts().size(); i++) {

                                // Only for sales invoices, discounts with a non-empty scheme id
                                // add their particulars to the scheme text and their positive
                                // amounts to the scheme discount total.
                                if (type != null && !type.equalsIgnoreCase("")&& type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))){

                                    for (int m = 0; m < mListPrint.get(j).getProducts().get(i).getDiscounts().size(); m++) {
                                        if (mListPrint.get(j).getProducts().get(i).getDiscounts().get(m).getSchemeId() != null
                                                && !mListPrint.get(j).getProducts().get(i).getDiscounts().get(m).getSchemeId().trim().equalsIgnoreCase("")) {

                                            if (mListPrint.get(j).getProducts().get(i).getDiscounts().get(m).getParticulars() != null &&
                                                    !mListPrint.get(j).getProducts().get(i).getDiscounts().get(m).getParticulars().trim().equalsIgnoreCase("")) {

                                                if (!taxName.equalsIgnoreCase("") && !taxName.contains(mListPrint.get(j).getProducts().get(i).getDiscounts().get(m).getParticulars().trim())) {
                                                    taxName = taxName + " - " + mListPrint.get(j).getProducts().get(i).getDiscounts().get(m).getParticulars().trim();
                                                } else {
                                                    taxName = mListPrint.get(j).getProducts().get(i).getDiscounts().get(m).getParticulars().trim();
                                                }
                                            }

                                            if (mListPrint.get(j).getProducts().get(i).getDiscounts().get(m).getAmount() != null &&
                                                    mListPrint.get(j).getProducts().get(i).getDiscounts().get(m).getAmount() > 0) {

                                                schemeDiscount = schemeDiscount + mListPrint.get(j).getProducts().get(i).getDiscounts().get(m).getAmount();
                                            }
                                        }
                                    }
                                }

                                // Tax and trade discounts count only for products explicitly
                                // marked not free, so a null free flag leaves them out. They are
                                // recognised by matching particulars against localized labels.
                                if (mListPrint.get(j).getProducts().get(i).getIsFree() != null &&
                                        !mListPrint.get(j).getProducts().get(i).getIsFree()) {

                                    if (type != null && !type.equalsIgnoreCase("")&& type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))){
                                        for (int m = 0; m < mListPrint.get(j).getProducts().get(i).getDiscounts().size(); m++) {

                                            if (mListPrint.get(j).getProducts().get(i).getDiscounts().get(m).getParticulars() != null &&
                                                    !mListPrint.get(j).getProducts().get(i).getDiscounts().get(m).getParticulars().trim().equalsIgnoreCase("")) {

                                                if (mListPrint.get(j).getProducts().get(i).getDiscounts().get(m).getParticulars().trim().equalsIgnoreCase(getString(R.string.lbl_tax_discount))) {

                                                    taxDiscount = taxDiscount + mListPrint.get(j).getProducts().get(i).getDiscounts().get(m).getAmount();
                                                }
                                                if (mListPrint.get(j).getProducts().get(i).getDiscounts().get(m).getParticulars().trim().equalsIgnoreCase(getString(R.string.lbl_trade_discount))) {

                                                    tradeDiscount = tradeDiscount + mListPrint.get(j).getProducts().get(i).getDiscounts().get(m).getAmount();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The scheme text is wrapped to 32-column rows the same way as the addresses.
                    if (taxName != null && !taxName.trim().equalsIgnoreCase("")) {

                        header = header + utils.leftTextTrimSpace("Scheme Applied",32);

                        String first = "";
                        if (taxName.length() > 32) {
                            String textLines[] = utils.splitString(taxName, 32);
                            for (String str : textLines) {
                                if (str != null && !str.trim().equalsIgnoreCase("")) {
                                    if (str.length() < 32) {
                                        String space = "";
                                        for (int i = 0; i < 32 - str.length(); i++) {
                                            space = space + " ";
                                        }
                                        first = first + str + space;
                                    } else {
                                        first = first + "" + str;
                                    }
                                }
                            }
                        } else {
                            String space = "";
                            for (int i = 0; i < 32 - taxName.length(); i++) {
                                space = space + " ";
                            }
                            first = taxName + space;
                        }

                        header = header + first;
                        header = header + dashLine;
                    }
                }

                if (printGST.size() > 0) {

                    header = header + utils.leftTextTrimSpace("GST Details",32);
                    // Widths 15 + 8 + 9 add up to 32.
                    header = header + utils.leftTextTrimSpace("Partic./Taxable",15);
                    header = header + utils.rightTextTrimSpace("Tax",8);
                     header = header + utils.rightTextTrimSpace("Total",9);

                    header = header + getPrintGSTPart2Inch(printGST);
                    header = header + dashLine;
                }


            }

            //Weight
            if(tWeight != null && !tWeight.equalsIgnoreCase("")){
                header = header + utils.leftTextTrimSpace("Weight",10);
                header = header + utils.rightTextTrimSpace(tWeight,22);
            }

            //Total Item    Total number of rows of product list
            if(tItems > 0){
                header = header + utils.leftTextTrimSpace("Total Item",10);
                // The row count is printed with two decimals, so 3 products print as "3.00".
                header = header + utils.rightTextTrimSpace(String.format("%.2f", Double.parseDouble(String.valueOf(tItems))), 22);
            }

            if (mInvoiceDetail.getSubTotalAmount() != null) {
                header = header + utils.leftTextTrimSpace("Sub Total",10);
                header = header + utils.rightTextTrimSpace(String.valueOf(String.format("%.2f", mInvoiceDetail.getSubTotalAmount())),22);
            }
            // The money rows print only for sales invoices. Other types go straight to the closing
            // dash line.
            if (type != null && !type.equalsIgnoreCase("")&& type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))){

                if (taxDiscount > 0) {
                    header = header + utils.leftTextTrimSpace("Tax Disc",10);
                    header = header + utils.rightTextTrimSpace(String.format("%.2f", taxDiscount),22);
                }
                if (tradeDiscount > 0) {
                    header = header + utils.leftTextTrimSpace("Trade Disc",10);
                    header = header + utils.rightTextTrimSpace(String.format("%.2f", tradeDiscount),22);
                }
                if (schemeDiscount > 0) {
                    header = header + utils.leftTextTrimSpace("Schm Disc",10);
                    header = header + utils.rightTextTrimSpace(String.format("%.2f", schemeDiscount),22);
                }

                if (mInvoiceDetail.getDiscountAmount() != null && mInvoiceDetail.getDiscountAmount() > 0) {
                    header = header + utils.leftTextTrimSpace("Total Disc",10);
                    header = header + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getDiscountAmount()),22);
                }

                if (mInvoiceDetail.getTaxableAmount() != null && mInvoiceDetail.getTaxableAmount() > 0) {
                    header = header + utils.leftTextTrimSpace("Taxable",10);
                    header = header + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getTaxableAmount()),22);
                }
                if (mInvoiceDetail.getTaxAmount() != null && mInvoiceDetail.getTaxAmount() > 0) {
                    header = header + utils.leftTextTrimSpace("Total Tax",10);
                    header = header + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getTaxAmount()),22);
                }
                // TCS rows appear only when both rate and amount are positive. The pre-TCS total
                // appears only when taxable and tax amounts are both positive; for example,
                // 1000.00 + 50.00 prints 1050.00.
                if (mInvoiceDetail.gettCSRate() != null && mInvoiceDetail.gettCSRate() > 0
                        && mInvoiceDetail.gettCSAmount() != null && mInvoiceDetail.gettCSAmount() > 0) {

                    if (mInvoiceDetail.getTaxableAmount() != null && mInvoiceDetail.getTaxableAmount() > 0 &&
                            mInvoiceDetail.getTaxAmount() != null && mInvoiceDetail.getTaxAmount() > 0) {

                        header = header + utils.leftTextTrimSpace("Total",10);
                        header = header + utils.rightTextTrimSpace(String.format("%.2f",(mInvoiceDetail.getTaxableAmount() + mInvoiceDetail.getTaxAmount())),22);
                    }

                    // "TCS(1.00%)" is exactly 10 characters, the width of the label column.
                    header = header + utils.leftTextTrimSpace("TCS("+String.format("%.2f",mInvoiceDetail.gettCSRate())+"%)",10);
                    header = header + utils.rightTextTrimSpace(String.format("%.2f",mInvoiceDetail.gettCSAmount()),22);

                }

                // Printed whenever present, including 0.00 or negative values.
                if (mInvoiceDetail.getRoundOffAmount() != null) {
                    header = header + utils.leftTextTrimSpace("RoundOff",10);
                    header = header + utils.rightTextTrimSpace(String.format("%.2f",mInvoiceDetail.getRoundOffAmount()),22);
                }
                // Printed only when the total is positive.
                if (mInvoiceDetail.getTotalAmount() != null && mInvoiceDetail.getTotalAmount() > 0) {

                    header = header + utils.leftTextTrimSpace("Final",10);
                    header = header + utils.rightTextTrimSpace(String.format("%.2f",mInvoiceDetail.getTotalAmount()),22);
                }
            }
            header = header + dashLine;

            // Payment rows appear only for sales invoices with at least one payment entry.
            if (type != null && !type.equalsIgnoreCase("")&& type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))
                    && mInvoiceDetail.getPaymentEntries() != null && mInvoiceDetail.getPaymentEntries().size() > 0) {
                if (mInvoiceDetail.getModeOfPayment() != null && !mInvoiceDetail.getModeOfPayment().trim().equalsIgnoreCase("")) {

                    // A 15-character label plus a 17-column value fills one row.
                    header = header + "Payment Detail " +utils.rightTextTrimSpace(mInvoiceDetail.getModeOfPayment().trim(),17);
                }

                for (int i = 0; i < mInvoiceDetail.getPaymentEntries().size(); i++) {
                    DtPaymentEntry mPaymentEntry = mInvoiceDetail.getPaymentEntries().get(i);
                    if (mPaymentEntry != null && mPaymentEntry.getPaymentTypeName() != null && !mPaymentEntry.getPaymentTypeName().equalsIgnoreCase("")) {

                        String payHeading = "";
                        if (mPaymentEntry.getPaymentTypeName() != null && !mPaymentEntry.getPaymentTypeName().equalsIgnoreCase("")) {
                            payHeading = mPaymentEntry.getPaymentTypeName().trim();
                        }
                        if (payHeading != null && !payHeading.equalsIgnoreCase("")) {
                            // 22 + 1 + 9 = 32 columns when a received amount is present.
                            header = header + utils.leftTextTrimSpace(payHeading, 22);

                            if (mPaymentEntry.getReceivedAmount() != null) {
                                header = header + " " + utils.rightTextTrimSpace(String.format("%.2f", mPaymentEntry.getReceivedAmount()), 9);
                            }
                        }
                        // Which detail rows follow depends on the type name matching the localized
                        // cash, cheque or e-payment label. Any other type prints only its heading
                        // row.
                        if (mPaymentEntry.getPaymentTypeName().trim().equalsIgnoreCase(getString(R.string.lbl_cash))) {

                            if (mPaymentEntry.getReceiptNo() != null && !mPaymentEntry.getReceiptNo().trim().equalsIgnoreCase("")) {

                                header = header +"Rcpt No : " + utils.rightTextTrimSpace(mPaymentEntry.getReceiptNo().trim(),22);
                            }

                        } else if (mPaymentEntry.getPaymentTypeName().equalsIgnoreCase(getString(R.string.lbl_cheque))) {

                            if (mPaymentEntry.getReceiptNo() != null && !mPaymentEntry.getReceiptNo().trim().equalsIgnoreCase("")) {

                                header = header +"Rcpt No : " + utils.rightTextTrimSpace(mPaymentEntry.getReceiptNo().trim(),22);
                            }

                            if (mPaymentEntry.getCustomerBankName() != null && !mPaymentEntry.getCustomerBankName().trim().equalsIgnoreCase("")) {

                                header = header +"Cus Bank: " + utils.rightTextTrimSpace(mPaymentEntry.getCustomerBankName().trim(),22);
                            }
                            if (mPaymentEntry.getChequeNo() != null && !mPaymentEntry.getChequeNo().trim().equalsIgnoreCase("")) {

                                header = header +"Chq No  : " + utils.rightTextTrimSpace(mPaymentEntry.getChequeNo().trim(),22);
                            }
                            if (mPaymentEntry.getChequeDate() != null && !mPaymentEntry.getChequeDate().trim().equalsIgnoreCase("")) {

                                header = header +"Chq Date: " +utils.rightTextTrimSpace(mPaymentEntry.getChequeDate().trim(),22);
                            }

                        } else if (mPaymentEntry.getPaymentTypeName().trim().equalsIgnoreCase(getString(R.string.lbl_ePayment))) {

                            if (mPaymentEntry.getReceiptNo() != null && !mPaymentEntry.getReceiptNo().trim().equalsIgnoreCase("")) {

                                header = header +"Rcpt No : " + utils.rightTextTrimSpace(mPaymentEntry.getReceiptNo().trim(),22);
                            }
                            if (mPaymentEntry.getCustomerBankName() != null && !mPaymentEntry.getCustomerBankName().trim().equalsIgnoreCase("")) {

                                header = header +"Cus Bank: " + utils.rightTextTrimSpace(mPaymentEntry.getCustomerBankName().trim(),22);
                            }
                            if (mPaymentEntry.getEPaymentRefrenceNo() != null && !mPaymentEntry.getEPaymentRefrenceNo().trim().equalsIgnoreCase("")) {

                                header = header +"Ref No  : " + utils.rightTextTrimSpace(mPaymentEntry.getEPaymentRefrenceNo().trim(),22);
                            }
                            if (mPaymentEntry.getEPaymentDate() != null && !mPaymentEntry.getEPaymentDate().trim().equalsIgnoreCase("")) {

                                // The e-payment date uses the same "Chq Date" label as cheques.
                                header = header +"Chq Date: " + utils.rightTextTrimSpace(mPaymentEntry.getEPaymentDate().trim(),22);
                            }
                        }
                    }
                    // A dash row follows every entry, including entries skipped for lacking a type
                    // name.
                    header = header + dashLine;
                }
            }

            // The label is padded to a full row and followed by three empty rows.
            header = header + utils.leftTextTrimSpace("SIGNATURE       : ",32);
            header = header + blankLine;
            header = header + blankLine;
            header = header + blankLine;

            //converting string to multiline
            for (int j = 0; j < header.length(); j++) {
                // A newline goes before every 32nd character except the first, and none is added
                // at the end. For example, 64 characters become two printed lines of 32.
                if (j % 32 == 0 && j != 0) {
                    x = x + "\n";
                }
                x = x + header.charAt(j);
            }

            // Logs the complete receipt text at error level.
            Logg.e("INVOICE PRINT", x);

            return x;
        }
        }

        return x;
    }

}
