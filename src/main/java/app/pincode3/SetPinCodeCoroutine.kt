/*
 * Suspends while it collects the view model's eventFlow into a kind 0 SetPinCodeCollector, until
 * the flow ends or the coroutine is cancelled.
 */
package app.pincode3

class SetPinCodeCoroutine(private val fragment: PinCodeFragment2) {

    suspend operator fun invoke() {
        val collector = SetPinCodeCollector(fragment, 0)
        fragment.viewModel.eventFlow.collect(collector)
    }
}
