/*
 * Runs createdCollector each time the fragment's view lifecycle reaches CREATED, cancelling it
 * when the view drops below CREATED.
 */
package alipay.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun flowCollector(
    fragment: AlipayFragment
) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        createdCollector(fragment)
    }
}
