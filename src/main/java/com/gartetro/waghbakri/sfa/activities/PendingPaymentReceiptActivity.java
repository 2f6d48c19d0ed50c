/*
 * Lists the locally stored payment receipts in InvoicePaymentMaster that are not submitted, not
 * deleted and have PaymentType '1', and lets the user search, view or post them. Loading runs in
 * this order: onCreate, then PaymentReceiptFragmentProcessing (a 300 ms pause), then
 * getPaymentReceiptList, which checks that at least one row exists and then starts
 * ReceiptHolderProcessing. That task builds ReceiptEntry objects off the main thread, sorts them
 * and attaches a new adapter. paymentReceiptEntry holds the full loaded list and
 * filteredPaymentReceiptEntry the rows shown, and click positions index the filtered list. Posting
 * sends one row and its InvoicePaymentTrans lines through RetrofitClient, then either marks the
 * row submitted or raises its RetryCount. The list reloads after a swipe refresh, after an OK
 * result from the add screen, and through the CallBack method updateUI.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.custom.RecyclerTouchListener;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.service.CallBack;
import com.gartetro.waghbakri.service.DocumentPostingService;
import com.gartetro.waghbakri.sfa.pojo.ReceiptEntry;
import com.gartetro.waghbakri.sfa.pojo.SavePaymentReceiptEntryPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the swipe-refresh listener through onRefresh and as the posting service's callback
 * through updateUI, so both paths lead back to getPaymentReceiptList.
 */
public class PendingPaymentReceiptActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, Constants, CallBack{

    /**
     * Set to this activity in onCreate and used as the Context for dialogs, intents, toasts and
     * the loader dialogs.
     */
    private PendingPaymentReceiptActivity mActivity;
    /**
     * Stays null until the first load that finds rows, which is why the search watcher checks it
     * before filtering. Each load replaces it with a new adapter.
     */
    private PaymentReceiptEntryListAdapter mPaymentReceiptEntryListAdapter;
    /**
     * Holds the current load task. A new task is created for every reload because an AsyncTask can
     * be executed only once. onPostExecute sets this back to null.
     */
    private ReceiptHolderProcessing mReceiptHolderProcessing;
    /**
     * Supplies the financial-year check that gates list taps and the add button, and the
     * connectivity check used before posting.
     */
    private Utils utils;
    private ImageView ivBack;
    private TextView tvTitle, tvNoDataFound;
    private View viewSearch;
    private Toolbar toolbar;
    private EditText edtSearch;
    private FloatingActionButton fabAdd;
    private RecyclerView listData;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Sent with the add-screen intent and matched again in onActivityResult, so the list reloads
     * only for results that come from that screen.
     */
    private int REQUEST_CODE_ADD_PAYMENT_RECEIPT = 10;
    /**
     * paymentReceiptEntry is the full list built by ReceiptHolderProcessing, and it is what the
     * filter searches. filteredPaymentReceiptEntry is what the adapter binds and what click
     * positions index. The adapter constructor points it at the full list, and each filter result
     * replaces it with a new list.
     */
    private ArrayList<ReceiptEntry> paymentReceiptEntry = null, filteredPaymentReceiptEntry = null;

    /**
     * Builds the screen and wires every listener, then starts the first load. findViews must run
     * before setSupportActionBar and setLayoutManager, because both read fields that findViews
     * assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content. Calling this after
        // setContentView would throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_list);
        mActivity = PendingPaymentReceiptActivity.this;
        utils = new Utils();
        findViews();
        setSupportActionBar(toolbar);
        setLayoutManager();
        // Starts the first load only after the layout manager is set. The adapter is attached
        // later, in ReceiptHolderProcessing.onPostExecute.
        new PaymentReceiptFragmentProcessing().execute();
        // When getServiceObject returns null, no callback is registered. The screen then reloads
        // only on refresh, on the add screen's result, or after its own posts.
        if (DocumentPostingService.getServiceObject() != null) {
            DocumentPostingService.getServiceObject().postOrder.registerCallback(PendingPaymentReceiptActivity.this);
        }
        // Slot index 2 of the compound drawables is the right-hand one. The touch listener below
        // reads that same slot to detect taps on the icon.
        edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Before the first successful load there is no adapter, so typing changes only the
                // icon.
                if (mPaymentReceiptEntryListAdapter != null) {
                    // Android's Filter runs performFiltering on a worker thread and publishResults
                    // on the main thread, so the list changes a moment after the keystroke.
                    mPaymentReceiptEntryListAdapter.getFilter().filter(s.toString());
                }
                // The right-hand icon changes to a delete icon while there is text. That icon is
                // the target the touch listener uses to clear the box.
                if (s.length() > 0) {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_delete, 0);
                } else {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Clear the search text when the trailing drawable is tapped
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 is the right-hand drawable. One of the two icons is always set there
                    // after onCreate, but the null check keeps getBounds from being called on an
                    // empty slot.
                    if (edtSearch.getCompoundDrawables()[2] != null) {
                        // event.getX is relative to the view, so the threshold is the view width
                        // minus the icon width minus the left compound padding. Example: width
                        // 600, icon 48, padding 16 gives 536. A tap at x=540 clears the text and a
                        // tap at x=500 does not.
                        if (event.getX() >= (edtSearch.getRight() - edtSearch.getLeft() - edtSearch.getCompoundDrawables()[2].getBounds().width() - edtSearch.getCompoundPaddingLeft())) {
                            // Clearing the text fires onTextChanged with an empty string. That
                            // re-runs the filter, which matches every entry because contains("")
                            // is true, and restores the search icon.
                            edtSearch.setText("");
                        }
                    }
                }
                // Returning false lets the EditText still handle the touch itself, for example
                // moving the cursor or taking focus.
                return false;
            }
        });
        // The position passed here is a position in the adapter, so it indexes
        // filteredPaymentReceiptEntry and not the full list.
        listData.addOnItemTouchListener(new RecyclerTouchListener(mActivity, listData, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // List taps and the add button share this gate. When the financial year fails
                // validation, the user gets only a toast.
                if (utils.validateFinancialYear()){
                    if (filteredPaymentReceiptEntry != null) {
                        // Opening the menu needs at least one visible entry, because view and post
                        // both read the filtered list at this position.
                        if (filteredPaymentReceiptEntry.size() > 0) {
                            openDialog(position);
                        }
                    }
                } else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_invalid_year_key));
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils.validateFinancialYear()){
                    // The result comes back in onActivityResult, which reloads only when the add
                    // screen returns RESULT_OK.
                    Intent intent = new Intent(mActivity, CreatePaymentReceiptActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_ADD_PAYMENT_RECEIPT);
                } else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_invalid_year_key));
                }
            }
        });
        listData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A scroll down (dy > 0) hides the button and a scroll up (dy < 0) shows it again.
                // The visibility checks stop repeated calls on every scroll event. Setting the
                // visibility directly, as well as calling hide or show, lets the next event read
                // the new state at once.
                if (dy > 0 && fabAdd.getVisibility() == View.VISIBLE) {
                    fabAdd.setVisibility(View.GONE);
                    fabAdd.hide();
                } else if (dy < 0 && fabAdd.getVisibility() != View.VISIBLE) {
                    fabAdd.setVisibility(View.VISIBLE);
                    fabAdd.show();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The posting service outlives this screen, so it is no longer told about posts.
        if (DocumentPostingService.getServiceObject() != null) {
            DocumentPostingService.getServiceObject().postOrder.registerCallback(null);
        }
    }

    private void findViews() {
        // Registers this activity as the refresh listener, so a pull-down calls onRefresh. The
        // four colours cycle in the spinner.
        mSwipeRefreshLayout = findViewById(R.id.layoutSwipeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red),
                getResources().getColor(R.color.blue), getResources().getColor(R.color.yellow),getResources().getColor(R.color.greenDark));
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_pending_payment_receipt));
        viewSearch = findViewById(R.id.viewSearch);
        edtSearch = findViewById(R.id.edtSearch);
        // The same distributor-role test appears in onBindViewHolder and in the filter. For that
        // role the filter also matches sales executive names, so the hint mentions both. Keep
        // these three places in step.
        if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_role))){
            edtSearch.setHint(WBTea.res.getString(R.string.lbl_customer_executive_name));
        } else {
            edtSearch.setHint(WBTea.res.getString(R.string.lbl_customer_name));
        }
        listData = findViewById(R.id.listData);
        fabAdd = findViewById(R.id.fabAdd);
        // The add button starts out visible. After that only the scroll listener changes its
        // visibility.
        fabAdd.setVisibility(View.VISIBLE);
        tvNoDataFound  = findViewById(R.id.tvNoDataFound);
        // Sets the empty-state text once. The load paths only toggle its visibility against the
        // search box and list.
        tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_payment_receipt_entry_found));
    }

    /**
     * Sets up a vertical list with default item animations and a divider between rows. The adapter
     * is attached later, after data is loaded.
     */
    private void setLayoutManager() {
        listData.setLayoutManager(new LinearLayoutManager(mActivity));
        listData.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(listData.getContext(),DividerItemDecoration.VERTICAL);
        listData.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public void onRefresh() {
        // Stops the swipe spinner straight away. The reload shows its own loader dialog while
        // ReceiptHolderProcessing runs.
        mSwipeRefreshLayout.setRefreshing(false);
        getPaymentReceiptList();
    }

    @Override
    public void updateUI(String tableName, String primaryKey, String typeOfPosting) {
        try {
            getPaymentReceiptList();
        } catch (Exception e){
            Toast.showShortToast(mActivity,"Unable to update UI");
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed add screen leaves the list as it is. Only an OK result with the
        // add request code triggers a reload.
        if (resultCode == RESULT_OK){
            if (requestCode == REQUEST_CODE_ADD_PAYMENT_RECEIPT){
                getPaymentReceiptList();
            }
        }
    }

    /**
     * A cheap existence check that uses the same WHERE clause as the full query in
     * ReceiptHolderProcessing, plus LIMIT 1. The background task is started only when at least one
     * row exists. Otherwise the empty state is shown directly, and paymentReceiptEntry and the
     * adapter are left as they were.
     */
    private void getPaymentReceiptList() {
        DataHolder paymentReceiptHolder = WBTea.mDBAdapter.read("SELECT EntryNo FROM InvoicePaymentMaster WHERE IsSubmit ='false' AND IsDelete ='false' AND PaymentType ='1'" + " LIMIT 1");
        if (paymentReceiptHolder != null && paymentReceiptHolder.getmRow() != null) {
            if (paymentReceiptHolder.getmRow().size() > 0) {
                // A fresh task instance is needed here because an AsyncTask can be executed only
                // once.
                mReceiptHolderProcessing = new ReceiptHolderProcessing();
                mReceiptHolderProcessing.execute();
            } else {
                // No matching row: the list and search box are hidden and the no-data text is
                // shown.
                tvNoDataFound.setVisibility(View.VISIBLE);
                edtSearch.setVisibility(View.GONE);
                viewSearch.setVisibility(View.GONE);
                listData.setVisibility(View.GONE);
            }
        } else {
            // A null holder or a null row list is treated the same as no rows.
            tvNoDataFound.setVisibility(View.VISIBLE);
            edtSearch.setVisibility(View.GONE);
            viewSearch.setVisibility(View.GONE);
            listData.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the activity's filteredPaymentReceiptEntry field rather than a list of its own. Its
     * filter reads the activity's paymentReceiptEntry, so both lists stay owned by the activity.
     */
    public class PaymentReceiptEntryListAdapter extends RecyclerView.Adapter<PaymentReceiptEntryListAdapter.MyViewHolder> implements Filterable {

            /**
             * One filter instance per adapter. getFilter returns this same object for every
             * keystroke.
             */
            private PaymentReceiptEntryListAdapter.CompetitorDetailFilter mFilter = new PaymentReceiptEntryListAdapter.CompetitorDetailFilter();
            private ClickListener clicklistener = null;

            /**
             * Points the activity's filtered list at the list passed in, which in onPostExecute is
             * paymentReceiptEntry itself. The adapter therefore starts out showing every entry,
             * until the filter swaps in a new list.
             */
            PaymentReceiptEntryListAdapter(ArrayList<ReceiptEntry> paymentReceiptEntries) {
                PendingPaymentReceiptActivity.this.filteredPaymentReceiptEntry = paymentReceiptEntries;
            }
            
            /**
             * Caches the row's five text views. A tap on the row view is forwarded to
             * clicklistener with the adapter position, but only when a listener has been set.
             */
            class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
                
                TextView tvDocNo, tvCustomerName, tvAmount, tvDate, tvPaymentType;

                MyViewHolder(View view) {
                    super(view);
                view.setOnClickListener(this);
                tvDocNo = view.findViewById(R.id.tvDocNo);
                tvCustomerName = view.findViewById(R.id.tvCustomerName);
                tvAmount = view.findViewById(R.id.tvAmount);
                tvDate = view.findViewById(R.id.tvDate);
                tvPaymentType = view.findViewById(R.id.tvPaymentType);
            }
            @Override
            public void onClick(View v) {
                if (clicklistener != null) {
                    // getAdapterPosition gives the row's current position in the adapter, which
                    // matches the index into filteredPaymentReceiptEntry.
                    clicklistener.onClick(v, getAdapterPosition());
                }
            }
        }

        @NonNull
        public PaymentReceiptEntryListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view itself. The parent is
            // still passed so the layout parameters from the XML are applied.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_payment_receipt_entry, parent, false);
            return new PaymentReceiptEntryListAdapter.MyViewHolder(itemView);
        }

        public void onBindViewHolder(PaymentReceiptEntryListAdapter.MyViewHolder holder, int position) {
            // Reads from the filtered list, so the row matches what the filter last published.
            ReceiptEntry receiptEntry = filteredPaymentReceiptEntry.get(position);
            // The document number is built by role. For a distributor it is "executive name -
            // receipt number", for example "Exec A - R17". For other roles it is the receipt
            // number alone, for example "R17". A blank receipt number gives empty text.
            if (receiptEntry.getReceiptNo() != null && !receiptEntry.getReceiptNo().trim().equalsIgnoreCase("")){
                if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_role))){
                    // For a distributor whose entry has a blank executive name, setText is not
                    // called on this row.
                    if (receiptEntry.getSalesExecutiveName() != null && !receiptEntry.getSalesExecutiveName().trim().equalsIgnoreCase("")){
                        holder.tvDocNo.setText(receiptEntry.getSalesExecutiveName().trim() + " - " + receiptEntry.getReceiptNo().trim());
                    }
                } else {
                    holder.tvDocNo.setText(receiptEntry.getReceiptNo().trim());
                }
            } else {
                holder.tvDocNo.setText("");
            }
            if (receiptEntry.getCustomerName() != null && !receiptEntry.getCustomerName().trim().equalsIgnoreCase("")){
                holder.tvCustomerName.setText(receiptEntry.getCustomerName());
            } else {
                holder.tvCustomerName.setText("");
            }
            if (receiptEntry.getReceivedAmount() != null){
                // Formats the amount to two decimals behind the rupee sign, for example 1234.5
                // becomes "₹ 1234.50". Entries built by ReceiptHolderProcessing default this
                // amount to 0.0, so they show "₹ 0.00" rather than blank.
                holder.tvAmount.setText("\u20B9 " + String.format("%.2f", receiptEntry.getReceivedAmount()));
            } else {
                holder.tvAmount.setText("");
            }
            if (receiptEntry.getPaymentTypeName() != null && !receiptEntry.getPaymentTypeName().trim().equalsIgnoreCase("")){
                holder.tvPaymentType.setText(receiptEntry.getPaymentTypeName());
            } else {
                holder.tvPaymentType.setText("");
            }
            // The date is set only when EntryDate is non-blank. There is no else branch that
            // clears it.
            if (receiptEntry.getEntryDate() != null && !receiptEntry.getEntryDate().trim().equalsIgnoreCase("")){
                holder.tvDate.setText(receiptEntry.getEntryDate().trim());
            }
        }

        /**
         * Returns 0 for a null or empty filtered list, otherwise its size. Binding then asks only
         * for valid positions.
         */
        public int getItemCount() {
            if (filteredPaymentReceiptEntry != null) {
                if (filteredPaymentReceiptEntry.size() > 0) {
                    return filteredPaymentReceiptEntry.size();
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        /**
         * Matches by a case-insensitive substring. For the distributor role an entry matches if
         * either its customer name or its sales executive name contains the query. Other roles
         * match on customer name only. Example: the query "pha" matches customer "Alpha Stores".
         * An empty query matches every entry.
         */
        private class CompetitorDetailFilter extends Filter {
            @Override
            protected Filter.FilterResults performFiltering(CharSequence charSequence) {
                Filter.FilterResults results = new Filter.FilterResults();
                // Each query starts from the full list, not the previous result. Deleting
                // characters therefore widens the results again, for example going from "alp" back
                // to "a".
                ArrayList<ReceiptEntry> originalEntry = paymentReceiptEntry;
                // The result list is sized for the worst case, where every entry matches.
                ArrayList<ReceiptEntry> filteredEntry = new ArrayList<>(originalEntry.size());
                for (int i = 0; i < originalEntry.size(); i++) {
                    if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_role))) {
                        // trim is called on the name before the "" prefix is added. Entries from
                        // ReceiptHolderProcessing store "" for blank names, so the names are
                        // non-null on that path.
                        String customerName = "" + originalEntry.get(i).getCustomerName().trim();
                        String salesExecutiveName = "" + originalEntry.get(i).getSalesExecutiveName().trim();
                        if (customerName.toLowerCase().contains(charSequence.toString().toLowerCase()) || salesExecutiveName.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            filteredEntry.add(originalEntry.get(i));
                        }
                    } else {
                        String customerName = "" + originalEntry.get(i).getCustomerName().trim();
                        if (customerName.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            filteredEntry.add(originalEntry.get(i));
                        }
                    }
                }
                results.values = filteredEntry;
                results.count = filteredEntry.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, Filter.FilterResults results) {
                // Runs on the main thread. It replaces the list the adapter binds, and
                // notifyDataSetChanged then redraws every row from the new list.
                filteredPaymentReceiptEntry = (ArrayList<ReceiptEntry>) results.values;
                mPaymentReceiptEntryListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows the shared context-menu layout with the edit and delete options and their dividers
     * hidden, so only View and Submit act. Every view lookup is null-checked because the layout
     * may not contain each id.
     */
    private void openDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setView(mActivity.getLayoutInflater().inflate(R.layout.dialog_context_menu, null));
        final AlertDialog dialog = builder.create();
        // Removes the title area. This is requested before show.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // findViewById on an AlertDialog returns views only after show has installed the content,
        // so the lookups below must follow this call.
        dialog.show();
        TextView tvView = dialog.findViewById(R.id.tvView);
        TextView tvEdit = dialog.findViewById(R.id.tvEdit);
        if (tvEdit != null) {
            tvEdit.setVisibility(View.GONE);
        }
        View viewEdit = dialog.findViewById(R.id.viewEdit);
        if (viewEdit != null) {
            viewEdit.setVisibility(View.GONE);
        }
        TextView tvSubmit = dialog.findViewById(R.id.tvSubmit);
        TextView tvDelete = dialog.findViewById(R.id.tvDelete);
        if (tvDelete != null) {
            tvDelete.setVisibility(View.GONE);
        }
        View viewDelete = dialog.findViewById(R.id.viewDelete);
        if (viewDelete != null) {
            viewDelete.setVisibility(View.GONE);
        }
        if (tvView != null) {
            tvView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured when the menu opens and is read against the
                    // filtered list only when an option is tapped.
                    viewDocument(position);
                    dialog.dismiss();
                }
            });
        }
        if (tvSubmit != null) {
            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the posting flow, which first checks validity and connectivity before
                    // the confirm dialog appears.
                    postDocument(position);
                    dialog.dismiss();
                }
            });
        }
    }


    /**
     * Opens the view screen for the tapped entry. The only key it passes is EntryNo.
     */
    private void viewDocument(int position) {
        if (filteredPaymentReceiptEntry != null) {
            if (filteredPaymentReceiptEntry.size() > 0) {
                Intent intent = new Intent(mActivity, ViewPaymentReceiptActivity.class);
                intent.putExtra("EntryNo",filteredPaymentReceiptEntry.get(position).getEntryNo());
                mActivity.startActivity(intent);
            }
        }
    }

    /**
     * Re-reads the master row, this time also requiring IsValid ='true'. When the row is not
     * valid, or the device is offline, the tap ends here with no message.
     */
    private void postDocument(int position) {
        if (filteredPaymentReceiptEntry != null) {
            if (filteredPaymentReceiptEntry.size() > 0) {
                // The EntryNo taken from the entry is trimmed and placed in the query as a
                // literal.
                final DataHolder dataHolder = WBTea.mDBAdapter.read("SELECT * FROM InvoicePaymentMaster WHERE IsSubmit ='false' AND IsDelete ='false' AND IsValid ='true' AND EntryNo ='" + filteredPaymentReceiptEntry.get(position).getEntryNo().trim() + "'" + " AND PaymentType ='1'");
                if (dataHolder != null) {
                    if (dataHolder.getmRow().size() > 0) {
                        if (utils.isConnectingToInternet(mActivity)) {
                            openPostDialog(dataHolder);
                        }
                    }
                }
            }
        }
    }

    /**
     * A confirm dialog that cannot be cancelled, so Back or a tap outside does not close it.
     * Cancel closes it. Post hands it to postPaymentReceiptToServer, which dismisses it when a
     * response arrives.
     */
    private void openPostDialog(final DataHolder dataHolder) {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.show();
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvMsg = dialog.findViewById(R.id.tvMsg);
        tvTitle.setText(getString(R.string.lbl_post_payment_receipt));
        tvMsg.setText(getString(R.string.lbl_confirm_post_payment_receipt));
        TextView tvSubmit = dialog.findViewById(R.id.tvSubmit);
        tvSubmit.setText(getString(R.string.lbl_post));
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        tvCancel.setText(getString(R.string.lbl_cancel));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked again because time may have passed since postDocument
                // checked it. When offline, the dialog closes and a toast explains why.
                if (utils.isConnectingToInternet(mActivity)) {

                    postPaymentReceiptToServer(dataHolder, dialog);
                } else {
                    dialog.dismiss();
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                }
            }
        });
    }

    /**
     * Shows a loader, copies the first row of dataHolder into request fields, adds the row's
     * InvoicePaymentTrans lines as JSON, and sends everything with savePaymentReceipt. Blank text
     * fields are sent as "", blank ids as 0 and a blank amount as 0.0.
     */
    private void postPaymentReceiptToServer(final DataHolder dataHolder, final Dialog dialog) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        if (dataHolder != null) {
            if (dataHolder.getmRow() != null) {
                if (dataHolder.getmRow().size() > 0) {
                    // The enterprise code comes from resources. The token and secret key come from
                    // the session.
                    String mEnterpriseCode = WBTea.res.getString(R.string.lbl_enterprise_code_value);
                    String mToken = SessionManager.getToken();
                    String mAppId = SessionManager.getSecretKey();
                    String mPlatform = WBTea.res.getString(R.string.lbl_mobile);
                    int mDocType = 1;
                    String mProvisionalReceiptNo = "", mEntryDate = "", mEntryNo = "", mReceiptNo = "";
                    int mVendorID = 0, mSalesExecutiveID = 0, mCustomerID = 0;
                    String mPaymentModeId = "", mChequeNo = "", mChequeDate = "", mEPaymentRefNo = "", mEPaymentDate = "", mCustomerBankName = "", mRemarks = "";
                    Double mReceivantAmount = 0.0;
                    // Only row 0 is used. The query in postDocument selects a single EntryNo.
                    if (dataHolder.getmRow().get(0).get("ProvisionalReceiptNo") != null && !String.valueOf(dataHolder.getmRow().get(0).get("ProvisionalReceiptNo")).trim().equalsIgnoreCase("")) {
                        mProvisionalReceiptNo = String.valueOf(dataHolder.getmRow().get(0).get("ProvisionalReceiptNo")).trim();
                    }
                    if (dataHolder.getmRow().get(0).get("EntryNo") != null && !String.valueOf(dataHolder.getmRow().get(0).get("EntryNo")).trim().equalsIgnoreCase("")) {
                        mEntryNo = String.valueOf(dataHolder.getmRow().get(0).get("EntryNo")).trim();
                    }
                    if (dataHolder.getmRow().get(0).get("EntryDate") != null && !String.valueOf(dataHolder.getmRow().get(0).get("EntryDate")).trim().equalsIgnoreCase("")) {
                        mEntryDate = String.valueOf(dataHolder.getmRow().get(0).get("EntryDate")).trim();
                    }
                    if (dataHolder.getmRow().get(0).get("ReceiptNo") != null && !String.valueOf(dataHolder.getmRow().get(0).get("ReceiptNo")).trim().equalsIgnoreCase("")) {
                        mReceiptNo = String.valueOf(dataHolder.getmRow().get(0).get("ReceiptNo")).trim();
                    }
                    // Integer.parseInt is applied to the trimmed text of each id column. A blank
                    // id stays 0, whereas ReceiptHolderProcessing uses -1 for the same case.
                    if (dataHolder.getmRow().get(0).get("VendorPartyId") != null && !String.valueOf(dataHolder.getmRow().get(0).get("VendorPartyId")).trim().equalsIgnoreCase("")) {
                        mVendorID = Integer.parseInt(String.valueOf(dataHolder.getmRow().get(0).get("VendorPartyId")).trim());
                    }
                    if (dataHolder.getmRow().get(0).get("CustomerPartyId") != null && !String.valueOf(dataHolder.getmRow().get(0).get("CustomerPartyId")).trim().equalsIgnoreCase("")) {
                        mCustomerID = Integer.parseInt(String.valueOf(dataHolder.getmRow().get(0).get("CustomerPartyId")).trim());
                    }
                    if (dataHolder.getmRow().get(0).get("SalesExecutiveID") != null && !String.valueOf(dataHolder.getmRow().get(0).get("SalesExecutiveID")).trim().equalsIgnoreCase("")) {
                        mSalesExecutiveID = Integer.parseInt(String.valueOf(dataHolder.getmRow().get(0).get("SalesExecutiveID")).trim());
                    }
                    if (dataHolder.getmRow().get(0).get("PaymentModeId") != null && !String.valueOf(dataHolder.getmRow().get(0).get("PaymentModeId")).trim().equalsIgnoreCase("")) {
                        mPaymentModeId = String.valueOf(dataHolder.getmRow().get(0).get("PaymentModeId")).trim();
                    }
                    if (dataHolder.getmRow().get(0).get("ChequeNo") != null && !String.valueOf(dataHolder.getmRow().get(0).get("ChequeNo")).trim().equalsIgnoreCase("")) {
                        mChequeNo = String.valueOf(dataHolder.getmRow().get(0).get("ChequeNo")).trim();
                    }
                    if (dataHolder.getmRow().get(0).get("ChequeDate") != null && !String.valueOf(dataHolder.getmRow().get(0).get("ChequeDate")).trim().equalsIgnoreCase("")) {
                        mChequeDate = String.valueOf(dataHolder.getmRow().get(0).get("ChequeDate")).trim();
                    }
                    if (dataHolder.getmRow().get(0).get("EPaymentDate") != null && !String.valueOf(dataHolder.getmRow().get(0).get("EPaymentDate")).trim().equalsIgnoreCase("")) {
                        mEPaymentDate = String.valueOf(dataHolder.getmRow().get(0).get("EPaymentDate")).trim();
                    }
                    if (dataHolder.getmRow().get(0).get("EPaymentReferenceNo") != null && !String.valueOf(dataHolder.getmRow().get(0).get("EPaymentReferenceNo")).trim().equalsIgnoreCase("")) {
                        mEPaymentRefNo = String.valueOf(dataHolder.getmRow().get(0).get("EPaymentReferenceNo")).trim();
                    }
                    if (dataHolder.getmRow().get(0).get("CustomerBankName") != null && !String.valueOf(dataHolder.getmRow().get(0).get("CustomerBankName")).trim().equalsIgnoreCase("")) {
                        mCustomerBankName = String.valueOf(dataHolder.getmRow().get(0).get("CustomerBankName")).trim();
                    }
                    if (dataHolder.getmRow().get(0).get("Remarks") != null && !String.valueOf(dataHolder.getmRow().get(0).get("Remarks")).trim().equalsIgnoreCase("")) {
                        mRemarks = String.valueOf(dataHolder.getmRow().get(0).get("Remarks")).trim();
                    }
                    // The amount is parsed to a Double here and turned back into text when passed
                    // to savePaymentReceipt.
                    if (dataHolder.getmRow().get(0).get("ReceivedAmount") != null && !String.valueOf(dataHolder.getmRow().get(0).get("ReceivedAmount")).trim().equalsIgnoreCase("")) {
                        mReceivantAmount = Double.parseDouble(String.valueOf(dataHolder.getmRow().get(0).get("ReceivedAmount")).trim());
                    }
                    // Stays "" when the receipt has no InvoicePaymentTrans lines. In that case the
                    // invoice argument is sent empty and not as a JSON object.
                    String mOutstandingInvoices = "";
                    // The lines are found through ReceiptEntryNo, the local EntryNo of the master
                    // row.
                    DataHolder detailHolder = WBTea.mDBAdapter.read("SELECT * FROM InvoicePaymentTrans WHERE ReceiptEntryNo ='" + mEntryNo + "'");
                    JSONObject jsonObject = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    if (detailHolder != null) {
                        if (detailHolder.getmRow() != null) {
                            if (detailHolder.getmRow().size() > 0) {
                                // Builds
                                // {"InvoiceNumbers":[{"InvoiceEntryNumber":…,"OutstandingAmount":…,"PaidAmount":…},…]}
                                // with one object per line. InvoiceId maps to InvoiceEntryNumber
                                // and ReceivedAmount maps to PaidAmount. Blank amounts become 0.0.
                                // Example: two lines give an array of two objects.
                                for (int i = 0; i < detailHolder.getmRow().size(); i++) {
                                    JSONObject jsonObject1 = new JSONObject();
                                    try {
                                        if (detailHolder.getmRow().get(i).get("InvoiceId") != null && !String.valueOf(detailHolder.getmRow().get(i).get("InvoiceId")).trim().equalsIgnoreCase("")) {
                                            jsonObject1.put("InvoiceEntryNumber", String.valueOf(detailHolder.getmRow().get(i).get("InvoiceId")).trim());
                                        } else {
                                            jsonObject1.put("InvoiceEntryNumber", "");
                                        }
                                        if (detailHolder.getmRow().get(i).get("OutstandingAmount") != null && !String.valueOf(detailHolder.getmRow().get(i).get("OutstandingAmount")).trim().equalsIgnoreCase("")) {
                                            jsonObject1.put("OutstandingAmount", Double.parseDouble(String.valueOf(detailHolder.getmRow().get(i).get("OutstandingAmount")).trim()));
                                        } else {
                                            jsonObject1.put("OutstandingAmount", 0.0);
                                        }
                                        if (detailHolder.getmRow().get(i).get("ReceivedAmount") != null && !String.valueOf(detailHolder.getmRow().get(i).get("ReceivedAmount")).trim().equalsIgnoreCase("")) {
                                            jsonObject1.put("PaidAmount", Double.parseDouble(String.valueOf(detailHolder.getmRow().get(i).get("ReceivedAmount")).trim()));
                                        } else {
                                            jsonObject1.put("PaidAmount", 0.0);
                                        }
                                        // This is reached only when all three puts succeed. A line
                                        // whose amount text does not parse throws before this
                                        // step, so it is logged and left out of the array.
                                        jsonArray.put(jsonObject1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        // The array is put and serialised again on every pass, so
                                        // the string kept after the last pass holds all the lines
                                        // added.
                                        jsonObject.put("InvoiceNumbers", jsonArray);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    mOutstandingInvoices = jsonObject.toString();
                                }
                            }
                        }
                    }
                    // The original local EntryNo is captured for the callback. The row and its
                    // lines are found by this key even when the server returns a different
                    // EntryNo.
                    final String finalMEntryNo = mEntryNo;
                    // The arguments are positional and must match the order declared by
                    // savePaymentReceipt. The amount is sent as String.valueOf of a Double, for
                    // example 1500.0 becomes "1500.0".
                    RetrofitClient.getApiEndPoint().savePaymentReceipt(
                            mEnterpriseCode,
                            mToken,
                            mAppId,
                            mDocType,
                            "",
                            mEntryDate,
                            mVendorID,
                            mCustomerID,
                            mSalesExecutiveID,
                            mPaymentModeId,
                            mChequeNo,
                            mChequeDate,
                            mEPaymentRefNo,
                            mEPaymentDate,
                            mCustomerBankName,
                            String.valueOf(mReceivantAmount),
                            mRemarks,
                            "",
                            "",
                            mOutstandingInvoices,
                            mProvisionalReceiptNo,
                            WBTea.res.getString(R.string.lbl_offline_android),
                            WBTea.res.getString(R.string.lbl_mobile)).enqueue(new Callback<SavePaymentReceiptEntryPojo>() {
                        @Override
                        public void onResponse(Call<SavePaymentReceiptEntryPojo> call, Response<SavePaymentReceiptEntryPojo> response) {
                            try {
                                // The confirm dialog closes first, before the body is examined, so
                                // it is gone even when a later step throws.
                                dialog.dismiss();
                                if (mCustomLoaderDialog.isShowing()) {
                                    mCustomLoaderDialog.hide();
                                }
                                if (response.body() != null) {
                                    if (response.body().getMessage() != null) {
                                        // Response codes 1 and -5 are handled the same way. The
                                        // row is marked submitted, its EntryNo and ReceiptNo are
                                        // replaced with the server's values, and RetryCount is
                                        // raised.
                                        if (response.body().getMessage().getResponseCode() == 1) {
                                            DataHolder retryDataHolder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoicePaymentMaster WHERE EntryNo = '" + finalMEntryNo + "'");
                                            int mRetryCount = 0;
                                            // RetryCount becomes the stored value plus one, for
                                            // example "2" becomes 3. When the row or the column is
                                            // missing it stays 0 rather than 1.
                                            if (retryDataHolder != null && retryDataHolder.getmRow().size() > 0 && retryDataHolder.getmRow().get(0).get("RetryCount") != null) {
                                                mRetryCount = Integer.parseInt(retryDataHolder.getmRow().get(0).get("RetryCount")) + 1;
                                            }
                                            String mReceiptNo = "";
                                            String mEntryNo = "";
                                            // When the server returns a blank EntryNo or
                                            // ReceiptNo, the empty string is written to that
                                            // column.
                                            if (response.body().getEntryNo() != null && !response.body().getEntryNo().trim().equalsIgnoreCase("")) {
                                                mEntryNo = response.body().getEntryNo().trim();
                                                Logg.e("ENTRY_NO", "==>" + mEntryNo);
                                            }
                                            if (response.body().getReceiptNo() != null && !response.body().getReceiptNo().trim().equalsIgnoreCase("")) {
                                                mReceiptNo = response.body().getReceiptNo().trim();
                                                Logg.e("RECEIPT_NO", "==>" + mReceiptNo);
                                            }
                                            // The master row is updated by its old EntryNo. The
                                            // new EntryNo is written in the same update.
                                            WBTea.mDBAdapter.update("InvoicePaymentMaster",
                                                    new String[]{"EntryNo", "ReceiptNo", "IsSubmit", "RetryCount"},
                                                    new String[]{mEntryNo, mReceiptNo, "true", String.valueOf(mRetryCount)},
                                                    "EntryNo=?",
                                                    new String[]{finalMEntryNo});
                                            // The lines are re-keyed from the old EntryNo to the
                                            // server's EntryNo, so they stay joined to the renamed
                                            // master row.
                                            WBTea.mDBAdapter.update("InvoicePaymentTrans",
                                                    new String[]{"ReceiptEntryNo"},
                                                    new String[]{mEntryNo},
                                                    "ReceiptEntryNo=?",
                                                    new String[]{finalMEntryNo});
                                            // Reloads the list. The row now has IsSubmit 'true',
                                            // so it no longer matches the pending query and drops
                                            // out.
                                            updateUI("InvoicePaymentMaster","","");

                                        } else if (response.body().getMessage().getResponseCode() == -5) {
                                            // The same steps as the response-code-1 branch, for
                                            // response code -5.
                                            DataHolder retryDataHolder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoicePaymentMaster WHERE EntryNo = '" + finalMEntryNo + "'");
                                            int mRetryCount = 0;
                                            if (retryDataHolder != null && retryDataHolder.getmRow().size() > 0 && retryDataHolder.getmRow().get(0).get("RetryCount") != null) {
                                                mRetryCount = Integer.parseInt(retryDataHolder.getmRow().get(0).get("RetryCount")) + 1;
                                            }
                                            String mReceiptNo = "";
                                            String mEntryNo = "";
                                            if (response.body().getEntryNo() != null && !response.body().getEntryNo().trim().equalsIgnoreCase("")) {
                                                mEntryNo = response.body().getEntryNo().trim();
                                                Logg.e("ENTRY_NO", "==>" + mEntryNo);
                                            }
                                            if (response.body().getReceiptNo() != null && !response.body().getReceiptNo().trim().equalsIgnoreCase("")) {
                                                mReceiptNo = response.body().getReceiptNo().trim();
                                                Logg.e("RECEIPT_NO", "==>" + mReceiptNo);
                                            }
                                            WBTea.mDBAdapter.update("InvoicePaymentMaster",
                                                    new String[]{"EntryNo", "ReceiptNo", "IsSubmit", "RetryCount"},
                                                    new String[]{mEntryNo, mReceiptNo, "true", String.valueOf(mRetryCount)},
                                                    "EntryNo=?",
                                                    new String[]{finalMEntryNo});
                                            WBTea.mDBAdapter.update("InvoicePaymentTrans",
                                                    new String[]{"ReceiptEntryNo"},
                                                    new String[]{mEntryNo},
                                                    "ReceiptEntryNo=?",
                                                    new String[]{finalMEntryNo});
                                            updateUI("InvoicePaymentMaster","","");
                                        } else {
                                            DataHolder retryDataHolder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoicePaymentMaster WHERE EntryNo = '" + finalMEntryNo + "'");
                                            int mRetryCount = 0;
                                            if (retryDataHolder != null && retryDataHolder.getmRow().size() > 0 && retryDataHolder.getmRow().get(0).get("RetryCount") != null) {
                                                mRetryCount = Integer.parseInt(retryDataHolder.getmRow().get(0).get("RetryCount")) + 1;
                                            }
                                            WBTea.mDBAdapter.update("InvoicePaymentMaster",
                                                    new String[]{"RetryCount"},
                                                    new String[]{String.valueOf(mRetryCount)},
                                                    "EntryNo=?",
                                                    new String[]{finalMEntryNo});
                                        }
                                    } else {
                                        // A body without a message is counted as a failed attempt
                                        // and only RetryCount is raised.
                                        DataHolder retryDataHolder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoicePaymentMaster WHERE EntryNo = '" + finalMEntryNo + "'");
                                        int mRetryCount = 0;
                                        if (retryDataHolder != null && retryDataHolder.getmRow().size() > 0 && retryDataHolder.getmRow().get(0).get("RetryCount") != null) {
                                            mRetryCount = Integer.parseInt(retryDataHolder.getmRow().get(0).get("RetryCount")) + 1;
                                        }
                                        WBTea.mDBAdapter.update("InvoicePaymentMaster",
                                                new String[]{"RetryCount"},
                                                new String[]{String.valueOf(mRetryCount)},
                                                "EntryNo=?",
                                                new String[]{finalMEntryNo});
                                    }
                                } else {
                                    // Retrofit's body() is null for responses that are not
                                    // successful, so this branch covers HTTP errors. It only
                                    // raises RetryCount.
                                    DataHolder retryDataHolder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoicePaymentMaster WHERE EntryNo = '" + finalMEntryNo + "'");
                                    int mRetryCount = 0;
                                    if (retryDataHolder != null && retryDataHolder.getmRow().size() > 0 && retryDataHolder.getmRow().get(0).get("RetryCount") != null) {
                                        mRetryCount = Integer.parseInt(retryDataHolder.getmRow().get(0).get("RetryCount")) + 1;
                                    }
                                    WBTea.mDBAdapter.update("InvoicePaymentMaster",
                                            new String[]{"RetryCount"},
                                            new String[]{String.valueOf(mRetryCount)},
                                            "EntryNo=?",
                                            new String[]{finalMEntryNo});
                                }
                            } catch (Exception e) {
                                // Any exception while the response is handled is logged, the
                                // loader is hidden, and the attempt counts as a retry. The confirm
                                // dialog was already dismissed at the start of the try.
                                e.printStackTrace();
                                if (mCustomLoaderDialog.isShowing()) {
                                    mCustomLoaderDialog.hide();
                                }
                                DataHolder retryDataHolder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoicePaymentMaster WHERE EntryNo = '" + finalMEntryNo + "'");
                                int mRetryCount = 0;
                                if (retryDataHolder != null && retryDataHolder.getmRow().size() > 0 && retryDataHolder.getmRow().get(0).get("RetryCount") != null) {
                                    mRetryCount = Integer.parseInt(retryDataHolder.getmRow().get(0).get("RetryCount")) + 1;
                                }
                                WBTea.mDBAdapter.update("InvoicePaymentMaster",
                                        new String[]{"RetryCount"},
                                        new String[]{String.valueOf(mRetryCount)},
                                        "EntryNo=?",
                                        new String[]{finalMEntryNo});
                            }
                        }

                        @Override
                        public void onFailure(Call<SavePaymentReceiptEntryPojo> call, Throwable t) {
                            // Called when the request does not complete, for example on a network
                            // error. The loader is hidden and RetryCount is raised, and the row
                            // stays in the pending list.
                            Logg.e("VAN LOAD FAIL", t.getMessage());
                            if (mCustomLoaderDialog.isShowing()) {
                                mCustomLoaderDialog.hide();
                            }
                            DataHolder retryDataHolder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoicePaymentMaster WHERE EntryNo = '" + finalMEntryNo + "'");
                            int mRetryCount = 0;
                            if (retryDataHolder != null && retryDataHolder.getmRow().size() > 0 && retryDataHolder.getmRow().get(0).get("RetryCount") != null) {
                                mRetryCount = Integer.parseInt(retryDataHolder.getmRow().get(0).get("RetryCount")) + 1;
                            }
                            WBTea.mDBAdapter.update("InvoicePaymentMaster",
                                    new String[]{"RetryCount"},
                                    new String[]{String.valueOf(mRetryCount)},
                                    "EntryNo=?",
                                    new String[]{finalMEntryNo});
                        }
                    });
                }
            }
        }
    }

    /**
     * Runs the full load. onPreExecute shows a loader on the main thread. doInBackground reads
     * every pending row into paymentReceiptEntry. onPostExecute sorts the list, toggles the empty
     * state and attaches a new adapter.
     */
    private class ReceiptHolderProcessing extends AsyncTask<Void, Void, Boolean> {

        private CustomLoaderDialog mCustomLoaderDialog;

        @Override
        protected void onPreExecute() {
            // A new loader is created for each run, because each reload uses a new task instance.
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // The same WHERE clause as the existence check in getPaymentReceiptList, without the
            // LIMIT.
            DataHolder dataHolder = WBTea.mDBAdapter.read("SELECT * FROM InvoicePaymentMaster WHERE IsSubmit ='false' AND IsDelete ='false' AND PaymentType ='1'");
            if (dataHolder != null) {
                if (dataHolder.getmRow() != null) {
                    if (dataHolder.getmRow().size() > 0) {
                        // A new list is created only when rows exist. With zero rows the field
                        // keeps its previous value, and onPostExecute decides the view from that.
                        paymentReceiptEntry = new ArrayList<>();
                        for (int i=0; i< dataHolder.getmRow().size(); i++){
                            ReceiptEntry receiptEntry = new ReceiptEntry();
                            if (dataHolder.getmRow().get(i).get("EntryNo") != null && !String.valueOf(dataHolder.getmRow().get(i).get("EntryNo")).trim().equalsIgnoreCase("")){
                                receiptEntry.setEntryNo(String.valueOf(dataHolder.getmRow().get(i).get("EntryNo")).trim());
                            } else {
                                receiptEntry.setEntryNo("");
                            }
                            if (dataHolder.getmRow().get(i).get("EntryDate") != null && !String.valueOf(dataHolder.getmRow().get(i).get("EntryDate")).trim().equalsIgnoreCase("")){
                                receiptEntry.setEntryDate(String.valueOf(dataHolder.getmRow().get(i).get("EntryDate")).trim());
                            } else {
                                receiptEntry.setEntryDate("");
                            }
                            // The shown number depends on IsSubmit. When it parses as true,
                            // ReceiptNo is used. Otherwise ProvisionalReceiptNo is used. This
                            // query selects IsSubmit ='false', so Boolean.parseBoolean("false")
                            // sends these rows to the provisional branch.
                            if (dataHolder.getmRow().get(i).get("IsSubmit") != null && !String.valueOf(dataHolder.getmRow().get(i).get("IsSubmit")).trim().equalsIgnoreCase("")){
                                if (Boolean.parseBoolean(String.valueOf(dataHolder.getmRow().get(i).get("IsSubmit")).trim())){
                                    if (dataHolder.getmRow().get(i).get("ReceiptNo") != null && !String.valueOf(dataHolder.getmRow().get(i).get("ReceiptNo")).trim().equalsIgnoreCase("")){
                                        receiptEntry.setReceiptNo(String.valueOf(dataHolder.getmRow().get(i).get("ReceiptNo")).trim());
                                    } else {
                                        receiptEntry.setReceiptNo("");
                                    }
                                } else {
                                    if (dataHolder.getmRow().get(i).get("ProvisionalReceiptNo") != null && !String.valueOf(dataHolder.getmRow().get(i).get("ProvisionalReceiptNo")).trim().equalsIgnoreCase("")){
                                        receiptEntry.setReceiptNo(String.valueOf(dataHolder.getmRow().get(i).get("ProvisionalReceiptNo")).trim());
                                    } else {
                                        receiptEntry.setReceiptNo("");
                                    }
                                }
                            } else {
                                if (dataHolder.getmRow().get(i).get("ProvisionalReceiptNo") != null && !String.valueOf(dataHolder.getmRow().get(i).get("ProvisionalReceiptNo")).trim().equalsIgnoreCase("")){
                                    receiptEntry.setReceiptNo(String.valueOf(dataHolder.getmRow().get(i).get("ProvisionalReceiptNo")).trim());
                                } else {
                                    receiptEntry.setReceiptNo("");
                                }
                            }
                            // A blank VendorPartyId, CustomerPartyId or SalesExecutiveID is stored
                            // as -1 on the entry.
                            if (dataHolder.getmRow().get(i).get("VendorPartyId") != null && !String.valueOf(dataHolder.getmRow().get(i).get("VendorPartyId")).trim().equalsIgnoreCase("")){
                                receiptEntry.setVendor(Integer.parseInt(String.valueOf(dataHolder.getmRow().get(i).get("VendorPartyId")).trim()));
                            } else {
                                receiptEntry.setVendor(-1);
                            }
                            if (dataHolder.getmRow().get(i).get("VendorPartyName") != null && !String.valueOf(dataHolder.getmRow().get(i).get("VendorPartyName")).trim().equalsIgnoreCase("")){
                                receiptEntry.setVendorName(String.valueOf(dataHolder.getmRow().get(i).get("VendorPartyName")).trim());
                            } else {
                                receiptEntry.setVendorName("");
                            }
                            if (dataHolder.getmRow().get(i).get("CustomerPartyId") != null && !String.valueOf(dataHolder.getmRow().get(i).get("CustomerPartyId")).trim().equalsIgnoreCase("")){
                                receiptEntry.setCustomer(Integer.parseInt(String.valueOf(dataHolder.getmRow().get(i).get("CustomerPartyId")).trim()));
                            } else {
                                receiptEntry.setCustomer(-1);
                            }
                            if (dataHolder.getmRow().get(i).get("CustomerPartyName") != null && !String.valueOf(dataHolder.getmRow().get(i).get("CustomerPartyName")).trim().equalsIgnoreCase("")){
                                receiptEntry.setCustomerName(String.valueOf(dataHolder.getmRow().get(i).get("CustomerPartyName")).trim());
                            } else {
                                receiptEntry.setCustomerName("");
                            }
                            if (dataHolder.getmRow().get(i).get("SalesExecutiveID") != null && !String.valueOf(dataHolder.getmRow().get(i).get("SalesExecutiveID")).trim().equalsIgnoreCase("")){
                                receiptEntry.setSalesExecutive(Integer.parseInt(String.valueOf(dataHolder.getmRow().get(i).get("SalesExecutiveID")).trim()));
                            } else {
                                receiptEntry.setSalesExecutive(-1);
                            }
                            if (dataHolder.getmRow().get(i).get("SalesExecutiveName") != null && !String.valueOf(dataHolder.getmRow().get(i).get("SalesExecutiveName")).trim().equalsIgnoreCase("")){
                                receiptEntry.setSalesExecutiveName(String.valueOf(dataHolder.getmRow().get(i).get("SalesExecutiveName")).trim());
                            } else {
                                receiptEntry.setSalesExecutiveName("");
                            }
                            // PaymentModeId is stored as the mode of payment. PaymentModeName
                            // below becomes the payment type name shown in the list.
                            if (dataHolder.getmRow().get(i).get("PaymentModeId") != null && !String.valueOf(dataHolder.getmRow().get(i).get("PaymentModeId")).trim().equalsIgnoreCase("")){
                                receiptEntry.setModeOfPayment(String.valueOf(dataHolder.getmRow().get(i).get("PaymentModeId")).trim());
                            } else {
                                receiptEntry.setModeOfPayment("");
                            }
                            if (dataHolder.getmRow().get(i).get("PaymentModeName") != null && !String.valueOf(dataHolder.getmRow().get(i).get("PaymentModeName")).trim().equalsIgnoreCase("")){
                                receiptEntry.setPaymentTypeName(String.valueOf(dataHolder.getmRow().get(i).get("PaymentModeName")).trim());
                            } else {
                                receiptEntry.setPaymentTypeName("");
                            }
                            if (dataHolder.getmRow().get(i).get("ChequeNo") != null && !String.valueOf(dataHolder.getmRow().get(i).get("ChequeNo")).trim().equalsIgnoreCase("")){
                                receiptEntry.setChequeNo(String.valueOf(dataHolder.getmRow().get(i).get("ChequeNo")).trim());
                            } else {
                                receiptEntry.setChequeNo("");
                            }
                            if (dataHolder.getmRow().get(i).get("ChequeDate") != null && !String.valueOf(dataHolder.getmRow().get(i).get("ChequeDate")).trim().equalsIgnoreCase("")){
                                receiptEntry.setChequeDate(String.valueOf(dataHolder.getmRow().get(i).get("ChequeDate")).trim());
                            } else {
                                receiptEntry.setChequeDate("");
                            }
                            if (dataHolder.getmRow().get(i).get("EPaymentDate") != null && !String.valueOf(dataHolder.getmRow().get(i).get("EPaymentDate")).trim().equalsIgnoreCase("")){
                                receiptEntry.setEPaymentDate(String.valueOf(dataHolder.getmRow().get(i).get("EPaymentDate")).trim());
                            } else {
                                receiptEntry.setEPaymentDate("");
                            }

                            if (dataHolder.getmRow().get(i).get("EPaymentReferenceNo") != null && !String.valueOf(dataHolder.getmRow().get(i).get("EPaymentReferenceNo")).trim().equalsIgnoreCase("")){
                                receiptEntry.setEPaymentRefrenceNo(String.valueOf(dataHolder.getmRow().get(i).get("EPaymentReferenceNo")).trim());
                            } else {
                                receiptEntry.setEPaymentRefrenceNo("");
                            }
                            if (dataHolder.getmRow().get(i).get("CustomerBankName") != null && !String.valueOf(dataHolder.getmRow().get(i).get("CustomerBankName")).trim().equalsIgnoreCase("")){
                                receiptEntry.setCustomerBankName(String.valueOf(dataHolder.getmRow().get(i).get("CustomerBankName")).trim());
                            } else {
                                receiptEntry.setCustomerBankName("");
                            }
                            if (dataHolder.getmRow().get(i).get("Remarks") != null && !String.valueOf(dataHolder.getmRow().get(i).get("Remarks")).trim().equalsIgnoreCase("")){
                                receiptEntry.setRemarks(String.valueOf(dataHolder.getmRow().get(i).get("Remarks")).trim());
                            } else {
                                receiptEntry.setRemarks("");
                            }
                            // A blank amount is stored as 0.0, so entries from this path never
                            // give onBindViewHolder a null amount.
                            if (dataHolder.getmRow().get(i).get("ReceivedAmount") != null && !String.valueOf(dataHolder.getmRow().get(i).get("ReceivedAmount")).trim().equalsIgnoreCase("")){
                                receiptEntry.setReceivedAmount(Double.parseDouble(String.valueOf(dataHolder.getmRow().get(i).get("ReceivedAmount")).trim()));
                            } else {
                                receiptEntry.setReceivedAmount(0.0);
                            }
                            // The sort key is parsed from CreatedDate with WBTea.sdf_date_time.
                            // When parsing fails, the exception is only logged and setSortingDate
                            // is not called for that entry.
                            if (dataHolder.getmRow().get(i).get("CreatedDate") != null && !String.valueOf(dataHolder.getmRow().get(i).get("CreatedDate")).trim().equalsIgnoreCase("")){
                                receiptEntry.setCreatedDate(String.valueOf(dataHolder.getmRow().get(i).get("CreatedDate")).trim());
                                try {
                                    receiptEntry.setSortingDate(WBTea.sdf_date_time.parse(receiptEntry.getCreatedDate().trim()));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // A blank CreatedDate takes the current time as its sort key, so
                                // such entries sort ahead of every dated entry from the past.
                                receiptEntry.setCreatedDate("");
                                receiptEntry.setSortingDate(Calendar.getInstance().getTime());
                            }
                            paymentReceiptEntry.add(receiptEntry);
                        }
                    }
                }
            }
            // This is the only return, so onPostExecute always receives true.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result){
                // Clears the task reference once the run has finished.
                mReceiptHolderProcessing = null;
                if (mCustomLoaderDialog != null){
                    if (mCustomLoaderDialog.isShowing()){
                        mCustomLoaderDialog.hide();
                    }
                }
                if (paymentReceiptEntry != null) {
                    if (paymentReceiptEntry.size() > 0) {
                        // Newest entries first
                        Collections.sort(paymentReceiptEntry, new Comparator<ReceiptEntry>() {
                            @Override
                            public int compare(ReceiptEntry r1, ReceiptEntry r2) {
                                // The later SortingDate goes first. Entries without one go last.
                                if (r1.getSortingDate() == null || r2.getSortingDate() == null) {
                                    // Two missing dates compare as 0. Collections.sort is stable,
                                    // so those entries keep their database order.
                                    return r1.getSortingDate() == null ? (r2.getSortingDate() == null ? 0 : 1) : -1;
                                }
                                // Compares in reverse order, so an entry created at 11:00 sorts
                                // ahead of one created at 10:00 on the same day.
                                return r2.getSortingDate().compareTo(r1.getSortingDate());
                            }
                        });
                        tvNoDataFound.setVisibility(View.GONE);
                        edtSearch.setVisibility(View.VISIBLE);
                        viewSearch.setVisibility(View.VISIBLE);
                        listData.setVisibility(View.VISIBLE);
                        // A new adapter on every load resets the filtered list to the full,
                        // freshly sorted list.
                        mPaymentReceiptEntryListAdapter = new PendingPaymentReceiptActivity.PaymentReceiptEntryListAdapter(paymentReceiptEntry);
                        listData.setAdapter(mPaymentReceiptEntryListAdapter);
                        // Redraws the rows after the new adapter is attached.
                        mPaymentReceiptEntryListAdapter.notifyDataSetChanged();
                    } else {
                        // A list with zero entries shows the same empty state as
                        // getPaymentReceiptList.
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        edtSearch.setVisibility(View.GONE);
                        viewSearch.setVisibility(View.GONE);
                        listData.setVisibility(View.GONE);
                    }
                } else {
                    // A null list, meaning no load has ever found rows, shows the empty state as
                    // well.
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    edtSearch.setVisibility(View.GONE);
                    viewSearch.setVisibility(View.GONE);
                    listData.setVisibility(View.GONE);
                }
            }
        }
    }

        /**
         * Delays the first load. The worker thread sleeps 300 ms, then onPostExecute calls
         * getPaymentReceiptList on the main thread.
         */
        private class PaymentReceiptFragmentProcessing extends AsyncTask<Void, Void, Boolean> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    // sleep is a static method, so this call pauses the AsyncTask worker thread.
                    // An interruption is only logged and the load still goes ahead.
                    Thread.currentThread().sleep(300);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                // Runs on the main thread, where getPaymentReceiptList can change views and start
                // ReceiptHolderProcessing.
                getPaymentReceiptList();
            }
        }
    }
