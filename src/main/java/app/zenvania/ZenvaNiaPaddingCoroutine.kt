/*
 * Suspends until the host fragment's lifecycle is at least RESUMED, then runs the padding action
 * once on that lifecycle.
 */
package app.zenvania

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withStateAtLeast
import app.ui.binding7.ModalBinding
import kotlinx.coroutines.CoroutineScope

class ZenvaNiaPaddingCoroutine(
    private val host: ContainerFragment,
    private val binding: ModalBinding,
) {
    suspend fun run(scope: CoroutineScope) {
        host.lifecycle.withStateAtLeast(
            Lifecycle.State.RESUMED,
            ZenvaNiaPaddingAction(host, binding, scope)
        )
    }
}
