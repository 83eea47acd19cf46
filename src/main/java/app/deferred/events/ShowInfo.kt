package app.deferred.events

import app.alert.AlertOptionStyle
import app.alert.AlertUiModel
import app.events3.ScreenEvent

/**
 * Shows an info alert under [tag]: the given alert when there is one, otherwise the [messageRes]
 * text with one button per option (its string id and style).
 */
data class ShowInfo(
    val tag: String,
    val messageRes: Int?,
    val buttons: List<Pair<Int, AlertOptionStyle>>?,
    val error: AlertUiModel?,
    val isCancelable: Boolean
) : ScreenEvent()
