package com.fennorex.droid.smstoolpro.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.d.a.DrawerArrowDrawable;
import android.view.View;

/**
 * Moves the toolbar's drawer icon from bars to arrow as the drawer slides open.
 */
class DrawerIconListener extends DrawerLayout.SimpleDrawerListener {
    private final DrawerArrowDrawable drawerIcon;

    DrawerIconListener(DrawerArrowDrawable drawerIcon) {
        this.drawerIcon = drawerIcon;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // slideOffset runs from 0 when closed to 1 when open, the same range setProgress draws
        // between.
        drawerIcon.setProgress(slideOffset);
    }
}
