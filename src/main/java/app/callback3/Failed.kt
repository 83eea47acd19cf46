/*
 * Failed case of ContentState, carrying its items and an AsyncError.
 */
package app.callback3

import actions.model.AsyncError

data class Failed(
    override val items: List<Any?>,
    val error: AsyncError,
) : ContentState()
