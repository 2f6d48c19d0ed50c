/*
 * Stand-in written for this project, not the FabSpeedDial library (io.github.yavski:fab-speed-dial),
 * which is not served here (see stubs/README.md): a small working replacement of what the app uses.
 * The menu comes from the layout (app:fabMenu, declared in res/values/attrs_fab_speed_dial.xml, so
 * this file reads the app's R). A tap on the button asks the listener's onPrepareMenu and, when it
 * agrees, shows one row per visible item above the button (below it for a top gravity); a tap on a
 * row closes the menu and hands the item to onMenuItemSelected. No animation.
 */
package io.github.yavski.fabspeeddial;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetro.waghbakri.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.internal.NavigationMenu;

/**
 * A floating action button that opens the items of a menu.
 */
public class FabSpeedDial extends LinearLayout {

    /**
     * Told before the menu opens, when an item is tapped and when the menu closes.
     */
    public interface MenuListener {

        /**
         * @return true to let the menu open
         */
        boolean onPrepareMenu(NavigationMenu navigationMenu);

        boolean onMenuItemSelected(MenuItem menuItem);

        void onMenuClosed();
    }

    private static final int TOP_START = 0;
    private static final int TOP_END = 1;
    private static final int BOTTOM_START = 2;

    private final NavigationMenu mNavigationMenu;
    private final LinearLayout mItemsLayout;
    private final FloatingActionButton mFab;
    private MenuListener mMenuListener;

    public FabSpeedDial(Context context) {
        this(context, null);
    }

    public FabSpeedDial(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FabSpeedDial(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        // Only fabMenu and fabGravity are read; the library's other attributes, such as
        // fabDrawable and the mini-button tints, have no effect here.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FabSpeedDial, defStyleAttr, 0);
        int menuRes = a.getResourceId(R.styleable.FabSpeedDial_fabMenu, 0);
        // 3 stands for bottom_end, the library's default; the values follow its order, from
        // top_start as 0 to bottom_end as 3.
        int fabGravity = a.getInt(R.styleable.FabSpeedDial_fabGravity, 3);
        a.recycle();

        mNavigationMenu = new NavigationMenu(context);
        if (menuRes != 0) {
            new MenuInflater(context).inflate(menuRes, mNavigationMenu);
        }

        boolean top = fabGravity == TOP_START || fabGravity == TOP_END;
        boolean start = fabGravity == TOP_START || fabGravity == BOTTOM_START;
        setGravity((top ? Gravity.TOP : Gravity.BOTTOM) | (start ? Gravity.START : Gravity.END));

        mItemsLayout = new LinearLayout(context);
        mItemsLayout.setOrientation(VERTICAL);
        mItemsLayout.setGravity(start ? Gravity.START : Gravity.END);
        mItemsLayout.setVisibility(GONE);

        mFab = new FloatingActionButton(context);
        // This fixed add icon is always shown, whatever the layout sets.
        mFab.setImageResource(android.R.drawable.ic_input_add);
        mFab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMenuOpen()) {
                    closeMenu();
                } else {
                    openMenu();
                }
            }
        });

        LayoutParams fabParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        fabParams.gravity = start ? Gravity.START : Gravity.END;
        if (top) {
            addView(mFab, fabParams);
            addView(mItemsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        } else {
            addView(mItemsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            addView(mFab, fabParams);
        }
    }

    public void setMenuListener(MenuListener menuListener) {
        mMenuListener = menuListener;
    }

    public boolean isMenuOpen() {
        return mItemsLayout.getVisibility() == VISIBLE;
    }

    /**
     * Opens the menu unless the listener's onPrepareMenu returns false.
     */
    public void openMenu() {
        if (isMenuOpen() || (mMenuListener != null && !mMenuListener.onPrepareMenu(mNavigationMenu))) {
            return;
        }
        mItemsLayout.removeAllViews();
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mNavigationMenu.size(); i++) {
            final MenuItem menuItem = mNavigationMenu.getItem(i);
            if (!menuItem.isVisible()) {
                continue;
            }
            // Each item is a plain text row with its icon at the end and appears without
            // animation, not the library's mini floating button with a label card.
            TextView itemView = new TextView(getContext());
            itemView.setText(menuItem.getTitle());
            itemView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, menuItem.getIcon(), null);
            itemView.setCompoundDrawablePadding(padding);
            itemView.setGravity(Gravity.CENTER_VERTICAL);
            itemView.setPadding(padding, padding, padding, padding);
            itemView.setEnabled(menuItem.isEnabled());
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeMenu();
                    if (mMenuListener != null) {
                        mMenuListener.onMenuItemSelected(menuItem);
                    }
                }
            });
            mItemsLayout.addView(itemView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        mItemsLayout.setVisibility(VISIBLE);
    }

    public void closeMenu() {
        if (!isMenuOpen()) {
            return;
        }
        mItemsLayout.setVisibility(GONE);
        if (mMenuListener != null) {
            mMenuListener.onMenuClosed();
        }
    }
}
