package com.gartetro.waghbakri.sfa.activities;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.service.CallBack;

public class PendingInvoicesActivity extends AppCompatActivity
        implements SwipeRefreshLayout.OnRefreshListener, CallBack, Constants {

    private PendingInvoicesActivity mActivity;
    private Utils utils;

    private TextView tvTitle;

    private String documentCode = "";

    // Asks the user to confirm posting the pending document of the current type.
    private void openPostDialog(final DataHolder holder) {

        final Dialog dialog = new Dialog(mActivity);
        // requestWindowFeature must come before setContentView; Android throws if a window feature
        // is requested after content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back press and outside taps do not close the dialog, so it closes only through the
        // buttons' own paths.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.show();

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvMsg = dialog.findViewById(R.id.tvMsg);
        // The type is matched case-insensitively against string resources. If it matches none of
        // the three, the title and message keep the layout's defaults.
        if (documentCode.equalsIgnoreCase(getString(R.string.lbl_code_sales_order_type))) {
            tvTitle.setText(getString(R.string.lbl_post_sales_order));
            tvMsg.setText(getString(R.string.lbl_confirm_post_sales_order));
        } else if (documentCode.equalsIgnoreCase(getString(R.string.lbl_code_sales_invoice_type))) {
            tvTitle.setText(getString(R.string.lbl_post_sales_invoice));
            tvMsg.setText(getString(R.string.lbl_confirm_post_sales_invoice));
        } else if (documentCode.equalsIgnoreCase(getString(R.string.lbl_code_goods_issue_type))) {
            tvTitle.setText(getString(R.string.lbl_post_goods_issue));
            tvMsg.setText(getString(R.string.lbl_confirm_post_goods_issue));
        }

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

                if (utils.isConnectingToInternet(mActivity)) {
                    // documentCode is read again at click time, not when the dialog opened. If it
                    // matches no known type, the tap does nothing and the dialog stays open.
                    if (documentCode.equalsIgnoreCase(getString(R.string.lbl_code_sales_order_type))) {
                        postDataToServer(holder, dialog);
                    } else if (documentCode.equalsIgnoreCase(getString(R.string.lbl_code_sales_invoice_type))) {
                        postSalesInvoiceToServer(holder, dialog);
                    } else if (documentCode.equalsIgnoreCase(getString(R.string.lbl_code_goods_issue_type))) {
                        postGoodsIssueToServer(holder, dialog);
                    }
                } else {
                    // When offline, the dialog closes before the toast, so retrying means opening
                    // it again.
                    dialog.dismiss();
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                }
            }
        });

    }

    // Asks the user to confirm deleting the pending document at the given position.
    private void openDeleteDialog(final int position) {

        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.show();

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvMsg = dialog.findViewById(R.id.tvMsg);
        // Uses the same layout and type matching as the post dialog, with delete wording.
        if (documentCode.equalsIgnoreCase(getString(R.string.lbl_code_sales_order_type))) {
            tvTitle.setText(getString(R.string.lbl_delete_sales_order));
            tvMsg.setText(getString(R.string.lbl_confirm_delete_sales_order));
        } else if (documentCode.equalsIgnoreCase(getString(R.string.lbl_code_sales_invoice_type))) {
            tvTitle.setText(getString(R.string.lbl_delete_sales_invoice));
            tvMsg.setText(getString(R.string.lbl_confirm_delete_sales_invoice));
        } else if (documentCode.equalsIgnoreCase(getString(R.string.lbl_code_goods_issue_type))) {
            tvTitle.setText(getString(R.string.lbl_delete_goods_issue));
            tvMsg.setText(getString(R.string.lbl_confirm_delete_goods_issue));
        }

        TextView tvSubmit = dialog.findViewById(R.id.tvSubmit);
        tvSubmit.setText(getString(R.string.lbl_delete));

        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        tvCancel.setText(getString(R.string.lbl_cancel));

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Unlike posting, there is no connectivity check before deleting.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when the dialog was opened, not re-read at
                // click time.
                deleteDocument(position, dialog);
            }
        });

    }

}
