package com.gartetro.waghbakri.sfa.fragments;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.pojo.Batch;
import com.gartetro.waghbakri.sfa.pojo.Discount;
import com.gartetro.waghbakri.sfa.pojo.DtPaymentEntry;
import com.gartetro.waghbakri.sfa.pojo.InvoiceDetailPojo;
import com.gartetro.waghbakri.sfa.pojo.InvoiceProduct;
import com.gartetro.waghbakri.sfa.pojo.InvoiceProducts;
import com.gartetro.waghbakri.sfa.pojo.Tax;
import java.util.ArrayList;
import java.util.List;

/**
 * Sales screen fragment that refreshes on swipe. It loads a stored invoice with its lines, taxes,
 * discounts, schemes and payments into one InvoiceDetailPojo and prints it.
 */
public class SalesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Constants {

    /**
     * Holds the invoice most recently loaded by viewInvoiceDetail; startPrinting works from it.
     */
    private InvoiceDetailPojo mInvoiceDetail;
    /**
     * Must be set before viewInvoiceDetail runs on an invoice that has a master row. Round-off is
     * always computed through it in that case, and TCS too when applicable.
     */
    private Utils utils;

    /**
     * Loads one invoice from the local database into mInvoiceDetail, then calls startPrinting. It
     * reads the InvoiceMaster row first, then the invoice's child rows: invoice taxes, payments,
     * product lines, and for each line its batches, taxes, discounts and schemes. After that it
     * computes loaded weight and pack counts per line and the round-off amount. If no master row
     * matches, mInvoiceDetail stays a fresh, empty InvoiceDetailPojo and nothing is printed.
     */
    private void viewInvoiceDetail(String invoiceId) {
        // Single quotes are doubled so the id cannot break out of the SQL string literal
        String escapedInvoiceId = invoiceId == null ? null : invoiceId.replace("'", "''");
        // Single-row lookup by exact InvoiceId text. The same escaped id is reused by every child
        // query below, so all child rows are matched against identical text. A null id is
        // concatenated as the text null.
        String query = "SELECT * FROM InvoiceMaster WHERE InvoiceId ='" + escapedInvoiceId + "'";
        DataHolder dataHolder = WBTea.mDBAdapter.read(query);
        // Replaced before the result is checked, so details from an earlier invoice are dropped
        // even when this id finds no row.
        mInvoiceDetail = new InvoiceDetailPojo();
        // Only the first matching master row is read; any further rows with the same InvoiceId are
        // ignored.
        if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
            // Starts false and is set only by the TCS check below.
            Boolean isTCSApplicable = false;

            String mEntryNo = "";
            // Pattern for every column below: a null or whitespace-only value keeps the default,
            // and any other value is trimmed before it is stored. Text columns default to "", ids
            // to -1 or 0, amounts to 0.0 and flags to false.
            if (dataHolder.getmRow().get(0).get("InvoiceId") != null && !String.valueOf(dataHolder.getmRow().get(0).get("InvoiceId")).trim().equalsIgnoreCase(""))
                mEntryNo = String.valueOf(dataHolder.getmRow().get(0).get("InvoiceId")).trim();
            // mEntryNo is also used later as the key for the scheme lookup.
            mInvoiceDetail.setEntryNumber(mEntryNo);

            String mTransactionType = "";
            if (dataHolder.getmRow().get(0).get("InvoiceType") != null && !String.valueOf(dataHolder.getmRow().get(0).get("InvoiceType")).trim().equalsIgnoreCase(""))
                mTransactionType = String.valueOf(dataHolder.getmRow().get(0).get("InvoiceType")).trim();
            mInvoiceDetail.setInvoiceTypeName(mTransactionType);

            String mTransactionTypeId = "";
            if (dataHolder.getmRow().get(0).get("InvoiceTypeId") != null && !String.valueOf(dataHolder.getmRow().get(0).get("InvoiceTypeId")).trim().equalsIgnoreCase(""))
                mTransactionTypeId = String.valueOf(dataHolder.getmRow().get(0).get("InvoiceTypeId")).trim();
            mInvoiceDetail.setInvoiceTypeId(mTransactionTypeId);

            String mEntryDate = "";
            if (dataHolder.getmRow().get(0).get("EntryDate") != null && !String.valueOf(dataHolder.getmRow().get(0).get("EntryDate")).trim().equalsIgnoreCase(""))
                mEntryDate = String.valueOf(dataHolder.getmRow().get(0).get("EntryDate")).trim();
            mInvoiceDetail.setEntryDate(mEntryDate);

            String mInvoiceNo = "";
            // Submitted invoices show the final InvoiceNumber. Unsubmitted ones, and rows whose
            // IsSubmit is null or blank, show ProvisionalInvoiceNo. Boolean.parseBoolean accepts
            // only "true" in any letter case, so an IsSubmit of "1" counts as not submitted and
            // takes the provisional number. A submitted row with a blank InvoiceNumber gets an
            // empty invoice number; it does not fall back to the provisional one.
            if (dataHolder.getmRow().get(0).get("IsSubmit") != null && !String.valueOf(dataHolder.getmRow().get(0).get("IsSubmit")).trim().equalsIgnoreCase("")) {
                if (Boolean.parseBoolean(String.valueOf(dataHolder.getmRow().get(0).get("IsSubmit")).trim())) {
                    if (dataHolder.getmRow().get(0).get("InvoiceNumber") != null && !String.valueOf(dataHolder.getmRow().get(0).get("InvoiceNumber")).trim().equalsIgnoreCase(""))
                        mInvoiceNo = String.valueOf(dataHolder.getmRow().get(0).get("InvoiceNumber")).trim();
                } else {
                    if (dataHolder.getmRow().get(0).get("ProvisionalInvoiceNo") != null && !String.valueOf(dataHolder.getmRow().get(0).get("ProvisionalInvoiceNo")).trim().equalsIgnoreCase(""))
                        mInvoiceNo = String.valueOf(dataHolder.getmRow().get(0).get("ProvisionalInvoiceNo")).trim();
                }
            } else {
                if (dataHolder.getmRow().get(0).get("ProvisionalInvoiceNo") != null && !String.valueOf(dataHolder.getmRow().get(0).get("ProvisionalInvoiceNo")).trim().equalsIgnoreCase(""))
                    mInvoiceNo = String.valueOf(dataHolder.getmRow().get(0).get("ProvisionalInvoiceNo")).trim();
            }
            mInvoiceDetail.setInvoiceNo(mInvoiceNo);

            String mInvoiceDate = "";
            if (dataHolder.getmRow().get(0).get("InvoiceDate") != null && !String.valueOf(dataHolder.getmRow().get(0).get("InvoiceDate")).trim().equalsIgnoreCase(""))
                mInvoiceDate = String.valueOf(dataHolder.getmRow().get(0).get("InvoiceDate")).trim();
            mInvoiceDetail.setInvoiceDate(mInvoiceDate);

            // -1 marks a missing vendor. Integer.parseInt throws NumberFormatException on text
            // such as "12.0", and nothing in this method catches it.
            int mVendorId = -1;
            if (dataHolder.getmRow().get(0).get("VendorPartyId") != null && !String.valueOf(dataHolder.getmRow().get(0).get("VendorPartyId")).trim().equalsIgnoreCase(""))
                mVendorId = Integer.parseInt(String.valueOf(dataHolder.getmRow().get(0).get("VendorPartyId")).trim());
            mInvoiceDetail.setVendorId(mVendorId);

            String mVendorName = "";
            if (dataHolder.getmRow().get(0).get("VendorPartyName") != null && !String.valueOf(dataHolder.getmRow().get(0).get("VendorPartyName")).trim().equalsIgnoreCase(""))
                mVendorName = String.valueOf(dataHolder.getmRow().get(0).get("VendorPartyName")).trim();
            mInvoiceDetail.setVendorName(mVendorName);

            int mVendorLocationId = -1;
            if (dataHolder.getmRow().get(0).get("VendorPartyLocationId") != null && !String.valueOf(dataHolder.getmRow().get(0).get("VendorPartyLocationId")).trim().equalsIgnoreCase(""))
                mVendorLocationId = Integer.parseInt(String.valueOf(dataHolder.getmRow().get(0).get("VendorPartyLocationId")).trim());
            mInvoiceDetail.setVendorLocationId(mVendorLocationId);

            String mVendorLocationName = "";
            if (dataHolder.getmRow().get(0).get("VendorPartyLocationName") != null && !String.valueOf(dataHolder.getmRow().get(0).get("VendorPartyLocationName")).trim().equalsIgnoreCase(""))
                mVendorLocationName = String.valueOf(dataHolder.getmRow().get(0).get("VendorPartyLocationName")).trim();
            mInvoiceDetail.setVendorLocation(mVendorLocationName);

            String mModeOfPaymentId = "";
            if (dataHolder.getmRow().get(0).get("PaymentModeId") != null && !String.valueOf(dataHolder.getmRow().get(0).get("PaymentModeId")).trim().equalsIgnoreCase(""))
                mModeOfPaymentId = String.valueOf(dataHolder.getmRow().get(0).get("PaymentModeId")).trim();

            String mModeOfPaymentName = "";
            if (dataHolder.getmRow().get(0).get("PaymentModeName") != null && !String.valueOf(dataHolder.getmRow().get(0).get("PaymentModeName")).trim().equalsIgnoreCase(""))
                mModeOfPaymentName = String.valueOf(dataHolder.getmRow().get(0).get("PaymentModeName")).trim();
            mInvoiceDetail.setModeOfPayment(mModeOfPaymentName);

            String mPackingSlipNo = "";
            if (dataHolder.getmRow().get(0).get("PackingSlipNo") != null && !String.valueOf(dataHolder.getmRow().get(0).get("PackingSlipNo")).trim().equalsIgnoreCase(""))
                mPackingSlipNo = String.valueOf(dataHolder.getmRow().get(0).get("PackingSlipNo")).trim();
            mInvoiceDetail.setPackingSlipNo(mPackingSlipNo);

            String mPackingSlipDate = "";
            if (dataHolder.getmRow().get(0).get("PackingSlipDate") != null && !String.valueOf(dataHolder.getmRow().get(0).get("PackingSlipDate")).trim().equalsIgnoreCase(""))
                mPackingSlipDate = String.valueOf(dataHolder.getmRow().get(0).get("PackingSlipDate")).trim();
            mInvoiceDetail.setPackingSlipDate(mPackingSlipDate);

            // Unlike the party and executive ids, a missing transport mode defaults to 0, not -1.
            int mTransportModeId = 0;
            if (dataHolder.getmRow().get(0).get("TransportModeId") != null && !String.valueOf(dataHolder.getmRow().get(0).get("TransportModeId")).trim().equalsIgnoreCase(""))
                mTransportModeId = Integer.parseInt(String.valueOf(dataHolder.getmRow().get(0).get("TransportModeId")).trim());
            mInvoiceDetail.setTransportModeId(mTransportModeId);

            String mTransportModeName = "";
            if (dataHolder.getmRow().get(0).get("TransportModeName") != null && !String.valueOf(dataHolder.getmRow().get(0).get("TransportModeName")).trim().equalsIgnoreCase(""))
                mTransportModeName = String.valueOf(dataHolder.getmRow().get(0).get("TransportModeName")).trim();
            mInvoiceDetail.setTransportModeName(mTransportModeName);

            String mPaymentDueDate = "";
            if (dataHolder.getmRow().get(0).get("PaymentDueDate") != null && !String.valueOf(dataHolder.getmRow().get(0).get("PaymentDueDate")).trim().equalsIgnoreCase(""))
                mPaymentDueDate = String.valueOf(dataHolder.getmRow().get(0).get("PaymentDueDate")).trim();
            mInvoiceDetail.setPaymentDueDate(mPaymentDueDate);

            int mCustomerId = -1;
            if (dataHolder.getmRow().get(0).get("CustomerPartyId") != null && !String.valueOf(dataHolder.getmRow().get(0).get("CustomerPartyId")).trim().equalsIgnoreCase(""))
                mCustomerId = Integer.parseInt(String.valueOf(dataHolder.getmRow().get(0).get("CustomerPartyId")).trim());
            mInvoiceDetail.setCustomerId(mCustomerId);

            String mCustomerName = "";
            if (dataHolder.getmRow().get(0).get("CustomerPartyName") != null && !String.valueOf(dataHolder.getmRow().get(0).get("CustomerPartyName")).trim().equalsIgnoreCase(""))
                mCustomerName = String.valueOf(dataHolder.getmRow().get(0).get("CustomerPartyName")).trim();
            mInvoiceDetail.setCustomerName(mCustomerName);

            String mCustomerLocation = "";
            if (dataHolder.getmRow().get(0).get("CustomerPartyLocationName") != null && !String.valueOf(dataHolder.getmRow().get(0).get("CustomerPartyLocationName")).trim().equalsIgnoreCase(""))
                mCustomerLocation = String.valueOf(dataHolder.getmRow().get(0).get("CustomerPartyLocationName")).trim();
            mInvoiceDetail.setCustomerLocation(mCustomerLocation);

            int mSalesExecutiveId = -1;
            if (dataHolder.getmRow().get(0).get("SalesExecutiveID") != null && !String.valueOf(dataHolder.getmRow().get(0).get("SalesExecutiveID")).trim().equalsIgnoreCase(""))
                mSalesExecutiveId = Integer.parseInt(String.valueOf(dataHolder.getmRow().get(0).get("SalesExecutiveID")).trim());
            mInvoiceDetail.setSalesExecutiveId(mSalesExecutiveId);

            String mSalesExecutiveName = "";
            if (dataHolder.getmRow().get(0).get("SalesExecutiveName") != null && !String.valueOf(dataHolder.getmRow().get(0).get("SalesExecutiveName")).trim().equalsIgnoreCase(""))
                mSalesExecutiveName = String.valueOf(dataHolder.getmRow().get(0).get("SalesExecutiveName")).trim();
            mInvoiceDetail.setSalesExecutiveName(mSalesExecutiveName);

            String mSalesOrderRefNo = "";
            if (dataHolder.getmRow().get(0).get("SalesOrderRefNo") != null && !String.valueOf(dataHolder.getmRow().get(0).get("SalesOrderRefNo")).trim().equalsIgnoreCase(""))
                mSalesOrderRefNo = String.valueOf(dataHolder.getmRow().get(0).get("SalesOrderRefNo")).trim();
            mInvoiceDetail.setSalesOrderRefNo(mSalesOrderRefNo);

            String mReturnReason = "";
            if (dataHolder.getmRow().get(0).get("SalesReturnReason") != null && !String.valueOf(dataHolder.getmRow().get(0).get("SalesReturnReason")).trim().equalsIgnoreCase(""))
                mReturnReason = String.valueOf(dataHolder.getmRow().get(0).get("SalesReturnReason")).trim();
            mInvoiceDetail.setSalesReturnReason(mReturnReason);

            String mReturnReasonId = "";
            if (dataHolder.getmRow().get(0).get("SalesReturnReasonId") != null && !String.valueOf(dataHolder.getmRow().get(0).get("SalesReturnReasonId")).trim().equalsIgnoreCase(""))
                mReturnReasonId = String.valueOf(dataHolder.getmRow().get(0).get("SalesReturnReasonId")).trim();

            String mReturnReasonRemarks = "";
            if (dataHolder.getmRow().get(0).get("SalesReturnReasonRemarks") != null && !String.valueOf(dataHolder.getmRow().get(0).get("SalesReturnReasonRemarks")).trim().equalsIgnoreCase(""))
                mReturnReasonRemarks = String.valueOf(dataHolder.getmRow().get(0).get("SalesReturnReasonRemarks")).trim();
            mInvoiceDetail.setSalesReturnReasonRemarks(mReturnReasonRemarks);

            String mVendorGSTN = "";
            if (dataHolder.getmRow().get(0).get("VendorGSTN") != null && !String.valueOf(dataHolder.getmRow().get(0).get("VendorGSTN")).trim().equalsIgnoreCase(""))
                mVendorGSTN = String.valueOf(dataHolder.getmRow().get(0).get("VendorGSTN")).trim();
            mInvoiceDetail.setVendorGSTN(mVendorGSTN);

            String mVendorFssaiNumber = "";
            if (dataHolder.getmRow().get(0).get("FSSAINumber") != null && !String.valueOf(dataHolder.getmRow().get(0).get("FSSAINumber")).trim().equalsIgnoreCase(""))
                mVendorFssaiNumber = String.valueOf(dataHolder.getmRow().get(0).get("FSSAINumber")).trim();
            mInvoiceDetail.setFSSAINumber(mVendorFssaiNumber);

            // Missing amounts read as 0.0. Double.parseDouble throws on non-numeric text, and the
            // exception is not caught here.
            Double mSubtotalAmount = 0.0;
            if (dataHolder.getmRow().get(0).get("SubTotalAmount") != null && !String.valueOf(dataHolder.getmRow().get(0).get("SubTotalAmount")).trim().equalsIgnoreCase(""))
                mSubtotalAmount = Double.parseDouble(String.valueOf(dataHolder.getmRow().get(0).get("SubTotalAmount")).trim());
            mInvoiceDetail.setSubTotalAmount(mSubtotalAmount);

            Double mTotalAmount = 0.0;
            if (dataHolder.getmRow().get(0).get("TotalAmount") != null && !String.valueOf(dataHolder.getmRow().get(0).get("TotalAmount")).trim().equalsIgnoreCase(""))
                mTotalAmount = Double.parseDouble(String.valueOf(dataHolder.getmRow().get(0).get("TotalAmount")).trim());
            mInvoiceDetail.setTotalAmount(mTotalAmount);

            Double mDiscountAmount = 0.0;
            if (dataHolder.getmRow().get(0).get("DiscountAmount") != null && !String.valueOf(dataHolder.getmRow().get(0).get("DiscountAmount")).trim().equalsIgnoreCase(""))
                mDiscountAmount = Double.parseDouble(String.valueOf(dataHolder.getmRow().get(0).get("DiscountAmount")).trim());
            mInvoiceDetail.setDiscountAmount(mDiscountAmount);

            Double mTaxableAmount = 0.0;
            if (dataHolder.getmRow().get(0).get("TaxableAmount") != null && !String.valueOf(dataHolder.getmRow().get(0).get("TaxableAmount")).trim().equalsIgnoreCase(""))
                mTaxableAmount = Double.parseDouble(String.valueOf(dataHolder.getmRow().get(0).get("TaxableAmount")).trim());
            mInvoiceDetail.setTaxableAmount(mTaxableAmount);

            // TCSRate and TCSAmount are kept in locals because the round-off step below uses them.
            Double mTcsRate = 0.0;
            if (dataHolder.getmRow().get(0).get("TCSRate") != null && !String.valueOf(dataHolder.getmRow().get(0).get("TCSRate")).trim().equalsIgnoreCase(""))
                mTcsRate = Double.parseDouble(String.valueOf(dataHolder.getmRow().get(0).get("TCSRate")).trim());
            mInvoiceDetail.settCSRate(mTcsRate);

            Double mTcsAmount = 0.0;
            if (dataHolder.getmRow().get(0).get("TCSAmount") != null && !String.valueOf(dataHolder.getmRow().get(0).get("TCSAmount")).trim().equalsIgnoreCase(""))
                mTcsAmount = Double.parseDouble(String.valueOf(dataHolder.getmRow().get(0).get("TCSAmount")).trim());
            mInvoiceDetail.settCSAmount(mTcsAmount);

            // A null or blank IsCancelled counts as not cancelled. Any text other than "true" in
            // some letter case also counts as not cancelled.
            if (dataHolder.getmRow().get(0).get("IsCancelled") != null && !String.valueOf(dataHolder.getmRow().get(0).get("IsCancelled")).trim().equalsIgnoreCase(""))
                mInvoiceDetail.setCancelled(Boolean.parseBoolean(String.valueOf(dataHolder.getmRow().get(0).get("IsCancelled")).trim()));
            else
                mInvoiceDetail.setCancelled(false);

            // These are invoice-level taxes. Their amounts are summed into the bill total below,
            // separately from the per-line taxes.
            String queryTax = "SELECT * FROM InvoiceTaxTrans WHERE InvoiceId ='" + escapedInvoiceId + "'";
            DataHolder dataHolderTax = WBTea.mDBAdapter.read(queryTax);
            ArrayList<Tax> mTaxs = new ArrayList<>();
            if (dataHolderTax != null && dataHolderTax.getmRow() != null && dataHolderTax.getmRow().size() > 0) {
                for (int iT = 0; iT < dataHolderTax.getmRow().size(); iT++) {
                    Tax mTax = new Tax();

                    if (dataHolderTax.getmRow().get(iT).get("TaxID") != null && !String.valueOf(dataHolderTax.getmRow().get(iT).get("TaxID")).trim().equalsIgnoreCase(""))
                        mTax.setTaxId(Integer.parseInt(String.valueOf(dataHolderTax.getmRow().get(iT).get("TaxID")).trim()));
                    else
                        mTax.setTaxId(0);

                    if (dataHolderTax.getmRow().get(iT).get("TaxName") != null && !String.valueOf(dataHolderTax.getmRow().get(iT).get("TaxName")).trim().equalsIgnoreCase(""))
                        mTax.setTaxName(String.valueOf(dataHolderTax.getmRow().get(iT).get("TaxName")).trim());
                    else
                        mTax.setTaxName("");

                    if (dataHolderTax.getmRow().get(iT).get("TaxAmount") != null && !String.valueOf(dataHolderTax.getmRow().get(iT).get("TaxAmount")).trim().equalsIgnoreCase(""))
                        mTax.setTaxAmount(Double.parseDouble(String.valueOf(dataHolderTax.getmRow().get(iT).get("TaxAmount")).trim()));
                    else
                        mTax.setTaxAmount(0.0);

                    if (dataHolderTax.getmRow().get(iT).get("TaxPercentage") != null && !String.valueOf(dataHolderTax.getmRow().get(iT).get("TaxPercentage")).trim().equalsIgnoreCase(""))
                        mTax.setTaxPercentage(Double.parseDouble(String.valueOf(dataHolderTax.getmRow().get(iT).get("TaxPercentage")).trim()));
                    else
                        mTax.setTaxPercentage(0.0);

                    mTaxs.add(mTax);
                }
            }

            // A payment list is always set on the detail, even when empty.
            ArrayList<DtPaymentEntry> paymentEntries = new ArrayList<>();

            String queryPayment = "SELECT * FROM InvoicePaymentTrans WHERE InvoiceId ='" + escapedInvoiceId + "'";
            DataHolder dataHolderPayment = WBTea.mDBAdapter.read(queryPayment);
            if (dataHolderPayment != null && dataHolderPayment.getmRow() != null && dataHolderPayment.getmRow().size() > 0) {
                for (int iT = 0; iT < dataHolderPayment.getmRow().size(); iT++) {
                    DtPaymentEntry mPayment = new DtPaymentEntry();

                    // The payment mode id is stored as the mode of payment, and its name as the
                    // payment type name.
                    if (dataHolderPayment.getmRow().get(iT).get("PaymentModeId") != null && !String.valueOf(dataHolderPayment.getmRow().get(iT).get("PaymentModeId")).trim().equalsIgnoreCase(""))
                        mPayment.setModeOfPayment(String.valueOf(dataHolderPayment.getmRow().get(iT).get("PaymentModeId")).trim());
                    else
                        mPayment.setModeOfPayment("");

                    if (dataHolderPayment.getmRow().get(iT).get("PaymentModeName") != null && !String.valueOf(dataHolderPayment.getmRow().get(iT).get("PaymentModeName")).trim().equalsIgnoreCase(""))
                        mPayment.setPaymentTypeName(String.valueOf(dataHolderPayment.getmRow().get(iT).get("PaymentModeName")).trim());
                    else
                        mPayment.setPaymentTypeName("");

                    if (dataHolderPayment.getmRow().get(iT).get("ChequeNo") != null && !String.valueOf(dataHolderPayment.getmRow().get(iT).get("ChequeNo")).trim().equalsIgnoreCase(""))
                        mPayment.setChequeNo(String.valueOf(dataHolderPayment.getmRow().get(iT).get("ChequeNo")).trim());
                    else
                        mPayment.setChequeNo("");

                    if (dataHolderPayment.getmRow().get(iT).get("ChequeDate") != null && !String.valueOf(dataHolderPayment.getmRow().get(iT).get("ChequeDate")).trim().equalsIgnoreCase(""))
                        mPayment.setChequeDate(String.valueOf(dataHolderPayment.getmRow().get(iT).get("ChequeDate")).trim());
                    else
                        mPayment.setChequeDate("");

                    if (dataHolderPayment.getmRow().get(iT).get("EPaymentDate") != null && !String.valueOf(dataHolderPayment.getmRow().get(iT).get("EPaymentDate")).trim().equalsIgnoreCase(""))
                        mPayment.setEPaymentDate(String.valueOf(dataHolderPayment.getmRow().get(iT).get("EPaymentDate")).trim());
                    else
                        mPayment.setEPaymentDate("");

                    if (dataHolderPayment.getmRow().get(iT).get("EPaymentReferenceNo") != null && !String.valueOf(dataHolderPayment.getmRow().get(iT).get("EPaymentReferenceNo")).trim().equalsIgnoreCase(""))
                        mPayment.setEPaymentRefrenceNo(String.valueOf(dataHolderPayment.getmRow().get(iT).get("EPaymentReferenceNo")).trim());
                    else
                        mPayment.setEPaymentRefrenceNo("");

                    if (dataHolderPayment.getmRow().get(iT).get("CustomerBankName") != null && !String.valueOf(dataHolderPayment.getmRow().get(iT).get("CustomerBankName")).trim().equalsIgnoreCase(""))
                        mPayment.setCustomerBankName(String.valueOf(dataHolderPayment.getmRow().get(iT).get("CustomerBankName")).trim());
                    else
                        mPayment.setCustomerBankName("");

                    if (dataHolderPayment.getmRow().get(iT).get("ReceivedAmount") != null && !String.valueOf(dataHolderPayment.getmRow().get(iT).get("ReceivedAmount")).trim().equalsIgnoreCase(""))
                        mPayment.setReceivedAmount(Double.parseDouble(String.valueOf(dataHolderPayment.getmRow().get(iT).get("ReceivedAmount")).trim()));
                    else
                        mPayment.setReceivedAmount(0.0);

                    if (dataHolderPayment.getmRow().get(iT).get("Remarks") != null && !String.valueOf(dataHolderPayment.getmRow().get(iT).get("Remarks")).trim().equalsIgnoreCase(""))
                        mPayment.setRemarks(String.valueOf(dataHolderPayment.getmRow().get(iT).get("Remarks")).trim());
                    else
                        mPayment.setRemarks("");

                    // A null or blank IsActive makes the payment inactive.
                    if (dataHolderPayment.getmRow().get(iT).get("IsActive") != null && !String.valueOf(dataHolderPayment.getmRow().get(iT).get("IsActive")).trim().equalsIgnoreCase(""))
                        mPayment.setIsActive(Boolean.parseBoolean(String.valueOf(dataHolderPayment.getmRow().get(iT).get("IsActive")).trim()));
                    else
                        mPayment.setIsActive(false);

                    // ReceiptDate becomes the payment's entry date.
                    if (dataHolderPayment.getmRow().get(iT).get("ReceiptDate") != null && !String.valueOf(dataHolderPayment.getmRow().get(iT).get("ReceiptDate")).trim().equalsIgnoreCase(""))
                        mPayment.setEntryDate(String.valueOf(dataHolderPayment.getmRow().get(iT).get("ReceiptDate")).trim());
                    else
                        mPayment.setEntryDate("");

                    // OutstandingAmount is taken from each payment row as stored.
                    if (dataHolderPayment.getmRow().get(iT).get("OutstandingAmount") != null && !String.valueOf(dataHolderPayment.getmRow().get(iT).get("OutstandingAmount")).trim().equalsIgnoreCase(""))
                        mPayment.setOutstandingAmount(Double.parseDouble(String.valueOf(dataHolderPayment.getmRow().get(iT).get("OutstandingAmount")).trim()));
                    else
                        mPayment.setOutstandingAmount(0.0);

                    paymentEntries.add(mPayment);
                }
            }
            mInvoiceDetail.setPaymentEntries(paymentEntries);


            ArrayList<InvoiceProduct> invoiceProducts = new ArrayList<>();

            String queryProduct = "SELECT * FROM SalesInvoiceTrans WHERE InvoiceId ='" + escapedInvoiceId + "'";
            DataHolder dataHolderProduct = WBTea.mDBAdapter.read(queryProduct);
            if (dataHolderProduct != null && dataHolderProduct.getmRow() != null && dataHolderProduct.getmRow().size() > 0) {
                for (int iProduct = 0; iProduct < dataHolderProduct.getmRow().size(); iProduct++) {
                    InvoiceProduct invoiceProduct = new InvoiceProduct();

                    if (dataHolderProduct.getmRow().get(iProduct).get("SrNo") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("SrNo")).trim().equalsIgnoreCase(""))
                        invoiceProduct.setInvoiceSrNo(String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("SrNo")).trim());
                    else
                        invoiceProduct.setInvoiceSrNo("");

                    if (dataHolderProduct.getmRow().get(iProduct).get("ProductID") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("ProductID")).trim().equalsIgnoreCase(""))
                        invoiceProduct.setProductId(Integer.parseInt(String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("ProductID")).trim()));
                    else
                        invoiceProduct.setProductId(0);

                    // A missing ProductType defaults to "0". Later, the loaded-weight steps
                    // convert quantities only for type "0", so a line with no type still goes
                    // through the unit conversion.
                    if (dataHolderProduct.getmRow().get(iProduct).get("ProductType") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("ProductType")).trim().equalsIgnoreCase(""))
                        invoiceProduct.setProductType(String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("ProductType")).trim());
                    else
                        invoiceProduct.setProductType("0");

                    // FreeQty and its unit drive the loaded weight of free lines.
                    if (dataHolderProduct.getmRow().get(iProduct).get("FreeQty") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("FreeQty")).trim().equalsIgnoreCase(""))
                        invoiceProduct.setFreeQty(Double.parseDouble(String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("FreeQty")).trim()));
                    else
                        invoiceProduct.setFreeQty(0.0);

                    if (dataHolderProduct.getmRow().get(iProduct).get("FreeQtyUnitID") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("FreeQtyUnitID")).trim().equalsIgnoreCase(""))
                        invoiceProduct.setUnitIdOfFreeQty(Integer.parseInt(String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("FreeQtyUnitID")).trim()));
                    else
                        invoiceProduct.setUnitIdOfFreeQty(0);

                    // InvoiceQty and its unit drive the loaded weight of lines that are not free.
                    if (dataHolderProduct.getmRow().get(iProduct).get("InvoiceQty") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("InvoiceQty")).trim().equalsIgnoreCase(""))
                        invoiceProduct.setInvoiceQty(Double.parseDouble(String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("InvoiceQty")).trim()));
                    else
                        invoiceProduct.setInvoiceQty(0.0);

                    if (dataHolderProduct.getmRow().get(iProduct).get("InvoiceQtyUnitID") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("InvoiceQtyUnitID")).trim().equalsIgnoreCase(""))
                        invoiceProduct.setUnitIdOfInvoiceQty(Integer.parseInt(String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("InvoiceQtyUnitID")).trim()));
                    else
                        invoiceProduct.setUnitIdOfInvoiceQty(0);

                    if (dataHolderProduct.getmRow().get(iProduct).get("Rate") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("Rate")).trim().equalsIgnoreCase(""))
                        invoiceProduct.setRate(Double.parseDouble(String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("Rate")).trim()));
                    else
                        invoiceProduct.setRate(0.0);

                    if (dataHolderProduct.getmRow().get(iProduct).get("MRP") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("MRP")).trim().equalsIgnoreCase(""))
                        invoiceProduct.setMRP(Double.parseDouble(String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("MRP")).trim()));
                    else
                        invoiceProduct.setMRP(0.0);

                    if (dataHolderProduct.getmRow().get(iProduct).get("DiscountAmount") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("DiscountAmount")).trim().equalsIgnoreCase(""))
                        invoiceProduct.setDiscAmt(Double.parseDouble(String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("DiscountAmount")).trim()));
                    else
                        invoiceProduct.setDiscAmt(0.0);

                    if (dataHolderProduct.getmRow().get(iProduct).get("Taxable") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("Taxable")).trim().equalsIgnoreCase(""))
                        invoiceProduct.setTaxable(Double.parseDouble(String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("Taxable")).trim()));
                    else
                        invoiceProduct.setTaxable(0.0);

                    if (dataHolderProduct.getmRow().get(iProduct).get("TotalAmount") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("TotalAmount")).trim().equalsIgnoreCase(""))
                        invoiceProduct.setTotalAmount(Double.parseDouble(String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("TotalAmount")).trim()));
                    else
                        invoiceProduct.setTotalAmount(0.0);

                    if (dataHolderProduct.getmRow().get(iProduct).get("ProductAmount") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("ProductAmount")).trim().equalsIgnoreCase(""))
                        invoiceProduct.setProductAmount(Double.parseDouble(String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("ProductAmount")).trim()));
                    else
                        invoiceProduct.setProductAmount(0.0);

                    // Every line read here is a top-level line with parent serial number 0.
                    invoiceProduct.setParentSrNo(0);

                    if (dataHolderProduct.getmRow().get(iProduct).get("TD") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("TD")).trim().equalsIgnoreCase(""))
                        invoiceProduct.setTD(Double.parseDouble(String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("TD")).trim()));
                    else
                        invoiceProduct.setTD(0.0);

                    if (dataHolderProduct.getmRow().get(iProduct).get("TAXDiscount") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("TAXDiscount")).trim().equalsIgnoreCase(""))
                        invoiceProduct.setTAXDisc(Double.parseDouble(String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("TAXDiscount")).trim()));
                    else
                        invoiceProduct.setTAXDisc(0.0);

                    if (dataHolderProduct.getmRow().get(iProduct).get("UnitID") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("UnitID")).trim().equalsIgnoreCase(""))
                        invoiceProduct.setUnitId(Integer.parseInt(String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("UnitID")).trim()));
                    else
                        invoiceProduct.setUnitId(0);

                    // A missing IsFree makes the line a billed line, so the conversion below uses
                    // InvoiceQty.
                    if (dataHolderProduct.getmRow().get(iProduct).get("IsFree") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("IsFree")).trim().equalsIgnoreCase(""))
                        invoiceProduct.setIsFree(Boolean.parseBoolean(String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("IsFree")).trim()));
                    else
                        invoiceProduct.setIsFree(false);

                    // ProductName fills both the description and the name.
                    if (dataHolderProduct.getmRow().get(iProduct).get("ProductName") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("ProductName")).trim().equalsIgnoreCase("")) {
                        invoiceProduct.setProductDescription(String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("ProductName")).trim());
                        invoiceProduct.setProductName(String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("ProductName")).trim());
                    } else {
                        invoiceProduct.setProductDescription("");
                        invoiceProduct.setProductName("");
                    }


                    // The else belongs to the inner if. So the HSN code is cleared only when a
                    // ProductMasterOffline row exists with a null or blank HSNCODE. With no
                    // matching row, setHSNCode is not called and the line keeps whatever HSN code
                    // InvoiceProduct starts with.
                    String queryOfHSNCode = "SELECT HSNCODE FROM ProductMasterOffline WHERE ProductID ='" + invoiceProduct.getProductId() + "'";
                    DataHolder dataHolderOfHSNCode = WBTea.mDBAdapter.read(queryOfHSNCode);
                    if (dataHolderOfHSNCode != null && dataHolderOfHSNCode.getmRow() != null && dataHolderOfHSNCode.getmRow().size() > 0)
                        if (dataHolderOfHSNCode.getmRow().get(0).get("HSNCODE") != null && !String.valueOf(dataHolderOfHSNCode.getmRow().get(0).get("HSNCODE")).trim().equalsIgnoreCase(""))
                            invoiceProduct.setHSNCode(String.valueOf(dataHolderOfHSNCode.getmRow().get(0).get("HSNCODE")).trim());
                        else
                            invoiceProduct.setHSNCode("");

                    if (dataHolderProduct.getmRow().get(iProduct).get("PID") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("PID")).trim().equalsIgnoreCase(""))
                        invoiceProduct.setPID(String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("PID")).trim());
                    else
                        invoiceProduct.setPID("");

                    if (dataHolderProduct.getmRow().get(iProduct).get("PackUnitID") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("PackUnitID")).trim().equalsIgnoreCase(""))
                        invoiceProduct.setPackUnitId(Integer.parseInt(String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("PackUnitID")).trim()));
                    else
                        invoiceProduct.setPackUnitId(0);

                    // PackSize divides or multiplies the quantity in the loaded-weight steps, and
                    // 1000 is the threshold that picks between them.
                    if (dataHolderProduct.getmRow().get(iProduct).get("PackSize") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("PackSize")).trim().equalsIgnoreCase(""))
                        invoiceProduct.setPackSize(Double.parseDouble(String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("PackSize")).trim()));
                    else
                        invoiceProduct.setPackSize(0.0);

                    ArrayList<Batch> mBatches = new ArrayList<>();

                    // Batch, tax, discount and scheme lookups all key on the line's Id. A line
                    // with a null or blank Id gets empty lists for all four.
                    if (dataHolderProduct.getmRow().get(iProduct).get("Id") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("Id")).trim().equalsIgnoreCase("")) {
                        // Batches are matched on invoice, product and the line's own Id. As a
                        // result, the same product appearing on two lines keeps its batches apart.
                        String queryBatch = "SELECT * FROM InvoiceProductBatchTrans WHERE InvoiceId ='" + escapedInvoiceId
                                + "' AND ProductID ='" + invoiceProduct.getProductId() + "' AND InvoiceProductTransId ='"
                                + dataHolderProduct.getmRow().get(iProduct).get("Id") + "'";
                        DataHolder dataHolderBatch = WBTea.mDBAdapter.read(queryBatch);
                        if (dataHolderBatch != null && dataHolderBatch.getmRow() != null && dataHolderBatch.getmRow().size() > 0) {
                            for (int iB = 0; iB < dataHolderBatch.getmRow().size(); iB++) {
                                Batch mBatch = new Batch();

                                if (dataHolderBatch.getmRow().get(iB).get("InvoiceSrNo") != null && !String.valueOf(dataHolderBatch.getmRow().get(iB).get("InvoiceSrNo")).trim().equalsIgnoreCase(""))
                                    mBatch.setInvoiceSrNo(Integer.parseInt(String.valueOf(dataHolderBatch.getmRow().get(iB).get("InvoiceSrNo")).trim()));
                                else
                                    mBatch.setInvoiceSrNo(0);

                                if (dataHolderBatch.getmRow().get(iB).get("BatchID") != null && !String.valueOf(dataHolderBatch.getmRow().get(iB).get("BatchID")).trim().equalsIgnoreCase(""))
                                    mBatch.setBatchId(String.valueOf(dataHolderBatch.getmRow().get(iB).get("BatchID")).trim());
                                else
                                    mBatch.setBatchId("");

                                if (dataHolderBatch.getmRow().get(iB).get("PID") != null && !String.valueOf(dataHolderBatch.getmRow().get(iB).get("PID")).trim().equalsIgnoreCase(""))
                                    mBatch.setPID(String.valueOf(dataHolderBatch.getmRow().get(iB).get("PID")).trim());
                                else
                                    mBatch.setPID("");

                                if (dataHolderBatch.getmRow().get(iB).get("ProductID") != null && !String.valueOf(dataHolderBatch.getmRow().get(iB).get("ProductID")).trim().equalsIgnoreCase(""))
                                    mBatch.setProductId(Integer.parseInt(String.valueOf(dataHolderBatch.getmRow().get(iB).get("ProductID")).trim()));
                                else
                                    mBatch.setProductId(0);

                                if (dataHolderBatch.getmRow().get(iB).get("BatchNo") != null && !String.valueOf(dataHolderBatch.getmRow().get(iB).get("BatchNo")).trim().equalsIgnoreCase(""))
                                    mBatch.setBatchNo(String.valueOf(dataHolderBatch.getmRow().get(iB).get("BatchNo")).trim());
                                else
                                    mBatch.setBatchNo("");

                                if (dataHolderBatch.getmRow().get(iB).get("MRP") != null && !String.valueOf(dataHolderBatch.getmRow().get(iB).get("MRP")).trim().equalsIgnoreCase(""))
                                    mBatch.setMRP(Double.parseDouble(String.valueOf(dataHolderBatch.getmRow().get(iB).get("MRP")).trim()));
                                else
                                    mBatch.setMRP(0.0);

                                if (dataHolderBatch.getmRow().get(iB).get("Rate") != null && !String.valueOf(dataHolderBatch.getmRow().get(iB).get("Rate")).trim().equalsIgnoreCase(""))
                                    mBatch.setRate(Double.parseDouble(String.valueOf(dataHolderBatch.getmRow().get(iB).get("Rate")).trim()));
                                else
                                    mBatch.setRate(0.0);

                                if (dataHolderBatch.getmRow().get(iB).get("InvoiceRate") != null && !String.valueOf(dataHolderBatch.getmRow().get(iB).get("InvoiceRate")).trim().equalsIgnoreCase(""))
                                    mBatch.setInvoiceRate(Double.parseDouble(String.valueOf(dataHolderBatch.getmRow().get(iB).get("InvoiceRate")).trim()));
                                else
                                    mBatch.setInvoiceRate(0.0);

                                if (dataHolderBatch.getmRow().get(iB).get("BatchQty") != null && !String.valueOf(dataHolderBatch.getmRow().get(iB).get("BatchQty")).trim().equalsIgnoreCase(""))
                                    mBatch.setBatchQty(Double.parseDouble(String.valueOf(dataHolderBatch.getmRow().get(iB).get("BatchQty")).trim()));
                                else
                                    mBatch.setBatchQty(0.0);

                                if (dataHolderBatch.getmRow().get(iB).get("ManufactureDate") != null && !String.valueOf(dataHolderBatch.getmRow().get(iB).get("ManufactureDate")).trim().equalsIgnoreCase(""))
                                    mBatch.setManufactureDate(String.valueOf(dataHolderBatch.getmRow().get(iB).get("ManufactureDate")).trim());
                                else
                                    mBatch.setManufactureDate("");

                                if (dataHolderBatch.getmRow().get(iB).get("ExpiryDate") != null && !String.valueOf(dataHolderBatch.getmRow().get(iB).get("ExpiryDate")).trim().equalsIgnoreCase(""))
                                    mBatch.setExpiryDate(String.valueOf(dataHolderBatch.getmRow().get(iB).get("ExpiryDate")).trim());
                                else
                                    mBatch.setExpiryDate("");

                                mBatches.add(mBatch);
                            }
                        }
                    }
                    invoiceProduct.setBatchs(mBatches);

                    ArrayList<Tax> mCustomTaxs = new ArrayList<>();
                    if (dataHolderProduct.getmRow().get(iProduct).get("Id") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("Id")).trim().equalsIgnoreCase("")) {

                        // Per-line taxes are matched by invoice and line Id only, not by product.
                        String queryTax2 = "SELECT * FROM InvoiceProductTaxTrans WHERE InvoiceId ='" + escapedInvoiceId
                                + "' AND InvoiceProductTransId ='" + dataHolderProduct.getmRow().get(iProduct).get("Id") + "'";
                        DataHolder dataHolderCustomTax = WBTea.mDBAdapter.read(queryTax2);
                        if (dataHolderCustomTax != null && dataHolderCustomTax.getmRow() != null && dataHolderCustomTax.getmRow().size() > 0) {
                            for (int iT = 0; iT < dataHolderCustomTax.getmRow().size(); iT++) {

                                Tax mTax = new Tax();
                                if (dataHolderCustomTax.getmRow().get(iT).get("TaxID") != null && !String.valueOf(dataHolderCustomTax.getmRow().get(iT).get("TaxID")).trim().equalsIgnoreCase(""))
                                    mTax.setTaxId(Integer.parseInt(String.valueOf(dataHolderCustomTax.getmRow().get(iT).get("TaxID")).trim()));
                                else
                                    mTax.setTaxId(0);

                                if (dataHolderCustomTax.getmRow().get(iT).get("TaxName") != null && !String.valueOf(dataHolderCustomTax.getmRow().get(iT).get("TaxName")).trim().equalsIgnoreCase(""))
                                    mTax.setTaxName(String.valueOf(dataHolderCustomTax.getmRow().get(iT).get("TaxName")).trim());
                                else
                                    mTax.setTaxName("");

                                if (dataHolderCustomTax.getmRow().get(iT).get("TaxPercentage") != null && !String.valueOf(dataHolderCustomTax.getmRow().get(iT).get("TaxPercentage")).trim().equalsIgnoreCase(""))
                                    mTax.setTaxPercentage(Double.parseDouble(String.valueOf(dataHolderCustomTax.getmRow().get(iT).get("TaxPercentage")).trim()));
                                else
                                    mTax.setTaxPercentage(0.0);

                                if (dataHolderCustomTax.getmRow().get(iT).get("TaxAmount") != null && !String.valueOf(dataHolderCustomTax.getmRow().get(iT).get("TaxAmount")).trim().equalsIgnoreCase(""))
                                    mTax.setTaxAmount(Double.parseDouble(String.valueOf(dataHolderCustomTax.getmRow().get(iT).get("TaxAmount")).trim()));
                                else
                                    mTax.setTaxAmount(0.0);

                                mCustomTaxs.add(mTax);
                            }
                        }
                    }
                    invoiceProduct.setTaxs(mCustomTaxs);

                    ArrayList<Discount> mCustomDiscounts = new ArrayList<>();
                    if (dataHolderProduct.getmRow().get(iProduct).get("Id") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("Id")).trim().equalsIgnoreCase("")) {

                        // Per-line discounts are matched by invoice and line Id. DiscountName
                        // becomes the particulars, so discounts and schemes share the Discount
                        // shape.
                        String q2 = "SELECT * FROM InvoiceProductDiscountTrans WHERE InvoiceId ='" + escapedInvoiceId
                                + "' AND InvoiceProductTransId ='" + dataHolderProduct.getmRow().get(iProduct).get("Id") + "'";
                        DataHolder dataHolderCustomDiscount = WBTea.mDBAdapter.read(q2);
                        if (dataHolderCustomDiscount != null && dataHolderCustomDiscount.getmRow() != null && dataHolderCustomDiscount.getmRow().size() > 0) {
                            for (int dD = 0; dD < dataHolderCustomDiscount.getmRow().size(); dD++) {
                                Discount mDiscount = new Discount();

                                if (dataHolderCustomDiscount.getmRow().get(dD).get("DiscountName") != null && !String.valueOf(dataHolderCustomDiscount.getmRow().get(dD).get("DiscountName")).trim().equalsIgnoreCase(""))
                                    mDiscount.setParticulars(String.valueOf(dataHolderCustomDiscount.getmRow().get(dD).get("DiscountName")).trim());
                                else
                                    mDiscount.setParticulars("");

                                if (dataHolderCustomDiscount.getmRow().get(dD).get("DiscountRate") != null && !String.valueOf(dataHolderCustomDiscount.getmRow().get(dD).get("DiscountRate")).trim().equalsIgnoreCase(""))
                                    mDiscount.setDiscountRate(Double.parseDouble(String.valueOf(dataHolderCustomDiscount.getmRow().get(dD).get("DiscountRate")).trim()));
                                else
                                    mDiscount.setDiscountRate(0.0);

                                if (dataHolderCustomDiscount.getmRow().get(dD).get("DiscountPercentage") != null && !String.valueOf(dataHolderCustomDiscount.getmRow().get(dD).get("DiscountPercentage")).trim().equalsIgnoreCase(""))
                                    mDiscount.setDiscountPercentage(Double.parseDouble(String.valueOf(dataHolderCustomDiscount.getmRow().get(dD).get("DiscountPercentage")).trim()));
                                else
                                    mDiscount.setDiscountPercentage(0.0);

                                if (dataHolderCustomDiscount.getmRow().get(dD).get("Amount") != null && !String.valueOf(dataHolderCustomDiscount.getmRow().get(dD).get("Amount")).trim().equalsIgnoreCase(""))
                                    mDiscount.setAmount(Double.parseDouble(String.valueOf(dataHolderCustomDiscount.getmRow().get(dD).get("Amount")).trim()));
                                else
                                    mDiscount.setAmount(0.0);

                                if (dataHolderCustomDiscount.getmRow().get(dD).get("SchemeType") != null && !String.valueOf(dataHolderCustomDiscount.getmRow().get(dD).get("SchemeType")).trim().equalsIgnoreCase(""))
                                    mDiscount.setSchemeType(Integer.parseInt(String.valueOf(dataHolderCustomDiscount.getmRow().get(dD).get("SchemeType")).trim()));
                                else
                                    mDiscount.setSchemeType(0);

                                if (dataHolderCustomDiscount.getmRow().get(dD).get("SchemeId") != null && !String.valueOf(dataHolderCustomDiscount.getmRow().get(dD).get("SchemeId")).trim().equalsIgnoreCase(""))
                                    mDiscount.setSchemeId(String.valueOf(dataHolderCustomDiscount.getmRow().get(dD).get("SchemeId")).trim());
                                else
                                    mDiscount.setSchemeId("");

                                if (dataHolderCustomDiscount.getmRow().get(dD).get("ERPSchemeCode") != null && !String.valueOf(dataHolderCustomDiscount.getmRow().get(dD).get("ERPSchemeCode")).trim().equalsIgnoreCase(""))
                                    mDiscount.seteRPSchemeCode(String.valueOf(dataHolderCustomDiscount.getmRow().get(dD).get("ERPSchemeCode")).trim());
                                else
                                    mDiscount.seteRPSchemeCode("");

                                mCustomDiscounts.add(mDiscount);
                            }
                        }
                    }
                    invoiceProduct.setDiscounts(mCustomDiscounts);

                    ArrayList<Discount> mSchemeDiscounts = new ArrayList<>();
                    if (dataHolderProduct.getmRow().get(iProduct).get("Id") != null && !String.valueOf(dataHolderProduct.getmRow().get(iProduct).get("Id")).trim().equalsIgnoreCase("")) {

                        // Schemes are looked up by the InvoiceId stored on the master row
                        String q3 = "SELECT * FROM InvoiceProductSchemeTrans WHERE InvoiceId ='" + mEntryNo.replace("'", "''")
                                + "' AND InvoiceProductTransId ='" + dataHolderProduct.getmRow().get(iProduct).get("Id") + "'";
                        DataHolder dataHolderCustomScheme = WBTea.mDBAdapter.read(q3);
                        if (dataHolderCustomScheme != null && dataHolderCustomScheme.getmRow() != null && dataHolderCustomScheme.getmRow().size() > 0) {
                            for (int dD = 0; dD < dataHolderCustomScheme.getmRow().size(); dD++) {
                                Discount mScheme = new Discount();

                                if (dataHolderCustomScheme.getmRow().get(dD).get("SchemeId") != null && !String.valueOf(dataHolderCustomScheme.getmRow().get(dD).get("SchemeId")).trim().equalsIgnoreCase(""))
                                    mScheme.setSchemeId(String.valueOf(dataHolderCustomScheme.getmRow().get(dD).get("SchemeId")).trim());
                                else
                                    mScheme.setSchemeId("");

                                // SchemeName fills particulars, the same field that DiscountName
                                // fills for plain discounts.
                                if (dataHolderCustomScheme.getmRow().get(dD).get("SchemeName") != null && !String.valueOf(dataHolderCustomScheme.getmRow().get(dD).get("SchemeName")).trim().equalsIgnoreCase(""))
                                    mScheme.setParticulars(String.valueOf(dataHolderCustomScheme.getmRow().get(dD).get("SchemeName")).trim());
                                else
                                    mScheme.setParticulars("");

                                if (dataHolderCustomScheme.getmRow().get(dD).get("SchemeType") != null && !String.valueOf(dataHolderCustomScheme.getmRow().get(dD).get("SchemeType")).trim().equalsIgnoreCase(""))
                                    mScheme.setSchemeType(Integer.parseInt(String.valueOf(dataHolderCustomScheme.getmRow().get(dD).get("SchemeType")).trim()));
                                else
                                    mScheme.setSchemeType(0);

                                if (dataHolderCustomScheme.getmRow().get(dD).get("ERPSchemeCode") != null && !String.valueOf(dataHolderCustomScheme.getmRow().get(dD).get("ERPSchemeCode")).trim().equalsIgnoreCase(""))
                                    mScheme.seteRPSchemeCode(String.valueOf(dataHolderCustomScheme.getmRow().get(dD).get("ERPSchemeCode")).trim());
                                else
                                    mScheme.seteRPSchemeCode("");

                                // EligibleDiscountAmount, not DiscountAmount, becomes the scheme's
                                // amount.
                                if (dataHolderCustomScheme.getmRow().get(dD).get("EligibleDiscountAmount") != null && !String.valueOf(dataHolderCustomScheme.getmRow().get(dD).get("EligibleDiscountAmount")).trim().equalsIgnoreCase(""))
                                    mScheme.setAmount(Double.parseDouble(String.valueOf(dataHolderCustomScheme.getmRow().get(dD).get("EligibleDiscountAmount")).trim()));
                                else
                                    mScheme.setAmount(0.0);

                                // For scheme types 6 and 7, the DiscountAmount column goes into
                                // the discount percentage field. Every other type, including a
                                // missing type defaulted to 0, takes the DiscountPercentage
                                // column. Code that reads getDiscountPercentage on a scheme has to
                                // check the scheme type to know which column it holds.
                                if (mScheme.getSchemeType() != null && (mScheme.getSchemeType().intValue() == 6 || mScheme.getSchemeType().intValue() == 7)) {
                                    if (dataHolderCustomScheme.getmRow().get(dD).get("DiscountAmount") != null && !String.valueOf(dataHolderCustomScheme.getmRow().get(dD).get("DiscountAmount")).trim().equalsIgnoreCase(""))
                                        mScheme.setDiscountPercentage(Double.parseDouble(String.valueOf(dataHolderCustomScheme.getmRow().get(dD).get("DiscountAmount")).trim()));
                                    else
                                        mScheme.setDiscountPercentage(0.0);

                                } else {
                                    if (dataHolderCustomScheme.getmRow().get(dD).get("DiscountPercentage") != null && !String.valueOf(dataHolderCustomScheme.getmRow().get(dD).get("DiscountPercentage")).trim().equalsIgnoreCase(""))
                                        mScheme.setDiscountPercentage(Double.parseDouble(String.valueOf(dataHolderCustomScheme.getmRow().get(dD).get("DiscountPercentage")).trim()));
                                    else
                                        mScheme.setDiscountPercentage(0.0);
                                }

                                mSchemeDiscounts.add(mScheme);
                            }
                        }
                    }

                    // Scheme discounts are appended after the line's own discounts, so the final
                    // list has custom discounts first and then schemes in row order. With no
                    // custom discounts, the scheme list alone is used, which may be empty.
                    if (invoiceProduct.getDiscounts() != null && invoiceProduct.getDiscounts().size() > 0) {
                        List<Discount> mMainDiscounts = invoiceProduct.getDiscounts();
                        mMainDiscounts.addAll(mSchemeDiscounts);

                        invoiceProduct.setDiscounts(mMainDiscounts);
                    } else
                        invoiceProduct.setDiscounts(mSchemeDiscounts);

                    invoiceProducts.add(invoiceProduct);
                }

                // Products are attached only when product rows exist. Without them, setProducts is
                // not called at all.
                InvoiceProducts mProducts = new InvoiceProducts();
                mProducts.setProducts(invoiceProducts);
                mInvoiceDetail.setProducts(mProducts);

                if (mInvoiceDetail.getProducts().getProducts() != null && mInvoiceDetail.getProducts().getProducts().size() > 0) {

                    Double loadedKG = 0.0;
                    Integer loadedPack = 0;

                    for (int invoiceProduct = 0; invoiceProduct < mInvoiceDetail.getProducts().getProducts().size(); invoiceProduct++) {

                        // Free lines are measured by FreeQty and FreeQtyUnitID. All other lines,
                        // including those whose IsFree was missing and defaulted to false, use
                        // InvoiceQty and InvoiceQtyUnitID.
                        if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getIsFree() != null && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getIsFree()) {
                            if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getProductType() != null && !mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getProductType().equalsIgnoreCase("") && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getProductType().equalsIgnoreCase("0")) {

                                // Free lines convert FreeQty in its own unit. With FreeQtyUnitID 2
                                // and PackUnitID 2, the quantity becomes LoadedKG unchanged and
                                // packs are quantity divided by PackSize, truncated. Example:
                                // FreeQty 10 and PackSize 2.5 give LoadedKG 10 and 4 packs.
                                if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getUnitIdOfFreeQty() != null && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getUnitIdOfFreeQty().intValue() == 2) {
                                    if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId() != null && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 2) {
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty());
                                        // intValue truncates toward zero. FreeQty 10 over PackSize
                                        // 3 is 3.33, which gives 3 packs, not 4.
                                        Double newLoadedPack = mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty() / mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize();
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(newLoadedPack.intValue());
                                    } else if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId() != null && (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 1 || mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 3)) {
                                        // With pack unit 1 or 3 and PackSize under 1000, packs are
                                        // quantity times 1000 divided by PackSize. Example:
                                        // FreeQty 5 and PackSize 250 give 20 packs and LoadedKG 5.
                                        // At a PackSize of 1000 or more, packs are the quantity
                                        // truncated.
                                        if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize() != null && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize() < 1000.0) {
                                            mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty());
                                            Double newLoadedPack = (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty() * 1000.0) / mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize();
                                            mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(newLoadedPack.intValue());

                                        } else {
                                            mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty());
                                            mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty().intValue());
                                        }
                                    }

                                } else if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getUnitIdOfFreeQty() != null && (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getUnitIdOfFreeQty().intValue() == 1 || mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getUnitIdOfFreeQty().intValue() == 3)) {

                                    // With FreeQtyUnitID 1 or 3 and PackUnitID 2, the quantity is
                                    // the pack count and LoadedKG is quantity times PackSize.
                                    // Example: FreeQty 4 and PackSize 2.5 give 4 packs and
                                    // LoadedKG 10.
                                    if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId() != null && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 2) {
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty().intValue());
                                        Double newLoadedKG = mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty() * mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize();
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(newLoadedKG);
                                    } else if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId() != null && (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 1 || mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 3)) {
                                        // With pack unit 1 or 3 and PackSize under 1000, LoadedKG
                                        // is quantity times PackSize divided by 1000. Example:
                                        // FreeQty 20 and PackSize 250 give LoadedKG 5 and 20
                                        // packs. Otherwise LoadedKG and packs both equal the
                                        // quantity.
                                        if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize() != null && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize() < 1000.0) {

                                            Double newLoadedKG = (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty() * mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize()) / 1000.0;
                                            mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(newLoadedKG);
                                            mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty().intValue());

                                        } else {
                                            mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty());
                                            mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty().intValue());
                                        }
                                    }

                                }
                            } else {

                                // Lines whose ProductType is not "0" carry no weight; their pack
                                // count is the free quantity truncated. Example: FreeQty 3.7 gives
                                // 3 packs and LoadedKG 0.0.
                                mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(0.0);
                                mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty().intValue());

                            }

                        } else {
                            // Same conversion rules as the free branch, applied to InvoiceQty and
                            // InvoiceQtyUnitID.
                            if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getProductType() != null && !mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getProductType().equalsIgnoreCase("") && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getProductType().equalsIgnoreCase("0")) {

                                // Unit 2 on both quantity and pack: LoadedKG is InvoiceQty and
                                // packs are InvoiceQty over PackSize, truncated. Example: 12 and
                                // 2.5 give LoadedKG 12 and 4 packs.
                                if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getUnitIdOfInvoiceQty() != null && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getUnitIdOfInvoiceQty().intValue() == 2) {
                                    if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId() != null && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 2) {
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty());
                                        Double newLoadedPack = mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty() / mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize();
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(newLoadedPack.intValue());
                                    } else if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId() != null && (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 1 || mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 3)) {
                                        if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize() != null && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize() < 1000.0) {
                                            mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty());
                                            Double newLoadedPack = (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty() * 1000.0) / mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize();
                                            mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(newLoadedPack.intValue());
                                        } else {
                                            mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty());
                                            mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty().intValue());
                                        }
                                    }
                                } else if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getUnitIdOfInvoiceQty() != null && (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getUnitIdOfInvoiceQty().intValue() == 1 || mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getUnitIdOfInvoiceQty().intValue() == 3)) {

                                    // Quantity unit 1 or 3 with pack unit 2: packs are InvoiceQty
                                    // truncated and LoadedKG is InvoiceQty times PackSize.
                                    // Example: 6 and 2.5 give 6 packs and LoadedKG 15.
                                    if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId() != null && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 2) {
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty().intValue());
                                        Double newLoadedKG = mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty() * mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize();
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(newLoadedKG);
                                    } else if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId() != null && (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 1 || mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 3)) {
                                        if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize() != null && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize() < 1000.0) {
                                            Double newLoadedKG = (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty() * mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize()) / 1000.0;
                                            mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(newLoadedKG);
                                            mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty().intValue());
                                        } else {
                                            mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty());
                                            mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty().intValue());
                                        }
                                    }
                                }
                            } else {

                                // Lines whose ProductType is not "0" get LoadedKG 0.0 and packs
                                // equal to InvoiceQty truncated.
                                mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(0.0);
                                mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty().intValue());

                            }
                        }
                        // LoadedKG and LoadedPack are unboxed here, so both must have been set for
                        // every line by the branches above.
                        loadedKG += mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getLoadedKG();
                        loadedPack += mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getLoadedPack();
                    }
                }

            }

            // The bill total before round-off is the master TaxableAmount plus the invoice-level
            // taxes from InvoiceTaxTrans. Per-line taxes and the master TotalAmount take no part.
            // Example: TaxableAmount 1000.0 with two taxes of 25.0 each gives 1050.0.
            Double taxableBill = mTaxableAmount;
            Double totalTaxOfBill = 0.0;
            for (int iT = 0; iT < mTaxs.size(); iT++)
                if (mTaxs.get(iT).getTaxAmount() != null)
                    totalTaxOfBill += mTaxs.get(iT).getTaxAmount();

            Double beforeRoundOff = taxableBill + totalTaxOfBill;
            // TaxAmount holds only the invoice-level tax total, without TCS.
            mInvoiceDetail.setTaxAmount(totalTaxOfBill);

            // TCS is added only when the master row has both a positive TCSRate and a positive
            // TCSAmount. The stored TCSAmount acts only as a gate here. The amount actually added
            // is recomputed by utils.tCSAmount from the pre-TCS total and the rate.
            if (mTcsRate > 0 && mTcsAmount > 0)
                isTCSApplicable = true;

            if (isTCSApplicable != null && isTCSApplicable) {
                Double myTCSBillAmount = utils.tCSAmount(beforeRoundOff, mTcsRate);
                beforeRoundOff = beforeRoundOff + myTCSBillAmount;
            }
            // The round-off is stored as a difference, rounded total minus unrounded total, not as
            // the rounded total itself. A positive value means rounding raised the bill. Example:
            // if roundOffConvert turns 1050.40 into 1050.0, the stored round-off is -0.40.
            Double mRoundOff = utils.roundOffConvert(beforeRoundOff) - beforeRoundOff;
            if (mInvoiceDetail != null)
                mInvoiceDetail.setRoundOffAmount(mRoundOff);

            // Loaded weight and packs are computed again for every line here, overwriting the
            // values set in the earlier pass. This pass trims ProductType before comparing; the
            // value was already trimmed when read, so the same lines match. The block, and so
            // startPrinting, runs only when the product list is non-empty. setProducts is called
            // only when SalesInvoiceTrans rows were read for this id.
            if (mInvoiceDetail != null && mInvoiceDetail.getProducts() != null && mInvoiceDetail.getProducts().getProducts() != null && mInvoiceDetail.getProducts().getProducts().size() > 0) {

                Double loadedKG = 0.0;
                Integer loadedPack = 0;

                for (int invoiceProduct = 0; invoiceProduct < mInvoiceDetail.getProducts().getProducts().size(); invoiceProduct++) {

                    if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getIsFree() != null && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getIsFree()) {
                        if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getProductType() != null && !mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getProductType().trim().equalsIgnoreCase("") && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getProductType().trim().equalsIgnoreCase("0")) {

                            // Free-line conversion, with the same unit rules and numbers as the
                            // first pass.
                            if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getUnitIdOfFreeQty() != null && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getUnitIdOfFreeQty().intValue() == 2) {
                                if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId() != null && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 2) {
                                    mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty());
                                    Double newLoadedPack = mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty() / mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize();
                                    mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(newLoadedPack.intValue());
                                } else if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId() != null && (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 1 || mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 3)) {
                                    if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize() != null && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize() < 1000.0) {
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty());
                                        Double newLoadedPack = (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty() * 1000.0) / mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize();
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(newLoadedPack.intValue());

                                    } else {
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty());
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty().intValue());
                                    }
                                }
                            } else if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getUnitIdOfFreeQty() != null && (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getUnitIdOfFreeQty().intValue() == 1 || mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getUnitIdOfFreeQty().intValue() == 3)) {

                                if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId() != null && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 2) {
                                    mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty().intValue());
                                    Double newLoadedKG = mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty() * mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize();
                                    mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(newLoadedKG);
                                } else if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId() != null && (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 1 || mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 3)) {
                                    if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize() != null && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize() < 1000.0) {

                                        Double newLoadedKG = (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty() * mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize()) / 1000.0;
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(newLoadedKG);
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty().intValue());

                                    } else {
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty());
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty().intValue());
                                    }
                                }

                            }
                        } else {

                            mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(0.0);
                            mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getFreeQty().intValue());

                        }

                    } else {
                        // Invoiced-line conversion, with the same unit rules and numbers as the
                        // first pass.
                        if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getProductType() != null && !mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getProductType().trim().equalsIgnoreCase("") && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getProductType().trim().equalsIgnoreCase("0")) {

                            if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getUnitIdOfInvoiceQty() != null && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getUnitIdOfInvoiceQty().intValue() == 2) {
                                if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId() != null && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 2) {
                                    mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty());
                                    Double newLoadedPack = mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty() / mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize();
                                    mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(newLoadedPack.intValue());
                                } else if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId() != null && (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 1 || mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 3)) {
                                    if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize() != null && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize() < 1000.0) {
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty());
                                        Double newLoadedPack = (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty() * 1000.0) / mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize();
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(newLoadedPack.intValue());
                                    } else {
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty());
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty().intValue());
                                    }
                                }
                            } else if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getUnitIdOfInvoiceQty() != null && (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getUnitIdOfInvoiceQty().intValue() == 1 || mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getUnitIdOfInvoiceQty().intValue() == 3)) {

                                if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId() != null && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 2) {
                                    mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty().intValue());
                                    Double newLoadedKG = mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty() * mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize();
                                    mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(newLoadedKG);
                                } else if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId() != null && (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 1 || mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackUnitId().intValue() == 3)) {
                                    if (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize() != null && mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize() < 1000.0) {
                                        Double newLoadedKG = (mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty() * mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getPackSize()) / 1000.0;
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(newLoadedKG);
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty().intValue());
                                    } else {
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty());
                                        mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty().intValue());
                                    }
                                }
                            }
                        } else {

                            mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedKG(0.0);
                            mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getInvoiceQty().intValue());

                        }
                    }
                    // Totals across lines, summed after each line's values are set.
                    loadedKG += mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getLoadedKG();
                    loadedPack += mInvoiceDetail.getProducts().getProducts().get(invoiceProduct).getLoadedPack();
                }


                // Runs last, after loaded values, taxes and round-off are all on mInvoiceDetail.
                startPrinting();
            }

        }
    }
}
