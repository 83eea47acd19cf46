package ui.action

import base.error.BaseError
import effects.ScreenEffect

/**
 * Shows the server's error as an alert, one button for each of its actions.
 */
data class ShowAlert(val error: BaseError) : ScreenEffect
