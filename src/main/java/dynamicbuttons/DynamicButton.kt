package dynamicbuttons

import model.mode.ButtonStyle

/**
 * A button as LambdaAction's dynamic button builder (kind 10) reads it: its [text], the icon at
 * [iconUrl], whether it is drawn small ([isSmall]: size S, else M) and its [style].
 */
class DynamicButton(
    val text: String?,
    val iconUrl: String?,
    val isSmall: Boolean,
    val style: ButtonStyle,
)
