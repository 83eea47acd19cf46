/*
 * Builds any ViewModel through a lambda that receives the SavedStateHandle, ignoring the key and
 * requested class. The result is cast unchecked to T, so the lambda must return the requested
 * type.
 */
package kz.garroro.obnolio.presentation.viewmodels

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class GenericViewModelFactory<VM: ViewModel>(
    owner: SavedStateRegistryOwner,
    private val constructor: (savedStateHandle: SavedStateHandle) -> VM
):
    AbstractSavedStateViewModelFactory(owner, null) {
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        return constructor(handle) as T
    }
}
