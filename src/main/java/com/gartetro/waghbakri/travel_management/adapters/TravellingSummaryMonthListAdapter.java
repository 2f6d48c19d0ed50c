/*
 * Innermost level of the travel summary: one row per month, showing its name and travel total.
 * TravellingSummaryCityListAdapter creates it for each city card and hands it that city's month
 * list by reference. There are no nested lists or click handlers. A null month entry leaves the
 * recycled row's text unchanged.
 */
package com.gartetro.waghbakri.travel_management.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.travel_management.pojo.TravelSummaryMonth;

import java.util.ArrayList;

public class TravellingSummaryMonthListAdapter extends RecyclerView.Adapter<TravellingSummaryMonthListAdapter.MyViewHolder> {

    private ArrayList<TravelSummaryMonth> filteredSummaries;
    private AppCompatActivity mActivity;

    public TravellingSummaryMonthListAdapter(AppCompatActivity activity, ArrayList<TravelSummaryMonth> filteredSummaries) {
        this.filteredSummaries = filteredSummaries;
        this.mActivity = activity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_travel_summary_month, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        TravelSummaryMonth travelSummaryMonth = filteredSummaries.get(position);
        if (travelSummaryMonth != null) {

            // A null or empty month name shows as "". Any other name is trimmed.
            if (travelSummaryMonth.getMonthName() != null && !travelSummaryMonth.getMonthName().equalsIgnoreCase("")) {
                holder.tvName.setText(travelSummaryMonth.getMonthName().trim());
            } else {
                holder.tvName.setText("");
            }

            // The total goes to String.valueOf(Object), so the text is the total's own toString().
            // A null total clears the count instead of printing "null".
            if (travelSummaryMonth.getTotalTravel() != null) {
                holder.tvTravelCount.setText(String.valueOf(travelSummaryMonth.getTotalTravel()));
            } else {
                holder.tvTravelCount.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero months.
        if (filteredSummaries != null)
            return filteredSummaries.size();
        else
            return 0;
    }

    /**
     * Caches the month name and count views. Other adapters reuse the same row layout with
     * different meanings.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvName, tvTravelCount;

        MyViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvTravelCount = (TextView) view.findViewById(R.id.tvTravelCount);

        }
    }
}
