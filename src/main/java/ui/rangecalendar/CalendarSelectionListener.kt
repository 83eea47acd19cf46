package ui.rangecalendar

import android.graphics.Rect
import java.util.GregorianCalendar

/**
 * Told by the range calendar what the user picked: a single day, a period (both ends, or both
 * null when cleared), the date range to show, and the rect of the clicked day to anchor a popup
 * at. app.ui.ClickHandler implements it for RangeCalendarDialogFragment and the newer
 * PeriodFilterDialog.
 */
interface CalendarSelectionListener {
    fun showPopupAtRect(position: Rect)

    fun setDateRange(startDate: GregorianCalendar?, endDate: GregorianCalendar?)

    fun onDateSelected(dateCal: GregorianCalendar?)

    fun onPeriodSelected(startDate: GregorianCalendar?, endDate: GregorianCalendar?)
}
