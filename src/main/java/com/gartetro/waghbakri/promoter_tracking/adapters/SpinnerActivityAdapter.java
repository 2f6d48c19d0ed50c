/*
 * Feeds DtActivity entries to an AdapterView, showing each entry's activity details in a
 * spn_list_item row. getView reuses a recycled row when one is offered, reading the cached
 * MyViewHolder from the view's tag. Otherwise it inflates a new row with a fresh holder.
 */
package com.gartetro.waghbakri.promoter_tracking.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.promoter_tracking.pojo.DtActivity;

import java.util.List;

public class SpinnerActivityAdapter extends BaseAdapter {
    private final List<DtActivity> mValues;
    private LayoutInflater inflater;

    public SpinnerActivityAdapter(final Context context, final List<DtActivity> values) {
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
     * The position serves as the id, so an id stays tied to an entry only while the order is
     * unchanged.
     */
    public long getItemId(final int arg0) {
        return arg0;
    }

    public View getView(final int position, View convertView, final ViewGroup viewGroup) {
        MyViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spn_list_item, null);

            holder = new MyViewHolder();
            holder.tvName = convertView.findViewById(R.id.tvName);

            convertView.setTag(holder);
        } else {
            holder = (SpinnerActivityAdapter.MyViewHolder) convertView.getTag();
        }

        if (mValues != null) {
            // The details text is set on every bind, even when it is null, which TextView shows as
            // empty. A recycled row therefore never keeps an earlier entry's text.
            holder.tvName.setText(mValues.get(position).getActivityDetails());
        }

        return convertView;
    }

    public class MyViewHolder {
        TextView tvName;
    }
}
