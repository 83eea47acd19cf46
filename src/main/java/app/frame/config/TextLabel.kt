/*
 * Holds a text string together with its start and end index values.
 */
package app.frame.config

internal class TextLabel(
    val text: String,
    val startIndex: Int,
    val endIndex: Int,
)
