/*
 * Parcelable pair of a label and a launch URL, used as RepeatTransfer's data.
 */
package app.transfer7

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RepeatInfo(
    val label: String,
    val launchUrl: String,
) : Parcelable
