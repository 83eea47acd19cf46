/*
 * Pairs a cancel label with an endpoint string, parcelable, with no companion factory.
 */
package app.transfer.model3

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CancelInfo(val label: String, val endPoint: String) : Parcelable
