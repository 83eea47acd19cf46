/*
 * Shows a vertical list of months running from January 2010 through the current month.
 * onCreateView sets today and minDate, counts the months between them and passes that count to
 * CalendarPagerAdapter. It also fills displayMetrics, which the day grids use to size their cells.
 */
package app.ui.listeners;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.actions.CallbackHolder;

import handlers.ClickHandler;

import java.util.Calendar;
import java.util.Date;

@Deprecated
public class CalendarFragment extends Fragment {
    public ClickHandler settings;
    /**
     * Set to the current moment in onCreateView. The pager bind compares each month against it to
     * place the minDay cut-off.
     */
    public Calendar today;
    /**
     * Earliest month in the list. The pager bind also uses its day to set the maxDay cut-off in
     * that month.
     */
    public Calendar minDate;
    /**
     * Filled from the default display in onCreateView. DayGridAdapter makes each cell widthPixels
     * / 7 wide and tall.
     */
    public final DisplayMetrics displayMetrics = new DisplayMetrics();

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(2131558465, viewGroup, false);
        this.today = Calendar.getInstance();
        Date date = new Date();
        this.today.setTime(date);
        Calendar calendarInstance = Calendar.getInstance();
        this.minDate = calendarInstance;
        // Calendar fields 1, 2 and 5 are YEAR, MONTH (0 = January) and DAY_OF_MONTH. minDate
        // becomes 1 January 2010, keeping the current time of day.
        calendarInstance.set(1, 2010);
        this.minDate.set(2, 0);
        this.minDate.set(5, 1);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(2131362144);
        getContext();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Stacks from the end so the last item, the current month, is shown first.
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        Context context2 = getContext();
        Calendar calendar = this.today;
        // Number of months from minDate up to and including the current one.
        int i = 0;
        // Counts months inclusively. In April (month 3) of the year three after minDate's, the
        // result is 3 * 12 + 3 - 0 + 1 = 40. In minDate's own year it is simply the month index
        // plus one.
        if (calendar.get(1) == this.minDate.get(1)) {
            i = (calendar.get(2) - this.minDate.get(2)) + 1;
        } else {
            int i2 = ((calendar.get(1) - this.minDate.get(1)) * 12) + calendar.get(2) - this.minDate.get(2);
            i = 1 + i2;
        }
        // The adapter keeps this holder as snapHelper.
        CallbackHolder callbackHolder = new CallbackHolder(recyclerView, 19);
        CalendarPagerAdapter cpa = new CalendarPagerAdapter(this, context2, i, callbackHolder);
        recyclerView.setAdapter(cpa);
        // Must run for widthPixels to be nonzero when day cells size themselves.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
        return view;
    }


}
