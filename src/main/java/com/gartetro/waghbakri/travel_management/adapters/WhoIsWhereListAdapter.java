/*
 * Lists where a member was on each date, one row per record with its travel date and location. It
 * reuses the month-summary row layout, so tvName holds the date and tvTravelCount holds the
 * location. The list is kept by reference. A null list gives no rows, and a null record leaves its
 * row unchanged.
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
import com.gartetro.waghbakri.travel_management.pojo.DtWhoIsWhere;

import java.util.ArrayList;

public class WhoIsWhereListAdapter extends RecyclerView.Adapter<WhoIsWhereListAdapter.MyViewHolder> {

    private ArrayList<DtWhoIsWhere> filteredWhoIsWheres;
    private AppCompatActivity mActivity;

    public WhoIsWhereListAdapter(AppCompatActivity activity, ArrayList<DtWhoIsWhere> filteredWhoIsWheres) {
        this.filteredWhoIsWheres = filteredWhoIsWheres;
        this.mActivity = activity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This is the month-summary row layout, chosen for its two-text shape. Its count field
        // carries the location text here.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_travel_summary_month, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        DtWhoIsWhere dtWhoIsWhere = filteredWhoIsWheres.get(position);
        if (dtWhoIsWhere != null) {

            // A null or empty date shows as "". Any other date is trimmed and placed in the name
            // slot.
            if (dtWhoIsWhere.getTravelDate() != null && !dtWhoIsWhere.getTravelDate().equalsIgnoreCase("")) {
                holder.tvName.setText(dtWhoIsWhere.getTravelDate().trim());
            } else {
                holder.tvName.setText("");
            }

            // A null or empty location shows as "". Any other location is trimmed into the count
            // slot.
            if (dtWhoIsWhere.getLocation() != null && !dtWhoIsWhere.getLocation().equalsIgnoreCase("")) {
                holder.tvTravelCount.setText(dtWhoIsWhere.getLocation().trim());
            } else {
                holder.tvTravelCount.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so no rows are bound.
        if (filteredWhoIsWheres != null)
            return filteredWhoIsWheres.size();
        else
            return 0;
    }

    /**
     * Field names follow the shared layout ids, not the data shown in them.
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
