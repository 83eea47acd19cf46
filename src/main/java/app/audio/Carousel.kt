/*
 * A Tagged carousel entry with an optional title, description and item collection.
 */
package app.audio

data class Carousel(
    val title: String?,
    val description: String?,
    val items: Items?
) : Tagged
