/*
 * Collects the fragment flow's async errors into a kind-2 FlowEventCollector.
 */
package app.entrance.ui

suspend fun collectAsyncErrorsCoroutine(fragment: PinCodeFragment) {
    fragment.flow?.apply {
        asyncErrorStateFlow?.collect(FlowEventCollector(fragment, 2))
    }
}
