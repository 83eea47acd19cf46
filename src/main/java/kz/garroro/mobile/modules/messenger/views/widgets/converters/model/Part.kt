/*
 * Pairs a part type with its raw JSON payload, which may be null.
 */
package kz.garroro.mobile.modules.messenger.views.widgets.converters.model

import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartType
import kz.garroro.mobile.utils.json.JSObject

data class Part(
        val type: PartType,
        val data: JSObject?
)
