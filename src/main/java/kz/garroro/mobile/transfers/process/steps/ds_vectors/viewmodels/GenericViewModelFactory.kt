/*
 * Wraps a lambda that builds a view model from a SavedStateHandle, so a view model gets
 * saved-state support without a dedicated factory.
 */
package kz.garroro.mobile.transfers.process.steps.ds_vectors.viewmodels

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class GenericViewModelFactory<VM : ViewModel>(
    owner: SavedStateRegistryOwner,
    private val constructor: (SavedStateHandle) -> VM
) : AbstractSavedStateViewModelFactory(owner, null) {

    @Suppress("UNCHECKED_CAST")
    public override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // key and modelClass are not consulted; the lambda's result is cast to T unchecked, so use
        // this factory only for the VM type its lambda builds.
        return constructor(handle) as T
    }

}
