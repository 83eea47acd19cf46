/*
 * Carries a chosen start and end date with their grid positions; all are nullable, and range
 * selection is the default mode.
 */
package calendar

import android.os.Parcelable
import java.util.Calendar
import kotlinx.parcelize.Parcelize

@Parcelize
data class CalendarDateSelection(
    val startDate: Calendar? = null,
    val endDate: Calendar? = null,
    val startPosition: Position? = null,
    val endPosition: Position? = null,
    val isRangeSelection: Boolean = true,
) : Parcelable
