/*
 * Runs the settings-table collector only while the view is at least STARTED, restarting it each
 * time the view starts again.
 */
package app.chat5

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class StartedKeyedFlowCollector(
    private val fragment: GroupChatFragment
) {
    suspend operator fun invoke(): Unit = fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        KeyedFlowCollector(fragment)()
    }
}
