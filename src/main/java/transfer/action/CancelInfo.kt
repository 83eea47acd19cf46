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

    /** The endpoint under the name the receipt's cancel click hands on (the other receipt dialog's onSuccess(endPoint) runs the refund request with it). */
    val launchUrl: String get() = endPoint
}
