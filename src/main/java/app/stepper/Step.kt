/*
 * Parcelable step holding required text plus an optional description, interaction and informer
 * string.
 */
package app.stepper

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Step(
    val text: String,
    val description: String?,
    val interaction: Interaction?,
    val informer: String?
): Parcelable
