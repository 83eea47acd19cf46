package widgets

import actions.model.AsyncError
import widgetstate.WidgetState

/**
 * What a widget's request results are handed to (LambdaAction kind 8 and its result step, kind 23):
 * the new state on success, the request's error on failure.
 */
interface WidgetController {

    fun updateState(state: WidgetState)

    fun showError(error: AsyncError)
}
