/*
 * Binds a list of notifications to RecyclerView rows. Each row shows a title, a date and an
 * optional description, and the description view is hidden when its text is blank. The adapter
 * keeps the caller's list and reads it directly for each bind and for the item count.
 */
package com.gartetro.waghbakri.sfa.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.sfa.pojo.MobileNotification;

import java.util.ArrayList;
import java.util.List;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.MyViewHolder> {
    private ArrayList<MobileNotification> mNotifications;
    private AppCompatActivity mActivity;

    public NotificationListAdapter(AppCompatActivity mActivity, List<MobileNotification> mNotifications) {
        // The list passed in must really be an ArrayList, or this cast throws ClassCastException.
        this.mNotifications = (ArrayList<MobileNotification>) mNotifications;
        this.mActivity = mActivity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_notification, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        final MobileNotification notification = mNotifications.get(position);

        if (notification != null) {
            // A null or empty title or date leaves the view's existing text unchanged.
            if (notification.getTitle() != null && !notification.getTitle().equalsIgnoreCase(""))
                holder.tvName.setText(notification.getTitle().trim());

            if (notification.getCreatedDate() != null && !notification.getCreatedDate().equalsIgnoreCase(""))
                holder.tvDate.setText(notification.getCreatedDate().trim());

            // The detail view is hidden first and shown again only for a non-blank description, so
            // a recycled row never keeps an earlier row's visibility.
            holder.tvDetail.setVisibility(View.GONE);
            if (notification.getDescription() != null && !notification.getDescription().equalsIgnoreCase("")) {
                holder.tvDetail.setText(notification.getDescription().trim());
                holder.tvDetail.setVisibility(View.VISIBLE);
            } else
                holder.tvDetail.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // One row for each list entry.
        return mNotifications.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * The views are looked up once per holder and reused on each bind.
         */
        TextView tvName, tvDate, tvDetail;

        MyViewHolder(View view) {
            super(view);

            tvName = view.findViewById(R.id.tvName);
            tvDate = view.findViewById(R.id.tvDate);
            tvDetail = view.findViewById(R.id.tvDetail);
        }
    }
}
