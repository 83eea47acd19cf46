/*
 * Passes each state from the payment state holder's flow to processScanState while the collection
 * runs.
 */
package app.alipay2

internal suspend fun AlipayScanViewModel.stateObserverCoroutine() {
    paymentStateHolder.stateFlow.collect { scanState ->
        processScanState(scanState)
    }
}
