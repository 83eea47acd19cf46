/*
 * Runs the fragment's effects loop each time its view reaches RESUMED and cancels the loop when
 * the view drops below that state.
 */
package app.chat9

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class LifecycleCollector(private val fragment: SubhistoryFragment) {

  suspend fun collect() {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) { fragment.runEffectsLoop() }
  }
}
