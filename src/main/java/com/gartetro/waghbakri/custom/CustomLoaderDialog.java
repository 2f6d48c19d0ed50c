/*
 * Builds its Dialog lazily on the first show and reuses it afterwards. show only updates the
 * cancelable flag and shows the dialog if it is hidden. hide and isShowing also work when no
 * dialog was ever built.
 */
package com.gartetro.waghbakri.custom;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * @Description: The wait dialog shown while a screen loads or posts data: a spinning progress
 * bar on a clear background. One instance may be shared by several tasks, so show and hide can
 * be called in any order and any number of times.
 */
public class CustomLoaderDialog {

    private Activity mActivity;
    private Dialog mDialog;

    public CustomLoaderDialog(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * @Description: Shows the dialog unless it is already showing or the activity is finishing.
     * cancelable tells whether back can close it.
     */
    public void show(boolean cancelable) {
        // A finishing activity can no longer show windows, so the call does nothing.
        if (mActivity.isFinishing()) {
            return;
        }
        if (mDialog == null) {
            mDialog = new Dialog(mActivity);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(new ProgressBar(mActivity));
            if (mDialog.getWindow() != null) {
                mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // Touches outside never dismiss the dialog. Back dismisses it only when the latest
            // show passed true.
            mDialog.setCanceledOnTouchOutside(false);
        }
        // Set on every call, so the latest caller's choice applies even to a dialog that is
        // already showing.
        mDialog.setCancelable(cancelable);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * @Description: Closes the dialog if it is showing.
     */
    public void hide() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }
}
