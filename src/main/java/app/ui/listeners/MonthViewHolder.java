/*
 * Holds one month page: a title TextView and a GridView of days. The constructor attaches the
 * shared title and day click handlers and gives the grid its own DayGridAdapter.
 * CalendarPagerAdapter later fetches that adapter with getAdapter and fills it on each bind.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import app.common.ClickListener;

import androidx.recyclerview.widget.RecyclerView;

public final class MonthViewHolder extends RecyclerView.ViewHolder {
    public final TextView monthTitle;
    public final GridView dayGrid;
    public final Context context;
    public final CalendarFragment host;

    public MonthViewHolder(CalendarFragment calendarFragment, View view, OnItemClickHandler onItemClickHandler, ClickListener clickHandler, Context context) {
        super(view);
        this.host = calendarFragment;
        this.context = context;
        this.monthTitle = (TextView) view.findViewById(2131363228);
        this.monthTitle.setOnClickListener(clickHandler);
        this.dayGrid = (GridView) view.findViewById(2131363220);
        // The adapter stays with this holder and is refilled for whichever month it is bound to
        // next.
        this.dayGrid.setAdapter(new DayGridAdapter(calendarFragment, context));
        this.dayGrid.setOnItemClickListener(onItemClickHandler);
    }

}
