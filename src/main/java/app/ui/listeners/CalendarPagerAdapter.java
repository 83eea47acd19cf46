/*
 * Binds one page per month to a RecyclerView. The last position is the current month, and each
 * earlier position is one month further back. For each position, onBindViewHolder builds a
 * calendar at midnight on the 1st of that month and sets and colours the month title. It then
 * writes into the page's DayGridAdapter the numbers it draws from: leading offset, day count, a
 * selection range taken from minDate and endDate, and cut-off cells taken from the host fragment's
 * minDate and today.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import app.common.ClickListener;
import app.ui.actions.CallbackHolder;
import app.util.date.DateUtils2;

import auth.core.LocaleManager;

import androidx.core.content.ContextCompat;

import payments.PaymentsSdk;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public final class CalendarPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Start of the selection. Without endDate, only this day's cell is marked, as a lone start.
     */
    public GregorianCalendar minDate;
    /**
     * End of the selection. Only consulted when minDate is also set.
     */
    public GregorianCalendar endDate;
    /**
     * Month whose title is highlighted. Its grid is drawn with isCurrentMonth true instead of
     * range markers.
     */
    public GregorianCalendar pendingSelection;
    public final CalendarFragment host;
    public final Context context;
    /**
     * Item count. Position monthCount - 1 is the current month.
     */
    public final int monthCount;
    public final CallbackHolder snapHelper;
    /**
     * Shared by every view holder built in onCreateViewHolder.
     */
    public final OnItemClickHandler itemClickListener;
    public final ClickListener monthTitleClickListener;

    public CalendarPagerAdapter(CalendarFragment calendarFragment, Context context, int monthCount, CallbackHolder callbackHolder) {
        this.itemClickListener = new OnItemClickHandler(this, 0);
        this.monthTitleClickListener = new ClickListener(this, 1);
        this.host = calendarFragment;
        this.context = context;
        this.monthCount = monthCount;
        this.snapHelper = callbackHolder;
    }

    @Override
    public final int getItemCount() {
        return this.monthCount;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolderBase, int itemPosition) {
        MonthViewHolder monthViewHolder = (MonthViewHolder) viewHolderBase;
        GregorianCalendar gridCalendar = new GregorianCalendar();
        // Day 1 is set first so the calendar sits on the month's first day, which the weekday
        // offset below relies on.
        gridCalendar.set(5, 1);
        // Month shift is itemPosition - monthCount + 1. With monthCount 40, position 39 gives 0
        // (this month) and position 0 gives -39.
        gridCalendar.add(2, itemPosition - this.monthCount + 1);
        // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND. Zeroing them puts the
        // calendar at the very start of the month for the before, after and equals checks below.
        gridCalendar.set(11, 0);
        gridCalendar.set(12, 0);
        gridCalendar.set(13, 0);
        gridCalendar.set(14, 0);
        gridCalendar.setTimeZone(TimeZone.getDefault());
        GregorianCalendar minDate = this.minDate;
        GregorianCalendar maxDate = this.endDate;
        Calendar selectedMonth = this.pendingSelection;

        Date fromDate = new Date();
        Calendar calendarInstance = Calendar.getInstance();

        calendarInstance.setTime(fromDate);
        boolean isCurrentDateSameAsThis = false;


        // Months in the current year show only the month name. Other months add an apostrophe and
        // a two-digit year.
        boolean isCurrentYear = DateUtils2.isSameYear(gridCalendar.getTime());
        TextView monthTitle = monthViewHolder.monthTitle;
        if (isCurrentYear) {
            monthTitle.setText(DateUtils2.formatDateWithLocale(gridCalendar.getTime(), "LLLL", ((LocaleManager) PaymentsSdk.getComponent().localeManager).readLocale().toLocale()));
        } else {
            monthTitle.setText(DateUtils2.formatDateWithLocale(gridCalendar.getTime(), "LLLL ’yy", ((LocaleManager) PaymentsSdk.getComponent().localeManager).readLocale().toLocale()));
        }
        Context mContext = monthViewHolder.context;
        // Plain colours apply when pendingSelection is null or differs in month or year.
        // Highlighted colours apply only on an exact month-and-year match.
        if (selectedMonth == null || selectedMonth.get(2) != gridCalendar.get(2) || gridCalendar.get(1) != selectedMonth.get(1)) {
            monthTitle.setBackgroundColor(ContextCompat.getColor(mContext, 2131100017));
            monthTitle.setTextColor(ContextCompat.getColor(mContext, 2131100579));
        } else {
            monthTitle.setBackgroundColor(ContextCompat.getColor(mContext, 2131100012));
            monthTitle.setTextColor(ContextCompat.getColor(monthViewHolder.host.getContext(), 2131100581));
            isCurrentDateSameAsThis = true;
        }
        GridView gridViewValue = monthViewHolder.dayGrid;
        // The adapter MonthViewHolder installed is reused across binds, so its fields are
        // overwritten here for each month.
        DayGridAdapter mGridViewAdapter = (DayGridAdapter) gridViewValue.getAdapter();
        mGridViewAdapter.calendar = gridCalendar;
        mGridViewAdapter.isCurrentMonth = isCurrentDateSameAsThis;
        // Number of empty cells before the 1st, with Monday as the first column.
        int mLeadingOfferValue = gridCalendar.get(7);
        mGridViewAdapter.leadingOffset = mLeadingOfferValue - 2;
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. A month starting Wednesday (4) gets 2
        // blank cells; one starting Sunday (1) gets 1 + 5 = 6.
        if (mLeadingOfferValue - 2 < 0) {
            mGridViewAdapter.leadingOffset = mLeadingOfferValue + 5;
        }
        // Actual length of this month, for example 29 for a leap-year February.
        mGridViewAdapter.daysInMonth = gridCalendar.getActualMaximum(5);
        if (!isCurrentDateSameAsThis) {
            // -1 means unset. DayGridAdapter skips cut-offs at -1 and reads rangeEnd -1 as "lone
            // start day".
            mGridViewAdapter.minDay = -1;
            mGridViewAdapter.endSelectedDay = -1;
            mGridViewAdapter.rangeEnd = -1;
            mGridViewAdapter.rangeStart = -1;
            mGridViewAdapter.startSelectedDay = -1;
            mGridViewAdapter.maxDay = -1;
            // Without minDate nothing is marked. With minDate but no endDate, only minDate's cell,
            // in its own month, is marked.
            if (minDate != null) {
                if (maxDate == null) {
                    if (gridCalendar.get(1) == minDate.get(1) && gridCalendar.get(2) == minDate.get(2)) {
                        // Cell index is offset + day - 1. Day 10 with offset 2 lands in cell 11.
                        mGridViewAdapter.startSelectedDay = (minDate.get(5) + mGridViewAdapter.leadingOffset) - 1;
                    }
                } else {
                    // Range marking happens only when the range overlaps this month: endDate on or
                    // after the 1st, and minDate on or before the last day.
                    if (maxDate.after(gridCalendar) || maxDate.equals(gridCalendar)) {
                        // Last day of the month, worked out as the first of next month minus one
                        // day.
                        GregorianCalendar gridEndOfMonth = (GregorianCalendar) gridCalendar.clone();
                        gridEndOfMonth.add(2, 1);
                        gridEndOfMonth.add(5, -1);
                        if (minDate.before(gridEndOfMonth) || minDate.equals(gridEndOfMonth)) {
                            // The range began in an earlier month, so shading starts at the first
                            // day cell.
                            if (minDate.before(gridCalendar)) {
                                mGridViewAdapter.rangeStart = mGridViewAdapter.leadingOffset;
                            } else {
                                // The range begins here, so the start cell gets its own marker and
                                // shading starts one cell after it.
                                mGridViewAdapter.startSelectedDay = (minDate.get(5) + mGridViewAdapter.leadingOffset) - 1;
                                mGridViewAdapter.rangeStart = minDate.get(5) + mGridViewAdapter.leadingOffset;
                            }
                            if (maxDate.after(gridEndOfMonth)) {
                                // The range continues past this month, so shading runs to one
                                // index past the last day cell.
                                mGridViewAdapter.rangeEnd = mGridViewAdapter.leadingOffset + mGridViewAdapter.daysInMonth;
                            } else {
                                // The range ends here. With offset 2 and endDate day 20, rangeEnd
                                // is 20 and endSelectedDay is 21, which is day 20's cell.
                                mGridViewAdapter.rangeEnd = (maxDate.get(5) + mGridViewAdapter.leadingOffset) - 2;
                                mGridViewAdapter.endSelectedDay = (maxDate.get(5) + mGridViewAdapter.leadingOffset) - 1;
                            }
                        }
                    }
                }
            }
        }
        CalendarFragment calendarFragment = mGridViewAdapter.host;
        // maxDay is the cell of the host's minDate. DayGridAdapter recolours every day cell up to
        // and including it.
        if (calendarFragment.minDate != null && gridCalendar.get(1) == calendarFragment.minDate.get(1) && gridCalendar.get(2) == calendarFragment.minDate.get(2)) {
            mGridViewAdapter.maxDay = (calendarFragment.minDate.get(5) + mGridViewAdapter.leadingOffset) - 1;
        }
        if (calendarFragment.today != null && gridCalendar.get(1) == calendarFragment.today.get(1) && gridCalendar.get(2) == calendarFragment.today.get(2)) {
            // minDay is one past today's cell, so the later recolouring covers the days after
            // today but not today itself.
            mGridViewAdapter.minDay = calendarFragment.today.get(5) + mGridViewAdapter.leadingOffset;
        }
        // Marks the grid for a fresh layout on the next layout pass.
        gridViewValue.forceLayout();
        monthTitle.setTag(Integer.valueOf(itemPosition));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Each holder gets this adapter's two shared listeners and its own DayGridAdapter.
        return new MonthViewHolder(this.host, LayoutInflater.from(viewGroup.getContext()).inflate(2131558466, viewGroup, false), this.itemClickListener, this.monthTitleClickListener, this.context);
    }

}
