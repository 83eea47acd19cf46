package transfer.action

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable repeat action data; both label and launch URL are required.
 */
@Parcelize
data class RepeatInfo(
    val label: String,
    val launchUrl: String
) : Parcelable {
    /** The button text under the name the transfer confirmation's receipt toolbar reads it by (its twin reads label). */
    val title: String get() = label
}
