/*
 * Parcelable set of four integer edge insets, with bottom listed before end.
 */
package app.timer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Padding(
    val start: Int,
    val top: Int,
    val bottom: Int,
    val end: Int,
) : Parcelable
