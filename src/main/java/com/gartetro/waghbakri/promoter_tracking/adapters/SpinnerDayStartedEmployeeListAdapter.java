/*
 * Supplies a spinner or auto-complete list of day-started records, each row showing the trimmed
 * promoter name in the spn_list_item layout. Two references start at the same caller list:
 * masterEmployees is what the filter always searches, and mEmployees is what getCount, getItem and
 * getView read. Each filter run builds a new list of matches, and publishResults swaps it into
 * mEmployees before notifying observers, so filtering never alters the caller's list.
 */
package com.gartetro.waghbakri.promoter_tracking.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.promoter_tracking.pojo.DtDayStarted;

import java.util.ArrayList;
import java.util.List;

public class SpinnerDayStartedEmployeeListAdapter extends ArrayAdapter<DtDayStarted> {
    /**
     * mEmployees is the list now on screen and is replaced by each filter result; masterEmployees
     * keeps the full caller list for every search.
     */
    private ArrayList<DtDayStarted> mEmployees, masterEmployees;
    private LayoutInflater inflater;

    public SpinnerDayStartedEmployeeListAdapter(int viewResourceId, Context context, ArrayList<DtDayStarted> employees) {
        // The resource id is given to the base class as both layout and text-view id, but rows
        // come from mEmployees because getCount, getItem and getView are overridden.
        super(context, viewResourceId, viewResourceId, employees);
        mEmployees = employees;
        masterEmployees = employees;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return (mEmployees != null) ? mEmployees.size() : 0;
    }

    @Override
    public DtDayStarted getItem(int position) {
        return mEmployees.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, and the holder kept as the view's tag saves a findViewById lookup
        // each time a view is reused.
        MyViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spn_list_item, null);
            holder = new MyViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        DtDayStarted dt = mEmployees.get(position);

        if (dt != null) {
            // The emptiness check runs before trimming, so a name made only of spaces passes it
            // and is written as empty text.
            if (dt.getPromoterName() != null && !dt.getPromoterName().equalsIgnoreCase(""))
                holder.tvName.setText(dt.getPromoterName().trim());
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    private Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            DtDayStarted department = ((DtDayStarted) resultValue);
            // The chosen item is shown by its trimmed promoter name, or "" when the name is null
            // or empty.
            return (((department.getPromoterName() != null) && (!department.getPromoterName().equalsIgnoreCase(""))) ? department.getPromoterName().trim() : "");
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Matching is a case-insensitive substring test: a constraint "ab" keeps names "Abc"
            // and " xAb " but not "ba". An empty constraint keeps every item, because every string
            // contains "".
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            List<DtDayStarted> list = masterEmployees;
            int count = list.size();
            final List<DtDayStarted> nlist = new ArrayList<DtDayStarted>(count);

            String filterableString;

            for (int i = 0; i < count; i++) {
                filterableString = "";
                filterableString += (list.get(i).getPromoterName() != null) ? list.get(i).getPromoterName().trim() : "";
                if (filterableString.toLowerCase().contains(filterString)) {
                    nlist.add(list.get(i));
                }
            }
            results.values = nlist;
            results.count = nlist.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Only the shown list is replaced; masterEmployees stays whole, so widening the search
            // brings back earlier matches.
            mEmployees = (ArrayList<DtDayStarted>) results.values;
            notifyDataSetChanged();
        }
    };

    @Override
    public long getItemId(int position) {
        // Ids are positions in the current filtered list, so they change whenever the filter
        // result changes.
        return position;
    }

    private class MyViewHolder {
        TextView tvName;
    }
}
