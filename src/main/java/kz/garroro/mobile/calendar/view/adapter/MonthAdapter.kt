package kz.garroro.mobile.calendar.view.adapter

import calendar.FilterPeriod
import selection.RangeCalendarListener
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * The month list adapter as its month-title click (app.transfers.ui3.ClickHandler kind 23) sees
 * it: the pending and picked range, the picked month and the bounds. Only these members are read
 * there; the view tag of a title is the adapter position, and startPosition is the item count.
 * mode is the longest selectable range (its WEEK turns month picking off) and period the request's
 * range name ("month", "quarter", ...), as CalendarDetailWidget hands them to the adapter.
 */
interface MonthAdapter {
    var draftStart: GregorianCalendar?
    var draftEnd: GregorianCalendar?
    var selectedStart: GregorianCalendar?
    var selectedEnd: GregorianCalendar?
    var selectedMonth: GregorianCalendar?
    val mode: FilterPeriod?
    val monthSelectionEnabled: Boolean
    val period: String?
    val startPosition: Int
    val minDate: Calendar
    val maxDate: Calendar
    val listener: RangeCalendarListener?

    /** Months between the current month and maxDate's, 0 when maxDate is not ahead. */
    fun monthOffset(): Int

    fun selectRange(from: Calendar?, to: Calendar?)

    fun refresh()
}
