package app.flow.async

import androidx.lifecycle.withCreated
import ui.notification2.TopPopupNotification

internal class FragmentResultCoroutine(
    private val host: BaseActivity,
    private val result: TopPopupNotification,
) {

    suspend fun run() {
        val containerLifecycle = host.currentNavContainer()?.lifecycle
        // Without a container the result is dropped.
        if (containerLifecycle == null) return
        // Delivers the result once the container is at least CREATED.
        containerLifecycle.withCreated(ResultDispatchLambda(host, result))
    }
}
