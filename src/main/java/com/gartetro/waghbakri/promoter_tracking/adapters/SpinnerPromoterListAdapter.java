/*
 * Supplies a spinner or auto-complete list of users, each row showing the trimmed full name in the
 * spn_list_item layout. masterEmployees keeps the caller's full list as the search source, and
 * mEmployees is the list that getCount, getItem and getView read. A filter run collects matching
 * users into a new list, and publishResults swaps that list into mEmployees before notifying
 * observers.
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
import com.gartetro.waghbakri.pojo.User;

import java.util.ArrayList;
import java.util.List;

public class SpinnerPromoterListAdapter extends ArrayAdapter<User> {
    /**
     * Both start as the same caller list; only mEmployees is replaced by filtering.
     */
    private ArrayList<User> mEmployees, masterEmployees;
    private LayoutInflater inflater;

    public SpinnerPromoterListAdapter(int viewResourceId, Context context, ArrayList<User> employees) {
        super(context, viewResourceId, viewResourceId, employees);
        mEmployees = employees;
        masterEmployees = employees;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The null check matters here: a null constraint leaves the filter result without values,
        // and publishResults stores that null.
        return (mEmployees != null) ? mEmployees.size() : 0;
    }

    @Override
    public User getItem(int position) {
        return mEmployees.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder kept as the view's tag spares a findViewById call on every reused view.
        MyViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spn_list_item, null);
            holder = new MyViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        User user = mEmployees.get(position);

        if (user != null) {
            // The check runs before trimming, so a name made only of spaces is written as empty
            // text.
            if (user.getFullName() != null && !user.getFullName().equalsIgnoreCase(""))
                holder.tvName.setText(user.getFullName().trim());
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
            User department = ((User) resultValue);
            // The chosen user is shown by trimmed full name, or "" when the name is null or empty.
            return (((department.getFullName() != null) && (!department.getFullName().equalsIgnoreCase(""))) ? department.getFullName().trim() : "");
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String filterString = "";
            FilterResults results = new FilterResults();
            // With a null constraint nothing is searched, and the results keep their default null
            // values and zero count. publishResults then sets mEmployees to null, and getCount
            // reports 0.
            if (constraint != null) {
                filterString = constraint.toString().toLowerCase();
                List<User> list = masterEmployees;
                int count = list.size();
                final List<User> nlist = new ArrayList<User>(count);

                String filterableString = "";

                for (int i = 0; i < count; i++) {
                    filterableString = "";
                    filterableString += (list.get(i).getFullName() != null) ? list.get(i).getFullName().trim() : "";
                    // Case-insensitive substring match: "ab" keeps " Abc " and "xAB". An empty
                    // constraint keeps every user.
                    if (filterableString.toLowerCase().contains(filterString)) {
                        nlist.add(list.get(i));
                    }
                }
                results.values = nlist;
                results.count = nlist.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Only the shown list is replaced, so later searches still run over every user in
            // masterEmployees.
            mEmployees = (ArrayList<User>) results.values;
            notifyDataSetChanged();
        }
    };

    @Override
    public long getItemId(int position) {
        // Ids are positions in the current filtered list.
        return position;
    }

    private class MyViewHolder {
        TextView tvName;
    }
}
