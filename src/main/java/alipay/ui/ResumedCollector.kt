package alipay.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Runs [paymentFlowCollector] each time the fragment's view reaches [Lifecycle.State.RESUMED].
 */
internal suspend fun resumedCollector(
    fragment: AlipayFragment
) {
    // Leaving RESUMED cancels the block and resuming starts it again, so the collector runs once
    // per resume.
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        paymentFlowCollector(fragment)
    }
}
