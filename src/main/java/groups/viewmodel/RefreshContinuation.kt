/*
 * Resolves the error code for key; when that yields true, any running load is cancelled and
 * initGroups restarts as the new loadJob.
 */
package groups.viewmodel

internal suspend fun GroupsViewModel.refresh(key: String) {
    val authErrorResolver = permissionsState.value
    val resolveErrorCode = authErrorResolver.resolveErrorCode(key).getOrThrow()
    if (resolveErrorCode) {
        loadJob?.cancel(null)
        loadJob = launchIntent(
            block = { initGroups(this@refresh) }
        )
    }
}
