/*
 * Holds optional calendar start and end bounds plus optional start and end day counts; every field
 * is nullable and defaults to null.
 */
package calendar

import android.os.Parcelable
import java.util.Calendar
import kotlinx.parcelize.Parcelize

@Parcelize
data class CalendarAvailableRange(
    val start: Calendar? = null,
    val end: Calendar? = null,
    val dayCountStart: Int? = null,
    val dayCountEnd: Int? = null,
) : Parcelable
