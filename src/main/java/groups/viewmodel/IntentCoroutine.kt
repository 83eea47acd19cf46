package groups.viewmodel

import kz.garroro.mobile.messenger.groups.domain.models.GroupsInvalidAuthTicketException

/**
 * Runs one intent's work and turns every Exception into a ShowErrorEvent, so a failing intent
 * never escapes to the launching scope.
 */
internal suspend fun GroupsViewModel.intentCoroutine(
    intent: groups.viewmodel.GroupsIntent?,
    block: suspend () -> Unit,
    viewModel: groups.viewmodel.GroupsViewModel,
) {
    try {
        // The running intent is kept in the saved state until its work has completed.
        if (intent != null) savedStateHandle[GroupsViewModel.KEY_INTENT] = intent
        block()
        // Cleared only on success; a failed or cancelled block leaves the intent stored.
        if (intent != null) savedStateHandle[GroupsViewModel.KEY_INTENT] = null
    } catch (e: Exception) {
        // An invalid auth ticket carries replacement data, stored before the error state reads
        // viewModel.data.
        if (e is GroupsInvalidAuthTicketException) viewModel.setData(e.data)
        viewModel.postState(groups.viewmodel.ShowErrorEvent(viewModel.data, e))
    }
}
