/*
 * Serves as the grant callback for InternationalTransferDialog's permission requests and forwards
 * to the dialog's flow with the given params.
 */
package transfer.ui

import cardscan.AlertChoice
import cardscan.AlertType
import analytics.reporting.MultiProviderEventTracker
import analytics9.AnalyticsEventImpl
import analytics9.Params
import org.koin.android.ext.android.get

/**
 * Opens the card scan dialog (kind 0, after reporting the alert choice) or the NFC backdrop (any other kind).
 */
class ShowCardScanAction(
    private val dialog: InternationalTransferDialog,
    private val params: Params,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                // Only kind 0 reports an analytics event, and it is sent before the flow call, so
                // it goes out even when flow is null.
                dialog.get<MultiProviderEventTracker>().sendEvent(
                    AnalyticsEventImpl(AlertType.ALERT, AlertChoice.YES, false, Params(emptyMap()))
                )
                val flow = dialog.flow
                // A null flow makes this step a no-op; the dialog passes empty Params in both of
                // its calls.
                flow?.showCardScanDialog(params, true)
            }

            else -> {
                val flow = dialog.flow
                flow?.showNfcBackdrop(params)
            }
        }
    }
}
