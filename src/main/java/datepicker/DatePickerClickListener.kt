/*
 * Handles the close and confirm clicks of the date picker sheet, reading the fragment's selected
 * year index and month on confirm.
 */
package datepicker

import android.view.View
import java.util.Calendar
import java.util.GregorianCalendar

// Mode 0 closes the sheet, any other mode reports the picked month and year first
class DatePickerClickListener(
    private val fragment: DatePickerDialogFragment,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> fragment.dismissSheet()
            else -> {
                val years = fragment.years.value as List<*>
                // An index past the end of the year list yields null, so no date is reported but
                // the sheet still closes.
                val year = years.getOrNull(fragment.selectedYearIndex) as Int?
                val month = fragment.selectedMonth
                if (year != null) {
                    // The calendar starts at now, so the date is day 1 of the chosen month with
                    // the current time of day kept.
                    val date = GregorianCalendar().apply {
                        set(Calendar.YEAR, year)
                        set(Calendar.MONTH, month)
                        set(Calendar.DAY_OF_MONTH, 1)
                    }
                    fragment.onDateSelected?.invoke(date.time)
                }
                fragment.dismissSheet()
            }
        }
    }
}
