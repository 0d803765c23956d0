/*
 * Renders each ScheduleItem as a row with its name, its preview and a status line. Rows are either
 * inflated with their views cached in a ScheduleViewHolder tag or reused from convertView, with
 * the tag read back. A TO_SEND item shows the time left until its next schedule, measured from the
 * current time. A SENT item shows that time as a medium date with a short time, coloured, and
 * hides the next icon. For any other status, the status line and icons are left as they are.
 */
package com.fennorex.droid.smstoolpro.schedule.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorex.droid.smstoolpro.R;
import com.fennorex.droid.smstoolpro.c.ScheduleItem;
import com.fennorex.droid.smstoolpro.c.SendStatus;
import com.fennorex.droid.smstoolpro.e.DateDiffFormatter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * array schedule adapter
 */

public class ScheduleListAdapter extends ArrayAdapter {

    private Context context;
    int layoutResId;
    private List items = null;

    public ScheduleListAdapter(Context context, int layoutResourceId, List items) {
        super(context, layoutResourceId, items);
        this.layoutResId = layoutResourceId;
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ScheduleViewHolder holder;
        View viewToUse = convertView;

        if (viewToUse == null) {
            // The cast throws ClassCastException if the adapter was built with a Context that is
            // not an Activity.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();

            viewToUse = inflater.inflate(layoutResId, parent, false);

            holder = new ScheduleViewHolder();
            holder.nameView = (TextView) viewToUse.findViewById(R.id.name);
            holder.nextSmsView = (TextView) viewToUse.findViewById(R.id.timeNextSMS);
            holder.previewView = (TextView) viewToUse.findViewById(R.id.schedulePreview);
            holder.timeIcon = (ImageView) viewToUse.findViewById(R.id.imageTimeSMS);
            holder.nextIcon = (ImageView) viewToUse.findViewById(R.id.imageNext);
            viewToUse.setTag(holder);
        } else {
            holder = (ScheduleViewHolder) viewToUse.getTag();
        }


        final ScheduleItem item = (ScheduleItem) items.get(position);


        holder.nameView.setText(item.getName());
        holder.previewView.setText(item.getPreview());

        // getStatus() is unboxed here and in the next branch, so a null status throws
        // NullPointerException.
        if (item.getStatus().intValue() == SendStatus.TO_SEND.getValue()) {
            Calendar nextEventTime = Calendar.getInstance();
            // The next schedule value is read as epoch milliseconds, because setTimeInMillis takes
            // milliseconds.
            nextEventTime.setTimeInMillis(item.getNextSchedule());

            // The difference runs from now to the next event, and a new formatter is built on each
            // bind.
            String formatedDiff = new DateDiffFormatter(context).formatDifference(
                    Calendar.getInstance(), nextEventTime);
            holder.nextSmsView.setText(context.getString(R.string.next_sms) + ' ' +
                    formatedDiff + ' ' + context.getString(R.string.next_sms_left));
            holder.timeIcon.setBackgroundDrawable(
                    context.getResources().getDrawable(R.drawable.ic_schedule_mini)
            );
        } else if (item.getStatus().intValue() == SendStatus.SENT.getValue()) {
            StringBuilder statusText = new StringBuilder(context.getString(R.string.text_schedule_sent_1));
            statusText.append(' ');
            // DateFormat.format(Object) accepts a Number and treats it as milliseconds, so the
            // long schedule value is formatted directly.
            statusText.append(SimpleDateFormat.getDateTimeInstance(
                    SimpleDateFormat.MEDIUM,
                    SimpleDateFormat.SHORT).format(item.getNextSchedule())
            );

            holder.nextSmsView.setText(statusText.toString());
            holder.nextSmsView.setTextColor(
                    context.getResources().getColor(R.color.colorTiger)
            );
            // GONE removes the icon and also frees its space in the row layout.
            holder.nextIcon.setVisibility(View.GONE);
        }


        return viewToUse;
    }

}
