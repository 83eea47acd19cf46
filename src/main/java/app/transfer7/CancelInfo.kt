/*
 * Parcelable pair of a label and an endpoint string, used as CancelTransfer's data.
 */
package app.transfer7

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CancelInfo(
    val label: String,
    val endPoint: String,
) : Parcelable
