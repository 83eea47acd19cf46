/*
 * Supplies the view model for the full-screen permission screen. It is tied to a fragment's
 * saved-state registry, and its two use cases come in through the constructor.
 */
package kz.garroro.mobile.permissions_prompt.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import permissiondomain.CheckFullScreenPermissionUseCase
import permissiondomain.FullScreenPermissionStartedUseCase

class FullScreenPermissionViewModelFactory(
    fragment: Fragment,
    private val fullScreenPermissionStartedUseCase: FullScreenPermissionStartedUseCase,
    private val checkFullScreenPermissionUseCase: CheckFullScreenPermissionUseCase
) : AbstractSavedStateViewModelFactory(fragment, null) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, clazz: Class<T>, handle: SavedStateHandle): T {
        return FullScreenPermissionViewModel(
            fullScreenPermissionStartedUseCase,
            checkFullScreenPermissionUseCase
        ) as T
    }
}
