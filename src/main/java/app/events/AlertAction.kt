/*
 * State payload keyed by alertKey, with an optional badge count, items and error.
 */
package app.events

import base.error.BaseError

class AlertAction (
    val alertKey : String,
    val badgeCount: Int? = null,
    val items : List<*>? = null,
    val alertDetails: BaseError? = null
) : UiState()
