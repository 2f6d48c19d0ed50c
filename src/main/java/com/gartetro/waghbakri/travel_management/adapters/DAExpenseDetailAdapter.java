/*
 * Shows daily-allowance entries in a RecyclerView, one row per DaAmountDetail, with the DA amount,
 * fare, type name, travel date and an optional attachment link. Rows are bound from
 * filteredDAAmountList. That field starts as the same list object passed to the constructor, and
 * SearchFilter replaces it with the subset whose type name contains the typed text. Tapping the
 * attachment link opens ViewPhotoActivity with one image URL. The activity given to the
 * constructor is used both to build that URL and to start the screen.
 */
package com.gartetro.waghbakri.travel_management.adapters;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.Html;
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
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.travel_management.pojo.DaAmountDetail;

import java.util.ArrayList;

public class DAExpenseDetailAdapter extends RecyclerView.Adapter<DAExpenseDetailAdapter.MyViewHolder> implements Filterable {

    private Utils utils;
    private ArrayList<DaAmountDetail> daAmountDetailList;
    /**
     * Holds the rows actually shown; getItemCount and onBindViewHolder both read it, so positions
     * always refer to the filtered list, never the full one.
     */
    private ArrayList<DaAmountDetail> filteredDAAmountList;
    /**
     * One filter instance is created per adapter and handed out by getFilter on every call.
     */
    private SearchFilter searchFilter = new SearchFilter();
    private AppCompatActivity mActivity;
    /**
     * Time of the last accepted tap on a row, in elapsedRealtime milliseconds; it is shared by all
     * rows of this adapter.
     */
    private long mLastClickTime = 0;

    public DAExpenseDetailAdapter(AppCompatActivity activity, ArrayList<DaAmountDetail> daAmountDetailList) {
        this.daAmountDetailList = daAmountDetailList;
        this.filteredDAAmountList = daAmountDetailList;
        this.mActivity = activity;
        utils = new Utils();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_invoice, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final DaAmountDetail daAmountDetail = filteredDAAmountList.get(position);
        if (daAmountDetail != null) {

            if (daAmountDetail.getDAAmount() != null) {
                // Html.fromHtml renders the figure in bold; for example, an amount of 250.5
                // becomes "DA ₹ 250.50" through the %.2f format.
                holder.tvAmount.setText(Html.fromHtml(" DA <b>₹ " + String.format("%.2f", daAmountDetail.getDAAmount()) + "</b>"));
            } else {
                holder.tvAmount.setText("");
            }

            if (daAmountDetail.getDATypeName() != null) {
                holder.tvRetailerName.setText(daAmountDetail.getDATypeName().trim());
            }

            if (daAmountDetail.getFareAmount() != null) {
                holder.tvFareAmount.setText(Html.fromHtml(" Fare <b>₹ " + String.format("%.2f", daAmountDetail.getFareAmount()) + "</b>"));
            } else {
                holder.tvFareAmount.setText("");
            }

            if (daAmountDetail.getTravelDate() != null) {
                holder.tvDate.setText(daAmountDetail.getTravelDate().trim());
            }

            // The link shows only when the file name has non-blank text, so a value of only spaces
            // hides it.
            if (daAmountDetail.getAttachmentFile() != null && !daAmountDetail.getAttachmentFile().trim().equalsIgnoreCase("")) {
                holder.tvViewAttachment.setVisibility(View.VISIBLE);
            } else {
                holder.tvViewAttachment.setVisibility(View.GONE);
            }

            holder.tvViewAttachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> photos = new ArrayList<>();
                    if (daAmountDetail.getAttachmentFile() != null && !daAmountDetail.getAttachmentFile().equalsIgnoreCase("")) {
                        // Spaces are encoded before the name is appended to the base image URL
                        // resource; for example, "bill 1.jpg" becomes "bill%201.jpg".
                        String image = daAmountDetail.getAttachmentFile().replaceAll(" ", "%20");
                        photos.add(mActivity.getString(R.string.lbl_base_image_url) + image);
                    }
                    // The photo list holds zero or one URL, and position 0 tells the viewer to
                    // start at its first entry.
                    Intent intent = new Intent(mActivity, ViewPhotoActivity.class);
                    intent.putExtra("photo", photos);
                    intent.putExtra("position", 0);
                    intent.putExtra("from", "view");
                    mActivity.startActivity(intent);
                }
            });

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

            // The row colour and hidden icons are set on every bind because recycled holders may
            // carry state from another row.
            holder.relMain.setBackgroundColor(WBTea.res.getColor(R.color.colorWhite));
            holder.ivViewAnnexure.setVisibility(View.GONE);
            holder.ivViewInvoice.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null filtered list yields an empty list instead of an exception.
        if (filteredDAAmountList != null)
            return filteredDAAmountList.size();
        return 0;
    }

    @Override
    public Filter getFilter() {
        return searchFilter;
    }

    /**
     * Walks the tree depth-first, removing plain child views and recursing into nested groups; the
     * first AdapterView met is removed and ends the walk at that level.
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
        TextView tvAmount, tvDate, tvRetailerName, tvDocNo, tvFareAmount, tvViewAttachment;
        ImageView ivViewInvoice, ivViewAnnexure;
        RelativeLayout relMain,relMainInner;

        MyViewHolder(View view) {
            super(view);
            tvAmount = (TextView) view.findViewById(R.id.tvAmount);
            tvAmount.setTypeface(Typeface.DEFAULT);

            tvFareAmount = (TextView) view.findViewById(R.id.tvFareAmount);
            tvFareAmount.setTypeface(Typeface.DEFAULT);

            tvFareAmount.setVisibility(View.VISIBLE);

            tvRetailerName = (TextView) view.findViewById(R.id.tvRetailerName);
            tvDocNo = (TextView) view.findViewById(R.id.tvDocNo);
            // The document number slot of the shared invoice row layout is hidden for DA rows.
            tvDocNo.setVisibility(View.GONE);
            tvDate = (TextView) view.findViewById(R.id.tvDate);
            ivViewInvoice = (ImageView) view.findViewById(R.id.ivViewInvoice);
            ivViewAnnexure = (ImageView) view.findViewById(R.id.ivViewAnnexure);
            relMain = (RelativeLayout) view.findViewById(R.id.relMain);
            relMainInner = (RelativeLayout) view.findViewById(R.id.relMainInner);
            tvViewAttachment = (TextView) view.findViewById(R.id.tvViewAttachment);

            ivViewInvoice.setVisibility(View.GONE);
            ivViewAnnexure.setVisibility(View.GONE);
        }
    }

    private class SearchFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            ArrayList<DaAmountDetail> u = daAmountDetailList;
            final ArrayList<DaAmountDetail> list = u;
            ArrayList<DaAmountDetail> nlist = new ArrayList<DaAmountDetail>(list.size());
            String str = "";

            for (int i = 0; i < list.size(); i++) {

                // String concatenation turns a null type name into "null", so such rows still take
                // part in matching.
                str = "" + list.get(i).getDATypeName();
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
            // Swaps in the new subset and redraws all rows, because positions no longer line up
            // with the previous list.
            filteredDAAmountList = (ArrayList<DaAmountDetail>) results.values;
            notifyDataSetChanged();
        }
    }
}
