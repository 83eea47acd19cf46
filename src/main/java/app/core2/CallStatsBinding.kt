package app.core2

import android.view.View
import android.widget.TableLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * View binding of call_stats, the call statistics table: the inbound RTP cells (jitter to
 * interruption duration), the remote inbound cells (jitter to total round trip time) and the
 * remote outbound cells (reports and packets sent). The table itself is the root, since the
 * layout is merged into it.
 */
class CallStatsBinding(
    val rootView: TableLayout,
    val jitterView: TextView,
    val packetsLostView: TextView,
    val packetsReceivedView: TextView,
    val concealedSamplesView: TextView,
    val silentConcealedView: TextView,
    val interruptionCountView: TextView,
    val interruptionDurationView: TextView,
    val remoteJitterView: TextView,
    val remotePacketsLostView: TextView,
    val remoteRoundTripTimeView: TextView,
    val remoteTotalRoundTripTimeView: TextView,
    val remoteReportsSentView: TextView,
    val remotePacketsSentView: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
