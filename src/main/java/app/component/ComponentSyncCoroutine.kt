/*
 * Suspends while passing every stateFlow emission to onStateChanged, and returns only if the flow
 * completes.
 */
package app.component

import app.repository.HostFragment

internal suspend fun HostFragment.syncComponent() {
  stateFlow
    .collect(::onStateChanged)
}
