package textmodel

/** A text with the style it is shown in (FormActionLambda kind 20 builds it from a string resource and a style). */
data class TextItem(
    val text: String,
    val style: TextStyleType,
)
