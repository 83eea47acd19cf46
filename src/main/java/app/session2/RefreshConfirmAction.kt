/*
 * Resolves the query through the view model's AuthErrorResolver, and getOrThrow rethrows on
 * failure.
 */
package app.session2

import kotlinx.coroutines.Job
import app.chat.AuthErrorResolver

class RefreshConfirmAction(
    private val fragment: GroupsViewModel,
    private val query: String
) : suspend () -> Unit {

    override suspend fun invoke() {
        val d: GroupsViewModel = this.fragment

        val value = d.stateFeature.value as AuthErrorResolver

        val result = value.resolveErrorCode(query).getOrThrow()
        // On true, the old pending job is cancelled before its reference is replaced by the new
        // launch. On false, the existing job keeps running.
        if (result) {
            // Restart the pending work from scratch
            val previousJob: Job? = d.pendingJob
            previousJob?.cancel(null)

            d.pendingJob = d.launchWork(block = ViewModelCreationExtras(d, null))
        }
    }
}
