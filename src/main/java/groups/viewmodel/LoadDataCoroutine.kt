/*
 * Applies GroupActionsUseCase to the current data and the intent's group, stores the result, then
 * posts OpenGroupEvent when a group is selected and ShowLoadingEvent otherwise.
 */
package groups.viewmodel

internal suspend fun GroupsViewModel.loadDataCoroutine(
    intent: groups.viewmodel.LoadDataIntent,
) {
    val useCase = dataState.value
    setData(useCase(data, intent.group).getOrThrow())
    if (data.selectedGroup != null) {
        postState(groups.viewmodel.OpenGroupEvent(data))
    } else {
        postState(groups.viewmodel.ShowLoadingEvent(data))
    }
}
