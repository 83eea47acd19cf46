package ui.rangecalendar

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.model15.CalendarRequest
import app.model15.ClearRangeResult
import app.model15.DateRangeResult
import compat.getParcelableCompat
import kz.garroro.mobile.R
import kz.garroro.mobile.calendar.view.CalendarDetailWidget
import selection.RangeCalendarListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

/**
 * The range calendar ("kz.garroro.mobile.calendar.view.RangeCalendarDialog"): shown by the history
 * filters with a [CalendarRequest] under "request_settings_key", it lets the user pick one day or a
 * period on the calendar widget and hands the choice back to the fragment that added it, under the
 * dialog's request and result keys: a [DateRangeResult] (one day gives a range of that day), or
 * [ClearRangeResult] when the choice is cleared. The header shows the chosen day, the two ends of
 * the chosen period, or the "choose a period" prompt.
 */
class RangeCalendarDialogFragment : DialogFragment(), RangeCalendarListener {

    /** The header and buttons of the dialog's layout. */
    class Binding(val root: View) {
        val selectedDate: TextView = root.findViewById(R.id.selected_date)
        val selectedPeriod: LinearLayout = root.findViewById(R.id.selected_period)
        val periodStartText: TextView = root.findViewById(R.id.period_start_text)
        val periodEndText: TextView = root.findViewById(R.id.period_end_text)
        val calendar: CalendarDetailWidget = root.findViewById(R.id.range_calendar_widget)
        val clear: Button = root.findViewById(R.id.range_calendar_clear)
        val apply: Button = root.findViewById(R.id.range_calendar_apply)
    }

    /** Set between onCreateView and onDestroyView. */
    private var viewBinding: Binding? = null

    val binding: Binding
        get() = viewBinding ?: throw IllegalStateException("RangeCalendarDialogFragment has no view")

    /** The chosen period's ends; both null while no period is chosen. */
    var startCalendar: GregorianCalendar? = null
    var endCalendar: GregorianCalendar? = null

    /** The chosen single day, when one day rather than a period is chosen. */
    var singleDayCalendar: GregorianCalendar? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.range_calendar_dialog, container, false)
        viewBinding = Binding(root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding
        showSelectedDate(this, getString(R.string.common_choice_period))
        binding.calendar.bind(request(), this)
        binding.clear.setOnClickListener {
            deliverResult(REQUEST_KEY, Bundle().apply { putParcelable(RESULT_KEY, ClearRangeResult) })
        }
        binding.apply.setOnClickListener {
            val start = startCalendar
            val end = endCalendar
            val day = singleDayCalendar
            // Nothing is handed back until a day or both ends of a period are chosen.
            val result = when {
                start != null && end != null -> DateRangeResult(start.time, end.time)
                day != null -> DateRangeResult(day.time, day.time)
                else -> null
            }
            if (result != null) {
                deliverResult(REQUEST_KEY, Bundle().apply { putParcelable(RESULT_KEY, result) })
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    private fun request(): CalendarRequest? = arguments?.getParcelableCompat<CalendarRequest>(REQUEST_SETTINGS_KEY)

    /**
     * Hands [result] to the fragment manager this dialog was added to, under [requestKey], and
     * closes the dialog by popping its back-stack entry.
     */
    fun deliverResult(requestKey: String, result: Bundle) {
        parentFragmentManager.setFragmentResult(requestKey, result)
        parentFragmentManager.popBackStack(TRANSACTION_TAG, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /** The widget's range: both ends chosen shows the period; both cleared shows the prompt. */
    override fun onRangeChanged(start: GregorianCalendar?, end: GregorianCalendar?) {
        startCalendar = start
        endCalendar = end
        singleDayCalendar = null
        val binding = viewBinding ?: return
        if (start != null && end != null) {
            binding.selectedPeriod.visibility = View.VISIBLE
            binding.selectedDate.visibility = View.GONE
            binding.periodStartText.text = formatDayMonth(start.time)
            binding.periodEndText.text = formatDayMonth(end.time)
        } else if (start == null && end == null) {
            showSelectedDate(this, getString(R.string.common_choice_period))
        }
    }

    /** A day picked with no end yet: it is the chosen day until an end is picked. */
    override fun onSelectedStartChanged(start: GregorianCalendar) {
        startCalendar = null
        endCalendar = null
        singleDayCalendar = start
        if (viewBinding != null) {
            showSelectedDate(this, formatDayMonth(start.time))
        }
    }

    /** The clicked day's place on screen; the dialog needs no anchor. */
    override fun onAnchorRect(rect: Rect) = Unit

    companion object {
        const val REQUEST_SETTINGS_KEY = "request_settings_key"
        const val REQUEST_KEY = "kz.garroro.mobile.calendar.view.RangeCalendarDialog#requestKey"
        const val RESULT_KEY = "kz.garroro.mobile.calendar.view.RangeCalendarDialog#resultKey"
        const val TRANSACTION_TAG = "kz.garroro.mobile.calendar.view.RangeCalendarDialog#transactionTag"

        /** Shows [text] as the header's single line, hiding the period's two ends. */
        @JvmStatic
        fun showSelectedDate(dialog: RangeCalendarDialogFragment, text: String?) {
            val binding = dialog.binding
            binding.selectedPeriod.visibility = View.GONE
            binding.selectedDate.visibility = View.VISIBLE
            binding.selectedDate.text = text
        }

        /** Day and month, with the year only when it is not the current one. */
        private fun formatDayMonth(date: Date): String {
            val now = GregorianCalendar()
            val day = GregorianCalendar().apply { time = date }
            val pattern = if (day.get(GregorianCalendar.YEAR) == now.get(GregorianCalendar.YEAR)) "d MMMM" else "d MMMM \u2019yy"
            return SimpleDateFormat(pattern, Locale.getDefault()).format(date)
        }
    }
}
