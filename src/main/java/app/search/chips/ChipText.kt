/*
 * Immutable holder of a text string and an integer count.
 */
package app.search.chips

class ChipText(
    val text: String,
    val count: Int
)
