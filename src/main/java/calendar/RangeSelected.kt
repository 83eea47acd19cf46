/*
 * Calendar result with a required start and end date, parcelable through Parcelize.
 */
package calendar

import java.util.Calendar
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class RangeSelected(
    val startDate: Calendar,
    val endDate: Calendar,
) : CalendarResult()
