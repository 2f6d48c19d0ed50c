/*
 * Collects a contact inquiry from a form, checks it locally, sends it to the server through
 * RetrofitClient and acts on the response code. onViewCreated binds the fields and sets a submit
 * handler that runs the checks in a fixed order. That handler calls contactUsAPICall only when
 * every check passes and a connection is reported. The call shows a loader and sends the trimmed
 * field values with the session token and secret key from SessionManager. Its callback hides the
 * loader, then opens home, signs the user out, or shows the server message.
 */
package com.gartetro.waghbakri.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.pojo.CommonResponsePojo;
import com.gartetro.waghbakri.travel_management.rest.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Must be hosted by LandingPageActivity, since onViewCreated casts getActivity() to it and back
 * handling uses its drawer.
 */
public class ContactUsFragment extends Fragment {

    private LandingPageActivity mActivity;
    /**
     * Form fields. Only name, phone and email are checked before sending; company name and inquiry
     * go out as typed, possibly empty.
     */
    private EditText edtName, edtPhone, edtEmail, edtInquiry, edtCompanyName;
    private RelativeLayout relSubmit;
    /**
     * Helper created in onViewCreated; it gives the email and connectivity checks and clears the
     * session on a -1 response.
     */
    private Utils utils;

/*
  This method will defined ui
*/
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View mView = inflater.inflate(R.layout.fragment_contact_us, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mActivity = (LandingPageActivity) getActivity();
        // Created before the click listener is set, since every tap on submit may call into it.
        utils = new Utils();
        findViews(view);

        relSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks stop at the first failure and show one toast for it, in this order: name
                // empty, phone empty, phone length, email empty, email format, connection.
                if (edtName.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_enter_name));
                } else if (edtPhone.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_enter_mobile));
                } else if (edtPhone.getText().toString().trim().length() != 10) {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_enter_valid_mobile));
                } else if (edtEmail.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_enter_email_id));
                } else if (!utils.isValidEmailId(edtEmail.getText().toString().trim())) {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_enter_valid_email_id));
                } else if (utils.isConnectingToInternet(mActivity)) {
                    contactUsAPICall();
                } else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
                }
            }
        });


    }

    /**
     * Binds the form fields and the submit area; it must run before the click listener uses
     * relSubmit.
     */
    private void findViews(View view) {
        edtName = view.findViewById(R.id.edtName);
        edtCompanyName = view.findViewById(R.id.edtCompanyName);
        edtPhone = view.findViewById(R.id.edtPhone);
        edtEmail = view.findViewById(R.id.edtEmail);
        edtInquiry = view.findViewById(R.id.edtInquiry);
        relSubmit = view.findViewById(R.id.relSubmit);
    }

    /**
     * On each resume the root view becomes focusable and focused so it receives the back key. The
     * same drawer-or-home handling as the other landing screens is then set.
     */
    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the back release is consumed; an open drawer is closed, otherwise home is
                // opened.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mActivity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        mActivity.drawerLayout.closeDrawer(GravityCompat.START);
                    } else {
                        mActivity.openHomeFragment();
                    }
                    return true;
                } else {
                    return false;
                }

            }
        });


    }

    /**
     * start: for contact us
     **/
    private void contactUsAPICall() {
        // The loader is shown before the request is queued and hidden in both callbacks, so it
        // stays up for the whole round trip. It is final so the anonymous callback can reach it.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        // Argument order: the enterprise code string resource, session token, secret key, email,
        // name, company, phone, inquiry, then a mobile label resource. Field values are read now,
        // after they passed validation. enqueue runs the request in the background, and Retrofit
        // on Android delivers the callbacks on the main thread.
        RetrofitClient.getApiEndPoint()
                .contactUs(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                        SessionManager.getSecretKey(), edtEmail.getText().toString().trim(), edtName.getText().toString().trim(),
                        edtCompanyName.getText().toString().trim(), edtPhone.getText().toString().trim(),
                        edtInquiry.getText().toString().trim(),
                        WBTea.res.getString(R.string.lbl_mobile))
                .enqueue(new Callback<CommonResponsePojo>() {
                    @Override
                    public void onResponse(Call<CommonResponsePojo> call, Response<CommonResponsePojo> response) {
                        // isShowing guards hide so a loader that is no longer showing is not
                        // hidden again.
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                        // A null body, as Retrofit gives for an HTTP error status, and a null
                        // message both fall back to the no-response toast.
                        if (response.body() != null) {
                            if (response.body().getMessage() != null) {
                                // Code 1 means success: the server message is shown and home is
                                // opened. The null check comes first because the code is a boxed
                                // value, and comparing a null with == 1 would throw on unboxing.
                                if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == 1) {
                                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                    mActivity.openHomeFragment();
                                } else if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == -1) {
                                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                    utils.clearSession();
                                    Intent intent = new Intent(mActivity, LoginActivity.class);
                                    startActivity(intent);
                                    mActivity.finish();
                                } else {
                                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                }

                            } else {
                                Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                            }
                        } else {
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }

                    }

                    @Override
                    public void onFailure(Call<CommonResponsePojo> call, Throwable t) {
                        // Called on network or conversion errors. The loader is hidden and the
                        // throwable's message is shown as it is.
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }

                        Toast.showShortToast(mActivity, t.getMessage());
                    }
                });
    }

    /**
     * end: for contact us
     **/
}
