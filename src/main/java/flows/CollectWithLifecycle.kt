package flows

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import flowext.collectWhenStarted
import kotlinx.coroutines.flow.Flow

/**
 * Collects [flow] into [action] on [fragment]'s view lifecycle while it is at least [state] (the history search
 * screen's form of flowext's collectWhenStarted).
 */
fun <T> collectWithLifecycle(fragment: Fragment, flow: Flow<T>, state: Lifecycle.State, action: suspend (T) -> Unit) {
    fragment.collectWhenStarted(flow, state, action)
}
