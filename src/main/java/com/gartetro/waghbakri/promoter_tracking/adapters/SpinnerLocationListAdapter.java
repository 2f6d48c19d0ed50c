/*
 * Supplies a spinner or auto-complete list of locations, each row showing the trimmed store name,
 * followed by " - " and the trimmed area name when an area is present. masterLocations holds the
 * full caller list that every filter run searches, while mLocations is the list on screen. A
 * filter run builds a fresh match list, and publishResults swaps it in before notifying observers.
 * Rows whose store name is null or empty get no text, even when they have an area.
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
import com.gartetro.waghbakri.promoter_tracking.pojo.APILocation;

import java.util.ArrayList;
import java.util.List;

public class SpinnerLocationListAdapter extends ArrayAdapter<APILocation> {
    /**
     * mLocations is replaced by each filter result; masterLocations keeps the full caller list as
     * the search source.
     */
    private ArrayList<APILocation> mLocations, masterLocations;
    private LayoutInflater inflater;

    public SpinnerLocationListAdapter(int viewResourceId, Context context, ArrayList<APILocation> locations) {
        super(context, viewResourceId, viewResourceId, locations);
        mLocations = locations;
        masterLocations = locations;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return (mLocations != null) ? mLocations.size() : 0;
    }

    @Override
    public APILocation getItem(int position) {
        return mLocations.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views bring back their holder from the tag, so the text view is looked up only
        // once per view.
        MyViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spn_list_item, null);
            holder = new MyViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        APILocation location = mLocations.get(position);

        if (location != null) {
            // Store "Main " with area " East" gives "Main - East"; with a null or empty area only
            // "Main" is shown. The checks run before trimming.
            if (location.getStoreName() != null && !location.getStoreName().equalsIgnoreCase("")) {
                if (location.getAreaName() != null && !location.getAreaName().equalsIgnoreCase("")) {
                    holder.tvName.setText(location.getStoreName().trim() + " - " + location.getAreaName().trim());
                } else {
                    holder.tvName.setText(location.getStoreName().trim());
                }
            }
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
            APILocation name = ((APILocation) resultValue);
            // The chosen item's text follows the same rules as the row text, so the field shows
            // what the row showed, or "" when the store name is null or empty.
            return ((name.getStoreName() != null && !name.getStoreName().equalsIgnoreCase("")) ? (name.getAreaName() != null && !name.getAreaName().equalsIgnoreCase("")) ? name.getStoreName().trim() + " - " + name.getAreaName().trim() : name.getStoreName().trim() : "");
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Lower-casing both sides makes the match case-insensitive. An empty constraint keeps
            // every item.
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            List<APILocation> list = masterLocations;
            int count = list.size();
            final List<APILocation> nlist = new ArrayList<APILocation>(count);

            String filterableString, area;

            // Store and area are tested separately rather than as the joined label, so a
            // constraint in either part keeps the item, but one that spans both, such as "main -
            // east", matches neither.
            for (int i = 0; i < count; i++) {
                filterableString = "";
                if (list.get(i).getStoreName() != null)
                    filterableString += list.get(i).getStoreName().trim();

                area = "";
                if (list.get(i).getAreaName() != null)
                    area += list.get(i).getAreaName().trim();

                if (filterableString.toLowerCase().contains(filterString) || area.toLowerCase().contains(filterString)) {
                    nlist.add(list.get(i));
                }
            }
            results.values = nlist;
            results.count = nlist.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Only the shown list changes; masterLocations is untouched, so the next search again
            // starts from every location.
            mLocations = (ArrayList<APILocation>) results.values;
            notifyDataSetChanged();
        }
    };

    @Override
    public long getItemId(int position) {
        // Ids are positions in the current filtered list and change with each filter result.
        return position;
    }

    private class MyViewHolder {
        TextView tvName;
    }
}
