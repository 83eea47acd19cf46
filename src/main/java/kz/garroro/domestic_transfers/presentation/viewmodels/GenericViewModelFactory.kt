/*
 * Builds ViewModels of one type through a supplied function that receives the SavedStateHandle,
 * with no default arguments.
 */
package kz.garroro.domestic_transfers.presentation.viewmodels

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class GenericViewModelFactory<VM : ViewModel>(
    owner: SavedStateRegistryOwner,
    private val constructor: (SavedStateHandle) -> VM,
) : AbstractSavedStateViewModelFactory(owner, null) {

    /**
     * The key and modelClass are ignored, and the result is cast to T unchecked, so asking for
     * another class fails only where it is used.
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle,
    ): T = constructor.invoke(handle) as T
}
