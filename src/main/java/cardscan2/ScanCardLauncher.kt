/*
 * Function object that starts card scanning from a CardScanRequest, with kind choosing the route.
 * kind 0 adds the scan-options dialog through the actor fragment's child fragment manager and
 * passes it the name of the mini app whose flow is current. Any other kind builds an NFC scan
 * dialog and hands it to request.runOnActor.
 */
package cardscan2

import app.dispatch3.ActivityTaskScheduler as ViewTaskWorker
import app.flow.base.BaseFlow
import app.transfers.confirm.HistoryHelper
import app.screens.ScreenFactory
import app.transfer.ui.CardScanRequest
import kz.garroro.mobile.core.SingleActivity
import app.flow.async.getCurrentFlow

class ScanCardLauncher(private val request: CardScanRequest, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val actorContext = request.actor
                // Each null check ends the launch without a dialog: no actor, no fragment or no
                // fragment manager means nothing is shown.
                if (actorContext != null) {
                    val fragment = (actorContext as ViewTaskWorker).fragment
                    if (fragment != null) {
                        val fragmentManager = fragment.childFragmentManager
                        if (fragmentManager != null) {
                            var fragmentTransaction = fragmentManager.beginTransaction()
                            val analytics = request.analytics
                            val worker = request.actor as ViewTaskWorker?
                            var currentFlow: BaseFlow? = null
                            val baseActivity = worker?.fragment?.baseActivity
                            var miniAppName: String? = null
                            // miniAppName stays null when the fragment has no baseActivity or no
                            // current flow.
                            if (baseActivity != null) {
                                currentFlow = (baseActivity as SingleActivity).getCurrentFlow()
                            }
                            if (currentFlow != null) {
                                miniAppName = currentFlow.miniAppName
                            }
                            fragmentTransaction = fragmentTransaction.add(HistoryHelper.createScanCardOptionsDialog(analytics, request.useNfc, miniAppName), "kz.garroro.mobile.core_common.cardscan.view.ScanCardOptionsDialog#transactionTag")
                            // The same tag names both the fragment and its back-stack entry, so
                            // going back removes the dialog.
                            fragmentTransaction = fragmentTransaction.addToBackStack("kz.garroro.mobile.core_common.cardscan.view.ScanCardOptionsDialog#transactionTag")
                            fragmentTransaction.commit()
                        }
                    }
                }
            }
            else -> {
                val newNfcScanDialog = ScreenFactory.newNfcScanDialog(request.analytics)
                request.runOnActor(newNfcScanDialog)
            }
        }
    }
}
