package callbacks

import widgets.WidgetController

/**
 * The callback LambdaAction kind 23 hands a widget command: the controller the command reports to
 * and the merged callback's kind (kind 23 passes 24). What it does with a command's result is told
 * nowhere, so it only holds the two.
 */
class WidgetResultCallback(
    val controller: WidgetController,
    val kind: Int,
)
