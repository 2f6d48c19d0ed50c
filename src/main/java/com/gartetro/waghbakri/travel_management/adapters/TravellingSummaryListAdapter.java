/*
 * Top level of a three-level travel summary: one card per user, each with a nested list of cities
 * that in turn nest their months. Every bind builds a new TravellingSummaryCityListAdapter over
 * that user's cities, so the nested content follows the bound user. A user with no cities clears
 * the nested adapter. The list is kept by reference, and a null list gives no rows.
 */
package com.gartetro.waghbakri.travel_management.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.travel_management.pojo.TravelSummaryCity;
import com.gartetro.waghbakri.travel_management.pojo.TravellingSummary;

import java.util.ArrayList;

public class TravellingSummaryListAdapter extends RecyclerView.Adapter<TravellingSummaryListAdapter.MyViewHolder> {

    private ArrayList<TravellingSummary> filteredSummaries;
    private AppCompatActivity mActivity;

    public TravellingSummaryListAdapter(AppCompatActivity activity, ArrayList<TravellingSummary> filteredSummaries) {
        this.filteredSummaries = filteredSummaries;
        this.mActivity = activity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_travel_summary, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        TravellingSummary travelSummary = filteredSummaries.get(position);
        if (travelSummary != null) {

            // A blank user name yields "", and any other name is trimmed.
            if (travelSummary.getUserName() != null && !travelSummary.getUserName().equalsIgnoreCase("")) {
                holder.tvName.setText(travelSummary.getUserName().trim());
            } else {
                holder.tvName.setText("");
            }

            if (travelSummary.getCities() != null && travelSummary.getCities().size() > 0) {

                // Unlike the city level, no divider is added at this level. The layout manager and
                // animator are still replaced on each bind.
                holder.rvTravelSummaryCity.setLayoutManager(new LinearLayoutManager(mActivity));
                holder.rvTravelSummaryCity.setItemAnimator(new DefaultItemAnimator());

                // The cast needs getCities() to return an ArrayList at runtime, or a
                // ClassCastException follows.
                TravellingSummaryCityListAdapter adapter = new TravellingSummaryCityListAdapter(mActivity, (ArrayList<TravelSummaryCity>) travelSummary.getCities());
                holder.rvTravelSummaryCity.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                // Setting a null adapter empties the nested list, so a recycled card drops the
                // previous user's cities.
                holder.rvTravelSummaryCity.setAdapter(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero users.
        if (filteredSummaries != null)
            return filteredSummaries.size();
        else
            return 0;
    }

    /**
     * Caches the user name view and the nested city list for reuse across binds.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        RecyclerView rvTravelSummaryCity;

        MyViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tvName);
            rvTravelSummaryCity = (RecyclerView) view.findViewById(R.id.rvTravelSummaryCity);

        }
    }
}
