/*
 * Turns row taps into screens or session changes, all routed through one onClick that compares the
 * tapped view with each field. The module check runs once, in onViewCreated: outside sales force
 * automation it hides the SFA rows and both print checkboxes, though their listeners are still
 * attached. The two checkboxes show the values stored in SessionManager when the view is built,
 * and each click writes the new value straight back. Logout first tells the server when online,
 * and every path ends in logOut, which clears the session and restarts the landing page.
 */
package com.gartetro.waghbakri.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.ChangePasswordActivity;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.pojo.CommonResponsePojo;
import com.gartetro.waghbakri.sfa.activities.DBSettingActivity;
import com.gartetro.waghbakri.sfa.activities.DataSynchronizationActivity;
import com.gartetro.waghbakri.sfa.activities.PendingDocumentListActivity;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description: Settings of the logged-in user, opened from the drawer's settings entry: change
 * password and logout for every module; data synchronisation, pending documents, DB settings and
 * the printing of saved documents (on save, 2 inch format) only in the sales force automation
 * module, whose local store and printouts they work on.
 */
public class SettingsFragment extends Fragment implements View.OnClickListener {

    /**
     * Cast from getActivity; the back key handler and logOut use its drawer, home fragment and
     * finish.
     */
    private LandingPageActivity mActivity;
    private Utils utils;
    /**
     * onClick compares views by identity with these fields, so each one must be found before the
     * listeners are set.
     */
    private RelativeLayout relChangePassword, relDataSynchronization, relPendingDocuments, relDBSetting, relLogout;
    /**
     * Their checked state mirrors SessionManager; there is no save step, because each click is
     * stored at once.
     */
    private CheckBox chkDefaultPrinting, chk2InchPrintFormat;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = (LandingPageActivity) getActivity();
        utils = new Utils();
        // Runs before any field is used, because the hiding and listener steps below expect every
        // view to be found.
        findViews(view);

        // The SFA rows act on the SFA tables, so other modules do not see them.
        if (!SessionManager.getCurrentModule().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_sales_force_automation))) {
            relDataSynchronization.setVisibility(View.GONE);
            relPendingDocuments.setVisibility(View.GONE);
            relDBSetting.setVisibility(View.GONE);
            chkDefaultPrinting.setVisibility(View.GONE);
            chk2InchPrintFormat.setVisibility(View.GONE);
        }
        // Read from the session each time the view is built, so the boxes show the stored choice
        // again when the user comes back to this screen.
        chkDefaultPrinting.setChecked(SessionManager.getDefaultPrinting());
        chk2InchPrintFormat.setChecked(SessionManager.get2InchPrintFormat());
        // Listeners are set on the hidden rows as well; a row that is GONE cannot be tapped.
        relChangePassword.setOnClickListener(this);
        relDataSynchronization.setOnClickListener(this);
        relPendingDocuments.setOnClickListener(this);
        relDBSetting.setOnClickListener(this);
        relLogout.setOnClickListener(this);
        chkDefaultPrinting.setOnClickListener(this);
        chk2InchPrintFormat.setOnClickListener(this);
    }

    private void findViews(View view) {
        relChangePassword = view.findViewById(R.id.relChangePassword);
        relDataSynchronization = view.findViewById(R.id.relDataSynchronization);
        relPendingDocuments = view.findViewById(R.id.relPendingDocuments);
        relDBSetting = view.findViewById(R.id.relDBSetting);
        relLogout = view.findViewById(R.id.relLogout);
        chkDefaultPrinting = view.findViewById(R.id.chkDefaultPrinting);
        chk2InchPrintFormat = view.findViewById(R.id.chk2InchPrintFormat);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back closes an open drawer, otherwise it opens the home fragment, as on the other
        // drawer screens.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mActivity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        mActivity.drawerLayout.closeDrawer(GravityCompat.START);
                    } else {
                        mActivity.openHomeFragment();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == relChangePassword) {
            startActivity(new Intent(mActivity, ChangePasswordActivity.class));
        } else if (v == relDataSynchronization) {
            startActivity(new Intent(mActivity, DataSynchronizationActivity.class));
        } else if (v == relPendingDocuments) {
            startActivity(new Intent(mActivity, PendingDocumentListActivity.class));
        } else if (v == relDBSetting) {
            startActivity(new Intent(mActivity, DBSettingActivity.class));
        } else if (v == chkDefaultPrinting) {
            // By the time onClick runs, isChecked already gives the state after the click. For
            // example, clicking an unchecked box stores true.
            SessionManager.setDefaultPrinting(chkDefaultPrinting.isChecked());
        } else if (v == chk2InchPrintFormat) {
            SessionManager.set2InchPrintFormat(chk2InchPrintFormat.isChecked());
        } else if (v == relLogout) {
            // Offline, the server is not told, and the session ends on the device only.
            if (utils.isConnectingToInternet(mActivity)) {
                logOutAPICall();
            } else {
                logOut();
            }
        }
    }

    /*
     * @Description: Tells the server the session ends; whatever it answers, the session is then
     * closed on the device.
     */
    private void logOutAPICall() {
        // A local captured by both callbacks, which hide it before logOut finishes the activity.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        RetrofitClient.getApiEndPoint().logOut(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                SessionManager.getSecretKey(), WBTea.res.getString(R.string.lbl_mobile)).enqueue(new Callback<CommonResponsePojo>() {
            @Override
            public void onResponse(Call<CommonResponsePojo> call, Response<CommonResponsePojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // The reply's content is never read, so any answer, even an error code, leads to
                // the same local logout.
                logOut();
            }

            @Override
            public void onFailure(Call<CommonResponsePojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // A failed call, for example when the server cannot be reached, still ends the
                // session on the device.
                logOut();
            }
        });
    }

    /*
     * @Description: Clears the session and opens the logged-out landing page on an empty back
     * stack.
     */
    private void logOut() {
        // The session is cleared before LandingPageActivity is created, so it starts with no
        // session.
        utils.clearSession();
        Intent intent = new Intent(mActivity, LandingPageActivity.class);
        // CLEAR_TASK with NEW_TASK drops every activity of the task, so back cannot return to a
        // logged-in screen; finish also ends the current host.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mActivity.startActivity(intent);
        mActivity.finish();
    }
}
