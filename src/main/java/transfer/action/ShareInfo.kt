package transfer.action

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Share action data; the label may be null.
 */
@Parcelize
data class ShareInfo(
    val label: String?
) : Parcelable
