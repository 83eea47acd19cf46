package transfer.action

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so a cancel action can travel in a bundle; both fields are required.
 */
@Parcelize
data class CancelInfo(
    val label: String,
    val endPoint: String
) : Parcelable {
    /** The button text under the name the transfer confirmation's receipt toolbar reads it by (its twin reads label). */
    val title: String get() = label
}
