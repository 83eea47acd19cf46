/*
 * Loading case of ContentState; StateCallback turns on refreshing for it when items exist.
 */
package app.callback3

data class Loading(
    override val items: List<Any?>,
) : ContentState()
