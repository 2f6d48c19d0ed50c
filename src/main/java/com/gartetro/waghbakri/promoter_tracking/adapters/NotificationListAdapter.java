/*
 * Lists Notifications records in RecyclerView rows built from the list_item_notification layout,
 * each showing a title, a date and a details text. MyViewHolder caches the three text views.
 * onBindViewHolder copies each non-empty field of the record at the given position into its view.
 */
package com.gartetro.waghbakri.promoter_tracking.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.promoter_tracking.pojo.Notifications;

import java.util.ArrayList;
import java.util.List;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.MyViewHolder> {
    private ArrayList<Notifications> mNotifications;

    /**
     * The list must be an ArrayList because it is cast; the adapter keeps the caller's list
     * itself, so the item count and contents follow that list.
     */
    public NotificationListAdapter(AppCompatActivity activity, List<Notifications> mNotifications) {
        this.mNotifications = (ArrayList<Notifications>) mNotifications;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent but not attached, so the layout's own parameters
        // apply and RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_notification, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        Notifications notifications = mNotifications.get(position);

        if (notifications != null) {
            // Each field is written only when it is non-null and not the empty string; otherwise
            // its view keeps its current text.
            if (notifications.getNotificationsTitle() != null && !notifications.getNotificationsTitle().equalsIgnoreCase("")) {
                holder.tvName.setText(notifications.getNotificationsTitle());
            }

            if (notifications.getNotificationsDate() != null && !notifications.getNotificationsDate().equalsIgnoreCase("")) {
                holder.tvDate.setText(notifications.getNotificationsDate());
            }

            if (notifications.getNotificationsDetails() != null && !notifications.getNotificationsDetails().equalsIgnoreCase("")) {
                holder.tvDetail.setText(notifications.getNotificationsDetails());
            }
        }
    }

    @Override
    public int getItemCount() {
        return mNotifications.size();
    }

    /**
     * Keeps the title, date and detail views found once when the row is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvDate;
        TextView tvDetail;

        MyViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvDetail = itemView.findViewById(R.id.tvDetail);
        }
    }
}
