/*
 * Collects the flow's asyncErrorStateFlow into a kind 1 SetPinCodeCollector, and returns at once
 * when the flow or that stream is null.
 */
package app.pincode3

class SetPinCodeErrorCoroutine(private val fragment: PinCodeFragment2) {

    suspend operator fun invoke() {
        val flow = fragment.flow ?: return
        val asyncErrorStateFlow = flow.asyncErrorStateFlow ?: return
        val collector = SetPinCodeCollector(fragment, 1)
        asyncErrorStateFlow.collect(collector)
    }
}
