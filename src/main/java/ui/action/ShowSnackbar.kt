package ui.action

import app.snackbar.SnackbarContent
import effects.ScreenEffect

/**
 * Shows a snackbar over the backdrop.
 */
data class ShowSnackbar(val data: SnackbarContent) : ScreenEffect
