/*
 * Collects the view model's event flow into a kind-1 FlowEventCollector.
 */
package app.entrance.ui

suspend fun collectPinCodeStateCoroutine(fragment: PinCodeFragment) {
    val entranceViewModel = fragment.viewModel
    val events = entranceViewModel.eventFlow
    events.collect(FlowEventCollector(fragment, 1))
}
