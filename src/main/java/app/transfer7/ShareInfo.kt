/*
 * Parcelable holder of a single optional label, used as ShareTransfer's data.
 */
package app.transfer7

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShareInfo(
    val label: String?
) : Parcelable
