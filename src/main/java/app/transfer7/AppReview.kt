/*
 * Parcelable review alert made of a timestamp and string key-value analytics data.
 */
package app.transfer7

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppReview(
    val timestamp: Long,
    val analyticsData: Map<String, String>
) : Parcelable
