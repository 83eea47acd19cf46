/*
 * Parcelable action data class that pairs a launch URL with string analytics entries.
 */
package transfer.receipt

import app.flow.action.ActionBase
import kotlinx.parcelize.Parcelize

@Parcelize
data class RepeatTransfer(
        val launchUrl: String,
        val analyticsData: Map<String, String>
) : ActionBase()
