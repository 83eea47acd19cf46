package widgetstate

import formfields.WidgetContent

/**
 * One widget's response, as LambdaAction kind 8 reads it: its title, when it was updated and its
 * content. The kind only hands title and updatedAt on to WidgetState, so their types are told
 * nowhere and stay as wide as what it passes.
 */
class WidgetResponse(
    val title: String?,
    val updatedAt: Any?,
    val content: WidgetContent?,
)
