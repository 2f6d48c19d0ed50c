/*
 * Shows the payment modes held in PaymentModeMaster. It calls the server only when the table is
 * empty, stores the reply and reads the table again, so the screen always shows stored rows. A tap
 * returns the chosen PaymentMode to the caller and closes. Refresh, search and add are switched
 * off, so the list is loaded once per opening.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.custom.RecyclerTouchListener;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.pojo.PaymentMode;
import com.gartetro.waghbakri.sfa.pojo.PaymentModePojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Picker of the mode of payment (cash, cheque, e-payment...). The modes are read from
 * PaymentModeMaster; when it is empty they are fetched and stored first. The tapped mode goes back
 * under "selectedPaymentType" with RESULT_OK.
 */
public class PaymentModeListActivity extends AppCompatActivity implements Constants {

    private PaymentModeListActivity mActivity;
    private Utils utils;

    private Toolbar toolbar;
    private ImageView ivBack;
    private TextView tvNoDataFound;
    private RecyclerView listData;

    /**
     * The adapter reads this field directly, so each load replaces it before a new adapter is
     * bound.
     */
    private ArrayList<PaymentMode> paymentModeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_list);
        mActivity = PaymentModeListActivity.this;
        utils = new Utils();
        findViews();
        setSupportActionBar(toolbar);

        // The table is read first. The server is asked only if it gave no rows, and offline an
        // empty table leaves the "no payment mode" text with a message.
        getPaymentModeListFromDatabase();
        if (paymentModeList.size() == 0) {
            if (utils.isConnectingToInternet(mActivity)) {
                paymentModeListAPICall();
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }
        }

        listData.addOnItemTouchListener(new RecyclerTouchListener(mActivity, listData, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Only a position inside the current list returns a result; any other value leaves
                // the picker open.
                if (position >= 0 && position < paymentModeList.size()) {
                    Intent returnIntent = new Intent();
                    // The whole PaymentMode goes back, so the caller gets both id and name.
                    returnIntent.putExtra("selectedPaymentType", paymentModeList.get(position));
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set, so the caller receives RESULT_CANCELED and no extra.
                finish();
            }
        });
    }

    private void findViews() {
        SwipeRefreshLayout layoutSwipeRefresh = findViewById(R.id.layoutSwipeRefresh);
        // Disabled because this screen has no refresh handler.
        layoutSwipeRefresh.setEnabled(false);
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_payment_mode));
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(getString(R.string.lbl_no_payment_mode_found));
        EditText edtSearch = findViewById(R.id.edtSearch);
        // Search and add are hidden; the list is a fixed pick list.
        edtSearch.setVisibility(View.GONE);
        FloatingActionButton fabAdd = findViewById(R.id.fabAdd);
        fabAdd.setVisibility(View.GONE);
        listData = findViewById(R.id.listData);
        listData.setLayoutManager(new LinearLayoutManager(mActivity));
        listData.setItemAnimator(new DefaultItemAnimator());
    }

    private void getPaymentModeListFromDatabase() {
        // Rebuilt from scratch each call, so a reread after storing shows no duplicates from an
        // earlier read.
        paymentModeList = new ArrayList<>();
        DataHolder holder = WBTea.mDBAdapter.read("SELECT PaymentModeId, PaymentModeName FROM PaymentModeMaster");
        if (holder != null && holder.getmRow() != null) {
            for (int i = 0; i < holder.getmRow().size(); i++) {
                PaymentMode paymentMode = new PaymentMode();
                paymentMode.setPaymentId(holder.getmRow().get(i).get("PaymentModeId"));
                paymentMode.setModeOfPayment(holder.getmRow().get(i).get("PaymentModeName"));
                paymentModeList.add(paymentMode);
            }
        }
        // A new adapter is bound on every non-empty read, keeping it paired with the freshly
        // replaced list.
        if (paymentModeList.size() > 0) {
            tvNoDataFound.setVisibility(View.GONE);
            listData.setVisibility(View.VISIBLE);
            listData.setAdapter(new PaymentModeListAdapter());
        } else {
            tvNoDataFound.setVisibility(View.VISIBLE);
            listData.setVisibility(View.GONE);
        }
    }

    private void paymentModeListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        // The dialog is shown non-cancelable while the single request runs; both callbacks hide
        // it.
        mCustomLoaderDialog.show(false);
        RetrofitClient.getApiEndPoint().paymentModeList(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                SessionManager.getSecretKey(), 2, "", getString(R.string.lbl_mobile)).enqueue(new Callback<PaymentModePojo>() {
            @Override
            public void onResponse(Call<PaymentModePojo> call, Response<PaymentModePojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null && response.body().getMessage() != null && response.body().getMessage().getResponseCode() != null) {
                    if (response.body().getMessage().getResponseCode() == 1) {
                        // The reply is stored first and the screen then reloads from the table, so
                        // what is shown always matches what later openings will read.
                        utils.insertPaymentModeInDB(response.body().getPaymentGetways());
                        getPaymentModeListFromDatabase();
                    } else if (response.body().getMessage().getResponseCode() == -1) {
                        // Code -1 ends the session: the session is cleared and login opens as a
                        // fresh task.
                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                        utils.clearSession();
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        // Any other code shows the server's message and leaves the empty state in
                        // place.
                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                    }
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<PaymentModePojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // A failed request leaves the empty state; no retry is made until the screen is
                // opened again.
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    private class PaymentModeListAdapter extends RecyclerView.Adapter<PaymentModeListAdapter.MyViewHolder> {

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;

            MyViewHolder(View view) {
                super(view);
                tvName = view.findViewById(R.id.tvName);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_common, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // A null name shows as blank and others are trimmed, so stray spaces from storage
            // don't show.
            String name = paymentModeList.get(position).getModeOfPayment();
            holder.tvName.setText(name != null ? name.trim() : "");
        }

        @Override
        public int getItemCount() {
            // Counts the field at call time, which always holds the list the adapter was bound
            // with, since a new adapter follows every replacement.
            return paymentModeList.size();
        }
    }
}
