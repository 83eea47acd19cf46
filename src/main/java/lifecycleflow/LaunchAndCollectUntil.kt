package lifecycleflow

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import flowext.collectWhenStarted
import kotlinx.coroutines.flow.Flow

/**
 * Collects [flow] into [action] on the view's lifecycle while it is at least [minActiveState] (the settings screen,
 * ElveRaFragment, collects its view model's events and states so, and its flow's async errors only while RESUMED):
 * flowext's collectWhenStarted under the name the settings screen calls it by. A null flow (the screen's flow not
 * yet bound) collects nothing.
 */
fun <T> Fragment.launchAndCollectUntil(
    flow: Flow<T>?,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    action: suspend (T) -> Unit
) {
    if (flow != null) {
        collectWhenStarted(flow, minActiveState, action)
    }
}
