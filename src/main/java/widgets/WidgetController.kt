package widgets

import actions.model.AsyncError

/**
 * What LambdaAction kind 23 casts its third slot to: the widget screen that shows a failed
 * request's error, and that a successful command reports back to (through WidgetResultCallback).
 */
interface WidgetController {

    fun showError(error: AsyncError)
}
