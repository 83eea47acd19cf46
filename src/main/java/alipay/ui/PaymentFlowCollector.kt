package alipay.ui

import androidx.lifecycle.flowWithLifecycle

class PaymentFlowCollector(private val fragment: ChatViewModel) {

    suspend fun collect() {
        // flowWithLifecycle collects only while the view lifecycle is at least STARTED and
        // restarts when it comes back, so states can be replayed on return.
        fragment.accountViewModel().stateFlow.flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle).collect(AlipayStateCollector(fragment, 0))
    }
}
