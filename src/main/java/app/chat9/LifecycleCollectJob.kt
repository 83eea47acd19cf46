/*
 * Collects item states into the adapter only while the view is RESUMED, restarting on each resume.
 */
package app.chat9

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun SubhistoryFragment.collectLifecycleEffects() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        viewModel.eventFlowReader.collect(EffectCollector2(this@collectLifecycleEffects, 0))
    }
}
