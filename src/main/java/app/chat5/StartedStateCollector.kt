/*
 * Collects popup menu updates only while the view is at least STARTED; repeatOnLifecycle cancels
 * the collection on stop and relaunches it on start.
 */
package app.chat5

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class StartedStateCollector(
    private val fragment: GroupChatFragment
) {
    suspend operator fun invoke(): Unit = fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        PopupMenuStateCollector(fragment)()
    }
}
