/*
 * Collects the fingerprint fragment's view-model events into the event collector's kind 0 branch,
 * suspending while it collects.
 */
package app.changecredentials

import kotlinx.coroutines.CoroutineScope

internal class ChangeCredentialsStateLambda(
    private val fragment: FingerprintSetFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.events.collect(
            ChangeCredentialsEventCollector(
                fragment,
                0,
            ),
        )
    }
}
