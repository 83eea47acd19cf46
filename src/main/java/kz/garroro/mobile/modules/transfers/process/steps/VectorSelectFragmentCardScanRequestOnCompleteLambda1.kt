/*
 * When invoked, builds a new CardScanRequest from the original's actor, analytics and useLocalized
 * values, then passes it to the fragment's runPlatformRequest.
 */
package kz.garroro.mobile.modules.transfers.process.steps

import kz.garroro.mobile.common.cardscan.model.CardScanResult

class VectorSelectFragmentCardScanRequestOnCompleteLambda1(
    val fragment: VectorSelectFragment,
    val request: VectorSelectFragment.CardScanRequest,
    val result: CardScanResult,
) : () -> Unit {
    override fun invoke() {
        fragment.runPlatformRequest(VectorSelectFragment.CardScanRequest(request.actor, request.analytics,
            useLocalized = request.useLocalized))
    }
}
