/*
 * Pairs a raw value with its masked form and a completeness flag, parcelable.
 */
package app.input.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProcessedInput(
    val rawValue: String,
    val maskedValue: String,
    val isComplete: Boolean
) : Parcelable
