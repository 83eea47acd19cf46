/*
 * Carries edited card-field text plus completeness and paste flags, visible only within the
 * module.
 */
package app.card.events

import json.JsonUtils

internal data class CardFieldChanged(
    val editedValue: String,
    val isComplete: Boolean,
    val isPasted: Boolean
) : JsonUtils(0)
