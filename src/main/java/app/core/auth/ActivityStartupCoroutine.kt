package app.core.auth

import app.connectivity.NetworkMonitor
import coredeps.CoreComponentHolder
import kz.garroro.mobile.core.SingleActivity

/**
 * Suspends for the activity's lifetime, forwarding each connection state to an
 * ActivityEventCollector built with 3.
 */
suspend fun ActivityStartupCoroutine(activity: SingleActivity) {
    // Never returns: the state flow is collected until the coroutine is cancelled.
    (CoreComponentHolder.get().networkMonitor as NetworkMonitor).connectionState.collect(ActivityEventCollector(activity, 3))
}
