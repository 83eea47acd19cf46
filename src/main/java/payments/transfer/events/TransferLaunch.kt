/*
 * Event that starts a transfer with its launch data. Both analytics fields are optional and may be
 * null.
 */
package payments.transfer.events

import analytics9.TargetAnalyticData
import app.core2.ViewFinder
import app.model12.LaunchTransferData
import app.transfer4.TransferAnalyticsData

class TransferLaunch(
    val launchTransferData: LaunchTransferData,
    val bankSelection: TransferAnalyticsData?,
    val transferSettings: TargetAnalyticData?
) : ViewFinder()
