package alipay.ui

import androidx.lifecycle.flowWithLifecycle

/**
 * Collects the view model's flow while the fragment's view lifecycle is active.
 */
internal suspend fun createdCollector(
    fragment: AlipayFragment
) {
    // flowWithLifecycle stops collecting when the lifecycle drops below STARTED and resumes
    // afterwards.
    fragment.getViewModel().flow
        .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle)
        .collect(AlipayStateCollector(fragment))
}
