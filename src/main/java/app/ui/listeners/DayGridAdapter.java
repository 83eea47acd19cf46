/*
 * Supplies the cells of one month's day grid: leadingOffset blank cells followed by one numbered
 * cell per day. Each cell is a TextView sized to a seventh of the screen width. All layout and
 * marker values are public fields that CalendarPagerAdapter writes before each bind. getView reads
 * them to choose text, background and colour, where -1 means a marker is unset.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.GregorianCalendar;

public final class DayGridAdapter extends BaseAdapter {

    public final Context context;
    public final CalendarFragment host;
    /**
     * The month shown. getItem moves its day in place and returns this same object.
     */
    public GregorianCalendar calendar;
    public int leadingOffset;
    public int daysInMonth;
    public boolean isCurrentMonth = false;
    public int startSelectedDay;
    public int rangeStart;
    public int rangeEnd;
    public int endSelectedDay;
    public int minDay;
    public int maxDay;

    public DayGridAdapter(CalendarFragment calendarFragment, Context context) {
        this.host = calendarFragment;
        this.context = context;
    }

    @Override
    public final int getCount() {
        // For example, offset 2 and 31 days gives 33 cells.
        return this.leadingOffset + this.daysInMonth;
    }

    @Override
    public final Object getItem(int i) {
        // Cell i holds day i - leadingOffset + 1. Cells before day 1 are blank and return null.
        int dayOfMonth = (i - this.leadingOffset) + 1;
        if (dayOfMonth > 0) {
            // Mutates the shared calendar, so earlier returned items change along with later
            // getItem calls.
            this.calendar.set(5, dayOfMonth);
            return this.calendar;
        }
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return 0L;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        TextView textView;
        if (view != null) {
            textView = (TextView) view;
        } else {
            // A recycled view may still carry another cell's styling, so every style is reset
            // below.
            textView = new TextView(viewGroup.getContext());
        }
        textView.setBackgroundColor(ContextCompat.getColor(this.context, 2131099840));
        // Gravity 17 centres the text. Size unit 2 is sp.
        textView.setGravity(17);
        textView.setWidth(this.host.displayMetrics.widthPixels / 7);
        textView.setHeight(this.host.displayMetrics.widthPixels / 7);
        textView.setTextSize(2, 16.0f);
        textView.setTextColor(ContextCompat.getColor(this.context, 2131100579));
        int dayOfMonth = (i - this.leadingOffset) + 1;
        if (dayOfMonth > 0) {
            textView.setText(String.valueOf(dayOfMonth));
            // In the pendingSelection month every day gets the same background, with no start, end
            // or range markers.
            if (this.isCurrentMonth) {
                textView.setBackgroundColor(ContextCompat.getColor(this.context, 2131100596));
            } else {
                int i2 = this.startSelectedDay;
                // A start cell with rangeEnd -1 is a lone selected day and gets a different
                // background from a range start.
                if (i == i2 && this.rangeEnd == -1) {
                    textView.setTextColor(ContextCompat.getColor(this.context, 2131100581));
                    textView.setBackgroundResource(2131231800);
                } else if (i == i2) {
                    textView.setTextColor(ContextCompat.getColor(this.host.getContext(), 2131100581));
                    textView.setBackgroundResource(2131231806);
                } else if (i == this.endSelectedDay) {
                    textView.setTextColor(ContextCompat.getColor(this.host.getContext(), 2131100581));
                    textView.setBackgroundResource(2131231805);
                } else if (i >= this.rangeStart && i <= this.rangeEnd) {
                    textView.setBackgroundColor(ContextCompat.getColor(this.context, 2131100596));
                }
            }
            int i3 = this.minDay;
            // Cells at or after minDay, meaning days after today, get another text colour.
            if (i >= i3 && i3 != -1) {
                textView.setTextColor(ContextCompat.getColor(this.context, 2131100575));
            }
            int i4 = this.maxDay;
            // Cells up to maxDay, which run through the host's minDate, get the same colour.
            if (i <= i4 && i4 != -1) {
                textView.setTextColor(ContextCompat.getColor(this.context, 2131100575));
            }
        } else {
            // Blank cells still keep the background set above.
            textView.setText("");
        }
        return textView;
    }
}
