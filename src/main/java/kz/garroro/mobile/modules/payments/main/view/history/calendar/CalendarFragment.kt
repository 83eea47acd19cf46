package kz.garroro.mobile.modules.payments.main.view.history.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CalendarView
import androidx.fragment.app.Fragment
import java.util.GregorianCalendar

/**
 * The calendar of the payment history period choice: days from 1 January 2010 up to today. The
 * first tap picks one day; a second tap on another day makes a period of the two (in date order);
 * a tap after a complete period starts over with one day.
 */
class CalendarFragment : Fragment() {

    private var listener: CalendarListener? = null
    private var start: GregorianCalendar? = null
    private var end: GregorianCalendar? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val calendarView = CalendarView(requireContext())
        calendarView.minDate = GregorianCalendar(2010, 0, 1).timeInMillis
        calendarView.maxDate = System.currentTimeMillis()
        calendarView.setOnDateChangeListener { _, year, month, dayOfMonth ->
            onDayTapped(GregorianCalendar(year, month, dayOfMonth))
        }
        return calendarView
    }

    private fun onDayTapped(day: GregorianCalendar) {
        val first = start
        if (first == null || end != null || first == day) {
            start = day
            end = null
            listener?.dateSelected(day)
        } else {
            start = if (first.before(day)) first else day
            end = if (first.before(day)) day else first
            listener?.periodSelected(start, end)
        }
    }

    companion object {
        fun newInstance(listener: CalendarListener) = CalendarFragment().apply { this.listener = listener }
    }
}
