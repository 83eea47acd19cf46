/*
 * Builds any ViewModel through a supplied lambda that receives the SavedStateHandle this
 * saved-state factory creates for the owner, so restored state reaches the model.
 */
package kz.garroro.mobile.payments.process_redesign.view.backdrops.common

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

internal class GenericViewModelFactory<VM: ViewModel>(
    owner: SavedStateRegistryOwner,
    private val constructor: (SavedStateHandle) -> VM
): AbstractSavedStateViewModelFactory(owner, null) {

    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // The key and modelClass are not used, and the lambda's result is cast unchecked to the
        // requested type.
        return constructor(handle) as T
    }
}
