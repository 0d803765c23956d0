/*
 * Binds each ForwardFilter in the list to a row showing its name, its pattern type and an active
 * switch. A new row is inflated and its views are cached in a PatternViewHolder tag. A recycled
 * row reads that tag back. Every bind installs a fresh PatternSwitchListener, which saves toggles
 * through the FilterStore that all rows share.
 */
package com.fennorex.droid.smstoolpro.pattern.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Switch;
import android.widget.TextView;

import com.fennorex.droid.smstoolpro.R;
import com.fennorex.droid.smstoolpro.database.FilterStore;
import com.fennorex.droid.smstoolpro.c.BoolFlag;
import com.fennorex.droid.smstoolpro.c.ForwardFilter;
import com.fennorex.droid.smstoolpro.c.PatternType;

import java.util.List;

/**
 * array filters adapter
 */

public class FilterListAdapter extends ArrayAdapter {

    Context context;
    int layoutResId;
    List patterns = null;

    private FilterStore database;

    public FilterListAdapter(Context context, int layoutResourceId, List patterns) {
        super(context, layoutResourceId, patterns);

        this.layoutResId = layoutResourceId;
        this.context = context;
        this.patterns = patterns;

    }


    /**
     * Creates the FilterStore from the adapter's context on the first call and returns that same
     * instance on later calls.
     */
    final FilterStore getDatabase() {
        if (database == null) {
            database = new FilterStore(context);
        }
        return database;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PatternViewHolder holder;
        View viewToUse = convertView;

        if (viewToUse == null) {
            // The cast throws ClassCastException if the adapter was built with a Context that is
            // not an Activity.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();

            viewToUse = inflater.inflate(layoutResId, parent, false);

            holder = new PatternViewHolder();
            holder.nameView = (TextView) viewToUse.findViewById(R.id.name);
            holder.typeView = (TextView) viewToUse.findViewById(R.id.patternType);
            holder.activeSwitch = (Switch) viewToUse.findViewById(R.id.switchActive);
            viewToUse.setTag(holder);
        } else {
            holder = (PatternViewHolder) viewToUse.getTag();
        }


        // The raw List gives no compile-time check, so any element that is not a ForwardFilter
        // fails at this cast.
        final ForwardFilter pattern = (ForwardFilter) patterns.get(position);

        //get the information from the patterns
        holder.nameView.setText(pattern.getName());
        // Every type other than PHONE gets the word label, and getPatternType() is unboxed, so a
        // null type throws NullPointerException.
        holder.typeView.setText(
                (pattern.getPatternType().intValue() == PatternType.PHONE.getValue()) ? context.getString(R.string.patterntype_phone) : context.getString(R.string.patterntype_word)
        );
        // detach a recycled row's listener so setChecked does not save the previous filter
        holder.activeSwitch.setOnCheckedChangeListener(null);
        holder.activeSwitch.setChecked(pattern.getActive() == BoolFlag.TRUE.getValue());
        // The listener captures this row's pattern, so a toggle updates the filter now shown
        // rather than one bound earlier.
        holder.activeSwitch.setOnCheckedChangeListener(new PatternSwitchListener(this, pattern));

        return viewToUse;
    }


}
