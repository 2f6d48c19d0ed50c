/*
 * Stand-in written for this project, not the FabSpeedDial library (io.github.yavski:fab-speed-dial),
 * which is not served here (see stubs/README.md).
 */
package io.github.yavski.fabspeeddial;

import android.view.MenuItem;

import com.google.android.material.internal.NavigationMenu;

/**
 * A {@link FabSpeedDial.MenuListener} that lets the menu open and handles nothing; override what is
 * needed.
 */
public class SimpleMenuListenerAdapter implements FabSpeedDial.MenuListener {

    @Override
    public boolean onPrepareMenu(NavigationMenu navigationMenu) {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onMenuClosed() {
    }
}
