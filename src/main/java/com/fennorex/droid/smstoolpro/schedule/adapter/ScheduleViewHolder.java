package com.fennorex.droid.smstoolpro.schedule.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a schedule row's five views so that a recycled row skips the findViewById lookups.
 */
class ScheduleViewHolder {
    TextView nameView;
    TextView nextSmsView;
    TextView previewView;
    ImageView timeIcon;
    ImageView nextIcon;
}
