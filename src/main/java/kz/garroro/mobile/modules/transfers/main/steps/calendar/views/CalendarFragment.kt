package kz.garroro.mobile.modules.transfers.main.steps.calendar.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CalendarView
import androidx.fragment.app.Fragment
import java.util.GregorianCalendar
import kz.garroro.mobile.modules.transfers.main.steps.calendar.model.CalendarListener

/**
 * Calendar of the history period filter: a tap picks a day, a tap on a second day picks the
 * period between the two, a further tap starts a new pick. Days after today cannot be picked.
 */
class CalendarFragment : Fragment() {

    private var listener: CalendarListener? = null
    private var firstDay: GregorianCalendar? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        CalendarView(requireContext()).apply {
            maxDate = System.currentTimeMillis()
            setOnDateChangeListener { _, year, month, dayOfMonth -> onDayPicked(GregorianCalendar(year, month, dayOfMonth)) }
        }

    private fun onDayPicked(day: GregorianCalendar) {
        val first = firstDay
        if (first == null || first == day) {
            firstDay = day
            listener?.dateSelected(day)
        } else {
            firstDay = null
            // The earlier day starts the period whichever was tapped first.
            if (day.before(first)) listener?.periodSelected(day, first) else listener?.periodSelected(first, day)
        }
    }

    companion object {
        fun newInstance(listener: CalendarListener) = CalendarFragment().apply { this.listener = listener }
    }
}
