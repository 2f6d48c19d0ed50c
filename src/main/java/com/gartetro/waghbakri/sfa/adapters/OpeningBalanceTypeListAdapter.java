/*
 * Shows a list of opening balance types as single-line rows, one row per OpeningBalanceType, for
 * use as the item list of a spinner-style view. Rows are inflated from spn_list_item and reused
 * through a tag-held holder.
 */
package com.gartetro.waghbakri.sfa.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.sfa.pojo.OpeningBalanceType;

import java.util.ArrayList;

public class OpeningBalanceTypeListAdapter extends BaseAdapter {

    private ArrayList<OpeningBalanceType> mOpeningBalanceTypes;
    private LayoutInflater inflater;

    public OpeningBalanceTypeListAdapter(AppCompatActivity activity, ArrayList<OpeningBalanceType> openingBalanceTypes) {
        super();
        this.mOpeningBalanceTypes = openingBalanceTypes;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the host view shows no rows instead of failing.
        if (mOpeningBalanceTypes == null || mOpeningBalanceTypes.size() <= 0) {
            return 0;
        }
        return mOpeningBalanceTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return mOpeningBalanceTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id is not tied to a particular type once the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        final MyViewHolder mViewHolder;

        // A null view means nothing can be reused, so a row is inflated and its holder stored in
        // the tag; otherwise the cached holder saves another lookup.
        if (view == null) {

            view = inflater.inflate(R.layout.spn_list_item, null);
            mViewHolder = new MyViewHolder();

            mViewHolder.tvName = view.findViewById(R.id.tvName);

            view.setTag(mViewHolder);

        } else {
            mViewHolder = (MyViewHolder) view.getTag();
        }

        // Text is set only when the type name is non-null and non-empty; otherwise tvName keeps
        // whatever it held, which for a reused row is the earlier text.
        if (null != mOpeningBalanceTypes && null != mOpeningBalanceTypes.get(position) && null != mOpeningBalanceTypes.get(position).getOpeningBalanceType()  && !mOpeningBalanceTypes.get(position).getOpeningBalanceType().equalsIgnoreCase("")) {
            mViewHolder.tvName.setText(mOpeningBalanceTypes.get(position).getOpeningBalanceType());
        }

        return view;
    }

    private class MyViewHolder {

        TextView tvName;

    }
}
