package dialogmodels

/**
 * A popup that shows a buttons message (app.message2.ButtonsMessage: a message, a subtitle and
 * its buttons) instead of an alert; a tapped button is reported through [callback] with what the
 * button carries, after the popup is dismissed.
 */
class ButtonsDialogModel(val content: Any?, var callback: ((Any?) -> Unit)? = null)
