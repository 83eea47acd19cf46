/*
 * Backs a scrolling list of month pages for choosing one day or a day range between startDate and
 * endDate. onBindViewHolder turns each position into a month and fills a new DayGridAdapter with
 * cell indexes for the selection, the allowed window and the disabled edges. Taps reach
 * onDayClick, which updates the shared fields selectedStart, selectedEnd, periodStart and
 * periodEnd, informs selectionListener and posts a DispatchRunnable on the recycler view. In range
 * mode the first tap goes through setSelectedStart, which builds the period window that the second
 * tap is checked against.
 */
package kz.garroro.mobile.calendar.view.adapter

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat as ColorResources
import kz.garroro.mobile.calendar.isSameDayOrBefore
import kz.garroro.mobile.calendar.isSameDayOrAfter
import kz.garroro.mobile.calendar.calendarDate
import app.util.date.DateUtils2 as DateFormatter
import filter.CalendarFilterPeriod
import app.transfers.ui3.ClickHandler
import app.ui.fields.ItemSelectListener
import localization.LocaleSettings
import recycler.SheetAdapter
import selection.RangeCalendarListener
import app.chat5.DispatchRunnable
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

/**
 * monthCount fixes the number of pages, and startDate and endDate bound every selectable day;
 * endDate also anchors the last page through getMonthOffset.
 */
class CalendarMonthAdapter(
    val monthCount: Int,
    val updateDelegate: ItemAnimatorHelper,
    val context: Context,
    val startDate: Calendar,
    val endDate: Calendar,
    val selectionListener: RangeCalendarListener?,
    val calendarFilterPeriod: CalendarFilterPeriod?
) : SheetAdapter<MonthViewHolder>() {

    /**
     * The chosen range. selectedStart can be set while selectedEnd is null, and onDayClick treats
     * both null and both set alike as the point to start a new range.
     */
    var selectedStart: GregorianCalendar? = null
    var selectedEnd: GregorianCalendar? = null

    /**
     * The month holding today gets the current-month title colors and a grid with no selection
     * marks; while this is null no page counts as current.
     */
    var today: GregorianCalendar? = null
    /**
     * Window around selectedStart, built by setSelectedStart from calendarFilterPeriod and clamped
     * to startDate and endDate; in range mode a second tap outside it does not set an end.
     */
    var periodStart: GregorianCalendar? = null
    var periodEnd: GregorianCalendar? = null
    /**
     * When false, every tap in range replaces the selection with a new single start.
     */
    var rangeMode = true
    val dayClickListener = ClickHandler(this, 23)

    val itemClickListener = ItemSelectListener(this, 1)

    var localeTag: String? = null

    override fun getItemCount() = monthCount

    /**
     * Handles a tapped day. Taps outside startDate..endDate never change the selection and at most
     * report the cell's screen rect.
     */
    fun onDayClick(
        date: GregorianCalendar?,
        view: View?
    ) {
        if (date != null && isSameDayOrAfter(date, startDate) && isSameDayOrBefore(date, endDate)) {
            if (rangeMode) {
                // An empty or complete selection means this tap starts a new range and rebuilds
                // the window.
                if ((selectedStart == null && selectedEnd == null) || (selectedStart != null && selectedEnd != null)) {
                    setSelectedStart(date)
                } else {
                    val ps = periodStart
                    val pe = periodEnd
                    // With a window or an end present, a date outside the window only reports the
                    // tapped cell's rect and the selection stays as it is.
                    if (
                        (ps != null || pe != null || selectedEnd != null)
                        && (ps == null || !isSameDayOrBefore(ps, date) || pe == null || !isSameDayOrAfter(pe, date))
                    ) {
                        if (ps != null && isSameDayOrBefore(ps, date) && pe != null && isSameDayOrAfter(pe, date)) {
                            selectedStart = null
                            selectedEnd = null
                            periodStart = null
                            periodEnd = null
                            selectionListener?.onRangeChanged(selectedStart, selectedEnd)
                        } else {
                            view?.let { dispatchAnchorRect(it) }
                        }
                    } else {
                        // Second tap: tapping the start again clears it, a later day becomes the
                        // end, and an earlier day becomes the start with the old start moved to
                        // the end; e.g. start on the 10th then a tap on the 4th gives the
                        // 4th..10th.
                        if (date == selectedStart) {
                            selectedStart = null
                        } else if (selectedStart?.before(date) == true) {
                            selectedEnd = date
                        } else {
                            selectedEnd = selectedStart
                            selectedStart = date
                        }
                        // Once the pair is placed, the window is cleared and the listener gets the
                        // new start and end.
                        periodStart = null
                        periodEnd = null
                        selectionListener?.onRangeChanged(selectedStart, selectedEnd)
                    }
                }
            } else {
                // Single-day mode: the listener first sees an empty selection, then
                // setSelectedStart reports the new start.
                selectedStart = null
                selectedEnd = null
                periodStart = null
                periodEnd = null
                selectionListener?.onRangeChanged(selectedStart, selectedEnd)
                setSelectedStart(date)
            }
            // Runs after every tap inside the bounds, whichever branch ran, including the one that
            // only reported a rect.
            updateDelegate.recyclerView.post(
                DispatchRunnable(8, updateDelegate, this)
            )
        } else {
            // Compares year, month and day field by field, so the time of day is ignored; e.g.
            // startDate 15 May and a tap on 14 May gives true through the third clause.
            val isBeforeStartDate = date != null && (
                    date.get(Calendar.YEAR) < startDate.get(Calendar.YEAR) ||
                            date.get(Calendar.YEAR) == startDate.get(Calendar.YEAR) &&
                            date.get(Calendar.MONTH) < startDate.get(Calendar.MONTH) ||
                            date.get(Calendar.YEAR) == startDate.get(Calendar.YEAR) &&
                            date.get(Calendar.MONTH) == startDate.get(Calendar.MONTH) &&
                            date.get(Calendar.DATE) < startDate.get(Calendar.DATE)
                    )
            // A tap after endDate reports its rect only while a start is selected; a non-null tap
            // before startDate always reports it.
            if (isBeforeStartDate || date != null && selectedStart != null) {
                view?.let { dispatchAnchorRect(it) }
            }
        }
    }

    /**
     * Replays a range as two taps with no view, so both go through the same checks; from must come
     * first, and with rangeMode false the second call replaces the first. Each copy is a new
     * GregorianCalendar in the default zone holding the given instant.
     */
    fun selectRange(from: Calendar?, to: Calendar?) {
        from?.let {
            onDayClick(GregorianCalendar().apply {
                time = it.time
            }, null)
        }

        to?.let {
            onDayClick(GregorianCalendar().apply {
                time = it.time
            }, null)
        }
    }

    /**
     * The rect is in screen coordinates: a view at (40, 300) sized 100 by 80 gives left 40, top
     * 300, right 140 and bottom 380.
     */
    fun dispatchAnchorRect(view: View) {
        val array = IntArray(2)
        view.getLocationOnScreen(array)
        val rect = Rect()
        with(rect) {
            left = array[0]
            top = array[1]
            right = left + view.width
            bottom = top + view.height
        }
        selectionListener?.onAnchorRect(rect)
    }

    /**
     * Rebuilds the whole page from the adapter fields on every bind, so selection changes show
     * only on pages that are bound again.
     */
    override fun onBindViewHolder(holder: MonthViewHolder, position: Int) {
        val calendar = GregorianCalendar()
        // Day 1 is set before adding months so each page starts on its first day and DAY_OF_WEEK
        // below is that of the 1st.
        calendar[Calendar.DAY_OF_MONTH] = 1
        // The last position maps to offset 0: with monthCount 12 and getMonthOffset 0, position 11
        // is the current month and position 0 is eleven months earlier.
        val month = position - monthCount + 1
        calendar.add(Calendar.MONTH, getMonthOffset() + month)
        // Midnight so that before, after and equals against other midnight dates compare whole
        // days.
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0

        calendar.timeZone = TimeZone.getDefault()

        val start = this.selectedStart
        val end = this.selectedEnd
        val periodFrom = this.periodStart
        val periodTo = this.periodEnd
        val current = this.today

        val titleView = holder.titleView
        titleView.setOnClickListener(holder.dayClickListener)
        // The title is left unset when the language provider returns null.
        val languageTag = LocaleSettings.getInstance().languageProvider.invoke() as String?
        if (languageTag != null) {
            // The year suffix pattern is used only when isSameYear is false for this month.
            if (DateFormatter.isSameYear(calendar.time)) {
                titleView.text =
                    DateFormatter.formatDateWithLocale(calendar.time, "LLLL", Locale(languageTag))
            } else {
                titleView.text =
                    DateFormatter.formatDateWithLocale(calendar.time, "LLLL ’yy", Locale(languageTag))
            }
        }
        val itemContext = holder.context
        val isCurrentMonth: Boolean
        // Current month: its own title colors, and isCurrentMonth makes the grid skip all
        // selection drawing.
        if (current != null && current.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && calendar.get(
                Calendar.YEAR
            ) == current.get(Calendar.YEAR)
        ) {
            titleView.setBackgroundColor(
                ColorResources.getColor(
                    itemContext,
                    2131100012
                )
            )
            titleView.setTextColor(ColorResources.getColor(itemContext, 2131100581))
            isCurrentMonth = true
        } else {
            titleView.setBackgroundColor(
                ColorResources.getColor(
                    itemContext,
                    2131100017
                )
            )
            titleView.setTextColor(ColorResources.getColor(itemContext, 2131100579))
            isCurrentMonth = false
        }
        // A new grid adapter on each bind. All indexes below count from the grid's first cell, so
        // day d sits at d + firstDayOffset - 1.
        val gridAdapter = DayGridAdapter(itemContext, holder.startDate, holder.endDate)
        val gridView = holder.gridView
        with(gridView) {
            this.adapter = gridAdapter
            onItemClickListener = holder.itemClickListener
        }
        with(gridAdapter) {
            this.month = calendar
            this.isCurrentMonth = isCurrentMonth

            // Offset of the first day in a Monday-first week
            firstDayOffset =
                (calendar.get(Calendar.DAY_OF_WEEK) + 7 - 2) % 7
            // With the offset, a 30-day month starting on Wednesday gets offset (4 + 5) % 7 = 2,
            // fills cells 2 to 31 and has 32 cells.
            daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            hasPeriod = false
            // Non-current pages reset every mark to -1, which DayGridAdapter reads as none; the
            // current page keeps the adapter's zero defaults apart from the disabled bounds set
            // below.
            if (!isCurrentMonth) {
                disabledAfterDay = -1
                selectionEndDay = -1
                rangeEndDay = -1
                rangeStartDay = -1
                selectionStartDay = -1
                disabledBeforeDay = -1
                rangeStartMark = -1
                rangeEndMark = -1

                if (start != null) {
                    if (end == null) {
                        if (calendar.get(Calendar.YEAR) == start.get(Calendar.YEAR) && calendar.get(
                                Calendar.MONTH
                            ) == start.get(Calendar.MONTH)
                        ) {
                            selectionStartDay =
                                start.get(Calendar.DAY_OF_MONTH) + firstDayOffset - 1
                        }
                        // Last day of the month at midnight: add a month, then step back one day.
                        val lastDay = calendar.clone() as GregorianCalendar
                        lastDay.add(Calendar.MONTH, 1)
                        lastDay.add(Calendar.DAY_OF_MONTH, -1)

                        // The window overlaps this page when it starts before the last day. Marks
                        // are clamped to the first cell, or to one past the last day when the
                        // window runs on; rangeEndMark stays -1 when periodTo ends before this
                        // month.
                        if (periodFrom != null && periodTo != null && periodFrom.before(
                                lastDay
                            ) || periodFrom == lastDay
                        ) {

                            if (periodFrom!!.before(calendar)) {
                                rangeStartMark = firstDayOffset
                            } else {
                                rangeStartMark =
                                    periodFrom.get(Calendar.DAY_OF_MONTH) + firstDayOffset - 1
                            }
                            if (periodTo!!.after(lastDay)) {
                                rangeEndMark = firstDayOffset + daysInMonth
                            } else {
                                if (periodTo.get(Calendar.MONTH) == lastDay.get(Calendar.MONTH) && periodTo.get(
                                        Calendar.YEAR
                                    ) == lastDay.get(Calendar.YEAR)
                                ) {
                                    rangeEndMark =
                                        periodTo.get(Calendar.DAY_OF_MONTH) + firstDayOffset - 1
                                }
                            }
                        }
                        // hasPeriod switches DayGridAdapter to its other base text color, which
                        // cells inside the marks then override.
                        hasPeriod = periodFrom != null && periodTo != null
                    } else {
                        // The range reaches this page only if end is on or after its first day.
                        if (end.after(calendar) || end == calendar) {
                            this.hasPeriod = false
                            // Here lastDay is the final day at 23:59:59, so a start anywhere on
                            // that day counts as before it.
                            val lastDay = calendar.clone() as GregorianCalendar
                            lastDay[Calendar.DAY_OF_MONTH] =
                                calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                            lastDay[Calendar.HOUR_OF_DAY] =
                                calendar.getActualMaximum(Calendar.HOUR_OF_DAY)
                            lastDay[Calendar.MINUTE] =
                                calendar.getActualMaximum(Calendar.MINUTE)
                            lastDay[Calendar.SECOND] =
                                calendar.getActualMaximum(Calendar.SECOND)
                            // Caps get selection indexes and the fill covers only cells strictly
                            // between them; e.g. offset 2 with start on the 5th and end on the 9th
                            // gives selectionStartDay 6, rangeStartDay 7, rangeEndDay 9 and
                            // selectionEndDay 10. A range from an earlier page fills from the
                            // first cell with no start cap.
                            if (start.before(lastDay) || start == lastDay) {
                                if (start.before(calendar)) {
                                    rangeStartDay = firstDayOffset
                                } else {
                                    selectionStartDay =
                                        start.get(Calendar.DAY_OF_MONTH) + firstDayOffset - 1
                                    rangeStartDay =
                                        start.get(Calendar.DAY_OF_MONTH) + firstDayOffset
                                }

                                if (end.after(lastDay)) {
                                    rangeEndDay = firstDayOffset + daysInMonth
                                } else {
                                    rangeEndDay =
                                        end.get(Calendar.DAY_OF_MONTH) + firstDayOffset - 2
                                    selectionEndDay =
                                        end.get(Calendar.DAY_OF_MONTH) + firstDayOffset - 1
                                }

                            }
                        }
                    }
                }
            }
            // Marks the cells up to the day before startDate: startDate on the 10th with offset 2
            // gives 10, which is the cell of the 9th.
            if (calendar.get(Calendar.YEAR) == startDate.get(Calendar.YEAR) && calendar.get(
                    Calendar.MONTH
                ) == startDate.get(Calendar.MONTH)
            ) {
                disabledBeforeDay =
                    startDate.get(Calendar.DAY_OF_MONTH) + firstDayOffset - 2
            }
            if (calendar.get(Calendar.YEAR) == endDate.get(Calendar.YEAR) && calendar.get(
                    Calendar.MONTH
                ) == endDate.get(Calendar.MONTH)
            ) {
                // First cell after endDate: endDate on the 20th with offset 2 gives 22, which is
                // the cell of the 21st.
                disabledAfterDay =
                    endDate.get(Calendar.DAY_OF_MONTH) + firstDayOffset
            }

        }
        gridView.forceLayout()
        titleView.tag = position
    }

    /**
     * Each holder gets the adapter's shared listener instances and the selectable bounds, which
     * onBindViewHolder later passes to DayGridAdapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558467, parent, false)
        return MonthViewHolder(view, itemClickListener, dayClickListener, startDate, endDate, context)
    }

    /**
     * Whole months from now until endDate, or zero once endDate has passed; e.g. now March 2024
     * and endDate May 2025 give 12 + 4 - 2 = 14.
     */
    fun getMonthOffset(): Int {
        val calendar = GregorianCalendar()
        if (calendar.time.before(endDate.time)) {
            return (endDate.get(Calendar.YEAR) - calendar.get(Calendar.YEAR)) * 12 + endDate.get(
                Calendar.MONTH
            ) - calendar.get(Calendar.MONTH)
        }
        return 0
    }

    /**
     * Starts a new range at d and drops any end. When calendarFilterPeriod is set it also builds
     * the window of allowed ends; without one, the window fields keep what they held.
     */
    fun setSelectedStart(d: GregorianCalendar) {
        selectedEnd = null
        selectedStart = d
        val period = calendarFilterPeriod
        if (period != null) {
            val sd = d
            val ld = startDate
            // Shift the selected day back by the filter period
            var startPeriod: GregorianCalendar? = null
            // Keyed on the enum ordinal, so the mapping follows CalendarFilterPeriod's declaration
            // order: 1 is a week, 2 to 4 are one, three and six months, and 5 to 7 are one to
            // three years. Any other ordinal gives no window, and the shifted field goes to
            // calendarDate as it is, e.g. day 3 minus 7 is passed as -4.
            when (period.ordinal) {
                1 -> {
                    startPeriod =
                        calendarDate(sd[Calendar.DAY_OF_MONTH] - 7, sd[Calendar.MONTH], sd[Calendar.YEAR])
                }
                2 -> {
                    startPeriod =
                        calendarDate(sd[Calendar.DAY_OF_MONTH], sd[Calendar.MONTH] - 1, sd[Calendar.YEAR])
                }
                3 -> {
                    startPeriod =
                        calendarDate(sd[Calendar.DAY_OF_MONTH], sd[Calendar.MONTH] - 3, sd[Calendar.YEAR])
                }
                4 -> {
                    startPeriod =
                        calendarDate(sd[Calendar.DAY_OF_MONTH], sd[Calendar.MONTH] - 6, sd[Calendar.YEAR])
                }
                5 -> {
                    startPeriod =
                        calendarDate(sd[Calendar.DAY_OF_MONTH], sd[Calendar.MONTH], sd[Calendar.YEAR] - 1)
                }
                6 -> {
                    startPeriod =
                        calendarDate(sd[Calendar.DAY_OF_MONTH], sd[Calendar.MONTH], sd[Calendar.YEAR] - 2)
                }
                7 -> {
                    startPeriod =
                        calendarDate(sd[Calendar.DAY_OF_MONTH], sd[Calendar.MONTH], sd[Calendar.YEAR] - 3)
                }
                else -> startPeriod = null
            }

            // Clamps the window start to startDate: a copy of startDate's instant replaces it when
            // it would fall earlier.
            periodStart = startPeriod?.takeIf { ld.time.time > it.time.time }?.let {
                GregorianCalendar(TimeZone.getDefault()).apply { time = ld.time }
            } ?: startPeriod

            // Shift the selected day forward by the filter period
            var endPeriod: GregorianCalendar? = null
            when (period.ordinal) {
                1 -> {
                    endPeriod =
                        calendarDate(sd[Calendar.DAY_OF_MONTH] + 7, sd[Calendar.MONTH], sd[Calendar.YEAR])
                }
                2 -> {
                    endPeriod =
                        calendarDate(sd[Calendar.DAY_OF_MONTH], sd[Calendar.MONTH] + 1, sd[Calendar.YEAR])
                }
                3 -> {
                    endPeriod =
                        calendarDate(sd[Calendar.DAY_OF_MONTH], sd[Calendar.MONTH] + 3, sd[Calendar.YEAR])
                }
                4 -> {
                    endPeriod =
                        calendarDate(sd[Calendar.DAY_OF_MONTH], sd[Calendar.MONTH] + 6, sd[Calendar.YEAR])
                }
                5 -> {
                    endPeriod =
                        calendarDate(sd[Calendar.DAY_OF_MONTH], sd[Calendar.MONTH], sd[Calendar.YEAR] + 1)
                }
                6 -> {
                    endPeriod =
                        calendarDate(sd[Calendar.DAY_OF_MONTH], sd[Calendar.MONTH], sd[Calendar.YEAR] + 2)
                }
                7 -> {
                    endPeriod =
                        calendarDate(sd[Calendar.DAY_OF_MONTH], sd[Calendar.MONTH], sd[Calendar.YEAR] + 3)
                }
                else -> endPeriod = null
            }
            val le = endDate
            // Clamps the window end to endDate in the same way.
            periodEnd = endPeriod?.takeIf { le.time.time < it.time.time }?.let {
                GregorianCalendar(TimeZone.getDefault()).apply { time = le.time }
            } ?: endPeriod


        }
        // The listener hears the new start on every call, with or without a window.
        selectionListener?.onSelectedStartChanged(d)
    }

}
