/*
 * Parcelable request that holds the calendar bounds, preselected dates, mode and range limit as
 * nullable strings, plus two required flags.
 */
package calendar

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CalendarRequest(
    val selectedMode: String?,
    val calendarBeginDate: String?,
    val calendarEndDate: String?,
    val selectedBeginDate: String?,
    val selectedEndDate: String?,
    val selectedRangeLimit: String?,
    val isFutureDateAvailable: Boolean,
    val isNavigateToCurrentDate: Boolean,
) : Parcelable
