/*
 * Fills UnLoadedVanActivity's resource and class hooks for load-type documents. It also supplies
 * the row adapter factory and the matching child-view cleanup, which must agree on the adapter
 * type.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.sfa.adapters.LoadedVanListAdapter;
import com.gartetro.waghbakri.sfa.pojo.VANLoading;

import java.util.ArrayList;

/**
 * Lists load-type van documents: UnLoadedVanActivity's list with its own titles, message, type,
 * form and row adapter.
 */
public class LoadedVanActivity extends UnLoadedVanActivity {

    @Override
    protected int getTitleId() {
        return R.string.lbl_loaded_van_list;
    }

    @Override
    protected int getPendingTitleId() {
        return R.string.lbl_pending_loaded_van_list;
    }

    @Override
    protected int getNoDataMessageId() {
        return R.string.lbl_no_loaded_van_found;
    }

    @Override
    protected int getTypeId() {
        return R.string.lbl_load;
    }

    @Override
    protected Class<?> getVanFormClass() {
        return LoadVanActivity.class;
    }

    /**
     * @Description: A new load needs only a valid financial year, as on the van dashboard.
     */
    @Override
    protected boolean checkPendingDocument() {
        // Always true here, so adding a load is gated by nothing in this class.
        return true;
    }

    @Override
    protected RecyclerView.Adapter newVanListAdapter(AppCompatActivity activity, String from, ArrayList<VANLoading> vanList, boolean pendingPost) {
        // Every list this screen builds uses LoadedVanListAdapter, for both posted and pending
        // rows.
        return new LoadedVanListAdapter(activity, from, vanList, pendingPost);
    }

    /**
     * The cast holds because newVanListAdapter in this class always returns a
     * LoadedVanListAdapter; a different factory would make it throw ClassCastException.
     */
    @Override
    protected void removeAllChildViews(RecyclerView.Adapter adapter, ViewGroup vg) {
        ((LoadedVanListAdapter) adapter).removeAllChildViews(vg);
    }
}
