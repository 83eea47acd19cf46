/*
 * Builds each requested ViewModel by passing the SavedStateHandle from
 * AbstractSavedStateViewModelFactory to the supplied constructor lambda, ignoring key and
 * modelClass.
 */
package kz.garroro.ds_sms.presentation.viewmodels

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class SmsDialogViewModelFactory<VM : ViewModel> (
    owner: SavedStateRegistryOwner,
    private val constructor: (initHandle: SavedStateHandle) -> VM,
) : AbstractSavedStateViewModelFactory(owner, null) {
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        constructor(handle).apply {
            // The cast is unchecked, so a caller asking for a class other than VM gets a
            // ClassCastException only where the result is used.
            @Suppress("UNCHECKED_CAST")
            return this as T
        }
    }
}
