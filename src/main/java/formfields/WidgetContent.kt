package formfields

/**
 * A widget response's content, as LambdaAction kind 8 reads it: its items and style, handed on
 * unchanged to WidgetState.
 */
class WidgetContent(
    val items: List<*>?,
    val style: Any?,
)
