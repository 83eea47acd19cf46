/*
 * Static calendar helpers: createDate builds a Calendar from day, month and year, and daysBetween
 * counts whole days between two calendars. As a BackgroundTask, start and stop just return Unit.
 */
package util.dates;

import kotlin.Result;

import ds.BackgroundTask;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public final class DateHelper implements BackgroundTask {

    /**
     * Fields 1, 2, 5 and 11 are YEAR, zero-based MONTH, DAY_OF_MONTH and HOUR_OF_DAY. Minutes and
     * seconds keep the values of the current time.
     */
    public static Calendar createDate(int i, int i2, int i3) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(1, i3);
        calendar.set(2, i2);
        calendar.set(5, i);
        calendar.set(11, 0);
        return calendar;
    }

    /**
     * Rebuilds both dates from the epoch using only DAY_OF_YEAR (6) and YEAR (1), so their times
     * of day drop out. Days 1 and 31 of one year give 30, and the result is negative when the
     * second date is earlier.
     */
    public static long daysBetween(Calendar calendar, Calendar calendar2) {
        Calendar calendar3 = Calendar.getInstance();
        calendar3.setTimeInMillis(0L);
        calendar3.set(6, calendar.get(6));
        calendar3.set(1, calendar.get(1));
        long timeInMillis = calendar3.getTimeInMillis();
        Calendar calendar4 = Calendar.getInstance();
        calendar4.setTimeInMillis(0L);
        calendar4.set(6, calendar2.get(6));
        calendar4.set(1, calendar2.get(1));
        return TimeUnit.MILLISECONDS.toDays(calendar4.getTimeInMillis() - timeInMillis);
    }

    @Override
    public final Object start() {
        Result.Companion resultCompanion = Result.Companion;
        return Unit.INSTANCE;
    }

    @Override
    public final Object stop() {
        Result.Companion resultCompanion = Result.Companion;
        return Unit.INSTANCE;
    }
}
