/*
 * Builds ViewModels from a plain lambda: the saved-state factory hands each new model's
 * SavedStateHandle to the supplied constructor and ignores the key and requested class.
 */
package kz.garroro.mobile.belvevo.presentation.viewmodels

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class GenericViewModelFactory<VM : ViewModel>(
    owner: SavedStateRegistryOwner,
    private val constructor: (SavedStateHandle) -> VM
) : AbstractSavedStateViewModelFactory(owner, null) {
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle,
    ): T {
        // The cast is unchecked because of erasure, so a class mismatch fails only where the
        // caller uses the result.
        @Suppress("UNCHECKED_CAST")
        val t = constructor.invoke(handle) as T

        return t
    }
}
