/*
 * Shows one row per EventsStatus in a RecyclerView, with a title built from the submitting user
 * and month name and a coloured approval label. The status view gets both its text and its colour
 * from the numeric approval status. The list passed in is used directly, and getItemCount guards
 * against it being null.
 */
package com.gartetro.waghbakri.travel_management.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.travel_management.pojo.EventsStatus;

import java.util.ArrayList;

public class MyPlanListAdapter extends RecyclerView.Adapter<MyPlanListAdapter.MyViewHolder> {

    private ArrayList<EventsStatus> myPlanLists;

    public MyPlanListAdapter(ArrayList<EventsStatus> myPlanLists) {
        this.myPlanLists = myPlanLists;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_my_plan, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        EventsStatus eventsStatus = myPlanLists.get(position);
        if (eventsStatus != null) {

            // A non-empty user with a non-empty month gives "user - month", for example "A -
            // March"; an empty user shows the month alone; a null user shows the month only when
            // it is non-empty.
            if (eventsStatus.getSubmittedUser() != null) {
                if (!eventsStatus.getSubmittedUser().equalsIgnoreCase("")) {
                    if (eventsStatus.getNameOfMonth() != null && !eventsStatus.getNameOfMonth().equalsIgnoreCase("")) {
                        holder.tvName.setText(eventsStatus.getSubmittedUser() + " - " + eventsStatus.getNameOfMonth());
                    }
                } else {
                    holder.tvName.setText(eventsStatus.getNameOfMonth());
                }
            } else {
                if (eventsStatus.getNameOfMonth() != null && !eventsStatus.getNameOfMonth().equalsIgnoreCase("")) {
                    holder.tvName.setText(eventsStatus.getNameOfMonth());
                }
            }

            // The label is set only when a status value exists; a null status leaves the view as
            // it was.
            if (eventsStatus.getApprovalStatus() != null) {
                // Codes 1 to 5 map to pending, submitted, completed, sent back and approved, each
                // with its own colour; any other code falls back to the pending label and colour,
                // so 0 or 9 look the same as 1.
                if (eventsStatus.getApprovalStatus() == 1) {
                    holder.tvStatus.setTextColor(Color.parseColor("#757575"));
                    holder.tvStatus.setText("- " + WBTea.res.getString(R.string.lbl_pending_for_submission));
                } else if (eventsStatus.getApprovalStatus() == 2) {
                    holder.tvStatus.setTextColor(Color.parseColor("#20639B"));
                    holder.tvStatus.setText("- " + WBTea.res.getString(R.string.lbl_submitted));
                } else if (eventsStatus.getApprovalStatus() == 3) {
                    holder.tvStatus.setTextColor(Color.parseColor("#F6D55C"));
                    holder.tvStatus.setText("- " + WBTea.res.getString(R.string.lbl_completed));
                } else if (eventsStatus.getApprovalStatus() == 4) {
                    holder.tvStatus.setTextColor(Color.parseColor("#ED553B"));
                    holder.tvStatus.setText("- " + WBTea.res.getString(R.string.lbl_sent_back));
                } else if (eventsStatus.getApprovalStatus() == 5) {
                    holder.tvStatus.setTextColor(Color.parseColor("#3CAEA3"));
                    holder.tvStatus.setText("- " + WBTea.res.getString(R.string.lbl_approved));
                } else {
                    holder.tvStatus.setTextColor(Color.parseColor("#757575"));
                    holder.tvStatus.setText("- " + WBTea.res.getString(R.string.lbl_pending_for_submission));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        if (myPlanLists != null)
            return myPlanLists.size();
        else
            return 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvStatus;

        MyViewHolder(View view) {
            super(view);
            // The title reuses the place text view of the shared my-plan row layout.
            tvName = (TextView) view.findViewById(R.id.tvPlace);
            tvStatus = (TextView) view.findViewById(R.id.tvStatus);
        }
    }
}
