/*
 * Binds one card per city with its name, a nested vertical list of month rows and a grand total
 * summed over those months. Every bind builds a new TravellingSummaryMonthListAdapter over the
 * bound city's month list, so a recycled card never keeps another city's months. A city with no
 * months clears the nested adapter and the total. The list is kept by reference, and a null list
 * yields no rows.
 */
package com.gartetro.waghbakri.travel_management.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.travel_management.pojo.TravelSummaryCity;
import com.gartetro.waghbakri.travel_management.pojo.TravelSummaryMonth;

import java.util.ArrayList;

public class TravellingSummaryCityListAdapter extends RecyclerView.Adapter<TravellingSummaryCityListAdapter.MyViewHolder> {

    private ArrayList<TravelSummaryCity> filteredSummaries;
    private AppCompatActivity mActivity;

    public TravellingSummaryCityListAdapter(AppCompatActivity activity, ArrayList<TravelSummaryCity> filteredSummaries) {
        this.filteredSummaries = filteredSummaries;
        this.mActivity = activity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_travel_summary_city, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        TravelSummaryCity travelSummaryCity = filteredSummaries.get(position);
        if (travelSummaryCity != null) {

            // A non-empty name is trimmed, so a name made only of spaces ends up as "".
            if (travelSummaryCity.getCityName() != null && !travelSummaryCity.getCityName().equalsIgnoreCase("")) {
                holder.tvName.setText(travelSummaryCity.getCityName().trim());
            } else {
                holder.tvName.setText("");
            }

            if (travelSummaryCity.getMonths() != null && travelSummaryCity.getMonths().size() > 0) {

                // The layout manager and animator are replaced on every bind. Only the divider is
                // guarded against being added twice.
                holder.rvTravelSummaryCity.setLayoutManager(new LinearLayoutManager(mActivity));
                holder.rvTravelSummaryCity.setItemAnimator(new DefaultItemAnimator());
                // recycled holders already carry the divider
                if (holder.rvTravelSummaryCity.getItemDecorationCount() == 0) {
                    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(holder.rvTravelSummaryCity.getContext(), LinearLayoutManager.VERTICAL);
                    holder.rvTravelSummaryCity.addItemDecoration(dividerItemDecoration);
                }

                // The cast needs getMonths() to return an ArrayList at runtime. Any other List
                // type throws ClassCastException here.
                TravellingSummaryMonthListAdapter adapter = new TravellingSummaryMonthListAdapter(mActivity, (ArrayList<TravelSummaryMonth>) travelSummaryCity.getMonths());
                holder.rvTravelSummaryCity.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                // Each month's total passes through intValue(), which drops any fractional part
                // before it is added. Null totals add nothing. For totals 2, 3 and null the label
                // reads "5.0", because String.valueOf on a double keeps the ".0".
                double totalCity = 0.0;
                for (int j = 0; j < travelSummaryCity.getMonths().size(); j++) {
                    if (travelSummaryCity.getMonths().get(j).getTotalTravel() != null) {
                        totalCity = totalCity + travelSummaryCity.getMonths().get(j).getTotalTravel().intValue();
                    }
                }
                holder.tvGrandTotal.setText(String.valueOf(totalCity));
            } else {
                // Removing the nested adapter and blanking the total stop a recycled card from
                // showing the previous city's months and sum.
                holder.rvTravelSummaryCity.setAdapter(null);
                holder.tvGrandTotal.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        if (filteredSummaries != null)
            return filteredSummaries.size();
        else
            return 0;
    }

    /**
     * Holds the city name, the grand-total label and the nested month list. They are found once
     * when the row is inflated.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvName, tvGrandTotal;
        RecyclerView rvTravelSummaryCity;

        MyViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvGrandTotal = (TextView) view.findViewById(R.id.tvGrandTotal);
            rvTravelSummaryCity = (RecyclerView) view.findViewById(R.id.rvTravelSummaryCity);

        }
    }
}
