/*
 * Holds the edited message text as a non-null string, visible only within the module.
 */
package app.card.events

import json.JsonUtils

internal data class MessageFieldEdited(
    val message: String
) : JsonUtils(0)
