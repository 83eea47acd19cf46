package ui.action

import base.error.BaseError
import effects.ScreenEffect

/**
 * Shows error inside the open SMS dialog.
 */
data class ShowSmsError(val error: BaseError) : ScreenEffect
