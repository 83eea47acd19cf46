package app.ui.requestsettings

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import calendar.CalendarCancelled
import calendar.CalendarRequest
import calendar.CalendarResult
import calendar.RangeSelected
import compat.getParcelableCompat
import kz.garroro.mobile.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

/**
 * The design-system calendar ("kz.garroro.mobile.ds_calendar.view.CalendarDialog"), added with a
 * [CalendarRequest] under "request_settings_key" (by PeriodFilterFragment, ActionDispatcher2 and
 * DravoLixFlowHandler). The user picks a day, or a period when the request's mode is "range",
 * between the request's calendar bounds; the choice goes back to the fragment manager it was added
 * to under the range calendar's request and result keys, as a [RangeSelected] (a day gives a range
 * of that day), or [CalendarCancelled] when the dialog is closed without a choice. The listeners
 * there pop the dialog's back-stack entry.
 *
 * The look (two spinner DatePickers in fragment_request_settings) is chosen here, not the design
 * system's calendar. The request's selectedRangeLimit is not applied: nothing in the app reads it,
 * so its unit is unknown.
 */
class RequestSettingsFragment : DialogFragment() {

    /** Set once a result went back, so closing the dialog afterwards does not also cancel. */
    private var delivered = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_request_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val request = request()
        val start = view.findViewById<DatePicker>(R.id.request_settings_start)
        val end = view.findViewById<DatePicker>(R.id.request_settings_end)

        val begin = parse(request?.calendarBeginDate)
        // Without future dates the calendar ends today, even when the request names a later end.
        val today = Date()
        val requestEnd = parse(request?.calendarEndDate)
        val last = if (request?.isFutureDateAvailable == true) {
            requestEnd
        } else if (requestEnd == null || requestEnd.after(today)) {
            today
        } else {
            requestEnd
        }
        for (picker in listOf(start, end)) {
            begin?.let { picker.minDate = it.time }
            last?.let { picker.maxDate = it.time }
        }
        // Navigating to the current date shows today; otherwise the request's chosen dates.
        val navigateToToday = request?.isNavigateToCurrentDate == true
        show(start, if (navigateToToday) today else parse(request?.selectedBeginDate))
        show(end, if (navigateToToday) today else parse(request?.selectedEndDate))
        end.visibility = if (isRange(request)) View.VISIBLE else View.GONE

        view.findViewById<Button>(R.id.request_settings_cancel).setOnClickListener {
            deliver(CalendarCancelled)
        }
        view.findViewById<Button>(R.id.request_settings_apply).setOnClickListener {
            val from = dateOf(start, 0, 0, 0, 0)
            val to = if (isRange(request)) {
                dateOf(end, 23, 59, 59, 999)
            } else {
                dateOf(start, 23, 59, 59, 999)
            }
            // A period picked backwards is handed back in order.
            if (to.before(from)) {
                deliver(RangeSelected(dateOf(end, 0, 0, 0, 0), dateOf(start, 23, 59, 59, 999)))
            } else {
                deliver(RangeSelected(from, to))
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        deliver(CalendarCancelled)
    }

    private fun deliver(result: CalendarResult) {
        if (delivered) {
            return
        }
        delivered = true
        parentFragmentManager.setFragmentResult(
            REQUEST_KEY,
            Bundle().apply { putParcelable(RESULT_KEY, result) }
        )
    }

    private fun request(): CalendarRequest? = arguments?.getParcelableCompat<CalendarRequest>(REQUEST_SETTINGS_KEY)

    companion object {
        const val REQUEST_SETTINGS_KEY = "request_settings_key"
        const val REQUEST_KEY = "kz.garroro.mobile.calendar.view.RangeCalendarDialog#requestKey"
        const val RESULT_KEY = "kz.garroro.mobile.calendar.view.RangeCalendarDialog#resultKey"
        const val TRANSACTION_TAG = "kz.garroro.mobile.ds_calendar.view.CalendarDialog#transactionTag"

        /** The callers write the calendar's dates in this form. */
        private const val DATE_FORMAT = "dd.MM.yyyy"

        /** A missing mode picks a period, as the calendar widget reads it; "range" picks a period. */
        private fun isRange(request: CalendarRequest?): Boolean {
            val mode = request?.selectedMode ?: return true
            return mode.lowercase(Locale.ROOT) == "range"
        }

        /** A missing or unreadable date gives null, and the picker keeps its default. */
        private fun parse(value: String?): Date? {
            if (value.isNullOrBlank()) {
                return null
            }
            val format = SimpleDateFormat(DATE_FORMAT, Locale.ROOT)
            format.isLenient = false
            return try {
                format.parse(value)
            } catch (e: ParseException) {
                null
            }
        }

        private fun show(picker: DatePicker, date: Date?) {
            val calendar = GregorianCalendar()
            if (date != null) {
                calendar.time = date
            }
            picker.updateDate(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
        }

        private fun dateOf(picker: DatePicker, hour: Int, minute: Int, second: Int, millis: Int): Calendar =
            GregorianCalendar(picker.year, picker.month, picker.dayOfMonth, hour, minute, second).apply {
                set(Calendar.MILLISECOND, millis)
            }
    }
}
