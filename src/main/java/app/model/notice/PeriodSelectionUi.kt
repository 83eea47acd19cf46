/*
 * Holds calendar settings and turns them into a CalendarRequest whose range runs from the date
 * built from timestamp to today, both as dd.MM.yyyy strings, with no dates preselected.
 */
package app.model.notice

import calendar.CalendarRequest
import app.transfer.flow.TransferActionDispatcher
import app.ui.dialog.ViewUtils
import app.util.date.DateUtils2
import java.util.Date

class PeriodSelectionUi(
    val selectMode: String,
    val timestamp: Int?,
    val note: String?,
    val isEnabled: Boolean,
    val isRequired: Boolean
) {

    private fun createFormattedDate(timestamp: Int?): String {
        val selectedDateTimestamp = ViewUtils.toCalendar(timestamp)
        return DateUtils2.formatDate(selectedDateTimestamp.time, "dd.MM.yyyy")
    }

    fun toUiModel(): CalendarRequest {
        val formattedDate: String = createFormattedDate(this.timestamp)
        // Today comes from Date() at call time, so the end date changes when calls fall on
        // different days.
        val currentCreate: String = DateUtils2.formatDate(Date(), "dd.MM.yyyy")

        // The values map by meaning, not by name: note becomes selectedRangeLimit, isEnabled
        // becomes isFutureDateAvailable and isRequired becomes isNavigateToCurrentDate.
        return CalendarRequest(
            selectedMode = this.selectMode,
            calendarBeginDate = formattedDate,
            calendarEndDate = currentCreate,
            selectedBeginDate = null,
            selectedEndDate = null,
            selectedRangeLimit = this.note,
            isFutureDateAvailable = this.isEnabled,
            isNavigateToCurrentDate = this.isRequired
        )
    }

    companion object {
        @JvmField val CREATOR = TransferActionDispatcher(22)
    }
}
