/*
 * Wraps one picked contact as a ParcelableModel in a data class extending JsonUtils.
 */
package app.card.events

import json.JsonUtils
import app.contacts2.ParcelableModel

data class ContactPicked(
    val contactResult: ParcelableModel
) : JsonUtils(0)
