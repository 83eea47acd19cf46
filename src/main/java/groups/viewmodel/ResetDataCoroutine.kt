/*
 * Runs GroupActionsUseCase again with no group, stores the result, then posts ShowLoadingEvent.
 */
package groups.viewmodel

internal suspend fun GroupsViewModel.resetDataCoroutine() {
    val useCase = dataState.value
    setData(useCase(data, null).getOrThrow())
    postState(groups.viewmodel.ShowLoadingEvent(data))
}
