/*
 * Wraps a lambda that takes a SavedStateHandle in a saved-state ViewModel factory with no default
 * arguments, so the ViewModel is built from saved state.
 */
package kz.garroro.mobile.international_transfers.legacy_transfers.confirm.presentation

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class GenericViewModelFactory<VM : ViewModel>(
    owner: SavedStateRegistryOwner,
    private val constructor: (SavedStateHandle) -> VM
) : AbstractSavedStateViewModelFactory(owner, null) {
    /**
     * Ignores key and modelClass and returns whatever the lambda builds, cast to T.
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T = constructor(handle) as T
}
