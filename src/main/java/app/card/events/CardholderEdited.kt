/*
 * Holds the edited cardholder text, which may be null, visible only within the module.
 */
package app.card.events

import json.JsonUtils

internal data class CardholderEdited(
    val cardholder: String?,
) : JsonUtils(0)
