/*
 * Builds a payment receipt from a retailer to a distributor and either posts it to the server or
 * stores it on the device. onCreate loads distributors, retailers and payment modes from the local
 * database into NameAdapter suggestion lists, presets the retailer from the launching intent, and
 * wires up the pickers. Choosing a distributor or retailer, by suggestion, by a list activity
 * result or by the preset, reloads that retailer's pending invoices. The picked invoices live in
 * selectedInvoiceList, which InvoiceListAdapter renders and the submit path reads. On submit,
 * isValidReceipt runs, the amount is split over the picked invoices, and the receipt is posted or
 * stored, with an unreachable server falling back to storage; both paths end in finishWithResult.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.custom.RecyclerTouchListener;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.OnSingleClickListener;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.pojo.InvoiceNumber;
import com.gartetro.waghbakri.sfa.pojo.InvoiceNumber2;
import com.gartetro.waghbakri.sfa.pojo.Party;
import com.gartetro.waghbakri.sfa.pojo.PaymentMode;
import com.gartetro.waghbakri.sfa.pojo.PenidngSIListPojo;
import com.gartetro.waghbakri.sfa.pojo.Retailer;
import com.gartetro.waghbakri.sfa.pojo.SavePaymentReceiptEntryPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * New payment receipt, on the form ViewPaymentReceiptActivity shows read-only: distributor (fixed to
 * the user's party for the distributor roles), retailer (preset by the selectedCustomerID extra
 * from the beat plan), mode of payment from the mode picker with its cheque or e-payment details,
 * the received amount and the retailer's invoices it is set against. Submit posts the receipt
 * (savePaymentReceipt); offline it is kept in InvoicePaymentMaster and InvoicePaymentTrans with
 * IsSubmit 'false' for the pending receipts. The result carries resultCode 10 and the receipt's
 * entry number as ReceiptEntryNumber.
 */
public class CreatePaymentReceiptActivity extends AppCompatActivity implements Constants {

    /**
     * This is not a request code. It is put into the result intent under the extra resultCode, so
     * the caller can tell this result apart.
     */
    private static final int REQUEST_CODE_RECEIPT = 10;

    private CreatePaymentReceiptActivity mActivity;
    private Utils utils;

    private Toolbar toolbar;
    private ImageView ivBack, ivSearchDistributor, ivSearchRetailer, ivSearchPaymentMode, ivSearchInvoiceNumber, ivSearchSalesExecutive;
    private AutoCompleteTextView edtDistributor, edtRetailer, edtSalesExecutive, edtPaymentMode, edtInvoiceNumber;
    private EditText edtReceivedAmount, edtRemarks, edtCheckNo, edtCustomerBank;
    private TextView tvCheckNo, tvDate, tvDateTitle;
    private LinearLayout layoutCheckRefNo;
    private RelativeLayout relCustomerBank, relInnerDistributor;
    private RecyclerView listData;
    private Button btnSubmit;

    /**
     * Request codes of the three list pickers, matched against requestCode in onActivityResult.
     */
    private int REQUEST_CODE_DISTRIBUTOR_LIST = 1, REQUEST_CODE_RETAILER = 2, REQUEST_CODE_PAYMENT_MODE = 4;

    /**
     * -1 means nothing is picked. isValidReceipt rejects it, and getPendingInvoiceList loads
     * nothing until both IDs are set.
     */
    private int selectedDistributorID = -1, selectedRetailerID = -1;
    private String selectedDistributorName = "", selectedRetailerName = "";
    private PaymentMode selectedPaymentMode = null;
    /**
     * Empty means there is no usable mode: a picked mode without an ID leaves it empty, and the
     * receipt is refused.
     */
    private String selectedPaymentModeID = "";
    /**
     * Holds the date shown in tvDate, which serves as the cheque or e-payment date for those
     * modes. The date picker opens on it and writes back into it.
     */
    private Calendar calendarDate;
    /**
     * Text of calendarDate in WBTea.sdf_date. The offline save stores it as each invoice row's
     * ReceiptDate.
     */
    private String selectedDate = "";

    private ArrayList<Party> distributorList = new ArrayList<>();
    private ArrayList<Retailer> retailerList = new ArrayList<>();
    private ArrayList<PaymentMode> paymentModeList = new ArrayList<>();
    /**
     * The retailer's invoices that still have an outstanding amount, offered in the invoice field.
     */
    private ArrayList<InvoiceNumber> pendingInvoiceList = new ArrayList<>();
    /**
     * The invoices the receipt is set against, in the order they were picked.
     */
    private ArrayList<InvoiceNumber> selectedInvoiceList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_add_payment_receipt_entry);
        mActivity = CreatePaymentReceiptActivity.this;
        utils = new Utils();
        // findViews must run before everything below, which all uses the views. It also installs
        // the invoice adapter that getPendingInvoiceList notifies.
        findViews();
        setSupportActionBar(toolbar);
        if (!WBTea.allPermissionGranted) {
            utils.checkForPermission(mActivity);
        }

        // The sales executive is always the session user, and findViews disables the field so it
        // cannot be changed.
        edtSalesExecutive.setText(SessionManager.getFullName());
        calendarDate = Calendar.getInstance();
        // The date starts as today.
        selectedDate = WBTea.sdf_date.format(calendarDate.getTime());
        tvDate.setText(selectedDate);

        // Only the company executive role chooses a distributor from DistributorMaster. Every
        // other role is bound to its parent party, with the distributor block disabled and its
        // search icon hidden.
        if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_company_executive_role))) {
            getDistributorListFromDatabase();
        } else {
            Party party = new Party();
            party.setPartyId(SessionManager.getParentPartyID());
            party.setPartyName(SessionManager.getParentPartyName());
            // This runs before any retailer is known, so getPendingInvoiceList returns at once;
            // the invoices load later, when the retailer is set.
            setDistributorData(party);
            utils.disable(false, relInnerDistributor);
            ivSearchDistributor.setVisibility(View.GONE);
        }
        // The retailer list has to be loaded before receiveIntent, which looks up the preset
        // retailer in it.
        getRetailerListFromDatabase();
        getPaymentModeListFromDatabase();
        receiveIntent();

        ivSearchDistributor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked distributor comes back through onActivityResult under
                // REQUEST_CODE_DISTRIBUTOR_LIST.
                startActivityForResult(new Intent(mActivity, DistributorListActivity.class), REQUEST_CODE_DISTRIBUTOR_LIST);
            }
        });
        edtDistributor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setDistributorData((Party) parent.getItemAtPosition(position));
            }
        });
        ivSearchRetailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mActivity, RetailerListActivity.class), REQUEST_CODE_RETAILER);
            }
        });
        edtRetailer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setRetailerData((Retailer) parent.getItemAtPosition(position));
            }
        });
        ivSearchPaymentMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent paymentModeListIntent = new Intent(mActivity, PaymentModeListActivity.class);
                // Passes the payment receipt label to the picker as the type extra.
                paymentModeListIntent.putExtra("type", getString(R.string.lbl_payment_receipt));
                startActivityForResult(paymentModeListIntent, REQUEST_CODE_PAYMENT_MODE);
            }
        });
        edtPaymentMode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setPaymentModeData((PaymentMode) parent.getItemAtPosition(position));
            }
        });
        ivSearchInvoiceNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Invoices depend on the retailer, so the drop-down is not opened without one. It
                // can still be empty when no distributor is set or nothing is outstanding.
                if (selectedRetailerID == -1) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_retailer));
                } else {
                    // showDropDown opens the list without typing. Until a filter has run, the
                    // adapter shows every pending invoice.
                    edtInvoiceNumber.showDropDown();
                }
            }
        });
        edtInvoiceNumber.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InvoiceNumber invoice = (InvoiceNumber) parent.getItemAtPosition(position);
                // An invoice already on the receipt, as judged by contains, is not added a second
                // time. The text is cleared either way, so the field is ready for the next pick.
                if (invoice != null && !selectedInvoiceList.contains(invoice)) {
                    selectedInvoiceList.add(invoice);
                    listData.getAdapter().notifyDataSetChanged();
                }
                edtInvoiceNumber.setText("");
            }
        });
        // A tap on a picked invoice takes it off the receipt again.
        listData.addOnItemTouchListener(new RecyclerTouchListener(mActivity, listData, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The bounds check drops taps whose position no longer falls inside the list.
                if (position >= 0 && position < selectedInvoiceList.size()) {
                    selectedInvoiceList.remove(position);
                    listData.getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months start at 0, as Calendar months do, so the values go
                        // into calendarDate unchanged.
                        calendarDate.set(year, month, dayOfMonth);
                        selectedDate = WBTea.sdf_date.format(calendarDate.getTime());
                        tvDate.setText(selectedDate);
                    }
                }, calendarDate.get(Calendar.YEAR), calendarDate.get(Calendar.MONTH), calendarDate.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        btnSubmit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The financial-year check comes first; outside the year, nothing else is checked
                // or saved.
                if (utils.validateFinancialYear()) {
                    if (isValidReceipt()) {
                        // parseDouble is reached only after isValidReceipt has accepted the text
                        // as a number above zero. The split has to run before either save, because
                        // both read each invoice's paid amount.
                        setAmountAgainstInvoices(Double.parseDouble(edtReceivedAmount.getText().toString().trim()));
                        // With no connection the receipt goes straight to the local tables.
                        // Online, a call that fails also ends there through onFailure.
                        if (utils.isConnectingToInternet(mActivity)) {
                            savePaymentReceiptAPICall();
                        } else {
                            savePaymentReceiptOffline();
                        }
                    }
                } else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_invalid_year_key));
                }
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_create_payment_receipt));
        ivSearchDistributor = findViewById(R.id.ivSearchDistributor);
        ivSearchRetailer = findViewById(R.id.ivSearchRetailer);
        ivSearchPaymentMode = findViewById(R.id.ivSearchPaymentMode);
        ivSearchInvoiceNumber = findViewById(R.id.ivSearchInvoiceNumber);
        ivSearchSalesExecutive = findViewById(R.id.ivSearchSalesExecutive);
        // The sales executive is never picked here, so its search icon is hidden.
        ivSearchSalesExecutive.setVisibility(View.GONE);
        edtDistributor = findViewById(R.id.edtDistributor);
        edtRetailer = findViewById(R.id.edtRetailer);
        edtSalesExecutive = findViewById(R.id.edtSalesExecutive);
        edtSalesExecutive.setEnabled(false);
        edtPaymentMode = findViewById(R.id.edtPaymentMode);
        edtInvoiceNumber = findViewById(R.id.edtInvoiceNumber);
        edtReceivedAmount = findViewById(R.id.edtReceivedAmount);
        edtRemarks = findViewById(R.id.edtRemarks);
        edtCheckNo = findViewById(R.id.edtCheckNo);
        edtCustomerBank = findViewById(R.id.edtCustomerBank);
        tvCheckNo = findViewById(R.id.tvCheckNo);
        tvDate = findViewById(R.id.tvDate);
        tvDateTitle = findViewById(R.id.tvDateTitle);
        layoutCheckRefNo = findViewById(R.id.llCheckRefNo);
        relCustomerBank = findViewById(R.id.relCustomerBank);
        relInnerDistributor = findViewById(R.id.relInnerDistributor);
        btnSubmit = findViewById(R.id.btnSubmit);
        listData = findViewById(R.id.listData);
        // Shows two picked invoices per row.
        listData.setLayoutManager(new GridLayoutManager(mActivity, 2));
        // The adapter reads selectedInvoiceList directly, so a change to that list only needs
        // notifyDataSetChanged.
        listData.setAdapter(new InvoiceListAdapter());
    }

    /**
     * From the beat plan the retailer comes preset (selectedCustomerID).
     */
    private void receiveIntent() {
        // The extra may be of any type, and both it and each retailer ID are compared as strings,
        // so 15 and "15" both match retailer 15. Only active retailers can match, and an unknown
        // ID leaves the retailer unset.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().get("selectedCustomerID") != null) {
            String customerId = String.valueOf(getIntent().getExtras().get("selectedCustomerID"));
            for (Retailer retailer : retailerList) {
                if (String.valueOf(retailer.getPartyId()).equalsIgnoreCase(customerId)) {
                    setRetailerData(retailer);
                    break;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no data, which leaves the current choice as it was.
        if (data == null) {
            return;
        }
        // Each picker returns its item as a Serializable extra under its own key. A null item is
        // ignored by the setter.
        if (requestCode == REQUEST_CODE_DISTRIBUTOR_LIST) {
            setDistributorData((Party) data.getSerializableExtra("selectedDistributor"));
        }
        if (requestCode == REQUEST_CODE_RETAILER) {
            setRetailerData((Retailer) data.getSerializableExtra("selectedRetailer"));
        }
        if (requestCode == REQUEST_CODE_PAYMENT_MODE) {
            setPaymentModeData((PaymentMode) data.getSerializableExtra("selectedPaymentType"));
        }
    }

    private void getDistributorListFromDatabase() {
        // Every row of DistributorMaster is offered; the list is rebuilt from scratch on each
        // call.
        DataHolder holder = WBTea.mDBAdapter.read("SELECT PartyID, PartyName FROM DistributorMaster");
        distributorList = new ArrayList<>();
        if (holder != null && holder.getmRow() != null) {
            for (int i = 0; i < holder.getmRow().size(); i++) {
                Party party = new Party();
                party.setPartyId(Utils.toInteger(holder.getmRow().get(i).get("PartyID")));
                party.setPartyName(holder.getmRow().get(i).get("PartyName"));
                distributorList.add(party);
            }
        }
        // With a threshold of 1, suggestions appear after one typed character.
        edtDistributor.setThreshold(1);
        edtDistributor.setAdapter(new NameAdapter<>(distributorList));
        // A single distributor is picked at once, so the invoices load as soon as a retailer is
        // set.
        if (distributorList.size() == 1) {
            setDistributorData(distributorList.get(0));
        }
    }

    private void getRetailerListFromDatabase() {
        // Only retailers marked active are offered.
        DataHolder holder = WBTea.mDBAdapter.read("SELECT PartyID, PartyName FROM PartyMaster WHERE IsActive ='true'");
        retailerList = new ArrayList<>();
        if (holder != null && holder.getmRow() != null) {
            for (int i = 0; i < holder.getmRow().size(); i++) {
                Retailer retailer = new Retailer();
                retailer.setPartyId(Utils.toInteger(holder.getmRow().get(i).get("PartyID")));
                retailer.setPartyName(holder.getmRow().get(i).get("PartyName"));
                retailerList.add(retailer);
            }
        }
        edtRetailer.setThreshold(1);
        edtRetailer.setAdapter(new NameAdapter<>(retailerList));
    }

    private void getPaymentModeListFromDatabase() {
        DataHolder holder = WBTea.mDBAdapter.read("SELECT PaymentModeId, PaymentModeName FROM PaymentModeMaster");
        paymentModeList = new ArrayList<>();
        if (holder != null && holder.getmRow() != null) {
            for (int i = 0; i < holder.getmRow().size(); i++) {
                PaymentMode paymentMode = new PaymentMode();
                paymentMode.setPaymentId(holder.getmRow().get(i).get("PaymentModeId"));
                paymentMode.setModeOfPayment(holder.getmRow().get(i).get("PaymentModeName"));
                paymentModeList.add(paymentMode);
            }
        }
        edtPaymentMode.setThreshold(1);
        edtPaymentMode.setAdapter(new NameAdapter<>(paymentModeList));
    }

    private void setDistributorData(Party party) {
        if (party != null) {
            // A missing ID becomes -1, which counts as nothing picked and blocks the invoice load.
            selectedDistributorID = party.getPartyId() != null ? party.getPartyId() : -1;
            selectedDistributorName = party.getPartyName() != null ? party.getPartyName().trim() : "";
            edtDistributor.setText(selectedDistributorName);
            edtDistributor.dismissDropDown();
            // A different distributor changes which invoices apply, so the picked invoices are
            // cleared and the list is reloaded.
            getPendingInvoiceList();
        }
    }

    private void setRetailerData(Retailer retailer) {
        if (retailer != null) {
            selectedRetailerID = retailer.getPartyId() != null ? retailer.getPartyId() : -1;
            selectedRetailerName = retailer.getPartyName() != null ? retailer.getPartyName().trim() : "";
            edtRetailer.setText(selectedRetailerName);
            edtRetailer.dismissDropDown();
            // A different retailer changes which invoices apply, so the picked invoices are
            // cleared and the list is reloaded.
            getPendingInvoiceList();
        }
    }

    /**
     * Shows the fields the picked mode needs: cheque number and date with the bank for a cheque,
     * reference number and date with the bank for an e-payment, none for cash.
     */
    private void setPaymentModeData(PaymentMode paymentMode) {
        if (paymentMode != null) {
            selectedPaymentMode = paymentMode;
            selectedPaymentModeID = paymentMode.getPaymentId() != null ? paymentMode.getPaymentId() : "";
            edtPaymentMode.setText(paymentMode.getModeOfPayment() != null ? paymentMode.getModeOfPayment().trim() : "");
            edtPaymentMode.dismissDropDown();
            // The mode is recognised by its name against the string resources, not by its ID. A
            // mode whose name matches neither label falls to the last branch and hides the extra
            // fields.
            if (isMode(R.string.lbl_ePayment)) {
                relCustomerBank.setVisibility(View.VISIBLE);
                layoutCheckRefNo.setVisibility(View.VISIBLE);
                tvCheckNo.setText(getString(R.string.lbl_epayment_ref_no));
                tvDateTitle.setText(getString(R.string.lbl_epayment_date));
            } else if (isMode(R.string.lbl_cheque)) {
                relCustomerBank.setVisibility(View.VISIBLE);
                layoutCheckRefNo.setVisibility(View.VISIBLE);
                tvCheckNo.setText(getString(R.string.lbl_cheque_no));
                tvDateTitle.setText(getString(R.string.lbl_cheque_date));
            } else {
                relCustomerBank.setVisibility(View.GONE);
                layoutCheckRefNo.setVisibility(View.GONE);
            }
        }
    }

    private boolean isMode(int label) {
        // Compares the trimmed mode name, ignoring case, with the label text. A name in
        // PaymentModeMaster must read the same as the resource for that mode's fields, checks and
        // saved values to apply.
        return selectedPaymentMode != null && selectedPaymentMode.getModeOfPayment() != null
                && selectedPaymentMode.getModeOfPayment().trim().equalsIgnoreCase(getString(label));
    }

    /**
     * The retailer's invoices with an amount outstanding: from the server, or offline from the
     * stored sales invoices (InvoiceMaster.PendingAmount). Picking another retailer or distributor
     * clears the invoices already picked.
     */
    private void getPendingInvoiceList() {
        // The old picks and suggestions are dropped first, even when the early return follows, so
        // no invoice of another retailer or distributor stays on the receipt.
        selectedInvoiceList.clear();
        listData.getAdapter().notifyDataSetChanged();
        pendingInvoiceList = new ArrayList<>();
        edtInvoiceNumber.setAdapter(new NameAdapter<>(pendingInvoiceList));
        if (selectedRetailerID == -1 || selectedDistributorID == -1) {
            return;
        }
        if (utils.isConnectingToInternet(mActivity)) {
            RetrofitClient.getApiEndPoint().getPendingSIList(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                    SessionManager.getSecretKey(), String.valueOf(selectedDistributorID), String.valueOf(selectedRetailerID),
                    getString(R.string.lbl_code_sales_invoice_type), getString(R.string.lbl_mobile)).enqueue(new Callback<PenidngSIListPojo>() {
                @Override
                public void onResponse(Call<PenidngSIListPojo> call, Response<PenidngSIListPojo> response) {
                    // Only response code 1 fills the list. Any other code leaves it empty without
                    // consulting the database, while a call that fails outright falls back to the
                    // stored invoices.
                    if (response.body() != null && response.body().getMessage() != null && response.body().getMessage().getResponseCode() != null
                            && response.body().getMessage().getResponseCode() == 1 && response.body().getInvoiceNumbers() != null) {
                        for (InvoiceNumber2 invoice : response.body().getInvoiceNumbers()) {
                            // Settled invoices, with outstanding 0 or missing, are not offered.
                            if (invoice.getOutstandingAmount() != null && invoice.getOutstandingAmount() > 0) {
                                pendingInvoiceList.add(newInvoice(invoice.getInvoiceEntryNumber(), invoice.getInvoiceNumber(), invoice.getOutstandingAmount()));
                            }
                        }
                        // A fresh adapter is set so the field picks up the filled list.
                        edtInvoiceNumber.setAdapter(new NameAdapter<>(pendingInvoiceList));
                    }
                }

                @Override
                public void onFailure(Call<PenidngSIListPojo> call, Throwable t) {
                    getPendingInvoiceListFromDatabase();
                }
            });
        } else {
            getPendingInvoiceListFromDatabase();
        }
    }

    private void getPendingInvoiceListFromDatabase() {
        // Reads only submitted sales invoices in which this retailer is the customer and this
        // distributor the vendor.
        DataHolder holder = WBTea.mDBAdapter.read("SELECT InvoiceId, InvoiceNumber, PendingAmount FROM InvoiceMaster WHERE InvoiceType =? AND CustomerPartyId =? AND VendorPartyId =? AND IsSubmit ='true'",
                new String[]{getString(R.string.lbl_code_sales_invoice_type), String.valueOf(selectedRetailerID), String.valueOf(selectedDistributorID)});
        if (holder != null && holder.getmRow() != null) {
            for (int i = 0; i < holder.getmRow().size(); i++) {
                // A PendingAmount that is not a number counts as 0, so that invoice is skipped.
                double pending = utils.isDouble(holder.getmRow().get(i).get("PendingAmount")) ? Double.parseDouble(holder.getmRow().get(i).get("PendingAmount").trim()) : 0d;
                if (pending > 0) {
                    pendingInvoiceList.add(newInvoice(holder.getmRow().get(i).get("InvoiceId"), holder.getmRow().get(i).get("InvoiceNumber"), pending));
                }
            }
        }
        edtInvoiceNumber.setAdapter(new NameAdapter<>(pendingInvoiceList));
    }

    /**
     * Holds only the entry number, the display number and the outstanding amount. The paid amount
     * is set later, by setAmountAgainstInvoices.
     */
    private static InvoiceNumber newInvoice(String entryNumber, String number, Double outstanding) {
        InvoiceNumber invoice = new InvoiceNumber();
        invoice.setInvoiceEntryNumber(entryNumber);
        invoice.setInvoiceNumber(number);
        invoice.setOutstandingAmount(outstanding);
        return invoice;
    }

    /**
     * The checks of a receipt, in this order: distributor, retailer, mode of payment; a received
     * amount above zero; the mode's own fields (number and bank for a cheque, reference number and
     * bank for an e-payment); cash no more than the session's cash receipt limit, when one is set;
     * and, with invoices picked, no more than their outstanding total.
     */
    private boolean isValidReceipt() {
        String amountText = edtReceivedAmount.getText().toString().trim();
        if (selectedDistributorID == -1) {
            Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_distributor));
        } else if (selectedRetailerID == -1) {
            Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_retailer));
        } else if (selectedPaymentMode == null || selectedPaymentModeID.equalsIgnoreCase("")) {
            Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_payment_mode));
        } else if (!utils.isDouble(amountText) || Double.parseDouble(amountText) <= 0) {
            Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_valid_received_amount));
        } else if ((isMode(R.string.lbl_cheque) || isMode(R.string.lbl_ePayment)) && edtCheckNo.getText().toString().trim().equalsIgnoreCase("")) {
            Toast.showShortToast(mActivity, getString(isMode(R.string.lbl_cheque) ? R.string.lbl_please_enter_cheque_no : R.string.lbl_please_enter_epayment_ref_no));
        } else if ((isMode(R.string.lbl_cheque) || isMode(R.string.lbl_ePayment)) && edtCustomerBank.getText().toString().trim().equalsIgnoreCase("")) {
            Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_customer_bank_name));
        } else if (isMode(R.string.lbl_cash) && SessionManager.getMaxCashLimit() > 0 && Double.parseDouble(amountText) > SessionManager.getMaxCashLimit()) {
            Toast.showShortToast(mActivity, getString(R.string.lbl_cash_limit_exceeded, String.format("%.2f", SessionManager.getMaxCashLimit())));
        } else if (selectedInvoiceList.size() > 0 && Double.parseDouble(amountText) > getOutstandingTotal() + 0.001) {
            Toast.showShortToast(mActivity, getString(R.string.lbl_amount_more_than_outstanding));
        } else {
            return true;
        }
        return false;
    }

    private double getOutstandingTotal() {
        double total = 0d;
        for (InvoiceNumber invoice : selectedInvoiceList) {
            // An invoice without an outstanding amount adds nothing to the total.
            total += invoice.getOutstandingAmount() != null ? invoice.getOutstandingAmount() : 0d;
        }
        return total;
    }

    /**
     * Sets the amount against the picked invoices in the order they were picked, each taking up to
     * its outstanding amount: 1500 against invoices of 1000 and 800 pays 1000 and 500.
     */
    private void setAmountAgainstInvoices(double amount) {
        // Each invoice takes the smaller of what remains and its outstanding amount, so once the
        // amount runs out the rest get 0: 300 against 1000 and 800 pays 300 and 0.
        double remaining = amount;
        for (InvoiceNumber invoice : selectedInvoiceList) {
            double outstanding = invoice.getOutstandingAmount() != null ? invoice.getOutstandingAmount() : 0d;
            double paid = Math.min(remaining, outstanding);
            // Only the stored value is rounded to two decimals. remaining drops by the unrounded
            // paid, so rounding never carries over to the next invoice.
            invoice.setPaidAmount(Math.round(paid * 100d) / 100d);
            remaining -= paid;
        }
        // Redraws the picked invoices so each shows the amount now set against it.
        listData.getAdapter().notifyDataSetChanged();
    }

    private String getInvoiceNumbersJson() {
        // Builds {"InvoiceNumbers":[...]} with one object per picked invoice, in pick order; with
        // none picked it is {"InvoiceNumbers":[]}. On a JSON error the stack trace is printed and
        // the object built so far is returned, which may be {}.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            for (InvoiceNumber invoice : selectedInvoiceList) {
                JSONObject jsonInvoice = new JSONObject();
                jsonInvoice.put("InvoiceEntryNumber", invoice.getInvoiceEntryNumber());
                jsonInvoice.put("OutstandingAmount", invoice.getOutstandingAmount());
                jsonInvoice.put("PaidAmount", invoice.getPaidAmount());
                jsonArray.put(jsonInvoice);
            }
            jsonObject.put("InvoiceNumbers", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Cheque number and e-payment reference share one field. Each is sent only under its own mode,
     * so a cheque fills ChequeNo and leaves EPaymentReferenceNo empty, and cash leaves both empty.
     */
    private String chequeValue(int mode, EditText field) {
        return isMode(mode) ? field.getText().toString().trim() : "";
    }

    /**
     * The tvDate text is sent as the cheque date or the e-payment date, matching the mode, and is
     * empty otherwise.
     */
    private String chequeDate(int mode) {
        return isMode(mode) ? tvDate.getText().toString().trim() : "";
    }

    /**
     * For user 42 this is RP_42_ followed by the current epoch milliseconds, so two receipts by
     * the same user differ by their time.
     */
    private String getProvisionalReceiptNo() {
        return "RP_" + SessionManager.getUserId() + "_" + Calendar.getInstance().getTimeInMillis();
    }

    private void savePaymentReceiptAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        // The loader stays up until either callback hides it.
        mCustomLoaderDialog.show(false);
        // The arguments must keep the savePaymentReceipt endpoint's order. The cheque and
        // e-payment pairs are filled only under their own mode, the bank is empty for cash, and
        // the entry date sent is today rather than the date in tvDate.
        RetrofitClient.getApiEndPoint().savePaymentReceipt(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                SessionManager.getSecretKey(), 1, "", WBTea.sdf_date.format(Calendar.getInstance().getTime()), selectedDistributorID,
                selectedRetailerID, SessionManager.getUserId(), selectedPaymentModeID, chequeValue(R.string.lbl_cheque, edtCheckNo),
                chequeDate(R.string.lbl_cheque), chequeValue(R.string.lbl_ePayment, edtCheckNo), chequeDate(R.string.lbl_ePayment),
                isMode(R.string.lbl_cash) ? "" : edtCustomerBank.getText().toString().trim(), edtReceivedAmount.getText().toString().trim(),
                edtRemarks.getText().toString().trim(), "", "", getInvoiceNumbersJson(), getProvisionalReceiptNo(),
                getString(R.string.lbl_invoice_source), getString(R.string.lbl_mobile)).enqueue(new Callback<SavePaymentReceiptEntryPojo>() {
            @Override
            public void onResponse(Call<SavePaymentReceiptEntryPojo> call, Response<SavePaymentReceiptEntryPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null && response.body().getMessage() != null && response.body().getMessage().getResponseCode() != null) {
                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                    // Code 1 closes the screen with the server's entry number. Code -1 clears the
                    // session and restarts at login in a new task. Any other code only shows the
                    // server's message and leaves the form open for another try.
                    if (response.body().getMessage().getResponseCode() == 1) {
                        finishWithResult(response.body().getEntryNo());
                    } else if (response.body().getMessage().getResponseCode() == -1) {
                        utils.clearSession();
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // A reply without a readable message is not stored offline; the form stays
                    // open.
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<SavePaymentReceiptEntryPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // The server was not reached: the receipt is kept for posting later.
                savePaymentReceiptOffline();
            }
        });
    }

    /**
     * Keeps the receipt (PaymentType 1) and the invoices it is set against on the device. Its
     * entry number is the provisional receipt number until it is posted.
     */
    private void savePaymentReceiptOffline() {
        // A fresh provisional number is made here. It keys the master row, as both EntryNo and
        // ProvisionalReceiptNo, and every InvoicePaymentTrans row, as ReceiptEntryNo.
        String provisionalReceiptNo = getProvisionalReceiptNo();
        // The same timestamp goes into CreatedDate and UpdatedDateTime of the master row and
        // CreatedDate of every invoice row.
        String now = WBTea.sdf_date_time.format(Calendar.getInstance().getTime());
        String paymentModeName = edtPaymentMode.getText().toString().trim();
        // The value array must stay in step with the column array, one for one. ReceiptNo stays
        // empty, IsSubmit 'false' marks the receipt pending, and RetryCount starts at 0. EntryDate
        // is today, while each invoice row's ReceiptDate is the date picked in tvDate.
        WBTea.mDBAdapter.insert("InvoicePaymentMaster",
                new String[]{"EntryNo", "ProvisionalReceiptNo", "ReceiptNo", "EntryDate", "VendorPartyId", "VendorPartyName", "CustomerPartyId",
                        "CustomerPartyName", "SalesExecutiveID", "SalesExecutiveName", "PaymentModeId", "PaymentModeName", "ChequeNo", "ChequeDate",
                        "EPaymentReferenceNo", "EPaymentDate", "CustomerBankName", "ReceivedAmount", "Remarks", "CreatedDate", "UpdatedDateTime",
                        "IsSubmit", "IsDelete", "IsValid", "PaymentType", "RetryCount"},
                new String[]{provisionalReceiptNo, provisionalReceiptNo, "", WBTea.sdf_date.format(Calendar.getInstance().getTime()),
                        String.valueOf(selectedDistributorID), selectedDistributorName, String.valueOf(selectedRetailerID), selectedRetailerName,
                        String.valueOf(SessionManager.getUserId()), SessionManager.getFullName(), selectedPaymentModeID, paymentModeName,
                        chequeValue(R.string.lbl_cheque, edtCheckNo), chequeDate(R.string.lbl_cheque), chequeValue(R.string.lbl_ePayment, edtCheckNo),
                        chequeDate(R.string.lbl_ePayment), isMode(R.string.lbl_cash) ? "" : edtCustomerBank.getText().toString().trim(),
                        edtReceivedAmount.getText().toString().trim(), edtRemarks.getText().toString().trim(), now, now,
                        "false", "false", "true", "1", "0"});
        // Writes one row per picked invoice; PaidAmount was set by setAmountAgainstInvoices before
        // this runs. A receipt with no picked invoices stores only the master row.
        for (InvoiceNumber invoice : selectedInvoiceList) {
            WBTea.mDBAdapter.insert("InvoicePaymentTrans",
                    new String[]{"ReceiptEntryNo", "InvoiceId", "ReceiptDate", "PaymentModeId", "PaymentModeName", "ReceivedAmount", "OutstandingAmount", "IsActive", "CreatedDate"},
                    new String[]{provisionalReceiptNo, invoice.getInvoiceEntryNumber(), selectedDate, selectedPaymentModeID, paymentModeName,
                            String.valueOf(invoice.getPaidAmount()), String.valueOf(invoice.getOutstandingAmount()), "true", now});
        }
        Toast.showShortToast(mActivity, getString(R.string.lbl_payment_receipt_saved_offline));
        finishWithResult(provisionalReceiptNo);
    }

    /**
     * entryNo is the server's number for a posted receipt and the provisional number for a stored
     * one. RESULT_OK is set in both cases.
     */
    private void finishWithResult(String entryNo) {
        Intent intent = new Intent();
        intent.putExtra("resultCode", REQUEST_CODE_RECEIPT);
        intent.putExtra("ReceiptEntryNumber", entryNo);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Suggestions of the text fields: distributors, retailers, modes of payment and invoices, each
     * shown by its name and matched on it.
     */
    private class NameAdapter<T> extends ArrayAdapter<T> {
        /**
         * The list as passed in, not a copy, so items added to it later appear at the next
         * filtering.
         */
        private final List<T> items;
        /**
         * What the field shows. It starts as the full list and is replaced by each filter result.
         */
        private List<T> filteredItems;

        NameAdapter(List<T> items) {
            // The base class gets an empty list of its own; getCount, getItem and getView all read
            // filteredItems instead.
            super(mActivity, R.layout.spn_list_item, R.id.tvName, new ArrayList<T>());
            this.items = items;
            this.filteredItems = items;
        }

        /**
         * A null name shows as the text null. An invoice shows its number with its outstanding
         * amount, for example INV-7 (₹ 250.00), so typing either part matches it.
         */
        private String nameOf(T item) {
            if (item instanceof Party) {
                return "" + ((Party) item).getPartyName();
            } else if (item instanceof Retailer) {
                return "" + ((Retailer) item).getPartyName();
            } else if (item instanceof PaymentMode) {
                return "" + ((PaymentMode) item).getModeOfPayment();
            } else if (item instanceof InvoiceNumber) {
                return ((InvoiceNumber) item).getInvoiceNumber() + " (₹ " + String.format("%.2f", ((InvoiceNumber) item).getOutstandingAmount()) + ")";
            }
            return String.valueOf(item);
        }

        @Override
        public int getCount() {
            return filteredItems.size();
        }

        @Override
        public T getItem(int position) {
            return filteredItems.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when there is one and inflates a new one only when there is
            // not.
            View view = convertView != null ? convertView : LayoutInflater.from(mActivity).inflate(R.layout.spn_list_item, parent, false);
            ((TextView) view.findViewById(R.id.tvName)).setText(nameOf(filteredItems.get(position)));
            return view;
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                public CharSequence convertResultToString(Object resultValue) {
                    // The text the field gets on a pick: the name for distributors, retailers and
                    // modes, and empty for invoices, which go to the list below instead.
                    return resultValue instanceof InvoiceNumber ? "" : nameOf((T) resultValue);
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // Matches case-insensitive substrings. A null constraint becomes empty, which
                    // every name contains, so all items pass.
                    String text = constraint != null ? constraint.toString().toLowerCase() : "";
                    List<T> list = new ArrayList<>();
                    for (T item : items) {
                        if (nameOf(item).toLowerCase().contains(text)) {
                            list.add(item);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = list;
                    results.count = list.size();
                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // The cast holds because performFiltering always stores a List<T>; the new
                    // list replaces the shown one.
                    filteredItems = (List<T>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
    }

    /**
     * The picked invoices, two a row, each with the amount set against it once the receipt is
     * submitted: "INV-7 (₹ 250.00)".
     */
    private class InvoiceListAdapter extends RecyclerView.Adapter<InvoiceListAdapter.MyViewHolder> {

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;

            MyViewHolder(View view) {
                super(view);
                tvName = view.findViewById(R.id.tvName);
                // The invoice text is centred in each grid cell.
                tvName.setGravity(Gravity.CENTER);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.spn_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            InvoiceNumber invoice = selectedInvoiceList.get(position);
            // Before submit the paid amount is unset, so the outstanding amount shows. After
            // setAmountAgainstInvoices the amount set against the invoice shows instead: 1000
            // outstanding with 300 paid shows 300.00.
            Double amount = invoice.getPaidAmount() != null ? invoice.getPaidAmount() : invoice.getOutstandingAmount();
            holder.tvName.setText(invoice.getInvoiceNumber() + " (₹ " + String.format("%.2f", amount != null ? amount : 0d) + ")");
        }

        @Override
        public int getItemCount() {
            // Counts straight from selectedInvoiceList, so adding, removing or clearing a pick
            // changes the row count.
            return selectedInvoiceList.size();
        }
    }
}
