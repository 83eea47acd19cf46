package app.timeout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

// The timeout starts over each time the view lifecycle reaches RESUMED again.
suspend fun TimeoutFragment.runWhileResumed(startTime: Long?) {
    // Leaving RESUMED cancels the pending wait; returning starts a full wait again.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        runTimeout(
            startTime,
        )
    }
}
