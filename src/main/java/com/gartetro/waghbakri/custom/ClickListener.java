/*
 * Implemented by screens. RecyclerTouchListener passes the row view and getChildAdapterPosition,
 * which is RecyclerView.NO_POSITION while a row is not bound.
 */
package com.gartetro.waghbakri.custom;

import android.view.View;

/**
 * @Description: Receives taps and long presses on the rows of a RecyclerView, through
 * RecyclerTouchListener.
 */
public interface ClickListener {

    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
