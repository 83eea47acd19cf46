package ui.action

import base.error.BaseError
import effects.ScreenEffect

/**
 * An alert button was pressed: the flow finishes with error when url is a finish action, or opens
 * url.
 */
data class HandleAlertAction(val error: BaseError?, val url: String?) : ScreenEffect
