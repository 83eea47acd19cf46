/*
 * Collects the fingerprint fragment's flow async-error state flow into the event collector's error
 * branch (kind 1), and does nothing when there is no flow.
 */
package app.changecredentials

import kotlinx.coroutines.CoroutineScope

internal class AsyncErrorCollectorLambda(
    private val fragment: FingerprintSetFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val flowClass = fragment.flow ?: return

        flowClass.asyncErrorStateFlow?.collect(
            ChangeCredentialsEventCollector(
                fragment,
                1,
            ),
        )
    }
}
