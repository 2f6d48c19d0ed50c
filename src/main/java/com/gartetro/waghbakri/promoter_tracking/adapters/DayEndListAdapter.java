/*
 * Binds a list of DailyAttendance records into RecyclerView rows that show the promoter's name,
 * the attendance date with in and out times, and a round photo. onCreateViewHolder inflates the
 * shared list_item_common_promoter_tracking layout, and MyViewHolder looks up its three views
 * once. onBindViewHolder then fills those views for each position from mDailyAttendances. For a
 * non-null record every view is either set or cleared on each bind, so a recycled row does not
 * keep text or a picture from the record it showed before.
 */
package com.gartetro.waghbakri.promoter_tracking.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.promoter_tracking.pojo.DailyAttendance;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DayEndListAdapter extends RecyclerView.Adapter<DayEndListAdapter.MyViewHolder> {
    private AppCompatActivity mActivity;
    private ArrayList<DailyAttendance> mDailyAttendances;

    /**
     * The list is cast rather than copied, so the caller must pass an ArrayList, and the adapter
     * reads the caller's own list from then on.
     */
    public DayEndListAdapter(AppCompatActivity activity, List<DailyAttendance> mDailyAttendances) {
        this.mDailyAttendances = (ArrayList<DailyAttendance>) mDailyAttendances;
        this.mActivity = activity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_common_promoter_tracking, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        DailyAttendance dailyAttendance = mDailyAttendances.get(position);
        // A null entry is skipped, and the row's views are left as they were.
        if (dailyAttendance != null) {
            // equalsIgnoreCase against the empty string matches only a zero-length name, so a name
            // made of spaces still passes and is shown.
            if (dailyAttendance.getPromoterName() != null && !dailyAttendance.getPromoterName().equalsIgnoreCase("")) {
                holder.tvName.setText(dailyAttendance.getPromoterName());
            } else {
                holder.tvName.setText("");
            }

            // The time line is written only when date, in time and out time are all non-empty.
            // Otherwise tvDateTime is cleared.
            if (dailyAttendance.getAttendanceDate() != null && !dailyAttendance.getAttendanceDate().equalsIgnoreCase("") &&
                    dailyAttendance.getInTime() != null && !dailyAttendance.getInTime().equalsIgnoreCase("") &&
                    dailyAttendance.getOutTime() != null && !dailyAttendance.getOutTime().equalsIgnoreCase("")) {
                holder.tvDateTime.setText(dailyAttendance.getAttendanceDate() + " " + dailyAttendance.getInTime() + " - " + dailyAttendance.getOutTime());
            } else {
                holder.tvDateTime.setText("");
            }

            // The placeholder is set before any load so that a recycled row does not show the
            // previous record's photo while the new one downloads.
            holder.ivItemImage.setImageResource(R.drawable.avtar);
            if (dailyAttendance.getPicture() != null && !dailyAttendance.getPicture().equalsIgnoreCase("")) {
                // Only spaces are escaped, so "a b.jpg" becomes "a%20b.jpg"; no other character is
                // changed.
                String imageUrlString = dailyAttendance.getPicture().replaceAll(" ", "%20");
                Picasso.with(mActivity).load(imageUrlString).placeholder(R.drawable.avtar).into(holder.ivItemImage);
            } else {
                // Cancelling matters for recycled rows: a load started for an earlier record could
                // otherwise finish later and replace the placeholder.
                Picasso.with(mActivity).cancelRequest(holder.ivItemImage);
                holder.ivItemImage.setImageResource(R.drawable.avtar);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDailyAttendances.size();
    }

    /**
     * Caches the row's views so findViewById runs once per inflated row rather than on every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvDateTime;
        CircleImageView ivItemImage;

        MyViewHolder(View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tvName);
            tvDateTime = itemView.findViewById(R.id.tvDateTime);
            ivItemImage = itemView.findViewById(R.id.ivItemImage);
        }
    }
}
