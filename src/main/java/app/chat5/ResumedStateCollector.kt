/*
 * Runs ObserveChatFlow while the fragment's view is at least RESUMED, cancelling it below that
 * state and restarting it on each return.
 */
package app.chat5

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class ResumedStateCollector(
    private val fragment: GroupChatFragment
) {
    suspend operator fun invoke(): Unit = fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        ObserveChatFlow(fragment)()
    }
}
