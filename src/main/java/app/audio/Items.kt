/*
 * Pairs an image list of untyped, nullable elements with a separately stored total count.
 */
package app.audio

data class Items (
    val imageList: List<Any?>,
    val totalCount: Int
)
