/*
 * Parcelable ActionBase subtype carrying a launch URL and string analytics data.
 */
package app.cards

import app.flow.action.ActionBase
import kotlinx.parcelize.Parcelize

@Parcelize
data class RepeatTransfer(
    val launchUrl: String,
    val analyticsData: Map<String, String>
): ActionBase()
