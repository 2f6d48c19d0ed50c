/*
 * Adapts a list of Agency records for a filterable AdapterView, showing each trimmed agency name
 * in a spn_list_item row. Two fields start out pointing at the same list: masterAgencies always
 * holds the full set, and mAgencies holds what is currently shown. mAgencies is replaced each time
 * the name filter publishes, and getCount, getItem and getView all read it, so the visible rows
 * follow the latest filter result.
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
import com.gartetro.waghbakri.promoter_tracking.pojo.Agency;

import java.util.ArrayList;
import java.util.List;

public class SpinnerAgencyListAdapter extends ArrayAdapter<Agency> {
    private ArrayList<Agency> mAgencies;
    private ArrayList<Agency> masterAgencies;
    private LayoutInflater inflater;

    public SpinnerAgencyListAdapter(final int textViewResourceId, final Context context, final ArrayList<Agency> agencies) {
        // The same id is passed to ArrayAdapter as both the layout and the text view id. The
        // overridden getView inflates its own layout, so that id is used only by ArrayAdapter code
        // this class does not override.
        super(context, textViewResourceId, textViewResourceId, agencies);
        this.mAgencies = agencies;
        masterAgencies = agencies;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns 0 instead of throwing when there is no shown list.
     */
    public int getCount() {
        if (mAgencies != null) {
            return mAgencies.size();
        } else {
            return 0;
        }
    }

    public Agency getItem(final int position) {
        return mAgencies.get(position);
    }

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
            holder = (MyViewHolder) convertView.getTag();
        }

        // The row is read from the filtered list, so a position counts within the current filter
        // result, not within the full list.
        Agency agency = mAgencies.get(position);

        if (agency != null && agency.getAgencyName() != null && !agency.getAgencyName().equalsIgnoreCase("")) {
            holder.tvName.setText(agency.getAgencyName().trim());
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    /**
     * One filter instance is created per adapter, and getFilter returns that same instance on
     * every call.
     */
    private Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // Gives the text for a chosen result: the trimmed name, or an empty string when the
            // name is null or empty.
            Agency agency = (Agency) resultValue;

            if (agency.getAgencyName() != null && !agency.getAgencyName().equalsIgnoreCase("")) {
                return agency.getAgencyName().trim();
            } else {
                return "";
            }
        }

        // Keeps the agencies whose name contains the typed text, ignoring case
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Both sides are lower-cased and the name is trimmed, so typing "nor" keeps an agency
            // named " North Depot ". An empty constraint is contained in every name, so it keeps
            // them all.
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();

            // Filtering always starts from the full master list, so a shorter or different query
            // can bring back agencies that an earlier query dropped.
            final List<Agency> list = masterAgencies;

            int count = list.size();
            // The capacity is the full count, which is the most the filtered list can hold.
            final List<Agency> newList = new ArrayList<>(count);

            String filterableString;

            for (int i = 0; i < count; i++) {
                // A null name becomes the empty string, which matches only an empty constraint.
                filterableString = (list.get(i).getAgencyName() != null) ? list.get(i).getAgencyName().trim() : "";

                if (filterableString.trim().toLowerCase().contains(filterString)) {
                    newList.add(list.get(i));
                }
            }

            results.values = newList;
            results.count = newList.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence contraint, FilterResults results) {
            // Filter delivers results here on the UI thread, and the new list replaces mAgencies
            // before the rows are redrawn. After the first filter, mAgencies and masterAgencies no
            // longer share one list, and ArrayAdapter's own stored list is left unchanged.
            mAgencies = (ArrayList<Agency>) results.values;
            notifyDataSetChanged();
        }
    };

    private class MyViewHolder {
        TextView tvName;
    }
}
