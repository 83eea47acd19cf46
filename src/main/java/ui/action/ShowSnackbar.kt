package ui.action

import effects.ScreenEffect

/**
 * Shows a snackbar over the backdrop.
 */
data class ShowSnackbar(val data: SnackbarData) : ScreenEffect
