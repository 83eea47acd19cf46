package transfer.action

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Share action data; the label may be null.
 */
@Parcelize
data class ShareInfo(
    val label: String?
) : Parcelable {
    /** The button text under the name the transfer confirmation's receipt toolbar reads it by (its twin reads label). */
    val title: String? get() = label
}
