package widgetresponses

import widgetstate.WidgetResponse

/**
 * The body of a widget request's success, as LambdaAction kind 8 reads it: the widget response it
 * carries, or null when the payload is empty (the kind then shows WidgetState.EMPTY).
 */
class WidgetResponseWrapper(
    val data: WidgetResponse?,
)
