/*
 * Shows one check-in entry fetched by its id. onCreate reads the id and the check-in flag from the
 * extras and sets the title from the flag. If the connectivity check passes, it calls
 * checkInDetail with the session token and secret key. On response code 1 the callback hands the
 * body to setCheckInDetail, which fills the fields and wires the map link. Code -1 ends the
 * session and returns to login, and any other answer only shows a toast. Offline, no call is made
 * and only a toast appears.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.sfa.pojo.CheckInDetailPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One check-in or no-activity entry ("checkInDetailId", "IsCheckIn" extras) from checkInDetail:
 * its type, date and time, retailer, place and remarks. The place opens on the map.
 */
public class ViewCheckInDetailActivity extends AppCompatActivity {

    private ViewCheckInDetailActivity mActivity;
    private Utils utils;
    private Toolbar toolbar;
    private ImageView ivBack;
    private LinearLayout layoutContent;
    private TextView tvTitle, tvNoDataFound, tvCheckInTypeValue, tvDateValue, tvTimeValue, tvRetailerValue,
            tvLocationValue, tvRemarksValue, tvViewOnMap;

    /**
     * Sent as the id argument of checkInDetail, and left unchanged when the extra is absent.
     */
    private String checkInDetailId = "";
    /**
     * Defaults to true, so a caller that omits "IsCheckIn" gets the check-in title.
     */
    private Boolean isCheckIn = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, which Android enforces at
        // runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_view_check_in_detail);

        mActivity = this;
        utils = new Utils();
        findViews();
        setSupportActionBar(toolbar);

        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().get("checkInDetailId") != null) {
                // String.valueOf accepts the extra whatever type it was stored as, so a numeric id
                // such as 42 becomes "42".
                checkInDetailId = String.valueOf(getIntent().getExtras().get("checkInDetailId"));
            }
            // containsKey guards the read because getBoolean returns false for a missing key,
            // which would switch a caller that gave no flag to the no-activity title.
            if (getIntent().getExtras().containsKey("IsCheckIn")) {
                isCheckIn = getIntent().getExtras().getBoolean("IsCheckIn");
            }
        }
        tvTitle.setText(getString(isCheckIn ? R.string.lbl_check_in_detail : R.string.lbl_no_activity_detail));

        // The detail is fetched only here, once, during creation; nothing retries if the device is
        // offline at that moment.
        if (utils.isConnectingToInternet(mActivity)) {
            checkInDetailAPICall();
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
        }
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
        tvTitle = findViewById(R.id.tvTitle);
        layoutContent = findViewById(R.id.layoutContent);
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvCheckInTypeValue = findViewById(R.id.tvCheckInTypeValue);
        tvDateValue = findViewById(R.id.tvDateValue);
        tvTimeValue = findViewById(R.id.tvTimeValue);
        tvRetailerValue = findViewById(R.id.tvRetailerValue);
        tvLocationValue = findViewById(R.id.tvLocationValue);
        tvRemarksValue = findViewById(R.id.tvRemarksValue);
        tvViewOnMap = findViewById(R.id.tvViewOnMap);
    }

    /**
     * Each text is trimmed and a null field shows as empty text, so one missing value never keeps
     * the others from showing.
     */
    private void setCheckInDetail(final CheckInDetailPojo detail) {
        // The content is revealed and the no-data text hidden only here, so only a response with
        // code 1 changes their visibility.
        layoutContent.setVisibility(View.VISIBLE);
        tvNoDataFound.setVisibility(View.GONE);
        tvCheckInTypeValue.setText(detail.getCheckInTypeName() != null ? detail.getCheckInTypeName().trim() : "");
        tvDateValue.setText(detail.getCheckInDate() != null ? detail.getCheckInDate().trim() : "");
        tvTimeValue.setText(detail.getCheckInTime() != null ? detail.getCheckInTime().trim() : "");
        tvRetailerValue.setText(detail.getPartyName() != null ? detail.getPartyName().trim() : "");
        tvLocationValue.setText(detail.getLatLocation() != null ? detail.getLatLocation().trim() : "");
        tvRemarksValue.setText(detail.getRemarks() != null ? detail.getRemarks().trim() : "");

        // The map is offered only for an entry that has its position.
        if (detail.getLat() != null && detail.getLang() != null) {
            tvViewOnMap.setVisibility(View.VISIBLE);
            tvViewOnMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, ViewMapActivity.class);
                    // The map screen gets the title and the location as displayed, that is,
                    // already trimmed.
                    intent.putExtra("title", tvTitle.getText().toString());
                    intent.putExtra("latitude", detail.getLat());
                    intent.putExtra("longitude", detail.getLang());
                    intent.putExtra("location", tvLocationValue.getText().toString());
                    startActivity(intent);
                }
            });
        } else {
            tvViewOnMap.setVisibility(View.GONE);
        }
    }

    private void checkInDetailAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        RetrofitClient.getApiEndPoint().checkInDetail(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                SessionManager.getSecretKey(), checkInDetailId, getString(R.string.lbl_mobile)).enqueue(new Callback<CheckInDetailPojo>() {
            @Override
            public void onResponse(Call<CheckInDetailPojo> call, Response<CheckInDetailPojo> response) {
                // The loader is hidden before any branch so that neither the toast nor the login
                // screen appears behind it.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // Each link from the body to its response code is checked for null, and any gap
                // counts as no response from the server.
                if (response.body() != null && response.body().getMessage() != null && response.body().getMessage().getResponseCode() != null) {
                    if (response.body().getMessage().getResponseCode() == 1) {
                        setCheckInDetail(response.body());
                    } else if (response.body().getMessage().getResponseCode() == -1) {
                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                        // Code -1 means the session is no longer accepted: it is cleared, and the
                        // login screen starts in a new task that replaces this one, while finish
                        // ends this activity as well.
                        utils.clearSession();
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                    }
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<CheckInDetailPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // A network or parsing failure shows the throwable's message, and setCheckInDetail
                // is not reached.
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }
}
