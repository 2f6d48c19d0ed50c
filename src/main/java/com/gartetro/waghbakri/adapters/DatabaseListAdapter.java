/*
 * Lists File objects in a ListView, showing each one as a numbered line with its trimmed file
 * name. Rows are reused through a Holder kept in the row tag, so each row's TextView is looked up
 * only once.
 */
package com.gartetro.waghbakri.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.gartetro.waghbakri.R;

import java.io.File;
import java.util.ArrayList;

public class DatabaseListAdapter extends ArrayAdapter<File> {
    Context context;
    int layoutResourceId;
    ArrayList<File> data = null;

    public DatabaseListAdapter(Context context, int layoutResourceId,
                               ArrayList<File> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {

        Holder holder = null;
        if (row == null) {
            // The context is cast to Activity here, so the adapter must be built with an Activity
            // context.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new Holder();
            holder.text = (TextView) row.findViewById(R.id.tvName);

            row.setTag(holder);
        } else {
            holder = (Holder) row.getTag();
        }

        // A null entry leaves the text unchanged, so a reused row keeps its earlier text.
        // Otherwise, position 0 with the name "notes.db " shows "1. notes.db".
        if (data.get(position) != null)
            holder.text.setText((position + 1) + ". "
                    + data.get(position).getName().trim());
        return row;
    }

    @Override
    public int getCount() {
        if (data != null && data.size() > 0) {
            return data.size();
        } else {
            return super.getCount();
        }
    }


    static class Holder {
        TextView text;
    }

}
