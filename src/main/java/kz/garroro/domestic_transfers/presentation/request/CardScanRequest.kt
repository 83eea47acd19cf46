/*
 * Adapts card scanning by handing the callback to the base handler and invoking it on completion;
 * null analytics becomes empty parameters, and `cardScanEnabled` is passed as `isNfcRequired`.
 */
package kz.garroro.domestic_transfers.presentation.request

import app.cardscan.CardScanRequestHandler
import go.AnalyticsParameters
import kz.garroro.mobile.common.cardscan.model.CardScanResult
import v30.Actor

class CardScanRequest(
    val handleResult: (CardScanResult) -> Unit,
    actor: Actor? = null,
    analytics: AnalyticsParameters? = null,
    cardScanEnabled: Boolean? = true
) : CardScanRequestHandler(
    resultHandler = handleResult, actorContext = actor,
    analytics = analytics ?: AnalyticsParameters(),
    isNfcRequired = cardScanEnabled
) {

    override fun onComplete(result: CardScanResult) {
        handleResult.invoke(result)
    }
}
