/*
 * Supplies beat codes to an adapter-backed list view through BaseAdapter, each row inflated from
 * spn_list_item with a single label. Inflated views are reused through convertView, and a small
 * holder is stored in each view's tag so the label lookup runs once per view. The label joins the
 * trimmed code and description with " - ", or shows the code alone when the description is blank.
 */
package com.gartetro.waghbakri.sfa.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.sfa.pojo.MyBeatCode;

import java.util.ArrayList;

public class BeatPlanningListAdapter extends BaseAdapter {
    private ArrayList<MyBeatCode> myBeatPlannings;
    private LayoutInflater inflater;

    public BeatPlanningListAdapter(Context context, ArrayList<MyBeatCode> myBeatPlannings) {
        this.myBeatPlannings = myBeatPlannings;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        // A null or empty list both give a count of zero; otherwise the count is the list size.
        if (myBeatPlannings != null && myBeatPlannings.size() > 0) {
            return myBeatPlannings.size();
        } else {
            return 0;
        }
    }

    public Object getItem(int position) {
        return myBeatPlannings.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        // Only a fresh view is inflated and given a holder in its tag; a recycled view returns the
        // holder saved earlier, which skips findViewById.
        if (convertView == null) {
            // Inflate the layout
            convertView = inflater.inflate(R.layout.spn_list_item, null);

            holder = new MyViewHolder();
            // Get a reference to the name TextView
            holder.tvName = convertView.findViewById(R.id.tvName);

            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();

        }

        // Text is written only when the entry and its beat code are non-null and the code is not
        // empty; otherwise this method does not touch the label.
        if (myBeatPlannings != null && myBeatPlannings.get(position) != null && myBeatPlannings.get(position).getBeatCode() != null && !myBeatPlannings.get(position).getBeatCode().equalsIgnoreCase("")) {
            // For code " B01 " and description "North ", the label reads "B01 - North"; a
            // description of only spaces gives "B01".
            if (myBeatPlannings.get(position).getBeatDescription() != null && !myBeatPlannings.get(position).getBeatDescription().trim().equalsIgnoreCase(""))
                holder.tvName.setText(myBeatPlannings.get(position).getBeatCode().trim() + " - " + myBeatPlannings.get(position).getBeatDescription().trim());
            else
                holder.tvName.setText(myBeatPlannings.get(position).getBeatCode().trim());
        }

        return convertView;

    }


    /**
     * Caches the row's only text view between getView calls for the same view.
     */
    private class MyViewHolder {
        TextView tvName;

    }
}
