package app.transfers.ui2

import app.flow.collectors.EventCollector

// Collects the flow's PCM widgets; the collection never completes on its own
class PcmWidgetsCollector(
    private val fragment: TransferReceiptFragment
) {

    suspend fun collect() {
        // Returns at once when there is no flow or no widget stream, so the caller is not
        // suspended.
        val flow = fragment.flow ?: return
        val pcmWidgets = flow.pcmWidgets ?: return
        pcmWidgets.collect(EventCollector(fragment, 3))
    }
}
