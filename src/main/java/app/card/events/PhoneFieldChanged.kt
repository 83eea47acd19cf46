/*
 * Same shape as the card-field change: edited phone text, completeness flag and paste flag.
 */
package app.card.events

import json.JsonUtils

internal data class PhoneFieldChanged(
    val editedValue: String,
    val isComplete: Boolean,
    val isPasted: Boolean
) : JsonUtils(0)
