package widgetholders

import widgetstate.WidgetState

/** Holds a widget's last state; LambdaAction kind 8 sets it before telling the controller. */
class WidgetHolder {

    var state: WidgetState = WidgetState.EMPTY
}
