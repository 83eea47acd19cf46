/*
 * A Tagged entry with an optional title, description and a single image string.
 */
package app.audio

data class Single(
    val title: String?,
    val description: String?,
    val image: String?
): Tagged
