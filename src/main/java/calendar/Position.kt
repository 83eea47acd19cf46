/*
 * Parcelable pair of a row index and a day index.
 */
package calendar

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Position(
    val rowPos: Int,
    val dayPos: Int,
) : Parcelable
