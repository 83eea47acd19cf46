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
) : Parcelable
