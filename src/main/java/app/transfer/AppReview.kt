/*
 * Parcelable record pairing a timestamp with string analytics key-value pairs.
 */
package app.transfer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppReview(
    val timestamp: Long,
    val analyticsData: Map<String, String>
) : Parcelable {
    companion object
}
