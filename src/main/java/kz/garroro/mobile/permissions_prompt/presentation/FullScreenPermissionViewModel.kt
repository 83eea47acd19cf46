package kz.garroro.mobile.permissions_prompt.presentation

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import permissiondomain.CheckFullScreenPermissionUseCase
import permissiondomain.FullScreenPermissionStartedUseCase

/**
 * The full-screen permission prompt's state: records that the prompt was shown when the screen
 * starts, and holds whether full-screen notifications are allowed, read again when the user comes
 * back from the system settings page.
 */
class FullScreenPermissionViewModel(
    private val fullScreenPermissionStartedUseCase: FullScreenPermissionStartedUseCase,
    private val checkFullScreenPermissionUseCase: CheckFullScreenPermissionUseCase,
) : ViewModel() {

    private val granted = MutableStateFlow(checkFullScreenPermissionUseCase())

    /** Whether the app may show full-screen notifications. */
    val isPermissionGranted: StateFlow<Boolean> = granted.asStateFlow()

    init {
        fullScreenPermissionStartedUseCase()
    }

    /** Reads the permission again (after the settings page closes). */
    fun refresh() {
        granted.value = checkFullScreenPermissionUseCase()
    }
}
