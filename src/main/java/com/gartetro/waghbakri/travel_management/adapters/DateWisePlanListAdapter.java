/*
 * Lists plans one per row in a RecyclerView, building the place text for each Planed from its
 * area, city and state names. The note is written into the status view when present. The list
 * passed to the constructor is kept as given and read directly at bind time.
 */
package com.gartetro.waghbakri.travel_management.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.travel_management.pojo.Planed;

import java.util.ArrayList;

/**
 * Shows the places of the given plans.
 */
public class DateWisePlanListAdapter extends RecyclerView.Adapter<DateWisePlanListAdapter.MyViewHolder> {

    private ArrayList<Planed> plans;

    public DateWisePlanListAdapter(ArrayList<Planed> plans) {
        this.plans = plans;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_my_plan, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        Planed plan = plans.get(position);
        if (plan != null) {

            if (plan.getAreaName() != null && !plan.getAreaName().trim().equalsIgnoreCase("")) {
                // For example, area "Kothrud", city "Pune" and state "Maharashtra" give "Kothrud,
                // Pune, Maharashtra"; a blank area drops the first part.
                holder.tvPlace.setText(plan.getAreaName() + ", " + plan.getCityName() + ", " + plan.getStateName());
            } else {
                holder.tvPlace.setText(plan.getCityName() + ", " + plan.getStateName());
            }

            // The note text is set only when its string form is non-empty.
            if (plan.getNote() != null && !plan.getNote().toString().equalsIgnoreCase("")) {
                holder.tvStatus.setText(plan.getNote().toString());
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list both report zero rows.
        if (plans != null && plans.size() > 0)
            return plans.size();
        else
            return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvPlace, tvStatus;

        MyViewHolder(View view) {
            super(view);
            tvPlace = (TextView) view.findViewById(R.id.tvPlace);
            tvStatus = (TextView) view.findViewById(R.id.tvStatus);
            // The status view starts hidden for every row created by this holder.
            tvStatus.setVisibility(View.GONE);
        }
    }

}
