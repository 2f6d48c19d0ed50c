/*
 * Backs a RecyclerView of user activity entries, each row showing the promoter, the activity time
 * and a circular photo. The item list is held by reference, not copied, so changes to the caller's
 * list appear once the RecyclerView is notified. Photos are loaded with Picasso into the row's
 * CircleImageView, and a default avatar is shown when an entry has no photo.
 */
package com.gartetro.waghbakri.promoter_tracking.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.promoter_tracking.pojo.UserActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UserActivityListAdapter extends RecyclerView.Adapter<UserActivityListAdapter.ViewHolder> {

    /**
     * The caller's list itself; getItemCount reads its size on each call.
     */
    private final List<UserActivity> mValues;
    private AppCompatActivity mActivity;

    public UserActivityListAdapter(AppCompatActivity context, List<UserActivity> items) {
        mValues = items;
        mActivity = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_common_promoter_tracking, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        UserActivity item = mValues.get(position);
        if (item != null) {
            // Blank or whitespace-only values are shown as empty text, so a recycled view does
            // not keep the previous item's text.
            if (item.getPromoter() != null && !item.getPromoter().trim().equalsIgnoreCase(""))
                holder.tvName.setText(item.getPromoter().trim());
            else
                holder.tvName.setText("");
            if (item.getActivityTime() != null && !item.getActivityTime().trim().equalsIgnoreCase(""))
                holder.tvDateTime.setText(item.getActivityTime().trim());
            else
                holder.tvDateTime.setText("");
            // The default avatar is set first so the row never shows a recycled photo while a new
            // one loads.
            holder.ivItemImage.setImageResource(R.drawable.avtar);
            if (item.getPhoto() != null && !item.getPhoto().equalsIgnoreCase("")) {
                // Spaces in the photo address become "%20", so "a b.jpg" loads as "a%20b.jpg".
                String tableImagePath = item.getPhoto().replaceAll(" ", "%20");
                Picasso.with(mActivity).load(tableImagePath).placeholder(R.drawable.avtar).into(holder.ivItemImage);
            } else {
                // Cancelling any pending load for this recycled view stops an earlier row's photo
                // from arriving later and replacing the default avatar.
                Picasso.with(mActivity).cancelRequest(holder.ivItemImage);
                holder.ivItemImage.setImageResource(R.drawable.avtar);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the caller's list directly.
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvDateTime;
        CircleImageView ivItemImage;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvDateTime = (TextView) itemView.findViewById(R.id.tvDateTime);
            ivItemImage = (CircleImageView) itemView.findViewById(R.id.ivItemImage);
        }
    }
}
