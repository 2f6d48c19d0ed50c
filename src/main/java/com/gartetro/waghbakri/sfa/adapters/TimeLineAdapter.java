/*
 * Draws a beat timeline of retailer visits, where each row is a TimelineView marker with retailer
 * name, location and an optional day label. getItemViewType asks TimelineView for a type based on
 * the row's position and the list size. Each holder styles its TimelineView once, at creation,
 * using the adapter's activity for sizes and colours. So the activity must be set before any
 * holder is built, and binding then only sets the marker drawable and the texts.
 */
package com.gartetro.waghbakri.sfa.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.custom.TimelineView;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.sfa.pojo.MyBeatOrderStatus;
import com.gartetro.waghbakri.sfa.pojo.TimeLineModel;

import java.util.ArrayList;

public class TimeLineAdapter extends RecyclerView.Adapter<TimeLineAdapter.MyViewHolder> implements MyBeatOrderStatus {

    private ArrayList<TimeLineModel> timeLineModels;
    private AppCompatActivity mActivity;

    @Override
    public int getItemViewType(int position) {
        // The type depends on both position and list size, so a row's type can change when the
        // list grows or shrinks.
        return TimelineView.getTimeLineViewType(position, timeLineModels.size());
    }

    public TimeLineAdapter(AppCompatActivity mActivity, ArrayList<TimeLineModel> timeLineModels) {
        this.timeLineModels = timeLineModels;
        this.mActivity = mActivity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_my_beat, parent, false);

        // The holder is built with line type 0, and it passes that value to initLine and to both
        // line colours.
        return new MyViewHolder(itemView, 0);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final TimeLineModel timeLineModel = timeLineModels.get(position);

        if (timeLineModel != null) {
            // All four branches, default included, set the same beat_icon drawable, so as written
            // the order status does not change the marker.
            switch (timeLineModel.getOrderStatus()) {
                case 0:
                    holder.timeline.setMarker(mActivity.getResources().getDrawable(R.drawable.beat_icon));
                    break;
                case 1:
                    holder.timeline.setMarker(mActivity.getResources().getDrawable(R.drawable.beat_icon));
                    break;
                case 2:
                    holder.timeline.setMarker(mActivity.getResources().getDrawable(R.drawable.beat_icon));
                    break;
                default:
                    holder.timeline.setMarker(mActivity.getResources().getDrawable(R.drawable.beat_icon));
                    break;
            }

            // A null or empty value is written as empty text, so a recycled row shows no name or
            // location from an earlier item.
            if (timeLineModel.getRetailerName() != null && !timeLineModel.getRetailerName().equalsIgnoreCase("")) {
                holder.tvRetailerName.setText(timeLineModel.getRetailerName());
            } else {
                holder.tvRetailerName.setText("");
            }

            if (timeLineModel.getLocation() != null && !timeLineModel.getLocation().equalsIgnoreCase("")) {
                holder.tvLocation.setText(timeLineModel.getLocation());
            } else {
                holder.tvLocation.setText("");
            }

            // The day label is hidden first and shown only for a non-blank day, so a recycled row
            // that had a day loses it.
            holder.tvDay.setVisibility(View.GONE);
            if (timeLineModel.getDay() != null && !timeLineModel.getDay().equalsIgnoreCase("")) {
                holder.tvDay.setVisibility(View.VISIBLE);
                holder.tvDay.setText(timeLineModel.getDay());
            } else {
                holder.tvDay.setVisibility(View.GONE);
            }

        }


    }

    @Override
    public int getItemCount() {
        if (timeLineModels != null) {
            return timeLineModels.size();
        } else {
            return 0;
        }
    }


    /**
     * This is an inner, non-static class because it reads the adapter's mActivity to convert sizes
     * and fetch colours.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TimelineView timeline;
        AppCompatTextView tvLocation, tvRetailerName, tvDay;

        MyViewHolder(View view, int ViewType) {
            super(view);
            timeline = (TimelineView) view.findViewById(R.id.timeline);
            tvLocation = (AppCompatTextView) view.findViewById(R.id.tvLocation);
            tvRetailerName = (AppCompatTextView) view.findViewById(R.id.tvRetailerName);
            tvDay = (AppCompatTextView) view.findViewById(R.id.tvDay);

            // The line type is set before the sizes, colours and style below.
            timeline.initLine(ViewType);

            // The marker size is 30 dp converted through Utils.dpToPx, its colour is set to
            // transparent and it is centred.
            timeline.setMarkerSize(Utils.dpToPx(30.0F, mActivity));
            timeline.setMarkerColor(mActivity.getResources().getColor(android.R.color.transparent));
            timeline.setMarkerInCenter(true);

            timeline.setLinePadding(Utils.dpToPx(2.0F, mActivity));
            timeline.setLineWidth(Utils.dpToPx(2.0F, mActivity));

            // The start and end lines get the same beat-line colour, and each call is passed the
            // holder's line type.
            timeline.setStartLineColor(mActivity.getResources().getColor(R.color.colorBeatLine), ViewType);
            timeline.setEndLineColor(mActivity.getResources().getColor(R.color.colorBeatLine), ViewType);
            // Style 1 is set together with a dash length of 2 dp and a dash gap of 1 dp.
            timeline.setLineStyle(1);
            timeline.setLineStyleDashLength(Utils.dpToPx(2.0F, mActivity));
            timeline.setLineStyleDashGap(Utils.dpToPx(1.0F, mActivity));
        }
    }
}
