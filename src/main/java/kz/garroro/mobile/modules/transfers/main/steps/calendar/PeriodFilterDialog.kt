/*
 * A full-screen dialog that hosts a calendar fragment, takes a single day, a date range or a month
 * from it through a listener, and returns a history period filter or a cancellation to its caller.
 * The listener callbacks write the three nullable calendar fields and update the summary labels.
 * The filter button reads those fields, stretches them to whole days and fires the result. Each
 * callback clears the fields of the other selection modes, so only one kind of selection drives
 * the button at a time.
 */
package kz.garroro.mobile.modules.transfers.main.steps.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible

import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

import kz.garroro.mobile.R
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.common.locale.LocaleManager
import kz.garroro.mobile.core.ResultDialog
import kz.garroro.mobile.databinding.TransfersHistoryCalendarViewActivityBinding
import kz.garroro.mobile.modules.transfers.main.steps.calendar.model.CalendarListener
import kz.garroro.mobile.modules.transfers.main.steps.calendar.model.HistoryFilter
import kz.garroro.mobile.modules.transfers.main.steps.calendar.model.PeriodFilterResult
import kz.garroro.mobile.modules.transfers.main.steps.calendar.views.CalendarFragment
import kz.garroro.mobile.utils.format
import kz.garroro.mobile.utils.isCurrentYear
import kz.garroro.mobile.view.widgets.AlertPopup

class PeriodFilterDialog : ResultDialog<PeriodFilterResult>() {

    private lateinit var bindings: TransfersHistoryCalendarViewActivityBinding


    /**
     * Holds a single-day pick. Only dateSelected sets it, and the period and month callbacks clear
     * it.
     */
    private var selectedGregorianDate: GregorianCalendar? = null
    /**
     * The range bounds are shared by period and month selection. The filter button uses them only
     * when both are non-null.
     */
    private var startGregorianDate: GregorianCalendar? = null
    private var endGregorianDate: GregorianCalendar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
       // DialogFragment styles must be set before the dialog window is created, so this call
       // belongs in onCreate and not in onCreateView.
       setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Fullscreen_Base)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        bindings = TransfersHistoryCalendarViewActivityBinding.inflate(inflater, container, false)
        bindings.closeCalendarButton.setOnClickListener {
            fireDialogResult(PeriodFilterResult.Canceled)
        }
        // This has to run after bindings is assigned, because the container id comes from bindings
        // and the listener callbacks write into bindings.
        openCalendarFragment()
        bindings.filterActionButton.setOnClickListener {
            when {
                // A complete range takes precedence over a single day. The stored calendars are
                // changed in place, so a range from the 3rd to the 5th becomes 3rd 00:00:00.000
                // through 5th 23:59:59.000.
                startGregorianDate != null && endGregorianDate != null -> {
                    // The period spans from the start of the first day to the end of the last day
                    startGregorianDate?.set(Calendar.HOUR_OF_DAY, 0)
                    startGregorianDate?.set(Calendar.MINUTE, 0)
                    startGregorianDate?.set(Calendar.SECOND, 0)
                    startGregorianDate?.set(Calendar.MILLISECOND, 0)
                    endGregorianDate?.set(Calendar.HOUR_OF_DAY, 23)
                    endGregorianDate?.set(Calendar.MINUTE, 59)
                    endGregorianDate?.set(Calendar.SECOND, 59)
                    endGregorianDate?.set(Calendar.MILLISECOND, 0)
                    // The destructured pair is fired only when this call yields a non-null result.
                    checkNotNull(startGregorianDate?.time, endGregorianDate?.time)
                        ?.also { (dateFrom, dateTo) ->
                            fireDialogResult(
                                PeriodFilterResult.FilterSelected(HistoryFilter.Period(dateFrom, dateTo))
                            )
                        }
                }
                selectedGregorianDate != null -> {
                    // Cloning leaves the stored selection untouched while the end bound moves to
                    // 23:59:59 of the same day.
                    val dateTo = selectedGregorianDate!!.clone() as GregorianCalendar
                    dateTo[Calendar.HOUR_OF_DAY] = 23
                    dateTo[Calendar.MINUTE] = 59
                    dateTo[Calendar.SECOND] = 59
                    dateTo[Calendar.MILLISECOND] = 0
                    selectedGregorianDate?.time?.also {
                        fireDialogResult(
                            PeriodFilterResult.FilterSelected(
                                HistoryFilter.Period(
                                    startDate = it,
                                    endDate = dateTo.time
                                )
                            )
                        )
                    }
                }
                else -> {
                    // Shown when nothing is selected, and also when a period callback left only
                    // one bound set.
                    AlertPopup(R.string.history_filter_error_no_period)
                        .showAlert(context)
                }
            }
        }
        // Passes a callback that fires Canceled, the same result as the close button.
        setCancelable {
            fireDialogResult(PeriodFilterResult.Canceled)
        }
        return bindings.root
    }

    /**
     * Created with the dialog and handed to CalendarFragment. Every callback touches bindings, so
     * callbacks may only arrive after onCreateView has inflated it.
     */
    private val calendarListener = object : CalendarListener {
        override fun dateSelected(date: GregorianCalendar?) {
            bindings.apply {
                selectedGregorianDate = null
                startGregorianDate = null
                endGregorianDate = null
                // A null date leaves all three selections cleared and the labels as they were.
                date?.let {
                    val picked = Calendar.getInstance()
                    picked.time = Date()
                    selectedGregorianDate = date
                    selectedPeriod.isVisible = false
                    selectedDate.isVisible = true
                    selectedDate.text = formatDate(it.time)
                }
            }
        }

        override fun periodSelected(dateFrom: GregorianCalendar?, dateTo: GregorianCalendar?) {
            bindings.apply {
                startGregorianDate = dateFrom
                endGregorianDate = dateTo
                selectedGregorianDate = null
                // If exactly one bound is null, the fields are still stored but the labels are not
                // updated.
                if (dateFrom != null && dateTo != null) {
                    selectedPeriod.isVisible = true
                    selectedDate.isVisible = false
                    startDate.setText(formatDate(dateFrom.time))
                    endDate.setText(formatDate(dateTo.time))
                } else if (dateFrom == null && dateTo == null) {
                    selectedPeriod.isVisible = false
                    selectedDate.isVisible = true
                    selectedDate.text = getString(R.string.select_period)
                }
            }
        }

        override fun monthSelected(dateFrom: GregorianCalendar?, dateTo: GregorianCalendar?) {
            bindings.apply {
                selectedGregorianDate = null
                startGregorianDate = dateFrom
                endGregorianDate = dateTo
                if (dateFrom != null && dateTo != null) {
                    selectedPeriod.isVisible = false
                    selectedDate.isVisible = true
                    // Only the start month's name is shown, even though the end bound is stored as
                    // well.
                    selectedDate.text = startGregorianDate?.time?.let { this@PeriodFilterDialog.formatMonth(it) }
                } else if (dateFrom == null && dateTo == null) {
                    selectedPeriod.isVisible = false
                    selectedDate.isVisible = true
                    selectedDate.text = getString(R.string.select_period)
                }
            }
        }
    }

    /**
     * Appends an apostrophe and a two-digit year only when the date falls outside the current
     * year.
     */
    private fun formatDate(date: Date) = date.format(if(date.isCurrentYear()) "d MMMM" else "d MMMM \u2019yy", LocaleManager.locale)

    /**
     * LLLL is the standalone month-name form, which fits a label with no day number.
     */
    private fun formatMonth(date: Date) = date.format(if(date.isCurrentYear()) "LLLL" else "LLLL \u2019yy", LocaleManager.locale)


    private fun openCalendarFragment() {
        val ft = childFragmentManager.beginTransaction()
        // Because replace uses a fixed tag, running this again swaps in a fresh calendar instead
        // of stacking a second one.
        ft.replace(bindings.calendarContainer.id, CalendarFragment.newInstance(calendarListener), "calendarFragment")
        ft.commit()
    }

}
