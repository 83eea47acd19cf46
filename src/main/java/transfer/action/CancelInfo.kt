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
) : Parcelable
