/*
 * Builds view models through a supplied lambda that receives the SavedStateHandle prepared by the
 * AndroidX saved-state base factory.
 */
package kz.garroro.mobile.core_utils

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class SavedStateViewModelFactory(
    private val savedStateRegistryOwner: SavedStateRegistryOwner,
    private val defaultArgs: Bundle? = null,
    private val provider: (SavedStateHandle) -> ViewModel
) : AbstractSavedStateViewModelFactory(savedStateRegistryOwner, defaultArgs) {

    /**
     * Key and modelClass are ignored, and the lambda's result is cast unchecked to T.
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T = provider(handle) as T

}
