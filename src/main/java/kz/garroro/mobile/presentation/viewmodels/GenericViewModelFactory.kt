/*
 * Supplies saved-state ViewModels by handing each new SavedStateHandle to the given constructor
 * lambda, with no default arguments.
 */
package kz.garroro.mobile.presentation.viewmodels

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class GenericViewModelFactory<VM : ViewModel>(
    owner: SavedStateRegistryOwner,
    private val constructor: (SavedStateHandle) -> VM
): AbstractSavedStateViewModelFactory(owner, null) {

    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // The requested key and class are ignored, so whatever the lambda builds is returned as T
        // for any request.
        return constructor(handle) as T
    }
}
