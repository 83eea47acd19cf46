package screenstate

/** Holds a screen's current [state] (widgets.SwitchLambda kind 11 logs it). */
open class ScreenStateHolder(
    var state: Any? = null,
)
