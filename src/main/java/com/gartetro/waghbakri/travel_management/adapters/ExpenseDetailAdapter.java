/*
 * Shows expense entries in a RecyclerView, one row per ExpenseAmountDetail, with amount, expense
 * type name, travel date and an optional attachment link. Rows are bound from
 * filteredDAAmountList, which starts as the very list passed in. SearchFilter replaces it with the
 * entries whose expense type name contains the search text. The activity passed in builds the
 * attachment image URL and launches ViewPhotoActivity with it.
 */
package com.gartetro.waghbakri.travel_management.adapters;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.ViewPhotoActivity;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.travel_management.pojo.ExpenseAmountDetail;

import java.util.ArrayList;

public class ExpenseDetailAdapter extends RecyclerView.Adapter<ExpenseDetailAdapter.MyViewHolder> implements Filterable {

    private ArrayList<ExpenseAmountDetail> daAmountDetailList;
    /**
     * The currently displayed subset; item count and binding both index into this list, not the
     * full one.
     */
    private ArrayList<ExpenseAmountDetail> filteredDAAmountList;
    private SearchFilter searchFilter = new SearchFilter();
    private AppCompatActivity mActivity;
    /**
     * Last accepted row tap, in elapsedRealtime milliseconds, shared across all rows of the
     * adapter.
     */
    private long mLastClickTime = 0;

    public ExpenseDetailAdapter(AppCompatActivity activity, ArrayList<ExpenseAmountDetail> daAmountDetailList) {
        this.daAmountDetailList = daAmountDetailList;
        this.filteredDAAmountList = daAmountDetailList;
        this.mActivity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_invoice, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The position indexes the filtered list, so it stays valid only until the next
        // publishResults call replaces it.
        final ExpenseAmountDetail daAmountDetail = filteredDAAmountList.get(position);
        if (daAmountDetail != null) {
            if (daAmountDetail.getExpenseAmount() != null) {
                // The amount is formatted to two decimals; for example, 99.5 shows as "₹ 99.50".
                holder.tvAmount.setText("₹ " + String.format("%.2f", daAmountDetail.getExpenseAmount()));
            } else {
                holder.tvAmount.setText("");
            }

            if (daAmountDetail.getExpenseTypeName() != null) {
                holder.tvRetailerName.setText(daAmountDetail.getExpenseTypeName().trim());
            }

            if (daAmountDetail.getTravelDate() != null) {
                holder.tvDate.setText(daAmountDetail.getTravelDate().trim());
            }

            // A file name made only of spaces counts as no attachment and hides the link.
            if (daAmountDetail.getAttachmentFile() != null && !daAmountDetail.getAttachmentFile().trim().equalsIgnoreCase("")) {
                holder.tvViewAttachment.setVisibility(View.VISIBLE);
            } else {
                holder.tvViewAttachment.setVisibility(View.GONE);
            }

            holder.relMainInner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // mis-clicking prevention, using threshold of 1000 ms
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }

                    mLastClickTime = SystemClock.elapsedRealtime();
                }
            });


            holder.tvViewAttachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> photos = new ArrayList<>();
                    if (daAmountDetail.getAttachmentFile() != null && !daAmountDetail.getAttachmentFile().equalsIgnoreCase("")) {
                        // Spaces in the stored name are turned into %20 before the base image URL
                        // resource is prefixed, so "receipt 2.png" becomes "receipt%202.png".
                        String image = daAmountDetail.getAttachmentFile().replaceAll(" ", "%20");
                        photos.add(mActivity.getString(R.string.lbl_base_image_url) + image);
                    }
                    Intent intent = new Intent(mActivity, ViewPhotoActivity.class);
                    // The viewer receives a list of zero or one URL and is told to start at index
                    // 0.
                    intent.putExtra("photo", photos);
                    intent.putExtra("position", 0);
                    intent.putExtra("from", "view");
                    mActivity.startActivity(intent);
                }
            });

            // Colour and icon visibility are reset on each bind, since holders are reused across
            // rows.
            holder.relMain.setBackgroundColor(WBTea.res.getColor(R.color.colorWhite));
            holder.ivViewAnnexure.setVisibility(View.GONE);
            holder.ivViewInvoice.setVisibility(View.GONE);

        }
    }

    @Override
    public int getItemCount() {
        // A null filtered list is reported as zero rows.
        if (filteredDAAmountList != null)
            return filteredDAAmountList.size();
        return 0;
    }

    @Override
    public Filter getFilter() {
        return searchFilter;
    }

    /**
     * Recursively removes leaf views and descends into nested view groups; on meeting an
     * AdapterView it removes that view and returns from the current level.
     */
    public void removeAllChildViews(ViewGroup view) {
        for (int i = 0; i < view.getChildCount(); i++) {
            View nextChild = view.getChildAt(i);
            if (nextChild instanceof ViewGroup) {
                if (nextChild instanceof AdapterView) {
                    view.removeView(nextChild);
                    return;
                } else
                    removeAllChildViews((ViewGroup) nextChild);
            } else {
                view.removeView(nextChild);
            }
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvAmount, tvDate, tvRetailerName, tvDocNo, tvViewAttachment;
        ImageView ivViewInvoice, ivViewAnnexure;
        RelativeLayout relMain, relMainInner;


        MyViewHolder(View view) {
            super(view);
            tvAmount = (TextView) view.findViewById(R.id.tvAmount);
            // Unlike the DA rows, the amount here is made bold by the typeface rather than by HTML
            // markup.
            tvAmount.setTypeface(Typeface.DEFAULT_BOLD);

            tvRetailerName = (TextView) view.findViewById(R.id.tvRetailerName);
            tvDocNo = (TextView) view.findViewById(R.id.tvDocNo);
            // The shared invoice layout's document number is not used for expense rows.
            tvDocNo.setVisibility(View.GONE);
            tvDate = (TextView) view.findViewById(R.id.tvDate);
            ivViewInvoice = (ImageView) view.findViewById(R.id.ivViewInvoice);
            ivViewAnnexure = (ImageView) view.findViewById(R.id.ivViewAnnexure);
            relMain = (RelativeLayout) view.findViewById(R.id.relMain);
            tvViewAttachment = (TextView) view.findViewById(R.id.tvViewAttachment);

            relMainInner = (RelativeLayout) view.findViewById(R.id.relMainInner);

            ivViewInvoice.setVisibility(View.GONE);
            ivViewAnnexure.setVisibility(View.GONE);
        }
    }

    private class SearchFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            ArrayList<ExpenseAmountDetail> u = daAmountDetailList;
            final ArrayList<ExpenseAmountDetail> list = u;
            ArrayList<ExpenseAmountDetail> nlist = new ArrayList<ExpenseAmountDetail>(list.size());
            String str = "";

            for (int i = 0; i < list.size(); i++) {

                // A null type name becomes the text "null" through concatenation and is matched
                // like any other string.
                str = "" + list.get(i).getExpenseTypeName();
                if (str.toLowerCase().contains(constraint.toString().toLowerCase())) {
                    nlist.add(list.get(i));
                }
            }

            results.values = nlist;
            results.count = nlist.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the displayed list with the filtered subset and redraws every row.
            filteredDAAmountList = (ArrayList<ExpenseAmountDetail>) results.values;
            notifyDataSetChanged();
        }
    }
}
