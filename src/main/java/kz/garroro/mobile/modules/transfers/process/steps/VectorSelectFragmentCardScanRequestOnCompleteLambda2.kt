/*
 * When invoked, builds a new CardScanRequest that copies actor, analytics and useLocalized from
 * the given request and hands it to runPlatformRequest.
 */
package kz.garroro.mobile.modules.transfers.process.steps

import kz.garroro.mobile.common.cardscan.model.CardScanResult

class VectorSelectFragmentCardScanRequestOnCompleteLambda2(
    val fragment: VectorSelectFragment,
    val request: VectorSelectFragment.CardScanRequest,
    val result: CardScanResult,
) : () -> Unit {
    override fun invoke() {
        fragment.runPlatformRequest(VectorSelectFragment.CardScanRequest(request.actor, request.analytics,
            useLocalized = request.useLocalized))
    }
}
