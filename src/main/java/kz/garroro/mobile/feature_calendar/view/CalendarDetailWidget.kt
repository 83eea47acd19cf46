/*
 * Shows a month-by-month calendar list in a RecyclerView. The list runs from minDate to maxDate,
 * which by default are today and the same day ten years earlier. bindData first narrows that span
 * from the saved config. It then maps the config's range kind, builds a CalendarAdapter with the
 * month count and both bounds, and passes it the preset from/to dates. Month counts and the
 * current month's position use only the year and month fields of the bounds, so the day of month
 * never changes them.
 */
package kz.garroro.mobile.feature_calendar.view

import calendar.FilterPeriod as CalendarRangeType
import aa0.InformerSavedState
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import da0.CalendarSelectListener
import f70.DateFormatter
import fk.AppHolder
import k7.RecyclerScroller
import kz.garroro.mobile.R
import kz.garroro.mobile.feature_calendar.view.adapter.CalendarAdapter
import java.util.Calendar
import java.util.Date

class CalendarDetailWidget(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var config: InformerSavedState? = null
    private var rangeType: CalendarRangeType? = null

    var maxDate: Calendar = Calendar.getInstance()
    var minDate: Calendar = Calendar.getInstance()

    init {
        maxDate.time = Date()
        // The lower bound is built from today's day and month with the year minus 10, so a widget
        // created on 15 March 2024 starts at 15 March 2014 unless the config supplies a minDate.
        minDate = Calendar.getInstance().apply {
            time = Date()
        }.run {
            AppHolder.calendarOf(
                day = get(Calendar.DAY_OF_MONTH),
                month = get(Calendar.MONTH),
                year = get(Calendar.YEAR) - 10
            )
        }
        inflate(context, R.layout.calendar_detail_widget, this)
    }

    private fun getMonthDifferent(): Int {
        return (maxDate.get(Calendar.MONTH) - minDate.get(Calendar.MONTH)) + 1
    }

    private fun getYearsDifferent(): Int {
        return (maxDate.get(Calendar.YEAR) - minDate.get(Calendar.YEAR)) * 12
    }

    private fun getMonthInterval(): Int {
        return getMonthRange()
    }

    /**
     * Inclusive month count between the bounds, which becomes the adapter's size: March 2014 to
     * March 2024 gives (2 - 2 + 1) + 10 * 12 = 121.
     */
    private fun getMonthRange(): Int {
        return getMonthDifferent() + getYearsDifferent()
    }

    /**
     * Index of today's month in a list whose last index is maxDate's month: with 121 months ending
     * March 2024 and today in January 2024, currentDiff is 2 and the result is 121 - 2 - 1 = 118.
     */
    private fun getCurrentDatePosition(): Int {
        val currentCalendar = Calendar.getInstance()
        val currentDiff = ((maxDate.get(Calendar.YEAR) - currentCalendar.get(Calendar.YEAR)) * 12) +
            (maxDate.get(Calendar.MONTH) - currentCalendar.get(Calendar.MONTH))
        return getMonthRange() - currentDiff - 1
    }

    fun bindData(config: InformerSavedState?, listener: CalendarSelectListener?) {
        this.config = config
        (findViewById<View>(R.id.calendar_recycler_view) as RecyclerView).let { recyclerView ->
            val layoutManager = LinearLayoutManager(context)
            // Must run before getMonthInterval and the adapter construction, since both read the
            // narrowed bounds.
            this.config?.let { setupAvailableRange(it) }

            // Matching ignores case; a missing rangeType or a null config maps to NONE, while an
            // unrecognised string maps to null.
            this.rangeType = when {
                this.config?.rangeType == null -> CalendarRangeType.NONE
                this.config?.rangeType?.lowercase() == "month" -> CalendarRangeType.MONTH
                this.config?.rangeType?.lowercase() == "week" -> CalendarRangeType.WEEK
                this.config?.rangeType?.lowercase() == "year" -> CalendarRangeType.YEAR
                this.config?.rangeType?.lowercase() == "quarter" -> CalendarRangeType.QUARTER
                this.config?.rangeType?.lowercase() == "halfyear" -> CalendarRangeType.HALF_YEAR
                else -> null
            }
            // Items stack from the bottom, so without a scroll the months nearest maxDate show
            // first.
            layoutManager.stackFromEnd = true
            recyclerView.layoutManager = layoutManager
            val monthRange = getMonthInterval()
            recyclerView.adapter = CalendarAdapter(
                monthRange,
                RecyclerScroller(recyclerView),
                context,
                minDate,
                maxDate,
                listener,
                rangeType
            ).apply {
                // Range mode is on unless the type is present and differs from "range" ignoring
                // case; a null config or type also gives true.
                isRange = this@CalendarDetailWidget.config?.type?.lowercase()?.equals("range") ?: true
                this.rangeType = this@CalendarDetailWidget.config?.rangeType
                // Preset dates are read as dd.MM.yyyy; a missing or unparseable string passes a
                // null bound to setDates.
                val startCalendar = this@CalendarDetailWidget.config?.fromDate?.let { DateFormatter.parse(it, "dd.MM.yyyy") }
                    ?.let { Calendar.getInstance().apply { time = it } }
                val endCalendar = this@CalendarDetailWidget.config?.toDate?.let { DateFormatter.parse(it, "dd.MM.yyyy") }
                    ?.let { Calendar.getInstance().apply { time = it } }
                setDates(startCalendar, endCalendar)
            }
            if (this.config?.scrollToCurrent == true && this.config?.showCurrentMonth == true) {
                recyclerView.scrollToPosition(getCurrentDatePosition())
            }
        }
    }

    private fun setupAvailableRange(config: InformerSavedState) {
        config.minDate?.let { minDateText ->
            DateFormatter.parse(minDateText, "dd.MM.yyyy")?.let { minDate ->
                this.minDate = Calendar.getInstance().apply {
                    time = minDate
                }
            }
        }
        // The presence of config.maxDate gates the update, but the value comes from
        // AppHolder.toDate(config); a null result, like an unparseable minDate above, keeps the
        // previous bound.
        if (config.maxDate != null) {
            AppHolder.toDate(config)?.let { maxDate ->
                this.maxDate = Calendar.getInstance().apply {
                    time = maxDate
                }
            }
        }
    }
}
