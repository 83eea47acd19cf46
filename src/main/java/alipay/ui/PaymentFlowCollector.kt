package alipay.ui

import androidx.lifecycle.flowWithLifecycle

class PaymentFlowCollector(private val fragment: ChatViewModel) {

    suspend fun collect() {
        // flowWithLifecycle collects only while the view lifecycle is at least STARTED and
        // restarts when it comes back, so states can be replayed on return.
        fragment.accountViewModel().stateFlow.flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle).collect(AlipayStateCollector(fragment, 0))
    }
}

/**
 * The tab state collection of [AlipayFragment] (ResumedCollector runs it on each resume): each state of
 * the view model's uiState goes to [ViewStateFunction] 0, as onViewCreated's collectWhenStarted over
 * uiState at RESUMED does.
 */
internal suspend fun paymentFlowCollector(fragment: AlipayFragment) {
    fragment.getViewModel().uiState.collect { state -> ViewStateFunction(fragment, 0).invoke(state) }
}
