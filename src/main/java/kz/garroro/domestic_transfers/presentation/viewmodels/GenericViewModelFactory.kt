package kz.garroro.domestic_transfers.presentation.viewmodels

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.savedstate2.SavedStateOwner

class GenericViewModelFactory<VM : ViewModel>(
    owner: SavedStateOwner,
    private val constructor: (SavedStateHandle) -> VM,
) : AbstractSavedStateViewModelFactory(owner, null) {

    /**
     * The key and modelClass are ignored: every request gets the constructor's result, cast
     * unchecked to T.
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle,
    ): T = constructor.invoke(handle) as T
}
