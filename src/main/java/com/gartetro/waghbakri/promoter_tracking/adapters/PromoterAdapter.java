/*
 * Supplies User entries to an AdapterView, showing each user's trimmed full name in a
 * spn_list_item row. getView inflates a row only when no recycled view is offered, and it stores a
 * MyViewHolder in the row's tag so that recycled rows reuse the cached TextView.
 */
package com.gartetro.waghbakri.promoter_tracking.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.pojo.User;

import java.util.List;

public class PromoterAdapter extends BaseAdapter {
    private final List<User> mValues;
    private LayoutInflater inflater;

    public PromoterAdapter(final Context context, final List<User> values) {
        super();
        mValues = values;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return mValues.size();
    }

    public Object getItem(final int arg0) {
        return mValues.get(arg0);
    }

    /**
     * The position doubles as the id, so an id points to the same user only while the list order
     * stays unchanged.
     */
    public long getItemId(final int arg0) {
        return arg0;
    }

    public View getView(final int position, View convertView, final ViewGroup viewGroup) {
        MyViewHolder holder = null;
        if (convertView == null) {
            // The row is inflated with no parent, so layout parameters on the row's root element
            // are not applied.
            convertView = inflater.inflate(R.layout.spn_list_item, null);

            holder = new MyViewHolder();
            holder.tvName = convertView.findViewById(R.id.tvName);

            convertView.setTag(holder);
        } else {
            holder = (PromoterAdapter.MyViewHolder) convertView.getTag();
        }

        // A null or blank full name leaves the TextView unchanged.
        if (mValues != null && mValues.get(position).getFullName() != null && !mValues.get(position).getFullName().trim().equalsIgnoreCase("")) {
            holder.tvName.setText(mValues.get(position).getFullName().trim());
        }

        return convertView;
    }

    public class MyViewHolder {
        TextView tvName;
    }
}
