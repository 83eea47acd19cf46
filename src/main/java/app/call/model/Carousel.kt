/*
 * A call action whose title, description and item set may each be null.
 */
package app.call.model

data class Carousel(
    val title: String?,
    val description: String?,
    val items: Items?
) : CallAction
