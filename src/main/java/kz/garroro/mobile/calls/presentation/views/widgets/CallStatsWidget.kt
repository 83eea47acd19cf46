/*
 * Shows call transport statistics as plain text in a table. The widget inflates the call stats
 * layout, binds thirteen TextViews during construction and fills them from a CallStats snapshot.
 * setStats splits the snapshot into three optional sections: locally received RTP, remote inbound
 * reports and remote outbound reports. Each section is written by its own private setter. A
 * section that is null leaves whatever its views showed before, so the table can mix values from
 * different snapshots.
 */
package kz.garroro.mobile.calls.presentation.views.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TableLayout
import android.widget.TextView
import app.call.model.CallStats
import app.call.model.InboundRtp as InboundRtpStats
import app.call.model.RemoteInboundRtp as RemoteInboundRtpStats
import app.call.model.RemoteOutboundRtp as RemoteOutboundRtpStats
import app.core2.CallStatsBinding
import app.core2.find

class CallStatsWidget(context: Context, attrs: AttributeSet?) : TableLayout(context, attrs) {
    /**
     * Built in the constructor, so the views exist before setStats can be called; a missing view
     * makes construction throw.
     */
    val binding = bindViews()

    private fun bindViews(): CallStatsBinding {
        // Inflating into this attaches the rows directly to the TableLayout, and the lookups below
        // search it.
        LayoutInflater.from(context).inflate(R.layout.call_stats, this)

        // The first ID that is absent throws with its resource name, so renaming a view in the
        // layout fails immediately instead of leaving a blank cell.
        val jitterView = this.find<TextView>(R.id.jitterView)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.jitterView)}")

        val packetsLostView = this.find<TextView>(R.id.packetsLostView)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.packetsLostView)}")

        val packetsReceivedView = this.find<TextView>(R.id.packetsReceivedView)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.packetsReceivedView)}")

        val concealedSamplesView = this.find<TextView>(R.id.concealedSamplesView)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.concealedSamplesView)}")

        val silentConcealedView = this.find<TextView>(R.id.silentConcealedView)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.silentConcealedView)}")

        val interruptionCountView = this.find<TextView>(R.id.interruptionCountView)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.interruptionCountView)}")

        val interruptionDurationView = this.find<TextView>(R.id.interruptionDurationView)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.interruptionDurationView)}")

        val remoteJitterView = this.find<TextView>(R.id.remoteJitterView)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.remoteJitterView)}")

        val remotePacketsLostView = this.find<TextView>(R.id.remotePacketsLostView)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.remotePacketsLostView)}")

        val remoteRoundTripTimeView = this.find<TextView>(R.id.remoteRoundTripTimeView)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.remoteRoundTripTimeView)}")

        val remoteTotalRoundTripTimeView = this.find<TextView>(R.id.remoteTotalRoundTripTimeView)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.remoteTotalRoundTripTimeView)}")

        val remoteReportsSentView = this.find<TextView>(R.id.remoteReportsSentView)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.remoteReportsSentView)}")

        val remotePacketsSentView = this.find<TextView>(R.id.remotePacketsSentView)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.remotePacketsSentView)}")

        // Named arguments tie each view to its binding field by name, so reordering these lines
        // does not change the mapping.
        return CallStatsBinding(
            rootView = this,
            jitterView = jitterView,
            packetsLostView = packetsLostView,
            packetsReceivedView = packetsReceivedView,
            concealedSamplesView = concealedSamplesView,
            silentConcealedView = silentConcealedView,
            interruptionCountView = interruptionCountView,
            interruptionDurationView = interruptionDurationView,
            remoteJitterView = remoteJitterView,
            remotePacketsLostView = remotePacketsLostView,
            remoteRoundTripTimeView = remoteRoundTripTimeView,
            remoteTotalRoundTripTimeView = remoteTotalRoundTripTimeView,
            remoteReportsSentView = remoteReportsSentView,
            remotePacketsSentView = remotePacketsSentView,
        )
    }

    /**
     * Writes seven locally measured receive metrics. Each value is rendered with toString, with no
     * rounding, units or localisation, so a fractional jitter appears in its full default form.
     */
    private fun setInboundRtp(rtp: InboundRtpStats) {
        binding.apply {
            jitterView.text = rtp.jitter.toString()
            packetsLostView.text = rtp.packetsLost.toString()
            packetsReceivedView.text = rtp.packetsReceived.toString()
            concealedSamplesView.text = rtp.concealedSamples.toString()
            silentConcealedView.text = rtp.silentConcealedSamples.toString()
            interruptionCountView.text = rtp.interruptionCount.toString()
            interruptionDurationView.text = rtp.totalInterruptionDuration.toString()
        }
    }

    /**
     * Fills only the four remote-inbound cells; the two remote-outbound cells belong to
     * setRemoteOutboundRtp.
     */
    private fun setRemoteInboundRtp(rtp: RemoteInboundRtpStats) {
        binding.apply {
            remoteJitterView.text = rtp.jitter.toString()
            remotePacketsLostView.text = rtp.packetsLost.toString()
            remoteRoundTripTimeView.text = rtp.roundTripTime.toString()
            remoteTotalRoundTripTimeView.text = rtp.totalRoundTripTime.toString()
        }
    }

    /**
     * Only the counts of reports and packets sent are shown from the remote outbound section.
     */
    private fun setRemoteOutboundRtp(rtp: RemoteOutboundRtpStats) {
        binding.apply {
            remoteReportsSentView.text = rtp.reportsSent.toString()
            remotePacketsSentView.text = rtp.packetsSent.toString()
        }
    }

    /**
     * Each section is applied only when present. For example, a snapshot with inboundRtp set and
     * both remote sections null updates seven cells and leaves the six remote cells holding the
     * values from an earlier call.
     */
    fun setStats(stats: CallStats) {
        stats.inboundRtp?.let { setInboundRtp(it) }
        stats.remoteInboundRtp?.let { setRemoteInboundRtp(it) }
        stats.remoteOutboundRtp?.let { setRemoteOutboundRtp(it) }
    }
}
