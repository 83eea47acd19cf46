/*
 * Loaded case of ContentState, holding only its item list.
 */
package app.callback3

data class Loaded(
    override val items: List<Any?>,
) : ContentState()
