/*
 * Shows a list of location types in a RecyclerView, each as a name with an icon chosen from the
 * entry's id. The list given to the constructor is kept as it is and read by position when each
 * row is bound.
 */
package com.gartetro.waghbakri.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.pojo.CommonListPojo;

import java.util.ArrayList;

public class LocateUsListAdapter extends RecyclerView.Adapter<LocateUsListAdapter.MyViewHolder> {

    private ArrayList<CommonListPojo> taxList;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        ImageView ivImage;

        MyViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            ivImage = view.findViewById(R.id.ivImage);
        }
    }

    public LocateUsListAdapter(ArrayList<CommonListPojo> taxesList) {
        this.taxList = taxesList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_locate_us_type, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final CommonListPojo companyDetail = taxList.get(position);
        holder.tvName.setText(companyDetail.getName());
        // Ids "1", "2" and "3" map to the retail branch, tea lounge and kiosk drawables, compared
        // without regard to case. Any other id sets no image, so a reused row keeps the icon of
        // its earlier entry.
        if (companyDetail.getId().equalsIgnoreCase("1")) {
            holder.ivImage.setImageResource(R.drawable.retail_branch);
        } else if (companyDetail.getId().equalsIgnoreCase("2")) {
            holder.ivImage.setImageResource(R.drawable.tea_lounge);
        } else if (companyDetail.getId().equalsIgnoreCase("3")) {
            holder.ivImage.setImageResource(R.drawable.kiosk);
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give a count of 0.
        if (taxList != null && taxList.size() > 0) {
            return taxList.size();
        } else {
            return 0;
        }
    }
}
