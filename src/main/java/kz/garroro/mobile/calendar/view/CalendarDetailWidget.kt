/*
 * Calendar view that lists the months from minDate to maxDate in a RecyclerView and passes date or
 * range picks to a listener. bind() first narrows minDate and maxDate from the request. It then
 * maps the range-limit string to a filter period and builds the month adapter from the resulting
 * month count and the initial selection. Index 0 is minDate's month and the last index is
 * maxDate's month, and the current-month scroll target is computed against that layout.
 */
package kz.garroro.mobile.calendar.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model15.CalendarRequest
import calendar.FilterPeriod as RangeType
import kz.garroro.mobile.calendar.calendarDate
import app.util.date.DateUtils2
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kz.garroro.mobile.calendar.view.adapter.CalendarMonthAdapter
import kz.garroro.mobile.calendar.view.adapter.ItemAnimatorHelper
import rangecalendar.RangeSelectionListener
import utils.ViewUtils

class CalendarDetailWidget(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs, 0) {

    internal var params: CalendarRequest? = null
    var rangeType: RangeType? = null
    /**
     * Defaults to now, and is kept when the request has no end date that ViewUtils.parseMaxDate
     * accepts.
     */
    var maxDate: Calendar = Calendar.getInstance().apply { time = Date() }
    /**
     * Defaults to today's day and month ten years back, and is kept when the request's begin date
     * is missing or unparsable.
     */
    var minDate: Calendar = Calendar.getInstance().apply { time = Date() }.run {
        calendarDate(get(Calendar.DAY_OF_MONTH), get(Calendar.MONTH), get(Calendar.YEAR) - 10)
    }

    init {
        inflate(context, R.layout.widget_calendar_detail, this)
    }

    internal fun bind(
        params: CalendarRequest?,
        selectionListener: RangeSelectionListener?,
    ) {
        this.params = params
        val rvCalendar = findViewById<View>(R.id.rvCalendar) as RecyclerView
        val layoutManager = LinearLayoutManager(context)
        // This must run before monthInterval is read below, because the month count depends on the
        // final minDate and maxDate.
        this.params?.let { setupAvailableRange(it) }

        val type = this.params?.selectedRangeLimit
        // Matching ignores case. A null limit gives NONE, but an unrecognised string gives null.
        this.rangeType = if (type != null) {
            when (type.lowercase(Locale.ROOT)) {
                "threeyear" -> RangeType.THREE_YEAR
                "year" -> RangeType.YEAR
                "month" -> RangeType.MONTH
                "week" -> RangeType.WEEK
                "twoyear" -> RangeType.TWO_YEAR
                "quarter" -> RangeType.QUARTER
                "halfyear" -> RangeType.HALF_YEAR
                else -> null
            }
        } else {
            RangeType.NONE
        }

        // The list is anchored at its end, so maxDate's month is visible first unless a scroll
        // below moves it.
        layoutManager.stackFromEnd = true
        rvCalendar.layoutManager = layoutManager
        val rangeInterval = monthInterval
        val itemAnimatorHelper = ItemAnimatorHelper(rvCalendar)
        val calendarMonthsAdapter = CalendarMonthAdapter(
            monthCount = rangeInterval,
            updateDelegate = itemAnimatorHelper,
            context = context,
            startDate = minDate,
            endDate = maxDate,
            calendarFilterPeriod = rangeType,
            selectionListener = selectionListener
        )
        // Range mode is on when there are no params or selectedMode equals "range" ignoring case.
        // Any other mode turns it off.
        calendarMonthsAdapter.rangeMode =
            this.params?.let { it.selectedMode.lowercase(Locale.ROOT) == "range" } ?: true
        // The raw selectedRangeLimit string is passed on unchanged, alongside the mapped
        // rangeType.
        calendarMonthsAdapter.localeTag = this.params?.selectedRangeLimit
        // Either end that is missing or does not parse as dd.MM.yyyy is passed as null.
        calendarMonthsAdapter.selectRange(
            this.params?.selectedBeginDate?.let { str -> DateUtils2.parseDateOrNull(str, "dd.MM.yyyy") }
                ?.let { date ->
                    Calendar.getInstance().apply {
                        time = date
                    }
                },
            this.params?.selectedEndDate?.let { str -> DateUtils2.parseDateOrNull(str, "dd.MM.yyyy") }
                ?.let { date ->
                    Calendar.getInstance().apply {
                        time = date
                    }
                }
        )
        rvCalendar.adapter = calendarMonthsAdapter
        val initParams = this.params
        // The view jumps to the current month only when both flags are set, and otherwise stays at
        // the end.
        if (initParams != null && (initParams.isNavigateToCurrentDate && initParams.isFutureDateAvailable)) {
            rvCalendar.scrollToPosition(currentDatePosition)
        }
    }

    private val currentDatePosition: Int
        get() {
            val currentCalendar = Calendar.getInstance()
            // Example: minDate month 0 of year Y and maxDate month 11 of year Y+4 give monthRange
            // 60. For a current month 5 of year Y+4, this gives 60 - 6 - 1 = 53, the index holding
            // month 5.
            return monthRange - maxDate.get(
                Calendar.YEAR
            ).times(12) + currentCalendar.get(Calendar.YEAR) * 12 - (maxDate[Calendar.MONTH] - currentCalendar[Calendar.MONTH]) - 1
        }

    private val monthInterval: Int
        get() = monthRange

    /**
     * This can be negative, for example -7 when minDate is month 10 and maxDate month 2.
     * yearsDifferent then adds 12 to reach five months.
     */
    private val monthDifferent: Int
        get() = maxDate[Calendar.MONTH] - minDate[Calendar.MONTH] + 1

    private val yearsDifferent: Int
        get() = (maxDate[Calendar.YEAR] - minDate[Calendar.YEAR]) * 12

    /**
     * This counts the months from minDate's month to maxDate's month, including both ends, and is
     * used as the adapter's month count.
     */
    private val monthRange: Int
        get() = monthDifferent + yearsDifferent

    /**
     * The begin date is parsed up to twice and the end date goes through ViewUtils.parseMaxDate
     * twice. A value replaces the default only when its parse succeeds, so the non-null assertions
     * cannot fail on the first check.
     */
    private fun setupAvailableRange(params: CalendarRequest) {
        if (params.calendarBeginDate != null && params.calendarBeginDate?.let {
                DateUtils2.parseDateOrNull(it, "dd.MM.yyyy")
            } != null
        ) {
            minDate = Calendar.getInstance().apply {
                time = params.calendarBeginDate?.let { DateUtils2.parseDateOrNull(it, "dd.MM.yyyy") }!!
            }
        }
        if (params.calendarEndDate != null && ViewUtils.parseMaxDate(
                params
            ) != null
        ) {
            maxDate = Calendar.getInstance().apply {
                time = ViewUtils.parseMaxDate(params)!!
            }
        }
    }
}
