/*
 * Full-screen dialog for choosing a history period filter. An embedded CalendarFragment reports a
 * month, a range or a single day through calendarListener. The listener stores the choice in
 * startDate and endDate or in selectedDate, clearing the other kind, and updates either the single
 * label or the two-field range view. The filter button turns the stored choice into a
 * HistoryFilter.Period with whole-day bounds and passes it to the flow, or shows an alert when
 * nothing is chosen. Public properties expose the same state under other names.
 */
package kz.garroro.mobile.modules.payments.main.view.history.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.modules.payments.flow.PaymentMainFlow
import kz.garroro.mobile.modules.payments.main.model.HistoryFilter
import kz.garroro.mobile.view.widgets.AlertPopup
import kz.garroro.mobile.utils.format
import kz.garroro.mobile.utils.isCurrentYear

class PeriodFilterDialog : BaseDialog() {
    /**
     * Nullable, so every use below is a safe call and does nothing when it is absent.
     */
    private val flow by Flow.FlowDelegate(PaymentMainFlow::class.java)
    private var selectedPeriod: LinearLayout? = null
    private var selectedDateText: TextView? = null
    private var startDateText: EditText? = null
    private var endDateText: EditText? = null
    /**
     * A month or range choice sets both of these; a single-day choice leaves them null and sets
     * selectedDate instead.
     */
    private var startDate: GregorianCalendar? = null
    private var endDate: GregorianCalendar? = null
    private var selectedDate: GregorianCalendar? = null
    /**
     * Captured once when the dialog is constructed and never refreshed.
     */
    private val currentDate = Date()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Fullscreen_Base)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        baseActivity?.clearFlagSecure()
        clearDialogFlagSecure()
        val view = inflater.inflate(
            R.layout.payment_history_calendar_view_activity,
            container,
            false
        )
        view.findViewById<ImageButton>(R.id.close__calendar_button).setOnClickListener {
            // The close button leaves through the flow manager, while cancelling the dialog pops
            // through the activity instead.
            flow?.flowManager?.execute { popLast() }
        }
        selectedDateText = view.findViewById(R.id.selected_date)
        selectedPeriod = view.findViewById(R.id.selected_period)
        startDateText = view.findViewById(R.id.start_date)
        endDateText = view.findViewById(R.id.end_date)
        // Embeds the calendar, whose callbacks fill the fields the filter button reads.
        openCalendarFragment(view.findViewById(R.id.calendar_container))

        (view.findViewById<View>(R.id.filter_action_button) as? Button)?.setOnClickListener {
            // Local copies let the null checks smart-cast the mutable properties.
            val startDate = this.startDate
            val endDate = this.endDate
            val selectedDate = this.selectedDate
            // Range or month: the stored calendars are changed in place to span whole days, so a
            // choice of 3 to 10 March becomes 3 March 00:00:00.000 through 10 March 23:59:59.000.
            if (startDate != null && endDate != null) {
                startDate[Calendar.HOUR_OF_DAY] = 0
                startDate[Calendar.MINUTE] = 0
                startDate[Calendar.SECOND] = 0
                startDate[Calendar.MILLISECOND] = 0
                endDate[Calendar.HOUR_OF_DAY] = 23
                endDate[Calendar.MINUTE] = 59
                endDate[Calendar.SECOND] = 59
                endDate[Calendar.MILLISECOND] = 0
                flow?.onFilterSelected(HistoryFilter.Period(startDate.time, endDate.time))
            } else if (selectedDate != null) {
                val dateNextMonth = selectedDate.clone() as GregorianCalendar
                dateNextMonth[Calendar.HOUR_OF_DAY] = 23
                dateNextMonth[Calendar.MINUTE] = 59
                dateNextMonth[Calendar.SECOND] = 59
                dateNextMonth[Calendar.MILLISECOND] = 0
                flow?.onFilterSelected(HistoryFilter.Period(selectedDate.time, dateNextMonth.time))
            } else {
                AlertPopup(R.string.payments_main_history_filter_error_no_period)
                    .addButton(
                        getString(R.string.cancel),
                        null
                    )
                    .showAlert(context)
            }
        }

        // Cancel handling goes through the activity's fragment stack rather than the flow.
        setCancelable {
            baseActivity?.popFragment()
        }

        return view
    }

    /**
     * Day and month name, with an apostrophe and two-digit year added only for dates outside the
     * current year.
     */
    private fun formatDate(date: Date): String = if (date.isCurrentYear()) {
        date.format("d MMMM")
    } else {
        date.format("d MMMM \u2019yy")
    }

    /**
     * Stand-alone month name, with the same year suffix rule as formatDate.
     */
    private fun formatMonth(date: Date): String = if (date.isCurrentYear()) {
        date.format("LLLL")
    } else {
        date.format("LLLL \u2019yy")
    }

    /**
     * Initialized at construction, before onCreateView hands it to the calendar fragment.
     */
    private val calendarListener: CalendarListener = object : CalendarListener {
        // Shows the month name in the single label; a half-filled pair is stored but leaves the
        // views untouched.
        override fun monthSelected(dateFrom: GregorianCalendar?, dateTo: GregorianCalendar?) {
            startDate = dateFrom
            endDate = dateTo
            selectedDate = null
            if (dateFrom != null && dateTo != null) {
                selectedPeriod?.visibility = View.GONE
                selectedDateText?.visibility = View.VISIBLE
                selectedDateText?.text = formatMonth(dateFrom.time)
            } else if (dateFrom == null && dateTo == null) {
                selectedPeriod?.visibility = View.GONE
                selectedDateText?.visibility = View.VISIBLE
                selectedDateText?.text = getString(R.string.select_period)
            }
        }

        // A full range shows the two-field view with each end formatted; both null falls back to
        // the prompt, and a half pair changes only the stored state.
        override fun periodSelected(dateFrom: GregorianCalendar?, dateTo: GregorianCalendar?) {
            startDate = dateFrom
            endDate = dateTo
            selectedDate = null
            if (dateFrom != null && dateTo != null) {
                selectedPeriod?.visibility = View.VISIBLE
                selectedDateText?.visibility = View.GONE
                startDateText?.setText(formatDate(dateFrom.time))
                endDateText?.setText(formatDate(dateTo.time))
            } else if (dateFrom == null && dateTo == null) {
                selectedPeriod?.visibility = View.GONE
                selectedDateText?.visibility = View.VISIBLE
                selectedDateText?.text = getString(R.string.select_period)
            }
        }

        // Clears any range first, so a null date leaves nothing selected and the views as they
        // were.
        override fun dateSelected(date: GregorianCalendar?) {
            startDate = null
            endDate = null
            selectedDate = null
            if (date != null) {
                val currentDateCalendar = Calendar.getInstance()
                currentDateCalendar.time = currentDate
                selectedDate = date
                selectedPeriod?.visibility = View.GONE
                selectedDateText?.visibility = View.VISIBLE
                selectedDateText?.text = formatDate(date.time)
            }
        }
    }

    private fun openCalendarFragment(calendarContainer: FrameLayout) {
        // Replacing rather than adding leaves a single calendar in the container under this tag.
        val transaction = this.childFragmentManager.beginTransaction()
        transaction.replace(
            calendarContainer.id,
            CalendarFragment.newInstance(calendarListener),
            "calendarFragment"
        )
        transaction.commit()
    }

    // The same state under the names the newer calendar listener (app.ui.ClickHandler, type 13)
    // uses, which drives this dialog in place of calendarListener.
    var startCalendar: GregorianCalendar?
        get() = startDate
        set(value) { startDate = value }

    /**
     * Reads and writes the stored state directly, without updating any view.
     */
    var endCalendar: GregorianCalendar?
        get() = endDate
        set(value) { endDate = value }

    /**
     * Backs the single-day choice that the filter button turns into a one-day period.
     */
    var singleDayCalendar: GregorianCalendar?
        get() = selectedDate
        set(value) { selectedDate = value }

    /**
     * The two-field range container.
     */
    val periodContainer: LinearLayout? get() = selectedPeriod

    /**
     * Returns the single-choice label held in selectedDateText, not startDateText.
     */
    val startDateView: TextView? get() = selectedDateText

    /**
     * The construction-time date, not the current moment when read.
     */
    val now: Date get() = currentDate

    /**
     * Gives code outside an instance access to the private formatter through a dialog reference.
     */
    companion object {
        /** The dialog's own day format ("d MMMM", with the year for other years). */
        @JvmStatic
        fun formatDate(dialog: PeriodFilterDialog, date: Date): String = dialog.formatDate(date)
    }
}
