package app.core.flow

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import flowext.collectWhenStarted
import kotlinx.coroutines.flow.Flow

/**
 * Collects [flow] into [action] on the fragment's view lifecycle while it is at least [state] (flowext's
 * collectWhenStarted), under the name and the nullable-flow form the PDC password screen calls; a null flow (no flow
 * attached yet) collects nothing, as [collectWhenStarted] here does.
 */
fun <T> Fragment.collectWithLifecycle(flow: Flow<T>?, state: Lifecycle.State, action: suspend (T) -> Unit) {
    if (flow != null) collectWhenStarted(flow, state, action)
}
